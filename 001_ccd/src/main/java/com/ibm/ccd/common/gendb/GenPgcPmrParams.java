/*
 * Holds one parameter row (company id, instance id, display name, parameter value) as a mutable
 * value object with -1 and empty-string defaults. The full constructor and the two string setters
 * pass text through StringUtils.checkStringLength, using a limit of 100 for the display name and
 * 1000 for the parameter value.
 */
package com.ibm.ccd.common.gendb;

public class GenPgcPmrParams implements Cloneable
{
	/**
	 * A shared zero-length array that can serve as a typed empty result without allocating a new
	 * one.
	 */
	public final static 	GenPgcPmrParams[] EMPTY_ARRAY = new GenPgcPmrParams[0];

    /**
     * These -1 and empty-string values are what the no-argument constructor leaves in place.
     */
    protected       int                         m_companyId                 	= -1    ;                                 ;
    protected       int                         m_instanceId                	= -1    ;                                 ;
    protected       String                    m_displayName             	= ""   ;                                 ;
    protected       String                    m_paramValue          	= ""   ;                                 ;

    public GenPgcPmrParams()    {
    }

    public GenPgcPmrParams(int companyId,
        int instanceId,
        String displayName,
        String paramValue)
    {
        m_companyId = companyId;
        m_instanceId = instanceId;
        // Null arguments become empty strings here before the length check, unlike in
        // setDisplayName and setParamValue, which pass their argument on as given.
        m_displayName = com.ibm.ccd.common.util.StringUtils.checkStringLength( ( (null == displayName)?"":displayName), 100);
        m_paramValue = com.ibm.ccd.common.util.StringUtils.checkStringLength( ( (null == paramValue)?"":paramValue), 1000);
    }

    public int getCompanyId() {return m_companyId ; }
    public void setCompanyId(int companyId) { m_companyId = companyId ; }
    public int getInstanceId() {return m_instanceId ; }
    public void setInstanceId(int instanceId) { m_instanceId = instanceId ; }
    public String getDisplayName() {return m_displayName ; }
    public void setDisplayName(String displayName) { m_displayName = com.ibm.ccd.common.util.StringUtils.checkStringLength(displayName, 100) ; }
    public String getParamValue() {return m_paramValue ; }
    public void setParamValue(String paramValue) { m_paramValue = com.ibm.ccd.common.util.StringUtils.checkStringLength(paramValue, 1000) ; }

    public String toString()
    {
        // The output spans several lines: a header, one quoted field per line, then a closing
        // marker.
        return    new StringBuffer()
                        .append("<== object 'GenPgcPmrParams'\n")
                        .append("    m_companyId = '").append(m_companyId).append("'\n")
                        .append("    m_instanceId = '").append(m_instanceId).append("'\n")
                        .append("    m_displayName = '").append(m_displayName).append("'\n")
                        .append("    m_paramValue = '").append(m_paramValue).append("'\n")
                        .append("==>\n")
                        .toString();
    }

    /**
     **   Returns a copy of this object, with <i>shallow copy</i> semantics.
     **/
    public Object clone()
        throws CloneNotSupportedException
    {
        // The class implements Cloneable, so Object.clone does not throw here despite the throws
        // clause.
        return super.clone();
    }
}
