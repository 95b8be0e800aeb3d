/*
 * Reads a float column from a search result set as an interpreter operation. _init takes exactly
 * two argument operations, the result set and a column index. _invoke evaluates both against the
 * context and calls execute, which unboxes the index, reads the column through
 * SearchResultSet.getFloat and boxes the value as a Float. getJava emits the matching execute
 * call, and getImports adds SearchResultSet because the emitted cast uses its short name.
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

public class GenGetFloatOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetFloatOperation.class.getName());
	
	protected IOperation m_iopSearchResultSet = null;
	protected IOperation m_iopColumnIndex = null;


	protected void _init(ArrayList args) throws AustinException {
		m_iopSearchResultSet = (IOperation) args.get(0);
		// With fewer than two arguments, get(1) throws IndexOutOfBoundsException.
		m_iopColumnIndex = (IOperation) args.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		SearchResultSet searchResultSet = m_iopSearchResultSet != null ? (SearchResultSet) m_iopSearchResultSet.invoke(hmContext) : null;
		Integer columnIndex = m_iopColumnIndex != null ? (Integer) m_iopColumnIndex.invoke(hmContext) : null;

		return execute(hmContext, searchResultSet, columnIndex);
	}
    public static Object execute(HashMap hmContext, SearchResultSet searchResultSet, Integer columnIndex) throws AustinException {
    	// For example, an index operation yielding Integer 3 reads getFloat(3) and wraps the
    	// result; a null index throws NullPointerException on intValue.
    	return new Float(searchResultSet.getFloat(columnIndex.intValue()));
    }

    public String getReturnType() {
        return null;
    }
	public String getJava() {
	
		String searchResultSet = (m_iopSearchResultSet == null) ? "null" : m_iopSearchResultSet.getJava();
		String columnIndex = (m_iopColumnIndex == null) ? "null" : m_iopColumnIndex.getJava();

	    StringBuffer sb = new StringBuffer();
	    sb.append("GenGetFloatOperation.execute(hmContext "
			+ ", (SearchResultSet) " +searchResultSet + ", (Integer) " +columnIndex + ")");
	    return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.search.query.SearchResultSet");
		return hs;
	}
}
