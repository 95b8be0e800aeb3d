/*
 * Rewrites stored relationship attribute values from strings to integers, first for every item row
 * and then for every category row. main builds one context, runs the item pass and then the
 * category pass, and each pass hands its own query to processEntries. That method loads each
 * entry, converts relationship entry nodes whose own value is a String, and writes back only the
 * entries it changed. The two static counters are shared by both passes and never reset, so the
 * final printout totals items and categories together.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int2DProcessor;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.util.DBUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * Converts relationship attribute values of items and categories from strings to numbers.
 */

public class MigrateStringRelationshipToNumber {
    public static final String copyright = "Licensed Material - Property of Acme " +
        ", 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government " +
        "Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " +
        "Schedule Contract with Acme Corp.";

    public static final boolean DEBUG = true;
    /**
     * Incremented once per saved entry, and m_countEntryNodesChanged once per converted node, so
     * one entry can add several to the node count but only one here.
     */
    public static int m_countEntriesChanged = 0;
    public static int m_countEntryNodesChanged = 0;
    
    /**
     * sysout with usage
     */
    public static void printUsage() {
		System.out.println("Convert all relationship attribs from strings to numbers");
    	System.out.println("Please wait...");    	
    }
    
    /**
     * Main program.
     * @param argv command line params.
     */
    public static void main(String[] argv) {
		printUsage();
		AustinContext ctx = getAustinContext();
		processItems(ctx);
		processCategories(ctx);
		
		System.out.println("Processed:" + 
				"\nChanged Entries:" + m_countEntriesChanged + 
				"\nChanged entry nodes: " + m_countEntryNodesChanged);
		// Reached only after both passes finish; an exception from either pass leaves main before
		// the summary is printed.
		System.exit(0);
    }

    /**
     * Converts the relationship values of all categories.
     * @param ctx the context.
     */
	private static void processCategories(AustinContext ctx) {
		System.out.println("Processing Categories...");

	    String catIdQuery =
    	"SELECT cat_id, cat_version_id, cat_next_version_id, cat_container_id, cat_company_id   \n" +
    	"FROM tctg_cat_category";
	    
	    processEntries(ctx, catIdQuery, false);
	}

	private static void processItems(AustinContext ctx) {
		System.out.println("Processing Items...");

	    String itemIdQuery =
	    	"SELECT itm_id, itm_version_id, itm_next_version_id, itm_container_id, itm_company_id   \n" +
	    	"FROM tctg_itm_item";
		
	    processEntries(ctx, itemIdQuery, true);
	}

	/**
	 * Converts string relationship values of each entry returned by the query
	 * and saves the entries that changed.
	 */
	@SuppressWarnings("unchecked")
	private static void processEntries(AustinContext ctx, String entryQuery, boolean isItem) {
	    IQuery query = ctx.getDBContext().newQuery(entryQuery);

	    // Each row holds the five selected columns in query order: id, version, next version,
	    // container, company; the indexes below depend on that order.
	    int[][] entryInfos = (int[][]) query.execute(Int2DProcessor.inst());

	    ICatalogMgr ctgMgr = ctx.getCatalogMgr();
	    	
	    for (int i = 0; i < entryInfos.length; i++) {
	    	boolean changeMade = false;
	    	int[] entryInfo = entryInfos[i];
	    	
	    	int entryId = entryInfo[0];
	    	int entryVersionId = entryInfo[1];
	    	int entryNextVersionId = entryInfo[2];
	    	int containerId = entryInfo[3];
	    	int companyId = entryInfo[4];
	    	
	        // Both the effective and the actual company are switched to the row's company before
	        // loading, so each entry is fetched under its own company; every row overwrites the
	        // previous setting.
	        ctx.getSecurityContext().setEffCmpId(companyId);
	        ctx.getSecurityContext().setCompanyId(companyId);
	    	
	    	IEntry entry = null;
	    	if (isItem) {
		        // The entry's own version id is also used as the catalog version, so the item is
		        // read from the matching catalog version.
		        ICatalog ctg = ctgMgr.getCatalogByIdVersion(containerId, entryVersionId);
		        
		    	entry = Item.getByIdVersion(ctx, ctg, entryId, entryVersionId);
	    	} else {
		    	ICategoryTree ctr = ctgMgr.getCategoryTreeByIdVersion(containerId, entryVersionId);

		    	// Categories are taken from the tree by id alone; the version is applied only when
		    	// choosing the tree.
		    	entry = ctr.getCategory(entryId);
	    	}
	    	
	    	//find the entry nodes for this entry
	    	TreeSet allEntryNodeSet = entry.getAllEntryNodeSet(true);
	
	    	//traverse entry nodes, checking for relationship type
	    	Iterator iterator = allEntryNodeSet.iterator();
	    	while (iterator.hasNext()) {
	    		EntryNode entryNode = (EntryNode) iterator.next();
	    	
		    	//if the entry node is relationship and string based, switch over to number
	    		INode node = entryNode.getNode();
	    		if (node != null) {
	        		BasicTypeEnum type = node.getBasicType();
		    		if (type == BasicTypeEnum.RELATIONSHIP_ENUM) {
			    		Object value = entryNode.getOwnValue(false);
			    		// Values that are not Strings, including ones already numeric, are
			    		// skipped, and so are non-relationship nodes and nodes with no INode.
			    		if (value instanceof String) {
			    			// new Integer(String) throws NumberFormatException for non-numeric
			    			// text such as "abc"; nothing here catches it, so it ends the whole
			    			// run.
			    			entryNode.setValue(new Integer((String) value));
			    			m_countEntryNodesChanged++;
			    			System.out.println("Converted Relationship EntryNode: " + entryNode +
			    					", value = " + value);
			    			changeMade = true;
			    		}
		    		}
	    		}
	    	}
	    	if (changeMade) {
	    		System.out.println("Saving " + (isItem ? "item" : "category") +
	    				" with ID: " + entryId + ", version = " + entryVersionId + ", company " + companyId);
	    		m_countEntriesChanged++;

	    		if (isItem) {
	    			// The entry is re-serialized and stored against the row's next-version id,
	    			// with null as the second argument; items go through updateItd and categories
	    			// through updateCad.
	    			DBUtils.getInstance().updateItd(ctx, entryId, null, entry.getSerializedFormToPersist(), entryNextVersionId);
	    		} else {
	    			DBUtils.getInstance().updateCad(ctx, entryId, null, entry.getSerializedFormToPersist(), entryNextVersionId);
	    		}
	    	} else {
	    		System.out.println("No change for " + (isItem ? "item" : "category") +
	    				" with ID: " + entryId + ", version = " + entryVersionId + ", company " + companyId);
	    	
	    	}
		}
	
	}
    
    /**
     * Get the context
     * @return AC
     */
    private static AustinContext getAustinContext() {
        return AustinContext.getInitializedContext("demo", "demo_root");
    }
}
