/*
 * Maps rows of table tsatt_sat_sattribute to GenSattSatSattribute objects and holds the table's
 * schema metadata. A static initializer builds one shared processor instance plus the column list
 * and the DROP/CREATE/SYNONYM statement texts, so all lookups read static state filled before
 * first use. Queries run through execDynQuery, which hands inst() to the DB layer; process then
 * walks the ResultSet and calls processRecord once per row. insert goes the other way, binding an
 * object's fields as int and String parameter arrays for a named insert query.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Table access class for table tsatt_sat_sattribute - containing table name.
 */
public class GenSattSatSattributeTable implements IRsProcessor, IGenDBTable
{
    /**
     * Shared by every instance because the schema maps below are static.
     */
    private static Logger logger = Logger.getLogger( GenSattSatSattributeTable.class.getName() );
    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    /**
     * Keyed by "DROP_STMT", "CREATE_STMT" and "SYNONYM_STMT"; read by the getDropSql, getCreateSql
     * and getSynonymSql methods.
     */
    public static HashMap tableInfo;
    /**
     * Maps an index name to a HashMap with "TYPE", "DROP_STMT" and "CREATE_STMT" entries; the
     * static block below adds none.
     */
    public static HashMap indexInfo;

    public String getTableName()                              { return "tsatt_sat_sattribute"; }
    public ArrayList getColumns()                             { return tableColumns; }
    public HashMap getIndexes()                               { return indexes; }
    public ArrayList getIndexList()                           { return indexList; }

    public String getIndexType(String indexName)
    { HashMap indexStructure = (HashMap) indexInfo.get( indexName );
      // An unknown index name yields null rather than an exception.
      if ( null != indexStructure ) return (String) indexStructure.get("TYPE");
      return null; }

    public boolean isIndexUnique(String indexName)
    { String type = getIndexType(indexName);
      // Comparing from the literal side keeps this null-safe, so an unknown index counts as not
      // unique.
      return ( "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type) ); }

    /** Get the column list for an index in an ArrayList. */
    public ArrayList getIndexColumns(String indexName)
    { return (ArrayList) getIndexes().get(indexName); }

    /** SQL handling - DROP TABLE statement. */
    public String getDropSql()
    { if ( null != tableInfo ) return (String) tableInfo.get("DROP_STMT");
      return null; }
    
    /** SQL handling - CREATE TABLE statement. */
    public String getCreateSql()
    { if ( null != tableInfo ) return (String) tableInfo.get("CREATE_STMT");
      return null; }

    /** SQL handling - CREATE SYNONYM statement. */
    public String getSynonymSql()
    { if ( null != tableInfo ) return (String) tableInfo.get("SYNONYM_STMT");
      return null; }

    /** SQL handling - DROP INDEX statement. */
    public String getIndexDropSql(String indexName)
    { HashMap indexStructure = (HashMap) indexInfo.get( indexName );
      if ( null != indexStructure ) return (String) indexStructure.get("DROP_STMT");
      return null; }

    /** SQL handling - CREATE INDEX statement. */
    public String getIndexCreateSql(String indexName)
    { HashMap indexStructure = (HashMap) indexInfo.get( indexName );
      if ( null != indexStructure ) return (String) indexStructure.get("CREATE_STMT");
      return null; }

    /* ------------------------------------------------------------------------ */
    private Object[] _arrayTypeObj = GenSattSatSattribute.EMPTY_ARRAY;
    /**
     * Created in the static block, so inst() returns a ready processor once the class is loaded.
     */
    private static GenSattSatSattributeTable _inst;
    public static IRsProcessor inst() { return _inst; }

    /**
     * Reads every remaining row of rs; rows for which processRecord returns null are left out, so
     * the array can be shorter than the row count.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        Object res;
        Object record;
        int count = 0;

        // Timing starts here and ends before return; an SQLException from rs.next() leaves the
        // iteration without its end call.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
           count++;

           record = processRecord( ctx, rs );

           /* Add the new record to 'results' - unless it is a NULL. */
           if (null != record)
             results.add(record);
        }
        
        // The empty array's runtime type decides the element type of the new array, which the cast
        // in execDynQuery depends on.
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    static final int                            UNSET_OWN_CURRENT_VALUE = -1;
    private static int                          m_currentValue = -1;
    static int                                  m_lastAllocatedValue = -1;
    static final int                            SEQUENCE_INCREMENT = 1;

    public static int                           SUPPLIER_ID_DEFAULT_VALUE = -1;
    public static String                        NAME_DEFAULT_VALUE = "";
    public static String                        VALUE1_DEFAULT_VALUE = "";
    public static String                        VALUE2_DEFAULT_VALUE = "";

    /**
     * Column order is positional: 1 supplier id, 2 name, 3 value1, 4 value2, matching the
     * tableColumns order.
     */
    public static GenSattSatSattribute processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        int intVal;
        String strVal;

        // getInt returns 0 for SQL NULL, so wasNull separates the two cases; a NULL id becomes -1,
        // while a stored 0 stays 0. NULL strings become "".
        GenSattSatSattribute rowValue = new GenSattSatSattribute
        (
         ((intVal=rs.getInt(1)) == 0) ? ((rs.wasNull()) ? SUPPLIER_ID_DEFAULT_VALUE : intVal) : intVal, // Integer 1
         ((strVal=rs.getString(2)) == null) ? NAME_DEFAULT_VALUE : strVal, // String 2
         ((strVal=rs.getString(3)) == null) ? VALUE1_DEFAULT_VALUE : strVal, // String 3
         ((strVal=rs.getString(4)) == null) ? VALUE2_DEFAULT_VALUE : strVal // String 4
        );
        return rowValue;
    }

