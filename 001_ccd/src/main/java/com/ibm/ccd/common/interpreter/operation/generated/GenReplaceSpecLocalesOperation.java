/*
 * Exposes ScriptOperationsSpec.replaceSpecLocales to scripts. The spec and locales-map operands
 * are evaluated in _invoke. The static execute then looks up the AustinContext in the context map
 * and forwards all three values. getJava emits the same call with a fully qualified IMutableSpec
 * cast, and getImports adds the util package to the inherited set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenReplaceSpecLocalesOperation extends COperation {

  private static Logger logger= Logger.getLogger( GenReplaceSpecLocalesOperation.class.getName() );
  protected IOperation m_iopSpec= null;
  protected IOperation m_iopArgLocales= null;

  /**
   * Index 0 is the spec operand and index 1 the locales map. Both positions are read, so a shorter
   * list throws.
   */
  protected void _init( ArrayList al ) throws AustinException {
      m_iopSpec= (IOperation) al.get( 0 );
      m_iopArgLocales= (IOperation) al.get( 1 );
  }
  protected Object _invoke(HashMap hmContext) throws AustinException {
      // The spec operand must evaluate to an IMutableSpec, or the cast throws ClassCastException.
      // A null result or an unset operand is passed on as null.
      IMutableSpec spec=  m_iopSpec!=null?(IMutableSpec)m_iopSpec.invoke( hmContext ): null;
      HashMap argLocales=  m_iopArgLocales!=null?(HashMap)m_iopArgLocales.invoke( hmContext ): null;
      return execute( hmContext, spec, argLocales );
  }


  public static Object execute (HashMap hmContext, IMutableSpec spec, HashMap argLocales ) throws AustinException {
    com.ibm.ccd.common.context.AustinContext ctx= null;
  ctx = (com.ibm.ccd.common.context.AustinContext)hmContext.get( ScriptContextEnum.CTX_ENUM.db );
    return com.ibm.ccd.common.script.ScriptOperationsSpec.replaceSpecLocales( hmContext, spec, argLocales, ctx );
  }


  public String getReturnType()
  {
    return null;
  }

  public String getJava() {
    String spec=  m_iopSpec==null?"null":m_iopSpec.getJava() ;
    String argLocales=  m_iopArgLocales==null?"null":m_iopArgLocales.getJava() ;

    StringBuffer sb= new StringBuffer();
    // An unset spec operand appears in the emitted text as
    // "(com.ibm.ccd.element.interfaces.IMutableSpec) null".
    sb.append( "GenReplaceSpecLocalesOperation.execute(hmContext" + " , (com.ibm.ccd.element.interfaces.IMutableSpec) " + spec + ", (HashMap) " + argLocales+ ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
      HashSet hs= super.getImports();
      hs.add ("com.ibm.ccd.common.util.*");
  return hs;
  }
}
