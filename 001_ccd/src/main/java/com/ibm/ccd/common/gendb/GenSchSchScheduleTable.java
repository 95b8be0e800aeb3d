/*
 * Maps rows of the tsch_sch_schedule table to GenSchSchSchedule objects and back, and describes
 * the table's DDL and indexes. A static initializer fills five shared collections with column
 * descriptions, the drop, create and synonym statements, and per-index type, SQL and column lists.
 * The IGenDBTable getters read those collections. Each query method builds an IQuery from a
 * QueryXML name and runs it with the singleton instance as its IRsProcessor, so every row passes
 * through process and processRecord into a typed array. insert draws new ids from a synchronized
 * in-memory counter that fetches a fresh block of values from the database whenever the current
 * block is used up.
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
 * Acts both as the table descriptor behind the IGenDBTable getters and as the row processor for
 * every query method below. All metadata lives in static fields, so every instance and every
 * caller sees the same collections.
 */
public class GenSchSchScheduleTable implements IRsProcessor, IGenDBTable
{

    private static Logger logger = Logger.getLogger ( GenSchSchScheduleTable.class.getName() );


    //
    // common stuff for all tables ...
    //

    public String getTableName ()
    {
        // The create, drop, index and synonym statements below spell this table name inside their
        // own text, so a rename has to touch those strings as well.
        return "tsch_sch_schedule";
    }

    public ArrayList getColumns()
    {
        // Returns the shared static list itself, not a copy, so a caller that modifies it changes
        // it for everyone. It holds one map per column with NAME, TYPE and LENGTH keys, in the
        // order the table is created and in which processRecord reads positions 1 to 9.
        return tableColumns;
    }

    public HashMap getIndexes()
    {
        // Maps each index name to its list of uppercase column names. Besides the two secondary
        // indexes it also holds the primary key SCH_0_PK.
        return indexes;
    }

    public ArrayList getIndexList()
    {
        // The names come in insertion order: ISCH_SCH_0, ISCH_SCH_1, then SCH_0_PK.
        return indexList;
    }
    public String getIndexType( String indexName )
    {
         // indexInfo is keyed by uppercase names such as ISCH_SCH_0, and HashMap keys are
         // case-sensitive. A lowercase or unknown name therefore finds nothing and yields null.
         HashMap indexStructure = (HashMap)indexInfo.get( indexName );
         if( null != indexStructure )
         {
             return (String)indexStructure.get( "TYPE" );
         }
         return null;
    }

    public boolean isIndexUnique( String indexName )
    {
         String type = getIndexType( indexName );
         // Only the two strings UNIQUE_INDEX and UNIQUE_KEY count as unique. Because the constant
         // is the receiver of equals, a null type from an unknown index name gives false instead
         // of throwing.
         return "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type );
     }

    public ArrayList getIndexColumns( String indexName )
    {
       // Gives null for a name that is absent from indexes. Otherwise it returns the shared column
       // list, not a copy.
       return (ArrayList)getIndexes().get( indexName );
    }

    public String getDropSql()
    {
        // tableInfo is created in the static initializer, so this null check only comes into play
        // if the public static field is later reassigned.
        if( null != tableInfo )
        {
            return (String)tableInfo.get( "DROP_STMT" );
        }
        return null;
    }

    public String getCreateSql()
    {
        if( null != tableInfo )
        {
            // The returned text still holds a literal {0} after the closing parenthesis, left for
            // the caller to substitute. The primary key constraint is declared inside this same
            // statement.
            return (String)tableInfo.get( "CREATE_STMT" );
        }
        return null;

    }

    public String getSynonymSql()
    {
        if( null != tableInfo )
        {
            // The synonym text holds two statements: a drop of the synonym sch, then its creation,
            // separated by a newline.
            return (String)tableInfo.get( "SYNONYM_STMT" );
        }
        return null;
    }

    public String getIndexDropSql( String indexName )
    {
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if( null != indexStructure )
        {
            // This is keyed the same way as getIndexType. For SCH_0_PK the text is an alter table
            // that drops the constraint; for the two secondary indexes it is a drop index.
            return (String)indexStructure.get( "DROP_STMT" );
        }
        return null;
    }

