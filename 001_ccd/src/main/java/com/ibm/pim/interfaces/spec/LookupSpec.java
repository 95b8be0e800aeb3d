package com.ibm.pim.interfaces.spec;

import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.specnode.SpecNode;

/**
 * The spec that describes the entries of a lookup table, with their key.
 */
public interface LookupSpec extends Spec
{
    /**
     * The node whose values serve as the entries' keys in LookupTable.getLookupTableEntryByKey.
     */
    public SpecNode getPrimaryKeySpecNode() throws PIMInternalException, PIMAuthorizationException;
}
