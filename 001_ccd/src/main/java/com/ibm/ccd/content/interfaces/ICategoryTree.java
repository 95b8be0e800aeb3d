package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * A category tree is the container for categories: it owns their lookup, creation, caching,
 * mapping to other trees and persistence through toDB.
 */
public interface ICategoryTree extends IContainer {

    /**
     * <p>Defines the methods that other classes can access on a catalog tree
     * object.</p>
     */

    public  String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - "
                    + "All Rights Reserved. US Government Users Restricted Rights"
                    + " - Use, duplication or disclosure restricted by GSA "
                    + "ADP Schedule Contract with Example Corp.";
    /**
     * Shared zero-length array; being empty it cannot be modified, so returning it avoids
     * allocating a new array for each empty result.
     */
    public static final ICategoryTree[] EMPTY_ARRAY = new ICategoryTree[0];
    /**
     * Named flag for the includeRoot-style boolean parameters, so call sites read WITH_ROOT rather
     * than a bare true.
     */
    public static final boolean WITH_ROOT = true;

    /**
     * Configuration key under which the maximum category name length is looked up;
     * getCategoryNameMaxLength returns that limit.
     */
    public static final String CATEGORY_NAME_MAX_LENGTH_KEY = "CATEGORY_NAME_MAX_LENGTH";

    /**
     * This method will set the root catlaog to equal the scratch pad.  This metod
     * should be called when a new catalog TREE is first creatd and no other caegories
     * exist
     */
    public void setNewRootCategory();

    /**
     * the getter method for a catalog tree type
     *
     * @return java.lang.String
     */
    public String getCategoryTreeType();

    /**
     * the getter method for a catalog tree type (as enum)
     *
     * @return CategoryTreeTypeEnum
     */
    public CategoryTreeTypeEnum getCategoryTreeTypeEnum();

    /**
     * Method to get a catalog set of all the categories in the catalog tree.
     *
     * @return the set of all the catalog objects in the tree (includes deleted and/or root node possibly )
     * @throws AustinException
     */
    public ICategorySet getCategorySet()
    throws AustinException;

    /**
     * return a set of categories
     *
     * @param readOnly
     * @return the set of categories
     * @throws AustinException
     */
    public ICategorySet getCategorySet(boolean readOnly)
    throws AustinException;

    /**
     * Method to get a catalog set of all the categories in the category tree.
     *
     * @return the set of all the category objects in the tree
     * @throws AustinException
     */
    public ICategorySet getCategorySetWithoutRootAndDuplicates( boolean readOnly)
    throws AustinException;

    /**
     * Method to get a catalog set of all the categories in the category tree by level
     *
     * @return the set of all the category objects in the tree for a given level
     * @throws AustinException
     */
    public ICategorySet getCategorySetByLevel( int level, boolean readOnly )
    throws AustinException;

    /**
     * Method to get a catalog set of any categories in the category tree that have the
     * passed primary key
     *
     * @return the set of all the category objects in the tree for a given key
     * @throws AustinException
     */
    public ICategorySet getCategorySetByPrimaryKey( String primaryKey,
        boolean readOnly ) throws AustinException;


    /**
     * Method to get a catalog set of any categories in the category tree that have
     * a given attribute based on the attribute name and value combination
     *
     * @return setOfEntries containing all the objects found
     * @throws AustinException
     */
    public ICategorySet getCategorySetByAttributeValue( String attributeName,
        String attributeValue,
        boolean readOnly ) throws AustinException;

    /**
     * Gets a set of Entrieies with the given full path name.  This is very efficient because
     * it uses the category path profile - but it is only good during a particular trasaction because
     * it only "knows about" the entries in the set (around) as opposed to all of them that might
     * be relevant
     *
     * @param fullNamePath ArrayList of category names
     * @param delimiter
     * @return ICategorySet
     * @throws AustinException
     */
    public ICategorySet getCategorySetByFullNamePath( ArrayList fullNamePath,
        String delimiter ) throws AustinException;



    /**
     * Method to get a catalog set of categories having the input spec as stand alone spec. Ignores root category.
     *
     */
    public ICategorySet getCategoriesHavingStandAloneSpec(int specId) throws AustinException;

    /**
     * Method to get a catalog set of categories having the input spec as a secondary spec. The secondary spec is for
     * item attributes.  Ignores root category.
     *
     */
    public ICategorySet getCategoriesHavingItemSecondarySpec(int itemSpecId) throws AustinException;

