/*
 * Maps the twfl_stg_step_attr_group table to GenWflStgStepAttrGroup rows and holds the SQL to
 * drop, create and alias it. Static blocks fill shared maps with four column descriptions, the
 * table statements, one index and the per-column defaults, and the IGenDBTable getters read from
 * those maps. Query results go to the single shared instance, whose process method converts each
 * row with processRecord into a typed array. The helpers bind cmp id and step id, and for inserts
 * the attribute group id, as ints, and pass the viewable flag as a one-character string to named
 * QueryXML statements.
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

public class GenWflStgStepAttrGroupTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenWflStgStepAttrGroupTable.class.getName());

    /**
     * Index name to ordered column names, keyed by the uppercase name; HashMap lookups are
     * case-sensitive.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Keeps the declaration order of the index names, which the indexes HashMap does not.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * Column maps with NAME, TYPE and LENGTH in table order; LENGTH is "precision,scale" for
     * numbers and the size for char.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Table-level statements keyed DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Per-index TYPE, DROP_STMT and CREATE_STMT, under the same keys as indexes.
     */
    public static HashMap indexInfo = new HashMap();

    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * Zero-length typed array that makes toArray return GenWflStgStepAttrGroup[], so callers can
     * cast the result of process.
     */
    private Object[] _arrayTypeObj = GenWflStgStepAttrGroup.EMPTY_ARRAY;

    /**
     * One stateless processor shared by every query made through inst().
     */
    private static GenWflStgStepAttrGroupTable _inst = new GenWflStgStepAttrGroupTable();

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
* <CODE>static int</CODE>
*    ATTR_GROUP_ID_DEFAULT_VALUE
* 
* <br><br><CODE>NUMBER(9)</CODE>
*/
public static int ATTR_GROUP_ID_DEFAULT_VALUE;

