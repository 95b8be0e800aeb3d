/*
 * Describes the tevt_acm_actionable_messages table and moves its rows to and from
 * GenEvtAcmActionableMessages objects. A static block fills shared maps and lists with the column
 * definitions, the primary-key index and DDL text, which the IGenDBTable getters return. Reads run
 * a query with the singleton processor, which maps each result-set row by column position into a
 * value object and returns a typed array. Inserts flatten an object into int and string parameter
 * arrays for named queries. insert draws its id from a sequence cached in batches, held in static
 * counters guarded by a synchronized method.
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
import java.util.Date;
import java.util.HashMap;

public class GenEvtAcmActionableMessagesTable implements IRsProcessor, IGenDBTable 
{
	private static Logger logger = Logger.getLogger(GenEvtAcmActionableMessagesTable.class.getName());
	
	/**
	 * Maps an upper-case index name to its list of column names; indexList keeps the same names in
	 * order.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	/**
	 * Keyed by index name, each entry holds TYPE, DROP_STMT and CREATE_STMT; the getters below
	 * return null for names not present here.
	 */
	public static HashMap indexInfo = new HashMap();
	
	static
	{
		HashMap indexStructure;
		HashMap tmp;
		

		indexStructure = new HashMap();
		// PRIMARY_KEY is not one of the types isIndexUnique accepts, so it reports false for this
		// index.
		indexStructure.put("TYPE", "PRIMARY_KEY");
		indexStructure.put("DROP_STMT",
			"alter table tevt_acm_actionable_messages drop \n"+
			"     constraint acm_0_pk;");
		indexStructure.put("CREATE_STMT",
			"alter table tevt_acm_actionable_messages add \n"+
			"     constraint acm_0_pk\n"+
			"         primary key (acm_id);"
			);
		indexInfo.put("ACM_0_PK", indexStructure);


		
		// Each column is a map of NAME, TYPE and LENGTH, added in table order; the date column has
		// an empty LENGTH.
		tmp = new HashMap();
	    tmp.put("NAME", "acm_id");
	    tmp.put("TYPE", "number");
	    tmp.put("LENGTH", "9, 0");
	    tableColumns.add(tmp);
		
	    tmp = new HashMap();
	    tmp.put("NAME", "acm_cmp_id");
	    tmp.put("TYPE", "number");
	    tmp.put("LENGTH", "9, 0");
	    tableColumns.add(tmp);
	    
	    tmp = new HashMap();
	    tmp.put("NAME", "acm_queue_id");
	    tmp.put("TYPE", "number");
	    tmp.put("LENGTH", "9, 0");
	    tableColumns.add(tmp);
	    
	    tmp = new HashMap();
	    tmp.put("NAME", "acm_msg_id");
	    tmp.put("TYPE", "number");
	    tmp.put("LENGTH", "9, 0");
	    tableColumns.add(tmp);
	    
	    tmp = new HashMap();
	    tmp.put("NAME", "acm_action");
	    tmp.put("TYPE", "varchar2");
	    tmp.put("LENGTH", "100");
	    tableColumns.add(tmp);

	    tmp = new HashMap();
	    tmp.put("NAME", "acm_state");
	    tmp.put("TYPE", "varchar2");
	    tmp.put("LENGTH", "100");
	    tableColumns.add(tmp);
	    
	    tmp = new HashMap();
	    tmp.put("NAME", "acm_type");
	    tmp.put("TYPE", "varchar2");
	    tmp.put("LENGTH", "100");
	    tableColumns.add(tmp);
	    
	    tmp = new HashMap();
	    tmp.put("NAME", "acm_recipient_type");
	    tmp.put("TYPE", "varchar2");
	    tmp.put("LENGTH", "100");
	    tableColumns.add(tmp);
	    
	    tmp = new HashMap();
	    tmp.put("NAME", "acm_status");
	    tmp.put("TYPE", "varchar2");
	    tmp.put("LENGTH", "100");
	    tableColumns.add(tmp);
	    
	    tmp = new HashMap();
	    tmp.put("NAME", "acm_time_stamp");
	    tmp.put("TYPE", "date");
	    tmp.put("LENGTH", "");
	    tableColumns.add(tmp);
	    
	    tmp = new HashMap();
	    tmp.put("NAME", "acm_comment");
	    tmp.put("TYPE", "varchar2");
	    tmp.put("LENGTH", "3000");
	    tableColumns.add(tmp);
	    
		tableInfo.put("DROP_STMT",
			"\n"+
			" drop table tevt_acm_actionable_messages cascade constraints;");
		// The statement carries a {0} placeholder after the column list, so the returned text is a
		// template rather than directly runnable SQL.
		tableInfo.put("CREATE_STMT",
			"\n"+
			" create table tevt_acm_actionable_messages\n"+
			" ( \n"+
			"     acm_id                        number(9, 0) not null,\n"+
			"     acm_cmp_id                    number(9, 0),\n"+
			"     acm_queue_id                  number(9, 0),\n"+
			"     acm_msg_id                    number(9, 0),\n"+
			"     acm_action                    varchar2(100),\n"+
			"     acm_state                     varchar2(100),\n"+
			"     acm_type                      varchar2(100),\n"+
			"     acm_recipient_type            varchar2(100),\n"+
			"     acm_status                    varchar2(100),\n"+
			"     acm_time_stamp                date,\n"+
			"     acm_comment                   varchar2(3000),\n"+
			"     constraint acm_0_pk\n"+
			"         primary key (acm_id)\n"+
			" ) {0};\n"+
			" \n"+
			" ");		
		tableInfo.put("SYNONYM_STMT",
			"\n"+
			" drop synonym acm;\n"+
			" create synonym acm for tevt_acm_actionable_messages;\n" + 
			" \n" +
			" ");
		

		
		
		ArrayList indexColumns;
	    indexColumns = new ArrayList();
	    indexColumns.add("ACM_ID"); 
	    indexes.put("ACM_0_PK", indexColumns); 
	    indexList.add("ACM_0_PK");

	}
	public String getTableName() { return "tevt_acm_actionable_messages"; }
	/**
	 * Returns the shared static list itself, so any change a caller makes is seen by every
	 * instance.
	 */
	public ArrayList getColumns() { return tableColumns; }
	public HashMap getIndexes() { return indexes; }
	public ArrayList getIndexList() { return indexList; }
	
	public String getIndexType(String indexName)
	{
		HashMap indexStructure;
		
		indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure)
			{ return (String) indexStructure.get("TYPE"); }
		return null;
	}
	/**
	 * Only UNIQUE_INDEX and UNIQUE_KEY count as unique; an unknown name yields a null type and so
	 * false.
	 */
	public boolean isIndexUnique(String indexName)
	{
		String type;
		type = getIndexType(indexName);
		if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type))
			{ return true; }
		return false;
	}
	/**
	 * Returns null when no index of that name is registered.
	 */
	public ArrayList getIndexColumns(String indexName)
	{
		return (ArrayList) getIndexes().get(indexName);
	}
	public String getDropSql()
	{
		if (null != tableInfo)
			{ return (String) tableInfo.get("DROP_STMT");}
		return null;
	}

	public String getCreateSql()
	{
		if (null != tableInfo)
			{ return (String) tableInfo.get("CREATE_STMT");}
		return null;
	}

	public String getSynonymSql()
	{
		if (null != tableInfo)
			{ return (String) tableInfo.get("SYNONYM_STMT");}
		return null;
	}

	public String getIndexDropSql(String indexName)
	{
		HashMap indexStructure;
		indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure)
			{ return (String) indexStructure.get("DROP_STMT"); }
			
		return null;
	}

	public String getIndexCreateSql(String indexName)
	{
		HashMap indexStructure;
		indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure)
			{ return (String) indexStructure.get("CREATE_STMT"); }
			
		return null;
	}

    /**
     * Passing this empty array to toArray makes the result a GenEvtAcmActionableMessages[], which
     * is what lets execDynQuery and getById cast the query result.
     */
    private Object[] _arrayTypeObj = GenEvtAcmActionableMessages.EMPTY_ARRAY;
    /**
     * Single shared processor returned by inst(); it holds no per-query state, so every query
     * reuses it.
     */
    private static GenEvtAcmActionableMessagesTable _inst = new GenEvtAcmActionableMessagesTable();  
    /**
     * Values substituted in processRecord when a column is SQL NULL; they match the value object's
     * own field defaults.
     */
    public static int ID_DEFAULT_VALUE = -1;
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static int QUEUE_ID_DEFAULT_VALUE = -1;
    public static int MSG_ID_DEFAULT_VALUE = -1;
    public static String ACTION_DEFAULT_VALUE = "";
    public static String STATE_DEFAULT_VALUE = "";
    public static String TYPE_DEFAULT_VALUE = "";
    public static String RECIPIENT_TYPE_DEFAULT_VALUE = "";
    public static String STATUS_DEFAULT_VALUE = "";
    public static Date TIME_STAMP_DEFAULT_VALUE = null;
    public static String COMMENT_DEFAULT_VALUE = "";

	/* Sequence Variables Start */
	
    /****************************
     * Marks that no sequence value is currently held.
     */
	final static int UNSET_OWN_CURRENT_VALUE = -1;
    
	/****************************
	 * The last sequence value handed out from the current batch.
     */
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	
	/****************************
	 * The last sequence value of the current batch; when reached, a new batch
	 * is fetched from the database.
     */
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

	/**
	 * Step between consecutive ids; also multiplies the batch size when the end of a batch is
	 * computed.
	 */
	final static int SEQUENCE_INCREMENT = 1;

	/* Sequence Variables End */

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every remaining row, advancing the cursor to its end; an empty result set yields a
     * zero-length typed array.
     */
    public Object process( final AustinContext ctx, final ResultSet rs ) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        Object res;
        int i = 0;

        ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );

        while (rs.next()) {
            i++;
            Object o = processRecord( ctx, rs );
            if( o != null ) {
                results.add( o );
            }
        }

        res = results.toArray( _arrayTypeObj );
        ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
        return res;
    }

    /**
     * Maps one row by column position, so the query's select list must give columns 1 to 11 in the
     * constructor's order: id, cmpId, queueId, msgId, action, state, type, recipientType, status,
     * time stamp, comment.
     */
    static public GenEvtAcmActionableMessages processRecord( final AustinContext ctx, final ResultSet rs ) throws AustinException, SQLException
    {
        GenEvtAcmActionableMessages rowValue;
        int intVal;
        String strVal;

        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, to tell a
        // real 0 from NULL, which becomes -1. The time stamp is read as text and parsed by the
        // date context, and a NULL there gives a null Date.
        rowValue = new GenEvtAcmActionableMessages
        (
					(intVal = rs.getInt( 1 )) == 0 && rs.wasNull() ? ID_DEFAULT_VALUE : intVal,
					(intVal = rs.getInt( 2 )) == 0 && rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal,
					(intVal = rs.getInt( 3 )) == 0 && rs.wasNull() ? QUEUE_ID_DEFAULT_VALUE : intVal,
					(intVal = rs.getInt( 4 )) == 0 && rs.wasNull() ? MSG_ID_DEFAULT_VALUE : intVal,
					(strVal = rs.getString( 5 )) == null ? ACTION_DEFAULT_VALUE : strVal,
                    (strVal = rs.getString( 6 )) == null ? STATE_DEFAULT_VALUE : strVal,
                    (strVal = rs.getString( 7 )) == null ? TYPE_DEFAULT_VALUE : strVal,
                    (strVal = rs.getString( 8 )) == null ? RECIPIENT_TYPE_DEFAULT_VALUE : strVal,
                    (strVal = rs.getString( 9 )) == null ? STATUS_DEFAULT_VALUE : strVal,
                    (strVal = rs.getString( 10 )) == null ? TIME_STAMP_DEFAULT_VALUE : ctx.getDateContext().dateFromDB( strVal + "" ),
                    (strVal = rs.getString( 11 )) == null ? COMMENT_DEFAULT_VALUE : strVal

        );

        return rowValue;
    }

    /**
     * The query text is run as given with this class's processor, so its select list must follow
     * the column order processRecord expects.
     */
    public static GenEvtAcmActionableMessages[] execDynQuery( final AustinContext ctx, final String query ) throws AustinException
    {
        return (GenEvtAcmActionableMessages[])ctx.getDBContext().newQuery( query ).execute( inst() );
        
    }

    /**
     * Ignores argVal's own id and takes a fresh one from getSequence; the int array holds id,
     * cmpId, queueId and msgId, and both array orders must match the parameter order of the named
     * insert query.
     */
    public static int insert( final AustinContext ctx, GenEvtAcmActionableMessages argVal ) throws AustinException
    {
        GenEvtAcmActionableMessages value = argVal;
        String error =  "Failed to insert 'GenEvtAcmActionableMessages' object.";
        int[] aiParams = new int[]
        { 
			getSequence(ctx),
			value.getCmpId(),
			value.getQueueId(),
			value.getMsgId()
        };
        String[] asParams = new String[]
        {
            value.getAction(),
            value.getState(),
            value.getType(),
            value.getRecipientType(),
            value.getStatus(),
            ctx.getDateContext().formatJava4DBDateTime( value.getTimeStamp() ),
            value.getComment()
        };
        Object[] aoParams = null;
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_EVT_ACM_ACTIONABLE_MESSAGES_INSERT, aiParams, asParams, aoParams, error );
        // Zero affected rows is treated as a failure and raised with the same message given to
        // executeUpdate.
        if( resUpd == 0 ) {
            throw new AustinException( error );
        }
        return resUpd;
    }

    /**
     * Same as insert except the caller's id is written as it is, so the caller must supply an id
     * that does not collide with the primary key.
     */
    public static int insertAll(final AustinContext ctx, GenEvtAcmActionableMessages argVal) throws AustinException
    {
        String error =  "Failed to insert 'GenEvtAcmActionableMessages' object using insertAll().";
        GenEvtAcmActionableMessages value = argVal;
        int[] aiParams = new int[]
        { 
			value.getId(),
			value.getCmpId(),
			value.getQueueId(),
			value.getMsgId()
        };
        String[] asParams = new String[]
        {
            value.getAction(),
            value.getState(),
            value.getType(),
            value.getRecipientType(),
            value.getStatus(),
            ctx.getDateContext().formatJava4DBDateTime( value.getTimeStamp() ),
            value.getComment()
        };
        Object[] aoParams = null;
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_EVT_ACM_ACTIONABLE_MESSAGES_INSERTALL, aiParams, asParams, aoParams, error );
        if( resUpd == 0 ) {
            throw new AustinException( error );
        }
        return resUpd;
    }
    /**
     * Synchronized on the class so the read-and-advance of the two static counters and any batch
     * refill happen as one step across threads. Both counters start at -1, so the first call
     * always fetches a batch.
     */
    public synchronized static int getSequence(AustinContext ctx) 
    { 
    	if (m_currentValue == m_lastAllocatedValue)
			{return getNextBatchFromDB(ctx);}
    	else
    	{
    	    // Example: with a batch of 101 to 120, later calls return 102, 103 and so on; once 120
    	    // has been returned the counters are equal and the next call refills.
    	    m_currentValue += SEQUENCE_INCREMENT;
			return m_currentValue;
    	}
    	
    }
    
	/**
	 * Called only from getSequence, so it runs under that method's class lock.
	 */
	private static int getNextBatchFromDB(AustinContext ctx) 
	{	
	    String error =  "Failed to get sequence for 'GenCtgItmItem'";
	    try {
	        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_EVT_ACM_ACTIONABLE_MESSAGES_GETSEQUENCE, null, null );
	        q.setErrMsg( error );
	        int[] res = (int[])q.execute( Int1DProcessor.inst() );
	        if( res.length != 1 ) {
	            throw new AustinException( error );
	        }
	        
			// Example: the query returns 100 and the batch size is 20, so current becomes 101 and
			// last becomes 101 + 19 * 1 = 120, giving 20 ids from one round trip.
			int previousLastAllocatedValue = res[0];
			m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
			m_lastAllocatedValue = m_currentValue + 
					((UpdateSequenceBatchSize.getSequenceBatchSize()-1) *
					 	SEQUENCE_INCREMENT);
			return m_currentValue;
	           
	    } catch( Exception e ) {
	        // The catch also covers the length check above, so that AustinException is wrapped
	        // again with the generic message; the counters are left unchanged when the query or
	        // the length check fails.
	        throw new AustinException( "Error!!! Could not get the next sequence value. " + e.getMessage(), e );
	    }
	}

    /**
     * Looks up by both cmpId and id, in that parameter order; returns null when no row matches and
     * throws when more than one does.
     */
    public static GenEvtAcmActionableMessages getById(final AustinContext ctx, int cmpId, int id) throws AustinException
    {
        int[] aiParams = new int[]{cmpId, id};
        String[] asParams = null;
        Object[] aoParams = null;
        String error =  "Failed to execute 'getById' on 'GenEvtAcmActionableMessages'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_EVT_ACM_ACTIONABLE_MESSAGES_GETBYID, aiParams, asParams, aoParams );
        q.setErrMsg( error );
        GenEvtAcmActionableMessages res[] = (GenEvtAcmActionableMessages[])q.execute( inst() );
        if( res.length > 1 )
        {
            throw new AustinException( "Too many values returned by GenEvtAcmActionableMessages.getById(...)." );
        }
        if( res.length == 1 )
            return res[0];
        return null;

    }
}
