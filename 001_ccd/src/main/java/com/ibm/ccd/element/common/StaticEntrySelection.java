package com.ibm.ccd.element.common;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgScaSelectedCategoryTable;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.gendb.GenCtgSitSelectedItemTable;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.util.MultiTypeLinkedHashSet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IEntrySet;

import java.util.Iterator;

/**
 * Entry selection holding a static set of item ids and category ids 
 * within a category tree.
 */
public abstract class StaticEntrySelection 
	extends AbstractEntrySelection {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/// Members/Variables/Attributes
	private MultiTypeLinkedHashSet m_item_ids = new MultiTypeLinkedHashSet();
	private MultiTypeLinkedHashSet m_category_ids = new MultiTypeLinkedHashSet();
	
	protected ICategoryTree m_ctr;

	// **************************************************************
	// IStaticContent
	// **************************************************************
	/**
	 * Add the specified item to the collection
	 * @param item_id id of the item to add
	 */
	public void addItemId(int item_id){
		// Going through the getter first triggers any deferred loading, so added ids are not later
		// overwritten by a lazy load.
		getItem_ids().addInt(item_id);
	}

	/**
	 * Add the specified item to the collection
	 * @param item_id id of the item to add
	 */
	public void addItemId(Integer item_id)  {
		getItem_ids().addInt(item_id);
	}

	/**
	 * Add the specified item collection to the collection
	 * @param itemIds ids of the items to add
	 */
	public void addItemIds(MultiTypeLinkedHashSet itemIds) {
		Iterator iterator = itemIds.iterator();
		while (iterator.hasNext()) {
			// Assumes every element is an Integer; a String element such as a packed entry key
			// would cause a ClassCastException.
			addItemId((Integer)iterator.next());
		}
	}
	
	/**
	 * Add the specified category to the collection
	 * @param category_id id of the category to add
	 */
	public void addCategoryId(int category_id){
		getCategory_ids().addInt(category_id);
	}

	/**
	 * Add the specified category to the collection
	 * @param category_id id of the category to add
	 */
	public void addCategoryId(Integer category_id) {
		getCategory_ids().addInt(category_id);
	}

	/**
	 * Add the specified category collection to the collection
	 * @param category_ids ids of the categories to add
	 */
	public void addCategoryIds(MultiTypeLinkedHashSet category_ids){
		Iterator iterator = category_ids.iterator();
		while (iterator.hasNext()) {
			// Assumes every element is an Integer; string-form TupleKeys would cause a
			// ClassCastException.
			addCategoryId((Integer)iterator.next());
		}
	}

	/**
	 * Gets the categoryIds,containing the ids of categories or leafs as MultiType Int(s).
	 * Since categoryIds will contain tupleKeys in it, the client is responsible for
	 * finding out who among them will be TupleKeys and who will be Integers.
	 * The access of these TupleKeys should be done only by first calling contains(Integer) on the 
	 * MultiTypeLinkedHashSet and if not found, call contains(String).
	 * If contains(Integer) returns FALSE then call contains(String) whose elements
	 * will hold TupleKey's stringified version 
	 * @return Returns the categoryIds.
	 */
	public MultiTypeLinkedHashSet getCategoryIds() {
		return getCategory_ids();
	}

	/**
	 * Gets the itemIds as MultiType Strings.
	 * Since itemIds will contain entry Ids in it, the client is responsible for
	 * finding out who wether they are internal/primary binary keys.
	 * The access of these entryIds should be done only by first calling contains(Integer) on the 
	 * MultiTypeLinkedHashSet and if not found, call contains(String).
	 * If contains(Integer) returns FALSE then call contains(String) whose elements
	 * will hold the external Id for that entry Id. 
	 * @return Returns the itemIds.
	 */
	public MultiTypeLinkedHashSet getItemIds() {
		return getItem_ids();
	}
	
	/**
	 * @return int the id of the category tree the selection is in
	 * @throws AustinException
	 */
	public int getCatTreeId()
	throws AustinException{
		// Throws NullPointerException when no category tree has been set.
		return m_ctr.getId();
	}
	
	/**
	 * may not have been lazy loaded yet
	 * @return ICategoryTree the category tree the selection is from
	 * @throws AustinException
	 */
	public ICategoryTree getCategoryTree()
	throws AustinException{
		return m_ctr;
	}
	
	/**
	 * set the category tree 
	 * @param ctr
	 */
	public void setCategoryTree(ICategoryTree ctr){
		m_ctr = ctr;
	}
	// *******************************************************
	// AustinBusinessObject impl
	// *******************************************************	
	/**
	 * Delete the selection in this Static instance
	 * @return int delete total
	 * @throws AustinException
	 */	
	protected int delete()
	throws AustinException{
		int resUpd=0;
			
		// Deletes the selection row together with its item, category and syndication rows, and
		// returns the total number of rows affected.
		resUpd+=GenCtgSelSelectionTable.delById(m_ctx, m_ctx.getCompanyId(), getId());
		resUpd+=GenCtgSitSelectedItemTable.delBySelection(m_ctx, m_ctx.getCompanyId(), getId());
		resUpd+=GenCtgScaSelectedCategoryTable.delBySelection(m_ctx, m_ctx.getCompanyId(), getId());
		resUpd+=GenCtgSynSyndicationTable.delBySelectionId(m_ctx, m_ctx.getCompanyId(), getId());
		
		//return total deleted
		return resUpd;
	}
	
	/**
	 * Returns the entry set of this selection
	 * @param loadEntries whether the entries should be loaded
	 * @return IEntrySet the entries of this selection
	 * @throws AustinException
	 */	
	public abstract IEntrySet getEntrytSet(boolean loadEntries)
	throws AustinException;

	
	/**
	 * Hook called before every access to the id sets. Subclasses that load lazily override it and
	 * must leave the sets filled once it returns.
	 */
	protected void checkSelectionInitializedWithEntries(){
		//Do nothing here; subclasses may load the entries
		//of this selection on demand
	}

	/**
	 * @return Returns the item_ids.
	 */
	public MultiTypeLinkedHashSet getItem_ids() {
		//auto init if deferred
		checkSelectionInitializedWithEntries();
		
		return m_item_ids;
	}


	/**
	 * @return Returns the category_ids.
	 */
	public MultiTypeLinkedHashSet getCategory_ids() {
		//auto init if deferred
		checkSelectionInitializedWithEntries();
		
		return m_category_ids;
	}
}
