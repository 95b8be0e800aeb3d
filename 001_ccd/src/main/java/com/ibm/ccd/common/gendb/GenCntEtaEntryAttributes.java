package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Value object for one entry attribute row. Unset ints are -1, the string defaults to empty, and
 * the numeric value defaults to Double.MIN_VALUE.
 */
public class GenCntEtaEntryAttributes implements Cloneable {

    /** empty array that can be used when no result set exists */
    public static final GenCntEtaEntryAttributes[]EMPTY_ARRAY = 
        new GenCntEtaEntryAttributes[0];

    
    // Instance variables
    protected int m_companyId = -1;
    protected int m_containerId = -1;
    protected int m_entryId = -1;
    protected int m_nodeId = -1;
    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative one, so this default
     * is a tiny positive number and is not below zero.
     */
    protected double m_valueNumeric = Double.MIN_VALUE;
    protected String m_valueString = "";
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;
    
    public GenCntEtaEntryAttributes() { }
    
    public GenCntEtaEntryAttributes(int companyId, int containerId, int entryId, int nodeId, double valueNumeric, String valueString, int versionId, int nextVersionId) {
        m_companyId = companyId;
        m_containerId = containerId;
        m_entryId = entryId;
        m_nodeId = nodeId;
        m_valueNumeric = valueNumeric;
        // A null string is turned into "" before the length check, so the field never becomes null
        // by this path.
        m_valueString = StringUtils.checkStringLength((null == valueString ? "" : valueString), 3000);
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }
    
    /**
     * Returns companyId
     * 
     * @return companyId
     */
    public int getCompanyId(){
        return m_companyId;
    }
    
    /**
     * Sets the companyId
     * 
     * @param companyId
     *            companyId
     */
    public void setCompanyId(int companyId){
        m_companyId = companyId;
    }
    
    
    /**
     * Returns containerId
     * 
     * @return containerId
     */
    public int getContainerId(){
        return m_containerId;
    }
    
    /**
     * Sets the containerId
     * 
     * @param containerId
     *            containerId
     */
    public void setContainerId(int containerId){
        m_containerId = containerId;
    }
    
    
    /**
     * Returns entryId
     * 
     * @return entryId
     */
    public int getEntryId(){
        return m_entryId;
    }
    
    /**
     * Sets the entryId
     * 
     * @param entryId
     *            entryId
     */
    public void setEntryId(int entryId){
        m_entryId = entryId;
    }
    
    
    /**
     * Returns nodeId
     * 
     * @return nodeId
     */
    public int getNodeId(){
        return m_nodeId;
    }
    
    /**
     * Sets the nodeId
     * 
     * @param nodeId
     *            nodeId
     */
    public void setNodeId(int nodeId){
        m_nodeId = nodeId;
    }
    
    
    /**
     * Returns valueNumeric
     * 
     * @return valueNumeric
     */
    public double getValueNumeric(){
        return m_valueNumeric;
    }
    
    /**
     * Sets the valueNumeric
     * 
     * @param valueNumeric
     *            valueNumeric
     */
    public void setValueNumeric(double valueNumeric){
        m_valueNumeric = valueNumeric;
    }
    
    
    /**
     * Returns valueString
     * 
     * @return valueString
     */
    public String getValueString(){
        return m_valueString;
    }
    
    /**
     * Sets the valueString, checked against a length of 3000
     * 
     * @param valueString
     *            valueString
     */
    public void setValueString(String valueString){
        // Unlike the constructor, this setter does not map null to "", so the result for null
        // depends on checkStringLength.
        m_valueString = StringUtils.checkStringLength(valueString, 3000);
    }
    
    
    /**
     * Returns versionId
     * 
     * @return versionId
     */
    public int getVersionId(){
        return m_versionId;
    }
    
    /**
     * Sets the versionId
     * 
     * @param versionId
     *            versionId
     */
    public void setVersionId(int versionId){
        m_versionId = versionId;
    }
    
    
    /**
     * Returns nextVersionId
     * 
     * @return nextVersionId
     */
    public int getNextVersionId(){
        return m_nextVersionId;
    }
    
    /**
     * Sets the nextVersionId
     * 
     * @param nextVersionId
     *            nextVersionId
     */
    public void setNextVersionId(int nextVersionId){
        m_nextVersionId = nextVersionId;
    }
    
    public String toString() {
        return new StringBuffer()
            .append ("<== object 'GenCntEtaEntryAttributes'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_containerId = '").append(m_containerId).append("'\n")
            .append("    m_entryId = '").append(m_entryId).append("'\n")
            .append("    m_nodeId = '").append(m_nodeId).append("'\n")
            .append("    m_valueNumeric = '").append(m_valueNumeric).append("'\n")
            .append("    m_valueString = '").append(m_valueString).append("'\n")
            .append("    m_versionId = '").append(m_versionId).append("'\n")
            .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
            .append ("==>\n").toString();
    }
    
    
    // Shallow copy
     public Object clone() throws CloneNotSupportedException {
          return super.clone();
     }
    
    
}
