/*
 * Builds a tree of string properties with ordered child layouts and an optional parent link.
 * Constructing with a parent sets the link and appends the new node to that parent's children.
 * addSubLayout alone leaves the child's parent unset.
 */
package com.ibm.ccd.common.menu;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Layout is a wrapper class for a tree of properties, akin to DOM.
 */

public class Layout
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/menu/Layout.java#1 $";
	private final static String cvsTagName = "$Name:  $";

	protected Layout m_lParent;
	protected ArrayList m_alSubLayouts = new ArrayList();
	protected Hashtable m_htProperties = new Hashtable();


	public Layout()
	{
	}


	/**
	 * lParent must be non-null; the node is appended after any children the parent already has.
	 */
	public Layout(Layout lParent)
	{
		m_lParent = lParent;
		lParent.addSubLayout(this);
	}


	public Layout getParentLayout()
	{
		return m_lParent;
	}


	public void addSubLayout(Layout mSubLayout)
	{
		m_alSubLayouts.add(mSubLayout);
	}


	public void addProperty(String sName, String sValue)
	{
		// Hashtable rejects null names or values with NullPointerException, and a repeated name
		// replaces the earlier value.
		m_htProperties.put(sName, sValue);
	}


	public String getProperty(String sKey)
	{
		return (String) m_htProperties.get(sKey);
	}


	public ArrayList getSubLayouts()
	{
		// Returns the live list, so changes made by callers alter this tree.
		return m_alSubLayouts;
	}


	/**
	 * Renders recursively. A node with {a=1} and one empty child prints as
	 * "[(Properties:{a=1})[(Properties:{})]]".
	 */
	public String toString()
	{
		String sRet = "";
		sRet += "[(Properties:" + m_htProperties + ")";

		for (int i = 0; i < m_alSubLayouts.size(); i++)
			sRet += ((Layout) m_alSubLayouts.get(i)).toString();

		sRet += "]";
		return sRet;
	}
}
