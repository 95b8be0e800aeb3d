/*
 * Fills the case-insensitive search column of two catalog attribute tables for rows whose value
 * string is set but whose ignore-case copy is null or empty. main reads the command-line settings
 * (database kind, batch size, debug switch and level) into static fields, then runs
 * convertAndPopulate for the item table and then for the category table. For each table, a count
 * query fixes how many batches to run. Each batch opens an updatable cursor over the rows not yet
 * converted, and the table object, acting as row processor, writes an upper-cased copy of column 1
 * into column 2. All logging goes through debugLogging, which filters by the static debug level.
 */
package com.ibm.ccd.common.migration;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCabCategoryAttributes;
import com.ibm.ccd.common.gendb.GenCtgItaItemAttributes;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ccd.search.util.SearchUtils;

import java.sql.ResultSet;
import java.sql.SQLException;

public class MigrateValueStringForSearch {
    private static final String DB_ORACLE = "oracle";
    private static final String DB_DB2 = "db2";
    private static final String DB_NOT_SPECIFIED = "no database specified";

    /**
     * Batch size used when none is given or when the second argument is not a number.
     */
    private static final int DEFAULT_MAX_ROWS_IN_A_CURSOR = 10000; 
    private static final int MINIMUM_LIMIT_FORMAX_ROWS_IN_A_CURSOR = 10;

    /**
     * Positions of the command-line arguments, as in "db2 5000 debug 2": database, batch size, the
     * literal word debug, then the debug level.
     */
    private static final int PARAM_DBMS = 0;
    private static final int PARAM_MAX_ROWS_IN_A_CURSOR = 1;
    private static final int PARAM_DEBUGGING_REQUEST = 2;
    private static final int PARAM_DEBUGGING_REQUEST_LEVEL = 3;


    private static final String DEBUGGING_REQUEST = "debug";

    private static final int DEBUGGING_0_GLOBAL = 0;
    private static final int DEBUGGING_1_GENERAL = 1; 
    private static final int DEBUGGING_2_DETAIL = 2;
    private static final int DEBUGGING_3_EXTREME_DETAIL = 3;

    /**
     * Static settings written once by processParameters and read by main and by every nested
     * class.
     */
    private static boolean _debuggingOn = false;
    /**
     * With the default of 0, only level-0 messages print, even after debugging is switched on.
     */
    private static int _debuggingLevel=DEBUGGING_0_GLOBAL;
    private static String _dbSpecified = DB_NOT_SPECIFIED;
    private static int _maxNumberOfRowsInACursor;

    /**
     * Shared by both table processors, since they are inner classes of the same instance; each
     * process call starts it and reportTimings stops it.
     */
    AustinTimer timer = new AustinTimer();

