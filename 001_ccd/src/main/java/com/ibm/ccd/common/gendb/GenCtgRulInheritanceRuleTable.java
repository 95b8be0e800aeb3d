/*
 * Describes the table tctg_rul_inheritance_rule in two ways: as schema metadata (columns, indexes,
 * and drop, create and synonym DDL built once in a static block), and as a data-access helper for
 * its rows. Every query method binds its int and String parameters into a statement named by a
 * QueryXML constant. It then runs the statement through the shared singleton from inst(), whose
 * process/processRecord turn each result row into a GenCtgRulInheritanceRule. insert draws the new
 * rule id from an in-memory batch of sequence values that all callers share through static fields.
 * insertAll keeps the id already set on the value.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.UpdateSequenceBatchSize;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts both as the IGenDBTable description of the table and as the IRsProcessor that maps its
 * rows. One instance is shared through inst(), and all metadata is static, so every instance reads
 * the same maps.
 */
public class GenCtgRulInheritanceRuleTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger =
		Logger.getLogger(GenCtgRulInheritanceRuleTable.class.getName());

	/**
	 * Maps each index or key name to its ordered upper-case column list. indexList keeps the same
	 * names in insertion order, ICTG_RUL_0 to ICTG_RUL_3 and then RUL_0_UK, because the HashMap
	 * itself has no order.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList(); // list of keys in
															// HashMap above
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * tableInfo holds the table-level DDL under DROP_STMT, CREATE_STMT and SYNONYM_STMT. indexInfo
	 * maps an index name to its own map of TYPE, DROP_STMT and CREATE_STMT.
	 */
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();

	/**
	 * Runs once at class load. A fresh HashMap or ArrayList is created before each entry because
	 * the maps store references, so reusing one object would make earlier entries show the later
	 * contents.
	 */
	static
	{
		HashMap indexStructure = new HashMap();
		HashMap info;

		// --------------------- RUL_0_UK ---------------------
		indexStructure.put("TYPE", "UNIQUE_KEY");
		indexStructure.put("DROP_STMT",
				"alter table tctg_rul_inheritance_rule drop \n" +
						"     constraint rul_0_uk;");
		// The unique key covers company, name, collab and next-version id. The same combination
		// therefore cannot appear twice, while other versions of a named rule stay allowed.
		indexStructure.put("CREATE_STMT",
				"alter table tctg_rul_inheritance_rule add \n" +
						"     constraint rul_0_uk\n" +
						"         unique (rul_company_id, rul_name, rul_collab_id, rul_next_version_id);");
		// RUL_0_UK enters indexInfo here. Its column list goes into indexes and indexList only at
		// the end of the block, so both maps still hold all five names once loading finishes.
		indexInfo.put("RUL_0_UK", indexStructure);

		// --------------------- Table - tctg_rul_inheritance_rule ---------------------
		info = new HashMap();
		// Column entries are added in table order. processRecord reads result columns by position
		// 1 to 8 in this same order: company, id, name, src ctg, src ctr, collab, version, next
		// version.
		info.put("NAME", "rul_company_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "rul_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "rul_name");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "900");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "rul_src_ctg_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "rul_src_ctr_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "rul_collab_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "rul_version_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "rul_next_version_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		tableInfo.put("DROP_STMT", "\n drop table tctg_rul_inheritance_rule cascade constraints;");
		// The unique constraint is declared inline as well as in indexInfo. The statement ends
		// with a {0} placeholder that this string does not fill itself.
		tableInfo.put(
				"CREATE_STMT",
				"\n create table tctg_rul_inheritance_rule\n ( \n     rul_company_id                number(9, 0) not null," +
						"\n     rul_id                        number(9, 0)," +
						"\n     rul_name                      varchar2(900) not null," +
						"\n     rul_src_ctg_id                number(9, 0)," +
						"\n     rul_src_ctr_id                number(9, 0)," +
						"\n     rul_collab_id                 number(9, 0) not null," +
						"\n     rul_version_id                number(9, 0)," +
						"\n     rul_next_version_id           number(9, 0) not null," +
						"\n     constraint rul_0_uk\n         unique (rul_company_id, rul_name, rul_collab_id, rul_next_version_id)" +
						"\n ) {0};\n \n ");
		// Drops the short synonym rul before recreating it for the table, so the script can be
		// rerun.
		tableInfo.put(
				"SYNONYM_STMT",
				"\n drop synonym rul;\n create synonym rul for tctg_rul_inheritance_rule;\n \n ");

		// -------------------- Index Section --------------------
		ArrayList indexColumns = new ArrayList();
		// A new map replaces the RUL_0_UK structure. Without it, the puts below would overwrite
		// the entry already stored under RUL_0_UK.
		indexStructure = new HashMap();

	
		// --------------------- ICTG_RUL_0 on tctg_rul_inheritance_rule ---------------------
		indexColumns.add("RUL_SRC_CTG_ID");
		indexColumns.add("RUL_SRC_CTR_ID");
		indexColumns.add("RUL_NEXT_VERSION_ID");
		indexColumns.add("RUL_VERSION_ID");
		indexColumns.add("RUL_ID");
		// The column list stored here is the same order used in the CREATE_STMT below.
		// getIndexColumns returns this list itself.
		indexes.put("ICTG_RUL_0", indexColumns);
		indexList.add("ICTG_RUL_0");

		// This is one of the non-unique entries, so isIndexUnique returns false for it.
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_rul_0;");
		indexStructure.put("CREATE_STMT", "create index ictg_rul_0 "
				+ "on tctg_rul_inheritance_rule (" + "\n         "
				+ "rul_src_ctg_id" + ",\n         " + "rul_src_ctr_id" + ","
				+ "\n         " + "rul_next_version_id" + ",\n         "
				+ "rul_version_id" + ",\n         " + "rul_id\n "
				+ ")\n {0};");
		indexInfo.put("ICTG_RUL_0", indexStructure);

		// --------------------- ICTG_RUL_1 on tctg_rul_inheritance_rule ---------------------
		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("RUL_ID");
		indexColumns.add("RUL_NEXT_VERSION_ID");
		indexColumns.add("RUL_VERSION_ID");
		indexColumns.add("RUL_SRC_CTG_ID");
		indexColumns.add("RUL_SRC_CTR_ID");
		indexColumns.add("RUL_NAME");
		indexes.put("ICTG_RUL_1", indexColumns);
		indexList.add("ICTG_RUL_1");

		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_rul_1;");
		indexStructure.put("CREATE_STMT", "create index ictg_rul_1 "
				+ "on tctg_rul_inheritance_rule (" + "\n         "
				+ "rul_id" + ",\n         " + "rul_next_version_id" + ","
				+ "\n         " + "rul_version_id" + ",\n         "
				+ "rul_src_ctg_id" + ",\n         " + "rul_src_ctr_id" + ","
				+ "\n         " + "rul_name\n " + ")\n {0};");
		indexInfo.put("ICTG_RUL_1", indexStructure);

		// --------------------- ICTG_RUL_2 on tctg_rul_inheritance_rule ---------------------
		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("RUL_COMPANY_ID");
		indexColumns.add("RUL_NEXT_VERSION_ID");
		indexColumns.add("RUL_VERSION_ID");
		indexColumns.add("RUL_COLLAB_ID");
		indexColumns.add("RUL_SRC_CTG_ID");
		indexColumns.add("RUL_SRC_CTR_ID");
		indexColumns.add("RUL_NAME");
		indexColumns.add("RUL_ID");
		indexes.put("ICTG_RUL_2", indexColumns);
		indexList.add("ICTG_RUL_2");

		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_rul_2;");
		indexStructure.put("CREATE_STMT", "create index ictg_rul_2 "
				+ "on tctg_rul_inheritance_rule (" + "\n         "
				+ "rul_company_id" + ",\n         " + "rul_next_version_id"
				+ "," + "\n         " + "rul_version_id" + ",\n         "
				+ "rul_collab_id" + ",\n         " + "rul_src_ctg_id" + ","
				+ "\n         " + "rul_src_ctr_id" + ",\n         "
				+ "rul_name" + ",\n         " + "rul_id\n " + ")\n {0};");
		indexInfo.put("ICTG_RUL_2", indexStructure);

		// --------------------- ICTG_RUL_3 on tctg_rul_inheritance_rule ---------------------
		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("RUL_COMPANY_ID");
		indexColumns.add("RUL_NEXT_VERSION_ID");
		indexColumns.add("RUL_VERSION_ID");
		indexColumns.add("RUL_COLLAB_ID");
		indexColumns.add("RUL_NAME");
		indexColumns.add("RUL_ID");
		indexes.put("ICTG_RUL_3", indexColumns);
		indexList.add("ICTG_RUL_3");

		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_rul_3;");
		indexStructure.put("CREATE_STMT", "create index ictg_rul_3 "
				+ "on tctg_rul_inheritance_rule (" + "\n         "
				+ "rul_company_id" + ",\n         " + "rul_next_version_id"
				+ "," + "\n         " + "rul_version_id" + ",\n         "
				+ "rul_collab_id" + ",\n         " + "rul_name" + ",\n         "
				+ "rul_id\n " + ")\n {0};");
		indexInfo.put("ICTG_RUL_3", indexStructure);

		// --------------------- RUL_0_UK on tctg_rul_inheritance_rule ---------------------
		indexColumns = new ArrayList();
		// This list reuses the unique key's column order from the constraint, so callers see
		// RUL_0_UK among the indexes. Its TYPE of UNIQUE_KEY makes it the only name here for which
		// isIndexUnique is true.
		indexColumns.add("RUL_COMPANY_ID");
		indexColumns.add("RUL_NAME");
		indexColumns.add("RUL_COLLAB_ID");
		indexColumns.add("RUL_NEXT_VERSION_ID");
		indexes.put("RUL_0_UK", indexColumns);
		indexList.add("RUL_0_UK");

	}

	/**
	 * Both counters start at this value, so they compare equal and the first getSequence call
	 * always goes to the database.
	 */
	static final int UNSET_OWN_CURRENT_VALUE = -1;

	/**
	 * Holds the last id handed out from the current batch. It is read and written only by
	 * getSequence and getNextBatchFromDB.
	 */
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

	/**
	 * Holds the highest id in the current batch. When the current value reaches it, the next call
	 * must fetch a new batch.
	 */
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

	static final int SEQUENCE_INCREMENT = 1;

	// Values used when a column is NULL in the result set
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int ID_DEFAULT_VALUE = -1;
	public static String NAME_DEFAULT_VALUE = "";
	public static int SRC_CTG_ID_DEFAULT_VALUE = -1;
	public static int SRC_CTR_ID_DEFAULT_VALUE = -1;
	public static int COLLAB_ID_DEFAULT_VALUE = -1;
	public static int VERSION_ID_DEFAULT_VALUE = -1;
	public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

	public String getTableName() {
		return "tctg_rul_inheritance_rule";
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

	/**
	 * Returns null for an unknown name instead of throwing. isIndexUnique relies on this, since a
	 * null type matches neither string and yields false.
	 */
	public String getIndexType(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("TYPE");
		}
		else {
			return null;
		}
	}

	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}

	/**
	 * Goes through getIndexes(), so the lookup always uses whatever map that method returns. An
	 * unknown name gives null.
	 */
	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList) this.getIndexes().get(indexName);
	}

	/**
	 * This and the other SQL getters return the raw strings, including any {0} placeholder. They
	 * return null when a key or index name is absent.
	 */
	public String getDropSql() {
		if (null != tableInfo) {
			return (String) tableInfo.get("DROP_STMT");
		}
		else {
			return null;
		}
	}

	public String getCreateSql() {
		if (null != tableInfo) {
			return (String) tableInfo.get("CREATE_STMT");
		}
		else {
			return null;
		}
	}

	public String getSynonymSql() {
		if (null != tableInfo) {
			return (String) tableInfo.get("SYNONYM_STMT");
		}
		else {
			return null;
		}
	}

	public String getIndexDropSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("DROP_STMT");
		}
		else {
			return null;
		}
	}

	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("CREATE_STMT");
		}
		else {
			return null;
		}
	}

	//-----------Generated Data Access (RsProcessor)

	private Object[] _arrayTypeObj = GenCtgRulInheritanceRule.EMPTY_ARRAY;

	/**
	 * Created eagerly at class load and shared by all query methods as their row processor.
	 */
	private static GenCtgRulInheritanceRuleTable _inst =
		new GenCtgRulInheritanceRuleTable();

	public static IRsProcessor inst()
	{
		return _inst;
	}

	/**
	 * Reads the whole result set into GenCtgRulInheritanceRule objects. Null rows would be
	 * skipped, but processRecord as written never returns null.
	 */
	public Object process(AustinContext aContxt, ResultSet rSet)
		throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		int count = 0;

		aContxt.getPerfLog().beginIteration(
			"RsProcessor::ReadingResultSet");
		while (rSet.next())
		{
			count++;

			Object o = processRecord(aContxt, rSet);
			if (o != null)
			{
				results.add(o);
			}
		}

		// toArray with a typed empty array returns an array of that runtime type. The casts to
		// GenCtgRulInheritanceRule[] in the query methods depend on this.
		Object[] res0 = results.toArray(_arrayTypeObj);
		Object res1 = res0;
		aContxt.getPerfLog().endIteration(
			"RsProcessor::ReadingResultSet");

		return res1;
	}

	/**
	 * Maps the current row by column position, so the select list must follow the tableColumns
	 * order. It does not advance the cursor; process does that.
	 */
	public static GenCtgRulInheritanceRule processRecord(
		AustinContext aContxt, ResultSet rSet)
		throws AustinException, SQLException
	{
		int intVal;

		String strVal;

		// getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. For
		// example, a NULL rul_src_ctg_id becomes -1, while a stored 0 stays 0. A NULL name becomes
		// the empty string.
		GenCtgRulInheritanceRule rowValue =
			new GenCtgRulInheritanceRule(
				(intVal = rSet.getInt(1)) == 0
					? (rSet.wasNull()
						? COMPANY_ID_DEFAULT_VALUE
						: intVal)
					: intVal,
				(intVal = rSet.getInt(2)) == 0
					? (rSet.wasNull() ? ID_DEFAULT_VALUE : intVal)
					: intVal,
				(strVal = rSet.getString(3)) == null
					? NAME_DEFAULT_VALUE
					: strVal,
				(intVal = rSet.getInt(4)) == 0
					? (rSet.wasNull()
						? SRC_CTG_ID_DEFAULT_VALUE
						: intVal)
					: intVal,
				(intVal = rSet.getInt(5)) == 0
					? (rSet.wasNull()
						? SRC_CTR_ID_DEFAULT_VALUE
						: intVal)
					: intVal,
				(intVal = rSet.getInt(6)) == 0
					? (rSet.wasNull()
						? COLLAB_ID_DEFAULT_VALUE
						: intVal)
					: intVal,
				(intVal = rSet.getInt(7)) == 0
					? (rSet.wasNull()
						? VERSION_ID_DEFAULT_VALUE
						: intVal)
					: intVal,
				(intVal = rSet.getInt(8)) == 0
					? (rSet.wasNull()
						? NEXT_VERSION_ID_DEFAULT_VALUE
						: intVal)
					: intVal);

		return rowValue;
	}

	/**
	 * Runs caller-supplied SQL text through the same row mapper. The query must return the eight
	 * columns in table order.
	 */
	public static GenCtgRulInheritanceRule[] execDynQuery(AustinContext aContxt,
			String query)
			throws AustinException {

		return (GenCtgRulInheritanceRule[]) aContxt.getDBContext().newQuery(
				query).execute(inst());
	}

	// -----------Generated Insert

	public static int insert(AustinContext aContxt, GenCtgRulInheritanceRule argVal)
	throws AustinException
	{
		// Stores a new row under a freshly drawn sequence id and ignores any id already on argVal.
		// Because the id is not written back to argVal, the return value does not reveal it.
		GenCtgRulInheritanceRule value = argVal;
		
		String error =
		"Failed to insert 'GenCtgRulInheritanceRule' object.";
		
		// The int array holds company, new id, src ctg, src ctr, collab, version and next version
		// in that order. The name goes separately in the String array.
		int[] aiParams = { value.getCompanyId(), getSequence(aContxt), value.getSrcCtgId(), value.getSrcCtrId(), value.getCollabId(), value.getVersionId(), value.getNextVersionId() };
		String[] asParams =  { value.getName() };
		Object[] aoParams =  null;

		int resUpd = 0;
		resUpd =
		aContxt.getDBContext().executeUpdate(QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_INSERT,
		aiParams, asParams, aoParams,
		error);
		// A result of zero affected rows counts as failure and is turned into an exception, so a
		// normal return is always at least 1.
		if (resUpd == 0)
		throw new AustinException(error);
		return resUpd;
		}
	
	// -----------Generated InsertAll

	public static int insertAll(AustinContext aContxt, GenCtgRulInheritanceRule argVal)
	throws AustinException
	{
		// Unlike insert, this keeps the id already set on argVal, for callers that assign ids
		// themselves.
		String error =
			"Failed to insert 'GenCtgRulInheritanceRule' object using insertAll().";

		GenCtgRulInheritanceRule value = argVal;
		
		int[] aiParams = { value.getCompanyId(), value.getId(), value.getSrcCtgId(), value.getSrcCtrId(), value.getCollabId(), value.getVersionId(), value.getNextVersionId() };
		String[] asParams = { value.getName() };		
			
		Object[] aoParams = null;

		int resUpd = 0;
		resUpd =
				aContxt.getDBContext().executeUpdate(QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_INSERTALL,
						aiParams, asParams, aoParams,
						error);
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}

		return resUpd;
	}

	/**
	 * Synchronized, so the shared counters and the batch fetch stay consistent across threads. For
	 * example, with a fetched batch of 101 to 120, calls return 101, then 102 and so on up to 120.
	 * The next call finds current equal to last and fetches again.
	 */
	public static synchronized int getSequence(AustinContext aContxt)
	{
		if ( m_currentValue == m_lastAllocatedValue )
		{
			return getNextBatchFromDB(aContxt);
		}
		else
		{
			m_currentValue = m_currentValue + SEQUENCE_INCREMENT;
			return m_currentValue;
		}
	}

