/*
 * Pairs a catalog view type with a sub-view id. The id is DEFAULT_ID (0) when only the type is
 * given, and both parts can be changed after construction.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.enums.gen.CatalogViewEnum;

public class CtgSubView
{
	public static final String copyright ="Licensed Material - Property of Acme Works , 5724-I68. Copyright Acme Works 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Works.";
	
	public static final int DEFAULT_ID = 0;
	
	CatalogViewEnum m_subViewType;
	int m_subViewId;
	
	public CtgSubView(CatalogViewEnum subViewType, int subViewId)
	{
		this.m_subViewType = subViewType;
		m_subViewId = subViewId;
	}

	public CtgSubView(CatalogViewEnum subViewType)
	{
		this(subViewType, DEFAULT_ID);
	}

	public CatalogViewEnum getType()
	{
		return m_subViewType;
	}
	
	public int getId()
	{
		return m_subViewId;
	}
	
	public void setType(CatalogViewEnum subViewType)
	{
		m_subViewType = subViewType;
	}
	
	public void setId(int subViewId)
	{
		m_subViewId = subViewId;
	}
	
	public String toString()
	{
		// toString reads m_subViewType.db, so a null type makes it throw a NullPointerException.
		StringBuffer sbRes = new StringBuffer(1000);
		sbRes.append("CtgSubView [");
		sbRes.append("  type: [" + m_subViewType.db + "], ");
		sbRes.append("  id: [" + m_subViewId + "]");
		sbRes.append("]");
		return sbRes.toString();
	}
	
	
}
