/*
 * Reads a boolean from one column of a SearchResultSet, where both the result set and the column
 * index come from child operations. _init stores the two children in argument order. _invoke
 * evaluates them on each call and passes them to the static execute, which calls
 * SearchResultSet.getBoolean and boxes the result. getJava writes that execute call as Java
 * source, and getImports adds SearchResultSet so the short class name in the emitted casts
 * resolves.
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

public class  GenGetBooleanOperation
extends COperation
{
    final private static Logger  logger = Logger.getLogger(
                                            GenGetBooleanOperation.class.getName()
                                            );
    /**
     * Child operation that yields the result set to read from; it is the first argument.
     */
    protected  IOperation  m_iopSearchResultSet = null;
    /**
     * Child operation that yields the column index as an Integer; it is the second argument.
     */
    protected  IOperation  m_iopColumnIndex = null;
    protected  void  _init(
        final  ArrayList  al
        ) throws  AustinException
    {
        m_iopSearchResultSet = (IOperation)al.get(0);
        // Both entries are required; a list of size one throws IndexOutOfBoundsException here.
        m_iopColumnIndex = (IOperation)al.get(1);
    }
    protected  Object  _invoke(
        final  HashMap  hmContext
        ) throws  AustinException
    {
        final  SearchResultSet  searchResultSet = (m_iopSearchResultSet != null) ? (SearchResultSet)m_iopSearchResultSet.invoke(hmContext) : null;
        // The index must come back as an Integer; a Long or any other Number fails the cast.
        final  Integer          columnIndex = (m_iopColumnIndex != null) ? (Integer)m_iopColumnIndex.invoke(hmContext) : null;
        
        return
            execute(
                hmContext,
                searchResultSet,
                columnIndex
                );
    }
    public  static  Object  execute(
        final  HashMap          hmContext,
        final  SearchResultSet  searchResultSet,
        final  Integer          columnIndex
        ) throws  AustinException
    {
        // Neither argument is checked for null, so a null result set or a null index throws
        // NullPointerException here.
        final  boolean  bBoolean = searchResultSet.getBoolean(columnIndex.intValue());
        
        // Wraps the primitive in a Boolean object because execute returns Object.
        return
            new  Boolean(bBoolean);
    }
    public  String  getReturnType()
    {
        return  null;
    }
    /**
     * Example: children rendering as rs and 2 give GenGetBooleanOperation.execute(hmContext ,
     * (SearchResultSet) rs, (Integer) 2).
     */
    public  String  getJava()
    {
        final  String        searchResultSet = (m_iopSearchResultSet==null) ? "null" : m_iopSearchResultSet.getJava();
        final  String        columnIndex = (m_iopColumnIndex==null) ? "null" : m_iopColumnIndex.getJava();
        final  StringBuffer  sb = new  StringBuffer();
        
        sb.append("GenGetBooleanOperation"+
                  ".execute(hmContext "+
                  ", "+
                  "(SearchResultSet) "+searchResultSet+
                  ", "+
                  "(Integer) "+columnIndex+
                  ")")
          ;
        
        return  sb.toString();
    }
    public  HashSet  getImports()
    {
        final  HashSet          hs = super.getImports();
        
        hs.add("com.ibm.ccd.search.query.SearchResultSet");
        
        return  hs;
    }
}
