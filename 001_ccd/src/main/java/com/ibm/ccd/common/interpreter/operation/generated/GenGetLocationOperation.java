/*
 * Looks up a location either from a search result row or from an entry, as an interpreter
 * operation. _init keeps the object and optional column children, _invoke evaluates them against
 * the context map and calls the static execute, and getJava writes that execute call as source
 * text with each child's Java in place, missing children becoming the literal null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.search.query.SearchResultSet;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 *    FILE NAME : GenGetLocationOperation
 *
 * This file was automatically generated.
 */
public class GenGetLocationOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenGetLocationOperation.class.getName());
	protected IOperation m_iopObj = null;
	protected IOperation m_iopColumnIndex = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		// The object argument is required and read without a size check; the column index stays
		// null when only one argument is given.
		m_iopObj = (IOperation) al.get(0);
		if (al.size() > 1)
		{
			m_iopColumnIndex = (IOperation) al.get(1);
		}
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		Object obj = (m_iopObj != null ? (Object) m_iopObj.invoke(hmContext) : null);
		Integer columnIndex = (m_iopColumnIndex != null ? (Integer) m_iopColumnIndex.invoke(hmContext) : null);
		return execute(hmContext,obj,columnIndex);
	}
	
	public static Object execute(HashMap hmContext, Object obj, Integer columnIndex) throws AustinException
	{
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// A SearchResultSet answers by column index and ignores ctx; every other value, including
		// null, is cast to EntryNode and handed to the entry lookup with ctx, so a value of any
		// other type fails with ClassCastException.
		if(obj instanceof SearchResultSet){
			return ((SearchResultSet)obj).getLocation(columnIndex);
		}
		return ScriptOperationsEntry.getLocation(ctx,(EntryNode)obj);
	}
	
	public String getReturnType()	  
	{
		return null;
	}
	
	public String getJava()
	{
		String obj = (m_iopObj == null ? "null" : m_iopObj.getJava());
		String columnIndex = (m_iopColumnIndex == null ? "null" : m_iopColumnIndex.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append("" + "GenGetLocationOperation.execute(hmContext" + " , ");
		sb.append("(Object) ");
		sb.append(obj);
		sb.append(", ");
		sb.append("(Integer) ");
		sb.append(columnIndex);
		sb.append(")");
	    return sb.toString();
	}
	
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.serialized.common.EntryNode");
		hs.add("com.ibm.ccd.search.query.SearchResultSet");
		hs.add("com.ibm.ccd.content.interfaces.*");
		return hs;
	}
	
}
