/*
 * Exposes a percent-completed value as a getter and setter pair. Nothing here bounds the value, so
 * any range check is left to implementers.
 */
package com.ibm.ccd.common.util;

/**
 *
 * Reports the progress of a task as a percentage.
 *
 */
public interface IProgress {

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";
	
	public int getPercentCompleted();
	
	public void setPercentCompleted(int iCompleted);
}
