/*
 * Repositions the cursor of a search result set as a script operation. _invoke evaluates a
 * result-set operation and an Integer position operation. execute then calls moveCursor with the
 * unboxed position and wraps the boolean it returns in a Boolean. getJava emits a call to the same
 * static execute with the child expressions cast to SearchResultSet and Integer.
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

public class GenMoveCursorOperation extends COperation {

  private static Logger LOGGER = Logger.getLogger(GenMoveCursorOperation.class.getName());

  protected IOperation m_iopSearchResultSet = null;

  protected IOperation m_iopPosition = null;



  //-----------------------------------------------------------------
  protected void _init(ArrayList al) throws AustinException {
    // Both positions are read without a size check, so the list must hold at least two entries.
    m_iopSearchResultSet = (IOperation) al.get( 0 );
    m_iopPosition = (IOperation) al.get( 1 );
  }

  //-----------------------------------------------------------------
  protected Object _invoke( HashMap hmContext ) throws AustinException {

    // invoke subordinate operations
    SearchResultSet searchResultSet = null;
    if ( m_iopSearchResultSet != null ) {
      searchResultSet = (SearchResultSet)m_iopSearchResultSet.invoke( hmContext );
    }
    Integer position = null;
    if ( m_iopPosition != null ) {
      // The position must evaluate to an Integer exactly; a Long or Double result fails this cast.
      position = (Integer)m_iopPosition.invoke( hmContext );
    }

    return execute( hmContext, searchResultSet, position );
  }


  //-----------------------------------------------------------------
  public static Object execute( HashMap hmContext, SearchResultSet searchResultSet, Integer position  ) throws AustinException {
    // intValue unboxes the Integer, so a null position throws NullPointerException here; the
    // boolean from moveCursor is boxed so execute can return Object.
    Object object = new Boolean( searchResultSet.moveCursor( position.intValue() ) );
    return object;
  }

  //-----------------------------------------------------------------
  public String getReturnType() {
    return null;
  }

  //-----------------------------------------------------------------
  public String getJava() {

     // process children ops
     String searchResultSet = ( m_iopSearchResultSet == null ? "null" : m_iopSearchResultSet.getJava() );
     String position = ( m_iopPosition == null ? "null" : m_iopPosition.getJava() );

     StringBuffer sb = new StringBuffer();
     // The generated call needs a variable named hmContext in scope, as with every getJava here.
     sb.append("GenMoveCursorOperation.execute(hmContext " );
     sb.append(", (SearchResultSet) " + searchResultSet );
     sb.append(", (Integer) " + position );
     sb.append(")");

     // return result
     return sb.toString();
  }

  //-----------------------------------------------------------------
  public HashSet getImports() {
    HashSet hs = super.getImports();
    // Registers SearchResultSet so the short name in the emitted cast compiles in generated code.
    hs.add( "com.ibm.ccd.search.query.SearchResultSet" );
    return hs;
  }
}
