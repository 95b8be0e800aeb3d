/*
 * Declares how user-defined logs are made, listed and found by name for one catalog or one
 * hierarchy, with each operation overloaded on the owner type. It is a Manager, so a Context hands
 * it out through getUserDefinedLogManager.
 */
package com.ibm.pim.interfaces.managers;

import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.catalog.Catalog;
import com.ibm.pim.interfaces.collection.PIMCollection;
import com.ibm.pim.interfaces.hierarchy.Hierarchy;
import com.ibm.pim.interfaces.userdefinedlogs.UserDefinedLog;

import java.util.Collection;

/**
 * Makes and finds the user-defined logs of catalogs and hierarchies.
 */
public interface UserDefinedLogManager extends Manager
{
    /**
     * Makes a log owned by the given catalog; the hierarchy overload below differs only in the
     * owner type.
     */
    public UserDefinedLog createUserDefinedLog(Catalog catalog, String name, boolean runningLog)
        throws PIMInternalException, PIMAuthorizationException;

    public UserDefinedLog createUserDefinedLog(Hierarchy hierarchy, String name, boolean runningLog)
        throws PIMInternalException, PIMAuthorizationException;

    /**
     * @return all user-defined logs of the company, as UserDefinedLog objects
     */
    public PIMCollection getUserDefinedLogs() throws PIMInternalException, PIMAuthorizationException;

    /**
     * Narrows the company-wide listing to one catalog's logs, returned as a plain Collection
     * rather than a PIMCollection.
     */
    public Collection getUserDefinedLogs(Catalog catalog) throws PIMInternalException, PIMAuthorizationException;

    public Collection getUserDefinedLogs(Hierarchy hierarchy) throws PIMInternalException, PIMAuthorizationException;

    /**
     * The name lookup is scoped to the given catalog, so the owner must be supplied along with the
     * name.
     */
    public UserDefinedLog getUserDefinedLogByName(Catalog catalog, String name)
        throws PIMInternalException, PIMAuthorizationException;

    public UserDefinedLog getUserDefinedLogByName(Hierarchy hierarchy, String name)
        throws PIMInternalException, PIMAuthorizationException;
}
