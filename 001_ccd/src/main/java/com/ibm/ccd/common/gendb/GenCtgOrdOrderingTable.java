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

public class GenCtgOrdOrderingTable implements IRsProcessor, IGenDBTable {
    
    /**
     * These static collections are filled once in the static initializer and returned directly by
     * the getters. A caller that modifies them changes them for every user of the class.
     */
    private static Logger logger = Logger.getLogger(GenCtgOrdOrderingTable.class.getName());

    // Index Attribute HashMap and ArrayList
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    
    // Table Column Attribute ArrayList w/ HashMap elements
    public static ArrayList tableColumns = new ArrayList();
    
    // Table Attribute HashMap
    public static HashMap tableInfo = new HashMap();
    
    // Index Attribute HashMap w/ HashMap elements
    public static HashMap indexInfo = new HashMap();
    
    static {
        HashMap info;
        /****** COLUMN ATTRIBUTES  ******/
        // =======================================================================================
    
        info = new HashMap();
        info.put("NAME", "ord_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
            
        info = new HashMap();
        info.put("NAME", "ord_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
            
        info = new HashMap();
        info.put("NAME", "ord_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "256");
        tableColumns.add(info);
            
        info = new HashMap();
        info.put("NAME", "ord_catalog_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
            
        info = new HashMap();
        info.put("NAME", "ord_cat_tree_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
            
    
        /****** TABLE ATTRIBUTES  ******/
        // =======================================================================================
        tableInfo.put("DROP_STMT", "\n drop table tctg_ord_ordering cascade constraints;");
        // The {0} placeholder is left in the statement for the caller to fill in. It follows the
        // closing parenthesis of the column list, as it does in the index statements.
        tableInfo.put("CREATE_STMT", "\n create table tctg_ord_ordering\n ( \n     ord_company_id                number(9, 0),\n     ord_id                        number(9, 0),\n     ord_name                      varchar2(256),\n     ord_catalog_id                number(9, 0),\n     ord_cat_tree_id               number(9, 0)\n ) {0};\n \n ");
        // The synonym script drops the synonym before creating it, so re-running it replaces an
        // existing synonym.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ord;\n create synonym ord for tctg_ord_ordering;\n \n ");
        

        /****** INDEX ATTRIBUTES  ******/
        // =======================================================================================
        ArrayList indexColumns;
        HashMap indexStructure;
        
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // add the ordered columns to index
        indexColumns.add("ORD_ID");

        // Index column order matters: ord_id leads, with company second. Lookups that filter on
        // ord_id can use this index.
        indexColumns.add("ORD_COMPANY_ID");
        
        // add indexes to hash map of indexex along with columns
        indexes.put("ICTG_ORD_0", indexColumns);
        indexList.add("ICTG_ORD_0");
        
        // store index's structure as HashMap
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_ord_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_ord_0 on tctg_ord_ordering (\n         ord_id,\n         ord_company_id\n )\n {0};");
        
        // add index and its attributes to the index attributes HashMap
        indexInfo.put("ICTG_ORD_0", indexStructure);
        
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // add the ordered columns to index
        indexColumns.add("ORD_CATALOG_ID");

        indexColumns.add("ORD_COMPANY_ID");
        
        // add indexes to hash map of indexex along with columns
        indexes.put("ICTG_ORD_1", indexColumns);
        indexList.add("ICTG_ORD_1");
        
        // store index's structure as HashMap
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_ord_1;");
        indexStructure.put("CREATE_STMT", "create index ictg_ord_1 on tctg_ord_ordering (\n         ord_catalog_id,\n         ord_company_id\n )\n {0};");
        
        // add index and its attributes to the index attributes HashMap
        indexInfo.put("ICTG_ORD_1", indexStructure);
        
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // add the ordered columns to index
        indexColumns.add("ORD_CAT_TREE_ID");

        // The tree, catalog and company order lets this index serve tree-based lookups. The
        // combined catalog-and-tree lookup also filters on all three columns.
        indexColumns.add("ORD_CATALOG_ID");

        indexColumns.add("ORD_COMPANY_ID");
        
        // add indexes to hash map of indexex along with columns
        indexes.put("ICTG_ORD_2", indexColumns);
        indexList.add("ICTG_ORD_2");
        
        // store index's structure as HashMap
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_ord_2;");
        indexStructure.put("CREATE_STMT", "create index ictg_ord_2 on tctg_ord_ordering (\n         ord_cat_tree_id,\n         ord_catalog_id,\n         ord_company_id\n )\n {0};");
        
        // add index and its attributes to the index attributes HashMap
        indexInfo.put("ICTG_ORD_2", indexStructure);
        
    }
    
    // INDEX RELATED METHODS
    // =========================================================

    public String getTableName() {
        return "tctg_ord_ordering";
    }

    /**
     * Returns the list of column attribute HashMaps (NAME, TYPE, LENGTH) of the table.
     * @return ArrayList - list of column attributes.
     */
    public ArrayList getColumns() {
        return tableColumns;
    }
    
    /**
     * This method returns an indexes hashmap with entrances such as:
     * <pre>
     *      &lt;KEY&gt;   &lt;VALUE&gt;
     *      indexName  ArrayList[{ColumnName}]
     *      
     *      ICTG_STR_0, {COLUMN1, COLUMN2, ...}
     *      ICTG_STR_1, {COLUMN1, COLUMN2, ...}
     * <pre>
     * @return HashMap - HashMap of indexes with index columns ColumnName are as they are in the table.
     */
    public HashMap getIndexes() {
        return indexes;
    }
    
    /**
     * This method returns the list of keys of the indexs HashMap of the table:
     * <pre>
     *     &lt;Names of the indexes in the order of definition>
     * </pre>
     * @return ArrayList - List of index names.
     */
    public ArrayList getIndexList() {
        return indexList;
    }
    
    /**
     * This method takes an index name and retuns the index type as one
     * of the three types described below.
     * 
     * @return index type: UNIQUE_KEY, UNIQUE_INDEX, NON_UNIQUE_INDEX    
     */
    public String getIndexType(String indexName) {
        // An unknown index name gives null here, and so also in isIndexUnique, where it counts as
        // not unique.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("TYPE");
        return null;
    }
    
    /**
     * This method takes an index name and retuns true if the index is unique
     * type (UNIQUE_INDEX, UNIQUE_KEY)
     * 
     * @return true if the index is unique type, false otherwise
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        if ("UNIQUE_INDEX".equals(type)
                || "UNIQUE_KEY".equals(type))
            return true;
        return false;
    }
    
    /**
     * This method returns the ArrayList of columns which belong to an
     * index in the order of definition
     * @return ArrayList of String, of column names
     */
    public ArrayList getIndexColumns(String indexName) {
        // An unknown index name returns null.
        return (ArrayList)getIndexes().get(indexName);
    }
    
    /**
     * Returns the SQL string to drop the table.
     * @return String - SQL string to drop the table.
     */
    public String getDropSql() {
        if (null != tableInfo)
            return (String)tableInfo.get("DROP_STMT");
        return null;
    }
    
    /**
     * Returns the SQL string to create the table.
     * @return String - SQL string to create the table.
     */
    public String getCreateSql() {
        if (null != tableInfo)
            return (String)tableInfo.get("CREATE_STMT");
        return null;
    }
    
    /**
     * Returns the SQL string to create the synonym for the table.
     * @return String - SQL string to create the synonym for the table.
     */
    public String getSynonymSql() {
        if (null != tableInfo)
            return (String)tableInfo.get("SYNONYM_STMT");
        return null;
    }
    
    
    
    /**
     * Returns the SQL string to drop a index.
     * @param indexName - index name
     * @return String - SQL string to drop the index.
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("DROP_STMT");
        return null;
    }
    
    /**
     * Returns the SQL string to create a index.
     * @param indexName - index name
     * @return String - SQL string to create the index.
     */
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("CREATE_STMT");
        return null;
    }

    /**
     * The shared processor is stateless per call: it keeps only the constant array type, so all
     * queries can reuse it.
     */
    private static GenCtgOrdOrderingTable _inst = new GenCtgOrdOrderingTable();
    
    private Object[] _arrayTypeObj = GenCtgOrdOrdering.EMPTY_ARRAY;
    

    /**
     * Returns a shared instance of IRsProcessor which will build a GenCtgOrdOrdering objects from a ResultSet.
     * @return a shared instance of IRsProcessor
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Builds GenCtgOrdOrdering objects from all rows of the result set.
     * @param ctx - the usual
     * @param rs - result set to process
     * @return Object[] - an array of GenCtgOrdOrdering produced from the GenCtgOrdOrdering ResultSet.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        Object o;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        // The counter i is incremented per row but never read. Rows for which processRecord
        // returns null are skipped.
        while (rs.next()) {
            i++;
            o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
        // Passing the typed empty array makes toArray return a GenCtgOrdOrdering[]. The callers
        // cast the result to GenCtgOrdOrdering[], and that cast depends on this. With no rows, the
        // result is an empty array.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * @param ctx - the usual
     * @param rs - rs used to process record
     * @throws AustinException - on error
     * @throws SQLException - db error
     * Build GenCtgOrdOrdering objects from the current row of ResultSet.
     * @return GenCtgOrdOrdering
     */
    public static GenCtgOrdOrdering processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        GenCtgOrdOrdering rowValue;
        int intVal;
        String strVal;


        // A zero from getInt may be a real zero or a SQL NULL. Only wasNull tells them apart, so
        // only NULL columns get the default (-1). A stored 0 is kept as 0.
        rowValue = new GenCtgOrdOrdering(
            ( 0 == ( intVal = rs.getInt(1) ) ) ? ( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal ) : intVal
            ,
            ( 0 == ( intVal = rs.getInt(2) ) ) ? ( rs.wasNull() ? ID_DEFAULT_VALUE : intVal ) : intVal
            ,
            ( null == ( strVal = rs.getString(3) ) ) ? NAME_DEFAULT_VALUE : strVal
            ,
            ( 0 == ( intVal = rs.getInt(4) ) ) ? ( rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : intVal ) : intVal
            ,
            ( 0 == ( intVal = rs.getInt(5) ) ) ? ( rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intVal ) : intVal

        );
        return rowValue;
    }
    
    /**
     * @param ctx - the usual
     * @param query - dyn query to execute
     * @throws AustinException - on error
     * Build objects from the result of the given query.
     * @return GenCtgOrdOrdering[]
     */
    public static GenCtgOrdOrdering[] execDynQuery (AustinContext ctx, String query) throws AustinException {
        return (GenCtgOrdOrdering[])(ctx.getDBContext().newQuery(query).execute(inst()) );
    }

    /**
     * Run the configured insert query
     * @param ctx
     * @param argVal - object to insert into db
     * @return int - the number of rows affected; throws an exception if no rows were updated
     * @throws AustinException - on error
     */
    public static int insert(AustinContext ctx, GenCtgOrdOrdering argVal) throws AustinException {
        String  error = "Failed to insert 'GenCtgOrdOrdering' object.";
        GenCtgOrdOrdering value = (GenCtgOrdOrdering)argVal;
        // The int parameters are bound in this order: company, new sequence id, catalog, tree. The
        // name is bound separately as a string. A sequence value is consumed even if the insert
        // then fails.
        int[] aiParams =
          {
            value.getCompanyId(), 
            GenCtgOrdOrderingTable.getSequence(ctx), 
            value.getCatalogId(), 
            value.getCatTreeId()
          };
        String[] asParams =
          {
            value.getName()
          };
        Object[] aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ORD_ORDERING_INSERT,
            aiParams, asParams, aoParams, error );
        
        // An insert that affects no rows is treated as a failure rather than returned as zero.
        if (resUpd == 0)
            throw new AustinException(error);
       
        return resUpd;
    }  

    /**
     * This method is very similar to the insert function except it sets the value of ord_id
     * to the value that is passed in instead of using a sequence number to generate the value.
     * NOTE: the method does not verify uniqueness in any way.
     * 
     * @param ctx
     * @param argVal - the object to be inserted in the table
     * @return int - the number of rows affected; throws an exception if no rows were updated
     */
    public static int insertAll(AustinContext ctx, GenCtgOrdOrdering argVal) throws AustinException {
        
        String  error = "Failed to insert 'GenCtgOrdOrdering' object using insertAll().";
        GenCtgOrdOrdering value = (GenCtgOrdOrdering)argVal;
        // Same binding order as insert, but the caller's id is used instead of a sequence value.
        // Nothing here keeps it from colliding with ids that getSequence hands out.
        int[] aiParams =
          {
            value.getCompanyId(), 
            value.getId(), 
            value.getCatalogId(), 
            value.getCatTreeId()
          };
        String[] asParams =
          {
            value.getName()
          };
        Object[] aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ORD_ORDERING_INSERTALL,
            aiParams, asParams, aoParams, error );
        
        if (resUpd == 0) 
            throw new AustinException(error);
       
        return resUpd;
    }  


    final static int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    final static int SEQUENCE_INCREMENT = 1;

    /**
     * Utility method to get the next DB sequence value for the 'GenCtgOrdOrdering'. Increments current Sequence value.
     * @param ctx AustinContext - the usual
     * @return int - The next DB sequence value.
     */

    static int m_lastAllocatedValue = -1; // so first time around it retrieves form DB
    public static synchronized int getSequence(AustinContext ctx) {
        // Sequence values are handed out from a batch reserved in the database. Once the current
        // value reaches the last value of the batch, a new batch is fetched. On first use both
        // fields are -1, so the first call always goes to the database. The method is synchronized
        // because the two static fields must change together across threads.
        if(m_currentValue == m_lastAllocatedValue) {
            return getNextBatchFromDB(ctx);
        }
        // The value stays inside the reserved batch, because the equality check above runs before
        // each step.
        m_currentValue += SEQUENCE_INCREMENT;
        return(m_currentValue);
    } // getSequence


    /**
     * retrieve the next range of values, and update informtion on the internals
     * @param ctx com.ibm.ccd.common.context.AustinContext
     */
    private static int getNextBatchFromDB(AustinContext ctx) {
        String error = "Failed to get sequence for 'GenCtgItmItem'";
        try {
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ORD_ORDERING_GETSEQUENCE, null, null);
            q.setErrMsg(error);
            int res[] = (int [])q.execute( Int1DProcessor.inst());
            // The sequence query must yield exactly one value. Any other count aborts without
            // changing the batch state.
            if(res.length != 1) {
                throw new AustinException(error);
            }

            // got sequence from DB
            int previousLastAllocatedValue = res[0];
            // Example: if the database returns 100 and the batch size is 20, this call returns
            // 101. The batch then runs up to 120, and the next 19 calls return 102 through 120
            // without a database round trip.
            m_currentValue = previousLastAllocatedValue + 1;
            // The batch end is computed so that the whole batch (size values in all) is used
            // before the next fetch. The equality test in getSequence requires this end to be
            // reachable by repeated SEQUENCE_INCREMENT steps from m_currentValue.
            m_lastAllocatedValue = m_currentValue + ((UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT);
            return m_currentValue;

        } catch (Exception ae) {
            throw new com.ibm.ccd.common.error.AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
        }
    } // getNextBatchFromDB


    public static int  COMPANY_ID_DEFAULT_VALUE = -1;
    public static int  ID_DEFAULT_VALUE = -1;
    public static String  NAME_DEFAULT_VALUE = "";
    public static int  CATALOG_ID_DEFAULT_VALUE = -1;
    public static int  CAT_TREE_ID_DEFAULT_VALUE = -1;


    /**
     * delById
     */
    public static int delById(AustinContext ctx, int companyId,int id) throws AustinException {
        int[] aiParams =
          {
            companyId, 
            id
          };

        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delById' on 'GenCtgOrdOrdering'.";
        int resUpd = 0;

        // Unlike the inserts, deletes return the affected row count as is. A count of zero,
        // meaning nothing matched, is not an error.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ORD_ORDERING_DELBYID,
            aiParams, asParams, aoParams, error );

        return resUpd;

    }

