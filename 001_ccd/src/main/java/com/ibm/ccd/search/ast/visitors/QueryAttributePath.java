/*
 * Holds a query attribute path as text, built by appending named attributes with dots and
 * spec-driven ones in brackets; QueryAttributePathSqlInfoMap keys on that text and compares
 * getLength to a morphology level count.
 */
package com.ibm.ccd.search.ast.visitors;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.search.ast.AtomicAttribute;
import com.ibm.ccd.search.ast.NamedAttribute;
import com.ibm.ccd.search.ast.SpecDrivenAttribute;

public class QueryAttributePath
{
	private String m_path = "";
	
	public QueryAttributePath()
	{
		this("");
	}
	
	public QueryAttributePath(String path)
	{
		m_path = path;
	}
	
	/**
	 * One plus each '.' or '[', so "item.pk" gives 2, an empty path gives 1, and a dot inside a
	 * bracketed spec path also counts.
	 */
	public int getLength()
	{
		int len = 1;

		char[] chars = m_path.toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			switch(chars[i])
			{
			case '.':
			case '[':
				len++;
			default:
				break;
			}
		}
		
		return len;
	}
	
	public String getDisplayPath()
	{
		if(isSpecial())
		{
			// Drops the two-character @@ marker that makeSpecial adds.
			return m_path.substring(2);
		}
		return m_path;
	}

	public void makeSpecial() 
	{
		m_path = "@@"+m_path;
	}
	
	public boolean isSpecial()
	{
		return m_path.startsWith("@@");
	}
	
	public void append(AtomicAttribute attr)
	{
		StringBuffer buf = new StringBuffer(m_path);

		if( attr instanceof NamedAttribute)
		{
			if(m_path.length() > 0)
				buf.append(".");
			
			buf.append(((NamedAttribute)attr).getName());
		}
		else if( attr instanceof SpecDrivenAttribute )
		{
			SpecDrivenAttribute sattr = (SpecDrivenAttribute)attr;
			// No dot before the bracket, so appending a spec-driven attribute to "item" yields
			// item['<protocol><path>'].
			buf.append("['"+sattr.getProtocol()+sattr.getPath()+"']");
		}
		else
			throw new AustinException("Unsupported atomic attribute type");

		m_path = buf.toString();
	}
	
	public String toString()
	{
		return m_path;
	}
	
}
