/*
 * Contract for a catalog container: creating and fetching its items, managing its category trees,
 * attributes, specs and links to other catalogs, and writing itself to the database. Most methods
 * declare AustinException, a checked exception that callers must catch or declare; those that do
 * not, such as isEmpty and the attribute-map setters, cannot report failure that way. Collections
 * are raw ArrayList and HashMap types, so callers must know what an implementation stores and cast
 * each element.
 */
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgOrdOrdering;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

public interface ICatalog extends IContainer {

    static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Interface fields are implicitly public static final, and a zero-length array has no slots to
     * change, so this one instance can be shared as an empty result.
     */
    static final ICatalog[] EMPTY_ARRAY = new ICatalog[0];

    public IItem newItem() throws AustinException;

    /**
     * The three flags say whether to run the entry build script, whether to build the item
     * without persisting it, and whether to build an empty entry picture.
     */
    public IItem newItem(boolean runEntryBuildScript, boolean buildNonPersisted, boolean buildEmptyEntryPicture)
        throws AustinException;

    public String getName();

    public CatalogTypeEnum getCatalogTypeEnum();

    public ICategoryTree getPrimaryCategoryTree() throws AustinException;

    public int getPrimaryCategoryTreeId() throws AustinException;

    public ArrayList getCategoryTreeListIds() throws AustinException;

    public ArrayList getCategoryTreeList() throws AustinException;

    public ArrayList getCategoryTreeList(boolean excludeLocationHierarchies)
        throws AustinException;

    public ICategoryTree getCategoryTree(int categoryTreeId)
        throws AustinException;

    public HashMap getUserVisibleAttributes();

    public boolean getOrdered() throws AustinException;

    public GenCtgOrdOrdering getOrdering(ICategoryTree categoryTree)
        throws AustinException;

    /**
     * Each row of the returned two-dimensional array is a record of strings; the column layout is
     * set by the implementation, not by this contract.
     */
    public String[][] getCategorySpecs() throws AustinException;

    public String[][] getCategorySpecs(int categoryTreeId) throws AustinException;

    public int[] getCategorySpecIdsForItems(int[] itemIds)
        throws AustinException;

    public ArrayList getCategorySecondaryAttributes() throws AustinException;

    public ArrayList getCategorySpecificAttributes() throws AustinException;

    public ArrayList getCategoryTreeSpecificAttributes()
        throws AustinException;

    public void setName(String value) throws AustinException;

    public void setCatalogType(String value) throws AustinException;

    public void setCatalogTypeEnum(CatalogTypeEnum catalogTypeEnum)
        throws AustinException;

    public void setSpec(ISpec spec) throws AustinException;

    /**
     * These two take the tree object itself, while getCategoryTree looks a tree up by its integer
     * id.
     */
    public void addToCategoryTreeList(ICategoryTree categoryTree)
        throws AustinException;

    public void removeFromCategoryTreeList(ICategoryTree categoryTree)
        throws AustinException;

    public void setAttributes(HashMap attributes);

    public void setAttributeValue(String name, String value)
        throws AustinException;

    public void addToAttributeValues(String name, String value);

    public void setAttributeValues(String name, ArrayList values);

    public void deleteAttribute(String name);

    public void setObjectGroupId(int id);

    public void setOrdered(boolean ordered) throws AustinException;

    public void setPrimaryCategoryTree(ICategoryTree category)
        throws AustinException;

    /**
     * Writes the catalog to the database: operation 0 inserts it, 2 updates it.
     */
    public void toDB(int operation) throws AustinException;

    public boolean isCatalog() throws AustinException;

    /**
     * Items are reached by id here, by primary key through getItemIdByPrimaryKey, or as sets
     * through the getItemSet methods; only the set forms take a readOnly flag.
     */
    public IItem getItemById(int itemId) throws AustinException;

    /**
     * readOnly says whether the returned set is read-only.
     */
    public IItemSet getItemSetByAttributeValue(
        String nodePath,
        String value,
        boolean readOnly)
        throws AustinException;

    /**
     * readOnly says whether the returned set is read-only.
     */
    public IItemSet getItemSet(boolean readOnly) throws AustinException;

    public boolean containsByPrimaryKey(String primaryKey)
        throws AustinException;

    public int getItemIdByPrimaryKey(String primaryKey)
        throws AustinException;

    /**
     * Like getLinkedNode at the end, this member and the four after it omit public; interface
     * methods are implicitly public, so they are as visible as the rest.
     */
    INode getLinkingNode(ICatalog toCatalog)
        throws AustinException;

    ArrayList getLinkingNodes(ICatalog toCatalog)
        throws AustinException;

    ICatalog getLinkedCatalogById(int catalogId) throws AustinException;

    ICatalog getLinkedCatalogByName(String name)
        throws AustinException;

    HashMap getLinkedCatalogs() throws AustinException;

    public HashMap getLinkedCatalogsWithId() throws AustinException;

    public HashMap getLinkedCatalogsWithName() throws AustinException;

    public HashMap getCatalogMap() throws AustinException;

    /**
     * The two addLinkedCatalog overloads differ in their second and third parameter types (two
     * ints or two strings), so the compiler picks one from the argument types alone.
     */
    public void addLinkedCatalog(
        int id,
        int nodeId,
        int dstNodeId)
        throws AustinException;

    public void addLinkedCatalog(int id, String nodeName, String nodeProperty)
        throws AustinException;

    public void deleteLinkedCatalog(int id) throws AustinException;

    public boolean hasLinkedCatalogs() throws AustinException;

    public ICatalog getLinkedCatalogForNode(int gencConnNodeId)
        throws AustinException;

    public boolean bLockCategoriesForItemSave();
    
    public boolean deleteCatalog() throws AustinException;
    
    public int getLocalAttrsSpecIdForHierarchy(int hierId);

    public void setLocalAttrsSpecIdForHierarchy(int hierId, int SpecIdForHierarchy);

    public int[][] getLocalAttrsSpecIdInfo();
    
    public void setCategorySpecMap(HashMap map);
    
    public HashMap getCategorySpecMap();

    /**
     * Declares no exception, unlike getItemSet and the other item queries, so it cannot report a
     * database failure through AustinException.
     */
    public boolean isEmpty();

    INode  getLinkedNode(INode sourceNode);
}
