/*
 * Holds the schema description of the tsec_cdu_default_view_user table and the row queries against
 * it, turning each result row into a GenSecCduDefaultViewUser. Static initializers fill shared
 * maps and lists with the column definitions, the unique key on company, user, object id and
 * object type, and the DDL text, which the instance getters hand back for schema tooling. Each
 * query method builds int and string parameter arrays and passes them, with a named QueryXML
 * statement, to the context's DB layer. Reads use the singleton from inst() as the result-set
 * processor: process walks the rows and processRecord maps five columns by position, replacing SQL
 * NULLs with the DEFAULT_VALUE fields.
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
 * Generated class providing direct bindings to do CRUD operations on the 
 * 'tsec_cdu_default_view_user' table.
 *<BR>
 *   table: TSEC_CDU_DEFAULT_VIEW_USER
 *<BR>
 */
public class GenSecCduDefaultViewUserTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenSecCduDefaultViewUserTable.class.getName());
    
    /**
     * The name of the database table 'tsec_cdu_default_view_user' this object operates with.
     */
    public String getTableName()
    {
        return "tsec_cdu_default_view_user";
    }

    /**
     * Maps an upper-case index name to the ordered list of its upper-case column names;
     * getIndexColumns reads from it.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Names of every index on the table, used by getIndexList; here only CDU_0_UK.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH keys, kept in table column order, which is
     * also the order processRecord reads the columns.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Table-level DDL text keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Per-index map of TYPE, DROP_STMT and CREATE_STMT, keyed by the same upper-case index name as
     * indexes.
     */
    public static HashMap indexInfo = new HashMap();

    // Intialize indexInfo structure
    static {
        HashMap indexStructure;
        indexStructure = new HashMap();
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", 
            "alter table tsec_cdu_default_view_user drop \n     constraint cdu_0_uk;");
        indexStructure.put("CREATE_STMT", 
            "alter table tsec_cdu_default_view_user add \n     constraint cdu_0_uk\n         unique (cdu_company_id, cdu_user_id, cdu_object_id, cdu_object_type);");
        // The key is upper-case while the SQL uses lower-case cdu_0_uk, and HashMap lookups are
        // case-sensitive, so callers must pass "CDU_0_UK" to find this entry.
        indexInfo.put("CDU_0_UK", indexStructure);
    }

    // Intialize tableColumns structure
    static {
        HashMap info;

        info = new HashMap();
        info.put("NAME", "cdu_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cdu_user_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cdu_object_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cdu_object_type");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "900");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cdu_view_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

    }

    // Intialize tableInfo structure
    static {
        tableInfo.put("DROP_STMT", 
            "\n drop table tsec_cdu_default_view_user cascade constraints;");
        // The text ends with a {0} placeholder after the closing parenthesis, so it is a template
        // that must be filled in before it can run as SQL.
        tableInfo.put("CREATE_STMT", 
            "\n create table tsec_cdu_default_view_user\n ( \n     cdu_company_id                number(9, 0) not null,\n     cdu_user_id                   number(9, 0) not null,\n     cdu_object_id                 number(9, 0) not null,\n     cdu_object_type               varchar2(900) not null,\n     cdu_view_id                   number(9, 0),\n     constraint cdu_0_uk\n         unique (cdu_company_id, cdu_user_id, cdu_object_id, cdu_object_type)\n ) {0};\n \n ");
        // Drops the synonym cdu before creating it again, so on a database where cdu does not yet
        // exist the first statement fails.
        tableInfo.put("SYNONYM_STMT", 
            "\n drop synonym cdu;\n create synonym cdu for tsec_cdu_default_view_user;\n \n ");
    }

    // Intialize indexes structure
    static {
        ArrayList indexColumns;
        indexColumns = new ArrayList();
        indexColumns.add("CDU_COMPANY_ID");
        indexColumns.add("CDU_USER_ID");
        indexColumns.add("CDU_OBJECT_ID");
        indexColumns.add("CDU_OBJECT_TYPE");
        // Column order matches the unique constraint's column list in the DDL above.
        indexes.put("CDU_0_UK", indexColumns);

    }

    // Intialize indexList structure

    static {
        indexList.add("CDU_0_UK");
    }

    public ArrayList getColumns()
    {
        // Returns the shared static list itself, so any change a caller makes to it is seen by
        // every instance and by later calls.
        return tableColumns;
    }

    public HashMap getIndexes()
    {
        return indexes;
    }

    /**
     * Returns list of the indexes on the table.
     */
    public ArrayList getIndexList()
    {
        return indexList;
    }

    /**
     *  Returns index type. 
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure;

        // An unknown or wrongly cased index name gives null here, and the method then returns
        // null.
        indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure)
            return (String) indexStructure.get("TYPE");
        else
        
            return null;
    }

    /**
     *  Returns true if the index is unique ('UNIQUE_KEY' or 'UNIQUE_INDEX'). 
     */
    public boolean isIndexUnique(String indexName)
    {
        String type;

        type = getIndexType(indexName);

        // The constant-first equals calls make a null type give false rather than throw, so an
        // unknown index counts as not unique.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     *  Returns index columns (by the index name) 
     */
    public ArrayList getIndexColumns(String indexName)
    {
        // Returns null when the name is not a key in indexes.
        return (ArrayList)getIndexes().get(indexName);
    }

    /**
     *  Returns table dropping SQL statement. 
     */
    public String getDropSql()
    {
        if (null != tableInfo)
            return (String) tableInfo.get("DROP_STMT");
        else
        
            return null;
    }

    /**
     *  Returns creating table SQL statement. 
     */
    public String getCreateSql()
    {
        if (null != tableInfo)
            return (String) tableInfo.get("CREATE_STMT");
        else
        
            return null;
    }

    /**
     *  Returns creating synonym SQL statement. 
     */
    public String getSynonymSql()
    {
        if (null != tableInfo)
            return (String) tableInfo.get("SYNONYM_STMT");
        else
        
            return null;
    }

    /**
     *  Returns index dropping statement. 
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure;

        indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure)
            return (String) indexStructure.get("DROP_STMT");
        else
        
            return null;
    }

    /**
     *  Returns getting creating index statement. 
     */
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure;

        indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure)
            return (String) indexStructure.get("CREATE_STMT");
        else
        
            return null;
    }

                    /**
                     * Values that processRecord puts in place of SQL NULL. They are public and not
                     * final, so reassigning one changes how every later read maps NULLs.
                     */
                    public static int COMPANY_ID_DEFAULT_VALUE = -1;
                public static int USER_ID_DEFAULT_VALUE = -1;
                public static int OBJECT_ID_DEFAULT_VALUE = -1;
                public static String OBJECT_TYPE_DEFAULT_VALUE = "";
                public static int VIEW_ID_DEFAULT_VALUE = -1;


    /**
     * Single shared processor. It holds no per-call state, so one instance is passed to every
     * query's execute call.
     */
    static private GenSecCduDefaultViewUserTable _inst = new GenSecCduDefaultViewUserTable();

    private static int m_currentValue = -1;
    static int m_lastAllocatedValue = -1;
    /**
     * Only the runtime type of this array matters: toArray in process uses it so the result is a
     * GenSecCduDefaultViewUser[] that the query methods can cast to.
     */
    private Object _arrayTypeObj[] = GenSecCduDefaultViewUser.EMPTY_ARRAY;  // Retrieved array only needs type information and are not added to the array

	static final int UNSET_OWN_CURRENT_VALUE = -1;

    static final int SEQUENCE_INCREMENT = 1;

        
    /**
     * Returned as IRsProcessor because callers only need it as the callback that IQuery.execute
     * drives.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

	//--------------------------------------------------
    // Process each returned record.
    //--------------------------------------------------
    public Object process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
    {
        Object res;
        ArrayList results = new ArrayList();
        int i = 0;

        // Brackets the row loop in the context's performance log; the matching endIteration runs
        // after the array is built.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        while( rs.next() )
        {
                i++;

            // Process the next record.
            Object o = processRecord( ctx, rs );

            if( o != null )
            {
                // processRecord always builds a row object here, so every result row ends up in
                // the list.
                results.add( o );
            }
        }

        // Return the array object with the type specified above.
        res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    /**
     * Processes records one at a time. The method receives information for each record.
     * This method is called from the process() method where the result set is iterated through.
     * SQL NULL columns are replaced by the column default values.
     */
    public static GenSecCduDefaultViewUser processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
    {
        int i = 0;

        int _tmpInt;
        String _tmpStr;

        // Columns are read by position 1 to 5 in the order company id, user id, object id, object
        // type, view id, so any query passed to this processor must select them in that order;
        // Java evaluates the arguments left to right, which keeps the ++i indexes in step. getInt
        // gives 0 for SQL NULL, so wasNull is only checked on a 0: a NULL cdu_view_id becomes
        // VIEW_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. A NULL object type becomes "".
        GenSecCduDefaultViewUser rowValue = 
            new GenSecCduDefaultViewUser(
                ((_tmpInt = rs.getInt(++i)) == 0 && rs.wasNull() ?
                                                                                                                    COMPANY_ID_DEFAULT_VALUE :
                (_tmpInt)),
                ((_tmpInt = rs.getInt(++i)) == 0 && rs.wasNull() ?
                                                                                                                    USER_ID_DEFAULT_VALUE :
                (_tmpInt)),
                ((_tmpInt = rs.getInt(++i)) == 0 && rs.wasNull() ?
                                                                                                                    OBJECT_ID_DEFAULT_VALUE :
                (_tmpInt)),
                ((_tmpStr = rs.getString(++i)) == null ? 
                                                                                                                                                            OBJECT_TYPE_DEFAULT_VALUE :
                                                                                                                            _tmpStr),
                ((_tmpInt = rs.getInt(++i)) == 0 && rs.wasNull() ?
                                                                                                                    VIEW_ID_DEFAULT_VALUE :
                (_tmpInt)))
        ;

        return rowValue;
    }

        /**
     *     This method executes dynamic query using passed SQL string.
     */
    public static GenSecCduDefaultViewUser[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        GenSecCduDefaultViewUser[] vals;

        // The query text is run as given, with no parameters, and must return the five columns in
        // the order processRecord reads them.
        vals = (GenSecCduDefaultViewUser[])ctx.getDBContext().newQuery(query).execute(inst());

        return vals;
    }

        

