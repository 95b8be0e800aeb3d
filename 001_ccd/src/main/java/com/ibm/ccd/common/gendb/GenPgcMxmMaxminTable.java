package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * GenPgcMxmMaxminTable class is implementation of the required methods for the GenPgcMxmMaxmin object.
 *
 */
public class GenPgcMxmMaxminTable implements IRsProcessor, IGenDBTable {
        private static Logger logger = Logger.getLogger(GenPgcMxmMaxminTable.class.getName());
    
    /**
     * Indices for the tpgc_mxm_maxmin table.
     * 
     * Format:
     * 
     * ==> index_name [ col1, col2, col3, ... ]
     */
    public static HashMap indexes = new HashMap();
    
    /**
     * Raw list of the indices in the table.
     */
    public static ArrayList indexList = new ArrayList();
    
    /**
    * Compiled information of the columns in the table.
    * 
    * Format:
    * 
    * ==> table of 'tableCols'
    *   name   : <NAME>
    *   type   : <TYPE>
    *   length : <LENGTH>
    */
    public static ArrayList tableColumns = new ArrayList();
       
    /**
     * Information about the table.
     * 
     * Format:
     *  CREATE_STMT
     *  DROP_STMT 
      * SYNONYM_STMT
     */
    public static HashMap tableInfo = new HashMap();
    
    /**
     * Information about the indexes.
     * 
     * Format:
     *  CREATE_STMT 
     *  DROP_STMT
     *  TYPE 
     *
     */
    public static HashMap indexInfo = new HashMap();
    

    static {
    // Columns are added in table order, and getColumns returns them in that order. processRecord
    // reads result-set positions 1 to 4 on the same assumption. No index entries are filled in, so
    // indexes, indexList and indexInfo stay empty.
    HashMap ht;
    
    ht = new HashMap();
    ht.put("NAME", "mxm_company_id");
    ht.put("TYPE", "number");
    ht.put("LENGTH", "9, 0");
    tableColumns.add(ht);

    ht = new HashMap();
    ht.put("NAME", "mxm_user_id");
    ht.put("TYPE", "number");
    ht.put("LENGTH", "9, 0");
    tableColumns.add(ht);

    ht = new HashMap();
    ht.put("NAME", "mxm_instance_id");
    ht.put("TYPE", "number");
    ht.put("LENGTH", "9, 0");
    tableColumns.add(ht);

    ht = new HashMap();
    ht.put("NAME", "mxm_maximized");
    ht.put("TYPE", "number");
    ht.put("LENGTH", "1, 0");
    tableColumns.add(ht);

    tableInfo.put("DROP_STMT", "\n drop table tpgc_mxm_maxmin cascade constraints;");
    // The {0} placeholder follows the closing parenthesis, so storage or tablespace options can be
    // substituted in by a caller that formats this text.
    tableInfo.put("CREATE_STMT", "\n create table tpgc_mxm_maxmin\n ( \n     mxm_company_id                number(9, 0),\n     mxm_user_id                   number(9, 0),\n     mxm_instance_id               number(9, 0),\n     mxm_maximized                 number(1, 0)\n ) {0};\n \n ");
    // The synonym script drops mxm before recreating it, so running it again replaces an existing
    // synonym. On a first run the drop targets a synonym that does not exist yet.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym mxm;\n create synonym mxm for tpgc_mxm_maxmin;\n \n ");

    }

    /**
     * Get the name of the table..
     * 
     * @return table name
     */
    public String getTableName() {
        return "tpgc_mxm_maxmin";
    }

    /**
     * Get all columns in table order.
     * 
     * @return ArrayList of columns (see tableCols for format)
     */
    public ArrayList getColumns() {
        // Returns the shared static list itself, so changes made by a caller affect every user of
        // this table.
        return tableColumns;
    }

    /**
     * Get table of indexes. Each index is a row in the table 
     * 
     * @return HashMap of all indexes
     */
    public HashMap getIndexes() {
        return indexes;
    }

