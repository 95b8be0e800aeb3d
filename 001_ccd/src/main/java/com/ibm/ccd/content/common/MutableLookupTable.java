package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.content.interfaces.IMutableLookupTable;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.serialized.interfaces.ISerializedTree;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;

/**
 * Concrete implementation for lookup table functions.
 */

public class MutableLookupTable extends LookupTable implements IMutableLookupTable{
    public static final String copyright = "Licensed Material - Property of Acme " +
    ", 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government " +
    "Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " +
    "Schedule Contract with Acme Corp.";
	private static Logger logger = Logger.getLogger(MutableLookupTable.class.getName());
	private AustinContext m_ctx;
	
	public MutableLookupTable(AustinContext ctx, ICatalog ctg) throws AustinException {
		super(ctx, ctg);
		m_ctx = ctx;
	}
	/**
	 * Add a value for a given key to a specific column
	 * @param key the primary key for the row.
	 * @param value value to add.
	 * @param colPosition the col position, 0 based
	 * @param updateFlag not used
	 * @return validation errors
	 */
	public List addRowByOrder(String key, String value, int colPosition, boolean updateFlag) throws AustinException{
		// An existing row is extended; otherwise a blank row sized to the column count is built,
		// so other columns stay null.
		String values[] = lookup(key);
		if(values == null || values.length == 0) {
			values = new String[getColumnCount()];
		}
		//set column value
		values[colPosition] = value;
		return addRow(key,values);
	}
	
	/**
	 * Add a value for a given key to a specific column
	 * @param key the primary key for the row.
	 * @param value value to add.
	 * @param nodeId the node whose column is set
	 */
	public List addRow(String key, String value, int nodeId) throws AustinException{
		String values[] = lookup(key);
		if(values == null || values.length == 0) {
			values = new String[getColumnCount()];
		}
		//convert node id to column
		int colPosition = getColumnForNodeId(nodeId);
		//set column value
		values[colPosition] = value;
		return addRow(key,values);
	}
	
	/**
	 * Add (or replace if it exists) a record into the lookup table based on key & values.
	 * @param key the primary key for the row.
	 * @param values the array of string values to replace the current row with. nodes in the same order
	 * 	they appear in the table.
     */
	public List addRow(String key, String[] values) throws AustinException {
		// Only the current version, MAX_VERSION, is writable; the same rule governs cache freshness
		// checks.
		if (m_versionId != Const.MAX_VERSION){
			throw new AustinException("CANNOT MODIFY OLD VERSION");
		}
		try {		
			ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByIdVersion(m_ctgId, m_versionId);
			IItem item = (IItem)ctg.getEntryByPrimaryKey(key);
			boolean newItem = false;
			if (item == null) {
				item = ctg.newItem();
				newItem = true;
			}
			item.setPrimaryKey(key);
			for (int i = 0; i < values.length; i++) {
				String curVal = values[i];
				// Array index i is looked up as a column; values must not be longer than the
				// column map.
				int nodeId = ((Integer)m_colToNodeMap.get(i)).intValue();
				INode node = item.getNode(nodeId);
				item.setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(node.getPath(), curVal);
			}
			
			EntryValidationErrors errors = new EntryValidationErrors();
			if (!newItem) {
				item.toDB(DatabaseActionEnum.UPDATE_ENUM, errors, SaveEventTypeEnum.OTHER_ENUM);
			} else {
				item.toDB(DatabaseActionEnum.INSERT_ENUM, errors, SaveEventTypeEnum.OTHER_ENUM);
			}

			// The in-memory map and shared timestamp change only when saving produced no errors,
			// so other sessions reload only after a real change.
			if(!errors.hasErrors()) {
				//add to Map
				ISerializedTree tree = item.getEntryNodeManager().getModelBasedSerializedTree();
				addItemToMap(tree);
				//update timestamp only on success
				updateLkpTimestamp(m_ctx, getId());
			}
			// Returns only global errors; per-field errors in the collection are not returned.
			return errors.getGlobals();

		} catch (AustinException e) {
			e.printStackTrace();
			// A failure returns null, unlike a failed validation which returns a list; callers
			// must handle both.
			return null;
		}
	}
	
	/**
	 * Get the timestamp of this lookup table
	 * @param lkpId Lookup Table Id
	 * @return the timestamp, a value taken from the lookup update sequence
	 */
	public static long getLkpTimestamp(AustinContext ctx, int lkpId) throws AustinException {

		String[][] res = 
			QueryExec.getLkpTimestamp(ctx, CatalogAttributeEnum.LAST_MODIFIED_ENUM.db, lkpId, Const.MAX_VERSION);
		//if you didn't get anything back, insert the timestamp
		if(res.length == 0) {
			insertLkpTimestamp(ctx, lkpId);
			res = 
				QueryExec.getLkpTimestamp(ctx, CatalogAttributeEnum.LAST_MODIFIED_ENUM.db, lkpId, Const.MAX_VERSION);
		}
		// Assumes the row holds an integer string; a non-numeric value throws
		// NumberFormatException.
		return Long.parseLong(res[0][0]);
	}
	
