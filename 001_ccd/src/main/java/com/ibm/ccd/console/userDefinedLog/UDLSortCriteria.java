package com.ibm.ccd.console.userDefinedLog;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.console.common.AbstractSortCriteria;
import com.ibm.ccd.content.common.UserDefinedLog;

public class UDLSortCriteria extends AbstractSortCriteria {
	
	public static final String copyright =
		"Licensed Material - Property of IBM "
			+ ", 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";
  private UserDefinedLog m_userDefinedLog;
	protected AustinContext m_ctx;
	
	public UDLSortCriteria(
		AustinContext ctx,
		ConsoleSortingCriteriaEnum enSortType,
		SortingOrderEnum enSortOrder,
		UserDefinedLog userDefinedLog) {

		// Starts as VARCHAR2 and becomes DATE only when the date sort query is built.
		super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
		
		m_ctx = ctx;
		
		//use userDefinedLog to determine logTable to use!
		m_userDefinedLog = userDefinedLog;
	}
	
	/** 
		Get query for UDLSortCriteria
		Method to getSortQuery.
	
		@return java.lang.String
	 */
	public String getSortQuery() {
		String sQuery = null;

		// Only type DATE, the date column, is handled; any other type returns a null query.
		switch (getSortType().num) {
			case ConsoleSortingCriteriaEnum.DATE :
				{
					sQuery = getSortQueryForDate();
				}
				break;
		}

		return sQuery;
	}
	/**
		Method to getSortQueryForDate.
	
		@return java.lang.String
	 */
	private String getSortQueryForDate() {
      
		// Selects every log row, without the ULE_MULTI_ROW_ORDER filter used by the search query.
		String sQuery =
			"\n" + " SELECT ULE_LOG_ENTRY_ID AS ID, ULE_DATE AS VALUE \n"
				+ "   FROM "
				+ m_userDefinedLog.getContainerLogTableName();

		// Changed here as a side effect, so the expression type is DATE only after this method has
		// run.
		this.setSortExpressionType(DbTypeEnum.DATE_ENUM);
		
		return sQuery;
	}
	/**
		Always sorts descending, whatever order was requested.
		
		@return SortingOrderEnum
	 */
	public SortingOrderEnum getSortOrder() {
		// The requested order given to the constructor is ignored here, so entries always appear
		// newest first.
		return SortingOrderEnum.DESCENDING_ENUM;
	}
}
