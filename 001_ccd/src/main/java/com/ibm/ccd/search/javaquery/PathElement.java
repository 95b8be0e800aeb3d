/*
 * Holds a path step as a name plus an occurrence index; toString renders the step as text with a
 * '#' suffix when needed.
 */
package com.ibm.ccd.search.javaquery;

public class PathElement {
	public PathElement(String name, int index) {
		m_name = name;
		m_index = index;
	}

	public String getName() {
		return m_name;
	}
	
	public int getIndex() {
		return m_index;
	}

	public String toString() {
		// Indexes 0 and -1 print the bare name, Integer.MAX_VALUE prints "name#*", and any other
		// index prints as a number, for example "name#3".
		if (0 == m_index || -1 == m_index)
			return m_name;
		else if (Integer.MAX_VALUE == m_index)
			return new StringBuffer().append(m_name).append("#").append("*").toString();
		else
			return new StringBuffer().append(m_name).append("#").append(m_index).toString();
	}
	private String m_name;
	private int m_index;
	public static final String copyright = "Licensed Material - Property of Northwind Systems , 5724-I68. Copyright Northwind Systems 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";
}
