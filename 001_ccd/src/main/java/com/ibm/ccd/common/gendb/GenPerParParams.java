/*
 * Holds one parameter row: company id, instance id, a display name capped by
 * StringUtils.checkStringLength at 100 and a parameter value capped at 1000. A default
 * constructor, accessors, a multi-line toString and a shallow clone complete it.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenPerParParams implements Cloneable 
{
    public static final GenPerParParams[] EMPTY_ARRAY = new GenPerParParams[0];
    /**
     * The defaults -1 and "" apply only to objects made with the no-argument constructor.
     */
    protected int m_companyId = -1;
    protected int m_instanceId = -1;
    protected String m_displayName = "";
    protected String m_paramValue = "";

    public GenPerParParams()
    {
    }

    public GenPerParParams(int companyId, int instanceId, String displayName, String paramValue)
    {
        m_companyId = companyId;
        m_instanceId = instanceId;
        // The constructor turns a null name or value into "" before the length check, but the
        // setters pass their argument straight to checkStringLength.
        m_displayName = StringUtils.checkStringLength(null == displayName ? "" : displayName, 100);
        m_paramValue = StringUtils.checkStringLength(null == paramValue ? "" : paramValue, 1000);
    }

    public int getCompanyId() { return m_companyId; }
    public void setCompanyId(int companyId) { m_companyId = companyId; }

    public int getInstanceId() { return m_instanceId; }
    public void setInstanceId(int instanceId) { m_instanceId = instanceId; }

    public String getDisplayName() { return m_displayName; }
    public void setDisplayName(String displayName) { m_displayName = StringUtils.checkStringLength(displayName, 100); }

    public String getParamValue() { return m_paramValue; }
    public void setParamValue(String paramValue) { m_paramValue = StringUtils.checkStringLength(paramValue, 1000); }

    public String toString()
    {
        return "<== object '" + "GenPerParParams" + "'\n" +
            "    m_companyId = '" + m_companyId + "'\n" +
            "    m_instanceId = '" + m_instanceId + "'\n" +
            "    m_displayName = '" + m_displayName + "'\n" +
            "    m_paramValue = '" + m_paramValue + "'\n" +
            "==>\n";
    }

    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies the fields directly. That is enough here because they are ints and
        // Strings.
        return super.clone();
    }
}
