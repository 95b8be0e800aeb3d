package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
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

/********************************************************************************
 * The class <code>GenCtgTmtTestMultiRowTable</code> manages the database
 * table <code>CTG_TMT_TEST_MULTI_ROW</code> related to the data object
 * <code>GenCtgTmtTestMultiRow</code>.
 */
public class GenCtgTmtTestMultiRowTable implements IRsProcessor, IGenDBTable
{

  static private Logger logger = Logger.getLogger( GenCtgTmtTestMultiRowTable.class.getName() );

  // when row_order > -1, big ValueString Column was split into different rows.

  // attributes
  static public HashMap indexes = new HashMap();
  static public ArrayList indexList = new ArrayList();
  static public ArrayList tableColumns = new ArrayList();
  static public HashMap tableInfo = new HashMap();
  static public HashMap indexInfo = new HashMap();

  /**
   * Builds the table metadata once per class load. Column descriptors are added in table order,
   * and that order matches the positions 1 to 13 read in processRecord.
   */
  static
  {
    HashMap column;

    // columns
    column = new HashMap();
    // Each column descriptor holds NAME, TYPE and LENGTH. LENGTH is "precision, scale" for numbers
    // and empty for date.
    column.put( "NAME", "tmt_company_id" );
    column.put( "TYPE", "number" );
    column.put( "LENGTH", "9, 0" );
    tableColumns.add( column );
    column = new HashMap();
    column.put( "NAME", "tmt_catalog_id" );
    column.put( "TYPE", "number" );
    column.put( "LENGTH", "9, 0" );
    tableColumns.add( column );
    column = new HashMap();
    column.put( "NAME", "tmt_item_id" );
    column.put( "TYPE", "number" );
    column.put( "LENGTH", "9, 0" );
    tableColumns.add( column );
    column = new HashMap();
    column.put( "NAME", "tmt_node_id" );
    column.put( "TYPE", "number" );
    column.put( "LENGTH", "9, 0" );
    tableColumns.add( column );
    column = new HashMap();
    column.put( "NAME", "tmt_type" );
    column.put( "TYPE", "varchar2" );
    column.put( "LENGTH", "100" );
    tableColumns.add( column );
    column = new HashMap();
    column.put( "NAME", "tmt_value_numeric" );
    column.put( "TYPE", "number" );
    column.put( "LENGTH", "38, 8" );
    tableColumns.add( column );
    column = new HashMap();
    column.put( "NAME", "tmt_value_string" );
    column.put( "TYPE", "varchar2" );
    column.put( "LENGTH", "3000" );
    // The width of 3000 here is the same chunk size that insert passes when splitting
    // value_string, so no fragment is wider than this column.
    tableColumns.add( column );
    column = new HashMap();
    column.put( "NAME", "tmt_value_date" );
    column.put( "TYPE", "date" );
    column.put( "LENGTH", "" );
    tableColumns.add( column );
    column = new HashMap();
    column.put( "NAME", "tmt_version_id" );
    column.put( "TYPE", "number" );
    column.put( "LENGTH", "9, 0" );
    tableColumns.add( column );
    column = new HashMap();
    column.put( "NAME", "tmt_next_version_id" );
    column.put( "TYPE", "number" );
    column.put( "LENGTH", "9, 0" );
    tableColumns.add( column );
    column = new HashMap();
    column.put( "NAME", "tmt_order" );
    column.put( "TYPE", "number" );
    column.put( "LENGTH", "9, 0" );
    tableColumns.add( column );
    column = new HashMap();
    column.put( "NAME", "tmt_parent_order" );
    column.put( "TYPE", "number" );
    column.put( "LENGTH", "9, 0" );
    tableColumns.add( column );
    column = new HashMap();
    column.put( "NAME", "tmt_row_order" );
    column.put( "TYPE", "number" );
    column.put( "LENGTH", "9, 0" );
    tableColumns.add( column );

    // drop and create statements.
    tableInfo.put( "DROP_STMT",
        "\n drop table tctg_tmt_test_multi_row cascade constraints;" );
    // Table create statement.
    tableInfo.put( "CREATE_STMT", "\n create table tctg_tmt_test_multi_row\n ( \n"
        + "     tmt_company_id                number(9, 0),\n"
        + "     tmt_catalog_id                number(9, 0),\n"
        + "     tmt_item_id                   number(9, 0),\n"
        + "     tmt_node_id                   number(9, 0),\n"
        + "     tmt_type                      varchar2(100),\n"
        + "     tmt_value_numeric             number(38, 8),\n"
        + "     tmt_value_string              varchar2(3000),\n"
        + "     tmt_value_date                date,\n"
        + "     tmt_version_id                number(9, 0),\n"
        + "     tmt_next_version_id           number(9, 0),\n"
        + "     tmt_order                     number(9, 0),\n"
        + "     tmt_parent_order              number(9, 0),\n"
        + "     tmt_row_order                 number(9, 0)\n" + " ) {0};\n \n " );
    // Table synonym statement.
    tableInfo.put( "SYNONYM_STMT", "\n drop synonym tmt;\n"
        + " create synonym tmt for tctg_tmt_test_multi_row;\n \n " );

    // Each keys have all of elements, including the unique flag, the value is a
    // ArrayList that saves all of element to where the key is indicated.
    ArrayList columnList = new ArrayList();
    // keyInfo and columnList are replaced with new objects for each index, so each indexInfo entry
    // keeps its own maps.
    HashMap keyInfo = new HashMap();

    columnList.add( "TMT_NODE_ID" );
    columnList.add( "TMT_NEXT_VERSION_ID" );
    columnList.add( "TMT_VERSION_ID" );
    columnList.add( "TMT_CATALOG_ID" );
    columnList.add( "TMT_ITEM_ID" );
    // indexes maps an index name to its column list in key order. indexList keeps the names in the
    // order they are defined.
    indexes.put( "ICTG_TMT_0", columnList );
    indexList.add( "ICTG_TMT_0" );
    keyInfo.put( "TYPE", "NON_UNIQUE_INDEX" );
    keyInfo.put( "DROP_STMT", "drop index ictg_tmt_0;" );
    // The trailing {0} is a placeholder that is substituted with a storage clause before the
    // statement is run, as in CREATE_STMT.
    keyInfo.put( "CREATE_STMT", "create index ictg_tmt_0 on tctg_tmt_test_multi_row (\n"
        + "         tmt_node_id,\n"
        + "         tmt_next_version_id,\n"
        + "         tmt_version_id,\n"
        + "         tmt_catalog_id,\n"
        + "         tmt_item_id\n" + " )\n {0};" );
    indexInfo.put( "ICTG_TMT_0", keyInfo );

    columnList = new ArrayList();
    keyInfo = new HashMap();

    columnList.add( "TMT_ITEM_ID" );
    columnList.add( "TMT_CATALOG_ID" );
    columnList.add( "TMT_NEXT_VERSION_ID" );
    columnList.add( "TMT_VERSION_ID" );
    columnList.add( "TMT_NODE_ID" );
    indexes.put( "ICTG_TMT_1", columnList );
    indexList.add( "ICTG_TMT_1" );
    keyInfo.put( "TYPE", "NON_UNIQUE_INDEX" );
    keyInfo.put( "DROP_STMT", "drop index ictg_tmt_1;" );
    keyInfo.put( "CREATE_STMT", "create index ictg_tmt_1 on tctg_tmt_test_multi_row (\n"
        + "         tmt_item_id,\n"
        + "         tmt_catalog_id,\n"
        + "         tmt_next_version_id,\n"
        + "         tmt_version_id,\n"
        + "         tmt_node_id\n" + " )\n {0};" );
    indexInfo.put( "ICTG_TMT_1", keyInfo );

  }

