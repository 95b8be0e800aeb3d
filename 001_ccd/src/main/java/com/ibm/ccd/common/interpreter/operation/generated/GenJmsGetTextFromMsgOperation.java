/*
 * Extracts text from a JMS message for a script, by either of two routes. _invoke evaluates the
 * stored message operand and calls the static execute, while getJava emits source text calling
 * that execute, so both routes reach ScriptOperationsJms.jmsGetTextFromMsg the same way.
 * getReturnType reports java.lang.String for this result.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsJms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.jms.Message;

public class GenJmsGetTextFromMsgOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenJmsGetTextFromMsgOperation.class.getName());

	protected IOperation m_iopJmsMessage = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopJmsMessage = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A missing operand passes null on, and an operand that evaluates to something other than
		// a javax.jms.Message fails here with ClassCastException.
		Message jmsMessage = (m_iopJmsMessage != null) ? (Message) m_iopJmsMessage.invoke(hmContext): null;
		return GenJmsGetTextFromMsgOperation.execute(hmContext , jmsMessage);
	}

	public static Object execute(HashMap hmContext, Message jmsMessage) throws AustinException {
		return ScriptOperationsJms.jmsGetTextFromMsg(hmContext, jmsMessage);
	}

	public String getReturnType() {
		return "java.lang.String";
	}

	public String getJava() {
		String strJmsMessage = (m_iopJmsMessage==null) ? "null" : m_iopJmsMessage.getJava();
		StringBuffer s = new StringBuffer();
		// A null operand is emitted as the literal null, giving (javax.jms.Message) null, which
		// still compiles.
		s.append("GenJmsGetTextFromMsgOperation.execute(hmContext , ("+"javax.jms.Message) "+strJmsMessage+")");
		return s.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.connectivity.jms.*");
		hs.add("javax.jms.*");
		hs.add("javax.naming.*");
		return hs;
	}
}
