/*
 * Adapts a base ICategory, kept together with the HierarchyImpl it belongs to, to the public
 * Category interface. Queries delegate to the base category, and AustinException failures are
 * rethrown as PIMInternalException carrying the context's localized unexpected-internal-error
 * message. Child categories are returned as a PIMCollectionImpl built from the children's integer
 * ids and scoped to the same parent hierarchy.
 */
package com.ibm.ccd.api.object;

import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.category.Category;
import com.ibm.pim.interfaces.collection.PIMCollection;
import com.ibm.pim.interfaces.hierarchy.Hierarchy;

/**
 * This is the Category implementation
 */
public class CategoryImpl extends AbstractEntryImpl implements Category {
    public static final String copyright = 
            "Licensed Material - Property of IBM "
            + ", 5724-I68. "
            + "Copyright IBM Corp. "
            + "2000, "
            + "2007"
            + " - All Rights Reserved."
            + " "
            + "US Government Users Restricted Rights - Use, duplication "
            + "or disclosure restricted by GSA ADP Schedule "
            + "Contract with IBM Corp.";
    
/**
 * Base category that child ids and the root flag are read from; set once in the constructor.
 */
private ICategory m_baseCategory;
    /**
     * Owning hierarchy, returned by getHierarchy and handed to every child collection.
     */
    private HierarchyImpl m_parentHierarchy;

    /**
     * CategoryImpl Constructor
     * @param context
     * @param parent
     * @param baseCategory
     * @throws PIMInternalException
     */
    public CategoryImpl(DefaultContextImpl context, HierarchyImpl parent, ICategory baseCategory) throws PIMInternalException {
        super(context, baseCategory);
        
        
        //initialize the instance variables
        m_baseCategory = null;
        m_parentHierarchy = null;

        // Both fields are taken as given, so later calls depend on the caller passing the matching
        // category and hierarchy.
        m_baseCategory = baseCategory;
        m_parentHierarchy = parent;

    }

    public PIMCollection getChildCategories() throws PIMInternalException {
        PIMCollection returnValue = null;
        try {

            // Get the children Ids set back from the Category object
            // and save them as a integer array in the PIMCollection

            MultiTypeList list = m_baseCategory.getChildrenIds();
            
            // The array is sized to the id list, so an empty list gives an empty array and an
            // empty collection.
            int[] childrenIds = new int[list.size()];
            
            for (int i = 0; i < list.size(); i++) {
            	// Each element must be an Integer; for a list [5, 9] this fills {5, 9}, and any
            	// other element type throws ClassCastException, which is not wrapped.
            	childrenIds[i] = ((Integer)list.get(i)).intValue();
            }
            
            // Passing the parent hierarchy lets the collection resolve the ids within it.
            PIMCollection col = new PIMCollectionImpl(this.m_parentHierarchy, childrenIds);
            returnValue = col;
        } catch (AustinException ae) {
            throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        
        return returnValue;
    }

    public ICategory getBaseCategory() {
        return m_baseCategory;
    }

    public Hierarchy getHierarchy() throws PIMInternalException, PIMAuthorizationException {
        Hierarchy returnValue = null;
        try {
            returnValue = m_parentHierarchy;
        } catch (AustinException ae) {
            throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return returnValue;
    }

	public boolean isRoot() throws PIMInternalException, PIMAuthorizationException {
		boolean returnValue = false;
		try {
			returnValue = m_baseCategory.isRoot();
		}
		catch (AustinException ae) {
			throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return returnValue;
	}

    public String toString() {
    	String theDisplayName = null;
    	try {
    		// Any exception from getDisplayName is swallowed, so the result then reads
    		// "com.ibm.ccd.api.object.CategoryImpl[null]".
    		theDisplayName = getDisplayName();
    	}
    	catch (Exception e) {}
        return CategoryImpl.class.getName() + "[" + theDisplayName + "]";
    }
}
