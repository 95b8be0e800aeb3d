package com.ibm.ccd.serialized.common;

/**
 * 
 * The ILightCategoryTree is a light weight version of a category tree object. 
 * It gives the ability to just check if a Category A is an descendant of Category B 
 * without having to load the entire tree of A. 
 * 
 */
public interface ILightCategoryTree {
    public static final String copyright = 
        "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * 
     * @param categoryId
     * @return The Category Id corresponding to the parent.
     */
    int getParent(int categoryId);
    
    int getCategoryTreeId();
    /**
     * 
     * @param parentCategoryId
     * @return The Category Ids corresponding to the children if any.
     */
    int[] getChildrenIds(int parentCategoryId);
    
    /**
     * 
     * @param categoryId
     * @param includeSelf
     * @return The Category Ids corresponding to the descendants if any.
     */
    
    int[] getDescendantIds(int categoryId, boolean includeSelf);
    
    /**
     * 
     * @param categoryId
     * @param potentialDescendantOfCategoryId 
     */

    boolean isDescendant(int categoryId,
            int potentialDescendantOfCategoryId);
    
}
