/*
 * Calls getString with a column index on a search result set. _init takes the result-set and
 * column-index child operations by position, and _invoke evaluates them in that order. The static
 * execute passes the index to getString on the result set. getJava emits Java source that calls
 * the same execute, with each child's source cast to SearchResultSet and Integer.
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

public class GenGetStringOperation extends COperation
{
    // Object for logging.
    private static Logger logger = Logger.getLogger( GenGetStringOperation.class.getName() );

    /**
     * Child operations for the result set (position 0) and the column index (position 1); a null
     * child passes null.
     */
    protected IOperation m_iopSearchResultSet = null;
    protected IOperation m_iopColumnIndex = null;

    protected void _init (ArrayList al) throws AustinException
    {
        m_iopSearchResultSet = (IOperation) al.get(0);
        // The list needs at least two elements, otherwise get throws IndexOutOfBoundsException.
        m_iopColumnIndex = (IOperation) al.get(1);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        SearchResultSet searchResultSet = null;
        if (null != m_iopSearchResultSet)
        {
            searchResultSet = (SearchResultSet)m_iopSearchResultSet.invoke(hmContext);
        }
        Integer columnIndex = null;
        if (null != m_iopColumnIndex)
        {
            // The index child must yield an Integer; any other type fails this cast with
            // ClassCastException.
            columnIndex = (Integer)m_iopColumnIndex.invoke(hmContext);
        }
        Object temp;
        temp = GenGetStringOperation.execute( hmContext , searchResultSet , columnIndex );
        return temp;
    }

    public static Object execute ( HashMap hmContext, SearchResultSet searchResultSet, Integer columnIndex  )
           throws AustinException
    {

return searchResultSet.getString(columnIndex);
    }

    public String getReturnType ()
    {
      return null;
    }

    public String getJava ()
    {
        String temp_searchResultSet = (null == m_iopSearchResultSet) ? "null" : m_iopSearchResultSet.getJava();
        String temp_columnIndex = (null == m_iopColumnIndex) ? "null" : m_iopColumnIndex.getJava();

        StringBuffer rc = new StringBuffer();

        rc.append("GenGetStringOperation.execute(hmContext , (SearchResultSet) "
          + temp_searchResultSet
          + ", (Integer) "
          + temp_columnIndex
          + ")"
        );

        return rc.toString();
    }

    public HashSet getImports ()
    {
        HashSet hs = super.getImports();
      // Needed because the emitted source casts to SearchResultSet by its simple name.
      hs.add("com.ibm.ccd.search.query.SearchResultSet");
        return hs;
    }

}
