package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

/**
 * Holds one string value (the name) and the type it is shown as, for the select beans editing a
 * plain string such as an export name, a tree type or a list of locales.
 */
public class StringBean implements INamed
{
    /**
     * Both fields are null until set; the string value is held in name.
     */
    private String type;
    private String name;

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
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
