/*
 * Describes the tcnt_esm_entry_spec_map table for the generic database layer, and reads and writes
 * its rows as GenCntEsmEntrySpecMap objects. Static initializers run once at class load and fill
 * shared collections with column metadata, table and index DDL strings, and index column lists.
 * The IGenDBTable getters return these collections themselves, not copies. Reads go through the
 * shared instance from inst(): a query executes with it as the IRsProcessor, process walks the
 * ResultSet, and processRecord maps each row's seven int columns by position, using the default
 * values for SQL NULLs. Writes and lookups bind int arrays to named statements from QueryXML
 * through ctx.getDBContext(), with no string or object parameters.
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
 * The schema description is static; the only instance field is the array template used by process,
 * so the one instance from inst() can serve every query.
 */
public class GenCntEsmEntrySpecMapTable implements IRsProcessor, IGenDBTable {

	
    //Class logger
    private static Logger logger = Logger.getLogger(GenCntEsmEntrySpecMapTable.class.getName());

    // Static table structures

    public static HashMap indexes = new HashMap();
    /**
     * indexList keeps index names in the order they are defined, which the indexes HashMap does
     * not preserve; the static blocks fill both with the same keys.
     */
    public static ArrayList indexList = new java.util.ArrayList();
    /**
     * Holds one HashMap per column with NAME, TYPE and LENGTH strings, added in the same order as
     * the seven positional reads in processRecord.
     */
    public static ArrayList tableColumns = new java.util.ArrayList();

    /**
     * tableInfo is keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT; indexInfo maps each index
     * name to a HashMap with TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    /**
     * -1 marks the sequence values below as not yet set.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * Passed to toArray in process; the runtime type of this template decides the runtime type of
     * the returned array, and the casts to GenCntEsmEntrySpecMap[] in the query methods depend on
     * it.
     */
    private Object[] _arrayTypeObj = GenCntEsmEntrySpecMap.EMPTY_ARRAY;
    /**
     * Created before the static blocks below run, which works because construction reads none of
     * the collections they fill.
     */
    private static GenCntEsmEntrySpecMapTable _inst = new GenCntEsmEntrySpecMapTable();

    // Table Columns

    static {
        {
          // Column
          HashMap info = new HashMap();
          // Static initializers run top to bottom at class load, so this block relies on
          // tableColumns already being assigned above; declaring it lower would leave it null here
          // and make add throw NullPointerException.
          info.put ("NAME", "esm_company_id");
          info.put ("TYPE", "number");
          info.put ("LENGTH", "9");
              tableColumns.add (info);
        }

        {
          // Column
          HashMap info = new HashMap();
          info.put ("NAME", "esm_container_id");
          info.put ("TYPE", "number");
          info.put ("LENGTH", "9");
              tableColumns.add (info);
        }

        {
          // Column
          HashMap info = new HashMap();
          info.put ("NAME", "esm_entry_id");
          info.put ("TYPE", "number");
          info.put ("LENGTH", "9");
              tableColumns.add (info);
        }

        {
          // Column
          HashMap info = new HashMap();
          info.put ("NAME", "esm_spec_id");
          info.put ("TYPE", "number");
          info.put ("LENGTH", "9");
              tableColumns.add (info);
        }

        {
          // Column
          HashMap info = new HashMap();
          info.put ("NAME", "esm_filter_container_id");
          info.put ("TYPE", "number");
          info.put ("LENGTH", "9");
              tableColumns.add (info);
        }

        {
          // Column
          HashMap info = new HashMap();
          info.put ("NAME", "esm_version_id");
          info.put ("TYPE", "number");
          // LENGTH is free text copied from the DDL: here it holds precision and scale, matching
          // number(9, 0), while the other five columns hold just "9".
          info.put ("LENGTH", "9, 0");
              tableColumns.add (info);
        }

        {
          // Column
          HashMap info = new HashMap();
          info.put ("NAME", "esm_next_version_id");
          info.put ("TYPE", "number");
          info.put ("LENGTH", "9, 0");
              tableColumns.add (info);
        }

    }


