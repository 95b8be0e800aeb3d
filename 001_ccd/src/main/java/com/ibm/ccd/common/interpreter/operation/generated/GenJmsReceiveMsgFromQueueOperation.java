/*
 * Receives a message from a JMS Queue object for a script, taking a session, the queue and a
 * timeout, plus an optional message selector and an optional message to receive a reply for. _init
 * binds the operands by position. _invoke evaluates them in order against the context map and
 * hands them to the static execute, which delegates to ScriptOperationsJms.jmsReceiveMsgFromQueue.
 * getJava emits a call to the same execute, and getImports adds the packages needed for the short
 * cast names it writes.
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
import javax.jms.Queue;
import javax.jms.QueueSession;

public class GenJmsReceiveMsgFromQueueOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenJmsReceiveMsgFromQueueOperation.class.getName());

	protected IOperation m_iopQsession = null;
	protected IOperation m_iopQueue = null;
	protected IOperation m_iopTimeout = null;
	protected IOperation m_iopMessageSelector = null;
	protected IOperation m_iopMessageToReceiveReplyFor = null;

	/**
	 * Operands 0 to 2 are required and fetched unconditionally, so a list with fewer than three
	 * entries throws IndexOutOfBoundsException. Operands 3 and 4 are optional and stay null when
	 * absent; for example, a four-entry list sets the selector but leaves the reply-for operand
	 * null.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopQsession = (IOperation)al.get(0);
		m_iopQueue = (IOperation)al.get(1);
		m_iopTimeout = (IOperation)al.get(2);
		if (al.size() > 3) {
			m_iopMessageSelector = (IOperation)al.get(3);
		}
		if (al.size() > 4) {
			m_iopMessageToReceiveReplyFor = (IOperation)al.get(4);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Each operand is evaluated once, left to right, so any side effects happen in that order.
		// A null field yields a null argument, and a value of the wrong type throws
		// ClassCastException.
		QueueSession qsession = (m_iopQsession != null) ? (QueueSession) m_iopQsession.invoke(hmContext): null;
		Queue queue = (m_iopQueue != null) ? (Queue) m_iopQueue.invoke(hmContext): null;
		Integer timeout = (m_iopTimeout != null) ? (Integer) m_iopTimeout.invoke(hmContext): null;
		String messageSelector = (m_iopMessageSelector != null) ? (String) m_iopMessageSelector.invoke(hmContext): null;
		Message messageToReceiveReplyFor = (m_iopMessageToReceiveReplyFor != null) ? (Message) m_iopMessageToReceiveReplyFor.invoke(hmContext): null;
		return GenJmsReceiveMsgFromQueueOperation.execute(hmContext , qsession, queue, timeout, messageSelector, messageToReceiveReplyFor);
	}

	public static Object execute(HashMap hmContext, QueueSession qsession, Queue queue, Integer timeout, String messageSelector, Message messageToReceiveReplyFor) throws AustinException {
		return ScriptOperationsJms.jmsReceiveMsgFromQueue(hmContext, qsession, queue, timeout, messageSelector, messageToReceiveReplyFor);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String strQsession = (m_iopQsession==null) ? "null" : m_iopQsession.getJava();
		String strQueue = (m_iopQueue==null) ? "null" : m_iopQueue.getJava();
		String strTimeout = (m_iopTimeout==null) ? "null" : m_iopTimeout.getJava();
		String strMessageSelector = (m_iopMessageSelector==null) ? "null" : m_iopMessageSelector.getJava();
		String strMessageToReceiveReplyFor = (m_iopMessageToReceiveReplyFor==null) ? "null" : m_iopMessageToReceiveReplyFor.getJava();
		StringBuffer s = new StringBuffer();
		// The emitted text assumes a variable named hmContext is in scope wherever it is inserted.
		s.append("GenJmsReceiveMsgFromQueueOperation.execute(hmContext , ("+"QueueSession) "+strQsession+", ("+"javax.jms.Queue) "+strQueue+", ("+"Integer) "+strTimeout+", ("+"String) "+strMessageSelector+", ("+"javax.jms.Message) "+strMessageToReceiveReplyFor+")");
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
