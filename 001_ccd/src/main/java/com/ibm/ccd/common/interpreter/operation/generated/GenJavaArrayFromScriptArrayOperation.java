/*
 * Evaluates a Map operand and a type String operand and passes them to
 * ReflectionUtils.javaArrayFromScriptArray through the static execute, which does not use the
 * context map. getJava writes the same call as source text with casts to java.util.Map and String,
 * and getReturnType reports no type name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.reflect.impl.ReflectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class GenJavaArrayFromScriptArrayOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenJavaArrayFromScriptArrayOperation.class.getName());

	//	Operand declarations
	protected IOperation m_iopScriptArray = null;
	protected IOperation m_iopType = null;

	protected void _init (ArrayList al) throws AustinException
	{
		//	Operand initializations
		m_iopScriptArray = (IOperation)al.get(0);
		// Operand order is fixed: index 0 is the array map and index 1 the type name. A list with
		// fewer than two entries makes get throw IndexOutOfBoundsException.
		m_iopType = (IOperation)al.get(1);
	}

	protected Object _invoke (HashMap hmContext) throws AustinException
	{
		//	Operand invoke
		Map scriptArray = (m_iopScriptArray != null) ? (Map)m_iopScriptArray.invoke (hmContext) : null;
		// The map operand is evaluated before the type operand, which matters if either has side
		// effects on the context.
		String type = (m_iopType != null) ? (String)m_iopType.invoke (hmContext) : null;

		return (Object)execute (hmContext, scriptArray, type);
	}

	public static Object execute (HashMap hmContext, Map scriptArray, String type) throws AustinException
	{
		return (Object)ReflectionUtils.javaArrayFromScriptArray (scriptArray, type);
	}

	public String getReturnType ()
	{
		return null;
	}

	public String getJava ()
	{
		String scriptArray = (m_iopScriptArray == null) ? "null" : m_iopScriptArray.getJava ();
		String type = (m_iopType == null) ? "null" : m_iopType.getJava ();

		StringBuffer sb = new StringBuffer ();

		sb.append ("GenJavaArrayFromScriptArrayOperation.execute" + "(hmContext , " + "(" + "java.util.Map" + ") "+ scriptArray + ", (" + "String" + ") " + type + ")");

		return sb.toString ();
	}

	public HashSet getImports ()
	{
		HashSet hs = super.getImports ();
		hs.add ("com.ibm.ccd.common.reflect.impl.ReflectionUtils");
		return hs;
	}
}