    // Table Attributes
    static {
        // Oracle-style DDL with cascade constraints, stored with a leading newline and a trailing
        // semicolon as a script fragment.
        tableInfo.put ("DROP_STMT", "\n" +
         " drop table tcnt_esm_entry_spec_map cascade constraints;");

        // The {0} after the column list is left unfilled, so this text cannot run as is; whatever
        // the caller substitutes there ends up between the closing parenthesis and the semicolon.
        tableInfo.put ("CREATE_STMT", "\n" +
         " create table tcnt_esm_entry_spec_map\n" +
         " ( \n" +
         "     esm_company_id                number(9),\n" +
         "     esm_container_id              number(9),\n" +
         "     esm_entry_id                  number(9),\n" +
         "     esm_spec_id                   number(9),\n" +
         "     esm_filter_container_id       number(9),\n" +
         "     esm_version_id                number(9, 0),\n" +
         "     esm_next_version_id           number(9, 0)\n" +
         " ) {0};\n" +
         " \n" +
         " ");

        // One string holding two semicolon-terminated statements, the synonym drop followed by its
        // create, so they run in that order when the text is executed as a script.
        tableInfo.put ("SYNONYM_STMT", "\n" +
         " drop synonym esm;\n" +
         " create synonym esm for tcnt_esm_entry_spec_map;\n" +
         " \n" +
         " ");

    }

