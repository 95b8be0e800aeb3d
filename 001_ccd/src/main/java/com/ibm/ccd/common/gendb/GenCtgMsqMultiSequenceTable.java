/*
 * Maps a one-column table that holds a sequence counter, and hands out sequence numbers from that
 * table. A static initializer fills the column list and a map of drop, create and synonym SQL,
 * which the getters read back by key. process and processRecord turn each result-set row into a
 * GenCtgMsqMultiSequence, and execDynQuery runs any query text through the shared instance.
 * getSequence serves numbers from an in-memory batch held in two static fields and calls
 * getNextBatchFromDB when the batch runs out; insert binds one of these numbers, while insertAll
 * binds the value's own number.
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

public class GenCtgMsqMultiSequenceTable
    implements IRsProcessor,
               IGenDBTable
{
    /** Class logger. */
    private static Logger logger =
        Logger.getLogger(GenCtgMsqMultiSequenceTable.class.getName());
    
    //
    // name of the table
    //
    public String getTableName() { return "tctg_msq_multi_sequence"; }
    
    //
    // table columns
    //
    public static ArrayList tableColumns = new ArrayList();
    public ArrayList getColumns() { return tableColumns; }

    //
    // indexes
    //
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public HashMap getIndexes() { return indexes; }
    public ArrayList getIndexList() { return indexList; }
    
    /**
     * Returns null when no entry for the name exists in indexInfo.
     */
    public String getIndexType(String name)
    {
        // The local variable hides the static field of the same name, so the class-qualified name
        // is needed here to read the static map.
        HashMap indexInfo = (HashMap)GenCtgMsqMultiSequenceTable.indexInfo.get(name);

        if(null != indexInfo) {
            return (String)indexInfo.get("TYPE");
        }

        return null;
    }
    
    public boolean isIndexUnique(String name)
    {
        String type = getIndexType(name);

        // A null type gives false, because equals is called on the literal.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    
    public ArrayList getIndexColumns(String name)
    { 
        return (ArrayList)getIndexes().get(name);
    }
    
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    /**
     * Runs once when the class loads, so the column list and SQL map are filled before any getter
     * reads them.
     */
    static
    {
        HashMap info;
        
        // table columns
        info = new HashMap();
        info.put("NAME", "msq_sequence");
        info.put("TYPE", "number");
        // "9, 0" matches the number(9, 0) column in CREATE_STMT below.
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        tableInfo.put( "DROP_STMT",
        		"\n drop table tctg_msq_multi_sequence cascade constraints;");
				
        // The statement ends with a {0} placeholder after the closing parenthesis, which this
        // class does not fill.
        tableInfo.put(
        		"CREATE_STMT", 
        		"\n create table tctg_msq_multi_sequence\n ( \n " +
        		"    msq_sequence                  number(9, 0)\n ) {0};\n" +
        		" \n ");
        
        // Drops the synonym msq and then recreates it pointing at this table.
        tableInfo.put( "SYNONYM_STMT",
        		"\n drop synonym msq;\n " +
        		"create synonym msq for tctg_msq_multi_sequence;\n " +
        		"\n ");
    }

    public String getDropSql()
    {
        if(null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql()
    {
        if(null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    
    public String getSynonymSql()
    {
        if(null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    
    public String getIndexDropSql(String name)
    {
        HashMap indexInfo = (HashMap)GenCtgMsqMultiSequenceTable.indexInfo.get(name);

        if(null != indexInfo) {
            return (String)indexInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String name)
    {
        HashMap indexInfo = (HashMap)GenCtgMsqMultiSequenceTable.indexInfo.get(name);

        if(null != indexInfo) {
            return (String)indexInfo.get("CREATE_STMT");
        }

        return null;
    }
    
    // use this fact that this class implements IRsProcessor interface
    // to generate a reusable static instance just for process()
    public static IRsProcessor inst()
    {
        // process reads only _arrayTypeObj from its instance, so one shared object can serve every
        // query.
        return _inst;
    }
    
    /**
     * Reads every row through processRecord, skips null results, and returns an Object[] that the
     * perf-log iteration brackets.
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        
        int recNum = 0;          
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next()){
            
            recNum++;
            
            Object o = processRecord(ctx, rs);
            if(o != null){
                results.add(o);
            }
        }
        
        // toArray takes its element type from _arrayTypeObj, which is what allows execDynQuery to
        // cast the result to GenCtgMsqMultiSequence[].
        Object[] res = (Object[])results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    ////////////////////////////////////////////////////////////////////////////
    // statics and utils methods
    ////////////////////////////////////////////////////////////////////////////
    
    public static int SEQUENCE_DEFAULT_VALUE = -1;
    private Object[] _arrayTypeObj = GenCtgMsqMultiSequence.EMPTY_ARRAY;

    private static GenCtgMsqMultiSequenceTable _inst =
            new GenCtgMsqMultiSequenceTable();
    
    /**
     * getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0: NULL becomes
     * SEQUENCE_DEFAULT_VALUE (-1), a stored 0 stays 0, and 42 stays 42.
     */
    public static GenCtgMsqMultiSequence processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        GenCtgMsqMultiSequence rowValue;
        int intVal;
        
        rowValue = new GenCtgMsqMultiSequence (
            (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? SEQUENCE_DEFAULT_VALUE : intVal) : intVal
		);

        return rowValue;
    }
    
    /**
     * Executes caller-supplied SQL and collects the rows through the shared processor instance.
     */
    public static GenCtgMsqMultiSequence[] execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
        return (GenCtgMsqMultiSequence[])ctx.getDBContext()
            .newQuery(query)
            .execute(GenCtgMsqMultiSequenceTable.inst());
    }
    
    /**
     * Ignores the sequence held in argVal and binds a newly allocated number from getSequence, so
     * each call uses up one number even when the update fails.
     */
    public static int insert(AustinContext ctx, GenCtgMsqMultiSequence argVal)
        throws AustinException
    {
        GenCtgMsqMultiSequence value = (GenCtgMsqMultiSequence)argVal;
        String error = "Failed to insert 'GenCtgMsqMultiSequence' object.";

        int[] aiParams = new int[] {
			getSequence(ctx)
        };
        String[] asParams = null;
        Object[] aoParams = null;
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_MSQ_MULTI_SEQUENCE_INSERT,
            aiParams,
            asParams,
            aoParams,
            error);
            
        // An update that touches no rows is treated as a failure and raised with the same message
        // passed to the DB call.
        if(resUpd == 0){
            throw new AustinException(error);
        }
        
        return resUpd;
    }
    
    /**
     * Unlike insert, binds the sequence already stored in the value.
     */
    public static int insertAll(AustinContext ctx, GenCtgMsqMultiSequence argVal)
        throws AustinException
    {
        String error =
                "Failed to insert 'GenCtgMsqMultiSequence' object using insertAll().";

        GenCtgMsqMultiSequence value = (GenCtgMsqMultiSequence)argVal;

        int[] aiParams = new int[] {
            value.getSequence()
        };
        String[] asParams = null;
        Object[] aoParams = null;
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_MSQ_MULTI_SEQUENCE_INSERTALL,
            aiParams,
            asParams,
            aoParams,
            error);
            
        if(resUpd == 0){
            throw new AustinException(error);
        }
        
        return resUpd;
    }
    
    /*
     * Sequence number
     */
    public static synchronized int getSequence(AustinContext ctx)
    {
    	// Equality means the batch is used up; it also holds at startup, when both fields are -1,
    	// so the first call always goes to the database. Example: if the database returns 100 with
    	// a batch size of 10, the current value is 101 and the last allocated is 110; later calls
    	// return 102 to 110, and the call after that fetches a new batch.
    	if (m_currentValue == m_lastAllocatedValue)
        {
            return getNextBatchFromDB(ctx);
        }
        
        m_currentValue++;
        return m_currentValue;
    }

    /**
     * Equals the starting value of m_lastAllocatedValue, which is what forces a fetch on the first
     * call.
     */
    final static int UNSET_OWN_CURRENT_VALUE = -1;
    
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;          // current return value
    /**
     * Package-visible, unlike m_currentValue, so other classes in this package can read or change
     * it.
     */
    static  int m_lastAllocatedValue = -1;   // last allocated value fetched from the DB next table
    
    // regardless of the value given by the DB table, always have an increment
    // value of 1
    static final int SEQUENCE_INCREMENT = 1;
            
    /**
     * Called only from the synchronized getSequence, so both static fields are written under the
     * class lock.
     */
    private static int getNextBatchFromDB(AustinContext ctx)
    {
        // generate query for getting the sequence
        String error = "Failed to get sequence for 'GenCtgItmItem'";
        
        try
        {
            IQuery q =
                ctx.getDBContext().newQuery(
                    QueryXML.GEN_CTG_MSQ_MULTI_SEQUENCE_GETSEQUENCE, null, null);
            q.setErrMsg(error);
        
            // get the next batch from the DB
            int[] res = (int[])q.execute(Int1DProcessor.inst());
            // The query must yield exactly one value; any other count is an error.
            if(res.length != 1)
            {
                throw new AustinException(error);
            }
            
            // The fetched value is taken as the last number already given out, so numbering
            // resumes one past it.
            int previousLastAllocatedValue = res[0];
    
            // set our new current value
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
            
            // according to the latest value fetched from the DB, how much to we
            // have to hold without asking for another DB update, for the time being?
            m_lastAllocatedValue =
                m_currentValue + 
                    ((UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT);
            
            return m_currentValue;
        }
        catch(Exception ae)
        {
            throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
        }
    }
}
