/*
 * Drop-down select bean that lets the user pick rich or plain editing for a script, with the
 * script bean wrapped in a NamedBean labelled "editing mode". getCurrent builds a two-entry list
 * whose values are the strings "true" and "false". It preselects the bean's current boolean and
 * hands rendering to DropDownSelectBean. doSelect parses the posted value back into the boolean,
 * and getAfter echoes the choice.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.NamedBean;
import com.ibm.ccd.common.austinBeans.ScriptBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectScriptEditingMode extends DropDownSelectBean {
	/**
	 * copyright notice
	 */
	public static final String copyright = "Licensed Material - Property of Example Vendor ,"
		+ " 5724-I68. Copyright Example Vendor 2000, 2007"
		+ " - All Rights Reserved." + " US Government Users Restricted"
		+ " Rights - Use, duplication or disclosure"
		+ " restricted by GSA ADP Schedule" + " Contract with Example Vendor.";

	/**
	 * cvs header
	 */
	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectScriptEditingMode.java#1 $";

	/** cvs tag name */
	private static final String cvsTagName = "$Name$";

	public SelectScriptEditingMode(AustinContext ctx, ScriptBean scriptBean) {
		super(ctx, new NamedBean(scriptBean, "editing mode", ""));
		prefix = "script_editing_mode";
	}

	/**
	 * Unwraps the script bean from the NamedBean built in the constructor.
	 */
	protected ScriptBean getScriptBean() {

		return (ScriptBean) ((NamedBean) bean).getBean();
	}

	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException {
		// The list starts on the mode the bean holds.
		initialValue = String.valueOf(getScriptBean().getEditingMode());
		fmSelect =
			new FormMapping(
				url,
				getSelectBeanString(),
				nextSequence,
				new String[] {
					"sel_script_editing_mode_display",
					"sel_script_editing_mode" });
		// This list offers no edit, view or new links.
		fmEdit = null;
		fmView = null;
		fmNew = null;

		selectTxts = new String[2];
		selectValues = new String[2];
		
		selectTxts[0] = "Rich Editing";
		selectValues[0] = "true"; 
		selectTxts[1] = "Plain Editing"; 
		selectValues[1] = "false"; 

		return super.getCurrent(request);
	}

	public StringBuffer getAfter() {
		return new StringBuffer(
			"<table><tr><td>Selected editing mode: <b>"
				+ (getScriptBean().getEditingMode() ? "Rich Editing" : "Plain Editing")
				+ "</b>.</td></tr></table>\n");
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);
		// A missing parameter defaults to "false". Boolean parsing ignores case, so any text other
		// than "true" gives plain editing.
		String sEditingMode = StringUtils.checkString(
												request.getParameter("sel_script_editing_mode"), "false");
		boolean bEditingMode = (new Boolean(sEditingMode)).booleanValue();
		getScriptBean().setEditingMode(bEditingMode);
	}
}
