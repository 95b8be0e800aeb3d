/*
 * Describes one database table of message definitions and turns its rows into
 * GenQueMsdMessageDefinition objects. A static block fills shared column, index and DDL maps once,
 * when the class loads. The instance getters hand back those same collections and strings, so a
 * caller that edits one changes it for every user. Reads run named queries on the context's DB
 * connection, and each result comes back through the singleton's process method, which calls
 * processRecord once per row. Inserts either draw a new type id from an in-memory block of
 * sequence values, refilled from the database when used up, or keep the caller's id.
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

public class GenQueMsdMessageDefinitionTable implements IRsProcessor,IGenDBTable {

   private static Logger logger = Logger.getLogger(GenQueMsdMessageDefinitionTable.class.getName());


    /**
     * Maps each upper-case index name to its ordered list of upper-case column names, while
     * indexList holds the same names in the order they were added, IQUE_MSD_0 then IQUE_MSD_1.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    /**
     * Holds one map per column, with NAME, TYPE and LENGTH keys, in the same order as the CREATE
     * statement and as the positions processRecord reads.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * tableInfo holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT keys, and indexInfo maps each
     * index name to a map with TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static {
        /**
         * Build the columns
         */
        HashMap info;
        info = new HashMap(); info.put("NAME", "msd_type_id"); info.put("TYPE", "number"); info.put("LENGTH", "9, 0"); tableColumns.add(info);
info = new HashMap(); info.put("NAME", "msd_cmp_id"); info.put("TYPE", "number"); info.put("LENGTH", "9, 0"); tableColumns.add(info);
info = new HashMap(); info.put("NAME", "msd_message_type"); info.put("TYPE", "varchar2"); info.put("LENGTH", "256"); tableColumns.add(info);


        /**
         * Build the table info
         */
        tableInfo.put("DROP_STMT", "\n drop table tque_msd_message_definition cascade constraints;");
        // The trailing {0} stays in the text, and getCreateSql returns it unfilled, so whoever
        // runs this DDL must substitute it first.
        tableInfo.put("CREATE_STMT", "\n create table tque_msd_message_definition\n ( \n     msd_type_id                   number(9, 0),\n     msd_cmp_id                    number(9, 0),\n     msd_message_type              varchar2(256)\n ) {0};\n \n ");
        // One script of two statements that drops and then recreates the alias msd for the table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym msd;\n create synonym msd for tque_msd_message_definition;\n \n ");


        /**
         * Build the indexes and keys
         */
        ArrayList indexColumns;
        HashMap indexStructure;
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("MSD_TYPE_ID");
indexColumns.add("MSD_CMP_ID");
indexColumns.add("MSD_MESSAGE_TYPE");

        // The same key must be used in indexInfo, because getIndexColumns and getIndexType look up
        // one name in two different maps.
        indexes.put("IQUE_MSD_0", indexColumns);
        indexList.add("IQUE_MSD_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT", "drop index ique_msd_0;");
indexStructure.put("CREATE_STMT", "create index ique_msd_0 on tque_msd_message_definition (\n         msd_type_id,\n         msd_cmp_id,\n         msd_message_type\n )\n {0};");

        indexInfo.put("IQUE_MSD_0", indexStructure);
indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // Same three columns as IQUE_MSD_0 but in reverse order, so msd_message_type leads here
        // where IQUE_MSD_0 leads with msd_type_id.
        indexColumns.add("MSD_MESSAGE_TYPE");
