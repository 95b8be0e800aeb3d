/*
 * Script operation that evaluates one operand to an ISpec and returns
 * ScriptOperationsSpec.getSpecType for it, reporting java.lang.String as its return type. _init
 * must have stored the operand first. _invoke evaluates and casts the operand, then delegates to
 * the static execute that getJava also targets.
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

public class GenGetSpecTypeOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenGetSpecTypeOperation.class.getName());

	public GenGetSpecTypeOperation() {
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
		return(com.ibm.ccd.common.script.ScriptOperationsSpec.getSpecType(hmContext,spec));
	}

	public String getReturnType()
	{
		return(java.lang.String.class.getName());
	}

	public String getJava()
	{
		String spec = m_iopSpec==null ? "null" : m_iopSpec.getJava();
		StringBuffer sb = new StringBuffer();
		// With operand source x this yields GenGetSpecTypeOperation.execute(hmContext ,
		// (com.ibm.ccd.element.interfaces.ISpec) x); the explicit cast matches the ISpec parameter
		// of execute.
		sb.append("GenGetSpecTypeOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.ISpec) "+spec+")");
		return(sb.toString());
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		return(hs);
	}

}