    public String getIndexCreateSql( String indexName )
    {
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if( null != indexStructure )
        {
            // The two secondary index statements end with the same {0} placeholder as the table
            // statement. For SCH_0_PK the text is an alter table add constraint instead.
            return (String)indexStructure.get( "CREATE_STMT" );
        }
        return null;
    }




    //
    // IRsProcessor implementation
    //
    private Object[] _arrayTypeObj = GenSchSchSchedule.EMPTY_ARRAY;
    /**
     * This single instance is handed out by inst() to every query method. Its only field is
     * _arrayTypeObj, and process keeps its results in local variables, so calls share no per-call
     * state.
     */
    private static GenSchSchScheduleTable _inst = new GenSchSchScheduleTable();
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Turns every row of the result set into a GenSchSchSchedule through processRecord and skips
     * any null result. The rows come back as an array, and an empty result set yields an empty
     * array rather than null.
     */
    public Object process( AustinContext ctx, ResultSet rs )
    throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;

        // One perf-log iteration brackets the whole read. It starts before the first next() and
        // ends only after the array has been built.
        ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
        while ( rs.next() )
        {
            i++;
            Object o = processRecord( ctx, rs );
            if ( o != null ) results.add( o );
        }

        // Passing _arrayTypeObj makes toArray allocate a new array of that array's runtime type.
        // This is what lets the query methods cast the result to GenSchSchSchedule[].
        Object res = results.toArray( _arrayTypeObj );
        ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
        return res;
    }

    /**
     * Builds one GenSchSchSchedule from the current row, reading columns by position 1 to 9 in the
     * order of tableColumns. SQL NULLs are replaced by the *_DEFAULT_VALUE constants at the end of
     * the class.
     */
    public static GenSchSchSchedule processRecord( AustinContext ctx, ResultSet rs )
                                    throws AustinException, SQLException
    {
        // each column is read exactly once
        int intVal;
        String strVal;
        GenSchSchSchedule rowValue = null;
          // getInt returns 0 for a NULL, so wasNull is consulted only when the value is 0: a
          // stored 0 stays 0, while a NULL job id becomes JOB_ID_DEFAULT_VALUE, -1. Arguments are
          // evaluated left to right, so reusing intVal and strVal works, and each wasNull refers
          // to the getInt just before it. Date columns are read as strings and converted by
          // dateFromDB, with NULL giving null. For sch_enabled only the first character is kept,
          // so "Y" becomes 'Y' and NULL becomes (char)0.
          rowValue = new GenSchSchSchedule(
                                                 ( intVal = rs.getInt( 1 ) ) == 0 ? (rs.wasNull() ? /*DEFAULT*/ SCHEDULE_ID_DEFAULT_VALUE : intVal) : intVal,
                                                  ( strVal = rs.getString( 2 ) ) == null ? /*DEFAULT*/ NEXT_RUNNING_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB( strVal + "" ),
                                                  ( strVal = rs.getString( 3 ) ) == null ? /*DEFAULT*/ DESCRIPTION_DEFAULT_VALUE : strVal,
                                                  ( strVal = rs.getString( 4 ) ) == null ? /*DEFAULT*/ SCH_TYPE_DEFAULT_VALUE : strVal,
                                                 ( intVal = rs.getInt( 5 ) ) == 0 ? (rs.wasNull() ? /*DEFAULT*/ JOB_ID_DEFAULT_VALUE : intVal) : intVal,
                                                  ( strVal = rs.getString( 6 ) ) == null ? /*DEFAULT*/ TIME_INFO_DEFAULT_VALUE : ctx.getDateContext().dateFromDB( strVal + "" ),
                                                 ( intVal = rs.getInt( 7 ) ) == 0 ? (rs.wasNull() ? /*DEFAULT*/ COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
                                                 ( intVal = rs.getInt( 8 ) ) == 0 ? (rs.wasNull() ? /*DEFAULT*/ USER_ID_DEFAULT_VALUE : intVal) : intVal,
                                                  ( strVal = rs.getString( 9 ) ) == null ? /*DEFAULT*/ ENABLED_DEFAULT_VALUE : strVal.charAt(0)

                                      );
        return rowValue;
    }


    //
    // table specific stuff:
    //
    public static HashMap indexes;
    /**
     * These collections are public, static and mutable. They are filled once in the static
     * initializer, and three of the getters return them directly.
     */
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    /**
     * tableInfo holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts. indexInfo maps an
     * uppercase index name to its own map with TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap tableInfo;
    public static HashMap indexInfo;

    /**
     * Both counters start at this value so they are equal on the first getSequence call, which
     * forces the first block to be fetched from the database.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * The last id handed out. It changes only inside the synchronized getSequence or in
     * getNextBatchFromDB, which only getSequence calls.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    /**
     * The last id in the current block. When m_currentValue reaches it, the next getSequence call
     * fetches a new block.
     */
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    /**
     * The step between consecutive ids. It is used both when advancing the counter and when
     * computing the end of a block.
     */
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * Fills the metadata in a fixed order: primary key DDL, the nine column descriptions, the
     * table statements, the two secondary indexes, and finally the primary key's column list. That
     * last step puts SCH_0_PK at the end of indexList.
     */
    static
    {


        indexes     = new HashMap();
        indexList   = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        // GATHER INDEX INFO...
        HashMap indexStructure  = new HashMap();
          // The primary key's structure goes into indexInfo here, but its column list reaches
          // indexes and indexList only at the very end of this block.
          indexStructure.put( "TYPE", "PRIMARY_KEY" );  // note: will be included in table creation script

          indexStructure.put( "DROP_STMT",
                           "alter table tsch_sch_schedule drop \n" +
                           "     constraint sch_0_pk;" );


          indexStructure.put( "CREATE_STMT",
                               "alter table tsch_sch_schedule add \n" +
                               "     constraint sch_0_pk\n"+
                               "         primary key (sch_schedule_id);");

          indexInfo.put( "SCH_0_PK", indexStructure );
          // GATHERING COLUMN INFO
        HashMap info = new HashMap();
          info.put( "NAME", "sch_schedule_id");
          info.put( "TYPE", "number");
          // An empty LENGTH means the type carries no length. Only sch_description has one, 1000.
          info.put( "LENGTH", "");

        tableColumns.add( info );
          info = new HashMap();
          info.put( "NAME", "sch_next_running_time");
          info.put( "TYPE", "date");
          info.put( "LENGTH", "");

        tableColumns.add( info );
          info = new HashMap();
          info.put( "NAME", "sch_description");
          info.put( "TYPE", "varchar2");
          info.put( "LENGTH", "1000");

        tableColumns.add( info );
          info = new HashMap();
          info.put( "NAME", "sch_sch_type");
          info.put( "TYPE", "char");
          info.put( "LENGTH", "");

        tableColumns.add( info );
          info = new HashMap();
          info.put( "NAME", "sch_job_id");
          info.put( "TYPE", "number");
          info.put( "LENGTH", "");

        tableColumns.add( info );
          info = new HashMap();
          info.put( "NAME", "sch_time_info");
          info.put( "TYPE", "date");
          info.put( "LENGTH", "");

        tableColumns.add( info );
          info = new HashMap();
          info.put( "NAME", "sch_company_id");
          info.put( "TYPE", "number");
          info.put( "LENGTH", "");

        tableColumns.add( info );
          info = new HashMap();
          info.put( "NAME", "sch_user_id");
          info.put( "TYPE", "number");
          info.put( "LENGTH", "");

        tableColumns.add( info );
          info = new HashMap();
          info.put( "NAME", "sch_enabled");
          info.put( "TYPE", "char");
          info.put( "LENGTH", "");

        tableColumns.add( info );
          // TABLE CREATION
          tableInfo.put( "DROP_STMT", "\n" +
                        " drop table tsch_sch_schedule cascade constraints;");
          // The nine columns appear in the same order as in tableColumns, and only sch_schedule_id
          // is declared not null.
          tableInfo.put( "CREATE_STMT", "\n" +
                        " create table tsch_sch_schedule\n" +
                        " ( \n" +
                        "     sch_schedule_id               number not null,\n" +
                        "     sch_next_running_time         date,\n" +
                        "     sch_description               varchar2(1000),\n" +
                        "     sch_sch_type                  char,\n" +
                        "     sch_job_id                    number,\n" +
                        "     sch_time_info                 date,\n" +
                        "     sch_company_id                number,\n" +
                        "     sch_user_id                   number,\n" +
                        "     sch_enabled                   char,\n" +
                        "     constraint sch_0_pk\n" +
                        "         primary key (sch_schedule_id)\n" +
                        " ) {0};\n" +
                        " \n" +
                        " ");
          tableInfo.put( "SYNONYM_STMT", "\n" +
                       " drop synonym sch;\n" +
                       " create synonym sch for tsch_sch_schedule;\n"+
                       " \n" +
                       " "
                        );
          // indexColumns and indexStructure are replaced by new objects for each index, for the
          // same reason as info, so each map entry keeps its own list and structure.
          ArrayList indexColumns = new ArrayList();
          //INDEX SPECIFIC STUFF:::
          indexStructure  = new HashMap();

          indexColumns.add( "SCH_JOB_ID");
          // Column names are stored in uppercase although the SQL text uses lowercase.
          // getIndexColumns returns these uppercase names.
          indexes.put( "ISCH_SCH_0", indexColumns );
          indexList.add( "ISCH_SCH_0" );
          indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );

          indexStructure.put( "DROP_STMT",
                           "drop index isch_sch_0;" );


          indexStructure.put( "CREATE_STMT",
                               "create index isch_sch_0 on tsch_sch_schedule (\n"+
                               "         sch_job_id\n"+
                               " )\n"+
                               " {0};" );

          indexInfo.put( "ISCH_SCH_0", indexStructure );
          //INDEX SPECIFIC STUFF:::
          indexStructure  = new HashMap();

          indexColumns = new ArrayList();

          // Order matters for this composite index: sch_next_running_time leads, then sch_enabled,
          // matching the column order in its create statement.
          indexColumns.add( "SCH_NEXT_RUNNING_TIME");
          indexColumns.add( "SCH_ENABLED");
          indexes.put( "ISCH_SCH_1", indexColumns );
          indexList.add( "ISCH_SCH_1" );
          indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );

          indexStructure.put( "DROP_STMT",
                           "drop index isch_sch_1;" );


          indexStructure.put( "CREATE_STMT",
                               "create index isch_sch_1 on tsch_sch_schedule (\n"+
                               "         sch_next_running_time,\n"+
                               "         sch_enabled\n"+
                               " )\n"+
                               " {0};" );

          indexInfo.put( "ISCH_SCH_1", indexStructure );
          //INDEX SPECIFIC STUFF:::
          indexColumns = new ArrayList();

          // The primary key gets a column list here but no new indexStructure. Its type and SQL
          // were put into indexInfo at the start of the block.
          indexColumns.add( "SCH_SCHEDULE_ID");
          indexes.put( "SCH_0_PK", indexColumns );
          indexList.add( "SCH_0_PK" );
    }








    /**
     * Runs caller-supplied SQL text with no bound parameters through the same row processor. The
     * query must therefore return the nine columns in the positions processRecord reads.
     */
    public static GenSchSchSchedule[] execDynQuery( AustinContext ctx, String query )
                                                  throws AustinException
    {
        return (GenSchSchSchedule[])ctx.getDBContext().newQuery(query).execute( inst() );
    }



