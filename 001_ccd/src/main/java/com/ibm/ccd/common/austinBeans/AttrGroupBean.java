/*
 * Holds an attribute group's name and id as an INamed bean, so it can be handled alongside other
 * named beans whose getType returns a fixed bean-type string.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

public class AttrGroupBean implements INamed
{
	public static final String	copyright	= "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String cvsHeader   = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/AttrGroupBean.java#1 $";
    private static final String cvsTagName  = "$Name$";
    /**
     * Empty until setAttrGroupName is called; getName and getAttrGroupName both read this same
     * field, so renaming through the setter changes both.
     */
    private String m_sAttrGroupName         = "";
    /**
     * Stays -1 until setAttrGroupId is called, so -1 marks a bean whose id has not been set.
     */
    private int m_iAttrGroupId              = -1;

    final private static String type        = AvailableBeanTypes.TYPE_ATTRIBUTE_COLLECTION;

    public AttrGroupBean()
    {
        super();
    }

    /**
     * Always the attribute-collection type constant, shared by every instance and never changed.
     */
    public String getType()
    {
        return type;
    }

    public String getName()
    {
        return m_sAttrGroupName;
    }

	/**
	 * Gets the attrGroupName for this object
	 */
    public String getAttrGroupName()
    {
        return m_sAttrGroupName;
    }

	/**
	 * Sets the attrGroupName for this object
	 */
    public void setAttrGroupName(String sAttrGroupName)
    {
        this.m_sAttrGroupName = sAttrGroupName;
    }

	/**
	 * Gets the attrGroupId for this object
	 */
    public int getAttrGroupId()
    {
        return m_iAttrGroupId;
    }

	/**
	 * Sets the attrGroupId for this object
	 */
    public void setAttrGroupId(int iAttrGroupId)
    {
        this.m_iAttrGroupId = iAttrGroupId;
    }
}
