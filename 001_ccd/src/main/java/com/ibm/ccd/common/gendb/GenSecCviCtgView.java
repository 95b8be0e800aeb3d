/*
 * Holds one row's values: ids default to -1 and strings to empty, and the object type and view
 * name are passed through a length check at 100 and 256 characters.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenSecCviCtgView implements  Cloneable
{
	/**
	 * One shared zero-length array, usable as a toArray type argument.
	 */
	public static final GenSecCviCtgView[] EMPTY_ARRAY = new GenSecCviCtgView[0];
	protected int m_companyId = -1;
	protected int m_objectId = -1;
	protected String m_objectType;
	protected String m_viewName;
	protected int m_viewId = -1;
	public GenSecCviCtgView()
	{
		m_objectType = "";
		m_viewName = "";
	}
	/**
	 * Constructor to initialize 'GenSecCviCtgView' data object.
	 */
	public GenSecCviCtgView(
		int companyId,
		int objectId,
		String objectType,
		String viewName,
		int viewId)
	{
		m_companyId = companyId;
		m_objectId = objectId;
		// Null is replaced by an empty string before the length check. The setters below do not do
		// this replacement.
		m_objectType = StringUtils.checkStringLength(null == objectType ? "" : objectType, 100);
		m_viewName = StringUtils.checkStringLength(null == viewName ? "" : viewName, 256);
		m_viewId = viewId;
	}
	public int getCompanyId()
	{
		return m_companyId;
	}
	public void setCompanyId(int companyId)
	{
		m_companyId = companyId;
	}
	public int getObjectId()
	{
		return m_objectId;
	}
	public void setObjectId(int objectId)
	{
		m_objectId = objectId;
	}
	public String getObjectType()
	{
		return m_objectType;
	}
	public void setObjectType(String objectType)
	{
		m_objectType = StringUtils.checkStringLength(objectType, 100);
	}
	public String getViewName()
	{
		return m_viewName;
	}
	public void setViewName(String viewName)
	{
		m_viewName = StringUtils.checkStringLength(viewName, 256);
	}
	public int getViewId()
	{
		return m_viewId;
	}
	public void setViewId(int viewId)
	{
		m_viewId = viewId;
	}
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<== object 'GenSecCviCtgView'\n");
		sb.append("    m_companyId = '").append(m_companyId).append("'\n");
		sb.append("    m_objectId = '").append(m_objectId).append("'\n");
		sb.append("    m_objectType = '").append(m_objectType).append("'\n");
		sb.append("    m_viewName = '").append(m_viewName).append("'\n");
		sb.append("    m_viewId = '").append(m_viewId).append("'\n");
		sb.append("==>\n");
		return sb.toString();
	}
	public Object clone() throws CloneNotSupportedException
	{
		// Object.clone copies the fields one by one; the two strings are shared with the original,
		// which is harmless since strings cannot change.
		GenSecCviCtgView copy = (GenSecCviCtgView) super.clone();
		return copy;
	}
}
