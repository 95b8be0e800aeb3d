/*
 * Defines the renderer that WidgetsManager passes into every widget's init, giving widgets the
 * current HTTP request, the shared widgets manager and the top widget. A request comes in through
 * processRequest, and output goes to a Writer through render, either for the whole renderer or,
 * through the second overload, for one widget path; the debug flag can be set and read back.
 */
package com.ibm.ccd.rendering.interfaces;

import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

public interface IRenderer
{
    public final static String copyright =
        "Licensed Material - Property of IBM "
            + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use,"
            + " duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.";

    // CONSTANTS
    public final static String FROM_REQUEST = "$fromRequest$";
    public final static String B_UPDATE = "bUpdate";
    public final static String TYPE = "type";
    public final static String NAME = "name";
    public final static String SUBWIDGETPATH = "subwidgetpath";

    public final static String FREETOPWIDGET = "freetopwidget";

    //PUBLIC
    public HttpServletRequest getRequest();
    public IWidgetsManager getWidgetsManager();
    public IWidget getTopWidget();
    public int getSubMenu();
    public String getSubWidgetPath();
    public String getTopWidgetType();
    public String getTopWidgetName();

    public void render(Writer out);
    public void render(Writer out, String widgetPath);

    public void processRequest(HttpServletRequest request);

    public void setDebug(boolean b);
    public boolean isDebug();

    public boolean isInMain();

}
