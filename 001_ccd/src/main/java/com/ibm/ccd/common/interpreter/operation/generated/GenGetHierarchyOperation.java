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
 * Script operation that returns the hierarchy for a given column of a search result set.
 */
public class GenGetHierarchyOperation extends COperation {
  // logger
  private static Logger logger = Logger.getLogger(GenGetHierarchyOperation.class.getName());

  // Operation objects for parameters
  protected IOperation m_iopSearchResultSet = null;
  /**
   * Column index operand; it evaluates to an Integer that is passed straight to getHierarchy.
   */
  protected IOperation m_iopColumnIndex = null;

  /**
   * initiates the COperation class members
   * 
   * @param al
   *          ArrayList
   * @throws AustinException
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopSearchResultSet = (IOperation) al.get(0);
    // Both operands are required; a list with fewer than two entries throws
    // IndexOutOfBoundsException.
    m_iopColumnIndex = (IOperation) al.get(1);
  }

  /**
   * only invokes the actual EXECUTE method
   * 
   * @param hmContext
   *          HashMap
   * @return Object
   * @throws AustinException
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    //invoke all operations (if not null)
    SearchResultSet searchResultSet = m_iopSearchResultSet != null ? (SearchResultSet) m_iopSearchResultSet.invoke(hmContext) : null;
    // A null column operand yields a null Integer, which is handed to getHierarchy unchanged.
    Integer columnIndex = m_iopColumnIndex != null ? (Integer) m_iopColumnIndex.invoke(hmContext) : null;
    //execute the based operation class
    return GenGetHierarchyOperation.execute(hmContext, searchResultSet, columnIndex);
  }

  /**
   * execute the based operation class
   * 
   * @param hmContext
   *          HashMap
   * @param searchResultSet
       *          com.ibm.ccd.search.query.SearchResultSet     * @param columnIndex
       *          java.lang.Integer   * @return Object
   * @throws AustinException
   */
  public static Object execute(HashMap hmContext, SearchResultSet searchResultSet, Integer columnIndex) throws AustinException {
    // The result set is dereferenced directly, so a null searchResultSet throws
    // NullPointerException here rather than inside a helper.
    return searchResultSet.getHierarchy(columnIndex);
  }

  /**
   * No declared return type is given for this operation.
   */
  public String getReturnType() {
    return null;
  }

  /**
   * returns a java code representation of the operation
   * 
   * @return String
   */
  public String getJava() {
    StringBuffer sb = new StringBuffer();
    String searchResultSet = (m_iopSearchResultSet == null) ? "null" : m_iopSearchResultSet.getJava();
    String columnIndex = (m_iopColumnIndex == null) ? "null" : m_iopColumnIndex.getJava();
    // The argument order here must match execute: result set first, then column index.
    sb.append("GenGetHierarchyOperation.execute(hmContext , (SearchResultSet) " + searchResultSet + ", (Integer) " + columnIndex + ")");
    return sb.toString();
  }

  /**
   * super HasSet + Imports needed by operation
   * 
   * @return HashSet
   */
  public HashSet getImports() {
    HashSet hs = super.getImports();
    // The generated code names SearchResultSet by its simple name, so this exact import is needed.
    hs.add("com.ibm.ccd.search.query.SearchResultSet");
    return hs;
  }

}
