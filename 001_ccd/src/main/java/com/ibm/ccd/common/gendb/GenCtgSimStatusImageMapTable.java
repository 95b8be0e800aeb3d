/*
 * Describes the table tctg_sim_status_image_map, whose five columns tie a company, object
 * container, object type and status to an image URL, and reads and writes its rows as
 * GenCtgSimStatusImageMap objects. A static initializer fills shared static maps and lists with
 * column metadata and with DDL text for the table, its synonym and its one index, and the
 * IGenDBTable getters return those. On the read side, callers pass the singleton from inst() to a
 * query's execute. That calls process, which calls processRecord once per row and turns SQL NULLs
 * into the class's default values. insert and the single-row lookup build parameter arrays and run
 * named statements from QueryXML through the context's DB context.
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
import java.util.HashMap;

public class GenCtgSimStatusImageMapTable implements IRsProcessor, IGenDBTable 
{
    private static Logger logger = 
        Logger.getLogger(GenCtgSimStatusImageMapTable.class.getName());
    
    // helpers
    public static HashMap indexes = new HashMap();
    /**
     * indexList keeps index names in the order they were added, while indexes maps each name to
     * its column list and indexInfo maps it to its type and DDL. All three are public and static,
     * so any change to them alters what every instance reports.
     */
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static {
        HashMap colInfo = null;

        // Each column is a small map with NAME, TYPE and LENGTH keys, added to tableColumns in
        // table order; LENGTH holds precision and scale for number columns, such as "9, 0", and a
        // character length for varchar2 columns, such as "50".
        colInfo = new HashMap();
        colInfo.put("NAME", "sim_company_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);

        colInfo = new HashMap();
        colInfo.put("NAME", "sim_object_container_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);

        colInfo = new HashMap();
        colInfo.put("NAME", "sim_object_type");
        colInfo.put("TYPE", "varchar2");
        colInfo.put("LENGTH", "50");
        tableColumns.add(colInfo);

        colInfo = new HashMap();
        colInfo.put("NAME", "sim_status");
        colInfo.put("TYPE", "varchar2");
        colInfo.put("LENGTH", "300");
        tableColumns.add(colInfo);

        colInfo = new HashMap();
        colInfo.put("NAME", "sim_image_url");
        colInfo.put("TYPE", "varchar2");
        colInfo.put("LENGTH", "500");
        tableColumns.add(colInfo);

        tableInfo.put
            ("DROP_STMT", 
             "\n drop table tctg_sim_status_image_map cascade constraints;");

        // The trailing {0} stays in the text as a placeholder, so this string is not plain SQL
        // until something fills it in; the index create statement below carries the same
        // placeholder.
        tableInfo.put
            ("CREATE_STMT",
             "\n create table tctg_sim_status_image_map\n ( \n     sim_company_id                number(9, 0),\n     sim_object_container_id       number(9, 0),\n     sim_object_type               varchar2(50),\n     sim_status                    varchar2(300),\n     sim_image_url                 varchar2(500)\n ) {0};\n \n ");
    
        // The synonym script holds two statements: it drops synonym sim and then re-creates it for
        // the table.
        tableInfo.put
            ("SYNONYM_STMT",
             "\n drop synonym sim;\n create synonym sim for tctg_sim_status_image_map;\n \n ");
    
        ArrayList indCols = null;
        HashMap indInfo = null;

        indCols = new ArrayList();
        indInfo = new HashMap();
        
        // Index column names are stored in upper case, unlike the lower-case names in
        // tableColumns, so matching the two requires a case-insensitive comparison; the order
        // added here is the column order of the index.
        indCols.add("SIM_OBJECT_CONTAINER_ID");
        indCols.add("SIM_OBJECT_TYPE");
        indCols.add("SIM_STATUS");
        indCols.add("SIM_COMPANY_ID");
        indCols.add("SIM_IMAGE_URL");
        indexes.put("ICTG_SIM_0", indCols);
        indexList.add("ICTG_SIM_0");

        indInfo.put("TYPE", "NON_UNIQUE_INDEX");

        indInfo.put
            ("DROP_STMT", 
             "drop index ictg_sim_0;");
        indInfo.put
            ("CREATE_STMT", 
             "create index ictg_sim_0 on tctg_sim_status_image_map (\n         sim_object_container_id,\n         sim_object_type,\n         sim_status,\n         sim_company_id,\n         sim_image_url\n )\n {0};");
        indexInfo.put("ICTG_SIM_0", indInfo);

    }
    public String getTableName() {return "tctg_sim_status_image_map";}
    public ArrayList getColumns() {return tableColumns;}
    public HashMap getIndexes() {return indexes;}
    public ArrayList getIndexList() {return indexList;}
    /**
     * Returns the TYPE recorded for the named index, or null when indexInfo has no entry; the
     * HashMap lookup is case-sensitive, so "ictg_sim_0" finds nothing.
     */
    public String getIndexType(String indexName) 
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        
        if (null != indexStructure)
        {
            return (String) indexStructure.get("TYPE");
        }

        return null;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. ICTG_SIM_0 is NON_UNIQUE_INDEX, so it
     * gives false, and an unknown name also gives false, because getIndexType returns null and
     * equals(null) is false.
     */
    public boolean isIndexUnique(String indexName) 
    {
        String type = getIndexType(indexName);

        return (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)));
    }
    /**
     * Returns the list stored in indexes itself, not a copy, so a caller that edits it changes the
     * index definition for everyone; an unknown name gives null.
     */
    public ArrayList getIndexColumns(String indexName) 
    {
        return (ArrayList) getIndexes().get(indexName);
    }
    /**
     * Each statement getter returns the stored text unchanged, including its leading newline and
     * any {0} placeholder, or null if tableInfo is null or lacks the key.
     */
    public String getDropSql() {
        String str = null;
        if(null != tableInfo)
            str = (String) tableInfo.get("DROP_STMT");
        return str;
    }
    public String getCreateSql() {
        String str = null;
        if(null != tableInfo)
            str = (String) tableInfo.get("CREATE_STMT");
        return str;
    }    
    public String getSynonymSql() {
        String str = null;
        if(null != tableInfo)
            str = (String) tableInfo.get("SYNONYM_STMT");
        return str;
    }
    /**
     * Gives null for a name absent from indexInfo, so callers must check the result before running
     * it.
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
            return (String) indexStructure.get("DROP_STMT");
        return null;
    }
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
            return (String) indexStructure.get("CREATE_STMT");
        return null;
    }
    static final int   UNSET_OWN_CURRENT_VALUE      = -1;
    private static int m_currentValue               = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue                 = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT             = 1;
    
    // RsProcessor section
    
    private Object [] _arrayTypeObj = GenCtgSimStatusImageMap.EMPTY_ARRAY;
    /**
     * One shared instance acts as the row processor for every query in this class. Its only
     * instance field is the fixed array-type template, and the result list in process is local, so
     * reusing it across calls keeps results apart.
     */
    private static GenCtgSimStatusImageMapTable _inst = 
        new GenCtgSimStatusImageMapTable ();
    /**
     * Fallbacks used by processRecord when a column is SQL NULL: -1 for the two ids and the empty
     * string for the three text columns. They are public and non-final, so reassigning them
     * changes how later reads map NULLs.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int OBJECT_CONTAINER_ID_DEFAULT_VALUE = -1;
    public static java.lang.String OBJECT_TYPE_DEFAULT_VALUE = "";
    public static java.lang.String STATUS_DEFAULT_VALUE = "";
    public static java.lang.String IMAGE_URL_DEFAULT_VALUE = "";

    public GenCtgSimStatusImageMapTable () { }

    /**
     * Returns the instance of the class that implements the RsProcessor
     * @return Object that implements IRsProcessor.
     */
    public static IRsProcessor inst () 
    {
        return _inst;
    }
    
    public Object process (AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException 
    {
        java.util.ArrayList results = new java.util.ArrayList ();
        
        Object o;
        int i = 0;

        // Time the iteration over the result set
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        // Visits every row in turn, converting each with processRecord and keeping only non-null
        // results; processRecord never returns null, so in practice every row is kept.
        while ((rs.next ())) 
        {
            i++;
            o = processRecord (ctx, rs);
            if (o != null)
                results.add (o);
        }
        
        // Passing the zero-length GenCtgSimStatusImageMap array makes toArray allocate a new array
        // of that runtime type, sized to the results. That is why callers can cast the returned
        // Object to GenCtgSimStatusImageMap[], and with no rows they get an empty array of that
        // type.
        Object res = (results.toArray (_arrayTypeObj));

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    /**
     * The Basic Routine to Process a Single record in the ResultSet
     * @params  ctx     Austin context object
     * @params  rs      ResultSet from which data is to be extracted.
     * @return  Returns the object of type 'GenCtgSimStatusImageMap' populated
     *  with the data from the current record of the ResultSet
     */
    public static GenCtgSimStatusImageMap processRecord (AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException 
    {
        int i;
        String s;
        // getInt returns 0 for both a stored 0 and SQL NULL, so wasNull is checked only when the
        // value is 0: a NULL company id becomes -1 while a real 0 stays 0. getString already
        // returns null for NULL, which is replaced by the empty string. Columns are read by
        // position 1 to 5, so the select list must follow the table's column order.
        GenCtgSimStatusImageMap rowValue = new GenCtgSimStatusImageMap (

            (((i = rs.getInt (1)) == 0) ? (rs.wasNull () ? COMPANY_ID_DEFAULT_VALUE : i) : i),
            (((i = rs.getInt (2)) == 0) ? (rs.wasNull () ? OBJECT_CONTAINER_ID_DEFAULT_VALUE : i) : i),
            ((s = rs.getString (3)) == null ? OBJECT_TYPE_DEFAULT_VALUE : s),
            ((s = rs.getString (4)) == null ? STATUS_DEFAULT_VALUE : s),
            ((s = rs.getString (5)) == null ? IMAGE_URL_DEFAULT_VALUE : s)
        );
        return rowValue;
    }


    /**
     * Generic method for dynamic query execution in terms of a single dynamic query :
     * @param  ctx Austin context object
     * @param  query The dynamic query to be processed
     * @returns Results as an array of GenCtgSimStatusImageMap type entity objects.
     */
    public static GenCtgSimStatusImageMap [] execDynQuery (AustinContext ctx, String query) 
        throws AustinException 
    {
        // Runs arbitrary SQL text with the shared processor; the cast holds because process builds
        // its array with the entity's runtime element type.
        Object ret = ctx.getDBContext ().newQuery (query).execute (inst ());
        return  (GenCtgSimStatusImageMap []) ret;
    }    



    public static int insert (AustinContext ctx, GenCtgSimStatusImageMap argVal)
        throws AustinException
    {
        GenCtgSimStatusImageMap value = (GenCtgSimStatusImageMap) argVal;
        
        String error = "Failed to insert 'GenCtgSimStatusImageMap' object.";
    
        // Values are split by Java type, each in table column order: the two ids go in the int
        // array and the three strings in the String array. The object array stays null because no
        // other types are passed.
        int [] aiParams = {
            value.getCompanyId(),
            value.getObjectContainerId()
        };
        
        String [] asParams = {
            value.getObjectType(),
            value.getStatus(),
            value.getImageUrl()
        };
    
        Object [] aoParams = null;
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate
            (QueryXML.GEN_CTG_SIM_STATUS_IMAGE_MAP_INSERT, 
             aiParams, 
             asParams,
             aoParams, 
             error);

        // A zero row count is treated as failure and raised with the same message passed to
        // executeUpdate; any other count is returned to the caller.
        if(resUpd == 0)
            throw new AustinException(error);

    
        return resUpd;
    }
    
    /**
     * @param ctx austinContext object
     * @param companyId int column value
     * @param objectContainerId int column value
     * @param objectType String column value
     * @param status String column value
     */
    public static GenCtgSimStatusImageMap getByCompanyObjectIdTypeStatus (AustinContext ctx, int companyId, int objectContainerId, String objectType, String status )
        throws AustinException
    {
        int [] aiParams = {companyId,objectContainerId};
        String [] asParams = {objectType,status};
        Object [] aoParams = null;
        String error = "Failed to execute 'getByCompanyObjectIdTypeStatus' on 'GenCtgSimStatusImageMap'.";
        IQuery q = ctx.getDBContext().newQuery(
                                               QueryXML.GEN_CTG_SIM_STATUS_IMAGE_MAP_GETBYCOMPANYOBJECTIDTYPESTATUS, 
                                               aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgSimStatusImageMap[] res = 
            (GenCtgSimStatusImageMap[])q.execute(GenCtgSimStatusImageMapTable.inst()); 

        // The four key values are expected to match at most one row. Two or more rows throw,
        // exactly one is returned, and none gives null rather than an empty result.
        if(res.length > 1)
            throw new AustinException("Too many values returned by GenCtgSimStatusImageMap.getByCompanyObjectIdTypeStatus(...).");

        if(res.length == 1)
            return res[0];

        return null;
    }
}
