package com.ibm.ccd.api.manager;

import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.HierarchyImpl;
import com.ibm.ccd.api.object.PIMObject;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.collection.PIMCollection;
import com.ibm.pim.interfaces.hierarchy.Hierarchy;
import com.ibm.pim.interfaces.managers.HierarchyManager;

/** 
 * Implementation of the hierarchy manager for the API 
 */
public class HierarchyManagerImpl extends AbstractManager implements HierarchyManager
{

    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    private ICatalogMgr m_catMgr;

    /** 
     * Constructor
     * 
     * @param ctx The context to use for this manager 
     */
    public HierarchyManagerImpl(DefaultContextImpl ctx)
    {
        super(ctx);
            m_catMgr = null;
            // The catalog manager is taken once from the context; name lookups use it, while
            // listing reads the table directly.
            m_catMgr = ctx.getBaseContext().getCatalogMgr();
    }

    /** 
     * Returns all hierarchies of the current company.
     * 
     * @return PIMCollection      
     * @throws PIMInternalException if there is a system error 
     * @throws PIMAuthorizationException
     */
    public PIMCollection getHierarchies() throws PIMInternalException, PIMAuthorizationException
    {
            PIMCollection retCol = null;
            try
            {
                // Only hierarchies of the company in the current base context are listed.
                DbContainer[] table = GenCtgCtrCategoryTreeTable.getByCompany(getContext().getBaseContext(), getContext().getBaseContext().getCompanyId());
                // An empty table gives an empty collection, not null.
                int[] tmp = new int[table.length];
                for (int i =0; i < tmp.length; i++)
                {
                    tmp[i] = table[i].getId();
                }
                // The collection holds only hierarchy ids and this manager, so each hierarchy is
                // built on demand rather than loaded here.
                retCol = new PIMCollectionImpl(this, tmp);
            }
            catch (AustinException ae)
            {
                // Callers see only the API exception type; the internal exception is kept as the
                // cause.
                throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
            }
            return retCol;
    }

    /** 
     * Returns the hierarchy with the given name.
     * 
     * @param name Name of hierarchy to get        
     * @return Hierarchy, or null if no hierarchy has that name      
     * @throws PIMInternalException if there is a system error         
     * @throws PIMAuthorizationException
     */
    public Hierarchy getHierarchyByName(String name) throws PIMInternalException, PIMAuthorizationException
    {
            Hierarchy hier = null;
            try
            {
                ICategoryTree ct = m_catMgr.getCategoryTreeByName(name);
                // An unknown name returns null instead of throwing.
                if (ct != null)
                {
                    hier = new HierarchyImpl(getContext(), ct.getId());
                }
            }
            catch (AustinException ae)
            {
                throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
            }
            return hier;
    }

    /** 
     * Returns the name of the manager interface.
     * 
     * @return String      
     */
    public String getManagerName()
    {
        // Returns the interface name, not this class name.
        return HierarchyManager.class.getName();
    }

    /** 
     * This method returns the object with the specified ID.
     * 
     * @param id Object ID of the object requested    
     * @return PIMObject      
     * 
     * @throws PIMInternalException if the hierarchy cannot be loaded   
     */
    public PIMObject getByID(int id) throws PIMInternalException
    {
            PIMObject obj = null;
            try
            {
                // Any id is accepted here; whether it exists is only found when the hierarchy is
                // built, and a failure is reported as an internal error.
                obj = new HierarchyImpl(getContext(), id);
            }
            catch (AustinException ae)
            {
                throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
            }
            return obj;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Example output:
        // "com.ibm.ccd.api.manager.HierarchyManagerImpl[com.ibm.pim.interfaces.managers.HierarchyManager]".
        return new StringBuffer(HierarchyManagerImpl.class.getName()).append("[").append(getManagerName()).append("]").toString(); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
