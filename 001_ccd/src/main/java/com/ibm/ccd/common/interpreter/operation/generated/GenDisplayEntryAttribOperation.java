/*
 * Yields a String for one attribute of an entry, from two operands: the entry and an attribute
 * path. _init stores the operand operations by position, and _invoke evaluates and casts them
 * before calling the static execute. Execute adds the database context and delegates to
 * ScriptOperationsEntry.displayEntryAttrib. getJava emits the equivalent execute call, so
 * generated code and the interpreter share one entry point.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenDisplayEntryAttribOperation extends COperation
{
	private static Logger logger = Logger.getLogger (GenDisplayEntryAttribOperation.class.getName ());

	protected IOperation m_iopEntry = null;
	protected IOperation m_iopSEntryAttribPath = null;

	/**
	 * Index 0 is the entry and index 1 the attribute path. A shorter list throws
	 * IndexOutOfBoundsException, and a null element makes that argument null.
	 */
	protected void _init (ArrayList al) throws AustinException
	{
		m_iopEntry = (IOperation) al.get (0);
		m_iopSEntryAttribPath = (IOperation) al.get (1);
	}

	protected Object _invoke (HashMap hmContext) throws AustinException
	{
		// The entry is evaluated before the path. A non-IEntry result throws ClassCastException
		// here rather than inside the entry call.
		Object objEntry = null;
		if (m_iopEntry != null)
		{
			objEntry = m_iopEntry.invoke (hmContext);
		}
		IEntry entry = (IEntry)objEntry;
		Object objSEntryAttribPath = null;
		if (m_iopSEntryAttribPath != null)
		{
			objSEntryAttribPath = m_iopSEntryAttribPath.invoke (hmContext);
		}
		String sEntryAttribPath = (String)objSEntryAttribPath;
		return execute(hmContext, entry, sEntryAttribPath);
	}

	public static Object execute (HashMap hmContext, IEntry entry, String sEntryAttribPath) throws AustinException
	{
		// A context map without the db key gives a null context, which is passed on.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsEntry.displayEntryAttrib(hmContext, entry, sEntryAttribPath, ctx);
	}

	public String getReturnType ()
	{
		// The result is reported as a String, although execute is declared to return Object.
		return "java.lang.String";
	}

	public String getJava()
	{
		String strEntry = null;
		if (m_iopEntry == null)
		{
			strEntry = "null";
		}
		else
		{
			strEntry = m_iopEntry.getJava();
		}
		String strSEntryAttribPath = null;
		if (m_iopSEntryAttribPath == null)
		{
			strSEntryAttribPath = "null";
		}
		else
		{
			strSEntryAttribPath = m_iopSEntryAttribPath.getJava();
		}
		StringBuffer sb = new StringBuffer();
		// For operands rendering as "e" and "p", the result is
		// "GenDisplayEntryAttribOperation.execute(hmContext ,
		// (com.ibm.ccd.element.interfaces.IEntry) e, (String) p)". The fully qualified cast keeps
		// it independent of imports.
		sb.append("GenDisplayEntryAttribOperation.execute(hmContext ");
		sb.append(", (com.ibm.ccd.element.interfaces.IEntry) ");
		sb.append(strEntry);
		sb.append(", (String) ");
		sb.append(strSEntryAttribPath);
		sb.append(")");
		return sb.toString();
	}

	/*
	 * get the imports for this class
	 */
	public HashSet getImports ()
	{
		HashSet hs = super.getImports();
		/*
		 * add any imports required by this document scripts operation class
		 */
		hs.add("com.ibm.ccd.element.common.AbstractEntry");
		hs.add("com.ibm.ccd.element.common.AttrPath");
		hs.add("com.ibm.ccd.element.interfaces.INode");
		hs.add("com.ibm.ccd.element.view.AttrView");
		return hs;
	}
}

/* 
 * End of Program/Class GenDisplayEntryAttribOperation.java 
 */
