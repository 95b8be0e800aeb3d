package com.ibm.ccd.search.query;

import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.search.ast.ISearchDataSource;
import com.ibm.ccd.search.exceptions.SearchResultInvalidIndexException;
import com.ibm.ccd.search.exceptions.SearchResultInvalidTypeException;
import com.ibm.ccd.search.sql.SqlColumnType;

import java.util.Arrays;
import java.util.Date;

/**
 * SearchResultSet represents rows returned from search request execution.
 * It looks similar to Java JDBC result set.
 * There is a row cursor that can be moved between rows. Set of methods to
 * extract values from columns in the current row is provided as well.
 * Internal buffering is used so there is no need to represent whole data set
 * in the memory.
 * Current implementation is synchronous - all data, required for the current
 * window, is retrieved from the underlying data model if there is no space
 * in the memory buffer for it (like paging).
 */
public class SearchResultSet {
	
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Buffering window size.
	 */
	int WINDOW_SIZE = 1000; 
	/**
	 * Rows that are buffered to the memory.
	 */
	SearchResultRow[] m_rows = null;
	/**
	 * Current row.
	 */
	SearchResultRow m_currentRow = null;
	/**
	 * Total number of rows in the result set.
	 */
	int m_count = 0;
	/**
	 * Current row position.
	 */
	int m_position = 0;
	/**
	 * Inclusive lower boundary of the current buffering window.
	 * In other words, first buffered row position.
	 */
	int m_rangeStart = 0;
	/**
	 * Exclusive upper boundary of the current buffering window.
	 * For example: for rangeStart = 0 and rangeEnd = 500 first 500 rows 
	 * (0..499) are buffered.
	 */
	int m_rangeEnd = 0;
	/**
	 * Reference to the search query this result set corresponds to.
	 */
	SearchQuery m_searchQuery;
	/**
	 * Reference to the sql query this result set corresponds to.
	 */
	IQuery m_sqlQuery;
	/**
	 * Indicates if the underlying query result set is fetched window by
	 * window and intrinsic buffering is used. If set to false
	 * all data considered buffered and loaded to provided array.
	 */
	boolean m_useCursor;

	/**
	 * SearchResultSet constructor.
	 * @param query search query this result set is built for
	 * @param rows array of rows that should be accessible
	 */
	public SearchResultSet(SearchQuery query, SearchResultRow[] rows) {
		m_useCursor = false;
		m_searchQuery = query;
		m_rows = rows;
		// The array is adopted as is, without a copy, and the whole of it becomes the buffered
		// window [0..count). A null array fails here.
		m_count = rows.length;
		// Only the row array matters for iteration when query is null; the sql query is resolved
		// just so getSqlQuery can return it.
		if (null != query) {
			ISearchDataSource sds = query.getDataSource();
			m_sqlQuery = sds.getQuery(getSearchQuery().getNonJavaSql());
		}
		// rangeStart stays 0, so fetchIfNeeded always finds the position buffered and never runs a
		// range query in this mode.
		m_rangeEnd = m_count;
	}

	/**
	 * SearchResultSet constructor.
	 * Only search query specified, other information is retrieved from it.
	 * Set intrinsic buffering is used to access result set data.
	 * @param query search query this result set is built for
	 */
	public SearchResultSet(SearchQuery query) {
		// m_rows is null and rangeStart equals rangeEnd equals 0 here, so the first next() call
		// always fetches the first window.
		m_useCursor = true;
		m_searchQuery = query;
		ISearchDataSource sds = query.getDataSource();
		m_sqlQuery = sds.getQuery(getSearchQuery().getNonJavaSql());
		// The count is taken once, at construction; windows fetched later are clipped to it even
		// if the underlying data has changed since.
		m_count = sds.getCount(m_sqlQuery);
	}

	/**
	 * Get result set size.
	 * @return total number of rows in the result set.
	 */
	public int size() {
		return m_count;
	}

	/**
	 * Move back to the beginning of the result set.
	 * Equivalent to moveCursor(0).
	 */
	public void reset() {
		moveCursor(0);
	}
	
