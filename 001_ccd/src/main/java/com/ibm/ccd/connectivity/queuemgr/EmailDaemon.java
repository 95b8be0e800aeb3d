/*
 * Runs as a background thread that sends queued emails one by one, without end. Each pass pulls
 * the next item from the shared queue, casts it to EmailBean and calls send. Any Throwable,
 * whether from a wrong item type or a failed send, is logged as a warning and the loop carries on,
 * so one bad mail never stops the thread.
 */
package com.ibm.ccd.connectivity.queuemgr;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.EmailBean;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.Queue;

public class EmailDaemon extends FuzaoThread {

   /**
    * COPYRIGHT
    */
   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * rcs header
    */
   private static final String cvsHeader  = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/connectivity/queuemgr/EmailDaemon.java#1 $";

   /**
    * rcs tag name
    */
   private static final String cvsTagName = "$Name:  $";
   
   /**
    * Shared with the code that fills it. Every item is expected to be an EmailBean, and any other
    * item fails the cast and is logged.
    */
   private Queue m_que;
   
   public EmailDaemon(Queue q) {
      super("email_deamon", "system", true);
      m_que = q;
   }
   
   /* (non-Javadoc)
    * @see com.ibm.ccd.common.util.FuzaoThread#fuzaoRun()
    */
   public void fuzaoRun() {
      
      while(true) {
         try {
            EmailBean email = (EmailBean)m_que.pull();
            email.send();         
         }catch(Throwable t_) {
            // The warning goes to the EmailBean logger, not one named after this class.
            com.ibm.ccd.common.logger.Logger.getLogger(com.ibm.ccd.common.util.EmailBean.class.getName()).warn("Error EMAILING", t_);
         }               
      }
      
   }
   
}
