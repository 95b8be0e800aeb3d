/*
 * Looks up a JMS queue by name through a naming context inside a script. _init takes a context
 * operand and a name operand, in that order. _invoke evaluates both against the shared context
 * map, casts them to javax.naming.Context and String, and passes them to execute, which delegates
 * to ScriptOperationsJms. getJava renders the same call as source text, with the operands in the
 * same order.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsJms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.naming.Context;

public class GenJmsGetQueueByNameOperation extends COperation
{
  private static Logger logger =
    Logger.getLogger(GenJmsGetQueueByNameOperation.class.getName());

  protected IOperation m_iopCtx = null;
  protected IOperation m_iopName    = null;

  protected void _init(
    ArrayList /* IOperation */ al
  )
    throws AustinException
  {
    // Operand 0 must be the naming context and operand 1 the queue name. The list needs both
    // entries, or get throws IndexOutOfBoundsException.
    m_iopCtx = (IOperation) al.get(0);
    m_iopName    = (IOperation) al.get(1);
  }

  protected Object _invoke(
    HashMap hmContext
  )
    throws AustinException
  {
    // A context operand that evaluates to something other than a javax.naming.Context fails here
    // with ClassCastException.
    Context ctx = m_iopCtx != null
      ? (Context) m_iopCtx.invoke(hmContext)
      : null;
    String name     = m_iopName     != null
      ? (String) m_iopName.invoke(hmContext)
      : null;

    return execute(hmContext, ctx, name);
  }

  public static Object execute(
    HashMap hmContext,
    Context ctx,
    String name
  )
    throws AustinException
  {
    return ScriptOperationsJms.jmsGetQueueByName(hmContext, ctx, name);
  }

  public String getReturnType()
  {
    return null;
  }

  public String getJava()
  {
    String ctx = m_iopCtx == null ? "null" : m_iopCtx.getJava();
    String name     = m_iopName     == null ? "null" : m_iopName.getJava();

    StringBuffer sb = new StringBuffer();

    // The short cast name Context in the emitted text resolves only because getImports adds
    // javax.naming.*.
    sb.append(
      "GenJmsGetQueueByNameOperation.execute(hmContext"
      + " , (Context) " + ctx
      + ", (String) "   + name
      + ")"
    );

    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();

    hs.add("com.ibm.ccd.connectivity.jms.*");
    hs.add("javax.jms.*");
    hs.add("javax.naming.*");

    return hs;
  }
}
