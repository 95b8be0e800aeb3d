/*
 * Processes one claimed message row on a pool thread. fuzaoRun fetches or creates an AustinContext
 * kept per thread name in a static map, opens a transaction and loads the message's queue. When
 * the message is in the picked-up status it runs the queue's processor and optional sync script,
 * then marks the message done with a completion time. The row is written back before committing,
 * and getMessage lazily wraps the row so every step shares one Message object.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.MsgStatusEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenQueMsgMessage;
import com.ibm.ccd.common.gendb.GenQueMsgMessageTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.IFuzaoRunnable;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.connectivity.interfaces.IMessageProcessor;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.connectivity.interfaces.IQueueMgr;

import java.util.Date;
import java.util.HashMap;

public class QueueServiceRunnable implements IFuzaoRunnable
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   private static Logger logger;

   static {
      logger = Logger.getLogger(QueueServiceRunnable.class.getName());
   }

   /**
    * Keyed by thread name so each pool thread reuses its own context across runs; every access is
    * guarded by synchronizing on the map.
    */
   static HashMap contexts = new HashMap();

   AustinContext m_ctx = null;
   IMessage m_msg = null;
   GenQueMsgMessage m_db_msg = null;

   public String getRunnableName() {
      return "QueueServiceRunnable";
   }

   /**
    * The wrapper is built with whatever m_ctx holds at the first call; fuzaoRun assigns m_ctx
    * before it first calls this.
    */
   public IMessage getMessage() {
      if (null == m_msg) {
         m_msg = new com.ibm.ccd.connectivity.common.Message(m_ctx, m_db_msg);
      }
      return m_msg;
   }

   public QueueServiceRunnable(GenQueMsgMessage msg)
   {
      System.out.println("QMR constructor " + msg.toString());

      m_db_msg = msg;
   }

   public void fuzaoRun() {
      // The lookup and the insert share one lock, so two threads cannot interleave them on the
      // shared HashMap.
      synchronized (contexts) {
      m_ctx = (com.ibm.ccd.common.context.AustinContext) contexts.get(Thread.currentThread().getName());

      System.err.println("Thread.currentThread().getName():[" + Thread.currentThread().getName() + "]");
      if (m_ctx == null)
      {
         System.err.println("m_ctx is NULL");
         m_ctx = new com.ibm.ccd.common.context.AustinContext();
         contexts.put(Thread.currentThread().getName(), m_ctx);
      }
      }

      m_ctx.getDBContext().useTransaction();
      try
      {
         m_ctx.getSecurityContext().setCompanyId(1);
         m_ctx.getSecurityContext().getUserData(getMessage().getUserId(), getMessage().getCmpId());

         IQueueMgr qMgr = m_ctx.getQueueMgr();
         IMsgQueue msgQueue = qMgr.getMsgQueueById(getMessage().getQueueId());
         IMessageProcessor msgProcessor = msgQueue.getMessageProcessor();

         System.out.println("this.getMessage().getStatus() is [" +
            this.getMessage().getStatus().toString(m_ctx) + "]");

         // Only messages still in the picked-up status are processed; any other status skips
         // straight to writing the row back unchanged.
         if (MsgStatusEnum.MSG_PICKED_UP_FOR_SEND_ENUM ==
               this.getMessage().getStatus()) {
            System.out.println("before processSync call");
            msgProcessor.processSync(m_ctx, this.getMessage());
            System.out.println("after processSync call");
            String sScriptPath = msgQueue.getSyncScriptPath();

            System.out.println("sScriptPath is [" + sScriptPath + "]");
            // The script is optional: an empty path skips it, and it runs only after processSync
            // returned without an exception.
            if (!StringUtils.isEmpty(sScriptPath)) {
               Script script =
                  Script.getScriptFromDocstore(m_ctx,null,sScriptPath,true);

               HashMap hmContext = new HashMap();
               System.out.println("2 this.getMessage() is [" +
                  this.getMessage() +
                  "]");
               // The script sees the message under the name message, with its out, err and warning
               // streams all sent to standard error.
               hmContext.put("message", this.getMessage());
               hmContext.put(ScriptContextEnum.OUT_ENUM.db,Const.SYSTEM_ERR_PW);
               hmContext.put(ScriptContextEnum.ERR_ENUM.db,Const.SYSTEM_ERR_PW);
               hmContext.put(ScriptContextEnum.WRN_ENUM.db,Const.SYSTEM_ERR_PW);

               script.run(m_ctx,sScriptPath,hmContext);
            }

            // Status and completion time are set only after processing and the script succeed; an
            // AustinException from either rolls everything back, leaving the row in the picked-up
            // status the poller committed.
            this.getMessage().setStatus(MsgStatusEnum.MSG_SYNC_PROCESSING_DONE_ENUM);
            this.getMessage().setSyncCompletionTime(new Date());
         }

         GenQueMsgMessageTable.updateProcessed(m_ctx, this.getMessage().getDBObject());
         m_ctx.getDBContext().commit();
      }
      catch(AustinException ae)
      {
         m_ctx.getDBContext().rollback();
         System.out.println("AustinException in QueueServiceRunnable: "+ae);
         ae.printStackTrace();
      }
      finally {
         // Runs after commit or rollback, and also when an exception other than AustinException
         // escapes, which the catch above does not handle.
         m_ctx.getDBContext().cleanUp();
         System.out.println("Done processing");
      }

   }
}
