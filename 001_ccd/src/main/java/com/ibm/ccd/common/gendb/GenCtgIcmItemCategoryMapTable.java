package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.common.DbEntryToEntryMap;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class holds the schema description of tctg_icm_item_category_map (columns, indexes, DDL)
 * and is also the result-set processor that turns its rows into DbEntryToEntryMap objects. All
 * state is static and shared by every instance.
 */
public class GenCtgIcmItemCategoryMapTable implements IRsProcessor , IGenDBTable
{

    private static Logger logger = Logger.getLogger(GenCtgIcmItemCategoryMapTable.class.getName());

    /** IGENDBABLE OBJECTS AND DEFINITION
     * getTableName()
     * getColumns()
     * getIndexes()
     * getIndexList()
     * getIndexType( String indexName )
     * isIndexUnique( String indexName )
     * getIndexColumns( String indexName )
     * getDropSql()
     * getCreateSql()
     * getIndexDropSql( String indexName )
     * getIndexCreateSql( String indexName )
     */
    public static HashMap   indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap   tableInfo = new HashMap();
    public static HashMap   indexInfo = new HashMap();
    /**
     * The static block fills the schema maps once, when the class loads. indexList gets only the
     * four non-unique indexes, while indexInfo also holds the ICM_0_UK constraint, so the type and
     * DDL lookups know an index name that getIndexList and getIndexes do not.
     */
    static
    {
        // BEGIN UNIQUE KEY ICM_0_UK
        HashMap indexStructure = new HashMap();
        // Keys in indexInfo and indexes are upper case, and the lookups match them exactly, so a
        // lower-case name finds nothing and gets null.
        indexStructure.put( "TYPE", "UNIQUE_KEY" );
        indexStructure.put( "DROP_STMT", "alter table tctg_icm_item_category_map drop \n"+
                                         "     constraint icm_0_uk;" );
        indexStructure.put( "CREATE_STMT", "alter table tctg_icm_item_category_map add \n"+
                                         "     constraint icm_0_uk\n"+
                                         "         unique (icm_cat_tree_id, icm_item_id, icm_category_id, icm_next_version_id);" );
        indexInfo.put( "ICM_0_UK", indexStructure );
        // END UNIQUE KEY ICM_0_UK

        // BEGIN TABLE COLUMNS
        HashMap info = null;
        info = new HashMap();
        info.put( "NAME", "icm_company_id" );
        info.put( "TYPE", "number" );
        // The LENGTH values are kept as text in the same form as the create statement, so "9" and
        // "9, 0" both describe number(9) columns.
        info.put( "LENGTH", "9" );
        tableColumns.add( info );


        info = new HashMap();
        info.put( "NAME", "icm_catalog_id" );
        info.put( "TYPE", "number" );
        info.put( "LENGTH", "9" );
        tableColumns.add( info );


        info = new HashMap();
        info.put( "NAME", "icm_item_id" );
        info.put( "TYPE", "number" );
        info.put( "LENGTH", "9, 0" );
        tableColumns.add( info );


        info = new HashMap();
        info.put( "NAME", "icm_cat_tree_id" );
        info.put( "TYPE", "number" );
        info.put( "LENGTH", "9, 0" );
        tableColumns.add( info );


        info = new HashMap();
        info.put( "NAME", "icm_category_id" );
        info.put( "TYPE", "number" );
        info.put( "LENGTH", "9, 0" );
        tableColumns.add( info );


        info = new HashMap();
        info.put( "NAME", "icm_version_id" );
        info.put( "TYPE", "number" );
        info.put( "LENGTH", "9, 0" );
        tableColumns.add( info );


        info = new HashMap();
        info.put( "NAME", "icm_next_version_id" );
        info.put( "TYPE", "number" );
        info.put( "LENGTH", "9, 0" );
        tableColumns.add( info );


        // END TABLE COLUMNS


        // BEGIN TABLE INFO

        tableInfo.put( "DROP_STMT", "\n drop table "+"tctg_icm_item_category_map cascade constraints;" );
        // {0} marks where a storage clause can be filled in with MessageFormat-style substitution;
        // the text must be formatted before it is run, or the brace stays in the SQL.
        tableInfo.put( "CREATE_STMT", "\n create table "+"tctg_icm_item_category_map\n "+
                                                              "( \n"+
                                                              "     icm_company_id                number(9),\n"+
                                                              "     icm_catalog_id                number(9),\n"+
                                                              "     icm_item_id                   number(9, 0),\n"+
                                                              "     icm_cat_tree_id               number(9, 0),\n"+
                                                              "     icm_category_id               number(9, 0),\n"+
                                                              "     icm_version_id                number(9, 0),\n"+
                                                              "     icm_next_version_id           number(9, 0)\n"+
                                                              " ) {0};\n \n "
                                                            );
        // The synonym text drops before it creates, so the first run on a schema with no icm
        // synonym may report an error on the drop.
        tableInfo.put( "SYNONYM_STMT", "\n drop synonym "+"icm;\n create synonym "+"icm for "+"tctg_icm_item_category_map;\n \n " );
        // END TABLE INFO

        ArrayList indexColumns = null;

        indexColumns = new ArrayList();
        // A fresh map and list are made for each index because the maps store references; reusing
        // them would make every index share the last definition.
        indexStructure = new HashMap();
        // Column order in each list matches its create statement; getIndexColumns returns this
        // order, and it must change together with the DDL.
        indexColumns.add( "ICM_ITEM_ID" );
        indexColumns.add( "ICM_CATEGORY_ID" );
        indexColumns.add( "ICM_NEXT_VERSION_ID" );
        indexColumns.add( "ICM_VERSION_ID" );
        indexColumns.add( "ICM_CAT_TREE_ID" );
        indexColumns.add( "ICM_CATALOG_ID" );

        indexes.put( "ICTG_ICM_0", indexColumns );
        indexList.add( "ICTG_ICM_0" );

        // CREATE INFO FOR ICTG_ICM_0
        indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexStructure.put( "DROP_STMT", "drop index "+"ictg_icm_0;" );
        indexStructure.put( "CREATE_STMT", "create index "+"ictg_icm_0 on "+"tctg_icm_item_category_map (\n"+
             "         icm_item_id,\n"+
             "         icm_category_id,\n"+
             "         icm_next_version_id,\n"+
             "         icm_version_id,\n"+
             "         icm_cat_tree_id,\n"+
             "         icm_catalog_id\n"+
             " )\n"+
             " {0};" );
        indexInfo.put( "ICTG_ICM_0", indexStructure );


        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add( "ICM_CATEGORY_ID" );
        indexColumns.add( "ICM_NEXT_VERSION_ID" );
        indexColumns.add( "ICM_VERSION_ID" );
        indexColumns.add( "ICM_CAT_TREE_ID" );
        indexColumns.add( "ICM_CATALOG_ID" );
        indexColumns.add( "ICM_ITEM_ID" );

        indexes.put( "ICTG_ICM_1", indexColumns );
        indexList.add( "ICTG_ICM_1" );

        // CREATE INFO FOR ICTG_ICM_1
        indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexStructure.put( "DROP_STMT", "drop index "+"ictg_icm_1;" );
        indexStructure.put( "CREATE_STMT", "create index "+"ictg_icm_1 on "+"tctg_icm_item_category_map (\n"+
             "         icm_category_id,\n"+
             "         icm_next_version_id,\n"+
             "         icm_version_id,\n"+
             "         icm_cat_tree_id,\n"+
             "         icm_catalog_id,\n"+
             "         icm_item_id\n"+
             " )\n"+
             " {0};" );
        indexInfo.put( "ICTG_ICM_1", indexStructure );


        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add( "ICM_CATALOG_ID" );
        indexColumns.add( "ICM_NEXT_VERSION_ID" );
        indexColumns.add( "ICM_VERSION_ID" );
        indexColumns.add( "ICM_CAT_TREE_ID" );
        indexColumns.add( "ICM_CATEGORY_ID" );
        indexColumns.add( "ICM_ITEM_ID" );

        indexes.put( "ICTG_ICM_2", indexColumns );
        indexList.add( "ICTG_ICM_2" );

        // CREATE INFO FOR ICTG_ICM_2
        indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexStructure.put( "DROP_STMT", "drop index "+"ictg_icm_2;" );
        indexStructure.put( "CREATE_STMT", "create index "+"ictg_icm_2 on "+"tctg_icm_item_category_map (\n"+
             "         icm_catalog_id,\n"+
             "         icm_next_version_id,\n"+
             "         icm_version_id,\n"+
             "         icm_cat_tree_id,\n"+
             "         icm_category_id,\n"+
             "         icm_item_id\n"+
             " )\n"+
             " {0};" );
        indexInfo.put( "ICTG_ICM_2", indexStructure );


        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add( "ICM_ITEM_ID" );
        indexColumns.add( "ICM_VERSION_ID" );
        indexColumns.add( "ICM_NEXT_VERSION_ID" );
        indexColumns.add( "ICM_COMPANY_ID" );

        indexes.put( "ICTG_ICM_3", indexColumns );
        indexList.add( "ICTG_ICM_3" );

        // CREATE INFO FOR ICTG_ICM_3
        indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexStructure.put( "DROP_STMT", "drop index "+"ictg_icm_3;" );
        indexStructure.put( "CREATE_STMT", "create index "+"ictg_icm_3 on "+"tctg_icm_item_category_map (\n"+
             "         icm_item_id,\n"+
             "         icm_version_id,\n"+
             "         icm_next_version_id,\n"+
             "         icm_company_id\n"+
             " )\n"+
             " {0};" );
        indexInfo.put( "ICTG_ICM_3", indexStructure );

    }
    /**
     * Retrieves the table name for this table.
     *
     * @return the name of the table.
     */
    public String getTableName()
    {
        return "tctg_icm_item_category_map";
    }

