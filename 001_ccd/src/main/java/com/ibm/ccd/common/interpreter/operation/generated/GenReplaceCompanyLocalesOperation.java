/*
 * Exposes ScriptOperationsLocale.replaceCompanyLocales to scripts. A single map operand is
 * evaluated in _invoke. The static execute then adds the AustinContext from the context map before
 * forwarding. getJava emits the same execute call, and getImports adds the util package to the
 * inherited set.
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

public class GenReplaceCompanyLocalesOperation extends COperation {

  private static Logger logger= Logger.getLogger( GenReplaceCompanyLocalesOperation.class.getName() );
  protected IOperation m_iopCompanyLocales= null;

  /**
   * There is one positional argument, the locales map operand. An empty list makes ArrayList.get
   * throw.
   */
  protected void _init( ArrayList al ) throws AustinException {
      m_iopCompanyLocales= (IOperation) al.get( 0 );
  }
  protected Object _invoke(HashMap hmContext) throws AustinException {
      // An unset operand passes a null map, and a non-HashMap result fails the cast.
      HashMap companyLocales=  m_iopCompanyLocales!=null?(HashMap)m_iopCompanyLocales.invoke( hmContext ): null;
      return execute( hmContext, companyLocales );
  }


  public static Object execute (HashMap hmContext, HashMap companyLocales ) throws AustinException {
    com.ibm.ccd.common.context.AustinContext ctx= null;
  // The context comes from the map under the CTX enum's db key and is null if no entry exists.
  ctx = (com.ibm.ccd.common.context.AustinContext)hmContext.get( ScriptContextEnum.CTX_ENUM.db );
    return com.ibm.ccd.common.script.ScriptOperationsLocale.replaceCompanyLocales( hmContext, companyLocales, ctx );
  }


  public String getReturnType()
  {
    return null;
  }

  public String getJava() {
    String companyLocales=  m_iopCompanyLocales==null?"null":m_iopCompanyLocales.getJava() ;

    StringBuffer sb= new StringBuffer();
    sb.append( "GenReplaceCompanyLocalesOperation.execute(hmContext" + " , (HashMap) " + companyLocales+ ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
      HashSet hs= super.getImports();
      hs.add ("com.ibm.ccd.common.util.*");
  return hs;
  }
}
