package com.ibm.pim.interfaces.managers;

import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.catalog.Catalog;
import com.ibm.pim.interfaces.collection.PIMCollection;

/**
 * Gives access to the catalogs of the context's company.
 */
public interface CatalogManager extends Manager
{
    /**
     * @return all catalogs of the company, as Catalog objects
     */
    public PIMCollection getCatalogs() throws PIMInternalException, PIMAuthorizationException;

    /**
     * @return the catalog of that name, or null if there is none
     */
    public Catalog getCatalogByName(String name) throws PIMInternalException, PIMAuthorizationException;
}
