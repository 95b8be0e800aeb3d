/*
 * Holds one search-result record in memory: four integer ids, a text payload and a row position,
 * with getters, setters and a debug dump. Fields start at -1 or the empty string, meaning unset;
 * the five-argument constructor fills all but the row order, which stays -1 until setRowOrder
 * runs.
 */
package com.ibm.ccd.common.gendb;

public class GenCtgEsrEntrySearchResult implements Cloneable {
    /**
     * Zero-length array with no elements, so one shared instance can serve any caller needing an
     * empty typed array.
     */
    public static final GenCtgEsrEntrySearchResult[] EMPTY_ARRAY = new GenCtgEsrEntrySearchResult[0];
    protected int    m_companyId    = -1; 
    protected int    m_entryId    = -1; 
    protected int    m_selId      = -1; 
    protected int    m_ctgId      = -1; 
    protected String m_data       = ""; 
    protected int    m_rowOrder   = -1; 
    public GenCtgEsrEntrySearchResult() {
        super();
    } 

    public GenCtgEsrEntrySearchResult(int companyId, int entryId, int selId, int ctgId, String data) {
        super();
        
        m_companyId    = companyId;
        
        m_entryId    = entryId;
        
        m_selId      = selId;
        
        m_ctgId      = ctgId;
        
        // A null data argument is stored as the empty string, so getData on an object built here
        // never returns null.
        m_data       = (null == data ? "" : data);
    }

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }
    
    public int getEntryId() {
        return m_entryId;
    }

    public void setEntryId(int entryId) {
        m_entryId = entryId;
    }
    
    public int getSelId() {
        return m_selId;
    }

    public void setSelId(int selId) {
        m_selId = selId;
    }
    
    public int getCtgId() {
        return m_ctgId;
    }

    public void setCtgId(int ctgId) {
        m_ctgId = ctgId;
    }
    
    public String getData() {
        return m_data;
    }

    public void setData(String data) {
        m_data = data;
    }
    
    public int getRowOrder() {
        return m_rowOrder;
    }

    public void setRowOrder(int rowOrder) {
        m_rowOrder = rowOrder;
    }
    
    /**
     * Lists every field on its own line, each value in single quotes, for logging.
     */
    public String toString() {
        return new StringBuffer("<== object 'GenCtgEsrEntrySearchResult'\n")
                   .append("    m_companyId = '").append(m_companyId).append("'\n")
                   .append("    m_entryId = '").append(m_entryId).append("'\n")
                   .append("    m_selId = '").append(m_selId).append("'\n")
                   .append("    m_ctgId = '").append(m_ctgId).append("'\n")
                   .append("    m_data = '").append(m_data).append("'\n")
                   .append("    m_rowOrder = '").append(m_rowOrder).append("'\n")
                   .append("==>\n").toString();
    }
    
    /**
     * Object.clone copies fields shallowly; each field is an int or an immutable String, so the
     * copy shares no mutable state.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone(); 
    }
}
