/*
 * Edits a list of work entries whose entries are categories of one category tree, the list's
 * container. Most operations act on the marked entries in the half-open index range [nStart,
 * nEnd). They can check whether those entries may be cloned or deleted, delete them and commit the
 * change, append new categories, re-parent them within the tree or map them to another tree, and
 * add or remove the specs attached to them. Each constructor casts the container to ICategoryTree
 * and calls enforceGetCategoryByIdInvariance on it. Every method then reaches the tree through the
 * inherited m_container and the context through m_ctx.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.ccd.element.common.AbstractWorkEntryList;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.common.WorkEntry;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntryProcessingFormatter;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.IWorkEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CategoryWorkEntryList extends AbstractWorkEntryList {

	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

	private static Logger logger = Logger.getLogger(CategoryWorkEntryList.class.getName());

	public CategoryWorkEntryList(AustinContext ctx)
	{
		super(ctx);
	}

	/**
	 * The cast runs after the superclass constructor, so a container that is not an ICategoryTree
	 * fails here with a ClassCastException.
	 */
	public CategoryWorkEntryList(AustinContext ctx, IContainer container)
	{
		super(ctx, container);
		((ICategoryTree)container).enforceGetCategoryByIdInvariance();
	}

	public CategoryWorkEntryList(AustinContext ctx, IEntrySelection selection)
		throws AustinException
	{
		super(ctx, selection);
		((ICategoryTree)selection.getContainer()).enforceGetCategoryByIdInvariance();
	}

	public CategoryWorkEntryList(AustinContext ctx, IContainer container, IEntryIdSource idSource)
		throws AustinException
	{
		super(ctx, container, idSource);
		((ICategoryTree)container).enforceGetCategoryByIdInvariance();
	}

	/**
	 * Stops at the first marked entry whose category is a root and returns false. It returns true
	 * when no marked entry is a root, which includes an empty or unmarked range.
	 */
	public boolean areMarkedClonable( int nStart, int nEnd) throws AustinException
	{
		for (int i = nStart; i < nEnd; i++) {
			if (shallowGet(i).isMarked()){
				ICategory c = (ICategory) get(i).getEntry();
				if (c.isRoot()){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns the first non-null message from checkCanDelete, taking marked entries in index
	 * order. Null means that no marked entry in the range refused deletion.
	 */
	public String areMarkedDeletable(
		int nStart, 
		int nEnd
		) throws AustinException
	{

		for (int i = nStart; i < nEnd; i++) {
			if (shallowGet(i).isMarked()){
				ICategory c = (ICategory) get(i).getEntry();
				String cannotDeleteMsg =  c.checkCanDelete();
				if(cannotDeleteMsg != null ) return cannotDeleteMsg;
			}
		}
		return null; // all categories can be deleted
	}

	public void deleteMarked(
		int nStart, 
		int nEnd, 
		EntryValidationErrors errs,
		boolean failFast
		) throws AustinException
	{
		HashMap hmCategoriesToCommit = new HashMap();

		// Walks backward so that remove(i) never shifts an index still to be visited. For example,
		// with range 2..5, removing index 4 leaves indexes 2 and 3 in place.
		for (int i = nEnd - 1; i >= nStart; i--) {
			IWorkEntry workEntry = shallowGet(i); 
			if (workEntry.isMarked()){
				// Entries marked new were never saved, so they are only dropped from the list and
				// delete is not called on them.
				if ( ! workEntry.isMarkedNew()){
					try {
						ICategory c = (ICategory) workEntry.getEntry();
						c.delete();

						// Keyed by category id, so each deleted category appears once in the map
						// passed to toDB.
						hmCategoriesToCommit.put( new Integer(c.getId()), c);
					}
					catch (AustinException e){
						logger.error(e);
						ValidationError ve = 
							new ValidationError(
								m_ctx,
								m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_FAILURE_IN_DELETE, 
								new Object[] { e.getMessage() }));
						
						errs.addValidationError(ve);
						// With failFast the method returns before this entry is removed and before
						// toDB runs, so categories already deleted at higher indexes are not
						// committed by this call.
						if (failFast){
							return;
						}
					}
				}
				// Also reached after a failed delete when failFast is false, so that entry leaves
				// the list while its error stays in errs.
				this.remove(i);
			}
		}
		
		// Commits every category that was deleted in one call, with the DELETE save event and a
		// timestamp, without asking for a transaction, and reports errors into errs.
		getCategoryTree().toDB(2, errs, hmCategoriesToCommit, false/*bTryTransaction*/, SaveEventTypeEnum.DELETE_ENUM, true/*bTimeStamp*/);
		
	} // deleteMarked();

	/**
	 * A null parent gives an empty parent list, so the new categories get no parent link here.
	 */
	public void addNewEntries(
		int cToAdd, 
		IEntry parentEntry
		) throws AustinException
	{
		ArrayList alParentEntries = new ArrayList();
		if (parentEntry != null){
			alParentEntries.add(parentEntry);
		}
		addNewEntries( cToAdd, alParentEntries);
	}

	public void addNewEntries(
		int cToAdd, 
		ArrayList alParentEntries
		) throws AustinException
	{
		// New entries go after the existing ones. For example, with 4 entries and cToAdd 2, they
		// land at indexes 4 and 5.
		int cSizeBefore = this.size();
		for (int i = 0; i < cToAdd; i++ ) {
			ICategory c = 
				getCategoryTree().newCategory( "", "", false, true, false, alParentEntries);

			// Each listed parent gets the category as a child, so with two parents it is linked
			// under both.
			for (int j = 0; j < alParentEntries.size(); j++ ) {
				ICategory parentCat = (ICategory) alParentEntries.get(j);
				parentCat.addChild(c);
			}

			EntryPopulator entryPopulator = 
				new EntryPopulator(m_ctx, false/*bLoadProperties*/, false/*bLoadRelatedEntries*/, false/*bLoadIdsOfEntryCollections*/, false/*bLoadUnifiedSpecs*/, true/*bLoadData*/, true/*bLoadConfig*/);
			entryPopulator.populateEntry(c, null/*entrySelection*/);

			c.getMasterNode().populateNonPersisted(null/*populator*/);
			c.setColAreaInfoString(c.getCollabInfo());
			
			// Marked and new, so a later deleteMarked only removes it from the list.
			this.add( cSizeBefore + i, new WorkEntry(c, true/*bMarked*/, true/*bNew*/) );

		}
	} // addNewEntries()


	/**
	 * Chooses the path by comparing the target tree's id with this list's container id. Another
	 * tree gets mappings and an empty set back. The same tree gets re-parenting and the set of
	 * destinations that were refused.
	 */
	public HashSet cutCopyCategoriesForMarked(
		int nStart, 
		int nEnd, 
		ICategoryTree ctr,
		ArrayList alSelectedCategoriesIds,
		boolean bCut
		) throws AustinException
	{
		if(ctr.getId() != getContainer().getId()){
			return cutCopyCategoriesInOtherCtr( nStart, nEnd, ctr, alSelectedCategoriesIds, bCut);
		}
		else{
			return cutCopyCategoriesInSameCtr( nStart, nEnd, alSelectedCategoriesIds, bCut);
		}
	}

	
	/**
	 * Adds to each marked category every selected spec it lacks as a secondary spec, and
	 * repopulates the category after each addition. On cut it also drops the old specs that were
	 * not selected. For example, old specs {10,11} and selected {11,12}: 12 is added, 11 is kept,
	 * and 10 is removed on cut but kept on copy.
	 */
	public void cutCopyStandAloneSpecsForMarked(
		int nStart, 
		int nEnd, 
		ArrayList alSelectedSpecsIds,
		boolean bCut
		) throws AustinException
	{

		for (int i = nStart; i < nEnd; i++) {
			if (shallowGet(i).isMarked()){

				shallowGet(i).markEntryDirty();
				ICategory c = 
					(ICategory) get(i).getEntry();

				// build hashset of all the specs to remove for bCut
				ArrayList alOldSpecs = c.getSecondarySpecsDefiningMyAttrs();
				HashSet hsOldSpecIds = new HashSet();
				for (int j = 0; j < alOldSpecs.size(); j++) {
					hsOldSpecIds.add( new Integer(((ISpec)alOldSpecs.get(j)).getId()));
				}

				for (int j = 0; j < alSelectedSpecsIds.size(); j++) {
					int specId = Checks.checkSpecId((String)alSelectedSpecsIds.get(j));

					ISpec spec = m_ctx.getCatalogMgr().getSpecById( specId);
					// A selected id whose spec lookup returns null is neither added nor shielded
					// from removal on cut.
					if(spec != null) {
						if( ! c.getSecondarySpecIdsDefiningMyAttrs().contains(new Integer(specId))){

							c.addSecondarySpecDefiningMyAttr(spec);

							EntryPopulator entryPopulator = 
								new EntryPopulator(m_ctx, false/*bLoadProperties*/, false/*bLoadRelatedEntries*/, false/*bLoadIdsOfEntryCollections*/, false/*bLoadUnifiedSpecs*/, true/*bLoadData*/, true/*bLoadConfig*/);
							entryPopulator.populateEntry(c, null/*entrySelection*/);

						}
						
						// not to remove specs that were not copied and still in use
						hsOldSpecIds.remove(new Integer(specId));
						
					}				
				}

				// on cut, remove the old specs that were not selected
				if( bCut){
					Iterator iter = hsOldSpecIds.iterator();
					while (iter.hasNext()) {
						int specId = ((Integer)iter.next()).intValue();
						ISpec spec = m_ctx.getCatalogMgr().getSpecById( specId);

						c.removeSecondarySpecDefiningMyAttrs(spec);

					}
				}
			}
		}
	}

	/**
	 * Same scheme as the stand-alone variant but for item specs. A selected spec the category
	 * already has is removed and added again with the new container ids. On copy, unless
	 * alContainerIds holds "-3", those ids are merged with the category ids that spec had before.
	 */
	public void cutCopySubEntrySpecsForMarked(
		int nStart, 
		int nEnd, 
		ArrayList alSelectedSpecsIds, 
		boolean bCut, 
		boolean bAddToChildren,
		boolean bAddToCousins,
		ArrayList alContainerIds
		) throws AustinException
	{
		for (int i = nStart; i < nEnd; i++) {
			if (shallowGet(i).isMarked()) {
				shallowGet(i).markEntryDirty();
				ICategory c = (ICategory) get(i).getEntry();

				// build hashset of all the specs to remove for bCut
				ArrayList alOldSpecs = c.getItemSpecs();
				HashSet hsOldSpecIds = new HashSet();
				for (int j = 0; j < alOldSpecs.size(); j++) {
					hsOldSpecIds.add(new Integer(((ISpec)alOldSpecs.get(j)).getId()));
				}

				for (int j = 0; j < alSelectedSpecsIds.size(); j++) {
					int specId = Checks.checkSpecId((String) alSelectedSpecsIds.get(j));

					ISpec spec = m_ctx.getCatalogMgr().getSpecById( specId);
					if(spec != null) {

						// Cloned per spec, so the merge below changes neither the caller's list
						// nor the list used for the next spec.
						ArrayList alNewIds = (ArrayList) alContainerIds.clone();
						if( c.getItemSpecIds().contains(new Integer( specId)) ){
							if( !bCut && !alNewIds.contains("-3")){
								// copy to - we need to save old src ctg ids for the spec as containerIds 
								ArrayList alOldIds = c.getCtgIdsForItemSpecId( specId);
								for (int k = 0; k < alOldIds.size(); k++) {
									if ( ! alNewIds.contains( alOldIds.get(k)) ){
										alNewIds.add( alOldIds.get(k));
									}
								}
							}
							c.removeItemSpec(spec);
						}
						
						c.addItemSpec(spec, alNewIds);

						// Pushing to cousins or children happens only for specs in the selection
						// that resolved.
						if(bAddToCousins){
							c.onSavePushItemSpecToCousins(spec);
						}

						if(bAddToChildren){
							c.onSavePushItemSpecToChildren(spec);
						}

						// not to remove specs that were not copied and still in use
						hsOldSpecIds.remove(new Integer(specId));
					}				
				}

				// on cut, remove the old specs that were not selected
				if( bCut){
					Iterator iter = hsOldSpecIds.iterator();
					while (iter.hasNext()) {
						int specId = ((Integer) iter.next()).intValue();
						ISpec spec = m_ctx.getCatalogMgr().getSpecById( specId);

						c.removeItemSpec(spec);

					}
				}
			}
		}
	}

	public IEntryProcessingFormatter newProcessingFormatter() throws AustinException
	{
		return new XmlCategoryProcessingFormatter(m_ctx, (ICategoryTree)getContainer());
	}

	/**
	 * Returns the set of entries of the given type represented by the specified entry ids if 
	 * already in memory otherwise queries the db and loads/creates the entries.
	 *
	 * Implements a template method.
	 *
	 * @param aIds array of entry ids.
	 * @return IEntrySet the entry set represented by the given entry ids.
	 */
	protected IEntrySet getEntrySet(int aIds[]) throws AustinException {
		return m_ctx.getCatalogMgr().getCategorySet(getCategoryTree(), aIds);
	}
	
	/**
	 * Builds and returns the entry set from the work entries in the work 
	 * entry list that is passed in.
	 *
	 * @param alEntries the work entry list.
	 * @return IEntrySet
	 */
	protected IEntrySet buildEntrySetFromWorkEntryList(List alEntries)
	{
		
		// The array keeps the order of the work entries.
		ICategory cates[] = new ICategory[alEntries.size()];
		for (int i = 0; i < alEntries.size(); i++ ) {
			IWorkEntry we = (IWorkEntry) alEntries.get(i);
			
			cates[i] = (ICategory) we.getEntry();
		}
		
		// Stays null when getCategorySet throws, and that null is what the caller receives.
		IEntrySet set = null;
		try {
		set = m_ctx.getCatalogMgr().getCategorySet( getCategoryTree(), cates);
		}
		catch (AustinException e){
			;
		}
		return set;
	}
	
	/**
	 * The copy always includes the category's children. With bCloneSubEntries, items are also
	 * copied from the original onto the copy.
	 */
	protected IEntry cloneEntry(int index, boolean bCloneSubEntries) {
		ICategory originalCategory = (ICategory)get(index).getEntry();
		ICategory copyCategory = (ICategory)originalCategory.cloneEntry(true/*bCloneChildren*/);
		if (bCloneSubEntries) {
			copyCategory.onSaveCopyItemsFrom(originalCategory);
		}
		return copyCategory;
	}
	
	/**
	 * Reverts the tree's copy of this id first, so getCategory returns the reloaded category and
	 * not the edited one.
	 */
	protected IEntry getEntryFromDb(int id) throws AustinException {
		getCategoryTree().revert(id);
		return getCategoryTree().getCategory(id);
	}
	
	private ICategoryTree getCategoryTree() {
		return (ICategoryTree) m_container;
	}

	private HashSet cutCopyCategoriesInOtherCtr(
		int nStart, 
		int nEnd, 
		ICategoryTree ctr,
		ArrayList alSelectedCategoriesIds,
		boolean bCut
		) throws AustinException
	{
		ICategoryTreeMap ccm = ((ICategoryTree)getContainer()).getCategoryTreeMap(ctr);

		for (int i = nStart; i < nEnd; i++) {
			if (shallowGet(i).isMarked()){

				shallowGet(i).markEntryDirty();
				ICategory c = 
					(ICategory) get(i).getEntry();

				// On cut the category's existing mappings are removed first, so only the selected
				// destinations remain. On copy the new mappings are added to the existing ones.
				if( bCut){
					ccm.removeMappings(c);
				}

				for (int j = 0; j < alSelectedCategoriesIds.size(); j++) {
					int catId = Checks.checkCategoryId((String)alSelectedCategoriesIds.get(j));
					ICategory dstCategory = ctr.getCategory(catId);
					// Destination ids not found in the target tree are skipped.
					if (dstCategory != null) {	                    
						ccm.addMapping(c, dstCategory) ;
					}                    
				}                
			}
		}

		// No destination is checked for validity across trees, so the set is empty.
		return new HashSet();
	}
	
	private HashSet cutCopyCategoriesInSameCtr(
		int nStart, 
		int nEnd, 
		ArrayList alSelectedCategoriesIds,
		boolean bCut
	) throws AustinException
{
	// Holds the destinations refused as parents of some marked category.
	HashSet hsInvalidCategories = new HashSet();//categories that can not be added as children for the selected category
	ICategoryTree ctr = (ICategoryTree)getContainer();

	for (int i = nStart; i < nEnd; i++) {
		if (shallowGet(i).isMarked()){

			shallowGet(i).markEntryDirty();
			ICategory c = 
				(ICategory) get(i).getEntry();

			// build hashset of all the parentids to delink if bCut
			HashSet hsOldParentIds = new HashSet();
			hsOldParentIds.addAll(c.getParentIds());

			for (int j = 0; j < alSelectedCategoriesIds.size(); j++) {
				int catId = Checks.checkCategoryId((String)alSelectedCategoriesIds.get(j));
				ICategory dstCategory = ctr.getCategory(catId);
				if (dstCategory != null) {	                    
					int dstCategoryId = dstCategory.getId(); 
					// Refuses a destination that is the category itself or one of its descendants,
					// because linking it would put a cycle in the tree.
					if(!c.hasDescendant(dstCategoryId)  && dstCategoryId != c.getId()){
							dstCategory.addChild(c) ;
					}
					else{
						hsInvalidCategories.add(dstCategory);	
					}                    

					// not to delink category from parents that were not selected and still in use
					hsOldParentIds.remove(new Integer(dstCategoryId));
				}                    
			}                

			// on cut, delink the category from the parents that were not selected
			if( bCut){

				Iterator iter = hsOldParentIds.iterator();
				while (iter.hasNext()) {
					int parentCatId = ((Integer)iter.next()).intValue();
					ICategory parentCategory =  ctr.getCategory(parentCatId);
					
					try {
						// A failure to delink from one parent is printed, and the loop goes on
						// with the remaining parents.
						parentCategory.removeChild(c);
					} catch (AustinException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}
	return hsInvalidCategories	;
}
	
}
