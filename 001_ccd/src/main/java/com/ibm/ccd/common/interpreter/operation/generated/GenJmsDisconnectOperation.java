/*
 * Evaluates a queue session operand and then a queue connection operand, and passes both with the
 * context map to ScriptOperationsJms.jmsDisconnect through the static execute. _init fixes the
 * operand order, getJava writes the same call as source text with matching casts, and getImports
 * adds the packages that text needs.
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
import javax.jms.QueueSession;

public class GenJmsDisconnectOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenJmsDisconnectOperation.class.getName());

	//	Operand declarations
	protected IOperation m_iopQsession = null;
	protected IOperation m_iopQcon = null;

	protected void _init (ArrayList al) throws AustinException
	{
		//	Operand initializations
		m_iopQsession = (IOperation)al.get(0);
		m_iopQcon = (IOperation)al.get(1);
	}

	protected Object _invoke (HashMap hmContext) throws AustinException
	{
		//	Operand invoke
		QueueSession qsession = (m_iopQsession != null) ? (QueueSession)m_iopQsession.invoke (hmContext) : null;
		// The session is evaluated before the connection. A null operand gives a null argument, so
		// execute still runs with whatever was provided.
		QueueConnection qcon = (m_iopQcon != null) ? (QueueConnection)m_iopQcon.invoke (hmContext) : null;

		return (Object)execute (hmContext, qsession, qcon);
	}

	public static Object execute (HashMap hmContext, QueueSession qsession, QueueConnection qcon) throws AustinException
	{
		return (Object)ScriptOperationsJms.jmsDisconnect (hmContext, qsession, qcon);
	}

	public String getReturnType ()
	{
		// No result type name is reported, so the type of the value execute returns is not fixed
		// here.
		return null;
	}

	public String getJava ()
	{
		String qsession = (m_iopQsession == null) ? "null" : m_iopQsession.getJava ();
		String qcon = (m_iopQcon == null) ? "null" : m_iopQcon.getJava ();

		StringBuffer sb = new StringBuffer ();

		sb.append ("GenJmsDisconnectOperation.execute" + "(hmContext , " + "(" + "QueueSession" + ") "+ qsession + ", (" + "QueueConnection" + ") " + qcon + ")");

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
