/*
 * Maps workflow event records to and from the twfl_wfe_workflow_event table. Static metadata
 * describes its 17 columns, two non-unique indexes and its drop, create and synonym SQL. Static
 * methods insert, update and query rows through named queries on the context's DB layer. Reads go
 * through the shared instance from inst(), whose process() turns each result-set row into an event
 * with processRecord() and then rejoins split records. When a record's destination step id string
 * is split into more than one chunk, insert() writes one row per chunk, all with the same wfe_id
 * and numbered by wfe_row_order; process() sorts those rows by that number and appends them to the
 * row with order 0.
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
import com.ibm.ccd.common.util.StringUtils;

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
 * Acts both as the schema description (IGenDBTable) and as the result-set processor (IRsProcessor)
 * given to query execution. All metadata is static, and the only instance field is the typed array
 * used by toArray.
 */
public  class GenWflWfeWorkflowEventTable  implements IRsProcessor, IGenDBTable {
    /**
     * Starts null and is filled on first use by the logger initializer through loadClass().
     */
    static Class tableClass;

    /**
     * The ternary loads and caches the Class object if it is still null, then uses its name as the
     * logger name.
     */
    private static Logger logger =  
        Logger.getLogger(
            (tableClass == null 
                ? (tableClass = loadClass("com.ibm.ccd.common.gendb.GenWflWfeWorkflowEventTable")) 
                : tableClass)
                .getName()); 

    /**
     * Maps each upper-case index name to its ordered list of upper-case column names.
     */
    public static HashMap indexes = new HashMap(); 

    /**
     * Index names in the order the static block declares them.
     */
    public static ArrayList indexList = new ArrayList();  

    /**
     * One map per column with NAME, TYPE and LENGTH keys, in table order.
     */
    public static ArrayList tableColumns = new ArrayList(); 

    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts read by the getters below.
     */
    public static HashMap tableInfo = new HashMap(); 

    /**
     * Maps each index name to its TYPE, DROP_STMT and CREATE_STMT entries.
     */
    public static HashMap indexInfo = new HashMap(); 

    final static int UNSET_OWN_CURRENT_VALUE = -1;

    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

    final static int SEQUENCE_INCREMENT = 1;

    /**
     * A zero-length typed array that process() passes to toArray.
     */
    private Object[] _arrayTypeObj = GenWflWfeWorkflowEvent.EMPTY_ARRAY;

    /**
     * The shared processor returned by inst().
     */
    private static GenWflWfeWorkflowEventTable _inst = new GenWflWfeWorkflowEventTable();



    /**
     * Holds no state, so one instance serves every merge in process().
     */
    private static final RowOrderComparator rowOrderComparator = new RowOrderComparator();

