/*
 * Models one category of a category tree as an editable entry. Its system attributes (full paths,
 * levels, spec ids and per-spec catalog lists) live in a map from name to a list of strings, and
 * its parent and child links are hierarchy rows loaded from the database or queued in memory.
 * Edits such as addChild, removeChild, delete and attribute or spec changes only change memory and
 * set dirty flags through the markFor methods, which also register the category in its
 * CategoryTree's set of categories to commit. toDB later turns those flags into versioned writes:
 * open rows are closed at current_version - 1 and new rows are inserted for current_version, after
 * lock and validation checks that roll back and return 7. Static helpers read ids, full paths,
 * display paths, mapped categories and selections directly with SQL.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.Int2DProcessor;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CategoryAttributeEnum;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.enums.gen.OrderingElementType;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCntEemEntryEntryMapTable;
import com.ibm.ccd.common.gendb.GenCtgCabCategoryAttributes;
import com.ibm.ccd.common.gendb.GenCtgCabCategoryAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgCadCategoryDetail;
import com.ibm.ccd.common.gendb.GenCtgCadCategoryDetailTable;
import com.ibm.ccd.common.gendb.GenCtgCatCategoryTable;
import com.ibm.ccd.common.gendb.GenCtgCfpCatFullPaths;
import com.ibm.ccd.common.gendb.GenCtgCfpCatFullPathsTable;
import com.ibm.ccd.common.gendb.GenCtgChiCategoryHierarchy;
import com.ibm.ccd.common.gendb.GenCtgChiCategoryHierarchyTable;
import com.ibm.ccd.common.gendb.GenCtgCsaCatSysAttr;
import com.ibm.ccd.common.gendb.GenCtgCsaCatSysAttrTable;
import com.ibm.ccd.common.gendb.GenCtgCsmCategorySpecMap;
import com.ibm.ccd.common.gendb.GenCtgCsmCategorySpecMapTable;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.common.gendb.GenCtgIcmItemCategoryMapTable;
import com.ibm.ccd.common.gendb.GenCtgItmItemTable;
import com.ibm.ccd.common.gendb.GenCtgOrdOrdering;
import com.ibm.ccd.common.gendb.GenCtgVerVersionTable;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMapping;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMappingTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.CallDebrisMethods;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.SQLCommonConst;
import com.ibm.ccd.common.util.SQLConstJSP;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.concurrency.common.LockInfo;
import com.ibm.ccd.concurrency.interfaces.ILockMgr;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.ContainerEntryId;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.DbEntryToEntryMap;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.perf.common.MemoryMonitor;
import com.ibm.ccd.search.util.SearchUtils;
import com.ibm.ccd.serialized.common.NullOverrideObject;
import com.ibm.ccd.serialized.common.UnsetObject;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A class representing a category in an eCatalog.
 */
public class Category extends AbstractEntry implements ICategory {

	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * One logger is shared by every instance; addNewCategory and hasDescendant log their inputs
	 * through it only when debug logging is enabled.
	 */
	private static Logger logger = Logger.getLogger(Category.class.getName());

	/**
	 * Class-wide counter: each construction takes its current value and then increments it, so
	 * INSTANCE_SEQ numbers the objects in creation order.
	 */
	private static int CLASS_SEQ = 0;

	/**
	 * Per-object sequence number that toString prints as ObjectUId; it tells apart two objects
	 * with the same category id, such as a category and its stored-entry snapshot.
	 */
	private int INSTANCE_SEQ = CLASS_SEQ++;

	/**
	 * Maps a system attribute name to an ArrayList of String values; it holds the full paths, the
	 * levels, the item and category spec ids and one "spec_ctg_" entry per item spec.
	 * getSysAttributes creates it again if it is null.
	 */
	private HashMap m_hmSysAttrib;

	/**
	 * Set by markForDelete; toDB then closes this category's rows instead of writing new ones,
	 * returns 1, and clears the flag afterwards.
	 */
	private boolean m_deleted = false;

	/**
	 * Set by markForAttribUpdate; toDB then rewrites the category, system attribute, spec map,
	 * searchable attribute and detail rows.
	 */
	private boolean m_attribUpdated = false;

	/**
	 * Set by markForPathUpdate; toDB and partialToDb then recompute the paths and rewrite the full
	 * path rows.
	 */
	private boolean m_pathUpdated = false;

	/**
	 * Set by markForInsert and returned by isNewCategory and isNew; the lock methods skip
	 * categories that are still new, since no lock entities exist for them before toDB calls
	 * initForEntity.
	 */
	private boolean m_inserted = false;

	/**
	 * Set by markParentsChanged; toDB writes hierarchy rows for the added and removed parents and
	 * afterwards keeps the flag only while either set still holds entries.
	 */
	private boolean m_parents_changed = false;

	/**
	 * Cache of descendant ids filled by getDescendantIdsAsList; toDB resets it to null so the next
	 * save queries again.
	 */
	private MultiTypeList m_descendantIds = null;

	/**
	 * Path lock needed before saving: set by parent changes, path updates and deletes, and read by
	 * obtainNecessaryLocks.
	 */
	private boolean m_needsPathLock = false;

	/**
	 * Category write lock needed before saving: set by markForAttribUpdate and read by
	 * obtainNecessaryLocks.
	 */
	private boolean m_needsCatLock = false;

	/**
	 * Tells getPathLocks to lock the paths of every descendant as well; markForPathUpdate sets it
	 * and toDB clears it.
	 */
	private boolean m_lockChildren = false;


	/**
	 * Set by onSaveCopyItemsFrom; on the next toDB an update statement copies that category's item
	 * mappings to this one, then it is reset to null.
	 */
	private ICategory m_categoryToCopyItemsFrom = null;

	/**
	 * Item spec ids, as strings, queued by onSavePushItemSpecToChildren and applied to every
	 * descendant during toDB.
	 */
	private HashSet m_itemSpecIdsToPushToChildren = new HashSet();

	/**
	 * Item spec ids, as strings, queued by onSavePushItemSpecToCousins; removeItemSpec drops a
	 * spec from here so a removed spec is not pushed.
	 */
	private HashSet m_itemSpecIdsToPushToCousins = new HashSet();

	/**
	 * Category tree maps changed for this category, recorded by trackCCMChange so that revert can
	 * undo their mappings.
	 */
	private HashSet m_hsModifiedCCMs = new HashSet();

	/**
	 * Parents this category was detached from since the last save; revert adds it back to each of
	 * them as a child.
	 */
	private HashSet m_hsOldParents = new HashSet();

	/**
	 * Parents this category was attached to since the last save; revert removes it from each of
	 * them again.
	 */
	private HashSet m_hsNewParents = new HashSet();

	/**
	 * The owning tree; it is the same object passed to setContainer, and it holds the set of
	 * categories waiting to be committed.
	 */
	CategoryTree m_ctrObject;

	/**
	 * Cache from parent id string to parent category; getParents() rebuilds it on every call,
	 * while getParents(cache) fills it only when it is null.
	 */
	HashMap m_parentIdToParent;
	
	/**
	 * Hierarchy rows in which this category is the parent; hasChildren and getChildrenIds read
	 * them without loading any child category.
	 */
	private ArrayList m_db_children;

	/**
	 * Hierarchy rows in which this category is the child; an empty list is what makes isRoot
	 * return true.
	 */
	ArrayList m_db_parents;

	/**
	 * Parents removed since the last save, created on first use by removeParent and emptied by
	 * updateChiForRemovedParents.
	 */
	private HashSet m_removedParents;

	/**
	 * Parents added since the last save, created on first use by addParent; toDB checks their
	 * locks and existence before writing hierarchy rows for them.
	 */
	private HashSet m_addedParents;

	/**
	 * Item specs loaded in bulk by getItemSpecs; addItemSpec and removeItemSpecById keep it in
	 * step while it is loaded, and revert drops it.
	 */
	ArrayList m_itemSpecs;

	/**
	 * Secondary specs that define attributes of this category, loaded by
	 * getSecondarySpecsDefiningMyAttrs whenever it is null or empty.
	 */
	ArrayList m_categorySpecs;
	
	/**
	 * Parents known before any hierarchy row exists; getParents and calculateAndSetPaths fall back
	 * on them only when no parent is known otherwise.
	 */
	private Collection m_pendingParentCategories;
	
	
	/**
	 * Builds an empty category for addNewCategory: default ids, no parents or children and no
	 * serialized form, linked to the given tree and pending parents.
	 */
	public Category(AustinContext ctx, CategoryTree ctrObject, Collection pendingParentCategories) throws AustinException {
		super(new AttrGroupDataGatherer(ctx));
		
		_init(ctx);
		m_categorySpecs = null;
		
		// set up the link to this object's container
		setContainer(ctrObject);
		m_ctrObject = ctrObject;
		m_pendingParentCategories = pendingParentCategories;
		
		// setup all of the controlling attributes of this object
		m_hmSysAttrib = new HashMap();
		m_db_children = new ArrayList();
		m_db_parents = new ArrayList();

		// The row has default category and version ids and an empty code; addNewCategory sets the
		// id, the next version and the primary key afterwards.
		DbEntry tmpObject = new DbEntry(
			m_ctrObject.getCompanyId(), //cmp_id
			GenCtgCatCategoryTable.ID_DEFAULT_VALUE, //cat_id
			m_ctrObject.getId(), //cat_tree_id
			"", //cat_code
			GenCtgVerVersionTable.ID_DEFAULT_VALUE, //cat_version_id
			GenCtgVerVersionTable.ID_DEFAULT_VALUE, //cat_next_version_id 
			"", //cat_serialized_form
			"", //cad_serialized_form
			EntryTypeEnum.CATEGORY_ENUM.db); //cat_type
		m_dbEntry = tmpObject;
		
		// Restricts the locales this entry works with to those the current user may use in this
		// tree.
		setValidLocaleSet(m_ctx.getSecurityContext().getValidLocalesForUserForCategoryTree(ctrObject.getId()));
		
		// No serialized form is given, so the attributes start empty; caching and the entry build
		// script are both off here.
		_initFromSerializedForm(ctrObject, null, m_dbEntry, false , false);
	}

	/**
	 * Copy constructor used by setMemberVariableEntryInDBToMatchCurrentEntry to keep a snapshot of
	 * the entry as stored. The new HashMap and ArrayLists copy only the containers, so the
	 * attribute value lists and hierarchy row objects are shared with the source.
	 */
	private Category(Category categoryToCopy) throws AustinException {
		super(new AttrGroupDataGatherer(categoryToCopy.m_ctx));
		
		AustinContext ctx = categoryToCopy.m_ctx;
		_init(ctx);
		m_categorySpecs = null;
		
		// set up the link to this object's container
		IContainer ctr = categoryToCopy.getContainer();
		
		setContainer(ctr);
		m_ctrObject = (CategoryTree)ctr;
		
		// setup all of the controlling attributes of this object
		m_hmSysAttrib = new HashMap(categoryToCopy.m_hmSysAttrib);
		m_db_children = new ArrayList(categoryToCopy.m_db_children);
		m_db_parents = new ArrayList(categoryToCopy.m_db_parents);

		// The snapshot gets a fresh default row instead of the source's row, so its id is the
		// table default and not the source's id.
		DbEntry tmpObject = new DbEntry(
			m_ctrObject.getCompanyId(), //cmp_id
			GenCtgCatCategoryTable.ID_DEFAULT_VALUE, //cat_id
			m_ctrObject.getId(), //cat_tree_id
			"", //cat_code
			GenCtgVerVersionTable.ID_DEFAULT_VALUE, //cat_version_id
			GenCtgVerVersionTable.ID_DEFAULT_VALUE, //cat_next_version_id 
			"", //cat_serialized_form
			"", //cad_serialized_form
			EntryTypeEnum.CATEGORY_ENUM.db); //cat_type
		
		
		m_dbEntry = tmpObject;
		
		setValidLocaleSet(m_ctx.getSecurityContext().getValidLocalesForUserForCategoryTree(ctr.getId()));

		// The source's secondary spec list is taken over before its serialized form is read into
		// the copy.
		m_categorySpecs = categoryToCopy.getSecondarySpecsDefiningMyAttrs();

		_initFromSerializedForm(ctr, categoryToCopy.getSerializedForm(), m_dbEntry, false ,false);
	}

	/**
	 * Builds a category from rows already read by constructCategoryFromDb, or passed in by callers
	 * that read them in bulk.
	 */
	public Category(	AustinContext ctx, 
						CategoryTree ctr, 
						DbEntry dbEntry, 
						GenCtgCadCategoryDetail entryDetail, 
						GenCtgCsaCatSysAttr[] csas,
						GenCtgCfpCatFullPaths[] cfps,
						GenCtgChiCategoryHierarchy[] mychildren,
						GenCtgChiCategoryHierarchy[] myparents,
						boolean readOnly,
						boolean runEntryBuildScript)
		throws AustinException {
		
		super(new AttrGroupDataGatherer(ctx));
		
		_init(ctx);
		
		setContainer(ctr);
		m_ctrObject = ctr;
		
		m_hmSysAttrib = new HashMap();
		m_db_children = new ArrayList();
		m_db_parents = new ArrayList();
		
		setValidLocaleSet(m_ctx.getSecurityContext().getValidLocalesForUserForCategoryTree(ctr.getId()));
		
		// readOnly decides two things: a read-only category takes no stored-entry snapshot, and
		// only a writable one is built with the cache option on.
		getAttributesFromDb(dbEntry, csas, cfps, mychildren, myparents, entryDetail, readOnly, !readOnly, runEntryBuildScript);
		// Collaboration area information is taken from the category row.
		setColAreaInfoString(dbEntry.getCollabInfo());
	}

	
	/**
	 * Sets the context and counts the new instance in the memory monitor; every constructor calls
	 * it before other setup.
	 */
	private void _init(AustinContext ctx) {
		m_ctx = ctx;

		MemoryMonitor.getAustinCounter().increment(Category.class.getName());
	}	

