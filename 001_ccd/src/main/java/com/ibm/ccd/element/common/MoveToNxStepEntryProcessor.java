/*
 * Moves a set of entries out of a workflow step by building one EndStepEvent from the set's ids,
 * the step, an exit value and a comment. Depending on the synchronous flag the event is processed
 * in the calling thread or posted to the workflow manager, inside a database transaction that is
 * committed on success and rolled back on failure. The result is the inherited success flag.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgEprEntryProcessorRun;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.common.events.EndStepEvent;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

/**
 * EntryProcessor subclass which moves entries to the next step in the workflow
 *
 */
public class MoveToNxStepEntryProcessor extends AbstractEntryProcessor
{

   public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";


   private static Logger logger = Logger.getLogger(MoveToNxStepEntryProcessor.class.getName());

   
   /**
    * Supplies both the ids put into the event and the processed count; the inherited start and end
    * indexes do not limit it.
    */
   private IEntrySet _entrySet;
   private IStepAtPath _stepAtPath;
   private ICollaborationArea _colArea;
   /**
    * Handed unchanged to the event together with the comment.
    */
   private String _exitValue;
   private String _comment;
   
   public MoveToNxStepEntryProcessor(AustinContext ctx, ICollaborationArea colArea, IStepAtPath stepAtPath, IEntrySet entrySet, IWorkEntryList workEntryList, 
                                     int start, int end, String exitValue, String comment) throws AustinException
   {
      super(ctx, workEntryList, start, end, null);
      _colArea = colArea;
      _exitValue = exitValue;
      _stepAtPath = stepAtPath;
      _comment = comment;
      _entrySet = entrySet;
   }

   public String getRunnableName()
   {
      return new StringBuffer("MoveToNxStepEntryProcessor for [")
      .append(_colArea.getName())
      .append("] @ ")
      .append(System.currentTimeMillis())
      .toString();
   }

   
   public String getType()
   {
      return "WFL_MOVE";
   }


   public boolean processEntries(EntryProcessingLogger epl, GenCtgEprEntryProcessorRun runEntry, boolean useTransaction, boolean synchronous)
   {
      try
      {
         //start transaction
         _ctx.getDBContext().useTransaction();

         // All ids of the set go into a single event rather than one event per entry.
         EndStepEvent evt = new EndStepEvent(_colArea, _entrySet.getIdSource().getIds(), _comment, _stepAtPath, _exitValue);

         if(logger.isDebugEnabled())
            logger.debug("MoveToNxStepEntryProcessor, posting BeginStepEvent evt =" + evt);

         // In the synchronous case the step change happens within this transaction; otherwise only
         // the posting is, and the event is handled later by the workflow manager.
         if(synchronous)
            evt.processSynchronously(_ctx);
         else
         {
            _ctx.getWorkflowMgr().postEvent(evt);
         }
         // Set to the full set size once the event is processed or posted, not counted per entry.
         _processed = _entrySet.getSize();

         _ctx.getDBContext().commit();
      }
      catch (Exception e)
      {
         // A failure anywhere in the try block rolls back the transaction; if it happens before
         // the count is set, _processed stays unchanged.
         _lastRunSuccessful = false;
         logger.error("Error occured in entryprocessor run", e);
         _ctx.getDBContext().rollback();
      }
      finally
      {
         if (null != epl)
         {
            epl.close();
         }
      }

      return _lastRunSuccessful;
   }   
}