	/**
	 * Move cursor to the specified position.
	 * @param position new row position.
	 * @return true if successful, false if the position is out of the 
	 * boundaries, i.e. should be in range [0..count-1].
	 */
	public boolean moveCursor(int position) {
		// An empty result set (count 0) rejects every position, including 0, so reset() on it
		// returns false and changes nothing.
		if ((position < 0) || (position >= m_count)) {
			return false;
		}
		m_position = position;
		// The current row is cleared, so getters fail until next() is called; next() then returns
		// the row at the new position.
		m_currentRow = null;
		return true;
	}
	
	/**
	 * Move to the next row.
	 * E.g. set cursor to the next position.
	 * @return true if successful, false if there is no rows left in the
	 * result set (eof). In this case current row pointer is set to null.
	 */
	public boolean next() {
		// m_position holds the index of the row that next() will return, not the current one;
		// after next() the current row sits at position - 1.
		if (m_position >= m_count) {
			m_currentRow = null;
			return false;
		}
		// This must run before the offset is computed, because a fetch moves rangeStart to the
		// current position and the offset then becomes 0.
		fetchIfNeeded(); // check if we have current value buffered - fetch if necessary
		int offset = m_position - m_rangeStart; // get offset in the buffered portion
		m_position++;
		try {
			m_currentRow = m_rows[offset];
		} catch (ArrayIndexOutOfBoundsException e) {
			/*
			 * Situation like that signifies some inconsistency in the code
			 * that uses this class. Normally, such code shouldn't enumerate 
			 * beyond the end of result set and no exception is
			 * thrown in such cases.
			 */
			m_position = m_count;
			// The row is not advanced past here; m_currentRow keeps its previous value even though
			// false is returned.
			return false;
		}
		// A null slot in the row array ends iteration as if at the end, even when count says more
		// rows remain.
		if (null == m_currentRow) {
			return false;
		}
		return true;
	}

	/**
	 * Fetch data if there is no more space to retrieve next cursor position
	 * in the buffer.
	 */
	void fetchIfNeeded() {
		// rangeEnd is exclusive: with rangeStart 1000 and rangeEnd 2000, positions 1000..1999 are
		// buffered and position 2000 triggers a fetch.
		if ((m_position < m_rangeEnd) && (m_position >= m_rangeStart)) {
			return; // current value already buffered
		}
		// The window always starts at the requested position, not at a multiple of WINDOW_SIZE, so
		// a backward move after moveCursor refetches from there.
		m_rangeStart = m_position; // set the window boundaries
		// The end is clipped to count. With count 2500, the third window is [2000..2500) and holds
		// 500 rows.
		m_rangeEnd = Math.min(m_rangeStart + WINDOW_SIZE, m_count);
		IQuery rangeQuery = this.m_sqlQuery.getRangeQuery(m_rangeStart, m_rangeEnd);
		SearchQuery searchQuery = getSearchQuery();
		// The previous window is dropped, so at most one window of rows is held in memory at a
		// time.
		m_rows = (SearchResultRow[]) rangeQuery.execute(new SearchProcessor(searchQuery));
	}

	/**
	 * Get meta data that provides information about data types in search result set columns.
	 * @return search result set meta data
	 */
	public SqlColumnType[] getMetaData() {
		return getSearchQuery().getMetaData();
	}
	
	public SearchQuery getSearchQuery(){
		return m_searchQuery;
	}

