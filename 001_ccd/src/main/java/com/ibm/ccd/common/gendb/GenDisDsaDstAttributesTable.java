/*
 * Describes the four-column table that holds a text value per company, distribution and node, and
 * reads and writes its rows. A static initializer builds the column list, the DDL text and one
 * index description once, when the class loads, and the metadata getters hand back those shared
 * collections. The static insert, delete, get and update methods pass int and string parameter
 * arrays with a QueryXML key to ctx.getDBContext(). Reads hand the singleton from inst() to the
 * query, whose process() turns each row into a GenDisDsaDstAttributes and returns them as a typed
 * array.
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
 * Acts both as the schema descriptor (IGenDBTable) and as the row mapper (IRsProcessor); all
 * schema metadata is in static fields, so every instance sees the same data.
 */
public class GenDisDsaDstAttributesTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenDisDsaDstAttributesTable.class.getName());
    
    // Creating the Index HashMap
    public static HashMap indexes = new HashMap();
    
    // Creating the list of names of indexes
    public static ArrayList indexList = new ArrayList();
    
    // Creating the Columns ArrayList
    public static ArrayList tableColumns = new ArrayList();
    
    // Creating the tableInfo HashMap
    public static HashMap tableInfo = new HashMap();
    
    // Creating the indexInfo HashMap
    public static HashMap indexInfo = new HashMap();
    
    static {
        // Populating the Columns ArrayList
        {
            // Each column entry is a map with NAME, TYPE and LENGTH keys, where LENGTH is the text
            // inside the type's parentheses in CREATE_STMT; for example, "9" matches number(9).
            HashMap info;
            info = new HashMap();
            info.put("NAME", "dsa_company_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9");
            tableColumns.add(info);
        }
        {
            HashMap info;
            info = new HashMap();
            info.put("NAME", "dsa_distribution_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9");
            tableColumns.add(info);
        }
        {
            HashMap info;
            info = new HashMap();
            info.put("NAME", "dsa_node_id");
            info.put("TYPE", "number");
            // Precision and scale are kept together as one string, matching number(9, 0) in the
            // create statement.
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        {
            HashMap info;
            info = new HashMap();
            info.put("NAME", "dsa_value");
            info.put("TYPE", "varchar2");
            // A null dsa_value read back from the database becomes VALUE_DEFAULT_VALUE in
            // processRecord.
            info.put("LENGTH", "3000");
            tableColumns.add(info);
        }
        
        // Populating the tableInfo HashMap
        tableInfo.put("DROP_STMT", 
            "\n drop table tdis_dsa_dst_attributes cascade constraints;");
        // getCreateSql returns this text with the {0} placeholder still in it; no method in this
        // class replaces it.
        tableInfo.put("CREATE_STMT", 
            "\n create table tdis_dsa_dst_attributes\n"
           +" ( \n"
           +"     dsa_company_id                number(9),\n"
           +"     dsa_distribution_id           number(9),\n"
           +"     dsa_node_id                   number(9, 0),\n"
           +"     dsa_value                     varchar2(3000)\n"
           +" ) {0};\n"
           +" \n ");
        // The synonym script is two statements: it drops dsa first and then recreates it for the
        // table.
        tableInfo.put("SYNONYM_STMT", 
            "\n drop synonym dsa;\n"
           +" create synonym dsa for tdis_dsa_dst_attributes;\n"
           +" \n ");

        ArrayList indexColumns;
        HashMap indexStructure;
        
        // Populating the Indexes HashMap
        indexColumns = new ArrayList();
        // Index column names are upper-case while the column NAME values are lower-case, so
        // matching the two needs a case-insensitive compare.
        indexColumns.add("DSA_DISTRIBUTION_ID");
        indexColumns.add("DSA_NODE_ID");
        // indexes, indexList and indexInfo must use the same key, because getIndexColumns reads
        // indexes and the type and SQL getters read indexInfo.
        indexes.put("IDIS_DSA_0", indexColumns);
        
        // Adding the Index name to the indexList ArrayList
        indexList.add("IDIS_DSA_0");
        
        // Holds TYPE, DROP_STMT and CREATE_STMT for a single index.
        indexStructure = new HashMap();
        
        // Populating the indexStructure HashMap
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index idis_dsa_0;");
        // The column order matches indexColumns (distribution then node), and the trailing {0} is
        // also left unfilled here.
        indexStructure.put("CREATE_STMT", 
            "create index idis_dsa_0 on tdis_dsa_dst_attributes (\n"
           +"         dsa_distribution_id,\n"
           +"         dsa_node_id\n"
           +" )\n"
           +" {0};");
        
        // Adding the values to the indexInfo HashMap
        indexInfo.put("IDIS_DSA_0", indexStructure);
        
    } // Finished building the static structures for the table and index
    
    /**
     * Must match the table name used in the DROP, CREATE and SYNONYM statements above.
     */
    public String getTableName() {
        return "tdis_dsa_dst_attributes";
    }
    
    /**
     * Returns the shared static list itself, not a copy, so any change a caller makes is seen by
     * every later caller.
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
     * Returns null for a name with no indexInfo entry.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }
        else {
            return null;
        }
    }
    
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // Only UNIQUE_INDEX and UNIQUE_KEY count as unique; IDIS_DSA_0 is NON_UNIQUE_INDEX, so
        // this returns false for it. Putting the constant first avoids a NullPointerException when
        // an unknown name gives a null type.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    
    public ArrayList getIndexColumns(String indexName) {
        // The lookup is case-sensitive: "IDIS_DSA_0" finds the column list, while "idis_dsa_0"
        // gives null.
        return (ArrayList) getIndexes().get(indexName);
    }
    
    /**
     * Returns the script exactly as stored, with its leading newline and trailing semicolon.
     */
    public String getDropSql() {
        if(null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        }
        else {
            return null;
        }
    }
    
    public String getCreateSql() {
        if(null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        else {
            return null;
        }
    }
    
    public String getSynonymSql() {
        if(null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        else {
            return null;
        }
    }
    
    /**
     * Null for an unknown index name, as in getIndexType.
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        }
        else {
            return null;
        }
        
    }
    
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        }
        else {
            return null;
        }
    }

    /**
     * Passed to toArray so that process returns a GenDisDsaDstAttributes[] that callers can cast.
     * With rows, toArray allocates a new array of that type; with no rows, it returns this shared
     * empty array itself.
     */
    private Object[] _arrayTypeObj = GenDisDsaDstAttributes.EMPTY_ARRAY;
    /**
     * A single processor, shared by every query method here through inst().
     */
    private static GenDisDsaDstAttributesTable _inst = new GenDisDsaDstAttributesTable();
    
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    /* Default values for NULL columns */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    
    /**
     * Like COMPANY_ID_DEFAULT_VALUE, these are what processRecord stores for SQL NULL. They are
     * public and not final, so assigning them changes how every later read maps nulls.
     */
    public static int DISTRIBUTION_ID_DEFAULT_VALUE = -1;
    
    public static int NODE_ID_DEFAULT_VALUE = -1;
    
    public static String VALUE_DEFAULT_VALUE = "";
    
    /**
     * Returns the shared instance typed as IRsProcessor, for passing to IQuery.execute.
     */
    public static IRsProcessor inst() {
        return _inst;
    }
    
    /**
     * Converts every row through processRecord and keeps only non-null results. The declared type
     * is Object, but the runtime value is a GenDisDsaDstAttributes[], which the static query
     * methods cast.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        // The perf-log iteration opened here is closed only after the whole result set has been
        // read.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if(o != null) {
                results.add(o);
            }
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    
    /**
     * Reads columns by position 1 to 4, so any query using this mapper must select company,
     * distribution, node and value in that order.
     */
    public static GenDisDsaDstAttributes processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int intVal;
        String strVal;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A NULL
        // node id becomes NODE_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0.
        GenDisDsaDstAttributes rowValue = new GenDisDsaDstAttributes(
               (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
               (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? DISTRIBUTION_ID_DEFAULT_VALUE : intVal) : intVal,
               (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? NODE_ID_DEFAULT_VALUE : intVal) : intVal,
               ((strVal = rs.getString(4)) == null ? VALUE_DEFAULT_VALUE : strVal));
        return rowValue;
    }
    
    /**
     * Runs caller-supplied SQL text through the same row mapper, so its select list must follow
     * processRecord's column order.
     */
    public static GenDisDsaDstAttributes[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenDisDsaDstAttributes[]) ctx.getDBContext().newQuery(query).execute(GenDisDsaDstAttributesTable.inst());
    }
    
    /**
     * insert operation
     */
    public static int insert(
        AustinContext ctx,
        GenDisDsaDstAttributes argVal) throws AustinException {
        
        GenDisDsaDstAttributes value = argVal;
        String error = "Failed to insert 'GenDisDsaDstAttributes' object.";
        // The three ids go in the int array and the value as the only string; the statement behind
        // the QueryXML key decides where each one binds.
        int[] aiParams = new int[] {
            value.getCompanyId(),
            value.getDistributionId(),
            value.getNodeId()
        };
        String[] asParams = new String[] {
            value.getValue()
        };
        Object[] aoParams = null;
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_INSERT, aiParams, asParams, aoParams, error);
        // Zero affected rows counts as failure and raises the same message that was passed to
        // executeUpdate.
        if(resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }
    
    /**
     * delByCompany operation
     */
    public static int delByCompany(
        AustinContext ctx,
        int companyId) throws AustinException {
        
        // Returns the number of rows removed; unlike insert and update, zero is not an error here.
        int[] aiParams = new int[] {
            companyId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCompany' on 'GenDisDsaDstAttributes'.";
        int resUpd;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_DELBYCOMPANY, aiParams, asParams, aoParams, error);
        return resUpd;
    }
    
    /**
     * delByDstId operation
     */
    public static int delByDstId(
        AustinContext ctx,
        int companyId,
        int distributionId) throws AustinException {
        
        // Removes every node row of one distribution within a company; zero matches simply returns
        // 0.
        int[] aiParams = new int[] {
            companyId,
            distributionId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByDstId' on 'GenDisDsaDstAttributes'.";
        int resUpd;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_DELBYDSTID, aiParams, asParams, aoParams, error);
        return resUpd;
    }
    
    /**
     * delById operation
     */
    public static int delById(
        AustinContext ctx,
        int companyId,
        int distributionId,
        int nodeId) throws AustinException {
        
        // Passes the full company, distribution and node triple, which is the same triple that
        // getById uses.
        int[] aiParams = new int[] {
            companyId,
            distributionId,
            nodeId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delById' on 'GenDisDsaDstAttributes'.";
        int resUpd;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_DELBYID, aiParams, asParams, aoParams, error);
        return resUpd;
    }
        
    /**
     * getByDistributionId operation
     */
    public static GenDisDsaDstAttributes[] getByDistributionId(
        AustinContext ctx,
        int companyId,
        int distributionId) throws AustinException {
        
        int[] aiParams = new int[] {
            companyId,
            distributionId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByDistributionId' on 'GenDisDsaDstAttributes'.";
        // Unlike executeUpdate, the error text is set on the query object after it is built.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_GETBYDISTRIBUTIONID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        // No matching rows gives an empty array rather than null, through the toArray behaviour in
        // process.
        GenDisDsaDstAttributes[] res = (GenDisDsaDstAttributes[]) q.execute(GenDisDsaDstAttributesTable.inst());
        return res;
    }
        
    /**
     * getById operation
     */
    public static GenDisDsaDstAttributes getById(
        AustinContext ctx,
        int companyId,
        int distributionId,
        int nodeId) throws AustinException {
        
        int[] aiParams = new int[] {
            companyId,
            distributionId,
            nodeId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getById' on 'GenDisDsaDstAttributes'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_GETBYID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenDisDsaDstAttributes[] res = (GenDisDsaDstAttributes[]) q.execute(GenDisDsaDstAttributesTable.inst());
        // The only index, IDIS_DSA_0, is non-unique, so duplicate triples can exist; more than one
        // match is raised as an exception instead of picking one.
        if(res.length > 1) {
            throw new AustinException("Too many values returned by GenDisDsaDstAttributes.getById(...).");
        }
        if(res.length == 1) {
            return res[0];
        }
        // No matching row returns null, not an exception.
        return null;
    }
    
    /**
     * update operation
     */
    public static int update(
        AustinContext ctx,
        GenDisDsaDstAttributes value) throws AustinException {

        // The parameters are built as in insert; zero affected rows throws, so updating a row that
        // does not exist is reported as an error.
        int[] aiParams = new int[] {
            value.getCompanyId(),
            value.getDistributionId(),
            value.getNodeId()
        };
        String[] asParams = new String[] {
            value.getValue()
        };
        Object[] aoParams = null;
        String error = "Failed to execute 'update' on 'GenDisDsaDstAttributes'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DIS_DSA_DST_ATTRIBUTES_UPDATE, aiParams, asParams, aoParams, error);
        if(resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }
}
