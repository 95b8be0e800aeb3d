/*
 * Gives scripts the exact attribute path of a validation error. _invoke evaluates the one operand
 * from _init into a ValidationError. The static execute passes it, together with the database
 * context from the context map, to ScriptOperationsItem.getExactAttributePath. getJava emits the
 * same call as source and relies on the ValidationError import that getImports adds.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.common.ValidationError;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetExactAttributePathOperation extends COperation 
{

	private static Logger logger = Logger.getLogger(GenGetExactAttributePathOperation.class.getName());
	protected	IOperation m_iopVError = null;
	protected void _init(ArrayList al) throws AustinException {
	
		m_iopVError = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
	// A result that is not a ValidationError makes the cast throw ClassCastException, while an
	// unbound operand gives a null error.
	ValidationError vError = (m_iopVError != null) ? (ValidationError) m_iopVError.invoke(hmContext) : null;	return execute(hmContext ,vError );	}
	
	public static Object execute(HashMap hmContext , ValidationError vError)
		throws com.ibm.ccd.common.error.AustinException
	{
		// A context map with no value under this key yields a null ctx, which is forwarded
		// unchanged to the item helper.
		com.ibm.ccd.common.context.AustinContext ctx =   (com.ibm.ccd.common.context.AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return com.ibm.ccd.common.script.ScriptOperationsItem.getExactAttributePath( hmContext,vError,ctx );
	}
	
	public java.lang.String getReturnType()
	{
		return "java.lang.String";
	}
	
	public java.lang.String getJava()
	{
    	String  vError = (m_iopVError == null) ? "null" : m_iopVError.getJava();
		StringBuffer operationStr = new StringBuffer();
		operationStr.append("GenGetExactAttributePathOperation.execute(hmContext ");		operationStr.append(", (ValidationError) ").append( vError).append(")" );		return operationStr.toString();
	}
	
	public java.util.HashSet getImports()
	{
		java.util.HashSet importSet = super.getImports();
		importSet.add("com.ibm.ccd.serialized.common.*");
		importSet.add("com.ibm.ccd.element.common.ValidationError");
		return importSet;
	}

}
