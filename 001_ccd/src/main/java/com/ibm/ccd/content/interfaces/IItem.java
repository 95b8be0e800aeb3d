package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Interface for the Item object type. Extends the IEntry interface.
 * 
 */
public interface IItem extends IEntry {
   /**
    * Interface constants are implicitly public, static and final, so this string is inlined into
    * every class that implements or references the interface.
    */
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * Returns an int id rather than the catalog object; use getCatalog() when the catalog itself is
    * needed.
    */
   public int getCatalogId();

   public ICatalog getCatalog();

   /**
    * Returns this item's primary key.
    * 
    * @return Item's primary key
    */
   public String getPrimaryKeyWithoutThrowingException() throws AustinException;

   /**
    * Has a checked AustinException in its signature, so callers must handle a failure even for a
    * yes/no question.
    */
   public boolean hasCategories() throws AustinException;

   /**
    * This is the tree-scoped form of hasCategories(). Category links from other trees do not count
    * toward the answer.
    */
   public boolean hasCategoriesForCategoryTreeId(int categoryTreeId) throws AustinException;

   /**
    * Returns a raw ArrayList, so the element type is not checked by the compiler. Callers cast
    * each element themselves.
    */
   public ArrayList getCategories() throws AustinException;

   /**
    * Has no cache parameter. The three-argument overload documents that a cache is obtained when
    * none is passed in, so callers that already hold one should use that overload.
    */
   public ArrayList getCategoriesForCategoryTreeId(int categoryTreeId) throws AustinException;

   /**
    * Retrieve the categories for this object, given a category tree. If a category cache is not passed in, it will be
    * obtained.
    * 
    * If a category cache is being managed by the calling method, it should be passed in.
    */
   public ArrayList getCategoriesForCategoryTreeId(int categoryTreeId, ICategoryCache categoryCache) throws AustinException;

   /**
    * Unlike the category getters, this declares no checked exception, so it can be called where
    * AustinException cannot be handled.
    */
   public boolean containsCategory(int categoryId);

   /**
    * The location id is an int key. Pair this check with deleteDataForLocation when clearing a
    * location.
    */
   public boolean hasDataForLocation(int existingLocationId);

   /**
    * Returns nothing, so callers cannot tell from the result whether any data existed. Use
    * hasDataForLocation first if that matters.
    */
   public void deleteDataForLocation(int existingLocationId);

   /**
    * Use this method to quickly pull the category ids for this item. This method reaches into the item and pulls back a
    * list of parent ids for all the categories for this item. It does not account for duplicates, so if an item has
    * categories with the same category id, there will be duplicates in the return list.
    */
   public List getParentCategoryIds() throws AustinException;

   /**
    * Get all of the category ids assigned to this item.
    */
   public ArrayList getCategoryIdsForCategoryTreeId(int ctrId) throws AustinException;

   /**
    * The delimiter joins path segments. showRoot controls whether the tree root appears as the
    * first segment.
    */
   public ArrayList getCategoryPaths(String delimiter, boolean showRoot) throws AustinException;

   /**
    * This is the tree-scoped form of getCategoryPaths, with the same delimiter and showRoot rules.
    */
   public ArrayList getCategoryPathsForCategoryTreeId(int categoryTreeId, String delimiter, boolean showRoot) throws AustinException;

   /**
    * Returns a list because one attribute id can carry several values on an entry.
    */
   public ArrayList getAttributeValues(int attributeId) throws AustinException;

   /**
    * A complex method which accepts a spec map, checks for node references, from the spec map, that do not reference
    * the current object, ie: link references
    * 
    * This should be used in Javascript code.
    * 
    * Throws an AustinException if the node reference returns more than just 1 value
    */
   public Object getAttributeValueForMappedSpecAttributePath(ISpecMap map, String attributePath, AustinContext context) throws AustinException;

   /**
    * Get the set of nodes in attribute's spec that have changed since it was last saved to db. In the UI this means
    * that they should be highlighted.
    * 
    * @return set of the changed nodes
    * @exception IllegalArgumentException
    *               thrown if this method is called on a new and unsaved entry
    */
   public Set getChangedEntryNodes() throws AustinException;

   /**
    * Sibling methods document an order by node name and an order by the spec mapping. This variant
    * states neither, so do not rely on its order matching either of them.
    */
   public ArrayList getOrderedCategorySpecificAttributeList() throws AustinException;

   /**
    * Retrieve the node names of all category specific attributes for this Item, in lexigraphical order based on the
    * node names.
    * 
    * @return ArrayList of String node names, representing lexigraphically ordered category specific attribute nodes
    */
   public ArrayList getOrderedCategorySpecificAttributeNodeList() throws AustinException;

   /**
    * Retrieve the node names of all category specific attributes for this Item based off of the order set on the spec
    * mapping relationship.
    * 
    * @return ArrayList of String node names, representing ordered category specific attribute nodes
    */
   public ArrayList getOrderedCategorySpecificAttributePathList() throws AustinException;

