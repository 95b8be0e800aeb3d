/*
 * Turns catalog deletion into a script operation. _init stores one operand, and _invoke evaluates
 * it to an ICatalog and calls the static execute. execute reads the database context from the
 * context map and delegates to ScriptOperationsCatalog.deleteCatalog. getJava renders the same
 * call as source text, and getImports supplies the names that text uses. Calling _invoke before
 * _init passes a null catalog.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that deletes a catalog.
 *
 * IN: ctg - IN VALUE,com.ibm.ccd.content.interfaces.ICatalog
 */


public class GenDeleteCatalogOperation extends COperation {

  // Logger
  private static Logger logger
  = Logger.getLogger(GenDeleteCatalogOperation.class.getName());

  protected IOperation m_iopCtg = null;

  protected void _init(ArrayList operands) throws AustinException {


    // Position 0 only; an empty list throws IndexOutOfBoundsException.
    m_iopCtg = (IOperation) operands.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    ICatalog ctg = (ICatalog) ((m_iopCtg != null) ? m_iopCtg.invoke(hmContext) : null);
    return execute(
      hmContext, ctg);
  }


  public static Object execute(
    HashMap hmContext,
    ICatalog ctg)
  throws AustinException {
  // ctx is null when hmContext has no db entry; a null hmContext throws NullPointerException here.
  AustinContext ctx
    = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    return ScriptOperationsCatalog.deleteCatalog(hmContext, ctg, ctx);
  }

  public String getReturnType() {
    return null;
  }

  public String getJava() {
    String ctg = (m_iopCtg == null) ? "null" : m_iopCtg.getJava();

    StringBuffer sb = new StringBuffer();
    // For an operand rendering as c the result is "GenDeleteCatalogOperation.execute(hmContext ,
    // (ICatalog) c)"; an absent operand gives "(ICatalog) null".
    sb.append("GenDeleteCatalogOperation.execute(hmContext" + " " +
      ", (ICatalog) " +
      ctg +
      ")");
    return sb.toString();
  }

  public HashSet getImports() {
    HashSet hs = super.getImports();
    // The short name ICatalog in the emitted cast resolves only through the content.interfaces
    // wildcard.
    hs.add("com.ibm.ccd.content.interfaces.*");
    hs.add("com.ibm.ccd.content.common.*");
    return hs;
  }

}
