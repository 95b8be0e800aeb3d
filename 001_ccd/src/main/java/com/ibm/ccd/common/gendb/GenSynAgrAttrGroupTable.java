/*
 * Maps rows of the tsyn_agr_attr_group table to GenSynAgrAttrGroup objects and runs named insert,
 * lookup and delete queries through the context's DB context. For reads, process walks the result
 * set and processRecord builds one object per row, substituting default values for SQL NULLs.
 * insert takes its key from getSequence, which hands out values from a batch reserved in the
 * database and kept in static state that all callers share under a class-wide lock. Static maps
 * filled once in the class initializer describe the table's columns, indexes and DDL text for the
 * IGenDBTable accessors.
 */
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
 * Represents the following data base objects:
 *   <code>tsyn_agr_attr_group</code>
 */
public class GenSynAgrAttrGroupTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenSynAgrAttrGroupTable.class.getName());

    /**
     * Keyed by upper-case index name, each value an ArrayList of upper-case column names; these
     * static lists are handed out directly by getIndexes and getIndexColumns.
     */
    public static HashMap indexes = new HashMap(); //maps index names to their column names
    public static ArrayList indexList = new ArrayList(); //stores the names of the different indexes
    public static ArrayList tableColumns = new ArrayList(); // stores a HashMap for every column
    public static HashMap tableInfo = new HashMap();
    /**
     * Keyed by upper-case index name; each value is a HashMap holding TYPE, DROP_STMT and
     * CREATE_STMT strings.
     */
    public static HashMap indexInfo = new HashMap();

    public String getTableName()
    {
        return "tsyn_agr_attr_group";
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

    public String getIndexType( String indexName )
    {
        // Lookup is case-sensitive against the upper-case keys, so "ISYN_AGR_0" matches but
        // "isyn_agr_0" returns null.
        HashMap indexStructure = (HashMap) indexInfo.get( indexName );
        if( null != indexStructure )
        {
            return (String) indexStructure.get( "TYPE" );
        }

        return null;
    }
    
    public boolean isIndexUnique( String indexName )
    {
        String type = getIndexType(indexName);
        // Only the two unique types count: AGR_0_PK has type "PRIMARY_KEY" and both ISYN indexes
        // are "NON_UNIQUE_INDEX", so every index defined here yields false.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals( type );
    }

    public ArrayList getIndexColumns( String indexName )
    {
        // Returns null for an unknown name.
        return (ArrayList) getIndexes().get( indexName );
    }

    public String getDropSql()
    {
        if( null != tableInfo )
        {
            return (String) tableInfo.get( "DROP_STMT" );
        }

        return null;
    }

    public String getCreateSql()
    {
        if( null != tableInfo )
        {
            // The stored text ends with a "{0}" placeholder after the closing parenthesis,
            // returned unformatted.
            return (String) tableInfo.get( "CREATE_STMT" );
        }

        return null;
    }

    public String getSynonymSql()
    {
        if( null != tableInfo )
        {
            return (String) tableInfo.get( "SYNONYM_STMT" );
        }

        return null;
    }

    public String getIndexDropSql( String indexName )
    {
        HashMap indexStructure = (HashMap) indexInfo.get( indexName );
        if( null != indexStructure )
        {
            return (String) indexStructure.get( "DROP_STMT" );
        }

        return null;
    }

    public String getIndexCreateSql( String indexName )
    {
        HashMap indexStructure = (HashMap) indexInfo.get( indexName );
        if( null != indexStructure )
        {
            // Index CREATE_STMT text also ends with an unformatted "{0}" placeholder.
            return (String) indexStructure.get( "CREATE_STMT" );
        }

        return null;
    }


    /** for internal use only */
    private Object[] _arrayTypeObj = GenSynAgrAttrGroup.EMPTY_ARRAY;
    /** for internal use only */
    private static GenSynAgrAttrGroupTable _inst = new GenSynAgrAttrGroupTable();
    /**
     * process keeps its rows in a local list and reads only the fixed _arrayTypeObj, so this
     * single instance serves every query.
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    public Object process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();

        int i = 0;
        ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
        while( rs.next() )
        {
            i++;
            Object o = processRecord( ctx, rs );
            if( o != null )
            {
                results.add( o );
            }
        }

        // Passing the zero-length GenSynAgrAttrGroup array makes toArray return a
        // GenSynAgrAttrGroup[] sized to the rows, which is what lets callers cast the result; an
        // empty result set gives a zero-length array, never null.
        Object res = results.toArray( _arrayTypeObj );

        ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );

        return res;
    }

    public static GenSynAgrAttrGroup processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
    {
        int intVal;
        String strVal;

        // Columns are read by position (1 id, 2 company id, 3 name), so every query feeding this
        // must select them in that order. getInt returns 0 for SQL NULL, so wasNull separates the
        // cases: NULL becomes -1, a real 0 stays 0, and 42 is returned without calling wasNull.
        GenSynAgrAttrGroup rowValue = new GenSynAgrAttrGroup(

            ( intVal = rs.getInt( 1 ) ) == 0 ? rs.wasNull() ? ATTR_GROUP_ID_DEFAULT_VALUE : intVal : intVal,
            ( intVal = rs.getInt( 2 ) ) == 0 ? rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal : intVal,
            null == ( strVal = rs.getString( 3 ) ) ? ATTR_GROUP_NAME_DEFAULT_VALUE : strVal

        );

        return rowValue;
    }

    public static GenSynAgrAttrGroup[] execDynQuery( AustinContext ctx, String query ) throws AustinException
    {
        // Runs the given SQL text as is; its select list must match the three-column order
        // processRecord expects.
        return (GenSynAgrAttrGroup[]) ctx.getDBContext().newQuery( query ).execute( GenSynAgrAttrGroupTable.inst() );
    }


    /** TSYN_AGR_ATTR_GROUP --> insert() */
    public static int insert( AustinContext ctx, GenSynAgrAttrGroup argVal ) throws AustinException
    {
        GenSynAgrAttrGroup value = argVal;
        String error = "Failed to insert 'GenSynAgrAttrGroup' object.";

        // The key comes from getSequence, not from value.getAttrGroupId(); the value object is not
        // updated and the method returns the affected row count, not the key. The int and string
        // arrays must match the parameter order of the named insert query.
        int[] aiParams =
        {

            getSequence( ctx ),
            value.getCmpId()

        };

        String[] asParams =
        {

            value.getAttrGroupName()

        };

        Object[] aoParams = null;

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_SYN_AGR_ATTR_GROUP_INSERT,
            aiParams, asParams, aoParams,
            error );

        // Zero affected rows is treated as failure and raised with the same message passed to
        // executeUpdate.
        if( resUpd == 0 ) // failed
        {
            throw new AustinException (error );
        }

        return resUpd;

    }



    /** TSYN_AGR_ATTR_GROUP --> insertAll() */
    public static int insertAll( AustinContext ctx, GenSynAgrAttrGroup argVal ) throws AustinException
    {

        String error = "Failed to insert 'GenSynAgrAttrGroup' object using insertAll().";

        GenSynAgrAttrGroup value = argVal;
        // Uses the caller's key unchanged; the sequence cache is not consulted or advanced.
        int[] aiParams =
        {

            value.getAttrGroupId(),
            value.getCmpId()

        };

        String[] asParams =
        {

            value.getAttrGroupName()

        };

        Object[] aoParams = null;

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_SYN_AGR_ATTR_GROUP_INSERTALL,
            aiParams, asParams, aoParams,
            error );

        if( resUpd == 0 ) // failed
        {
            throw new AustinException (error );
        }

        return resUpd;

    }

    /** Tracks the sequential number for each batch of items */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * Last value handed out; together with m_lastAllocatedValue, the end of the reserved batch, it
     * starts at -1, so the first call sees them equal and fetches a batch.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    /** Returns the next sequence value, fetching a new batch from the DB when the cached one is used up */
    public static synchronized int getSequence( AustinContext ctx )
    {
        // With a batch size of 10 and the database returning 100, this yields 101 and reserves up
        // to 110; later calls return 102 through 110, and the call after 110 fetches a new batch.
        if( m_currentValue == m_lastAllocatedValue )
        {
            //m_currentValue == lastAllocatedValue when the block is used up
            return getNextBatchFromDB(ctx);
        }
        m_currentValue = m_currentValue + SEQUENCE_INCREMENT;

        return m_currentValue;
    }

    /** Reserves the next batch of sequence values from the DB */
    private static int getNextBatchFromDB(AustinContext ctx)
    {
        String error = "Failed to get sequence for 'GenCtgItmItem'";

        try
        {

            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SYN_AGR_ATTR_GROUP_GETSEQUENCE, null, null );
            q.setErrMsg( error );


            // Int1DProcessor results are cast to int[]; exactly one value is accepted, anything
            // else is an error.
            int[] res = (int[])q.execute( Int1DProcessor.inst() );
            if( res.length == 1 )
            {
                // The database value is taken as the last value already used, so the new batch
                // starts one increment after it.
                int previousLastAllocatedValue = res[0];

                m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
                // The batch size is read again on every fetch, so a changed setting affects the
                // next batch.
                m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize()-1)*SEQUENCE_INCREMENT;

                return m_currentValue;
            }

            // we got an erroneous sequence result for the incremented sequence
            throw new AustinException( error );

        }
        catch( Exception ae )
        {
            // Everything, including the AustinException thrown just above, is wrapped with this
            // prefix; the state is left untouched, so the next call retries the fetch. This method
            // declares no checked exception, so AustinException must be unchecked.
            throw new AustinException( "Error!!! Could not get the next sequence value. " + ae.getMessage(), ae );
        }

    }



    /** TSYN_AGR_ATTR_GROUP --> getById() */
    public static GenSynAgrAttrGroup getById( AustinContext ctx, int cmpId, int attrGroupId ) throws AustinException
    {
        // Company id comes first, then the group id, matching the named query's parameter order.
        int[] aiParams =
        {

            cmpId,
            attrGroupId

        };

        String[] asParams = null;

        Object[] aoParams = null;

        String error = "Failed to execute 'getById' on 'GenSynAgrAttrGroup'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SYN_AGR_ATTR_GROUP_GETBYID, aiParams, asParams, aoParams );
        q.setErrMsg( error );

        GenSynAgrAttrGroup[] res = (GenSynAgrAttrGroup[]) q.execute( inst() );
        // More than one row is an error; no row returns null.
        if( res.length > 1 )
        {
            throw new AustinException( "Too many values returned by GenSynAgrAttrGroup.getById(...)." );
        }

        if( res.length == 1 )
        {
            return res[0];
        }

        return null;

    }




    /** TSYN_AGR_ATTR_GROUP --> getByName() */
    public static GenSynAgrAttrGroup getByName( AustinContext ctx, int cmpId, String attrGroupName ) throws AustinException
    {
        // The company id goes as the int parameter and the name as the string parameter.
        int[] aiParams =
        {

            cmpId

        };

        String[] asParams =
        {

            attrGroupName

        };

        Object[] aoParams = null;

        String error = "Failed to execute 'getByName' on 'GenSynAgrAttrGroup'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SYN_AGR_ATTR_GROUP_GETBYNAME, aiParams, asParams, aoParams );
        q.setErrMsg( error );

        GenSynAgrAttrGroup[] res = (GenSynAgrAttrGroup[]) q.execute( inst() );
        if( res.length > 1 )
        {
            throw new AustinException( "Too many values returned by GenSynAgrAttrGroup.getByName(...)." );
        }

        if( res.length == 1 )
        {
            return res[0];
        }

        return null;

    }



    /** TSYN_AGR_ATTR_GROUP --> delById() */
    public static int delById( AustinContext ctx, int cmpId, int attrGroupId ) throws AustinException
    {
        int[] aiParams =
        {

            cmpId,
            attrGroupId

        };

        String[] asParams = null;

        Object[] aoParams = null;

        String error = "Failed to execute 'delById' on 'GenSynAgrAttrGroup'.";
        // Returns the affected row count; unlike insert, zero rows is returned as 0 rather than
        // raised.
        int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SYN_AGR_ATTR_GROUP_DELBYID, aiParams, asParams, aoParams, error );
        return resUpd;

    }

    /** TSYN_AGR_ATTR_GROUP --> getByCompany() */
    public static GenSynAgrAttrGroup[] getByCompany( AustinContext ctx, int cmpId ) throws AustinException
    {
        int[] aiParams =
        {

            cmpId

        };

        String[] asParams = null;

        Object[] aoParams = null;

        String error = "Failed to execute 'getByCompany' on 'GenSynAgrAttrGroup'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SYN_AGR_ATTR_GROUP_GETBYCOMPANY, aiParams, asParams, aoParams );
        q.setErrMsg( error );

        // May be an empty array when the company has no groups.
        GenSynAgrAttrGroup[] res = (GenSynAgrAttrGroup[]) q.execute( inst() );
        return res;

    }


    /**
     * These are public and non-final; processRecord reads them on every row, so changing them
     * changes what NULL columns map to.
     */
    public static int ATTR_GROUP_ID_DEFAULT_VALUE;
    public static int CMP_ID_DEFAULT_VALUE;
    public static String ATTR_GROUP_NAME_DEFAULT_VALUE;

	/**
	 * Runs once when the class loads. The primary key's TYPE and DDL are stored first and its
	 * column list last, so indexList ends up as ISYN_AGR_0, ISYN_AGR_1, AGR_0_PK.
	 */
	static
	{
		ATTR_GROUP_ID_DEFAULT_VALUE = -1;
		CMP_ID_DEFAULT_VALUE = -1;
		ATTR_GROUP_NAME_DEFAULT_VALUE = "";
		// table properties
		HashMap indexStructure = new HashMap();
		indexStructure.put( "TYPE", "PRIMARY_KEY" );
		indexStructure.put( "DROP_STMT", "alter table tsyn_agr_attr_group drop \n     constraint agr_0_pk;" ); 
		indexStructure.put( "CREATE_STMT", 
			"alter table tsyn_agr_attr_group add \n" + 
			"     constraint agr_0_pk\n" + 
			"         primary key (agr_attr_group_id);" ); 
		// Stored under an upper-case key although the DDL uses the lower-case name, consistent
		// with the other index entries.
		indexInfo.put( "AGR_0_PK", indexStructure ); 
		// columns of the table
		HashMap info = null;
		info = new HashMap();
		info.put( "NAME", "agr_attr_group_id" );
		info.put( "TYPE", "number" );
		info.put( "LENGTH", "9, 0" ); 
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME", "agr_cmp_id" );
		info.put( "TYPE", "number" );
		info.put( "LENGTH", "9, 0" ); 
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME", "agr_attr_group_name" );
		info.put( "TYPE", "varchar2" );
		info.put( "LENGTH", "100" ); 
		tableColumns.add( info );
		tableInfo.put( "DROP_STMT", 
			"\n" + 
			" drop table tsyn_agr_attr_group cascade constraints;" ); 
		tableInfo.put( "CREATE_STMT", 
			"\n" + 
			" create table tsyn_agr_attr_group\n" + 
			" ( \n" + 
			"     agr_attr_group_id             number(9, 0) not null,\n" + 
			"     agr_cmp_id                    number(9, 0),\n" + 
			"     agr_attr_group_name           varchar2(100),\n" + 
			"     constraint agr_0_pk\n" + 
			"         primary key (agr_attr_group_id)\n" + 
			" ) {0};\n" + 
			" \n" + 
			" " ); 
		// Drops and then recreates the synonym agr, so the text holds two statements.
		tableInfo.put( "SYNONYM_STMT", 
			"\n" + 
			" drop synonym agr;\n" + 
			" create synonym agr for tsyn_agr_attr_group;\n" + 
			" \n" + 
			" " ); 
		// indexes section
		ArrayList indexColumns = null;
		indexColumns = new ArrayList();
		// A fresh map and list per index keeps index entries from sharing state.
		indexStructure = new HashMap();
		indexColumns.add( "AGR_ATTR_GROUP_ID" ); 
		indexColumns.add( "AGR_CMP_ID" ); 
		indexColumns.add( "AGR_ATTR_GROUP_NAME" ); 
		indexes.put( "ISYN_AGR_0", indexColumns );
		indexList.add( "ISYN_AGR_0" );
		indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
		indexStructure.put( "DROP_STMT", "drop index isyn_agr_0;" ); 
		indexStructure.put( "CREATE_STMT", 
			"create index isyn_agr_0 on tsyn_agr_attr_group (\n" + 
			"         agr_attr_group_id,\n" + 
			"         agr_cmp_id,\n" + 
			"         agr_attr_group_name\n" + 
			" )\n" + 
			" {0};" ); 
		indexInfo.put( "ISYN_AGR_0", indexStructure ); 
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add( "AGR_ATTR_GROUP_NAME" ); 
		indexColumns.add( "AGR_CMP_ID" ); 
		indexColumns.add( "AGR_ATTR_GROUP_ID" ); 
		indexes.put( "ISYN_AGR_1", indexColumns );
		indexList.add( "ISYN_AGR_1" );
		indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
		indexStructure.put( "DROP_STMT", "drop index isyn_agr_1;" ); 
		indexStructure.put( "CREATE_STMT", 
			"create index isyn_agr_1 on tsyn_agr_attr_group (\n" + 
			"         agr_attr_group_name,\n" + 
			"         agr_cmp_id,\n" + 
			"         agr_attr_group_id\n" + 
			" )\n" + 
			" {0};" ); 
		indexInfo.put( "ISYN_AGR_1", indexStructure ); 

		// primary key index section
		indexColumns = new ArrayList();
		// Only the column list is added here; the primary key's type and statements were put into
		// indexInfo at the start of the block.
		indexColumns.add( "AGR_ATTR_GROUP_ID" );
		indexes.put( "AGR_0_PK", indexColumns );
		indexList.add( "AGR_0_PK" );

	}

}
