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
 * This class represents the table definition for table tper_mdl_modules
 */
public class GenPerMdlModulesTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger
            .getLogger(GenPerMdlModulesTable.class.getName());

    /**
     * Table indexes
     */
    public static HashMap indexes;

    /**
     * Table indexList
     */
    public static ArrayList indexList;

    /**
     * Table columns
     */
    public static ArrayList tableColumns;

    /**
     * Table information
     */
    public static HashMap tableInfo;

    /**
     * Index information
     */
    public static HashMap indexInfo;

    /**
     * -1 marks the sequence counters as not yet loaded. The counters are never read in this class.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * Prepared reusable EmptyArr
     */
    private Object[] _arrayTypeObj = GenPerMdlModules.EMPTY_ARRAY;

    /**
     * singleton instance
     */
    private static GenPerMdlModulesTable _inst = new GenPerMdlModulesTable();

    /** Default values for variables */
    public static int MODULE_ID_DEFAULT_VALUE;
    public static String MODULE_NAME_DEFAULT_VALUE;
    public static String WIDTH_DEFAULT_VALUE;
    public static String CUSTOMIZABLE_DEFAULT_VALUE;
    public static String CLASS_NAME_DEFAULT_VALUE;

    /**
     * Table name
     *
     * @return The table name
     */
    public String getTableName() {
        return "tper_mdl_modules";
    }

    /**
     * Table columns
     */
    public ArrayList getColumns() {
        return tableColumns;
    }

    /**
     * Table indexes
     */
    public HashMap getIndexes() {
        return indexes;
    }

    /**
     * List of indexes created on columns of the table
     */
    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Get the type of the given index
     *
     * @return The index type, or null if the index is unknown
     */
    public String getIndexType( String indexName ) {
        String indexType = null;

        // indexInfo is filled by the static initializer, so this lookup is safe before any
        // instance method runs. An unknown name returns null.
        HashMap indexStructure = (HashMap) indexInfo.get( indexName );
        if ( null != indexStructure ) {
            indexType = (String) indexStructure.get( "TYPE" );
        }

        return indexType;
    }

    public boolean isIndexUnique( String indexName ) {
        String type = getIndexType( indexName );
        // Both unique constraints and unique indexes count as unique. An unknown index name gives
        // a null type and therefore false.
        return ( "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type ) );
    }

    public ArrayList getIndexColumns( String indexName ) {
        // Returns the shared list stored in indexes, so changes by callers affect every user of
        // the table definition.
        return (ArrayList) getIndexes().get( indexName );
    }

    /**
     * Get the table DDL drop SQL statement
     *
     * @return The table drop SQL statement
     */
    public String getDropSql() {
        if ( null != tableInfo ) {
            return (String) tableInfo.get( "DROP_STMT" );
        }

        return null;
    }

    /**
     * Get the table DDL create SQL statement
     *
     * @return The table creation SQL statement
     */
    public String getCreateSql() {
        if ( null != tableInfo ) {
            return (String) tableInfo.get( "CREATE_STMT" );
        }

        return null;
    }

    /**
     * Get the table DDL synonym SQL statement
     *
     * @return The table synonym creation SQL statement
     */
    public String getSynonymSql() {
        if ( null != tableInfo ) {
            return (String) tableInfo.get( "SYNONYM_STMT" );
        }

        return null;
    }

    /**
     * Get the index DDL drop SQL statement
     *
     * @return The index drop SQL statement
     */
    public String getIndexDropSql( String indexName ) {
        HashMap indexStructure = (HashMap) indexInfo.get( indexName );
        if ( null != indexStructure ) {
            return (String) indexStructure.get( "DROP_STMT" );
        }

        return null;
    }

    /**
     * Get the index DDL create SQL statement
     *
     * @return The index creation SQL statement
     */
    public String getIndexCreateSql( String indexName ) {
        HashMap indexStructure = (HashMap) indexInfo.get( indexName );
        if ( null != indexStructure ) {
            return (String) indexStructure.get( "CREATE_STMT" );
        }

        return null;
    }

    /**
     * Static return of instance
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Resultset processing. Fill in tper_mdl_modulesArray array
     * from result set.
     *
     *
     * @param ctx    The incoming context
     * @param rs     The incoming ResultSet
     *
     * @returns Fill in resulting array and return it.
     *
     * @throws java.sql.SQLException
     * @throws com.ibm.ccd.common.error.AustinException
     */
    public Object process(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        // The counter is incremented for every row but never read.
        int i = 0;

        // The begin and end labels must match for the perf log to pair them. If rs.next or
        // processRecord throws, endIteration is skipped.
        ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );

        while ( rs.next() ) {
            i++;

            Object o = processRecord( ctx, rs );
            // processRecord as shown never returns null, so this check only matters if record
            // building starts skipping rows.
            if ( o != null ) {
                results.add( o );
            }
        }

        // Passing the typed empty array makes toArray return a GenPerMdlModules[], which
        // execDynQuery and getAll cast to directly. An empty result set gives a zero-length array,
        // not null.
        Object res = results.toArray( _arrayTypeObj );

        ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );

        return res;
    }

    /**
     * Creates a new object from the current row of the ResultSet.
     */
    public static GenPerMdlModules processRecord(
            AustinContext ctx,
            ResultSet rs )
            throws AustinException, SQLException {
        int intVal;
        String strVal;

        // Column 1 goes through getInt, which returns 0 for SQL NULL, so wasNull separates a
        // stored 0 from a missing id. A stored 0 is kept, and only NULL becomes
        // MODULE_ID_DEFAULT_VALUE (-1). The string columns only need a null check.
        final GenPerMdlModules rowValue =
                new GenPerMdlModules(
                (((intVal = rs.getInt( 1 )) == 0 ? ( (rs.wasNull()) ? MODULE_ID_DEFAULT_VALUE : intVal ) : intVal)),
                (((strVal = rs.getString( 2 )) == null ? MODULE_NAME_DEFAULT_VALUE : strVal)),
                (((strVal = rs.getString( 3 )) == null ? WIDTH_DEFAULT_VALUE : strVal)),
                (((strVal = rs.getString( 4 )) == null ? CUSTOMIZABLE_DEFAULT_VALUE : strVal)),
                (((strVal = rs.getString( 5 )) == null ? CLASS_NAME_DEFAULT_VALUE : strVal)));
        return rowValue;
    }

    /**
     * Execute dynamic query.
     *
     * @param ctx - the incoming context.
     * @param query - the incoming query.
     *
     * @returns Array of objects
     *
     * @throws com.ibm.ccd.common.error.AustinException
     */
    public static GenPerMdlModules[] execDynQuery(
            AustinContext ctx,
            String query )
            throws AustinException {
        // The query string is run as given, with no bind parameters. The cast relies on process
        // building its array from GenPerMdlModules.EMPTY_ARRAY.
        return (GenPerMdlModules[])ctx.getDBContext().newQuery(query).
                execute(inst());
    }

    /**
     * Insert object into the table.
     *
     * @param ctx - the incoming context.
     * @param row - the object that needs to be inserted.
     *
     * @return the number of records that have been inserted.
     * @throws com.ibm.ccd.common.error.AustinException
     */
    public static int insert(
            AustinContext ctx,
            GenPerMdlModules row )
            throws AustinException {
        final GenPerMdlModules value = row;
        final String error = "Failed to insert 'GenPerMdlModules' object.";
        // The parameters are grouped by type, ints first and then strings in column order. The
        // placeholders in GEN_PER_MDL_MODULES_INSERT must expect this grouping and order.
        final int[] aiParams = new int[]{
            value.getModuleId()
        };

        final String[] asParams = new String[]{
            value.getModuleName(),
            value.getWidth(),
            value.getCustomizable(),
            value.getClassName()
        };
        final Object[] aoParams = null;

        int resUpd = 0;
        // Execute the query
        resUpd = ctx.getDBContext().executeUpdate(
                QueryXML.GEN_PER_MDL_MODULES_INSERT,
                aiParams,
                asParams,
                aoParams,
                error );

        // A zero update count is treated as failure and thrown with the same message passed to
        // executeUpdate, so callers never see a return of 0.
        if ( resUpd == 0 ) {
            throw new AustinException( error );
        }

        return resUpd;
    }

    /**
     * There are no bind parameters, so all three arrays are null. Rows come back through the same
     * processRecord mapping as dynamic queries.
     */
    public static GenPerMdlModules[] getAll( AustinContext ctx ) throws AustinException {
        final int[] aiParams = null;
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error =
                "Failed to execute 'getAll' on 'GenPerMdlModules'.";
        final IQuery q = ctx.getDBContext().newQuery(
                QueryXML.GEN_PER_MDL_MODULES_GETALL,
                aiParams,
                asParams,
                aoParams );
        q.setErrMsg( error );
        GenPerMdlModules[] res = (GenPerMdlModules[])q.execute( inst() );
        return res;
    }

    /**
     * Static initializer
     */
    static {
        // All metadata lives in mutable public statics built once when the class loads. The keys
        // used here (TYPE, DROP_STMT, CREATE_STMT, NAME, LENGTH) are the ones the getters read.
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        // Initialize index MDL_0_PK
        HashMap indexStructure = new HashMap();
        indexStructure.put( "TYPE", "PRIMARY_KEY" );
        indexStructure.put( "DROP_STMT",
                "alter table tper_mdl_modules drop \n" +
                "     constraint mdl_0_pk;" );
        indexStructure.put( "CREATE_STMT",
                "alter table tper_mdl_modules add \n" +
                "     constraint mdl_0_pk\n" +
                "         primary key (mdl_module_id);" );
        indexInfo.put( "MDL_0_PK", indexStructure );

        // Columns are added in table order, matching the column positions 1 to 5 that
        // processRecord reads.
        HashMap info = new HashMap();
        info.put( "NAME", "mdl_module_id" );
        info.put( "TYPE", "number" );
        info.put( "LENGTH", "9, 0" );
        tableColumns.add( info );

        info = new HashMap();
        info.put( "NAME", "mdl_module_name" );
        info.put( "TYPE", "varchar2" );
        info.put( "LENGTH", "100" );
        tableColumns.add( info );

        info = new HashMap();
        info.put( "NAME", "mdl_width" );
        info.put( "TYPE", "char" );
        // The char columns carry an empty LENGTH, and the create statement declares them without a
        // size.
        info.put( "LENGTH", "" );
        tableColumns.add( info );

        info = new HashMap();
        info.put( "NAME", "mdl_customizable" );
        info.put( "TYPE", "char" );
        info.put( "LENGTH", "" );
        tableColumns.add( info );

        info = new HashMap();
        info.put( "NAME", "mdl_class_name" );
        info.put( "TYPE", "varchar2" );
        info.put( "LENGTH", "100" );
        tableColumns.add( info );

        // Table information
        tableInfo.put( "DROP_STMT", "\n drop table tper_mdl_modules cascade constraints;" );
        tableInfo.put( "CREATE_STMT", "\n create table tper_mdl_modules\n" +
                " ( \n" +
                "     mdl_module_id                 number(9, 0) not null,\n" +
                "     mdl_module_name               varchar2(100),\n" +
                "     mdl_width                     char,\n" +
                "     mdl_customizable              char,\n" +
                "     mdl_class_name                varchar2(100),\n" +
                "     constraint mdl_0_pk\n" +
                "         primary key (mdl_module_id)\n" +
                " ) {0};\n" +
                " \n " );
        // The synonym script drops mdl before recreating it, so it is meant to be rerun against an
        // existing schema.
        tableInfo.put( "SYNONYM_STMT", "\n drop synonym mdl;\n " +
                "create synonym mdl for tper_mdl_modules;\n \n " );

        ArrayList indexColumns = new ArrayList();
        // Index column names are upper case, while the DDL and column NAME entries are lower case.
        indexColumns.add( "MDL_MODULE_ID" );
        indexes.put( "MDL_0_PK",
                indexColumns );
        indexList.add( "MDL_0_PK" );
        // These defaults fill in for NULL columns in processRecord, so a null module id reads back
        // as -1 and a null string as "".
        MODULE_ID_DEFAULT_VALUE = -1;
        MODULE_NAME_DEFAULT_VALUE = "";
        WIDTH_DEFAULT_VALUE = "";
        CUSTOMIZABLE_DEFAULT_VALUE = "";
        CLASS_NAME_DEFAULT_VALUE = "";
    }
}
