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
 * Interpreter operation for the script call getEntryId: one operand, an entry, evaluated at run
 * time and handed to ScriptOperationsEntry.
 */
public class GenGetEntryIdOperation extends COperation
{
	
	/* Static class logging object */
	private static Logger logger = 
		Logger.getLogger( GenGetEntryIdOperation.class.getName() );
	                                         

	protected IOperation m_iopEntry = null;
	
	// Initialization using bytecode list; must follow the same order of operands as parser created bytecode list
 	protected void _init(ArrayList al) throws AustinException {
 		// Operand 0 is the entry expression; a list shorter than one element makes get throw
 		// IndexOutOfBoundsException.
 		m_iopEntry = (IOperation)al.get(0);
	}
	
	// Invocation at run time used by the interpreter, this calls the static execute method
	protected Object _invoke(HashMap hmContext) throws AustinException {
 		// A missing operand is passed on as a null entry rather than failing here; a value that is
 		// not an IEntry fails the cast with ClassCastException.
 		com.ibm.ccd.element.interfaces.IEntry  entry = m_iopEntry == null ? null : (com.ibm.ccd.element.interfaces.IEntry)m_iopEntry.invoke(hmContext);
 		return execute(hmContext , entry);
	}
	
	// This static execute method uses operands (operand values first) and hard codes the script method call
	public static Object execute(HashMap hmContext , com.ibm.ccd.element.interfaces.IEntry entry) throws AustinException { 
			return ScriptOperationsEntry.getEntryId(hmContext , entry);
	}
	
	// Reporting 1 - Return Type, ex. getReturnType() returns java.lang.String, getReturnType() returns java.lang.Integer
	public String getReturnType() {
		// Reported as Integer, so callers may treat the result as a number.
		return "java.lang.Integer"; 
	}
	
	// Reporting 2 - JAVA code
	public String getJava() {
		String entry = m_iopEntry == null ? "null" : m_iopEntry.getJava(); 
		StringBuffer sb = new StringBuffer();
		// The emitted call must match the signature of execute below, with the same cast, or the
		// generated Java will not compile.
		sb.append("GenGetEntryIdOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) " + entry + ")");
		return sb.toString();
	}
	
	// Reporting 3 - List of imports necessary to adhere to strict mode.
	public HashSet getImports() {
		HashSet hsImports = super.getImports();		
		return hsImports;
	}

}
