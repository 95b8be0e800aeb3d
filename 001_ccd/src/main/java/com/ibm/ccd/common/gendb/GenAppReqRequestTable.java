/*
 * Maps the tapp_req_request table to GenAppReqRequest objects and back. A static block records the
 * column names, types and lengths, plus the drop, create and synonym SQL text, and the IGenDBTable
 * getters hand these out for schema work. As an IRsProcessor, the single shared instance turns
 * each result-set row into an object through processRecord, and the static query methods pass that
 * instance to named queries from QueryXML. Inserts and updates split an object's fields into an
 * int array and a String array for executeUpdate, and they treat zero affected rows as failure.
 * New ids come from a database sequence that is fetched in batches and handed out from static,
 * synchronized state.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenAppReqRequestTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenAppReqRequestTable.class.getName());

    /**
     * The static block fills only tableColumns and tableInfo. The maps indexes, indexList and
     * indexInfo start empty, so the index getters return null or empty results unless something
     * else adds entries.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static {
            // Each column is a small map with NAME, TYPE and LENGTH keys, and the columns are
            // added in the same order in which processRecord reads result-set columns 1 to 11.
            HashMap info = new HashMap();
            info.put("NAME", "req_id");
            info.put("TYPE","number");
            info.put("LENGTH","9, 0");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "req_cmp_id");
            info.put("TYPE","number");
            info.put("LENGTH","9");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "req_requester_id");
            info.put("TYPE","number");
            info.put("LENGTH","9, 0");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "req_approver_id");
            info.put("TYPE","number");
            info.put("LENGTH","9, 0");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "req_request_date");
            info.put("TYPE","date");
            info.put("LENGTH","");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "req_response_date");
            info.put("TYPE","date");
            info.put("LENGTH","");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "req_request_txt");
            info.put("TYPE","varchar2");
            info.put("LENGTH","4000");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "req_response_txt");
            info.put("TYPE","varchar2");
            info.put("LENGTH","4000");
            tableColumns.add(info);
            info = new HashMap();
            // This char column has an empty LENGTH, and GenAppReqRequest caps status at 1
            // character to match.
            info.put("NAME", "req_status");
            info.put("TYPE","char");
            info.put("LENGTH","");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "req_type");
            info.put("TYPE","varchar2");
            info.put("LENGTH","100");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "req_params");
            info.put("TYPE","varchar2");
            info.put("LENGTH","1000");
            tableColumns.add(info);
            tableInfo.put("DROP_STMT","\n" +
" drop table tapp_req_request cascade constraints;");
            // The statement ends with a {0} placeholder after the closing parenthesis, so this
            // text is a template that needs the placeholder replaced before it can run.
            tableInfo.put("CREATE_STMT","\n" +
" create table tapp_req_request\n" +
" ( \n" +
"     req_id                        number(9, 0),\n" +
"     req_cmp_id                    number(9),\n" +
"     req_requester_id              number(9, 0),\n" +
"     req_approver_id               number(9, 0),\n" +
"     req_request_date              date,\n" +
"     req_response_date             date,\n" +
"     req_request_txt               varchar2(4000),\n" +
"     req_response_txt              varchar2(4000),\n" +
"     req_status                    char,\n" +
"     req_type                      varchar2(100),\n" +
"     req_params                    varchar2(1000)\n" +
" ) {0};\n" +
" \n" +
" ");
            // Holds two statements, which drop and then recreate the short synonym req for the
            // table.
            tableInfo.put("SYNONYM_STMT","\n" +
" drop synonym req;\n" +
" create synonym req for tapp_req_request;\n" +
" \n" +
" ");

    }

    public String getTableName(){
        return "tapp_req_request";
    }

    public ArrayList getColumns(){
        return tableColumns;
    }

    public HashMap getIndexes(){
        return indexes;
    }

    public ArrayList getIndexList(){
        return indexList;
    }

    /**
     * Returns null both for an unknown index name and for an entry that has no TYPE key.
     */
    public String getIndexType(String indexName){
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure)
            return (String) indexStructure.get("TYPE");
        else
            return null;
    }

    /**
     * Only the type strings UNIQUE_INDEX and UNIQUE_KEY count as unique. An unknown name gives a
     * null type and therefore false.
     */
    public boolean isIndexUnique(String indexName){
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Looks the name up in indexes rather than indexInfo, and returns null for an unknown name.
     */
    public ArrayList getIndexColumns(String indexName){
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql(){
        if(null != tableInfo)
            return (String) tableInfo.get("DROP_STMT");
        else
            return null;
    }

    public String getCreateSql(){
        if(null != tableInfo)
            return (String) tableInfo.get("CREATE_STMT");
        else
            return null;
    }

    public String getSynonymSql(){
        if(null != tableInfo)
            return (String) tableInfo.get("SYNONYM_STMT");
        else
            return null;
    }

    public String getIndexDropSql(String indexName){
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure)
            return (String) indexStructure.get("DROP_STMT");
        else
            return null;
    }

    public String getIndexCreateSql(String indexName){
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure)
            return (String) indexStructure.get("CREATE_STMT");
        else
            return null;
    }

    /**
     * A zero-length array whose runtime type makes process return a GenAppReqRequest[], which is
     * the type the query methods cast to.
     */
    private Object[] _arrayTypeObj = GenAppReqRequest.EMPTY_ARRAY;
    /**
     * The single shared processor. It keeps no per-call state, because process works only with
     * locals and the read-only _arrayTypeObj.
     */
    private static GenAppReqRequestTable _inst = new GenAppReqRequestTable();
    /**
     * These values are substituted in processRecord when a column is SQL NULL. The int defaults
     * match the -1 "unset" default of GenAppReqRequest.
     */
    public static int ID_DEFAULT_VALUE = -1;
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static int REQUESTER_ID_DEFAULT_VALUE = -1;
    public static int APPROVER_ID_DEFAULT_VALUE = -1;
    public static Date REQUEST_DATE_DEFAULT_VALUE = null;
    public static Date RESPONSE_DATE_DEFAULT_VALUE = null;
    public static String REQUEST_TXT_DEFAULT_VALUE = "";
    public static String RESPONSE_TXT_DEFAULT_VALUE = "";
    public static String STATUS_DEFAULT_VALUE = "";
    public static String TYPE_DEFAULT_VALUE = "";
    public static String PARAMS_DEFAULT_VALUE = "";

    // operation sequence specific declarations

    final static int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * The last id handed out from the current batch. Together with m_lastAllocatedValue it is
     * shared by all threads and guarded by getSequence's class lock.
     */
    private static int m_currentValue=UNSET_OWN_CURRENT_VALUE;
    /**
     * The highest id reserved by the current batch. Both counters start at -1, so the first
     * getSequence call finds them equal and fetches a batch.
     */
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    final static int SEQUENCE_INCREMENT =1;

    public static IRsProcessor inst(){
        return _inst;
    }

    /**
     * Reads every row, keeps each non-null mapped object and returns them as a GenAppReqRequest[].
     * An empty result set yields a zero-length array, not null. The perf-log iteration brackets
     * only the reading loop, and endIteration is skipped if mapping a row throws.
     */
    public Object process( AustinContext ctx , java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
        ArrayList results = new ArrayList();
        int i=0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            ++i;
            Object o = processRecord(ctx,rs);
            if(o!=null) results.add(o); 
        }
        Object res = results.toArray( _arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenAppReqRequest processRecord(AustinContext ctx , java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
        GenAppReqRequest rowValue;
        int intVal;
        String strVal;
        // getInt returns 0 for SQL NULL, so each 0 is checked with wasNull: a stored 0 stays 0,
        // while NULL becomes the -1 default. Dates are read as strings and parsed by the date
        // context, and a NULL date gives null. Columns are read by position 1 to 11, so the query
        // must select them in table order.
        rowValue = new GenAppReqRequest(((intVal=rs.getInt(1))==0) ? (rs.wasNull()?ID_DEFAULT_VALUE:intVal):intVal,((intVal=rs.getInt(2))==0) ? (rs.wasNull()?CMP_ID_DEFAULT_VALUE:intVal):intVal,((intVal=rs.getInt(3))==0) ? (rs.wasNull()?REQUESTER_ID_DEFAULT_VALUE:intVal):intVal,((intVal=rs.getInt(4))==0) ? (rs.wasNull()?APPROVER_ID_DEFAULT_VALUE:intVal):intVal,((strVal= rs.getString(5))==null) ?   REQUEST_DATE_DEFAULT_VALUE         : ctx.getDateContext().dateFromDB(strVal + "") ,((strVal= rs.getString(6))==null) ?   RESPONSE_DATE_DEFAULT_VALUE         : ctx.getDateContext().dateFromDB(strVal + "") ,((strVal= rs.getString(7))==null) ?   REQUEST_TXT_DEFAULT_VALUE         : strVal,((strVal= rs.getString(8))==null) ?   RESPONSE_TXT_DEFAULT_VALUE         : strVal,((strVal= rs.getString(9))==null) ?   STATUS_DEFAULT_VALUE         : strVal,((strVal= rs.getString(10))==null) ?   TYPE_DEFAULT_VALUE         : strVal,((strVal= rs.getString(11))==null) ?   PARAMS_DEFAULT_VALUE         : strVal);
        return rowValue;
    }

    public static GenAppReqRequest[] execDynQuery(AustinContext ctx , String query) throws AustinException {
        // Runs the caller-supplied SQL text directly. The cast works because process builds its
        // array from _arrayTypeObj.
        return (GenAppReqRequest[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    public static int insert(AustinContext ctx , GenAppReqRequest argVal) throws AustinException {
        
        GenAppReqRequest value = argVal;
        String error="Failed to insert 'GenAppReqRequest' object.";
        // The id comes from getSequence, so any id the argument holds is ignored, and the new id
        // is not written back to the argument. The return value is the affected row count, not the
        // id.
        int []aiParams =(int[]) new int[]{getSequence(ctx),value.getCmpId(),value.getRequesterId(),value.getApproverId()};
        String []asParams =(String[]) new String[] {ctx.getDateContext().formatJava4DBDateTime(value.getRequestDate()),ctx.getDateContext().formatJava4DBDateTime(value.getResponseDate()),value.getRequestTxt(),value.getResponseTxt(),value.getStatus(),value.getType(),value.getParams()};
        Object []aoParams= null;
        int resUpd =0;
            resUpd=ctx.getDBContext().executeUpdate(QueryXML.GEN_APP_REQ_REQUEST_INSERT,aiParams,asParams,aoParams,error);
            // Zero affected rows is turned into an exception, so a caller never sees a return
            // value of 0.
            if (resUpd==0) throw new AustinException(error);
         
        return resUpd;
        
    }

    public static int insertAll(AustinContext ctx , GenAppReqRequest argVal) throws AustinException {
        String error="Failed to insert 'GenAppReqRequest' object using insertAll().";
        GenAppReqRequest value = argVal;
        // Unlike insert, this keeps the id already set on the argument, so an object whose id was
        // never set writes -1.
        int []aiParams =(int[]) new int[]{value.getId(),value.getCmpId(),value.getRequesterId(),value.getApproverId()};
        String []asParams =(String[]) new String[] {ctx.getDateContext().formatJava4DBDateTime(value.getRequestDate()),ctx.getDateContext().formatJava4DBDateTime(value.getResponseDate()),value.getRequestTxt(),value.getResponseTxt(),value.getStatus(),value.getType(),value.getParams()};
        Object []aoParams= null;
        int resUpd =0;
            resUpd=ctx.getDBContext().executeUpdate(QueryXML.GEN_APP_REQ_REQUEST_INSERTALL,aiParams,asParams,aoParams,error);
            if (resUpd==0) throw new AustinException(error);
         
        return resUpd;
        
    }

    /* *** sequence specific operations *** */
    public static synchronized int getSequence ( AustinContext ctx){
        /*
         *  a new batch is fetched when the current batch is used up, including the
         *  initial state where m_currentValue=UNSET_OWN_CURRENT_VALUE
         */
        if(m_currentValue == m_lastAllocatedValue)
            return getNextBatchFromDB(ctx);
        else{
            // Within a batch, ids advance by SEQUENCE_INCREMENT without touching the database. For
            // example, with a batch size of 10, a fetch that sets current to 101 and last to 110
            // is followed by calls returning 102 through 110, and the next call after that fetches
            // again.
            m_currentValue += SEQUENCE_INCREMENT;
            return m_currentValue;
        }
        
    }

    /**
     * Called only from getSequence, so it runs under the same class lock. It takes the previous
     * high value from the sequence query and reserves the next batch. With a result of 100 and a
     * batch size of 10, current becomes 101, last becomes 101 + 9 = 110, and 101 is returned. A
     * batch size of 1 makes current and last equal, so every call goes to the database.
     */
    private static int getNextBatchFromDB(AustinContext ctx){
        String error="Failed to get sequence for 'GenCtgItmItem'";
        try{
            IQuery q  = ctx.getDBContext().newQuery(QueryXML.GEN_APP_REQ_REQUEST_GETSEQUENCE,null,null); 
            q.setErrMsg(error);
            int[] res = (int[]) q.execute(Int1DProcessor.inst());
            // The sequence query must return exactly one value, and any other count fails.
            if (res.length!=1) throw new AustinException(error);
            int previousLastAllocatedValue = res[0];
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
            m_lastAllocatedValue = m_currentValue + (SEQUENCE_INCREMENT * (UpdateSequenceBatchSize.getSequenceBatchSize()-1)); 
            return m_currentValue;
        }
        catch(Exception ae){
            // Any failure, including the length check above, is rewrapped as an AustinException
            // that carries the original message and cause.
            throw new AustinException("Error!!! Could not get the next sequence value. "+ae.getMessage(),ae);
        }
    }

    /* *** methods that match query names in the query.xml *** */
    public static GenAppReqRequest getByCmp(AustinContext ctx , int cmpId) throws AustinException {
        // Expects at most one row for the company: more than one throws, and none returns null.
        int []aiParams =(int[]) new int[]{cmpId};
        String []asParams =(String[]) null;
        Object []aoParams= null;
        GenAppReqRequest res[]=null;
        String error= "Failed to execute 'getByCmp' on 'GenAppReqRequest'.";
        IQuery q  = ctx.getDBContext().newQuery(QueryXML.GEN_APP_REQ_REQUEST_GETBYCMP,aiParams,asParams,aoParams); 
        q.setErrMsg(error);
        res = (GenAppReqRequest[]) q.execute(inst()); 
        if (res.length>1) throw new AustinException("Too many values returned by GenAppReqRequest.getByCmp(...).");
        if (res.length==1) return res[0];
        else
        return null; 
    }

    /**
     * Follows the same single-row rule as getByCmp, returning null when nothing matches and
     * throwing when several rows do.
     */
    public static GenAppReqRequest getById(AustinContext ctx , int cmpId,int id) throws AustinException {
        int []aiParams =(int[]) new int[]{cmpId,id};
        String []asParams =(String[]) null;
        Object []aoParams= null;
        GenAppReqRequest res[]=null;
        String error= "Failed to execute 'getById' on 'GenAppReqRequest'.";
        IQuery q  = ctx.getDBContext().newQuery(QueryXML.GEN_APP_REQ_REQUEST_GETBYID,aiParams,asParams,aoParams); 
        q.setErrMsg(error);
        res = (GenAppReqRequest[]) q.execute(inst()); 
        if (res.length>1) throw new AustinException("Too many values returned by GenAppReqRequest.getById(...).");
        if (res.length==1) return res[0];
        else
        return null; 
    }

    /**
     * Returns every matching row, possibly as a zero-length array. Note that approverId comes
     * before cmpId in both the signature and the parameter array.
     */
    public static GenAppReqRequest[] getByApprover(AustinContext ctx , int approverId,int cmpId) throws AustinException {
        int []aiParams =(int[]) new int[]{approverId,cmpId};
        String []asParams =(String[]) null;
        Object []aoParams= null;
        GenAppReqRequest res[]=null;
        String error= "Failed to execute 'getByApprover' on 'GenAppReqRequest'.";
        IQuery q  = ctx.getDBContext().newQuery(QueryXML.GEN_APP_REQ_REQUEST_GETBYAPPROVER,aiParams,asParams,aoParams); 
        q.setErrMsg(error);
        res = (GenAppReqRequest[]) q.execute(inst()); 
        return res; 
    }

    /**
     * Works like getByApprover, with requesterId first.
     */
    public static GenAppReqRequest[] getByRequester(AustinContext ctx , int requesterId,int cmpId) throws AustinException {
        int []aiParams =(int[]) new int[]{requesterId,cmpId};
        String []asParams =(String[]) null;
        Object []aoParams= null;
        GenAppReqRequest res[]=null;
        String error= "Failed to execute 'getByRequester' on 'GenAppReqRequest'.";
        IQuery q  = ctx.getDBContext().newQuery(QueryXML.GEN_APP_REQ_REQUEST_GETBYREQUESTER,aiParams,asParams,aoParams); 
        q.setErrMsg(error);
        res = (GenAppReqRequest[]) q.execute(inst()); 
        return res; 
    }

    public static int updateInfo(AustinContext ctx , GenAppReqRequest value) throws AustinException {
        // Writes only the requester id, status, request text, request date and params, and does
        // not pass the approver, the response fields or the type. Zero affected rows throws.
        int []aiParams =(int[]) new int[]{value.getRequesterId(),value.getCmpId(),value.getId()};
        String []asParams =(String[]) new String[] {value.getStatus(),value.getRequestTxt(),ctx.getDateContext().formatJava4DBDateTime(value.getRequestDate()),value.getParams()};
        Object []aoParams= null;
        String error= "Failed to execute 'updateInfo' on 'GenAppReqRequest'.";
        int resUpd =0;
            resUpd=ctx.getDBContext().executeUpdate(QueryXML.GEN_APP_REQ_REQUEST_UPDATEINFO,aiParams,asParams,aoParams,error);
            if (resUpd==0) throw new AustinException(error);
         
        return resUpd;
        
    }

    public static int updateAll(AustinContext ctx , GenAppReqRequest value) throws AustinException {
        // Passes every field of the object, with the ints in the order requester, approver, id,
        // company. Zero affected rows throws.
        int []aiParams =(int[]) new int[]{value.getRequesterId(),value.getApproverId(),value.getId(),value.getCmpId()};
        String []asParams =(String[]) new String[] {ctx.getDateContext().formatJava4DBDateTime(value.getRequestDate()),ctx.getDateContext().formatJava4DBDateTime(value.getResponseDate()),value.getRequestTxt(),value.getResponseTxt(),value.getStatus(),value.getType(),value.getParams()};
        Object []aoParams= null;
        String error= "Failed to execute 'updateAll' on 'GenAppReqRequest'.";
        int resUpd =0;
            resUpd=ctx.getDBContext().executeUpdate(QueryXML.GEN_APP_REQ_REQUEST_UPDATEALL,aiParams,asParams,aoParams,error);
            if (resUpd==0) throw new AustinException(error);
         
        return resUpd;
        
    }

}
