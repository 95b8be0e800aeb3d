package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.Int2DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.OrderingElementType;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgOddOrdDetail;
import com.ibm.ccd.common.gendb.GenCtgOddOrdDetailTable;
import com.ibm.ccd.common.gendb.GenCtgOrdOrdering;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.CallDebrisMethods;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;

/**
 * A category ordering
 */
public class CategoryOrdering 
{
	/**
	 * Not used by the logic here.
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68." +
		" Copyright IBM Corp. 2000, 2007 " +
		"- All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// Logger
	private static Logger logger = Logger.getLogger(
			(CategoryOrdering.categoryClass == null ? CategoryOrdering.categoryClass = classForName("com.ibm.ccd.content.common.Category") : CategoryOrdering.categoryClass).getName());
 

	/** Austin context */
	private AustinContext m_ctx;

	/** Category tree */
	private ICategoryTree m_ctr;

	/** parent Category */
	private Category m_parent;

	/** Ordering type */
	private OrderingElementType m_ord_type;

	/** genCtgOrdOrdering */
	private GenCtgOrdOrdering m_ord;

	/** genCtgOddOrdDetail */
	private GenCtgOddOrdDetail m_odd;

	/** An internal buffer of results so they can be used more than once */
	private String[][] m_res;

	/** Catalog ID */
	private int m_ctgId;

	/** Category tree ID */
	private int m_ctrId;

	/** id of childID entry that needs to be moved */
	private int m_sourceId = NOT_SET;

	/** id of childID entry from oddentry table before which the source Id has to be moved */
	private int m_targetId = NOT_SET;

	/** id of the parent category */
	private int m_catParentId;

	/** Target index in the ordering */
	private int m_targetIndex = NOT_SET;

	/** Whether the target index has been set */
	private boolean m_btargetIndex = false;

	/** Current version id */
	private int m_current_version;

	/** Oldest version id that needs to be maintained */
	private int m_old_version;

	/** was this recursively ordered once before */
	private boolean triedOnce = false;

	/** Constant indicating that a value hasn't been set */
	private static final int NOT_SET = -1;

	
	/** Cached Category class used for the logger name */
	static Class categoryClass;



	
	/**
	 * Create an existing category ordering.
	 */
	public CategoryOrdering(AustinContext ctx, Category parentCat, int ctgId,
							OrderingElementType ord_type, GenCtgOrdOrdering ord)
	throws AustinException
	{
		// Copy variables
		m_ctx = ctx;
		m_parent = parentCat;
		m_ctgId = ctgId;
		m_ord_type = ord_type;
		m_ord = ord;
		
		// Get the category tree
		m_ctr = parentCat.getCategoryTree();
		// The tree id is cached because every detail row built here stores it.
		m_ctrId = m_ctr.getId();
	}
	
	/**
	 * Set the target index (relative to the parent!)
	 * 
	 * @param index 	The index in the ordering
	 */
	public void setTargetIndex(int index) 
	{
		m_btargetIndex = true;
		m_targetIndex = index;
	}

	/** Mutator method to set the source id */
	public void setSourceId(int id)
	{
		m_sourceId = id;
	}

	/** Mutator method to set the targetId id */
	public void setTargetId(int id)
	{
		m_targetId = id;
	}
	
	/**
	 * Check that the supplied index is valid. 
	 */
	public void checkTargetIndexValidity()
	throws AustinException	
	{
		// The parent id is read again on each call rather than only at construction.
		m_catParentId = m_parent.getId();

		int companyId = m_ctx.getCompanyId();
		int ordId = m_ord.getId();
		int count = 0;
		
		// setTargetIndex must be called before this check.
		if (!m_btargetIndex) {
			throw new AustinException("Index not set");
		}
		if (m_targetIndex < 0) {
			throw new AustinException("Negative index supplied " + m_targetIndex + ". This is invalid.");
		}
		
		// Query the database to verify the index is valid.
		int targetLevel = m_targetIndex + 1;
		String sql = SQLConstJava.getOddChildIdAtIndex(companyId, m_catParentId, ordId, m_ord_type.db,
			Const.MAX_VERSION, targetLevel);
		IQuery qry = m_ctx.getDBContext().newQuery(sql);
		int[] targetId = (int[]) qry.execute(Int1DProcessor.inst());
		// The query finds no child at that level, so the index is past the end of the ordering.
		if (targetId == null || targetId.length == 0) {
			throw new AustinException("Invalid target position");
		}
		else {
			// Only the first match is used as the target to move before or after.
			m_targetId = targetId[0];
		}
	}

