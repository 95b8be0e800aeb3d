/*
 * Describes the twfl_cel_coll_entry_lock table and reads and writes its rows as
 * GenWflCelCollEntryLock beans. A static block fills shared maps with column metadata, index
 * definitions and DDL text, which the IGenDBTable getters look up by fixed keys such as "TYPE",
 * "DROP_STMT" and "CREATE_STMT". Finder and delete methods bind int and string parameters to named
 * QueryXML statements. Finders hand each result set to the single shared instance, whose process
 * method turns every row into a bean through processRecord. insert takes its id from a
 * synchronized in-memory counter that fetches a new batch of values from the database only when
 * the current batch is used up.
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
import java.util.Date;
import java.util.HashMap;

/**
 * Implements both interfaces so that one object serves as the table metadata and also as the
 * result-set processor passed to IQuery.execute.
 */
public class GenWflCelCollEntryLockTable implements IRsProcessor, IGenDBTable {

    // Cached class object, loaded lazily for the logger name
    static Class lockTableClass;

    // Logger
    private static Logger logger = Logger.getLogger(((lockTableClass == null) ? (lockTableClass = loadClass("com.ibm.ccd.common.gendb.GenWflCelCollEntryLockTable")) : lockTableClass).getName());
    // Get the table name
    public String getTableName() { return "twfl_cel_coll_entry_lock";}

    // indexes
    public static HashMap indexes;
    /**
     * Holds the index names in the order the static block adds them: IWFL_CEL_0 first, then
     * CEL_0_UK.
     */
    public static ArrayList indexList;
    /**
     * Holds one HashMap per column with NAME, TYPE and LENGTH, and LENGTH is "" for the two date
     * columns; nullability and constraints appear only in the CREATE_STMT text.
     */
    public static ArrayList tableColumns;
    /**
     * Maps the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT to DDL text.
     */
    public static HashMap tableInfo;
    /**
     * Maps each index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT. Keys are upper case
     * and HashMap lookups are case sensitive, so asking for "cel_0_uk" finds nothing.
     */
    public static HashMap indexInfo;

    // get the columns of the table
    public ArrayList getColumns() { return tableColumns; }

    // get the index information
    public HashMap getIndexes() { return indexes; }

    // get the index list in the order they should be created
    public ArrayList getIndexList() { return indexList; }


    // get the index type
    public String getIndexType(String indexName) {
        // Returns null when indexName is not one of the two upper-case names registered in the
        // static block.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) return (String)indexStructure.get("TYPE");

        return null;
    }


    // check if index is unique or not
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // For example, CEL_0_UK is stored as UNIQUE_KEY and gives true, IWFL_CEL_0 is
        // NON_UNIQUE_INDEX and gives false, and an unknown name gives a null type and false.
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    // get index columns
    public ArrayList getIndexColumns(String indexName) { return (ArrayList) getIndexes().get(indexName); }

    // get the drop statement
    public String getDropSql() {
        // The static initializer fills tableInfo, so the null branch here and in the two getters
        // below is reached only if the public field is reassigned to null.
        if (null != tableInfo) return (String)tableInfo.get("DROP_STMT");

        return null;
    }

    // get the create statement
    public String getCreateSql() {
        if (null != tableInfo) return (String)tableInfo.get("CREATE_STMT");

        return null;
    }

    // get the synonym statement
    public String getSynonymSql() {
        // The synonym text drops synonym cel before creating it, and both statements come back
        // together as one string.
        if (null != tableInfo) return (String)tableInfo.get("SYNONYM_STMT");

        return null;
    }


    // get the index drop statement
    public String getIndexDropSql(String indexName) {
        // Uses the same per-index lookup as getIndexType, so an unknown name gives null here and
        // in getIndexCreateSql.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) return (String)indexStructure.get("DROP_STMT");

        return null;
    }

