package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgEtpEntryTabbedPane
implements Cloneable {

	/**
	 * A shared empty array that callers can pass to toArray to get a typed result without
	 * allocating a new array.
	 */
	public static final GenCtgEtpEntryTabbedPane[] EMPTY_ARRAY = new GenCtgEtpEntryTabbedPane[0];

	// COMPANY_ID numeric
	protected int m_companyId = -1;
	// CTG_VIEW_ID numeric
	protected int m_ctgViewId = -1;
	// CTG_SUB_VIEW_ID numeric
	protected int m_ctgSubViewId = -1;
	// TAB_ID int
	protected int m_tabId = -1;
	// TAB_NAME varchar2(80)
	protected String m_tabName = "";
	// TAB_ORDER int
	protected int m_tabOrder = -1;
	// CONTAINER_TYPE varchar2(128)
	protected String m_containerType = "";
	// CONTAINER_ID int
	protected int m_containerId = -1;

	public GenCtgEtpEntryTabbedPane() {
		super();
	}


	/**
	 * Constructor which uses all fields without default values specification.
	 */

	public GenCtgEtpEntryTabbedPane(int companyId, int ctgViewId, int ctgSubViewId, int tabId, String tabName, int tabOrder, String containerType, int containerId) {
		super();
		m_companyId = companyId;
		m_ctgViewId = ctgViewId;
		m_ctgSubViewId = ctgSubViewId;
		m_tabId = tabId;
		// A null name becomes an empty string before the 80-character length limit is applied, so
		// this constructor never stores null.
		m_tabName = StringUtils.checkStringLength(null == tabName ? "" : tabName, 80);
		m_tabOrder = tabOrder;
		m_containerType = StringUtils.checkStringLength(null == containerType ? "" : containerType, 128);
		m_containerId = containerId;
	}

	/**
	 *  Gets GenCtgEtpEntryTabbedPane's Column COMPANY_ID
	 */

	public int getCompanyId() {
		return m_companyId;
	}

	/**
	 *  Sets GenCtgEtpEntryTabbedPane's Column COMPANY_ID
	 */

	public void setCompanyId(int companyId) {
		m_companyId = companyId;
	}

	/**
	 *  Gets GenCtgEtpEntryTabbedPane's Column CTG_VIEW_ID
	 */

	public int getCtgViewId() {
		return m_ctgViewId;
	}

	/**
	 *  Sets GenCtgEtpEntryTabbedPane's Column CTG_VIEW_ID
	 */

	public void setCtgViewId(int ctgViewId) {
		m_ctgViewId = ctgViewId;
	}

	/**
	 *  Gets GenCtgEtpEntryTabbedPane's Column CTG_SUB_VIEW_ID
	 */

	public int getCtgSubViewId() {
		return m_ctgSubViewId;
	}

	/**
	 *  Sets GenCtgEtpEntryTabbedPane's Column CTG_SUB_VIEW_ID
	 */

	public void setCtgSubViewId(int ctgSubViewId) {
		m_ctgSubViewId = ctgSubViewId;
	}

	/**
	 *  Gets GenCtgEtpEntryTabbedPane's Column TAB_ID
	 */

	public int getTabId() {
		return m_tabId;
	}

	/**
	 *  Sets GenCtgEtpEntryTabbedPane's Column TAB_ID
	 */

	public void setTabId(int tabId) {
		m_tabId = tabId;
	}

	/**
	 *  Gets GenCtgEtpEntryTabbedPane's Column TAB_NAME
	 */

	public String getTabName() {
		return m_tabName;
	}

	/**
	 *  Sets GenCtgEtpEntryTabbedPane's Column TAB_NAME
	 *
	 *  If string's length is greater than the specified size, the string
	 *  content is truncated.
	 *
	 *  @param tabName - the object's column's value | 80 - the maximum length
	 */

	public void setTabName(String tabName) {
		// Unlike the constructor, this setter does not turn null into an empty string before the
		// length check.
		m_tabName = StringUtils.checkStringLength(tabName, 80);
	}

	/**
	 *  Gets GenCtgEtpEntryTabbedPane's Column TAB_ORDER
	 */

	public int getTabOrder() {
		return m_tabOrder;
	}

	/**
	 *  Sets GenCtgEtpEntryTabbedPane's Column TAB_ORDER
	 */

	public void setTabOrder(int tabOrder) {
		m_tabOrder = tabOrder;
	}

	/**
	 *  Gets GenCtgEtpEntryTabbedPane's Column CONTAINER_TYPE
	 */

	public String getContainerType() {
		return m_containerType;
	}

	/**
	 *  Sets GenCtgEtpEntryTabbedPane's Column CONTAINER_TYPE
	 *
	 *  If string's length is greater than the specified size, the string
	 *  content is truncated.
	 *
	 *  @param containerType - the object's column's value | 128 - the maximum length
	 */

	public void setContainerType(String containerType) {
		// The same as setTabName but with a 128-character limit; null is not replaced with an
		// empty string here.
		m_containerType = StringUtils.checkStringLength(containerType, 128);
	}

	/**
	 *  Gets GenCtgEtpEntryTabbedPane's Column CONTAINER_ID
	 */

	public int getContainerId() {
		return m_containerId;
	}

	/**
	 *  Sets GenCtgEtpEntryTabbedPane's Column CONTAINER_ID
	 */

	public void setContainerId(int containerId) {
		m_containerId = containerId;
	}

	public String toString() {
		// The output lists every field with its value in quotes, so empty strings and -1 defaults
		// show up clearly in logs.
		StringBuffer sb = new StringBuffer("<== object 'GenCtgEtpEntryTabbedPane'\n");

		sb.append("    m_companyId = '").append(m_companyId).append("'\n");
		sb.append("    m_ctgViewId = '").append(m_ctgViewId).append("'\n");
		sb.append("    m_ctgSubViewId = '").append(m_ctgSubViewId).append("'\n");
		sb.append("    m_tabId = '").append(m_tabId).append("'\n");
		sb.append("    m_tabName = '").append(m_tabName).append("'\n");
		sb.append("    m_tabOrder = '").append(m_tabOrder).append("'\n");
		sb.append("    m_containerType = '").append(m_containerType).append("'\n");
		sb.append("    m_containerId = '").append(m_containerId).append("'\n");
		sb.append("==>\n");
		return sb.toString();
	}

	/**
   * Returns a shallow copy of this object.
	 *
   * @return GenCtgEtpEntryTabbedPane is the actual object returned by clone
	 */

  public Object clone() throws CloneNotSupportedException {
    // All fields are primitives or strings, so the shallow copy from Object.clone is enough to
    // give an independent pane.
    Object o = super.clone();

    return o;
  }
}
