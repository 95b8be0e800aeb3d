/*
 * Describes a three-column integer table that links company, detail and category ids. A static
 * initializer fills shared maps once with column metadata, DDL text and two index definitions, and
 * the IGenDBTable getters read from them. The class also acts as an IRsProcessor: one shared
 * instance turns every result-set row into a GenCtgCmcCategmapCategories and returns them as a
 * typed array. The static insert, lookup and delete methods bind int parameters to named QueryXML
 * statements, run them through the context's DB context, and hand that same instance in as the row
 * processor.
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

public class GenCtgCmcCategmapCategoriesTable implements IRsProcessor, IGenDBTable{

    /**
     * gendbTableClass has no initializer of its own, so the value assigned here during class setup
     * is not later reset; on first use it is null and classForName resolves it.
     */
    private static Logger logger = Logger.getLogger((GenCtgCmcCategmapCategoriesTable.gendbTableClass == null
            ? gendbTableClass = classForName("com.ibm.ccd.common.gendb.GenCtgCmcCategmapCategoriesTable")
            : GenCtgCmcCategmapCategoriesTable.gendbTableClass
            ).getName());


    //Table definition
    static public HashMap indexes = new HashMap();
    /**
     * Index names in the order they are defined below.
     */
    static public ArrayList indexList = new ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH keys, kept in the same order as the
     * constructor arguments in processRecord.
     */
    static public ArrayList tableColumns = new ArrayList();
    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts for the table.
     */
    static public HashMap tableInfo = new HashMap();
    /**
     * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT keys.
     */
    static public HashMap indexInfo = new HashMap();
    static {
                        //Column
                        HashMap info = new HashMap();
                        info.put("NAME", "cmc_company_id");
                        info.put("TYPE", "number");
                        info.put("LENGTH", "9, 0");
                        tableColumns.add(info);        //Column
                        // A fresh map is needed for each column; reusing the previous one would
                        // change the entry already added to tableColumns.
                        info = new HashMap();
                        info.put("NAME", "cmc_detail_id");
                        info.put("TYPE", "number");
                        info.put("LENGTH", "9, 0");
                        tableColumns.add(info);        //Column
                        info = new HashMap();
                        info.put("NAME", "cmc_category_id");
                        info.put("TYPE", "number");
                        info.put("LENGTH", "9, 0");
                        tableColumns.add(info);        //Table info
                    tableInfo.put(
                                "DROP_STMT"
                                , "\n" +
                                    " drop table tctg_cmc_categmap_categories cascade constraints;"
                        );//table storage info
                    // The {0} token is left in the text and returned unfilled by getCreateSql;
                    // whoever runs the statement must substitute it first.
                    tableInfo.put(
                                "CREATE_STMT"
                                , "\n" +
                                    " create table tctg_cmc_categmap_categories\n" +
                                    " ( \n" +
                                    "     cmc_company_id                number(9, 0),\n" +
                                    "     cmc_detail_id                 number(9, 0),\n" +
                                    "     cmc_category_id               number(9, 0)\n" +
                                    " ) {0};\n" +
                                    " \n" +
                                    " "
                        );//table synonym info
                    // Both statements are in one string, separated by semicolons, so the caller
                    // gets them together.
                    tableInfo.put(
                                "SYNONYM_STMT"
                                , "\n" +
                                    " drop synonym cmc;\n" +
                                    " create synonym cmc for tctg_cmc_categmap_categories;\n" +
                                    " \n" +
                                    " "
                        );//index definition
                        //index
                        ArrayList indexColumns = new ArrayList();
                        HashMap indexStructure = new HashMap();
                        // Column names are upper case here but lower case in the DDL; their order
                        // (detail, then company) matches the CREATE_STMT below.
                        indexColumns.add("CMC_DETAIL_ID");        indexColumns.add("CMC_COMPANY_ID");
                        indexes.put(
                                "ICTG_CMC_0"
                                , indexColumns
                            );
                        indexList.add("ICTG_CMC_0");        //index storage
                        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
                        indexStructure.put("DROP_STMT"
                                            , "drop index ictg_cmc_0;");
                        indexStructure.put(
                                "CREATE_STMT"
                                , "create index ictg_cmc_0 on tctg_cmc_categmap_categories (\n" +
                                    "         cmc_detail_id,\n" +
                                    "         cmc_company_id\n" +
                                    " )\n" +
                                    " {0};"
                            );
                        indexInfo.put("ICTG_CMC_0", indexStructure);
                        //index
                        indexColumns = new ArrayList();
                        indexStructure = new HashMap();
                        // Category id is the leading column, unlike the first index, which leads
                        // with detail id.
                        indexColumns.add("CMC_CATEGORY_ID");        indexColumns.add("CMC_DETAIL_ID");        indexColumns.add("CMC_COMPANY_ID");
                        indexes.put(
                                "ICTG_CMC_1"
                                , indexColumns
                            );
                        indexList.add("ICTG_CMC_1");        //index storage
                        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
                        indexStructure.put("DROP_STMT"
                                            , "drop index ictg_cmc_1;");
                        indexStructure.put(
                                "CREATE_STMT"
                                , "create index ictg_cmc_1 on tctg_cmc_categmap_categories (\n" +
                                    "         cmc_category_id,\n" +
                                    "         cmc_detail_id,\n" +
                                    "         cmc_company_id\n" +
                                    " )\n" +
                                    " {0};"
                            );
                        indexInfo.put("ICTG_CMC_1", indexStructure);
    }
    
    
    public String getTableName(){
        return "tctg_cmc_categmap_categories";
    }
    
    public ArrayList getColumns(){
        return tableColumns;
    }
    
    public HashMap getIndexes(){
        return indexes;
    }
    
    public ArrayList getIndexList(){
        return indexList;
    }
    
    /**
     * Returns null when the name is not a key of indexInfo, for example for an index of some other
     * table.
     */
    public String getIndexType(String indexName){
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure){
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }
    
    /**
     * Both indexes here are NON_UNIQUE_INDEX, so this returns false for them, and also for unknown
     * names, whose type is null.
     */
    public boolean isIndexUnique(String indexName){
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }   
    
    /**
     * Returns the shared static list itself, not a copy, so any change to it is seen by every
     * caller; unknown names give null.
     */
    public ArrayList getIndexColumns(String indexName){
        return (ArrayList)this.getIndexes().get(indexName);
    }
    
    public String getDropSql(){
        // The returned texts keep their leading newline and trailing blank lines.
        if (null != tableInfo){
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }
    
    public String getCreateSql(){
        if (null != tableInfo){
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    
    public String getSynonymSql(){
        if (null != tableInfo){
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    
    public String getIndexDropSql(String indexName){
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure){
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }
    
    public String getIndexCreateSql(String indexName){
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure){
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }



    //IRsProcessor impl
    private Object[] _arrayTypeObj = GenCtgCmcCategmapCategories.EMPTY_ARRAY;
    /**
     * process keeps all its working data in locals, so this single instance is handed to every
     * query.
     */
    private static GenCtgCmcCategmapCategoriesTable _inst = new GenCtgCmcCategmapCategoriesTable();

    
    /**
     * -1 is the value substituted for SQL NULL ids through the *_DEFAULT_VALUE fields.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;
    
    
    
    static public IRsProcessor inst(){
        return _inst;
    }

    /**
     * Reads rows until the result set is exhausted, wrapping the loop in a perf-log iteration; for
     * example, three rows yield an array of length 3, and no rows yield an empty array of the
     * right type.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException{
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::" + "ReadingResultSet");
        while(rs.next()){
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null){
                results.add(o);
            }
        }
        Object res =  results.toArray(this._arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::" + "ReadingResultSet");
        return res;
    }
    
    /**
     * getInt returns 0 for NULL, so wasNull is checked only when 0 comes back, straight after that
     * read and before the next column is read. A NULL company id becomes COMPANY_ID_DEFAULT_VALUE
     * (-1), while a stored 0 stays 0.
     */
    static public GenCtgCmcCategmapCategories processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException{
        int intVal;
        GenCtgCmcCategmapCategories rowValue = new GenCtgCmcCategmapCategories(
                  ((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) :  intVal
                , ((intVal = rs.getInt(2)) == 0) ? (rs.wasNull() ? DETAIL_ID_DEFAULT_VALUE : intVal) :  intVal
                , ((intVal = rs.getInt(3)) == 0) ? (rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE : intVal) :  intVal
                );
        return rowValue;
    }
    

    /**
     * Runs the given SQL text as is; the cast works because process builds a typed array, and each
     * row is read positionally as company, detail and category id.
     */
    public static GenCtgCmcCategmapCategories[] execDynQuery(AustinContext ctx, String query) throws AustinException{
        return (GenCtgCmcCategmapCategories[]) ctx.getDBContext().newQuery(query).execute(GenCtgCmcCategmapCategoriesTable.inst());
    }

    /**
     * The parameter order (company, detail, category) must match the placeholders of the named
     * insert query.
     */
    public static int insert(AustinContext ctx, GenCtgCmcCategmapCategories argVal) throws AustinException{
        GenCtgCmcCategmapCategories value = (GenCtgCmcCategmapCategories)argVal;
        String error = "Failed to insert 'GenCtgCmcCategmapCategories' object.";
        int[] aiParams = new int[]{                
                 value.getCompanyId(),                 value.getDetailId(),                 value.getCategoryId()                };
        String[] asParams = null;
        Object[] aoParams = null;
        int resUpd = 0;
            resUpd = ctx.getDBContext().executeUpdate(
                    QueryXML.GEN_CTG_CMC_CATEGMAP_CATEGORIES_INSERT
                    , aiParams
                    , asParams
                    , aoParams
                    , error
            );
        // Zero affected rows is treated as failure and raised with the same error text; otherwise
        // the row count is returned.
        if (resUpd == 0){
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Returns every mapping row for the company and detail pair; this may be an empty array.
     */
    public static com.ibm.ccd.common.gendb.GenCtgCmcCategmapCategories[] getByDetailId(AustinContext ctx, int companyId, int detailId) throws AustinException{
        int[] aiParams = new int[]{                
                companyId,
                detailId                };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByDetailId' on 'GenCtgCmcCategmapCategories'.";
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_CTG_CMC_CATEGMAP_CATEGORIES_GETBYDETAILID, 
            aiParams,
            asParams,
            aoParams
            );
        q.setErrMsg(error);
        GenCtgCmcCategmapCategories[] res = (GenCtgCmcCategmapCategories[]) q.execute(GenCtgCmcCategmapCategoriesTable.inst());
        return res;
    }
    
    /**
     * At most one row is expected for the full key: two or more rows raise an exception, and none
     * returns null.
     */
    public static com.ibm.ccd.common.gendb.GenCtgCmcCategmapCategories getByCategoryId(AustinContext ctx, int companyId, int detailId, int categoryId) throws AustinException{
        int[] aiParams = new int[]{                
                companyId,
                detailId,
                categoryId                };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCategoryId' on 'GenCtgCmcCategmapCategories'.";
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_CTG_CMC_CATEGMAP_CATEGORIES_GETBYCATEGORYID, 
            aiParams, 
            asParams, 
            aoParams
            );
        q.setErrMsg(error);
        GenCtgCmcCategmapCategories[] res = (GenCtgCmcCategmapCategories[]) q.execute(GenCtgCmcCategmapCategoriesTable.inst());
        if (res.length > 1){
            throw new AustinException("Too many values returned by GenCtgCmcCategmapCategories.getByCategoryId(...).");
        }else if (res.length == 1){
            return res[0];
        }
        return null;
    }    
    

    
    /**
     * Returns the number of rows deleted; unlike insert, zero is not an error.
     */
    public static int delByDetailId(AustinContext ctx, int companyId, int detailId) throws AustinException{
        int[] aiParams = new int[]{                
                companyId,
                detailId                };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByDetailId' on 'GenCtgCmcCategmapCategories'.";
        int resUpd = ctx.getDBContext().executeUpdate(
                QueryXML.GEN_CTG_CMC_CATEGMAP_CATEGORIES_DELBYDETAILID,
                aiParams, 
                asParams, 
                aoParams, 
                error
            );
        return resUpd;
    }    
    
    /**
     * Deletes by the full three-id key and returns the row count, where 0 means nothing matched.
     */
    public static int delByCategoryId(AustinContext ctx, int companyId, int detailId, int categoryId) throws AustinException{
        int[] aiParams = new int[]{                
                companyId,
                detailId,
                categoryId                };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCategoryId' on 'GenCtgCmcCategmapCategories'.";
        int resUpd = ctx.getDBContext().executeUpdate(
                QueryXML.GEN_CTG_CMC_CATEGMAP_CATEGORIES_DELBYCATEGORYID,
                aiParams, 
                asParams, 
                aoParams, 
                error
            );
        return resUpd;
    }

    /**
     * These are public and non-final; processRecord reads them for each row, so changing one
     * changes what a NULL column becomes.
     */
    static public int COMPANY_ID_DEFAULT_VALUE = UNSET_OWN_CURRENT_VALUE;       
    static public int DETAIL_ID_DEFAULT_VALUE = UNSET_OWN_CURRENT_VALUE;       
    static public int CATEGORY_ID_DEFAULT_VALUE = UNSET_OWN_CURRENT_VALUE;       
    
    
    //<== Class reflection util
    static Class gendbTableClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the call
     * can sit inside the logger's static field initializer.
     */
    static Class classForName(String className){
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    //==> Class reflection util
}
