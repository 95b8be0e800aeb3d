/*
 * Describes the tcnt_sen_selected_entry table and turns its rows into GenCntSenSelectedEntry
 * objects. Static initializers fill shared, mutable metadata (column descriptors, table DDL text
 * and one non-unique index), and the instance getters hand that metadata out through IGenDBTable.
 * Query methods pack int and String parameters into arrays, pass them with a QueryXML key to the
 * context's DB context, and hand read results to the shared processor from inst(). That processor
 * walks the result set through processRecord, which maps SQL NULLs to the public default fields,
 * and returns a typed array.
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

public class GenCntSenSelectedEntryTable implements  IRsProcessor , IGenDBTable {

    /**
     * The class is found by name through loadClass and cached in gendbTableClass, which is still
     * null here because its declaration has no initializer of its own; the logger is then named
     * after that class.
     */
    private static Logger logger = Logger.getLogger ( ( (GenCntSenSelectedEntryTable.gendbTableClass == null) ? (gendbTableClass = loadClass("com.ibm.ccd.common.gendb.GenCntSenSelectedEntryTable")) : GenCntSenSelectedEntryTable.gendbTableClass).getName());

    /**
     * Maps each index name to the ordered list of its column names, in upper case.
     */
    public static HashMap indexes = new HashMap ();

    /**
     * Keeps the index names in definition order, which the HashMap indexes does not preserve.
     */
    public static ArrayList indexList = new ArrayList ();

    /**
     * Holds one map per column with the keys NAME, TYPE and LENGTH, in the same order as the
     * columns of the CREATE statement.
     */
    public static ArrayList tableColumns = new ArrayList ();

    /**
     * Holds the raw table statements under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap ();

    /**
     * Maps each index name to a map with the keys TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap indexInfo = new HashMap ();


    static {
        HashMap info;
        info = new HashMap ();
        info.put("NAME", "sen_company_id");
        info.put("TYPE", "number");
        // LENGTH holds precision and scale as text, matching number(9, 0) in the CREATE statement.
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap ();
        info.put("NAME", "sen_selection_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap ();
        info.put("NAME", "sen_src_container_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap ();
        info.put("NAME", "sen_selected_container_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap ();
        info.put("NAME", "sen_entry_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap ();
        info.put("NAME", "sen_get_children");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "80");
        tableColumns.add(info);
    }

    static {
        tableInfo.put("DROP_STMT", "\n" +
                " drop table tcnt_sen_selected_entry cascade constraints;"
                );
        // The {0} placeholder is not filled in by this class, so the text must be formatted before
        // it is run.
        tableInfo.put("CREATE_STMT", "\n" +
                " create table tcnt_sen_selected_entry\n" +
                " ( \n" +
                "     sen_company_id                number(9, 0),\n" +
                "     sen_selection_id              number(9, 0),\n" +
                "     sen_src_container_id          number(9, 0),\n" +
                "     sen_selected_container_id     number(9, 0),\n" +
                "     sen_entry_id                  number(9, 0),\n" +
                "     sen_get_children              varchar2(80)\n" +
                " ) {0};\n" +
                " \n "
                );
        // One string holds two statements: a drop of the synonym sen, then its re-creation for
        // this table.
        tableInfo.put("SYNONYM_STMT", "\n" +
                " drop synonym sen;\n" +
                " create synonym sen for tcnt_sen_selected_entry;\n" +
                " \n "
                );
    }

    static {
        ArrayList indexColumns;
        HashMap indexStructure;
        indexColumns = new ArrayList ();
        indexStructure = new HashMap ();
        // The upper-case column list follows the same order as the lower-case columns in the
        // CREATE INDEX text below.
        indexColumns.add("SEN_SELECTION_ID");
        indexColumns.add("SEN_SRC_CONTAINER_ID");
        indexColumns.add("SEN_COMPANY_ID");
        indexes.put("ICNT_SEN_0", indexColumns);
        indexList.add("ICNT_SEN_0");
        // NON_UNIQUE_INDEX is neither UNIQUE_INDEX nor UNIQUE_KEY, so isIndexUnique returns false
        // for ICNT_SEN_0.
        indexStructure.put("TYPE",  "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT",   "drop index icnt_sen_0;");
        indexStructure.put("CREATE_STMT", "create index icnt_sen_0 on tcnt_sen_selected_entry (" +
                "\n" +
                "         sen_selection_id," +
                "\n" +
                "         sen_src_container_id," +
                "\n" +
                "         sen_company_id" +
                "\n" +
                " )" +
                "\n" +
                " {0};" );
        indexInfo.put("ICNT_SEN_0", indexStructure);
    }
    public String getTableName () {
        return "tcnt_sen_selected_entry";
    }

    public ArrayList getColumns () {
        return tableColumns;
    }

    public HashMap getIndexes () {
        return indexes;
    }

    public ArrayList getIndexList () {
        return indexList;
    }

    /**
     * Returns null for an index name not present in indexInfo.
     */
    public String getIndexType (String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if ( null != indexStructure ) {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * An unknown name yields a null type, and neither equals test matches null, so the result is
     * false rather than an exception.
     */
    public boolean isIndexUnique (String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns the live list held in the shared map, or null for an unknown name; changing the list
     * changes the metadata for every caller.
     */
    public ArrayList getIndexColumns ( String indexName ) {
        return (ArrayList)getIndexes().get(indexName);
    }

    /**
     * The returned text can hold several semicolon-terminated statements and leading line breaks.
     */
    public String getDropSql () {
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql (String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if ( null != indexStructure ) {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql (String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if ( null != indexStructure ) {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * -1 marks an unset value and is the default for every int column.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * processRecord substitutes these when a column is SQL NULL; because they are public and
     * non-final, changing one alters every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = UNSET_OWN_CURRENT_VALUE;
    public static int SELECTION_ID_DEFAULT_VALUE = UNSET_OWN_CURRENT_VALUE;
    public static int SRC_CONTAINER_ID_DEFAULT_VALUE = UNSET_OWN_CURRENT_VALUE;
    public static int SELECTED_CONTAINER_ID_DEFAULT_VALUE = UNSET_OWN_CURRENT_VALUE;
    public static int ENTRY_ID_DEFAULT_VALUE = UNSET_OWN_CURRENT_VALUE;
    /**
     * A NULL sen_get_children is read back as an empty string.
     */
    public static String GET_CHILDREN_DEFAULT_VALUE = "";
    /**
     * A zero-length GenCntSenSelectedEntry array, passed to toArray so the result has that runtime
     * type and callers can cast it.
     */
    private Object [] _arrayTypeObj = GenCntSenSelectedEntry.EMPTY_ARRAY;
    /**
     * One shared processor is enough because process keeps all per-call state in locals.
     */
    private static GenCntSenSelectedEntryTable _inst = new GenCntSenSelectedEntryTable();
    public static IRsProcessor inst() { return _inst; }
    /**
     * Reads every row, skips null records and returns them as a GenCntSenSelectedEntry[]; the
     * perf-log iteration brackets the read loop.
     */
    public Object process(AustinContext ctx, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
        ArrayList results = new ArrayList();
        int count = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while( rs.next() ) {
            count++;
            Object record = processRecord( ctx, rs );
            if ( null != record ) {
                results.add(record);
            }
        }
        // With a zero-length argument, toArray allocates a new array of that type for one or more
        // rows, but for an empty result set it returns the shared EMPTY_ARRAY itself.
        Object res = results.toArray( _arrayTypeObj );
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    // SQL NULL columns are mapped to the column default values
    public static GenCntSenSelectedEntry processRecord(AustinContext ctx, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
        int intVal; String strVal;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0: a stored
        // 0 stays 0, while NULL becomes the default (-1 unless changed). getString already returns
        // null for NULL.
        GenCntSenSelectedEntry rowValue = new GenCntSenSelectedEntry(
                (((intVal=rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal),
                (((intVal=rs.getInt(2)) == 0) ? (rs.wasNull() ? SELECTION_ID_DEFAULT_VALUE : intVal) : intVal),
                (((intVal=rs.getInt(3)) == 0) ? (rs.wasNull() ? SRC_CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal),
                (((intVal=rs.getInt(4)) == 0) ? (rs.wasNull() ? SELECTED_CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal),
                (((intVal=rs.getInt(5)) == 0) ? (rs.wasNull() ? ENTRY_ID_DEFAULT_VALUE : intVal) : intVal),
                (((strVal=rs.getString(6)) == null) ? GET_CHILDREN_DEFAULT_VALUE : strVal)
        );
        return rowValue;
    }

    /**
     * The query text must select the six columns in the order processRecord reads them, by
     * position 1 to 6.
     */
    public static GenCntSenSelectedEntry[] execDynQuery( AustinContext ctx, String query )
            throws AustinException
    {
        return (GenCntSenSelectedEntry[]) ctx.getDBContext().newQuery( query ).execute( inst() );
    }

////////////////////////// Queries

    public static int insert( AustinContext ctx, GenCntSenSelectedEntry argVal )
            throws AustinException
    {
        GenCntSenSelectedEntry value = argVal;
        String errorPrefix = "Failed to insert 'GenCntSenSelectedEntry' object.";
        // The five int columns go in one array and the string column in another, each in table
        // column order.
        int [] aiParams = new int[5];
        aiParams[0] = value.getCompanyId(); aiParams[1] = value.getSelectionId(); aiParams[2] = value.getSrcContainerId(); aiParams[3] = value.getSelectedContainerId(); aiParams[4] = value.getEntryId();
        String [] asParams = new String[1];
        asParams[0] = value.getGetChildren();
        Object [] aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CNT_SEN_SELECTED_ENTRY_INSERT, aiParams, asParams, aoParams, errorPrefix );
        // An insert that touches no rows counts as a failure and raises an exception with the
        // error prefix.
        if ( 0 == resUpd ) {
            throw new AustinException(errorPrefix);
        }
        return resUpd;
    }

    /**
     * Returns the number of deleted rows without checking it, so 0, meaning nothing matched, is
     * not an error.
     */
    public static int delBySelection( AustinContext ctx, int companyId, int selectionId )
            throws AustinException
    {
        int [] aiParams = new int[2];
        aiParams[0] = companyId; aiParams[1] = selectionId;
        String [] asParams = null;
        Object [] aoParams = null;
        String errorPrefix = "Failed to execute 'delBySelection' on 'GenCntSenSelectedEntry'.";
        int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CNT_SEN_SELECTED_ENTRY_DELBYSELECTION, aiParams, asParams, aoParams, errorPrefix );
        return resUpd;
    }

    /**
     * As with delBySelection, the row count is returned as-is, and 0 is not an error.
     */
    public static int delBySrcContainerId( AustinContext ctx, int companyId, int srcContainerId )
            throws AustinException
    {
        int [] aiParams = new int[2];
        aiParams[0] = companyId; aiParams[1] = srcContainerId;
        String [] asParams = null;
        Object [] aoParams = null;
        String errorPrefix = "Failed to execute 'delBySrcContainerId' on 'GenCntSenSelectedEntry'.";
        int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CNT_SEN_SELECTED_ENTRY_DELBYSRCCONTAINERID, aiParams, asParams, aoParams, errorPrefix );
        return resUpd;
    }

    public static GenCntSenSelectedEntry[] getBySelection( AustinContext ctx, int companyId, int selectionId )
            throws AustinException
    {
        int [] aiParams = new int[2];
        aiParams[0] = companyId; aiParams[1] = selectionId;
        String [] asParams = null;
        Object [] aoParams = null;
        String errorPrefix = "Failed to execute 'getBySelection' on 'GenCntSenSelectedEntry'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CNT_SEN_SELECTED_ENTRY_GETBYSELECTION, aiParams, asParams, aoParams );
        // The prefix is attached to the query so that errors raised while running it carry this
        // message.
        q.setErrMsg( errorPrefix );
        // Rows pass through processRecord, so NULL columns arrive as the default values.
        GenCntSenSelectedEntry [] res = (GenCntSenSelectedEntry[]) q.execute( inst() );
        return res;
    }

    static Class gendbTableClass;

    /**
     * ClassNotFoundException is rethrown as NoClassDefFoundError, an unchecked Error, so the
     * static logger initializer that calls this compiles without a try block.
     */
    static Class loadClass( String className ) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
