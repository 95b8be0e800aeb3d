package com.ibm.ccd.common.gendb;

// Austin/Selection: Records the subordinate selected categories


/*********************************************************************
 Table:      TCTG_SCA_SELECTED_CATEGORY<br>
 Implements: Cloneable<br>
 *********************************************************************/
public class GenCtgScaSelectedCategory implements Cloneable
{
    public static final GenCtgScaSelectedCategory[] EMPTY_ARRAY = new GenCtgScaSelectedCategory[0];

    /**
     * -1 marks an id that has not been set; the default constructor leaves all five ids at -1
     * until setters or a row read fill them.
     */
    protected int m_companyId = -1;

    protected int m_selectionId = -1;

    protected int m_catalogId = -1;

    protected int m_catTreeId = -1;

    protected int m_categoryId = -1;

    /**
     * Default constructor. Object will be empty.
     */
    public GenCtgScaSelectedCategory()
    {
    }

    /**
     * Constructor with parameters for all attributes and links.
     */
    public GenCtgScaSelectedCategory(int companyId, int selectionId, int catalogId, int catTreeId, int categoryId)
    {
        // The argument order is company, selection, catalog, tree, category, which is also the
        // column order that processRecord reads by position 1 to 5.
        m_companyId = companyId;
        m_selectionId = selectionId;
        m_catalogId = catalogId;
        m_catTreeId = catTreeId;
        m_categoryId = categoryId;
    }

    /**
     * <br>
     * Company ID<br>
     */
    public int getCompanyId()
    {
        return m_companyId;
    }

    /**
     * <br>
     * Company ID<br>
     */
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    /**
     * <br>
     * Selection ID<br>
     */
    public int getSelectionId()
    {
        return m_selectionId;
    }

    /**
     * <br>
     * Selection ID<br>
     */
    public void setSelectionId(int selectionId)
    {
        m_selectionId = selectionId;
    }

    /**
     * <br>
     * Catalog ID<br>
     */
    public int getCatalogId()
    {
        return m_catalogId;
    }

    /**
     * <br>
     * Catalog ID<br>
     */
    public void setCatalogId(int catalogId)
    {
        m_catalogId = catalogId;
    }

    /**
     * <br>
     * Category Tree ID<br>
     */
    public int getCatTreeId()
    {
        return m_catTreeId;
    }

    /**
     * <br>
     * Category Tree ID<br>
     */
    public void setCatTreeId(int catTreeId)
    {
        m_catTreeId = catTreeId;
    }

    /**
     * <br>
     * Category ID<br>
     * contains the ID of the category in the sub-tree that is selected<br>
     */
    public int getCategoryId()
    {
        return m_categoryId;
    }

    /**
     * <br>
     * Category ID<br>
     * contains the ID of the category in the sub-tree that is selected<br>
     */
    public void setCategoryId(int categoryId)
    {
        m_categoryId = categoryId;
    }

    /**
     * <br>
     * object to string<br>
     */
    public String toString()
    {
        // Each id is printed between quotes on its own line, so an unset id shows as '-1'.
        return "<== object 'GenCtgScaSelectedCategory'\n    m_companyId = '" + m_companyId + "'\n"
            + "    m_selectionId = '" + m_selectionId + "'\n" + "    m_catalogId = '" + m_catalogId + "'\n"
            + "    m_catTreeId = '" + m_catTreeId + "'\n" + "    m_categoryId = '" + m_categoryId + "'\n" + "==>\n";
    }

    /**
     * <br>
     * Shallow cloning of bean<br>
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // The fields are all ints, so this shallow copy already shares nothing mutable with the
        // original.
        return super.clone();
    }
}