////////////////////////////////////////////////////////////////////////////////////////////////////
// --------- MASTER SEQUENCE ------------- MASTER SEQUENCE ------------- MASTER SEQUENCE ---------//
////////////////////////////////////////////////////////////////////////////////////////////////////


    /**************************************************************************************
     *
     * Inserts the object into the DB, taking the SCHEDULE_ID from the sequence
     *
     * @param ctx austin context
     * @param argVal GenSchSchSchedule object to insert
     * @exception AustinException
     *************************************************************************************/
    public static int insert( AustinContext ctx, GenSchSchSchedule argVal )
                                                  throws AustinException
    {
        // The id comes from getSequence, not from argVal's schedule id. It is neither written back
        // into argVal nor returned, because the return value is the affected row count.
        GenSchSchSchedule value = argVal;
        String error = "Failed to insert 'GenSchSchSchedule' object.";

        // Integer and string parameters travel in separate arrays, and their positions must match
        // what the GEN_SCH_SCH_SCHEDULE_INSERT query expects. Since getSequence runs while this
        // array is built, a database block fetch can happen here.
        int[] aiParams =   {
                                                           getSequence( ctx ) ,
                                value.getJobId(),
                                value.getCompanyId(),
                                value.getUserId()
                             };
        // Dates are formatted for the database by the date context. The enabled char becomes a
        // one-character string, so the default (char)0 is sent as a string holding that single
        // character.
        String[] asParams = {
                                        ctx.getDateContext().formatJava4DBDateTime( value.getNextRunningTime() ) ,
                                        value.getDescription() ,
                                        value.getSchType() ,
                                        ctx.getDateContext().formatJava4DBDateTime( value.getTimeInfo() ) ,
                                        String.valueOf( value.getEnabled())
                            };
        Object[] aoParams = null;

        int resUpd = 0;
        { // now insert it
            resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SCH_SCH_SCHEDULE_INSERT, aiParams, asParams, aoParams, error );
            // A zero row count is treated as failure and raised with the same message that was
            // given to executeUpdate.
            if( resUpd == 0 )
                throw new AustinException( error );
        }
        return resUpd;
    }





    /**************************************************************************************
     *
     * Inserts the object into the DB, including SCHEDULE_ID column
     *
     * @param ctx austin context
     * @param argVal GenSchSchSchedule object to insert
     * @exception AustinException
     *************************************************************************************/

    public static int insertAll( AustinContext ctx, GenSchSchSchedule argVal )
                                                  throws AustinException
    {


        String error = "Failed to insert 'GenSchSchSchedule' object using insertAll().";
        GenSchSchSchedule value = argVal;

        // Unlike insert, the id is taken from argVal.getScheduleId(), and the counter behind
        // getSequence is neither consulted nor advanced.
        int[] aiParams =   {
                                value.getScheduleId(),
                                value.getJobId(),
                                value.getCompanyId(),
                                value.getUserId()
                            };
        String[] asParams = {
                                ctx.getDateContext().formatJava4DBDateTime( value.getNextRunningTime() ),
                            value.getDescription(),
                            value.getSchType(),
                            ctx.getDateContext().formatJava4DBDateTime( value.getTimeInfo() ),
                            String.valueOf( value.getEnabled() )
                            };
        Object[] aoParams = null;

        int resUpd = 0;
        { // now insert it
            // Applies the same zero-row check as insert.
            resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SCH_SCH_SCHEDULE_INSERTALL, aiParams, asParams, aoParams, error );
            if( resUpd == 0 )
                throw new AustinException( error );
        }
        return resUpd;
    }



  /*************************************************************************
  *
  * Gets the next sequence value for the 'tsch_sch_schedule' table.
  *
  * This method implements a caching DB sequence access.
  * The size of the sequence batch is taken from UpdateSequenceBatchSize.
  *
  * @param ctx austin context
  * @exception AustinException if generating sequence fails
  *************************************************************************/
  public synchronized static int getSequence( AustinContext ctx )
  {
      // Synchronized on the class, so two threads never receive the same id. Example with a block
      // size of 20 and a database value of 100: the first call finds both counters at -1, fetches,
      // and returns 101. The next nineteen calls return 102 to 120. The call after that finds both
      // counters at 120 and fetches again.
      if ( m_currentValue ==  m_lastAllocatedValue )
      {// use next batch
        return getNextBatchFromDB( ctx );
      }
      // use last returned value++ ...
      m_currentValue +=  SEQUENCE_INCREMENT;
      return m_currentValue;
  }


  /*************************************************************************
   *
   * Queries the DB and gets the last allocated sequence number.
   *
   * Update the current sequence and end-of-current-sequence-block values accordingly.
   *
   * @param ctx austin context
   * @exception AustinException if querying for the sequence fails
   *************************************************************************/
  private static int getNextBatchFromDB( AustinContext ctx )
  {
      int previousLastAllocatedValue = 0;
      final String error = "Failed to get sequence for 'GenCtgItmItem'";
      try
      {
            // The query takes no parameters. Its single integer result is treated as the last
            // value already allocated before the new block.
            IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SCH_SCH_SCHEDULE_GETSEQUENCE, null, null);
            q.setErrMsg( error );
            // Any count other than exactly one is an error. That AustinException, like any other
            // failure in this block, is caught below and rewrapped with the original as its cause.
            int[] res = (int[])q.execute( Int1DProcessor.inst() );
            if( res.length != 1 )
                throw new AustinException( error );

            previousLastAllocatedValue =  res[ 0 ];

            /*** current sequence starts at the next value after the previously allocated one ***/
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;

            /*** last allocated sequence value in previously allocated batch ***/
            m_lastAllocatedValue = m_currentValue +
                                   ( UpdateSequenceBatchSize.getSequenceBatchSize() - 1 ) * SEQUENCE_INCREMENT;

            // With a block size of 1, m_lastAllocatedValue equals m_currentValue right away, so
            // every getSequence call goes back to the database.
            return m_currentValue;
        }
        catch( Exception ae )
        {
            // If the query fails, neither counter has been touched. The next getSequence call
            // therefore finds them still equal and retries the fetch.
            throw new AustinException( "Error!!! Could not get the next sequence value. " + ae.getMessage(), ae );
        }
    }




