/*
 * Holds one page-customization record made of a company id, a page id and a page name, with -1 and
 * "" as defaults. Names set through the constructor or the setter pass through
 * StringUtils.checkStringLength with a limit of 100. The record also offers a multi-line toString
 * and a field-by-field clone.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenPgcPgcPageCustomization implements Cloneable
{
    public final static GenPgcPgcPageCustomization[] EMPTY_ARRAY = {};
    public GenPgcPgcPageCustomization() {}
    protected int m_companyId = -1;
    protected int m_pageId = -1;
	protected String m_pageName = "";    
    public GenPgcPgcPageCustomization(int companyId,
			int pageId,
			String pageName)
    {
        m_companyId = companyId;
        m_pageId = pageId;
        
        // A null name becomes "" before the length check; setPageName hands its argument to the
        // check without this replacement.
        if( null == pageName )
            pageName = "";
        m_pageName = StringUtils.checkStringLength(pageName, 100);
    }

    public int getCompanyId() {
        return m_companyId;
    }
	public void setCompanyId(int companyId) {
    	m_companyId = companyId;
    }

    public int getPageId() {
        return m_pageId;
    }
	public void setPageId(int pageId) {
    	m_pageId = pageId;
    }

    public String getPageName() {
        return m_pageName;
    }
	public void setPageName(String pageName) {
    	m_pageName = StringUtils.checkStringLength(pageName, 100);
    }
    
    public String toString()
    {
        return "<== object 'GenPgcPgcPageCustomization'\n" +
    	"    m_companyId = '" + m_companyId + "'\n" +
    	"    m_pageId = '" + m_pageId + "'\n" +
    	"    m_pageName = '" + m_pageName + "'\n" +
        "==>\n";
    }
    
    /**
     * Object.clone copies each field, so the copy shares the same immutable page-name String.
     */
    public Object clone() throws CloneNotSupportedException
    {
		return super.clone();
    }

}
