/*
 * Offers a drop-down of the company's users, headed by a "none" entry, and stores the chosen
 * user's display name and id in a StringBean. getCurrent loads the users for the context's
 * company, builds parallel text and id arrays, and lets DropDownSelectBean render them. doSelect
 * writes the posted name into the bean's name and the posted id into its type. getBefore and
 * getAfter print the approving-authority prompts, the latter with the escaped chosen name.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.StringBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;

import javax.servlet.http.HttpServletRequest;

public class SelectUserID extends DropDownSelectBean {

	public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
			+ "ADP Schedule Contract with IBM Corp.";
	
	private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectUserID.java#1 $";

	private final static String cvsTagName = "$" + "Name$";

	StringBean uid;

	public SelectUserID(AustinContext ctx, INamed uid) throws AustinException {
		super(ctx, uid);
		prefix = "sel_user_id";
		// The cast requires the passed bean to be a StringBean, and doSelect relies on the same
		// cast.
		this.uid = (StringBean) uid;
	}



	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

		// An unset name falls back to "-1", the same value given to the none entry below.
		this.initialValue = StringUtils.checkString(bean.getName(), "-1");
		this.fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
				new String[] { "sel_name", "sel_uid" });
		this.fmEdit = null;
		this.fmView = null;
		this.fmNew = null;

		GenSecScuUser[] users = GenSecScuUserTable.getByCompanyOrderedFirstNameAndLastName(ctx, ctx.getCompanyId());

		// There is one slot more than there are users, for the none entry at index 0. For example,
		// two users give three entries, with user x at index x + 1. Sort is cleared so the order
		// built here stays as it is.
		String[] names = new String[users.length + 1];
		String[] ids = new String[users.length + 1];
		sort = false;
		names[0] = ctx.getMessage(ResourceList.CATALOG_INFO_NONE_REQUIRED).toString();
		ids[0] = "-1";
		for (int x = 0; x < users.length; x++) {
			names[x + 1] = users[x].getFirstName() + " " + users[x].getLastName();
			ids[x + 1] = Integer.toString(users[x].getUserId());
		}

		selectTxts = names;
		selectValues = ids;

		return super.getCurrent(request);
	}

	public StringBuffer getAfter() {
		return new StringBuffer("<table><tr><td>"
				+ ctx.getMessage(ResourceList.AUSTINBEANS_INFO_SELECTED_APPROVING_AUTHORITY, new Object[] { StringUtils
						.escapeForHTML(bean.getName()) }) + "</td></tr></table>\n");
	}

	public StringBuffer getBefore() {
		return new StringBuffer("<table border=0><tr><td>"
				+  ctx.getMessage(ResourceList.AUSTINBEANS_INFO_SELECT_APPROVING_AUTHORITY).toString()
				+ "</td></tr></table>\n");
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		// Missing parameters become "-1" in both fields, and the user id is kept in the bean's
		// type field.
		this.setRequest(request);
		((StringBean) bean).setName(StringUtils.checkString(request.getParameter("sel_name"), "-1"));
		((StringBean) bean).setType(StringUtils.checkString(request.getParameter("sel_uid"), "-1"));
	}

}
