/*
 * Maps rows of the tque_mqu_queue table to GenQueMquQueue objects and back. A static block fills
 * shared maps with the table's columns, key constraints and DDL text, which the IGenDBTable
 * getters return. Reads run named queries from QueryXML and turn the result sets into arrays
 * through process and processRecord, using the one shared instance from inst(). Writes pass
 * separate int and String parameter arrays to named updates. New queue ids come from getSequence,
 * which reserves blocks of values from the database and hands them out one at a time under a
 * class-wide lock.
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
 * Besides the array template held by each instance, all table metadata and sequence counters are
 * static, so every caller in the JVM shares them.
 */
public class GenQueMquQueueTable implements IRsProcessor, IGenDBTable {
    /**
     * The class object is looked up by name once and cached in genQueMquQueueTableClass before the
     * logger is named after it.
     */
    private static Logger logger = Logger.getLogger((GenQueMquQueueTable.genQueMquQueueTableClass == null
                                                   ? (GenQueMquQueueTable.genQueMquQueueTableClass = loadClass("com.ibm.ccd.common.gendb.GenQueMquQueueTable"))
                                                   : GenQueMquQueueTable.genQueMquQueueTableClass).getName());
	/**
	 * Maps an index name to the upper-case names of its columns, in key order.
	 */
	public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    /**
     * Maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT entries. getIndexType,
     * isIndexUnique and the index SQL getters read from it.
     */
    public static HashMap indexInfo;

        // local reference to object array type
    private Object[] _arrayTypeObj = GenQueMquQueue.EMPTY_ARRAY;
    /**
     * The shared processor that inst() returns. process reads only _arrayTypeObj, which nothing
     * here reassigns, so this one instance can serve every query.
     */
    static private GenQueMquQueueTable _inst = new GenQueMquQueueTable();

