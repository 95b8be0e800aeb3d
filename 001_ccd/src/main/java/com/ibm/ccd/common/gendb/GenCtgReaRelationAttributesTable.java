/*
 * Describes the table tctg_rea_relation_attributes, with its columns, indexes and Oracle DDL, and
 * maps its rows to GenCtgReaRelationAttributes objects. A static block fills the shared static
 * maps and lists once at class load, and the instance getters only read them. One shared instance,
 * returned by inst, acts as the result set processor that turns query rows into typed arrays. The
 * static methods run named QueryXML statements to insert a row, select rows by relation version
 * and delete them by relation.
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
 * As IGenDBTable it reports the schema; as IRsProcessor it converts result sets. Every instance
 * reads the same static structures.
 */
public class GenCtgReaRelationAttributesTable
        implements IRsProcessor, IGenDBTable {
    
    private static Logger logger = Logger.getLogger(GenCtgReaRelationAttributesTable.class.getName());

    // table structure as implemented in ORACLE.
    public static HashMap  indexes   = new HashMap();
    /**
     * Index names in creation order; the HashMap indexes keeps no order, so callers that walk
     * indexes in sequence use this list.
     */
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap  tableInfo = new HashMap();
    public static HashMap  indexInfo = new HashMap();
    
    // table structure
    static {
        // Each column is a map with NAME, TYPE and LENGTH. A fresh map is made after every add;
        // reusing one map would make all list entries the same object, holding only the last
        // column.
        HashMap info = new HashMap();

        // COLUMN = REA_COMPANY_ID
        info.put("NAME", "rea_company_id");
        info.put("TYPE", "number");
        // For number columns LENGTH holds precision and scale as text, for example "9, 0"; for
        // varchar2 it holds the maximum length.
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();

        // COLUMN = REA_RELATION_ID
        info.put("NAME", "rea_relation_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();

        // COLUMN = REA_NAME
        info.put("NAME", "rea_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        info = new HashMap();

        // COLUMN = REA_VALUE
        info.put("NAME", "rea_value");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "800");
        tableColumns.add(info);
        info = new HashMap();

        // COLUMN = REA_VERSION_ID
        info.put("NAME", "rea_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();

        // COLUMN = REA_NEXT_VERSION_ID
        info.put("NAME", "rea_next_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table tctg_rea_relation_attributes cascade constraints;");
        // The text after the column list is left as a {0} placeholder for the caller to fill. In
        // this DDL rea_relation_id is the only column declared not null.
        tableInfo.put("CREATE_STMT", "\n create table tctg_rea_relation_attributes\n ( \n     rea_company_id                number(9, 0),\n     rea_relation_id               number(9, 0) not null,\n     rea_name                      varchar2(100),\n     rea_value                     varchar2(800),\n     rea_version_id                number(9, 0),\n     rea_next_version_id           number(9, 0)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym rea;\n create synonym rea for tctg_rea_relation_attributes;\n \n ");
        // Index names are stored uppercase, for example "ICTG_REA_0", while the DDL uses
        // lowercase. Lookups through getIndexType and the index SQL getters therefore need the
        // uppercase key.
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();

        // INDEX = ictg_rea_0
        indexColumns.add("REA_COMPANY_ID");
        indexColumns.add("REA_RELATION_ID");
        indexes.put("ICTG_REA_0", indexColumns);
        indexList.add("ICTG_REA_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_rea_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_rea_0 on tctg_rea_relation_attributes (\n         rea_company_id,\n         rea_relation_id\n )\n {0};");
        indexInfo.put("ICTG_REA_0", indexStructure);
        // New list and map for the next index, for the same reason columns get fresh maps.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();

        // INDEX = ictg_rea_1
        indexColumns.add("REA_RELATION_ID");
        indexColumns.add("REA_VERSION_ID");
        indexColumns.add("REA_NEXT_VERSION_ID");
        indexes.put("ICTG_REA_1", indexColumns);
        indexList.add("ICTG_REA_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_rea_1;");
        indexStructure.put("CREATE_STMT", "create index ictg_rea_1 on tctg_rea_relation_attributes (\n         rea_relation_id,\n         rea_version_id,\n         rea_next_version_id\n )\n {0};");
        indexInfo.put("ICTG_REA_1", indexStructure);
    }

    public String getTableName() {
        return "tctg_rea_relation_attributes";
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
     * Returns null for an unknown or wrongly cased index name.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }

        return null;
    }

    /**
     * Test if the specified index is unique or not.
     *
     * @param indexName The index name.
     *
     * @return true if the index is unique, false otherwise.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);

        // Both index types here are NON_UNIQUE_INDEX, so this gives false for each; an unknown
        // name yields a null type, which also gives false.
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    public ArrayList getIndexColumns(String indexName) {
        // Goes through getIndexes, so an unknown name returns null.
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

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        }

        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        }

        return null;
    }


    /**
     * Created at class load, after the static block has filled the schema fields.
     */
    private static GenCtgReaRelationAttributesTable _inst =
        new GenCtgReaRelationAttributesTable();

    public GenCtgReaRelationAttributesTable() {
        super();
    }

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads every row through processRecord and brackets the loop with a perf log iteration named
     * "RsProcessor::ReadingResultSet".
     */
    public Object process(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException {

        ArrayList results = new ArrayList();
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next()) {
            Object o = processRecord(ctx, rs);
            if(o != null) results.add(o);
        }
        // Passing the empty GenCtgReaRelationAttributes array makes the result's runtime type
        // GenCtgReaRelationAttributes[], which is what lets execDynQuery and getByRelationVersion
        // cast it. With zero rows that empty array itself is returned.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    private Object[] _arrayTypeObj = GenCtgReaRelationAttributes.EMPTY_ARRAY;

    /**
     * Columns are read by position 1 to 6 in the order listed below, so the query's select list
     * must follow that order.
     */
    public static GenCtgReaRelationAttributes processRecord(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException {
        
        //    REA_COMPANY_ID
        //    REA_RELATION_ID
        //    REA_NAME
        //    REA_VALUE
        //    REA_VERSION_ID
        //    REA_NEXT_VERSION_ID
        
        int intVal;
        String strVal;
        // getInt returns 0 for SQL NULL, so wasNull, called right after each getInt, tells a
        // stored 0 from NULL. For example, a NULL REA_VERSION_ID becomes -1, while a stored 0
        // stays 0. Null strings become "".
        GenCtgReaRelationAttributes rowValue = new GenCtgReaRelationAttributes( (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal , 
            (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? RELATION_ID_DEFAULT_VALUE : intVal) : intVal , 
            (strVal = rs.getString(3)) == null ? NAME_DEFAULT_VALUE : strVal , 
            (strVal = rs.getString(4)) == null ? VALUE_DEFAULT_VALUE : strVal , 
            (intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal , 
            (intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal );
        return rowValue;
    }

    public static GenCtgReaRelationAttributes[] execDynQuery(AustinContext ctx, String query) throws AustinException {
	   // The query text runs as given, and rows are converted by the shared instance.
	   return (GenCtgReaRelationAttributes[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    public static int insert(AustinContext ctx, GenCtgReaRelationAttributes argVal) 
    throws AustinException 
    {
        GenCtgReaRelationAttributes value = argVal;

        String error = "Failed to insert 'GenCtgReaRelationAttributes' object.";
        // Ints and strings go in separate arrays in the fixed order the insert statement binds
        // them: company, relation, version and next version, then name and value.
        int[] aiParams = new int[] {  
                value.getCompanyId(), 
                value.getRelationId(), 
                value.getVersionId(), 
                value.getNextVersionId()};
        String[] asParams = new String[] {  
                value.getName(), 
                value.getValue()};
        Object[] aoParams = null;

        int resUpd = 0;
        resUpd = ctx.getDBContext().
            executeUpdate(QueryXML.GEN_CTG_REA_RELATION_ATTRIBUTES_INSERT, aiParams, asParams, aoParams, error);
        // An insert that reports zero rows changed is turned into an AustinException carrying the
        // error text.
        if(resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /** 
       Column values:
                   <br>     <b>companyId</b> - REA_COMPANY_ID * @param companyId, int val
                   <br>     <b>relationId</b> - REA_RELATION_ID * @param relationId, int val
                   <br>     <b>versionId</b> - REA_VERSION_ID * @param versionId, int val
                   <br>     <b>nextVersionId</b> - REA_NEXT_VERSION_ID * @param nextVersionId, int val
    */
    public static GenCtgReaRelationAttributes[] getByRelationVersion(AustinContext ctx, int companyId, int relationId, int versionId, int nextVersionId)
    throws AustinException 
    {
        // The order company, relation, version, next version must match the parameters of the
        // named query.
        int[] aiParams = new int[] {
            companyId, 
            relationId, 
            versionId, 
            nextVersionId} ;

        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'getByRelationVersion' on 'GenCtgReaRelationAttributes'.";
        IQuery q = ctx.getDBContext().
                   newQuery(QueryXML.GEN_CTG_REA_RELATION_ATTRIBUTES_GETBYRELATIONVERSION, 
                        aiParams, asParams, aoParams);
        // Set before execute so that a failure reports this message.
        q.setErrMsg(error);
        GenCtgReaRelationAttributes[] res = (GenCtgReaRelationAttributes[])q.execute(GenCtgReaRelationAttributesTable.inst());

        return res;
    }

    /** 
       Column values:
                   <br>     <b>companyId</b> - REA_COMPANY_ID * @param companyId, int val
                   <br>     <b>relationId</b> - REA_RELATION_ID * @param relationId, int val
    */
    public static int delByRelationId(AustinContext ctx, int companyId, int relationId)
    throws AustinException 
    {
        int[] aiParams = new int[] {
            companyId, 
            relationId} ;

        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'delByRelationId' on 'GenCtgReaRelationAttributes'.";
        // Returns the count of deleted rows; unlike insert, zero is not treated as an error.
        int resUpd = ctx.getDBContext().
            executeUpdate(QueryXML.GEN_CTG_REA_RELATION_ATTRIBUTES_DELBYRELATIONID, aiParams, asParams, aoParams, error);

        return resUpd;
    }

     /**
      * These defaults stand in for NULL columns in processRecord. They are public and not final,
      * so a change to them affects every later row read.
      */
     static public int COMPANY_ID_DEFAULT_VALUE = -1; 
     static public int RELATION_ID_DEFAULT_VALUE = -1; 
     static public String NAME_DEFAULT_VALUE = ""; 
     static public String VALUE_DEFAULT_VALUE = ""; 
     static public int VERSION_ID_DEFAULT_VALUE = -1; 
     static public int NEXT_VERSION_ID_DEFAULT_VALUE = -1; 
}
