/*
 * Evaluates one operand to a work entry and passes it, with the context map, to
 * ScriptOperationsWorklist.isWorkEntryMarked by way of the static execute. Interpreted calls and
 * the source text built by getJava therefore reach the same method. getReturnType declares the
 * result as java.lang.Boolean.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWorklist;
import com.ibm.ccd.element.interfaces.IWorkEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenIsWorkEntryMarkedOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenIsWorkEntryMarkedOperation.class.getName());

	//	Operand declarations
	protected IOperation m_iopWorkEntry = null;

	protected void _init (ArrayList al) throws AustinException
	{
		//	Operand initializations
		m_iopWorkEntry = (IOperation)al.get(0);
	}

	protected Object _invoke (HashMap hmContext) throws AustinException
	{
		//	Operand invoke
		IWorkEntry workEntry = (m_iopWorkEntry != null) ? (IWorkEntry)m_iopWorkEntry.invoke (hmContext) : null;

		return (Object)execute (hmContext, workEntry);
	}

	public static Object execute (HashMap hmContext, IWorkEntry workEntry) throws AustinException
	{
		return (Object)ScriptOperationsWorklist.isWorkEntryMarked (hmContext, workEntry);
	}

	public String getReturnType ()
	{
		return "java.lang.Boolean";
	}

	public String getJava ()
	{
		String workEntry = (m_iopWorkEntry == null) ? "null" : m_iopWorkEntry.getJava ();

		StringBuffer sb = new StringBuffer ();

		sb.append ("GenIsWorkEntryMarkedOperation.execute" + "(hmContext , " + "(" + "IWorkEntry" + ") "+ workEntry + ")");

		return sb.toString ();
	}

	public HashSet getImports ()
	{
		HashSet hs = super.getImports ();
		// HashSet drops duplicates, so adding this entry when the parent set already holds it
		// leaves the set unchanged.
		hs.add ("com.ibm.ccd.element.interfaces.*");
		return hs;
	}
}
