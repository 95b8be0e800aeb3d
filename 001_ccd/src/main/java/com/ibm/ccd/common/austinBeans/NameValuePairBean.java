package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

/**
 * Holds a name with a value, and the type they are shown as (e.g. a charset chosen for an
 * upload: the name shown and the charset value submitted).
 */
public class NameValuePairBean implements INamed
{
    /**
     * All three fields are null until set; nothing here checks the value against the type.
     */
    private String type;
    private String name;
    private String value;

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

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