	/** 
	 * Get the position of this Entry in the ordering.
	 * 
	 * @param	myChild	The child we're looking at.
	 * @return	The position of this Entry in this result set. 
	 */
	public int getPositionOfEntry(IEntry myChild)
	throws AustinException
	{
		int position = 0;

		m_catParentId = m_parent.getId();
		int childId = myChild.getId();
		int companyId = m_ctx.getCompanyId();
		int ordId = m_ord.getId();
		
		// Get the position PLAIN-SQL
		String result[][] = CallDebrisMethods.getOddEntryPosition(m_ctx, companyId, m_catParentId, ordId,m_ord_type.db,Const.MAX_VERSION, childId);
		// An empty result can mean the ordering was never built for this child. Build it once and
		// retry. triedOnce stops endless recursion, and the flag is never reset, so a later miss
		// on this object throws at once.
		if (result==null || result.length==0){
			// No results were found. Build the ordering and try again.
			if (this.triedOnce){
				throw new AustinException("The Entry was not a child of the Category.");
			}
			else {
				buildOrdering();
				this.triedOnce = true;
				// Recursive retry. triedOnce is now true, so this call either returns a position
				// or throws.
				position = getPositionOfEntry(myChild);
			}
		}
		else position = Integer.valueOf(result[0][0]).intValue();

		return position;
	}

