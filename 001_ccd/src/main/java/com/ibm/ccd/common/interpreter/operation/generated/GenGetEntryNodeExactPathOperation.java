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
 * Interpreter operation for getEntryNodeExactPath: one EntryNode operand, result reported as a
 * String.
 */
public class GenGetEntryNodeExactPathOperation extends COperation
{
	
	/* Static class logging object */
	private static Logger logger = 
		Logger.getLogger( GenGetEntryNodeExactPathOperation.class.getName() );
	                                         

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
			return ScriptOperationsEntry.getEntryNodeExactPath(hmContext , entryNode);
	}
	
	// Reporting 1 - Return Type, ex. getReturnType() returns java.lang.String, getReturnType() returns java.lang.Integer
	public String getReturnType() {
		// Reported as String so callers may use the result as text.
		return "java.lang.String"; 
	}
	
	// Reporting 2 - JAVA code
	public String getJava() {
		String entryNode = m_iopEntryNode == null ? "null" : m_iopEntryNode.getJava(); 
		StringBuffer sb = new StringBuffer();
		// The cast is fully qualified, which is why getImports adds nothing beyond the base set.
		sb.append("GenGetEntryNodeExactPathOperation.execute(hmContext , (com.ibm.ccd.serialized.common.EntryNode) " + entryNode + ")");
		return sb.toString();
	}
	
	// Reporting 3 - List of imports necessary to adhere to strict mode.
	public HashSet getImports() {
		// No extra imports: getJava names EntryNode by its full package.
		HashSet hsImports = super.getImports();		
		return hsImports;
	}

}
