/*
 * Exposes ScriptOperationsEntry.getLocationsChangedToHaveData, which takes an entry's change data
 * and a location hierarchy tree, as an interpreter operation. The two child operations stored by
 * _init are evaluated by _invoke against the context map, change data first, and their results go
 * to the static execute; getJava renders that same execute call as source text with each child's
 * Java.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.serialized.common.EntryChangedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 *    FILE NAME : GenGetLocationsChangedToHaveDataOperation
 *
 * This file was automatically generated.
 */
public class GenGetLocationsChangedToHaveDataOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenGetLocationsChangedToHaveDataOperation.class.getName());
	protected IOperation m_iopEcd = null;
	protected IOperation m_iopLocationHierarchy = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		// Neither argument is optional: with only one element in the list, m_iopEcd is set before
		// get(1) throws.
		m_iopEcd = (IOperation) al.get(0);
		m_iopLocationHierarchy = (IOperation) al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		EntryChangedData ecd = (m_iopEcd != null ? (EntryChangedData) m_iopEcd.invoke(hmContext) : null);
		ICategoryTree locationHierarchy = (m_iopLocationHierarchy != null ? (ICategoryTree) m_iopLocationHierarchy.invoke(hmContext) : null);
		return execute(hmContext,ecd,locationHierarchy);
	}
	
	public static Object execute(HashMap hmContext, EntryChangedData ecd, ICategoryTree locationHierarchy) throws AustinException
	{
		// Nothing is read from hmContext and no database context is looked up; the call depends
		// only on the two evaluated values.
		return ScriptOperationsEntry.getLocationsChangedToHaveData(ecd,locationHierarchy);
	}
	
	public String getReturnType()	  
	{
		return null;
	}
	
	public String getJava()
	{
		String ecd = (m_iopEcd == null ? "null" : m_iopEcd.getJava());
		String locationHierarchy = (m_iopLocationHierarchy == null ? "null" : m_iopLocationHierarchy.getJava());
		StringBuffer sb = new StringBuffer();
		// The literal null is written for a missing child, matching what _invoke passes in that
		// case.
		sb.append("" + "GenGetLocationsChangedToHaveDataOperation.execute(hmContext" + " , ");
		sb.append("(EntryChangedData) ");
		sb.append(ecd);
		sb.append(", ");
		sb.append("(ICategoryTree) ");
		sb.append(locationHierarchy);
		sb.append(")");
	    return sb.toString();
	}
	
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.serialized.common.*");
		hs.add("com.ibm.ccd.content.interfaces.*");
		return hs;
	}
	
}
