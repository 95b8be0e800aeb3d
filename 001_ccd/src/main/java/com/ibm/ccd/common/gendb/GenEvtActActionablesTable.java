/*
 * Describes and accesses the tevt_act_actionables table. A static initializer builds in-memory
 * metadata in shared static maps and lists: column names, types and lengths, the primary key, two
 * non-unique indexes, and DDL text to create and drop the table, its indexes and a synonym. The
 * getter methods return that metadata. Reads run a named or raw query through the shared instance
 * from inst(), whose process method turns each row into a GenEvtActActionables by column position
 * via processRecord. Writes pass separate int and String parameter arrays with a named QueryXML
 * query to executeUpdate, and new row ids come from getSequence, which serves ids from a batch
 * reserved in the database.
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

public class GenEvtActActionablesTable implements IRsProcessor, IGenDBTable {
  
    private static Logger logger = 
        Logger.getLogger(GenEvtActActionablesTable.class.getName());

    /**
     * Maps an index name to its ordered list of upper-case column names, for IEVT_ACT_0,
     * IEVT_ACT_1 and ACT_0_PK. getIndexes and getIndexColumns return these objects themselves, so
     * a change made by any caller is seen by every later user of the class.
     */
    public static HashMap     indexes           = new HashMap();
    /**
     * Index names in the order they are added in the static block: IEVT_ACT_0, IEVT_ACT_1, then
     * ACT_0_PK last.
     */
    public static ArrayList   indexList         = new ArrayList();
    /**
     * One map per column, with NAME, TYPE and LENGTH keys. They are added in the same order as the
     * columns of the create statement and as the positions that processRecord reads.
     */
    public static ArrayList   tableColumns      = new ArrayList();
    /**
     * Holds the table-level DROP_STMT, CREATE_STMT and SYNONYM_STMT text, looked up by those exact
     * keys.
     */
    public static HashMap     tableInfo         = new HashMap();
    /**
     * Maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT. Lookups use the exact
     * upper-case key, so a lower-case name such as act_0_pk finds nothing and the getters return
     * null.
     */
    public static HashMap     indexInfo         = new HashMap();
    
    static {
        HashMap indexStructure;
        // The one indexStructure variable is reused for each index. A new map must be assigned
        // before each index is filled, or the next puts would overwrite an entry already stored in
        // indexInfo.
        indexStructure = new HashMap();
        indexStructure.put("TYPE", "PRIMARY_KEY" );
        indexStructure.put("DROP_STMT",
                "alter table tevt_act_actionables drop " +
                "\n" +
                "     constraint act_0_pk;");
        indexStructure.put("CREATE_STMT",
                "alter table tevt_act_actionables add " +
                "\n" +
                "     constraint act_0_pk" +
                "\n" +
                "         primary key (act_id);");
        // The primary key's type and statements are stored here first. Its column list and its
        // indexList entry are only added at the end of the block.
        indexInfo.put( "ACT_0_PK",
                        indexStructure);

        HashMap info;
        info = new HashMap();
        info.put("NAME", "act_id");
        info.put("TYPE", "number");
        // LENGTH holds precision and scale as text, here 9 digits with 0 decimals, matching
        // number(9, 0) in the create statement.
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "act_cmp_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "act_type");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "act_desc_sub_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "act_recipient_type");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "act_user_role_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "act_level");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "act_event_group_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "25");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "act_event_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "200");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "act_param_values");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "200");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "act_time_stamp");
        info.put("TYPE", "date");
        // The date column has an empty LENGTH because the create statement gives no size for it.
        info.put("LENGTH", "");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "act_text");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "4000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "act_status");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);


        // Uses cascade constraints, so constraints from other tables that refer to this one are
        // dropped along with it instead of blocking the drop.
        tableInfo.put(
                "DROP_STMT",
                "\n" +
                        " drop table tevt_act_actionables cascade constraints;");
        // The {0} after the closing parenthesis is left in the stored text and nothing here fills
        // it in, so whoever runs this statement must substitute it first. The inline act_0_pk
        // constraint repeats the primary key that ACT_0_PK also describes in indexInfo.
        tableInfo
            .put(
                    "CREATE_STMT",
                    "\n" +
                            " create table tevt_act_actionables\n" + 
                            " ( \n" +
                            "     act_id                        number(9, 0) not null,\n" +
                            "     act_cmp_id                    number(9, 0),\n" +
                            "     act_type                      varchar2(100),\n" +
                            "     act_desc_sub_id               number(9, 0),\n" +
                            "     act_recipient_type            varchar2(100),\n" +
                            "     act_user_role_id              number(9, 0),\n" +
                            "     act_level                     varchar2(100),\n" +
                            "     act_event_group_name          varchar2(25),\n" +
                            "     act_event_name                varchar2(200),\n" +
                            "     act_param_values              varchar2(200),\n" +
                            "     act_time_stamp                date,\n" +
                            "     act_text                      varchar2(4000),\n" +
                            "     act_status                    varchar2(100),\n" +
                            "     constraint act_0_pk\n" +
                            "         primary key (act_id)\n" +
                            " ) {0};\n \n ");
        // Drops the short synonym act and then creates it again, both in one piece of text.
        tableInfo
            .put(
                    "SYNONYM_STMT",
                    "\n" +
                            " drop synonym act;\n" +
                            " create synonym act for tevt_act_actionables;\n \n ");
        
        ArrayList indexColumns;
        // Each column list follows the same order as the index's CREATE_STMT, and that order
        // decides which leading columns a lookup can use the index for.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add( "ACT_USER_ROLE_ID" );
        indexColumns.add( "ACT_RECIPIENT_TYPE" );
        indexColumns.add( "ACT_CMP_ID" );
        indexColumns.add( "ACT_DESC_SUB_ID" );
        indexes.put( "IEVT_ACT_0",
                        indexColumns);
        indexList.add( "IEVT_ACT_0" );
        indexStructure.put( "TYPE",
                        "NON_UNIQUE_INDEX" );
        indexStructure.put( "DROP_STMT",
                        "drop index ievt_act_0;");
        indexStructure.put( "CREATE_STMT",
                "create index ievt_act_0 on tevt_act_actionables (" +
                "\n" +
                "         act_user_role_id," +
                "\n" +
                "         act_recipient_type," +
                "\n" +
                "         act_cmp_id," +
                "\n" +
                "         act_desc_sub_id" +
                "\n" +
                " )" +
                "\n" +
                " {0};");
        indexInfo.put("IEVT_ACT_0", indexStructure);
        
        // Second index: it leads with act_event_name and, unlike the first, also covers
        // act_param_values.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add( "ACT_EVENT_NAME" );
        indexColumns.add( "ACT_USER_ROLE_ID" );
        indexColumns.add( "ACT_RECIPIENT_TYPE" );
        indexColumns.add( "ACT_CMP_ID" );
        indexColumns.add( "ACT_PARAM_VALUES" );
        indexes.put( "IEVT_ACT_1",
                        indexColumns);
        indexList.add( "IEVT_ACT_1" );
        indexStructure.put( "TYPE",
                        "NON_UNIQUE_INDEX" );
        indexStructure.put( "DROP_STMT",
                        "drop index ievt_act_1;");
        indexStructure.put( "CREATE_STMT",
                "create index ievt_act_1 on tevt_act_actionables (" +
                "\n" +
                "         act_event_name," +
                "\n" +
                "         act_user_role_id," +
                "\n" +
                "         act_recipient_type," +
                "\n" +
                "         act_cmp_id," +
                "\n" +
                "         act_param_values" +
                "\n" +
                " )" +
                "\n" +
                " {0};");
        indexInfo.put("IEVT_ACT_1", indexStructure);
        
        // The primary key only gets a column list and an indexList entry here. Its indexInfo entry
        // was made at the top of the block, so no new indexStructure is needed.
        indexColumns = new ArrayList();
        indexColumns.add( "ACT_ID" );
        indexes.put( "ACT_0_PK",
                        indexColumns);
        indexList.add( "ACT_0_PK" );
    }
    
    public GenEvtActActionablesTable() {
    }

    public String getTableName() {
        return "tevt_act_actionables";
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
     * Returns the TYPE text of a known index, or null for an unknown name. For example, IEVT_ACT_1
     * gives NON_UNIQUE_INDEX and ACT_0_PK gives PRIMARY_KEY.
     */
    public String getIndexType( String indexName ) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get( "TYPE" );
        }
        return null;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. With the indexes defined here this returns
     * false for all three, including the PRIMARY_KEY entry, and also for unknown names, whose type
     * is null.
     */
    public boolean isIndexUnique( String indexName ) {
        String type = getIndexType( indexName );
        return ("UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type ));
    }

    /**
     * Returns the shared column list itself, or null for a name that is not a key of indexes.
     */
    public ArrayList getIndexColumns( String indexName ) {
        return (ArrayList)getIndexes().get( indexName );
    }

    /**
     * Returns the stored text unchanged, with its leading newline and trailing semicolon, or null
     * if the key is missing.
     */
    public String getDropSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

	public String getIndexDropSql( String indexName ) {
		// An unknown index name gives null rather than an exception, as in getIndexCreateSql
		// below.
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("DROP_STMT");
		}
		return null;
	}

	public String getIndexCreateSql( String indexName ) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("CREATE_STMT");
		}
		return null;
	}

	/**
	 * Passed to toArray so that the result array takes the runtime type of EMPTY_ARRAY; the casts
	 * to GenEvtActActionables[] in the query methods depend on that type.
	 */
	private Object[] _arrayTypeObj =
        GenEvtActActionables.EMPTY_ARRAY;

    /**
     * The one processor handed to every query in this class. process keeps its results in local
     * variables, so calls made through this shared instance do not hold per-call state on the
     * object.
     */
    private static GenEvtActActionablesTable _inst =
        new GenEvtActActionablesTable();

    /**
     * Both counters start at this value, so they are equal and the first getSequence call goes
     * straight to the database.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    
    /**
     * Last id handed out from the current batch. It is private and changed only in getSequence and
     * getNextBatchFromDB, both of which run under the class lock.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    
    /**
     * Highest id reserved by the current batch. Within this class it is set only in
     * getNextBatchFromDB, and getSequence compares it with m_currentValue.
     */
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    
    /**
     * Step between consecutive ids, used both when advancing and when computing the batch's upper
     * bound.
     */
    static final int SEQUENCE_INCREMENT = 1;

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * This and the following defaults are substituted in processRecord when a column is SQL NULL:
     * -1 for numbers, an empty string for text and null for the date. They are public and not
     * final, so reassigning one changes how later rows are read.
     */
    public static int ID_DEFAULT_VALUE =
            -1;
    
    public static int CMP_ID_DEFAULT_VALUE =
            -1;
    
    public static String TYPE_DEFAULT_VALUE =
            "";
    
    public static int DESC_SUB_ID_DEFAULT_VALUE =
            -1;
    
    public static String RECIPIENT_TYPE_DEFAULT_VALUE =
            "";
    
    public static int USER_ROLE_ID_DEFAULT_VALUE =
            -1;
    
    public static String LEVEL_DEFAULT_VALUE =
            "";
    
    public static String EVENT_GROUP_NAME_DEFAULT_VALUE =
            "";
    
    public static String EVENT_NAME_DEFAULT_VALUE =
            "";
    
    public static String PARAM_VALUES_DEFAULT_VALUE =
            "";
    
    public static Date TIME_STAMP_DEFAULT_VALUE =
            null;
    
    public static String TEXT_DEFAULT_VALUE =
            "";
    
    public static String STATUS_DEFAULT_VALUE =
            "";
    
    /**
     * Reads every remaining row of rs in order, converts each with processRecord and keeps the
     * non-null results. An empty result set gives an empty array. The begin and end calls on the
     * perf log bracket the whole row loop under one label.
     */
    public Object process(AustinContext ctx, ResultSet rs) 
        throws AustinException,
     SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = (Object) processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
        // The array is built only after the loop, so its length is exactly the number of rows
        // kept.
        Object res = (Object) results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Maps the current row by column position 1 to 13, so any query used with this processor must
     * select the columns in table order: id, cmp_id, type, desc_sub_id, recipient_type,
     * user_role_id, level, event_group_name, event_name, param_values, time_stamp, text, status.
     * The time stamp is read as a string and parsed by the date context's dateFromDB, and NULL
     * stays null. It does not move the cursor.
     */
    public static GenEvtActActionables processRecord(
            final AustinContext ctx,
            final ResultSet rs) 
    throws AustinException, SQLException {

    int intVal;
    String strVal;

    // getInt returns 0 for SQL NULL, so wasNull is checked only when the value read is 0. A stored
    // 0 stays 0, while NULL becomes the -1 default. String columns are compared with null
    // directly, so NULL becomes an empty string. Each column is fetched once, into intVal or
    // strVal, before it is compared.
    GenEvtActActionables rowValue = new GenEvtActActionables(
    	    ((intVal = rs.getInt(1)) == 0
    	        ? (rs.wasNull()
    	           ? ID_DEFAULT_VALUE
    	           : intVal)
    	        : intVal),
    	    
    	    ((intVal = rs.getInt(2)) == 0
    	        ? (rs.wasNull()
    	           ? CMP_ID_DEFAULT_VALUE
    	           : intVal)
    	        : intVal),
    	    
    	    ((strVal = rs.getString(3)) == null
    	        ? TYPE_DEFAULT_VALUE
    	        : strVal),
    	    
    	    ((intVal = rs.getInt(4)) == 0
    	        ? (rs.wasNull()
    	           ? DESC_SUB_ID_DEFAULT_VALUE
    	           : intVal)
    	        : intVal),
    	    
    	    ((strVal = rs.getString(5)) == null
    	        ? RECIPIENT_TYPE_DEFAULT_VALUE
    	        : strVal),
    	    
    	    ((intVal = rs.getInt(6)) == 0
    	        ? (rs.wasNull()
    	           ? USER_ROLE_ID_DEFAULT_VALUE
    	           : intVal)
    	        : intVal),
    	    
    	    ((strVal = rs.getString(7)) == null
    	        ? LEVEL_DEFAULT_VALUE
    	        : strVal),
    	    
    	    ((strVal = rs.getString(8)) == null
    	        ? EVENT_GROUP_NAME_DEFAULT_VALUE
    	        : strVal),
    	    
    	    ((strVal = rs.getString(9)) == null
    	        ? EVENT_NAME_DEFAULT_VALUE
    	        : strVal),
    	    
    	    ((strVal = rs.getString(10)) == null
    	        ? PARAM_VALUES_DEFAULT_VALUE
    	        : strVal),
    	    
    	    ((strVal = rs.getString(11)) == null
    	        ? TIME_STAMP_DEFAULT_VALUE
    	        : ctx.getDateContext().dateFromDB(strVal+"")),
    	    
    	    ((strVal = rs.getString(12)) == null
    	        ? TEXT_DEFAULT_VALUE
    	        : strVal),
    	    
    	    ((strVal = rs.getString(13)) == null
    	        ? STATUS_DEFAULT_VALUE
    	        : strVal)
    	);
    	return rowValue;
    }
    /**
     * Runs the given SQL text through the shared processor. Its select list must follow the
     * positional layout that processRecord expects, and the cast relies on the array type set by
     * _arrayTypeObj.
     */
    public static GenEvtActActionables[] execDynQuery(
    		AustinContext ctx, String query)
        throws AustinException {
        return (GenEvtActActionables[])
		        ctx.getDBContext().newQuery(query).
		            execute(GenEvtActActionablesTable.inst());
	}

    /**
     * Inserts the row under a fresh id from getSequence, ignoring value.getId(). The id is drawn
     * before the insert runs, so a failed insert leaves that id unused. Zero affected rows is
     * treated as failure.
     */
    public static int insert(
            AustinContext ctx,
            GenEvtActActionables ___argVal)
        throws AustinException {
    
        GenEvtActActionables value = ___argVal;
                
        int resUpd = 0;
                
        String error =
            "Failed to insert 'GenEvtActActionables' object.";
            
        // Ints and strings are bound in separate arrays, and the position in each array must match
        // how the named query uses them. The new id comes first.
        int[] aiParams = {
        getSequence(ctx),
        value.getCmpId(),
        	value.getDescSubId(),
        	value.getUserRoleId()
        };
        
        // The time stamp is passed as text formatted by the date context, not as a Date object.
        String[] asParams = {
        value.getType(),
        	value.getRecipientType(),
        	value.getLevel(),
        	value.getEventGroupName(),
        	value.getEventName(),
        	value.getParamValues(),
        	ctx.getDateContext().formatJava4DBDateTime(value.getTimeStamp()),
        	value.getText(),
        	value.getStatus()
        };
        Object [] aoParams = null;
          
        resUpd = ctx.getDBContext().executeUpdate(
             QueryXML.GEN_EVT_ACT_ACTIONABLES_INSERT,
             aiParams,
             asParams,
             aoParams,
             error);
    
        // executeUpdate returns the affected row count. Zero becomes an exception, so a normal
        // return is always a nonzero count.
        if (resUpd == 0) {
            throw new AustinException(error);
        }
    
        return resUpd;
    } 
