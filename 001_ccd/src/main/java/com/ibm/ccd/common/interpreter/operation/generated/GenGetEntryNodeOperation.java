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
 * Interpreter operation for getEntryNode: an EntryNode and a path string.
 */
public class GenGetEntryNodeOperation extends COperation
{
	
	/* Static class logging object */
	private static Logger logger = 
		Logger.getLogger( GenGetEntryNodeOperation.class.getName() );
	                                         

	protected IOperation m_iopEntryNode = null;
	protected IOperation m_iopSPath = null;
	
	// Initialization using bytecode list; must follow the same order of operands as parser created bytecode list
 	protected void _init(ArrayList al) throws AustinException {
 		// Operand order is fixed: 0 is the entry node, 1 is the path; swapping them breaks the
 		// casts.
 		m_iopEntryNode = (IOperation)al.get(0);
 		m_iopSPath = (IOperation)al.get(1);
	}
	
	// Invocation at run time used by the interpreter, this calls the static execute method
	protected Object _invoke(HashMap hmContext) throws AustinException {
 		// Operands are evaluated in order, node first, then path; a null operand yields a null
 		// argument.
 		com.ibm.ccd.serialized.common.EntryNode  entryNode = m_iopEntryNode == null ? null : (com.ibm.ccd.serialized.common.EntryNode)m_iopEntryNode.invoke(hmContext);
 		java.lang.String  sPath = m_iopSPath == null ? null : (java.lang.String)m_iopSPath.invoke(hmContext);
 		return execute(hmContext , entryNode ,sPath);
	}
	
	// This static execute method uses operands (operand values first) and hard codes the script method call
	public static Object execute(HashMap hmContext , com.ibm.ccd.serialized.common.EntryNode entryNode,java.lang.String  sPath) throws AustinException { 
			// Arguments go through in the same order they were evaluated.
			return ScriptOperationsEntry.getEntryNode(hmContext , entryNode ,sPath);
	}
	
	// Reporting 1 - Return Type, ex. getReturnType() returns java.lang.String, getReturnType() returns java.lang.Integer
	public String getReturnType() {
		// No return type is reported for this operation.
		return null; 
	}
	
	// Reporting 2 - JAVA code
	public String getJava() {
		String entryNode = m_iopEntryNode == null ? "null" : m_iopEntryNode.getJava(); 
		String sPath = m_iopSPath == null ? "null" : m_iopSPath.getJava(); 
		StringBuffer sb = new StringBuffer();
		// Short names EntryNode and String rely on the EntryNode import below and on java.lang.
		sb.append("GenGetEntryNodeOperation.execute(hmContext , (EntryNode) " + entryNode + ", (String) " + sPath + ")");
		return sb.toString();
	}
	
	// Reporting 3 - List of imports necessary to adhere to strict mode.
	public HashSet getImports() {
		HashSet hsImports = super.getImports();		
		// Needed because getJava casts to the unqualified EntryNode.
		hsImports.add("com.ibm.ccd.serialized.common.EntryNode");
		return hsImports;
	}

}
