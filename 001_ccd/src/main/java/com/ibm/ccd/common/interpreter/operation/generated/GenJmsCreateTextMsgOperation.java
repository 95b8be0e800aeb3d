/*
 * Evaluates a JMS queue session operand and a message text operand against the context map, then
 * passes both with the map to ScriptOperationsJms.jmsCreateTextMsg through the static execute.
 * getJava emits a call to that execute with casts to QueueSession and String. getImports adds the
 * JMS and naming package entries the emitted text may refer to.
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

import javax.jms.QueueSession;

public class GenJmsCreateTextMsgOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenJmsCreateTextMsgOperation.class.getName());

	//	Operand declarations
	protected IOperation m_iopQsession = null;
	protected IOperation m_iopMsgText = null;

	protected void _init (ArrayList al) throws AustinException
	{
		//	Operand initializations
		m_iopQsession = (IOperation)al.get(0);
		// Index 0 must hold the session operation and index 1 the text operation; swapping them
		// can make _invoke throw ClassCastException when the casts run.
		m_iopMsgText = (IOperation)al.get(1);
	}

	protected Object _invoke (HashMap hmContext) throws AustinException
	{
		//	Operand invoke
		QueueSession qsession = (m_iopQsession != null) ? (QueueSession)m_iopQsession.invoke (hmContext) : null;
		String msgText = (m_iopMsgText != null) ? (String)m_iopMsgText.invoke (hmContext) : null;

		return (Object)execute (hmContext, qsession, msgText);
	}

	public static Object execute (HashMap hmContext, QueueSession qsession, String msgText) throws AustinException
	{
		return (Object)ScriptOperationsJms.jmsCreateTextMsg (hmContext, qsession, msgText);
	}

	public String getReturnType ()
	{
		return null;
	}

	public String getJava ()
	{
		String qsession = (m_iopQsession == null) ? "null" : m_iopQsession.getJava ();
		String msgText = (m_iopMsgText == null) ? "null" : m_iopMsgText.getJava ();

		StringBuffer sb = new StringBuffer ();

		// With operand texts "s" and "t" this produces
		// GenJmsCreateTextMsgOperation.execute(hmContext , (QueueSession) s, (String) t).
		sb.append ("GenJmsCreateTextMsgOperation.execute" + "(hmContext , " + "(" + "QueueSession" + ") "+ qsession + ", (" + "String" + ") " + msgText + ")");

		return sb.toString ();
	}

	public HashSet getImports ()
	{
		HashSet hs = super.getImports ();
		hs.add ("com.ibm.ccd.connectivity.jms.*");
		hs.add ("javax.jms.*");
		hs.add ("javax.naming.*");
		return hs;
	}
}
