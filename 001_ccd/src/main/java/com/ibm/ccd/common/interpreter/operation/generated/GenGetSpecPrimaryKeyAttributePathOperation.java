/*
 * Script operation that evaluates one operand to an ISpec and returns
 * ScriptOperationsSpec.getSpecPrimaryKeyAttributePath for it, with java.lang.String as its
 * declared return type. _init stores the operand from the first argument and _invoke evaluates it
 * each time. getJava renders the same call as Java source for compiled scripts.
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

public class GenGetSpecPrimaryKeyAttributePathOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenGetSpecPrimaryKeyAttributePathOperation.class.getName());

	public GenGetSpecPrimaryKeyAttributePathOperation() {
		/* empty */
	}

	protected IOperation m_iopSpec = null;

	protected void _init(ArrayList args) throws AustinException
	{
		// An empty args list makes ArrayList.get throw IndexOutOfBoundsException; a null entry is
		// accepted and later stands for a null spec.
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
		return(com.ibm.ccd.common.script.ScriptOperationsSpec.getSpecPrimaryKeyAttributePath(hmContext,spec));
	}

	public String getReturnType()
	{
		return(java.lang.String.class.getName());
	}

	public String getJava()
	{
		String spec = m_iopSpec==null ? "null" : m_iopSpec.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetSpecPrimaryKeyAttributePathOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.ISpec) "+spec+")");
		return(sb.toString());
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		return(hs);
	}

}
