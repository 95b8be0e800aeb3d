package com.ibm.ccd.common.cache;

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
 * The ObjectQueryCacheManager holds ObjectQueryCaches for objects keyed by id.
 * Subclasses override getObjectById() to provide the getById() functionality for the particular
 * entity type they manage.
 * 
 */
public abstract class ObjectQueryCacheManager implements ICache {

   private static Logger m_logger = Logger.getLogger(ObjectQueryCacheManager.class.getName());

   Map m_objectIdToObjectQueryCache;

   private int m_cacheSize;

   private long m_cacheTimoutInMilliSeconds;

   private int m_cacheHits = 0;

   private int m_cacheMisses = 0;

   public ObjectQueryCacheManager(int cacheSize, int cacheTimeoutInSeconds) {
      // Keys are the id as a decimal String, e.g. 42 becomes "42". Every get, put and remove must
      // use the same form, or entries are never found.
      m_objectIdToObjectQueryCache = Collections
            .synchronizedMap(new CacheLinkedHashMap(cacheSize));
      setCacheSize(cacheSize);
      // Converts seconds to milliseconds in int arithmetic, e.g. 300 becomes 300000. Values above
      // 2147483 seconds overflow before widening to long. A negative value stays negative, e.g. -1
      // becomes -1000.
      setCacheTimoutInMilliSeconds(cacheTimeoutInSeconds * 1000);
   }

   /**
    * @param objectId
    * @return the ObjectQueryCache for a given object id or null if one is not registered for the object.
    */
   ObjectQueryCache getObjectQueryCache(int objectId) {
      ObjectQueryCache objectQueryCache = (ObjectQueryCache) m_objectIdToObjectQueryCache
            .get(objectId + "");

      if(objectQueryCache != null ) {
         // Every lookup counts as exactly one hit or miss, and a null result counts as a miss.
         m_cacheHits++;
         return objectQueryCache;
      }
      m_cacheMisses++;
      return null;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.ibm.ccd.element.interfaces.ICache#flushCache()
    */
   public void flushCache() {
      m_objectIdToObjectQueryCache.clear();
      // Flushing also zeroes the statistics, so hit rates cover only the time since the last
      // flush.
      m_cacheHits = 0;
      m_cacheMisses = 0;
   }

   /**
    * @return The count of objects cached in this ObjectQueryCacheManager.
    */
   public int getCachedObjectCount() {
      return m_objectIdToObjectQueryCache.size();
   }

   /**
    * @return The number of cache hits that have been performed by this cache manager.
    */
   public int getNumberCacheHits() {
      return m_cacheHits;
   }
   
   /**
    * @return The number of cache misses that have been performed by this cache manager.
    */
   public int getNumberCacheMisses() {
      return m_cacheMisses;
   }

   /**
    * Remove the ObjectQueryCache for a given objects id so that the next access will need to re-load and cache it.
    * 
    * @param objectId
    */
   public void removeFromCache(int objectId) {
      m_objectIdToObjectQueryCache.remove(objectId + "");
   }

   /**
    * Override to provide the specific by id functionality for a product object.
    * 
    * @param ctx
    * @param objectId
    * @return The object for a given id.
    */
   public abstract Object getObjectById(AustinContext ctx, int objectId);

   /**
    * @return Returns the cacheSize.
    */
   public int getCacheSize() {
      return m_cacheSize;
   }

   /**
    * Return the objects currently in the cache.
    * 
    * @see com.ibm.ccd.element.interfaces.ICache#getCachedObjects()
    */
   public ICacheable[] getCachedObjects() throws AustinException {
      Collection cachedObjects = m_objectIdToObjectQueryCache.values();
      ICacheable[] result;
      // A synchronizedMap view must be iterated under the map's lock. The size is read inside the
      // same lock, so the array matches the number of values copied.
      synchronized(m_objectIdToObjectQueryCache) {
      result = new ICacheable[m_objectIdToObjectQueryCache.size()];
      int i = 0;
      for(Iterator cachedObjectsIterator = cachedObjects.iterator(); cachedObjectsIterator.hasNext();) {
         ICacheable cachedObject = (ICacheable) cachedObjectsIterator.next();
         result[ i++ ] = cachedObject;
      }
      }
      return result;
   }

   /**
    * @see com.ibm.ccd.element.interfaces.ICache#getCacheHits()
    */
   public long getCacheHits() {
      return m_cacheHits;
   }

   /**
    * @see com.ibm.ccd.element.interfaces.ICache#getCacheRequests()
    */
   public long getCacheRequests() {
      // Total lookups are hits plus misses since construction or the last flush.
      return m_cacheHits + m_cacheMisses;
   }

   /**
    * @param cacheSize The cacheSize to set.
    */
   void setCacheSize(int cacheSize) {
      this.m_cacheSize = cacheSize;
   }

   /**
    * @see com.ibm.ccd.element.interfaces.ICache#getCacheTimoutInMilliseconds()
    */
   public long getCacheTimoutInMilliseconds() {
      return m_cacheTimoutInMilliSeconds;
   }

   /**
    * @param cacheTimoutInMilliSeconds The cacheTimoutInMilliSeconds to set.
    */
   void setCacheTimoutInMilliSeconds(long cacheTimoutInMilliSeconds) {
      m_cacheTimoutInMilliSeconds = cacheTimoutInMilliSeconds;
   }

}
