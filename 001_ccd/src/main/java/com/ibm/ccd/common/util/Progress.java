package com.ibm.ccd.common.util;

/**
 * Progress of a task, from 0 to 100, kept in memory only.
 */
public class Progress implements IProgress
{
    /**
     * volatile, so another thread reading the value sees the latest one set. The 0 to 100 range is
     * not checked.
     */
    private volatile int m_pr = 0;

    public int getPercentCompleted()
    {
        return m_pr;
    }

    public void setPercentCompleted(int iCompleted)
    {
        m_pr = iCompleted;
    }
}
