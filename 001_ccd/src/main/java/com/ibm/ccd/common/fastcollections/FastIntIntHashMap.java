package com.ibm.ccd.common.fastcollections;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/**
 * An implementation of a Map container that provides very fast
 * access for int keys and int values without using wrapper objects.
 * 
 */



public class FastIntIntHashMap  {
	/**
	 * Copyright notice.
	 */
	public static final String copyright =
	  "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. " +
	  "2000, 2007 - All Rights Reserved. " +
	  "US Government Users Restricted Rights - " +
	  "Use, duplication or disclosure restricted by " +
	  "GSA ADP Schedule Contract with IBM Corp.";

	FastIntIntHashMapItem[] table;
	/** Value that is returned in case no matching entry is found. */
	public static final int NOT_FOUND = Integer.MIN_VALUE;

	/** Default for number of hash entries. */
	public static final int INITIAL_TABLESIZE = 17;
	
	int tableSize = INITIAL_TABLESIZE;
    
	/** If resizeable was set false, the hash will never resize */
	public boolean resizeable = true;

	/** Set to true if you want status traces to be written to System.out */
	public boolean debug = false;

	private int mapHashCode = 0;

	/** Number of elements in this map */
	protected int elements = 0;

	/**
	 * Constructs a new empty map with default settings.
	 */
	public FastIntIntHashMap() {
		table = new FastIntIntHashMapItem[tableSize];
	}

	/**
	 * Constructs a map with a specific capacity.
	 * The map will not perform resize as long as the number of entries
	 * is not more than 'x'.
	 *
	 *
	 * @param x Number of entries the map should be equipped with (until it has to resize).
	 */
	public FastIntIntHashMap(int x) {
		if (x == 0)
		{
			x = 1;
		}
		// Negative sizes are not rejected here and fail when the array is created.
		tableSize = x;
		table = new FastIntIntHashMapItem[tableSize];
	}

	/**
	 * Clones an existing map.
	 *
	 * @parameter original The map that we will clone.
	 */
	public FastIntIntHashMap(FastIntIntHashMap original) {
		tableSize = original.tableSize;
		// Only the table size is copied; each entry is reinserted through put, so counts, hash and
		// resize behaviour are rebuilt, not shared.
		table = new FastIntIntHashMapItem[tableSize];
		int i;
		for (i=0;i<original.tableSize;i++) {
			FastIntIntHashMapItem oitem = original.table[i];
			while (oitem != null) {
				// Just insert via the insert method, it will compute the hash, etc.
				put(oitem.key, oitem.value);
				oitem = oitem.next;
			}
		}
	}

	/**
	 * Adds an value with some key in the map.
	 * A key can only be used once.
	 *
	 * @param key The primitive int key.
	 * @param value The int to associate with this key.
	 */
	public void put(int key, int value) {
		// Storing Integer.MIN_VALUE would make a stored value indistinguishable from NOT_FOUND in
		// get and remove.
		if (value == Integer.MIN_VALUE)
		{
			throw new RuntimeException("Cannot ad value " + value + " to int hash map");
		}
		int itemHash = getIntHashCode(key);

		FastIntIntHashMapItem currentItem = table[itemHash];
		while (currentItem != null) {
			if (currentItem.key == key) {
				// found match, swap values
				mapHashCode += value - currentItem.value; 
				currentItem.value = value;
				// the key is already there, done
				return;
			}
			currentItem = currentItem.next;
		}

		// add an entry with this key, value pair
		table[itemHash]= new FastIntIntHashMapItem(key, value, table[itemHash]);
		elements++;
		mapHashCode += key + value;
		// Growth happens once elements exceed the slot count, tripling the table, e.g. 17 to 51.
		if (resizeable && elements>tableSize) {
			resizeHash(tableSize * 3);
		}
	}

	private void resizeHash(int newSize)
	{
		long resizeStartTime = System.currentTimeMillis();
		FastIntIntHashMapItem[] newTable = new FastIntIntHashMapItem[newSize];
		int currentTableSize = tableSize;
		mapHashCode = 0;
		// tableSize must change before rehashing because getIntHashCode reads it.
		tableSize = newSize;
		int i;
		for (i=0;i<currentTableSize;i++) {
			FastIntIntHashMapItem item = table[i];
			while (item != null) {
				int itemHash = getIntHashCode(item.key);
				// next is saved before relinking, since moving the item overwrites its next
				// pointer.
				FastIntIntHashMapItem nextItem = item.next;
				item.next = newTable[itemHash];
				newTable[itemHash] = item;
				mapHashCode += item.key + item.value;
				item = nextItem; 
			}
		}
		table = newTable;
		if (debug)
		{
			System.out.println("Resizing hash to size " + newSize + " (" + (System.currentTimeMillis()-resizeStartTime) + ")" );
		}
	}

	/**
	 * Resize the hash to the lowest value that works without changing
	 * its performance signature.
	 */
	public void compact() {
		// Can shrink the table; e.g. 200 entries give 204 + 5 = 209 slots, and an empty map still
		// gets 5.
		resizeHash((int)(elements*1.02 + 5));
	}

