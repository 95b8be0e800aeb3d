package com.ibm.pim.interfaces.managers;

import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.collection.PIMCollection;
import com.ibm.pim.interfaces.hierarchy.Hierarchy;

/**
 * Gives access to the hierarchies of the context's company.
 */
public interface HierarchyManager extends Manager
{
    /**
     * @return all hierarchies of the company, as Hierarchy objects
     */
    public PIMCollection getHierarchies() throws PIMInternalException, PIMAuthorizationException;

    /**
     * @return the hierarchy of that name, or null if there is none
     */
    public Hierarchy getHierarchyByName(String name) throws PIMInternalException, PIMAuthorizationException;
}