//--------------------------------------------
        //
        // insert
        //
    //--------------------------------------------
    public static int insert( AustinContext ctx, GenSecCduDefaultViewUser argVal ) throws AustinException
    {
        int resUpd;

        // Create a reference to the input argument and local values.
        GenSecCduDefaultViewUser value = argVal;
        int[] aiParams;
        String[] asParams;
        Object[] aoParams;
        String error;

        // Initialize the result variable.
        resUpd = (int)0;

        error = "Failed to insert 'GenSecCduDefaultViewUser' object.";
        
        // The int and string values are bound separately, so their order here must match the
        // placeholders of the named insert statement. A view id left at its default goes in as -1,
        // not as SQL NULL.
        aiParams = new int [] {value.getCompanyId(), value.getUserId(), value.getObjectId(), value.getViewId()};
        asParams = new String [] {value.getObjectType()};
        aoParams = null;

        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_INSERT,
            aiParams, asParams, aoParams,
            error);
        
        // A count of zero means no row was written, which is reported as an exception rather than
        // returned.
        if(resUpd == 0)
            throw new AustinException(error);

        return resUpd;
    }
    
    //--------------------------------------------
    // loadByXXXX queries
    //--------------------------------------------
    
    public static GenSecCduDefaultViewUser[] getByUser(AustinContext ctx, int companyId, int userId) throws AustinException
    {
        IQuery q;
        GenSecCduDefaultViewUser[] res;
        int[] aiParams;
        String[] asParams;
        Object[] aoParams;
        String error;

        error = "Failed to execute 'getByUser' on 'GenSecCduDefaultViewUser'.";
        
        // Returns every row for this company and user; when none match the result is the empty
        // array built in process.
        aiParams = new int [] {companyId, userId};
        asParams = null;
        aoParams = null;

        q = ctx.getDBContext().newQuery(
            QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_GETBYUSER,
            aiParams, asParams, aoParams);
        q.setErrMsg(error);
        res = (GenSecCduDefaultViewUser[])q.execute(inst());

        return res;
    }
    
    //--------------------------------------------
    // getByXXXX queries
    //--------------------------------------------
    
    public static GenSecCduDefaultViewUser getByObjectUser(AustinContext ctx, int companyId, int objectId, String objectType, int userId) throws AustinException
    {
        IQuery q;
        GenSecCduDefaultViewUser[] res;
        int[] aiParams;
        String[] asParams;
        Object[] aoParams;
        String error;

        error = "Failed to execute 'getByObjectUser' on 'GenSecCduDefaultViewUser'.";
        
        // The four values match the unique key columns, so at most one row is expected.
        aiParams = new int [] {companyId, objectId, userId};
        asParams = new String [] {objectType};
        aoParams = null;

        q = ctx.getDBContext().newQuery(
            QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_GETBYOBJECTUSER,
            aiParams, asParams, aoParams);
        q.setErrMsg(error);
        res = (GenSecCduDefaultViewUser[])q.execute(inst());
        // More than one row breaks the unique key this lookup relies on and is raised as an
        // exception.
        if(res.length > 1)
            throw new AustinException("Too many values returned by GenSecCduDefaultViewUser.getByObjectUser(...).");

        // No matching row gives null rather than an empty object.
        return res.length == 1 ? res[0] : null;
    }
    
    //--------------------------------------------
    //
    // delByObjectUser
    //
    //--------------------------------------------
    public static int delByObjectUser( AustinContext ctx, int companyId, int objectId, String objectType, int userId ) throws AustinException
    {
        int resUpd;

        int[] aiParams;
        String[] asParams;
        Object[] aoParams;
        String error;

        error = "Failed to execute 'delByObjectUser' on 'GenSecCduDefaultViewUser'.";
        
        // Removes the row for one user on one object; a count of zero is returned as is, not
        // treated as an error.
        aiParams = new int [] {companyId, objectId, userId};
        asParams = new String [] {objectType};
        aoParams = null;

        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_DELBYOBJECTUSER,
            aiParams, asParams, aoParams,
            error);
        
        return resUpd;
    }
    
    //--------------------------------------------
    //
    // delByObject
    //
    //--------------------------------------------
    public static int delByObject( AustinContext ctx, int companyId, int objectId, String objectType ) throws AustinException
    {
        int resUpd;

        int[] aiParams;
        String[] asParams;
        Object[] aoParams;
        String error;

        error = "Failed to execute 'delByObject' on 'GenSecCduDefaultViewUser'.";
        
        // Without a user id this removes the rows of all users for the object in that company.
        aiParams = new int [] {companyId, objectId};
        asParams = new String [] {objectType};
        aoParams = null;

        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_DELBYOBJECT,
            aiParams, asParams, aoParams,
            error);
        
        return resUpd;
    }
    
    //--------------------------------------------
    //
    // delByViewId
    //
    //--------------------------------------------
    public static int delByViewId( AustinContext ctx, int companyId, int viewId ) throws AustinException
    {
        int resUpd;

        int[] aiParams;
        String[] asParams;
        Object[] aoParams;
        String error;

        error = "Failed to execute 'delByViewId' on 'GenSecCduDefaultViewUser'.";
        
        // Removes every row in the company that points at the given view.
        aiParams = new int [] {companyId, viewId};
        asParams = null;
        aoParams = null;

        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_DELBYVIEWID,
            aiParams, asParams, aoParams,
            error);
        
        return resUpd;
    }
    
    //--------------------------------------------
    //
    // updForObjectUser
    //
    //--------------------------------------------
    public static int updForObjectUser( AustinContext ctx, GenSecCduDefaultViewUser value ) throws AustinException
    {
        int resUpd;

        int[] aiParams;
        String[] asParams;
        Object[] aoParams;
        String error;

        error = "Failed to execute 'updForObjectUser' on 'GenSecCduDefaultViewUser'.";
        
        // The view id comes first, ahead of the key values company, object id and user id, so it
        // must line up with the statement's first int placeholder.
        aiParams = new int [] {value.getViewId(), value.getCompanyId(), value.getObjectId(), value.getUserId()};
        asParams = new String [] {value.getObjectType()};
        aoParams = null;

        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_SEC_CDU_DEFAULT_VIEW_USER_UPDFOROBJECTUSER,
            aiParams, asParams, aoParams,
            error);
        
        // Unlike the delete methods, an update that matches no row throws, so callers must know
        // the row exists, for example by calling getByObjectUser first.
        if(resUpd == 0)
            throw new AustinException(error);

        return resUpd;
    }
    
}
