/*
 * Creates a dynamic selection from a selection name and a query string by delegating to
 * ScriptOperationsCatalog.newDynamicSelection. _init keeps the two operand operations in argument
 * order, and _invoke evaluates them against the context map. The static execute adds the database
 * context from that map before delegating. getJava produces the equivalent execute call as source
 * text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewDynamicSelectionOperation extends COperation {
	private static Logger logger = Logger.getLogger (GenNewDynamicSelectionOperation.class.getName());

	protected IOperation		m_iopSelectionName	=	null;
	protected IOperation		m_iopQueryString	=	null;


	protected void _init(ArrayList args) throws AustinException
	{
		m_iopSelectionName = (IOperation)args.get(0);
		// Both positions are read unconditionally, so a list with fewer than two entries throws
		// IndexOutOfBoundsException.
		m_iopQueryString = (IOperation)args.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		String	selectionName	=	null;
		if (m_iopSelectionName!=null) selectionName = (String) m_iopSelectionName.invoke(hmContext);
		String	queryString	=	null;
		if (m_iopQueryString!=null) queryString = (String) m_iopQueryString.invoke(hmContext);
		return execute(hmContext,selectionName,queryString);
	}


	public static Object execute(HashMap hmContext, String selectionName, String queryString) throws AustinException

	{
		// The database context comes from the map under CTX_ENUM.db. A missing entry yields null,
		// which is handed to the catalog call unchanged.
		AustinContext	ctx	=	((AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db));
		return ScriptOperationsCatalog.newDynamicSelection(ctx , selectionName , queryString);
	}





	public String getReturnType()
	{
		return null;
	}


	public String getJava()
	{
		StringBuffer sb=null;

		String	selectionName	=	m_iopSelectionName == null ? "null" : m_iopSelectionName.getJava();
		String	queryString	=	m_iopQueryString == null ? "null" : m_iopQueryString.getJava();
		sb = new StringBuffer();
		sb.append("GenNewDynamicSelectionOperation.execute(hmContext ");

		sb.append(", ("+"String"+") "+selectionName+"");
		sb.append(", ("+"String"+") "+queryString+"");

		sb.append(")");
		return sb.toString();
	}


	public HashSet getImports()
	{
		HashSet hs =	super.getImports();
		// The DynamicSelection class is added as a single-class import, unlike the package
		// wildcards added by the distribution and delimiter parser operations.
		hs.add("com.ibm.ccd.content.common.DynamicSelection");

		return hs;
	}







}
