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

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class maps rows of tpgc_pgc_page_customization to GenPgcPgcPageCustomization objects. It
 * also holds the DDL for the table and the static data-access methods.
 */
public  class GenPgcPgcPageCustomizationTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenPgcPgcPageCustomizationTable.class.getName());

    /**
     * No indexes are registered for this table, so the index lookups below return null for any
     * name.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static {
        HashMap info = null;
        // TABLE COLUMNS
        info = new HashMap();
        info.put("NAME", "pgc_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "pgc_page_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "pgc_page_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);

        // TABLE STRUCTURE
        tableInfo.put("DROP_STMT", "\n drop table tpgc_pgc_page_customization cascade constraints;");
        // The {0} placeholder is meant to be filled in by the caller with table storage options
        // before the statement is run.
        tableInfo.put("CREATE_STMT", "\n create table tpgc_pgc_page_customization\n ( \n" + 
        "     pgc_company_id                number(9, 0),\n" + "     pgc_page_id                   number(9, 0),\n" +
        "     pgc_page_name                 varchar2(100)\n" +
        " ) {0};\n \n " );
        // The synonym gives the table the short name pgc.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym pgc;\n create synonym pgc for tpgc_pgc_page_customization;\n \n ");

    }
    public String getTableName() { return "tpgc_pgc_page_customization"; }
    public ArrayList getColumns() { return tableColumns;}

    public HashMap getIndexes() { return indexes;  }

    public ArrayList getIndexList() {
        return indexList;
    }

    public String getIndexType( String indexName ) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if( null != indexStructure ) {
            return (String) indexStructure.get("TYPE");
        }
        else return null;
    }
    public boolean isIndexUnique( String indexName ) {
        String type = getIndexType( indexName );
        // An index counts as unique when its TYPE is UNIQUE_INDEX or UNIQUE_KEY. An unknown name
        // gives a null type and therefore false.
        return( "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type) );
    }
    public ArrayList getIndexColumns( String indexName ) {
        return (ArrayList)getIndexes().get(indexName);
    }

    public  String getDropSql() {
         if( null != tableInfo )
             return (String)tableInfo.get("DROP_STMT");
         else
             return null;
    }
    public  String getCreateSql() {
         if( null != tableInfo )
             return (String)tableInfo.get("CREATE_STMT");
         else
             return null;
    }
    public  String getSynonymSql() {
         if( null != tableInfo )
             return (String)tableInfo.get("SYNONYM_STMT");
         else
             return null;
    }

    public  String getIndexDropSql( String indexName ) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if( null != indexStructure ) {
            return (String) indexStructure.get("DROP_STMT");
        }
        else return null;
    }
    public String getIndexCreateSql( String indexName ) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if( null != indexStructure ) {
            return (String) indexStructure.get("CREATE_STMT");
        }
        else return null;
    }
    /******************************************************************************************************
	 **    Provide an instance of this class to pass as the <code>IRsProcessor</code>
	 **    when executing a query.
	 **
	 **    @return    An instance of this class.
     ******************************************************************************************************/
    public static IRsProcessor inst()
    {
		return _inst;
    }
    private Object[] _arrayTypeObj = GenPgcPgcPageCustomization.EMPTY_ARRAY;
    /**
     * This single shared instance is returned by inst(). It keeps no per-query state, so one
     * object can serve every query.
     */
    private static GenPgcPgcPageCustomizationTable _inst = new GenPgcPgcPageCustomizationTable();
    /**
	 **    Format and prepare the result of a query execution to be returned to the caller.
	 **
     **    @param    ctx         AustinContext object
	 **    @param	rs			The JDBC ResultSet returned by the query.
	 **    @return	An array of GenPgcPgcPageCustomization objects.
	 **    @exception		AustinException Thrown on failure.
	 **    @exception		java.sql.SQLException Thrown when JDBC reports an error.
	 **/
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
		int i = 0;
		Object o = null;
		Object res;

        ctx.getPerfLog().beginIteration("RsProcessor::" + "ReadingResultSet");
        while (rs.next())
        {
            // The counter i is incremented but never read.
            ++i;
            o = processRecord(ctx, rs);
            // processRecord as shown never returns null, so every row is added.
            if (o != null)
                results.add(o);
        }
        // Passing a typed empty array makes toArray return GenPgcPgcPageCustomization[], which
        // lets callers cast the result. When there are no rows, the result is an empty array, not
        // null.
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::" + "ReadingResultSet");
        return res;
    }

	/**
	 **    Format the result of a single record fetched by a query execution.<br>
	 **    In OO terms, a RDB "record" maps to a bean-style value object<br>
	 **
	 **    @param    ctx         AustinContext object
	 **    @param    rs          The ResultSet that contains the returned records.  The caller must call ResultSet.next()
	 **    @return    		The formatted record as an instance of GenPgcPgcPageCustomization
	 **    @exception  		AustinException Thrown on error
	 **    @exception  		SQLException Thrown when JDBC reports an error.
     **
	 **/
	public static GenPgcPgcPageCustomization processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        GenPgcPgcPageCustomization rowValue;
        int intVal;
        String strVal;

        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0; a NULL id
        // becomes -1, while a stored 0 stays 0. A NULL page name becomes the empty string.
        rowValue = new GenPgcPgcPageCustomization(
                 ((intVal=rs.getInt(1))==0 ? rs.wasNull() ? GenPgcPgcPageCustomizationTable.COMPANY_ID_DEFAULT_VALUE : intVal: intVal),
                 ((intVal=rs.getInt(2))==0 ? rs.wasNull() ? GenPgcPgcPageCustomizationTable.PAGE_ID_DEFAULT_VALUE : intVal: intVal),
                 ((strVal=rs.getString(3))==null ? GenPgcPgcPageCustomizationTable.PAGE_NAME_DEFAULT_VALUE : strVal)
                 );
        return rowValue;
    }



	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int PAGE_ID_DEFAULT_VALUE = -1;
	public static String PAGE_NAME_DEFAULT_VALUE = "";
    /**
     **  Execute a dynamic query.
     **
     **    @param        ctx      AustinContext object
     **    @param    query       The complete text of the query; typically constructed by the caller
     **    @return     The GenPgcPgcPageCustomization objects returned by the query
     **    @exception  AustinException Thrown on error
     **/
    public static GenPgcPgcPageCustomization[] execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
        return (GenPgcPgcPageCustomization[]) ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     **  Insert a record into the database. Sequence fields, if any, are populated automagically!.
     **
     **    @param	ctx	      AustinContext object
     **    @param    argVal    GenPgcPgcPageCustomization object that contains data to insert.
     **    @return    Number of rows inserted.
     **    @exception  AustinException Thrown on error
     **/
    public static int insert(AustinContext ctx, GenPgcPgcPageCustomization argVal)
        throws AustinException
    {
        GenPgcPgcPageCustomization value = (GenPgcPgcPageCustomization) argVal;
        final String error = "Failed to insert 'GenPgcPgcPageCustomization' object.";
        // The page id is not taken from the object. Instead, a new value from getSequence is used
        // and then dropped, so the caller never learns which id was stored.
        int[] aiParams = new int[] {
            value.getCompanyId(),
            getSequence(ctx)
        };
        String[] asParams = new String[] {
            value.getPageName()
        };
        Object[] aoParams = null;
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_INSERT, aiParams, asParams, aoParams, error);
        // The update reports zero rows as an error, so callers only ever receive a positive count.
        if (resUpd == 0) throw new AustinException(error);
        return resUpd;
    }

    /**
     **  Insert a record into the database. Sequence field, if any, use value from the object!.
     **
     **    @param    ctx       AustinContext object
     **    @param    argVal    GenPgcPgcPageCustomization object that contains data to insert.
     **    @return    Number of rows inserted.
     **    @exception  AustinException Thrown on error
     **/
    public static int insertAll(AustinContext ctx, GenPgcPgcPageCustomization argVal)
        throws AustinException
    {
        final String error = "Failed to insert 'GenPgcPgcPageCustomization' object using insertAll().";
        GenPgcPgcPageCustomization value = (GenPgcPgcPageCustomization) argVal;
        // Unlike insert, this uses the page id already set on the object, so the caller is
        // responsible for keeping it unique.
        int[] aiParams = new int[] {
            value.getCompanyId(),
            value.getPageId()
        };
        String[] asParams = new String[] {
            value.getPageName()
        };
        Object[] aoParams = null;
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_INSERTALL, aiParams, asParams, aoParams, error);
        if (resUpd == 0) throw new AustinException(error);
        return resUpd;
    }

    /******************************************************************************************************
	 **    Fetch the next sequence number, allocating a new batch from the database
	 **    once the current batch is used up.
	 **
     **    @param	ctx	AustinContext object
	 **    @return	The next sequence number.
	 **    @exception	AustinException if an error occurs
     ******************************************************************************************************/
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    final static int SEQUENCE_INCREMENT = 1;

    /**
     * This is synchronized because the batch counters are static and shared across threads.
     * Without it, two callers could receive the same number or skip past the end of a batch.
     */
    public  static synchronized int getSequence(AustinContext ctx)
    {
        // At startup both markers are -1, so the first call always goes to the database. After
        // that, the database is hit again only when the last number of the batch has been handed
        // out.
        if ( m_currentValue == m_lastAllocatedValue)
        {
            return getNextBatchFromDB( ctx );
        }
        else
        {
            m_currentValue += SEQUENCE_INCREMENT;
            return m_currentValue ;
        }
    }

    private static int getNextBatchFromDB(AustinContext ctx)
    {
        String error = "Failed to get sequence for 'GenCtgItmItem'";
        try
        {
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_GETSEQUENCE, null, null);
            q.setErrMsg(error);

            int[] res = (int[])q.execute(Int1DProcessor.inst());
            if (res.length != 1)
                throw new AustinException(error);

            // The query result is treated as the last value already taken, so the first usable
            // value is one past it.
            int previousLastAllocatedValue = res[0];
            m_currentValue = previousLastAllocatedValue + 1;
            // The database hands out a batch of numbers; the last one this process may use is the
            // first plus (batch size - 1) * increment. Example: if the query returns 100 and the
            // batch size is 20, this call returns 101, and later calls return 102 through 120
            // before the database is asked again.
            m_lastAllocatedValue = m_currentValue + ( ( UpdateSequenceBatchSize.getSequenceBatchSize() -1 ) * SEQUENCE_INCREMENT );

            return m_currentValue;
        }
          catch (Exception ae)
          {
              throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
          }
    }


    /**
     **  Retrieve a single object with the specified page id from the database.
     **
     **    @param    ctx         AustinContext object
     **    @param	companyId  Lookup field. <code>pgc_company_id</code> field in <b>tpgc_pgc_page_customization</b> table.
     **    @param	pageId  Lookup field. <code>pgc_page_id</code> field in <b>tpgc_pgc_page_customization</b> table.
     **    @return     GenPgcPgcPageCustomization object which may be null.
     **    @exception  AustinException Thrown on error
     **/
    public static GenPgcPgcPageCustomization getByPageId(AustinContext ctx, int companyId, int pageId)
        throws AustinException
    {
        int[] aiParams = new int[] {
            companyId, pageId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByPageId' on 'GenPgcPgcPageCustomization'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_GETBYPAGEID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenPgcPgcPageCustomization[] res = (GenPgcPgcPageCustomization[])q.execute(inst());
        // A lookup that matches more than one row is treated as an error. No match returns null.
        if (res.length > 1) throw new AustinException("Too many values returned by GenPgcPgcPageCustomization.getByPageId(...).");
        if (res.length == 1) return res[0];
        else return null;
    }

    /**
     **  Retrieve a single object with the specified page name from the database.
     **
     **    @param    ctx         AustinContext object
     **    @param	companyId  Lookup field. <code>pgc_company_id</code> field in <b>tpgc_pgc_page_customization</b> table.
     **    @param	pageName  Lookup field. <code>pgc_page_name</code> field in <b>tpgc_pgc_page_customization</b> table.
     **    @return     GenPgcPgcPageCustomization object which may be null.
     **    @exception  AustinException Thrown on error
     **/
    public static GenPgcPgcPageCustomization getByPageName(AustinContext ctx, int companyId, String pageName)
        throws AustinException
    {
        int[] aiParams = new int[] {
            companyId
        };
        String[] asParams = new String[] {
            pageName
        };
        Object[] aoParams = null;
        String error = "Failed to execute 'getByPageName' on 'GenPgcPgcPageCustomization'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_GETBYPAGENAME, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenPgcPgcPageCustomization[] res = (GenPgcPgcPageCustomization[])q.execute(inst());
        // As with getByPageId, more than one match throws an exception and no match returns null.
        if (res.length > 1) throw new AustinException("Too many values returned by GenPgcPgcPageCustomization.getByPageName(...).");
        if (res.length == 1) return res[0];
        else return null;
    }

    
    
    /**
     **   Delete the record with the specified page id; returns the number of rows deleted.
     ******************************************************************************************************/
    
    public static int deleteByPageId(AustinContext ctx, int companyId, int pageId)
            throws AustinException
    {
        int[] aiParams = new int[] {
                companyId, pageId
            };
            String[] asParams = null;
            Object[] aoParams = null;
            String error = "Failed to execute 'deleteByPageId' on 'GenPgcPgcPageCustomization'.";
            int resUpd = 0;

            resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_DELETEBYPAGEID, aiParams, asParams, aoParams, error);
            // Unlike the insert and update methods, zero deleted rows is not an error; the count
            // is simply returned.
            return resUpd;
    }


    /**
     **   Update the page name of the record identified by the object's company id and page id.
     ******************************************************************************************************/
    
    public static int changePageName(AustinContext ctx, GenPgcPgcPageCustomization value)
            throws AustinException
    {
           
        int[] aiParams = new int[] {
                value.getCompanyId(), value.getPageId()
            };
            String[] asParams = new String[] {
            	value.getPageName()
            };
            Object[] aoParams = null;
            String error = "Failed to execute 'changePageName' on 'GenPgcPgcPageCustomization'.";
            int resUpd = 0;

            
            resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PGC_PAGE_CUSTOMIZATION_CHANGEPAGENAME, aiParams, asParams, aoParams, error);  
            // If no row matches the company id and page id, an exception is thrown instead of
            // returning 0.
            if (resUpd == 0) throw new AustinException(error);
            
            return resUpd;
    }


}
