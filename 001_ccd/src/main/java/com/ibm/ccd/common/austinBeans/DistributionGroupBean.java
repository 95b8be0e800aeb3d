/*
 * Holds the selection of distributions for a page. updateData stores a distribution id string and
 * a group string together, and the names string is kept separately through its own setter. Nothing
 * here parses or checks these strings, and getName returns the same literal label whatever has
 * been stored.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Distribution bean to hold the list of selected Distributions
 */

public class DistributionGroupBean implements INamed {
public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/DistributionGroupBean.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	private String distGrpAll;
	private String distAll;
	
	private String _names;

public String getType() {
	return AvailableBeanTypes.TYPE_DISTRIBUTION_GROUP;
}

	/** return a string name representation of the bean. */
public String getName() {
		
	return "Distribution";
}
	
public String getDistGrpsString()
	{
	return distGrpAll;
	}

public String getDistsString()
	{
	return distAll;
	}

public void updateData(String id, String grp)
	{
	// Both values are replaced in one call, so the id and group strings always come from the same
	// caller.
	distAll = id;
	distGrpAll = grp;
	}
	
public String getNames() {
	return _names;
}

public void setNames(String names) {
	_names = names;
}

}
