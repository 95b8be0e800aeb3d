package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int2DProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;

/**
 * Queries and caches the latest spec version IDs
 */
public class SpecLatestVersionCache {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static Logger logger = Logger.getLogger(SpecLatestVersionCache.class.getName());
	/**
	 * Timeout in milliseconds, configured in minutes; a configured value of 1.5 gives 90000. A
	 * value that cannot be parsed falls back to 1, giving 60000.
	 */
	private static final long		MAX_SPEC_TIMEOUT = (long)(60000 * StringUtils.checkFloat(Configuration.getValue("max_spec_timeout","1"), 1));

	/**
	 * Static, so every instance of this class reads and writes the same cache.
	 */
	private static FastIntObjectHashMap m_specCurrentVersionIdsMap = new FastIntObjectHashMap();
	
	public int getLatestVersion(int spcId){
		SpecLatestVersionInfo sv = (SpecLatestVersionInfo)m_specCurrentVersionIdsMap.get(spcId);
		
		if(sv != null){
			return sv.getVersionId();
		}
		else{
			// Returned when the spec has never been queried; the query below uses the same number
			// to mark the current version row.
			return Const.MAX_VERSION;
		}
	}
	
	/**
	 * Gets the current version Ids for the passed spec Ids as integer array.<br>
	 * The returned FastIntObjectHashMap has the spec id as key 
	 * and a SpecLatestVersionInfo holding the latest version Id as value. For eg:<br>
	 * {
	 * 		100,999999999
	 * 	}
	 * means the spec id 100 has 999999999 as it's current version Id 
	 * @param ctx the AustinContext to be used for getting the information
	 * @param spec_ids one or more spec Ids with their version ids 999999999 for which attribute module 
	 *            attributes needs to be extracted
	 * @return FastIntObjectHashMap containing the spec Ids and their latest version info
	 * @throws AustinException
	 */
	public FastIntObjectHashMap getSpecCurrentVersionIds(AustinContext ctx, int[] spec_ids) throws AustinException {
		return getSpecCurrentVersionIds(ctx, spec_ids, true);
	}
	
	/**
	 * Gets the current version Ids for the passed spec Ids as integer array.<br>
	 * The returned FastIntObjectHashMap has the spec id as key 
	 * and a SpecLatestVersionInfo holding the latest version Id as value. For eg:<br>
	 * {
	 * 		100,999999999
	 * 	}
	 * means the spec id 100 has 999999999 as it's current version Id 
	 * @param ctx the AustinContext to be used for getting the information
	 * @param spec_ids one or more spec Ids with their version ids 999999999 for which attribute module 
	 *            attributes needs to be extracted
	 * @param useCache whether cached, not yet expired versions may be reused
	 * @return FastIntObjectHashMap containing the spec Ids and their latest version info
	 * @throws AustinException
	 */
	public FastIntObjectHashMap getSpecCurrentVersionIds(AustinContext ctx, int[] spec_ids, boolean useCache) throws AustinException {
		String this_function = "SpecLatestVersionCache::getSpecCurrentVersionIds";
		ctx.getPerfLog().beginIteration(this_function);
		ArrayList specsToCheckForLatestVersionList = populateSpecsToCheckForLatestVersionList(spec_ids, useCache);

		if (specsToCheckForLatestVersionList.size() > 0) {
			populateSpecCurrentVersionIdsMap(ctx, specsToCheckForLatestVersionList);
		}
		
		// Returns the shared static map itself, not a copy, so it also holds entries for specs
		// other than those requested.
		return m_specCurrentVersionIdsMap;
	}

	/**
	 * Every returned row overwrites the cached entry and restarts its timeout. A spec with no
	 * matching row keeps its old entry, or has none at all.
	 */
	private void populateSpecCurrentVersionIdsMap(AustinContext ctx, ArrayList specsToCheckForLatestVersionList) {
		IQuery maxVerQ = getMaxVersionQuery(ctx, specsToCheckForLatestVersionList);
		int[][] maxVersion = (int[][])maxVerQ.execute(Int2DProcessor.inst());
		
		long currentTime = System.currentTimeMillis();
		
		for (int i = 0; i < maxVersion.length; i++) {
			int spc_id=maxVersion[i][0];
			int ver_id=maxVersion[i][1];
			
			m_specCurrentVersionIdsMap.put(spc_id, new SpecLatestVersionInfo(ver_id, currentTime));
		}
	}

