/*
 * Describes and accesses the tsec_cma_cap_role_object_map table, which links a role, an object id
 * and an object type to a unique capability id. Static blocks fill shared maps with column
 * definitions and DDL text for the table, its primary key, its unique key and a non-unique index,
 * and the IGenDBTable getters return these entries by name. Query methods build int and String
 * parameter arrays for named QueryXML queries and pass the shared singleton as the row processor,
 * which turns each result row into a GenSecCmaCapRoleObjectMap. insert takes the capability id
 * from a synchronized in-memory sequence that reserves ids from the database in batches.
 */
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

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * GenSecCmaCapRoleObjectMapTable is an accessor for the tsec_cma_cap_role_object_map table.
 */
public class GenSecCmaCapRoleObjectMapTable implements IRsProcessor, IGenDBTable
{

    private static Logger logger = Logger.getLogger( GenSecCmaCapRoleObjectMapTable.class.getName() );

    /**
     * Maps an index name to its ordered list of upper-case column names; the second static block
     * fills it and getIndexColumns reads it.
     */
    public static HashMap      indexes          = new HashMap();

    /**
     * Index names in registration order: ISEC_CMA_0, then CMA_0_PK, then CMA_1_UK.
     */
    public static ArrayList    indexList        = new ArrayList();

    /**
     * One map per column holding NAME, TYPE and LENGTH, in the same order as the create statement.
     */
    public static ArrayList    tableColumns     = new ArrayList();
    /**
     * Table-level DDL stored under DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap      tableInfo        = new HashMap();
    /**
     * Maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT entries. Keys are upper
     * case and HashMap lookups are case-sensitive, so a lower-case name finds nothing.
     */
    public static HashMap      indexInfo        = new HashMap();

    static final int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * Last id handed out by getSequence. It starts equal to m_lastAllocatedValue (both -1), so the
     * first call fetches a batch from the database.
     */
    private static int m_currentValue      = UNSET_OWN_CURRENT_VALUE;
    /**
     * Highest id reserved by the current batch. Once m_currentValue reaches it, the next
     * getSequence call fetches a new batch.
     */
    static int        m_lastAllocatedValue = -1;
    static final int   SEQUENCE_INCREMENT  = 1;