    // get the index create statement
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) return (String)indexStructure.get("CREATE_STMT");

        return null;
    }
        
    // static constructor
    static {
        // All five collections are created here before anything is added, because their
        // declarations leave them null.
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        // table indexes
        HashMap indexStructure = new HashMap();

        // UNIQUE_KEY makes isIndexUnique true for CEL_0_UK, and its DDL adds or drops a table
        // constraint rather than a stand-alone index.
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "alter table twfl_cel_coll_entry_lock drop \n"
                + "     constraint cel_0_uk;");
        indexStructure.put("CREATE_STMT", "alter table twfl_cel_coll_entry_lock add \n"
                + "     constraint cel_0_uk\n"
                + "         unique (cel_entry_id, cel_step_path_id);");
        
        // CEL_0_UK goes into indexInfo here, but its column list enters indexes and indexList only
        // at the end of the block.
        indexInfo.put("CEL_0_UK", indexStructure);

        // Table columns
        HashMap info = new HashMap();

        // Columns are added in the same order as the constructor arguments that processRecord
        // fills from result positions 1 to 9.
        info.put("NAME", "cel_cmp_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");

        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cel_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");

        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cel_user_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");

        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cel_time_acquired");
        info.put("TYPE", "date");
        info.put("LENGTH", "");

        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cel_time_of_expiry");
        info.put("TYPE", "date");
        info.put("LENGTH", "");

        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cel_container_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");

        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cel_container_type");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "200");

        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cel_entry_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");

        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cel_step_path_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");

        tableColumns.add(info);


        // set table info
        tableInfo.put("DROP_STMT", "\n drop table twfl_cel_coll_entry_lock cascade constraints;");
        // The DDL makes cel_entry_id and cel_step_path_id not null and unique as a pair. It also
        // adds a foreign key from that pair into twfl_cae_coll_area_entry, so each lock row must
        // point at an existing area entry and step path. The literal {0} after the closing
        // parenthesis stays in the text and is not substituted here.
        tableInfo.put("CREATE_STMT", "\n create table twfl_cel_coll_entry_lock\n ( \n"
                + "     cel_cmp_id                    number(9,0),\n"
                + "     cel_id                        number(9,0),\n"
                + "     cel_user_id                   number(9,0),\n"
                + "     cel_time_acquired             date,\n"
                + "     cel_time_of_expiry            date,\n"
                + "     cel_container_id              number(9,0),\n"
                + "     cel_container_type            varchar2(200),\n"
                + "     cel_entry_id                  number(9,0) not null,\n"
                + "     cel_step_path_id              number(9,0) not null,\n"
                + "     constraint cel_0_uk\n"
                + "         unique (cel_entry_id, cel_step_path_id),\n"
                + "   constraint cel_fk_1\n"
                + "     foreign key (cel_entry_id, cel_step_path_id)\n"
                + "     references twfl_cae_coll_area_entry (cae_entry_id, cae_step_path_id)\n"
                + " ) {0};\n"
                + " \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym cel;\n"
                + " create synonym cel for twfl_cel_coll_entry_lock;\n"
                + " \n ");
        // indexColumns and indexStructure are each replaced with a new object before the next
        // index. The maps store references, so refilling the old objects would change entries
        // already stored.
        ArrayList indexColumns = new ArrayList();
        indexStructure = new HashMap();

        // Column names are upper case here, while the DDL text uses lower case.
        indexColumns.add("CEL_CONTAINER_ID");
        indexColumns.add("CEL_CONTAINER_TYPE");
        indexColumns.add("CEL_USER_ID");
        indexColumns.add("CEL_CMP_ID");
        
        indexes.put("IWFL_CEL_0", indexColumns);

        // The indexList order is the creation order that getIndexList reports: IWFL_CEL_0, then
        // CEL_0_UK.
        indexList.add("IWFL_CEL_0");        
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index iwfl_cel_0;");
        indexStructure.put("CREATE_STMT", "create index iwfl_cel_0 on twfl_cel_coll_entry_lock (\n"
                + "         cel_container_id,\n"
                + "         cel_container_type,\n"
                + "         cel_user_id,\n"
                + "         cel_cmp_id\n"
                + " )\n {0};");
        
        indexInfo.put("IWFL_CEL_0", indexStructure);
        // A fresh list is needed here, because adding to the previous one would also change the
        // columns stored for IWFL_CEL_0.
        indexColumns = new ArrayList();
        indexColumns.add("CEL_ENTRY_ID");
        indexColumns.add("CEL_STEP_PATH_ID");
        
        indexes.put("CEL_0_UK", indexColumns);

        indexList.add("CEL_0_UK");
    }

    /**
     * This instance is created after the static block in textual order, and inst() returns it for
     * every query.
     */
    private static GenWflCelCollEntryLockTable _inst = new GenWflCelCollEntryLockTable();
    public static IRsProcessor inst() { return _inst; }

    /**
     * Reads every remaining row and converts each one with processRecord. The loop is bracketed by
     * perf-log iteration markers named RsProcessor::ReadingResultSet.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while ( rs.next() ) {
            i++;
            Object o = processRecord(ctx, rs);
            if ( o != null )
            {
                results.add(o);
            }
        }

        // convert to a bean array
        Object[] res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        // toArray is given a GenWflCelCollEntryLock[] prototype, so the returned array has that
        // runtime type, which lets callers cast execute's result to GenWflCelCollEntryLock[]. An
        // empty result set gives a zero-length array, not null.
        return res;
    }

    /**
     * Zero-length typed array, used only as the toArray prototype in process.
     */
    private Object[] _arrayTypeObj = GenWflCelCollEntryLock.EMPTY_ARRAY;

    /**
     * Columns are read by position, so any query run through this processor must select the nine
     * columns in this order. getInt returns 0 for SQL NULL, so wasNull separates a stored 0 from a
     * missing value: a NULL cel_user_id becomes USER_ID_DEFAULT_VALUE (-1), while a stored 0 stays
     * 0. Dates are read as strings and parsed by the context's date helper, and NULL gives the
     * null default. A NULL container type becomes CONTAINER_TYPE_DEFAULT_VALUE.
     */
    public static GenWflCelCollEntryLock processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        int i;
        String s;

         GenWflCelCollEntryLock rowValue = new GenWflCelCollEntryLock(
              (i = rs.getInt(1)) == 0 ? ( rs.wasNull() ? CMP_ID_DEFAULT_VALUE : i ) : i,
              (i = rs.getInt(2)) == 0 ? ( rs.wasNull() ? ID_DEFAULT_VALUE : i ) : i,
              (i = rs.getInt(3)) == 0 ? ( rs.wasNull() ? USER_ID_DEFAULT_VALUE : i ) : i,
              (s = rs.getString(4)) == null ? TIME_ACQUIRED_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(s+""),
              (s = rs.getString(5)) == null ? TIME_OF_EXPIRY_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(s+""),
              (i = rs.getInt(6)) == 0 ? ( rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : i ) : i,
              (s = rs.getString(7)) == null ? CONTAINER_TYPE_DEFAULT_VALUE : s,
              (i = rs.getInt(8)) == 0 ? ( rs.wasNull() ? ENTRY_ID_DEFAULT_VALUE : i ) : i,
              (i = rs.getInt(9)) == 0 ? ( rs.wasNull() ? STEP_PATH_ID_DEFAULT_VALUE : i ) : i
         );

         return rowValue;
    }


    /**
     * Runs caller-supplied SQL text through the same processor, so the query must return the nine
     * columns in processRecord's order. The cast holds because process returns a
     * GenWflCelCollEntryLock[].
     */
    public static GenWflCelCollEntryLock[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        GenWflCelCollEntryLock[] dynRes = (GenWflCelCollEntryLock[]) ctx.getDBContext().newQuery(query).execute(inst());

        return dynRes;
    }

    /**
     * Both counters start at this value, so the first getSequence call finds them equal and
     * fetches a batch from the database.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * Holds the last id handed out from the current batch; it is changed only on the synchronized
     * getSequence path.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    /**
     * Holds the highest id reserved by the current batch; once m_currentValue reaches it, the next
     * call fetches a new batch.
     */
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * Inserts a new row whose id comes from getSequence, ignoring any id set on argVal. Ints are
     * passed as cmpId, id, userId, containerId, entryId, stepPathId, and strings as the two
     * formatted dates followed by containerType.
     */
    public static int insert(AustinContext ctx, GenWflCelCollEntryLock argVal) throws AustinException
    {
         GenWflCelCollEntryLock value = (GenWflCelCollEntryLock) argVal; 

         String error = "Failed to insert 'GenWflCelCollEntryLock' object.";

         int[] aiParams = new int[] { 
             value.getCmpId(),
           getSequence(ctx),             value.getUserId(),             value.getContainerId(),             value.getEntryId(),             value.getStepPathId()};
         String[] asParams = new String[] { 
           ctx.getDateContext().formatJava4DBDateTime(value.getTimeAcquired()),           ctx.getDateContext().formatJava4DBDateTime(value.getTimeOfExpiry()),             value.getContainerType()};
         Object[] aoParams = null;

         int resUpd = 0;

         resUpd =
              ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_INSERT, aiParams, asParams, aoParams, error);

         // Zero affected rows counts as failure and is raised with the same message given to
         // executeUpdate. The method returns the affected-row count, not the generated id.
         if (resUpd == 0 )
         {
              throw new AustinException(error);
         }


         return resUpd;
    }



    /**
     * Works like insert, except that the id comes from argVal.getId(), so the caller chooses it
     * and the counter is not touched.
     */
    public static int insertAll(AustinContext ctx, GenWflCelCollEntryLock argVal) throws AustinException
    {
         String error = "Failed to insert 'GenWflCelCollEntryLock' object using insertAll().";
         GenWflCelCollEntryLock value = (GenWflCelCollEntryLock) argVal; 

                 int[] aiParams = new int[] { 
             value.getCmpId(),
             value.getId(),             value.getUserId(),             value.getContainerId(),             value.getEntryId(),             value.getStepPathId()};
         String[] asParams = new String[] { 
           ctx.getDateContext().formatJava4DBDateTime(value.getTimeAcquired()),           ctx.getDateContext().formatJava4DBDateTime(value.getTimeOfExpiry()),             value.getContainerType()};
         Object[] aoParams = null;

         int resUpd = 0;

         resUpd =
              ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_INSERTALL, aiParams, asParams, aoParams, error);

         if (resUpd == 0 )
         {
              throw new AustinException(error);
         }


         return resUpd;
    }

    /**
     * Synchronized so that concurrent callers never get the same value and only one of them
     * fetches a new batch. For example, with a batch size of 20, a fetch that returns 101 sets the
     * last allocated value to 120. Later calls return 102, 103 and so on up to 120, and the call
     * after 120 fetches again.
     */
    public synchronized static int getSequence(AustinContext ctx)
    {
        if ( m_currentValue == m_lastAllocatedValue ){
            return getNextBatchFromDB(ctx);
        } else {
            return ++m_currentValue;
        }
    }

    /**
     * Reads one value through the GETSEQUENCE statement and treats it as already used. For
     * example, res[0] = 100 with batch size 20 gives m_currentValue = 101 and m_lastAllocatedValue
     * = 101 + 19 = 120, so 101 to 120 are handed out locally.
     */
    private static int getNextBatchFromDB(AustinContext ctx) {
        String error = "Failed to get sequence for 'GenCtgItmItem'";

        try {
            IQuery q =
                ctx.getDBContext()
                .newQuery(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_GETSEQUENCE,null,null);


            q.setErrMsg(error);

            int[] res = (int[]) q.execute(Int1DProcessor.inst());

             // Anything other than exactly one returned value is an error.
             if (res.length  != 1) {
                throw new AustinException(error);
            }

            int previousLastAllocatedValue = res[0];
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
            m_lastAllocatedValue =
                    m_currentValue +
                    ((UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT);

            return m_currentValue;
        } catch (Exception ae) {
            // Every failure, including the AustinException above, is rewrapped with a generic
            // prefix and the original as its cause. The counters stay unchanged in that case,
            // because they are assigned only after a successful read.
            throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
        }
	}



/**
 * Used by the logger initializer. A missing class becomes NoClassDefFoundError, which is an Error
 * rather than a checked exception.
 */
static Class loadClass(String className) {
   try {
      return Class.forName(className);
   }

   catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
   }
 }

    /**
     * Returns every lock row matching company, container, container type and entry. The ints are
     * passed as cmpId, containerId, entryId, with containerType as the only string, and no match
     * gives an empty array.
     */
    public static GenWflCelCollEntryLock[] getByEntry(AustinContext ctx ,int cmpId ,int containerId ,String containerType ,int entryId ) throws AustinException
     {
         int[] aiParams = new int[] { cmpId, containerId, entryId};
         String[] asParams = new String[] { containerType};
         Object[] aoParams = null;

         String error = "Failed to execute 'getByEntry' on 'GenWflCelCollEntryLock'.";

         IQuery q =
              ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_GETBYENTRY, aiParams, asParams, aoParams);

         q.setErrMsg(error);

         GenWflCelCollEntryLock[] res = (GenWflCelCollEntryLock[]) q.execute(inst());

         return res;

     }


    /**
     * Expects at most one row: none returns null, one returns that bean, and more than one throws.
     */
    public static GenWflCelCollEntryLock getByEntryStep(AustinContext ctx ,int cmpId ,int containerId ,String containerType ,int entryId ,int stepPathId ) throws AustinException
     {
         int[] aiParams = new int[] { cmpId, containerId, entryId, stepPathId};
         String[] asParams = new String[] { containerType};
         Object[] aoParams = null;

         String error = "Failed to execute 'getByEntryStep' on 'GenWflCelCollEntryLock'.";

         IQuery q =
              ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_GETBYENTRYSTEP, aiParams, asParams, aoParams);

         q.setErrMsg(error);

         GenWflCelCollEntryLock[] res = (GenWflCelCollEntryLock[]) q.execute(inst());

                  // In some cases, one expects only 1 value: then return this value 
         // as a bean.
         
         if ( res.length > 1 )
         {
              throw new AustinException("Too many values returned by GenWflCelCollEntryLock.getByEntryStep(...).");
         }
         else if ( res.length == 1  )
         {
              return res[0];
         }
         

         return null;

     }


    /**
     * Returns all locks for the given container and step path, as an array that may be empty.
     */
    public static GenWflCelCollEntryLock[] getByCaStep(AustinContext ctx ,int cmpId ,int containerId ,String containerType ,int stepPathId ) throws AustinException
     {
         int[] aiParams = new int[] { cmpId, containerId, stepPathId};
         String[] asParams = new String[] { containerType};
         Object[] aoParams = null;

         String error = "Failed to execute 'getByCaStep' on 'GenWflCelCollEntryLock'.";

         IQuery q =
              ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_GETBYCASTEP, aiParams, asParams, aoParams);

         q.setErrMsg(error);

         GenWflCelCollEntryLock[] res = (GenWflCelCollEntryLock[]) q.execute(inst());

         return res;

     }


    /**
     * Uses the same zero/one/many handling as getByEntryStep, keyed by container and user, so a
     * second matching row makes this throw.
     */
    public static GenWflCelCollEntryLock getByContainerUser(AustinContext ctx ,int cmpId ,int containerId ,String containerType ,int userId ) throws AustinException
     {
         int[] aiParams = new int[] { cmpId, containerId, userId};
         String[] asParams = new String[] { containerType};
         Object[] aoParams = null;

         String error = "Failed to execute 'getByContainerUser' on 'GenWflCelCollEntryLock'.";

         IQuery q =
              ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_GETBYCONTAINERUSER, aiParams, asParams, aoParams);

         q.setErrMsg(error);

         GenWflCelCollEntryLock[] res = (GenWflCelCollEntryLock[]) q.execute(inst());

                  // In some cases, one expects only 1 value: then return this value 
         // as a bean.
         if ( res.length > 1 )
         {
              throw new AustinException("Too many values returned by GenWflCelCollEntryLock.getByContainerUser(...).");
         }
         else if ( res.length == 1  )
         {
              return res[0];
         }
         

         return null;

     }


    /**
     * Throws if more than one row matches the company and user, so callers get a single bean or
     * null.
     */
    public static GenWflCelCollEntryLock getByUser(AustinContext ctx ,int cmpId ,int userId ) throws AustinException
     {
         int[] aiParams = new int[] { cmpId, userId};
         String[] asParams = null;
         Object[] aoParams = null;

         String error = "Failed to execute 'getByUser' on 'GenWflCelCollEntryLock'.";

         IQuery q =
              ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_GETBYUSER, aiParams, asParams, aoParams);

         q.setErrMsg(error);

         GenWflCelCollEntryLock[] res = (GenWflCelCollEntryLock[]) q.execute(inst());

                  // In some cases, one expects only 1 value: then return this value 
         // as a bean.
         if ( res.length > 1 )
         {
              throw new AustinException("Too many values returned by GenWflCelCollEntryLock.getByUser(...).");
         }
         else if ( res.length == 1  )
         {
              return res[0];
         }
         

         return null;

     }


    /**
     * Uses the same zero/one/many handling, keyed by company and row id.
     */
    public static GenWflCelCollEntryLock getById(AustinContext ctx ,int cmpId ,int id ) throws AustinException
     {
         int[] aiParams = new int[] { cmpId, id};
         String[] asParams = null;
         Object[] aoParams = null;

         String error = "Failed to execute 'getById' on 'GenWflCelCollEntryLock'.";

         IQuery q =
              ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_GETBYID, aiParams, asParams, aoParams);

         q.setErrMsg(error);

         GenWflCelCollEntryLock[] res = (GenWflCelCollEntryLock[]) q.execute(inst());

                  // In some cases, one expects only 1 value: then return this value 
         // as a bean.
         if ( res.length > 1 )
         {
              throw new AustinException("Too many values returned by GenWflCelCollEntryLock.getById(...).");
         }
         else if ( res.length == 1  )
         {
              return res[0];
         }
         

         return null;

     }


    /**
     * Returns the number of rows deleted; unlike insert, zero rows is not an error.
     */
    public static int delById(AustinContext ctx ,int cmpId ,int id ) throws AustinException
     {
         int[] aiParams = new int[] { cmpId, id};
         String[] asParams = null;
         Object[] aoParams = null;

         int resUpd = 0;


         String error = "Failed to execute 'delById' on 'GenWflCelCollEntryLock'.";


         resUpd =
              ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_DELBYID, aiParams, asParams, aoParams, error);


         return resUpd;
     }


    /**
     * Binds only entryId and stepPathId, with no company id, and returns the deleted-row count.
     */
    public static int delByEntryIdStepId(AustinContext ctx ,int entryId ,int stepPathId ) throws AustinException
     {
         int[] aiParams = new int[] { entryId, stepPathId};
         String[] asParams = null;
         Object[] aoParams = null;

         int resUpd = 0;


         String error = "Failed to execute 'delByEntryIdStepId' on 'GenWflCelCollEntryLock'.";


         resUpd =
              ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_DELBYENTRYIDSTEPID, aiParams, asParams, aoParams, error);


         return resUpd;
     }


    /**
     * Binds the same parameters in the same order as getByEntryStep and returns the deleted-row
     * count.
     */
    public static int delByEntryStep(AustinContext ctx ,int cmpId ,int containerId ,String containerType ,int entryId ,int stepPathId ) throws AustinException
     {
         int[] aiParams = new int[] { cmpId, containerId, entryId, stepPathId};
         String[] asParams = new String[] { containerType};
         Object[] aoParams = null;

         int resUpd = 0;


         String error = "Failed to execute 'delByEntryStep' on 'GenWflCelCollEntryLock'.";


         resUpd =
              ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CEL_COLL_ENTRY_LOCK_DELBYENTRYSTEP, aiParams, asParams, aoParams, error);


         return resUpd;
     }


