/*
 * Negative Integer markers kept apart from ordinary level values.
 */
package com.ibm.ccd.serialized.interfaces;

public interface ISimplePredicate {

	public final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	/**
	 * Each marker is a distinct object made with new Integer. Compare with equals, not ==, because
	 * an autoboxed -100 from elsewhere is a different object.
	 */
	public static final Integer LEVEL_ALL = new Integer(-100);
	public static final Integer SUBTREE = new Integer(-101);
	public static final Integer NOSUBTREE = new Integer(-102);
	public static final Integer UNASSIGNED = new Integer(-103);
	public static final Integer NOUNASSIGNED = new Integer(-104);
}
