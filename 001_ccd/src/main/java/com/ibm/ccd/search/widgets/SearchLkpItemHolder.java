package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.serialized.parser.ArraySearchResultIdSource;

/**
 * Search item holder for lookups. Instead of building a work list it
 * publishes the search results as an id source through PROPERTY_RESULTS_IDSOURCE.
 */
public class SearchLkpItemHolder extends SearchItemHolder {
	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

	private static Logger logger = Logger.getLogger(SearchLkpItemHolder.class.getName());

	public static final IPropertyName PROPERTY_RESULTS_IDSOURCE =
		new PropertyName("searchIDSource");

	protected void setPropertyContainer(Object oValue) {
		// Storing the container rebuilds the search entry at once, so a container set after init
		// is reflected in the dummy entry and PROPERTY_ENTRY.
		if (m_container != oValue) {
			m_dummySearchEntry = null;
		}
		m_container = (IContainer) oValue;
		updateSearchEntry();
	}

	/**
	 * Publishes the result id source instead of updating a work list and pane.
	 */
	protected void updateWorklistAndPane(
			ArraySearchResultIdSource idSource,
			int iMatches ) {
		// iMatches is not used; consumers read only the id source.
		setProperty(PROPERTY_RESULTS_IDSOURCE, idSource);
	}

	protected IWorkEntryList buildWorkList() {
		// Lookups keep no work list, so every work list builder returns null.
		return null;
	}

	protected IWorkEntryList buildWorkList( IEntryIdSource eis ) throws AustinException {
		return null;
	}

	protected IEntrySelection buildSearchSpace(
		IWorkEntryList wel,
		String sSearchMode)
		throws AustinException {
		return null;
	}

	/**
	 * Builds the dummy search entry on first use, enables all its attributes
	 * and sets it as the work entry and as PROPERTY_ENTRY.
	 */
	protected void updateSearchEntry() throws AustinException {
		// The dummy entry is built once per container and reused until the container changes;
		// each build enables all attributes.
		if (null == m_dummySearchEntry) {
			m_dummySearchEntry = buildSearchEntry();
			m_dummySearchEntry.setEnabledForAllAttributes(true);
		}
		getWorkEntry().setEntry(m_dummySearchEntry);
		// FORCE is passed so listeners are notified even when the same entry instance is set
		// again.
		setProperty(PROPERTY_ENTRY,m_dummySearchEntry,FORCE);
	}

	public boolean isSaveOnSelectionSupported() {
		return false;
	}

	public boolean isBackgroundSearchSupported() {
		return false;
	}

	/**
	 * Callers must cope with null, since a lookup holder owns no work list.
	 */
	public WorkListHolder getWorkListHolder() {
		return null;
	}

} // End of SearchLkpItemHolder
