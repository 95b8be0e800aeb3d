package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractWorkEntryList;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.WorkEntry;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntryProcessingFormatter;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * This class represents a list of WorkEntry objects that wrap the items of a catalog.
 * 
 */
public class ItemWorkEntryList extends AbstractWorkEntryList {

    public static final String copyright = "Licensed Material - Property of Acme Works , 5724-I68. " +
		"Copyright Acme Works 2000, 2007 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Works.";
	
	/**
	 * Constructor given a container ICatalog
	 * @param ctx the austin context
	 * @param container the container
	 */
	public ItemWorkEntryList(AustinContext ctx, IContainer container) {
		super(ctx, container);
	}
	/**
	 * Constructor given a selection
	 * @param ctx the austin context
	 * @param sel the selection
	 * @throws AustinException
	 */
	public ItemWorkEntryList(AustinContext ctx, IEntrySelection sel) throws AustinException {
		super(ctx, sel);
	}
	/**
	 * Constructor given a container and an id source
	 * @param ctx the austin context
	 * @param container the container
	 * @param idSource the id source
	 * @throws AustinException
	 */
	public ItemWorkEntryList(AustinContext ctx, IContainer container, IEntryIdSource idSource) throws AustinException {
		super(ctx, container, idSource);
	}
	/**
	 * Constructor with a austin context only
	 * @param ctx the austin context
	 */
	public ItemWorkEntryList(AustinContext ctx) {
		super(ctx);
	}

	/**
	 * Return true if the items in the provided range are clonable.  The current implementation always returns true.
	 * @param nStart - start index in the list.
	 * @param nEnd - end index in the list.
	 * @return true if all the items in the range are clonable, false otherwise.
	 * @throws AustinException
	 */
	public boolean areMarkedClonable(int nStart, int nEnd) throws AustinException {
		return true;
	}

	/**
	 * Return the error message if the items in the provided range are not deletable, otherwise returns null.  The current implementation always returns null.
	 * @param nStart - start index in the list.
	 * @param nEnd - end index in the list.
	 * @return null if all the items in the range are deletable, otherwise return the error message indicating one or more items may not be deleted.
	 */
	public String areMarkedDeletable(int nStart, int nEnd) throws AustinException {
		return null;
	}

	/**
	 * Delete all the marked items in the listed range.  This method will loop from nEnd - 1 down to nStart, removing all the items that are marked.  If the underlying aggregated Entry was not marked new, then
	 * it is deleted from the database.  If the aggregated entry was marked new, then this method assumes it has not been committed, and it is simply removed from the list and no further operations
	 * are done.
	 * @param nStart - the start index
	 * @param nEnd - the end index
	 * @param validationErrors - the validation errors object in case any of the deletions fail.  If this state gets set during the delete operation, the validation notifications will be set on the underlying
	 * Entry and the item will not be removed.
	 * @param failFast - not used.
	 * @throws AustinException
	 */
	public void deleteMarked(int nStart, int nEnd, EntryValidationErrors validationErrors, boolean failFast) throws AustinException {
		// The loop runs backwards so that remove(i) only shifts entries that have already been
		// visited; a forward loop would skip the entry after each removal. nEnd is exclusive and
		// an empty or inverted range does nothing.
		for (int i = nEnd - 1; i >= nStart; i--) {
			IWorkEntry workEntry = shallowGet(i);
			if (workEntry.isMarked()) {
				if (!workEntry.isMarkedNew()) {
					// The entry is synced before the delete so that the item passed to toDB is the
					// full entry rather than the shallow wrapper.
					sync(i);
					IEntry entry = workEntry.getEntry();
					((IItem)entry).toDB(DatabaseActionEnum.DELETE_ENUM, validationErrors, SaveEventTypeEnum.DELETE_ENUM);
					// The same validationErrors object is shared across the whole range, so once
					// one deletion records an error, the item is kept in the list with the
					// notifications attached and the loop stops before deleting any further items.
					if (validationErrors.hasErrors()) {
						entry.notifyValidated(validationErrors);
						break;
					} else {
						remove(i);
					}
				} else {
					remove(i);
				}
			}
		}		
	}
	