    /**
     * This method will return the categoryCache.  If one already exists and the size fields are of different values
     * than what was given, then a new cache object is returned by this method
     *
     * @param cacheSize cache size to use for the context.  If a cache exists for this context
     * but with a different size, a new cache will be created
     * @param forceNewCache forces a new cache to be created
     * @throws AustinException
     */
    public ICategoryCache getCategoryCache(int cacheSize, boolean forceNewCache)
    throws AustinException;

    /**
     * @return the root category id
     */
    public int getRootCategoryId() throws AustinException;

    /**
     * Get's the root category.  There should only ever be one root category
     *
     * @return The root category
     */
    public ICategory getRootCategory() throws AustinException;

    /**
     * Get's the root category.
     * @param light indicates whether the root category is loaded light
     * @return the root Category
     * @throws AustinException
     */
    public ICategory getRootCategory(boolean light) throws AustinException;

    /**
     * This method retrieves a category given the id only and no descendants or ancestors.
     *
     * @param categoryId The id of the category to be retrieved.
     * @return The newly retrieved node
     * @throws AustinException
     */
    public ICategory getCategory(int categoryId) throws AustinException;

    /**
     * This method retrieves a category given the id only and no descendants or ancestors.
     *
     * @param categoryId The id of the category to be retrieved.
     * @return The newly retrieved node
     * @throws AustinException
     */
    public ICategory getLazyCategory(int categoryId) throws AustinException;


    /**
     * Get's a category with the given categoryId.
     *
     * @param categoryId id to get a category for
     * @param light if true, then loads the category light, otherwise does not
     * @return The category requested
     * @throws AustinException
     */
    public ICategory getCategory(int categoryId, boolean light, boolean readOnly)
    throws AustinException;


    /**
     * This method retrieves a category by path. It requires a path to the category and the delimiter used in that path.
     *
     * @param pathToNode           the category path
     * @param delimiter         the delimiter of the path
     * @return The node if it is found, null otherwise
     */
    public ICategory getCategoryByPath(String pathToNode, String delimiter)
    throws AustinException;

    /**
     * This method retrieves a category by path. If the category does not exist then it will be created.
     * It requires a path to the category and the delimiter used in that path.
     *
     * @param path              the category path
     * @param delimiter         the delimiter of the path
     * @param light             indicator to load the category light.
     * @param readOnly          indicator to get the category read-only.
     * @return ICategory        the category if found else null
     * @throws AustinException
     */
    public ICategory getCategoryByPath(String path, String delimiter,
                                       boolean light, boolean readOnly)
    throws AustinException;

    /**
     * This method retrieves a category by path. If the category does not exist then it will be created.
     * It requires a path to the category and the delimiter used in that path.
     * The method is similar to the above, with the exception that it does not use the child for path
     * retrieval.
     *
     * @param path              the category path
     * @param delimiter         the delimiter of the path
     * @param light             indicator to load the category light.
     * @param readOnly          indicator to get the category read-only.
     * @return ICategory        the category if found else null
     * @throws AustinException
     */
    ICategory getCategoryByPathNoCfp(String path, String delimiter,
                                       boolean light, boolean readOnly)
    throws AustinException;
    
    
    /**
     * This method retrieves the id of the category at a path, if it exists.
     * It requires a path to the category and the delimiter used in that path.
     *
     * @param fullPath          the category path
     * @param delimiter         the delimiter of the path
     * @return int categoryId   the category id if found else -1
     * @throws AustinException
     */
    public int getCategoryIdByPath(String fullPath, String delimiter)
    throws AustinException;

    /**
     * Looks up an entry by its primary key
     * @param primaryKey The primary key to use
     * @return IEntry the matching entry in the category tree
     * @throws AustinException
     */
    public IEntry getEntryByPrimaryKey( String primaryKey, boolean light,
                                        boolean readOnly )
    throws AustinException;

    /**
     * Get's the collection catalog ids that are at a given level from
     * the database. This is expensive on the database side, since in really
     * wants to retrieve full categories.
     *
     * @param level The level to get the ids for
     * @return The List of catalog ids at the given level of the catalog
     * @throws AustinException
     */
    public ArrayList getCatIdsAtLevel(int level)
    throws AustinException;


    /**
     * Sets the objectGroup used for the category tree. this means
     * that the categoryTree when committed to the database will
     * use this object group for all it's categories instead of the
     * one on the context
     * @param objGroup The object to use
     */
    public void setObjectGroupId(int objGroup);

