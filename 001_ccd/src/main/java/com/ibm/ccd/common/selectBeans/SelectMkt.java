/*
 * Lists marketplaces from QueryExec.mktList in a drop-down, where each result row holds an id at
 * index 0 and a name at index 1. doSelect stores both the posted name and the posted id on the
 * MktBean. Both local flags are fixed to false, so no empty first option is added and the row with
 * id 1 is left out.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.MktBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectMkt extends DropDownSelectBean {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader =  "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectMkt.java#1 $";
	private static final String cvsTagName =  "$Name$";

	public SelectMkt(AustinContext ctx, MktBean mkt) {
		super(ctx, mkt);
		prefix="marketplace";
	}

	public StringBuffer getCurrent(HttpServletRequest request)
	throws AustinException
	{
		fmSelect = new FormMapping(
			url,
            getSelectBeanString(),
            nextSequence,
            new String[] { "sel_mkt_name" , "sel_mkt_id"  });
		fmEdit = null;
		fmView = null;
		fmNew = null;
		// viewOnly is cleared on every render, so the drop-down is always selectable.
		viewOnly = false;

// Retrieve the marketplace list

		String[][] res = null;
		try {
			res = QueryExec.mktList(ctx);
		} catch(Exception e) {}
		int nbComp = res.length;
		boolean includeAustin = false;
		boolean emptySlot = false;
		// With both flags false, the size is nbComp - 1. For example, 5 rows, one of which has id
		// 1, fill 4 slots.
		String[] values = new String[nbComp + (emptySlot ? 1 : 0) - (includeAustin ? 0 : 1)];
		String[] texts = new String[nbComp + (emptySlot ? 1 : 0) - (includeAustin ? 0 : 1)];
		int i = 0;
		// Index i advances only when a slot is filled, so the kept entries stay packed from index
		// 0.
		if(emptySlot)
		{
			values[i] = "-1";
			texts[i++] = "";
		}
		@SuppressWarnings("unused")
		String optionStr = "";
		// company id 1 is skipped unless includeAustin is set
		for(int j = 0; j < nbComp; j++)
			if(includeAustin || Integer.parseInt(res[j][0]) != 1)
			{
				values[i] = res[j][0];
				texts[i++] = res[j][1];
			}

		selectTxts = texts;
		selectValues = values;
		return super.getCurrent(request);
	}

    public void doSelect(HttpServletRequest request)
    throws AustinException {
        setRequest(request);
        
        String mkt_name = StringUtils.checkString(request.getParameter("sel_mkt_name"), "");
        // The name and id are read as separate parameters, each defaulting to "" when absent.
        String mkt_id = StringUtils.checkString(request.getParameter("sel_mkt_id"), "");
        ((MktBean)bean).setName(mkt_name);
        ((MktBean)bean).setId(mkt_id);
    }
}
