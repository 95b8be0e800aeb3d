/*
 * Maps the database table twbs_wbs_webservice to GenWbsWbsWebservice row objects and back, and
 * holds the table's schema metadata. A static initializer fills shared maps with column
 * descriptions, key definitions and DDL strings, which the IGenDBTable getters hand out. Reads run
 * a named or dynamic query whose rows come back through the shared instance's process method,
 * which calls processRecord once per row. Inserts take new ids from an in-memory block of sequence
 * numbers that is refilled from the database when used up. All schema state and sequence counters
 * are static, so every caller shares them.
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
 * Singleton-like class with an instance which can be passed in
 * the query.execute() method to process a ResultSet of
 * GenWbsWbsWebservice.  Note: this class uses a single shared
 * instance.
 */

public class GenWbsWbsWebserviceTable implements IRsProcessor, IGenDBTable {

     /**
      * Index or key name (upper case, as in "WBS_0_PK") mapped to an ArrayList of its upper-case
      * column names; getIndexColumns reads this map.
      */
     static public HashMap indexes  = new HashMap();
     /**
      * Index and key names in the order they were defined, primary key first.
      */
     static public ArrayList indexList  = new ArrayList();
     /**
      * One HashMap per column with NAME, TYPE and LENGTH entries, added in the same order as the
      * columns in CREATE_STMT and as the positions processRecord reads.
      */
     static public ArrayList tableColumns   = new ArrayList();
     /**
      * Table-level DDL held under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
      */
     static public HashMap tableInfo  = new HashMap();
     /**
      * Index or key name mapped to a HashMap holding TYPE, DROP_STMT and CREATE_STMT for that
      * constraint.
      */
     static public HashMap indexInfo  = new HashMap();

     static {
        // Each new HashMap or ArrayList is assigned to these locals before it is filled, so every
        // entry stored in the shared maps is its own object.
        HashMap indexStructure;
          ArrayList indexColumns;
          HashMap info;

          // Table's Indexes and Keys
        indexStructure = new HashMap();
        // TYPE is the value that getIndexType returns; isIndexUnique counts only UNIQUE_INDEX and
        // UNIQUE_KEY, so this primary key reports false there.
        indexStructure.put("TYPE", "PRIMARY_KEY");
        // The DDL strings keep embedded newlines and a trailing semicolon, so a caller that runs
        // them may need to strip the terminator first.
        indexStructure.put("DROP_STMT", "alter table twbs_wbs_webservice drop \n     constraint wbs_0_pk;");
        indexStructure.put("CREATE_STMT", "" +
        "alter table twbs_wbs_webservice add " + "\n" +
        "     constraint wbs_0_pk" + "\n" +
        "         primary key (wbs_id);");
        // Keys in indexInfo are upper case, and lookups by index name are case-sensitive, so
        // "wbs_0_pk" would find nothing.
        indexInfo.put("WBS_0_PK", indexStructure);
        indexStructure = new HashMap();
        // For this key isIndexUnique returns true.
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "" +
        "alter table twbs_wbs_webservice drop " + "\n" +
        "     constraint wbs_1_uk;");
        indexStructure.put("CREATE_STMT", "" +
        "alter table twbs_wbs_webservice add " + "\n" +
        "     constraint wbs_1_uk" + "\n" +
        "         unique (wbs_name);");
        indexInfo.put("WBS_1_UK", indexStructure);


