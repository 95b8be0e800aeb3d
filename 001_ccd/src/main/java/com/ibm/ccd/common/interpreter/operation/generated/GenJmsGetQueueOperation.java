/*
 * Obtains a JMS queue by name from a queue session inside a script. _init reads the session and
 * name operands in that order. _invoke evaluates both against the shared context map and passes
 * them, cast to QueueSession and String, to execute, which delegates to ScriptOperationsJms.
 * getJava reproduces that call as Java source, and getImports supplies the packages the rendered
 * casts rely on.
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

import javax.jms.QueueSession;

public class GenJmsGetQueueOperation extends COperation
{
  private static Logger logger =
    Logger.getLogger(GenJmsGetQueueOperation.class.getName());

  protected IOperation m_iopQsession = null;
  protected IOperation m_iopName     = null;

  protected void _init(
    ArrayList /* IOperation */ al
  )
    throws AustinException
  {
    // Both operands are mandatory, because a list with fewer than two entries makes get throw
    // IndexOutOfBoundsException.
    m_iopQsession = (IOperation) al.get(0);
    m_iopName     = (IOperation) al.get(1);
  }

  protected Object _invoke(
    HashMap hmContext
  )
    throws AustinException
  {
    // The session operand must evaluate to a QueueSession or to null. Any other type throws
    // ClassCastException before execute is reached.
    QueueSession qsession = m_iopQsession != null
      ? (QueueSession) m_iopQsession.invoke(hmContext)
      : null;
    String name = m_iopName != null
      ? (String) m_iopName.invoke(hmContext)
      : null;

    return execute(hmContext, qsession, name);
  }

  public static Object execute(
    HashMap hmContext,
    QueueSession qsession,
    String name
  )
    throws AustinException
  {
    return ScriptOperationsJms.jmsGetQueue(hmContext, qsession, name);
  }

  public String getReturnType()
  {
    return null;
  }

  public String getJava()
  {
    String qsession = m_iopQsession == null ? "null" : m_iopQsession.getJava();
    String name     = m_iopName     == null ? "null" : m_iopName.getJava();

    StringBuffer sb = new StringBuffer();

    // Example: operands rendering as s and n give GenJmsGetQueueOperation.execute(hmContext ,
    // (QueueSession) s, (String) n).
    sb.append(
      "GenJmsGetQueueOperation.execute(hmContext"
      + " , (QueueSession) " + qsession
      + ", (String) "        + name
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