    public static void main( String[] args ) {
        final String methodName = "main";

        // Create Context
        AustinContext ctx = new AustinContext();

        MigrateValueStringForSearch migration = new MigrateValueStringForSearch();

        processParameters(args, migration);

        debugLogging(DEBUGGING_0_GLOBAL, methodName, "Migration phase starting..." );

        // The table classes are inner classes, so they are created through this instance to reach
        // its timer.
        MigrateValueStringForSearch.MigrateTableITA migrateItemITA = migration.new MigrateTableITA();

        
        // The item table is migrated fully before the category table starts; both use the settings
        // parsed above.
        migration.convertAndPopulate(ctx, migrateItemITA, _dbSpecified, _maxNumberOfRowsInACursor);
        
      MigrateValueStringForSearch.MigrateTableCAB migrateItemCAB = migration.new MigrateTableCAB();

      migration.convertAndPopulate(ctx, migrateItemCAB, _dbSpecified, _maxNumberOfRowsInACursor);




        debugLogging( DEBUGGING_0_GLOBAL, methodName, "...migration phase complete." );
}




private static void processParameters(String[] args, MigrateValueStringForSearch migration) {
    final String methodName = "processParameters";

    // WORK OUT WHAT TO DO
    // -------------------

    //set defaults to be used if none supplied
    _maxNumberOfRowsInACursor=DEFAULT_MAX_ROWS_IN_A_CURSOR;
    _dbSpecified = DB_ORACLE;

    if (args == null) {
        System.out.println(migration.getClass() + "." + methodName + " " + "\n"
                + "Parameters not supplied, therefore using defaults!"+ "\n"
                + "Database " + "  = " + "'"+_dbSpecified+"'" + "\n"
                + "Batch size " + "= " + _maxNumberOfRowsInACursor);
        
    }
    else { //have parameters
        // An empty array skips this block and keeps the defaults, Oracle and 10000, without
        // printing anything.
        if (args.length>=1) {
            // Matching ignores case, so "DB2" is accepted as "db2"; an unknown name yields the
            // not-specified marker.
            _dbSpecified = migration.processDBMSParameter(args[PARAM_DBMS].toLowerCase());

            // With an unrecognised database, the batch-size and debug arguments are not read at
            // all, and the marker is what later reaches the query builder.
            if (!_dbSpecified.equals(DB_NOT_SPECIFIED) //valid db param supplied
                 && args.length >= 2) 
              {
                _maxNumberOfRowsInACursor = migration.processMaxRowsInCursorParameter(args[PARAM_MAX_ROWS_IN_A_CURSOR]);
                // Debugging is switched on only after the database and batch-size arguments are
                // read.
                processParametersIsDebuggingRequired(
                        args, methodName, migration);                
            } // end-if valid db param
            debugLogging(DEBUGGING_0_GLOBAL, methodName, "batch size=" + _maxNumberOfRowsInACursor);
        } //end-if at least 1 parameter

        
        if (args.length == 1) {
            System.out.println(migration.getClass() + "." + methodName + " " + "\n"
                    + "Only database parameter supplied" + "('"+_dbSpecified+"')" + ", therefore using default for " 
                    + "batch size " + "= " + _maxNumberOfRowsInACursor);
        }
    }
    
}




private static void processParametersIsDebuggingRequired(
        String[] args, final String methodName, MigrateValueStringForSearch migration) {
    // Index 2 exists only when there are at least three arguments; the word must be exactly
    // "debug", with case respected.
    if (  (args.length >= PARAM_DEBUGGING_REQUEST+1) //3 params, index numbers 0,1,2
       && args[PARAM_DEBUGGING_REQUEST].equals(DEBUGGING_REQUEST)  ) { //check if debugging request
        
        _debuggingOn = true;
        debugLogging(DEBUGGING_0_GLOBAL, methodName, "DEBUGGING ENABLED for " +  migration.getClass());

        
        //if specified level as 4th parameter then use that level instead of default
        if (args.length >= PARAM_DEBUGGING_REQUEST_LEVEL+1) {// 4 params available, index numbers 0,1,2,3
            debuggingLevel(args[PARAM_DEBUGGING_REQUEST_LEVEL]);
        }
    }
    
}




private static void debuggingLevel(String parameterValue) {
    final String methodName = "debuggingLevel";
    try {
        // Any integer is accepted: "2" prints messages of levels 0 to 2, and a negative level
        // prints nothing. On a parse failure the earlier level of 0 is kept.
        _debuggingLevel = Integer.parseInt(parameterValue);
    } catch (NumberFormatException e) {
        debugLogging(DEBUGGING_0_GLOBAL, methodName, "parameter 4 is not a number. " 
                      + "Value supplied ="  + "'" + parameterValue + "'" + "."
                      + "  " + "Using default of " + _debuggingLevel );
    } 
}




private int processMaxRowsInCursorParameter(String parameterValue) {
    final String methodName = "processMaxRowsInCursorParameter";
    //use default value if can't use parameter supplied...
    int maxRowsInCursor=DEFAULT_MAX_ROWS_IN_A_CURSOR;
    try {
        // "5" is parsed, then raised to the minimum of 10; "abc" falls to the catch and keeps
        // 10000.
        maxRowsInCursor = Integer.parseInt(parameterValue);
        
        if (maxRowsInCursor < MINIMUM_LIMIT_FORMAX_ROWS_IN_A_CURSOR) {
            maxRowsInCursor = MINIMUM_LIMIT_FORMAX_ROWS_IN_A_CURSOR;
            debugLogging(DEBUGGING_0_GLOBAL, methodName, "Parameter 2 is less than minimum value!  Running using a value of 10");
        }
    } catch (NumberFormatException e) {
        debugLogging(DEBUGGING_0_GLOBAL, methodName, "Parameter 2"
                + "is not a number.  Value is ="  + "'" + parameterValue + "'" + "."
                + "  " + "Using default of " + maxRowsInCursor );
    } 
    return maxRowsInCursor;
    
}




private String processDBMSParameter(String lowercasedParamString) {
    final String methodName = "processDBMSParameter";
    String dbSpecified;
    // The caller passes the argument already lower-cased, so only exact "db2" or "oracle" after
    // lower-casing are accepted.
    if (  (lowercasedParamString.equals(DB_DB2))
       || (lowercasedParamString.equals(DB_ORACLE)) ) {
        dbSpecified = lowercasedParamString;
        debugLogging(DEBUGGING_0_GLOBAL, methodName, "dbSpecified='" + dbSpecified + "'");
        
    } else {
        dbSpecified = DB_NOT_SPECIFIED;
        debugLogging(DEBUGGING_0_GLOBAL, methodName, "unrecognised DB='" + lowercasedParamString + "'");
    }
    return dbSpecified;
    
}




void convertAndPopulate(AustinContext ctx, MigrateTable tableToMigrate, String dbmsName,
                                int maxNumberOfRowsInACursor) {
    final String methodName = "convertAndPopulate";
    debugLogging(DEBUGGING_0_GLOBAL, methodName, "tableToMigrate=" + tableToMigrate.getTABLE_ALIAS());
    
    // Element 0 is the count query and element 1 the select without any batching clause.
    String[] sqlStrings = createSQLStrings(tableToMigrate);
    String countRowsToProcessQuery = sqlStrings[0];
    String selectRowsToProcessQueryRoot = sqlStrings[1];
    
    // Counted once, before any update, so later batches do not recount.
    final int totalNumberOfRowsToProcess = countNumberOfRowsToProcess(ctx, countRowsToProcessQuery);

    //only continue if need to process some rows
    if (totalNumberOfRowsToProcess > 0) {

        String selectRowsToProcessQuery = createRowsToProccessQuery(selectRowsToProcessQueryRoot, dbmsName, maxNumberOfRowsInACursor);
        

        
        int rowsProcessed=0;
        // Runs ceil(total / batch size) passes: with 25000 rows and a batch of 10000, the counter
        // goes 10000, 20000, 30000 and stops after three passes. It counts requested batch sizes,
        // not the rows each batch reports.
        while (rowsProcessed < totalNumberOfRowsToProcess) {
        	rowsProcessed+=maxNumberOfRowsInACursor;
        
            // The same query text is reopened on every pass; its where clause selects only rows
            // whose ignore-case column is still null or empty, so rows updated by earlier passes
            // are no longer chosen.
            IQuery updateableCursorQuery = ctx.getDBContext().newQuery(selectRowsToProcessQuery);
            // The table object is passed as the row processor, so its process method runs over the
            // cursor and returns the count that is logged below.
            Object numberOfRowsProcessed = updateableCursorQuery.executeUpdateableCursor(tableToMigrate, 
                  true, maxNumberOfRowsInACursor, ResultSet.TYPE_SCROLL_SENSITIVE);
            debugLogging(DEBUGGING_1_GENERAL, methodName, "Number of rows processed in batch  = " + numberOfRowsProcessed);
        } //end-while
        
    } // end-if there looks to be work to do
}




private int countNumberOfRowsToProcess(AustinContext ctx, String countRowsToProcessQuery) {
    final String methodName = "countNumberOfRowsToProcess";

    IQuery query = ctx.getDBContext().newQuery(countRowsToProcessQuery);                                                    
    Object returnedValue = query.execute(new MigrationCountQueryProcessor());
    debugLogging(DEBUGGING_0_GLOBAL, methodName, "totalNumberOfRowsToProcess=" + returnedValue);
    
    // Relies on MigrationCountQueryProcessor always returning an Integer, which is 0 when the
    // query yields no rows.
    return (int) ((Integer) returnedValue);
}




private String createRowsToProccessQuery(String selectRowsToProcessQueryRoot, String dbmsName,
        int maxNumberOfRowsInACursor) {
    final String methodName = "createRowsToProccessQuery";

    String resultsetBatchingString = "";

    //only db2 gets a batch limit and an update clause
    if  (  (dbmsName != null)
        && (!dbmsName.equals(DB_ORACLE))
        && (dbmsName.equals(DB_DB2)) ) {
        
            // With a batch of 10000 this appends " fetch first 10000 rows only for update" to the
            // select.
            resultsetBatchingString = " fetch first "
                    +maxNumberOfRowsInACursor
                    + " rows only";
            resultsetBatchingString += " for update";
        }


    debugLogging(DEBUGGING_1_GENERAL, methodName, "selectRowsToProcessQuery="
                                                  + "\n'" 
                                                  +selectRowsToProcessQueryRoot
                                                  +resultsetBatchingString+"'");
    

    return selectRowsToProcessQueryRoot + resultsetBatchingString;
    
}




private String[] createSQLStrings(MigrateTable tableToMigrate) {
    final String methodName = "createSQLStrings";

    // Chooses rows with a non-empty value string and an ignore-case column that is null or empty;
    // for the item table the columns are ita_value_string and ita_value_string_ignorecase.
    String commonWhereClause = " where " +tableToMigrate.getTABLE_VALUE_STRING()
                                         +" is not null"
                              + " and " +"length(" 
                                        +tableToMigrate.getTABLE_VALUE_STRING() 
                                        +") > 0"
                              + " and (" +tableToMigrate.getTABLE_VALUE_STRING_IGNORCASE() 
                                         +" is null"
                              +  " or "  +tableToMigrate.getTABLE_VALUE_STRING_IGNORCASE() 
                                         +" = ''"
                              + ")";

    String countRowsToProcessQuery =  "select count(*)"
                                 + " from "
                                 +tableToMigrate.getTABLE_NAME()
                                 + commonWhereClause;

    // The column order matters: process reads column 1 and writes column 2.
    String selectRowsToProcessQueryRoot =  "select "
                                 +tableToMigrate.getTABLE_VALUE_STRING()
                                 +", "
                                 +tableToMigrate.getTABLE_VALUE_STRING_IGNORCASE()
                                 + " from "
                                 +tableToMigrate.getTABLE_NAME()
                                 + commonWhereClause;
    

    debugLogging(DEBUGGING_1_GENERAL, methodName, 
                              " -countRowsToProcessQuery=" + "\n'" +countRowsToProcessQuery +"'"
                    +"\n -selectRowsToProcessQueryRoot=" + "\n'"+selectRowsToProcessQueryRoot +"'");
    
    return new String[] { countRowsToProcessQuery, selectRowsToProcessQueryRoot };
}




public static void debugLogging(int messageLevel, String methodName, String message) {
    //only print when debugging is on and the message is within the requested level
    if (_debuggingOn && messageLevel <= _debuggingLevel) {
        System.out.println("\n#-->DEBUG - " + messageLevel + " - " + methodName + "\n" + message);
    }
}




/**
 * 
 * processes values in to upper case equivalents for the table described
 *
 */
public abstract class MigrateTable implements IMigrateTable, IRsProcessor {

