/*
 * Holds one entry processor run record as a mutable bean with run, company, user and container
 * ids, a type, an entry count, start and completion dates, a digest and a one-character status.
 * Unset ids and counts default to -1, strings to "" and the status to char 0. Every string write
 * passes through StringUtils.checkStringLength with a limit of 128, or 3000 for the digest. Only
 * the full constructor turns null strings into "" before that check. It also offers a
 * field-by-field toString, a shallow clone and a shared empty array.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

public class GenCtgEprEntryProcessorRun
implements Cloneable 
{
    
    /**
     * Leaves every field at its declared default.
     */
    public GenCtgEprEntryProcessorRun(){
    }
    
    public GenCtgEprEntryProcessorRun(
        int runId,
        int companyId,
        int userId,
        String type,
        int entryCnt,
        Date startTime,
        Date completionTime,
        String digest,
        char status,
        String containerType,
        int containerId
    ){
            m_runId = runId;
            m_companyId = companyId;
            m_userId = userId;
            // Null becomes "" before the length check, so the constructor never passes null to
            // checkStringLength.
            m_type = StringUtils.checkStringLength(null==type?"":type,128);
            m_entryCnt = entryCnt;
            m_startTime = startTime;
            m_completionTime = completionTime;
            m_digest = StringUtils.checkStringLength(null==digest?"":digest,3000);
            m_status = status;
            m_containerType = StringUtils.checkStringLength(null==containerType?"":containerType,128);
            m_containerId = containerId;
    }

    public int getRunId( )
    {
        return m_runId;    
    }

    public  void setRunId(int runId )
    {
        m_runId = runId;    
    }

    protected int m_runId = -1;    

    public int getCompanyId( )
    {
        return m_companyId;    
    }

    public  void setCompanyId(int companyId )
    {
        m_companyId = companyId;    
    }

    protected int m_companyId = -1;    

    public int getUserId( )
    {
        return m_userId;    
    }

    public  void setUserId(int userId )
    {
        m_userId = userId;    
    }

    protected int m_userId = -1;    

    public String getType( )
    {
        return m_type;    
    }

    public  void setType(String type )
    {
        // Unlike the constructor, the setters pass null straight to checkStringLength.
        m_type = StringUtils.checkStringLength(type,128);    
    }

    protected String m_type = "";    

    public int getEntryCnt( )
    {
        return m_entryCnt;    
    }

    public  void setEntryCnt(int entryCnt )
    {
        m_entryCnt = entryCnt;    
    }

    protected int m_entryCnt = -1;    

    public Date getStartTime( )
    {
        return m_startTime;    
    }

    public  void setStartTime(Date startTime )
    {
        m_startTime = startTime;    
    }

    protected Date m_startTime;    

    public Date getCompletionTime( )
    {
        return m_completionTime;    
    }

    public  void setCompletionTime(Date completionTime )
    {
        m_completionTime = completionTime;    
    }

    protected Date m_completionTime;    

    public String getDigest( )
    {
        return m_digest;    
    }

    public  void setDigest(String digest )
    {
        m_digest = StringUtils.checkStringLength(digest,3000);    
    }

    protected String m_digest = "";    

    public char getStatus( )
    {
        return m_status;    
    }

    public  void setStatus(char status )
    {
        m_status = status;    
    }

    /**
     * char 0 stands for no status set.
     */
    protected char m_status = ((char)0);    

    public String getContainerType( )
    {
        return m_containerType;    
    }

    public  void setContainerType(String containerType )
    {
        m_containerType = StringUtils.checkStringLength(containerType,128);    
    }

    protected String m_containerType = "";    

    public int getContainerId( )
    {
        return m_containerId;    
    }

    public  void setContainerId(int containerId )
    {
        m_containerId = containerId;    
    }

    protected int m_containerId = -1;    


    /**
     * Prints each field on its own line in quotes. Dates use Date.toString, and a null value
     * prints as null because StringBuffer.append writes that text for a null object.
     */
    public String toString()
    {
        return  new StringBuffer().append("<== object 'GenCtgEprEntryProcessorRun'\n")
        .append("    m_runId = '").append(m_runId).append("'\n")
        .append("    m_companyId = '").append(m_companyId).append("'\n")
        .append("    m_userId = '").append(m_userId).append("'\n")
        .append("    m_type = '").append(m_type).append("'\n")
        .append("    m_entryCnt = '").append(m_entryCnt).append("'\n")
        .append("    m_startTime = '").append(m_startTime).append("'\n")
        .append("    m_completionTime = '").append(m_completionTime).append("'\n")
        .append("    m_digest = '").append(m_digest).append("'\n")
        .append("    m_status = '").append(m_status).append("'\n")
        .append("    m_containerType = '").append(m_containerType).append("'\n")
        .append("    m_containerId = '").append(m_containerId).append("'\n")
        .append("==>\n").toString();    
    }

    /**
     * Object.clone copies fields one for one, so the clone shares the same Date instances.
     * Implementing Cloneable is what keeps it from throwing CloneNotSupportedException.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * A shared zero-length array, usable as the type argument to toArray.
     */
    public static final GenCtgEprEntryProcessorRun[] EMPTY_ARRAY =
        new GenCtgEprEntryProcessorRun[0];

}
