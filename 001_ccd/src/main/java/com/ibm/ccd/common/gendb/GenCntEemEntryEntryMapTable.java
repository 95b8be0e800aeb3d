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

public class GenCntEemEntryEntryMapTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenCntEemEntryEntryMapTable.class.getName());

    /** public static HashMap of all the indexes in this table. */
    public static HashMap indexes = new HashMap();
    
    /** public static ArrayList of the index names in this table. */
    public static ArrayList indexList = new ArrayList();

    /** public static ArrayList of all the columns in this table. */
    public static ArrayList tableColumns = new ArrayList();

    /** public static HashMap of all the table information. */
    public static HashMap tableInfo = new HashMap();

    /** public static HashMap of all index information. */
    public static HashMap indexInfo = new HashMap();

    /**
     * UNSET_OWN_CURRENT_VALUE, m_currentValue, m_lastAllocatedValue and SEQUENCE_INCREMENT are not
     * read or written anywhere in this class.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;
    private Object[] _arrayTypeObj = DbEntryToEntryMap.EMPTY_ARRAY;
    /**
     * Singleton handed to every query as its row processor. It holds no per-query state, so all
     * threads can share it.
     */
    private static GenCntEemEntryEntryMapTable _inst = new GenCntEemEntryEntryMapTable();

    static {
        // Column information
        HashMap hmColumn = new HashMap();
          hmColumn.put("NAME", "eem_company_id");
          hmColumn.put("TYPE", "number");
          hmColumn.put("LENGTH", "9");
        tableColumns.add(hmColumn);
          hmColumn = new HashMap();
          hmColumn.put("NAME", "eem_src_entry_id");
          hmColumn.put("TYPE", "number");
          hmColumn.put("LENGTH", "9, 0");
        tableColumns.add(hmColumn);
          hmColumn = new HashMap();
          hmColumn.put("NAME", "eem_src_container_id");
          hmColumn.put("TYPE", "number");
          hmColumn.put("LENGTH", "9, 0");
        tableColumns.add(hmColumn);
          hmColumn = new HashMap();
          hmColumn.put("NAME", "eem_dst_entry_id");
          hmColumn.put("TYPE", "number");
          hmColumn.put("LENGTH", "9, 0");
        tableColumns.add(hmColumn);
          hmColumn = new HashMap();
          hmColumn.put("NAME", "eem_dst_container_id");
          hmColumn.put("TYPE", "number");
          hmColumn.put("LENGTH", "9, 0");
        tableColumns.add(hmColumn);
          hmColumn = new HashMap();
          hmColumn.put("NAME", "eem_version_id");
          hmColumn.put("TYPE", "number");
          hmColumn.put("LENGTH", "9, 0");
        tableColumns.add(hmColumn);
          hmColumn = new HashMap();
          hmColumn.put("NAME", "eem_next_version_id");
          hmColumn.put("TYPE", "number");
          hmColumn.put("LENGTH", "9, 0");
        tableColumns.add(hmColumn);
          hmColumn = new HashMap();
          hmColumn.put("NAME", "eem_map_type");
          hmColumn.put("TYPE", "varchar2");
          hmColumn.put("LENGTH", "300");
        tableColumns.add(hmColumn);

        // Table information
        tableInfo.put("DROP_STMT", "\n drop table tcnt_eem_entry_entry_map cascade constraints;");
        // {0} is a placeholder for text filled in by the caller, such as a storage clause. The
        // statement is only usable after that substitution.
        tableInfo.put("CREATE_STMT", "\n create table tcnt_eem_entry_entry_map\n ( \n     eem_company_id                number(9),\n     eem_src_entry_id              number(9, 0),\n     eem_src_container_id          number(9, 0),\n     eem_dst_entry_id              number(9, 0),\n     eem_dst_container_id          number(9, 0),\n     eem_version_id                number(9, 0),\n     eem_next_version_id           number(9, 0),\n     eem_map_type                  varchar2(300)\n ) {0};\n \n ");
        // The synonym eem is dropped before it is created again, so on a fresh schema the drop
        // statement can fail when it runs.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym eem;\n create synonym eem for tcnt_eem_entry_entry_map;\n \n ");


        // The two index definitions below are mirror images: one leads with the source container
        // and the other with the destination container. This lets lookups from either side of the
        // map use an index. Both are non-unique, so duplicate map rows are allowed.
        ArrayList columns = new ArrayList();
        HashMap hmIndex = new HashMap();

        columns.add("EEM_SRC_CONTAINER_ID");
        columns.add("EEM_DST_CONTAINER_ID");
        columns.add("EEM_NEXT_VERSION_ID");
        columns.add("EEM_VERSION_ID");
        columns.add("EEM_COMPANY_ID");
        indexes.put("ICNT_EEM_0", columns);
        indexList.add("ICNT_EEM_0");
        // Index information
        hmIndex.put("TYPE", "NON_UNIQUE_INDEX");
        hmIndex.put("DROP_STMT", "drop index icnt_eem_0;");
        hmIndex.put("CREATE_STMT", "create index icnt_eem_0 on tcnt_eem_entry_entry_map (\n         eem_src_container_id,\n         eem_dst_container_id,\n         eem_next_version_id,\n         eem_version_id,\n         eem_company_id\n )\n {0};");
        indexInfo.put("ICNT_EEM_0", hmIndex);


        columns = new ArrayList();
        hmIndex = new HashMap();

        columns.add("EEM_DST_CONTAINER_ID");
        columns.add("EEM_SRC_CONTAINER_ID");
        columns.add("EEM_NEXT_VERSION_ID");
        columns.add("EEM_VERSION_ID");
        columns.add("EEM_COMPANY_ID");
        indexes.put("ICNT_EEM_1", columns);
        indexList.add("ICNT_EEM_1");
        // Index information
        hmIndex.put("TYPE", "NON_UNIQUE_INDEX");
        hmIndex.put("DROP_STMT", "drop index icnt_eem_1;");
        hmIndex.put("CREATE_STMT", "create index icnt_eem_1 on tcnt_eem_entry_entry_map (\n         eem_dst_container_id,\n         eem_src_container_id,\n         eem_next_version_id,\n         eem_version_id,\n         eem_company_id\n )\n {0};");
        indexInfo.put("ICNT_EEM_1", hmIndex);
    }

    ///////// Constants and initializer for field eem_company_id

    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    ///////// Constants and initializer for field eem_src_entry_id

    public static int SRC_ENTRY_ID_DEFAULT_VALUE = -1;

    ///////// Constants and initializer for field eem_src_container_id

    public static int SRC_CONTAINER_ID_DEFAULT_VALUE = -1;

    ///////// Constants and initializer for field eem_dst_entry_id

    public static int DST_ENTRY_ID_DEFAULT_VALUE = -1;

    ///////// Constants and initializer for field eem_dst_container_id

    public static int DST_CONTAINER_ID_DEFAULT_VALUE = -1;

    ///////// Constants and initializer for field eem_version_id

    public static int VERSION_ID_DEFAULT_VALUE = -1;

    ///////// Constants and initializer for field eem_next_version_id

    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    ///////// Constants and initializer for field eem_map_type

    public static String MAP_TYPE_DEFAULT_VALUE = "";

    /**
     * Get the table name.
     * @return <code>String</code> containing the table name.
     */
    public String getTableName() {
        return "tcnt_eem_entry_entry_map";
    }

    /**
     * Get the table columns.
     * Each column contains a HashMap with the columns information.
     * @return <code>ArrayList</code> containing the table columns.
     */
    public ArrayList getColumns() {
        // Returns the shared static list itself, not a copy.
        return tableColumns;
    }

    /**
     * Get a list of all indexes on this table.
     * @return <code>HashMap</code> containing the index names and columns.
     */
    public HashMap getIndexes() {
        return indexes;
    }
    
    /**
     * Get the names of all indexes on this table.
     * @return <code>ArrayList</code> containing the index names.
     */
    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Get the type of an individual index.
     * @param indexName the name of the index.
     * @return <code>String</code> containing the type of the index.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return  (String) indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * Get whether an individual index is unique.
     * @param indexName the name of the index.
     * @return <code>boolean</code> that is true if the index is unique. False otherwise.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // Only UNIQUE_INDEX and UNIQUE_KEY count as unique. An unknown index name gives a null
        // type, so this returns false rather than throwing.
        return (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)));
    }

    /**
     * Get the columns of a specific index.
     * @param indexName the name of the index.
     * @return <code>ArrayList</code> containing the index's columns.
     */
    public ArrayList getIndexColumns(String indexName) {
        // Returns null for an unknown index name. The list returned is the shared static one, so
        // changing it changes the metadata for every caller.
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * Get the DROP SQL to drop this table.
     * @return <code>String</code> containing the drop table SQL.
     */
    public String getDropSql() {
        // tableInfo is set when the class loads and is never reassigned here, so this null check
        // always passes. An unknown key still returns null.
        if (null != tableInfo) {
            return  (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }

    /**
     * Get the CREATE SQL to create (and optionally set storage).
     * @return <code>String</code> containing the create table SQL.
     */
    public String getCreateSql() {
        if (null != tableInfo) {
            return  (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * Get the CREATE SQL to create the synonym for this table.
     * @return <code>String</code> containing the create synonym SQL.
     */
    public String getSynonymSql() {
        if (null != tableInfo) {
            return  (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    /**
     * Get the DROP SQL to drop the specified index.
     * @param indexName the name of the index.
     * @return <code>String</code> containing the drop index SQL.
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return  (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }

    /**
     * Get the CREATE SQL to create the specified index.
     * @param indexName the name of the index.
     * @return <code>String</code> containing the create index SQL.
     */
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return  (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * Get the Singleton instance of <code>GenCntEemEntryEntryMapTable</code>.
     * @return <code>IRsProcessor</code> which is the singleton instance of <code>GenCntEemEntryEntryMapTable</code>.
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Generated method - This method is called from, and required by <code>IRsProcessor</code>.
     * @param ctx the current context.
     * @param rs the <code>ResultSet</code> to process.
     * @return <code>Object</code> containing the actual <code>Object</code> type (depends on <code>Query</code>).
     * @throws AustinException there was a general error.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        // Called once per query by execute on the singleton; it walks every row of the result set
        // and returns them as one typed array.
        ArrayList results = new ArrayList();
        int i = 0;
        // The begin and end iteration calls must stay paired; an SQLException thrown from next or
        // from a column read leaves the endIteration call unreached.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            // Rows for which processRecord returns null are dropped, so the array can be shorter
            // than the number of rows read; the counter i still counts every row.
            if (o != null)
                results.add(o);
        }
        // Passing DbEntryToEntryMap.EMPTY_ARRAY makes toArray return a DbEntryToEntryMap[] rather
        // than Object[], which the callers' casts to DbEntryToEntryMap[] depend on. With no rows,
        // the result is an empty array, not null.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    
    /**
     * Generated method - This method is called from <code>RsProcessor</code>.
     * @param ctx the current context.
     * @param rs the <code>ResultSet</code> to process.
     * @return <code>DbEntryToEntryMap</code> containing the current ResultSet's record for the table.
     * @throws AustinException there was a general error.
     */
    public static DbEntryToEntryMap processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int  _local;
        String _localStr;
          // Each int column is read with getInt, which returns 0 for SQL NULL, so a 0 is checked
          // with wasNull to tell a stored zero from a NULL. Only a true NULL becomes the field's
          // default of -1; a stored 0 stays 0. wasNull must be called right after its getInt,
          // before the next column is read, or it reports on the wrong column.
          GenCntEemEntryEntryMap rowValue = new GenCntEemEntryEntryMap (
            (_local = rs.getInt(1))==0? rs.wasNull()? COMPANY_ID_DEFAULT_VALUE : _local : _local, 
            (_local = rs.getInt(2))==0? rs.wasNull()? SRC_ENTRY_ID_DEFAULT_VALUE : _local : _local, 
            (_local = rs.getInt(3))==0? rs.wasNull()? SRC_CONTAINER_ID_DEFAULT_VALUE : _local : _local, 
            (_local = rs.getInt(4))==0? rs.wasNull()? DST_ENTRY_ID_DEFAULT_VALUE : _local : _local, 
            (_local = rs.getInt(5))==0? rs.wasNull()? DST_CONTAINER_ID_DEFAULT_VALUE : _local : _local, 
            (_local = rs.getInt(6))==0? rs.wasNull()? VERSION_ID_DEFAULT_VALUE : _local : _local, 
            (_local = rs.getInt(7))==0? rs.wasNull()? NEXT_VERSION_ID_DEFAULT_VALUE : _local : _local, 
            (_localStr = rs.getString(8)) == null? MAP_TYPE_DEFAULT_VALUE : _localStr 
          );
        return new DbEntryToEntryMap (rowValue);
    }

    /**
     * Generated method - Executes a dynamic query.
     * @param ctx the current context.
     * @param query <code>String</code> containing a full SQL query.
     * @return array of <code>DbEntryToEntryMap</code> based on the returned <code>ResultSet</code>.
     * @throws AustinException there was a general error.
     */
    public static DbEntryToEntryMap[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        // The whole SQL string is run as given, with no bound parameters. The cast holds because
        // inst() always returns a DbEntryToEntryMap[].
        return  (DbEntryToEntryMap []) 
        ctx.getDBContext().newQuery(query)
        .execute(inst());
    }


   /**
     * Generated insert method.
     * @param ctx the current context.
     * @param argVal the <code>DbEntryToEntryMap</code> to insert.
     * @return <code>int</code> containing the number of rows inserted.
     */
    public static int insert(AustinContext ctx, DbEntryToEntryMap argVal) throws AustinException {
        GenCntEemEntryEntryMap value = argVal.getGenCntEemEntryEntryMap();
        String error = "Failed to insert 'com.ibm.ccd.element.common.DbEntryToEntryMap' object.";
        // The parameters are sent as separate int, String and Object arrays. The order within each
        // array must match the placeholder order of the named insert statement.
        int aiParams[] = new int[] {
        value.getCompanyId(),
        value.getSrcEntryId(),
        value.getSrcContainerId(),
        value.getDstEntryId(),
        value.getDstContainerId(),
        value.getVersionId(),
        value.getNextVersionId()
        };
        String asParams[] = new String[] {
        value.getMapType()
        };
        Object  aoParams[] = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext()
            .executeUpdate(QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_INSERT, aiParams, asParams, aoParams, error);

        // An insert that affects zero rows is treated as a failure and raises the same error text,
        // so callers never see a return value of 0.
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return  resUpd;
    }

    /** <aqua> Execute by: DelBySrcEntryContainerTypeVersion. */

    public static int delBySrcEntryContainerTypeVersion(AustinContext ctx, int companyId, int srcEntryId, int srcContainerId, String mapType, int versionId, int nextVersionId) throws AustinException {
        // The int parameters go in the order company, source entry, source container, version,
        // next version, and the map type goes separately as the only string. A zero row count is
        // returned as is, not treated as an error.
        int aiParams[] = new int[] {
            companyId,
            srcEntryId,
            srcContainerId,
            versionId,
            nextVersionId
    };
        String asParams[] = new String[] {
    mapType};
        Object  aoParams[] = null;
        String error = "Failed to execute 'delBySrcEntryContainerTypeVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        int resUpd =
            ctx.getDBContext().executeUpdate(
        QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_DELBYSRCENTRYCONTAINERTYPEVERSION, aiParams, asParams, aoParams, error);
        return  resUpd;
    }

    /** <aqua> Execute by: DelBySrcEntryContainerTypeVersionGE. */

    public static int delBySrcEntryContainerTypeVersionGE(AustinContext ctx, int companyId, int srcEntryId, int srcContainerId, String mapType, int versionId) throws AustinException {
        // Same as the delete above, but with no next-version parameter. The GE in the query name
        // points to a comparison on version instead of a match on an exact version range.
        int aiParams[] = new int[] {
            companyId,
            srcEntryId,
            srcContainerId,
            versionId
    };
        String asParams[] = new String[] {
    mapType};
        Object  aoParams[] = null;
        String error = "Failed to execute 'delBySrcEntryContainerTypeVersionGE' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        int resUpd =
            ctx.getDBContext().executeUpdate(
        QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_DELBYSRCENTRYCONTAINERTYPEVERSIONGE, aiParams, asParams, aoParams, error);
        return  resUpd;
    }

    /** <aqua> Execute by: GetBySrcEntryVersion. */

    public static DbEntryToEntryMap [] getBySrcEntryVersion(AustinContext ctx, int companyId, int srcEntryId, int versionId, int nextVersionId) throws AustinException {
        // No string parameter is bound here, so this lookup does not filter on map type, unlike
        // the GetByType queries.
        int aiParams[] = new int[] {
            companyId,
            srcEntryId,
            versionId,
            nextVersionId
    };
        String asParams[] = null;
        Object  aoParams[] = null;
        String error = "Failed to execute 'getBySrcEntryVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_GETBYSRCENTRYVERSION,aiParams, asParams,aoParams);
        q.setErrMsg(error);
        DbEntryToEntryMap res [] = (DbEntryToEntryMap []) q.execute(inst());
        return  res;
    }

    /** <aqua> Execute by: GetByDstEntryIdContainerId. */

    public static DbEntryToEntryMap [] getByDstEntryIdContainerId(AustinContext ctx, int companyId, int dstEntryId, int dstContainerId) throws AustinException {
        int aiParams[] = new int[] {
            companyId,
            dstEntryId,
            dstContainerId
    };
        String asParams[] = null;
        Object  aoParams[] = null;
        String error = "Failed to execute 'getByDstEntryIdContainerId' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_GETBYDSTENTRYIDCONTAINERID,aiParams, asParams,aoParams);
        q.setErrMsg(error);
        DbEntryToEntryMap res [] = (DbEntryToEntryMap []) q.execute(inst());
        return  res;
    }

    /** <aqua> Execute by: GetByTypeDstEntryVersion. */

    public static DbEntryToEntryMap [] getByTypeDstEntryVersion(AustinContext ctx, int companyId, int dstEntryId, String mapType, int versionId, int nextVersionId) throws AustinException {
        // The int array leaves out the map type, which goes in the String array, so the int order
        // must still line up with the query's int placeholders.
        int aiParams[] = new int[] {
            companyId,
            dstEntryId,
            versionId,
            nextVersionId
    };
        String asParams[] = new String[] {
    mapType};
        Object  aoParams[] = null;
        String error = "Failed to execute 'getByTypeDstEntryVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_GETBYTYPEDSTENTRYVERSION,aiParams, asParams,aoParams);
        q.setErrMsg(error);
        DbEntryToEntryMap res [] = (DbEntryToEntryMap []) q.execute(inst());
        return  res;
    }

    /** <aqua> Execute by: GetByTypeSrcEntryVersion. */

    public static DbEntryToEntryMap [] getByTypeSrcEntryVersion(AustinContext ctx, int companyId, int srcEntryId, String mapType, int versionId, int nextVersionId) throws AustinException {
        int aiParams[] = new int[] {
            companyId,
            srcEntryId,
            versionId,
            nextVersionId
    };
        String asParams[] = new String[] {
    mapType};
        Object  aoParams[] = null;
        String error = "Failed to execute 'getByTypeSrcEntryVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_GETBYTYPESRCENTRYVERSION,aiParams, asParams,aoParams);
        q.setErrMsg(error);
        DbEntryToEntryMap res [] = (DbEntryToEntryMap []) q.execute(inst());
        return  res;
    }

    /** <aqua> Execute by: GetByTypeSrcContainerDstEntryVersion. */

    public static DbEntryToEntryMap [] getByTypeSrcContainerDstEntryVersion(AustinContext ctx, int companyId, int srcContainerId, int dstEntryId, String mapType, int versionId, int nextVersionId) throws AustinException {
        // The order here is company, source container, destination entry, version, next version.
        // The order in the mirror query below swaps the container and entry sides.
        int aiParams[] = new int[] {
            companyId,
            srcContainerId,
            dstEntryId,
            versionId,
            nextVersionId
    };
        String asParams[] = new String[] {
    mapType};
        Object  aoParams[] = null;
        String error = "Failed to execute 'getByTypeSrcContainerDstEntryVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_GETBYTYPESRCCONTAINERDSTENTRYVERSION,aiParams, asParams,aoParams);
        q.setErrMsg(error);
        DbEntryToEntryMap res [] = (DbEntryToEntryMap []) q.execute(inst());
        return  res;
    }

    /** <aqua> Execute by: GetByTypeDstContainerSrcEntryVersion. */

    public static DbEntryToEntryMap [] getByTypeDstContainerSrcEntryVersion(AustinContext ctx, int companyId, int dstContainerId, int srcEntryId, String mapType, int versionId, int nextVersionId) throws AustinException {
        int aiParams[] = new int[] {
            companyId,
            dstContainerId,
            srcEntryId,
            versionId,
            nextVersionId
    };
        String asParams[] = new String[] {
    mapType};
        Object  aoParams[] = null;
        String error = "Failed to execute 'getByTypeDstContainerSrcEntryVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_EEM_ENTRY_ENTRY_MAP_GETBYTYPEDSTCONTAINERSRCENTRYVERSION,aiParams, asParams,aoParams);
        q.setErrMsg(error);
        DbEntryToEntryMap res [] = (DbEntryToEntryMap []) q.execute(inst());
        return  res;
    }
}
