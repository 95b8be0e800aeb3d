/*
 * Exposes a script operation that takes one operand evaluating to an ISpec and returns what
 * ScriptOperationsSpec.getSpecMultiOccurAttributePaths yields for it. _init stores the operand, so
 * it must run before _invoke or getJava. The interpreted path goes from _invoke to execute.
 * getJava instead emits source text that calls the same static execute, so both paths reach one
 * result.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetSpecMultiOccurAttributePathsOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenGetSpecMultiOccurAttributePathsOperation.class.getName());

	public GenGetSpecMultiOccurAttributePathsOperation() {
		/* empty */
	}

	/**
	 * Operand set by _init; when it is null, _invoke passes a null spec and getJava emits the
	 * literal null.
	 */
	protected IOperation m_iopSpec = null;

	protected void _init(ArrayList args) throws AustinException
	{
		m_iopSpec = (IOperation) args.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ISpec spec = null;
		spec = m_iopSpec!=null ? (ISpec)m_iopSpec.invoke(hmContext) : null;
		return(execute(hmContext,spec));
	}

	public static Object execute(HashMap hmContext,ISpec spec) throws AustinException
	{
		return(com.ibm.ccd.common.script.ScriptOperationsSpec.getSpecMultiOccurAttributePaths(hmContext,spec));
	}

	public String getReturnType()
	{
		return(null);
	}

	public String getJava()
	{
		String spec = m_iopSpec==null ? "null" : m_iopSpec.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetSpecMultiOccurAttributePathsOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.ISpec) "+spec+")");
		return(sb.toString());
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		return(hs);
	}

}