    // Table Indexes
    static {

        // Index esm[tcnt_esm_entry_spec_map]

        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();

            // Index column names are kept in upper case while the DDL strings use lower case; the
            // list order is the key order of the index and must match CREATE_STMT.
            indexColumns.add ("ESM_COMPANY_ID");
             
            // The same upper-case name keys indexes, indexList and indexInfo, and lookups are
            // case-sensitive HashMap gets: getIndexType("ICNT_ESM_0") gives NON_UNIQUE_INDEX,
            // while getIndexType("icnt_esm_0") gives null.
            indexes.put ("ICNT_ESM_0", indexColumns);
            indexList.add ("ICNT_ESM_0");

            // NON_UNIQUE_INDEX matches neither string that isIndexUnique tests, so it returns
            // false for this index and for the five below.
            indexStructure.put ("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put ("DROP_STMT", "drop index icnt_esm_0;");
            indexStructure.put ("CREATE_STMT", "create index icnt_esm_0 on tcnt_esm_entry_spec_map (\n" +
         "         esm_company_id\n" +
         " )\n" +
         " {0};");

            indexInfo.put ("ICNT_ESM_0", indexStructure);
        }

        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();

            // Leads with esm_spec_id, then the two version columns and the company id, the same
            // four values getBySpec binds, though in a different order from its parameters.
            indexColumns.add ("ESM_SPEC_ID");
            indexColumns.add ("ESM_NEXT_VERSION_ID");
            indexColumns.add ("ESM_VERSION_ID");
            indexColumns.add ("ESM_COMPANY_ID");
             
            indexes.put ("ICNT_ESM_1", indexColumns);
            indexList.add ("ICNT_ESM_1");

            indexStructure.put ("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put ("DROP_STMT", "drop index icnt_esm_1;");
            indexStructure.put ("CREATE_STMT", "create index icnt_esm_1 on tcnt_esm_entry_spec_map (\n" +
         "         esm_spec_id,\n" +
         "         esm_next_version_id,\n" +
         "         esm_version_id,\n" +
         "         esm_company_id\n" +
         " )\n" +
         " {0};");

            indexInfo.put ("ICNT_ESM_1", indexStructure);
        }

        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();

            // Like ICNT_ESM_1 but led by esm_filter_container_id, with esm_spec_id moved to the
            // end.
            indexColumns.add ("ESM_FILTER_CONTAINER_ID");
            indexColumns.add ("ESM_NEXT_VERSION_ID");
            indexColumns.add ("ESM_VERSION_ID");
            indexColumns.add ("ESM_COMPANY_ID");
            indexColumns.add ("ESM_SPEC_ID");
             
            indexes.put ("ICNT_ESM_2", indexColumns);
            indexList.add ("ICNT_ESM_2");

            indexStructure.put ("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put ("DROP_STMT", "drop index icnt_esm_2;");
            indexStructure.put ("CREATE_STMT", "create index icnt_esm_2 on tcnt_esm_entry_spec_map (\n" +
         "         esm_filter_container_id,\n" +
         "         esm_next_version_id,\n" +
         "         esm_version_id,\n" +
         "         esm_company_id,\n" +
         "         esm_spec_id\n" +
         " )\n" +
         " {0};");

            indexInfo.put ("ICNT_ESM_2", indexStructure);
        }

        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();

            // Led by esm_container_id, matching the value delByContainer binds first, and followed
            // by the version, filter container, company and spec columns.
            indexColumns.add ("ESM_CONTAINER_ID");
            indexColumns.add ("ESM_NEXT_VERSION_ID");
            indexColumns.add ("ESM_VERSION_ID");
            indexColumns.add ("ESM_FILTER_CONTAINER_ID");
            indexColumns.add ("ESM_COMPANY_ID");
            indexColumns.add ("ESM_SPEC_ID");
             
            indexes.put ("ICNT_ESM_3", indexColumns);
            indexList.add ("ICNT_ESM_3");

            indexStructure.put ("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put ("DROP_STMT", "drop index icnt_esm_3;");
            indexStructure.put ("CREATE_STMT", "create index icnt_esm_3 on tcnt_esm_entry_spec_map (\n" +
         "         esm_container_id,\n" +
         "         esm_next_version_id,\n" +
         "         esm_version_id,\n" +
         "         esm_filter_container_id,\n" +
         "         esm_company_id,\n" +
         "         esm_spec_id\n" +
         " )\n" +
         " {0};");

            indexInfo.put ("ICNT_ESM_3", indexStructure);
        }

        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();

            // Has the same trailing five columns as ICNT_ESM_3 but is led by esm_entry_id, the
            // first value getByEntry and getByEntryFilterContainer bind.
            indexColumns.add ("ESM_ENTRY_ID");
            indexColumns.add ("ESM_NEXT_VERSION_ID");
            indexColumns.add ("ESM_VERSION_ID");
            indexColumns.add ("ESM_FILTER_CONTAINER_ID");
            indexColumns.add ("ESM_COMPANY_ID");
            indexColumns.add ("ESM_SPEC_ID");
             
            indexes.put ("ICNT_ESM_4", indexColumns);
            indexList.add ("ICNT_ESM_4");

            indexStructure.put ("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put ("DROP_STMT", "drop index icnt_esm_4;");
            indexStructure.put ("CREATE_STMT", "create index icnt_esm_4 on tcnt_esm_entry_spec_map (\n" +
         "         esm_entry_id,\n" +
         "         esm_next_version_id,\n" +
         "         esm_version_id,\n" +
         "         esm_filter_container_id,\n" +
         "         esm_company_id,\n" +
         "         esm_spec_id\n" +
         " )\n" +
         " {0};");

            indexInfo.put ("ICNT_ESM_4", indexStructure);
        }

        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();

            // Also led by esm_entry_id, but with esm_version_id before esm_next_version_id and
            // without the filter container and spec columns, so ICNT_ESM_4 and ICNT_ESM_5 differ
            // in both order and width.
            indexColumns.add ("ESM_ENTRY_ID");
            indexColumns.add ("ESM_VERSION_ID");
            indexColumns.add ("ESM_NEXT_VERSION_ID");
            indexColumns.add ("ESM_COMPANY_ID");
             
            indexes.put ("ICNT_ESM_5", indexColumns);
            indexList.add ("ICNT_ESM_5");

            indexStructure.put ("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put ("DROP_STMT", "drop index icnt_esm_5;");
            indexStructure.put ("CREATE_STMT", "create index icnt_esm_5 on tcnt_esm_entry_spec_map (\n" +
         "         esm_entry_id,\n" +
         "         esm_version_id,\n" +
         "         esm_next_version_id,\n" +
         "         esm_company_id\n" +
         " )\n" +
         " {0};");

            indexInfo.put ("ICNT_ESM_5", indexStructure);
        }

    }

