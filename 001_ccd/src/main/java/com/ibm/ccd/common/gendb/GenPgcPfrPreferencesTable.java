/*
 * Describes the tpgc_pfr_preferences table and reads and writes its rows. A static initializer
 * fills the shared column, index and DDL maps once, and the IGenDBTable getters read them. The
 * singleton from inst() acts as the result-set processor, turning every row into a
 * GenPgcPfrPreferences and returning them as an array. The static data methods run named queries
 * through ctx.getDBContext(). insert takes instance ids from an in-memory batch of sequence values
 * that every caller shares, and refills the batch from the database when it runs out.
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

public class GenPgcPfrPreferencesTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenPgcPfrPreferencesTable.class.getName());

	/**
	 * Maps an index name to the list of its column names, stored in upper case; it is filled once
	 * by the static block and shared by every instance.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Holds the table-level DDL strings under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an index name to its own map with the keys TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap indexInfo = new HashMap();

    public String getTableName() {
        return "tpgc_pfr_preferences";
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
     * The lookup is a case-sensitive HashMap get, so only the upper-case key "PFR_0_PK" matches,
     * and an unknown name yields null.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }

        return null;
    }
    
    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique, so the one index defined here, whose type
     * is PRIMARY_KEY, returns false, and an unknown name returns false as well.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }
    
    /**
     * Returns null for an index name that has no entry in the indexes map.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }
    
    public String getDropSql() {
        if(null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        }
        
        return null;
    }
    
    public String getCreateSql() {
        if(null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        
        return null;
    }
    
    public String getSynonymSql() {
        if(null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        
        return null;
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        }

        return null;
    }
    
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if(null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        }

        return null;
    }

	static {
		HashMap indexStructure;

        indexStructure = new HashMap();
        indexStructure.put("TYPE","PRIMARY_KEY");
        indexStructure.put("DROP_STMT","alter table tpgc_pfr_preferences drop \n     constraint pfr_0_pk;");
        indexStructure.put("CREATE_STMT","alter table tpgc_pfr_preferences add \n     constraint pfr_0_pk\n         primary key (pfr_instance_id);");
        indexInfo.put("PFR_0_PK", indexStructure);

        HashMap info;

        info = new HashMap();
		info.put("NAME", "pfr_company_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "pfr_instance_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "pfr_page_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "pfr_module_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "pfr_order");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

        tableInfo.put("DROP_STMT","\n drop table tpgc_pfr_preferences cascade constraints;");
        // The statement ends with a literal {0} placeholder after the closing parenthesis, which
        // this class never replaces.
        tableInfo.put("CREATE_STMT","\n create table tpgc_pfr_preferences\n ( \n     pfr_company_id                number(9, 0),\n     pfr_instance_id               number(9, 0) not null,\n     pfr_page_id                   number(9, 0),\n     pfr_module_id                 number(9, 0),\n     pfr_order                     number(9, 0),\n     constraint pfr_0_pk\n         primary key (pfr_instance_id)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT","\n drop synonym pfr;\n create synonym pfr for tpgc_pfr_preferences;\n \n ");

		ArrayList indexColumns;

		// These column names are upper case, while the NAME values in tableColumns are lower case.
		indexColumns = new ArrayList();
		indexColumns.add("PFR_INSTANCE_ID");
		indexes.put("PFR_0_PK", indexColumns);   
		indexList.add("PFR_0_PK");		 
	}

    /**
     * The two -1 starting values are equal, so the first getSequence call always goes to the
     * database for a batch.
     */
    final static int UNSET_OWN_CURRENT_VALUE = -1;
	final static int SEQUENCE_INCREMENT = 1;
	/**
	 * Holds the last instance id handed out; m_lastAllocatedValue marks the final id of the
	 * current batch.
	 */
	private static int m_currentValue  = UNSET_OWN_CURRENT_VALUE;
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	/**
	 * Passed to toArray, so its runtime type sets the runtime type of the array that process
	 * returns, which callers cast to GenPgcPfrPreferences[].
	 */
	private Object[] _arrayTypeObj   = GenPgcPfrPreferences.EMPTY_ARRAY;
	private static GenPgcPfrPreferencesTable _inst   = new GenPgcPfrPreferencesTable();