indexColumns.add("MSD_CMP_ID");
indexColumns.add("MSD_TYPE_ID");

        indexes.put("IQUE_MSD_1", indexColumns);
        indexList.add("IQUE_MSD_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
indexStructure.put("DROP_STMT", "drop index ique_msd_1;");
indexStructure.put("CREATE_STMT", "create index ique_msd_1 on tque_msd_message_definition (\n         msd_message_type,\n         msd_cmp_id,\n         msd_type_id\n )\n {0};");

        indexInfo.put("IQUE_MSD_1", indexStructure);
}

    /**
     * get the table name
     */
    public String getTableName() {
        return "tque_msd_message_definition";
    }

    /**
     * get the columns name
     */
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
     * Returns null when the name is not in indexInfo, and names match exactly, so the upper-case
     * form such as IQUE_MSD_0 is required.
     */
    public String getIndexType(String indexName) {
        String type = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            type = (String)indexStructure.get("TYPE");
        }

        return type;
    }

    /**
     * Both indexes defined here are NON_UNIQUE_INDEX, so this returns false for them, and also for
     * an unknown name, whose type is null.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);

        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns the live list stored in indexes, or null for an unknown name.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        } else {
            return null;
        }
    }

    public String getCreateSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        } else {
            return null;
        }
    }

    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        } else {
            return null;
        }
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        } else {
            return null;
        }
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        } else {
            return null;
        }
    }


    /**
     * The shared instance that every query in this class passes as its result-set processor.
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Collects one object per row into a list, then calls toArray with a zero-length
     * GenQueMsdMessageDefinition array, so the returned Object really is a
     * GenQueMsdMessageDefinition[] and the callers' casts succeed. An empty result gives an empty
     * array, not null.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        Object rowValue;
        Object res;

        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet"); 
        while (rs.next()) {
            i++;
            rowValue = processRecord(ctx, rs);
            // Null rows are dropped, so the array can be shorter than the number of rows read.
            if (rowValue != null) {
                results.add(rowValue);
            }
        }
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet"); 
        return res;
    }

    /**
     * Reads by position: column 1 is the type id, column 2 the cmp id and column 3 the message
     * type, so every query using this processor must select them in that order. A null message
     * type becomes MESSAGE_TYPE_DEFAULT_VALUE, the empty string.
     */
    public static GenQueMsdMessageDefinition processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {

        String strVal;
        int intVal;

        // a 0 read from the result set is replaced by the default only when the column was SQL NULL
        GenQueMsdMessageDefinition rowValue = new GenQueMsdMessageDefinition(((intVal = rs.getInt(1)) == 0)?(rs.wasNull() ? TYPE_ID_DEFAULT_VALUE : intVal):intVal, ((intVal = rs.getInt(2)) == 0)?(rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal):intVal, ((strVal = rs.getString(3)) == null)?MESSAGE_TYPE_DEFAULT_VALUE:strVal
        );


        return rowValue;
    }


    /**
     * Runs the caller's SQL text as given and maps every row through inst().
     */
    public static GenQueMsdMessageDefinition[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenQueMsdMessageDefinition[])ctx.getDBContext().newQuery(query).execute(GenQueMsdMessageDefinitionTable.inst());
    }

    /**
     * Ignores the type id in argVal and takes a fresh one from getSequence, so only the cmp id and
     * message type come from the object. The new id is not written back to argVal. Zero rows
     * updated throws AustinException, and otherwise the update count is returned.
     */
    public static int insert(AustinContext ctx, GenQueMsdMessageDefinition argVal) throws AustinException {
        String error = "Failed to insert 'GenQueMsdMessageDefinition' object.";
        GenQueMsdMessageDefinition value = (GenQueMsdMessageDefinition)argVal;
        int[] aiParams = {getSequence(ctx),value.getCmpId()};
        String[] asParams = {value.getMessageType()};
        Object[] aoParams = null;
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_QUE_MSD_MESSAGE_DEFINITION_INSERT, aiParams, asParams, aoParams, error);

        if ( resUpd == 0 ) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * Unlike insert, passes the caller's type id unchanged and uses no sequence value. Zero rows
     * updated still throws.
     */
    public static int insertAll(AustinContext ctx, GenQueMsdMessageDefinition argVal) throws AustinException {
        String error = "Failed to insert 'GenQueMsdMessageDefinition' object using insertAll().";
        GenQueMsdMessageDefinition value = (GenQueMsdMessageDefinition)argVal;
        int[] aiParams = {value.getTypeId(),value.getCmpId()};
        String[] asParams = {value.getMessageType()};
        Object[] aoParams = null;
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_QUE_MSD_MESSAGE_DEFINITION_INSERTALL, aiParams, asParams, aoParams, error);

        if ( resUpd == 0 ) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * Hands out ids from a block held in static fields and is synchronized, so two threads cannot
     * take the same value or both refill at once. Both fields start at -1 and are therefore equal,
     * so the first call fetches a block. Example with batch size 20 and the database returning
     * 100: the refill sets current to 101 and last to 120 and returns 101, the next 19 calls
     * return 102 to 120, and the call after that refills again.
     */
    public synchronized static int getSequence(AustinContext ctx){
       
        if(m_currentValue == m_lastAllocatedValue) {
            return getNextBatchFromDB(ctx);  
        }
        else {
            m_currentValue++;
        }
        return m_currentValue;
    }
    

    /**
     * Only getSequence calls this, and it holds the class lock while the two static fields change.
     * The query result is taken as the highest value already used, so the new block starts one
     * step above it. Any failure, including a result that is not exactly one value, is wrapped in
     * a new AustinException with the cause attached.
     */
    private static int getNextBatchFromDB (AustinContext ctx) {
        String error = "Failed to get sequence for 'GenCtgItmItem'";
        int previousLastAllocatedValue;
        
        try {
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QUE_MSD_MESSAGE_DEFINITION_GETSEQUENCE, (int[])null, (String[])null);
            q.setErrMsg(error);
            
            int[] res = (int[])q.execute(Int1DProcessor.inst());
            
            if(res.length != 1) { //something is wrong...
                throw new AustinException(error);
            }
            
            previousLastAllocatedValue = res[0];
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
            // Reserves batch-size values in total: the current value plus (size - 1) further
            // steps.
            m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT;
        }catch(Exception ae){
            throw new AustinException("Error!!! Could not get the next sequence value. "+ae.getMessage(), ae);
            
        }

        return m_currentValue;
    }

    

    /**
     * Typed zero-length array whose only use is to set the element type of the array that process
     * returns.
     */
    private Object[] _arrayTypeObj = GenQueMsdMessageDefinition.EMPTY_ARRAY;
    private static GenQueMsdMessageDefinitionTable _inst = new GenQueMsdMessageDefinitionTable();

    static final int UNSET_OWN_CURRENT_VALUE = -1; 
    /**
     * Holds the next id to hand out and the last id of the current block, and equal values mean
     * the block is used up.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE; 
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE; 
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * Values processRecord uses in place of SQL NULL.
     */
    public static int TYPE_ID_DEFAULT_VALUE = -1;
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static String MESSAGE_TYPE_DEFAULT_VALUE = "";

    /**
     * Looks up by cmp id and message type: two or more matching rows throw AustinException, and no
     * match returns null.
     */
    public static GenQueMsdMessageDefinition getByMessageType(AustinContext ctx, int cmpId, String messageType) throws AustinException {
        int[] aiParams = {cmpId};
        String[] asParams = {messageType};
        Object[] aoParams = null;
        String error = "Failed to execute 'getByMessageType' on 'GenQueMsdMessageDefinition'.";
        
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QUE_MSD_MESSAGE_DEFINITION_GETBYMESSAGETYPE, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenQueMsdMessageDefinition[] res = (GenQueMsdMessageDefinition[])q.execute(GenQueMsdMessageDefinitionTable.inst());

        if ( res.length > 1 ) {
            throw new AustinException("Too many values returned by GenQueMsdMessageDefinition.getByMessageType(...).");
        } else if ( res.length == 1 ) {
            return res[0];
        } else {
            return null;
        }
    }
    
    /**
     * Binds cmp id first, then type id, and follows the same at-most-one-row rule as
     * getByMessageType.
     */
    public static GenQueMsdMessageDefinition getById(AustinContext ctx, int cmpId, int typeId) throws AustinException {
        int[] aiParams = {cmpId, typeId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getById' on 'GenQueMsdMessageDefinition'.";
        
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QUE_MSD_MESSAGE_DEFINITION_GETBYID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenQueMsdMessageDefinition[] res = (GenQueMsdMessageDefinition[])q.execute(GenQueMsdMessageDefinitionTable.inst());

        if ( res.length > 1 ) {
            throw new AustinException("Too many values returned by GenQueMsdMessageDefinition.getById(...).");
        } else if ( res.length == 1 ) {
            return res[0];
        } else {
            return null;
        }
    }

    /**
     * Returns the number of rows deleted, and unlike insert, returns zero as is instead of
     * throwing.
     */
    public static int delById(AustinContext ctx, int cmpId, int typeId) throws AustinException {
        int[] aiParams = {cmpId, typeId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delById' on 'GenQueMsdMessageDefinition'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_QUE_MSD_MESSAGE_DEFINITION_DELBYID, aiParams, asParams, aoParams, error);

        return resUpd;
    }


}