/**
* <CODE>static char</CODE>
*    VIEWABLE_FLAG_DEFAULT_VALUE
* 
* <br><br><CODE>CHAR(1)</CODE>
*/
public static char VIEWABLE_FLAG_DEFAULT_VALUE;

    /**
     * Runs at class load, ahead of the defaults block below, because static initializers run in
     * source order.
     */
    static
    {
        HashMap info = null;
        ArrayList indexColumns = null;
        HashMap indexStructure = null;

        // Populate info for table columns
        info = new HashMap();
        info.put("NAME", "stg_cmp_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        // Adding the column description
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "stg_step_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        // Adding the column description
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "stg_attr_group_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        // Adding the column description
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "stg_viewable_flag");
        info.put("TYPE", "char");
        info.put("LENGTH", "1");
        // Adding the column description
        tableColumns.add(info);

        // cascade constraints also removes constraints that point at this table, so the drop is
        // not blocked by them.
        tableInfo.put("DROP_STMT", "\n drop table twfl_stg_step_attr_group cascade constraints;");
        // The {0} placeholder is returned unfilled; the caller must substitute it before
        // execution.
        tableInfo.put("CREATE_STMT", 
            "\n create table twfl_stg_step_attr_group\n ( \n"
                +"     stg_cmp_id                    number(9,0),\n"
                +"     stg_step_id                   number(9,0),\n"
                +"     stg_attr_group_id             number(9,0),\n"
                +"     stg_viewable_flag             char(1)\n )"
            + " {0};\n \n ");
        // Drops the stg synonym before recreating it on this table, so the create does not collide
        // with an old one.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym stg;\n create synonym stg for twfl_stg_step_attr_group;\n \n ");

		// iwfl_stg_0		
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
        // The index leads with step id and then cmp id, which matches the two ids every lookup and
        // delete below binds.
        indexColumns.add("STG_STEP_ID");
		indexColumns.add("STG_CMP_ID");
		// The same uppercase key must appear in indexes, indexList and indexInfo for the
		// name-based getters to agree.
		indexes.put("IWFL_STG_0", indexColumns);
		indexList.add("IWFL_STG_0");
		// A NON_UNIQUE_INDEX type makes isIndexUnique return false for this index.
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index iwfl_stg_0;");
		indexStructure.put("CREATE_STMT","create index iwfl_stg_0 on twfl_stg_step_attr_group (\n"
 		+ "         stg_step_id,\n"
		+ "         stg_cmp_id\n"
		+ " )\n" + " {0};");
		indexInfo.put("IWFL_STG_0", indexStructure);

    }

    /**
     * Sets the fallbacks processRecord uses for SQL NULL columns: -1 for each id and 0 for the
     * flag.
     */
    static
    {
        // Populating default values for table columns
                CMP_ID_DEFAULT_VALUE = -1;
        STEP_ID_DEFAULT_VALUE = -1;
        ATTR_GROUP_ID_DEFAULT_VALUE = -1;
        // The int literal 0 here is the NUL character, the same value as the '\0' default in
        // GenWflStgStepAttrGroup.
        VIEWABLE_FLAG_DEFAULT_VALUE = 0;
    }
    
    /**
     * getTableName:
     *    Returns name of WFL_STG table
     *    
     * @return  table name
     */    
    public String getTableName() 
    { 
        return "twfl_stg_step_attr_group"; 
    }

    /**
     * getColumns:
     *    Returns columns of WFL_STG
     *    
     * @return  table columns
     */    
    public ArrayList getColumns() 
    { 
        return tableColumns; 
    }

    /**
     * getIndexes:
     *    Returns indexs of WFL_STG
     *    
     * @return  table indexes
     */    
    public HashMap getIndexes() 
    { 
        return indexes; 
    }

    /**
     * getIndexList:
     *    Returns index list of WFL_STG
     *    
     * @return  index list
     */    
    public ArrayList getIndexList() 
    { 
        return indexList; 
    }

    /**
     * getIndexType:
     *    Returns index type of WFL_STG
     *    
     * @return  index type
     */    
    public String getIndexType(String indexName)
    {
    	// Gives null when the name has no entry in indexInfo.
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
    	// Calling equals on the literals keeps a null type from throwing and yields false; here
    	// every name gives false.
    	return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
	}

    /**
     * getIndexColumns:
     *    Returns index columns of WFL_STG
     *    
     * @return  index columns
     */    
    public ArrayList getIndexColumns(String indexName)
    {
        // Gives null for an unknown name, or the shared live list, so edits by a caller reach
        // every later reader.
        return (ArrayList)getIndexes().get(indexName);
    }
    
    /**
     * getDropSql:
     *    returns WFL_STG drop sql statement
     *    
     * @return  drop sql statement
     */    
    public String getDropSql()
    {
        String dropSql = null;
        // The check guards against the public, non-final field having been set to null, and then
        // gives null.
        if(null != tableInfo) dropSql =  (String)tableInfo.get("DROP_STMT");
        return dropSql;
    }

    /**
     * getCreateSql:
     *    returns WFL_STG create sql statement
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
     *    returns WFL_STG synonym sql statement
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
     *    returns WFL_STG index drop sql statement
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
     *    returns WFL_STG index create sql statement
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
     * Walks the cursor to its end, keeps each non-null row object in order, and brackets the read
     * with perf log begin and end calls under one label.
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
        // Because the template array is empty, toArray allocates a new GenWflStgStepAttrGroup[] of
        // the list's size; with no rows it returns the shared EMPTY_ARRAY itself.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenWflStgStepAttrGroup processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        int intVal;
        String strVal;
        // Reads by position: columns 1 to 3 are the ids and column 4 is the flag. getInt gives 0
        // for NULL, so wasNull is checked only on 0, and left-to-right evaluation ties each
        // wasNull to the get before it. Only the first character of the flag string is kept.
        // Example: NULL, 7, NULL, "Y" gives cmp id -1, step id 7, group -1 and flag 'Y'.
        GenWflStgStepAttrGroup rowValue = new GenWflStgStepAttrGroup(
(intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal) : intVal,
(intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? STEP_ID_DEFAULT_VALUE : intVal) : intVal,
(intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? ATTR_GROUP_ID_DEFAULT_VALUE : intVal) : intVal,
(strVal = rs.getString(4)) == null ? VIEWABLE_FLAG_DEFAULT_VALUE : strVal.charAt(0)       
        );
       return rowValue;
    }

    public static GenWflStgStepAttrGroup[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // The caller's SQL must select the four columns in the order processRecord reads them.
        return (GenWflStgStepAttrGroup[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    public static int insert(AustinContext ctx, GenWflStgStepAttrGroup argVal) throws AustinException
    {
        GenWflStgStepAttrGroup value = ((GenWflStgStepAttrGroup)argVal);
        String error = "Failed to insert 'GenWflStgStepAttrGroup' object.";

        // The ints are bound in the order cmp id, step id, attribute group id, and the flag is
        // bound as a string, so the NUL default becomes a one-character string.
        int[] aiParams = { value.getCmpId(), value.getStepId(), value.getAttrGroupId() };
        String[] asParams = { String.valueOf(value.getViewableFlag()) };
        Object[] aoParams = null;
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STG_STEP_ATTR_GROUP_INSERT, aiParams, asParams, aoParams, error);
        // No affected row is reported as an AustinException carrying the message also given to
        // executeUpdate.
        if (resUpd == 0) 
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    public static GenWflStgStepAttrGroup[] getByStepId(AustinContext ctx, int cmpId, int stepId) throws AustinException
    {
        // Binds cmp id then step id and sets the error text before execute; no match gives an
        // empty typed array.
        int[] aiParams = { cmpId, stepId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByStepId' on 'GenWflStgStepAttrGroup'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_STG_STEP_ATTR_GROUP_GETBYSTEPID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenWflStgStepAttrGroup[] res = (GenWflStgStepAttrGroup[])q.execute(inst());

        return res;
    }

    public static GenWflStgStepAttrGroup[] getByStepIdViewableFlag(AustinContext ctx, int cmpId, int stepId, char viewableFlag) throws AustinException
    {
        // The ids go in the int array and the flag, as a one-character string, in the string
        // array, so their order within each array must follow the named query.
        int[] aiParams = { cmpId, stepId };
        String[] asParams = { String.valueOf(viewableFlag) };
        Object[] aoParams = null;
        String error = "Failed to execute 'getByStepIdViewableFlag' on 'GenWflStgStepAttrGroup'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_STG_STEP_ATTR_GROUP_GETBYSTEPIDVIEWABLEFLAG, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenWflStgStepAttrGroup[] res = (GenWflStgStepAttrGroup[])q.execute(inst());

        return res;
    }

    public static int delByStepId(AustinContext ctx, int cmpId, int stepId) throws AustinException
    {
        int[] aiParams = { cmpId, stepId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByStepId' on 'GenWflStgStepAttrGroup'.";
        // Gives the delete count, and zero is returned rather than treated as a failure.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STG_STEP_ATTR_GROUP_DELBYSTEPID, aiParams, asParams, aoParams, error);

        return resUpd;
    }

    public static int delByStepIdViewableFlag(AustinContext ctx, int cmpId, int stepId, char viewableFlag) throws AustinException
    {
        // Binds like getByStepIdViewableFlag, narrowing the delete to rows whose flag matches the
        // one passed in; it gives the row count and does not throw on zero.
        int[] aiParams = { cmpId, stepId };
        String[] asParams = { String.valueOf(viewableFlag) };
        Object[] aoParams = null;
        String error = "Failed to execute 'delByStepIdViewableFlag' on 'GenWflStgStepAttrGroup'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STG_STEP_ATTR_GROUP_DELBYSTEPIDVIEWABLEFLAG, aiParams, asParams, aoParams, error);

        return resUpd;
    }

}
