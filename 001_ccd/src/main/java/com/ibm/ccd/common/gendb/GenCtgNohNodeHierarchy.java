package com.ibm.ccd.common.gendb;

/**
 *  Arguments for class: com.ibm.ccd.common.gendb.GenCtgNohNodeHierarchy
 **/
public class GenCtgNohNodeHierarchy implements Cloneable {

  /**
   * Shared zero-length array, usable as a toArray type argument without allocating each time.
   */
  public static final GenCtgNohNodeHierarchy[] EMPTY_ARRAY 
								= new GenCtgNohNodeHierarchy[0];

  /**
   * All fields default to -1, matching the defaults used for numeric columns when a value is
   * missing.
   */
  protected int m_companyId = -1;
  protected int m_specId = -1;
  protected int m_parentNodeId = -1;
  protected int m_childNodeId = -1;
  protected int m_order = -1;
  protected int m_versionId = -1;
  protected int m_nextVersionId = -1;

  /**
   * 	Empty Constructor for class GenCtgNohNodeHierarchy.
   */
  public GenCtgNohNodeHierarchy() {}

  /**
   * 	Constructor for class GenCtgNohNodeHierarchy
   *
   *  @param argCompanyId   	m_companyId: company_id.
   *  @param argSpecId   	m_specId: spec_id.
   *  @param argParentNodeId   	m_parentNodeId: parent_node_id.
   *  @param argChildNodeId   	m_childNodeId: child_node_id.
   *  @param argOrder   	m_order: ordr.
   *  @param argVersionId   	m_versionId: version_id.
   *  @param argNextVersionId   	m_nextVersionId: next_version_id.
   */
  public GenCtgNohNodeHierarchy( int argCompanyId
								,int argSpecId
								,int argParentNodeId
								,int argChildNodeId
								,int argOrder
								,int argVersionId
								,int argNextVersionId
								){

    m_companyId = argCompanyId;
    m_specId = argSpecId;
    m_parentNodeId = argParentNodeId;
    m_childNodeId = argChildNodeId;
    m_order = argOrder;
    m_versionId = argVersionId;
    m_nextVersionId = argNextVersionId;

  }

  /**
   * Gets m_companyId: company_id.
   * @return int: company_id
   */
  public int getCompanyId() {
    return m_companyId;
  }

  /**
   * Sets m_companyId: company_id.
   */
  public void setCompanyId(int argCompanyId) {
    m_companyId = argCompanyId;
  }

  /**
   * Gets m_specId: spec_id.
   * @return int: spec_id
   */
  public int getSpecId() {
    return m_specId;
  }

  /**
   * Sets m_specId: spec_id.
   */
  public void setSpecId(int argSpecId) {
    m_specId = argSpecId;
  }

  /**
   * Gets m_parentNodeId: parent_node_id.
   * @return int: parent_node_id
   */
  public int getParentNodeId() {
    return m_parentNodeId;
  }

  /**
   * Sets m_parentNodeId: parent_node_id.
   */
  public void setParentNodeId(int argParentNodeId) {
    m_parentNodeId = argParentNodeId;
  }

  /**
   * Gets m_childNodeId: child_node_id.
   * @return int: child_node_id
   */
  public int getChildNodeId() {
    return m_childNodeId;
  }

  /**
   * Sets m_childNodeId: child_node_id.
   */
  public void setChildNodeId(int argChildNodeId) {
    m_childNodeId = argChildNodeId;
  }

  /**
   * Gets m_order: ordr.
   * @return int: ordr
   */
  public int getOrder() {
    return m_order;
  }

  /**
   * Sets m_order: ordr.
   */
  public void setOrder(int argOrder) {
    m_order = argOrder;
  }

  /**
   * Gets m_versionId: version_id.
   * @return int: version_id
   */
  public int getVersionId() {
    return m_versionId;
  }

  /**
   * Sets m_versionId: version_id.
   */
  public void setVersionId(int argVersionId) {
    m_versionId = argVersionId;
  }

  /**
   * Gets m_nextVersionId: next_version_id.
   * @return int: next_version_id
   */
  public int getNextVersionId() {
    return m_nextVersionId;
  }

  /**
   * Sets m_nextVersionId: next_version_id.
   */
  public void setNextVersionId(int argNextVersionId) {
    m_nextVersionId = argNextVersionId;
  }

  /**
   * Returns a <code>String</code> representation of
   * this object.
   */
  public String toString() {
    StringBuffer val = new StringBuffer("<== object 'GenCtgNohNodeHierarchy'\n");

	val.append("    m_companyId = '").append(m_companyId).append("'\n");
	val.append("    m_specId = '").append(m_specId).append("'\n");
	val.append("    m_parentNodeId = '").append(m_parentNodeId).append("'\n");
	val.append("    m_childNodeId = '").append(m_childNodeId).append("'\n");
	val.append("    m_order = '").append(m_order).append("'\n");
	val.append("    m_versionId = '").append(m_versionId).append("'\n");
	val.append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n");

    val.append("==>\n");
    return val.toString();
  }

  /**
   * Returns a shallow copy of this object.
   */
  public Object clone() throws CloneNotSupportedException {

   return super.clone();
  }

}
