/*
 * Script operation that evaluates one operand to an ISpec and returns
 * ScriptOperationsSpec.getSpecName for it, declaring java.lang.String as its return type. _init
 * must store the operand before _invoke evaluates it, and getJava produces the compiled form, a
 * call to the same static execute.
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

public class GenGetSpecNameOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenGetSpecNameOperation.class.getName());

	public GenGetSpecNameOperation() {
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
		return(com.ibm.ccd.common.script.ScriptOperationsSpec.getSpecName(hmContext,spec));
	}

	public String getReturnType()
	{
		return(java.lang.String.class.getName());
	}

	public String getJava()
	{
		// For operand source x this builds GenGetSpecNameOperation.execute(hmContext ,
		// (com.ibm.ccd.element.interfaces.ISpec) x), so the generated code needs a variable named
		// hmContext in scope; a missing operand becomes the text null.
		String spec = m_iopSpec==null ? "null" : m_iopSpec.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetSpecNameOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.ISpec) "+spec+")");
		return(sb.toString());
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		return(hs);
	}

}
