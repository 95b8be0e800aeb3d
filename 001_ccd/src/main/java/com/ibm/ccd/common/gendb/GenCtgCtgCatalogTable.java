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
import com.ibm.ccd.element.common.DbContainer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *   DB access for the catalog table tctg_ctg_catalog.
 *
 *   Describes the table, its indexes and constraints, and provides
 *   the insert, update, delete and query operations on its rows.
 */
public class GenCtgCtgCatalogTable
    implements IRsProcessor, IGenDBTable
{
 

    /**
     * Returns the name of the database table represented by this class.
     */
    public String getTableName()
    {
        return "tctg_ctg_catalog";
    }

    /**
      * getColumns()
      *
      * Purpose:
      *
      * Retrieve an arraylist of hashmaps describing the table columns
      *        described by this table object.
      *
      * The hashmap keys are
      *     NAME        - column name
      *     TYPE        - column type
      *     LENGTH      - column length or precision and scale for numeric fields
      *
      * @return    An ArrayList of hashmaps describing the table
      *        
      */
      public ArrayList getColumns() {
        return tableColumns;
    }
    
     
    /**
      * getIndexes()
      *
      * Purpose:
      *
      * Retrieve a hashmap containing the indexes in this table.
      *        The hashmap will contain key-value pairs of the form:
      *
      *        [ indexName, ArrayList<columnName...> ]
      *
      * @return A hashmap of the indexes in this table
      *         
      */
      public HashMap getIndexes() {
        return indexes;
    }
    
      /**
      * getIndexList()
      *
      * Purpose:
      *
      * Retrieve a list of the names of the indexes in this table.
      *
      * @return An ArrayList of the index names in this table
      *         
      */
      public ArrayList getIndexList() {
        return indexList;
    }
    
   /**
      * getIndexType
      *
      * Purpose:
      *
      * Retrieve a string describing the type of index for the indexName
      * provided.
      *
      * @return An index type indicator of one of the following strings
      *         UNIQUE_INDEX, NON_UNIQUE_INDEX, PRIMARY_KEY, FOREIGN_KEY, UNIQUE_KEY,
      *         or null if the index is unknown
      *         
      */
      public String getIndexType(String indexName) {
        // Unknown index names yield null here, and so from every lookup built on it.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

   /**
      * isIndexUnique
      *
      * Purpose:
      *
      * Retrieve a boolean value describing the uniqueness of the
      * index named.
      *
      * @return boolean value of uniqueness
      *         
      */
      public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // Only UNIQUE_INDEX and UNIQUE_KEY count as unique, so "CTG_0_PK", typed PRIMARY_KEY,
        // reports false here even though its column is unique.
        return ( "UNIQUE_INDEX".equals(type) ||
                 "UNIQUE_KEY".equals(type)   )
            ? true
            : false;
    }
    
      /**
      * getIndexColumns
      *
      * Purpose:
      *
      * Retrieve an ArrayList of strings containing the columns
      *        used to build the specified index named.
      *
      * @return An ArrayList of strings containing the columns
      *        used to build the specified index named.
      *         
      */
      public ArrayList getIndexColumns(String indexName) {
        // Returns null for a name not in the indexes map. The map holds the four ICTG_CTG_n
        // indexes and the two constraints.
        return (ArrayList) getIndexes().get(indexName);
    }
    
    
     /**
      * getDropSql()
      *
      * Purpose:
      *
      * Retrieve SQL for dropping the table described by this
      *      table object.
      *
      * @return A string containing the SQL for dropping the table.
      *         
      */
      public String getDropSql() {
        if ( null != tableInfo )
        {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }
    
     /**
      * getCreateSql()
      *
      * Purpose:
      *
      * Retrieve SQL for creating the table described by this
      *      table object.
      *
      * @return A string containing the SQL for creating the table.
      *         
      */
      public String getCreateSql() {
        if ( null != tableInfo )
        {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    
    /**
     * getSynonymSql()
     * 
     * Purpose:
     * 
     * Retrieve SQL for creating the synonym on this table, if any.
     * 
     * @return A string containing the SQL for creating the table synonym,
     * an empty string or null if no synonym.
     *  
     */
    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    
      /**
      * getIndexDropSql()
      *
      * Purpose:
      *
      * Retrieve SQL for dropping the index described by the
      *    specified index.
      *
      * @return A string containing the SQL for dropping the index.
      *         
      */
      public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }
    
       /**
      * getIndexCreateSql()
      *
      * Purpose:
      *
      * Retrieve SQL for creating the index described by the
      *    specified index.
      *
      * @return A string containing the SQL for creating the index.
      *         
      */
      public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }
    
              
   /**
    *  Array type for the results, and the singleton instance.
    */
    private Object [] _arrayTypeObj = DbContainer.EMPTY_ARRAY;
    /**
     * This runs before the static maps below are assigned, because static initializers run in text
     * order. The constructor touches no statics, and the getters read the maps only when called,
     * so the instance sees the filled maps.
     */
    private static GenCtgCtgCatalogTable
        _inst = new GenCtgCtgCatalogTable();

    // Default values used when a column is null

    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    public static int ID_DEFAULT_VALUE = -1;

    public static String NAME_DEFAULT_VALUE = "";

    public static String TYPE_DEFAULT_VALUE = "";

    public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;


    /**
     * These describe the schema and are shared by every caller. Nothing here copies them, so a
     * caller that changes a returned list or map changes it for all.
     */
    public static HashMap                   indexes         = new HashMap();
    public static ArrayList                 indexList       = new ArrayList();
    public static ArrayList                 tableColumns    = new ArrayList();
    public static HashMap                   tableInfo       = new HashMap();
    public static HashMap                   indexInfo       = new HashMap();

    

    // Static construction of table definition

    static{
        HashMap indexDef;
        HashMap colInfo;
        
        // Define constraints for this table
        indexDef = new HashMap();
        // Constraint entries go only into indexInfo here. Their column lists are added to indexes
        // and indexList at the end of this block.
        indexDef.put("TYPE",         "PRIMARY_KEY");
        indexDef.put("DROP_STMT",          "alter table tctg_ctg_catalog drop \n"
+"     constraint ctg_0_pk;");
        indexDef.put("CREATE_STMT",        "alter table tctg_ctg_catalog add \n"
+"     constraint ctg_0_pk\n"
+"         primary key (ctg_id);");
        indexInfo.put( "CTG_0_PK", indexDef );
        
        indexDef = new HashMap();
        indexDef.put("TYPE",         "UNIQUE_KEY");
        indexDef.put("DROP_STMT",          "alter table tctg_ctg_catalog drop \n"
+"     constraint ctg_1_uk;");
        indexDef.put("CREATE_STMT",        "alter table tctg_ctg_catalog add \n"
+"     constraint ctg_1_uk\n"
+"         unique (ctg_company_id, ctg_name);");
        indexInfo.put( "CTG_1_UK", indexDef );
        

        // Create and save column information
        colInfo = new HashMap();
        colInfo.put("NAME", "ctg_company_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);
        colInfo = new HashMap();
        colInfo.put("NAME", "ctg_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);
        colInfo = new HashMap();
        colInfo.put("NAME", "ctg_name");
        colInfo.put("TYPE", "varchar2");
        colInfo.put("LENGTH", "100");
        tableColumns.add(colInfo);
        colInfo = new HashMap();
        colInfo.put("NAME", "ctg_type");
        colInfo.put("TYPE", "varchar2");
        colInfo.put("LENGTH", "100");
        tableColumns.add(colInfo);
        colInfo = new HashMap();
        colInfo.put("NAME", "ctg_object_group_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);
        
        // Define create/drop SQL for this table
        
        tableInfo.put("DROP_STMT",    "\n drop table tctg_ctg_catalog cascade constraints;");
        // The trailing {0} is left unresolved in this string, as it is in every index CREATE_STMT.
        // Whoever runs the SQL must substitute it first.
        tableInfo.put("CREATE_STMT",  "\n create table tctg_ctg_catalog\n"
+" ( \n"
+"     ctg_company_id                number(9, 0) not null,\n"
+"     ctg_id                        number(9, 0) not null,\n"
+"     ctg_name                      varchar2(100) not null,\n"
+"     ctg_type                      varchar2(100),\n"
+"     ctg_object_group_id           number(9, 0),\n"
+"     constraint ctg_0_pk\n"
+"         primary key (ctg_id),\n"
+"     constraint ctg_1_uk\n"
+"         unique (ctg_company_id, ctg_name)\n"
+" ) {0};\n \n ");
        // The synonym script drops "ctg" before creating it, so it expects the synonym to exist
        // already.
        tableInfo.put("SYNONYM_STMT",  "\n drop synonym ctg;\n"
+" create synonym ctg for tctg_ctg_catalog;\n \n ");
        
       // Define the indexes and their columns
       
        ArrayList       indexCols;
        
        indexCols = new ArrayList();
        indexDef = new HashMap();
        // Index column names are kept in upper case, while the SQL text below uses lower case.
        indexCols.add("CTG_COMPANY_ID");
        indexCols.add("CTG_ID");
        indexCols.add("CTG_NAME");
        indexes.put("ICTG_CTG_0", indexCols);
        indexList.add("ICTG_CTG_0");
        indexDef.put("TYPE",         "NON_UNIQUE_INDEX");
        indexDef.put("DROP_STMT",          "drop index ictg_ctg_0;");
        indexDef.put("CREATE_STMT",        "create index ictg_ctg_0 on tctg_ctg_catalog (\n"
+"         ctg_company_id,\n"
+"         ctg_id,\n"
+"         ctg_name\n"
+" )\n"
+" {0};");
        indexInfo.put( "ICTG_CTG_0", indexDef );
        
        indexCols = new ArrayList();
        indexDef = new HashMap();
        indexCols.add("CTG_ID");
        indexCols.add("CTG_NAME");
        indexCols.add("CTG_OBJECT_GROUP_ID");
        indexCols.add("CTG_COMPANY_ID");
        indexes.put("ICTG_CTG_1", indexCols);
        indexList.add("ICTG_CTG_1");
        indexDef.put("TYPE",         "NON_UNIQUE_INDEX");
        indexDef.put("DROP_STMT",          "drop index ictg_ctg_1;");
        indexDef.put("CREATE_STMT",        "create index ictg_ctg_1 on tctg_ctg_catalog (\n"
+"         ctg_id,\n"
+"         ctg_name,\n"
+"         ctg_object_group_id,\n"
+"         ctg_company_id\n"
+" )\n"
+" {0};");
        indexInfo.put( "ICTG_CTG_1", indexDef );
        
        indexCols = new ArrayList();
        indexDef = new HashMap();
        indexCols.add("CTG_NAME");
        indexCols.add("CTG_COMPANY_ID");
        indexes.put("ICTG_CTG_2", indexCols);
        indexList.add("ICTG_CTG_2");
        indexDef.put("TYPE",         "NON_UNIQUE_INDEX");
        indexDef.put("DROP_STMT",          "drop index ictg_ctg_2;");
        indexDef.put("CREATE_STMT",        "create index ictg_ctg_2 on tctg_ctg_catalog (\n"
+"         ctg_name,\n"
+"         ctg_company_id\n"
+" )\n"
+" {0};");
        indexInfo.put( "ICTG_CTG_2", indexDef );
        
        indexCols = new ArrayList();
        indexDef = new HashMap();
        indexCols.add("CTG_COMPANY_ID");
        indexCols.add("CTG_TYPE");
        indexCols.add("CTG_ID");
        indexCols.add("CTG_NAME");
        indexes.put("ICTG_CTG_3", indexCols);
        indexList.add("ICTG_CTG_3");
        indexDef.put("TYPE",         "NON_UNIQUE_INDEX");
        indexDef.put("DROP_STMT",          "drop index ictg_ctg_3;");
        indexDef.put("CREATE_STMT",        "create index ictg_ctg_3 on tctg_ctg_catalog (\n"
+"         ctg_company_id,\n"
+"         ctg_type,\n"
+"         ctg_id,\n"
+"         ctg_name\n"
+" )\n"
+" {0};");
        indexInfo.put( "ICTG_CTG_3", indexDef );
        

        
        // The primary key and unique constraint are listed as indexes too, after the plain
        // indexes. indexList therefore keeps that order.
        indexCols = new ArrayList();
        indexCols.add("CTG_ID");
        indexes.put("CTG_0_PK", indexCols);
        indexList.add("CTG_0_PK");
        indexCols = new ArrayList();
        indexCols.add("CTG_COMPANY_ID");
        indexCols.add("CTG_NAME");
        indexes.put("CTG_1_UK", indexCols);
        indexList.add("CTG_1_UK");
        

        
    }
    
    /**
     * The class object is resolved once through loadClass and cached in
     * genCtgCtgCatalogTableClass. Only its name is used, as the logger name.
     */
    private static Logger logger = Logger.getLogger(
        (GenCtgCtgCatalogTable.genCtgCtgCatalogTableClass == null
            ? GenCtgCtgCatalogTable.genCtgCtgCatalogTableClass = loadClass("com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable")
            : GenCtgCtgCatalogTable.genCtgCtgCatalogTableClass).getName());


   /**
     * inst
     *
     * Purpose:
     *
     * Returns the shared instance of this class, used as the
     * IRsProcessor for the queries on this table.
     *
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }
    
     /**
     * process
     *
     * Purpose:
     *
     * Reads all rows of the result set and converts each one
     * with processRecord.
     *
     * @param ctx the context representing the action and DB access context.
     * @param rs the ResultSet containing the data to be processed.
     * @return A non-null array of DbContainers, one per row read.
     * @throws AustinException if the logic fails in any way.
     * 
     */
   public Object process(AustinContext ctx, ResultSet rs )
            throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        Object o;
        int i = 0;

     
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        
        // The counter i is advanced per row but not used afterwards. Only non-null records reach
        // the result.
        while(rs.next())
        {
            i++;
            o = GenCtgCtgCatalogTable.processRecord(ctx, rs);
            if(o != null)
            {
                results.add(o);
            }
        }
        // The array's runtime type comes from _arrayTypeObj. Callers cast the result to
        // DbContainer[], so that cast holds only while DbContainer.EMPTY_ARRAY is a DbContainer[].
        // An empty result set gives a zero-length array, not null.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * processRecord
     *
     * Purpose:
     *
     * Converts the current row of the result set into a DbContainer,
     * using the default values for null columns.
     *
     * @param ctx the context representing the action and DB access context.
     * @param rs the ResultSet containing the data to be processed.
     * @return A DbContainer holding the values of the current row.
     * @throws AustinException if the logic fails in any way.
     * 
     */
    public static DbContainer processRecord(AustinContext ctx,
            ResultSet rs)
            throws AustinException, SQLException
    {
        // Columns are read by position 1 to 5, in this order: company id, id, name, type, object
        // group id. Every query run through this processor must select them in exactly that order.
        int colNum = 1;
        String rsStr = null;
        int rsInt = 0;

        
        // ResultSet.getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back. A
        // real 0 is kept, and NULL becomes the -1 default. getString returns null for NULL, so no
        // wasNull check is needed for the strings.
        GenCtgCtgCatalog rowValue = new GenCtgCtgCatalog(
                    ((((rsInt = rs.getInt(colNum++)) == 0)
                        ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : rsInt)
                        : rsInt)),
                    ((((rsInt = rs.getInt(colNum++)) == 0)
                        ? (rs.wasNull() ? ID_DEFAULT_VALUE : rsInt)
                        : rsInt)),
                    ((((rsStr = rs.getString(colNum++)) == null )
                        ? NAME_DEFAULT_VALUE
                        : rsStr)),
                    ((((rsStr = rs.getString(colNum++)) == null )
                        ? TYPE_DEFAULT_VALUE
                        : rsStr)),
                    ((((rsInt = rs.getInt(colNum++)) == 0)
                        ? (rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : rsInt)
                        : rsInt)));
        

        return new DbContainer(rowValue);
    }
    
    
    /**
     * Execute a dynamic query and return the results
     * 
     * @param queryStr a full SQL query string to be executed.
     * @return An array of row objects representing the data
     * in the db.
     * @throws AustinException if the logic fails in any way.
     *
     */
    public static DbContainer[] execDynQuery(AustinContext ctx, String queryStr)
    throws AustinException 
    {
        // queryStr goes to the DB context as given. Its select list must follow processRecord's
        // column order.
        return (DbContainer[]) ctx.getDBContext().newQuery(queryStr).execute(GenCtgCtgCatalogTable.inst());
    }

    /**
     * insert
     *
     * Purpose:
     *
     * Used to insert all values, taking 'ctg_id' from the sequence.
     * @param ctx the context representing the action
     * @param argVal the object containing the values to be inserted
     * @return The number of rows inserted
     * @throws AustinException if the logic fails in any way or no row is inserted.
     * 
     */
    public static int insert(
        AustinContext ctx,
        DbContainer argVal )
    throws AustinException 
    {
        GenCtgCtgCatalog value = argVal.getGenCtgCtgCatalog();
        String error = "Failed to insert 'com.ibm.ccd.element.common.DbContainer'"
            + " object.";
        // The parameters are passed as separate int and String arrays. Their order within each
        // array must match the placeholders of GEN_CTG_CTG_CATALOG_INSERT. value.getId() is
        // ignored, and the new id comes from the cached sequence batch.
        int[] aiParams = new int[]{
                        value.getCompanyId(),
                        getSequence(ctx),
                        value.getObjectGroupId()
                            };
        String[] asParams = new String[]{
                        value.getName(),
                        value.getType()
                            };
        Object[] aoParams = null;
        int resUpd =0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTG_CATALOG_INSERT,
            aiParams, asParams, aoParams,  error);
        // A zero row count is turned into an exception, so a normal return always means at least
        // one row was inserted.
        if (resUpd == 0) throw new AustinException(error);
        return resUpd;
    }

    /**
     * insertAll
     *
     * Purpose:
     *
     * Used to insert all values (including those that could be set from a sequence).
     * @param ctx the context representing the action
     * @param argVal the object containing the values to be inserted
     * @return The number of rows inserted
     * @throws AustinException if the logic fails in any way or no row is inserted.
     * 
     */
    public static int insertAll(
        AustinContext ctx,
        DbContainer argVal )
        throws AustinException  
    {
        String error = "Failed to insert 'com.ibm.ccd.element.common.DbContainer'"
        + " object using insertAll().";
        GenCtgCtgCatalog value = argVal.getGenCtgCtgCatalog();
            // Unlike insert, the caller's id is written as given. It must not collide with ids
            // handed out by getSequence, or the primary key ctg_0_pk rejects the row.
            int[] aiParams = new int[] { 
                        value.getCompanyId(),
                        value.getId(),
                        value.getObjectGroupId() };
            String[] asParams = new String[] { 
                        value.getName(),
                        value.getType()};
            Object[] aoParams = null;
            int resUpd = 0;
            resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTG_CATALOG_INSERTALL,
                aiParams, asParams, aoParams, error);
            if (resUpd == 0) throw new AustinException(error);
        return resUpd;
    }

    /**
     * The current value of the sequence for 'ctg_id'
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * Both counters start at -1 and are therefore equal, so the first getSequence call always
     * fetches a batch from the DB.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    
    static int m_lastAllocatedValue = -1;
    
    /**
     * Step by which the sequence is incremented.
     */
    static final int SEQUENCE_INCREMENT = 1;
    
    /**
     * getSequence
     *
     * Purpose:
     *
     * Retrieve the next value from a sequence object associated with the column 'ctg_id'.
     * A new batch is fetched from the DB when the current one is used up.
     * 
     * @param ctx the context representing the action
     * @return the next value for a sequence object associated with the column 'ctg_id'.
     * @throws AustinException if the logic fails in any way.
     * 
     */
    public synchronized static int getSequence(AustinContext ctx)
    {
        // When the batch is used up, the fetch result is returned directly and is itself the first
        // value of the new batch. The method is synchronized, which keeps the
        // read-increment-return on the two static counters atomic across threads.
        // getNextBatchFromDB relies on being called only from here.
        if (m_currentValue == m_lastAllocatedValue)
        {
            return getNextBatchFromDB(ctx);
        }
        m_currentValue++;
        
        return m_currentValue;
        
    }
    
    /**
     * getNextBatchFromDB
     *
     * Purpose:
     *
     * fetch a batch of sequence number from DB.
     *
     */
    private static int getNextBatchFromDB(AustinContext ctx)
    {
        String error = "Failed to get sequence for 'GenCtgItmItem'";
        try
        {
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTG_CATALOG_GETSEQUENCE, null, null);
            q.setErrMsg(error);
            int[] res = (int[]) q.execute(Int1DProcessor.inst());
            // Exactly one value is expected. Any other count, like any other failure, is rethrown
            // below wrapped in a new AustinException.
            if (res.length != 1) throw new AustinException(error);
            int previousLastAllocatedValue = res[0];
            // The DB value counts as already taken, so the batch starts one step after it. For
            // example, DB value 100 with batch size 20 gives current 101 and last allocated 120.
            // The next 19 calls then return 102 to 120 without a DB round trip. With batch size 1,
            // current equals last right away, so every call goes to the DB.
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
            m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT;
            return m_currentValue;
        } catch (Exception ae)
        {
            throw new AustinException("Error!!! Could not get the next sequence value. "
                + ae.getMessage(), ae);
        }
    }

    /**
     * delById
     *
     * Purpose:
     *
     * This method will delete the record that matches the values passed.
     * 
     * @param ctx the context on which this action will be executed.
     * @param ctgCompanyId value of ctgCompanyId for matching criteria.
     * @param ctgId value of ctgId for matching criteria.
     * @return The number of rows deleted (this should generally be 1 or 0).
     * @throws AustinException if the logic fails in any way.
     * 
     */
    public static int delById(
        AustinContext ctx,
        int ctgCompanyId,
        int ctgId)
        throws AustinException
    {
        // The delete matches on company id and id together. A zero count is returned, not thrown,
        // so deleting a missing row is not an error.
        int[] aiParams = new int[]{ctgCompanyId, ctgId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delById' on 'com.ibm.ccd.element.common.DbContainer'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTG_CATALOG_DELBYID,
            aiParams, asParams, aoParams, error);
        return resUpd;
    }
    
    /**
     * updById
     *
     * Purpose:
     *
     * This method will update the record that matches the values passed.
     * 
     * @param ctx the context on which this action will be executed.
     * @param argVal  value for updating the record.
     * @return The number of rows updated.
     * @throws AustinException if the logic fails in any way or no row is updated.
     * 
     */
    public static int updById(
        AustinContext ctx,
        DbContainer argVal)
        throws AustinException
    {
        // Only the name is passed as a value to set; company id and id select the row. The order
        // within each array must match GEN_CTG_CTG_CATALOG_UPDBYID.
        int[] aiParams = new int[]{ 
                        argVal.getCompanyId(), 
                        argVal.getId() };
        String[] asParams = new String[]{ 
                        argVal.getName() };
        Object[] aoParams = null;
        String error = "Failed to execute 'updById' on 'com.ibm.ccd.element.common.DbContainer'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTG_CATALOG_UPDBYID,
            aiParams, asParams, aoParams, error);
        if (resUpd == 0) throw new AustinException(error);
        return resUpd;
    }
    
    /**
     * updCtgNameObgById
     *
     * Purpose:
     *
     * This method will update the record that matches the values passed.
     * 
     * @param ctx the context on which this action will be executed.
     * @param argVal  value for updating the record.
     * @return The number of rows updated.
     * @throws AustinException if the logic fails in any way or no row is updated.
     * 
     */
    public static int updCtgNameObgById(
        AustinContext ctx,
        DbContainer argVal)
        throws AustinException
    {
        // The object group id comes first in the int array, ahead of the key columns. Reordering
        // it would bind the wrong values to the placeholders of
        // GEN_CTG_CTG_CATALOG_UPDCTGNAMEOBGBYID.
        int[] aiParams = new int[]{ 
                        argVal.getObjectGroupId(),
                        argVal.getCompanyId(),
                        argVal.getId() };
        String[] asParams = new String[]{ 
                        argVal.getName() };
        Object[] aoParams = null;
        String error = "Failed to execute 'updCtgNameObgById' on 'com.ibm.ccd.element.common.DbContainer'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTG_CATALOG_UPDCTGNAMEOBGBYID,
            aiParams, asParams, aoParams, error);
        if (resUpd == 0) throw new AustinException(error);
        return resUpd;
    }
    
    /**
     * getById
     *
     * Purpose:
     * 
     * This method will return the DbContainer that matches the values passed.
     * 
     * @param ctx the context on which this action will be executed.
     * @param ctgCompanyId value of ctgCompanyId for matching criteria.
     * @param ctgId value of ctgId for matching criteria.
     * @return The DbContainer that matches the criteria, or null if none does.
     * @throws AustinException if the logic fails in any way or more than one row matches.
     * 
     */
    public static DbContainer getById(
        AustinContext ctx,
        int ctgCompanyId,
        int ctgId)
        throws AustinException
    {
        int[] aiParams = new int[]{ctgCompanyId, ctgId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getById' on 'com.ibm.ccd.element.common.DbContainer'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTG_CATALOG_GETBYID, aiParams,
        asParams, aoParams);
        q.setErrMsg(error);
        DbContainer[] res = (DbContainer[]) q.execute(GenCtgCtgCatalogTable.inst());
        // More than one match is treated as an error and never silently reduced to the first row.
        // No match returns null.
        if (res.length > 1) throw new AustinException(
            "Too many values returned by com.ibm.ccd.element.common.DbContainer.getById(...).");
        if (res.length == 1)
        {
            return ( res[ 0 ] );
        }
        return null;
    }
    
    /**
     * getByName
     *
     * Purpose:
     * 
     * This method will return the DbContainer that matches the values passed.
     * 
     * @param ctx the context on which this action will be executed.
     * @param ctgCompanyId value of ctgCompanyId for matching criteria.
     * @param ctgName value of ctgName for matching criteria.
     * @return The DbContainer that matches the criteria, or null if none does.
     * @throws AustinException if the logic fails in any way or more than one row matches.
     * 
     */
    public static DbContainer getByName(
        AustinContext ctx,
        int ctgCompanyId,
        String ctgName)
        throws AustinException
    {
        int[] aiParams = new int[]{ctgCompanyId
        };
        String[] asParams = new String[]{ctgName};
        Object[] aoParams = null;
        String error = "Failed to execute 'getByName' on 'com.ibm.ccd.element.common.DbContainer'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTG_CATALOG_GETBYNAME, aiParams,
        asParams, aoParams);
        q.setErrMsg(error);
        DbContainer[] res = (DbContainer[]) q.execute(GenCtgCtgCatalogTable.inst());
        // Company id and name together form the unique key ctg_1_uk, so more than one match is
        // reported as an error.
        if (res.length > 1) throw new AustinException(
            "Too many values returned by com.ibm.ccd.element.common.DbContainer.getByName(...).");
        if (res.length == 1)
        {
            return ( res[ 0 ] );
        }
        return null;
    }
    
    /**
     * getByType
     *
     * Purpose:
     * 
     * This method will return the DbContainers that match the values passed.
     * 
     * @param ctx the context on which this action will be executed.
     * @param ctgCompanyId value of ctgCompanyId for matching criteria.
     * @param ctgType value of ctgType for matching criteria.
     * @return Zero or more DbContainers matching criteria.
     * @throws AustinException if the logic fails in any way.
     * 
     */
    public static DbContainer[] getByType(
        AustinContext ctx,
        int ctgCompanyId,
        String ctgType)
        throws AustinException
    {
        int[] aiParams = new int[]{ctgCompanyId
        };
        String[] asParams = new String[]{ctgType};
        Object[] aoParams = null;
        String error = "Failed to execute 'getByType' on 'com.ibm.ccd.element.common.DbContainer'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTG_CATALOG_GETBYTYPE, aiParams,
        asParams, aoParams);
        q.setErrMsg(error);
        // No uniqueness applies to the type, so every match is returned. The result may be an
        // empty array.
        DbContainer[] res = (DbContainer[]) q.execute(GenCtgCtgCatalogTable.inst());
        return res;
    }
    
    /**
     * getByCompany
     *
     * Purpose:
     * 
     * This method will return the DbContainers that match the values passed.
     * 
     * @param ctx the context on which this action will be executed.
     * @param ctgCompanyId value of ctgCompanyId for matching criteria.
     * @return Zero or more DbContainers matching criteria.
     * @throws AustinException if the logic fails in any way.
     * 
     */
    public static DbContainer[] getByCompany(
        AustinContext ctx,
        int ctgCompanyId)
        throws AustinException
    {
        int[] aiParams = new int[]{ctgCompanyId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCompany' on 'com.ibm.ccd.element.common.DbContainer'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTG_CATALOG_GETBYCOMPANY,
        aiParams, asParams, aoParams);
        q.setErrMsg(error);
        DbContainer[] res = (DbContainer[]) q.execute(GenCtgCtgCatalogTable.inst());
        return res;
    }
    
   /**
    * Cached class object, used for the logger name.
    */
   static Class genCtgCtgCatalogTableClass;

   /**
    * Loads a class by name.
    */
   static Class loadClass(String className)
   {
       try
       {
           return Class.forName(className);
       }
       catch (ClassNotFoundException e)
       {
    	   // A missing class is turned into an Error. Because it is used in the logger's static
    	   // initializer, class initialization fails.
    	   throw new NoClassDefFoundError(e.getMessage());
       }    
   }
}
