package com.ibm.pim.interfaces.spec;

import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.specnode.SpecNode;

/**
 * The spec that describes the items of a catalog, with their primary key.
 */
public interface PrimarySpec extends Spec
{
    /**
     * The node holding each item's primary key, as matched by Catalog.getItemByPrimaryKey.
     */
    public SpecNode getPrimaryKeySpecNode() throws PIMInternalException, PIMAuthorizationException;

    public boolean hasSubSpec();
}
