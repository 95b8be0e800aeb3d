package com.ibm.pim.interfaces.specnode;

import java.util.Collection;

/**
 * An attribute of a spec node, such as its maximum length or its possible values.
 */
public interface SpecNodeAttribute
{
    /**
     * @return the number of the attribute's type
     */
    public int getAttributeType();

    /**
     * @return the value; the first value of a multi-valued attribute
     */
    public String getAttributeValue();

    /**
     * @return the values; a single value as a list of one
     */
    public Collection getAttributeValues();

    /**
     * When false, read getAttributeValues(); getAttributeValue() gives only the first value.
     */
    public boolean isSingleValued();
}
