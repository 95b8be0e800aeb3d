package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * BooleanBean.java: Holds name/values for basic beans.
 */

public class BooleanBean implements INamed
{
	public static final String	copyright			= "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String cvsHeader           = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/BooleanBean.java#1 $";
    private static final String cvsTagName          = "$Name$";
    /**
     * The type defaults to TYPE_BOOLEAN only through the no-argument constructor. The two-argument
     * constructor stores whatever type it is given.
     */
    String type;
    boolean bName;
    String whichBean                                = null;

    /**
     * BooleanBean constructor.
     */
    public BooleanBean(String type, boolean bName)
    {
        this.type = type;
        this.bName = bName;
    }

    /**
     * BooleanBean constructor.
     */
    public BooleanBean()
    {
        super();
        init();
    }

    public void init()
    {
        type = AvailableBeanTypes.TYPE_BOOLEAN;
        bName = Boolean.FALSE.booleanValue();
    }

    /**
     * Returns the type.
     * 
     * @return String
     */
    public String getType()
    {
        // A set qualifier is appended after a single space. For example, a type of T with
        // qualifier X reads "T X".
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
     * Sets the type.
     * 
     * @param type
     *            The type to set
     */
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Returns the name.
     * 
     * @return String
     */
    public String getName()
    {
        // The boolean is rendered as the text "true" or "false".
        return bName + "";
    }
    
    /**
     * Returns the name as a boolean.
     * 
     * @return boolean
     */
    public boolean getBooleanName()
    {
        return bName;
    }

    /**
     * Sets the name.
     * 
     * @param name
     *            The name to set
     */
    public void setName(String name)
    {
        // Boolean.valueOf is true only for "true" in any case. Null or any other text becomes
        // false.
        bName = Boolean.valueOf(name).booleanValue();
    }
    
    /**
     * Sets the name.
     * 
     * @param bName
     *            The name to set
     */
    public void setBooleanName(boolean bName)
    {
        this.bName = bName;
    }

    public void setWhichString(String s)
    {
        // Empty or null input is ignored, so once a qualifier is set it cannot be cleared through
        // this method.
        if (!StringUtils.checkString(s, "").equals(""))
        {
            this.whichBean = s;
        }
    }

    public String getWhichString()
    {
        if (whichBean != null)
        {
            // The qualifier is returned with a leading underscore, or as an empty string when none
            // is set.
            return "_" + whichBean;
        }
        else
        {
            return "";
        }
    }
}
