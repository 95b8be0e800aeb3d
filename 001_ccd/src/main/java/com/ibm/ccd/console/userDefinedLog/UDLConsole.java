package com.ibm.ccd.console.userDefinedLog;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
	This class provides functionality and data to the console
	for displaying user defined log info.
	
 */
public class UDLConsole extends AbstractConsole {

	public static final String copyright =
		"Licensed Material - Property of IBM "
			+ ", 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";

	private static Logger logger = Logger.getLogger(UDLConsole.class.getName());

	/**
	 * Rebuilt on every call to getColumnHearders, so the headers follow the context's current
	 * messages; the array has five entries and fixes the row width.
	 */
	private String[] ms_aColumnHeaders = null;

	private UserDefinedLog m_userDefinedLog;

	public UDLConsole(
		AustinContext ctx,
		HttpServletRequest request,
		JspWriter out,
		int iSubMenu,
		UserDefinedLog userDefiledLog) {
			
			super(ctx, request, out, iSubMenu);
			
			//set UserDefinedLog for use in UDLSearchCriteria, UDLSortCriteria, and UDLSet
			m_userDefinedLog = userDefiledLog;
	}

	/**
		Method to get the column headers
	
		@return java.lang.String[]
	 */
	public String[] getColumnHearders() {
		// Five columns: date, entry type, entry name, log text and an unlabelled column that holds
		// the delete button.
		ms_aColumnHeaders =
			new String[] {
				m_ctx
					.getMessage(ResourceList.CONSOLE_INFO_DATE_LABEL)
					.toString(),
				m_ctx
					.getMessage(ResourceList.CONSOLE_INFO_ENTRY_TYPE)
					.toString(),
				m_ctx
					.getMessage(ResourceList.CONSOLE_INFO_ENTRY_NAME)
					.toString(),
				m_ctx
					.getMessage(ResourceList.CONSOLE_INFO_LOG_LABEL)
					.toString(),
				""};

		return ms_aColumnHeaders;
	}
	/**
		Row arguments, empty for every column
	 */
	private static final String[] ms_aRowArguments = {
		"",
		"",
		"",
		"",
		""};
	/**
		Search criteria ids for each column
	 */
	private static final int[] ms_aSearchColumnEnumInts =
		new int[] {
			0,
			0,
			0,
			0,
			0, };

	/**
		Sort criteria ids for each column; only the date column is sortable
	 */
	private static final int[] ms_aSortingColumnEnumInts =
		new int[] {
			ConsoleSortingCriteriaEnum.DATE,
			0,
			0,
			0,
			0, };
	
	/**
		Method to getSortingColumnEnumInts.
	
		@return int[]
	 */
	public int[] getSortColumns() {
		// Index 0 holds DATE, the same value getDefaultSortColumn returns and UDLSortCriteria
		// handles; a zero marks a column as not sortable.
		return ms_aSortingColumnEnumInts;
	}
	/**
		Method to getDefaultSortingColumnEnumInts.
		This always returns Date.
	
		@return int
	 */
	public int getDefaultSortColumn() {
		return ConsoleSortingCriteriaEnum.DATE;
	}

	/**
		Method to getSearchColumnEnumInts.
	
		@return int[]
	 */
	public int[] getSearchColumns() {
		// All zeros, so no single column offers its own search; searching goes through
		// getBasicSearchCriterions.
		return ms_aSearchColumnEnumInts;
	}
	
	/**
		Override of the method defined in AbstractConsole.
		
		@return List
	*/
	public List getBasicSearchCriterions() {
		// One criterion only, the default-all search over the log table of m_userDefinedLog.
		List basicSearchCriterionList = new ArrayList();

    ISearchCriteria searchCriterion =
			new UDLSearchCriteria(
					m_ctx, ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM, m_userDefinedLog);

    basicSearchCriterionList.add(searchCriterion);

		return basicSearchCriterionList;
	}

	/**
		Override of the method defined in AbstractConsole.
		
		@return ISearchCriteria
	 */
	public ISearchCriteria getSearchCriterion(
		ConsoleSearchCriteriaEnum enSearchType,
		boolean bNegateSearchFunction,
		SearchPredicateEnum enSearchPredicate,
		String sSearchString) {

    
    ISearchCriteria searchCriteria =
			new UDLSearchCriteria(m_ctx, enSearchType, m_userDefinedLog);

		searchCriteria.setNegated(bNegateSearchFunction);
		searchCriteria.setPredicate(enSearchPredicate);
		// The search string is stored, but UDLSearchCriteria builds the same default-all query for
		// every search type.
		searchCriteria.setSearchData(sSearchString, true);

		return searchCriteria;
	}

