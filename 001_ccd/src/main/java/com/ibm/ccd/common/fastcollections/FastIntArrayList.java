package com.ibm.ccd.common.fastcollections;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An implementation of a resizeable array list to facilitate very fast
 *  access given an integer index as a key. 
 * 
 */



public class FastIntArrayList  {
	/**
	 * Copyright notice.
	 */
	public static final String copyright =
	  "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. " +
	  "2000, 2007 - All Rights Reserved. " +
	  "US Government Users Restricted Rights - " +
	  "Use, duplication or disclosure restricted by " +
	  "GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Holds boxed Integer objects only; every accessor casts back to Integer, so anything else
	 * placed here would fail with a ClassCastException on read.
	 */
	private java.util.ArrayList list;

	/**
	 * Constructs a new FastIntArrayList. 
	 */
	public FastIntArrayList() {
		super();		
		list = new ArrayList();
	}

	/** 
	 * Constructor to allow initial list size to be set in the constructor. 
	 * 
	 * @param n an integer value for the initial size of the list.
	 */
	public FastIntArrayList(int n) {
		super();
		// n only sets the backing capacity; size() is still 0 until values are added, so get(0)
		// right after this constructor throws.
		list = new ArrayList(n);
	} 

	/** 
	 * Constructs a new FastIntArrayList with the values of aInts as the initial entries
	 * 
	 * @param aInts Integer array containing values which will be initial entries in
	 * the list.
	 */
	public FastIntArrayList(final int[] aInts) {
		super();
		// Presizing to the array length avoids regrowth while copying; a null array throws
		// NullPointerException here before any copy.
		list = new ArrayList(aInts.length);
		add(aInts);
	} 

	/** 
	 * Method add
	 * Adds the entries contained in aInts to the existing list.
	 * 
	 * @param aInts Integer array containing values to be added to the list.
	 */
	public void add(final int[] aInts) {
		for(int i=0; i<aInts.length; i++) { 
			list.add(new Integer(aInts[i]));
		}
	}

	/** 
	 * Method add
	 * Adds a single int entry to the list. Every call will result in the list
	 * growing by one entry.
	 *
	 * @param value The int value to add to the list.
	 */
	public void add(final int value) {
		list.add(new Integer(value));
	}
    

	/**
	 * Method contains.
	 * Returns true if i is in the array. 
	 * @param i The int value to check if it is in the array.
	 * 
	 * @return true if the value is in the array, false if not.
	 */
	public boolean contains(final int i) {
		// Equality is by Integer value, so this is a linear scan of the whole list, not a keyed
		// lookup.
		return list.contains(new Integer(i));
	}


    
	/** 
	 * Method get.
	 * Returns the value associated at the given int index.
	 * @param index int value index in the list to get.
	 * 
	 * @return int value at the given index
	 */
	public int get(final int index) {
		// Throws IndexOutOfBoundsException for an index below 0 or at or above size(), with no
		// sentinel value.
		return ((Integer)list.get(index)).intValue();
	}

	/** 
	 * Method toNativeArray.
	 * Returns a straight int array of all values in the list.
	 * 
	 * @return int[] containing all values currently in the list.
	 */
	public int[] toNativeArray() {
		int size = list.size();
		int[] aInts = new int[size];
		for(int i=0; i<size; i++) {
			aInts[i] = ((Integer)list.get(i)).intValue();
		}
		return aInts;
	}


	/** 
	 * Method sort.
	 * Sorts the array contents from lowest to highest.
	 */
	public void sort() { 
		// Uses the natural Integer order, so negative values come first, e.g. [3, -1, 2] becomes
		// [-1, 2, 3].
		Collections.sort(list);
	}

	/**
	 * Method indexOf
	 * Returns the list index of the supplied value.
	 * 
	 * @param value The int value to look for in the array.
	 * @return int index for where the value is found or -1 for not found.
	 */
	public int indexOf(int value){
		// Returns the first matching position, so with duplicates later copies are never reported.
		return list.indexOf(new Integer(value));
	}

	/**
	 * Method size. 
	 * Returns the number of entries in the list.
	 * 
	 * @return int number of entries in this list.
	 */
	public int size(){
		return list.size();
	}

	/**
	 * Method remove. 
	 * Removes a single element in the array at the given index. This will cause all entries 
	 * higher than the index to shift down one place. The removed value is returned.
	 * 
	 * @param index The int value representing the index in the array to remove.
	 * 
	 * @return The int value of the item that was removed from the array.
	 */
	public int remove(int index) {
		// Takes an int index, not a value; remove(5) drops the sixth entry, not the value 5.
		return ((Integer)list.remove(index)).intValue();
	}

	/**
	 * Method toString
	 * Creates a String representation of this array.
	 * 
	 * @return String containing a String representation of this array. 
	 */
	public String toString(){
		return list + "";
	}

}