    // Private helper to load class for use in logger.
    static Class genQueMquQueueTableClass;
    static Class loadClass( String name)
    {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an Error, so a failed lookup surfaces
            // while the class is being initialized.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    //----------------------------------------------------------------------------------------------

    // Sequence values are reserved from the database in batches and handed out locally.
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * Holds the last id handed out. It starts equal to m_lastAllocatedValue (-1 each), so the
     * first getSequence call fetches a batch.
     */
    static private int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    /**
     * Holds the highest id in the current reserved batch. When m_currentValue reaches it, the next
     * call goes back to the database.
     */
    static int m_lastAllocatedValue = -1;
    static final int SEQUENCE_INCREMENT = 1;
    //----------------------------------------------------------------------------------------------

    ////////////////////////////////////////////////////////////////////////////////////////////////


	static {
       indexes = new HashMap();
       indexList = new ArrayList();
       tableColumns = new ArrayList();
       tableInfo = new HashMap();
       indexInfo = new HashMap();

       // define the index for each index on this table.

       // Define info for primary key MQU_0_PK
       {
          HashMap indexStructure = new HashMap();
          indexStructure.put("TYPE", "PRIMARY_KEY");
          indexStructure.put("DROP_STMT", "alter table tque_mqu_queue drop " + "\n     constraint mqu_0_pk;");
          indexStructure.put("CREATE_STMT", "alter table tque_mqu_queue add " + "\n     constraint mqu_0_pk" + "\n         primary key (mqu_queue_id);");
          indexInfo.put("MQU_0_PK", indexStructure);
       }
       // Define info for unique key MQU_1_UK
       {
          HashMap indexStructure = new HashMap();
          indexStructure.put("TYPE", "UNIQUE_KEY");
          indexStructure.put("DROP_STMT", "alter table tque_mqu_queue drop " + "\n     constraint mqu_1_uk;");
          indexStructure.put("CREATE_STMT", "alter table tque_mqu_queue add " + "\n     constraint mqu_1_uk" + "\n         unique (mqu_name, mqu_cmp_id);");
          indexInfo.put("MQU_1_UK", indexStructure);
       }

       // define the columns for the table
       {
          HashMap columnInfo = new HashMap();
          columnInfo.put("NAME", "mqu_queue_id");
          columnInfo.put("TYPE", "number");
          columnInfo.put("LENGTH", "9, 0");
          tableColumns.add(columnInfo);
       }
       {
          HashMap columnInfo = new HashMap();
          columnInfo.put("NAME", "mqu_cmp_id");
          columnInfo.put("TYPE", "number");
          columnInfo.put("LENGTH", "9, 0");
          tableColumns.add(columnInfo);
       }
       {
          HashMap columnInfo = new HashMap();
          columnInfo.put("NAME", "mqu_name");
          columnInfo.put("TYPE", "varchar2");
          columnInfo.put("LENGTH", "100");
          tableColumns.add(columnInfo);
       }
       {
          HashMap columnInfo = new HashMap();
          columnInfo.put("NAME", "mqu_desc");
          columnInfo.put("TYPE", "varchar2");
          columnInfo.put("LENGTH", "2000");
          tableColumns.add(columnInfo);
       }
       {
          HashMap columnInfo = new HashMap();
          columnInfo.put("NAME", "mqu_protocol");
          columnInfo.put("TYPE", "varchar2");
          columnInfo.put("LENGTH", "50");
          tableColumns.add(columnInfo);
       }
       {
          HashMap columnInfo = new HashMap();
          columnInfo.put("NAME", "mqu_sync_script_path");
          columnInfo.put("TYPE", "varchar2");
          columnInfo.put("LENGTH", "2000");
          tableColumns.add(columnInfo);
       }

       // define SQL statements for this table.
       tableInfo.put("DROP_STMT", "\n drop table tque_mqu_queue cascade constraints;");
       // The {0} after the closing parenthesis is not filled in here, and getCreateSql returns the
       // text unchanged. Its columns and constraints match the tableColumns and indexInfo entries
       // above.
       tableInfo.put("CREATE_STMT", "\n create table tque_mqu_queue" + "\n ( " + "\n     mqu_queue_id                  number(9, 0) not null," + "\n     mqu_cmp_id                    number(9, 0) not null," + "\n     mqu_name                      varchar2(100) not null," + "\n     mqu_desc                      varchar2(2000)," + "\n     mqu_protocol                  varchar2(50)," + "\n     mqu_sync_script_path          varchar2(2000)," + "\n     constraint mqu_0_pk" + "\n         primary key (mqu_queue_id)," + "\n     constraint mqu_1_uk" + "\n         unique (mqu_name, mqu_cmp_id)" + "\n ) {0};" + "\n " + "\n ");
       tableInfo.put("SYNONYM_STMT", "\n drop synonym mqu;" + "\n create synonym mqu for tque_mqu_queue;" + "\n " + "\n ");

       // define the indexes for the table
       {
          ArrayList indexColumns = new ArrayList();
          indexColumns.add("MQU_QUEUE_ID");
          indexes.put("MQU_0_PK", indexColumns);
          // indexList keeps insertion order, with MQU_0_PK first and MQU_1_UK second. The maps
          // give no order.
          indexList.add("MQU_0_PK");
       }
       {
          ArrayList indexColumns = new ArrayList();
          indexColumns.add("MQU_NAME");
          indexColumns.add("MQU_CMP_ID");
          indexes.put("MQU_1_UK", indexColumns);
          indexList.add("MQU_1_UK");
       }
    }


    public String getTableName() { return "tque_mqu_queue"; }
    /**
     * Returns the shared static list itself, so any change a caller makes is seen by every other
     * user of the class.
     */
    public ArrayList getColumns() { return tableColumns; }
    public HashMap getIndexes() { return indexes; }
    public ArrayList getIndexList() { return indexList; }

    /**
     * Returns null for a name that has no entry in indexInfo.
     */
    public String getIndexType(String indexName) {
       HashMap indexStructure = (HashMap) indexInfo.get(indexName);
       if (null != indexStructure) {
          return (String) indexStructure.get("TYPE");
       }
       return null;
    }
    /**
     * For example, MQU_1_UK has type UNIQUE_KEY and gives true. MQU_0_PK has type PRIMARY_KEY and
     * gives false. An unknown name yields a null type and gives false.
     */
    public boolean isIndexUnique(String indexName) {
       String type = getIndexType(indexName);
       return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }
    /**
     * Reads the same map as getIndexes, so an unknown index name gives null.
     */
    public ArrayList getIndexColumns(String indexName) {
       return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() { if (null != tableInfo) return (String) tableInfo.get("DROP_STMT"); return null; }
    public String getCreateSql() { if (null != tableInfo) return (String) tableInfo.get("CREATE_STMT"); return null; }
    public String getSynonymSql() { if (null != tableInfo) return (String) tableInfo.get("SYNONYM_STMT"); return null; }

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



     ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the shared result set processor for this table.
    **/
    public static IRsProcessor inst()
    {
        return _inst;
    }



    /**
     * Implementation of the IRsProcessor interface for this object.
    **/
    public Object process( AustinContext ctx,
                           ResultSet rs )
        throws AustinException, SQLException
    {
            //
            // Set up a temp list to get each record
            //
        ArrayList results = new ArrayList();
        int count = 0;
        // The perf-log iteration opens before the first row is read and closes after the array is
        // built, so it covers the whole read.
        ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
        while ( rs.next() ) {
            ++count;
            Object o = processRecord( ctx, rs );
                //
                // Only return non-null values.
                //
            if ( o != null ) {
                results.add( o );
            }
        }
            //
            // Translate the collection to an array and return.
            //
        Object res = results.toArray( _arrayTypeObj );
        ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
        return res;
    }



    /**
     * Process each record of this object type returned from the query.
     * This API, is available to those situations where query results contain this record, but
     * they also have many other columns. Those other additional columns are processed by other
     * processors which should know what to do with the extra information outside of this object.
    **/
    static public GenQueMquQueue processRecord( AustinContext ctx, ResultSet rs )
        throws AustinException, SQLException
    {
            //
            // Set the values for this record
            //
        int intVal; String strVal;
        // Columns are read by position, so the query must select queue id, company id, name,
        // description, protocol and script path in that order. getInt returns 0 for SQL NULL, and
        // wasNull tells the two apart: a NULL company id becomes CMP_ID_DEFAULT_VALUE (-1), while
        // a stored 0 stays 0. A NULL text column becomes an empty string.
        GenQueMquQueue rowValue = new GenQueMquQueue(
            (intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? QUEUE_ID_DEFAULT_VALUE : intVal : intVal ,
            (intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal : intVal ,
            (strVal = rs.getString(3)) == null ? NAME_DEFAULT_VALUE : strVal ,
            (strVal = rs.getString(4)) == null ? DESC_DEFAULT_VALUE : strVal ,
            (strVal = rs.getString(5)) == null ? PROTOCOL_DEFAULT_VALUE : strVal ,
            (strVal = rs.getString(6)) == null ? SYNC_SCRIPT_PATH_DEFAULT_VALUE : strVal 
           );
        return rowValue;
    }


    /**
     * Runs the given SQL text as it is, and its columns must follow the order that processRecord
     * reads.
     */
    public static GenQueMquQueue[] execDynQuery( AustinContext ctx, String query ) throws AustinException
    {
        return (GenQueMquQueue[])
            ctx.getDBContext().newQuery( query ).execute( inst() );
    }


    public static int insert( AustinContext ctx, GenQueMquQueue value ) throws AustinException
    {
        String error = "Failed to insert 'GenQueMquQueue' object.";
        // The id held in value is ignored and a fresh one comes from getSequence. The new id is
        // not written back to value or returned, because the method returns the update count. If
        // the insert fails, that id stays used up.
        int[] aiParams = { getSequence( ctx ) , value.getCmpId()  };
        String[] asParams = { value.getName() , value.getDesc() , value.getProtocol() , value.getSyncScriptPath()  };
        Object[] aoParams = null;
        int resUpd = 0;
        // The position of each value in aiParams and asParams must match what the named statement
        // expects.
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_QUE_MQU_QUEUE_INSERT,
            aiParams,
            asParams,
            aoParams,
            error
            );

        // A zero row count becomes an AustinException carrying the same message that was passed to
        // executeUpdate.
        if ( resUpd == 0 )
        {
            throw new AustinException( error );
        }
        return resUpd;
    }

    public static int insertAll( AustinContext ctx, GenQueMquQueue value ) throws AustinException
    {
        String error = "Failed to insert 'GenQueMquQueue' object using insertAll().";
        // Unlike insert, this stores the caller's queue id as given. Because of the primary key,
        // that id must not match an id already stored or one that getSequence hands out.
        int[] aiParams = { value.getQueueId() , value.getCmpId()  };
        String[] asParams = { value.getName() , value.getDesc() , value.getProtocol() , value.getSyncScriptPath()  };
        Object[] aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_QUE_MQU_QUEUE_INSERTALL,
            aiParams,
            asParams,
            aoParams,
            error
            );

        if ( resUpd == 0 )
        {
            throw new AustinException( error );
        }
        return resUpd;
    }

    /**
     * Synchronized on the class, so concurrent callers in one JVM never receive the same value,
     * and the batch fetch runs under the same lock. Example: the database returns 100 and the
     * batch size is 20. This call returns 101, later calls return 102 through 120, and the call
     * after 120 fetches a new batch.
     */
    public static synchronized int getSequence( AustinContext ctx )
    {

        // Equality, not a greater-than test, ends a batch. With a batch size of 1 the two counters
        // are equal right after each fetch, so every call goes to the database.
        if(m_currentValue == m_lastAllocatedValue)
        {
            return getNextBatchFromDB(ctx);
        }
        m_currentValue += SEQUENCE_INCREMENT;
        return m_currentValue;
    }

    // Reserves the next batch of sequence values from the database.
    private static int getNextBatchFromDB(AustinContext ctx)
    {
        final String error = "Failed to get sequence for 'GenCtgItmItem'";
        try{
            // The query binds no parameters. Its single int result is taken as the last value
            // reserved before this batch, and the batch starts one above it.
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QUE_MQU_QUEUE_GETSEQUENCE, null, null);
            q.setErrMsg(error);
            int[] res = (int[])q.execute(Int1DProcessor.inst());
            // Any other result length throws, and the catch below wraps that exception again. The
            // counters stay unchanged, so the next call tries the database again.
            if (res.length == 1)
            {
                int previousLastAllocatedValue = res[0];

                // compute the next batch's values...
                m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
                // The last value is the first value plus (batch size - 1) * increment, so the
                // batch holds exactly batch-size values, counting the one returned now.
                m_lastAllocatedValue = m_currentValue + ((UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT);

                return m_currentValue;  
            } else {
                throw new AustinException(error);
            }
        }catch(Exception ae){
            // Every failure, including an AustinException thrown above, is rethrown as a new
            // AustinException with the cause attached. No throws clause is needed, so
            // AustinException is unchecked.
            throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
        }
    }

    public static GenQueMquQueue getQueueById(AustinContext ctx, int queueId ) throws AustinException
    {
        int[] aiParams = { queueId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getQueueById' on 'GenQueMquQueue'.";        
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_QUE_MQU_QUEUE_GETQUEUEBYID,
            aiParams,
            asParams,
            aoParams
            );
        q.setErrMsg( error );
        // Zero rows give null, one row gives that record, and more than one row throws.
        GenQueMquQueue[] res = (GenQueMquQueue[]) q.execute( inst() );
        if ( res.length > 1 )
        {
            throw new AustinException("Too many values returned by GenQueMquQueue.getQueueById(...).");
        }
        else if ( res.length == 1 )
        {
            return res[0];
        }
        return null;
    }

    public static GenQueMquQueue getByName(AustinContext ctx, String name ) throws AustinException
    {
        int[] aiParams = null;
        // Only the name is bound. The unique key MQU_1_UK covers the name together with the
        // company, so if the query matches on the name alone, a name used by two companies returns
        // two rows and the exception below.
        String[] asParams = { name };
        Object[] aoParams = null;
        String error = "Failed to execute 'getByName' on 'GenQueMquQueue'.";        
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_QUE_MQU_QUEUE_GETBYNAME,
            aiParams,
            asParams,
            aoParams
            );
        q.setErrMsg( error );
        GenQueMquQueue[] res = (GenQueMquQueue[]) q.execute( inst() );
        if ( res.length > 1 )
        {
            throw new AustinException("Too many values returned by GenQueMquQueue.getByName(...).");
        }
        else if ( res.length == 1 )
        {
            return res[0];
        }
        return null;
    }

    /**
     * Binds the company id and the name, the two columns of MQU_1_UK. More than one row still
     * throws.
     */
    public static GenQueMquQueue getQueueByName(AustinContext ctx, int cmpId, String name ) throws AustinException
    {
        int[] aiParams = { cmpId };
        String[] asParams = { name };
        Object[] aoParams = null;
        String error = "Failed to execute 'getQueueByName' on 'GenQueMquQueue'.";        
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_QUE_MQU_QUEUE_GETQUEUEBYNAME,
            aiParams,
            asParams,
            aoParams
            );
        q.setErrMsg( error );
        GenQueMquQueue[] res = (GenQueMquQueue[]) q.execute( inst() );
        if ( res.length > 1 )
        {
            throw new AustinException("Too many values returned by GenQueMquQueue.getQueueByName(...).");
        }
        else if ( res.length == 1 )
        {
            return res[0];
        }
        return null;
    }

