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
 * Table descriptor and row reader for tcnt_efp_entry_full_paths. All schema metadata lives in
 * static maps filled once by the static initializer, so every instance shares it; inst() hands out
 * one shared instance as the result-set processor.
 */
public class GenCntEfpEntryFullPathsTable
    implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCntEfpEntryFullPathsTable.class.getName());

    public GenCntEfpEntryFullPathsTable()
    {
    }

    public String getTableName()
    {
        return "tcnt_efp_entry_full_paths";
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
     * Returns the TYPE recorded in indexInfo, or null for a name that was never registered.
     * Lookups are case-sensitive, and the keys are upper case, such as "ICNT_EFP_0".
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        return null != indexStructure ?
            (String)indexStructure.get("TYPE") :
            null;
    }

    /**
     * A name that is not registered yields a null type and so reports false. Both a unique index
     * and a unique constraint count as unique.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) ||
               "UNIQUE_KEY".equals(type);
    }

    /**
     * Reads the indexes map rather than indexInfo, so it also covers EFP_0_UK, whose columns are
     * added only at the end of the static block. It returns null for an unknown name.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }

    /**
     * tableInfo is created at class load and never reassigned, so the null guard is defensive
     * only. A missing key still yields null.
     */
    public String getDropSql()
    {
        return null != tableInfo ?
            (String)tableInfo.get("DROP_STMT") :
            null;
    }

    public String getCreateSql()
    {
        return null != tableInfo ?
            (String)tableInfo.get("CREATE_STMT") :
            null;
    }

    public String getSynonymSql()
    {
        return null != tableInfo ?
            (String)tableInfo.get("SYNONYM_STMT") :
            null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        return null != indexStructure ?
            (String)indexStructure.get("DROP_STMT") :
            null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        return null != indexStructure ?
            (String)indexStructure.get("CREATE_STMT") :
            null;
    }

    public static IRsProcessor inst()   { return _inst; }

    /**
     * Reads every remaining row and returns an array typed by _arrayTypeObj, so callers can cast
     * the Object to GenCntEfpEntryFullPaths[]. An empty result gives a zero-length array, never
     * null. The perf-log iteration is closed only on normal return; an exception from rs leaves it
     * open.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList  results = new ArrayList();
        int        i = 0;

         ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
         while(rs.next())
         {
             i++;  // increment i
             Object o = processRecord(ctx, rs);
             if(o != null)  // Could be null if the IRsProcessor decides to do this
                 results.add(o);
         }

         // Passing the shared empty typed array makes toArray allocate a correctly typed array of
         // the right size.
         Object res = (Object)results.toArray(_arrayTypeObj);

         ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
         return res;
    }

    /**
     * Reads columns by position 1 to 7, so any query handled here must select them in exactly this
     * order: company, container, entry, path type, path, version, next version. getInt returns 0
     * for SQL NULL, so wasNull is checked only when the value is 0. That keeps a real 0 distinct
     * from NULL, which maps to the -1 defaults; for example, NULL in column 3 gives an entry id of
     * -1. String NULLs map to "".
     */
    public static GenCntEfpEntryFullPaths processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        int iTmp;
        String sTmp;
        GenCntEfpEntryFullPaths rowValue = new GenCntEfpEntryFullPaths(
                    (((0==(iTmp = rs.getInt(1)))&&rs.wasNull()) ? COMPANY_ID_DEFAULT_VALUE : iTmp),
                    (((0==(iTmp = rs.getInt(2)))&&rs.wasNull()) ? CONTAINER_ID_DEFAULT_VALUE : iTmp),
                    (((0==(iTmp = rs.getInt(3)))&&rs.wasNull()) ? ENTRY_ID_DEFAULT_VALUE : iTmp),
                    ((null == (sTmp = rs.getString(4))) ? FULL_PATH_TYPE_DEFAULT_VALUE : sTmp),
                    ((null == (sTmp = rs.getString(5))) ? FULL_PATH_DEFAULT_VALUE : sTmp),
                    (((0==(iTmp = rs.getInt(6)))&&rs.wasNull()) ? VERSION_ID_DEFAULT_VALUE : iTmp),
                    (((0==(iTmp = rs.getInt(7)))&&rs.wasNull()) ? NEXT_VERSION_ID_DEFAULT_VALUE : iTmp));
        return rowValue;
    }

    /**
     * Executes the query passed and returns the results.
     * The names of the fields in the select list MUST follow the following
     * pattern:
     *  table.column [ "as" alias ]
     * table is optional.
     * @param query Select query to be executed.
     * @return result set of the GenCntEfpEntryFullPaths objects.
     */
    public static GenCntEfpEntryFullPaths[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // The query text is run as given, and rows are mapped by position through processRecord.
        // The select list must therefore follow the column order above, whatever the aliases are.
        return (GenCntEfpEntryFullPaths[])ctx.getDBContext().newQuery(query).execute(GenCntEfpEntryFullPathsTable.inst());
    }

    /**
     * Inserts one row into the table
     * @param ctx the context of this action
     * @param argVal Row to be inserted.
     * @return number of rows inserted.
     */
    public static int insert(AustinContext ctx, GenCntEfpEntryFullPaths argVal) throws AustinException
    {
        GenCntEfpEntryFullPaths value = argVal;
        String error = "Failed to insert 'GenCntEfpEntryFullPaths' object.";
        // Ints and strings are passed as separate positional arrays. Their order must match the
        // placeholders in the GEN_CNT_EFP_ENTRY_FULL_PATHS_INSERT statement, and the ints skip the
        // two string columns.
        int[] aiParams = {
            value.getCompanyId(),
            value.getContainerId(),
            value.getEntryId(),
            value.getVersionId(),
            value.getNextVersionId()};

        String[] asParams = {
            value.getFullPathType(),
            value.getFullPath()};

        Object[] aoParams = null;
        int resUpd = 0;
        resUpd =
            ctx.getDBContext().executeUpdate(
                QueryXML.GEN_CNT_EFP_ENTRY_FULL_PATHS_INSERT,
                aiParams, asParams, aoParams, error);
        // A zero update count is treated as failure and thrown, so callers never see a return of 0
        // from insert.
        if(resUpd == 0) throw new AustinException(error);

        return resUpd;
    }

    /**
     * Delete one or more rows by specifying ids.
     * @param ctx the context of this action
     * @param companyId value of companyId criteria.
     * @param entryId value of entryId criteria.
     * @param versionId value of versionId criteria.
     * @param nextVersionId value of nextVersionId criteria.
     * @return number of rows deleted.
     */
    public static int delByIdVersion(
        AustinContext ctx,
        int companyId,
        int entryId,
        int versionId,
        int nextVersionId) throws AustinException
    {
        // The order of these values must match the placeholders of the named delete statement.
        // Unlike insert, a zero count is returned rather than thrown, so deleting nothing is not
        // an error.
        int[] aiParams = {
            companyId,
            entryId,
            versionId,
            nextVersionId};

        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByIdVersion' on 'GenCntEfpEntryFullPaths'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_EFP_ENTRY_FULL_PATHS_DELBYIDVERSION, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Delete one or more rows by specifying ids.
     * @param ctx the context of this action
     * @param companyId value of companyId criteria.
     * @param entryId value of entryId criteria.
     * @return number of rows deleted.
     */
    public static int delByCategoryId(
        AustinContext ctx,
        int companyId,
        int entryId) throws AustinException
    {
        int[] aiParams = {
            companyId,
            entryId};

        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCategoryId' on 'GenCntEfpEntryFullPaths'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_EFP_ENTRY_FULL_PATHS_DELBYCATEGORYID, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Delete one or more rows by specifying ids.
     * @param ctx the context of this action
     * @param companyId value of companyId criteria.
     * @param containerId value of containerId criteria.
     * @return number of rows deleted.
     */
    public static int delByCatTreeId(AustinContext ctx, int companyId, int containerId) throws AustinException
    {
        int[] aiParams = {
            companyId,
            containerId};

        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCatTreeId' on 'GenCntEfpEntryFullPaths'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_EFP_ENTRY_FULL_PATHS_DELBYCATTREEID, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Find one or more rows by specifying ids.
     * @param ctx the context of this action
     * @param companyId value of companyId criteria.
     * @param entryId value of entryId criteria.
     * @param versionId value of versionId criteria.
     * @param nextVersionId value of nextVersionId criteria.
     * @return result set of the GenCntEfpEntryFullPaths objects.
     */
    public static GenCntEfpEntryFullPaths[] getByCategoryId(
        AustinContext ctx,
        int companyId,
        int entryId,
        int versionId,
        int nextVersionId) throws AustinException
    {
        int[] aiParams = {
            companyId,
            entryId,
            versionId,
            nextVersionId};

        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCategoryId' on 'GenCntEfpEntryFullPaths'.";

        // The error text is attached to the query before execute, so a database failure is
        // reported under this method's name. The result is an empty array when nothing matches.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_EFP_ENTRY_FULL_PATHS_GETBYCATEGORYID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCntEfpEntryFullPaths[] res = (GenCntEfpEntryFullPaths[])q.execute(inst());
        return res;
    }

    /**
     * Find one or more rows by specifying ids.
     * @param ctx the context of this action
     * @param companyId value of companyId criteria.
     * @param containerId value of containerId criteria.
     * @param versionId value of versionId criteria.
     * @param nextVersionId value of nextVersionId criteria.
     * @return result set of the GenCntEfpEntryFullPaths objects.
     */
    public static GenCntEfpEntryFullPaths[] getByCategoryTreeId(
        AustinContext ctx,
        int companyId,
        int containerId,
        int versionId,
        int nextVersionId) throws AustinException
    {
        int[] aiParams = {
            companyId,
            containerId,
            versionId,
            nextVersionId};

        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCategoryTreeId' on 'GenCntEfpEntryFullPaths'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_EFP_ENTRY_FULL_PATHS_GETBYCATEGORYTREEID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCntEfpEntryFullPaths[] res = (GenCntEfpEntryFullPaths[])q.execute(inst());
        return res;
    }

    /**
     * Find one or more rows by specifying ids.
     * @param ctx the context of this action
     * @param companyId value of companyId criteria.
     * @param containerId value of containerId criteria.
     * @param fullPathType value of fullPathType criteria.
     * @param versionId value of versionId criteria.
     * @param nextVersionId value of nextVersionId criteria.
     * @return result set of the GenCntEfpEntryFullPaths objects.
     */
    public static GenCntEfpEntryFullPaths[] getByCtrIdType(
        AustinContext ctx,
        int companyId,
        int containerId,
        String fullPathType,
        int versionId,
        int nextVersionId) throws AustinException
    {
        // The string criterion goes in its own array, so the statement binds the ints and the
        // strings as separate ordered groups.
        int[] aiParams = {
            companyId,
            containerId,
            versionId,
            nextVersionId};

        String[] asParams = {
            fullPathType};

        Object[] aoParams = null;
        String error = "Failed to execute 'getByCtrIdType' on 'GenCntEfpEntryFullPaths'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_EFP_ENTRY_FULL_PATHS_GETBYCTRIDTYPE, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCntEfpEntryFullPaths[] res = (GenCntEfpEntryFullPaths[])q.execute(inst());
        return res;
    }

    /**
     * Find one or more rows by specifying ids.
     * @param ctx the context of this action
     * @param companyId value of companyId criteria.
     * @param containerId value of containerId criteria.
     * @param fullPathType value of fullPathType criteria.
     * @param fullPath value of fullPath criteria.
     * @param versionId value of versionId criteria.
     * @param nextVersionId value of nextVersionId criteria.
     * @return result set of the GenCntEfpEntryFullPaths objects.
     */
    public static GenCntEfpEntryFullPaths[] getByCtrIdTypeFullPath(
        AustinContext ctx,
        int companyId,
        int containerId,
        String fullPathType,
        String fullPath,
        int versionId,
        int nextVersionId) throws AustinException
    {
        int[] aiParams = {
            companyId,
            containerId,
            versionId,
            nextVersionId};

        String[] asParams = {
            fullPathType,
            fullPath};

        Object[] aoParams = null;
        String error = "Failed to execute 'getByCtrIdTypeFullPath' on 'GenCntEfpEntryFullPaths'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_EFP_ENTRY_FULL_PATHS_GETBYCTRIDTYPEFULLPATH, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCntEfpEntryFullPaths[] res = (GenCntEfpEntryFullPaths[])q.execute(inst());
        return res;
    }


    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    // sequence related data to deal with sequence generation
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue;
    static int m_lastAllocatedValue;
    static final int SEQUENCE_INCREMENT = 1;

    static
    {
        ArrayList indexColumns = null;
        HashMap indexStructure = null;

        // index: EFP_0_UK
        indexStructure = new HashMap();
        // The unique constraint is registered in indexInfo here, before its columns are added to
        // indexes and indexList near the end of this block. Between those two points, getIndexType
        // already knows it but getIndexColumns does not.
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "alter table tcnt_efp_entry_full_paths drop \n     constraint efp_0_uk;");
        indexStructure.put("CREATE_STMT", "alter table tcnt_efp_entry_full_paths add \n     constraint efp_0_uk\n         unique (efp_container_id, efp_full_path_type, efp_full_path, efp_next_version_id);");
        indexInfo.put("EFP_0_UK", indexStructure);

        HashMap info = null;
        info = new HashMap();  // 1:efp_company_id
        info.put("NAME", "efp_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();  // 2:efp_container_id
        info.put("NAME", "efp_container_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();  // 3:efp_entry_id
        info.put("NAME", "efp_entry_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();  // 4:efp_full_path_type
        info.put("NAME", "efp_full_path_type");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);

        info = new HashMap();  // 5:efp_full_path
        info.put("NAME", "efp_full_path");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "850");
        tableColumns.add(info);

        info = new HashMap();  // 6:efp_version_id
        info.put("NAME", "efp_version_id");
        info.put("TYPE", "number");
        // The LENGTH field holds the raw precision text, such as "9" or "9, 0", exactly as it
        // appears in the DDL. Consumers must not parse it as a single integer.
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();  // 7:efp_next_version_id
        info.put("NAME", "efp_next_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n drop table tcnt_efp_entry_full_paths cascade constraints;");
        // "{0}" is a placeholder, apparently for a MessageFormat-style substitution. It must be
        // filled in before the statement can run.
        tableInfo.put("CREATE_STMT", "\n create table tcnt_efp_entry_full_paths\n"+
" ( \n"+
"     efp_company_id                number(9),\n"+
"     efp_container_id              number(9) not null,\n"+
"     efp_entry_id                  number(9),\n"+
"     efp_full_path_type            varchar2(100) not null,\n"+
"     efp_full_path                 varchar2(850) not null,\n"+
"     efp_version_id                number(9, 0),\n"+
"     efp_next_version_id           number(9, 0) not null,\n"+
"     constraint efp_0_uk\n"+
"         unique (efp_container_id, efp_full_path_type, efp_full_path, efp_next_version_id)\n"+
" ) {0};\n"+
" \n"+
" ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym efp;\n"+
" create synonym efp for tcnt_efp_entry_full_paths;\n"+
" \n"+
" ");

        // index: ICNT_EFP_0
        indexColumns = new ArrayList();
        // Column names in these lists are upper case, while the DDL uses lower case. Comparisons
        // against catalog names must allow for that.
        indexStructure = new HashMap();
        indexColumns.add("EFP_ENTRY_ID");
        indexColumns.add("EFP_NEXT_VERSION_ID");
        indexColumns.add("EFP_VERSION_ID");
        indexColumns.add("EFP_COMPANY_ID");
        indexes.put("ICNT_EFP_0", indexColumns);
        indexList.add("ICNT_EFP_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index icnt_efp_0;");
        indexStructure.put("CREATE_STMT", "create index icnt_efp_0 on tcnt_efp_entry_full_paths (\n"+
"         efp_entry_id,\n"+
"         efp_next_version_id,\n"+
"         efp_version_id,\n"+
"         efp_company_id\n"+
" )\n"+
" {0};");
        indexInfo.put("ICNT_EFP_0", indexStructure);

        // index: ICNT_EFP_1
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("EFP_FULL_PATH_TYPE");
        indexColumns.add("EFP_FULL_PATH");
        indexColumns.add("EFP_NEXT_VERSION_ID");
        indexColumns.add("EFP_VERSION_ID");
        indexColumns.add("EFP_CONTAINER_ID");
        indexes.put("ICNT_EFP_1", indexColumns);
        indexList.add("ICNT_EFP_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index icnt_efp_1;");
        indexStructure.put("CREATE_STMT", "create index icnt_efp_1 on tcnt_efp_entry_full_paths (\n"+
"         efp_full_path_type,\n"+
"         efp_full_path,\n"+
"         efp_next_version_id,\n"+
"         efp_version_id,\n"+
"         efp_container_id\n"+
" )\n"+
" {0};");
        indexInfo.put("ICNT_EFP_1", indexStructure);

        // index: ICNT_EFP_2
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("EFP_CONTAINER_ID");
        indexColumns.add("EFP_FULL_PATH_TYPE");
        indexColumns.add("EFP_NEXT_VERSION_ID");
        indexColumns.add("EFP_VERSION_ID");
        indexes.put("ICNT_EFP_2", indexColumns);
        indexList.add("ICNT_EFP_2");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index icnt_efp_2;");
        indexStructure.put("CREATE_STMT", "create index icnt_efp_2 on tcnt_efp_entry_full_paths (\n"+
"         efp_container_id,\n"+
"         efp_full_path_type,\n"+
"         efp_next_version_id,\n"+
"         efp_version_id\n"+
" )\n"+
" {0};");
        indexInfo.put("ICNT_EFP_2", indexStructure);

        // columns of the unique key EFP_0_UK
        indexColumns = new ArrayList();
        indexColumns.add("EFP_CONTAINER_ID");
        indexColumns.add("EFP_FULL_PATH_TYPE");
        indexColumns.add("EFP_FULL_PATH");
        indexColumns.add("EFP_NEXT_VERSION_ID");
        indexes.put("EFP_0_UK", indexColumns);
        indexList.add("EFP_0_UK");

        // sequence related data to deal with sequence generation
        m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
        m_currentValue       = UNSET_OWN_CURRENT_VALUE;
    }

    // default values for fields.
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int CONTAINER_ID_DEFAULT_VALUE = -1;
    public static int ENTRY_ID_DEFAULT_VALUE = -1;
    public static String FULL_PATH_TYPE_DEFAULT_VALUE = "";
    public static String FULL_PATH_DEFAULT_VALUE = "";
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    // local private data-members of the code.
    private Object[]  _arrayTypeObj = GenCntEfpEntryFullPaths.EMPTY_ARRAY;
    /**
     * The static instance is created last, after every static map and default above is filled.
     * Moving it earlier would not leave the maps empty, because each map is initialised at its own
     * declaration before the static block runs.
     */
    private static GenCntEfpEntryFullPathsTable _inst = new GenCntEfpEntryFullPathsTable();

}