//	Get next batch of IDs from DB
	private static int getNextBatchFromDB(AustinContext aContxt)
	{
		// Runs only inside getSequence's lock. It reserves a whole batch of ids from one database
		// read.
		int[] res;		
		int previousLastAllocatedValue;
		String error = "Failed to get sequence for 'GenCtgItmItem'";
		
		try
		{
			IQuery q =
				aContxt.getDBContext().
					newQuery(QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETSEQUENCE, null, null);
			q.setErrMsg(error);
			res = (int[]) q.execute(Int1DProcessor.inst());
			// Exactly one value is expected. Any other count is treated as an error and rethrown
			// through the catch below.
			if (res.length != 1)
			{
				throw new AustinException(error);
			}
			previousLastAllocatedValue = res[0];
	
			// The database value is taken as the last id already used, so the batch starts one
			// above it.
			m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
			// With a database value of 100 and a batch size of 20, current becomes 101 and last
			// becomes 101 + 19 = 120, giving 20 ids in total. A batch size of 1 makes current
			// equal last, so every call goes back to the database.
			m_lastAllocatedValue =
				m_currentValue +
					((UpdateSequenceBatchSize.getSequenceBatchSize() - 1) *
							SEQUENCE_INCREMENT);
	
			return m_currentValue;
		}
		catch (Exception ae)
		{
			// Every failure, including the count check above, is wrapped with a generic prefix
			// plus the original message. The cause is kept for stack traces.
			throw new AustinException(
			new StringBuffer("Error!!! Could not get the next sequence value. ").append(ae.getMessage()).toString(), ae);
		}
	}

