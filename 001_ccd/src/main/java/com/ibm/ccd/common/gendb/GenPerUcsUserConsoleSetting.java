/*
 * Holds one row of user console settings: company, user and console ids, a page size, and sort,
 * search and hidden-column text. Getters and setters give access to each field, toString dumps
 * every field, and clone copies the object field by field.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenPerUcsUserConsoleSetting implements Cloneable
{
    public static final GenPerUcsUserConsoleSetting[] EMPTY_ARRAY = new GenPerUcsUserConsoleSetting[0];

    /**
     * These defaults of -1 and the empty string remain in place when the no-argument constructor
     * is used.
     */
    protected int      m_companyId          = -1;
    protected int      m_userId             = -1;
    protected String   m_consoleId          = "";
    protected int      m_pageSize           = -1;
    protected String   m_sortData           = "";
    protected String   m_searchData         = "";
    protected String   m_hideColumns        = "";

    /**
     * Default constructor.
     */
    public GenPerUcsUserConsoleSetting()
    {
    }

    /**
     * Constructor.
     */
    public GenPerUcsUserConsoleSetting(
            int      companyId,
            int      userId,
            String   consoleId,
            int      pageSize,
            String   sortData,
            String   searchData,
            String   hideColumns)
    {
        m_companyId = companyId;
        m_userId = userId;
        // Null text arguments become the empty string before the length check, so
        // checkStringLength sees "" rather than null. The console id uses a limit of 100 and the
        // other three text fields use 1000.
        m_consoleId = (null==consoleId)?"":consoleId;
        m_consoleId = StringUtils.checkStringLength(m_consoleId, 100);
        m_pageSize = pageSize;
        m_sortData = (null==sortData)?"":sortData;
        m_sortData = StringUtils.checkStringLength(m_sortData, 1000);
        m_searchData = (null==searchData)?"":searchData;
        m_searchData = StringUtils.checkStringLength(m_searchData, 1000);
        m_hideColumns = (null==hideColumns)?"":hideColumns;
        m_hideColumns = StringUtils.checkStringLength(m_hideColumns, 1000);
    }

    public int getCompanyId()
    {
        return m_companyId;
    }
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    public int getUserId()
    {
        return m_userId;
    }
    public void setUserId(int userId)
    {
        m_userId = userId;
    }

    public String getConsoleId()
    {
        return m_consoleId;
    }
    public void setConsoleId(String consoleId)
    {
        // The setters pass the argument straight to checkStringLength, without the null-to-empty
        // step the constructor applies, using the same limit of 100.
        m_consoleId = StringUtils.checkStringLength(consoleId, 100);
    }

    public int getPageSize()
    {
        return m_pageSize;
    }
    public void setPageSize(int pageSize)
    {
        m_pageSize = pageSize;
    }

    public String getSortData()
    {
        return m_sortData;
    }
    public void setSortData(String sortData)
    {
        // Uses the same limit of 1000 that the constructor applies to sort data, as do the search
        // and hidden-column setters below.
        m_sortData = StringUtils.checkStringLength(sortData, 1000);
    }

    public String getSearchData()
    {
        return m_searchData;
    }
    public void setSearchData(String searchData)
    {
        m_searchData = StringUtils.checkStringLength(searchData, 1000);
    }

    public String getHideColumns()
    {
        return m_hideColumns;
    }
    public void setHideColumns(String hideColumns)
    {
        m_hideColumns = StringUtils.checkStringLength(hideColumns, 1000);
    }

    public String toString()
    {
        return "<== object 'GenPerUcsUserConsoleSetting'\n" +
            "    m_companyId = '" + m_companyId + "'\n" +
            "    m_userId = '" + m_userId + "'\n" +
            "    m_consoleId = '" + m_consoleId + "'\n" +
            "    m_pageSize = '" + m_pageSize + "'\n" +
            "    m_sortData = '" + m_sortData + "'\n" +
            "    m_searchData = '" + m_searchData + "'\n" +
            "    m_hideColumns = '" + m_hideColumns + "'\n" +
            "==>\n";
    }

    /**
     * Object.clone copies each field. Every field is an int or a String, and Strings are
     * immutable, so the copy shares no state that can change through the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
