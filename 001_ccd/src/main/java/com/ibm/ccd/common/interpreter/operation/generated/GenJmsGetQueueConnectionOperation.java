/*
 * Opens a JMS queue connection from a script. It takes a queue connection factory operand, plus an
 * optional user name and an optional password. _init stores whichever operands are supplied, and
 * _invoke evaluates them against the context map, leaving any absent operand as null. The values
 * then pass through execute to ScriptOperationsJms. getJava emits the matching execute call,
 * substituting the literal null for each missing operand.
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

import javax.jms.QueueConnectionFactory;

public class GenJmsGetQueueConnectionOperation extends COperation
{
  private static Logger logger =
    Logger.getLogger(GenJmsGetQueueConnectionOperation.class.getName());

  protected IOperation m_iopQfactory = null;
  protected IOperation m_iopUsername = null;
  protected IOperation m_iopPassword = null;

  protected void _init(
    ArrayList /* IOperation */ al
  )
    throws AustinException
  {
    // The factory operand is required, because an empty list throws IndexOutOfBoundsException
    // here.
    m_iopQfactory = (IOperation) al.get(0);
    // The size checks make the last two operands optional. With one entry both stay null, and with
    // two entries only the user name is set.
    if (al.size() > 1)
    m_iopUsername = (IOperation) al.get(1);
    if (al.size() > 2)
    m_iopPassword = (IOperation) al.get(2);
  }

  protected Object _invoke(
    HashMap hmContext
  )
    throws AustinException
  {
    // The factory operand must evaluate to a QueueConnectionFactory or to null, otherwise this
    // cast throws ClassCastException.
    QueueConnectionFactory qfactory = m_iopQfactory != null
      ? (QueueConnectionFactory) m_iopQfactory.invoke(hmContext)
      : null;
    String username = m_iopUsername != null
      ? (String) m_iopUsername.invoke(hmContext)
      : null;
    String password = m_iopPassword != null
      ? (String) m_iopPassword.invoke(hmContext)
      : null;

    return execute(hmContext, qfactory, username, password);
  }

  public static Object execute(
    HashMap hmContext,
    QueueConnectionFactory qfactory,
    String username,
    String password
  )
    throws AustinException
  {
    return ScriptOperationsJms.jmsGetQueueConnection(hmContext, qfactory, username, password);
  }

  public String getReturnType()
  {
    // No return type name is declared for the connection this operation produces.
    return null;
  }

  public String getJava()
  {
    String qfactory = m_iopQfactory == null ? "null" : m_iopQfactory.getJava();
    String username = m_iopUsername == null ? "null" : m_iopUsername.getJava();
    String password = m_iopPassword == null ? "null" : m_iopPassword.getJava();

    StringBuffer sb = new StringBuffer();

    // Example: a factory rendering as f with no credential operands yields
    // GenJmsGetQueueConnectionOperation.execute(hmContext , (QueueConnectionFactory) f, (String)
    // null, (String) null). Here the QueueConnectionFactory name resolves through the javax.jms.*
    // import.
    sb.append(
      "GenJmsGetQueueConnectionOperation.execute(hmContext"
      + " , (QueueConnectionFactory) " + qfactory
      + ", (String) "                  + username
      + ", (String) "                  + password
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