//	-----------Generated Query getByCompanyId
	
	public static GenCtgRulInheritanceRule[] getByCompanyId(AustinContext aContxt,
		int companyId, int collabId, int versionId, int nextVersionId)
		throws AustinException
	{
	// Parameters are bound in the order company, collab, version and next version. The result may
	// be an empty array.
	int[] aiParams =
		{ companyId,collabId,versionId,nextVersionId };
	String[] asParams = null;
	Object[] aoParams = null;
	String error =
		"Failed to execute 'getByCompanyId' on 'GenCtgRulInheritanceRule'.";
	IQuery q =
		aContxt.getDBContext().newQuery(QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETBYCOMPANYID,
			aiParams, asParams, aoParams);
	q.setErrMsg(error);
	GenCtgRulInheritanceRule[] res =
		(GenCtgRulInheritanceRule[])q.execute(inst());
	return res;
	}

//-----------Generated Query getByIdVersion
	
	public static GenCtgRulInheritanceRule getByIdVersion(AustinContext aContxt,
		int id, int versionId, int nextVersionId)
		throws AustinException
	{
	// Expects at most one row for an id and version pair.
	int[] aiParams =
		{ id,versionId,nextVersionId };
	String[] asParams = null;
	Object[] aoParams = null;
	String error =
		"Failed to execute 'getByIdVersion' on 'GenCtgRulInheritanceRule'.";
	IQuery q =
		aContxt.getDBContext().newQuery(QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETBYIDVERSION,
			aiParams, asParams, aoParams);
	q.setErrMsg(error);
	GenCtgRulInheritanceRule[] res =
		(GenCtgRulInheritanceRule[])q.execute(inst());

	// More than one match is an error, one match is returned, and none gives null instead of an
	// exception.
	if (res.length > 1)
		{
		throw new
			AustinException("Too many values returned by GenCtgRulInheritanceRule.getByIdVersion(...).");
		}
	else if (res.length == 1)
		{
		return res[0];
		}
	else
		{
		return null;
		}
	}

	/**
	 * Filters only by company and next-version id, with no collab or version narrowing. It returns
	 * every matching rule.
	 */
	public static GenCtgRulInheritanceRule[] getByCompanyIdNextVersion(
			AustinContext aContxt, int companyId, int nextVersionId)
			throws AustinException
	{
		// companyID, nextVersionId
		int[] aiParams = {companyId, nextVersionId};
		String[] asParams = null;
		Object[] aoParams = null;
		String error =
				"Failed to execute 'getByCompanyIdNextVersion' on 'GenCtgRulInheritanceRule'.";
		IQuery q =
				aContxt.getDBContext().newQuery(
						QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETBYCOMPANYIDNEXTVERSION,
						aiParams, asParams, aoParams);
		q.setErrMsg(error);
		GenCtgRulInheritanceRule[] res =
				(GenCtgRulInheritanceRule[]) q.execute(inst());
		return res;
	}

