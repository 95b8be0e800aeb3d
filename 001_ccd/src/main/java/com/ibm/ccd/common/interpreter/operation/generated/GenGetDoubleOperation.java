/*
 * Reads one column of a search result row as a Double. _init requires two arguments: the
 * result-set operation and the column-index operation. _invoke evaluates them in that order, and
 * execute calls SearchResultSet.getDouble with the unboxed index. getJava emits the same call, and
 * getImports adds SearchResultSet because the emitted cast names that type without its package.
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

public class GenGetDoubleOperation extends COperation {
	private static Logger logger=Logger.getLogger((GenGetDoubleOperation.operationClass==null?(GenGetDoubleOperation.operationClass=loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetDoubleOperation")):GenGetDoubleOperation.operationClass).getName());

	protected IOperation m_iopSearchResultSet = null;
	protected IOperation m_iopColumnIndex = null;

	protected void _init(ArrayList args) throws AustinException {
		m_iopSearchResultSet = (IOperation)args.get(0);
		// Both arguments are required: with fewer than two, args.get(1) throws
		// IndexOutOfBoundsException.
		m_iopColumnIndex = (IOperation)args.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		SearchResultSet searchResultSet = (m_iopSearchResultSet != null ?(SearchResultSet)m_iopSearchResultSet.invoke(hmContext) : null);
		Integer columnIndex = (m_iopColumnIndex != null ?(Integer)m_iopColumnIndex.invoke(hmContext) : null);
		return execute(hmContext , searchResultSet ,  columnIndex);
	}

	public static Object execute(HashMap hmContext , SearchResultSet searchResultSet ,  Integer columnIndex) throws AustinException {
		// There are no null checks, so a null result set or column index throws
		// NullPointerException here. The primitive double is boxed into a new Double for the
		// interpreter.
		return new Double(searchResultSet.getDouble(columnIndex.intValue()));
	}

	public String getReturnType(){
		return null;
	}

	public String getJava(){
		String sSearchResultSet = (m_iopSearchResultSet == null ? "null" : m_iopSearchResultSet.getJava());
		String sColumnIndex = (m_iopColumnIndex == null ? "null" : m_iopColumnIndex.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetDoubleOperation.execute(hmContext , (SearchResultSet) "+sSearchResultSet+", (Integer) "+sColumnIndex+")");
		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	public HashSet getImports() {
		HashSet hs = super.getImports();
		// Without this import, the unqualified (SearchResultSet) cast in the emitted source would
		// not resolve.
		hs.add("com.ibm.ccd.search.query.SearchResultSet");
		return hs;
	}

	static Class operationClass;
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
