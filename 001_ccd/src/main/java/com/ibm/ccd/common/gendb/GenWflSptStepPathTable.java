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

// Structure of Table : twfl_spt_step_path
//  spt_cmp_id                     NUMBER(9,0)
//  spt_id                         NUMBER(9,0)
//  spt_root_wfl_id                NUMBER(9,0)
//  spt_leaf_parent_step_id        NUMBER(9,0)
//  spt_leaf_wfl_id                NUMBER(9,0)
//  spt_leaf_step_id               NUMBER(9,0)
//  spt_leaf_step_path             VARCHAR2(400)
//  spt_leaf_step_text_path        VARCHAR2(1000)
//


/**
 * Class representing the table TWFL_SPT_STEP_PATH
 */
public class GenWflSptStepPathTable
    implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger( GenWflSptStepPathTable.class.getName() );

    /**
     * return the table name
     * @return  table name
     */
    public String getTableName()
    {
        return table_name;
    } // getTableName()
    private static final String table_name = "twfl_spt_step_path" ;

    // Contains the list of columns for the table
    // Elements are HashMap, and each HashMap describes column
    public static ArrayList tableColumns = new ArrayList() ;

    
    /**
	 * return the list of columns for the table
	 * 
	 * @return ArrayList of HashMap's - Each HashMap contains elements with keys
	 * 'NAME', 'TYPE' and 'LENGTH'.
	 */
    public ArrayList getColumns()
    {
        return tableColumns ;
    } // getColumns()
    

    /**
	 * HashMap of indexes. Each array value contains an array of column names
	 * forming the index.
	 */
    // indexes contains the list of all the indexes
    //  for the table structure.
    public static HashMap indexes  = new HashMap();
    public static ArrayList indexList  = new ArrayList();
    public HashMap getIndexes()
    {
        return indexes ;
    } // getIndexes()
    public ArrayList getIndexList()
    {
    	return indexList;
    } // getIndexList()
    
 
    /**
	 * return the columns forming the specified index
	 * 
	 * @return ArrayList of the column names of the index, or null if the
	 *         index is unknown.
	 */
    public ArrayList getIndexColumns( String indexName )
    {
    	return ( ArrayList )getIndexes().get(indexName);
    } // getIndexColumns()
     
    /**
     * Get Index Type
     * @param indexName index name
     * @return null (not found - should never happen)
     *              type of index (UNIQUE_INDEX, UNIQUE_KEY or NON_UNIQUE_INDEX
     */
    // based on indexName, return the type of index
    public String getIndexType(String indexName)
    {
        // This returns null for an index name that was never put into indexInfo.
        HashMap indexStructure = ( HashMap )indexInfo.get( indexName );
        if ( null != indexStructure )
        {
            return ( String )indexStructure.get( "TYPE" ); 
        } // if

        return null ;
    } // getIndexType()

    public boolean isIndexUnique(String indexName)
    {
    	String type = getIndexType(indexName) ;
    	// An unknown index name gives a null type, so it is reported as not unique.
    	return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type)) ;
    }

    /**
	 * HashMap containing the SQL required to drop and create the table
	 */
    public static HashMap tableInfo    = new HashMap();

    /**
     * get the drop SQL for the current table
     * @return null  (not found - should never happen)
     *         drop SQL for the current table
     */
    public String getDropSql()
    {
        // tableInfo is set up when the class loads, so this null check never fails. A key that is
        // missing still gives null.
        if ( null != tableInfo )
        {
            return ( String )tableInfo.get( "DROP_STMT" ); 
        } // if

        return null ;
    } // getDropSql()

    /**
     * get the create SQL for the current table
     * @return null (not found - should never occur)
     *         create SQL for the current table
     */
    public String getCreateSql()
    {
        if ( null != tableInfo )
        {
            return ( String )tableInfo.get( "CREATE_STMT" ); 
        } // if

        return null ;
    } // getCreateSql()
    
    /**
     * get the synonym SQL for the current table (if needed)
     * @return null (not found - does not occur)
     *          synonym SQL for the current table
     */
    public String getSynonymSql()
    {
        if ( null != tableInfo )
        {
            return ( String )tableInfo.get( "SYNONYM_STMT" ); 
        } // if

        return null ;
    } // getSynonymSql()
    /**
     * get the drop SQL for the specified index name
     * @param indexName specified index name
     * @return null (not found - should never happen)
     *               drop SQL for the specified index name
     */
    // Some lookup on indexName to get the DROP_STMT, and return it
    public String getIndexDropSql(String indexName)
    {
	    HashMap indexStructure = ( HashMap )indexInfo.get( indexName );
	    if ( null != indexStructure )
	    {
	        return ( String )indexStructure.get( "DROP_STMT" ); 
	    } // if

	    return null ;
    } // getIndexDropSql()

    /**
     * get the create SQL for the specified index name
     * @param indexName  specified index name
     * @return null (not found - should never happen)
     *        create SQL for the specified index name
     */
    // Some lookup on indexName to get the CREATE_STMT, and return it
    public String getIndexCreateSql(String indexName)
    {
    	HashMap indexStructure = ( HashMap )indexInfo.get( indexName );
	    if ( null != indexStructure )
	    {
	        return ( String )indexStructure.get( "CREATE_STMT" ); 
	    } // if

	    return null ;
    } // getIndexCreateSql()

    /**
     * properties 
     */
    public static HashMap indexInfo    = new HashMap();

     // ## Constant for unassigned own current value
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    // Current value for this particular class.
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    // Last allocated value for this particular class.
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    // ## Constant for sequence increment
    // Increment used for sequences, should not be changed.
    static final int SEQUENCE_INCREMENT = 1;


    static {
        HashMap info             = null ;
        ArrayList indexColumns   = null ;
        HashMap indexStructure   = null ; 

        //
        // Column Information for table TWFL_SPT_STEP_PATH
        //
        info = new HashMap() ; info.put( "NAME", "spt_cmp_id" ); info.put( "TYPE", "number" ); info.put( "LENGTH", "9,0" ); tableColumns.add( info );
        info = new HashMap() ; info.put( "NAME", "spt_id" ); info.put( "TYPE", "number" ); info.put( "LENGTH", "9,0" ); tableColumns.add( info );
        info = new HashMap() ; info.put( "NAME", "spt_root_wfl_id" ); info.put( "TYPE", "number" ); info.put( "LENGTH", "9,0" ); tableColumns.add( info );
        info = new HashMap() ; info.put( "NAME", "spt_leaf_parent_step_id" ); info.put( "TYPE", "number" ); info.put( "LENGTH", "9,0" ); tableColumns.add( info );
        info = new HashMap() ; info.put( "NAME", "spt_leaf_wfl_id" ); info.put( "TYPE", "number" ); info.put( "LENGTH", "9,0" ); tableColumns.add( info );
        info = new HashMap() ; info.put( "NAME", "spt_leaf_step_id" ); info.put( "TYPE", "number" ); info.put( "LENGTH", "9,0" ); tableColumns.add( info );
        info = new HashMap() ; info.put( "NAME", "spt_leaf_step_path" ); info.put( "TYPE", "varchar2" ); info.put( "LENGTH", "400" ); tableColumns.add( info );
        info = new HashMap() ; info.put( "NAME", "spt_leaf_step_text_path" ); info.put( "TYPE", "varchar2" ); info.put( "LENGTH", "1000" ); tableColumns.add( info );

        tableInfo.put( "DROP_STMT", "\n drop table twfl_spt_step_path cascade constraints;" );
        tableInfo.put( "CREATE_STMT", 

"\n create table twfl_spt_step_path\n ( \n     spt_cmp_id                    number(9,0),\n     spt_id                        number(9,0),\n     spt_root_wfl_id               number(9,0),\n     spt_leaf_parent_step_id       number(9,0),\n     spt_leaf_wfl_id               number(9,0),\n     spt_leaf_step_id              number(9,0),\n     spt_leaf_step_path            varchar2(400),\n     spt_leaf_step_text_path       varchar2(1000)\n ) {0};\n \n " );
        tableInfo.put( "SYNONYM_STMT", 

"\n drop synonym spt;\n create synonym spt for twfl_spt_step_path;\n \n " );


        //
        // Column Information for index iwfl_spt_0
        //
        indexColumns = new ArrayList() ;
        indexStructure = new HashMap() ;   // Map of DROP_STMT and CREATE_STMT
        indexColumns.add( "SPT_ID" );
        indexColumns.add( "SPT_LEAF_STEP_ID" );
        indexColumns.add( "SPT_LEAF_STEP_PATH" );
        // The index names are stored in upper case. Lookups through getIndexColumns, getIndexType
        // and the index SQL getters must use the same case.
        indexes.put( "IWFL_SPT_0", indexColumns );
        // indexList keeps the order in which the indexes were added, which the indexes HashMap
        // does not.
        indexList.add("IWFL_SPT_0") ;
        indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexStructure.put( "DROP_STMT", "drop index iwfl_spt_0;" );
        indexStructure.put( "CREATE_STMT", 

"create index iwfl_spt_0 on twfl_spt_step_path (\n         spt_id,\n         spt_leaf_step_id,\n         spt_leaf_step_path\n )\n {0};" );

        indexInfo.put( "IWFL_SPT_0", indexStructure );


        //
        // Column Information for index iwfl_spt_1
        //
        indexColumns = new ArrayList() ;
        indexStructure = new HashMap() ;   // Map of DROP_STMT and CREATE_STMT
        indexColumns.add( "SPT_LEAF_STEP_PATH" );
        indexes.put( "IWFL_SPT_1", indexColumns );
        indexList.add("IWFL_SPT_1") ;
        indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexStructure.put( "DROP_STMT", "drop index iwfl_spt_1;" );
        indexStructure.put( "CREATE_STMT", 

"create index iwfl_spt_1 on twfl_spt_step_path (\n         spt_leaf_step_path\n )\n {0};" );

        indexInfo.put( "IWFL_SPT_1", indexStructure );


        //
        // Column Information for index iwfl_spt_2
        //
        indexColumns = new ArrayList() ;
        indexStructure = new HashMap() ;   // Map of DROP_STMT and CREATE_STMT
        indexColumns.add( "SPT_LEAF_WFL_ID" );
        indexes.put( "IWFL_SPT_2", indexColumns );
        indexList.add("IWFL_SPT_2") ;
        indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexStructure.put( "DROP_STMT", "drop index iwfl_spt_2;" );
        indexStructure.put( "CREATE_STMT", 

"create index iwfl_spt_2 on twfl_spt_step_path (\n         spt_leaf_wfl_id\n )\n {0};" );

        indexInfo.put( "IWFL_SPT_2", indexStructure );


        //
        // Column Information for index iwfl_spt_3
        //
        indexColumns = new ArrayList() ;
        indexStructure = new HashMap() ;   // Map of DROP_STMT and CREATE_STMT
        indexColumns.add( "SPT_ROOT_WFL_ID" );
        indexColumns.add( "SPT_LEAF_STEP_TEXT_PATH" );
        indexes.put( "IWFL_SPT_3", indexColumns );
        indexList.add("IWFL_SPT_3") ;
        indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexStructure.put( "DROP_STMT", "drop index iwfl_spt_3;" );
        indexStructure.put( "CREATE_STMT", 

"create index iwfl_spt_3 on twfl_spt_step_path (\n         spt_root_wfl_id,\n         spt_leaf_step_text_path\n )\n {0};" );

        indexInfo.put( "IWFL_SPT_3", indexStructure );


        //
        // Column Information for index iwfl_spt_4
        //
        indexColumns = new ArrayList() ;
        indexStructure = new HashMap() ;   // Map of DROP_STMT and CREATE_STMT
        indexColumns.add( "SPT_ID" );
        indexColumns.add( "SPT_ROOT_WFL_ID" );
        indexes.put( "IWFL_SPT_4", indexColumns );
        indexList.add("IWFL_SPT_4") ;
        indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexStructure.put( "DROP_STMT", "drop index iwfl_spt_4;" );
        indexStructure.put( "CREATE_STMT", 

"create index iwfl_spt_4 on twfl_spt_step_path (\n         spt_id,\n         spt_root_wfl_id\n )\n {0};" );

        indexInfo.put( "IWFL_SPT_4", indexStructure );

    } // static

    /*** Start of default values ***/
    public static int CMP_ID_DEFAULT_VALUE =  - 1;
    public static int ID_DEFAULT_VALUE =  - 1;
    public static int ROOT_WFL_ID_DEFAULT_VALUE =  - 1;
    public static int LEAF_PARENT_STEP_ID_DEFAULT_VALUE =  - 1;
    public static int LEAF_WFL_ID_DEFAULT_VALUE =  - 1;
    public static int LEAF_STEP_ID_DEFAULT_VALUE =  - 1;
    public static String LEAF_STEP_PATH_DEFAULT_VALUE =  "" ;
    public static String LEAF_STEP_TEXT_PATH_DEFAULT_VALUE =  "" ;

    /**
     * This is used only as the type hint for toArray in process.
     */
    private Object[] _arrayTypeObj = GenWflSptStepPath.EMPTY_ARRAY;
    /**
     * A single shared instance is used. It holds no per-call state, so one instance serves every
     * query.
     */
    private static GenWflSptStepPathTable _inst = new GenWflSptStepPathTable();

    /**
     * Returns the instance of this processor.
     *
     *
     * @return The instance of this processor.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    } // inst()


    public Object process( AustinContext ctx, java.sql.ResultSet rs )
        throws AustinException, SQLException
    {
        int i =0;
        ArrayList results = new ArrayList();

        // The begin and end calls are paired around the read loop. If the loop throws,
        // endIteration is skipped.
        ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );

        while ( rs.next() )
        {
            i++;
            Object o = processRecord( ctx, rs );
            if( o != null )
            {
                results.add(o);
            }
        }
        // The typed empty array makes toArray return a GenWflSptStepPath[]. This is what lets
        // callers cast the result of execute. An empty result set gives a zero-length array, not
        // null.
        Object res = results.toArray( _arrayTypeObj );
        ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
        return res;
    } // process()


    public static GenWflSptStepPath processRecord( AustinContext ctx, java.sql.ResultSet rs )
        throws AustinException, SQLException
    {
        int intVal;
        String strVal;

      // Column order 1 to 8 must match the select list of every query run through this processor.
      // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, and a null
      // number becomes -1. A null string becomes the empty-string default. So a stored 0 stays 0
      // and only a real NULL becomes -1.
      GenWflSptStepPath rowValue = new GenWflSptStepPath((intVal = rs.getInt(1))==0 ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal )  : intVal , (intVal = rs.getInt(2))==0 ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal )  : intVal , (intVal = rs.getInt(3))==0 ? (rs.wasNull() ? ROOT_WFL_ID_DEFAULT_VALUE : intVal )  : intVal , (intVal = rs.getInt(4))==0 ? (rs.wasNull() ? LEAF_PARENT_STEP_ID_DEFAULT_VALUE : intVal )  : intVal , (intVal = rs.getInt(5))==0 ? (rs.wasNull() ? LEAF_WFL_ID_DEFAULT_VALUE : intVal )  : intVal , (intVal = rs.getInt(6))==0 ? (rs.wasNull() ? LEAF_STEP_ID_DEFAULT_VALUE : intVal )  : intVal , (strVal = rs.getString(7))==null ? LEAF_STEP_PATH_DEFAULT_VALUE : strVal , (strVal = rs.getString(8))==null ? LEAF_STEP_TEXT_PATH_DEFAULT_VALUE : strVal );
      return rowValue;
    } // processRecord()


    /* Execute dynamic sql passed in and return an array of persistent objects */
    public static GenWflSptStepPath[] execDynQuery( AustinContext ctx, String query )
        throws AustinException
    {
        return (GenWflSptStepPath[])ctx.getDBContext()
                                       .newQuery( query )
                                       .execute( inst() );
    } // execDynQuery()

    /**
     * Method to insert into DB
     */
    public static int insert(AustinContext ctx, GenWflSptStepPath argVal)
        throws AustinException
    {
        GenWflSptStepPath value = argVal ;
        String error = "Failed to insert 'GenWflSptStepPath' object." ;

        // The spt_id passed in on the value object is ignored here. A new id is drawn from the
        // sequence, so the object's getId() does not match the stored row afterwards. The int
        // parameters must stay in the order the insert query binds them.
        int[] aiParams = { value.getCmpId(), getSequence(ctx), value.getRootWflId(), value.getLeafParentStepId(), value.getLeafWflId(), value.getLeafStepId() };
        String[] asParams = { value.getLeafStepPath(), value.getLeafStepTextPath() };
        Object[] aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext()
                                  .executeUpdate( QueryXML.GEN_WFL_SPT_STEP_PATH_INSERT, aiParams, asParams, aoParams, error);

        // An insert that reports zero affected rows is treated as a failure, not returned as 0.
        if ( 0 == resUpd )
        {
            throw new AustinException( error);
        } // if

        return resUpd;
    } // insert(AustinContext,GenWflSptStepPath)

    /**
     * Method to insertAll into DB
     */
    public static int insertAll(AustinContext ctx, GenWflSptStepPath argVal)
        throws AustinException
    {
    	String error = "Failed to insert 'GenWflSptStepPath' object using insertAll()." ;
    	
        GenWflSptStepPath value = argVal ;

        // Unlike insert, this uses the caller's own getId() for spt_id and takes nothing from the
        // sequence. The caller is responsible for the id being correct.
        int[] aiParams = { value.getCmpId(), value.getId(), value.getRootWflId(), value.getLeafParentStepId(), value.getLeafWflId(), value.getLeafStepId() };
        String[] asParams = { value.getLeafStepPath(), value.getLeafStepTextPath() };
        Object[] aoParams = null ;
        int resUpd = 0;
        resUpd = ctx.getDBContext()
                                  .executeUpdate( QueryXML.GEN_WFL_SPT_STEP_PATH_INSERTALL, aiParams, asParams, aoParams, error);

        if ( 0 == resUpd )
        {
            throw new AustinException( error);
        } // if

        return resUpd;
    } // insertAll(AustinContext,GenWflSptStepPath)

    /**
     * Method to get the next available sequence number for id column
     * Encapsolate the decision of whether to retrieve a sequence number 
     */
    public static synchronized int getSequence(AustinContext ctx)
    {
        // If the last allocated value for this class was returned
        if (m_currentValue == m_lastAllocatedValue)
        {
            return getNextBatchFromDB(ctx) ;
        }
        // Otherwise loop in memory and return the sequence
        m_currentValue += SEQUENCE_INCREMENT;
        return m_currentValue;
    } // getSequence(AustinContext)

    /**
     * Method to get the batch for this particular class from the 
     * DB and allocate it to to a sequence.
     */
    private static int getNextBatchFromDB(AustinContext ctx)
    {
        // The message names a different class than this table, but it is what gets reported if the
        // sequence query fails.
        String error = "Failed to get sequence for 'GenCtgItmItem'" ;
        try
        {
            IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_SPT_STEP_PATH_GETSEQUENCE, null, null );
            q.setErrMsg( error ) ;
            int res[] = (int[])q.execute( Int1DProcessor.inst() );
            // The sequence query must return exactly one value. Any other count is turned into an
            // AustinException.
            if ( 1 != res.length )
            {
                throw new AustinException( error ) ;
            }
                  
            // Update the last allocated value for this class.
            int previousLastAllocatedValue = res[0] ;
            // The first id of the new batch is one step past the value the sequence query
            // returned.
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
            // The batch is inclusive at both ends. For example, with a DB value of 100 and a batch
            // size of 20, m_currentValue is 101 and m_lastAllocatedValue is 120, so ids 101 to 120
            // are served from memory before the database is asked again. A batch size of 1 makes
            // every call go to the database.
            m_lastAllocatedValue =  m_currentValue + (( UpdateSequenceBatchSize.getSequenceBatchSize() - 1 ) * SEQUENCE_INCREMENT);
            return m_currentValue;
        }
        catch (Exception ae)
        {
            // Something happened while trying to retrive a value from 
            // the sequence
            throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
        }
    } // getNextBatchFromDB(AustinContext)


    /**
     * Method to delete records from the table twfl_spt_step_path using spt_id
     * @param ctx the aus context
     * @param cmpId the spt_cmp_id
     * @param id the spt_id
     * @return int returns the number of rows deleted from the table
     * @throws AustinException any exception
     */
    public static int delById( AustinContext ctx, int cmpId, int id )
      throws AustinException
{
        int[] aiParams = { cmpId, id };
        String[] asParams = null ;
        Object[] aoParams = null ;

        String error = "Failed to execute '" + "delById" + "' on 'GenWflSptStepPath'.";
        // The number of deleted rows is returned as is. Zero is not an error for deletes.
        int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_SPT_STEP_PATH_DELBYID, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Method to delete records from the table twfl_spt_step_path using spt_leaf_wfl_id
     * @param ctx the aus context
     * @param cmpId the spt_cmp_id
     * @param leafWflId the spt_leaf_wfl_id
     * @return int returns the number of rows deleted from the table
     * @throws AustinException any exception
     */
    public static int delByLeafWflId( AustinContext ctx, int cmpId, int leafWflId )
      throws AustinException
{
        int[] aiParams = { cmpId, leafWflId };
        String[] asParams = null ;
        Object[] aoParams = null ;

        String error = "Failed to execute '" + "delByLeafWflId" + "' on 'GenWflSptStepPath'.";
        int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_SPT_STEP_PATH_DELBYLEAFWFLID, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Method to delete records from the table twfl_spt_step_path using spt_root_wfl_id
     * @param ctx the aus context
     * @param cmpId the spt_cmp_id
     * @param rootWflId the spt_root_wfl_id
     * @return int returns the number of rows deleted from the table
     * @throws AustinException any exception
     */
    public static int delByRootWflId( AustinContext ctx, int cmpId, int rootWflId )
      throws AustinException
{
        int[] aiParams = { cmpId, rootWflId };
        String[] asParams = null ;
        Object[] aoParams = null ;

        String error = "Failed to execute '" + "delByRootWflId" + "' on 'GenWflSptStepPath'.";
        int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_SPT_STEP_PATH_DELBYROOTWFLID, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Method to delete records from the table twfl_spt_step_path using spt_root_wfl_id
     * AND spt_leaf_parent_step_id
     * @param ctx the aus context
     * @param cmpId the spt_cmp_id
     * @param rootWflId the spt_root_wfl_id
     * @param leafParentStepId the spt_leaf_parent_step_id
     * @return int returns the number of rows deleted from the table
     * @throws AustinException any exception
     */
    public static int delByRootWflIdParentStepId( AustinContext ctx, int cmpId, int rootWflId, int leafParentStepId )
      throws AustinException
{
        int[] aiParams = { cmpId, rootWflId, leafParentStepId };
        String[] asParams = null ;
        Object[] aoParams = null ;

        String error = "Failed to execute '" + "delByRootWflIdParentStepId" + "' on 'GenWflSptStepPath'.";
        int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_SPT_STEP_PATH_DELBYROOTWFLIDPARENTSTEPID, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Method to delete records from the table twfl_spt_step_path using spt_root_wfl_id
     * AND spt_leaf_parent_step_id AND spt_leaf_step_id
     * @param ctx the aus context
     * @param cmpId the spt_cmp_id
     * @param rootWflId the spt_root_wfl_id
     * @param leafParentStepId the spt_leaf_parent_step_id
     * @param leafStepId the spt_leaf_step_id
     * @return int returns the number of rows deleted from the table
     * @throws AustinException any exception
     */
    public static int delByRootWflIdParentStepIdLeafStepId( AustinContext ctx, int cmpId, int rootWflId, int leafParentStepId, int leafStepId )
      throws AustinException
 {
         int[] aiParams = { cmpId, rootWflId, leafParentStepId, leafStepId };
         String[] asParams = null ;
         Object[] aoParams = null ;

         String error = "Failed to execute '" + "delByRootWflIdParentStepIdLeafStepId" + "' on 'GenWflSptStepPath'.";
         int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_SPT_STEP_PATH_DELBYROOTWFLIDPARENTSTEPIDLEAFSTEPID, aiParams, asParams, aoParams, error);
         return resUpd;
     }

    /**
     * Method to get records from the table twfl_spt_step_path using spt_id
     * @param ctx the aus context
     * @param cmpId the spt_cmp_id
     * @param id the spt_id
     * @return GenWflSptStepPath the table row value object for twfl_spt_step_path
     * @throws AustinException any exception
     */
    public static GenWflSptStepPath getById( AustinContext ctx, int cmpId, int id )
      throws AustinException
{
        int[] aiParams = { cmpId, id };
        String[] asParams = null ;
        Object[] aoParams = null ;

        String error = "Failed to execute '" + "getById" + "' on 'GenWflSptStepPath'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYID, aiParams, asParams, aoParams);
        q.setErrMsg( error ) ;
        GenWflSptStepPath[] res = (GenWflSptStepPath[]) q.execute( inst() );

        // More than one matching row is an error. No match returns null, not an exception.
        if (res.length > 1)
            throw new AustinException(
                    "Too many values returned by GenWflSptStepPath.getById(...).");
        else if (res.length == 1)
            return res[0];
        else
            return null;
    }

    /**
     * Method to get records from the table twfl_spt_step_path using spt_leaf_wfl_id
     * @param ctx the aus context
     * @param cmpId the spt_cmp_id
     * @param leafWflId the spt_leaf_wfl_id
     * @return GenWflSptStepPath array of table row value objects for twfl_spt_step_path
     * @throws AustinException any exception
     */
    public static GenWflSptStepPath[] getByLeafWflId( AustinContext ctx, int cmpId, int leafWflId )
      throws AustinException
{
        int[] aiParams = { cmpId, leafWflId };
        String[] asParams = null ;
        Object[] aoParams = null ;

        String error = "Failed to execute '" + "getByLeafWflId" + "' on 'GenWflSptStepPath'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYLEAFWFLID, aiParams, asParams, aoParams);
        q.setErrMsg( error ) ;
        GenWflSptStepPath[] res = (GenWflSptStepPath[]) q.execute( inst() );

        return res;
    }

    /**
     * Method to get records from the table twfl_spt_step_path using spt_leaf_parent_step_id
     * @param ctx the aus context
     * @param cmpId the spt_cmp_id
     * @param leafParentStepId the spt_leaf_parent_step_id
     * @return GenWflSptStepPath array of table row value objects for twfl_spt_step_path
     * @throws AustinException any exception
     */
    public static GenWflSptStepPath[] getByParentStepId( AustinContext ctx, int cmpId, int leafParentStepId )
      throws AustinException
{
        int[] aiParams = { cmpId, leafParentStepId };
        String[] asParams = null ;
        Object[] aoParams = null ;

        String error = "Failed to execute '" + "getByParentStepId" + "' on 'GenWflSptStepPath'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYPARENTSTEPID, aiParams, asParams, aoParams);
        q.setErrMsg( error ) ;
        GenWflSptStepPath[] res = (GenWflSptStepPath[]) q.execute( inst() );

        return res;
    }

    /**
     * Method to get records from the table twfl_spt_step_path using spt_root_wfl_id
     * @param ctx the aus context
     * @param cmpId the spt_cmp_id
     * @param rootWflId the spt_root_wfl_id
     * @return GenWflSptStepPath array of table row value objects for twfl_spt_step_path
     * @throws AustinException any exception
     */
    public static GenWflSptStepPath[] getByRootWflId( AustinContext ctx, int cmpId, int rootWflId )
      throws AustinException
{
        int[] aiParams = { cmpId, rootWflId };
        String[] asParams = null ;
        Object[] aoParams = null ;

        String error = "Failed to execute '" + "getByRootWflId" + "' on 'GenWflSptStepPath'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYROOTWFLID, aiParams, asParams, aoParams);
        q.setErrMsg( error ) ;
        GenWflSptStepPath[] res = (GenWflSptStepPath[]) q.execute( inst() );

        return res;
    }

    /**
     * Method to get records from the table twfl_spt_step_path using spt_root_wfl_id
     * AND spt_leaf_wfl_id
     * @param ctx the aus context
     * @param cmpId the spt_cmp_id
     * @param rootWflId the spt_root_wfl_id
     * @param leafWflId the spt_leaf_wfl_id
     * @return GenWflSptStepPath array of table row value objects for twfl_spt_step_path
     * @throws AustinException any exception
     */
    public static GenWflSptStepPath[] getByRootWflIdLeafWflId( AustinContext ctx, int cmpId, int rootWflId, int leafWflId )
      throws AustinException
{
        int[] aiParams = { cmpId, rootWflId, leafWflId };
        String[] asParams = null ;
        Object[] aoParams = null ;

        String error = "Failed to execute '" + "getByRootWflIdLeafWflId" + "' on 'GenWflSptStepPath'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYROOTWFLIDLEAFWFLID, aiParams, asParams, aoParams);
        q.setErrMsg( error ) ;
        GenWflSptStepPath[] res = (GenWflSptStepPath[]) q.execute( inst() );

        return res;
    }

    /**
     * Method to get records from the table twfl_spt_step_path using spt_root_wfl_id
     * AND spt_leaf_parent_step_id
     * @param ctx the aus context
     * @param cmpId the spt_cmp_id
     * @param rootWflId the spt_root_wfl_id
     * @param leafParentStepId the spt_leaf_parent_step_id
     * @return GenWflSptStepPath array of table row value objects for twfl_spt_step_path
     * @throws AustinException any exception
     */
    public static GenWflSptStepPath[] getByRootWflIdParentStepId( AustinContext ctx, int cmpId, int rootWflId, int leafParentStepId )
      throws AustinException
 {
         int[] aiParams = { cmpId, rootWflId, leafParentStepId };
         String[] asParams = null ;
         Object[] aoParams = null ;

         String error = "Failed to execute '" + "getByRootWflIdParentStepId" + "' on 'GenWflSptStepPath'.";
         IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYROOTWFLIDPARENTSTEPID, aiParams, asParams, aoParams);
         q.setErrMsg( error ) ;
         GenWflSptStepPath[] res = (GenWflSptStepPath[]) q.execute( inst() );

         return res;
     }

    /**
     * Method to get a record from the table twfl_spt_step_path using spt_root_wfl_id
     * AND spt_leaf_parent_step_id AND spt_leaf_step_id
     * @param ctx the aus context
     * @param cmpId the spt_cmp_id
     * @param rootWflId the spt_root_wfl_id
     * @param leafParentStepId the spt_leaf_parent_step_id
     * @param leafStepId the spt_leaf_step_id
     * @return GenWflSptStepPath a table row value object for twfl_spt_step_path
     * @throws AustinException any exception
     */
    public static GenWflSptStepPath getByRootWflIdParentStepIdLeafStepId( AustinContext ctx, int cmpId, int rootWflId, int leafParentStepId, int leafStepId )
      throws AustinException
 {
         int[] aiParams = { cmpId, rootWflId, leafParentStepId, leafStepId };
         String[] asParams = null ;
         Object[] aoParams = null ;

         String error = "Failed to execute '" + "getByRootWflIdParentStepIdLeafStepId" + "' on 'GenWflSptStepPath'.";
         IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYROOTWFLIDPARENTSTEPIDLEAFSTEPID, aiParams, asParams, aoParams);
         q.setErrMsg( error ) ;
         GenWflSptStepPath[] res = (GenWflSptStepPath[]) q.execute( inst() );

         // More than one matching row is an error. No match returns null.
         if (res.length > 1)
             throw new AustinException(
                     "Too many values returned by GenWflSptStepPath.getByRootWflIdParentStepIdLeafStepId(...).");
         else if (res.length == 1)
             return res[0];
         else
             return null;
     }

    /**
     * Method to get records from the table twfl_spt_step_path using spt_root_wfl_id AND spt_leaf_step_text_path
     * @param ctx the aus context
     * @param cmpId the spt_cmp_id
     * @param rootWflId the spt_root_wfl_id
     * @param leafStepTextPath the spt_leaf_step_text_path
     * @return GenWflSptStepPath a table row value object for twfl_spt_step_path
     * @throws AustinException any exception
     */
    public static GenWflSptStepPath getByTextPath( AustinContext ctx, int cmpId, int rootWflId, String leafStepTextPath )
      throws AustinException
{
        int[] aiParams = { cmpId, rootWflId };
        String[] asParams = { leafStepTextPath };
        Object[] aoParams = null ;

        String error = "Failed to execute '" + "getByTextPath" + "' on 'GenWflSptStepPath'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYTEXTPATH, aiParams, asParams, aoParams);
        q.setErrMsg( error ) ;
        GenWflSptStepPath[] res = (GenWflSptStepPath[]) q.execute( inst() );

        // Index iwfl_spt_3 is non-unique, so more than one row is possible. In that case this
        // throws. No match returns null.
        if (res.length > 1)
            throw new AustinException(
                    "Too many values returned by GenWflSptStepPath.getByTextPath(...).");
        else if (res.length == 1)
            return res[0];
        else
            return null;
    }

    /**
     * Method to get records from the table twfl_spt_step_path using spt_cmp_id AND spt_leaf_step_path
     * @param ctx the aus context
     * @param cmpId the spt_cmp_id
     * @param leafStepPath the spt_leaf_step_path
     * @return GenWflSptStepPath a table row value object for twfl_spt_step_path
     * @throws AustinException any exception
     */
    public static GenWflSptStepPath getByIdPath( AustinContext ctx, int cmpId, String leafStepPath )
      throws AustinException
{
        int[] aiParams = { cmpId };
        String[] asParams = { leafStepPath };
        Object[] aoParams = null ;

        String error = "Failed to execute '" + "getByIdPath" + "' on 'GenWflSptStepPath'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_SPT_STEP_PATH_GETBYIDPATH, aiParams, asParams, aoParams);
        q.setErrMsg( error ) ;
        GenWflSptStepPath[] res = (GenWflSptStepPath[]) q.execute( inst() );

        // The lookup is by cmpId and path alone, with no root workflow. More than one match
        // throws, and no match returns null.
        if (res.length > 1)
            throw new AustinException(
                    "Too many values returned by GenWflSptStepPath.getByIdPath(...).");
        else if (res.length == 1)
            return res[0];
        else
            return null;
    }

    /**
     * Method to update spt_leaf_step_text_path in the table twfl_spt_step_path
     * @param ctx the aus context
     * @param value the row value object holding the new text path
     * @return int returns the number of rows updated in the table
     * @throws AustinException any exception
     */
    public static int updateTextPath( AustinContext ctx, GenWflSptStepPath value )
      throws AustinException
{
        int[] aiParams = { value.getCmpId(), value.getId(), value.getRootWflId() };
        String[] asParams = { value.getLeafStepTextPath() } ;
        Object[] aoParams = null ;

        String error = "Failed to execute '" + "updateTextPath" + "' on 'GenWflSptStepPath'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_SPT_STEP_PATH_UPDATETEXTPATH, aiParams, asParams, aoParams, error);

        // Zero updated rows, for example when no row matches cmpId, id and rootWflId, raises an
        // AustinException. It is not reported as a 0 result.
        if ( 0 == resUpd )
        {
            throw new AustinException( error);
        } // if

        return resUpd;
    }

} // class GenWflSptStepPathTable
