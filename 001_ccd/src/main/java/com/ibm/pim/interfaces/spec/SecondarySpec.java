package com.ibm.pim.interfaces.spec;

/**
 * A spec that adds attributes to items or categories, such as those of a hierarchy's categories.
 */
public interface SecondarySpec extends Spec
{
    /**
     * Tells whether nodes from a sub spec are reused inside this spec.
     */
    public boolean hasSubSpec();
}