   /**
    * Set the value of this object's id.
    */
   public void setId(int id);

   /**
    * Set the value of this entry's primary key. That new primary key replaces what was here.
    * <p>
    * This method returns a boolean indicating whether the primary key passed in is new or not. If the key changes, the
    * entry is invalid, because its cache will be keyed by the old primary key, so the system throws an exception if
    * this occurs.
    * <p>
    * If the key is not new, then we do nothing, and return.
    * 
    * @param key
    *           The string that will be used to create a new primary key for this entry.
    * @throws AustinException
    *            under the conditions described above.
    * @return true if the key is new, false if not
    */
   public boolean setPrimaryKey(String key) throws AustinException;

   /**
    * Removes links for every category in the list. The single-category overload below covers the
    * one-element case.
    */
   public void removeFromCategoryMap(ArrayList categories) throws AustinException;

   /**
    * Removes only from the category map. There is no documented update of ccm_category_attributes,
    * unlike the add methods.
    */
   public void removeFromCategoryMap(ICategory category) throws AustinException;

   /**
    * Add this Item to the list of categories passed in. This list is used to populate the category_map table, as well
    * as the ccm_category_attributes table.
    * 
    * Flags the Item as having new associations to categories, thus necesitating the creation of new ccm_category_cache
    * records immediately upon commit.
    */
   public void addToCategoryMapAndCCMCategories(ArrayList categories) throws AustinException;

   /**
    * This is the single-category form of the list overload above, with the same ccm_category_cache
    * flagging on commit.
    */
   public void addToCategoryMapAndCCMCategories(ICategory category) throws AustinException;

   /**
    * Add Item to the list of categories passed in. Update the ccm_category_attributes table immediately also.
    * 
    * @param categories
    *           Array of categories to be added
    * @param buildPicture
    *           True if the picture for the extra CCM categories should be added at this time for the categories being added.
    */
   public void addToCategoryMapAndCCMCategories(ArrayList categories, boolean buildPicture) throws AustinException;

   /**
    * Add Item to the category passed in
    * 
    * @param category
    *           Category to be added
    * @param buildPicture
    *           True if the picture for the extra CCM categories should be added at this time for the category being added.
    */
   public void addToCategoryMapAndCCMCategories(ICategory category, boolean buildPicture) throws AustinException;

   /**
    * Updates category maps. Doesn't bother updating ccm_category_attributes.
    */
   public void addToCategoryMap(ICategory category) throws AustinException;

   /**
    * Move this Item out of every category it is currently in, and into these categories. Update the ccm_category_cache
    * table immediately.
    * <p>
    * NOTE: the Item MUST BE SAVED TO THE DATABASE FIRST. If it isn't an exception will be thrown.
    */
   public void moveToCategories(ArrayList categories) throws AustinException;

   /**
    * Move an item from one set of categories to another, within a specific CTR. This leaves links from this item to
    * categories from other CTRs intact.
    */
   public void recategorizeToCategoriesWithinCtr(ICategoryTree categoryTree, ArrayList categories) throws AustinException;

   /**
    * Alternate API for saving a content entry to the database specifically via a UI thread. This allows us to place
    * entry scripts into execution plans that are geared towards workflow interactions that come off of the page display
    * thread.
    */
   public int toDB(DatabaseActionEnum action, EntryValidationErrors errors, boolean skipEntryValidation, SaveEventTypeEnum saveEventType) throws AustinException;

   /**
    * Alternate API for saving a content entry to the database specifically via a UI thread. This allows us to place
    * entry scripts into execution plans that are geared towards workflow interactions that come off of the page display
    * thread.
    */
   public int toDB(DatabaseActionEnum action, EntryValidationErrors errors, SaveEventTypeEnum saveEventType) throws AustinException;

   /**
    * Alternate API for saving a content entry to the database specifically via a UI thread. This allows us to place a
    * {@link IWorkflowCallback} object that will be used to flag and record work items for subsequent workflow processing
    * to take place.
    */
   public int toDB(DatabaseActionEnum action, EntryValidationErrors errors, SaveEventTypeEnum saveEventType, IWorkflowCallback workflowCallback) throws AustinException;

   /**
    * Alternate API for saving a content entry to the database specifically via a UI thread.<br>
    * <br>
    * This method will take the entry out of the workflow instances formerly collaborating on it.<br>
    * <br>
    * NOTE: do not attempt to save an entry to the database using the Austin API of toDB(null). Use toDB(action).
    */
   public int toDB(DatabaseActionEnum action, EntryValidationErrors errors, boolean skipEntryValidation, SaveEventTypeEnum saveEventType,
         IStepAtPath stepAtPath, ICollaborationArea collaborationArea, boolean clearChangedEntryNodesSinceLastSave) throws AustinException;