	/**
	 * This method adds newly minted Items to the list based on the provided information.  Each newly minted item will be marked new and dirty.
	 * @param cToAdd - int indicating how many new Items should be created and added to the list.
	 * @param parentEntry - category that the Items will be added to, or null for none.
	 * @throws AustinException
	 */
	public void addNewEntries(int cToAdd, IEntry parentEntry) throws AustinException {
		// A null parent becomes an empty list, so the items are created without any category.
		ArrayList alParentEntries = new ArrayList();
		if (parentEntry != null) {
			alParentEntries.add(parentEntry);
		}
		addNewEntries(cToAdd, alParentEntries);
	}
	
	/**
	 * This method adds newly minted Items to the list based on the provided information.  Each newly minted item will be marked new and dirty.
	 * @param cToAdd - int indicating how many new Items should be created and added to the list.
	 * @param alParentEntries - list of categories that the Items will be added to.
	 * @throws AustinException
	 */	
	public void addNewEntries(int cToAdd, ArrayList alParentEntries) throws AustinException {
		// New entries are inserted after the entries that existed before the call, in creation
		// order; for a size of 5 and cToAdd 3 they go to indexes 5, 6 and 7.
		int cSizeBefore = size();
		for (int i = 0; i < cToAdd; i++) {
			// The container must be an ICatalog or this cast fails; a cToAdd of zero or less adds
			// nothing.
			IItem item = ((ICatalog)getContainer()).newItem();
			for (int j = 0; j < alParentEntries.size(); j++) {
				// Every element of alParentEntries must be an ICategory.
				ICategory parentCat = (ICategory)alParentEntries.get(j);
				item.addToCategoryMapAndCCMCategories(parentCat);						
			}
			EntryPopulator ePop = new EntryPopulator(m_ctx, false, false, false, false, true, true);
			ePop.populateEntry(item, null);
			item.getMasterNode().populateNonPersisted(null);
			// The two true flags mark the wrapper new and dirty, which is what makes deleteMarked
			// drop these entries without a database delete.
			add(cSizeBefore + i, new WorkEntry(item, true, true));
		}		
	}

	/**
	 * Move the marked items in the range specified to the list of category ids.  This will only allow the resulting new item/category 
	 * relationship to persist in the cache.  No flush/persisting is done here.
	 * @param nStart - the start index of the range
	 * @param nEnd - the end index of the range
	 * @param ctr - the category tree that the list category ids are in
	 * @param alSelectedCategoriesIds - the list of category ids to move the items to
	 * @param bCut - if it is a cut, then the items will be removed from their current categories in the category tree.  If it is a copy, then they will
	 * be added to the alSelectedCategoriesIds categories and still also exist in their old category in the category tree.
	 * @return the selected categories that may not hold items because they are not leaves.
	 * @throws AustinException
	 */
	public HashSet cutCopyCategoriesForMarked(int nStart, int nEnd, ICategoryTree ctr, ArrayList alSelectedCategoriesIds, boolean bCut) throws AustinException {
		// hsSpecIds gathers the item spec ids of every valid target category, without duplicates.
		HashSet hsSpecIds = new HashSet();
		HashSet hsInvalidCategories = new HashSet();
		ArrayList alSelectedCategories = new ArrayList();
		
		// turn our list of strings for category ids into a list of categories and build list of all the specs from the categories.
		for (int i = 0; i < alSelectedCategoriesIds.size(); i++) {
			// The ids arrive as strings and are converted by Checks.checkCategoryId before lookup.
			int catId = Checks.checkCategoryId((String)alSelectedCategoriesIds.get(i));
			ICategory cat = ctr.getCategory(catId);
			// When the tree keeps items only on leaves, a category with children is reported back
			// to the caller instead of being used as a target.
			if (ctr.itemsOnlyOnLeaves() && cat.hasChildren()) {
				hsInvalidCategories.add(cat);
			} else {
				alSelectedCategories.add(cat);
				hsSpecIds.addAll(cat.getItemSpecIds());
			}
		}
		// Unlike deleteMarked this walks forward, because no entries are removed here.
		for (int i = nStart; i < nEnd; i++) {
			IWorkEntry workEntry = shallowGet(i);
			if (workEntry.isMarked()) {
				// The shallow entry is enough to test the mark; get(i) is called only for marked
				// rows to obtain the full item.
				workEntry = get(i);
				IItem item = (IItem)workEntry.getEntry();
				if (!item.canRecategorize()) {
					// Items that refuse recategorizing are skipped silently and are not reported
					// in the returned set.
					continue;
				}
				// lNewSpecIds holds the target specs the item does not already have; it is
				// computed but not read afterwards in this method.
				MultiTypeList lNewSpecIds = new MultiTypeList();
				lNewSpecIds.addAll(hsSpecIds);
				lNewSpecIds.removeAll(item.getCategorySpecIdsList());
				// A copy into no valid categories changes nothing, so only then is the entry left
				// clean; a cut is always marked dirty.
				if (bCut || alSelectedCategories.size() > 0) {
					shallowGet(i).markEntryDirty();
				}
				if (bCut) {
					item.recategorizeToCategoriesWithinCtr(ctr, alSelectedCategories);
				} else {
					item.addToCategoryMapAndCCMCategories(alSelectedCategories);					
				}
			}
		}
		return hsInvalidCategories;
	}
	
