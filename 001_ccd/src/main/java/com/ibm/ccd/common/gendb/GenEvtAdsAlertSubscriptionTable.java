package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Table metadata and row access for tevt_ads_alert_subscription, which holds one row per pair of
 * alert description id and company id.
 */
public class GenEvtAdsAlertSubscriptionTable implements IRsProcessor, IGenDBTable
{
    /** Logger for this class **/
    private static Logger logger = Logger.getLogger(GenEvtAdsAlertSubscriptionTable.class.getName());

    /** HashMap of indexes, the index name is the key, a list of column names as the value */
    public static HashMap indexes = new HashMap();
    /** No-concurrency */
    public static ArrayList indexList = new ArrayList();
    /**
     * These static collections are built once in the static block and handed out directly by the
     * getters, so a caller that changes them changes them for every instance.
     */
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    static
    {
        // Columns
        
        HashMap column;

        // Column 1
        column = new HashMap();
        // Column entries must stay in the same order as the select list, because processRecord
        // reads the result set by position.
        column.put("NAME","ads_arl_desc_id");
        column.put("TYPE","number");
        column.put("LENGTH","");
        tableColumns.add(column);

        // Column 2
        column = new HashMap();
        column.put("NAME","ads_user_id_list");
        column.put("TYPE","varchar2");
        column.put("LENGTH","300");
        tableColumns.add(column);

        // Column 3
        column = new HashMap();
        column.put("NAME","ads_cmp_id");
        column.put("TYPE","number");
        // "9, 0" is the precision and scale text spliced into number(9, 0) in the create
        // statement.
        column.put("LENGTH","9, 0");
        tableColumns.add(column);

        // Column 4
        column = new HashMap();
        column.put("NAME","ads_dist_grps");
        column.put("TYPE","varchar2");
        column.put("LENGTH","300");
        tableColumns.add(column);

        // Column 5
        column = new HashMap();
        column.put("NAME","ads_dists");
        column.put("TYPE","varchar2");
        column.put("LENGTH","300");
        tableColumns.add(column);

        tableInfo.put("DROP_STMT","\n drop table tevt_ads_alert_subscription cascade constraints;");
        // The {0} placeholder is filled by the caller with storage clauses; the column list here
        // must stay in step with tableColumns above.
        tableInfo.put("CREATE_STMT","\n create table tevt_ads_alert_subscription\n ( \n     ads_arl_desc_id               number,\n     ads_user_id_list              varchar2(300),\n     ads_cmp_id                    number(9, 0),\n     ads_dist_grps                 varchar2(300),\n     ads_dists                     varchar2(300)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT","\n drop synonym ads;\n create synonym ads for tevt_ads_alert_subscription;\n \n ");

        // Index IEVT_ADS_0
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        // Index column names are upper case, while the column NAME entries are lower case; code
        // that compares them must ignore case.
        indexColumns.add("ADS_ARL_DESC_ID");
        indexColumns.add("ADS_CMP_ID");
        indexes.put("IEVT_ADS_0", indexColumns);
        indexList.add("IEVT_ADS_0");
        // NON_UNIQUE_INDEX means isIndexUnique returns false for this index, so getById cannot
        // rely on the database to keep the id pair unique.
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index ievt_ads_0;");
        indexStructure.put("CREATE_STMT","create index ievt_ads_0 on tevt_ads_alert_subscription (\n         ads_arl_desc_id,\n         ads_cmp_id\n )\n {0};");
        indexInfo.put("IEVT_ADS_0", indexStructure);
    }
    /**
     * Returns the name of the table
     * @return
     */
    public String getTableName(){return "tevt_ads_alert_subscription";};

    /**
     * Returns an ArrayList of Maps describing the columns, all keys values are Strings
     *  "NAME", "TYPE", "LENGTH"
     * @return ArrayList
     */
    public ArrayList getColumns(){return tableColumns;};

