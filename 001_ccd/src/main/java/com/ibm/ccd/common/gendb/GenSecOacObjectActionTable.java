/*
 * Describes the tsec_oac_object_action table to schema tools and maps its rows to
 * GenSecOacObjectAction objects. A static initializer fills shared maps with column definitions,
 * DDL text and index metadata, and the getters read them back by name. Query methods build an
 * IQuery and run it through the singleton returned by inst(), whose process walks the ResultSet
 * and turns each row into an object via processRecord, collecting them into a typed array. Insert,
 * update and delete go through executeUpdate with separate int and string parameter arrays. insert
 * draws new ids from getSequence, which hands out values from a batch reserved in the database and
 * shared by all callers under a class lock.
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

/**
 * Serves as the table-metadata provider for IGenDBTable and as the row processor passed to
 * queries; one shared instance fills both roles.
 */
public class GenSecOacObjectActionTable implements IRsProcessor, IGenDBTable
{    
    public String getTableName()
    {
        return "tsec_oac_object_action";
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
    
    /**
     * Looks up the index's entry in indexInfo. Keys are the upper-case names put in the static
     * block, such as ISEC_OAC_0, so a lower-case name finds nothing and yields null.
     */
    public String getIndexType( final String indexName )
    {
        final HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        
        if( null != indexStructure )
        {         
            return (String)indexStructure.get( "TYPE" );
        }
        
        return null;
    }
    
    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count. So OAC_0_PK, whose TYPE is PRIMARY_KEY, returns
     * false, as do ISEC_OAC_0 (NON_UNIQUE_INDEX) and any unregistered name.
     */
    public boolean isIndexUnique( final String indexName )
    {
        final String type = getIndexType( indexName );
        
        return "UNIQUE_INDEX".equals( type ) ||
                "UNIQUE_KEY".equals( type );
    }
    
    /**
     * Returns the upper-case column names listed in indexes, e.g. [OAC_ID] for OAC_0_PK, or null
     * for a name never registered.
     */
    public ArrayList getIndexColumns( final String indexName )
    {
        return (ArrayList)getIndexes().get( indexName );
    }
    
    /**
     * Each of these three getters reads one statement from tableInfo. The null check only matters
     * if the public static field is reassigned to null.
     */
    public String getDropSql()
    {
        if( null != tableInfo )
        {
            return (String)tableInfo.get( "DROP_STMT");
        }
        
        return null;
    }
    
    public String getCreateSql()
    {
        if( null != tableInfo )
        {
            return (String)tableInfo.get( "CREATE_STMT");
        }
        
        return null;
    }
    
    public String getSynonymSql()
    {
        if( null != tableInfo )
        {
            return (String)tableInfo.get( "SYNONYM_STMT");
        }
        
        return null;
    }
    
    /**
     * Index DDL lookups share indexInfo with getIndexType; a name with no entry returns null
     * rather than throwing.
     */
    public String getIndexDropSql( final String indexName )
    {
        final HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        
        if( null != indexStructure )
        {         
            return (String)indexStructure.get( "DROP_STMT" );
        }
        
        return null;
    }
    
    public String getIndexCreateSql( final String indexName )
    {
        final HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        
        if( null != indexStructure )
        {         
            return (String)indexStructure.get( "CREATE_STMT" );
        }
        
        return null;
    }
    
    
    /**
     * Class-wide, mutable metadata. indexes maps an index name to its column-name list, and
     * indexList keeps the names in registration order. tableColumns holds one NAME/TYPE/LENGTH map
     * per column in table order, tableInfo holds table-level DDL, and indexInfo holds
     * TYPE/DROP_STMT/CREATE_STMT per index. They are declared before the static block, so they
     * exist when it runs.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    
    
    
    static
    {
        // The primary key gets its indexInfo entry here. Its column list and indexList position
        // are added only at the end of the block, after ISEC_OAC_0, so indexList reads
        // [ISEC_OAC_0, OAC_0_PK].
        HashMap indexStructure = new HashMap();
        
        indexStructure.put( "TYPE", "PRIMARY_KEY" );
        indexStructure.put( "DROP_STMT", "alter table tsec_oac_object_action drop \n"+
                                              "     constraint oac_0_pk;"
                          );
        indexStructure.put( "CREATE_STMT", "alter table tsec_oac_object_action add \n"+
                                           "     constraint oac_0_pk\n"+
                                           "         primary key (oac_id);"
                          );
        indexInfo.put( "OAC_0_PK", indexStructure );
        
        // Columns are added in the same order as the create statement and as processRecord reads
        // them: id, name, desc, object type id, company type, default obg.
        HashMap info = new HashMap();
        
        info.put( "NAME", "oac_id" );
        info.put( "TYPE", "number" );
        info.put( "LENGTH", "9, 0" );
        tableColumns.add( info );
        
        info = new HashMap();
        
        info.put( "NAME", "oac_name" );
        info.put( "TYPE", "varchar2" );
        info.put( "LENGTH", "60" );
        tableColumns.add( info );
        
        info = new HashMap();
        
        info.put( "NAME", "oac_desc" );
        info.put( "TYPE", "varchar2" );
        info.put( "LENGTH", "200" );
        tableColumns.add( info );
        
        info = new HashMap();
        
        info.put( "NAME", "oac_object_type_id" );
        info.put( "TYPE", "number" );
        info.put( "LENGTH", "9, 0" );
        tableColumns.add( info );
        
        info = new HashMap();
        
        info.put( "NAME", "oac_company_type" );
        info.put( "TYPE", "char" );
        // char columns carry an empty LENGTH, matching the bare char in the create statement.
        info.put( "LENGTH", "" );
        tableColumns.add( info );
        
        info = new HashMap();
        
        info.put( "NAME", "oac_default_obg" );
        info.put( "TYPE", "char" );
        info.put( "LENGTH", "" );
        tableColumns.add( info );
        
        
        
        tableInfo.put( "DROP_STMT", "\n "+
                                    "drop table tsec_oac_object_action cascade constraints;"
                     );
        
        // The trailing {0} is left unfilled here, as is the one in the index create statement
        // below; getCreateSql and getIndexCreateSql return the text with the placeholder intact.
        tableInfo.put( "CREATE_STMT", "\n "+
                                      "create table tsec_oac_object_action\n "+
                                      "( \n "+
                                      "    oac_id                        number(9, 0) not null,\n "+
                                      "    oac_name                      varchar2(60),\n "+
                                      "    oac_desc                      varchar2(200),\n "+
                                      "    oac_object_type_id            number(9, 0),\n "+
                                      "    oac_company_type              char,\n "+
                                      "    oac_default_obg               char,\n "+
                                      "    constraint oac_0_pk\n "+
                                      "        primary key (oac_id)\n "+
                                      ") {0};\n "+
                                      "\n "
                     );
        // Drops and then recreates the short synonym oac for the table.
        tableInfo.put( "SYNONYM_STMT", "\n "+
                                      "drop synonym oac;\n "+
                                      "create synonym oac for tsec_oac_object_action;\n "+
                                      "\n "
                     );
        // indexColumns and indexStructure are replaced with fresh objects before each index, so no
        // two entries share a list or map.
        ArrayList indexColumns = new ArrayList();
        
        indexStructure = new HashMap();
        
        indexColumns.add( "OAC_NAME" );
        indexes.put( "ISEC_OAC_0", indexColumns );
        indexList.add( "ISEC_OAC_0" );
        indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexStructure.put( "DROP_STMT", "drop index isec_oac_0;" );
        indexStructure.put( "CREATE_STMT", "create index isec_oac_0 on tsec_oac_object_action (\n "+
                                           "        oac_name\n "+
                                           ")\n {0};"
                          );
        indexInfo.put( "ISEC_OAC_0", indexStructure );
        
        indexColumns = new ArrayList();
        
        indexColumns.add( "OAC_ID" );
        indexes.put( "OAC_0_PK", indexColumns );
        indexList.add( "OAC_0_PK" );
        
        
    }

    /**
     * Passed to toArray, so process returns an array whose runtime type matches this one. That is
     * what lets callers cast the result to GenSecOacObjectAction[].
     */
    private Object[] _arrayTypeObj = GenSecOacObjectAction.EMPTY_ARRAY;
    
    /**
     * Static initializers run in textual order, so this instance is created after the static block
     * has filled the metadata. Every query in this class uses it, and process keeps its per-call
     * state in locals.
     */
    private static GenSecOacObjectActionTable _inst = new GenSecOacObjectActionTable();
    
    public static IRsProcessor inst()
    {
        return _inst;
    }
    
    
    /**
     * Reads rows until rs.next() is false, converting each with processRecord and skipping null
     * results. An empty result set yields a zero-length typed array. The perf-log iteration is
     * opened before the loop and closed after toArray.
     */
    public Object process( final AustinContext ctx, 
                           final ResultSet rs )
        throws AustinException, SQLException
    {
        int i = 0;
        ArrayList results = new ArrayList();
        
        ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
        
        
        while ( rs.next() )
        {
            i++;
            
            Object o = processRecord(ctx, rs);
            if(o != null)
            {
                results.add(o);
            }
        }
        Object res = results.toArray( _arrayTypeObj );
        ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
        return res;
    }
    
    /**
     * Reads columns strictly by position 1 to 6, so the query's select list must return id, name,
     * desc, object type id, company type and default obg in that order. getInt returns 0 for SQL
     * NULL, so wasNull separates a stored 0, which is kept, from NULL, which becomes -1 via the
     * DEFAULT_VALUE constants. Null strings become empty strings.
     */
    public static GenSecOacObjectAction processRecord( final AustinContext ctx , 
                                                       final ResultSet rs )
        throws AustinException, SQLException
    {
        int fieldIndex = 1;
        int intVal;
        String strVal;
        
        final GenSecOacObjectAction rowValue = new GenSecOacObjectAction(( intVal = rs.getInt( fieldIndex++ ) ) == 0 ? ( rs.wasNull() ? ID_DEFAULT_VALUE : intVal ) : intVal,
                                                                             ( strVal = rs.getString( fieldIndex++ ) ) == null ? NAME_DEFAULT_VALUE : strVal,
                                                                             ( strVal = rs.getString( fieldIndex++ ) ) == null ? DESC_DEFAULT_VALUE : strVal,
                                                                             ( intVal = rs.getInt( fieldIndex++ ) ) == 0 ? ( rs.wasNull() ? OBJECT_TYPE_ID_DEFAULT_VALUE : intVal) : intVal,
                                                                             ( strVal = rs.getString( fieldIndex++ ) ) == null ? COMPANY_TYPE_DEFAULT_VALUE : strVal,
                                                                             ( strVal = rs.getString( fieldIndex++ ) ) == null ? DEFAULT_OBG_DEFAULT_VALUE : strVal);
        
        return rowValue;
            
    }
            
    
    /**
     * Runs caller-supplied SQL text as given and converts rows through the shared processor; the
     * cast holds because process builds its array from _arrayTypeObj.
     */
    public static  GenSecOacObjectAction[] execDynQuery( final AustinContext ctx,
                                                         final String query )
        throws AustinException
    {
        return (GenSecOacObjectAction[])ctx.getDBContext().newQuery( query ).execute( GenSecOacObjectActionTable.inst() );
    }
    
    
    /**
     * Ignores argVal's own id and takes a fresh one from getSequence, so a sequence value is used
     * up even when the write then fails. The new id goes first in the int array, ahead of the
     * object type id. Zero affected rows raises an AustinException; otherwise the row count is
     * returned.
     */
    public static int insert( final AustinContext ctx, 
                              final GenSecOacObjectAction argVal )
        throws AustinException
    {
        final GenSecOacObjectAction value = (GenSecOacObjectAction) argVal;
        final String error = "Failed to insert 'GenSecOacObjectAction' object.";
        int[] aiParams = { getSequence( ctx ), value.getObjectTypeId() }; 
        String[] asParams = { value.getName(), value.getDesc(), value.getCompanyType(), value.getDefaultObg() }; 
        Object[] aoParams = null;
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SEC_OAC_OBJECT_ACTION_INSERT,
                                                   aiParams, asParams, aoParams, error 
                                                 );
        if(resUpd == 0)
        {
            throw new AustinException( error );
        }
        
        return resUpd;
    }
    
    
    /**
     * Unlike insert, writes the id already set on argVal and leaves the sequence counters
     * untouched. Zero affected rows raises an AustinException.
     */
    public static int insertAll( final AustinContext ctx, 
                                 final GenSecOacObjectAction argVal )
        throws AustinException
    {
        final String error = "Failed to insert 'GenSecOacObjectAction' object using insertAll().";
        final GenSecOacObjectAction value = (GenSecOacObjectAction) argVal;
        int[] aiParams = { value.getId(), value.getObjectTypeId() }; 
        String[] asParams = { value.getName(), value.getDesc(), value.getCompanyType(), value.getDefaultObg() }; 
        Object[] aoParams = null;
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SEC_OAC_OBJECT_ACTION_INSERTALL,
                                                   aiParams, asParams, aoParams, error 
                                                 );
        if(  resUpd == 0 ) {
            throw new AustinException( error );
        }
        
