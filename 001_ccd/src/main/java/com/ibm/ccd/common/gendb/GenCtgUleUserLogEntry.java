/*
 * Plain value holder for one log entry with seven fields, each reachable by a getter and setter,
 * plus a text dump and a shallow copy.
 */
package com.ibm.ccd.common.gendb;

import java.util.Date;

public class GenCtgUleUserLogEntry implements Cloneable
{
    /**
     * Shared zero-length array, usable as the type argument to toArray.
     */
    public static final GenCtgUleUserLogEntry EMPTY_ARRAY[] = new GenCtgUleUserLogEntry[0];
    protected int m_logEntryId;
    protected Date m_date;
    protected int m_containerId;
    protected int m_entryId;
    protected String m_log;
    protected int m_categoryId;
    protected int m_multiRowOrder;

    /**
     * Ints default to -1 and the log to the empty string, while m_date stays null.
     */
    public GenCtgUleUserLogEntry()
    {
        m_logEntryId = -1;
        m_containerId = -1;
        m_entryId = -1;
        m_log = "";
        m_categoryId = -1;
        m_multiRowOrder = -1;
    }

    /**
     * Resets every field to its default before taking the arguments; m_multiRowOrder is not a
     * parameter and stays -1, and a null log is stored as the empty string.
     */
    public GenCtgUleUserLogEntry(int logEntryId, Date date, int containerId, int entryId, String log, int categoryId)
    {
        m_logEntryId = -1;
        m_containerId = -1;
        m_entryId = -1;
        m_log = "";
        m_categoryId = -1;
        m_multiRowOrder = -1;
        m_logEntryId = logEntryId;
        m_date = date;
        m_containerId = containerId;
        m_entryId = entryId;
        m_log = null != log ? log : "";
        m_categoryId = categoryId;
    }

    public int getLogEntryId()
    {
        return m_logEntryId;
    }

    public void setLogEntryId(int logEntryId)
    {
        m_logEntryId = logEntryId;
    }

    public Date getDate()
    {
        return m_date;
    }

    public void setDate(Date date)
    {
        m_date = date;
    }

    public int getContainerId()
    {
        return m_containerId;
    }

    public void setContainerId(int containerId)
    {
        m_containerId = containerId;
    }

    public int getEntryId()
    {
        return m_entryId;
    }

    public void setEntryId(int entryId)
    {
        m_entryId = entryId;
    }

    public String getLog()
    {
        return m_log;
    }

    /**
     * Unlike the constructor, stores null as given, so getLog can return null after setLog(null).
     */
    public void setLog(String log)
    {
        m_log = log;
    }

    public int getCategoryId()
    {
        return m_categoryId;
    }

    public void setCategoryId(int categoryId)
    {
        m_categoryId = categoryId;
    }

    public int getMultiRowOrder()
    {
        return m_multiRowOrder;
    }

    public void setMultiRowOrder(int multiRowOrder)
    {
        m_multiRowOrder = multiRowOrder;
    }

    public String toString()
    {
        return (new StringBuffer()).append("<== object 'GenCtgUleUserLogEntry'\n    m_logEntryId = '").append(m_logEntryId).append("'\n").append("    m_date = '").append(m_date).append("'\n").append("    m_containerId = '").append(m_containerId).append("'\n").append("    m_entryId = '").append(m_entryId).append("'\n").append("    m_log = '").append(m_log).append("'\n").append("    m_categoryId = '").append(m_categoryId).append("'\n").append("    m_multiRowOrder = '").append(m_multiRowOrder).append("'\n").append("==>\n").toString();
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same Date instance; changing that
     * Date through one object changes it for the other.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }
}
