package com.ibm.pim.interfaces.lookuptable;

import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.spec.LookupSpec;

import java.util.ArrayList;

/**
 * A lookup table: entries of values kept under a key, described by a lookup spec.
 */
public interface LookupTable
{
    /**
     * @return the entry with that key, or null if there is none
     */
    public LookupTableEntry getLookupTableEntryByKey(String key) throws PIMInternalException, PIMAuthorizationException;

    /**
     * @return all entries, as LookupTableEntry objects
     */
    public ArrayList getAllLookupTableEntrys() throws PIMInternalException, PIMAuthorizationException;

    /**
     * The primary-key node of the returned spec defines the keys used by getLookupTableEntryByKey
     * and LookupTableEntry.getKey.
     */
    public LookupSpec getSpec() throws PIMInternalException, PIMAuthorizationException;
}
