/*
 * Describes the tdoc_dhi_doc_hierarchy table to schema tooling and maps its rows to
 * GenDocDhiDocHierarchy objects. Two static initializers fill shared maps and lists with DDL text,
 * column descriptions, index metadata and per-column NULL defaults, and the IGenDBTable getters
 * read these back by key or index name. One shared instance serves as the IRsProcessor. Queries
 * built through the context's DB context hand their result set to process, which turns each row
 * into an object through processRecord. The static insert, update, delete and lookup methods pass
 * int and string parameter arrays, together with a QueryXML statement key, to the DB context.
 * Insert and update throw when no row is touched, and the lookups throw when more than one row
 * comes back.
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

/**
 * Database table class for 'tdoc_dhi_doc_hierarchy'.
 */
public class GenDocDhiDocHierarchyTable implements IRsProcessor, IGenDBTable
{
    public String getTableName() {
        return "tdoc_dhi_doc_hierarchy";
    }

    /**
     * Returns the shared static list itself, not a copy, so every caller sees the same six column
     * maps, in column order.
     */
    public ArrayList getColumns() {
        return tableColumns;
    }

    public HashMap getIndexes() {
        return indexes;
    }

    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Looks the name up in indexInfo, whose keys are upper-case ("IDOC_DHI_0", "DHI_0_UK"), so the
     * match is case-sensitive and a lower-case or unknown name gives null.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("TYPE");

