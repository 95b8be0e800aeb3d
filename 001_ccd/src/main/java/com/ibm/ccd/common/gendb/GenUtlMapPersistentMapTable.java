/*
 * Describes the tutl_map_persistent_map table and reads and writes its rows as
 * GenUtlMapPersistentMap objects; the table metadata covers its columns, its unique key MAP_0_UK,
 * and its create, drop and synonym SQL. The metadata lives in static maps that the static
 * initializer fills once, so every instance's getters return the same shared data. Query results
 * come back through the shared processor from inst(): process walks the ResultSet and
 * processRecord turns each row into an object, putting defaults in place of SQL NULLs. The static
 * insert, delete, update and lookup methods pass the company id as an int parameter and the key
 * and value as string parameters to named queries run through the context's DB context.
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

public class GenUtlMapPersistentMapTable implements IRsProcessor, IGenDBTable {
  private static Logger logger = Logger.getLogger(GenUtlMapPersistentMapTable.class.getName());

  /**
   * toArray takes its result type from this array, which is what lets execDynQuery and getByKey
   * cast the result of process to GenUtlMapPersistentMap[].
   */
  private Object[] _arrayTypeObj = GenUtlMapPersistentMap.EMPTY_ARRAY;

  /**
   * Shared processor handed out by inst(); the constructor does nothing, so creating it before the
   * static tables below are filled is harmless.
   */
  private static GenUtlMapPersistentMapTable _inst = new GenUtlMapPersistentMapTable();

  public String getTableName() {
    return ("tutl_map_persistent_map");
  }

  public ArrayList getColumns() {
    return (tableColumns);
  }

  public HashMap getIndexes() {
    return (indexes);
  }

  public ArrayList getIndexList() {
    return (indexList);
  }

  /**
   * Looks the name up in indexInfo, whose only key is the upper-case "MAP_0_UK"; any other name,
   * including "map_0_uk", gives null.
   */
  public String getIndexType(String indexName) {
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure) {
      return ((String) indexStructure.get("TYPE"));
    }
    return (null);
  }

  /**
   * A null type from an unknown name matches neither constant, so the result is false; for
   * MAP_0_UK the type is UNIQUE_KEY, so the result is true.
   */
  public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);
    return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
  }

  /**
   * Returns ArrayList of Strings that are the Column names in the index.
   */
  public ArrayList getIndexColumns(String indexName ) {
    // Returns the column-name list stored under the name in indexes, for example [MAP_KEY,
    // MAP_COMPANY_ID] for "MAP_0_UK", or null for an unknown name.
    return((ArrayList) ( getIndexes() ).get(indexName) );
  }

  public String getDropSql() {
    if (null != tableInfo) {
      return ((String) tableInfo.get("DROP_STMT"));
    }
    return (null);
  }

  public String getCreateSql() {
    if (null != tableInfo) {
      return ((String) tableInfo.get("CREATE_STMT"));
    }
    return (null);
  }

  public String getSynonymSql() {
    if (null != tableInfo) {
      return ((String) tableInfo.get("SYNONYM_STMT"));
    }
    return (null);
  }

  public String getIndexDropSql(String indexName) {
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure) {
      return ((String) indexStructure.get("DROP_STMT"));
    }
    return (null);
  }

  public String getIndexCreateSql(String indexName) {
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure) {
      return ((String) indexStructure.get("CREATE_STMT"));
    }
    return (null);
  }


  public static HashMap                  indexes = new HashMap();
  public static ArrayList                indexList = new ArrayList();
  public static ArrayList                tableColumns = new ArrayList();
  public static HashMap                  tableInfo = new HashMap();
  public static HashMap                  indexInfo = new HashMap();

  static {
    HashMap indexStructure;
    ArrayList columns;
    HashMap column;

    // Each index entry maps TYPE, DROP_STMT and CREATE_STMT to strings; the getIndex* methods read
    // these keys by name.
    indexStructure = new HashMap();
    indexStructure.put("TYPE", "UNIQUE_KEY");
    indexStructure.put("DROP_STMT", "alter table tutl_map_persistent_map drop \n     constraint map_0_uk;");
    indexStructure.put("CREATE_STMT", "alter table tutl_map_persistent_map add \n     constraint map_0_uk\n         unique (map_key, map_company_id);");
    indexInfo.put("MAP_0_UK", indexStructure);


    // Columns are listed in the same order that processRecord reads positions 1 to 3: company id,
    // key, value. LENGTH is kept as text, here precision and scale "9, 0".
    column = new HashMap();
    column.put("NAME", "map_company_id");
    column.put("TYPE", "number");
    column.put("LENGTH", "9, 0");
    tableColumns.add(column);

    column = new HashMap();
    column.put("NAME", "map_key");
    column.put("TYPE", "varchar2");
    column.put("LENGTH", "1000");
    tableColumns.add(column);

    column = new HashMap();
    column.put("NAME", "map_value");
    column.put("TYPE", "varchar2");
    column.put("LENGTH", "3000");
    tableColumns.add(column);


    tableInfo.put("DROP_STMT", "\n drop table tutl_map_persistent_map cascade constraints;");
    // The create statement ends with a {0} placeholder after the closing parenthesis, which has to
    // be replaced before the SQL is run.
    tableInfo.put("CREATE_STMT",
    "\n create table tutl_map_persistent_map\n ( \n     map_company_id                number(9, 0) not null,\n     map_key                       varchar2(1000) not null,\n     map_value                     varchar2(3000),\n     constraint map_0_uk\n         unique (map_key, map_company_id)\n ) {0};\n \n ");

    // Drops the synonym map and then recreates it for the table.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym map;\n create synonym map for tutl_map_persistent_map;\n \n ");




    // Column names for the index are upper-case and in constraint order, key first and company id
    // second.
    columns = new ArrayList();
    columns.add("MAP_KEY");
    columns.add("MAP_COMPANY_ID");
    indexes.put("MAP_0_UK", columns);
    indexList.add("MAP_0_UK");


  }

