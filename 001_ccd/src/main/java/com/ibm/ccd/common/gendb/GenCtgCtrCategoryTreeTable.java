/*
 * Describes the tctg_ctr_category_tree table and reads and writes its rows. Static blocks of maps
 * hold the column list, the index definitions and the drop, create and synonym SQL text, and the
 * getters hand those maps back as they are. Each read goes through a named query whose result set
 * is passed to the shared instance from inst(); process walks the rows and processRecord turns
 * each row into a DbContainer. Writes bind int and String parameter arrays in a fixed order to
 * named statements. New ids come from a database sequence that is fetched in batches and handed
 * out from two static counters under a class-wide lock.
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
import com.ibm.ccd.element.common.DbContainer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenCtgCtrCategoryTreeTable implements IRsProcessor, IGenDBTable {
  private static Logger logger = Logger.getLogger( GenCtgCtrCategoryTreeTable.class.getName() );

  /**
   * Get the table name.
   */
  public String getTableName() {
    return "tctg_ctr_category_tree";
  }

  /**
   * These static collections are filled once by the static block below. The getters return these
   * same mutable objects, so a caller that changes one changes it for every other user of this
   * table.
   */
  public static  HashMap          indexes       = new HashMap();
  public static  ArrayList        indexList     = new ArrayList();
  public static  ArrayList        tableColumns  = new ArrayList();
  public static  HashMap          tableInfo     = new HashMap();
  public static  HashMap          indexInfo     = new HashMap();

  static {
HashMap info;

    // Each column is a map with NAME, TYPE and LENGTH keys, added in table order. LENGTH is text,
    // so precision and scale appear together, as in "9, 0".
    info = new HashMap();
    info.put( "NAME", "ctr_company_id" );
    info.put( "TYPE", "number" );
    info.put( "LENGTH", "9" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "ctr_id" );
    info.put( "TYPE", "number" );
    info.put( "LENGTH", "9" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "ctr_name" );
    info.put( "TYPE", "varchar2" );
    info.put( "LENGTH", "100" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "ctr_type" );
    info.put( "TYPE", "varchar2" );
    info.put( "LENGTH", "100" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "ctr_object_group_id" );
    info.put( "TYPE", "number" );
    info.put( "LENGTH", "9, 0" );
    tableColumns.add( info );

    tableInfo.put( "DROP_STMT", "\n" + " drop table tctg_ctr_category_tree cascade constraints;" );

    // The trailing {0} is not filled here, so whoever runs this text must replace it first. The
    // same holds for each index CREATE_STMT below.
    tableInfo.put( "CREATE_STMT", "\n" + " create table tctg_ctr_category_tree\n" + " ( \n" + "     ctr_company_id                number(9),\n" + "     ctr_id                        number(9),\n" + "     ctr_name                      varchar2(100),\n" + "     ctr_type                      varchar2(100),\n" + "     ctr_object_group_id           number(9, 0)\n" + " ) {0};\n" + " \n" + " " );

    // The synonym text drops ctr before creating it again, so it holds two statements.
    tableInfo.put( "SYNONYM_STMT", "\n" + " drop synonym ctr;\n" + " create synonym ctr for tctg_ctr_category_tree;\n" + " \n" + " " );

ArrayList          indexColumns;
HashMap    indexStructure;

    // Each index is recorded three ways under the same upper-case name: its columns in indexes,
    // its name in indexList to keep the order, and its type and DDL in indexInfo. All four indexes
    // here are NON_UNIQUE_INDEX, so isIndexUnique returns false for each of them.
    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add( "CTR_ID" );
    indexColumns.add( "CTR_NAME" );
    indexColumns.add( "CTR_OBJECT_GROUP_ID" );
    indexes.put( "ICTG_CTR_0", indexColumns );
    indexList.add( "ICTG_CTR_0" );
    indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
    indexStructure.put( "DROP_STMT", "drop index ictg_ctr_0;" );
    indexStructure.put( "CREATE_STMT", "create index ictg_ctr_0 on tctg_ctr_category_tree (\n" + "         ctr_id,\n" + "         ctr_name,\n" + "         ctr_object_group_id\n" + " )\n" + " {0};" );
    indexInfo.put( "ICTG_CTR_0", indexStructure );
    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add( "CTR_COMPANY_ID" );
    indexColumns.add( "CTR_ID" );
    indexColumns.add( "CTR_NAME" );
    indexes.put( "ICTG_CTR_1", indexColumns );
    indexList.add( "ICTG_CTR_1" );
    indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
    indexStructure.put( "DROP_STMT", "drop index ictg_ctr_1;" );
    indexStructure.put( "CREATE_STMT", "create index ictg_ctr_1 on tctg_ctr_category_tree (\n" + "         ctr_company_id,\n" + "         ctr_id,\n" + "         ctr_name\n" + " )\n" + " {0};" );
    indexInfo.put( "ICTG_CTR_1", indexStructure );
    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add( "CTR_NAME" );
    indexColumns.add( "CTR_COMPANY_ID" );
    indexes.put( "ICTG_CTR_2", indexColumns );
    indexList.add( "ICTG_CTR_2" );
    indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
    indexStructure.put( "DROP_STMT", "drop index ictg_ctr_2;" );
    indexStructure.put( "CREATE_STMT", "create index ictg_ctr_2 on tctg_ctr_category_tree (\n" + "         ctr_name,\n" + "         ctr_company_id\n" + " )\n" + " {0};" );
    indexInfo.put( "ICTG_CTR_2", indexStructure );
    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add( "CTR_COMPANY_ID" );
    indexColumns.add( "CTR_TYPE" );
    indexColumns.add( "CTR_ID" );
    indexColumns.add( "CTR_NAME" );
    indexes.put( "ICTG_CTR_3", indexColumns );
    indexList.add( "ICTG_CTR_3" );
    indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
    indexStructure.put( "DROP_STMT", "drop index ictg_ctr_3;" );
    indexStructure.put( "CREATE_STMT", "create index ictg_ctr_3 on tctg_ctr_category_tree (\n" + "         ctr_company_id,\n" + "         ctr_type,\n" + "         ctr_id,\n" + "         ctr_name\n" + " )\n" + " {0};" );
    indexInfo.put( "ICTG_CTR_3", indexStructure );
  }

  /**
   * Get the columns.
   */
  public ArrayList getColumns() {
    return tableColumns;
  }

  /**
   * Get the indexes.
   */
  public HashMap getIndexes() {
    return indexes;
  }

  /**
   * Get the ordered list of index by name.
   */
  public ArrayList getIndexList() {
    return indexList;
  }

  /**
   * Get the index type.
   */
  public String getIndexType( String indexName ) {
    HashMap          indexStructure;

    // An unknown index name finds no structure, and the method then returns null instead of
    // throwing.
    indexStructure = (HashMap) indexInfo.get( indexName );
    if ( null != indexStructure ) {
      return (String) indexStructure.get( "TYPE" );
    }
    else {
      return null;
    }
  }

  /**
   * Tells whether the index is unique or not.
   */
  public boolean isIndexUnique( String indexName ) {
    String          type;

    type = getIndexType( indexName );
    // The constants are on the left, so a null type from an unknown index name gives false rather
    // than a NullPointerException.
    return "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type );
  }

  /**
   * Get the columns for the index.
   */
  public ArrayList getIndexColumns( String indexName ) {
    // An unknown index name returns null.
    return (ArrayList) getIndexes().get( indexName );
  }


  /**
   * Get the SQL statement to drop the table.
   */
  public String getDropSql() {
    if ( null != tableInfo ) {
      return (String) tableInfo.get( "DROP_STMT" );
    }
    else {
      return null;
    }
  }

  /**
   * Get the SQL statement to create the table.
   */
  public String getCreateSql() {
    if ( null != tableInfo ) {
      return (String) tableInfo.get( "CREATE_STMT" );
    }
    else {
      return null;
    }
  }

  /**
   * Get the SQL statement to create the synonym.
   */
  public String getSynonymSql() {
    if ( null != tableInfo ) {
      return (String) tableInfo.get( "SYNONYM_STMT" );
    }
    else {
      return null;
    }
  }

  /**
   * Get the SQL statement to drop the index.
   */
  public String getIndexDropSql( String indexName ) {
    HashMap          indexStructure;

    indexStructure = (HashMap) indexInfo.get( indexName );
    if ( null != indexStructure ) {
      return (String) indexStructure.get( "DROP_STMT" );
    }
    else {
      return null;
    }
  }

  /**
   * Get the SQL statement to create the index.
   */
  public String getIndexCreateSql( String indexName ) {
    HashMap          indexStructure;

    indexStructure = (HashMap) indexInfo.get( indexName );
    if ( null != indexStructure ) {
      return (String) indexStructure.get( "CREATE_STMT" );
    }
    else {
      return null;
    }
  }



  /**
   * toArray uses this array's runtime type for the array it returns. The query methods below cast
   * the result of process to DbContainer[], so that cast depends on the type of
   * DbContainer.EMPTY_ARRAY.
   */
  private Object[] _arrayTypeObj = DbContainer.EMPTY_ARRAY;

  /**
   * The single shared instance is used as the result-set processor by every query method. Its only
   * field is read and never written, so one instance can serve all calls.
   */
  private static GenCtgCtrCategoryTreeTable _inst = new GenCtgCtrCategoryTreeTable();

  public static IRsProcessor inst() { return _inst; }

  /**
   * Process result set.
   */
  public Object process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException {
    // Rows are read until rs.next() is false, and each mapped row is collected in order. A result
    // set with no rows gives an empty array. The perf-log iteration begins before the loop and
    // ends after the array is built.
    ArrayList          results;
    int cnt = 0;
    Object res;
    Object o;

    results = new ArrayList();
    ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
    while( rs.next() ) {
      ++cnt;
      o = processRecord( ctx, rs );
      if( null != o ) {
        results.add( o );
      }
    }
    res = results.toArray( _arrayTypeObj );
    ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
    return res;
  }

  /**
   * Reads the five columns by position: company id, id, name, type and object group id. Any query
   * passed to inst() must therefore select them in exactly that order.
   */
  public static DbContainer processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException {
int intVal;
String strVal;

    GenCtgCtrCategoryTree rowValue;

	// getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A NULL
	// company id gives 0, then wasNull is true, and the field becomes COMPANY_ID_DEFAULT_VALUE
	// (-1). A stored 0 gives wasNull false and stays 0. A null string becomes the empty-string
	// default.
	rowValue = new GenCtgCtrCategoryTree(
		(intVal = rs.getInt( 1 ))    == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal          : intVal,
		(intVal = rs.getInt( 2 ))    == 0 ? rs.wasNull() ? ID_DEFAULT_VALUE : intVal                 : intVal,
		(strVal = rs.getString( 3 )) == null ? NAME_DEFAULT_VALUE : strVal,
		(strVal = rs.getString( 4 )) == null ? TYPE_DEFAULT_VALUE : strVal,
		(intVal = rs.getInt( 5 ))    == 0 ? rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : intVal    : intVal
	);
    return new DbContainer( rowValue );
  }

  /**
   * Runs any SQL text the caller gives. The rows are mapped by processRecord, so the query must
   * return the five columns in table order.
   */
  public static DbContainer[] execDynQuery( AustinContext ctx, final String query ) throws AustinException {
    return (DbContainer[]) ctx.getDBContext().newQuery( query ).execute( inst() );
  }

  /**
   * Insert persisent entity into the database.
   */
  public static int insert( AustinContext ctx, final DbContainer container ) throws AustinException {
    // The id stored in the container is ignored. A fresh value from getSequence takes its place in
    // the bound parameters and is not written back to the container. The ints are bound as company
    // id, new id, object group id, and the strings as name, type. If no row is inserted, an
    // AustinException is thrown.
    GenCtgCtrCategoryTree value;
String error = "Failed to insert 'com.ibm.ccd.element.common.DbContainer' object.";
int[] aiParams;
String[] asParams;
Object[] aoParams; 
int resUpd = 0;
    
    value = container.getGenCtgCtrCategoryTree();
    aiParams = new int[] {
       value.getCompanyId(),
	   getSequence( ctx ),
	   value.getObjectGroupId()
    };

    asParams = new String[] {
	   value.getName(),
      	   value.getType()
    };

    aoParams = null;

    resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_CTR_CATEGORY_TREE_INSERT, aiParams, asParams, aoParams, error );

    if ( resUpd == 0 ) {
      throw new AustinException( error );
    }
    return resUpd;
  }

  public static int insertAll( AustinContext ctx, final DbContainer container ) throws AustinException {
    String error = "Failed to insert 'com.ibm.ccd.element.common.DbContainer' object using insertAll().";
    // Differs from insert only in binding the container's own id instead of drawing one from the
    // sequence. The caller is therefore responsible for choosing the id.
    GenCtgCtrCategoryTree          value;
int[] aiParams;
String[] asParams;
Object[] aoParams; 
int resUpd = 0;
    
    value = container.getGenCtgCtrCategoryTree();
    aiParams = new int[] {
	     value.getCompanyId(),
	     value.getId(),
	     value.getObjectGroupId()
    };

    asParams = new String[] {
	   value.getName(),
      	   value.getType()
    };

    aoParams = null;

    resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_CTR_CATEGORY_TREE_INSERTALL, aiParams, asParams, aoParams, error );

    if ( resUpd == 0 ) {
      throw new AustinException( error );
    }
    return resUpd;
  }

  // Get the next value in the sequence
