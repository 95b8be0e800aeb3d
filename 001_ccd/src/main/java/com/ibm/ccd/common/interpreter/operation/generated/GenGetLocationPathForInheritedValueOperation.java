/*
 * Hands an entry and a delimiter string, together with the database context, to the script call
 * that builds the location path for an inherited value. _init keeps both child operations, _invoke
 * evaluates them against the context map, entry first, and calls the static execute, and getJava
 * emits that execute call as source text so emitted code takes the same route.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 *    FILE NAME : GenGetLocationPathForInheritedValueOperation
 *
 * This file was automatically generated.
 */
public class GenGetLocationPathForInheritedValueOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenGetLocationPathForInheritedValueOperation.class.getName());
	protected IOperation m_iopEntryNode = null;
	protected IOperation m_iopDelimiter = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		// Both arguments are required: a one-element list sets m_iopEntryNode and then throws from
		// get(1).
		m_iopEntryNode = (IOperation) al.get(0);
		m_iopDelimiter = (IOperation) al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		EntryNode entryNode = (m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(hmContext) : null);
		String delimiter = (m_iopDelimiter != null ? (String) m_iopDelimiter.invoke(hmContext) : null);
		return execute(hmContext,entryNode,delimiter);
	}
	
	public static Object execute(HashMap hmContext, EntryNode entryNode, String delimiter) throws AustinException
	{
		// ctx comes from the db key of the context map and is null if that key is absent; the map
		// itself is also passed through.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsEntry.getLocationPathForInheritedValue(hmContext,entryNode,delimiter,ctx);
	}
	
	public String getReturnType()	  
	{
		return null;
	}
	
	public String getJava()
	{
		String entryNode = (m_iopEntryNode == null ? "null" : m_iopEntryNode.getJava());
		String delimiter = (m_iopDelimiter == null ? "null" : m_iopDelimiter.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append("" + "GenGetLocationPathForInheritedValueOperation.execute(hmContext" + " , ");
		// Each child's Java sits behind a cast to execute's parameter type, and a missing child is
		// written as the literal null.
		sb.append("(EntryNode) ");
		sb.append(entryNode);
		sb.append(", ");
		sb.append("(String) ");
		sb.append(delimiter);
		sb.append(")");
	    return sb.toString();
	}
	
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.serialized.common.EntryNode");
		hs.add("com.ibm.ccd.element.common.*");
		hs.add("com.ibm.ccd.content.common.Category");
		return hs;
	}
	
}