    /**
     * delByCatalog
     */
    public static int delByCatalog(AustinContext ctx, int companyId,int catalogId) throws AustinException {
        int[] aiParams =
          {
            companyId, 
            catalogId
          };

        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCatalog' on 'GenCtgOrdOrdering'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ORD_ORDERING_DELBYCATALOG,
            aiParams, asParams, aoParams, error );

        return resUpd;

    }

    /**
     * delByCategoryTree
     */
    public static int delByCategoryTree(AustinContext ctx, int companyId,int catTreeId) throws AustinException {
        int[] aiParams =
          {
            companyId, 
            catTreeId
          };

        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCategoryTree' on 'GenCtgOrdOrdering'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ORD_ORDERING_DELBYCATEGORYTREE,
            aiParams, asParams, aoParams, error );

        return resUpd;

    }

    /**
     * getById
     */
    public static GenCtgOrdOrdering getById(AustinContext ctx, int companyId,int id) throws AustinException {
        int[] aiParams =
          {
            companyId, 
            id
          };

        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getById' on 'GenCtgOrdOrdering'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ORD_ORDERING_GETBYID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        // Lookups expect at most one match. More than one throws, and none returns null.
        GenCtgOrdOrdering res[] = (GenCtgOrdOrdering[]) q.execute(GenCtgOrdOrderingTable.inst());
        if ( res.length > 1 )  {
            throw new AustinException("Too many values returned by GenCtgOrdOrdering.getById(...).");
        } else if (res.length == 1)  {
            return res[0];
        } else  {
            return null;
        }

    } // getById

    /**
     * getByName
     */
    public static GenCtgOrdOrdering getByName(AustinContext ctx, int companyId,String name) throws AustinException {
        int[] aiParams =
          {
            companyId
          };

        String[] asParams =
          {
            name
          };
        Object[] aoParams = null;
        String error = "Failed to execute 'getByName' on 'GenCtgOrdOrdering'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ORD_ORDERING_GETBYNAME, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgOrdOrdering res[] = (GenCtgOrdOrdering[]) q.execute(GenCtgOrdOrderingTable.inst());
        if ( res.length > 1 )  {
            throw new AustinException("Too many values returned by GenCtgOrdOrdering.getByName(...).");
        } else if (res.length == 1)  {
            return res[0];
        } else  {
            return null;
        }

    } // getByName

    /**
     * getByCatalog
     */
    public static GenCtgOrdOrdering getByCatalog(AustinContext ctx, int companyId,int catalogId) throws AustinException {
        int[] aiParams =
          {
            companyId, 
            catalogId
          };

        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCatalog' on 'GenCtgOrdOrdering'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ORD_ORDERING_GETBYCATALOG, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgOrdOrdering res[] = (GenCtgOrdOrdering[]) q.execute(GenCtgOrdOrderingTable.inst());
        if ( res.length > 1 )  {
            throw new AustinException("Too many values returned by GenCtgOrdOrdering.getByCatalog(...).");
        } else if (res.length == 1)  {
            return res[0];
        } else  {
            return null;
        }

    } // getByCatalog

    /**
     * getByCategoryTree
     */
    public static GenCtgOrdOrdering getByCategoryTree(AustinContext ctx, int companyId,int catTreeId) throws AustinException {
        int[] aiParams =
          {
            companyId, 
            catTreeId
          };

        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCategoryTree' on 'GenCtgOrdOrdering'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ORD_ORDERING_GETBYCATEGORYTREE, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgOrdOrdering res[] = (GenCtgOrdOrdering[]) q.execute(GenCtgOrdOrderingTable.inst());
        if ( res.length > 1 )  {
            throw new AustinException("Too many values returned by GenCtgOrdOrdering.getByCategoryTree(...).");
        } else if (res.length == 1)  {
            return res[0];
        } else  {
            return null;
        }

    } // getByCategoryTree

    /**
     * getByCatalogAndCategoryTree
     */
    public static GenCtgOrdOrdering getByCatalogAndCategoryTree(AustinContext ctx, int companyId,int catalogId,int catTreeId) throws AustinException {
        int[] aiParams =
          {
            companyId, 
            catalogId, 
            catTreeId
          };

        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCatalogAndCategoryTree' on 'GenCtgOrdOrdering'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ORD_ORDERING_GETBYCATALOGANDCATEGORYTREE, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgOrdOrdering res[] = (GenCtgOrdOrdering[]) q.execute(GenCtgOrdOrderingTable.inst());
        if ( res.length > 1 )  {
            throw new AustinException("Too many values returned by GenCtgOrdOrdering.getByCatalogAndCategoryTree(...).");
        } else if (res.length == 1)  {
            return res[0];
        } else  {
            return null;
        }

    } // getByCatalogAndCategoryTree

/**
 * for internal use in generated code only - not for use in human written code!!!!!!!!!!
 */
 static Class classForName(String className) { 
    try { 
        // A missing class is turned into an Error, so callers do not need a checked exception.
        return java.lang.Class.forName(className); 
    } catch (java.lang.ClassNotFoundException ex) { 
        throw new java.lang.NoClassDefFoundError(ex.getMessage()); 
    }
}

}
