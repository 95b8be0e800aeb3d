/*
 * Wraps a queue-manager lookup of a message queue by name as a one-argument interpreter operation.
 * _init keeps the name operation, _invoke evaluates it to a String and calls the static execute,
 * and getJava emits source text that calls execute directly.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsQueuemgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenQmgrGetMsgQueueByNameOperation extends COperation 
{
   private static Logger logger = Logger.getLogger(GenQmgrGetMsgQueueByNameOperation.class.getName());
   
   protected IOperation m_iopQueueName = null;
   
   
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopQueueName =  (IOperation)al.get(0);
      
      
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      String queueName = null; 
      if (m_iopQueueName!=null)
      {
         queueName = (String)m_iopQueueName.invoke(hmContext);
      }
      return execute(hmContext,queueName);
   }
   
   public static Object execute(HashMap hmContext,String queueName) throws AustinException
   {
		// The context passed on is the object stored in the map under CTX_ENUM.db; if the map
		// holds none, null is forwarded.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
      return ScriptOperationsQueuemgr.qmgrGetMsgQueueByName(hmContext,queueName,ctx);
   }
   
   public String getReturnType()
   {
      return null;
   }
   
   public String getJava()
   {
      // An absent argument renders as the literal null, giving
      // GenQmgrGetMsgQueueByNameOperation.execute(hmContext , (String) null).
      String queueName = m_iopQueueName==null?"null":m_iopQueueName.getJava();
      StringBuffer sb = new StringBuffer();
      sb.append("GenQmgrGetMsgQueueByNameOperation.execute(hmContext , (String) "+queueName+")");
      return sb.toString();
   }
   
   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.connectivity.interfaces.*");
      return hs;
   }
}
