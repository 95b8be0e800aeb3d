/*
 * Maps rows of the tdoc_dbl_doc_blob table to GenDocDblDocBlob objects and runs its insert, lookup
 * and delete statements through the context's database layer. A static block fills the column,
 * table and index descriptions that the schema getters read by keys such as "CREATE_STMT" and
 * "TYPE". Queries pass the shared instance from inst() as the result-set processor, and its
 * process method turns each row into an object through processRecord. insert takes its document id
 * from a synchronized in-memory sequence that reserves ids from the database in batches, while
 * insertAll stores the caller's own doc id.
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
import com.ibm.ccd.common.util.Utils;

import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenDocDblDocBlobTable
    implements IRsProcessor, IGenDBTable
{
    /**
     * Resolves the class once through classForName, caches it in gendbTableClass, and names the
     * logger after it.
     */
    private static Logger logger = Logger.getLogger(((GenDocDblDocBlobTable.gendbTableClass == null) ? (GenDocDblDocBlobTable.gendbTableClass = classForName("com.ibm.ccd.common.gendb.GenDocDblDocBlobTable")) : GenDocDblDocBlobTable.gendbTableClass).getName());

    public String getTableName()
    {
        return "tdoc_dbl_doc_blob";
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
     * Returns null for an unknown index name; for IDOC_DBL_0 it returns NON_UNIQUE_INDEX.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique, so IDOC_DBL_0 and any unknown name give
     * false.
     */
    public boolean isIndexUnique(String indexName) 
    {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Gives the upper-case column names in index order (DBL_DOC_ID, then DBL_CMP_ID for
     * IDOC_DBL_0), or null for an unknown name.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        if (null != tableInfo) {
            return (String )tableInfo.get("DROP_STMT");
        }
        return null;
    }

    /**
     * The create text keeps a {0} placeholder after the column list, and the same placeholder ends
     * the index create text.
     */
    public String getCreateSql()
    {
        if (null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * The script drops synonym dbl before creating it again for the table.
     */
    public String getSynonymSql()
    {
        if (null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * process keeps its working list local and never changes _arrayTypeObj, so this one instance
     * serves every query.
     */
    public static IRsProcessor inst() {
        return _inst;
    }


    /**
     * Reads every row and skips null records. The result is always a GenDocDblDocBlob[], and a
     * zero-length array when no rows come back, which is what getById checks.
     */
    public Object process(AustinContext ctx, ResultSet rs) 
        throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();

        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            ++i;
            Object o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
        // Passing the zero-length typed array makes the returned array castable to
        // GenDocDblDocBlob[].
        Object res = results.toArray(this._arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res; }

    /**
     * Reads columns by position: 1 cmp id, 2 doc id, 3 blob, 4 bit varchar.
     */
    public static GenDocDblDocBlob processRecord(AustinContext ctx, ResultSet rs) 
        throws AustinException, SQLException
    {
        int intVal;

        InputStream blobVal;

        // getInt returns 0 for SQL NULL, so wasNull separates the two cases: a NULL cmp id becomes
        // CMP_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. A null stream becomes null; any
        // other stream is gunzipped.
        GenDocDblDocBlob rowValue = new GenDocDblDocBlob(
            (intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal : intVal,

            (intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? DOC_ID_DEFAULT_VALUE : intVal : intVal,

            (blobVal = rs.getBinaryStream(3)) == null ? BLOB_DEFAULT_VALUE : Utils.gunzipInputStream(blobVal),

            (blobVal = rs.getBinaryStream(4)) == null ? BIT_VARCHAR_DEFAULT_VALUE : Utils.gunzipInputStream(blobVal));

        return rowValue;
    }

    /**
     * Runs the given SQL text as it is and maps the rows with the shared processor.
     */
    public static GenDocDblDocBlob[] execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
        return (GenDocDblDocBlob[]) ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Binds the cmp id and a fresh id from getSequence as int parameters, ignoring argVal's doc
     * id, and passes the two binary values as object parameters. The new id is not set on argVal.
     * An update count of 0 raises AustinException, so a normal return is at least 1.
     */
    public static int insert(AustinContext ctx, GenDocDblDocBlob argVal) throws AustinException {
        GenDocDblDocBlob value = argVal;

        String error = "Failed to insert 'GenDocDblDocBlob' object.";

        int[] aiParams = { value.getCmpId(), getSequence(ctx) };

        String[] asParams = null;

        Object[] aoParams = new Object[] { value.getBlobValue(), value.getVarcharForBitDataValue() };

        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DOC_DBL_DOC_BLOB_INSERT, aiParams, asParams, aoParams, error);

        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd; }

    /**
     * Works like insert but binds argVal's own doc id, so the sequence is not touched.
     */
    public static int insertAll(AustinContext ctx, GenDocDblDocBlob argVal) throws AustinException
    {
        String error = "Failed to insert 'GenDocDblDocBlob' object using insertAll().";

        GenDocDblDocBlob value = argVal;
        int[] aiParams = { value.getCmpId(), value.getDocId() };

        String[] asParams = null;

        Object[] aoParams = new Object[] { value.getBlobValue(), value.getVarcharForBitDataValue() };

        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DOC_DBL_DOC_BLOB_INSERTALL, aiParams, asParams, aoParams, error);

        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd; }

    /**
     * Synchronized on the class so that both counters change together. It hands out the next id
     * from the current batch and fetches a new batch once the current value has reached the last
     * reserved value. This includes the starting state, where both values are -1.
     */
    public static synchronized int getSequence(AustinContext ctx)
    {
        if (m_currentValue == m_lastAllocatedValue) {
            return getNextBatchFromDB(ctx);
        }
        ++m_currentValue;
        return m_currentValue;
    }

    /**
     * Reads the previous last allocated value from the database and reserves a batch after it. For
     * a stored value of 100 and a batch size of 20, current becomes 101 and last becomes 101 + 19
     * = 120, so the next 19 calls return 102 through 120 without a query.
     */
    private static int getNextBatchFromDB(AustinContext ctx)
    {
        String error = "Failed to get sequence for 'GenCtgItmItem'";
        try {
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DOC_DBL_DOC_BLOB_GETSEQUENCE, null, null);

            q.setErrMsg(error);
            int[] res = (int[]) q.execute(Int1DProcessor.inst());

            // Exactly one value is expected; an empty or longer result is an error.
            if (res.length != 1) {
                throw new AustinException(error);
            }

            int previousLastAllocatedValue = res[0];
            m_currentValue = previousLastAllocatedValue + 1;
            m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * 1;

            return m_currentValue;
        } catch (Exception ae) {
            throw new AustinException("Error!!! Could not get the next sequence value. " + ae

            .getMessage(), ae);
        }
    }

    /**
     * Returns null when no row matches and throws when more than one does. The table's only index,
     * IDOC_DBL_0, is non-unique, so duplicate (cmpId, docId) pairs can exist.
     */
    public static GenDocDblDocBlob getById(AustinContext ctx, int cmpId, int docId) throws AustinException
    {
        int[] aiParams = { cmpId, docId };

        String[] asParams = null;

        Object[] aoParams = null;

        String error = "Failed to execute 'getById' on 'GenDocDblDocBlob'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DOC_DBL_DOC_BLOB_GETBYID, aiParams, asParams, aoParams);

        q.setErrMsg(error);
        GenDocDblDocBlob[] res = (GenDocDblDocBlob[]) q.execute(inst());

        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenDocDblDocBlob.getById(...).");
        }

        if (res.length == 1) {
            return res[0];
        }

        return null;
    }

    /**
     * Returns the number of rows removed. Unlike insert, a result of 0 is returned rather than
     * thrown.
     */
    public static int delById(AustinContext ctx, int cmpId, int docId)
        throws AustinException
    {
        int[] aiParams = { cmpId, docId };

        String[] asParams = null;

        Object[] aoParams = null;

        String error = "Failed to execute 'delById' on 'GenDocDblDocBlob'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DOC_DBL_DOC_BLOB_DELBYID, aiParams, asParams, aoParams, error);

        return resUpd; } 
    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked Error, so the static logger
     * setup needs no checked-exception handling.
     */
    static Class classForName(String paramString) { try { return Class.forName(paramString); } catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * The getters return these shared collections themselves, so callers see, and can change, the
     * same objects.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();

    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo;
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * m_currentValue is the last id handed out and m_lastAllocatedValue the last id reserved. Both
     * start at -1, so the first getSequence call fetches a batch.
     */
    private static int m_currentValue = -1;
    static int m_lastAllocatedValue = -1;
    static final int SEQUENCE_INCREMENT = 1;

    private Object[] _arrayTypeObj = GenDocDblDocBlob.EMPTY_ARRAY;

    private static GenDocDblDocBlobTable _inst = new GenDocDblDocBlobTable();
    /**
     * Values that processRecord uses when a column is SQL NULL; they are set in the static block.
     */
    public static int CMP_ID_DEFAULT_VALUE;
    public static int DOC_ID_DEFAULT_VALUE;
    public static byte[] BLOB_DEFAULT_VALUE;
    public static byte[] BIT_VARCHAR_DEFAULT_VALUE;
    static Class gendbTableClass;

    /**
     * Each column map records NAME, TYPE and LENGTH as text. The blob column has an empty LENGTH.
     */
    static
    {
        indexInfo = new HashMap();

        HashMap info = new HashMap();
        info.put("NAME", "dbl_cmp_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "dbl_doc_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "dbl_blob");
        info.put("TYPE", "blob");
        info.put("LENGTH", "");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "dbl_bit_varchar");
        info.put("TYPE", "raw");
        info.put("LENGTH", "1");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n drop table tdoc_dbl_doc_blob cascade constraints;");
        tableInfo.put("CREATE_STMT", "\n create table tdoc_dbl_doc_blob\n ( \n     dbl_cmp_id                    number(9, 0),\n     dbl_doc_id                    number(9, 0),\n     dbl_blob                      blob,\n     dbl_bit_varchar               raw(1)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym dbl;\n create synonym dbl for tdoc_dbl_doc_blob;\n \n ");

        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();

        // Same order as the index create statement: doc id first, then cmp id.
        indexColumns.add("DBL_DOC_ID");
        indexColumns.add("DBL_CMP_ID");

        indexes.put("IDOC_DBL_0", indexColumns);
        indexList.add("IDOC_DBL_0");

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index idoc_dbl_0;");
        indexStructure.put("CREATE_STMT", "create index idoc_dbl_0 on tdoc_dbl_doc_blob (\n         dbl_doc_id,\n         dbl_cmp_id\n )\n {0};");
        indexInfo.put("IDOC_DBL_0", indexStructure);

        CMP_ID_DEFAULT_VALUE = -1;

        DOC_ID_DEFAULT_VALUE = -1;

        BLOB_DEFAULT_VALUE = null;

        BIT_VARCHAR_DEFAULT_VALUE = null;
    }
}
