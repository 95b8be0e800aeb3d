/*
 * Value holder for one named parameter attached to a job and a company, with a job id, company id,
 * parameter name and parameter value. The default constructor sets -1 for the ids and "" for the
 * strings. The full constructor and the string setters pass their values through
 * StringUtils.checkStringLength with limits of 100 for the name and 1000 for the value. toString
 * gives a multi-line dump of the fields, and clone gives a copy with the same values.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenSchScpParams implements Cloneable 
{        
    /**
     * Shared zero-length array for callers that need an empty typed array.
     */
    public static final GenSchScpParams []  EMPTY_ARRAY = new GenSchScpParams[0];

        protected int       m_jobId ;
    protected int       m_companyId ;
    protected String       m_paramName ;
    protected String       m_paramValue ;


    /**
     *  Default constructor
     */
    public GenSchScpParams()
    {
          super();

        m_jobId  = -1;
        m_companyId  = -1;
        m_paramName  = "";
        m_paramValue  = "";
    }

    /**
     *  constructor
     */
    public GenSchScpParams (   final int jobId
               , final int companyId
               , final String paramName
               , final String paramValue
                              )
    {
        super();

        m_jobId  =  jobId;
                    m_companyId  =  companyId;
                    // Null arguments are turned into "" before the length check. The setters below
                    // pass their argument to checkStringLength without this null mapping.
                    m_paramName  =  StringUtils.checkStringLength((null == paramName)  ? "" : paramName, 100 );
                    m_paramValue  =  StringUtils.checkStringLength((null == paramValue)  ? "" : paramValue, 1000 );
    }

    public int getJobId()
    {
        return m_jobId;
    }

    public void setJobId(int jobId)
    {
        m_jobId = jobId;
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

    public void setParamName(String paramName)
    {
        m_paramName = StringUtils.checkStringLength(paramName, 100 );
    }

    public String getParamValue()
    {
        return m_paramValue;
    }

    public void setParamValue(String paramValue)
    {
        m_paramValue = StringUtils.checkStringLength(paramValue, 1000 );
    }


   /**
    * returns the string that a class' toString
    * should return.
    */
    public String toString()
    {
       // Each field is written on its own line as name = 'value', between a header line and a
       // closing "==>" line.
       StringBuffer buf = new StringBuffer();

       buf.append("<== object 'GenSchScpParams'\n");
                    buf.append("    m_jobId = '")
          .append(m_jobId).append("'\n");
          ;
                buf.append("    m_companyId = '")
          .append(m_companyId).append("'\n");
          ;
                buf.append("    m_paramName = '")
          .append(m_paramName).append("'\n");
          ;
                buf.append("    m_paramValue = '")
          .append(m_paramValue).append("'\n");
        
       buf.append("==>\n");

       return buf.toString();
    }

    /**
     *  a clone method: copies the object and its field values.
     *  Used for example when we want to create a new
     *  object, that has the same values as an existing one.
     */
    public Object clone()
         throws CloneNotSupportedException
    {
        // super.clone already copies every field. The explicit assignments below copy the same
        // values again, and the two objects share the same String references.
        Object obj = super.clone();

        ((GenSchScpParams) obj).m_jobId = m_jobId;
                    ((GenSchScpParams) obj).m_companyId = m_companyId;
                    ((GenSchScpParams) obj).m_paramName = m_paramName;
                    ((GenSchScpParams) obj).m_paramValue = m_paramValue;
        
        return (Object) obj;
    }

          
    
}
