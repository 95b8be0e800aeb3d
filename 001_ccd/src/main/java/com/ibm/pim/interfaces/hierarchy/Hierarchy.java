package com.ibm.pim.interfaces.hierarchy;

import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.category.Category;

/**
 * A hierarchy: a tree of categories.
 */
public interface Hierarchy
{
    /**
     * @param sPath the category's path below the hierarchy, its levels separated by "/"
     * @return the category, or null if there is none at that path
     */
    public Category getCategoryByPath(String sPath) throws PIMInternalException, PIMAuthorizationException;

    /**
     * Top of the category tree; walk down from it with Category.getChildCategories().
     */
    public Category getRootCategory();

    public String getDisplayName();
}
