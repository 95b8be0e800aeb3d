/*
 * Lets a script obtain an MQ connection factory from four operand expressions: queue manager, host
 * name, channel and port. _init stores the operands in list order. _invoke evaluates each one
 * against the shared context map and hands the results to the static execute, which delegates to
 * ScriptOperationsJms. getJava renders the same call as Java source text, and getImports supplies
 * the packages that text needs. The operand order in _init, _invoke, execute and getJava must
 * therefore stay aligned.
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

public class GenJmsGetMQConnectionFactoryOperation extends COperation
{
  private static Logger logger =
    Logger.getLogger(GenJmsGetMQConnectionFactoryOperation.class.getName());

  protected IOperation m_iopMqQueueManager = null;
  protected IOperation m_iopMqHostname     = null;
  protected IOperation m_iopMqChannel      = null;
  protected IOperation m_iopMqPort         = null;

  protected void _init(
    ArrayList /* IOperation */ al
  )
    throws AustinException
  {
    // The list must hold at least four operands, because there is no size check and a shorter list
    // makes ArrayList.get throw IndexOutOfBoundsException.
    m_iopMqQueueManager = (IOperation) al.get(0);
    m_iopMqHostname     = (IOperation) al.get(1);
    m_iopMqChannel      = (IOperation) al.get(2);
    m_iopMqPort         = (IOperation) al.get(3);
  }

  protected Object _invoke(
    HashMap hmContext
  )
    throws AustinException
  {
    String mqQueueManager = m_iopMqQueueManager != null
      ? (String) m_iopMqQueueManager.invoke(hmContext)
      : null;
    String mqHostname     = m_iopMqHostname     != null
      ? (String) m_iopMqHostname.invoke(hmContext)
      : null;
    String mqChannel      = m_iopMqChannel      != null
      ? (String) m_iopMqChannel.invoke(hmContext)
      : null;
    // The port operand must evaluate to an Integer or to null. Any other type fails this cast with
    // ClassCastException instead of being converted.
    Integer mqPort        = m_iopMqPort         != null
      ? (Integer) m_iopMqPort.invoke(hmContext)
      : null;

    return execute(hmContext, mqQueueManager, mqHostname, mqChannel, mqPort);
  }

  public static Object execute(
    HashMap hmContext,
    String mqQueueManager,
    String mqHostname,
    String mqChannel,
    Integer mqPort
  )
    throws AustinException
  {
    return ScriptOperationsJms.jmsGetMQConnectionFactory(hmContext, mqQueueManager, mqHostname, mqChannel, mqPort);
  }

  public String getReturnType()
  {
    return null;
  }

  public String getJava()
  {
    String mqQueueManager = m_iopMqQueueManager == null ? "null" : m_iopMqQueueManager.getJava();
    String mqHostname     = m_iopMqHostname     == null ? "null" : m_iopMqHostname.getJava();
    String mqChannel      = m_iopMqChannel      == null ? "null" : m_iopMqChannel.getJava();
    String mqPort         = m_iopMqPort         == null ? "null" : m_iopMqPort.getJava();

    StringBuffer sb = new StringBuffer();

    // Example: if the operands render as q, h, c and p, this yields
    // GenJmsGetMQConnectionFactoryOperation.execute(hmContext , (String) q, (String) h, (String)
    // c, (Integer) p). The emitted code therefore needs a variable named hmContext in scope.
    sb.append(
      "GenJmsGetMQConnectionFactoryOperation.execute(hmContext"
      + " , (String) "  + mqQueueManager
      + ", (String) "   + mqHostname
      + ", (String) "   + mqChannel
      + ", (Integer) "  + mqPort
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
