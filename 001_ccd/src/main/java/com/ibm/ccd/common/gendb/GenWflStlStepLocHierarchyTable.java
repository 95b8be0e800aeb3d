/*
 * Gives table-level access to twfl_stl_step_loc_hierarchy. The static initializer fills the column
 * list and the drop, create and synonym statements, which the IGenDBTable getters return; it adds
 * nothing to the three index maps. Lookups build an int parameter array, run a query named by a
 * QueryXML key through ctx.getDBContext(), and pass the singleton from inst() as the IRsProcessor,
 * whose process turns each row into a row value through processRecord. insert and the two delete
 * methods go through executeUpdate instead, and only insert treats zero affected rows as an error.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The class represents a single table in the database. A single instance of this class supports
 * universal access to the table
 */
public class GenWflStlStepLocHierarchyTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger( GenWflStlStepLocHierarchyTable.class.getName() );

    /**
     * Static and mutable, so every instance sees the same maps; indexes maps an index name to its
     * column list, and indexInfo maps an index name to a HashMap keyed by TYPE, DROP_STMT and
     * CREATE_STMT.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static
    {
        HashMap info;
        // Each column gets a fresh HashMap; reusing one would make every list entry alias the last
        // column's values. The list order matches the positions 1 to 4 that processRecord reads.
        info = new HashMap();
            info.put("NAME", "stl_cmp_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9,0");
            tableColumns.add( info );

            info = new HashMap();
            info.put("NAME", "stl_step_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9,0");
            tableColumns.add( info );

            info = new HashMap();
            info.put("NAME", "stl_loc_hierarchy_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9,0");
            tableColumns.add( info );

            info = new HashMap();
            info.put("NAME", "stl_modify_availability");
            info.put("TYPE", "char");
            info.put("LENGTH", "1");
            tableColumns.add( info );



        tableInfo.put( "DROP_STMT", "\n drop table twfl_stl_step_loc_hierarchy cascade constraints;" );
        // The statement keeps a {0} placeholder after the column list; this class never fills it,
        // so getCreateSql returns it unformatted.
        tableInfo.put( "CREATE_STMT", "\n create table twfl_stl_step_loc_hierarchy\n ( \n     stl_cmp_id                    number(9,0),\n     stl_step_id                   number(9,0),\n     stl_loc_hierarchy_id          number(9,0),\n     stl_modify_availability       char(1)\n ) {0};\n \n " );
        tableInfo.put( "SYNONYM_STMT", "\n drop synonym stl;\n create synonym stl for twfl_stl_step_loc_hierarchy;\n \n " );
    } // static

    public String getTableName()
    { return "twfl_stl_step_loc_hierarchy"; }

    public ArrayList getColumns()
    { return tableColumns; }

    public HashMap getIndexes()
    { return indexes; }

    public ArrayList getIndexList()
    { return indexList; }

    /**
     * Returns null when the name has no entry in indexInfo.
     */
    public String getIndexType(String indexName)
    {
        String type = null;
        HashMap indexStructure = (HashMap) indexInfo.get( indexName );
        if( null != indexStructure )
            type = (String) indexStructure.get( "TYPE" );
        return type;
    }

    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        	// The constant comes first in each equals call, so an unknown index (null type) yields
        	// false rather than throwing.
        	return ( "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type) ) ? true : false;
    }

    /**
     * Returns null for an unknown name; the cast throws ClassCastException if the stored value is
     * not an ArrayList.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        String sql = null;
        if( null != tableInfo )
            sql = (String) tableInfo.get( "DROP_STMT" );
        return sql;
    }

    public String getCreateSql()
    {
        String sql = null;
        if( null != tableInfo )
            sql = (String) tableInfo.get( "CREATE_STMT" );
        return sql;
    }

    public String getSynonymSql()
    {
        String sql = null;
        if( null != tableInfo )
            sql = (String) tableInfo.get( "SYNONYM_STMT" );
        return sql;
    }

    public String getIndexDropSql(String indexName)
    {
        String sql = null;
        HashMap indexStructure = (HashMap) indexInfo.get( indexName );
        if( null != indexStructure )
            sql = (String) indexStructure.get( "DROP_STMT" );
        return sql;
    }

    public String getIndexCreateSql(String indexName)
    {
        String sql = null;
        HashMap indexStructure = (HashMap) indexInfo.get( indexName );
        if( null != indexStructure )
            sql = (String) indexStructure.get( "CREATE_STMT" );
        return sql;
    }

    static final int UNSET_OWN_CURRENT_VALUE = -1;

    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    // Array type for the results of process
    private Object[] _arrayTypeObj = GenWflStlStepLocHierarchy.EMPTY_ARRAY;

    /**
     * Created eagerly as a single instance; process reads only the array template field and keeps
     * everything else in locals.
     */
    private static GenWflStlStepLocHierarchyTable _inst = new GenWflStlStepLocHierarchyTable();

    public static IRsProcessor inst()
    { return _inst; }

    /**
     * Adds only the non-null results of processRecord, in ResultSet order.
     */
    public Object process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
        while (rs.next())
        {
            // Process current
            i++;
            Object o = processRecord( ctx, rs );
            if( null != o)
            {
                results.add(o);
            }
        }
        // The typed template gives the result the runtime type GenWflStlStepLocHierarchy[], which
        // every caller casts to. On an empty ResultSet, toArray returns the shared EMPTY_ARRAY
        // itself.
        Object res = results.toArray( _arrayTypeObj );
        ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
        
        return res;
    }

    public static GenWflStlStepLocHierarchy processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
    {
        GenWflStlStepLocHierarchy rowValue = null;
        int intVal;
        String strVal;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, and it
        // must run before the next getter. For example, a NULL stl_step_id gives 0, wasNull is
        // true, and -1 is stored; a stored 0 keeps 0. Column 4 maps NULL to char 0 and otherwise
        // keeps only the first character; an empty string would make charAt(0) throw
        // StringIndexOutOfBoundsException.
        rowValue = new GenWflStlStepLocHierarchy(
        	( intVal = rs.getInt(1 ) ) == 0 ? rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal : intVal,
        	( intVal = rs.getInt(2 ) ) == 0 ? rs.wasNull() ? STEP_ID_DEFAULT_VALUE : intVal : intVal,
        	( intVal = rs.getInt(3 ) ) == 0 ? rs.wasNull() ? LOC_HIERARCHY_ID_DEFAULT_VALUE : intVal : intVal,
        	( strVal = rs.getString(4 ) ) == null ? MODIFY_AVAILABILITY_DEFAULT_VALUE : strVal.charAt( 0 )
                                            );
        return rowValue;
    }

    /**
     * Runs caller-supplied SQL, which must return the four columns in the order processRecord
     * reads them.
     */
    public static GenWflStlStepLocHierarchy[] execDynQuery( AustinContext ctx, String query ) throws AustinException
    {
        return (GenWflStlStepLocHierarchy[]) ctx.getDBContext().newQuery( query ).execute( inst() );
    }

    // insert inserts a single row in the database based on a row value passed in as an argument.
    public static int insert( AustinContext ctx, GenWflStlStepLocHierarchy argVal ) throws AustinException
    {
        GenWflStlStepLocHierarchy value = argVal;
        String error = "Failed to insert 'GenWflStlStepLocHierarchy' object.";
        // The parameters are split by type: the three ids go in aiParams, and the flag goes in
        // asParams as a one-character string. The default char 0 is sent as a string holding a
        // single NUL character.
        int[] aiParams = { value.getCmpId(),value.getStepId(),value.getLocHierarchyId(), };
        String[] asParams = {String.valueOf(value.getModifyAvailability()), };
        Object[] aoParams = null;

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_STL_STEP_LOC_HIERARCHY_INSERT, aiParams, asParams, aoParams, error );
        // Zero affected rows counts as a failure and throws with the same message passed to
        // executeUpdate.
        if( resUpd == 0 )
            throw new AustinException( error );
        return resUpd;
    }

    // getByStepId returns a array of GenWflStlStepLocHierarchy
    public static GenWflStlStepLocHierarchy[] getByStepId( AustinContext ctx, int cmpId, int stepId ) throws AustinException
    {
        int[] aiParams = { cmpId,stepId,};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByStepId' on 'GenWflStlStepLocHierarchy'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_STL_STEP_LOC_HIERARCHY_GETBYSTEPID,
            aiParams,
            asParams,
            aoParams);
        q.setErrMsg( error);
        // Returns every matching row for this cmpId and stepId, possibly as a zero-length array
        // and never as null from process.
        GenWflStlStepLocHierarchy res[] = (GenWflStlStepLocHierarchy[]) q.execute( GenWflStlStepLocHierarchyTable.inst() );
        return res;
    }

    // getByStepLocationHierarchy returns a GenWflStlStepLocHierarchy
    public static GenWflStlStepLocHierarchy getByStepLocationHierarchy( AustinContext ctx, int cmpId, int stepId, int locHierarchyId ) throws AustinException
    {
        int[] aiParams = { cmpId,stepId,locHierarchyId,};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByStepLocationHierarchy' on 'GenWflStlStepLocHierarchy'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_WFL_STL_STEP_LOC_HIERARCHY_GETBYSTEPLOCATIONHIERARCHY,
            aiParams,
            asParams,
            aoParams);
        q.setErrMsg( error);
        GenWflStlStepLocHierarchy res[] = (GenWflStlStepLocHierarchy[]) q.execute( GenWflStlStepLocHierarchyTable.inst() );
        // More than one row for the same cmpId, stepId and locHierarchyId throws, and no row
        // returns null, so callers must check for null.
        if( res.length > 1)
            throw new AustinException( "Too many values returned by GenWflStlStepLocHierarchy.getByStepLocationHierarchy(...)." );
        if( res.length == 1)
            return res[0];
        return null;
    }

    // delBy group deletes the rows matching the given values
    public static int delByStepId( AustinContext ctx, int cmpId, int stepId ) throws AustinException
    {
        int[] aiParams = { cmpId,stepId,};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByStepId' on 'GenWflStlStepLocHierarchy'.";
        // Returns the number of deleted rows; unlike insert, zero is not treated as an error.
        int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_STL_STEP_LOC_HIERARCHY_DELBYSTEPID,
            aiParams,
            asParams,
            aoParams,
            error);
        return resUpd;
    }

    // delBy group deletes the rows matching the given values
    public static int delByStepLocationHierarchy( AustinContext ctx, int cmpId, int stepId, int locHierarchyId ) throws AustinException
    {
        int[] aiParams = { cmpId,stepId,locHierarchyId,};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByStepLocationHierarchy' on 'GenWflStlStepLocHierarchy'.";
        // Deletes only the rows matching all three ids, returning the count without checking it.
        int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_WFL_STL_STEP_LOC_HIERARCHY_DELBYSTEPLOCATIONHIERARCHY,
            aiParams,
            asParams,
            aoParams,
            error );
        return resUpd;
    }

    // Default Values for Column Attributes
    public static int CMP_ID_DEFAULT_VALUE = -1;
    /**
     * These values, together with CMP_ID_DEFAULT_VALUE, are what processRecord substitutes for SQL
     * NULL. They are public and non-final, so reassigning one changes what later reads produce.
     */
    public static int STEP_ID_DEFAULT_VALUE = -1;
    public static int LOC_HIERARCHY_ID_DEFAULT_VALUE = -1;
    /**
     * Matches the char 0 default of m_modifyAvailability in the row class.
     */
    public static char MODIFY_AVAILABILITY_DEFAULT_VALUE = 0;
}
