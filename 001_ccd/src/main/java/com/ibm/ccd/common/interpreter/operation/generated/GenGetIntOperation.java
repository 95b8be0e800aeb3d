/*
 * Reads an integer column from a SearchResultSet. Two child operations supply the result set and
 * the column index. _invoke evaluates them with the context map and passes them to the static
 * execute, which calls getInt and boxes the result as an Integer. getJava emits source that calls
 * the same execute, so compiled scripts go through the same code as interpreted ones.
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

/**
 * GenGetIntOperation is generated from {@link com.ibm.ccd.search.query.SearchResultSet#getInt}
 * <br><br><b>Description:</b><br>Get the integer value of the column
 */
public class GenGetIntOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetIntOperation.class.getName());
    protected IOperation m_iopSearchResultSet = null;
        protected IOperation m_iopColumnIndex = null;
        
    protected void _init(ArrayList al) throws AustinException
    {
          m_iopSearchResultSet = (IOperation) al.get(0);
          // The second entry is the column index; a list shorter than two throws
          // IndexOutOfBoundsException.
          m_iopColumnIndex = (IOperation) al.get(1);
              }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
          SearchResultSet searchResultSet = null;
                    if (m_iopSearchResultSet != null)
          searchResultSet = (SearchResultSet)m_iopSearchResultSet.invoke(hmContext);
                    Integer columnIndex = null;
                    // A child that yields a non-Integer fails here with ClassCastException.
                    if (m_iopColumnIndex != null)
          columnIndex = (Integer)m_iopColumnIndex.invoke(hmContext);
                

        return(execute(hmContext, searchResultSet, columnIndex));
    }

    public static Object execute(HashMap hmContext, SearchResultSet searchResultSet, Integer columnIndex) throws AustinException
    {
              // columnIndex is unboxed, so a null index throws NullPointerException, as does a
              // null result set; hmContext is not used.
              return (new Integer (
        searchResultSet.getInt( columnIndex.intValue())));
            }

    public String getReturnType()
    {
        // Declares no result type name.
        return(null);
    }

    public String getJava()
    {
               
        String searchResultSet = (m_iopSearchResultSet == null) ? "null" : m_iopSearchResultSet.getJava();    
        String columnIndex = (m_iopColumnIndex == null) ? "null" : m_iopColumnIndex.getJava();    
       
        StringBuffer sb = new StringBuffer();
               
    // For example, children rendering as rs and 2 give "GenGetIntOperation.execute(hmContext ,
    // (SearchResultSet) rs, (Integer) 2)".
    sb.append("GenGetIntOperation.execute(hmContext , (SearchResultSet) " + searchResultSet + ", (Integer) " + columnIndex + ")");
        return(sb.toString());
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // Imports only the single class that the emitted cast names.
        hs.add("com.ibm.ccd.search.query.SearchResultSet");
        return(hs);
    }
}
