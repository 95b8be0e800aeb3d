package com.ibm.ccd.common.fastcollections;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/**
 * Fast hash table for arbitrary objects keyed by an int value.
 * Collisions are chained in linked lists of FastIntObjectHashMapItem.
 */
public class FastIntObjectHashMap {
    public final static String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

    // data.
    FastIntObjectHashMapItem table[];
    /**
     * The table starts with 17 buckets and is also put back to 17 by clear().
     */
    public static final int INITIAL_TABLESIZE = 17;
    int tableSize = INITIAL_TABLESIZE;
    // By default this map grows automatically.
    boolean resizeable = true;
    /**
     * allows this class to display diagnostics.
     */
    public boolean debug = false;

    /**
     * sum of all keys; used by iterators to detect concurrent modification.
     */
    private int mapHashCode = 0;
    private int elements = 0;

    ///////////////////////////////////////////////////////////////////////////////////////
    public FastIntObjectHashMap() {
        table = new FastIntObjectHashMapItem[tableSize];
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    public FastIntObjectHashMap(int x) {
        // A size of 0 would make every bucket lookup divide by zero, so it is raised to 1.
        // Negative sizes are not checked.
        if (x == 0)
            x = 1;
        tableSize = x;
        table = new FastIntObjectHashMapItem[tableSize];
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    public FastIntObjectHashMap(FastIntObjectHashMap original) {
        // The copy takes the source's bucket count, so every put below lands in the same bucket
        // index as in the source.
        tableSize = original.tableSize;
        table = new FastIntObjectHashMapItem[tableSize];
        for (int i = 0; i < original.tableSize; i++)
        {
            for (FastIntObjectHashMapItem oitem = original.table[i];
                 oitem != null; oitem = oitem.next)
            {
                // put may still grow the table here, because elements can exceed tableSize while
                // the source itself was built with resizeable off.
                put(oitem.key, oitem.value);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    public void put(int key, Object value) {
        // Each call walks the whole chain first, so that a key that already exists never gets a
        // second item.
        int itemHash = getIntHashCode(key);
        FastIntObjectHashMapItem currentItem = table[itemHash];

        while (currentItem != null)
        {
            if (currentItem.key == key)
            {
                // The item exists in our table; simply update its value.
                currentItem.value = value;
                // already exists
                return;
            }
            currentItem = currentItem.next;
        }

        // New items go at the head of the chain. Iterators that already passed this bucket will
        // not see them, but the count and key sum checks in next() will report the change.
        table[itemHash] = new FastIntObjectHashMapItem(key, value, table[itemHash]);
        elements++;
        // The key sum may overflow and wrap around. That is harmless, because it is only ever
        // compared for equality.
        mapHashCode += key;

        // dynamic resizing of the table. past size elements it resizes by x3.
        if (resizeable && elements > tableSize)
        {
            // Growing by a factor of 3 keeps the average chain at one item or fewer. For example,
            // at 17 buckets the 18th element triggers a grow to 51.
            int newSize = tableSize * 3;
            resizeHash(newSize);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    private void resizeHash(int newSize)
    {
        long resizeStartTime = System.currentTimeMillis();
        FastIntObjectHashMapItem newTable[] = new FastIntObjectHashMapItem[newSize];
        // The old size must be saved before tableSize changes, because getIntHashCode below
        // already uses the new size.
        int currentTableSize = tableSize;
        // The key sum is rebuilt from the items moved below, so it stays equal to the sum of the
        // held keys.
        mapHashCode = 0;

        tableSize = newSize;

        for (int i = 0; i < currentTableSize; i++)
        {
            FastIntObjectHashMapItem currentItem = table[i];

            while (currentItem != null)
            {
                // re-hash and copy the old item into the new table:
                int itemHash = getIntHashCode(currentItem.key);
                // The next link is read before it is overwritten, because the item is being moved
                // to the head of its new chain.
                FastIntObjectHashMapItem nextItem = currentItem.next;
                currentItem.next = newTable[itemHash];
                newTable[itemHash] = currentItem;

                // note: all old items are reused in the new table.

                mapHashCode += currentItem.key;

                // move on to the next item in the chain
                currentItem = nextItem;
            }
        }

        // old table is now lost; new table becomes active.
        table = newTable;

        if (debug)
        {
            long resizeTime = System.currentTimeMillis() - resizeStartTime;
            System.out.println("Resizing hash to size " + newSize + " (" + resizeTime + ")");
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    public void compact()
    {
        // table size is set to 2% over the number of elements, plus 5.
        resizeHash((int) (elements * 1.02 + 5));
    }

    ///////////////////////////////////////////////////////////////////////////////////
    public Object get(int targetKey) {
        // hash the key into the respective linked list.
        FastIntObjectHashMapItem currentItem = table[getIntHashCode(targetKey)];

        // find the item (if it exists at all)
        while (currentItem != null)
        {
            // Only the first matching item is returned. put guarantees that each key appears at
            // most once in a chain.
            if (currentItem.key == targetKey)
                return currentItem.value;
            currentItem = currentItem.next;
        }
        return null;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    public boolean containsKey(int targetKey) {
        FastIntObjectHashMapItem currentItem = table[getIntHashCode(targetKey)];
        while (currentItem != null)
        {
            if (currentItem.key == targetKey)
                return true;
            currentItem = currentItem.next;
        }

        return false;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    public Object remove(int targetKey) {
        int hashCode = getIntHashCode(targetKey);
        // hash the key into the respective linked list.
        FastIntObjectHashMapItem currentItem = table[hashCode];
        if (currentItem == null)
            return null;

        // The head is handled separately because it has no previous item whose link can be
        // changed.
        if (currentItem != null && currentItem.key == targetKey)
        {
            table[hashCode] = currentItem.next;
            elements--;
            mapHashCode -= targetKey;
            return currentItem.value;
        }

        // walk the rest of the chain, keeping the previous item so the match can be unlinked
        FastIntObjectHashMapItem previousItem = table[hashCode];
        currentItem = previousItem.next;

        while (currentItem != null)
        {
            if (currentItem.key == targetKey)
            {
                // found the item, now remove it from the list:
                Object removedValue = currentItem.value;
                previousItem.next = currentItem.next;
                elements--;
                mapHashCode -= targetKey;
                return removedValue;
            }
            previousItem = currentItem;
            currentItem = currentItem.next;
        }
        return null;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    public int size()
    {
        return elements;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    public int[] keys()
    {

        // The array is sized to the element count, so it is only valid while elements matches the
        // number of chained items.
        int keys[] = new int[elements];
        int element = 0;
        for (int i = 0; i < tableSize; i++)
        {
            for (FastIntObjectHashMapItem currentItem = table[i];
                 currentItem != null; currentItem = currentItem.next)
            {
                // Keys come out in bucket order, then chain order. getValues uses the same order,
                // so index i of both arrays refers to the same entry.
                keys[element++] = currentItem.key;
            }
        }
        return keys;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    public Object[] getValues()
    {
        Object[] values = new Object[elements];

        int element = 0;
        for (int i = 0; i < tableSize; i++)
        {
            for (FastIntObjectHashMapItem currentItem = table[i];
                 currentItem != null; currentItem = currentItem.next)
            {
                values[element++] = currentItem.value;
            }
        }
        return values;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    int getIntHashCode(int key)
    {
        //hash(i) = i % table_size
        if (key > 0)
            return key % tableSize;
        else
            return -(key % tableSize);
    }

    ///////////////////////////////////////////////////////////////////////////////////
    public int hashCode()     // sum of the keys currently held.
    {
        return mapHashCode;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    public void forEachEntry(FastIntObjectProcedure proc)
    {

        for (int i = 0; i < tableSize; i++)
        {
            FastIntObjectHashMapItem currentItem = table[i];
            while (currentItem != null)
            {
                // The return value of execute is ignored, so every entry is always visited.
                // FastObjectIntHashMap uses false to stop early.
                proc.execute(currentItem.key, currentItem.value);
                currentItem = currentItem.next;
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    public void clear() {
        // clear() also undoes any growth or compaction. Iterators taken earlier fail on their next
        // call, because the count and key sum no longer match.
        tableSize = INITIAL_TABLESIZE;
        table = new FastIntObjectHashMapItem[tableSize];
        mapHashCode = 0;
        elements = 0;
    }

    /**
     * return an iterator over the key/values pairs of this container,
     * in table order.
     */
    public FastIntObjectIterator getIterator()
    {
        return new objectValueIterator(this);
    }

    /**
     * Iterator that gives access to the key and the value of the
     * last returned entry at the same time.
     *
     * @see com.ibm.ccd.common.fastcollections.FastIntObjectIterator
     */
    public class objectValueIterator implements FastIntObjectIterator
    {
        /**
         * The fields below are snapshots of the map, compared in next() to detect changes made by
         * others.
         */
        int element; // current table index
        int elements; // number of elements in the map when last checked.
        int hashCode; // map hash code when last checked.
        int tableSize;
        FastIntObjectHashMap hashSet;         // the object we are iterating over
        FastIntObjectHashMapItem item;        // the next item to be returned

        private Object retrievedVal;  // the previous item returned
        private int retrievedKey;
        private FastIntObjectHashMapItem retrievedItem;  // used by setValue.


        objectValueIterator(FastIntObjectHashMap set)
        {
            hashSet = set;
            elements = hashSet.elements;
            tableSize = hashSet.tableSize;
            hashCode = hashSet.mapHashCode;

            // pickup the next item
            element = 0;
            // Starting at bucket 0, an empty bucket is skipped at once so that item points to the
            // first entry or is null.
            item = hashSet.table[0];
            if (item == null)
                progress();
        }

        // here we do the work; find the next item by either heading along the current linked list
        // or by heading to the next position in the table.
        private void progress() {
            if (item != null)
                item = item.next;

            // The loop stops at the snapshot's last bucket. A resize after the snapshot is caught
            // only by the checks in next().
            while ((element < tableSize - 1) && (item == null))
            {
                item = hashSet.table[++element];
            }
        }

        ///////////////////////////////////////////////////////////////////////////////////
        //  The next item is found before returning, so the returned entry can be
        //  removed without affecting the following call to next.
        //
        public Object next() throws java.util.ConcurrentModificationException
        {
            if ((elements != hashSet.elements) || (hashCode != hashSet.mapHashCode))
                throw new java.util.ConcurrentModificationException();

            // Once the last bucket is reached with no item left, the iteration is over.
            if ((element >= tableSize - 1) && (item == null))
                throw new java.util.NoSuchElementException();

            retrievedVal = item.value;
            retrievedKey = item.key;
            retrievedItem = item;

            progress();

            return retrievedVal;
        }

        ///////////////////////////////////////////////////////////////////////////////////
        public boolean hasNext()
        {
            return (item != null);
        }

        ///////////////////////////////////////////////////////////////////////////////////
        public void remove()
        {
            // If the map was changed by others, remove does nothing and throws no exception.
            if ((elements != hashSet.elements) || (hashCode != hashSet.mapHashCode))
                return;

            hashSet.remove(retrievedKey);
            // The snapshot is refreshed so that this iterator's own removal does not count as a
            // concurrent change.
            elements = hashSet.elements;
            hashCode = hashSet.mapHashCode;
        }

        ///////////////////////////////////////////////////////////////////////////////////
        public int key()
        {
            return retrievedKey;
        }

        ///////////////////////////////////////////////////////////////////////////////////
        public Object value()
        {
            return retrievedVal;
        }

        /**
         * inplace manipulation of the last returned entry.
         *
         * @param o new object to set.
         */
        public void setValue(Object o)
        {
            // This changes the stored item directly. It throws if next() has not yet been called.
            retrievedItem.value = o;
        }
    }

    /**
     * @param nodes : source set of keys and values; values of existing keys will be overwritten in this object.
     */
    public void putAll(FastIntObjectHashMap nodes)
    {

        int numKeysToBeAdded = nodes.size();

        if (numKeysToBeAdded == 0)
            return; // Do nothing

        // Resize the table up front when more items are added than are currently held.
        if (numKeysToBeAdded > size())
            resizeHash(numKeysToBeAdded);

        FastIntObjectIterator i = nodes.getIterator();
        while (i.hasNext())
        {
            Object value = i.next();
            int key = i.key();
            put(key, value);
        }
    }
}