/**
 * Same parameter shape as insert, but binds the id already set on value, so the caller is
 * responsible for making it unique. A repeated act_id would violate the act_0_pk primary key. Zero
 * affected rows also throws here.
 */
public static int insertAll(
        AustinContext ctx, GenEvtActActionables ___argVal)
    throws AustinException {
                    
    String error =
        "Failed to insert 'GenEvtActActionables' object using insertAll().";
        
    GenEvtActActionables value = ___argVal;
                
    int[] aiParams = {
        value.getId(),
        value.getCmpId(),
        value.getDescSubId(),
        value.getUserRoleId()
    };

    String[] asParams = {
        value.getType(),
        value.getRecipientType(),
        value.getLevel(),
        value.getEventGroupName(),
        value.getEventName(),
        value.getParamValues(),
        ctx.getDateContext().formatJava4DBDateTime(value.getTimeStamp()),
        value.getText(),
        value.getStatus()
    };
    Object [] aoParams = null;
          
    
    int resUpd = 0;
     
    resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_EVT_ACT_ACTIONABLES_INSERTALL,
        aiParams,
        asParams,
        aoParams,
        error);
    
    if (resUpd == 0) {
        throw new AustinException(error);
    }
    
    return resUpd;
}
// Hands out ids from a locally cached batch, fetching a new batch once it is used up.
public static synchronized int getSequence(AustinContext ctx) {
    // The method is synchronized, so the compare, increment and batch fetch happen as one step for
    // all callers of this method. Example with a batch size of 10: the database returns 100, the
    // batch is 101 to 110 and this call returns 101. The next nine calls return 102 to 110, and
    // once m_currentValue has reached 110 the next call fetches a new batch.
    if (m_currentValue == m_lastAllocatedValue) {
        return getNextBatchFromDB(ctx);
    }
    
    // Moves forward by 1, the same step as SEQUENCE_INCREMENT, which is used when the batch bounds
    // are computed.
    m_currentValue+= 1;
    return m_currentValue;
}

