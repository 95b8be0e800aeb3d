/*
 * Offers a two-option drop-down for how a new lookup table gets its data: create it empty (value
 * "0") or import data from a file (value "1"). doSelect stores the chosen value on the
 * LookupTableBean as its input type, and getAfter echoes that value back. The option arrays are
 * rebuilt on each getCurrent call before it delegates to the inherited drop-down rendering.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.LookupTableBean;
import com.ibm.ccd.common.austinBeans.NamedBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectLookupTableInputType extends DropDownSelectBean
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader =  "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectLookupTableInputType.java#1 $";
	private static final String cvsTagName =  "$Name$";


	public SelectLookupTableInputType(AustinContext ctx, LookupTableBean lkpBean) {
		super(ctx, new NamedBean(lkpBean, "input type", ""));
		prefix="lookup_table_input_type";
	}

	protected LookupTableBean getLookupTableBean() {
		return (LookupTableBean)((NamedBean)bean).getBean();
	}

	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

		// "0" preselects the first option, the empty table.
		initialValue = "0";

		// The second name, "sel_lookup_table_input_type_value", is the parameter doSelect reads
		// back.
		fmSelect = new FormMapping(
			url,
            getSelectBeanString(),
            nextSequence,
            new String[] { "sel_lookup_table_input_type" , "sel_lookup_table_input_type_value" });

		fmEdit = null;
		fmView = null;
		fmNew = null;

		String[] asValues = new String[2];
		String[] asTxts = new String[2];

		// The loop index doubles as the option value. For i = 1, the value is "1" and the text is
		// the import-from-file message. The arrays have length 2, so the two switch cases cover
		// every index.
		for(int i = 0; i < asValues.length; i++) {
			asValues[i] = "" + i;
			switch(i) {
				case 0:
					asTxts[i] = ctx.getMessage(ResourceList.LOOKUP_INFO_CREATE_EMPTY_TABLE).toString();
					break;
				case 1:
					asTxts[i] = ctx.getMessage(ResourceList.LOOKUP_INFO_IMPORT_DATA_FROM_FILE).toString();
					break;
			}
		}

		selectTxts = asTxts;
		selectValues = asValues;
		return super.getCurrent(request);
	}

	public StringBuffer getAfter() {
		// getAfter shows the raw stored value (such as "0" or "1"), HTML-escaped, not the
		// localized option text.
		String inputType = getLookupTableBean().getLkpInputType();
		return new StringBuffer(
			(new StringBuffer())
				.append("<table><tr><td>")
				.append(ctx.getMessage(ResourceList.LOOKUP_INFO_SELECTED_INPUT_TYPE).toString())
				.append(": <b>")
				.append(inputType == null ? null : StringUtils.escapeForHTML(inputType))
				.append("</b>.</td></tr></table>\n")
				.toString());
	}

	public void doSelect(HttpServletRequest request) throws AustinException
	{
		setRequest(request);
		// An absent parameter is stored as "".
		String sInput = StringUtils.checkString(request.getParameter("sel_lookup_table_input_type_value"), "");
		getLookupTableBean().setLkpInputType(sInput);
	}
}
