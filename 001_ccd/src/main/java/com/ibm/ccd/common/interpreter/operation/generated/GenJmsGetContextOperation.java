/*
 * Evaluates a URL operand and a factory name operand, both Strings, and passes them with the
 * context map to ScriptOperationsJms.jmsGetContext through the static execute. getJava emits the
 * same call as source text, and getImports adds the JMS and naming package entries to the set from
 * the parent class.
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

public class GenJmsGetContextOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenJmsGetContextOperation.class.getName());

	//	Operand declarations
	protected IOperation m_iopUrl = null;
	protected IOperation m_iopJndiFactory = null;

	protected void _init (ArrayList al) throws AustinException
	{
		//	Operand initializations
		m_iopUrl = (IOperation)al.get(0);
		// Index 0 is the URL and index 1 the factory name. Because both are Strings, swapping them
		// in the list raises no cast error and only shows up in what jmsGetContext receives.
		m_iopJndiFactory = (IOperation)al.get(1);
	}

	protected Object _invoke (HashMap hmContext) throws AustinException
	{
		//	Operand invoke
		String url = (m_iopUrl != null) ? (String)m_iopUrl.invoke (hmContext) : null;
		String jndiFactory = (m_iopJndiFactory != null) ? (String)m_iopJndiFactory.invoke (hmContext) : null;

		return (Object)execute (hmContext, url, jndiFactory);
	}

	public static Object execute (HashMap hmContext, String url, String jndiFactory) throws AustinException
	{
		return (Object)ScriptOperationsJms.jmsGetContext (hmContext, url, jndiFactory);
	}

	public String getReturnType ()
	{
		return null;
	}

	public String getJava ()
	{
		String url = (m_iopUrl == null) ? "null" : m_iopUrl.getJava ();
		String jndiFactory = (m_iopJndiFactory == null) ? "null" : m_iopJndiFactory.getJava ();

		StringBuffer sb = new StringBuffer ();

		// An unset operand is written as the literal null, giving for example
		// GenJmsGetContextOperation.execute(hmContext , (String) null, (String) f).
		sb.append ("GenJmsGetContextOperation.execute" + "(hmContext , " + "(" + "String" + ") "+ url + ", (" + "String" + ") " + jndiFactory + ")");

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