        return null;
    }

    /**
     * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique. For example, "DHI_0_UK" has type
     * UNIQUE_KEY and gives true, "IDOC_DHI_0" has NON_UNIQUE_INDEX and gives false, and an unknown
     * name gives a null type and so false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Reads the column list from the indexes map. For example, "IDOC_DHI_2" gives [DHI_DOC_PATH,
     * DHI_CMP_ID, DHI_DOC_ID], and an unknown name gives null.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql() {
        if (null != tableInfo)
            return (String)tableInfo.get("DROP_STMT");

        return null;
    }

    /**
     * The stored CREATE_STMT text ends its column list with a literal "{0}" placeholder, which is
     * left for the caller to fill in before the statement can run.
     */
    public String getCreateSql() {
        if (null != tableInfo)
            return (String)tableInfo.get("CREATE_STMT");

        return null;
    }

    public String getSynonymSql() {
        if (null != tableInfo)
            return (String)tableInfo.get("SYNONYM_STMT");

        return null;
    }

    /**
     * For "DHI_0_UK" this is an alter table ... drop constraint statement rather than a drop
     * index, because that entry describes a table constraint.
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("DROP_STMT");

        return null;
    }

    /**
     * The IDOC_DHI_* statements end with a "{0}" placeholder like the table's CREATE_STMT, while
     * the DHI_0_UK statement has none.
     */
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("CREATE_STMT");

        return null;
    }

    /** The implementation of <code>IRsProcessor</code> for this class. */
    private Object _arrayTypeObj[] = GenDocDhiDocHierarchy.EMPTY_ARRAY;
    /**
     * Eagerly created singleton returned by inst(). process keeps its working data in locals and
     * only reads _arrayTypeObj, so one instance can serve every query.
     */
    private static GenDocDhiDocHierarchyTable _inst = new GenDocDhiDocHierarchyTable();

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Walks the result set to its end and collects one object per row, skipping null records. An
     * empty result set yields a zero-length array, not null.
     */
    public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int rowIndex = 0;
        Object res = null;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        // Read the values from result set.
        while (rs.next()) {
            rowIndex++;
            Object o = processRecord(ctx, rs);
            if (o != null)
                results.add(o);
        }
        // Passing the zero-length GenDocDhiDocHierarchy array makes toArray allocate an array of
        // that runtime type. This is what lets execDynQuery and the lookups cast the result to
        // GenDocDhiDocHierarchy[].
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads columns by position, 1 to 6: cmp_id, doc_id, doc_path, doc_real_path, object_group_id,
     * system_doc. This is the order of the column list in the static block, so any query run
     * through this processor must select in that order.
     */
    public static GenDocDhiDocHierarchy processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException {
        int intVal;
        String strVal;

        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, to tell a
        // stored 0 from NULL. A stored 0 stays 0, while NULL becomes the default -1. A null string
        // becomes "".
        GenDocDhiDocHierarchy rowValue =
            new GenDocDhiDocHierarchy((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? DOC_ID_DEFAULT_VALUE : intVal) : intVal,
                ((strVal = rs.getString(3)) == null) ? DOC_PATH_DEFAULT_VALUE : strVal,
                ((strVal = rs.getString(4)) == null) ? DOC_REAL_PATH_DEFAULT_VALUE : strVal,
                (intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : intVal) : intVal,
                ((strVal = rs.getString(6)) == null) ? SYSTEM_DOC_DEFAULT_VALUE : strVal
            );
        return rowValue;
    }

    /**
     * Executes a dynamic query.
     * @param ctx AustinContext object that holds all the context objects.
     * @param query the SQL query to execute.
     * @return array of strongly typed objects.
     * @throws AustinException
     */
    public static GenDocDhiDocHierarchy[] execDynQuery(AustinContext ctx, String query)
    throws AustinException {
        // Runs the given SQL text as is, with no bound parameters. The cast holds because process
        // builds a typed array.
        return (GenDocDhiDocHierarchy[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Insert the object to the database.
     * @param ctx AustinContext object that holds all the context objects.
     * @param argVal this object will be inserted into the database.
     * @return number of records affected (inserted).
     * @throws AustinException
     */
    public static int insert(AustinContext ctx, GenDocDhiDocHierarchy argVal)
    throws AustinException {
        GenDocDhiDocHierarchy values = argVal;
        int numRowsAffected = 0;

        // The same message is given to executeUpdate and reused for the exception thrown when no
        // row is inserted.
        String errMsg = "Failed to insert 'GenDocDhiDocHierarchy' object.";
        // Create arrays for PreparedStatement.
        // INT
        int iParams[] = {
            values.getCmpId(),
            values.getDocId(),
            values.getObjectGroupId()
        };
        // STRING VARCHAR2
        String sParams[] = {
            values.getDocPath(),
            values.getDocRealPath(),
            values.getSystemDoc()
        };
        // Other parameters
        Object oParams[] = null;

        // Insert object to the database.
        numRowsAffected = ctx.getDBContext().executeUpdate(
                        QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_INSERT, iParams, sParams, oParams,
                        errMsg);
        // An insert that reports zero affected rows is treated as a failure, so a normal return
        // always means a count of at least one.
        if (numRowsAffected == 0)
            throw new AustinException(errMsg);
        return numRowsAffected;
    }

    //-----------------------------------------------------------------------
    // table definition
    //-----------------------------------------------------------------------
    /** Logger. */
    private static Logger logger =
        Logger.getLogger(GenDocDhiDocHierarchyTable.class.getName());
    /** List of table indexes. */
    public static HashMap indexes = new HashMap();
    /**
     * Index names in registration order: IDOC_DHI_0, IDOC_DHI_1, IDOC_DHI_2, then DHI_0_UK, which
     * is appended last at the end of the static block.
     */
    public static ArrayList indexList = new ArrayList();
    /** List of table columns. */
    public static ArrayList tableColumns = new ArrayList();
    /** Table details - create and drop SQL. */
    public static HashMap tableInfo = new HashMap();
    /** Indexes structure. */
    public static HashMap indexInfo = new HashMap();
    /** Various fields for sequence support. */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * Starts at UNSET_OWN_CURRENT_VALUE (-1), and m_lastAllocatedValue also starts at -1.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = -1;
    static final int SEQUENCE_INCREMENT = 1;
    /**
     * Assigned in the second static block. processRecord substitutes these values when a column is
     * SQL NULL.
     */
    public static int CMP_ID_DEFAULT_VALUE;
    public static int DOC_ID_DEFAULT_VALUE;
    public static String DOC_PATH_DEFAULT_VALUE;
    public static String DOC_REAL_PATH_DEFAULT_VALUE;
    public static int OBJECT_GROUP_ID_DEFAULT_VALUE;
    public static String SYSTEM_DOC_DEFAULT_VALUE;

    //=======================================================================
    // table info add of index metadata
    //=======================================================================
    static {
        // (1) the index information
        // unique key constraint on (dhi_doc_path, dhi_cmp_id)
        ArrayList indexColumns = null;
        HashMap indexStructure = null;

        // The unique constraint's DDL is registered in indexInfo here, but its column list goes
        // into indexes and indexList only at the end of the block.
        indexStructure = new HashMap();
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT",
            "alter table tdoc_dhi_doc_hierarchy drop \n"+
            "     constraint dhi_0_uk;");
        indexStructure.put("CREATE_STMT",
            "alter table tdoc_dhi_doc_hierarchy add \n"+
            "     constraint dhi_0_uk\n"+
            "         unique (dhi_doc_path, dhi_cmp_id);");
        // The key is upper-case even though the SQL names the constraint in lower case, so lookups
        // must use "DHI_0_UK".
        indexInfo.put("DHI_0_UK", indexStructure);

        // (2) the column information
        HashMap info = null;
        // Each column map holds NAME, TYPE and LENGTH. LENGTH is "precision, scale" for number
        // columns, for example "9, 0", and a character count for varchar2 columns.
        info = new HashMap();
        info.put("NAME", "dhi_cmp_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "dhi_doc_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "dhi_doc_path");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "1000");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "dhi_doc_real_path");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "1000");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "dhi_object_group_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "dhi_system_doc");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "30");
        tableColumns.add(info);

        // (3) the table information

        tableInfo.put("DROP_STMT", 
            "\n drop table tdoc_dhi_doc_hierarchy cascade constraints;");
        // dhi_cmp_id and dhi_doc_path are declared not null, and the dhi_0_uk unique constraint is
        // created inline with the table. Only the other three indexes need separate create
        // statements.
        tableInfo.put("CREATE_STMT", 
            "\n create table tdoc_dhi_doc_hierarchy\n"+
            " ( \n"+
            "     dhi_cmp_id                    number(9, 0) not null,\n"+
            "     dhi_doc_id                    number(9, 0),\n"+
            "     dhi_doc_path                  varchar2(1000) not null,\n"+
            "     dhi_doc_real_path             varchar2(1000),\n"+
            "     dhi_object_group_id           number(9, 0),\n"+
            "     dhi_system_doc                varchar2(30),\n"+
            "     constraint dhi_0_uk\n"+
            "         unique (dhi_doc_path, dhi_cmp_id)\n"+
            " ) {0};\n"+
            " \n ");
        // Drops the synonym before recreating it, so that "dhi" can refer to the table once this
        // runs.
        tableInfo.put("SYNONYM_STMT", 
            "\n drop synonym dhi;\n"+
            " create synonym dhi for tdoc_dhi_doc_hierarchy;\n"+
            " \n ");

        // (4) the indexes
        ArrayList iColumns = new ArrayList();
        indexStructure = new HashMap();

        // Column names are stored upper-case here, while the DDL below uses lower case.
        iColumns.add("DHI_DOC_ID");
        iColumns.add("DHI_CMP_ID");
        indexes.put("IDOC_DHI_0", iColumns);
        indexList.add("IDOC_DHI_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT",
            "drop index idoc_dhi_0;");
        indexStructure.put("CREATE_STMT",
            "create index idoc_dhi_0 on tdoc_dhi_doc_hierarchy (\n"+
            "         dhi_doc_id,\n"+
            "         dhi_cmp_id\n )\n {0};");
        indexInfo.put("IDOC_DHI_0", indexStructure);

        // A fresh list and map are needed for each index. Reusing the previous objects would make
        // the entries share state, so later puts would overwrite the earlier index's type and DDL.
        iColumns = new ArrayList();
        indexStructure = new HashMap();

        iColumns.add("DHI_DOC_REAL_PATH");
        iColumns.add("DHI_CMP_ID");
        indexes.put("IDOC_DHI_1", iColumns);
        indexList.add("IDOC_DHI_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT",
            "drop index idoc_dhi_1;");
        indexStructure.put("CREATE_STMT",
            "create index idoc_dhi_1 on tdoc_dhi_doc_hierarchy (\n"+
            "         dhi_doc_real_path,\n"+
            "         dhi_cmp_id\n )\n {0};");
        indexInfo.put("IDOC_DHI_1", indexStructure);

        iColumns = new ArrayList();
        indexStructure = new HashMap();

        iColumns.add("DHI_DOC_PATH");
        iColumns.add("DHI_CMP_ID");
        iColumns.add("DHI_DOC_ID");
        indexes.put("IDOC_DHI_2", iColumns);
        indexList.add("IDOC_DHI_2");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT",
            "drop index idoc_dhi_2;");
        indexStructure.put("CREATE_STMT",
            "create index idoc_dhi_2 on tdoc_dhi_doc_hierarchy (\n"+
            "         dhi_doc_path,\n"+
            "         dhi_cmp_id,\n"+
            "         dhi_doc_id\n )\n {0};");
        indexInfo.put("IDOC_DHI_2", indexStructure);

    // Matches the unique constraint's columns (doc_path, cmp_id), so getIndexColumns("DHI_0_UK")
    // works like the non-unique entries.
    indexColumns = new ArrayList();
        indexColumns.add("DHI_DOC_PATH");
        indexColumns.add("DHI_CMP_ID");
        indexes.put("DHI_0_UK", indexColumns);
        indexList.add("DHI_0_UK");
    }

    //=======================================================================
    // end of table info
    //=======================================================================

    //=======================================================================
    // column default values
    //=======================================================================
    static {
        // Integer columns default to -1 and string columns to "". These values match the field
        // initialisers of GenDocDoaDocAttributes.
        CMP_ID_DEFAULT_VALUE = -1;
        DOC_ID_DEFAULT_VALUE = -1;
        DOC_PATH_DEFAULT_VALUE = "";
        DOC_REAL_PATH_DEFAULT_VALUE = "";
        OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
        SYSTEM_DOC_DEFAULT_VALUE = "";
    }

    //=======================================================================
    // get by unique key(s) methods
    //=======================================================================
    public static GenDocDhiDocHierarchy getById(AustinContext ctx, int _cmpIdIn,
        int _docIdIn) throws AustinException {

    // INT
    int[] iArray = new int[] { 
            _cmpIdIn, _docIdIn
        };
    // STRING VARCHAR2
    String[] sArray = null;
    // Other parameters
    Object[] oArray = null;

        // Binds cmp_id and doc_id as ints, with no string parameters. Neither the unique
        // constraint, which is on (doc_path, cmp_id), nor the (doc_id, cmp_id) index forces this
        // pair to be unique.
        String errMsg1 = "Failed to execute 'getById' on 'GenDocDhiDocHierarchy'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_GETBYID, 
             iArray, sArray, oArray);

        q.setErrMsg(errMsg1);

        // Zero rows gives null and one row gives that object. Two or more rows throw rather than
        // picking one.
        GenDocDhiDocHierarchy[] res = (GenDocDhiDocHierarchy[])q.execute(GenDocDhiDocHierarchyTable.inst());
        if (res.length > 1) {
            errMsg1 = "Too many values returned by GenDocDhiDocHierarchy.getById(...).";
            throw new AustinException(errMsg1);
        }
        if (res.length == 1)
            return res[0];
        else
            return null;
    }

    //=======================================================================
    // end of get by methods
    //=======================================================================

    //=======================================================================
    // get by non-unique key(s) methods
    //=======================================================================
    public static GenDocDhiDocHierarchy getByPath(AustinContext ctx, int _cmpIdIn,
        String _docPathIn) throws AustinException {
    // INT
        int[] iArray = new int[] { 
            _cmpIdIn
        };
        // STRING VARCHAR2
        String[] sArray = new String[] { 
            _docPathIn
        };
        // Other parameters
        Object[] oArray = null;

        // Binds cmp_id as the single int and the path as the single string. Within a company,
        // (doc_path, cmp_id) is the table's unique key.
        String errMsg1 = "Failed to execute 'getByPath' on 'GenDocDhiDocHierarchy'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_GETBYPATH, 
             iArray, sArray, oArray);

        q.setErrMsg(errMsg1);

        // Uses the same 0 / 1 / many rule as getById: null, the single row, or an exception.
        GenDocDhiDocHierarchy[] res = (GenDocDhiDocHierarchy[])q.execute(GenDocDhiDocHierarchyTable.inst());
        if (res.length > 1) {
            errMsg1 = "Too many values returned by GenDocDhiDocHierarchy.getByPath(...).";
            throw new AustinException(errMsg1);
        }
        if (res.length == 1)
            return res[0];
        else
            return null;
    }

    /**
     * IDOC_DHI_1 on (doc_real_path, cmp_id) is non-unique. If the query matches several rows for
     * one real path, this throws instead of returning one of them.
     */
    public static GenDocDhiDocHierarchy getByRealPath(AustinContext ctx, int _cmpIdIn,
        String _docRealIn) throws AustinException {
        // INT
        int[] iArray = new int[] { 
            _cmpIdIn
        };
        // STRING VARCHAR2
        String[] sArray = new String[] { 
            _docRealIn
        };
        // Other parameters
        Object[] oArray = null;

        String errMsg1 = "Failed to execute 'getByRealPath' on 'GenDocDhiDocHierarchy'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_GETBYREALPATH, 
             iArray, sArray, oArray);

        q.setErrMsg(errMsg1);

        GenDocDhiDocHierarchy[] res = (GenDocDhiDocHierarchy[])q.execute(GenDocDhiDocHierarchyTable.inst());
        if (res.length > 1) {
            errMsg1 = "Too many values returned by GenDocDhiDocHierarchy.getByRealPath(...).";
            throw new AustinException(errMsg1);
        }
        if (res.length == 1)
            return res[0];
        else
            return null;
    }

    //=======================================================================
    // delete / update methods
    //=======================================================================
    public static int delById(AustinContext ctx, int _cmpIdIn,
        int _docIdIn) throws AustinException {
        // INT
        int[] iArray = new int[] { 
            _cmpIdIn, _docIdIn
        };
        // STRING VARCHAR2
        String[] sArray = null;
        // Other parameters
        Object[] oArray = null;

        // Unlike insert and update, a count of zero is returned to the caller instead of raising
        // an error, so deleting a missing row is not a failure here.
        String errMsg1 = "Failed to execute 'delById' on 'GenDocDhiDocHierarchy'.";
        int numRowsAffected = ctx.getDBContext().executeUpdate(
                        QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_DELBYID, iArray, sArray, oArray,
                        errMsg1);
        return numRowsAffected;
    }

    /**
     * Only the key values cmp_id and doc_id identify the row. The other fields of the object,
     * including both paths, supply the new contents.
     */
    public static int update(AustinContext ctx, GenDocDhiDocHierarchy values)
    throws AustinException {
        // INT: the update value first, then the key columns
        int iParams[] = {
            values.getObjectGroupId(),
            values.getCmpId(),
            values.getDocId()
        };
        // STRING VARCHAR2
        String sParams[] = {
            values.getDocPath(),
            values.getDocRealPath(),
            values.getSystemDoc()
        };
        // Other parameters
        Object oParams[] = null;

        String errMsg = "Failed to execute 'update' on 'GenDocDhiDocHierarchy'.";
        int numRowsAffected = 0;
        numRowsAffected = ctx.getDBContext().executeUpdate(
                        QueryXML.GEN_DOC_DHI_DOC_HIERARCHY_UPDATE, iParams, sParams, oParams,
                        errMsg);
        // As in insert, zero affected rows, for example when no row has this key, is turned into
        // an AustinException.
        if (numRowsAffected == 0)
            throw new AustinException(errMsg);
        return numRowsAffected;
    }

}
