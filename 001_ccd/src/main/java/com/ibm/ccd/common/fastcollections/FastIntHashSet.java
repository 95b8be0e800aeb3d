package com.ibm.ccd.common.fastcollections;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An implementation of a Set container that provides very fast access. 
 * 
 */



public class FastIntHashSet  {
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
	 * Each slot is the head of a singly linked chain; new keys are pushed at the head, so chain
	 * order is newest first.
	 */
	FastIntHashSetItem[] table;
	/** Value that is returned in case no matching entry is found. */
	public static final int NOT_FOUND = Integer.MIN_VALUE;

	/** Number of HashMap entries in this class by default. */
	public static final int INITIAL_TABLESIZE = 17;

	int tableSize = INITIAL_TABLESIZE;
    
	/** If resizeable was set false, the the hash will never resize */
	public boolean resizeable = true;
    
	/** Set to true if you want status traces to be written to System.out */
	public boolean debug = false;

	/** HashCode of this set */
	int mapHashCode = 0;

	/** Number of elements in this set */
	protected int elements = 0;

	/**
	 * Constructs a new FastIntHashSet.
	 */
	public FastIntHashSet() {
		super();
		table = new FastIntHashSetItem[tableSize];
	}

	/**
	 * Constructs a FastIntHashSet with a specified initial capacity.
	 *
	 * @param x Number of entries the hash should be equipped with (until it has to resize).
	 */
	public FastIntHashSet(int x) {
		super();
		if (x == 0)
		{
			x = 1;
		}
		// Negative sizes are not rejected here and fail when the array is created.
		tableSize = x;
		table = new FastIntHashSetItem[tableSize];
	}

	/**
	 * Adds a single int value to the Set
	 *
	 * @param key the int value to add
	 */
	public void add(final int key) {
		int itemHash = getIntHashCode(key);

		FastIntHashSetItem currentItem = table[itemHash];
		while (currentItem != null) {
			if (currentItem.key == key) {
				// value is there already
				return;
			}
			currentItem = currentItem.next;
		}

		// Reaching this point means the key was not found in its chain, so each key is stored at
		// most once and elements counts distinct keys.
		table[itemHash]= new FastIntHashSetItem(key, table[itemHash]);
		elements++;
		// The hash is a plain sum of keys and may overflow and wrap; different sets can share it,
		// and the iterators use it only as a change check.
		mapHashCode += key;
		if (resizeable && elements>tableSize) {
			// Growth happens once elements exceed the slot count, e.g. the 18th key on 17 slots
			// grows the table to 51.
			resizeHash(tableSize * 3);
		}
	}

	private void resizeHash(int newSize) {
		long resizeStartTime = System.currentTimeMillis();
		FastIntHashSetItem[] newTable = new FastIntHashSetItem[newSize];
		int currentTableSize = tableSize;
		mapHashCode = 0;
		// tableSize must be updated before rehashing because getIntHashCode reads it to place each
		// item in the new table.
		tableSize = newSize;
		int i;
		for (i=0;i<currentTableSize;i++) {
			FastIntHashSetItem item = table[i];
			while (item != null) {
				int itemHash = getIntHashCode(item.key);
				// next is saved before relinking, since moving the item overwrites its next
				// pointer.
				FastIntHashSetItem nextItem = item.next;
				item.next = newTable[itemHash];
				newTable[itemHash] = item;
				mapHashCode += item.key;
				item = nextItem; 
			}
		}
		table = newTable;
		if (debug)
			System.out.println("Resizing hash to size " + newSize + " (" + (System.currentTimeMillis()-resizeStartTime) + ")" );
	}

	/**
	 * Resize the hash to the lowest value that works without changing
	 * its performance signature.
	 */
	public void compact() {
		// Also shrinks the table; e.g. 100 elements give 102 + 5 = 107 slots. With 0 elements it
		// still yields 5, so the table never gets zero slots.
		resizeHash((int)(elements*1.02 + 5));
	}

	/**
	 * Checks if a specified value is already in the Set.
	 *
	 * @param targetKey The value that we check to see if it is contained within the Set.
	 * @return true of targetKey was found in the Set, false if not.
	 */
	public boolean contains(final int targetKey) {
		FastIntHashSetItem currentItem = table[getIntHashCode(targetKey)];
		while (currentItem != null) {
			if (currentItem.key == targetKey) {
				// found a match
				return true;
			}
			currentItem = currentItem.next;
		}
		return false;
	}

