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
 *  Arguments for class: com.ibm.ccd.common.gendb.GenCtgNodNodeTable
 *
 *  Table: tctg_nod_node
 *
 *    Columns:
 *
 *    * nod_company_id		Number(9)  (defaults to '-1')
 *    * nod_spec_id		Number(9)  (defaults to '-1')
 *    * nod_id			Number(9)  (defaults to '-1')
 *    * nod_type		VarChar(100)  (defaults to '')
 *    * nod_name		VarChar(800)  (defaults to '')
 *    * nod_version_id		Number(9)  (defaults to '-1')
 *    * nod_next_version_id	Number(9)  (defaults to '-1')
 *
 *    Indexes:  unique attribute = unset implies "non_unique_index"
 *
 *    * ictg_nod_0 ( nod_company_id )
 *    * ictg_nod_1 ( nod_spec_id,nod_next_version_id,nod_version_id,nod_company_id )
 *    * ictg_nod_2 ( nod_name,nod_spec_id,nod_next_version_id,nod_version_id,nod_company_id,nod_id )
 *    * ictg_nod_3 ( nod_id,nod_next_version_id,nod_version_id,nod_spec_id,nod_type,nod_name )
 *
 **/
 
public class GenCtgNodNodeTable implements IRsProcessor, IGenDBTable{


    private static Logger logger = Logger.getLogger(GenCtgNodNodeTable.class.getName());


	/**
	 *	GenCtgNodNodeTable dictionary info for table: tctg_nod_node
	 * 
	 */

	public static HashMap indexes 		= new HashMap();
	public static ArrayList indexList 	= new ArrayList();

	public static ArrayList tableColumns = new ArrayList();
	public static HashMap  tableInfo 	= new HashMap();
	public static HashMap  indexInfo 	= new HashMap();

