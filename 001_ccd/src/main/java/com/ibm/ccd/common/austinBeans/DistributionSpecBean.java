/*
 * Wraps a Distribution for two separate jobs. init builds a new in-memory Distribution from a
 * company id, name and type. getDistDropDown reads the distributions of a company and renders them
 * as a selection list. The two paths share no state, and the drop-down does not use the wrapped
 * Distribution.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.connectivity.common.Distribution;

public class DistributionSpecBean {
public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/DistributionSpecBean.java#1 $";
	private static final String cvsTagName = "$Name:  $";

/** private members. */
	private boolean isValid = false;
	private Distribution thisDist;

	/** initialize the wrapped distribution with the given company, name and type. */
	public void init(int eff_comp_id, String name, String type) {
		thisDist = new Distribution();
		thisDist.setCompanyId(eff_comp_id);
		thisDist.setName(name);
		thisDist.setType(type);
		isValid = true;
	}

	private String[][] getList(AustinContext ctx, int eff_comp_id) throws AustinException {
		Distribution[] list = Distribution.getByCompany(ctx, eff_comp_id);
		String[] names = new String[list.length];
		String[] ids = new String[list.length];
		// Both arrays are filled at the same index, so ids[i] and names[i] describe one
		// distribution. A company with distributions 4 "A" and 9 "B" yields {{"4","9"},{"A","B"}},
		// and a company with none yields two empty arrays.
		for (int i = 0; i < list.length; i++) {
			names[i] = new String(list[i].getName());
			ids[i] = Integer.toString(list[i].getDistributionId());
		}
		return (new String[][] { ids, names });
	}

	/** return the dist drop down for the distributions of the given company. */
        public String getDistDropDown(AustinContext ctx, int eff_comp_id, String selectName, String selectedStatus) throws AustinException {
		String[][] lists = getList(ctx, eff_comp_id);
		// Ids go in before names, matching the order in which getList returns them.
		return UtilBean.dropDown(ctx, selectName, lists[0], lists[1], selectedStatus, null);
	}
}
