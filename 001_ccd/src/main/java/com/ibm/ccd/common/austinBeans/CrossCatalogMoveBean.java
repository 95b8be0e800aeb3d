/*
 * Carries the settings for moving content from one catalog to another: a source and a destination
 * catalog, category and category tree id, plus four boolean options for deleting items, deleting
 * categories, unassigning items from other catalogs and moving category specs. Each setter stores
 * its value as given with no checks, and the matching getter returns it unchanged. clear() puts
 * every id, option and the name back to their starting values so one instance can be reused for
 * another move.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

public class CrossCatalogMoveBean implements INamed
{
	public static final String	copyright                       = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String cvsHeader                       = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/CrossCatalogMoveBean.java#1 $";
    private static final String cvsTagName                      = "$Name$";

    /**
     * Unlike the other fields, the type can be changed through setType and is not reset by clear,
     * so a custom type survives a reset.
     */
    private String				m_type                          = AvailableBeanTypes.TYPE_CROSS_CATALOG_MOVE_BEAN;
    private String				m_name                          = "Cross Catalog Move Bean";

    /**
     * Each source id starts at -1, the value clear also restores, so -1 means the id has not been
     * set since construction or the last clear.
     */
    private int					m_srcCatalogId                  = -1;
    private int					m_srcCategoryId                 = -1;
    private int					m_srcCategoryTreeId             = -1;

    /**
     * The destination ids follow the same -1 default and reset rule as the source ids.
     */
    private int					m_dstCatalogId                  = -1;
    private int					m_dstCategoryId                 = -1;
    private int					m_dstCategoryTreeId             = -1;

    /**
     * All four options start false and are set back to false by clear.
     */
    private boolean				m_deleteItemsFromSrc            = false;
    private boolean				m_deleteCategoriesFromSrc       = false;
    private boolean				m_unassignItemsFromOtherCatalogs= false;
    private boolean				m_moveCategorySpecs             = false;

    public CrossCatalogMoveBean()
    {
        super();
    }

    /**
     * Restores the same defaults as the field initializers, including the default name, but leaves
     * m_type untouched.
     */
    public void clear()
    {
        m_name = "Cross Catalog Move Bean";
        
        m_srcCatalogId = -1;
        m_srcCategoryId = -1;
        m_srcCategoryTreeId = -1;
        
        m_dstCatalogId = -1;
        m_dstCategoryId = -1;
        m_dstCategoryTreeId = -1;
        
        m_deleteItemsFromSrc = false;
        m_deleteCategoriesFromSrc = false;
        m_unassignItemsFromOtherCatalogs = false;
        m_moveCategorySpecs = false;
    }
    
    public String getType()
    {
        return m_type;
    }

    public void setType(String m_type)
    {
        this.m_type = m_type;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * The name is free text; clear replaces whatever is set here with the default name.
     */
    public void setName(String m_name)
    {
        this.m_name = m_name;
    }

    public int getSrcCatalogId()
    {
        return m_srcCatalogId;
    }

    /**
     * No range check: any int, including -1 or other negatives, is stored as is.
     */
    public void setSrcCatalogId(int m_srcCatalogId)
    {
        this.m_srcCatalogId = m_srcCatalogId;
    }

    public int getSrcCategoryId()
    {
        return m_srcCategoryId;
    }

    public void setSrcCategoryId(int m_srcCategoryId)
    {
        this.m_srcCategoryId = m_srcCategoryId;
    }

    public int getSrcCategoryTreeId()
    {
        return m_srcCategoryTreeId;
    }

    public void setSrcCategoryTreeId(int m_srcCategoryTreeId)
    {
        this.m_srcCategoryTreeId = m_srcCategoryTreeId;
    }

    public int getDstCatalogId()
    {
        return m_dstCatalogId;
    }

    public void setDstCatalogId(int m_dstCatalogId)
    {
        this.m_dstCatalogId = m_dstCatalogId;
    }

    public int getDstCategoryId()
    {
        return m_dstCategoryId;
    }

    public void setDstCategoryId(int m_dstCategoryId)
    {
        this.m_dstCategoryId = m_dstCategoryId;
    }

    public int getDstCategoryTreeId()
    {
        return m_dstCategoryTreeId;
    }

    public void setDstCategoryTreeId(int m_dstCategoryTreeId)
    {
        this.m_dstCategoryTreeId = m_dstCategoryTreeId;
    }

    public boolean getDeleteItemsFromSrc()
    {
        return m_deleteItemsFromSrc;
    }

    public void setDeleteItemsFromSrc(boolean m_deleteItemsFromSrc)
    {
        this.m_deleteItemsFromSrc = m_deleteItemsFromSrc;
    }

    public boolean getDeleteCategoriesFromSrc()
    {
        return m_deleteCategoriesFromSrc;
    }

    public void setDeleteCategoriesFromSrc(boolean m_deleteCategoriesFromSrc)
    {
        this.m_deleteCategoriesFromSrc = m_deleteCategoriesFromSrc;
    }

    public boolean getUnassignItemsFromOtherCatalogs()
    {
        return m_unassignItemsFromOtherCatalogs;
    }

    public void setUnassignItemsFromOtherCatalogs(boolean m_unassignItemsFromOtherCatalogs)
    {
        this.m_unassignItemsFromOtherCatalogs = m_unassignItemsFromOtherCatalogs;
    }

    public boolean getMoveCategorySpecs()
    {
        return m_moveCategorySpecs;
    }

    public void setMoveCategorySpecs(boolean m_moveCategorySpecs)
    {
        this.m_moveCategorySpecs = m_moveCategorySpecs;
    }
}
