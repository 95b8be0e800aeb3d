package com.ibm.ccd.common.gendb;

import java.util.Date;

/**
 * This class represents the structure of the table TEVT_QUE_QUEUE 
 */

public class GenEvtQueQueue implements Cloneable
{
	/**
	 * A shared zero-length array, intended for typed toArray calls.
	 */
	public final static GenEvtQueQueue[] EMPTY_ARRAY = new GenEvtQueQueue[0];

	/**
	 * remark m_id contains the unique id for the currently inserted message 
	 **/

	protected int m_id = -1;

	/**
	 * remark m_userId contains the id of the user responsible for the currently inserted message 
	 */

	protected int m_userId = -1;

	/**
	 * remark m_cmpId contains the id of the company responsible for the currently inserted message 
	 */

	protected int m_cmpId = -1;

	/**
	 * remark m_eventName contains the name of the event to which comes the currently inserted message 
	 */

	protected String m_eventName = "";

	/**
	 * remark m_timeStamp contains the time stamp of the message  
	 */

	protected Date m_timeStamp;

	/**
	 * remark m_message contains the current message to be dequeued 
	 */

	protected String m_message = "";

	/**
	 * remark m_params contains the current parameters to be dequeued required for the message
	 */

	protected String m_params = "";

	public GenEvtQueQueue(){
	
	}
	
	public GenEvtQueQueue(
		int id, 
		int userId, 
		int cmpId, 
		String eventName, 
		Date timeStamp, 
		String message, 
		String params)
	{
		
		m_id = id;
		m_userId = userId;
		m_cmpId = cmpId;
		// A null becomes "" and the value is passed through checkStringLength with a limit of 200
		// characters for the event name and 4000 for the message and params.
		m_eventName = com.ibm.ccd.common.util.StringUtils.checkStringLength(null == eventName? "" : eventName, 200);
		m_timeStamp = timeStamp;
		m_message = com.ibm.ccd.common.util.StringUtils.checkStringLength(null == message? "" : message, 4000);
		m_params = com.ibm.ccd.common.util.StringUtils.checkStringLength(null == params? "" : params, 4000);
	}

	public int getId()
	{
		return m_id;
	}

	public void setId(int id)
	{
		this.m_id = id;
	}

	public int getUserId()
	{
		return m_userId;
	}

	public void setUserId(int userId)
	{
		this.m_userId = userId;
	}

	public int getCmpId()
	{
		return m_cmpId;
	}

	public void setCmpId(int cmpId)
	{
		this.m_cmpId = cmpId;
	}

	public String getEventName()
	{
		return m_eventName;
	}

	public void setEventName(String eventName)
	{
		// Unlike the constructor, the setters pass null straight through to checkStringLength
		// without replacing it with "".
		this.m_eventName = com.ibm.ccd.common.util.StringUtils.checkStringLength(eventName, 200);
	}

	public Date getTimeStamp()
	{
		return m_timeStamp;
	}

	public void setTimeStamp(Date timeStamp)
	{
		this.m_timeStamp = timeStamp;
	}

	public String getMessage()
	{
		return m_message;
	}

	public void setMessage(String message)
	{
		this.m_message = com.ibm.ccd.common.util.StringUtils.checkStringLength(message, 4000);
	}

	public String getParams()
	{
		return m_params;
	}

	public void setParams(String params)
	{
		this.m_params = com.ibm.ccd.common.util.StringUtils.checkStringLength(params, 4000);
	}

	public String toString()
	{
		return new StringBuffer()
			.append("<== object 'GenEvtQueQueue'\n")
			.append("    m_id = '").append(m_id).append("'\n")
			.append("    m_userId = '").append(m_userId).append("'\n")
			.append("    m_cmpId = '").append(m_cmpId).append("'\n")
			.append("    m_eventName = '").append(m_eventName).append("'\n")
			.append("    m_timeStamp = '").append(m_timeStamp).append("'\n")
			.append("    m_message = '").append(m_message).append("'\n")
			.append("    m_params = '").append(m_params).append("'\n")
			.append("==>\n")
			.toString();
	}

	// Shallow clone.
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
}
