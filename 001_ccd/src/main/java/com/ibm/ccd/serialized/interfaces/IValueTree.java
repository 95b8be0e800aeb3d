package com.ibm.ccd.serialized.interfaces;

import com.ibm.ccd.serialized.common.PosPath;

/**
 * Read access to values by position path.
 */
public interface IValueTree {
	public final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	/**
	 * Children ids within the level range from startingLevel to endingLevel.
	 */
	public int[] getChildrenIds(PosPath pp, int startingLevel, int endingLevel);

	public Object get(PosPath pp);
}
