package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.serialized.parser.ArraySearchResultIdSource;
import com.ibm.ccd.serialized.parser.EntrySearchResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *         Selection class for search results from Script
 * 
 */
public class ScriptSearchResultSelection extends SearchResultSelection {

	public static final String copyright = "Licensed Material - Property of Example Corp "
			+ ", 5724-I68."
			+ " Copyright Example Corp. 2000, 2007 - All Rights Reserved."
			+ " US Government Users Restricted Rights - Use, duplication or disclosure"
			+ " restricted by GSA ADP Schedule Contract with Example Corp.";

	/** map of results, for which to return values */
	Map searchResults = new HashMap();

	/**
	 * Constructor of the class
	 * 
	 * @param ctx
	 *            Austin context
	 * @param ctg
	 *            catalog associated to search results
	 * @param name
	 *            selection name
	 */
	public ScriptSearchResultSelection(AustinContext ctx, ICatalog ctg,
			String name) {
		super(ctx, ctg, null, name);
	}

	/**
	 * Method used to set data about item location on catalog; no category
	 * tree is specified
	 * 
	 * @param item
	 *            item
	 * @param append
	 *            if true results will be appended; else data will be replaced
	 */
	public void setItemLocationData(IItem item, boolean append) {
		this.setItemLocationData(item, null, append);
	}

	/**
	 * Method used to set data about item location on catalog For specified item
	 * data is set for specified category tree
	 * 
	 * @param item
	 *            item
	 * @param ctr
	 *            category tree
	 * @param append
	 *            if true results will be appended; else data will be replaced
	 */
	public void setItemLocationData(IItem item, ICategoryTree ctr,
			boolean append) {
		this.setItemLocationData(item, ctr, null, null, false, append);
	}

	/**
	 * Method used to set data about item location on catalog
	 * 
	 * @param item
	 *            item
	 * @param ctr
	 *            category tree
	 * @param locFullPaths
	 *            location paths with or without category tree as root
	 * @param delimiter
	 *            delimiter
	 * @param isPathStartedWithCtr
	 *            indicates whether the category tree is root of location paths
	 * @param append
	 *            if true results will be appended; else data will be replaced
	 */
	public void setItemLocationData(IItem item, ICategoryTree ctr,
			Collection locFullPaths, String delimiter,
			boolean isPathStartedWithCtr, boolean append) {
		this.setItemLocationData(item, ctr != null ? new int[] { ctr.getId() }
				: null, convertLocationPathsToIds(ctr, locFullPaths, delimiter,
				isPathStartedWithCtr), append);
	}

	/**
	 * Method used to append new data about item location on catalog
	 * 
	 * @param item
	 *            item
	 * @param ctrIds
	 *            categories' ids
	 * @param locationsIds
	 *            locations' ids
	 * @param append
	 *            if true results will be appended; else data will be replaced
	 */
	private void setItemLocationData(IItem item, int[] ctrIds,
			int[] locationsIds, boolean append) {
		// Results are keyed by the item id as a string, so a second call for the same item updates
		// its existing entry instead of adding a duplicate.
		String key = item.getId() + "";
		EntrySearchResult esr = (EntrySearchResult) this.searchResults.get(item
				.getId()
				+ "");
		// A new entry takes the given tree and locations as they stand; the append flag only has
		// effect once the item is already present.
		if (null == esr) {
			this.searchResults.put(key, this.getEntrySearchResult(item, ctrIds,
					locationsIds));
		} else {
			// Only the first tree id is used, and a call with no tree or with null locations
			// leaves an existing entry unchanged.
			if (ctrIds != null && ctrIds.length > 0 && locationsIds != null) {
				esr.setLocsForCtr(ctrIds[0], locationsIds, append);
			}
		}
	}

	/**
	 * Gets instance of EntrySearchResult which is used for storing selection
	 * paged data
	 * 
	 * @param item
	 *            item
	 * @param ctrIds
	 *            categories ids
	 * @param locIds
	 *            locations ids
	 * @return entry search result
	 */
	private EntrySearchResult getEntrySearchResult(IItem item, int[] ctrIds,
			int[] locIds) {

		// Trees and locations are stored only as a pair; if either is missing the entry keeps just
		// the item id, with null trees and locations.
		int[] ctrs = null;
		int[][] locs = null;
		if (ctrIds != null && locIds != null) {
			ctrs = ctrIds;
			locs = new int[][] { locIds };
		}
		return new EntrySearchResult(item.getId(), ctrs, locs);
	}

