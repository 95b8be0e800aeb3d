package com.ibm.ccd.common.gendb;

/**
 * GenPgcPfrPreferences object represents a preferences record with the
 * attributes company, instance, page, module and order.
 *
 */
public class GenPgcPfrPreferences implements Cloneable {
    

    /**
     * Empty array of objects.
     */
    public static final GenPgcPfrPreferences[] EMPTY_ARRAY = new GenPgcPfrPreferences[0]; 
    
    
    /**
     * Attributes
     */
    protected int m_companyId = -1;

    /**
     * -1 marks an attribute that has never been set, and the no-argument constructor leaves every
     * attribute at that value.
     */
    protected int m_instanceId = -1;

    protected int m_pageId = -1;

    protected int m_moduleId = -1;

    /**
     * The order attribute starts at -1 like the others, so a record built with the default
     * constructor can be told apart from one with an explicit order of 0.
     */
    protected int m_order = -1;

    /**
     * GenPgcPfrPreferences default constructor for the object attributes.
     */
    public GenPgcPfrPreferences() {
        // No assignment to the setters. No need for validation.
    }
    
    /**
     * GenPgcPfrPreferences complete constructor for the object attributes.
     * 
     * @param companyId 
     * @param instanceId 
     * @param pageId 
     * @param moduleId 
     * @param order 
     */
    public GenPgcPfrPreferences(
                int companyId,
                int instanceId,
                int pageId,
                int moduleId,
                int order
      ) {
        
        // Assign values directly to attributes without any method overhead.
        m_companyId = companyId; 
        
        // Fields are assigned directly without calling the setters, so subclass overrides of the
        // setters are not run during construction.
        m_instanceId = instanceId; 
        
        m_pageId = pageId; 
        
        m_moduleId = moduleId; 
        
        m_order = order; 
        
    }
        

    /**
     * Get COMPANY_ID value.
     * 
     * @return companyId
     */
    public int getCompanyId() {
        return m_companyId;
    }
     
    /**
     * Set a value to the COMPANY_ID attribute.
     * 
     * @param companyId the value to be assigned
     */
    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }
            
    /**
     * Get INSTANCE_ID value.
     * 
     * @return instanceId
     */
    public int getInstanceId() {
        return m_instanceId;
    }
     
    /**
     * Set a value to the INSTANCE_ID attribute.
     * 
     * @param instanceId the value to be assigned
     */
    public void setInstanceId(int instanceId) {
        m_instanceId = instanceId;
    }
            
    /**
     * Get PAGE_ID value.
     * 
     * @return pageId
     */
    public int getPageId() {
        return m_pageId;
    }
     
    /**
     * Set a value to the PAGE_ID attribute.
     * 
     * @param pageId the value to be assigned
     */
    public void setPageId(int pageId) {
        m_pageId = pageId;
    }
            
    /**
     * Get MODULE_ID value.
     * 
     * @return moduleId
     */
    public int getModuleId() {
        return m_moduleId;
    }
     
    /**
     * Set a value to the MODULE_ID attribute.
     * 
     * @param moduleId the value to be assigned
     */
    public void setModuleId(int moduleId) {
        m_moduleId = moduleId;
    }
            
    /**
     * Get ORDER value.
     * 
     * @return order
     */
    public int getOrder() {
        return m_order;
    }
     
    /**
     * Set a value to the ORDER attribute.
     * 
     * @param order the value to be assigned
     */
    public void setOrder(int order) {
        m_order = order;
    }
            
    /**
     * Debug method.
     */
    public String toString() {
        // The output spans several lines and is wrapped in "<==" and "==>" markers, meant for log
        // or debug output rather than parsing.
        StringBuffer sb = new StringBuffer();
        
        sb.append("<==");
        sb.append(" object 'GenPgcPfrPreferences'\n");
        
        sb.append("    m_companyId = '").append(m_companyId).append("'\n");
        sb.append("    m_instanceId = '").append(m_instanceId).append("'\n");
        sb.append("    m_pageId = '").append(m_pageId).append("'\n");
        sb.append("    m_moduleId = '").append(m_moduleId).append("'\n");
        sb.append("    m_order = '").append(m_order).append("'\n");
        sb.append("==>\n");
        
        return sb.toString();
    }
    
    /**
     * Clone operation implementation.
     * 
     * @return cloned object
     * @throws CloneNotSupportedException
     */    
    public Object clone() throws CloneNotSupportedException {
        // All attributes are ints, so the shallow copy from Object.clone is fully independent of
        // the original. Implementing Cloneable is what keeps this from throwing.
        return super.clone();
    }

}
