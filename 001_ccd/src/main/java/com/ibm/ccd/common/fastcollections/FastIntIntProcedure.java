package com.ibm.ccd.common.fastcollections;

/**
 * An interface that can be invoked for every entry in a
 * key, value pair. Useful when needing to move elements
 * from one collection to another.
 * 
 */


public interface FastIntIntProcedure {
	/**
	 * Copyright notice.
	 */
	public String copyright =
	  "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. " +
	  "2000, 2007 - All Rights Reserved. " +
	  "US Government Users Restricted Rights - " +
	  "Use, duplication or disclosure restricted by " +
	  "GSA ADP Schedule Contract with IBM Corp.";

	/** Method that will be invoked for every key and value pair.
	 * @param key Key in key, value pair. @param value
	 * Value in key, value pair.
	 */
	public boolean execute(int key, int value);
}
