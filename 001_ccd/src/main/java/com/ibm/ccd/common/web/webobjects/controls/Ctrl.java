package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.util.Const;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class Ctrl 
	implements ICtrl
{
	/**
	 *	The copyright statement for this version of the class
	*/	
	public final static String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	
	/**
	 * This function transforms an array of String parameter names in to a set
	 * and returns it.  If the list is null or empty, an empty set is
	 * returned.
	 * 
	 * @param props 
	 * @return Set
	 */
	protected static Set initPropertySet(String[] props)
	{
		// A null or empty array yields the shared immutable empty set, so callers must not add to
		// the result.
		if ((props == null) || (props.length == 0))
			return Collections.EMPTY_SET;
		
		// Duplicate names collapse into one entry.
		Set propSet = new HashSet();
		for (int i = 0; i < props.length; i++)
		{
			propSet.add(props[i]);
		}
  
		return propSet;
	}
	
	/**
	 * This function takes two arrays of Strings and combines them to return an array
	 * of Strings which combines the two
	 * 
	 * @param props1 
	 * @param props2 
	 * @return String[]
	 */
	protected static String[] initPostBackProperties(String[] props1, String[] props2)
	{
		// When only one array is null, the other array itself is returned rather than a copy, so
		// later changes to it show through.
		if ((props1 == null) && (props2 == null))
			return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
		
		if (props1 == null)
			return props2;
		
		if (props2 == null)
			return props1;
		
		// Worked example: lengths 2 and 3 give a result of length 5, with props2 starting at index
		// 2.
		String[] res = new String[props1.length + props2.length];
		int i = 0;
		for (i = 0; i < props1.length; i++)
			res[i] = props1[i];
		
		// After the first loop i equals props1.length, the offset where props2 begins.
		for (int j = 0; j < props2.length; j++)
			res[i + j] = props2[j];
		
		return res;
	}

	/**
	 * This method adds the entries of styleMap to the style of this ctrl
	 * @param styleMap
	 */
	public void addToStyle(Map styleMap)
	{
		// Keys must be Strings or the cast throws. Null and empty keys are skipped.
		for (Iterator it = styleMap.entrySet().iterator();it.hasNext();)
		{
			Map.Entry entry = (Map.Entry)it.next();
			String param = (String)entry.getKey();
			if (null == param || param.length() == 0)
				continue;
			// Keys are lowercased, so "Width" and "width" land on one entry and the later one
			// wins.
			getStyle().put(param.toLowerCase(), entry.getValue());
		}
	}

	/**
	 * This method sets styleMap as the style of this ctrl
	 * @param styleMap
	 */
	public void setStyle(Map styleMap)
	{
		// A fresh map replaces the old style, and the caller's map is never kept, unlike
		// setProperty("style").
		_styleMap = new HashMap();
		addToStyle(styleMap);
	}
	
	/**
	 * This method gets the htmlStyleMap of this control
	 * @return Map
	 */
	public Map getStyle()
	{
		// Created lazily, so getStyle never returns null.
		if (_styleMap == null)
			_styleMap = new HashMap();
		return _styleMap;
	}

	/**
	 * This method will work as styleMapToString
	 * @return String
	 */
	protected String styleToString()
	{
		// An empty style renders nothing at all, not an empty style attribute.
		if ((getStyle() == null) || (getStyle().size() == 0))
			return "";
		// Example: {width=10px} renders as ` style="width:10px;" `, with surrounding spaces so it
		// can sit between other attributes.
		StringBuffer buf = new StringBuffer(" style=\"");
		Iterator it = _styleMap.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry entry = (Map.Entry)it.next();
			buf.append(entry.getKey() + ":" + entry.getValue() + ";");
		}
		buf.append("\" ");
		return buf.toString();
	}
	
	/**
	 * 
	 * @see com.ibm.ccd.common.web.webobjects.controls.ICtrl#setProperty(java.lang.String, java.lang.Object)
	 */
	public void setProperty(String prop, Object value)
	{
		if (prop == null)
			return;

		if (prop.equals("uniqueId"))
		{
			// Any non-null value is stored as its string form.
			setUniqueId(value != null ? value + "" : null);
		}
		else if (prop.equals("inMain"))
		{
			// The value must be a non-null Boolean, or the cast or unboxing throws.
			_isInMain = ((Boolean)value).booleanValue();
		}
		else if (prop.equals("style"))
		{
			// This keeps the given map by reference, and its keys are not lowercased.
			_styleMap = (Map) value;
		}
		
	}

	/**
	 * 
	 * @see com.ibm.ccd.common.web.webobjects.controls.ICtrl#getProperty(java.lang.String)
	 */
	public Object getProperty(String prop)
	{
		if (prop == null)
			return null;
		if (prop.equals("uniqueId"))
		{
			return getUniqueId();
		}
		else if (prop.equals("style"))
		{
			return _styleMap;
		}
		// "inMain" cannot be read back through getProperty, and unknown names yield null.
		return null;
	}

	/**
	 * Ctrl properties
	 *   - uniqueId
	 *   - style
	 *   - inMain
	 */
	private static final String[] PROPERTY_STRINGS =
	{
		"uniqueId",
		"style",
		"inMain"
	};

	/* Set of all property names for this ctrl */
	private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);
	
	/**
	 * This method will check if this ctrl has the given property
	 * @return true/false
	 */
	public boolean hasProperty(String property)
	{
		// Only the base names are listed here; subclasses widen this by overriding hasProperty.
		return (PROPERTY_SET.contains(property));
	}

	public String[] getPostBackProps()
	{
		return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
	}

	private boolean _isInMain = false;
	private Map _styleMap;
	private String _uniqueId;

	/**
	 * Returns the _uniqueId.
	 * 
	 * @return String
	 */
	public String getUniqueId()
	{
		return _uniqueId;
	}

	/**
	 * Sets the _uniqueId.
	 * 
	 * @param uniqueId
	 *            The _uniqueId to set
	 */
	public void setUniqueId(String uniqueId)
	{
		_uniqueId = uniqueId;
	}
	
	public boolean isInMain()
	{
		return _isInMain;
	}
	
	public boolean isEnabled()
	{
		// Enabled unless getProperty("enabled") returns exactly "false". The base getProperty
		// returns null for it, so a plain Ctrl counts as enabled.
		return !"false".equals(getProperty("enabled"));
	}
	
}
