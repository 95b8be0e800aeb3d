/*
 * Lets scripts fetch an entry's save result. _init takes one operand from the argument list, and
 * _invoke evaluates it against the shared context map. The resulting entry goes to the static
 * execute, which delegates to ScriptOperationsEntry.getEntrySaveResult. getJava emits source that
 * calls the same execute, so interpreted and generated code reach the same helper.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetEntrySaveResultOperation extends COperation 
{

	private static Logger logger = Logger.getLogger(GenGetEntrySaveResultOperation.class.getName());
	protected	IOperation m_iopEntry = null;
	/**
	 * Expects at least one element; an empty list makes ArrayList.get throw
	 * IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
	
		m_iopEntry = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
	// A missing operand yields a null entry rather than an error, while an operand whose result is
	// not an IEntry makes the cast throw ClassCastException.
	IEntry entry = (m_iopEntry != null) ? (IEntry) m_iopEntry.invoke(hmContext) : null;	return execute(hmContext ,entry );	}
	
	public static Object execute(HashMap hmContext , IEntry entry)
		throws com.ibm.ccd.common.error.AustinException
	{
		return com.ibm.ccd.common.script.ScriptOperationsEntry.getEntrySaveResult( hmContext,entry );
	}
	
	public java.lang.String getReturnType()
	{
		return "java.lang.String";
	}
	
	public java.lang.String getJava()
	{
    	String  entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();
		StringBuffer operationStr = new StringBuffer();
		operationStr.append("GenGetEntrySaveResultOperation.execute(hmContext ");		operationStr.append(", (com.ibm.ccd.element.interfaces.IEntry) ").append( entry).append(")" );		return operationStr.toString();
	}
	
	public java.util.HashSet getImports()
	{
		java.util.HashSet importSet = super.getImports();
		importSet.add("com.ibm.ccd.element.interfaces.IEntry");
		return importSet;
	}

}
