package com.ibm.ccd.common.util.lru;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the size-limited caches: a linked hash map whose eldest entry (with access order,
 * the least recently used one) is dropped when removeEldestEntry says so. Subclasses decide
 * either on the eldest entry or on its key alone.
 */
public class LinkedHashMapLRU extends LinkedHashMap
{
    /**
     * The default constructor uses insertion order. The eldest entry is then the oldest one put
     * in, not the least recently used.
     */
    public LinkedHashMapLRU()
    {
        super();
    }

    /**
     * @param initialCapacity   initial capacity
     * @param loadFactor        load factor
     * @param accessOrder       true for access order, false for insertion order
     */
    public LinkedHashMapLRU(int initialCapacity, float loadFactor, boolean accessOrder)
    {
        super(initialCapacity, loadFactor, accessOrder);
    }

    /**
     * LinkedHashMap calls this after each insertion. It passes only the key, so subclasses that
     * decide by key override the one-argument form.
     */
    protected boolean removeEldestEntry(Map.Entry eldest)
    {
        return removeEldestEntry(eldest.getKey());
    }

    /**
     * @param eldestKey key of the eldest entry
     * @return true to drop the eldest entry; never, unless overridden
     */
    protected boolean removeEldestEntry(Object eldestKey)
    {
        return false;
    }
}