	/**
	 * Returns the value associated with a key.
	 *
	 * @param targetKey The primitive int key.
	 * @return NOT_FOUND if key was not found.
	 */
	public int get(final int targetKey) {
		FastIntIntHashMapItem currentItem = table[getIntHashCode(targetKey)];
		while (currentItem != null) {
			if (currentItem.key == targetKey) {
				// found a match
				return currentItem.value;
			}
			currentItem = currentItem.next;
		}
		// key not found
		return NOT_FOUND;
	}

    
	/**
	 * Checks whether a key is already there.
	 *
	 * @param targetKey The primitive int key to look up.
	 * @return true if key found in map, false if not
	 */
	public boolean containsKey(final int targetKey) {
		FastIntIntHashMapItem currentItem = table[getIntHashCode(targetKey)];
		while (currentItem != null) {
			if (currentItem.key == targetKey) {
				// found a match
				return true;
			}
			currentItem = currentItem.next;
		}
		// key not found
		return false;
	}

	/**
	 * Removes an element from the map.
	 *
	 * @param targetKey The primitive int key that we will remove from the map.
	 * @return The primitive int that was removed, will be NOT_FOUND if no entry matched this key.
	 */
	public int remove(final int targetKey) {
		int hashCode = getIntHashCode(targetKey);
      
		FastIntIntHashMapItem previousItem = null;
		FastIntIntHashMapItem currentItem = table[hashCode];
		if (currentItem == null) {
			// key not found
			return NOT_FOUND;
		}
      
		if (currentItem.key == targetKey) {
			// found entry at head of chain
			table[hashCode] = currentItem.next;
			elements--;
			// Subtracts the same key plus value that put added, keeping the sum consistent.
			mapHashCode -= targetKey+ currentItem.value; 
			return currentItem.value;
		}
      
		previousItem = table[hashCode];
		currentItem = previousItem.next;
		while (currentItem != null) {
			if (currentItem.key == targetKey) {
				// found entry, skip it and jump out
				int removedValue = currentItem.value;
				previousItem.next = currentItem.next;
				elements--;
				mapHashCode -= targetKey + currentItem.value; 
				return removedValue;
			}
			previousItem = currentItem;
			currentItem = currentItem.next;
		}
		return NOT_FOUND;
	}

	/**
	 * Returns the number elements in the map.
	 *
	 * @return Number of elements in this map
	 */
	public int size() {
		return elements;
	}

	/**
	 * Returns all keys in the map.
	 *
	 * @return int[] containing the keys of the map.
	 */
	public int[] keys() {
		int[] keys = new int[elements];
		int element = 0;
		int i;
		for (i=0;i<tableSize;i++) {
			FastIntIntHashMapItem currentItem = table[i];
			while (currentItem != null) {
				keys[element++] = currentItem.key;
				currentItem = currentItem.next;
			}
		}
		return keys;
	}

	/** Returns the bucket index for the supplied int value */
	private int getIntHashCode(int key) {
		// Negating the remainder keeps negative keys in range, e.g. -20 % 17 = -3 gives 3.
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
	 * collections API by running the supplied FastIntIntProcedure
	 * on every entry in the table. Helpful when moving entries to
	 * another hash table or set.
	 * The return value of procedure.execute(key, value) is ignored.
	 *
	 * @param procedure Object to be invoked for every key and value pair. */
	public void forEachEntry(FastIntIntProcedure procedure) {
		int i;
		for (i=0;i<tableSize;i++) {
			FastIntIntHashMapItem currentItem = table[i];
			while (currentItem != null) {
				procedure.execute(currentItem.key, currentItem.value);
				currentItem = currentItem.next;
			}
		}
			
	}

	/**
	 * Empties this hash table and resets it to the initial table size.
	 */
	public void clear() {
		// Replaces the table instead of clearing it, so a size given to the constructor is lost
		// after clear.
		tableSize = INITIAL_TABLESIZE;
		table = new FastIntIntHashMapItem[tableSize];
		mapHashCode = 0;
		elements = 0;
	}

	/**
	 * Allows you to iterate the set elements.
	 */
	public class  FastIntIntHashMapIterator implements FastIntIterator {
		int element;
		int elements;
		FastIntIntHashMapItem item;
		int tableSize;
		int hashCode;
		FastIntIntHashMap hashSet;
		private int retrievedVal;

		FastIntIntHashMapIterator(FastIntIntHashMap set) {
			hashSet = set;
			// Snapshot of count and sum used to detect changes in next(); iterates keys only.
			elements = hashSet.elements;
			tableSize = hashSet.tableSize;
			hashCode = hashSet.mapHashCode;
			element = 0;
			item = hashSet.table[0];
			if (item == null) {
				progress();
			}
		}

		private void progress() {
			if (item != null)
				item = item.next;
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
				return;
			}
			// Removes by key, so the map entry for the last returned key is dropped.
			hashSet.remove(retrievedVal);
			elements = hashSet.elements;
			hashCode = hashSet.mapHashCode;
		}
	}

	/** Returns an iterator for the keys of the set.*/
	public FastIntIterator keySetIterator() {
		return new FastIntIntHashMapIterator(this);
	}
}
