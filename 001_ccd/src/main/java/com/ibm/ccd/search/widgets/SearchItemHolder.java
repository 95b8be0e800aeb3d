/*
 * Item-catalog search holder that supplies its parent with a blank search item, work lists of
 * items, search spaces, and the select and from clauses of the query. Results can be stored as a
 * static selection of ids or as a dynamic selection holding the query string. When the container
 * is a lookup-table catalog, saving on a selection and background search are both reported as
 * unsupported.
 */
package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.DynamicSelection;
import com.ibm.ccd.content.common.EntireCatalogEntrySelection;
import com.ibm.ccd.content.common.ItemWorkEntryList;
import com.ibm.ccd.content.common.StaticItemSelection;
import com.ibm.ccd.content.common.StaticSelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.search.widgets.criteria.AbstractEntrySearchCriteria;
import com.ibm.ccd.serialized.parser.ArraySearchResultIdSource;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

public class SearchItemHolder extends SearchEntryHolder {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static Logger logger = Logger.getLogger(SearchItemHolder.class.getName());

	protected IEntry buildSearchEntry() throws AustinException {
		return ((ICatalog) getContainer()).newItem( false, true, false );
	}
	protected IWorkEntryList buildWorkList() {
		return new ItemWorkEntryList( m_ctx, getContainer() );
	}
	protected IWorkEntryList buildWorkList(IEntryIdSource idSource) throws AustinException {
		return new ItemWorkEntryList( m_ctx, getContainer(), idSource );
	}
	protected IEntrySelection buildSearchSpace(IWorkEntryList workList, String name) throws AustinException {
		// The search space is a static item selection with the given name, filled with every entry
		// id in the work list.
		IEntrySelection searchSpace = new StaticItemSelection( m_ctx, (ICatalog) this.getContainer(), name);
		((StaticItemSelection) searchSpace).addItemIds(workList.getEntryIds());
		return searchSpace;
	}
	protected AbstractCollection getBaseSearchSpaces() throws AustinException {
		// The list starts with the whole catalog, followed by each static selection stored for
		// this company and catalog at the maximum version.
		AbstractCollection sels = new ArrayList();

		// Catalog
		//
		sels.add(new EntireCatalogEntrySelection(m_ctx, (ICatalog) this.getContainer()));
		
		// Static selections
		//
		GenCtgSelSelection[] dbSels = GenCtgSelSelectionTable.getByCtgIdType(m_ctx, m_ctx.getCompanyId(), m_container.getId(), Const.MAX_VERSION, SelectionTypeEnum.STATICSELECTION_ENUM.db);
		for (int i = 0; i < dbSels.length; i++)
			sels.add(StaticItemSelection.getBySel(m_ctx, dbSels[i]));
		return sels;
	}
	protected String buildSelectClause() {
		// Location data is selected too, but only if some included criterion is a location
		// criterion. Otherwise only the item is selected.
		if( hasLocationCriteriaIncluded() )
			return "item, item.location"; 
		return "item";
	}
	/**
	 * Returns true at the first criterion that is both a location criterion and included, and
	 * false when the collection is empty or none match.
	 */
	private boolean hasLocationCriteriaIncluded() {
		Iterator it = getIncludedCriteria().iterator();
		while (it.hasNext()) {
			AbstractEntrySearchCriteria criteria = (AbstractEntrySearchCriteria) it.next();
			if( criteria.isLocationSearchCriteria() && criteria.isIncluded() )
				return true;
		}
		return false;
	}
	protected String buildFromClause() {
		StringBuffer buff = new StringBuffer();
		// For a catalog named Shoes this builds catalog('Shoes').
		buff.append("catalog('");
		// The catalog name is escaped before it is placed between the quotes.
		buff.append( StringUtils.escapeSqlExact(getContainer().getName()) );
		buff.append("')");
		return buff.toString();
	}

	// Result Lists
	//
	protected void saveAsStaticSelection(ArraySearchResultIdSource resultIdSource) {
		// A new static selection named by getSelectionName gets every result id and is written to
		// the database.
		StaticSelection staticSelection = new StaticSelection( m_ctx, (ICatalog) this.getContainer(), getSelectionName() );
		staticSelection.addItemIds( resultIdSource );
		staticSelection.toDB();
	}
	protected void saveAsDynamicSelection(String sExprQuery) {
		// An existing selection with the same name is updated with the new query. Otherwise a new
		// one is created, and either way it is written to the database.
		DynamicSelection dynamicSelection = (DynamicSelection) m_ctx.getCatalogMgr().getSelectionByName( getSelectionName() );
		if( dynamicSelection == null)
			dynamicSelection = new DynamicSelection( m_ctx, getSelectionName(), sExprQuery );
		else
			dynamicSelection.setQueryString(sExprQuery);
		dynamicSelection.toDB();		
	}
	/**
	 * Both capability checks depend only on whether the container is a lookup-table catalog.
	 */
	public boolean isSaveOnSelectionSupported() {
		return !isContainerLkp();
	}
	public boolean isBackgroundSearchSupported() {
		return !isContainerLkp();
	}

	// Lookup catalog
	//
	public boolean isContainerLkp() {
		// Returns false when the container is null or is not a catalog.
		return ((getContainer() != null) && (getContainer() instanceof ICatalog) && (((ICatalog) getContainer()).isLookupTable()));
	}

}
