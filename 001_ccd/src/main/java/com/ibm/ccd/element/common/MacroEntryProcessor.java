/*
 * Runs a script against each marked entry in the range [_start, _end) of a work list, inside one
 * database transaction, and reports progress to the entry processor status manager. The
 * constructor only stores the script path, the base script context, the collaboration area and the
 * workflow step. processEntries loads the script, starts the transaction, then for each marked
 * entry checks its reservation, builds a per-entry script context, runs the script, and either
 * saves the entry through a save processor from buildSaveProcessor or only notifies it. The loop
 * commits once at the end; any exception rolls back the whole run and records a localized message
 * that getLastError returns.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.EntryProcessorTypeEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgEprEntryProcessorRun;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.CategorySaveEntryProcessor;
import com.ibm.ccd.content.common.ItemSaveEntryProcessor;
import com.ibm.ccd.content.common.ItemWorkEntryList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.HashMap;
import java.util.Set;

/**
 * EntryProcessor subclass which runs a macro against a set of Category or Items. 
 *
 */
public class MacroEntryProcessor extends AbstractEntryProcessor
{

   public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

   private static final String cvsHeader =
         "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/element/common/MacroEntryProcessor.java#2 $";
   private static final String cvsTagName = "$Name$"; 
   
   private static Logger logger = Logger.getLogger(MacroEntryProcessor.class.getName());
   
   /**
    * Resolved through ScriptUtils.getScript at the start of every processEntries call, so a
    * failure to load it lands in the catch block before any entry is touched.
    */
   protected String m_sScriptPath = null;
   /**
    * Base script variables. They are copied into a new map for each entry and never written to
    * directly.
    */
   protected HashMap m_hmContext = null;
   /**
    * Reset to null at the start of each run and set only when the run throws, so it is null after
    * a run that completed.
    */
   protected String m_sLastError = null;
   /**
    * Both this and the step are used only for the reservation check and passed on unchanged to the
    * script context and the save processors.
    */
   protected ICollaborationArea m_collaborationArea;
   protected IStepAtPath m_wflStepAtPath;   
   
   public MacroEntryProcessor(AustinContext ctx, IWorkEntryList workList, int nStart, int nEnd, String sScriptPath, HashMap hmContext, ICollaborationArea collaborationArea, 
         IStepAtPath wflStepAtPath) throws AustinException
   {
      super(ctx, workList, nStart, nEnd, null);
      m_sScriptPath = sScriptPath;
      m_collaborationArea = collaborationArea;
      m_wflStepAtPath = wflStepAtPath;
      m_hmContext = hmContext;
   }

   public String getRunnableName()
   {
      // Appending System.currentTimeMillis() gives runs started at different milliseconds
      // different names for the same container.
      return new StringBuffer("MacroEntryProcessor for [")
      .append(_workEntryList.getContainer().getName())
      .append("] @ ")
      .append(System.currentTimeMillis())
      .toString();
   }

   
   public String getType()
   {
      return EntryProcessorTypeEnum.ITEM_MACRO_ENUM.db;
   }

