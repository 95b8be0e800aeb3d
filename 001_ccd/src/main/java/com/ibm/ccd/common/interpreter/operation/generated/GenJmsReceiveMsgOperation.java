/*
 * Receives a JMS message for a script by queue name rather than by Queue object, with an optional
 * selector, an optional message to receive a reply for and an optional naming Context. _init binds
 * the operands by position, and _invoke evaluates them and forwards them to the static execute,
 * which delegates to ScriptOperationsJms.jmsReceiveMsg. getJava renders the same call as Java
 * source, so interpreted and compiled scripts go through one entry point.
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

public class GenJmsReceiveMsgOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenJmsReceiveMsgOperation.class.getName());

	protected IOperation m_iopQsession = null;
	protected IOperation m_iopQueueName = null;
	protected IOperation m_iopTimeout = null;
	protected IOperation m_iopMessageSelector = null;
	protected IOperation m_iopMessageToReceiveReplyFor = null;
	protected IOperation m_iopCtx = null;

	/**
	 * Three operands are required, since get(0) to get(2) run unconditionally. Up to three more
	 * are optional and are taken only when the list is long enough; a five-entry list sets the
	 * selector and the reply-for message but leaves the Context operand null.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopQsession = (IOperation)al.get(0);
		m_iopQueueName = (IOperation)al.get(1);
		m_iopTimeout = (IOperation)al.get(2);
		if (al.size() > 3) {
			m_iopMessageSelector = (IOperation)al.get(3);
		}
		if (al.size() > 4) {
			m_iopMessageToReceiveReplyFor = (IOperation)al.get(4);
		}
		if (al.size() > 5) {
			m_iopCtx = (IOperation)al.get(5);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		QueueSession qsession = (m_iopQsession != null) ? (QueueSession) m_iopQsession.invoke(hmContext): null;
		String queueName = (m_iopQueueName != null) ? (String) m_iopQueueName.invoke(hmContext): null;
		Integer timeout = (m_iopTimeout != null) ? (Integer) m_iopTimeout.invoke(hmContext): null;
		String messageSelector = (m_iopMessageSelector != null) ? (String) m_iopMessageSelector.invoke(hmContext): null;
		Message messageToReceiveReplyFor = (m_iopMessageToReceiveReplyFor != null) ? (Message) m_iopMessageToReceiveReplyFor.invoke(hmContext): null;
		// The Context operand must evaluate to a javax.naming.Context or to null; any other value
		// throws ClassCastException before execute is called.
		Context ctx = (m_iopCtx != null) ? (Context) m_iopCtx.invoke(hmContext): null;
		return GenJmsReceiveMsgOperation.execute(hmContext , qsession, queueName, timeout, messageSelector, messageToReceiveReplyFor, ctx);
	}

	public static Object execute(HashMap hmContext, QueueSession qsession, String queueName, Integer timeout, String messageSelector, Message messageToReceiveReplyFor, Context ctx) throws AustinException {
		return ScriptOperationsJms.jmsReceiveMsg(hmContext, qsession, queueName, timeout, messageSelector, messageToReceiveReplyFor, ctx);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String strQsession = (m_iopQsession==null) ? "null" : m_iopQsession.getJava();
		String strQueueName = (m_iopQueueName==null) ? "null" : m_iopQueueName.getJava();
		String strTimeout = (m_iopTimeout==null) ? "null" : m_iopTimeout.getJava();
		String strMessageSelector = (m_iopMessageSelector==null) ? "null" : m_iopMessageSelector.getJava();
		String strMessageToReceiveReplyFor = (m_iopMessageToReceiveReplyFor==null) ? "null" : m_iopMessageToReceiveReplyFor.getJava();
		String strCtx = (m_iopCtx==null) ? "null" : m_iopCtx.getJava();
		StringBuffer s = new StringBuffer();
		// Absent optional operands appear as (String) null and similar casts, which keeps the
		// argument count at seven so the call matches the signature of execute.
		s.append("GenJmsReceiveMsgOperation.execute(hmContext , ("+"QueueSession) "+strQsession+", ("+"String) "+strQueueName+", ("+"Integer) "+strTimeout+", ("+"String) "+strMessageSelector+", ("+"javax.jms.Message) "+strMessageToReceiveReplyFor+", ("+"Context) "+strCtx+")");
		return s.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		// The short names QueueSession and Context in the emitted casts resolve through the
		// javax.jms and javax.naming wildcards added here.
		hs.add("com.ibm.ccd.connectivity.jms.*");
		hs.add("javax.jms.*");
		hs.add("javax.naming.*");
		return hs;
	}
}
