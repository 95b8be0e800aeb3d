/*
 * Exposes ScriptOperationsExport.getTypeToExport as a script operation with one EnvObjectContainer
 * argument. _invoke evaluates the stored argument operation against the context map and passes the
 * result to the static execute. getJava instead emits a call to that execute wrapped around the
 * argument's own Java text, so both paths reach the same delegate.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsExport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetTypeToExportOperation extends COperation {

	// logger
	private static Logger logger = Logger.getLogger(GenGetTypeToExportOperation.class.getName());    				

//members
	protected IOperation m_iopEnvObjectList = null;

protected void _init(ArrayList al) throws com.ibm.ccd.common.error.AustinException {
	// The argument list must hold at least one entry, because get(0) on an empty list throws
	// IndexOutOfBoundsException.
	m_iopEnvObjectList = (IOperation)al.get(0); 
}

protected Object _invoke(HashMap hmContext) throws com.ibm.ccd.common.error.AustinException  {
	com.ibm.ccd.envexpimp.common.EnvObjectContainer envObjectList = (m_iopEnvObjectList != null ? (com.ibm.ccd.envexpimp.common.EnvObjectContainer) m_iopEnvObjectList.invoke(hmContext) : null);
	return execute (hmContext, envObjectList);
}

public static Object execute(HashMap hmContext, com.ibm.ccd.envexpimp.common.EnvObjectContainer envObjectList) throws com.ibm.ccd.common.error.AustinException {
	return ScriptOperationsExport.getTypeToExport(hmContext, envObjectList);
}

public String getReturnType () {
    return "java.lang.String";
}

public String getJava() {
	String envObjectList = (m_iopEnvObjectList == null ? "null" : m_iopEnvObjectList.getJava());
    
	StringBuffer sb = new StringBuffer();
	
	// The emitted text names hmContext, so the code it is placed into needs a variable of that
	// name in scope. For example, an argument whose getJava is "c" yields
	// "GenGetTypeToExportOperation.execute(hmContext ,
	// (com.ibm.ccd.envexpimp.common.EnvObjectContainer) c)".
	sb.append("GenGetTypeToExportOperation.execute(hmContext , (com.ibm.ccd.envexpimp.common.EnvObjectContainer) " + envObjectList + ")");
	return sb.toString();
}

public HashSet getImports() {
	HashSet	hs = super.getImports();
 hs.add("com.ibm.ccd.envexpimp.common.EnvObjectContainer");
	return hs;
}
}