	/**
	 * Adjust the ordering
	 * 
	 * @param insertBefore 		<code>true</code> if this source Id has to be inserted before the target. <code>false</code> if the source has to be moved immediately below the target.
	 */
	public void adjustOrdering(boolean insertBefore) throws AustinException
	{
		int companyId;
		int parentId;
		int ordId;
		int prevIdSource;
		int prevIdTarget;
		String res [][];
		companyId = m_ctx.getCompanyId();
		parentId = m_parent.getId();
		ordId = m_ord.getId();

		// Edge condition
		if(m_targetId == m_sourceId)
			return;
		// Get prevId of sourceId
		res = QueryExec.getOddPrevId(m_ctx, m_sourceId, companyId, parentId, ordId, m_ord_type.db, Const.MAX_VERSION);
		// This assumes the source has a row in this ordering. An empty result ends in an array
		// index error, not an AustinException.
		prevIdSource = Integer.valueOf(res[0][0]).intValue();

		if(insertBefore)	{
			// Get prevId of targetId
			res = QueryExec.getOddPrevId(m_ctx, m_targetId, companyId, parentId, ordId, m_ord_type.db, Const.MAX_VERSION);
			prevIdTarget = Integer.valueOf(res[0][0]).intValue();
			// If source is already before target,then return. No need of processing further
			if(prevIdTarget == m_sourceId)
				return;
			/*
			 * Each ordering would be preceded by another ordering. Point the entry following the source to the source's previous entry.
			 * This would make the source entry not point to any thing, kind of dangling.
			 * Later we need to update the source entry ordering's prev id to that of the target ordering
			 * Finally the target's prev id is updated to the source
			 * 
			 */
			QueryExec.updateOddPrevIdByPrevid(m_ctx, prevIdSource, m_sourceId, companyId, parentId, ordId, m_ord_type.db, Const.MAX_VERSION);
			// Update prev id of source id ordering to that of target
			QueryExec.updateOddPrevIdByChildid(m_ctx, prevIdTarget, m_sourceId, companyId, parentId, ordId, m_ord_type.db, Const.MAX_VERSION);
		   // Updating the target id to that of the source id
			QueryExec.updateOddPrevIdByChildid(m_ctx, m_sourceId, m_targetId, companyId, parentId, ordId, m_ord_type.db, Const.MAX_VERSION);
		}
		else	{ // Insert after target	
			// If source is already right after target,then return. No need of processing further
			if(prevIdSource == m_targetId)
				return;
			// Insert after target: first close the gap where the source was by repointing its
			// follower to the source's predecessor.
			QueryExec.updateOddPrevIdByPrevid(m_ctx, prevIdSource, m_sourceId, companyId, parentId, ordId, m_ord_type.db, Const.MAX_VERSION);
			// Update the source id to that of target's previd
			QueryExec.updateOddPrevIdByPrevid(m_ctx, m_sourceId, m_targetId, companyId, parentId, ordId, m_ord_type.db, Const.MAX_VERSION);
		   // Last step: the source points at the target. This order makes the chain read target,
		   // source, old follower of target.
		   QueryExec.updateOddPrevIdByChildid(m_ctx, m_targetId, m_sourceId, companyId, parentId, ordId, m_ord_type.db, Const.MAX_VERSION);
		}
	}
	/**
	 * Build the ordering for this result.
	 * This method will attempt to build as much of the ordering as given the available data. 
	 * 
	 */
	public void buildOrdering()
	{
		String[][] result = null;

		int companyId = m_ctx.getCompanyId();
		int parentId = m_parent.getId();
		int ordId = m_ord.getId();
		//get the id for primary key field
		ICatalog ctg = m_ctx.getCatalogMgr().getCatalogById(m_ctgId);
		INode pkNode = ctg.getSpec().getPrimaryKeyNode();
		int pkNodeId = pkNode.getId();
		// String and numeric keys sort differently, so the query is chosen by the key's database
		// type.
		boolean pkIsString = DBTypeUtility.getDbTypeForBasicType(pkNode.getBasicType()) == DbTypeEnum.VARCHAR2_ENUM;
		INode sortNode = ctg.getDisplayAttribute();
		int sortNodeId = sortNode.getId();	
		boolean sortKeyIsString = DBTypeUtility.getDbTypeForBasicType(sortNode.getBasicType()) == DbTypeEnum.VARCHAR2_ENUM;

		// Categories and items are read with different queries. Within each kind, the query
		// depends on the sort node: a separate display attribute (string or numeric) or the
		// primary key (string or numeric).
		if (m_ord_type == OrderingElementType.CATEGORY_CATEGORY_ENUM){
			if(sortNodeId != pkNodeId){ //the ordering is based on a sortKeyNode, i.e., a node other than primary key attribute
				if(sortKeyIsString){
					result = QueryExec.getCatalogCategoryNewCategoriesForOrderingDispAttr(
						m_ctx,
						sortNodeId,
						999999999,  // tbl_node_param_10
						999999999,  // tbl_node_param_11
						//
						companyId,
						parentId,
						ordId,
						m_ord_type.db,
						999999999,
						//
						companyId,
						999999999,      // tbl_ctg_category_param_0
						parentId, // tbl_ctg_category_param_1
						999999999);		// tbl_ctg_category_param_2
					
				} else {
					result = QueryExec.getCatalogCategoryNewCategoriesForOrderingSortKeyNumericDispAttr(
						m_ctx,
						sortNodeId,
						999999999,  // tbl_node_param_10
						999999999,  // tbl_node_param_11
						//
						companyId,
						parentId,
						ordId,
						m_ord_type.db,
						999999999,
						//
						companyId,
						999999999,      // tbl_ctg_category_param_0
						parentId, // tbl_ctg_category_param_1
						999999999);		// tbl_ctg_category_param_2
				}
			}else if (pkIsString){ // this is the case where the ordering is based on a primary key node that is a string
				result = QueryExec.getCatalogCategoryNewCategoriesForOrdering(
					m_ctx,
					companyId,
					parentId,
					ordId,
					m_ord_type.db,
					Const.MAX_VERSION,
					companyId,
					Const.MAX_VERSION,      // tbl_ctg_category_param_0
					parentId, // tbl_ctg_category_param_1
					Const.MAX_VERSION);		// tbl_ctg_category_param_2
			}else { 
				//this is the case where the sortkeyNode is same as primary key which is numeric.
				result = QueryExec.getCatalogCategoryNewCategoriesForOrderingPkNumeric(
					m_ctx,
					companyId,
					parentId,
					ordId,
					m_ord_type.db,
					999999999,
					companyId,
					999999999,      // tbl_ctg_category_param_0
					companyId,
					999999999,      // tbl_ctg_category_param_1
					m_ctrId,
					pkNodeId,   //node id or primary key on catalog table
					parentId, // tbl_ctg_category_param_2
					999999999);		// tbl_ctg_category_param_3
			}
		}
		else {
			if(sortNodeId != pkNodeId){ //the ordering is based on a sortKeyNode, i.e., a node other than primary key attribute
				if(sortKeyIsString){
					result = QueryExec.getCatalogCategoryNewItemsForOrderingDispAttr(
						m_ctx,
						sortNodeId,
						999999999,  // tbl_node_param_10
						999999999,  // tbl_node_param_11
						//
						companyId,
						parentId,
						ordId,
						m_ord_type.db,
						999999999,
						//
						companyId,
						m_ctgId,
						parentId, // tbl_ctg_category_id_param_1
						999999999,      // tbl_ctg_category_id_param_2
						999999999); // tbl_ctg_category_id_param_3
				}else{
					result = QueryExec.getCatalogCategoryNewItemsForOrderingSortKeyNumericDispAttr(
						m_ctx,
						sortNodeId,
						999999999,  // tbl_node_param_10
						999999999,  // tbl_node_param_11
						//
						companyId,
						parentId,
						ordId,
						m_ord_type.db,
						999999999,
						//
						companyId,
						m_ctgId,
						parentId, // tbl_ctg_category_param_1
						999999999,      // tbl_ctg_category_param_2
						999999999);		// tbl_ctg_category_param_3
						 
				}
			}else if (pkIsString){ // this is the case where the ordering is based on a primary key node that is a string
				result = QueryExec.getCatalogCategoryNewItemsForOrdering(
					m_ctx,
					companyId,
					parentId,
					ordId,
					m_ord_type.db,
					Const.MAX_VERSION,
					companyId,
					m_ctgId,
					parentId, 			// tbl_ctg_category_param_1
					Const.MAX_VERSION,      // tbl_ctg_category_param_2
					Const.MAX_VERSION);		// tbl_ctg_category_param_3
			}else { 
				//this is the case where the sortkeyNode is same as primary key which is numeric.
				result = QueryExec.getCatalogCategoryNewItemsForOrderingPkNumeric(
					m_ctx,
					companyId,
					parentId,
					ordId,
					m_ord_type.db,
					999999999,
					companyId,
					m_ctgId,
					parentId, 			// tbl_ctg_category_param_1
					999999999,      // tbl_ctg_category_param_2
					999999999,      // tbl_ctg_category_param_3
					companyId,
					pkNodeId,   //node id or primary key on catalog table
					999999999,      // tbl_ctg_category_param_4
					999999999);		// tbl_ctg_category_param_5
			}
		}
		int i;
		
		// With no new children to add, nothing is inserted and the existing rows stay as they are.
		if (result.length != 0){
			int childId, prevId;
			int curVersionId;
			int nextVersionId;

			// PLAIN-SQL
			int lastOddRowChildId = 0;
			String[][] maxRowResult =  CallDebrisMethods.getOddMaxLevelRow(m_ctx, companyId, parentId, ordId,m_ord_type.db,Const.MAX_VERSION);

			if(maxRowResult.length == 0 || maxRowResult[0][0] == null)	{
				prevId = 0;
			}
			else {
				// Determine the last childId for this ctr/parent/ordering combination.
				lastOddRowChildId = Integer.valueOf(maxRowResult[0][0]).intValue();
				prevId = lastOddRowChildId == 0 ? 0 : lastOddRowChildId;//if the last odd row child id is 0 then prev id is 0
			}
			// Each row is linked to the one before it. For example, children 10, 20, 30 are stored
			// with prev ids last, 10, 20, so the query's row order becomes the display order.
			for (i = 0; i < result.length; i++){
				childId = Integer.valueOf(result[i][0]).intValue();
				curVersionId = Integer.valueOf(result[i][1]).intValue();
				nextVersionId = Integer.valueOf(result[i][2]).intValue();
				addEntryToOrder(prevId, childId, curVersionId, nextVersionId);
				prevId = childId;
			}
		}
	}

