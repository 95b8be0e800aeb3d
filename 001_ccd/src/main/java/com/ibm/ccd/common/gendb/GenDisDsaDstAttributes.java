/*
 * Holds one distribution attribute row of company id, distribution id, node id and a text value as
 * a mutable value object with a debug string and a clone. Ints default to -1 and the value to "".
 * The value always passes through StringUtils.checkStringLength with a limit of 3000.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenDisDsaDstAttributes implements Cloneable {
    /**
     * Zero-length and so unchangeable, which lets a single instance be shared.
     */
    public static final GenDisDsaDstAttributes[] EMPTY_ARRAY = new GenDisDsaDstAttributes[0];

    protected int m_companyId = -1;
    protected int m_distributionId = -1;
    protected int m_nodeId = -1;
    protected String m_value = "";


    public GenDisDsaDstAttributes()
    {
    }


    public GenDisDsaDstAttributes(int companyId, int distributionId, int nodeId, String value)
    {
        m_companyId = companyId;
         m_distributionId = distributionId;
         m_nodeId = nodeId;
         // A null value is replaced by "" before the length check.
         m_value = StringUtils.checkStringLength(null == value ? "" : value, 3000);
    }


    public int getCompanyId()
    {
        return m_companyId;
    }
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
         }
    public int getDistributionId()
    {
        return m_distributionId;
    }
    public void setDistributionId(int distributionId)
    {
        m_distributionId = distributionId;
         }
    public int getNodeId()
    {
        return m_nodeId;
    }
    public void setNodeId(int nodeId)
    {
        m_nodeId = nodeId;
         }
    public String getValue()
    {
        return m_value;
    }
    public void setValue(String value)
    {
        // Unlike the constructor, a null value reaches checkStringLength unchanged.
        m_value = StringUtils.checkStringLength(value, 3000);
         }


    public String toString()
    {
        StringBuffer tmp = new StringBuffer();
        tmp.append("<== object 'GenDisDsaDstAttributes'\n");
        tmp.append("    m_companyId = '").append(m_companyId).append("'\n");
        tmp.append("    m_distributionId = '").append(m_distributionId).append("'\n");
        tmp.append("    m_nodeId = '").append(m_nodeId).append("'\n");
        tmp.append("    m_value = '").append(m_value).append("'\n");
        tmp.append("==>\n");
        return tmp.toString();
    }


    /**
     * Object.clone copies the three ints and the String reference; String is immutable, so the
     * copy shares nothing that can change.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }


}