          // Table's Columns
        info = new HashMap();
        // Column names here are lower case, while the column lists in indexes use upper case.
        info.put("NAME", "wbs_id");
        info.put("TYPE", "number");
        // For number columns LENGTH holds precision and scale as one string, as in number(9, 0).
        info.put("LENGTH", "9, 0");
        GenWbsWbsWebserviceTable.tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "wbs_cmp_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        GenWbsWbsWebserviceTable.tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "wbs_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        GenWbsWbsWebserviceTable.tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "wbs_implclass");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "2000");
        GenWbsWbsWebserviceTable.tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "wbs_desc");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "2000");
        GenWbsWbsWebserviceTable.tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "wbs_url");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "2000");
        GenWbsWbsWebserviceTable.tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "wbs_wsdl_url");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "2000");
        GenWbsWbsWebserviceTable.tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "wbs_wsdl_doc_path");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        GenWbsWbsWebserviceTable.tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "wbs_wsdd_doc_path");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        GenWbsWbsWebserviceTable.tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "wbs_protocol");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "50");
        GenWbsWbsWebserviceTable.tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "wbs_style");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "50");
        GenWbsWbsWebserviceTable.tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "wbs_impl_script_path");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "2000");
        GenWbsWbsWebserviceTable.tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "wbs_store_incoming");
        info.put("TYPE", "char");
        // The char columns carry no length in CREATE_STMT, so their LENGTH entry is left empty.
        info.put("LENGTH", "");
        GenWbsWbsWebserviceTable.tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "wbs_store_outgoing");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        GenWbsWbsWebserviceTable.tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "wbs_deployed");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        GenWbsWbsWebserviceTable.tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "wbs_auth_required");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        GenWbsWbsWebserviceTable.tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "wbs_skip_request_validation");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        GenWbsWbsWebserviceTable.tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "wbs_skip_response_validation");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        GenWbsWbsWebserviceTable.tableColumns.add(info);


          // Table's Scripts
        tableInfo.put("DROP_STMT", "\n drop table twbs_wbs_webservice cascade constraints;");
        // The create statement repeats the column list and both constraints inline. Its {0}
        // placeholder after the closing parenthesis must be filled by the caller before the SQL
        // can run.
        tableInfo.put("CREATE_STMT", "\n create table twbs_wbs_webservice\n ( \n     wbs_id                        number(9, 0) not null,\n     wbs_cmp_id                    number(9, 0),\n     wbs_name                      varchar2(100) not null,\n     wbs_implclass                 varchar2(2000),\n     wbs_desc                      varchar2(2000),\n     wbs_url                       varchar2(2000),\n     wbs_wsdl_url                  varchar2(2000),\n     wbs_wsdl_doc_path             varchar2(100),\n     wbs_wsdd_doc_path             varchar2(100),\n     wbs_protocol                  varchar2(50),\n     wbs_style                     varchar2(50),\n     wbs_impl_script_path          varchar2(2000),\n     wbs_store_incoming            char,\n     wbs_store_outgoing            char,\n     wbs_deployed                  char,\n     wbs_auth_required             char,\n     wbs_skip_request_validation   char,\n     wbs_skip_response_validation  char,\n     constraint wbs_0_pk\n         primary key (wbs_id),\n     constraint wbs_1_uk\n         unique (wbs_name)\n ) {0};\n \n ");
        // Holds two statements, a drop and then a create of the short synonym wbs, so a caller
        // that runs it must split them.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym wbs;\n create synonym wbs for twbs_wbs_webservice;\n \n ");

          // Index and Key Lists
          indexColumns = new ArrayList();
          indexColumns.add("WBS_ID");
        GenWbsWbsWebserviceTable.indexes.put("WBS_0_PK", indexColumns);
        GenWbsWbsWebserviceTable.indexList.add("WBS_0_PK");
          indexColumns = new ArrayList();
          indexColumns.add("WBS_NAME");
        GenWbsWbsWebserviceTable.indexes.put("WBS_1_UK", indexColumns);
        GenWbsWbsWebserviceTable.indexList.add("WBS_1_UK");

        // Static initializers run in textual order, and these fields are declared further down
        // without initializers, so these assignments stand. Giving a declaration its own
        // initializer would overwrite the value set here.
        ID_DEFAULT_VALUE = -1;
        // processRecord substitutes these values when a column is SQL NULL: -1 for the numeric
        // columns and an empty string for every text column.
        CMP_ID_DEFAULT_VALUE = -1;
        NAME_DEFAULT_VALUE = "";
        IMPLCLASS_DEFAULT_VALUE = "";
        DESC_DEFAULT_VALUE = "";
        URL_DEFAULT_VALUE = "";
        WSDL_URL_DEFAULT_VALUE = "";
        WSDL_DOC_PATH_DEFAULT_VALUE = "";
        WSDD_DOC_PATH_DEFAULT_VALUE = "";
        PROTOCOL_DEFAULT_VALUE = "";
        STYLE_DEFAULT_VALUE = "";
        IMPL_SCRIPT_PATH_DEFAULT_VALUE = "";
        STORE_INCOMING_DEFAULT_VALUE = "";
        STORE_OUTGOING_DEFAULT_VALUE = "";
        DEPLOYED_DEFAULT_VALUE = "";
        AUTH_REQUIRED_DEFAULT_VALUE = "";
        SKIP_REQUEST_VALIDATION_DEFAULT_VALUE = "";
        SKIP_RESPONSE_VALIDATION_DEFAULT_VALUE = "";
     }
     
     /*                         */
     /* Data-access Member Data */
     /*                         */

     static final int UNSET_OWN_CURRENT_VALUE = -1;
     /**
      * Logger for this class; none of the methods shown here use it.
      */
     private static Logger logger = Logger.getLogger(GenWbsWbsWebserviceTable.class.getName());
     
     /**
      * Last sequence number handed out from the current in-memory block. It starts equal to
      * m_lastAllocatedValue, so the first getSequence call always goes to the database.
      */
     private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
     /**
      * Highest number in the block reserved by the last database fetch. Once m_currentValue
      * reaches it, the next call fetches a new block.
      */
     static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
     /**
      * Step between consecutive ids; it scales both the first id of a block and the block's upper
      * bound.
      */
     static final int SEQUENCE_INCREMENT = 1;
     
     /**
      * Passed to toArray so the array returned by process has the element type of
      * GenWbsWbsWebservice.EMPTY_ARRAY, which lets callers cast query results to
      * GenWbsWbsWebservice[].
      */
     private Object[] _arrayTypeObj = GenWbsWbsWebservice.EMPTY_ARRAY;
     /**
      * Shared processor instance; it holds no per-call state, so concurrent queries can use it
      * together.
      */
     private static GenWbsWbsWebserviceTable _inst = new GenWbsWbsWebserviceTable();

     /* Table's Default Values */
     static public int ID_DEFAULT_VALUE;
     static public int CMP_ID_DEFAULT_VALUE;
     static public String NAME_DEFAULT_VALUE;
     static public String IMPLCLASS_DEFAULT_VALUE;
     static public String DESC_DEFAULT_VALUE;
     static public String URL_DEFAULT_VALUE;
     static public String WSDL_URL_DEFAULT_VALUE;
     static public String WSDL_DOC_PATH_DEFAULT_VALUE;
     static public String WSDD_DOC_PATH_DEFAULT_VALUE;
     static public String PROTOCOL_DEFAULT_VALUE;
     static public String STYLE_DEFAULT_VALUE;
     static public String IMPL_SCRIPT_PATH_DEFAULT_VALUE;
     static public String STORE_INCOMING_DEFAULT_VALUE;
     static public String STORE_OUTGOING_DEFAULT_VALUE;
     static public String DEPLOYED_DEFAULT_VALUE;
     static public String AUTH_REQUIRED_DEFAULT_VALUE;
     static public String SKIP_REQUEST_VALIDATION_DEFAULT_VALUE;
     static public String SKIP_RESPONSE_VALIDATION_DEFAULT_VALUE;
     
     /* ------------------------------------------------ */
     /*             Method to return table name          */
     /* ------------------------------------------------ */

     public String getTableName(){
        return "twbs_wbs_webservice";
     }

     /*
      * @return ArrayList Returns table columns
      */
      public ArrayList getColumns() {
         return GenWbsWbsWebserviceTable.tableColumns;
      }

     /*
      * @return HashMap Returns table indexes structure
      */
      public HashMap getIndexes() {
         return GenWbsWbsWebserviceTable.indexes;
      }

     /*
      * @return ArrayList Returns table indexes and keys names
      */
      public ArrayList getIndexList() {
         return GenWbsWbsWebserviceTable.indexList;
      }

     /*
      * @return String Returns index (or key) type
      */
      public String getIndexType(String indexName) {
         // Returns null for an unknown name, so a name missing from indexInfo makes isIndexUnique
         // return false.
         HashMap indexStructure = (HashMap)GenWbsWbsWebserviceTable.indexInfo.get(indexName);
         if (null != indexStructure) {
         return (String)indexStructure.get("TYPE");
         } else {
         return null;
         }
      }

     /**
      * @return boolean true if index is unique
      */
      public boolean isIndexUnique(String indexName) {
         String type = getIndexType(indexName);
         return ("UNIQUE_INDEX".equals(type)
         || "UNIQUE_KEY".equals(type));
      }

     /*
      * @return ArrayList Returns index (or key) columns
      */
      public ArrayList getIndexColumns(String indexName) {
         // Looks the name up in indexes through getIndexes, so an unknown name returns null, not
         // an empty list.
         return (ArrayList)this.getIndexes().get(indexName);
      }

     /*
      * @return String Returns table drop sql
      */
      public String getDropSql() {
        // tableInfo is created when the class loads, so the null branch is only reached if
        // something later sets the public field to null.
        if (null != GenWbsWbsWebserviceTable.tableInfo) {
           return (String)GenWbsWbsWebserviceTable.tableInfo.get("DROP_STMT");
        } else {
           return null;
        }
      }

     /*
      * @return String Returns table create sql
      */
      public String getCreateSql() {
        if (null != GenWbsWbsWebserviceTable.tableInfo) {
           return (String)GenWbsWbsWebserviceTable.tableInfo.get("CREATE_STMT");
        } else {
           return null;
        }
      }

     /*
      * @return String Returns table synonym sql
      */
      public String getSynonymSql() {
        if (null != GenWbsWbsWebserviceTable.tableInfo) {
           return (String)GenWbsWbsWebserviceTable.tableInfo.get("SYNONYM_STMT");
        } else {
           return null;
        }
      }

     /*
      * @return String Returns index (or key) drop sql
      */
      public String getIndexDropSql(String indexName) {
         HashMap indexStructure = (HashMap)GenWbsWbsWebserviceTable.indexInfo.get(indexName);
         if (null != indexStructure) {
           return (String)indexStructure.get("DROP_STMT");
         } else {
           return null;
         }
      }

     /*
      * @return String Returns index (or key) create sql
      */
      public String getIndexCreateSql(String indexName) {
         HashMap indexStructure = (HashMap)GenWbsWbsWebserviceTable.indexInfo.get(indexName);
         if (null != indexStructure) {
           return (String)indexStructure.get("CREATE_STMT");
         } else {
           return null;
         }
      }


     /*                      */
     /* Data-access Routines */
     /*                      */
     
     /* ------------------------------------------------ */
     /*                   Method to return inst          */
     /* ------------------------------------------------ */
     
     /**
      * Returns the singleton instance of this class.
      * @return IRsProcessor instance of this class to pass to execute.
      */
      public static IRsProcessor inst() {
         // The shared processor that the query methods below pass to execute.
         return _inst;
      }
     
     /**
      * Reads all rows of the result set.
      * @param ctx Contains the request attributes, database and response.
      * @param rs Contains the result set data.
      * @return Object containing results object.
      * @throws AustinException on error.
      */
      public Object process(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException {
         // Rows are collected in an ArrayList and copied once into a typed array at the end,
         // because the row count is not known in advance.
         ArrayList results = new ArrayList();
         int i = 0;
         Object res;
         Object o;
         // The beginIteration and endIteration calls on the context's perf log bracket the whole
         // read. If rs.next or processRecord throws, endIteration is skipped.
         ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
         while (rs.next()) {
             i++;
             // processRecord builds a new object for every row, so the null check never drops a
             // row here.
             o = GenWbsWbsWebserviceTable.processRecord(ctx, rs);
             if (o != null) {
                 results.add(o);
             }
         }
         // Returns an empty typed array, never null, when the result set has no rows.
         res = results.toArray( _arrayTypeObj );
         ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
         return res;
     }
          
     /* ------------------------------------------------ */
     /* Method to process result set one row at a time   */
     /* ------------------------------------------------ */
     
     /**
      * Processes one record.
      * @param ctx Contains the request attributes, database and response.
      * @param rs Contains the result set data.
      * @return Object containing results object.
      * @throws AustinException on error.
      */
      public static GenWbsWbsWebservice processRecord(AustinContext ctx, ResultSet rs) 
            throws AustinException, SQLException {
         GenWbsWbsWebservice rowValue;
         int intVal;
         String strVal;
         // Reads the columns by position, 1 to 18, in the order of tableColumns, so any query
         // using this processor must select every column in that order.
         rowValue =
         new   GenWbsWbsWebservice                    
         (((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? GenWbsWbsWebserviceTable.ID_DEFAULT_VALUE : intVal) : intVal,
         ((intVal = rs.getInt(2)) == 0) ? (rs.wasNull() ? GenWbsWbsWebserviceTable.CMP_ID_DEFAULT_VALUE : intVal) : intVal,
         ((strVal = rs.getString(3)) ==  null ? 
         GenWbsWbsWebserviceTable.NAME_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(4)) ==  null ? 
         GenWbsWbsWebserviceTable.IMPLCLASS_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(5)) ==  null ? 
         GenWbsWbsWebserviceTable.DESC_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(6)) ==  null ? 
         GenWbsWbsWebserviceTable.URL_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(7)) ==  null ? 
         GenWbsWbsWebserviceTable.WSDL_URL_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(8)) ==  null ? 
         GenWbsWbsWebserviceTable.WSDL_DOC_PATH_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(9)) ==  null ? 
         GenWbsWbsWebserviceTable.WSDD_DOC_PATH_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(10)) ==  null ? 
         GenWbsWbsWebserviceTable.PROTOCOL_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(11)) ==  null ? 
         GenWbsWbsWebserviceTable.STYLE_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(12)) ==  null ? 
         GenWbsWbsWebserviceTable.IMPL_SCRIPT_PATH_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(13)) ==  null ? 
         GenWbsWbsWebserviceTable.STORE_INCOMING_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(14)) ==  null ? 
         GenWbsWbsWebserviceTable.STORE_OUTGOING_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(15)) ==  null ? 
         GenWbsWbsWebserviceTable.DEPLOYED_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(16)) ==  null ? 
         GenWbsWbsWebserviceTable.AUTH_REQUIRED_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(17)) ==  null ? 
         GenWbsWbsWebserviceTable.SKIP_REQUEST_VALIDATION_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(18)) ==  null ? 
         GenWbsWbsWebserviceTable.SKIP_RESPONSE_VALIDATION_DEFAULT_VALUE : strVal));
         return (GenWbsWbsWebservice) rowValue;
      }
           
     /* ------------------------------------------------ */
     /*             Method to execDynQuery()             */
     /* ------------------------------------------------ */
     
     /* This method performs a dynamic query, the caller
     * must assume full responsibility for the contents of
     * the passed in string.  User input should not be used
     * directly.
     */
      public static GenWbsWbsWebservice[] execDynQuery(AustinContext ctx, String query) 
            throws AustinException {
         // Runs the given SQL text as it is and converts the rows through process, so the query
         // must return the 18 columns in table order or processRecord misreads them.
         return (GenWbsWbsWebservice[]) ctx.getDBContext().newQuery(query).execute(inst());
      }
           
     /* ------------------------------------------------ */
     /*               Method to insert()                 */
     /* ------------------------------------------------ */
     
     /* Inserts GenWbsWbsWebservice object with no primary key into the database.
     * @param ctx Contains the request attributes, database and response.
     * @param argVal GenWbsWbsWebservice to be inserted.
     * @return int Number of rows updated/inserted: 1 = success.
     */
     public static int insert(AustinContext ctx, GenWbsWbsWebservice argVal) 
        throws AustinException {
        GenWbsWbsWebservice value = argVal;
        String error = "Failed to insert \'GenWbsWbsWebservice\' object.";
        // The id comes from getSequence, and any id already set on argVal is ignored. The number
        // is used up even if the insert then fails. Integer and string parameters are passed in
        // separate arrays in the order the named insert statement expects.
        int[] aiParams = {
            getSequence(ctx),
            value.getCmpId()
        };
        String[] asParams = {
            value.getName(),
            value.getImplclass(),
            value.getDesc(),
            value.getUrl(),
            value.getWsdlUrl(),
            value.getWsdlDocPath(),
            value.getWsddDocPath(),
            value.getProtocol(),
            value.getStyle(),
            value.getImplScriptPath(),
            value.getStoreIncoming(),
            value.getStoreOutgoing(),
            value.getDeployed(),
            value.getAuthRequired(),
            value.getSkipRequestValidation(),
            value.getSkipResponseValidation()
        };
        Object[] aoParams = null;
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WBS_WBS_WEBSERVICE_INSERT,
            aiParams,  asParams, aoParams, error);
        // executeUpdate reporting zero rows is turned into an AustinException carrying the same
        // error text, so callers never see a return value of 0.
        if (resUpd == 0) {
            throw new AustinException(error);        
        }

        return resUpd;
    }

    /* ------------------------------------------------ */
    /*            Method to insertAll()                 */
    /* ------------------------------------------------ */
     
    /* Inserts GenWbsWbsWebservice object including primary key into database.
     * @param ctx Contains the request attributes, database and response.
     * @param argVal GenWbsWbsWebservice to be inserted.
     * @return int Number of rows updated/inserted: 1 = success.
     */
     public static int insertAll(AustinContext ctx, GenWbsWbsWebservice argVal) 
        throws AustinException {
        String error = "Failed to insert \'GenWbsWbsWebservice\' object using insertAll().";
        GenWbsWbsWebservice value = argVal;  
        // Unlike insert, this uses the id already held by argVal, so the caller must supply a
        // value that the primary key wbs_0_pk does not already hold.
        int[] aiParams = { 
            value.getId(),
            value.getCmpId()       
        };
        String[] asParams = { 
            value.getName(),
            value.getImplclass(),
            value.getDesc(),
            value.getUrl(),
            value.getWsdlUrl(),
            value.getWsdlDocPath(),
            value.getWsddDocPath(),
            value.getProtocol(),
            value.getStyle(),
            value.getImplScriptPath(),
            value.getStoreIncoming(),
            value.getStoreOutgoing(),
            value.getDeployed(),
            value.getAuthRequired(),
            value.getSkipRequestValidation(),
            value.getSkipResponseValidation()
        };
        Object[] aoParams = null;
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WBS_WBS_WEBSERVICE_INSERTALL,
          aiParams,  asParams, aoParams, error);
        // Zero affected rows is treated as failure here too.
        if (resUpd == 0) {
            throw new AustinException(error);        
        }
        
        return resUpd;
    }
    
    /* ------------------------------------------------ */
    /*              Method to getSequence()             */
    /* ------------------------------------------------ */
    
    /**
      * Gets the next sequence number.
      * @param ctx Contains the request attributes, database and response.
      * @return int Sequence number.
      * @throws AustinException containing error message.
      */
      public static synchronized int getSequence(AustinContext ctx) {
        // Synchronized so that two threads cannot hand out the same number or both refill the
        // block at once. When the block is used up, the refill itself returns the first number of
        // the new block.
        if ( m_currentValue == m_lastAllocatedValue ) {
           return getNextBatchFromDB(ctx);
        } else {
           // Example: with m_currentValue 101 and m_lastAllocatedValue 120, this returns 102, and
           // later calls return up to 120 before the next database fetch.
           m_currentValue++;
           return m_currentValue;
        }
      }
    
    /**
      * Method to get a batch of sequence numbers
      * @param ctx Contains the request attributes, database and response.
      * @return int Sequence number.
      * @throws AustinException containing error message.
      */
      private static int getNextBatchFromDB(AustinContext ctx) {
         // Runs only under the class lock held by getSequence, which keeps the two counters
         // consistent.
         String error = "Failed to get sequence for \'GenCtgItmItem\'";
        int previousLastAllocatedValue;
         try {
         IQuery q;
         q = ctx.getDBContext().newQuery(QueryXML.GEN_WBS_WBS_WEBSERVICE_GETSEQUENCE,
           null, null);
         q.setErrMsg(error);
         // The sequence query must yield exactly one integer; any other count is raised as an
         // error.
         int[] res = (int[])q.execute(Int1DProcessor.inst());
         if (res.length != 1) {
            throw new AustinException(error);
         }
         // The fetched value is used as a base: the first number handed out is one increment above
         // it.
         previousLastAllocatedValue = res[0];

         m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;

         // Example: fetched value 100 with batch size 20 gives m_currentValue 101 and
         // m_lastAllocatedValue 101 + 19 = 120, a block of 20 ids. With batch size 1 both are 101,
         // so every call goes back to the database.
         m_lastAllocatedValue =  m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize()-1) * SEQUENCE_INCREMENT;

         return m_currentValue;
         } catch (Exception ae) {
            throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
         }
      }
    
    /* ------------------------------------------------ */
    /*     Method to getWebServiceByCompanyAndId()       */
    /* ------------------------------------------------ */
    
    public static GenWbsWbsWebservice getWebServiceByCompanyAndId(AustinContext ctx, int cmpId,
               int id) throws AustinException {
       
          // Company id comes before id, matching the parameter order of the named query.
          int[] aiParams = {cmpId, id};
          String[] asParams = null;
          Object[] aoParams = null;
          String error = "Failed to execute \'getWebServiceByCompanyAndId\' on \'GenWbsWbsWebservice\'.";
          GenWbsWbsWebservice[] res;
          IQuery q;
          q = ctx.getDBContext().newQuery(QueryXML.GEN_WBS_WBS_WEBSERVICE_GETWEBSERVICEBYCOMPANYANDID,  aiParams, asParams, aoParams);
          q.setErrMsg(error);
          res = (GenWbsWbsWebservice[]) q.execute(inst());
          // More than one matching row is an error, no row gives null, and exactly one row is
          // returned.
          if (res.length > 1) {
          throw new AustinException("Too many values returned by " + 
                   "GenWbsWbsWebservice.getWebServiceByCompanyAndId(...).");
          }
          if (res.length == 1) {
          return res[0];
          }
    return null;
    }
        
    /* ------------------------------------------------ */
    /*     Method to getWebServiceByName()         */
    /* ------------------------------------------------ */
    
    public static GenWbsWbsWebservice getWebServiceByName(AustinContext ctx, String name)
               throws AustinException {
          int[] aiParams = null;
          // The name is bound as the only string parameter; no integer parameters are used.
          String[] asParams = { name };
          Object[] aoParams = null;
          String error = "Failed to execute \'getWebServiceByName\' on \'GenWbsWbsWebservice\'.";
          GenWbsWbsWebservice[] res;
          IQuery q;
          q = ctx.getDBContext().newQuery(QueryXML.GEN_WBS_WBS_WEBSERVICE_GETWEBSERVICEBYNAME,  
                          aiParams, asParams, aoParams);
          q.setErrMsg(error);
          res = (GenWbsWbsWebservice[]) q.execute(inst());
          // Same rule as the company-and-id lookup: error on several rows, null on none.
          if (res.length > 1) {
          throw new AustinException("Too many values returned by " +
                      "GenWbsWbsWebservice.getWebServiceByName(...).");
          }
          if (res.length == 1) {
          return res[0];
          }
    return null;
    }
            
    /* ------------------------------------------------ */
    /*         Method to updateAllById()         */
    /* ------------------------------------------------ */
    
    public static int updateAllById(AustinContext ctx, GenWbsWbsWebservice value)
          throws AustinException {

         // Company id first and row id second. The string list places AuthRequired before
         // Deployed, unlike insert, and must match the order of the named update statement.
         int[] aiParams = {value.getCmpId(), value.getId()};
         String[] asParams = { value.getName(),
                               value.getImplclass(),
                               value.getDesc(),
                               value.getUrl(),
                               value.getWsdlUrl(),
                               value.getWsdlDocPath(),
                               value.getWsddDocPath(),
                               value.getProtocol(),
                               value.getStyle(),
                               value.getImplScriptPath(),
                               value.getStoreIncoming(),
                               value.getStoreOutgoing(),
                               value.getAuthRequired(),
                               value.getDeployed(),
                               value.getSkipRequestValidation(),
                               value.getSkipResponseValidation() };
         Object[] aoParams = null;
         String error = "Failed to execute \'updateAllById\' on \'GenWbsWbsWebservice\'.";
         int resUpd = 0;
         
         resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WBS_WBS_WEBSERVICE_UPDATEALLBYID,
          aiParams,  asParams, aoParams, error);
          
         // Updating a row that does not exist, or that belongs to another company, affects no rows
         // and therefore throws.
         if (resUpd == 0) {
            throw new AustinException(error);
         }

         return resUpd;
      
      }
            
     /* ------------------------------------------------ */
     /*                Method to getByCompany()          */
     /* ------------------------------------------------ */
          
     /* This method retrieves a list of GenWbsWbsWebservice by company */
     public static GenWbsWbsWebservice[] getByCompany(AustinContext ctx, int cmpId) throws AustinException {       
          // Returns every row for the company through process, as an empty array when none match.
          int[] aiParams = { cmpId };
          String[] asParams = null;
          Object[] aoParams = null;
          String error = "Failed to execute \'getByCompany\' on \'GenWbsWbsWebservice\'.";
          GenWbsWbsWebservice[] res;
          IQuery q;

          q = ctx.getDBContext().newQuery(QueryXML.GEN_WBS_WBS_WEBSERVICE_GETBYCOMPANY,  
           aiParams, asParams, aoParams);
          q.setErrMsg(error);
          res = (GenWbsWbsWebservice[]) q.execute(inst());
   return res;
      }
          

     /* ------------------------------------------------ */
     /*           Method to delByCompanyAndId()          */
     /* ------------------------------------------------ */

   /* This method is used to delete GenWbsWbsWebservice by company and id */
   public static int delByCompanyAndId(AustinContext ctx, 
          int cmpId, int id) throws AustinException {

          int[] aiParams = { cmpId, id };
          String[] asParams = null;
          Object[] aoParams = null;
          String error = "Failed to execute \'delByCompanyAndId\' on \'GenWbsWbsWebservice\'.";
          int resUpd = 0;

          // Unlike the insert and update methods, this returns the affected-row count without
          // checking it, so deleting a row that does not exist returns 0 and does not throw.
          resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WBS_WBS_WEBSERVICE_DELBYCOMPANYANDID,
          aiParams, asParams, aoParams, error);

   return resUpd;
   }

     /* ------------------------------------------------ */
     /*              Method to getByDeployed()           */
     /* ------------------------------------------------ */
          
     /* This method retrieves a list of GenWbsWbsWebservice by deployed flag */
     public static GenWbsWbsWebservice[] getByDeployed(AustinContext ctx, String deployed) throws AustinException {       
          int[] aiParams = null;
          // The flag is matched as a string, like the char column wbs_deployed; a NULL column is
          // read back as DEPLOYED_DEFAULT_VALUE.
          String[] asParams = { deployed };
          Object[] aoParams = null;
          String error = "Failed to execute \'getByDeployed\' on \'GenWbsWbsWebservice\'.";
          GenWbsWbsWebservice[] res;
          IQuery q;

          q = ctx.getDBContext().newQuery(QueryXML.GEN_WBS_WBS_WEBSERVICE_GETBYDEPLOYED,  
           aiParams, asParams, aoParams);
          q.setErrMsg(error);
          // The result comes from process, so it is never null and may be empty.
          res = (GenWbsWbsWebservice[]) q.execute(inst());
   return res;
      }

}
