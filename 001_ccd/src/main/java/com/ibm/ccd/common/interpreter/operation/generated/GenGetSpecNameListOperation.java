/*
 * Script operation that returns ScriptOperationsSpec.getSpecNameList for an optional filter map,
 * together with the database context held in the script context map. _init stores the single
 * operand and _invoke evaluates it on each call. getJava emits a call to the same static execute,
 * and getImports lists the packages that emitted source is given.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetSpecNameListOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenGetSpecNameListOperation.class.getName());

	public GenGetSpecNameListOperation() {
		/* empty */
	}

	protected IOperation m_iopFilters = null;

	protected void _init(ArrayList args) throws AustinException
	{
		m_iopFilters = (IOperation) args.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		HashMap filters = null;
		// A null operand leaves filters null instead of failing, and that null is handed on to
		// getSpecNameList.
		filters = m_iopFilters!=null ? (HashMap)m_iopFilters.invoke(hmContext) : null;
		return(execute(hmContext,filters));
	}

	public static Object execute(HashMap hmContext,HashMap filters) throws AustinException
	{
		// The context is read from hmContext under ScriptContextEnum.CTX_ENUM.db; a missing key
		// makes HashMap.get return null, which is passed on, while a value of another type throws
		// ClassCastException.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return(com.ibm.ccd.common.script.ScriptOperationsSpec.getSpecNameList(hmContext,filters,ctx));
	}

	public String getReturnType()
	{
		return(null);
	}

	public String getJava()
	{
		String filters = m_iopFilters==null ? "null" : m_iopFilters.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetSpecNameListOperation.execute(hmContext , (HashMap) "+filters+")");
		return(sb.toString());
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.db.*");
		hs.add("com.ibm.ccd.common.util.*");
		hs.add("com.ibm.ccd.common.enums.gen.*");
		hs.add("com.ibm.ccd.element.interfaces.*");
		hs.add("com.ibm.ccd.element.interfaces.*");
		hs.add("com.ibm.ccd.content.interfaces.*");
		return(hs);
	}

}
