/*
 * Describes one database table and turns its rows into objects. A static block fills shared maps
 * with the seven integer column definitions, the drop, create and synonym SQL, and two index
 * definitions, which the IGenDBTable getters read back by key. Reads run a named or ad hoc query
 * through the context's database layer, with the single shared instance as the result processor.
 * That processor turns each row into a GenCtgCgmCatalogCatalogMap and returns them as an array.
 * Writes pass integer parameters to named insert and delete statements and return the affected row
 * count.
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

public class GenCtgCgmCatalogCatalogMapTable implements IRsProcessor, IGenDBTable {
	
	private static Logger logger = Logger.getLogger(GenCtgCgmCatalogCatalogMapTable.class.getName());
	
	/**
	 * These collections are shared by every instance and filled once by the static block below.
	 * They are declared before that block so they already exist when it runs. indexes maps an
	 * index name to its column list, tableColumns holds the column maps in table order, tableInfo
	 * maps a statement kind to its SQL, and indexInfo maps an index name to its TYPE, DROP_STMT
	 * and CREATE_STMT entries.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();
	static final int UNSET_OWN_CURRENT_VALUE = -1;
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	static final int SEQUENCE_INCREMENT = 1;
	
    /**
     * toArray in process returns an array of this array's runtime type, and the casts to
     * GenCtgCgmCatalogCatalogMap[] in the query methods depend on that.
     */
    private Object[] _arrayTypeObj = GenCtgCgmCatalogCatalogMap.EMPTY_ARRAY;
    /**
     * This single instance is returned by inst() and passed to queries as the row processor. It is
     * created before the static block runs, which does no harm because creating it touches none of
     * the static maps.
     */
    private static GenCtgCgmCatalogCatalogMapTable _inst = new GenCtgCgmCatalogCatalogMapTable();
	
	public String getTableName() {
		return "tctg_cgm_catalog_catalog_map";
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
	 * Returns the TYPE entry of the named index, or null when the name is not a key of indexInfo.
	 * Lookup is case-sensitive, so only the upper-case names such as ICTG_CGM_0 match.
	 */
	public String getIndexType(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("TYPE");
		}
		return null;
	}
	
	/**
	 * Both indexes defined here are NON_UNIQUE_INDEX, so this yields false for them, and also for
	 * unknown names, whose type is null.
	 */
	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
	}
	
	/**
	 * Returns the stored list itself, with upper-case column names in index order, or null for an
	 * unknown index name.
	 */
	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList)getIndexes().get(indexName);
	}
	
	/**
	 * Returns the DROP_STMT text stored by the static block, or null if tableInfo has been set to
	 * null.
	 */
	public String getDropSql() {
		if (null != tableInfo) return (String)tableInfo.get("DROP_STMT");
		return null;
	}
	
	/**
	 * The create text keeps a literal {0} between the closing parenthesis and the semicolon, and
	 * it is returned unsubstituted.
	 */
	public String getCreateSql() {
		if (null != tableInfo) return (String)tableInfo.get("CREATE_STMT");
		return null;
	}
	
	/**
	 * The returned text first drops the synonym cgm and then recreates it for this table.
	 */
	public String getSynonymSql() {
		if (null != tableInfo) return (String)tableInfo.get("SYNONYM_STMT");
		return null;
	}
	
	/**
	 * Returns null for an index name not present in indexInfo, and so does getIndexCreateSql.
	 */
	public String getIndexDropSql(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("DROP_STMT");
		}
		return null;
	}
	
	/**
	 * As with the table create text, the index text keeps a literal {0} before its semicolon.
	 */
	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("CREATE_STMT");
		}
		return null;
	}
	
	static {
		// Column info
		HashMap info;
		
		// Each column is a map with NAME, TYPE and LENGTH, and all seven are number with precision
		// 9 and scale 0. Their order in tableColumns matches the column order of the create
		// statement and the positions that processRecord reads.
		info = new HashMap();
		info.put("NAME", "cgm_company_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		
		tableColumns.add(info);
		
		info = new HashMap();
		info.put("NAME", "cgm_src_ctg_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		
		tableColumns.add(info);
		
		info = new HashMap();
		info.put("NAME", "cgm_src_node_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		
		tableColumns.add(info);
		
		info = new HashMap();
		info.put("NAME", "cgm_dst_ctg_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		
		tableColumns.add(info);
		
		info = new HashMap();
		info.put("NAME", "cgm_dst_node_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		
		tableColumns.add(info);
		
		info = new HashMap();
		info.put("NAME", "cgm_version_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		
		tableColumns.add(info);
		
		info = new HashMap();
		info.put("NAME", "cgm_next_version_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		
		tableColumns.add(info);
		

		// Table info
		tableInfo.put("DROP_STMT", "\n drop table tctg_cgm_catalog_catalog_map cascade constraints;");
		tableInfo.put("CREATE_STMT", 
				      "\n create table tctg_cgm_catalog_catalog_map" + 
				      "\n ( " + 
				      "\n     cgm_company_id                " + "number" + "(9, 0)," + 
				      "\n     cgm_src_ctg_id                " + "number" + "(9, 0)," + 
				      "\n     cgm_src_node_id               " + "number" + "(9, 0)," + 
				      "\n     cgm_dst_ctg_id                " + "number" + "(9, 0)," + 
				      "\n     cgm_dst_node_id               " + "number" + "(9, 0)," + 
				      "\n     cgm_version_id                " + "number" + "(9, 0)," + 
				      "\n     cgm_next_version_id           " + "number" + "(9, 0)" + 
				      "\n ) " + "{0}" + ";" + 
				      "\n " + 
				      "\n ");
		tableInfo.put("SYNONYM_STMT", 
					  "\n drop synonym cgm;" + 
					  "\n create synonym cgm for tctg_cgm_catalog_catalog_map;" + 
					  "\n " + 
					  "\n ");
		
		// Indexes
		ArrayList indexColumns;
		HashMap indexStructure;

	    // Index column names are stored upper-case, while the DDL uses lower case. ICTG_CGM_0
	    // leads with the source catalog and node, then next version, version and company.
	    indexColumns = new ArrayList();
	    indexStructure = new HashMap();
	    
	    // index 
	    indexColumns.add("CGM_SRC_CTG_ID");
	    indexColumns.add("CGM_SRC_NODE_ID");
	    indexColumns.add("CGM_NEXT_VERSION_ID");
	    indexColumns.add("CGM_VERSION_ID");
	    indexColumns.add("CGM_COMPANY_ID");
	    
	    indexes.put("ICTG_CGM_0", indexColumns);
	    // indexList keeps the names in definition order, ICTG_CGM_0 then ICTG_CGM_1, which the
	    // HashMap keys do not guarantee.
	    indexList.add("ICTG_CGM_0");
	    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
	    indexStructure.put("DROP_STMT", "drop index ictg_cgm_0;");
	    indexStructure.put("CREATE_STMT",
	    		           "create index ictg_cgm_0 on tctg_cgm_catalog_catalog_map (" + 
	        		           "\n         cgm_src_ctg_id," + 
	        		           "\n         cgm_src_node_id," + 
	        		           "\n         cgm_next_version_id," + 
	        		           "\n         cgm_version_id," + 
	        		           "\n         cgm_company_id" + 
	        	           "\n )" + 
	        	           "\n " + "{0}" + ";");
	    indexInfo.put("ICTG_CGM_0", indexStructure);
	    
	    // ICTG_CGM_1 has the same layout as the first index but uses the destination catalog and
	    // node columns.
	    indexColumns = new ArrayList();
	    indexStructure = new HashMap();
	    
	    // index 
	    indexColumns.add("CGM_DST_CTG_ID");
	    indexColumns.add("CGM_DST_NODE_ID");
	    indexColumns.add("CGM_NEXT_VERSION_ID");
	    indexColumns.add("CGM_VERSION_ID");
	    indexColumns.add("CGM_COMPANY_ID");
	    
	    indexes.put("ICTG_CGM_1", indexColumns);
	    indexList.add("ICTG_CGM_1");
	    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
	    indexStructure.put("DROP_STMT", "drop index ictg_cgm_1;");
	    indexStructure.put("CREATE_STMT",
	    		           "create index ictg_cgm_1 on tctg_cgm_catalog_catalog_map (" + 
	        		           "\n         cgm_dst_ctg_id," + 
	        		           "\n         cgm_dst_node_id," + 
	        		           "\n         cgm_next_version_id," + 
	        		           "\n         cgm_version_id," + 
	        		           "\n         cgm_company_id" + 
	        	           "\n )" + 
	        	           "\n " + "{0}" + ";");
	    indexInfo.put("ICTG_CGM_1", indexStructure);
	    
	}
    
    public static IRsProcessor inst() {
        return _inst;
    }
    
	/**
	 * Advances the cursor to the end, maps each row through processRecord and keeps the non-null
	 * results. Since processRecord always returns a new object, every row yields one element. The
	 * perf-log begin and end calls bracket the read loop.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		
		ArrayList results = new ArrayList();
		int i = 0;
        
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		
        while (rs.next()) {
           ++i;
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
	 * These values replace SQL NULL in processRecord. They are public and not final, so changing
	 * one alters every row read afterwards.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE=-1;
	public static int SRC_CTG_ID_DEFAULT_VALUE=-1;
	public static int SRC_NODE_ID_DEFAULT_VALUE=-1;
	public static int DST_CTG_ID_DEFAULT_VALUE=-1;
	public static int DST_NODE_ID_DEFAULT_VALUE=-1;
	public static int VERSION_ID_DEFAULT_VALUE=-1;
	public static int NEXT_VERSION_ID_DEFAULT_VALUE=-1;
	/**
	 * Reads columns 1 to 7 by position, in table order. getInt returns 0 for NULL, so wasNull is
	 * consulted only when the read gives 0, right after that column's read and before the next
	 * one. Example: a NULL reads as 0, wasNull is true, and the result is -1; a stored 0 keeps 0;
	 * a stored 42 skips the check and stays 42.
	 */
	public static GenCtgCgmCatalogCatalogMap processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		int intVal;
		
		GenCtgCgmCatalogCatalogMap rowValue = new GenCtgCgmCatalogCatalogMap(((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal)
				                                                           , ((intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? SRC_CTG_ID_DEFAULT_VALUE : intVal) : intVal)
				                                                           , ((intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? SRC_NODE_ID_DEFAULT_VALUE : intVal) : intVal)
				                                                           , ((intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? DST_CTG_ID_DEFAULT_VALUE : intVal) : intVal)
				                                                           , ((intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? DST_NODE_ID_DEFAULT_VALUE : intVal) : intVal)
				                                                           , ((intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal)
				                                                           , ((intVal = rs.getInt(7)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal));
		return rowValue;
	}
	
	// EXEC GENERIC QUERY ::START
	public static GenCtgCgmCatalogCatalogMap[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        // The query text is run as given, with no bound parameters, and every row is mapped by the
        // shared processor.
        return (GenCtgCgmCatalogCatalogMap[])
                ctx.getDBContext().newQuery(query).execute(inst());
    }
	// EXEC GENERIC QUERY :: END
	
    // INSERT::START 
	public static int insert(AustinContext ctx, GenCtgCgmCatalogCatalogMap argVal) throws AustinException {
	
	GenCtgCgmCatalogCatalogMap value = argVal;
		
        String error = "Failed to insert 'GenCtgCgmCatalogCatalogMap' object.";
		
        // The parameters are listed in the same order as tableColumns, from company through next
        // version.
        int[] aiParams = { 
                value.getCompanyId(),
                value.getSrcCtgId(),
                value.getSrcNodeId(),
                value.getDstCtgId(),
                value.getDstNodeId(),
                value.getVersionId(),
                value.getNextVersionId()
        };         
        
		String aSParams[] = null;
		Object aOParams[] = null;
	    
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_INSERT,
                                                  aiParams, aSParams, aOParams,
                                                  error);
        
        // An update count of zero becomes an AustinException carrying the same message that was
        // passed to executeUpdate; otherwise the count is returned.
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        
        return resUpd;
	}
	// INSERT::END
	
	// GETBYSRCCTGID::START
	public static GenCtgCgmCatalogCatalogMap[] getBySrcCtgId(AustinContext ctx, int companyId, int srcCtgId, int versionId, int nextVersionId) throws AustinException {
	    	       
        // Parameters are company, source catalog, version and next version; unlike
        // getBySrcCtgNodeId, no node id is passed, and every matching row is returned.
        int[] aiParams = {companyId, srcCtgId, versionId, nextVersionId};
        
        String aSParams[] = null;
        Object aOParams[] = null;
        String error = "Failed to execute 'getBySrcCtgId' on 'GenCtgCgmCatalogCatalogMap'.";
        
        IQuery q = ctx.getDBContext().
                       newQuery(QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_GETBYSRCCTGID, 
                                aiParams, aSParams, aOParams);
        q.setErrMsg(error);
        
        GenCtgCgmCatalogCatalogMap[] res = (GenCtgCgmCatalogCatalogMap[]) q.execute(GenCtgCgmCatalogCatalogMapTable.inst());
        return res;
    }
	// GETBYSRCCTGID::END
	
	// GETBYSRCCTGNODEID::START
	public static GenCtgCgmCatalogCatalogMap getBySrcCtgNodeId(AustinContext ctx, int companyId, int srcCtgId, int srcNodeId, int versionId, int nextVersionId) throws AustinException {
	    	       
        int[] aiParams = {companyId, srcCtgId, srcNodeId, versionId, nextVersionId};
        
        String aSParams[] = null;
        Object aOParams[] = null;
        String error = "Failed to execute 'getBySrcCtgNodeId' on 'GenCtgCgmCatalogCatalogMap'.";
        
        IQuery q = ctx.getDBContext().
                       newQuery(QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_GETBYSRCCTGNODEID, 
                                aiParams, aSParams, aOParams);
        q.setErrMsg(error);
        
        GenCtgCgmCatalogCatalogMap[] res = (GenCtgCgmCatalogCatalogMap[]) q.execute(GenCtgCgmCatalogCatalogMapTable.inst());
        // More than one row is an error, and no row yields null rather than an empty array.
        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenCtgCgmCatalogCatalogMap.getBySrcCtgNodeId(...).");
        }
        
        return res.length == 1 ? res[0] : null;
    }
	// GETBYSRCCTGNODEID::END
	
    // DELBYSRCCTGID ::START
	public static int delBySrcCtgId(AustinContext ctx, int companyId, int srcCtgId) throws AustinException {
	    
		// Unlike insert, a zero count is returned as is, so deleting nothing is not an error; each
		// delete method here behaves this way.
		int[] aiParams = { companyId, srcCtgId };
	    
        String aSParams[] = null;
        Object aOParams[] = null;
        String error = "Failed to execute 'delBySrcCtgId' on 'GenCtgCgmCatalogCatalogMap'.";
        
        int resUpd = ctx.getDBContext().
               executeUpdate(QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_DELBYSRCCTGID, 
                             aiParams, aSParams, aOParams, error);
        
        return resUpd;

	}
    // DELBYSRCCTGID::END
    
	// DELBYDSTCTGID ::START
	public static int delByDstCtgId(AustinContext ctx, int companyId, int dstCtgId) throws AustinException {
	    
		// Filters on company and destination catalog only, mirroring delBySrcCtgId.
		int[] aiParams = { companyId, dstCtgId };
	    
        String aSParams[] = null;
        Object aOParams[] = null;
        String error = "Failed to execute 'delByDstCtgId' on 'GenCtgCgmCatalogCatalogMap'.";
        
        int resUpd = ctx.getDBContext().
               executeUpdate(QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_DELBYDSTCTGID, 
                             aiParams, aSParams, aOParams, error);
        
        return resUpd;

	}
    // DELBYDSTCTGID::END
    
	// DELBYSRCCTGVERSION ::START
	public static int delBySrcCtgVersion(AustinContext ctx, int companyId, int srcCtgId, int versionId, int nextVersionId) throws AustinException {
	    
		// The parameter order is company, source catalog, version, next version, the same as
		// getBySrcCtgId.
		int[] aiParams = { companyId, srcCtgId, versionId, nextVersionId };
	    
        String aSParams[] = null;
        Object aOParams[] = null;
        String error = "Failed to execute 'delBySrcCtgVersion' on 'GenCtgCgmCatalogCatalogMap'.";
        
        int resUpd = ctx.getDBContext().
               executeUpdate(QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_DELBYSRCCTGVERSION, 
                             aiParams, aSParams, aOParams, error);
        
        return resUpd;

	}
    // DELBYSRCCTGVERSION::END
    
	// DELBYSRCCTGNODEID ::START
	public static int delBySrcCtgNodeId(AustinContext ctx, int companyId, int srcCtgId, int srcNodeId, int versionId, int nextVersionId) throws AustinException {
	    
		// The parameter order matches getBySrcCtgNodeId, so the two select and delete the same
		// key.
		int[] aiParams = { companyId, srcCtgId, srcNodeId, versionId, nextVersionId };
	    
        String aSParams[] = null;
        Object aOParams[] = null;
        String error = "Failed to execute 'delBySrcCtgNodeId' on 'GenCtgCgmCatalogCatalogMap'.";
        
        int resUpd = ctx.getDBContext().
               executeUpdate(QueryXML.GEN_CTG_CGM_CATALOG_CATALOG_MAP_DELBYSRCCTGNODEID, 
                             aiParams, aSParams, aOParams, error);
        
        return resUpd;

	}
    // DELBYSRCCTGNODEID::END

}