    /**
     * Creates a newCategoryWithoutParents with the provided name
     * and primary key.
     *
     * @param primaryKey The primary key of the cat to create
     * @param pathAttribute The path attribute value of the cat to create
     * @throws AustinException
     */
    public ICategory newCategoryWithoutParents(String primaryKey, String pathAttribute) throws AustinException;

    /**
     * Creates a new Catalog with this name and attaches to the parents specified.
     * If there is no parent, the category is
     * attached under the root category.  This uses setParent.  There is no
     * logic to uniquify the name with regard to parents - as custom handling
     * may want to get a new NodeId based on the primary key
     *
     * @param primaryKey The primary key to give to the category
     * @param parentIds the parents
     * @throws AustinException
     */
    public ICategory newCategory(String primaryKey,
                                 String pathAttribute,
                                 boolean computeIdOnSave,
                                 boolean runEntryBuildScript,
                                 boolean avoidUniqueSeqAttrs,
                                 Collection parentIds)
    throws AustinException;

    /**
     * This method builds a catalog using ContentDataCache.
     * @param fullPath
     * @param catDelimiter
     * @param primaryKey
     * @param stepPath
     *
     * @return ICategory The new catalog
     * @throws AustinException
     */
    public ICategory scriptBuildCategory(String fullPath,
                                         String catDelimiter,
                                         String primaryKey,
                                         String stepPath)
    throws AustinException;

    /**
     * Saves the catalog tree to the database. Set's the object group
     * for the all non-saved objects.  This does not validate spec objects.
     * Non-Content clients should use this method
     *
     * @param action Save action to commit
     * @param validationErrors The validationErrors, to be filled in by method
     */
    public void toDB(int action, EntryValidationErrors validationErrors)
    throws AustinException;

    /**
     * This method saves the category tree to the database and determines what has changed in the data model,
     * and notifies the content router if necessary (in the case of a new spec).
     *
     * @param action Save action to commit
     * @param validationErrors The validationErrors, to be filled in by method
     * @param saveEventTypeEnum save event from which this method is called: i.e., from a multiedit view
     * (post or wf), a category view, from db via an import or direct API call, or a mdm-related API call
     */
    public void toDB(int action, EntryValidationErrors validationErrors, SaveEventTypeEnum saveEventTypeEnum)
    throws AustinException;

    /**
     * Same save as the three-argument form; stepAtPath ties the save to a workflow step.
     */
    public void toDB(int action, EntryValidationErrors validationErrors, SaveEventTypeEnum saveEventTypeEnum,
                     IStepAtPath stepAtPath)
    throws AustinException;

    /**
     * Adds the collaboration area that owns the step, for saves made from inside a collaboration
     * area.
     */
    public void toDB(int action, EntryValidationErrors validationErrors, SaveEventTypeEnum saveEventTypeEnum,
                     IStepAtPath stepAtPath, ICollaborationArea collaborationArea)
    throws AustinException;

    /**
     * This method takes an additional map of the categories to commit.
     *
     * @param action Save action to commit
     * @param validationErrors The validationErrors, to be filled in by method
     * @param categoriesToCommit Set of categories to commit (can be any if the value is null)
     * @throws AustinException
     */
    public void toDB(int action, EntryValidationErrors validationErrors, HashMap categoriesToCommit,
                     boolean failFast, SaveEventTypeEnum saveEventTypeEnum,
                     boolean clearChangedEntryNodesSinceLastSave)
    throws AustinException;

    /**
     * Attribute-filtered save bound to a workflow step; all other parameters mean what they do in
     * the six-argument form.
     */
    public void toDB(int action, EntryValidationErrors validationErrors, HashMap categoriesToCommit,
                     boolean failFast, SaveEventTypeEnum saveEventTypeEnum,
                     boolean clearChangedEntryNodesSinceLastSave, IStepAtPath stepAtPath)
    throws AustinException;

    /**
     * Most complete toDB overload: it also takes the collaboration area of the step.
     */
    public void toDB(int action, EntryValidationErrors validationErrors, HashMap categoriesToCommit,
                     boolean failFast, SaveEventTypeEnum saveEventTypeEnum,
                     boolean clearChangedEntryNodesSinceLastSave, IStepAtPath stepAtPath, ICollaborationArea collaborationArea)
    throws AustinException;
    /**
     * This method returns true if the tree is a mapped tree to another, false otherwise
     *
     * @return boolean
     */
    public boolean isMapped() throws AustinException;

    /**
     * This method returns true if items are only allowed to have whitespace leaf nodes
     * objectLevel (at the absolute level of the tree) - false otherwise
     *
     * @return boolean
     */
    public boolean itemsOnlyOnLeaves();