	/**
	 * Removes an element from the set.
	 *
	 * @param targetKey The primitive int value that we will remove from the set
	 * @return Actual value that remove removed. NOT_FOUND if the value is not found.
	 */
	public int remove(final int targetKey) {
		int hashCode = getIntHashCode(targetKey);

		FastIntHashSetItem previousItem = null;
		FastIntHashSetItem currentItem = table[hashCode];
		if (currentItem == null) {
			// key not found
			return NOT_FOUND;
		}

		if (currentItem != null && currentItem.key == targetKey) {
			// found entry at head of chain
			table[hashCode] = currentItem.next;
			elements--;
			mapHashCode -= targetKey;
			return currentItem.key;
		}

		previousItem = table[hashCode];
		currentItem = previousItem.next;
		while (currentItem != null) {
			if (currentItem.key == targetKey) {
				// found entry, skip it and jump out
				previousItem.next = currentItem.next;
				elements--;
				mapHashCode -= targetKey;
				return currentItem.key;
			}
			previousItem = currentItem;
			currentItem = currentItem.next;
		}
		return NOT_FOUND;
	}

	/**
	 * Returns the number elements in the set.
	 *
	 * @return Number of elements in this map
	 */
	public int size() {
		return elements;
	}

	/**
	 * Returns all values in native int format.
	 *
	 * @return int[] containing the elements of the set.
	 */
	public int[] toNativeArray() {
		// The array is exactly elements long, so the count must match the chains or this overflows
		// or leaves trailing zeros.
		int[] keys = new int[elements];
		int element = 0;
		for (int i=0;i<tableSize;i++) {
			FastIntHashSetItem currentItem = table[i];
			while (currentItem != null) {
				keys[element++] = currentItem.key;
				currentItem = currentItem.next;
			}
		}
		return keys;
	}

	/** Returns the bucket index for the supplied int value */
	private int getIntHashCode(int key) {
		// Negating the remainder keeps the index in 0..tableSize-1 for negative keys, e.g. -20 %
		// 17 = -3 gives 3. Integer.MIN_VALUE stays nonnegative because the remainder is taken
		// before negating.
		if (key > 0)
			return  key % tableSize;
		// key is <= 0
		return  -( key % tableSize);
	}

	/** Returns the id (not an unique ID) for this map */
	public int hashCode() {
		return mapHashCode;
	}

	/** Allows this class to be used together with the real Java
	 * collectiosn API for converting to a real Set or iteration.
	 * @param collection Any Collection that should contain only
	 * Integer objects.
	 */
	public void addAll(Collection collection) {
		Iterator iter = collection.iterator();
		while (iter.hasNext()) {
			Object o = iter.next();			 
			// Stops at the first non-Integer; values added before it stay in the set.
			if (o instanceof Integer)
				add(((Integer) o).intValue() );
			else
				throw new RuntimeException("FastIntIntHashSet.addAll invoked with a set that has something other than Integers in it");
		}
	}

	/** Adds all unique elements from the supplied set to this set
	 * @param collection Another FastIntHashSet object.
	 */
	public void addAll(FastIntHashSet collection) {
		FastIntIterator iter = collection.iterator();
		while (iter.hasNext()) {
			int o = iter.next();			 
			add(o);
		}
	}

	/**
	 * Allows you to iterate the set elements.
	 */
	public class  FastIntSetIterator implements FastIntIterator {
		int element;
		int elements;
		FastIntHashSetItem item;
		int tableSize;
		int hashCode;
		FastIntHashSet hashSet;
		private int retrievedVal;

		FastIntSetIterator(FastIntHashSet set) {
			hashSet = set;
			// Snapshots the count and sum so next() can detect changes made through the set after
			// creation.
			elements = hashSet.elements;
			tableSize = hashSet.tableSize;
			hashCode = hashSet.mapHashCode;
			element = 0;
			item = hashSet.table[0];
			if (item == null) {
				// Moves to the first non-empty slot so hasNext() is correct from the start.
				progress();
			}
		}

		private void progress() {
			if (item != null)
				item = item.next;
			// Scans forward only up to the last slot index; item stays null once every later slot
			// is empty.
			while (element < tableSize-1 && item == null) {
				item = hashSet.table[++element];
			}
		}

		/** Retrieves next item in the set.
		 * @return Next integer in the set.
		 * @throws ConcurrentModificationException If set was modified
		 * after this iterator was created. 
		 */
		public int next() throws ConcurrentModificationException {
			if (elements != hashSet.elements || hashCode != hashSet.mapHashCode)
				throw new ConcurrentModificationException();

			if (element >= tableSize-1 && item == null)
				throw new NoSuchElementException();

			retrievedVal = item.key;
			progress();
			return retrievedVal;
		}
		/** Returns true if set has more elements.*/
		public boolean hasNext() {
			return (item!=null);
		}
		/** Removes the item previously* retrieved from the iterator from the set.*/
		public void remove() {
			if (elements != hashSet.elements || hashCode != hashSet.mapHashCode) {
				// A stale iterator silently does nothing here instead of throwing.
				return;
			}
			hashSet.remove(retrievedVal);
			// Refreshes the snapshot so this iterator's own removal does not trip the change check
			// in next().
			elements = hashSet.elements;
			hashCode = hashSet.mapHashCode;
		}
	}

	/** Returns an iterator for iterating over all values of the set.*/
	public FastIntIterator iterator() {
		return new FastIntSetIterator(this);
	}
}