    /** Executes a dynamically created query. The column list must be built accordingly. */
    public static GenSattSatSattribute[] execDynQuery( AustinContext ctx, String query ) throws AustinException
    { return (GenSattSatSattribute[]) ctx.getDBContext().newQuery( query ).execute( inst() ); }

    /**
     * Returns the affected row count; a count of 0 is turned into an AustinException carrying the
     * same message used for the DB call.
     */
    public static int insert( AustinContext ctx, GenSattSatSattribute argVal ) throws AustinException
    {
        GenSattSatSattribute value = argVal;
        String error = "Failed to insert 'GenSattSatSattribute' object.";
        // The parameter arrays must list values in the order the insert query's placeholders
        // expect: one int, then name, value1, value2.
        int[] aiParams = new int[]{value.getSupplierId()  }; // ints
        String[] asParams = new String[]{value.getName(), value.getValue1(), value.getValue2()}; // Strings
        Object[] aoParams = null;
        int resUpd = 0;
        
    	// The named query constant selects the SQL; aoParams is null because no object-typed
    	// parameters are bound.
    	resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SATT_SAT_SATTRIBUTE_INSERT, aiParams, asParams, aoParams, error );

        /* If there has been an update then a record has been inserted. 
         * Note that an update where no rows changed is in fact legal in SQL. */
        if (0 == resUpd) 
        	throw new AustinException(error);

        return(resUpd);
    }

    /* ------------------------------------------------------------------------ */

    static {
        // Assigned first, so inst() is non-null for any code that runs after class loading.
        _inst = new GenSattSatSattributeTable();
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        {
            // One HashMap per column with NAME, TYPE and LENGTH; the number column keeps precision
            // and scale as "9,0".
            HashMap info;

            info = new HashMap();
            info.put("NAME","sat_supplier_id");
            info.put("TYPE","number");
            info.put("LENGTH","9,0");
            tableColumns.add(info);

            info = new HashMap();
            info.put("NAME","sat_name");
            info.put("TYPE","varchar2");
            info.put("LENGTH","100");
            tableColumns.add(info);

            info = new HashMap();
            info.put("NAME","sat_value1");
            info.put("TYPE","varchar2");
            info.put("LENGTH","100");
            tableColumns.add(info);

            info = new HashMap();
            info.put("NAME","sat_value2");
            info.put("TYPE","varchar2");
            info.put("LENGTH","100");
            tableColumns.add(info);

        }

        tableInfo.put("DROP_STMT",
"\n drop table tsatt_sat_sattribute cascade constraints;");
        // The {0} after the column list is a placeholder, so this text needs substitution before
        // it is valid SQL.
        tableInfo.put("CREATE_STMT",
"\n create table tsatt_sat_sattribute" +
"\n ( " +
"\n     sat_supplier_id               number(9,0)," +
"\n     sat_name                      varchar2(100)," +
"\n     sat_value1                    varchar2(100)," +
"\n     sat_value2                    varchar2(100)" +
"\n ) {0};\n " +
"\n ");
        // Drops synonym sat before recreating it, so running it where no such synonym exists makes
        // the first statement fail.
        tableInfo.put("SYNONYM_STMT",
"\n drop synonym sat;" +
"\n create synonym sat for tsatt_sat_sattribute;" +
"\n " +
"\n ");

    }

}
