/*
 * Describes the tctg_spa_spec_attributes table and runs its statements, mapping rows to
 * GenCtgSpaSpecAttributes objects. A static block fills shared maps with column types, index
 * column lists and drop, create and synonym SQL, which the IGenDBTable getters read back by name.
 * A single instance, created at class load and returned by inst(), serves as the result-set
 * processor. Every query method hands it to IQuery.execute, where process walks the rows and
 * processRecord turns each one into an object, replacing nulls with the public default values.
 * Insert and delete methods pass int and string parameters as separate arrays to executeUpdate
 * with a named QueryXML statement.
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

// singleton
public class GenCtgSpaSpecAttributesTable implements IRsProcessor, IGenDBTable {

    static private Logger logger =
        Logger.getLogger(GenCtgSpaSpecAttributesTable.class.getName());
    //
    // table level metadata
    //
    public static HashMap indexes = new HashMap();
    /**
     * indexes maps each index name to its upper-case column list in key order, while indexList
     * keeps the names in the order they were defined, since a HashMap gives no order.
     */
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    /**
     * tableInfo holds the table-level SQL under DROP_STMT, CREATE_STMT and SYNONYM_STMT, and
     * indexInfo maps each index name to its own map of TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static {
        // Build the table info
        HashMap item = new HashMap();

        // Column: spa_company_id
        item.put("NAME", "spa_company_id");
        item.put("TYPE", "number");
        // For number columns LENGTH holds precision and scale as text, so "9, 0" allows up to nine
        // digits with no decimals, while varchar2 columns hold a single character count.
        item.put("LENGTH", "9, 0");
        tableColumns.add(item);

        // Column: spa_spec_id
        item = new HashMap();
        item.put("NAME", "spa_spec_id");
        item.put("TYPE", "number");
        item.put("LENGTH", "9, 0");
        tableColumns.add(item);

        // Column: spa_name
        item = new HashMap();
        item.put("NAME", "spa_name");
        item.put("TYPE", "varchar2");
        item.put("LENGTH", "100");
        tableColumns.add(item);

        // Column: spa_value
        item = new HashMap();
        item.put("NAME", "spa_value");
        item.put("TYPE", "varchar2");
        // This 887 matches the limit GenCtgSpaSpecAttributes applies to its value, and the 100 for
        // spa_name matches its name limit, so the object and the column agree on size.
        item.put("LENGTH", "887");
        tableColumns.add(item);

        // Column: spa_order
        item = new HashMap();
        item.put("NAME", "spa_order");
        item.put("TYPE", "number");
        item.put("LENGTH", "9, 0");
        tableColumns.add(item);

        // Column: spa_version_id
        item = new HashMap();
        item.put("NAME", "spa_version_id");
        item.put("TYPE", "number");
        item.put("LENGTH", "9, 0");
        tableColumns.add(item);

        // Column: spa_next_version_id
        item = new HashMap();
        item.put("NAME", "spa_next_version_id");
        item.put("TYPE", "number");
        item.put("LENGTH", "9, 0");
        tableColumns.add(item);

        tableInfo.put("DROP_STMT", "\n" +
            " drop table tctg_spa_spec_attributes cascade constraints;");

        // The {0} after the column list is not filled in here, and whatever runs this text has to
        // substitute it before the statement is valid.
        tableInfo.put("CREATE_STMT", "\n" +
            " create table tctg_spa_spec_attributes\n" +
            " ( \n" +
            "     spa_company_id                number(9, 0),\n" +
            "     spa_spec_id                   number(9, 0),\n" +
            "     spa_name                      varchar2(100),\n" +
            "     spa_value                     varchar2(887),\n" +
            "     spa_order                     number(9, 0),\n" +
            "     spa_version_id                number(9, 0),\n" +
            "     spa_next_version_id           number(9, 0)\n" +
            " ) {0};\n" +
            " \n" +
            " ");

        // Holds two statements in one string: the synonym spa is dropped and then created again,
        // pointing at the table.
        tableInfo.put("SYNONYM_STMT", "\n" +
            " drop synonym spa;\n" +
            " create synonym spa for tctg_spa_spec_attributes;\n" +
            " \n" +
            " ");

        // Index: ICTG_SPA_0
        ArrayList arl = new ArrayList();
        HashMap indexStructure = new HashMap();
        // Column order sets the key order of the index, and the leading spec id, next version id
        // and version id are the three values getBySpecVersion takes.
        arl.add("SPA_SPEC_ID");
        arl.add("SPA_NEXT_VERSION_ID");
        arl.add("SPA_VERSION_ID");
        arl.add("SPA_NAME");
        indexes.put("ICTG_SPA_0", arl);
        indexList.add("ICTG_SPA_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_spa_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_spa_0 on " +
            "tctg_spa_spec_attributes (\n" +
            "         spa_spec_id,\n" +
            "         spa_next_version_id,\n" +
            "         spa_version_id,\n" +
            "         spa_name\n" +
            " )\n" +
            " {0};"
        );
        indexInfo.put("ICTG_SPA_0", indexStructure);

        // Index: ICTG_SPA_1
        arl = new ArrayList();
        indexStructure = new HashMap();
        arl.add("SPA_SPEC_ID");
        arl.add("SPA_NAME");
        arl.add("SPA_VALUE");
        arl.add("SPA_NEXT_VERSION_ID");
        indexes.put("ICTG_SPA_1", arl);
        indexList.add("ICTG_SPA_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_spa_1;");
        indexStructure.put("CREATE_STMT", "create index ictg_spa_1 on " +
            "tctg_spa_spec_attributes (\n" +
            "         spa_spec_id,\n" +
            "         spa_name,\n" +
            "         spa_value,\n" +
            "         spa_next_version_id\n" +
            " )\n" +
            " {0};"
        );
        indexInfo.put("ICTG_SPA_1", indexStructure);

        // Index: ICTG_SPA_2
        arl = new ArrayList();
        indexStructure = new HashMap();
        // Starts with name and value, then next version id and company id, which are among the
        // values getByTypeVersion takes, with spec id last.
        arl.add("SPA_NAME");
        arl.add("SPA_VALUE");
        arl.add("SPA_NEXT_VERSION_ID");
        arl.add("SPA_COMPANY_ID");
        arl.add("SPA_SPEC_ID");
        indexes.put("ICTG_SPA_2", arl);
        indexList.add("ICTG_SPA_2");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_spa_2;");
        indexStructure.put("CREATE_STMT", "create index ictg_spa_2 on " +
            "tctg_spa_spec_attributes (\n" +
            "         spa_name,\n" +
            "         spa_value,\n" +
            "         spa_next_version_id,\n" +
            "         spa_company_id,\n" +
            "         spa_spec_id\n" +
            " )\n" +
            " {0};"
        );
        indexInfo.put("ICTG_SPA_2", indexStructure);

    };
    //
    // methods for IGenDBTable implementation
    //
    public String getTableName() { return "tctg_spa_spec_attributes"; }
    public ArrayList getColumns() { return tableColumns; }
    public HashMap getIndexes() { return indexes; }
    public ArrayList getIndexList() { return indexList; }

    /**
     * Returns the TYPE string of the named index, or null when the name is not one of the three
     * defined here.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure =  (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
           return (String) indexStructure.get("TYPE");
       }
        return null;
    }

    public boolean isIndexUnique(String indexName)
    {
        // Every index defined here is NON_UNIQUE_INDEX, so this returns false for each of them,
        // and also for an unknown name, whose type comes back null.
        String type = getIndexType(indexName);
        return (("UNIQUE_INDEX".equals(type) || ("UNIQUE_KEY".equals(type))));
    }

    public ArrayList getIndexColumns(String indexName)
    {
        // Returns the same list object stored in indexes, so changes made by a caller alter the
        // table metadata, and an unknown name gives null.
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        if (null != tableInfo) {
           return (String) tableInfo.get("DROP_STMT");
       }
        return null;
    }

    public String getCreateSql() {
        if (null != tableInfo) {
           return (String) tableInfo.get("CREATE_STMT");
       }
        return null;
    }

    public String getSynonymSql() {
        if (null != tableInfo) {
           return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName) {
        // Looks up the per-index map and returns its DROP_STMT, or null for a name that has no
        // entry in indexInfo.
        HashMap indexStructure =  (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
           return (String) indexStructure.get("DROP_STMT");
        }
        else {
            return null;
        }
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure =  (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
           return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }



    // public member function that returns the singleton instance
    public static IRsProcessor inst() { return _inst; }

    // IRsProcessor interface

    public Object process(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException
    {
        // create array for result
        ArrayList results = new ArrayList();

        int i = 0;
        // Starts a perf-log iteration that endIteration closes after the loop, so it times the
        // reading of the whole result set.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        // process advances the cursor itself, so processRecord must read only the current row and
        // never move it.
        while (rs.next()) {

            ++i;

            Object o = processRecord(ctx, rs);
            if (o != null)
                results.add(o);

        }

        // Passing the typed empty array makes toArray return a GenCtgSpaSpecAttributes[], which
        // callers cast to, and with no rows the result is an empty array, not null.
        Object res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    // processRecord
    public static GenCtgSpaSpecAttributes processRecord(AustinContext ctx, ResultSet rs)
           throws AustinException, SQLException
    {
            // i and s hold each column value as it is read so that the NULL test can reuse it.
            // Columns are read by position 1 to 7, so every query handed to this processor must
            // select company id, spec id, name, value, order, version id and next version id in
            // that order.
            int i;
            String s;
            // JDBC getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back: a
            // NULL spa_order becomes ORDER_DEFAULT_VALUE, which is -1 unless reassigned, while a
            // stored 0 stays 0. A NULL string column becomes the empty default, and the
            // constructor then applies the length limits.
            GenCtgSpaSpecAttributes rowValue =

                    // spa_company_id
                    new GenCtgSpaSpecAttributes(((i = rs.getInt(1)) == 0
                                                 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : i)
                                                 : i),

                    // spa_spec_id
                    ((i = rs.getInt(2)) == 0
                     ? (rs.wasNull() ? SPEC_ID_DEFAULT_VALUE : i)
                     : i),

                    // spa_name
                    ((s = rs.getString(3)) == null ? NAME_DEFAULT_VALUE : s),

                    // spa_value
                    ((s = rs.getString(4)) == null ? VALUE_DEFAULT_VALUE : s),

                    // spa_order
                    ((i = rs.getInt(5)) == 0
                     ? (rs.wasNull() ? ORDER_DEFAULT_VALUE : i)
                     : i),

                    // spa_version_id
                    ((i = rs.getInt(6)) == 0
                     ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : i)
                     : i),

                    // spa_next_version_id
                    ((i = rs.getInt(7)) == 0
                     ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : i)
                     : i)

                     );

        return rowValue;
    }


    //execDynQuery
    public static GenCtgSpaSpecAttributes[]
        execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
        // Runs the given SQL text as is with the singleton processor. The cast holds because
        // process returns a GenCtgSpaSpecAttributes[], and the query must select the seven columns
        // in the order processRecord reads them.
        return (GenCtgSpaSpecAttributes[]) ctx.getDBContext().newQuery(query)
               .execute(inst());
    }



    // insert
    public static int insert(
              AustinContext ctx,
              GenCtgSpaSpecAttributes argVal)
                  throws AustinException
    {
        GenCtgSpaSpecAttributes value = argVal;
        String error = "Failed to insert 'GenCtgSpaSpecAttributes' object.";

        // set key fields as provided by the input object
        int[] aiParams =   {  value.getCompanyId(),
                            value.getSpecId(),
                            value.getOrder(),
                            value.getVersionId(),
                            value.getNextVersionId() };

        // Ints and strings travel in separate arrays: the ints are company id, spec id, order,
        // version id and next version id, and the strings are name then value, so the INSERT
        // statement's parameters must follow these orders.
        String[] asParams = { value.getName(),
                              value.getValue() };

        Object[] aoParams = null;

        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(
                      QueryXML.GEN_CTG_SPA_SPEC_ATTRIBUTES_INSERT,
                      aiParams, asParams, aoParams, error);

        // validate the results

        if (resUpd == 0) {
            // An update count of 0 means no row was written, and it is turned into an exception
            // with the same message given to executeUpdate.
            throw new AustinException(error);
        }

        return resUpd;
    }

    // delBySpec
    public static int delBySpec(AustinContext ctx,int companyId,int specId)
        throws AustinException
    {
        int[] aiParams = {companyId,specId};
        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'delBySpec' on 'GenCtgSpaSpecAttributes'.";

        // Returns the affected row count as executeUpdate gives it, and unlike insert, zero rows
        // is not treated as an error.
        int resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_SPA_SPEC_ATTRIBUTES_DELBYSPEC,
            aiParams, asParams, aoParams, error);


        return resUpd;
    }

    // delBySpecVersion
    public static int delBySpecVersion(AustinContext ctx,int companyId,int specId,int versionId,int nextVersionId)
        throws AustinException
    {
        // Passes the four ints in the order company id, spec id, version id, next version id,
        // which the DELBYSPECVERSION statement has to expect. As with delBySpec, a count of zero
        // is returned, not thrown.
        int[] aiParams = {companyId,specId,versionId,nextVersionId};
        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'delBySpecVersion' on 'GenCtgSpaSpecAttributes'.";

        int resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_SPA_SPEC_ATTRIBUTES_DELBYSPECVERSION,
            aiParams, asParams, aoParams, error);


        return resUpd;
    }

    // getBySpecVersion
    public static GenCtgSpaSpecAttributes[] getBySpecVersion(AustinContext ctx,int specId,int versionId,int nextVersionId)
        throws AustinException
    {
        // No company id is passed here, only spec id, version id and next version id, in that
        // order.
        int[] aiParams = {specId,versionId,nextVersionId};
        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'getBySpecVersion' on 'GenCtgSpaSpecAttributes'.";

        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_CTG_SPA_SPEC_ATTRIBUTES_GETBYSPECVERSION,
            aiParams, asParams, aoParams);
        // The error message is set on the query object, because unlike executeUpdate, newQuery
        // takes no message.
        q.setErrMsg(error);

        // execute runs process on the singleton, which yields a typed array that is empty when no
        // row matches.
        GenCtgSpaSpecAttributes[] res = (GenCtgSpaSpecAttributes[]) q.execute(inst());

        return res;
    }

    // getByTypeVersion
    public static GenCtgSpaSpecAttributes[] getByTypeVersion(AustinContext ctx,int companyId,String name,String value,int versionId,int nextVersionId)
        throws AustinException
    {
        // Ints go as company id, version id, next version id and strings as name, value, each
        // array in the order the GETBYTYPEVERSION statement has to expect.
        int[] aiParams = {companyId,versionId,nextVersionId};
        String[] asParams = {name,value};
        Object[] aoParams = null;

        String error = "Failed to execute 'getByTypeVersion' on 'GenCtgSpaSpecAttributes'.";

        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_CTG_SPA_SPEC_ATTRIBUTES_GETBYTYPEVERSION,
            aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenCtgSpaSpecAttributes[] res = (GenCtgSpaSpecAttributes[]) q.execute(inst());

        return res;
    }


    // default values for this table

    // default value for column 'spa_company_id'
    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    // default value for column 'spa_spec_id'
    public static int SPEC_ID_DEFAULT_VALUE = -1;

    // default value for column 'spa_name'
    public static String NAME_DEFAULT_VALUE = "";

    // default value for column 'spa_value'
    public static String VALUE_DEFAULT_VALUE = "";

    // default value for column 'spa_order'
    public static int ORDER_DEFAULT_VALUE = -1;

    // default value for column 'spa_version_id'
    public static int VERSION_ID_DEFAULT_VALUE = -1;

    // default value for column 'spa_next_version_id'
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;



    // private members


    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    final static int SEQUENCE_INCREMENT = 1;
    // typed empty array passed to toArray
    private Object[] _arrayTypeObj = GenCtgSpaSpecAttributes.EMPTY_ARRAY;

    // private reference to the singleton object
    private static GenCtgSpaSpecAttributesTable _inst = new GenCtgSpaSpecAttributesTable();
}