    // Table default values
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    /**
     * These defaults are public and not final, and processRecord reads them on each call, so
     * changing one at runtime changes what later reads store for SQL NULL in that column.
     */
    public static int CONTAINER_ID_DEFAULT_VALUE = -1;
    public static int ENTRY_ID_DEFAULT_VALUE = -1;
    public static int SPEC_ID_DEFAULT_VALUE = -1;
    public static int FILTER_CONTAINER_ID_DEFAULT_VALUE = -1;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    // Table methods

    public String getTableName() {
        // Must stay equal to the table name written separately inside the DDL strings in tableInfo
        // and indexInfo.
        return "tcnt_esm_entry_spec_map";
    }

    public ArrayList getColumns() {
        // Returns the shared static list itself, so a caller that adds or removes entries changes
        // it for every later caller; getIndexes and getIndexList behave the same way.
        return tableColumns;
    }

    public HashMap getIndexes() {
        return indexes;
    }

    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Returns null when indexName is not a key of indexInfo, including a name given in the wrong
     * case.
     */
    public String getIndexType (String indexName) {
        String type = null;
        HashMap indexStructure = (HashMap)indexInfo.get (indexName);
        if (null != indexStructure) {
            type = (String)indexStructure.get ("TYPE");
        }

        return type;
    }

    public boolean isIndexUnique (String indexName) {
        String type = getIndexType (indexName);
        // A null type from an unknown name gives false, since equals on a String literal is false
        // for null.
        return "UNIQUE_INDEX".equals (type) || "UNIQUE_KEY".equals (type);
    }

    public ArrayList getIndexColumns (String indexName) {
        // Reads the column list through getIndexes(); an unknown name gives null, not an empty
        // list.
        return (ArrayList)this.getIndexes().get (indexName);
    }

    public String getDropSql () {
        String sql = null;
        // tableInfo is public and not final, so it could be reassigned to null; this check then
        // makes the method return null instead of throwing.
        if (null != tableInfo) {
            sql = (String)tableInfo.get ("DROP_STMT");
        }
        return sql;
    }

    public String getCreateSql () {
        String sql = null;
        if (null != tableInfo) {
            sql = (String)tableInfo.get ("CREATE_STMT");
        }
        return sql;
    }

    public String getSynonymSql () {
        String sql = null;
        if (null != tableInfo) {
            sql = (String)tableInfo.get ("SYNONYM_STMT");
        }
        return sql;
    }

    public String getIndexDropSql (String indexName) {
        String sql = null;
        // Returns null for an index name not in indexInfo; getIndexCreateSql below does the same.
        HashMap indexStructure = (HashMap)indexInfo.get (indexName);
        if (null != indexStructure) {
            sql = (String)indexStructure.get ("DROP_STMT");
        }

        return sql;
    }

    public String getIndexCreateSql (String indexName) {
        String sql = null;
        HashMap indexStructure = (HashMap)indexInfo.get (indexName);
        if (null != indexStructure) {
            sql = (String)indexStructure.get ("CREATE_STMT");
        }

        return sql;
    }

    /**
     * Returns the single instance created at class load; every query method below passes it to
     * execute.
     */
    public static IRsProcessor inst() { return _inst; }

    // IRsProcessor methods

