/*
 * Manages message queues and queued message rows for the company of an injected context, and feeds
 * two background worker threads. Instance methods read m_ctx, so initContext must run first;
 * createMsgQueue and updateMsgQueue validate and persist queue rows, while newMessage and both
 * queueOutboundMessage overloads insert message rows that a processable-message poller can later
 * claim. The static sendEmail and handleOutBound put work on shared in-memory queues and start
 * their daemon threads on first use through checkSetup. getMessagesFromQueue builds a dynamic SQL
 * query over message rows by company, optional queue and arrival-day range.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.MsgQueueProtocolEnum;
import com.ibm.ccd.common.enums.gen.MsgStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenQueMquQueue;
import com.ibm.ccd.common.gendb.GenQueMquQueueTable;
import com.ibm.ccd.common.gendb.GenQueMsgMessage;
import com.ibm.ccd.common.gendb.GenQueMsgMessageTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.EmailBean;
import com.ibm.ccd.common.util.Queue;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.connectivity.interfaces.IQueueMgr;
import com.ibm.ccd.connectivity.queuemgr.EmailDaemon;
import com.ibm.ccd.connectivity.queuemgr.QueMgrDaemon;
import com.ibm.ccd.connectivity.queuemgr.QueueEntry;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.Calendar;

public class QueueManager implements IQueueMgr
{
   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String              s_cvsHeader            = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/connectivity/common/QueueManager.java#1 $";
    private static final String              s_cvsTagName           = "$Name:  $";
   private static Logger s_logger;
   private static boolean s_queueMgrRunning = true;

   /**
    * Set by initContext; the instance methods use it for the database transaction, company id,
    * user id and localized messages.
    */
   private AustinContext      m_ctx;

   static {
      s_logger = Logger.getLogger(QueueManager.class.getName());
   }
   public void initContext(AustinContext ctx) { m_ctx = ctx; }

   public IMsgQueue getMsgQueueByName(String queueName) throws AustinException
   { return MsgQueue.getMsgQueueByName(m_ctx,queueName); }

   public IMsgQueue getMsgQueueById(int queueId) throws AustinException
   { return MsgQueue.getMsgQueueById(m_ctx,queueId); }

   public IMsgQueue createMsgQueue(String queueName, String queueDesc,
      MsgQueueProtocolEnum protocol, String syncScriptPath) throws AustinException
   {
      String msg = "";
      MsgQueue retMsgQueue = null;
      // Joins a caller's open transaction instead of starting one; in that case commit, rollback
      // and cleanUp are all left to the caller, so the new row lands or vanishes with the caller's
      // work.
      boolean bTransactionOwnedHere = !m_ctx.getDBContext().inTransaction();
      String txToken = null;
      
      if (bTransactionOwnedHere)
         txToken = m_ctx.getDBContext().useTransaction("QueueManager.createMsgQueue");

      try
      {
         // Only the exact empty string is rejected here; a null name passes this check and goes on
         // to checkValidChars.
         if ("".equals(queueName))
         {
            msg = m_ctx.getMessage(ResourceList.QUEUE_INFO_NO_NAME_PROVIDED);
            throw new AustinException(msg);
         }

         if (!StringUtils.checkValidChars(queueName))
         {
            msg = m_ctx.getMessage(ResourceList.QUEUE_INFO_NAME_CANNOT_CONTAIN_CHAR,
                                   new Object[] {"[]{}:\\\\/\"\'#@<>,*|"});
            throw new AustinException(msg);
         }

         // Names must be unique per company: the lookup is scoped to the context's company id, so
         // the same name may exist under another company.
         GenQueMquQueue duplicateMsgQueue = GenQueMquQueueTable.getQueueByName(m_ctx, m_ctx.getCompanyId(), queueName);
                     
         if (duplicateMsgQueue != null)
         {
            msg = m_ctx.getMessage(ResourceList.QUEUE_INFO_NAME_ALREADY_EXISTS,
                                   new Object[] {queueName});
            throw new AustinException(msg);
         }

         retMsgQueue = new MsgQueue(m_ctx, -1, queueName, queueDesc, protocol, syncScriptPath);
         // The insert runs inside the transaction opened above, or inside the caller's when one
         // was already active.
         retMsgQueue.dbInsert();

         if (bTransactionOwnedHere)
            m_ctx.getDBContext().commit(txToken);
      }
      catch(Exception e)
      {
         // The validation failures thrown above land here too, so every failure is logged, rolled
         // back when the transaction is owned here, and rethrown as a new AustinException carrying
         // only the message text.
         msg = e.getMessage();
         if (bTransactionOwnedHere)
            m_ctx.getDBContext().rollback(txToken);
         s_logger.error(msg, e);
         throw new AustinException(msg);
      }
      finally
      {
         // Runs on success and failure alike, but only when this method opened the transaction.
         if (bTransactionOwnedHere)
            m_ctx.getDBContext().cleanUp();
      }

      return retMsgQueue;
   }

   public IMsgQueue updateMsgQueue(int queueId, String queueName, String queueDesc,
      MsgQueueProtocolEnum protocol, String syncScriptPath)
   {
      // This calls useTransaction without the ownership check that createMsgQueue makes, and ends
      // it itself with commit or rollback.
      m_ctx.getDBContext().useTransaction();
      IMsgQueue mq = getMsgQueueById(queueId);

      // A missing id is not an error: the transaction is rolled back and null is returned.
      if (mq == null)
      {
         m_ctx.getDBContext().rollback();
         s_logger.warn("No queue with ID '"+queueId+"' was found.");
         return null;
      }

      mq.setName(queueName);
      mq.setDesc(queueDesc);
      mq.setProtocol(protocol);
      mq.setSyncScriptPath(syncScriptPath);

      // Any AustinException from dbUpdate is rolled back and reported to callers as a
      // duplicate-name error, with the original kept as the cause.
      try {
         mq.dbUpdate();
         m_ctx.getDBContext().commit();
         return mq;
      } catch (AustinException e) {
         m_ctx.getDBContext().rollback();
         throw new AustinException("A queue with the name '"+queueName+"' already exists.", e);
      }
   }

   public IMsgQueue[] getMsgQueueListByName(String wildcardedQueueName)
      throws AustinException
   {
      return null;
   }

   public int inactivateMsgQueue(String queueName) throws AustinException
   {
      return 1;
   }

   public IMessage queueOutboundMessage(String queueName,String msgDocPath)
      throws AustinException
   {
      // Resolves the name to an id and delegates; an unknown name yields null rather than an
      // exception.
      IMsgQueue queue = getMsgQueueByName(queueName);
      if (queue != null) {
         return queueOutboundMessage(queue.getQueueId(),msgDocPath);
      }
      return null;
   }

   public IMessage newMessage(int queueId, boolean processable, MsgStatusEnum status,
      String msgDocPath) throws AustinException
   {
      // The new row gets the next sequence value as its id, the context's company and user, the
      // processable flag stored as the string TRUE or FALSE, the status's database code and the
      // current time as arrival time; the remaining columns start null.
      GenQueMsgMessage message =
           new GenQueMsgMessage(GenQueMsgMessageTable.getSequence(m_ctx),
              m_ctx.getCompanyId(),
              m_ctx.getSecurityContext().getUserId(),
              queueId,
              processable ? "TRUE" : "FALSE",
              status.db,
              msgDocPath,
              null,
              null,
              new java.util.Date(),
              null,
              null,
              null,
              null,
              null);
      // The row is inserted before it is wrapped; no transaction is started here, so the insert
      // runs under whatever transaction state the context already has.
      GenQueMsgMessageTable.insertAll(m_ctx, message);

      return new Message(m_ctx, message);
   }

   public IMessage queueOutboundMessage(int queueId,String msgDocPath)
      throws AustinException
   {
         // Outbound messages start processable with the arrived status, which is the state the
         // poller in QueueService claims and moves to picked-up.
         return newMessage(queueId, true, MsgStatusEnum.MSG_ARRIVED_ENUM, msgDocPath);
   }

   public IMessage getMsgById(String msgId) throws AustinException
   { return Message.getByMsgId(m_ctx, msgId); }

   /**
    * Shared by all instances: each daemon thread drains its own queue, and both pairs are created
    * lazily by checkSetup.
    */
   private static QueMgrDaemon  queDaemon = null;
   private static Queue  documentQue = null;

   private static EmailDaemon emailDaemon = null;
   private static Queue  emailQue = null;



   /**
    * Synchronized so concurrent first callers create each queue and start each daemon once; each
    * queue is built before its daemon because the daemon is constructed around it.
    */
   private static synchronized void checkSetup()
   {
      if (documentQue == null)
         documentQue = new Queue();

      if (queDaemon == null)
      {
          queDaemon = new QueMgrDaemon(documentQue);
          queDaemon.start();
          System.out.println("Queue Manager Daemon started");
      }

      if (emailQue == null)
         emailQue = new Queue();

      if (emailDaemon == null)
      {
         emailDaemon = new EmailDaemon(emailQue);
         emailDaemon.start();
         System.out.println("Email Sending Daemon started");
      }
   }


   public static boolean sendEmail(AustinContext ctx, EmailBean email)
   {
      checkSetup();
      // The result is always true once the email is queued; the sending itself happens later on
      // the email daemon thread.
      emailQue.put(email);
      
      return true;
   }

   public static boolean handleOutBound(AustinContext ctx,
                                        IDoc[] aDocs,
                                        String distributions,
                                        String distGroups,
                                        String message)
   {
      // Only docstore paths travel in the queue entry, not the documents; a null aDocs array
      // passes null paths, while an empty one passes an empty array.
      String[] aDocStorePaths = null;
      if (null != aDocs) {
         aDocStorePaths = new String[aDocs.length];
         for (int i = 0 ; i < aDocs.length ; i++) {
             aDocStorePaths[i] = aDocs[i].getPath();
         }
      }
      // User and company are read from ctx now, so the entry carries them to the daemon thread,
      // which handles it after this call returns.
      QueueEntry qe = new QueueEntry(ctx.getSecurityContext().getUserId(),
                                     ctx.getCompanyId(),
                                     distributions,
                                     distGroups,
                                     message,
                                     aDocStorePaths);
      checkSetup();
      documentQue.put(qe);

      return true;
   }

   public static GenQueMsgMessage[] getMessagesFromQueue(AustinContext ctx,
                                             String queueIdValue,
                                             java.util.Date fromDateValue, // time for this date should be 0:0:0.0
                                             java.util.Date toDateValue) // time for this date should be 0:0:0.0
   {
      StringBuffer query = new StringBuffer();

      query.append("SELECT * FROM msg \n");
      // Every query is limited to the caller's company; a blank queue id adds no queue filter, and
      // a non-numeric one makes parseInt throw NumberFormatException out of this method.
      query.append("WHERE msg_cmp_id = "+ctx.getCompanyId()+"\n");

      // the queue id is parsed as a number so that it cannot alter the query
      if (queueIdValue != null && queueIdValue.trim().length() > 0)
         query.append(" AND msg_queue_id = "+Integer.parseInt(queueIdValue.trim())+" \n");

      if (fromDateValue != null) {
         query.append(" AND msg_arrival_time >= ");
         query.append(SQLConstJava.formatDate(ctx, fromDateValue));
         query.append("\n");
      }

      if (toDateValue != null)
      {
         Calendar cal = Calendar.getInstance();
         cal.setTime(toDateValue);
         // The upper bound is moved one day forward and kept exclusive, so with midnight dates the
         // whole to-day is included: from and to both on day D select arrivals from midnight of D
         // up to, but not including, midnight of D+1.
         cal.add(Calendar.DAY_OF_MONTH,1);

         query.append( " AND msg_arrival_time < ");
         query.append(SQLConstJava.formatDate(ctx, cal.getTime()));
         query.append(" \n ");
      }

      // Newest messages come first.
      query.append(" ORDER BY msg_arrival_time DESC");

      String sQuery = query.toString();
      return GenQueMsgMessageTable.execDynQuery(ctx,sQuery);
   }
}
