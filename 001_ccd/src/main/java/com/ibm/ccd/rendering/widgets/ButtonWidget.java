/*
 * Renders a button as an HTML anchor whose inner content comes from an overridable hook. _init
 * sets the label, tooltip and click-script defaults after the parent's defaults. _render lets the
 * parent write first, then stops if the button is hidden; otherwise it writes the anchor with its
 * id, enabled or disabled class, font size, escaped tooltip and click handler, then the content. A
 * non-null javascript_onclick is written as the handler as it stands; otherwise the inherited
 * onclick is wrapped in an isFormBlocked guard. _renderForType adds the button stylesheet link
 * after the parent's per-type output.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.io.Writer;

/**
 * Button Widget for www data! Supports onclick, javascript_onclick properties.
 */
public class ButtonWidget extends AbstractButtonWidget
{
	public static final String copyright = "Licensed Material - Property of Example Widgets , 5724-I68. Copyright Example Widgets 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Widgets.";

	private static Logger logger = Logger.getLogger(ButtonWidget.class.getName());

	/**
	 * property [ common, String ] : button label
	 */
	public static final IPropertyName PROPERTY_LABEL = new PropertyName("label");

	/**
	 * property [ common, String ] : font-size
	 */
	public static final IPropertyName PROPERTY_FONTSIZE = new PropertyName("fontSize");

	/**
	 * property [ common, String ] : button tooltip
	 */
	public static final IPropertyName PROPERTY_TOOLTIP = new PropertyName("tooltip");

	/**
	 * property [ common, String ] : javascript to execute when button is clicked
	 */
	public static final IPropertyName PROPERTY_JAVASCRIPT_ONCLICK = new PropertyName("javascript_onclick");

	protected void _init() throws Exception
	{
		super._init();
		setProperty(PROPERTY_LABEL, "");
		setProperty(PROPERTY_TOOLTIP, "");
		// Null rather than empty, so that _render's null check falls back to the guarded
		// getOnclick handler unless a script has been set.
		setProperty(PROPERTY_JAVASCRIPT_ONCLICK, null);
	}

	/**
	 * Subclasses can override this to put other content inside the anchor; the default writes the
	 * label as it stands, without HTML escaping.
	 */
	protected void renderButtonContent(Writer out) throws Exception
	{
		out.write(getPropertyAsString(PROPERTY_LABEL));
	}

	protected void _render(Writer out) throws Exception
	{
		// The parent's output is written before the visibility check, so it appears even when the
		// button is hidden.
		super._render(out);

		// return if button should not be visible!
		if (!getPropertyAsBoolean(PROPERTY_VISIBLE))
			return;

		// This is a null test, not an empty test, so an unset size falls back to 7pt, while "10pt"
		// gives style="font-size:10pt".
		boolean bFontSizeDefined = (getProperty(PROPERTY_FONTSIZE) != null);
		boolean bEnabled = getPropertyAsBoolean(PROPERTY_ENABLED);
		String sTooltip = getPropertyAsString(PROPERTY_TOOLTIP);

		// ---------------------
		// render out the button
		// ---------------------

		out.write("<a href=\"#\" id=\"" + getButtonId() + "\"");
		// The disabled attribute is written only when the button is disabled, and the class
		// switches to imageButtonDisabled in the same case.
		out.write((bEnabled) ? "" : " disabled ");
		out.write((bEnabled) ? "class=\"imageButton\" " : "class=\"imageButtonDisabled\" ");
		out.write("style=\"font-size:" + (bFontSizeDefined ? getProperty(PROPERTY_FONTSIZE) : "7pt") + "\"");
		out.write("title='" + StringUtils.escapeForHTML(sTooltip) + "' hidefocus='true' ");

		Object jsOnClick = getProperty(PROPERTY_JAVASCRIPT_ONCLICK);
		if (jsOnClick != null) {
		    out.write(" onclick='"+jsOnClick+"'> ");
		} else {
		    // If getOnclick returns "save()", the result is onclick='if (!isFormBlocked()) {
		    // save(); }'.
		    out.write(" onclick='if (!isFormBlocked()) { "+getOnclick()+"; }'> ");
		}

		// button content
		renderButtonContent(out);

		out.write("</a>");
	}

	public String getWidgetTypeForRendering()
	{
		return "rendering/ButtonWidget";
	}

	protected void _renderForType(Writer out) throws Exception
	{
		super._renderForType(out);
		// The stylesheet link is written after the parent's per-type output.
		out.write("<link type=\"text/css\" rel=\"StyleSheet\" href=\"/css/imagebutton.css\">\n");
	}
}
