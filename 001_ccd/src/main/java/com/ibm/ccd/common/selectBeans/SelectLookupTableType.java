/*
 * Presents the lookup table type as a drop-down and stores the chosen type's database value on the
 * LookupTableBean. Only one option exists, the single-string lookup type, so the selection is
 * effectively fixed. getAfter maps the stored database value back to its enum to print the
 * localized type name.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.LookupTableBean;
import com.ibm.ccd.common.austinBeans.NamedBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectLookupTableType extends DropDownSelectBean
{

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader =  "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectLookupTableType.java#1 $";
	private static final String cvsTagName =  "$Name$";


	public SelectLookupTableType(AustinContext ctx, LookupTableBean lkpBean) {
		// The NamedBean wrapper is what getLookupTableBean unwraps, so bean must stay a NamedBean
		// holding a LookupTableBean.
		super(ctx, new NamedBean(lkpBean, AvailableBeanTypes.TYPE_TYPE, ""));
		prefix="lookup_table_type";
	}

	protected LookupTableBean getLookupTableBean() {
		return (LookupTableBean)((NamedBean)bean).getBean();
	}

	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

		// When the bean has no type yet, the single-string type is preselected, which is also the
		// only option.
		initialValue = StringUtils.checkString(getLookupTableBean().getLkpType(), CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);

		// The second name, "sel_lookup_table_type", is the parameter doSelect reads back.
		fmSelect = new FormMapping(
			url,
            getSelectBeanString(),
            nextSequence,
            new String[] { "sel_lookup_table_type_name" , "sel_lookup_table_type" });

		fmEdit = null;
		fmView = null;
		fmNew = null;

		// The text and value arrays are index-aligned: the localized label at index 0 pairs with
		// the database value at index 0.
		selectTxts = new String[] {
			CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.toString(ctx)
		};

		selectValues = new String[] {
			CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db
		};

		return super.getCurrent(request);
	}

	public StringBuffer getAfter()
	{
		// getLkpType holds a database name. getEnumFromDbName turns it back into the enum, whose
		// toString(ctx) gives the localized label passed into the message.
		return new StringBuffer(
			(new StringBuffer())
				.append("<table><tr><td>")
				.append(ctx.getMessage(
					ResourceList.LOOKUP_INFO_SELECTED_TYPE, 
					new Object[] { CatalogAttributeEnum.getEnumFromDbName(getLookupTableBean().getLkpType()).toString(ctx) }))
				.append("</td></tr></table>\n")
				.toString());
	}

	public void doSelect(HttpServletRequest request)
	throws AustinException
	{
		setRequest(request);
		// An absent parameter is stored as "".
		String sType = StringUtils.checkString(request.getParameter("sel_lookup_table_type"), "");
		getLookupTableBean().setLkpType(sType);
	}
}
