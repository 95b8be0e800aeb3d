/*
 * Describes and accesses the tctg_tpa_tabbed_pane_attr table, whose rows link a company and tab to
 * an attribute group with an order. A static initializer fills shared metadata maps once per class
 * load, and the getters read them so table tools can get columns, index definitions and DDL text.
 * Reads run a query against the shared instance from inst(), whose process maps each row through
 * processRecord and returns a typed array that the static query methods cast. Writes and deletes
 * pass positional int parameters to executeUpdate under QueryXML statement keys.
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

public class GenCtgTpaTabbedPaneAttrTable
    implements IRsProcessor, IGenDBTable
{
    static private Logger logger = Logger.getLogger( GenCtgTpaTabbedPaneAttrTable.class.getName() );

    public String getTableName() { return "tctg_tpa_tabbed_pane_attr"; }

    public ArrayList getColumns() { return tableColumns; }
    /**
     * Static field initializers run in textual order, so these collections exist before the static
     * block further down fills them. Every instance shares them.
     */
    static public HashMap indexes = new HashMap(); // The HashMap contains index names in key and ArrayList in value
    /**
     * Holds index names in the order the static block adds them, ICTG_TPA_0 then ICTG_TPA_1, which
     * a HashMap key set would not keep.
     */
    static public ArrayList indexList = new ArrayList();
    static public ArrayList tableColumns = new ArrayList(); 
    static public HashMap tableInfo = new HashMap(); // The HashMap contains: DROP_STMT, CREATE_STMT, and SYNONYM_STMT
    /**
     * Maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT entries. The index getters
     * below read from it.
     */
    static public HashMap indexInfo = new HashMap(); 

    public HashMap getIndexes() { return indexes; }
    public ArrayList getIndexList() { return indexList; }
    /*------------------------------------------------------------------------------
     * Returns index type
     *----------------------------------------------------------------------------*/
    public String getIndexType(String indexName)
    {
        HashMap indexStructure;
        // Yields null for a name that was never registered, so unknown indexes give a null type
        // instead of an exception.
        indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) return (String)indexStructure.get("TYPE");
        else return null;
    }
    /*-------------------------------------------------------------------------------
     * Returns true or false depending on if the index is a unique index or not  
     *-----------------------------------------------------------------------------*/
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // Both indexes defined here are NON_UNIQUE_INDEX, so this returns false for them. It also
        // returns false for an unknown name, because the type is then null.
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }
    /*-------------------------------------------------------------------------------
     * Returns list of columns for a given index 
     *-----------------------------------------------------------------------------*/
    public ArrayList getIndexColumns(String indexName)
    {
        // Returns null for an unregistered name. The names in the list are upper case, such as
        // TPA_TAB_ID, while the DDL text uses lower case.
        return (ArrayList)getIndexes().get(indexName);
    }
    /*-------------------------------------------------------------------------------
     * Returns drop statement 
     *-----------------------------------------------------------------------------*/
    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        else return null;
    }
    /*--------------------------------------------------------------------------------
     * Returns create statement 
     *------------------------------------------------------------------------------*/
    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            // The stored text still holds the {0} marker after the closing parenthesis. It is
            // returned exactly as stored.
            return (String)tableInfo.get("CREATE_STMT");
        }
        else return null;
    }
    /*-------------------------------------------------------------------------------
     * Returns synonym statement 
     *-----------------------------------------------------------------------------*/
    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            // Returns a script that first drops and then creates the synonym tpa, so it is meant
            // to be run as a whole.
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        else return null;
    }
    /*---------------------------------------------------------------------------------
     * Returns index drop statement 
     *-------------------------------------------------------------------------------*/
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure;
        indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) return (String)indexStructure.get("DROP_STMT");
        else return null;
    }
    /*----------------------------------------------------------------------------------
     * Returns index create statement 
     *--------------------------------------------------------------------------------*/
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure;
        indexStructure = (HashMap)indexInfo.get(indexName);
        // Like the table create text, this ends with an unfilled {0} marker.
        if (null != indexStructure) return (String)indexStructure.get("CREATE_STMT");
        else return null;
    }

    static 
    {
        // columns for current table 
        HashMap columnDefinition;
        columnDefinition = new HashMap();
        // Entries are added to tableColumns in the same order as the table's columns. LENGTH holds
        // precision and scale as text, here "9, 0".
        columnDefinition.put("NAME","tpa_company_id");
        columnDefinition.put("TYPE","number");
        columnDefinition.put("LENGTH","9, 0");
        tableColumns.add(columnDefinition);

        columnDefinition = new HashMap();
        columnDefinition.put("NAME","tpa_tab_id");
        columnDefinition.put("TYPE","number");
        columnDefinition.put("LENGTH","9, 0");
        tableColumns.add(columnDefinition);

        columnDefinition = new HashMap();
        columnDefinition.put("NAME","tpa_attr_group_id");
        columnDefinition.put("TYPE","number");
        columnDefinition.put("LENGTH","9, 0");
        tableColumns.add(columnDefinition);

        columnDefinition = new HashMap();
        columnDefinition.put("NAME","tpa_order");
        columnDefinition.put("TYPE","number");
        columnDefinition.put("LENGTH","9, 0");
        tableColumns.add(columnDefinition);

        // drop, create and synonym statements for current table
        tableInfo.put("DROP_STMT","\n drop table tctg_tpa_tabbed_pane_attr cascade constraints;");
        tableInfo.put("CREATE_STMT","\n create table tctg_tpa_tabbed_pane_attr\n"+
            " ( \n"+
            "     tpa_company_id                number(9, 0),\n"+
            "     tpa_tab_id                    number(9, 0),\n"+
            "     tpa_attr_group_id             number(9, 0),\n"+
            "     tpa_order                     number(9, 0)\n"+
            " ) {0};\n"+
            " \n "
            );
        tableInfo.put("SYNONYM_STMT","\n drop synonym tpa;\n create synonym tpa for tctg_tpa_tabbed_pane_attr;\n \n ");

        // index definitions for current table
        ArrayList indexColumns;//ArrayList of columns
        HashMap indexStructure;//HashMap of index type, drop statement and create statement 

        // index ictg_tpa_0

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("TPA_TAB_ID");
        indexColumns.add("TPA_ATTR_GROUP_ID");
        // Column order within an index matters: ICTG_TPA_0 leads with the tab id and then the
        // attribute group id.
        indexes.put("ICTG_TPA_0",indexColumns);
        indexList.add("ICTG_TPA_0");
     
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index ictg_tpa_0;");
        indexStructure.put("CREATE_STMT","create index ictg_tpa_0 on tctg_tpa_tabbed_pane_attr (\n"+
            "         tpa_tab_id,\n"+
            "         tpa_attr_group_id\n"+
            " )\n {0};");
        indexInfo.put("ICTG_TPA_0",indexStructure);

        // index ictg_tpa_1

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("TPA_TAB_ID");
        indexColumns.add("TPA_COMPANY_ID");
        // ICTG_TPA_1 also leads with the tab id, followed by the company id. This fits lookups by
        // company and tab such as getByTabId.
        indexes.put("ICTG_TPA_1",indexColumns);
        indexList.add("ICTG_TPA_1");
     
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT","drop index ictg_tpa_1;");
        indexStructure.put("CREATE_STMT","create index ictg_tpa_1 on tctg_tpa_tabbed_pane_attr (\n"+
            "         tpa_tab_id,\n"+
            "         tpa_company_id\n"+
            " )\n {0};");
        indexInfo.put("ICTG_TPA_1",indexStructure);
    }

    // Sequence state; not used by this table.
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    static private int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    // Override 'public Object process( AustinContext ctx, ResultSet rs)' to use a different postprocessing
    // of the ResultSet rows
    private Object[] _arrayTypeObj = GenCtgTpaTabbedPaneAttr.EMPTY_ARRAY;
    /**
     * Created after the static block has run. process keeps its per-call state in locals and only
     * reads this instance's fields, so every query can share this one instance.
     */
    private static GenCtgTpaTabbedPaneAttrTable _inst = new GenCtgTpaTabbedPaneAttrTable();

    static public IRsProcessor inst()
    {
        return _inst;
    }


    public Object process( AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        // Rows go into a temporary list first because the row count is not known until the result
        // set is used up.
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;
            Object o = processRecord( ctx, rs );
            // processRecord as written never returns null, but any null row is skipped rather than
            // stored.
            if (o != null)
                results.add(o);
        }
        
        // Finalize
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }


    static public GenCtgTpaTabbedPaneAttr processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
    {
        // ResultSet.getInt returns 0 for SQL NULL, so each 0 is checked with wasNull to tell a
        // real 0 from a NULL. For example, a NULL tpa_order gives 0, wasNull is true, and the
        // value becomes ORDER_DEFAULT_VALUE, which is -1. A stored 0 stays 0. Columns are read by
        // position 1 to 4, so the query must select company, tab, attribute group and order in
        // that order.
        int intVal;
        // wasNull must be called right after the getInt it refers to. The assignment inside each
        // argument keeps each getInt and its check together.
        GenCtgTpaTabbedPaneAttr rowValue = new GenCtgTpaTabbedPaneAttr(
            (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal ) : intVal,               // 'TPA_COMPANY_ID'
            (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? TAB_ID_DEFAULT_VALUE : intVal ) : intVal,                   // 'TPA_TAB_ID'
            (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? ATTR_GROUP_ID_DEFAULT_VALUE : intVal ) : intVal,            // 'TPA_ATTR_GROUP_ID'
            (intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? ORDER_DEFAULT_VALUE : intVal ) : intVal                     // 'TPA_ORDER'
            );
        return rowValue;
    }


    static public GenCtgTpaTabbedPaneAttr[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // The cast relies on process returning an array made from _arrayTypeObj. Any exception
        // from the query is passed on to the caller.
        return (GenCtgTpaTabbedPaneAttr[])ctx.getDBContext().newQuery(query).execute(GenCtgTpaTabbedPaneAttrTable.inst());
    }


    static public int insert(AustinContext ctx, GenCtgTpaTabbedPaneAttr argVal) throws AustinException
    {
        GenCtgTpaTabbedPaneAttr value = argVal;
        String error = "Failed to insert 'GenCtgTpaTabbedPaneAttr' object.";

        // Parameters are bound by position, so this order must match the placeholders in the
        // insert statement.
        int[] aiParams = {
                    value.getCompanyId(),                      //    'TPA_COMPANY_ID'
                    value.getTabId(),                          //    'TPA_TAB_ID'
                    value.getAttrGroupId(),                    //    'TPA_ATTR_GROUP_ID'
                    value.getOrder(),                          //    'TPA_ORDER'
                    };
        String[]   asParams = null;
        Object[]   aoParams = null;
        int resUpd = 0;

        { // Branch for tables without a primary key
        	
            resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_TPA_TABBED_PANE_ATTR_INSERT,
                                                      aiParams, asParams, aoParams,
                                                      error);
            // Treats zero affected rows as a failure and throws with the message above. Any other
            // count is returned.
            if (resUpd == 0)
                throw new AustinException(error);
        }


       return resUpd;
    }

    static public GenCtgTpaTabbedPaneAttr[] getByTabId(AustinContext ctx,
                                                int companyId,                 // 'TPA_COMPANY_ID'
                                                int tabId                      // 'TPA_TAB_ID'
                                                )
        throws AustinException
    {
        // Bound in this order to the GETBYTABID statement: company id first, then tab id.
        int[] aiParams = {companyId, tabId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByTabId' on 'GenCtgTpaTabbedPaneAttr'.";


        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_TPA_TABBED_PANE_ATTR_GETBYTABID, aiParams, asParams, aoParams);
        // The message is set before execute so that a failure is reported with it.
        q.setErrMsg(error);
        GenCtgTpaTabbedPaneAttr[] res = (GenCtgTpaTabbedPaneAttr[])q.execute(GenCtgTpaTabbedPaneAttrTable.inst());

        return res;
    }


    static public int delByTabId(AustinContext ctx,
                                                int companyId,                 // 'TPA_COMPANY_ID'
                                                int tabId                      // 'TPA_TAB_ID'
                                                )
        throws AustinException
    {
        int[] aiParams = {companyId, tabId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByTabId' on 'GenCtgTpaTabbedPaneAttr'.";


        // Returns the number of rows deleted. Unlike insert, a count of zero is returned and not
        // treated as an error.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_TPA_TABBED_PANE_ATTR_DELBYTABID, aiParams, asParams, aoParams, error);

        return resUpd;
    }


    static public int delByTabIdAttrGroupId(AustinContext ctx,
                                                int companyId,                 // 'TPA_COMPANY_ID'
                                                int tabId,                     // 'TPA_TAB_ID'
                                                int attrGroupId                // 'TPA_ATTR_GROUP_ID'
                                                )
        throws AustinException
    {
        // Adds the attribute group id as a third positional parameter, so only that group's rows
        // for the tab are deleted.
        int[] aiParams = {companyId, tabId, attrGroupId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByTabIdAttrGroupId' on 'GenCtgTpaTabbedPaneAttr'.";


        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_TPA_TABBED_PANE_ATTR_DELBYTABIDATTRGROUPID, aiParams, asParams, aoParams, error);

        return resUpd;
    }


    /**
     * processRecord reads these values on each call and uses them only when a column is SQL NULL.
     */
    static public int COMPANY_ID_DEFAULT_VALUE   = -1;
    static public int TAB_ID_DEFAULT_VALUE       = -1;
    static public int ATTR_GROUP_ID_DEFAULT_VALUE = -1;
    static public int ORDER_DEFAULT_VALUE        = -1;
}
