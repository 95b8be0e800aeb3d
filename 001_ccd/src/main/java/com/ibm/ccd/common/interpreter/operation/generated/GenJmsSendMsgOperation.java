/*
 * Sends a JMS message for a script to a queue given by name, with optional properties, an optional
 * message being replied to and an optional naming Context. _init binds the operands by position.
 * _invoke evaluates each one against the context map and calls the static execute, which delegates
 * to ScriptOperationsJms.jmsSendMsg. getJava produces source text calling that execute with the
 * same arguments in the same order.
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
import javax.jms.QueueSession;
import javax.naming.Context;

public class GenJmsSendMsgOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenJmsSendMsgOperation.class.getName());

	protected IOperation m_iopQsession = null;
	protected IOperation m_iopMsg = null;
	protected IOperation m_iopQueueName = null;
	protected IOperation m_iopProperties = null;
	protected IOperation m_iopMessageToReplyTo = null;
	protected IOperation m_iopCtx = null;

	/**
	 * Session, message and queue name are required at positions 0 to 2, and fewer than three
	 * entries throws IndexOutOfBoundsException. Properties, the reply-to message and the Context
	 * are filled only when the list reaches four, five or six entries.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopQsession = (IOperation)al.get(0);
		m_iopMsg = (IOperation)al.get(1);
		m_iopQueueName = (IOperation)al.get(2);
		if (al.size() > 3) {
			m_iopProperties = (IOperation)al.get(3);
		}
		if (al.size() > 4) {
			m_iopMessageToReplyTo = (IOperation)al.get(4);
		}
		if (al.size() > 5) {
			m_iopCtx = (IOperation)al.get(5);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		QueueSession qsession = (m_iopQsession != null) ? (QueueSession) m_iopQsession.invoke(hmContext): null;
		Message msg = (m_iopMsg != null) ? (Message) m_iopMsg.invoke(hmContext): null;
		String queueName = (m_iopQueueName != null) ? (String) m_iopQueueName.invoke(hmContext): null;
		// The properties operand must produce a HashMap rather than just any Map, or this cast
		// throws ClassCastException.
		HashMap properties = (m_iopProperties != null) ? (HashMap) m_iopProperties.invoke(hmContext): null;
		Message messageToReplyTo = (m_iopMessageToReplyTo != null) ? (Message) m_iopMessageToReplyTo.invoke(hmContext): null;
		Context ctx = (m_iopCtx != null) ? (Context) m_iopCtx.invoke(hmContext): null;
		// Each operand is evaluated exactly once, in declaration order, before execute runs, so a
		// failure in a later operand happens after the earlier ones have already been evaluated.
		return GenJmsSendMsgOperation.execute(hmContext , qsession, msg, queueName, properties, messageToReplyTo, ctx);
	}

	public static Object execute(HashMap hmContext, QueueSession qsession, Message msg, String queueName, HashMap properties, Message messageToReplyTo, Context ctx) throws AustinException {
		return ScriptOperationsJms.jmsSendMsg(hmContext, qsession, msg, queueName, properties, messageToReplyTo, ctx);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String strQsession = (m_iopQsession==null) ? "null" : m_iopQsession.getJava();
		String strMsg = (m_iopMsg==null) ? "null" : m_iopMsg.getJava();
		String strQueueName = (m_iopQueueName==null) ? "null" : m_iopQueueName.getJava();
		String strProperties = (m_iopProperties==null) ? "null" : m_iopProperties.getJava();
		String strMessageToReplyTo = (m_iopMessageToReplyTo==null) ? "null" : m_iopMessageToReplyTo.getJava();
		String strCtx = (m_iopCtx==null) ? "null" : m_iopCtx.getJava();
		StringBuffer s = new StringBuffer();
		// Each operand's getJava text is placed after a cast, and null operands are rendered as
		// the literal null.
		s.append("GenJmsSendMsgOperation.execute(hmContext , ("+"QueueSession) "+strQsession+", ("+"javax.jms.Message) "+strMsg+", ("+"String) "+strQueueName+", ("+"HashMap) "+strProperties+", ("+"javax.jms.Message) "+strMessageToReplyTo+", ("+"Context) "+strCtx+")");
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
