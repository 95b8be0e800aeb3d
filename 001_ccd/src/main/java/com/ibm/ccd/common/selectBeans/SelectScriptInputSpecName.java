/*
 * Drop-down select bean for choosing the input parameters spec of a script. getCurrent lists the
 * current company's script-input specs from a query. When the script's type does not require
 * parameters, it puts a "none" entry with value -1 first. It offers edit and new links to the spec
 * tree page, and makes the list view-only for users without script create/modify permission.
 * doSelect converts the posted id and stores it on the script bean through the context. getAfter
 * shows the selected spec name, HTML-escaped.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.NamedBean;
import com.ibm.ccd.common.austinBeans.ScriptBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Selects an input parameters spec to be used by a script
 */
public class SelectScriptInputSpecName extends DropDownSelectBean {
	public static final String copyright = "Licensed Material - Property of Example Vendor"
			+" , 5724-I68. Copyright Example Vendor 2000, 2007"
			+" - All Rights Reserved."
			+" US Government Users Restricted"
			+" Rights - Use, duplication or disclosure"
			+" restricted by GSA ADP Schedule"
			+" Contract with Example Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectScriptInputSpecName.java#1 $";

	private static final String cvsTagName = "$Name$";

	/**
	 * Constructor.
	 */
	public SelectScriptInputSpecName(AustinContext ctx, ScriptBean scriptBean) 
	{
		super(ctx, new NamedBean(scriptBean, AvailableBeanTypes.TYPE_INPUT_PARAMETERS_SPEC, ""));
		prefix = "script_params_specname";
	}

	/**
	 * Returns the bean used to generate the select bean.
	 */
	protected ScriptBean getScriptBean() {

		return (ScriptBean) ((NamedBean)bean).getBean(); 
	}

	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException 
	{
		// Preselects the spec id already stored on the script.
		initialValue = getScriptBean().getInputSpecId();
		// Users without script create/modify permission can see the list but cannot change it.
		viewOnly = !ctx.getSecurityContext().hasAccess(ObjectActionInfo.Script__create_modify_scripts);
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
									new String[] { "sel_script_input_spec_name", "sel_script_input_spec_id" });
		// The edit link sends the selected spec id as "specid" to the spec tree page.
		fmEdit = new FormMapping(	Tools.getURL(ctx, ResourceList.PAGE_OBJ_SPEC_TREE),"edit",1, 
										new String[] {"", "specid"});
		// The new link opens the spec tree with action "new_with_type" and passes the script-input
		// spec type as a hidden spec_type field.
		fmNew = new FormMapping(	Tools.getURL(ctx, ResourceList.PAGE_OBJ_SPEC_TREE),"new_with_type",1, null,
								"<input type=hidden name=spec_type value='" + 
								SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM.db + "'>");

		String specType = "";
		ScriptTypeEnum.getEnumFromIntValue(getScriptBean().getScriptType());
		
		// Each row holds the spec id in column 0 and the spec name in column 1, as the loop below
		// reads them.
		String[][] res = QueryExec.getSpecsByCompanyAndType(   ctx, 
	                                                        ctx.getCompanyId(), 
	                                                        -2,
	                                                        "TYPE", 
	                                                        SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM.db);

		// When the none entry is present, every spec shifts down one slot. With 3 specs and a type
		// that does not require parameters there are 4 entries: none at 0 and the specs at 1 to 3.
		// If the type requires parameters there are exactly 3, at 0 to 2.
		boolean bWithNone = !getScriptBean().scriptTypeRequiresParams();
		selectTxts = new String[res.length + (bWithNone ? 1 : 0)];
		selectValues = new String[res.length + (bWithNone ? 1 : 0)];

		if (bWithNone)
		{
			selectTxts[0] = ctx.getMessage(ResourceList.SELECTBEANS_INFO_NONE).toString();
			// -1 is the value posted when no spec is chosen.
			selectValues[0] = "-1";
		}
		
		for (int i=0; i < res.length; i++){
			selectTxts[i + (bWithNone ? 1 : 0)] = res[i][1];
			selectValues[i + (bWithNone ? 1 : 0)] = res[i][0];
		}

		return super.getCurrent(request);
	}
	
	public StringBuffer getAfter() {
		// The spec name is HTML-escaped before it goes into the message and the table.
		return new StringBuffer("<table><tr><td>"
			+ ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECTED_INPUT_PARAMETERS_SPEC,
								new Object[]{StringUtils.escapeForHTML(getScriptBean().getInputSpecName())})
			+ "</td></tr></table>\n");
	}

	public void doSelect(HttpServletRequest request) throws AustinException 
	{
		setRequest(request);
		// The posted id goes through Checks.checkSpecId and is then set with the context-taking
		// setter; choosing the none entry posts -1.
		int sInputSpecId = Checks.checkSpecId(request.getParameter("sel_script_input_spec_id"));
		getScriptBean().setInputSpecId(ctx, sInputSpecId);
	}
}