static final int UNSET_OWN_CURRENT_VALUE = -1;
  private static int m_currentValue = -1;
static int m_lastAllocatedValue = -1;
static final int SEQUENCE_INCREMENT = 1;


  /**
   * Values that processRecord puts in place of SQL NULL: -1 for the company id and empty strings
   * for the key and value.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static String KEY_DEFAULT_VALUE = "";
  public static String VALUE_DEFAULT_VALUE = "";

  /**
   * Returns instance of static processor that can be used by other base
   * code to generate objects from data from a ResultSet.
   * Processor classes must implement the IRsProcessor interface.
   */
  public static IRsProcessor inst() {
    return _inst;
  }

  /**
   * Process the data from the ResultSet, which includes
   * converting the data to objects, and returns an array of the
   * objects.
   */
  public Object process(AustinContext ctx, ResultSet rs ) throws AustinException, SQLException {

    // Collects one object for each row; only non-null results from processRecord are kept.
    ArrayList results = new ArrayList();
int i = 0;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while (rs.next()) {
i++;
      GenUtlMapPersistentMap m = processRecord(ctx, rs);
      if (m != null) {
        results.add(m);
      }
    }
    Object res = results.toArray(_arrayTypeObj);
    // endIteration pairs with the beginIteration above and is reached only when the loop ends
    // without an exception.
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

    return (res);
  }

  public static GenUtlMapPersistentMap processRecord(AustinContext ctx, ResultSet rs ) throws AustinException, SQLException {

    int intVal;
    String strVal;

        // getInt returns 0 for SQL NULL, so a 0 is checked with wasNull: NULL gives -1, a stored 0
        // stays 0, and 42 passes straight through. A NULL string column becomes "".
        GenUtlMapPersistentMap rowValue =
      new GenUtlMapPersistentMap(
        ( (intVal = rs.getInt(1)) == 0 ? ( rs.wasNull() ? GenUtlMapPersistentMapTable.COMPANY_ID_DEFAULT_VALUE : intVal) : intVal),
        ( (strVal = rs.getString(2)) == null ? GenUtlMapPersistentMapTable.KEY_DEFAULT_VALUE : strVal),
        ( (strVal = rs.getString(3)) == null ? GenUtlMapPersistentMapTable.VALUE_DEFAULT_VALUE : strVal)
        );


      return (rowValue);
  }

