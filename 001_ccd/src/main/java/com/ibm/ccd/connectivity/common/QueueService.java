/*
 * Runs as a standalone process that polls the message table and processes outbound messages on a
 * thread pool. main builds a context, creates the pool, binds the service over RMI and then blocks
 * in pollForMessages. Each pass claims processable rows in one transaction, marking them
 * unprocessable and picked-up, commits, and only then submits one QueueServiceRunnable per claimed
 * row. stopSvc(-1) clears a static flag that ends the loop, after which the service unbinds itself
 * and exits the JVM.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.admin.interfaces.IRemoteQueueManager;
import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.MsgStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenQueMsgMessage;
import com.ibm.ccd.common.gendb.GenQueMsgMessageTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.thread.AustinThreadPool;
import com.ibm.ccd.common.util.FuzaoThread;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class QueueService extends UnicastRemoteObject
   implements IRemoteQueueManager,IRemoteSvc
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Poll interval in milliseconds (default 5000), pool thread count (default 10) and pool job
     * limit (default 1000) are read once at class load from configuration; a non-numeric setting
     * makes class initialization fail with NumberFormatException.
     */
    public static final int s_pollTime = Integer.parseInt(com.ibm.ccd.common.util.Configuration.getValue("queuemanager_poll_time", "5000"));
    public static final int s_numThreads = Integer.parseInt(com.ibm.ccd.common.util.Configuration.getValue("queuemanager_num_threads", "10"));
    public static final int s_maxJobs = Integer.parseInt(com.ibm.ccd.common.util.Configuration.getValue("queuemanager_max_jobs", "1000"));

   private static String          s_rmiName         = null;
   /**
    * Read by the poll loop at the start of each pass; stopSvc(-1) sets it false, and the loop
    * notices only when its current pass ends.
    */
   private static boolean         s_queueServiceRunning = true;
   private static Logger s_logger;

   static {
      s_logger = Logger.getLogger(QueueService.class.getName());
   }

   private AustinContext m_ctx = null;
   private AustinThreadPool m_pool = null;

   public QueueService() throws Exception { super(SvcUtils.getCurrentRmiPort()); }

   public void initContext(AustinContext ctx) { m_ctx = ctx; }
   /**
    * Must run before pollForMessages or getSvcStatus, which both read m_pool.
    */
   public void initializePool() {
      m_pool = new AustinThreadPool(s_numThreads, s_maxJobs, "queuemanager pool");
   }

   public String getSvcFullName() throws RemoteException
   { return s_rmiName;  }
   public String getSvcStatus() throws RemoteException {
      return m_ctx.getMessage(ResourceList.QUEUE_INFO_NO_OF_JOBS_THAT_ARE_WAITING,
                              new Object[] { String.valueOf(m_pool.pendingJobs())}) +
                              AustinContext.getStatus();
   }
   public String getStatusForCommandLine() throws RemoteException
   { return getSvcStatus(); }
   public int getSvcType() throws RemoteException
   { return 2; }
   public void heartBeat() throws RemoteException
   { /* no op */ }

   /**
    * Only code -1 has an effect: the current poll pass finishes, then the loop exits, unbinds and
    * calls System.exit; any other code just returns a message.
    */
   public String stopSvc(int code) throws RemoteException
   {
      if (-1 == code) {
         s_queueServiceRunning = false;
         return m_ctx.getMessage(ResourceList.QUEUE_INFO_QUEUE_MANAGER_WILL_STOP).toString();
      }
      else {
         return m_ctx.getMessage(ResourceList.QUEUE_INFO_THREAD_KILL_NOT_SUPPORTED).toString();
      }
   }

   private void pollForMessages()
   {
      while (s_queueServiceRunning)
      {
         try
         {
            int                       toBeProcessedCount = 0;
            GenQueMsgMessage[] toBeProcessedMsgs = null;

            // prepare a list of messages to be processed in a transaction
            m_ctx.getDBContext().useTransaction();
            try
            {
                // Claiming happens in one transaction: each selected row is set unprocessable and,
                // when still in the arrived status, moved to picked-up with a pickup time, then
                // written back before the commit.
                GenQueMsgMessage[] msgs = GenQueMsgMessageTable.getProcessable(m_ctx, "TRUE");
                s_logger.debug("In QMgr: got " + msgs.length + " messages to be processed");
                int            capacity = m_pool.getMaxThreadCount();

                s_logger.debug("In QMgr: capacity = " + capacity);
                // At most one row per pool thread is claimed per pass; with 10 threads and 25
                // processable rows only the first 10 are claimed and the other 15 wait for later
                // passes, while 3 rows give a capacity of 3.
                if (capacity > msgs.length)
                   capacity = msgs.length;
                s_logger.debug("In QMgr: capacity = " + capacity);

                toBeProcessedMsgs = new GenQueMsgMessage[capacity];
                for(int i=0;i<capacity;i++)
                {
                   s_logger.debug("In QMgr: Looping = " + i);
                   msgs[i].setProcessable("FALSE");

                   if (MsgStatusEnum.MSG_ARRIVED_ENUM.db.equals(msgs[i].getStatus()))
                   {
                      s_logger.debug("+++ setting to MSG_PICKED_UP_FOR_SEND");
                      msgs[i].setStatus(MsgStatusEnum.MSG_PICKED_UP_FOR_SEND_ENUM.db);
                      msgs[i].setSendPickupTime(new java.util.Date());

                      // The count, not the array length, bounds the dispatch loop below, since
                      // only rows found in the arrived status are added.
                      toBeProcessedMsgs[toBeProcessedCount++] = msgs[i];
                   }
                   else
                   {
                      s_logger.debug("+++ status was messed up:"+msgs[i].toString());
                      alertOnQueue(msgs[i].getQueueId(),
                                   m_ctx.getMessage(ResourceList.QUEUE_INFO_INVALID_STATUS_WHEN_MESSAGE,
                                   new Object[] {new Integer(msgs[i].getMsgId()), msgs[i].getStatus()}).toString());
                   }

                   GenQueMsgMessageTable.updateProcessed(m_ctx, msgs[i]);
                }
                m_ctx.getDBContext().commit();
            }
            catch(AustinException e)
            {
               s_logger.debug("Exception in QueueService: "+e);
               m_ctx.getDBContext().rollback();
               e.printStackTrace();
               // After a rollback nothing was claimed, so the count is reset and nothing is
               // dispatched this pass.
               toBeProcessedCount = 0;
            }

            // actual processing
            int capacity = toBeProcessedCount;

            // Submission happens after the commit, so the pool threads work on rows already stored
            // as picked-up and run outside this transaction.
            for (int i = 0; i < capacity; i++) {
                s_logger.debug("Queueing " + i);
                QueueServiceRunnable r =
                    new QueueServiceRunnable(toBeProcessedMsgs[i]);

                if (!m_pool.run(r))
                   alertOnQueue(toBeProcessedMsgs[i].getQueueId(),m_ctx.getMessage(ResourceList.QUEUE_INFO_UNABLE_TO_QUEUE_MESSAGE,
                                new Object[] {new Integer(toBeProcessedMsgs[i].getMsgId()),
                                toBeProcessedMsgs[i].getStatus()}).toString());
            }
            // Sleeps after every pass, whether or not messages were found; after an exception
            // thrown before this, the handler below sleeps instead.
            Thread.sleep(s_pollTime);
         }
         catch(Exception e)
         {
            s_logger.debug("Exception in queuemanager pollForMessages(): "+e);
            // An interrupt during this back-off sleep is ignored and the loop continues.
            try { Thread.sleep(s_pollTime); } catch (InterruptedException ie) { }
         }
      }

      s_logger.debug("Unbinding queue manager");
      // Reached only after stopSvc(-1); the process then exits with status 0.
      RMIUtils.unbindSvc(this);

      s_logger.debug("Queue manager is now exiting safely");
      System.exit(0);
   }

   private void alertOnQueue(int queueId, String alertTxt) {
       throw new RuntimeException("QueueService.alertOnQueue() is not " + 
          "implemented.Please see Jordan and ask him to implement this.\n" +
          "queueId = " + queueId + ", alertTxt = " + alertTxt);
   }

   public static void main(String args[])
   {
      // The pool is created before binding because a remote getSvcStatus call, which reads m_pool,
      // can arrive as soon as the service is bound.
      RMIUtils.setSvcTypeAndName(IRemoteQueueManager.SVC_ENUM);

      FuzaoThread.registerThreadWithPool("qmgr_root", "system", true);

      try {
         AustinContext ctx   = new AustinContext();
         QueueService qsvc = new QueueService();

         qsvc.initContext(ctx);
         qsvc.initializePool();

         // The bound name is kept for getSvcFullName; pollForMessages then blocks this thread
         // until shutdown.
         s_rmiName = RMIUtils.bindLocalSvc(null, qsvc); // bind queuemanager
         qsvc.pollForMessages();

      }
      catch(Exception e)
      {
         s_logger.debug(e);
         e.printStackTrace();
         s_logger.debug("QueueService exiting due to exception");
         // Startup failures also exit with status 0.
         System.exit(0);
      }
   }
}
