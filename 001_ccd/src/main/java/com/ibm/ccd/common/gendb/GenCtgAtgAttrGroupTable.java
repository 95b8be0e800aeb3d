/*
 * Describes and reads or writes the tctg_atg_attr_group table of attribute groups. A static
 * initializer fills shared maps and lists with the column layout, the index and constraint
 * definitions and the DDL text, and the IGenDBTable getters hand these out. The one instance from
 * inst() is the IRsProcessor that turns each result row into a GenCtgAtgAttrGroup, and the static
 * query methods pass it to the database context to get typed arrays back. insert takes new keys
 * from getSequence. getSequence hands them out from a block reserved by one database read, keeps
 * its counters in static fields shared by all callers, and reads the database again only when the
 * block is used up.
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
 * generated business object
 * table: TCTG_ATG_ATTR_GROUP
 */
public class GenCtgAtgAttrGroupTable implements IRsProcessor, IGenDBTable {

    //===================================================================
    // Get logger for this class
    //===================================================================
    private static Logger logger = Logger.getLogger(GenCtgAtgAttrGroupTable.class.getName());

    //===================================================================
    // Static members
    //===================================================================
    public static HashMap indexes;
    /**
     * indexList keeps the five index and constraint names in the order they were added. indexes
     * maps each of those names to its upper-case column list. Both are filled only by the static
     * initializer.
     */
    public static ArrayList indexList;
    /**
     * One map per column, in table order, each with NAME, TYPE and LENGTH keys; LENGTH holds the
     * precision text exactly as it appears in the DDL.
     */
    public static ArrayList tableColumns;
    /**
     * Holds the table-level statements under the DROP_STMT, CREATE_STMT and SYNONYM_STMT keys.
     */
    public static HashMap tableInfo;
    /**
     * Keyed by the same upper-case names as indexes; each value is a map with TYPE, DROP_STMT and
     * CREATE_STMT.
     */
    public static HashMap indexInfo;
    
    /**
     * The element type that process gives to toArray, which decides the runtime type of the array
     * callers receive.
     */
    private Object[] _arrayTypeObj = GenCtgAtgAttrGroup.EMPTY_ARRAY;
    
    /**
     * Both counters start equal at this value, so the first getSequence call always goes to the
     * database; m_currentValue is the last key handed out and m_lastAllocatedValue is the last key
     * of the reserved block.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue   = UNSET_OWN_CURRENT_VALUE;
    /**
     * Gap between consecutive keys; also used to size the reserved block in getNextBatchFromDB.
     */
    static final int SEQUENCE_INCREMENT  = 1;

    /**
     * Values that processRecord substitutes for SQL NULL columns; the static initializer sets them
     * to -1 for numbers and "" for strings.
     */
    public static int ID_DEFAULT_VALUE;
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static String NAME_DEFAULT_VALUE;
    public static String TYPE_DEFAULT_VALUE;
    public static String DESCRIPTION_DEFAULT_VALUE;


    static {
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        // The primary key and unique key constraints are described here by their ALTER TABLE
        // statements; their column lists are added to indexes after the three ordinary indexes.
        HashMap indexStructure = new HashMap();
        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT", "alter table tctg_atg_attr_group drop \n"
+        "     constraint atg_0_pk;");
        indexStructure.put("CREATE_STMT", "alter table tctg_atg_attr_group add \n"
+        "     constraint atg_0_pk\n"
+        "         primary key (atg_id);");
        indexInfo.put("ATG_0_PK", indexStructure);

