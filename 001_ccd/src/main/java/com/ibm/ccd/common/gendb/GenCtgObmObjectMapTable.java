/*
 * Describes one database table of object-map rows and moves rows between it and GenCtgObmObjectMap
 * objects. A static initializer builds the schema once: column descriptors, create, drop and
 * synonym DDL, and three non-unique indexes. The IGenDBTable getters read that schema. process and
 * processRecord map JDBC rows into objects, and the query methods reach them through the shared
 * inst() processor. insert takes each new id from getSequence, which hands out ids from a batch
 * reserved in the database, using static counters shared by every caller. Deletes and lookups pass
 * int and String parameter arrays to named queries in QueryXML.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.UpdateSequenceBatchSize;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plays two roles: schema description through IGenDBTable and row mapper through IRsProcessor. All
 * schema state is static, so every instance reports the same table.
 */
public class GenCtgObmObjectMapTable implements com.ibm.ccd.common.db.IRsProcessor, com.ibm.ccd.common.db.IGenDBTable {
	private static Logger logger = Logger.getLogger(GenCtgObmObjectMapTable.class.getName());

    // group indexes
    public static HashMap indexes = new HashMap();
    /**
     * Keeps index names in the order they were registered, because iteration order over the
     * indexes HashMap is not defined.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * Each entry is its own HashMap with NAME, TYPE and LENGTH keys. Entries follow the column
     * order of CREATE_STMT, so both must be edited together.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Holds the table-level DDL under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an upper-case index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT. It uses the
     * same keys as indexes and indexList.
     */
    public static HashMap indexInfo = new HashMap();

    public String getTableName() { return "tctg_obm_object_map"; }
    /**
     * Returns the live static list rather than a copy, so a caller that changes it changes the
     * columns seen by every instance.
     */
    public ArrayList getColumns() { return tableColumns; }
    public HashMap getIndexes() { return indexes; }
    public ArrayList getIndexList() { return indexList; }