	/**
	 * insert the timestamp of this lookup table
	 * @param lkpId Lookup Table Id
	 */
	public static void insertLkpTimestamp(AustinContext ctx, int lkpId) throws AustinException {
		// Column order must match the table: company, catalog, attribute name, value, version,
		// next version.
		String qry = "insert into tctg_caa_catalog_attributes values (" +
					ctx.getCompanyId() + 
					", " +
					lkpId +
					", " +
					"'" + CatalogAttributeEnum.LAST_MODIFIED_ENUM.db + "'" +
					", RTRIM(" + SQLConstJava.formatCharCast(DBConst.getSequenceNextvalStr("qctg_lkp_updates")) + ")" +
					", " + 
					"0" +
					", " + 
					Const.MAX_VERSION +
					")";
		
		if(ctx.getDBContext().executeUpdate( qry ) == 0) {
			throw new AustinException("Failed to insert lkp timestamp for lkp ["+lkpId+"]");
		}
	}
	
	/**
	 * update the timestamp of this lookup table
	 * @param lkpId Lookup Table Id
	 */
	public static void updateLkpTimestamp(AustinContext ctx, int lkpId) throws AustinException {
		// Zero rows updated means no timestamp row yet, so one is inserted instead.
		if(QueryExec.updateLkpTimestamp(ctx, CatalogAttributeEnum.LAST_MODIFIED_ENUM.db, 
						lkpId, Const.MAX_VERSION) == 0) {
			insertLkpTimestamp(ctx, lkpId);
		}
	}
	
	/**
	 * Deletes a record out of the look up table.
	 * @param key the primary key for the row to delete.
	 */
	public void deleteRow(String key) throws AustinException{
		if (m_versionId != Const.MAX_VERSION){
			throw new AustinException("CANNOT MODIFY OLD VERSION");
		}
		if(key!= null){
			// Keys absent from the in-memory map are ignored even if stored, and nothing is
			// reported.
			ILookupTable.ILkpValues res = (ILookupTable.ILkpValues)_map.get(key);
			if(res!=null){
				ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByIdVersion(m_ctgId, m_versionId);
				IItem item = (IItem)ctg.getEntryByPrimaryKey(key);
				if (item != null) {
					int x = item.toDB(DatabaseActionEnum.DELETE_ENUM, SaveEventTypeEnum.DELETE_ENUM);
					// Map and timestamp change only when exactly one row was deleted.
					if (1 == x) {
						_map.remove(key);
						updateLkpTimestamp(m_ctx, getId());
					}
				}
			}
		}
	}

    public ScriptStats update(String sScriptPath, 
    						  String sDocPath,
    						  String sParamsDocPath) throws com.ibm.ccd.common.error.AustinException {
        HashMap hmContext = new HashMap();        
        
        ScriptUtils.readParamsDoc(m_ctx, sParamsDocPath, hmContext);
        // The script gets this table under the lookup-table context name so it can add rows.
        hmContext.put(ScriptContextEnum.LKPTABLE_ENUM.db, this);
        	        
        ScriptStats stats = new ScriptStats();
                
        //Extract the script and execute it
        Script script = null;   
            
        script = Script.getScriptFromDocstore(m_ctx, null, sScriptPath, true);
 
        IDoc docLkp = m_ctx.getDocStoreMgr().get( sDocPath);
        BufferedReader readerLkp = new BufferedReader(docLkp.getContentReader());
        try {		        
            hmContext.put(ScriptContextEnum.IN_ENUM.db, readerLkp);
            hmContext.put(ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db, new Integer(0));
        
	        hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(System.out));        
	        hmContext.put(ScriptContextEnum.CTX_ENUM.db, m_ctx);
	        	        
	        script.run(m_ctx, sScriptPath, hmContext);	 
	        //update timestamp only on success
	        updateLkpTimestamp(m_ctx, getId());
            Integer vItems = (Integer)hmContext.get("validEntries");            
            Integer ivItems = (Integer)hmContext.get("invalidEntries");
            
            // A missing count becomes -1; with both missing, processed is -2.
            int invalid = ivItems == null ? -1 : ivItems.intValue();
            
            int valid = vItems == null ? -1 : vItems.intValue(); 
            
            stats.setErrorCnt(invalid);
            stats.setItemsProcessedCnt(valid + invalid);
        }
        catch (Exception e) {
        	System.err.println(e.toString());
        	e.printStackTrace();        	
            throw new AustinException(e);  
        }
        finally {
	        // The reader is closed on every path, including when the script throws.
	        if (hmContext != null && hmContext.get(ScriptContextEnum.IN_ENUM.db) != null) {
	        	try {
	        		((BufferedReader)hmContext.get(ScriptContextEnum.IN_ENUM.db)).close();
	        	}
	        	catch (Exception e) {}
	        }        
        }
        
        return stats;
    
    }
}
