/*
 * Keeps an in-process map of objects keyed by company id and key, and invalidates it against a
 * version number stored in PersistentMap under a per-cache key with the global company id. The
 * constructor reads size and timeout from Configuration and loads or seeds the stored version.
 * Subclasses read and write entries through getCachedObjectForCacheKey and cacheObject, which both
 * build the same "companyId:key" string through getFullCacheKey. Callers run
 * checkVersionOnDatabaseAndClearCacheIfNecessary, which reads the stored version at most once per
 * timeout window and clears the map when that version is newer. incrementScriptCacheVersion raises
 * the stored version so that caches holding a lower number flush on their next due check.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.common.CacheLinkedHashMap;
import com.ibm.ccd.element.interfaces.ICache;
import com.ibm.ccd.element.interfaces.ICacheable;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * LocalVersionCache
 * 
 * Abstract class that implements considering cache versions with a cache.
 * It will update the cache using db version number. 
 **/ 

public abstract class LocalVersionCache
    implements ICache
{
    protected Logger logger = 
        Logger.getLogger( LocalVersionCache.class.getName() );
    /**
     * Synchronized wrapper around a CacheLinkedHashMap created with m_cacheSize; its keys are the
     * strings produced by getFullCacheKey.
     */
    private Map m_cacheKeyToCachedObject;
    /**
     * Version the current contents correspond to; a stored version greater than this triggers a
     * flush.
     */
    protected int m_cacheVersionId;
    /**
     * Time in milliseconds of the last stored-version read or increment; together with
     * m_maxTimeout it limits how often PersistentMap is read.
     */
    protected long m_lastTimeChecked;
    /**
     * Static, so every instance of every subclass shares one value, and each constructor
     * overwrites it with its own configured size.
     */
    protected static int m_cacheSize; // default value of 1000 if none specified
    /**
     * Milliseconds, so the configured seconds are multiplied by MILLIS_IN_SECOND in the
     * constructor.
     */
    protected long m_maxTimeout;
    protected String m_cacheName;
    protected String m_cacheVersionKey;
    /**
     * Number of read-then-put rounds incrementScriptCacheVersion makes before it gives up.
     */
    final static int MAX_UPDATE_TRIES = 100;
    public static final int MILLIS_IN_SECOND = 1000;
    public static final int DEFAULT_CACHE_SIZE = 1000;

    /**
     * Incremented by getCachedObjectForCacheKey; getCacheRequests adds the two counters.
     */
    private long m_cacheHits = 0;
    private long m_cacheMisses = 0;
    
    public int getCacheSize()
    {
        return m_cacheSize;
    }
    
    public ICacheable[] getCachedObjects()
     throws AustinException
    {
        Collection cachedObjects = m_cacheKeyToCachedObject.values();
        ICacheable[] result;
        // Iterating the values view of a synchronized map requires holding the map's own monitor,
        // so the array is sized and filled inside one lock and cannot disagree with the map's
        // size.
        synchronized( m_cacheKeyToCachedObject )
        {
            result = new ICacheable[m_cacheKeyToCachedObject.size()];
            int i = 0;
            

            Iterator cachedObjectsIterator = cachedObjects.iterator();
            
            while( cachedObjectsIterator.hasNext() )
            {
                ICacheable cachedObject = (ICacheable)cachedObjectsIterator.next();
                result[i++] = cachedObject;
            }
        }
        return result;
    }
    
    public void flushCache() 
    {
        // Clears the map and sets m_cacheVersionId to 0, so any stored version above 0 causes one
        // more flush at the next due check.
        flushCacheBecauseDBChanged( 0 );
    }


    /** 
     * getCacheHits
     * 
     * Returns the number of cache hits.
     * 
     * @return long
     * 
     */
    public long getCacheHits()
    {
        return m_cacheHits;
    }


    /** 
     * getCacheRequests
     * 
     * Returns the number of requests to the cache (hits + misses).
     * 
     * @return long
     * 
     */
    public long getCacheRequests()
    {
        return m_cacheHits + m_cacheMisses;
    }


    protected LocalVersionCache(String cacheName)
    {
        // For cacheName "item" this reads "max_items_in_cache" and
        // "max_item_cache_timeout_in_seconds". Unparseable values fall back to DEFAULT_CACHE_SIZE
        // entries and 60 seconds (60000 ms).
        String sSize = 
                  Configuration.getValue( "max_" + cacheName + "s_in_cache", "1000" );
        m_cacheSize = StringUtils.checkInt(sSize, DEFAULT_CACHE_SIZE);
        m_cacheName = cacheName;
        m_maxTimeout = MILLIS_IN_SECOND * StringUtils.checkInt(
                Configuration.getValue("max_" + cacheName + "_cache_timeout_in_seconds", "60" ), 60 );
        // For cacheName "item" this gives "ITEM_CACHE_VERSION_KEY".
        m_cacheVersionKey = m_cacheName.toUpperCase() + "_CACHE_VERSION_KEY";
        m_cacheKeyToCachedObject = Collections.synchronizedMap(new CacheLinkedHashMap(m_cacheSize));
        m_lastTimeChecked = System.currentTimeMillis();
        // No context is passed to the constructor, so a temporary one is created for the
        // PersistentMap calls and cleaned up at the end.
        AustinContext newCtx = new AustinContext();
        String cacheVersionString = PersistentMap.get( newCtx, this.m_cacheVersionKey, PersistentMap.GLOBAL_COMPANY_ID);
        if( cacheVersionString != null )
        {
            this.m_cacheVersionId = Integer.parseInt( cacheVersionString );
        }
        else
        {
            // Seeding "0" means later reads of this key return a string that Integer.parseInt can
            // handle.
            PersistentMap.put( newCtx, this.m_cacheVersionKey , "0", PersistentMap.GLOBAL_COMPANY_ID );
            this.m_cacheVersionId = 0;
        }
        newCtx.cleanUp();
    }
    
    public int getCachedObjectCount()
    {
        return m_cacheKeyToCachedObject.size();
    }

    public void setMaxScriptTimeout(long maxTimeout)
    {
        m_maxTimeout = maxTimeout;
    }

    public void forceScriptCacheClear(AustinContext ctx)
    {
        this.checkVersionOnDatabaseAndClearCacheIfNecessary( ctx, true );
    }


    /**
     * With a 60000 ms timeout and the last check at t=0, a call at t=30000 returns false without
     * reading PersistentMap, and a call at t=60001 reads it. force skips both the timer and the
     * version comparison and always flushes. The method returns true only when the map was
     * cleared.
     */
    public boolean checkVersionOnDatabaseAndClearCacheIfNecessary(AustinContext ctx, boolean force)
    {
        long currentTimeMillis = System.currentTimeMillis();
        long diff = currentTimeMillis - m_lastTimeChecked;
        boolean timeToCheckDBForCacheChanges = diff  > m_maxTimeout;
        if( timeToCheckDBForCacheChanges || force )
        {
            m_lastTimeChecked = currentTimeMillis;
            String versionInDBString = PersistentMap.get(ctx, m_cacheVersionKey, PersistentMap.GLOBAL_COMPANY_ID);
            int versionInDB = Integer.parseInt(versionInDBString);
            if( versionInDB > m_cacheVersionId || force )
            {
                // The database has a later version than the cache - flush the cache.
                flushCacheBecauseDBChanged( versionInDB );
                return true;
            }
        }
        return false;
    }


    /**
     * Clearing the map and setting the version happen together under this object's monitor; the
     * map also has its own separate lock.
     */
    protected synchronized void flushCacheBecauseDBChanged(int versionInDB) 
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("ScriptCache.flushCacheBecauseDBChanged( " +versionInDB+ " )");
        }
        m_cacheKeyToCachedObject.clear();
        m_cacheVersionId = versionInDB;
    }
    
    /**
     * The loop ends once the value PersistentMap.put returns matches the string read just before
     * it; otherwise it reads again. Example: the stored value is "4", the put writes "5" and
     * returns "4", so the loop stops after one try and the method returns 5.
     */
    protected int incrementScriptCacheVersion(AustinContext ctx)
    {
        int tries = 0;
        String versionInDBString;
        int nextVersion;
        String lastValue;
        
        do
        {
            versionInDBString = PersistentMap.get( ctx, this.m_cacheVersionKey, PersistentMap.GLOBAL_COMPANY_ID );
            int versionInDB = Integer.parseInt( versionInDBString );
            nextVersion = versionInDB + 1;
     
            lastValue = 
                PersistentMap.put( ctx, this.m_cacheVersionKey, nextVersion + "", PersistentMap.GLOBAL_COMPANY_ID );
            tries++;
        } 
        while( !lastValue.equals( versionInDBString ) && tries < MAX_UPDATE_TRIES );
        // Reaching MAX_UPDATE_TRIES throws AustinException and leaves m_cacheVersionId and
        // m_lastTimeChecked unchanged.
        if( tries == MAX_UPDATE_TRIES )
        {
            throw new AustinException( "Could not update SCV table with next script version." );
        }
        // Recording the new version locally means this instance does not flush itself for its own
        // increment, because 5 is not greater than 5.
        m_lastTimeChecked = System.currentTimeMillis();
        m_cacheVersionId = nextVersion;
        return nextVersion;
    }

    public void removeFromCache(int companyId, Object cacheKey)
    {
        Object fullCacheKey = getFullCacheKey(companyId, cacheKey);
        if (logger.isDebugEnabled())
        {
            logger.debug("LocalCache.removeFromCache: "+fullCacheKey);
        }
        this.m_cacheKeyToCachedObject.remove(fullCacheKey);
    }

    /**
     * Company 3 with key "abc" gives "3:abc". All lookups, stores and removals go through this
     * method, so an override changes all of them consistently.
     */
    protected Object getFullCacheKey(int companyId, Object cacheKey)
    {
        return companyId + ":" + cacheKey;
    }
    
    /**
     * Returns null on a miss, and a miss is counted in m_cacheMisses.
     */
    protected Object getCachedObjectForCacheKey(int companyId, Object cacheKey)
    {
        Object fullCacheKey = getFullCacheKey(companyId, cacheKey);
        Object cachedObject = m_cacheKeyToCachedObject.get(fullCacheKey);
        if( cachedObject != null )
        {
            m_cacheHits++;
        }
        else
        {
            m_cacheMisses++;
        }
        return cachedObject;
    }
    
    protected Object cacheObject(int companyId, Object cacheKey, Object theObjectToCache)
    {
        Object fullCacheKey = getFullCacheKey(companyId, cacheKey);
        if (logger.isDebugEnabled())
        {
            logger.debug("LocalVersionCache.cacheObject: "+fullCacheKey);
        }
        // Returns the value previously stored under the same full key, or null if there was none.
        return m_cacheKeyToCachedObject.put(fullCacheKey, theObjectToCache);
    }
}
