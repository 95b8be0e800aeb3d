/*
 * Tests whether a given column of a search result set holds a defined value. _init stores the
 * result-set operand and the column-index operand. _invoke evaluates both against the context and
 * passes them to the static execute, which asks the result set itself. getJava writes the
 * equivalent call as source, and getImports supplies the import that this source needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.search.query.SearchResultSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenIsDefinedOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenIsDefinedOperation.class.getName());
		
	protected IOperation m_iopSearchResultSet = null;
	protected IOperation m_iopColumnIndex = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopSearchResultSet = (IOperation)al.get(0);
		// The second operand must evaluate to an Integer, or the cast in _invoke throws
		// ClassCastException.
		m_iopColumnIndex = (IOperation)al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		SearchResultSet searchResultSet = m_iopSearchResultSet != null ? (SearchResultSet)m_iopSearchResultSet.invoke(hmContext) : null;
		Integer columnIndex = m_iopColumnIndex != null ? (Integer)m_iopColumnIndex.invoke(hmContext) : null;
		return execute(hmContext, searchResultSet, columnIndex);
	}
	
	public static Object execute(HashMap hmContext, SearchResultSet searchResultSet, Integer columnIndex) throws AustinException
	{
		// The Integer is unboxed with intValue, so both the result set and the index must be
		// non-null. The index is passed through unchanged, so its range is whatever isDefined
		// accepts.
		return new Boolean(searchResultSet.isDefined(columnIndex.intValue()));
	}
	
	public String getReturnType()
	{
		return null;
	}

	public String getJava()
	{
		String searchResultSet = (m_iopSearchResultSet == null) ? "null" : m_iopSearchResultSet.getJava();
		String columnIndex = (m_iopColumnIndex == null) ? "null" : m_iopColumnIndex.getJava();		
		StringBuffer sb = new StringBuffer();
		// The cast is written as the bare SearchResultSet, which compiles only because getImports
		// adds that class.
		sb.append("GenIsDefinedOperation.execute(hmContext " + 
			", (SearchResultSet) " 
			+ searchResultSet + ", (Integer) "
			+ columnIndex +")");
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		// Adding the class name here lets the unqualified cast in getJava resolve in the generated
		// source.
		hs.add("com.ibm.ccd.search.query.SearchResultSet");
		return hs;
	}

}
