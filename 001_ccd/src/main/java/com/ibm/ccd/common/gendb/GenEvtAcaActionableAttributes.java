/*
 * Holds one row of the actionable attributes table: actionable id, cmp id, name and value. The
 * full constructor maps null strings to "" and passes them through StringUtils.checkStringLength
 * with 100 and 3000, the same widths as the aca_name and aca_value columns. The no-argument
 * constructor sets both ids to -1 and both strings to "".
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenEvtAcaActionableAttributes implements Cloneable {
    /**
     * Shared empty array used as the toArray type, so that result arrays come out with this
     * element type.
     */
    public static final GenEvtAcaActionableAttributes[] EMPTY_ARRAY = new GenEvtAcaActionableAttributes[ 0 ];
    
    protected int                            m_actionableId;
    protected int                            m_cmpId;
    protected String                         m_name;
    protected String                         m_value;

    public GenEvtAcaActionableAttributes() {
        m_actionableId = -1;
        m_cmpId = -1;
        m_name = "";
        m_value = "";
    }
    
    public GenEvtAcaActionableAttributes( int actionableId, int cmpId, String name, String value ) {
        m_actionableId = actionableId;
        m_cmpId = cmpId;
        m_name = StringUtils.checkStringLength((null == name ? "" : name), 100);
        m_value = StringUtils.checkStringLength((null == value ? "" : value), 3000);
    }

    public int getActionableId() {
        return m_actionableId;
    }
    public void setActionableId(int actionableId) {
        m_actionableId = actionableId;
    }
    public int getCmpId() {
        return m_cmpId;
    }
    public void setCmpId(int cmpId) {
        m_cmpId = cmpId;
    }
    public String getName() {
        return m_name;
    }
    /**
     * Unlike the constructor, this passes name on directly, with no null-to-"" mapping.
     */
    public void setName(String name) {
        m_name = StringUtils.checkStringLength(name, 100);;
    }
    public String getValue() {
        return m_value;
    }
    public void setValue(String value) {
        m_value = StringUtils.checkStringLength(value, 3000);;
    }
    public String toString() {
        StringBuffer gen_var_toString = new StringBuffer();
        gen_var_toString.append("<== object 'GenEvtAcaActionableAttributes'\n");
        gen_var_toString.append("    m_actionableId = '").append(m_actionableId).append("'\n");
        gen_var_toString.append("    m_cmpId = '").append(m_cmpId).append("'\n");
        gen_var_toString.append("    m_name = '").append(m_name).append("'\n");
        gen_var_toString.append("    m_value = '").append(m_value).append("'\n");
        gen_var_toString.append("==>\n");
        return gen_var_toString.toString();
    }

    /**
     * Object.clone copies the fields one by one, so the copy shares the same String instances.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
}
