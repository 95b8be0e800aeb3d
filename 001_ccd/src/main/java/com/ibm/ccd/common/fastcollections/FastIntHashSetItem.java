/*
 * Stores one int of a FastIntHashSet as a node in a singly linked bucket chain; add puts each new
 * node at the head of its bucket through the chaining constructor.
 */
package com.ibm.ccd.common.fastcollections;

/**
 * An entry in a bucket chain of a FastIntHashSet.
 * 
 */

class FastIntHashSetItem {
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
	 * Next node in the same bucket, or null at the chain's end; resizing relinks it.
	 */
	FastIntHashSetItem next;

	FastIntHashSetItem(int newkey) {
		key = newkey;
		next = null;
	}
	FastIntHashSetItem(int newkey, FastIntHashSetItem chain) {
		key = newkey ;
		next = chain;
	}
}
