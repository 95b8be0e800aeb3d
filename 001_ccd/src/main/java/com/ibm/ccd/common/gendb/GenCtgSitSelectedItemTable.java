/*
 * Describes the table tctg_sit_selected_item, whose five number columns link a company and a
 * selection to a category tree, catalog and item, and reads and writes its rows as
 * GenCtgSitSelectedItem objects. A static initializer loads shared static collections with column
 * metadata and DDL text for the table, its synonym sit and the non-unique index ICTG_SIT_0, and
 * the IGenDBTable getters return those. Queries hand the singleton from inst() to execute. That
 * calls process, which calls processRecord for each row and maps SQL NULLs to -1. insert, the two
 * delete methods and getBySelection each build an int parameter array and run a named statement
 * from QueryXML through the context's DB context.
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

public class GenCtgSitSelectedItemTable implements IRsProcessor, IGenDBTable 
{
    private static Logger logger = 
        Logger.getLogger(GenCtgSitSelectedItemTable.class.getName());
    
    // helpers
    public static HashMap indexes = new HashMap();
    /**
     * indexList keeps index names in the order they were added, indexes maps each name to its
     * columns, and indexInfo maps it to its type and DDL. All are public static collections, so
     * edits made through any reference are seen by every instance.
     */
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static {
        HashMap colInfo = null;

        // Each column is a map with NAME, TYPE and LENGTH keys, added in table order; every column
        // here is number with precision and scale "9, 0".
        colInfo = new HashMap();
        colInfo.put("NAME", "sit_company_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);

        colInfo = new HashMap();
        colInfo.put("NAME", "sit_selection_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);

        colInfo = new HashMap();
        colInfo.put("NAME", "sit_cat_tree_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);

        colInfo = new HashMap();
        colInfo.put("NAME", "sit_catalog_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);

        colInfo = new HashMap();
        colInfo.put("NAME", "sit_item_id");
        colInfo.put("TYPE", "number");
        colInfo.put("LENGTH", "9, 0");
        tableColumns.add(colInfo);

        tableInfo.put
            ("DROP_STMT", 
             "\n drop table tctg_sit_selected_item cascade constraints;");

        // The trailing {0} remains in the text as a placeholder, as in the index create statement,
        // so the string is not runnable SQL until it is filled in.
        tableInfo.put
            ("CREATE_STMT",
             "\n create table tctg_sit_selected_item\n ( \n     sit_company_id                number(9, 0),\n     sit_selection_id              number(9, 0),\n     sit_cat_tree_id               number(9, 0),\n     sit_catalog_id                number(9, 0),\n     sit_item_id                   number(9, 0)\n ) {0};\n \n ");
    
        // Two statements in one string: drop synonym sit, then create it again for this table.
        tableInfo.put
            ("SYNONYM_STMT",
             "\n drop synonym sit;\n create synonym sit for tctg_sit_selected_item;\n \n ");
    
        ArrayList indCols = null;
        HashMap indInfo = null;

        indCols = new ArrayList();
        indInfo = new HashMap();
        
        // The names are upper case, unlike the lower-case names in tableColumns, and the order
        // here is the index's column order, with selection id first, then catalog id and company
        // id.
        indCols.add("SIT_SELECTION_ID");
        indCols.add("SIT_CATALOG_ID");
        indCols.add("SIT_COMPANY_ID");
        indexes.put("ICTG_SIT_0", indCols);
        indexList.add("ICTG_SIT_0");

        indInfo.put("TYPE", "NON_UNIQUE_INDEX");

        indInfo.put
            ("DROP_STMT", 
             "drop index ictg_sit_0;");
        indInfo.put
            ("CREATE_STMT", 
             "create index ictg_sit_0 on tctg_sit_selected_item (\n         sit_selection_id,\n         sit_catalog_id,\n         sit_company_id\n )\n {0};");
        indexInfo.put("ICTG_SIT_0", indInfo);

    }
    public String getTableName() {return "tctg_sit_selected_item";}
    public ArrayList getColumns() {return tableColumns;}
    public HashMap getIndexes() {return indexes;}
    public ArrayList getIndexList() {return indexList;}
    /**
     * Returns the TYPE stored for the index, or null when the name is unknown; the lookup is
     * case-sensitive.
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
     * True only for UNIQUE_INDEX or UNIQUE_KEY. ICTG_SIT_0 is NON_UNIQUE_INDEX and an unknown name
     * gives a null type, so both give false.
     */
    public boolean isIndexUnique(String indexName) 
    {
        String type = getIndexType(indexName);

        return (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)));
    }
    /**
     * Hands back the shared column list itself, not a copy, or null for an unknown name.
     */
    public ArrayList getIndexColumns(String indexName) 
    {
        return (ArrayList) getIndexes().get(indexName);
    }
    /**
     * The three statement getters return the stored text as is, leading newline and {0} included,
     * or null if tableInfo is null or lacks the key.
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
     * Null for a name not in indexInfo, so callers must check the result before executing it.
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
    
    private Object [] _arrayTypeObj = GenCtgSitSelectedItem.EMPTY_ARRAY;
    /**
     * One shared processor instance serves every query here; result lists are local to process, so
     * reuse across calls does not mix rows.
     */
    private static GenCtgSitSelectedItemTable _inst = 
        new GenCtgSitSelectedItemTable ();
    /**
     * Every column falls back to -1 on SQL NULL, so after reading, a NULL and a stored -1 cannot
     * be told apart. These values are public and non-final, so changing them affects later reads.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int SELECTION_ID_DEFAULT_VALUE = -1;
    public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
    public static int CATALOG_ID_DEFAULT_VALUE = -1;
    public static int ITEM_ID_DEFAULT_VALUE = -1;

    public GenCtgSitSelectedItemTable () { }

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

        // Converts each row in order with processRecord, keeping non-null results, which here
        // means every row.
        while ((rs.next ())) 
        {
            i++;
            o = processRecord (ctx, rs);
            if (o != null)
                results.add (o);
        }
        
        // The zero-length GenCtgSitSelectedItem array makes toArray return a new array of that
        // element type, sized to the rows read, which is what lets callers cast to
        // GenCtgSitSelectedItem[]; no rows gives an empty array.
        Object res = (results.toArray (_arrayTypeObj));

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    /**
     * The Basic Routine to Process a Single record in the ResultSet
     * @params  ctx     Austin context object
     * @params  rs      ResultSet from which data is to be extracted.
     * @return  Returns the object of type 'GenCtgSitSelectedItem' populated
     *  with the data from the current record of the ResultSet
     */
    public static GenCtgSitSelectedItem processRecord (AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException 
    {
        int i;
        // getInt returns 0 for NULL, so wasNull is checked only on 0. For example, a row whose cat
        // tree id is NULL and whose item id is a stored 0 yields catTreeId -1 and itemId 0. Values
        // are read by position, so the query must select the columns in table order.
        GenCtgSitSelectedItem rowValue = new GenCtgSitSelectedItem (

            (((i = rs.getInt (1)) == 0) ? (rs.wasNull () ? COMPANY_ID_DEFAULT_VALUE : i) : i),
            (((i = rs.getInt (2)) == 0) ? (rs.wasNull () ? SELECTION_ID_DEFAULT_VALUE : i) : i),
            (((i = rs.getInt (3)) == 0) ? (rs.wasNull () ? CAT_TREE_ID_DEFAULT_VALUE : i) : i),
            (((i = rs.getInt (4)) == 0) ? (rs.wasNull () ? CATALOG_ID_DEFAULT_VALUE : i) : i),
            (((i = rs.getInt (5)) == 0) ? (rs.wasNull () ? ITEM_ID_DEFAULT_VALUE : i) : i)
        );
        return rowValue;
    }


    /**
     * Generic method for dynamic query execution in terms of a single dynamic query :
     * @param  ctx Austin context object
     * @param  query The dynamic query to be processed
     * @returns Results as an array of GenCtgSitSelectedItem type entity objects.
     */
    public static GenCtgSitSelectedItem [] execDynQuery (AustinContext ctx, String query) 
        throws AustinException 
    {
        // Executes raw SQL text with the shared processor; the cast depends on process building
        // its array with the entity's element type.
        Object ret = ctx.getDBContext ().newQuery (query).execute (inst ());
        return  (GenCtgSitSelectedItem []) ret;
    }    



    public static int insert (AustinContext ctx, GenCtgSitSelectedItem argVal)
        throws AustinException
    {
        GenCtgSitSelectedItem value = (GenCtgSitSelectedItem) argVal;
        
        String error = "Failed to insert 'GenCtgSitSelectedItem' object.";
    
        // All five ids go in the int array in table column order; the String and object arrays are
        // null because the table has no other column types.
        int [] aiParams = {
            value.getCompanyId(),
            value.getSelectionId(),
            value.getCatTreeId(),
            value.getCatalogId(),
            value.getItemId()
        };
        
        String [] asParams = null;
    
        Object [] aoParams = null;
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate
            (QueryXML.GEN_CTG_SIT_SELECTED_ITEM_INSERT, 
             aiParams, 
             asParams,
             aoParams, 
             error);

        // Zero affected rows raises the same message given to executeUpdate; otherwise the row
        // count is returned.
        if(resUpd == 0)
            throw new AustinException(error);

    
        return resUpd;
    }
    
    /**
     * @param ctx austinContext object
     * @param companyId int column value
     * @param selectionId int column value
     */
    public static int delBySelection (AustinContext ctx, int companyId, int selectionId )
        throws AustinException
    {
        // Returns the count from executeUpdate without checking it, so deleting zero rows is a
        // normal outcome here, unlike in insert.
        int [] aiParams = {
            companyId,
            selectionId 
        };
        
        String [] asParams = null;
    
        Object [] aoParams = null;
        String error = "Failed to execute 'delBySelection' on 'GenCtgSitSelectedItem'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SIT_SELECTED_ITEM_DELBYSELECTION, 
                                                      aiParams, asParams, aoParams, error);

        return resUpd;
    }
    /**
     * @param ctx austinContext object
     * @param companyId int column value
     * @param catalogId int column value
     */
    public static int delByCatalogId (AustinContext ctx, int companyId, int catalogId )
        throws AustinException
    {
        // Same pattern as delBySelection but keyed by company and catalog; a zero count is
        // returned, not raised.
        int [] aiParams = {
            companyId,
            catalogId 
        };
        
        String [] asParams = null;
    
        Object [] aoParams = null;
        String error = "Failed to execute 'delByCatalogId' on 'GenCtgSitSelectedItem'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SIT_SELECTED_ITEM_DELBYCATALOGID, 
                                                      aiParams, asParams, aoParams, error);

        return resUpd;
    }
    /**
     * @param ctx austinContext object
     * @param companyId int column value
     * @param selectionId int column value
     */
    public static GenCtgSitSelectedItem [] getBySelection (AustinContext ctx, int companyId, int selectionId )
    throws AustinException
    {
        // Returns the whole array built by the processor, which may be empty, with no limit on the
        // number of rows, unlike the single-row lookup in GenCtgSimStatusImageMapTable.
        int [] aiParams = {companyId,selectionId};
        String [] asParams = null;
        Object [] aoParams = null;
        String error = "Failed to execute 'getBySelection' on 'GenCtgSitSelectedItem'.";
        IQuery q = ctx.getDBContext().newQuery(
                                               QueryXML.GEN_CTG_SIT_SELECTED_ITEM_GETBYSELECTION, 
                                               aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgSitSelectedItem[] res = 
            (GenCtgSitSelectedItem[])q.execute(GenCtgSitSelectedItemTable.inst()); 


        return res;

        
    }
}
