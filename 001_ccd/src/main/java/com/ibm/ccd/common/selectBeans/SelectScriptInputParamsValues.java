/*
 * Drop-down select bean listing the input parameter documents a script can use, with links to edit
 * the chosen document or create a new one. getCurrent fills the list from the bean's document
 * paths. Each entry shows the name part of a path and posts the full path as params_doc_path.
 * doSelect reads that path back but stores only its name part on the bean. The edit and new links
 * post to the input-params edit page with the input spec id; the new link also passes the document
 * directory.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.InputParamsDocBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Allows to select the input parameter document of a script
 */
public class SelectScriptInputParamsValues extends DropDownSelectBean {
	public static final String copyright = "Licensed Material - Property of Example Vendor"
			+" , 5724-I68. Copyright Example Vendor 2000, 2007"
			+" - All Rights Reserved."
			+" US Government Users Restricted"
			+" Rights - Use, duplication or disclosure"
			+" restricted by GSA ADP Schedule"
			+" Contract with Example Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectScriptInputParamsValues.java#1 $";

	private static final String cvsTagName = "$Name$";
	public static final String PARAMS_DOC_PATH = "params_doc_path";
	public static final String INPUT_SPEC_ID = "input_spec_id";
	public static final String EDIT = "edit";
	public static final String NEW = "new";

	/**
	 * Constructor.
	 */
	public SelectScriptInputParamsValues(AustinContext ctx, InputParamsDocBean docBean) 
	{
		super(ctx, docBean);
		prefix = "script_input_params";
	}

	/**
	 * Returns the bean used to generate the select bean.
	 */
	public InputParamsDocBean getBean() 
	{
		return (InputParamsDocBean) bean;
	}

	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException 
	{
		String sEditURL = Tools.getURL(ctx, ResourceList.PAGE_OBJ_EDIT_INPUT_PARAMS);

		// Preselects the bean's current path; a null path is treated as empty.
		initialValue = StringUtils.checkString(getBean().getPath(), "");
		// Keeps entries in the order getInputParamsDocPaths returns them.
		sort = false;
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
									new String[] { "", PARAMS_DOC_PATH });
		// The edit link sends the selected path as params_doc_path, plus a hidden input_spec_id
		// field.
		fmEdit = new FormMapping(	sEditURL, EDIT, 2, 
								new String[] { "", PARAMS_DOC_PATH },
								"<input type=hidden name=" + INPUT_SPEC_ID + " value='"
								+ getBean().getInputSpecId() + "'>");
		// The new link sends no selected value; the document directory and the spec id go as
		// hidden fields.
		fmNew = new FormMapping(	sEditURL, NEW, 1, null,
								"<input type=hidden name=" + PARAMS_DOC_PATH + " value='"
								+ getBean().getDir() + "'>"
								+ "<input type=hidden name=" + INPUT_SPEC_ID + " value='"
								+ getBean().getInputSpecId() + "'>"
								);

		// Display texts and values are parallel arrays: entry i shows the name part of path i and
		// posts the whole path i.
		String[] asPaths = getBean().getInputParamsDocPaths(ctx);
		String[] asDisplayNames = new String[asPaths.length]; 
		for (int i=0; i< asDisplayNames.length; i++)
		{
			asDisplayNames[i] = StringUtils.getNameFromPath(asPaths[i]);
		}
		selectTxts = asDisplayNames;
		selectValues = asPaths;
		return super.getCurrent(request);
	}

	public void doSelect(HttpServletRequest request) throws AustinException 
	{
		setRequest(request);
		// An absent parameter becomes "", and the name taken from it is still stored.
		String sPath = StringUtils.checkString(
									request.getParameter(PARAMS_DOC_PATH), "");
		getBean().setName(StringUtils.getNameFromPath(sPath));
	}
}
