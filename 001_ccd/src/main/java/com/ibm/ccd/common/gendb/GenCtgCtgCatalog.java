/*
 * Holds one catalog row as five fields: company id, id, name, type and object group id. Both
 * constructors start from -1 for the numbers and an empty string for the texts, and name and type
 * are always passed through StringUtils.checkStringLength with a limit of 100, whether set in the
 * constructor or by a setter.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgCtgCatalog implements Cloneable
{
  /**
   * Shared zero-length array, usable as a typed empty result.
   */
  public static final GenCtgCtgCatalog[] EMPTY_ARRAY = new GenCtgCtgCatalog[0];
  protected int m_companyId;
  protected int m_id;
  protected String m_name;
  protected String m_type;
  protected int m_objectGroupId;

  public GenCtgCtgCatalog()
  {
    m_companyId = -1;
    m_id = -1;
    m_name = "";
    m_type = "";
    m_objectGroupId = -1;
  }

  public GenCtgCtgCatalog(int companyId, int id, String name, String type, int objectGroupId)
  {
    // These are the same defaults as the no-argument constructor, and each one is overwritten just
    // below.
    m_companyId = -1;
    m_id = -1;
    m_name = "";
    m_type = "";
    m_objectGroupId = -1;
    m_companyId = companyId;
    m_id = id;
    // A null name becomes "" before the length check, so the field starts non-null.
    m_name = StringUtils.checkStringLength((null == name) ? "" : name, 100);
    m_type = StringUtils.checkStringLength((null == type) ? "" : type, 100);
    m_objectGroupId = objectGroupId;

  }

  public int getCompanyId()
  {
    return m_companyId;
  }

  public void setCompanyId(int companyId)
  {
    m_companyId = companyId;
  }

  public int getId()
  {
    return m_id;
  }

  public void setId(int id)
  {
    m_id = id;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    // Unlike the constructor, this does not swap a null for "".
    m_name = StringUtils.checkStringLength(name, 100);
  }

  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = StringUtils.checkStringLength(type, 100);
  }

  public int getObjectGroupId()
  {
    return m_objectGroupId;
  }

  public void setObjectGroupId(int objectGroupId)
  {
    m_objectGroupId = objectGroupId;
  }

  public String toString()
  {
    return new StringBuffer().append("<== object 'GenCtgCtgCatalog'\n    m_companyId = '").append(m_companyId).append("'\n").append("    m_id = '").append(m_id).append("'\n").append("    m_name = '").append(m_name).append("'\n").append("    m_type = '").append(m_type).append("'\n").append("    m_objectGroupId = '").append(m_objectGroupId).append("'\n").append("==>\n").toString();
  }

  /**
   * Object.clone copies each field; the String references are shared.
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
}