   public boolean processEntries(EntryProcessingLogger epl, GenCtgEprEntryProcessorRun runEntry, boolean useTransaction, boolean synchronous)
   {
      try
      {
         // Clears any message left by an earlier run, so getLastError reflects only this call.
         m_sLastError = null;
         Script sc = null;
         sc = ScriptUtils.getScript(_ctx, m_sScriptPath);

         //start transaction for script
         _ctx.getDBContext().useTransaction();
         
         // The marked count, not _end - _start, is the total reported for progress, and
         // saveEntries uses it to decide whether entries are saved.
         int markedCount = countMarked();
         if (runEntry != null)
         {
            _ctx.getEntryProcessorStatusMgr().setTotalEntries(runEntry.getRunId(), markedCount);
         }
         int currentEntry = 0;
         
         //Determines if entries should be saved or not
         boolean bSaveEntry = saveEntries(markedCount); 
                                 
         //stores the total number of entries that failed validation after being saved
         int errorCount = 0;
         
         for (int i = _start; i < _end; i++)
         {
            // shallowGet is enough to read the mark, so unmarked entries are skipped without being
            // unserialized and advance neither currentEntry nor _processed.
            IWorkEntry workEntry = _workEntryList.shallowGet(i);
            if (workEntry.isMarked())
            {
               IEntry entry = _workEntryList.get(i).getEntry(); //get and unserialize the item
               if (runEntry != null)
               {
                  // currentEntry counts marked entries only: with a range 10..20 where only 12 and
                  // 15 are marked, entry 15 is reported as 1.
                  _ctx.getEntryProcessorStatusMgr().setCurrentEntry(runEntry.getRunId(), currentEntry);
               }
               
               boolean bSuccess = true;
               //check reserved entries
               if((null != m_wflStepAtPath) && m_wflStepAtPath.getStep().getReserveEntriesFlag())
               {
                  // When the step requires reservation and the current user holds none on this
                  // entry, the script is not run; the entry gets a validation error but still
                  // counts as processed.
                  if(!m_collaborationArea.isEntryReserved(entry.getId(), m_wflStepAtPath, _ctx.getSecurityContext().getUserId()))
                  {
                     bSuccess = false;
                     EntryValidationErrors errs = new EntryValidationErrors();
                     errs.addValidationError(
                        new ValidationError(_ctx, _ctx.getMessage(ResourceList.ATTRIBUTE_INFO_ENTRY_MUST_BE_RESERVED_TO_MODIFY).toString()));
                     entry.notifyValidated(errs);
                  }
               }

               if(bSuccess)
               {
                  // A fresh map per entry keeps the current-item key of one entry from surviving
                  // into the next, for example when an item is followed by a category.
                  HashMap hmContext = new HashMap();
                  hmContext.putAll(m_hmContext);
                  if(entry instanceof IItem)
                     hmContext.put(ScriptContextEnum.CURRENT_ITEM_ENUM.db, entry);
                  if(entry instanceof ICategory)
                     hmContext.put(ScriptContextEnum.CURRENT_CATEGORY_ENUM.db, entry);
                  hmContext.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, entry);
                  AbstractEntry.initScriptContextForWorkflowAndLocation(
                                                hmContext,
                                                m_wflStepAtPath,
                                                m_collaborationArea,
                                                null,
                                                -1);
                  sc.run(_ctx, hmContext);
                  //Save the entry after the script has run
                  if(bSaveEntry)
                  {
                     // The save processor covers only the single index range [i, i+1), so each
                     // save touches just this entry.
                     AbstractSaveEntryProcessor processor = buildSaveProcessor(_workEntryList, i, i+1);

                     EntryValidationErrors errs = new EntryValidationErrors();
                     // The returned flag is what both branches pass to notifySaved and what
                     // decides whether errorCount grows.
                     bSuccess = processor.saveEntry(entry, errs, true, SaveEventTypeEnum.SCRIPT_SAVE_ITEM_ENUM);
                     if(!bSuccess)
                     {
                        entry.notifySaved(bSuccess);
                        errorCount++;
                     }
                     else
                     {
                        entry.notifySaved(bSuccess);
                     }
                     //stop once 50 entries have failed to save
                     if(50 <= errorCount)
                     {
                        this.notifyDoneProcessing(_workEntryList, i+1, _end, true);
                        break;
                     }
                  }
                  else
                  {
                     //If the script changed attributes the call notifyDoneProcessing
                     //Else call notifySaved(true)
                     Set attribsChangedByMacro = null;
                     // Changed nodes are read from the item or category after the script ran; any
                     // change leaves the entry as processed but unsaved rather than saved.
                     if(entry instanceof IItem)
                        attribsChangedByMacro = ((IItem)entry).getChangedEntryNodes();
                     else if(entry instanceof ICategory)
                        attribsChangedByMacro = ((ICategory)entry).getChangedEntryNodes();
                     
                     if(attribsChangedByMacro.size() > 0)
                     {
                        entry.notifyDoneProcessing();
                     }
                     else
                     {
                        entry.notifySaved(true);
                     }
                  }
               }
               currentEntry++;
               _processed++;
            }
         }            

         // One commit covers the script changes and saves of every entry in the range.
         _ctx.getDBContext().commit();
      }
      catch (Exception e)
      {
         // The rollback undoes all entries of this run, so every entry in [_start, _end) is
         // notified as done, not just the failing one.
         _lastRunSuccessful = false;
         logger.error("Error occured in entryprocessor run", e);
         _ctx.getDBContext().rollback();
         this.notifyDoneProcessing(_workEntryList, _start, _end, true);
         m_sLastError = _ctx.getMessage(ResourceList.ATTRIBUTE_INFO_MACRO_FAILED).toString();
      }
      finally
      {
         // The entry processing logger is closed whether the run succeeded or failed.
         if (null != epl)
         {
            epl.close();
         }
      }

      // This method only ever sets the flag to false, so a successful run returns the value the
      // flag already held.
      return _lastRunSuccessful;
   }

   public String getLastError()
   {
      return m_sLastError;
   }
   
   /**
    * An ItemWorkEntryList gets an item save processor and any other list a category save
    * processor, both with an aggregate update action and this run's collaboration area and step.
    */
   protected AbstractSaveEntryProcessor buildSaveProcessor(IWorkEntryList workEntryList, int start, int end) throws AustinException
   {
      if(workEntryList instanceof ItemWorkEntryList)
      {
         return new ItemSaveEntryProcessor(
               _ctx,                                     //austin context
               workEntryList,                            //work entry list
               start,                                    //start
               end,                                      //end
               DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, //dbaction
               m_collaborationArea,                      //collaboration area
               m_wflStepAtPath,                          //workflow step at path
               null,
               false);
      }
      else
      {
         return new CategorySaveEntryProcessor(
               _ctx,
               workEntryList,
               start,
               end,
               DatabaseActionEnum.AGGREGATE_UPDATE_ENUM,
               m_collaborationArea,
               m_wflStepAtPath,
               null,
               false);
      }
   }
}
