/*
 * Describes the tsch_ssp_schedule_params table for schema tooling and turns its rows into
 * GenSchSspScheduleParams objects. A static block fills shared maps of columns, table statements
 * and indexes once at class load, and the getters return those same objects. For reads, a query
 * passes its result set to the shared instance from inst(): process loops over the rows, and
 * processRecord builds one object per row from columns 1 to 4. The resulting array is typed, so
 * callers can cast it. Insert, delete and update pass ints and strings in separate arrays with
 * named QueryXML constants.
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

public class GenSchSspScheduleParamsTable implements IRsProcessor,IGenDBTable
{

   private static Logger logger = Logger.getLogger( GenSchSspScheduleParamsTable.class.getName() );
   
    
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    
    /**
     * The columns are listed as schedule id, company id, name, value, the same order as in the
     * create statement below.
     */
    static
    {
        
        HashMap info = new HashMap();
        
        info.put("NAME", "ssp_schedule_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "");
        tableColumns.add(info);
        
        info = new HashMap();
        
        info.put("NAME", "ssp_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "");
        tableColumns.add(info);
        
        info = new HashMap();
        
        info.put("NAME", "ssp_param_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        
        info = new HashMap();
        
        info.put("NAME", "ssp_param_value");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "1000");
        tableColumns.add(info);
        
        tableInfo.put("DROP_STMT", "\n drop table tsch_ssp_schedule_params cascade constraints;");
        // Each create statement ends in a {0} that is kept as literal text for the caller to fill
        // in.
        tableInfo.put("CREATE_STMT", "\n create table tsch_ssp_schedule_params\n ( \n     ssp_schedule_id               number,\n     ssp_company_id                number,\n     ssp_param_name                varchar2(100),\n     ssp_param_value               varchar2(1000)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ssp;\n create synonym ssp for tsch_ssp_schedule_params;\n \n ");
        
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        
        // Index columns are stored in upper case, while the table column names above are lower
        // case.
        indexColumns.add("SSP_SCHEDULE_ID");
        
        indexes.put("ISCH_SSP_0", indexColumns);
        indexList.add("ISCH_SSP_0");
        
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index isch_ssp_0;");
        indexStructure.put("CREATE_STMT", "create index isch_ssp_0 on tsch_ssp_schedule_params (\n         ssp_schedule_id\n )\n {0};");
        
        indexInfo.put("ISCH_SSP_0", indexStructure);
    }
    
    public GenSchSspScheduleParamsTable()
    {
        
    }
    
    public String getTableName()
    {
        return "tsch_ssp_schedule_params";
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
     * Returns null for an index name that is not in indexInfo.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        String type = null;
        
        if (null != indexStructure)
        {
            type = (String)indexStructure.get("TYPE");
        }
        return type;
    }
    
    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. The single index here is NON_UNIQUE_INDEX,
     * and an unknown name gives a null type, so both cases return false.
     */
    public boolean isIndexUnique(String indexName)
    {
        boolean result;
        String type = getIndexType(indexName);
        
        if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type) )
        {
            result = true;
        }
        else
        {
            result = false;
        }
        return result;
    }
    
    /**
     * Returns the shared column list stored for the index, or null if the name is not registered.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }
    
    public String getDropSql()
    {
        String sql = null;
        
        if (null != tableInfo)
        {
            sql = (String)tableInfo.get("DROP_STMT");
        }
        return sql;
    }
    
    public String getCreateSql()
    {
        String sql = null;
        
        if (null != tableInfo)
        {
            sql = (String)tableInfo.get("CREATE_STMT");
        }
        return sql;
    }
    
    public String getSynonymSql()
    {
        String sql = null;
        
        if (null != tableInfo)
        {
            sql = (String)tableInfo.get("SYNONYM_STMT");
        }
        return sql;
    }
    
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        String sql = null;
        
        if (null != indexStructure)
        {
            sql = (String)indexStructure.get("DROP_STMT");
        }
        return sql;
    }
    
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        String sql = null;
        
        if (null != indexStructure)
        {
            sql = (String)indexStructure.get("CREATE_STMT");
        }
        return sql;
    }
    
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = -1;
    static int m_lastAllocatedValue = -1;
    static final int SEQUENCE_INCREMENT = 1;
    
    /**
     * These defaults are public and non-final, and processRecord reads them on every call, so
     * reassigning one changes how SQL NULL is mapped for all later reads.
     */
    public static int SCHEDULE_ID_DEFAULT_VALUE = -1;
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static String PARAM_NAME_DEFAULT_VALUE = "";
    public static String PARAM_VALUE_DEFAULT_VALUE = "";
    
    /*
     * data members
     */
    private Object[] _arrayTypeObj   = GenSchSspScheduleParams.EMPTY_ARRAY;
    /**
     * One processor is shared by every query. process keeps its state in locals and only reads
     * _arrayTypeObj, so this one instance serves repeated calls.
     */
    private static GenSchSspScheduleParamsTable _inst = new GenSchSspScheduleParamsTable();
    
    public static IRsProcessor inst() 
    {
        return _inst;
    }

    /**
     * Reads rows until next returns false and keeps each non-null record. processRecord never
     * returns null, so every row is kept, and no rows gives an empty array.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException 
    {
        ArrayList results = new ArrayList();
        int i = 0;
        
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        
        while( rs.next() )
        {
            i++;
            Object o = processRecord(ctx, rs);
            
            if ( o != null )
            {
                 results.add(o);
            }
        }
        
        // Passing the zero-length typed array makes toArray allocate a correctly sized
        // GenSchSspScheduleParams[], which is what lets execDynQuery and getByScheduleId cast the
        // result.
        Object res1 = results.toArray( _arrayTypeObj );
        
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        
        return res1;
    }
    
    public static GenSchSspScheduleParams processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException 
    {
    						 int    ssp_schedule_id        = 0;
    						 int      ssp_company_id        = 0;
    						 String             ssp_param_name        = null;
    						 String             ssp_param_value        = null;
        
        							 int columnIndex = 0;
        
        							 // getInt returns 0 for SQL NULL, so wasNull is checked only
        							 // when the value is 0. A NULL becomes
        							 // SCHEDULE_ID_DEFAULT_VALUE (-1), a stored 0 stays 0, and a
        							 // value like 42 skips the check.
        							 ssp_schedule_id        = rs.getInt(++columnIndex);
							 ssp_schedule_id        = ssp_schedule_id == 0 ? ( rs.wasNull() ? SCHEDULE_ID_DEFAULT_VALUE : ssp_schedule_id) : ssp_schedule_id;
        
        							 ssp_company_id        = rs.getInt(++columnIndex);
							 ssp_company_id        = ssp_company_id == 0 ? ( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : ssp_company_id) : ssp_company_id;
        
        							 // A null string is replaced with the empty-string default, so
        							 // the constructor's own null guard never fires here; its
        							 // length check still runs.
        							 ssp_param_name        = rs.getString(++columnIndex);
							 ssp_param_name        = ssp_param_name == null ? PARAM_NAME_DEFAULT_VALUE : ssp_param_name;
        
        							 ssp_param_value        = rs.getString(++columnIndex);
							 ssp_param_value        = ssp_param_value == null ? PARAM_VALUE_DEFAULT_VALUE : ssp_param_value;
        
        final GenSchSspScheduleParams rowValue = new  GenSchSspScheduleParams( 
        										ssp_schedule_id
        										, ssp_company_id
        										, ssp_param_name
        										, ssp_param_value
										); 
        
        return rowValue;
    }
    
    /**
     * The query text is run as given, and the cast holds because process returns a typed array.
     */
    public static GenSchSspScheduleParams[] execDynQuery( AustinContext ctx, String query ) throws AustinException
    {
        return (GenSchSspScheduleParams[])ctx.getDBContext().newQuery(query).execute( inst() );
    }

    /**
     * An update count of zero raises AustinException, so a normal return is at least 1.
     */
    public static int insert( AustinContext ctx, final GenSchSspScheduleParams argVal ) throws AustinException
    { 

        final GenSchSspScheduleParams value = argVal;
        
        final String error = "Failed to insert 'GenSchSspScheduleParams' object.";
        
        // The ints go schedule first, then company; delByScheduleId and updParamValue pass company
        // first.
        final int[] aiParams = new int[] 
															{
																
																 value.getScheduleId()
																,value.getCompanyId()
															} 
                ;

        final String[] asParams = new String[] 
														{
															
															 value.getParamName()
															,value.getParamValue()
														} 
                ;

        final Object[] aoParams = null; ;
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SCH_SSP_SCHEDULE_PARAMS_INSERT, aiParams, asParams, aoParams, error );
        
        if ( resUpd == 0 )
        {
            throw new AustinException( error );
        }

	      return resUpd;
    }
    
    /**
     * Returns the row count unchecked, so a schedule with no parameters yields 0 instead of an
     * exception.
     */
    public static int delByScheduleId( AustinContext ctx, final int companyId, final int scheduleId ) throws AustinException
    { 
        final int[] aiParams = new int[] {companyId, scheduleId};

        final String[] asParams = null; ;
        final Object[] aoParams = null; ;
        final String error = "Failed to execute 'delByScheduleId' on 'GenSchSspScheduleParams'.";

        
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SCH_SSP_SCHEDULE_PARAMS_DELBYSCHEDULEID, aiParams, asParams, aoParams, error );

	      return resUpd;
    }
    
    public static GenSchSspScheduleParams[] getByScheduleId( AustinContext ctx, final int scheduleId ) throws AustinException
    { 
        final int[] aiParams = new int[] {scheduleId};

        final String[] asParams = null; ;
        final Object[] aoParams = null; ;
        final String error = "Failed to execute 'getByScheduleId' on 'GenSchSspScheduleParams'.";

        // Builds an IQuery directly so the error message can be set before execute runs it through
        // the shared processor.
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SCH_SSP_SCHEDULE_PARAMS_GETBYSCHEDULEID, aiParams, asParams, aoParams );
        q.setErrMsg(error);
        GenSchSspScheduleParams[] res = (GenSchSspScheduleParams[])q.execute( GenSchSspScheduleParamsTable.inst() );
	      return res;
    }
    
    public static int updParamValue( AustinContext ctx, final GenSchSspScheduleParams value ) throws AustinException
    { 
        final int[] aiParams = new int[] 
															{
																
																 value.getCompanyId()
																,value.getScheduleId()
															} 
                ;

        // The strings go value first, then name, the reverse of insert's order.
        final String[] asParams = new String[] 
														{
															
															 value.getParamValue()
															,value.getParamName()
														} 
                ;

        final Object[] aoParams = null; ;
        final String error = "Failed to execute 'updParamValue' on 'GenSchSspScheduleParams'.";
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SCH_SSP_SCHEDULE_PARAMS_UPDPARAMVALUE, aiParams, asParams, aoParams, error );
        
        // Zero affected rows raise AustinException instead of returning 0.
        if ( resUpd == 0 )
        {
            throw new AustinException( error );
        }

	      return resUpd;
    }
     
}