/**
 * Reads one value from the named sequence query, treats it as the last id already allocated, and
 * reserves getSequenceBatchSize ids after it. It returns the first of them and leaves the rest for
 * getSequence.
 */
private static int getNextBatchFromDB(AustinContext ctx) {
    final String error =
        "Failed to get sequence for 'GenCtgItmItem'";
    try {
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_EVT_ACT_ACTIONABLES_GETSEQUENCE,
            null,
            null);
        
        q.setErrMsg(error);
        final int [] res = (int [])q.execute(Int1DProcessor.inst());
        
        // Anything other than exactly one value is rejected. This exception, like any other raised
        // inside the try, is caught below and wrapped again with the prefixed message.
        if (res.length != 1) {
            throw new AustinException(error);
        }
            
        final int previousLastAllocatedValue = res[0];
    
        // With a batch size of 1, the upper bound equals the first value, so every getSequence
        // call goes back to the database.
        m_currentValue = previousLastAllocatedValue+SEQUENCE_INCREMENT;
        m_lastAllocatedValue =
            m_currentValue +
                (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT;
            
        return m_currentValue;
    } catch (Exception ae) {
        // Wraps every failure and keeps the cause. A failure in the query itself happens before
        // either counter is assigned, so it leaves the current batch state unchanged.
        throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
    }
}
/**
 * Deletes rows matching the company id, type and description sub id and returns the affected
 * count. Unlike insert, deleting zero rows is not treated as an error.
 */