    /**
     * HashMap lookup is case-sensitive and names are stored upper-case, so "ICTG_OBM_0" is found
     * but "ictg_obm_0" returns null.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("TYPE");
        else
            return null;
    }
    /**
     * An unknown name gives a null type, which matches neither string, so the result is false. All
     * three registered indexes are NON_UNIQUE_INDEX, so each of them also yields false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Returns the upper-case column names in index key order, or null when the name is not
     * registered.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql() {
    	if (null != tableInfo)
            return (String)tableInfo.get("DROP_STMT");
        else
            return null;
    }
    /**
     * The returned text still holds the literal {0} placeholder after the closing parenthesis;
     * this class never substitutes it.
     */
    public String getCreateSql() {
    	if (null != tableInfo)
            return (String)tableInfo.get("CREATE_STMT");
        else
            return null;
    }
    /**
     * One string carries two statements: it drops the alias obm, then recreates it pointing at
     * this table.
     */
    public String getSynonymSql() {
    	if (null != tableInfo)
            return (String)tableInfo.get("SYNONYM_STMT");
        else
            return null;
    }
    /**
     * Same case-sensitive lookup as getIndexType; returns null for an unregistered index.
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("DROP_STMT");
        else
            return null;
    }
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("CREATE_STMT");
        else
            return null;
    }

    static {
        HashMap info = new HashMap();

        // group columns
            info = new HashMap();
            info.put("NAME", "obm_company_id");
            // For number columns, LENGTH holds precision and scale as "9, 0", matching number(9,
            // 0) in the DDL. For varchar2 it holds the single length.
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
            // Each column needs a fresh map. tableColumns stores references, so writing into the
            // previous map would overwrite the entry already added.
            info = new HashMap();
            info.put("NAME", "obm_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "obm_name");
            info.put("TYPE", "varchar2");
            info.put("LENGTH", "256");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "obm_type");
            info.put("TYPE", "varchar2");
            info.put("LENGTH", "100");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "obm_src_object_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "obm_dst_object_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "obm_version_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "obm_next_version_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);

        // group table info
            tableInfo.put("DROP_STMT", "\n drop table tctg_obm_object_map cascade constraints;");
            // This column list must stay in step with the tableColumns descriptors above. Column
            // types and lengths are repeated by hand in both places.
            tableInfo.put("CREATE_STMT",
                "\n create table tctg_obm_object_map" + 
                "\n ( " + 
                "\n     obm_company_id                number(9, 0)," + 
                "\n     obm_id                        number(9, 0)," + 
                "\n     obm_name                      varchar2(256)," + 
                "\n     obm_type                      varchar2(100)," + 
                "\n     obm_src_object_id             number(9, 0)," + 
                "\n     obm_dst_object_id             number(9, 0)," + 
                "\n     obm_version_id                number(9, 0)," + 
                "\n     obm_next_version_id           number(9, 0)" + 
                "\n ) {0};" + 
                "\n " + 
                "\n ");
            tableInfo.put("SYNONYM_STMT", 
                "\n drop synonym obm;" +
                "\n create synonym obm for tctg_obm_object_map;" +
                "\n " +
                "\n ");

        // group indexes
            java.util.ArrayList indexColumns = new ArrayList();
            // A fresh list and map are built for every index so the entries already stored in
            // indexes and indexInfo are not changed by later puts.
            HashMap indexStructure = new HashMap();
            // Column names here are upper-case, while the DDL below uses lower-case. The list
            // order is the key order of the CREATE_STMT.
            indexColumns.add("OBM_ID");
            indexColumns.add("OBM_TYPE");
            indexColumns.add("OBM_VERSION_ID");
            indexColumns.add("OBM_NEXT_VERSION_ID");
            indexColumns.add("OBM_COMPANY_ID");
            // Every index is registered in three places under the same upper-case key: columns in
            // indexes, position in indexList, and type plus DDL in indexInfo. Adding an index
            // means filling all three.
            indexes.put("ICTG_OBM_0", indexColumns);
            indexList.add("ICTG_OBM_0");
            // Marked NON_UNIQUE_INDEX, so isIndexUnique reports false for it.
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_obm_0;");
            indexStructure.put("CREATE_STMT", 
                "create index ictg_obm_0 on tctg_obm_object_map (" + 
                "\n         obm_id," + 
                "\n         obm_type," + 
                "\n         obm_version_id," + 
                "\n         obm_next_version_id," + 
                "\n         obm_company_id" + 
                "\n )" + 
                "\n {0};");
            indexInfo.put("ICTG_OBM_0", indexStructure);
            // Reassigned before the second index so that ICTG_OBM_0's list and map stay untouched.
            indexColumns = new java.util.ArrayList();
            indexStructure = new HashMap();
            // The second index leads with obm_name and the third with obm_type followed by the
            // source and destination ids. All three end with the two version columns and the
            // company id.
            indexColumns.add("OBM_NAME");
            indexColumns.add("OBM_TYPE");
            indexColumns.add("OBM_VERSION_ID");
            indexColumns.add("OBM_NEXT_VERSION_ID");
            indexColumns.add("OBM_COMPANY_ID");
            indexes.put("ICTG_OBM_1", indexColumns);
            indexList.add("ICTG_OBM_1");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_obm_1;");
            indexStructure.put("CREATE_STMT", 
                "create index ictg_obm_1 on tctg_obm_object_map (" + 
                "\n         obm_name," + 
                "\n         obm_type," + 
                "\n         obm_version_id," + 
                "\n         obm_next_version_id," + 
                "\n         obm_company_id" + 
                "\n )" + 
                "\n {0};");
            indexInfo.put("ICTG_OBM_1", indexStructure);
            indexColumns = new java.util.ArrayList();
            indexStructure = new HashMap();
            indexColumns.add("OBM_TYPE");
            indexColumns.add("OBM_SRC_OBJECT_ID");
            indexColumns.add("OBM_DST_OBJECT_ID");
            indexColumns.add("OBM_VERSION_ID");
            indexColumns.add("OBM_NEXT_VERSION_ID");
            indexColumns.add("OBM_COMPANY_ID");
            indexes.put("ICTG_OBM_2", indexColumns);
            indexList.add("ICTG_OBM_2");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_obm_2;");
            indexStructure.put("CREATE_STMT", 
                "create index ictg_obm_2 on tctg_obm_object_map (" + 
                "\n         obm_type," + 
                "\n         obm_src_object_id," + 
                "\n         obm_dst_object_id," + 
                "\n         obm_version_id," + 
                "\n         obm_next_version_id," + 
                "\n         obm_company_id" + 
                "\n )" + 
                "\n {0};");
            indexInfo.put("ICTG_OBM_2", indexStructure);

    }

    /**
     * processRecord substitutes these when a column is SQL NULL: -1 for int columns and "" for
     * string columns. They are public and non-final, so a change affects every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String TYPE_DEFAULT_VALUE = "";
    public static int SRC_OBJECT_ID_DEFAULT_VALUE = -1;
    public static int DST_OBJECT_ID_DEFAULT_VALUE = -1;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
    
    /**
     * Both counters start at this sentinel. Because they start equal, the first getSequence call
     * goes straight to the database.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    
    /**
     * m_currentValue is the last id handed out and m_lastAllocatedValue is the last id of the
     * reserved batch. All threads share them, and they change only inside getSequence's
     * class-level lock.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    /**
     * Distance between consecutive ids, used both when stepping and when sizing a batch.
     */
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * toArray builds its result with this array's runtime component type. The casts to
     * GenCtgObmObjectMap[] in the query methods rely on that type.
     */
    private Object[] _arrayTypeObj = com.ibm.ccd.common.gendb.GenCtgObmObjectMap.EMPTY_ARRAY;
    /**
     * One instance is shared by all queries. process only reads _arrayTypeObj, so concurrent use
     * keeps no per-call state on it.
     */
    private static GenCtgObmObjectMapTable _inst = new GenCtgObmObjectMapTable();
    public static com.ibm.ccd.common.db.IRsProcessor inst() { return _inst; }