////////////////////////////////////////////////////////////////////////////////////////////////////
// --------- STANDARD DB FUNCTIONS ------------- STANDARD DB FUNCTIONS ------------- STANDARD ---//
////////////////////////////////////////////////////////////////////////////////////////////////////


    /**************************************************************************************
     *
     * getByJobId() function
     *
     * @param ctx austin context
     * @param jobId job id
     * @returns GenSchSchSchedule[] result of query
     * @exception AustinException
     *************************************************************************************/
    public static GenSchSchSchedule[] getByJobId( AustinContext ctx, int jobId ) throws AustinException
    {
            // sch_job_id is indexed as non-unique, so one job can have many schedule rows. All of
            // them are returned, and the array is empty when none match.
            int[] aiParams = { jobId };
            String[] asParams = null;
            Object[] aoParams = null;
            GenSchSchSchedule[] res = null;
            String error = "Failed to execute 'getByJobId' on 'GenSchSchSchedule'.";
            IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SCH_SCH_SCHEDULE_GETBYJOBID, aiParams, asParams, aoParams );
            q.setErrMsg( error );
            res = (GenSchSchSchedule[])q.execute( inst() );
            return res;

    }



    /**************************************************************************************
     *
     * getById() function
     *
     * @param ctx austin context
     * @param scheduleId schedule id
     * @returns GenSchSchSchedule the matching row, or null if there is none
     * @exception AustinException
     *************************************************************************************/
    public static GenSchSchSchedule getById( AustinContext ctx, int scheduleId ) throws AustinException
    {
            int[] aiParams = { scheduleId };
            String[] asParams = null;
            Object[] aoParams = null;
            GenSchSchSchedule[] res = null;
            String error = "Failed to execute 'getById' on 'GenSchSchSchedule'.";
            IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SCH_SCH_SCHEDULE_GETBYID, aiParams, asParams, aoParams );
            q.setErrMsg( error );
            res = (GenSchSchSchedule[])q.execute( inst() );
            // The id is the primary key, so more than one row is reported as an error. Zero rows
            // yield null rather than an exception.
            if( res.length > 1 )
            {
                throw new AustinException( "Too many values returned by GenSchSchSchedule.getById(...)." );
            }
            else if( res.length == 1 )
            {
                return res[0];
            }
            return null;
    }



    /**************************************************************************************
     *
     * getByScheduleType() function
     *
     * @param ctx austin context
     * @param schType schedule type
     * @param enabled enabled flag
     * @returns GenSchSchSchedule[] result of query
     * @exception AustinException
     *************************************************************************************/
    public static GenSchSchSchedule[] getByScheduleType( AustinContext ctx, String schType, char enabled ) throws AustinException
    {
            int[] aiParams = null;
            // Both filters are bound as strings, with the enabled char turned into a one-character
            // string.
            String[] asParams = { schType , String.valueOf( enabled ) };
            Object[] aoParams = null;
            GenSchSchSchedule[] res = null;
            String error = "Failed to execute 'getByScheduleType' on 'GenSchSchSchedule'.";
            IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SCH_SCH_SCHEDULE_GETBYSCHEDULETYPE, aiParams, asParams, aoParams );
            q.setErrMsg( error );
            res = (GenSchSchSchedule[])q.execute( inst() );
            return res;

    }





    /**************************************************************************************
     *
     * delById() function
     *
     * @param ctx austin context
     * @param scheduleId schedule id
     * @returns int number of deleted rows
     * @exception AustinException
     *************************************************************************************/
    public static int delById( AustinContext ctx, int scheduleId ) throws AustinException
    {
        int[] aiParams = { scheduleId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delById' on 'GenSchSchSchedule'.";
        // Unlike the update methods, a count of zero is returned rather than thrown, so deleting
        // an id that does not exist is not an error here.
        int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SCH_SCH_SCHEDULE_DELBYID, aiParams, asParams, aoParams, error );
        return resUpd;
    }




    /**************************************************************************************
     *
     * update() function
     *
     * @param ctx austin context
     * @param value GenSchSchSchedule to update
     * @returns int number of updated rows
     * @exception AustinException
     *************************************************************************************/
    public static int update( AustinContext ctx, GenSchSchSchedule value ) throws AustinException
    {
            // The schedule id is the only integer parameter. The string parameters carry next
            // running time, description, type, time info and enabled. Job, company and user ids
            // are not passed to this query.
            int[] aiParams = { value.getScheduleId() };
            String[] asParams = {
                                    ctx.getDateContext().formatJava4DBDateTime( value.getNextRunningTime() ),
                                    value.getDescription(),
                                    value.getSchType(),
                                    ctx.getDateContext().formatJava4DBDateTime( value.getTimeInfo() ),
                                    String.valueOf( value.getEnabled() )
                                    };
            Object[] aoParams = null;

            String error = "Failed to execute 'update' on 'GenSchSchSchedule'.";
            //
            // Now update it
            //
            int resUpd = 0;
            resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SCH_SCH_SCHEDULE_UPDATE, aiParams, asParams, aoParams, error );
            // Zero affected rows raises an AustinException carrying the same message that was
            // given to executeUpdate.
            if( resUpd == 0 ) throw new AustinException( error );
        return resUpd;
    }





    /**************************************************************************************
     *
     * updTimeInfo() function
     *
     * @param ctx austin context
     * @param value GenSchSchSchedule to update
     * @returns int number of updated rows
     * @exception AustinException
     *************************************************************************************/
    public static int updTimeInfo( AustinContext ctx, GenSchSchSchedule value ) throws AustinException
    {
            int[] aiParams = { value.getScheduleId() };
            // Passes only the type and the time info, keyed on the schedule id. The other fields
            // of value are not sent.
            String[] asParams = { value.getSchType() , ctx.getDateContext().formatJava4DBDateTime( value.getTimeInfo() ) };
            Object[] aoParams = null;
            String error = "Failed to execute 'updTimeInfo' on 'GenSchSchSchedule'.";
            //
            // Now update it
            //
            int resUpd = 0;
            resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SCH_SCH_SCHEDULE_UPDTIMEINFO, aiParams, asParams, aoParams, error );
            if( resUpd == 0 ) throw new AustinException( error );
        return resUpd;
    }






    /**************************************************************************************
     *
     * updTypeForJobId() function
     *
     * @param ctx austin context
     * @param value GenSchSchSchedule to update
     * @returns int number of updated rows
     * @exception AustinException
     *************************************************************************************/
    public static int updTypeForJobId( AustinContext ctx, GenSchSchSchedule value ) throws AustinException
    {
            // Keyed on the job id rather than the schedule id, so the returned count can exceed
            // one. A count of zero throws.
            int[] aiParams = { value.getJobId() };
            String[] asParams = { value.getSchType() };
            Object[] aoParams = null;
            String error = "Failed to execute 'updTypeForJobId' on 'GenSchSchSchedule'.";
            //
            // Now update it
            //
            int resUpd = 0;
            resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SCH_SCH_SCHEDULE_UPDTYPEFORJOBID, aiParams, asParams, aoParams, error );
            if( resUpd == 0 ) throw new AustinException( error );
        return resUpd;
    }








    /**************************************************************************************
     *
     * updTypeNextRunningTime() function
     *
     * @param ctx austin context
     * @param value GenSchSchSchedule to update
     * @returns int number of updated rows
     * @exception AustinException
     *************************************************************************************/
    public static int updTypeNextRunningTime( AustinContext ctx, GenSchSchSchedule value ) throws AustinException
    {
            int[] aiParams = { value.getScheduleId() };
            // Passes only the next running time and the enabled flag, keyed on the schedule id.
            // The schedule type is not among the parameters.
            String[] asParams = {
                                    ctx.getDateContext().formatJava4DBDateTime( value.getNextRunningTime() ),
                                    String.valueOf( value.getEnabled() )
                                    };
            Object[] aoParams = null;
            String error = "Failed to execute 'updTypeNextRunningTime' on 'GenSchSchSchedule'.";
            //
            // Now update it
            //
            int resUpd = 0;
            resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SCH_SCH_SCHEDULE_UPDTYPENEXTRUNNINGTIME, aiParams, asParams, aoParams, error );
            if( resUpd == 0 ) throw new AustinException( error );
        return resUpd;
    }








    /**************************************************************************************
     *
     * updEnabledDisabledByJobId() function
     *
     * @param ctx austin context
     * @param value GenSchSchSchedule to update
     * @returns int number of updated rows
     * @exception AustinException
     *************************************************************************************/
    public static int updEnabledDisabledByJobId( AustinContext ctx, GenSchSchSchedule value ) throws AustinException
    {
            // The job-level counterpart of updEnabledDisabled: the enabled flag is passed with the
            // job id as key, and a zero count makes the call throw.
            int[] aiParams = {value.getJobId()};
            String[] asParams = {String.valueOf( value.getEnabled() )};
            Object[] aoParams = null;
            String error = "Failed to execute 'updEnabledDisabledByJobId' on 'GenSchSchSchedule'.";
            //
            // Now update it
            //
            int resUpd = 0;
            resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SCH_SCH_SCHEDULE_UPDENABLEDDISABLEDBYJOBID, aiParams, asParams, aoParams, error );
            if( resUpd == 0 ) throw new AustinException( error );
        return resUpd;
    }







    /**************************************************************************************
     *
     * updEnabledDisabled() function
     *
     * @param ctx austin context
     * @param value GenSchSchSchedule to update
     * @returns int number of updated rows
     * @exception AustinException
     *************************************************************************************/
    public static int updEnabledDisabled( AustinContext ctx, GenSchSchSchedule value ) throws AustinException
    {
            // Sends the enabled flag as a one-character string, keyed on the schedule id.
            int[] aiParams = {value.getScheduleId()};
            String[] asParams = {String.valueOf( value.getEnabled() )};
            Object[] aoParams = null;
            String error = "Failed to execute 'updEnabledDisabled' on 'GenSchSchSchedule'.";
            //
            // Now update it
            //
            int resUpd = 0;
            resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SCH_SCH_SCHEDULE_UPDENABLEDDISABLED, aiParams, asParams, aoParams, error );
            if( resUpd == 0 ) throw new AustinException( error );
        return resUpd;
    }







//
//
//
//  DEFAULT VALUES FOR EACH COLUMN....
//

    public static int SCHEDULE_ID_DEFAULT_VALUE = -1;
    /**
     * processRecord substitutes these for SQL NULLs: -1 for ids, null for dates, empty strings for
     * text and (char)0 for the enabled flag. They are not final, so changing one changes how every
     * later row is read.
     */
    public static Date NEXT_RUNNING_TIME_DEFAULT_VALUE = null;
    public static String DESCRIPTION_DEFAULT_VALUE = "";
    public static String SCH_TYPE_DEFAULT_VALUE = "";
    public static int JOB_ID_DEFAULT_VALUE = -1;
    public static Date TIME_INFO_DEFAULT_VALUE = null;
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int USER_ID_DEFAULT_VALUE = -1;
    public static char ENABLED_DEFAULT_VALUE = (char)0;



}
