package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.ISessionContext;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.common.MonitoredCacheLRU;
import com.ibm.ccd.element.interfaces.ISessionCacheMgr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This Context/Manager is responsible for tracking information within 
 * a user's session.
 * Implements the ISessionCacheMgr interface, which utilized the monitoring 
 * capabilites within {@link MonitoredCacheLRU}
 *
 */
public class SessionContext implements ISessionContext, ISessionCacheMgr {

	public static final String copyright =
		"Licensed Material - Property of Example , 5724-I68. "
			+ "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Holds the session-scoped entries in a MonitoredCacheLRU created with this object as its
	 * manager and 40 as its size argument. Passing this links the cache's monitoring back to
	 * getSessionCacheKey.
	 */
	protected Map m_hm = new MonitoredCacheLRU( this, 40 );

	 // Use this HashMap to contain objects created specifically for a single request.
	 // It should be wiped clean at the end of each request
	private HashMap m_hmShortTermCache = new HashMap();

	/**
	 * This is null until initContext runs. getSessionCacheKey and saveIntoSession dereference it,
	 * so they throw NullPointerException if called before then.
	 */
	private AustinContext m_ctx;

	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.context.interfaces.IManager#initContext(com.ibm.ccd.common.context.AustinContext)
	 */
	public void initContext(AustinContext context) {
		m_ctx = context;
	}

	/**
	 * Provides the String key for a session object
	 */
	public String getSessionCacheKey() {
		// "Unknown" is kept when there is no security context. When a security context exists,
		// StringUtils.checkString supplies "None Available" as the fallback for the username.
		String username = "Unknown";
		if (m_ctx.getSecurityContext() != null) {
			username = StringUtils.checkString(m_ctx.getSecurityContext().getUsername(), "None Available");
		}
		// The identity-based hashCode tells apart two sessions of the same user, so the key reads
		// like "SessionContext: bob[12345]".
		int hCode = hashCode();
		return new StringBuffer("SessionContext: ").append(username).append("[").append( hCode ).append("]").toString();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.context.interfaces.ISessionContext#getFromSession(java.lang.String)
	 */
	public Object getFromSession( String sName ) {
		return m_hm.get( sName );
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.context.interfaces.ISessionContext#saveIntoSession(java.lang.String, java.lang.Object)
	 */
	public void saveIntoSession( String sName, Object o ) {
		// Usage is recorded before the put, so the session context sees every write, including
		// those that overwrite an existing key.
		m_ctx.recordSessionUsage( sName );
		m_hm.put( sName, o );
	}

	/**
	 * Cleans up the session by clearing all items
	 */
	public void cleanUpSession() {
		m_hm.clear();
	}

	/**
	 * Removes all objects from the session beginning with the given key value
	 * @param key The String prefix for the items to be cleaned up.
	 */
	public void flushSessionCacheByType( String key ) {
		// Entries are removed through the iterator so the key set can be modified while it is
		// walked. A non-String key would throw ClassCastException here.
		Iterator i = m_hm.keySet().iterator();
		while( i.hasNext() ) {
			String sKey = ( String ) i.next();
			// Matching is by prefix, so an empty prefix removes every entry. A null prefix throws
			// NullPointerException as soon as there is at least one key.
			if ( sKey.startsWith(key) ) {
				i.remove();
			}
		}
	}

	/** Get an object out from this request's short-term cache.
	 *   This is the same as getFromSession, but for per-request
	 *   storage
	 * @param name - Name of the object
	 */
	public Object getFromShortTermCache(Object name) {
		return m_hmShortTermCache.get(name);
	}

	/** Put an object into this request's short-term cache.
	 *   This is the same as saveIntoSession, but for per-request
	 *   storage
	 * @param name - Name of the object
	 * @param o - Object to save into the cache
	 */
	public void putInShortTermCache(Object name, Object o) {
		m_hmShortTermCache.put(name, o);
	}

	/** Completely flush this request's short-term cache
	 */
	public void flushShortTermCache() {
		// A fresh map is assigned instead of calling clear, so anyone still holding the old map
		// keeps its contents unchanged.
		m_hmShortTermCache = new HashMap();
	}

	/** Removes the specific item from the short-term cache
	 */
	public void flushShortTermCacheByKey(String key) {
		m_hmShortTermCache.remove(key);
	}

	/** Removes all items from the short-term cache whose key starts with the same values
	 *     used to clean up the short-term cache based on a specific type of object -
	 *     EX: flushShortTermCacheByType("WFSPIChainerContext");
	 * @param key The String prefix for the items to be cleaned up.
	 */
	public void flushShortTermCacheByType(String key) {
		Iterator i = m_hmShortTermCache.keySet().iterator();
		while( i.hasNext() ) {
			// Keys are put in as Object but are cast to String here, so a key of any other type
			// makes this flush throw ClassCastException.
			String sKey = ( String ) i.next();
			if ( sKey.startsWith(key) ) {
				i.remove();
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.context.interfaces.ISessionContext#cleanUp()
	 */
	public void cleanUp() {
		// Empties both caches: first the session store, then the per-request store.
		cleanUpSession();
		flushShortTermCache();
	}

}
