/*
 * Describes the tsyn_ago_attr_group_detail table and maps its rows to GenSynAgoAttrGroupDetail
 * objects. Static collections hold the column definitions and the drop, create and synonym DDL,
 * and the IGenDBTable getters expose them. The shared singleton is passed to IQuery.execute, which
 * calls process to turn a ResultSet into a typed array using processRecord for each row. The
 * static insert, lookup and delete helpers bind int parameters to named QueryXML statements. New
 * attr group ids come from a synchronized in-memory sequence that reserves batches of values from
 * the database.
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
 * A class of utility methods for the 'tsyn_ago_attr_group_detail' table.
 */
public class GenSynAgoAttrGroupDetailTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenSynAgoAttrGroupDetailTable.class.getName());

    public String getTableName() {
        return "tsyn_ago_attr_group_detail";
    }

    /**
     * The static block adds no entries to indexList, indexes or indexInfo, so the index lookups
     * below find only what other code puts into them.
     */
    public static ArrayList indexList = new ArrayList();
    public static HashMap indexes = new HashMap();
    /**
     * Each entry is a HashMap with NAME, TYPE and LENGTH keys, added in the same order as the
     * columns in CREATE_STMT.
     */
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    
    static {
        HashMap column = null;

        column = new HashMap();
        column.put("NAME", "ago_attr_group_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9, 0");
        tableColumns.add(column);

        column = new HashMap();
        column.put("NAME", "ago_cmp_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9, 0");
        tableColumns.add(column);

        column = new HashMap();
        column.put("NAME", "ago_spec_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9, 0");
        tableColumns.add(column);

        column = new HashMap();
        column.put("NAME", "ago_node_id");
        column.put("TYPE", "number");
        column.put("LENGTH", "9, 0");
        tableColumns.add(column);

        // CREATE_STMT keeps a literal {0} after the column list, so callers receive that text
        // unchanged; SYNONYM_STMT drops the synonym ago before creating it again.
        tableInfo.put("DROP_STMT", "\n drop table tsyn_ago_attr_group_detail cascade constraints;");    	tableInfo.put("CREATE_STMT", "\n create table tsyn_ago_attr_group_detail\n ( \n     ago_attr_group_id             number(9, 0),\n     ago_cmp_id                    number(9, 0),\n     ago_spec_id                   number(9, 0),\n     ago_node_id                   number(9, 0)\n ) {0};\n \n ");    	tableInfo.put("SYNONYM_STMT", "\n drop synonym ago;\n create synonym ago for tsyn_ago_attr_group_detail;\n \n ");}

    public ArrayList getColumns() { return tableColumns; }

    public HashMap getIndexes() { return indexes; }

    public ArrayList getIndexList() { return indexList; }

    /**
     * Returns null both when indexInfo has no entry for the name and when that entry has no TYPE
     * key.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // A null or unknown type yields false, because only the exact strings UNIQUE_INDEX and
        // UNIQUE_KEY count as unique.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    public ArrayList getIndexColumns(String indexName) { return (ArrayList)this.getIndexes().get(indexName); }

    public String getDropSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    // singleton instance
    private static GenSynAgoAttrGroupDetailTable _inst = new GenSynAgoAttrGroupDetailTable();

    /**
     * The one shared instance is passed as the row processor by execDynQuery and getByAttrGroupId.
     */
    public static IRsProcessor inst() {
        return _inst;
    }

	/**
	 * Giving toArray a typed empty array makes process return a GenSynAgoAttrGroupDetail[], which
	 * the callers cast to directly.
	 */
	private Object[] _arrayTypeObj = GenSynAgoAttrGroupDetail.EMPTY_ARRAY;

	/**
	 * Returned by processRecord in place of SQL NULL, so a NULL column reads back as -1 and not as
	 * 0.
	 */
	public static int ATTR_GROUP_ID_DEFAULT_VALUE = -1;
	public static int CMP_ID_DEFAULT_VALUE = -1;
	public static int SPEC_ID_DEFAULT_VALUE = -1;
	public static int NODE_ID_DEFAULT_VALUE = -1;

     /**
      * Synchronized so that concurrent callers never receive the same value or read the two
      * counters halfway through a batch refill. Both counters start at -1 and are therefore equal,
      * so the first call always goes to the database.
      */
     synchronized public static int getSequence(AustinContext ctx) {
		if (m_currentValue == m_lastAllocatedValue) {
			// the current batch is used up, fetch the next batch from the DB
			return getNextBatchFromDB(ctx);
		}

		// values remain in the current batch; advance to the next one
		m_currentValue ++ ;
		// For example, with a batch running from 101 to 110, successive calls return 102 through
		// 110. Once 110 has been handed out, the next call fetches a new batch.
		return m_currentValue;
	}

	final static int UNSET_OWN_CURRENT_VALUE = -1;
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	/**
	 * This is the last value of the current reserved batch; getSequence compares m_currentValue
	 * against it to decide when a refill is needed.
	 */
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	static final int SEQUENCE_INCREMENT = 1;

	/**
	 * Called only from the synchronized getSequence, so the two static counters change under the
	 * class lock.
	 */
	private static int getNextBatchFromDB(AustinContext ctx) {

		String error = "Failed to get sequence for 'GenCtgItmItem'";

		try {
			// query the DB for the last allocated sequence value
			IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SYN_AGO_ATTR_GROUP_DETAIL_GETSEQUENCE, null, null );
			q.setErrMsg(error);
			int res[]= (int[])q.execute(Int1DProcessor.inst());

			// The query has to return exactly one integer, the last value allocated so far; any
			// other count is treated as a failure.
			if (res.length != 1) {
				throw new AustinException(error);
			}

			// reserve a batch of values starting right after the one from the DB
			int previousLastAllocatedValue = res[0];
			m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT ;
			// For example, a database value of 100 and a batch size of 10 give current = 101 and
			// last = 101 + 9 = 110. That reserves the ten values 101 through 110.
			m_lastAllocatedValue = m_currentValue + ( (UpdateSequenceBatchSize.getSequenceBatchSize()  - 1) * SEQUENCE_INCREMENT );
			return m_currentValue;
		}catch(Exception ae){
			// Any failure, including the AustinException thrown above, is wrapped in a new
			// AustinException that keeps the cause.
			throw (AustinException) new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(),ae);
		}
	}

    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            // processRecord always returns a new object, so no row is skipped by the null check.
            Object o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenSynAgoAttrGroupDetail processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int intVal;
        // getInt returns 0 for SQL NULL, so wasNull is consulted only when the value read is 0. A
        // stored 0 stays 0, and a NULL becomes the -1 default. Columns are read by position, 1 to
        // 4, in the order of the table definition.
        GenSynAgoAttrGroupDetail r = new GenSynAgoAttrGroupDetail( 
        ((intVal=rs.getInt(1))==0)?(rs.wasNull()?ATTR_GROUP_ID_DEFAULT_VALUE:intVal):intVal, 
        ((intVal=rs.getInt(2))==0)?(rs.wasNull()?CMP_ID_DEFAULT_VALUE:intVal):intVal, 
        ((intVal=rs.getInt(3))==0)?(rs.wasNull()?SPEC_ID_DEFAULT_VALUE:intVal):intVal, 
        ((intVal=rs.getInt(4))==0)?(rs.wasNull()?NODE_ID_DEFAULT_VALUE:intVal):intVal);
        return r;
    }

	/**
	 * The query text runs as given, and its first four select columns must match the positional
	 * reads in processRecord.
	 */
	public static GenSynAgoAttrGroupDetail[] execDynQuery(AustinContext ctx, String query) throws AustinException {
		return (GenSynAgoAttrGroupDetail[]) ctx.getDBContext().newQuery(query).execute(GenSynAgoAttrGroupDetailTable.inst());
	}

	/**
	 * <pre>
	 *
	 * Inserts a record into tsyn_ago_attr_group_detail
	 *
	 * -------------------------------------------------------------------------
	 *
	 * @throws        AustinException - There was an execution error.
	 * @throws        AustinException - The record was not inserted.
	 *
	 * @param         ctx - The context.
	 * @param         value - The GenSynAgoAttrGroupDetail value.
	 *
	 * @return        The number of rows inserted.
	 *
	 * -------------------------------------------------------------------------
	 * </pre>
	 */

	public static int insert(AustinContext ctx, GenSynAgoAttrGroupDetail value) throws AustinException {
		String error = "Failed to insert 'GenSynAgoAttrGroupDetail' object.";
		int[] aiParams = new int[ 4 ];
		String[] asParams = null;
		Object[] aoParams = null;
		int resUpd = 0;

		// The value's own attr group id is ignored here; each insert takes a fresh id from the
		// sequence. Use insertAll to keep the caller's id.
		aiParams[0] = GenSynAgoAttrGroupDetailTable.getSequence(ctx);
		aiParams[1] = value.getCmpId();
		aiParams[2] = value.getSpecId();
		aiParams[3] = value.getNodeId();
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SYN_AGO_ATTR_GROUP_DETAIL_INSERT, aiParams, asParams, aoParams, error);
		// An update count of 0 means no row was written, which is reported as an error instead of
		// being returned.
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}

    public static int insertAll(AustinContext ctx, GenSynAgoAttrGroupDetail value) throws AustinException {
        String error = "Failed to insert 'GenSynAgoAttrGroupDetail' object using insertAll().";
        int[] aiParams = new int[4];
        // Unlike insert, this writes the attr group id already held by the value, so the caller is
        // responsible for its uniqueness.
        aiParams[0] = value.getAttrGroupId();
        aiParams[1] = value.getCmpId();
        aiParams[2] = value.getSpecId();
        aiParams[3] = value.getNodeId();
        String[] asParams = null;
        Object[] aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_SYN_AGO_ATTR_GROUP_DETAIL_INSERTALL, aiParams, asParams, aoParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

	/**
	 * <pre>
	 *
	 * gets array of GenSynAgoAttrGroupDetail with given attr_group_id
	 *
	 * -------------------------------------------------------------------------
	 *
	 * @throws        AustinException - There was an execution error.
	 * @throws        AustinException - Failed to execute query.
	 *
	 * @param         ctx - The context.
	 * @param         cmpId - The cmp id for the attr group details.
	 * @param         attrGroupId - The attr group id for the attr group details.
	 *
	 * @return        An array of GenSynAgoAttrGroupDetail.
	 *
	 * -------------------------------------------------------------------------
	 * </pre>
	 */

	public static GenSynAgoAttrGroupDetail[] getByAttrGroupId(
		AustinContext ctx,
		int cmpId,
		int attrGroupId) throws AustinException {

		int[] aiParams = new int[2];
		aiParams[0] = cmpId;
		aiParams[1] = attrGroupId;
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'getByAttrGroupId' on 'GenSynAgoAttrGroupDetail'.";

		// The parameter order, cmpId first and then attrGroupId, must match the placeholders in
		// the named query.
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SYN_AGO_ATTR_GROUP_DETAIL_GETBYATTRGROUPID, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		GenSynAgoAttrGroupDetail[] res =
			(GenSynAgoAttrGroupDetail[])q.execute(GenSynAgoAttrGroupDetailTable.inst());

		return res;
	}

	/**
	 * <pre>
	 *
	 * deletes all tsyn_ago_attr_group_detail records for given attr_group_id
	 *
	 * -------------------------------------------------------------------------
	 *
	 * @throws        AustinException - There was an execution error.
	 * @throws        AustinException - Failed to execute query.
	 *
	 * @param         ctx - The context.
	 * @param         cmpId - The cmp id for the attr group details.
	 * @param         attrGroupId - The attr group id for the attr group details.
	 *
	 * -------------------------------------------------------------------------
	 * </pre>
	 */

    public static int delByAttrGroupId(AustinContext ctx, int cmpId, int attrGroupId) throws AustinException {
        int[] aiParams = new int[2];
        aiParams[0] = cmpId;
        aiParams[1] = attrGroupId;
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByAttrGroupId' on 'GenSynAgoAttrGroupDetail'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_SYN_AGO_ATTR_GROUP_DETAIL_DELBYATTRGROUPID, aiParams, asParams, aoParams, error);
        // Returns the number of deleted rows; unlike the insert methods, it does not throw when
        // that number is 0.
        return resUpd;
    }
    
    static Class gendbTableClass;
   
    /**
     * Looks up a class by name, rethrowing a missing class as NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            // The checked ClassNotFoundException is rethrown as a NoClassDefFoundError, so callers
            // do not have to declare or catch it.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
