package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class represents the table object for the table TEVT_QPR_QUEUE_POINTER<BR>
 * <code>
 * <BR>    CREATE TABLE TEVT_QPR_QUEUE_POINTER<BR>
 * <BR>      ( <BR>
 * <BR>         QPR_DEQUEUE_ID                number(9, 0),<BR>
 * <BR>         QPR_POINTER                   number<BR>
 * <BR>      )<BR>
 * <BR>      [storage clause]; <BR>
 * <BR> </code><BR>
 *
 * <BR><B>Synonym: QPR</B>
 * <BR>Synonym Statement: create synonym QPR for TEVT_QPR_QUEUE_POINTER;
 * <BR>
 *
 * @see GenEvtQprQueuePointer
 */

public class GenEvtQprQueuePointerTable implements com.ibm.ccd.common.db.IRsProcessor, com.ibm.ccd.common.db.IGenDBTable
{
	private static Logger logger = Logger.getLogger(com.ibm.ccd.common.gendb.GenEvtQprQueuePointerTable.class.getName());

	/**
	 *Hashtable containing the table indexes as keys and the indexed columns as values
	 */
	 public static HashMap indexes = new HashMap();

	/**
	 *Table indexes list, access the class hashtable by elements of this collection
	 */
	 public static ArrayList indexList = new ArrayList();

	/**
	 *The table columns represented as a hashtable,using keys "NAME","TYPE","LENGTH"
	 */
	 public static ArrayList tableColumns = new ArrayList();

	/**
	 * Hashtable containing DROP_STMT and CREATE_STMT sql strings
	 */
	 public static HashMap tableInfo = new HashMap();

	 /**
	 * Hashtable containing Index DROP_STMT and CREATE_STMT sql strings
	 */
	 public static HashMap indexInfo = new HashMap();

	/**
	 * Typed empty array handed to toArray so the result can be cast to GenEvtQprQueuePointer[].
	 */
	private Object[] _arrayTypeObj = GenEvtQprQueuePointer.EMPTY_ARRAY;
	private static GenEvtQprQueuePointerTable _inst = new GenEvtQprQueuePointerTable();

	static {
		HashMap info = new HashMap();
		info.put("NAME","qpr_dequeue_id");
		info.put("TYPE","number");
		info.put("LENGTH","9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","qpr_pointer");
		info.put("TYPE","number");
		// qpr_pointer is an unbounded number, so LENGTH is left empty and the column DDL has no
		// precision.
		info.put("LENGTH","");
		tableColumns.add(info);

		//BEGIN TABLE INFO
		tableInfo.put("DROP_STMT",
					  "\n drop table tevt_qpr_queue_pointer cascade constraints;");
		// The {0} placeholder takes the storage clause and must be filled in before execution.
		tableInfo.put("CREATE_STMT",
					  "\n create table tevt_qpr_queue_pointer\n ( \n     qpr_dequeue_id                number(9, 0),\n     qpr_pointer                   number\n ) {0};\n \n ");
		// The synonym script drops qpr first, so that step fails when the synonym does not exist
		// yet.
		tableInfo.put("SYNONYM_STMT",
					  "\n drop synonym qpr;\n create synonym qpr for tevt_qpr_queue_pointer;\n \n ");
		//END TABLE INFO

	}

	public String getTableName(){
		return "tevt_qpr_queue_pointer";
	}

	/**
	 * @return the hashtable representing the columns in the table
	 */
	public ArrayList getColumns(){
		return tableColumns;
	}

	/**
	 * @return a hashtable containing the table indexes, index name is in the keys collection and indexed columns are the values
	 */
	public HashMap getIndexes(){
		return indexes;
	}

	/**
	 * @return an ArrayList containing the table index name collection
	 */
	public ArrayList getIndexList(){
		return indexList;
	}

