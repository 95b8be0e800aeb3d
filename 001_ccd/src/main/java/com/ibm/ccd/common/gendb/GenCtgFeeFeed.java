/*
 * Holds one feed record as plain mutable state: a company and feed id, text settings such as name,
 * type, semantics, script and document store paths, charset and extra attributes, and integer
 * links to a data source, file spec, ctg, spec map, ctr, fetch and load jobs, a request and an
 * object group. The no-argument constructor sets every integer to -1 and every string to the empty
 * string. The full constructor and the string setters pass text through
 * StringUtils.checkStringLength, each field with its own limit. Getters return fields as stored,
 * toString dumps every field on its own line, and clone gives a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgFeeFeed implements Cloneable
{

  /**
   * Shared zero-length array, usable as a typed argument to toArray or as an empty result; having
   * no elements, it has nothing a caller could change.
   */
  public static final GenCtgFeeFeed[] EMPTY_ARRAY = new GenCtgFeeFeed[0];

  protected int m_companyId;
  protected int m_feedId;
  protected String m_name; // The name of the feed
  protected String m_feedType;
  protected String m_feedSemantics;
  protected int m_dataSourceId; // id of the associated data source
  protected int m_fileSpecId; // id of the associated file specification
  protected String m_scriptPath;
  protected int m_ctgId;
  protected int m_specMapId;
  protected int m_ctrId;
  protected String m_docStorePath;
  protected int m_fetchJobId;
  protected int m_loadJobId;
  protected int m_requestId;
  protected String m_charsetName; // The character set name
  /**
   * Longest text field, held to the 4000 limit in both the full constructor and its setter.
   */
  protected String m_extraAttribs;
  protected int m_objectGroupId; // The object group ID of the associated
                                   // object group to be used for this feed.

  public GenCtgFeeFeed()
  {
    // Each field starts at -1 or the empty string, so a freshly built object holds no null strings
    // and an unset id reads as -1 rather than 0.
    super();
    m_companyId = -1;
    m_feedId = -1;
    m_name = "";
    m_feedType = "";
    m_feedSemantics = "";
    m_dataSourceId = -1;
    m_fileSpecId = -1;
    m_scriptPath = "";
    m_ctgId = -1;
    m_specMapId = -1;
    m_ctrId = -1;
    m_docStorePath = "";
    m_fetchJobId = -1;
    m_loadJobId = -1;
    m_requestId = -1;
    m_charsetName = "";
    m_extraAttribs = "";
    m_objectGroupId = -1;
    return;

  }

  /**
   * Each string limit here (100 for name, 30 for type and semantics, 256 for script path, 200 for
   * doc store path and charset, 4000 for extra attributes) matches the limit its setter uses.
   */
  public GenCtgFeeFeed(int companyId, int feedId, String name, String feedType, String feedSemantics,
                       int dataSourceId, int fileSpecId, String scriptPath, int ctgId, int specMapId, int ctrId,
                       String docStorePath, int fetchJobId, int loadJobId, int requestId, String charsetName,
                       String extraAttribs, int objectGroupId)
  {
    m_companyId = companyId;
    m_feedId = feedId;
    // Null arguments are replaced with an empty string before the length check: a null name
    // becomes "" and then goes through the 100 limit, while a non-null name goes straight to the
    // check.
    m_name = StringUtils.checkStringLength(null == name ? "" : name, 100);
    m_feedType = StringUtils.checkStringLength(null == feedType ? "" : feedType, 30);
    m_feedSemantics = StringUtils.checkStringLength(null == feedSemantics ? "" : feedSemantics, 30);
    m_dataSourceId = dataSourceId;
    m_fileSpecId = fileSpecId;
    m_scriptPath = StringUtils.checkStringLength(null == scriptPath ? "" : scriptPath, 256);
    m_ctgId = ctgId;
    m_specMapId = specMapId;
    m_ctrId = ctrId;
    m_docStorePath = StringUtils.checkStringLength(null == docStorePath ? "" : docStorePath, 200);
    m_fetchJobId = fetchJobId;
    m_loadJobId = loadJobId;
    m_requestId = requestId;
    m_charsetName = StringUtils.checkStringLength(null == charsetName ? "" : charsetName, 200);
    m_extraAttribs = StringUtils.checkStringLength(null == extraAttribs ? "" : extraAttribs, 4000);
    m_objectGroupId = objectGroupId;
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

  public int getFeedId()
  {
    return m_feedId;
  }

  public void setFeedId(int feedId)
  {
    m_feedId = feedId;

    return;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    // Unlike the constructor, the setters pass the argument to checkStringLength as given, with no
    // null-to-empty step, so whatever that helper does with null decides what is stored.
    m_name = StringUtils.checkStringLength(name, 100);

    return;
  }

  public String getFeedType()
  {
    return m_feedType;
  }

  public void setFeedType(String feedType)
  {
    m_feedType = StringUtils.checkStringLength(feedType, 30);

    return;
  }

  public String getFeedSemantics()
  {
    return m_feedSemantics;
  }

  public void setFeedSemantics(String feedSemantics)
  {
    m_feedSemantics = StringUtils.checkStringLength(feedSemantics, 30);

    return;
  }

  public int getDataSourceId()
  {
    return m_dataSourceId;
  }

  public void setDataSourceId(int dataSourceId)
  {
    m_dataSourceId = dataSourceId;

    return;
  }

  public int getFileSpecId()
  {
    return m_fileSpecId;
  }

  public void setFileSpecId(int fileSpecId)
  {
    m_fileSpecId = fileSpecId;

    return;
  }

  public String getScriptPath()
  {
    return m_scriptPath;
  }

  public void setScriptPath(String scriptPath)
  {
    m_scriptPath = StringUtils.checkStringLength(scriptPath, 256);

    return;
  }

  public int getCtgId()
  {
    return m_ctgId;
  }

  public void setCtgId(int ctgId)
  {
    m_ctgId = ctgId;

    return;
  }

  public int getSpecMapId()
  {
    return m_specMapId;
  }

  public void setSpecMapId(int specMapId)
  {
    m_specMapId = specMapId;

    return;
  }

  public int getCtrId()
  {
    return m_ctrId;
  }

  public void setCtrId(int ctrId)
  {
    m_ctrId = ctrId;

    return;
  }

  public String getDocStorePath()
  {
    return m_docStorePath;
  }

  public void setDocStorePath(String docStorePath)
  {
    m_docStorePath = StringUtils.checkStringLength(docStorePath, 200);

    return;
  }

  public int getFetchJobId()
  {
    return m_fetchJobId;
  }

  public void setFetchJobId(int fetchJobId)
  {
    m_fetchJobId = fetchJobId;

    return;
  }

  public int getLoadJobId()
  {
    return m_loadJobId;
  }

  public void setLoadJobId(int loadJobId)
  {
    m_loadJobId = loadJobId;

    return;
  }

  public int getRequestId()
  {
    return m_requestId;
  }

  public void setRequestId(int requestId)
  {
    m_requestId = requestId;

    return;
  }

  public String getCharsetName()
  {
    return m_charsetName;
  }

  public void setCharsetName(String charsetName)
  {
    m_charsetName = StringUtils.checkStringLength(charsetName, 200);

    return;
  }

  public String getExtraAttribs()
  {
    return m_extraAttribs;
  }

  public void setExtraAttribs(String extraAttribs)
  {
    m_extraAttribs = StringUtils.checkStringLength(extraAttribs, 4000);

    return;
  }

  public int getObjectGroupId()
  {
    return m_objectGroupId;
  }

  public void setObjectGroupId(int objectGroupId)
  {
    m_objectGroupId = objectGroupId;

    return;
  }

  /**
   * Builds a multi-line dump that opens with a header naming the class, lists each field as name =
   * 'value' in declaration order, and closes with ==>; int fields are appended as decimal text.
   */
  public String toString()
  {
    return new StringBuffer().append("<== object 'GenCtgFeeFeed'" + "\n").append("    m_companyId = '")
                             .append(m_companyId).append("'\n").append("    m_feedId = '").append(m_feedId).append(
                             "'\n").append("    m_name = '").append(m_name).append("'\n").append(
                             "    m_feedType = '").append(m_feedType).append("'\n").append(
                             "    m_feedSemantics = '").append(m_feedSemantics).append("'\n").append(
                             "    m_dataSourceId = '").append(m_dataSourceId).append("'\n").append(
                             "    m_fileSpecId = '").append(m_fileSpecId).append("'\n").append(
                             "    m_scriptPath = '").append(m_scriptPath).append("'\n").append(
                             "    m_ctgId = '").append(m_ctgId).append("'\n").append("    m_specMapId = '").append(
                             m_specMapId).append("'\n").append("    m_ctrId = '").append(m_ctrId).append("'\n")
                             .append("    m_docStorePath = '").append(m_docStorePath).append("'\n").append(
"    m_fetchJobId = '").append(m_fetchJobId).append("'\n").append("    m_loadJobId = '").append(m_loadJobId).append("'\n")
                             .append("    m_requestId = '").append(m_requestId).append("'\n").append(
                             "    m_charsetName = '").append(m_charsetName).append("'\n").append(
                             "    m_extraAttribs = '").append(m_extraAttribs).append("'\n").append(
                             "    m_objectGroupId = '").append(m_objectGroupId).append("'\n").append("==>\n").toString();
  }

  /**
   * Object.clone copies each field, so ints are duplicated and strings are shared references;
   * since String is immutable, changing a copy through its setters leaves the original untouched.
   */
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

}
