package com.ibm.ccd.serialized.parser;

/**
 * Class for segment of path
 * contains path element name &
 * index of collection
 * '*' -> MAX_INT
 */
public class PathElement 
{
	/**
	 * Copyright notice
	 */
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	/**
	 * member(s)
	 */
	private String m_name;
	private int	m_index;
	
	/**
	 * constructor
	 * @param name
	 * @param index
	 */
	public PathElement(String name, int index)
	{
		m_name = name;
		m_index = index;
		
	}
	
	/**
	 * returns
	 * Element name
	 *  
	 */
	public String getName()
	{
		return m_name;
	}
	  
	/**
	 * getter
	 * @return index of collection
	 */
	public int getIndex()
	{
		  return m_index;
	}
	  
	/**
	 * toString()
	 */
	public String toString()
	{
		String sReturn;
	    if(0 == m_index || -1 == m_index)
	    {
	        sReturn =  m_name;
	    }
	    else if(Integer.MAX_VALUE == m_index)
	    {
	        sReturn = m_name + '#' + '*';
	    }
	    else
	    {
	    	sReturn = m_name + '#' + m_index;
	    }
	    return sReturn;
	}
}
