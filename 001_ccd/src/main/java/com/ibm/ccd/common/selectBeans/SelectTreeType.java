/*
 * Offers a drop-down choice between the category tree type and the organization tree type, and
 * writes the chosen database name back into a StringBean. getCurrent fills the inherited select
 * settings and hands rendering to DropDownSelectBean. doSelect reads the posted value into the
 * bean. getAfter turns the stored database name back into the enum's localized text.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.StringBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectTreeType extends DropDownSelectBean {

	
	public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
			+ "ADP Schedule Contract with IBM Corp.";
	
	private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectTreeType.java#1 $";

	private final static String cvsTagName = "$" + "Name$";

	public SelectTreeType(AustinContext ctx, StringBean treeType) throws AustinException {
		super(ctx, treeType);
		// The prefix is fixed here rather than taken from the caller, so every instance uses the
		// same one.
		prefix = "tree_type";
	}



	public StringBuffer getAfter() {

		String treeTypeStr = bean.getName();
		// The bean's name holds an enum db value, as stored by doSelect, and is mapped back to the
		// enum to get its text for the user's context.
		CategoryTreeTypeEnum treeType = CategoryTreeTypeEnum.getEnumFromDbName(treeTypeStr);
		String treeTypeName = treeType.toString(ctx);

		StringBuffer sb = new StringBuffer("<table> <tr>\n");
		sb.append("<td>" + this.getAfterMsg(this.bean.getType(), treeTypeName) + "</td>\n");

		sb.append("</tr></table>\n");
		return sb;
	}

	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

		// An unset bean name preselects the category tree's db value through
		// StringUtils.checkString.
		this.initialValue = StringUtils.checkString(this.bean.getName(), CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db);
		this.fmSelect = new FormMapping(this.url, this.getSelectBeanString(), this.nextSequence, new String[] { "",
				"sel_tree_type" });
		this.fmEdit = null;
		this.fmView = null;
		this.fmNew = null;
		this.viewOnly = false;
		this.sort = false;

		// Texts and values are parallel arrays: index 0 is the category tree and index 1 the
		// organization tree, so their order must stay in step.
		this.selectTxts = new String[] { CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.toString(ctx),
				CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.toString(ctx) };
		this.selectValues = new String[] { CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db,
				CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db };

		return super.getCurrent(request);
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		this.setRequest(request);

		// Reads the parameter named by the select-bean string, and stores an empty string when it
		// is absent.
		String treeTypeStr = StringUtils.checkString(request.getParameter(this.getSelectBeanString()), "");

		((StringBean) bean).setName(treeTypeStr);

	}

}
