/*
 * Describes the tsec_cvi_ctg_view table and gives static access to its rows. Static initializers
 * fill shared maps with the table's column definitions, its DDL text and the DDL of its two
 * indexes, and the IGenDBTable getters read those maps. Reads run a named or dynamic query through
 * the DB context and pass the ResultSet to the shared instance, whose process method turns each
 * row into a GenSecCviCtgView through processRecord. Inserts and deletes send int and string
 * parameter arrays to executeUpdate, and insert takes new view ids from a batch of sequence values
 * held in static fields.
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

public class GenSecCviCtgViewTable implements IRsProcessor,
                                          IGenDBTable {

    private static Logger logger = Logger.getLogger(GenSecCviCtgViewTable.class.getName());

    /**
        ******************************
        TABLE DB INFORMATION
        ******************************
        */
       public static HashMap indexes = new HashMap();
       /**
        * Index names in the order the static blocks register them; indexes maps each name to its
        * column-name list.
        */
       public static ArrayList indexList = new ArrayList();
       public static ArrayList tableColumns = new ArrayList();
       /**
        * Holds the table-level DROP_STMT, CREATE_STMT and SYNONYM_STMT text.
        */
       public static HashMap tableInfo = new HashMap();
       /**
        * Maps an upper-case index name to a map with TYPE, DROP_STMT and CREATE_STMT entries; the
        * getters below look names up exactly as given, so lookups are case sensitive.
        */
       public static HashMap indexInfo = new HashMap();
           static{
               // Registers only the type and DDL of unique key CVI_0_UK; its column list goes into
               // indexes and indexList in the last static block.
               HashMap indexStructure = new HashMap();
               indexStructure.put("TYPE", "UNIQUE_KEY");
           indexStructure.put("DROP_STMT", "alter table tsec_cvi_ctg_view drop \n " +
    "    constraint cvi_0_uk;");
     indexStructure.put("CREATE_STMT", "alter table tsec_cvi_ctg_view add \n " +
    "    constraint cvi_0_uk\n" +
    "         unique (cvi_company_id, cvi_object_id, cvi_object_type, cvi_view_name);");
             
           indexInfo.put("CVI_0_UK", indexStructure);
       }
       static{
           // Columns are added in table order, and processRecord reads result columns by the same
           // positions 1 to 5, with type and length strings matching CREATE_STMT.
           HashMap info = new HashMap();
           info.put("NAME", "cvi_company_id");
           info.put("TYPE", "number");
           info.put("LENGTH", "9, 0");
           tableColumns.add(info);
           info = new HashMap();
           info.put("NAME", "cvi_object_id");
           info.put("TYPE", "number");
           info.put("LENGTH", "9, 0");
           tableColumns.add(info);
           info = new HashMap();
           info.put("NAME", "cvi_object_type");
           info.put("TYPE", "varchar2");
           info.put("LENGTH", "100");
           tableColumns.add(info);
           info = new HashMap();
           info.put("NAME", "cvi_view_name");
           info.put("TYPE", "varchar2");
           info.put("LENGTH", "256");
           tableColumns.add(info);
           info = new HashMap();
           info.put("NAME", "cvi_view_id");
           info.put("TYPE", "number");
           info.put("LENGTH", "9, 0");
           tableColumns.add(info);
           tableInfo.put("DROP_STMT", "\n" +
    " drop table tsec_cvi_ctg_view cascade constraints;");
    // The statement ends with a literal {0} token after the closing parenthesis, and the index
    // CREATE_STMT below has the same token.
    tableInfo.put("CREATE_STMT", "\n" +
    " create table tsec_cvi_ctg_view\n" +
    " ( \n" +
    "     cvi_company_id                number(9, 0) not null,\n" +
    "     cvi_object_id                 number(9, 0) not null,\n" +
    "     cvi_object_type               varchar2(100) not null,\n" +
    "     cvi_view_name                 varchar2(256) not null,\n" +
    "     cvi_view_id                   number(9, 0),\n" +
    "     constraint cvi_0_uk\n" +
    "         unique (cvi_company_id, cvi_object_id, cvi_object_type, cvi_view_name)\n" +
    " ) {0};\n" +
    " \n" +
    " ");
           tableInfo.put("SYNONYM_STMT", "\n" +
    " drop synonym cvi;\n" +
    " create synonym cvi for tsec_cvi_ctg_view;\n" +
    " \n" +
    " ");
               // Non-unique index ISEC_CVI_0 leads with cvi_view_id, unlike the unique key, which
               // leads with cvi_company_id.
               ArrayList indexColumns = new ArrayList();
               HashMap indexStructure = new HashMap();
               
                indexColumns.add("CVI_VIEW_ID");
    indexColumns.add("CVI_OBJECT_ID");
    indexColumns.add("CVI_OBJECT_TYPE");
    indexColumns.add("CVI_VIEW_NAME");
                
               indexes.put("ISEC_CVI_0", indexColumns);
               // Static blocks run in source order, so indexList ends up as ISEC_CVI_0 followed by
               // CVI_0_UK.
               indexList.add("ISEC_CVI_0");
               indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
               indexStructure.put("DROP_STMT", "drop index isec_cvi_0;");
               indexStructure.put("CREATE_STMT", "create index isec_cvi_0 on tsec_cvi_ctg_view (\n" +
    "         cvi_view_id,\n" +
    "         cvi_object_id,\n" +
    "         cvi_object_type,\n" +
    "         cvi_view_name\n" +
    " )\n" +
    " {0};");
    
            indexInfo.put("ISEC_CVI_0", indexStructure);
       }
       
        static {
               // Column list of CVI_0_UK, whose type and DDL the first static block registered.
               ArrayList indexColumns = new ArrayList();
               
               // PK or Unique Key 
                indexColumns.add("CVI_COMPANY_ID");
    indexColumns.add("CVI_OBJECT_ID");
    indexColumns.add("CVI_OBJECT_TYPE");
    indexColumns.add("CVI_VIEW_NAME");
                
               indexes.put("CVI_0_UK", indexColumns);
               indexList.add("CVI_0_UK");
       }public String getTableName(){
           return "tsec_cvi_ctg_view";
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
        * Returns the TYPE entry, or null for a name not in indexInfo; for example "CVI_0_UK" gives
        * "UNIQUE_KEY".
        */
       public String getIndexType(String indexName){
           HashMap indexStructure = (HashMap)indexInfo.get(indexName);
           if (null != indexStructure){
                   return (String)indexStructure.get("TYPE");
           }
           else{
                   return null;
           }
       }
       
       /**
        * Counts both unique indexes and unique keys as unique; ISEC_CVI_0 gives "NON_UNIQUE_INDEX"
        * and an unknown name gives null, so both return false.
        */
       public boolean isIndexUnique(String indexName){
           String type = getIndexType(indexName);
               if (
               "UNIQUE_INDEX".equals(type) ||
               "UNIQUE_KEY".equals(type)
               ){
            return true;
               }
            return false;
       }
    
        /**
         * Returns the stored list itself, so a caller that changes it changes the shared metadata
         * for every user of this class; an unknown name gives null.
         */
        public ArrayList getIndexColumns(String indexName){
            return (ArrayList)getIndexes().get(indexName);
        }
    
        public String getDropSql(){    
            if (null != tableInfo){
                return (String)tableInfo.get("DROP_STMT");  
            }
            else{
                return null;
            }
        }
        
        public String getCreateSql(){
            if (null != tableInfo){
                return (String)tableInfo.get("CREATE_STMT");  
            }
            else{
                return null;
            }
        }
    
        public String getSynonymSql(){
            if (null != tableInfo){
                return (String)tableInfo.get("SYNONYM_STMT");  
            }
            else{
                return null;
            }
        }
        
        
        /**
         * Returns null for a name not in indexInfo.
         */
        public String getIndexDropSql(String indexName){    
            HashMap indexStructure = (HashMap)indexInfo.get(indexName);
            if (null != indexStructure){
                return (String)indexStructure.get("DROP_STMT"); 
            }
            else{
                return null;
            }
        }
        
        
        public String getIndexCreateSql(String indexName){
            HashMap indexStructure = (HashMap)indexInfo.get(indexName);
            if (null != indexStructure){
                 return (String)indexStructure.get("CREATE_STMT"); 
            }
            else{
                return null;
            }
        }


     /**
      * A typed empty array passed to toArray makes process return a GenSecCviCtgView[], which the
      * query methods rely on when they cast the result.
      */
     private Object[] _arrayTypeObj = GenSecCviCtgView.EMPTY_ARRAY;

    /**
     * One shared instance serves every query; process keeps its state in locals and only reads
     * _arrayTypeObj.
     */
    private static GenSecCviCtgViewTable _inst = new GenSecCviCtgViewTable();

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Maps each row with processRecord and skips null results; an empty ResultSet gives a
     * zero-length array. The perf-log iteration is opened before the loop and closed after the
     * array is built.
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();

        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            ++i;
            Object o = processRecord(ctx, rs);
            if (o != null)
            {
                results.add(o);
            }
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");


        return res;
    }

    /**
        Default value settup for properties of the object corresponding to table TSEC_CVI_CTG_VIEW
     */
    public static int     COMPANY_ID_DEFAULT_VALUE     = -1;
    /**
     * Values used when a column is SQL NULL; they match the field defaults of the value object.
     */
    public static int     OBJECT_ID_DEFAULT_VALUE     = -1;
    public static String     OBJECT_TYPE_DEFAULT_VALUE     = "";
    public static String     VIEW_NAME_DEFAULT_VALUE     = "";
    public static int     VIEW_ID_DEFAULT_VALUE     = -1;

    /**
     * ResultSet.getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back: a
     * NULL cvi_view_id becomes -1, while a stored 0 stays 0. A NULL string becomes "". Any query
     * given to this processor must select the five columns in table order.
     */
    public static GenSecCviCtgView processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        int intVal;
        String strVal;

            GenSecCviCtgView rowValue = new GenSecCviCtgView(
                    ((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
                    ((intVal = rs.getInt(2)) == 0) ? (rs.wasNull() ? OBJECT_ID_DEFAULT_VALUE : intVal) : intVal,
                    ((strVal = rs.getString(3)) == null) ? OBJECT_TYPE_DEFAULT_VALUE : strVal,
                    ((strVal = rs.getString(4)) == null) ? VIEW_NAME_DEFAULT_VALUE : strVal,
                    ((intVal = rs.getInt(5)) == 0) ? (rs.wasNull() ? VIEW_ID_DEFAULT_VALUE : intVal) : intVal
            );

        return rowValue;
    }

    /**
     * Runs caller-supplied SQL text as is and maps every row with the shared processor.
     */
    public static GenSecCviCtgView[] execDynQuery(AustinContext ctx, String query)
    	throws AustinException
    {
    	return (GenSecCviCtgView[])ctx.getDBContext().newQuery(query).execute(GenSecCviCtgViewTable.inst());
    }

    /**
    ********* SQL GETTERS ************** 
    */

    public static int insert(AustinContext ctx, GenSecCviCtgView argVal)
        throws AustinException
    {
        // The new row's view id comes from getSequence, not from argVal, and argVal's own view id
        // is left as it was. Zero affected rows becomes an AustinException.
        GenSecCviCtgView value = argVal;
        String error = "Failed to insert 'GenSecCviCtgView' object." ;
        int[] aiParams = new int[] {
            value.getCompanyId(),
            value.getObjectId(),
            getSequence(ctx)
        };
    
        String[] asParams = new String[] {
            value.getObjectType(),
            value.getViewName()
        };
    
        Object[] aoParams  = null;
    
        int resUpd = 0;
    
    resUpd = ctx.getDBContext().executeUpdate (QueryXML.GEN_SEC_CVI_CTG_VIEW_INSERT, aiParams, asParams, aoParams, error);
    
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }
    
    
    /**
     * Same as insert, except the view id passed is argVal's own, so no sequence value is used.
     */
    public static int insertAll(AustinContext ctx, GenSecCviCtgView argVal)
        throws AustinException
    {
        String error = "Failed to insert 'GenSecCviCtgView' object using insertAll()." ;
            GenSecCviCtgView value = argVal;
            int[] aiParams = new int[] {
                value.getCompanyId(),
                value.getObjectId(),
                value.getViewId()
            };
        
            String[] asParams = new String[] {
                value.getObjectType(),
                value.getViewName()
            };
        
            Object[] aoParams  = null;
        
        int resUpd = 0;
        
            resUpd = 
        ctx.getDBContext().executeUpdate (QueryXML.GEN_SEC_CVI_CTG_VIEW_INSERTALL, aiParams, asParams, aoParams, error);
        
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }
    
    
    
    /**
     * m_currentValue is the last id handed out and m_lastAllocatedValue the end of the reserved
     * batch; both start at -1, so the first getSequence call fetches a batch.
     */
    private static int m_currentValue = -1;
    static int m_lastAllocatedValue = -1;
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * Synchronized so that callers in this JVM never share the counter mid-update. Example with
     * batch size 10 and the database returning 100: the fetch sets 101 and 110 and returns 101,
     * the next calls return 102 through 110, and the call after 110 fetches a new batch.
     */
    public static synchronized int getSequence (AustinContext ctx)
    {
        if (m_currentValue == m_lastAllocatedValue)
        {
            return getNextBatchFromDB(ctx);
        }

        m_currentValue++;
        return m_currentValue;
    }
    private static int getNextBatchFromDB (AustinContext ctx)
    {
        String error = "Failed to get sequence for 'GenCtgItmItem'" ;
        try
        {
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CVI_CTG_VIEW_GETSEQUENCE, null, null);
            q.setErrMsg(error);
            int[] res = (int[])q.execute(Int1DProcessor.inst());

        

        // The sequence query must yield exactly one value.
        if (res.length != 1) {
            throw new AustinException(error);
        }
         // The batch starts one step after the fetched value and ends (batch size - 1) steps
         // later, so it holds exactly batch-size ids.
         int previousLastAllocatedValue = res[0];
         m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
         m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() -1 ) * SEQUENCE_INCREMENT;
        return m_currentValue;
        }
        catch (Exception a_ae){
            throw new AustinException ("Error!!! Could not get the next sequence value. " + a_ae.getMessage(), a_ae);
        }
    }
    
    
    
    /**
     * Returns every matching row as an array, which is empty when nothing matches.
     */
    public static GenSecCviCtgView[] getByCmpObject
        (AustinContext ctx,  int companyId, int objectId, String objectType)
            throws AustinException
    {    int[] aiParams = new int[] { companyId, objectId };
        String[] asParams = new String[] { objectType };
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCmpObject' on 'GenSecCviCtgView'." ;
        IQuery q = ctx.getDBContext() .newQuery(QueryXML.GEN_SEC_CVI_CTG_VIEW_GETBYCMPOBJECT, aiParams,
                asParams, aoParams);
        q.setErrMsg(error);
        GenSecCviCtgView[] res = (GenSecCviCtgView[]) q.execute(GenSecCviCtgViewTable.inst());
        return res;
    }
    /**
     * At most one row is accepted: more than one raises an AustinException and none returns null.
     */
    public static GenSecCviCtgView getById
        (AustinContext ctx,  int companyId, int viewId)
            throws AustinException
    {    int[] aiParams = new int[] { companyId, viewId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getById' on 'GenSecCviCtgView'." ;
        IQuery q = ctx.getDBContext() .newQuery(QueryXML.GEN_SEC_CVI_CTG_VIEW_GETBYID, aiParams,
                asParams, aoParams);
        q.setErrMsg(error);
        GenSecCviCtgView[] res = (GenSecCviCtgView[]) q.execute(GenSecCviCtgViewTable.inst());
        if (res.length > 1 ) {
            throw new AustinException ("Too many values returned by GenSecCviCtgView.getById(...).");
        }
           if(res.length == 1){
                    return res[0];
           } else {
                return null;
           }
    }
    /**
     * Takes the four values that make up unique key CVI_0_UK, and handles zero, one or several
     * rows like getById.
     */
    public static GenSecCviCtgView getByName
        (AustinContext ctx,  int companyId, int objectId, String objectType, String viewName)
            throws AustinException
    {    int[] aiParams = new int[] { companyId, objectId };
        String[] asParams = new String[] { objectType, viewName };
        Object[] aoParams = null;
        String error = "Failed to execute 'getByName' on 'GenSecCviCtgView'." ;
        IQuery q = ctx.getDBContext() .newQuery(QueryXML.GEN_SEC_CVI_CTG_VIEW_GETBYNAME, aiParams,
                asParams, aoParams);
        q.setErrMsg(error);
        GenSecCviCtgView[] res = (GenSecCviCtgView[]) q.execute(GenSecCviCtgViewTable.inst());
        if (res.length > 1 ) {
            throw new AustinException ("Too many values returned by GenSecCviCtgView.getByName(...).");
        }
           if(res.length == 1){
                    return res[0];
           } else {
                return null;
           }
    }
    /**
     * Returns all rows for the company, or an empty array.
     */
    public static GenSecCviCtgView[] getByCmp
        (AustinContext ctx,  int companyId)
            throws AustinException
    {    int[] aiParams = new int[] { companyId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCmp' on 'GenSecCviCtgView'." ;
        IQuery q = ctx.getDBContext() .newQuery(QueryXML.GEN_SEC_CVI_CTG_VIEW_GETBYCMP, aiParams,
                asParams, aoParams);
        q.setErrMsg(error);
        GenSecCviCtgView[] res = (GenSecCviCtgView[]) q.execute(GenSecCviCtgViewTable.inst());
        return res;
    }
    /**
     * Returns the affected-row count; unlike insert, zero rows is returned, not raised.
     */
    public static int delById
        (AustinContext ctx,  int companyId, int viewId)
            throws AustinException
    {    int[] aiParams = new int[] { companyId, viewId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delById' on 'GenSecCviCtgView'." ;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate (QueryXML.GEN_SEC_CVI_CTG_VIEW_DELBYID, aiParams,
                asParams, aoParams, error);
        return resUpd;
    }
    /**
     * Deletes by the four values that make up CVI_0_UK and returns the affected-row count, with
     * zero not treated as an error.
     */
    public static int delByName
        (AustinContext ctx,  int companyId, int objectId, String objectType, String viewName)
            throws AustinException
    {    int[] aiParams = new int[] { companyId, objectId };
        String[] asParams = new String[] { objectType, viewName };
        Object[] aoParams = null;
        String error = "Failed to execute 'delByName' on 'GenSecCviCtgView'." ;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate (QueryXML.GEN_SEC_CVI_CTG_VIEW_DELBYNAME, aiParams,
                asParams, aoParams, error);
        return resUpd;
    }
}