    /**
     * Upper-cases the value with the search utility, then lets the subclass adjust it for its
     * table. The input is not null, because the select excludes rows whose value string is null.
     */
    protected String generateCaseInsensitiveString(String valueString) {
        final String methodName = "generateCaseInsensitiveString";

        String valueStringIgnorecase = SearchUtils.toUpperCaseForSearchString(valueString);
        String lengthCorrectedValueStringIgnorecase = getTableSpecificValue(valueStringIgnorecase);

        debugLogging(DEBUGGING_2_DETAIL, methodName, "valueString[" + valueString.length() + "]=" + "\n'" + valueString + "'"
                                  + "\nlengthCorrectedValueStringIgnorecase" + "[" + lengthCorrectedValueStringIgnorecase.length() + "]=" + "\n'" + lengthCorrectedValueStringIgnorecase + "'");


        return lengthCorrectedValueStringIgnorecase;
    }


    protected abstract String getTableSpecificValue(String valueStringIgnorecase);


    /**
     * Converts every row the cursor returns and writes each one back in place; returns the number
     * of rows updated, or 0 when the result set is null.
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException {

        final String methodName = "process";

        int numberOfRowsProcessed = 0;

        // The string concatenation calls timer.start() even when this level-3 message is filtered
        // out, so reportTimings always has a start to measure from.
        debugLogging(DEBUGGING_3_EXTREME_DETAIL, methodName, "Start      = "+ timer.start());
       
        if (rs != null) {
            while (rs.next()) {
                String caseInsensitiveString = generateCaseInsensitiveString(rs.getString(1));

                // Only the buffered row is changed here; updateRow below writes it to the database
                // before the cursor moves on.
                rs.updateString(2, caseInsensitiveString);

            rs.updateRow();   
            numberOfRowsProcessed += 1;
           }
    
        }
        // The timer is stopped only when debugging is on; otherwise it stays started until the
        // next process call starts it again.
        if (_debuggingOn){
            reportTimings(methodName, numberOfRowsProcessed);
        }
    
        return new Integer(numberOfRowsProcessed);
    }




    private void reportTimings(final String originalMethodName, int numberOfRowsProcessed) {
        final long durationInMilliseconds = timer.stop();
        // For example, 10000 rows in 2500 ms gives 2.5 seconds and 4000 rows per second; a
        // duration of 0 ms gives Infinity, or NaN when no rows were processed.
        double durationInSeconds = durationInMilliseconds*0.001;
        double rowsPerSecond = (numberOfRowsProcessed/durationInSeconds);
        
        debugLogging(DEBUGGING_2_DETAIL, originalMethodName, "Number of rows counted in cursor" + "   = "+ numberOfRowsProcessed);

        debugLogging(DEBUGGING_2_DETAIL, originalMethodName, "Cursor processing time"
                + "\n"
                + "Total duration in seconds" + " = " + durationInSeconds
                + "\n"
                + "Rows/second" + "               = " + rowsPerSecond);
        
    }




    public String getTABLE_VALUE_STRING() {
        // For the item table this gives "ita" + "_" + "value_string", that is "ita_value_string".
        return getTABLE_ALIAS() + "_" + VALUE_STRING;
    }
    

    public String getTABLE_VALUE_STRING_IGNORCASE() {
        return getTABLE_ALIAS() + "_" + VALUE_STRING_IGNORE_CASE;
    }

}

/**
 * Reads the single row of the count query and returns its first column; if the result set has
 * several rows, the last one wins.
 */
class MigrationCountQueryProcessor implements IRsProcessor {
  public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException {


        int numberOfRowsToProcess = 0;
        
        if (rs != null) {
            while (rs.next()) {
                        numberOfRowsToProcess = rs.getInt(1);
                    }
            }


        return new Integer(numberOfRowsToProcess);
    }

}





/**
 * The fields are implicitly public, static and final, and they supply the column suffixes that
 * MigrateTable joins to each table alias.
 */
public interface IMigrateTable {

