package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Holds the object chosen in a select bean (a catalog, hierarchy, selection, document, workflow,
 * collaboration area, ...) together with the name shown for it.
 */
public class ObjectBean implements INamed
{
    private Object bean;
    /**
     * Starts empty rather than null, so the name can be read before one is set.
     */
    private String name = "";

    /**
     * Static and final, so every instance reports the same object type.
     */
    private static final String type = AvailableBeanTypes.TYPE_OBJECT;

    /**
     * Returns the object held, or null when none has been chosen.
     */
    public Object getBean()
    {
        return bean;
    }

    public void setBean(Object bean)
    {
        this.bean = bean;
    }

    public String getType()
    {
        return type;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
