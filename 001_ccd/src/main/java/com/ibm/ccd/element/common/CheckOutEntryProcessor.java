/*
 * Checks a set of entries out into a collaboration area. processEntries opens a DB transaction,
 * finds the workflow's initial step, and posts a CheckoutEvent for the entry set's ids, either
 * waiting for it to complete or not. It then writes each work entry's search result, commits, and
 * tells every entry the posted event id so it can reload its collaboration-area data; synchronous
 * runs also mark entries saved and refresh the work entry list. An AustinException clears the
 * success flag, is logged and rolls back, while DB cleanup and closing the logger run in every
 * case.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.EntryProcessorTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgEprEntryProcessorRun;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.common.ItemWorkEntryList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.serialized.parser.EntrySearchResult;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.WorkflowMgr;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.Iterator;

/**
 *  Wrapper class for check out functionality for EntryProcessor
 */
public class CheckOutEntryProcessor extends AbstractEntryProcessor{

  final static public String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  private static Logger logger = Logger.getLogger(CheckOutEntryProcessor.class.getName());
  
  private ICollaborationArea _colArea;
  private IEntrySet _entrySet;

  public CheckOutEntryProcessor(
    AustinContext ctx,
    IWorkEntryList workEntryList,
    int start,
    int end,
    IEntrySet set,
    ICollaborationArea colArea) throws AustinException
  {
    // The base class receives null as its last argument; the entry set and collaboration area are
    // kept here for processEntries.
    super(ctx, workEntryList, start, end, null);
    _colArea = colArea;
    _entrySet = set;
  }
  
  public String getRunnableName()
  {
    // The current time in milliseconds makes names from runs in different milliseconds differ.
    return "CheckOutEntryProcessor to [" + _colArea.getName() + "] @  " + System.currentTimeMillis();
  }
  
  public String getType()
  {
    return EntryProcessorTypeEnum.CHECK_OUT_ENUM.db;
  }
  
  /**
   * Entries without a search result are skipped; each result is stored with -1 and the
   * collaboration area's container id, inside the transaction that processEntries opens.
   */
  private void addEntrySearchResultsForCheckout()
  {
    Iterator it = _workEntryList.iterator();
    while(it.hasNext())
    {
      IWorkEntry workEntry = (IWorkEntry)it.next();
      EntrySearchResult esr = workEntry.getEntrySearchResult();
      if(null == esr)
      {
        continue;
      }
      //commit should be outside
      EntrySearchResult.toDB(esr.getId(), esr.getCtrs(), esr.getLocs(), _ctx, -1, _colArea.getContainer().getId());
    }
  }
  

  public boolean processEntries(EntryProcessingLogger epl, GenCtgEprEntryProcessorRun runEntry, boolean useTransaction, boolean synchronous)
  {
    int postedEventId = -1;
    try
    {
      _ctx.getDBContext().useTransaction();
      // the workflow's initial step is passed as the destination step of the checkout event
      IStepAtPath stepAtPath = StepAtPath.getByTextPath(_ctx, _colArea.getWorkflow().getId(), Workflow.DEFAULT_INITIAL_STEP_NAME);
      int[] entryIds = _entrySet.getIdSource().getIds();
      CheckoutEvent evt = new CheckoutEvent(_colArea, entryIds, stepAtPath, true);
      if(synchronous)
      {
        // The synchronous path blocks until the workflow finishes the event and takes the event id
        // from the returned pair.
        WorkflowMgr.WorkflowEventStatusAndIdPair syncStatus = _ctx.getWorkflowMgr().postEventAndWaitForEventCompletion(evt);
        postedEventId = syncStatus.getId();
      }
      else
      {
        postedEventId = _ctx.getWorkflowMgr().postEvent(evt);
      }
    
      // Runs after posting but before commit, so these rows are committed in the same commit.
      addEntrySearchResultsForCheckout();
      
      _ctx.getDBContext().commit();
      // Entries are notified only after commit, so updateColAreaInfoFromDb reads committed data.
      for(Iterator itr = _entrySet.getIterator();itr.hasNext();)
      {
        IEntry entry = (IEntry) itr.next();
        entry.notifyEventSubmitted(postedEventId);
        entry.updateColAreaInfoFromDb();
        if(synchronous)
        {
          entry.notifySaved(true,false);
        }
      }
      if(synchronous)
      {
        _workEntryList.refreshState();
      }
      // Reached only when nothing above threw, so a failed run leaves _processed unchanged.
      _processed = _entrySet.getSize();      
    }
    catch(AustinException e)
    {
       // Only AustinException is caught here; any other exception leaves after the finally block
       // runs.
       _lastRunSuccessful = false;
       logger.error("Error occured in entryprocessor run", e);
       _ctx.getDBContext().rollback();
    }
    finally
    {
      // Cleanup and closing the EntryProcessingLogger happen whether the run succeeded or failed.
      _ctx.getDBContext().cleanUp();
      if(null != epl)
      {
        epl.close();
      }
    }
    return _lastRunSuccessful;
  }
  

  
  // Test driver method
  public static void main(String[] argv) throws AustinException
  {
    // Looks up a catalog and a collaboration area by name and exits early if either is null, then
    // checks out the whole work entry list.
    AustinContext ctx = AustinContext.getInitializedContext("democo","Admin");

    try
    {
      ICatalog ctg = ctx.getCatalogMgr().getCatalogByName("master ctg");
      if(ctg == null)
      {
        System.out.println("catalog not found...exiting");
        System.exit(0);
      }
      ICollaborationArea colArea = ctx.getWorkflowMgr().getCollaborationAreaByName("my ctg");
      if(colArea == null)
      {
        System.out.println("collaboration area not found...exiting");
        System.exit(0);
      }
      IWorkEntryList workEntryList = new ItemWorkEntryList(ctx,ctg);
      IEntrySet entrySet = new ItemSet(ctx, ctg, false);
        
      // The range runs from 0 to the full size of the work entry list.
      AbstractEntryProcessor processor = new CheckOutEntryProcessor(ctx,workEntryList,0,workEntryList.size(),entrySet,colArea);
      System.out.println("Running CheckOutEntryProcessor...");
      processor.fuzaoRun();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    System.exit(0);
  }

}
