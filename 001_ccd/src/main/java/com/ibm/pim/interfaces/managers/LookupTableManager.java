package com.ibm.pim.interfaces.managers;

import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.collection.PIMCollection;
import com.ibm.pim.interfaces.lookuptable.LookupTable;

/**
 * Gives access to the lookup tables of the context's company.
 */
public interface LookupTableManager extends Manager
{
    /**
     * @return all lookup tables of the company, as LookupTable objects
     */
    public PIMCollection getLookupTables() throws PIMInternalException, PIMAuthorizationException;

    /**
     * @return the lookup table of that name, or null if there is none
     */
    public LookupTable getLookupTableByName(String lookupTableName) throws PIMInternalException, PIMAuthorizationException;
}
