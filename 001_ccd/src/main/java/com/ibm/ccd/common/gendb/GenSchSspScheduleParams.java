/*
 * Holds one schedule parameter row as a mutable bean: a name/value pair tied to a schedule id and
 * a company id. The table class in this package builds it from result-set rows and reads its
 * getters to bind insert and update parameters. With the no-argument constructor, ints start at -1
 * and strings start empty.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenSchSspScheduleParams implements Cloneable
{
	 public static final GenSchSspScheduleParams[] EMPTY_ARRAY = new GenSchSspScheduleParams[0];
	 
	 protected int m_scheduleId;
	 
	 protected int m_companyId;
	 
	 protected String m_paramName;
	 
	 protected String m_paramValue;
	 
	 public GenSchSspScheduleParams( )
     {
		 m_scheduleId = -1;
		 m_companyId = -1;
		 m_paramName = "";
		 m_paramValue = "";
     }
	 
	 public GenSchSspScheduleParams(int scheduleId,int companyId,String paramName,String paramValue)
     {
		 m_scheduleId = scheduleId;
		 m_companyId = companyId;
		 // A null name or value becomes an empty string before the length check. The limits of 100
		 // and 1000 match the varchar2 column sizes declared for tsch_ssp_schedule_params.
		 m_paramName = StringUtils.checkStringLength(null == paramName?"":paramName,100);
		 m_paramValue = StringUtils.checkStringLength(null == paramValue?"":paramValue,1000);
     }
	 
	 public int getScheduleId()
    {
        return m_scheduleId;
    }
    
    public void setScheduleId(int scheduleId)
    {
      m_scheduleId = scheduleId;
    }
    public int getCompanyId()
    {
        return m_companyId;
    }
    
    public void setCompanyId(int companyId)
    {
      m_companyId = companyId;
    }
    public String getParamName()
    {
        return m_paramName;
    }
    
    /**
     * Unlike the four-argument constructor, this does not replace null with an empty string before
     * calling checkStringLength.
     */
    public void setParamName(String paramName)
    {
      m_paramName = StringUtils.checkStringLength(paramName,100);
    }
    public String getParamValue()
    {
        return m_paramValue;
    }
    
    public void setParamValue(String paramValue)
    {
      m_paramValue = StringUtils.checkStringLength(paramValue,1000);
    }
    
    public String toString()
    {
        return new StringBuffer().append("<== object 'GenSchSspScheduleParams'\n")
                 .append("    m_scheduleId = '").append(m_scheduleId).append("'\n")
                 .append("    m_companyId = '").append(m_companyId).append("'\n")
                 .append("    m_paramName = '").append(m_paramName).append("'\n")
                 .append("    m_paramValue = '").append(m_paramValue).append("'\n")
                 .append("==>\n")
                 .toString();
    }
    
	 /**
	  * super.clone copies field by field; the fields are ints and immutable Strings, so the copy
	  * shares no mutable state with the original.
	  */
	 public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
    
}
