package com.ibm.ccd.common.fastcollections;

/**
 * An iterator interface for getting all elements in a FastIntHashSet.
 * 
 */


public interface FastIntIterator {
	/**
	 * Copyright notice.
	 */
	public String copyright =
	  "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. " +
	  "2000, 2007 - All Rights Reserved. " +
	  "US Government Users Restricted Rights - " +
	  "Use, duplication or disclosure restricted by " +
	  "GSA ADP Schedule Contract with IBM Corp.";
     
	/**
	 * Goes to next element in the list.
	 * Note, the first call to next sets the iterator to the first element.
	 *
	 * @return The primitive int value of the Set at this position in the set.
	 */

	public int next();


	/**
	 * Checks to see if there is an element one after the current position.
	 *
	 * @return True is there is an element after the current position false if not.
	 */
	public boolean hasNext();

	/**
	 * Removes the element at the current iterator position.
	 */
	public void remove();
}
