/*
 * Maps the twfl_ste_step_exit_value table to GenWflSteStepExitValue rows and holds the SQL to
 * drop, create and alias it. Two static blocks fill shared maps with the column descriptions, the
 * table statements, one index and the per-column defaults, and the IGenDBTable getters read
 * straight from those maps. Queries built through the context's DB layer hand their ResultSet to
 * the single shared instance, whose process method turns each row into a GenWflSteStepExitValue
 * through processRecord and returns a typed array. The insert, lookup and delete helpers bind cmp
 * id and step id as int parameters, and the exit value as a string parameter, to named queries
 * from QueryXML.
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

public class GenWflSteStepExitValueTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenWflSteStepExitValueTable.class.getName());

    /**
     * Index name to its ordered list of column names; the key is the uppercase name, so lookups
     * with "iwfl_ste_0" find nothing because HashMap keys are case-sensitive.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order the static block declares them, for callers that must walk the
     * indexes in a fixed order, which the indexes HashMap does not keep.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One map per column, holding NAME, TYPE and LENGTH, added in table order; LENGTH holds
     * "precision,scale" for numbers and the size for varchar2.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Table-level SQL keyed DROP_STMT, CREATE_STMT and SYNONYM_STMT; the getters return these
     * strings as stored.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Index name to a map holding TYPE, DROP_STMT and CREATE_STMT, keyed the same way as indexes.
     */
    public static HashMap indexInfo = new HashMap();

    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * Zero-length array of the row type, passed to toArray so the result's runtime type is
     * GenWflSteStepExitValue[] and callers can cast it; with no rows, toArray hands back this same
     * shared empty array.
     */
    private Object[] _arrayTypeObj = GenWflSteStepExitValue.EMPTY_ARRAY;

    /**
     * Shared processor returned by inst(); it keeps no per-query state, so one instance serves
     * every query.
     */
    private static GenWflSteStepExitValueTable _inst = new GenWflSteStepExitValueTable();

/**
* <CODE>static int</CODE>
*    CMP_ID_DEFAULT_VALUE
* 
* <br><br><CODE>NUMBER(9)</CODE>
*/
public static int CMP_ID_DEFAULT_VALUE;

/**
* <CODE>static int</CODE>
*    STEP_ID_DEFAULT_VALUE
* 
* <br><br><CODE>NUMBER(9)</CODE>
*/
public static int STEP_ID_DEFAULT_VALUE;

