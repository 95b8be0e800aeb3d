/*
 * Wraps location specific data definition as a script operation. Four operand sub-operations are
 * evaluated against the script context map to give a catalog, a category tree, a spec and a group
 * map. These, plus the database context taken from the same map, go to
 * ScriptOperationsCatalog.defineLocationSpecificData. _init must run before _invoke or getJava:
 * until then every operand field is null, and both methods turn a null operand into a null
 * argument or the text "null". The static execute serves both paths: _invoke calls it directly,
 * and getJava emits source text that calls it by class name, with getImports supplying that text's
 * imports.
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
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that defines location specific data for a catalog.
 *
 * IN: ctg - IN VALUE,ICatalog, ctr - IN VALUE,ICategoryTree, spc - IN VALUE,ISpec, hmGrps - IN TABLE,java.util.HashMap
 */


public class GenDefineLocationSpecificDataOperation extends COperation {

  // Logger
  private static Logger logger
  = Logger.getLogger(GenDefineLocationSpecificDataOperation.class.getName());

  /**
   * Operand whose result is cast to ICatalog; while null, the catalog argument is null.
   */
  protected IOperation m_iopCtg = null;

  protected IOperation m_iopCtr = null;

  protected IOperation m_iopSpc = null;

  protected IOperation m_iopHmGrps = null;

  /**
   * Operands are taken by position: 0 catalog, 1 category tree, 2 spec, 3 group map. A list with
   * fewer than four entries makes get throw IndexOutOfBoundsException, while a null entry is kept
   * and later yields a null argument.
   */
  protected void _init(ArrayList operands) throws AustinException {


    m_iopCtg = (IOperation) operands.get(0);
    m_iopCtr = (IOperation) operands.get(1);
    m_iopSpc = (IOperation) operands.get(2);
    m_iopHmGrps = (IOperation) operands.get(3);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // Operands are evaluated in order with the same context map; one yielding the wrong type
    // throws ClassCastException at its cast.
    ICatalog ctg = (ICatalog) ((m_iopCtg != null) ? m_iopCtg.invoke(hmContext) : null);
    ICategoryTree ctr = (ICategoryTree) ((m_iopCtr != null) ? m_iopCtr.invoke(hmContext) : null);
    ISpec spc = (ISpec) ((m_iopSpc != null) ? m_iopSpc.invoke(hmContext) : null);
    HashMap hmGrps = (HashMap) ((m_iopHmGrps != null) ? m_iopHmGrps.invoke(hmContext) : null);
    return execute(
      hmContext, ctg, ctr, spc, hmGrps);
  }


  /**
   * Static so the text from getJava can call it without an instance.
   */
  public static Object execute(
    HashMap hmContext,
    ICatalog ctg,
    ICategoryTree ctr,
    ISpec spc,
    HashMap hmGrps)
  throws AustinException {
  // If the map has no db entry, ctx is null and is passed on as such; a null hmContext throws
  // NullPointerException here.
  AustinContext ctx
    = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    return ScriptOperationsCatalog.defineLocationSpecificData(
      hmContext,
      ctg,
      ctr,
      spc,
      hmGrps,
      ctx);
  }

  public String getReturnType() {
    return null;
  }

  public String getJava() {
    // An absent operand renders as the literal null, so the cast still compiles. Example: operands
    // rendering as c, t, absent and g give
    // "GenDefineLocationSpecificDataOperation.execute(hmContext , (ICatalog) c, (ICategoryTree) t,
    // (ISpec) null, (HashMap) g)".
    String ctg = (m_iopCtg == null) ? "null" : m_iopCtg.getJava();
    String ctr = (m_iopCtr == null) ? "null" : m_iopCtr.getJava();
    String spc = (m_iopSpc == null) ? "null" : m_iopSpc.getJava();
    String hmGrps = (m_iopHmGrps == null) ? "null" : m_iopHmGrps.getJava();

    StringBuffer sb = new StringBuffer();
    sb.append("GenDefineLocationSpecificDataOperation.execute(hmContext" + " " +
      ", (ICatalog) " +
      ctg +
      ", (ICategoryTree) " +
      ctr +
      ", (ISpec) " +
      spc +
      ", (HashMap) " +
      hmGrps +
      ")");
    return sb.toString();
  }

  /**
   * The emitted text names ICatalog, ICategoryTree, ISpec and HashMap without packages, so the two
   * interfaces wildcards and java.util.* are needed for it to compile; entries super already holds
   * collapse in the set.
   */
  public HashSet getImports() {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.element.interfaces.*");
    hs.add("com.ibm.ccd.content.interfaces.*");
    hs.add("com.ibm.ccd.element.common.*");
    hs.add("com.ibm.ccd.content.common.*");
    hs.add("com.ibm.ccd.common.enums.gen.*");
    hs.add("com.ibm.ccd.common.gendb.*");
    hs.add("com.ibm.ccd.common.error.*");
    hs.add("java.util.*");
    return hs;
  }

}
