package com.ibm.pim.interfaces.catalog;

import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.category.Category;
import com.ibm.pim.interfaces.collection.PIMCollection;
import com.ibm.pim.interfaces.hierarchy.Hierarchy;
import com.ibm.pim.interfaces.item.Item;
import com.ibm.pim.interfaces.relationships.CatalogHierarchySpecificDetails;
import com.ibm.pim.interfaces.spec.PrimarySpec;

/**
 * A catalog: a set of items described by a primary spec and placed in categories of its
 * hierarchies.
 */
public interface Catalog
{
    /**
     * @return a new item of this catalog, not yet saved
     */
    public Item createItem() throws PIMInternalException;

    /**
     * @return the hierarchies whose categories the items of this catalog can be placed in
     */
    public PIMCollection getHierarchies() throws PIMInternalException;

    /**
     * Returns one hierarchy directly; use getHierarchies() to reach every hierarchy the items can
     * be placed in.
     */
    public Hierarchy getPrimaryHierarchy() throws PIMInternalException;

    /**
     * @return the item with that primary key, or null if there is none
     */
    public Item getItemByPrimaryKey(String primaryKey) throws PIMInternalException;

    /**
     * Overload for numeric primary keys; callers should check for null, as with the String form.
     */
    public Item getItemByPrimaryKey(int primaryKey) throws PIMInternalException;

    public String getDisplayName() throws PIMInternalException;

    /**
     * @return all items of this catalog, as Item objects
     */
    public PIMCollection getItems() throws PIMInternalException;

    /**
     * @return the items of this catalog in that category, as Item objects
     */
    public PIMCollection getItemsByCategory(Category category) throws PIMInternalException;

    /**
     * Attributes every item of the catalog has; the secondary spec of a catalog-hierarchy relation
     * adds more.
     */
    public PrimarySpec getPrimarySpec() throws PIMInternalException;

    /**
     * @return what holds between this catalog and that hierarchy, such as the secondary spec
     */
    public CatalogHierarchySpecificDetails getCatalogHierarchySpecificDetails(Hierarchy hierarchy)
        throws PIMInternalException;
}