    public Object process (AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException {
        // Rows are collected in order and turned into an array only after the ResultSet is
        // exhausted.
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration ("RsProcessor::ReadingResultSet");
        while (rs.next ()) {
            i ++;
            // processRecord reads the row that rs currently points at, so it must run before the
            // next rs.next call moves the cursor.
            Object o = processRecord (ctx, rs);
            if (o != null) {
                results.add (o);
            }
        }
        // The array's runtime type comes from _arrayTypeObj, which lets callers cast the result to
        // GenCntEsmEntrySpecMap[].
        Object res =  results.toArray (_arrayTypeObj);
        ctx.getPerfLog().endIteration ("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Columns are read by position 1 to 7, so any query run with this processor must select them
     * in table column order: company, container, entry, spec, filter container, version, next
     * version.
     */
    public static GenCntEsmEntrySpecMap processRecord (AustinContext ctx, ResultSet rs)
        throws AustinException , SQLException {
        
        int intVal;
        
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, to tell a
        // stored 0 from NULL. For example, a NULL esm_spec_id gives getInt(4) = 0 with wasNull
        // true, so SPEC_ID_DEFAULT_VALUE (-1) is stored; a stored 0 stays 0. Java evaluates
        // constructor arguments left to right, so each wasNull refers to the getInt just before
        // it.
        GenCntEsmEntrySpecMap rowValue =
            new GenCntEsmEntrySpecMap (
                (intVal = rs.getInt (1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal = rs.getInt (2)) == 0 ? (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal = rs.getInt (3)) == 0 ? (rs.wasNull() ? ENTRY_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal = rs.getInt (4)) == 0 ? (rs.wasNull() ? SPEC_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal = rs.getInt (5)) == 0 ? (rs.wasNull() ? FILTER_CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal = rs.getInt (6)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal = rs.getInt (7)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal
        );
        
        return rowValue;
    }

    /**
     * Runs a caller-supplied SQL string with the shared processor; the query must select the seven
     * columns in the order processRecord reads them, or values land in the wrong fields.
     */
    public static GenCntEsmEntrySpecMap [] execDynQuery (AustinContext ctx, String query)
        throws AustinException {
        return (GenCntEsmEntrySpecMap [])
            ctx.getDBContext ().newQuery (query).execute (inst());
    }

    public static int insert
    (AustinContext ctx, GenCntEsmEntrySpecMap argVal)
    throws AustinException {

        GenCntEsmEntrySpecMap value = argVal;

        String error = "Failed to insert 'GenCntEsmEntrySpecMap' object.";

        // All seven values are ints bound in table column order, so this order is the only thing
        // tying each value to its column.
        int [] aiParams =
        {
            value.getCompanyId(),
            value.getContainerId(),
            value.getEntryId(),
            value.getSpecId(),
            value.getFilterContainerId(),
            value.getVersionId(),
            value.getNextVersionId()
        };


        // Every value is an int, so the string and object parameter arrays stay null.
        String[] asParams = null;
        Object[] aoParams = null;


        int resUpd = 0;
        resUpd =
            ctx.getDBContext().executeUpdate (QueryXML.GEN_CNT_ESM_ENTRY_SPEC_MAP_INSERT,
                                           aiParams, asParams, aoParams, error);

        // An insert that reports zero affected rows becomes an AustinException carrying the same
        // message passed to executeUpdate; any other count is returned.
        if (resUpd == 0) {
            throw new AustinException (error);
        }
        return resUpd;
    }

//////////////////////////////////////////////////////////////////////////////
    public static int delByFilterContainer (AustinContext ctx, int filterContainerId, int companyId)
    throws AustinException {

    
        // filterContainerId is bound before companyId. Unlike insert, a count of zero is returned
        // rather than thrown, so deleting no rows is not an error here.
        int [] aiParams =
        {
            filterContainerId,
            companyId
        };

        String[] asParams = null;
        Object[] aoParams = null;

        String error =
        "Failed to execute 'delByFilterContainer' on 'GenCntEsmEntrySpecMap'.";
        int resUpd =
            ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ESM_ENTRY_SPEC_MAP_DELBYFILTERCONTAINER,
                                       aiParams, asParams,
                                       aoParams, error);

        return resUpd;
    }

//////////////////////////////////////////////////////////////////////////////
    public static int delByContainer (AustinContext ctx, int containerId, int companyId)
    throws AustinException {

    
        // Follows the same pattern as delByFilterContainer, with containerId bound first; zero
        // deleted rows comes back as 0.
        int [] aiParams =
        {
            containerId,
            companyId
        };

        String[] asParams = null;
        Object[] aoParams = null;

        String error =
        "Failed to execute 'delByContainer' on 'GenCntEsmEntrySpecMap'.";
        int resUpd =
            ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ESM_ENTRY_SPEC_MAP_DELBYCONTAINER,
                                       aiParams, asParams,
                                       aoParams, error);

        return resUpd;
    }

//////////////////////////////////////////////////////////////////////////////
    public static int delByIdVersion (AustinContext ctx, int companyId, int entryId, int versionId, int nextVersionId)
    throws AustinException {

    
        // Binds company, entry, version and next version in signature order, whereas getByEntry
        // puts entryId before companyId; since all are ints, swapping two would match different
        // rows without any error.
        int [] aiParams =
        {
            companyId,
            entryId,
            versionId,
            nextVersionId
        };

        String[] asParams = null;
        Object[] aoParams = null;

        String error =
        "Failed to execute 'delByIdVersion' on 'GenCntEsmEntrySpecMap'.";
        int resUpd =
            ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ESM_ENTRY_SPEC_MAP_DELBYIDVERSION,
                                       aiParams, asParams,
                                       aoParams, error);

        return resUpd;
    }

//////////////////////////////////////////////////////////////////////////////

    public static GenCntEsmEntrySpecMap [] getByEntry (AustinContext ctx, int entryId, int companyId, int versionId, int nextVersionId)
    throws AustinException {

    
        // entryId is bound first and companyId second, the reverse of delByIdVersion.
        int [] aiParams =
        {
            entryId,
            companyId,
            versionId,
            nextVersionId
        };

        String[] asParams = null;
        Object[] aoParams = null;

        String error =
        "Failed to execute 'getByEntry' on 'GenCntEsmEntrySpecMap'.";
        // The query is built first and given its error message, then run with the shared
        // processor, which returns the rows as a GenCntEsmEntrySpecMap array.
        IQuery q =
            ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ESM_ENTRY_SPEC_MAP_GETBYENTRY,
                                       aiParams, asParams,
                                       aoParams);
        q.setErrMsg (error);
        GenCntEsmEntrySpecMap [] res = (GenCntEsmEntrySpecMap [])q.execute (inst());

        return res;
    }

//////////////////////////////////////////////////////////////////////////////

    public static GenCntEsmEntrySpecMap [] getBySpec (AustinContext ctx, int specId, int companyId, int versionId, int nextVersionId)
    throws AustinException {

    
        // specId leads, followed by company and the two version ids, all passed through as given.
        int [] aiParams =
        {
            specId,
            companyId,
            versionId,
            nextVersionId
        };

        String[] asParams = null;
        Object[] aoParams = null;

        String error =
        "Failed to execute 'getBySpec' on 'GenCntEsmEntrySpecMap'.";
        IQuery q =
            ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ESM_ENTRY_SPEC_MAP_GETBYSPEC,
                                       aiParams, asParams,
                                       aoParams);
        q.setErrMsg (error);
        // The cast works because process builds its array from _arrayTypeObj.
        GenCntEsmEntrySpecMap [] res = (GenCntEsmEntrySpecMap [])q.execute (inst());

        return res;
    }

//////////////////////////////////////////////////////////////////////////////

    public static GenCntEsmEntrySpecMap [] getByEntryFilterContainer (AustinContext ctx, int entryId, int filterContainerId, int companyId, int versionId, int nextVersionId)
    throws AustinException {

    
        // Five int parameters are bound in signature order: entry, filter container, company,
        // version, next version.
        int [] aiParams =
        {
            entryId,
            filterContainerId,
            companyId,
            versionId,
            nextVersionId
        };

        String[] asParams = null;
        Object[] aoParams = null;

        String error =
        "Failed to execute 'getByEntryFilterContainer' on 'GenCntEsmEntrySpecMap'.";
        IQuery q =
            ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ESM_ENTRY_SPEC_MAP_GETBYENTRYFILTERCONTAINER,
                                       aiParams, asParams,
                                       aoParams);
        q.setErrMsg (error);
        GenCntEsmEntrySpecMap [] res = (GenCntEsmEntrySpecMap [])q.execute (inst());

        return res;
    }

}
