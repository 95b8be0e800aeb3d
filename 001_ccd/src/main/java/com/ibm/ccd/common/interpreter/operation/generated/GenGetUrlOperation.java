/*
 * Returns a web service's URL for scripts: the single argument operation is evaluated to a
 * WebService and the static execute delegates to ScriptOperationsWebservices.getUrl. getJava emits
 * a call to the same execute, and getImports adds the package that the emitted cast needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWebservices;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetUrlOperation extends COperation {

	// logger
	private static Logger logger = Logger.getLogger(GenGetUrlOperation.class.getName());    				

//members
	protected IOperation m_iopWbs = null;

protected void _init(ArrayList al) throws com.ibm.ccd.common.error.AustinException {
	m_iopWbs = (IOperation)al.get(0); 
}

protected Object _invoke(HashMap hmContext) throws com.ibm.ccd.common.error.AustinException  {
	// If no argument operation is stored, null is passed on. Otherwise the result must be a
	// WebService or the cast fails.
	WebService wbs = (m_iopWbs != null ? (WebService) m_iopWbs.invoke(hmContext) : null);
	return execute (hmContext, wbs);
}

public static Object execute(HashMap hmContext, WebService wbs) throws com.ibm.ccd.common.error.AustinException {
	return ScriptOperationsWebservices.getUrl(hmContext, wbs);
}

public String getReturnType () {
    return "java.lang.String";
}

public String getJava() {
	String wbs = (m_iopWbs == null ? "null" : m_iopWbs.getJava());
    
	StringBuffer sb = new StringBuffer();
	
	// The cast uses the simple name WebService, so it compiles only because getImports adds
	// com.ibm.ccd.connectivity.common.*; removing that import breaks the emitted code.
	sb.append("GenGetUrlOperation.execute(hmContext , (WebService) " + wbs + ")");
	return sb.toString();
}

public HashSet getImports() {
	HashSet	hs = super.getImports();
 hs.add("com.ibm.ccd.connectivity.common.*");
	return hs;
}
}
