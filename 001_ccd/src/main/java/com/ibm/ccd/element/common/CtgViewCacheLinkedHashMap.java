/*
 * Provides a least-recently-used cache whose capacity is read once from configuration when the
 * class loads. The capacity is then handed, along with the session cache manager, to the
 * MonitoredCacheLRU parent, which holds the cache behaviour.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.element.interfaces.ISessionCacheMgr;

/**
 * Specialized implementation of a capacity constraint Cache
 * 
 */
public class CtgViewCacheLinkedHashMap extends MonitoredCacheLRU
{
   public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   private static final int DEFAULT_MAX_CACHE_SIZE = 5;
   
   private static final String CTGVIEW_CACHE_SIZE_PROPERTY = "max_ctgviews_in_cache";
   private static Logger m_logger = Logger.getLogger(CtgViewCacheLinkedHashMap.class.getName());
   /**
    * Set only by the static block below, so every instance shares one capacity; changes to the
    * property after class loading are not seen.
    */
   private static final int m_ctgviewCacheSize;
   static
   {
      // The default is passed as text, so a missing property yields "5" and parses cleanly.
      String sMaxCtgViewsInCache = Configuration.getValue(CTGVIEW_CACHE_SIZE_PROPERTY, "" + DEFAULT_MAX_CACHE_SIZE);
      
      int cacheSize = DEFAULT_MAX_CACHE_SIZE;
      try
      {
         cacheSize = Integer.parseInt(sMaxCtgViewsInCache);
      }
      catch (NumberFormatException nfe)
      {
         // A non-numeric value such as "abc" is logged and the capacity stays at 5. Any integer,
         // including zero or a negative one, is accepted without a check.
         m_logger.error("Illegal value for " + CTGVIEW_CACHE_SIZE_PROPERTY + ": " + sMaxCtgViewsInCache
         		+ ". Setting " + CTGVIEW_CACHE_SIZE_PROPERTY + " to default value of " + DEFAULT_MAX_CACHE_SIZE, nfe);
      }
      finally
      {
         // Assigning in finally sets the final field exactly once, whichever path the try took.
         m_ctgviewCacheSize = cacheSize;
      }
   }
   
   /**
    * Constructor  - use parent's constructor;
    * the capacity comes from the configured cache size.
    */
   public CtgViewCacheLinkedHashMap( ISessionCacheMgr sessionCahceMgr)
   { 
      // The capacity always comes from the configured static value; callers cannot choose it.
      super(sessionCahceMgr, m_ctgviewCacheSize);
   
   }
}