    public static GenQueMquQueue[] getByCompany(AustinContext ctx, int cmpId ) throws AustinException
    {
        int[] aiParams = { cmpId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCompany' on 'GenQueMquQueue'.";        
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_QUE_MQU_QUEUE_GETBYCOMPANY,
            aiParams,
            asParams,
            aoParams
            );
        q.setErrMsg( error );
        // Returns the array from process, which is the shared empty template when no rows match.
        GenQueMquQueue[] res = (GenQueMquQueue[]) q.execute( inst() );
        return res;
    }

    public static int updateAllById( AustinContext ctx, GenQueMquQueue value ) throws AustinException
    {
        // Binds only the id and the four text fields, so the company id in value is not passed to
        // the update.
        int[] aiParams = { value.getQueueId()  };
        String[] asParams = { value.getName() , value.getDesc() , value.getProtocol() , value.getSyncScriptPath()  };
        Object[] aoParams = null;
        String error = "Failed to execute 'updateAllById' on 'GenQueMquQueue'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_QUE_MQU_QUEUE_UPDATEALLBYID,
            aiParams,
            asParams,
            aoParams,
            error
            );

        // A zero count, such as for an id with no row, throws instead of returning 0.
        if ( resUpd == 0 )
        {
            throw new AustinException( error );
        }
        return resUpd;
    }

    public static int delByCompanyAndId( AustinContext ctx, int cmpId , int queueId ) throws AustinException
    {
        int[] aiParams = { cmpId , queueId  };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCompanyAndId' on 'GenQueMquQueue'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_QUE_MQU_QUEUE_DELBYCOMPANYANDID,
            aiParams,
            asParams,
            aoParams,
            error
            );

        // Returns the delete count as it is, giving 0 when no row matches, with no exception as
        // the insert and update methods throw.
        return resUpd;
    }

    // Default values used when a column value is null.
    public static int QUEUE_ID_DEFAULT_VALUE = -1;
    /**
     * These defaults are public, non-final statics that processRecord reads for every row.
     * Changing one changes what every later NULL read yields.
     */
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String DESC_DEFAULT_VALUE = "";
    public static String PROTOCOL_DEFAULT_VALUE = "";
    public static String SYNC_SCRIPT_PATH_DEFAULT_VALUE = "";
}