    /**
     * Get a raw list of indexes.
     * 
     * @return ArrayList of indexes
     */
    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Get type of an index, e.g. UNIQUE_INDEX or UNIQUE_KEY.
     * 
     * @param indexName name of the index
     * @return type of the index
     */
    public String getIndexType(String indexName) {
        // Since indexInfo is never filled here, this always returns null, and isIndexUnique is
        // false for every name.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * Check if the index is unique (UNIQUE_INDEX or UNIQUE_KEY).
     * 
     * @param indexName name of the index
     * @return TRUE if the index is unique
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Get names of all columns that participate in the index. The order of 
     * columns in the list is the same as in the index.
     * 
     * @param indexName name of the index
     * @return ArrayList of indexed columns. Check 'indexes'
     *    for the list structure.
     */
    public ArrayList getIndexColumns(String indexName) {
        // Returns null for any index name, because the indexes map is left empty.
        return (ArrayList)this.getIndexes().get(indexName);
    }

    /**
     * Get DDL needed to drop the table.
     * 
     * @return DDL in text format
     */
    public String getDropSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    /**
     * Get DDL needed to create the table.
     * 
     * @return DDL in text format
     */
    public String getCreateSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * Get SQL needed to create the synonym for the table.
     * 
     * @return SQL in text format
     */
    
    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    
    /**
     * Get DDL needed to drop an index.
     * 
     * @param indexName name of the index
     * @return DDL in text format
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    /**
     * Get DDL needed to create an index.
     * 
     * @param indexName name of the index
     * @return DDL in text format
     */
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }
    
    
    /**
     * GenPgcMxmMaxmin object access implementation
     */
    private Object[] _arrayTypeObj = GenPgcMxmMaxmin.EMPTY_ARRAY;
    /**
     * One shared instance serves all queries. process keeps no per-call state except the shared
     * empty-array template, so concurrent use does not mix results.
     */
    private static GenPgcMxmMaxminTable _inst = new GenPgcMxmMaxminTable();
    
    /**
     * Get the singleton instance. Singleton is used to execute queries.
     * 
     * @return the instance of the object
     */
    public static IRsProcessor inst() {
        return _inst;
    }
        
    /**
     * Process result set of records. Expected records type is GenPgcMxmMaxmin. 
     * Use inst() to get processor instance.
     * 
     * @param ctx the context of the execution
     * @param rs the result set of all records
     * @return processed result set as an array of type GenPgcMxmMaxmin
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        // Process results and return array
        ArrayList results = new ArrayList();
        Object res;
        // The counter counts every row read, including any for which processRecord returns null,
        // but nothing reads it afterwards.
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            GenPgcMxmMaxmin o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
        // Passing an empty typed array makes toArray allocate an array whose runtime type matches
        // it, so callers can cast the result to GenPgcMxmMaxmin[]. With no matching rows the
        // result is an empty array, never null.
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    
    /**
     * Process a single record into an object of GenPgcMxmMaxmin type. SQL NULL
     * values are replaced by the column default values.
     * 
     * @param ctx context of the execution
     * @param rs result set positioned on the record
     * @return initialized object of type GenPgcMxmMaxmin
     */
    public static GenPgcMxmMaxmin processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        GenPgcMxmMaxmin rowValue;
        
        int intVal;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value read is 0. A
        // stored 0 stays 0, while a NULL becomes the column default (-1). Each wasNull call refers
        // to the getInt just before it, so the four columns must be read in this order.
        rowValue = new com.ibm.ccd.common.gendb.GenPgcMxmMaxmin(
                ((intVal = rs.getInt(1)) == 0 ? 
                ( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : 
                intVal),
                ((intVal = rs.getInt(2)) == 0 ? 
                ( rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal) : 
                intVal),
                ((intVal = rs.getInt(3)) == 0 ? 
                ( rs.wasNull() ? INSTANCE_ID_DEFAULT_VALUE : intVal) : 
                intVal),
                ((intVal = rs.getInt(4)) == 0 ? 
                ( rs.wasNull() ? MAXIMIZED_DEFAULT_VALUE : intVal) : 
                intVal)
                );
        
        return rowValue;
    }
    
    /**
     * Executes any provided query. The 'process' method is invoked to process
     * results after the query is executed.
     * 
     * @param ctx context of the execution
     * @param query query to execute
     * @return processed results
     */
    public static GenPgcMxmMaxmin[] execDynQuery(AustinContext ctx, String query) throws AustinException 
    {
        // The cast holds only because process builds its array from a GenPgcMxmMaxmin template.
        // The query must return the four columns in table order.
        return (com.ibm.ccd.common.gendb.GenPgcMxmMaxmin[])
               ctx.getDBContext().newQuery(query).execute(GenPgcMxmMaxminTable.inst());
    }
    
    /**
     * Execute query that inserts an object into the database.
     * 
     * @param ctx context of execution
     * @param argVal the object that is to be inserted into the database.
     */
    public static int insert(AustinContext ctx, GenPgcMxmMaxmin argVal) throws AustinException 
    {
        GenPgcMxmMaxmin value = argVal;
        String error = "Failed to insert 'GenPgcMxmMaxmin' object.";
        // Parameter order follows the column order of tableColumns and of the CREATE statement:
        // company, user, instance, maximized.
        int[] aiParams = new int[] {
            value.getCompanyId() ,
            value.getUserId() ,
            value.getInstanceId() ,
            value.getMaximized()
        };
        
        String[] asParams = null;
        Object[] aoParams = null; 
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_MXM_MAXMIN_INSERT, aiParams, asParams, aoParams, error);
        // A zero row count from the insert is treated as a failure and raised with the same
        // message passed to executeUpdate.
        if (resUpd == 0) throw new AustinException(error);
        
