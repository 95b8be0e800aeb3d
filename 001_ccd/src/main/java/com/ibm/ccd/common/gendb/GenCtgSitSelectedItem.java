/*
 * Holds one row of the selected-item table as five int ids: company, selection, category tree,
 * catalog and item. Every field starts at -1 when the no-argument constructor is used.
 * GenCtgSitSelectedItemTable builds instances through the five-argument constructor in column
 * order. toString prints each field for logging, and clone copies the object.
 */
package com.ibm.ccd.common.gendb;

public class GenCtgSitSelectedItem implements Cloneable
{
    /**
     * A shared zero-length array that GenCtgSitSelectedItemTable passes to toArray, so its result
     * arrays get this element type.
     */
    public final static GenCtgSitSelectedItem [] EMPTY_ARRAY = 
        {
        };
    protected int m_companyId = -1;
    protected int m_selectionId = -1;
    protected int m_catTreeId = -1;
    protected int m_catalogId = -1;
    protected int m_itemId = -1;

    public GenCtgSitSelectedItem() {}

    public GenCtgSitSelectedItem (
                                  int companyId, 
                                  int selectionId, 
                                  int catTreeId, 
                                  int catalogId, 
                                  int itemId)
    {
        m_companyId = companyId;
        m_selectionId = selectionId;
        m_catTreeId = catTreeId;
        m_catalogId = catalogId;
        m_itemId = itemId;
    }

    public int getCompanyId() { return m_companyId; }
 
    public void setCompanyId(int companyId) { m_companyId = companyId; }

    public int getSelectionId() { return m_selectionId; }
 
    public void setSelectionId(int selectionId) { m_selectionId = selectionId; }

    public int getCatTreeId() { return m_catTreeId; }
 
    public void setCatTreeId(int catTreeId) { m_catTreeId = catTreeId; }

    public int getCatalogId() { return m_catalogId; }
 
    public void setCatalogId(int catalogId) { m_catalogId = catalogId; }

    public int getItemId() { return m_itemId; }
 
    public void setItemId(int itemId) { m_itemId = itemId; }


    public String toString()
    {
        return "<== object 'GenCtgSitSelectedItem'" +
            "\n    m_companyId = '"  + m_companyId + "'" +
            "\n    m_selectionId = '"  + m_selectionId + "'" +
            "\n    m_catTreeId = '"  + m_catTreeId + "'" +
            "\n    m_catalogId = '"  + m_catalogId + "'" +
            "\n    m_itemId = '"  + m_itemId + "'" +
            "\n==>\n";
    }
    
    /**
     * Implementing Cloneable lets super.clone succeed; since every field is a primitive int, the
     * copy shares no state with the original.
     */
    public Object	clone() throws CloneNotSupportedException
    {
        return (super.clone());
    }
    
}
