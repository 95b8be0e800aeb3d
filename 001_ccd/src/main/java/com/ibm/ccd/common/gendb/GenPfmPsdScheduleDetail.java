/*
 * Holds one schedule snapshot: company id, schedule index, percent complete, elapsed time in
 * milliseconds and a date. It has a getter and setter for each field, a multi-line toString and a
 * shallow clone.
 */
package com.ibm.ccd.common.gendb;

import java.util.Date;

public class GenPfmPsdScheduleDetail implements Cloneable
{

    /**
     * A shared zero-length array, for example as a typed argument to toArray. Because it is empty,
     * it can be reused without copying.
     */
    public static final GenPfmPsdScheduleDetail[] EMPTY_ARRAY = new GenPfmPsdScheduleDetail[0];

    // 
    // properties
    // 
/** schedule company id */    protected int               m_companyId  =  -1;
/** schedule id */    protected int               m_scheduleIndex  =  -1;
/** percant of complition */    protected int               m_percentComplete  =  -1;
/** time elapsed in milliseconds */    protected int               m_elapsedTime  =  -1;
/** date of snapshoting data */    protected java.util.Date    m_date;
    

    //
    // Constructors
    //
    public GenPfmPsdScheduleDetail() { }

    /**
     * Assigns each argument as given, with no range checks, and keeps the Date reference passed in
     * rather than a copy.
     */
    public GenPfmPsdScheduleDetail(
        int companyId,
        int scheduleIndex,
        int percentComplete,
        int elapsedTime,
        Date date
)
    {
        m_companyId = companyId;
        m_scheduleIndex = scheduleIndex;
        m_percentComplete = percentComplete;
        m_elapsedTime = elapsedTime;
        m_date = date;

    }

    //
    // Accessors
    //
    /**
     * schedule company id
    */
    public int getCompanyId()
    {
        return m_companyId;
    }
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }
    
    /**
     * schedule id
    */
    public int getScheduleIndex()
    {
        return m_scheduleIndex;
    }
    public void setScheduleIndex(int scheduleIndex)
    {
        m_scheduleIndex = scheduleIndex;
    }
    
    /**
     * percant of complition
    */
    public int getPercentComplete()
    {
        return m_percentComplete;
    }
    public void setPercentComplete(int percentComplete)
    {
        m_percentComplete = percentComplete;
    }
    
    /**
     * time elapsed in milliseconds
    */
    public int getElapsedTime()
    {
        return m_elapsedTime;
    }
    public void setElapsedTime(int elapsedTime)
    {
        m_elapsedTime = elapsedTime;
    }
    
    /**
     * date of snapshoting data
    */
    public java.util.Date getDate()
    {
        return m_date;
    }
    /**
     * Stores the reference, not a copy.
     */
    public void setDate(java.util.Date date)
    {
        m_date = date;
    }
    


    /**
     * Prints each field on its own quoted line between <== and ==> markers. For example, an unset
     * id prints as m_companyId = '-1', and a null date prints as 'null'.
     */
    public String toString()
    {
        return
            "<== object 'GenPfmPsdScheduleDetail'\n" +
            "    m_companyId = '" + m_companyId + "'\n" +
            "    m_scheduleIndex = '" + m_scheduleIndex + "'\n" +
            "    m_percentComplete = '" + m_percentComplete + "'\n" +
            "    m_elapsedTime = '" + m_elapsedTime + "'\n" +
            "    m_date = '" + m_date + "'\n" +
            "==>\n";
    }

    /**
     * Object.clone copies the fields one by one, so the copy and the original share the same Date
     * object, and a change made through either reference shows in both.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }



}
