/*
 * Lets a script add objects to an export, using up to three child operations for the object
 * container, object type and action mode. _init stores the operands from the argument list.
 * _invoke evaluates each one against the shared context map and passes the results to the static
 * execute, which hands them to ScriptOperationsExport.addAllObjectsToExport. getJava builds a Java
 * source call to that same execute, so both interpreted and emitted code reach one method.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsExport;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenAddAllObjectsToExportOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenAddAllObjectsToExportOperation.class.getName());

  protected IOperation m_iopEnvObjectList = null;
  protected IOperation m_iopSObjectType = null;
  protected IOperation m_iopSActionMode = null;

  protected void _init(ArrayList args) throws AustinException
  {
    // The container is required, so an empty list makes ArrayList.get throw
    // IndexOutOfBoundsException. With two arguments, only the container and object type are set
    // and the action mode stays null.
    m_iopEnvObjectList = (IOperation)args.get(0);
                if(args.size()>1)
    m_iopSObjectType = (IOperation)args.get(1);
                if(args.size()>2)
    m_iopSActionMode = (IOperation)args.get(2);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // Operands are evaluated in argument order. An absent operand gives null without being
    // evaluated, and a result of another type fails the cast with ClassCastException.
    EnvObjectContainer param1 = (EnvObjectContainer)(m_iopEnvObjectList != null ? m_iopEnvObjectList.invoke(hmContext) : null);
        String param2 = (String)(m_iopSObjectType != null ? m_iopSObjectType.invoke(hmContext) : null);
        String param3 = (String)(m_iopSActionMode != null ? m_iopSActionMode.invoke(hmContext) : null);
    return execute(hmContext,param1,param2,param3);
  }

  public static Object execute(HashMap hmContext,com.ibm.ccd.envexpimp.common.EnvObjectContainer param1, java.lang.String param2, java.lang.String param3) throws AustinException
  {
    return ScriptOperationsExport.addAllObjectsToExport(hmContext,param1,param2,param3);
  }

  public String getReturnType()
  {
    return null;
  }

  public String getJava()
  {
    // An absent operand is written as the literal text null, so the emitted call always passes
    // three arguments after hmContext.
    String sParam1 = (m_iopEnvObjectList == null ? "null" : m_iopEnvObjectList.getJava());
        String sParam2 = (m_iopSObjectType == null ? "null" : m_iopSObjectType.getJava());
        String sParam3 = (m_iopSActionMode == null ? "null" : m_iopSActionMode.getJava());
    StringBuffer sb = new StringBuffer();
    sb.append("GenAddAllObjectsToExportOperation.execute(hmContext " +
                          ", (com.ibm.ccd.envexpimp.common.EnvObjectContainer) " + sParam1 +
                               ", (java.lang.String) " + sParam2 +
                               ", (java.lang.String) " + sParam3 +
                               ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    // The emitted call names the container type by its full name, and this adds that type to the
    // set the superclass supplies.
    hs.add("com.ibm.ccd.envexpimp.common.EnvObjectContainer");
    return hs;
  }
}
