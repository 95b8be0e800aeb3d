/*
 * Wraps a script call that disables processing options on a container, using two operands: a
 * container and an options map. _init keeps the operand operations by position. _invoke evaluates
 * them against the context map and passes the results to the static execute, which adds the
 * database context and delegates to ScriptOperationsCatalog. getJava renders the same call as Java
 * source, so compiled scripts reach execute the same way.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenDisableContainerProcessingOptionsOperation extends COperation
{
	private static Logger logger = Logger.getLogger (GenDisableContainerProcessingOptionsOperation.class.getName ());

	protected IOperation m_iopContainer = null;
	protected IOperation m_iopAOptions = null;

	/**
	 * Index 0 is the container and index 1 the options map. A list with fewer than two elements
	 * throws IndexOutOfBoundsException, while a null element leaves that argument null.
	 */
	protected void _init (ArrayList al) throws AustinException
	{
		m_iopContainer = (IOperation) al.get (0);
		m_iopAOptions = (IOperation) al.get (1);
	}

	protected Object _invoke (HashMap hmContext) throws AustinException
	{
		Object objContainer = null;
		// The container is evaluated before the options, so operand side effects happen in that
		// order. A missing operand yields null, which passes the casts below.
		if (m_iopContainer != null)
		{
			objContainer = m_iopContainer.invoke (hmContext);
		}
		IContainer container = (IContainer)objContainer;
		Object objAOptions = null;
		if (m_iopAOptions != null)
		{
			objAOptions = m_iopAOptions.invoke (hmContext);
		}
		HashMap aOptions = (HashMap)objAOptions;
		return execute(hmContext, container, aOptions);
	}

	public static Object execute (HashMap hmContext, IContainer container, HashMap aOptions) throws AustinException
	{
		// The context is read under the db key; if it is absent, HashMap.get yields null and that
		// null is passed on.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCatalog.disableContainerProcessingOptions(hmContext, container, aOptions, ctx);
	}

	public String getReturnType ()
	{
		return null;
	}

	public String getJava()
	{
		String strContainer = null;
		if (m_iopContainer == null)
		{
			strContainer = "null";
		}
		else
		{
			strContainer = m_iopContainer.getJava();
		}
		String strAOptions = null;
		if (m_iopAOptions == null)
		{
			strAOptions = "null";
		}
		else
		{
			strAOptions = m_iopAOptions.getJava();
		}
		StringBuffer sb = new StringBuffer();
		// For operands rendering as "c" and "o", the result is
		// "GenDisableContainerProcessingOptionsOperation.execute(hmContext ,
		// (com.ibm.ccd.element.interfaces.IContainer) c, (HashMap) o)".
		sb.append("GenDisableContainerProcessingOptionsOperation.execute(hmContext ");
		sb.append(", (com.ibm.ccd.element.interfaces.IContainer) ");
		sb.append(strContainer);
		sb.append(", (HashMap) ");
		sb.append(strAOptions);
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
		hs.add("com.ibm.ccd.element.interfaces.IContainer");
		hs.add("com.ibm.ccd.element.common.*");
		hs.add("com.ibm.ccd.content.common.*");
		hs.add("com.ibm.ccd.common.util.StringUtils");
		hs.add("com.ibm.ccd.common.util.Const");
		return hs;
	}
}

/* 
 * End of Program/Class GenDisableContainerProcessingOptionsOperation.java 
 */
