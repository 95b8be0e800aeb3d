/*
 * Maps the tctg_seq_sequence table to GenCtgSeqSequence objects. A static initializer fills shared
 * maps with column definitions, index columns and drop, create and synonym SQL, which the
 * accessors read back by index name. Query methods bind company and object ids as ints and the
 * other fields as strings, run statements named in QueryXML, and hand the result set to the shared
 * instance, whose process method turns each row through processRecord into a GenCtgSeqSequence
 * array. Single-row lookups reject more than one match, and the two update methods throw when no
 * row changes.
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

public class GenCtgSeqSequenceTable implements IRsProcessor, IGenDBTable
{

    // Private members
    private static Logger logger = Logger.getLogger(GenCtgSeqSequenceTable.class.getName());

    // Class accessors
    public String getTableName() { return "tctg_seq_sequence"; }
    /**
     * These return the shared static collections themselves, so a caller that modifies one changes
     * the metadata for every user of the class.
     */
    public ArrayList getColumns() { return tableColumns; }
    public HashMap getIndexes() { return indexes; }
    public ArrayList getIndexList() { return indexList; }
    /**
     * Index names are keyed in upper case, as SEQ_0_PK and ICTG_SEQ_0; any other name gives null.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) { return (String) indexStructure.get("TYPE"); }
        return null;
    }
    /**
     * Only the types UNIQUE_INDEX and UNIQUE_KEY count, so both indexes defined here give false:
     * SEQ_0_PK is PRIMARY_KEY and ICTG_SEQ_0 is NON_UNIQUE_INDEX.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }
    /**
     * Returns the upper-case column names in key order, or null for a name not in the indexes map.
     */
    public ArrayList getIndexColumns(String indexName) { return (ArrayList) getIndexes().get(indexName); }
    public String getDropSql() { 
        if (null != tableInfo) { return (String) tableInfo.get("DROP_STMT"); } 
        return null; 
    }
    /**
     * The returned text still holds a {0} placeholder after the closing parenthesis, which has to
     * be filled before the statement can run.
     */
    public String getCreateSql() { 
        if (null != tableInfo) { return (String) tableInfo.get("CREATE_STMT"); }
        return null;
    }
    public String getSynonymSql() { 
        if (null != tableInfo) { return (String) tableInfo.get("SYNONYM_STMT"); }
        return null;
    }
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) { return (String) indexStructure.get("DROP_STMT"); }
        return null;
    }
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) { return (String) indexStructure.get("CREATE_STMT"); }
        return null;
    }

    // Class members

    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();


    // Sequence ("special" columns) management
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;



    static final int SEQUENCE_INCREMENT = 1;



    /**
     * Typed empty array given to toArray so the result's runtime type is GenCtgSeqSequence[],
     * which lets execDynQuery and the lookups cast it.
     */
    private Object[] _arrayTypeObj = GenCtgSeqSequence.EMPTY_ARRAY;
    /**
     * Single instance passed to every query as the row processor; it is created before the static
     * block runs, which is harmless because building it reads none of the static maps.
     */
    private static GenCtgSeqSequenceTable _inst = new GenCtgSeqSequenceTable();

    // Structures
    static {
        // Runs once at class load. The primary key's SQL goes into indexInfo first, but its column
        // list reaches indexes and indexList only at the end, so indexList holds ICTG_SEQ_0 before
        // SEQ_0_PK.
        HashMap indexStructure = null;
        ArrayList indexColumns = null;
        HashMap info = null;

        // Initializes index structures
        indexStructure = new HashMap();

        // The key is object id, object type and name; company id is not part of it, so two
        // companies cannot hold the same triple.
        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT", "alter table tctg_seq_sequence drop \n"
            + "     constraint seq_0_pk;");
        indexStructure.put("CREATE_STMT", "alter table tctg_seq_sequence add \n"
            + "     constraint seq_0_pk\n"
            + "         primary key (seq_object_id, seq_object_type, seq_name);");
        indexInfo.put("SEQ_0_PK", indexStructure);

        // Initializes columns structures (for creation)
        info = new HashMap();
        // Columns are added in table order, which is also the position order 1 to 6 that
        // processRecord reads, so any query fed to it must select them in this order.
        info.put("NAME", "seq_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "seq_object_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "seq_object_type");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "seq_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "900");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "seq_increment");
        info.put("TYPE", "number");
        info.put("LENGTH", "38, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "seq_value");
        info.put("TYPE", "number");
        info.put("LENGTH", "38, 0");
        tableColumns.add(info);


        // Initializes table information
        tableInfo.put("DROP_STMT", "\n"
             +  " drop table tctg_seq_sequence cascade constraints;");

        // seq_company_id, seq_increment and seq_value may be NULL; the other three form the
        // primary key and are declared not null.
        tableInfo.put("CREATE_STMT", "\n"
             + " create table tctg_seq_sequence\n"
             + " ( \n"
             +  "     seq_company_id                number(9, 0),\n"
             +  "     seq_object_id                 number(9, 0) not null,\n"
             +  "     seq_object_type               varchar2(100) not null,\n"
             +  "     seq_name                      varchar2(900) not null,\n"
             +  "     seq_increment                 number(38, 0),\n"
             +  "     seq_value                     number(38, 0),\n"
             +  "     constraint seq_0_pk\n"
             +  "         primary key (seq_object_id, seq_object_type, seq_name)\n"
             +  " ) {0};\n"
             +  " \n ");

        // Drops the synonym seq before creating it again for this table.
        tableInfo.put("SYNONYM_STMT", "\n"
             + " drop synonym seq;\n"
             + " create synonym seq for tctg_seq_sequence;\n"
             + " \n ");

        // add the ictg_seq_0 index
        indexColumns = new ArrayList();
        // A fresh map is needed because the primary key's map is already stored in indexInfo and
        // must not be overwritten.
        indexStructure = new HashMap();
        
        indexColumns.add("SEQ_NAME"); 
        indexColumns.add("SEQ_COMPANY_ID"); 
        indexes.put("ICTG_SEQ_0", indexColumns); 
        indexList.add("ICTG_SEQ_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_seq_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_seq_0 on tctg_seq_sequence (\n"
            + "         seq_name,\n"
            + "         seq_company_id\n"
            + " )\n"
            + " {0};");
        indexInfo.put("ICTG_SEQ_0", indexStructure);

        // Column list for the primary key, in the same order as its create statement.
        indexColumns = new ArrayList();
        indexColumns.add("SEQ_OBJECT_ID"); 
        indexColumns.add("SEQ_OBJECT_TYPE"); 
        indexColumns.add("SEQ_NAME"); 
        indexes.put("SEQ_0_PK", indexColumns); 
        indexList.add("SEQ_0_PK");
    }

    /**
     * Values processRecord substitutes when a column is SQL NULL; they match the field defaults of
     * GenCtgSeqSequence. They are public and not final, so changing one changes how every later
     * row is decoded.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int OBJECT_ID_DEFAULT_VALUE = -1;
    public static String OBJECT_TYPE_DEFAULT_VALUE = "";
    public static String NAME_DEFAULT_VALUE = "";
    public static long INCREMENT_DEFAULT_VALUE = -1L;
    public static long VALUE_DEFAULT_VALUE = -1L;




    public static IRsProcessor inst() { return _inst; }

    // IRsProcessor implementation
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException 
    {
        // Walks the result set forward once; processRecord never returns null, so every row is
        // kept, and an empty result set yields an empty array rather than null.
        ArrayList results = new ArrayList();      	
        // Read the DB Records, create Object and populate them in results Arraylist.
        int i = 0;
        // Time spent in the read loop is recorded in the context's performance log between this
        // call and endIteration.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) 
        {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null) 
            {
                results.add(o);
            }
        }
        // Convert the ArrayList into Array.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");              
        return res;
    }
    
    /** Process result set record for GenCtgSeqSequence. **/
    public static GenCtgSeqSequence processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException  
    {
        // getInt returns 0 for SQL NULL, so wasNull separates a stored 0 from a missing value: a
        // NULL company id gives -1, a stored 0 stays 0. Increment and value are read as strings
        // and parsed, so "42" gives 42L and NULL gives -1L; text that is not numeric or lies
        // outside the long range makes Long.parseLong throw NumberFormatException.
        int intVal;
        String strVal;
        // Build the object from the current record, using defaults for NULL columns.
        GenCtgSeqSequence rowValue = new GenCtgSeqSequence
            (((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal), 
            ((intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? OBJECT_ID_DEFAULT_VALUE : intVal) : intVal), 
            ((strVal = rs.getString(3)) == null ? OBJECT_TYPE_DEFAULT_VALUE : strVal), 
            ((strVal = rs.getString(4)) == null ? NAME_DEFAULT_VALUE : strVal), 
            ((strVal = rs.getString(5)) == null ? INCREMENT_DEFAULT_VALUE : Long.parseLong(strVal+"")), 
            ((strVal = rs.getString(6)) == null ? VALUE_DEFAULT_VALUE : Long.parseLong(strVal+""))
                );
        return rowValue;
    }

    /** Provide GenCtgSeqSequence[] returns by using this method. **/
    public static GenCtgSeqSequence[] execDynQuery(AustinContext ctx, String query) throws AustinException 
    {
        // Runs caller-supplied SQL text as is; its select list must give the six columns in table
        // order for processRecord to read them.
        return (GenCtgSeqSequence[]) ctx.getDBContext().newQuery(query).execute(inst());
    } 



    // SQL access methods
    /** Insert method. Throws Exception if error(s) occured (number of rows affected by the Insert Query is zero).**/
    public static int insert(AustinContext ctx, GenCtgSeqSequence argVal) throws AustinException 
    {
        // Company and object ids go in the int array, the other fields as strings. Long.MIN_VALUE
        // in increment or value becomes a null parameter and any other number its decimal text: 5
        // gives "5", and the default -1 is sent as "-1", not null.
        GenCtgSeqSequence value = argVal;
        // Error code
        String error = "Failed to insert 'GenCtgSeqSequence' object.";  
        // Query parameters
        int[] aiParams = 
           {value.getCompanyId(), value.getObjectId()};
        String[] asParams = 
           {value.getObjectType(), value.getName(),
            value.getIncrement() == Long.MIN_VALUE ? null : value.getIncrement()+"",
            value.getValue() == Long.MIN_VALUE ? null : value.getValue()+""};
           Object[] aoParams = null;
        int resUpd = 0;

        // Queries have been pre-computed and are saved in QueryXML 
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEQ_SEQUENCE_INSERT, aiParams, asParams, aoParams, error);

        // If no records have been inserted/affected, throw an Exception
        // ----------------------------------------------------------
        if (resUpd == 0) { throw new AustinException(error); }

        return resUpd;
    }

    /**
     * Returns every sequence row for the company; no match gives an empty array.
     */
    public static GenCtgSeqSequence[] getAll(AustinContext ctx, int companyId) throws AustinException
    {
        int[] aiParams = 
           {companyId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getAll' on 'GenCtgSeqSequence'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEQ_SEQUENCE_GETALL, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgSeqSequence[] res = (GenCtgSeqSequence[]) q.execute(inst());
        return res;
    }

    /**
     * Zero rows give null, one row gives that object, and more than one raises an AustinException.
     */
    public static GenCtgSeqSequence getByNameObjectIdType(AustinContext ctx, int companyId, String name, int objectId, String objectType) throws AustinException
    {
        int[] aiParams = 
           {companyId, objectId};
        String[] asParams = 
           {name, objectType};
        Object[] aoParams = null;
        String error = "Failed to execute 'getByNameObjectIdType' on 'GenCtgSeqSequence'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEQ_SEQUENCE_GETBYNAMEOBJECTIDTYPE, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgSeqSequence[] res = (GenCtgSeqSequence[]) q.execute(inst());
        if (res.length > 1)
            throw new AustinException("Too many values returned by GenCtgSeqSequence.getByNameObjectIdType(...).");
        if (res.length == 1) return res[0];
        return null;
    }

    /**
     * Name alone is not a key: the primary key also includes object id and type, so one name used
     * under several objects in a company makes this throw.
     */
    public static GenCtgSeqSequence getByName(AustinContext ctx, int companyId, String name) throws AustinException
    {
        int[] aiParams = 
           {companyId};
        String[] asParams = 
           {name};
        Object[] aoParams = null;
        String error = "Failed to execute 'getByName' on 'GenCtgSeqSequence'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_SEQ_SEQUENCE_GETBYNAME, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgSeqSequence[] res = (GenCtgSeqSequence[]) q.execute(inst());
        if (res.length > 1)
            throw new AustinException("Too many values returned by GenCtgSeqSequence.getByName(...).");
        if (res.length == 1) return res[0];
        return null;
    }

    /**
     * Sends only the new value with the identifying fields, leaving increment as stored;
     * Long.MIN_VALUE sends null. A missing row raises an AustinException rather than inserting
     * one.
     */
    public static int updValueByNameIdType(AustinContext ctx, GenCtgSeqSequence value) throws AustinException 
    {
        // Query parameters
        int[] aiParams = 
           {value.getCompanyId(), value.getObjectId()};
        String[] asParams = 
           {value.getValue() == Long.MIN_VALUE ? null : value.getValue()+"",
            value.getObjectType(), value.getName()};
           Object[] aoParams = null;
        String error = "Failed to execute 'updValueByNameIdType' on 'GenCtgSeqSequence'.";  

        int resUpd = 0;

        // Queries have been pre-computed and are saved in QueryXML 
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEQ_SEQUENCE_UPDVALUEBYNAMEIDTYPE, aiParams, asParams, aoParams, error);

        // If no records have been inserted/affected, throw an Exception
        // ----------------------------------------------------------
        if (resUpd == 0) { throw new AustinException(error); }

        return resUpd;
    }


    /**
     * Same pattern as updValueByNameIdType, but only the increment is written.
     */
    public static int updIncrementByNameIdType(AustinContext ctx, GenCtgSeqSequence value) throws AustinException 
    {
        // Query parameters
        int[] aiParams = 
           {value.getCompanyId(), value.getObjectId()};
        String[] asParams = 
           {value.getIncrement() == Long.MIN_VALUE ? null : value.getIncrement()+"",
            value.getObjectType(), value.getName()};
           Object[] aoParams = null;
        String error = "Failed to execute 'updIncrementByNameIdType' on 'GenCtgSeqSequence'.";  

        int resUpd = 0;

        // Queries have been pre-computed and are saved in QueryXML 
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEQ_SEQUENCE_UPDINCREMENTBYNAMEIDTYPE, aiParams, asParams, aoParams, error);

        // If no records have been inserted/affected, throw an Exception
        // ----------------------------------------------------------
        if (resUpd == 0) { throw new AustinException(error); }

        return resUpd;
    }


    /**
     * Deletes every name under the object and returns the count; unlike the update methods, zero
     * rows is not an error.
     */
    public static int delByObjectIdType(AustinContext ctx, int companyId, int objectId, String objectType) throws AustinException 
    {
        // Query parameters
        int[] aiParams = 
           {companyId, objectId};
        String[] asParams = 
           {objectType};
        Object[] aoParams = null;
        String error = "Failed to execute 'delByObjectIdType' on 'GenCtgSeqSequence'.";  

        int resUpd = 0;

        // Queries have been pre-computed and are saved in QueryXML 
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEQ_SEQUENCE_DELBYOBJECTIDTYPE, aiParams, asParams, aoParams, error);

        return resUpd;
    }


    /**
     * Narrows the delete to one name; a result of 0 means no such row and is returned, not thrown.
     */
    public static int delByObjectIdTypeName(AustinContext ctx, int companyId, int objectId, String objectType, String name) throws AustinException 
    {
        // Query parameters
        int[] aiParams = 
           {companyId, objectId};
        String[] asParams = 
           {objectType, name};
        Object[] aoParams = null;
        String error = "Failed to execute 'delByObjectIdTypeName' on 'GenCtgSeqSequence'.";  

        int resUpd = 0;

        // Queries have been pre-computed and are saved in QueryXML 
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_SEQ_SEQUENCE_DELBYOBJECTIDTYPENAME, aiParams, asParams, aoParams, error);

        return resUpd;
    }

}
