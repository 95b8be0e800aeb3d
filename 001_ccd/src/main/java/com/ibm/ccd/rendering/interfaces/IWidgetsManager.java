/*
 * Manages widgets by path: looks up existing ones, creates and registers new ones, finds the
 * widget that owns a path, and deletes or unregisters paths. It also records which widget
 * properties changed, so that asynchronous listeners can be notified and the change record
 * cleared.
 */
package com.ibm.ccd.rendering.interfaces;

import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.util.Set;

public interface IWidgetsManager {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    IWidget getExistingWidget(String sPath);
    void registerNewWidget(IWidget widget, String sType, String sPath, IWidget parent);
    IWidget getNewWidget(String sType, String sPath, IWidget parent);
    /**
     * Unlike getNewWidget, this takes the same arguments as both the lookup and the creation
     * calls.
     */
    IWidget getWidget(String sType, String sPath, IWidget parent);
    // finds the widget owning the given path
    IWidget getWidgetOwningPath(String sPath);
    // delete widgets APIs
    void deleteWidgets(String sPath);
    void unregisterWidgetPath(String sPath);
    // registering properties to async listeners
    public Set getWidgetsPaths();
    public void clearChanged();
    public void registerPropertyChanged(AbstractWidget widget, IWidget.IPropertyName pn);
    public void notifyAsyncListeners();
}