    /**
     * Retrieves details about the columns in a table in the form
     * of an <code>ArrayList</code>.
     *
     * @return an ArrayList of HashMaps.
     */
    public ArrayList getColumns()
    {
        return tableColumns;
    }

    /**
     * Retrieves details about the indexes existing in the table in the form
     * of a <code>HashMap</code>.
     *
     * @return an HashMap of ArrayLists, the key for the HashMap is the index
     * name.
     */
    public HashMap getIndexes()
    {
        return indexes;
    }

    /**
     * Retrieves details about the indexes existing in the table in the form
     * of a <code>ArrayList</code>. The ArrayList contains index names, in
     * upper case.
     *
     * @return an ArrayList of Strings.
     */
    public ArrayList getIndexList()
    {
        return indexList;
    }

    /**
     * Retrieve the index type,
     *
     * Types are:
     * <BR>IBM_SPATIAL_EXTENDER
     * <BR>IBM_TEXT_SEARCH
     * <BR>UNIQUE_KEY
     * <BR>UNIQUE_INDEX
     * <BR>NON_UNIQUE_INDEX
     * <BR>UNRECOGNIZED
     *
     * @return The index finalized type, or null if there is no such index
     */
    public String getIndexType( String indexName )
    {
        String      retValue = null;
        // An unknown index name gives null, because no entry is found.
        HashMap     hmp = (HashMap) indexInfo.get( indexName );

        if( null != hmp )
        {
            retValue = (String) hmp.get( "TYPE" );
        }
        return retValue;
    }

