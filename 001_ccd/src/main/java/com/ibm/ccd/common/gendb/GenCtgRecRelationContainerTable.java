/*
 * Describes one four-column table (rec_company_id, rec_id, rec_ctg_id, rec_ctr_id) and gives
 * static read, insert and delete helpers for its rows. A static block fills shared maps once at
 * class load, and the schema accessors only read those maps. Queries run through the context's DB
 * layer with QueryXML ids, and each one hands the shared inst() processor its ResultSet; process
 * then builds one GenCtgRecRelationContainer per row through processRecord. New rec_id values come
 * from getSequence, which hands out numbers from a batch reserved in the database and tracked in
 * two static counters.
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

public class GenCtgRecRelationContainerTable
        implements IRsProcessor, IGenDBTable {
    
    private static Logger logger = Logger.getLogger(GenCtgRecRelationContainerTable.class.getName());

    // table structure as implemented in ORACLE.
    public static HashMap  indexes   = new HashMap();
    /**
     * indexList keeps index names in insertion order (ICTG_REC_0, ICTG_REC_1, REC_0_PK, REC_1_UK),
     * and indexes maps each of those names to its upper-case column names.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH, in the same order as the create statement and
     * as the positions processRecord reads.
     */
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap  tableInfo = new HashMap();
    /**
     * Keyed by upper-case index name, with TYPE, DROP_STMT and CREATE_STMT. It holds the two
     * constraints and the two plain indexes, four entries in all.
     */
    public static HashMap  indexInfo = new HashMap();
    static final int UNSET_OWN_CURRENT_VALUE = -1; 
    /**
     * Both counters start equal at -1, so the first getSequence call always goes to the database
     * for a batch.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    /**
     * Step between consecutive ids inside one batch; getNextBatchFromDB uses it to compute the
     * batch's last id.
     */
    static final int SEQUENCE_INCREMENT = 1;
    
    // table structure
    static {
        // index structures
        HashMap indexStructure = new HashMap(); 

        // INDEX = REC_0_pk
        indexStructure.put("TYPE", "PRIMARY_KEY");
        // The stored statements keep their trailing semicolons and embedded newlines, so callers
        // get the text exactly as written here.
        indexStructure.put("DROP_STMT", "alter table tctg_rec_relation_container drop \n     constraint rec_0_pk;");
        indexStructure.put("CREATE_STMT", "alter table tctg_rec_relation_container add \n     constraint rec_0_pk\n         primary key (rec_id);");
        indexInfo.put("REC_0_PK", indexStructure);
        // A fresh map is needed because indexInfo stores the map object itself; reusing it would
        // overwrite the REC_0_PK entries with REC_1_UK ones.
        indexStructure = new HashMap();

        // INDEX = REC_1_uk
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "alter table tctg_rec_relation_container drop \n     constraint rec_1_uk;");
        indexStructure.put("CREATE_STMT", "alter table tctg_rec_relation_container add \n     constraint rec_1_uk\n         unique (rec_ctg_id, rec_ctr_id);");
        indexInfo.put("REC_1_UK", indexStructure);
        HashMap info = new HashMap();

        // COLUMN = REC_COMPANY_ID
        info.put("NAME", "rec_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        // Each column gets its own map for the same reason; tableColumns keeps references, not
        // copies.
        info = new HashMap();

        // COLUMN = REC_ID
        info.put("NAME", "rec_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();

        // COLUMN = REC_CTG_ID
        info.put("NAME", "rec_ctg_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();

        // COLUMN = REC_CTR_ID
        info.put("NAME", "rec_ctr_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table tctg_rec_relation_container cascade constraints;");
        // The create statement declares both constraints inline and leaves a literal {0} after the
        // closing parenthesis; getCreateSql returns it unsubstituted.
        tableInfo.put("CREATE_STMT", "\n create table tctg_rec_relation_container\n ( \n     rec_company_id                number(9, 0),\n     rec_id                        number(9, 0) not null,\n     rec_ctg_id                    number(9, 0) not null,\n     rec_ctr_id                    number(9, 0) not null,\n     constraint rec_0_pk\n         primary key (rec_id),\n     constraint rec_1_uk\n         unique (rec_ctg_id, rec_ctr_id)\n ) {0};\n \n ");
        // Drops the synonym rec and then recreates it, so the text holds two statements.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym rec;\n create synonym rec for tctg_rec_relation_container;\n \n ");
        ArrayList indexColumns = new ArrayList();
        // The two plain indexes are registered in both indexes and indexList, along with their
        // statements in indexInfo.
        indexStructure = new HashMap();

        // INDEX = ictg_rec_0
        indexColumns.add("REC_COMPANY_ID");
        indexes.put("ICTG_REC_0", indexColumns);
        indexList.add("ICTG_REC_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_rec_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_rec_0 on tctg_rec_relation_container (\n         rec_company_id\n )\n {0};");
        indexInfo.put("ICTG_REC_0", indexStructure);
        indexColumns = new ArrayList();
        indexStructure = new HashMap();

        // INDEX = ictg_rec_1
        indexColumns.add("REC_CTG_ID");
        indexes.put("ICTG_REC_1", indexColumns);
        indexList.add("ICTG_REC_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_rec_1;");
        indexStructure.put("CREATE_STMT", "create index ictg_rec_1 on tctg_rec_relation_container (\n         rec_ctg_id\n )\n {0};");
        indexInfo.put("ICTG_REC_1", indexStructure);
        // The two constraints get column lists here, after the plain indexes, so getIndexList
        // returns them last.
        indexColumns = new ArrayList();
        indexColumns.add("REC_ID");
        indexes.put("REC_0_PK", indexColumns);
        indexList.add("REC_0_PK");
        indexColumns = new ArrayList();
        indexColumns.add("REC_CTG_ID");
        indexColumns.add("REC_CTR_ID");
        indexes.put("REC_1_UK", indexColumns);
        indexList.add("REC_1_UK");
    }

    public String getTableName() {
        return "tctg_rec_relation_container";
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
     * Lookup is by exact key, so a lower-case name such as rec_0_pk returns null, as does any
     * unknown name.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }

        return null;
    }

    /**
     * Test if the specified index is unique or not.
     *
     * @param indexName The index name.
     *
     * @return true if the index is unique, false otherwise.
     */
    public boolean isIndexUnique(String indexName) {
        // Only UNIQUE_KEY and UNIQUE_INDEX count: REC_1_UK gives true, while REC_0_PK
        // (PRIMARY_KEY), both ICTG indexes and unknown names give false.
        String type = getIndexType(indexName);

        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    public ArrayList getIndexColumns(String indexName) {
        // Returns the shared static list itself, or null for a name not in indexes, so callers
        // must not modify it.
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        // tableInfo is a public non-final field, so the check covers it being reassigned to null.
        if (null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        }

        return null;
    }

    public String getCreateSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        }

        return null;
    }

    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        }

        return null;
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        }

        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        }

        return null;
    }


    /**
     * Created during class initialization after the static block has run; every query helper
     * passes this one shared instance as its row processor.
     */
    private static GenCtgRecRelationContainerTable _inst =
        new GenCtgRecRelationContainerTable();

    public GenCtgRecRelationContainerTable() {
        super();
    }

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Each row goes through processRecord, and non-null results are collected; the perf-log
     * iteration brackets the whole read loop.
     */
    public Object process(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException {

        ArrayList results = new ArrayList();
        int i=0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if(o != null) results.add(o);
        }
        // Passing the zero-length GenCtgRecRelationContainer array makes the result's runtime type
        // GenCtgRecRelationContainer[], which the callers' casts require. With no rows, that same
        // empty array is returned.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    private Object[] _arrayTypeObj = GenCtgRecRelationContainer.EMPTY_ARRAY;

    /**
     * Reads columns 1 to 4 by position, so any query using this processor must select company, id,
     * ctg and ctr in that order.
     */
    public static GenCtgRecRelationContainer processRecord(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException {
        
        //    REC_COMPANY_ID
        //    REC_ID
        //    REC_CTG_ID
        //    REC_CTR_ID
        
        int intVal;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. For
        // example, a NULL rec_company_id becomes COMPANY_ID_DEFAULT_VALUE (-1), while a stored 0
        // stays 0.
        GenCtgRecRelationContainer rowValue = new GenCtgRecRelationContainer( (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal , 
            (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) : intVal , 
            (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? CTG_ID_DEFAULT_VALUE : intVal) : intVal , 
            (intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? CTR_ID_DEFAULT_VALUE : intVal) : intVal );
        return rowValue;
    }

    public static GenCtgRecRelationContainer[] execDynQuery(AustinContext ctx, String query) throws AustinException {
	   // The caller's SQL text runs as given; it must return the four columns in processRecord's
	   // order, or the cast and the values will not match.
	   return (GenCtgRecRelationContainer[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Returns the affected-row count. The new rec_id is drawn inside this call and is not written
     * back to argVal, so the caller cannot read it from the object or the return value.
     */
    public static int insert(AustinContext ctx, GenCtgRecRelationContainer argVal) 
    throws AustinException 
    {
        GenCtgRecRelationContainer value = argVal;

        String error = "Failed to insert 'GenCtgRecRelationContainer' object.";
        // The parameter order must match the placeholders of the INSERT query; the id slot takes a
        // fresh sequence value instead of argVal's id.
        int[] aiParams = new int[] {  
                value.getCompanyId(), 
                getSequence(ctx), 
                value.getCtgId(), 
                value.getCtrId()};
        String[] asParams = null;
        Object[] aoParams = null;

        int resUpd = 0;
        resUpd = ctx.getDBContext().
            executeUpdate(QueryXML.GEN_CTG_REC_RELATION_CONTAINER_INSERT, aiParams, asParams, aoParams, error);
        // An insert that affects no rows is turned into an exception rather than returned as 0.
        if(resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }
 

    /**
     * Unlike insert, this keeps the id already set on argVal and draws no sequence value, so the
     * caller is responsible for it being unique.
     */
    public static int insertAll(AustinContext ctx, GenCtgRecRelationContainer argVal) 
    throws AustinException 
    {
        String error = "Failed to insert 'GenCtgRecRelationContainer' object using insertAll().";
        GenCtgRecRelationContainer value = argVal;

        int[] aiParams = new int[] {  
                value.getCompanyId(), 
                value.getId(), 
                value.getCtgId(), 
                value.getCtrId()};
        String[] asParams = null;
        Object[] aoParams = null;

        int resUpd = 0;
        resUpd = ctx.getDBContext().
            executeUpdate(QueryXML.GEN_CTG_REC_RELATION_CONTAINER_INSERTALL, aiParams, asParams, aoParams, error);
        if(resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }


    /**
     * Synchronized on the class, so concurrent callers never receive the same id from one batch.
     * Example: the database returns 100 and the batch size is 20, so this call returns 101, the
     * next calls return 102 through 120, and the call after 120 fetches a new batch.
     */
    static synchronized public int getSequence(AustinContext ctx) {
        if (m_currentValue == m_lastAllocatedValue) {
            return getNextBatchFromDB(ctx);
        }
        m_currentValue++;
        return m_currentValue;
    }
        
    private  static int getNextBatchFromDB(AustinContext ctx) {
        String error = "Failed to get sequence for 'GenCtgItmItem'";
        try {
            // The query takes no parameters and must yield exactly one int, the last value already
            // allocated in the database.
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_REC_RELATION_CONTAINER_GETSEQUENCE, null, null);
            q.setErrMsg(error);
            int[] res = (int[])q.execute(Int1DProcessor.inst());
            if(res.length != 1) {
                throw new AustinException(error);
            }
            
            int previousLastAllocatedValue = res[0];
            m_currentValue = previousLastAllocatedValue + 1;
            // With a batch size of 1, the last allocated value equals the current value, so every
            // getSequence call goes back to the database.
            int sequenceBatchSize = UpdateSequenceBatchSize.getSequenceBatchSize();
            m_lastAllocatedValue = m_currentValue + (sequenceBatchSize - 1) * SEQUENCE_INCREMENT;
            return m_currentValue;
        } catch (Exception ae) {
            // Any failure, including the length check above, is rethrown as an AustinException
            // wrapping the cause; the counters are left as they were if the query itself failed.
            throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);

        }
    }
	

    

    /** 
       Non-unique-index column(s) values:
                   <br>     <b>companyId</b> - REC_COMPANY_ID * @param companyId, int val
    */
    public static GenCtgRecRelationContainer[] getByCompany(AustinContext ctx, int companyId)
    throws AustinException 
    {
        // Returns every row for the company, possibly an empty array, never null.
        int[] aiParams = new int[] {
            companyId} ;

        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'getByCompany' on 'GenCtgRecRelationContainer'.";
        IQuery q = ctx.getDBContext().
                   newQuery(QueryXML.GEN_CTG_REC_RELATION_CONTAINER_GETBYCOMPANY, 
                        aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgRecRelationContainer[] res = (GenCtgRecRelationContainer[])q.execute(GenCtgRecRelationContainerTable.inst());

        return res;
    }

    

    /** 
       Primary Key column values:
                   <br>     <b>id</b> - REC_ID * @param id, int val
    */
    public static GenCtgRecRelationContainer getById(AustinContext ctx, int id)
    throws AustinException 
    {
        // rec_id is the primary key, so more than one row is treated as an error, and no row
        // returns null.
        int[] aiParams = new int[] {
            id} ;

        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'getById' on 'GenCtgRecRelationContainer'.";
        IQuery q = ctx.getDBContext().
                   newQuery(QueryXML.GEN_CTG_REC_RELATION_CONTAINER_GETBYID, 
                        aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgRecRelationContainer[] res = (GenCtgRecRelationContainer[])q.execute(GenCtgRecRelationContainerTable.inst());

      if(res.length > 1) {
       throw new AustinException("Too many values returned by "+
           "GenCtgRecRelationContainer.getById(...).");
      }
      if(res.length == 1) {
        return res[0];
      }

        return null;
    }

    

    /** 
       Non-unique-index column(s) values:
                   <br>     <b>ctgId</b> - REC_CTG_ID * @param ctgId, int val
    */
    public static GenCtgRecRelationContainer[] getByCtgId(AustinContext ctx, int ctgId)
    throws AustinException 
    {
        // Can return many rows, one per container linked to the given rec_ctg_id, or an empty
        // array.
        int[] aiParams = new int[] {
            ctgId} ;

        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'getByCtgId' on 'GenCtgRecRelationContainer'.";
        IQuery q = ctx.getDBContext().
                   newQuery(QueryXML.GEN_CTG_REC_RELATION_CONTAINER_GETBYCTGID, 
                        aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgRecRelationContainer[] res = (GenCtgRecRelationContainer[])q.execute(GenCtgRecRelationContainerTable.inst());

        return res;
    }

    

    /** 
       Column values:
                   <br>     <b>ctrId</b> - REC_CTR_ID * @param ctrId, int val
    */
    public static GenCtgRecRelationContainer[] getByCtrId(AustinContext ctx, int ctrId)
    throws AustinException 
    {
        // rec_ctr_id has no index of its own here; it is only the second column of REC_1_UK.
        int[] aiParams = new int[] {
            ctrId} ;

        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'getByCtrId' on 'GenCtgRecRelationContainer'.";
        IQuery q = ctx.getDBContext().
                   newQuery(QueryXML.GEN_CTG_REC_RELATION_CONTAINER_GETBYCTRID, 
                        aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgRecRelationContainer[] res = (GenCtgRecRelationContainer[])q.execute(GenCtgRecRelationContainerTable.inst());

        return res;
    }

    

    /** 
       Primary Key column values:
                   <br>     <b>id</b> - REC_ID * @param id, int val
    */
    public static int delById(AustinContext ctx, int id)
    throws AustinException 
    {
        int[] aiParams = new int[] {
            id} ;

        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'delById' on 'GenCtgRecRelationContainer'.";
        // Returns the affected-row count; unlike insert, 0 (no such id) is returned without an
        // exception.
        int resUpd = ctx.getDBContext().
            executeUpdate(QueryXML.GEN_CTG_REC_RELATION_CONTAINER_DELBYID, aiParams, asParams, aoParams, error);

        return resUpd;
    }

    

    /** 
       Non-unique-index column(s) values:
                   <br>     <b>ctgId</b> - REC_CTG_ID * @param ctgId, int val
    */
    public static int delByCtgId(AustinContext ctx, int ctgId)
    throws AustinException 
    {
        int[] aiParams = new int[] {
            ctgId} ;

        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'delByCtgId' on 'GenCtgRecRelationContainer'.";
        // May delete several rows, since rec_ctg_id is unique only together with rec_ctr_id.
        int resUpd = ctx.getDBContext().
            executeUpdate(QueryXML.GEN_CTG_REC_RELATION_CONTAINER_DELBYCTGID, aiParams, asParams, aoParams, error);

        return resUpd;
    }



     /**
      * These values replace SQL NULL in processRecord; they are public and non-final, so changing
      * one changes every row read afterwards.
      */
     static public int COMPANY_ID_DEFAULT_VALUE = -1; 
     static public int ID_DEFAULT_VALUE = -1; 
     static public int CTG_ID_DEFAULT_VALUE = -1; 
     static public int CTR_ID_DEFAULT_VALUE = -1; 
}
