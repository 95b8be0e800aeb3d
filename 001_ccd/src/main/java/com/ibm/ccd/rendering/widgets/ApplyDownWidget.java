/*
 * Renders a postback link that carries a column number attribute. When the link is enabled, a
 * click bumps the clicked counter and hands that column to the CopyOnApplydown script function.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

public class ApplyDownWidget extends PostbackWidget {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static Logger logger = Logger.getLogger(ApplyDownWidget.class.getName());

    // There is an extra param for this widget
    public static final IWidget.IPropertyName PROPERTY_COL_NBR = new IWidget.PropertyName("columnNumber");

    // HTML link template string method
    protected String getHtmlString(String style, boolean bEnabled, int nClicked) {
        // The column number is read as a string and written as the colNbr attribute, which the
        // onclick handler passes on as this.colNbr.
        String colNbr = getPropertyAsString(PROPERTY_COL_NBR);
        // The clicked field is set to nClicked + 1, so 3 becomes "4". If isFormBlocked() is true,
        // both the increment and the copy are skipped. A disabled link gets no onclick and no
        // hover colour handlers.
        return "<a tabindex=0 onkeydown=\"keyboardClick(this)\"  name=\"" + computeAbsolutePath(PROPERTY_LINK) + "\" " +
	            " id=\"" + getButtonId() + "\" " +
                " style=\"" + style + "\" " +
                " colNbr=\"" + colNbr + "\" " +
	            getProperty(PROPERTY_EXTRA) + 
                (bEnabled ? " onclick='if (!isFormBlocked()) {setEltValue(\"" + 
                    computeAbsolutePath(IActionWidget.PROPERTY_CLICKED) + "\", \"value\", \"" + (1 + nClicked) + "\"); " + 
                    "CopyOnApplydown(this.colNbr) ; } '" : "") +
                (bEnabled ? " onmouseover='this.style.color=\"" + getPropertyAsString(PROPERTY_LABELCOLOR_OVER) + "\"' onmouseout='this.style.color=\"" + getPropertyAsString(PROPERTY_LABELCOLOR_OUT) + "\"'" : "" ) + "> " +
                getProperty(PROPERTY_LABEL) +
            " </a> ";
    }
}
