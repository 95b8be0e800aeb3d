package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.element.interfaces.IUnique;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Holds the object (catalog, hierarchy, ...) whose versions a version select bean lists.
 */
public class UniqueBean implements INamed
{
    private IUnique bean;

    /**
     * The bean must not be null, because getType and getName read it without a check.
     */
    public UniqueBean(IUnique bean)
    {
        this.bean = bean;
    }

    /**
     * Returns the object held.
     */
    public IUnique getBean()
    {
        return bean;
    }

    /**
     * Replaces the object held, e.g. by the version of it chosen.
     */
    public void setBean(IUnique bean)
    {
        this.bean = bean;
    }

    /**
     * The type and name are those of the object held.
     */
    public String getType()
    {
        return bean.getType();
    }

    public String getName()
    {
        return bean.getName();
    }
}
