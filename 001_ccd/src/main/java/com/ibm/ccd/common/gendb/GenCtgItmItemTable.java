/*
 * Describes the layout of the tctg_itm_item table and reads and writes its rows. A static
 * initializer fills shared maps and lists with the column descriptions, the table and synonym SQL,
 * and each index's type, column order and SQL; the getters only look up those static structures.
 * Queries are run through the context's DB layer with a shared instance of this class as the
 * result set processor: process walks the rows and processRecord turns each one into a
 * GenCtgItmItem wrapped in a DbEntry. Ids for insert come from getSequence, which hands out
 * numbers from a block reserved in the database and keeps the block bounds in static fields shared
 * by every caller.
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
import com.ibm.ccd.element.common.DbEntry;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
Table definition and data access for tctg_itm_item.
Reads result set rows into GenCtgItmItem entries and
hands out ids from a sequence fetched in batches.
*/
public class GenCtgItmItemTable implements IRsProcessor,IGenDBTable {
	private static Logger logger = Logger.getLogger(GenCtgItmItemTable.class.getName());
	
    /**
     * Maps an index name to its ordered column list; only names given a column list in the static
     * block appear here.
     */
    public static HashMap  indexes   	 = new HashMap();
	/**
	 * Holds index names in the order they were registered, so callers walking the indexes get the
	 * same sequence each time.
	 */
	public static ArrayList indexList    = new ArrayList();
	/**
	 * One map per column with the keys NAME, TYPE and LENGTH, added in the same order as the
	 * columns of the create statement.
	 */
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * Holds the whole-table SQL under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
	 */
	public static HashMap tableInfo      = new HashMap();
	/**
	 * Maps an upper-case index or constraint name to a map with the keys TYPE, DROP_STMT and
	 * CREATE_STMT.
	 */
	public static HashMap indexInfo      = new HashMap();

	public String getTableName() {
		
		return "tctg_itm_item";
	}

