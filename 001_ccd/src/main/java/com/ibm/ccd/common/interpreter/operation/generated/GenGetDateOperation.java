/*
 * Reads a date from one column of a search result set. _init takes the result-set operand and then
 * the column-index operand. _invoke evaluates them, and execute returns searchResultSet.getDate
 * for that column. getJava emits the same static call with both expressions cast, and getImports
 * adds SearchResultSet.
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

public class GenGetDateOperation extends COperation {
private static Logger logger = Logger.getLogger(GenGetDateOperation.class.getName());

protected IOperation m_iopSearchResultSet = null;
protected IOperation m_iopColumnIndex = null;

protected void _init(ArrayList al) throws AustinException
{
    m_iopSearchResultSet = (IOperation)al.get(0);
    // Both operands are read by position, so the argument list needs at least two entries.
    m_iopColumnIndex = (IOperation)al.get(1);
}

protected Object _invoke(HashMap hmContext) throws AustinException
{
    SearchResultSet searchResultSet = (m_iopSearchResultSet != null) ? (SearchResultSet)m_iopSearchResultSet.invoke(hmContext) : null;
    Integer columnIndex = (m_iopColumnIndex != null) ? (Integer)m_iopColumnIndex.invoke(hmContext) : null;
    return execute(hmContext, searchResultSet, columnIndex);
}

public static Object execute(HashMap hmContext, SearchResultSet searchResultSet, Integer columnIndex) throws AustinException
{
    // The column index is passed through unchanged, so its numbering is whatever
    // SearchResultSet.getDate expects.
    return searchResultSet.getDate(columnIndex);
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
    // The result-set cast uses the short class name, so the generated source depends on the
    // SearchResultSet import that getImports adds.
    sb.append("GenGetDateOperation.execute(hmContext , (SearchResultSet) ").append(searchResultSet).append(", (Integer) ").append(columnIndex).append(")");
    return sb.toString();
}

public HashSet getImports()
{
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.search.query.SearchResultSet");
    return hs;
}

}
