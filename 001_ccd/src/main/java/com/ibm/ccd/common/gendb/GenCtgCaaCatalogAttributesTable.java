/*
 * Describes the table tctg_caa_catalog_attributes and gives typed access to it. A static block
 * fills shared collections once, at class load, with column metadata, DDL text for the table and
 * its synonym, and two non-unique indexes; the IGenDBTable getters only read these collections. A
 * singleton IRsProcessor turns result set rows into GenCtgCaaCatalogAttributes arrays, replacing
 * SQL NULLs with the default constants. The static insert, delete and get helpers split their
 * arguments into an int array and a String array, then run a named QueryXML statement through
 * ctx.getDBContext(), and reads pass inst() as the row processor.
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

/**
 * One shared instance serves as both the schema descriptor and the row converter, since it
 * implements both interfaces.
 */
public class GenCtgCaaCatalogAttributesTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCtgCaaCatalogAttributesTable.class.getName());

    /**
     * Maps each index name, in upper case, to the ordered list of its column names; lookups are
     * case-sensitive, so "ictg_caa_0" finds nothing.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Keeps the index names in the order they are declared: ICTG_CAA_0 first, then ICTG_CAA_1.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * Holds one map per column with NAME, TYPE and LENGTH keys, listed in the same order as the
     * columns of CREATE_STMT.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT; getDropSql, getCreateSql and getSynonymSql
     * read these keys.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT keys; any index added here
     * needs the same key in indexes and indexList too.
     */
    public static HashMap indexInfo = new HashMap();

    /*============================================================
     * NOTE: for sequencing tables
     *============================================================
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;    // don't touch this one
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;    // but as well as this one.
    
    static final int SEQUENCE_INCREMENT = 1;
    
    /**
     * Passed to toArray in process so the result has the runtime type
     * GenCtgCaaCatalogAttributes[], which lets callers cast it; being empty, it is never written
     * to.
     */
    private Object[] _arrayTypeObj = GenCtgCaaCatalogAttributes.EMPTY_ARRAY;
    /**
     * Shared by every query in this class through inst(); process keeps its working data in
     * locals, so the one instance can be reused across calls.
     */
    private static GenCtgCaaCatalogAttributesTable _inst = new GenCtgCaaCatalogAttributesTable();

    /**
     * default value for CAA_COMPANY_ID column.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    /**
     * default value for CAA_CATALOG_ID column.
     */
    public static int CATALOG_ID_DEFAULT_VALUE = -1;
    /**
     * default value for CAA_NAME column.
     */
    public static String NAME_DEFAULT_VALUE = "";
    /**
     * default value for CAA_VALUE column.
     */
    public static String VALUE_DEFAULT_VALUE = "";
    /**
     * default value for CAA_VERSION_ID column.
     */
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    /**
     * default value for CAA_NEXT_VERSION_ID column.
     */
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
    
    /**
     * Runs once when the class is initialized, so the collections are filled before any getter can
     * read them; all of these fields are public and non-final, so later changes to them are seen
     * by every caller.
     */
    static
    {
        // build columns information table
        HashMap info = null;
        
        // column CAA_COMPANY_ID info
        info = new HashMap();
        info.put("NAME", "caa_company_id");
        info.put("TYPE", "number");
        // For number columns LENGTH holds precision and scale as one text, "9, 0", matching
        // number(9, 0) in the DDL; varchar2 columns hold a single length such as "100".
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        // column CAA_CATALOG_ID info
        info = new HashMap();
        info.put("NAME", "caa_catalog_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        // column CAA_NAME info
        info = new HashMap();
        info.put("NAME", "caa_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        
        // column CAA_VALUE info
        info = new HashMap();
        info.put("NAME", "caa_value");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "800");
        tableColumns.add(info);
        
        // column CAA_VERSION_ID info
        info = new HashMap();
        info.put("NAME", "caa_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        // column CAA_NEXT_VERSION_ID info
        info = new HashMap();
        info.put("NAME", "caa_next_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        //build table information
        tableInfo.put("DROP_STMT", 
                    "\n drop table tctg_caa_catalog_attributes cascade constraints;");
        // The statement ends with a {0} placeholder after the column list, so that slot must be
        // substituted before the text is valid SQL.
        tableInfo.put("CREATE_STMT", 
                    "\n create table tctg_caa_catalog_attributes\n ( \n" +
                    "     caa_company_id                number(9, 0),\n" +
                    "     caa_catalog_id                number(9, 0),\n" +
                    "     caa_name                      varchar2(100),\n" +
                    "     caa_value                     varchar2(800),\n" +
                    "     caa_version_id                number(9, 0),\n" +
                    "     caa_next_version_id           number(9, 0)\n" +
                    " ) {0};\n \n ");
        // Holds two statements, drop then create, separated by semicolons; the synonym caa refers
        // to the same table.
        tableInfo.put("SYNONYM_STMT", 
                    "\n drop synonym caa;\n create synonym caa for tctg_caa_catalog_attributes;\n \n ");
        
        // index ICTG_CAA_0 information
        ArrayList indexColumns = new ArrayList();
        // ICTG_CAA_0 leads with catalog id and the version columns, while ICTG_CAA_1 leads with
        // name and value, so the two indexes cover lookups keyed on different leading columns.
        HashMap m = new HashMap();
        indexColumns.add("CAA_CATALOG_ID");
        indexColumns.add("CAA_NEXT_VERSION_ID");
        indexColumns.add("CAA_VERSION_ID");
        indexColumns.add("CAA_COMPANY_ID");
        indexColumns.add("CAA_NAME");
        indexColumns.add("CAA_VALUE");
        // The same name must go into indexes, indexList and indexInfo, because getIndexColumns
        // reads the first and getIndexType and the SQL getters read the last.
        indexes.put("ICTG_CAA_0", indexColumns);
        indexList.add("ICTG_CAA_0");
        // NON_UNIQUE_INDEX makes isIndexUnique return false for this index.
        m.put("TYPE", "NON_UNIQUE_INDEX");
        m.put("DROP_STMT", 
                                    "drop index ictg_caa_0;");
        m.put("CREATE_STMT", 
                                    "create index ictg_caa_0 on tctg_caa_catalog_attributes (\n" +
                                    "         caa_catalog_id,\n" +
                                    "         caa_next_version_id,\n" +
                                    "         caa_version_id,\n" +
                                    "         caa_company_id,\n" +
                                    "         caa_name,\n" +
                                    "         caa_value\n" +
                                    " )\n {0};");
        indexInfo.put("ICTG_CAA_0", m);
        
        // index ICTG_CAA_1 information
        indexColumns = new ArrayList();
        m = new HashMap();
        indexColumns.add("CAA_NAME");
        indexColumns.add("CAA_VALUE");
        indexColumns.add("CAA_CATALOG_ID");
        indexColumns.add("CAA_NEXT_VERSION_ID");
        indexColumns.add("CAA_VERSION_ID");
        indexColumns.add("CAA_COMPANY_ID");
        indexes.put("ICTG_CAA_1", indexColumns);
        indexList.add("ICTG_CAA_1");
        m.put("TYPE", "NON_UNIQUE_INDEX");
        m.put("DROP_STMT", 
                              "drop index ictg_caa_1;");
        m.put("CREATE_STMT", 
                              "create index ictg_caa_1 on tctg_caa_catalog_attributes (\n" +
                              "         caa_name,\n" +
                              "         caa_value,\n" +
                              "         caa_catalog_id,\n" +
                              "         caa_next_version_id,\n" +
                              "         caa_version_id,\n" +
                              "         caa_company_id\n" +
                              " )\n {0};");
        indexInfo.put("ICTG_CAA_1", m);
    }
    
    /**
     * return table name
     */
    public String getTableName()
    {
        // Must stay equal to the table name inside the DROP, CREATE, SYNONYM and index statements
        // above.
        return "tctg_caa_catalog_attributes";
    }
    
    /**
     * return table's index
     */
    public HashMap getIndexes()
    {
        // Returns the shared static map itself, so any change a caller makes is seen by all users
        // of this class.
        return indexes;
    }
    
    /**
     * return table's index list
     */
    public ArrayList getIndexList()
    {
        return indexList;
    }
    
    /**
     * return table's columns
     */
    public ArrayList getColumns()
    {
        return tableColumns;
    }
    
    /**
     * Returns null when indexName is not a key of indexInfo.
     */
    public String getIndexType(String indexName)
    {
        HashMap m = (HashMap) indexInfo.get(indexName);
        
        if (null != m)
        {
            return (String) m.get("TYPE");
        }
        else
        {
            return null;
        }
    }
    
    /**
     * return whether the index is unique
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = (String) getIndexType(indexName);
        // Only UNIQUE_INDEX and UNIQUE_KEY count as unique, and a null type gives false because
        // equals is called on the literal; both indexes declared here give false.
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }
    
    /**
     * return list of columns in the index
     */
    public ArrayList getIndexColumns(String indexName)
    {
        // Returns null for an unknown name, and for a name that differs only in case.
        return (ArrayList) getIndexes().get(indexName);
    }
    
    /**
     * return drop sql
     */
    public String getDropSql()
    {
        // tableInfo is set where it is declared, so this check fails only if someone assigns null
        // to the public field.
        if (null != tableInfo)
        {
            return (String) tableInfo.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }
    
    /**
     * return create table sql
     */
    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }
    
    /**
     * return create synonym sql
     */
    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        else
        {
            return null;
        }
    }
    
    /**
     * return drop index sql
     */
    public String getIndexDropSql(String indexName)
    {
        // Returns null for an unknown index name, the same rule as getIndexType and
        // getIndexCreateSql.
        HashMap m = (HashMap) indexInfo.get(indexName);
        
        if (null != m)
        {
            return (String) m.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }
    
    /**
     * return create index sql
     */
    public String getIndexCreateSql(String indexName)
    {
        HashMap m = (HashMap) indexInfo.get(indexName);
        
        if (null != m)
        {
            return (String) m.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }
    
    /*
     *****************************************
     *              Result Set Methods                  *
     *****************************************
     */

    /**
     * return singleton instance.
     */
    public static IRsProcessor inst()
    {
        // Always returns the one instance created when the class is loaded, never a new one.
        return _inst;
    }

    /**
     * process result set containing GenCtgCaaCatalogAttributes rows.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        // Reads every row through processRecord and adds each non-null result; the per-row work
        // runs inside the perf log iteration begun below.
        ArrayList results = new ArrayList();
        Object res = null;
        int i = 0;

        // The begin and end calls use the same label "RsProcessor::ReadingResultSet", so the rows
        // read are timed as one iteration.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            ++i;
            final Object o = processRecord(ctx, rs);
            if (null != o)
            {
                results.add(o);
            }
        }

        // build return object using type from _arrayTypeObj
        res = results.toArray(_arrayTypeObj); 
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        // With no rows this is a zero-length GenCtgCaaCatalogAttributes[], not null, so callers
        // can read length directly.
        return res;
    }

    /**
     * process a result set row and return GenCtgCaaCatalogAttributes object.
     */
    public static GenCtgCaaCatalogAttributes processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        int intVal;
        String strVal;
        // Columns are read by position 1 to 6 as company id, catalog id, name, value, version id
        // and next version id, so the query's select list must use that order. getInt returns 0
        // for SQL NULL, so a 0 is checked with wasNull: a NULL company id gives 0 and wasNull
        // true, which yields COMPANY_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. Arguments
        // are evaluated left to right, so each wasNull refers to the getInt just before it. A null
        // string becomes the empty-string default.
        GenCtgCaaCatalogAttributes rowValue = new GenCtgCaaCatalogAttributes(
                    (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE:intVal):intVal,
                    (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE:intVal):intVal,
                    (strVal = rs.getString(3)) == null ? NAME_DEFAULT_VALUE:strVal,
                    (strVal = rs.getString(4)) == null ? VALUE_DEFAULT_VALUE:strVal,
                    (intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE:intVal):intVal,
                    (intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE:intVal):intVal
                );
        return rowValue;
    }

    /*
    *****************************************
    *              Query Methods               *
    *****************************************
    */

    /**
     * executes specified query string.
     */
     public static GenCtgCaaCatalogAttributes[] execDynQuery(AustinContext ctx, String query)
          throws AustinException
    {
        // Runs the given SQL text as-is; the cast works because process builds the array with
        // _arrayTypeObj, and the select list must follow the column order that processRecord
        // reads.
        return (GenCtgCaaCatalogAttributes[])ctx.getDBContext().newQuery(query).execute(GenCtgCaaCatalogAttributesTable.inst());
    }

    /*
    *****************************************
    *              Insert Methods              *
    *****************************************
    */

    /**
     *
     * insert values from argument object.
     * @param argVal the object with insert data.
     */
    public static int insert(AustinContext ctx, GenCtgCaaCatalogAttributes argVal) throws AustinException
    {
        GenCtgCaaCatalogAttributes value = (GenCtgCaaCatalogAttributes) argVal;
        final String error = "Failed to insert 'GenCtgCaaCatalogAttributes' object.";

        // Int values go in one array and strings in another: company, catalog, version and next
        // version ids, then name and value. These orders must stay aligned with the named INSERT
        // query.
        final int[] aiParams = {
          value.getCompanyId()
          , value.getCatalogId()
          , value.getVersionId()
          , value.getNextVersionId()
        }; 
        
        final String[] asParams = {
            value.getName()
            , value.getValue()
        };

        // No object-typed parameters are bound, so null is passed for that array.
        final Object[] aoParams = null;
        int resUpd=0;  // resulting updated rows
       

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_INSERT, aiParams, asParams, aoParams, error);
       
        // An insert that touches no row is treated as a failure and raises an error with the same
        // message; the delete methods instead return 0.
        if (resUpd == 0)
        {
          throw new AustinException(error);
        }

        return resUpd;
    }


    /*
    *****************************************
    *              Delete Methods              *
    *****************************************
    */

    /**
     * delete objects in table GenCtgCaaCatalogAttributes using column CATALOG_ID 
     * @return int. number of deleted rows.
     * @param companyId company_id 
     * @param catalogId catalog_id 
     * 
     */
    public static int delByCatalogId(AustinContext ctx, int companyId, int catalogId) throws AustinException
    {
      // Binds company id then catalog id; no string parameters are needed.
      final int[] aiParams = {companyId,catalogId};
      final String[] asParams = null;
      final Object[] aoParams = null;
      final String error = "Failed to execute 'delByCatalogId' on 'GenCtgCaaCatalogAttributes'.";

      int resUpd=0;  // resulting updated rows

      // A zero count is returned as a normal result, not raised as an error.
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_DELBYCATALOGID, aiParams, asParams, aoParams, error);

      return resUpd;
    }


    /**
     * delete objects in table GenCtgCaaCatalogAttributes using columns CATALOG_ID VERSION_ID NEXT_VERSION_ID 
     * @return int. number of deleted rows.
     * @param companyId company_id 
     * @param catalogId catalog_id 
     * @param versionId version_id 
     * @param nextVersionId next_version_id 
     * 
     */
    public static int delByCatalogVersion(AustinContext ctx, int companyId, int catalogId, int versionId, int nextVersionId) throws AustinException
    {
      // Binds four ints in the order company, catalog, version, next version, with no strings.
      final int[] aiParams = {companyId,catalogId,versionId,nextVersionId};
      final String[] asParams = null;
      final Object[] aoParams = null;
      final String error = "Failed to execute 'delByCatalogVersion' on 'GenCtgCaaCatalogAttributes'.";

      int resUpd=0;  // resulting updated rows

      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_DELBYCATALOGVERSION, aiParams, asParams, aoParams, error);

      return resUpd;
    }


    /**
     * delete objects in table GenCtgCaaCatalogAttributes using columns NAME VALUE 
     * @return int. number of deleted rows.
     * @param companyId company_id 
     * @param name name 
     * @param value value 
     * 
     */
    public static int delByNameValue(AustinContext ctx, int companyId, String name, String value) throws AustinException
    {
      // Binds only company id as an int and name and value as strings; no catalog id is bound.
      final int[] aiParams = {companyId};
      final String[] asParams = {name,value};
      final Object[] aoParams = null;
      final String error = "Failed to execute 'delByNameValue' on 'GenCtgCaaCatalogAttributes'.";

      int resUpd=0;  // resulting updated rows

      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_DELBYNAMEVALUE, aiParams, asParams, aoParams, error);

      return resUpd;
    }


    /*
    *****************************************
    *              Get Methods                 *
    *****************************************
    */

    /**
     * get objects in table GenCtgCaaCatalogAttributes using columns CATALOG_ID VERSION_ID NEXT_VERSION_ID 
     * @return GenCtgCaaCatalogAttributes[]. resulting GenCtgCaaCatalogAttributes objects.
     * @param companyId company_id 
     * @param catalogId catalog_id 
     * @param versionId version_id 
     * @param nextVersionId next_version_id 
     * 
     */
    public static GenCtgCaaCatalogAttributes[] getByCatalogVersion(AustinContext ctx, int companyId, int catalogId, int versionId, int nextVersionId) throws AustinException
    {
      GenCtgCaaCatalogAttributes[] res = null;
      final int[] aiParams = {companyId,catalogId,versionId,nextVersionId};
      final String[] asParams = null;
      final Object[] aoParams = null;
      final String error = "Failed to execute 'getByCatalogVersion' on 'GenCtgCaaCatalogAttributes'.";


      // The error message is set before execute so that a failing query reports it; rows come back
      // through inst().process as a typed array.
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_GETBYCATALOGVERSION, aiParams, asParams, aoParams);
      q.setErrMsg(error);

      res = (GenCtgCaaCatalogAttributes[])q.execute(GenCtgCaaCatalogAttributesTable.inst());

      return res;
    }


    /**
     * get objects in table GenCtgCaaCatalogAttributes using columns NAME VALUE VERSION_ID NEXT_VERSION_ID 
     * @return GenCtgCaaCatalogAttributes[]. resulting GenCtgCaaCatalogAttributes objects.
     * @param companyId company_id 
     * @param name name 
     * @param value value 
     * @param versionId version_id 
     * @param nextVersionId next_version_id 
     * 
     */
    public static GenCtgCaaCatalogAttributes[] getByNameValueVersion(AustinContext ctx, int companyId, String name, String value, int versionId, int nextVersionId) throws AustinException
    {
      GenCtgCaaCatalogAttributes[] res = null;
      // The int order here is company, version, next version, with no catalog id, while name and
      // value go in the string array.
      final int[] aiParams = {companyId,versionId,nextVersionId};
      final String[] asParams = {name,value};
      final Object[] aoParams = null;
      final String error = "Failed to execute 'getByNameValueVersion' on 'GenCtgCaaCatalogAttributes'.";


      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_GETBYNAMEVALUEVERSION, aiParams, asParams, aoParams);
      q.setErrMsg(error);

      res = (GenCtgCaaCatalogAttributes[])q.execute(GenCtgCaaCatalogAttributesTable.inst());

      return res;
    }


    /**
     * get objects in table GenCtgCaaCatalogAttributes using columns CATALOG_ID NAME VERSION_ID NEXT_VERSION_ID 
     * @return GenCtgCaaCatalogAttributes[]. resulting GenCtgCaaCatalogAttributes objects.
     * @param companyId company_id 
     * @param catalogId catalog_id 
     * @param name name 
     * @param versionId version_id 
     * @param nextVersionId next_version_id 
     * 
     */
    public static GenCtgCaaCatalogAttributes[] getByIdName(AustinContext ctx, int companyId, int catalogId, String name, int versionId, int nextVersionId) throws AustinException
    {
      GenCtgCaaCatalogAttributes[] res = null;
      // Only name is bound as a string; value is not part of this lookup.
      final int[] aiParams = {companyId,catalogId,versionId,nextVersionId};
      final String[] asParams = {name};
      final Object[] aoParams = null;
      final String error = "Failed to execute 'getByIdName' on 'GenCtgCaaCatalogAttributes'.";


      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_GETBYIDNAME, aiParams, asParams, aoParams);
      q.setErrMsg(error);

      res = (GenCtgCaaCatalogAttributes[])q.execute(GenCtgCaaCatalogAttributesTable.inst());

      return res;
    }


    /**
     * get objects in table GenCtgCaaCatalogAttributes using columns CATALOG_ID NAME VALUE VERSION_ID NEXT_VERSION_ID 
     * @return GenCtgCaaCatalogAttributes object. resulting object. may be null.
     */
    public static GenCtgCaaCatalogAttributes getByAll(AustinContext ctx, int companyId, int catalogId, String name, String value, int versionId, int nextVersionId) throws AustinException
    {
      GenCtgCaaCatalogAttributes[] res;
      // Binds every column: four ints, company, catalog, version and next version, plus name and
      // value as strings.
      final int[] aiParams = {companyId,catalogId,versionId,nextVersionId};
      final String[] asParams = {name,value};
      final Object[] aoParams = null;
      final String error = "Failed to execute 'getByAll' on 'GenCtgCaaCatalogAttributes'.";


      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAA_CATALOG_ATTRIBUTES_GETBYALL, aiParams, asParams, aoParams);
      q.setErrMsg(error);

      res = (GenCtgCaaCatalogAttributes[]) q.execute(GenCtgCaaCatalogAttributesTable.inst());

      // More than one matching row raises an error; for example two rows with the same six values
      // give length 2 and throw here.
      if (res.length > 1)
      {
         throw new AustinException("Too many values returned by GenCtgCaaCatalogAttributes.getByAll(...).");
      }

      // Exactly one row returns that element, and zero rows fall through to return null, so
      // callers must check for null.
      if (res.length == 1)
      {
         return res[0];
      }

      return null;
    }
   
}