	/**
	 * Get a complete set of rows.
 	 * It's easier to work with this way but operations involving this 
 	 * method may have a negative performance effect.
	 * @return array containing all rows of this search result set
	 */
	SearchResultRow[] getAllRows() {
		// Without a cursor the internal array itself is returned, so callers that change it change
		// this result set.
		if (!m_useCursor) {
			return m_rows;
		}
		/*
		 * Back up original state.
		 */
		int oldPosition = m_position;
		int oldRangeStart = m_rangeStart;
		int oldRangeEnd = m_rangeEnd;
		SearchResultRow[] oldRows = m_rows;
		// Zeroing the window forces next() to start from row 0 with a fresh fetch, independent of
		// where the caller's cursor was.
		m_position = 0;
		m_rangeStart = 0;
		m_rangeEnd = 0;
		m_rows = null;
		// Read all values to an array
		SearchResultRow[] rows = new SearchResultRow[m_count];
		// m_currentRow is left at the last row read, not restored; only position, window and
		// buffer are put back.
		int count = 0;
		while (next()) {
			rows[count++] = m_currentRow;
		}
		// Restore original state
		m_position = oldPosition;
		m_rangeStart = oldRangeStart;
		m_rangeEnd = oldRangeEnd;
		m_rows = oldRows;
		return rows;
	}
	
