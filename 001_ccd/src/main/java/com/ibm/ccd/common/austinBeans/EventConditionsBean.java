package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Given the value of a parameter - we may want to know what value was selected.
 * 
 */
public class EventConditionsBean implements INamed {
public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/EventConditionsBean.java#1 $";
	private static final String cvsTagName = "$Name:  $";
/**
 * Holds the id itself; getById stores it with no lookup, so the name is the raw id.
 */
public String cond;

public String getType() {
	return AvailableBeanTypes.TYPE_EVENT_CONDITIONS;
}


/** return a string name representation of the bean. */
public String getName() {
	// this case just return the id...
	return cond;
}

	
/**
 * Despite the name, this only records the id and loads nothing.
 */
public void getById(String id) {
	cond = id;
	
}

}
