/*
 * Holds one dynamic selection row (company id, selection id, query string and row order) as a
 * mutable value object with getters, setters, a text dump and a shallow clone.
 */
package com.ibm.ccd.common.gendb;

public class GenCtgDysDynamicSelection
    implements Cloneable
{
    // EMPTY_ARRAY
    public static final GenCtgDysDynamicSelection [] EMPTY_ARRAY = new GenCtgDysDynamicSelection[ 0 ];

    // Attributes.
    protected int m_companyId = -1;
    protected int m_selectionId = -1;
    protected String m_queryString = "";
    /**
     * The three-argument constructor does not set this, so it stays at -1.
     */
    protected int m_rowOrder = -1;

    // Default constructor.
    public GenCtgDysDynamicSelection()
    {
        /* nothing */
    } 

    // Constructor taking company, selection and query string.
    public GenCtgDysDynamicSelection( int companyId, int selectionId, String queryString )
    {
        m_companyId = companyId;
        m_selectionId = selectionId;
        // A null query string becomes empty here, but setQueryString stores null as given, so
        // getQueryString can still return null.
        m_queryString = (( null == queryString ) ? "" : queryString);
    } 

    // 'companyId'.
    public int getCompanyId() 
    { 
        return m_companyId; 
    } 
    public void setCompanyId( int companyId ) 
    { 
        m_companyId = companyId; 
    } 

    // 'selectionId'.
    public int getSelectionId() 
    { 
        return m_selectionId; 
    } 
    public void setSelectionId( int selectionId ) 
    { 
        m_selectionId = selectionId; 
    } 

    // 'queryString'.
    public String getQueryString() 
    { 
        return m_queryString; 
    } 
    public void setQueryString( String queryString ) 
    { 
        m_queryString = queryString; 
    } 

    // 'rowOrder'.
    public int getRowOrder() 
    { 
        return m_rowOrder; 
    } 
    public void setRowOrder( int rowOrder ) 
    { 
        m_rowOrder = rowOrder; 
    } 

    /// Returns the 'Object'-representation.
    public String toString()
    {
        return "<== object 'GenCtgDysDynamicSelection'\n" +
               "    m_companyId = '" + m_companyId + "'\n" +
               "    m_selectionId = '" + m_selectionId + "'\n" +
               "    m_queryString = '" + m_queryString + "'\n" +
               "    m_rowOrder = '" + m_rowOrder + "'\n" +
               "==>\n";
    } 

    public Object clone()
    throws CloneNotSupportedException
    {
        // Object.clone copies each field into a new object of the same class; the String field is
        // shared, which causes no aliasing effects because strings are immutable.
        return super.clone();
    } 

}
