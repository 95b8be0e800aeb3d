/*
 * Describes the torg_iom_item_organization_map table and reads and writes its rows, each linking a
 * company, item, catalog, organization and organization tree id. A static block fills shared maps
 * and lists with column specs, table DDL and two index definitions, which the IGenDBTable getters
 * hand out. Static query methods pass int parameter arrays and a named QueryXML statement to the
 * context's DB layer. Selects give the shared singleton to the query, whose process walks the
 * ResultSet and calls processRecord per row to build GenOrgIomItemOrganizationMap values wrapped
 * in DbEntryToEntryMap.
 */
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

/**
 * Implements both the row-to-object callback used by queries and the schema description of the
 * table; all schema state is static, so every instance reports the same structure.
 */
public class GenOrgIomItemOrganizationMapTable implements IRsProcessor, IGenDBTable 
{
    private static Logger logger = Logger.getLogger(GenOrgIomItemOrganizationMapTable.class.getName());

    /****************************************************************************************
    * Static Constants
    ****************************************************************************************/
    // Table information
    public static HashMap indexes = new HashMap();
    /**
     * Index names in declaration order; each name is also a key in indexes and indexInfo, so the
     * three must be kept in step.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH entries, listed in the same order in which
     * processRecord reads result columns 1 to 5.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts that getDropSql, getCreateSql and
     * getSynonymSql return.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Per-index maps keyed by the upper-case index name, each holding TYPE, DROP_STMT and
     * CREATE_STMT.
     */
    public static HashMap indexInfo = new HashMap();
    
    
    /****************************************************************************************
    * Sequence Constants
    ****************************************************************************************/
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;
    

    /****************************************************************************************
    * Member Variables
    ****************************************************************************************/
    private Object[] _arrayTypeObj = DbEntryToEntryMap.EMPTY_ARRAY;
    /**
     * Created during class initialization; inst returns this same object, and process keeps its
     * working data in locals, so one instance serves every query.
     */
    private static GenOrgIomItemOrganizationMapTable _inst = new GenOrgIomItemOrganizationMapTable();

    
    /****************************************************************************************
    * Default Column Values
    ****************************************************************************************/
    public static int COMPANY_ID_DEFAULT_VALUE                = -1;
    /**
     * These -1 values, like COMPANY_ID_DEFAULT_VALUE above, replace SQL NULL in processRecord so a
     * NULL id can be told apart from a stored 0; they are public and non-final, so changing one
     * alters how every later row is read.
     */
    public static int ITEM_ID_DEFAULT_VALUE                   = -1;
    public static int CATALOG_ID_DEFAULT_VALUE                = -1;
    public static int ORGANIZATION_ID_DEFAULT_VALUE           = -1;
    public static int ORGANIZATION_TREE_ID_DEFAULT_VALUE      = -1;
    

    /****************************************************************************************
    * Static Initializer defines the table structure
    ****************************************************************************************/
    static 
    {
        HashMap info;
        
        // A fresh map per column is needed; putting into one shared map would leave every
        // tableColumns entry pointing at a single object holding only the last column's values.
        info = new HashMap();
        info.put("NAME", "iom_company_id");
        info.put("TYPE", "number");
        // iom_company_id has LENGTH "9" while the other columns have "9, 0", mirroring number(9)
        // versus number(9, 0) in CREATE_STMT.
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "iom_item_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "iom_catalog_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "iom_organization_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "iom_organization_tree_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n drop table torg_iom_item_organization_map cascade constraints;");
        // The {0} slot after the closing parenthesis is not SQL and must be replaced before the
        // statement is run; each index CREATE_STMT ends with the same slot.
        tableInfo.put("CREATE_STMT", "\n create table torg_iom_item_organization_map\n ( \n     iom_company_id                number(9),\n     iom_item_id                   number(9, 0),\n     iom_catalog_id                number(9, 0),\n     iom_organization_id           number(9, 0),\n     iom_organization_tree_id      number(9, 0)\n ) {0};\n \n ");
        // This text holds two statements, dropping and then recreating the short name iom for the
        // table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym iom;\n create synonym iom for torg_iom_item_organization_map;\n \n ");

        
        ArrayList indexColumns;
        HashMap indexStructure;
        
        // Each index gets a fresh column list and structure map for the same reason as the
        // columns; its upper-case name is the key used in indexes, indexList and indexInfo alike.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // Column names here are upper case while CREATE_STMT spells them in lower case; the list
        // order matches the column order in that statement.
        indexColumns.add("IOM_ITEM_ID");
        indexColumns.add("IOM_COMPANY_ID");
        indexColumns.add("IOM_ORGANIZATION_ID");
        indexes.put("IORG_IOM_0", indexColumns);
        indexList.add("IORG_IOM_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index iorg_iom_0;");
        indexStructure.put("CREATE_STMT", "create index iorg_iom_0 on torg_iom_item_organization_map (\n         iom_item_id,\n         iom_company_id,\n         iom_organization_id\n )\n {0};");
        indexInfo.put("IORG_IOM_0", indexStructure);
        
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // This index reverses the lead column of IORG_IOM_0, starting with organization id instead
        // of item id.
        indexColumns.add("IOM_ORGANIZATION_ID");
        indexColumns.add("IOM_COMPANY_ID");
        indexColumns.add("IOM_ITEM_ID");
        indexes.put("IORG_IOM_1", indexColumns);
        indexList.add("IORG_IOM_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index iorg_iom_1;");
        indexStructure.put("CREATE_STMT", "create index iorg_iom_1 on torg_iom_item_organization_map (\n         iom_organization_id,\n         iom_company_id,\n         iom_item_id\n )\n {0};");
        indexInfo.put("IORG_IOM_1", indexStructure);
    }

    
    