	/**
	 * @return a String showing the type: UNIQUE_INDEX | NON_UNIQUE_INDEX
	 */
	public String getIndexType(String indexName){

		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("TYPE");
		}
		return null;
	}

	/**
	 * @return a boolean specifying whether the index is unique
	 */
	public boolean isIndexUnique(String indexName){
		String type = getIndexType(indexName);
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}

	/**
	 * @return a ArrayList containing the indexed columns if found or null otherwise
	 */
	public ArrayList getIndexColumns(String indexName){
		return (ArrayList) (getIndexes()).get(indexName);
	}

	public String getDropSql(){
		if (null != tableInfo) {
			return (String) tableInfo.get("DROP_STMT");
		}
		return null;
	}

	public String getCreateSql(){
		if (null != tableInfo) {
			return (String) tableInfo.get("CREATE_STMT");
		}
		return null;
	}

	public String getSynonymSql(){
		if (null != tableInfo) {
			return (String) tableInfo.get("SYNONYM_STMT");
		}
		return null;
	}

	public String getIndexDropSql(String indexName){
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("DROP_STMT");
		}
		return null;
	}

	public String getIndexCreateSql(String indexName){
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("CREATE_STMT");
		}
		return null;
	}

	/**
	 * @return the shared instance of the table class
	 */

	public static IRsProcessor inst(){
		return _inst;
	}

	/**
	 * Iterates through the result set and call processRecord method for each result item
	 * @param rs the result set
	 * @param ctx the austin context
	 * @return an array containing all processed records
	 * @throws AustinException if an Austin error occurs
	 */
	public Object process(AustinContext ctx,
						  ResultSet rs) throws AustinException, java.sql.SQLException {
		ArrayList results = new ArrayList();
		Object o;
		int i = 0;
		Object res;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while ( rs.next() ){
			// Row counter; its value is never read.
			i ++;
			o = processRecord(ctx,rs);
			if ( o != null ) {
				results.add(o);
			}
		}
		res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}


	/**
	 * Processes a record in the result set at the current position
	 * @param rs the result set
	 * @param ctx the austin context
	 * @return an object representing a record
	 * @throws AustinException if an Austin error occurs
	 */
	public static GenEvtQprQueuePointer processRecord(AustinContext ctx,
													  java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
		int intVal;
		// Both columns go through the wasNull check: a NULL becomes -1 while a real 0 is kept.
		// qpr_pointer is read with getInt even though the column is unbounded.
		GenEvtQprQueuePointer rowValue = new GenEvtQprQueuePointer(
			(intVal = rs.getInt(1)) == 0 ? (rs.wasNull()? DEQUEUE_ID_DEFAULT_VALUE : intVal):intVal,
			(intVal = rs.getInt(2)) == 0 ? (rs.wasNull()? POINTER_DEFAULT_VALUE : intVal):intVal

		);
		return rowValue;
	}

	/**
	 * Executes the specified query.
	 * @param query the query string
	 * @param ctx the austin context
	 * @return an array of GenEvtQprQueuePointer objects satisfying the query
	 * @throws AustinException if an Austin error occurs
	 */
	public static GenEvtQprQueuePointer[] execDynQuery(AustinContext ctx, String query) throws AustinException{
		return (GenEvtQprQueuePointer[])ctx.getDBContext().newQuery(query).execute(inst());
	}

	static public int insert(AustinContext ctx,
							 GenEvtQprQueuePointer argVal
							) throws AustinException{

		GenEvtQprQueuePointer value = argVal;


		String error = "Failed to insert 'GenEvtQprQueuePointer' object.";
		// The order is dequeue id then pointer, matching the INSERT bind order.
		int[]	aiParams = new int[] {
									  value.getDequeueId(),
				value.getPointer()
								 };
		String[] asParams = null;
		Object[] aoParams = null;
		int resUpd=0;

		resUpd = ctx.getDBContext().executeUpdate(
												 QueryXML.GEN_EVT_QPR_QUEUE_POINTER_INSERT,
												 aiParams,
												 asParams,
												 aoParams,
												 error
		   );
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}
		return resUpd;
	}

	static public GenEvtQprQueuePointer getById(AustinContext ctx, int dequeueId)
		throws AustinException {

		int[] aiParams = new int[] {
				dequeueId
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'getById' on 'GenEvtQprQueuePointer'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_QPR_QUEUE_POINTER_GETBYID, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		GenEvtQprQueuePointer[] res = (GenEvtQprQueuePointer[]) q.execute(inst());

		// More than one row means the dequeue id is duplicated; nothing in the DDL enforces
		// uniqueness.
		if (res.length > 1) {
			throw new AustinException("Too many values returned by GenEvtQprQueuePointer.getById(...).");
		}
		if (res.length == 1) {
			return res[0];
		}
		// A missing row returns null, so callers must check for it.
		return null;
	}

	static public int delById (AustinContext ctx, int dequeueId) throws AustinException {

		int[] aiParams = new int[] {
										  dequeueId
								 };
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'delById' on 'GenEvtQprQueuePointer'.";

		int resUpd = ctx.getDBContext().executeUpdate(
													 QueryXML.GEN_EVT_QPR_QUEUE_POINTER_DELBYID,
													 aiParams,
													 asParams,
													 aoParams,
													 error
		   );
		// Returns the number of deleted rows, which may be 0 with no error raised.
		return resUpd;
	}

	static public int updById (AustinContext ctx, GenEvtQprQueuePointer value) throws AustinException {

		// The pointer comes first because it is the SET value, followed by the dequeue id for the
		// WHERE clause; swapping them would update the wrong row.
		int[] aiParams = new int[] {
									   value.getPointer(),
										value.getDequeueId()
								 };
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'updById' on 'GenEvtQprQueuePointer'.";


		int resUpd=0;

		resUpd = ctx.getDBContext().executeUpdate(
												 QueryXML.GEN_EVT_QPR_QUEUE_POINTER_UPDBYID,
												 aiParams,
												 asParams,
												 aoParams,
												 error
		   );
		// A missing row makes the update fail with an exception.
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}
		return resUpd;
	}

	/**
	 * These sequence fields are not used by any method shown here.
	 */
	static final int UNSET_OWN_CURRENT_VALUE = -1;
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	static final int SEQUENCE_INCREMENT = 1;

	/**
	 * Public, non-final defaults that processRecord substitutes for NULL columns.
	 */
	public static int DEQUEUE_ID_DEFAULT_VALUE = -1;
	public static int POINTER_DEFAULT_VALUE = -1;
}
