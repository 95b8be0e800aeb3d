package com.ibm.ccd.element.common;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.ICache;
import com.ibm.ccd.element.interfaces.ICacheable;

/**
 * Counts every get as a request and only non-null results as hits, so a cached null value or a
 * missing key both count as misses.
 */
public class SimpleCache implements ICache {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/// Members/Variables/Attributes
	private int m_lHits = 0;
	private int m_lRequests = 0;
	private int m_iInitialSize = 0;
	protected CacheLinkedHashMap m_hmCache;
	
	/// Constructors/destructors
	/**
	 * create a new SimpleCache with the specified initial size
	 * @param iInitialSize
	 */
	public SimpleCache(int iInitialSize){
		m_iInitialSize=iInitialSize;
		// Builds the map and zeroes the counters, so the object is usable as soon as construction
		// returns.
		flushCache();
	}
	
	// ************************************************************
	// ICache
	// ************************************************************
	/**
	 * Get an element from the map, check for nulls - mark cache miss if null, mark cache hit if there
	 * @return Object cached 
	 * @see com.ibm.ccd.element.interfaces.ICache#get(Object)
	 */
	public Object get(Object key){
		Object element = m_hmCache.get(key);
		m_lRequests++;
		
		// A key mapped to null cannot be told apart from an absent key here, so both are treated
		// as a miss.
		if(null != element){
			m_lHits++;
		}
		
		return element;
	}
	
	/**
	 * put an object into the map
	 * @return Object cached offered
	 * @see com.ibm.ccd.element.interfaces.ICache#put(Object, Object)
	 */
	public Object put(Object key, Object value){
		// Does not touch the hit or request counters; only get affects the statistics.
		return m_hmCache.put(key,value);
	}

	/**
	 * return the current size of the the map being used for caching
	 * @return
	 * @see com.ibm.ccd.element.interfaces.ICache#getCachedObjectCount()
	 */
	public int getCachedObjectCount(){
		return m_hmCache.size();
	}
	
	/**
	 * return a list of cached objects - not implemeted/supported
	 * @return ICacheable[] cached object collection
	 * @throws AustinException exception on retrieve
	 * @see com.ibm.ccd.element.interfaces.ICache#getCachedObjects()
	 */
	public ICacheable[] getCachedObjects() throws AustinException{
		return null;
	}
	
	/**
	 * Flush the current cache - new instance of specified size
	 * @see com.ibm.ccd.element.interfaces.ICache#flushCache()
	 */
	public void flushCache(){
		// Replaces the map with a new instance instead of clearing it, so a reference someone
		// still holds to the old map keeps the old entries.
		m_hmCache = new CacheLinkedHashMap(m_iInitialSize);
		m_lHits = 0;
		m_lRequests = 0;
	}

	/**
	 * return the initial size of this cache
	 * @see com.ibm.ccd.element.interfaces.ICache#getCacheSize()
	 */
	public int getCacheSize(){
		return m_iInitialSize;
	}

	/**
	 * return the number of cache hits (non 'null' gets)
	 * @see com.ibm.ccd.element.interfaces.ICache#getCacheHits()
	 */
	public long getCacheHits(){
		return m_lHits;
	}
	
	/**
	 * return the number of cache requests (all gets)
	 * @see com.ibm.ccd.element.interfaces.ICache#getCacheRequests()
	 */
	public long getCacheRequests() {
		return m_lRequests;
	}
}
