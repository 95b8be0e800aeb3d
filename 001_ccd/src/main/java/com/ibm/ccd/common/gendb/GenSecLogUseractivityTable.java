/*
 * Maps rows of the tsec_log_useractivity table (user id, company id, page id and date) to and from
 * GenSecLogUseractivity objects, and describes that table's schema. The static block fills the
 * column list and the DDL strings read by the IGenDBTable getters. It registers no index metadata,
 * so the index maps and list stay empty. Static query methods pass parameter arrays to named
 * statements and use the shared instance from inst() to turn each result row into an object via
 * processRecord. SQL NULLs are replaced by the defaults set at the end of the static block.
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
import java.util.Date;
import java.util.HashMap;

public class GenSecLogUseractivityTable  implements IRsProcessor, IGenDBTable
{

    /**
     * The class object is loaded by name and cached in gendbTableClass. That field has no
     * initializer, so this assignment made during class setup persists.
     */
    private static Logger logger = Logger.getLogger((GenSecLogUseractivityTable.gendbTableClass == null ? (GenSecLogUseractivityTable.gendbTableClass = loadClass("com.ibm.ccd.common.gendb.GenSecLogUseractivityTable")) : GenSecLogUseractivityTable.gendbTableClass).getName());;

    // Define the table structure
    static public HashMap indexes = new HashMap();
    /**
     * These collections are static, filled by the static block and returned by the getters without
     * copying, so edits by any caller are shared.
     */
    static public ArrayList indexList = new ArrayList();
    static public ArrayList tableColumns = new ArrayList();
    static public HashMap tableInfo = new HashMap();
    static public HashMap indexInfo = new HashMap();

    static final int UNSET_OWN_CURRENT_VALUE = -1;

    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;
    /**
     * An empty GenSecLogUseractivity array given to toArray, so process returns a
     * GenSecLogUseractivity[] that the static query methods can cast.
     */
    private Object[] _arrayTypeObj = GenSecLogUseractivity.EMPTY_ARRAY;
    private static GenSecLogUseractivityTable _inst = new GenSecLogUseractivityTable();

    public String getTableName()
    {
        return "tsec_log_useractivity";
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


    public String getIndexType(String indexName)
    {
        // The static block adds nothing to indexInfo, so unless a caller adds entries, this lookup
        // returns null for any name.
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }


    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // With no index metadata, the type is null and the constant-first equals calls give false
        // rather than throwing.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }


    public ArrayList getIndexColumns(String indexName)
    {
        // The static block puts nothing into indexes, so unless entries are added elsewhere, this
        // returns null.
        return (ArrayList) getIndexes().get(indexName);
    }


    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }


    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }


    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }


    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }


    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }


    public static IRsProcessor inst()
    {
        return _inst;
    }



    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {

        Object res;
        ArrayList results = new ArrayList();

        int i = 0;

        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        // Each call to next moves to one row. Every row becomes one object, because the
        // processRecord shown never returns null.
        while (rs.next())
        {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null)
            {
                results.add(o);
            }
        }

        // An empty result gives a zero-length typed array, so callers get an array to loop over,
        // never null.
        res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }



    public static GenSecLogUseractivity processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {

        String strVal;
        int intVal;

        // The columns are read by position: user id, company id, page id, then date. A NULL int
        // column reads as 0, and wasNull then swaps in -1. For example, a NULL page id yields -1,
        // while a stored page id of 0 stays 0. A NULL date stays null; otherwise it is parsed from
        // its string form.
        GenSecLogUseractivity rowValue = new GenSecLogUseractivity(
            (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? PAGE_ID_DEFAULT_VALUE : intVal) : intVal,
            (strVal = rs.getString(4)) == null ? DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + ""));

        return rowValue;
    }



    /**
     * Executes a SQL query and converts it's result to GenSecLogUseractivity[] array.
     */
    public static GenSecLogUseractivity[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // The query text runs unchanged, and its select list must follow the column order
        // processRecord expects.
        return (GenSecLogUseractivity[]) ctx.getDBContext().newQuery(query).execute(inst());
    }


    public static int insert(AustinContext ctx, GenSecLogUseractivity row) throws AustinException
    {
        GenSecLogUseractivity value = row;
        String error = "Failed to insert 'GenSecLogUseractivity' object.";
        // The three ints go in the order user, company, page. The one string is the date formatted
        // for the database by the date context.
        int[] aiParams = new int[]
        { value.getUserId(), value.getCompanyId(), value.getPageId() };
        String[] asParams = new String[]
        { ctx.getDateContext().formatJava4DBDateTime(value.getDate()) };
        Object[] aoParams = null;


        // An insert that affects no row is treated as a failure
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_LOG_USERACTIVITY_INSERT, aiParams, asParams, aoParams, error);
        if (resUpd == 0)
        {
            // The exception carries the same message that was passed to executeUpdate; a nonzero
            // count is returned to the caller.
            throw new AustinException(error);
        }

        return resUpd;
    }








    /**
     * The lookup filters by user id alone; company id is not a parameter of this query.
     */
    public static GenSecLogUseractivity[] getByUser(AustinContext ctx, int userId) throws AustinException
    {
        int[] aiParams = new int[]
        { userId };
        String[] asParams = null;
        Object[] aoParams = null;
        final String error = "Failed to execute 'getByUser' on 'GenSecLogUseractivity'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_LOG_USERACTIVITY_GETBYUSER, aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenSecLogUseractivity[] res = (GenSecLogUseractivity[]) q.execute(inst());
        return res;
    }






    public static int delByUser(AustinContext ctx, int userId) throws AustinException
    {
        int[] aiParams = new int[]
        { userId };
        String[] asParams = null;
        Object[] aoParams = null;
        final String error = "Failed to execute 'delByUser' on 'GenSecLogUseractivity'.";

        // Returns the number of deleted rows. A count of 0 is returned as is, with no exception,
        // unlike insert.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_LOG_USERACTIVITY_DELBYUSER, aiParams, asParams, aoParams, error);

        return resUpd;
    }




    /**
     * Runs after the static fields above are initialized. Only the column list and tableInfo are
     * filled here, which is why the index getters find nothing.
     */
    static
    {
        HashMap info = null;

        info = new HashMap();
        info.put("NAME", "log_user_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "log_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "log_page_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "log_date");
        info.put("TYPE", "date");
        info.put("LENGTH", "");
        tableColumns.add(info);


        tableInfo.put("DROP_STMT", "\n"
            + " drop table tsec_log_useractivity cascade constraints;");
        // No column is declared not null and no key is defined, so rows may hold NULLs in any
        // column. processRecord maps those NULLs to the defaults below.
        tableInfo.put("CREATE_STMT", "\n"
            + " create table tsec_log_useractivity\n"
            + " ( \n"
            + "     log_user_id                   number(9,0),\n"
            + "     log_company_id                number(9, 0),\n"
            + "     log_page_id                   number(9, 0),\n"
            + "     log_date                      date\n"
            + " ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n"
            + " drop synonym log;\n"
            + " create synonym log for tsec_log_useractivity;\n \n ");


        // These values persist because the field declarations that follow carry no initializers.
        // Adding one would reset the field after this block runs.
        USER_ID_DEFAULT_VALUE = -1;
        COMPANY_ID_DEFAULT_VALUE = -1;
        PAGE_ID_DEFAULT_VALUE = -1;
        DATE_DEFAULT_VALUE = null;
    }

    public static int USER_ID_DEFAULT_VALUE;
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int PAGE_ID_DEFAULT_VALUE;
    public static Date DATE_DEFAULT_VALUE;

    /**
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Cached Class object used for the logger name.
    */
    static Class gendbTableClass;



}
