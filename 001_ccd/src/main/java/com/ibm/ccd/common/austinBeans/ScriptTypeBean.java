package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;

/**
 * Holds the script type chosen in a session, as the ScriptTypeEnum number in a string (the
 * "script_type" request parameter). It starts at the catalog script type.
 */
public class ScriptTypeBean
{
    /**
     * Held as a string; setType does not check that it is a ScriptTypeEnum number.
     */
    private String type = String.valueOf(ScriptTypeEnum.CATALOG_ENUM.num);

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
