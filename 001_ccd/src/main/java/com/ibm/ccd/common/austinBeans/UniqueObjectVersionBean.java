/*
 * Represents one version of an object as an IUnique with an id and a name, plus an optional
 * whichBean label. One constructor sets the id and name. The other sets only the label and keeps
 * the field defaults: an empty name and the id from Checks.checkVersionId(null). The label shapes
 * getType and getWhichString, and the script context is fixed at UNKNOWN_ENUM.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IUnique;

public class UniqueObjectVersionBean implements IUnique
{
    public static final String copyright = "Licensed Material - Property of Acme Labs "
            + ", 5724-I68. Copyright Acme Labs 2000, 2007 - All Rights "
            + "Reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Acme Labs.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/UniqueObjectVersionBean.java#1 $";

    private static final String cvsTagName = "$Name:  $";

    public UniqueObjectVersionBean(int versionId, String versionName)
    {
        super();
        // Leaves whichBean null, so getType returns the plain version type.
        version_id = versionId;
        version_name = versionName;
    }

    public UniqueObjectVersionBean(String whichBean)
    {
        super();

        // Keeps the label only when checkString of it with an empty default is non-empty;
        // otherwise whichBean stays null.
        if (!StringUtils.checkString(whichBean, "").equals(""))
        {
            this.whichBean = whichBean;
        }
    }

    /**
     * @return java.lang.String
     */
    public String getType()
    {
        // With whichBean "base", this returns the version type constant, a space and "base".
        if (whichBean != null)
        {
            return type + " " + whichBean;
        }
        else
        {
            return type;
        }
    }

    /**
     * @return java.lang.String
     */
    public String getWhichString()
    {
        // With whichBean "base", this gives "_base"; with no label, an empty string.
        if (whichBean != null)
        {
            return "_" + whichBean;
        }
        else
        {
            return "";
        }
    }

    /**
     * @return java.lang.String
     */
    public String getName()
    {
        return version_name;
    }

    /**
     * @param version_name
     *            java.lang.String
     */
    public void setName(String version_name)
    {
        this.version_name = version_name;
    }

    /**
     * returns version ID
     * 
     * @return int
     */
    public int getId()
    {
        return version_id;
    }

    /**
     * @param version_id
     *            int
     */
    public void setId(int version_id)
    {
        this.version_id = version_id;
    }

    public com.ibm.ccd.common.enums.gen.ScriptContextEnum getScriptContextType()
    {
        return ScriptContextEnum.UNKNOWN_ENUM;
    }

    //---DATA MEMBERS---
    String version_name = "";

    /**
     * Field initializers run before either constructor body, so this default stays in place for
     * the label-only constructor.
     */
    int version_id = Checks.checkVersionId(null);

    String whichBean;

    private static final String type = AvailableBeanTypes.TYPE_VERSION;

}
