/*
 * Holds one file row as mutable state: file id, company id, creation date and a type string held
 * to length 1 by StringUtils.checkStringLength, matching the char column fi2_type. Defaults are -1
 * for ids, null for the date and empty for the type, and GenCtgFi2FileTable builds these objects
 * from query rows and reads them back for inserts.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

public class GenCtgFi2File implements Cloneable
{

  public static final GenCtgFi2File[] EMPTY_ARRAY = new GenCtgFi2File[0];

  protected int m_fileId;
  protected int m_companyId;
  protected Date m_dateCreated;
  protected String m_type;

  public GenCtgFi2File()
  {
    super();
    m_fileId = -1;
    m_companyId = -1;
    m_dateCreated = null;
    m_type = "";
    return;

  }

  public GenCtgFi2File(int fileId, int companyId, Date dateCreated, String type)
  {
    m_fileId = fileId;
    m_companyId = companyId;
    m_dateCreated = dateCreated;
    // A null type becomes empty before the length-1 check; setType passes its argument on without
    // that null step.
    m_type = StringUtils.checkStringLength(null == type ? "" : type, 1);
    return;

  }

  public int getFileId()
  {
    return m_fileId;
  }

  public void setFileId(int fileId)
  {
    m_fileId = fileId;

    return;
  }

  public int getCompanyId()
  {
    return m_companyId;
  }

  public void setCompanyId(int companyId)
  {
    m_companyId = companyId;

    return;
  }

  public Date getDateCreated()
  {
    return m_dateCreated;
  }

  public void setDateCreated(Date dateCreated)
  {
    m_dateCreated = dateCreated;

    return;
  }

  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = StringUtils.checkStringLength(type, 1);

    return;
  }

  public String toString()
  {
    return new StringBuffer().append("<== object 'GenCtgFi2File'" + "\n").append("    m_fileId = '").append(m_fileId)
                             .append("'\n").append("    m_companyId = '").append(m_companyId).append("'\n").append(
                             "    m_dateCreated = '").append(m_dateCreated).append("'\n").append(
                             "    m_type = '").append(m_type).append("'\n").append("==>\n").toString();
  }

  /**
   * Shallow copy: the clone and the original refer to the same Date object, so mutating that Date
   * through one is seen through the other.
   */
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

}
