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
 * <br><br>
 * Bean for the table <b>tctg_spc_specification</b>.
 * <p>
 * <strong>Responsibilities</strong>:
 * <ul>
 * <li>Provide access to the table structure</li>
 * <li>Implement all the IGenDBTable interface methods</li>
 * </ul>
 * </p>
 */

public class GenCtgSpcSpecificationTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCtgSpcSpecificationTable.class.getName());

    /**
     * Each key-value pair associated with this map represents the name of the 
     * index as a key mapped to a list of column names that make the index 
     * as the value. 
     * 
     * index name -> ArrayList of column names
     */
    public static HashMap indexes = new HashMap();
    
    /**
     * A list of all index names (also keys in the above map, but we need 
     * to have them separately, in the order they are created). 
     */
    public static ArrayList indexList = new ArrayList();
    
    /**
     * A list of the columns in this table; each entry is a map holding the
     * NAME, TYPE and LENGTH of one column. 
     */
    public static ArrayList tableColumns = new ArrayList();
    
    /**
     * This map contains the following key-value pairs:
     * o DROP_STMT -> code to drop the table
     * o CREATE_STMT -> code to create the table. 
     * o SYNONYM_STMT -> code to create the synonym.
     */ 
    public static HashMap tableInfo = new HashMap();
    
    /**
     * The key of this map is the name of the index.
     * The value is an HashMap whose key-vaue pair are: 
     * o TYPE -> type of the index
     * o DROP_STMT -> code to drop the index
     * o CREATE_STMT -> code to create the index. 
     */ 
    public static HashMap indexInfo = new HashMap();

    /**
     * Used to determine if this instance is using its own current value, or has reached the end of the current batch
     */
    final static int UNSET_OWN_CURRENT_VALUE = -1;
    
    /**
     * Used to keep a reference of the current sequence value (used by this instance)
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE; 
    
    /**
     * Keeps the last value of the current batch of sequences 
     */
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    
    /**
     * Step between two consecutive sequence values
     */
    final static int SEQUENCE_INCREMENT = 1;
  
    
    /** 
     * This array is necessary to use when converting from a java collection to a normal java array
     * List.toArray(Object[]) method: 
     * <ul>
     * <li>For collection of <code>Person</code> objects you would be passing an array of <code>Person</code> objects</li>
     * <li>For a colleciton of <code>Food</code> objects you would pass an array of <code>Food</code> objects</li>
     * <li>etc, etc</li>
     * </ul>
     * <p>This array is also used by the select queries that are returning single objects because that makes the 
     * query processor simpler. </p>
     */
    private Object [] _arrayTypeObj = GenCtgSpcSpecification.EMPTY_ARRAY;

    /**
     * The unique instance of this class. 
     */
    private static GenCtgSpcSpecificationTable _inst = new GenCtgSpcSpecificationTable();
    
    /**
     * <b>IGenDBTable</b> method.
     */
    public String getTableName()
    {
        return "tctg_spc_specification";
    }
    
    /**
     * <b>IGenDBTable</b> method.
     */
    public ArrayList getColumns()
    {
        return tableColumns;
    }
    
    /**
     * <b>IGenDBTable</b> method.
     */
    public HashMap getIndexes()
    {
        return indexes;
    }
    
    /**
     * <b>IGenDBTable</b> method.
     */
    public ArrayList getIndexList()
    {
        return indexList;
    }
    
    /**
     * <b>IGenDBTable</b> method.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }
    
    
    /**
     * <b>IGenDBTable</b> method.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique; an unknown index name gives
        // null and therefore false.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    
    /**
     * <b>IGenDBTable</b> method.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        // Returns null for an index name that is not registered.
        return (ArrayList) getIndexes().get(indexName);
    }
    
    /**
     * <b>IGenDBTable</b> method.
     */
    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }
    
    /**
     * <b>IGenDBTable</b> method.
     */    
    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }
   
    /**
     * <b>IGenDBTable</b> method.
     */    
    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
   
    /**
     * <b>IGenDBTable</b> method.
     */    
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }
    
    /**
     * <b>IGenDBTable</b> method.
     */    
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }
    
    
    
    /**
     * <b>IGenDBTable</b> table specific method. Used to get an instance of this class 
     * that can be passed to the IQuery.execute(*) methods. 
     * 
     * @return An instance of the class that can process the result set.
     */ 
    public static IRsProcessor inst()
    {
        return _inst;
    }
    
                                                                     
    /**
     * <b>IRsProcessor</b> interface method.
     * 
     * Reads every row of the result set into an array of
     * GenCtgSpcSpecification objects.
     */    
    public Object process (AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        // The counter is incremented per row but never read; rows for which processRecord returns
        // null are skipped and not counted in the result.
        int i = 0;
        // beginIteration here is paired with endIteration after the loop; an SQLException from
        // rs.next() or processRecord skips endIteration.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {        
            i++;        
            Object o = processRecord(ctx, rs);
            if ( o != null )
            {
                results.add(o);
            }
        }
        // Passing the typed empty array makes toArray return a GenCtgSpcSpecification[], which is
        // what lets the query methods cast the result of execute(inst()). With no rows the result
        // is an empty array, never null.
        Object res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * This is a static method for processing a result set so that all static
     * processing methods can use this code to process the result set they get.
     */    
    public static GenCtgSpcSpecification processRecord (AustinContext ctx, ResultSet rs) 
                                    throws AustinException, SQLException
    {
        int intVal;
        String strVal;

        // Column 1 is company id, 2 is id, 3 name, 4 xml; the SELECT behind every query fed to
        // inst() must return them in that order. getInt returns 0 for SQL NULL, so wasNull() is
        // checked only on a 0 to tell a stored 0 from NULL; a NULL maps to the -1 or "" default,
        // and a real 0 is kept.
        GenCtgSpcSpecification rowValue = new GenCtgSpcSpecification(
            (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) : intVal,
            (strVal = rs.getString(3)) == null ? NAME_DEFAULT_VALUE : strVal, 
            (strVal = rs.getString(4)) == null ? XML_DEFAULT_VALUE : strVal);
        return rowValue;
    }
    
    
    public static GenCtgSpcSpecification[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // The caller's SQL must select the four columns in the order processRecord reads them, or
        // the mapping will be wrong.
        return (GenCtgSpcSpecification[]) ctx.getDBContext().newQuery(query).execute(inst());
    }
    
    public static int insert(AustinContext ctx, GenCtgSpcSpecification argVal) throws AustinException
    {
        GenCtgSpcSpecification value = (GenCtgSpcSpecification) argVal;
        String error = "Failed to insert 'GenCtgSpcSpecification' object.";
        // The id is never taken from argVal here; a fresh sequence value is assigned instead, and
        // it is not written back to argVal. Use insertAll to keep a caller-supplied id.
        int [] aiParams = new int [] {
						value.getCompanyId(),
						getSequence(ctx),
            };
        String [] asParams = new String [] {
						value.getName(),
						value.getXml(),
            };
        Object [] aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SPC_SPECIFICATION_INSERT, 
                        aiParams, asParams, aoParams, error);

        // A zero update count is turned into an exception, so callers get either a positive count
        // or an exception.
        if (resUpd == 0)
            throw new AustinException(error);

        return resUpd;
    }
    
    public static int insertAll(AustinContext ctx, GenCtgSpcSpecification argVal) throws AustinException
    {
        String error = "Failed to insert 'GenCtgSpcSpecification' object using insertAll().";
        GenCtgSpcSpecification value = (GenCtgSpcSpecification)argVal;
        // Unlike insert, the id is taken as given from the value object and no sequence value is
        // drawn.
        int [] aiParams = new int [] {
                        value.getCompanyId(),
                        value.getId(),
            };
        String [] asParams = new String [] {
                        value.getName(),
                        value.getXml(),
            };
        Object [] aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SPC_SPECIFICATION_INSERTALL,
                            aiParams, asParams, aoParams, error);

        if (resUpd == 0)
            throw new AustinException(error);

        return resUpd;
    }

	
	/**
	 * Gets the next value in this table's relevant sequence
	 * @param ctx
	 * @return the next value in the sequence
	 */
	public static synchronized int getSequence(AustinContext ctx )
	{
		// Check here if we have reached the last value of this batch, if we have, go the getNextBatchFromDB that sticks to the sequence in the DB
	    if ( m_currentValue == m_lastAllocatedValue )
        {
    		return getNextBatchFromDB( ctx );
        }
        else
        {
        	m_currentValue++;
            return m_currentValue;
        }
	}
	
	
    /**
     * Static method for getting the next batch of sequence values from the DB.
     * <p>Once this method is called, it assumes that the batch was exhausted, so it automatically 
     * fetches a new one from the DB. </p>  
     * @param ctx
     * @return the first value of the new batch
     * @throws AustinException if the sequence value could not be read
     */
	private static int getNextBatchFromDB ( AustinContext ctx )
	{
	    String error = "Failed to get sequence for 'GenCtgItmItem'";
	    try
	    {
	        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SPC_SPECIFICATION_GETSEQUENCE, null, null);
	        q.setErrMsg(error);
	        int [] res = (int[]) q.execute(Int1DProcessor.inst());
	        // The sequence query must yield exactly one row; zero or several rows are treated as a
	        // failure.
	        if (res.length != 1)
	            throw new AustinException(error);

            int previousLastAllocatedValue = res[0];
            
            // this new value of our own sequence starts at one greater than the last allocated value in the DB
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
            
            // Keep the last allocated value, and cater for the fact that maybe the sequence JUMPS values ... 
            m_lastAllocatedValue = m_currentValue + ((UpdateSequenceBatchSize.getSequenceBatchSize()-1) * SEQUENCE_INCREMENT);
             
	        return m_currentValue;
	    }
	    catch ( Exception ae )
	    {
	    	throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
	    }
	   
	}


    /**
     * Returns the number of rows deleted; 0 for an id that does not exist, with no exception.
     */
    public static int delById(AustinContext ctx, int id) throws AustinException
    {
        int [] aiParams = new int [] {
				id,
            };
        String [] asParams = null;
        Object [] aoParams = null;
        String error = "Failed to execute 'delById' on 'GenCtgSpcSpecification'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SPC_SPECIFICATION_DELBYID, 
                        aiParams, asParams, aoParams, error);

        return resUpd;
    }



    public static GenCtgSpcSpecification getById(AustinContext ctx, int id) throws AustinException
    {
        int [] aiParams = new int [] {
				id,
            };
        String [] asParams = null;
        Object [] aoParams = null;
        String error = "Failed to execute 'getById' on 'GenCtgSpcSpecification'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SPC_SPECIFICATION_GETBYID, 
                        aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgSpcSpecification res [] = (GenCtgSpcSpecification[]) q.execute(inst());

        // The table shown has no unique index on spc_id, so duplicates are possible and are
        // reported as an error rather than picking one. No match gives null.
        if (res.length > 1)
            throw new AustinException("Too many values returned by GenCtgSpcSpecification.getById(...).");
        if (res.length == 1)
            return res [0];
        else
            return null;
    }



    public static GenCtgSpcSpecification getByName(AustinContext ctx, int companyId, String name) throws AustinException
    {
        int [] aiParams = new int [] {
				companyId,
            };
        String [] asParams = new String []{
				name,
			};
        Object [] aoParams = null;
        String error = "Failed to execute 'getByName' on 'GenCtgSpcSpecification'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SPC_SPECIFICATION_GETBYNAME, 
                            aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgSpcSpecification res [] = (GenCtgSpcSpecification[]) q.execute(inst());

        // None of the indexes on company and name is unique, so more than one row for the pair is
        // possible and raises an exception; no match gives null.
        if (res.length > 1)
            throw new AustinException("Too many values returned by GenCtgSpcSpecification.getByName(...).");
        if (res.length == 1)
            return res [0];
        else
            return null;
    }



    public static GenCtgSpcSpecification[] getByCompany(AustinContext ctx, int companyId) throws AustinException
    {
        int [] aiParams = new int [] {
				companyId,
            };
        String [] asParams = null;
        Object [] aoParams = null;
        String error = "Failed to execute 'getByCompany' on 'GenCtgSpcSpecification'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SPC_SPECIFICATION_GETBYCOMPANY, 
                        aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgSpcSpecification res [] = (GenCtgSpcSpecification[]) q.execute(inst());

        // Returns an empty array, not null, when the company has no rows.
        return res;
    }


	
	/**
	 * These defaults stand in for SQL NULL in processRecord. They are public, non-final statics,
	 * so a change here alters every row read afterwards.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int ID_DEFAULT_VALUE = -1;
	public static String NAME_DEFAULT_VALUE = "";
	public static String XML_DEFAULT_VALUE = "";
	
	
	/**
	 * This runs at class load, so every static getter above sees the filled lists and maps.
	 * tableColumns order follows the create statement, and indexList keeps the order in which
	 * indexes are created.
	 */
	static
    {
		HashMap info = null;
		info = new HashMap();
		info.put("NAME", "spc_company_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		
		info = new HashMap();
		info.put("NAME", "spc_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		
		info = new HashMap();
		info.put("NAME", "spc_name");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "100");
		tableColumns.add(info);
		
		info = new HashMap();
		info.put("NAME", "spc_xml");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "3000");
		tableColumns.add(info);
		
		
        // Set up the table info
        //
        tableInfo.put("DROP_STMT", 
            "\n drop table tctg_spc_specification cascade constraints;");
            
        tableInfo.put("CREATE_STMT", 
            "\n create table tctg_spc_specification\n" +
            " ( \n" +
            "     spc_company_id                number(9, 0),\n" +
            "     spc_id                        number(9, 0),\n" +
            "     spc_name                      varchar2(100),\n" +
            "     spc_xml                       varchar2(3000)\n" +
            " ) {0};\n" +
            " \n ");
        
        tableInfo.put("SYNONYM_STMT", 
            "\n drop synonym spc;\n" +
            " create synonym spc for tctg_spc_specification;\n" +
            " \n ");        
            
        // Set up the indexes    
        //
        ArrayList indexColumns;
        HashMap indexStructure;
        
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // The index names here are upper case, while the SQL uses lower case; lookups through
        // getIndexColumns, getIndexType and the other index methods must use the upper-case key.
        indexColumns.add("SPC_ID");
        indexColumns.add("SPC_COMPANY_ID");
        indexColumns.add("SPC_NAME");
        indexes.put("ICTG_SPC_0", indexColumns);
        indexList.add("ICTG_SPC_0");
        
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_spc_0;");
        indexStructure.put("CREATE_STMT", 
            "create index ictg_spc_0 on tctg_spc_specification (\n" +
            "         spc_id,\n" +
            "         spc_company_id,\n" +
            "         spc_name\n" +
            " )\n" +
            " {0};");
        indexInfo.put("ICTG_SPC_0", indexStructure);
        

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("SPC_COMPANY_ID");
        indexes.put("ICTG_SPC_1", indexColumns);
        indexList.add("ICTG_SPC_1");
        
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_spc_1;");
        indexStructure.put("CREATE_STMT", 
            "create index ictg_spc_1 on tctg_spc_specification (\n" +
            "         spc_company_id\n" +
            " )\n" +
            " {0};");
        indexInfo.put("ICTG_SPC_1", indexStructure);
        

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("SPC_NAME");
        indexColumns.add("SPC_COMPANY_ID");
        indexColumns.add("SPC_ID");
        indexes.put("ICTG_SPC_2", indexColumns);
        indexList.add("ICTG_SPC_2");
        
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_spc_2;");
        indexStructure.put("CREATE_STMT", 
            "create index ictg_spc_2 on tctg_spc_specification (\n" +
            "         spc_name,\n" +
            "         spc_company_id,\n" +
            "         spc_id\n" +
            " )\n" +
            " {0};");
        indexInfo.put("ICTG_SPC_2", indexStructure);
        
    }
}
