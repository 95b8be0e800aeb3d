/*
 * Evaluates one operand against the context map and passes the work entry it yields to
 * ScriptOperationsWorklist.isWorkEntryMarkedNew through the static execute. _init must run first
 * to set the operand. getJava emits a call to that same execute, and getImports adds the import
 * the emitted text needs.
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

public class GenIsWorkEntryMarkedNewOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenIsWorkEntryMarkedNewOperation.class.getName());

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
		return (Object)ScriptOperationsWorklist.isWorkEntryMarkedNew (hmContext, workEntry);
	}

	public String getReturnType ()
	{
		return "java.lang.Boolean";
	}

	public String getJava ()
	{
		String workEntry = (m_iopWorkEntry == null) ? "null" : m_iopWorkEntry.getJava ();

		StringBuffer sb = new StringBuffer ();

		// An operand whose getJava is "we" yields
		// GenIsWorkEntryMarkedNewOperation.execute(hmContext , (IWorkEntry) we), so the emitted
		// code must have a variable named hmContext in scope.
		sb.append ("GenIsWorkEntryMarkedNewOperation.execute" + "(hmContext , " + "(" + "IWorkEntry" + ") "+ workEntry + ")");

		return sb.toString ();
	}

	public HashSet getImports ()
	{
		HashSet hs = super.getImports ();
		hs.add ("com.ibm.ccd.element.interfaces.*");
		return hs;
	}
}
