package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Interpreter operation for getEntryInStep: two operands, a collaboration area and a step path
 * string.
 */
public class GenGetEntryInStepOperation extends COperation
{
	
	/* Static class logging object */
	private static Logger logger = 
		Logger.getLogger( GenGetEntryInStepOperation.class.getName() );
	                                         

	protected IOperation m_iopColArea = null;
	protected IOperation m_iopStepPath = null;
	
	// Initialization using bytecode list; must follow the same order of operands as parser created bytecode list
 	protected void _init(ArrayList al) throws AustinException {
 		// Operand order is fixed: 0 is the collaboration area, 1 is the step path; swapping them
 		// breaks the casts at invoke time.
 		m_iopColArea = (IOperation)al.get(0);
 		m_iopStepPath = (IOperation)al.get(1);
	}
	
	// Invocation at run time used by the interpreter, this calls the static execute method
	protected Object _invoke(HashMap hmContext) throws AustinException {
 		// Each operand is evaluated in order, area first, then path; a null operand yields a null
 		// argument.
 		com.ibm.ccd.workflow.interfaces.ICollaborationArea  colArea = m_iopColArea == null ? null : (com.ibm.ccd.workflow.interfaces.ICollaborationArea)m_iopColArea.invoke(hmContext);
 		java.lang.String  stepPath = m_iopStepPath == null ? null : (java.lang.String)m_iopStepPath.invoke(hmContext);
 		return execute(hmContext , colArea ,stepPath);
	}
	
	// This static execute method uses operands (operand values first) and hard codes the script method call
	public static Object execute(HashMap hmContext , com.ibm.ccd.workflow.interfaces.ICollaborationArea colArea,java.lang.String  stepPath) throws AustinException { 
			// The database context is read from the script context map under the db key; if
			// absent, null is passed on.
			AustinContext ctx = 
			(AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db); 
			return ScriptOperationsCol_area.getEntryInStep(hmContext , colArea ,stepPath ,ctx);
	}
	
	// Reporting 1 - Return Type, ex. getReturnType() returns java.lang.String, getReturnType() returns java.lang.Integer
	public String getReturnType() {
		// No return type is reported, so callers get no static type for the result.
		return null; 
	}
	
	// Reporting 2 - JAVA code
	public String getJava() {
		String colArea = m_iopColArea == null ? "null" : m_iopColArea.getJava(); 
		String stepPath = m_iopStepPath == null ? "null" : m_iopStepPath.getJava(); 
		StringBuffer sb = new StringBuffer();
		// The emitted text uses short type names, which only resolve because getImports adds the
		// ICollaborationArea import.
		sb.append("GenGetEntryInStepOperation.execute(hmContext , (ICollaborationArea) " + colArea + ", (String) " + stepPath + ")");
		return sb.toString();
	}
	
	// Reporting 3 - List of imports necessary to adhere to strict mode.
	public HashSet getImports() {
		HashSet hsImports = super.getImports();		
		// These imports let the generated Java compile in strict mode alongside the short names
		// used in getJava.
		hsImports.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
		hsImports.add("com.ibm.ccd.workflow.interfaces.IStepAtPath");
		hsImports.add("com.ibm.ccd.workflow.common.steps.StepAtPath");
		return hsImports;
	}

}
