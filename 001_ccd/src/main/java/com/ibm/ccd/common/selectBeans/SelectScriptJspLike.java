/*
 * Drop-down select bean that sets whether a script uses ASP/JSP-like syntax or regular syntax. The
 * flag is kept on the script bean as the string "true" or "false". getCurrent offers two localized
 * entries with those values and preselects the bean's value, or "false" when it is unset. doSelect
 * writes the posted value back unchanged, defaulting to "false", and getAfter shows the localized
 * name of the stored value through getAfterMsg.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.NamedBean;
import com.ibm.ccd.common.austinBeans.ScriptBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectScriptJspLike extends DropDownSelectBean {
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
		"$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectScriptJspLike.java#1 $";

	/** cvs tag name */
	private static final String cvsTagName = "$Name$";

	public SelectScriptJspLike(AustinContext ctx, ScriptBean scriptBean) {
		// The NamedBean's type, TYPE_TYPE, is the type getAfter passes to getAfterMsg.
		super(ctx, new NamedBean(scriptBean, AvailableBeanTypes.TYPE_TYPE, ""));
		prefix = "script_jsp_like";
	}

	protected ScriptBean getScriptBean() {
		return (ScriptBean) ((NamedBean) bean).getBean();
	}

	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException {
		// A null flag counts as "false", so the regular entry is preselected.
		initialValue = StringUtils.checkString(getScriptBean().getJspLike(), "false");
		
		fmSelect =
			new FormMapping(
				url,
				getSelectBeanString(),
				nextSequence,
				new String[] {
					"sel_script_jsp_like_display",
					"sel_script_jsp_like" });
		fmEdit = null;
		fmView = null;
		fmNew = null;

		selectTxts = new String[2];
		selectValues = new String[2];
		
		selectTxts[0]  = ctx.getMessage(ResourceList.SELECTBEANS_INFO_ASP_JSP_LIKE).toString();
		selectValues[0]= "true"; 
		selectTxts[1]  = ctx.getMessage(ResourceList.SELECTBEANS_INFO_REGULAR).toString();
		selectValues[1]= "false"; 

		return super.getCurrent(request);
	}

	public StringBuffer getAfter() 
	{
		// Only the exact string "true" shows as JSP-like; any other value, including "TRUE", shows
		// as regular.
		String selectedValue = 
			"true".equals(getScriptBean().getJspLike())
			? ctx.getMessage(ResourceList.SELECTBEANS_INFO_ASP_JSP_LIKE).toString()
			: ctx.getMessage(ResourceList.SELECTBEANS_INFO_REGULAR).toString();
			
		return new StringBuffer(
			"<table><tr><td>"
				+ getAfterMsg(bean.getType(), selectedValue)
				+ "</td></tr></table>\n");
	}

	public void doSelect(HttpServletRequest request) throws AustinException 
	{
		setRequest(request);
		String sJspLike = StringUtils.checkString(
													request.getParameter("sel_script_jsp_like"), "false");
		// Stores the posted text as it is; getAfter would show any value other than "true" as
		// regular.
		getScriptBean().setJspLike(sJspLike);
	}
}