  public String getTableName()
  {

    return ("tctg_tmt_test_multi_row");

  }

  public ArrayList getColumns()
  {

    return (tableColumns);

  }

  public HashMap getIndexes()
  {

    return (indexes);

  }

  public ArrayList getIndexList()
  {

    return (indexList);

  }

  public String getIndexType( String indexName )
  {
    HashMap keyInfo;

    keyInfo = (HashMap) indexInfo.get( indexName );
    if( null != keyInfo )
      return ((String) keyInfo.get( "TYPE" ));

    return (null);

  }

  public boolean isIndexUnique( String indexName )
  {
    String type;

    type = getIndexType( indexName );
    // Only UNIQUE_INDEX and UNIQUE_KEY count as unique. Both indexes here are NON_UNIQUE_INDEX, so
    // this is false for them and for unknown names.
    return ( "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type ));

  }

  public ArrayList getIndexColumns( String indexName )
  {

    // This returns null for an index name that is not defined.
    return ((ArrayList) getIndexes().get( indexName ));

  }

  public String getDropSql()
  {

    if( null != tableInfo )
      return ((String) tableInfo.get( "DROP_STMT" ));

    return (null);

  }

  public String getCreateSql()
  {

    if( null != tableInfo )
      return ((String) tableInfo.get( "CREATE_STMT" ));

    return (null);

  }

  public String getSynonymSql()
  {

    if( null != tableInfo )
      return ((String) tableInfo.get( "SYNONYM_STMT" ));

    return (null);

  }

  // IGenDB operation.
  public String getIndexDropSql( String indexName )
  {
    HashMap keyInfo;

    keyInfo = (HashMap) indexInfo.get( indexName );
    if( null != keyInfo )
      return ((String) keyInfo.get( "DROP_STMT" ));

    return (null);

  }

  // IGenDB operation.
  public String getIndexCreateSql( String indexName )
  {
    HashMap keyInfo;

    keyInfo = (HashMap) indexInfo.get( indexName );
    if( null != keyInfo )
      return ((String) keyInfo.get( "CREATE_STMT" ));

    return (null);

  }

  // company id, with default value
  public static int    COMPANY_ID_DEFAULT_VALUE           = -1;
  // catalog id, with default value
  public static int    CATALOG_ID_DEFAULT_VALUE           = -1;
  // item id, with default value
  public static int    ITEM_ID_DEFAULT_VALUE              = -1;
  // node id, with default value
  public static int    NODE_ID_DEFAULT_VALUE              = -1;
  // type, with default value
  public static String TYPE_DEFAULT_VALUE                 = "";
  // value numeric, with default value
  public static double VALUE_NUMERIC_DEFAULT_VALUE        = -1;
  // value string, with default value
  public static String VALUE_STRING_DEFAULT_VALUE         = "";
  // value date, with default value
  public static Date   VALUE_DATE_DEFAULT_VALUE           = null;
  // version id, with default value
  public static int    VERSION_ID_DEFAULT_VALUE           = -1;
  // next version id, with default value
  public static int    NEXT_VERSION_ID_DEFAULT_VALUE      = -1;
  // order, with default value
  public static int    ORDER_DEFAULT_VALUE                = -1;
  // parent order, with default value
  public static int    PARENT_ORDER_DEFAULT_VALUE         = -1;
  // row order, with default value
  public static int    ROW_ORDER_DEFAULT_VALUE            = -1;

  static final int      UNSET_OWN_CURRENT_VALUE            = -1;
  private static int    m_currentValue                     = UNSET_OWN_CURRENT_VALUE;
  static int            m_lastAllocatedValue               = UNSET_OWN_CURRENT_VALUE;
  static final int      SEQUENCE_INCREMENT                 = 1;

  private Object[]      _arrayTypeObj                      = GenCtgTmtTestMultiRow.EMPTY_ARRAY;

  /**
   * One shared processor. process keeps its working state in local variables, and _arrayTypeObj is
   * only read.
   */
  private static GenCtgTmtTestMultiRowTable _inst               = new GenCtgTmtTestMultiRowTable();

  /**
   * The comparator orders continuation fragments by ascending row order before they are joined.
   */
  private static final RowOrderComparator rowOrderComparator = new RowOrderComparator();

  // Length of the leading part skipped when continuation fragments of
  // value_string are appended back together.
  public static final int VALUE_STRING_SEARCH_LENGTH = 80;

  /******************************************************************************
   * Method <code>inst</code> returns the default instance of the
   * <code>IRsProcessor</code> that is responsible for extracting tuples from a
   * <code>ResultSet</code> as instances of the object being managed by the data
   * table <code>CTG_TMT_TEST_MULTI_ROW</code>.
   */
  public static IRsProcessor inst()
  {
    // Queries pass this instance to execute, so their rows go through process and are reassembled.
    return (_inst);
  }

  //
  // IRsProcessor interface implementation.
  //

  /******************************************************************************
   * Method <code>process</code> extracts the result set and returns an array of
   * <code>GenCtgTmtTestMultiRow</code> tuples.
   * 
   * @param ctx
   *                A context providing services for the application to connect
   *                to the AUSTIN repository.
   * @param rs
   *                A <code>ResultSet</code> containing a result set obtained
   *                from executing a query.
   */
  public Object process( AustinContext ctx, ResultSet rs ) throws AustinException,
    SQLException
  {
    Object res;

    GenCtgTmtTestMultiRow o;

    HashMap multiRowsList = new HashMap();
    HashMap multiRowIndex = new HashMap();
    ArrayList results = new ArrayList();
    ArrayList ar;
    StringBuffer sb_value_string;

    int i = 0;
    ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );

    // Rows are sorted into three groups by row order. Row order -1 means an unsplit value, kept as
    // is. Row order 0 means the head of a split value; it is kept and its position is remembered.
    // Row order above 0 means a continuation fragment; these are grouped by key and not returned
    // on their own.
    while( rs.next() ){
      o = processRecord (ctx, rs );

      // The key joins item, node, version and order. For example, item 7, node 3, version 2 and
      // order 0 give "7|3|2|0". Company and catalog are not part of the key, so fragments from
      // different catalogs with the same four values would fall into one group.
      String key = "" + o.getItemId() + "|" + o.getNodeId()
      + "|" + o.getVersionId() + "|" + o.getOrder();



      if( o != null ){
        int rowOrder = o.getRowOrder();
        if( rowOrder == -1 ){
          results.add( o );
          i++;
        } else if( rowOrder == 0 )  {
          results.add( o );
          // i always equals results.size() before the add, so it is the head row's index in
          // results.
          multiRowIndex.put( key, new Integer( i ) );
          i++;
        } else if( rowOrder > 0 )  {
          ar = (ArrayList) multiRowsList.get( key );
          if( ar == null )  {
            ar = new ArrayList();
            multiRowsList.put( key, ar );
          }
          ar.add( o );
        }
      }
    }

    // Each group of continuation fragments is appended to its head row. For example, a head plus
    // two 3000-character fragments gains 2 × 2920 = 5840 characters.
    for( Iterator itr = multiRowsList.keySet().iterator(); itr.hasNext(); ) {
      String key = (String) itr.next();
      ar = (ArrayList) multiRowsList.get( key );
      Integer indexObj = (Integer) multiRowIndex.get( key );
      if( ar == null || indexObj == null ) continue;
      int index = indexObj.intValue();
      // The fragments are sorted by row order, so the text is joined in the same order insert
      // numbered it, whatever order the rows arrived in.
      Collections.sort( ar, rowOrderComparator );

      int fragments = ar.size();
      sb_value_string = new StringBuffer();
      for( int j = 0; j < fragments; j++ ){
        o = (GenCtgTmtTestMultiRow) ar.get( j );
        // The first VALUE_STRING_SEARCH_LENGTH characters of each continuation fragment are
        // dropped before appending. Every continuation fragment must therefore be at least that
        // long, or substring throws.
        sb_value_string.append( o.getValueString().substring(GenCtgTmtTestMultiRowTable.VALUE_STRING_SEARCH_LENGTH) );
      }

      GenCtgTmtTestMultiRow appendInstance = (GenCtgTmtTestMultiRow) results.get( index );
      appendInstance.setValueString( appendInstance.getValueString() + sb_value_string );
    }

    // Passing the typed empty array makes the result a GenCtgTmtTestMultiRow[], which the query
    // methods cast to.
    res = results.toArray(_arrayTypeObj);

    ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );

    return ( res );
  }

  /******************************************************************************
   * Method <code>processRecord</code> extracts a single result set record and
   * returns a <code>GenCtgTmtTestMultiRow</code> object.
   * 
   * @param ctx
   *                A context providing services for the application to connect
   *                to the AUSTIN repository.
   * @param rs
   *                A <code>ResultSet</code> containing a result set obtained
   *                from executing a query.
   */
  public static GenCtgTmtTestMultiRow processRecord( AustinContext ctx, ResultSet rs )
    throws AustinException, SQLException
  {
    GenCtgTmtTestMultiRow rowValue;
    // temporary variables
    int intVal; // number column temp buffer
    String strVal; // temp string buffer

    // Column positions are fixed: 1 to 12 feed the constructor in table order, and 13 is the row
    // order. Any query processed here must select all columns in that order.
    rowValue = new GenCtgTmtTestMultiRow(
      // company id
      (intVal = rs.getInt( 1 )) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal
          : intVal,
      // catalog id
      (intVal = rs.getInt( 2 )) == 0 ? rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : intVal
          : intVal,
      // item id
      (intVal = rs.getInt( 3 )) == 0 ? rs.wasNull() ? ITEM_ID_DEFAULT_VALUE : intVal
          : intVal,
      // node id
      (intVal = rs.getInt( 4 )) == 0 ? rs.wasNull() ? NODE_ID_DEFAULT_VALUE : intVal
          : intVal,
      // type
      (strVal = rs.getString( 5 )) == null ? TYPE_DEFAULT_VALUE : strVal,
      // value numeric
      (strVal = rs.getString( 6 )) == null ? VALUE_NUMERIC_DEFAULT_VALUE
          : Double.parseDouble( strVal + "" ),
      // value string
      (strVal = rs.getString( 7 )) == null ? VALUE_STRING_DEFAULT_VALUE : strVal,
      // value date
      (strVal = rs.getString( 8 )) == null ? VALUE_DATE_DEFAULT_VALUE
          : ctx.getDateContext().dateFromDB( strVal + "" ),
      // version id
      (intVal = rs.getInt( 9 )) == 0 ? rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal
          : intVal,
      // next version id
      (intVal = rs.getInt( 10 )) == 0 ? rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal
          : intVal,
      // order
      (intVal = rs.getInt( 11 )) == 0 ? rs.wasNull() ? ORDER_DEFAULT_VALUE : intVal
          : intVal,
      // parent order
      (intVal = rs.getInt( 12 )) == 0 ? rs.wasNull() ? PARENT_ORDER_DEFAULT_VALUE : intVal
          : intVal
    );
    // row order
    rowValue.setRowOrder(rs.getInt( 13 ));

    return ( rowValue );
  }

  /******************************************************************************
   * Method <code>execDynQuery</code> executes a dynamic query specifying a
   * subset of the columns (e.g. <code>SELECT tmt_item_id, tmt_type FROM
   * CTG_TMT_TEST_MULTI_ROW</code>).
   * 
   * @param ctx
   *                A context providing services for the application to connect
   *                to the AUSTIN repository.
   * @param query
   *                A <code>String</code> containing a SQL query statement as a
   *                string.
   */
  public static GenCtgTmtTestMultiRow[] execDynQuery( AustinContext ctx, String query )
    throws AustinException
  {
    // The select list must still supply columns 1 to 13 in table order, because the rows go
    // through process and processRecord.
    return ((GenCtgTmtTestMultiRow[]) ctx.getDBContext().newQuery( query ).execute(
        inst() ));
  }

  //
  // QUERIES DEFINITIONS
  //

  /******************************************************************************
   * Method <code>insert</code> inserts an instance of
   * <code>GenCtgTmtTestMultiRow</code> into the data table
   * <code>CTG_TMT_TEST_MULTI_ROW</code>, splitting a long value string over
   * several rows.
   * 
   * @param ctx
   *                A context providing services for the application to connect
   *                to the AUSTIN repository.
   * @param argVal
   *                An instance of <code>GenCtgTmtTestMultiRow</code> that is to
   *                be inserted into the data table.
   */
  public static void insert( AustinContext ctx, GenCtgTmtTestMultiRow argVal )
    throws AustinException
  {
    GenCtgTmtTestMultiRow value = argVal;
    int fragmentCount = 0;

    String value_string = value.getValueString();

    // The value string is cut into chunks no wider than the 3000-character column.
    // VALUE_STRING_SEARCH_LENGTH is passed so that process can strip the same leading part when
    // rejoining.
    List value_string_fragments = StringUtils.splitStringIntoChunks(value_string, 3000, VALUE_STRING_SEARCH_LENGTH);

    int value_string_fragment_count = value_string_fragments.size();
    fragmentCount = value_string_fragment_count > fragmentCount ? value_string_fragment_count : fragmentCount;

    // A value that fits in one chunk is stored with row order -1. A longer value is stored as rows
    // 0 to n-1, where row 0 is the head that process returns.
    boolean hasFragments = fragmentCount > 1;

    for( int i = 0; i< fragmentCount; i++ ){
      // The caller's object is changed in place for every row. After insert returns, it holds the
      // last fragment and the last row order, not the original value string.
      value.setValueString(value_string_fragment_count>=i ? (String) value_string_fragments.get( i ) : null);
      value.setRowOrder(hasFragments ? i : -1);
      // Each fragment is a separate insert. If a later one fails, the earlier rows are not removed
      // here.
      _insert(ctx, value);
    }
  }

  /**
   * Inserts exactly one row, using the object's current value string and row order as given. Row
   * order is not set here.
   */
  public static int _insert( AustinContext ctx, GenCtgTmtTestMultiRow argVal )
      throws AustinException
    {
      GenCtgTmtTestMultiRow value = argVal;

      String error = "Failed to insert 'GenCtgTmtTestMultiRow' object.";

      // The integer parameters are passed in this fixed order, which the insert statement's
      // placeholders are bound to.
      int[] aiParams = { value.getCompanyId(), // company id
          value.getCatalogId(), // catalog id
          value.getItemId(), // item id
          value.getNodeId(), // node id
          value.getVersionId(), // version id
          value.getNextVersionId(), // next version id
          value.getOrder(), // order
          value.getParentOrder(), // parent order
          value.getRowOrder() // row order
      };
      String[] asParams = { value.getType(), // type
          ( value.getValueNumeric() == Double.MIN_VALUE ? null
              : value.getValueNumeric() + "" ), // value numeric
          value.getValueString(), // value string
          ctx.getDateContext().formatJava4DBDateTime(value.getValueDate()) // value date
      };
      Object[] aoParams = null;
      int resUpd = 0;

      resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_INSERT,
        aiParams,
        asParams,
        aoParams,
        error );
      // An insert that affects no rows is reported as a failure, using the same message that is
      // passed to executeUpdate.
      if( resUpd == 0 )
      {
        throw (new AustinException( error ));
      }
      return ( resUpd );
    }


  /******************************************************************************
   * Method <code>delByItem</code> deletes the
   * <code>GenCtgTmtTestMultiRow</code> tuples of the data table
   * <code>CTG_TMT_TEST_MULTI_ROW</code> matching the condition and returns the
   * number of tuples deleted.
   * <p>
   * Note: this database operation is performed within the application context
   * <code>ctx</code>.
   * 
   * @param ctx
   *                A context providing services for the application to connect
   *                to the AUSTIN repository.
   */
  public static int delByItem( AustinContext ctx, int companyId, int itemId )
    throws AustinException
  {
    // The parameters are company then item. The delete removes every row of the item, including
    // all fragments of split values.
    int[] aiParams = { companyId, itemId };
    String[] asParams = null;

    Object[] aoParams = null;
    String error = "Failed to execute 'delByItem' on 'GenCtgTmtTestMultiRow'.";

    int resUpd = ctx.getDBContext().executeUpdate(
      QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_DELBYITEM,
      aiParams,
      asParams,
      aoParams,
      error );

    return ( resUpd );
  }

  /******************************************************************************
   * Method <code>delByItemVersion</code> deletes the
   * <code>GenCtgTmtTestMultiRow</code> tuples of the data table
   * <code>CTG_TMT_TEST_MULTI_ROW</code> matching the condition and returns the
   * number of tuples deleted.
   * <p>
   * Note: this database operation is performed within the application context
   * <code>ctx</code>.
   * 
   * @param ctx
   *                A context providing services for the application to connect
   *                to the AUSTIN repository.
   */
  public static int delByItemVersion( AustinContext ctx,
    int companyId, int itemId, int versionId, int nextVersionId )
    throws AustinException
  {
    // The version parameters are passed after company and item, in the order version then next
    // version.
    int[] aiParams = { companyId, itemId, versionId, nextVersionId };
    String[] asParams = null;

    Object[] aoParams = null;
    String error = "Failed to execute 'delByItemVersion' on 'GenCtgTmtTestMultiRow'.";

    int resUpd = ctx.getDBContext().executeUpdate(
      QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_DELBYITEMVERSION,
      aiParams,
      asParams,
      aoParams,
      error );

    return ( resUpd );
  }

  /******************************************************************************
   * Method <code>delByItemNode</code> deletes the
   * <code>GenCtgTmtTestMultiRow</code> tuples of the data table
   * <code>CTG_TMT_TEST_MULTI_ROW</code> matching the condition and returns the
   * number of tuples deleted.
   * <p>
   * Note: this database operation is performed within the application context
   * <code>ctx</code>.
   * 
   * @param ctx
   *                A context providing services for the application to connect
   *                to the AUSTIN repository.
   */
  public static int delByItemNode( AustinContext ctx,
    int companyId, int itemId, int nodeId )
    throws AustinException
  {
    int[] aiParams = { companyId, itemId, nodeId };
    String[] asParams = null;

    Object[] aoParams = null;
    String error = "Failed to execute 'delByItemNode' on 'GenCtgTmtTestMultiRow'.";

    int resUpd = ctx.getDBContext().executeUpdate(
      QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_DELBYITEMNODE,
      aiParams,
      asParams,
      aoParams,
      error );

    return ( resUpd );
  }

   /******************************************************************************
   * Method <code>delByItemNodeVersion</code> deletes the
   * <code>GenCtgTmtTestMultiRow</code> tuples of the data table
   * <code>CTG_TMT_TEST_MULTI_ROW</code> matching the condition and returns the
   * number of tuples deleted.
   * <p>
   * Note: this database operation is performed within the application context
   * <code>ctx</code>.
   * 
   * @param ctx
   *                A context providing services for the application to connect
   *                to the AUSTIN repository.
   */
  public static int delByItemNodeVersion( AustinContext ctx,
    int companyId, int itemId, int nodeId, int versionId, int nextVersionId )
    throws AustinException
  {
    // This narrows the delete to one node of one item version. All fragment rows sharing those
    // values are removed with it.
    int[] aiParams = { companyId, itemId, nodeId, versionId, nextVersionId };
    String[] asParams = null;

    Object[] aoParams = null;
    String error = "Failed to execute 'delByItemNodeVersion' on 'GenCtgTmtTestMultiRow'.";

    int resUpd = ctx.getDBContext().executeUpdate(
      QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_DELBYITEMNODEVERSION,
      aiParams,
      asParams,
      aoParams,
      error );

    return ( resUpd );
  }

  /**
   * Deletes every row of the catalog for the company and returns the number of rows removed, which
   * may be 0.
   */
  public static int delByCatalogId( AustinContext ctx,int companyId, int catalogId )
    throws AustinException
  {
    int[] aiParams = { companyId, catalogId };
    String[] asParams = null;

    Object[] aoParams = null;
    String error = "Failed to execute 'delByCatalogId' on 'GenCtgTmtTestMultiRow'.";

    int resUpd = ctx.getDBContext().executeUpdate(
      QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_DELBYCATALOGID,
      aiParams,
      asParams,
      aoParams,
      error );

    return ( resUpd );
  }

  /******************************************************************************
   * Method <code>getByItemVersion</code> retrieves an array of
   * <code>GenCtgTmtTestMultiRow</code> tuples from the data table
   * <code>CTG_TMT_TEST_MULTI_ROW</code> matching the condition.
   * <p>
   * Note: this database operation is performed within the application context
   * <code>ctx</code>.
   * 
   * @param ctx
   *                A context providing services for the application to connect
   *                to the AUSTIN repository.
   */
  public static GenCtgTmtTestMultiRow[] getByItemVersion( AustinContext ctx,
    int companyId, int itemId, int versionId, int nextVersionId )
    throws AustinException
  {
    // The rows come back through process, so split values arrive as single objects and fragment
    // rows are not returned.
    int[] aiParams = { companyId, itemId, versionId, nextVersionId };
    String[] asParams = null;

    Object[] aoParams = null;
    String error = "Failed to execute 'getByItemVersion' on 'GenCtgTmtTestMultiRow'.";

    IQuery q = ctx.getDBContext().newQuery(
      QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_GETBYITEMVERSION,
      aiParams,
      asParams,
      aoParams );
    q.setErrMsg( error );
    GenCtgTmtTestMultiRow[] res = (GenCtgTmtTestMultiRow[]) q.execute( inst() );
    return ( res );
  }

  /******************************************************************************
   * Method <code>getByItemNodeVersion</code> retrieves the single
   * <code>GenCtgTmtTestMultiRow</code> tuple from the data table
   * <code>CTG_TMT_TEST_MULTI_ROW</code> matching the condition, or
   * <code>null</code> if there is none.
   * <p>
   * Note: this database operation is performed within the application context
   * <code>ctx</code>.
   * 
   * @param ctx
   *                A context providing services for the application to connect
   *                to the AUSTIN repository.
   */
  public static GenCtgTmtTestMultiRow getByItemNodeVersion( AustinContext ctx,
    int companyId, int itemId, int nodeId, int versionId, int nextVersionId )
    throws AustinException
  {
    int[] aiParams = { companyId, itemId, nodeId, versionId, nextVersionId };
    String[] asParams = null;

    Object[] aoParams = null;
    String error = "Failed to execute 'getByItemNodeVersion' on 'GenCtgTmtTestMultiRow'.";

    IQuery q = ctx.getDBContext().newQuery(
      QueryXML.GEN_CTG_TMT_TEST_MULTI_ROW_GETBYITEMNODEVERSION,
      aiParams,
      asParams,
      aoParams );
    q.setErrMsg( error );
    GenCtgTmtTestMultiRow[] res = (GenCtgTmtTestMultiRow[]) q.execute( inst() );
    // More than one row after reassembly breaks the single-result rule and is raised as an error
    // rather than picking one. No rows gives null.
    if( res.length > 1 )
      throw (new AustinException( "Too many values returned by GenCtgTmtTestMultiRow.getByItemNodeVersion(...)." ));
    if( res.length == 1 )
      return ( res[0] );

    return ( null );
  }

  /**
   * The subtraction cannot overflow here, because insert assigns row orders from 0 up to the
   * fragment count.
   */
  private static final class RowOrderComparator implements Comparator {
    public int compare( Object ob1, Object ob2 )  {
      GenCtgTmtTestMultiRow element1 = (GenCtgTmtTestMultiRow) ob1;
      GenCtgTmtTestMultiRow element2 = (GenCtgTmtTestMultiRow) ob2;
      return element1.getRowOrder() - element2.getRowOrder();
    }
    public boolean compare( Object ob1 )  {
      return false;
    }
  }
}