    /**
     * This method returns a arrayList of class CatalogTreeMap objects representing
     * all the trees that are mapped to this tree.
     *
     * @return ArrayList
     */
    public ArrayList getMappedCategoryTreeList() throws AustinException;

    /**
     * This method returns the categoryTreeMap object held associated with this NamedTree object
     * and another.
     *
     * @param catTree the other catTree to get the map to
     * @return ICatagoryTreeMap the map of this tree to the other
     */
    public ICategoryTreeMap getCategoryTreeMap(ICategoryTree catTree) throws AustinException;

    /**
     * This method returns the categoryTreeMap object held associated with this NamedTree object
     * and another.
     *
     * @param catTree the other catTree to get the map to
     * @param version permit a version of baseTree, to see if tree is changed
     * @return ICatagoryTreeMap the map of this tree to the other
     */
    public ICategoryTreeMap getCategoryTreeMapByVersion(ICategoryTree catTree, int version) throws AustinException;

    /**
     * name set for this category object
     *
     * @param name The new name
     * @throws AustinException
     */
    public void setName(String name) throws AustinException;

    /**
     * String form of the tree type; see setCategoryTreeTypeEnum for the typed form.
     */
    public void setCategoryTreeType(String categoryTreeType) throws AustinException;

    /**
     * Typed form of setCategoryTreeType; both set the same property.
     */
    public void setCategoryTreeTypeEnum(CategoryTreeTypeEnum categoryTreeTypeEnum) throws AustinException;

    /**
     * this method sets an attribute for the categoryTree
     *
     * @param attrName The name of the attr to set
     * @param attrValue The value to set
     */
    public void setAttributeValue(String attrName, String attrValue);

    /**
     * this method sets an attribute for the categoryTree after checking to
     * see if attribute already exists - if so - then only appends attribute
     * value
     *
     * @param attrName The name of the attr to set
     * @param attrValue The value to set
     */
    public void addToAttributeValues(String attrName, String attrValue);

    /**
     * this method sets an attribute for the categoryTree
     *
     * @param attrName The name of the attr to set
     * @param attrValue The value to set
     */
    public void setAttributeValues(String attrName, ArrayList attrValue);

    /**
     * this method deletes an attribute from the categoryTree
     *
     * @param attrName The name of the attr to set
     */
    public void deleteAttribute(String attrName);

    /**
     * @see INode.setAttributes
     * @param attrs attributes to set
     */
    public void setAttributes(HashMap attrs);


    // this will not set the spec ATTRS like setSpec but will only set the ID's on the category tree

    public void setSpec(ISpec categoryTreeSpec)
    throws AustinException;


    /**
     * a setter method to set whether items in this tree are allowed
     * only on the nodes that are considered to be objectLevel(at the absolute level of the
     * tree)
     *
     * @param onlyOnLeaves
     */
    public void itemsOnlyOnLeaves(boolean onlyOnLeaves);


    /**
     * this method will rollback the contents of this tree to
     * match the version number passed
     *
     * @param versionNumber The version number to rollback to
     * @throws AustinException
     */
    public void rollbackToVersion(int versionNumber)
    throws AustinException;

    /**
     * This method retrieves the percentage of the entire tree is completed, for usage
     * with the routeStashLayer which permits the code to communicate the catalogs it is saving to the db
     *
     * @return int percentage
     */
    public int getPercentCompleted();

    /**
     * This method returns the AustinContext associated with the category tree
     *
     * @return AustinContext
     */
    public AustinContext getContext();

    /**
     * This method will return the maximun length of a category name for this implementation
     *
     * @return int length
     * @throws AustinException
     */
    public int getCategoryNameMaxLength() throws AustinException;


    /**
     * This method indicates whether we can delete the category, and if so
     * it fills-in the deleted descendant vector. The given category may or
     * may not be loaded (completely) before this method is called.
     * A null returned from this method indicates success if the category to
     * be deleted was loaded completely. The category to be deleted may be
     * in a deleted state even when this method returns a null.
     *
     * @param messageType 1 to get the message as HTML
     * @return The exception message from deleting the category
     * @throws AustinException
     */
    public String checkIfCanDelete(int messageType)
    throws AustinException;

    /**
     * this method generically reverts the aspects of this underlying node, to allow for them
     * to be later reset/retrieved/etc.
     *
     * @param categoryId  The id of the category to revert
     * @throws AustinException
     */
    public void revert(int categoryId)
    throws AustinException;

