/*
 * Describes the tcnt_esa_entry_sys_attr table and reads and writes its rows as
 * GenCntEsaEntrySysAttr objects. A static block fills shared column metadata, table DDL and three
 * index definitions, and the IGenDBTable getters hand these back by name. Each data method follows
 * one pattern: it collects int and String arguments into separate arrays, passes them with a named
 * QueryXML statement to the context's DB layer, and either returns the update count or runs a
 * query through the singleton returned by inst(). That singleton's process method then turns each
 * result row into an object through processRecord. Column positions 1 to 7 in processRecord have
 * to match the select order of every query it reads.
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

public class GenCntEsaEntrySysAttrTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenCntEsaEntrySysAttrTable.class.getName());
    
    /**
     * Maps an index name to its ordered list of upper-case column names; indexList keeps the same
     * names in the order they are defined, which a HashMap does not.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column, with NAME, TYPE and LENGTH keys, added in the same order as the columns
     * of the create statement and the positions read by processRecord.
     */
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static {
        HashMap info;

        info = new HashMap();
        info.put("NAME", "esa_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "esa_container_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "esa_entry_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "esa_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "esa_value");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "850");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "esa_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "esa_next_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n drop table tcnt_esa_entry_sys_attr cascade constraints;");
        // The {0} in the statement text is not filled in here; whoever runs the statement has to
        // substitute it. The same holds for the index create statements below.
        tableInfo.put("CREATE_STMT", "\n create table tcnt_esa_entry_sys_attr\n ( \n     esa_company_id                number(9),\n     esa_container_id              number(9),\n     esa_entry_id                  number(9),\n     esa_name                      varchar2(100),\n     esa_value                     varchar2(850),\n     esa_version_id                number(9, 0),\n     esa_next_version_id           number(9, 0)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym esa;\n create synonym esa for tcnt_esa_entry_sys_attr;\n \n ");

        String name = null;
        ArrayList indexColumns = null;
        HashMap indexStructure = null;

        // Each index block builds a fresh column list and info map, records the name in indexes,
        // indexList and indexInfo under the same upper-case key, then clears the locals so the
        // next block cannot reuse them by mistake.
        name = "ICNT_ESA_0";
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("ESA_ENTRY_ID");
        indexColumns.add("ESA_NEXT_VERSION_ID");
        indexColumns.add("ESA_VERSION_ID");
        indexColumns.add("ESA_COMPANY_ID");

        indexes.put(name, indexColumns);
        indexList.add(name);

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index icnt_esa_0;");
        indexStructure.put("CREATE_STMT", "create index icnt_esa_0 on tcnt_esa_entry_sys_attr (\n         esa_entry_id,\n         esa_next_version_id,\n         esa_version_id,\n         esa_company_id\n )\n {0};");
        indexInfo.put(name, indexStructure);
        indexColumns = null;
        indexStructure = null;

        name = "ICNT_ESA_1";
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("ESA_NAME");
        indexColumns.add("ESA_VALUE");
        indexColumns.add("ESA_NEXT_VERSION_ID");
        indexColumns.add("ESA_VERSION_ID");
        indexColumns.add("ESA_CONTAINER_ID");

        indexes.put(name, indexColumns);
        indexList.add(name);

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index icnt_esa_1;");
        indexStructure.put("CREATE_STMT", "create index icnt_esa_1 on tcnt_esa_entry_sys_attr (\n         esa_name,\n         esa_value,\n         esa_next_version_id,\n         esa_version_id,\n         esa_container_id\n )\n {0};");
        indexInfo.put(name, indexStructure);
        indexColumns = null;
        indexStructure = null;

        name = "ICNT_ESA_2";
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("ESA_CONTAINER_ID");
        indexColumns.add("ESA_NAME");
        indexColumns.add("ESA_NEXT_VERSION_ID");
        indexColumns.add("ESA_VERSION_ID");

        indexes.put(name, indexColumns);
        indexList.add(name);

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index icnt_esa_2;");
        indexStructure.put("CREATE_STMT", "create index icnt_esa_2 on tcnt_esa_entry_sys_attr (\n         esa_container_id,\n         esa_name,\n         esa_next_version_id,\n         esa_version_id\n )\n {0};");
        indexInfo.put(name, indexStructure);
        indexColumns = null;
        indexStructure = null;


    }

    public String getTableName() {
        return "tcnt_esa_entry_sys_attr";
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
     * Returns null for a name that is not one of the three defined indexes.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);

        if (null!=indexStructure) {
            return (String)(indexStructure).get("TYPE");
        }

        return null;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique; all three indexes defined here are
     * NON_UNIQUE_INDEX, so this returns false for each of them and also for unknown names, where
     * the type is null.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);

        return (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)));
    }

    /**
     * Keys are upper case, such as "ICNT_ESA_1", so a lower-case name yields null rather than a
     * column list.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)(getIndexes().get(indexName));
    }


    /**
     * tableInfo is filled in the static block, so for this class these getters return the stored
     * statement text; a key that was never stored would give null.
     */
    public String getDropSql() {
        if (null!=tableInfo) {
            return (String)(tableInfo.get("DROP_STMT"));
        }

        return null;
    }

    public String getCreateSql() {
        if (null!=tableInfo) {
            return (String)(tableInfo.get("CREATE_STMT"));
        }

        return null;
    }

    public String getSynonymSql() {
        if (null!=tableInfo) {
            return (String)(tableInfo.get("SYNONYM_STMT"));
        }

        return null;
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);

        if (null!=indexStructure) {
            return (String)(indexStructure).get("DROP_STMT");
        }

        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);

        if (null!=indexStructure) {
            return (String)(indexStructure).get("CREATE_STMT");
        }

        return null;
    }

    final static int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    final static int SEQUENCE_INCREMENT = 1;



    /**
     * A typed empty array used as the target for toArray in process, which is why the result can
     * be cast to GenCntEsaEntrySysAttr[] by the query methods.
     */
    private Object [] _arrayTypeObj = GenCntEsaEntrySysAttr.EMPTY_ARRAY;
    /**
     * One shared stateless processor; every query method in this class passes it to execute.
     */
    private static GenCntEsaEntrySysAttrTable _inst = new GenCntEsaEntrySysAttrTable();

    /**
     * Values that processRecord stores when a column is SQL NULL. These fields are public and not
     * final, so changing one changes how NULL is read for all later rows.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int CONTAINER_ID_DEFAULT_VALUE = -1;
    public static int ENTRY_ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String VALUE_DEFAULT_VALUE = "";
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
    
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads rows until the result set is exhausted and collects one object per row. With an empty
     * target array, ArrayList.toArray sizes the result to the list: for example, three rows give a
     * new array of length 3, while zero rows give back the shared EMPTY_ARRAY itself. The perf log
     * iteration is opened before reading and closed after the array is built.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;

        Object obj = null;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        while (rs.next()) {
            i++;
            obj = processRecord(ctx, rs);

            if (obj != null) {
                results.add(obj);
            }

        }
        Object res1 = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res1;
    }

    /**
     * ResultSet.getInt returns 0 for SQL NULL, so a 0 is checked with wasNull: a real 0 in
     * esa_entry_id stays 0, while a NULL becomes ENTRY_ID_DEFAULT_VALUE (-1). Strings need no
     * wasNull call because getString returns null directly, which maps to the empty-string
     * default. Columns are read by position 1 to 7, in the order esa_company_id, esa_container_id,
     * esa_entry_id, esa_name, esa_value, esa_version_id, esa_next_version_id.
     */
    public static GenCntEsaEntrySysAttr processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        GenCntEsaEntrySysAttr rowValue = null;
        int intVal = 0;
        String strVal = null;

        rowValue = new GenCntEsaEntrySysAttr(
            ((intVal = rs.getInt(1))==0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal), //m_companyId
            ((intVal = rs.getInt(2))==0 ? (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal), //m_containerId
            ((intVal = rs.getInt(3))==0 ? (rs.wasNull() ? ENTRY_ID_DEFAULT_VALUE : intVal) : intVal), //m_entryId
            ((strVal = rs.getString(4))==null ? NAME_DEFAULT_VALUE : strVal), //m_name
            ((strVal = rs.getString(5))==null ? VALUE_DEFAULT_VALUE : strVal), //m_value
            ((intVal = rs.getInt(6))==0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal), //m_versionId
            ((intVal = rs.getInt(7))==0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal) //m_nextVersionId
        );

        return rowValue;
    }

    /**
     * The query text is run as given and its rows are parsed by processRecord, so it must select
     * the seven columns in the positional order that method expects.
     */
    public static GenCntEsaEntrySysAttr[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenCntEsaEntrySysAttr[])ctx.getDBContext().newQuery(query).execute(GenCntEsaEntrySysAttrTable.inst());
    }

    /**
     * The int ids and the two strings travel in separate arrays, each in the order shown, and the
     * named insert statement receives them that way. An update count of 0 is turned into an
     * AustinException carrying the same message that is passed to executeUpdate; otherwise the
     * count is returned.
     */
    public static int insert(AustinContext ctx, GenCntEsaEntrySysAttr argVal) throws AustinException {
        String error = "Failed to insert 'GenCntEsaEntrySysAttr' object.";
        GenCntEsaEntrySysAttr value = argVal;

        int[] aiParams = {value.getCompanyId(), value.getContainerId(), value.getEntryId(), value.getVersionId(), value.getNextVersionId()};
        String[] asParams = {value.getName(), value.getValue()};
        Object[] aoParams = null;

        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_ESA_ENTRY_SYS_ATTR_INSERT,
                                                  aiParams, asParams, aoParams, error);

        if (resUpd == 0) {
            throw new com.ibm.ccd.common.error.AustinException(error);
        }

        return resUpd;
    }//insert


    /***************** Generated query returns nothing, but update *********************/

    public static int delByIdVersion(AustinContext ctx,
                                 int arg_companyId,
                                 int arg_entryId,
                                 int arg_versionId,
                                 int arg_nextVersionId
                                 )
         throws com.ibm.ccd.common.error.AustinException {

        // Returns the number of rows affected as reported by executeUpdate; unlike insert, 0 is
        // returned to the caller rather than raised as an error.
        int[] aiParams = {arg_companyId, arg_entryId, arg_versionId, arg_nextVersionId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByIdVersion' on 'GenCntEsaEntrySysAttr'.";

        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(
                                  QueryXML.GEN_CNT_ESA_ENTRY_SYS_ATTR_DELBYIDVERSION, 
				  aiParams, 
				  asParams, 
				  aoParams, 
				  error);

        return resUpd;
    }


    /***************** Generated query returns nothing, but update *********************/

    public static int delByCategoryId(AustinContext ctx,
                                 int arg_companyId,
                                 int arg_entryId
                                 )
         throws com.ibm.ccd.common.error.AustinException {

        // Only the company and entry ids are bound, with no version arguments, and a 0 count is
        // returned as is.
        int[] aiParams = {arg_companyId, arg_entryId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCategoryId' on 'GenCntEsaEntrySysAttr'.";

        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(
                                  QueryXML.GEN_CNT_ESA_ENTRY_SYS_ATTR_DELBYCATEGORYID, 
				  aiParams, 
				  asParams, 
				  aoParams, 
				  error);

        return resUpd;
    }


    /***************** Generated query returns nothing, but update *********************/

    public static int delByCatTreeId(AustinContext ctx,
                                 int arg_companyId,
                                 int arg_containerId
                                 )
         throws com.ibm.ccd.common.error.AustinException {

        // Same pattern as delByCategoryId, with the container id in the second position instead of
        // the entry id.
        int[] aiParams = {arg_companyId, arg_containerId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCatTreeId' on 'GenCntEsaEntrySysAttr'.";

        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(
                                  QueryXML.GEN_CNT_ESA_ENTRY_SYS_ATTR_DELBYCATTREEID, 
				  aiParams, 
				  asParams, 
				  aoParams, 
				  error);

        return resUpd;
    }


    /***************** Generated query returns multiple rows *********************/

    public static GenCntEsaEntrySysAttr[] getByCategoryId(AustinContext ctx,
                                 int arg_companyId,
                                 int arg_entryId,
                                 int arg_versionId,
                                 int arg_nextVersionId
                                 )
         throws com.ibm.ccd.common.error.AustinException {

        // Builds the query with the four int parameters, attaches the error message, and executes
        // it with the shared processor; the cast holds because process always returns an array
        // typed by GenCntEsaEntrySysAttr.EMPTY_ARRAY.
        int[] aiParams = {arg_companyId, arg_entryId, arg_versionId, arg_nextVersionId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCategoryId' on 'GenCntEsaEntrySysAttr'.";

        GenCntEsaEntrySysAttr[] res = null;

        IQuery q = ctx.getDBContext().newQuery(
                              QueryXML.GEN_CNT_ESA_ENTRY_SYS_ATTR_GETBYCATEGORYID, 
                              aiParams,
                              asParams,
                              aoParams
                              );
        
        q.setErrMsg(error);
        
        res = (GenCntEsaEntrySysAttr[])q.execute(GenCntEsaEntrySysAttrTable.inst());

        return res;
    }


    /***************** Generated query returns multiple rows *********************/

    public static GenCntEsaEntrySysAttr[] getByCategoryTreeId(AustinContext ctx,
                                 int arg_companyId,
                                 int arg_containerId,
                                 int arg_versionId,
                                 int arg_nextVersionId
                                 )
         throws com.ibm.ccd.common.error.AustinException {

        // Same as getByCategoryId, with the container id in place of the entry id.
        int[] aiParams = {arg_companyId, arg_containerId, arg_versionId, arg_nextVersionId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCategoryTreeId' on 'GenCntEsaEntrySysAttr'.";

        GenCntEsaEntrySysAttr[] res = null;

        IQuery q = ctx.getDBContext().newQuery(
                              QueryXML.GEN_CNT_ESA_ENTRY_SYS_ATTR_GETBYCATEGORYTREEID, 
                              aiParams,
                              asParams,
                              aoParams
                              );
        
        q.setErrMsg(error);
        
        res = (GenCntEsaEntrySysAttr[])q.execute(GenCntEsaEntrySysAttrTable.inst());

        return res;
    }


    /***************** Generated query returns multiple rows *********************/

    public static GenCntEsaEntrySysAttr[] getByCtrIdName(AustinContext ctx,
                                 int arg_companyId,
                                 int arg_containerId,
                                 String arg_name,
                                 int arg_versionId,
                                 int arg_nextVersionId
                                 )
         throws com.ibm.ccd.common.error.AustinException {

        // The name travels alone in the string array, while the four ids stay in the int array in
        // the order company, container, version, next version.
        int[] aiParams = {arg_companyId, arg_containerId, arg_versionId, arg_nextVersionId};
        String[] asParams = {arg_name};
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCtrIdName' on 'GenCntEsaEntrySysAttr'.";

        GenCntEsaEntrySysAttr[] res = null;

        IQuery q = ctx.getDBContext().newQuery(
                              QueryXML.GEN_CNT_ESA_ENTRY_SYS_ATTR_GETBYCTRIDNAME, 
                              aiParams,
                              asParams,
                              aoParams
                              );
        
        q.setErrMsg(error);
        
        res = (GenCntEsaEntrySysAttr[])q.execute(GenCntEsaEntrySysAttrTable.inst());

        return res;
    }


    /***************** Generated query returns multiple rows *********************/

    public static GenCntEsaEntrySysAttr[] getByCtrIdNameValue(AustinContext ctx,
                                 int arg_companyId,
                                 int arg_containerId,
                                 String arg_name,
                                 String arg_value,
                                 int arg_versionId,
                                 int arg_nextVersionId
                                 )
         throws com.ibm.ccd.common.error.AustinException {

        // Name and value are bound as two string parameters in that order, next to the same four
        // ids used by getByCtrIdName.
        int[] aiParams = {arg_companyId, arg_containerId, arg_versionId, arg_nextVersionId};
        String[] asParams = {arg_name, arg_value};
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCtrIdNameValue' on 'GenCntEsaEntrySysAttr'.";

        GenCntEsaEntrySysAttr[] res = null;

        IQuery q = ctx.getDBContext().newQuery(
                              QueryXML.GEN_CNT_ESA_ENTRY_SYS_ATTR_GETBYCTRIDNAMEVALUE, 
                              aiParams,
                              asParams,
                              aoParams
                              );
        
        q.setErrMsg(error);
        
        res = (GenCntEsaEntrySysAttr[])q.execute(GenCntEsaEntrySysAttrTable.inst());

        return res;
    }

}
