package com.ibm.pim.interfaces.context;

import com.ibm.pim.exceptions.PIMAlreadyInTransactionException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.managers.CatalogManager;
import com.ibm.pim.interfaces.managers.HierarchyManager;
import com.ibm.pim.interfaces.managers.LookupTableManager;
import com.ibm.pim.interfaces.managers.Manager;
import com.ibm.pim.interfaces.managers.SearchManager;
import com.ibm.pim.interfaces.managers.SpecManager;
import com.ibm.pim.interfaces.managers.UserDefinedLogManager;
import com.ibm.pim.interfaces.utils.TimezoneResolver;

/**
 * A session of the Java API for one user of one company: it hands out the managers through which
 * catalogs, hierarchies, lookup tables, searches, specs and user-defined logs are reached, and
 * controls the transaction they work in.
 */
public interface Context
{
    /**
     * @param managerId the interface name of the manager, one of getAvailableManagers()
     * @return the manager, or null for an unknown name
     */
    public Manager getManager(String managerId) throws PIMInternalException;

    /**
     * @return the interface names of the managers this context hands out
     */
    public String[] getAvailableManagers();

    /**
     * The current user of this session is read and changed through these attributes.
     */
    public ContextAttributes getContextAttributes();

    public CatalogManager getCatalogManager();

    public HierarchyManager getHierarchyManager();

    public LookupTableManager getLookupTableManager();

    public SearchManager getSearchManager();

    public SpecManager getSpecManager();

    public UserDefinedLogManager getUserDefinedLogManager();

    /**
     * A second start while one is open throws PIMAlreadyInTransactionException, so pair each start
     * with commit or rollback.
     */
    public void startTransaction() throws PIMInternalException, PIMAlreadyInTransactionException;

    public void commit() throws PIMInternalException;

    public void rollback() throws PIMInternalException;

    /**
     * Check before startTransaction to avoid that exception, and before changing the user, which
     * is ignored inside a transaction.
     */
    public boolean inTransaction() throws PIMInternalException;

    public TimezoneResolver getTimezoneResolver() throws PIMInternalException;
}
