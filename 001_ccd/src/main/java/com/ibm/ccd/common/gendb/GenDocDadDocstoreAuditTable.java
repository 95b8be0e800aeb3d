/*
 * Describes the tdoc_dad_docstore_audit table as static metadata and turns its JDBC rows into
 * GenDocDadDocstoreAudit objects. The static block fills the shared column, table-SQL and index
 * maps once, when the class loads, and the getters hand back those same shared collections. Reads
 * go through the DB context, which passes the result set to the single processor from inst();
 * process walks the rows and builds each object with processRecord. insert sends the int values
 * and the string values in separate arrays to a named insert statement and fails if no row
 * changes.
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

/**
 * <p>This class defines the column structure of the tdoc_dad_docstore_audit table in the database.
 * It also supports methods to construct queries for reading and inserting rows of the table.</p>
 *
 */
public class GenDocDadDocstoreAuditTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenDocDadDocstoreAuditTable.class.getName());
    /**
     * Maps each index name to its column-name list, while indexList keeps the names in the order
     * they were added; both are filled only in the static block.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    /**
     * Holds one map per column, with NAME, TYPE and LENGTH keys, in the same order as the columns
     * in the create statement.
     */
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    /**
     * Passed to toArray as its type argument, so process returns a GenDocDadDocstoreAudit[] of the
     * right size, and the casts in execDynQuery and getByDocPath hold.
     */
    private Object [] _arrayTypeObj = GenDocDadDocstoreAudit.EMPTY_ARRAY;
    /**
     * Shared by every query; process keeps its row list in local variables, so one instance can be
     * reused across calls.
     */
    private static GenDocDadDocstoreAuditTable _inst = new GenDocDadDocstoreAuditTable();

    /**
     * These values stand in for SQL NULL when processRecord builds an object; the static block
     * sets them.
     */
    public static int CMP_ID_DEFAULT_VALUE;
    public static int USER_ID_DEFAULT_VALUE;
    public static String DOC_PATH_DEFAULT_VALUE;
    public static String TYPE_DEFAULT_VALUE;
    public static Date DATE_DEFAULT_VALUE;

    static {
        HashMap info;

        // Description of DAD_CMP_ID column information
        info = new HashMap();
        info.put("NAME", "dad_cmp_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        // Description of DAD_USER_ID column information
        info = new HashMap();
        info.put("NAME", "dad_user_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        // Description of DAD_DOC_PATH column information
        info = new HashMap();
        info.put("NAME", "dad_doc_path");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "1000");
        tableColumns.add(info);

        // Description of DAD_TYPE column information
        info = new HashMap();
        info.put("NAME", "dad_type");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "128");
        tableColumns.add(info);

        // Description of DAD_DATE column information
        info = new HashMap();
        info.put("NAME", "dad_date");
        info.put("TYPE", "date");
        info.put("LENGTH", "");
        tableColumns.add(info);


        tableInfo.put("DROP_STMT",
                "\n drop table tdoc_dad_docstore_audit cascade constraints;");
        // The trailing {0} is kept literally in the stored text, and nothing in this class fills
        // it in.
        tableInfo.put("CREATE_STMT",
                "\n create table tdoc_dad_docstore_audit\n ( \n     dad_cmp_id                    number(9, 0),\n     dad_user_id                   number(9, 0),\n     dad_doc_path                  varchar2(1000),\n     dad_type                      varchar2(128),\n     dad_date                      date\n ) {0};"
                        + "\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n" + " drop synonym dad;" + "\n"
                + " create synonym dad for tdoc_dad_docstore_audit;" + "\n"
                + " \n ");

        ArrayList indexColumns;
        HashMap indexStructure;
        // Description of IDOC_DAD_0 index
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // The index covers dad_doc_path first and then dad_cmp_id, the same order as in its create
        // statement.
        indexColumns.add("DAD_DOC_PATH");
        indexColumns.add("DAD_CMP_ID");
        indexes.put("IDOC_DAD_0", indexColumns);
        indexList.add("IDOC_DAD_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index idoc_dad_0;");
        indexStructure.put("CREATE_STMT", "create index idoc_dad_0 on tdoc_dad_docstore_audit (\n"
                + "         dad_doc_path,\n" + "         dad_cmp_id" + "\n )\n" + " {0};");
        indexInfo.put("IDOC_DAD_0", indexStructure);

        // initialize defaults
        CMP_ID_DEFAULT_VALUE = -1;
        USER_ID_DEFAULT_VALUE = -1;
        DOC_PATH_DEFAULT_VALUE = "";
        TYPE_DEFAULT_VALUE = "";
        DATE_DEFAULT_VALUE = null;
    }

    public String getTableName() {
        return "tdoc_dad_docstore_audit";
    }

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
     * Returns null for an index name that indexInfo does not hold.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        } else {
            return null;
        }
    }

    /**
     * IDOC_DAD_0 is the only index defined and its type is NON_UNIQUE_INDEX, so this returns false
     * for it; an unknown name gives a null type and also returns false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns null when the name is not among the indexes.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        } else {
            return null;
        }
    }

    public String getCreateSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        } else {
            return null;
        }
    }
    
    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        } else {
            return null;
        }
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        } else {
            return null;
        }
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        } else {
            return null;
        }
    }

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Skips any row for which processRecord returns null; a result set with no rows yields an
     * empty array, not null.
     */
    public Object process(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException {
        Object res;
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            GenDocDadDocstoreAudit o = processRecord(ctx, rs);
            if (o != null)
                results.add(o);
        }
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    public static GenDocDadDocstoreAudit processRecord(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException {
        int intVal;
        String strVal;
        // Reads columns by position, so a query must select cmp_id, user_id, doc_path, type and
        // date in that order. getInt returns 0 for NULL, so wasNull is checked only when the value
        // is 0: a stored 0 stays 0, but NULL becomes -1. The date arrives as a string and is
        // converted with dateFromDB. Example: the row (0, NULL, NULL, 'x', NULL) gives cmpId 0,
        // userId -1, docPath "", type "x" and a null date.
        GenDocDadDocstoreAudit rowValue = new GenDocDadDocstoreAudit((0 == (intVal = rs.getInt(1)) ? rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal : intVal), (0 == (intVal = rs.getInt(2)) ? rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal : intVal), ((null == (strVal = rs.getString(3))) ? DOC_PATH_DEFAULT_VALUE : strVal), ((null == (strVal = rs.getString(4))) ? TYPE_DEFAULT_VALUE : strVal), ((null == (strVal = rs.getString(5))) ? DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + "")));
        return rowValue;
    }

    public static GenDocDadDocstoreAudit[] execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
        // Runs the caller's SQL text as it is and maps the rows with the shared processor.
        return (GenDocDadDocstoreAudit[]) ctx.getDBContext().newQuery(query).execute(GenDocDadDocstoreAuditTable.inst());
    }

    static final int UNSET_OWN_CURRENT_VALUE = -1;

    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

    static final int SEQUENCE_INCREMENT = 1;

    /**
     * Insert an object to the "tdoc_dad_docstore_audit" table.
     *
     * @param ctx
     * @param argVal
     * @return the number of rows inserted
     * @throws AustinException
     */
    public static int insert(AustinContext ctx, GenDocDadDocstoreAudit argVal)
        throws AustinException
    {

        GenDocDadDocstoreAudit value = (GenDocDadDocstoreAudit) argVal;

        final String error = "Failed to insert 'GenDocDadDocstoreAudit' object.";

        // The two ints and the three strings go in separate arrays, and the named insert statement
        // receives them in this order; the date is first formatted to a database date-time string.
        int[] aiParams = new int[] { value.getCmpId(), value.getUserId() };

        String[] asParams = new String[] { value.getDocPath(), value.getType(),
                ctx.getDateContext().formatJava4DBDateTime((value.getDate())) };

        Object[] aoParams = null;

        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(
                QueryXML.GEN_DOC_DAD_DOCSTORE_AUDIT_INSERT, aiParams, asParams, aoParams, error);

        // An update count of 0 is turned into an AustinException with the same message, so a
        // normal return is always a positive row count.
        if (resUpd == 0)
            throw new AustinException(error);

        return resUpd;

    }

    /**
     * Return an array of type {@link GenDocDadDocstoreAudit} from table
     * "tdoc_dad_docstore_audit".
     *
     * @param ctx
     * @param cmpId
     * @param docPath
     * @return the matching rows
     * @throws AustinException
     */
    public static com.ibm.ccd.common.gendb.GenDocDadDocstoreAudit[] getByDocPath(
        AustinContext ctx, int cmpId, java.lang.String docPath) throws AustinException
    {

        // Execute query
        int[] aiParams = new int[] { cmpId, };
        // The company id is bound as an int and the path as a string; the error message set on the
        // query is the one reported if it fails.
        String[] asParams = new String[] { docPath, };
        Object[] aoParams = null;
        String error = "Failed to execute 'getByDocPath' on 'GenDocDadDocstoreAudit'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DOC_DAD_DOCSTORE_AUDIT_GETBYDOCPATH,
                aiParams, asParams, aoParams);
        q.setErrMsg(error);
        com.ibm.ccd.common.gendb.GenDocDadDocstoreAudit[] res = (com.ibm.ccd.common.gendb.GenDocDadDocstoreAudit[]) q
                .execute(GenDocDadDocstoreAuditTable.inst());

        return res;
    }

}
