package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

/**
 * Gives any bean a type and a name, so that a select bean can show and edit one property of it
 * (e.g. the editing mode of a ScriptBean). The wrapped bean is read back with getBean.
 */
public class NamedBean implements INamed
{
    /**
     * The bean and type are fixed at construction; only the name can change.
     */
    private Object bean;
    private String type;
    private String name;

    public NamedBean(Object bean, String type, String name)
    {
        this.bean = bean;
        this.type = type;
        this.name = name;
    }

    /**
     * Returns the wrapped bean.
     */
    public Object getBean()
    {
        return bean;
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