        return resUpd;
    }
            
        
     /**
     * Get the record of a user instance; null if there is none.
     * 
     */
    public static GenPgcMxmMaxmin getByUserInstance(AustinContext ctx, int companyId, int userId, int instanceId) throws AustinException
    {
        int[] aiParams = new int[] {
            companyId,
            userId,
            instanceId
        };
        
        String[] asParams = null;
        Object[] aoParams = null; 
        String error = "Failed to execute 'getByUserInstance' on 'GenPgcMxmMaxmin'.";
        IQuery  q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_MXM_MAXMIN_GETBYUSERINSTANCE, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        
        GenPgcMxmMaxmin[] res = (com.ibm.ccd.common.gendb.GenPgcMxmMaxmin[])
                                q.execute(GenPgcMxmMaxminTable.inst());
                                
        // More than one row for a company, user and instance fails loudly rather than picking one.
        // No index is declared here, so the table itself does not enforce uniqueness.
        if (res.length > 1) throw new AustinException("Too many values returned by GenPgcMxmMaxmin.getByUserInstance(...).");
        if (res.length == 1) return res[0];
        return null;
    }
            
        
     /**
     * Get all records of a user.
     * 
     */
    public static GenPgcMxmMaxmin[] getByUserId(AustinContext ctx, int companyId, int userId) throws AustinException
    {
        int[] aiParams = new int[] {
            companyId,
            userId
        };
        
        String[] asParams = null;
        Object[] aoParams = null; 
        String error = "Failed to execute 'getByUserId' on 'GenPgcMxmMaxmin'.";
        IQuery  q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_MXM_MAXMIN_GETBYUSERID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        
        GenPgcMxmMaxmin[] res = (com.ibm.ccd.common.gendb.GenPgcMxmMaxmin[])
                                q.execute(GenPgcMxmMaxminTable.inst());
                                
        return res;
    }
            
        
     /**
     * Update the maximized flag of a user instance.
     * 
     */
    public static int updateMaximized(AustinContext ctx, GenPgcMxmMaxmin value) throws AustinException
    {
        // The maximized flag comes first and the three key values follow. This order has to match
        // the placeholders of the UPDATEMAXIMIZED query, which sets the flag and then filters on
        // the keys.
        int[] aiParams = new int[] {
                                value.getMaximized(),
                                value.getCompanyId() ,
                                value.getUserId() ,
                                value.getInstanceId() 
        };
        
        String[] asParams = null;
        Object[] aoParams = null; 
        String error = "Failed to execute 'updateMaximized' on 'GenPgcMxmMaxmin'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_MXM_MAXMIN_UPDATEMAXIMIZED, aiParams, asParams, aoParams, error);
        // Zero rows updated means no record exists for this user instance. That case is raised as
        // an error instead of inserting a record.
        if (resUpd == 0) throw new AustinException(error);
        
        return resUpd;
    }
            
        
     /**
     * Delete all records of a user.
     * 
     */
    public static int delByUserId(AustinContext ctx, int companyId, int userId) throws AustinException
    {
        int[] aiParams = new int[] {
            companyId,
            userId
        };
        
        String[] asParams = null;
        Object[] aoParams = null; 
        String error = "Failed to execute 'delByUserId' on 'GenPgcMxmMaxmin'.";
        int resUpd = 0;
        // Unlike insert and update, deleting zero rows is not an error. The count is returned as
        // is.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_MXM_MAXMIN_DELBYUSERID, aiParams, asParams, aoParams, error);
        
        return resUpd;
    }
            
        
     /**
     * Delete the record of a user instance.
     * 
     */
    public static int delByUserInstance(AustinContext ctx, int companyId, int userId, int instanceId) throws AustinException
    {
        int[] aiParams = new int[] {
            companyId,
            userId,
            instanceId
        };
        
        String[] asParams = null;
        Object[] aoParams = null; 
        String error = "Failed to execute 'delByUserInstance' on 'GenPgcMxmMaxmin'.";
        int resUpd = 0;
        // Deleting zero rows is allowed here. A missing record gives a return value of 0, not an
        // exception.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_MXM_MAXMIN_DELBYUSERINSTANCE, aiParams, asParams, aoParams, error);
        
        return resUpd;
    }
            
        
    /**
     * Marker for an unset sequence value.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;

    /**
     * Sequence state starts at the unset marker -1. With SEQUENCE_INCREMENT 1, each allocation
     * would step by one.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    
    final static int SEQUENCE_INCREMENT = 1;

    /**
     * These are public and non-final, so a change anywhere alters how NULL columns are mapped for
     * every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
        
    
    public static int USER_ID_DEFAULT_VALUE = -1;
        
    
    public static int INSTANCE_ID_DEFAULT_VALUE = -1;
        
    
    public static int MAXIMIZED_DEFAULT_VALUE = -1;
}
