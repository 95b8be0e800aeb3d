/*
 * Exposes ScriptOperationsExport.getTypesToExport as a script operation with one
 * EnvObjectContainer argument. _invoke evaluates the stored argument operation against the context
 * map and hands the result to the static execute. getJava emits a call to that same execute with
 * the argument's Java text, using the literal null when no argument is stored.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsExport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetTypesToExportOperation extends COperation {

	// logger
	private static Logger logger = Logger.getLogger(GenGetTypesToExportOperation.class.getName());    				

//members
	protected IOperation m_iopEnvObjectList = null;

protected void _init(ArrayList al) throws com.ibm.ccd.common.error.AustinException {
	// The list must not be empty, because get(0) throws IndexOutOfBoundsException otherwise.
	m_iopEnvObjectList = (IOperation)al.get(0); 
}

protected Object _invoke(HashMap hmContext) throws com.ibm.ccd.common.error.AustinException  {
	// The argument's result must be an EnvObjectContainer or the cast fails; if no argument
	// operation is stored, null goes to execute.
	com.ibm.ccd.envexpimp.common.EnvObjectContainer envObjectList = (m_iopEnvObjectList != null ? (com.ibm.ccd.envexpimp.common.EnvObjectContainer) m_iopEnvObjectList.invoke(hmContext) : null);
	return execute (hmContext, envObjectList);
}

public static Object execute(HashMap hmContext, com.ibm.ccd.envexpimp.common.EnvObjectContainer envObjectList) throws com.ibm.ccd.common.error.AustinException {
	return ScriptOperationsExport.getTypesToExport(hmContext, envObjectList);
}

public String getReturnType () {
    
    // Returns null instead of a class name, unlike GenGetTypeToExportOperation, which reports
    // java.lang.String.
    return null;
}

public String getJava() {
	String envObjectList = (m_iopEnvObjectList == null ? "null" : m_iopEnvObjectList.getJava());
    
	StringBuffer sb = new StringBuffer();
	
	sb.append("GenGetTypesToExportOperation.execute(hmContext , (com.ibm.ccd.envexpimp.common.EnvObjectContainer) " + envObjectList + ")");
	return sb.toString();
}

public HashSet getImports() {
	HashSet	hs = super.getImports();
 // Registers the container's package for the emitted code; the cast in getJava also spells out the
 // full class name.
 hs.add("com.ibm.ccd.envexpimp.common.EnvObjectContainer");
	return hs;
}
}
