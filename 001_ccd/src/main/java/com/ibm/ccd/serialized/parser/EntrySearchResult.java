package com.ibm.ccd.serialized.parser;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.gendb.GenCtgEsrEntrySearchResult;
import com.ibm.ccd.common.gendb.GenCtgEsrEntrySearchResultTable;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Debug;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Austin search result
 * Includes entry id, ctr ids and for each ctr, and ids for the locations
 * Can represent search results that span more than one ctr
 */
public class EntrySearchResult {
	
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. " +
			"Copyright Examplesoft 2000, 2007 - All Rights Reserved. " +
			"US Government Users Restricted Rights - " +
			"Use, duplication or disclosure restricted by " +
			"GSA ADP Schedule Contract with Examplesoft."; 

	/* These are not real ESRs; they only mark whether an ESR is required.
	 */
	public static final EntrySearchResult ESR_NOT_REQUIRED = new EntrySearchResult(-1, null, (int[][]) null );
	/**
	 * Marker instances told apart by their ids -1 and -2; they carry no ctrs or locs.
	 */
	public static final EntrySearchResult ESR_REQUIRED = new EntrySearchResult(-2, null, (int[][]) null );
	
	/* Selection id marking an ESR selection for a workflow.
	 */
	public static final int ESR_SELECTION_FOR_WORKFLOW = -1;
	
	int m_id; // entry's id
	int m_ctrs[]; // ctrs;
	int m_locs[][];

	public EntrySearchResult(
		int id,
			int ctrs[], 
			int locs[][]) {
		// ctrs and locs are either both null or both set, with locs[i] holding the locs for
		// ctrs[i].
		if( ((null == ctrs) && (null != locs)) || ((null == locs) && (null != ctrs))) throw new IllegalArgumentException("ctrs and locs ids have to be null at the same time");
		if ((null != ctrs) && (ctrs.length != locs.length)) {
			throw new IllegalArgumentException("ids and locs arrays should have the same size");
		}

		m_id = id;
		m_ctrs = ctrs;
		m_locs = locs;
	}

	/**
	 * EntrySearchResult constructor - makes a copy
	 */
	public EntrySearchResult(
		EntrySearchResult esr) {
		// Deep copy: the ctr array and each loc row are copied, so changing the copy leaves the
		// source untouched.
		m_id = esr.m_id;
		if (esr.m_ctrs != null) {
			m_ctrs = new int[esr.m_ctrs.length];
			System.arraycopy(esr.m_ctrs,0,m_ctrs,0,esr.m_ctrs.length);
		}
		
		if (esr.m_locs != null) {
			m_locs = new int[esr.m_locs.length][];
			for (int i = 0; i < esr.m_locs.length; i++) {
				m_locs[i] = new int[esr.m_locs[i].length];
				System.arraycopy(esr.m_locs[i],0,m_locs[i],0,esr.m_locs[i].length);
			}
		}
	}


	/**
	 * @return int
	 */
	public int getId() {
		return m_id;
	}
	
	/**
	 * @return int[]
	 */
	public int[] getCtrs() {
		return m_ctrs;
	}
	
	/**
	 * Return all locs for all ctrs
	 * @return int[][]
	 */
	public int[][] getLocs() {
		return m_locs;
	}
	
	/**
	 * @param ctrId int
	 * @return int[] returns null if the ctr is not found
	 */
	public int[] getLocsForCtr(int ctrId) {
		if (m_ctrs == null) return null;
		for (int i = 0; i < m_ctrs.length; i++) {
			if (m_ctrs[i] == ctrId)
				return m_locs[i];
		}
		return null;
	}

