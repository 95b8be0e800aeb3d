/*
 * Sets a catalog item's primary key from a running script by wrapping the call as an interpreter
 * operation. _init stores two child operations. _invoke evaluates them against the shared context
 * map and passes the item and key to the static execute, which forwards to
 * ScriptOperationsItem.setCtgItemPrimaryKey and returns its result. getJava writes source text
 * that calls the same static execute, so interpreted and emitted runs reach one routine.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetCtgItemPrimaryKeyOperation extends COperation
{

  /**
   * Cached Class object for this type; class$ fills it the first time the logger initializer finds
   * it null.
   */
  static Class class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgItemPrimaryKeyOperation;

  private static Logger logger = Logger
    .getLogger((class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgItemPrimaryKeyOperation == null
                                                                                                                  ? (class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgItemPrimaryKeyOperation = class$("com.ibm.ccd.common.interpreter.operation.generated.GenSetCtgItemPrimaryKeyOperation"))
                                                                                                                  : class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgItemPrimaryKeyOperation).getName());

  protected IOperation m_iopItem = null;

  protected IOperation m_iopPk   = null;

  protected void _init(ArrayList operands) throws AustinException
  {
    // Operands are positional: index 0 is the item expression and index 1 the key. A list with
    // fewer than two entries makes get throw IndexOutOfBoundsException.
    m_iopItem = (IOperation) operands.get(0);
    m_iopPk = (IOperation) operands.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // The item is evaluated before the key against the same context. An absent operand gives a
    // null argument rather than an error.
    IItem item = m_iopItem != null ? (IItem) m_iopItem.invoke(hmContext) : null;
    String pk = m_iopPk != null ? (String) m_iopPk.invoke(hmContext) : null;
    return this.execute(hmContext, item, pk);
  }

  public static Object execute(HashMap hmContext, IItem item, String pk) throws AustinException
  {
    return ScriptOperationsItem.setCtgItemPrimaryKey(hmContext, item, pk);
  }

  public String getReturnType()
  {
    return null;
  }

  public String getJava()
  {

    // An absent operand is written as the literal null, so the call still has every argument. For
    // example, operands emitting it and "K1" give
    // GenSetCtgItemPrimaryKeyOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.IItem)
    // it, (String) "K1").
    String item = (m_iopItem == null) ? "null" : m_iopItem.getJava();

    String pk = (m_iopPk == null) ? "null" : m_iopPk.getJava();

    StringBuffer sb = new StringBuffer();
    sb.append("GenSetCtgItemPrimaryKeyOperation.execute(hmContext " + 
      ", (com.ibm.ccd.content.interfaces.IItem) " + item + 
      ", (String) " + pk + 
      ")"
    );
    return (sb.toString());
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();

    return (hs);
  }

  // Resolves a class by name for the cached class field used by the logger.
  static Class class$(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e)
    {
      // The checked exception becomes an Error so the static logger initializer can call this
      // without a throws clause; failure aborts class initialization.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
