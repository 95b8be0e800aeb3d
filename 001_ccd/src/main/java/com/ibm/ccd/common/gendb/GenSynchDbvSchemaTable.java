/*
 * Describes the tsynch_dbv_schema table and reads and writes its rows. The table has one
 * varchar2(20) column, dbv_version, with a unique constraint named DBV_0_UK. A static block loads
 * the column list, the table's drop, create and synonym SQL, and the index metadata into public
 * static collections once, and the IGenDBTable accessors read those collections by fixed keys. The
 * singleton from inst() is the IRsProcessor passed to query execution: process walks the ResultSet
 * and builds one GenSynchDbvSchema per row through processRecord. The static insert, getVersion,
 * addVersion and delVersion methods run named queries through the context's DB layer.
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

public class GenSynchDbvSchemaTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenSynchDbvSchemaTable.class.getName());

    /**
     * Maps an index name to the list of its column names, while indexList keeps the index names in
     * the order they were added; every instance shares these static collections.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    /**
     * tableInfo holds the table SQL under DROP_STMT, CREATE_STMT and SYNONYM_STMT; indexInfo maps
     * an index name to a map with TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * The typed empty array given to toArray in process makes the result a GenSynchDbvSchema[], so
     * the casts in execDynQuery and getVersion succeed; when there are no rows this shared empty
     * array itself is returned.
     */
    private Object[] _arrayTypeObj = GenSynchDbvSchema.EMPTY_ARRAY;
    /**
     * Built during class initialisation and returned by inst(), so every query in this class uses
     * the same processor.
     */
    private static GenSynchDbvSchemaTable _inst = new GenSynchDbvSchemaTable();

    static {
        // The keys written here ("DBV_0_UK", "TYPE", "DROP_STMT", "CREATE_STMT") are the exact
        // strings the accessors look up, so renaming one on either side makes that lookup return
        // null.
        HashMap indexStructure = new HashMap();
        indexStructure.put("TYPE","UNIQUE_KEY");
        indexStructure.put("DROP_STMT","alter table tsynch_dbv_schema drop \n     constraint dbv_0_uk;");
        indexStructure.put("CREATE_STMT","alter table tsynch_dbv_schema add \n     constraint dbv_0_uk\n         unique (dbv_version);");
        indexInfo.put("DBV_0_UK", indexStructure);
        HashMap info = new HashMap();
        info.put("NAME", "dbv_version");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "20");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table tsynch_dbv_schema cascade constraints;");
        // The create text carries a {0} placeholder after the column list, which nothing in this
        // class fills in.
        tableInfo.put("CREATE_STMT", "\n create table tsynch_dbv_schema\n ( \n     dbv_version                   varchar2(20) not null,\n     constraint dbv_0_uk\n         unique (dbv_version)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym dbv;\n create synonym dbv for tsynch_dbv_schema;\n \n ");
        ArrayList indexColumns = new ArrayList();
        // The index column is stored upper-case, while tableColumns stores the same column as
        // lower-case "dbv_version".
        indexColumns.add("DBV_VERSION");
        indexes.put("DBV_0_UK", indexColumns);
        indexList.add("DBV_0_UK");
    }

    public String getTableName() {
        return "tsynch_dbv_schema";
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

    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("TYPE");
        } else {
            return null;
        }
    }

    /**
     * Unique means TYPE is UNIQUE_INDEX or UNIQUE_KEY. "DBV_0_UK" gives "UNIQUE_KEY" and so true;
     * an unknown name gives null and so false, with no exception, because equals is called on the
     * literal.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns the shared list itself, so a caller that changes it changes the metadata for every
     * user.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        } else {
            return null;
        }
    }

    public String getCreateSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        } else {
            return null;
        }
    }

    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        } else {
            return null;
        }
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        } else {
            return null;
        }
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        } else {
            return null;
        }
    }

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Rows for which processRecord returns null are left out, and the perf-log iteration brackets
     * the whole read.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        Object res;
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }

        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenSynchDbvSchema processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        String strVal;
        GenSynchDbvSchema rowValue;
        // Only column 1 is read; SQL NULL becomes VERSION_DEFAULT_VALUE.
        rowValue = new GenSynchDbvSchema(((strVal = rs.getString(1)) == null)?VERSION_DEFAULT_VALUE:strVal);
        return rowValue;
    }

    public static GenSynchDbvSchema[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        // The query text is run as given, and the first column of each result row is taken as the
        // version.
        return (GenSynchDbvSchema[])ctx.getDBContext().newQuery(query).execute(inst());
    }


    /**
     * The only bound value is the version string; if no row is affected, an AustinException
     * carrying the same error text is thrown.
     */
    public static int insert(AustinContext ctx, GenSynchDbvSchema argVal) throws AustinException {
        final GenSynchDbvSchema value = argVal;
        final String error = "Failed to insert 'GenSynchDbvSchema' object.";
        int[] aiParams = null;
        final String[] asParams = { value.getVersion() };
        Object[] aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SYNCH_DBV_SCHEMA_INSERT, aiParams, asParams, aoParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }
    /**
     * Returns null when the table has no row and the single row when there is one; two or more
     * rows raise an AustinException.
     */
    public static GenSynchDbvSchema getVersion(AustinContext ctx) throws AustinException {
        /* parameters */
        int[] aiParams = null;
        String[] asParams = null;
        Object[] aoParams = null;

        final String error = "Failed to execute 'getVersion' on 'GenSynchDbvSchema'.";

        /* query execution */
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SYNCH_DBV_SCHEMA_GETVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenSynchDbvSchema[] res = (GenSynchDbvSchema[])q.execute(GenSynchDbvSchemaTable.inst());

        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenSynchDbvSchema.getVersion(...).");
        }

        if (res.length == 1) {
            return res[0];
        } else {
            return null;
        }
    }

    /**
     * Binds and checks the same way as insert, but runs the ADDVERSION named query.
     */
    public static int addVersion(AustinContext ctx, GenSynchDbvSchema value) throws AustinException {
        /* parameters */
        int[] aiParams = null;
        final String[] asParams = { value.getVersion() };
        Object[] aoParams = null;

        final String error = "Failed to execute 'addVersion' on 'GenSynchDbvSchema'.";

        /* query execution */
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SYNCH_DBV_SCHEMA_ADDVERSION, aiParams, asParams, aoParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Unlike the write methods above, there is no zero check: the affected-row count is returned
     * as is, 0 when nothing was deleted.
     */
    public static int delVersion(AustinContext ctx) throws AustinException {
        /* parameters */
        int[] aiParams = null;
        String[] asParams = null;
        Object[] aoParams = null;

        final String error = "Failed to execute 'delVersion' on 'GenSynchDbvSchema'.";

        /* query execution */
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SYNCH_DBV_SCHEMA_DELVERSION, aiParams, asParams, aoParams, error);
        return resUpd;
    }


    /**
     * Not final, so reassigning it changes what processRecord substitutes for NULL; processRecord
     * reads it at call time, after class initialisation has set it.
     */
    public static String VERSION_DEFAULT_VALUE = "";
}
