/*
 * Wraps a single operand operation so a script can obtain a JMS queue session from a queue
 * connection, either by interpreting it or by emitting Java. _init stores the operand. _invoke
 * evaluates it against the context map and passes the result to the static execute, which
 * delegates to ScriptOperationsJms.jmsGetQueueSession. getJava emits a call to that same execute,
 * so interpreted and generated scripts share one path.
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

import javax.jms.QueueConnection;

public class GenJmsGetQueueSessionOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenJmsGetQueueSessionOperation.class.getName());

	protected IOperation m_iopQcon = null;

	protected void _init(ArrayList al) throws AustinException {
		// The operand list must hold at least one entry, because ArrayList.get throws
		// IndexOutOfBoundsException on an empty list.
		m_iopQcon = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		QueueConnection qcon = (m_iopQcon != null) ? (QueueConnection) m_iopQcon.invoke(hmContext): null;
		return GenJmsGetQueueSessionOperation.execute(hmContext , qcon);
	}

	public static Object execute(HashMap hmContext, QueueConnection qcon) throws AustinException {
		return ScriptOperationsJms.jmsGetQueueSession(hmContext, qcon);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String strQcon = (m_iopQcon==null) ? "null" : m_iopQcon.getJava();
		StringBuffer s = new StringBuffer();
		s.append("GenJmsGetQueueSessionOperation.execute(hmContext , ("+"QueueConnection) "+strQcon+")");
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
