/*
 * Exposes setting the text body of a JMS message as an interpreter operation. _init takes the
 * message and text operations, and _invoke evaluates them and calls the static execute, which
 * delegates to ScriptOperationsJms.jmsSetMessageText. getJava renders the same call as Java source
 * for the generated path.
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

public class GenJmsSetMessageTextOperation extends COperation
{
/**
 * @see Logger */
   private static Logger logger = Logger.getLogger(GenJmsSetMessageTextOperation.class.getName());
   protected IOperation m_iopJmsMessage;
   protected IOperation m_iopMsgText;

   /**
    * Both slots remain null until _init runs; _invoke turns a null slot into a null argument.
    */
   public GenJmsSetMessageTextOperation()
   {
      m_iopJmsMessage = null;
      m_iopMsgText = null;
   }

   
/**
 * Reads the argument operations from the list.
 *
 * @param al an ArrayList of argument <code>IOperation</code> objects.
 * @throws AustinException
*/
   protected void _init(ArrayList al)
      throws AustinException
   {
      // Both arguments are required, so a list with fewer than two entries throws
      // IndexOutOfBoundsException.
      m_iopJmsMessage = (IOperation)al.get(0);
      m_iopMsgText = (IOperation)al.get(1);
   }
   
    /**
     * The text operation's result is cast to String, so a non-string value raises
     * ClassCastException before the message is touched.
     */
    protected Object  _invoke(HashMap hmContext) 
    throws AustinException
    {
      /* javax.jms.Message */
      Message jmsMessage = (m_iopJmsMessage != null) ? (Message) m_iopJmsMessage.invoke(hmContext) : null;
      /* java.lang.String */
      String msgText = (m_iopMsgText != null) ? (String) m_iopMsgText.invoke(hmContext) : null;
      return execute(hmContext
,
 jmsMessage, msgText);
}

   public static Object execute(HashMap hmContext
,
 Message jmsMessage, String msgText) 
   throws AustinException
   {
       return ScriptOperationsJms.jmsSetMessageText(hmContext,jmsMessage, msgText);
   }
   
    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
      
      String jmsMessage = (m_iopJmsMessage == null)? "null" : m_iopJmsMessage.getJava();
      String msgText = (m_iopMsgText == null)? "null" : m_iopMsgText.getJava();
      StringBuffer sb = new StringBuffer();
      // Null argument slots become the literal null in the emitted call, which relies on an
      // hmContext variable being in scope.
      sb.append("GenJmsSetMessageTextOperation.execute(hmContext" + " , (javax.jms.Message) " + jmsMessage + ", (String) " + msgText + ")");
      return sb.toString();
   }

   public HashSet getImports()
   {
       HashSet hs= super.getImports();
       hs.add("com.ibm.ccd.connectivity.jms.*");
       hs.add("javax.jms.*");
       hs.add("javax.naming.*");
       return hs;
   }
}