	/**
		Override of the method defined in AbstractConsole.
		
		@return ISortCriteria
	 */
	public ISortCriteria getSortCriteria(
		ConsoleSortingCriteriaEnum enSortType,
		SortingOrderEnum enSortOrder) {

		return new UDLSortCriteria(
				m_ctx,
				enSortType,
				enSortOrder,
				m_userDefinedLog);
	}

	/**
		Override of the method defined in AbstractConsole.
		
		@return ITrigoObjectSet
	
		@param aIdList an array of trigovalue ids upon which the set is to be constructed
	 */
	public ITrigoObjectSet getTrigoObjectSet(int[] aIdList) {
		// Built as writable (false for read-only), with ids in the order the caller gives.
		return new UDLSet(m_ctx, aIdList, false, m_userDefinedLog);
	}

	/**
		Override of the method defined in AbstractConsole.
		Does nothing.
	
		@param oTrigoObjectSet a set of ITrigoObjects
	 */
	public void processTrigoObjectSet(ITrigoObjectSet oTrigoObjectSet) {
	}

	/**
		Override of the method defined in AbstractConsole.
	
		@return the row item arguments
		@param oTrigoObject a GenCtgUleUserLogEntry object
	 */
	public String[] getRowArgumentsForTrigoObject(Object oTrigoObject) {
		// The same shared array for every row; callers must not change it.
		return ms_aRowArguments;
	}

	/**
		Override of the method defined in AbstractConsole.
	
		@return a list of row items
	
		@param oTrigoObject a GenCtgUleUserLogEntry object
		@param iIndex the row
	 */
	public String[] processTrigoObject(Object oTrigoObject, int iIndex) {
		// A null object gives a row of five nulls rather than a null return.
		GenCtgUleUserLogEntry logEntry =
			(GenCtgUleUserLogEntry) oTrigoObject;
			
		// Row length follows the header count, so headers and row cells must be kept in step.
		String[] aRowData = new String[getColumnHearders().length];

		if (logEntry != null) {

			try {
				
				int containerId = logEntry.getContainerId();
				int entryId = logEntry.getEntryId();
				
				String entryType = null;
				// A container type of 0 means items; any other value is treated as categories.
				if (m_userDefinedLog.getContainerType() == 0) {
					entryType = EntryTypeEnum.ITEM_ENUM.db;
				} else {
					entryType = EntryTypeEnum.CATEGORY_ENUM.db;
				}
				
				IEntry entry = null;
				try {
					// The item or category lookup throws when the entry no longer exists; that
					// case is caught below and shown as deleted.
					entry = EntryTypeEnum.getEnumFromDbName(entryType).num == EntryTypeEnum.ITEM ?
							(IEntry) m_ctx.getCatalogMgr().getCatalogById(containerId).getItemById(entryId) : m_ctx.getCatalogMgr().getCategoryTreeById(containerId).getCategory(entryId);
				} catch (AustinException ae) {
					/**
					 * It is possible the user deleted an item or category and left 
					 * log entries behind.  In that case, the entry is shown as deleted.
					 */
					entry = null;
				}

				// The deleted-entry message stands in for the name whenever the lookup gave
				// nothing.
				String entryDisplay = entry == null ? m_ctx.getMessage(ResourceList.CONSOLE_INFO_ENTRY_DELETED).toString() : StringUtils.escapeForHTML(entry.getName());
				
				//Date String
				aRowData[0] =
					m_ctx.getDateContext().formatDateAsUserSpecified(logEntry.getDate(), true);

				//Entry type string
				aRowData[1] =
					EntryTypeEnum.getEnumFromDbName(entryType).toString(m_ctx);

				//Entry name
				aRowData[2] = entryDisplay;

				//Log entry
				aRowData[3] = StringUtils.escapeForHTML(logEntry.getLog());
				
				// The log entry id and entry id go quoted into submitDeleteLogEntry, so the page
				// script must take both in that order.
				aRowData[4] = UtilBean.getSubmitButtonJS(m_ctx,
						m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON),
						"onclick=\"submitDeleteLogEntry('"
							+ logEntry.getLogEntryId() + "', '" + entryId + "'); return false" + "\"",
						true,
						null);
				

			} catch (Exception e) {
				//log the failure and return no row data
				logger.error("Error processing log entry for entry id: " + logEntry.getLogEntryId(), e);

				// Any failure while building the row gives null, not a half-filled row.
				return null;
			}
		}

		return aRowData;
	}
}
