package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Entity holding one object group to role mapping.
 */
public class GenSecOrmObjectGroupRoleMap implements Cloneable 
{
/**
 * Shared zero-length array; it holds no elements, so it can be reused and typed toArray calls can
 * take it.
 */
public static final GenSecOrmObjectGroupRoleMap[] EMPTY_ARRAY = new GenSecOrmObjectGroupRoleMap[0];
  /**
   * Constructs an empty GenSecOrmObjectGroupRoleMap object.
   */
  public GenSecOrmObjectGroupRoleMap() 
  {
  }


  /**
   * Constructs a GenSecOrmObjectGroupRoleMap object.
   * @param companyId Company Id
   * @param objectGroupId ID of object group
   * @param roleId Role Id
   * @param access Access
   * @param accessOrder Access order
   */
  public GenSecOrmObjectGroupRoleMap(
                       int companyId,
                       int objectGroupId,
                       int roleId,
                       String access,
                       int accessOrder) 
  {
    m_companyId = companyId;
    m_objectGroupId = objectGroupId;
    m_roleId = roleId;
    // In the constructor, a null access value becomes "" before the length check, so m_access
    // starts non-null and holds at most 4000 characters.
    m_access = StringUtils.checkStringLength(null == access ? "" : access, 4000);
    m_accessOrder = accessOrder;
  }

  /**
   * Get Company Id
   * @return the value of Company Id
   */
    public int getCompanyId() 
    {
        return m_companyId;
    }

    
    public void setCompanyId(int companyId) 
    {
        m_companyId= companyId;
    }
    
  /**
   * Get ID of object group
   * @return the value of ID of object group
   */
    public int getObjectGroupId() 
    {
        return m_objectGroupId;
    }

    
    public void setObjectGroupId(int objectGroupId) 
    {
        m_objectGroupId= objectGroupId;
    }
    
  /**
   * Get Role Id
   * @return the value of Role Id
   */
    public int getRoleId() 
    {
        return m_roleId;
    }

    
    public void setRoleId(int roleId) 
    {
        m_roleId= roleId;
    }
    
  /**
   * Get Access
   * @return the value of Access
   */
    public String getAccess() 
    {
        return m_access;
    }

    
    public void setAccess(String access) 
    {
        // Unlike the constructor, this setter does not replace null with "".
        m_access= StringUtils.checkStringLength(access, 4000);
    }
    
  /**
   * Get Access order
   * @return the value of Access order
   */
    public int getAccessOrder() 
    {
        return m_accessOrder;
    }

    
    public void setAccessOrder(int accessOrder) 
    {
        m_accessOrder= accessOrder;
    }
    
  /**
   * A value of -1 marks an id or order that has not been set.
   */
  protected int m_companyId = -1;
  protected int m_objectGroupId = -1;
  protected int m_roleId = -1;
  protected String m_access = "";
  protected int m_accessOrder = -1;
  
  
  public String toString()
  {
    return new StringBuffer()
          .append("<== object 'GenSecOrmObjectGroupRoleMap'\n")
          .append("    m_companyId = '").append(m_companyId).append("'\n")
          .append("    m_objectGroupId = '").append(m_objectGroupId).append("'\n")
          .append("    m_roleId = '").append(m_roleId).append("'\n")
          .append("    m_access = '").append(m_access).append("'\n")
          .append("    m_accessOrder = '").append(m_accessOrder).append("'\n")
          .append("==>\n")
          .toString();
  }
  
  
  
  //---------------------------------------------------------------------------------- 
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

}
