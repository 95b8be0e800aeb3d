/*
 * Describes the tsec_obt_object_type table and reads and writes its rows. Static maps and lists
 * built at class load hold the column specs, the DDL text and the one index, and every instance
 * returns the same objects. The shared instance from inst() is the result-set processor: process()
 * turns each row into a GenSecObtObjectType through processRecord(). The static query and update
 * methods pass their parameters to the database context by named statement. insert() takes new ids
 * from getSequence(), which hands them out from a block reserved in the database and refilled
 * under a class-wide lock.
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

public class GenSecObtObjectTypeTable implements IRsProcessor, IGenDBTable {

    /**
     * Not used by the code shown.
     */
    private static Logger _cat = Logger.getLogger(com.ibm.ccd.common.gendb.GenSecObtObjectTypeTable.class.getName());

    public GenSecObtObjectTypeTable() {
        _arrayTypeObj = GenSecObtObjectType.EMPTY_ARRAY;
    }

    /**
     * These collections are public, mutable and returned directly by the getters, so any change a
     * caller makes is seen by every instance.
     */
    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;

    static {
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        // Each column spec is a map with NAME, TYPE and LENGTH, added in table order; the char
        // column has an empty LENGTH.
        HashMap info = new HashMap();
        info.put("NAME", "obt_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "obt_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "60");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "obt_desc");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "200");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "obt_default_obg");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table tsec_obt_object_type cascade constraints;");
        // The {0} after the column list is returned unfilled by getCreateSql, so the caller must
        // substitute it before running the statement.
        tableInfo.put("CREATE_STMT", "\n create table tsec_obt_object_type\n ( \n     obt_id                        number(9, 0),\n     obt_name                      varchar2(60),\n     obt_desc                      varchar2(200),\n     obt_default_obg               char\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym obt;\n create synonym obt for tsec_obt_object_type;\n \n ");
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        // Index column names are upper case, unlike the lower-case names in the column specs.
        indexColumns.add("OBT_NAME");
        indexes.put("ISEC_OBT_0", indexColumns);
        indexList.add("ISEC_OBT_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index isec_obt_0;");
        indexStructure.put("CREATE_STMT", "create index isec_obt_0 on tsec_obt_object_type (\n         obt_name\n )\n {0};");
        indexInfo.put("ISEC_OBT_0", indexStructure);
    }

    public String getTableName() {
        return "tsec_obt_object_type";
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
     * Returns null for an index name not in indexInfo; lookup is by the exact upper-case key, so
     * "isec_obt_0" gives null.
     */
    public String getIndexType(String indexName) {
        String type = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
            type = (String)indexStructure.get("TYPE");
        return type;
    }

    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // Only UNIQUE_INDEX and UNIQUE_KEY count as unique, so the one index here,
        // NON_UNIQUE_INDEX, gives false, as does an unknown name.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    public ArrayList getIndexColumns(String indexName) {
        // Returns null for an unknown name; the list returned is the shared one, not a copy.
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql() {
        String sql = null;
        if(null != tableInfo)
            sql = (String)tableInfo.get("DROP_STMT");
        return sql;
    }

    public String getCreateSql() {
        String sql = null;
        if(null != tableInfo)
            sql = (String)tableInfo.get("CREATE_STMT");
        return sql;
    }

    public String getSynonymSql() {
        String sql = null;
        if(null != tableInfo)
            sql = (String)tableInfo.get("SYNONYM_STMT");
        return sql;
    }

    public String getIndexDropSql(String indexName) {
        String sql = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
            sql = (String)indexStructure.get("DROP_STMT");
        return sql;
    }

    public String getIndexCreateSql(String indexName) {
        String sql = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
            sql = (String)indexStructure.get("CREATE_STMT");
        return sql;
    }

    /**
     * m_currentValue and m_lastAllocatedValue are shared by all threads and both start at -1, so
     * they are equal and the first getSequence call always fetches a batch.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = -1;
    static int m_lastAllocatedValue = -1;
    static final int SEQUENCE_INCREMENT = 1;

    private Object[] _arrayTypeObj;
    private static com.ibm.ccd.common.gendb.GenSecObtObjectTypeTable _inst;
    public static int ID_DEFAULT_VALUE;
    public static String NAME_DEFAULT_VALUE;
    public static String DESC_DEFAULT_VALUE;
    public static String DEFAULT_OBG_DEFAULT_VALUE;

    static {
        // The class keeps a single instance and inst() returns it; process() reads no state of
        // that instance except the array used to type its result.
        _inst = new GenSecObtObjectTypeTable();
        ID_DEFAULT_VALUE = -1;
        NAME_DEFAULT_VALUE = "";
        DESC_DEFAULT_VALUE = "";
        DEFAULT_OBG_DEFAULT_VALUE = "";
    }

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads every remaining row, skipping any null record, and collects the rest in result-set
     * order. An empty result set gives an empty array.
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        do {
            if(!rs.next())
                break;
            i++;
            Object o = processRecord(ctx, rs);
            if(o != null)
                results.add(o);
        } while(true);
        // toArray returns an array of the same runtime type as _arrayTypeObj, which lets callers
        // cast the result to GenSecObtObjectType[].
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenSecObtObjectType processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException {
        int intVal;
        String strVal;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0: a NULL id
        // becomes ID_DEFAULT_VALUE (-1) while a stored 0 stays 0. A NULL string column becomes "".
        // Columns are read by position 1 to 4, so the query must select id, name, desc and
        // default_obg in that order.
        GenSecObtObjectType rowValue = new GenSecObtObjectType((intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? ID_DEFAULT_VALUE : intVal : intVal, (strVal = rs.getString(2)) == null ? NAME_DEFAULT_VALUE : strVal, (strVal = rs.getString(3)) == null ? DESC_DEFAULT_VALUE : strVal, (strVal = rs.getString(4)) == null ? DEFAULT_OBG_DEFAULT_VALUE : strVal);
        return rowValue;
    }

    public static GenSecObtObjectType[] execDynQuery(AustinContext ctx, String query)
        throws AustinException {
        // The query text is run as given; parameters cannot be bound through this method.
        return (GenSecObtObjectType[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    public static int insert(AustinContext ctx, GenSecObtObjectType argVal)
        throws AustinException {
        GenSecObtObjectType value = argVal;
        String error = "Failed to insert 'GenSecObtObjectType' object.";
        // The id comes from the in-memory sequence block, so each insert uses up one id even if
        // the update fails.
        int aiParams[] = {
            getSequence(ctx)
        };
        // These strings are bound in this order and must match the placeholders of the INSERT
        // statement.
        String asParams[] = {
            value.getName(), value.getDesc(), value.getDefaultObg()
        };
        Object aoParams[] = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_INSERT, aiParams, asParams, aoParams, error);
        // Zero affected rows is treated as failure and raised as an exception.
        if(resUpd == 0)
            throw new AustinException(error);
        else
            return resUpd;
    }

    public static int insertAll(AustinContext ctx, GenSecObtObjectType argVal)
        throws AustinException {
        String error = "Failed to insert 'GenSecObtObjectType' object using insertAll().";
        GenSecObtObjectType value = argVal;
        // Unlike insert, the caller's own id is written and no sequence value is used up.
        int aiParams[] = {
            value.getId()
        };
        String asParams[] = {
            value.getName(), value.getDesc(), value.getDefaultObg()
        };
        Object aoParams[] = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_INSERTALL, aiParams, asParams, aoParams, error);
        if(resUpd == 0)
            throw new AustinException(error);
        else
            return resUpd;
    }

    // Hands out ids from a batch reserved in the database; a new batch is fetched once the current one is used up.
    public static synchronized int getSequence(AustinContext ctx) {
        // The block is used up when the last id handed out equals the last one reserved.
        // getNextBatchFromDB is reached only from here, so it also runs under this lock.
        if(m_currentValue == m_lastAllocatedValue)
            return getNextBatchFromDB(ctx);
        m_currentValue += SEQUENCE_INCREMENT;
        return m_currentValue;
    }

    /**
     * AustinException is thrown here without being declared, so it is unchecked. Any failure,
     * including a result that is not a single value, is wrapped in one AustinException. The
     * counters are assigned only after the query succeeds, so a failed fetch leaves them unchanged
     * and the next call tries again.
     */
    private static int getNextBatchFromDB(AustinContext ctx) {
        String error = "Failed to get sequence for 'GenCtgItmItem'";
        try {
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_GETSEQUENCE, null, null);
            q.setErrMsg(error);
            int res[] = (int[])q.execute(Int1DProcessor.inst());
            if(res.length != 1)
                throw new AustinException(error);
            int previousLastAllocatedValue = res[0];
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
            // With the query returning 100 and a batch size of 20: m_currentValue becomes 101 and
            // m_lastAllocatedValue becomes 101 + 19 = 120, so this call and the next 19 hand out
            // ids 101 to 120.
            m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT;
        }
        catch(Exception ae) {
            throw new AustinException((new StringBuilder()).append("Error!!! Could not get the next sequence value. ").append(ae.getMessage()).toString(), ae);
        }
        return m_currentValue;
    }

    public static int delById(AustinContext ctx, int id)
        throws AustinException {
        int aiParams[] = {
            id
        };
        String asParams[] = null;
        Object aoParams[] = null;
        String error = "Failed to execute 'delById' on 'GenSecObtObjectType'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_DELBYID, aiParams, asParams, aoParams, error);
        // Returns the affected row count as it is; unlike insert and update, zero rows is not
        // treated as an error.
        return resUpd;
    }

    public static GenSecObtObjectType getByObjectTypeName(AustinContext ctx, String name)
        throws AustinException {
        int aiParams[] = null;
        String asParams[] = {
            name
        };
        Object aoParams[] = null;
        String error = "Failed to execute 'getByObjectTypeName' on 'GenSecObtObjectType'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_GETBYOBJECTTYPENAME, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenSecObtObjectType res[] = (GenSecObtObjectType[])q.execute(inst());
        // No match returns null, one match returns that row, and more than one match throws.
        if(res.length > 1)
            throw new AustinException("Too many values returned by GenSecObtObjectType.getByObjectTypeName(...).");
        if(res.length == 1)
            return res[0];
        else
            return null;
    }

    public static int updateObjectType(AustinContext ctx, GenSecObtObjectType value)
        throws AustinException {
        int aiParams[] = null;
        // The name is bound last here, after desc and default_obg, the reverse of insert's order;
        // the order must match the UPDATE statement's placeholders.
        String asParams[] = {
            value.getDesc(), value.getDefaultObg(), value.getName()
        };
        Object aoParams[] = null;
        String error = "Failed to execute 'updateObjectType' on 'GenSecObtObjectType'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_UPDATEOBJECTTYPE, aiParams, asParams, aoParams, error);
        // Zero rows is treated as failure, for example when no row has the given name.
        if(resUpd == 0)
            throw new AustinException(error);
        else
            return resUpd;
    }

}
