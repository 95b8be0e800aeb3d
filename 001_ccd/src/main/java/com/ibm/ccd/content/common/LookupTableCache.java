package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.ISessionContext;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.CacheLinkedHashMap;
import com.ibm.ccd.element.interfaces.ICache;
import com.ibm.ccd.element.interfaces.ICacheable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Specialized cache for lookup tables; all entries are lookup tables.
 * <BR>The cache size is read from the max_lookups_in_cache setting; default is 50.
 */
public class LookupTableCache implements ICache {
    public static final String copyright = "Licensed Material - Property of Acme " +
    ", 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government " +
    "Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " +
    "Schedule Contract with Acme Corp.";
	private static Logger m_logger = Logger.getLogger( LookupTableCache.class.getName() );
	
	private static final int DEFAULT_CACHE_SIZE = 50;
	private static final String CACHE_SIZE_PROPERTY = "max_lookups_in_cache";
	
	/**
	 * Built once at class load; a missing, unparsable or negative max_lookups_in_cache falls back
	 * to 50, and 0 is kept as given.
	 */
	private static LookupTableCache inst;
	static {
		int cacheSize;
		String sMaxInCache = Configuration.getValue(CACHE_SIZE_PROPERTY, ""+DEFAULT_CACHE_SIZE);
		try {
			cacheSize = Integer.parseInt(sMaxInCache);
			if(cacheSize < 0) {
				m_logger.error("Illegal value for "+CACHE_SIZE_PROPERTY+": " + sMaxInCache + ". Setting "+CACHE_SIZE_PROPERTY+" to default value of "+DEFAULT_CACHE_SIZE);
				cacheSize = DEFAULT_CACHE_SIZE;
			}
		} catch(NumberFormatException nfe) {
			m_logger.error("Illegal value for "+CACHE_SIZE_PROPERTY+": " + sMaxInCache + ". Setting "+CACHE_SIZE_PROPERTY+" to default value of "+DEFAULT_CACHE_SIZE, nfe);
			cacheSize = DEFAULT_CACHE_SIZE;
		}
		inst = new LookupTableCache(cacheSize);
	}
	
	private Map m_cache;
	private long m_requests, m_hits;
	private int m_size;
	private static Map m_lkpIdsToSpecIdsMap;
	
	public static LookupTableCache getInstance() {
		return inst;
	}
	
    private LookupTableCache(int size) {
    	m_cache = Collections.synchronizedMap(new CacheLinkedHashMap(size));
        m_size = size;
    }
    
	/**
	 * Gets/adds a lookup table into the cache.
	 * @param ctx the context
	 * @param lkpId a lookup table - catalog ID
	 * @param verId the catalog version
	 * @return the lookup table
	 */
	public ILookupTable get(AustinContext ctx, int lkpId, int verId) throws AustinException {
		// Counters are guarded by this instance's lock, the same one flushCache and the getters
		// use, so resets and reads see whole values.
		synchronized (this) {
			m_requests++;
		}
		boolean isCacheHit = true;
		Key k = new Key(lkpId, verId);
		// The map is a synchronized wrapper, so each get and put is atomic, but the miss-then-load
		// sequence is not; two threads can both load and the later put wins.
		ILookupTable lkp = (ILookupTable)m_cache.get(k);
		ISessionContext sessionCtx = ctx.getSessionContext(); 
		// The per-session flag is keyed by table ID only, so all versions of one table share it;
		// only the 999999999 version ever reads it.
		String key = getClass().getName() + "@cached.lkp.id=" + lkpId;

		if (lkp == null) {
			lkp = loadTable(ctx, lkpId, verId);
			m_cache.put(k, lkp);
			//we just loaded the up-to-date LKP, so no need to check for updates for a while
			isCacheHit = false;
			// A fresh load marks the table as checked, so the next request in the same short-term
			// window skips the timestamp query.
			sessionCtx.putInShortTermCache(key, true);
		} else {
    		//only the current version can be modified, so only it needs
    		//a check of the last modified time
			if (verId == Const.MAX_VERSION) {
				long lastUpdate = lkp.getLastUpdate();
				if (sessionCtx.getFromShortTermCache(key) == null) {
					//read the stored update time of this LKP (it is created if missing).
					//If the update time of the cached object differs from
					//the stored update time then reload the LKP.
					//The short term cache limits this check to once per request for the lkp
					long updateTimestamp = MutableLookupTable.getLkpTimestamp(ctx, lkpId);
					// Any difference counts as stale, not just a newer value, so the stored
					// timestamp need not increase.
					if (updateTimestamp != lastUpdate) {
						lkp = loadTable(ctx, lkpId, verId);
						m_cache.put(k, lkp);
						isCacheHit = false;
					}
					// Set after the check whether or not a reload happened, so the stored
					// timestamp is queried at most once per short-term cache lifetime.
					sessionCtx.putInShortTermCache(key, true);
				}
			}
		}
		
		// A reload after a stale timestamp counts as a miss, so hits never exceed requests.
		if(isCacheHit) {
			synchronized (this) {
				m_hits++;
			}
		}
		return lkp;
	}
	