	/**
	 * Compares this search result set to another. Two search result sets are
	 * expected to be equal if the contain the same amount of the same rows but
	 * not necessarily in the same order. Both row sets are sorted and then
	 * compared row by row.
	 * @param o the other result set to compare to
	 * @return true if both result set contains same rows with same data
	 */
	public boolean equals(Object o) {
		// The argument is cast without a type check, so a null or a non-SearchResultSet argument
		// throws instead of returning false.
		SearchResultSet qrs = (SearchResultSet)o;
		/*
		 * Create a defensive copy of local data.
		 */
		SearchResultRow[] rowsActual = getAllRows();
		SearchResultRow[] rows = new SearchResultRow[rowsActual.length];
		System.arraycopy(rowsActual, 0, rows, 0, rowsActual.length);
		// Sorting needs SearchResultRow to be Comparable; it is done on a copy so the internal
		// array returned for a non-cursor set keeps its order.
		Arrays.sort(rows);
		/*
		 * Create a defensive copy of parameter data.
		 */
		SearchResultRow[] otherRowsActual = qrs.getAllRows();
		SearchResultRow[] otherRows = new SearchResultRow[otherRowsActual.length];
		System.arraycopy(otherRowsActual, 0, otherRows, 0, otherRowsActual.length);
		Arrays.sort(otherRows);
		/*
		 * Compare sets row by row.
		 */
		if (rows.length != otherRows.length) {
			return false;
		}
		for (int i = 0; i < rows.length; i++) {
			SearchResultRow row1 = rows[i];
			SearchResultRow row2 = otherRows[i];
			// A null row in the local set throws here; with a cursor, rows past an early null stay
			// null in the array from getAllRows.
			if (!row1.equals(row2)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Check if value in the specified column of the current row is defined - e.g not null.
	 * @param columnIndex one based index of the column to investigate
	 * @return true if the value in the column is defined
	 */
	public boolean isDefined(int columnIndex) {
		// There is no index or type check here, and calling this before next() or after the end
		// throws because m_currentRow is null.
		return !m_currentRow.isUndefined(columnIndex);
	}

	/**
	 * Get an expected value of type int from the specified column as int.
	 * @param columnIndex one based index of the column to extract value from
	 * @return int value in the column
	 * @throws SearchResultInvalidTypeException if value in the column is not int or
	 * typecast is not possible. 
	 */
	public int getInt(int columnIndex) {
		validateTypeAndIndex(SqlColumnType.NUMBER, columnIndex);
		return m_currentRow.getInt(columnIndex);
	}
	
	/**
	 * Get an expected value of type double from the specified column as double.
	 * @param columnIndex one based index of the column to extract value from
	 * @return double value in the column
	 * @throws SearchResultInvalidTypeException if value in the column is not double or
	 * typecast is not possible. 
	 */
	public double getDouble(int columnIndex) {
		validateTypeAndIndex(SqlColumnType.NUMBER, columnIndex);
		return m_currentRow.getDouble(columnIndex);
	}
	
	/**
	 * Get an expected value of type float from the specified column as float.
	 * @param columnIndex one based index of the column to extract value from
	 * @return float value in the column
	 * @throws SearchResultInvalidTypeException if value in the column is not float or
	 * typecast is not possible. 
	 */
	public float getFloat(int columnIndex) {
		validateTypeAndIndex(SqlColumnType.NUMBER, columnIndex);
		return m_currentRow.getFloat(columnIndex);
	}
	
	/**
	 * Get an expected value of type long from the specified column as long.
	 * @param columnIndex one based index of the column to extract value from
	 * @return long value in the column
	 * @throws SearchResultInvalidTypeException if value in the column is not long or
	 * typecast is not possible. 
	 */
	public long getLong(int columnIndex) {
		validateTypeAndIndex(SqlColumnType.NUMBER, columnIndex);
		return m_currentRow.getLong(columnIndex);
	}
	
	/**
	 * Get an expected value of type String from the specified column as String.
	 * @param columnIndex one based index of the column to extract value from
	 * @return string value in the column
	 * @throws SearchResultInvalidTypeException if value in the column is not string or
	 * typecast is not possible. 
	 */
	public String getString(int columnIndex) {
		validateTypeAndIndex(SqlColumnType.STRING, columnIndex);
		return m_currentRow.getString(columnIndex);
	}
	
	/**
	 * Get an expected value of type boolean from the specified column as boolean.
	 * @param columnIndex one based index of the column to extract value from
	 * @return boolean value in the column
	 * @throws SearchResultInvalidTypeException if value in the column is not boolean or
	 * typecast is not possible. 
	 */
	public boolean getBoolean(int columnIndex) {
		validateTypeAndIndex(SqlColumnType.BOOL, columnIndex);
		return m_currentRow.getBoolean(columnIndex);
	}
	
	/**
	 * Get an expected value of type Date from the specified column as Date.
	 * @param columnIndex one based index of the column to extract value from
	 * @return Date value in the column
	 * @throws SearchResultInvalidTypeException if value in the column is not Date or
	 * typecast is not possible. 
	 */
	public Date getDate(int columnIndex) {
		validateTypeAndIndex(SqlColumnType.DATE, columnIndex);
		return m_currentRow.getDate(columnIndex);
	}
	
	/**
	 * Get an expected value of type IItem from the specified column as IItem.
	 * @param columnIndex one based index of the column to extract value from
	 * @return IItem value in the column
	 * @throws SearchResultInvalidTypeException if value in the column is not IItem or
	 * typecast is not possible. 
	 */
	public IItem getItem(int columnIndex) {
		validateTypeAndIndex(SqlColumnType.ITEM, columnIndex);
		return m_currentRow.getItem(columnIndex);
	}
	
	/**
	 * Get an expected value of type ICategory from the specified column as ICategory.
	 * @param columnIndex one based index of the column to extract value from
	 * @return ICategory value in the column
	 * @throws SearchResultInvalidTypeException if value in the column is not ICategory or
	 * typecast is not possible. 
	 */
	public ICategory getCategory(int columnIndex) {
		validateTypeAndIndex(SqlColumnType.CATEGORY, columnIndex);
		return m_currentRow.getCategory(columnIndex);
	}
	
	/**
	 * Get an expected value of type ICatalog from the specified column as ICatalog.
	 * @param columnIndex one based index of the column to extract value from
	 * @return ICatalog value in the column
	 * @throws SearchResultInvalidTypeException if value in the column is not ICatalog or
	 * typecast is not possible. 
	 */
	public ICatalog getCatalog(int columnIndex) {
		validateTypeAndIndex(SqlColumnType.CATALOG, columnIndex);
		return m_currentRow.getCatalog(columnIndex);
	}
	
	/**
	 * Get an expected value of type ICategoryTree from the specified column as ICategoryTree.
	 * @param columnIndex one based index of the column to extract value from
	 * @return ICategoryTree value in the column
	 * @throws SearchResultInvalidTypeException if value in the column is not ICategoryTree or
	 * typecast is not possible. 
	 */
	public ICategoryTree getHierarchy(int columnIndex) {
		validateTypeAndIndex(SqlColumnType.HIERARCHY, columnIndex);
		return m_currentRow.getHierarchy(columnIndex);
	}
	
	/**
	 * Get an expected value of type ISpec from the specified column as ISpec.
	 * @param columnIndex one based index of the column to extract value from
	 * @return ISpec value in the column
	 * @throws SearchResultInvalidTypeException if value in the column is not ISpec or
	 * typecast is not possible. 
	 */
	public ISpec getSpec(int columnIndex) {
		validateTypeAndIndex(SqlColumnType.SPEC, columnIndex);
		return m_currentRow.getSpec(columnIndex);
	}

	/**
	 * Get an expected value of type ICategory from the specified column as ICategory.
	 * It is expected, that value in the column represents a location - item deployed
	 * to a hierarchy.
	 * @param columnIndex one based index of the column to extract value from
	 * @return ICategory value in the column
	 * @throws SearchResultInvalidTypeException if value in the column is not ICategory or
	 * typecast is not possible. 
	 */
	public ICategory getLocation(int columnIndex) {
		// Locations are stored in JAVA-typed columns, so JAVA is the only accepted type (or
		// STRING, since STRING accepts everything).
		validateTypeAndIndex(SqlColumnType.JAVA, columnIndex);
		return m_currentRow.getLocation(columnIndex);
	}
	
	/**
	 * Get the category tree id and the location id from the specified column.
	 * It is expected, that value in the column represents a location - item deployed
	 * to a hierarchy.
	 * @param columnIndex one based index of the column to extract value from
	 * @return array of two integers: categoryTreeId and categoryId.
	 * @throws SearchResultInvalidTypeException if the column type is not
	 * compatible. 
	 */
	public int[] getLocationCategoryTreeIdLocationId(int columnIndex) {
		validateTypeAndIndex(SqlColumnType.JAVA, columnIndex);
		return m_currentRow.getLocationCategoryTreeIdLocationId(columnIndex);
	}
	
	/**
	 * Validate column index and expected type.
	 * @param expectedType expected search result set type
	 * @param columnIndex one based index of the column to extract value from
	 */
	public void validateTypeAndIndex(SqlColumnType expectedType, int columnIndex) {
		// Indexes are one based: with three columns, 1..3 are valid and 0 or 4 throws the index
		// exception.
		int length = getMetaData().length;
		if ((columnIndex <= 0) || (columnIndex > length)) {
			throw new SearchResultInvalidIndexException(columnIndex, length);
		}
		// The meta data is read again directly from the query, so it must return an array of the
		// same length as the first call.
		SqlColumnType actualType = m_searchQuery.getMetaData()[columnIndex - 1];
		// The order matters: compatibility is not symmetric, so the expected type must call it
		// with the actual type as its argument.
		if (!expectedType.isCompatibleToActual(actualType)) {
			throw new SearchResultInvalidTypeException(actualType, expectedType);
		}
	}

	/**
	 * Get internal sql query that is used to extract values from
	 * underlying translator.
	 * @return internal sql query
	 */
	public IQuery getSqlQuery() {
		return m_sqlQuery;
	}

	public String toString(){
		StringBuffer rows = new StringBuffer("");
		// Only the rows of the current window are printed, numbered from 0 within the window and
		// not by their position in the whole set.
		if(m_rows != null){
			for (int i = 0; i < m_rows.length; ++i) {
				if (i > 0) {
					rows.append("\n");
				}
				SearchResultRow row = m_rows[i];
				rows.append(i).append(": ").append(row);
			}
		}else{
			rows = new StringBuffer("{NULL}");
		}
		return "SearchResultSet{" +
		"WINDOW_SIZE=" + WINDOW_SIZE +
		"\nm_rows=" + rows +
		"\nm_currentRow=" + m_currentRow + 
		"\nm_count=" + m_count + 
		"\nm_position=" + m_position + 
		"\nm_rangeStart=" + m_rangeStart + 
		"\nm_rangeEnd=" + m_rangeEnd + 
		"\nm_searchQuery=" + m_searchQuery + 
		"\nm_sqlQuery=" + m_sqlQuery + 
		"}";
	}

}
