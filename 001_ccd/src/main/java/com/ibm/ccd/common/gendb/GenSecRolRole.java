/*
 * Holds one role's company id, role id, name and description as a plain value object, with the
 * name capped at 100 and the description at 200 characters through StringUtils.checkStringLength.
 * toString gives a multi-line dump of every field, and clone gives a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenSecRolRole implements Cloneable
{
  /**
   * A shared zero-length array that callers can use in place of creating an empty one.
   */
  public static final GenSecRolRole[] EMPTY_ARRAY = new GenSecRolRole[] {};
  //iv attributes.
  protected int m_companyId;
  protected int m_roleId;
  protected String m_roleName;
  protected String m_roleDesc;
  
  //constructors
  public GenSecRolRole()
  {
    // Uses -1 for ids and "" for text, the same defaults the table classes use for NULL columns.
    m_companyId = -1;
    m_roleId = -1;
    m_roleName = "";
    m_roleDesc = "";
  }
  
  public GenSecRolRole( int companyId, int roleId, String roleName, String roleDesc )
  {
    m_companyId = companyId;
    m_roleId = roleId;
    // The constructor turns null into "" before the length check; the setters pass their argument
    // on unchanged.
    m_roleName = StringUtils.checkStringLength( ((null == roleName) ? "" : roleName), 100 );
    m_roleDesc = StringUtils.checkStringLength( ((null == roleDesc) ? "" : roleDesc), 200 );
  }
  
  //get/set methods.
  public int getCompanyId()
  {
    return m_companyId;
  }
  
  public void setCompanyId( int companyId )
  {
    m_companyId = companyId;
  }
  
  public int getRoleId()
  {
    return m_roleId;
  }
  
  public void setRoleId( int roleId )
  {
    m_roleId = roleId;
  }
  
  public String getRoleName()
  {
    return m_roleName;
  }
  
  public void setRoleName( String roleName )
  {
    m_roleName = StringUtils.checkStringLength( roleName, 100 );
  }
  
  public String getRoleDesc()
  {
    return m_roleDesc;
  }
  
  public void setRoleDesc( String roleDesc )
  {
    m_roleDesc = StringUtils.checkStringLength( roleDesc, 200 );
  }
  
  public String toString()
  {
    return new StringBuffer()
      .append( "<== object 'GenSecRolRole'\n" )
      .append( "    m_companyId = '" ).append(m_companyId).append("'\n")
      .append( "    m_roleId = '" ).append(m_roleId).append("'\n")
      .append( "    m_roleName = '" ).append(m_roleName).append("'\n")
      .append( "    m_roleDesc = '" ).append(m_roleDesc).append("'\n")
      .append( "==>\n" )
      .toString();
  }
  
  public Object clone()
    throws CloneNotSupportedException
  {
    // Object.clone copies the fields one by one, which is enough here because they are ints and
    // immutable Strings.
    return super.clone();                                          
  }

}