 	/**
 	 * This method returns the column descriptions (name, type, length) for the table
 	 */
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
	 * Lookups are by the upper-case key used in indexInfo, so an unknown or differently cased name
	 * gives null.
	 */
	public String getIndexType(String indexName) {

		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) return (String) indexStructure.get("TYPE");
		else return null;
	}
		
	/**
	 * UNIQUE_KEY and UNIQUE_INDEX both count as unique, so ITM_1_UK gives true, while ICTG_ITM_0
	 * (NON_UNIQUE_INDEX) or an unknown name (null type) gives false.
	 */
	public boolean isIndexUnique(String indexName) {
		
		String type = getIndexType(indexName);
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);		
	}
	
	/**
	 * Reads indexes, not indexInfo, so ITM_0_UK, which has SQL but no column list, gives null
	 * here.
	 */
	public ArrayList getIndexColumns(String indexName) {
		
		return (ArrayList) getIndexes().get(indexName);		
	}	
	
	public String getDropSql() {
		
		if (null != tableInfo) return (String) tableInfo.get("DROP_STMT");
		else  return null;
	}
	
	public String getCreateSql() {
		
		if (null != tableInfo) return (String) tableInfo.get("CREATE_STMT");
		else return null;
	}
	
	public String getSynonymSql() {
				
		if (null != tableInfo) return (String) tableInfo.get("SYNONYM_STMT");
		else 
			return null;
	}
		
	/**
	 * Returns null when the name has no entry in indexInfo.
	 */
	public String getIndexDropSql(String indexName) {

		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) return (String) indexStructure.get("DROP_STMT");
		else 
			return null;
	}
	
	public String getIndexCreateSql(String indexName) {

		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) return (String) indexStructure.get("CREATE_STMT");
		else 
			return null;
	}
	
		
    static {
      
    	// Registers the two unique constraints first, then the columns, the table SQL, and finally
    	// the four ordinary indexes and the column list of ITM_1_UK.
    	HashMap indexStructure;
    	HashMap info;
    	ArrayList indexColumns;
    	
    	// ITM_0_UK covers itm_id and itm_next_version_id; it is only put into indexInfo, so it
    	// does not appear in indexList.
    	indexStructure =  new HashMap();
    	indexStructure.put("TYPE", "UNIQUE_KEY");
    	indexStructure.put("DROP_STMT", "alter table tctg_itm_item drop \n     constraint itm_0_uk;");
    	indexStructure.put("CREATE_STMT", "alter table tctg_itm_item add \n     constraint itm_0_uk\n         unique (itm_id, itm_next_version_id);");    
		indexInfo.put("ITM_0_UK",indexStructure);
	
		// The same constraint is also written into the table's CREATE_STMT, so creating the table
		// already adds it.
		indexStructure =  new HashMap();
    	indexStructure.put("TYPE", "UNIQUE_KEY");
    	indexStructure.put("DROP_STMT", "alter table tctg_itm_item drop \n     constraint itm_1_uk;");
    	indexStructure.put("CREATE_STMT", "alter table tctg_itm_item add \n     constraint itm_1_uk\n         unique (itm_container_id, itm_primary_key, itm_next_version_id);");    
		indexInfo.put("ITM_1_UK",indexStructure);
	
	
	
      	// LENGTH holds precision and scale as text, for example "9, 0" for a nine-digit whole
      	// number.
      	info = new HashMap();
      	info.put("NAME", "itm_company_id");
      	info.put("TYPE", "number");
      	info.put("LENGTH", "9, 0");
      	tableColumns.add(info);
               
      	info = new HashMap();
      	info.put("NAME", "itm_id");
    	info.put("TYPE", "number");
    	info.put("LENGTH", "9, 0");
      	tableColumns.add(info);
               
      	info = new HashMap();
      	info.put("NAME", "itm_container_id");
      	info.put("TYPE", "number");
      	info.put("LENGTH", "9, 0");
      	tableColumns.add(info);
               
      	// For varchar2 columns LENGTH is a single size with no scale part.
      	info = new HashMap();
      	info.put("NAME", "itm_primary_key");
      	info.put("TYPE", "varchar2");
      	info.put("LENGTH", "300");
      	tableColumns.add(info);
               
      	info = new HashMap();
      	info.put("NAME", "itm_version_id");
      	info.put("TYPE", "number");
      	info.put("LENGTH", "9, 0");
      	tableColumns.add(info);
               
      	info = new HashMap();
      	info.put("NAME", "itm_next_version_id");
      	info.put("TYPE", "number");
      	info.put("LENGTH", "9, 0");
      	tableColumns.add(info);
               
      	info = new HashMap();
      	info.put("NAME", "itm_status");
      	info.put("TYPE", "varchar2");
      	info.put("LENGTH", "300");
      	tableColumns.add(info);
               
      	info = new HashMap();
      	info.put("NAME", "itm_collab_info");
      	info.put("TYPE", "varchar2");
      	info.put("LENGTH", "3000");
      	tableColumns.add(info);
               
      	info = new HashMap();
      	// Thirteen digits exceed the int range, so processRecord reads this column as text and
      	// parses it into a long.
      	info.put("NAME", "itm_last_modified");
      	info.put("TYPE", "number");
      	info.put("LENGTH", "13, 0");
      	tableColumns.add(info);
               
 		tableInfo.put("DROP_STMT", "\n drop table tctg_itm_item cascade constraints;" );
		// The create statement ends with a {0} placeholder after the closing parenthesis; nothing
		// in this class fills it.
		tableInfo.put("CREATE_STMT", 
                 "\n create table tctg_itm_item\n " +
                 "( \n     itm_company_id                number(9, 0),\n     itm_id                        number(9, 0),\n     itm_container_id              number(9, 0) not null,\n     itm_primary_key               varchar2(300) not null,\n     itm_version_id                number(9, 0),\n     itm_next_version_id           number(9, 0) not null,\n     itm_status                    varchar2(300),\n     itm_collab_info               varchar2(3000),\n     itm_last_modified             number(13, 0),\n     constraint itm_1_uk\n         unique (itm_container_id, itm_primary_key, itm_next_version_id)\n ) {0};\n \n " );
                
		// The synonym text drops itm before creating it again, so both statements are kept
		// together as one string.
		tableInfo.put("SYNONYM_STMT", 
                 "\n drop synonym itm;\n create synonym itm for tctg_itm_item;\n \n " );
	
		
		// Each index block builds a fresh column list and a fresh structure map, then stores the
		// same name in indexes, indexList and indexInfo.
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("ITM_ID");
		indexColumns.add("ITM_NEXT_VERSION_ID");
		indexColumns.add("ITM_VERSION_ID");
		indexColumns.add("ITM_PRIMARY_KEY");
		indexColumns.add("ITM_CONTAINER_ID");
		indexColumns.add("ITM_COMPANY_ID");
		indexes.put("ICTG_ITM_0",indexColumns);
		indexList.add("ICTG_ITM_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_itm_0;");
		indexStructure.put("CREATE_STMT", "create index ictg_itm_0 on tctg_itm_item (\n         itm_id,\n         itm_next_version_id,\n         itm_version_id,\n         itm_primary_key,\n         itm_container_id,\n         itm_company_id\n )\n {0};");		
		indexInfo.put("ICTG_ITM_0",indexStructure);
		
		
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("ITM_PRIMARY_KEY");
		indexColumns.add("ITM_CONTAINER_ID");
		indexColumns.add("ITM_NEXT_VERSION_ID");
		indexColumns.add("ITM_VERSION_ID");
		indexColumns.add("ITM_ID");
		indexColumns.add("ITM_COMPANY_ID");
		indexes.put("ICTG_ITM_1",indexColumns);
		indexList.add("ICTG_ITM_1");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_itm_1;");
		indexStructure.put("CREATE_STMT", "create index ictg_itm_1 on tctg_itm_item (\n         itm_primary_key,\n         itm_container_id,\n         itm_next_version_id,\n         itm_version_id,\n         itm_id,\n         itm_company_id\n )\n {0};");		
		indexInfo.put("ICTG_ITM_1",indexStructure);
		
		
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("ITM_CONTAINER_ID");
		indexColumns.add("ITM_NEXT_VERSION_ID");
		indexColumns.add("ITM_VERSION_ID");
		indexColumns.add("ITM_ID");
		indexColumns.add("ITM_COMPANY_ID");
		indexes.put("ICTG_ITM_2",indexColumns);
		indexList.add("ICTG_ITM_2");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_itm_2;");
		indexStructure.put("CREATE_STMT", "create index ictg_itm_2 on tctg_itm_item (\n         itm_container_id,\n         itm_next_version_id,\n         itm_version_id,\n         itm_id,\n         itm_company_id\n )\n {0};");		
		indexInfo.put("ICTG_ITM_2",indexStructure);
		
		
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		// This entry is an expression, not a bare column name, matching the upper(itm_primary_key)
		// term in the create statement below.
		indexColumns.add("UPPER(ITM_PRIMARY_KEY)");
		indexColumns.add("ITM_CONTAINER_ID");
		indexColumns.add("ITM_VERSION_ID");
		indexColumns.add("ITM_NEXT_VERSION_ID");
		indexColumns.add("ITM_ID");
		indexes.put("ICTG_ITM_3",indexColumns);
		indexList.add("ICTG_ITM_3");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_itm_3;");
		indexStructure.put("CREATE_STMT", "create index ictg_itm_3 on tctg_itm_item (\n         upper(itm_primary_key),\n         itm_container_id,\n         itm_version_id,\n         itm_next_version_id,\n         itm_id\n )\n {0};");		
		indexInfo.put("ICTG_ITM_3",indexStructure);
		
		
		// the unique key's SQL is already registered in indexInfo above
		indexColumns = new ArrayList();
		indexColumns.add("ITM_CONTAINER_ID");
		indexColumns.add("ITM_PRIMARY_KEY");
		indexColumns.add("ITM_NEXT_VERSION_ID");
		// The column order matches the unique (itm_container_id, itm_primary_key,
		// itm_next_version_id) clause, and adding the name to indexList makes getIndexList return
		// it with the ordinary indexes.
		indexes.put("ITM_1_UK",indexColumns);
		indexList.add("ITM_1_UK");
		
				
	}


	// attributes
	final static int UNSET_OWN_CURRENT_VALUE = -1;
	/**
	 * Together with m_lastAllocatedValue it marks the id block handed out so far; both start at
	 * -1, so they are equal and the first getSequence call fetches a block.
	 */
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

	// static attributes
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	/**
	 * Step between consecutive ids inside a block; it also scales the block size in
	 * getNextBatchFromDB.
	 */
	final static int SEQUENCE_INCREMENT = 1;
	
    /**
     * Passed to toArray in process; callers cast that result to DbEntry[], so the runtime type of
     * this array decides whether the cast succeeds.
     */
    private Object[] _arrayTypeObj = DbEntry.EMPTY_ARRAY;
	
    /**
     * One shared processor instance; the only per-instance field is the array template, so every
     * query can use it.
     */
    private static GenCtgItmItemTable _inst = new GenCtgItmItemTable();

	public static final int COLLAB_INFO_SEARCH_LENGTH = 0;
	
    /**
     * Values put into a row in place of SQL NULL; for example a NULL itm_container_id becomes -1
     * and a NULL itm_status becomes the empty string.
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int ID_DEFAULT_VALUE;
    public static int CONTAINER_ID_DEFAULT_VALUE;
    public static String PRIMARY_KEY_DEFAULT_VALUE;
    public static int VERSION_ID_DEFAULT_VALUE;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE;
    public static String STATUS_DEFAULT_VALUE;
    public static String COLLAB_INFO_DEFAULT_VALUE;
    public static long LAST_MODIFIED_DEFAULT_VALUE;
    static {
        COMPANY_ID_DEFAULT_VALUE = -1;
        ID_DEFAULT_VALUE = -1;
        CONTAINER_ID_DEFAULT_VALUE = -1;
        PRIMARY_KEY_DEFAULT_VALUE = "";
        VERSION_ID_DEFAULT_VALUE = -1;
        NEXT_VERSION_ID_DEFAULT_VALUE = -1;
        STATUS_DEFAULT_VALUE = "";
        COLLAB_INFO_DEFAULT_VALUE = "";
        LAST_MODIFIED_DEFAULT_VALUE = -1L;
    }

    public static IRsProcessor inst() {
        return _inst;
    }
	
	/**
	 * Reads every remaining row of the result set, skips null records, and returns them as an
	 * array typed by _arrayTypeObj.
	 */
	public Object process( AustinContext ctx, ResultSet rs ) throws AustinException, java.sql.SQLException {
        ArrayList results = new ArrayList();
		int i = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");    
		
		while (rs.next()) {
	 		i++;
  			Object o = processRecord(ctx, rs);
       		if(o != null) results.add(o);
		}		
		// With no rows the loop never runs and the result is an empty array, not null.
		Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");     
        return res;
	}

	/**
	 * Builds an entry from the current row, using the default values for SQL NULLs.
	 */
    public static DbEntry processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, java.sql.SQLException {
		int intVal;
		String strVal;
		// rs.getInt returns 0 for SQL NULL, so a 0 is checked with wasNull before choosing the
		// default: a stored 0 stays 0, a NULL becomes -1. For strings, null picks the default. For
		// itm_last_modified a NULL gives -1L, and "1700" parses to 1700L.
		GenCtgItmItem rowValue =
  				new GenCtgItmItem(
  					(intVal = rs.getInt(1))       == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE       : intVal : intVal,
  					(intVal = rs.getInt(2))       == 0 ? rs.wasNull() ? ID_DEFAULT_VALUE               : intVal : intVal,
  					(intVal = rs.getInt(3))       == 0 ? rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE     : intVal : intVal,
  					(strVal = rs.getString(4))    == null ? PRIMARY_KEY_DEFAULT_VALUE    : strVal,
  					(intVal = rs.getInt(5))       == 0 ? rs.wasNull() ? VERSION_ID_DEFAULT_VALUE       : intVal : intVal,
  					(intVal = rs.getInt(6))       == 0 ? rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE  : intVal : intVal,
  					(strVal = rs.getString(7))    == null ? STATUS_DEFAULT_VALUE         : strVal,
  					(strVal = rs.getString(8))    == null ? COLLAB_INFO_DEFAULT_VALUE    : strVal,
  					(strVal = rs.getString(9))    == null ? LAST_MODIFIED_DEFAULT_VALUE  : Long.parseLong(strVal + ""));
		DbEntry val = new DbEntry(rowValue);
		return val;
	}

	/**
	 * Executes a dynamic SQL select
	 */
	public static DbEntry[] execDynQuery( AustinContext ctx, String query ) throws AustinException {
		// Runs the given SQL text unchanged and builds its rows through the shared processor, so
		// its select list must give the nine columns in table order.
		return (com.ibm.ccd.element.common.DbEntry[])ctx.getDBContext().newQuery(query).execute(inst());
	}

	/**
	 * Insert using a GenCtgItmItem entry.
	 */
	public static int insert( AustinContext ctx, DbEntry argVal ) throws AustinException {
		GenCtgItmItem value = argVal.getGenCtgItmItem();
		int[] aiParams;
		String[] asParams;
		Object[] aoParams;
		int resUpd = 0;
		String error = "Failed to insert 'com.ibm.ccd.element.common.DbEntry' object.";
       	// The id always comes from getSequence, not from the entry, so a number is used up here
       	// even if the update then fails.
       	aiParams = new int[] {
       		value.getCompanyId(),
       		getSequence(ctx),
       		value.getContainerId(),
       		value.getVersionId(),
       		value.getNextVersionId()
   		};
       	
       	
   		// A last-modified value of Long.MIN_VALUE is sent as null; any other value, including -1,
   		// is sent as its decimal text.
   		asParams = new String[] {
       		value.getPrimaryKey(),
       		value.getStatus(),
       		value.getCollabInfo(),
       		(value.getLastModified() == Long.MIN_VALUE ? null : value.getLastModified()+"")
   		};

   		aoParams = null;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_INSERT, aiParams, asParams, aoParams, error);
		// An update count of zero is treated as failure and raised as an AustinException carrying
		// the same message.
		if(resUpd == 0)	throw new AustinException(error);
		
		return resUpd;
	}
	
	/**
	 * Insert using ALL the columns of GenCtgItmItem entry.
	 */
	public static int insertAll( AustinContext ctx, DbEntry argVal ) throws AustinException {
		String error = "Failed to insert 'com.ibm.ccd.element.common.DbEntry' object using insertAll().";
		GenCtgItmItem value = argVal.getGenCtgItmItem();
		// Unlike insert, the entry's own id is written, so the caller decides the id and no
		// sequence number is used.
		int[] aiParams = {
       		value.getCompanyId(),
       		value.getId(),
       		value.getContainerId(),
       		value.getVersionId(),
       		value.getNextVersionId()
   		};
   		String[] asParams = {
       		value.getPrimaryKey(),
       		value.getStatus(),
       		value.getCollabInfo(),
       		(value.getLastModified() == Long.MIN_VALUE ? null : value.getLastModified()+"")
   		};
   		Object[] aoParams = null;
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_INSERTALL, aiParams, asParams, aoParams, error);
		// Throws on a zero count just as insert does.
		if(resUpd == 0)	throw new AustinException(error);
		return resUpd;
	}

	/**
	 * Returns the next id, fetching a new batch from the database
	 * when the current batch is used up.
	 */
	public static synchronized int getSequence(AustinContext ctx) {
		// Synchronized, so the block bounds are read and moved by one caller at a time. If the
		// last id of the block has been given out, a new block is fetched; otherwise the next id
		// is the current one plus one.
		if(m_currentValue == m_lastAllocatedValue){
			return getNextBatchFromDB(ctx);
		}
		else{
			m_currentValue = m_currentValue + SEQUENCE_INCREMENT;
			return m_currentValue;
		}
	}
	
	private static int getNextBatchFromDB(AustinContext ctx) {
		String error = "Failed to get sequence for 'GenCtgItmItem'";
		try {
			IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ITM_ITEM_GETSEQUENCE, null, null);
			q.setErrMsg(error);
			int res[] = (int[])q.execute(Int1DProcessor.inst());
			// Exactly one value is expected from the sequence query; any other row count becomes
			// an error.
			if(res.length != 1) throw new AustinException(error);
			int previousLastAllocatedValue = res[0];
			// Worked example, taking a batch size of 20: the query returns 100, so this call
			// returns 101 and m_lastAllocatedValue becomes 101 + 19 = 120; the following calls
			// give 102 through 120, and the call after 120 fetches again.
			m_currentValue = previousLastAllocatedValue + 1;
			m_lastAllocatedValue = m_currentValue +  (UpdateSequenceBatchSize.getSequenceBatchSize()-1) * SEQUENCE_INCREMENT;
			return m_currentValue;
		} catch (Exception ae) {
				// Any failure, including the row count check above, is wrapped in one
				// AustinException that keeps the cause and its message.
				throw new AustinException("Error!!! Could not get the next sequence value. "+ae.getMessage(), ae);
		}
	}

	/**
	 * Each delete passes only int parameters in the order listed and returns the affected row
	 * count; unlike insert, a count of zero is returned, not thrown.
	 */
	public static int delByCatalogId( AustinContext ctx,  int companyId,  int containerId ) throws AustinException {
		int[] aiParams = {companyId, containerId};
		String[] asParams = null ;
		Object[] aoParams = null;
		int resUpd = 0;
        String error = "Failed to execute 'delByCatalogId' on 'com.ibm.ccd.element.common.DbEntry'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_DELBYCATALOGID, aiParams, asParams, aoParams, error);
		return resUpd;
	}	
	public static int delByIdVersion( AustinContext ctx,  int companyId,  int id,  int versionId,  int nextVersionId ) throws AustinException {
		int[] aiParams = {companyId, id, versionId, nextVersionId};
		String[] asParams = null ;
		Object[] aoParams = null;
		int resUpd = 0;
        String error = "Failed to execute 'delByIdVersion' on 'com.ibm.ccd.element.common.DbEntry'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_DELBYIDVERSION, aiParams, asParams, aoParams, error);
		return resUpd;
	}	
	public static int delByIdVersionGE( AustinContext ctx,  int companyId,  int id,  int versionId ) throws AustinException {
		int[] aiParams = {companyId, id, versionId};
		String[] asParams = null ;
		Object[] aoParams = null;
		int resUpd = 0;
        String error = "Failed to execute 'delByIdVersionGE' on 'com.ibm.ccd.element.common.DbEntry'.";	
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_DELBYIDVERSIONGE, aiParams, asParams, aoParams, error);
		return resUpd;
	}	
	public static int delById( AustinContext ctx,  int companyId,  int id ) throws AustinException {
		int[] aiParams = {companyId, id};
		String[] asParams = null ;
		Object[] aoParams = null;
		int resUpd = 0;
        String error = "Failed to execute 'delById' on 'com.ibm.ccd.element.common.DbEntry'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_DELBYID, aiParams, asParams, aoParams, error);
		return resUpd;
	}	
	/**
	 * Parameters are companyId, containerId and nextVersionId, in that order.
	 */
	public static int delByCatalogIdVersionId( AustinContext ctx,  int companyId,  int containerId,  int nextVersionId ) throws AustinException {
		int[] aiParams = {companyId, containerId, nextVersionId};
		String[] asParams = null ;
		Object[] aoParams = null;
		int resUpd = 0;
        String error = "Failed to execute 'delByCatalogIdVersionId' on 'com.ibm.ccd.element.common.DbEntry'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITM_ITEM_DELBYCATALOGIDVERSIONID, aiParams, asParams, aoParams, error);
		return resUpd;
	}	

	/**
	 * Expects at most one matching row: more than one raises an exception, none gives null.
	 */
	public static DbEntry getByIdVersion( AustinContext ctx,  int companyId,  int id,  int versionId,  int nextVersionId ) throws AustinException {
		int[] aiParams = {companyId, id, versionId, nextVersionId};
		String[] asParams = null ;
		Object[] aoParams = null ;
        String error = "Failed to execute 'getByIdVersion' on 'com.ibm.ccd.element.common.DbEntry'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ITM_ITEM_GETBYIDVERSION, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		com.ibm.ccd.element.common.DbEntry[] res = (com.ibm.ccd.element.common.DbEntry[])q.execute(inst());
		if(res.length > 1) throw new AustinException("Too many values returned by com.ibm.ccd.element.common.DbEntry.getByIdVersion(...).");
   		if(res.length == 1) return res[0];
   		return null;
	}

	public static DbEntry getByIdCtgVersion( AustinContext ctx,  int companyId,  int containerId,  int id,  int versionId,  int nextVersionId ) throws AustinException {
		int[] aiParams = {companyId, containerId, id, versionId, nextVersionId};
		String[] asParams = null ;
		Object[] aoParams = null ;
        String error = "Failed to execute 'getByIdCtgVersion' on 'com.ibm.ccd.element.common.DbEntry'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ITM_ITEM_GETBYIDCTGVERSION, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		com.ibm.ccd.element.common.DbEntry[] res = (com.ibm.ccd.element.common.DbEntry[])q.execute(inst());
		if(res.length > 1) throw new AustinException("Too many values returned by com.ibm.ccd.element.common.DbEntry.getByIdCtgVersion(...).");
   		if(res.length == 1) return res[0];
   		return null;
	}

	public static DbEntry getByPrimaryKeyVersion( AustinContext ctx,  int companyId,  int containerId,  String primaryKey,  int versionId,  int nextVersionId ) throws AustinException {
		// The primary key goes into the string array on its own, so the int array holds the other
		// four values in their declared order.
		int[] aiParams = {companyId, containerId, versionId, nextVersionId};
		String[] asParams = {primaryKey};
		Object[] aoParams = null ;
        String error = "Failed to execute 'getByPrimaryKeyVersion' on 'com.ibm.ccd.element.common.DbEntry'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ITM_ITEM_GETBYPRIMARYKEYVERSION, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		com.ibm.ccd.element.common.DbEntry[] res = (com.ibm.ccd.element.common.DbEntry[])q.execute(inst());
		if(res.length > 1) throw new AustinException("Too many values returned by com.ibm.ccd.element.common.DbEntry.getByPrimaryKeyVersion(...).");
   		if(res.length == 1) return res[0];
   		return null;
	}

	public static DbEntry[] getByCatalogVersion( AustinContext ctx,  int companyId,  int containerId,  int versionId,  int nextVersionId ) throws AustinException {
		int[] aiParams = {companyId, containerId, versionId, nextVersionId};
		String[] asParams = null ;
		Object[] aoParams = null ;
        String error = "Failed to execute 'getByCatalogVersion' on 'com.ibm.ccd.element.common.DbEntry'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ITM_ITEM_GETBYCATALOGVERSION, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		// Returns every matching row with no count check; when nothing matches, the result is the
		// empty array from process.
		com.ibm.ccd.element.common.DbEntry[] res = (com.ibm.ccd.element.common.DbEntry[])q.execute(inst());   		
   		return res;
	}
	
}
