/*
 * Maps rows of the tctg_fia_file_attribute table to GenCtgFiaFileAttribute records and runs named
 * insert, delete, lookup and update statements against it. A static block fills shared maps with
 * column metadata, the DDL for table, synonym and index, and one non-unique index on file id and
 * company id; the IGenDBTable getters return these maps. Queries use the shared instance from
 * inst() as their result-set processor. process walks the rows, processRecord builds each record,
 * and the static finders cast the resulting array. Parameters reach the database context as
 * separate int and string arrays.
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
import java.util.HashMap;

public class GenCtgFiaFileAttributeTable implements IRsProcessor, IGenDBTable {

	private static Logger logger = Logger
			.getLogger(GenCtgFiaFileAttributeTable.class.getName());

	/**
	 * Maps an index name to its ordered list of upper-case column names; getIndexColumns reads
	 * from here.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * Holds the table's DROP_STMT, CREATE_STMT and SYNONYM_STMT texts. The index statements and
	 * TYPE are kept per index in indexInfo.
	 */
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();
	final static int UNSET_OWN_CURRENT_VALUE = -1;

	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	final static int SEQUENCE_INCREMENT = 1;
	/**
	 * Passed to toArray in process so the result's runtime type is GenCtgFiaFileAttribute[], which
	 * is what lets the finders cast it.
	 */
	private Object[] _arrayTypeObj = GenCtgFiaFileAttribute.EMPTY_ARRAY;

	/**
	 * A single shared processor, returned by inst() and passed to execute by every query method
	 * here.
	 */
	private static GenCtgFiaFileAttributeTable _inst = new GenCtgFiaFileAttributeTable();

	static {
		HashMap info;
		
		info = new HashMap();
		info.put("NAME", "fia_file_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "fia_company_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "fia_attribute_name");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "4000");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "fia_attribute_value");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "4000");
		tableColumns.add(info);		
		
		tableInfo
				.put("DROP_STMT",
						"\n drop table tctg_fia_file_attribute cascade constraints;");
		// The create text ends with a {0} placeholder after the column list, left for whoever
		// formats it; the index create text follows the same pattern.
		tableInfo
				.put(
						"CREATE_STMT",
						 "\n create table tctg_fia_file_attribute\n ( \n     fia_file_id                   number(9, 0),\n     fia_company_id                number(9, 0),\n     fia_attribute_name            varchar2(4000),\n     fia_attribute_value           varchar2(4000)\n ) {0};\n \n "
						);
		tableInfo
				.put("SYNONYM_STMT",
						  "\n drop synonym fia;\n create synonym fia for tctg_fia_file_attribute;\n \n "
						);


		// index ictg_fia_0
		ArrayList indexColumns = new ArrayList();
		HashMap indexStructure = new HashMap();
		indexColumns.add("FIA_FILE_ID");
		indexColumns.add("FIA_COMPANY_ID");
		indexes.put("ICTG_FIA_0", indexColumns);
		indexList.add("ICTG_FIA_0");

		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_fia_0;");
		indexStructure
				.put(
						"CREATE_STMT",
						 "create index ictg_fia_0 on tctg_fia_file_attribute (\n         fia_file_id,\n         fia_company_id\n )\n {0};"
						);
		indexInfo.put("ICTG_FIA_0", indexStructure);

	}

	public String getTableName() {
		return "tctg_fia_file_attribute";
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

	public String getIndexType(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure)
			return (String) indexStructure.get("TYPE");
		else
			return null;
	}

	/**
	 * Only UNIQUE_INDEX or UNIQUE_KEY count as unique. ICTG_FIA_0 is NON_UNIQUE_INDEX, so it gives
	 * false. An unknown name gives a null type, and also false.
	 */
	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
	}

	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList) this.getIndexes().get(indexName);
	}

	public String getDropSql() {
		if (null != tableInfo)
			return (String) tableInfo.get("DROP_STMT");
		else
			return null;
	}

	public String getCreateSql() {
		if (null != tableInfo)
			return (String) tableInfo.get("CREATE_STMT");
		else
			return null;
	}

	public String getSynonymSql() {
		if (null != tableInfo)
			return (String) tableInfo.get("SYNONYM_STMT");
		else
			return null;
	}

	public String getIndexDropSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure)
			return (String) indexStructure.get("DROP_STMT");
		else
			return null;
	}

	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure)
			return (String) indexStructure.get("CREATE_STMT");
		else
			return null;
	}

	public static IRsProcessor inst() {
		return _inst;
	}

	/**
	 * Reads every remaining row, skips null records, and returns them as a
	 * GenCtgFiaFileAttribute[]. With no rows the result is a zero-length array, not null.
	 */
	public Object process(AustinContext ctx, ResultSet rs)
			throws AustinException, SQLException {
		ArrayList results = new ArrayList();
		int i = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

		while (rs.next()) {
			i++;
			Object o = this.processRecord(ctx, rs);
			if (o != null)
				results.add(o);
		}
		Object res = results.toArray(this._arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	public static GenCtgFiaFileAttribute processRecord(AustinContext ctx,
			ResultSet rs) throws AustinException, SQLException {
		GenCtgFiaFileAttribute rowValue;
		int intVal;
		String strVal;

		// SQL NULL columns fall back to the column default values
		rowValue = new GenCtgFiaFileAttribute(
		(0 == (intVal = rs.getInt(1)) && rs.wasNull()) ? FILE_ID_DEFAULT_VALUE
				: intVal,
				(0 == (intVal = rs.getInt(2)) && rs.wasNull()) ? COMPANY_ID_DEFAULT_VALUE
						: intVal,
				null == (strVal = rs.getString(3)) ? ATTRIBUTE_NAME_DEFAULT_VALUE
						: strVal,
				null == (strVal = rs.getString(4)) ? ATTRIBUTE_VALUE_DEFAULT_VALUE
						: strVal);
		return rowValue;
	}
	
	/**
	 * The cast holds because process builds a GenCtgFiaFileAttribute[]. The query text must
	 * therefore return file id, company id, name and value in the positions processRecord reads.
	 */
	public static GenCtgFiaFileAttribute[] execDynQuery(
			AustinContext ctx, String query) throws AustinException {
		return (GenCtgFiaFileAttribute[]) ctx.getDBContext().newQuery(query).execute(inst());
	}
	
	/**
	 * The ints are passed as file id then company id, and the strings as name then value. A row
	 * count of 0 raises an AustinException with the same message that was given to executeUpdate.
	 */
	public static int insert(AustinContext ctx,
		GenCtgFiaFileAttribute argVal) throws AustinException
	{
		GenCtgFiaFileAttribute value = argVal;
		String error = "Failed to insert 'GenCtgFiaFileAttribute' object.";

		int[] aiParams = new int[] {
			value.getFileId(),
  
			value.getCompanyId(),
  };
		String[] asParams = new String[] {
                  value.getAttributeName(),
  
                  value.getAttributeValue(),
        };
		Object[] aoParams = null;
		
		int resUpd = 0;
		
		resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_INSERT, aiParams, asParams, aoParams, error);
				
		if (resUpd == 0 ) 
		{
			throw new AustinException(error);
		}
		return resUpd;
	}

	/**
	 * Unlike insert, the ints here are company id first, then file id. The row count is returned
	 * as is, so deleting nothing returns 0 with no error.
	 */
	public static int delByNameFile(AustinContext ctx,
		 int companyId
 		,  int fileId
 		, String attributeName
	) throws AustinException 
	{
		int[] aiParams = new int[] { 		
           companyId , 
  		   fileId};
		String[] asParams = new String[] { 			
  		   attributeName };
		Object[] aoParams = null;

		String error = "Failed to execute 'delByNameFile' on 'GenCtgFiaFileAttribute'.";
		int resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_DELBYNAMEFILE, aiParams, asParams, aoParams, error);
			return resUpd;
	}
	
	public static int delByFile(AustinContext ctx,
		 int companyId
 		,  int fileId
	) throws AustinException 
	{
		int[] aiParams = new int[] { 
           companyId , 
  		   fileId};
		String[] asParams = null;
		Object[] aoParams = null;

		String error = "Failed to execute 'delByFile' on 'GenCtgFiaFileAttribute'.";
		int resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_DELBYFILE, aiParams, asParams, aoParams, error);
			return resUpd;
	}
		
	/**
	 * Expects at most one row. More than one throws an AustinException, one returns that record,
	 * and none returns null instead of throwing.
	 */
	public static GenCtgFiaFileAttribute getByNameFile(AustinContext ctx,
           int companyId
        ,  int fileId
        , String attributeName
	) throws AustinException {
		int[] aiParams = new int[] { 	
           companyId , 
  		   fileId};
		String[] asParams = new String[] { 			
          attributeName };
		Object[] aoParams = null;

		String error = "Failed to execute 'getByNameFile' on 'GenCtgFiaFileAttribute'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_GETBYNAMEFILE, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		GenCtgFiaFileAttribute[] res = (GenCtgFiaFileAttribute[]) q.execute(inst());
		if (res.length > 1)
			throw new AustinException("Too many values returned by GenCtgFiaFileAttribute.getByNameFile(...).");
		else if (res.length == 1 )
			return res[0]; 
		else 
			return null;
	}
	
	public static GenCtgFiaFileAttribute[] getByFile(AustinContext ctx,
           int companyId
        ,  int fileId
	) throws AustinException {
		int[] aiParams = new int[] { 	
           companyId , 
  		   fileId};
		String[] asParams = null;
		Object[] aoParams = null;

		String error = "Failed to execute 'getByFile' on 'GenCtgFiaFileAttribute'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_GETBYFILE, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		GenCtgFiaFileAttribute[] res = (GenCtgFiaFileAttribute[]) q.execute(inst());
		return res; 
	}
	
	/**
	 * The strings are passed as value then name, the reverse of insert. As with insert, an update
	 * that touches no row raises an AustinException, so this does not create a missing attribute.
	 */
	public static int setAttribute(AustinContext ctx,
			GenCtgFiaFileAttribute value
		) throws AustinException
		{
		int[] aiParams = new int[] { 			
  		   value.getCompanyId(), 

  		   value.getFileId()};
		String[] asParams = new String[] { 
  		   value.getAttributeValue(),
		   value.getAttributeName()};

		Object[] aoParams = null;

		String error = "Failed to execute 'setAttribute' on 'GenCtgFiaFileAttribute'.";
			int resUpd = 0;
			
			resUpd = ctx.getDBContext().executeUpdate(
		QueryXML.GEN_CTG_FIA_FILE_ATTRIBUTE_SETATTRIBUTE, aiParams, asParams, aoParams, error);
						
			  if (resUpd == 0 ) 
			{
				throw new AustinException(error);
			}
				return resUpd;
	}
	
	/**
	 * These are the fallbacks processRecord uses for SQL NULL columns. They are public and not
	 * final, so changing one alters every later read. They are read only inside methods, so being
	 * declared after the static block does not affect it.
	 */
	public static int FILE_ID_DEFAULT_VALUE = -1;
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static String ATTRIBUTE_NAME_DEFAULT_VALUE = "";
	public static String ATTRIBUTE_VALUE_DEFAULT_VALUE = "";
}
