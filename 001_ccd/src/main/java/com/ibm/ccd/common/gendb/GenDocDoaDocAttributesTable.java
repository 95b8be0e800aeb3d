/*
 * Maps rows of the tdoc_doa_doc_attributes table to GenDocDoaDocAttributes objects and holds the
 * table's schema metadata. Static initializers fill shared maps with column descriptions,
 * drop/create/synonym SQL and index definitions, which the IGenDBTable getters read. The static
 * query methods bind int and String parameters to named QueryXML statements through
 * ctx.getDBContext() and pass the singleton from inst() as the result set processor. That
 * processor walks the result set, turns each row into an object through processRecord, and returns
 * a typed array the callers cast.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenDocDoaDocAttributesTable implements IRsProcessor, IGenDBTable {

	/**
	 * The logger is named after this class; tableClass starts out null, so the first use loads the
	 * class through classForName and caches it there.
	 */
	private static Logger logger = Logger.getLogger((GenDocDoaDocAttributesTable.tableClass == null ? (GenDocDoaDocAttributesTable.tableClass = classForName("com.ibm.ccd.common.gendb.GenDocDoaDocAttributesTable")) : GenDocDoaDocAttributesTable.tableClass).getName());

	public String getTableName() {
		return "tdoc_doa_doc_attributes";
	}

	public String getDropSql() {
		// tableInfo is filled by a static initializer, so after class loading this check only
		// guards against the map being replaced with null.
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

	public ArrayList getColumns() {
		return tableColumns;
	}

	public HashMap getIndexes() {
		return indexes;
	}

	public ArrayList getIndexList() {
		return indexList;
	}

	public String getIndexType(String index_name) {
		// Keys in indexInfo are upper case (for example "DOA_0_UK"), so a lower-case name finds
		// nothing and this method returns null.
		HashMap indexStructure = (HashMap)indexInfo.get(index_name);
		if (null != indexStructure) {
			return (String)indexStructure.get("TYPE");
		}
		return null;
	}

	public boolean isIndexUnique(String index_name) {
		// An unknown index name gives a null type and so false; DOA_0_UK is "UNIQUE_KEY" and gives
		// true, while IDOC_DOA_0 and IDOC_DOA_1 are "NON_UNIQUE_INDEX" and give false.
		String type = getIndexType(index_name);
		return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
	}

	public ArrayList getIndexColumns(String index_name) {
		// Reads the static indexes map; it returns null for a name that was never registered, such
		// as a lower-case one.
		return (ArrayList)getIndexes().get(index_name);
	}

	public String getIndexDropSql(String index_name) {
		HashMap indexStructure = (HashMap)indexInfo.get(index_name);
		if (null != indexStructure) {
			return (String)indexStructure.get("DROP_STMT");
		}
		return null;
	}

	public String getIndexCreateSql(String index_name) {
		HashMap indexStructure = (HashMap)indexInfo.get(index_name);
		if (null != indexStructure) {
			return (String)indexStructure.get("CREATE_STMT");
		}
		return null;
	}

	public static IRsProcessor inst() {
		return _inst;
	}

	/**
	 * Called by IQuery.execute with the live result set; it must consume the rows before
	 * returning, because it only ever hands back the array it builds.
	 */
	public Object process(AustinContext ctx, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
		ArrayList results = new ArrayList();

		int i = 0;
		// The begin and end iteration calls bracket the whole read for the performance log; an
		// SQLException thrown while reading skips the end call.
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next()) {
			i++;

			Object o = processRecord(ctx, rs);
			if (o != null) {
				results.add(o);
			}
		}
		// Passing the empty typed array makes the result a GenDocDoaDocAttributes[] at run time,
		// which the casts in execDynQuery, getById and getByIdName rely on; with no rows,
		// ArrayList.toArray returns that shared empty array itself.
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	private Object[] _arrayTypeObj = GenDocDoaDocAttributes.EMPTY_ARRAY;

	private static GenDocDoaDocAttributesTable _inst = new GenDocDoaDocAttributesTable();

	public static GenDocDoaDocAttributes processRecord(AustinContext ctx, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
		int intVal;
		String strVal;
		// getInt returns 0 for SQL NULL, so wasNull is only checked when 0 comes back: a NULL
		// doa_cmp_id becomes CMP_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. A NULL string
		// column becomes "". The column order is cmp id, doc id, name, value, so the query's
		// select list must follow it.
		GenDocDoaDocAttributes rowValue= new GenDocDoaDocAttributes(
			(intVal = rs.getInt(1)) == 0?rs.wasNull()?CMP_ID_DEFAULT_VALUE:intVal:intVal, 
			(intVal = rs.getInt(2)) == 0?rs.wasNull()?DOC_ID_DEFAULT_VALUE:intVal:intVal, 
			(strVal = rs.getString(3)) == null?NAME_DEFAULT_VALUE:strVal, 
			(strVal = rs.getString(4)) == null?VALUE_DEFAULT_VALUE:strVal);
		return rowValue;
	}

	public static GenDocDoaDocAttributes[] execDynQuery(AustinContext ctx, String query) throws AustinException {
		// The query text is run as given, and the rows are mapped with the same column positions
		// that processRecord expects.
		return (GenDocDoaDocAttributes[])ctx.getDBContext().newQuery(query).execute(inst());
	}

	public static int insert(AustinContext ctx, GenDocDoaDocAttributes argVal) throws AustinException {
		GenDocDoaDocAttributes value = (GenDocDoaDocAttributes)argVal;
		String error = "Failed to insert 'GenDocDoaDocAttributes' object.";

		// The ints and Strings are passed as separate arrays; their order, cmp id then doc id and
		// name then value, must match the placeholders of the insert statement.
		int[] aiParams = new int[] {
			value.getCmpId(),
			value.getDocId()};
		String[] asParams = new String[] {
			value.getName(),
			value.getValue()};
		Object[] aoParams = null;
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DOC_DOA_DOC_ATTRIBUTES_INSERT, aiParams, asParams, aoParams, error);
		// An insert that reports zero affected rows is turned into an exception carrying the same
		// message that was given to executeUpdate.
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}

	public static GenDocDoaDocAttributes getByIdName(AustinContext ctx, int cmpId, int docId, String name) throws AustinException {

		int[] aiParams = new int[] {
			cmpId,docId};
		String[] asParams = new String[] {
			name};
		Object[] aoParams = null;
		String error = "Failed to execute 'getByIdName' on 'GenDocDoaDocAttributes'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DOC_DOA_DOC_ATTRIBUTES_GETBYIDNAME, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		GenDocDoaDocAttributes[] res = (GenDocDoaDocAttributes[])q.execute(inst());
		// Since the create SQL declares doa_0_uk unique on (doc id, cmp id, name), at most one row
		// is expected; more than one raises an exception, and none gives null rather than an empty
		// array.
		if (res.length > 1) {
			throw new AustinException("Too many values returned by GenDocDoaDocAttributes.getByIdName(...).");
		} else if (res.length == 1) {
			return res[0];
		} else {
			return (GenDocDoaDocAttributes)null;
		}

	}

	public static GenDocDoaDocAttributes[] getById(AustinContext ctx, int cmpId, int docId) throws AustinException {

		int[] aiParams = new int[] {
			cmpId,docId};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'getById' on 'GenDocDoaDocAttributes'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DOC_DOA_DOC_ATTRIBUTES_GETBYID, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		// This may return the shared empty array, so callers must not write into a zero-length
		// result.
		GenDocDoaDocAttributes[] res = (GenDocDoaDocAttributes[])q.execute(inst());
		return res;
	}

	public static int delById(AustinContext ctx, int cmpId, int docId) throws AustinException {

		int[] aiParams = new int[] {
			cmpId,docId};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'delById' on 'GenDocDoaDocAttributes'.";
		// Returns the number of deleted rows; unlike insert, a count of 0 is returned rather than
		// treated as an error.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DOC_DOA_DOC_ATTRIBUTES_DELBYID, aiParams, asParams, aoParams, error);
		return resUpd;
	}

	public static int delByIdName(AustinContext ctx, int cmpId, int docId, String name) throws AustinException {

		int[] aiParams = new int[] {
			cmpId,docId};
		String[] asParams = new String[] {
			name};
		Object[] aoParams = null;
		String error = "Failed to execute 'delByIdName' on 'GenDocDoaDocAttributes'.";
		// Removes at most the one attribute matched by the unique key, so 0 or 1 is the usual
		// result.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DOC_DOA_DOC_ATTRIBUTES_DELBYIDNAME, aiParams, asParams, aoParams, error);
		return resUpd;
	}

	/**
	 * Maps each index name to its ordered list of upper-case column names; the static block below
	 * fills it together with indexList and indexInfo.
	 */
	public static HashMap indexes = new HashMap();

	/**
	 * Marker for a current value that has not been set.
	 */
	static final int UNSET_OWN_CURRENT_VALUE = -1;

	/**
	 * Current sequence value.
	 */
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

	/**
	 * Last allocated sequence value.
	 */
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

	/**
	 * Sequence step.
	 */
	static final int SEQUENCE_INCREMENT = 1;

	/**
	 * Lists index names in the order they were registered: IDOC_DOA_0, IDOC_DOA_1, then DOA_0_UK.
	 */
	public static ArrayList indexList = new ArrayList();

	public static ArrayList tableColumns = new ArrayList();
	static {
		HashMap info = null;

		info = new HashMap();
		info.put("NAME", "doa_cmp_id");
		info.put("TYPE", "number");
		// LENGTH holds precision and scale as text, matching number(9, 0) in the create statement.
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "doa_doc_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "doa_name");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "128");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "doa_value");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "3000");
		tableColumns.add(info);

	}

	public static HashMap tableInfo = new HashMap();
	static {
		tableInfo.put("DROP_STMT", "\n drop table tdoc_doa_doc_attributes cascade constraints;");
		// The "{0}" after the closing parenthesis is left in the stored text as is; this class
		// never fills it in.
		tableInfo.put("CREATE_STMT", "\n create table tdoc_doa_doc_attributes\n ( \n     doa_cmp_id                    number(9, 0) not null,\n     doa_doc_id                    number(9, 0) not null,\n     doa_name                      varchar2(128) not null,\n     doa_value                     varchar2(3000),\n     constraint doa_0_uk\n         unique (doa_doc_id, doa_cmp_id, doa_name)\n ) {0};\n \n ");
		// The synonym script drops "doa" before creating it again, so it holds two statements in
		// one string.
		tableInfo.put("SYNONYM_STMT", "\n drop synonym doa;\n create synonym doa for tdoc_doa_doc_attributes;\n \n ");
	}

	public static HashMap indexInfo = new HashMap();
	static {
		HashMap indexStructure = null;
		ArrayList indexColumns = null;

		// The unique key's SQL is stored first, but it is only added to indexes and indexList at
		// the end of this block.
		indexStructure = new HashMap();
		indexStructure.put("TYPE", "UNIQUE_KEY");
		indexStructure.put("DROP_STMT", "alter table tdoc_doa_doc_attributes drop \n     constraint doa_0_uk;");
		indexStructure.put("CREATE_STMT", "alter table tdoc_doa_doc_attributes add \n     constraint doa_0_uk\n         unique (doa_doc_id, doa_cmp_id, doa_name);");
		indexInfo.put("DOA_0_UK", indexStructure);
		indexStructure = new HashMap();
		indexColumns = new ArrayList();
		indexColumns.add("DOA_NAME");
		indexColumns.add("DOA_DOC_ID");
		indexColumns.add("DOA_CMP_ID");
		indexes.put("IDOC_DOA_0", indexColumns);
		indexList.add("IDOC_DOA_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index idoc_doa_0;");
		indexStructure.put("CREATE_STMT", "create index idoc_doa_0 on tdoc_doa_doc_attributes (\n         doa_name,\n         doa_doc_id,\n         doa_cmp_id\n )\n {0};");
		indexInfo.put("IDOC_DOA_0", indexStructure);
		indexStructure = new HashMap();
		indexColumns = new ArrayList();
		indexColumns.add("DOA_VALUE");
		indexColumns.add("DOA_NAME");
		indexes.put("IDOC_DOA_1", indexColumns);
		indexList.add("IDOC_DOA_1");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index idoc_doa_1;");
		indexStructure.put("CREATE_STMT", "create index idoc_doa_1 on tdoc_doa_doc_attributes (\n         doa_value,\n         doa_name\n )\n {0};");
		indexInfo.put("IDOC_DOA_1", indexStructure);
		// This column order (doc id, cmp id, name) matches the unique clause, and differs from
		// IDOC_DOA_0, which leads with doa_name.
		indexColumns = new ArrayList();
		indexColumns.add("DOA_DOC_ID");
		indexColumns.add("DOA_CMP_ID");
		indexColumns.add("DOA_NAME");
		indexes.put("DOA_0_UK", indexColumns);
		indexList.add("DOA_0_UK");
	}

	/**
	 * Default value used when the value from a result set is <code>null</code>
	 * for 'CMP_ID' column.
	 */
	public static int CMP_ID_DEFAULT_VALUE = -1;
	/**
	 * Default value used when the value from a result set is <code>null</code>
	 * for 'DOC_ID' column.
	 */
	public static int DOC_ID_DEFAULT_VALUE = -1;
	/**
	 * Default value used when the value from a result set is <code>null</code>
	 * for 'NAME' column.
	 */
	public static String NAME_DEFAULT_VALUE = "";
	/**
	 * Default value used when the value from a result set is <code>null</code>
	 * for 'VALUE' column.
	 */
	public static String VALUE_DEFAULT_VALUE = "";

	/**
	 * Loads the class with the given name.
	 * 
	 * @param className
	 * @return the Class represented by the given className.
	 */
	static Class classForName(String className) {
		// A missing class becomes NoClassDefFoundError, an unchecked error, so the static logger
		// initializer can call this method without a try block.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Cached Class object of this table class.
	 */
	static Class tableClass; 
}
