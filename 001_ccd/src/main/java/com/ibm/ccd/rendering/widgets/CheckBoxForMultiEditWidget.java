/*
 * Renders a checkbox for a multi-edit row whose visible box id is built from the rowNumber
 * property instead of a per-instance id. A hidden input, named by the checked property's path,
 * carries the value. A click copies the box's state into the hidden input, and the hidden input's
 * onchange copies its value back to the box.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.logger.Logger;

public class CheckBoxForMultiEditWidget extends CheckBoxWidget 	{
    public static final String copyright = "Licensed Material - Property of Example Widgets , 5724-I68. Copyright Example Widgets 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Widgets.";

    private static Logger logger = Logger.getLogger(CheckBoxForMultiEditWidget.class.getName());

    /**
     * property [ common, String ] : row number, used to build the checkbox element id
     */
    public static final IPropertyName PROPERTY_ROW_NBR = new PropertyName("rowNumber");

    protected String getHtmlString() {
    	String rowNbr = getPropertyAsString(PROPERTY_ROW_NBR);
    	// A rowNumber of "3" gives the id CheckBoxForMultiEditRowHeader_3.
    	String checkBoxId = new String("CheckBoxForMultiEditRowHeader_" + rowNbr);
    	// The inline script writes the checked and enabled properties straight into the JavaScript
    	// as literals, so a checked value of true renders as setEltValue(id, 'checked', true).
    	return "<input type='hidden'  name='" + computeAbsolutePath(PROPERTY_CHECKED) + "' " +
        " onchange=' getElement(\""+checkBoxId+"\").checked = (\"true\" == \"\" + this.value); ' "+
        ">" +
        "<input type=checkbox " +
        " id='" + checkBoxId + "' "+getPropertyAsString(PROPERTY_EXTRA)+" "+
        " onclick='getElement(\"" + computeAbsolutePath(PROPERTY_CHECKED) + "\").value = this.checked; " + getPropertyAsJSSafeString(PROPERTY_ONCLICK) +"; '>" +
        "<script>" +
        "setEltValue('"+computeAbsolutePath(PROPERTY_CHECKED)+"', 'value', " + getPropertyAsString(PROPERTY_CHECKED) + ");" +
        "setEltValue('"+checkBoxId+"', 'checked', " + getPropertyAsString(PROPERTY_CHECKED) + "); " +
        "setEltValue('"+checkBoxId+"', 'disabled', " + !getPropertyAsBoolean(PROPERTY_ENABLED) + ");" +
        "</script>"
        ;
    }
}