public static GenUtlMapPersistentMap[] execDynQuery(
    AustinContext ctx,
    String query
) throws AustinException {
    // Runs the given SQL text as it stands and uses the shared processor to build the result
    // array.
    return (GenUtlMapPersistentMap[]) ctx.getDBContext().newQuery(query).execute(GenUtlMapPersistentMapTable.inst());
}

  /**
   * The int array carries the company id and the string array carries key then value; the named
   * insert query binds them. If zero rows are affected, an exception is thrown instead of
   * returning 0.
   */
  public static int insert(
    AustinContext ctx,
    GenUtlMapPersistentMap argVal
) throws AustinException {
    GenUtlMapPersistentMap value = argVal;
String error = "Failed to insert 'GenUtlMapPersistentMap' object.";

int[] aiParams = {
value.getCompanyId()
};
String[] asParams = {
value.getKey(),
value.getValue()
};
    Object aoParams[] = null;
    int resUpd = 0;

    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_MAP_PERSISTENT_MAP_INSERT, aiParams, asParams, aoParams, error);

    if (resUpd == 0) {
      throw new AustinException(error);
    }
    return (resUpd);
  }

/**
 * Deletes by key and company id and returns the affected-row count; 0 means no row matched and is
 * not treated as an error here.
 */
public static int delByKey(
    AustinContext ctx,
    String key,
    int companyId) throws AustinException {
    int[] aiParams = {
companyId
};

    String[] asParams = {
key
};

    Object aoParams[] = null;
String error = "Failed to execute 'delByKey' on 'GenUtlMapPersistentMap'.";
    int resUpd = 0;

    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_MAP_PERSISTENT_MAP_DELBYKEY, aiParams, asParams, aoParams, error);

    // leave it up to the caller to decide if an error is needed
    return (resUpd);
  }

/**
 * The string array holds value then key, and this order has to match the placeholders in the
 * UPDBYKEY query. Unlike delByKey, zero affected rows throw, so updating a missing key fails.
 */
public static int updByKey(
    AustinContext ctx,
    GenUtlMapPersistentMap value) throws AustinException {
    int[] aiParams = {
value.getCompanyId()
};

    String[] asParams = {
value.getValue(),
value.getKey()
};

    Object aoParams[] = null;
String error = "Failed to execute 'updByKey' on 'GenUtlMapPersistentMap'.";
    int resUpd = 0;

    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_MAP_PERSISTENT_MAP_UPDBYKEY, aiParams, asParams, aoParams, error);

    if (resUpd == 0) {
      throw new AustinException(error);
    }
    return (resUpd);
  }

/**
 * Returns the single matching row or null when there is none; more than one row throws, although
 * the unique key on (map_key, map_company_id) normally rules that out.
 */
public static GenUtlMapPersistentMap getByKey(
    AustinContext ctx,
    String key,
    int companyId) throws AustinException {
    int[] aiParams = {
companyId
};

    String[] asParams = {
key
};

    Object aoParams[] = null;
String error = "Failed to execute 'getByKey' on 'GenUtlMapPersistentMap'.";
IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_UTL_MAP_PERSISTENT_MAP_GETBYKEY, aiParams, asParams, aoParams);
    q.setErrMsg(error);
    GenUtlMapPersistentMap[] res = (GenUtlMapPersistentMap[]) q.execute(GenUtlMapPersistentMapTable.inst());

    if (res.length > 1) {
      throw new AustinException("Too many values returned by GenUtlMapPersistentMap.getByKey(...).");
    } else if (res.length == 1) {
      return (res[0]);
    }

    return (null);
  }

  /**
   * default constructor
   */
  public GenUtlMapPersistentMapTable() {}
}
