/*
 * Returns the item in a column of a search result by calling getItem on a SearchResultSet. _init
 * takes the result set and column index operations. _invoke evaluates them against the context and
 * calls the static execute. getJava emits source that calls the same execute, so both paths agree.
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
 * GenGetItemOperation is generated from {@link com.ibm.ccd.search.query.SearchResultSet#getItem}
 * <br><br><b>Description:</b><br>Get the item as a result of a search
 */
public class GenGetItemOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetItemOperation.class.getName());
    protected IOperation m_iopSearchResultSet = null;
        protected IOperation m_iopColumnIndex = null;
        
    protected void _init(ArrayList al) throws AustinException
    {
          m_iopSearchResultSet = (IOperation) al.get(0);
          // Both positions are required; a shorter list throws IndexOutOfBoundsException.
          m_iopColumnIndex = (IOperation) al.get(1);
              }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
          SearchResultSet searchResultSet = null;
                    if (m_iopSearchResultSet != null)
          searchResultSet = (SearchResultSet)m_iopSearchResultSet.invoke(hmContext);
                    Integer columnIndex = null;
                    // A null child leaves columnIndex null; a child returning a non-Integer throws
                    // ClassCastException.
                    if (m_iopColumnIndex != null)
          columnIndex = (Integer)m_iopColumnIndex.invoke(hmContext);
                

        return(execute(hmContext, searchResultSet, columnIndex));
    }

    public static Object execute(HashMap hmContext, SearchResultSet searchResultSet, Integer columnIndex) throws AustinException
    {
              // The Integer is passed as is, without unboxing as GenGetIntOperation does, so a
              // null index reaches getItem unchanged; a null result set throws
              // NullPointerException here.
              return (
        searchResultSet.getItem( columnIndex));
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
               
    // For example, children rendering as rs and 0 yield "GenGetItemOperation.execute(hmContext ,
    // (SearchResultSet) rs, (Integer) 0)".
    sb.append("GenGetItemOperation.execute(hmContext , (SearchResultSet) " + searchResultSet + ", (Integer) " + columnIndex + ")");
        return(sb.toString());
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // Imports only the class that the emitted cast names.
        hs.add("com.ibm.ccd.search.query.SearchResultSet");
        return(hs);
    }
}
