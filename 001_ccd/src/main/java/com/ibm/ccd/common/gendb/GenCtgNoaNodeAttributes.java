/*
 * Holds one node-attribute record: company, spec and node ids, a name and value, an order, and the
 * current and next version ids. Name and value pass through StringUtils.checkStringLength with
 * limits of 100 and 3000 characters, both in the full constructor and in the setters. toString
 * formats every field for logging, and clone copies the fields one by one.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgNoaNodeAttributes
  implements Cloneable
{
    // constant that serves as empty array in places where
    // empty array of GenCtgNoaNodeAttributes is expected
    public static final GenCtgNoaNodeAttributes[] EMPTY_ARRAY = new GenCtgNoaNodeAttributes[0];

    // constructor
    public GenCtgNoaNodeAttributes()
    {
    }

    /**
     * A null name or value is replaced by "" before the length check, so the stored strings start
     * out non-null.
     */
    public GenCtgNoaNodeAttributes(int p_m_companyId, int p_m_specId, int p_m_nodeId, 
		                           String p_m_name, String p_m_value, int p_m_order, 
                                   int p_m_versionId, int p_m_nextVersionId)
    {
        m_companyId = p_m_companyId;
        m_specId = p_m_specId;
        m_nodeId = p_m_nodeId;
        // Limits are 100 for the name and 3000 for the value, the same as in the setters.
        m_name = StringUtils.checkStringLength(null == p_m_name ? 
                            "" : 
                            p_m_name, 100);
		
        m_value = StringUtils.checkStringLength(null == p_m_value ? 
                            "" : 
                            p_m_value, 3000);
		
        m_order = p_m_order;
        m_versionId = p_m_versionId;
        m_nextVersionId = p_m_nextVersionId;
    }

    // set of getters
    public int getCompanyId() { return m_companyId; }
    public int getSpecId() { return m_specId; }
    public int getNodeId() { return m_nodeId; }
    public String getName() { return m_name; }
    public String getValue() { return m_value; }
    public int getOrder() { return m_order; }
    public int getVersionId() { return m_versionId; }
    public int getNextVersionId() { return m_nextVersionId; }

    // set of setters
    public void setCompanyId(int p_newVal) { m_companyId = p_newVal; }
    public void setSpecId(int p_newVal) { m_specId = p_newVal; }
    public void setNodeId(int p_newVal) { m_nodeId = p_newVal; }
    /**
     * Unlike the constructor, the setters do not replace null with "" before the length check.
     */
    public void setName(String p_newVal) { m_name = StringUtils.checkStringLength(p_newVal, 100); }
    public void setValue(String p_newVal) { m_value = StringUtils.checkStringLength(p_newVal, 3000); }
    public void setOrder(int p_newVal) { m_order = p_newVal; }
    public void setVersionId(int p_newVal) { m_versionId = p_newVal; }
    public void setNextVersionId(int p_newVal) { m_nextVersionId = p_newVal; }
   
    /**
     * Writes each field on its own line, quoted, between a "<== object" header and a "==>"
     * trailer.
     */
    public String toString()
    {
        StringBuffer strLog = new StringBuffer();

        strLog.append("<== object 'GenCtgNoaNodeAttributes'");

        strLog.append("\n    m_companyId = '");
        strLog.append(m_companyId);
        strLog.append("'\n");

        strLog.append("    m_specId = '");
        strLog.append(m_specId);
        strLog.append("'\n");

        strLog.append("    m_nodeId = '");
        strLog.append(m_nodeId);
        strLog.append("'\n");
		
        strLog.append("    m_name = '");
        strLog.append(m_name);
        strLog.append("'\n");
		
        strLog.append("    m_value = '");
        strLog.append(m_value);
        strLog.append("'\n");
		
        strLog.append("    m_order = '");
        strLog.append(m_order);
        strLog.append("'\n");
		
        strLog.append("    m_versionId = '");
        strLog.append(m_versionId);
        strLog.append("'\n");
		
        strLog.append("    m_nextVersionId = '");
        strLog.append(m_nextVersionId);
        strLog.append("'\n");
		
        strLog.append("==>\n");

        return strLog.toString();
    }

    // methods comming from Cloneable interface
    public Object clone() throws CloneNotSupportedException
    {
        // The copy shares the same String instances, which cannot change, so the shallow field
        // copy is enough for this class.
        return super.clone();
    }

    // class members
	protected int m_companyId = -1;
    protected int m_specId = -1;
    protected int m_nodeId = -1;
    protected String m_name = "";
    protected String m_value = "";
    protected int m_order = -1;
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;
}