    static final String VALUE_STRING = "value_string";
    static final String VALUE_STRING_IGNORE_CASE = "value_string_ignorecase";


    //Alias used to generate various strings for logging etc
    public abstract String getTABLE_ALIAS();

    public abstract String getTABLE_NAME();


    public abstract String getTABLE_VALUE_STRING();


    public abstract String getTABLE_VALUE_STRING_IGNORCASE();


}


class MigrateTableITA extends MigrateTable {
    static final String TABLE_ALIAS  = "ita";
    static final String TABLE_NAME   = "tctg_ita_item_attributes";
    /**
     * One entry object per table processor is reused for every row, so each call overwrites the
     * value left by the previous row.
     */
    private final GenCtgItaItemAttributes entry = new GenCtgItaItemAttributes();

    @Override
    protected String getTableSpecificValue(String valueStringIgnorecase) {
        // The value is passed through the entry's setter and read back, so any change the setter
        // makes to the value reaches the database.
        entry.setValueStringIgnorecase(valueStringIgnorecase);
        valueStringIgnorecase = entry.getValueStringIgnorecase();
        return valueStringIgnorecase;
    }


    @Override
    public String getTABLE_ALIAS() {
        return TABLE_ALIAS;
    }


    @Override
    public String getTABLE_NAME() {
        return TABLE_NAME;
    }


}


class MigrateTableCAB extends MigrateTable {
    static final String TABLE_ALIAS  = "cab";
    static final String TABLE_NAME   = "tctg_cab_category_attributes";
    
    private final GenCtgCabCategoryAttributes entry = new GenCtgCabCategoryAttributes();

    @Override
    protected String getTableSpecificValue(String valueStringIgnorecase) {
        // Same round trip as the item table, but through the category entry type.
        entry.setValueStringIgnorecase(valueStringIgnorecase);
        valueStringIgnorecase = entry.getValueStringIgnorecase();
        return valueStringIgnorecase;
    }



    @Override
    public String getTABLE_ALIAS() {
        return TABLE_ALIAS;
    }


    @Override
    public String getTABLE_NAME() {
        return TABLE_NAME;
    }


}
}
