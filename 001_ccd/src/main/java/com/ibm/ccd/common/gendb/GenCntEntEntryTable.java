/*
 * Describes the tcnt_ent_entry table and gives static data-access calls for it. A static
 * initializer fills shared maps and lists with the column definitions, index column lists and DDL
 * text, and the getters hand those objects back. Query methods run named statements through the
 * context's database layer and pass the single shared instance as the row processor: process walks
 * the result set and processRecord turns each row into a GenCntEntEntry. insert takes its id from
 * getSequence, which hands out ids from a block reserved in the database and fetches a new block
 * only when the current one is used up.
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
 * One shared instance, _inst, serves as the result-set processor, and every other piece of state
 * is static, so all callers share the same metadata and sequence counters.
 */
@SuppressWarnings({"unchecked"})
public class GenCntEntEntryTable implements IRsProcessor, IGenDBTable {
	private static Logger logger = Logger.getLogger(GenCntEntEntryTable.class.getName());

	// table definitional information
	public static HashMap indexes = new HashMap();
	// Holds index names in the order the static block registers them: ICNT_ENT_0, ICNT_ENT_1,
	// ICNT_ENT_2, then ENT_1_UK.
	public static ArrayList indexList = new ArrayList();
	// One map per column, with NAME, TYPE and LENGTH keys, in the same order as the column list in
	// CREATE_STMT.
	public static ArrayList tableColumns = new ArrayList();
	// Keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT; getDropSql, getCreateSql and getSynonymSql
	// read these keys.
	public static HashMap tableInfo = new HashMap();
	// Keyed by upper-case index or constraint name; each value is a map with TYPE, DROP_STMT and
	// CREATE_STMT, which getIndexType, getIndexDropSql and getIndexCreateSql read.
	public static HashMap indexInfo = new HashMap();
	