    /****************************************************************************************
    * Methods for accessing the structure of the table
    ****************************************************************************************/
    public String getTableName() { return "torg_iom_item_organization_map"; }
    public ArrayList getColumns() { return tableColumns; }
    public HashMap getIndexes()  { return indexes; }
    public ArrayList getIndexList()  { return indexList; }
    
    public String getIndexType(String indexName) 
    { 
        // The lookup is a case-sensitive HashMap get: "IORG_IOM_0" finds its entry while
        // "iorg_iom_0" gives null.
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        
        if(null != indexStructure) return (String) indexStructure.get("TYPE");
        else return null; 
    }
    public boolean isIndexUnique(String indexName) 
    { 
        // An unknown name gives a null type, which matches neither string, so the result is false;
        // both declared indexes are NON_UNIQUE_INDEX and also give false.
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }
    /**
     * Returns the list stored in the static map itself, so changes a caller makes alter the shared
     * definition; an unknown name gives null.
     */
    public ArrayList getIndexColumns(String indexName) { return (ArrayList) getIndexes().get(indexName); }
    
    /**
     * Each of these returns the matching tableInfo entry, or null when tableInfo is null or lacks
     * the key.
     */
    public String getDropSql()  { if(null != tableInfo) return (String) tableInfo.get("DROP_STMT");   else return null; }
    public String getCreateSql(){ if(null != tableInfo) return (String) tableInfo.get("CREATE_STMT"); else return null; }
    public String getSynonymSql() { if(null != tableInfo) return (String) tableInfo.get("SYNONYM_STMT"); else return null; }

    public String getIndexDropSql(String indexName)  
    { 
        // Uses the same case-sensitive lookup as getIndexType; an unknown name gives null rather
        // than an exception.
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        
        if(null != indexStructure) return (String) indexStructure.get("DROP_STMT"); 
        else return null; 
    }

