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
 * Provides general access to the Database TABLE/VIEW 'tcnt_ehi_entry_hierarchy' specific operations.
 *
 * <p>The implementation for the content_entry_hierarchy table
 */
public class GenCntEhiEntryHierarchyTable implements IRsProcessor, IGenDBTable
{
     private static Logger logger = Logger.getLogger(GenCntEhiEntryHierarchyTable.class.getName());

    

    // Database indexes attached to the table
    /** Keeps information about database indexes by index name, the indexes HashMap keys are Strings, each element in the HashMap is an ArrayList object */
    public static HashMap indexes;
    /** Keeps list with the names of all indexes attached to this table */
    public static ArrayList indexList;
    /** Keeps information related to the columns of the table */
    public static ArrayList tableColumns;
    /** Keeps general information related to the table */
    public static HashMap tableInfo;
    /** Keeps information related to each particular index attached to the table, the hash map keys are the index names */
    public static HashMap indexInfo;

    static
    {
        indexes = new HashMap();
        indexList = new ArrayList();

        tableColumns = new ArrayList();

        tableInfo = new HashMap();
        indexInfo = new HashMap();

        // ehi_0_uk
        ArrayList indexColumns = null;
        HashMap indexStructure = null;
        indexStructure = new HashMap();
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "alter table tcnt_ehi_entry_hierarchy drop \n     constraint ehi_0_uk;");
        indexStructure.put("CREATE_STMT", "alter table tcnt_ehi_entry_hierarchy add \n     constraint ehi_0_uk\n         unique (ehi_parent_id, ehi_child_id, ehi_next_version_id);");
        // The unique key is registered only in indexInfo, not in indexes or indexList, so code
        // walking getIndexList sees the two non-unique indexes but not this constraint.
        indexInfo.put("EHI_0_UK", indexStructure);


        // This section adds information related to each existing column in the table
        HashMap info = null;