	// Runs once when the class loads, so the metadata is in place before any getter or query
	// method can be called.
	static
	{
		HashMap indexStructure = new HashMap();
		indexStructure.put("TYPE", "UNIQUE_KEY");
		indexStructure.put("DROP_STMT", "alter table tcnt_ent_entry drop \n     constraint ent_0_uk;");
		indexStructure.put("CREATE_STMT", "alter table tcnt_ent_entry add \n     constraint ent_0_uk\n         unique (ent_id, ent_next_version_id);");
		// ENT_0_UK gets a type and DDL here but is never put in indexes or indexList, so
		// getIndexType reports UNIQUE_KEY for it while getIndexColumns returns null.
		indexInfo.put("ENT_0_UK", indexStructure);
		indexStructure = new HashMap();
		indexStructure.put("TYPE", "UNIQUE_KEY");
		indexStructure.put("DROP_STMT", "alter table tcnt_ent_entry drop \n     constraint ent_1_uk;");
		indexStructure.put("CREATE_STMT", "alter table tcnt_ent_entry add \n     constraint ent_1_uk\n         unique (ent_container_id, ent_primary_key, ent_next_version_id);");
		indexInfo.put("ENT_1_UK", indexStructure);
		HashMap info;
		info = new HashMap();
		info.put("NAME", "ent_company_id");
		info.put("TYPE", "number");
		// Precision and scale are kept together as one string, matching the number(9, 0) text in
		// CREATE_STMT.
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "ent_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "ent_container_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "ent_primary_key");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "300");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "ent_version_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "ent_next_version_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "ent_status");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "300");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "ent_collab_info");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "3000");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "ent_entry_type");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "128");
		tableColumns.add(info);

		
		tableInfo.put("DROP_STMT", "\n drop table tcnt_ent_entry cascade constraints;");
		// The trailing {0} stays in the stored text, and getCreateSql returns it unchanged, so
		// whoever runs the statement has to substitute it first. Only ent_1_uk is declared inline
		// here; ent_0_uk exists only as a separate statement in indexInfo.
		tableInfo.put("CREATE_STMT", "\n create table tcnt_ent_entry\n ( \n     ent_company_id                number(9, 0),\n     ent_id                        number(9, 0),\n     ent_container_id              number(9, 0) not null,\n     ent_primary_key               varchar2(300) not null,\n     ent_version_id                number(9, 0),\n     ent_next_version_id           number(9, 0) not null,\n     ent_status                    varchar2(300),\n     ent_collab_info               varchar2(3000),\n     ent_entry_type                varchar2(128),\n     constraint ent_1_uk\n         unique (ent_container_id, ent_primary_key, ent_next_version_id)\n ) {0};\n \n ");
		// One string carries two statements: the synonym is dropped and then created again.
		tableInfo.put("SYNONYM_STMT", "\n drop synonym ent;\n create synonym ent for tcnt_ent_entry;\n \n ");
		
		// index information
		ArrayList indexColumns;
		
		// A fresh list and map are made for each index because the earlier ones are already stored
		// in indexes and indexInfo; reusing them would overwrite those entries.
		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("ENT_ID");
		indexColumns.add("ENT_NEXT_VERSION_ID");
		indexColumns.add("ENT_VERSION_ID");
		indexColumns.add("ENT_PRIMARY_KEY");
		indexColumns.add("ENT_CONTAINER_ID");
		indexColumns.add("ENT_COMPANY_ID");
		// Column names are stored in upper case, while the DDL text uses lower case.
		indexes.put("ICNT_ENT_0", indexColumns);
		indexList.add("ICNT_ENT_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index icnt_ent_0;");
		indexStructure.put("CREATE_STMT", "create index icnt_ent_0 on tcnt_ent_entry (\n" +
				"         ent_id,\n" +
				"         ent_next_version_id,\n" +
				"         ent_version_id,\n" +
				"         ent_primary_key,\n" +
				"         ent_container_id,\n" +
				"         ent_company_id\n )\n {0};");
		indexInfo.put("ICNT_ENT_0", indexStructure);
		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("ENT_PRIMARY_KEY");
		indexColumns.add("ENT_CONTAINER_ID");
		indexColumns.add("ENT_NEXT_VERSION_ID");
		indexColumns.add("ENT_VERSION_ID");
		indexColumns.add("ENT_ID");
		indexColumns.add("ENT_COMPANY_ID");
		indexes.put("ICNT_ENT_1", indexColumns);
		indexList.add("ICNT_ENT_1");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index icnt_ent_1;");
		indexStructure.put("CREATE_STMT", "create index icnt_ent_1 on tcnt_ent_entry (\n" +
				"         ent_primary_key,\n" +
				"         ent_container_id,\n" +
				"         ent_next_version_id,\n" +
				"         ent_version_id,\n" +
				"         ent_id,\n" +
				"         ent_company_id\n )\n {0};");
		indexInfo.put("ICNT_ENT_1", indexStructure);
		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("ENT_CONTAINER_ID");
		indexColumns.add("ENT_NEXT_VERSION_ID");
		indexColumns.add("ENT_VERSION_ID");
		indexColumns.add("ENT_ID");
		indexColumns.add("ENT_COMPANY_ID");
		indexes.put("ICNT_ENT_2", indexColumns);
		indexList.add("ICNT_ENT_2");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index icnt_ent_2;");
		indexStructure.put("CREATE_STMT", "create index icnt_ent_2 on tcnt_ent_entry (\n" +
				"         ent_container_id,\n" +
				"         ent_next_version_id,\n" +
				"         ent_version_id,\n" +
				"         ent_id,\n" +
				"         ent_company_id\n )\n {0};");
		indexInfo.put("ICNT_ENT_2", indexStructure);
		// ENT_1_UK only needs its column list here, because its TYPE and DDL were stored in
		// indexInfo earlier in this block.
		indexColumns = new ArrayList();
		indexColumns.add("ENT_CONTAINER_ID");
		indexColumns.add("ENT_PRIMARY_KEY");
		indexColumns.add("ENT_NEXT_VERSION_ID");
		indexes.put("ENT_1_UK", indexColumns);
		indexList.add("ENT_1_UK");
	}


	public String getTableName() {
		return "tcnt_ent_entry";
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
	
	// Returns null when the name has no entry in indexInfo.
	public String getIndexType(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
			return (String)indexStructure.get("TYPE"); 
		return null;
	}
	
	// For example, ENT_1_UK has type UNIQUE_KEY and gives true, ICNT_ENT_0 has NON_UNIQUE_INDEX
	// and gives false, and an unknown name yields a null type and so false.
	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
	}
	
	// Returns the list stored in the shared map, not a copy, so changing it changes the metadata
	// every caller sees.
	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList)this.getIndexes().get(indexName);
	}

	public String getDropSql() {
		if (null != tableInfo)
			return (String)tableInfo.get("DROP_STMT");
		return null;
	}

	public String getCreateSql() {
		if (null != tableInfo)
			return (String)tableInfo.get("CREATE_STMT");
		return null;
	}

	public String getSynonymSql() {
		if (null != tableInfo)
			return (String)tableInfo.get("SYNONYM_STMT");
		return null;
	}

	public String getIndexDropSql(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
			return (String)indexStructure.get("DROP_STMT"); 
		return null;
	}

	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
			return (String)indexStructure.get("CREATE_STMT"); 
		return null;
	}


	// Passed to toArray in process, so the array's runtime type comes from
	// GenCntEntEntry.EMPTY_ARRAY; the casts to GenCntEntEntry[] in the query methods depend on it.
	private Object[] _arrayTypeObj = GenCntEntEntry.EMPTY_ARRAY;
	private static GenCntEntEntryTable _inst = new GenCntEntEntryTable();


	//
	// default values for columns
	//
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	// These values replace SQL NULL in processRecord: -1 for numeric columns and an empty string
	// for text columns.
	public static int ID_DEFAULT_VALUE = -1;
	public static int CONTAINER_ID_DEFAULT_VALUE = -1;
	public static String PRIMARY_KEY_DEFAULT_VALUE = "";
	public static int VERSION_ID_DEFAULT_VALUE = -1;
	public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
	public static String STATUS_DEFAULT_VALUE = "";
	public static String COLLAB_INFO_DEFAULT_VALUE = "";
	public static String ENTRY_TYPE_DEFAULT_VALUE = "";


	// Both counters start at this marker and are therefore equal, so the first getSequence call
	// goes to the database.
	static final int UNSET_OWN_CURRENT_VALUE = -1;
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	// Last id of the block currently reserved; getSequence hands out values until m_currentValue
	// reaches it.
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

	/**
	* the amount to increment for each new sequence value
	*/
	final static int SEQUENCE_INCREMENT = 1;




	public static IRsProcessor inst() {
		return _inst;
	}


	// Each row becomes one GenCntEntEntry through processRecord. The whole read sits between
	// beginIteration and endIteration on the context's performance log.
	public Object process(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException {
		ArrayList results = new ArrayList();
		int i = 0;

		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

		while (rs.next()) {
			++i;
			Object o = processRecord(ctx, rs);
			if (o != null) {
				results.add(o);
			}
		}

		Object res = results.toArray(_arrayTypeObj);

		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}


	// Reads columns by position in this order: company id, id, container id, primary key, version
	// id, next version id, status, collab info, entry type. Every select list used with this
	// processor must return columns in that order.
	public static GenCntEntEntry processRecord(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException {

		int intVal;
		String strVal;

		// getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. For
		// example, a NULL version gives -1, a stored 0 stays 0, and a NULL string column gives the
		// empty default.
		GenCntEntEntry rowValue = new GenCntEntEntry(
			((intVal=rs.getInt(1))==0?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal),
			((intVal=rs.getInt(2))==0?(rs.wasNull()?ID_DEFAULT_VALUE:intVal):intVal),
			((intVal=rs.getInt(3))==0?(rs.wasNull()?CONTAINER_ID_DEFAULT_VALUE:intVal):intVal),
			(strVal=rs.getString(4))==null?PRIMARY_KEY_DEFAULT_VALUE:strVal,
			((intVal=rs.getInt(5))==0?(rs.wasNull()?VERSION_ID_DEFAULT_VALUE:intVal):intVal),
			((intVal=rs.getInt(6))==0?(rs.wasNull()?NEXT_VERSION_ID_DEFAULT_VALUE:intVal):intVal),
			(strVal=rs.getString(7))==null?STATUS_DEFAULT_VALUE:strVal,
			(strVal=rs.getString(8))==null?COLLAB_INFO_DEFAULT_VALUE:strVal,
			(strVal=rs.getString(9))==null?ENTRY_TYPE_DEFAULT_VALUE:strVal
		);

		return rowValue;
	}


	// Runs the caller's query text as given; its select list must match processRecord's column
	// order or the casts and positions will not line up.
	public static GenCntEntEntry[] execDynQuery(AustinContext ctx, String query)
		throws AustinException {

		return (GenCntEntEntry[])ctx.getDBContext().newQuery(query).execute(inst());
	}



	// Ignores the id on argVal and uses a new one from getSequence. That id is not written back,
	// and the return value is the affected row count, so the caller does not receive the new id.
	public static int insert(
		AustinContext ctx,
		GenCntEntEntry argVal
	) throws AustinException {

		GenCntEntEntry value = argVal;

		// The ints and strings go as two separate arrays, each in the order named in its bracketed
		// comment, which is the order the named insert statement receives them.
		String error = "Failed to insert 'GenCntEntEntry' object.";

		// [companyId, id, containerId, versionId, nextVersionId]
		int[] aiParams = new int[] {
			value.getCompanyId(), getSequence(ctx), /* autogenerated */ value.getContainerId(), value.getVersionId(), value.getNextVersionId()};


		// [primaryKey, status, collabInfo, entryType]
		String[] asParams = new String[] {
			value.getPrimaryKey(), value.getStatus(), value.getCollabInfo(), value.getEntryType()};

		// daos
		Object[] aoParams = null;

		int resUpd = 0;
		{
			resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ENT_ENTRY_INSERT,
																						aiParams, asParams, aoParams, error);
		}

		// An insert that affects no rows is treated as a failure.
		if (resUpd == 0) {
			throw new AustinException(error);
		}

		return resUpd;
	}

	// Same as insert but keeps the id already set on argVal and draws nothing from the sequence.
	public static int insertAll(
		AustinContext ctx,
		GenCntEntEntry argVal
	) throws AustinException {
		String error = "Failed to insert 'GenCntEntEntry' object using insertAll().";
		GenCntEntEntry value = argVal;

		int[] aiParams = new int[] {
			value.getCompanyId(), value.getId(), value.getContainerId(), value.getVersionId(), value.getNextVersionId()};


		// [primaryKey, status, collabInfo, entryType]
		String[] asParams = new String[] {
			value.getPrimaryKey(), value.getStatus(), value.getCollabInfo(), value.getEntryType()};

		// daos
		Object[] aoParams = null;

		int resUpd = 0;
		{
		  resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ENT_ENTRY_INSERTALL,
																				aiParams, asParams, aoParams, error);
		}

		if (resUpd == 0) {
		  throw new AustinException(error);
		}

		return resUpd;
	}

	// Synchronized on the class, so threads in this JVM never receive the same value. Example with
	// batch size 10: the first call reserves 101 to 110 and returns 101, later calls return 102 up
	// to 110, and the call after that fetches a new block.
	public synchronized static int getSequence(AustinContext ctx)
			{

			if (m_currentValue == m_lastAllocatedValue) {
			return getNextBatchFromDB(ctx);
			} else {
			m_currentValue++;
			return m_currentValue;
			}

		}

	// Called only from getSequence while its lock is held, so the two counters are updated
	// together.
	private static int getNextBatchFromDB(AustinContext ctx)
			{
			String error = "Failed to get sequence for 'GenCtgItmItem'";
			try {
				IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ENT_ENTRY_GETSEQUENCE, null, null);
				q.setErrMsg(error);

				int[] res = (int[])q.execute(Int1DProcessor.inst());

				// The sequence query has to yield exactly one value; anything else is reported as
				// an error.
				if (res.length != 1) {
					throw new AustinException(error);
				}
				int previousLastAllocatedValue = res[0];
				// The fetched value counts as the last id already taken, so the block starts one
				// increment above it; for example, 100 gives a current value of 101.
				m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
				// With a batch size of 1 the last value equals the current one, so every later
				// getSequence call goes back to the database.
				m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize()-1)*SEQUENCE_INCREMENT;
				return m_currentValue;
			}
			catch (Exception ae) {
				throw new AustinException("Error!!! Could not get the next sequence value. "+ae.getMessage(),ae);
			}
		}

	// Delete methods return the number of rows removed, and unlike insert they do not treat zero
	// as an error.
	public static int delByContainerId(
		AustinContext ctx,
		int companyId,
		int containerId)
		throws AustinException {

		int[] aiParams = new int[] {
			companyId, containerId};


		String[] asParams = null;

		// daos
		Object[] aoParams = null;

		String error = "Failed to execute 'delByContainerId' on 'GenCntEntEntry'.";

		int resUpd =  ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ENT_ENTRY_DELBYCONTAINERID,
			aiParams, asParams, aoParams, error);


		return resUpd;
	}

	public static int delByIdVersion(
		AustinContext ctx,
		int companyId,
		int id,
		int versionId,
		int nextVersionId)
		throws AustinException {

		int[] aiParams = new int[] {
			companyId, id, versionId, nextVersionId};


		String[] asParams = null;

		// daos
		Object[] aoParams = null;

		String error = "Failed to execute 'delByIdVersion' on 'GenCntEntEntry'.";

		int resUpd =  ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ENT_ENTRY_DELBYIDVERSION,
			aiParams, asParams, aoParams, error);


		return resUpd;
	}

	public static int delById(
		AustinContext ctx,
		int companyId,
		int id)
		throws AustinException {

		int[] aiParams = new int[] {
			companyId, id};


		String[] asParams = null;

		// daos
		Object[] aoParams = null;

		String error = "Failed to execute 'delById' on 'GenCntEntEntry'.";

		int resUpd =  ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ENT_ENTRY_DELBYID,
			aiParams, asParams, aoParams, error);


		return resUpd;
	}

	public static int delByContainerIdVersionId(
		AustinContext ctx,
		int companyId,
		int containerId,
		int nextVersionId)
		throws AustinException {

		int[] aiParams = new int[] {
			companyId, containerId, nextVersionId};


		String[] asParams = null;

		// daos
		Object[] aoParams = null;

		String error = "Failed to execute 'delByContainerIdVersionId' on 'GenCntEntEntry'.";

		int resUpd =  ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ENT_ENTRY_DELBYCONTAINERIDVERSIONID,
			aiParams, asParams, aoParams, error);


		return resUpd;
	}

	// Expects at most one row: more than one throws, and none returns null.
	public static GenCntEntEntry getByIdVersion(
		AustinContext ctx,
		int companyId,
		int id,
		int versionId,
		int nextVersionId)
		throws AustinException {

		int[] aiParams = new int[] {
			companyId, id, versionId, nextVersionId};


		String[] asParams = null;

		// daos
		Object[] aoParams = null;

		String error = "Failed to execute 'getByIdVersion' on 'GenCntEntEntry'.";

		IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CNT_ENT_ENTRY_GETBYIDVERSION,
			aiParams, asParams, aoParams);
		q.setErrMsg(error);

		GenCntEntEntry[] res = (GenCntEntEntry[])q.execute(inst());

		if (res.length > 1) {
			throw new AustinException("Too many values returned by GenCntEntEntry.getByIdVersion(...).");
		} else if (res.length == 1) {
			return res[0];
		} else {
			return null;
		}
	}

	// Same single-row contract as getByIdVersion, with the container id added as the second int
	// parameter.
	public static GenCntEntEntry getByIdCtgVersion(
		AustinContext ctx,
		int companyId,
		int containerId,
		int id,
		int versionId,
		int nextVersionId)
		throws AustinException {

		int[] aiParams = new int[] {
			companyId, containerId, id, versionId, nextVersionId};


		String[] asParams = null;

		// daos
		Object[] aoParams = null;

		String error = "Failed to execute 'getByIdCtgVersion' on 'GenCntEntEntry'.";

		IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CNT_ENT_ENTRY_GETBYIDCTGVERSION,
			aiParams, asParams, aoParams);
		q.setErrMsg(error);

		GenCntEntEntry[] res = (GenCntEntEntry[])q.execute(inst());

		if (res.length > 1) {
			throw new AustinException("Too many values returned by GenCntEntEntry.getByIdCtgVersion(...).");
		} else if (res.length == 1) {
			return res[0];
		} else {
			return null;
		}
	}

	// The primary key travels in the string array, and the four ints go in the order company,
	// container, version, next version.
	public static GenCntEntEntry getByPrimaryKeyVersion(
		AustinContext ctx,
		int companyId,
		int containerId,
		String primaryKey,
		int versionId,
		int nextVersionId)
		throws AustinException {

		int[] aiParams = new int[] {
			companyId, containerId, versionId, nextVersionId};


		String[] asParams = new String[] {
			primaryKey};

		// daos
		Object[] aoParams = null;

		String error = "Failed to execute 'getByPrimaryKeyVersion' on 'GenCntEntEntry'.";

		IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CNT_ENT_ENTRY_GETBYPRIMARYKEYVERSION,
			aiParams, asParams, aoParams);
		q.setErrMsg(error);

		GenCntEntEntry[] res = (GenCntEntEntry[])q.execute(inst());

		if (res.length > 1) {
			throw new AustinException("Too many values returned by GenCntEntEntry.getByPrimaryKeyVersion(...).");
		} else if (res.length == 1) {
			return res[0];
		} else {
			return null;
		}
	}

	// Returns every matching row; when nothing matches, the array is empty rather than null.
	public static GenCntEntEntry[] getByContainerVersion(
		AustinContext ctx,
		int companyId,
		int containerId,
		int versionId,
		int nextVersionId)
		throws AustinException {

		int[] aiParams = new int[] {
			companyId, containerId, versionId, nextVersionId};


		String[] asParams = null;

		// daos
		Object[] aoParams = null;

		String error = "Failed to execute 'getByContainerVersion' on 'GenCntEntEntry'.";

		IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CNT_ENT_ENTRY_GETBYCONTAINERVERSION,
			aiParams, asParams, aoParams);
		q.setErrMsg(error);

		GenCntEntEntry[] res = (GenCntEntEntry[])q.execute(inst());

		return res;
	}


}
