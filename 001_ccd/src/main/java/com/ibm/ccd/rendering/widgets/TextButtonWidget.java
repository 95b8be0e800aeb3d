/*
 * Renders a clickable button as an HTML input after the base button output, and writes nothing
 * more when the visible property is false. A false enabled property adds the disabled attribute. A
 * non-empty tooltip wraps the input in a map element with an escaped title. The click handler runs
 * only when isFormBlocked() is false. It passes the before-post script plus a statement that
 * disables the button to getOnclick.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;

public class TextButtonWidget extends AbstractButtonWidget
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(TextButtonWidget.class.getName());

	public static final IWidget.IPropertyName PROPERTY_TOOLTIP = new IWidget.PropertyName("tooltip");
	public static final IWidget.IPropertyName PROPERTY_LABEL = new IWidget.PropertyName("label");
	public static final IWidget.IPropertyName PROPERTY_ONCLICK_JS_BEFORE_POST = new IWidget.PropertyName("onclick_js_before_post");

	protected void _init() throws Exception {
		// Base defaults are set first. The empty label and tooltip mean no map wrapper is written
		// unless a tooltip is set later.
		super._init();
		setProperty(PROPERTY_LABEL, "");
		setProperty(PROPERTY_TOOLTIP, "");
	}

	protected void _render(Writer out) throws Exception {
		// The base output is written before the visibility check, so it still appears when the
		// button itself is hidden.
		super._render(out);
		if (!getPropertyAsBoolean(IActionWidget.PROPERTY_VISIBLE))
			return;

		boolean bEnabled = getPropertyAsBoolean(IActionWidget.PROPERTY_ENABLED);
		String sTooltip = getPropertyAsString(PROPERTY_TOOLTIP);
		if ( !sTooltip.equals("") ) 
		{
			out.write("<map title=\"" + StringUtils.escapeForHTML(sTooltip) + "\">");
		}
		out.write("<input type=button id=\"" + getButtonId() + "\"");
		out.write(bEnabled ? "" : " disabled ");
		out.write(" value='" + StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_LABEL)) + "' ");
		out.write(" onclick='if (!isFormBlocked()) { "
			+ getOnclick(getPropertyAsJSSafeString(PROPERTY_ONCLICK_JS_BEFORE_POST)
				+ "; this.disabled = true; ")
			+ "}' ");
		out.write(">");
		// The same non-empty test as the opening tag, so the map element is always closed when it
		// was opened.
		if ( !sTooltip.equals("") ) 
		{
			out.write("</map>");
		}
	}
}
