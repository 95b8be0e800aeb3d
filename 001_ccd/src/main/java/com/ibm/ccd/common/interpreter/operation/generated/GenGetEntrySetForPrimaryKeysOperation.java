/*
 * Looks up a set of entries in a container by primary keys for scripts. _init binds three operands
 * in a fixed order: container, key map and flag. _invoke evaluates each one against the context
 * map and passes the results to the static execute. execute takes the database context out of that
 * same map and delegates to ScriptOperationsCatalog.getEntrySetForPrimaryKeys. getJava renders the
 * same call as Java source, and getImports lists the packages that source needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetEntrySetForPrimaryKeysOperation extends COperation 
{

	private static Logger logger = Logger.getLogger(GenGetEntrySetForPrimaryKeysOperation.class.getName());
	protected	IOperation m_iopContainer = null;
	 protected	IOperation m_iopPkeys = null;
	 protected	IOperation m_iopB = null;
	/**
	 * The argument list must hold at least three elements; positions 0, 1 and 2 become container,
	 * key map and flag, and a shorter list makes ArrayList.get throw.
	 */
	protected void _init(ArrayList al) throws AustinException {
	
		m_iopContainer = (IOperation) al.get(0);
		m_iopPkeys = (IOperation) al.get(1);
		m_iopB = (IOperation) al.get(2);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
	IContainer container = (m_iopContainer != null) ? (IContainer) m_iopContainer.invoke(hmContext) : null;	 	java.util.HashMap Pkeys = (m_iopPkeys != null) ? (java.util.HashMap) m_iopPkeys.invoke(hmContext) : null;	 	Boolean b = (m_iopB != null) ? (Boolean) m_iopB.invoke(hmContext) : null;	return execute(hmContext ,container ,Pkeys ,b );	}
	
	public static Object execute(HashMap hmContext , IContainer container, java.util.HashMap Pkeys, Boolean b)
		throws com.ibm.ccd.common.error.AustinException
	{
		// If the map holds no value under this key, ctx is null and is passed to the catalog
		// helper as it is.
		com.ibm.ccd.common.context.AustinContext ctx =   (com.ibm.ccd.common.context.AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return com.ibm.ccd.common.script.ScriptOperationsCatalog.getEntrySetForPrimaryKeys(hmContext ,container,Pkeys,b,ctx);
	}
	
	public java.lang.String getReturnType()
	{
		return null;
	}
	
	public java.lang.String getJava()
	{
    	String  container = (m_iopContainer == null) ? "null" : m_iopContainer.getJava();
		String  Pkeys = (m_iopPkeys == null) ? "null" : m_iopPkeys.getJava();
		String  b = (m_iopB == null) ? "null" : m_iopB.getJava();
		StringBuffer operationStr = new StringBuffer();
		// The emitted call names a variable hmContext, so the surrounding generated code must
		// declare one. The short cast IContainer resolves through the
		// com.ibm.ccd.element.interfaces wildcard that getImports adds.
		operationStr.append("GenGetEntrySetForPrimaryKeysOperation.execute(hmContext ");		operationStr.append(", (IContainer) ").append( container).append(", (HashMap) ").append( Pkeys).append(", (Boolean) ").append( b).append(")" );		return operationStr.toString();
	}
	
	public java.util.HashSet getImports()
	{
		java.util.HashSet importSet = super.getImports();
		importSet.add("com.ibm.ccd.content.interfaces.*");
		importSet.add("com.ibm.ccd.element.interfaces.*");
		importSet.add("com.ibm.ccd.content.common.*");
		return importSet;
	}

}
