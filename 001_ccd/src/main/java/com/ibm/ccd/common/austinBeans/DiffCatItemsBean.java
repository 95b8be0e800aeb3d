package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Given the value of a parameter - we may want to know what value was selected.
 * 
 */
public class DiffCatItemsBean implements INamed {
public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/DiffCatItemsBean.java#1 $";
	private static final String cvsTagName = "$Name:  $";
public String diff_option_names;

	public String diff_option_ids;
	private static final String type = AvailableBeanTypes.TYPE_DIFF_CAT_ITEMS;

	/** construct a new empty default beans. */
	public DiffCatItemsBean() {
		// Starts with both fields set to the literal "All", so getName never returns null on a
		// fresh bean.
		invalidate();
	}

	public String getType() {
		return type;
	}

	/** return a string name representation of the bean. */
	public String getName() {
		return diff_option_names;
	}

	/**
	 * Always true, since the fields are public and have no rule the bean can check.
	 */
	public boolean isValid() {
		return true;
	}

	/** reset to an empty default values. */
	public void invalidate() {
		// The name and id are both the untranslated "All"; the two fields are kept as parallel
		// strings and should change together.
		diff_option_names = "All";
		diff_option_ids = "All";
	}
	
}
