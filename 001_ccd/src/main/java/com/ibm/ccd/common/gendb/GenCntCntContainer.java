package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Generated value object for container records.
 */
public class GenCntCntContainer implements Cloneable {
    /** Empty array of {@code GenCntCntContainer} */
    public static final GenCntCntContainer[] EMPTY_ARRAY = new GenCntCntContainer[0];

    /** COMPANY_ID */
    protected int m_companyId = -1;
    /** ID */
    protected int m_id = -1;
    /** NAME */
    protected String m_name = "";
    /** TYPE */
    protected String m_type = "";
    /** OBJECT_GROUP_ID */
    protected int m_objectGroupId = -1;
    /** CONTAINER_TYPE */
    protected String m_containerType = "";

    
    
    public GenCntCntContainer(){
        super();
    }
    
    public GenCntCntContainer(int argCompanyId,int argId,String argName,String argType,int argObjectGroupId,String argContainerType){
        super();
        this.m_companyId = argCompanyId;
        this.m_id = argId;
        // A null name is stored as an empty string, and checkStringLength is applied with a limit
        // of 100, matching the column width.
        this.m_name = StringUtils.checkStringLength(null == argName ? "" : argName, 100);
        this.m_type = StringUtils.checkStringLength(null == argType ? "" : argType, 100);
        this.m_objectGroupId = argObjectGroupId;
        // The container type uses a limit of 128, unlike name and type, which use 100.
        this.m_containerType = StringUtils.checkStringLength(null == argContainerType ? "" : argContainerType, 128);
    }
    

    /**
     * Getter for {@code CompanyId} attribute.
     *  
     * @return value of {@code CompanyId} attribute.
     * 
     */
    public int getCompanyId()
    {
        return this.m_companyId;
    }

    /**
     * Set {@code CompanyId} attribute.
     * @param val
     * 
     * 
     */
    public void setCompanyId(int val)
    {
        this.m_companyId = val;
    }

    /**
     * Getter for {@code Id} attribute.
     *  
     * @return value of {@code Id} attribute.
     * 
     */
    public int getId()
    {
        return this.m_id;
    }

    /**
     * Set {@code Id} attribute.
     * @param val
     * 
     * 
     */
    public void setId(int val)
    {
        this.m_id = val;
    }

    /**
     * Getter for {@code Name} attribute.
     *  
     * @return value of {@code Name} attribute.
     * 
     */
    public String getName()
    {
        return this.m_name;
    }

    /**
     * Set {@code Name} attribute.
     * @param val
     * 
     * 
     */
    public void setName(String val)
    {
        // Unlike the constructor, the setter does not replace null with an empty string before
        // checking the length.
        this.m_name = StringUtils.checkStringLength(val, 100);
    }

    /**
     * Getter for {@code Type} attribute.
     *  
     * @return value of {@code Type} attribute.
     * 
     */
    public String getType()
    {
        return this.m_type;
    }

    /**
     * Set {@code Type} attribute.
     * @param val
     * 
     * 
     */
    public void setType(String val)
    {
        this.m_type = StringUtils.checkStringLength(val, 100);
    }

    /**
     * Getter for {@code ObjectGroupId} attribute.
     *  
     * @return value of {@code ObjectGroupId} attribute.
     * 
     */
    public int getObjectGroupId()
    {
        return this.m_objectGroupId;
    }

    /**
     * Set {@code ObjectGroupId} attribute.
     * @param val
     * 
     * 
     */
    public void setObjectGroupId(int val)
    {
        this.m_objectGroupId = val;
    }

    /**
     * Getter for {@code ContainerType} attribute.
     *  
     * @return value of {@code ContainerType} attribute.
     * 
     */
    public String getContainerType()
    {
        return this.m_containerType;
    }

    /**
     * Set {@code ContainerType} attribute.
     * @param val
     * 
     * 
     */
    public void setContainerType(String val)
    {
        // The same limit of 128 as the constructor must be kept here, so values set later follow
        // the same rule.
        this.m_containerType = StringUtils.checkStringLength(val, 128);
    }

    /**
     * Get string representation for the generated object.
     *
     * @return string representing the object.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("<== object 'GenCntCntContainer'\n");
        sb.append("    m_companyId = '").append(m_companyId).append("'\n");
        sb.append("    m_id = '").append(m_id).append("'\n");
        sb.append("    m_name = '").append(m_name).append("'\n");
        sb.append("    m_type = '").append(m_type).append("'\n");
        sb.append("    m_objectGroupId = '").append(m_objectGroupId).append("'\n");
        sb.append("    m_containerType = '").append(m_containerType).append("'\n");
        sb.append("==>\n");
        return sb.toString();
    }

  /** Cloning object. Shallow copy! */
  public Object clone()
    throws CloneNotSupportedException
  {
    // Every field is either a primitive or an immutable String, so this shallow copy shares no
    // mutable state with the original.
    return super.clone();
    } // end-method: clone
}
