/*
 * Builds the SQL that lists the ids of user defined log entries for the console's search. The
 * constructor stores the context, search type and log, and getQuery later turns the search type
 * into a query that reads from the log's container table.
 */
package com.ibm.ccd.console.userDefinedLog;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.console.common.AbstractSearchCriteria;
import com.ibm.ccd.content.common.UserDefinedLog;

public class UDLSearchCriteria extends AbstractSearchCriteria {

	public static final String copyright =
		"Licensed Material - Property of IBM "
			+ ", 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";

	private static Logger logger =
		Logger.getLogger(UDLSearchCriteria.class.getName());
	private UserDefinedLog m_userDefinedLog;

	protected AustinContext m_ctx = null;
	protected ConsoleSearchCriteriaEnum m_enSearchType =
		ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;

	public UDLSearchCriteria(
		AustinContext ctx,
		ConsoleSearchCriteriaEnum enSearchType,
		UserDefinedLog userDefinedLog) {

		// The base description is the localized search type name in brackets, so enSearchType and
		// ctx must be non-null here.
		super("[" + enSearchType.toString(ctx) + "]");

		m_ctx = ctx;
		m_enSearchType = enSearchType;
		m_userDefinedLog = userDefinedLog;
	}

	/**
		Returns the base description followed by the search type.
		 
		@return java.lang.String
	 */
	public String toString() {

		return super.toString()
			+ "SEARCH_TYPE=["
			+ m_enSearchType.db
			+ "]\n";
	}
	/**
		Method to getQuery.
	
		@return java.lang.String
	*/
	public String getQuery() {

		/**
		 *  Select the query builder, based on the type of search
		 */
		String sQuery = null;

		// No case labels exist, so every search type, whatever its number, falls to the
		// default-all query.
		switch (m_enSearchType.num) {

			default :
				{

					sQuery = getSearchQueryDefaultAll();
				}

				break;
		}

		return sQuery;
	}
	/**
		This is the SQL for search 'Default All'
		
		Method to getSearchQueryDefaultAll.
	
		@return java.lang.String
	*/
	private String getSearchQueryDefaultAll() {
		
		m_userDefinedLog.checkDbObjectExist();
		
		// Only rows whose ULE_MULTI_ROW_ORDER is 0 or -1 are selected, each id returned under the
		// alias ID.
		String sQuery =
		
		"\n" + " SELECT ULE_LOG_ENTRY_ID AS ID \n" + "   FROM "
			+ 	m_userDefinedLog.getContainerLogTableName() + 
			"\n"
			+ "  WHERE ULE_MULTI_ROW_ORDER IN (0,-1)";

		return sQuery;
	}

}
