/*
 * Describes the tsch_scj_job table and gives static helpers to read and write its rows as
 * GenSchScjJob objects. A static initializer fills the shared column, DDL and index maps once, and
 * the getters return those same maps. The query methods build an IQuery from a QueryXML statement
 * id and pass the singleton from inst() as row processor, so each row goes through process and
 * then processRecord. insert takes its job id from getSequence, which hands out ids from a block
 * prefetched by getNextBatchFromDB and held in static counters shared by every caller in the JVM.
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

public class GenSchScjJobTable implements IRsProcessor, IGenDBTable {
    /**
     * The class is resolved through the cached classRef, filled by loadClass on first use.
     * classRef is declared further down without an initializer, so the value stored here is not
     * reset when its declaration is reached.
     */
    private static Logger logger =
        Logger.getLogger(
            ((GenSchScjJobTable.classRef
                    == null) ?
                (classRef =
                        loadClass("com.ibm.ccd.common.gendb.GenSchScjJobTable")) :
                GenSchScjJobTable.classRef).getName());
    /**
     * Maps an index name to the ArrayList of its upper-case column names, while indexList keeps
     * the names in the order they were defined. These maps are mutable and are returned as they
     * are by the getters, so a caller's change is seen by every instance.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    /**
     * One HashMap per column with keys NAME, TYPE and LENGTH. LENGTH is the empty string for
     * number and char columns.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * tableInfo holds the table's DROP_STMT, CREATE_STMT and SYNONYM_STMT. indexInfo maps an index
     * name to a map with TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

      /**
       * Some statements use a sequence.  To be able to run these statements in a batch
       * mode, this class uses the approach of pre-fetching sequence values.  Then it does
       * allocation of these values to the objects (to be put into db) out of this pre-fetched
       * range.
       * These static members (values) are to store information about 1 batch (from sequence).
       * They are set from the getSequence() method when the batch we have pre-allocated
       * is used up.
       *
       *  The class does share this sequence among its instances.
       */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * m_currentValue is the last id handed out and m_lastAllocatedValue is the last id of the
     * prefetched block. Both start at -1, so they are equal and the first getSequence call fetches
     * a block from the database.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    /**
     * Step between ids inside a block, also used to work out where the block ends.
     */
    static final int SEQUENCE_INCREMENT = 1;

        /**
         * Typed zero-length array given to toArray, so process returns a GenSchScjJob[] that
         * callers can cast to.
         */
        private Object[] _arrayTypeObj = GenSchScjJob.EMPTY_ARRAY;
        /**
         * Single instance used as the row processor by every query method here. It holds no state
         * that changes per call.
         */
        private static GenSchScjJobTable _inst = new GenSchScjJobTable();
    /**
     * Values that processRecord puts in place of SQL NULL, set in the static block.
     */
    public static int        JOB_ID_DEFAULT_VALUE;
    public static String        DESCRIPTION_DEFAULT_VALUE;
    public static int        USER_ID_DEFAULT_VALUE;
    public static String        EXECUTABLE_DEFAULT_VALUE;
    public static int        COMPANY_ID_DEFAULT_VALUE;
    public static char        RECURRING_DEFAULT_VALUE;

    static {
        // Columns are added in the same order as CREATE_STMT and as the result-set positions 1 to
        // 6 that processRecord reads.
        HashMap info = new HashMap();
        info.put("NAME", "scj_job_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "scj_description");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "1000");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "scj_user_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "scj_executable");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "scj_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "scj_recurring");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        tableColumns.add(info);


        tableInfo.put("DROP_STMT", "\n drop table tsch_scj_job cascade constraints;");
        // The {0} placeholder is left for the caller to fill in. Nothing in this class replaces
        // it.
        tableInfo.put("CREATE_STMT", "\n create table tsch_scj_job\n ( \n     scj_job_id                    number,\n     scj_description               varchar2(1000),\n     scj_user_id                   number,\n     scj_executable                varchar2(100),\n     scj_company_id                number,\n     scj_recurring                 char\n ) {0};\n \n ");
        // Drops the synonym scj and then recreates it for tsch_scj_job, as two statements in one
        // string.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym scj;\n create synonym scj for tsch_scj_job;\n \n ");


        // Non-unique index on the job id, so the database does not stop two rows from sharing an
        // id. This is why getById checks for more than one row.
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        indexColumns.add("SCJ_JOB_ID");
        indexes.put("ISCH_SCJ_0", indexColumns);
        indexList.add("ISCH_SCJ_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index isch_scj_0;");
        indexStructure.put("CREATE_STMT", "create index isch_scj_0 on tsch_scj_job (\n         scj_job_id\n )\n {0};");
        indexInfo.put("ISCH_SCJ_0", indexStructure);

        // Second non-unique index, with its columns in the order user id, then company id.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("SCJ_USER_ID");
        indexColumns.add("SCJ_COMPANY_ID");
        indexes.put("ISCH_SCJ_1", indexColumns);
        indexList.add("ISCH_SCJ_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index isch_scj_1;");
        indexStructure.put("CREATE_STMT", "create index isch_scj_1 on tsch_scj_job (\n         scj_user_id,\n         scj_company_id\n )\n {0};");
        indexInfo.put("ISCH_SCJ_1", indexStructure);


        // Numeric columns default to -1, string columns to "" and the recurring flag to char 0.
        JOB_ID_DEFAULT_VALUE         = -1;
        DESCRIPTION_DEFAULT_VALUE    = "";
        USER_ID_DEFAULT_VALUE        = -1;
        EXECUTABLE_DEFAULT_VALUE     = "";
        COMPANY_ID_DEFAULT_VALUE     = -1;
        RECURRING_DEFAULT_VALUE      = ((char)0);
    } 

    public String getTableName() {
        return "tsch_scj_job";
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
     * Returns null for a name not in indexInfo, and isIndexUnique then returns false. For example,
     * "ISCH_SCJ_0" gives "NON_UNIQUE_INDEX" and so false.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        } else {
            return null;
        } 
    } 

    public boolean isIndexUnique(String indexName) {
        String type = this.getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    } 

    /**
     * Keys are the upper-case names, and HashMap lookups are case-sensitive, so "isch_scj_0"
     * returns null.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) this.getIndexes().get(indexName);
    } 

    public String getDropSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        } else {
            return null;
        } 
    } 

    public String getCreateSql()
    {
        if (null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        } else {
            return null;
        } 
    } 

    public String getSynonymSql()
    {
        if (null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        } else {
            return null;
        } 
    } 

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        } else {
            return null;
        } 
    } 

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        } else {
            return null;
        } 
    } 

    /**
     * Gives the shared row processor that execDynQuery and the get methods pass to IQuery.execute.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * runs the processing of the result set, an array of objects
     * each object is the processing of a row
     */
     public Object process(AustinContext ctx, 
                          ResultSet rs
                          ) 
                   throws AustinException, SQLException
    {
        // Calls processRecord for each row until rs.next() returns false, and drops null results.
        // For a result set with no rows it returns a zero-length array, not null.
        ArrayList results = new ArrayList();
        int i = 0;        

        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next()) {
            ++i;
            Object o = processRecord(ctx, rs);
            if(o != null) {
                results.add(o);
            }
        }

        // toArray with the zero-length typed array allocates a new GenSchScjJob[] sized to the
        // list.
        Object res = results.toArray(this._arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * called to process a single record. 
     * @param  ctx  the austin context that allows access to DB connection
     *                 and more
     * @param  rs   the database cursor (should be right after a "next")
     * @return the mapped object
     */
    public static GenSchScjJob processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException    {
        //handle nulls in a special way !
        int i;
        String s;

        // getInt returns 0 for SQL NULL, so wasNull tells a real 0 apart from NULL. A NULL user id
        // becomes -1 while a stored 0 stays 0. Null strings become "", and the recurring flag
        // takes the first character of column 6. The query must select the six columns in this
        // order.
        GenSchScjJob rowValue =
                        new GenSchScjJob(

                                                                          (((i = rs.getInt(1)) == 0) ? (rs.wasNull() ? JOB_ID_DEFAULT_VALUE : i) : i),
                                                                        

                                                                          ((null == (s = rs.getString(2))) ? DESCRIPTION_DEFAULT_VALUE : s),
                                                                        

                                                                          (((i = rs.getInt(3)) == 0) ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : i) : i),
                                                                        

                                                                          ((null == (s = rs.getString(4))) ? EXECUTABLE_DEFAULT_VALUE : s),
                                                                        

                                                                          (((i = rs.getInt(5)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : i) : i),
                                                                        

                                                                          ((null == (s = rs.getString(6))) ? RECURRING_DEFAULT_VALUE : s.charAt(0))
                                                                        );

                
        return rowValue;
    }

/**
 * Execute a query that was built dynamically using an sql string
 */
    public static GenSchScjJob[] execDynQuery( AustinContext ctx
                                           , String         query
                                           )
                                    throws AustinException
    {
         // The query text must return the six columns in the order processRecord reads them. The
         // cast holds because process builds its array from _arrayTypeObj.
         return (GenSchScjJob[]) ctx.getDBContext().newQuery(query).
                                 execute(inst());
    }

    /**
     *  inserts an object to the db.
     *  - A new job_id is always created using a sequence.
     *
     *  @param ctx austin context
     *  @param argVal the object to insert
     *  @return the # of records inserted
     */
    public static int insert(AustinContext ctx, GenSchScjJob argVal) throws AustinException        {
        // The job id in argVal is ignored and a new one comes from getSequence. That id is not
        // written back into argVal, so the caller cannot read it from the object.
        GenSchScjJob value = (GenSchScjJob) argVal;
        String error = "Failed to insert 'GenSchScjJob' object.";

        // Parameters are split by type, with ints in aiParams and strings in asParams. Their order
        // within each array is the order the statement receives them. The recurring char is sent
        // as a one-character string.
        int[] aiParams  ={ 
                            getSequence(ctx)
                           , value.getUserId()
                           , value.getCompanyId()
                         };

        String[] asParams =   {      
                                  value.getDescription()
                               ,     value.getExecutable()
                               ,     String.valueOf(value.getRecurring())                     
                             };

        Object[] aoParams = null;

        int resUpd = 0;

        // A result of zero rows becomes an AustinException carrying the error text. The sequence
        // value taken above has already been used up even if this fails.
        resUpd = ctx.getDBContext().executeUpdate(
                               QueryXML.GEN_SCH_SCJ_JOB_INSERT
                             , aiParams
                             , asParams
                             , aoParams
                             , error);

        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     *  enables inserting all fields, to solve dependencies when
     *  being inserted into the DB.  All arguments are inserted.
     *  - No default job_id values are used.  The caller must set the job_id
     *        in the value passed.
     *
     *  @param  ctx austin context
     *  @param  argVal the object to insert
     *  @return # of records inserted
     */
    public static int insertAll(AustinContext ctx, GenSchScjJob argVal)
    throws AustinException
    {
         // Unlike insert, this method uses the job id stored in argVal. An object left at its
         // default would be inserted with job id -1.
         String error = "Failed to insert 'GenSchScjJob' object using insertAll().";
         GenSchScjJob value = (GenSchScjJob) argVal;

         int[] aiParams  ={
                                value.getJobId()
                              , value.getUserId()
                              , value.getCompanyId()
                          };

         String[] asParams =          {
                                             value.getDescription()
                                        ,     value.getExecutable()
                                        ,     String.valueOf(value.getRecurring())
                                      };

         Object[] aoParams = null;

         int resUpd = 0;

         resUpd =  ctx.getDBContext().executeUpdate(
                                QueryXML.GEN_SCH_SCJ_JOB_INSERTALL
                              , aiParams
                              , asParams
                              , aoParams
                              , error);

         if(resUpd == 0) {
             throw new AustinException(error);
         }

         return resUpd;
    }

     /**
      * get the next sequence value.  If no object belonging to this class has
      * yet used a sequence, or if the batch pre-fetched has been used up,
      * then load the next batch.
      *
      *  @param ctx austin context
      *  @return the sequence for this table
      *
      */
     public synchronized static int getSequence(AustinContext ctx)
     {
        // Being static synchronized, the compare and increment run under one class-wide lock, so
        // two threads never get the same id from a block. With a batch size of 10 and the database
        // returning 100, this gives 101, then 102 up to 110. When the current value reaches 110 a
        // new block is fetched.
        if (m_currentValue == m_lastAllocatedValue) {
            return getNextBatchFromDB(ctx);
        }
        else {
            m_currentValue = m_currentValue + SEQUENCE_INCREMENT;
            return m_currentValue;
        }
     }

    /**
     *
     *  @param ctx austin context
     *  @return the next sequence value
     */
    private static int getNextBatchFromDB(AustinContext ctx)
    {
        // Runs only from getSequence while that method holds the class lock, so it updates the
        // static counters without locking of its own.
        String error = "Failed to get sequence for 'GenCtgItmItem'"; 
        IQuery q;

        try {
            q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCJ_JOB_GETSEQUENCE, null, null);
            q.setErrMsg(error);

            //use the sequence row-processor
            int[] res = (int[]) q.execute(Int1DProcessor.inst());

            // The sequence query must give exactly one int. Any other count, and any other
            // exception here, is wrapped in a new AustinException by the catch below.
            if(res.length != 1) {
                throw new AustinException(error);
            }
            int previousLastAllocatedValue = res[0];
            m_currentValue = previousLastAllocatedValue + 1;
            // The block end is current + (batch size - 1) * increment. With a batch size of 1 the
            // end equals the current value, so every getSequence call goes to the database.
            m_lastAllocatedValue = m_currentValue 
                                    + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1)*SEQUENCE_INCREMENT;
            return m_currentValue;
        } catch (Exception ae) {
            throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
        }
    }


    /**
     * delete a row.  
     */
    public static int delById( AustinContext ctx, int jobId)
                             throws AustinException
    {
         // Returns the number of rows deleted. Unlike the inserts, zero rows does not throw.
         int[] aiParams ={ jobId };
         String[] asParams =null;
         Object[] aoParams = null;
         String error ="Failed to execute 'delById' on 'GenSchScjJob'.";

         int resUpd =  ctx.getDBContext().executeUpdate(
                                QueryXML.GEN_SCH_SCJ_JOB_DELBYID
                              , aiParams
                              , asParams
                              , aoParams
                              , error);

         return resUpd;
    }
    /**
    *  run prepared query getById on 'GenSchScjJob'.
    */
    public static GenSchScjJob getById(AustinContext ctx, int jobId)
                    throws AustinException
    {
        // Returns null when no row matches. It throws when more than one row matches, since the
        // job id index does not enforce uniqueness.
        int[] aiParams ={ jobId };
        String[] asParams =null;
        Object[] aoParams = null;
        String error ="Failed to execute 'getById' on 'GenSchScjJob'.";

        IQuery q;
        q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCJ_JOB_GETBYID
                  , aiParams
                  , asParams
                  , aoParams
                  );

        q.setErrMsg(error);
        //use inst() to get the row-processor for 'GenSchScjJob'
        GenSchScjJob res[] = (GenSchScjJob[]) q.execute(inst());
        if(res.length > 1)
        {
            throw new AustinException("Too many values returned by GenSchScjJob.getById(...)." );
        }
        else if(res.length == 1) {
            return res[0];
        }
        else{
            return null;
        }
    }
    /**
    *  run prepared query getByUserCmpId on 'GenSchScjJob'.
    */
    public static GenSchScjJob[] getByUserCmpId(AustinContext ctx, int userId, int companyId)
                    throws AustinException
    {
        // The user id comes before the company id in aiParams. The rows come back as an array,
        // which may be empty, with no count check.
        int[] aiParams ={ userId, companyId };
        String[] asParams =null;
        Object[] aoParams = null;
        String error ="Failed to execute 'getByUserCmpId' on 'GenSchScjJob'.";

        IQuery q;
        q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCJ_JOB_GETBYUSERCMPID
                  , aiParams
                  , asParams
                  , aoParams
                  );

        q.setErrMsg(error);
        //use inst() to get the row-processor for 'GenSchScjJob'
        GenSchScjJob res[] = (GenSchScjJob[]) q.execute(inst());
        return res;
    }
    /**
    *  run prepared query getByCmpId on 'GenSchScjJob'.
    */
    public static GenSchScjJob[] getByCmpId(AustinContext ctx, int companyId)
                    throws AustinException
    {
        // Passes only the company id. Every matching row is returned, and no match gives an empty
        // array.
        int[] aiParams ={ companyId };
        String[] asParams =null;
        Object[] aoParams = null;
        String error ="Failed to execute 'getByCmpId' on 'GenSchScjJob'.";

        IQuery q;
        q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCJ_JOB_GETBYCMPID
                  , aiParams
                  , asParams
                  , aoParams
                  );

        q.setErrMsg(error);
        //use inst() to get the row-processor for 'GenSchScjJob'
        GenSchScjJob res[] = (GenSchScjJob[]) q.execute(inst());
        return res;
    }

    /**
    *  run prepared query getByJobDescCmpId on 'GenSchScjJob'.
    */
    public static GenSchScjJob getByJobDescCmpId(AustinContext ctx, int companyId, String description)
                    throws AustinException
    {
        // The company id goes as an int parameter and the description as a string parameter. As in
        // getById, more than one match throws and no match returns null.
        int[] aiParams ={ companyId };
        String[] asParams ={ description, };
        Object[] aoParams = null;
        String error ="Failed to execute 'getByJobDescCmpId' on 'GenSchScjJob'.";

        IQuery q;
        q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCJ_JOB_GETBYJOBDESCCMPID
                  , aiParams
                  , asParams
                  , aoParams
                  );

        q.setErrMsg(error);
        //use inst() to get the row-processor for 'GenSchScjJob'
        GenSchScjJob res[] = (GenSchScjJob[]) q.execute(inst());
        if(res.length > 1)
        {
            throw new AustinException("Too many values returned by GenSchScjJob.getByJobDescCmpId(...)." );
        }
        else if(res.length == 1) {
            return res[0];
        }
        else{
            return null;
        }
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so it can be called
     * from the logger's static initializer, where no checked exception can be thrown.
     */
    static Class loadClass(String className)
    {
       try {
          return Class.forName(className);
       } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
       }
    }
    /**
     * Cache for the Class object, set by the logger initializer above.
     */
    static Class classRef;
}
