/*
 * Maps rows of the tper_pag_pages table to GenPerPagPages objects and runs the table's named
 * queries. Static initializers fill shared schema metadata (columns, the primary key index and its
 * drop/create statements, and table drop/create/synonym statements), which the IGenDBTable getters
 * expose. As an IRsProcessor, the single shared instance turns each result set into a
 * GenPerPagPages array. The static data-access methods build int and string parameter arrays, run
 * a QueryXML statement through the context's DB context, and pass inst() as the row processor.
 * insert takes new page ids from a batch of sequence values cached in static fields and refetched
 * from the database when used up.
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

public class GenPerPagPagesTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenPerPagPagesTable.class.getName());

    /**
     * These public, non-final statics are shared by every instance. indexes maps an index name to
     * its column list, indexList keeps index order, indexInfo maps an index name to its TYPE,
     * DROP_STMT and CREATE_STMT, and tableInfo holds the table-level statements.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    public String getTableName() { return "tper_pag_pages"; }

    public ArrayList getColumns() { return tableColumns; }

    public HashMap getIndexes() { return indexes; }

    public ArrayList getIndexList() { return indexList; }

    public String getIndexType(String indexName)
    {
        // Keys are stored upper-case ("PAG_0_PK"), so a lookup with "pag_0_pk" finds nothing and
        // returns null.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("TYPE");
        return null;
    }

    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // The only registered index, PAG_0_PK, has type PRIMARY_KEY, so this returns false for it,
        // and also for unknown names, whose type is null.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    public ArrayList getIndexColumns(String indexName)
    {
        // Returns null for an index name that was never registered.
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        if (null != tableInfo)
            return (String)tableInfo.get("DROP_STMT");
        return null;
    }

    public String getCreateSql()
    {
        if (null != tableInfo)
            return (String)tableInfo.get("CREATE_STMT");
        return null;
    }

    public String getSynonymSql()
    {
        if (null != tableInfo)
            return (String)tableInfo.get("SYNONYM_STMT");
        return null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("DROP_STMT");
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("CREATE_STMT");
        return null;
    }
    /**
     * Registers the primary key constraint pag_0_pk on pag_page_id under the upper-case name used
     * by every index lookup.
     */
    static
    {
        HashMap indexStructure = new HashMap();
        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT", "alter table tper_pag_pages drop \n     constraint pag_0_pk;");
        indexStructure.put("CREATE_STMT", "alter table tper_pag_pages add \n     constraint pag_0_pk\n         primary key (pag_page_id);");
indexInfo.put("PAG_0_PK", indexStructure);
    }

    /**
     * Column descriptors are added in table order, and processRecord reads result columns by the
     * same positions 1 to 4. For number columns, LENGTH holds precision and scale as one string,
     * such as "9, 0".
     */
    static
    {
HashMap info = new HashMap();
info.put("NAME", "pag_company_id");
info.put("TYPE", "number");
info.put("LENGTH", "9, 0");
tableColumns.add(info);

info = new HashMap();
info.put("NAME", "pag_user_id");
info.put("TYPE", "number");
info.put("LENGTH", "9, 0");
tableColumns.add(info);

info = new HashMap();
info.put("NAME", "pag_page_id");
info.put("TYPE", "number");
info.put("LENGTH", "9, 0");
tableColumns.add(info);

info = new HashMap();
info.put("NAME", "pag_page_name");
info.put("TYPE", "varchar2");
info.put("LENGTH", "100");
tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n drop table tper_pag_pages cascade constraints;");
        // The create statement leaves a {0} slot after the closing parenthesis, which must be
        // substituted before the text is run.
        tableInfo.put("CREATE_STMT", "\n create table tper_pag_pages\n ( \n     pag_company_id                number(9, 0),\n     pag_user_id                   number(9, 0),\n     pag_page_id                   number(9, 0) not null,\n     pag_page_name                 varchar2(100),\n     constraint pag_0_pk\n         primary key (pag_page_id)\n ) {0};\n \n ");
        // Drops the synonym pag and then recreates it for this table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym pag;\n create synonym pag for tper_pag_pages;\n \n ");
    }

    static
    {
// The index column list uses upper-case names, matching the key in indexInfo.
ArrayList column = new ArrayList();
column.add("PAG_PAGE_ID");
        indexes.put("PAG_0_PK", column);
indexList.add("PAG_0_PK");
    }

    /**
     * Passing a zero-length typed array to toArray makes process return a real GenPerPagPages[],
     * so callers can cast its result.
     */
    private Object[] _arrayTypeObj = GenPerPagPages.EMPTY_ARRAY;

    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList         results = new ArrayList();
        int i = 0;

        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;

            GenPerPagPages rowObject = processRecord(ctx, rs);
            if (rowObject != null)
            {
                results.add(rowObject);
            }
        }

        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * One processor is shared by all queries. Each call to process builds its own list and keeps
     * no state between calls.
     */
    private static GenPerPagPagesTable _inst = new GenPerPagPagesTable();
    public  static IRsProcessor inst()
    {
        return _inst;
    }

    public static GenPerPagPages processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        int intVal;
        String strVal;

        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0 to tell a
        // stored 0 from NULL. For example, a NULL company id reads as 0, wasNull is true, and the
        // field gets -1, while a stored 0 stays 0. A NULL name becomes "". The query must select
        // the four columns in this order.
        GenPerPagPages rowValue =
            new GenPerPagPages
            (
                (intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal,
                (intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal : intVal,
                (intVal = rs.getInt(3)) == 0 ? rs.wasNull() ? PAGE_ID_DEFAULT_VALUE : intVal : intVal,
                (strVal = rs.getString(4)) == null ? PAGE_NAME_DEFAULT_VALUE : strVal
            );
        return rowValue;
    }

    public static GenPerPagPages[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // The query text must select company id, user id, page id and page name in that order, or
        // processRecord will map the columns wrongly.
        return (GenPerPagPages[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    public static int insert(AustinContext ctx, GenPerPagPages argVal) throws AustinException
    {
        GenPerPagPages value = argVal;
        String error = "Failed to insert \'GenPerPagPages\' object.";
        // The page id in argVal is ignored and replaced by a fresh sequence value. The new id goes
        // only into the parameters, and argVal keeps its old page id.
        int         aiParams[] = { value.getCompanyId(), value.getUserId(), getSequence(ctx) };
        String[] asParams = { value.getPageName() };
        Object[] aoParams = null;

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PAG_PAGES_INSERT,aiParams, asParams, aoParams, error);
        // A statement that changes zero rows counts as a failure and raises an exception carrying
        // the same message.
        if (resUpd == 0)
            throw new AustinException(error);
        return resUpd;

    }

    public static int insertAll(AustinContext ctx, GenPerPagPages argVal) throws AustinException
    {
        String  error = "Failed to insert \'GenPerPagPages\' object using insertAll().";

        GenPerPagPages value = argVal;

        // Unlike insert, this uses the caller's page id and draws no sequence value.
        int         aiParams[] = { value.getCompanyId(), value.getUserId(), value.getPageId() };
        String[]    asParams = { value.getPageName() };
        Object[]    aoParams = null;

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PAG_PAGES_INSERTALL,aiParams, asParams, aoParams, error);
        if (resUpd == 0)
            throw new AustinException(error);
        return resUpd;
    }

    /**
     * Both cache markers start at -1, so the first getSequence call finds them equal and fetches a
     * batch. m_currentValue is the last id handed out, and m_lastAllocatedValue is the last id in
     * the current batch.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE; //last value handed out from the batch
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE; //last allocated value from the batch.
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * The method is synchronized on the class, so concurrent callers never get the same value from
     * a batch. It declares no exceptions yet can pass on the AustinException from
     * getNextBatchFromDB, so AustinException must be unchecked.
     */
    public static synchronized int getSequence(AustinContext ctx) 
    {
        //if  all are used up -  get a new set from DB
        if (m_currentValue == m_lastAllocatedValue)
            return getNextBatchFromDB(ctx);

        // With an increment of 1, a batch fetched when the database returns 100 and the batch size
        // is 20 yields 101, then 102 to 120, and the following call fetches again.
        m_currentValue += SEQUENCE_INCREMENT;
        return m_currentValue;
    }

    /** 
     * Will be called only when necessary - the first time, or after cached values are used up.
     */
    private static int getNextBatchFromDB(AustinContext ctx)
    {          
        String error = "Failed to get sequence for \'GenCtgItmItem\'";
        try {
            //Get from DB the highest allocated value for the time being
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PER_PAG_PAGES_GETSEQUENCE, null, null);
            q.setErrMsg(error);
            // The sequence query must yield exactly one int; an empty or multi-row result is an
            // error.
            int[] res = (int[])q.execute(Int1DProcessor.inst());
            if (res.length != 1)
                throw new AustinException(error);
            
            int previousLastAllocatedValue = res[0];

            // Set current + last Value according to how much room is allocated to the batch
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
            // The batch spans current through current + (batchSize - 1) steps. With a batch size
            // of 1, the last value equals the current one, so every call goes back to the
            // database.
            m_lastAllocatedValue = m_currentValue + ((UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT);
            return m_currentValue;
        } catch (Exception ae) {
            throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
        }
    }

    /**
     * processRecord substitutes these values for SQL NULLs. The fields are public and non-final,
     * so changing them changes how later rows are read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int USER_ID_DEFAULT_VALUE = -1;
    public static int PAGE_ID_DEFAULT_VALUE = -1;
    public static String PAGE_NAME_DEFAULT_VALUE = "";

    public static GenPerPagPages getById(AustinContext ctx, int companyId, int pageId) throws AustinException
    {
        int     aiParams[] = { companyId, pageId };
        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute \'getById\' on \'GenPerPagPages\'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PER_PAG_PAGES_GETBYID, aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenPerPagPages[] res = (GenPerPagPages[])q.execute(inst());
        // More than one matching row throws an exception, and no matching row returns null instead
        // of throwing.
        if (res.length > 1)
            throw new AustinException("Too many values returned by GenPerPagPages.getById(...).");
        else if (res.length == 1)
            return res[0];
        else 
            return null;
    }

    public static GenPerPagPages getByName(AustinContext ctx, int companyId, String pageName) throws AustinException
    {
        int     aiParams[] = { companyId };
        String[]    asParams = { pageName };
        Object[]    aoParams = null;

        String error = "Failed to execute \'getByName\' on \'GenPerPagPages\'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PER_PAG_PAGES_GETBYNAME, aiParams, asParams, aoParams);
        q.setErrMsg(error);

        // As in getById, a duplicate name within one company throws an exception, and no match
        // returns null.
        GenPerPagPages[] res = (GenPerPagPages[])q.execute(inst());
        if (res.length > 1)
            throw new AustinException("Too many values returned by GenPerPagPages.getByName(...).");
        else if (res.length == 1)
            return res[0];
        else 
            return null;
    }

    public static GenPerPagPages[] getByUser(AustinContext ctx, int companyId, int userId) throws AustinException
    {
        int     aiParams[] = { companyId, userId };
        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute \'getByUser\' on \'GenPerPagPages\'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PER_PAG_PAGES_GETBYUSER, aiParams, asParams, aoParams);
        q.setErrMsg(error);

        // Returns every page of the user in the company as the processor built them, with no
        // single-row check.
        GenPerPagPages[] res = (GenPerPagPages[])q.execute(inst());
        return res;
    }

    public static int changePageName(AustinContext ctx, GenPerPagPages value) throws AustinException
    {
        // Rows are matched on company id and page id, and only the name is passed as a string
        // parameter. A page that does not exist changes zero rows and throws an exception.
        int         aiParams[] = { value.getCompanyId(), value.getPageId() };
        String[]    asParams = { value.getPageName() };
        Object[]    aoParams = null;

        String error = "Failed to execute \'changePageName\' on \'GenPerPagPages\'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PAG_PAGES_CHANGEPAGENAME,aiParams, asParams, aoParams, error);
        if (resUpd == 0)
            throw new AustinException(error);
        return resUpd;
    }

    public static int delById(AustinContext ctx, int companyId, int pageId) throws AustinException
    {
        int     aiParams[] = { companyId, pageId };
        String[]    asParams = null;
        Object[]    aoParams = null;

        String error = "Failed to execute \'delById\' on \'GenPerPagPages\'.";
        // Unlike the insert and rename methods, zero affected rows does not throw, so deleting a
        // missing page returns 0.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PAG_PAGES_DELBYID, aiParams, asParams, aoParams, error);
        return resUpd;
    }
}
