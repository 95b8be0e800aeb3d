/*
 * Describes the actionable attributes table, and reads, inserts and deletes its rows. A static
 * block fills shared maps with the four columns, the primary key on aca_actionable_id, and the
 * drop, create and synonym SQL that the IGenDBTable getters return. One shared instance serves as
 * the result-set processor: process loops over the rows, processRecord builds each
 * GenEvtAcaActionableAttributes, and getByActionableId and execDynQuery cast the typed array.
 * insert takes the actionable id from the object as given.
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

public class GenEvtAcaActionableAttributesTable implements IRsProcessor, IGenDBTable {
    /**
     * Filled on first use by the logger initializer; loadClass turns a missing class into
     * NoClassDefFoundError.
     */
    static Class tableClassCache;
    private static Logger logger = Logger.getLogger(((tableClassCache == null) ? (tableClassCache =
        loadClass("com.ibm.ccd.common.gendb.GenEvtAcaActionableAttributesTable")) : tableClassCache).getName());
    /**
     * Maps an index name to its upper-case column list; "ACA_0_PK" maps to one column,
     * ACA_ACTIONABLE_ID.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an index name to a map of TYPE, DROP_STMT and CREATE_STMT, keyed in upper case; a
     * lower-case name finds nothing because HashMap is case-sensitive.
     */
    public static HashMap indexInfo = new HashMap();
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;
    static {
        HashMap indexStructure = new HashMap();
        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT","alter table tevt_aca_actionable_attributes drop \n" +
                 "     constraint aca_0_pk;");
        indexStructure.put("CREATE_STMT","alter table tevt_aca_actionable_attributes add \n" +
                 "     constraint aca_0_pk\n" +
                 "         primary key (aca_actionable_id);");
        indexInfo.put("ACA_0_PK", indexStructure);
        HashMap info;
        // Columns are added in table order, which matches the positions processRecord reads: id,
        // cmp id, name, value.
        info = new HashMap();
        info.put("NAME", "aca_actionable_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "aca_cmp_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "aca_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "aca_value");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n" +
                 " drop table tevt_aca_actionable_attributes cascade constraints;");
        // Only aca_actionable_id is not null. The "{0}" after the column list is left unfilled
        // here.
        tableInfo.put("CREATE_STMT", "\n" +
                 " create table tevt_aca_actionable_attributes\n" +
                 " ( \n" +
                 "     aca_actionable_id             number(9, 0) not null,\n" +
                 "     aca_cmp_id                    number(9, 0),\n" +
                 "     aca_name                      varchar2(100),\n" +
                 "     aca_value                     varchar2(3000),\n" +
                 "     constraint aca_0_pk\n" +
                 "         primary key (aca_actionable_id)\n" +
                 " ) {0};\n" +
                 " \n" +
                 " ");
        tableInfo.put("SYNONYM_STMT", "\n" +
                 " drop synonym aca;\n" +
                 " create synonym aca for tevt_aca_actionable_attributes;\n" +
                 " \n" +
                 " ");
        ArrayList indexColumns;
        indexColumns = new ArrayList();
        indexColumns.add("ACA_ACTIONABLE_ID");
        indexes.put("ACA_0_PK", indexColumns);
        indexList.add("ACA_0_PK");
    }
    public String getTableName() {
        return "tevt_aca_actionable_attributes";
    }
    /**
     * Returns the shared static list itself, so a change made by a caller is seen through every
     * instance.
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
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }
    /**
     * The only index here has type PRIMARY_KEY, so isIndexUnique("ACA_0_PK") is false; an unknown
     * name has a null type and also gives false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    /**
     * Returns null for a name that is not in indexes.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)(getIndexes().get(indexName));
    }
    public String getDropSql() {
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
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }
    /**
     * An empty array of the row type; toArray uses it so that process returns
     * GenEvtAcaActionableAttributes[] and the casts below succeed.
     */
    private Object[] _arrayTypeObj = GenEvtAcaActionableAttributes.EMPTY_ARRAY;
    private static GenEvtAcaActionableAttributesTable _inst = new GenEvtAcaActionableAttributesTable();
    public static IRsProcessor inst() {
        return _inst;
    }
    /**
     * Reads all rows through processRecord, drops null results, and brackets the loop with
     * perf-log begin and end calls under one label.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    /**
     * Reads columns 1 to 4 by position. getInt returns 0 for SQL NULL, so wasNull, called right
     * after it, tells a stored 0 from a NULL: NULL becomes -1 and a real 0 stays 0. NULL strings
     * become "", and the constructor then applies its length checks to both strings.
     */
    public static GenEvtAcaActionableAttributes processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int intVal;
        String strVal;
        GenEvtAcaActionableAttributes rowValue = new GenEvtAcaActionableAttributes(((intVal = rs.getInt(1)) == 0
                                       ? (rs.wasNull() ? ACTIONABLE_ID_DEFAULT_VALUE : intVal)
                                       : intVal),
                                   (intVal = rs.getInt(2)) == 0                     ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal) : intVal,
                                   (strVal = rs.getString(3)) == null               ? NAME_DEFAULT_VALUE : strVal ,
                                   (strVal = rs.getString(4)) == null               ? VALUE_DEFAULT_VALUE : strVal );
        return rowValue;
    }
    /**
     * Runs any query text; its columns must come in the order processRecord reads them.
     */
    public static GenEvtAcaActionableAttributes[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenEvtAcaActionableAttributes[])ctx.getDBContext().newQuery(query).execute(inst());
    }
                                     
    /**
     * Binds the actionable id and cmp id as ints and the name and value as strings, in that order.
     * If no rows change, it raises AustinException with the error text.
     */
    public static int insert(AustinContext ctx, GenEvtAcaActionableAttributes argVal) throws AustinException {
        GenEvtAcaActionableAttributes value = argVal;
        String error = "Failed to insert 'GenEvtAcaActionableAttributes' object.";
        int[] aiParams = {value.getActionableId(),
                          value.getCmpId()
        };
        String[] asParams = {value.getName(),
                          value.getValue()
        };
        Object[] aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_ACA_ACTIONABLE_ATTRIBUTES_INSERT, aiParams,
                                                  asParams, aoParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return    resUpd;
    }
    /**
     * Defaults processRecord substitutes for SQL NULL; they are public and not final, so changing
     * one alters every later read.
     */
    public static int ACTIONABLE_ID_DEFAULT_VALUE = -1 ;
    public static int CMP_ID_DEFAULT_VALUE = -1 ;
    public static String NAME_DEFAULT_VALUE = "" ;
    public static String VALUE_DEFAULT_VALUE = "" ;
    /**
     * Binds cmpId and then actionableId and returns the number of rows removed; unlike insert, a
     * count of zero is returned rather than raised.
     */
    public static int delByActionableId(AustinContext ctx, int cmpId, int actionableId) throws AustinException {
        int[] aiParams = {cmpId,
                          actionableId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByActionableId' on 'GenEvtAcaActionableAttributes'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_ACA_ACTIONABLE_ATTRIBUTES_DELBYACTIONABLEID, aiParams, asParams, aoParams, error);
        return    resUpd;
    }
    /**
     * Takes the same two parameters as delByActionableId, cmpId first, and builds each returned
     * row through processRecord.
     */
    public static  GenEvtAcaActionableAttributes[] getByActionableId(AustinContext ctx, int cmpId, int actionableId) throws AustinException {
        int[] aiParams = {cmpId,
                          actionableId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByActionableId' on 'GenEvtAcaActionableAttributes'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_ACA_ACTIONABLE_ATTRIBUTES_GETBYACTIONABLEID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenEvtAcaActionableAttributes[]    res = (GenEvtAcaActionableAttributes[])q.execute(inst());
        return    res;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an Error, so the static logger setup
     * needs no try block.
     */
    static Class loadClass( String className) {
        try {
            return Class.forName(className);
        } catch( ClassNotFoundException e ) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
