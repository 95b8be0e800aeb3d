/*
 * Lets the user choose several users through a popup window, then passes the chosen ids and names
 * to a UserIdsBean. getCurrent emits a script that opens or reuses the popup, plus a form whose
 * hidden user_ids field and read-only usernames box are filled by the script's setupNames
 * function. doSelect reads both fields back and hands them to UserIdsBean.getById. getBefore and
 * getAfter print the prompt, the latter with the chosen names or a no-users message.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.UserIdsBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;

import javax.servlet.http.HttpServletRequest;

public class SelectUserIds extends ISelectBeanAdapter {

	public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
			+ "ADP Schedule Contract with IBM Corp.";
	
	private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectUserIds.java#1 $";

	private final static String cvsTagName = "$" + "Name$";

	/**
	 * Text first shown in the usernames box. Only the constructor sets it, to the no-users
	 * message.
	 */
	private String selectedNames;
	UserIdsBean usb = null;

	public SelectUserIds(AustinContext ctx, INamed usb) {
		this.setAustinContext(ctx);
		this.usb = (UserIdsBean) usb;
		this.prefix = "select_user_id";
		selectedNames = ctx.getMessage(ResourceList.SELECTBEANS_INFO_NO_USERS_SELECTED ).toString();
	}

	public StringBuffer getBefore() {
		StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
		table.append("<td>" + ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECT_USERS) + "</td>\n");
		table.append("</tr></table>\n");
		return table;
	}

	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

		StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
		StringBuffer js = new StringBuffer("");

		// win_dist keeps the popup handle, so openUserIdsWin opens the select-user-ids page only
		// when no popup exists or the last one was closed, and repeated clicks reuse one window.
		// Nothing in this class calls setupNames; when it is called, it writes the ids and names
		// into select_user_ids_form.
		js
				.append("<script language=\"JavaScript\">\nvar win_dist = null;\n\nfunction openUserIdsWin() {\n    if (win_dist == null || win_dist.closed) {\n        win_dist = openTrigoPopupWin('"
						+ Tools.getURL(ctx, ResourceList.PAGE_OBJ_SELECT_USER_IDS) + "');\n" + "    }\n"
						+ "}\n" + "\n" + "function closeWin() {\n"
						+ "    if (win_dist != null && !win_dist.closed)\n" + "        win_dist.close();\n" + "}\n"
						+ "\n" + "function setupNames(ids, names) {\n"
						+ "    var f = document.select_user_ids_form;\n" + "    f.usernames.value = names;\n"
						+ "    f.user_ids.value = ids;\n" + "    f.usernames.focus();\n" + "}\n" + "\n"
						+ "</script>\n");

		// The form name is fixed and must match both the document.select_user_ids_form reference
		// in setupNames and the form name given to the select button. onfocus='blur()' keeps the
		// user from typing into the usernames box, and the popup button returns false so that
		// clicking it does not submit the form.
		table.append("<form method=post name=select_user_ids_form onsubmit='return true'>\n"
				+ "<input type=hidden name=sequence value= '" + nextSequence + "'>\n"
				+ "<input type=hidden name=\"doit\" value=\"" + getSelectBeanString() + "\">\n"
				+ "<input type=hidden name=user_ids>\n"
				+ "<td>"
				+ ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECT_USERS)
				+ " <input class=\"form\" type=textfield size=50 name=usernames onfocus='blur()' value=\""
				+ selectedNames + "\"></td>\n" + "<td>"
				+

				UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON),
						"onclick='openUserIdsWin(); return false'", true, null) + "</td>" + "<td>"
				+ UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON), "select_user_ids_form", true, ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT).toString()) + "</td>").append("</form>\n");

		table.append("</tr></table>\n");
		js.append(table);

		return js;

	}

	public StringBuffer getAfter() {

		StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
		table.append("<td>"
				+ ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECT_USERS_WITH_PARAM, new Object[] { usb.userNames
						.equals("") ? ctx.getMessage(ResourceList.SELECTBEANS_INFO_NO_USERS_SELECTED) : StringUtils.escapeForHTML(usb.userNames) }) + "</td>\n");
		table.append("</tr></table>\n");
		return table;

	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		this.setRequest(request);
		// A missing usernames parameter becomes an empty string, while user_ids goes through the
		// one-argument checkString.
		usb.getById(StringUtils.checkString(request.getParameter("user_ids")), StringUtils.checkString(request
				.getParameter("usernames"), ""));
	}

}
