package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.concurrency.common.LockInfo;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 *  <p>Defines the methods that other classes can interface with from
 *  a Category Object </p>
 */
    public interface ICategory extends IEntry {

    /**
     * Interface fields are implicitly public static final, so this notice is a shared constant on
     * every implementing class and does not occupy per-instance storage.
     */
    public String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - "
	    + "All Rights Reserved. US Government Users Restricted Rights"
	    + " - Use, duplication or disclosure restricted by GSA "
	    + "ADP Schedule Contract with Example Corp.";

    // internal delimiter used for values stored in the database
    public String m_DB_INTERNAL_DELIM = "\uf8ff";

    /**
     * Item-spec id sentinel kept as a String because ids here travel in delimited string values; a
     * negative value cannot collide with a real positive spec id.
     */
    public String m_ALL_CATALOG_ITEM_SPEC = "-3";

    /**
     * Prefix for keys naming the per-catalog spec of a category; the catalog identifier is
     * appended after it, so renaming the prefix orphans keys written with the old one.
     */
    public String m_CATEGORY_SPEC_CATALOG_PREFIX  = "spec_ctg_";
    /**
     * Prefix for per-locale display-name keys; the locale code is appended, for example this
     * prefix followed by a locale code names that locale's display value.
     */
    public String m_LOCALE_DISPLAY_NAME_PREFIX    = "locale_display_name_";


    /**
     * Returns the category's code value; unlike getPrettyName it declares no checked exception.
     */
    public String getCode();
    /**
     * This method returns the categoryTreeId of the tree this category belongs to,
     * if applicable
     *
     *
     * @return int category treeId
     */
    public int getCategoryTreeId();

    /**
     * This method returns the categoryTree this category belongs to,
     * if applicable. This may load the categoryTree from database, if it
     * hasn't been loaded
     *
     * @return ICategoryTree
     */
    public ICategoryTree getCategoryTree();

    /**
     * this method returns the collaborative area description, set when a category is placed
     * into an active workflow
     *
     *
     * @return java.lang.String description of current collaboration for this object
     */
    public String getCollabInfo();

    /**
     * this method returns the colloquial name of the category.  In most cases, this is the
     * name attribute, but if the path attribute is loaded, then it may also be the colloquial
     * version of the category.
     *
     * @return java.lang.String colloquial name of category
     * @throws AustinException
     */
    public String getPrettyName() throws AustinException;

    /**
     * This method will return a list of childrens Ids
     * @return MultiTypeList children ids
     */
    public MultiTypeList getChildrenIds();

    /**
     * This method will return a list of parents ids
     * @return MultiTypeList ids
     */
    public MultiTypeList getParentIds();

    /**
     * This method will return true if the category has children
     * categories
     * @return boolean
     */
    public boolean hasChildren();

    /**
     * This method will return the children of this category in a HashMap.
     *
     * @see com.ibm.ccd.content.interfaces.ICategoryCache
     * @see com.ibm.ccd.element.interfaces.INodeCache
     *
     * @return Children of category in a HashMap
     * @throws AustinException
     */
    public HashMap getChildren() throws AustinException;

    /**
     * This method will return the children of this category in a HashMap.
     *
     * @see com.ibm.ccd.content.interfaces.ICategoryCache
     * @see com.ibm.ccd.element.interfaces.INodeCache
     *
     * @param cache the local cache to store the children of this category in
     * @return Children of category in a HashMap
     * @throws AustinException
     */
    public HashMap getChildren(ICategoryCache cache) throws AustinException;

    /**
     * This method will return the children (only those whose subtree holds items
     * when the restrictToSubtreeWithItems flag is set) ArrayList,
     * <br>ArrayList contains
     * <pre>
     * 0 - List of all intermediate nodes
     * 1 - List of all their corresponding parents
     * 2 - List of level for each node
     * 3 - List of objects: ICategory, IItem or in between catalog
     * </pre>
     * optionally in the order (depending on the ordered flag)
     * of the catalog they are passed from
     *
     * @param ordered whether the children are returned in the catalog's ordering
     * @param catalog the catalog from which to get the category items
     * @param restrictToSubtreeWithItems a boolean flag to indicate whether only children whose subtree
     * holds items are returned
     * @return ArrayList containing all of the intermediate nodes and the items
     * @throws AustinException
     */
    public ArrayList getChildren( boolean ordered, ICatalog catalog, boolean restrictToSubtreeWithItems  ) throws AustinException;

    /**
     *  Gets all of the parents.  If parent is an ICategory, the base key is
     *  index "C"+ categoryId.  If parent is an IItem, the base key is index
     *  "I" + itemId.  In both cases the value is of type Integer that holds
     *  the number of times the parent appears for an entity (category or item)
     *
     * @return the ID PathArray
     * @throws AustinException
     */
    public HashMap getParents() throws AustinException;


    /**
     *  Gets all of the parents.  If parent is an ICategory, the base key is
     *  index "C"+ categoryId.  If parent is an IItem, the base key is index
     *  "I" + itemId.  In both cases the value is of type Integer that holds
     *  the number of times the parent appears for an entity (category or item)
     *
     * @param cache a way to avoid multiple tree walks
     * @return the ID PathArray
     * @throws AustinException
     */
    public HashMap getParents(ICategoryCache cache) throws AustinException;

    /**
     *  Gets all of the changed spec nodes for the candidate entity and all of it's parents in
     *  a set.
     *
     * @return the set of changed spec nodes
     * @throws AustinException
     */
    public Set getChangedEntryNodes() throws AustinException;

    /**
     * Overrides the parent's clone to address some issues with id creation
     * and collections
     *
     * @param avoidUniqueSeqAttrs Whether unique and sequence attribute values are to be avoided in the clone
     * @param newContainer The container to assign the for this entry
     * @param entailedCheckouts Collects the checkouts the clone entails
     * @return newEntryClone
     */
    public IEntry cloneEntry(boolean avoidUniqueSeqAttrs, IContainer newContainer, ArrayList entailedCheckouts);

    /**
     *  this method returns the MultiTypeList of ItemSpecIds that the Category has
     *  associated to it
     *
     * @return a list of ItemSpecIds associated to this category
     */
    public MultiTypeList getItemSpecIds();

    /**
     *  this method returns the MultiTypeList of ItemSpecIds that the Category has
     *  associated to it that are part of the relative Catalog view.
     *
     * @return a list of ItemSpecIds associated to this category and within the catalog view
     * also note that it will always return only the itemSpecIds that are compatible with the specSet
     * of this catalog.  e.g. if the specSet is for a Furniture based catalog, then it will not return
     * any ItemSpecIds for Electronics based catalog
     *
     */
    public MultiTypeList getItemSpecIds(ICatalog catalog);

    /**
     * Indicates whether the given item spec applies to all categories.
     *
     * @param ItemSpecId The ItemSpecId
     * @return boolean
     */
    public boolean isItemSpecValidForAllCtgs(int ItemSpecId);

    /**
     *  get a list of all the CategoryIds where this itemSpec is explicitly
     *  added.
     */
    public ArrayList getCtgIdsForItemSpecId(int itemSpecId);

    /**
     * Indicates whether this category is new or not
     *
     * @return boolean
     */
    public boolean isNewCategory();


    /**
     * Returns an ArrayList of ISpecs explicitly defined on this category.
     *
     * @return ArrayList A list of ISpecs
     * @throws AustinException
     */
    public ArrayList getItemSpecs() throws AustinException;

    /**
     * Returns an ArrayList of ISpecs applicable on this category for the given catalog.
     *
     * @return ArrayList A list of ISpecs
     * @throws AustinException
     */
    public ArrayList getItemSpecs(ICatalog catalog, boolean mutable) throws AustinException;

    /**
     * Returns an ArrayList of microUnit levels to be fed into a Grid or TemplateGrid.
     *
     * @return ArrayList A list of levels as Strings
     */
    public ArrayList getLevels();

    /**
     *  A list of all of the full names paths for this category
     *
     * @param delimiter a value to delimit category paths
     * @param withRoot if true, the root's name is kept at the start of the full paths
     * @return a list of full paths
     * @throws AustinException
     */
    public ArrayList getFullPaths( String delimiter, boolean withRoot )
        throws AustinException;


    /**
     * Returns a list of categoryPath Strings for all of the search attributes
     *
     * @param displayPathDelimiter
     * @param rawPathDelimiter
     * @return A list of categoryPath Strings
     * @throws AustinException
     */
    public List getFullDisplayPathsAndRawPathsSorted( String displayPathDelimiter, String rawPathDelimiter, String idPathDelimiter )
        throws AustinException;

    /**
     * Same contract as getFullDisplayPathsAndRawPathsSorted, but the paths start from the parents,
     * so this category's own name is not the last path segment.
     */
    public List getFullParentDisplayPathsAndRawPathsSorted( String displayPathDelimiter, String rawPathDelimiter, String idPathDelimiter )
        throws AustinException;


    /**
     * Assigns a fresh id to a cloned category; call it after cloneEntry and before saving,
     * otherwise the clone would share the source category's id.
     */
    public void setIdForClone() throws AustinException;

    /**
     *  need to overwrite addChild method in order to set
     *  the level to level of parent + 1
     *
     * @param child
     * @throws AustinException
     */
    public void addChild( ICategory child ) throws AustinException;
    
    /**
     * Method identical to the above, but can also push this category's item specs down to the child.
     * @param child
     * @param pushSpecs when true, this category's item specs are also added to the child.
     * @throws AustinException
     */
    public void addChild( ICategory child, boolean pushSpecs ) throws AustinException;

    /**
     * Id-based counterpart of removeItemSpec, for callers that hold only the spec id.
     */
    public void removeItemSpecById( int specId ) throws AustinException;

    /**
     * this method removes an item spec from this category
     *
     * @param itemSpec
     */
    public void removeItemSpec( ISpec itemSpec )
        throws AustinException;

    /**
     * Adds an item spec to this category; diffCatalogList carries the catalogs whose view of the
     * category specs changes as a result.
     */
    public void addItemSpec(ISpec itemSpec,
                            ArrayList diffCatalogList) throws AustinException;

    /**
     * Id-based counterpart of addItemSpec, with the same meaning for diffCatalogList.
     */
    public void addItemSpecById(int itemSpecId,
                                ArrayList diffCatalogList) throws AustinException;

    /**
     * This method retrieves the list of SECONDARY spec ids that
     * SPEC-DEFINE this catalog's attributes
     */
    public ArrayList getSecondarySpecsDefiningMyAttrs() throws AustinException;

    /**
     * This method retrieves the list of SECONDARY spec ids that
     * SPEC-DEFINE this catalog's attributes
     */
    public MultiTypeList getSecondarySpecIdsDefiningMyAttrs();

    /**
     * This method will add the SECONDARY" SPEC_ID to the category
     * and add the SPEC-attributes to the baseSpec
     *
     * @param secSpec The sec spec
     * @throws AustinException
     */
    public void addSecondarySpecDefiningMyAttr(ISpec secSpec) throws AustinException;

    /**
     * Like the single-argument form; isOverride controls whether an existing secondary spec
     * association is replaced instead of left in place.
     */
    public void addSecondarySpecDefiningMyAttr(ISpec secSpec, boolean isOverride) throws AustinException;

    /**
     * This method will set the SECONDARY" SPEC_ID to the category and
     * add all of the specs attrs as "ALL_ITEMS" true secondaries.
     *
     * @param secSpecId
     * @throws AustinException
     */
    public void addSecondarySpecDefiningMyAttrById(int secSpecId, boolean isOverride)
    throws AustinException;

    /**
     * Id-based form without the override flag, matching addSecondarySpecDefiningMyAttr(ISpec).
     */
    public void addSecondarySpecDefiningMyAttrById(int secSpecId)
	throws AustinException;

    /**
     * This method removes the SECONDARY" SPEC_ID from the category
     *
     * @throws AustinException
     */
    public void removeSecondarySpecDefiningMyAttrsById(int secSpecId)
	throws AustinException;

    /**
     * This method removes the SECONDARY" SPEC from the category
     *
     * @throws AustinException
     */
    public void removeSecondarySpecDefiningMyAttrs(ISpec secSpec)
	throws AustinException;

    /**
     * method to check if the node can be deleted.  for categories, there is lots
     * more validation than what is in the abstract Node class.
     *
     * @return String - null if nothing needs to be actually delete,
     *                  empty if everything is to be deleted
     *                  low-level error if delete is impossible
     * @throws AustinException
     */
    public String checkCanDelete() throws AustinException;

    /**
     * delete method for a category
     *
     * @throws AustinException
     */
    public void delete() throws AustinException;


    /**
     * Marks this category, or all the children
     * of this category, as having attributes
     * extracted.  Marking a category means
     * any items in that category must be moved
     * to an attributed-marked category.
     *
     */
    public void markForAttribUpdate();

    /**
     * Marks this category, or all the children
     * of this category, as having paths
     * extracted.  Marking a category means
     * any items in that category must be moved
     * to an path-marked category.  This marking
     * of children gets postponed until database
     * operations through the category cache.
     */
    public void markForPathUpdate(boolean recursive);

    /**
     * Method to remove a child
     * @param child The category to remove
     * @throws AustinException
     */
    public void removeChild( ICategory child ) throws AustinException;

    /**
     * This method reconstructs and returns the list of mapped categories to this
     * category.  This list is reconstructed by querying the category tree map table.
     *
     * @return ArrayList
     * @throws AustinException
     */
    public ArrayList getMappedCategories() throws AustinException;

    /**
     * This method returns the mapped categories list to this category for a particular
     * category tree id.
     *
     * @param catTreeId int
     * @return ArrayList
     * @throws AustinException
     */
    public ArrayList getMappedCategoriesForCategoryTreeId(int catTreeId) throws AustinException;

    
    /** Delete a system system attribute from this category based on its internal attribute name
     *
     * @param attrName
     */
    public void deleteSysAttribute(String attrName);


    /**
     * this method is a very efficient way add value to the  internal system attribute
     * to the associated node.
     *
     * @param attrName a String representing the system value to set
     * @param attrValue string to be used to store the attribute value for the given
     * attribute, it will be concatenated to the array
     */
    public void addToSysAttributeValues(String attrName, String attrValue);

    /**
     * this method is a very efficient way to set the  internal system value to the
     * associated node.
     *
     * @param attrName a String representing the system value to set
     * @param attrValue string to be used to store the attribute value for the given
     * attribute
     */
    public void setSysAttributeValue(String attrName, String attrValue);

    /**
     * this method is a very efficient way to set the  internal system values to the
     * associated node.
     *
     * @param attrName a String representing the system value to set
     * @param attrValue ArrayList of values to be used to store the attribute values for the given
     * attribute
     */
    public void setSysAttributeValues(String attrName, ArrayList attrValue);

    /**
     * this method is a efficient way to get the values of a system attribute belonging
     * to a node
     *
     * @param attrName a String representing the system value to set
     * @return ArrayList of String of attribute values
     */
    public ArrayList getSysAttributeValues(String attrName);

    
    /**
     * indicates whether this category contains a child
     * with the given id
     *
     * @param catId id of the category
     * @return boolean - whether the category contains a child with the given id
     */
    public boolean hasDescendant( int catId ) throws AustinException;

    /**
     * Indicates whether this category is the root category.  this is far
     * more efficient than loading all of the parents if you only want
     * to know if a category is a root category.
     *
     * @return true if root, false otherwise
     * @throws AustinException
     */
    public boolean isRoot() throws AustinException;

    /**
     * This is a hook that get's called before saving a category and
     * depending on various conditions copies attributes (items) from source.
     * @param source ICategory The source category
     */
    public void onSaveCopyItemsFrom( ICategory source );
    
    /**
     * This is a hook method that gets called after a spec has been added to the current category.
     * This method adds the spec also to all its cousin categories (including current category's siblings) as canonical.
     * 
     * 
     */
    public void onSavePushItemSpecToCousins(ISpec spec);

    /**
     * This is a hook method that gets called after a spec has been added to the current category.
     * This method adds the spec also to all its child categories  as canonical.
     *  
     * @param spec
     */
    public void onSavePushItemSpecToChildren( ISpec spec );
    
    /**
     * Discards unsaved changes on this category and restores its last saved state.
     */
    public void revert() throws AustinException;

    
    /**
     *  get full path of a node that is built a la translations attribute; this attribute
     *  is added to a categoryTreeProfile sys attribute, that is saved in the content engine
     *  workspace
     *
     */
    public void setPathAttribute(String value);

    /**
     * Returns the path value built by setPathAttribute; it reflects only a path attribute set
     * earlier.
     */
    public String getPathAttributeValue();

    /**
     * Maps this category to every given destination category; unless add is set, the existing
     * mappings to each destination tree are removed first.
     */
    public void mapToCategories(Collection dstCategories, boolean add);
    
    /**
     * A hook method to associate locks used during secondary spec update or removal
     * 
     * @return LockInfo
     */
    public LockInfo obtainNecessaryLocks();
    
    /**
     * Reloads this entry as it is currently stored in the database, ignoring in-memory edits; it
     * does not replace this instance.
     */
    public IEntry getLatestDatabaseVersion();
    
    /**
     * A method that reorders categories relative to other categories in a given container
     * @param catalog
     * @param entry is the entry that is being reordered
     * @param siblingId is the sibling that the position will be relative to
     * @param precedeSibling has a value of true if the entry is to be placed immediately preceding the position of the entry contained by the sibling Id
     * @throws AustinException
     */
    public int reorderEntry(ICatalog catalog, IEntry entry, int siblingId, boolean precedeSibling) throws AustinException;
    /**
     * A method to retrieve the position on an entry in a container
     * @param catalog
     * @param entry is the entry that is being retrieved
     * @throws AustinException
     */
    public int getEntryPosition(ICatalog catalog, IEntry entry) throws AustinException;
    /**
     * This gives a list of all possible parent paths, that is, paths that include the immediate
     * parent path and that contain intermediate parents instead of falling immediately to root
     * @return ArrayList
     */
    public ArrayList getParentPaths() throws AustinException;
}
