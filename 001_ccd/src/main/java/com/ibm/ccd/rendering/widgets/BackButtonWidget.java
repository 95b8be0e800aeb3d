/*
 * Renders a back button built from a back-link string taken from the top widget. The value is
 * copied at init and then linked through pullPropertyFromWidget. Each time that property is set,
 * the string is turned into a BackLink object, which renders both the button and its per-type
 * form.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;

/**
 * This is the Rendering backbuttonwidget. It renders the back button
 * built from the back link taken from the top widget.
 */
public class BackButtonWidget extends AbstractWidget {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static Logger logger = Logger.getLogger(BackButtonWidget.class.getName());

    private static final IWidget.IPropertyName PROPERTY_BACKLINK = new IWidget.PropertyName("$fromRequest$sBackLink");

    private BackLink m_bl = null;


    protected void _init() throws Exception {
        // Copies the top widget's current value first, so m_bl is built before any later pulled
        // update arrives.
        setProperty(PROPERTY_BACKLINK, getTopWidget().getProperty(PROPERTY_BACKLINK));
        pullPropertyFromWidget(PROPERTY_BACKLINK, getTopWidget(), PROPERTY_BACKLINK);
    }
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
        // Other property names are ignored here and do not invalidate the widget.
        if(pn.equals(PROPERTY_BACKLINK)) {
            m_bl = new BackLink(extractString(oValue));
            invalidate();
        }
    }
    protected void _render(Writer out) throws Exception {
        // m_bl stays null until the back-link property is set; until then nothing is written.
        if(null != m_bl) out.write(m_bl.getBackButtonWithoutFormWithoutTable(m_ctx));
    }
    public String getWidgetTypeForRendering() {
        return "rendering/BackButtonWidget";
    }
    protected void _renderForType(Writer out) throws Exception {
        // Uses this instance's BackLink; if none has been set, no form is written.
        if(null != m_bl) out.write(m_bl.getBackButtonForm());
    }
}