	private ArrayList populateSpecsToCheckForLatestVersionList(int[] spec_ids, boolean cacheShouldBeUsed) {
		ArrayList specsToCheckForLatestVersionList = new ArrayList();

		for (int i = 0; i < spec_ids.length; i++) {
			int spec_id = spec_ids[i];
			
			if (cacheShouldBeUsed){
				if (specIdShouldBeAddedToList(spec_id)){
					// Ids are added as strings because the IN-clause builder takes the list of ids
					// as text.
					specsToCheckForLatestVersionList.add(""+spec_id);
				}
			} else {
				specsToCheckForLatestVersionList.add(""+spec_id);
			}
		}
		
		return specsToCheckForLatestVersionList;
	}

	private boolean specIdShouldBeAddedToList(int spec_id) {
		boolean specIdShouldBeAddedToList = false;

		SpecLatestVersionInfo specVersion = (SpecLatestVersionInfo)m_specCurrentVersionIdsMap.get(spec_id);
		if (specVersion == null){
			specIdShouldBeAddedToList = true;
		} else {
			long timeStamp = specVersion.getTimeStamp();
			long currentTime = System.currentTimeMillis();
			// An entry is refreshed only after strictly more than the timeout has passed since it
			// was stored.
			if((timeStamp + MAX_SPEC_TIMEOUT) < currentTime){
				specIdShouldBeAddedToList = true;
			}
		}
		return specIdShouldBeAddedToList;
	}

	/**
	 * Creates a query which brings the current version IDs for the passed spec IDs.<br>
	 * The spec Ids are build using DelimitedStringTools.fixInStatementMaxExpression useLongVersionID = false
	 * @param ctx
	 * @param specIds
	 * @return return the DB query to return information for the passed specIds
	 * @throws AustinException
	 */
	private static IQuery getMaxVersionQuery(AustinContext ctx, ArrayList specIds) throws AustinException {
		StringBuffer maxVerStr = new StringBuffer();

		maxVerStr.append("SELECT DISTINCT spa_spec_id, spa_version_id      \n"); 
		maxVerStr.append("FROM tctg_spa_spec_attributes                    \n");
		maxVerStr.append("WHERE ");
		maxVerStr.append(DelimitedStringTools.fixInStatementMaxExpression("spa_spec_id in", specIds, false)+"\n");
		
		// Keeps only rows that no later version supersedes, that is, the current version of each
		// spec.
		maxVerStr.append("  AND spa_next_version_id = 999999999");
		IQuery maxVerQ = ctx.getDBContext().newQuery(maxVerStr.toString());
		maxVerQ.setErrMsg(ctx.getMessage(ResourceList.SPEC_INFO_NODE_MAX_VERSION).toString());

		return maxVerQ;
	}

	/**
	 * Expires the cached version id for the spec so that the next request for the spec 
	 * id version will go to the database to get the latest spec version. This may be used if the 
	 * application knows that the underlying spec id version has changed but the cached value 
	 * would still be used.
	 * @param spec_id
	 */
	public void forceRefreshForSpec(int spec_id) {
		// Grab the existing info
		SpecLatestVersionInfo info =  (SpecLatestVersionInfo)m_specCurrentVersionIdsMap.get(spec_id);
		if (info == null){
			// Nothing to do
			return;
		}
		
		// Create a new instance with an already expired timestamp
		SpecLatestVersionInfo expiredInfo = new SpecLatestVersionInfo(info.getVersionId(), 0L);
		
		// Place the new instance into the cache
		m_specCurrentVersionIdsMap.put(spec_id, expiredInfo);
	}
	
	/**
	 * Flushes the internal cache of the information - don't do this too often!
	 */
	public void flush() {
		m_specCurrentVersionIdsMap.clear();
		// Shrinks the storage after the clear, in addition to removing the entries.
		m_specCurrentVersionIdsMap.compact();
	}
	
	/**
	 * Container for latest version id and a timestamp of when the 
	 * version id was provided by the system
	 */
	public class SpecLatestVersionInfo {
		
		long timestamp;
		int version;
		
		/**
		 * @param ver the version ID value to cache
		 * @param time refers to the timestamp value to cache
		 */
		public SpecLatestVersionInfo(int ver, long time){
			this.timestamp = time;
			this.version = ver;
		}
		
		/**
		 * Returns the timestamp value this instance was created
		 * @return the timestamp value this instance was created
		 */
		public long getTimeStamp(){
			return this.timestamp;
		}
		
		/**
		 * Returns the version ID this instance was created for
		 * @return the version ID this instance was created for
		 */
		public int getVersionId(){
			return this.version;
		}
	}
}