	/* (non-Javadoc)
	 * @see ICategory#cloneEntry(boolean)
	 */
	public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs) {
		// Cloning into the category's own tree makes the three-argument cloneEntry take the
		// in-tree branch.
		return cloneEntry(bAvoidUniqueSeqAttrs, this.getCategoryTree());
	}
	
	/**
	 * This method copies the category (with full hierarchy) to the other category tree.
	 * 
	 * @param otherCtr
	 * @param copySourceAttrs
	 * @return
	 */
	private IEntry copyCategoryToOtherCategoryTree(ICategoryTree otherCtr, boolean copySourceAttrs, ArrayList entailedCheckouts) throws AustinException {
		ICategoryTree thisCtr = (ICategoryTree)this.getContainer();
		// True only when copying out of a collaboration area into a normal tree; only then does
		// cloneEntry pass a list for entailed checkouts.
		boolean cloneFromCA = thisCtr.isCollaborationArea() && !otherCtr.isCollaborationArea();
		
		boolean wasExistingInOtherCtr = true;
		// search other category tree for category by primary key, if not found, create it.
		String primaryKey = getPrimaryKey();
		// The target tree is searched by this category's primary key; an existing match is reused
		// instead of creating a duplicate.
		ICategory cloneCategory = (ICategory)otherCtr.getEntryByPrimaryKey(primaryKey);
		if (cloneCategory == null) {
			cloneCategory = otherCtr.newCategory(primaryKey, getPathAttributeValue(), false, false, false, null);
			
			wasExistingInOtherCtr = false;
		}
		
		// Attributes are copied when asked, or when the category was just created; the recursive
		// calls for parents pass false, so parents already present in the target keep their
		// attributes.
		if (copySourceAttrs || !wasExistingInOtherCtr) {
			copySystemAttributes(cloneCategory, true);
			copySpecDrivenAttributes(cloneCategory, false);
		}
		
		// now go through each of the paths from the source category.
		// copy each parent category to the other category tree (recursively),
		// then add the new category as child of the copied parent.
		ArrayList fullpaths = this.getFullPaths("\uf8ff", false);
		int size = fullpaths.size();
		for (int i =0; i < size; i++) {
			String thisCtrRootCtrName = this.getCategoryTree().getName();
			// For a root named Tree and a path with segments A, B, C, the parent path is Tree, A,
			// B; a one-segment path such as C gives just Tree, the root.
			String pathWithoutCurrentThis = getFullPathWithoutCurrent(thisCtrRootCtrName, (String)fullpaths.get(i));
			Category parentCategoryThis = (Category)this.getCategoryTree().buildCategory(pathWithoutCurrentThis, null, null);
			ICategory parentCategoryOther;
			
			// Non-root parents are copied by the same method, which walks each path up to the
			// root; the root maps to the target's root category.
			if (this.getCategoryTree().getRootCategoryId() != parentCategoryThis.getId()) {
				parentCategoryOther = (Category)parentCategoryThis.copyCategoryToOtherCategoryTree(otherCtr, false, entailedCheckouts);
				
				if (entailedCheckouts != null && cloneFromCA) {
					ICollaborationArea ca = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(thisCtr);
					GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx, this.getCompanyId(), ca.getId(), parentCategoryThis.getId());
					
					// The pair of source parent and copied parent is recorded when the
					// collaboration area mapping row of the parent has the default source entry
					// id.
					if (cem != null && cem.getSrcEntryId() == Checks.ITEM_ID_DEFAULT_VALUE) {
						entailedCheckouts.add(parentCategoryThis);
						entailedCheckouts.add(parentCategoryOther);
					}
				}
			} else {
				parentCategoryOther = otherCtr.getRootCategory();
			}
			// Specs are not pushed to the clone here; linking still recomputes its paths and
			// levels in the target tree.
			parentCategoryOther.addChild(cloneCategory, false);
		}

		return cloneCategory;
	}
	
	/**
	 * Drops the last segment of a root-less path and prepends the root name; for Tree and A, B, C
	 * it returns Tree, A, B joined by the delimiter, and for a path without a delimiter it returns
	 * the root name alone.
	 */
	private static String getFullPathWithoutCurrent(String rootCategoryName, String sFullPath) {
		int index = sFullPath.lastIndexOf("\uf8ff");
		if (index == -1) return rootCategoryName;
		
		String newFullParentPath = sFullPath.substring(0, index);
		return rootCategoryName + "\uf8ff" + newFullParentPath;
	}
	
	/**
	 * Each value list is cloned so the two categories do not share lists; markFoUpdate chooses
	 * between setters that mark the copy for update and ones that do not.
	 */
	private void copySystemAttributes(ICategory copyICategory, boolean markFoUpdate) {
		Category copyCategory = getRealCategory(copyICategory);
		
		// set system attributes.
		Iterator i = getSysAttributes().keySet().iterator();
		while (i.hasNext()) {
			String attributeName = (String)i.next();
			ArrayList attributeValues = (ArrayList)getSysAttributes().get(attributeName);
			if (attributeValues != null) {
				if (markFoUpdate){
					copyCategory.setSysAttributeValues(attributeName, (ArrayList)attributeValues.clone());
				} else{
					copyCategory.setSysAttributeValuesNoUpdate(attributeName, (ArrayList)attributeValues.clone());
				}
			}
		}
	}
	
	/**
	 * For every category this one is mapped to, the same mapping is added for the copy through
	 * this tree's map to the mapped category's tree.
	 */
	private void copyCategoryMappings(ICategory copyCategory) throws AustinException {
		ArrayList alMappedCategories = getMappedCategories();
		for (int i=0; i<alMappedCategories.size(); i++) {
			ICategory mappedCategory = (ICategory)alMappedCategories.get(i);
			ICategoryTreeMap ccm = getCategoryTree().getCategoryTreeMap(mappedCategory.getCategoryTree());
			ccm.addMapping(copyCategory, mappedCategory);
		}
	}
	
	/**
	 * Creates a category with empty key and path value, links it under the same parents without
	 * pushing specs, then copies system attributes, category mappings and spec-driven attributes.
	 */
	private IEntry copyCategoryInCategoryTree(boolean bAvoidUniqueSeqAttrs) {
		ICategory newCategory = this.getCategoryTree().newCategory("", "", false, false, bAvoidUniqueSeqAttrs, null);
		
		// Add the new category to each of this category's parents
		Collection parents = getParents().values();
		
		Iterator parentsIterator = parents.iterator();
		while (parentsIterator.hasNext()) {
			ICategory parentCategory = (ICategory)parentsIterator.next();
			parentCategory.addChild(newCategory, false);
		}
		
		copySystemAttributes(newCategory, true);
		copyCategoryMappings(newCategory);
		copySpecDrivenAttributes(newCategory, bAvoidUniqueSeqAttrs);
		
		return newCategory;
	}
	
	public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, IContainer container) {
		return cloneEntry(bAvoidUniqueSeqAttrs, container, null);
	}
	
	/* (non-Javadoc)
	 * @see ICategory#cloneEntry(boolean, IContainer)
	 */
	public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, IContainer container, ArrayList entailedCheckouts) {
		// Any AustinException while cloning is logged and the method returns null, so callers must
		// check the result.
		IEntry cloneEntry = null;
		ICategoryTree otherCtr = (ICategoryTree)container;
		boolean cloneFromCA = getContainer().isCollaborationArea() && !otherCtr.isCollaborationArea();
		
		try {
			// if cloning a category to a different category tree,
			// first check to see if the category exists OR has to be recursively cloned.
			if (container.getId() != this.getCategoryTree().getId()) {
				if (cloneFromCA) {
					cloneEntry = copyCategoryToOtherCategoryTree((ICategoryTree)container, true, entailedCheckouts);
				}
				else {
					cloneEntry = copyCategoryToOtherCategoryTree((ICategoryTree)container, true, null);
				}
			} else {
				// cloning into same category tree, simply allocate a new category
				cloneEntry = copyCategoryInCategoryTree(bAvoidUniqueSeqAttrs);
			}
			
			// Validation errors are copied only when unique and sequence attributes were skipped,
			// since those values are then missing on the clone.
			if (bAvoidUniqueSeqAttrs)
				this.cloneValidationErrorsIntoDestinationEntry(cloneEntry);
			
		} catch (AustinException e) {
			logger.error("Error cloning category", e);
		}
		return cloneEntry;
	}

	/**
	 * Full, writable load: not light and not read-only.
	 */
	public static ICategory getById(AustinContext ctx, CategoryTree m_ctrObject, int category_id) throws AustinException {
		return getById(ctx, m_ctrObject, category_id, false, false);
	}
	
	/**
	 * Reads the category row valid at the tree's version, using that version for both bounds, and
	 * throws a not-found error naming category, tree, company and version when none matches.
	 */
	public static ICategory getById(AustinContext ctx, CategoryTree m_ctrObject, int category_id, boolean bLight, boolean bReadOnly) throws AustinException {
		DbEntry dbEntry = GenCtgCatCategoryTable.getByIdVersion(
			ctx, 
			m_ctrObject.getCompanyId(), //cmp_id
			m_ctrObject.getId(), //cat_tree_id
			category_id, //cat_id
			m_ctrObject.getVersionId(), //cat_version_id
			m_ctrObject.getVersionId() //cat_next_version_id
		);
		if (dbEntry == null)
			throw new AustinException(ctx.getMessage(ResourceList.CATALOG_ERROR_CATEGORY_NOT_FOUND, new Object[] {category_id + "", m_ctrObject.getId() + "", m_ctrObject.getCompanyId() + "", m_ctrObject.getVersionId() + ""}));
		
		ICategory cat = constructCategoryFromDb(ctx, m_ctrObject, dbEntry, bLight, bReadOnly);
		
		return cat;
	}
	
	
	public EntryTypeEnum getEntryType() {
		return EntryTypeEnum.CATEGORY_ENUM;
	}
	
	public OrderingElementType getOrderingElementType() {
		return OrderingElementType.CATEGORY_CATEGORY_ENUM;
	}
	
	/**
	 * get Entry position aka index
	 * @param ctg catalog whose ordering is used
	 * @param sourceEntry entry to locate
	 * @return
	 * @throws AustinException
	 */
	public int getEntryPosition(ICatalog ctg, IEntry sourceEntry) throws AustinException {
		int ctgId = ctg.getId();
		ICategoryTree ctr = m_ctrObject;
		GenCtgOrdOrdering ord = ctg.getOrdering(ctr);
		OrderingElementType ord_type = sourceEntry.getOrderingElementType();
		
		if (null != ord && null != ord_type) {
			
			try {
				CategoryOrdering myOrdering = new CategoryOrdering(m_ctx, this, ctgId, ord_type, ord);
				
				int position = myOrdering.getPositionOfEntry(sourceEntry);
				return position;
			}
			catch (AustinException e) {
				throw e;
			}
		}		
		throw new AustinException("No ordering on this Catalog so cannot reorder");
	}
	
	/**
	 * Creates a new category in the given category tree and marks it for insert.
	 */
	public static ICategory addNewCategory(AustinContext ctx, CategoryTree ctrObject, String pkValue, String pathAttributeValue, boolean computeIdOnSave, boolean runEntryBuildScript, Collection pendingParentCategories) throws AustinException {
		if (logger.isDebugEnabled()) {
			logger.debug("addNewCategory pkValue = " + pkValue + ", pathAttributeValue = " + pathAttributeValue);
		}
		
		Category category = new Category(ctx, ctrObject, pendingParentCategories);
		
		// if computeIdOnSave is true, then the category_id will be generated upon saving to database.
		if (computeIdOnSave != true) {
			int seq = GenCtgCatCategoryTable.getSequence(ctx);
			category.m_dbEntry.setId(seq);
		}

		// An open next version makes isLatest true, which failIfNot requires before any hierarchy
		// change or save.
		category.m_dbEntry.setNextVersionId(Const.MAX_VERSION);
		if (pkValue != null)
			category.setPrimaryKey(pkValue);
		
		// Registers the category with its tree's commit set before the path is set;
		// setPathAttribute must come before calculateAndSetPaths, which reads the path attribute
		// value.
		category.markForInsert();
		
		category.setPathAttribute(pathAttributeValue);

		category.calculateAndSetPaths(true);
		// The stored-entry snapshot is taken only after the paths are computed, so it matches the
		// new category as it will be written.
		category.setMemberVariableEntryInDBToMatchCurrentEntry();   // put the current entry in the database.
		
		if (runEntryBuildScript) {
			category.runEntryBuildScriptCatchingExceptions();
		}
		return category;
	}

	/**
	 * Reads the category's system attributes, full paths, hierarchy links and
	 * (unless light) detail record from the database and builds the category.
	 */
	private static ICategory constructCategoryFromDb(AustinContext ctx, CategoryTree ctr, DbEntry cat, boolean bLight, boolean bReadOnly) throws AustinException {
		// first construct category data from parts.
		GenCtgCsaCatSysAttr[] csas = 
			GenCtgCsaCatSysAttrTable.getByCategoryId(
				ctx,
				ctr.getCompanyId(), //cmp_id
				cat.getId(), //cat_id
				ctr.getVersionId(), //versionId
				ctr.getVersionId() //nextVersionId
			);
		GenCtgCfpCatFullPaths[] cfps = 
			GenCtgCfpCatFullPathsTable.getByCategoryId(
				ctx, 
				ctr.getCompanyId(), //cmp_id
				cat.getId(), //cat_id
				ctr.getVersionId(), //versionId
				ctr.getVersionId() //nextVersionId
			);
		GenCtgChiCategoryHierarchy[] myChildren = 
			GenCtgChiCategoryHierarchyTable.getByParentId(
				ctx, 
				ctr.getCompanyId(), //cmp_id
				ctr.getId(), //cat_tree_id
				cat.getId(), //cat_id
				ctr.getVersionId(), //versionId
				ctr.getVersionId() //nextVersionId
			);
		GenCtgChiCategoryHierarchy[] myParents = 
			GenCtgChiCategoryHierarchyTable.getByChildId(
				ctx, 
				ctr.getCompanyId(), //cmp_id
				ctr.getId(), //cat_tree_id
				cat.getId(), //cat_id
				ctr.getVersionId(), //versionId
				ctr.getVersionId() //nextVersionId
			);
		
		// A light load skips the detail row, so no serialized form is read and, through
		// runEntryBuildScript, no build script runs.
		GenCtgCadCategoryDetail catdetail = null;
		if (!bLight) {
			catdetail = GenCtgCadCategoryDetailTable.getByIdVersion(
			ctx, 
			ctx.getCompanyId(), //cmp_id
			cat.getId(), //cat_id
			ctr.getVersionId(), //versionId
			ctr.getVersionId() //nextVersionId
			);
		}
		
		boolean runEntryBuildScript = !bLight;
		return new Category(ctx, ctr, cat, catdetail, csas, cfps, myChildren, myParents, bReadOnly, runEntryBuildScript);
	}

	/**
	 * Populates this category from the given database records.
	 */
	private void getAttributesFromDb(DbEntry dbEntry, GenCtgCsaCatSysAttr[] csas, GenCtgCfpCatFullPaths[] cfps, 
		GenCtgChiCategoryHierarchy[] myChildren, GenCtgChiCategoryHierarchy[] myParents, GenCtgCadCategoryDetail categoryDetailRecord, boolean bReadOnly, boolean cache, boolean runEntryBuildScript) throws AustinException {
		// The given row becomes this category's row before anything reads its id or version.
		m_dbEntry = dbEntry;
		
		// System attribute rows and full path rows land in the same map; a full path row uses its
		// path type as the attribute name.
		if (csas != null)
			for (int i = 0; i < csas.length; i++) {
				addToSysAttributeValuesNoUpdate(csas[i].getName(), csas[i].getValue());
			}
		
		if (cfps != null)
			for (int i = 0; i < cfps.length; i++) {
				addToSysAttributeValuesNoUpdate(cfps[i].getFullPathType(), cfps[i].getFullPath());
			}
		
		if (myChildren != null)
			for (int i = 0; i < myChildren.length; i++) {
				m_db_children.add(myChildren[i]);
			}
		
		if (myParents != null)
			for (int i = 0; i < myParents.length; i++) {
				m_db_parents.add(myParents[i]);
			}

		// Without a detail record the serialized form is null and the attributes start empty.
		byte[] serializedForm = null == categoryDetailRecord ? null : categoryDetailRecord.getBinaryDataValue();
		
		_initFromSerializedForm(m_ctrObject, serializedForm, m_dbEntry, cache, runEntryBuildScript);
		
		// The stored-entry snapshot is taken only for writable categories, since only they can be
		// compared and saved later.
		if (!bReadOnly)
			setMemberVariableEntryInDBToMatchCurrentEntry();
	}

	/**
	 * This method is used only by tree related code so that we don't destroy the contract of 
	 * getChildren() which will bring in Categories.  It could be very costly to construct
	 * categories a second time for tree-related operations.
	 * @return boolean true if this entry is a parent.
	 */
	public boolean hasChildren() {
		return m_db_children.size() > 0;
	}


	/**
	 * Returns the parent ids without loading the parent categories.
	 */
	public MultiTypeList getParentIds() {
		// Reads the parent id of each hierarchy row, including rows queued in memory by addChild,
		// without loading any category.
		MultiTypeList ids = new MultiTypeList();
		for( int i = 0; i < m_db_parents.size(); i++ ) {
			ids.addInt(((GenCtgChiCategoryHierarchy)m_db_parents.get(i)).getParentId());
		}

		return ids;
	}

	/**
	 * Returns the child ids without loading the child categories.
	 */
	public MultiTypeList getChildrenIds() {
		// Reads the child id of each hierarchy row, in list order, without loading any category.
		MultiTypeList ids = new MultiTypeList();
		for( int i = 0; i < m_db_children.size(); i++ ) {
			ids.addInt(((GenCtgChiCategoryHierarchy)m_db_children.get(i)).getChildId());
		}

		return ids;
	}

	public int reorderEntry(ICatalog ctg, IEntry sourceEntry, int position, boolean bInsertBefore) throws AustinException {
		// Rejects a catalog that does not own this tree and a source that is this category itself,
		// then moves the source to the index; it returns the source id.
		int ctrId = m_ctrObject.getId();
		
		if( ctg.getCategoryTree(ctrId) == null ) {
			throw new AustinException("The CategoryTree for this Category is not one owned by this Catalog.");
		}
		
		int sourceEntryId = sourceEntry.getId();
		if( sourceEntryId == this.getId() ) {
			throw new AustinException("Invalid. The child Entry is the parent Entry.");
		}

		OrderingElementType ord_type = sourceEntry.getOrderingElementType();

		reorderWithIndex(ctg, ord_type, sourceEntryId, position, bInsertBefore);	
		return sourceEntryId;
	}
	
	/**
	 * Re-order entries based on their index
	 * 
	 * @param ctg
	 * @param ord_type
	 * @param sourceEntryId
	 * @param position
	 * @param bInsertBefore
	 * @throws AustinException
	 */
	private void reorderWithIndex(ICatalog ctg, OrderingElementType ord_type, int sourceEntryId, int position, boolean bInsertBefore) throws AustinException {

		int ctgId = ctg.getId();
		ICategoryTree ctr = m_ctrObject;
		GenCtgOrdOrdering ord = ctg.getOrdering(ctr);
		
		// if we have both a valid ordering and a valid type then we can reorder
		if (null != ord && null != ord_type) {
			
			// The transaction is started, committed or rolled back here only when none was open on
			// entry, so an outer caller keeps control of its own transaction.
			boolean bUseTx = !m_ctx.getDBContext().inTransaction();
			
			if( bUseTx ) {
				m_ctx.getDBContext().useTransaction(true);
			}
			try {
				// Steps run in order: target index and source id are set, the ordering is built if
				// needed, the index is checked, and only then is the ordering changed.
				CategoryOrdering myOrdering = new CategoryOrdering(m_ctx, this, ctgId, ord_type, ord);
				
				myOrdering.setTargetIndex(position);
				myOrdering.setSourceId(sourceEntryId);
				
				// build if necessary and check target id index 
				myOrdering.buildOrdering();
				myOrdering.checkTargetIndexValidity();
				
				myOrdering.adjustOrdering(bInsertBefore);
				
				if(bUseTx)
					m_ctx.getDBContext().commit();

			}
			catch (AustinException e) {
				if( bUseTx )
					m_ctx.getDBContext().rollback();

				throw e;
			}
		}
		else {
			throw new AustinException("No ordering on this Catalog so cannot reorder");
		}
	}
	
	/*
	 * Reorders the source entry relative to the target entry in the given catalog's ordering.
	 */
	public void reorderForUI(int ctgId, OrderingElementType ord_type, int sourceEntryId, int targetEntryId) throws AustinException {
		
		// Moves the source relative to a target entry rather than to an index; it skips the index
		// check, opens no transaction of its own, and does nothing when the catalog has no
		// ordering or the type is null.
		ICategoryTree ctr = m_ctrObject;
		Catalog ctg = (Catalog)m_ctx.getCatalogMgr().getCatalogById(ctgId);
		
		GenCtgOrdOrdering ord = ctg.getOrdering(ctr);
		
		// if we have both a valid ordering and a valid type then we can reorder
		if (null != ord && null != ord_type) {
			try {
				CategoryOrdering myOrdering = new CategoryOrdering(m_ctx, this, ctgId, ord_type, ord);
				
				myOrdering.setTargetId(targetEntryId);
				myOrdering.setSourceId(sourceEntryId);
				
				// build if necessary
				myOrdering.buildOrdering();
				
				myOrdering.adjustOrdering(true);
			}
			catch (AustinException e) {
				throw e;
			}
		}
	}

	/**
	 * Get all ids of the descendants of this category
	 *
	 * @return the descendant ids
	 */
	private int[] getDescendentIds() throws AustinException {
		// Descendants of this category in its tree at its own version, queried through
		// getDescendantIds.
		return getDescendantIds(this.m_ctx, this.getCategoryTreeId(), this.getId(), this.getVersionId());
	}
	
	public static int[] getDescendantIds(AustinContext ctx, int ctrId, int catId, int verId) throws AustinException {
		int cmpId = ctx.getCompanyId();
		// The company, tree and version arguments fill both halves of the underlying query; the
		// version serves as both bounds.
		return CallDebrisMethods.getDescendentCatIds(ctx, cmpId, ctrId, verId, verId, cmpId, ctrId, catId, verId, verId);
	}
	
	public HashMap getChildren() throws AustinException {
		return getChildren(null);
	}

	/**
	 * Builds a map from child id string to child category, loading each child through the cache if
	 * one is given, or else through the tree.
	 */
	public HashMap getChildren(ICategoryCache cache) {
		String this_function = "Category::getChildren()";
		m_ctx.getPerfLog().beginIteration(this_function);
		
		HashMap children = new HashMap(m_db_children.size());
		for (int i = 0; i < m_db_children.size(); i++) {
			GenCtgChiCategoryHierarchy child = (GenCtgChiCategoryHierarchy)m_db_children.get(i);
			int catId = child.getChildId();
			ICategory cat;
			if (cache != null)
				cat = cache.getCategoryById(catId);
			else
				cat = this.getCategoryTree().getCategory(catId);
			children.put(Integer.toString(catId), cat);
		}
		
		m_ctx.getPerfLog().endIteration(this_function);
		return children;
	}

	
	public ArrayList getChildren(boolean ordered, ICatalog ctg, boolean restrictToSubtreeWithItems) throws AustinException {
		String this_function = "Category::getChildren()";
		m_ctx.getPerfLog().beginIteration(this_function);
		
		ArrayList s_db_children = null;
		
		// Both ordering and the items-only restriction need a catalog; without one it throws
		// before any query.
		if ( (ordered && (null == ctg)) || (restrictToSubtreeWithItems && null == ctg)) {
			throw new AustinException("Catalog not specified.");
		}
		
		GenCtgOrdOrdering ord = null;
		if (ordered) {
			ord = ctg.getOrdering(this.getCategoryTree());
			// When the catalog has no ordering for this tree the children are returned unordered
			// instead of failing.
			ordered = null != ord;
		}
		
		// If categories should be returned in an ordered fashion.
		if (ordered) {
			int companyId = getCompanyId();
			int ordId = ord.getId();
			int categoryId = getId();
			int catTreeId = getCategoryTree().getId();
			int verId = getCategoryTree().getVersionId();
			
			IQuery qry;
			// The ordered query also restricts to children whose subtree holds items in the
			// catalog when restrictToSubtreeWithItems is set.
			if( restrictToSubtreeWithItems )
				qry = CallDebrisMethods.getCatalogCategoryFruitfulChildrenWithOrderingQ(getContext(), companyId, catTreeId, verId, categoryId, ctg.getId(), ordId, OrderingElementType.CATEGORY_CATEGORY_ENUM.db);
			else
				qry = CallDebrisMethods.getCatalogCategoryChildrenWithOrderingQ(getContext(), companyId, categoryId, ordId, OrderingElementType.CATEGORY_CATEGORY_ENUM.db, verId, ctg.getId(), catTreeId);

			GenCtgChiCategoryHierarchy[] array = (GenCtgChiCategoryHierarchy[])qry.execute(GenCtgChiCategoryHierarchyTable.inst());
			s_db_children = new ArrayList(Arrays.asList(array));
		}
		else if( restrictToSubtreeWithItems ) {
			// Unordered, items-only children: the tree id, version and category id appear several
			// times because each part of the query needs its own copy.
			IQuery qry = CallDebrisMethods.getCatalogCategoryFruitfulChildrenQ(   getContext(), 
					                                                              getCategoryTree().getId(),
					                                                              getCategoryTree().getVersionId(),
					                                                              getCategoryTree().getVersionId(),
					                                                              getId(), 
					                                                              ctg.getId(), 
					                                                              getCategoryTree().getVersionId(),
					                                                              getCategoryTree().getVersionId(),
					                                                              getCategoryTree().getId(),
					                                                              getCategoryTree().getVersionId(),
					                                                              getCategoryTree().getVersionId(),
					                                                              getCategoryTree().getId(),
					                                                              getId(),
					                                                              getCategoryTree().getVersionId(),
					                                                              getCategoryTree().getVersionId());
		
			GenCtgChiCategoryHierarchy[] array = (GenCtgChiCategoryHierarchy[])qry.execute(GenCtgChiCategoryHierarchyTable.inst());
			s_db_children = new ArrayList(Arrays.asList(array));
		}
		
		// Neither query ran, so the in-memory child rows are used, including children added but
		// not yet saved.
		if( null == s_db_children ) {
			s_db_children = m_db_children;
		}
		
		ArrayList m_children = new ArrayList(s_db_children.size());
		for (int i = 0; i < s_db_children.size(); i++) {
			GenCtgChiCategoryHierarchy child = (GenCtgChiCategoryHierarchy)s_db_children.get(i);
			m_children.add(this.getCategoryTree().getCategory(child.getChildId()));
		}

		m_ctx.getPerfLog().endIteration(this_function);
		return m_children;
	}

	public HashMap getParents() throws AustinException {
		String this_function = "Category::getParents()";
		
		m_ctx.getPerfLog().beginIteration(this_function);
		
		// The cache is rebuilt on every call; parents that the tree cannot load are left out
		// instead of being stored as null.
		m_parentIdToParent = new HashMap(m_db_parents.size());
		
		for (int i = 0; i < m_db_parents.size(); i++) {
			GenCtgChiCategoryHierarchy parent = (GenCtgChiCategoryHierarchy)m_db_parents.get(i);
			ICategory parentCat = this.getCategoryTree().getCategory(parent.getParentId());
			if (parentCat != null) {
				m_parentIdToParent.put(Integer.toString(parent.getParentId()), parentCat);
			}
		}
		
		checkEmptyParentIdToParentAndAddPendingParentCategory();

		m_ctx.getPerfLog().endIteration(this_function);
		return m_parentIdToParent;
	}
	
	public HashMap getParents(ICategoryCache cat_cache) throws AustinException {
		m_ctx.getPerfLog().beginIteration("Category::getParents(ICategoryCache cat_cache)");
		
		// Unlike getParents(), this fills the cache only when it is null, so a later call returns
		// the earlier map even if parents changed since.
		if (m_parentIdToParent == null) {
			m_parentIdToParent = new HashMap(m_db_parents.size());
			for (int i = 0; i < m_db_parents.size(); i++) {
				GenCtgChiCategoryHierarchy parent = (GenCtgChiCategoryHierarchy)m_db_parents.get(i);
				
				m_parentIdToParent.put(Integer.toString(parent.getParentId()), cat_cache.getCategoryById(parent.getParentId()));
			}
		}
		
		checkEmptyParentIdToParentAndAddPendingParentCategory();

		m_ctx.getPerfLog().endIteration("Category::getParents(ICategoryCache cat_cache)");
		return m_parentIdToParent;
	}
	
	private void checkEmptyParentIdToParentAndAddPendingParentCategory() {
		// Pending parents are used only when no parent was found, which covers a new category
		// whose hierarchy rows are not written yet.
		if (m_parentIdToParent.size() == 0 && getPendingParentCategories() != null && getPendingParentCategories().size() > 0) {
			Iterator iterator = getPendingParentCategories().iterator();
			while (iterator.hasNext()) {
				ICategory pendingParentCategory = (ICategory)iterator.next();
				m_parentIdToParent.put(Integer.toString(pendingParentCategory.getId()), pendingParentCategory);
			}
		}
	}

	public ArrayList getCtgIdsForItemSpecId(int spec_id) {
		
		// Returns the catalog ids stored for the spec without the all-catalogs marker: ["-3"]
		// gives an empty list, ["5", "7"] gives both values as strings.
		ArrayList list = new MultiTypeList();
		
		ArrayList ctg_id_list = getSysAttributeValues("spec_ctg_" + spec_id);
		for( int i = 0; i < ctg_id_list.size(); i++ ) {
			if( !"-3".equals(ctg_id_list.get(i)) ) {
				list.add(ctg_id_list.get(i));
			}
		}
		return list;
	}

	public boolean isItemSpecValidForAllCtgs(int spec_id) {
		
		// True only when the single stored value is "-3"; a missing entry gives an empty list and
		// so false.
		ArrayList ctg_id_list = getSysAttributeValues("spec_ctg_" + spec_id);
		if( null != ctg_id_list && ctg_id_list.size() == 1 ) {
			return "-3".equals(ctg_id_list.get(0));
		}
		return false;
	}

	/**
	 * Get a list of IDs of Item Specs on this Category that are valid for the catalog passed
	 * Type of List is Integer be default
	 */
	public MultiTypeList getItemSpecIds(ICatalog ctg) {
		// A spec id is kept when its catalog list holds this catalog's id or "-3"; with ids ["4",
		// "9"] where only spec 9 lists catalog 12, catalog 12 gets [9].
		MultiTypeList int_list = new MultiTypeList();
		ArrayList spec_list = getSysAttributeValues(CategoryAttributeEnum.ITEM_SPEC_ID_ENUM.db);
		for (int i=0; i<spec_list.size(); i++) {
			// checkSpecId turns each stored string into an id, and entries that isSpecIdValid
			// rejects are skipped.
			int spec_id = Checks.checkSpecId((String)spec_list.get(i));
			if (Checks.isSpecIdValid(spec_id)) {
				ArrayList values = getSysAttributeValues("spec_ctg_" + spec_id);
				if (values.contains(ctg.getId()+"") || values.contains("-3")){
					int_list.addInt(spec_id);
				}
			}
		}
		return int_list;
	}

	public MultiTypeList getItemSpecIds() {
		MultiTypeList int_list = new MultiTypeList();
		ArrayList spec_list = getSysAttributeValues(CategoryAttributeEnum.ITEM_SPEC_ID_ENUM.db);
		for (int i=0; i<spec_list.size(); i++) {
			int spec_id = Checks.checkSpecId((String)spec_list.get(i));
			if (Checks.isSpecIdValid(spec_id)) {
				int_list.addInt(spec_id);
			}
		}
		return int_list;
	}

	public ArrayList getItemSpecs(ICatalog ctg, boolean mutable) throws AustinException {
		
		// Walks all item spec ids in stored order and keeps those valid for the catalog, so the
		// result follows the stored order; mutable picks whether editable specs are fetched.
		MultiTypeList ids = getItemSpecIds(ctg);
		ArrayList spcs = getItemSpecIds();
		ArrayList ret = new ArrayList();
		ISpec spec;
		
		ICatalogMgr catalogMgr = m_ctx.getCatalogMgr();
		
		for(int i=0; i < spcs.size(); i++) {
			Integer specId = (Integer)spcs.get(i);
			int specIdIntValue = specId.intValue();
			if (ids.containsInt(specIdIntValue)) {
				if (mutable)
					spec = catalogMgr.getMutableSpecById(specIdIntValue);
				else
					spec = catalogMgr.getSpecById(specIdIntValue);
				ret.add(spec);
			}
		}
		return ret;
	}

	public ArrayList getItemSpecs() throws AustinException {
		// Loaded once in bulk at this category's version; addItemSpec and removeItemSpecById edit
		// the cached list while it is loaded.
		if (m_itemSpecs == null)
			m_itemSpecs = m_ctx.getCatalogMgr().bulkGetSpecs(getItemSpecIds().toArrayInt(), getVersionId());
		return m_itemSpecs;
	}

	/**
	 * Acquires the locks this category needs for saving.
	 * @return the first lock that could not be acquired, or null if all were acquired
	 */
	public LockInfo obtainNecessaryLocks() {

		// The category lock is tried first; path locks are tried only when it succeeded, so the
		// first failing lock is the one returned.
		LockInfo lock = null;
		
		if( m_needsCatLock )
			lock = getCategoryLock();
		
		if( m_needsPathLock )
			if( null == lock )
				lock = getPathLocks(m_lockChildren);
		
		return lock;
	}
	
	private LockInfo getCategoryLock() {
		// A new category is never locked here, because its lock entities are created only when
		// toDB inserts it.
		LockInfo catLock = new LockInfo(getId(), LockObjectEnum.CATEGORY_ENUM, LockInfo.WRITE_LOCK);
		if (!this.isNewCategory()) {
			if (!m_ctx.getLockMgr().acquireLock(catLock))
				return catLock;
		}
		return null;
	}
	
	private LockInfo getPathLocks(boolean withDescendents) {
		LockInfo pathLock = null;
		try {
			// Locks this category's paths, then with withDescendents the paths of each descendant;
			// the first lock that cannot be acquired is returned.
			pathLock = new LockInfo(getId(), LockObjectEnum.PATHS_FOR_CATEGORY_ENUM, LockInfo.WRITE_LOCK);
			if (!this.isNewCategory()) {
				if (!m_ctx.getLockMgr().acquireLock(pathLock)) 
					return pathLock;
			}
		
			if (!this.isNewCategory() && withDescendents) {
				int[] descendentIds = this.getDescendentIds();
				for (int i = 0; i < descendentIds.length; i++) {
					LockInfo descentdentPath = new LockInfo(descendentIds[i], LockObjectEnum.PATHS_FOR_CATEGORY_ENUM, LockInfo.WRITE_LOCK);
					if (!m_ctx.getLockMgr().acquireLock(descentdentPath))
						return descentdentPath;
				}
			}
		}
		catch (AustinException e) {
			logger.error("Exception caught in getPathLocks", e);
			// A failed descendant lookup is reported as a lock failure on this category's paths.
			return pathLock;  // if we can't guarantee the descendants are not locked, assume that they are.
		}
		return null;
	}
	
	/**
	 * Accessor to determine whether the entity has no pending changes to write to DB
	 * @return boolean true if nothing is pending
	 */
	public boolean isFullyCommitted() {
		return !m_deleted && !m_attribUpdated  && !m_pathUpdated && 
						!m_inserted && !m_parents_changed;
	}	
	
	/**
	 * Used when we only need to update the paths
	 */
	public int partialToDb(int current_version, EntryValidationErrors invalidAttrs) throws AustinException {
		// Handles only path changes of existing categories: returns -1 for new ones or when
		// nothing changed, 7 after a lock failure, and 2 after rewriting the paths.
		String this_function = "Category::paritaltoDB()";
		int result = -1;
		
		m_ctx.getPerfLog().beginIteration(this_function);
		
		// new categories are not handled here
		if( m_inserted ) {
			setSaveResult(result);
			return result;
		}
		
		LockInfo lockInfo = obtainNecessaryLocks();
		if (lockInfo != null) {
			invalidAttrs.addValidationError(new ValidationError(m_ctx, lockInfo.toString(m_ctx)));
			setSaveResult(IEntry.VALIDATION_ERROR);
			return 7;
		}
		
		if (m_pathUpdated) {
			failIfNot();
			// If rows were already written at current_version they are deleted first; then open
			// rows are closed at the previous version and new rows are opened. At current_version
			// 12, rows with the open next version get 11 and new rows get version 12.
			if (m_dbEntry.getVersionId() == current_version) {
				deleteCfp(current_version, Const.MAX_VERSION);
				updateCfp(current_version - 1, Const.MAX_VERSION);
				insertCfp(current_version, Const.MAX_VERSION);
			} 
			else {
				updateCfp(current_version - 1, Const.MAX_VERSION);
				insertCfp(current_version, Const.MAX_VERSION);
			}
			result = 2;
		}
		
		m_needsPathLock = false;
		m_pathUpdated = false;
		
		m_ctx.getPerfLog().endIteration(this_function);
		
		setSaveResult(result);
		return result;
	}
	
	public int toDB(int current_version, EntryValidationErrors invalidAttrs, boolean skipValidation, SaveEventTypeEnum saveEvent, boolean clearChangedEntryNodesSinceLastSave, boolean fromUI) throws AustinException {
		return toDB(current_version, invalidAttrs, skipValidation, saveEvent, clearChangedEntryNodesSinceLastSave, fromUI, null, null);
	}
	
	/**
	 * Writes the pending changes of this category (insert, update, delete,
	 * hierarchy changes and spec pushes) to the database.
	 * @return the save result code
	 * @throws AustinException 
	 */
	public int toDB(int current_version, EntryValidationErrors invalidAttrs, boolean skipValidation, SaveEventTypeEnum saveEvent, boolean clearChangedEntryNodesSinceLastSave, boolean fromUI, IStepAtPath step, ICollaborationArea ca) throws AustinException {
		
		String this_function = "Category::toDB()";
		int result = -1;
		
		m_ctx.getPerfLog().beginIteration(this_function);
		
		// Collects the errors of the entry populator and of validation; only its global errors are
		// passed on to invalidAttrs.
		EntryValidationErrors errors = new EntryValidationErrors();
		
		EntryPopulator ep = getContainer().getEntryPopulator();
		
		// only commit or roll back the transaction if this method started it
		boolean isInTransactionPreviously = m_ctx.getDBContext().inTransaction();
		
		try {
			if (! isInTransactionPreviously)
				m_ctx.getDBContext().useTransaction();
			
			// important trigger where primary key and paths are updated
			if (!fromUI)
				if (!isRoot())
					ep.populateEntry(this, errors, step, ca);
				else
					ep.populatePrimaryKey(this);

			ArrayList thisCategoryInvalidAttrs = errors.getGlobals();
			
			String pk = m_dbEntry.getPrimaryKey();
			String currentPk = getPrimaryKeyValue() + "";
			// compare current primary key to old primary key, and recompute paths if it changed.
			if (pk == null || pk.length() == 0 || !pk.equals(currentPk)) {
				m_dbEntry.setPrimaryKey(currentPk);
			
				calculateAndSetPaths(false);
			}
		
			// An organization category cannot be deleted while users are mapped to it or while it
			// has checked out attributes.
			if (m_deleted && isOrgCategory()) {
				if (hasChildUsers())
					throw new AustinException("You may not delete an organization that has users");
				else if (isCheckedOut())
					throw new AustinException("Delete failed due entry having checked out attributes.");
			}
			
			if (m_inserted) {
				// get a new id if none was assigned yet
				if( !Checks.isCategoryIdValid(getId()) ) {
					int seq = GenCtgCatCategoryTable.getSequence(m_ctx);
					m_dbEntry.setId(seq);
				}
				
				ILockMgr lockMgr = m_ctx.getLockMgr();
				// Creates both lock entities of the new category so that later lock calls can find
				// them.
				lockMgr.initForEntity(LockObjectEnum.CATEGORY_ENUM, getId(), false);
				lockMgr.initForEntity(LockObjectEnum.PATHS_FOR_CATEGORY_ENUM, getId(), false);
			}
			
			// first check whether all new parent categories haven't been locked.
			if (m_addedParents != null) {
				// Each newly added parent must accept a category write lock; the first failure
				// adds a validation error, rolls back a transaction started here and returns 7.
				Iterator parentIterator = m_addedParents.iterator();
				while (parentIterator.hasNext()) {
					Category parent = getRealCategory((ICategory)parentIterator.next());
					LockInfo lockInfo = parent.getCategoryLock();
					if (lockInfo != null) {
						invalidAttrs.addValidationError(new ValidationError(m_ctx, lockInfo.toString(m_ctx)));
						setSaveResult(IEntry.VALIDATION_ERROR);
						if (! isInTransactionPreviously)
							m_ctx.getDBContext().rollback();
						return 7;
					}
				}
			}
			
			// Drops added parents that are no longer in the database and are not waiting to be
			// committed in this tree, so no hierarchy row points at a missing parent.
			removeDeletedParentsFromListOfAddedParents();
			
			// A new category that is not the root and not in a collaboration area must keep at
			// least one parent after that check, or the save stops with 7.
			if (m_inserted && !this.isRoot() && !this.getCategoryTree().isCollaborationArea() && m_addedParents.size() == 0) {
				invalidAttrs.addValidationError(new ValidationError(m_ctx, m_ctx.getMessage(ResourceList.CATEGORY_ERROR_NO_PARENTS_HIERARCHIES_EXIST)));
				setSaveResult(IEntry.VALIDATION_ERROR);
				if (! isInTransactionPreviously)
					m_ctx.getDBContext().rollback();
				return 7;
			}
			
			// if this is just a modification of an exising Category
			if (!isNewCategory()) {
				// Check necessary locks for a category already created in database.
				LockInfo lockInfo = obtainNecessaryLocks();
				if (lockInfo != null) {
					invalidAttrs.addValidationError(new ValidationError(m_ctx, lockInfo.toString(m_ctx)));
					setSaveResult(IEntry.VALIDATION_ERROR);
					if (! isInTransactionPreviously)
						m_ctx.getDBContext().rollback();
					return 7;
				}
			}
			
			if (m_deleted) {
				// Hierarchy rows of removed parents are closed first; then rows written at
				// current_version are deleted and older ones closed at the previous version, or,
				// if none were written now, older ones are only closed.
				updateChiForRemovedParents(current_version);
				
				if (m_dbEntry.getVersionId() == current_version) {
					deleteCatCab(current_version, Const.MAX_VERSION);
					deleteCfp(current_version, Const.MAX_VERSION);
					updateCfp(current_version - 1, Const.MAX_VERSION);
					QueryExec.deleteCcmNextVersionForCategory(m_ctx, getId(), getId(), Const.MAX_VERSION);
				}
				else {
					updateCatCab(current_version - 1, Const.MAX_VERSION, false);
					updateCfp(current_version - 1, Const.MAX_VERSION);
					QueryExec.updateCcmNextVersionForCategory(m_ctx, current_version - 1, getId(), getId(), Const.MAX_VERSION);
				}

				result = 1;
			}
			else if (m_attribUpdated || m_pathUpdated || m_inserted) {
				// Throws unless the id is valid, the category is the latest version and it belongs
				// to the context's company.
				failIfNot();
				
				if (!skipValidation) {
					IWorkflowStep wflstep = step == null ? (IWorkflowStep)null : step.getStep();

					boolean allowItemToLeaveStep = false;
					// In a collaboration area, a step with an exit value for this category may let
					// it leave without validation.
					if (getContainer().isCollaborationArea()) {
						if (step != null && (getExitValue(step.getPathAsText()) != null))
							allowItemToLeaveStep = DataAccessForEntries.checkAllowEntryToLeaveStep(m_ctx, this.getId(), ca, step);
					}

					if (!allowItemToLeaveStep)
						validate(wflstep, errors);
					
					// Outside a collaboration area errors stop the save with 7; inside one the
					// writes continue, and the later setSaveResult call replaces the result set
					// here.
					if (thisCategoryInvalidAttrs.size() > 0) {
						invalidAttrs.addAll(thisCategoryInvalidAttrs);
						setSaveResult(IEntry.VALIDATION_ERROR);
						// in a collaboration area the category is saved even with validation errors
						if (!getCategoryTree().isCollaborationArea()) {
							if (! isInTransactionPreviously)
								m_ctx.getDBContext().rollback();
							return 7;
						}
					}
				}
				
				// Rows already written at current_version are deleted before older rows are closed
				// and new rows inserted; otherwise only the closing and inserting happen. At
				// version 12, rows open until the maximum version get next version 11.
				if (m_dbEntry.getVersionId() == current_version) {
					if ( m_attribUpdated || m_inserted) {
						deleteCatCab(current_version, Const.MAX_VERSION);
						updateCatCab(current_version - 1, Const.MAX_VERSION, true);
						insertCat(current_version, Const.MAX_VERSION);
					}

					if (m_pathUpdated) {
						deleteCfp(current_version, Const.MAX_VERSION);
						// Paths are recomputed right before their rows are written so that the
						// rows reflect the final parents and path value.
						calculateAndSetPaths(false);
						updateCfp(current_version - 1, Const.MAX_VERSION);
						insertCfp(current_version, Const.MAX_VERSION);
					}
				}
				else {
					if (m_attribUpdated || m_inserted) {
						updateCatCab(current_version - 1, Const.MAX_VERSION, true);
						insertCat(current_version, Const.MAX_VERSION);
					}

					if (m_pathUpdated) {
						calculateAndSetPaths(false);
						updateCfp(current_version - 1, Const.MAX_VERSION);
						insertCfp(current_version, Const.MAX_VERSION);
					}
				}

				// 0 marks an insert and 2 an update; a delete already set 1 above.
				result = m_inserted? 0 : 2;
			}
			
			if (m_parents_changed) {
				// Added parents get a fresh open row for current_version, after any row already
				// written at that version is deleted.
				updateChiForAddedParents(current_version);

				// only necessary if we have not deleted the node, otherwise the links were already handled above.
				if (!m_deleted) {
					updateChiForRemovedParents(current_version);
				}
				
				// After both update methods clear their sets this becomes false; it stays true
				// only if entries remain in either set.
				m_parents_changed = ((m_addedParents != null && m_addedParents.size() > 0) || (m_removedParents != null && m_removedParents.size() > 0));
			}

			if (m_categoryToCopyItemsFrom != null) {
				// Copies the item mappings of the chosen category onto this category at
				// current_version in a single statement.
				String queryString = SQLConstJava.categoryToDBCloneCategorySetMappings(getId(), current_version, m_ctx.getCompanyId(), Const.MAX_VERSION, m_categoryToCopyItemsFrom.getId(), getCategoryTree().getId());
				m_ctx.getDBContext().executeUpdate(queryString);
			}
			
			if (m_itemSpecIdsToPushToCousins.size() > 0) {
				// Cousins are done before children; both pushes add specs to other categories and
				// save whole trees.
				pushItemSpecsToCousins(saveEvent);
			}
			
			if (m_itemSpecIdsToPushToChildren.size() > 0) {
				pushItemSpecsToChildren(saveEvent);
			}
		
			// After a delete the stored-entry snapshot is dropped and the id is reset through
			// checkCategoryId(null).
			if (result == 1){
				setOldEntry(null);
				
				m_dbEntry.setId(Checks.checkCategoryId(null)); 
			}

			setSaveResult(result);
			
			// The post-save script runs before the dirty flags are reset, so it still sees what
			// changed.
			this.runPostSaveScript(saveEvent, step, ca);

			// Resets every flag and queue so the next toDB writes only changes made after this
			// save.
			m_deleted = false;
			m_descendantIds = null;
			m_needsPathLock = false;
			m_lockChildren = false;
			m_needsCatLock = false;
			m_pathUpdated = false;
			m_attribUpdated = false;
			m_inserted = false;
			m_itemSpecIdsToPushToCousins = new HashSet();
			m_itemSpecIdsToPushToChildren = new HashSet();
			m_categoryToCopyItemsFrom = null;
			m_hsOldParents = new HashSet();
			m_hsNewParents = new HashSet();
			m_hsModifiedCCMs = new HashSet();
			
			m_ctx.getPerfLog().endIteration(this_function);

			// After an insert or update the snapshot is refreshed so later comparisons start from
			// the saved state.
			if(result == 0 || result == 2)
				setMemberVariableEntryInDBToMatchCurrentEntry();
			
			//remove memory
			if (clearChangedEntryNodesSinceLastSave) {
				this.getEntryNodeManager().flushChangedEntryNodesSinceLastSave();
			}

			if (! isInTransactionPreviously) {
				m_ctx.getDBContext().commit();
			}
		}
		catch (Exception e) {
			// if this method started the transaction, roll back any changes
			if (! isInTransactionPreviously)
				m_ctx.getDBContext().rollback();
			
			throw new AustinException("Problem saving category to db", e);
		}
		
		return result;
	}
	
	/**
	 * isOrgCategory
	 * @return true if current category is of Org Catalog type
	 */
	public boolean isOrgCategory() {
		return getCategoryTree().getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM;
	}

	protected boolean hasChildUsers() {
		// Any row back means users are mapped to this organization category through the UOM map
		// type in the open version.
		String[][] result = QueryExec.orgCategoryHasUsers(
				m_ctx, 
				getCategoryTreeId(), //aCategoryTreeId - Integer
				getId(), //aCategoryId - Integer
				MapTypeEnum.UOM_ENUM.db, //aMapType - Integer
				Const.MAX_VERSION, //ccm_next_version_id - Integer
				Const.MAX_VERSION //utm_next_version_id - Integer
			);
		
		return result.length > 0;
	}
	
	private void removeDeletedParentsFromListOfAddedParents() {
		// With no added parents there is nothing to check and no query runs.
		if (m_addedParents == null || m_addedParents.size() == 0) return;
		
		// find added parents that are not pending commit, then check in the DB that they still exist.
		List parentIdsToTestInDb = new ArrayList(m_addedParents.size());
		CategoryTree categoryTree = (CategoryTree)getCategoryTree();
		Iterator parentIterator = m_addedParents.iterator();
		while (parentIterator.hasNext()) {
			IEntry parent = (IEntry)parentIterator.next();
			int parentId = parent.getId();
			// Parents waiting to be committed in this tree are kept without a query, since their
			// rows are not written yet.
			boolean isCategoryToCommit = categoryTree.isCategoryToCommit(parentId);
			if (!isCategoryToCommit)
				parentIdsToTestInDb.add(parentId + "");
		}

		if (parentIdsToTestInDb.size() > 0) {
			StringBuffer query = new StringBuffer();
			query.append("select cat_id");
			query.append("\n from tctg_cat_category");
			query.append("\n where cat_next_version_id = ").append(Const.MAX_VERSION);
			query.append("\n and ");
			String s = DelimitedStringTools.fixInStatementMaxExpression("cat_id in", parentIdsToTestInDb, false);
			query.append(s);
			IQuery q = m_ctx.getDBContext().newQuery(query.toString());
			int[] ids = (int[])q.execute(Int1DProcessor.inst());

			// The second pass runs only when fewer ids came back than there are added parents.
			// With 3 added parents, 1 pending and 2 found, 2 < 3 so the pass runs but removes
			// nothing.
			if (ids.length < m_addedParents.size()) {
				Set existingParentIds = new HashSet(ids.length);
				for (int i=0; i<ids.length;i++) {
					int parentId = ids[i];
					existingParentIds.add(parentId + "");
				}
				parentIterator = m_addedParents.iterator();
				while (parentIterator.hasNext()) {
					IEntry category = (IEntry)parentIterator.next();
					boolean isCategoryToCommit = categoryTree.isCategoryToCommit(category.getId());
					if (!isCategoryToCommit && !existingParentIds.contains(category.getId() + ""))
						parentIterator.remove();
				}
			}
		}
	}
	
	private void updateChiForAddedParents(int current_version) throws AustinException {
		if(m_addedParents != null) {
			Iterator parentIterator = m_addedParents.iterator();
			while (parentIterator.hasNext()) {
				IEntry parent = (IEntry)parentIterator.next();
				// Deleting first means a row already written at current_version is replaced rather
				// than duplicated.
				deleteChi(parent.getId(), this.getId(), current_version);
				insertChi(parent.getId(), this.getId(), current_version, Const.MAX_VERSION);
			}
			m_addedParents.clear();
		}
	}
	
	private void updateChiForRemovedParents(int current_version) throws AustinException {
		if(m_removedParents != null) {
			Iterator parentIterator = m_removedParents.iterator();
			while (parentIterator.hasNext()) {
				IEntry removedParent = (IEntry)parentIterator.next();
				deleteChi(removedParent.getId(), this.getId(), current_version);
				// The removed link's row at current_version is deleted and its older row is closed
				// at the previous version, so the link stays visible in earlier versions.
				updateChi(removedParent.getId(), this.getId(), current_version - 1, Const.MAX_VERSION);
			}
			m_removedParents.clear();
		}
	}
	
	private void deleteCatCab(int versionId, int nextVersionId) throws AustinException {
		// Deletes this category's rows whose next version equals nextVersionId from the category,
		// system attribute, spec map, searchable attribute and detail tables; versionId is not
		// used.
		GenCtgCatCategoryTable.delByIdNextVersion(m_ctx, this.getCompanyId(), this.getId(), nextVersionId);
		GenCtgCsaCatSysAttrTable.delByIdNextVersion(m_ctx, this.getCompanyId(), this.getId(), nextVersionId);
		GenCtgCsmCategorySpecMapTable.delByIdNextVersion(m_ctx, this.getCompanyId(), this.getId(), nextVersionId);
		GenCtgCabCategoryAttributesTable.delByIdNextVersion(m_ctx, this.getCompanyId(), this.getId(), nextVersionId);
		
		GenCtgCadCategoryDetailTable.delByIdNextVersion(m_ctx, this.getCompanyId(), this.getId(), nextVersionId);
	}
	
	private void deleteCfp(int versionId, int nextVersionId) throws AustinException {
		GenCtgCfpCatFullPathsTable.delByIdVersion(m_ctx, this.getCompanyId(), this.getId(), versionId, nextVersionId);
	}

	private void insertCat(int versionId, int nextVersionId) throws AustinException {
		// Stamps the row with the version range, the current time and the current primary key
		// before inserting it, then writes the attribute rows.
		m_dbEntry.setVersionId(versionId);
		m_dbEntry.setNextVersionId(nextVersionId);
		m_dbEntry.setLastModified(System.currentTimeMillis());
		m_dbEntry.setPrimaryKey(getPrimaryKey());
		GenCtgCatCategoryTable.insertAll(m_ctx, m_dbEntry);
		
		insertAttributesToDB(versionId, nextVersionId);
	}
	
	private void insertCfp(int versionId, int nextVersionId) throws AustinException {
		m_ctx.getDBContext().useBatch();
		// The root gets a single full path equal to its tree's name; other categories get one row
		// per stored full path, and none if no paths are stored.
		if (this.isRoot()){
			String displayValue = this.getContainer().getName();
			GenCtgCfpCatFullPaths cfp = new GenCtgCfpCatFullPaths(getCompanyId(), m_ctrObject.getId(), getId(), CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db, displayValue, versionId, nextVersionId);
			GenCtgCfpCatFullPathsTable.insert(m_ctx, cfp);
		} else {
			ArrayList fullPaths = (ArrayList)getSysAttributes().get(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db);
			if (fullPaths != null) {
				for (int j=0;j<fullPaths.size();j++) {
					String fullPath = (String)fullPaths.get(j);
					GenCtgCfpCatFullPaths cfp = new GenCtgCfpCatFullPaths(getCompanyId(), m_ctrObject.getId(), getId(), CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db, fullPath, versionId, nextVersionId);
					GenCtgCfpCatFullPathsTable.insert(m_ctx, cfp);
				}
			}
		}
		
		m_ctx.getDBContext().commitBatch();
	}

	/*
	 * Rewrites the searchable attribute rows of this category.
	 */
	public void reindexAttributes() throws AustinException {
		try {
			// Any exception, including a lock failure, is wrapped in AustinException.
			LockInfo lckInfo = obtainNecessaryLocks();
			if (lckInfo != null) {
				throw new AustinException("Failed to obtain necessary locks.");
			}
			int versionId = this.m_dbEntry.getVersionId();
			int nextVersionId = this.m_dbEntry.getNextVersionId();
			// Old searchable attribute rows at the row's version range and this category's IIM
			// entry maps are deleted, then rewritten from the current attribute values.
			GenCtgCabCategoryAttributesTable.delByIdVersion(getContext(), getContext().getCompanyId(), getId(), versionId, nextVersionId);
			int containerId = this.getContainerId();
			GenCntEemEntryEntryMapTable.delBySrcEntryContainerTypeVersion(getContext(), getContext().getCompanyId(), this.getId(), containerId, MapTypeEnum.IIM_ENUM.db, Const.MAX_VERSION, Const.MAX_VERSION);
			this.saveRunTimeSearchableAttributes(versionId, nextVersionId);
		}
		catch (Exception ex) {
			throw new AustinException(ex);
		}
	}

	private void insertAttributesToDB(int versionId, int nextVersionId) throws AustinException {
		m_ctx.getDBContext().useBatch();
		
		Iterator i = getSysAttributes().keySet().iterator();
		while (i.hasNext() ) {
			String attr_name = (String)i.next();
			ArrayList attr_list = (ArrayList)getSysAttributes().get(attr_name);

			// Full paths are skipped here because insertCfp writes them to their own table.
			if ((!attr_name.equals(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db))) {
				if (attr_list != null) {
					for (int j=0; j<attr_list.size();j++) {
						String attr = (String)attr_list.get(j);
						GenCtgCsaCatSysAttr csa = new GenCtgCsaCatSysAttr (this.getCompanyId(), m_ctrObject.getId(), this.getId(), attr_name, attr, versionId, nextVersionId);
						GenCtgCsaCatSysAttrTable.insert(m_ctx, csa);
	
						// A "spec_ctg_" value also yields a spec map row: "spec_ctg_42" with value
						// "7" gives spec 42 and catalog 7. The value "-3" parses too, while
						// non-numeric values and invalid spec ids are skipped.
						if (attr_name.startsWith("spec_ctg_")) {
	
							int ctgId = StringUtils.checkInt(attr, Integer.MIN_VALUE);
							String spcIdStr = attr_name.substring("spec_ctg_".length());
							int spcId = Checks.checkSpecId(spcIdStr) ;
	
							if (ctgId != Integer.MIN_VALUE && Checks.isSpecIdValid(spcId)) {
								GenCtgCsmCategorySpecMap csm = new GenCtgCsmCategorySpecMap(getCompanyId(), m_ctrObject.getId(), this.getId(), spcId, ctgId, versionId, nextVersionId);
								GenCtgCsmCategorySpecMapTable.insert(m_ctx, csm);
							}
						}
					}
				}
			}
		}
		
		//Run Time Searchable Meta Data
		this.saveRunTimeSearchableAttributes(versionId, nextVersionId);
		
		// The batch holding the system attribute and spec map rows is committed before the detail
		// row is inserted.
		m_ctx.getDBContext().commitBatch();
		
		insertIntoCategoryDetailTable(versionId, nextVersionId);
	}
	
	private void insertIntoCategoryDetailTable(int versionId, int nextVersionId) {
		// The serialized form is gzipped; useVarcharForBitDataColumn decides which of the two
		// columns gets the bytes, and the other is null.
		byte[] serializedData = getSerializedFormToPersist();
		
		byte gzippedSerializedData[] = com.ibm.ccd.common.util.Utils.gzipByteArray(serializedData);
		serializedData = null;

		boolean useVarcharForBitDataColumn = gzippedSerializedData.length <= 0;

		GenCtgCadCategoryDetail ctgCadCategoryDetail = new GenCtgCadCategoryDetail(
			getContext().getCompanyId(), //cmp_id - Integer
			getId(), //cat_id - Integer
			getContainerId(), //cad_cat_tree_id - Integer
			useVarcharForBitDataColumn ? null : gzippedSerializedData, //cad_serialized_form - Byte[]
			versionId, //cad_version_id - Integer
			nextVersionId, //cad_next_version_id - Integer
			useVarcharForBitDataColumn ? gzippedSerializedData : null //cad_serialized_form_varchar
		);
		
		GenCtgCadCategoryDetailTable.insert(this.getContext(), ctgCadCategoryDetail);
	}

	/**
	 * Inserts the searchable attribute value into tctg_cab_category_attributes and,
	 * for attributes of basic type 14, an entry map row for the related entry.
	 */
	protected void saveRunTimeSearchableAttribute(INode node, Object value, int occurrenceId, int versionId, int nextVersionId) {
		// The row starts with no string values and the numeric value from
		// checkItemAttrValueNumeric(null); the switch below fills in the real value.
		GenCtgCabCategoryAttributes cab = new GenCtgCabCategoryAttributes(
			getContext().getCompanyId(), //cmp_id - Integer
			getCategoryTreeId(), //cat_tree_id - Integer
			getId(), //category_id - Integer
			node.getId(), //node_id - Integer
			Checks.checkItemAttrValueNumeric(null), //value_numeric - Double
			null, //value_string - String
			versionId, //cat_version_id - Integer
			nextVersionId, //cat_next_version_id - Integer
			occurrenceId, //cab_occurrence_id - Integer
			null); //value_string_ignorecase - String

		cab.setValueString(null);
		cab.setValueStringIgnorecase(null);

		DbTypeEnum dbType = DBTypeUtility.getDbTypeForBasicType(node.getBasicType());

		// A null, null-override or unset value leaves the row empty but it is still inserted, so
		// the occurrence stays recorded.
		if (value != null && ! (value instanceof NullOverrideObject) && ! (value instanceof UnsetObject)) {
			// The numeric value is chosen by the database type: NUMBER stores a Double, INTEGER an
			// Integer and DATE a date as epoch milliseconds. Type VARCHAR2 stores the string together
			// with an upper-cased copy for search. Any other type throws.
			switch (dbType.num) {
				case DbTypeEnum.NUMBER: cab.setValueNumeric(((Double)value).doubleValue());
						cab.setValueStringIgnorecase(((Double)value).doubleValue() + ""); break;	

				case DbTypeEnum.INTEGER: cab.setValueNumeric(((Integer)value).intValue()); 
						cab.setValueStringIgnorecase(((Integer)value).intValue() + ""); break;

				case DbTypeEnum.VARCHAR2: cab.setValueString(value.toString()); 
						cab.setValueStringIgnorecase(SearchUtils.toUpperCaseForSearchString(value.toString())); break;

				case DbTypeEnum.DATE: cab.setValueNumeric(((Date)value).getTime()); break;

				default : throw new AustinException("Unexpected DBType: " + dbType);
			}

			// For basic type RELATIONSHIP, the value is cast to Integer as the id of a related entry.
			// A reference to the category itself uses its own container, and other ids are read from
			// the item table.
			if (node.getBasicType().num == BasicTypeEnum.RELATIONSHIP){
				// the attribute value is the id of the related entry; record the reference
				int relatedEntryId = ((Integer)value).intValue();
				
				int relatedContainerId;
				// A reference to this category itself needs no lookup; any other id is read from
				// the item table at the open version to find its container.
				if (relatedEntryId == getId()) {
					
					relatedContainerId = getContainerId();
				} 
				else {
					DbEntry relatedEntry = GenCtgItmItemTable.getByIdVersion(m_ctx, m_ctx.getCompanyId(), relatedEntryId, Const.MAX_VERSION, Const.MAX_VERSION);
					relatedContainerId = relatedEntry.getContainerId();
				}
				DbEntryToEntryMap iim = new DbEntryToEntryMap(
					m_ctx.getCompanyId(), //iim_company_id
					this.getId(), //iim_src_entry_id
					getCategoryTreeId(), //iim_src_container_id
					relatedEntryId, //iim_dst_entry_id
					relatedContainerId, //iim_dst_container_id
					getVersionId(), //iim_entry_version_id
					Const.MAX_VERSION, //iim_entry_next_version_id 
					MapTypeEnum.IIM_ENUM.db //iim_map_type
				);
				GenCntEemEntryEntryMapTable.insert(this.getContext(), iim);
			}
		}
			
		GenCtgCabCategoryAttributesTable.insert(this.getContext(), cab);
	}

	private void updateCatCab(int updateNextVersionIdTo, int forNextVersionIdEqualTo, boolean bFilter) throws AustinException {
		// Closes rows: every category, detail, system attribute, spec map and searchable attribute
		// row whose next version equals the second argument gets the first argument as next
		// version; bFilter is not used.
		QueryExec.updateCatNextVersion(m_ctx, updateNextVersionIdTo,this.getCompanyId(), this.getId(), forNextVersionIdEqualTo);
		QueryExec.updateCadNextVersion(m_ctx, updateNextVersionIdTo,this.getCompanyId(), this.getId(), forNextVersionIdEqualTo);
		
		QueryExec.updateCsaNextVersion(m_ctx, updateNextVersionIdTo,this.getCompanyId(), this.getId(), forNextVersionIdEqualTo);
		QueryExec.updateCsmNextVersion(m_ctx, updateNextVersionIdTo,this.getCompanyId(), this.getId(), forNextVersionIdEqualTo);
		
		QueryExec.updateCabNextVersion(m_ctx, updateNextVersionIdTo,this.getCompanyId(), this.getId(), forNextVersionIdEqualTo);
	}	

	private void updateCfp(int updateNextVersionIdTo, int forNextVersionIdEqualTo) throws AustinException {
		QueryExec.updateCfpNextVersion(m_ctx, updateNextVersionIdTo,this.getCompanyId(), this.getId(), forNextVersionIdEqualTo);
	}
	
	private void insertChi(int parent, int child, int versionId, int nextVersionId) throws AustinException {
		// Inserts a hierarchy row of this tree linking parent and child for the given version
		// range.
		GenCtgChiCategoryHierarchyTable.insert(m_ctx, new GenCtgChiCategoryHierarchy(getCompanyId(), getCategoryTreeId(), parent, child, versionId, nextVersionId));
	}
	
	private void updateChi(int parent, int child, int updateNextVersionIdTo, int forNextVersionIdEqualTo) throws AustinException {
		// Closes the hierarchy row of this parent and child whose next version matches, setting it
		// to updateNextVersionIdTo.
		QueryExec.updateChiNextVersion(m_ctx, updateNextVersionIdTo, this.getCompanyId(), parent, child, forNextVersionIdEqualTo);
	}
	
	private void deleteChi(int parent, int child, int versionId) throws AustinException {
		// Deletes the parent-child row written at versionId that is still open until the maximum
		// version.
		GenCtgChiCategoryHierarchyTable.delByParentChild(m_ctx, this.getCompanyId(), this.getCategoryTreeId(), parent, child, versionId, Const.MAX_VERSION);
	}
	
	private boolean isCategoryMarked(int iCategoryId) {
		// True when the tree holds a category with this id waiting to be committed.
		return m_ctrObject.isCategoryToCommit(iCategoryId);
	}
	
	private void markParentsChanged() {
		// Each markFor method registers this category with its tree's commit set so the tree's
		// save reaches it; this one also asks for a path lock.
		m_ctrObject.addToCategoriesToCommit(this);
		m_needsPathLock = true;
		m_parents_changed = true;
	}
	
	private void markForInsert() {
		m_ctrObject.addToCategoriesToCommit(this);
		m_inserted = true;
	}
	
	public void markForAttribUpdate() {
		// Asks for the category write lock and a rewrite of all attribute rows at the next save.
		logger.debug("markForAttribUpdate() for cat_id=" + this.getId());
		m_ctrObject.addToCategoriesToCommit(this);
		m_needsCatLock = true;
		m_attribUpdated = true;
	}
	
	public void markForPathUpdate(boolean lockChildren) {
		logger.debug("markForPathUpdate() for cat_id=" + this.getId());
		m_ctrObject.addToCategoriesToCommit(this);
		// m_lockChildren is set to true on every call, so the descendants' paths are locked too at
		// the next save.
		m_lockChildren = true;
		m_needsPathLock = true;
		m_pathUpdated = true;
	}
	
	private void markForDelete() {
		m_ctrObject.addToCategoriesToCommit(this);
		
		// A delete needs the path lock so that no concurrent path change uses this category.
		m_needsPathLock = true;
		m_deleted = true;
	}

	public void setIdForClone() throws AustinException {
		
		// Collects this category's current id once for each parent row that names it as the child,
		// before the id is replaced below.
		MultiTypeList aRemoveIndexes = new MultiTypeList();
		for (int i = 0; i < m_db_parents.size(); i++) {
			int cur_id = ((GenCtgChiCategoryHierarchy) m_db_parents.get(i)).getChildId();
			if (cur_id == this.getId()) {
				aRemoveIndexes.add(new Integer(this.getId()));
			}
				
		}
		
		// Removed from the commit set before the id changes and registered again by markForInsert,
		// because the tree looks categories up by id.
		m_ctrObject.removeFromCategoriesToCommit(this);
		int seq = GenCtgCatCategoryTable.getSequence(m_ctx);
		
		m_dbEntry.setId(seq);
		markForInsert();
		
		// we need to clean up the initialized parents as well so that we don't break referentials, i.e. parent points to old ID.
		for (int i = 0; i < m_db_parents.size(); i++) {
			GenCtgChiCategoryHierarchy parent = (GenCtgChiCategoryHierarchy)m_db_parents.get(i);
			
			// Removing from m_db_parents inside this index loop shifts the later entries, so the
			// index is stepped back after a removal.
			if (aRemoveIndexes.containsInt(parent.getChildId())) {
				m_db_parents.remove(i--);
			}
			
			// Each parent is taken from the commit set when pending there, otherwise loaded from
			// the tree, and addChild adds a link under the new id.
			if (isCategoryMarked(parent.getParentId())) {
				Category cat = (Category)m_ctrObject.getFromCategoriesToCommit(parent.getParentId());
				cat.addChild(this);
			} else {
				ICategory cat = m_ctrObject.getCategory(parent.getParentId());
				cat.addChild(this);
			}
		}
	}
	
	private void addLevel(int level) {
		// Levels are stored as strings and duplicates are ignored, so two paths of equal depth
		// leave one level value.
		addToSysAttributeValues(CategoryAttributeEnum.LEVEL_ENUM.db, level + "");
	}
	
	// recomputes the paths (and optionally levels) of this category and all its descendants.
	private void calculateAndSetPaths(boolean alsoCalculateLevels) throws AustinException {
		String this_function = "Category::calculateAndSetPaths()";
		m_ctx.getPerfLog().beginIteration(this_function);

		// Without a root category in the tree nothing is computed and the stored paths stay as
		// they are.
		if (m_ctrObject.getRootCategory() == null)
			return;
		
		// clear any paths and levels before trying to set them
		deleteSysAttribute(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db);
		if (alsoCalculateLevels)
			deleteSysAttribute(CategoryAttributeEnum.LEVEL_ENUM.db);
				
		ArrayList myFullNamePaths = new ArrayList();
		ArrayList myParentsFullNamePaths = this.getParentPaths();
		
		Collection pendingParentCategories;
		// if no parent path is known and there are pending parent categories,
		// build the parent paths from the pending parent categories.
		if ((myParentsFullNamePaths.size() == 0) && ((pendingParentCategories = getPendingParentCategories()) != null)) {
			Iterator pendingParentCatsIterator = pendingParentCategories.iterator();
			while (pendingParentCatsIterator.hasNext()) {
				ICategory pendingParentCategory = (ICategory)pendingParentCatsIterator.next();
				ArrayList parentPaths = pendingParentCategory.getParentPaths();
				Iterator iterator = parentPaths.iterator();
				while (iterator.hasNext()) {
					String parentParentPath = (String)iterator.next();
					String parentPath = parentParentPath+"\uf8ff"+pendingParentCategory.getPathAttributeValue();
					myParentsFullNamePaths.add(parentPath);
				}
			}
		}
		
		for (int j=0; j<myParentsFullNamePaths.size(); j++) {
			// With parent paths Tree, A and Tree, B and path value C this gives Tree, A, C and
			// Tree, B, C; the level is the delimiter count, 2 for both, stored once.
			String path = myParentsFullNamePaths.get(j) + "\uf8ff" + this.getPathAttributeValue();
			myFullNamePaths.add(path);
			
			if (alsoCalculateLevels) {
				addLevel(StringUtils.countOccurences(path, "\uf8ff"));
			}
		}
		
		// No parent path at all means this is the root: its path is its own value, the tree name,
		// at level 0.
		if (myFullNamePaths.size() == 0) {
			myFullNamePaths.add(this.getPathAttributeValue());	// must be root.
			addLevel(0);
		}
		
		setSysAttributeValues(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db, myFullNamePaths);
		
		/*
		 * calculate path for descendants
		 */
		Iterator i = getChildren().values().iterator();
		while (i.hasNext()) {
			Category cat = getRealCategory((ICategory)i.next());
			cat.calculateAndSetPaths(alsoCalculateLevels);
		}
		
		m_ctx.getPerfLog().endIteration(this_function);
	}

	private Collection getPendingParentCategories() {
		return m_pendingParentCategories;
	}
	
	public String checkCanDelete() {
        // Returns the message for the first reason that blocks a delete, or null when none
        // applies; checks run in order: root, children, users, items, checkout, checked-out
        // children.
        if (isRoot())
            return m_ctx.getMessage(ResourceList.CATEGORY_INFO_CANNOT_DELETE_ROOT_NODE);
        if (m_db_children.size() > 0)
            return m_ctx.getMessage(ResourceList.CATEGORY_INFO_CANNOT_DELETE_HIERARCHY_HAVING_CHILD_NODE, new String[] {this.getDisplayValueForLocale()});
        if (isOrgCategory() && hasChildUsers())
        	return m_ctx.getMessage(ResourceList.CATEGORY_INFO_CANNOT_DELETE_ORG_HAVING_CHILD_USERS, new String[] {this.getDisplayValueForLocale()});
        DbEntryToEntryMap[] itemsForThisCategory = GenCtgIcmItemCategoryMapTable.getByCategoryVersion(m_ctx, this.getCompanyId(), this.getId(), Const.MAX_VERSION, Const.MAX_VERSION);
        // The count in the message is the number of item mappings, while the names list each
        // catalog once; mappings whose catalog cannot be read add no name.
        if (itemsForThisCategory.length > 0) {
            String errorMsg = "";
            HashSet ctgIds = new HashSet();
    
            for (int i = 0; i < itemsForThisCategory.length; i++) {
                DbContainer ctg = GenCtgCtgCatalogTable.getById(m_ctx, this.getCompanyId(), itemsForThisCategory[i].getSrcContainerId());
                if (ctg != null)
                    if (!ctgIds.contains(new Integer(ctg.getId()))) {
                        ctgIds.add(new Integer(ctg.getId()));
                        errorMsg = errorMsg + "[" + ctg.getName() + "] ";
                    }
            }
            return m_ctx.getMessage(ResourceList.CATALOG_ERROR_CATEGORY_HAS_ITEMS_IN_IT, new Object[] {itemsForThisCategory.length + "", errorMsg});
        }
        String caInfo = this.getColAreaInfoString();
        if (caInfo != null && !"".equals(caInfo))
            return m_ctx.getMessage(ResourceList.CATEGORY_INFO_CANNOT_DELETE_HIERARCHY_CHECKED, new String[] {this.getDisplayValueForLocale()});
        
        // Counts children of this category inside collaboration areas in the open version; any
        // count above zero blocks the delete.
        int numberOfCatChildrenInACollabArea = QueryExec.isCategoryAParentInACollabArea(m_ctx, this.getId(), Const.MAX_VERSION, getCategoryTreeId(), Const.MAX_VERSION);
        if (numberOfCatChildrenInACollabArea > 0)
            return m_ctx.getMessage(ResourceList.CATEGORY_INFO_CANNOT_DELETE_HIERARCHY_SOME_CHECKED, new String[] {this.getDisplayValueForLocale(), String.valueOf(numberOfCatChildrenInACollabArea)});
            
	    return null;
	}
	
	public void delete() throws AustinException {
		
		String errMsg = checkCanDelete();
		if (errMsg != null)
			throw new AustinException(errMsg);
		
		
		// Remove current category from Parent's Children
		Object[] parents = getParents().values().toArray();
		
		for (int i = 0; i < parents.length; i++) {
			// Parents drop the link blindly, so the at-least-one-parent check does not stop the
			// delete.
			Category parent = getRealCategory((ICategory)parents[i]);
			parent.removeChild(this, true);
		}
		
		// Remove current category from Specs
		GenCtgCsmCategorySpecMapTable.delByCategory(m_ctx, getId(), this.getCompanyId());
		
		this.markForDelete();
	}
	
	// The following methods are used when the hierarchy is being constructed.
	private void addParent(ICategory parent) {
		if( m_addedParents == null )
			m_addedParents = new HashSet();
		     
		// Re-adding a parent whose removal is still pending cancels that removal instead of
		// recording a new link.
		if (m_removedParents != null && m_removedParents.contains(parent) ) {
			m_removedParents.remove(parent);
		}
		else {
			m_addedParents.add(parent);
			markParentsChanged();
		}
		
		// Both the attributes and the paths are marked, since a new parent changes the full paths
		// and levels.
		this.markForAttribUpdate();
		this.markForPathUpdate(false);
	}
	
	public void addChild(ICategory childCat) throws AustinException {
		addChild(childCat, true);
	}
	
	public void addChild(ICategory childCat, boolean bPushSpecs) throws AustinException {
		
		String this_function = "Category::addChild()";
		m_ctx.getPerfLog().beginIteration(this_function);
		
		Category child = getRealCategory(childCat);

		// children and grand children
		if( child.hasDescendant(this.getId()) || child.getId() == this.getId() ) {
			throw new AustinException("can't add category into itself or one of its anscestors.");
		}
		
		this.checkChildInSameCategoryTree(child);
		
		// The link is made only when this child is not already listed; otherwise the call returns
		// quietly.
		if(!this.getChildrenIds().contains(new Integer(child.getId())) && !this.getParentIds().contains(new Integer(this.getId()))) {
			child.addParent(this);
				
			// The same row is recorded on both sides, with this category's version as both version
			// bounds, until toDB writes the real versioned rows.
			m_db_children.add(new GenCtgChiCategoryHierarchy(getCompanyId(), getCategoryTreeId(), this.getId(), child.getId(), this.getVersionId(), this.getVersionId()));
			child.m_db_parents.add(new GenCtgChiCategoryHierarchy(getCompanyId(), getCategoryTreeId(), this.getId(), child.getId(), this.getVersionId(), this.getVersionId()));
			
			// With bPushSpecs the child receives every item spec of this parent along with the
			// parent's catalog list for that spec.
			if (bPushSpecs) {
				ArrayList specsList = getItemSpecs();
				for (int x=0;x<specsList.size();x++) {
					ISpec spec = (ISpec)specsList.get(x);
					child.addItemSpec(spec, getSysAttributeValues("spec_ctg_" + spec.getId()));
				}
			}
			// after everything is set, recompute paths
			child.calculateAndSetPaths(true); 
		
			// Recorded so that revert can remove the child from this parent again.
			child.trackNewParent(this);

		}
		
		m_ctx.getPerfLog().endIteration(this_function);
	}

	private static Category getRealCategory(ICategory iCategory) {
		// A LazyCategory is unwrapped to the Category it holds; any other ICategory is cast
		// directly.
		return (Category) ((iCategory instanceof LazyCategory) ? (((LazyCategory)iCategory).getCategory()) : iCategory);
	}

	private void removeParent(Category parent, boolean blindly) throws AustinException {
		
		// a category must keep at least one parent.
		if (!blindly && m_db_parents.size() == 1) {
			throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_ORPHAN_CATEGORIES_NOT_SUPPORTED, null));
		}
		
		if( m_removedParents == null ) {
			m_removedParents = new HashSet();
		}
		
		// Removing a parent that was added but not yet saved only cancels the pending add.
		if (m_addedParents != null && m_addedParents.contains(parent)) {
			m_addedParents.remove(parent);
		} else {
			m_removedParents.add(parent);
			markParentsChanged();
		}
		
		// Only a non-blind removal drops the parent row in memory and recomputes paths and levels;
		// a blind removal leaves that to delete and toDB.
		if( !blindly ) {
			int iRemoveIndex = -1;
			for( int i = 0; i < m_db_parents.size(); i++) {
				if( ((GenCtgChiCategoryHierarchy)m_db_parents.get(i)).getParentId() == parent.getId() ) {
					iRemoveIndex = i;
				}
			}
			m_db_parents.remove(iRemoveIndex);
			
			this.markForAttribUpdate();
			this.markForPathUpdate(false);
			calculateAndSetPaths(true);
		}
		
		this.trackOldParent(parent);

	}

	
	public void removeChild(ICategory child) throws AustinException {
		removeChild(getRealCategory(child), false);
	}

	public void removeChild(Category child, boolean blindly) throws AustinException {
		
		// Both categories must be in the same tree and updatable before anything changes.
		this.checkChildInSameCategoryTree(child);
		
		// unless removing blindly, the child must have another parent to link to
		// otherwise it would be orphaned
		child.removeParent(this, blindly);
		
		// Nuke Children
		if( this.getChildrenIds().contains(new Integer(child.getId())) ) {
			int iRemoveIndex = -1;
			for( int i = 0; i < m_db_children.size(); i++) {
				if( ((GenCtgChiCategoryHierarchy)m_db_children.get(i)).getChildId() == child.getId() ) {
					iRemoveIndex = i;
				}
			}
			m_db_children.remove(iRemoveIndex);
		}
	}
	
	public ArrayList getSecondarySpecsDefiningMyAttrs() throws AustinException {

		// A null or empty cache triggers a bulk load at this category's version, so a category
		// with no secondary specs queries again on each call.
		if (m_categorySpecs == null || m_categorySpecs.size() <= 0){
			m_categorySpecs = m_ctx.getCatalogMgr().bulkGetSpecs(getSecondarySpecIdsDefiningMyAttrs().toArrayInt(), getVersionId());
		}
		return m_categorySpecs;
	}
	
	public MultiTypeList getSecondarySpecIdsDefiningMyAttrs() {
		MultiTypeList int_list = new MultiTypeList();
		ArrayList spec_list = getSysAttributeValues(CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db);
		for (int i=0; i<spec_list.size(); i++) {
			int spec_id = Checks.checkSpecId((String)spec_list.get(i));
			if (Checks.isSpecIdValid(spec_id)) {
				int_list.addInt(spec_id);
			}
		}
		return int_list;
	}
	
	public void addSecondarySpecDefiningMyAttr(ISpec spec) throws AustinException {
		addSecondarySpecDefiningMyAttr(spec, true);
	}

	/**
	 * adds a secondary Spec (a family of attributes) to this Category, unless already present
	 * @param spec
	 * @param bAddToPicture
	 * @throws AustinException
	 */
	public void addSecondarySpecDefiningMyAttr(ISpec spec, boolean bAddToPicture) throws AustinException {
		
		// Adding a spec already listed does nothing; otherwise its id is stored and the spec's
		// attributes are added.
		if (!getSecondarySpecIdsDefiningMyAttrs().containsInt(spec.getId())) {
			addToSysAttributeValues(CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db, spec.getId() + "");

			// The spec is appended only to a loaded cache; an unloaded cache picks it up from the
			// stored ids on the next call.
			if (m_categorySpecs != null){
				m_categorySpecs.add(spec);
			}
			
			addSecondarySpec(spec);
		}
	}

	public void addSecondarySpecDefiningMyAttrById(int spec_id) throws AustinException {
	    addSecondarySpecDefiningMyAttrById(spec_id, true);
	}
	
	/**
	 * adds a secondary Spec (a family of attributes) to this Category, unless already present
	 * @param spec_id
	 * @param bAddToPicture
	 * @throws AustinException
	 */
	public void addSecondarySpecDefiningMyAttrById(int spec_id, boolean bAddToPicture) throws AustinException {
		
		// The spec is fetched at this category's version before being added.
		addSecondarySpecDefiningMyAttr(m_ctx.getCatalogMgr().getSpecByIdVersion(spec_id, getVersionId()), bAddToPicture);
	}
	
	public void removeSecondarySpecDefiningMyAttrs(ISpec spec) throws AustinException {
		removeSecondarySpecDefiningMyAttrsById(spec.getId());
	}
	
	public void removeSecondarySpecDefiningMyAttrsById(int rem_spec_id) throws AustinException {
		
		// first remove this Spec id from the spec id system attribute
		ArrayList spec_ids = getSysAttributeValues(CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db);
		// Nothing happens unless the id is stored, so removing an absent spec does not mark the
		// category for update.
		if (spec_ids != null && spec_ids.contains(rem_spec_id + "")) {
			markForAttribUpdate();
			// The lists are walked backwards so that removing an element does not skip the next
			// one; spec_ids is the stored list itself, so this edits the category.
			for (int i=spec_ids.size() -1; i>=0; i--) {
				int spec_id = Checks.checkSpecId((String)spec_ids.get(i));
				if (rem_spec_id== spec_id)
				 spec_ids.remove(i);
			}
		
			// next remove Spec from list of secondary Specs on this Category
			if (m_categorySpecs != null) {
				for (int i=m_categorySpecs.size() - 1; i>=0; i--) {
					int spec_id = ((ISpec)m_categorySpecs.get(i)).getId();
					if (rem_spec_id == spec_id)
						m_categorySpecs.remove(i);
				}
			}
			
			ISpec spec = m_ctx.getCatalogMgr().getSpecById(rem_spec_id);
			removeSecondarySpec(spec);
		}
	}

	/**
	 * adds an item Spec to this Category
	 * @param spec
	 * @param ctgList ids of the catalogs the spec is valid for; empty or null for all
	 * @throws AustinException
	 */
	public void addItemSpec(ISpec spec, ArrayList ctgList) throws AustinException {
		// The cached item specs gain the spec only when loaded and the id is not yet stored; the
		// id is then added below.
		if (m_itemSpecs != null && !getItemSpecIds().containsInt(spec.getId())) {
			m_itemSpecs.add(spec);
		}
		addItemSpecById(spec.getId(), ctgList);
	}
	
	public void addItemSpecById(int spec_id, ArrayList ctgList) throws AustinException {
		
		// The id is stored once; a second call only replaces the catalog list.
		if (!getItemSpecIds().containsInt(spec_id)) {
			addToSysAttributeValues(CategoryAttributeEnum.ITEM_SPEC_ID_ENUM.db, spec_id + "");
		}
		
		// system attribute "spec_ctg_" with spec_id holds the catalog ids this item spec is valid for
		if( null != ctgList && ctgList.size() > 0 )
			setSysAttributeValues("spec_ctg_" + spec_id, ctgList);
		else
			setSysAttributeValue("spec_ctg_" + spec_id, "-3"); // "-3" means valid for all catalogs
	}

	public void removeItemSpec(ISpec spec) throws AustinException {
		removeItemSpecById(spec.getId());
		// Also removes the spec from the cousins queue, so a removed spec is not pushed at the
		// next save.
		m_itemSpecIdsToPushToCousins.remove(spec.getId() + "");
	}
	
	public void removeItemSpecById(int rem_spec_id) throws AustinException {
		
		// first remove this Spec id from the item spec id system attribute
		ArrayList spec_ids = getSysAttributeValues(CategoryAttributeEnum.ITEM_SPEC_ID_ENUM.db);
		// Nothing happens unless the id is stored; otherwise the id, the cached spec and the
		// spec's catalog list are all removed.
		if (spec_ids != null && spec_ids.contains(rem_spec_id + "")) {
			markForAttribUpdate();
			
			for (int i=spec_ids.size() -1; i>=0; i--) {
				int spec_id = Checks.checkSpecId((String)spec_ids.get(i));
				
				if (rem_spec_id == spec_id){
					spec_ids.remove(i);
				}
			}
		
			// next remove Spec from list of item Specs on this Category
			if (m_itemSpecs != null) {
				for (int i=m_itemSpecs.size() - 1; i>=0; i--) {
					int spec_id = ((ISpec)m_itemSpecs.get(i)).getId();
					if (rem_spec_id == spec_id)
						m_itemSpecs.remove(i);
				}
			}

			deleteSysAttribute("spec_ctg_" + rem_spec_id);
		}
	}

	/**
	 * Marks the category for update; recomputes paths if the path attribute changed
	 * and updates the stored primary key if the primary key attribute changed.
	 */
	public void prepareForAttributeUpdate(INode node, Object newValue) throws AustinException {
		// Any attribute change marks the category for update; a change to the path attribute also
		// marks paths, with children locked, and recomputes them at once.
		this.markForAttribUpdate();
		
		INode pathNode = this.getCategoryTree().getPathAttribute();

		if (null != node && null != pathNode) {
			if (pathNode.getPath().equals(node.getPath())) {
				this.markForPathUpdate(true);
				calculateAndSetPaths(false);
			}
		}
		
		// When the node is the spec's primary key node the stored key follows the new value, and a
		// null value stores an empty key.
		if( null != node && this.getCategoryTree().getSpec().getPrimaryKeyNodeId() == node.getId() ) {
			m_dbEntry.setPrimaryKey(newValue != null ? newValue.toString() : "");
		}
	}
	
	public int setGlobalAttribute(String attrPath, Object value) {
		// The update handling runs only when the superclass returns 1; other results pass through
		// unchanged.
		int result = super.setGlobalAttribute(attrPath, value);
		if (result == 1) {
			INode node = getNode(attrPath);
			prepareForAttributeUpdate(node, value);
		}
		return result;
	}
	

	/*
	 * Deletes all occurances for the given attr_path
	 */
	public void deleteAttributeValueUsingPath(String attr_path) throws AustinException {
		
		this.markForAttribUpdate();
		super.deleteAttributeValueUsingPath(attr_path);
	}

	// **** System Attribute methods ****
	private void markForAppropriateUpdateForSysAttrib(String sysAttribName){
		// Changing the full path attribute counts as a path change with the children locked; any
		// other name counts as an attribute change.
		if (sysAttribName.equals(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db)) {
			markForPathUpdate(true);
		} else {
			markForAttribUpdate();
		}
	}
	
	public void setSysAttributeValue(String attr_name, String attr_value) {

		markForAppropriateUpdateForSysAttrib(attr_name);
		
		// Replaces all values of the attribute with one value.
		ArrayList al = new ArrayList();
		al.add(attr_value);
		setSysAttributeValuesNoUpdate(attr_name, al);
	}

	public void setSysAttributeValues(String attr_name, ArrayList attr_values) {

		markForAppropriateUpdateForSysAttrib(attr_name);
		
		// The given list itself is stored, so later changes to it by the caller change the
		// category.
		setSysAttributeValuesNoUpdate(attr_name, attr_values);
	}
	
	public void addToSysAttributeValues(String attr_name, String attr_value) {
		
		markForAppropriateUpdateForSysAttrib(attr_name);

		addToSysAttributeValuesNoUpdate(attr_name, attr_value);
	}
	
	public void deleteSysAttribute(String attr_name) {

		markForAppropriateUpdateForSysAttrib(attr_name);

		// Removing a name marks the category even when the name was not set.
		getSysAttributes().remove(attr_name);
	}

	private void setSysAttributeValuesNoUpdate(String attr_name, ArrayList attr_values) {

		getSysAttributes().put(attr_name, attr_values);
	}

	private void addToSysAttributeValuesNoUpdate(String attr_name, String attr_value) {

		// A value already present is not added again, so the list stays free of duplicates.
		ArrayList al = (ArrayList)getSysAttributes().get(attr_name);
		if (al == null)
			al = new ArrayList();

		if (!al.contains(attr_value)) {
			al.add(attr_value);
			getSysAttributes().put(attr_name, al);
		}
	}
	
	private HashMap getSysAttributes() {
		// Recreates the map if it is null, so callers never get a null map.
		if (m_hmSysAttrib == null)
			m_hmSysAttrib = new HashMap();
		return m_hmSysAttrib;
	}
	
	public ArrayList getSysAttributeValues(String attr_name_or_path) {
		// For a missing name a new empty list is returned but not stored, so adding to it has no
		// effect; for a stored name the live list is returned.
		ArrayList al = (ArrayList)getSysAttributes().get(attr_name_or_path);
		if (al == null) {
			al = new ArrayList();
		}
		return al;
	}
	
	public ArrayList getOrderedAttributePathList() throws AustinException {
		ArrayList al = new ArrayList();
		// Attributes come first from the tree's primary spec and then from each secondary spec, in
		// the order getSpecsDefiningMyAttrs returns them.
		ArrayList myspecs = getSpecsDefiningMyAttrs();
		for (int i=0;i<myspecs.size();i++) {
			al.addAll(((ISpec)myspecs.get(i)).getOrderedAttributePathList());
		}
		return al;
	}
	
	public ArrayList getOrderedAttributeList() throws AustinException {
		ArrayList al = new ArrayList();
		ArrayList myspecs = getSpecsDefiningMyAttrs();
		for(int i=0;i<myspecs.size();i++) {
			al.addAll(((ISpec)myspecs.get(i)).getOrderedAttributeList());
		}
		return al;
	}

	public ArrayList getOrderedAttributeNodeList() throws AustinException {
		ArrayList al = new ArrayList();
		ArrayList myspecs = getSpecsDefiningMyAttrs();
		for(int i=0;i<myspecs.size();i++) {
			al.addAll(((ISpec)myspecs.get(i)).getOrderedAttributeNodeList());
		}
		return al;
	}

	public ArrayList getParentPaths() throws AustinException {
		
		// Parents waiting to be committed give their in-memory paths; the rest are read from the
		// database at this version with the root name included.
		ArrayList paths = new ArrayList();
		MultiTypeList ids = new MultiTypeList();
		
		for (int i = 0; i < m_db_parents.size(); i++) {
			GenCtgChiCategoryHierarchy parent = (GenCtgChiCategoryHierarchy)m_db_parents.get(i);
			if (isCategoryMarked(parent.getParentId())) {
				paths.addAll(((Category)m_ctrObject.getFromCategoriesToCommit(parent.getParentId())).getPaths());
			} else
				ids.addInt(parent.getParentId());
			
		}
	
		paths.addAll(getFullPaths(m_ctx, this.getVersionId(), ids, "\uf8ff", true));

		return paths;
	}

	protected ArrayList getPaths() {		
		return getSysAttributeValues(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db);
	}

	public static ArrayList getFullPaths(AustinContext m_ctx, int versionId, MultiTypeList category_ids, String delimiter, boolean bWithRoot) throws AustinException {

		ArrayList lFullPaths = new ArrayList();
		// An empty id list returns an empty list without querying.
		if (category_ids.size() <= 0) {
			return lFullPaths;
		}

		String inCatIds = DelimitedStringTools.arrayListToDelim(category_ids,",");
		String query =  SQLCommonConst.getSelectFullPathStr(inCatIds, versionId, m_ctx.getCompanyId(), CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db); 
		
		String[][] res = m_ctx.getDBContext().executeQuery(query);
		for (int i=0; i<res.length; i++) {
			// The stored delimiter is replaced by the given one; without the root, the root
			// segment is removed first.
			if (bWithRoot)
				lFullPaths.add(StringUtils.replaceString(res[i][0], "\uf8ff", delimiter));
			else
				lFullPaths.add(StringUtils.replaceString(StringUtils.getRidOfRootNameInPath(res[i][0], "\uf8ff"), "\uf8ff", delimiter));
		}

		return lFullPaths;
	}
	
	/**
	 * Return an array of the full paths the category represents.
	 * @return ArrayList a list of String delimited by the provided delimiter, or an empty list
	 */
	public ArrayList getFullPaths(String delimiter, boolean bWithRoot) throws AustinException {

		// Built from the stored full paths rather than the database, so it includes unsaved path
		// changes.
		ArrayList returnFullPaths = new ArrayList();
		
		ArrayList fullpaths = getSysAttributeValues(CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db);
		
		for (int i=0;i<fullpaths.size();i++){
			if (bWithRoot){
				returnFullPaths.add(StringUtils.replaceString((String)fullpaths.get(i), "\uf8ff", delimiter));
			}else{
				returnFullPaths.add(StringUtils.replaceString(StringUtils.getRidOfRootNameInPath((String)fullpaths.get(i), "\uf8ff"), "\uf8ff", delimiter));
			}
		}

		return returnFullPaths;
	}
	
	public List getFullDisplayPathsAndRawPathsSorted(String displayPathDelimiter, String rawPathDelimiter, String idPathDelimiter) throws AustinException {
		Collection ids;
		
		// A new category has no stored path rows yet, so its parents' ids are used to look up
		// display paths.
		if (!isNewCategory()) {
			ids = new ArrayList(1);
			ids.add(getId()+"");
		} else {
			ids = getParentIds();
		}
		
		return getCategoryTree().getDisplayPathsForCategories(ids, getVersionId(), displayPathDelimiter, rawPathDelimiter, idPathDelimiter);
	}
	
	public List getFullParentDisplayPathsAndRawPathsSorted(String displayPathDelimiter, String rawPathDelimiter, String idPathDelimiter) throws AustinException {
		Collection ids = getParentIds();
		return getCategoryTree().getDisplayPathsForCategories(ids, getVersionId(), displayPathDelimiter, rawPathDelimiter, idPathDelimiter);
	}
	
	public ArrayList getLevels() {
		return getSysAttributeValues(CategoryAttributeEnum.LEVEL_ENUM.db);
	}
	
	public ScriptContextEnum getScriptContextType(){
		return ScriptContextEnum.CURRENT_CATEGORY_ENUM;
	}
	
	public ArrayList getSpecsDefiningMyAttrs() throws AustinException {
		ArrayList al = new ArrayList();
		al.add(getCategoryTree().getSpec());
		al.addAll(getSecondarySpecsDefiningMyAttrs());

		return al;
	}
	

	public int getCategoryTreeId() {
		return m_ctrObject.getId();
	}
	
	public ICategoryTree getCategoryTree(){
		return m_ctrObject;
	}

	public String getCollabInfo() { 
		return m_dbEntry.getCollabInfo();
	}

	/**
	 * Returns the primary key value if it exists, otherwise the stored primary key.
	 * Returns "No Primary Key" if the primary key value cannot be read.
	 */
	public String getName(){
	    try {
	        if(null != getPrimaryKeyValue())
	            return "" + getPrimaryKeyValue();
	    } catch (AustinException e) {
	        e.printStackTrace();
	        return "No Primary Key";
	    }
	    return m_dbEntry.getPrimaryKey();
	}

	public String getDisplayValueForLocale(Locale loc) throws AustinException{
		// The root category shows its tree's name instead of its own attributes.
		boolean isRootNode = (getCategoryTree().getRootCategoryId() == this.getId());
		if (isRootNode)
			return getCategoryTree().getName();
		
		return super.getDisplayValueForLocale(loc);
	}
	
	public String getPathAttributeValue(){
		// The root's path value is the tree name; any other category uses the value of the tree's
		// leaf path attribute.
		boolean isRootNode = (getCategoryTree().getRootCategoryId() == this.getId());
		if (isRootNode)
			return getCategoryTree().getName();
		
		INode pathAttribute = getCategoryTree().getLeafPathAttribute();
		return getGlobalAttribute(pathAttribute.getPath()).toString();
	}

	public String getPrettyName() throws AustinException {

		// Each path is HTML-escaped and its delimiters become the delimiter image markup; the
		// paths are joined with nothing between them.
		ArrayList fullpaths = this.getFullPaths("\uf8ff", true);
		String fullpath = "";

		for(int i = 0; i < fullpaths.size(); i++) {
			fullpath += StringUtils.replaceString(StringUtils.escapeForHTML((String)fullpaths.get(i)), "\uf8ff",
				m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_FULL_PATH_DELIMITER).toString(-1,
				-1, "absmiddle"));
		}
		return fullpath;
	}


	public int getId() {
		return m_dbEntry.getId();
	}

	/**
	 * Returns the stored primary key of this entry.
	 * 
	 * @return Key
	 */
	public String getCode(){
		return m_dbEntry.getPrimaryKey();
	}


	public String getType() {
		return SessionBeanEnum.CAT_ENUM.db;
	}
	
	public boolean isLatest() {
		// True only when the tree is the latest version and this row is still open until the
		// maximum version.
		return m_ctrObject.isLatest() && m_dbEntry.getNextVersionId() == Const.MAX_VERSION;
	}

	/**
	 * Checks that the child is in the same category tree and both categories can be updated
	 * @throws AustinException
	 */
	private void checkChildInSameCategoryTree(Category child) throws AustinException {
		
		// Parent-child links may only be made within one tree; both categories must also pass
		// failIfNot.
		if (child.getCategoryTreeId() != getCategoryTreeId())
			throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_PARENT_CHILD_RELN_ONLY_WITHIN_TREE, null));
		
		// check that objects are valid to update
		child.failIfNot();
		this.failIfNot();
	}
	
	/*
	 * test integrity for child/parent relationship updates
	 */
	private void failIfNot() throws AustinException{
		// Three checks, in order: a valid id, the latest version, and, unless the company id is
		// -2, the same company as the context when it returns true for isAustin.
		if (this.getId()== -1)
			throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_INVALID_CATEGORY, null));
	
		if (!this.isLatest())
			throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_ONLY_LATEST_VERSION_CAN_BE_UPDATED, null));

		if (getCompanyId() != -2 && m_ctx.isAustin() && m_ctx.getCompanyId() != this.getCompanyId())
			throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_NOT_THE_OWNING_COMPANY, null));
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Any AustinException while building the text is appended to the output instead of being
		// thrown.
		try {
			sb.append("Id = [").append(this.getId()).append("]\n");
			sb.append("ObjectUId = [").append(INSTANCE_SEQ).append("]\n");
			sb.append("Pk = [").append(this.getPrimaryKeyWithoutThrowingException()).append("]\n");
			
			sb.append("Paths= [");
			List paths = getFullDisplayPathsAndRawPathsSorted("/", "/", "/");
			
			Iterator pathIterator = paths.iterator();
			while (pathIterator.hasNext()) {
				String [] tuple = (String[])pathIterator.next();
				sb.append("\n").append(tuple[0]).append(" (").append(tuple[1]).append(")");
			}
			sb.append("\n]\n");
			
			sb.append(this.getMasterNode().toString());
		} catch (AustinException e) {
			sb.append("Exception [").append(e).append("] occurred ");
		}
		return "<== object 'Category' [" + sb.toString() + "] ==>\n";
	}
	
	public static ArrayList getMappedCategories(
			AustinContext ctx, int src_cat_id, int src_ctr_id, int version_id, int dst_ctr_id)	throws AustinException {
		
		// get a list of mapped category ids for this current category
		StringBuffer query = new StringBuffer(
			"\n select ccm_dst_category_id " + 
			"\n    from tctg_ccm_category_category_map " +
			"\n   where ccm_src_cat_tree_id = " + src_ctr_id + "\n");
		query.append("     and ccm_dst_cat_tree_id = " + dst_ctr_id + "\n");
		query.append("     and ccm_src_category_id = " + src_cat_id + "\n"); 
		query.append("     and ccm_version_id <= " + version_id + "\n");
		query.append("     and ccm_next_version_id >= " + version_id);
		
		IQuery qry = ctx.getDBContext().newQuery(query.toString());
		int[] res = (int[]) qry.execute(Int1DProcessor.inst());

		MultiTypeList al_ids = new MultiTypeList(res.length);
		for (int i=0; i<res.length; i++){
			al_ids.addInt(res[i]);
		}
		return al_ids;
	}

	public boolean hasDescendant(int catId) throws AustinException {
		// The count query is true when this category is an ancestor of catId at this version; an
		// empty result counts as 0.
		String sql = SQLConstJava.getCountIsCategoryAncestorQuery(getId(), catId, getVersionId());
		
		IQuery q = m_ctx.getDBContext().newQuery(sql);

		int[] res = (int[])q.execute(Int1DProcessor.inst());
		int countAncestors = ((res == null || res.length <= 0)) ? 0 : res[0];
		if (logger.isDebugEnabled())
			logger.debug("hasDescendant countAncestors = "+ countAncestors +", query = \n"+ sql);
		
		return countAncestors > 0;
	}
	
	/**
	 * Return the list of organizations which this category is mapped to. 
	 * A mapping to a category of an organization category tree is treated as a mapping to an organization.
	 * @return
	 * @throws AustinException
	 */
	public ArrayList getOrganizations() throws AustinException {

		ArrayList organizations = new ArrayList();
		
		// A mapped category counts as an organization when its tree is of the organization type.
		ArrayList ccm_cats = getMappedCategories();
		
		for (int i=0; i<ccm_cats.size(); i++) {
			ICategory cat = (ICategory)ccm_cats.get(i);
			if (((ICategoryTree)cat.getContainer()).getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM){
				organizations.add(cat);
			}
		}
		
		return organizations;
	}
	
	public boolean isNewCategory() {
		return m_inserted;
	}
	
	public ArrayList getMappedCategories() throws AustinException {
		ArrayList alCategories = new ArrayList();
		// Collects mapped categories from each tree mapped to this tree, one tree after another.
		ArrayList alMappedTrees = getCategoryTree().getMappedCategoryTreeList();
		for (int i=0; i<alMappedTrees.size(); i++) {
			ICategoryTree mappedCtr = (ICategoryTree)alMappedTrees.get(i);
			alCategories.addAll(getMappedCategoriesForCategoryTree(mappedCtr));
		}
		return alCategories;
	}
	
	public ArrayList getMappedCategoriesForCategoryTreeId(int iCategoryTreeId) throws AustinException {
		ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeByIdVersion(iCategoryTreeId, getVersionId());
		return getMappedCategoriesForCategoryTree(ctr);
	}
	private MultiTypeList getMappedCategoryIdsForCategoryTree(ICategoryTree mappedCtr) throws AustinException {
		// Reads the destination ids of this category from the map between this tree and the given
		// one.
		ICategoryTreeMap ccm = getCategoryTree().getCategoryTreeMap(mappedCtr);
		return ccm.getDstCategoryIdList(getId());
	}
	private ArrayList getMappedCategoriesForCategoryTree(ICategoryTree mappedCtr) throws AustinException {
		ArrayList alCategories = new ArrayList();
		
		MultiTypeList alDstCategoryIds = getMappedCategoryIdsForCategoryTree(mappedCtr);
		for (int j=0; j<alDstCategoryIds.size(); j++) {
			alCategories.add(mappedCtr.getCategory(alDstCategoryIds.getInt(j)));
		}
		return alCategories;
	}
	
	public List checkLocksForWithoutObtainingAnyLocks(DatabaseActionEnum action) throws AustinException {
        List lockInfoList = new ArrayList();
        // Category lock
        LockInfo catLock = new LockInfo(getId(), LockObjectEnum.CATEGORY_ENUM, LockInfo.WRITE_LOCK);
        if (!m_inserted && m_ctx.getLockMgr().isLocked(catLock)) {
            lockInfoList.add(catLock);
        }
        // Path Lock
        LockInfo pathLock = new LockInfo(getId(), LockObjectEnum.PATHS_FOR_CATEGORY_ENUM, LockInfo.WRITE_LOCK);
        if (!m_inserted && m_ctx.getLockMgr().isLocked(pathLock)) {
            lockInfoList.add(pathLock);
        }
        return lockInfoList;
	}

	public LockObjectEnum getLockEntityType(){return LockObjectEnum.CATEGORY_ENUM;}

	public boolean isRoot() throws AustinException {
		// True when no parent row is held, which also holds for a new category before any parent
		// is added.
		return m_db_parents.size() == 0;
	}
	
	/**
	 * On the next save, the item mappings of the given category are copied to this category.
	 * @param category
	 */
	public void onSaveCopyItemsFrom(ICategory category) {
		
		m_categoryToCopyItemsFrom = category;
	}
	
	public void onSavePushItemSpecToCousins(ISpec spec) {
		
		m_itemSpecIdsToPushToCousins.add(spec.getId() + "");
	}
	
	public void onSavePushItemSpecToChildren(ISpec spec) {
		
		m_itemSpecIdsToPushToChildren.add(spec.getId() + "");
	}
	
	MultiTypeList getDescendantIdsAsList() throws AustinException {

		// Computed once and cached until toDB resets it; the second column of each result row is
		// the descendant id.
		if (m_descendantIds == null)
		{
			m_descendantIds = new MultiTypeList();
	
			int iCtrId = getCategoryTree().getId();
			String [][] res = CallDebrisMethods.getChiBelowCatId(m_ctx, m_ctx.getCompanyId(), iCtrId, 999999999, 999999999, 
								m_ctx.getCompanyId(), iCtrId, this.getId(), 999999999, 999999999);
			for (int i=0; i<res.length;i++)
				m_descendantIds.addInt(Integer.parseInt(res[i][1]));
		}

		return m_descendantIds;
	}
	
	private void pushItemSpecsToChildren(SaveEventTypeEnum saveEvent) throws AustinException {

		// Each queued spec goes to every descendant, not only direct children, with this
		// category's catalog list for that spec.
		Iterator specIterator = m_itemSpecIdsToPushToChildren.iterator();
		while (specIterator.hasNext()) {
			int iSpecId = Checks.checkSpecId((String)specIterator.next());
			MultiTypeList ilCatIds = getDescendantIdsAsList();
			
			// Get category tree that contains the spec applied
			ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeByIdVersion(getCategoryTree().getId(), getCategoryTree().getVersionId());

			for(int i = 0; i < ilCatIds.size(); i++) {
				int iCatId = ilCatIds.getInt(i);
				ICategory childCat = ctr.getCategory(iCatId);
				childCat.addItemSpecById(iSpecId, getCtgIdsForItemSpecId(iSpecId));
			}
			// save the category tree
			ctr.toDB(2, new EntryValidationErrors(), saveEvent);
		}
	}
	
	private void pushItemSpecsToCousins(SaveEventTypeEnum saveEvent) throws AustinException {
		HashMap hmTreeToCommit = new HashMap();
		MultiTypeList ilCatIds = getDescendantIdsAsList();
		// This category's own id is appended to the cached descendant list so that the query
		// covers it as well.
		ilCatIds.addInt(getId());  // add this main category node id for the following query
		String sql = SQLConstJSP.getHeirarchicalQuery(m_ctx.getCompanyId(), Const.MAX_VERSION, ilCatIds);
		String[][] res = m_ctx.getDBContext().executeQuery(sql);
		for (int i=0; i<res.length;i++) {
			// first check if tree was already read, if not do so now
			ICategoryTree tree = (ICategoryTree)hmTreeToCommit.get(res[i][0]);
			if (tree == null) {
				hmTreeToCommit.put(res[i][0], tree = m_ctx.getCatalogMgr().getCategoryTreeById(Integer.parseInt(res[i][0])));
			}
			ICategory cousinCat = tree.getCategory(Integer.parseInt(res[i][1]));
			Iterator specIterator = m_itemSpecIdsToPushToCousins.iterator();
			
			while(specIterator.hasNext()) {
				int iSpecId = Checks.checkSpecId((String)specIterator.next());
				cousinCat.addItemSpecById(iSpecId, getCtgIdsForItemSpecId(iSpecId));
			}
		}
			
		// save each category tree that was put in the hash table
		Iterator j = hmTreeToCommit.values().iterator();
		while(j.hasNext()) {
			EntryValidationErrors errs = new EntryValidationErrors();
			((ICategoryTree)j.next()).toDB(2, errs, saveEvent);
		}
	}
	
	private void trackOldParent(ICategory cat) {
		m_hsOldParents.add(cat);
	}
	
	private void trackNewParent(ICategory cat) {
		m_hsNewParents.add(cat);
	}
	
	void trackCCMChange(ICategoryTreeMap ccm) {
		m_hsModifiedCCMs.add(ccm);
	}

	/**
	 * revert the category to its original state (when loaded from DB)
	 * @throws AustinException
	 */
	public void revert() throws AustinException {
		// The stored state is read first, then links, maps and attributes are rolled back in that
		// order.
		ICategory dbCat = Category.getById(m_ctx, m_ctrObject, getId());
		
		getEntryNodeManager().dumpFailedTypeConversionEntryNodes();
		
		// re-add ourselves to removed parents and remove ourselves from added parents
		HashSet hsOldParents = (HashSet)m_hsOldParents.clone();
		HashSet hsNewParents = (HashSet)m_hsNewParents.clone();
		
		Iterator i = hsOldParents.iterator();
		while (i.hasNext()) {
			((ICategory)i.next()).addChild(this);
		}
		
		Iterator newParentsIterator = hsNewParents.iterator();
		while (newParentsIterator.hasNext()) {
			((ICategory)newParentsIterator.next()).removeChild(this);
		}
		
		Iterator ccmIterator = m_hsModifiedCCMs.iterator();
		while (ccmIterator.hasNext()) {
			((ICategoryTreeMap)ccmIterator.next()).revertMappingsFromCategory(this);
		}
		
		m_itemSpecs = null;
		m_categorySpecs = null;
		// Attributes and spec caches are cleared, then the stored category's system and
		// spec-driven attributes are copied back and marked for update.
		m_hmSysAttrib.clear();
		
		Category category = getRealCategory(dbCat);
		category.copySystemAttributes(this, true);
		category.copySpecDrivenAttributes(this, false);
		
		m_hsNewParents = new HashSet();
		m_hsModifiedCCMs = new HashSet();
	}

	public IEntry getLatestDatabaseVersion() throws AustinException {
		return getById(this.getContext(), (CategoryTree)this.getCategoryTree(), this.getId());
	}

	
	public static List getBasicSelectionIdListForCategories(AustinContext ctx, int entryId) throws AustinException {
		
		// Returns the distinct selections that list this category directly.
		IQuery qry = ctx.getDBContext().newQuery(
			(	  "   SELECT DISTINCT           "
		      +"sel_selection_id      "
		      +"FROM tctg_sel_selection     " 
		      +"WHERE sel_selection_id in           "
		      +"( SELECT sca_selection_id               " 
			  +"FROM tctg_sca_selected_category              "
			  +"WHERE sca_category_id = " + entryId
		      +"          )  ")
		    );
		
		int[] selection_id_array = (int [])qry.execute(Int1DProcessor.inst());
	  
		int length = selection_id_array.length;

		ArrayList al = new ArrayList();
		
		for(int i=0; i < length; i++) {
		  al.add(new Integer(selection_id_array[i]));
		}
		return al;
	}	
	

	public static List getBasicSelectionIdListForCategoriesRecursive(AustinContext ctx, int entryId, int ctrId) throws AustinException {
		
		// Returns the selections found through the category hierarchy below this category in the
		// given tree.
		IQuery qry1 = ctx.getDBContext().newQuery(
				""
			  +SQLConstJava.getDynamicCategorySelectionSubselect("TMP_CHI", ctx.getCompanyId(),  ctrId, 999999999, entryId+""));

		int[] selection_id_array = (int[]) qry1.execute(Int1DProcessor.inst());

	    int length = selection_id_array.length;
        ArrayList al = new ArrayList();
		    
	    for(int i=0; i < length; i++) {
	      al.add(new Integer(selection_id_array[i]));
	    }
	    return al;
	}

	void updateContainerId(int containerId) {
		m_dbEntry.setContainerId(containerId);
	}
	
	public void setMemberVariableEntryInDBToMatchCurrentEntry() throws AustinException {
		// Marks the stored entry as retrieved and keeps a copy of the current state; toDB calls
		// this after an insert or update.
		m_oldEntryRetrievedFromDb = true;
		m_entryInDatabase = new Category(this);
	}
	
	public boolean isNew() {
		return m_inserted;
	}

	public void setPathAttribute(String value) {
		// Writes the value to the tree's leaf path attribute, which getPathAttributeValue reads
		// back when paths are computed.
		INode pathAttribute = getCategoryTree().getLeafPathAttribute();
		setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(pathAttribute.getPath(), value);
	}
	
    /**
     * getPipeDelimitedCSVRepresentation
     *
     * This entry returns a pipe delimited csv representation of category associations.
     * This is only to be used for debugging purposes as some values may contain the ~
     * delimiter which would make it impossible to parse the string again.
     *
     * @return
     * @throws AustinException 
     */
    public String getAssociationsPipeDelimitedCSVRepresentation() throws AustinException {
    	
    	// Each path becomes a CATEGORY_PATH row, followed by one CATEGORY_SPEC row per secondary
    	// spec and one ITEM_SPEC row per item spec, joined by buildCSV.
    	ArrayList al = getFullPaths("~~~~~", true);
    	int size = al.size();
		ArrayList resultAl = new ArrayList(size);

		for (int i=0; i<size; i++) {
			String path = (String) al.get(i);

			resultAl.add("CATEGORY_PATH|" + path);
		}
		
		ArrayList alCategorySpecs = getSecondarySpecsDefiningMyAttrs();
    	size = alCategorySpecs.size();
    	
		for (int i=0; i<size; i++) {
			ISpec spc = (ISpec) alCategorySpecs.get(i);

			resultAl.add("CATEGORY_SPEC|" + spc.getName());
		}			
		
		ArrayList alItemSpecs = getItemSpecs();
    	size = alItemSpecs.size();
    	
		for (int i=0; i<size; i++) {
			ISpec spc = (ISpec) alItemSpecs.get(i);

			resultAl.add("ITEM_SPEC|" + spc.getName());
		}		
		
		return DelimitedStringTools.buildCSV(resultAl);
    }
	
    /**
     * Returns the category associations (paths, category specs and item specs) as XML elements.
     * 
     * @return
     * @throws AustinException 
     */
    public String getAssociationsXMLRepresentation() throws AustinException {
    	StringBuffer result = new StringBuffer();
    	
    	// Path segments are joined with "~~~~~" and every value is XML-escaped inside its element.
    	ArrayList al = getFullPaths("~~~~~", true);
		String PADDING = StringUtils.padLeft("", 3, ' ');
		int size = al.size();

		result.append("\n").append("<Paths>");

		for (int i=0; i<size; i++) {
			String path = (String) al.get(i);

			result.append("\n").append(PADDING).append("<Path>").append(StringUtils.escapeForXML(path)).append("</Path>");
		}
		
		result.append("\n").append("</Paths>");
		result.append("\n").append("<CategorySpecs>");
		
		ArrayList alCategorySpecs = getSecondarySpecsDefiningMyAttrs();
    	size = alCategorySpecs.size();
    	
		for (int i=0; i<size; i++) {
			ISpec spc = (ISpec) alCategorySpecs.get(i);

			result.append("\n").append(PADDING).append("<CategorySpec>").append(StringUtils.escapeForXML(spc.getName())).append("</CategorySpec>");
		}			

		result.append("\n").append("</CategorySpecs>");
		result.append("\n").append("<ItemSpecs>");
		
		ArrayList alItemSpecs = getItemSpecs();
    	size = alItemSpecs.size();
    	
		for (int i=0; i<size; i++) {
			ISpec spc = (ISpec) alItemSpecs.get(i);
			result.append("\n").append(PADDING).append("<ItemSpec>").append(StringUtils.escapeForXML(spc.getName())).append("</ItemSpec>");
		}		
				
		result.append("\n").append("</ItemSpecs>");

    	return result.toString();
    }
    
    /**
     * Returns the category associations (paths, category specs and item specs) in the
     * delimited format used for export and import.
     * 
     * @return
     * @throws AustinException 
     */
    public String getAssociationsUDLRepresentation(boolean bUseNames) throws AustinException {
    	// An outer start and end marker wrap three sections; each section is its name between two
    	// markers, its values split by a separator marker, and an end marker.
    	StringBuffer result = new StringBuffer();
    	
    	result.append('\uf8f9'); // outside delimiter
    	
    	ArrayList al = getFullPaths("~~~~~", true);
		
    	// Paths
    	result.append('\uf8fd').append("Paths").append('\uf8fb');
    	
		int size = al.size();

		for (int i=0; i<size; i++) {
			String path = (String) al.get(i);

			// Add a separator if we are not processing the first element
			if( i > 0 ) {
				result.append('\uf8fc');
			}
			
			result.append(path);
		}
		
		// Paths
    	result.append('\uf8fe');
    	
		// Category Specs
    	result.append('\uf8fd').append("CategorySpecs").append('\uf8fb');
		
		ArrayList alCategorySpecs = getSecondarySpecsDefiningMyAttrs();
    	size = alCategorySpecs.size();
    	
		for (int i=0; i<size; i++) {
			ISpec spc = (ISpec) alCategorySpecs.get(i);

			if( i > 0 ) {
				result.append('\uf8fc');
			}

			// bUseNames picks spec names; otherwise the spec ids are written.
			result.append(bUseNames ? spc.getName() : spc.getId()+ "");
		}			

		// Category Specs
    	result.append('\uf8fe');

    	// Item Specs
    	result.append('\uf8fd').append("ItemSpecs").append('\uf8fb');
		
		ArrayList alItemSpecs = getItemSpecs();
    	size = alItemSpecs.size();
    	
		for (int i=0; i < size; i++) {
			ISpec spc = (ISpec) alItemSpecs.get(i);

			if( i > 0 ) {
				result.append('\uf8fc');
			}
			
			result.append(bUseNames ? spc.getName() : spc.getId()+ "");
			
			ArrayList values = getSysAttributeValues("spec_ctg_" + spc.getId());
			
			// An item spec with a stored catalog list has that list appended after its own marker,
			// with the ids joined by another marker.
			if( null != values && values.size() > 0 ) {
				result.append("\uf8f3");
				result.append(DelimitedStringTools.arrayListToDelim(values, "\uf8f4"));
			}
		}		
		
		// Item Specs
    	result.append('\uf8fe');
				
		result.append('\uf8fa');

    	return result.toString();
    }
	
    /**
     * Given a full path, find out the category id by which it was identified
     * @param sFullPath
     * @return fully identified category id with the tree id of the category this category belongs to
     */
	public static ContainerEntryId getIdByFullPath(AustinContext ctx, String sFullPath, int versionId) {
		// Matches the stored full path exactly at the given version and returns the tree and
		// category ids, or null when no row matches.
		GenCtgCfpCatFullPaths genCfp = GenCtgCfpCatFullPathsTable.getByFullPath(ctx, ctx.getCompanyId(), CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db, sFullPath, versionId, versionId);
		if (genCfp == null) {
			logger.debug("[" + sFullPath + "] not found in the db");
			return null;
		}
		return new ContainerEntryId(genCfp.getCatTreeId(), genCfp.getCategoryId());
	}
	
	/**
	 * getDisplayPaths
	 * 
	 * Builds, for each path from the category to the root, the list of category ids
	 * and then the path made of the display attribute values of those categories.
	 * 
	 * @param ctx
	 * @param ctr
	 * @param categoryId
	 * @param versionId
	 * @return
	 */
	public static List getDisplayPaths(AustinContext ctx, ICategoryTree ctr, int categoryId, int versionId) {
		String this_function = "Category::getDisplayPaths";
		ctx.getPerfLog().beginIteration(this_function);
		
		List alDisplayPaths = new ArrayList();
		INode displayAttribute = ctr.getDisplayAttributeForViewing();
		
		try {
			// Each result row gives a parent id and its level; rows of one path come in rising
			// level order.
			IQuery q = CallDebrisMethods.getParentCategoriesWithLevelQ(ctx, versionId, ctr.getId(), categoryId); 
			int[][] res = (int[][]) q.execute(Int2DProcessor.inst());
			List alParents = new ArrayList(res.length);
			List alPaths = new ArrayList(res.length);
			
			//Build the Category IDs in the Paths
			int prevLevel = 0;
			// Each id list starts with the category itself; each parent is put at its level index.
			// For rows (10,1), (20,2), (30,1), (40,2) the drop from level 2 to 1 starts a new
			// list: [cat, 10, 20] and [cat, 30, 40].
			alParents.add(prevLevel, categoryId + "");
			for (int i = 0; i < res.length; i++) {
				int parentId = res[i][0];
				int level = res[i][1];
				
				if (prevLevel > level) {
					alPaths.add(alParents);
					alParents = new ArrayList();
					prevLevel = 0;
					alParents.add(prevLevel, categoryId + "");
				} else {
					prevLevel = level;
				}
				
				alParents.add(level, parentId + "");
			}
			alPaths.add(alParents);
			
			for (int i=0; i<alPaths.size(); i++) {
				alParents = (ArrayList)alPaths.get(i);
				
				String csvIds = StringUtils.getCommaSeperatedList(alParents);
				
				// Reads the display attribute rows of all ids on one path at the given version;
				// the display path joins their values in the order the rows come back.
				String query = 
					"\n SELECT * " + 
					"\n   FROM tctg_cab_category_attributes" +
					"\n  WHERE cab_next_version_id >= " + versionId +
					"\n    AND cab_version_id <= " + versionId +
					"\n    AND cab_cat_tree_id = " + ctr.getId() + 
					"\n    AND cab_node_id = " + displayAttribute.getId() +
					"\n    AND " + DelimitedStringTools.fixInStatementMaxExpression(" cab_category_id in ", csvIds, false);
	
				q = new Query(ctx, query, null);
				GenCtgCabCategoryAttributes[] cabs = (GenCtgCabCategoryAttributes[]) q.execute(GenCtgCabCategoryAttributesTable.inst());
				
				String sDisplayPath = "";
				for (int j = 0; j < cabs.length; j++) {
					String attrValueString = DBTypeUtility.getObjectRepresentation(displayAttribute.getBasicType(), cabs[j]) + "";
					sDisplayPath = (j != 0 ? sDisplayPath + "\uf8ff" : "") + attrValueString;
				}
				
				alDisplayPaths.add(sDisplayPath);
			}
		} catch (AustinException e) {
			// An error is logged and the paths built so far are returned.
			logger.error(e);
		}
		
		ctx.getPerfLog().endIteration(this_function);
		return alDisplayPaths;
	}
	
	/**
	 * Takes the parameters category_tree, company_code and category_path
	 * ('/' delimited) and computes the display paths of that category.
	 * 
	 * @param argv
	 */
	public static void main(String[] argv) {
		AustinContext ctx = null;
		try {
			ctx = AustinContext.getInitializedContext("trigo", "Admin");
		} catch(Exception e) {
			System.out.println("getInitializedContext failed: " + e);
			System.exit(0);
		}
		
		// Expects category_tree, company_code and category_path parameters; the slashes in the
		// path become the internal delimiter before the lookup.
		HashMap hmParameters = TestUtils.parseInputParameters(argv);
		
		try {
			//Getting the parameters
			String sCtrName = (String) hmParameters.get("category_tree");
			String sCompanyCode = (String) hmParameters.get("company_code");
			
			//Setting the company
			ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
			
			String sCatFullPath = (String) hmParameters.get("category_path");
			String sInternalDelimitedPath = StringUtils.replaceString(sCatFullPath, "/", "\uf8ff");
			
			ContainerEntryId containerEntryId = getIdByFullPath(ctx, sInternalDelimitedPath, Const.MAX_VERSION);

			ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName(sCtrName);
			getDisplayPaths(ctx, ctr, containerEntryId.getEntryId(), Const.MAX_VERSION);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Exits the process whether or not the lookup succeeded.
		System.exit(0); 
	}
	
	public void mapToCategories(Collection categories, boolean add) {
		// One map per destination tree; with add false, each map's mappings are removed once, on
		// first use, so the given categories replace the earlier ones.
		Map dstCtrIdToCtrMap = new HashMap();

		ICategoryTree ctr = getCategoryTree();
		Iterator categoryIterator = categories.iterator();
		while (categoryIterator.hasNext()) {
			ICategory dstCategory = (ICategory)categoryIterator.next();
			String dstCtrId = dstCategory.getCategoryTreeId()+"";
			ICategoryTreeMap ctrMap = (CategoryTreeMap)dstCtrIdToCtrMap.get(dstCtrId);
			if (ctrMap == null) {
				ctrMap = ctr.getCategoryTreeMap(dstCategory.getCategoryTree());
				if (!add)
					ctrMap.removeAllMappings();
				dstCtrIdToCtrMap.put(dstCtrId, ctrMap);
			}
			
			ctrMap.addMapping(this, dstCategory);
		}
	}

	public void notifyUpdate() {
		// Another object changed this category, so it is marked for a full attribute update.
		markForAttribUpdate();
	}

	protected IQuery getCollabAreaQuery() {
		// Queries collaboration area information for this category in the open version of its
		// container.
		return QueryExec.getCollabInfoForCategoryQ(m_ctx, getId(), Const.MAX_VERSION, Const.MAX_VERSION, getContainerId());
	}
}
