package com.ibm.ccd.serialized.interfaces;

import com.ibm.ccd.serialized.common.PosPath;

/**
 * Read access to values by position path.
 */
public interface IValueTree {
	public final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	/**
	 * Children ids of the node that pp leads to.
	 */
	public int[] getChildrenIds(PosPath pp, int posPathDepth, int endingLevel);

	public Object get(PosPath pp);
}