    /**
     * Java runs static blocks and field initializers in textual order. This block therefore adds
     * the two constraint entries to indexInfo, the column list and the table DDL before the index
     * block further down runs.
     */
    static
    {
        HashMap indexStructure = new HashMap();


        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT", "alter table tsec_cma_cap_role_object_map drop \n" +
                                        "     constraint cma_0_pk;");
        indexStructure.put("CREATE_STMT", "alter table tsec_cma_cap_role_object_map add \n" +
                                        "     constraint cma_0_pk\n" +
                                        "         primary key (cma_role_id, cma_object_id, cma_object_type);");
        indexInfo.put("CMA_0_PK", indexStructure);
        indexStructure = new HashMap();

        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "alter table tsec_cma_cap_role_object_map drop \n" +
                                        "     constraint cma_1_uk;");
        indexStructure.put("CREATE_STMT", "alter table tsec_cma_cap_role_object_map add \n" +
                                        "     constraint cma_1_uk\n" +
                                        "         unique (cma_cap_id);");
        indexInfo.put("CMA_1_UK", indexStructure);
        HashMap info = new HashMap();
        info.put("NAME", "cma_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cma_role_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cma_object_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cma_object_type");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cma_cap_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n drop table tsec_cma_cap_role_object_map cascade constraints;");
        // The create text ends with a {0} slot after the closing parenthesis, so the returned
        // string is a template with that slot still unfilled.
        tableInfo.put("CREATE_STMT", "\n create table tsec_cma_cap_role_object_map\n ( \n" +
                                        "     cma_company_id                number(9, 0),\n" +
                                        "     cma_role_id                   number(9, 0) not null,\n" +
                                        "     cma_object_id                 number(9, 0) not null,\n" +
                                        "     cma_object_type               varchar2(100) not null,\n" +
                                        "     cma_cap_id                    number(9, 0) not null,\n" +
                                        "     constraint cma_0_pk\n" +
                                        "         primary key (cma_role_id, cma_object_id, cma_object_type),\n" +
                                        "     constraint cma_1_uk\n" +
                                        "         unique (cma_cap_id)\n" +
                                        " ) {0};\n \n " );
        // Drops the short synonym and then recreates it for the table.
        tableInfo.put("SYNONYM_STMT", "\n" +
                                        " drop synonym cma;\n" +
                                        " create synonym cma for tsec_cma_cap_role_object_map;\n" +
                                        " \n " );
    }

    /**
     * Reserves a block of ids. The query returns the last value already allocated; this method
     * sets m_currentValue to the next id and m_lastAllocatedValue to the end of a block of
     * getSequenceBatchSize ids. For example, if the query returns 100 and the batch size is 20,
     * current becomes 101 and last becomes 101 + 19 = 120. Only getSequence calls it, and it does
     * so under the class lock that guards both fields.
     */
    private static int getNextBatchFromDB( AustinContext ctx )
    {
        final String error = "Failed to get sequence for 'GenCtgItmItem'";
        
        try
        {
            IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_GETSEQUENCE, null, null );
            q.setErrMsg( error );
            int[] res = (int[]) q.execute( Int1DProcessor.inst() );
            // Any result other than exactly one value counts as a failure. This exception, like
            // any other, is caught below and rewrapped with the generic message.
            if ( res.length != 1 )
            {
                throw new AustinException( error );
            }
            int previousLastAllocatedValue = res[0];
            
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
            m_lastAllocatedValue = m_currentValue + ((UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT);
            return m_currentValue;
        }
        catch( Exception ae )
        {
            throw new AustinException( "Error!!! Could not get the next sequence value. " + ae.getMessage(), ae );
        }
    }
    
    public String getTableName()
    {
        return "tsec_cma_cap_role_object_map";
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
     * Returns the TYPE entry (PRIMARY_KEY, UNIQUE_KEY or NON_UNIQUE_INDEX for the names registered
     * here), or null for an unknown name.
     */
    public String getIndexType(String indexName)
    {
        String type = null;
        
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        
        if ( null != indexStructure )
        {
            type = (String) indexStructure.get("TYPE");
        }
        
        return type;
    }


    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. CMA_1_UK gives true, while CMA_0_PK (typed
     * PRIMARY_KEY), ISEC_CMA_0 and any unknown name give false.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Returns the list held in the shared map, or null for a name that is not in indexes.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql()
    {
    	String sql = null;
    	
    	if ( null != tableInfo )
    	{
    		sql = (String) tableInfo.get("DROP_STMT");
    	}
    	
        return sql;
    }


    public String getCreateSql()
    {
    	String sql = null;
    	
    	if ( null != tableInfo )
    	{
    		sql = (String) tableInfo.get("CREATE_STMT");
    	}
    	
        return sql;
    }


    public String getSynonymSql()
    {
        String sql = null;
        
        if ( null != tableInfo )
        {
            sql = (String) tableInfo.get("SYNONYM_STMT");
        }
        
        return sql;
    }


    /**
     * Looks up the per-index drop text and returns null for names outside indexInfo, including any
     * lower-case spelling.
     */
    public String getIndexDropSql(String indexName)
    {
        String sql = null;
        
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        
        if ( null != indexStructure )
        {
            sql = (String) indexStructure.get("DROP_STMT");
        }
        
        return sql;
    }


    /**
     * The ISEC_CMA_0 create text also ends in a {0} slot; the two constraint statements do not.
     */
    public String getIndexCreateSql(String indexName)
    {
        String sql = null;
        
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        
        if ( null != indexStructure )
        {
            sql = (String) indexStructure.get("CREATE_STMT");
        }
        
        return sql;
    }


    /**
     * Registers the column lists and list order for all three indexes. It adds an indexInfo entry
     * only for ISEC_CMA_0, because the first block already added the two constraints.
     */
    static
    {
        ArrayList indexColumns = null;
        HashMap indexStructure = null;

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // This index leads with CMA_CAP_ID, followed by the three primary key columns.
        indexColumns.add("CMA_CAP_ID");
        indexColumns.add("CMA_ROLE_ID");

        indexColumns.add("CMA_OBJECT_ID");

        indexColumns.add("CMA_OBJECT_TYPE");
        indexes.put("ISEC_CMA_0", indexColumns);

        indexList.add("ISEC_CMA_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index isec_cma_0;");
        indexStructure.put("CREATE_STMT", "create index isec_cma_0 on tsec_cma_cap_role_object_map (\n" +
                                        "         cma_cap_id,\n" +
                                        "         cma_role_id,\n" +
                                        "         cma_object_id,\n" +
                                        "         cma_object_type\n" +
                                        " )\n {0};");
        indexInfo.put("ISEC_CMA_0", indexStructure);

        indexColumns = new ArrayList();
        indexColumns.add("CMA_ROLE_ID");

        indexColumns.add("CMA_OBJECT_ID");

        indexColumns.add("CMA_OBJECT_TYPE");
        indexes.put("CMA_0_PK", indexColumns);

        indexList.add("CMA_0_PK");

        indexColumns = new ArrayList();
        indexColumns.add("CMA_CAP_ID");
        indexes.put("CMA_1_UK", indexColumns);

        indexList.add("CMA_1_UK");

    }

    /**
     * processRecord substitutes these values when a column is SQL NULL. They are public and
     * non-final, so a change affects every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    public static int ROLE_ID_DEFAULT_VALUE = -1;

    public static int OBJECT_ID_DEFAULT_VALUE = -1;

    public static String OBJECT_TYPE_DEFAULT_VALUE = "";

    public static int CAP_ID_DEFAULT_VALUE = -1;



    /**
     * Typed empty array passed to toArray, so process returns a GenSecCmaCapRoleObjectMap[] that
     * callers can cast.
     */
    private Object[] _arrayTypeObj = GenSecCmaCapRoleObjectMap.EMPTY_ARRAY;
    /**
     * Single shared instance that every query method uses as the row processor; process keeps its
     * state in locals, so calls do not share results.
     */
    private static GenSecCmaCapRoleObjectMapTable _inst = new GenSecCmaCapRoleObjectMapTable();

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads each row through processRecord, with the loop bracketed by a perf-log iteration.
     */
    public Object process(AustinContext ctx, ResultSet rs )
        throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();

        int i = 0; 

        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        while( rs.next() )
        {
            i++;
            Object o = processRecord( ctx, rs );
            if (o != null)
                results.add( o );
        }
        // With no rows, toArray returns the zero-length typed array itself.
        Object res = results.toArray( _arrayTypeObj );
        
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads columns by position, 1 to 5, as company id, role id, object id, object type and
     * capability id, so any query using this processor must select them in that order. getInt
     * returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A stored 0 stays 0,
     * a NULL in column 1 becomes -1, and a NULL string becomes the empty string.
     */
    public static GenSecCmaCapRoleObjectMap processRecord( AustinContext ctx, ResultSet rs )
        throws AustinException, SQLException
    {
        int intVal; String strVal;

        // SQL NULL columns fall back to the column default values
        GenSecCmaCapRoleObjectMap rowValue = new GenSecCmaCapRoleObjectMap(
            ((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal)
            ,
            ((intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? ROLE_ID_DEFAULT_VALUE : intVal) : intVal)
            ,
            ((intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? OBJECT_ID_DEFAULT_VALUE : intVal) : intVal)
            ,
            (strVal = rs.getString(4)) == null ? OBJECT_TYPE_DEFAULT_VALUE : strVal
            ,
            ((intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? CAP_ID_DEFAULT_VALUE : intVal) : intVal));
        return rowValue;
    }

    /**
     * Runs caller-supplied SQL through the same processor; its select list must follow the column
     * order processRecord expects.
     */
    public static GenSecCmaCapRoleObjectMap[] execDynQuery(AustinContext ctx, String query )
        throws AustinException
    {
        return (GenSecCmaCapRoleObjectMap[]) ctx.getDBContext().newQuery( query ).execute( inst() );
    }


    /**
     * Inserts one row using a fresh capability id from getSequence in place of the cap id on
     * argVal. Int parameters go in company, role, object, id order, and the object type is the
     * only string. Zero affected rows throw. The sequence id is drawn before the update runs, so
     * it is used up even if the insert then fails.
     */
    public static int insert( AustinContext ctx, GenSecCmaCapRoleObjectMap argVal )
        throws AustinException
    {
        GenSecCmaCapRoleObjectMap value = argVal;
        final String error = "Failed to insert 'GenSecCmaCapRoleObjectMap' object.";
        int[]    aiParams = new int[]   {value.getCompanyId(),value.getRoleId(),value.getObjectId(),getSequence(ctx)};
        String[] asParams = new String[]{value.getObjectType()};
        Object[] aoParams = null;
                int resUpd = 0;        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_INSERT
            , aiParams, asParams, aoParams, error );
        if( resUpd == 0 )
        {
            throw new AustinException( error );
        }
        return resUpd;
    }

    /**
     * Same as insert, except that it keeps the capability id already set on argVal and uses the
     * INSERTALL query.
     */
    public static int insertAll( AustinContext ctx, GenSecCmaCapRoleObjectMap argVal )
        throws AustinException
    {
        final String error = "Failed to insert 'GenSecCmaCapRoleObjectMap' object using insertAll().";
        GenSecCmaCapRoleObjectMap value = argVal;
        int[]    aiParams = new int[]   {value.getCompanyId(),value.getRoleId(),value.getObjectId(),value.getCapId()};
        String[] asParams = new String[]{value.getObjectType()};
        Object[] aoParams = null;
                int resUpd = 0;        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_INSERTALL
            , aiParams, asParams, aoParams, error );
        if( resUpd == 0 )
        {
            throw new AustinException( error );
        }
        return resUpd;
    }

    /**
     * Hands out ids one step apart from the reserved block and fetches a new block once the last
     * reserved id has been used. Continuing the example of 101 to 120, calls return 102, 103 and
     * so on up to 120; if the database then reports 120, the next call reserves 121 to 140.
     * synchronized stops two threads from receiving the same id or refilling the batch at the same
     * time.
     */
    public static synchronized int getSequence( AustinContext ctx )
    {
        if ( m_currentValue == m_lastAllocatedValue )
        {
            return getNextBatchFromDB(ctx);
        }
    
        m_currentValue += SEQUENCE_INCREMENT;
        return m_currentValue;
    }

    /**
     * Looks up by the full primary key, so at most one row is expected. No row gives null, one row
     * gives that row, and more than one throws.
     */
    public static GenSecCmaCapRoleObjectMap getByObjectRole( AustinContext ctx, int objectId, java.lang.String objectType, int roleId )
        throws AustinException
    {
        int[]    aiParams = new int[]   {objectId,roleId};
        String[] asParams = new String[]{objectType};
        Object[] aoParams = null;
        final String error = "Failed to execute 'getByObjectRole' on 'GenSecCmaCapRoleObjectMap'.";
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_GETBYOBJECTROLE
            , aiParams, asParams, aoParams );
        q.setErrMsg( error );
        GenSecCmaCapRoleObjectMap[] res = (GenSecCmaCapRoleObjectMap[]) q.execute( inst() );
        if( res.length > 1 )
        {
            throw new AustinException("Too many values returned by GenSecCmaCapRoleObjectMap.getByObjectRole(...).");
        }
        else if( res.length == 1 )
        {
            return res[ 0 ];
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns every row for the company, or a zero-length array when none match.
     */
    public static GenSecCmaCapRoleObjectMap[] getByCompany( AustinContext ctx, int companyId )
        throws AustinException
    {
        int[]    aiParams = new int[]   {companyId};
        String[] asParams = null;
        Object[] aoParams = null;
        final String error = "Failed to execute 'getByCompany' on 'GenSecCmaCapRoleObjectMap'.";
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_GETBYCOMPANY
            , aiParams, asParams, aoParams );
        q.setErrMsg( error );
        GenSecCmaCapRoleObjectMap[] res = (GenSecCmaCapRoleObjectMap[]) q.execute( inst() );
        return res;
    }

    /**
     * Matches on object id and object type across all roles.
     */
    public static GenSecCmaCapRoleObjectMap[] getByObject( AustinContext ctx, int objectId, java.lang.String objectType )
        throws AustinException
    {
        int[]    aiParams = new int[]   {objectId};
        String[] asParams = new String[]{objectType};
        Object[] aoParams = null;
        final String error = "Failed to execute 'getByObject' on 'GenSecCmaCapRoleObjectMap'.";
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_GETBYOBJECT
            , aiParams, asParams, aoParams );
        q.setErrMsg( error );
        GenSecCmaCapRoleObjectMap[] res = (GenSecCmaCapRoleObjectMap[]) q.execute( inst() );
        return res;
    }

    public static GenSecCmaCapRoleObjectMap[] getByRole( AustinContext ctx, int roleId )
        throws AustinException
    {
        int[]    aiParams = new int[]   {roleId};
        String[] asParams = null;
        Object[] aoParams = null;
        final String error = "Failed to execute 'getByRole' on 'GenSecCmaCapRoleObjectMap'.";
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_GETBYROLE
            , aiParams, asParams, aoParams );
        q.setErrMsg( error );
        GenSecCmaCapRoleObjectMap[] res = (GenSecCmaCapRoleObjectMap[]) q.execute( inst() );
        return res;
    }

    /**
     * Returns the deleted row count and, unlike insert, does not throw when the count is 0.
     */
    public static int  delByObjectRole( AustinContext ctx, int objectId, java.lang.String objectType, int roleId )
        throws AustinException
    {
        int[]    aiParams = new int[]   {objectId,roleId};
        String[] asParams = new String[]{objectType};
        Object[] aoParams = null;
        final String error = "Failed to execute 'delByObjectRole' on 'GenSecCmaCapRoleObjectMap'.";
                int resUpd = 0;        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_DELBYOBJECTROLE
            , aiParams, asParams, aoParams, error );
        return resUpd;
    }

    /**
     * Deletes the rows for the object id and type across all roles, and returns the count.
     */
    public static int  delByObject( AustinContext ctx, int objectId, java.lang.String objectType )
        throws AustinException
    {
        int[]    aiParams = new int[]   {objectId};
        String[] asParams = new String[]{objectType};
        Object[] aoParams = null;
        final String error = "Failed to execute 'delByObject' on 'GenSecCmaCapRoleObjectMap'.";
                int resUpd = 0;        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_DELBYOBJECT
            , aiParams, asParams, aoParams, error );
        return resUpd;
    }

    /**
     * Deletes every row for the role and returns the count, which may be 0.
     */
    public static int  delByRole( AustinContext ctx, int roleId )
        throws AustinException
    {
        int[]    aiParams = new int[]   {roleId};
        String[] asParams = null;
        Object[] aoParams = null;
        final String error = "Failed to execute 'delByRole' on 'GenSecCmaCapRoleObjectMap'.";
                int resUpd = 0;        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_SEC_CMA_CAP_ROLE_OBJECT_MAP_DELBYROLE
            , aiParams, asParams, aoParams, error );
        return resUpd;
    }

}