//-----------Generated Query getByNameVersion

	public static GenCtgRulInheritanceRule getByNameVersion(AustinContext aContxt,
			int companyId, String name, int collabId, int versionId,
			int nextVersionId )
			throws AustinException {

		// The ints and the name travel in separate arrays. The ints keep the order company,
		// collab, version and next version.
		int[] aiParams = {companyId, collabId, versionId, nextVersionId};
		String[] asParams = {name};
		Object[] aoParams = null;

		String error =
				"Failed to execute 'getByNameVersion' on 'GenCtgRulInheritanceRule'.";
		IQuery q = aContxt.getDBContext().newQuery(
				QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETBYNAMEVERSION, aiParams,
				asParams, aoParams);
		q.setErrMsg(error);

		GenCtgRulInheritanceRule[] res = (GenCtgRulInheritanceRule[]) q
				.execute(inst());
		// Same rule as getByIdVersion: duplicates throw, a single row is returned, and no row
		// gives null.
		if (res.length > 1) {
			throw new AustinException(
					"Too many values returned by GenCtgRulInheritanceRule.getByNameVersion(...).");
		}
		else if (res.length == 1) {
			return res[0];
		}
		else {
			return null;
		}
	}

//	-----------Generated Query getBySrcObjectId
	
	public static GenCtgRulInheritanceRule[] getBySrcObjectId(AustinContext aContxt,
			int srcCtgId, int srcCtrId, int versionId, int nextVersionId)
			throws AustinException
	{
	// Looks up rules by their source category and source ctr ids within one version window. It
	// returns all matches.
	int[] aiParams =
		{ srcCtgId, srcCtrId, versionId, nextVersionId };
	String[] asParams = null;
	Object[] aoParams = null;
	String error =
		"Failed to execute 'getBySrcObjectId' on 'GenCtgRulInheritanceRule'.";
	IQuery q =
		aContxt.getDBContext().newQuery(QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_GETBYSRCOBJECTID,
			aiParams, asParams, aoParams);
	q.setErrMsg(error);
	GenCtgRulInheritanceRule[] res =
		(GenCtgRulInheritanceRule[])q.execute(inst());
	return res;
	}
	
	//	-----------Generated Delete Query delBySrcObjectId

	public static int delBySrcObjectId(AustinContext aContxt,
			int srcCtgId, int srcCtrId, int versionId, int nextVersionId )
			throws AustinException
	{
		int[] aiParams =
			{ srcCtgId, srcCtrId, versionId, nextVersionId };
		String[] asParams = null;
		Object[] aoParams = null;
		String error =
			"Failed to execute 'delBySrcObjectId' on 'GenCtgRulInheritanceRule'.";

		// Returns the number of deleted rows. Unlike the inserts, zero is a normal result here.
		int resUpd =
				aContxt.getDBContext().executeUpdate(QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_DELBYSRCOBJECTID,
						aiParams, asParams, aoParams,
						error);
		return resUpd;
	}
	
	//	-----------Generated Delete Query delByIdVersion

	public static int delByIdVersion(AustinContext aContxt,
			int companyId, int id, int versionId, int nextVersionId )
			throws AustinException
	{
		// The bound order is company, id, version and next version, so it differs from the query
		// methods' order.
		int[] aiParams =
		{ companyId, id, versionId, nextVersionId };
		String[] asParams = null;
		Object[] aoParams = null;
		String error =
			"Failed to execute 'delByIdVersion' on 'GenCtgRulInheritanceRule'.";

		int resUpd =
				aContxt.getDBContext().executeUpdate(QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_DELBYIDVERSION,
						aiParams, asParams, aoParams,
						error);
		return resUpd;
	}

//	    -----------Generated DeleteQuery delByRuleId
	
	public static int delByRuleId(AustinContext aContxt,
		int id )
		throws AustinException
	{
	// Binds only the rule id, with no company or version filter. Its scope is whatever the named
	// delete statement matches for that id, and it returns the affected row count without checking
	// it.
	int[] aiParams = { id };
	String[] asParams = null;
	Object[] aoParams = null;
	String error = "Failed to execute 'delByRuleId' on 'GenCtgRulInheritanceRule'.";

    int resUpd = 
        aContxt.getDBContext().executeUpdate(QueryXML.GEN_CTG_RUL_INHERITANCE_RULE_DELBYRULEID, 
          aiParams, asParams, aoParams,
          error);
    return resUpd;
	}

}
