/*
 * Script operation that evaluates one operand to an ISpec and returns
 * ScriptOperationsSpec.getSpecNodes for it. _invoke evaluates the operand on each call and casts
 * the result, so a value that is not an ISpec throws ClassCastException. getJava emits the
 * equivalent call to the static execute.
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

public class GenGetSpecNodesOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenGetSpecNodesOperation.class.getName());

	public GenGetSpecNodesOperation() {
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
		return(com.ibm.ccd.common.script.ScriptOperationsSpec.getSpecNodes(hmContext,spec));
	}

	public String getReturnType()
	{
		return(null);
	}

	public String getJava()
	{
		String spec = m_iopSpec==null ? "null" : m_iopSpec.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetSpecNodesOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.ISpec) "+spec+")");
		return(sb.toString());
	}

	public HashSet getImports()
	{
		// Adds EntryNode directly to the set that super.getImports returned and hands back that
		// same set, so the result holds the superclass entries plus this one.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.serialized.common.EntryNode");
		return(hs);
	}

}
