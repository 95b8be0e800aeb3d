/*
 * Reports whether an entry is an item by delegating the evaluated entry and the context map to
 * ScriptOperationsEntry.isEntryAnItem. The single operand is evaluated in _invoke. getJava
 * produces the same delegation as Java source, using a fully qualified IEntry cast.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenIsEntryAnItemOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenIsEntryAnItemOperation.class.getName());
		
	protected IOperation m_iopEntry = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		// At least one entry is needed in the list; a null operand leads execute to receive a null
		// entry.
		m_iopEntry = (IOperation)al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IEntry entry = m_iopEntry != null ? (IEntry)m_iopEntry.invoke(hmContext) : null;
		return execute(hmContext, entry);
	}
	
	public static Object execute(HashMap hmContext, IEntry entry) throws AustinException
	{
		// The helper's return value is passed back unchanged, and getReturnType declares it as
		// Boolean.
		return ScriptOperationsEntry.isEntryAnItem(hmContext, entry);
	}
	
	public String getReturnType()
	{
		return "java.lang.Boolean";
	}

	public String getJava()
	{
		// A missing operand is written as the literal null, so the generated call still compiles.
		String entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();		
		StringBuffer sb = new StringBuffer();
		sb.append("GenIsEntryAnItemOperation.execute(hmContext " + 
			", (com.ibm.ccd.element.interfaces.IEntry) " 
			+ entry +")");
		return sb.toString();
	}

	public HashSet getImports()
	{
		// No import is added because the emitted cast names IEntry by its full package.
		HashSet hs = super.getImports();
		return hs;
	}

}
