/*
 * Wraps attribute group deletion as a script operation. One operand is evaluated against the
 * context map and cast to IAttrGroup. It is then passed, with the database context read from that
 * map, to ScriptOperationsAttr_group.deleteAttrGroup. _invoke runs the static execute directly,
 * and getJava emits text that calls the same execute, so both paths share one body. _init must
 * come first, or the operand stays null and a null group is passed.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAttr_group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that deletes an attribute group.
 *
 * IN: attrGroup - IN VALUE,com.ibm.ccd.element.interfaces.IAttrGroup
 */


public class GenDeleteAttrGroupOperation extends COperation {

  // Logger
  private static Logger logger
  = Logger.getLogger(GenDeleteAttrGroupOperation.class.getName());

  protected IOperation m_iopAttrGroup = null;

  protected void _init(ArrayList operands) throws AustinException {


    // Only position 0 is read; an empty list makes get throw IndexOutOfBoundsException.
    m_iopAttrGroup = (IOperation) operands.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    com.ibm.ccd.element.interfaces.IAttrGroup attrGroup = (com.ibm.ccd.element.interfaces.IAttrGroup) ((m_iopAttrGroup != null) ? m_iopAttrGroup.invoke(hmContext) : null);
    return execute(
      hmContext, attrGroup);
  }


  public static Object execute(
    HashMap hmContext,
    com.ibm.ccd.element.interfaces.IAttrGroup attrGroup)
  throws AustinException {
  // A missing db entry leaves ctx null rather than failing here.
  AustinContext ctx
    = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    return ScriptOperationsAttr_group.deleteAttrGroup(
      hmContext,
      attrGroup,
      ctx);
  }

  /**
   * Names no result type, unlike GenDeleteCategoryOperation, which reports java.lang.Boolean.
   */
  public String getReturnType() {
    return null;
  }

  public String getJava() {
    String attrGroup = (m_iopAttrGroup == null) ? "null" : m_iopAttrGroup.getJava();

    StringBuffer sb = new StringBuffer();
    // The cast spells out the full interface name, so the text needs no import for it. An operand
    // rendering as g gives "GenDeleteAttrGroupOperation.execute(hmContext ,
    // (com.ibm.ccd.element.interfaces.IAttrGroup) g)".
    sb.append("GenDeleteAttrGroupOperation.execute(hmContext" + " " +
      ", (com.ibm.ccd.element.interfaces.IAttrGroup) " +
      attrGroup +
      ")");
    return sb.toString();
  }

  public HashSet getImports() {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.element.common.*");
    return hs;
  }

}
