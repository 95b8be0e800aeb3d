/*
 * Describes the tctg_agl_attr_group_locale table for schema tooling and reads or writes its rows
 * as GenCtgAglAttrGroupLocale objects. A static initializer fills shared static maps with the
 * column definitions, the table's create, drop and synonym SQL, and each index's type, columns and
 * SQL; the IGenDBTable getters read these back by key. For row reads, query methods pass the
 * shared inst() to a query's execute as the result-set processor, and process turns each row into
 * an object through processRecord. insert and delByAttrGroupId instead run named update statements
 * with separate int and String parameter arrays.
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

public class GenCtgAglAttrGroupLocaleTable implements IRsProcessor, IGenDBTable
{
private static Logger logger = Logger.getLogger(GenCtgAglAttrGroupLocaleTable.class.getName());

public GenCtgAglAttrGroupLocaleTable()
{
}

// ========= IGenDBTable Methods
public String getTableName()
{
    return "tctg_agl_attr_group_locale";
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
 * Looks up by the exact upper-case key used in indexInfo, so "AGL_0_UK" gives "UNIQUE_KEY" while
 * "agl_0_uk" or any unknown name gives null.
 */
public String getIndexType(String indexName)
{
    String type = null;
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure)
    {
        type = (String)indexStructure.get("TYPE");
    }
    return type;
}
    
public boolean isIndexUnique(String indexName)
{
    String type = getIndexType(indexName);
    // The literal comes first in each equals, so a null type from an unknown name gives false
    // instead of throwing; "ICTG_AGL_0" with "NON_UNIQUE_INDEX" also gives false.
    boolean isUnique = ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    return isUnique;
}

public ArrayList getIndexColumns(String indexName)
{
    // Returns the shared static list itself, so a caller that changes it changes it for every
    // caller; an unknown name yields null.
    return (ArrayList)getIndexes().get(indexName);
}

/**
 * The stored statement starts with a newline and ends with a semicolon, which callers receive as
 * is.
 */
public String getDropSql()
{
    String dropSql = null;
    
    if (null != tableInfo)
    {
        dropSql = (String)tableInfo.get("DROP_STMT");
    }
    
    return dropSql;
}

public String getCreateSql()
{
    String createSql = null;
    
    if (null != tableInfo)
    {
        createSql = (String)tableInfo.get("CREATE_STMT");
    }

    return createSql;    
}

/**
 * The value holds two statements, a synonym drop followed by a create, in one string.
 */
public String getSynonymSql()
{
    String createSql = null;
    
    if (null != tableInfo)
    {
        createSql = (String)tableInfo.get("SYNONYM_STMT");
    }

    return createSql;    
}

public String getIndexDropSql(String indexName)
{
    String dropSql = null;
    
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure)
    {
        dropSql = (String)indexStructure.get("DROP_STMT");
    }
    
    return dropSql;
}

/**
 * The create statements stored here end with a literal {0} placeholder that the returned string
 * still contains.
 */
public String getIndexCreateSql(String indexName)
{
    String createSql = null;

    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure)
    {
        createSql = (String)indexStructure.get("CREATE_STMT");
    }
        
    return createSql;
}

// ======== Class Vars    
public static HashMap indexes = new HashMap();
/**
 * Index names in the order they were registered: ICTG_AGL_0 first, then AGL_0_UK.
 */
public static ArrayList indexList = new ArrayList();
/**
 * One map per column with NAME, TYPE and LENGTH keys, in the same order as the columns in the
 * create statement.
 */
public static ArrayList tableColumns = new ArrayList();
public static HashMap tableInfo = new HashMap();
/**
 * Keyed by upper-case index name; each value maps TYPE, DROP_STMT and CREATE_STMT to strings.
 */
public static HashMap indexInfo = new HashMap();

