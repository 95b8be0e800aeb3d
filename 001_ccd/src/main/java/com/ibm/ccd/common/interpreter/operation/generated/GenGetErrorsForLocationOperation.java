/*
 * Looks up validation errors for a location on behalf of scripts. The single operand bound in
 * _init must evaluate to an Object array. execute pairs that array with the database context from
 * the shared context map and delegates to ScriptOperationsItem.getErrorsForLocation. getJava emits
 * the matching source call, and getImports names the packages that generated source may use.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetErrorsForLocationOperation extends COperation 
{

	private static Logger logger = Logger.getLogger(GenGetErrorsForLocationOperation.class.getName());
	protected	IOperation m_iopLocErrs = null;
	protected void _init(ArrayList al) throws AustinException {
	
		m_iopLocErrs = (IOperation) al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
	// The operand's value must be an Object[] or the cast throws; an unbound operand passes null
	// instead.
	Object[] LocErrs = (m_iopLocErrs != null) ? (Object[]) m_iopLocErrs.invoke(hmContext) : null;	return execute(hmContext ,LocErrs );	}
	
	public static Object execute(HashMap hmContext, Object[] LocErrs)
		throws com.ibm.ccd.common.error.AustinException
	{
		// ctx comes from the same map the operands were evaluated against, so the caller must
		// store the database context there under this key. If it is absent, null is passed on to
		// the helper.
		com.ibm.ccd.common.context.AustinContext ctx =   (com.ibm.ccd.common.context.AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return com.ibm.ccd.common.script.ScriptOperationsItem.getErrorsForLocation(hmContext,LocErrs,ctx);
	}
	
	public java.lang.String getReturnType()
	{
		return null;
	}
	
	public java.lang.String getJava()
	{
    	String  LocErrs = (m_iopLocErrs == null) ? "null" : m_iopLocErrs.getJava();
		StringBuffer operationStr = new StringBuffer();
		operationStr.append("GenGetErrorsForLocationOperation.execute(hmContext ");		operationStr.append(", (Object[]) ").append( LocErrs).append(")" );		return operationStr.toString();
	}
	
	public java.util.HashSet getImports()
	{
		java.util.HashSet importSet = super.getImports();
		importSet.add("com.ibm.ccd.content.interfaces.*");
		importSet.add("com.ibm.ccd.element.common.*");
		importSet.add("com.ibm.ccd.content.common.*");
		importSet.add("com.ibm.ccd.common.enums.gen.SaveEventTypeEnum");
		importSet.add("com.ibm.ccd.common.interpreter.util.*");
		return importSet;
	}

}
