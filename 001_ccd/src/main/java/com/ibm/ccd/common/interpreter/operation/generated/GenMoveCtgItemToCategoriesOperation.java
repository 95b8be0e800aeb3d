/*
 * Moves an item among categories by delegating to ScriptOperationsItem.moveCtgItemToCategories.
 * _invoke evaluates an item operation, a categories operation whose result must be a HashMap, and
 * an optional add flag, then execute forwards all three together with the context map. getJava
 * emits the same delegation as a call to the static execute, so both paths end in the one helper.
 * The helper's result is passed back unchanged.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenMoveCtgItemToCategoriesOperation extends COperation {

  private static Logger LOGGER = Logger.getLogger(GenMoveCtgItemToCategoriesOperation.class.getName());

  protected IOperation m_iopItem = null;

  protected IOperation m_iopCategories = null;

  protected IOperation m_iopBAdd = null;



  //-----------------------------------------------------------------
  protected void _init(ArrayList al) throws AustinException {
    // The third argument is optional: with only two entries m_iopBAdd stays null, so _invoke
    // passes a null Boolean and getJava emits the literal null.
    m_iopItem = (IOperation) al.get( 0 );
    m_iopCategories = (IOperation) al.get( 1 );
    if ( al.size() > 2 ) {
      m_iopBAdd = (IOperation) al.get( 2 );
    }
  }

  //-----------------------------------------------------------------
  protected Object _invoke( HashMap hmContext ) throws AustinException {

    // invoke subordinate operations
    IItem item = null;
    if ( m_iopItem != null ) {
      item = (IItem)m_iopItem.invoke( hmContext );
    }
    HashMap categories = null;
    if ( m_iopCategories != null ) {
      // The categories value must be a HashMap at runtime; any other Map implementation fails this
      // cast.
      categories = (HashMap)m_iopCategories.invoke( hmContext );
    }
    Boolean bAdd = null;
    if ( m_iopBAdd != null ) {
      // A non-Boolean result from the flag operation fails this cast with ClassCastException.
      bAdd = (Boolean)m_iopBAdd.invoke( hmContext );
    }

    return execute( hmContext, item, categories, bAdd );
  }


  //-----------------------------------------------------------------
  public static Object execute( HashMap hmContext, IItem item, HashMap categories, Boolean bAdd  ) throws AustinException {
    // No conversion happens here; how the arguments are used, including a null bAdd, is decided
    // inside the helper.
    Object object = ScriptOperationsItem.moveCtgItemToCategories( hmContext, item, categories, bAdd );
    return object;
  }

  //-----------------------------------------------------------------
  public String getReturnType() {
    return null;
  }

  //-----------------------------------------------------------------
  public String getJava() {

     // process children ops
     String item = ( m_iopItem == null ? "null" : m_iopItem.getJava() );
     String categories = ( m_iopCategories == null ? "null" : m_iopCategories.getJava() );
     String bAdd = ( m_iopBAdd == null ? "null" : m_iopBAdd.getJava() );

     StringBuffer sb = new StringBuffer();
     // The emitted text relies on a variable named hmContext in the generated code and splices
     // each child's Java form after a cast.
     sb.append("GenMoveCtgItemToCategoriesOperation.execute(hmContext " );
     sb.append(", (IItem) " + item );
     sb.append(", (HashMap) " + categories );
     sb.append(", (Boolean) " + bAdd );
     sb.append(")");

     // return result
     return sb.toString();
  }

  //-----------------------------------------------------------------
  public HashSet getImports() {
    HashSet hs = super.getImports();
    // The wildcard import covers the short IItem name used in the cast that getJava emits.
    hs.add( "com.ibm.ccd.content.interfaces.*" );
    hs.add( "com.ibm.ccd.connectivity.common.DataImporter" );
    return hs;
  }
}
