/*
 * Holds one page row as a plain value object with a company id, user id and page id, each starting
 * at -1, and a page name starting as an empty string. The four-argument constructor turns a null
 * name into "" and then passes it through StringUtils.checkStringLength with a limit of 100, while
 * setPageName passes its argument straight to that check. Cloning gives a shallow field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenPerPagPages implements Cloneable {

    /** Prepared reusable EmptyArr */
    public final static GenPerPagPages[] EMPTY_ARRAY = new GenPerPagPages[0];
    /**
     * The -1 and "" starting values remain when the no-argument constructor is used.
     */
    protected int m_companyId = -1;
    protected int m_userId = -1;
    protected int m_pageId = -1;
    protected String m_pageName = "";

    public GenPerPagPages() {
    }

    public GenPerPagPages(int companyId, int userId, int pageId, String pageName) {
        m_companyId = companyId;
        m_userId = userId;
        m_pageId = pageId;
        // Only this constructor replaces a null name with "" before the length check.
        m_pageName = StringUtils.checkStringLength(null==pageName ? "" : pageName, 100);
    }

    /**
     * @return the Column's value.
     */
    public int getCompanyId() {
        return m_companyId;
    }

    /**
     * Set the Column's value.
     */
    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    /**
     * @return the Column's value.
     */
    public int getUserId() {
        return m_userId;
    }

    /**
     * Set the Column's value.
     */
    public void setUserId(int userId) {
        m_userId = userId;
    }

    /**
     * @return the Column's value.
     */
    public int getPageId() {
        return m_pageId;
    }

    /**
     * Set the Column's value.
     */
    public void setPageId(int pageId) {
        m_pageId = pageId;
    }

    /**
     * @return the Column's value.
     */
    public String getPageName() {
        return m_pageName;
    }

    /**
     * Set the Column's value.
     */
    public void setPageName(String pageName) {
        m_pageName = StringUtils.checkStringLength(pageName, 100 );
    }

    /**
     * Prints each field on its own line between the "<== object" and "==>" markers.
     */
    @Override
    public String toString() {
        return       new StringBuffer().append("<== object 'GenPerPagPages'\n")
       .append("    m_companyId = '").append(m_companyId).append("'\n")
        .append("    m_userId = '").append(m_userId).append("'\n")
        .append("    m_pageId = '").append(m_pageId).append("'\n")
        .append("    m_pageName = '").append(m_pageName).append("'\n")
 .append("==>\n").toString();
    }

    /**
     * Made public so callers can copy a row; super.clone succeeds because the class implements
     * Cloneable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