        info = new HashMap();
        info.put("NAME", "ehi_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ehi_container_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ehi_container_type");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ehi_parent_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ehi_child_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ehi_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ehi_next_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);


        // This section adds the queries to create/drop the table
        tableInfo.put("DROP_STMT", "\n drop table tcnt_ehi_entry_hierarchy cascade constraints;");
        // The {0} placeholder after the column list is left for the caller to fill in before
        // execution; the column order here matches tableColumns and the 1-based column numbers
        // read in processRecord.
        tableInfo.put("CREATE_STMT", "\n create table tcnt_ehi_entry_hierarchy\n ( \n     ehi_company_id                number(9),\n     ehi_container_id              number(9, 0),\n     ehi_container_type            varchar2(100),\n     ehi_parent_id                 number(9, 0),\n     ehi_child_id                  number(9, 0),\n     ehi_version_id                number(9, 0),\n     ehi_next_version_id           number(9, 0)\n ) {0};\n \n ");
        // The synonym script drops ehi before recreating it, so on a database where the synonym
        // does not exist yet the first statement fails.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ehi;\n create synonym ehi for tcnt_ehi_entry_hierarchy;\n \n ");


        // This section adds information related to each existing index attached to the table
        indexColumns = null;
        indexStructure = null;
        // icnt_ehi_0
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("EHI_CHILD_ID");
        indexColumns.add("EHI_NEXT_VERSION_ID");
        indexColumns.add("EHI_VERSION_ID");
        indexColumns.add("EHI_COMPANY_ID");
        indexColumns.add("EHI_CONTAINER_ID");
        indexColumns.add("EHI_PARENT_ID");
        indexes.put("ICNT_EHI_0", indexColumns);
        indexList.add("ICNT_EHI_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index icnt_ehi_0;");
        indexStructure.put("CREATE_STMT", "create index icnt_ehi_0 on tcnt_ehi_entry_hierarchy (\n         ehi_child_id,\n         ehi_next_version_id,\n         ehi_version_id,\n         ehi_company_id,\n         ehi_container_id,\n         ehi_parent_id\n )\n {0};");
        indexInfo.put("ICNT_EHI_0", indexStructure);
        // icnt_ehi_1
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("EHI_PARENT_ID");
        indexColumns.add("EHI_NEXT_VERSION_ID");
        indexColumns.add("EHI_VERSION_ID");
        indexColumns.add("EHI_COMPANY_ID");
        indexColumns.add("EHI_CONTAINER_ID");
        indexColumns.add("EHI_CHILD_ID");
        indexes.put("ICNT_EHI_1", indexColumns);
        indexList.add("ICNT_EHI_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index icnt_ehi_1;");
        indexStructure.put("CREATE_STMT", "create index icnt_ehi_1 on tcnt_ehi_entry_hierarchy (\n         ehi_parent_id,\n         ehi_next_version_id,\n         ehi_version_id,\n         ehi_company_id,\n         ehi_container_id,\n         ehi_child_id\n )\n {0};");
        indexInfo.put("ICNT_EHI_1", indexStructure);

    }

    /**
     * Keeps DB sequence value for the data currently in process
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * Sequence bookkeeping starts at UNSET_OWN_CURRENT_VALUE (-1), meaning no value has been taken
     * yet.
     */
    static private int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    private Object[] _arrayTypeObj = GenCntEhiEntryHierarchy.EMPTY_ARRAY;
    /**
     * Shared instance used as the result-set processor for every query in this class; it holds no
     * per-query state, only the typed empty array for toArray.
     */
    private static GenCntEhiEntryHierarchyTable _inst = new GenCntEhiEntryHierarchyTable();

    /**
     * Default constructor.
     */
    public GenCntEhiEntryHierarchyTable()
    {
    }

    /**
     * Returns table name.
     *
     * @return table name of database object.
     */
    public String getTableName()
    {
        return "tcnt_ehi_entry_hierarchy";
    }

    /**
     * Returns information related to all the columns of the table.
     *
     * @return Information related to all the columns of the table.
     */
    public ArrayList getColumns()
    {
        return tableColumns;
    }

    /**
     * Returns information related to all the indexes associated to the table.
     *
     * @return Information related to all the indexes associated to the table.
     */
    public HashMap getIndexes()
    {
        return indexes;
    }

    /**
     * Returns the list of identifiers for all the indexes associated to the table.
     *
     * @return The list of identifiers for all the indexes associated to the table.
     */
    public ArrayList getIndexList()
    {
        return indexList;
    }

    /**
     * Returns the type of the index associated to the table based on the index name.
     *
     * @param indexName Index identifier whose type will be returned.
     * @return The type of the index associated to the table.
     */
    public String getIndexType(String indexName)
    {
        String type = null;
        HashMap indexStructure = null;

        // Lookups use the exact key stored in indexInfo, which is upper case (for example
        // "ICNT_EHI_0"); a lower-case name or an unknown name returns null.
        indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            type = (String) indexStructure.get("TYPE");
        }

        return type;
    }

    /**
     * Returns true if the index is a UNIQUE index attached to the table.
     *
     * @param indexName Index identifier to be verified by.
     * @return True if the index is a UNIQUE index attached to the table.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // Both UNIQUE_INDEX and UNIQUE_KEY count as unique, so the ehi_0_uk constraint registered
        // under EHI_0_UK reports true here even though it is not in indexList or indexes.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns the list of columns associated to an index attached to the table based on the index name.
     *
     * @param indexName Index identifier whose columns will be returned.
     * @return The list of columns associated to the index identifier.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        // Only ICNT_EHI_0 and ICNT_EHI_1 have column lists; EHI_0_UK has DDL and a type in
        // indexInfo but no entry here, so this returns null for it.
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * Returns the DDL to drop the table.
     *
     * @return The DDL to drop the table.
     */
    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the DDL to create the table.
     *
     * @return The DDL to create the table.
     */
    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }


    /**
     * Returns the DDL to create the synonym
     *
     * @return The DDL to create the synonym
     */
    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the DDL to drop an index associated to the table based on the index name.
     *
     * @param indexName Index identifier whose DDL will be returned.
     * @return The DDL to drop the index associated to the table.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = null;

        indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("DROP_STMT");
        }

        return null;
    }

    /**
     * Returns the DDL to create an index associated to the table based on the index name.
     *
     * @param indexName Index identifier whose DDL will be returned.
     * @return The DDL to create the index associated to the table.
     */
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = null;

        indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("CREATE_STMT");
        }

        return null;
    }

    /**
     * Returns singleton object of this BO specific TABLE/VIEW helper implementation.
     *
     * @return Singleton object of this BO specific TABLE/VIEW helper implementation.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Executes outer-level processing of the result set, while the inner loop is going to be delegated to 'processRecord'.
     *
     * The default implementation executes for each record processRecord(ctx, rs).
      * @param ctx - active context objects.
     * @param rs - result set to be processed.
     * @return An array of domain objects representing the result set.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        GenCntEhiEntryHierarchy o;
        ArrayList results = new ArrayList();
        int i = 0;

        // beginIteration and endIteration bracket the read loop; if rs.next or processRecord
        // throws, endIteration is not reached.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        // Rows for which processRecord returns null are skipped; the counter i counts every row
        // read, including skipped ones.
        while (rs.next())
        {
            i++;
            o = (GenCntEhiEntryHierarchy)processRecord(ctx, rs);
            if (o != null)
            {
                results.add(o);
            }
        }


        // Passing the typed empty array makes toArray return a GenCntEhiEntryHierarchy[], which
        // lets callers such as execDynQuery and getByParentId cast the result; with no rows the
        // result is that empty typed array.
        Object res = results.toArray((Object[])_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    /**
     * Process each row and creates one GenCntEhiEntryHierarchy object.
     *
     * @param ctx - active environment context.
     * @param rs java.sql.ResultSet - data to be processed.
     * @return new GenCntEhiEntryHierarchy.
     */
    public static GenCntEhiEntryHierarchy processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
              // intVal and strVal are reused for every column; each ternary reads its column and
              // checks wasNull before the next getInt, so moving a read between the getInt and its
              // wasNull check would test the wrong column.
              int intVal;  String strVal;
        // Each int column is read with getInt, which returns 0 for SQL NULL, so wasNull is checked
        // only when the value is 0 to tell a stored 0 from a NULL. A NULL is mapped to the
        // matching *_DEFAULT_VALUE (-1 for ids), while a real 0 is kept as 0. A NULL
        // container_type becomes the empty string, so the object never holds null for it.
        GenCntEhiEntryHierarchy rowValue = new GenCntEhiEntryHierarchy(
            (intVal = rs.getInt(1))==0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(2))==0 ? (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal,
            (strVal = rs.getString(3))==null ? CONTAINER_TYPE_DEFAULT_VALUE : strVal,
            (intVal = rs.getInt(4))==0 ? (rs.wasNull() ? PARENT_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(5))==0 ? (rs.wasNull() ? CHILD_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(6))==0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(7))==0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal
        );

        return rowValue;
    }

    /**
     * Execute dynamic query.
     * @param ctx - active environment context.
     * @param query - sql statement to execute.
     */
    public static GenCntEhiEntryHierarchy[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // The query text runs as given, with no bound parameters, and every selected row must
        // follow the seven-column layout processRecord expects.
        return (GenCntEhiEntryHierarchy[])  ctx.getDBContext().newQuery(query).execute(inst());
    }


    /**
     * Insert db record.
     *
     * @param ctx - active environment context.
     * @param value - value to be persisted.
     * @return - number of rows affected.
     */
    public static int insert(AustinContext ctx, GenCntEhiEntryHierarchy value) throws AustinException
    {
        int resUpd = 0;
        String error = "Failed to insert 'GenCntEhiEntryHierarchy' object.";

        // Parameter slots are by type: six ints in the order company, container, parent, child,
        // version, next version, and container_type as the only string. This order must match the
        // placeholders in the GEN_CNT_EHI_ENTRY_HIERARCHY_INSERT statement.
        int[] aiParams = new int[6];
        String[] asParams = new String[1];
        Object[] aoParams = null;

        aiParams[0] = value.getCompanyId();
        aiParams[1] = value.getContainerId();
        aiParams[2] = value.getParentId();
        aiParams[3] = value.getChildId();
        aiParams[4] = value.getVersionId();
        aiParams[5] = value.getNextVersionId();
        asParams[0] = value.getContainerType();

        resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_CNT_EHI_ENTRY_HIERARCHY_INSERT, aiParams, asParams, aoParams, error);

        // An insert that touches no rows is treated as a failure and raised with the same error
        // text passed to executeUpdate.
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }


    /**
     * Execute update xml - delete query.
     * @param ctx - active environment context.
     * @param companyId - companyId.
     * @param containerId - containerId.
     * @param parentId - parentId.
     * @param childId - childId.
     * @param versionId - versionId.
     * @param nextVersionId - nextVersionId.
     * @return - number of rows affected.
     */
    public static int delByParentChild(AustinContext ctx, int companyId, int containerId, int parentId, int childId, int versionId, int nextVersionId) throws AustinException
    {
        int resUpd = 0;
        String error = "Failed to execute 'delByParentChild' on 'GenCntEhiEntryHierarchy'.";

        int[] aiParams = new int[6];
        String[] asParams = null;
        Object[] aoParams = null;

        
        // The order of the six ints must match the placeholders of the DELBYPARENTCHILD statement.
        aiParams[0] = companyId;
        aiParams[1] = containerId;
        aiParams[2] = parentId;
        aiParams[3] = childId;
        aiParams[4] = versionId;
        aiParams[5] = nextVersionId;;
        

        // Unlike insert, the delete methods return 0 rows affected without raising, so deleting a
        // link that is not there is not an error.
        resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_CNT_EHI_ENTRY_HIERARCHY_DELBYPARENTCHILD, aiParams, asParams, aoParams, error);

        return resUpd;
    }


    /**
     * Execute update xml - delete query.
     * @param ctx - active environment context.
     * @param companyId - companyId.
     * @param containerId - containerId.
     * @param childId - childId.
     * @return - number of rows affected.
     */
    public static int delByChildIdAllVersions(AustinContext ctx, int companyId, int containerId, int childId) throws AustinException
    {
        int resUpd = 0;
        String error = "Failed to execute 'delByChildIdAllVersions' on 'GenCntEhiEntryHierarchy'.";

        int[] aiParams = new int[3];
        String[] asParams = null;
        Object[] aoParams = null;

        
        aiParams[0] = companyId;
        aiParams[1] = containerId;
        aiParams[2] = childId;;
        

        resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_CNT_EHI_ENTRY_HIERARCHY_DELBYCHILDIDALLVERSIONS, aiParams, asParams, aoParams, error);

        return resUpd;
    }


    /**
     * Execute update xml - delete query.
     * @param ctx - active environment context.
     * @param companyId - companyId.
     * @param containerId - containerId.
     * @return - number of rows affected.
     */
    public static int delByCatTreeId(AustinContext ctx, int companyId, int containerId) throws AustinException
    {
        int resUpd = 0;
        String error = "Failed to execute 'delByCatTreeId' on 'GenCntEhiEntryHierarchy'.";

        int[] aiParams = new int[2];
        String[] asParams = null;
        Object[] aoParams = null;

        
        aiParams[0] = companyId;
        aiParams[1] = containerId;;
        

        resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_CNT_EHI_ENTRY_HIERARCHY_DELBYCATTREEID, aiParams, asParams, aoParams, error);

        return resUpd;
    }


    /**
     * Execute xml prepared statement query.
     * @param ctx - active environment context.
     * @param companyId - companyId.
     * @param containerId - containerId.
     * @param parentId - parentId.
     * @param versionId - versionId.
     * @param nextVersionId - nextVersionId.
     * @return An array of GenCntEhiEntryHierarchy presenting the result set.
     */
    public static GenCntEhiEntryHierarchy[] getByParentId(AustinContext ctx, int companyId, int containerId, int parentId, int versionId, int nextVersionId) throws AustinException
    {
        String error = "Failed to execute 'getByParentId' on 'GenCntEhiEntryHierarchy'.";

        int[] aiParams = new int[5];
        String[] asParams = null;
        Object[] aoParams = null;

        // The five ints are bound in order company, container, parent, version, next version to
        // the GETBYPARENTID statement; the result is an empty array when no rows match.
        aiParams[0] = companyId;
        aiParams[1] = containerId;
        aiParams[2] = parentId;
        aiParams[3] = versionId;
        aiParams[4] = nextVersionId;;

        IQuery q = ctx.getDBContext().newQuery(com.ibm.ccd.common.db.QueryXML.GEN_CNT_EHI_ENTRY_HIERARCHY_GETBYPARENTID,
            aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenCntEhiEntryHierarchy[] res = (GenCntEhiEntryHierarchy[])  q.execute(inst());


        return res;
    }


    /**
     * Execute xml prepared statement query.
     * @param ctx - active environment context.
     * @param companyId - companyId.
     * @param containerId - containerId.
     * @param childId - childId.
     * @param versionId - versionId.
     * @param nextVersionId - nextVersionId.
     * @return An array of GenCntEhiEntryHierarchy presenting the result set.
     */
    public static GenCntEhiEntryHierarchy[] getByChildId(AustinContext ctx, int companyId, int containerId, int childId, int versionId, int nextVersionId) throws AustinException
    {
        String error = "Failed to execute 'getByChildId' on 'GenCntEhiEntryHierarchy'.";

        int[] aiParams = new int[5];
        String[] asParams = null;
        Object[] aoParams = null;

        // Same binding layout as getByParentId, with childId in the third slot.
        aiParams[0] = companyId;
        aiParams[1] = containerId;
        aiParams[2] = childId;
        aiParams[3] = versionId;
        aiParams[4] = nextVersionId;;

        IQuery q = ctx.getDBContext().newQuery(com.ibm.ccd.common.db.QueryXML.GEN_CNT_EHI_ENTRY_HIERARCHY_GETBYCHILDID,
            aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenCntEhiEntryHierarchy[] res = (GenCntEhiEntryHierarchy[])  q.execute(inst());


        return res;
    }


    /**
     * Execute xml prepared statement query.
     * @param ctx - active environment context.
     * @param companyId - companyId.
     * @param containerId - containerId.
     * @param versionId - versionId.
     * @param nextVersionId - nextVersionId.
     * @return An array of GenCntEhiEntryHierarchy presenting the result set.
     */
    public static GenCntEhiEntryHierarchy[] getByCtrId(AustinContext ctx, int companyId, int containerId, int versionId, int nextVersionId) throws AustinException
    {
        String error = "Failed to execute 'getByCtrId' on 'GenCntEhiEntryHierarchy'.";

        int[] aiParams = new int[4];
        String[] asParams = null;
        Object[] aoParams = null;

        // Four ints bound in order: company, container, version, next version.
        aiParams[0] = companyId;
        aiParams[1] = containerId;
        aiParams[2] = versionId;
        aiParams[3] = nextVersionId;;

        IQuery q = ctx.getDBContext().newQuery(com.ibm.ccd.common.db.QueryXML.GEN_CNT_EHI_ENTRY_HIERARCHY_GETBYCTRID,
            aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenCntEhiEntryHierarchy[] res = (GenCntEhiEntryHierarchy[])  q.execute(inst());


        return res;
    }



  /** Default value of the company_id field */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  /** Default value of the container_id field */
  public static int CONTAINER_ID_DEFAULT_VALUE = -1;
  /** Default value of the container_type field */
  public static String CONTAINER_TYPE_DEFAULT_VALUE = "";
  /** Default value of the parent_id field */
  public static int PARENT_ID_DEFAULT_VALUE = -1;
  /** Default value of the child_id field */
  public static int CHILD_ID_DEFAULT_VALUE = -1;
  /** Default value of the version_id field */
  public static int VERSION_ID_DEFAULT_VALUE = -1;
  /** Default value of the next_version_id field */
  public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
}
