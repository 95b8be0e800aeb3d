package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.UpdateSequenceBatchSize;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**	
 * This class allows you to interact with the table 
 * 'tctg_ule_user_log_entry_'.
 *
 * @see com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry
 * 
 */
public class GenCtgUleUserLogEntryTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCtgUleUserLogEntryTable.class.getName());
    public String getTableName()
    {
        return "tctg_ule_user_log_entry_";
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
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }
    public String getDropSql()
    {
        if(null != tableInfo)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }
    public String getCreateSql()
    {
        if(null != tableInfo)
        {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    public String getSynonymSql()
    {
        if(null != tableInfo)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();


    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    
    static {
        HashMap info = new HashMap();
        info.put("NAME", "ule_log_entry_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ule_date");
        info.put("TYPE", "date");
        info.put("LENGTH", "");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ule_container_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ule_entry_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ule_log");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ule_category_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ule_multi_row_order");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table tctg_ule_user_log_entry_ cascade constraints;");
        tableInfo.put("CREATE_STMT", "\n create table tctg_ule_user_log_entry_\n"
                           + " ( \n"
                           + "     ule_log_entry_id              number(9, 0),\n"
                           + "     ule_date                      date,\n"
                           + "     ule_container_id              number(9, 0),\n"
                           + "     ule_entry_id                  number(9, 0),\n"
                           + "     ule_log                       varchar2(3000),\n"
                           + "     ule_category_id               number(9, 0),\n"
                           + "     ule_multi_row_order           number(9, 0)\n"
                           + " ) {0};\n"
                           + " \n"
                           + " ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ule;"
	    	    	   + "\n create synonym ule for tctg_ule_user_log_entry_;"
                           + "\n "
                           + "\n ");
    }

    private Object[] _arrayTypeObj = new GenCtgUleUserLogEntry[0];

    private static GenCtgUleUserLogEntryTable _inst = new GenCtgUleUserLogEntryTable();

	private static final class RowOrderComparator implements Comparator
	{
		public int compare( Object ob1, Object ob2 )
		{
			GenCtgUleUserLogEntry element1 = (GenCtgUleUserLogEntry)ob1;
			GenCtgUleUserLogEntry element2 = (GenCtgUleUserLogEntry)ob2;
			return element1.getMultiRowOrder() - element2.getMultiRowOrder();
		}
		public boolean compare( Object ob1 )
		{
			return false;
		}
	}
	
	private static final RowOrderComparator rowOrderComparator = new RowOrderComparator();

    public static final int LOG_SEARCH_LENGTH = 0;
    
    /** Default value for the Log entry Id attribute */
    public static int LOG_ENTRY_ID_DEFAULT_VALUE = -1;
    
    /** default value for Date */
    public static Date DATE_DEFAULT_VALUE = null;
    
    /** Default value for the Container Id attribute */
    public static int CONTAINER_ID_DEFAULT_VALUE = -1;
    
    /** default value for entry id */
    public static int ENTRY_ID_DEFAULT_VALUE = -1;
    
    /** default value for log  */
    public static String LOG_DEFAULT_VALUE = "";

    /** default value for category id */
    public static int CATEGORY_ID_DEFAULT_VALUE = -1;

	/** default value for multi row order */
	public static int MULTI_ROW_ORDER_DEFAULT_VALUE = -1;
    
    /**
     * Returns the shared instance of this object.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Processes the result set into an array of GenCtgUleUserLogEntry 
     * objects. Rows belonging to a multi-row entry have their log 
     * fragments appended, in row order, to the log of the first row.
     *
     * @param  ctx The AUSTINContext instance
     * @param  rs  The result set received from the query
     *
     * @throws com.ibm.ccd.common.error.AustinException The business layer API catched an error
     * @throws java.sql.SQLException The database layer catched an error
     *
     */
    public Object process(AustinContext ctx,  ResultSet rs) throws AustinException, SQLException 
    {
        // Two passes are used because continuation rows can arrive before or after their first
        // row; the first pass collects them by log entry id and the second joins them once every
        // first row has its position in results.
        HashMap multiRowsList = new HashMap();
        HashMap multiRowIndex = new HashMap();
        ArrayList results = new ArrayList();
        String key;
        int rowOrder;
        int i = 0;
        ArrayList ar;
        
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next())
        {
	        GenCtgUleUserLogEntry o = processRecord(ctx, rs);
			// The key is the log entry id as text, so every row of one multi-row entry must carry
			// the same log entry id for its fragments to meet under one key.
			key = "" + o.getLogEntryId();
	        
	        if (o != null)
	        {
				rowOrder = o.getMultiRowOrder();
				
				// A row order of -1 marks a single-row entry: it goes straight to the results and
				// takes no part in joining.
				if (rowOrder == -1) 
				{ 
					results.add(o);
					i++;
					continue;
				} 
				else if (rowOrder == 0)
				{
					results.add(o);
					multiRowIndex.put(key, new Integer(i));
					i++;
					continue;
				}
				else if (rowOrder > 0)
				{
					ar = (ArrayList)multiRowsList.get(key);
					if (ar == null) 
					{
						ar = new ArrayList();
						multiRowsList.put(key, ar);
					}
					ar.add(o);
				}
	        }
        }
		
		// Keys with no row of order 0 are skipped, since there is no first row to join their
		// fragments to.
		Iterator itr = multiRowsList.keySet().iterator();
		while (itr.hasNext())
		{
			key = (String)itr.next();
			ar = (ArrayList)multiRowsList.get(key);
			
			Integer indexObj = (Integer)multiRowIndex.get(key);
			
			if (ar == null || indexObj == null) { continue; }
			int index = indexObj.intValue();
			// Fragments are sorted by row order, so the joined log does not depend on the order
			// the query returned the rows in.
			Collections.sort(ar, rowOrderComparator);
			int fragments = ar.size();
			
			StringBuffer sb_log = new StringBuffer();
			
			for (int j=0; j<fragments; j++) 
			{
				GenCtgUleUserLogEntry o = (GenCtgUleUserLogEntry)ar.get(j);
			
				sb_log.append(o.getLog());
			}
			GenCtgUleUserLogEntry appendInstance = 
				(GenCtgUleUserLogEntry)results.get(index); 
				// The first row already holds fragment 0, so only fragments 1 and up are appended
				// here, e.g. orders 0, 1, 2 with logs "ab", "cd", "e" give "abcde".
				appendInstance.setLog(appendInstance.getLog() + sb_log.toString());
			}

        // Passing a typed empty array makes toArray return a GenCtgUleUserLogEntry[], which the
        // cast in execDynQuery depends on.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * This method is used to process one row of the ResultSet for 
     * the 'GenCtgUleUserLogEntry' table in order to transform it into a 
     * GenCtgUleUserLogEntry instance.
     *
     * @param  ctx The AUSTINContext context instance
     * @param  rs  The result set received from the query
     *
     * @throws com.ibm.ccd.common.error.AustinException The business layer API catched an error
     * @throws java.sql.SQLException The database layer catched an error
     *
     */
    public static GenCtgUleUserLogEntry processRecord(AustinContext ctx, ResultSet rs) 
	    throws AustinException, SQLException 
    {
        int intVal; // int type used for storing DB values temporary
        String strVal; // String type used for storing DB values temporary
        
        // Zero from getInt is ambiguous, so wasNull tells a real 0 from SQL NULL; only NULL is
        // mapped to the default of -1.
        GenCtgUleUserLogEntry rowValue = new GenCtgUleUserLogEntry(
                // Log entry id
                ((intVal=rs.getInt(1)) == 0) ? rs.wasNull() ? LOG_ENTRY_ID_DEFAULT_VALUE : intVal : intVal,
                // Date
                (strVal = rs.getString(2)) == null ? DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(new StringBuffer().append(strVal).append("").toString()),
                // Container Id
                ((intVal=rs.getInt(3)) == 0) ? rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : intVal : intVal,
                // Entry Id
                ((intVal=rs.getInt(4)) == 0) ? rs.wasNull() ? ENTRY_ID_DEFAULT_VALUE : intVal : intVal,
                // log
                (strVal = rs.getString(5)) == null ? LOG_DEFAULT_VALUE : strVal,
                // Category Id
                ((intVal=rs.getInt(6)) == 0) ? rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE : intVal : intVal
                            );
		// Multi_Row_Order
		rowValue.setMultiRowOrder(rs.getInt(7));
        return rowValue;
    }

    // =========================================================================
    // TABLE DIRECT OPERATIONS
    // =========================================================================
    /**
     * Executes a dynamic text query on the database.
     * 
     * @param  ctx  The AUSTINContext instance
     * @param  stmt The text query that will be used to execute the statement
     *
     * @return The GenCtgUleUserLogEntry objects array resulting from 
     *          the execution of the Query.
     */
    public static GenCtgUleUserLogEntry[] execDynQuery(
        AustinContext ctx, String stmt) throws AustinException
    {
        // The result is cast to the typed array built by process, so this only works with inst()
        // as the row processor.
        return (GenCtgUleUserLogEntry[])ctx.getDBContext().
                newQuery(stmt).execute(inst());
    }
    
    /**
     * Inserts the given <CODE>GenCtgUleUserLogEntry</CODE> instance. Its 
     * log is split into fragments of at most 3000 characters, each stored 
     * as a separate row under one shared new sequence value; when there is more than 
     * one fragment, each row gets its fragment index as multi row order.
     *
     * @param  ctx     The AUSTINContext instance
     * @param  argVal  The GenCtgUleUserLogEntry instance to insert in database
     */
    public static void insert(AustinContext ctx, GenCtgUleUserLogEntry argVal) throws AustinException
    {
        GenCtgUleUserLogEntry value = (GenCtgUleUserLogEntry)argVal;

		int fragmentCount = 0;
		String log = value.getLog();
		// 3000 matches the varchar2(3000) size of the ule_log column, so each fragment fits one
		// row.
		List log_fragments = StringUtils.splitStringIntoChunks(log, 3000, 0);
		int log_fragment_count = log_fragments.size();
		fragmentCount = log_fragment_count > fragmentCount ? log_fragment_count
				: fragmentCount;
		// A log that fits in one fragment is stored with row order -1, which process reads as a
		// single-row entry.
		boolean hasFragments = fragmentCount > 1;
		int logEntryId = getSequence(ctx);

		for (int i = 0; i < fragmentCount; i++)
		{
			// The instance passed in is changed in place: after the loop its log holds only the
			// last fragment and its row order the last value set.
			value.setLog(log_fragment_count >= i ? (String) log_fragments.get(i)
					: null);

			// All rows of this log share one log entry id, since process joins rows by log
			// entry id.
			value.setMultiRowOrder(hasFragments ? i : -1);

			_insert(ctx, value, logEntryId);
		}
    }
	/**
	 * Inserts one row under a new sequence value, ignoring the log entry id held by the instance.
	 */
	public static int _insert(AustinContext ctx, GenCtgUleUserLogEntry argVal) throws AustinException
    {
        return _insert(ctx, argVal, getSequence(ctx));
    }

	/**
	 * Inserts one row under the given log entry id.
	 */
	private static int _insert(AustinContext ctx, GenCtgUleUserLogEntry argVal, int logEntryId) throws AustinException
    {
        GenCtgUleUserLogEntry value = (GenCtgUleUserLogEntry)argVal;

        
        String error = "Failed to insert 'GenCtgUleUserLogEntry' object.";

        int[] aiParams = 
        {
		    // Log Entry id
		    logEntryId,

			// Container Id
			value.getContainerId(),

			//Entry Id
			value.getEntryId(),

			//Category Id
			value.getCategoryId(),
			
			//Multi Row Order
			value.getMultiRowOrder()
        };
        
        String[] asParams =
        {
			// Date
			ctx.getDateContext().formatJava4DBDateTime(value.getDate()),

			//log
			value.getLog()
        };
        
        Object[] aoParams = null;
        
        int resUpd = 0;
        
		resUpd = ctx.getDBContext().
				executeUpdate(QueryXML.GEN_CTG_ULE_USER_LOG_ENTRY__INSERT,
				aiParams, asParams, aoParams, error);
        
        // Zero updated rows is treated as a failure, so callers never get a 0 return.
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }
    /**
     * Executes an insertion of all column values for this table in the 
     * database for a given <CODE>GenCtgUleUserLogEntry</CODE> instance, 
     * using the log entry id of the instance itself.
     *
     * @param  ctx     The AUSTINContext instance
     * @param  argVal  The GenCtgUleUserLogEntry value to insert
     *
     * @return the number of rows inserted
     */
    public static int insertAll(AustinContext ctx, GenCtgUleUserLogEntry argVal) throws AustinException
    {
        String error = "Failed to insert 'GenCtgUleUserLogEntry' object using insertAll().";
        GenCtgUleUserLogEntry value = (GenCtgUleUserLogEntry)argVal;

        
        int[] aiParams = 
        {
		            // Log Entry id
			value.getLogEntryId(),

			// Container Id
			value.getContainerId(),

			//Entry Id
			value.getEntryId(),

			//Category id
			value.getCategoryId(),
			
			//Multi Row Order
			value.getMultiRowOrder()
        };
        String[] asParams =
        {
			// Date
			ctx.getDateContext().formatJava4DBDateTime(value.getDate()),

			//Log 
		    value.getLog()
        };

        Object[] aoParams = null;
        
        int resUpd = 0;
        resUpd = ctx.getDBContext().
                executeUpdate(
				QueryXML.GEN_CTG_ULE_USER_LOG_ENTRY__INSERTALL,
                    aiParams,
                    asParams,
                    aoParams,
                    error);
        
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }
    
    /**
     * Current and last allocated values of the sequence batch held by 
     * this process.
     */
    private static int m_currentValue = -1;
	/**
	 * Together with m_currentValue this is the closed range of ids still free in the current
	 * batch; both start at -1, so the first call always reaches the database.
	 */
	static int m_lastAllocatedValue = -1;
    static final int SEQUENCE_INCREMENT = 1;
    
    
    /**
     * Value used to indicate that the current process has not yet taken its sequence in the table.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    
	/**
	 * Returns the next sequence value, fetching a new batch from the 
	 * database once the current batch is used up.
	 *
	 * @param ctx AustinContext.
	 *
	 * @return The next sequence.
	 *
	 */
	public synchronized static int getSequence(AustinContext ctx)
	{
		/* the current batch is used up */
		if (m_currentValue == m_lastAllocatedValue)
		{
			// The first value of a new batch is returned directly, so the batch's remaining values
			// come from the increments below.
			return getNextBatchFromDB(ctx);
		}
		else
		{
			/* get the next available value */
			m_currentValue++;
			return m_currentValue;
		}
	}

	/**
	 * Fetches the next batch of sequence values from the database, sized 
	 * by the configured sequence batch size, and returns its first value.
	 */
	private static int getNextBatchFromDB(AustinContext ctx)
	{
		String error = "Failed to get sequence for 'GenCtgItmItem'";
		try
		{
            IQuery q = ctx.getDBContext().newQuery(
            		QueryXML.GEN_CTG_ULE_USER_LOG_ENTRY__GETSEQUENCE, null, null);
            q.setErrMsg(error);
			int[] res = (int[])q.execute(Int1DProcessor.inst());
            
			if (res.length != 1)
			{
				throw new AustinException(error);
			}
				
			// res[0] contains the new max sequence
			int previousLastAllocatedValue = res[0];

			// We can start allocating our sequence from the previous one
			m_currentValue = previousLastAllocatedValue + 1;

			// Last value of this batch
			m_lastAllocatedValue =
				m_currentValue + 
				(UpdateSequenceBatchSize.getSequenceBatchSize()-1) * SEQUENCE_INCREMENT;

			return m_currentValue;
		}
		catch (Exception ae)
		{
			// All failures, including a result that is not exactly one value, come back as
			// AustinException with the cause attached.
			throw new AustinException(
				"Error!!! Could not get the next sequence value. " +
				ae.getMessage(), ae);
		}
	}
}
