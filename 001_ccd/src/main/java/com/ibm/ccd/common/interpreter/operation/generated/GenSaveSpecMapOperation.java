/*
 * Saves a spec map. One child operation evaluates to an ISpecMap, and the static execute forwards
 * it with the context map to ScriptOperationsSpecmap.saveSpecMap and returns that result. _invoke
 * serves interpreted runs, and getJava renders an equivalent execute call for compiled scripts.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpecmap;
import com.ibm.ccd.content.interfaces.ISpecMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSaveSpecMapOperation extends COperation
{
	private final static Logger logger = Logger.getLogger(GenSaveSpecMapOperation.class.getName());

	protected IOperation m_iopSpecMap = null;

	/**
	 * Takes only the first argument; an empty list fails on get(0).
	 */
	protected void _init(ArrayList al) throws AustinException
	{ this.m_iopSpecMap = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{ ISpecMap specMap =  m_iopSpecMap == null ? null : (ISpecMap) this.m_iopSpecMap.invoke(hmContext);
	return execute(hmContext, specMap);
	}

	public static Object execute(HashMap hmContext, ISpecMap specMap) throws AustinException
	{ return ScriptOperationsSpecmap.saveSpecMap(hmContext,specMap);
	}

	public String getReturnType()
	{ return null;
	}


	/**
	 * The cast is fully qualified, so the rendered call needs no extra imports and getImports
	 * returns the parent's set unchanged.
	 */
	public String getJava()
	{ String specMap = this.m_iopSpecMap == null ? "null" : this.m_iopSpecMap.getJava();

	StringBuffer sb = new StringBuffer();
	sb.append("GenSaveSpecMapOperation.execute(hmContext" );
	sb.append(" , (com.ibm.ccd.content.interfaces.ISpecMap) " + specMap);
	sb.append(")");
	return sb.toString();
	}

	public HashSet getImports()
	{
	HashSet hs = super.getImports();
	return hs;
	}
}
