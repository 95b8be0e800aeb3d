package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.io.Writer;

/**
 * HTML Check box.
 */
public class CheckBoxWidget extends AbstractWidget
{
	public static final String copyright = "Licensed Material - Property of Example Widgets , 5724-I68. Copyright Example Widgets 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Widgets.";

	private static Logger logger = Logger.getLogger(CheckBoxWidget.class.getName());

	/**
	 * property [ common, Boolean ] : determines if the widget should be visible at rendering time
	 */
	public static final IPropertyName PROPERTY_VISIBLE = new PropertyName("visible");

	/**
	 * property [ common, String ] : extra code to put into this widget's HTML (put into the actual checkbox's HTML)
	 */
	public static final IPropertyName PROPERTY_EXTRA = new PropertyName("extra");

	/**
	 * property [ common, String ] : onclick handler for the input button (PRIMARY action)
	 */
	public static final IPropertyName PROPERTY_ONCLICK = new PropertyName("onclick");


	/**
	 * property [ common, Boolean ] : the checked state of this checkbox
	 */
	public static final IPropertyName PROPERTY_CHECKED = new PropertyName("checked");

	/**
	 * property [ common, Boolean ] : enabled state
	 */
	public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");

	/**
	 * property [ common, String ] : tooltip for this checkbox
	 */
	public static final IPropertyName PROPERTY_TOOLTIP = new PropertyName("toolTip");

	/**
	 * property [ common, String ] : accessibility accesskey
	 */
	public static final IPropertyName PROPERTY_ACCESSKEY = new PropertyName("accesskey");

	/**
	 * property [ common, Boolean ] determines if a table should be wrapped around the checkbox element
	 */
	public static final IPropertyName PROPERTY_TABLE = new PropertyName("table");




	/**
	 * The client id of the visible checkbox, such as "checkbox_" followed by the hash. It is fixed
	 * for the widget's lifetime and shared by getHtmlString and the accesskey script.
	 */
	private String m_sId = "checkbox_" + hashCode();

	private boolean m_bChecked=false;
	
	public CheckBoxWidget() {
	    super();
	}
	
	/**
	 * This only records the initial state. The checked property itself is seeded from it in _init.
	 */
	public CheckBoxWidget(boolean bChecked) {
	    m_bChecked = bChecked;
	}


	protected void _init() throws Exception
	{
		setProperty(PROPERTY_ACCESSKEY, "");
		setProperty  (PROPERTY_CHECKED, m_bChecked, CANCEL);
		setProperty(PROPERTY_EXTRA, "");
		setProperty(PROPERTY_ONCLICK,"");
		setProperty(PROPERTY_ENABLED, true);
		setProperty(PROPERTY_TOOLTIP, "");
		setProperty(PROPERTY_VISIBLE, true);
		setProperty(PROPERTY_TABLE, true);
	}

	/**
	 * Keeps m_bChecked in step with the checked property, so a later _init seeds the current
	 * value. Every property change invalidates the widget, not only checked.
	 */
	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception
	{
		if (pn.equals(PROPERTY_CHECKED))
			m_bChecked = extractBoolean(oValue);
		invalidate();
	}

	protected void _render(Writer out) throws Exception {
		// A hidden checkbox writes nothing, not even the accesskey script.
		if (!getPropertyAsBoolean(PROPERTY_VISIBLE)) return;

		String sTooltip = getPropertyAsString(PROPERTY_TOOLTIP);
		String sAccessKey = getPropertyAsString(PROPERTY_ACCESSKEY);

		// The map wrapper is opened and closed under the same non-empty tooltip test. Both tests
		// must change together or the markup is left unbalanced.
		if (!sTooltip.equals("")) out.write("<map title=\""+StringUtils.escapeForHTML(sTooltip)+"\">");
		getPropertyAsBoolean(PROPERTY_CHECKED);

		boolean bTable = getPropertyAsBoolean(PROPERTY_TABLE);

		if (bTable) out.write("<table border=0 cellspacing=0 cellpadding=0><tr><td>");

		out.write(getHtmlString());

		if (bTable) out.write("</td></tr></table>");

		if (!sTooltip.equals("")) out.write("</map>");


		// register an accesskey shortcut if one has been defined
		if (getPropertyAsBoolean(PROPERTY_ENABLED) && !sAccessKey.equals(""))

		{
			out.write("<script>");
			out.write(
				"registerShortcut(\""+ sAccessKey +"\", null, "+
				"\"getElement('" + m_sId + "').checked = !getElement('" + m_sId +
				"').checked; getElement('" + m_sId + "').onclick();"+
				"\");");
			out.write("</script>");

		}
	}

	/**
	 * The hidden input, named by the checked property's absolute path, carries the state. The
	 * checkbox onclick copies checked into it, and its onchange copies the value back. The
	 * trailing script sets both from the current property and disables the checkbox when not
	 * enabled.
	 */
	protected String getHtmlString() {
	    return "<input type='hidden'  name='" + computeAbsolutePath(PROPERTY_CHECKED) + "' " +
	        " onchange='getElement(\"" + m_sId + "\").checked = (\"true\" == \"\" + this.value)' "+
	        ">" +
	        "<input type=checkbox " +
	        " id='" + m_sId + "' "+getPropertyAsString(PROPERTY_EXTRA)+" "+
	        " onclick='getElement(\"" + computeAbsolutePath(PROPERTY_CHECKED) + "\").value = this.checked; " + getPropertyAsJSSafeString(PROPERTY_ONCLICK) +"' "+
	        ">" +
	        "<script>" +
	        "setEltValue('"+computeAbsolutePath(PROPERTY_CHECKED)+"', 'value', " + getPropertyAsString(PROPERTY_CHECKED) + ");" +
	        "setEltValue('"+m_sId+"', 'checked', " + getPropertyAsString(PROPERTY_CHECKED) + ");" +
	        "setEltValue('"+m_sId+"', 'disabled', " + !getPropertyAsBoolean(PROPERTY_ENABLED) + ");" +
	        "</script>"
	        ;
	}
}