    /**
     * Reads every remaining row, maps each through processRecord and returns them as an array. An
     * empty result set gives a zero-length array, not null. The perf-log iteration brackets the
     * whole read loop.
     */
    public Object process(com.ibm.ccd.common.context.AustinContext ctx, ResultSet rs) throws com.ibm.ccd.common.error.AustinException, java.sql.SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            ++i;
            Object o = processRecord(ctx, rs);
            if (o != null) results.add(o);
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads by position, so every query using this processor must select company id, id, name,
     * type, source id, destination id, version and next version in that order. getInt returns 0
     * for SQL NULL, so wasNull is checked only when 0 comes back. A NULL becomes -1, while a
     * stored 0 stays 0.
     */
    public static GenCtgObmObjectMap processRecord(com.ibm.ccd.common.context.AustinContext ctx, ResultSet rs) throws com.ibm.ccd.common.error.AustinException, java.sql.SQLException {
        GenCtgObmObjectMap rowValue = null;
        int intVal;
        String strVal;

        rowValue = new GenCtgObmObjectMap(
            ((intVal=rs.getInt(1))==0?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal),
            ((intVal=rs.getInt(2))==0?(rs.wasNull()?ID_DEFAULT_VALUE:intVal):intVal),
            (null==(strVal=rs.getString(3))?NAME_DEFAULT_VALUE:strVal),
            (null==(strVal=rs.getString(4))?TYPE_DEFAULT_VALUE:strVal),
            ((intVal=rs.getInt(5))==0?(rs.wasNull()?SRC_OBJECT_ID_DEFAULT_VALUE:intVal):intVal),
            ((intVal=rs.getInt(6))==0?(rs.wasNull()?DST_OBJECT_ID_DEFAULT_VALUE:intVal):intVal),
            ((intVal=rs.getInt(7))==0?(rs.wasNull()?VERSION_ID_DEFAULT_VALUE:intVal):intVal),
            ((intVal=rs.getInt(8))==0?(rs.wasNull()?NEXT_VERSION_ID_DEFAULT_VALUE:intVal):intVal));
        return rowValue;
    }