// ======= static initializer
static
{
    // Unique Key: agl_0_uk
    {
        // Only the SQL and type of the unique key go in here; its column list is registered at the
        // end of the initializer, so AGL_0_UK ends up in both indexInfo and indexes.
        HashMap indexStructure = new HashMap();
            indexStructure.put("TYPE", "UNIQUE_KEY");
            indexStructure.put("DROP_STMT", "alter table tctg_agl_attr_group_locale drop \n" +
                                            "     constraint agl_0_uk;");
            indexStructure.put("CREATE_STMT", "alter table tctg_agl_attr_group_locale add \n" +
                                              "     constraint agl_0_uk\n" +
                                              "         unique (agl_attr_group_id, agl_locale, agl_next_version_id);");
        indexInfo.put("AGL_0_UK", indexStructure);
    }
    
    // Columns
    {
        HashMap info = new HashMap();
        info.put("NAME", "agl_attr_group_id");
        info.put("TYPE", "number");
        // LENGTH holds precision and scale as one string, matching number(9, 0) in the create
        // statement.
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        info = new HashMap();
        info.put("NAME", "agl_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        info = new HashMap();
        info.put("NAME", "agl_locale");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        
        info = new HashMap();
        info.put("NAME", "agl_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        info = new HashMap();
        info.put("NAME", "agl_next_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
    }
    
    // Create and Drop SQL
    {
        tableInfo.put("DROP_STMT", "\n drop table tctg_agl_attr_group_locale cascade constraints;");
        
        // The unique constraint is declared inline, so running this statement creates agl_0_uk
        // without its separate CREATE_STMT.
        tableInfo.put("CREATE_STMT", "\n create table tctg_agl_attr_group_locale\n ( \n     agl_attr_group_id             number(9, 0) not null,\n     agl_company_id                number(9, 0),\n     agl_locale                    varchar2(100) not null,\n     agl_version_id                number(9, 0),\n     agl_next_version_id           number(9, 0) not null,\n     constraint agl_0_uk\n         unique (agl_attr_group_id, agl_locale, agl_next_version_id)\n ) {0};\n \n ");
            
        tableInfo.put("SYNONYM_STMT", "\n drop synonym agl;\n create synonym agl for tctg_agl_attr_group_locale;\n \n ");
    }
    
    // Non Unique Index: ictg_agl_0
    {
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        
        // This index lists its columns in a different order from the unique key, and that order is
        // what getIndexColumns returns.
        indexColumns.add("AGL_ATTR_GROUP_ID");
        indexColumns.add("AGL_NEXT_VERSION_ID");
        indexColumns.add("AGL_VERSION_ID");
        indexColumns.add("AGL_LOCALE");
        
        indexes.put("ICTG_AGL_0", indexColumns);
        indexList.add("ICTG_AGL_0");
        
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_agl_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_agl_0 on tctg_agl_attr_group_locale (\n         agl_attr_group_id,\n         agl_next_version_id,\n         agl_version_id,\n         agl_locale\n )\n {0};");
        indexInfo.put("ICTG_AGL_0", indexStructure);
    }

    // Unique Key: agl_0_uk
    {
        ArrayList indexColumns = new ArrayList();
        
        indexColumns.add("AGL_ATTR_GROUP_ID");
        indexColumns.add("AGL_LOCALE");
        indexColumns.add("AGL_NEXT_VERSION_ID");
        
        indexes.put("AGL_0_UK", indexColumns);
        indexList.add("AGL_0_UK");
    }
}

// ========= IRsProcessor Methods
// Data Access Object implementation
static final int UNSET_OWN_CURRENT_VALUE = -1;
/**
 * Both counters start at UNSET_OWN_CURRENT_VALUE, -1, meaning no value is held yet.
 */
private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
static final int SEQUENCE_INCREMENT = 1;

/**
 * Passed to toArray so the result has the runtime type of this empty array, which the casts in
 * execDynQuery and getByAttrGroupVersion depend on.
 */
private Object[] _arrayTypeObj = GenCtgAglAttrGroupLocale.EMPTY_ARRAY;
/**
 * One shared processor; process keeps no per-call state in fields, so the same instance serves
 * every query.
 */
private static GenCtgAglAttrGroupLocaleTable _inst = new GenCtgAglAttrGroupLocaleTable();
public static IRsProcessor inst()
{
    return _inst;
}

public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
{
    int j = 0;
    ArrayList results = new ArrayList();
    Object res = null;


    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while (rs.next())
    {
        j++;
        Object o = processRecord(ctx, rs);
        if ( o != null )
        {
            results.add(o);
        }
    } // end while
    // An empty result set gives a zero-length array, not null.
    res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");


    return res;
}

public static GenCtgAglAttrGroupLocale processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
{
    int cVal0;
    String cVal1;
    int cVal2;
    int cVal3;

    // Columns are read by position 1 to 5, so the query must select them in table order. getInt
    // returns 0 for SQL NULL, so wasNull tells the two apart: a NULL agl_company_id becomes
    // COMPANY_ID_DEFAULT_VALUE, -1, while a stored 0 stays 0. A NULL locale is replaced with
    // LOCALE_DEFAULT_VALUE.
    GenCtgAglAttrGroupLocale rowValue = new GenCtgAglAttrGroupLocale(
        ((cVal0 = rs.getInt(1)) == 0) ? (rs.wasNull() ? ATTR_GROUP_ID_DEFAULT_VALUE : cVal0) : (cVal0), // _m_attrGroupId
        ((cVal0 = rs.getInt(2)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : cVal0) : (cVal0), // _m_companyId
        ((cVal1 = rs.getString(3)) == null) ? LOCALE_DEFAULT_VALUE : (cVal1), // _m_locale
        ((cVal2 = rs.getInt(4)) == 0) ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : cVal2) : (cVal2), // _m_versionId
        ((cVal3 = rs.getInt(5)) == 0) ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : cVal3) : (cVal3) // _m_nextVersionId
        );
    return rowValue;
}

public static GenCtgAglAttrGroupLocale[] execDynQuery(AustinContext ctx, String query) throws AustinException
{
    // The cast works only because process builds its array from a GenCtgAglAttrGroupLocale
    // template.
    return (GenCtgAglAttrGroupLocale[])ctx.getDBContext().newQuery(query).execute(GenCtgAglAttrGroupLocaleTable.inst());
}

public static int insert(AustinContext ctx, GenCtgAglAttrGroupLocale argVal ) throws AustinException
{
    GenCtgAglAttrGroupLocale value = (GenCtgAglAttrGroupLocale) argVal;
    int resUpd = 0;
    String error = "Failed to insert 'GenCtgAglAttrGroupLocale' object.";
    int[] aiParams = {
        value.getAttrGroupId(), // 1 - _m_attrGroupId
        value.getCompanyId(), // 2 - _m_companyId
        value.getVersionId(), // 3 - _m_versionId
        value.getNextVersionId() // 4 - _m_nextVersionId
         }; 

    String[] asParams = {
        value.getLocale(), // 5 - _m_locale
         }; 

    Object[] aoParams = null; 

    // The int and String values go in separate arrays, so their positions in the named statement
    // come from the numbering noted beside each value.
    resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_CTG_AGL_ATTR_GROUP_LOCALE_INSERT, aiParams, asParams, aoParams, error );

    // If no row is affected, the same message given to executeUpdate is raised as an
    // AustinException.
    if ( resUpd == 0 )
    {
        throw new AustinException(error);
    }
      
    return resUpd;
}

public static GenCtgAglAttrGroupLocale[] getByAttrGroupVersion(AustinContext ctx, int attrGroupId, int versionId, int nextVersionId) throws AustinException
{ 
    GenCtgAglAttrGroupLocale[] res = null;
    // The three ids are passed in this order: group, version, next version.
    int[] aiParams = {attrGroupId, versionId, nextVersionId};
    String[] asParams = null;
    Object[] aoParams = null;
    String error = "Failed to execute 'getByAttrGroupVersion' on 'GenCtgAglAttrGroupLocale'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_AGL_ATTR_GROUP_LOCALE_GETBYATTRGROUPVERSION, aiParams, asParams, aoParams);
    // The message is set before execute so that it is attached to any failure.
    q.setErrMsg (error);
    res = (GenCtgAglAttrGroupLocale [])q.execute(GenCtgAglAttrGroupLocaleTable.inst());
    return res;
}
public static int delByAttrGroupId(AustinContext ctx, int attrGroupId) throws AustinException
{ 
    int[] aiParams = {attrGroupId};
    String[] asParams = null;
    Object[] aoParams = null;
    String error = "Failed to execute 'delByAttrGroupId' on 'GenCtgAglAttrGroupLocale'.";
    int resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_CTG_AGL_ATTR_GROUP_LOCALE_DELBYATTRGROUPID, aiParams, asParams, aoParams, error);
    // Returns the count of deleted rows; unlike insert, a count of zero is not treated as an
    // error.
    return resUpd;
}

 // Data Constants
public static int ATTR_GROUP_ID_DEFAULT_VALUE = -1;

public static int COMPANY_ID_DEFAULT_VALUE = -1;

public static String LOCALE_DEFAULT_VALUE = "";

public static int VERSION_ID_DEFAULT_VALUE = -1;

public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
}
