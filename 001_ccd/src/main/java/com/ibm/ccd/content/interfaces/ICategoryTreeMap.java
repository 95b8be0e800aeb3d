package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.element.interfaces.IVersioned;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * <p>Defines the methods that other classes can interface with an
 * ICatagoryTreeMap implementation</p>
 */
public interface ICategoryTreeMap extends IVersioned{
    /**
     * Implicitly static final, shared across implementations.
     */
    public  String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - "
                    + "All Rights Reserved. US Government Users Restricted Rights"
                    + " - Use, duplication or disclosure restricted by GSA "
                    + "ADP Schedule Contract with Example Corp.";

    /*
     * methods to utilize the categoryTreeMap for a given instance
     */

    /**
     * This method will create a new category mapping in the underlying
     * table for the payload.  At this time, a self mapping is all that
     * is supported - ie., srcCategory passed is in the source category
     * tree, and the dstCategory is in the dst category tree.
     *
     * @param srcCategory the source (must be from src category tree)
     * @param dstCategory the dest (must be in the dst category tree)
     * @throws AustinException
     */
    public void addMapping(ICategory srcCategory, ICategory dstCategory) throws AustinException;

    /**
     * This mthod will remove all mappings FROM the source-category to ANY mapped category in this
     * mapped tree - it will also remove all mappings TO the
     * destination-category FROM ANY mapped category in this mapped tree - affects both
     * itemSideMapping and catSideMapping and itemAttrSideMapping
     *
     * @param category
     * @throws AustinException
     */
    public void removeMappings(ICategory category) throws AustinException;


    /**
     * This method reverts all mappings from the category, to the state it was last saved in
     *
     * @param category the category for which to revert mappings
     * @throws AustinException
     *
     */
    public void revertMappingsFromCategory(ICategory category) throws AustinException;

    /**
     * This method saves the catalogTreeMap to the database
     *
     * @param valuesToSet
     * @throws AustinException
     */
    public void  toDB(HashMap valuesToSet) throws AustinException;

    /**
     * removes any mapping of the srcCat to the dstCat
     *
     * @param srcCatId
     * @param dstCatId
     * @throws AustinException
     */
    public void removeMapping(int srcCatId, int dstCatId) throws AustinException;

    /**
     * removes any mapping that involves the catId
     *
     * @param categoryId
     * @throws AustinException
     */
    public void removeMappings(int categoryId) throws AustinException;

    /**
     * removes all mappings in the table associated with the root category in the src tree
     *
     * @throws AustinException
     */
    public void removeAllMappings() throws AustinException;

    /**
     * returns a MutliTyiList of all the categoryIds that srcCatId maps to
     *
     * @param srcCategoryId
     * @return MultiTypeList
     * @throws AustinException
     */
    public MultiTypeList getDstCategoryIdList(int srcCategoryId) throws AustinException;

    /**
     * returns a Set of all the categoryIds that from the srcCatIds who have mappings
     *
     * @return Set
     * @throws AustinException
     */
    public Set getSrcCategoryIdSet() throws AustinException;

    /**
     * deletes the entire categoryTreeMap (the mapping object itself).
     *
     * @throws AustinException
     */
    public void delete() throws AustinException;

    /**
     * This method will set the mappings from srcCat to all dstCats passed, deleting any and
     * all that may exist prior to putting this new mapping
     *
     * @param srcCat
     * @param dstCats
     */
    public void setMappings(ICategory srcCat, ArrayList dstCats) throws AustinException;

    /**
     * gets source categoryTree
     *
     * @return ICategoryTree
     */
    public ICategoryTree getSrc();

    /**
     * gets destination categoryTree
     *
     * @return ICategoryTree
     */
    public ICategoryTree getDst();

    /**
     * Id of the source tree; it avoids loading the tree that getSrc would return.
     */
    public int getSrcId();

    /**
     * Id of the destination tree; the id-only counterpart of getDst.
     */
    public int getDstId();

    /**
     * Owning company id of the mapping, so map lookups stay scoped to one company.
     */
    public int getCompanyId();

}
