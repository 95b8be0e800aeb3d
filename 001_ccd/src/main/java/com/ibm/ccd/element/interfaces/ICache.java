package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.error.AustinException;

/**
 * This interface is used for data caches. It provides statistics and control.
 */
public interface ICache {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Get the total number of ICacheable objects contained in the cache.
     *
     * @return The total number of cached objects of type ICacheable.
     */
    public int getCachedObjectCount();

    /**
     * Get the configured size for the cache.
     * 
     * @return The configured size of the cache.
     */
    public int getCacheSize();

    /**
     * Obtain the list of ICacheable objects from the cache
     *
     * @return An array of cached objects of type ICacheable
     * @throws AustinException on error
     */
    public ICacheable[] getCachedObjects() throws AustinException;

    /**
     * Flushes all objects in this cache.  The cache is empty after calling this method.
     */
    public void flushCache();

    /**
     * Get the number of cache hits, or cache requests satisfied by
     * existing entries in the cache.
     *
     * @return number of cache hits.
     */
    public long getCacheHits();

    /**
     * Get the total number of cache requests for item that may or may
     * not be in the cache yet.
     *
     * @return number of cache requests.
     */
    public long getCacheRequests();
}
