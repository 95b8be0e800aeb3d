package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;

import javax.servlet.http.HttpServletRequest;

/**
 * Select bean that asks for one free-text value; the entered text becomes elementValue, which
 * starts as the bean's name.
 */
public class SelectTextFieldBean extends ISelectBeanAdapter {

	public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
			+ "ADP Schedule Contract with IBM Corp.";
	
	private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectTextFieldBean.java#1 $";
	private final static String cvsTagName = "$" + "Name$";

	INamed bean = null; // The special TextBox
	
	String sSelectFormName = null;

	/**
	 * Always "tf_" + prefix; each render and doSelect rebuilds it, so the form field and the
	 * request parameter stay matched.
	 */
	String elementName = null; // The name of the text field

	String elementValue = null; // The current, external saved value

	MessageBundle.Map buttonText = null;

	String displayString = null;

	/**
	 * Written into the value attribute without HTML escaping, so callers pass markup-ready text.
	 */
	String initialValue = "";

	String m_sExcludeChars = null;

	/**
	 * Sent only as the input's maxLength attribute; doSelect does not enforce it.
	 */
	int maxLength = 2000; // max length of the text field

	String uiString; // description sent from the Jsp or Bean

	/**
	 * Creates a new class.
	 * 
	 * @param bean
	 *                        The bean to work with
	 * @param prefix
	 *                        The prefix that is used to describe the select id (a string identifier)
	 * @param sExcludeChars
	 *                        Characters which shall not be in the object
	 */
	public SelectTextFieldBean(AustinContext ctx, INamed bean, String prefix, String sExcludeChars) {
		// Set the context first; the next lines read messages through ctx.
		setAustinContext(ctx);

		this.bean = bean;
		// bean must be non-null, since its type and name are read here; the type is the default
		// label text.
		this.displayString = bean.getType();
		this.elementValue = bean.getName();
		this.buttonText = ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT);
		this.prefix = prefix;
		this.m_sExcludeChars = sExcludeChars;
	}

	/**
	 * Creates a new class.
	 * 
	 * @param bean
	 *                        The bean to work with
	 * @param prefix
	 *                        The prefix that is used to describe the select id (a string identifier) which has to be unique
	 * @param sExcludeChars
	 *                        Characters which shall not be in the object
	 * @param uiString
	 *                        A description for UI elements
	 */
	public SelectTextFieldBean(AustinContext ctx, INamed bean, String prefix, String sExcludeChars, String uiString) {
		setAustinContext(ctx);

		this.bean = bean;
		this.displayString = bean.getType();
		this.elementValue = bean.getName();
		this.buttonText = ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT);
		this.prefix = prefix;
		this.m_sExcludeChars = sExcludeChars;
		this.uiString = uiString;
	}
	
	/**
	 *  
	 * Returns the html for the before selected situation.
	 */
	public StringBuffer getBefore() {
		this.elementName = "tf_" + prefix;
		StringBuffer sb = new StringBuffer("<table> <tr>\n");

		// A non-null uiString replaces the bean type as the label; the type is trimmed, uiString
		// is not.
		String msg = (uiString == null ? getBeforeMsg(displayString.trim()) : getBeforeMsg(uiString));

		sb.append("<td>" + msg + getLabelSuffix() + "</td>\n");

		sb.append("</tr></table>\n");

		return sb;
	}

	/**
	 *  
	 * Returns the html for the after selected situation.
	 */
	public StringBuffer getAfter() {
		this.elementName = "tf_" + prefix;
		StringBuffer sb = new StringBuffer("<table><tr>\n");
		// The saved value may come straight from the request, so it is escaped before being placed
		// in the page.
		String selectedValue = StringUtils.escapeForHTML(elementValue); // HTML encoding for html display

		String msg = (uiString == null ? getAfterMsg(displayString.trim(), selectedValue) : getAfterMsg(uiString, selectedValue));

		sb.append("<td>" + msg + getLabelSuffix() + "</td>\n");

		sb.append("</tr></table>\n");

		return sb;
	}

	/**
	 * Returns a string that should be appended to the label of the select element. Overwrite this method if you want to append a string.
	 * 
	 * @return a string that should be appended to the label of the select element.
	 */
	protected String getLabelSuffix() {
		return "";
	}
	
	/**
	 *  
	 * Returns the html form with the text field and its validation script.
	 *  
	 */
	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
		// Copy the inherited url once so the form action uses a single value for this render.
		String url = this.url;
		String selectBeanString = getSelectBeanString();

		// Form name and check function derive from prefix, so prefix must be unique per page; for
		// prefix "a" the form is "tf_a_form" and the function "check_tf_a_form".
		sSelectFormName = "tf_" + prefix + "_form";
		String checkFunctionName = "check_" + sSelectFormName;

		elementName = "tf_" + prefix; // that's the text field name, see below
		// The exclude list goes inside single-quoted JavaScript literals, so each ' becomes \';
		// for example a'b turns into a\'b.
		String sExcludeCharsForJs = StringUtils.replaceString(m_sExcludeChars, "'", "\\'");

		String doit2 = "";
		// A re-render may carry an earlier "doit2"; it is escaped and echoed in a hidden field so
		// the next submit keeps it.
		if(null != request){
				// Since the current form could be called for an additional edit we also check this
				// parameter and just put it into the output
				doit2 = request.getParameter("doit2");
				if (doit2 != null) {
					doit2 = StringUtils.escapeForHTML(doit2);
				}
		}

		String msg = null;

		// The same label text feeds the validation message and the visible cell, so both always
		// match.
		msg = (uiString == null ? getCurrentSelectMsg(displayString.trim(), true) : getCurrentSelectMsg(uiString, true));

		// Needed for JavaScripts
		StringBuffer sbForm = new StringBuffer(5000);
		StringBuffer sbJS = new StringBuffer(5000);

		sbJS.append("<script language=\"JavaScript\">\n");

		// Java script for validation of the value field
		sbJS.append("function " + checkFunctionName + "() {\n");
		sbJS.append(" var f = document." + sSelectFormName + ";\n");
		// The exclude list is passed twice to checkInvalidString; an empty result means valid and
		// lets the form submit.
		sbJS.append(" var s = checkInvalidString(f." + elementName + ", \"" + msg + getLabelSuffix() + "\", '"
				+ sExcludeCharsForJs + "', '" + sExcludeCharsForJs + "');\n");
		sbJS.append(" if (s == '')\n");
		sbJS.append("    return true;\n");
		sbJS.append(" showFormError(s);\n");
		sbJS.append(" return false;\n}\n\n");
		sbJS.append("</script>\n\n");
		

		sbForm.append("<table border=0><tr>\n");

		sbForm.append("<form method=post name=\"" + sSelectFormName + "\" action=\"" + url + "\" onsubmit='return "
				+ checkFunctionName + "()'>\n");
		sbForm.append("<input type=hidden name=\"doit\" value=\"" + selectBeanString + "\">\n");
		sbForm.append("<input type=hidden name=\"doit2\" value=\"" + doit2 + "\">\n");
		sbForm.append("<input type=hidden name=\"sequence\" value=\"" + nextSequence + "\">\n");
		sbForm.append(currentBackLinks.getIntoForm() + "\n");

		sbForm.append("<td>" + msg + getLabelSuffix() + "</td>");
		sbForm.append("<td><input class=\"form\" maxLength=" + maxLength + " type=textfield name=" + elementName
				+ " value=\"" + initialValue + "\"></td>\n");

		sbForm.append("<td>" + UtilBean.getSubmitButton(ctx, buttonText, sSelectFormName, true) + "</td>\n");
		
		sbForm.append("</form>\n");
		sbForm.append("</tr>\n</table>\n\n");

		// The script is emitted before the form so the check function exists when onsubmit fires.
		sbJS.append(sbForm);

		return sbJS;

	}

	/**
	 *  
	 * Sets the current value of the object.
	 *  
	 */
	public void setElementValue(String elementValue) {
		this.elementValue = elementValue;
	}

	/**
	 * Returns the current value of the object.
	 * 
	 * @return the current value of the object.
	 */
	public String getElementValue() {
		return this.elementValue;
	}

	/**
	 *  Set the text to be displayed as the button's text.
	 *  
	 */
	public void setButtonText(MessageBundle.Map text) {
		buttonText = text;
	}

	/**
	 * Set the initial value of the text field. default is "".
	 * 
	 * @param init
	 *                        The initial value.
	 */
	public void setInitialValue(String init) {
		initialValue = init;
	}

	/**
	 * Set the maximum length of the text field. Default is 2000.
	 * 
	 * @param maxLength
	 *                        The maximum length
	 */
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/**
	 *  
	 * Get the content from the Request passed in
	 *  
	 */
	public void doSelect(HttpServletRequest request) throws AustinException {
		this.setRequest(request);
		// the field name is not very clear to the bean since it could be added to an existing mask
		this.elementName = "tf_" + prefix;
		// A missing parameter is stored as "", never null.
		this.setElementValue(StringUtils.checkString(request.getParameter(elementName), ""));
	}

}
