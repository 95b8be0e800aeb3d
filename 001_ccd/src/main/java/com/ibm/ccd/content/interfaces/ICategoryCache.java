package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;

/**
 * Per-tree category cache; lookups through it avoid repeated database loads and tree walks while
 * building paths or parents.
 */
public interface ICategoryCache {

    /**
     * Implicitly static final, so this adds no per-cache state.
     */
    public  String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - "
                    + "All Rights Reserved. US Government Users Restricted Rights"
                    + " - Use, duplication or disclosure restricted by GSA "
                    + "ADP Schedule Contract with Example Corp.";

    /**
     * Cache sizes count categories, not bytes.
     */
    public static final int DEFAULT_CACHE_SIZE = 100;
    /**
     * The minimum equals the default, so any requested cache size can be raised but never lowered
     * below 100.
     */
    public static final int MINIMUM_SIZE_OF_CACHE = 100;
    /**
     * Fetch-size limits for bulk loading under the root: the default is 100, and
     * setFetchSizeForBulkGet is expected to stay within 10..1000.
     */
    public static final int DEFAULT_FETCH_SIZE_FOR_BULK_GET = 100;
    public static final int MIN_FETCH_SIZE_FOR_BULK_GET = 10;
    public static final int MAX_FETCH_SIZE_FOR_BULK_GET = 1000;


    /**
     * This retrieves categories from a cache, and then if the category
     * isn't there, retrieves it from the category map, and places that category
     * and the closestCachedCategory on the stack so that when it is popped
     * it gets inserted into cache close to the closestCachedCategory
     * @param pathToCat The path to the category to retrieve
     * @param delimiter
     * @return The category requested
     * @throws AustinException
     */
    public ICategory getCategoryByPath(String pathToCat, String delimiter)
            throws AustinException;


    /**
     * Retrieves the category from cache by categoryId. If the category
     * is not present in the cache, then it's retrieved from the database
     * and the category is cached.
     *
     * @param catId The id of the category
     * @return The category
     * @throws AustinException
     */
    public ICategory getCategoryById(int catId)
            throws AustinException;

    /**
     * This method returns the categoryTree associated with this Cache
     *
     * @return ICategoryTree
     */
    ICategoryTree getCategoryTree();

    /**
     * This method returns the cacheSize associated with this Cache
     *
     * @return int cacheSize
     */
    int getCacheSize();


    /**
     * This method returns the # of cacheHits associated with this Cache
     *
     * @return int cacheHits
     */
    int getCacheHits();


    /**
     * This method returns the # of cacheLookups associated with this Cache
     *
     * @return int cacheLookups
     */

    int getCacheLookups();
    /**
     * Adds a category to the cache.
     *
     * @param cat The category to add to the cache
     * @throws AustinException
     */
    public void addToCache(ICategory cat)
        throws AustinException;

    /**
     * Sets the fetch size of categories that are fetched at a time for the
     * root category
     */
    public void setFetchSizeForBulkGet( int fetchSize );

    /**
     * Gets the fetch size of categories that are fetched at a time for the
     * root category
     * @return int
     */
    public int getFetchSizeForBulkGet();

}