/**
 * These values replace SQL NULLs in processRecord; they are public and not final, so any code can
 * change them.
 */
public static int COMPANY_ID_DEFAULT_VALUE    = -1;
public static int INSTANCE_ID_DEFAULT_VALUE   = -1;
public static int PAGE_ID_DEFAULT_VALUE       = -1;
public static int MODULE_ID_DEFAULT_VALUE     = -1;
public static int ORDER_DEFAULT_VALUE         = -1;

    public static IRsProcessor inst() {
        return _inst;
    }

    
    /**
     * Adds rows in result-set order and skips null records; an empty result set yields a
     * zero-length array.
     */
    public Object process(AustinContext ctx, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }


    /**
     * Builds one row object from the current result set row; SQL nulls become the column defaults.
     * @param ctx
     * @param rs
     * @return object 
     * @throws SQLException 
     * @throws AustinException 
     */
    public static GenPgcPfrPreferences processRecord(AustinContext ctx, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
        GenPgcPfrPreferences rowValue;
        int intVal;
    // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, which tells a
    // stored 0 (kept as 0) apart from NULL (replaced by -1). Columns are read by position, so
    // every query must select company, instance, page, module and order in that order.
    rowValue = new GenPgcPfrPreferences(
            ( (intVal=rs.getInt(1)) == 0 ) ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal,
            ( (intVal=rs.getInt(2)) == 0 ) ? rs.wasNull() ? INSTANCE_ID_DEFAULT_VALUE : intVal : intVal,
            ( (intVal=rs.getInt(3)) == 0 ) ? rs.wasNull() ? PAGE_ID_DEFAULT_VALUE : intVal : intVal,
            ( (intVal=rs.getInt(4)) == 0 ) ? rs.wasNull() ? MODULE_ID_DEFAULT_VALUE : intVal : intVal,
            ( (intVal=rs.getInt(5)) == 0 ) ? rs.wasNull() ? ORDER_DEFAULT_VALUE : intVal : intVal
        );
    return rowValue;
    }
    /**
     * Runs the given SQL text as it stands; its rows must have the same five columns in the
     * positional order that processRecord reads.
     */
    public static GenPgcPfrPreferences[] execDynQuery(AustinContext ctx, String query) throws AustinException {
	       
        return (GenPgcPfrPreferences[])
            ctx.getDBContext().newQuery(query).execute(GenPgcPfrPreferencesTable.inst());
    }
	
    /**
     * Takes a fresh id from getSequence and ignores argVal's own instance id. The new id is not
     * written back to argVal, and the return value is the row count, not the id. A failed insert
     * still uses up the allocated id, and zero affected rows throws.
     */
    public static int insert(AustinContext ctx, GenPgcPfrPreferences argVal) throws AustinException {
        GenPgcPfrPreferences value = (GenPgcPfrPreferences) argVal;
        String error = "Failed to insert 'GenPgcPfrPreferences' object.";
    	int[] aiParams = new int[5];
    	
    	aiParams[0]=value.getCompanyId();
    	aiParams[1]=getSequence(ctx);
    	aiParams[2]=value.getPageId();
    	aiParams[3]=value.getModuleId();
    	aiParams[4]=value.getOrder();
    	
    	String[] asParams = null;
    	Object[] aoParams = null;

    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PFR_PREFERENCES_INSERT, aiParams, asParams, aoParams, error);
    if (resUpd == 0) {
      throw new AustinException(error);
    } else {
            return resUpd;
    }
}

    /**
     * Writes argVal's own instance id unchanged; an id that is already present breaks the pfr_0_pk
     * primary key declared in CREATE_STMT.
     */
    public static int insertAll(AustinContext ctx, GenPgcPfrPreferences argVal) throws AustinException {
        String error = "Failed to insert 'GenPgcPfrPreferences' object using insertAll().";
        GenPgcPfrPreferences value = (GenPgcPfrPreferences) argVal;
    	int[] aiParams = new int[5];
    	
    	aiParams[0]=value.getCompanyId();
    	aiParams[1]=value.getInstanceId();
    	aiParams[2]=value.getPageId();
    	aiParams[3]=value.getModuleId();
    	aiParams[4]=value.getOrder();
    	
    	String[] asParams = null;
    	Object[] aoParams = null;

    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PFR_PREFERENCES_INSERTALL, aiParams, asParams, aoParams, error);
    if (resUpd == 0) {
      throw new AustinException(error);
    } else {
            return resUpd;
    }
}

