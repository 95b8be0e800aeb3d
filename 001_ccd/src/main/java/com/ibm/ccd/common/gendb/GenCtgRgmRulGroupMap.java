package com.ibm.ccd.common.gendb;

/**
 * Holds one row's values. Every id starts at -1, so a default-constructed object can be told apart
 * from one whose values were set.
 */
public class GenCtgRgmRulGroupMap implements Cloneable
{
    // column objects:
    public static final GenCtgRgmRulGroupMap[] EMPTY_ARRAY = new GenCtgRgmRulGroupMap[0];
    protected int m_companyId = -1;
    protected int m_ruleId = -1;
    protected int m_attrGroupId = -1;
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;

    /**
     * Constructor.
     */
    public GenCtgRgmRulGroupMap() {
        super();
    }

    public GenCtgRgmRulGroupMap(int companyId, int ruleId, int attrGroupId, 
        int versionId, int nextVersionId) {
        m_companyId = companyId;
        m_ruleId = ruleId;
        m_attrGroupId = attrGroupId;
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }    

    /**
     * @return the company id
     */
    public int                    getCompanyId() { return m_companyId; }
    
    /**
     * @param companyId the company id
     */
    public void                  setCompanyId(int companyId) { m_companyId = companyId; }

    /**
     * @return the rule id
     */
    public int                    getRuleId() { return m_ruleId; }
    
    /**
     * @param ruleId the rule id
     */
    public void                  setRuleId(int ruleId) { m_ruleId = ruleId; }

    /**
     * @return the attribute group id
     */
    public int                    getAttrGroupId() { return m_attrGroupId; }
    
    /**
     * @param attrGroupId the attribute group id
     */
    public void                  setAttrGroupId(int attrGroupId) { m_attrGroupId = attrGroupId; }

    /**
     * @return the version id
     */
    public int                    getVersionId() { return m_versionId; }
    
    /**
     * @param versionId the version id
     */
    public void                  setVersionId(int versionId) { m_versionId = versionId; }

    /**
     * @return the next version id
     */
    public int                    getNextVersionId() { return m_nextVersionId; }
    
    /**
     * @param nextVersionId the next version id
     */
    public void                  setNextVersionId(int nextVersionId) { m_nextVersionId = nextVersionId; }


    /**
     * Returns a textual representation of the object
     *
     * @return a textual representation of the object 
     */
     public String toString() {
        // Produces a multi-line, debugging-oriented layout with each field quoted. Code that
        // parses this output depends on the exact format.
        StringBuffer sb = new StringBuffer();
        sb.append("<== object 'GenCtgRgmRulGroupMap'\n");
        sb.append("    m_companyId = '").append(m_companyId).append("'\n");
        sb.append("    m_ruleId = '").append(m_ruleId).append("'\n");
        sb.append("    m_attrGroupId = '").append(m_attrGroupId).append("'\n");
        sb.append("    m_versionId = '").append(m_versionId).append("'\n");
        sb.append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n");
        sb.append("==>\n");
        return sb.toString();
     }

     /**
      * The fields are all primitive ints, so the copy made by super.clone shares no state with the
      * original. Cloneable is implemented, so the exception is not thrown here.
      */
     public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