    /**
     * Retrieve if the index is an unique index.
     * For more details on how the index is organized
     * look at: getIndexType
     *
     * @return true if the index is an unique index
     */
    public boolean isIndexUnique( String indexName )
    {
        boolean     retValue = false;
        String      type = getIndexType( indexName );

        // The index is unique when its type is UNIQUE_INDEX or UNIQUE_KEY. An unknown name gives a
        // null type, which is false.
        retValue = "UNIQUE_INDEX".equals( type );
        retValue = retValue || "UNIQUE_KEY".equals( type );

        return retValue;
    }

    /**
     * Retrieve columns composing the desired index <code>indexName</code>.
     *
     * @return the columns list in the order specified at table creation
     * time, or null in case there's no such index.
     */
    public ArrayList getIndexColumns( String indexName )
    {
        // The lookup goes through indexes, so ICM_0_UK, which exists only in indexInfo, returns
        // null here.
        return (ArrayList) getIndexes().get( indexName );
    }

    /**
     * Return SQL instructions to drop the table.
     *
     * @return String
     */
    public String getDropSql()
    {
        String  retValue = null;

        // tableInfo is set in its declaration and never reassigned, so this check always passes.
        if( null != tableInfo )
        {
            retValue = (String) tableInfo.get( "DROP_STMT" );
        }
        return retValue;
    }

    /**
     * Return SQL instructions to create the table.
     *
     * @return String
     */
    public String getCreateSql()
    {
        String retValue = null;

        if( null != tableInfo )
        {
            retValue = (String) tableInfo.get( "CREATE_STMT" );
        }
        return retValue;
    }
    /**
     * Return SQL instructions to create a synonym to the table.
     *
     * @return String
     */
    public String getSynonymSql()
    {
        String retValue = null;

        if( null != tableInfo )
        {
            retValue = (String) tableInfo.get( "SYNONYM_STMT" );
        }
        return retValue;
    }

    /**
     * Return SQL instructions to drop the index specified by its name.
     *
     * @param indexName The name of the index which SQL statement will be returned.
     *
     * @return String
     */
    public String getIndexDropSql( String indexName )
    {
        String retValue = null;
        HashMap hmp = (HashMap) indexInfo.get( indexName );

        if( null != hmp )
        {
            retValue = (String) hmp.get( "DROP_STMT" );
        }
        return retValue;
    }

