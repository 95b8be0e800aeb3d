/*
 * Gets a sequence's next value for script code through
 * ScriptOperationsCatalog.getSequenceNextValue. The operand stored by _init is evaluated in
 * _invoke against the context map, cast to ISequence and passed to the static execute. getJava
 * renders a source call to the same execute, so both paths share one entry point.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.element.interfaces.ISequence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetSequenceNextValueOperation extends COperation
{
  private static Logger logger;

  protected IOperation m_iopSeq = null;

  protected void _init(ArrayList alInitParams)
    throws AustinException
  {
    // Keeps only the first init parameter; an empty list throws IndexOutOfBoundsException.
    this.m_iopSeq = ((IOperation)alInitParams.get(0));
  }

  protected Object _invoke(HashMap hmContext)
    throws AustinException
  {
    ISequence oSeq = null;

    if (this.m_iopSeq != null) {
      // A result that is not an ISequence throws ClassCastException; without an operand, null is
      // passed on.
      oSeq = (ISequence)this.m_iopSeq.invoke(hmContext);
    }

    return execute(hmContext, oSeq);
  }

  public static Object execute(HashMap hmContext, ISequence oSeq)
    throws AustinException
  {
    return ScriptOperationsCatalog.getSequenceNextValue(hmContext, oSeq);
  }

  public String getReturnType() {
    // The value is declared as a String, as in the current-value operation.
    return "java.lang.String";
  }

  public String getJava() {
    String sSeq = null;

    if (this.m_iopSeq == null) {
      sSeq = "null";
    }
    else {
      sSeq = this.m_iopSeq.getJava();
    }

    StringBuffer sbOperation = new StringBuffer();

    // The cast is fully qualified, so getImports adds nothing. For operand text q the output is
    // GenGetSequenceNextValueOperation.execute(hmContext ,
    // (com.ibm.ccd.element.interfaces.ISequence) q).
    sbOperation.append("GenGetSequenceNextValueOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.ISequence) ");
    sbOperation.append(sSeq);
    sbOperation.append(")");

    return sbOperation.toString();
  }

  public HashSet getImports() {
    HashSet hsImports = super.getImports();
    return hsImports;
  }

  static
  {
    logger = Logger.getLogger(GenGetSequenceNextValueOperation.class.getName());
  }
}
