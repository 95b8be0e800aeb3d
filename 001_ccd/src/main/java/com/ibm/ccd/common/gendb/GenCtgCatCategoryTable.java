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
import com.ibm.ccd.element.common.DbEntry;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Data Access Object to perform database operations on the table:
<br/>"tctg_cat_category"
<br/><br/>
Columns:
<br/>
<table border="1">
<tr>
<td>Column Name            </td><td>Data Type    </td><td>Length     </td>
</tr>
<tr>
<td>cat_company_id         </td><td>number       </td><td>9          </td>
</tr>
<tr>
<td>cat_id                 </td><td>number       </td><td>9          </td>
</tr>
<tr>
<td>cat_container_id       </td><td>number       </td><td>9          </td>
</tr>
<tr>
<td>cat_primary_key        </td><td>varchar2     </td><td>300        </td>
</tr>
<tr>
<td>cat_version_id         </td><td>number       </td><td>9, 0       </td>
</tr>
<tr>
<td>cat_next_version_id    </td><td>number       </td><td>9, 0       </td>
</tr>
<tr>
<td>cat_status             </td><td>varchar2     </td><td>300        </td>
</tr>
<tr>
<td>cat_collab_info        </td><td>varchar2     </td><td>3000        </td>
</tr>
<tr>
<td>cat_last_modified      </td><td>number       </td><td>13, 0       </td>
</tr>
</table>
 */
