/*
 * Adds an attribute, given by path, to an attribute group from a script. _init takes two required
 * operands and an optional error flag. _invoke evaluates them against the context map and calls
 * the static execute. execute also takes the AustinContext stored under
 * ScriptContextEnum.CTX_ENUM.db and passes it with the three arguments to
 * ScriptOperationsAttr_group.addAttributeToAttrGroup. getJava renders the same execute call as
 * Java source text, so emitted code gets the context the same way.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAttr_group;
import com.ibm.ccd.element.interfaces.IAttrGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenAddAttributeToAttrGroupOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenAddAttributeToAttrGroupOperation.class.getName());

  protected IOperation m_iopAttrGroup = null;
  protected IOperation m_iopAttrPath = null;
  protected IOperation m_iopThrowError = null;

  protected void _init(ArrayList args) throws AustinException
  {
    // Group and path are required, so a list with fewer than two entries throws
    // IndexOutOfBoundsException. The error flag is read only when a third entry exists.
    m_iopAttrGroup = (IOperation)args.get(0);
    m_iopAttrPath = (IOperation)args.get(1);
                if(args.size()>2)
    m_iopThrowError = (IOperation)args.get(2);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    IAttrGroup param1 = (IAttrGroup)(m_iopAttrGroup != null ? m_iopAttrGroup.invoke(hmContext) : null);
        String param2 = (String)(m_iopAttrPath != null ? m_iopAttrPath.invoke(hmContext) : null);
        // With no flag operand, null is passed as the Boolean rather than false, and
        // addAttributeToAttrGroup decides how null is treated.
        Boolean param3 = (Boolean)(m_iopThrowError != null ? m_iopThrowError.invoke(hmContext) : null);
    return execute(hmContext,param1,param2,param3);
  }

  public static Object execute(HashMap hmContext,com.ibm.ccd.element.interfaces.IAttrGroup param1, java.lang.String param2, java.lang.Boolean param3) throws AustinException
  {
    // The context is read from the map on each call, so the operation uses whatever AustinContext
    // the caller placed under the db key. If that entry is absent, ctx is null.
    AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    return ScriptOperationsAttr_group.addAttributeToAttrGroup(hmContext,param1,param2,param3,ctx);
  }

  public String getReturnType()
  {
    return null;
  }

  public String getJava()
  {
    String sParam1 = (m_iopAttrGroup == null ? "null" : m_iopAttrGroup.getJava());
        String sParam2 = (m_iopAttrPath == null ? "null" : m_iopAttrPath.getJava());
        String sParam3 = (m_iopThrowError == null ? "null" : m_iopThrowError.getJava());
    StringBuffer sb = new StringBuffer();
    // String and Boolean are cast by short name because java.lang needs no import, while the group
    // interface is written in full.
    sb.append("GenAddAttributeToAttrGroupOperation.execute(hmContext " +
                          ", (com.ibm.ccd.element.interfaces.IAttrGroup) " + sParam1 +
                               ", (String) " + sParam2 +
                               ", (Boolean) " + sParam3 +
                               ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        hs.add("com.ibm.ccd.common.util.*");
    return hs;
  }
}
