/*
 * Declares a per-session store with two tiers. One tier saves values into the session under string
 * keys and reads them back. The other is a short-term cache keyed by any object, which can be
 * flushed whole, by type or by key. Further calls clean up the session and the context.
 */
package com.ibm.ccd.common.context.interfaces;

/**
 * Session Context interface
 *
 */
public interface ISessionContext extends IManager {
    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public Object getFromSession(String sKey);

    public void saveIntoSession(String sKey, Object obj);

    public void cleanUpSession();

    public void flushSessionCacheByType(String thingType);


    public Object getFromShortTermCache(Object cacheKey);

    public void putInShortTermCache(Object cacheKey, Object cacheObject);

    public void flushShortTermCache();

    public void flushShortTermCacheByType(String thingType);

    public void flushShortTermCacheByKey(String myCacheKey);
    
    public void cleanUp();
    
}
