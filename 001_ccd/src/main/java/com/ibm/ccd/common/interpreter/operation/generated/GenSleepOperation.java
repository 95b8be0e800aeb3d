/*
 * Pauses the running script thread for a number of milliseconds, given as a string. _invoke
 * evaluates the one operand and calls the static execute. execute parses the text, sleeps, then
 * prints a line to standard output. getJava emits the same call for compiled scripts, and the
 * operation yields null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 
 * 
 * GenSleep(String millis)
 * 
 * 
 */

public class GenSleepOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenSleepOperation.class.getName());

	protected IOperation m_iopMillis = null;

	protected void _init(ArrayList al) throws AustinException {

		m_iopMillis = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		String millis = (String) (m_iopMillis != null ? m_iopMillis.invoke(hmContext) : null);

		return GenSleepOperation.execute(hmContext, millis);
	}

	public static Object execute(HashMap hmContext, String millis) throws AustinException {
		try {
			// The operand must be a decimal number, e.g. "1500" sleeps 1.5 seconds. Null or
			// non-numeric text throws NumberFormatException, which is not caught here, and a
			// negative value makes Thread.sleep throw IllegalArgumentException.
			long mill = Long.parseLong(millis);
			Thread.sleep(mill);
			System.out.println("Sleep executed successfully");
		} catch (InterruptedException ie) {
		
		}
		// An interrupted sleep ends early without printing the message and still returns null.
		return null; // null for no return type

	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {

		String millis;

		millis = (m_iopMillis == null ? "null" : m_iopMillis.getJava());

		StringBuffer sb = new StringBuffer();
		// The emitted source casts the operand to String, matching the parse in execute.
		sb.append("GenSleepOperation.execute(hmContext , (String) " + millis + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		return hs;
	}

}
