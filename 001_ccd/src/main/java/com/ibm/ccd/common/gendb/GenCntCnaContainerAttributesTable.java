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
 * Table: {@code tcnt_cna_container_attributes}, index {@code icnt_cna_0}
 *  -  Creation SQL:
 * 
 * <xmp>
 * create index icnt_cna_0 on tcnt_cna_container_attributes (cna_container_id, cna_next_version_id, cna_version_id, cna_company_id )
 * {0};
 * </xmp>
 * 
 * <xmp>
 * create index icnt_cna_1 on tcnt_cna_container_attributes (cna_name, cna_value, cna_container_id, cna_next_version_id, cna_version_id, cna_company_id )
 * {0};
 * </xmp>
 */
public class GenCntCnaContainerAttributesTable implements IRsProcessor, IGenDBTable {
    /** Logger for messages. */
    private static Logger logger = Logger.getLogger(GenCntCnaContainerAttributesTable.class.getName());
    /** Available indexes of the table. */
    public static HashMap indexes = new HashMap();
    /** List of available indexes of the table. */
    public static ArrayList indexList = new ArrayList();
    /** Table columns. */
    public static ArrayList tableColumns = new ArrayList();
    /** Drop, create and synonym statements of the table. */
    public static HashMap tableInfo = new HashMap();
    /** Indexes structure. */
    public static HashMap indexInfo = new HashMap();
    /**
     * Columns are listed in the same order as the create statement and processRecord. Index column
     * names are kept in upper case, unlike the lower-case column NAME entries.
     */
    static
    {
        //Initialize Table Columns structure
        HashMap info;
        //Column Company Id
        info = new HashMap();
        info.put("NAME", "cna_company_id");
        info.put("TYPE", "number");
        // LENGTH holds precision and scale as a single string, "9, 0", the same as in number(9,
        // 0).
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        //Column Container Id
        info = new HashMap();
        info.put("NAME", "cna_container_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        //Column Name
        info = new HashMap();
        info.put("NAME", "cna_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        //Column Value
        info = new HashMap();
        info.put("NAME", "cna_value");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "800");
        tableColumns.add(info);
        //Column Version Id
        info = new HashMap();
        info.put("NAME", "cna_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        //Column Next Version Id
        info = new HashMap();
        info.put("NAME", "cna_next_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        // Drop / Create statements
        tableInfo.put("DROP_STMT", 
                "\n drop table tcnt_cna_container_attributes cascade constraints;");
        // The {0} placeholder is filled in by the caller, for example with storage clauses, before
        // the statement runs. The same holds for the index create statements.
        tableInfo.put("CREATE_STMT",
                "\n create table tcnt_cna_container_attributes\n ( \n     cna_company_id                number(9, 0),\n     cna_container_id              number(9, 0),\n     cna_name                      varchar2(100),\n     cna_value                     varchar2(800),\n     cna_version_id                number(9, 0),\n     cna_next_version_id           number(9, 0)\n ) {0};\n \n ");
        // The synonym script drops cna before creating it, so on a fresh schema the drop may fail
        // before the create runs.
        tableInfo.put("SYNONYM_STMT","\n drop synonym cna;\n create synonym cna for tcnt_cna_container_attributes;\n \n ");
        {
            //Initialize Indexes structure
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();
            //Index structure
            indexColumns.add("CNA_CONTAINER_ID");
            indexColumns.add("CNA_NEXT_VERSION_ID");
            indexColumns.add("CNA_VERSION_ID");
            indexColumns.add("CNA_COMPANY_ID");
            // Column order here matches the create statement below. indexes and indexList must
            // stay keyed by the same name as indexInfo.
            indexes.put("ICNT_CNA_0", indexColumns);
            indexList.add("ICNT_CNA_0");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index icnt_cna_0;");
            indexStructure.put("CREATE_STMT","create index icnt_cna_0 on tcnt_cna_container_attributes (\n         cna_container_id,\n         cna_next_version_id,\n         cna_version_id,\n         cna_company_id\n )\n {0};");
            indexInfo.put("ICNT_CNA_0", indexStructure);
        }
        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();
            //Index structure
            indexColumns.add("CNA_NAME");
            indexColumns.add("CNA_VALUE");
            indexColumns.add("CNA_CONTAINER_ID");
            indexColumns.add("CNA_NEXT_VERSION_ID");
            indexColumns.add("CNA_VERSION_ID");
            indexColumns.add("CNA_COMPANY_ID");
            indexes.put("ICNT_CNA_1", indexColumns);
            indexList.add("ICNT_CNA_1");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index icnt_cna_1;");
            indexStructure.put("CREATE_STMT","create index icnt_cna_1 on tcnt_cna_container_attributes (\n         cna_name,\n         cna_value,\n         cna_container_id,\n         cna_next_version_id,\n         cna_version_id,\n         cna_company_id\n )\n {0};");
            indexInfo.put("ICNT_CNA_1", indexStructure);
        }
        
    }
    
    /**
     * Return the table name.
     * @return the table name.
     * 
     */
    public String getTableName()
    {
        return "tcnt_cna_container_attributes";
    }
    
    /**
     * Return list of table HashMap of columns structure
     * columns.
     * @return list of table HashMap for
     * columns structure.
     * 
     */
    public ArrayList getColumns()
    {
        return tableColumns;
    }
    
    /**
     * Return map of indexes to their
     * columns.
     * @return map of indexes to their
     * columns.
     * 
     */
    public HashMap getIndexes()
    {
        return indexes;
    }
    
    /**
     * Return list of index names.
     * @return list of index names.
     * 
     */
    public ArrayList getIndexList()
    {
        return indexList;
    }
    
    /**
     * Return index type for
     * columns.
     * @return index type for
     * columns.
     * 
     */
    public String getIndexType(String indexName)
    {
        String value = null;
        // Lookup is by the upper-case keys ICNT_CNA_0 and ICNT_CNA_1. Any other name, including
        // lower case, returns null.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
            value = (String)indexStructure.get("TYPE");
        }
        return value;
    }
    
    /**
     * Return true if index unique for
     * columns.
     * @return true if index unique for
     * columns.
     * 
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // Both indexes here are registered as NON_UNIQUE_INDEX, so this is false for every index
        // of this table.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    
    /**
     * Return index columns for
     * columns.
     * @return index columns for
     * columns.
     * 
     */
    public ArrayList getIndexColumns(String indexName)
    {
        // Returns the shared static list itself, so a caller that modifies it changes the index
        // definition for every instance.
        return (ArrayList)getIndexes().get(indexName);
    }
    
    /**
     * Return SQL statement that drop table for
     * columns.
     * @return SQL statement that drop table for
     * columns.
     * 
     */
    public String getDropSql()
    {
        String value = null;
        // tableInfo is a static field that is set at class load and never reassigned, so this null
        // check is always true.
        if(null != tableInfo)
        {
            value = (String)tableInfo.get("DROP_STMT");
        }
        return value;
    }
    
    /**
     * Return SQL statement that create table for
     * columns.
     * @return SQL statement that create table for
     * columns.
     * 
     */
    public String getCreateSql()
    {
        String value = null;
        if(null != tableInfo)
        {
            value = (String)tableInfo.get("CREATE_STMT");
        }
        return value;
    }
    
    /**
     * Return SQL statement that create synonym for table for
     * columns.
     * @return SQL statement that create synonym for table for
     * columns.
     * 
     */
    public String getSynonymSql()
    {
        String value = null;
        if(null != tableInfo)
        {
            value = (String)tableInfo.get("SYNONYM_STMT");
        }
        return value;
    }
    
    /**
     * Return SQL statement that drop index for
     * columns.
     * @return SQL statement that drop index for
     * columns.
     * 
     */
    public String getIndexDropSql(String indexName)
    {
        String value = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
            value = (String)indexStructure.get("DROP_STMT");
        }
        return value;
    }
    
