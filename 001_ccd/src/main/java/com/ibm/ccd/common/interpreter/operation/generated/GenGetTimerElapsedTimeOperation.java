/*
 * Reports a timer's elapsed time as a script operation: _init keeps one argument operation,
 * _invoke evaluates it against the context map and hands the resulting AustinTimer to the static
 * execute, which delegates to ScriptOperationsPerf. getJava emits source text that calls the same
 * execute, so interpreted and emitted runs share one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsPerf;
import com.ibm.ccd.perf.common.AustinTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetTimerElapsedTimeOperation extends COperation {

	// logger
	private static Logger logger = Logger.getLogger(GenGetTimerElapsedTimeOperation.class.getName());    				

//members
	protected IOperation m_iopTimer = null;

protected void _init(ArrayList al) throws com.ibm.ccd.common.error.AustinException {
	m_iopTimer = (IOperation)al.get(0); 
}

protected Object _invoke(HashMap hmContext) throws com.ibm.ccd.common.error.AustinException  {
	// With no stored argument operation a null timer is passed on. Otherwise the argument's result
	// must be an AustinTimer or the cast throws ClassCastException.
	AustinTimer timer = (m_iopTimer != null ? (AustinTimer) m_iopTimer.invoke(hmContext) : null);
	return execute (hmContext, timer);
}

public static Object execute(HashMap hmContext, AustinTimer timer) throws com.ibm.ccd.common.error.AustinException {
	return ScriptOperationsPerf.getTimerElapsedTime(hmContext, timer);
}

public String getReturnType () {
    return "java.lang.Integer";
}

public String getJava() {
	String timer = (m_iopTimer == null ? "null" : m_iopTimer.getJava());
    
	StringBuffer sb = new StringBuffer();
	
	// The cast spells the full class name, so getImports adds nothing beyond the parent's set.
	sb.append("GenGetTimerElapsedTimeOperation.execute(hmContext , (com.ibm.ccd.perf.common.AustinTimer) " + timer + ")");
	return sb.toString();
}

public HashSet getImports() {
	HashSet	hs = super.getImports();
	return hs;
}
}
