/*
 * Stores one key and value of a FastIntIntHashMap as a node in a singly linked bucket chain; put
 * adds new pairs at the bucket head through the chaining constructor.
 */
package com.ibm.ccd.common.fastcollections;

/**
 * An implementation used in the map to store hash entries.
 * 
 */


class FastIntIntHashMapItem {
	/**
	 * Copyright notice.
	 */
	public static final String copyright =
	  "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. " +
	  "2000, 2007 - All Rights Reserved. " +
	  "US Government Users Restricted Rights - " +
	  "Use, duplication or disclosure restricted by " +
	  "GSA ADP Schedule Contract with IBM Corp.";

	int key;
	/**
	 * Put overwrites this in place for an existing key, and it refuses Integer.MIN_VALUE because
	 * get returns that for absent keys.
	 */
	int value;
	FastIntIntHashMapItem next;

	FastIntIntHashMapItem(int newkey, int newvalue) {
		key = newkey;
		value = newvalue;
		next = null;
	}
	FastIntIntHashMapItem(int newkey, int newvalue, FastIntIntHashMapItem chain) {
		key = newkey ;
		value = newvalue;
		next = chain;
	}
}
