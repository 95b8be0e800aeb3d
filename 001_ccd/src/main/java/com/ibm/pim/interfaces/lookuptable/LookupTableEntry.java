package com.ibm.pim.interfaces.lookuptable;

import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;

/**
 * An entry of a lookup table.
 */
public interface LookupTableEntry
{
    /**
     * The key that LookupTable.getLookupTableEntryByKey matches.
     */
    public String getKey();

    /**
     * Values without their spec paths; getAttribute reads one value by its path.
     */
    public String[] getValues();

    /**
     * @param path the attribute's path in the lookup spec
     */
    public Object getAttribute(String path) throws PIMInternalException, PIMAuthorizationException;
}
