/*
 * Holds one collaboration-entry history record: component and record ids, a date, several text
 * fields and a row order. The full constructor turns null strings into empty strings and passes
 * each text field except data through StringUtils.checkStringLength with its own limit. The
 * setters use the same limits but do not replace null. toString gives a multi-line dump of every
 * field, and clone makes a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

public class GenWflCehCollEntryHistory 
    implements Cloneable
{
    /**
     * A single shared zero-length array, for use wherever an empty result of this type is needed.
     */
    public static final GenWflCehCollEntryHistory[] EMPTY_ARRAY = new GenWflCehCollEntryHistory[0];

	protected int    m_cmpId      = -1   ;
    protected int    m_id         = -1   ;
    protected Date   m_date              ;
    protected String m_entryKey   = ""  ;
    protected String m_caName     = ""  ;
    protected String m_wflName    = ""  ;
    protected String m_userName   = ""  ;
    protected String m_stepPath   = ""  ;
    protected String m_event      = ""  ;
    protected String m_data       = ""  ;
    /**
     * The constructor does not set this field, so it stays -1 until setRowOrder is called.
     */
    protected int    m_rowOrder   = -1  ;

    public GenWflCehCollEntryHistory()
    {
    }

    public GenWflCehCollEntryHistory( int    cmpId
                                   , int    id
                                   , Date   date
                                   , String entryKey
                                   , String caName
                                   , String wflName
                                   , String userName
                                   , String stepPath
                                   , String event
                                   , String data )
    {
        m_cmpId = cmpId;
        m_id = id;
        m_date = date;
        // The limits used are: entry key 300, ca name 200, workflow name 200, user name 400, step
        // path 3000 and event 100. The same numbers appear in the matching setters.
        m_entryKey = StringUtils.checkStringLength( null == entryKey ? "" : entryKey, 300 );
        m_caName = StringUtils.checkStringLength( null == caName ? "" : caName, 200 );
        m_wflName = StringUtils.checkStringLength( null == wflName ? "" : wflName, 200 );
        m_userName = StringUtils.checkStringLength( null == userName ? "" : userName, 400 );
        m_stepPath = StringUtils.checkStringLength( null == stepPath ? "" : stepPath, 3000 );
        // null values are stored as empty strings
        m_event = StringUtils.checkStringLength( null == event ? "" : event, 100 );
        // Data is the one text field with no length check. Only null is replaced, by an empty
        // string.
        m_data = null == data ? "" : data;
    }


	public int getCmpId()
	{
		return m_cmpId;
	}
	
	public void setCmpId(int cmpId)
	{
		m_cmpId = cmpId;
	}
	
	public int getId()
	{
		return m_id;
	}
	
	public void setId(int id)
	{
		m_id = id;
	}
	
	public Date getDate()
	{
		return m_date;
	}
	
	public void setDate(Date date)
	{
		m_date = date;
	}
	
	public String getEntryKey()
	{
		return m_entryKey;
	}
	
	public void setEntryKey(String entryKey)
	{
		// Unlike the constructor, the setters do not change null to an empty string before the
		// length check.
		m_entryKey = StringUtils.checkStringLength( entryKey, 300 );
	}
	
	public String getCaName()
	{
		return m_caName;
	}
	
	public void setCaName(String caName)
	{
		m_caName = StringUtils.checkStringLength( caName, 200 );
	}
	
	public String getWflName()
	{
		return m_wflName;
	}
	
	public void setWflName(String wflName)
	{
		m_wflName = StringUtils.checkStringLength( wflName, 200 );
	}
	
	public String getUserName()
	{
		return m_userName;
	}
	
	public void setUserName(String userName)
	{
		m_userName = StringUtils.checkStringLength( userName, 400 );
	}
	
	public String getStepPath()
	{
		return m_stepPath;
	}
	
	public void setStepPath(String stepPath)
	{
		m_stepPath = StringUtils.checkStringLength( stepPath, 3000 );
	}
	
	public String getEvent()
	{
		return m_event;
	}
	
	public void setEvent(String event)
	{
		m_event = StringUtils.checkStringLength( event, 100 );
	}
	
	public String getData()
	{
		return m_data;
	}
	
	public void setData(String data)
	{
		m_data = data;
	}
	
	public int getRowOrder()
	{
		return m_rowOrder;
	}
	
	public void setRowOrder(int rowOrder)
	{
		m_rowOrder = rowOrder;
	}
	
    public String toString()
    {
        StringBuffer sb = null;
        sb = new StringBuffer();
        sb.append("<== object 'GenWflCehCollEntryHistory'\n");
        sb.append("    m_cmpId = '").append(m_cmpId).append("'\n");
        sb.append("    m_id = '").append(m_id).append("'\n");
        sb.append("    m_date = '").append(m_date).append("'\n");
        sb.append("    m_entryKey = '").append(m_entryKey).append("'\n");
        sb.append("    m_caName = '").append(m_caName).append("'\n");
        sb.append("    m_wflName = '").append(m_wflName).append("'\n");
        sb.append("    m_userName = '").append(m_userName).append("'\n");
        sb.append("    m_stepPath = '").append(m_stepPath).append("'\n");
        sb.append("    m_event = '").append(m_event).append("'\n");
        sb.append("    m_data = '").append(m_data).append("'\n");
        sb.append("    m_rowOrder = '").append(m_rowOrder).append("'\n");
        sb.append("==>\n");
        return sb.toString();
    }
    
    /**
     * Clone this object.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        // Object.clone copies each field, so the clone and the original share the same Date
        // object. Changing that Date through its own setters shows up in both objects.
        return super.clone();
    }
    

}
