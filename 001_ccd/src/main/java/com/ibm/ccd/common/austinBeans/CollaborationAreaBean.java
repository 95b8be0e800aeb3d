/*
 * Wraps a collaboration area as an INamed bean, taking its name from the wrapped area and its type
 * from a fixed constant plus an optional label. The two-argument constructor chains to the
 * one-argument one and then applies the label, which getType adds after a space and getWhichString
 * returns with a leading underscore.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

/**
 * CollaborationAreaBean.java: Holds name/values for basic beans.
 */

public class CollaborationAreaBean implements INamed
{
	public static final String	copyright		= "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String cvsHeader       = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/CollaborationAreaBean.java#1 $";
    private static final String cvsTagName      = "$Name$";
    ICollaborationArea bean                     = null;
    String whichBean                            = null;
    final private static String type          = AvailableBeanTypes.TYPE_COLLABORATION_AREA;

    /**
     * CollaborationAreaBean constructor.
     */
    public CollaborationAreaBean(ICollaborationArea col)
    {
        super();
        bean = col;
    }

    /**
     * CollaborationAreaBean constructor.
     */
    public CollaborationAreaBean(ICollaborationArea col, String whichBean)
    {
        this(col);
        // A label that StringUtils.checkString with an empty default turns into the empty string
        // is not stored, leaving whichBean null.
        if (!StringUtils.checkString(whichBean, "").equals(""))
        {
            this.whichBean = whichBean;
        }
    }

    /**
     * Returns the bean.
     * 
     * @return ICollaborationArea
     */
    public ICollaborationArea getBean()
    {
        return bean;
    }

    /**
     * Sets the bean.
     * 
     * @param object
     *            The bean to set
     */
    public void setBean(ICollaborationArea object)
    {
        bean = object;
    }

    /**
     * Returns the type.
     * 
     * @return String
     */
    public String getType()
    {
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
     * Returns the name.
     * 
     * @return String
     */
    public String getName()
    {
        // Reads the name straight from the wrapped area with no null check, so a bean must be set
        // through the constructor or setBean before this is called.
        return bean.getName();
    }
    
    public String getWhichString()
    {
        // For the label "Target" this returns "_Target"; with no label it returns an empty string.
        if (whichBean != null)
        {
            return "_" + whichBean;
        }
        else
        {
            return "";
        }
    }
}
