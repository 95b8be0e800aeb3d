/*
 * Holds one inheritance-rule row in memory: a company id, an id, a name, srcCtgId, srcCtrId, a
 * collab id and a version range. Each field has a getter and setter, and the class adds a field
 * dump for logging and a shallow clone.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgRulInheritanceRule implements Cloneable
{
  /**
   * Shared zero-length array, usable as the type argument to toArray.
   */
  public final static GenCtgRulInheritanceRule[] EMPTY_ARRAY = new GenCtgRulInheritanceRule[0];

  /**
   * Every int field starts at -1 and the name at "", which is the state the no-argument
   * constructor leaves.
   */
  protected int m_companyId = -1;
  protected int m_id = -1;
  protected String m_name = "";
  protected int m_srcCtgId = -1;
  protected int m_srcCtrId = -1;
  protected int m_collabId = -1;
  protected int m_versionId = -1;
  protected int m_nextVersionId = -1;

  public GenCtgRulInheritanceRule()
  {

  }

  public GenCtgRulInheritanceRule(int companyId, int id, String name, int srcCtgId, int srcCtrId, int collabId, int versionId, int nextVersionId)
  {
    m_companyId = companyId;
    m_id = id;
    // A null name becomes "" before the length check, so m_name is not null after this
    // constructor; 900 is the limit handed to checkStringLength.
    m_name = StringUtils.checkStringLength((null == name ? "" : name), 900);
    m_srcCtgId = srcCtgId;
    m_srcCtrId = srcCtrId;
    m_collabId = collabId;
    m_versionId = versionId;
    m_nextVersionId = nextVersionId;
  }


  public  int getCompanyId()
  {
    return m_companyId;
  }
  public  void setCompanyId(int companyId)
  {
    m_companyId = companyId ;
  }

  public  int getId()
  {
    return m_id;
  }
  public  void setId(int id)
  {
    m_id = id ;
  }

  public  String getName()
  {
    return m_name;
  }
  public  void setName(String name)
  {
    // Unlike the constructor, a null is passed straight to checkStringLength, so what it becomes
    // here depends on that method.
    m_name = StringUtils.checkStringLength(name, 900);
  }

  public  int getSrcCtgId()
  {
    return m_srcCtgId;
  }
  public  void setSrcCtgId(int srcCtgId)
  {
    m_srcCtgId = srcCtgId ;
  }

  public  int getSrcCtrId()
  {
    return m_srcCtrId;
  }
  public  void setSrcCtrId(int srcCtrId)
  {
    m_srcCtrId = srcCtrId ;
  }

  public int getCollabId()
  {
    return m_collabId;
  }
  public void setCollabId(int collabId)
  {
    m_collabId = collabId;
  }

  public int getVersionId()
  {
    return m_versionId;
  }
  public void setVersionId(int versionId)
  {
    m_versionId = versionId;
  }

  public int getNextVersionId()
  {
    return m_nextVersionId;
  }
  public void setNextVersionId(int nextVersionId)
  {
    m_nextVersionId = nextVersionId;
  }

  /**
   * Writes each field on its own indented line, with the value in single quotes, between the <==
   * and ==> markers.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("<== object 'GenCtgRulInheritanceRule'");
    sb.append("\n    m_companyId = '").append(m_companyId).append("'");
    sb.append("\n    m_id = '").append(m_id).append("'");
    sb.append("\n    m_name = '").append(m_name).append("'");
    sb.append("\n    m_srcCtgId = '").append(m_srcCtgId).append("'");
    sb.append("\n    m_srcCtrId = '").append(m_srcCtrId).append("'");
    sb.append("\n    m_collabId = '").append(m_collabId).append("'");
    sb.append("\n    m_versionId = '").append(m_versionId).append("'");
    sb.append("\n    m_nextVersionId = '").append(m_nextVersionId).append("'");
    sb.append("\n==>\n");
    return sb.toString();
  }

  /**
   * Implementing Cloneable lets Object.clone copy all eight fields; m_name is an immutable String
   * and the setters only reassign fields, so a change to one copy does not show in the other.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
 }
