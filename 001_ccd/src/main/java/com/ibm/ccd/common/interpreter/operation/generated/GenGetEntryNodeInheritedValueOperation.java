package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Interpreter operation for getEntryNodeInheritedValue: one EntryNode operand passed to
 * ScriptOperationsEntry.
 */
public class GenGetEntryNodeInheritedValueOperation extends COperation
{
	
	/* Static class logging object */
	private static Logger logger = 
		Logger.getLogger( GenGetEntryNodeInheritedValueOperation.class.getName() );
	                                         

	protected IOperation m_iopEntryNode = null;
	
	// Initialization using bytecode list; must follow the same order of operands as parser created bytecode list
 	protected void _init(ArrayList al) throws AustinException {
 		// Operand 0 is the entry node expression; an empty list makes get throw.
 		m_iopEntryNode = (IOperation)al.get(0);
	}
	
	// Invocation at run time used by the interpreter, this calls the static execute method
	protected Object _invoke(HashMap hmContext) throws AustinException {
 		// A null operand gives a null entry node; a non-EntryNode value fails the cast.
 		com.ibm.ccd.serialized.common.EntryNode  entryNode = m_iopEntryNode == null ? null : (com.ibm.ccd.serialized.common.EntryNode)m_iopEntryNode.invoke(hmContext);
 		return execute(hmContext , entryNode);
	}
	
	// This static execute method uses operands (operand values first) and hard codes the script method call
	public static Object execute(HashMap hmContext , com.ibm.ccd.serialized.common.EntryNode entryNode) throws AustinException { 
			return ScriptOperationsEntry.getEntryNodeInheritedValue(hmContext , entryNode);
	}
	
	// Reporting 1 - Return Type, ex. getReturnType() returns java.lang.String, getReturnType() returns java.lang.Integer
	public String getReturnType() {
		// No return type is reported for this operation.
		return null; 
	}
	
	// Reporting 2 - JAVA code
	public String getJava() {
		String entryNode = m_iopEntryNode == null ? "null" : m_iopEntryNode.getJava(); 
		StringBuffer sb = new StringBuffer();
		// Uses the short name EntryNode, resolved by the import added in getImports.
		sb.append("GenGetEntryNodeInheritedValueOperation.execute(hmContext , (EntryNode) " + entryNode + ")");
		return sb.toString();
	}
	
	// Reporting 3 - List of imports necessary to adhere to strict mode.
	public HashSet getImports() {
		HashSet hsImports = super.getImports();		
		// Adds a wildcard import of the element common package besides the EntryNode import.
		hsImports.add("com.ibm.ccd.element.common.*");
		hsImports.add("com.ibm.ccd.serialized.common.EntryNode");
		return hsImports;
	}

}
