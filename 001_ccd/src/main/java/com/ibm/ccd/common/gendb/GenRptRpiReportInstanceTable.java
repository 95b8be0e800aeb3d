/*
 * Reads and writes report instance rows and carries the table's schema text. Queries are built
 * from named QueryXML statements through the context's DB context. Results come back through the
 * singleton from inst(), whose process method walks the result set and turns each row into a
 * GenRptRpiReportInstance via processRecord. Inserts either take a new id from getSequence, which
 * hands out ids from a batch reserved in the database and refills it under the class lock, or keep
 * the caller's id. The static block builds column and DDL metadata that the getters return as
 * shared objects.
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
 * Table processor class representing database table <b>
 * trpt_rpi_report_instance</b>.
 */
public class GenRptRpiReportInstanceTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger
	.getLogger(GenRptRpiReportInstanceTable.class.getName());
    //   static constants that represents META data for the current DB table
    public static HashMap indexes = new HashMap();
    /**
     * The static block fills only tableColumns and tableInfo; indexes, indexList and indexInfo
     * start empty, so the index lookups below return null, and isIndexUnique returns false, until
     * entries are added.
     */
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    final static int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * m_currentValue is the last id handed out and m_lastAllocatedValue is the top of the reserved
     * batch. Both start at -1, so they are equal and the first getSequence call goes to the
     * database.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    /**
     * Step between ids within a batch; with 1, a batch is a run of consecutive numbers.
     */
    final static int SEQUENCE_INCREMENT = 1;

    static {
	HashMap info = null;

	// table columns
	info = new HashMap();
	// Each column map holds NAME, TYPE and LENGTH, added in the same order as the positions
	// processRecord reads.
	info.put("NAME", "rpi_company_id");
	info.put("TYPE", "number");
	info.put("LENGTH", "9, 0");
	tableColumns.add(info);
	info = new HashMap();
	info.put("NAME", "rpi_report_instance_id");
	info.put("TYPE", "number");
	info.put("LENGTH", "9, 0");
	tableColumns.add(info);
	info = new HashMap();
	info.put("NAME", "rpi_type");
	info.put("TYPE", "varchar2");
	info.put("LENGTH", "80");
	tableColumns.add(info);
	info = new HashMap();
	info.put("NAME", "rpi_name");
	info.put("TYPE", "varchar2");
	info.put("LENGTH", "80");
	tableColumns.add(info);
	info = new HashMap();
	info.put("NAME", "rpi_destination_id");
	info.put("TYPE", "number");
	info.put("LENGTH", "9, 0");
	tableColumns.add(info);
	info = new HashMap();
	info.put("NAME", "rpi_job_id");
	info.put("TYPE", "number");
	info.put("LENGTH", "9, 0");
	tableColumns.add(info);

	// table info
	tableInfo.put("DROP_STMT",
		"\n drop table trpt_rpi_report_instance cascade constraints;");
	// The create statement keeps a literal {0} after the column list; getCreateSql returns it
	// without substituting anything.
	tableInfo
		.put(
			"CREATE_STMT",
			"\n create table trpt_rpi_report_instance\n "
				+ "( \n     rpi_company_id                number(9, 0),\n     rpi_report_instance_id        number(9, 0),\n     rpi_type                      varchar2(80),\n     rpi_name                      varchar2(80),\n     rpi_destination_id            number(9, 0),\n     rpi_job_id                    number(9, 0)\n ) {0};\n \n ");
	// Drops and then recreates the short synonym rpi for the table.
	tableInfo.put("SYNONYM_STMT",
		"\n drop synonym rpi;\n create synonym rpi for trpt_rpi_report_instance;\n \n ");

    }

    // default values for table columns
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    /**
     * processRecord reads these defaults each time a column is SQL NULL; because they are public
     * and non-final, changing one alters how later rows are filled.
     */
    public static int REPORT_INSTANCE_ID_DEFAULT_VALUE = -1;
    public static String TYPE_DEFAULT_VALUE = "";
    public static String NAME_DEFAULT_VALUE = "";
    public static int DESTINATION_ID_DEFAULT_VALUE = -1;
    public static int JOB_ID_DEFAULT_VALUE = -1;

    /**
     * Zero-length typed array passed to toArray, so process returns a GenRptRpiReportInstance[]
     * that callers can cast.
     */
    private Object[] _arrayTypeObj = (Object[]) GenRptRpiReportInstance.EMPTY_ARRAY;

    /**
     * Single shared processor; process keeps its result list in a local variable, so no per-query
     * state lives on this object.
     */
    private static GenRptRpiReportInstanceTable _inst = new GenRptRpiReportInstanceTable();

    /**
     * Returns table name.
     */
    public String getTableName() {
	return "trpt_rpi_report_instance";
    }

    /**
     * Returns array of column META data.
     */
    public ArrayList getColumns() {
	// Returns the shared static list itself, so a caller that edits it changes the metadata for
	// every user.
	return (ArrayList) tableColumns;
    }

    /**
     * Returns Map containing META data for indexes defined on the table.
     */
    public HashMap getIndexes() {
	return indexes;
    }

    /**
     * Return list of index names for the current table
     */
    public ArrayList getIndexList() {
	return indexList;
    }

    /**
     * Returns type of the index.
     */
    public String getIndexType(String indexName) {
	HashMap indexStructure = (HashMap) indexInfo.get(indexName);
	if (null != indexStructure) {
	    return (String) indexStructure.get("TYPE");
	}
	return null;
    }

    /**
     * Returns true if index is unique.
     */
    public boolean isIndexUnique(String indexName) {
	String type = getIndexType(indexName);
	// Only the two unique type strings count; an unknown index gives a null type and so false.
	return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns array of columns META data which define passed index.
     */
    public ArrayList getIndexColumns(String indexName) {
	// Null when the name is not a key in indexes.
	return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
	if (null != tableInfo) {
	    return (String) tableInfo.get("DROP_STMT");
	}
	return null;
    }

    public String getCreateSql() {
	if (null != tableInfo) {
	    return (String) tableInfo.get("CREATE_STMT");
	}
	return null;
    }

    public String getSynonymSql() {
	if (null != tableInfo) {
	    return (String) tableInfo.get("SYNONYM_STMT");
	}
	return null;
    }

    public String getIndexDropSql(String indexName) {
	HashMap indexStructure = (HashMap) indexInfo.get(indexName);
	if (null != indexStructure) {
	    return (String) indexStructure.get("DROP_STMT");
	}
	return null;
    }

    public String getIndexCreateSql(String indexName) {
	HashMap indexStructure = (HashMap) indexInfo.get(indexName);
	if (null != indexStructure) {
	    return (String) indexStructure.get("CREATE_STMT");
	}
	return null;
    }

    public static IRsProcessor inst() {
	return _inst;
    }

    /**
     * Collects every row via processRecord, skipping nulls, and brackets the loop with a perf-log
     * iteration; an empty result set yields a zero-length array rather than null.
     */
    public Object process(AustinContext ctx, ResultSet rs)
	    throws AustinException, SQLException {
	ArrayList results = new ArrayList();
	Object res = null;
	int i = 0;

	ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

	while (rs.next()) {
	    i++;
	    Object o = processRecord(ctx, rs);
	    if (o != null) {
		results.add(o);
	    }
	}
	// toArray with the empty typed array allocates a new array of the right runtime type, sized to
	// the results.
	res = (Object) results.toArray(_arrayTypeObj);

	ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
	return res;
    }

    /**
     * Reads columns 1 to 6 by position, so the query's select list must follow the tableColumns
     * order. getInt returns 0 for SQL NULL, so each 0 is checked with wasNull: a NULL company id
     * becomes -1, while a stored 0 stays 0. A null string becomes the empty default.
     */
    public static GenRptRpiReportInstance processRecord(AustinContext ctx,
	    ResultSet rs) throws AustinException, SQLException {
	int intVal;
	String strVal;
	GenRptRpiReportInstance rowValue = new GenRptRpiReportInstance(
		((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE
			: intVal)
			: intVal), ((intVal = rs.getInt(2)) == 0 ? (rs
			.wasNull() ? REPORT_INSTANCE_ID_DEFAULT_VALUE
			: intVal) : intVal),
		((strVal = rs.getString(3)) == null ? TYPE_DEFAULT_VALUE
			: strVal),
		((strVal = rs.getString(4)) == null ? NAME_DEFAULT_VALUE
			: strVal), ((intVal = rs.getInt(5)) == 0 ? (rs
			.wasNull() ? DESTINATION_ID_DEFAULT_VALUE : intVal)
			: intVal), ((intVal = rs.getInt(6)) == 0 ? (rs
			.wasNull() ? JOB_ID_DEFAULT_VALUE : intVal) : intVal));
	return rowValue;
    }

    public static GenRptRpiReportInstance[] execDynQuery(AustinContext ctx,
	    String query) throws AustinException {
	// Runs the given SQL text as is and casts the result, which works because process returns a
	// GenRptRpiReportInstance[].
	return (GenRptRpiReportInstance[]) ctx.getDBContext().newQuery(query)
		.execute(GenRptRpiReportInstanceTable.inst());
    }

    /**
     * Inserts the value using a newly allocated report instance id.
     */
    public static int insert(AustinContext ctx, GenRptRpiReportInstance argVal)
	    throws AustinException {
	String error = "Failed to insert 'GenRptRpiReportInstance' object.";
	// Ints and strings go in separate arrays, so the statement's placeholders must take company
	// id, new id, destination id and job id, then type and name. The id comes from getSequence,
	// not from argVal, and argVal is not updated with it; since the method returns the row count,
	// the caller cannot learn the new id from this call.
	int[] aiParams = {
		argVal.getCompanyId(),
		getSequence(ctx), 
	argVal.getDestinationId(), argVal.getJobId() };
	String[] asParams = { argVal.getType(), argVal.getName() };
	Object[] aoParams = null;

	int resUpd = 0;
	resUpd = ctx.getDBContext().executeUpdate(
	    QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_INSERT, aiParams,
	    asParams, aoParams, error);
	// Zero rows inserted is treated as a failure.
	if (resUpd == 0) {
	    throw new AustinException(error);
	}
	return resUpd;
    }

    public static int insertAll(AustinContext ctx, GenRptRpiReportInstance argVal)
	    throws AustinException {
	String error = "Failed to insert 'GenRptRpiReportInstance' object using insertAll().";
	GenRptRpiReportInstance value = argVal;
	// Keeps the caller's report instance id and draws nothing from the sequence.
	int[] aiParams = { value.getCompanyId(), value.getReportInstanceId(), value.getDestinationId(), value.getJobId() };
	String[] asParams = { value.getType(), value.getName() };
	Object[] aoParams = null;

	int resUpd = 0;
	resUpd = ctx.getDBContext().executeUpdate(
	    QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_INSERTALL, aiParams,
	    asParams, aoParams, error);
	if (resUpd == 0) {
	    throw new AustinException(error);
	}
	return resUpd;
    }

    /**
     * Hands out the next id from the reserved batch and goes to the database only when the top
     * value has already been given out. It is synchronized on the class, so two callers never
     * receive the same value and the two counters change together.
     */
    public static synchronized int getSequence(AustinContext ctx) {
	// Example with batch size 20: if the database returns 100, the batch is 101 to 120. Calls
	// return 101, 102 and so on up to 120, and the call after 120 fetches a new batch.
	if (m_currentValue == m_lastAllocatedValue) {
	    // Batch ran out. Allocating a new batch.
	    return getNextBatchFromDB(ctx);
	} else {
	    ++m_currentValue;
	    return m_currentValue;
	}
    }
    
    /**
     * Called only from getSequence, under its lock.
     */
    private static int getNextBatchFromDB(AustinContext ctx){
	int previousLastAllocatedValue = 0;
	String error = "Failed to get sequence for 'GenCtgItmItem'";	
	try{
	    IQuery q;
	    q = ctx.getDBContext().newQuery(
		QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_GETSEQUENCE, (int[]) null, (String[]) null);
	    q.setErrMsg(error);
	    int[] res = (int[]) q.execute(Int1DProcessor.inst());
	    // Exactly one value is expected; this exception, like any other, is caught below and
	    // rethrown with a combined message.
	    if (res.length != 1) {
		throw new AustinException(error);
	    }
	    // The database value is taken as the last id already used, so the new batch starts one
	    // above it.
	    previousLastAllocatedValue = res[0];
	    m_currentValue = previousLastAllocatedValue + 1;

	    // The top of the batch is first + (size - 1) * increment, for example 101 + 19 * 1 = 120
	    // for a size of 20.
	    m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1)* SEQUENCE_INCREMENT;

        return m_currentValue;
      } catch(Exception ae){
          throw new AustinException("Error!!! Could not get the next sequence value. " +  ae.getMessage(), ae );
      }
    }


    public static GenRptRpiReportInstance getById(AustinContext ctx,
	    int companyId, int reportInstanceId) throws AustinException {
	int[] aiParams = { companyId, reportInstanceId };
	String[] asParams = null;
	Object[] aoParams = null;

	String error = "Failed to execute 'getById' on 'GenRptRpiReportInstance'.";
	IQuery q = ctx.getDBContext().newQuery(
	    QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_GETBYID, aiParams, asParams,
	    aoParams);
	q.setErrMsg(error);

	GenRptRpiReportInstance[] res = (GenRptRpiReportInstance[]) q
		.execute(inst());
	// More than one row for a company and id raises an error, and no row returns null.
	if (res.length > 1) {
	    throw new AustinException(
		    "Too many values returned by GenRptRpiReportInstance.getById(...).");
	}
	if (res.length == 1) {
	    return res[0]; // single record
	}
	return null;
    }

    public static GenRptRpiReportInstance getByName(AustinContext ctx,
	    int companyId, String name) throws AustinException {
	int[] aiParams = { companyId };
	String[] asParams = { name };
	Object[] aoParams = null;

	String error = "Failed to execute 'getByName' on 'GenRptRpiReportInstance'.";
	IQuery q = ctx.getDBContext().newQuery(
	    QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_GETBYNAME, aiParams,
	    asParams, aoParams);
	q.setErrMsg(error);

	GenRptRpiReportInstance[] res = (GenRptRpiReportInstance[]) q
		.execute(inst());
	// Same rule as getById: two or more rows with this name in the company raise an error, and
	// none gives null.
	if (res.length > 1) {
	    throw new AustinException(
		    "Too many values returned by GenRptRpiReportInstance.getByName(...).");
	}
	if (res.length == 1) {
	    return res[0]; // single record
	}
	return null;
    }

    public static int delById(AustinContext ctx, int companyId,
	    int reportInstanceId) throws AustinException {
	int[] aiParams = { companyId, reportInstanceId };
	String[] asParams = null;
	Object[] aoParams = null;

	String error = "Failed to execute 'delById' on 'GenRptRpiReportInstance'.";
	// Returns the number of deleted rows; unlike the inserts, zero is not treated as an error.
	int resUpd = ctx.getDBContext().executeUpdate(
	    QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_DELBYID, aiParams,
	    asParams, aoParams, error);

	return resUpd;
    }

    public static GenRptRpiReportInstance[] getByCompany(AustinContext ctx,
	    int companyId) throws AustinException {
	int[] aiParams = { companyId };
	String[] asParams = null;
	Object[] aoParams = null;

	String error = "Failed to execute 'getByCompany' on 'GenRptRpiReportInstance'.";
	IQuery q = ctx.getDBContext().newQuery(
	    QueryXML.GEN_RPT_RPI_REPORT_INSTANCE_GETBYCOMPANY, aiParams,
	    asParams, aoParams);
	q.setErrMsg(error);

	// May be an empty array when the company has no report instances.
	GenRptRpiReportInstance[] res = (GenRptRpiReportInstance[]) q
		.execute(inst());
	return res;
    }

}
