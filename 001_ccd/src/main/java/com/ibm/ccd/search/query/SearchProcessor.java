package com.ibm.ccd.search.query;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.search.sql.SqlColumnType;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Turns a JDBC result set into an array of SearchResultRow, reading each column with the type
 * recorded for it in the query's metadata.
 */
public class SearchProcessor implements IRsProcessor {

	public static final String copyright =
        "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Inc. 2000, " +
        "2007 - All Rights Reserved. "+
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

	
	private SearchQuery m_query; 
	
	public static final SqlColumnType[] ITEM_ID_META_DATA;
	static { 
		ITEM_ID_META_DATA = new SqlColumnType[] { SqlColumnType.ITEM };
	}
	public static final SqlColumnType[] CATEGORY_ID_META_DATA;
	static { 
		CATEGORY_ID_META_DATA = new SqlColumnType[] { SqlColumnType.CATEGORY };
	}
	
	public SearchProcessor(SearchQuery query) {
		m_query = query;
	}
	
	/*
	 * return type: SearchResultRow[]
	 * 
	 * Resultset columns are either one (column of ids - item ids or category ids)
     * or the number of SQL selected columns from the database query.
	 * 
	 */
	@SuppressWarnings("unchecked")
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		int nbColumns;
		SqlColumnType[] metaData; 
		
		// An SQL-only query returns the columns described by the generated metadata; any other
		// query returns a single id column that later Java-side filtering works on.
		boolean onlySqlBased = m_query.getSearchAST().isOnlySqlBased();
																 	
		if (onlySqlBased) {
			ResultSetMetaData rsmd = rs.getMetaData();
			int nbSqlColumns = rsmd.getColumnCount();
			
			// get result set metadata created during sql generation. See SqlGenerationVisitor.
			metaData = m_query.getMetaData(); 
			nbColumns = metaData.length;
					
			// More database columns than metadata entries is accepted, and the extra trailing
			// columns are never read; fewer is an error, because the loop below would read past
			// the end of the row.
			if (nbColumns > nbSqlColumns) { // HOVER show column types for user
				throw new AustinException("Invalid number of columns returned by the database. Expected '"
										  + metaData.length + "', got '" + nbSqlColumns + "'");
			}
		} else { 
			// This one id column is the input that processNonSqlAttributes hands to JavaSearch.
			nbColumns = 1; // column of ids - item ids or category ids
			metaData = m_query.isItemQuery() ? ITEM_ID_META_DATA : CATEGORY_ID_META_DATA; 
		}
		
		// TODO-PERF when we know nbColumns and rows from RS, we could use slightly more efficient class than ArrayList
		ArrayList resultList = new ArrayList();
		ctx.getPerfLog().beginIteration("SearchProcessor::ReadingResultSet");
		while (rs.next()) {

			Object res[] = new Object[nbColumns];

			for (int i = 0; i < nbColumns; ++i) {
				// Reading the column as an Object first is the only way to detect SQL NULL before
				// the typed read, since getLong or getBigDecimal on a null column would not give
				// null.
				Object o = rs.getObject(i + 1);
				if (null == o) {
					// A null cell stays null so that SearchResultRow.isUndefined can report it.
					res[i] = null;
				} else {
					SqlColumnType columnType = metaData[i];
					res[i] = getColumnValue(rs, columnType, i);
				}
			}

			resultList.add(new SearchResultRow(res, m_query.getDataSource()));
		}
		// A zero-length typed array makes toArray allocate a result of the right size, so an empty
		// result set yields an empty array, never null.
		SearchResultRow[] resultArray = (SearchResultRow[]) resultList.toArray(new SearchResultRow[0]);
		ctx.getPerfLog().endIteration("SearchProcessor::ReadingResultSet");
		return resultArray;
	}

    /**
     * NOTE: For larger result sets we may be able to optimize performance in this method by looking
     * at SearchQuery meta data if each column is a String, Number, Date, etc and simply reading from
     * the result set as such instead of repeatedly.
     */
	private Object getColumnValue(ResultSet rs, SqlColumnType columnType, int i) throws AustinException, SQLException {
		
		// HOVER check format for date, long
		if (columnType == SqlColumnType.NUMBER) {
			return rs.getBigDecimal(i + 1);
		} else if (columnType == SqlColumnType.DATE) {
			// Dates are read as a long of epoch milliseconds, not as an SQL date.
			return new Date(rs.getLong(i + 1));
		} else if ((columnType == SqlColumnType.STRING) ||
				   (columnType == SqlColumnType.NAME) ||
				   (columnType == SqlColumnType.PATH) ||
				   (columnType == SqlColumnType.ATTRIBUTE_PATH)) {
			return rs.getString(i + 1);
		} else if (columnType == SqlColumnType.LEVEL) {
			return rs.getString(i + 1);
		} else if (columnType == SqlColumnType.TYPE) {
			return rs.getString(i + 1);
		} else if (columnType == SqlColumnType.BOOL) {
			// Any text other than "true" in any case, including "false", "1" or "yes", becomes
			// Boolean.FALSE.
			return "true".equalsIgnoreCase(rs.getString(i + 1)) ? Boolean.TRUE : Boolean.FALSE;
		} else if (columnType == SqlColumnType.PK) {
			return rs.getString(i + 1);
		} else if ((columnType == SqlColumnType.ITEM) ||
				   (columnType == SqlColumnType.CATEGORY) ||
				   (columnType == SqlColumnType.CATALOG) ||
				   (columnType == SqlColumnType.HIERARCHY) ||
				   (columnType == SqlColumnType.SPEC) ||
				   (columnType == SqlColumnType.STEP) ||
				   (columnType == SqlColumnType.RELATIONSHIP)) {
			// value returned for above is an int representing the table's PK - transform to object later in SearchResultRow.getItem, etc
			return rs.getBigDecimal(i + 1);
		} else if (columnType == SqlColumnType.RESERVED_BY) {
			return rs.getString(i + 1);
		} else if (columnType == SqlColumnType.LOOKUP_TABLE) {
			return rs.getString(i + 1);
		} else if(columnType == SqlColumnType.LINK_STR_ITEM) {
			return rs.getString(i + 1);
		} else if(columnType == SqlColumnType.LINK_INT_ITEM) {
			return rs.getBigDecimal(i + 1);
		} else {
			// A column type with no branch here fails the whole read instead of being skipped.
			throw new AustinException("Invalid select paramater type: " + columnType);
		}
	}
	
}
