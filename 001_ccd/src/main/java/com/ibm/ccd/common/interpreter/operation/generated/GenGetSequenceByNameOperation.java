/*
 * Looks up a sequence by name for script code through ScriptOperationsCatalog.getSequenceByName.
 * _init keeps the name operand, and _invoke evaluates it to a String against the context map
 * before calling the static execute. That method fetches the database context from the same map,
 * so the source from getJava can call it with just hmContext and the name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetSequenceByNameOperation extends COperation
{
  private static Logger logger;

  protected IOperation m_iopSSeqName = null;

  protected void _init(ArrayList alInitParams)
    throws AustinException
  {
    // The name operand must be at index 0; an empty list throws IndexOutOfBoundsException.
    this.m_iopSSeqName = ((IOperation)alInitParams.get(0));
  }

  protected Object _invoke(HashMap hmContext)
    throws AustinException
  {
    String sSeqName = null;

    if (this.m_iopSSeqName != null) {
      // A non-String result throws ClassCastException; no operand means a null name is passed on.
      sSeqName = (String)this.m_iopSSeqName.invoke(hmContext);
    }

    return execute(hmContext, sSeqName);
  }

  public static Object execute(HashMap hmContext, String sSeqName)
    throws AustinException
  {
    // The context is read from hmContext under ScriptContextEnum.CTX_ENUM.db; if absent, null goes
    // on to the catalog call.
    AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    return ScriptOperationsCatalog.getSequenceByName(hmContext, sSeqName, ctx);
  }

  public String getReturnType() {
    return null;
  }

  public String getJava() {
    String sSeqName = null;

    if (this.m_iopSSeqName == null) {
      sSeqName = "null";
    }
    else {
      sSeqName = this.m_iopSSeqName.getJava();
    }

    StringBuffer sbOperation = new StringBuffer();

    // For operand text n the output is GenGetSequenceByNameOperation.execute(hmContext , (String)
    // n).
    sbOperation.append("GenGetSequenceByNameOperation.execute(hmContext , (String) ");
    sbOperation.append(sSeqName);
    sbOperation.append(")");

    return sbOperation.toString();
  }

  public HashSet getImports() {
    HashSet hsImports = super.getImports();
    // Adds ISequence to the reported imports so the emitted source can refer to it.
    hsImports.add("com.ibm.ccd.element.interfaces.ISequence");
    return hsImports;
  }

  static
  {
    logger = Logger.getLogger(GenGetSequenceByNameOperation.class.getName());
  }
}
