/*
 * Reads the category held in one column of a search result set, as a two-argument interpreter
 * operation. _init takes the result-set operation at position 0 and the column-index operation at
 * position 1. _invoke evaluates both against the same context map, in that order, and passes them
 * to the static execute, which asks the result set for the category at that column. getJava emits
 * a matching execute call, and getImports supplies the SearchResultSet import that its short-name
 * cast needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.HashSet;

public class GenGetCategoryOperation extends COperation
{
    private final static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenGetCategoryOperation.class.getName());

    //member vars to hold the IOperations that return the params to this operation
    protected IOperation m_iopSearchResultSet = null;
    protected IOperation m_iopColumnIndex = null;

    protected void _init(java.util.ArrayList al) throws com.ibm.ccd.common.error.AustinException
    {
        // assign the input parameters here	
        m_iopSearchResultSet = (IOperation)al.get( 0 );
        // Both positions are read, so a list with fewer than two entries throws
        // IndexOutOfBoundsException.
        m_iopColumnIndex = (IOperation)al.get( 1 );
    }

    protected Object _invoke(java.util.HashMap hmContext) throws com.ibm.ccd.common.error.AustinException
    {
        // get input parameters by invoking the IOperation
     com.ibm.ccd.search.query.SearchResultSet searchResultSet = m_iopSearchResultSet != null ? (com.ibm.ccd.search.query.SearchResultSet)m_iopSearchResultSet.invoke(hmContext ) : null;
 // The index stays a boxed Integer and reaches getCategory unchanged, including null when no index
 // operation was set.
 java.lang.Integer columnIndex = m_iopColumnIndex != null ? (java.lang.Integer)m_iopColumnIndex.invoke(hmContext ) : null;
        return execute(hmContext , searchResultSet , columnIndex);	
    } // invoke
    
    public static java.lang.Object execute(java.util.HashMap hmContext, com.ibm.ccd.search.query.SearchResultSet searchResultSet, java.lang.Integer columnIndex) throws com.ibm.ccd.common.error.AustinException
    {
    
        return searchResultSet.getCategory( columnIndex );
    }
    
    public java.lang.String getReturnType()
    {
        return( null );
    }
    public java.lang.String getJava()
    {
        final java.lang.String SearchResultSet = (m_iopSearchResultSet == null) ? "null" : m_iopSearchResultSet.getJava();
        final java.lang.String ColumnIndex = (m_iopColumnIndex == null) ? "null" : m_iopColumnIndex.getJava();
        final StringBuffer sb = new StringBuffer();
        sb.append( "GenGetCategoryOperation.execute" );
        sb.append( "(" );
        // Children rendering as r and i give "GenGetCategoryOperation.execute(hmContext ,
        // (SearchResultSet) r, (Integer) i)".
        sb.append( "hmContext , (SearchResultSet) " );
        sb.append( SearchResultSet );
        sb.append( "," );
        sb.append( " (Integer) " );
        sb.append( ColumnIndex );
        sb.append( ")" );
        return( sb.toString() );
    }

    public HashSet getImports ()
    {
        HashSet hs = super.getImports();
        hs.add( "com.ibm.ccd.search.query.SearchResultSet" );
        return( hs );
    } // getImports

}

// __EOF__