	/**
	 * Does nothing for items.
	 * @param nStart - int start index
	 * @param nEnd - int end index
	 * @param alSelectedSpecsIds - ArrayList of the selected spec ids.
	 * @param bCut - whether it is a cut or a copy.
	 * @throws AustinException
	 */
	public void cutCopyStandAloneSpecsForMarked(int nStart, int nEnd, ArrayList alSelectedSpecsIds, boolean bCut) throws AustinException {

	}

	/**
	 * Does nothing for items.
	 * @param nStart - int start index
	 * @param nEnd - int end index
	 * @param alSelectedSpecsIds - ArrayList of the selected spec ids.
	 * @param bCut - whether it is a cut or a copy.
	 * @param bAddToChildren - whether the specs should be pasted to the children as well.
	 * @param bAddToCousins - whether the specs should be pasted to the cousins as well.
	 * @param alontainerIds - ArrayList of the container ids.
	 * @throws AustinException
	 */
	public void cutCopySubEntrySpecsForMarked(int nStart, int nEnd, ArrayList alSelectedSpecsIds, boolean bCut, boolean bAddToChildren, boolean bAddToCousins, ArrayList alontainerIds) throws AustinException {

	}
	
	/**
	 * Instantiate an IEntryProcessingFormatter for the Items in this list.
	 * @return an IEntryProcessingFormatter for the Items in this list.
	 * @throws AustinException
	 */
	public IEntryProcessingFormatter newProcessingFormatter() throws AustinException {
		return new XmlItemProcessingFormatter(m_ctx, getCatalog());
	}	
	
	protected IEntrySet getEntrySet(int[] aIds)throws AustinException {
		return m_ctx.getCatalogMgr().getItemSet(getCatalog(), aIds, false);
	}
	
	protected IEntrySet buildEntrySetFromWorkEntryList(List alEntries) {
		IItem[] items = new IItem[alEntries.size()];
		for (int i = 0; i < alEntries.size(); i++) {
			IWorkEntry we = (IWorkEntry)alEntries.get(i);
			items[i] = (IItem)we.getEntry();
		}
		IEntrySet set = null;
		try {
			// A failure is swallowed, so callers receive null instead of an exception.
			set = m_ctx.getCatalogMgr().getItemSet(getCatalog(), items, false);
		} catch (AustinException e) {
			// the set stays null when it cannot be built
		}
		return set;
	}

	protected IEntry getEntryFromDb(int id) throws AustinException {
		return getCatalog().getItemById(id);
	}
	
	private ICatalog getCatalog() {
		// The container is assumed to be an ICatalog.
		return (ICatalog)m_container;
	}
}
