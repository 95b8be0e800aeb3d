/*
 * Exposes ScriptOperationsWidget.renderWidget to scripts. The widget and writer operands are
 * evaluated in _invoke. The static execute then adds the HTTP request and the current widget, both
 * taken from the context map, before making the call. getJava emits a call to the same execute,
 * and getImports adds the rendering, servlet and java.io packages.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRenderWidgetOperation extends COperation {

  private static Logger logger= Logger.getLogger( GenRenderWidgetOperation.class.getName() );
  protected IOperation m_iopOWidget= null;
  protected IOperation m_iopOut= null;

  /**
   * Index 0 is the widget operand and index 1 the writer operand. Both positions are read
   * unconditionally, so the list needs at least two entries.
   */
  protected void _init( ArrayList al ) throws AustinException {
      m_iopOWidget= (IOperation) al.get( 0 );
      m_iopOut= (IOperation) al.get( 1 );
  }
  protected Object _invoke(HashMap hmContext) throws AustinException {
      Object oWidget=  m_iopOWidget!=null?m_iopOWidget.invoke( hmContext ): null;
      java.io.Writer out=  m_iopOut!=null?(java.io.Writer)m_iopOut.invoke( hmContext ): null;
      return execute( hmContext, oWidget, out );
  }


  public static Object execute (HashMap hmContext, Object oWidget, java.io.Writer out ) throws AustinException {
    javax.servlet.http.HttpServletRequest request= null;
  // Both lookups read the context map by the enum's db key. A missing entry yields null, and a
  // value of another type fails the cast.
  request = (javax.servlet.http.HttpServletRequest)hmContext.get( ScriptContextEnum.HTTP_REQUEST_ENUM.db );
    com.ibm.ccd.rendering.interfaces.IWidget thisWidget= null;
  thisWidget = (com.ibm.ccd.rendering.interfaces.IWidget)hmContext.get( ScriptContextEnum.THIS_ENUM.db );
    return com.ibm.ccd.common.script.ScriptOperationsWidget.renderWidget( hmContext, oWidget, out, request, thisWidget );
  }


  public String getReturnType()
  {
    // No return type is declared for this operation, even though execute returns whatever
    // renderWidget returns.
    return null;
  }

  public String getJava() {
    String oWidget=  m_iopOWidget==null?"null":m_iopOWidget.getJava() ;
    String out=  m_iopOut==null?"null":m_iopOut.getJava() ;

    StringBuffer sb= new StringBuffer();
    sb.append( "GenRenderWidgetOperation.execute(hmContext" + " , (Object) " + oWidget + ", (Writer) " + out+ ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
      HashSet hs= super.getImports();
      hs.add ("com.ibm.ccd.rendering.interfaces.*");
      hs.add ("javax.servlet.http.*");
      hs.add ("java.io.*");
  return hs;
  }
}