public static int delByTypeDescId(
        AustinContext ctx, int cmpId, String type, int descSubId)
    throws AustinException {
                    
    int resUpd = 0;
                    
    int[] aiParams = {
        cmpId,
        descSubId
    };
    
    String[] asParams = {
        type
    };
    
    Object [] aoParams = null;
          
    String error =
        "Failed to execute 'delByTypeDescId' on 'GenEvtActActionables'.";
    
    resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_EVT_ACT_ACTIONABLES_DELBYTYPEDESCID,
        aiParams,
        asParams,
        aoParams,
        error
        );
        
    return resUpd;

}
/**
 * Deletes the row with this id within the given company and returns the affected count. The count
 * may be 0 without any exception.
 */
public static int delById(
        AustinContext ctx, int cmpId, int id)
    throws AustinException {
                    
    int resUpd = 0;
                    
    int[] aiParams = {
        cmpId,
        id
    };
    
    String[] asParams = null;
    
    Object [] aoParams = null;
          
    String error =
        "Failed to execute 'delById' on 'GenEvtActActionables'.";
    
    resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_EVT_ACT_ACTIONABLES_DELBYID,
        aiParams,
        asParams,
        aoParams,
        error
        );
        
    return resUpd;

}
/**
 * Writes only the status from value, finding the row by its company id and id. It throws when no
 * row matched, so a missing row is reported instead of ignored.
 */
