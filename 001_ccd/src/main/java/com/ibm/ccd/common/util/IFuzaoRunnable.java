/*
 * FuzaoRunnableAdapter calls getRunnableName first, registers the current thread under that name,
 * and only then calls fuzaoRun; FuzaoThread implements both methods.
 */
package com.ibm.ccd.common.util;

/**
 *
 * An Austin Thread should implement this interface.
 *
 */
public interface IFuzaoRunnable {

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";
	
	public String getRunnableName();

	public void fuzaoRun();
}