    /**
     * Return SQL instructions to create the index specified by its name.
     *
     * @param indexName The name of the index which SQL statement will be returned.
     *
     * @return String
     */
    public String getIndexCreateSql( String indexName )
    {
        String retValue = null;
        HashMap hmp = (HashMap) indexInfo.get( indexName );

        if( null != hmp )
        {
            retValue = (String) hmp.get( "CREATE_STMT" );
        }
        return retValue;
    }



    /** This array type is not intended to grow up to billions.
     * In case of requiring to process larger amount of data, we
     * shouldn't use in memory arrays.
     **/
    private Object[] _arrayTypeObj = DbEntryToEntryMap.EMPTY_ARRAY;

    /** Singleton for DbEntryToEntryMap
     */
    private static GenCtgIcmItemCategoryMapTable _inst = new GenCtgIcmItemCategoryMapTable();

    /** Singleton accessor
     *
     * @return the shared result set processor
     */
    public static IRsProcessor inst()
    {
        return ( _inst );
    }

    /**
     * Take <code>rs</code> and process each row, and then
     * returns the results in a <code>DbEntryToEntryMap[]</code> Object.
     *
     * @param rs - Resultset to process, cannot be null.
     *
     * @return the rows read from the database.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
         ArrayList results     = new ArrayList();
         int       iterationNo = 0;
         Object    res         = null;


         // beginIteration and endIteration bracket the read loop for the perf log; an SQLException
         // thrown inside the loop leaves the iteration open, since there is no finally.
         ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");



         // All rows are held in memory before conversion to an array, so the cost grows with the
         // result size; there is no paging.
         while ( rs.next() ) {

              ++iterationNo;

              Object o = processRecord(ctx, rs);
              // processRecord as shown never returns null, so this check keeps the array free of
              // nulls only if that changes.
              if ( o != null ) {
                  results.add( o );
              }

         }

         // Passing a zero-length typed array makes toArray allocate a new array of that runtime
         // type, so the result can be cast to DbEntryToEntryMap[] by callers such as execDynQuery;
         // with no rows the result is an empty array, never null.
         res = results.toArray( _arrayTypeObj );
         ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
         return res;
     }

    /**
     * Take the current row of <code>rs</code> and returns the record in a
     * <code>DbEntryToEntryMap</code> Object. NULL columns get the column's
     * default value.
     *
     * @param rs - Resultset to process, cannot be null.
     *
     * @return the row read from the database.
     */
    public static DbEntryToEntryMap processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException {

    int intVal;
    // Each getInt returns 0 for SQL NULL, so wasNull() is checked only when the value is 0; a
    // stored 0 stays 0 and only a NULL becomes the column's default (-1). wasNull() must follow
    // its own getInt directly, which is why every column is read and tested in one expression.
    GenCtgIcmItemCategoryMap rowValue = new GenCtgIcmItemCategoryMap (
            ( (intVal = rs.getInt ( 1 )) == 0
              ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal)
              : intVal ),

            ( (intVal = rs.getInt ( 2 )) == 0
              ? (rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : intVal)
              : intVal ),


            ( (intVal = rs.getInt ( 3 )) == 0
              ? (rs.wasNull() ? ITEM_ID_DEFAULT_VALUE : intVal)
              : intVal ),


            ( (intVal = rs.getInt ( 4 )) == 0
              ? (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intVal)
              : intVal ),


            ( (intVal = rs.getInt ( 5 )) == 0
              ? (rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE : intVal)
              : intVal ),


            ( (intVal = rs.getInt ( 6 )) == 0
              ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal)
              : intVal ),