    /**
     * Builds the metadata once, at class load. Column maps are added in the same order that the
     * CREATE statement lists the columns and that processRecord reads positions 1 to 17.
     */
    static
    {
        // Table Columns
        HashMap info = new HashMap();
        info.put("NAME", "wfe_cmp_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wfe_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wfe_event_type");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "50");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wfe_event_status");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "50");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wfe_start_time");
        info.put("TYPE", "date");
        info.put("LENGTH", "");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wfe_finish_time");
        info.put("TYPE", "date");
        info.put("LENGTH", "");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wfe_acquire_lock");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wfe_collaboration_area_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wfe_comment");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wfe_source_step_at_path_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wfe_dest_step_at_path_ids");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wfe_prior_step_at_path_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wfe_deadline_step_at_path_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wfe_exit_value");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wfe_user_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wfe_error_message");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wfe_row_order");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        // Table related sql statements...
        tableInfo.put("DROP_STMT", "\n drop table twfl_wfe_workflow_event cascade constraints;");
        tableInfo.put("CREATE_STMT", "\n create table twfl_wfe_workflow_event\n ( \n     wfe_cmp_id                    number(9,0),\n     wfe_id                        number(9,0),\n     wfe_event_type                varchar2(50),\n     wfe_event_status              varchar2(50),\n     wfe_start_time                date,\n     wfe_finish_time               date,\n     wfe_acquire_lock              char,\n     wfe_collaboration_area_id     number(9, 0),\n     wfe_comment                   varchar2(3000),\n     wfe_source_step_at_path_id    number(9, 0),\n     wfe_dest_step_at_path_ids     varchar2(3000),\n     wfe_prior_step_at_path_id     number(9, 0),\n     wfe_deadline_step_at_path_id  number(9, 0),\n     wfe_exit_value                varchar2(3000),\n     wfe_user_id                   number(9, 0),\n     wfe_error_message             varchar2(3000),\n     wfe_row_order                 number(9, 0)\n ) {0};\n \n ");
        // Drops the short synonym before it is created again over the full table name.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym wfe;\n create synonym wfe for twfl_wfe_workflow_event;\n \n ");

        // Indexes
        ArrayList indexColumns;
        // Index: IWFL_WFE_0
        indexColumns = new ArrayList();
        // Each index gets its own column list and structure map. The new HashMap created for
        // IWFL_WFE_1 keeps it from overwriting the entries stored for IWFL_WFE_0.
        HashMap indexStructure = new HashMap();
        indexColumns.add("WFE_ID");
        indexColumns.add("WFE_EVENT_STATUS");
        indexColumns.add("WFE_EVENT_TYPE");
        indexes.put("IWFL_WFE_0", indexColumns);
        indexList.add("IWFL_WFE_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index iwfl_wfe_0;");
        indexStructure.put("CREATE_STMT", "create index iwfl_wfe_0 on twfl_wfe_workflow_event (\n         wfe_id,\n         wfe_event_status,\n         wfe_event_type\n )\n {0};");
        indexInfo.put("IWFL_WFE_0", indexStructure);
        // Index: IWFL_WFE_1
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("WFE_ID");
        indexColumns.add("WFE_EVENT_STATUS");
        indexes.put("IWFL_WFE_1", indexColumns);
        indexList.add("IWFL_WFE_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index iwfl_wfe_1;");
        indexStructure.put("CREATE_STMT", "create index iwfl_wfe_1 on twfl_wfe_workflow_event (\n         wfe_id,\n         wfe_event_status\n )\n {0};");
        indexInfo.put("IWFL_WFE_1", indexStructure);
    }

    // static fields corresponding to the columns
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static int ID_DEFAULT_VALUE = -1;
    public static String EVENT_TYPE_DEFAULT_VALUE = "";
    public static String EVENT_STATUS_DEFAULT_VALUE = "";
    public static Date START_TIME_DEFAULT_VALUE = null;
    public static Date FINISH_TIME_DEFAULT_VALUE = null;
    /**
     * Char 0 is what a NULL lock flag reads as.
     */
    public static char ACQUIRE_LOCK_DEFAULT_VALUE = 0;
    public static int COLLABORATION_AREA_ID_DEFAULT_VALUE = -1;
    public static String COMMENT_DEFAULT_VALUE = "";
    public static int SOURCE_STEP_AT_PATH_ID_DEFAULT_VALUE = -1;
    /**
     * insert() passes this to splitStringIntoChunks. process() uses it as the number of leading
     * characters removed from each continuation fragment when rejoining.
     */
    public static final int DEST_STEP_AT_PATH_IDS_SEARCH_LENGTH = 256;
    public static String DEST_STEP_AT_PATH_IDS_DEFAULT_VALUE = "";
    public static int PRIOR_STEP_AT_PATH_ID_DEFAULT_VALUE = -1;
    public static int DEADLINE_STEP_AT_PATH_ID_DEFAULT_VALUE = -1;
    public static String EXIT_VALUE_DEFAULT_VALUE = "";
    public static int USER_ID_DEFAULT_VALUE = -1;
    public static String ERROR_MESSAGE_DEFAULT_VALUE = "";
    /**
     * processRecord does not apply this value. It reads row order with plain getInt, so a NULL row
     * order becomes 0, not -1.
     */
    public static int ROW_ORDER_DEFAULT_VALUE = -1;

	public String getTableName() { 
		return "twfl_wfe_workflow_event";  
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
    
    /**
     * Looks up the TYPE entry of the named index and returns null for a name missing from
     * indexInfo. Names are the upper-case keys, such as IWFL_WFE_0.
     */
    public String getIndexType(String indexName) {
       String res = null;
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null!=indexStructure) {
            res = (String) indexStructure.get("TYPE");
        }
        return res;
    }
    
    /**
     * Both indexes declared here are NON_UNIQUE_INDEX, so this returns false for each of them and
     * for unknown names.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns null for an unknown name. The column names come back in upper case, while the CREATE
     * statement uses lower case.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql() {
        String res = null;
        if (null!=tableInfo) {
            res = (String) tableInfo.get("DROP_STMT");
        }
        return res;
    }
    
    /**
     * Returned as stored, with the {0} placeholder after the column list still in place.
     */
    public String getCreateSql() {
        String res = null;
        if (null!=tableInfo) {
            res = (String) tableInfo.get("CREATE_STMT");
        }
        return res;
    }
    
    public String getSynonymSql() {
        String res = null;
        if (null!=tableInfo) {
            res = (String) tableInfo.get("SYNONYM_STMT");
        }
        return res;
    }
    
    public String getIndexDropSql(String indexName) {
        String res = null;
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null!=indexStructure) {
            res = (String) indexStructure.get("DROP_STMT");
        }
        return res;
    }
    
    /**
     * Like the CREATE statement, the index text is returned with its trailing {0} placeholder
     * unfilled.
     */
    public String getIndexCreateSql(String indexName) {
        String res = null;
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null!=indexStructure) {
            res = (String) indexStructure.get("CREATE_STMT");
        }
        return res;
    }

    /**
     * process() keeps all its working maps in locals, so this one instance serves every query.
     */
    public static IRsProcessor inst() {
        return _inst;
    }



    /**
     * Keeps single-row records and first fragments in results in arrival order. It parks
     * continuation fragments per wfe_id until the set is exhausted, because a continuation can
     * arrive before or after its first fragment. The counter i always equals results.size(), so
     * each index stored in multiRowIndex points at its first fragment's slot. Example: rows for id
     * 7 with orders 0, 2 and 1 put order 0 at results[i] and [2, 1] in the list for key "7". The
     * merge below sorts that list to [1, 2] and appends both tails to results[i].
     */
    @Override
	public Object process(AustinContext ctx, ResultSet rs)
			throws AustinException, SQLException
	{
	    

		GenWflWfeWorkflowEvent o;
        HashMap multiRowsList = new HashMap();      // contains a list of records with multiple row fragments
        HashMap multiRowIndex = new HashMap();      // index of multi-row fragment records in results array
        ArrayList results = new ArrayList();        // the main list of retrieved records
        int i = 0;                                  // list index
		
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

		while (rs.next()) {
			o = processRecord(ctx, rs);
            // Fragments are grouped by wfe_id in string form; insert() gives every fragment of one
            // event the same id.
            String key = "" + o.getId();
            if(o != null) {
                int rowOrder = o.getRowOrder();
                // -1 is the single-row marker that insert() writes when a value splits into only
                // one chunk.
                if (rowOrder == -1) {
                    // normal one-row record
                    results.add(o);
                    i++;
                }
                else if (rowOrder == 0) {
                    // multi-row fragment with index 0
                    results.add(o);                 // add records to the `results` list as is and remember its position in `multiRowIndex`
                    // Positions are recorded by id, so a second order-0 row with the same id
                    // replaces the earlier position, though both rows stay in results.
                    multiRowIndex.put(key, new Integer(i));
                    i++;
                }
                else if (rowOrder > 0) {
                    // multi-row fragment with indexes 1 through N,
                    // will be appended to the first fragment of this multi-row record later
                    ArrayList ar = (ArrayList)multiRowsList.get(key);
                    // The first continuation seen for an id creates that id's list.
                    if(ar == null) {
                        ar = new ArrayList();
                        multiRowsList.put(key, ar);
                    }
                    ar.add(o);
                }
            }
		}
                
        // all rows are retrieved; append the additional records to the first one in each multi-row collection
        Iterator itr = multiRowsList.keySet().iterator();
        while (itr.hasNext()) {
            String key = (String)itr.next();
            ArrayList ar = (ArrayList)multiRowsList.get(key);
            // A key that has continuation fragments but no fragment with row order 0 in the same
            // result set is skipped.
            Integer indexObj = (Integer)multiRowIndex.get(key);
            if(ar == null || indexObj == null) continue;
            int index = indexObj.intValue();       // the index of the first record in multi-row collection
            // Fragments can arrive in any order, so sorting by row order restores the chunk
            // sequence before concatenation.
            Collections.sort(ar, rowOrderComparator);                       // sort the fragments of each multi-row recoed by row order
            int fragments = ar.size();                                      // the number of fragments
            StringBuffer sb_dest_step_at_path_ids = new StringBuffer();     // for concatenation of fragments
            for (int j = 0; j < fragments; j++) {
                o = (GenWflWfeWorkflowEvent)ar.get(j);                      // each fragment
                // The first 256 characters of each continuation are dropped before appending,
                // while the first fragment keeps its full text. Every continuation must therefore
                // hold at least 256 characters, or substring throws
                // StringIndexOutOfBoundsException. Example: a 600-character continuation
                // contributes its last 344 characters.
                sb_dest_step_at_path_ids.append(o.getDestStepAtPathIds().substring(DEST_STEP_AT_PATH_IDS_SEARCH_LENGTH));
            }
            // This is the same object already held in results, so setting its destination ids
            // changes the returned array directly.
            GenWflWfeWorkflowEvent appendInstance = (GenWflWfeWorkflowEvent)results.get(index);      // get the first fragment
            appendInstance.setDestStepAtPathIds(appendInstance.getDestStepAtPathIds() + sb_dest_step_at_path_ids);  // append others
        }

	    // toArray fills an array of _arrayTypeObj's runtime type, which callers cast to
	    // GenWflWfeWorkflowEvent[]. An empty result set gives a zero-length array.
	    Object res =  (Object) results.toArray(_arrayTypeObj);

		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

		return res;
	} 



    /**
     * Builds one event from the current row by column position, so the select list of every query
     * processed here must follow tableColumns' order. Each int column is read with getInt, which
     * reports SQL NULL as 0, then checked with wasNull(). A stored 0 stays 0, while NULL becomes
     * that column's -1 default. NULL strings become "" and NULL dates become null.
     */
    public static GenWflWfeWorkflowEvent processRecord(AustinContext ctx, ResultSet rs) 
                throws AustinException, SQLException{
        String strVal;
        int intVal;
        // Dates are fetched as strings and parsed by the context's dateFromDB. For the lock flag
        // only the first character of its column is kept.
        GenWflWfeWorkflowEvent rowValue = new GenWflWfeWorkflowEvent(
            (intVal = rs.getInt(1)) == 0 ?     rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal : intVal,
            (intVal = rs.getInt(2)) == 0 ?     rs.wasNull() ? ID_DEFAULT_VALUE : intVal : intVal,
            ((strVal = rs.getString(3)) == null  ? EVENT_TYPE_DEFAULT_VALUE : strVal), 
            ((strVal = rs.getString(4)) == null  ? EVENT_STATUS_DEFAULT_VALUE : strVal), 
            ((strVal = rs.getString(5)) == null  ? START_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(new StringBuffer().append(strVal).append("").toString())), 
            ((strVal = rs.getString(6)) == null  ? FINISH_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(new StringBuffer().append(strVal).append("").toString())), 
            ((strVal = rs.getString(7)) == null  ? ACQUIRE_LOCK_DEFAULT_VALUE : strVal.charAt(0)), 
            (intVal = rs.getInt(8)) == 0 ?     rs.wasNull() ? COLLABORATION_AREA_ID_DEFAULT_VALUE : intVal : intVal,
            ((strVal = rs.getString(9)) == null  ? COMMENT_DEFAULT_VALUE : strVal), 
            (intVal = rs.getInt(10)) == 0 ?    rs.wasNull() ? SOURCE_STEP_AT_PATH_ID_DEFAULT_VALUE : intVal : intVal,
            ((strVal = rs.getString(11)) == null  ? DEST_STEP_AT_PATH_IDS_DEFAULT_VALUE : strVal), 
            (intVal = rs.getInt(12)) == 0 ?    rs.wasNull() ? PRIOR_STEP_AT_PATH_ID_DEFAULT_VALUE : intVal : intVal,
            (intVal = rs.getInt(13)) == 0 ?    rs.wasNull() ? DEADLINE_STEP_AT_PATH_ID_DEFAULT_VALUE : intVal : intVal,
            ((strVal = rs.getString(14)) == null  ? EXIT_VALUE_DEFAULT_VALUE : strVal), 
            (intVal = rs.getInt(15)) == 0 ?    rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal : intVal,
            ((strVal = rs.getString(16)) == null  ? ERROR_MESSAGE_DEFAULT_VALUE : strVal)
        );
        
        // Set after construction because row order is not a constructor argument. Plain getInt
        // turns SQL NULL into 0, which process() would treat as a first fragment rather than a
        // single-row record.
        rowValue.setRowOrder(rs.getInt(17));        
        return rowValue;
    }
        



    /**
     * Runs caller-supplied SQL text through the shared processor, so its columns must be in
     * processRecord's positional order; split events come back merged as in process().
     */
    public static GenWflWfeWorkflowEvent[] execDynQuery(AustinContext ctx, String query)
             throws AustinException 	{
        IQuery q = ctx.getDBContext().newQuery(query);
        
        return (GenWflWfeWorkflowEvent[]) q.execute(GenWflWfeWorkflowEventTable.inst());
    }

	
    /**
     * insert corresponding table row
     */
	public static void insert(AustinContext ctx, GenWflWfeWorkflowEvent argVal)
		throws AustinException 	
    {
        GenWflWfeWorkflowEvent value = argVal;
        int fragmentCount = 0;
        // special processing of fields that may be longer then the limits specified in the table schema:
        // divide the long string field into chunks of the column length and write each chunk to a respective fragment
        //      DEST_STEP_AT_PATH_IDS
        String dest_step_at_path_ids = value.getDestStepAtPathIds();
        // The destination ids are split with the column width 3000 and
        // DEST_STEP_AT_PATH_IDS_SEARCH_LENGTH. The number of chunks decides how many rows are
        // written.
        List dest_step_at_path_ids_fragments = StringUtils.splitStringIntoChunks(dest_step_at_path_ids, 3000, DEST_STEP_AT_PATH_IDS_SEARCH_LENGTH);
        int dest_step_at_path_ids_fragment_count = dest_step_at_path_ids_fragments.size();
        // fragmentCount is the largest chunk count among split fields, here the only one. If the
        // split returns no chunks, the loop runs zero times and nothing is inserted.
        fragmentCount =  dest_step_at_path_ids_fragment_count > fragmentCount ? dest_step_at_path_ids_fragment_count : fragmentCount;
        // Only a value split into two or more chunks gets numbered row orders. A single chunk is
        // stored with -1, so process() reads it as an ordinary record.
        boolean hasFragments = (fragmentCount > 1);
        // The new id is passed to _insert separately and is never set on argVal, so the value's
        // own id is unchanged after insert.
        int id = getSequence(ctx);
        for (int i = 0; i < fragmentCount; i++) {
            // One sequence value is fetched before the loop and passed to every row, so all
            // fragments share the same wfe_id, which process() uses to group them.
            value.setDestStepAtPathIds(dest_step_at_path_ids_fragment_count >= i ? (String)dest_step_at_path_ids_fragments.get(i) : null);
            // Example: a value split into three chunks is written as rows with orders 0, 1 and 2
            // under one id. A one-chunk value is written once with order -1.
            value.setRowOrder(hasFragments ? i : -1);
            _insert(ctx, value, id);
        }
    }

	/**
	 * Inserts one row from argVal as it stands, under a newly fetched sequence id. It does not
	 * split the destination ids and keeps argVal's current row order.
	 */
	public static int _insert(AustinContext ctx, GenWflWfeWorkflowEvent argVal)
		throws AustinException
    {
        return _insert(ctx, argVal, getSequence(ctx));
    }

	/**
	 * Binds the event with the given id in place of argVal's own id. Values are bound by position,
	 * eight ints and nine strings, in the order the GEN_WFL_WFE_WORKFLOW_EVENT_INSERT query
	 * expects. Dates are formatted with formatJava4DBDateTime, and the lock char becomes a
	 * one-character string.
	 */
	private static int _insert(AustinContext ctx, GenWflWfeWorkflowEvent argVal, int id)
		throws AustinException 	
    {
        GenWflWfeWorkflowEvent value = argVal;
        String error = "Failed to insert 'GenWflWfeWorkflowEvent' object.";

        int resUpd = 0;
        //-- execution of immediate queries -------------------------------------------------
        int[] aiParams  = new int[]{ 
            value.getCmpId(), 
            id, 
            value.getCollaborationAreaId(), 
            value.getSourceStepAtPathId(), 
            value.getPriorStepAtPathId(), 
            value.getDeadlineStepAtPathId(), 
            value.getUserId(), 
            value.getRowOrder()  
        };
        String[] asParams = new String[]{ 
            value.getEventType(), 
            value.getEventStatus(), 
            ctx.getDateContext().formatJava4DBDateTime(value.getStartTime()), 
            ctx.getDateContext().formatJava4DBDateTime(value.getFinishTime()), 
            String.valueOf(value.getAcquireLock()), 
            value.getComment(), 
            value.getDestStepAtPathIds(), 
            value.getExitValue(), 
            value.getErrorMessage()  
        };
        Object[] aoParams = null;
        // immediate queries
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFE_WORKFLOW_EVENT_INSERT, aiParams, asParams, aoParams, error);
        // An update count of 0 is treated as failure and raised with the same message given to
        // executeUpdate.
        if(resUpd == 0)
            throw new AustinException(error);
        return resUpd;
    }
        
    /**
     * insert corresponding table row
     */
    public static int insertAll(AustinContext ctx, GenWflWfeWorkflowEvent argVal)
        throws AustinException 	
    {
        // Unlike insert(), this writes the event's own id and row order unchanged through the
        // INSERTALL query. It fetches no sequence and does not split long destination ids, so the
        // caller supplies both.
        String error = "Failed to insert 'GenWflWfeWorkflowEvent' object using insertAll().";
        GenWflWfeWorkflowEvent value = argVal;
        int resUpd = 0;
        //-- execution of immediate queries -------------------------------------------------
        int[] aiParams  = new int[]{ 
            value.getCmpId(), 
            value.getId(), 
            value.getCollaborationAreaId(), 
            value.getSourceStepAtPathId(), 
            value.getPriorStepAtPathId(), 
            value.getDeadlineStepAtPathId(), 
            value.getUserId(), 
            value.getRowOrder()  
        };
        String[] asParams = new String[]{ 
            value.getEventType(), 
            value.getEventStatus(), 
            ctx.getDateContext().formatJava4DBDateTime(value.getStartTime()), 
            ctx.getDateContext().formatJava4DBDateTime(value.getFinishTime()), 
            String.valueOf(value.getAcquireLock()), 
            value.getComment(), 
            value.getDestStepAtPathIds(), 
            value.getExitValue(), 
            value.getErrorMessage()  
        };
        Object[] aoParams = null;

        // immediate queries
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFE_WORKFLOW_EVENT_INSERTALL, aiParams, asParams, aoParams, error);
        if(resUpd == 0)
            throw new AustinException(error);
        return resUpd;
    }
        
    /**
     * Fetches the next wfe_id from the GETSEQUENCE query, which takes no parameters.
     * Int1DProcessor yields an int array, and anything other than exactly one value is an error.
     */
    public static int getSequence(AustinContext ctx) throws AustinException
    {       
        String error = "Failed to get sequence for 'GenWflWfeWorkflowEvent'";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_WFE_WORKFLOW_EVENT_GETSEQUENCE, null, null);
        q.setErrMsg(error);
        int[] res = (int[] ) q.execute(Int1DProcessor.inst());

        if(res.length != 1)
            throw new AustinException(error);
        return res[0];
    }



	
	
    // -----------------------------------------------------------------------------------
    // Update Methods
    // -----------------------------------------------------------------------------------~ 

     /**
      * Update persistent object using the 'updateEventStatus' query
      */
     public static int updateEventStatus(AustinContext ctx, GenWflWfeWorkflowEvent value) 
         throws AustinException
     {
         // Binds the event's id as the only int and its status as the only string. The
         // UPDATEEVENTSTATUS query decides which rows change, including fragments that share the
         // id. Zero affected rows raises AustinException, so an id with no row is an error.
         int[] aiParams = new int[]
         {
             value.getId() 
         };
         String[] asParams = new String[]
         {
              value.getEventStatus() 
         };
         Object[] aoParams = null;
         String error = "Failed to execute 'updateEventStatus' on 'GenWflWfeWorkflowEvent'.";
         int resUpd = 0;
         resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFE_WORKFLOW_EVENT_UPDATEEVENTSTATUS, aiParams, asParams, aoParams, error);

         if(resUpd == 0)
             throw new AustinException(error);

         return resUpd;
     }

     /**
      * Update persistent object using the 'updateEventStatusAndFinishTime' query
      */
     public static int updateEventStatusAndFinishTime(AustinContext ctx, GenWflWfeWorkflowEvent value) 
         throws AustinException
     {
         // Follows updateEventStatus, with the finish time added as a second string formatted by
         // formatJava4DBDateTime. The two strings are bound in the order status, then finish time.
         int[] aiParams = new int[]
         {
             value.getId() 
         };
         String[] asParams = new String[]
         {
              value.getEventStatus() 
            , ctx.getDateContext().formatJava4DBDateTime(value.getFinishTime()) 
         };
         Object[] aoParams = null;
         String error = "Failed to execute 'updateEventStatusAndFinishTime' on 'GenWflWfeWorkflowEvent'.";
         int resUpd = 0;
         resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFE_WORKFLOW_EVENT_UPDATEEVENTSTATUSANDFINISHTIME, aiParams, asParams, aoParams, error);

         if(resUpd == 0)
             throw new AustinException(error);

         return resUpd;
     }

     // -----------------------------------------------------------------------------------~
     // Query Methods
     // -----------------------------------------------------------------------------------~ 

      /**
       * Retrieve a list of persistent objects using the 'getByStatus' query
       */

      public static GenWflWfeWorkflowEvent[] getByStatus(AustinContext ctx, String eventStatus) 
          throws AustinException
      {
          // The status string is the only parameter. The result goes through process(), so split
          // events come back merged and single-row events come back as they are.
          int[] aiParams = null;
          String[] asParams = new String[]
          {
               eventStatus 
          };
          Object[] aoParams = null;
          String error = "Failed to execute 'getByStatus' on 'GenWflWfeWorkflowEvent'.";
          IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_WFE_WORKFLOW_EVENT_GETBYSTATUS, aiParams, asParams, aoParams);
          q.setErrMsg(error);
          GenWflWfeWorkflowEvent[] res = (GenWflWfeWorkflowEvent[] ) q.execute(inst());

          return res;
      }






    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so this can run inside
     * the logger's static field initializer, which cannot throw a checked exception.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     * Sorts fragments by ascending row order. In process() the lists it sorts hold only orders of
     * 1 or more.
     */
    private static final class RowOrderComparator implements Comparator {
        public int compare(Object ob1, Object ob2) {
            GenWflWfeWorkflowEvent element1 = (GenWflWfeWorkflowEvent)ob1;
            GenWflWfeWorkflowEvent element2 = (GenWflWfeWorkflowEvent)ob2;
            // A negative result puts element1 first, so a fragment with order 1 sorts before one
            // with order 2.
            return (element1.getRowOrder() - element2.getRowOrder());
        }

        public boolean compare(Object ob1) {
           return false;
        } 
    }

}
