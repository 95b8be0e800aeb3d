package com.ibm.ccd.common.gendb;

public class GenCtgTpaTabbedPaneAttr
    implements Cloneable
{
    /**
     * An empty array used by factory methods to prevent CPU and GC thrash. 
     **/
    static public final GenCtgTpaTabbedPaneAttr[] EMPTY_ARRAY = new GenCtgTpaTabbedPaneAttr[0];

    /**
     * All ids start at -1, the same value used when a column is read back as NULL, so -1 means
     * unset.
     */
    protected int m_companyId    = -1;
    protected int m_tabId        = -1;
    protected int m_attrGroupId  = -1;
    /**
     * Order is stored as a number(9, 0) column, so values beyond nine digits cannot be persisted.
     */
    protected int m_order        = -1;


    public GenCtgTpaTabbedPaneAttr()
    {
    }

    /**
     * Full constructor for class 'GenCtgTpaTabbedPaneAttr'.
     **/
    public GenCtgTpaTabbedPaneAttr(int companyId, int tabId, int attrGroupId, int order)
    {
        // Values are stored as given; no range or sign check is made here.
        m_companyId   = companyId;
        m_tabId       = tabId;
        m_attrGroupId = attrGroupId;
        m_order       = order;
    }


    /**
     * Accessor method for attribute 'TPA_COMPANY_ID', db_type='NUMBER'.
     * This attribute is part of the index 'ICTG_TPA_1'.
     **/
    public int getCompanyId()
    {
        return m_companyId;
    }

    /**
     * Accessor method for attribute 'TPA_COMPANY_ID', db_type='NUMBER'.
     * This attribute is part of the index 'ICTG_TPA_1'.
     **/
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    /**
     * Accessor method for attribute 'TPA_TAB_ID', db_type='NUMBER'.
     * This attribute is part of the index 'ICTG_TPA_1'.
     * This attribute is part of the index 'ICTG_TPA_0'.
     **/
    public int getTabId()
    {
        return m_tabId;
    }

    /**
     * Accessor method for attribute 'TPA_TAB_ID', db_type='NUMBER'.
     * This attribute is part of the index 'ICTG_TPA_1'.
     * This attribute is part of the index 'ICTG_TPA_0'.
     **/
    public void setTabId(int tabId)
    {
        m_tabId = tabId;
    }

    /**
     * Accessor method for attribute 'TPA_ATTR_GROUP_ID', db_type='NUMBER'.
     * This attribute is part of the index 'ICTG_TPA_0'.
     **/
    public int getAttrGroupId()
    {
        return m_attrGroupId;
    }

    /**
     * Accessor method for attribute 'TPA_ATTR_GROUP_ID', db_type='NUMBER'.
     * This attribute is part of the index 'ICTG_TPA_0'.
     **/
    public void setAttrGroupId(int attrGroupId)
    {
        m_attrGroupId = attrGroupId;
    }

    /**
     * Accessor method for attribute 'TPA_ORDER', db_type='NUMBER'.
     **/
    public int getOrder()
    {
        return m_order;
    }

    /**
     * Accessor method for attribute 'TPA_ORDER', db_type='NUMBER'.
     **/
    public void setOrder(int order)
    {
        m_order = order;
    }

    /**
     * Output spans several lines and is meant for logs, not for parsing.
     */
    public String toString()
    {
        return new StringBuffer()
            .append( "<== object 'GenCtgTpaTabbedPaneAttr'\n" )
            .append( "    m_companyId = '" ).append( m_companyId ).append( "'\n" )
            .append( "    m_tabId = '" ).append( m_tabId ).append( "'\n" )
            .append( "    m_attrGroupId = '" ).append( m_attrGroupId ).append( "'\n" )
            .append( "    m_order = '" ).append( m_order ).append( "'\n" )
            .append( "==>\n" )
            .toString();
    }
    
    /**
     * Makes a shallow copy of this object.
     * It is up to the callee to cast to a specific type since this method
     * returns java.lang.Object type.
     * 
     * @return java.lang.Object 
     **/    
    public Object clone() throws CloneNotSupportedException
    {
        // Since all attributes are value attributes, and not objects, 
        // a shallow copy is exactly the same as a deep copy.
        return super.clone();
    }
}