/**
* <CODE>static String</CODE>
*    EXIT_VALUE_DEFAULT_VALUE
* 
* <br><br><CODE>VARCHAR2(200)</CODE>
*/
public static String EXIT_VALUE_DEFAULT_VALUE;

    /**
     * Runs once when the class loads, before the defaults block below, because static initializers
     * run in source order.
     */
    static
    {
        HashMap info = null;
        ArrayList indexColumns = null;
        HashMap indexStructure = null;

        // Populate info for table columns
        info = new HashMap();
        info.put("NAME", "ste_cmp_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        // Adding the column description
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ste_step_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        // Adding the column description
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ste_exit_value");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "200");
        // Adding the column description
        tableColumns.add(info);

        // The cascade constraints clause also drops constraints that point at this table, so the
        // drop does not fail on them.
        tableInfo.put("DROP_STMT", "\n drop table twfl_ste_step_exit_value cascade constraints;");
        // The trailing {0} is left in the string as returned; the caller must fill it before
        // running the statement.
        tableInfo.put("CREATE_STMT", 
            "\n create table twfl_ste_step_exit_value\n ( \n"
                +"     ste_cmp_id                    number(9,0),\n"
                +"     ste_step_id                   number(9,0),\n"
                +"     ste_exit_value                varchar2(200)\n )"
            + " {0};\n \n ");
        // Drops the ste synonym first so the create that follows does not clash with an existing
        // one.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ste;\n create synonym ste for twfl_ste_step_exit_value;\n \n ");

		// iwfl_ste_0		
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
        // The index leads with step id and then cmp id; the names are uppercase here but lowercase
        // in the index SQL.
        indexColumns.add("STE_STEP_ID");
		indexColumns.add("STE_CMP_ID");
		// The same key must go into indexes, indexList and indexInfo, or the getters that take an
		// index name disagree with one another.
		indexes.put("IWFL_STE_0", indexColumns);
		indexList.add("IWFL_STE_0");
		// NON_UNIQUE_INDEX is neither of the two types isIndexUnique accepts, so this index counts
		// as not unique.
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index iwfl_ste_0;");
		indexStructure.put("CREATE_STMT","create index iwfl_ste_0 on twfl_ste_step_exit_value (\n"
 		+ "         ste_step_id,\n"
		+ "         ste_cmp_id\n"
		+ " )\n" + " {0};");
		indexInfo.put("IWFL_STE_0", indexStructure);

    }

    /**
     * Sets the values processRecord uses when a column is SQL NULL: -1 for both ids and "" for the
     * exit value.
     */
    static
    {
        // Populating default values for table columns
                CMP_ID_DEFAULT_VALUE = -1;
        STEP_ID_DEFAULT_VALUE = -1;
        EXIT_VALUE_DEFAULT_VALUE = "";
    }
    
    /**
     * getTableName:
     *    Returns name of WFL_STE table
     *    
     * @return  table name
     */    
    public String getTableName() 
    { 
        return "twfl_ste_step_exit_value"; 
    }

    /**
     * getColumns:
     *    Returns columns of WFL_STE
     *    
     * @return  table columns
     */    
    public ArrayList getColumns() 
    { 
        return tableColumns; 
    }

    /**
     * getIndexes:
     *    Returns indexs of WFL_STE
     *    
     * @return  table indexes
     */    
    public HashMap getIndexes() 
    { 
        return indexes; 
    }

    /**
     * getIndexList:
     *    Returns index list of WFL_STE
     *    
     * @return  index list
     */    
    public ArrayList getIndexList() 
    { 
        return indexList; 
    }

    /**
     * getIndexType:
     *    Returns index type of WFL_STE
     *    
     * @return  index type
     */    
    public String getIndexType(String indexName)
    {
    	// Gives null when the name is not in indexInfo, which the caller must handle.
    	String type = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure) type = (String)indexStructure.get("TYPE");
        return type;
    }

    /**
     * isIndexUnique:
     *    Indicates if given index is either unique index or unique key
     *    
     * @return  boolean
     */    
    public boolean isIndexUnique(String indexName) {
    	String type = getIndexType(indexName);
    	// Comparing from the literal side keeps a null type from throwing and yields false; for
    	// this table every name gives false, because its only index is non-unique.
    	return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
	}

    /**
     * getIndexColumns:
     *    Returns index columns of WFL_STE
     *    
     * @return  index columns
     */    
    public ArrayList getIndexColumns(String indexName)
    {
        // Gives null for an unknown name; otherwise it gives the live shared list, so changes made
        // by a caller affect every later read.
        return (ArrayList)getIndexes().get(indexName);
    }
    
    /**
     * getDropSql:
     *    returns WFL_STE drop sql statement
     *    
     * @return  drop sql statement
     */    
    public String getDropSql()
    {
        String dropSql = null;
        // tableInfo is public and not final, so the check keeps a reassigned null field from
        // throwing; the value is then null.
        if(null != tableInfo) dropSql =  (String)tableInfo.get("DROP_STMT");
        return dropSql;
    }

    /**
     * getCreateSql:
     *    returns WFL_STE create sql statement
     *    
     * @return  create sql statement
     */    
    public String getCreateSql()
    {
        String createSql = null;
        if(null != tableInfo) createSql =  (String)tableInfo.get("CREATE_STMT");
        return createSql;
    }
    
    /**
     * getSynonymSql:
     *    returns WFL_STE synonym sql statement
     *    
     * @return  synonym sql statement
     */    
    public String getSynonymSql()
    {
        String createSql = null;
        if(null != tableInfo) createSql =  (String)tableInfo.get("SYNONYM_STMT");
        return createSql;
    }
    
    /**
     * getIndexDropSql:
     *    returns WFL_STE index drop sql statement
     *    
     * @return  index drop sql statement
     */    
    public String getIndexDropSql(String indexName)
    {
        String dropSql = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure) dropSql = (String)indexStructure.get("DROP_STMT");
        return dropSql;
    }

    /**
     * getIndexCreateSql:
     *    returns WFL_STE index create sql statement
     *    
     * @return  index create sql statement
     */    
    public String getIndexCreateSql(String indexName)
    {
        String dropSql = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure) dropSql = (String)indexStructure.get("CREATE_STMT");
        return dropSql;
    }

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every remaining row, turns each into a row object with processRecord, and keeps the
     * non-null ones in cursor order. The begin and end calls bracket the read in the context's
     * perf log under one label.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;
            Object obj = processRecord(ctx, rs);
            if (obj != null)
            {
                results.add(obj);
            }
        }
        // With two rows, the result is a new GenWflSteStepExitValue[2], sized from the list
        // because the template array has length zero.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenWflSteStepExitValue processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        int intVal;
        String strVal;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, to tell a
        // stored 0 from a missing value. Arguments are evaluated left to right, so each wasNull
        // refers to the get just before it. Example: NULL in column 1 gives -1, a stored 0 gives
        // 0, and a NULL exit value gives "".
        GenWflSteStepExitValue rowValue = new GenWflSteStepExitValue(
(intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal) : intVal,
(intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? STEP_ID_DEFAULT_VALUE : intVal) : intVal,
(strVal = rs.getString(3)) == null ? EXIT_VALUE_DEFAULT_VALUE : strVal       
        );
       return rowValue;
    }

    /**
     * Runs the given SQL text as is and relies on its select list putting cmp id, step id and exit
     * value in positions 1 to 3, the order processRecord reads.
     */
    public static GenWflSteStepExitValue[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        return (GenWflSteStepExitValue[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * The int array is bound as cmp id then step id, and the string array as the exit value; if no
     * row is affected, the method throws an AustinException with the same message it passes to
     * executeUpdate.
     */
    public static int insert(AustinContext ctx, GenWflSteStepExitValue argVal) throws AustinException
    {
        GenWflSteStepExitValue value = ((GenWflSteStepExitValue)argVal);
        String error = "Failed to insert 'GenWflSteStepExitValue' object.";

        int[] aiParams = { value.getCmpId(), value.getStepId() };
        String[] asParams = { value.getExitValue() };
        Object[] aoParams = null;
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STE_STEP_EXIT_VALUE_INSERT, aiParams, asParams, aoParams, error);
        if (resUpd == 0) 
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Binds cmp id then step id and sets the error message before execute, so a failing query
     * reports it; rows come back as a typed array, empty when nothing matches.
     */
    public static GenWflSteStepExitValue[] getByStepId(AustinContext ctx, int cmpId, int stepId) throws AustinException
    {
        int[] aiParams = { cmpId, stepId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByStepId' on 'GenWflSteStepExitValue'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_STE_STEP_EXIT_VALUE_GETBYSTEPID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenWflSteStepExitValue[] res = (GenWflSteStepExitValue[])q.execute(inst());

        return res;
    }

    /**
     * Gives the number of rows deleted; unlike insert, zero rows is a normal result here and does
     * not throw.
     */
    public static int delByStepId(AustinContext ctx, int cmpId, int stepId) throws AustinException
    {
        int[] aiParams = { cmpId, stepId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByStepId' on 'GenWflSteStepExitValue'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STE_STEP_EXIT_VALUE_DELBYSTEPID, aiParams, asParams, aoParams, error);

        return resUpd;
    }

}
