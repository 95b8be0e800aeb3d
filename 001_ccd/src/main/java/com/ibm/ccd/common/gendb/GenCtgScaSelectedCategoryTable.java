/*
 * Maps rows of the tctg_sca_selected_category table to GenCtgScaSelectedCategory beans and exposes
 * the table's schema description. A static initializer fills shared maps and lists with column
 * descriptors, DDL strings and one index definition, which the getters read back. The single
 * shared instance serves as the result-set processor: query methods build an IQuery from a
 * QueryXML constant with int parameters and execute it with inst(), so process walks the rows and
 * processRecord turns each into a bean, putting the default values in place of SQL NULLs. Insert
 * and the two delete methods go through executeUpdate instead.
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

// Austin/Selection: Records the subordinate selected categories


/*********************************************************************
 Table:      TCTG_SCA_SELECTED_CATEGORY<br>
 Implements: IGenDBTable, IRsProcessor<br>
 *********************************************************************/
public class GenCtgScaSelectedCategoryTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCtgScaSelectedCategoryTable.class.getName());

    /**
     * Index names in declaration order, filled by the static initializer; getIndexList returns
     * this same list object, so callers share it.
     */
    public static ArrayList indexList;

    /**
     * One HashMap per column, with NAME, TYPE and LENGTH keys, kept in the order the static
     * initializer adds them.
     */
    public static ArrayList tableColumns;

    /**
     * Maps an index name to the list of its upper-case column names, in key order; getIndexes and
     * getIndexColumns hand out these shared objects.
     */
    public static HashMap indexes;

    /**
     * Table-level DDL keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT, read by getDropSql,
     * getCreateSql and getSynonymSql.
     */
    public static HashMap tableInfo;

    /**
     * Maps an index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT keys, read by
     * getIndexType, getIndexDropSql and getIndexCreateSql.
     */
    public static HashMap indexInfo;

    // Marker for an unset current sequence value
    static final int UNSET_OWN_CURRENT_VALUE = -1;

    // Current sequence value
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

    // Last allocated sequence value
    static int m_lastAllocatedValue = -1;

    // Step between sequence values
    final static int SEQUENCE_INCREMENT = 1;

    // Object array will be set to an empty array for array creation (toArray)
    private Object[] _arrayTypeObj = GenCtgScaSelectedCategory.EMPTY_ARRAY;

    // Singleton instance of this class
    private static GenCtgScaSelectedCategoryTable _inst = new GenCtgScaSelectedCategoryTable();

    /**
     * Runs once when the class loads, so every metadata getter sees the fully built structures.
     * The columns are added as company, selection, catalog, category tree and category, the same
     * order processRecord reads result-set positions 1 to 5, so queries processed through inst()
     * need to select the columns in that order.
     */
    static
    {
        indexes = new HashMap();
        indexList = new ArrayList();
        // columns definition
        tableColumns = new ArrayList();
        // A new map is created for each column instead of clearing this one, because tableColumns
        // keeps a reference to every map added; clearing would erase columns already stored.
        HashMap map = new HashMap();
        map.put("NAME", "sca_company_id"); // Company ID
        map.put("TYPE", "number");
        map.put("LENGTH", "9, 0");
        tableColumns.add(map);
        map = new HashMap();
        map.put("NAME", "sca_selection_id"); // Selection ID
        map.put("TYPE", "number");
        map.put("LENGTH", "9, 0");
        tableColumns.add(map);
        map = new HashMap();
        map.put("NAME", "sca_catalog_id"); // Catalog ID
        map.put("TYPE", "number");
        map.put("LENGTH", "9, 0");
        tableColumns.add(map);
        map = new HashMap();
        map.put("NAME", "sca_cat_tree_id"); // Category Tree ID
        map.put("TYPE", "number");
        map.put("LENGTH", "9, 0");
        tableColumns.add(map);
        map = new HashMap();
        map.put("NAME", "sca_category_id"); // Category ID
        map.put("TYPE", "number");
        map.put("LENGTH", "9, 0");
        tableColumns.add(map);
        tableInfo = new HashMap();
        tableInfo.put("DROP_STMT", "\n drop table tctg_sca_selected_category cascade constraints;");
        // The {0} marker after the closing parenthesis is not replaced here; getCreateSql returns
        // the string with the marker still in it.
        tableInfo.put("CREATE_STMT", "\n create table tctg_sca_selected_category\n ( \n     sca_company_id                number(9, 0),\n     sca_selection_id              number(9, 0),\n     sca_catalog_id                number(9, 0),\n     sca_cat_tree_id               number(9, 0),\n     sca_category_id               number(9, 0)\n ) {0};\n \n ");
        // The synonym is dropped before it is created, so running the statement again replaces the
        // existing synonym.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym sca;\n create synonym sca for tctg_sca_selected_category;\n \n ");
        indexInfo = new HashMap();
        ArrayList columns;
        HashMap data;
        // Fresh column list and data map for this index, both kept by reference in indexes and
        // indexInfo.
        columns = new ArrayList();
        data = new HashMap();
        // index 'ICTG_SCA_0'
        columns.add("SCA_SELECTION_ID");
        columns.add("SCA_CATALOG_ID");
        columns.add("SCA_COMPANY_ID");
        indexes.put("ICTG_SCA_0", columns);
        indexList.add("ICTG_SCA_0");
        // Marked non-unique, so isIndexUnique("ICTG_SCA_0") returns false.
        data.put("TYPE", "NON_UNIQUE_INDEX");
        data.put("DROP_STMT", "drop index ictg_sca_0;");
        data.put("CREATE_STMT", "create index ictg_sca_0 on tctg_sca_selected_category (\n         sca_selection_id,\n         sca_catalog_id,\n         sca_company_id\n )\n {0};");
        indexInfo.put("ICTG_SCA_0", data);
        //
        // END OF INDEX DECLARATION
        //
    }

    public String getTableName()
    {
        return "tctg_sca_selected_category";
    }

    public ArrayList getColumns()
    {
        return tableColumns;
    }

    public HashMap getIndexes()
    {
        return indexes;
    }

    public ArrayList getIndexList()
    {
        return indexList;

    }

    /**
     * Returns null for an index name not declared in the static initializer.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * Calling equals on the literals means a null type from an unknown index name gives false
     * instead of throwing.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)));
    }

    /**
     * Returns null for an unknown index name, otherwise the stored column list itself.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    /**
     * Returns null when the index name is not in indexInfo.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    /**
     * Returns null when the index name is not in indexInfo; the returned text still holds its {0}
     * marker.
     */
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    /*******************************************************************************************
     Returns the singleton instance of this class.<br>
     GenCtgScaSelectedCategoryTable implements IRsProcessor and as such has a static inst(..) member method for access.<br>
     XMeth -- GenCtgScaSelectedCategoryTable.inst();<br>
     *******************************************************************************************/
    public static IRsProcessor inst()
    {
        // The instance is created while the class loads and is shared by every query; process
        // keeps its working list in local variables, so no state carries over between calls.
        return _inst;
    }

    /**************************************************************************************************************
     The method is called by the QueryProcessor &quot;execute(_inst)&quot; method call.<br>
     The method will process all given records of the result set and create a corresponding<br>
     GenCtgScaSelectedCategory object for each record.<br>
     The complete set of records is returned as an array of objects.<br>
     The type of the object array returned is &quot;GenCtgScaSelectedCategory[]&quot;, if an array is expected.<br>
     XMeth -- GenCtgScaSelectedCategoryTable.inst().process(ctx, rs);<br>
     **************************************************************************************************************/
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        // Brackets the row loop in the context's performance log; the endIteration call below uses
        // the same label to close it.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        GenCtgScaSelectedCategory current;
        // Loop over all rows
        while (rs.next())
        {
            i++;
            current = processRecord(ctx, rs);
            if (current != null)
            {
                results.add(current);
            }
        }
        // Passing the zero-length GenCtgScaSelectedCategory array makes toArray return an array of
        // that runtime type, so the casts in execDynQuery and the query methods succeed; with no
        // rows the result is an empty array, not null.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    
    public static GenCtgScaSelectedCategory processRecord(final AustinContext ctx, final ResultSet rs) throws AustinException, SQLException
    {
        int intVal;
        // getInt returns 0 for a SQL NULL, so wasNull is checked only when 0 comes back, to tell a
        // stored 0 from a NULL. Arguments are evaluated left to right and each reassigns intVal
        // just before its test, so wasNull always refers to the column just read. Example: a row
        // of 5, NULL, 7, 0, 9 becomes a bean with 5, -1, 7, 0, 9.
        final GenCtgScaSelectedCategory rowValue = new GenCtgScaSelectedCategory(((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal, ((intVal = rs.getInt(2)) == 0) ? (rs.wasNull() ? SELECTION_ID_DEFAULT_VALUE : intVal) : intVal, ((intVal = rs.getInt(3)) == 0) ? (rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : intVal) : intVal, ((intVal = rs.getInt(4)) == 0) ? (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intVal) : intVal, ((intVal = rs.getInt(5)) == 0) ? (rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE : intVal) : intVal);
        return rowValue;
    }

    /**************************************************************************************************************
     method for executing a dynamic sql&lt;br&gt;
     XMeth -- GenCtgScaSelectedCategoryTable.execDynQuery(ctx, "select..from..where..");<br>
     **************************************************************************************************************/
    public static GenCtgScaSelectedCategory[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // The query string is executed as given; the result is the typed array built by process.
        return (GenCtgScaSelectedCategory[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    /*********************************************************************************************
     Usage:
     XMeth -- GenCtgScaSelectedCategoryTable.insert(ctx, obj);<br>
     Parameters:<br>
     obj -- Type: GenCtgScaSelectedCategory; object to be inserted<br>
     *********************************************************************************************/
    public static int insert(AustinContext ctx, GenCtgScaSelectedCategory argVal) throws AustinException
    {
        GenCtgScaSelectedCategory value = (GenCtgScaSelectedCategory)argVal;
        String error = "Failed to insert 'GenCtgScaSelectedCategory' object.";
        // Parameters are bound in column order, company, selection, catalog, category tree,
        // category, which the insert statement's placeholders must follow.
        int[] aiParams = {value.getCompanyId(), value.getSelectionId(), value.getCatalogId(), value.getCatTreeId(), value.getCategoryId()};
        String[] asParams = null;
        Object[] aoParams = null;
        int resUpd = 0;
        // A result of 0 rows is reported as a failure, so a normal return is always a nonzero
        // update count.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SCA_SELECTED_CATEGORY_INSERT, aiParams, asParams, aoParams, error);
        if (resUpd == 0)
            throw new AustinException(error);
        return resUpd;
    }

    /*********************************************************************************************
     delBySelection - GenCtgScaSelectedCategoryTable.delBySelection()</p>
     Parameters:</p>
     @param param_company_id sca_company_id
     @param param_selection_id sca_selection_id
     *********************************************************************************************/
    public static int delBySelection(AustinContext ctx, int param_company_id, int param_selection_id) throws AustinException
    {
        int[] aiParams = {param_company_id, param_selection_id};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delBySelection' on 'GenCtgScaSelectedCategory'.";
        // No row-count check: deleting a selection that has no entries returns 0 without an
        // exception.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SCA_SELECTED_CATEGORY_DELBYSELECTION, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /*********************************************************************************************
     delByCatalogId - GenCtgScaSelectedCategoryTable.delByCatalogId()</p>
     Parameters:</p>
     @param param_company_id sca_company_id
     @param param_catalog_id sca_catalog_id
     *********************************************************************************************/
    public static int delByCatalogId(AustinContext ctx, int param_company_id, int param_catalog_id) throws AustinException
    {
        int[] aiParams = {param_company_id, param_catalog_id};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCatalogId' on 'GenCtgScaSelectedCategory'.";
        // Returns the number of rows removed for the company and catalog, 0 if none matched,
        // without throwing.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SCA_SELECTED_CATEGORY_DELBYCATALOGID, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /*********************************************************************************************
     getBySelection - GenCtgScaSelectedCategoryTable.getBySelection()</p>
     Parameters:</p>
     @param param_company_id sca_company_id
     @param param_selection_id sca_selection_id
     *********************************************************************************************/
    public static GenCtgScaSelectedCategory[] getBySelection(AustinContext ctx, int param_company_id, int param_selection_id) throws AustinException
    {
        int[] aiParams = {param_company_id, param_selection_id};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getBySelection' on 'GenCtgScaSelectedCategory'.";
        // The error message is set on the query before execution so any database failure is
        // reported with this text.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SCA_SELECTED_CATEGORY_GETBYSELECTION, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        // Yields an empty array when the selection has no categories.
        GenCtgScaSelectedCategory[] res = (GenCtgScaSelectedCategory[])q.execute(inst());
        return res;
    }

    /*********************************************************************************************
     getByCategoryId - GenCtgScaSelectedCategoryTable.getByCategoryId()</p>
     Parameters:</p>
     @param param_company_id sca_company_id
     @param param_category_id sca_category_id
     @param param_selection_id sca_selection_id
     *********************************************************************************************/
    public static GenCtgScaSelectedCategory getByCategoryId(AustinContext ctx, int param_company_id, int param_category_id, int param_selection_id) throws AustinException
    {
        // Bound in the order company, category, selection, matching this method's parameters
        // rather than the table's column order.
        int[] aiParams = {param_company_id, param_category_id, param_selection_id};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCategoryId' on 'GenCtgScaSelectedCategory'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SCA_SELECTED_CATEGORY_GETBYCATEGORYID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgScaSelectedCategory[] res = (GenCtgScaSelectedCategory[])q.execute(inst());
        // More than one matching row is treated as an error, so callers receive either the single
        // match or null.
        if (res.length > 1)
            throw new AustinException("Too many values returned by " + "GenCtgScaSelectedCategory.getByCategoryId(...).");
        if (res.length == 1)
            return res[0];
        else
            return null; // command can return 0 records
    }

    /**
     * Values processRecord puts into a bean when a column is SQL NULL; they are public and not
     * final, so changing one changes what all later reads substitute.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    public static int SELECTION_ID_DEFAULT_VALUE = -1;

    public static int CATALOG_ID_DEFAULT_VALUE = -1;

    public static int CAT_TREE_ID_DEFAULT_VALUE = -1;

    public static int CATEGORY_ID_DEFAULT_VALUE = -1;
}