	/**
	 * Add a new entry to the ordering
	 * 
	 * @param prevId 				The ID of the previous entry in the ordering (0 is the spec for the top of the order)
	 * @param idToAdd 				The ID of the entry to add
	 * @param curVersionId 				The current version ID of the entry to add
	 * @param nextVersionId 				The next version ID of the entry to add
	 */

	private void addEntryToOrder(int prevId, int idToAdd, int curVersionId, int nextVersionId)
	throws AustinException
	{
		/*
		 *  Add the new entry...this is the format
		 *		
		 * [prevId]===>[id][level]
		 *   30		20	1
		 *   20		10 	1
		 *   10			1
		 * [CPY_ID][CTG_ID][CTGTREE_ID][CTGPARENT_CHILD_ID][VERSION_ID] [OD_TYPE] [ID] [LEVEL]  [NEXT_VERSION_ID]              [PREV_ID]
		 * 1	   1499    51001        -1           0                  7001      10     82     null                     57
		 */

		m_odd = new GenCtgOddOrdDetail(m_ctx.getCompanyId(),m_ord.getId(), m_ctgId,m_ctrId,m_parent.getId(),idToAdd,m_ord_type.db,curVersionId,nextVersionId,prevId);
		// Inserts a single detail row. Rows are not checked for duplicates here, so calling this
		// twice for the same child adds two rows.
		GenCtgOddOrdDetailTable.insert(m_ctx,m_odd);
	}

	
	/**
	 * Delete a child from the ordering details table
	 * This is to be performed as a batch process.
	 * 
	 * @param ctx 			austin context
	 * @param entryId 		Id of the category/item to delete
	 * @param ord_type 		The type of the object, OrderingType enum
	 */
	public static void deleteEntry(AustinContext ctx, int entryId, OrderingElementType ord_type)
	{
		// Bracket the ordering details forward and backward of 
		// the entry we want to delete.
		int companyId = ctx.getCompanyId();
		
		// Each row is parent id, prev id, ordering id. Every ordering that holds the entry must be
		// bridged before the rows are deleted.
		IQuery qry = QueryExec.getOddEntriesByCompanyidChildidTypeAndVersionQ(ctx, companyId, entryId, ord_type.db,Const.MAX_VERSION);
		int[][] res = (int[][]) qry.execute(Int2DProcessor.inst());
		
		for (int i = 0; i < res.length; i++){
			int parentId = res[i][0];
			int prevId = res[i][1];
			int ordId = res[i][2];
			// The successor of the entry takes over the entry's prev id, so the chain stays
			// unbroken once the entry's row is gone.
			QueryExec.updateOddPrevIdByPrevid(ctx, prevId, entryId,companyId, parentId, ordId, ord_type.db,Const.MAX_VERSION);
		}

		// Remove all references to it.
		QueryExec.deleteOddItemByItemidCompanyidTypeAndVersion(ctx,
							   entryId,
							   companyId,
							   ord_type.db,Const.MAX_VERSION);
	}