	/**
	 * Gets ids of specified location paths
	 * 
	 * @param ctr
	 *            category tree
	 * @param locFullPaths
	 *            locations paths
	 * @param delimiter
	 *            delimiter
	 * @param isPathStartedWithCtr
	 *            indicates whether the category tree is root of location path
	 * @return ids
	 */
	private int[] convertLocationPathsToIds(ICategoryTree ctr,
			Collection locFullPaths, String delimiter,
			boolean isPathStartedWithCtr) {
		// Without both a tree and a path collection there is nothing to query, so null is returned
		// and the caller records no location ids.
		if (ctr != null && locFullPaths != null) {
			List pathList = new ArrayList(locFullPaths.size());
			String prefix = isPathStartedWithCtr ? ""
					: ctr.getName() + "\uf8ff";
			Iterator iterator = locFullPaths.iterator();
			String fullPath;
			String escapedPath;
			while (iterator.hasNext()) {
				fullPath = (String) iterator.next();
				escapedPath = prefix
						+ StringUtils.replaceString(fullPath, delimiter,
								"\uf8ff");
				pathList.add(escapedPath);
			}
			// The path list is passed to fixInStatementMaxExpression rather than written as one IN
			// list, so large path collections are handled by that helper. The version bounds pick
			// rows whose version range contains 999999999.
			String sGetCatIdQuery = "\n"
					+ " SELECT cfp_category_id \n"
					+ "   FROM tctg_cfp_cat_full_paths \n"
					+ "  WHERE "
					+ DelimitedStringTools.fixInStatementMaxExpression(
							"cfp_full_path in ", pathList, false, true) + "\n"
					+ "    AND cfp_company_id = "
					+ m_ctx.getCompanyId()
					+ "\n"
					+ "    AND cfp_cat_tree_id = "
					+ ctr.getId()
					+ "\n"
					+ "    AND cfp_version_id <= "
					+ Const.MAX_VERSION
					+ "\n"
					+ "    AND cfp_next_version_id >= "
					+ Const.MAX_VERSION;
			Query query = new Query(m_ctx, sGetCatIdQuery, null);
			// The returned ids come back in query order, not in the order of the given paths, and
			// paths that match no category are simply absent.
			return (int[]) query.execute(Int1DProcessor.inst());
		}
		return null;
	}

	/**
	 * Create an SEL_SELECTION record for this object
	 * 
	 * @exception com.ibm.ccd.common.error.AustinException
	 *                with message key
	 */
	public void toDB() throws AustinException {
		// The collected results are snapshotted into an id source before the base class writes
		// them, so each item is stored with its tree and location data.
		EntrySearchResult[] searchData = (EntrySearchResult[]) this.searchResults
				.values().toArray(new EntrySearchResult[0]);
		m_resultIdSource = new ArraySearchResultIdSource(null, searchData);
		super.toDB();
	}

	/**
	 * Retrieves size of the selection
	 * 
	 * @return size
	 */
	@Override
	public int size() {
		// The size comes from the in-memory map, not from the database, so it counts only results
		// added to this object.
		return this.searchResults.size();
	}

	/**
	 * Get source of ids; rebuilt when it no longer matches the stored results
	 * 
	 * @return id source
	 */
	@Override
	public IIdSource getIdSource() {
		// The source is rebuilt whenever the result count has changed, so items added after the
		// last build are included; a change only to an existing item's locations keeps the cached
		// source.
		if (null == m_resultIdSource
				|| m_resultIdSource.size() != this.searchResults.size()) {
			EntrySearchResult[] searchData = (EntrySearchResult[]) this.searchResults
					.values().toArray(new EntrySearchResult[0]);
			m_resultIdSource = new ArraySearchResultIdSource(null, searchData);
		}
		return m_resultIdSource;
	}
}
