package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * CatalogBean.java: Holds name/values for basic beans.
 */

public class CatalogBean implements INamed
{
	public static final String	copyright			   = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String cvsHeader              = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/CatalogBean.java#1 $";
    private static final String cvsTagName             = "$Name$";
    /**
     * A null bean stands for "all catalogs". The name and id accessors fall back to their
     * all-catalogs values in that case.
     */
    ICatalog bean                                      = null;
    String whichBean                                   = null;
    private static String type                         = AvailableBeanTypes.TYPE_CATALOG;
    private boolean m_allCatalogs                      = false;

    AustinContext ctx;

    /**
     * CatalogBean constructor.
     */
    public CatalogBean(AustinContext ctx, ICatalog ctg)
    {
        super();
        this.ctx = ctx;
        bean = ctg;
    }

    /**
     * CatalogBean constructor with Title String.
     */
    public CatalogBean(AustinContext ctx, ICatalog ctg, String whichBean)
    {
        this(ctx, ctg);
        // A null or empty qualifier leaves whichBean null, so the type and which-string stay
        // unqualified.
        if (!StringUtils.checkString(whichBean, "").equals(""))
        {
            this.whichBean = whichBean;
        }
    }

    /**
     * Returns the bean.
     * 
     * @return ICatalog
     */
    public ICatalog getBean()
    {
        return bean;
    }

    /**
     * Sets the bean.
     * 
     * @param object
     *            The bean to set
     */
    public void setBean(ICatalog object)
    {
        bean = object;
        // Setting a specific catalog turns off the all-catalogs flag, keeping the two states
        // exclusive.
        m_allCatalogs = false;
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
        // With no catalog set, the name is the localized all-catalogs message, which needs a
        // non-null context.
        return (bean != null) ? bean.getName() : getAllCatalogName();
    }

    /**
     * Gets the Name of allcatalog bean
     */
    public static String getAllCatalogName(AustinContext ctx)
    {
        return ctx.getMessage(ResourceList.CATALOG_INFO_ALL_CATALOGS).toString();
    }

    /**
     * Gets the Name of allcatalog bean
     */
    public String getAllCatalogName()
    {
        return getAllCatalogName(ctx);
    }

    public String getWhichString()
    {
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
     * Sets the m_allCatalogs for this object
     */
    public void setAllCatalogs(boolean value)
    {
        m_allCatalogs = value;
        if (value == true)
        {
            // Choosing all catalogs drops the specific catalog. Passing false leaves the current
            // bean unchanged.
            bean = null;
        }
    }

    /**
     * Gets the m_allCatalogs for this object
     */
    public boolean getAllCatalogs()
    {
        return m_allCatalogs;
    }

    /**
     * Returns the id of the Bean object.
     * 
     * @return the id, or -2 if there is no bean
     */
    public int getBeanId()
    {
        // -2 marks the absence of a specific catalog.
        return (bean != null) ? bean.getId() : -2;
    }
}
