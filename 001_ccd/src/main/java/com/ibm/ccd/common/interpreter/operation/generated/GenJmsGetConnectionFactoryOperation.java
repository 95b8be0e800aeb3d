/*
 * Evaluates a naming Context operand and a factory name String operand, then passes both with the
 * context map to ScriptOperationsJms.jmsGetConnectionFactory through the static execute. The
 * interpreted path in _invoke and the source built by getJava both reach that one method. A change
 * to its parameters therefore affects both paths.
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

import javax.naming.Context;

public class GenJmsGetConnectionFactoryOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenJmsGetConnectionFactoryOperation.class.getName());

	//	Operand declarations
	protected IOperation m_iopContext = null;
	protected IOperation m_iopJmsFactory = null;

	protected void _init (ArrayList al) throws AustinException
	{
		//	Operand initializations
		m_iopContext = (IOperation)al.get(0);
		m_iopJmsFactory = (IOperation)al.get(1);
	}

	protected Object _invoke (HashMap hmContext) throws AustinException
	{
		//	Operand invoke
		Context context = (m_iopContext != null) ? (Context)m_iopContext.invoke (hmContext) : null;
		String jmsFactory = (m_iopJmsFactory != null) ? (String)m_iopJmsFactory.invoke (hmContext) : null;

		return (Object)execute (hmContext, context, jmsFactory);
	}

	public static Object execute (HashMap hmContext, Context context, String jmsFactory) throws AustinException
	{
		return (Object)ScriptOperationsJms.jmsGetConnectionFactory (hmContext, context, jmsFactory);
	}

	public String getReturnType ()
	{
		return null;
	}

	public String getJava ()
	{
		String context = (m_iopContext == null) ? "null" : m_iopContext.getJava ();
		String jmsFactory = (m_iopJmsFactory == null) ? "null" : m_iopJmsFactory.getJava ();

		StringBuffer sb = new StringBuffer ();

		// The emitted cast uses the simple name Context, which resolves through the javax.naming.*
		// entry added in getImports.
		sb.append ("GenJmsGetConnectionFactoryOperation.execute" + "(hmContext , " + "(" + "Context" + ") "+ context + ", (" + "String" + ") " + jmsFactory + ")");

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
