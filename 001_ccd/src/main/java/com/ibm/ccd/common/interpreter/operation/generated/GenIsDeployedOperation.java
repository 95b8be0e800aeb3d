/*
 * Checks whether a web service is deployed by passing the evaluated service and the context map to
 * ScriptOperationsWebservices.isDeployed. _invoke evaluates the single stored operand, and getJava
 * writes the matching static call as source. getImports adds the package that the generated cast
 * needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWebservices;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenIsDeployedOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenIsDeployedOperation.class.getName());
		
	protected IOperation m_iopWbs = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		// Only the first list entry is read; any further entries are ignored.
		m_iopWbs = (IOperation)al.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		WebService wbs = m_iopWbs != null ? (WebService)m_iopWbs.invoke(hmContext) : null;
		return execute(hmContext, wbs);
	}
	
	public static Object execute(HashMap hmContext, WebService wbs) throws AustinException
	{
		// The context map is forwarded because the helper receives it alongside the service; its
		// return value is passed back unchanged.
		return ScriptOperationsWebservices.isDeployed(hmContext, wbs);
	}
	
	public String getReturnType()
	{
		return "java.lang.Boolean";
	}

	public String getJava()
	{
		String wbs = (m_iopWbs == null) ? "null" : m_iopWbs.getJava();		
		StringBuffer sb = new StringBuffer();
		sb.append("GenIsDeployedOperation.execute(hmContext " + 
			", (WebService) " 
			+ wbs +")");
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		// The wildcard brings in WebService, which getJava names without a package.
		hs.add("com.ibm.ccd.connectivity.common.*");
		return hs;
	}

}