public class GenCtgCatCategoryTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenCtgCatCategoryTable.class.getName());

    /**
     * Static tables filled once by the static block and shared by every instance. The getters
     * return these same mutable collections.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();

    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static {

        // Each index or constraint is described by a map with TYPE, DROP_STMT and CREATE_STMT, and
        // that map is stored in indexInfo under the upper-case name.
        HashMap indexStructure = new HashMap();
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "alter table tctg_cat_category drop \n     constraint cat_0_uk;");
        indexStructure
                .put(
                        "CREATE_STMT",
                        "alter table tctg_cat_category add \n     constraint cat_0_uk\n         unique (cat_id, cat_next_version_id);");
        // CAT_0_UK is in indexInfo only. It is never added to indexes or indexList, and the CREATE
        // TABLE statement does not declare it.
        indexInfo.put("CAT_0_UK", indexStructure);
        indexStructure = new HashMap();
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "alter table tctg_cat_category drop \n     constraint cat_1_uk;");
        indexStructure
                .put(
                        "CREATE_STMT",
                        "alter table tctg_cat_category add \n     constraint cat_1_uk\n         unique (cat_container_id, cat_primary_key, cat_next_version_id);");
        indexInfo.put("CAT_1_UK", indexStructure);

        HashMap info = new HashMap();
        info.put("NAME", "cat_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cat_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cat_container_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cat_primary_key");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "300");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cat_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cat_next_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cat_status");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "300");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cat_collab_info");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cat_last_modified");
        info.put("TYPE", "number");
        info.put("LENGTH", "13, 0");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n drop table tctg_cat_category cascade constraints;");
        // The {0} placeholder after the closing parenthesis is left for storage options filled in
        // by the caller. The same holds for the index CREATE statements.
        tableInfo
                .put(
                        "CREATE_STMT",
                        "\n create table tctg_cat_category\n ( \n     cat_company_id                number(9),\n     cat_id                        number(9),\n     cat_container_id              number(9) not null,\n     cat_primary_key               varchar2(300) not null,\n     cat_version_id                number(9, 0),\n     cat_next_version_id           number(9, 0) not null,\n     cat_status                    varchar2(300),\n     cat_collab_info               varchar2(3000),\n     cat_last_modified             number(13, 0),\n     constraint cat_1_uk\n         unique (cat_container_id, cat_primary_key, cat_next_version_id)\n ) {0};\n \n ");
        // Drops and then recreates the short synonym, so the drop fails when the synonym does not
        // yet exist.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym cat;\n create synonym cat for tctg_cat_category;\n \n ");

        // The column order in each list must match the order in the matching CREATE INDEX
        // statement.
        ArrayList indexColumns = new ArrayList();

        indexStructure = new HashMap();
        indexColumns.add("CAT_ID");
        indexColumns.add("CAT_NEXT_VERSION_ID");
        indexColumns.add("CAT_VERSION_ID");
        indexColumns.add("CAT_CONTAINER_ID");
        indexColumns.add("CAT_PRIMARY_KEY");
        indexes.put("ICTG_CAT_0", indexColumns);
        indexList.add("ICTG_CAT_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cat_0;");
        indexStructure
                .put(
                        "CREATE_STMT",
                        "create index ictg_cat_0 on tctg_cat_category (\n         cat_id,\n         cat_next_version_id,\n         cat_version_id,\n         cat_container_id,\n         cat_primary_key\n )\n {0};");
        indexInfo.put("ICTG_CAT_0", indexStructure);

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("CAT_CONTAINER_ID");
        indexColumns.add("CAT_NEXT_VERSION_ID");
        indexColumns.add("CAT_VERSION_ID");
        indexColumns.add("CAT_PRIMARY_KEY");
        indexColumns.add("CAT_ID");
        indexes.put("ICTG_CAT_1", indexColumns);
        indexList.add("ICTG_CAT_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cat_1;");
        indexStructure
                .put(
                        "CREATE_STMT",
                        "create index ictg_cat_1 on tctg_cat_category (\n         cat_container_id,\n         cat_next_version_id,\n         cat_version_id,\n         cat_primary_key,\n         cat_id\n )\n {0};");
        indexInfo.put("ICTG_CAT_1", indexStructure);

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("CAT_PRIMARY_KEY");
        indexColumns.add("CAT_NEXT_VERSION_ID");
        indexColumns.add("CAT_VERSION_ID");
        indexColumns.add("CAT_CONTAINER_ID");
        indexColumns.add("CAT_ID");
        indexes.put("ICTG_CAT_2", indexColumns);
        indexList.add("ICTG_CAT_2");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cat_2;");
        indexStructure
                .put(
                        "CREATE_STMT",
                        "create index ictg_cat_2 on tctg_cat_category (\n         cat_primary_key,\n         cat_next_version_id,\n         cat_version_id,\n         cat_container_id,\n         cat_id\n )\n {0};");
        indexInfo.put("ICTG_CAT_2", indexStructure);

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("CAT_CONTAINER_ID");
        indexColumns.add("CAT_LAST_MODIFIED");
        indexColumns.add("CAT_ID");
        indexes.put("ICTG_CAT_3", indexColumns);
        indexList.add("ICTG_CAT_3");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cat_3;");
        indexStructure
                .put(
                        "CREATE_STMT",
                        "create index ictg_cat_3 on tctg_cat_category (\n         cat_container_id,\n         cat_last_modified,\n         cat_id\n )\n {0};");
        indexInfo.put("ICTG_CAT_3", indexStructure);

        // CAT_1_UK is declared inline in CREATE TABLE, so it gets a column list and an indexList
        // entry here. Its DDL entry is the UNIQUE_KEY map stored above.
        indexColumns = new ArrayList();
        indexColumns.add("CAT_CONTAINER_ID");
        indexColumns.add("CAT_PRIMARY_KEY");
        indexColumns.add("CAT_NEXT_VERSION_ID");
        indexes.put("CAT_1_UK", indexColumns);
        indexList.add("CAT_1_UK");

    };

    /**
     * Public constant exposed by this table; nothing shown here reads it.
     */
    public final static int COLLAB_INFO_SEARCH_LENGTH = 0;

    public String getTableName() {
        return "tctg_cat_category";
    }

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
     * Returns the TYPE recorded in indexInfo, or null when the name is unknown there. Names are
     * matched as given, and the keys here are upper case.
     */
    public String getIndexType(final String indexName) {

        String type = null;
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            type = (String) indexStructure.get("TYPE");
            return type;
        }

        return type;
    }

    public boolean isIndexUnique(final String indexName) {

        String type = getIndexType(indexName);
        // Only these two type strings count as unique; the ICTG_CAT_* entries are
        // NON_UNIQUE_INDEX.
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));

    }

    /**
     * Looks up the column list in the indexes map, not in indexInfo. Returns null for a name
     * missing from that map, such as CAT_0_UK.
     */
    public ArrayList getIndexColumns(final String indexName) {

        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(final String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(final String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * Single shared processor handed to every query in this class. It is created after the static
     * block, so the metadata maps already exist when it is built.
     */
    private static GenCtgCatCategoryTable _inst = new GenCtgCatCategoryTable();
    private Object[] _arrayTypeObj = DbEntry.EMPTY_ARRAY;

    /** This function returns the singleton instance of the Processor class.
     * @return IRsProcessor The Singleton instance of 'GenCtgCatCategoryTable' type.
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    /** Read this as objects from a resultset.
     * @param AustinContext ctx The AustinContextImpl object for the query.
     * @param ResultSet rs The resultset.
     * @return  Object[] The array of objects (after processing).
     * @exception  SQLException if an error occurs accessing the resultset.
     * @exception AustinException if an error occurs processing the result.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {

        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        // Each row is converted by processRecord. A null result would be dropped; processRecord as
        // written never returns null.
        while (rs.next()) {

            ++i;

            Object o = processRecord(ctx, rs);

            if (o != null) {
                results.add(o);
            }
        }

        // Passing the shared empty array makes toArray allocate a new array of its runtime type
        // for each call. This is what lets callers cast the result to DbEntry[].
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    /**
     * This function is called by the process() method to process each individual row in a resultset.
     * This is also a public utility that can be used by clients with other resultsets to get
     * DbEntry objects.
     *
     * @param ctx The Austin Context Object.
     * @param rs The resultset from which to process the row.
     * @return The DbEntry object that is created as a result of this processor.
     * @throws AustinException If there is an error in processing the resultset.
     * @throws SQLException If there is an error in accessing the resultset.
     */
    public static DbEntry processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {

        int intVal;
        String strVal;
        // Reads the nine columns by position, so the SELECT behind this processor must list them
        // in table order: company, id, container, primary key, version, next version, status,
        // collab info, last modified. An int column that comes back 0 is checked with wasNull(),
        // so only a real SQL NULL is replaced by the column default; a stored 0 stays 0.
        GenCtgCatCategory rowValue = new GenCtgCatCategory(
            (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal,
            (strVal = rs.getString(4)) == null ? PRIMARY_KEY_DEFAULT_VALUE : strVal,
            (intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal,
            (strVal = rs.getString(7)) == null ? STATUS_DEFAULT_VALUE : strVal,
            (strVal = rs.getString(8)) == null ? COLLAB_INFO_DEFAULT_VALUE : strVal,
            (strVal = rs.getString(9)) == null ? LAST_MODIFIED_DEFAULT_VALUE : Long.parseLong(strVal + ""));

        return new DbEntry(rowValue);
    }

    /**
     * This function executes a dynamic sql statement.
     *
     * @param ctx The AustinContext object.
     * @param query The dynamic SQL statement.
     * @return The DbEntry[] object returned as a result of executing the SQL statement.
     * @throws AustinException If there is an error in executing the SQL statement.
     */
    public static DbEntry[] execDynQuery(AustinContext ctx, String query) throws AustinException {

        return (DbEntry[]) ctx.getDBContext().newQuery(query).execute(inst());

    }

    /**
     * This function inserts a record into the database. It automatically creates a sequence number for it.
     *
     * @param ctx The AustinContext object.
     * @param argVal The DbEntry object that needs to be inserted.
     * @return The number of rows inserted.
     * @throws AustinException If there is an error in executing the SQL statement.
     */
    public static int insert(AustinContext ctx, DbEntry argVal) throws AustinException {

        GenCtgCatCategory value = argVal.getGenCtgCatCategory();
        String error = "Failed to insert 'com.ibm.ccd.element.common.DbEntry' object.";
        // The id column always comes from getSequence(), so any id already set on the entry is
        // ignored. The order of the ints and of the strings below must match the placeholders in
        // the INSERT query.
        int[] aiParams = new int[] { value.getCompanyId(), getSequence(ctx), value.getContainerId(),
            value.getVersionId(), value.getNextVersionId() };

        String[] asParams = new String[] { 
            value.getPrimaryKey(),
            value.getStatus(),
            value.getCollabInfo(),
            value.getLastModified() == Long.MIN_VALUE ? null : value.getLastModified() + "" };

        Object[] aoParams = null;
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAT_CATEGORY_INSERT, aiParams, asParams,
                aoParams, error);

        // executeUpdate reporting 0 rows is treated as a failure rather than a silent no-op.
        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * This function inserts a record into the database. It inserts the exact values from the DbEntry into the table.
     * Note: This is not a general insert function. This should be used with caution.
     * ie., the uniqueness of the record has to be guaranteed by the caller of this function.
     *
     * @param ctx The AustinContext object.
     * @param argVal The DbEntry object that needs to be inserted.
     * @return The number of rows inserted.
     * @throws AustinException If there is an error in executing the SQL statement.
     */
    public static int insertAll(AustinContext ctx, DbEntry argVal) throws AustinException {

        String error = "Failed to insert 'com.ibm.ccd.element.common.DbEntry' object using insertAll().";
        GenCtgCatCategory value = argVal.getGenCtgCatCategory();
        // Unlike insert(), this binds the entry's own id, so no sequence number is used. An id the
        // sequence hands out later can collide with it.
        int[] aiParams = new int[] { value.getCompanyId(), value.getId(), value.getContainerId(),
            value.getVersionId(), value.getNextVersionId() };

        String[] asParams = new String[] { 
            value.getPrimaryKey(),
            value.getStatus(),
            value.getCollabInfo(),
            value.getLastModified() == Long.MIN_VALUE ? null : value.getLastModified() + "" };

        Object[] aoParams = null;
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAT_CATEGORY_INSERTALL, aiParams, asParams,
                aoParams, error);

        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * Get the next sequence number for the current table.
     *
     * @param ctx The Austin Context object.
     * @return The sequence number.
     */
    public static synchronized int getSequence(AustinContext ctx) {

        // The batch is used up when the last handed-out value equals the last reserved one. At
        // class load both are -1, so the first call always goes to the database.
        if (m_currentValue == m_lastAllocatedValue) {
            return getNextBatchFromDB(ctx);
        } else {
            m_currentValue = m_currentValue + SEQUENCE_INCREMENT;
            return m_currentValue;
        }
    }

    private static int getNextBatchFromDB(AustinContext ctx) {

        String error = "Failed to get sequence for 'GenCtgItmItem'";
        try {
            IQuery queryObj = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAT_CATEGORY_GETSEQUENCE, null, null);
            queryObj.setErrMsg(error);
            int[] res = (int[]) queryObj.execute(Int1DProcessor.inst());

            // Exactly one value is expected. Any other count is rejected before the counters
            // change, so a failed read leaves the current batch state untouched.
            if (res.length != 1) {
                throw new AustinException(error);
            }
            // The first value of the query result is taken as the last number already allocated by
            // the database; this batch starts one past it.
            int previousLastAllocatedValue = res[0];
            // Example: if the database returns 100 and the batch size is 20, this call returns
            // 101, the next nineteen calls return 102 to 120 without a database round trip, and
            // the call after that fetches a new batch.
            m_currentValue = previousLastAllocatedValue + 1;
            m_lastAllocatedValue = m_currentValue
                    + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT;

        } catch (Exception ae) {
            throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
        }
        return m_currentValue;

    }

    /**
     * Delete by Category Id and Version Id.
     *
     * @param ctx The Austin Context object.
     * @param companyId Company Id.
     * @param id Category Id.
     * @param versionId Version Id.
     * @param nextVersionId Next Version Id.
     * @return The number of rows deleted.
     */
    public static int delByIdVersion(AustinContext ctx, int companyId, int id, int versionId, int nextVersionId)

    throws AustinException {

        // Returns the number of rows deleted. Unlike insert, zero rows is not treated as an error.
        int[] aiParams = new int[] { companyId, id, versionId, nextVersionId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByIdVersion' on 'com.ibm.ccd.element.common.DbEntry'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAT_CATEGORY_DELBYIDVERSION, aiParams, asParams,
                aoParams, error);

        return resUpd;
    }

    /**
     * Delete by Category Id and Next Version Id.
     *
     * @param ctx The Austin Context object.
     * @param companyId Company Id.
     * @param id Category Id.
     * @param nextVersionId Next Version Id.
     * @return The number of rows deleted.
     */
    public static int delByIdNextVersion(AustinContext ctx, int companyId, int id, int nextVersionId)

    throws AustinException {

        int[] aiParams = new int[] { companyId, id, nextVersionId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByIdNextVersion' on 'com.ibm.ccd.element.common.DbEntry'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAT_CATEGORY_DELBYIDNEXTVERSION, aiParams,
                asParams, aoParams, error);

        return resUpd;
    }

    /**
     * Delete by Category Id. All the versions will be deleted.
     *
     * @param ctx The Austin Context object.
     * @param companyId Company Id.
     * @param id Category Id.
     * @return The number of rows deleted.
     */
    public static int delByCategoryId(AustinContext ctx, int companyId, int id)

    throws AustinException {

        // Deletes every version of the category because no version parameter is bound.
        int[] aiParams = new int[] { companyId, id };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCategoryId' on 'com.ibm.ccd.element.common.DbEntry'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAT_CATEGORY_DELBYCATEGORYID, aiParams,
                asParams, aoParams, error);

        return resUpd;
    }

    /**
     * Delete by Category Tree Id. Delete all categories belonging to a category tree.
     *
     * @param ctx The Austin Context object.
     * @param companyId Company Id.
     * @param containerId Container Id.
     * @return The number of rows deleted.
     */
    public static int delByCatTreeId(AustinContext ctx, int companyId, int containerId)

    throws AustinException {

        // Deletes all categories in the container for the given company, across all versions.
        int[] aiParams = new int[] { companyId, containerId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCatTreeId' on 'com.ibm.ccd.element.common.DbEntry'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAT_CATEGORY_DELBYCATTREEID, aiParams,
                asParams, aoParams, error);

        return resUpd;
    }

    /**
     * Returns a category given its category id, version id and next version id.
     *
     * @param ctx The Austin Context object.
     * @param companyId Company Id.
     * @param id Category Id.
     * @param versionId Version Id.
     * @param nextVersionId Next Version Id.
     * @return The category object matching given criteria.
     */
    public static DbEntry getByCatIdVersion(AustinContext ctx, int companyId, int id, int versionId, int nextVersionId)

    throws AustinException {

        int[] aiParams = new int[] { companyId, id, versionId, nextVersionId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCatIdVersion' on 'com.ibm.ccd.element.common.DbEntry'.";
        IQuery queryObj = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAT_CATEGORY_GETBYCATIDVERSION, aiParams,
                asParams, aoParams);
        queryObj.setErrMsg(error);
        DbEntry[] res = (DbEntry[]) queryObj.execute(inst());

        // Zero rows gives null. More than one row means the lookup key is not unique in the data,
        // and that is raised as an error rather than picking one row.
        if (res.length > 1) {
            throw new AustinException(
                    "Too many values returned by com.ibm.ccd.element.common.DbEntry.getByCatIdVersion(...).");
        } else if (res.length == 1) {
            return res[0];
        } else {
            return null;
        }

    }

    /**
     * Get a cat tree i.e. all categories belonging to a specific container (cat tree) at a given version.
     *
     * @param ctx The Austin Context object.
     * @param companyId The company Id.
     * @param containerId The container Id.
     * @param versionId The version Id.
     * @param nextVersionId The next version Id.
     * @return An array of all categories belonging to the container (category tree).
     */
    public static DbEntry[] getByCategoryTreeVersion(AustinContext ctx, int companyId, int containerId, int versionId,

    int nextVersionId)

    throws AustinException {

        // All matching rows are returned. An empty array means the container has no categories at
        // that version.
        int[] aiParams = new int[] { companyId, containerId, versionId, nextVersionId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCategoryTreeVersion' on 'com.ibm.ccd.element.common.DbEntry'.";
        IQuery queryObj = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAT_CATEGORY_GETBYCATEGORYTREEVERSION,
                aiParams, asParams, aoParams);
        queryObj.setErrMsg(error);
        DbEntry[] res = (DbEntry[]) queryObj.execute(inst());

        return res;
    }

    /**
     * This function gets one Category for a given Id and Version.
     *
     * @param ctx The Austin Context object.
     * @param companyId The company Id.
     * @param containerId The container Id.
     * @param id The Category Id.
     * @param versionId The version Id.
     * @param nextVersionId The next version Id.
     * @return The Category object matching given criteria.
     */
    public static DbEntry getByIdVersion(AustinContext ctx,

    int companyId, int containerId, int id, int versionId, int nextVersionId) throws AustinException {

        int[] aiParams = new int[] { companyId, containerId, id, versionId, nextVersionId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByIdVersion' on 'com.ibm.ccd.element.common.DbEntry'.";
        IQuery queryObj = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAT_CATEGORY_GETBYIDVERSION, aiParams,
                asParams, aoParams);
        queryObj.setErrMsg(error);
        DbEntry[] res = (DbEntry[]) queryObj.execute(inst());

        // Zero rows gives null and more than one throws. This keeps the single-row contract that
        // callers rely on.
        if (res.length > 1) {
            throw new AustinException("Too many values returned by com.ibm.ccd.element.common.DbEntry.getByIdVersion("
                    + "...)" + ".");
        } else if (res.length == 1) {
            return res[0];
        } else {
            return null;
        }

    }

    /**
     * This function gets one Category for a given Primary Key and Version.
     *
     * @param ctx The Austin Context object.
     * @param companyId The company Id.
     * @param containerId Container Id.
     * @param primaryKey Primary Key.
     * @param versionId The version Id.
     * @param nextVersionId The next version Id.
     * @return The Category object matching given criteria.
     */
    public static DbEntry getByPrimaryKeyVersion(AustinContext ctx,

    int companyId, int containerId, String primaryKey, int versionId, int nextVersionId)

    throws AustinException {

        // Parameter order must follow the query's placeholders: company, container, version, next
        // version.
        int[] aiParams = new int[] { companyId, containerId, versionId, nextVersionId };
        String[] asParams = new String[] { primaryKey };
        Object[] aoParams = null;
        String error = "Failed to execute 'getByPrimaryKeyVersion' on 'com.ibm.ccd.element.common.DbEntry'.";
        IQuery queryObj = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAT_CATEGORY_GETBYPRIMARYKEYVERSION, aiParams,
                asParams, aoParams);
        queryObj.setErrMsg(error);
        DbEntry[] res = (DbEntry[]) queryObj.execute(inst());

        // The primary key is passed as the only string parameter, and the four ints fill the
        // remaining placeholders in order. More than one match throws.
        if (res.length > 1) {
            throw new AustinException(
                    "Too many values returned by com.ibm.ccd.element.common.DbEntry.getByPrimaryKeyVersion(...)"
                            + ".");
        } else if (res.length == 1) {
            return res[0];
        } else {
            return null;
        }

    }

    //Public defalt values for all the columns in the table.

    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    /**
     * These defaults are public and not final, so changing one at runtime changes how NULL columns
     * are read for every later call.
     */
    public static int ID_DEFAULT_VALUE = -1;

    public static int CONTAINER_ID_DEFAULT_VALUE = -1;

    public static String PRIMARY_KEY_DEFAULT_VALUE = "";

    public static int VERSION_ID_DEFAULT_VALUE = -1;

    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    public static String STATUS_DEFAULT_VALUE = "";

    public static String COLLAB_INFO_DEFAULT_VALUE = "";

    /**
     * -1 is what a NULL last-modified column becomes when read. The insert methods only bind NULL
     * for Long.MIN_VALUE, so a row read back with -1 is written out as the string "-1".
     */
    public static long LAST_MODIFIED_DEFAULT_VALUE = -1;

}
