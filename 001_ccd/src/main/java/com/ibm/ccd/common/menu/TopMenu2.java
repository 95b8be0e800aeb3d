package com.ibm.ccd.common.menu;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.AustinLayoutPage;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Top level menu; SubMenu2 instances form its children.
 *
 */
public class TopMenu2
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/menu/TopMenu2.java#1 $";
	private final static String cvsTagName = "$Name:  $";

	protected Hashtable m_htMenuMaps;
	protected Vector m_vChildren;
	protected int m_pageId;
	protected AustinLayoutPage m_page; // page object
										// that owns this
										// menu

	{
		m_htMenuMaps = new Hashtable();
		m_vChildren = new Vector();
	}

	/**
	 * Lame constructor, for subclassifying.
	 */
	protected TopMenu2()
	{
	}

	public TopMenu2(AustinLayoutPage page, int pageId)
	{
		m_page = page;
		m_pageId = pageId;
	}

	/**
	 * Equality depends only on page id. ob must be a non-null TopMenu2.
	 */
	public boolean equals(Object ob)
	{
		TopMenu2 tm = (TopMenu2) ob;
		return (m_pageId == tm.m_pageId);
	}

	/**
	 * Get sub menus.
	 */
	public Vector getSubMenus()
	{
		return m_vChildren;
	}

	/**
	 * Get parent. Use this guy always.
	 */
	public TopMenu2 getParentMenu()
	{
		// A root has no parent. SubMenu2 overrides this, and getTopSubMenu stops when it reaches
		// this null.
		return null;
	}

	/**
	 * Simply add to list. Use this always.
	 */
	public void addSubMenu(SubMenu2 subMenu)
	{
		m_vChildren.add(subMenu);
	}

	/**
	 * Get the submenu registered under this menu's page id.
	 */
	public SubMenu2 getMenu()
	{
		// Keys are page ids as strings, so page 12 is stored as "12". Only the SubMenu2
		// constructor adds entries, so on a plain TopMenu2 this returns null.
		return (SubMenu2) m_htMenuMaps.get("" + m_pageId);
	}

	/**
	 * Get color scheme name.
	 */
	public String getColorSchemeName()
	{
		// This and the other page getters require m_page to be non-null.
		return m_page.getColorScheme();
	}

	public AustinLayoutPage getPage()
	{
		return m_page;
	}

	public int getPageId()
	{
		return m_pageId;
	}

	public String getName()
	{
		return m_page.getName();
	}
	public String getMainPageId()
	{
		return m_page.getMainPage();
	}

	/**
	 * Get the name of the main page of this set.
	 */
	public String getMainPageName(AustinContext ctx)
	{
		return ctx.getPageName(m_page.getMainPage());
	}

	public String getId()
	{
		return m_page.getId();
	}
}
