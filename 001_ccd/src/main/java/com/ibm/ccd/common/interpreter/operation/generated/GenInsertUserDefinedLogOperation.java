/*
 * Writes a user-defined log entry. One child operation yields the UserDefinedLog object, and
 * execute forwards it with the script context to
 * ScriptOperationsUserdefinedlog.insertUserDefinedLog and returns its result. getJava builds the
 * same execute call as Java source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog;
import com.ibm.ccd.content.common.UserDefinedLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenInsertUserDefinedLogOperation extends COperation {

	// Declare the logger
	private static Logger logger = Logger
			.getLogger(GenInsertUserDefinedLogOperation.class.getName());

	protected IOperation m_iopUdl = null;

	/**
	 * Only index 0 is read; an empty list throws IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopUdl = (IOperation) al.get(0);
	}

	/**
	 * A child result that is not a UserDefinedLog throws ClassCastException; an absent child
	 * passes null on to execute.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		UserDefinedLog udl = null;
		if (m_iopUdl != null) {
			udl = (UserDefinedLog) m_iopUdl.invoke(hmContext);
		}
		return execute(hmContext, udl);
	}

	public static Object execute(HashMap hmContext, UserDefinedLog udl)
			throws AustinException {

		return ScriptOperationsUserdefinedlog.insertUserDefinedLog(hmContext, udl);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String udl = (m_iopUdl == null) ? "null" : m_iopUdl.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenInsertUserDefinedLogOperation.execute(hmContext ");
		sb.append(", (UserDefinedLog) ");
		sb.append(udl);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * UserDefinedLog sits in com.ibm.ccd.content.common, so that wildcard entry lets the
	 * unqualified cast written by getJava resolve.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.content.common.*");
		hs.add("com.ibm.ccd.common.enums.gen.*");

		return hs;
	}
}