    public String getIndexCreateSql(String indexName) 
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);

        if(null != indexStructure) return (String) indexStructure.get("CREATE_STMT"); 
        else return null; 
    }

    
    /****************************************************************************************
    * Singleton accessor
    ****************************************************************************************/
    public static IRsProcessor inst() 
    {
        return _inst;
    }
    
    
    /****************************************************************************************
    * Methods for converting ResultSet to Objects
    ****************************************************************************************/
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException 
    {
        Object res;
        ArrayList results = new ArrayList();
        int i = 0;

        // The begin and end calls bracket the whole loop under one label, so the perf log times
        // reading all rows together rather than each row.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        
        // Each row goes through processRecord; a null result would be skipped, though
        // processRecord as written always returns an object.
        while (rs.next()) 
        {
            i += 1;
            Object o = processRecord(ctx, rs);
            if (o != null) results.add(o);
        }
        // toArray with a zero-length array yields a new array whose runtime type comes from
        // DbEntryToEntryMap.EMPTY_ARRAY; callers cast the result to DbEntryToEntryMap[], which
        // needs that type. With no rows the result is an empty array, not null.
        res = results.toArray(_arrayTypeObj);
        
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    
    /****************************************************************************************
    * Records Readers
    ****************************************************************************************/
    public static DbEntryToEntryMap processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException 
    {
        // nValue holds each column's int so one expression can both test and return it; Java
        // evaluates constructor arguments left to right, so each wasNull call follows the getInt
        // of its own column.
        int nValue;
        
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0: a NULL
        // catalog id becomes CATALOG_ID_DEFAULT_VALUE (-1), a stored 0 stays 0, and a value such
        // as 42 passes through unchecked. Columns 1 to 5 must arrive in the order company, item,
        // catalog, organization, organization tree.
        GenOrgIomItemOrganizationMap rowValue = 
                new GenOrgIomItemOrganizationMap( ( (nValue = rs.getInt(1) ) == 0) ? ( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : nValue ) : nValue,
                                                ( (nValue = rs.getInt(2) ) == 0) ? ( rs.wasNull() ? ITEM_ID_DEFAULT_VALUE : nValue ) : nValue,
                                                ( (nValue = rs.getInt(3) ) == 0) ? ( rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : nValue ) : nValue,
                                                ( (nValue = rs.getInt(4) ) == 0) ? ( rs.wasNull() ? ORGANIZATION_ID_DEFAULT_VALUE : nValue ) : nValue,
                                                ( (nValue = rs.getInt(5) ) == 0) ? ( rs.wasNull() ? ORGANIZATION_TREE_ID_DEFAULT_VALUE : nValue ) : nValue
                                                );
        return new DbEntryToEntryMap(rowValue);
    }

    
    /****************************************************************************************
    * Query Executor
    ****************************************************************************************/
    public static DbEntryToEntryMap[] execDynQuery(AustinContext ctx, String query) throws AustinException 
    { 
        // Runs caller-supplied SQL text through the shared processor, so its select list must
        // yield those five int columns in that order for processRecord to map them to the right
        // fields.
        return (DbEntryToEntryMap[]) ctx.getDBContext().newQuery(query).execute(GenOrgIomItemOrganizationMapTable.inst()); 
    }


    
    /****************************************************************************************
    * Method that performs the insert operation on the table
    ****************************************************************************************/
    public static int insert(AustinContext ctx, DbEntryToEntryMap argVal) throws AustinException 
    {
        int resUpd = 0;

        // argVal must wrap a GenOrgIomItemOrganizationMap; its five getters supply the parameters
        // in table column order.
        GenOrgIomItemOrganizationMap value = argVal.getGenOrgIomItemOrganizationMap();
        
        String error = "Failed to insert 'com.ibm.ccd.element.common.DbEntryToEntryMap' object.";
        int[] aiParams = {
                          value.getCompanyId(),
                          value.getItemId(),
                          value.getCatalogId(),
                          value.getOrganizationId(),
                          value.getOrganizationTreeId()
                         };
        String[] asParams = null;
        Object[] aoParams = null;
        // The string and object parameter arrays stay null because this statement takes only int
        // parameters.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_INSERT, aiParams, asParams, aoParams, error);
        // A zero update count counts as failure and is raised with the same message given to
        // executeUpdate; any nonzero count is returned.
        if (resUpd == 0) 
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    
    /****************************************************************************************
    * Delete Queries
    ****************************************************************************************/
    public static int delByOrganiztion(AustinContext ctx, int companyId, int organizationId) throws AustinException
    {
        int resUpd = 0;
        // Company id comes first, then organization id; this order has to match the parameters of
        // the named delete statement.
        int[] aiParams = {
                          companyId, 
                          organizationId
                         };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByOrganiztion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_DELBYORGANIZTION, aiParams, asParams, aoParams, error);
        // Unlike insert, a count of zero is returned as is, so deleting rows that do not exist is
        // not an error.
        return resUpd;
    }
    
    public static int delByItem(AustinContext ctx, int companyId, int itemId) throws AustinException
    {
        int resUpd = 0;
        // Same shape as delByOrganiztion, with the item id in place of the organization id.
        int[] aiParams = {
                          companyId, 
                          itemId
                         };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByItem' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_DELBYITEM, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    
    /****************************************************************************************
    * Select statements 
    ****************************************************************************************/
    public static DbEntryToEntryMap[] getByOrganization(AustinContext ctx, int companyId, int organizationId) throws AustinException
    {
        int[] aiParams = {
                          companyId,
                          organizationId
                         };
        String[] asParams = null;
        Object[] aoParams = null;

        DbEntryToEntryMap res[];
        String error = "Failed to execute 'getByOrganization' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";

        // The query is built from the named statement and its parameters, given the error message,
        // then run with the shared processor, which turns the rows into an array.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_GETBYORGANIZATION, aiParams, asParams, aoParams);
        q.setErrMsg(error);

        res = (DbEntryToEntryMap[]) q.execute(inst());
        return res;
    }
    
    public static DbEntryToEntryMap[] getByItem(AustinContext ctx, int companyId, int itemId) throws AustinException
    {
        int[] aiParams = {
                          companyId,
                          itemId
                         };
        String[] asParams = null;
        Object[] aoParams = null;

        DbEntryToEntryMap res[];
        String error = "Failed to execute 'getByItem' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";

        // Same steps as getByOrganization, with the item id as second parameter.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_GETBYITEM, aiParams, asParams, aoParams);
        q.setErrMsg(error);

        res = (DbEntryToEntryMap[]) q.execute(inst());
        return res;
    }
    
    public static DbEntryToEntryMap getByItemAndOrganization(AustinContext ctx, int companyId,
                                     int itemId,
                                     int organizationId) throws AustinException 
    {
        int[] aiParams = {
                          companyId, 
                          itemId,
                          organizationId
                         };
        String[] asParams = null;
        Object[] aoParams = null;

        DbEntryToEntryMap res[];
        String error = "Failed to execute 'getByItemAndOrganization' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";

        // Three parameters, in the order company, item, organization.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_ORG_IOM_ITEM_ORGANIZATION_MAP_GETBYITEMANDORGANIZATION, aiParams, asParams, aoParams);
        q.setErrMsg(error);

        res = (DbEntryToEntryMap[]) q.execute(inst());
        // The lookup expects at most one row: two or more raise AustinException, exactly one is
        // returned, and none yields null.
        if (res.length > 1) throw new AustinException("Too many values returned by com.ibm.ccd.element.common.DbEntryToEntryMap.getByItemAndOrganization(...).");
        if (res.length == 1) return res[0]; else return null;
    }
}
