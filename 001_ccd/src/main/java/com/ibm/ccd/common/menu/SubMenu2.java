/*
 * Defines a menu node beneath a TopMenu2 parent. Constructing one appends it to the parent's
 * children and registers it in this node's own m_htMenuMaps under its page id as a string, so
 * getMenu on it returns itself. getTopSubMenu climbs the parent chain to find the ancestor just
 * below the root.
 */
package com.ibm.ccd.common.menu;

import com.ibm.ccd.common.locale.AustinLayoutPage;

/**
 * Companion to TopMenu2.
 *
 */
public class SubMenu2 extends TopMenu2
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/menu/SubMenu2.java#1 $";
	private final static String cvsTagName = "$Name:  $";

	protected TopMenu2 m_mParentMenu;

	public SubMenu2(TopMenu2 mParentMenu, AustinLayoutPage page, int pageId)
	{
		m_page = page;
		m_mParentMenu = mParentMenu;
		m_pageId = pageId;
		mParentMenu.addSubMenu(this);
		// m_htMenuMaps is this object's own table, created by the TopMenu2 initializer, not the
		// parent's table.
		m_htMenuMaps.put(pageId + "", this);
	}


	public TopMenu2 getParentMenu()
	{
		return m_mParentMenu;
	}


	/**
	 * Stops at the node whose parent has no parent. For root, then A, then B: starting at B,
	 * tmParent is A, whose parent is root, so tmCurrent becomes A; root has no parent, so A is
	 * returned. A direct child of the root returns itself.
	 */
	public SubMenu2 getTopSubMenu()
	{
		TopMenu2 tmParent = getParentMenu();
		TopMenu2 tmCurrent = this;

		while(null != tmParent.getParentMenu())
		{
			tmCurrent = tmParent;
			tmParent = tmParent.getParentMenu();
		}

		return (SubMenu2) tmCurrent;
	}


	public int getPageId()
	{
		return m_pageId;
	}
}