	/**
	 * For a given ctr, set the locs
	 */	
	public void setLocsForCtr(int ctrId, int[] locs, boolean append) {
		int i;
		if (null != m_ctrs) {
			for (i = 0; i < m_ctrs.length; i++) {
				// An existing ctr either has its locs merged with the new ones or has them
				// replaced, depending on append.
				if (m_ctrs[i] == ctrId) { // ctr already stored
					if (append) {
						m_locs[i] = SerializedSearchUtils.mergeArrays(m_locs[i], locs);
					} else {
						m_locs[i] = locs;
					}
					break;
				}
			}
			// The loop ran to the end without a match, so the ctr is added at the end of both
			// arrays, keeping them the same length.
			if (i == m_ctrs.length) { // not found
				// extend the ctr size
				int[] newCtrs = new int[m_ctrs.length+1];
				System.arraycopy(m_ctrs,0,newCtrs,0,m_ctrs.length);
				m_ctrs = newCtrs;
				m_ctrs[m_ctrs.length - 1] = ctrId;
				int[][] newLocs = new int[m_locs.length+1][];
				System.arraycopy(m_locs,0,newLocs,0,m_locs.length);
				m_locs = newLocs;
				m_locs[m_locs.length - 1] = locs;
			} 
		} else {
			// The first ctr set on an empty result creates both arrays with one slot.
			m_ctrs = new int[1];
			m_ctrs[0] = ctrId;
			m_locs = new int[1][];
			m_locs[0] = locs;			
		}
	}
	
		/**
	 * 
	 *     *** For DEBUG purposes only ***
	 *    get a string describing the object.
	 */
	public String toString() {
		return "\nEntrySearchResult (id [" +
			Debug.toStr(m_id) +
			"], ctrs [" +
			Debug.toStr(m_ctrs) +
			"], locs [" +
			Debug.toStr(m_locs) +
			"])";
	}

/**
 * @param obj java.lang.Object
 */
public boolean expensiveEquals(Object obj) {
	if (this == obj) return true;

	if (null != obj && obj instanceof EntrySearchResult) {
		EntrySearchResult res = (EntrySearchResult)obj;
		if (m_id != res.m_id) return false;
	
		// The ctr sets are compared first; because their locs can appear in a different order,
		// locs are then matched by ctr id through the maps below.
		if (!SerializedSearchUtils.areArraysEqual(m_ctrs, res.m_ctrs, true)) return false;
		if (m_ctrs == null) return true;
		// need to compare ctrs and locs.
		// Need to construct a map between the ctrs and their corresponding locs
		int ctrCount = m_ctrs.length;
		java.util.Iterator ctrIterator;
		Map locMap1 = new HashMap();
		Map locMap2 = new HashMap();
		for (int i = 0; i < ctrCount; i++) {
			// Ctr ids are keys, so if a ctr appears twice only its last locs take part in the
			// comparison.
			locMap1.put(m_ctrs[i]+"", m_locs[i]);
			locMap2.put(res.m_ctrs[i]+"", res.m_locs[i]);
		}
		ctrIterator = locMap1.keySet().iterator();
		while (ctrIterator.hasNext()) {
			String ctr = (String)ctrIterator.next();
			int aLocs1[] = (int[])locMap1.get(ctr);
			int aLocs2[] = (int[])locMap2.get(ctr);
			if (!SerializedSearchUtils.areArraysEqual(aLocs1, aLocs2, true)) return false;
		}
		return true;
	} else {
		return false;
	}
}


/**
 * Orders EntrySearchResults by entry id.
 */
static Comparator quickComparator = new Comparator() {
	public int compare(Object o1, Object o2){
		EntrySearchResult esr1 = (EntrySearchResult)o1;
		EntrySearchResult esr2 = (EntrySearchResult)o2;
	
		// Subtraction can overflow for ids far apart in sign, e.g. Integer.MIN_VALUE against 1,
		// and give the wrong order.
		return esr1.getId() - esr2.getId();
	}
};


/**
 * @return java.util.Comparator
 */
public static Comparator getQuickComparator() {
	return quickComparator;
}

/**
 * Store the ESR in the DB
 * @param id entry id
 * @param ctrs
 * @param locs
 */
public static void toDB(
	int id,
	int[] ctrs,
	int[][] locs,
	AustinContext ctx,
	   int selId,
	   int ctgId){
	GenCtgEsrEntrySearchResult esr = buildGenCtgEsrEntrySearchResult(id, ctrs, locs, ctx.getCompanyId(), selId, ctgId );
	GenCtgEsrEntrySearchResultTable.insert(ctx,  esr);
}


	/**
	* Retrieve the ESR from the DB for the given entry
	* @param entryId
	*/
	public static EntrySearchResult getByIds(AustinContext ctx,
			int entryId,
			int selId,
			int ctgId ){
		GenCtgEsrEntrySearchResult genEsr =  GenCtgEsrEntrySearchResultTable.getData(ctx, entryId, ctgId, selId );
		return EntrySearchResult.buildEntrySearchResult(genEsr); 
	}

