package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Select bean that lets the user pick one value out of a few radio buttons. Subclasses give the
 * choices as a map of display text to submitted value through setTextValueMap; the picked value
 * becomes elementValue.
 */
public class SelectRadioBean extends ISelectBeanAdapter {

	/** The bean to work with; its type is the label of the radio group */
	INamed bean = null;

	/** Always "rb_" + prefix, the name of the radio group and of its request parameter */
	String elementName = null;

	/** The current, external saved value */
	String elementValue = null;

	/** The value checked when the form is first shown; starts as the bean's name */
	String initialValue = null;

	/** Display text to submitted value */
	HashMap textValueMap = new HashMap();

	String displayString = null;

	MessageBundle.Map buttonText = null;

	/**
	 * Creates a new class.
	 * 
	 * @param ctx
	 *                        The context
	 * @param bean
	 *                        The bean to work with
	 * @param prefix
	 *                        The prefix that is used to describe the select id (a string identifier)
	 */
	public SelectRadioBean(AustinContext ctx, INamed bean, String prefix) {
		setAustinContext(ctx);

		this.bean = bean;
		this.prefix = prefix;
		// getBefore, getAfter, getCurrent and doSelect all rebuild elementName from prefix, so it
		// always follows the current prefix.
		this.elementName = "rb_" + prefix;
		this.displayString = bean.getType();
		this.elementValue = bean.getName();
		this.initialValue = bean.getName();
		this.buttonText = ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT);
	}

	/**
	 * Sets the choices: each key is the text shown beside a radio button, its value the value
	 * submitted for it.
	 */
	public void setTextValueMap(HashMap hmTextValueMap) {
		// null becomes an empty map, which gives a form with no radio buttons. The given map is
		// kept, not copied, so later changes to it by the caller show up here.
		this.textValueMap = (hmTextValueMap == null) ? new HashMap() : hmTextValueMap;
	}

	/**
	 * Returns the display text for a submitted value, or the value itself when no choice has it.
	 */
	protected String getTextForValue(String value) {
		// When several texts share a value, the first one in HashMap iteration order wins, and
		// that order is not defined.
		for (Iterator it = textValueMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (entry.getValue() != null && entry.getValue().equals(value)) {
				return (String) entry.getKey();
			}
		}
		// An unmatched value is shown as it is, e.g. "" after doSelect found no checked button.
		return value;
	}

	/**
	 * Returns the html for the before selected situation.
	 */
	public StringBuffer getBefore() {
		this.elementName = "rb_" + prefix;
		StringBuffer sb = new StringBuffer("<table> <tr>\n");
		// bean.getType() must not be null, because displayString is trimmed in getBefore, getAfter
		// and getCurrent.
		sb.append("<td>" + getBeforeMsg(displayString.trim()) + "</td>\n");
		sb.append("</tr></table>\n");
		return sb;
	}

	/**
	 * Returns the html for the after selected situation.
	 */
	public StringBuffer getAfter() {
		this.elementName = "rb_" + prefix;
		StringBuffer sb = new StringBuffer("<table><tr>\n");
		// Escaped because the text may be the raw submitted value when no choice matches.
		String selectedText = StringUtils.escapeForHTML(getTextForValue(elementValue));
		sb.append("<td>" + getAfterMsg(displayString.trim(), selectedText) + "</td>\n");
		sb.append("</tr></table>\n");
		return sb;
	}

	/**
	 * Returns the html form with one radio button per choice, the choices ordered by their text.
	 */
	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
		String sSelectFormName = "rb_" + prefix + "_form";
		elementName = "rb_" + prefix;
		String selectBeanString = getSelectBeanString();

		String doit2 = "";
		if (null != request) {
			doit2 = request.getParameter("doit2");
			if (doit2 != null) {
				// doit2 comes from the request and is echoed into a hidden field, so it is escaped
				// first.
				doit2 = StringUtils.escapeForHTML(doit2);
			}
		}

		String msg = getCurrentSelectMsg(displayString.trim(), true);

		ArrayList texts = new ArrayList(textValueMap.keySet());
		// The keys must all be Strings. They sort in case-sensitive natural order, so "B" comes
		// before "a".
		Collections.sort(texts);

		StringBuffer sbForm = new StringBuffer(5000);
		sbForm.append("<table border=0><tr>\n");
		sbForm.append("<form method=post name=\"" + sSelectFormName + "\" action=\"" + url + "\">\n");
		sbForm.append("<input type=hidden name=\"doit\" value=\"" + selectBeanString + "\">\n");
		sbForm.append("<input type=hidden name=\"doit2\" value=\"" + StringUtils.checkString(doit2, "") + "\">\n");
		sbForm.append("<input type=hidden name=\"sequence\" value=\"" + nextSequence + "\">\n");
		sbForm.append(currentBackLinks.getIntoForm() + "\n");

		sbForm.append("<td>" + msg + "</td>\n");
		sbForm.append("<td nowrap>");
		for (int i = 0; i < texts.size(); i++) {
			String text = (String) texts.get(i);
			String value = (String) textValueMap.get(text);
			// The checked button follows initialValue, not elementValue. When no choice has that
			// value, no button is checked.
			boolean checked = (value != null && value.equals(initialValue));
			sbForm.append("<input type=radio name=\"" + elementName + "\" value=\""
					+ StringUtils.escapeForHTML(value) + "\"" + (checked ? " checked" : "") + ">"
					+ StringUtils.escapeForHTML(text) + "&nbsp;&nbsp;");
		}
		sbForm.append("</td>\n");

		sbForm.append("<td>" + UtilBean.getSubmitButton(ctx, buttonText, sSelectFormName, true) + "</td>\n");
		sbForm.append("</form>\n");
		sbForm.append("</tr>\n</table>\n\n");

		return sbForm;
	}

	/**
	 * Sets the current value of the object.
	 */
	public void setElementValue(String elementValue) {
		this.elementValue = elementValue;
	}

	/**
	 * Returns the current value of the object.
	 */
	public String getElementValue() {
		return this.elementValue;
	}

	/**
	 * Sets the value checked when the form is shown.
	 */
	public void setInitialValue(String init) {
		initialValue = init;
	}

	/**
	 * Takes the checked value from the request; a missing parameter is stored as "".
	 */
	public void doSelect(HttpServletRequest request) throws AustinException {
		this.setRequest(request);
		this.elementName = "rb_" + prefix;
		// When no button was checked, the parameter is missing and "" is stored.
		this.setElementValue(StringUtils.checkString(request.getParameter(elementName), ""));
	}
}
