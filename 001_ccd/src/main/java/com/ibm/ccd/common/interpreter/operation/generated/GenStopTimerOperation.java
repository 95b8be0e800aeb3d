/*
 * Stops an AustinTimer from a script. The operand is evaluated to the timer, and execute passes it
 * with the context map to ScriptOperationsPerf.stopTimer, reading nothing from the map itself.
 * getJava emits the same call as Java source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsPerf;
import com.ibm.ccd.perf.common.AustinTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenStopTimerOperation extends COperation {
	
	private static Logger logger = Logger.getLogger(GenStopTimerOperation.class.getName());

	protected IOperation m_iopTimer = null;
	protected void _init(ArrayList args) throws AustinException {
		// The timer operand is at index 0. An empty list makes ArrayList.get throw
		// IndexOutOfBoundsException.
		m_iopTimer = (IOperation) args.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A missing operand passes null, and a result of another type fails the cast with
		// ClassCastException.
		AustinTimer timer = this.m_iopTimer != null ? (AustinTimer) m_iopTimer.invoke(hmContext) : null;
		return GenStopTimerOperation.execute(hmContext, timer);
	}
	public static Object execute(HashMap hmContext, AustinTimer timer) throws AustinException{
		return ScriptOperationsPerf.stopTimer(hmContext, timer);
	}
	public String getReturnType(){
		return null;
	}
	public String getJava(){
		String timer = this.m_iopTimer == null ? "null" : this.m_iopTimer.getJava();
		StringBuffer sb = new StringBuffer();
		// For an operand rendering as t, this yields execute(hmContext ,
		// (com.ibm.ccd.perf.common.AustinTimer) t).
		sb.append("GenStopTimerOperation.execute(hmContext , (com.ibm.ccd.perf.common.AustinTimer) " + timer +")");
		return sb.toString();
	}
	public HashSet getImports(){
		HashSet hs = super.getImports();
		return hs;
	}
}