static final int UNSET_OWN_CURRENT_VALUE = -1;
/**
 * Both counters start at -1 and so are equal, which makes the first getSequence call fetch a batch
 * from the database.
 */
private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
static final int SEQUENCE_INCREMENT = 1;
/**
 * Synchronized on the class because it reads and changes the two static counters. While a batch
 * still has values, the next one comes from memory. For example, with the sequence at 100 and a
 * batch size of 20, the first call sets the range to 101..120 and returns 101. Later calls return
 * 102 through 120, and the call after that fetches a new batch.
 */
public static synchronized int getSequence( AustinContext ctx ) {
  int returnValue;

  if ( m_currentValue == m_lastAllocatedValue ) {
      // no values left in the locally allocated batch, fetch a new one
      returnValue = getNextBatchFromDB( ctx );
  } else {
    m_currentValue += SEQUENCE_INCREMENT;
    returnValue = m_currentValue;
  }
  return returnValue;
}
/**
 * Only called from getSequence, so it runs under that method's class lock while it updates the
 * counters.
 */
private static int getNextBatchFromDB( AustinContext ctx ) {
  String error = "Failed to get sequence for 'GenCtgItmItem'";
  int returnValue ;

  try {
      IQuery q;
      int[] aiParams = null;
      String[] asParams = null;

      // The query must return exactly one int, taken as the last value already allocated. Any
      // failure, including the length check below, is caught and rethrown as a new AustinException
      // that wraps the cause.
      q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETSEQUENCE, aiParams, asParams );
      q.setErrMsg( error );
      int[] res = (int[]) q.execute( Int1DProcessor.inst() );

      if( res.length != 1 ) {
        throw new AustinException( error );
      }

      int previousLastAllocatedValue = res[0];
      int blocksize = UpdateSequenceBatchSize.getSequenceBatchSize();

      m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
      // The batch holds blocksize values starting at m_currentValue. With blocksize 1, both
      // counters are equal again, so the next call fetches from the database.
      m_lastAllocatedValue = m_currentValue + ( blocksize - 1 ) * SEQUENCE_INCREMENT;
      returnValue = m_currentValue;
  }
  catch( Exception ae ) {
     throw new AustinException("Error!!! Could not get the next sequence value. "+ ae.getMessage(),ae );
  }
  return returnValue;
}

  /**
   * Delete records from the tctg_ctr_category_tree table
   */
  public static int delByCatTreeId( AustinContext ctx, int companyId, int id ) throws AustinException {
// Deletes by company id and id and returns the number of rows removed. Unlike insert and updById,
// 0 rows is not treated as an error.
int[] aiParams; 
String[] asParams; 
Object[] aoParams; 
String error = "Failed to execute 'delByCatTreeId' on 'com.ibm.ccd.element.common.DbContainer'.";

int resUpd = 0;

    aiParams = new int[] {
	   companyId,
	   id
    };

    asParams = null;

    aoParams = null;

    resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_CTR_CATEGORY_TREE_DELBYCATTREEID, aiParams, asParams, aoParams, error );
    return resUpd;
  }

  /**
   * Update records from the tctg_ctr_category_tree table
   */
  public static int updById( AustinContext ctx, final DbContainer value ) throws AustinException {
// Reads the fields straight from the DbContainer rather than unwrapping it as insert does.
int[] aiParams; 
String[] asParams; 
Object[] aoParams; 
String error = "Failed to execute 'updById' on 'com.ibm.ccd.element.common.DbContainer'.";

int resUpd = 0;

    // The ints are in a different order from insert: object group id, then company id and id. This
    // order must match the placeholders of the UPDBYID statement.
    aiParams = new int[] {
      value.getObjectGroupId(),
	  value.getCompanyId(),
	  value.getId()
    };

    asParams = new String[] {
	   value.getName(),
      	   value.getType()
    };

    aoParams = null;

    resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_CTR_CATEGORY_TREE_UPDBYID, aiParams, asParams, aoParams, error );
    // An update that matches no row, for example an unknown company and id pair, throws instead of
    // returning 0.
    if ( resUpd == 0 ) {
      throw new AustinException( error );
    }
    return resUpd;
  }

  /**
   * Get the records of a company from the tctg_ctr_category_tree table
   */
  public static DbContainer[] getByCompany( AustinContext ctx, int companyId ) throws AustinException {
// Returns every row for the company, and possibly an empty array.
int[] aiParams; 
String[] asParams; 
Object[] aoParams; 
String error = "Failed to execute 'getByCompany' on 'com.ibm.ccd.element.common.DbContainer'.";
IQuery q;

DbContainer[] res;


    aiParams = new int[] {
	   companyId
    };

    asParams = null;

    aoParams = null;

    q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETBYCOMPANY, aiParams, asParams, aoParams );
    q.setErrMsg( error );
    res = (DbContainer[]) q.execute( inst() );
    return res;
  }

  /**
   * Get the record with the given id from the tctg_ctr_category_tree table
   */
  public static DbContainer getById( AustinContext ctx, int id ) throws AustinException {
// Filters by id alone, with no company id. More than one matching row throws, and no match returns
// null.
int[] aiParams; 
String[] asParams; 
Object[] aoParams; 
String error = "Failed to execute 'getById' on 'com.ibm.ccd.element.common.DbContainer'.";
IQuery q;

DbContainer[] res;


    aiParams = new int[] {
	   id
    };

    asParams = null;

    aoParams = null;

    q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETBYID, aiParams, asParams, aoParams );
    q.setErrMsg( error );
    res = (DbContainer[]) q.execute( inst() );
    if ( res.length > 1 ) {
      throw new AustinException( "Too many values returned by com.ibm.ccd.element.common.DbContainer.getById(...)." );
    }
    else if ( res.length == 1 ) {
      return res[0];
    }
    else {
      return null;
    }
  }

  /**
   * Get the record with the given name from the tctg_ctr_category_tree table
   */
  public static DbContainer getByName( AustinContext ctx, int companyId, String name ) throws AustinException {
// Filters by company id and name. Two rows with the same name in one company make this throw, and
// the non-unique indexes above do not stop such duplicates.
int[] aiParams; 
String[] asParams; 
Object[] aoParams; 
String error = "Failed to execute 'getByName' on 'com.ibm.ccd.element.common.DbContainer'.";
IQuery q;

DbContainer[] res;


    aiParams = new int[] {
	   companyId
    };

    asParams = new String[] {
	   name
    };

    aoParams = null;

    q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETBYNAME, aiParams, asParams, aoParams );
    q.setErrMsg( error );
    res = (DbContainer[]) q.execute( inst() );
    if ( res.length > 1 ) {
      throw new AustinException( "Too many values returned by com.ibm.ccd.element.common.DbContainer.getByName(...)." );
    }
    else if ( res.length == 1 ) {
      return res[0];
    }
    else {
      return null;
    }
  }

  /**
   * Get the records of the given type from the tctg_ctr_category_tree table
   */
  public static DbContainer[] getByType( AustinContext ctx, int companyId, String type ) throws AustinException {
// Unlike getByName, any number of matching rows is returned, including none.
int[] aiParams; 
String[] asParams; 
Object[] aoParams; 
String error = "Failed to execute 'getByType' on 'com.ibm.ccd.element.common.DbContainer'.";
IQuery q;

DbContainer[] res;


    aiParams = new int[] {
	   companyId
    };

    asParams = new String[] {
	   type
    };

    aoParams = null;

    q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETBYTYPE, aiParams, asParams, aoParams );
    q.setErrMsg( error );
    res = (DbContainer[]) q.execute( inst() );
    return res;
  }

  /**
   * Get all records from the tctg_ctr_category_tree table
   */
  public static DbContainer[] getAll( AustinContext ctx ) throws AustinException {
// No parameters are bound, and every row of the table is mapped.
int[] aiParams; 
String[] asParams; 
Object[] aoParams; 
String error = "Failed to execute 'getAll' on 'com.ibm.ccd.element.common.DbContainer'.";
IQuery q;

DbContainer[] res;


    aiParams = null;

    asParams = null;

    aoParams = null;

    q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_CTR_CATEGORY_TREE_GETALL, aiParams, asParams, aoParams );
    q.setErrMsg( error );
    res = (DbContainer[]) q.execute( inst() );
    return res;
  }




  /**
   * Default value of the COMPANY_ID field
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;

  /**
   * Default value of the ID field
   */
  public static int ID_DEFAULT_VALUE = -1;

  /**
   * Default value of the NAME field
   */
  public static String NAME_DEFAULT_VALUE = "";

  /**
   * Default value of the TYPE field
   */
  public static String TYPE_DEFAULT_VALUE = "";

  /**
   * Default value of the OBJECT_GROUP_ID field
   */
  public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;

/**
 * The public no-argument constructor lets callers create their own instances besides the shared
 * one returned by inst().
 */
public GenCtgCtrCategoryTreeTable() {
}
}
