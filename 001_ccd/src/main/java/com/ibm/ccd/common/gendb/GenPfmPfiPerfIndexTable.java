/*
 * Describes the tpfm_pfi_perf_index table, maps its rows to GenPfmPfiPerfIndex objects and hands
 * out new index keys. A static initializer records its two columns and DDL text in shared maps; no
 * indexes are declared. insert takes its key from getSequence, which gives keys from an in-memory
 * batch and reserves a new batch in the database once the current one is used up. insertAll writes
 * the object's own index instead. getAll and execDynQuery read rows through the shared processor,
 * which returns a GenPfmPfiPerfIndex[].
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

public class GenPfmPfiPerfIndexTable implements IRsProcessor, IGenDBTable
{


  // Our own private logging object.
   private static Logger logger = Logger.getLogger(GenPfmPfiPerfIndexTable.class.getName());
    /**
     * This table declares no indexes, so indexes, indexList and indexInfo stay empty.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();


  static
  {




    HashMap info = new HashMap();
    info.put( "NAME", "pfi_index" );
    info.put( "TYPE", "number" );
    // LENGTH is empty because pfi_index is a plain number with no precision in CREATE_STMT.
    info.put( "LENGTH", "" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "pfi_info" );
    info.put( "TYPE", "varchar2" );
    info.put( "LENGTH", "100" );
    tableColumns.add( info );


      tableInfo.put( "DROP_STMT", "\n drop table tpfm_pfi_perf_index cascade constraints;" );
      // getCreateSql returns the {0} placeholder unchanged for the caller to fill.
      tableInfo.put( "CREATE_STMT", "\n create table tpfm_pfi_perf_index\n ( \n     pfi_index                     number,\n     pfi_info                      varchar2(100)\n ) {0};\n \n " );
      tableInfo.put( "SYNONYM_STMT", "\n drop synonym pfi;\n create synonym pfi for tpfm_pfi_perf_index;\n \n " );









  }

  public String getTableName() { return "tpfm_pfi_perf_index"; }

  public ArrayList getColumns() { return tableColumns; }

  public HashMap getIndexes() { return indexes; }

  public ArrayList getIndexList() { return indexList; }

  /**
   * Always returns null here, because indexInfo is empty.
   */
  public String getIndexType( String indexName )
    { HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if( null != indexStructure )
        return (String)indexStructure.get("TYPE");
      return null; }

  /**
   * Always false for this table, since getIndexType never finds a type.
   */
  public boolean isIndexUnique( String indexName )
  {
    String type = getIndexType(indexName);
    return( "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type) );
  }

  public ArrayList getIndexColumns( String indexName )
    { return (ArrayList)getIndexes().get(indexName); }

  public String getDropSql()
    { if( null != tableInfo) return (String)tableInfo.get("DROP_STMT"); return null; }

  public String getCreateSql()
    { if( null != tableInfo) return (String)tableInfo.get("CREATE_STMT"); return null; }

  public String getSynonymSql()
    { if( null != tableInfo) return (String)tableInfo.get("SYNONYM_STMT"); return null; }

  public String getIndexDropSql( String indexName )
    { HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if( null != indexStructure )
        return (String)indexStructure.get("DROP_STMT");
      return null; }

  public String getIndexCreateSql( String indexName )
    { HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if( null != indexStructure )
        return (String)indexStructure.get("CREATE_STMT");
      return null; }


  // A number of defines for sequence key retrieval.
  static final int UNSET_OWN_CURRENT_VALUE = -1;

  /**
   * Holds the last key handed out. The keys m_currentValue+1 through m_lastAllocatedValue are
   * still free. Both fields start at -1, so they are equal and the first getSequence call goes to
   * the database.
   */
  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

  /*
   * Last allocated key, which may not have been used yet.
   */
  static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
  /**
   * The step between consecutive keys, used both when moving through a batch and when computing
   * its end.
   */
  static final int SEQUENCE_INCREMENT = 1;


  // Used as a template type for conversion to array
  private Object[] _arrayTypeObj = GenPfmPfiPerfIndex.EMPTY_ARRAY;

  // A reuseable class object (singleton)
  private static GenPfmPfiPerfIndexTable _inst = new GenPfmPfiPerfIndexTable();

  /**
   * processRecord substitutes these values when a column is SQL NULL.
   */
  public static int INDEX_DEFAULT_VALUE = -1;
  public static String INFO_DEFAULT_VALUE = "";

  public GenPfmPfiPerfIndexTable()
  {
  }

  public static IRsProcessor inst()
  {
    return _inst;
  }

  /**
   * Converts every remaining row. The typed template array makes the result castable to
   * GenPfmPfiPerfIndex[], even when there are no rows.
   */
  public Object process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
  {
    ArrayList results = new ArrayList();
    int i = 0;
    ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
    while ( rs.next() )
    {
      ++i;
      Object o = processRecord( ctx, rs );
      if ( o != null )
      {
        results.add( o );
      }
    }
    Object res = results.toArray( _arrayTypeObj );
    ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
    return res;
  }

  /**
   * A NULL pfi_index gives -1 rather than the 0 that getInt returns for NULL, and a NULL pfi_info
   * gives "".
   */
  public static GenPfmPfiPerfIndex processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
  {
    int ix=1;
    String strVal;
    int intVal;
    GenPfmPfiPerfIndex rowValue = 
     new GenPfmPfiPerfIndex
     (
        ((intVal=rs.getInt(ix++))==0)?(rs.wasNull()?INDEX_DEFAULT_VALUE:intVal):intVal,
        ((strVal=rs.getString(ix++))==null?INFO_DEFAULT_VALUE:strVal)
     );
    return rowValue;
  }

  /**
   * The caller's SQL must select the index and then the info, in that order.
   */
  public static GenPfmPfiPerfIndex[] execDynQuery( AustinContext ctx, String query )
      throws AustinException
  {
     return (GenPfmPfiPerfIndex[]) ctx.getDBContext().newQuery( query ).execute( GenPfmPfiPerfIndexTable.inst() );
  }


    // INSERT
  public static int insert(AustinContext ctx, GenPfmPfiPerfIndex argVal)
    throws AustinException
  {
    GenPfmPfiPerfIndex value = argVal;
    String error = "Failed to insert 'GenPfmPfiPerfIndex' object.";
    // The key comes from getSequence, not from value.getIndex(), and is not written back into
    // value.
    int[] aiParams = {
      getSequence(ctx)    };
    String[] asParams = {
      value.getInfo()  };
    Object[] aoParams = null;
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PFM_PFI_PERF_INDEX_INSERT, aiParams, asParams, aoParams, error );
    if (resUpd == 0) throw new AustinException(error);
    return resUpd;
  }

    // INSERTALL
  public static int insertAll(AustinContext ctx, GenPfmPfiPerfIndex argVal)
    throws AustinException
  {
    String error = "Failed to insert 'GenPfmPfiPerfIndex' object using insertAll().";
    GenPfmPfiPerfIndex value = argVal;
    // Unlike insert, this writes the object's own index, so the caller is responsible for choosing
    // a key that does not clash.
    int[] aiParams = {
      value.getIndex()    };
    String[] asParams = {
      value.getInfo()    };
    Object[] aoParams = null;
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PFM_PFI_PERF_INDEX_INSERTALL, aiParams, asParams, aoParams, error );
    if (resUpd == 0) throw new AustinException( error );
    return resUpd;
  }





  // QUERY 'getSequence'
  public static synchronized int getSequence(AustinContext ctx)
  {
    // Fetch a new batch from the database once the current one is used up.
    if (m_currentValue == m_lastAllocatedValue)
        return getNextBatchFromDB(ctx);
    // Runs under the class lock, because the method is synchronized, so no two threads receive the
    // same key from one batch.
    ++m_currentValue;
    return m_currentValue;
  }

  private static int getNextBatchFromDB(AustinContext ctx)
  {
    String error = "Failed to get sequence for 'GenCtgItmItem'";
    try
    {
      // Get a row from the database
      IQuery q= ctx.getDBContext().newQuery(QueryXML.GEN_PFM_PFI_PERF_INDEX_GETSEQUENCE, null, null );
      q.setErrMsg(error);
      int[] res = (int[])q.execute(Int1DProcessor.inst());
      // Any count other than one is an error, and it is raised before either field is changed.
      if (res.length != 1) throw new AustinException(error);
      // The value read is treated as the last key already reserved before this batch.
      int previousLastAllocatedValue = res[0];
      // 
      // If we get here, we were able to run the SQL statement and get a valid value
      // from the database. Save it in our variables.
      //
      m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;

      // For example, with a batch size of 10 and a stored value of 100: current becomes 101 and
      // last becomes 110. Later calls return 102 through 110, and the next one fetches again. With
      // a batch size of 1, last equals current, so every call goes to the database.
      m_lastAllocatedValue = m_currentValue + ((UpdateSequenceBatchSize.getSequenceBatchSize()-1) * SEQUENCE_INCREMENT);

      // The first key of the new batch is returned directly.
      return m_currentValue;
    }
    catch (Exception ae)
    {
      // We could not get the value; throw the error up to the caller. The internal state is
      // left unchanged, so the next call tries to get the next batch from the database again.
      throw new AustinException( ("Error!!! Could not get the next sequence value. " + ae.getMessage()), ae );
    }
  } // private static getNextBatchFromDB()




    // QUERY 'getAll'
  public static GenPfmPfiPerfIndex[] getAll(AustinContext ctx)
    throws AustinException
  {
    // With no parameters the query returns every row it selects, as an empty array when there are
    // none.
    int[] aiParams = null;
    String[] asParams = null;
    Object[] aoParams = null;
    String error = "Failed to execute 'getAll' on 'GenPfmPfiPerfIndex'.";
    IQuery q= ctx.getDBContext().newQuery(QueryXML.GEN_PFM_PFI_PERF_INDEX_GETALL, aiParams, asParams, aoParams );
    q.setErrMsg( error );
    GenPfmPfiPerfIndex[] res = (GenPfmPfiPerfIndex[])q.execute(GenPfmPfiPerfIndexTable.inst());
    return res;
  }

}
