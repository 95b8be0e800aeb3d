/*
 * Exposes the size of an entry set to scripts. _invoke evaluates the single operand bound in
 * _init, and the static execute forwards the resulting set to
 * ScriptOperationsCatalog.getEntrySetSize. getJava emits the equivalent source call, and
 * getImports supplies the package for its IEntrySet cast.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IEntrySet;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetEntrySetSizeOperation extends COperation 
{

	private static Logger logger = Logger.getLogger(GenGetEntrySetSizeOperation.class.getName());
	protected	IOperation m_iopEntrySet = null;
	protected void _init(ArrayList al) throws AustinException {
	
		m_iopEntrySet = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
	// A null operand passes a null set to the catalog helper instead of failing here; a result
	// that is not an IEntrySet makes the cast throw.
	IEntrySet entrySet = (m_iopEntrySet != null) ? (IEntrySet) m_iopEntrySet.invoke(hmContext) : null;	return execute(hmContext ,entrySet );	}
	
	public static Object execute(HashMap hmContext , IEntrySet entrySet)
		throws com.ibm.ccd.common.error.AustinException
	{
		return com.ibm.ccd.common.script.ScriptOperationsCatalog.getEntrySetSize( hmContext,entrySet );
	}
	
	public java.lang.String getReturnType()
	{
		// Declares Integer as the script-level result type, even though execute itself is typed to
		// return Object.
		return "java.lang.Integer";
	}
	
	public java.lang.String getJava()
	{
    	String  entrySet = (m_iopEntrySet == null) ? "null" : m_iopEntrySet.getJava();
		StringBuffer operationStr = new StringBuffer();
		operationStr.append("GenGetEntrySetSizeOperation.execute(hmContext ");		operationStr.append(", (IEntrySet) ").append( entrySet).append(")" );		return operationStr.toString();
	}
	
	public java.util.HashSet getImports()
	{
		java.util.HashSet importSet = super.getImports();
		importSet.add("com.ibm.ccd.element.interfaces.*");
		return importSet;
	}

}