// Default values for 'CMP_ID' in 'GenWflCelCollEntryLock:: GenWflCelCollEntryLockTable'
    public static int CMP_ID_DEFAULT_VALUE = -1; 
// Default values for 'ID' in 'GenWflCelCollEntryLock:: GenWflCelCollEntryLockTable'
    public static int ID_DEFAULT_VALUE = -1; 
// Default values for 'USER_ID' in 'GenWflCelCollEntryLock:: GenWflCelCollEntryLockTable'
    public static int USER_ID_DEFAULT_VALUE = -1; public static Date TIME_ACQUIRED_DEFAULT_VALUE = null; public static Date TIME_OF_EXPIRY_DEFAULT_VALUE = null; 
// Default values for 'CONTAINER_ID' in 'GenWflCelCollEntryLock:: GenWflCelCollEntryLockTable'
    public static int CONTAINER_ID_DEFAULT_VALUE = -1; 
// Default values for 'CONTAINER_TYPE' in 'GenWflCelCollEntryLock:: GenWflCelCollEntryLockTable'
    public static String CONTAINER_TYPE_DEFAULT_VALUE = ""; 
// Default values for 'ENTRY_ID' in 'GenWflCelCollEntryLock:: GenWflCelCollEntryLockTable'
    public static int ENTRY_ID_DEFAULT_VALUE = -1; 
// Default values for 'STEP_PATH_ID' in 'GenWflCelCollEntryLock:: GenWflCelCollEntryLockTable'
    public static int STEP_PATH_ID_DEFAULT_VALUE = -1; }
