/*
 * Wraps an array of entry search results as an entry id source over a container, keeping each
 * result beside the entry id at the same index. The constructor pulls the ids out of the results
 * and passes them to the ArrayIdSource parent, so positional lookups and the parent's ids stay
 * aligned. Append rebuilds both arrays together to keep that alignment. No sort order is
 * supported, and equality compares the results in order.
 */
package com.ibm.ccd.serialized.parser;

import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.util.Debug;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntryIdSource;

/**
 * This class is an idSource over subset of the entries
 * It contains a search result for each entry.
 */
public class ArraySearchResultIdSource extends ArrayIdSource implements IEntryIdSource{
	
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. " +
			"Copyright Examplesoft 2000, 2007 - All Rights Reserved. " +
			"US Government Users Restricted Rights - " +
			"Use, duplication or disclosure restricted by " +
			"GSA ADP Schedule Contract with Examplesoft."; 

	/**
	 * Holds the results in the same order as the parent's ids; the constructor stores the passed
	 * array itself, not a copy.
	 */
	private EntrySearchResult m_searchResults[];
	protected IContainer  m_container;

	
	public ArraySearchResultIdSource(IContainer container, EntrySearchResult[] searchResults){
		// The ids come from a static helper because the super call must run before any field can
		// be set.
		super(getIds(searchResults)); 
		m_container = container;
		m_searchResults = searchResults;
	}
	
	public EntrySearchResult getEntrySearchResult(int index ){
		// The bound comes from the parent's id count, so with three results an index of 3 or -1
		// throws.
		if ((0 > index) || (index >= size())) throw new IndexOutOfBoundsException("[size:" + size() +" index: " + index + "]");
		return getSearchResults()[index];
	}
	
	public IContainer getContainer(){
		return m_container;
	}
	
	/**
	 * Sorting is not supported: no order is reported, and requested sort parameters are ignored.
	 */
	public boolean isSortOrderDefined() {return false;}
	public int getSortingNodeId() {return -1;}
	public SortingOrderEnum getSortingOrder() {return null;}
	public void setSortParameters(int nodeIdToSortOn, DbTypeEnum nodeIdOracleType, SortingOrderEnum order) {}
	
	/**
	 * Get the ids of the searchResult array
	 * @return
	 */
	static int[] getIds(EntrySearchResult[] searchResults){
		// A null array passes null ids to the parent, while a null element throws
		// IllegalArgumentException.
		if(null == searchResults) return null;
		
		int[] ids = new int[searchResults.length];
		for(int i = 0; i < searchResults.length; i++){
			if (null == searchResults[i])
				throw new IllegalArgumentException("EntrySearchResult cannot be null");
			ids[i] = searchResults[i].m_id;
		}
		return ids;
	}
	
	
	/**
	 * 
	 *     *** For DEBUG purposes only ***
	 *    get a string describing the source.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer(1000);
		sb.append(("{size: " + size() + "}")); 
		for(int i = 0;i<size();i++){
			EntrySearchResult searchResult = this.getEntrySearchResult(i);
			sb.append(Debug.toStr(searchResult));
		}
		return sb.toString();
	}
	
public int hashCode() {
	// Uses the first entry id only (0 when there is none), so equal sources (same ids in the same
	// order) get the same hash.
	return (null == _ids || 0 == _ids.length) ? 0 : _ids[0];
}

public boolean equals(Object o1) {
	if (null != o1 && o1 instanceof ArraySearchResultIdSource) {
		ArraySearchResultIdSource idSource = (ArraySearchResultIdSource)o1;
		EntrySearchResult[] searchResults = idSource.getSearchResults();

		// Results are matched position by position with expensiveEquals, so the same results in
		// another order are unequal; the container is not compared.
		if (getSearchResults().length != searchResults.length) return false;
		for (int i = 0; i < getSearchResults().length; i++) {
			if (!getSearchResults()[i].expensiveEquals(searchResults[i]))
				return false;		
		}
		return true;
	}
	else {
		return false;
	}
}

public EntrySearchResult[] getSearchResults() {
	return m_searchResults;
}

/**
 *  Add searchResults
 * @param resultsToAppend
 */
public void append(EntrySearchResult[] resultsToAppend) {
	if (null == resultsToAppend || 0 == resultsToAppend.length){
		return;
	}

	// Example: two stored results plus three appended give five slots, with the appended ones at
	// indices 2 to 4.
	int newSize = m_searchResults.length + resultsToAppend.length;
	EntrySearchResult[] newSearchResults = new EntrySearchResult[newSize];
	int ids[] = new int[newSize];
	int i;
	for (i = 0; i < m_searchResults.length; i++) {
		newSearchResults[i] = m_searchResults[i];
		ids[i] = m_searchResults[i].getId();
	}
	
	int j = m_searchResults.length;
	for (i = 0; i < resultsToAppend.length; i++) {
		newSearchResults[j] = resultsToAppend[i];
		ids[j] = resultsToAppend[i].getId();
		j++;
	}
	
	m_searchResults = newSearchResults;
	// Replacing the parent's ids right after the results keeps size and getEntrySearchResult in
	// step.
	setIds(ids);
}
}
