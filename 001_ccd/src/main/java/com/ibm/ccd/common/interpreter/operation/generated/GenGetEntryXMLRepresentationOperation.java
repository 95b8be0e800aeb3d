/*
 * Produces an XML representation of an entry for scripts. _init binds three required operands and
 * up to four optional ones by position, and _invoke evaluates whichever are bound against the
 * context map. The static execute fills defaults for the optional values, then calls
 * getEntryXMLRepresentation on the entry itself. getJava renders the same seven-argument execute
 * call as source, writing null for unbound operands, so generated and interpreted calls get the
 * same defaults.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetEntryXMLRepresentationOperation extends COperation 
{

	private static Logger logger = Logger.getLogger(GenGetEntryXMLRepresentationOperation.class.getName());
	protected	IOperation m_iopEntry = null;
	 protected	IOperation m_iopSpec = null;
	 protected	IOperation m_iopIncludePrimaryKeyValue = null;
	 protected	IOperation m_iopAddNameSpace = null;
	 protected	IOperation m_iopDateFormat = null;
	 protected	IOperation m_iopHmLocales = null;
	 protected	IOperation m_iopHmAttrGroup = null;
	/**
	 * Positions 0 to 2 are required. A list of exactly 3 leaves namespace, date format, locales
	 * and attribute groups unbound; each extra element binds the next of these in that order, so a
	 * list of 5 binds only namespace and date format.
	 */
	protected void _init(ArrayList al) throws AustinException {
	
		m_iopEntry = (IOperation) al.get(0);
		m_iopSpec = (IOperation) al.get(1);
		m_iopIncludePrimaryKeyValue = (IOperation) al.get(2);
		if (al.size() > 3) m_iopAddNameSpace = (IOperation) al.get(3);
		if (al.size() > 4) m_iopDateFormat = (IOperation) al.get(4);
		if (al.size() > 5) m_iopHmLocales = (IOperation) al.get(5);
		if (al.size() > 6) m_iopHmAttrGroup = (IOperation) al.get(6);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
	// Unbound operands become null arguments here; execute, not this method, decides what null
	// means for each of them.
	IEntry entry = (m_iopEntry != null) ? (IEntry) m_iopEntry.invoke(hmContext) : null;	 	ISpec spec = (m_iopSpec != null) ? (ISpec) m_iopSpec.invoke(hmContext) : null;	 	Boolean includePrimaryKeyValue = (m_iopIncludePrimaryKeyValue != null) ? (Boolean) m_iopIncludePrimaryKeyValue.invoke(hmContext) : null;	 	Boolean addNameSpace = (m_iopAddNameSpace != null) ? (Boolean) m_iopAddNameSpace.invoke(hmContext) : null;	 	java.lang.String dateFormat = (m_iopDateFormat != null) ? (java.lang.String) m_iopDateFormat.invoke(hmContext) : null;	 	java.util.HashMap hmLocales = (m_iopHmLocales != null) ? (java.util.HashMap) m_iopHmLocales.invoke(hmContext) : null;	 	java.util.HashMap hmAttrGroup = (m_iopHmAttrGroup != null) ? (java.util.HashMap) m_iopHmAttrGroup.invoke(hmContext) : null;	return execute(hmContext ,entry ,spec ,includePrimaryKeyValue ,addNameSpace ,dateFormat ,hmLocales ,hmAttrGroup );	}
	
	public static Object execute(HashMap hmContext , IEntry entry, ISpec spec, Boolean includePrimaryKeyValue, Boolean addNameSpace, java.lang.String dateFormat, java.util.HashMap hmLocales, java.util.HashMap hmAttrGroup)
		throws com.ibm.ccd.common.error.AustinException
	{
		// A null namespace flag becomes false and a null format becomes yyyy-MM-dd HH:mm:ss, while
		// includePrimaryKeyValue passes through unchanged. Only the values of the locale and
		// attribute-group maps are handed on, so their keys are dropped: a locale map with two
		// entries passes a two-element collection, and a null map passes null.
		return entry.getEntryXMLRepresentation( spec, includePrimaryKeyValue, ((addNameSpace==null ? false : addNameSpace.booleanValue())), ((dateFormat==null ? "yyyy-MM-dd HH:mm:ss" : dateFormat)), ((hmLocales!=null ? hmLocales.values() : null)), ((hmAttrGroup!=null ? hmAttrGroup.values() : null)) );
	}
	
	public java.lang.String getReturnType()
	{
		return null;
	}
	
	public java.lang.String getJava()
	{
    	String  entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();
		String  spec = (m_iopSpec == null) ? "null" : m_iopSpec.getJava();
		String  includePrimaryKeyValue = (m_iopIncludePrimaryKeyValue == null) ? "null" : m_iopIncludePrimaryKeyValue.getJava();
		String  addNameSpace = (m_iopAddNameSpace == null) ? "null" : m_iopAddNameSpace.getJava();
		String  dateFormat = (m_iopDateFormat == null) ? "null" : m_iopDateFormat.getJava();
		String  hmLocales = (m_iopHmLocales == null) ? "null" : m_iopHmLocales.getJava();
		String  hmAttrGroup = (m_iopHmAttrGroup == null) ? "null" : m_iopHmAttrGroup.getJava();
		StringBuffer operationStr = new StringBuffer();
		// Each child expression is wrapped in a cast, so the emitted call matches execute's
		// parameter types whatever static type the child's source has.
		operationStr.append("GenGetEntryXMLRepresentationOperation.execute(hmContext ");		operationStr.append(", (com.ibm.ccd.element.interfaces.IEntry) ").append( entry).append(", (com.ibm.ccd.element.interfaces.ISpec) ").append( spec).append(", (Boolean) ").append( includePrimaryKeyValue).append(", (Boolean) ").append( addNameSpace).append(", (String) ").append( dateFormat).append(", (HashMap) ").append( hmLocales).append(", (HashMap) ").append( hmAttrGroup).append(")" );		return operationStr.toString();
	}
	
	public java.util.HashSet getImports()
	{
		java.util.HashSet importSet = super.getImports();
		importSet.add("com.ibm.ccd.element.interfaces.IEntry");
		importSet.add("com.ibm.ccd.element.interfaces.ISpec");
		return importSet;
	}

}
