package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.util.Collections;

public class GenCtgEsrEntrySearchResultTable
	implements com.ibm.ccd.common.db.IRsProcessor, IGenDBTable {

	private static Logger logger = Logger.getLogger(GenCtgEsrEntrySearchResultTable.class.getName());
	/**
	 * These static collections are filled once by the static block below and shared by every
	 * instance; callers get the live objects, not copies.
	 */
	public static java.util.HashMap indexes = new java.util.HashMap();
	public static java.util.ArrayList indexList = new java.util.ArrayList();
	public static java.util.ArrayList tableColumns = new java.util.ArrayList();
	public static java.util.HashMap tableInfo = new java.util.HashMap();
	public static java.util.HashMap indexInfo = new java.util.HashMap();

	static {
		java.util.HashMap info = new java.util.HashMap();
		info.put("NAME", "esr_company_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new java.util.HashMap();
		info.put("NAME", "esr_entry_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new java.util.HashMap();
		info.put("NAME", "esr_sel_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new java.util.HashMap();
		info.put("NAME", "esr_ctg_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new java.util.HashMap();
		info.put("NAME", "esr_data");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "3000");
		tableColumns.add(info);

		info = new java.util.HashMap();
		info.put("NAME", "esr_row_order");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		tableInfo.put("DROP_STMT", "\n drop table tctg_esr_entry_search_result cascade constraints;");
		// The {0} placeholder is filled in elsewhere with storage options before the statement
		// runs.
		tableInfo.put("CREATE_STMT", "\n create table tctg_esr_entry_search_result\n ( \n     esr_company_id                number(9, 0),\n     esr_entry_id                  number(9, 0),\n     esr_sel_id                    number(9, 0),\n     esr_ctg_id                    number(9, 0),\n     esr_data                      varchar2(3000),\n     esr_row_order                 number(9, 0)\n ) {0};\n \n ");
		// The synonym lets queries refer to the table by the short name esr.
		tableInfo.put("SYNONYM_STMT", "\n drop synonym esr;\n create synonym esr for tctg_esr_entry_search_result;\n \n ");

		java.util.ArrayList indexColumns = new java.util.ArrayList();
		java.util.HashMap indexStructure = new java.util.HashMap();

		indexColumns.add("ESR_ENTRY_ID");
		indexColumns.add("ESR_SEL_ID");
		indexColumns.add("ESR_CTG_ID");
		indexes.put("ICTG_ESR_0", indexColumns);
		indexList.add("ICTG_ESR_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_esr_0;");
		indexStructure.put("CREATE_STMT", "create index ictg_esr_0 on tctg_esr_entry_search_result (\n         esr_entry_id,\n         esr_sel_id,\n         esr_ctg_id\n )\n {0};");
		indexInfo.put("ICTG_ESR_0", indexStructure);

	}

	public String getTableName() {
		return "tctg_esr_entry_search_result";
	}

	public java.util.ArrayList getColumns() {
		return tableColumns;
	}

	public java.util.HashMap getIndexes() {
		return indexes;
	}

	public java.util.ArrayList getIndexList() {
		return indexList;
	}

	public String getIndexType(String indexName) {
		java.util.HashMap indexStructure = (java.util.HashMap)indexInfo.get(indexName);

		if (null != indexStructure) {
			return (String)indexStructure.get("TYPE");
		}

		return null;
	}

	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);

		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}

	public java.util.ArrayList getIndexColumns(String indexName) {
		return (java.util.ArrayList)getIndexes().get(indexName);
	}

	public String getDropSql() {
		if (null != tableInfo) {
			return (String)tableInfo.get("DROP_STMT");
		}

		return null;
	}

	public String getCreateSql() {
		if (null != tableInfo) {
			return (String)tableInfo.get("CREATE_STMT");
		}

		return null;
	}

	public String getSynonymSql() {
		if (null != tableInfo) {
			return (String)tableInfo.get("SYNONYM_STMT");
		}

		return null;
	}

	public String getIndexDropSql(String indexName) {
		java.util.HashMap indexStructure = (java.util.HashMap)indexInfo.get(indexName);

		if (null != indexStructure) {
			return (String)indexStructure.get("DROP_STMT");
		}

		return null;
	}

	public String getIndexCreateSql(String indexName) {
		java.util.HashMap indexStructure = (java.util.HashMap)indexInfo.get(indexName);

		if (null != indexStructure) {
			return (String)indexStructure.get("CREATE_STMT");
		}

		return null;
	}

	private java.lang.Object[] _arrayTypeObj = GenCtgEsrEntrySearchResult.EMPTY_ARRAY;
	/**
	 * One instance is shared by all callers; process keeps its working state in local variables,
	 * so the shared instance holds no per-query data.
	 */
	private static GenCtgEsrEntrySearchResultTable _inst = new GenCtgEsrEntrySearchResultTable();

	/**
	 * Returns the shared IRsProcessor instance (singleton).
	 *
	 */

	public static IRsProcessor inst() {
		return _inst;
	}

	/**
	 * Reads all rows of the result set and joins fragmented data rows
	 * back into their main row.
	 *
	 * @throws AustinException an AustinException
	 *
	 * @throws java.sql.SQLException an SQLException
	 *
	 */

	public java.lang.Object process(AustinContext ctx, java.sql.ResultSet rs) throws com.ibm.ccd.common.error.AustinException, java.sql.SQLException {
		/*
		 * note: entry data may not fit in one DB field (varchar2), so it
		 * may be stored in more than one row.
		 *
		 * if the row order is -1, the data is stored in a single row.
		 * 0 marks the main row of a fragmented value, > 0 means this is an
		 * additional data row fragment.
		 *
		 * */

		java.util.HashMap multiRowsList = new java.util.HashMap();
		java.util.HashMap multiRowIndex = new java.util.HashMap();
		java.util.ArrayList results = new java.util.ArrayList();

		int i = 0;

		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

		while (rs.next()) {
			GenCtgEsrEntrySearchResult entry = GenCtgEsrEntrySearchResultTable.processRecord(ctx, rs);
			// Fragments are grouped by entry id, selection id and category id, so each main row
			// only receives its own fragments.
			String key = "" + entry.getEntryId() + "|" + entry.getSelId() + "|" + entry.getCtgId();
			if (entry != null) {
				int rowOrder = entry.getRowOrder();

				if (rowOrder == -1) {
					results.add(entry);
					i++;
				}

				else if (rowOrder == 0) {
					results.add(entry);
					// The position in the results list is stored so the fragments can be appended
					// to this row after the whole result set has been read.
					multiRowIndex.put(key, new Integer(i));
					i++;
				}

				else if (rowOrder > 0) {
					// these are the additional data row fragments,
					// collected in a list per entry, selection and category id

					java.util.ArrayList fragmentList = (java.util.ArrayList)multiRowsList.get(key);
					if (fragmentList == null) {
						fragmentList = new java.util.ArrayList();
						multiRowsList.put(key, fragmentList);
					}
					fragmentList.add(entry);
				}
			}

		}

		java.util.Iterator itr = multiRowsList.keySet().iterator();
		while (itr.hasNext()) {
			String key = (String)itr.next();
			java.util.ArrayList fragmentList = (java.util.ArrayList)multiRowsList.get(key);

			// Fragments of a key with no main row of row order 0 in the same result set are
			// skipped.
			Integer indexObj = (Integer)multiRowIndex.get(key);

			if (fragmentList == null || indexObj == null) {
				continue;
			}
			int index = indexObj.intValue();

			// Fragments can arrive in any order from the result set, so they are sorted by row
			// order before joining; rows 1, 3, 2 are appended as 1, 2, 3.
			Collections.sort(fragmentList, rowOrderComparator);

			int fragments = fragmentList.size();

			StringBuffer sb_data = new StringBuffer();

			for (int j = 0; j < fragments; j++) {
				GenCtgEsrEntrySearchResult entry = (GenCtgEsrEntrySearchResult)fragmentList.get(j);

				sb_data.append(entry.getData());
			}

			GenCtgEsrEntrySearchResult appendInstance = (GenCtgEsrEntrySearchResult)results.get(index);
			// The main row keeps its own chunk first and the sorted fragments follow it, so chunks
			// "A" (0), "B" (1), "C" (2) give "ABC".
			appendInstance.setData(appendInstance.getData() + sb_data);

		}

		// The empty typed array makes toArray return a GenCtgEsrEntrySearchResult array, which
		// execDynQuery and getData cast the result to.
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

		return res;
	}

	public static GenCtgEsrEntrySearchResult processRecord(AustinContext ctx, java.sql.ResultSet rs) throws com.ibm.ccd.common.error.AustinException, java.sql.SQLException {

		String strVal;
		int intVal;

		// getInt and getString return 0 or null for SQL NULL, so wasNull tells a stored 0 apart
		// from a missing value and picks the matching default.
		GenCtgEsrEntrySearchResult rowValue = new GenCtgEsrEntrySearchResult(
				 (intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal ,
				 (intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? ENTRY_ID_DEFAULT_VALUE : intVal : intVal ,
				 (intVal = rs.getInt(3)) == 0 ? rs.wasNull() ? SEL_ID_DEFAULT_VALUE : intVal : intVal ,
				 (intVal = rs.getInt(4)) == 0 ? rs.wasNull() ? CTG_ID_DEFAULT_VALUE : intVal : intVal ,
				 (strVal = rs.getString(5)) == null ? DATA_DEFAULT_VALUE : strVal );

		// Row order is set after construction because the constructor does not take it; process
		// reads this value to decide whether the row is single, main or fragment.
		rowValue.setRowOrder(rs.getInt(6));

		return rowValue;
	}

	/**
	 * Execute a dynamic/by hand coded SQL where the result should be
	 * mapped in GenCtgEsrEntrySearchResult table.
	 *
	 * @param ctx the AustinContext object
	 *
	 * @param query the SQL Statement
	 *
	 * @throws AustinException an AustinException
	 *
	 */

	public static GenCtgEsrEntrySearchResult[] execDynQuery(AustinContext ctx,  String query) throws com.ibm.ccd.common.error.AustinException {
		return (GenCtgEsrEntrySearchResult[])ctx.getDBContext().newQuery(query).execute(inst());
	}

	public static final int DATA_SEARCH_LENGTH = 0;

	/**
	 * Inserts an object in the GenCtgEsrEntrySearchResult table.
	 *
	 * @param ctx the Austincontext object
	 *
	 * @param entry the GenCtgEsrEntrySearchResult object to insert
	 *
	 * @throws AustinException an AustinException
	 *
	 */

	public static void insert(AustinContext ctx, GenCtgEsrEntrySearchResult entry) throws com.ibm.ccd.common.error.AustinException {

		GenCtgEsrEntrySearchResult value = entry;
		int fragmentCount=0;

		String  data = value.getData();
		// Data is cut into chunks of at most 3000 characters, which matches the varchar2(3000)
		// width of esr_data; 7000 characters give three chunks holding 3000, 3000 and 1000.
		java.util.List data_fragments = StringUtils.splitStringIntoChunks(data,3000,0);
		int data_fragment_count = data_fragments.size();
		fragmentCount = (data_fragment_count > fragmentCount)?data_fragment_count:fragmentCount;

		// A value that fits in one chunk is stored with row order -1; split values use 0 for the
		// first chunk and 1, 2, ... for the rest, which is the layout process expects when
		// reading.
		boolean hasFragments = fragmentCount > 1;

		for (int i=0; i < fragmentCount; i++) {
			// The same object is changed and inserted once per chunk, so when the loop ends the
			// caller's entry holds only the last chunk and its row order.
			value.setData(data_fragment_count >= i ? (String)data_fragments.get(i) : null);
			value.setRowOrder((hasFragments) ? i: -1);
			_insert(ctx,value);
		}
	}

	/**
	 * Inserts a single row; called from within insert for each data fragment.
	 */

	public static int _insert(AustinContext ctx, GenCtgEsrEntrySearchResult entry) throws com.ibm.ccd.common.error.AustinException {

	GenCtgEsrEntrySearchResult value = entry;
	String error = "Failed to insert 'GenCtgEsrEntrySearchResult' object.";
	int[] aiParams = new int[] { value.getCompanyId(), value.getEntryId(), value.getSelId(), value.getCtgId(), value.getRowOrder() };
	String[] asParams = new String[] { value.getData() };
	Object[] aoParams = null;
  int resUpd = 0;
	resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ESR_ENTRY_SEARCH_RESULT_INSERT, aiParams, asParams, aoParams, error);
	// An update count of zero counts as a failure, so every chunk row must be inserted or the call
	// throws.
	if (resUpd == 0) throw new AustinException(error);
	return resUpd;
	}

	/**
	 * Gets data
	 *
	 * @param ctx the Austincontext object
	 *
	 * @param entryId see GenCtgEsrEntrySearchResult for detailed information of entryId
	 *
	 * @param ctgId see GenCtgEsrEntrySearchResult for detailed information of ctgId
	 *
	 * @param selId see GenCtgEsrEntrySearchResult for detailed information of selId
	 *
	 * @throws AustinException an AustinException
	 *
	 */

	public static GenCtgEsrEntrySearchResult getData(AustinContext ctx, int entryId,  int ctgId,  int selId) throws com.ibm.ccd.common.error.AustinException {

	int[] aiParams = new int[] { entryId, ctgId, selId };
	String[] asParams = null;
	Object[] aoParams = null;
	String error = "Failed to execute 'getData' on 'GenCtgEsrEntrySearchResult'.";
  IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ESR_ENTRY_SEARCH_RESULT_GETDATA, aiParams, asParams, aoParams);
  q.setErrMsg(error);
  GenCtgEsrEntrySearchResult[] res = (GenCtgEsrEntrySearchResult[])q.execute(GenCtgEsrEntrySearchResultTable.inst());
	// Because fragments are joined in process, a value split over several rows still comes back as
	// one object; more than one object means several main or single rows matched.
	if (res.length > 1) throw new AustinException("Too many values returned by GenCtgEsrEntrySearchResult.getData(...).");
	return (res.length == 1) ? res[0] : null;
	}

	/**
	 * Deletes an object from the GenCtgEsrEntrySearchResult table by selId
	 *
	 * @param ctx the Austincontext object
	 *
	 * @param selId see GenCtgEsrEntrySearchResult for detailed information of selId
	 *
	 * @throws AustinException an AustinException
	 *
	 */

	public static int delById(AustinContext ctx,  int selId) throws com.ibm.ccd.common.error.AustinException {

	int[] aiParams = new int[] { selId };
	String[] asParams = null;
	Object[] aoParams = null;
	String error = "Failed to execute 'delById' on 'GenCtgEsrEntrySearchResult'.";
  int resUpd = 0;
	resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ESR_ENTRY_SEARCH_RESULT_DELBYID, aiParams, asParams, aoParams, error);
	return resUpd;
	}
	// orders the data fragments by their row order
	private static final RowOrderComparator rowOrderComparator = new RowOrderComparator();

	private static final class RowOrderComparator implements java.util.Comparator {
		public int compare(final Object ob1, final Object ob2) {
			final GenCtgEsrEntrySearchResult element1 = (GenCtgEsrEntrySearchResult) ob1;
			final GenCtgEsrEntrySearchResult element2 = (GenCtgEsrEntrySearchResult) ob2;

			// Subtracting row orders is enough here because they are small non-negative chunk
			// indexes, so the difference cannot overflow.
			return element1.getRowOrder() - element2.getRowOrder();
		}
		public boolean compare(final Object ob1) {
			return false;
		}
	}

	/**
	 * Default values used when a column value read from the database is null.
	 */

	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int ENTRY_ID_DEFAULT_VALUE = -1;
	public static int SEL_ID_DEFAULT_VALUE = -1;
	public static int CTG_ID_DEFAULT_VALUE = -1;
	public static String DATA_DEFAULT_VALUE = "";
	public static int ROW_ORDER_DEFAULT_VALUE = -1;

	static final int UNSET_OWN_CURRENT_VALUE = -1;
	/**
	 * The current and last-allocated values both start at the unset marker -1.
	 */
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	static final int SEQUENCE_INCREMENT = 1;
}