   /**
    * Alternate API for saving a content entry to the database specifically via a UI thread. This allows us to place a
    * {@link IWorkflowCallback} object that will be used to flag and record work items for subsequent workflow processing
    * to take place. This method will take the entry out of the workflow instances formerly collaborating on it. <br>
    * <br>
    * NOTE: do not attempt to save an entry to the database using the Austin API of toDB(null). Use toDB(action).
    */
   public int toDB(DatabaseActionEnum action, EntryValidationErrors errors, boolean skipEntryValidation, SaveEventTypeEnum saveEventType,
         IStepAtPath stepAtPath, ICollaborationArea collaborationArea, boolean clearChangedEntryNodesSinceLastSave, IWorkflowCallback workflowCallback) throws AustinException;

   /**
    * This method enables the definition of default values for EntryValidationErrors and SaveEventTypeEnum when
    * processing through the toDBScript variant of this method.
    */
   public int toDB(DatabaseActionEnum databaseAction, SaveEventTypeEnum saveEventType) throws AustinException;

   /**
    * Return a list of catalog specs that are associated with the categories that this item is in.
    */
   public ArrayList getCategorySpecs() throws AustinException;

   /**
    * Returns a MultiTypeList of the IDs of the spec for this item followed, if the item is spec = catalog, by the
    * category spec ids, if it is merged by category.
    */
   public MultiTypeList getCategorySpecIdsList() throws AustinException;

   /**
    * Returns a raw HashMap with no documented key or value types. Check the implementation before
    * relying on them.
    */
   public HashMap getLinkedItems() throws AustinException;

   /**
    * This method may make a round trip to the database. It sometimes returns cached results, and sometimes saves a
    * call, depending on the formulation of the links. This method cannot return an item that is of type family-member
    * <-> family-member.
    */
   public IItem getLinkedItemByCatalogName(String linked_catalog_name) throws AustinException;

   /**
    * Get an ArrayList of items linked to this item.
    */
   public ArrayList getItemsLinkedToThisItem() throws AustinException;

   /**
    * Retrieve an object from a link node on this entry.
    */
   public IItem getLinkedItemForNode(int node_id) throws AustinException;

   /**
    * Retrieve an object from a link node on this entry. This is a convenience method for getLinkedItemForNode(int).
    * Returns null if the node itself is null.
    */
   public IItem getLinkedItemForNode(String node_name) throws AustinException;

   /**
    * Sets the value of the node on an object that has been defined in a mapping. In essence, this will change any
    * instance node that exists in the mapping, if the attribute mapping refers only to instance nodes.
    * <p>
    * Valid keys are node_names OR node paths.
    */
   public void setAttributeForMappedSpecAttributePath(ISpecMap mapping, String path, Object value) throws AustinException;

   /**
    * Set the Item class ivar merge_db_icm_flag.
    */
   public void setMergeDbIcmFlag(boolean value);

   /**
    * Reads the flag that setMergeDbIcmFlag writes.
    */
   public boolean getMergeDbIcmFlag();

   /**
    * Set the Item class ivar ignore_category_specific_attributes.
    */
   public void setIgnoreCategorySpecificAttributes(boolean value);

   /**
    * Check this before moveToCategories or recategorizeToCategoriesWithinCtr. Those methods throw
    * AustinException when they cannot proceed.
    */
   public boolean canRecategorize();

   /**
    * Returns an int status, and there is no checked exception, so callers must inspect the result.
    * recursive controls whether the descendant categories are covered as well.
    */
   public int makeAvailableInLocation(int categoryTreeId, int categoryId, boolean recursive);

   /**
    * This mirrors makeAvailableInLocation with the same arguments, and returns an int result.
    */
   public int makeUnavailableInLocation(int categoryTreeId, int categoryId, boolean recursive);

   /**
    * Only the location id is needed here. Availability is queried per location, not per attribute.
    */
   public boolean isAvailableInLocation(int locationId);

   /**
    * Returns a raw byte array with no declared format, so only the matching reader in this system
    * should consume it.
    */
   public byte[] getSerializedForm();

   /**
    * Set merge_before_saving_flag on an Item. The flag indicates that the Entry contains in-memory item data, but item
    * data can still be retrieved from the database, merged with the in-memory data, and stored back.
    * 
    * @param flag
    *           the value to set the flag to
    */
   public void setMergeBeforeSavingFlag(boolean flag);

   /**
    * get merge_before_saving_flag on an Item. The flag indicates that the Entry contains in-memory item data, but item
    * data can still be retrieved from the database, merged with the in-memory data, and stored back.
    * 
    * @return merge_before_saving_flag
    */
   public boolean getMergeBeforeSavingFlag();

   /**
    * Forces a null value to be set for a location attribute, rather than have the value ignored as nulls are being
    * ignored.
    * 
    * @param attributePath
    *           the path of the attribute node to set
    * @param categoryTreeId
    *           the category tree id
    * @param locationId
    *           the location id
    */
   public void setLocationAttributeNullOverride(String attributePath, int categoryTreeId, int locationId);

}
