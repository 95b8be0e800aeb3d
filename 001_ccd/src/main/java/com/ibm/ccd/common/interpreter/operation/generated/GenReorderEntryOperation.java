/*
 * Exposes ScriptOperationsCategory.reorderEntry to scripts. Up to five positional operands are
 * evaluated against the context map: parent category, catalog, child entry, position and
 * insert-before flag. They are handed through the static execute without change. getJava emits the
 * same call with fully qualified casts, and getImports adds nothing to the inherited set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenReorderEntryOperation extends COperation {

  private static Logger logger= Logger.getLogger( GenReorderEntryOperation.class.getName() );
  protected IOperation m_iopParent= null;
  protected IOperation m_iopCtg= null;
  protected IOperation m_iopChild= null;
  protected IOperation m_iopPosition= null;
  protected IOperation m_iopBInsertBefore= null;

  protected void _init( ArrayList al ) throws AustinException {
      m_iopParent= (IOperation) al.get( 0 );
      m_iopCtg= (IOperation) al.get( 1 );
      m_iopChild= (IOperation) al.get( 2 );
      m_iopPosition= (IOperation) al.get( 3 );
            // The insert-before flag is optional. With only four arguments the field stays null,
            // so _invoke passes null for it and getJava writes the literal null.
            if( al.size() > 4 )
        m_iopBInsertBefore= (IOperation) al.get( 4 );
  }
  protected Object _invoke(HashMap hmContext) throws AustinException {
      ICategory parent=  m_iopParent!=null?(ICategory)m_iopParent.invoke( hmContext ): null;
      ICatalog ctg=  m_iopCtg!=null?(ICatalog)m_iopCtg.invoke( hmContext ): null;
      IEntry child=  m_iopChild!=null?(IEntry)m_iopChild.invoke( hmContext ): null;
      Integer position=  m_iopPosition!=null?(Integer)m_iopPosition.invoke( hmContext ): null;
      // Operands are evaluated in the order shown, so any effects of earlier operands happen
      // first. An unset operand gives null, and a wrongly typed result throws ClassCastException.
      Boolean bInsertBefore=  m_iopBInsertBefore!=null?(Boolean)m_iopBInsertBefore.invoke( hmContext ): null;
      return execute( hmContext, parent, ctg, child, position, bInsertBefore );
  }


  /**
   * This method is static, so emitted code can call it without an operation instance. It adds no
   * checks of its own and forwards every argument unchanged.
   */
  public static Object execute (HashMap hmContext, ICategory parent, ICatalog ctg, IEntry child, Integer position, Boolean bInsertBefore ) throws AustinException {
    return com.ibm.ccd.common.script.ScriptOperationsCategory.reorderEntry( hmContext, parent, ctg, child, position, bInsertBefore );
  }


  public String getReturnType()
  {
    return null;
  }

  public String getJava() {
    String parent=  m_iopParent==null?"null":m_iopParent.getJava() ;
    String ctg=  m_iopCtg==null?"null":m_iopCtg.getJava() ;
    String child=  m_iopChild==null?"null":m_iopChild.getJava() ;
    String position=  m_iopPosition==null?"null":m_iopPosition.getJava() ;
    String bInsertBefore=  m_iopBInsertBefore==null?"null":m_iopBInsertBefore.getJava() ;

    StringBuffer sb= new StringBuffer();
    // For a four-argument call the text ends with "(Integer) <position>, (Boolean) null)". This
    // matches what _invoke passes at run time.
    sb.append( "GenReorderEntryOperation.execute(hmContext" + " , (com.ibm.ccd.content.interfaces.ICategory) " + parent + ", (com.ibm.ccd.content.interfaces.ICatalog) " + ctg + ", (com.ibm.ccd.element.interfaces.IEntry) " + child + ", (Integer) " + position + ", (Boolean) " + bInsertBefore+ ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
      HashSet hs= super.getImports();
  return hs;
  }
}