	static {

		// Column order here matches the create statement and the positional reads in
		// processRecord.
		HashMap columnInfo 			= new HashMap();

		columnInfo.put("NAME", "nod_company_id");
		columnInfo.put("TYPE", "number");
		columnInfo.put("LENGTH","9, 0");
		tableColumns.add(columnInfo);

		columnInfo = new HashMap();
		columnInfo.put("NAME","nod_spec_id");
		columnInfo.put("TYPE", "number");
		columnInfo.put("LENGTH","9, 0");
		tableColumns.add(columnInfo);

		columnInfo = new HashMap();
		columnInfo.put("NAME","nod_id");
		columnInfo.put("TYPE", "number");
		columnInfo.put("LENGTH","9, 0");
		tableColumns.add(columnInfo);

		columnInfo = new HashMap();
		columnInfo.put("NAME","nod_type");
		columnInfo.put("TYPE", "varchar2");
		columnInfo.put("LENGTH","100");
		tableColumns.add(columnInfo);

		columnInfo = new HashMap();
		columnInfo.put("NAME","nod_name");
		columnInfo.put("TYPE", "varchar2");
		columnInfo.put("LENGTH","800");
		tableColumns.add(columnInfo);

		columnInfo = new HashMap();
		columnInfo.put("NAME","nod_version_id");
		columnInfo.put("TYPE", "number");
		columnInfo.put("LENGTH","9, 0");
		tableColumns.add(columnInfo);

		columnInfo = new HashMap();
		columnInfo.put("NAME","nod_next_version_id");
		columnInfo.put("TYPE", "number");
		columnInfo.put("LENGTH","9, 0");
		tableColumns.add(columnInfo);




		tableInfo.put("DROP_STMT", "\n drop table tctg_nod_node cascade constraints;");
		// {0} is a placeholder for text appended after the column list, such as storage options,
		// filled in by whoever runs the statement.
		tableInfo.put("CREATE_STMT", "\n create table tctg_nod_node\n ( \n " +
			"    nod_company_id                number(9, 0),\n " +
			"    nod_spec_id                   number(9, 0),\n " +
			"    nod_id                        number(9, 0),\n " +
			"    nod_type                      varchar2(100),\n " +
			"    nod_name                      varchar2(800),\n " +
			"    nod_version_id                number(9, 0),\n " +
			"    nod_next_version_id           number(9, 0)\n " +
			") {0};\n " +
			" \n ");
		tableInfo.put("SYNONYM_STMT", "\n drop synonym nod;\n create synonym nod for tctg_nod_node;\n \n ");



			/**
			 * Index: ictg_nod_0
			 *
			 * Columns:
			 *
			 * nod_company_id
			 */

		ArrayList indexAttributes = new ArrayList();
		HashMap attrs = new HashMap();

		// Index column names are stored in upper case here, while the SQL text uses lower case.
		indexAttributes.add("NOD_COMPANY_ID");
		indexes.put("ICTG_NOD_0", indexAttributes);
		indexList.add("ICTG_NOD_0");

		attrs.put("TYPE", "NON_UNIQUE_INDEX");
		attrs.put("DROP_STMT", "drop index ictg_nod_0;");
		attrs.put("CREATE_STMT", "create index ictg_nod_0 on tctg_nod_node (\n         nod_company_id\n )\n {0};");
		indexInfo.put("ICTG_NOD_0", attrs);



			/**
			 * Index: ictg_nod_1
			 *
			 * Columns:
			 *
			 * nod_spec_id
			 * nod_next_version_id
			 * nod_version_id
			 * nod_company_id
			 */

		indexAttributes = new ArrayList();
		attrs = new HashMap();

		indexAttributes.add("NOD_SPEC_ID");
		indexAttributes.add("NOD_NEXT_VERSION_ID");
		indexAttributes.add("NOD_VERSION_ID");
		indexAttributes.add("NOD_COMPANY_ID");
		indexes.put("ICTG_NOD_1", indexAttributes);
		indexList.add("ICTG_NOD_1");

		attrs.put("TYPE", "NON_UNIQUE_INDEX");
		attrs.put("DROP_STMT", "drop index ictg_nod_1;");
		attrs.put("CREATE_STMT", "create index ictg_nod_1 on tctg_nod_node (\n         nod_spec_id,\n         nod_next_version_id,\n         nod_version_id,\n         nod_company_id\n )\n {0};");
		indexInfo.put("ICTG_NOD_1", attrs);



			/**
			 * Index: ictg_nod_2
			 *
			 * Columns:
			 *
			 * nod_name
			 * nod_spec_id
			 * nod_next_version_id
			 * nod_version_id
			 * nod_company_id
			 * nod_id
			 */

		indexAttributes = new ArrayList();
		attrs = new HashMap();

		indexAttributes.add("NOD_NAME");
		indexAttributes.add("NOD_SPEC_ID");
		indexAttributes.add("NOD_NEXT_VERSION_ID");
		indexAttributes.add("NOD_VERSION_ID");
		indexAttributes.add("NOD_COMPANY_ID");
		indexAttributes.add("NOD_ID");
		indexes.put("ICTG_NOD_2", indexAttributes);
		indexList.add("ICTG_NOD_2");

		attrs.put("TYPE", "NON_UNIQUE_INDEX");
		attrs.put("DROP_STMT", "drop index ictg_nod_2;");
		attrs.put("CREATE_STMT", "create index ictg_nod_2 on tctg_nod_node (\n         nod_name,\n         nod_spec_id,\n         nod_next_version_id,\n         nod_version_id,\n         nod_company_id,\n         nod_id\n )\n {0};");
		indexInfo.put("ICTG_NOD_2", attrs);



			/**
			 * Index: ictg_nod_3
			 *
			 * Columns:
			 *
			 * nod_id
			 * nod_next_version_id
			 * nod_version_id
			 * nod_spec_id
			 * nod_type
			 * nod_name
			 */

		indexAttributes = new ArrayList();
		attrs = new HashMap();

		indexAttributes.add("NOD_ID");
		indexAttributes.add("NOD_NEXT_VERSION_ID");
		indexAttributes.add("NOD_VERSION_ID");
		indexAttributes.add("NOD_SPEC_ID");
		indexAttributes.add("NOD_TYPE");
		indexAttributes.add("NOD_NAME");
		indexes.put("ICTG_NOD_3", indexAttributes);
		indexList.add("ICTG_NOD_3");

		attrs.put("TYPE", "NON_UNIQUE_INDEX");
		attrs.put("DROP_STMT", "drop index ictg_nod_3;");
		attrs.put("CREATE_STMT", "create index ictg_nod_3 on tctg_nod_node (\n         nod_id,\n         nod_next_version_id,\n         nod_version_id,\n         nod_spec_id,\n         nod_type,\n         nod_name\n )\n {0};");
		indexInfo.put("ICTG_NOD_3", attrs);



	}
	public String getTableName() { return "tctg_nod_node"; }