	/** Fetch EntrySearchResult by ids bulk version 
	 * @param ctx
	 * @param entrySearchResultIds
	 * @return
	 */
	public static EntrySearchResult[] fetchEntrySearchResults( AustinContext ctx, int ctgId, int selectionId, int[] entrySearchResultIds){
		// Null or empty input returns null rather than an empty array; an empty query result also
		// gives null.
		if ((null == entrySearchResultIds) || (0 == entrySearchResultIds.length)){
			return null;
		}
		// Make a query to get them
		String sQuery = "\n SELECT * \n" +
								" FROM tctg_esr_entry_search_result \n" +								
								" WHERE " +
									DelimitedStringTools.fixInStatementMaxExpression(" esr_entry_id in ",  entrySearchResultIds, false) + 
								"\n   AND esr_ctg_id = " + ctgId +
								"\n   AND esr_sel_id = " + selectionId;
		IQuery query = new Query(ctx, sQuery, null );
		// Run on database and get the result
		GenCtgEsrEntrySearchResult[] result = (GenCtgEsrEntrySearchResult[])query.execute( GenCtgEsrEntrySearchResultTable.inst() );

		EntrySearchResult[] entrySearchResults = null; 
		if (null != result && result.length > 0) {
			entrySearchResults = new EntrySearchResult[result.length];
			for ( int i = 0; i < result.length; i++ ){
				entrySearchResults[i] = EntrySearchResult.buildEntrySearchResult( result[i] );
			}
		}
		return entrySearchResults;
	}
	
	/**
 * @return com.ibm.ccd.serialized.parser.EntrySearchResult
 * @param genEsr com.ibm.ccd.common.gendb.GenCtgEsrEntrySearchResult
 */
static EntrySearchResult buildEntrySearchResult(GenCtgEsrEntrySearchResult genEsr) {
	if (genEsr != null) {
		int[] ctrs = null;
		int[][] locs = (int[][])null;
		
		String data = genEsr.getData();
		// If no ctrs/locs
		if(null == data || 0 == data.length()){
			// Leave values as null...
		}else{
			IAttributes attributes = Attributes.unflatten(genEsr.getData());
			Set ctrIdSet = attributes.getAllNames();
			
			int numOfCtrs = ctrIdSet.size();
			if (numOfCtrs > 0) {
				ctrs = new int[numOfCtrs];				
				locs = new int[numOfCtrs][];
				int i = 0;
				// The order of ctrs follows the iteration order of the attribute name set, which
				// may differ from the order they were stored in.
				for (java.util.Iterator iterator = ctrIdSet.iterator(); iterator.hasNext();) {
					String sCtrId = (String)iterator.next();
					ArrayList locList = attributes.getValues(sCtrId);
					// Each stored name and value is checked as a tree id and a category id while
					// it is parsed back into an int.
					ctrs[i] = Checks.checkCategoryTreeId(sCtrId);
					locs[i] = new int[locList.size()];
					for (int j = 0; j < locList.size(); j++) {
						String sLocId = (String)locList.get(j);
						locs[i][j] = Checks.checkCategoryId(sLocId);
					}
					i++;
				}
			}
		}
		return new EntrySearchResult(genEsr.getEntryId(), ctrs, locs);
	}
	return null;
}

/**
 * Builds a GenCtgEsrEntrySearchResult with the ctrs and locs flattened into its data.
 * @return com.ibm.ccd.common.gendb.GenCtgEsrEntrySearchResult
 * @param id int
 * @param ctrs int[]
 * @param locs int[][]
 */
static GenCtgEsrEntrySearchResult buildGenCtgEsrEntrySearchResult(int id, int[] ctrs, int[][] locs, int cmpId, int selId, int ctgId) {
		Attributes attributes = new Attributes();

		if (ctrs != null) {
			for (int i = 0; i < ctrs.length; i++) {
				// Each ctr becomes one attribute named by its id, with its locs as string values;
				// buildEntrySearchResult reverses this.
				ArrayList locs2s = new ArrayList(locs[i].length);
				for (int j = 0; j < locs[i].length; j++) {
					locs2s.add(locs[i][j]+"");
				}
				attributes.setValues(ctrs[i]+"", locs2s);
			}
		}
		
		return new GenCtgEsrEntrySearchResult(cmpId, id, selId,ctgId, attributes.flatten(true));

}
	
}
