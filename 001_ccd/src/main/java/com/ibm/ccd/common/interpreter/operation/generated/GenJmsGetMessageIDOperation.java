/*
 * Reads the message ID of a JMS message inside a script. The single operand stored by _init is
 * evaluated by _invoke against the context map and cast to javax.jms.Message. execute then passes
 * it on to ScriptOperationsJms. getJava emits an equivalent static execute call for the
 * Java-rendering path, and getReturnType reports java.lang.String.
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

import javax.jms.Message;

public class GenJmsGetMessageIDOperation extends COperation
{
  private static Logger logger =
    Logger.getLogger(GenJmsGetMessageIDOperation.class.getName());

  protected IOperation m_iopJmsMessage = null;

  protected void _init(
    ArrayList /* IOperation */ al
  )
    throws AustinException
  {
    // The operand list needs at least one entry, or get throws IndexOutOfBoundsException.
    m_iopJmsMessage = (IOperation) al.get(0);
  }

  protected Object _invoke(
    HashMap hmContext
  )
    throws AustinException
  {
    // The evaluated value must be a Message or null, otherwise the cast throws ClassCastException.
    Message jmsMessage = m_iopJmsMessage != null
      ? (Message) m_iopJmsMessage.invoke(hmContext)
      : null;

    return execute(hmContext, jmsMessage);
  }

  public static Object execute(
    HashMap hmContext,
    Message jmsMessage
  )
    throws AustinException
  {
    return ScriptOperationsJms.jmsGetMessageID(hmContext, jmsMessage);
  }

  public String getReturnType()
  {
    return "java.lang.String";
  }

  public String getJava()
  {
    String jmsMessage = m_iopJmsMessage == null ? "null" : m_iopJmsMessage.getJava();

    StringBuffer sb = new StringBuffer();

    // The cast to the fully qualified javax.jms.Message keeps the emitted call matched to
    // execute's parameter type.
    sb.append(
      "GenJmsGetMessageIDOperation.execute(hmContext"
      + " , (javax.jms.Message) " + jmsMessage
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