public static int updStatusById(
        AustinContext ctx, GenEvtActActionables value)
    throws AustinException {
                    
    int resUpd = 0;
                    
    int[] aiParams = {
        value.getCmpId(),
        value.getId()
    };
    
    String[] asParams = {
        value.getStatus()
    };
    
    Object [] aoParams = null;
          
    String error =
        "Failed to execute 'updStatusById' on 'GenEvtActActionables'.";
    
    resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_EVT_ACT_ACTIONABLES_UPDSTATUSBYID,
        aiParams,
        asParams,
        aoParams,
        error
        );
        
    if (resUpd == 0) {
        throw new AustinException(error);
    }
    
    return resUpd;

}
/**
 * Returns the single match, or null when there is none. It throws when the query returns more than
 * one row, which the act_0_pk key on act_id alone should prevent.
 */
public static GenEvtActActionables getById(
        AustinContext ctx, int cmpId, int id)
    throws AustinException {
                    
    int[] aiParams = {
        cmpId,
        id
    };
    
    String[] asParams = null;
    
    Object [] aoParams = null;
          
    String error =
        "Failed to execute 'getById' on 'GenEvtActActionables'.";
    
    IQuery q = ctx.getDBContext().newQuery(
        QueryXML.GEN_EVT_ACT_ACTIONABLES_GETBYID,
        aiParams,
        asParams,
        aoParams
        );
        
    q.setErrMsg(error);
    final GenEvtActActionables [] res =
        (GenEvtActActionables []) q.execute((IRsProcessor)inst());
    
    GenEvtActActionables retVal;
    
    if (res.length > 1) {
        throw new AustinException(
            "Too many values returned by GenEvtActActionables.getById(...).");
    } else if (res.length == 1) {
        retVal = res[0];
    } else {
        retVal = null;
    }
    return retVal;

}
/**
 * Returns every row matching the company, recipient type, user role, type, description sub id and
 * status, possibly as an empty array. The three ints and three strings are bound in separate
 * arrays in the order the named query expects.
 */
