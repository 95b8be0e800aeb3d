/*
 * Describes the table tpfm_ppi_profile_info (columns, two indexes, drop, create and synonym DDL)
 * for schema tooling, and maps its rows to GenPfmPpiProfileInfo objects. The static initializer
 * fills the column, index and DDL maps once at class load, and the getters hand out those same
 * shared static collections, so a change made by one caller is seen by all. As an IRsProcessor,
 * process walks a result set and builds each row through processRecord, which turns SQL NULLs into
 * the *_DEFAULT_VALUE constants. insert takes the profile id from getSequence, which serves ids
 * from a block reserved in the database, while insertAll writes the id already held by the object.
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
import java.util.Date;
import java.util.HashMap;

public class GenPfmPpiProfileInfoTable implements IRsProcessor, IGenDBTable {
    private static Logger   logger      = Logger.getLogger (GenPfmPpiProfileInfoTable.class.getName ());

    /**
     * Maps each index name to its ordered list of upper-case column names; indexList keeps
     * declaration order (IPFM_PPI_0, then IPFM_PPI_1), which the HashMap cannot.
     */
    public static HashMap   indexes     = new HashMap ();
    public static ArrayList indexList   = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    /**
     * tableInfo holds the table DDL under DROP_STMT, CREATE_STMT and SYNONYM_STMT; indexInfo maps
     * an index name to its own map of TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap   tableInfo    = new HashMap();
    public static HashMap   indexInfo    = new HashMap();
    
    static {
        HashMap info = null;
    
       /*
        * Define Table  columns
        */
        info = new HashMap();
        // Each column is one map with NAME, TYPE and LENGTH; LENGTH carries precision and scale
        // such as "9, 0" for numbers and is empty for the date column.
        info.put("NAME", "ppi_company_id");
        info.put("TYPE", "number"       );
        info.put("LENGTH", "9, 0"       );
        tableColumns.add(info           );

        info = new HashMap();
        info.put("NAME", "ppi_user_id"  );
        info.put("TYPE", "number"       );
        info.put("LENGTH", "9, 0"       );
        tableColumns.add(info           );

        info = new HashMap();
        info.put("NAME", "ppi_profile_id");
        info.put("TYPE", "number"       );
        info.put("LENGTH", "9, 0"       );
        tableColumns.add(info           );

        info = new HashMap();
        info.put("NAME", "ppi_profile_name");
        info.put("TYPE", "varchar2"     );
        info.put("LENGTH", "128"        );
        tableColumns.add(info           );

        info = new HashMap();
        info.put("NAME", "ppi_start_time");
        info.put("TYPE", "number"       );
        info.put("LENGTH", "13, 0"      );
        tableColumns.add(info           );

        info = new HashMap();
        info.put("NAME", "ppi_date"     );
        info.put("TYPE", "date"         );
        info.put("LENGTH", ""           );
        tableColumns.add(info           );
       /*
        * Defined Table 'tableInfo'
        */
        tableInfo.put("DROP_STMT",  "\n drop table tpfm_ppi_profile_info cascade constraints;");
        // The {0} after the column list is left unfilled here, so whatever runs this statement has
        // to replace it first.
        tableInfo.put("CREATE_STMT", "\n create table tpfm_ppi_profile_info\n ( \n     ppi_company_id                number(9, 0),\n     ppi_user_id                   number(9, 0),\n     ppi_profile_id                number(9, 0),\n     ppi_profile_name              varchar2(128),\n     ppi_start_time                number(13, 0),\n     ppi_date                      date\n ) {0};\n \n ");
        // The synonym ppi is dropped before it is created again, so the script can be rerun.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ppi;\n create synonym ppi for tpfm_ppi_profile_info;\n \n ");

        /*
         * Define Index 'IPFM_PPI_0'
         */
        
        ArrayList indexColumns   = new ArrayList();
        // A fresh list and map are built for each index; the second index reassigns these
        // variables rather than clearing them, which leaves the objects already stored for
        // IPFM_PPI_0 intact.
        HashMap   indexStructure = new HashMap();
        
        // List order matches the column order in the CREATE_STMT below: profile name first, then
        // company id.
        indexColumns.add("PPI_PROFILE_NAME");
        indexColumns.add("PPI_COMPANY_ID"  );
        
        indexes.put("IPFM_PPI_0"  , indexColumns);
        indexList.add("IPFM_PPI_0");

        // NON_UNIQUE_INDEX makes isIndexUnique return false for this index.
        indexStructure.put("TYPE"        ,"NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT"   ,"drop index ipfm_ppi_0;");
        indexStructure.put("CREATE_STMT" ,"create index ipfm_ppi_0 on tpfm_ppi_profile_info (\n         ppi_profile_name,\n         ppi_company_id\n )\n {0};");

        indexInfo.put("IPFM_PPI_0", indexStructure);

        /*
         * Define Index 'IPFM_PPI_1'
         */
        
         indexColumns   = new ArrayList();
         indexStructure = new HashMap();
        
        indexColumns.add("PPI_START_TIME");
        indexColumns.add("PPI_COMPANY_ID"  );
        indexColumns.add("PPI_PROFILE_ID"  );
        indexColumns.add("PPI_PROFILE_NAME");
        indexColumns.add("PPI_USER_ID"     );
        
        indexes.put("IPFM_PPI_1"  , indexColumns);
        indexList.add("IPFM_PPI_1");

        indexStructure.put("TYPE"        ,"NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT"   ,"drop index ipfm_ppi_1;");
        indexStructure.put("CREATE_STMT" ,"create index ipfm_ppi_1 on tpfm_ppi_profile_info (\n         ppi_start_time,\n         ppi_company_id,\n         ppi_profile_id,\n         ppi_profile_name,\n         ppi_user_id\n )\n {0};");

        indexInfo.put("IPFM_PPI_1", indexStructure);
        
    }

    public String getTableName() {
    		return "tpfm_ppi_profile_info";
    }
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
     * Returns null for an index name that is not a key in indexInfo; keys are upper case, so
     * "ipfm_ppi_0" finds nothing.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // True only for UNIQUE_INDEX or UNIQUE_KEY; both indexes here are NON_UNIQUE_INDEX, and an
        // unknown name gives null, so every name yields false.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }


    public String getDropSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }
    public String getCreateSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * Zero-length typed array handed to toArray so the result has runtime type
     * GenPfmPpiProfileInfo[] and a new array of the right size is allocated.
     */
    private Object[] _arrayTypeObj    = GenPfmPpiProfileInfo.EMPTY_ARRAY;
    /**
     * Single shared processor returned by inst(); process keeps its state in locals, so one
     * instance serves every query.
     */
    private static GenPfmPpiProfileInfoTable _inst = new GenPfmPpiProfileInfoTable();

    /**
     * Values substituted by processRecord when a column is SQL NULL.
     */
    public static int COMPANY_ID_DEFAULT_VALUE     = -1;
    public static int USER_ID_DEFAULT_VALUE     = -1;
    public static int PROFILE_ID_DEFAULT_VALUE     = -1;
    public static String PROFILE_NAME_DEFAULT_VALUE   = "";
    public static long START_TIME_DEFAULT_VALUE     = -1L;
    public static Date DATE_DEFAULT_VALUE            = null;

    static final int    UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * m_currentValue is the last id handed out and m_lastAllocatedValue the last id of the
     * reserved block; both start at -1, so they are equal and the first getSequence call fetches a
     * block.
     */
    private static int     m_currentValue;
    static int     m_lastAllocatedValue;

    static final int SEQUENCE_INCREMENT          = 1;

    static {
        m_currentValue       = UNSET_OWN_CURRENT_VALUE;
        m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    }

    public static IRsProcessor inst() {
      return _inst;
    }
    /**
     * Reads every remaining row in order and returns a GenPfmPpiProfileInfo[], empty when the
     * result set has no rows; reading is bracketed by a perf-log iteration.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList          results = new ArrayList();
        GenPfmPpiProfileInfo [] arrRes  = null;
        int                count   = 0;

        ctx.getPerfLog().beginIteration ("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            ++count;
            GenPfmPpiProfileInfo tmpRec = processRecord(ctx, rs);
            if (tmpRec != null) results.add(tmpRec); 
        }
        
        arrRes = (GenPfmPpiProfileInfo [])(results.toArray(_arrayTypeObj));
        ctx.getPerfLog().endIteration ("RsProcessor::ReadingResultSet");

        return arrRes;
      }
    /**
     * Reads columns by position 1 to 6, so the query's select list must follow the table's column
     * order. getInt returns 0 for NULL, so wasNull tells a stored 0 (kept) from NULL (becomes -1).
     * Start time is read as text and parsed to long, and the date goes through dateFromDB.
     */
    public static GenPfmPpiProfileInfo processRecord(AustinContext ctx, ResultSet rs) throws AustinException,SQLException {
        int intVal;
        String strVal;
        GenPfmPpiProfileInfo rowValue = new GenPfmPpiProfileInfo(
            ((intVal=rs.getInt(1)) != 0        ) ? intVal : ((rs.wasNull())?COMPANY_ID_DEFAULT_VALUE    :intVal),
            ((intVal=rs.getInt(2)) != 0        ) ? intVal : ((rs.wasNull())?USER_ID_DEFAULT_VALUE    :intVal),
            ((intVal=rs.getInt(3)) != 0        ) ? intVal : ((rs.wasNull())?PROFILE_ID_DEFAULT_VALUE    :intVal),
            ((strVal=rs.getString(4)) != null  ) ? strVal : PROFILE_NAME_DEFAULT_VALUE,
            ((strVal=rs.getString(5)) == null) ? START_TIME_DEFAULT_VALUE : Long.parseLong(strVal+""),
            ((strVal=rs.getString(6)) == null) ? DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal+"")

        );
        return rowValue;
    }
    /**
     * Runs the given SQL text and maps its rows with the shared processor, so the select list must
     * match processRecord's column order.
     */
    public static GenPfmPpiProfileInfo[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenPfmPpiProfileInfo[])(ctx.getDBContext().newQuery(query).execute(GenPfmPpiProfileInfoTable.inst()));
    }

    /**
     * Binds company id, user id and a new sequence id as ints, and name, start time and date as
     * strings; the object's own profile id is ignored and not updated. Throws when no row is
     * affected, otherwise returns the row count.
     */
    public static int insert(AustinContext ctx, GenPfmPpiProfileInfo argVal) throws AustinException {
        GenPfmPpiProfileInfo value = argVal;
        String error = "Failed to insert 'GenPfmPpiProfileInfo' object.";

        // getSequence runs before the update, so an insert that fails still uses up that id.
        int [] aiParams = new int [] { value.getCompanyId(),
                value.getUserId(),
                getSequence(ctx)
        };

        // A start time of Long.MIN_VALUE is written as NULL, which processRecord later reads back
        // as -1, not as Long.MIN_VALUE.
        String [] asParams = new String [] { value.getProfileName(),
                ((value.getStartTime() == Long.MIN_VALUE)?null:(value.getStartTime()+"")),
                ctx.getDateContext().formatJava4DBDateTime(value.getDate())
        };

        Object [] aoParams = null;

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PFM_PPI_PROFILE_INFO_INSERT, aiParams, asParams, aoParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Same binding as insert, except the profile id comes from the object, so the caller must set
     * it.
     */
    public static int insertAll(AustinContext ctx, GenPfmPpiProfileInfo argVal) throws AustinException {
        String error = "Failed to insert 'GenPfmPpiProfileInfo' object using insertAll().";
        GenPfmPpiProfileInfo value = argVal;
        int [] aiParams = new int [] { value.getCompanyId(),
                                       value.getUserId(),
                                       value.getProfileId(),
                                     };
        String [] asParams = new String [] { value.getProfileName(),
                                         ((value.getStartTime() == Long.MIN_VALUE)?null:(value.getStartTime()+"")),
                                         ctx.getDateContext().formatJava4DBDateTime(value.getDate())
                                       };
        Object [] aoParams = null;

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PFM_PPI_PROFILE_INFO_INSERTALL, aiParams, asParams, aoParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    // Hands out values from the locally reserved batch; a new batch is fetched once it is used up
    public static synchronized int getSequence(AustinContext ctx) {
        // The synchronized lock guards both counters together. With block 101..120, a current
        // value of 105 returns 106; once current reaches 120 the next call fetches a new block.
        if (m_currentValue == m_lastAllocatedValue) {
            return getNextBatchFromDB(ctx);
        }
        m_currentValue++;
        return m_currentValue;
    }
  
    /**
     * Runs only under getSequence's lock. If the query returns 100 and the batch size is 20,
     * current becomes 101 and the last allocated value 101 + 19 = 120, and 101 is returned; with a
     * batch size of 1 both are 101, so every call goes to the database.
     */
    private static int getNextBatchFromDB(AustinContext ctx) {
        String error = "Failed to get sequence for 'GenCtgItmItem'";
        try {
            IQuery q = ctx.getDBContext().newQuery (
                    QueryXML.GEN_PFM_PPI_PROFILE_INFO_GETSEQUENCE, null, null
            );
            q.setErrMsg (error);
            int[] res = (int [])q.execute (Int1DProcessor.inst());
            // The query must yield exactly one value; an empty or longer result is an error.
            if (res.length != 1) {
              throw new AustinException (error);
            }
            int previousLastAllocatedValue = res[0];
            m_currentValue = previousLastAllocatedValue + (SEQUENCE_INCREMENT * 1);
            m_lastAllocatedValue = m_currentValue +
                    ((UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT);
            return m_currentValue;
        } catch (Exception ae) {
            throw new AustinException (
                    "Error!!! Could not get the next sequence value. " + ae.getMessage (), ae
            );                                    
        }
    }

}