    /**
     * Returns a HashMap of indexes 
     *  index name is the key, a list 
     *  of column names as the value
     * @return 
     */
    public HashMap getIndexes(){ return indexes;};
    /**
     * Returns an ArrayList of index names
     * @return 
     */
    public ArrayList getIndexList(){ return indexList;};
    /**
     * Returns the index type given the index name
     * @param indexName
     * @return 
     */
    public String getIndexType(String indexName)
    {
        // An unknown index name, or null, finds no entry and yields null rather than an exception.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null!= indexStructure)
        {
            return (String) indexStructure.get ("TYPE");
        }
        else
        {
            return null;
        }
    }
    /**
     * Is the index unique?
     * @param indexName
     * @return 
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // Only the type strings UNIQUE_INDEX and UNIQUE_KEY count as unique; a missing index
        // therefore reports false.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type) ;
    }
    /**
     * Returns an ArrayList of Strings containing the columns involved in the given index
     * @param indexName
     * @return 
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }
    /**
     * Returns a SQL fragment as a String, when executed it drops the table represented by the IGenDBTable instance
     * Returns null if the SQL fragment is not known at design time
     * @return 
     */
    public String getDropSql()
    {
        // tableInfo is assigned when the class loads, so this check always passes and the
        // statement text is returned.
        if (null!=tableInfo)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }
    /**
     * Returns a SQL fragment as a String, when executed it creates the table represented by the IGenDBTable instance
     * Returns null if the SQL fragment is not known at design time
     * @return 
     */
    public String getCreateSql(){if (null!=tableInfo) return (String)tableInfo.get("CREATE_STMT"); else return null;};
    /**
     * Returns a SQL fragment as a String, when executed it creates a synonym pointing to the table represented by the IGenDBTable instance
     * Returns null if the SQL fragment is not known at design time
     * @return 
     */
    public String getSynonymSql(){if (null!=tableInfo) return (String)tableInfo.get("SYNONYM_STMT"); else return null;};
    /**
     * Returns a SQL fragment as a String, when executed it drops the index represented by the given name
     * Returns null if the SQL fragment is not known at design time or if the indexName is null
     * @param indexName
     * @return 
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null!= indexStructure)
        {
            return (String) indexStructure.get ("DROP_STMT");
        }
        else
        {
            return null;
        }
    }
    /**
     * Returns a SQL fragment as a String, when executed it creates the index represented by the given name
     * Returns null if the SQL fragment is not known at design time or if the indexName is null
     * @param indexName
     * @return 
     */
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null!= indexStructure)
        {
            return (String) indexStructure.get ("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }

    static final int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * These sequence fields have no synchronization, so they must not be shared across threads
     * without outside locking.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;  // No-concurrency
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE; // No-concurrency
    static final int SEQUENCE_INCREMENT = 1;

    /** ResultSet processor **/
    private Object[] _arrayTypeObj = GenEvtAdsAlertSubscription.EMPTY_ARRAY; // Only needed for ResultSet processing
    /**
     * One shared processor is used for every query; it is usable that way because process keeps
     * all its per-call state in local variables.
     */
    private static GenEvtAdsAlertSubscriptionTable _inst  // Only needed for ResultSet processing
            = new GenEvtAdsAlertSubscriptionTable();  // Only needed for ResultSet processing

    /** Values used when a column is NULL **/
    public static int ARL_DESC_ID_DEFAULT_VALUE = -1;
    /**
     * These values replace SQL NULL when a row is read; changing them changes what callers see for
     * empty columns.
     */
    public static String USER_ID_LIST_DEFAULT_VALUE = "";
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static String DIST_GRPS_DEFAULT_VALUE = "";
    public static String DISTS_DEFAULT_VALUE = "";


    /** ResultSet processor **/
    public static IRsProcessor inst()
    {
        return _inst;
    }

    public Object process(AustinContext ctx, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException
    {
        java.util.ArrayList results = new java.util.ArrayList();
        // i counts rows read but is not used for the result.
        int i=0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;
            Object o = processRecord(ctx,rs);
            if (o != null) results.add(o);
        }
        // Passing the zero-length typed array makes toArray return a GenEvtAdsAlertSubscription[],
        // which execDynQuery and getById cast to; an empty result gives an empty array, not null.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /** 
     * processRecord 
     * @exclude
     **/
    public static GenEvtAdsAlertSubscription processRecord(AustinContext ctx, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException
    {
        int intVal;
        String strVal;

        // getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back, telling a
        // stored 0 apart from NULL. For example, NULL in ads_cmp_id gives -1, while a stored 0
        // stays 0.
        GenEvtAdsAlertSubscription rowValue = new GenEvtAdsAlertSubscription(
        ((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? ARL_DESC_ID_DEFAULT_VALUE : intVal) : intVal,
        ((strVal = rs.getString(2)) == null) ? USER_ID_LIST_DEFAULT_VALUE : strVal,
        ((intVal = rs.getInt(3)) == 0) ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal) : intVal,
        ((strVal = rs.getString(4)) == null) ? DIST_GRPS_DEFAULT_VALUE : strVal,
        ((strVal = rs.getString(5)) == null) ? DISTS_DEFAULT_VALUE : strVal
        );
        return rowValue;
    }

    /** executes a dynamic query **/
    public static GenEvtAdsAlertSubscription[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // The query text is run as given, and the result must be read by processRecord in column
        // order 1 to 5.
        return (GenEvtAdsAlertSubscription[]) ctx.getDBContext().newQuery(query).execute(inst());
    }

    /** insert **/
    /**
     * Inserts a record in table represented by this object
     * @param ctx 
     * @param argVal 
     * @return   number of records inserted
     * @throws AustinException 
     */
    public static int insert(AustinContext ctx, GenEvtAdsAlertSubscription argVal) throws AustinException
    {
        GenEvtAdsAlertSubscription value = argVal;
        String error = "Failed to insert 'GenEvtAdsAlertSubscription' object.";

        // The int and string parameters are kept in two arrays; their order inside each array must
        // match the placeholders in the insert statement.
        int[] aiParams = { 
            value.getArlDescId(),
            value.getCmpId() };

        String[] asParams = { 
            value.getUserIdList(),
            value.getDistGrps(),
            value.getDists() };

        Object[] aoParams = null;

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_ADS_ALERT_SUBSCRIPTION_INSERT, 
            aiParams, asParams, aoParams, error);
        // An insert reporting zero affected rows is treated as a failure and raised with the same
        // message.
        if (resUpd == 0) throw new AustinException(error);

        return resUpd;
    }

    /**
     * Deletes a record in table 'GenEvtAdsAlertSubscription' identified by 'arlDescId' and 'cmpId'.
     * @param ctx 
     * @param arlDescId 
     * @param cmpId 
     * @return   
     * @throws AustinException 
     */
    public static int delById(AustinContext ctx, int arlDescId, int cmpId) throws AustinException
    {
        int[] aiParams = { arlDescId , cmpId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delById' on 'GenEvtAdsAlertSubscription'.";

        int resUpd = ctx.getDBContext()
            .executeUpdate(QueryXML.GEN_EVT_ADS_ALERT_SUBSCRIPTION_DELBYID, 
                aiParams, asParams, aoParams, error);
        // Since the index is not unique, more than one row can match, and the count returned may
        // be above 1; zero means nothing was deleted and is not an error.
        return resUpd;
    }

    /**
     * Returns a record in table 'GenEvtAdsAlertSubscription' identified by 'arlDescId' and 'cmpId'.
     * @param ctx 
     * @param arlDescId 
     * @param cmpId 
     * @return  
     * @throws AustinException 
     */
    public static GenEvtAdsAlertSubscription getById(AustinContext ctx, int arlDescId, int cmpId) throws AustinException
    {
        int[] aiParams = { arlDescId , cmpId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getById' on 'GenEvtAdsAlertSubscription'.";

        IQuery q = ctx.getDBContext()
            .newQuery(QueryXML.GEN_EVT_ADS_ALERT_SUBSCRIPTION_GETBYID, 
                aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenEvtAdsAlertSubscription[] res = (GenEvtAdsAlertSubscription[]) q.execute(inst());
        // More than one matching row is raised as an error, no row returns null, and exactly one
        // row returns that record.
        if (res.length > 1) throw new AustinException("Too many values returned by GenEvtAdsAlertSubscription.getById(...).");
        if (res.length == 1) return res[0];
        else return null;
    }
}
