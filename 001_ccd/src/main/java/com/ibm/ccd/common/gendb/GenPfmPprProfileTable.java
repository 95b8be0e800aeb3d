/*
 * Describes the tpfm_ppr_profile table and reads and writes its rows as GenPfmPprProfile objects.
 * A static block fills shared maps and lists with twelve column descriptions, the drop, create and
 * synonym SQL, and one index, and the IGenDBTable getters hand those same objects back. Reading
 * starts at execDynQuery, which passes the singleton from inst() to a query; process then calls
 * processRecord once per row and gathers the objects into an array. insert goes the other way,
 * splitting one object's fields into an int array and a string array for a named insert statement.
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

public class GenPfmPprProfileTable implements IRsProcessor, IGenDBTable
{
    //
    // Hold a class logger
    //
    private static Logger logger = 
        Logger.getLogger( ((GenPfmPprProfileTable.gendbTableClass == null) 
            ? (gendbTableClass = loadClass("com.ibm.ccd.common.gendb.GenPfmPprProfileTable")) 
            : GenPfmPprProfileTable.gendbTableClass ).getName());

    //
    // Static structures for logical schema description
    //
    public static HashMap indexes;
    /**
     * Index names in the order they were added. indexes maps each name to its column list, and
     * indexInfo maps it to its type and SQL. All five collections are public, and the getters
     * return them as they are, so a change made by any caller is seen by all others.
     */
    public static ArrayList indexList;
    /**
     * Holds one map per column, in table order, with NAME, TYPE and LENGTH keys. LENGTH holds
     * precision and scale as text such as "9, 0", and an empty string for the date column.
     */
    public static ArrayList tableColumns;
    /**
     * Keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo;
    public static HashMap indexInfo;
    static
    {
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        // Column descriptions
        HashMap info = new HashMap();
        info.put("NAME", "ppr_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ppr_profile_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ppr_index");
        info.put("TYPE", "number");
        info.put("LENGTH", "13, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ppr_start_time");
        info.put("TYPE", "number");
        info.put("LENGTH", "13, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ppr_depth");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ppr_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "128");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ppr_elapsed_time");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ppr_count_iterations");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ppr_avg_per_iteration");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ppr_min_per_iteration");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ppr_max_per_iteration");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ppr_date");
        info.put("TYPE", "date");
        info.put("LENGTH", "");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", 
"\n drop table tpfm_ppr_profile cascade constraints;");
        // The {0} after the closing parenthesis is a placeholder left in the stored text, as in
        // the index statement below.
        tableInfo.put("CREATE_STMT", 
"\n create table tpfm_ppr_profile\n ( \n     ppr_company_id                number(9, 0),\n     ppr_profile_id                number(9, 0),\n     ppr_index                     number(13, 0),\n     ppr_start_time                number(13, 0),\n     ppr_depth                     number(9, 0),\n     ppr_name                      varchar2(128),\n     ppr_elapsed_time              number(9, 0),\n     ppr_count_iterations          number(9),\n     ppr_avg_per_iteration         number(9),\n     ppr_min_per_iteration         number(9),\n     ppr_max_per_iteration         number(9),\n     ppr_date                      date\n ) {0};\n \n ");
        // Drops and recreates the short synonym ppr for the table, so this one string holds two
        // statements.
        tableInfo.put("SYNONYM_STMT", 
"\n drop synonym ppr;\n create synonym ppr for tpfm_ppr_profile;\n \n ");


        HashMap indexStructure;
        ArrayList indexColumns;
        //
        // Index: IPFM_PPR_0
        //
        indexColumns = new ArrayList();
        indexStructure = new HashMap();

        // Index names and column names are stored in upper case while the SQL text is lower case.
        // HashMap lookups are case-sensitive, so callers must pass IPFM_PPR_0 exactly as written.
        indexColumns.add("PPR_PROFILE_ID");
    indexColumns.add("PPR_NAME");
    indexColumns.add("PPR_DEPTH");
        indexes.put("IPFM_PPR_0", indexColumns);
        indexList.add("IPFM_PPR_0");
        // getIndexType returns this string. isIndexUnique counts only UNIQUE_INDEX and UNIQUE_KEY
        // as unique, so this index reports false.
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");

        indexStructure.put("DROP_STMT", "drop index ipfm_ppr_0;");
        indexStructure.put("CREATE_STMT", 
"create index ipfm_ppr_0 on tpfm_ppr_profile (\n         ppr_profile_id,\n         ppr_name,\n         ppr_depth\n )\n {0};");

        indexInfo.put("IPFM_PPR_0", indexStructure);


    }

    public String getTableName()
    {
        return "tpfm_ppr_profile";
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
     * Returns null for a name that indexInfo does not hold, for example the lower-case ipfm_ppr_0.
     */
    public String getIndexType( String indexName )
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if ( null != indexStructure )
        {
            return (String) indexStructure.get("TYPE");
        }
        else
        {
            return null;
        }
    }
    
    /**
     * An unknown name gives a null type, which matches neither string, so the result is false
     * rather than an exception.
     */
    public boolean isIndexUnique( String indexName )
    {
        String type = getIndexType( indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }


    /**
     * Reads through getIndexes, so an unknown name gives null.
     */
    public ArrayList getIndexColumns( String indexName )
    {
        return (ArrayList) getIndexes().get(indexName);
    }

    /**
     * Returns the stored text without formatting it. getCreateSql and getSynonymSql follow the
     * same pattern.
     */
    public String getDropSql()
    {
        if ( null != tableInfo )
        {
            return (String) tableInfo.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getCreateSql()
    {
        if ( null != tableInfo )
        {
            return (String) tableInfo.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getSynonymSql()
    {
        if ( null != tableInfo )
        {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        else
        {
            return null;
        }
    }




    /**
     * Returns null for an index name that indexInfo does not hold, as getIndexCreateSql does.
     */
    public String getIndexDropSql( String indexName )
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if ( null != indexStructure )
        {
            return (String) indexStructure.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }

    public String getIndexCreateSql( String indexName )
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if ( null != indexStructure )
        {
            return (String) indexStructure.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }

    /**
     * process passes this array to toArray, so its result has this array's runtime type.
     * execDynQuery casts that result to GenPfmPprProfile[].
     */
    private Object[] _arrayTypeObj = GenPfmPprProfile.EMPTY_ARRAY;
    
    /**
     * A single shared processor. process keeps its per-query data in local variables and only
     * reads fields, so one instance serves any call.
     */
    private static GenPfmPprProfileTable _inst = new GenPfmPprProfileTable();

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads rows until rs.next() returns false, builds one object per row through processRecord,
     * and skips null results. An empty result set yields a zero-length array. The perf log
     * iteration is opened before the loop and closed after the array is built.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;
            Object o = processRecord(ctx, rs);
            if (o!=null)
            results.add(o);
        }

        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads columns by position 1 to 12, in the order of the CREATE statement, so the query must
     * select them in that order. getInt returns 0 for SQL NULL, and wasNull tells a real zero from
     * a missing value. A NULL ppr_depth becomes DEPTH_DEFAULT_VALUE (-1), while a stored 0 stays
     * 0.
     */
    public static GenPfmPprProfile processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {



        int intVal;
        String strVal;




        // ppr_index and ppr_start_time are read as text and parsed with Long.parseLong, because
        // their 13 digits exceed the int range of getInt. NULL maps to -1 for both. ppr_date text
        // is converted by the context's date helper.
        GenPfmPprProfile rowValue =

                new GenPfmPprProfile(

                        // ppr_company_id
                    (((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal),

                        // ppr_profile_id
                    (((intVal = rs.getInt(2)) == 0) ? (rs.wasNull() ? PROFILE_ID_DEFAULT_VALUE : intVal) : intVal),

                        // ppr_index
                ((strVal = rs.getString(3)) == null) ? INDEX_DEFAULT_VALUE : Long.parseLong(strVal + ""),

                        // ppr_start_time
                ((strVal = rs.getString(4)) == null) ? START_TIME_DEFAULT_VALUE : Long.parseLong(strVal + ""),

                        // ppr_depth
                    (((intVal = rs.getInt(5)) == 0) ? (rs.wasNull() ? DEPTH_DEFAULT_VALUE : intVal) : intVal),

                        // ppr_name
                (strVal = rs.getString(6)) == null ? NAME_DEFAULT_VALUE : strVal,

                        // ppr_elapsed_time
                    (((intVal = rs.getInt(7)) == 0) ? (rs.wasNull() ? ELAPSED_TIME_DEFAULT_VALUE : intVal) : intVal),

                        // ppr_count_iterations
                    (((intVal = rs.getInt(8)) == 0) ? (rs.wasNull() ? COUNT_ITERATIONS_DEFAULT_VALUE : intVal) : intVal),

                        // ppr_avg_per_iteration
                    (((intVal = rs.getInt(9)) == 0) ? (rs.wasNull() ? AVG_PER_ITERATION_DEFAULT_VALUE : intVal) : intVal),

                        // ppr_min_per_iteration
                    (((intVal = rs.getInt(10)) == 0) ? (rs.wasNull() ? MIN_PER_ITERATION_DEFAULT_VALUE : intVal) : intVal),

                        // ppr_max_per_iteration
                    (((intVal = rs.getInt(11)) == 0) ? (rs.wasNull() ? MAX_PER_ITERATION_DEFAULT_VALUE : intVal) : intVal),

                        // ppr_date
                ((strVal = rs.getString(12)) == null) ? DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + "")


            );
        return rowValue;

    }

    /**
     * Runs caller-supplied SQL text and converts the rows with process, so the select list must
     * match the positions processRecord reads. No rows gives an empty array, not null.
     */
    public static GenPfmPprProfile[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        return (GenPfmPprProfile[])
            ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Sends the eight int fields and the four string fields in separate arrays. Keep the order
     * within each array, because executeUpdate receives the values by position. An index or start
     * time equal to Long.MIN_VALUE is sent as a null string. Returns the count of changed rows; a
     * count of 0 throws AustinException instead.
     */
    public static int insert(AustinContext ctx, GenPfmPprProfile argVal) throws AustinException
    {
        GenPfmPprProfile value = argVal;
        String error = "Failed to insert 'GenPfmPprProfile' object.";

        int aiParams[] =
            {
                    value.getCompanyId(),
                    value.getProfileId(),
                    value.getDepth(),
                    value.getElapsedTime(),
                    value.getCountIterations(),
                    value.getAvgPerIteration(),
                    value.getMinPerIteration(),
                    value.getMaxPerIteration(),
                    

            };
        String asParams[] =
            {
                    (value.getIndex() == Long.MIN_VALUE) ? null : value.getIndex() + "",
                    (value.getStartTime() == Long.MIN_VALUE) ? null : value.getStartTime() + "",
                    value.getName(),
                    ctx.getDateContext().formatJava4DBDateTime(value.getDate()),
                    

            };
        Object aoParams[] = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PFM_PPR_PROFILE_INSERT, aiParams, asParams, aoParams, error);
        if (resUpd == 0)
        {
            throw new AustinException("Failed to insert 'GenPfmPprProfile' object.");
        }
        return resUpd;
    }

    /**
     * The logger's initializer fills this field before this declaration is reached. The
     * declaration has no initializer, so it does not reset the field to null.
     */
    static Class gendbTableClass;
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the logger's
     * static initializer can call this method without a throws clause.
     */
    static Class loadClass( String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    // default values assigned to table columns
    final static int UNSET_OWN_CURRENT_VALUE   = -1;
    /**
     * processRecord substitutes these values for SQL NULL. They are public and not final, so a
     * change here affects every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE           = -1;
    public static int PROFILE_ID_DEFAULT_VALUE           = -1;
    public static long INDEX_DEFAULT_VALUE = -1;
    public static long START_TIME_DEFAULT_VALUE = -1;
    public static int DEPTH_DEFAULT_VALUE                = -1;
    public static java.lang.String NAME_DEFAULT_VALUE             = "";
    public static int ELAPSED_TIME_DEFAULT_VALUE         = -1;
    public static int COUNT_ITERATIONS_DEFAULT_VALUE     = -1;
    public static int AVG_PER_ITERATION_DEFAULT_VALUE    = -1;
    public static int MIN_PER_ITERATION_DEFAULT_VALUE    = -1;
    public static int MAX_PER_ITERATION_DEFAULT_VALUE    = -1;
    /**
     * A NULL ppr_date gives a null Date in the row object.
     */
    public static java.util.Date DATE_DEFAULT_VALUE               = null;
    private static int m_currentValue                    = -1;
    static int m_lastAllocatedValue                      = -1;
    final static int SEQUENCE_INCREMENT = 1;

}
