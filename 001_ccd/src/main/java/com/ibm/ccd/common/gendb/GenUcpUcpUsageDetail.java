/*
 * Holds one usage-detail row (company id, usage name, usage time, usage count) as a mutable,
 * cloneable value. The ints default to -1 and the name to "", and every name value goes through
 * StringUtils.checkStringLength with a limit of 100, matching the varchar2(100) column in
 * GenUcpUcpUsageDetailTable.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

public class GenUcpUcpUsageDetail implements Cloneable {
    public static final GenUcpUcpUsageDetail[] EMPTY_ARRAY = new GenUcpUcpUsageDetail[0];

    protected int m_companyId = -1;

    protected String m_usageName = "";

    /**
     * No initialiser, so the time is null until it is set.
     */
    protected Date m_usageTime;

    protected int m_usageCount = -1;



    public GenUcpUcpUsageDetail() {
    }

    /**
     * A null name is replaced before the length check, so the field is not null after this
     * constructor.
     */
    public GenUcpUcpUsageDetail(int companyId, String usageName, Date usageTime, int usageCount) {
        this.m_companyId = companyId;
        this.m_usageName = StringUtils.checkStringLength((null == usageName)?"":usageName, 100);
        this.m_usageTime = usageTime;
        this.m_usageCount = usageCount;
    }

    public int getCompanyId() {
        return m_companyId;
    }
    public void setCompanyId(int companyId) {
        this.m_companyId = companyId;
    }
    
    public String getUsageName() {
        return m_usageName;
    }
    /**
     * Unlike the constructor, the setter passes null straight to checkStringLength, with no
     * replacement.
     */
    public void setUsageName(String usageName) {
        this.m_usageName = StringUtils.checkStringLength(usageName, 100);
    }
    
    public Date getUsageTime() {
        return m_usageTime;
    }
    public void setUsageTime(Date usageTime) {
        this.m_usageTime = usageTime;
    }
    
    public int getUsageCount() {
        return m_usageCount;
    }
    public void setUsageCount(int usageCount) {
        this.m_usageCount = usageCount;
    }
    
    public String toString() {
        return ( new StringBuffer("<== object 'GenUcpUcpUsageDetail'\n")
                                     .append("    m_companyId = '").append(m_companyId).append("'\n")
                                     .append("    m_usageName = '").append(m_usageName).append("'\n")
                                     .append("    m_usageTime = '").append(m_usageTime).append("'\n")
                                     .append("    m_usageCount = '").append(m_usageCount).append("'\n")
                                     .append("==>\n"))
                                     .toString();
    }

    /**
     * Object.clone is shallow, so the clone and the original share the same Date instance; a
     * change made through one is seen by the other.
     */
    public Object clone() throws CloneNotSupportedException {
      return super.clone();
    }

}