/**
 * Synchronized, so the shared counters never hand the same id to two threads. For example, with a
 * batch size of 20 and a database value of 100, the first call returns 101 and sets the end to
 * 120. Later calls return 102 through 120, and the call after that fetches a new batch.
 */
public synchronized static int getSequence(AustinContext ctx) {

if (m_currentValue == m_lastAllocatedValue) {
    return getNextBatchFromDB(ctx);
} else {
    m_currentValue+=SEQUENCE_INCREMENT;
}
return m_currentValue;

}

/**
 * Runs only inside synchronized getSequence. res[0] is taken as the last id allocated before this
 * batch, and the batch end is the first id plus (batch size - 1) steps. A result of any length
 * other than one, and any other failure, is rethrown as an AustinException with the "Could not get
 * the next sequence value" prefix.
 */
private static int getNextBatchFromDB(AustinContext ctx) {
    String error = "Failed to get sequence for 'GenCtgItmItem'";

             try{
                 IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_PFR_PREFERENCES_GETSEQUENCE, null /*aiParams*/, null /*asParams*/);
             	q.setErrMsg(error);
             	int[] res = (int[]) q.execute(Int1DProcessor.inst());
                 if (res.length == 1) {
                	 int previousLastAllocatedValue = res[0];
                	 m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
                	 m_lastAllocatedValue = m_currentValue + ((UpdateSequenceBatchSize.getSequenceBatchSize()-1)*SEQUENCE_INCREMENT);
                     return m_currentValue;
                 } else {
                     throw new AustinException(error);
                 }
             }
             catch (Exception ae) { throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(),ae);}
             
}
    public static GenPgcPfrPreferences[] getByPageId(AustinContext ctx, int companyId ,int pageId
) throws AustinException {
	// The parameters are bound with company id first and page id second; no matching rows gives an
	// empty array.
	int[] aiParams = new int[2];
	aiParams[0] = companyId;
	aiParams[1] = pageId;
	
	String[] asParams = null;
	Object[] aoParams = null;

	String error = "Failed to execute 'getByPageId' on 'GenPgcPfrPreferences'.";
	
	IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_PFR_PREFERENCES_GETBYPAGEID, aiParams, asParams, aoParams);
    q.setErrMsg(error);
    GenPgcPfrPreferences[] res = (GenPgcPfrPreferences[]) q.execute(GenPgcPfrPreferencesTable.inst());
	
	return res;

}
    public static int changeModuleInstanceOrder(AustinContext ctx, GenPgcPfrPreferences value) throws AustinException {
    	// Only the order value is set; the row is located by company id and instance id, and when
    	// no row matches, zero rows are updated and an exception is thrown.
    	int[] aiParams = new int[3];
    	
    	aiParams[0]=value.getOrder();
    	aiParams[1]=value.getCompanyId();
    	aiParams[2]=value.getInstanceId();
    	
    	String[] asParams = null;
    	Object[] aoParams = null;
    
    	String error = "Failed to execute 'changeModuleInstanceOrder' on 'GenPgcPfrPreferences'.";

int resUpd = 0;
resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PFR_PREFERENCES_CHANGEMODULEINSTANCEORDER, aiParams,
 asParams, aoParams, error);
if (resUpd == 0) {
  throw new AustinException(error);
} else {
        return resUpd;
}
}
public static int delById(AustinContext ctx, int companyId ,int instanceId
) throws AustinException {
	// Unlike the insert and update methods, this one returns 0 instead of throwing when no row
	// matches.
	int[] aiParams = new int[2];
	aiParams[0] = companyId;
	aiParams[1] = instanceId;
	
	String[] asParams = null;
	Object[] aoParams = null;

	String error = "Failed to execute 'delById' on 'GenPgcPfrPreferences'.";
	
	int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PFR_PREFERENCES_DELBYID, aiParams, asParams, aoParams, error);
	return resUpd;

}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need not
	 * declare it.
	 */
	static Class classForName (String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