            ( (intVal = rs.getInt ( 7 )) == 0
              ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal)
              : intVal ));

      return (new DbEntryToEntryMap ( rowValue ));
    }



    /**
     * Executes the given query in <code>query</code> and returns the
     * result which will be <code>DbEntryToEntryMap[]</code>
     *
     * @param query - The query to execute.
     *
     * @return the rows read from the database.
     */
    public static DbEntryToEntryMap[] execDynQuery(AustinContext ctx, String query)
    throws AustinException {

        // The query text is run as given, with no bound parameters, and its select list must yield
        // the seven columns in the order processRecord reads them.
        IQuery q = ctx.getDBContext().newQuery
            (query);
        // The cast holds because process builds its array from a DbEntryToEntryMap-typed empty
        // array.
        DbEntryToEntryMap[] res = (DbEntryToEntryMap[]) q.execute(inst());
        return res;
    }

    /**
     * INSERT STATEMENT for table tctg_icm_item_category_map for value of type
     * GenCtgIcmItemCategoryMap.
     *
     * @param ctx AustinContext for the operation.
     * @param pVal The object which will be used to insert data in the database, ( it will be used
     * to build the PreparedStatement.)
     *
     * @return The number of inserted rows; an AustinException is thrown if none was inserted.
     */
    public static int insert(AustinContext ctx, DbEntryToEntryMap pVal)
                      throws AustinException {

      // pVal must carry a GenCtgIcmItemCategoryMap; the value is read through its getters with no
      // null check.
      GenCtgIcmItemCategoryMap value = pVal.getGenCtgIcmItemCategoryMap();

      String error = "Failed to insert '"+"com.ibm.ccd.element.common.DbEntryToEntryMap"+"' object.";

      // The order here is the bind order of the insert statement in QueryXML: company, catalog,
      // item, category tree, category, version, next version. It must stay in step with that
      // statement.
      int[]      aiParams = new int[]{
                    value.getCompanyId(),
                    value.getCatalogId(),
                    value.getItemId(),
                    value.getCatTreeId(),
                    value.getCategoryId(),
                    value.getVersionId(),
                    value.getNextVersionId()};

      String[]   asParams = null;
      Object[]   aoParams = null;

      int resUpd = 0;

      resUpd = ctx.getDBContext().executeUpdate ( QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_INSERT ,
                    aiParams, asParams, aoParams, error );

      // Fail when no row was inserted (e.g. a duplicate entry).
      if(resUpd==0)
          throw new  AustinException (error);

      return resUpd;
    }


    /**
     * DELBYCATALOGID STATEMENT for table tctg_icm_item_category_map for value
     * of type DbEntryToEntryMap.
     *
     * @param ctx AustinContext for the operation.
     * <BR>
     * @param pCompanyId  - company for query: select  from tctg_icm_item_category_map where
     * icm_company_id = :pCompanyId
     * @param pCatalogId  - catalog for query: select  from tctg_icm_item_category_map where
     * icm_catalog_id = :pCatalogId
     *
     * @return The number of deleted row (0 if none) or error.
     */
    public static int delByCatalogId(AustinContext ctx, int pCompanyId, int pCatalogId)
                     throws AustinException {

      // The order of the bound ids must match the placeholders of the named QueryXML statement.
      // The delete methods return the row count unchanged, and 0 is not an error.
      int[]      aiParams = new int[]{
                                    pCompanyId,
                                    pCatalogId};
      String[]   asParams = null;
      Object[]   aoParams = null;
      String     error = "Failed to execute 'delByCatalogId' on '"+
                 "com.ibm.ccd.element.common.DbEntryToEntryMap"+
                 "'.";

      int resUpd = ctx.getDBContext().executeUpdate (
                    QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_DELBYCATALOGID,
                    aiParams, asParams, aoParams,error );
    return resUpd;
    }
    /**
     * DELBYITEMVERSION STATEMENT for table tctg_icm_item_category_map for
     * value of type DbEntryToEntryMap.
     *
     * @param ctx AustinContext for the operation.
     * <BR>
     * @param pCompanyId  - company for query: select  from tctg_icm_item_category_map where
     * icm_company_id = :pCompanyId
     * @param pItemId  - item for query: select  from tctg_icm_item_category_map where icm_item_id =
     * :pItemId
     * @param pVersionId  - version for query: select  from tctg_icm_item_category_map where
     * icm_version_id = :pVersionId
     * @param pNextVersionId  - tomVersion for query: select  from tctg_icm_item_category_map where
     * icm_next_version_id = :pNextVersionId
     *
     * @return The number of deleted row (0 if none) or error.
     */
    public static int delByItemVersion(AustinContext ctx, int pCompanyId, int pItemId, int pVersionId, int pNextVersionId)
                     throws AustinException {

      // The bind order is company, item, version, next version, and it has to follow the
      // DELBYITEMVERSION statement.
      int[]      aiParams = new int[]{
                                    pCompanyId,
                                    pItemId,
                                    pVersionId,
                                    pNextVersionId};
      String[]   asParams = null;
      Object[]   aoParams = null;
      String     error = "Failed to execute 'delByItemVersion' on '"+
                 "com.ibm.ccd.element.common.DbEntryToEntryMap"+
                 "'.";

      int resUpd = ctx.getDBContext().executeUpdate (
                    QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_DELBYITEMVERSION,
                    aiParams, asParams, aoParams,error );
    return resUpd;
    }
    /**
     * DELBYITEMVERSIONGE STATEMENT for table tctg_icm_item_category_map for
     * value of type DbEntryToEntryMap.
     *
     * @param ctx AustinContext for the operation.
     * <BR>
     * @param pCompanyId  - company for query: select  from tctg_icm_item_category_map where
     * icm_company_id = :pCompanyId
     * @param pItemId  - item for query: select  from tctg_icm_item_category_map where icm_item_id =
     * :pItemId
     * @param pVersionId  - version for query: select  from tctg_icm_item_category_map where
     * icm_version_id = :pVersionId
     *
     * @return The number of deleted row (0 if none) or error.
     */
    public static int delByItemVersionGE(AustinContext ctx, int pCompanyId, int pItemId, int pVersionId)
                     throws AustinException {

      // There is no next-version argument here; the GE statement binds company, item and version
      // only.
      int[]      aiParams = new int[]{
                                    pCompanyId,
                                    pItemId,
                                    pVersionId};
      String[]   asParams = null;
      Object[]   aoParams = null;
      String     error = "Failed to execute 'delByItemVersionGE' on '"+
                 "com.ibm.ccd.element.common.DbEntryToEntryMap"+
                 "'.";

      int resUpd = ctx.getDBContext().executeUpdate (
                    QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_DELBYITEMVERSIONGE,
                    aiParams, asParams, aoParams,error );
    return resUpd;
    }
    /**
     * DELBYITEMID STATEMENT for table tctg_icm_item_category_map for value of
     * type DbEntryToEntryMap.
     *
     * @param ctx AustinContext for the operation.
     * <BR>
     * @param pCompanyId  - company for query: select  from tctg_icm_item_category_map where
     * icm_company_id = :pCompanyId
     * @param pItemId  - item for query: select  from tctg_icm_item_category_map where icm_item_id =
     * :pItemId
     *
     * @return The number of deleted row (0 if none) or error.
     */
    public static int delByItemId(AustinContext ctx, int pCompanyId, int pItemId)
                     throws AustinException {

      int[]      aiParams = new int[]{
                                    pCompanyId,
                                    pItemId};
      String[]   asParams = null;
      Object[]   aoParams = null;
      String     error = "Failed to execute 'delByItemId' on '"+
                 "com.ibm.ccd.element.common.DbEntryToEntryMap"+
                 "'.";

      int resUpd = ctx.getDBContext().executeUpdate (
                    QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_DELBYITEMID,
                    aiParams, asParams, aoParams,error );
    return resUpd;
    }
    /**
     * DELBYCATTREEID STATEMENT for table tctg_icm_item_category_map for value
     * of type DbEntryToEntryMap.
     *
     * @param ctx AustinContext for the operation.
     * <BR>
     * @param pCompanyId  - company for query: select  from tctg_icm_item_category_map where
     * icm_company_id = :pCompanyId
     * @param pCatTreeId  - categoryTree for query: select  from tctg_icm_item_category_map where
     * icm_cat_tree_id = :pCatTreeId
     *
     * @return The number of deleted row (0 if none) or error.
     */
    public static int delByCatTreeId(AustinContext ctx, int pCompanyId, int pCatTreeId)
                     throws AustinException {

      int[]      aiParams = new int[]{
                                    pCompanyId,
                                    pCatTreeId};
      String[]   asParams = null;
      Object[]   aoParams = null;
      String     error = "Failed to execute 'delByCatTreeId' on '"+
                 "com.ibm.ccd.element.common.DbEntryToEntryMap"+
                 "'.";

      int resUpd = ctx.getDBContext().executeUpdate (
                    QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_DELBYCATTREEID,
                    aiParams, asParams, aoParams,error );
    return resUpd;
    }
    /**
     * DELBYCATEGORYTREECATALOGVERSION STATEMENT for table
     * tctg_icm_item_category_map for value of type DbEntryToEntryMap.
     *
     * @param ctx AustinContext for the operation.
     * <BR>
     * @param pCompanyId  - company for query: select  from tctg_icm_item_category_map where
     * icm_company_id = :pCompanyId
     * @param pCatalogId  - catalog for query: select  from tctg_icm_item_category_map where
     * icm_catalog_id = :pCatalogId
     * @param pCatTreeId  - categoryTree for query: select  from tctg_icm_item_category_map where
     * icm_cat_tree_id = :pCatTreeId
     * @param pVersionId  - version for query: select  from tctg_icm_item_category_map where
     * icm_version_id = :pVersionId
     * @param pNextVersionId  - tomVersion for query: select  from tctg_icm_item_category_map where
     * icm_next_version_id = :pNextVersionId
     *
     * @return The number of deleted row (0 if none) or error.
     */
    public static int delByCategoryTreeCatalogVersion(AustinContext ctx, int pCompanyId, int pCatalogId, int pCatTreeId, int pVersionId, int pNextVersionId)
                     throws AustinException {

      // The five ids are bound in this order: company, catalog, category tree, version, next
      // version.
      int[]      aiParams = new int[]{
                                    pCompanyId,
                                    pCatalogId,
                                    pCatTreeId,
                                    pVersionId,
                                    pNextVersionId};
      String[]   asParams = null;
      Object[]   aoParams = null;
      String     error = "Failed to execute 'delByCategoryTreeCatalogVersion' on '"+
                 "com.ibm.ccd.element.common.DbEntryToEntryMap"+
                 "'.";

      int resUpd = ctx.getDBContext().executeUpdate (
                    QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_DELBYCATEGORYTREECATALOGVERSION,
                    aiParams, asParams, aoParams,error );
    return resUpd;
    }
    /**
     * GETBYITEMVERSION STATEMENT for table tctg_icm_item_category_map for
     * value of type DbEntryToEntryMap.
     *
     * @param ctx AustinContext for the operation.
     * <BR>
     * @param pCompanyId  - company for query: select  from tctg_icm_item_category_map where
     * icm_company_id = :pCompanyId
     * @param pItemId  - item for query: select  from tctg_icm_item_category_map where icm_item_id =
     * :pItemId
     * @param pVersionId  - version for query: select  from tctg_icm_item_category_map where
     * icm_version_id = :pVersionId
     * @param pNextVersionId  - tomVersion for query: select  from tctg_icm_item_category_map where
     * icm_next_version_id = :pNextVersionId
     *
     * @return The DbEntryToEntryMap[] objects or error.
     */
    public static DbEntryToEntryMap[] getByItemVersion(AustinContext ctx, int pCompanyId, int pItemId, int pVersionId, int pNextVersionId)
                                      throws AustinException {

    // The ids are bound in parameter order. The result is whatever array the processor builds,
    // which is empty when no rows match.
    int[]      aiParams = new int[]{
                               pCompanyId,
                               pItemId,
                               pVersionId,
                               pNextVersionId};
    String[]   asParams = null;
    Object[]   aoParams = null;

    String     error = "Failed to execute 'getByItemVersion' on '"+
                        "com.ibm.ccd.element.common.DbEntryToEntryMap"+
                        "'.";

    IQuery q =
    ctx.getDBContext().newQuery ( QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_GETBYITEMVERSION, aiParams, asParams, aoParams );
    q.setErrMsg ( error );
    DbEntryToEntryMap[] res = (DbEntryToEntryMap[]) q.execute (inst());
    return res;
   }
    /**
     * GETBYCATALOGCATEGORYVERSION STATEMENT for table
     * tctg_icm_item_category_map for value of type DbEntryToEntryMap.
     *
     * @param ctx AustinContext for the operation.
     * <BR>
     * @param pCompanyId  - company for query: select  from tctg_icm_item_category_map where
     * icm_company_id = :pCompanyId
     * @param pCatalogId  - catalog for query: select  from tctg_icm_item_category_map where
     * icm_catalog_id = :pCatalogId
     * @param pCategoryId  - category for query: select  from tctg_icm_item_category_map where
     * icm_category_id = :pCategoryId
     * @param pVersionId  - version for query: select  from tctg_icm_item_category_map where
     * icm_version_id = :pVersionId
     * @param pNextVersionId  - tomVersion for query: select  from tctg_icm_item_category_map where
     * icm_next_version_id = :pNextVersionId
     *
     * @return The DbEntryToEntryMap[] objects or error.
     */
    public static DbEntryToEntryMap[] getByCatalogCategoryVersion(AustinContext ctx, int pCompanyId, int pCatalogId, int pCategoryId, int pVersionId, int pNextVersionId)
                                      throws AustinException {

    int[]      aiParams = new int[]{
                               pCompanyId,
                               pCatalogId,
                               pCategoryId,
                               pVersionId,
                               pNextVersionId};
    String[]   asParams = null;
    Object[]   aoParams = null;

    String     error = "Failed to execute 'getByCatalogCategoryVersion' on '"+
                        "com.ibm.ccd.element.common.DbEntryToEntryMap"+
                        "'.";

    IQuery q =
    ctx.getDBContext().newQuery ( QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_GETBYCATALOGCATEGORYVERSION, aiParams, asParams, aoParams );
    q.setErrMsg ( error );
    DbEntryToEntryMap[] res = (DbEntryToEntryMap[]) q.execute (inst());
    return res;
   }
    /**
     * GETBYCATEGORYVERSION STATEMENT for table tctg_icm_item_category_map for
     * value of type DbEntryToEntryMap.
     *
     * @param ctx AustinContext for the operation.
     * <BR>
     * @param pCompanyId  - company for query: select  from tctg_icm_item_category_map where
     * icm_company_id = :pCompanyId
     * @param pCategoryId  - category for query: select  from tctg_icm_item_category_map where
     * icm_category_id = :pCategoryId
     * @param pVersionId  - version for query: select  from tctg_icm_item_category_map where
     * icm_version_id = :pVersionId
     * @param pNextVersionId  - tomVersion for query: select  from tctg_icm_item_category_map where
     * icm_next_version_id = :pNextVersionId
     *
     * @return The DbEntryToEntryMap[] objects or error.
     */
    public static DbEntryToEntryMap[] getByCategoryVersion(AustinContext ctx, int pCompanyId, int pCategoryId, int pVersionId, int pNextVersionId)
                                      throws AustinException {

    int[]      aiParams = new int[]{
                               pCompanyId,
                               pCategoryId,
                               pVersionId,
                               pNextVersionId};
    String[]   asParams = null;
    Object[]   aoParams = null;

    String     error = "Failed to execute 'getByCategoryVersion' on '"+
                        "com.ibm.ccd.element.common.DbEntryToEntryMap"+
                        "'.";

    IQuery q =
    ctx.getDBContext().newQuery ( QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_GETBYCATEGORYVERSION, aiParams, asParams, aoParams );
    q.setErrMsg ( error );
    DbEntryToEntryMap[] res = (DbEntryToEntryMap[]) q.execute (inst());
    return res;
   }
    /**
     * GETBYALL STATEMENT for table tctg_icm_item_category_map for value of type
     * DbEntryToEntryMap.
     *
     * @param ctx AustinContext for the operation.
     * <BR>
     * @param pCompanyId  - company for query: select  from tctg_icm_item_category_map where
     * icm_company_id = :pCompanyId
     * @param pItemId  - item for query: select  from tctg_icm_item_category_map where icm_item_id =
     * :pItemId
     * @param pCategoryId  - category for query: select  from tctg_icm_item_category_map where
     * icm_category_id = :pCategoryId
     * @param pVersionId  - version for query: select  from tctg_icm_item_category_map where
     * icm_version_id = :pVersionId
     * @param pNextVersionId  - tomVersion for query: select  from tctg_icm_item_category_map where
     * icm_next_version_id = :pNextVersionId
     *
     * @return A DbEntryToEntryMap object or null if the object was not found.
     */
    public static DbEntryToEntryMap getByAll(AustinContext ctx, int pCompanyId, int pItemId, int pCategoryId, int pVersionId, int pNextVersionId)
                     throws AustinException {

      // The bind order is company, item, category, version, next version; catalog and category
      // tree are not part of this lookup.
      int[]      aiParams = new int[]{
                                    pCompanyId,
                                    pItemId,
                                    pCategoryId,
                                    pVersionId,
                                    pNextVersionId};
      String[]   asParams = null;
      Object[]   aoParams = null;
      String     error = "Failed to execute 'getByAll' on '"+
                 "com.ibm.ccd.element.common.DbEntryToEntryMap"+
                 "'.";

      IQuery     q = ctx.getDBContext().newQuery ( QueryXML.GEN_CTG_ICM_ITEM_CATEGORY_MAP_GETBYALL ,
                    aiParams, asParams, aoParams );
      q.setErrMsg (error );
      DbEntryToEntryMap[] res = (DbEntryToEntryMap[]) q.execute (inst());

      // The lookup must match at most one row; more than one is treated as an error rather than
      // picking one, and zero rows gives null.
      if (res.length > 1) {
          throw new AustinException ( "Too many values returned by "+
                         "com.ibm.ccd.element.common.DbEntryToEntryMap"+
                         ".getByAll(...).");
      }
      // res is indexed directly, so this relies on q.execute returning an array and not null.
      return (res.length == 1 ? res[0] : null);
    }

    /** Sequence state for new values; not used by this table. */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    /** DEFAULT VALUE COMPANY*/
    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    /** DEFAULT VALUE CATALOG*/
    public static int CATALOG_ID_DEFAULT_VALUE = -1;

    /** DEFAULT VALUE ITEM*/
    public static int ITEM_ID_DEFAULT_VALUE = -1;

    /** DEFAULT VALUE CATEGORYTREE*/
    public static int CAT_TREE_ID_DEFAULT_VALUE = -1;

    /** DEFAULT VALUE CATEGORY*/
    public static int CATEGORY_ID_DEFAULT_VALUE = -1;

    /** DEFAULT VALUE VERSION*/
    public static int VERSION_ID_DEFAULT_VALUE = -1;

    /** DEFAULT VALUE TOMVERSION*/
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

}
