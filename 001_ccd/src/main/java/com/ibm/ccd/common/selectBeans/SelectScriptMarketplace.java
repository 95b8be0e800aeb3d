/*
 * Drop-down select bean for assigning a marketplace to a script. getCurrent fills the list from
 * QueryExec.mktList and preselects the bean's marketplace id. doSelect parses the posted id as an
 * integer and sets it through the context, and getAfter shows the marketplace name.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.NamedBean;
import com.ibm.ccd.common.austinBeans.ScriptBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectScriptMarketplace extends DropDownSelectBean {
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
		"$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectScriptMarketplace.java#1 $";

	/** cvs tag name */
	private static final String cvsTagName = "$Name$";

	public SelectScriptMarketplace(AustinContext ctx, ScriptBean scriptBean) {
		super(ctx, new NamedBean(scriptBean, "marketplace", ""));
		prefix = "script_marketplace";
	}

	protected ScriptBean getScriptBean() {
		return (ScriptBean) ((NamedBean) bean).getBean();
	}

	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException {
		// A null marketplace id is treated as empty.
		initialValue = StringUtils.checkString(getScriptBean().getMarketplaceId(), "");
		fmSelect =
			new FormMapping(
				url,
				getSelectBeanString(),
				nextSequence,
				new String[] {
					"sel_script_mkt_name",
					"sel_script_mkt_id"});
		// This list offers no edit, view or new links.
		fmEdit = null;
		fmView = null;
		fmNew = null;

		String[][] res = null;
		try
		{
			res = QueryExec.mktList(ctx);
		}
		catch (Exception e){}
		
		// Each row's column 0 becomes the value and column 1 the text; for example, a row {"7",
		// "Main"} posts 7 and shows Main.
		int nbComp = res.length; 
		String values[] = new String[nbComp];
		String texts[] = new String[nbComp];
		for( int j=0; j < nbComp ; j++)
		{ 
			values[j] = res[j][0];
			texts[j] = res[j][1];
		}

		selectTxts = texts ;
		selectValues = values;

		return super.getCurrent(request);
	}

	public StringBuffer getAfter() {
		return new StringBuffer(
			"<table><tr><td>"
				+ getAfterMsg(bean.getType(), getScriptBean().getMarketplaceName())
				+ "</td></tr></table>\n");
	}

	public void doSelect(HttpServletRequest request) throws AustinException 
	{
		setRequest(request);
		// A missing parameter becomes "", which Integer.parseInt rejects with
		// NumberFormatException, as it does any non-numeric value.
		int sMarketplaceId = Integer.parseInt(StringUtils.checkString(
													request.getParameter("sel_script_mkt_id"), ""));
		getScriptBean().setMarketplaceId(ctx, sMarketplaceId);
	}
}