    /**
     * Return SQL statement that create index for
     * columns.
     * @return SQL statement that create index for
     * columns.
     * 
     */
    public String getIndexCreateSql(String indexName)
    {
        String value = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
            value = (String)indexStructure.get("CREATE_STMT");
        }
        return value;
    }
    // ----------------------------------
    // Implemented methods from IRsProcessor
    // ----------------------------------
    /**
     * Get singleton instance of {@code IRsProcessor} for 'GenCntCnaContainerAttributes' object.
     * @return singleton instance of {@code IRsProcessor}.
     * 
     */
    public static IRsProcessor inst()
    {
        // _inst is declared further down but is static, so it is initialised during class loading
        // before any call can reach here.
        return _inst;
    }

    /**
     * Process result set.
     * @param ctx application context for {@code ResultSet}.
     * @param rs result set for processing.
     * @return object returned by {@code ResultSet}.
     * @throws AustinException
     * @throws SQLException
     * 
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        // beginIteration is paired with endIteration after the loop. An SQLException thrown while
        // reading skips the end call.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        // The counter i is incremented but never read. Rows for which processRecord returns null
        // are skipped, so the result can be shorter than the number of rows read.
        while(rs.next())
        {
            i++;
            Object o = processRecord(ctx, rs);
            if(null != o)
            {
                results.add(o);
            }
        }
        // toArray with an empty typed array makes the result a GenCntCnaContainerAttributes[],
        // which the query runners cast to directly. An empty result set yields a zero-length
        // array, not null.
        Object res =  results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Process single record from the result set.
     * @param ctx application context for {@code ResultSet}.
     * @param rs result set for processing.
     * @return {@code GenCntCnaContainerAttributes} object instance.
     * @throws AustinException
     * @throws SQLException
     * 
     */
    public static GenCntCnaContainerAttributes processRecord(AustinContext ctx, ResultSet rs) throws AustinException,SQLException
    {
        int k = 0;
        int intVal;
        String strVal;
        // Columns are read by position: k starts at 0 and each ++k moves to the next column, so
        // the select list must return company id, container id, name, value, version id, next
        // version id in exactly that order. Reordering either side silently swaps fields.
        GenCntCnaContainerAttributes rowValue = new GenCntCnaContainerAttributes(
              (intVal = rs.getInt(++k)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal)  : intVal,
              (intVal = rs.getInt(++k)) == 0 ? (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : intVal)  : intVal,
              (strVal = rs.getString(++k)) == null ? NAME_DEFAULT_VALUE : strVal,
              (strVal = rs.getString(++k)) == null ? VALUE_DEFAULT_VALUE : strVal,
              (intVal = rs.getInt(++k)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal)  : intVal,
              (intVal = rs.getInt(++k)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal)  : intVal        
         );
        return rowValue;
    }
    /** Object doesn't have own sequence generated keys. **/
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    /** Object doesn't have own sequence generated keys. **/
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    /** Object doesn't have own sequence generated keys. **/
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    /** Object doesn't have own sequence generated keys. **/
    static final int SEQUENCE_INCREMENT = 1;
    /** Array type for GenCntCnaContainerAttributes; */
    private Object[] _arrayTypeObj = GenCntCnaContainerAttributes.EMPTY_ARRAY;
    /** Singleton instance. */
    private static GenCntCnaContainerAttributesTable _inst = new GenCntCnaContainerAttributesTable();

    /** Default DB value for {@code COMPANY_ID} column, mapped to object attribute {@code CompanyId} for 'GenCntCnaContainerAttributes' object .*/
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    /** Default DB value for {@code CONTAINER_ID} column, mapped to object attribute {@code ContainerId} for 'GenCntCnaContainerAttributes' object .*/
    public static int CONTAINER_ID_DEFAULT_VALUE = -1;
    /** Default DB value for {@code NAME} column, mapped to object attribute {@code Name} for 'GenCntCnaContainerAttributes' object .*/
    public static String NAME_DEFAULT_VALUE = "";
    /** Default DB value for {@code VALUE} column, mapped to object attribute {@code Value} for 'GenCntCnaContainerAttributes' object .*/
    public static String VALUE_DEFAULT_VALUE = "";
    /** Default DB value for {@code VERSION_ID} column, mapped to object attribute {@code VersionId} for 'GenCntCnaContainerAttributes' object .*/
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    /** Default DB value for {@code NEXT_VERSION_ID} column, mapped to object attribute {@code NextVersionId} for 'GenCntCnaContainerAttributes' object .*/
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
    
    /** Default constructor. */
    public GenCntCnaContainerAttributesTable()
    {
        super();
    }

    // --------------------------------------
    // Static Query Runner Methods Definition
    // --------------------------------------
    /**
     * Execute dynamic query and return {@code GenCntCnaContainerAttributes} result.
     * @param ctx context of the application.
     * @param query the query to be executed.
     * @return {@code GenCntCnaContainerAttributes[]} object instance containing query result.
     * @throws AustinException
     * 
     */
    public static GenCntCnaContainerAttributes[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // The query text is passed straight through, and this singleton's process method maps
        // every row. The select list must therefore follow the six-column order used by
        // processRecord.
        return (GenCntCnaContainerAttributes[])ctx.getDBContext().newQuery(query).execute(GenCntCnaContainerAttributesTable.inst());
    }

    
    /**
     * &lt;sql&gt;{@code 
     * QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_INSERT
     * }&lt;/sql&gt;
     * 
     * @param argVal argument 1 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_INSERT}
     * custom sql statement.
     * @return number of records inserted.
     * 
     * @throws AustinException if nothing was inserted.
     * 
     */
    public static int insert(AustinContext ctx, GenCntCnaContainerAttributes argVal) throws AustinException
    {
        GenCntCnaContainerAttributes value = argVal;
        String error = "Failed to insert 'GenCntCnaContainerAttributes' object.";
        // The ints and strings go in separate arrays, so the order within each array must match
        // the order in which the insert statement binds its integer and string parameters.
        int[] aiParams = {value.getCompanyId(), value.getContainerId(), value.getVersionId(), value.getNextVersionId()};
        String[] asParams = { value.getName(), value.getValue()};
        Object[] aoParams = null;
        
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_INSERT, aiParams, asParams, aoParams, error);
        // An insert that affects no row is treated as a failure, so callers can rely on a positive
        // return value.
        if(resUpd == 0)throw new AustinException(error);
        return resUpd;
    }
    
    /**
     * &lt;sql&gt;{@code 
     * QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYCONTAINERID
     * }&lt;/sql&gt;
     * 
     * @param companyId argument 1 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYCONTAINERID}
     * custom sql statement.
     * @param containerId argument 2 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYCONTAINERID}
     * custom sql statement.
     * @return number records deleted when custom statement execute.
     * 
     * @throws AustinException
     * 
     */
	public static int delByContainerId(AustinContext ctx, int companyId, int containerId) throws AustinException 
	{
		int[] aiParams = {  companyId, containerId};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'delByContainerId' on 'GenCntCnaContainerAttributes'.";
		// A delete that matches no rows returns 0 without throwing, unlike insert.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYCONTAINERID, aiParams, asParams, aoParams,error);
		return resUpd;
	}	
	
    /**
     * &lt;sql&gt;{@code 
     * QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYCONTAINERVERSION
     * }&lt;/sql&gt;
     * 
     * @param companyId argument 1 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYCONTAINERVERSION}
     * custom sql statement.
     * @param containerId argument 2 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYCONTAINERVERSION}
     * custom sql statement.
     * @param versionId argument 3 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYCONTAINERVERSION}
     * custom sql statement.
     * @param nextVersionId argument 4 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYCONTAINERVERSION}
     * custom sql statement.
     * @return number records deleted when custom statement execute.
     * 
     * @throws AustinException
     * 
     */
	public static int delByContainerVersion(AustinContext ctx, int companyId, int containerId, int versionId, int nextVersionId) throws AustinException 
	{
		int[] aiParams = {  companyId, containerId, versionId, nextVersionId};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'delByContainerVersion' on 'GenCntCnaContainerAttributes'.";
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYCONTAINERVERSION, aiParams, asParams, aoParams,error);
		return resUpd;
	}
	
    /**
     * &lt;sql&gt;{@code 
     * QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYNAMEVALUE
     * }&lt;/sql&gt;
     * 
     * @param companyId argument 1 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYNAMEVALUE}
     * custom sql statement.
     * @param name argument 2 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYNAMEVALUE}
     * custom sql statement.
     * @param value argument 3 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYNAMEVALUE}
     * custom sql statement.
     * @return number records deleted when custom statement execute.
     * 
     * @throws AustinException
     * 
     */	
	public static int delByNameValue(AustinContext ctx, int companyId, String name, String value) throws AustinException 
	{
		int[] aiParams = {  companyId};
		String[] asParams = {  name, value};
		Object[] aoParams = null;
		String error = "Failed to execute 'delByNameValue' on 'GenCntCnaContainerAttributes'.";
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_DELBYNAMEVALUE, aiParams, asParams, aoParams,error);
		return resUpd;
	}
	
    /**
     * &lt;sql&gt;{@code 
     * QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYCONTAINERVERSION
     * }&lt;/sql&gt;
     * 
     * @param companyId argument 1 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYCONTAINERVERSION}
     * custom sql statement.
     * @param containerId argument 2 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYCONTAINERVERSION}
     * custom sql statement.
     * @param versionId argument 3 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYCONTAINERVERSION}
     * custom sql statement.
     * @param nextVersionId argument 4 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYCONTAINERVERSION}
     * custom sql statement.
     * @return {@code GenCntCnaContainerAttributes} objects array returned when custom statement execute.
     * 
     * @throws AustinException
     * 
     */	
	public static GenCntCnaContainerAttributes[] getByContainerVersion(AustinContext ctx, int companyId, int containerId, int versionId, int nextVersionId) throws AustinException 
	{
    	    int[] aiParams = {  companyId, containerId, versionId, nextVersionId};
    	    String[] asParams = null;
    	    Object[] aoParams = null;
    	    String error = "Failed to execute 'getByContainerVersion' on 'GenCntCnaContainerAttributes'.";
    	    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYCONTAINERVERSION, aiParams, asParams, aoParams);
    	    q.setErrMsg(error);
    	    GenCntCnaContainerAttributes[] res =  (GenCntCnaContainerAttributes[])q.execute(GenCntCnaContainerAttributesTable.inst());
    	    return res;
	}
	
    /**
     * &lt;sql&gt;{@code 
     * QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYNAMEVALUEVERSION
     * }&lt;/sql&gt;
     * 
     * @param companyId argument 1 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYNAMEVALUEVERSION}
     * custom sql statement.
     * @param name argument 2 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYNAMEVALUEVERSION}
     * custom sql statement.
     * @param value argument 3 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYNAMEVALUEVERSION}
     * custom sql statement.
     * @param versionId argument 4 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYNAMEVALUEVERSION}
     * custom sql statement.
     * @param nextVersionId argument 5 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYNAMEVALUEVERSION}
     * custom sql statement.
     * @return {@code GenCntCnaContainerAttributes} objects array returned when custom statement execute.
     * 
     * @throws AustinException
     * 
     */	
	public static GenCntCnaContainerAttributes[] getByNameValueVersion(AustinContext ctx, int companyId, String name, String value, int versionId, int nextVersionId) throws AustinException
	{
		// Version ids follow company id in the int array, while name and value travel separately
		// as strings. Keep this grouping in line with the statement's parameter binding.
		int[] aiParams = {  companyId, versionId, nextVersionId};
		String[] asParams = {  name, value};
		Object[] aoParams = null;
		String error = "Failed to execute 'getByNameValueVersion' on 'GenCntCnaContainerAttributes'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYNAMEVALUEVERSION, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		GenCntCnaContainerAttributes[] res =  (GenCntCnaContainerAttributes[])q.execute(GenCntCnaContainerAttributesTable.inst());
		return res;
	}
	
    /**
     * &lt;sql&gt;{@code 
     * QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYIDNAME
     * }&lt;/sql&gt;
     * 
     * @param companyId argument 1 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYIDNAME}
     * custom sql statement.
     * @param containerId argument 2 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYIDNAME}
     * custom sql statement.
     * @param name argument 3 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYIDNAME}
     * custom sql statement.
     * @param versionId argument 4 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYIDNAME}
     * custom sql statement.
     * @param nextVersionId argument 5 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYIDNAME}
     * custom sql statement.
     * @return {@code GenCntCnaContainerAttributes} objects array returned when custom statement execute.
     * 
     * @throws AustinException
     * 
     */   
    public static GenCntCnaContainerAttributes[] getByIdName(AustinContext ctx, int companyId, int containerId, String name, int versionId, int nextVersionId) throws AustinException
    {
        // For the GETBYIDNAME statement, the name is the only string parameter, and the four ids
        // keep their declared order.
        int[] aiParams = {  companyId, containerId, versionId, nextVersionId};
        String[] asParams = {  name};
        Object[] aoParams = null;
        String error = "Failed to execute 'getByIdName' on 'GenCntCnaContainerAttributes'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYIDNAME, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCntCnaContainerAttributes[] res =  (GenCntCnaContainerAttributes[])q.execute(GenCntCnaContainerAttributesTable.inst());
        return res;
    }   
    
	
    /**
     * &lt;sql&gt;{@code 
     * QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYALL
     * }&lt;/sql&gt;
     * 
     * @param companyId argument 1 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYALL}
     * custom sql statement.
     * @param containerId argument 2 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYALL}
     * custom sql statement.
     * @param name argument 3 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYALL}
     * custom sql statement.
     * @param value argument 4 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYALL}
     * custom sql statement.
     * @param versionId argument 5 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYALL}
     * custom sql statement.
     * @param nextVersionId argument 6 with value for {@code GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYALL}
     * custom sql statement.
     * @return the single matching {@code GenCntCnaContainerAttributes} object, or null if none matches.
     * 
     * @throws AustinException if more than one record matches.
     * 
     */	
	public static GenCntCnaContainerAttributes getByAll(AustinContext ctx, int companyId, int containerId, String name, String value, int versionId, int nextVersionId) throws AustinException{
		int[] aiParams = {  companyId, containerId, versionId, nextVersionId};
		String[] asParams = {  name, value};
		Object[] aoParams = null;
		String error = "Failed to execute 'getByAll' on 'GenCntCnaContainerAttributes'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNA_CONTAINER_ATTRIBUTES_GETBYALL, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		GenCntCnaContainerAttributes[] res =  (GenCntCnaContainerAttributes[])q.execute(GenCntCnaContainerAttributesTable.inst());
		// Duplicate rows with identical values in all six columns make this throw instead of
		// returning one of them. An empty result returns null rather than throwing.
		if(res.length > 1)
							throw new AustinException("Too many values returned by GenCntCnaContainerAttributes.getByAll(...).");
        		else if(res.length == 1)
        				return res[0];
        		else
        				return null;
	}
}