        indexStructure = new HashMap();
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "alter table tctg_atg_attr_group drop \n"
+        "     constraint atg_1_uk;");
        indexStructure.put("CREATE_STMT", "alter table tctg_atg_attr_group add \n"
+        "     constraint atg_1_uk\n"
+        "         unique (atg_company_id, atg_name);");
        indexInfo.put("ATG_1_UK", indexStructure);

        HashMap info = null;
        info = new HashMap();
        info.put("NAME", "atg_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

          info = new HashMap();
        info.put("NAME", "atg_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

          info = new HashMap();
        info.put("NAME", "atg_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "140");
        tableColumns.add(info);

          info = new HashMap();
        info.put("NAME", "atg_type");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);

          info = new HashMap();
        info.put("NAME", "atg_description");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n"
+ " drop table tctg_atg_attr_group cascade constraints;");
        // The {0} placeholder is not filled in anywhere in this class; getCreateSql returns the
        // text unchanged.
        tableInfo.put("CREATE_STMT", "\n"
+ " create table tctg_atg_attr_group\n"
+ " ( \n"
+ "     atg_id                        number(9, 0) not null,\n"
+ "     atg_company_id                number(9, 0) not null,\n"
+ "     atg_name                      varchar2(140) not null,\n"
+ "     atg_type                      varchar2(100),\n"
+ "     atg_description               varchar2(3000),\n"
+ "     constraint atg_0_pk\n"
+ "         primary key (atg_id),\n"
+ "     constraint atg_1_uk\n"
+ "         unique (atg_company_id, atg_name)\n"
+ " ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n"
+ " drop synonym atg;\n"
+ " create synonym atg for tctg_atg_attr_group;\n \n ");

        ArrayList indexColumns = null;
        indexStructure = null;

        // Each non-unique index is registered three times under the same upper-case name: its
        // columns in indexes, its name in indexList and its TYPE and statements in indexInfo.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("ATG_ID");
        indexColumns.add("ATG_NAME");
        indexes.put("ICTG_ATG_0", indexColumns);
        indexList.add("ICTG_ATG_0");

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_atg_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_atg_0 on tctg_atg_attr_group (\n"
+        "         atg_id,\n"
+        "         atg_name\n"
+ " )\n {0};");
        indexInfo.put("ICTG_ATG_0", indexStructure);

          indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("ATG_NAME");
        indexColumns.add("ATG_COMPANY_ID");
        indexColumns.add("ATG_ID");
        indexes.put("ICTG_ATG_1", indexColumns);
        indexList.add("ICTG_ATG_1");

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_atg_1;");
        indexStructure.put("CREATE_STMT", "create index ictg_atg_1 on tctg_atg_attr_group (\n"
+        "         atg_name,\n"
+        "         atg_company_id,\n"
+        "         atg_id\n"
+ " )\n {0};");
        indexInfo.put("ICTG_ATG_1", indexStructure);

          indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("ATG_COMPANY_ID");
        indexColumns.add("ATG_TYPE");
        indexColumns.add("ATG_ID");
        indexes.put("ICTG_ATG_2", indexColumns);
        indexList.add("ICTG_ATG_2");

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_atg_2;");
        indexStructure.put("CREATE_STMT", "create index ictg_atg_2 on tctg_atg_attr_group (\n"
+        "         atg_company_id,\n"
+        "         atg_type,\n"
+        "         atg_id\n"
+ " )\n {0};");
        indexInfo.put("ICTG_ATG_2", indexStructure);

          indexColumns = null;

        // Because the constraints are added last, indexList ends up in the order ICTG_ATG_0,
        // ICTG_ATG_1, ICTG_ATG_2, ATG_0_PK, ATG_1_UK.
        indexColumns = new ArrayList();
        indexColumns.add("ATG_ID");
        indexes.put("ATG_0_PK", indexColumns);
        indexList.add("ATG_0_PK");

          indexColumns = null;

        indexColumns = new ArrayList();
        indexColumns.add("ATG_COMPANY_ID");
        indexColumns.add("ATG_NAME");
        indexes.put("ATG_1_UK", indexColumns);
        indexList.add("ATG_1_UK");

        ID_DEFAULT_VALUE = -1;
        COMPANY_ID_DEFAULT_VALUE = -1;
        NAME_DEFAULT_VALUE = "";
        TYPE_DEFAULT_VALUE = "";
        DESCRIPTION_DEFAULT_VALUE = "";

    }


    //===================================================================
    // IGenDBTable interface implementation
    //===================================================================    
    public String getTableName() {
        return "tctg_atg_attr_group";
    }
    
    /**
     * Returns the shared static list itself, so any change a caller makes alters the metadata
     * every other caller sees.
     */
    public ArrayList getColumns() {
        return tableColumns;
    }
    
    public HashMap getIndexes() {
        return indexes;
    }
    
    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Lookup is by exact key, so only the upper-case names stored above match; any other name
     * yields null.
     */
    public String getIndexType( String indexName ) {
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if( null != indexStructure ) {
            return (String)indexStructure.get( "TYPE" );
        } else {
            return null;
        }
    }
    
    /**
     * Of the five names here, only ATG_1_UK (UNIQUE_KEY) gives true; ATG_0_PK has type PRIMARY_KEY
     * and so gives false, as do the non-unique indexes and unknown names.
     */
    public boolean isIndexUnique( String indexName ) {
        String type = getIndexType( indexName );
        return "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type );
    }
    
    /**
     * Returns the live list stored in indexes, or null for a name that was never registered.
     */
    public ArrayList getIndexColumns( String indexName ) {
        return (ArrayList)getIndexes().get( indexName );
    }
    
    public String getDropSql() {
        if( null != tableInfo ) {
            return (String)tableInfo.get( "DROP_STMT" );
        } else {
            return null;
        }
    }
    
    public String getCreateSql() {
        if( null != tableInfo ) {
            return (String)tableInfo.get( "CREATE_STMT" );
        } else {
            return null;
        }
    }
    
    public String getSynonymSql() {
        if( null != tableInfo ) {
            return (String)tableInfo.get( "SYNONYM_STMT" );
        } else {
            return null;
        }
    }
    
    /**
     * Returns null when the name has no entry in indexInfo, and the same holds for
     * getIndexCreateSql below.
     */
    public String getIndexDropSql( String indexName ) {
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if( null != indexStructure ) {
            return (String)indexStructure.get( "DROP_STMT" );
        } else {
            return null;
        }
    }
    
    public String getIndexCreateSql( String indexName ) {
        HashMap indexStructure = (HashMap)indexInfo.get( indexName );
        if( null != indexStructure ) {
            return (String)indexStructure.get( "CREATE_STMT" );
        } else {
            return null;
        }
    }    

    //===================================================================
    // Static members
    //===================================================================
    private static GenCtgAtgAttrGroupTable _inst = new GenCtgAtgAttrGroupTable();    


    // just to return an instance of the class (singleton)
    public static IRsProcessor inst() {
        // Every query method in this class passes this same instance to the database context as
        // its row processor.
        return _inst;
    }

    //===================================================================
    // IRsProcessor interface implementation
    //===================================================================
    public Object process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException {
        // Reads from the cursor's current position to the end; an empty result set gives a
        // zero-length array rather than null.
        ArrayList                 results = new ArrayList();
            int i=0;
    ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
        while( rs.next() ) {
            i++;
            Object o = processRecord( ctx, rs );
        if ( o != null ) results.add( o );
        }
        // toArray with a typed array returns an array of that same runtime type, which is what
        // lets execDynQuery and the getters cast the result to GenCtgAtgAttrGroup[].
        Object res = results.toArray( _arrayTypeObj );
    ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );

        return res;
    }


        /**
         * Reads columns by position 1 to 5 as id, company id, name, type and description, so any
         * query using this processor must select them in that order; rs must already be on a row.
         */
        public static GenCtgAtgAttrGroup processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException {
        int intVal; 
        String strVal;

        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A NULL id
        // therefore becomes -1, while a stored 0 stays 0. A null string becomes "".
        GenCtgAtgAttrGroup rowValue = 
                    new GenCtgAtgAttrGroup(
                (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal ) : intVal,
                (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal ) : intVal,
                ( strVal = rs.getString(3) ) == null ? NAME_DEFAULT_VALUE : strVal,
                ( strVal = rs.getString(4) ) == null ? TYPE_DEFAULT_VALUE : strVal,
            ( strVal = rs.getString(5) ) == null ? DESCRIPTION_DEFAULT_VALUE : strVal
                );

        return rowValue;

    }


    public static GenCtgAtgAttrGroup[] execDynQuery( AustinContext ctx, String query ) throws AustinException {
        // The query text is run as given; it must return the five columns in processRecord's order
        // for the rows to map correctly.
        return (GenCtgAtgAttrGroup[])ctx.getDBContext().newQuery( query ).execute( inst() );
    }


    //////////////////////////////////////////////////////////////////////////
    // INSERT STATEMENTS
    //////////////////////////////////////////////////////////////////////////

    public static int insert( AustinContext ctx, GenCtgAtgAttrGroup argVal  ) throws AustinException {
        GenCtgAtgAttrGroup val = argVal;

        String error = "Failed to insert 'GenCtgAtgAttrGroup' object.";

        // repack the primitive types into arrays
        // call the proper method passing it the array as parameter

        int[] aiParams = new int[] { getSequence( ctx ), val.getCompanyId() };
        String[] asParams = new String[] {val.getName(),val.getType(),val.getDescription()};
        Object[] aoParams = null;

        int resUpd = 0;
        // The key comes from getSequence, not from val.getId(), and it is never written back into
        // argVal, so the caller cannot read the new id from the object. The key is used up even if
        // this update fails.
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_ATG_ATTR_GROUP_INSERT, aiParams, asParams, aoParams, error );

        // A statement that changes no rows is treated as a failure.
        if( resUpd == 0 ) {
            throw new AustinException( error );
        }
        return resUpd;
    }

    public static int insertAll( AustinContext ctx, GenCtgAtgAttrGroup argVal ) throws AustinException {
        String error = "Failed to insert 'GenCtgAtgAttrGroup' object using insertAll().";

        // repack the primitive types into arrays
        // call the proper method passing it the array as parameter
        GenCtgAtgAttrGroup val = argVal;

        // Unlike insert, this uses the caller's id and does not touch the sequence; a duplicate id
        // is rejected by the atg_0_pk primary key.
        int[] aiParams = new int[] { val.getId(), val.getCompanyId() };
        String[] asParams = new String[] {val.getName(),val.getType(),val.getDescription()};
        Object[] aoParams = null;

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_ATG_ATTR_GROUP_INSERTALL, aiParams, asParams, aoParams, error );

        if( resUpd == 0 ) {
            throw new AustinException( error );
        }

        return resUpd;
    }

    /**
     * Synchronized so that comparing the counters, stepping m_currentValue and refilling the block
     * happen as one step for all threads.
     */
    public static synchronized int getSequence( AustinContext ctx )
    {
        // Equal counters mean the reserved block is exhausted; on the very first call both are
        // still -1.
        if( m_currentValue == m_lastAllocatedValue )
        {
            return getNextBatchFromDB( ctx );
        }
        else
        {
            m_currentValue += SEQUENCE_INCREMENT;
            return m_currentValue;
        }
    }


    /**
     * Only called from the synchronized getSequence. On any failure, including the row-count
     * check, the counters are left unchanged, so the next call tries the database again.
     */
    private static int getNextBatchFromDB( AustinContext ctx )
    {
        String error = "Failed to get sequence for 'GenCtgItmItem'";
        try {
            IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_ATG_ATTR_GROUP_GETSEQUENCE, null, null );
            q.setErrMsg( error );

            // The query is expected to yield exactly one integer: the last value already allocated
            // in the database.
            int res[] = (int[])q.execute( Int1DProcessor.inst() );

            // there must be only one record to be returned
            if( res.length != 1 ) {
                throw new AustinException( error );
            }

            // reserve a batch of consecutive keys, starting after the
            // last value allocated in the database
            int previousLastAllocatedValue = res[0];
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;


            // Example with a database value of 100 and a batch size of 20: current becomes 101 and
            // last becomes 120. This call returns 101, the next 19 getSequence calls return 102 to
            // 120, and the 21st call reads the database again. With a batch size of 1, last equals
            // current, so every call reads the database.
            m_lastAllocatedValue = m_currentValue + ( ( UpdateSequenceBatchSize.getSequenceBatchSize() - 1 ) * SEQUENCE_INCREMENT );

            return m_currentValue;

        } catch( Exception ae ) {
            throw new AustinException( "Error!!! Could not get the next sequence value. " + ae.getMessage(), ae );
        }
    }


    /**
     * Returns null when no row matches and throws when more than one does.
     */
    public static GenCtgAtgAttrGroup getById( AustinContext ctx, int id ) throws AustinException {
        int[] aiParams = new int[] { id };

        String[] asParams = null;

        Object[] aoParams = null;

        String error = "Failed to execute 'getById' on 'GenCtgAtgAttrGroup'.";

        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_ATG_ATTR_GROUP_GETBYID, aiParams, asParams, aoParams );
        q.setErrMsg( error );

        GenCtgAtgAttrGroup res[] = (GenCtgAtgAttrGroup[])q.execute( inst() );

        if( res.length > 1 ) {
            throw new AustinException( "Too many values returned by GenCtgAtgAttrGroup.getById(...)." );
        }

        if( res.length == 1 ) {
            return res[0];
        }

        return null;
    }

    /**
     * Looks up by company id and name, the same columns as the atg_1_uk unique key, so at most one
     * row is expected; it returns null when none is found.
     */
    public static GenCtgAtgAttrGroup getByName( AustinContext ctx, int companyId, String name ) throws AustinException {
        int[] aiParams = new int[] { companyId };

        String[] asParams = new String[] { name };

        Object[] aoParams = null;

        String error = "Failed to execute 'getByName' on 'GenCtgAtgAttrGroup'.";

        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_ATG_ATTR_GROUP_GETBYNAME, aiParams, asParams, aoParams );
        q.setErrMsg( error );

        GenCtgAtgAttrGroup res[] = (GenCtgAtgAttrGroup[])q.execute( inst() );

        if( res.length > 1 ) {
            throw new AustinException( "Too many values returned by GenCtgAtgAttrGroup.getByName(...)." );
        }

        if( res.length == 1 ) {
            return res[0];
        }

        return null;
    }

    /**
     * Returns the number of rows deleted. Unlike insert and update, it does not throw when that
     * number is 0.
     */
    public static int delById( AustinContext ctx, int id ) throws AustinException {

        int[] aiParams = new int[] { id };

        String[] asParams = null;

        Object[] aoParams = null;

        String error = "Failed to execute 'delById' on 'GenCtgAtgAttrGroup'.";

        int resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_ATG_ATTR_GROUP_DELBYID, aiParams, asParams, aoParams, error );

        return resUpd;
    }

    /**
     * Returns all groups of the company; this is an empty array, not null, when there are none.
     */
    public static GenCtgAtgAttrGroup[] getByCompany( AustinContext ctx, int companyId ) throws AustinException {
        int[] aiParams = new int[] { companyId };

        String[] asParams = null;

        Object[] aoParams = null;

        String error = "Failed to execute 'getByCompany' on 'GenCtgAtgAttrGroup'.";

        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_ATG_ATTR_GROUP_GETBYCOMPANY, aiParams, asParams, aoParams );
        q.setErrMsg( error );

        GenCtgAtgAttrGroup res[] = (GenCtgAtgAttrGroup[])q.execute( inst() );

        return res;
    }

    /**
     * Only the id, name and description are passed to the statement; the type and company id held
     * in value are not sent.
     */
    public static int update( AustinContext ctx, GenCtgAtgAttrGroup value ) throws AustinException {
        int[] aiParams = new int[] { value.getId() };

        String[] asParams = new String[] {value.getName(),value.getDescription()};

        Object[] aoParams = null;

        String error = "Failed to execute 'update' on 'GenCtgAtgAttrGroup'.";

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_ATG_ATTR_GROUP_UPDATE, aiParams, asParams, aoParams, error );

        // Zero rows updated, for example when no row has this id, is reported as an error.
        if( resUpd == 0 ) {
            throw new AustinException( error );
        }
        return resUpd;
    }

}
