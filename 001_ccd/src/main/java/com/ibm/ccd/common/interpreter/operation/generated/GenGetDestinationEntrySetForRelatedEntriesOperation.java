/*
 * Implements a script operation that takes an entry and an optional filter container, and returns
 * what ScriptOperationsEntry.getDestinationEntrySetForRelatedEntries yields. _init stores the
 * operand operations. _invoke evaluates them against the context map and passes the results to the
 * static execute, which adds the AustinContext found in that map. getJava builds source text for
 * the same execute call from the operands' own getJava output. Both _invoke and getJava read the
 * fields that _init sets.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDestinationEntrySetForRelatedEntriesOperation extends COperation {

	private static Logger logger = Logger.getLogger((GenGetDestinationEntrySetForRelatedEntriesOperation.loadedClass == null ? (loadedClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetDestinationEntrySetForRelatedEntriesOperation")) : GenGetDestinationEntrySetForRelatedEntriesOperation.loadedClass).getName());
	
	static Class loadedClass;

	/**
	 * Operand operations set by _init; a null field makes the matching argument null in both
	 * _invoke and getJava.
	 */
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopFilterContainer = null;
		
	protected void _init(ArrayList operands) throws AustinException {
		
		// The first operand is required: an empty list throws IndexOutOfBoundsException.
		m_iopEntry = (IOperation)operands.get(0);
		// The filter container is optional; with one operand, m_iopFilterContainer stays null and
		// execute receives a null container.
		if (operands.size() > 1)
		{
			m_iopFilterContainer = (IOperation)operands.get(1);
		}
	}
		
		
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		// Operands are evaluated in order, entry first, each against the same context map; a
		// result of the wrong type fails its cast with ClassCastException.
		IEntry entry = m_iopEntry != null ? (IEntry)m_iopEntry.invoke(hmContext) : null;
		IContainer filterContainer = m_iopFilterContainer != null ? (IContainer)m_iopFilterContainer.invoke(hmContext) : null;
	
		return execute(hmContext, entry, filterContainer);
	}
		
		
	public static Object execute(HashMap hmContext, com.ibm.ccd.element.interfaces.IEntry entry, com.ibm.ccd.element.interfaces.IContainer filterContainer) throws AustinException {
	
		//---context retrieves---//
		
		AustinContext ctx = null;
		// Both branches amount to reading the context key: an absent or null value gives a null
		// ctx, which is still passed on.
		if (hmContext.get(ScriptContextEnum.CTX_ENUM.db) == null) {
			ctx = null;
		} 
		else {
	   		ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		}
	
		//---wrapper---//
		
		return ScriptOperationsEntry.getDestinationEntrySetForRelatedEntries(hmContext, entry, filterContainer, ctx);
	}
	
	
	public String getReturnType()
	{
		return null;
	}
	
	
	public String getJava()
	{
		// A missing operand is rendered as the literal null; for example, with only an entry
		// operand rendering as e, the output is
		// GenGetDestinationEntrySetForRelatedEntriesOperation.execute(hmContext ,
		// (com.ibm.ccd.element.interfaces.IEntry) e, (com.ibm.ccd.element.interfaces.IContainer)
		// null).
		String entry = m_iopEntry == null ? "null" : m_iopEntry.getJava();
		String filterContainer = m_iopFilterContainer == null ? "null" : m_iopFilterContainer.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetDestinationEntrySetForRelatedEntriesOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) " + entry + ", (com.ibm.ccd.element.interfaces.IContainer) " + filterContainer + ")");
		return sb.toString();
	}
	
	
	public HashSet getImports()
	{
		HashSet imports = super.getImports();
		
		//---Standard Imports---//
		
		imports.add("com.ibm.ccd.content.interfaces.*");
		// Wildcard imports are stored as plain strings, and the HashSet drops any string already
		// present.
		imports.add("com.ibm.ccd.common.enums.gen.*");
		
		return(imports);
	}



    static Class loadClass(String className)
    {
        try
        {
            return(Class.forName(className));
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
