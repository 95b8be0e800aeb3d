/*
 * Script operation that evaluates one operand to an ISpec and returns
 * ScriptOperationsSpec.getSpecSequenceAttributePaths for it. The interpreted path (_invoke, then
 * execute) and the generated path (getJava emitting an execute call) meet in the same static
 * method, so a change to execute affects both.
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

public class GenGetSpecSequenceAttributePathsOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenGetSpecSequenceAttributePathsOperation.class.getName());

	public GenGetSpecSequenceAttributePathsOperation() {
		/* empty */
	}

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
		return(com.ibm.ccd.common.script.ScriptOperationsSpec.getSpecSequenceAttributePaths(hmContext,spec));
	}

	public String getReturnType()
	{
		// No return type name is declared, as with the other path-list operations here, while the
		// single-value ones report java.lang.String.
		return(null);
	}

	public String getJava()
	{
		String spec = m_iopSpec==null ? "null" : m_iopSpec.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetSpecSequenceAttributePathsOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.ISpec) "+spec+")");
		return(sb.toString());
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		return(hs);
	}

}