public static GenEvtActActionables[] getByRecipientDescIdStatus(
        AustinContext ctx, int cmpId, 
        String recipientType, int userRoleId, 
        String type, int descSubId, String status)
    throws AustinException {
                    
    int[] aiParams = {
        cmpId,
        userRoleId,
        descSubId 
        
    };

    String[] asParams = {
        recipientType,
        type,
        status 
    };
    
    Object [] aoParams = null;
          
    String error =
        "Failed to execute 'getByRecipientDescIdStatus' on 'GenEvtActActionables'.";
    
    IQuery q = ctx.getDBContext().newQuery(
        QueryXML.GEN_EVT_ACT_ACTIONABLES_GETBYRECIPIENTDESCIDSTATUS,
        aiParams,
        asParams,
        aoParams
        );
        
    q.setErrMsg(error);
    final GenEvtActActionables [] res =
        (GenEvtActActionables []) q.execute((IRsProcessor)inst());
    
    return res;
}
/**
 * Same lookup as above but without the type and description sub id filters, binding two ints and
 * two strings.
 */
public static GenEvtActActionables[] getByRecipientStatus(
        AustinContext ctx, int cmpId, 
        String recipientType, int userRoleId, 
        String status)
    throws AustinException {
                    
    int[] aiParams = {
        cmpId,
        userRoleId 
        
    };

    String[] asParams = {
        recipientType,
        status 
    };
    
    Object [] aoParams = null;
          
    String error =
        "Failed to execute 'getByRecipientStatus' on 'GenEvtActActionables'.";
    
    IQuery q = ctx.getDBContext().newQuery(
        QueryXML.GEN_EVT_ACT_ACTIONABLES_GETBYRECIPIENTSTATUS,
        aiParams,
        asParams,
        aoParams
        );
        
    q.setErrMsg(error);
    final GenEvtActActionables [] res =
        (GenEvtActActionables []) q.execute((IRsProcessor)inst());
    
    return res;
}
/**
 * Filters by recipient type and user role together with event group name, level and status, and
 * returns all matches, possibly none.
 */
