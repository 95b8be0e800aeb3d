/*
 * Drops a set of entries from a collaboration area, from two operands: the area and the entry set.
 * _init stores the operand operations by position, and _invoke evaluates them and calls the static
 * execute. Execute adds the database context from the map and delegates to
 * ScriptOperationsCol_area.dropEntries. getJava writes that same call as Java source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenDropEntriesOperation extends COperation
{
	private static Logger logger = Logger.getLogger (GenDropEntriesOperation.class.getName ());

	protected IOperation m_iopColArea = null;
	protected IOperation m_iopEntrySet = null;

	/**
	 * Index 0 is the area and index 1 the entry set. A list with fewer than two elements throws
	 * IndexOutOfBoundsException.
	 */
	protected void _init (ArrayList al) throws AustinException
	{
		m_iopColArea = (IOperation) al.get (0);
		m_iopEntrySet = (IOperation) al.get (1);
	}

	protected Object _invoke (HashMap hmContext) throws AustinException
	{
		// The area is evaluated before the entry set. Absent operands become null arguments, and
		// wrong result types fail the casts with ClassCastException.
		Object objColArea = null;
		if (m_iopColArea != null)
		{
			objColArea = m_iopColArea.invoke (hmContext);
		}
		ICollaborationArea colArea = (ICollaborationArea)objColArea;
		Object objEntrySet = null;
		if (m_iopEntrySet != null)
		{
			objEntrySet = m_iopEntrySet.invoke (hmContext);
		}
		IEntrySet entrySet = (IEntrySet)objEntrySet;
		return execute(hmContext, colArea, entrySet);
	}

	public static Object execute (HashMap hmContext, ICollaborationArea colArea, IEntrySet entrySet) throws AustinException
	{
		// A map without the db key passes a null context to dropEntries.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCol_area.dropEntries(hmContext, colArea, entrySet, ctx);
	}

	public String getReturnType ()
	{
		return null;
	}

	public String getJava()
	{
		String strColArea = null;
		if (m_iopColArea == null)
		{
			strColArea = "null";
		}
		else
		{
			strColArea = m_iopColArea.getJava();
		}
		String strEntrySet = null;
		if (m_iopEntrySet == null)
		{
			strEntrySet = "null";
		}
		else
		{
			strEntrySet = m_iopEntrySet.getJava();
		}
		StringBuffer sb = new StringBuffer();
		// For operands rendering as "a" and "s", the result is
		// "GenDropEntriesOperation.execute(hmContext , (ICollaborationArea) a, (IEntrySet) s)". It
		// uses short cast names, so getImports must supply both interfaces.
		sb.append("GenDropEntriesOperation.execute(hmContext ");
		sb.append(", (ICollaborationArea) ");
		sb.append(strColArea);
		sb.append(", (IEntrySet) ");
		sb.append(strEntrySet);
		sb.append(")");
		return sb.toString();
	}

	/*
	 * get the imports for this class
	 */
	public HashSet getImports ()
	{
		// Adds the interface imports for the short cast names in getJava's output, plus DropEvent.
		HashSet hs = super.getImports();
		/*
		 * add any imports required by this document scripts operation class
		 */
		hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
		hs.add("com.ibm.ccd.element.interfaces.IEntrySet");
		hs.add("com.ibm.ccd.workflow.common.events.DropEvent");
		return hs;
	}
}

/* 
 * End of Program/Class GenDropEntriesOperation.java 
 */