        return resUpd;
    }
    
    /**
     * Both counters start at -1 and so are equal, which makes the first getSequence call fetch a
     * batch. m_currentValue is the last id handed out, and m_lastAllocatedValue is the final id of
     * the reserved batch.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    
 /**
  *  Return the value of the next sequence in this table.  This 
  *  method attempts to minimize the number of reads from the 
  *  database by reading and allocating the values in batches
  *  of UpdateSequenceBatchSize.getSequenceBatchSize().
  *  <p>
  *  @return The next sequence of this table
  *
  *  @param ctx Data context
  */
    static final int SEQUENCE_INCREMENT = 1;
    /**
     * Synchronized on the class, so two threads cannot advance the counters at once. Example with
     * a batch size of 20: the database returns 100, and the first call returns 101 and sets the
     * limit to 120. The next nineteen calls return 102 through 120, and the call after that sees
     * current equal to the limit and fetches a new batch.
     */
    public static synchronized int getSequence(final AustinContext ctx)
    {

        int nextVersion  = UNSET_OWN_CURRENT_VALUE;


        if( m_currentValue == m_lastAllocatedValue )
        {
          nextVersion = 
            getNextBatchFromDB( ctx );

        }
        else
        {
          m_currentValue += SEQUENCE_INCREMENT;
          nextVersion = m_currentValue;
        }
        
        return nextVersion;
    }


 /**
  * 
  *  Read the next batch of sequence values from the database and
  *  return the first value of that batch.
  *  @param ctx Data context
  */
    private static int getNextBatchFromDB(final AustinContext ctx)
    {
 
        final String error = "Failed to get sequence for 'GenCtgItmItem'";
        try 
        {
            // The query takes no parameters and must yield exactly one int; any other count raises
            // an error, which the catch below rewraps.
            IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SEC_OAC_OBJECT_ACTION_GETSEQUENCE, null, null );
            q.setErrMsg( error );
            int[] res = (int[]) q.execute( Int1DProcessor.inst() );
            if( res.length != 1 ) {
                throw new AustinException( error );
            }
            // The returned value is treated as the last id already taken, so the batch starts one
            // above it and spans getSequenceBatchSize() values. With a batch size of 1 the limit
            // equals the first value, so every call goes back to the database.
            final int previousLastAllocatedValue = res[0];
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
            m_lastAllocatedValue =
              ( m_currentValue  + ( ( UpdateSequenceBatchSize.getSequenceBatchSize() - 1 ) * SEQUENCE_INCREMENT ) );

        }

        catch( Exception ae)
        {
            // Every failure, including the AustinException thrown above for a wrong row count, is
            // caught and rethrown with the cause attached. The counters are assigned only after
            // the query succeeds.
            throw new AustinException( "Error!!! Could not get the next " +
                                      "sequence value. " + ae.getMessage(), ae );

        
        }
        return m_currentValue;
    }
    
    
    /**
     * Returns the number of deleted rows and, unlike the insert and update methods, does not throw
     * when that number is 0.
     */
    public static int delById( final AustinContext ctx, final int id ) throws AustinException
    {

        int[] aiParams = { id }; 
        String[] asParams = null; 
        Object[] aoParams = null;
        final String error = "Failed to execute 'delById' on 'GenSecOacObjectAction'.";
        
        int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SEC_OAC_OBJECT_ACTION_DELBYID,
                                                       aiParams, asParams, aoParams, error 
                                                     );
        return resUpd;
    }
    
    /**
     * No parameters, so every row in the table is read; process builds an array even when there
     * are no rows.
     */
    public static GenSecOacObjectAction[] getAll( final AustinContext ctx ) throws AustinException
    {

        int[] aiParams = null; 
        String[] asParams = null; 
        Object[] aoParams = null;
        final String error = "Failed to execute 'getAll' on 'GenSecOacObjectAction'.";
        
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SEC_OAC_OBJECT_ACTION_GETALL, aiParams, asParams, aoParams );
        q.setErrMsg( error );
        final GenSecOacObjectAction[] res = (GenSecOacObjectAction[]) q.execute( inst() );
        
        return res;
    }
    
    /**
     * Passes the object type id as the single int parameter and returns every matching row as an
     * array.
     */
    public static GenSecOacObjectAction[] getByObjectType( final AustinContext ctx, final int objectTypeId ) throws AustinException
    {

        int[] aiParams = { objectTypeId }; 
        String[] asParams = null; 
        Object[] aoParams = null;
        final String error = "Failed to execute 'getByObjectType' on 'GenSecOacObjectAction'.";
        
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SEC_OAC_OBJECT_ACTION_GETBYOBJECTTYPE, aiParams, asParams, aoParams );
        q.setErrMsg( error );
        final GenSecOacObjectAction[] res = (GenSecOacObjectAction[]) q.execute( inst() );
        
        return res;
    }
    
    /**
     * Expects at most one row. More than one raises an AustinException, exactly one is returned,
     * and none gives null.
     */
    public static GenSecOacObjectAction getById( final AustinContext ctx, final int id ) throws AustinException
    {

        int[] aiParams = { id }; 
        String[] asParams = null; 
        Object[] aoParams = null;
        final String error = "Failed to execute 'getById' on 'GenSecOacObjectAction'.";
        
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SEC_OAC_OBJECT_ACTION_GETBYID, aiParams, asParams, aoParams );
        q.setErrMsg( error );
        final GenSecOacObjectAction[] res = (GenSecOacObjectAction[]) q.execute( inst() );
        if( res.length > 1 ) {
            throw new AustinException( "Too many values returned by GenSecOacObjectAction.getById(...)." );
        }
        if( res.length == 1 ) {
            return res[0];
        }
        return null;
    }
    
    /**
     * Passes the name as the only string parameter, with the same zero, one or many handling as
     * getById.
     */
    public static GenSecOacObjectAction getByObjectActionName( final AustinContext ctx, final String name ) throws AustinException
    {

        int[] aiParams = null; 
        String[] asParams = { name }; 
        Object[] aoParams = null;
        final String error = "Failed to execute 'getByObjectActionName' on 'GenSecOacObjectAction'.";
        
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SEC_OAC_OBJECT_ACTION_GETBYOBJECTACTIONNAME, aiParams, asParams, aoParams );
        q.setErrMsg( error );
        final GenSecOacObjectAction[] res = (GenSecOacObjectAction[]) q.execute( inst() );
        if( res.length > 1 ) {
            throw new AustinException( "Too many values returned by GenSecOacObjectAction.getByObjectActionName(...)." );
        }
        if( res.length == 1 ) {
            return res[0];
        }
        return null;
    }
    
    /**
     * The int array places the object type id before the id, the reverse of insert, so each query
     * has its own parameter order. Zero updated rows raises an AustinException.
     */
    public static int update( final AustinContext ctx, final GenSecOacObjectAction value ) throws AustinException
    {

        int[] aiParams = { value.getObjectTypeId(), value.getId() }; 
        String[] asParams = { value.getName(), value.getDesc(), value.getCompanyType(), value.getDefaultObg() }; 
        Object[] aoParams = null;
        final String error = "Failed to execute 'update' on 'GenSecOacObjectAction'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SEC_OAC_OBJECT_ACTION_UPDATE,
                                                   aiParams, asParams, aoParams, error 
                                                 );
        
        
        if(  resUpd == 0 ) {
            throw new AustinException( error );
        }
        
        return resUpd;
    }
    
    /**
     * Passes only strings, with the name after desc, company type and default obg; neither id nor
     * object type id is passed. Zero affected rows raises an AustinException.
     */
    public static int updateObjectAction( final AustinContext ctx, final GenSecOacObjectAction value ) throws AustinException
    {

        int[] aiParams = null; 
        String[] asParams = { value.getDesc(), value.getCompanyType(), value.getDefaultObg(), value.getName() }; 
        Object[] aoParams = null;
        final String error = "Failed to execute 'updateObjectAction' on 'GenSecOacObjectAction'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SEC_OAC_OBJECT_ACTION_UPDATEOBJECTACTION,
                                                   aiParams, asParams, aoParams, error 
                                                 );
        
        
        if(  resUpd == 0 ) {
            throw new AustinException( error );
        }
        
        return resUpd;
    }
    
    

    
    /**
     * Values processRecord substitutes for SQL NULL: -1 for the int columns and an empty string
     * for the text columns. These fields are public and non-final, so changing one alters every
     * row read afterwards.
     */
    public static int ID_DEFAULT_VALUE = -1;

    public static String NAME_DEFAULT_VALUE = "";

    public static String DESC_DEFAULT_VALUE = "";

    public static int OBJECT_TYPE_ID_DEFAULT_VALUE = -1;

    public static String COMPANY_TYPE_DEFAULT_VALUE = "";

    public static String DEFAULT_OBG_DEFAULT_VALUE = "";

    private static Logger logger = Logger.getLogger( GenSecOacObjectActionTable.class.getName() );
} // End:  class GenSecOacObjectActionTable