public static GenEvtActActionables[] getByRecipientGrpLvlStatus(
        AustinContext ctx, int cmpId, 
        String recipientType, int userRoleId, 
        String eventGroupName, String level, String status)
    throws AustinException {
                    
    int[] aiParams = {
        cmpId,
        userRoleId
        
    };

    String[] asParams = {
        recipientType,
        eventGroupName,
        level,
        status
    };
    
    Object [] aoParams = null;
          
    String error =
        "Failed to execute 'getByRecipientGrpLvlStatus' on 'GenEvtActActionables'.";
    
    IQuery q = ctx.getDBContext().newQuery(
        QueryXML.GEN_EVT_ACT_ACTIONABLES_GETBYRECIPIENTGRPLVLSTATUS,
        aiParams,
        asParams,
        aoParams
        );
        
    q.setErrMsg(error);
    final GenEvtActActionables [] res =
        (GenEvtActActionables []) q.execute((IRsProcessor)inst());
    
    return res;
}
/**
 * Returns every row of the given company with the given status, as an empty array when there is
 * none.
 */
public static GenEvtActActionables[] getByStatus(
        AustinContext ctx, int cmpId, String status)
    throws AustinException {
                    
    int[] aiParams = {
        cmpId
        
    };

    String[] asParams = {
        status
    };
    
    Object [] aoParams = null;
          
    String error =
        "Failed to execute 'getByStatus' on 'GenEvtActActionables'.";
    
    IQuery q = ctx.getDBContext().newQuery(
        QueryXML.GEN_EVT_ACT_ACTIONABLES_GETBYSTATUS,
        aiParams,
        asParams,
        aoParams
        );
        
    q.setErrMsg(error);
    final GenEvtActActionables [] res =
        (GenEvtActActionables []) q.execute((IRsProcessor)inst());
    
    return res;
}

}
