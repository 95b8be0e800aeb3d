/*
 * Pairs an integer id with a name, with no setters, and turns a list of such pairs into a list of
 * their names.
 */
package com.ibm.ccd.common.util;

import java.util.ArrayList;
import java.util.List;

public class IdName {

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";
	
	private int m_id = -1;
	private String m_name = null;
	
	public IdName(int id, String name) {
		m_id = id;
		m_name = name;
	}
	
	public int getId() {
		return m_id;
	}

	public String getName() {
		return m_name;
	}
	
	/**
	 * Keeps list order and sizes the result up front. Any element that is not an IdName throws
	 * ClassCastException, and null names are copied as null.
	 */
	public static List getNames(List idNameList) {
		List alNames = new ArrayList(idNameList.size());
		
		for (int i = 0; i < idNameList.size(); i++) {
			IdName idName = (IdName)idNameList.get(i);
			
			alNames.add(idName.getName());
		}
		
		return alNames;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer("");

		sb.append("IdName: [id = "+getId()+", name = "+getName()+"]");
			
		return sb.toString();
	}
}
