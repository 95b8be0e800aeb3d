/*
 * Wraps one category tree, or the choice of all category trees, as an INamed bean, with an
 * optional label that is appended to its type. The tree reference and the all-trees flag are kept
 * apart: setting the flag to true drops the tree, and setBean clears the flag. With no tree,
 * getName returns an empty string and getBeanId returns -2; a display name for the all-trees
 * choice comes only from the static getAllCategoryTreeName, which reads a localized message from
 * the context.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * CategoryTreeBean.java: Holds name/values for basic beans.
 */

public class CategoryTreeBean implements INamed
{
	public static final String	copyright	             = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String cvsHeader                = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/CategoryTreeBean.java#1 $";
    private static final String cvsTagName               = "$Name:  $";
    ICategoryTree bean                                   = null;
    final private static String type                     = AvailableBeanTypes.TYPE_HIERARCHY;
    String whichBean                                     = null;
    private boolean m_allCategoryTrees                   = false;

    /**
     * CategoryTreeBean constructor.
     */
    public CategoryTreeBean(ICategoryTree ctr, String whichBean)
    {
        super();
        bean = ctr;
        // The label is stored only when StringUtils.checkString with an empty default does not
        // yield the empty string; otherwise whichBean stays null and getType and getWhichString
        // fall back to their unlabelled forms.
        if (!StringUtils.checkString(whichBean, "").equals(""))
        {
            this.whichBean = whichBean;
        }
    }

    /**
     * Returns the bean.
     * 
     * @return ICategoryTree
     */
    public ICategoryTree getBean()
    {
        return bean;
    }

    /**
     * Sets the bean.
     * 
     * @param object
     *            The bean to set
     */
    public void setBean(ICategoryTree object)
    {
        bean = object;
        m_allCategoryTrees = false;
    }

    /**
     * Returns the type.
     * 
     * @return String
     */
    public String getType()
    {
        // With whichBean "Source" the result is the type constant followed by " Source";
        // getWhichString gives "_Source" for the same label.
        if (whichBean != null)
        {
            return type + " " + whichBean;
        }
        else
        {
            return type;
        }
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
     * Returns the name.
     * 
     * @return String
     */
    public String getName()
    {
        return (bean != null) ? bean.getName() : "";
    }

    /**
     * Gets the name for all category trees
     */
    public static String getAllCategoryTreeName(AustinContext ctx)
    {
        return ctx.getMessage(ResourceList.HIERARCHY_INFO_ALL_HIERARCHIES).toString();
    }

    /**
     * Sets the allCategoryTrees
     */
    public void setAllCategoryTrees(boolean value)
    {
        m_allCategoryTrees = value;
        // Passing false only lowers the flag and leaves any current tree in place.
        if (value == true)
        {
            bean = null;
        }
    }

    /**
     * Gets the allCategoryTrees for this object
     */
    public boolean getAllCategoryTrees()
    {
        return m_allCategoryTrees;
    }

    /**
     * Returns the beanId.
     * 
     * @return int
     */
    public int getBeanId()
    {
        // -2 signals that no tree is set, which is also the state right after
        // setAllCategoryTrees(true).
        return (bean != null) ? bean.getId() : -2;
    }
}
