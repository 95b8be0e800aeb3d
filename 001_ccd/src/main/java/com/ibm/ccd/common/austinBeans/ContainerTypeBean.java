package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * ContainerTypeBean.java: Holds name/value for Container Type bean. This is a basic bean type for
 * containers such as Catalogs/Collaboration Areas, etc... They are exposed as one type, the tempate
 * for Containers which is an enum.
 */

public class ContainerTypeBean implements INamed
{
	public static final String	copyright			= "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String cvsHeader             = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/ContainerTypeBean.java#1 $";
    private static final String cvsTagName            = "$Name$";
    ContainerTypeEnum bean                            = null;
    String name                                     = "";
    String type                                     = AvailableBeanTypes.TYPE_CONTAINER_TYPE;

    /**
     * ContainerTypeBean constructor
     */
    public ContainerTypeBean()
    {
        super();
        init();
    }

    /**
     * Sets the bean to the catalog container type and the name to match.
     */
    public void init()
    {
        bean = ContainerTypeEnum.CATALOG_ENUM;
        // The name is taken from the enum's db value so that the name and bean start out
        // consistent.
        name = bean.db;
    }

    /**
     * Returns the bean.
     * 
     * @return ContainerTypeEnum
     */
    public ContainerTypeEnum getBean()
    {
        return bean;
    }

    /**
     * Sets the bean.
     * 
     * @param containerType
     *            The bean to set
     */
    public void setBean(ContainerTypeEnum containerType)
    {
        bean = containerType;
        // The name is overwritten from the new enum, and a null argument throws here.
        name = bean.db;
    }

    /**
     * Returns the type.
     * 
     * @return String
     */
    public String getType()
    {
        return type;
    }

    /**
     * Returns the name.
     * 
     * @return String
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the name.
     * 
     * @param name
     *            The name to set
     */
    public void setName(String name)
    {
        // Setting the name directly does not change bean, so the two can diverge.
        this.name = name;
    }
}
