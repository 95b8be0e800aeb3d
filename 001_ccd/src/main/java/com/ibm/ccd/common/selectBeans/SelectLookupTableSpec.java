/*
 * Presents a drop-down of the current company's lookup-table specs and stores the chosen spec id
 * on the LookupTableBean. getCurrent fetches rows through QueryExec.getSpecsByCompanyAndType,
 * filtered to the lookup spec type, and splits them into names for text and ids for values. It
 * passes extra markup to the inherited renderer so links calling the page functions new_spec() and
 * edit_spec() sit beside the list. With no specs, it shows a notice with only the new link.
 * doSelect writes the posted id to the bean, and getAfter resolves that id through
 * GenCtgSpcSpecificationTable to show the spec's name. The two constructors differ only in passing
 * a display name to the superclass.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.LookupTableBean;
import com.ibm.ccd.common.austinBeans.NamedBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSpcSpecification;
import com.ibm.ccd.common.gendb.GenCtgSpcSpecificationTable;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectLookupTableSpec extends DropDownSelectBean
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader =  "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectLookupTableSpec.java#1 $";
	private static final String cvsTagName =  "$Name$";


	public SelectLookupTableSpec(AustinContext ctx, LookupTableBean lkpBean) {
		// The NamedBean wrapper lets getLookupTableBean cast back to the LookupTableBean, so bean
		// must keep that shape.
		super(ctx, new NamedBean(lkpBean, AvailableBeanTypes.TYPE_SPEC, ""));
		prefix="lookup_table_spec";
	}

	public SelectLookupTableSpec(AustinContext ctx, LookupTableBean lkpBean, String dispname) {
		super(ctx, new NamedBean(lkpBean, AvailableBeanTypes.TYPE_SPEC, ""), dispname);
		prefix="lookup_table_spec";
	}

	protected LookupTableBean getLookupTableBean() {
		return (LookupTableBean)((NamedBean)bean).getBean();
	}

	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

		// The bean's spec is preselected, or "-1" when checkString falls back to its default.
		initialValue = StringUtils.checkString(getLookupTableBean().getLkpSpec(), "-1");

		// The second name, "sel_lookup_table_spec", is the parameter doSelect reads back.
		fmSelect = new FormMapping(
			url,
            getSelectBeanString(),
            nextSequence,
            new String[] { "sel_lookup_table_spec_name" , "sel_lookup_table_spec" });

		fmEdit = null;
		fmView = null;
		fmNew = null;
		
		String[][] specs =
			QueryExec.getSpecsByCompanyAndType(ctx, ctx.getCompanyId(), -2, SpecAttributeEnum.TYPE_ENUM.db, SpecTypeEnum.LKP_SPEC_ENUM.db);		

		// each row: [0] spec id, [1] spec name
		String[] tempTxts = new String[specs.length];
		String[] tempValues = new String[specs.length];
		// Column 1 becomes the visible text and column 0 the submitted value, so a row ["12",
		// "Colors"] shows "Colors" and posts "12".
		for(int i = 0; i < specs.length; i ++) {
			tempTxts[i] = specs[i][1];
			tempValues[i] = specs[i][0];
		}
		selectTxts = tempTxts;
		selectValues = tempValues;

        StringBuffer s;
        // With no specs there is nothing to select, so only a notice and a new-spec link are
        // rendered. That link lets the user create the first spec.
        if(selectValues == null || selectValues.length == 0)
        {
        	s = new StringBuffer();
        	s.append((new StringBuffer("<table border=0><tr><td><td nowrap>")).append(
        		ctx.getMessage(ResourceList.LOOKUP_INFO_NO_SPECS_AVAILABLE).toString()).append(
        		"&nbsp;&nbsp;<a href='' onclick='new_spec(); return false'>" ).append(
				ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON).toString()).append(
					"</a></td><td width=100% ></td></td></tr></table>").toString());
         } else
         {
         	// The two-argument getCurrent receives a table cell holding the new and edit links,
         	// appended to the inherited drop-down output.
         	s = super.getCurrent(request, new StringBuffer(
				"<td>&nbsp;&nbsp;<a href='' onclick='new_spec(); return false'>" ).append(
				ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON).toString()).append(
					"</a>&nbsp;&nbsp;").append(
				"<a href='' onclick='edit_spec(); return false'>" ).append(
				ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON).toString()).append(
					"</a></td>")
					.toString());
		}
        return s;	
	}

	public StringBuffer getAfter()
	{
		GenCtgSpcSpecification spec = null;
		try {
			// A lookup failure reported as AustinException leaves spec null, which selects the
			// "none selected" message below.
			spec = GenCtgSpcSpecificationTable.getById(ctx, Integer.parseInt(getLookupTableBean().getLkpSpec()));
		} catch (AustinException e) {
			System.out.println("blah");
		}
		// The spec name is HTML-escaped and passed as the argument of the localized "selected
		// spec" message.
		if(spec != null)
			return new StringBuffer(
				(new StringBuffer()).append("<table><tr><td>").append(
				ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECTED_SPEC, new Object[] {StringUtils.escapeForHTML(spec.getName()) })).append(
				"</td></tr></table>\n").toString());
		else
			return new StringBuffer(
				(new StringBuffer()).append("<table><tr><td>").append(
				ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECTED_SPEC, new Object[] { ctx.getMessage(ResourceList.SELECTBEANS_INFO_NONE_SELECTED) }))
					.append("</td></tr></table>\n").toString());
	}

	public void doSelect(HttpServletRequest request)
	throws AustinException
	{
		setRequest(request);
		String specId = StringUtils.checkString(request.getParameter("sel_lookup_table_spec"), "");
		// An absent parameter becomes "", which leaves the spec unset (-1), as getLkpSpec reads it.
		getLookupTableBean().setLkpSpec(StringUtils.checkInt(specId, -1));
	}
}