	public ArrayList getColumns() { return tableColumns; }

	public HashMap getIndexes() { return indexes; }

	public ArrayList getIndexList() { return indexList; }

	/**
	 * Returns null for an index name that is not defined; names are stored in upper case, so
	 * lookups must use upper case.
	 */
	public String getIndexType(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("TYPE");
		} 
		return null;
	}

	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		// Every index defined on this table is NON_UNIQUE_INDEX, so this returns false for all of
		// them and for unknown names.
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}

	/**
	 * Returns null for unknown names. The list returned is the shared static one, so changes to it
	 * affect every caller.
	 */
	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList) getIndexes().get(indexName);
	}

	/**
	 * Provides the Drop SQL for this specific 
	 * <code>IGenDBTable</code> object.
	 */
	public String getDropSql() {
		if (null == tableInfo) {
			return null;
		} else {
			return (String) tableInfo.get("DROP_STMT");
		}
	}

	/**
	 * Provides the Create SQL for this specific 
	 * <code>IGenDBTable</code> object.
	 */
	public String getCreateSql() {
		if (null == tableInfo) {
			return null;
		} else {
			return (String) tableInfo.get("CREATE_STMT");
		}
	}

	/**
	 * Provides the Synonym SQL for this specific 
	 * <code>IGenDBTable</code> object.
	 */
	public String getSynonymSql() {
		if (null == tableInfo) {
			return null;
		} else {
			return (String) tableInfo.get("SYNONYM_STMT");
		}
	}

	/**
	 * Provides the Drop SQL for a specific index.
	 */
	public String getIndexDropSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("DROP_STMT");
		} 
		return null;
	}

	/**
	 * Provides the Create SQL for a specific index.
	 */
	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("CREATE_STMT");
		} 
		return null;
	}


  /**
    *	Implementation of the IRsProcessor interface.
    */
	private Object[] _arrayTypeObj = GenCtgNodNode.EMPTY_ARRAY;

  /**
   * Shared stateless processor instance returned by inst() and used for every query on this table.
   */
  private static GenCtgNodNodeTable _inst = new GenCtgNodNodeTable();


  /**
   * Values substituted for SQL NULL columns by processRecord; they match the defaults in the
   * column list in the class comment.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int SPEC_ID_DEFAULT_VALUE = -1;
  public static int ID_DEFAULT_VALUE = -1;
  public static String TYPE_DEFAULT_VALUE = "";
  public static String NAME_DEFAULT_VALUE = "";
  public static int VERSION_ID_DEFAULT_VALUE = -1;
  public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

  public static IRsProcessor inst(){
    return (IRsProcessor)_inst;
  }
  public Object process(AustinContext ctx, java.sql.ResultSet rs)
		throws AustinException, java.sql.SQLException {

	ArrayList results = new ArrayList();
	int i = 0;
	// The begin and end perf-log calls are paired only on normal exit; an SQLException from
	// rs.next or processRecord skips endIteration.
	ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
	while(rs.next()) {
		i++;
		// processRecord never returns null, so every row is kept; the null check only guards the
		// list.
		Object o= processRecord(ctx, rs);
		if(o != null) results.add(o);
	}
	// The typed empty array makes toArray return a GenCtgNodNode[], which lets callers cast the
	// result of execute. An empty result set gives a zero-length array, not null.
	Object res = (Object)results.toArray(_arrayTypeObj);
	ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
	return res;
    }


  /**
    *	Used by GenCtgNodNode* class implementations to convert result set
    * rows to GenCtgNodNode objects
    *
    *	@param ctx the context to use when executing the query
    *	@param rs the result set to process
    *	@return an object of GenCtgNodNode type, representing retrieved data
    */
  public static GenCtgNodNode processRecord(AustinContext ctx, java.sql.ResultSet rs)
		throws AustinException, java.sql.SQLException {
    int intVal;
    String strVal;

    // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0 to tell a real
    // 0 from NULL; NULL maps to the column default (-1 for numbers), while a stored 0 stays 0.
    // Columns are read by position 1 to 7 and must match the table column order.
    GenCtgNodNode rowValue = new GenCtgNodNode(
      ((intVal=rs.getInt(1))==0)?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal
     ,((intVal=rs.getInt(2))==0)?(rs.wasNull()?SPEC_ID_DEFAULT_VALUE:intVal):intVal
     ,((intVal=rs.getInt(3))==0)?(rs.wasNull()?ID_DEFAULT_VALUE:intVal):intVal
     ,((strVal=rs.getString(4))==null)?TYPE_DEFAULT_VALUE:strVal
     ,((strVal=rs.getString(5))==null)?NAME_DEFAULT_VALUE:strVal
     ,((intVal=rs.getInt(6))==0)?(rs.wasNull()?VERSION_ID_DEFAULT_VALUE:intVal):intVal
     ,((intVal=rs.getInt(7))==0)?(rs.wasNull()?NEXT_VERSION_ID_DEFAULT_VALUE:intVal):intVal
    );
    return rowValue;
  }

  /**
    *	Executes generic dynamic SQL query provided by the input
    * parameter.
    *
    *	@param ctx the context to use when executing the query
    *	@param query the string representing the sql to execute
    *	@return the array of extracted GenCtgNodNode objects
    */
  public static GenCtgNodNode[] execDynQuery(AustinContext ctx, String query) throws AustinException{
    return (GenCtgNodNode[])ctx.getDBContext().newQuery(query).execute(inst());
  }

  /**
   * Sentinel for both counters before any batch is fetched; equal values force a database fetch.
   */
  static final int UNSET_OWN_CURRENT_VALUE = -1;
  /** last sequence value handed out from the current batch */
  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
  /** last sequence value of the current batch */
  static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
  static final int SEQUENCE_INCREMENT = 1;


  /**
    *	Executes the INSERT statement
    *	Throws an Austin exception when error is detected or data inserted is incorrect
    *
    *	@param ctx The context to use when executing query.
    *	@param argVal Object that contains the values for the insert
    *	@return integer specifying the number of affected rows
    */
  public static int insert(AustinContext ctx, GenCtgNodNode argVal)
  throws AustinException {

    int resUpd=0;

    GenCtgNodNode value = (GenCtgNodNode)argVal;
    String error = "Failed to insert 'GenCtgNodNode' object.";


    int[] aiParams = new int[] {
                       value.getCompanyId()
                      ,value.getSpecId()
                      ,GenCtgNodNodeTable.getSequence(ctx)
                      ,value.getVersionId()
                      ,value.getNextVersionId()
                      };

    String[] asParams = new String[] {
                          value.getType()
                         ,value.getName()
                         };

    Object[] aoParams = ( Object[]) null;

    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOD_NODE_INSERT, aiParams, asParams, aoParams, error);

    // Zero affected rows counts as failure, so a successful return is always at least one.
    if(resUpd==0){
      throw new AustinException(error);
    }


    return resUpd;
  }

  /**
    *	Executes the INSERT statement
    *	Throws an Austin exception when error is detected or data inserted is incorrect
    *
    *	@param ctx The context to use when executing query.
    *	@param argVal Object that contains the values for the insert
    *	@return integer specifying the number of affected rows
    */
  public static int insertAll(AustinContext ctx, GenCtgNodNode argVal)
  throws AustinException {

    int resUpd=0;

    String error = "Failed to insert 'GenCtgNodNode' object using insertAll().";
    GenCtgNodNode value = (GenCtgNodNode)argVal;

    // Unlike insert, every field including the id is written as given, so the caller owns id
    // uniqueness.
    int[] aiParams = new int[] {
                       value.getCompanyId()
                      ,value.getSpecId()
                      ,value.getId()
                      ,value.getVersionId()
                      ,value.getNextVersionId()
                      };

    String[] asParams = new String[] {
                          value.getType()
                         ,value.getName()
                         };

    Object[] aoParams = ( Object[]) null;

    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOD_NODE_INSERTALL, aiParams, asParams, aoParams, error);

    if(resUpd==0){
      throw new AustinException(error);
    }


    return resUpd;
  }

  /**
    *	Returns the next sequence value, fetching a new batch from the
    *	database when the current one is used up.
    *	Throws an AustinException when error is detected 
    *
    *	@param ctx The context to use when executing query.
    *	@return integer with newly allocated sequence to be used for subsequent inserts
    */
  public static synchronized int getSequence(AustinContext ctx){
    // The batch is used up when the last handed-out value equals the batch end. Both start at -1,
    // so the first call always goes to the database.
    if ( m_currentValue == m_lastAllocatedValue) {
	return getNextBatchFromDB(ctx);
    }

    m_currentValue += SEQUENCE_INCREMENT;
    return m_currentValue;
  }

  /**
   * Called only from getSequence while the class lock is held; it updates the shared counters
   * directly.
   */
  private static int getNextBatchFromDB(AustinContext ctx){

    String error = "Failed to get sequence for 'GenCtgItmItem'";

    try{

      IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CTG_NOD_NODE_GETSEQUENCE,
			( int[]) null, ( String[]) null);
      q.setErrMsg(error);

      int[] res = (int[])q.execute(Int1DProcessor.inst());

      // Exactly one row is required; zero or several rows are turned into the wrapped exception
      // below.
      if (res.length!=1){
	throw new AustinException(error);
      }

      // The query result is taken as the last value already allocated by the database, so this
      // process starts one increment above it.
      int previousLastAllocatedValue =  res[0];
      m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
      // The batch covers batch size values starting at m_currentValue. Example: the database
      // returns 100 and the batch size is 20, so values 101 through 120 are handed out and the
      // next fetch happens after 120.
      m_lastAllocatedValue = m_currentValue + ((UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT);

      return m_currentValue;

    }catch (Exception ae) {
	throw new AustinException(new StringBuffer().append(
						"Error!!! Could not get the next sequence value. ")
						.append(ae.getMessage()).toString(),
						ae);

    }

  }




  /**
    *	Executes the DELBYSPEC statement
    *	Throws an Austin exception when error is detected
    *
    *	@param ctx The context to use when executing query.
    *	@return an integer indicating number of affected rows
    */
  public static int delBySpec(AustinContext ctx, int companyId, int specId) throws AustinException {

    int[] aiParams = new int[] {
                       companyId
                      ,specId
                      };

    String[] asParams = ( String[]) null; 

    Object[] aoParams = ( Object[]) null; 

    String error = "Failed to execute 'delBySpec' on 'GenCtgNodNode'.";
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOD_NODE_DELBYSPEC, aiParams, asParams, aoParams, error);




    return resUpd;
  }

  /**
    *	Executes the DELBYIDVERSION statement
    *	Throws an Austin exception when error is detected
    *
    *	@param ctx The context to use when executing query.
    *	@return an integer indicating number of affected rows
    */
  public static int delByIdVersion(AustinContext ctx, int companyId, int id, int versionId, int nextVersionId) throws AustinException {

    int[] aiParams = new int[] {
                       companyId
                      ,id
                      ,versionId
                      ,nextVersionId
                      };

    String[] asParams = ( String[]) null; 

    Object[] aoParams = ( Object[]) null; 

    String error = "Failed to execute 'delByIdVersion' on 'GenCtgNodNode'.";
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOD_NODE_DELBYIDVERSION, aiParams, asParams, aoParams, error);




    return resUpd;
  }

  /**
    *	Executes the DELBYSPECVERSION statement
    *	Throws an Austin exception when error is detected
    *
    *	@param ctx The context to use when executing query.
    *	@return an integer indicating number of affected rows
    */
  public static int delBySpecVersion(AustinContext ctx, int companyId, int specId, int versionId, int nextVersionId) throws AustinException {

    int[] aiParams = new int[] {
                       companyId
                      ,specId
                      ,versionId
                      ,nextVersionId
                      };

    String[] asParams = ( String[]) null; 

    Object[] aoParams = ( Object[]) null; 

    String error = "Failed to execute 'delBySpecVersion' on 'GenCtgNodNode'.";
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOD_NODE_DELBYSPECVERSION, aiParams, asParams, aoParams, error);




    return resUpd;
  }

  /**
    *	Executes the GETBYIDVERSION query
    *	Throws an Austin exception when error is detected or more than one row is returned
    *
    *	@param ctx The context to use when executing query.
    *	@return the retrieved object
    */
  public static GenCtgNodNode getByIdVersion(AustinContext ctx, int companyId, int id, int versionId, int nextVersionId) throws AustinException {

    int[] aiParams = new int[] {
                       companyId
                      ,id
                      ,versionId
                      ,nextVersionId
                      };

    String[] asParams = ( String[]) null; 

    Object[] aoParams = ( Object[]) null; 

    String error = "Failed to execute 'getByIdVersion' on 'GenCtgNodNode'.";
    GenCtgNodNode res[] = null;
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_NOD_NODE_GETBYIDVERSION, aiParams, asParams, aoParams); q.setErrMsg(error);

    res = (GenCtgNodNode[])q.execute(inst());

      // More than one row is an error; zero rows returns null, so callers must handle a missing
      // node.
      if(res.length > 1){
        throw new AustinException("Too many values returned by GenCtgNodNode.getByIdVersion(...).");
      }else if(res.length == 1 ){
        return res[0];
      }

    return null;

  }

  /**
    *	Executes the GETBYSPECVERSION query
    *	Throws an Austin exception when error is detected
    *
    *	@param ctx The context to use when executing query.
    *	@return an array of retrieved object
    */
  public static GenCtgNodNode[] getBySpecVersion(AustinContext ctx, int companyId, int specId, int versionId, int nextVersionId) throws AustinException {

    int[] aiParams = new int[] {
                       companyId
                      ,specId
                      ,versionId
                      ,nextVersionId
                      };

    String[] asParams = ( String[]) null; 

    Object[] aoParams = ( Object[]) null; 

    String error = "Failed to execute 'getBySpecVersion' on 'GenCtgNodNode'.";
    GenCtgNodNode res[] = null;
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_NOD_NODE_GETBYSPECVERSION, aiParams, asParams, aoParams); q.setErrMsg(error);

    res = (GenCtgNodNode[])q.execute(inst());


    return res;

  }

  /**
    *	Executes the GETBYSPECNAMEVERSION query
    *	Throws an Austin exception when error is detected
    *
    *	@param ctx The context to use when executing query.
    *	@return an array of retrieved object
    */
  public static GenCtgNodNode[] getBySpecNameVersion(AustinContext ctx, int companyId, int specId, String name, int versionId, int nextVersionId) throws AustinException {

    // The name is bound separately as the only string parameter; the ints follow the order the
    // query text expects.
    int[] aiParams = new int[] {
                       companyId
                      ,specId
                      ,versionId
                      ,nextVersionId
                      };

    String[] asParams = new String[] {
                          name
                      };

    Object[] aoParams = ( Object[]) null; 

    String error = "Failed to execute 'getBySpecNameVersion' on 'GenCtgNodNode'.";
    GenCtgNodNode res[] = null;
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_NOD_NODE_GETBYSPECNAMEVERSION, aiParams, asParams, aoParams); q.setErrMsg(error);

    res = (GenCtgNodNode[])q.execute(inst());


    return res;

  }
}
