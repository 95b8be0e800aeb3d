/*
 * Multi-line text area editor for a value tied to a named bean. getCurrent renders a form with
 * hidden doit, doit2 and sequence fields, the back links, a text area named "ta_" plus the prefix,
 * and a submit button unless the area is view-only. doSelect reads that same parameter into
 * elementValue, and getAfter shows the value read-only with an optional result message.
 * elementName is rebuilt from prefix in each of those methods, so it always follows the current
 * prefix. Every value written into markup passes through escapeHtml.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;

import javax.servlet.http.HttpServletRequest;

public class SelectTextAreaBean extends ISelectBeanAdapter {

	public static final String copyright = "Licensed Material - Property of Example Corp"
			+ " , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectTextAreaBean.java#1 $";
	private static final String cvsTagName = "$Name$";

	INamed bean = null;

	String sSelectFormName = null; 

	String elementName = null;

	String elementValue = null;
	
	MessageBundle.Map buttonText = null;

	String displayString = null;
	String sResult = null;
	
	/**
	 * A column count of 0 means the default: 80 columns with a full-width style.
	 */
	int cRows = 0;
	int cCols = 0;
	boolean viewOnly = false;
	
	/**
	 * Uses the bean type as the prefix, so the field is named "ta_" plus that type.
	 */
	public SelectTextAreaBean(AustinContext ctx, INamed bean) {
		this(ctx, bean, bean.getType());
	}

	public SelectTextAreaBean(AustinContext ctx, INamed bean, String prefix) {
		this.setAustinContext(ctx);
		this.bean = bean;
		this.prefix = prefix;
		displayString = bean.getType();
		elementValue = ""; 
		// Default label for the submit button, which setButtonText replaces.
		buttonText = ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT); 
		cRows = 4; //default
		// An empty result means getAfter adds no result row.
		sResult = ""; 
	}

	public StringBuffer getBefore() { // returns a <table>
		elementName = new StringBuffer().append("ta_").append(prefix).toString();
		StringBuffer sb = new StringBuffer(
				"<table> <tr>\n");
		sb.append(new StringBuffer().append("<td>")
				.append(ctx.getMessage(ResourceList.SELECTBEANS_INFO_CREATE_EDIT,
						new Object[] { bean.getType() })).append(".</td>\n").toString());
		sb.append("</tr></table>\n");
		return sb;
	}

	public StringBuffer getAfter() { // returns a <table>
		elementName = new StringBuffer().append("ta_").append(prefix).toString();
		StringBuffer sb = new StringBuffer(
			"<table width=100%>\n");
		StringBuffer tdisp = new StringBuffer(displayString.trim()); 
		// Capitalizes the first character, so a display string of "description" is shown as
		// "Description". An empty display string throws at this call.
		tdisp.setCharAt(0, Character.toUpperCase(displayString.charAt(0)));
		sb.append(new StringBuffer().append("<tr><td>").append(tdisp.toString()).append(":</td></tr>\n").toString()); 
		sb.append(new StringBuffer()
				.append("<tr><td width=100%><textarea readonly")
				.append(" name=").append(elementName)
				.append((cCols > 0) ? new StringBuffer().append(" cols=").append(cCols).toString() : " cols=80 style=\"width=100%\"")
				.append(" rows=").append(cRows)
				.append(">").append(escapeHtml(elementValue))
				.append("</textarea></td></tr>\n")
				.toString());
		// The result row is added only after setResult supplied a non-empty message.
		if (!"".equals(sResult)) {
			sb.append( new StringBuffer().append("<tr><td>").append(UtilBean.showResult(ctx, sResult)).append("</td></tr>\n").toString() );
		}
		sb.append("</table>\n");
		return sb;
	}

	public StringBuffer getCurrent(HttpServletRequest request)
			throws AustinException {
		String url = this.url; 
		String selectBeanString = this.getSelectBeanString(); 
		StringBuffer sbForm = new StringBuffer(5000);
		StringBuffer tdisp = new StringBuffer(displayString.trim()); 
		sSelectFormName = new StringBuffer().append("ta_").append(prefix).append("_form").toString();
		elementName = new StringBuffer().append("ta_").append(prefix).toString();
		// doit2 is echoed back into the form; when request is null it stays the empty string.
		String doit2 = ""; 
		if (null != request) {
			doit2 = request.getParameter("doit2"); 
		}
		sbForm.append("<table border=0 width=100%>\n");
		sbForm.append(new StringBuffer()
				.append("<form method=post name=\"").append(sSelectFormName)
                .append("\" action=\"").append(url)
                .append("\" onsubmit='return true'>\n")
                .toString());
        sbForm.append(new StringBuffer().append(
                "<input type=hidden name=\"doit\" value=\"")
                .append(selectBeanString).append("\">\n").toString());
        sbForm.append(new StringBuffer().append(
                "<input type=hidden name=\"doit2\" value=\"")
                .append(escapeHtml(doit2)).append("\">\n").toString());
        sbForm.append(new StringBuffer().append(
                "<input type=hidden name=\"sequence\" value=\"").append(
                nextSequence).append("\">\n").toString());
        
        sbForm.append(new StringBuffer().append(
                currentBackLinks.getIntoForm()).append("\n").toString());
        // Same capitalization as in getAfter, using the first character of the untrimmed display
        // string.
        tdisp.setCharAt(0, Character.toUpperCase(displayString.charAt(0)));
		sbForm.append(new StringBuffer().append("<tr><td>").append(tdisp.toString()).append("</td></tr>").toString());
		// The area is readonly when viewOnly is set; its contents are escaped so markup in the
		// value cannot close the textarea early.
		sbForm.append(new StringBuffer()
				.append("<tr><td width=100%><textarea")
				.append( (true == viewOnly) ? " readonly" : "")
				.append(" name=").append(elementName)
				.append((cCols > 0) ? new StringBuffer().append(" cols=").append(cCols).toString() : " cols=80 style=\"width=100%\"")
				.append(" rows=").append(cRows)
				.append(">").append(escapeHtml(elementValue))
				.append("</textarea></td></tr>\n")
				.toString());
		// A view-only area gets no submit button, so it cannot be posted back.
		if (false == viewOnly) {
			sbForm.append(new StringBuffer()
					.append("<td>").append(UtilBean.getSubmitButton(ctx, buttonText, sSelectFormName, true)).append("</td>\n")
					.toString());
		}
		sbForm.append("</form>\n");	
		sbForm.append("</tr>\n</table>\n\n");

		return sbForm;
	}
	
	public void setElementValue(String elementValue) {
		this.elementValue = elementValue;
	}

	public void setButtonText(MessageBundle.Map text) {
		buttonText = text;
	}

	public void setResult(String sResult) {
		this.sResult = sResult;
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		//set the request in the super class
		this.setRequest(request);
		
		//find the textfield value and set it
		elementName = new StringBuffer().append("ta_").append(prefix).toString();
		// A missing parameter stores the empty string, replacing any earlier value.
		this.setElementValue(StringUtils.checkString(request.getParameter(elementName), ""));

	}

	/**
	 * Replaces the five HTML-significant characters with entities, for example a<b & 'c' becomes
	 * a&lt;b &amp; &#39;c&#39;. A null input returns null.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
}