    /**
     * This method forces getCategoryById to return distinct instances
     * of the same category for each call.  This is to overcome identity
     * rules we don't always want applicable in all contexts.
     */
    public void enforceGetCategoryByIdInvariance();

    /**
     * Builds a new category into the category tree.
     *
     * @param fullPath The full path of the category
     * @param primaryKey The primary key of the category
     * @param parentIds The parentIds of the category to be built
     * @return ICategory newCategory
     * @throws AustinException
     */
    public ICategory buildCategory(String fullPath, String primaryKey,
                                   FastIntArrayList parentIds)
    throws AustinException;

    /**
     * This method will set the displayAttribute of this category to be equal to the attribute
     * of the given node.  Any display value generated for the query grid, that is specified
     * to pull its value from a category's attribute will be set to the value of the given attribute,
     * which is a direct reference to the attribute on this category.
     *
     * @param displayAttributeName the displayAttribute node
     */
    public void setDisplayAttribute(INode displayAttributeName);

    /**
     * This method will set the displayAttribute Id of this category.
     *
     * @param displayAttributeId the id of the displayAttribute
     */
    public void setDisplayAttributeId(String displayAttributeId);

    /**
     * This method will set the pathAttribute of this category to be the path
     * based on the given attribute of that node. Any display value generated for the query grid,
     * that is specified by a category's path, will be set to the value of the given attribute.
     *
     * @param DisplayAttributeName the path attribute node
     * @throws AustinException
     */
    public void setPathAttribute(INode DisplayAttributeName) throws AustinException;

    /**
     * This method will get the pathAttribute of this category.
     *
     * @return INode
     * @throws AustinException
     */
    public INode getPathAttribute() throws AustinException;

    /**
     * a setter method for the root category on this category tree
     *
     * @param rootCat
     */
    public void setRootCategory(ICategory rootCat);

    /**
     * This method will return the pseudo paths for this category.  The differences between this
     * method and the getFullPathNames are as follows:
     * (a) this method takes a versionId argument, the version at which the paths are read
     * (b) this method takes a displayPathDelimiter argument, the delimiter between the names of the display paths.
     * (b) this method also takes a rawPathDelimiter and an idPathDelimiter, for the raw paths and the id paths, which is useful in generating
     *     names that the GridProcessor can cross-reference back to the categories from which they were generated.
     *
     *     Additionally, the getFullPathNames is used in tandem with the getPathAttribute to get the the displayValue for the grid,
     *     where this method is to provide the searchable values to be fed back into the browse tree view and query grid.  In most cases,
     *     this pathName will be the same as the displayName of the entry, but in cases where an duplicate attributes occur across the tree,
     *     these names will differ in that this pathName will also concatenate part of the pathHeirarchy loaded into the screen.
     *
     * @param catId int catId of the category you wish to use to generate the paths
     * @param versionId  the version of the paths
     * @param displayPathDelimiter  the delimiter value to use between display names
     * @param rawPathDelimiter  the delimiter value to use between raw names
     * @param idPathDelimiter the delimiter value to use between ids
     *
     * @return List returned paths
     */
    public List getDisplayPathsForCategory(int catId, int versionId, String displayPathDelimiter, String rawPathDelimiter, String idPathDelimiter);

    /**
     * This method will return the pseudo paths for this category.  Please see above method to
     * understand what the effect of the delimiters is on the returned paths.
     *
     * @param catIdCol the catIds of the categories you wish to use to generate the paths
     * @param versionId  the version of the paths
     * @param displayPathDelimiter  the delimiter value to use between display names
     * @param rawPathDelimiter  the delimiter value to use between raw names
     * @param idPathDelimiter the delimiter value to use between ids
     *
     * @return List returned paths
     */
    public List getDisplayPathsForCategories(Collection catIdCol, int versionId, String displayPathDelimiter, String rawPathDelimiter, String idPathDelimiter);

    /**
     *  this method gets the ATT specified as the pathLeafAttribute.
     *
     */
    public INode getLeafPathAttribute();

    /**
     * returns whether products still items can be added to a particular category id.  this is dependant on
     * several factors
     *
     * @param categoryId the category id to check
     * @return boolean stating whether items can be added to this category
     */
    public boolean canAddItemToCategoryId(int categoryId);

    /**
     *  gets a category given it's path on the first lookup.  will return category with virtual
     *  ids not yet created.  do not use this method if you do not know what
     *  these are.
     *
     */
    public ICategory getLazyCategoryByPath(String path, String delimiter, boolean light, boolean readOnly);

}