	/**
	 * Remove a child from a particular ordering
	 * This is to be performed as a batch process.
	 * <p>NOTE: Do NOT call this from a loop.</p>
	 * 
	 * @param ctx			austin context
	 * @param ctgId 		the ID of the catalog
	 * @param entryId 		Id of the category/item to delete
	 * @param ord_type 		The type of the object, OrderingType enum
	 * @param parentId 		the ID of the parent category
	 */
	public static void removeEntry(AustinContext ctx, int ctgId, int entryId, OrderingElementType ord_type, int parentId)
	{
		int companyId = ctx.getCompanyId();

		// Find the entry before this one (the previous ID)
		int ordId = 0;

		int prevId = 0;
        // PLAIN-SQL
		String[][] tmpPrevId = QueryExec.getOddPrevIdByCompanyChildidTypeParentidAndVersion(ctx,ctgId, entryId,companyId, parentId, ord_type.db,Const.MAX_VERSION);
		// If the entry has no row, ordId stays 0 and the delete below runs with ordering id 0.
		if (tmpPrevId.length != 0){
			prevId = Integer.valueOf(tmpPrevId[0][0]).intValue();
			ordId = Integer.valueOf(tmpPrevId[0][1]).intValue();
			// Bridge the chain over the entry before deleting its row. Only the first matching row
			// is bridged.
			QueryExec.updateOddPrevIdByPrevid(ctx,prevId, entryId,companyId, parentId, ordId, ord_type.db,Const.MAX_VERSION);
		}

		// Remove all references to it.
		QueryExec.deleteOddItemByItemidCompanyidTypeParentidAndVersion(ctx,
							   entryId,
							   companyId,
							   parentId,
							   ordId,
							   ord_type.db,Const.MAX_VERSION);

	}
	
	static Class classForName(String className)
	{
		// A missing class is rethrown as NoClassDefFoundError, so a failed lookup during static
		// setup fails class loading.
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage());
		}
		
	}
}
