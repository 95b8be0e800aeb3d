/*
 * Holds one distribution group row: company id, group id and name. A new object starts at -1, -1
 * and an empty name until set. The constructor turns a null name into an empty string before
 * passing it to StringUtils.checkStringLength with a limit of 100, while the setter passes its
 * argument through unchanged. clone relies on Object.clone, which copies the three fields
 * directly.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenDisDgpDistributionGroup implements Cloneable {

    public static final GenDisDgpDistributionGroup[] EMPTY_ARRAY = new GenDisDgpDistributionGroup[0];

    protected int m_companyId = -1;

    protected int m_distributionGroupId = -1;

    protected String m_distributionGroupName = "";

    public GenDisDgpDistributionGroup() {
    }

    public GenDisDgpDistributionGroup(int companyId, int distributionGroupId, String distributionGroupName) {
        m_companyId = companyId;
        m_distributionGroupId = distributionGroupId;
        m_distributionGroupName = StringUtils.checkStringLength(null == distributionGroupName ? "" : distributionGroupName, 100);
    }

    public int getCompanyId() {
        return this.m_companyId;
    }

    public void setCompanyId(int companyId) {
        this.m_companyId = companyId;
    }

    public int getDistributionGroupId() {
        return this.m_distributionGroupId;
    }

    public void setDistributionGroupId(int distributionGroupId) {
        this.m_distributionGroupId = distributionGroupId;
    }

    public String getDistributionGroupName() {
        return this.m_distributionGroupName;
    }

    public void setDistributionGroupName(String distributionGroupName) {
        this.m_distributionGroupName = StringUtils.checkStringLength(distributionGroupName, 100);
    }

    public String toString() {
        return new StringBuffer().append("<== object 'GenDisDgpDistributionGroup'\n").append("    m_companyId = '")
                .append(m_companyId).append("'\n").append("    m_distributionGroupId = '")
                .append(m_distributionGroupId).append("'\n").append("    m_distributionGroupName = '")
                .append(m_distributionGroupName).append("'\n").append("==>\n").toString();
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
