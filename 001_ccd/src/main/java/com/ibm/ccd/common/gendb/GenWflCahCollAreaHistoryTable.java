/*
 * Maps result-set rows of the twfl_cah_coll_area_history table to GenWflCahCollAreaHistory
 * objects, and holds that table's schema description and DDL text. A static block fills the column
 * list and the drop, create and synonym statements once, when the class loads. Reads go through
 * getByCa or execDynQuery, which run a query with the shared instance from inst(). That instance's
 * process walks the rows and calls processRecord for each one. insert writes one object through a
 * named statement and fails when no row is changed.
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

public class GenWflCahCollAreaHistoryTable implements IRsProcessor, IGenDBTable{
    /**
     * The logger name comes from the cached class reference: on first use gendbTableClass is still
     * null, so classForName loads it and stores it for later lookups.
     */
    private static Logger logger = Logger.getLogger((GenWflCahCollAreaHistoryTable.gendbTableClass == null ? (GenWflCahCollAreaHistoryTable.gendbTableClass = classForName("com.ibm.ccd.common.gendb.GenWflCahCollAreaHistoryTable")) : GenWflCahCollAreaHistoryTable.gendbTableClass).getName());
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = -1;
    static int m_lastAllocatedValue = -1;
    static final int SEQUENCE_INCREMENT = 1;
    static
    {
        // Each column gets its own HashMap with NAME, TYPE and LENGTH keys, added in table order.
        // LENGTH is an empty string for the char and date columns.
        HashMap info = null;
        // REGION Columns Descriptor Code
        info = new HashMap();
        info.put("NAME", "cah_ca_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cah_action_type");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cah_user_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cah_date");
        info.put("TYPE", "date");
        info.put("LENGTH", "");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cah_data");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        // End REGION
        // REGION Table Summary Descriptor Code
        tableInfo.put("DROP_STMT", "\n" + " drop table twfl_cah_coll_area_history cascade constraints;");
        // The {0} marker after the closing parenthesis stays in the stored text, for whoever runs
        // the statement to fill in.
        tableInfo.put("CREATE_STMT", "\n" + 
            " create table twfl_cah_coll_area_history\n" +
            " ( \n" + 
            "     cah_ca_name                   varchar2(3000),\n" + 
            "     cah_action_type               char,\n" + 
            "     cah_user_name                 varchar2(3000),\n" + 
            "     cah_date                      date,\n" + 
            "     cah_data                      varchar2(3000)\n" + 
            " ) {0};\n" + 
            " \n ");
        // Drops the short synonym cah and then creates it again for this table, so it can be run
        // when the synonym already exists.
        tableInfo.put("SYNONYM_STMT", "\n" + " drop synonym cah;\n" + 
            " create synonym cah for twfl_cah_coll_area_history;\n" + 
            " \n ");
        // End REGION
    }
    public String getTableName() {
        return "twfl_cah_coll_area_history";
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
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
            return (String)indexStructure.get("TYPE");
        else
            return null;
    }
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // With indexInfo left empty by this class's static block, getIndexType returns null here
        // and every index name gives false.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }
    public String getDropSql() {
        if(null != tableInfo)
            return (String)tableInfo.get("DROP_STMT");
        else
            return null;
    }
    public String getCreateSql() {
        if(null != tableInfo)
            return (String)tableInfo.get("CREATE_STMT");
        else
            return null;
    }
    public String getSynonymSql() {
        if(null != tableInfo)
            return (String)tableInfo.get("SYNONYM_STMT");
        else
            return null;
    }
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
            return (String)indexStructure.get("DROP_STMT");
        else
            return null;
    }
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
            return (String)indexStructure.get("CREATE_STMT");
        else
            return null;
    }
    // typed empty array used to convert the result list into an array
    private Object[] _arrayTypeObj = GenWflCahCollAreaHistory.EMPTY_ARRAY;
        
    public GenWflCahCollAreaHistoryTable()    {
    }
    // shared instance returned by inst()
    private static GenWflCahCollAreaHistoryTable _inst = new GenWflCahCollAreaHistoryTable();
    public static IRsProcessor inst() {
        return _inst;
    }
    
    /**
     * Reads the result set to its end, one processRecord call per row, between begin and end
     * perf-log markers named "RsProcessor::ReadingResultSet".
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        GenWflCahCollAreaHistory      curVal  = null;
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next())
        {
            i++;
            curVal = processRecord(ctx, rs);
            if (curVal != null) {
                results.add(curVal);
            }
        }
        
        // toArray with the typed empty array makes an array of runtime type
        // GenWflCahCollAreaHistory[], which the casts in execDynQuery and getByCa depend on. For
        // zero rows it returns that shared empty array itself.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenWflCahCollAreaHistory processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        GenWflCahCollAreaHistory rowValue = null;
        String  strVal = null;
        // Columns are read by position 1 to 5, so the query must select name, action type, user,
        // date and data in that order. A null column takes its default value; a non-null date is
        // read as a string and converted with dateFromDB. For example, a row (null, 'A', 'u1',
        // null, 'x') becomes ("", "A", "u1", null, "x").
        rowValue = new GenWflCahCollAreaHistory( ((strVal = rs.getString(1)) == null ?  CA_NAME_DEFAULT_VALUE :  strVal),                          ((strVal = rs.getString(2)) == null ?  ACTION_TYPE_DEFAULT_VALUE :  strVal),                          ((strVal = rs.getString(3)) == null ?  USER_NAME_DEFAULT_VALUE :  strVal),                          ((strVal = rs.getString(4)) == null ?  DATE_DEFAULT_VALUE :  ctx.getDateContext().dateFromDB("" + strVal + "")),                          ((strVal = rs.getString(5)) == null ?  DATA_DEFAULT_VALUE :  strVal)                        );
        return rowValue;
    }
    // Default values used when a column is null in the result set
    public static String CA_NAME_DEFAULT_VALUE = "";
    public static String ACTION_TYPE_DEFAULT_VALUE = "";
    public static String USER_NAME_DEFAULT_VALUE = "";
    public static Date DATE_DEFAULT_VALUE = null;
    public static String DATA_DEFAULT_VALUE = "";
    /**
     * The query text is run exactly as given, and its select list must match the column positions
     * that processRecord reads.
     */
    public static GenWflCahCollAreaHistory[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        IQuery q = ctx.getDBContext().newQuery(query);
        return (GenWflCahCollAreaHistory[])q.execute(inst());
    }
    public static int insert(AustinContext ctx, GenWflCahCollAreaHistory argVal)
    throws  AustinException
    {
        int resUpd = 0;
        GenWflCahCollAreaHistory value = argVal;
        String error = "Failed to insert 'GenWflCahCollAreaHistory' object.";
        int[] aiParams = null;
        // The five values are all bound as Strings, in the order of the insert statement's
        // placeholders. The date is first turned into database text by formatJava4DBDateTime.
        String[] asParams =
            { 
                                value.getCaName(),                
                                value.getActionType(),                
                                value.getUserName(),                
                                ctx.getDateContext().formatJava4DBDateTime(value.getDate()),                
                                value.getData()                
                        }; 
        Object[] aoParams = null;
        
        resUpd = ctx.getDBContext().executeUpdate
          (
          QueryXML.GEN_WFL_CAH_COLL_AREA_HISTORY_INSERT,
          aiParams,
          asParams,
          aoParams,
          error
          );
        
        // An update count of 0 means no row was written, so it is raised as an AustinException
        // with the same message that was passed to executeUpdate.
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }
    public static GenWflCahCollAreaHistory[] getByCa(AustinContext ctx, String caName) throws AustinException {
        GenWflCahCollAreaHistory[] res = null;
          
          /**
           * PreparedStatement parameter values of type int.
           */
        int[] aiParams = null;
        /**
         * PreparedStatement parameter values of type String.
         */
        String[] asParams = {caName};
        /**
         * PreparedStatement parameter values of type Object
         */
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCa' on 'GenWflCahCollAreaHistory'.";
        // caName is the only bound String parameter of the getByCa statement. Rows come back as an
        // array, and the array is empty when nothing matches.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CAH_COLL_AREA_HISTORY_GETBYCA, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        res = (GenWflCahCollAreaHistory[])q.execute(inst());            
        return res;
    }
    /*
     * Cached class reference and its lookup by name; a failed lookup is
     * rethrown as NoClassDefFoundError.
     */
    static Class gendbTableClass;
    static Class classForName (String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