    /**
     * Runs caller-supplied SQL text as is. The query's column order must match what processRecord
     * reads.
     */
    public static GenCtgObmObjectMap[] execDynQuery(com.ibm.ccd.common.context.AustinContext ctx, String query) throws com.ibm.ccd.common.error.AustinException {
        return (GenCtgObmObjectMap[]) ctx.getDBContext().newQuery(query).execute(inst());

    }

    /**
     * Ignores the id already on value and takes a fresh one from getSequence. The new id goes only
     * into the parameter array, and value is left unchanged. Zero affected rows raises
     * AustinException.
     */
    public static int insert(com.ibm.ccd.common.context.AustinContext ctx, com.ibm.ccd.common.gendb.GenCtgObmObjectMap argVal) throws com.ibm.ccd.common.error.AustinException {

    int resUpd = 0;
    GenCtgObmObjectMap value = (GenCtgObmObjectMap) argVal;
    String error = "Failed to insert 'GenCtgObmObjectMap' object.";
    // Array order is the order the values are handed to the named insert query: company, new id,
    // source, destination, version, next version. Name and type travel separately as strings.
    int[] aiParams = new int[] {
            value.getCompanyId()
            ,
            getSequence(ctx)
            ,
            value.getSrcObjectId()
            ,
            value.getDstObjectId()
            ,
            value.getVersionId()
            ,
            value.getNextVersionId()
            };
    String[] asParams = new String[] {
            value.getName()
            ,
            value.getType()
            };
    Object[] aoParams = null;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OBM_OBJECT_MAP_INSERT, aiParams, asParams, aoParams, error);
        // must throw exception if no rows were created
        if (resUpd == 0) throw new AustinException(error);
        return resUpd;
    }

    /**
     * Unlike insert, this keeps value.getId() as given and consumes no sequence value. It also
     * throws when no row is created.
     */
    public static int insertAll(com.ibm.ccd.common.context.AustinContext ctx, com.ibm.ccd.common.gendb.GenCtgObmObjectMap argVal) throws com.ibm.ccd.common.error.AustinException {

    int resUpd = 0;

	String error = "Failed to insert 'GenCtgObmObjectMap' object using insertAll().";
    GenCtgObmObjectMap value = (GenCtgObmObjectMap) argVal;
    int[] aiParams = new int[] {
            value.getCompanyId()
            ,
            value.getId()
            ,
            value.getSrcObjectId()
            ,
            value.getDstObjectId()
            ,
            value.getVersionId()
            ,
            value.getNextVersionId()
            };
    String[] asParams = new String[] {
            value.getName()
            ,
            value.getType()
            };
    Object[] aoParams = null;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OBM_OBJECT_MAP_INSERTALL, aiParams, asParams, aoParams, error);
        // must throw exception if no rows were created
        if (resUpd == 0) throw new AustinException(error);
        return resUpd;
    }
    
	  // Hands out ids from a batch reserved in the database, fetching a new batch when exhausted
	  public static synchronized int getSequence(AustinContext ctx) {
		  // Example with a batch size of 50: the database returns 1000, so current becomes 1001
		  // and last becomes 1050. The next calls return 1002 through 1050; once current equals
		  // last, a new batch is fetched.
		  if (m_currentValue == m_lastAllocatedValue) {
			  return getNextBatchFromDB(ctx);
		  }
		  m_currentValue += SEQUENCE_INCREMENT;
		  return m_currentValue;
	  }
	  
	  /**
	   * Fetches one int from the named sequence query and reserves the batch that follows it. Any
	   * exception, including the wrong-row-count one, is wrapped in a new AustinException. The
	   * counters are assigned only after the query succeeds, so a failure leaves them as they
	   * were.
	   */
	  private static int getNextBatchFromDB(AustinContext ctx) {
		  String error = "Failed to get sequence for 'GenCtgItmItem'";
		  try {
			  IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETSEQUENCE, null, null);
			  q.setErrMsg(error);
			  int[] res = (int[]) q.execute(Int1DProcessor.inst());
			  // Exactly one value is required; zero or several values both fail.
			  if (res.length != 1) throw new AustinException(error);
			  int previousLastAllocatedValue = res[0];
			  m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
			  // The batch spans getSequenceBatchSize ids counted from current. With a size of 1,
			  // last equals current, so every getSequence call goes back to the database.
			  m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT;
			  return m_currentValue;
		  } catch (Exception ae) {
			  throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
		  }
	  }

    /**
     * Returns the number of rows deleted. Unlike insert, zero rows is not treated as an error.
     */
    public static int delById(com.ibm.ccd.common.context.AustinContext ctx, int companyId, int id) throws com.ibm.ccd.common.error.AustinException {
        int resUpd = 0;
        int[] aiParams = new int[] {
            companyId
            ,
            id
            };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delById' on 'GenCtgObmObjectMap'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OBM_OBJECT_MAP_DELBYID, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Narrows the delete to one id within one version range by passing both version values.
     */
    public static int delByIdVersion(com.ibm.ccd.common.context.AustinContext ctx, int companyId, int id, int versionId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException {
        int resUpd = 0;
        int[] aiParams = new int[] {
            companyId
            ,
            id
            ,
            versionId
            ,
            nextVersionId
            };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByIdVersion' on 'GenCtgObmObjectMap'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OBM_OBJECT_MAP_DELBYIDVERSION, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Removes the rows whose source id and type match within the company. Type is the only String
     * parameter.
     */
    public static int delBySrcType(com.ibm.ccd.common.context.AustinContext ctx, int companyId, int srcObjectId, String type) throws com.ibm.ccd.common.error.AustinException {
        int resUpd = 0;
        int[] aiParams = new int[] {
            companyId
            ,
            srcObjectId
            };
        String[] asParams = new String[] {
            type
            };
        Object[] aoParams = null;
        String error = "Failed to execute 'delBySrcType' on 'GenCtgObmObjectMap'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OBM_OBJECT_MAP_DELBYSRCTYPE, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Mirror of delBySrcType keyed on the destination id instead of the source id.
     */
    public static int delByDstType(com.ibm.ccd.common.context.AustinContext ctx, int companyId, int dstObjectId, String type) throws com.ibm.ccd.common.error.AustinException {
        int resUpd = 0;
        int[] aiParams = new int[] {
            companyId
            ,
            dstObjectId
            };
        String[] asParams = new String[] {
            type
            };
        Object[] aoParams = null;
        String error = "Failed to execute 'delByDstType' on 'GenCtgObmObjectMap'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OBM_OBJECT_MAP_DELBYDSTTYPE, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Expects at most one match: more than one row throws AustinException, and none returns null.
     */
    public static GenCtgObmObjectMap getBySrcTypeVersion(com.ibm.ccd.common.context.AustinContext ctx, int companyId, int srcObjectId, String type, int versionId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException {
        int[] aiParams = new int[] {
            companyId
            ,
            srcObjectId
            ,
            versionId
            ,
            nextVersionId
            };
        String[] asParams = new String[] {
            type
            };
        Object[] aoParams = null;
        String error = "Failed to execute 'getBySrcTypeVersion' on 'GenCtgObmObjectMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYSRCTYPEVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgObmObjectMap[] res = (GenCtgObmObjectMap[]) q.execute(GenCtgObmObjectMapTable.inst());
        if (res.length > 1) throw new AustinException("Too many values returned by GenCtgObmObjectMap.getBySrcTypeVersion(...).");
        if (res.length == 1) return res[0];
        else return null;
    }

    /**
     * Same single-row rule as getBySrcTypeVersion, but keyed on the destination id.
     */
    public static GenCtgObmObjectMap getByDstTypeVersion(com.ibm.ccd.common.context.AustinContext ctx, int companyId, int dstObjectId, String type, int versionId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException {
        int[] aiParams = new int[] {
            companyId
            ,
            dstObjectId
            ,
            versionId
            ,
            nextVersionId
            };
        String[] asParams = new String[] {
            type
            };
        Object[] aoParams = null;
        String error = "Failed to execute 'getByDstTypeVersion' on 'GenCtgObmObjectMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYDSTTYPEVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgObmObjectMap[] res = (GenCtgObmObjectMap[]) q.execute(GenCtgObmObjectMapTable.inst());
        if (res.length > 1) throw new AustinException("Too many values returned by GenCtgObmObjectMap.getByDstTypeVersion(...).");
        if (res.length == 1) return res[0];
        else return null;
    }

    /**
     * Looks up by company, id and both version values. Returns null when nothing matches and
     * throws when more than one row does.
     */
    public static GenCtgObmObjectMap getByIdVersion(com.ibm.ccd.common.context.AustinContext ctx, int companyId, int id, int versionId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException {
        int[] aiParams = new int[] {
            companyId
            ,
            id
            ,
            versionId
            ,
            nextVersionId
            };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByIdVersion' on 'GenCtgObmObjectMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYIDVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgObmObjectMap[] res = (GenCtgObmObjectMap[]) q.execute(GenCtgObmObjectMapTable.inst());
        if (res.length > 1) throw new AustinException("Too many values returned by GenCtgObmObjectMap.getByIdVersion(...).");
        if (res.length == 1) return res[0];
        else return null;
    }

    /**
     * Passes only the company and nextVersionId and applies no uniqueness check. It returns every
     * matching row, possibly as an empty array.
     */
    public static GenCtgObmObjectMap[] getByCompanyIdVersion(com.ibm.ccd.common.context.AustinContext ctx, int companyId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException {
        int[] aiParams = new int[] {
            companyId
            ,
            nextVersionId
            };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCompanyIdVersion' on 'GenCtgObmObjectMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYCOMPANYIDVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgObmObjectMap[] res = (GenCtgObmObjectMap[]) q.execute(GenCtgObmObjectMapTable.inst());
        return res;
    }

    /**
     * The name travels in the String array. The int array holds company and the two version values
     * but no id.
     */
    public static GenCtgObmObjectMap getByNameVersion(com.ibm.ccd.common.context.AustinContext ctx, int companyId, String name, int versionId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException {
        int[] aiParams = new int[] {
            companyId
            ,
            versionId
            ,
            nextVersionId
            };
        String[] asParams = new String[] {
            name
            };
        Object[] aoParams = null;
        String error = "Failed to execute 'getByNameVersion' on 'GenCtgObmObjectMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYNAMEVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgObmObjectMap[] res = (GenCtgObmObjectMap[]) q.execute(GenCtgObmObjectMapTable.inst());
        if (res.length > 1) throw new AustinException("Too many values returned by GenCtgObmObjectMap.getByNameVersion(...).");
        if (res.length == 1) return res[0];
        else return null;
    }

    /**
     * Same shape as getByNameVersion with type in place of name. More than one match throws; none
     * returns null.
     */
    public static GenCtgObmObjectMap getByTypeVersion(com.ibm.ccd.common.context.AustinContext ctx, int companyId, String type, int versionId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException {
        int[] aiParams = new int[] {
            companyId
            ,
            versionId
            ,
            nextVersionId
            };
        String[] asParams = new String[] {
            type
            };
        Object[] aoParams = null;
        String error = "Failed to execute 'getByTypeVersion' on 'GenCtgObmObjectMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OBM_OBJECT_MAP_GETBYTYPEVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgObmObjectMap[] res = (GenCtgObmObjectMap[]) q.execute(GenCtgObmObjectMapTable.inst());
        if (res.length > 1) throw new AustinException("Too many values returned by GenCtgObmObjectMap.getByTypeVersion(...).");
        if (res.length == 1) return res[0];
        else return null;
    }

}
