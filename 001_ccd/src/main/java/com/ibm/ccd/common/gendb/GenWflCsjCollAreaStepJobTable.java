/*
 * Describes the database table twfl_csj_coll_area_step_job and reads and writes its rows as
 * GenWflCsjCollAreaStepJob objects. A static initializer runs once at class load and fills shared
 * static collections with column metadata, DDL text and index definitions. The IGenDBTable getters
 * hand back those same collections. Static query methods bind int and String parameter arrays to
 * named statements from QueryXML and run them through the context's DB layer. Each select passes
 * the singleton from inst() as the result processor, whose process method turns every row into an
 * object through processRecord and returns a typed array.
 */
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
import java.util.Date;
import java.util.HashMap;

public class  GenWflCsjCollAreaStepJobTable implements IRsProcessor, IGenDBTable 
{
    private static Logger
        logger = Logger.getLogger( GenWflCsjCollAreaStepJobTable.class.getName() );

    /**
     * Maps an index name to the list of its upper-case column names; indexList keeps the same
     * names in definition order.
     */
    static public HashMap  indexes = new HashMap();
    static public ArrayList  indexList = new ArrayList();
    /**
     * Holds one map per column with NAME, TYPE and LENGTH keys, in table column order; the static
     * block replaces the list created here.
     */
    static public ArrayList  tableColumns = new ArrayList();
    /**
     * Keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT, which getDropSql, getCreateSql and
     * getSynonymSql read.
     */
    static public HashMap  tableInfo = new HashMap();
    /**
     * Maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT, read by getIndexType,
     * isIndexUnique, getIndexDropSql and getIndexCreateSql.
     */
    static public HashMap  indexInfo = new HashMap();
    static final int  UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int  m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int  SEQUENCE_INCREMENT = 1;
    /**
     * Passed to ArrayList.toArray in process so the returned array takes this array's runtime
     * type, which the casts to GenWflCsjCollAreaStepJob[] in the query methods depend on. When no
     * rows are read the list is empty, so toArray returns this very array and every empty result
     * is the same zero-length instance.
     */
    private Object _arrayTypeObj[] = GenWflCsjCollAreaStepJob.EMPTY_ARRAY;
    /**
     * Created at class load and shared by every query; it keeps no per-call state, since process
     * only reads _arrayTypeObj.
     */
    private static GenWflCsjCollAreaStepJobTable  _inst = new GenWflCsjCollAreaStepJobTable();

