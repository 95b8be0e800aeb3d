/*
 * Hands scripts the result of ScriptOperationsPerf.newTimer and takes no arguments. _invoke
 * forwards the script context map to execute. Unlike its sibling operations, execute does not look
 * up an AustinContext and passes the map alone. getJava returns a fixed call text that refers to
 * hmContext, and getImports adds nothing beyond the parent's set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsPerf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewTimerOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenNewTimerOperation.class.getName());



	/**
	 * Arguments are ignored; no argument count is checked.
	 */
	protected void _init(ArrayList args) throws AustinException {


	}


	protected Object _invoke(HashMap hmContext) throws AustinException {

		return execute(hmContext);
	}


	public static Object execute(HashMap hmContext) throws AustinException {


		return ScriptOperationsPerf.newTimer(hmContext);

	}


	public String getReturnType() {
		return null;

	}




	public String getJava() {



		StringBuffer sb = new StringBuffer();

		sb.append(									"GenNewTimerOperation.execute(hmContext )");
		return sb.toString();

	}

	public HashSet getImports() {
		HashSet hs = super.getImports();

		return hs;

	}
}
