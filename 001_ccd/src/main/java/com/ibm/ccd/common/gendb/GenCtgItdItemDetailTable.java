/*
 * Describes the tctg_itd_item_detail table for schema tooling and maps its rows to and from
 * GenCtgItdItemDetail objects. Static initializers fill the column list, the index maps and the
 * DDL text once per class load, and the schema getters only look values up in them by name. Reads
 * go through ctx.getDBContext() and the shared inst() processor: process walks the ResultSet and
 * calls processRecord once per row. The insert, delete and lookup methods pack int and Object
 * parameter arrays and pass them with a QueryXML statement key to executeUpdate or newQuery.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Utils;

import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenCtgItdItemDetailTable
implements IRsProcessor, IGenDBTable
{
    // cached class reference used by the logger initializer
    static Class tableClass;

    // init class variables
    private static Logger logger = Logger.getLogger( ((tableClass == null)?(tableClass = classForName("com.ibm.ccd.common.gendb.GenCtgItdItemDetailTable")):tableClass).getName() );

    /**
     * Maps an index name to its upper-case column names, while indexList keeps the index names in
     * order; both hold only ICTG_ITD_0, not the ITD_0_UK unique key.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();

	/**
	 * Each entry is a map with NAME, TYPE and LENGTH keys, listed in the same order as the result
	 * set columns 1 to 7 that processRecord reads.
	 */
	public static ArrayList tableColumns = new ArrayList();
	static
	{
		// A new map is made for each column because the list stores references; reusing one map
		// would leave all seven entries showing the last column.
		HashMap tableColumnMap = new HashMap();
		tableColumnMap.put("NAME", "itd_company_id");
		tableColumnMap.put("TYPE", "number");
		tableColumnMap.put("LENGTH", "9, 0");
		tableColumns.add(tableColumnMap);

		tableColumnMap = new HashMap();
		tableColumnMap.put("NAME", "itd_item_id");
		tableColumnMap.put("TYPE", "number");
		tableColumnMap.put("LENGTH", "9, 0");
		tableColumns.add(tableColumnMap);

		tableColumnMap = new HashMap();
		tableColumnMap.put("NAME", "itd_container_id");
		tableColumnMap.put("TYPE", "number");
		tableColumnMap.put("LENGTH", "9, 0");
		tableColumns.add(tableColumnMap);

		tableColumnMap = new HashMap();
		tableColumnMap.put("NAME", "itd_blob");
		tableColumnMap.put("TYPE", "blob");
		// A blob column has no size, so LENGTH is the empty string here rather than a precision.
		tableColumnMap.put("LENGTH", "");
		tableColumns.add(tableColumnMap);

		tableColumnMap = new HashMap();
		tableColumnMap.put("NAME", "itd_version_id");
		tableColumnMap.put("TYPE", "number");
		tableColumnMap.put("LENGTH", "9, 0");
		tableColumns.add(tableColumnMap);

		tableColumnMap = new HashMap();
		tableColumnMap.put("NAME", "itd_next_version_id");
		tableColumnMap.put("TYPE", "number");
		tableColumnMap.put("LENGTH", "9, 0");
		tableColumns.add(tableColumnMap);

		tableColumnMap = new HashMap();
		tableColumnMap.put("NAME", "itd_bit_varchar");
		tableColumnMap.put("TYPE", "raw");
		tableColumnMap.put("LENGTH", "1");
		tableColumns.add(tableColumnMap);
	}

	/**
	 * tableInfo holds table-level DDL under DROP_STMT, CREATE_STMT and SYNONYM_STMT; indexInfo
	 * maps an index or constraint name to its TYPE and DDL.
	 */
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();

	static
	{
		HashMap indexStructure = new HashMap();
		indexStructure.put("TYPE", "UNIQUE_KEY");
		indexStructure.put("DROP_STMT", "alter table tctg_itd_item_detail drop \n     constraint itd_0_uk;");
		// The unique key allows only one row per pair of item id and next version id.
		indexStructure.put("CREATE_STMT", "alter table tctg_itd_item_detail add \n     constraint itd_0_uk\n         unique (itd_item_id, itd_next_version_id);");
		indexInfo.put("ITD_0_UK", indexStructure);

		tableInfo.put("DROP_STMT", "\n drop table tctg_itd_item_detail cascade constraints;");
		// The statement ends with a {0} placeholder after the closing parenthesis, left in the
		// text for the caller to substitute.
		tableInfo.put("CREATE_STMT", "\n create table tctg_itd_item_detail\n ( \n     itd_company_id                number(9, 0),\n     itd_item_id                   number(9, 0),\n     itd_container_id              number(9, 0),\n     itd_blob                      blob,\n     itd_version_id                number(9, 0),\n     itd_next_version_id           number(9, 0),\n     itd_bit_varchar               raw(1)\n ) {0};\n \n ");
		tableInfo.put("SYNONYM_STMT", "\n drop synonym itd;\n create synonym itd for tctg_itd_item_detail;\n \n ");

		ArrayList indexColumns = new ArrayList();
		// indexStructure is replaced with a fresh map so that filling in ICTG_ITD_0 does not
		// change the map already stored under ITD_0_UK.
		indexStructure = new HashMap();
		indexColumns.add("ITD_ITEM_ID");
		indexColumns.add("ITD_NEXT_VERSION_ID");
		indexColumns.add("ITD_VERSION_ID");
		indexes.put("ICTG_ITD_0", indexColumns);
		indexList.add("ICTG_ITD_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_itd_0;");
		indexStructure.put("CREATE_STMT", "create index ictg_itd_0 on tctg_itd_item_detail (\n         itd_item_id,\n         itd_next_version_id,\n         itd_version_id\n )\n {0};");
		indexInfo.put("ICTG_ITD_0", indexStructure);
	}
	/**
	 * Returns the name of the table.
	 */
	public String getTableName()
	{
		return "tctg_itd_item_detail";
	}

	/**
	 * Returns the shared static list itself, so any change a caller makes to it is seen by every
	 * later caller.
	 */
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

	public String getIndexType(String indexName)
	{
		// Unknown names give null, because the lookup misses and no TYPE is read.
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String)indexStructure.get("TYPE");
		}
		return null;
	}

	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		// ITD_0_UK has type UNIQUE_KEY and gives true; ICTG_ITD_0 has NON_UNIQUE_INDEX and gives
		// false; an unknown name gives a null type and so false.
		return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
	}

	public ArrayList getIndexColumns(String indexName)
	{
		// Reads the indexes map, so ITD_0_UK gives null even though indexInfo knows it, as its
		// columns appear only inside its DDL text.
		return (ArrayList)getIndexes().get(indexName);
	}

    /**
     * Returns the SQL statement to drop the table.
     */
    public String getDropSql()
    {
        // tableInfo is filled by the static initializer, so this is null only if some code has
        // reassigned the public field.
        if (null != tableInfo)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    /**
     * Returns the SQL statement to create the table.
     */
    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * Returns the SQL statement to drop/create the synonym for the table.
     */
    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    /**
     * Returns the SQL statement to drop an index.
     */
    public String getIndexDropSql(String indexName)
    {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String)indexStructure.get("DROP_STMT");
		}
		return null;
    }

    /**
     * Returns the SQL statement to create an index.
     */
    public String getIndexCreateSql(String indexName)
    {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure)
		{
			return (String)indexStructure.get("CREATE_STMT");
		}
		return null;
    }


    // shared processor instance used for all queries on this table
    private static IRsProcessor _inst = new GenCtgItdItemDetailTable();

    /**
     * returns the shared result set processor
     */
    public static IRsProcessor inst()
    {
        // One processor serves every query on this table; process keeps no per-call state in
        // fields, so sharing it across calls works.
        return _inst;
    }


    // this is an array of type compatible with this table used with
    // ArrayList "toArray" methods
    private Object[] _arrayTypeObj =
    GenCtgItdItemDetail.EMPTY_ARRAY;


    // create default value fields
    public static int COMPANY_ID_DEFAULT_VALUE = (int)-1;
    /**
     * These defaults are public and mutable; processRecord reads them on every row, so changing
     * one changes what a NULL column becomes.
     */
    public static int ITEM_ID_DEFAULT_VALUE = (int)-1;
    public static int CONTAINER_ID_DEFAULT_VALUE = (int)-1;
    public static byte[] BLOB_DEFAULT_VALUE= null;
    public static int VERSION_ID_DEFAULT_VALUE = (int)-1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = (int)-1;
    public static byte[] BIT_VARCHAR_DEFAULT_VALUE= null;

    // sequence fields

    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * processes all records in this result set
     */
    public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
    {
    	// initialize data
    	ArrayList results = new ArrayList();
    	int rowCount = 0;

    	// read all records
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    	while (rs.next())
    	{
     		// increment record count
    		++rowCount;

    		// retrieve data for this record
    		Object row = processRecord(ctx, rs);

    		// add to result array
    		if (row != null)
    		{
    	        // processRecord always builds a new object, so every row read ends up in the
    	        // array.
    	        results.add (row);
    		}
    	}

    	// return all data retrieved
    	Object res = (Object)results.toArray(_arrayTypeObj);
        // The perf-log iteration ends only after the whole result set has been read and turned
        // into an array.
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    	return res;
    }

    /**
     * gets object value for the current record
     */
    public static GenCtgItdItemDetail processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
    {

    	// intVal and blobVal are reused for each column of the row inside the constructor call,
    	// which evaluates its arguments from left to right.
    	int intVal;
		// JDBC getInt gives 0 for SQL NULL, so wasNull separates the two: a NULL company id reads
		// 0, wasNull is true and it becomes -1, while a stored 0 stays 0. A non-null binary stream
		// in column 4 or 7 is passed through Utils.gunzipInputStream, and a null stream gives the
		// null default.
		InputStream blobVal;
        // create object to store data for the current record for each database column
        GenCtgItdItemDetail rowValue = new GenCtgItdItemDetail(
                      ((intVal = rs.getInt((int)1)) == 0)?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal
					, ((intVal = rs.getInt((int)2)) == 0)?(rs.wasNull()?ITEM_ID_DEFAULT_VALUE:intVal):intVal
					, ((intVal = rs.getInt((int)3)) == 0)?(rs.wasNull()?CONTAINER_ID_DEFAULT_VALUE:intVal):intVal
					, ((blobVal = rs.getBinaryStream ((int)4)) == null)?BLOB_DEFAULT_VALUE:Utils.gunzipInputStream(blobVal)
					, ((intVal = rs.getInt((int)5)) == 0)?(rs.wasNull()?VERSION_ID_DEFAULT_VALUE:intVal):intVal
					, ((intVal = rs.getInt((int)6)) == 0)?(rs.wasNull()?NEXT_VERSION_ID_DEFAULT_VALUE:intVal):intVal
                    , ((blobVal = rs.getBinaryStream ((int)7)) == null)?BIT_VARCHAR_DEFAULT_VALUE:Utils.gunzipInputStream(blobVal)
        );

        // return object representing this record
        return rowValue;
    }

    /**
     * Queries using a Dynamic SQL String.
     */
    public static GenCtgItdItemDetail[] execDynQuery(AustinContext ctx, String query)
    throws AustinException
    {
        // execute this query
        return (GenCtgItdItemDetail[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * inserts the specified GenCtgItdItemDetail into this table
     */
     public static int insert (AustinContext ctx, GenCtgItdItemDetail argVal)
     throws AustinException
     {
        // arg val being inserted
        GenCtgItdItemDetail value = argVal;

        // define error message in case of an error
        String error = "Failed to insert 'GenCtgItdItemDetail' object.";

        // set values for all columns
        int[] aiParams = new int[]
        {
            value.getCompanyId(), value.getItemId(), value.getContainerId(), value.getVersionId(), value.getNextVersionId()
        };
        // Only int and Object parameters are used; the five ints and the two objects are handed
        // over in the order listed, which executeUpdate receives with the INSERT statement key.
        String[] asParams = null;
        Object[] aoParams = new Object[]
        {
            value.getBlobValue(), value.getVarcharForBitDataValue()
        };
        // The blob goes in exactly as held in the object, and the second Object parameter is
        // whatever getVarcharForBitDataValue returns, which is null in GenCtgItdItemDetail.
        int resUpd = 0;

        // execute insert
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITD_ITEM_DETAIL_INSERT, aiParams, asParams, aoParams, error);

        // if nothing inserted throw an exception
        if (resUpd == 0)
        {
           // A zero row count is treated as failure, so a successful insert always returns a count
           // of at least one.
           throw new AustinException(error);
        }
        return resUpd;
        }

    /**
     * deletes by specified parameter value
     */
    public static int delByContainerId (AustinContext ctx, int companyId, int containerId)
    throws AustinException
   {
        // initialize parameters
        int[] aiParams = new int[]
        {
            companyId, containerId
        };
        // Unlike insert, the delete methods return the affected row count as is, so deleting
        // nothing returns 0 without an exception.
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByContainerId' on 'GenCtgItdItemDetail'.";
        int resUpd;

        // excute this query
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITD_ITEM_DETAIL_DELBYCONTAINERID, aiParams, asParams, aoParams, error);

        return resUpd;
}

    /**
     * deletes by specified parameter value
     */
    public static int delByIdVersion (AustinContext ctx, int companyId, int itemId, int versionId, int nextVersionId)
    throws AustinException
   {
        // initialize parameters
        int[] aiParams = new int[]
        {
            companyId, itemId, versionId, nextVersionId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        // All four ints are handed over in the order companyId, itemId, versionId, nextVersionId.
        String error = "Failed to execute 'delByIdVersion' on 'GenCtgItdItemDetail'.";
        int resUpd;

        // excute this query
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITD_ITEM_DETAIL_DELBYIDVERSION, aiParams, asParams, aoParams, error);

        return resUpd;
    }

    /**
     * deletes by specified parameter value
     */
    public static int delByIdVersionGE (AustinContext ctx, int companyId, int itemId, int versionId)
    throws AustinException
   {
        // initialize parameters
        int[] aiParams = new int[]
        {
            companyId, itemId, versionId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        // Only three ints are passed here: companyId, itemId and versionId, with no next version
        // id.
        String error = "Failed to execute 'delByIdVersionGE' on 'GenCtgItdItemDetail'.";
        int resUpd;

        // excute this query
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITD_ITEM_DETAIL_DELBYIDVERSIONGE, aiParams, asParams, aoParams, error);

        return resUpd;
    }

    /**
     * deletes by specified parameter value
     */
    public static int delById (AustinContext ctx, int companyId, int itemId)
    throws AustinException
   {
        // initialize parameters
        int[] aiParams = new int[]
        {
            companyId, itemId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delById' on 'GenCtgItdItemDetail'.";
        int resUpd;

        // excute this query
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITD_ITEM_DETAIL_DELBYID, aiParams, asParams, aoParams, error);

        return resUpd;
    }

    /**
     * deletes by specified parameter value
     */
    public static int delByContainerIdVersionId (AustinContext ctx, int companyId, int containerId, int nextVersionId)
    throws AustinException
   {
        // initialize parameters
        int[] aiParams = new int[]
        {
            companyId, containerId, nextVersionId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByContainerIdVersionId' on 'GenCtgItdItemDetail'.";
        int resUpd;

        // excute this query
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ITD_ITEM_DETAIL_DELBYCONTAINERIDVERSIONID, aiParams, asParams, aoParams, error);

        return resUpd;
}

    /**
     * queries object(s) by specified parameter value(s)
     */
    public static GenCtgItdItemDetail getByIdVersion (AustinContext ctx, int itemId, int versionId, int nextVersionId)
    throws AustinException
   {
        // initialize parameters
        int[] aiParams = new int[]
        {
            itemId, versionId, nextVersionId
        };
        // This lookup takes no company id, unlike the delete methods, so its three ints are
        // itemId, versionId and nextVersionId.
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByIdVersion' on 'GenCtgItdItemDetail'.";
        IQuery q;
        GenCtgItdItemDetail[] res;

        // excute this query
        q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ITD_ITEM_DETAIL_GETBYIDVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        // The cast holds because process builds its array with toArray on a zero-length
        // GenCtgItdItemDetail array, which yields a new array of that runtime type.
        res = (GenCtgItdItemDetail[])q.execute(inst());

        // only one value should be returned from this query
        if (res.length > 1)
        {
            // too many values returned, provide an error
            throw new AustinException("Too many values returned by GenCtgItdItemDetail.getByIdVersion(...).");
        }
        else if (res.length == 1)
        {
            // return the single value
            return res[0];
        }
        else
        {
            // no values returned, return null
            return null;
        }
    }

    // special method used by initializer methods
    static Class classForName (String className)
    {
        // Used from a static field initializer, which may not throw a checked exception, so
        // ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError.
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Only the message of the original exception is kept; its stack trace is not chained
            // to the new error.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