    /**
     * These defaults stand in for SQL NULL in processRecord; they are public and not final, so
     * changing one alters how every later read maps NULL in that column.
     */
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static int CA_ID_DEFAULT_VALUE = -1;
    public static int ENTRY_ID_DEFAULT_VALUE = -1;
    public static int STEP_PATH_ID_DEFAULT_VALUE = -1;
    public static int JOB_ID_DEFAULT_VALUE = -1;
    public static String JOB_NAME_DEFAULT_VALUE = "";
    public static String JOB_TYPE_DEFAULT_VALUE = "";
    public static Date JOB_DATE_DEFAULT_VALUE = null;
    public static int SCHEDULE_ID_DEFAULT_VALUE = -1;
    /**
     * Runs once at class load, after the field initializers above. The nine column entries follow
     * the same order as the CREATE statement and as the positional reads in processRecord.
     */
    static
    {
        HashMap info = null;
        ArrayList indexColumns = null;
        HashMap indexStructure = null;

        // Replaces the list made at the field declaration, so the column list starts empty here.
        tableColumns = new ArrayList();
        info = new HashMap();
        info.put("NAME", "csj_cmp_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        tableColumns.add( info );
        info = new HashMap();
        info.put("NAME", "csj_ca_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        tableColumns.add( info );
        info = new HashMap();
        info.put("NAME", "csj_entry_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        tableColumns.add( info );
        info = new HashMap();
        info.put("NAME", "csj_step_path_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        tableColumns.add( info );
        info = new HashMap();
        info.put("NAME", "csj_job_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        tableColumns.add( info );
        info = new HashMap();
        info.put("NAME", "csj_job_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "200");
        tableColumns.add( info );
        info = new HashMap();
        info.put("NAME", "csj_job_type");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "200");
        tableColumns.add( info );
        info = new HashMap();
        info.put("NAME", "csj_job_date");
        info.put("TYPE", "date");
        info.put("LENGTH", "");
        tableColumns.add( info );
        info = new HashMap();
        info.put("NAME", "csj_schedule_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        tableColumns.add( info );
        tableInfo.put("DROP_STMT", "\n drop table twfl_csj_coll_area_step_job cascade constraints;");
        // The {0} placeholder is stored unfilled; getCreateSql returns it as is, so whatever runs
        // this text has to substitute it first.
        tableInfo.put("CREATE_STMT", "\n create table twfl_csj_coll_area_step_job\n ( \n" +
                "     csj_cmp_id                    number(9,0),\n" +
                "     csj_ca_id                     number(9,0),\n" +
                "     csj_entry_id                  number(9,0),\n" +
                "     csj_step_path_id              number(9,0),\n" +
                "     csj_job_id                    number(9,0),\n" +
                "     csj_job_name                  varchar2(200),\n" +
                "     csj_job_type                  varchar2(200),\n" +
                "     csj_job_date                  date,\n" +
                "     csj_schedule_id               number(9,0)\n" +
                " ) {0};\n" +
                " \n ");
        // Drops the synonym csj before recreating it for the table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym csj;\n create synonym csj for twfl_csj_coll_area_step_job;\n \n" + " ");

        // Defines the single index IWFL_CSJ_0 over company id and schedule id; its columns are
        // kept in upper case in indexes while the DDL uses lower case.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add ("CSJ_CMP_ID" );
        indexColumns.add ("CSJ_SCHEDULE_ID" );
        indexes.put ("IWFL_CSJ_0", indexColumns );
        indexList.add ("IWFL_CSJ_0");
        // NON_UNIQUE_INDEX makes isIndexUnique return false for this index.
        indexStructure.put ("TYPE", "NON_UNIQUE_INDEX" );
        indexStructure.put ("DROP_STMT", "drop index iwfl_csj_0;");
        indexStructure.put ("CREATE_STMT", "create index iwfl_csj_0 on twfl_csj_coll_area_step_job (\n" +
                     "         csj_cmp_id,\n" +
                     "         csj_schedule_id\n" +
                     " )\n" +
                     " {0};");
        indexInfo.put( "IWFL_CSJ_0" , indexStructure );
    }
    

    public String getTableName() {
        return "twfl_csj_coll_area_step_job";
    }
    public ArrayList  getColumns() {
        return tableColumns;
    }
    public HashMap  getIndexes() {
        return indexes;
    }
    public ArrayList  getIndexList() {
        return indexList;
    }
    /**
     * Returns null for an index name not in indexInfo; lookups are case-sensitive, so "iwfl_csj_0"
     * finds nothing.
     */
    public String  getIndexType( String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if( null != indexStructure ) {
            return (String)indexStructure.get( "TYPE" );
        }
        return null;
    }
    /**
     * True only for TYPE UNIQUE_INDEX or UNIQUE_KEY. For example, "IWFL_CSJ_0" has
     * NON_UNIQUE_INDEX and gives false, and an unknown name gives a null type and also false.
     */
    public boolean  isIndexUnique( String indexName) {
        String type = getIndexType( indexName );
        return "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type );
    }
    public ArrayList  getIndexColumns( String indexName) {
        return (ArrayList) getIndexes().get( indexName );
    }
    /**
     * tableInfo is assigned at declaration and never cleared, so the null check passes and the
     * stored statement is returned.
     */
    public String  getDropSql() {
        if( null != tableInfo ) return (String)tableInfo.get( "DROP_STMT" );
        return null;
    }
    public String  getCreateSql() {
        if( null != tableInfo ) return (String)tableInfo.get( "CREATE_STMT" );
        return null;
    }
    public String  getSynonymSql() {
        if( null != tableInfo ) return (String)tableInfo.get( "SYNONYM_STMT" );
        return null;
    }
    public String  getIndexDropSql( String indexName ) {
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if( null != indexStructure ) 
            return (String)indexStructure.get( "DROP_STMT" );
        return null;
    }
    public String  getIndexCreateSql( String indexName ) {
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if( null != indexStructure ) 
            return (String)indexStructure.get( "CREATE_STMT" );
        return null;
    }
    public static IRsProcessor  inst() {
        return _inst;
    }
    /**
     * Reads every remaining row of rs inside a perf-log iteration and collects each non-null
     * record. The result is returned as an Object that is really a typed array, ready for the
     * callers' casts.
     */
    public Object  process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException {
        ArrayList  results = new ArrayList();
        int  i = 0;
        ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
        while( rs.next() ) {
            i++;
            Object  o = processRecord( ctx, rs );
            if( o != null )
                results.add( o );
        }
        Object res = results.toArray( _arrayTypeObj );
        ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
        return res;
    }
    /**
     * Builds one object from the current row, reading columns 1 to 9 by position, so any query
     * using this processor must select the nine columns in table order. getInt returns 0 for SQL
     * NULL, so wasNull is checked only after a 0. For example, a NULL ca id gives -1, while a
     * stored 0 stays 0. Arguments are evaluated left to right, so each wasNull refers to the
     * getInt just before it. A NULL name or type takes its default. A non-null date string is
     * parsed by the date context, and NULL gives a null date.
     */
    public static GenWflCsjCollAreaStepJob   processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException {
        int intVal;
        String strVal ;
        GenWflCsjCollAreaStepJob rowValue = new GenWflCsjCollAreaStepJob(
            ((intVal=rs.getInt(1))==0)?(rs.wasNull()?CMP_ID_DEFAULT_VALUE:intVal):intVal,
            ((intVal=rs.getInt(2))==0)?(rs.wasNull()?CA_ID_DEFAULT_VALUE:intVal):intVal,
            ((intVal=rs.getInt(3))==0)?(rs.wasNull()?ENTRY_ID_DEFAULT_VALUE:intVal):intVal,
            ((intVal=rs.getInt(4))==0)?(rs.wasNull()?STEP_PATH_ID_DEFAULT_VALUE:intVal):intVal,
            ((intVal=rs.getInt(5))==0)?(rs.wasNull()?JOB_ID_DEFAULT_VALUE:intVal):intVal,
            ((strVal =rs.getString( 6 ))==null)?JOB_NAME_DEFAULT_VALUE:strVal,
            ((strVal =rs.getString( 7 ))==null)?JOB_TYPE_DEFAULT_VALUE:strVal,
            ((strVal =rs.getString( 8 ))==null)?JOB_DATE_DEFAULT_VALUE:ctx.getDateContext().dateFromDB( strVal+"" ),
            ((intVal=rs.getInt(9))==0)?(rs.wasNull()?SCHEDULE_ID_DEFAULT_VALUE:intVal):intVal
        );
        
        return rowValue;
    }
    /**
     * Runs caller-built SQL text through the same processor, so the query must return the nine
     * columns in table order or processRecord reads the wrong values.
     */
    public static GenWflCsjCollAreaStepJob[] execDynQuery( AustinContext ctx, String query) throws AustinException {
        return (GenWflCsjCollAreaStepJob[])ctx.getDBContext().newQuery( query ).execute( inst() );
        
    }

    /**
     * The int array holds cmp id, ca id, entry id, step path id, job id and schedule id, in that
     * order. The string array holds name, type and the date formatted by the date context. These
     * orders must match how the INSERT statement consumes its parameters. A result of zero rows
     * becomes an AustinException with the same message; otherwise the affected row count is
     * returned.
     */
    public static int insert( AustinContext ctx, GenWflCsjCollAreaStepJob argVal )throws AustinException {
        GenWflCsjCollAreaStepJob  value        = argVal;
        String msg    = "Failed to insert 'GenWflCsjCollAreaStepJob' object.";
        int[]    aiParams = {value.getCmpId(),value.getCaId(),value.getEntryId(),value.getStepPathId(),value.getJobId(),value.getScheduleId(),};
        String[] asParams = {value.getJobName(),value.getJobType(),ctx.getDateContext().formatJava4DBDateTime(value.getJobDate()),};
        Object[] aoParams = null;
        int    resUpd  = 0;

        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_INSERT, aiParams, asParams, aoParams, msg );
        if( resUpd == 0 )
            throw new AustinException( msg );
        return resUpd;
    }
    /**
     * Every lookup except getByDate binds the company id first, followed by the keys in the order
     * of the method's parameters; the result can be an empty array.
     */
    public static GenWflCsjCollAreaStepJob[] getByCaId( AustinContext ctx, int cmpId, int caId )throws AustinException {

        int[]      aiParams = {cmpId,caId,};
        String[]   asParams = null;
        Object[]   aoParams = null;
        String msg = "Failed to execute 'getByCaId' on 'GenWflCsjCollAreaStepJob'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYCAID, aiParams, asParams, aoParams );
        q.setErrMsg( msg );
        GenWflCsjCollAreaStepJob[] res  = (GenWflCsjCollAreaStepJob[])q.execute( inst() );
        return res;
    }
    /**
     * Returns the count of deleted rows; unlike insert, a count of zero is not treated as an
     * error.
     */
    public static int delByCaId( AustinContext ctx, int cmpId, int caId )throws AustinException {

        int[]      aiParams = {cmpId,caId,};
        String[]   asParams = null;
        Object[]   aoParams = null;
        int        resUpd = 0;
        String msg = "Failed to execute 'delByCaId' on 'GenWflCsjCollAreaStepJob'.";
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_DELBYCAID, aiParams, asParams, aoParams, msg );

        return resUpd;


    }
    /**
     * Binds company id then schedule id, the same two columns that index IWFL_CSJ_0 covers.
     */
    public static GenWflCsjCollAreaStepJob[] getByScheduleId( AustinContext ctx, int cmpId, int scheduleId )throws AustinException {

        int[]      aiParams = {cmpId,scheduleId,};
        String[]   asParams = null;
        Object[]   aoParams = null;
        String msg = "Failed to execute 'getByScheduleId' on 'GenWflCsjCollAreaStepJob'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYSCHEDULEID, aiParams, asParams, aoParams );
        q.setErrMsg( msg );
        GenWflCsjCollAreaStepJob[] res  = (GenWflCsjCollAreaStepJob[])q.execute( inst() );
        return res;
    }
    public static int delByScheduleId( AustinContext ctx, int cmpId, int scheduleId )throws AustinException {

        int[]      aiParams = {cmpId,scheduleId,};
        String[]   asParams = null;
        Object[]   aoParams = null;
        int        resUpd = 0;
        String msg = "Failed to execute 'delByScheduleId' on 'GenWflCsjCollAreaStepJob'.";
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_DELBYSCHEDULEID, aiParams, asParams, aoParams, msg );

        return resUpd;


    }
    public static GenWflCsjCollAreaStepJob[] getByCaEntryId( AustinContext ctx, int cmpId, int caId, int entryId )throws AustinException {

        int[]      aiParams = {cmpId,caId,entryId,};
        String[]   asParams = null;
        Object[]   aoParams = null;
        String msg = "Failed to execute 'getByCaEntryId' on 'GenWflCsjCollAreaStepJob'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYCAENTRYID, aiParams, asParams, aoParams );
        q.setErrMsg( msg );
        GenWflCsjCollAreaStepJob[] res  = (GenWflCsjCollAreaStepJob[])q.execute( inst() );
        return res;
    }
    /**
     * Uses the same binding order as getByCaEntryId.
     */
    public static int delByCaEntryId( AustinContext ctx, int cmpId, int caId, int entryId )throws AustinException {

        int[]      aiParams = {cmpId,caId,entryId,};
        String[]   asParams = null;
        Object[]   aoParams = null;
        int        resUpd = 0;
        String msg = "Failed to execute 'delByCaEntryId' on 'GenWflCsjCollAreaStepJob'.";
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_DELBYCAENTRYID, aiParams, asParams, aoParams, msg );

        return resUpd;


    }
    public static GenWflCsjCollAreaStepJob[] getByCaStepPathId( AustinContext ctx, int cmpId, int caId, int stepPathId )throws AustinException {

        int[]      aiParams = {cmpId,caId,stepPathId,};
        String[]   asParams = null;
        Object[]   aoParams = null;
        String msg = "Failed to execute 'getByCaStepPathId' on 'GenWflCsjCollAreaStepJob'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYCASTEPPATHID, aiParams, asParams, aoParams );
        q.setErrMsg( msg );
        GenWflCsjCollAreaStepJob[] res  = (GenWflCsjCollAreaStepJob[])q.execute( inst() );
        return res;
    }
    public static int delByCaStepPathId( AustinContext ctx, int cmpId, int caId, int stepPathId )throws AustinException {

        int[]      aiParams = {cmpId,caId,stepPathId,};
        String[]   asParams = null;
        Object[]   aoParams = null;
        int        resUpd = 0;
        String msg = "Failed to execute 'delByCaStepPathId' on 'GenWflCsjCollAreaStepJob'.";
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_DELBYCASTEPPATHID, aiParams, asParams, aoParams, msg );

        return resUpd;


    }
    /**
     * Expects at most one matching row: more than one throws AustinException, none returns null,
     * and one returns that row.
     */
    public static GenWflCsjCollAreaStepJob  getByCaStepPathIdEntryId( AustinContext ctx, int cmpId, int caId, int stepPathId, int entryId )throws AustinException {

        int[]      aiParams = {cmpId,caId,stepPathId,entryId,};
        String[]   asParams = null;
        Object[]   aoParams = null;
        String msg = "Failed to execute 'getByCaStepPathIdEntryId' on 'GenWflCsjCollAreaStepJob'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYCASTEPPATHIDENTRYID, aiParams, asParams, aoParams );
        q.setErrMsg( msg );
        GenWflCsjCollAreaStepJob[] res  = (GenWflCsjCollAreaStepJob[])q.execute( inst() );
        if( res.length > 1 ) {
            throw new AustinException( "Too many values returned by GenWflCsjCollAreaStepJob.getByCaStepPathIdEntryId(...)." );
        }    
        else if( res.length == 1 ) {
            return res[0];
        }    
        else {
            return null;
        }     
    }
    /**
     * Handles results exactly like getByCaStepPathIdEntryId but runs the separate FORUPDATE named
     * statement.
     */
    public static GenWflCsjCollAreaStepJob  getByCaStepPathIdEntryIdForUpdate( AustinContext ctx, int cmpId, int caId, int stepPathId, int entryId )throws AustinException {

        int[]      aiParams = {cmpId,caId,stepPathId,entryId,};
        String[]   asParams = null;
        Object[]   aoParams = null;
        String msg = "Failed to execute 'getByCaStepPathIdEntryIdForUpdate' on 'GenWflCsjCollAreaStepJob'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYCASTEPPATHIDENTRYIDFORUPDATE, aiParams, asParams, aoParams );
        q.setErrMsg( msg );
        GenWflCsjCollAreaStepJob[] res  = (GenWflCsjCollAreaStepJob[])q.execute( inst() );
        if( res.length > 1 ) {
            throw new AustinException( "Too many values returned by GenWflCsjCollAreaStepJob.getByCaStepPathIdEntryIdForUpdate(...)." );
        }    
        else if( res.length == 1 ) {
            return res[0];
        }    
        else {
            return null;
        }     
    }
    /**
     * Returns the deleted row count, which is zero when no row matches.
     */
    public static int delByCaStepPathIdEntryId( AustinContext ctx, int cmpId, int caId, int stepPathId, int entryId )throws AustinException {

        int[]      aiParams = {cmpId,caId,stepPathId,entryId,};
        String[]   asParams = null;
        Object[]   aoParams = null;
        int        resUpd = 0;
        String msg = "Failed to execute 'delByCaStepPathIdEntryId' on 'GenWflCsjCollAreaStepJob'.";
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_DELBYCASTEPPATHIDENTRYID, aiParams, asParams, aoParams, msg );

        return resUpd;


    }
    /**
     * The only lookup not scoped by company id. The date is bound as a string formatted by
     * formatJava4DBDateTime, the same formatting insert uses for csj_job_date.
     */
    public static GenWflCsjCollAreaStepJob[] getByDate( AustinContext ctx, Date jobDate )throws AustinException {

        int[]      aiParams = null;
        String[]   asParams = {ctx.getDateContext().formatJava4DBDateTime(jobDate),};
        Object[]   aoParams = null;
        String msg = "Failed to execute 'getByDate' on 'GenWflCsjCollAreaStepJob'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_CSJ_COLL_AREA_STEP_JOB_GETBYDATE, aiParams, asParams, aoParams );
        q.setErrMsg( msg );
        GenWflCsjCollAreaStepJob[] res  = (GenWflCsjCollAreaStepJob[])q.execute( inst() );
        return res;
    }
}
