/*
 * Yields a String for one attribute of a catalog item, from two operands: the item and an
 * attribute path. _init stores the operand operations by position, and _invoke evaluates and casts
 * them before calling the static execute. Execute adds the database context and delegates to
 * ScriptOperationsItem.displayCtgItemAttrib. getJava emits the equivalent execute call, so
 * generated code and the interpreter share one entry point.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenDisplayCtgItemAttribOperation extends COperation
{
	private static Logger logger = Logger.getLogger (GenDisplayCtgItemAttribOperation.class.getName ());

	protected IOperation m_iopItem = null;
	protected IOperation m_iopSItemAttribPath = null;

	/**
	 * Index 0 is the item and index 1 the attribute path. A shorter list throws
	 * IndexOutOfBoundsException.
	 */
	protected void _init (ArrayList al) throws AustinException
	{
		m_iopItem = (IOperation) al.get (0);
		m_iopSItemAttribPath = (IOperation) al.get (1);
	}

	protected Object _invoke (HashMap hmContext) throws AustinException
	{
		// The item is evaluated before the path. A missing operand yields null, which survives the
		// cast and is passed to execute unchanged.
		Object objItem = null;
		if (m_iopItem != null)
		{
			objItem = m_iopItem.invoke (hmContext);
		}
		IItem item = (IItem)objItem;
		Object objSItemAttribPath = null;
		if (m_iopSItemAttribPath != null)
		{
			objSItemAttribPath = m_iopSItemAttribPath.invoke (hmContext);
		}
		String sItemAttribPath = (String)objSItemAttribPath;
		return execute(hmContext, item, sItemAttribPath);
	}

	public static Object execute (HashMap hmContext, IItem item, String sItemAttribPath) throws AustinException
	{
		// If the context map has no db entry, a null context is handed to the item call.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsItem.displayCtgItemAttrib(hmContext, item, sItemAttribPath, ctx);
	}

	public String getReturnType ()
	{
		// The result is reported as a String, although execute itself is declared to return
		// Object.
		return "java.lang.String";
	}

	public String getJava()
	{
		String strItem = null;
		if (m_iopItem == null)
		{
			strItem = "null";
		}
		else
		{
			strItem = m_iopItem.getJava();
		}
		String strSItemAttribPath = null;
		if (m_iopSItemAttribPath == null)
		{
			strSItemAttribPath = "null";
		}
		else
		{
			strSItemAttribPath = m_iopSItemAttribPath.getJava();
		}
		StringBuffer sb = new StringBuffer();
		// For operands rendering as "i" and "p", the result is
		// "GenDisplayCtgItemAttribOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.IItem) i, (String) p)". The item cast is fully
		// qualified, so it needs no added import.
		sb.append("GenDisplayCtgItemAttribOperation.execute(hmContext ");
		sb.append(", (com.ibm.ccd.content.interfaces.IItem) ");
		sb.append(strItem);
		sb.append(", (String) ");
		sb.append(strSItemAttribPath);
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
 * End of Program/Class GenDisplayCtgItemAttribOperation.java 
 */
