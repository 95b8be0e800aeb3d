/*
 * Describes the trss_rsa_search_attr_group table and reads and writes its rows as
 * GenRssRsaSearchAttrGroup objects. A static initializer fills shared maps and lists with column
 * definitions, index column lists and DDL text, which the IGenDBTable getters hand out by table or
 * index name. The static data-access methods send named queries from QueryXML through the
 * context's DB context. Every read passes the single instance from inst() as the result-set
 * processor. Its process walks the rows and calls processRecord to build one object per row.
 * Writes go through executeUpdate, and insert and update turn a zero row count into an
 * AustinException.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenRssRsaSearchAttrGroupTable implements IRsProcessor,IGenDBTable {

    private static Logger logger = Logger.getLogger(GenRssRsaSearchAttrGroupTable.class.getName());
    /**
     * Maps each index or key name to its list of upper-case column names, in index column order;
     * the static initializer fills it.
     */
    public static java.util.HashMap indexes = new java.util.HashMap();
    /**
     * Index names in the order the initializer adds them: IRSS_RSA_0, IRSS_RSA_1, then RSA_0_PK.
     */
    public static java.util.ArrayList indexList = new java.util.ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH keys, in the same order as the columns of the
     * create statement and as processRecord's column indexes 1 to 6.
     */
    public static java.util.ArrayList tableColumns = new java.util.ArrayList();
    /**
     * Holds the table-level DROP_STMT, CREATE_STMT and SYNONYM_STMT texts read by getDropSql,
     * getCreateSql and getSynonymSql.
     */
    public static java.util.HashMap tableInfo = new java.util.HashMap();
    /**
     * Maps an index or key name to a map with TYPE, DROP_STMT and CREATE_STMT. The lookups match
     * names exactly, so "RSA_0_PK" is found but "rsa_0_pk" is not.
     */
    public static java.util.HashMap indexInfo = new java.util.HashMap();

    // table, column and index metadata with the matching DDL statements
    static
    {
        // The primary key is handled as a table constraint, so its drop and create texts are alter
        // table statements rather than index statements.
        HashMap indexStructure = new HashMap();
        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT", "alter table trss_rsa_search_attr_group drop \n     constraint rsa_0_pk;");
        indexStructure.put("CREATE_STMT", "alter table trss_rsa_search_attr_group add \n     constraint rsa_0_pk\n         primary key (rsa_id);");
        indexInfo.put("RSA_0_PK", indexStructure);

        // A fresh map is made for each column; reusing one map would leave every list entry
        // pointing at the last column's values.
        HashMap info = new HashMap();
        info.put("NAME", "rsa_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "rsa_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "rsa_user_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "rsa_container_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "rsa_step_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "rsa_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "140");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n drop table trss_rsa_search_attr_group cascade constraints;");
        // The create text ends with a {0} token after the closing parenthesis; getCreateSql
        // returns it as stored, with the token unfilled.
        tableInfo.put("CREATE_STMT", "\n create table trss_rsa_search_attr_group\n ( \n     rsa_id                        number(9, 0) not null,\n     rsa_company_id                number(9, 0),\n     rsa_user_id                   number(9, 0),\n     rsa_container_id              number(9, 0),\n     rsa_step_id                   number(9, 0),\n     rsa_name                      varchar2(140),\n     constraint rsa_0_pk\n         primary key (rsa_id)\n ) {0};\n \n ");
        // The synonym text holds two statements: it drops rsa, then creates it again for this
        // table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym rsa;\n create synonym rsa for trss_rsa_search_attr_group;\n \n ");

        // Each index gets its own column list and structure map. The list goes into indexes and
        // indexList, and the structure goes into indexInfo under the same name.
        ArrayList indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("RSA_COMPANY_ID");
        indexColumns.add("RSA_ID");
        indexColumns.add("RSA_NAME");
        indexes.put("IRSS_RSA_0", indexColumns);
        indexList.add("IRSS_RSA_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index irss_rsa_0;");
        indexStructure.put("CREATE_STMT", "create index irss_rsa_0 on trss_rsa_search_attr_group (\n         rsa_company_id,\n         rsa_id,\n         rsa_name\n )\n {0};");
        indexInfo.put("IRSS_RSA_0", indexStructure);

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("RSA_COMPANY_ID");
        indexColumns.add("RSA_CONTAINER_ID");
        indexColumns.add("RSA_STEP_ID");
        indexes.put("IRSS_RSA_1", indexColumns);
        indexList.add("IRSS_RSA_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index irss_rsa_1;");
        indexStructure.put("CREATE_STMT", "create index irss_rsa_1 on trss_rsa_search_attr_group (\n         rsa_company_id,\n         rsa_container_id,\n         rsa_step_id\n )\n {0};");
        indexInfo.put("IRSS_RSA_1", indexStructure);

        // The primary key only needs its column list and list entry here, because its structure
        // map was already stored in indexInfo at the start of the block.
        indexColumns = new ArrayList();
        indexColumns.add("RSA_ID");
        indexes.put("RSA_0_PK", indexColumns);
        indexList.add("RSA_0_PK");
    }


    /**
     * These getters return the shared static collections themselves, so a change made through one
     * result is seen by every caller. getIndexType gives null when indexInfo has no entry for the
     * name.
     */
    public String getTableName() { return "trss_rsa_search_attr_group"; }    public java.util.ArrayList getColumns() { return tableColumns; }    public java.util.HashMap getIndexes() { return indexes; }    public java.util.ArrayList getIndexList() { return indexList; }    public String getIndexType( String indexName )
    {
        String type = null;
        java.util.HashMap indexStructure = (java.util.HashMap) indexInfo.get( indexName );
        if ( null != indexStructure )
        {
            type = (String) indexStructure.get("TYPE");
        }
        return type;
    }
    /**
     * Only the types UNIQUE_INDEX and UNIQUE_KEY count. Both indexes here are NON_UNIQUE_INDEX and
     * RSA_0_PK is PRIMARY_KEY, so all three give false, as does an unknown name whose type is
     * null.
     */
    public boolean isIndexUnique( String indexName ) {
        String type = getIndexType( indexName );
        return "UNIQUE_INDEX".equals( type ) ||
               "UNIQUE_KEY".equals( type );
    }
    /**
     * Returns null for a name not in indexes, e.g. the lower-case "irss_rsa_0".
     */
    public java.util.ArrayList getIndexColumns( String indexName ) { return (java.util.ArrayList) getIndexes().get( indexName ); }
    /**
     * Returns the stored text, or null if the key is absent; the create, synonym and index SQL
     * getters below use the same lookup.
     */
    public String getDropSql()
    {
        String sql = null;
        if ( null != tableInfo )
        {
            sql = (String) tableInfo.get("DROP_STMT");
        }
        return sql;
    }
    public String getCreateSql()
    {
        String sql = null;
        if ( null != tableInfo )
        {
            sql = (String) tableInfo.get("CREATE_STMT");
        }
        return sql;
    }
    public String getSynonymSql()
    {
        String sql = null;
        if ( null != tableInfo )
        {
            sql = (String) tableInfo.get("SYNONYM_STMT");
        }
        return sql;
    }
    /**
     * Gives null for an unknown index name; for RSA_0_PK it gives the alter table text rather than
     * a drop index statement.
     */
    public String getIndexDropSql( String indexName )
    {
        String sql = null;
        java.util.HashMap indexStructure = (java.util.HashMap) indexInfo.get( indexName );
        if ( null != indexStructure )
        {
            sql = (String) indexStructure.get("DROP_STMT");
        }
        return sql;
    }
    public String getIndexCreateSql( String indexName )
    {
        String sql = null;
        java.util.HashMap indexStructure = (java.util.HashMap) indexInfo.get( indexName );
        if ( null != indexStructure )
        {
            sql = (String) indexStructure.get("CREATE_STMT");
        }
        return sql;
    }
    /**
     * List.toArray fills or builds an array of this array's runtime type, which is what lets
     * callers cast process's result to GenRssRsaSearchAttrGroup[]. With no rows, the zero-length
     * array itself is returned.
     */
    private Object[] _arrayTypeObj= GenRssRsaSearchAttrGroup.EMPTY_ARRAY;
    /**
     * One shared processor serves every query; process keeps its rows in locals and only reads
     * _arrayTypeObj, so the instance can be reused across calls.
     */
    private static GenRssRsaSearchAttrGroupTable _inst= new GenRssRsaSearchAttrGroupTable();
    
    public static IRsProcessor inst()
    {
        return _inst;
    }
    
    /**
     * Reads the result set forward to its end and turns each row into an object via processRecord,
     * skipping null results. It returns the typed array as an Object, and the perf log iteration
     * brackets both the loop and the toArray call.
     */
    public Object process( AustinContext ctx , ResultSet rs ) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while( rs.next() )
        {
            i++;
            Object o = processRecord( ctx , rs ); if ( o != null ) { results.add( o ); }
        }
        Object res = results.toArray( _arrayTypeObj );
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;
    // SQL NULL columns map to the *_DEFAULT_VALUE fields
    public static GenRssRsaSearchAttrGroup processRecord( AustinContext ctx, ResultSet rs ) throws AustinException , SQLException
    {

        int intVal;
			String strVal;
        // getInt gives 0 for SQL NULL, so wasNull, which reports on the column read just before
        // it, is checked only when the value is 0. A NULL in column 2 becomes
        // COMPANY_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. getString returns null for
        // NULL, which becomes NAME_DEFAULT_VALUE, and the select list must give the six columns in
        // this order.
        GenRssRsaSearchAttrGroup rowValue= new GenRssRsaSearchAttrGroup(
    (intVal = rs.getInt( 1 )) == 0 ? (rs.wasNull() ? GenRssRsaSearchAttrGroupTable.ID_DEFAULT_VALUE : intVal) : intVal,    (intVal = rs.getInt( 2 )) == 0 ? (rs.wasNull() ? GenRssRsaSearchAttrGroupTable.COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,    (intVal = rs.getInt( 3 )) == 0 ? (rs.wasNull() ? GenRssRsaSearchAttrGroupTable.USER_ID_DEFAULT_VALUE : intVal) : intVal,    (intVal = rs.getInt( 4 )) == 0 ? (rs.wasNull() ? GenRssRsaSearchAttrGroupTable.CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal,    (intVal = rs.getInt( 5 )) == 0 ? (rs.wasNull() ? GenRssRsaSearchAttrGroupTable.STEP_ID_DEFAULT_VALUE : intVal) : intVal,    (strVal = rs.getString( 6 )) == null ? GenRssRsaSearchAttrGroupTable.NAME_DEFAULT_VALUE : strVal            );

        return rowValue ;
    }
    /**
     * Runs the caller's query text unchanged and maps its rows with the same processor, so the
     * query must select the six columns in processRecord's order.
     */
    public static GenRssRsaSearchAttrGroup[] execDynQuery( AustinContext ctx , String query )
    throws AustinException
    {
        return (GenRssRsaSearchAttrGroup[]) ctx.getDBContext().newQuery(query).execute(inst());
    }
    /**
     * These are public and not final, and processRecord reads them on each call, so changing one
     * changes how later NULL columns are mapped.
     */
    public static int ID_DEFAULT_VALUE = -1;
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int USER_ID_DEFAULT_VALUE = -1;
    public static int CONTAINER_ID_DEFAULT_VALUE = -1;
    public static int STEP_ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    /**
     * Returns the affected row count from executeUpdate, and throws with the error text when that
     * count is 0.
     */
    public static int insert( AustinContext ctx , GenRssRsaSearchAttrGroup argVal ) throws AustinException
    {
        GenRssRsaSearchAttrGroup value = (GenRssRsaSearchAttrGroup)argVal;
        String error = "Failed to insert 'GenRssRsaSearchAttrGroup' object.";
        // Integer parameters go in the order id, company, user, container, step, with the name as
        // the only string parameter; the insert query has to expect them in that order.
        int[]     aiParams = { value.getId(), value.getCompanyId(), value.getUserId(), value.getContainerId(), value.getStepId()};
        String[]  asParams = { value.getName()};
        Object[]  aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate( com.ibm.ccd.common.db.QueryXML.GEN_RSS_RSA_SEARCH_ATTR_GROUP_INSERT , aiParams, asParams, aoParams, error ) ;
        if ( 0 == resUpd )
        {
            throw new AustinException( error );
        }
        return resUpd;
    }    
    /**
     * Gives null when no row matches and the single object for one row; it throws when more than
     * one row comes back.
     */
    public static GenRssRsaSearchAttrGroup getById( AustinContext ctx , int id ) throws AustinException
    {
        int[]     aiParams = { id };
        String[]  asParams = null;
        Object[]  aoParams = null;
        String error = "Failed to execute 'getById' on 'GenRssRsaSearchAttrGroup'.";
        IQuery q = ctx.getDBContext().newQuery( com.ibm.ccd.common.db.QueryXML.GEN_RSS_RSA_SEARCH_ATTR_GROUP_GETBYID, aiParams, asParams, aoParams );
        q.setErrMsg(error);
        GenRssRsaSearchAttrGroup[] res = (GenRssRsaSearchAttrGroup[])q.execute( inst() );
        if ( 1 < res.length ) {
            throw new AustinException("Too many values returned by GenRssRsaSearchAttrGroup.getById(...).");
        }
        if ( 1 == res.length ) { return res[0] ; }
        return null;
    }

    /**
     * Looks up by company id and name together, with the same zero, one or many handling as
     * getById.
     */
    public static GenRssRsaSearchAttrGroup getByName( AustinContext ctx , int companyId, String name ) throws AustinException
    {
        int[]     aiParams = { companyId };
        String[]  asParams = { name };
        Object[]  aoParams = null;
        String error = "Failed to execute 'getByName' on 'GenRssRsaSearchAttrGroup'.";
        IQuery q = ctx.getDBContext().newQuery( com.ibm.ccd.common.db.QueryXML.GEN_RSS_RSA_SEARCH_ATTR_GROUP_GETBYNAME, aiParams, asParams, aoParams );
        q.setErrMsg(error);
        GenRssRsaSearchAttrGroup[] res = (GenRssRsaSearchAttrGroup[])q.execute( inst() );
        if ( 1 < res.length ) {
            throw new AustinException("Too many values returned by GenRssRsaSearchAttrGroup.getByName(...).");
        }
        if ( 1 == res.length ) { return res[0] ; }
        return null;
    }

    /**
     * Unlike insert and update, a zero row count is returned as is rather than thrown, so deleting
     * an absent id is not an error here.
     */
    public static int delById( AustinContext ctx , int id  ) throws AustinException
    {
        int[]     aiParams = { id  };
        String[]  asParams = null;
        Object[]  aoParams = null;

        String error = "Failed to execute 'delById' on 'GenRssRsaSearchAttrGroup'.";
        int resUpd = ctx.getDBContext().executeUpdate( com.ibm.ccd.common.db.QueryXML.GEN_RSS_RSA_SEARCH_ATTR_GROUP_DELBYID, aiParams, asParams, aoParams, error );
        return resUpd ;
    }    
    /**
     * Returns every matching row; with none it returns a zero-length array, not null.
     */
    public static GenRssRsaSearchAttrGroup[] getByCompany( AustinContext ctx , int companyId  ) throws AustinException
    {
        int[]     aiParams = { companyId  };
        String[]  asParams = null;
        Object[]  aoParams = null;
        String error = "Failed to execute 'getByCompany' on 'GenRssRsaSearchAttrGroup'.";
        IQuery q = ctx.getDBContext().newQuery( com.ibm.ccd.common.db.QueryXML.GEN_RSS_RSA_SEARCH_ATTR_GROUP_GETBYCOMPANY, aiParams, asParams, aoParams );
        q.setErrMsg(error);
        GenRssRsaSearchAttrGroup[] res = (GenRssRsaSearchAttrGroup[])q.execute( inst() );
        return res;
    }
    /**
     * Sends only the id and name, so the company, user, container and step values in value are not
     * passed to the update query; a zero row count throws.
     */
    public static int update( AustinContext ctx , GenRssRsaSearchAttrGroup value )throws AustinException
    {
        int[]     aiParams = { value.getId() };
        String[]  asParams = { value.getName()};
        Object[]  aoParams = null;
        String error = "Failed to execute 'update' on 'GenRssRsaSearchAttrGroup'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate( com.ibm.ccd.common.db.QueryXML.GEN_RSS_RSA_SEARCH_ATTR_GROUP_UPDATE, aiParams, asParams, aoParams, error ) ;

        if ( 0 == resUpd )
        {
            throw new AustinException( error );
        }
        return resUpd;
    }
}
