/*
 * Rewinds a SearchResultSet from a script. _invoke evaluates the single child operation to obtain
 * the set, execute calls its reset method and yields null, and getJava emits the equivalent call
 * to execute for generated source.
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

public class GenResetOperation extends COperation
{
  private static Logger logger = Logger.getLogger(GenResetOperation.class.getName());

  protected IOperation m_iopSearchResultSet = null;

  protected void _init(ArrayList al) throws AustinException
  {
    m_iopSearchResultSet = (IOperation) al.get(0);
  }
  
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // A null child or a null result reaches execute unchecked, where calling reset on it throws
    // NullPointerException.
    SearchResultSet searchResultSet = (SearchResultSet) (m_iopSearchResultSet==null?null:m_iopSearchResultSet.invoke(hmContext));
      return execute(hmContext, searchResultSet);
  }

  public static Object execute(HashMap hmContext, SearchResultSet searchResultSet) throws AustinException
  {
      searchResultSet.reset(); return null;
  }

  public String getReturnType()
  {
    return null;
  }

  public String getJava()
  {
    String searchResultSet = (m_iopSearchResultSet==null?"null":m_iopSearchResultSet.getJava());
    StringBuffer sb = new StringBuffer();
    // For a child whose Java text is rs, the emitted text is GenResetOperation.execute(hmContext ,
    // (SearchResultSet) rs).
    sb.append("GenResetOperation.execute(hmContext , (SearchResultSet) " + searchResultSet + ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.search.query.SearchResultSet");
    return hs;
  }
}
