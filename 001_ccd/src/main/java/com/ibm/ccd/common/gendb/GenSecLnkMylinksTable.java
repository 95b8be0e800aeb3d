/*
 * Maps rows of the tsec_lnk_mylinks table, keyed by company id, user id and link text, to and from
 * GenSecLnkMylinks objects, and describes that table's schema. A static initializer fills the
 * column, index and DDL maps that the IGenDBTable getters hand out. The static query methods build
 * typed parameter arrays and run named statements through the context's database layer. Read
 * queries pass the shared instance from inst() as the row processor, and it walks the result set
 * and turns each row into an object through processRecord. That method maps SQL NULLs to the
 * default values set at the end of the static block.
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

public class GenSecLnkMylinksTable  implements IRsProcessor, IGenDBTable
{

    /**
     * The class object is loaded once by name and cached in gendbTableClass. That field has no
     * initializer, so the value assigned here during class setup is kept.
     */
    private static Logger logger = Logger.getLogger((GenSecLnkMylinksTable.gendbTableClass == null ? (GenSecLnkMylinksTable.gendbTableClass = loadClass("com.ibm.ccd.common.gendb.GenSecLnkMylinksTable")) : GenSecLnkMylinksTable.gendbTableClass).getName());;

    // Define the table structure
    static public HashMap indexes = new HashMap();
    /**
     * These collections are static and filled once by the static block. The getters return them
     * directly rather than as copies, so a caller that edits one changes it for every user of the
     * class.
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
     * A zero-length GenSecLnkMylinks array handed to toArray in process. This gives the result the
     * runtime type GenSecLnkMylinks[], so the casts in execDynQuery and getByUser succeed.
     */
    private Object[] _arrayTypeObj = GenSecLnkMylinks.EMPTY_ARRAY;
    /**
     * Created during class setup, before the static block runs. Its field initializer reads only
     * GenSecLnkMylinks.EMPTY_ARRAY, so it does not depend on the maps filled later.
     */
    private static GenSecLnkMylinksTable _inst = new GenSecLnkMylinksTable();

    public String getTableName()
    {
        return "tsec_lnk_mylinks";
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
        // The only key in indexInfo is the upper-case name LNK_0_PK, and HashMap lookup is
        // case-sensitive. A request for lnk_0_pk or any other name therefore gets null.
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
        // The constants come first, so a null type gives false instead of an exception. LNK_0_PK
        // is typed PRIMARY_KEY, so it also reports false here.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }


    public ArrayList getIndexColumns(String indexName)
    {
        // Returns the live list of upper-case column names in key order (company, user, link), or
        // null for an unknown index name.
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

        // The row loop is bracketed by a perf-log iteration under a fixed label, the same label
        // the user-activity table class uses.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        while (rs.next())
        {
            i++;
            // Rows for which processRecord returns null would be skipped. The processRecord shown
            // here always builds an object, so every row is kept.
            Object o = processRecord(ctx, rs);
            if (o != null)
            {
                results.add(o);
            }
        }

        // With no rows, this yields a zero-length GenSecLnkMylinks array, not null.
        res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }



    public static GenSecLnkMylinks processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {

        String strVal;
        int intVal;

        // Columns are read by position, so the query must select company id, user id, link and
        // creation date in that order. getInt returns 0 for SQL NULL, so wasNull tells the two
        // cases apart: a NULL company id becomes -1, while a stored 0 stays 0. A NULL link becomes
        // the empty string and a NULL date stays null; other dates are parsed from their string
        // form by the date context.
        GenSecLnkMylinks rowValue = new GenSecLnkMylinks(
            (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal) : intVal,
            (strVal = rs.getString(3)) == null ? LINK_DEFAULT_VALUE : strVal,
            (strVal = rs.getString(4)) == null ? CREATION_DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + ""));

        return rowValue;
    }



    /**
     * Executes a SQL query and converts it's result to GenSecLnkMylinks[] array.
     */
    public static GenSecLnkMylinks[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // The SQL text is run exactly as given. The cast relies on process returning a
        // GenSecLnkMylinks[].
        return (GenSecLnkMylinks[]) ctx.getDBContext().newQuery(query).execute(inst());
    }


    public static int insert(AustinContext ctx, GenSecLnkMylinks row) throws AustinException
    {
        GenSecLnkMylinks value = row;
        String error = "Failed to insert 'GenSecLnkMylinks' object.";
        // Integer and string parameters travel in separate arrays. The integers are company id and
        // user id; the strings are the link and the creation date formatted for the database.
        int[] aiParams = new int[]
        { value.getCompanyId(), value.getUserId() };
        String[] asParams = new String[]
        { value.getLink(), ctx.getDateContext().formatJava4DBDateTime(value.getCreationDate()) };
        Object[] aoParams = null;

        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_LNK_MYLINKS_INSERT, aiParams, asParams, aoParams, error);
        // A row count of 0 becomes an AustinException carrying the same message passed to
        // executeUpdate; any other count is returned.
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }

        return resUpd;
    }





    public static GenSecLnkMylinks[] getByUser(AustinContext ctx, int companyId, int userId) throws AustinException
    {
        int[] aiParams = new int[]
        { companyId, userId };
        String[] asParams = null;
        Object[] aoParams = null;
        final String error = "Failed to execute 'getByUser' on 'GenSecLnkMylinks'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_LNK_MYLINKS_GETBYUSER, aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenSecLnkMylinks[] res = (GenSecLnkMylinks[]) q.execute(inst());
        return res;
    }






    public static int delByUserLink(AustinContext ctx, int companyId, int userId, String link) throws AustinException
    {
        int[] aiParams = new int[]
        { companyId, userId };
        String[] asParams = new String[]
        { link };
        Object[] aoParams = null;
        final String error = "Failed to execute 'delByUserLink' on 'GenSecLnkMylinks'.";

        // Unlike insert, a count of 0 is returned as is, so deleting a link that does not exist
        // raises no exception.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_LNK_MYLINKS_DELBYUSERLINK, aiParams, asParams, aoParams, error);

        return resUpd;
    }




    /**
     * Static initializers run in source order, so this block runs after the logger, the maps and
     * _inst are set. The index metadata goes into indexInfo, indexes and indexList under the same
     * key, LNK_0_PK.
     */
    static
    {
        HashMap indexStructure = null;

        indexStructure = new HashMap();
        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT", "alter table tsec_lnk_mylinks drop \n"
                                        + "     constraint lnk_0_pk;");
        indexStructure.put("CREATE_STMT", "alter table tsec_lnk_mylinks add \n"
                                          + "     constraint lnk_0_pk\n"
                                          + "         primary key (lnk_company_id, lnk_user_id, lnk_link);");
        indexInfo.put("LNK_0_PK", indexStructure);

        HashMap info = null;

        info = new HashMap();
        info.put("NAME", "lnk_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "lnk_user_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "lnk_link");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "200");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "lnk_creation_date");
        info.put("TYPE", "date");
        info.put("LENGTH", "");
        tableColumns.add(info);


        tableInfo.put("DROP_STMT", "\n"
            + " drop table tsec_lnk_mylinks cascade constraints;");
        // The inline constraint has the same name and column order as the index CREATE_STMT above.
        // A change to one should be made to both.
        tableInfo.put("CREATE_STMT", "\n"
            + " create table tsec_lnk_mylinks\n"
            + " ( \n"
            + "     lnk_company_id                number(9, 0) not null,\n"
            + "     lnk_user_id                   number(9, 0) not null,\n"
            + "     lnk_link                      varchar2(200) not null,\n"
            + "     lnk_creation_date             date,\n"
            + "     constraint lnk_0_pk\n"
            + "         primary key (lnk_company_id, lnk_user_id, lnk_link)\n"
            + " ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n"
            + " drop synonym lnk;\n"
            + " create synonym lnk for tsec_lnk_mylinks;\n \n ");


        ArrayList indexColumns = null;

        indexColumns = new ArrayList();
        indexColumns.add("LNK_COMPANY_ID");
        indexColumns.add("LNK_USER_ID");
        indexColumns.add("LNK_LINK");
        indexes.put("LNK_0_PK", indexColumns);
        indexList.add("LNK_0_PK");

        // These assignments survive because the fields declared below have no initializers. Giving
        // those fields an initializer there would overwrite these values after this block runs.
        COMPANY_ID_DEFAULT_VALUE = -1;
        USER_ID_DEFAULT_VALUE = -1;
        LINK_DEFAULT_VALUE = "";
        CREATION_DATE_DEFAULT_VALUE = null;
    }

    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int USER_ID_DEFAULT_VALUE;
    public static String LINK_DEFAULT_VALUE;
    public static Date CREATION_DATE_DEFAULT_VALUE;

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
