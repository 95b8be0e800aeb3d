/*
 * Script operation that reads a spec out of a search result set at a given column. _init takes two
 * operands in order, the result set and then the column index, and _invoke evaluates both on each
 * call before passing them to execute, which delegates to SearchResultSet.getSpec. getJava emits
 * the same execute call as source, and getImports adds SearchResultSet because that text casts to
 * its simple name.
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

public class GenGetSpecOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenGetSpecOperation.class.getName());

	public GenGetSpecOperation() {
		/* empty */
	}

	protected IOperation m_iopSearchResultSet = null;
	protected IOperation m_iopColumnIndex = null;

	protected void _init(ArrayList args) throws AustinException
	{
		m_iopSearchResultSet = (IOperation) args.get(0);
		// args must hold at least two entries, otherwise ArrayList.get throws
		// IndexOutOfBoundsException.
		m_iopColumnIndex = (IOperation) args.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		SearchResultSet searchResultSet = null;
		Integer columnIndex = null;
		searchResultSet = m_iopSearchResultSet!=null ? (SearchResultSet)m_iopSearchResultSet.invoke(hmContext) : null;
		columnIndex = m_iopColumnIndex!=null ? (Integer)m_iopColumnIndex.invoke(hmContext) : null;
		return(execute(hmContext,searchResultSet,columnIndex));
	}

	public static Object execute(HashMap hmContext,SearchResultSet searchResultSet,Integer columnIndex) throws AustinException
	{
		// This calls the result set directly, so a null searchResultSet, whether from a missing
		// operand or one that evaluates to null, throws NullPointerException here.
		return(searchResultSet.getSpec(columnIndex));
	}

	public String getReturnType()
	{
		return(null);
	}

	public String getJava()
	{
		String searchResultSet = m_iopSearchResultSet==null ? "null" : m_iopSearchResultSet.getJava();
		String columnIndex = m_iopColumnIndex==null ? "null" : m_iopColumnIndex.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetSpecOperation.execute(hmContext , (SearchResultSet) "+searchResultSet+", (Integer) "+columnIndex+")");
		return(sb.toString());
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.search.query.SearchResultSet");
		return(hs);
	}

}
