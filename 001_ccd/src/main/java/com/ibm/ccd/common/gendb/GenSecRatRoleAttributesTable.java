/*
 * Describes the tsec_rat_role_attributes table for schema tooling (its columns, the DDL for the
 * table, its synonym and one non-unique index) and maps its rows to GenSecRatRoleAttributes
 * objects. Writes go through insert, which splits a long attribute value into several rows
 * numbered by rat_row_order. Reads run a query through the shared instance returned by inst(), and
 * its process method joins those rows back into one object per role id and name. The static block
 * fills the lookup collections once, and the getters hand back those same mutable collections, so
 * every caller shares them.
 */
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GenSecRatRoleAttributesTable implements IRsProcessor,
  IGenDBTable
{
  private static Logger logger = Logger.getLogger( GenSecRatRoleAttributesTable.class.getName() );

  /**
   * Maps each index name to its upper-case column list; indexList keeps the index names in the
   * order they were declared.
   */
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  /**
   * tableInfo holds the table's DROP, CREATE and SYNONYM SQL; indexInfo maps an index name to a
   * map of TYPE, DROP_STMT and CREATE_STMT.
   */
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();

  static final int UNSET_OWN_CURRENT_VALUE = -1;
  private static int m_currentValue = -1;
  static int m_lastAllocatedValue = -1;
  static final int SEQUENCE_INCREMENT = 1;
  
  static
  {
    HashMap info;
    
    info = new HashMap();
    info.put( "NAME", "rat_company_id" );
    info.put( "TYPE", "number" );
    info.put( "LENGTH", "9, 0" );
    tableColumns.add( info );
    
    info = new HashMap();
    info.put( "NAME", "rat_role_id" );
    info.put( "TYPE", "number" );
    info.put( "LENGTH", "9, 0" );
    tableColumns.add( info );
    
    info = new HashMap();
    info.put( "NAME", "rat_name" );
    info.put( "TYPE", "varchar2" );
    info.put( "LENGTH", "100" );
    tableColumns.add( info );
    
    info = new HashMap();
    info.put( "NAME", "rat_attr_value" );
    info.put( "TYPE", "varchar2" );
    info.put( "LENGTH", "3000" );
    tableColumns.add( info );

    info = new HashMap();
    info.put( "NAME", "rat_row_order" );
    info.put( "TYPE", "number" );
    info.put( "LENGTH", "9, 0" );
    tableColumns.add( info );


    tableInfo.put( "DROP_STMT", "\n drop table tsec_rat_role_attributes cascade constraints;" );
    // The {0} after the closing parenthesis is not filled in by this class; the index CREATE_STMT
    // below carries the same placeholder.
    tableInfo.put( "CREATE_STMT", "\n create table tsec_rat_role_attributes\n ( \n     rat_company_id                number(9, 0),\n     rat_role_id                   number(9, 0),\n     rat_name                      varchar2(100),\n     rat_attr_value                varchar2(3000),\n     rat_row_order                 number(9, 0)\n ) {0};\n \n " );

    tableInfo.put( "SYNONYM_STMT", "\n drop synonym rat;\n create synonym rat for tsec_rat_role_attributes;\n \n " );

    
    ArrayList indexColumns;
    HashMap indexStructure;
    
    indexColumns = new ArrayList();
    indexStructure = new HashMap();

    indexColumns.add( "RAT_ROLE_ID" );
    indexColumns.add( "RAT_NAME" );
    // The index covers role id, name and value only; neither company id nor rat_row_order is in
    // it.
    indexColumns.add( "RAT_ATTR_VALUE" );

    indexes.put( "ISEC_RAT_0", indexColumns );
    indexList.add( "ISEC_RAT_0" );

    indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
    indexStructure.put( "DROP_STMT", "drop index isec_rat_0;" );
    indexStructure.put( "CREATE_STMT", "create index isec_rat_0 on tsec_rat_role_attributes (\n         rat_role_id,\n         rat_name,\n         rat_attr_value\n )\n {0};" );
    indexInfo.put( "ISEC_RAT_0", indexStructure );
  }

  public GenSecRatRoleAttributesTable()
  {
  }
  
  public String getTableName()
  {
    return "tsec_rat_role_attributes";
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
   * Returns null for an index name that is not in indexInfo, and isIndexUnique then answers false.
   */
  public String getIndexType( String indexName )
  {
    HashMap indexStructure = (HashMap)indexInfo.get( indexName );
    
    if( null != indexStructure )
      return (String)indexStructure.get( "TYPE" );
    else
      return null;
  }
  
  public boolean isIndexUnique( String indexName )
  {
    String type = getIndexType( indexName );
    
    // Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique, so ISEC_RAT_0, declared
    // NON_UNIQUE_INDEX, gives false.
    return ( "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type ) );
  }
  
  public ArrayList getIndexColumns( String indexName )
  {
    return (ArrayList)getIndexes().get( indexName );
  }
  
  public String getDropSql()
  {
    if( null != tableInfo )
      return (String)tableInfo.get( "DROP_STMT" );
    else
      return null;
  }
  
  public String getCreateSql()
  {
    if( null != tableInfo )
      return (String)tableInfo.get( "CREATE_STMT" );
    else
      return null;
  }

  public String getSynonymSql()
  {
    if( null != tableInfo )
      return (String)tableInfo.get( "SYNONYM_STMT" );
    else
      return null;
  }

  public String getIndexDropSql( String indexName )
  {
    HashMap indexStructure = (HashMap)indexInfo.get( indexName );
    
    if( null != indexStructure )
      return (String)indexStructure.get( "DROP_STMT" );
    else
      return null;
  }
  
  public String getIndexCreateSql( String indexName )
  {
    HashMap indexStructure = (HashMap)indexInfo.get( indexName );
    
    if( null != indexStructure )
      return (String)indexStructure.get( "CREATE_STMT" );
    else
      return null;
  }

  /**
   * The single shared processor that every query method in this class passes to execute.
   */
  private static GenSecRatRoleAttributesTable _inst = new GenSecRatRoleAttributesTable();

  public static IRsProcessor inst()
  {
    return _inst;
  }

  /**
   * Its runtime type sets the type of the array toArray returns, which callers cast to
   * GenSecRatRoleAttributes[].
   */
  private Object[] _arrayTypeObj = GenSecRatRoleAttributes.EMPTY_ARRAY;

  
  
  /**
   * Single rows (order -1) and first rows (order 0) go into results in result-set order, while
   * continuation rows are grouped by key and later appended to their first row. Example: for role
   * 5 and name "x", rows with order 0 "A", order 2 P+"C" and order 1 P+"B", where P is a
   * 256-character prefix, yield one object whose value is "ABC".
   */
  public Object process( AustinContext ctx, ResultSet rs )
    throws AustinException, SQLException
  {
    HashMap multiRowsList = new HashMap();
    HashMap multiRowIndex = new HashMap();
    ArrayList results = new ArrayList();
    
    // Tracks the position the next object will take in results, so multiRowIndex can point back at
    // a first row.
    int i = 0;

    ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
    
      while( rs.next() )
      {
        GenSecRatRoleAttributes o = GenSecRatRoleAttributesTable.processRecord(ctx,rs);

        // Company id is not part of the key, so rows that share a role id and name are stitched
        // together regardless of company.
        String key = "" + o.getRoleId() + "|" + o.getName();
        
        if( o != null )
        {
          int rowOrder = o.getRowOrder();

          // -1: single row, 0: first row of a multi-row entry, >0: continuation rows
          if(rowOrder == -1)
          {
            results.add(o);
            i++;
          }
          else if(rowOrder == 0)
          {
            results.add(o);
            // If two order-0 rows share a key, the later one overwrites this entry and receives
            // the continuation rows.
            multiRowIndex.put(key,new Integer(i));            
            i++;
          }
          else if(rowOrder > 0)
          {
            // Continuation rows are held aside here and never added to results themselves.
            ArrayList ar = (ArrayList)multiRowsList.get(key);
            
            if(ar == null)
            {
              ar = new ArrayList();
              multiRowsList.put(key,ar);
            }
            ar.add(o);
          }
          
        }
        
      }
      
      // Stitching waits until every row is read, so continuation rows may arrive before their
      // first row.
      Iterator itr = multiRowsList.keySet().iterator();
      
      //stitch together attrValue of a rat with muliple rows : 
      
      while(itr.hasNext())
      {
        String key = (String)itr.next();
        
        ArrayList ar = (ArrayList)multiRowsList.get(key);
        // A group of continuation rows with no order-0 row for its key is skipped.
        Integer indexObj = (Integer)multiRowIndex.get(key);
        
        if(ar == null || indexObj == null)
          continue;
        int index = indexObj.intValue();
        
        // Sorts ascending by row order, because the rows of a group can come back in any order.
        Collections.sort(ar,rowOrderComparator);
        int fragments = ar.size();
        StringBuffer sb_attr_value = new StringBuffer();
        
        for(int j= 0; j < fragments; j++)
        {
          GenSecRatRoleAttributes o = (GenSecRatRoleAttributes)ar.get(j);
          // Each continuation fragment drops its first ATTR_VALUE_SEARCH_LENGTH (256) characters
          // before it is appended; the order-0 row keeps its whole value.
          sb_attr_value.append(o.getAttrValue().substring(ATTR_VALUE_SEARCH_LENGTH));
        }
        
        GenSecRatRoleAttributes appendInstance = (GenSecRatRoleAttributes)results.get(index);
        // Changes the object already in results in place, so no reindexing is needed.
        appendInstance.setAttrValue(appendInstance.getAttrValue() + sb_attr_value);
      }
        
      Object res = results.toArray( _arrayTypeObj );
        
      ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
    
      return res;
  }

  private static final RowOrderComparator rowOrderComparator = new RowOrderComparator();
  
  private static final class RowOrderComparator implements Comparator
  {
    public int compare(Object ob1, Object ob2)
    {
      GenSecRatRoleAttributes element1, element2;

      element1 = (GenSecRatRoleAttributes)ob1;
      element2 = (GenSecRatRoleAttributes)ob2;

      // Subtraction gives ascending row order, e.g. rows ordered 2 and 1 compare as 1, so row 1
      // sorts first.
      return element1.getRowOrder() - element2.getRowOrder();      
      
    }

    public boolean compare( Object ob1 )
    {
      return false;
    }
    
  }

  /**
   * Reads columns by position, so any select list handed to process must return company id, role
   * id, name, value and row order in that order.
   */
  public static GenSecRatRoleAttributes processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
  {
    int intVal;
    String strVal;

    // getInt returns 0 for SQL NULL, so wasNull tells a stored 0 from NULL; NULL ids become -1 and
    // NULL strings become "".
    GenSecRatRoleAttributes rowValue = new GenSecRatRoleAttributes( ((intVal = rs.getInt( 1 )) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
((intVal = rs.getInt( 2 )) == 0) ? (rs.wasNull() ? ROLE_ID_DEFAULT_VALUE : intVal) : intVal,
((strVal = rs.getString( 3 )) == null) ? NAME_DEFAULT_VALUE : strVal,
((strVal = rs.getString( 4 )) == null) ? ATTR_VALUE_DEFAULT_VALUE : strVal);
    
    // A NULL rat_row_order reads as 0, which process treats as the first row of a multi-row entry.
    rowValue.setRowOrder(rs.getInt(5));
    return rowValue;    
  }

  
  /**
   * Runs caller-supplied SQL text and maps its rows through process, so the rows come back already
   * stitched.
   */
  public static GenSecRatRoleAttributes[] execDynQuery( AustinContext ctx, String query )
    throws AustinException
  {
    return (GenSecRatRoleAttributes[])ctx.getDBContext().newQuery( query ).execute( inst() );
  }

  /**
   * Length of the prefix process strips from each continuation row; it is also the last argument
   * insert passes to the splitter.
   */
  public static final int ATTR_VALUE_SEARCH_LENGTH = 256;
  
  /**
   * Writes one row per chunk returned by the splitter: a single chunk is stored with row order -1,
   * several get orders 0, 1, 2 and so on. The passed object is modified, so on return its
   * attrValue is the last chunk and its rowOrder the last order written.
   */
  public static void insert(AustinContext ctx, GenSecRatRoleAttributes argVal)
    throws AustinException
  {
    final GenSecRatRoleAttributes value = argVal; 
    int fragmentCount = 0;
    
    String attr_value = value.getAttrValue();
    List attr_value_fragments = StringUtils.splitStringIntoChunks(attr_value,3000,ATTR_VALUE_SEARCH_LENGTH);
    int attr_value_fragment_count = attr_value_fragments.size();
    // fragmentCount starts at 0, so this yields the chunk count; if the splitter returns no
    // chunks, nothing is inserted.
    fragmentCount = attr_value_fragment_count > fragmentCount ? attr_value_fragment_count : fragmentCount;
    boolean hasFragments = fragmentCount > 1;
    
    for(int i=0; i < fragmentCount; i++)
    {
      // i stays below the chunk count, so the chunk at i is always the one taken.
      value.setAttrValue(attr_value_fragment_count >= i ? (String)attr_value_fragments.get(i) : null);
      value.setRowOrder(hasFragments ? i : -1);
      
      _insert(ctx,value);
    }
  }
  

  /**
   * Inserts exactly one row and throws if the update reports zero rows. Int parameters go as
   * company id, role id, row order and string parameters as name, value, so the named statement
   * must bind them in those groups.
   */
  public static int _insert(AustinContext ctx, GenSecRatRoleAttributes argVal)
    throws AustinException
  {
    final GenSecRatRoleAttributes value = argVal;
    final String error = "Failed to insert 'GenSecRatRoleAttributes' object.";

    final int aiParams[] =
    {

      value.getCompanyId(),
      value.getRoleId(),
      value.getRowOrder()
    };

    final String asParams[] =
    {

      value.getName(),
      value.getAttrValue()
    };

    final Object aoParams[] = null;

    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_INSERT, aiParams, asParams, aoParams,
        error);
    
    if(resUpd == 0)
      throw new AustinException( error );
    
    return resUpd;
  }


  /**
   * Removes every row of the role, continuation rows included, and returns the count; a count of
   * zero is not treated as an error.
   */
  public static int delByCompanyIdRoleId( AustinContext ctx, int companyId, int roleId )
    throws AustinException
  {
    final int aiParams[] =
    {
   companyId,
   roleId
    };

    final String asParams[] = null;

    final Object aoParams[] = null;


    final String error = "Failed to execute 'delByCompanyIdRoleId' on 'GenSecRatRoleAttributes'.";

    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_DELBYCOMPANYIDROLEID,aiParams,asParams,aoParams,error);

    return resUpd;
  }

  /**
   * Deletes every fragment row of one attribute; insert only adds rows, so a value being rewritten
   * has to be cleared this way first.
   */
  public static int delByCompanyIdRoleIdName( AustinContext ctx, int companyId, int roleId, String name )
    throws AustinException
  {
    final int aiParams[] =
    {
   companyId,
   roleId
    };

    final String asParams[] =
    {
   name
    };

    final Object aoParams[] = null;


    final String error = "Failed to execute 'delByCompanyIdRoleIdName' on 'GenSecRatRoleAttributes'.";

    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_DELBYCOMPANYIDROLEIDNAME,aiParams,asParams,aoParams,error);

    return resUpd;
  }

  /**
   * The array holds stitched objects, one per role id and name, not one per stored row.
   */
  public static GenSecRatRoleAttributes[] getByCompanyIdRoleId( AustinContext ctx, int companyId, int roleId )
    throws AustinException
  {
    final int aiParams[] =
    {
   companyId,
   roleId
    };

    final String asParams[] = null;

    final Object aoParams[] = null;


    final String error = "Failed to execute 'getByCompanyIdRoleId' on 'GenSecRatRoleAttributes'.";

    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_GETBYCOMPANYIDROLEID,aiParams,asParams,aoParams);
    q.setErrMsg( error );
    
    GenSecRatRoleAttributes[] res = (GenSecRatRoleAttributes[])q.execute( inst() );
		
    return res;
  }

  /**
   * Filters by role id and name without company id; more than one stitched object throws, and none
   * returns null.
   */
  public static GenSecRatRoleAttributes getByRoleIdName( AustinContext ctx, int roleId, String name )
    throws AustinException
  {
    final int aiParams[] =
    {
   roleId
    };

    final String asParams[] =
    {
   name
    };

    final Object aoParams[] = null;


    final String error = "Failed to execute 'getByRoleIdName' on 'GenSecRatRoleAttributes'.";

    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_GETBYROLEIDNAME,aiParams,asParams,aoParams);
    q.setErrMsg( error );
    
    GenSecRatRoleAttributes[] res = (GenSecRatRoleAttributes[])q.execute( inst() );
		
    if(res.length > 1)
      throw new AustinException("Too many values returned by GenSecRatRoleAttributes.getByRoleIdName(...).");
    if(res.length == 1)
      return res[0];
    else
      return null;
  }

  /**
   * Same as getByRoleIdName but also filtered by company id.
   */
  public static GenSecRatRoleAttributes getByCompanyIdRoleIdName( AustinContext ctx, int companyId, int roleId, String name )
    throws AustinException
  {
    final int aiParams[] =
    {
   companyId,
   roleId
    };

    final String asParams[] =
    {
   name
    };

    final Object aoParams[] = null;


    final String error = "Failed to execute 'getByCompanyIdRoleIdName' on 'GenSecRatRoleAttributes'.";

    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_RAT_ROLE_ATTRIBUTES_GETBYCOMPANYIDROLEIDNAME,aiParams,asParams,aoParams);
    q.setErrMsg( error );
    
    GenSecRatRoleAttributes[] res = (GenSecRatRoleAttributes[])q.execute( inst() );
		
    if(res.length > 1)
      throw new AustinException("Too many values returned by GenSecRatRoleAttributes.getByCompanyIdRoleIdName(...).");
    if(res.length == 1)
      return res[0];
    else
      return null;
  }

  /**
   * processRecord uses these for NULL columns; they are public and not final, so a change alters
   * every later read.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int ROLE_ID_DEFAULT_VALUE = -1;
  public static String NAME_DEFAULT_VALUE = "";
  public static String ATTR_VALUE_DEFAULT_VALUE = "";
  public static int ROW_ORDER_DEFAULT_VALUE = -1;

}
