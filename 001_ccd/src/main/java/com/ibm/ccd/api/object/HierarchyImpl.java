package com.ibm.ccd.api.object;

import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.category.Category;
import com.ibm.pim.interfaces.hierarchy.Hierarchy;

import java.util.Collection;
import java.util.Iterator;

/**
 * The object that represents a specific categorization ontology, backed by a
 * category tree.
 */

public class HierarchyImpl extends PIMObject implements Hierarchy, PIMIDResolver {
    public static final String copyright =
            "Licensed Material - Property of Acme , 5724-I68." + " Copyright Acme Corp. 2000, 2007 - All Rights Reserved."
            + " US Government Users Restricted Rights - Use,"
            + " duplication or disclosure restricted by GSA ADP Schedule" + " Contract with Acme Corp.";
    private ICategoryTree m_hierarchy;
    
    /**
     * Constructor for the HierarchyImpl object
     * 
     * @param context
     *            The context the hierarchy is loaded in
     * @param id
     *            The id of the underlying category tree
     * @exception PIMInternalException
     *                If the category tree cannot be loaded
     */
    public HierarchyImpl(DefaultContextImpl context, int id) throws PIMInternalException {
        // The superclass constructor runs first so that getContext() is available in the catch
        // block below.
        super(context, id);
        m_hierarchy = null;
        try {
            m_hierarchy = com.ibm.ccd.content.common.CategoryTree.getById(context.getBaseContext(),
                    id);
        } catch (AustinException ae) {
            // A load failure aborts construction, so no instance exists with a null tree.
            throw new PIMInternalException(this.getContext().getBaseContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Gets a <code>Category</code> object using a
     * specific path for the <code> Category</code> in the context of the
     * <code>Hierarchy</code>
     * 
     * @param sPath
     *            The path of the <code> Category</code>
     * @return The <code>Category</code> object if a match is found, and
     *         <code>null</code> if no <code>Category</code> is found
     * @exception PIMInternalException
     *                If an unexpected exception occurs
     * @exception PIMAuthorizationException
     *                If the user specified in the context does
     *                not have read permission to any <code>Category</code>
     * 
     * @see com.ibm.pim.interfaces.category.Category
     */
    public Category getCategoryByPath(String sPath) throws PIMInternalException, PIMAuthorizationException {
        Category returnCategory = null;
        try {
            String baseString = getDisplayName();
            // A null name becomes an empty prefix, so the lookup path starts with "/".
            if (baseString == null) {
                baseString = "";
            }
            // The tree lookup expects a full path starting with the tree's own name, so the
            // display name is prefixed. For example, a hierarchy named "Products" and sPath
            // "Shoes/Boots" gives "Products/Shoes/Boots".
            ICategory categoryTreeCategory = m_hierarchy.getCategoryByPath(baseString + "/" + sPath, "/");
            // A missing path gives null instead of an exception.
            if (categoryTreeCategory == null) {
                return null;
            }
            returnCategory = new CategoryImpl(getContext(), this, categoryTreeCategory);
        } catch (AustinException ae) {
            throw new PIMInternalException(this.getContext().getBaseContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return returnCategory;
    }

    /**
     * Gets the root <code>Category</code> for a <code>Hierarchy</code>
     * 
     * @return The <code> Category</code> object representing the root
     *         <code>Category</code> for this <code> Hierarchy</code>
     * @exception PIMInternalException
     *                If an unexpected exception occurs
     * 
     * 
     * @see com.ibm.pim.interfaces.category.Category
     */
    public Category getRootCategory() {
        Category returnCategory = null;
        try {
            returnCategory = new CategoryImpl(getContext(), this, m_hierarchy.getRootCategory());
        } catch (AustinException ae) {
            throw new PIMInternalException(this.getContext().getBaseContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return returnCategory;
    }

    /**
     * Gets the display name of the category tree.
     * 
     * @return The category tree display name
     */
    public String getDisplayName() {
        String sDisplayName = null;
        try {
            // This name also prefixes every path in getCategoryByPath, so a failure here surfaces
            // there too.
            sDisplayName = m_hierarchy.getName();
        } catch (AustinException ae) {
            throw new PIMInternalException(this.getContext().getBaseContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return sDisplayName;
    }

    /**
     * Gets the underlying category tree of this hierarchy.
     * 
     * @return The underlying category tree.
     */
    public com.ibm.ccd.content.interfaces.ICategoryTree getBaseHierarchy() {
        // The live tree is returned directly, so changes made through it affect this hierarchy.
        return m_hierarchy;
    }
    

	/**
	 * Looks up a category of this hierarchy by its id; returns
	 * <code>null</code> if none is found.
	 */
	public PIMObject getByID(int id) throws PIMInternalException {
	    PIMObject returnCategory = null;
	    Collection hierarchies = null;
	    try {
	        hierarchies = this.getContext().getHierarchyManager().getHierarchies();
	    } catch (PIMAuthorizationException e) {
	        // The method declares only PIMInternalException, so an authorization failure is
	        // rethrown as an internal error.
	        throw new PIMInternalException(this.getContext().getBaseContext().getMessage(
	                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
	    } catch (AustinException ae) {
	        throw new PIMInternalException(this.getContext().getBaseContext().getMessage(
	                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	    }
	    // A null or empty hierarchy collection skips the lookup entirely, so the method returns
	    // null.
	    if (hierarchies != null) {
	        Iterator catalogIt = hierarchies.iterator();
	        // The loop stops at the first category found. A lookup that throws
	        // PIMInternalException leaves the result null, and the loop moves on while hierarchies
	        // remain.
	        while (returnCategory == null && catalogIt.hasNext()) {
	            // The element itself is not used; every pass looks the id up in this hierarchy's
	            // own tree.
	            catalogIt.next();
	            try {
	                // The cast requires the tree to be a CategoryTree instance; any other
	                // ICategoryTree throws ClassCastException here.
	                ICategory aCategory = com.ibm.ccd.content.common.Category.getById(this.getContext().getBaseContext(),
	                        (CategoryTree) m_hierarchy, id);
	                returnCategory = new CategoryImpl(this.getContext(), this, aCategory);
	            } catch (PIMInternalException e) {
	                returnCategory = null;
	            }
	        }
	    }
	
	    return returnCategory;
	}
}
