/*
 * Exposes ScriptOperationsReport.renderVerticalBars to scripts. _init stores four operand
 * operations by position, and _invoke evaluates them against the context map and passes the
 * results to the static execute, which forwards them unchanged. getJava emits source text that
 * calls that same execute, so interpreted and emitted code reach the same method. getReturnType
 * reports String, and getImports adds two class names to the inherited set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRenderVerticalBarsOperation extends COperation {

  private static Logger logger= Logger.getLogger( GenRenderVerticalBarsOperation.class.getName() );
  protected IOperation m_iopBarWidth= null;
  protected IOperation m_iopBarHeight= null;
  protected IOperation m_iopHmLengths= null;
  protected IOperation m_iopHmLabels= null;

  /**
   * Arguments are positional: index 0 is the width, 1 the height, 2 the lengths map and 3 the
   * labels map. A list shorter than four entries makes ArrayList.get throw
   * IndexOutOfBoundsException.
   */
  protected void _init( ArrayList al ) throws AustinException {
      m_iopBarWidth= (IOperation) al.get( 0 );
      m_iopBarHeight= (IOperation) al.get( 1 );
      m_iopHmLengths= (IOperation) al.get( 2 );
      m_iopHmLabels= (IOperation) al.get( 3 );
  }
  protected Object _invoke(HashMap hmContext) throws AustinException {
      // An unset operand passes null on. A result of another type fails the cast with
      // ClassCastException before execute is reached.
      Integer sBarWidth=  m_iopBarWidth!=null?(Integer)m_iopBarWidth.invoke( hmContext ): null;
      Integer sBarHeight=  m_iopBarHeight!=null?(Integer)m_iopBarHeight.invoke( hmContext ): null;
      HashMap hmLengths=  m_iopHmLengths!=null?(HashMap)m_iopHmLengths.invoke( hmContext ): null;
      HashMap hmLabels=  m_iopHmLabels!=null?(HashMap)m_iopHmLabels.invoke( hmContext ): null;
      return execute( hmContext, sBarWidth, sBarHeight, hmLengths, hmLabels );
  }


  public static Object execute (HashMap hmContext, Integer sBarWidth, Integer sBarHeight, HashMap hmLengths, HashMap hmLabels ) throws AustinException {
    return com.ibm.ccd.common.script.ScriptOperationsReport.renderVerticalBars( hmContext, sBarWidth, sBarHeight, hmLengths, hmLabels );
  }


  public String getReturnType()
  {
    return "java.lang.String";
  }

  public String getJava() {
    String sBarWidth=  m_iopBarWidth==null?"null":m_iopBarWidth.getJava() ;
    String sBarHeight=  m_iopBarHeight==null?"null":m_iopBarHeight.getJava() ;
    String hmLengths=  m_iopHmLengths==null?"null":m_iopHmLengths.getJava() ;
    String hmLabels=  m_iopHmLabels==null?"null":m_iopHmLabels.getJava() ;

    StringBuffer sb= new StringBuffer();
    // For example, a width operand emitting "10" with the other three unset gives
    // "GenRenderVerticalBarsOperation.execute(hmContext , (Integer) 10, (Integer) null, (HashMap)
    // null, (HashMap) null)". The text needs a variable named hmContext wherever it is placed.
    sb.append( "GenRenderVerticalBarsOperation.execute(hmContext" + " , (Integer) " + sBarWidth + ", (Integer) " + sBarHeight + ", (HashMap) " + hmLengths + ", (HashMap) " + hmLabels+ ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
      HashSet hs= super.getImports();
      hs.add ("com.ibm.ccd.common.util.StringUtils");
      hs.add ("com.ibm.ccd.common.jspTools.HTMLBarChart");
  return hs;
  }
}
