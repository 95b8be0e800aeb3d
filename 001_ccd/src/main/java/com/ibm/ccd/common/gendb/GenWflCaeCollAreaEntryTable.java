/*
 * Maps rows of the twfl_cae_coll_area_entry table to GenWflCaeCollAreaEntry objects and back, and
 * keeps that table's DDL and index metadata in shared static maps filled once by the static block.
 * The IGenDBTable getters return that metadata: column descriptions, create, drop and synonym SQL,
 * and per-index column lists and statements. Each static reader builds a query from a QueryXML key
 * plus int and String parameter arrays, then passes the singleton from inst() to execute as the
 * IRsProcessor, whose process method turns every row into an entry through processRecord. Writers
 * pass their parameter arrays to executeUpdate; inserts and updates throw when zero rows change,
 * while deletes just return the count.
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

public class GenWflCaeCollAreaEntryTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenWflCaeCollAreaEntryTable.class.getName());

    // DB table meta data constants and functions
    public static HashMap indexes = new HashMap();
    /**
     * indexes maps an index or key name to its upper-case column names in key order; indexList
     * keeps the names in the order the static block adds them: IWFL_CAE_0, IWFL_CAE_1, then
     * CAE_0_UK.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH keys, added in the same order as the CREATE
     * statement and as the result-set positions 1 to 9 that processRecord reads.
     */
    public static ArrayList tableColumns = new ArrayList();

    /**
     * Table-level SQL text stored under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Per-name map holding TYPE, DROP_STMT and CREATE_STMT; it is keyed by the same names as
     * indexes, so lookups in both maps use the upper-case form.
     */
    public static HashMap indexInfo = new HashMap();
    static
    {
        {
            HashMap indexStructure = new HashMap();
            // CAE_0_UK is also declared inside the table's CREATE_STMT; this entry holds the
            // standalone alter-table statements for that same constraint, which is why its TYPE is
            // UNIQUE_KEY rather than an index type.
            indexStructure.put("TYPE", "UNIQUE_KEY");
            indexStructure.put("DROP_STMT", "alter table twfl_cae_coll_area_entry drop \n" +
                    "     constraint cae_0_uk;");
            indexStructure.put("CREATE_STMT", "alter table twfl_cae_coll_area_entry add \n" +
                    "     constraint cae_0_uk\n" +
                    "         unique (cae_entry_id, cae_step_path_id);");
            // Only the statements are stored here; the column list and the indexList entry for
            // CAE_0_UK are added at the end of the block, which makes it the last name in
            // indexList.
            indexInfo.put("CAE_0_UK", indexStructure);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "cae_cmp_id");
            info.put("TYPE", "number");
            // LENGTH for number columns is "precision,scale", so "9,0" matches number(9,0) in the
            // CREATE statement.
            info.put("LENGTH", "9,0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "cae_ca_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9,0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "cae_entry_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9,0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "cae_step_path_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9,0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "cae_deadline_step_path_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9,0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "cae_deadline");
            info.put("TYPE", "date");
            // Date and char columns carry no size, so LENGTH is left empty for them.
            info.put("LENGTH", "");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "cae_data");
            info.put("TYPE", "varchar2");
            info.put("LENGTH", "3000");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "cae_available");
            info.put("TYPE", "char");
            info.put("LENGTH", "");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "cae_lock_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9,0");
            tableColumns.add(info);
        }
        tableInfo.put("DROP_STMT", "\n" +
                " drop table twfl_cae_coll_area_entry cascade constraints;");
        // The two key columns are not null, in line with the unique constraint on them; the {0}
        // after the closing parenthesis stays in the text, and getCreateSql hands it back
        // unsubstituted.
        tableInfo.put("CREATE_STMT", "\n" +
                " create table twfl_cae_coll_area_entry\n" +
                " ( \n" +
                "     cae_cmp_id                    number(9,0),\n" +
                "     cae_ca_id                     number(9,0),\n" +
                "     cae_entry_id                  number(9,0) not null,\n" +
                "     cae_step_path_id              number(9,0) not null,\n" +
                "     cae_deadline_step_path_id     number(9,0),\n" +
                "     cae_deadline                  date,\n" +
                "     cae_data                      varchar2(3000),\n" +
                "     cae_available                 char,\n" +
                "     cae_lock_id                   number(9,0),\n" +
                "     constraint cae_0_uk\n" +
                "         unique (cae_entry_id, cae_step_path_id)\n" +
                " ) {0};\n" +
                " \n" +
                " ");
        // Drops and then recreates the short synonym cae, so running it where cae does not yet
        // exist depends on how the caller handles a failing drop.
        tableInfo.put("SYNONYM_STMT", "\n" +
                " drop synonym cae;\n" +
                " create synonym cae for twfl_cae_coll_area_entry;\n" +
                " \n" +
                " ");
        {
            // Column order is the key order of the index and must match the CREATE_STMT below;
            // names are upper case here but lower case in the SQL text.
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();
            indexColumns.add("CAE_CA_ID");
            indexColumns.add("CAE_STEP_PATH_ID");
            indexColumns.add("CAE_ENTRY_ID");
            indexColumns.add("CAE_CMP_ID");
            indexes.put("IWFL_CAE_0", indexColumns);
            indexList.add("IWFL_CAE_0");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index iwfl_cae_0;");
            indexStructure.put("CREATE_STMT", "create index iwfl_cae_0 on twfl_cae_coll_area_entry (\n" +
                    "         cae_ca_id,\n" +
                    "         cae_step_path_id,\n" +
                    "         cae_entry_id,\n" +
                    "         cae_cmp_id\n" +
                    " )\n" +
                    " {0};");
            indexInfo.put("IWFL_CAE_0", indexStructure);
        }
        {
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();
            // IWFL_CAE_1 has the same columns as IWFL_CAE_0 plus the lock id, which it puts first.
            indexColumns.add("CAE_LOCK_ID");
            indexColumns.add("CAE_ENTRY_ID");
            indexColumns.add("CAE_STEP_PATH_ID");
            indexColumns.add("CAE_CA_ID");
            indexColumns.add("CAE_CMP_ID");
            indexes.put("IWFL_CAE_1", indexColumns);
            indexList.add("IWFL_CAE_1");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index iwfl_cae_1;");
            indexStructure.put("CREATE_STMT", "create index iwfl_cae_1 on twfl_cae_coll_area_entry (\n" +
                    "         cae_lock_id,\n" +
                    "         cae_entry_id,\n" +
                    "         cae_step_path_id,\n" +
                    "         cae_ca_id,\n" +
                    "         cae_cmp_id\n" +
                    " )\n" +
                    " {0};");
            indexInfo.put("IWFL_CAE_1", indexStructure);
        }
        {
            // No indexInfo entry is made here, because the one for CAE_0_UK was stored at the top
            // of the static block.
            ArrayList indexColumns = new ArrayList();
            indexColumns.add("CAE_ENTRY_ID");
            indexColumns.add("CAE_STEP_PATH_ID");
            indexes.put("CAE_0_UK", indexColumns);
            indexList.add("CAE_0_UK");
        }
    }
    public String getTableName()
    {
        return "twfl_cae_coll_area_entry";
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
     * Returns null for a name not present in indexInfo, including a lower-case spelling of a known
     * name.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) return (String) indexStructure.get("TYPE");
        return null;
    }
    /**
     * CAE_0_UK gives UNIQUE_KEY and so true; IWFL_CAE_0 and IWFL_CAE_1 give NON_UNIQUE_INDEX and
     * so false, as does an unknown name, whose type is null.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    /**
     * Goes through getIndexes, so an unknown name yields null rather than an empty list.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList) getIndexes().get(indexName);
    }
    /**
     * Returns the text stored by the static block; the table-level getters below read other keys
     * of the same map.
     */
    public String getDropSql()
    {
        if (null != tableInfo) return (String) tableInfo.get("DROP_STMT");
        return null;
    }
    public String getCreateSql()
    {
        if (null != tableInfo) return (String) tableInfo.get("CREATE_STMT");
        return null;
    }
    public String getSynonymSql()
    {
        if (null != tableInfo) return (String) tableInfo.get("SYNONYM_STMT");
        return null;
    }
    /**
     * For CAE_0_UK this is the alter-table drop constraint statement, not a drop index statement.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) return (String) indexStructure.get("DROP_STMT");
        return null;
    }
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) return (String) indexStructure.get("CREATE_STMT");

        return null;
    }

    /**
     * Passed to toArray in process, so the array returned there takes this array's runtime type;
     * the casts to GenWflCaeCollAreaEntry[] in the readers below depend on it.
     */
    private Object[] _arrayTypeObj = GenWflCaeCollAreaEntry.EMPTY_ARRAY;
    // Singelton implementation
    private static GenWflCaeCollAreaEntryTable _inst = new GenWflCaeCollAreaEntryTable(); //singleton

    // Field default values
    public static int CMP_ID_DEFAULT_VALUE = -1;
    /**
     * Values processRecord substitutes when a column is SQL NULL: -1 for every id, null for the
     * deadline, an empty string for the data and character 0 for availability.
     */
    public static int CA_ID_DEFAULT_VALUE = -1;
    public static int ENTRY_ID_DEFAULT_VALUE = -1;
    public static int STEP_PATH_ID_DEFAULT_VALUE = -1;
    public static int DEADLINE_STEP_PATH_ID_DEFAULT_VALUE = -1;
    public static Date DEADLINE_DEFAULT_VALUE = null;
    public static String DATA_DEFAULT_VALUE = "";
    /**
     * Character 0 is what insert and the availability updates write through String.valueOf when no
     * availability was ever set.
     */
    public static char AVAILABLE_DEFAULT_VALUE = 0;
    public static int LOCK_ID_DEFAULT_VALUE = -1;

    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    final static int SEQUENCE_INCREMENT = 1;
    /**
     * Returns the one shared instance as an IRsProcessor; it holds no per-call state, so every
     * reader passes the same object to execute.
     */
    public static IRsProcessor inst() { return _inst; }

    /**
     * Walks the result set from its current position to the end, converting each row with
     * processRecord and collecting the results in row order; an empty result set yields an empty
     * array.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        // The begin and end calls on the perf log bracket the whole read loop under the same
        // label.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            ++i;
            Object o = processRecord(ctx, rs);
            // processRecord as shown always builds an object, so every row ends up in the results.
            if (o != null) results.add(o);
        }
        // Converts to a typed array through _arrayTypeObj; with zero rows toArray returns that
        // array itself.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads the nine columns by position, so any query whose rows come here must select them in
     * the order of tableColumns.
     */
    public static GenWflCaeCollAreaEntry processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        int i;
        String s;
        // getInt returns 0 for SQL NULL, so wasNull tells a stored zero from a missing value: a
        // NULL id gives -1, a stored 0 stays 0 and 42 stays 42. The deadline is read as a string
        // and parsed by the date context; the availability keeps only the first character, and a
        // zero-length string would make charAt throw StringIndexOutOfBoundsException.
        GenWflCaeCollAreaEntry rowValue = new GenWflCaeCollAreaEntry(
                ((i = rs.getInt(1)) == 0) ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : i) : i,
                ((i = rs.getInt(2)) == 0) ? (rs.wasNull() ? CA_ID_DEFAULT_VALUE : i) : i,
                ((i = rs.getInt(3)) == 0) ? (rs.wasNull() ? ENTRY_ID_DEFAULT_VALUE : i) : i,
                ((i = rs.getInt(4)) == 0) ? (rs.wasNull() ? STEP_PATH_ID_DEFAULT_VALUE : i) : i,
                ((i = rs.getInt(5)) == 0) ? (rs.wasNull() ? DEADLINE_STEP_PATH_ID_DEFAULT_VALUE : i) : i,
                ((s = rs.getString(6)) == null ? DEADLINE_DEFAULT_VALUE : (ctx.getDateContext().dateFromDB(s + ""))),
                ((s = rs.getString(7)) == null ? DATA_DEFAULT_VALUE : s),
                ((s = rs.getString(8)) == null ? AVAILABLE_DEFAULT_VALUE : s.charAt(0)),
                ((i = rs.getInt(9)) == 0) ? (rs.wasNull() ? LOCK_ID_DEFAULT_VALUE : i) : i
        );
        return rowValue;
    }

    // dynamic queries executor
    public static GenWflCaeCollAreaEntry[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // Runs the given query text as is; its rows go through processRecord, so it must select
        // the nine columns in table order.
        return (GenWflCaeCollAreaEntry[]) ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Writes one row and returns the affected-row count; a count of zero raises AustinException
     * with the error text instead of returning.
     */
    public static int insert(final AustinContext ctx, GenWflCaeCollAreaEntry argVal) throws AustinException

    {
        final GenWflCaeCollAreaEntry value = (GenWflCaeCollAreaEntry) argVal;
        final String error = "Failed to insert 'GenWflCaeCollAreaEntry' object.";
        // Int values in insert order: company, collection area, entry, step path, deadline step
        // path, lock id; the statement behind the INSERT key receives them in exactly this order.
        final int[] aiParams = new int[] { value.getCmpId(), value.getCaId(), value.getEntryId(), value.getStepPathId(), value.getDeadlineStepPathId(), value.getLockId() };
        // The deadline is formatted into a database date-time string and the availability char
        // turned into a one-character string before being passed alongside the data.
        final String[] asParams = new String[] { ctx.getDateContext().formatJava4DBDateTime(value.getDeadline()), value.getData(), String.valueOf(value.getAvailable()) };
        final Object[] aoParams = null;
        int resUpd = 0;

        if ((resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_INSERT, aiParams, asParams, aoParams, error)) == 0) throw new AustinException(error);

        return resUpd;
    }

    /**
     * Returns all entries for one collection area, filtered by cmpId and caId; an area with no
     * rows gives an empty array.
     */
    public static GenWflCaeCollAreaEntry[] getByCaId(AustinContext ctx, int cmpId, int caId) throws AustinException
    {
        final int[] aiParams = new int[] { cmpId, caId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'getByCaId' on 'GenWflCaeCollAreaEntry'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYCAID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenWflCaeCollAreaEntry[] res = (GenWflCaeCollAreaEntry[]) q.execute(inst());
        return res;
    }

    /**
     * Returns how many rows were removed; zero is returned normally and is not treated as an
     * error, unlike the updates.
     */
    public static int delByCaId(final AustinContext ctx, int cmpId, int caId) throws AustinException
    {
        final int[] aiParams = new int[] { cmpId, caId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'delByCaId' on 'GenWflCaeCollAreaEntry'.";
        final int resUpd;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_DELBYCAID, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Same lookup as getByCaId narrowed to one entry id; several rows can come back, one per step
     * path.
     */
    public static GenWflCaeCollAreaEntry[] getByCaEntryId(AustinContext ctx, int cmpId, int caId, int entryId) throws AustinException
    {
        final int[] aiParams = new int[] { cmpId, caId, entryId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'getByCaEntryId' on 'GenWflCaeCollAreaEntry'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYCAENTRYID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenWflCaeCollAreaEntry[] res = (GenWflCaeCollAreaEntry[]) q.execute(inst());
        return res;
    }

    /**
     * Removes rows for one entry id within the area and returns the count, zero included.
     */
    public static int delByCaEntryId(final AustinContext ctx, int cmpId, int caId, int entryId) throws AustinException
    {
        final int[] aiParams = new int[] { cmpId, caId, entryId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'delByCaEntryId' on 'GenWflCaeCollAreaEntry'.";
        final int resUpd;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_DELBYCAENTRYID, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Narrows the area lookup to one step path; several entries may match.
     */
    public static GenWflCaeCollAreaEntry[] getByCaStepPathId(AustinContext ctx, int cmpId, int caId, int stepPathId) throws AustinException
    {
        final int[] aiParams = new int[] { cmpId, caId, stepPathId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'getByCaStepPathId' on 'GenWflCaeCollAreaEntry'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYCASTEPPATHID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenWflCaeCollAreaEntry[] res = (GenWflCaeCollAreaEntry[]) q.execute(inst());
        return res;
    }

    /**
     * Deletes every entry of one step path within the area and returns the count.
     */
    public static int delByCaStepPathId(final AustinContext ctx, int cmpId, int caId, int stepPathId) throws AustinException
    {
        final int[] aiParams = new int[] { cmpId, caId, stepPathId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'delByCaStepPathId' on 'GenWflCaeCollAreaEntry'.";
        final int resUpd;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_DELBYCASTEPPATHID, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Key order is company, area, step path, entry; it differs from insert, which passes entry
     * before step path.
     */
    public static GenWflCaeCollAreaEntry getByCaStepPathIdEntryId(final AustinContext ctx, int cmpId, int caId, int stepPathId, int entryId) throws AustinException
    {
        final int[] aiParams = new int[] { cmpId, caId, stepPathId, entryId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'getByCaStepPathIdEntryId' on 'GenWflCaeCollAreaEntry'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYCASTEPPATHIDENTRYID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenWflCaeCollAreaEntry[] res = (GenWflCaeCollAreaEntry[]) q.execute(inst());

        // More than one match raises AustinException, exactly one is returned, and none gives
        // null; the unique key on entry and step path limits matches to one while that constraint
        // is in place.
        if (res.length > 1) throw new AustinException("Too many values returned by GenWflCaeCollAreaEntry.getByCaStepPathIdEntryId(...).");
        if (res.length == 1) return res[0];
        return null;
    }

    /**
     * Same parameters and single-row rules as getByCaStepPathIdEntryId, but runs the FORUPDATE
     * query key.
     */
    public static GenWflCaeCollAreaEntry getByCaStepPathIdEntryIdForUpdate(final AustinContext ctx, int cmpId, int caId, int stepPathId, int entryId) throws AustinException
    {
        final int[] aiParams = new int[] { cmpId, caId, stepPathId, entryId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'getByCaStepPathIdEntryIdForUpdate' on 'GenWflCaeCollAreaEntry'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYCASTEPPATHIDENTRYIDFORUPDATE, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenWflCaeCollAreaEntry[] res = (GenWflCaeCollAreaEntry[]) q.execute(inst());

        if (res.length > 1) throw new AustinException("Too many values returned by GenWflCaeCollAreaEntry.getByCaStepPathIdEntryIdForUpdate(...).");
        if (res.length == 1) return res[0];
        return null;
    }

    /**
     * Adds lockId as a fifth key value, so a row whose lock id differs is not found and null comes
     * back.
     */
    public static GenWflCaeCollAreaEntry getByCaStepPathIdEntryIdLockIdForUpdate(final AustinContext ctx, int cmpId, int caId, int stepPathId, int entryId, int lockId) throws AustinException
    {
        final int[] aiParams = new int[] { cmpId, caId, stepPathId, entryId, lockId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'getByCaStepPathIdEntryIdLockIdForUpdate' on 'GenWflCaeCollAreaEntry'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYCASTEPPATHIDENTRYIDLOCKIDFORUPDATE, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenWflCaeCollAreaEntry[] res = (GenWflCaeCollAreaEntry[]) q.execute(inst());

        if (res.length > 1) throw new AustinException("Too many values returned by GenWflCaeCollAreaEntry.getByCaStepPathIdEntryIdLockIdForUpdate(...).");
        if (res.length == 1) return res[0];
        return null;
    }

    /**
     * Deletes by the full four-part key and returns the count, which is zero or one while the
     * unique key holds.
     */
    public static int delByCaStepPathIdEntryId(final AustinContext ctx, int cmpId, int caId, int stepPathId, int entryId) throws AustinException
    {
        final int[] aiParams = new int[] { cmpId, caId, stepPathId, entryId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'delByCaStepPathIdEntryId' on 'GenWflCaeCollAreaEntry'.";
        final int resUpd;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_DELBYCASTEPPATHIDENTRYID, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Passes no int parameters; the deadline goes in as a formatted date-time string, so its
     * textual form must match what the query compares against.
     */
    public static GenWflCaeCollAreaEntry[] getByDeadline(AustinContext ctx, Date deadline) throws AustinException
    {
        final int[] aiParams = null;
        final String[] asParams = new String[] { ctx.getDateContext().formatJava4DBDateTime(deadline) };
        final Object[] aoParams = null;
        final String error = "Failed to execute 'getByDeadline' on 'GenWflCaeCollAreaEntry'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_GETBYDEADLINE, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenWflCaeCollAreaEntry[] res = (GenWflCaeCollAreaEntry[]) q.execute(inst());
        return res;
    }

    /**
     * Key order is company, area, step path, entry, and the availability char is sent as a
     * one-character string; zero rows changed raises AustinException.
     */
    public static int updateAvailability(AustinContext ctx, GenWflCaeCollAreaEntry value) throws AustinException
    {
        final int[] aiParams = new int[] { value.getCmpId(), value.getCaId(), value.getStepPathId(), value.getEntryId() };
        final String[] asParams = new String[] { String.valueOf(value.getAvailable()) };
        final Object[] aoParams = null;
        final String error = "Failed to execute 'updateAvailability' on 'GenWflCaeCollAreaEntry'.";
        int resUpd = 0;

        if ((resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_UPDATEAVAILABILITY, aiParams, asParams, aoParams, error)) == 0) throw new AustinException(error);

        return resUpd;
    }

    /**
     * Sends only the data string with the four key values; a row missing for that key raises
     * AustinException.
     */
    public static int updateData(AustinContext ctx, GenWflCaeCollAreaEntry value) throws AustinException
    {
        final int[] aiParams = new int[] { value.getCmpId(), value.getCaId(), value.getStepPathId(), value.getEntryId() };
        final String[] asParams = new String[] { value.getData() };
        final Object[] aoParams = null;
        final String error = "Failed to execute 'updateData' on 'GenWflCaeCollAreaEntry'.";
        int resUpd = 0;

        if ((resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_UPDATEDATA, aiParams, asParams, aoParams, error)) == 0) throw new AustinException(error);

        return resUpd;
    }

    /**
     * The new deadline step path id comes first, ahead of the four key values, and the deadline is
     * sent as a formatted string; zero rows changed raises AustinException.
     */
    public static int updateDeadline(AustinContext ctx, GenWflCaeCollAreaEntry value) throws AustinException
    {
        final int[] aiParams = new int[] { value.getDeadlineStepPathId(), value.getCmpId(), value.getCaId(), value.getStepPathId(), value.getEntryId() };
        final String[] asParams = new String[] { ctx.getDateContext().formatJava4DBDateTime(value.getDeadline()) };
        final Object[] aoParams = null;
        final String error = "Failed to execute 'updateDeadline' on 'GenWflCaeCollAreaEntry'.";
        int resUpd = 0;

        if ((resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_UPDATEDEADLINE, aiParams, asParams, aoParams, error)) == 0) throw new AustinException(error);
        return resUpd;
    }

    /**
     * Sends data and then availability as strings in that order with the same four key values,
     * throwing when no row changes.
     */
    public static int updateDataAndAvailability(AustinContext ctx, GenWflCaeCollAreaEntry value) throws AustinException
    {
        final int[] aiParams = new int[] { value.getCmpId(), value.getCaId(), value.getStepPathId(), value.getEntryId() };
        final String[] asParams = new String[] { value.getData(), String.valueOf(value.getAvailable()) };
        final Object[] aoParams = null;
        final String error = "Failed to execute 'updateDataAndAvailability' on 'GenWflCaeCollAreaEntry'.";
        int resUpd = 0;

        if ((resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_UPDATEDATAANDAVAILABILITY, aiParams, asParams, aoParams, error)) == 0) throw new AustinException(error);
        return resUpd;
    }

    /**
     * The new lock id comes first and the four key values follow; no String parameters are sent,
     * and zero rows changed raises AustinException.
     */
    public static int updateLockId(AustinContext ctx, GenWflCaeCollAreaEntry value) throws AustinException
    {
        final int[] aiParams = new int[] { value.getLockId(), value.getCmpId(), value.getCaId(), value.getStepPathId(), value.getEntryId() };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'updateLockId' on 'GenWflCaeCollAreaEntry'.";
        int resUpd = 0;

        if ((resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CAE_COLL_AREA_ENTRY_UPDATELOCKID, aiParams, asParams, aoParams, error)) == 0) throw new AustinException(error);
        return resUpd;
    }
}