	/**
	 * Get the specId associated with this lookup table. Keeps a map internally that
	 * it reads from once.
	 * @param lkpId the lookup table ID
	 * @return specId
	 */
	public static synchronized int getLkpSpecId(AustinContext ctx, int lkpId) {
        // Returns -1 when the table is not found, has no SPEC_ID at the current version, or its
        // value is not an integer.
        int lkpSpecId = -1;
		// The static map is filled once and never cleared; if the first query returns no rows it
		// stays null and every later call repeats the bulk query.
		if (null == m_lkpIdsToSpecIdsMap) {
			//load map of lkps to their specIds
			//caa_next_version_id means it is the latest version of the spec id, 
			//this is not actually for the current lookup
            String sql = "\nselect ctg_id, caa_value from caa, ctg where caa_name = 'SPEC_ID' " +
                    "\nand caa_catalog_id = ctg_id" +
                    "\nand caa_next_version_id = " + Const.MAX_VERSION +
                    "\nand ctg_type = '"+CatalogTypeEnum.LOOKUP_TABLE_ENUM.db + "'";

			String [][] res = ctx.getDBContext().executeQuery(sql);
			if (null != res && res.length > 0) {
				// Plain HashMap; calls are serialized on the class lock, so only one call builds
				// and assigns the map.
				m_lkpIdsToSpecIdsMap = new HashMap(res.length);
				
				for (int i = 0; i < res.length; i++) {
					int lkpTblId = StringUtils.checkInt(res[i][0], -1);
					int lkpTblSpecId = StringUtils.checkInt(res[i][1], -1);
					m_lkpIdsToSpecIdsMap.put(new Integer(lkpTblId), new Integer(lkpTblSpecId));
				}
			}
		}

		if (null != m_lkpIdsToSpecIdsMap) {
			Object lkpSpecObj = m_lkpIdsToSpecIdsMap.get(new Integer(lkpId));
			if (null != lkpSpecObj) {
				lkpSpecId = ((Integer) lkpSpecObj).intValue();
			} else {
				//we couldn't find it in the map, maybe it is a new lookup
				//not in the map yet, so look it up specifically
				//caa_next_version_id means it is the latest version of the spec id, 
				//this is not actually for the current lookup
				String sql = "\nselect caa_value from caa, ctg where caa_name = 'SPEC_ID' " +
						"\nand caa_catalog_id = ctg_id" +
						"\nand caa_next_version_id = " + Const.MAX_VERSION +
						"\nand ctg_id = " + lkpId + 
						"\n" +
						"and ctg_type = '"+CatalogTypeEnum.LOOKUP_TABLE_ENUM.db + "'";
	
				String [][] res = ctx.getDBContext().executeQuery(sql);
				if (null != res && res.length > 0) {
					// Only a found row is added; a miss is not remembered, so unknown IDs query
					// the database on every call.
					lkpSpecId = StringUtils.checkInt(res[0][0], -1);
					// add it to the map
					m_lkpIdsToSpecIdsMap.put(new Integer(lkpId), new Integer(lkpSpecId));
				}
			}
		}
		return lkpSpecId;
	}

	private static ILookupTable loadTable(AustinContext ctx, int lkpId, int verId) throws AustinException {
    	ICatalog ctg = ctx.getCatalogMgr().getCatalogByIdVersion(lkpId, verId);
    	ILookupTable lkp = new LookupTable(ctx, ctg);
    	return lkp;
    }
	
	public int getCachedObjectCount() { return m_cache.size(); }

	public int getCacheSize() { return m_size; }
	
	public ICacheable[] getCachedObjects() throws AustinException {
		ICacheable[] objs;
		// Iterating a synchronized map's views requires holding the map's own lock; the size and
		// array fill happen under it so the count matches.
		synchronized(m_cache) {
			int count = m_cache.size();
			objs = new ICacheable[count];
			int i = 0;
			for(Iterator it = m_cache.values().iterator(); it.hasNext(); ) {
				objs[i] = (ICacheable)it.next();
				i++;
			}
		}
		return objs;
	}
    
	/**
	 * Also holds this instance's lock so counter reset cannot interleave with increments in get.
	 */
	public synchronized void flushCache() {
    	m_cache.clear();
		m_hits = m_requests = 0;
    }
	
	public synchronized long getCacheHits() {
		return m_hits;
	}
	
	public synchronized long getCacheRequests() {
		return m_requests;
	}

    private static class Key {
    	public final int objId, verId;

		public Key( int objId, int verId ) {
			this.objId = objId;
			this.verId = verId;
		}

		/**
		 * Version keeps only its low 16 bits and the ID is shifted over it, so distinct keys can
		 * share a hash; equals compares both fields exactly.
		 */
		public int hashCode() { return (objId << 16) | (verId & 0xFFFF); }

		public boolean equals( Object obj ) {
			// Casts without a type check; comparing with a non-Key throws ClassCastException.
			Key k = (Key)obj;
			return k.objId == objId && k.verId == verId;
		}
    }
}
