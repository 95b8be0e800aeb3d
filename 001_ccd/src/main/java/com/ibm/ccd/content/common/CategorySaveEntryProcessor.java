/*
 * Saves a range of work entries from a category tree in one database transaction. _saveEntry
 * populates, checks and locks a single category, then queues it in m_hmCategoriesToCommit and in
 * either the new or the existing list. processEntries runs the superclass pass, writes the queued
 * map through the tree's toDB, and commits only when that write reports no errors; otherwise it
 * rolls back and tells each marked entry that it was not saved. After a commit in a collaboration
 * area, it adds the new categories to the step or checks them out against the source tree, logs
 * history for existing ones, and raises the step and lock events, either in-thread or by posting
 * them.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.EntryProcessorTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.gendb.GenCtgEprEntryProcessorRun;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.concurrency.common.LockInfo;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractSaveEntryProcessor;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.EntryProcessingLogger;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.events.BeginStepEvent;
import com.ibm.ccd.workflow.common.events.ReserveActiveLockEvent;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Saves categories and, in a collaboration area, checks the new ones into the workflow step.
 */

public class CategorySaveEntryProcessor extends AbstractSaveEntryProcessor
{
   public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

   private static Logger logger = Logger.getLogger(CategorySaveEntryProcessor.class.getName());
   
   /**
    * Categories queued by _saveEntry, keyed by Integer category id, so a second queueing of the
    * same id replaces the first; this map is what the second toDB pass writes.
    */
   protected HashMap m_hmCategoriesToCommit = new HashMap();
   /**
    * Filled by _saveEntry and read only after a commit, to add or check out the new categories and
    * to reserve their locks.
    */
   private ArrayList m_alNewCategories = new ArrayList();
   /**
    * Filled by _saveEntry and read after a commit, to log a history event per category when a step
    * is known.
    */
   private ArrayList m_alExistingCategories = new ArrayList();

 
   public CategorySaveEntryProcessor(AustinContext ctx,
                                     IWorkEntryList workEntryList, 
                                     int nStart, 
                                     int nEnd,
                                     DatabaseActionEnum dbAction,
                                     ICollaborationArea collaborationArea,
                                     IStepAtPath wflStepAtPath,
                                     String comment,
                                     boolean skipValidation)
         throws AustinException
   {
       super (ctx, workEntryList, nStart, nEnd, dbAction, collaborationArea, wflStepAtPath, comment, skipValidation);
   }
   
   /**
    * The current time in milliseconds is appended, so two runs on the same container get different
    * names.
    */
   public String getRunnableName()
   {
      StringBuffer sb = new StringBuffer("CategorySaveEntryProcessor for [");
      sb.append(_workEntryList.getContainer().getName());
      sb.append("] @ ");
      sb.append(System.currentTimeMillis());
      return sb.toString();
   }

   public String getType()
   {
      return EntryProcessorTypeEnum.CATEGORY_SAVE_ENUM.db;
   }
   public boolean processEntries(EntryProcessingLogger epl, GenCtgEprEntryProcessorRun runEntry, boolean useTransaction, boolean synchronous)
   {
      // Opens the transaction that the commit or rollback below closes; the superclass pass is
      // called with useTransaction false so both passes fall under this one transaction.
      _ctx.getDBContext().useTransaction();

      boolean committed=false;
      
      // The cast requires the work entry list's container to be a category tree.
      ICategoryTree ctr = (ICategoryTree)_workEntryList.getContainer();
      
      try
      {
         boolean firstPassSavedOk = super.processEntries(epl, runEntry, false, synchronous);

         // a collaboration area goes on to the second save even if the first pass failed

         if ( firstPassSavedOk || ctr.isCollaborationArea()) 
         {
            // second save: write the collected categories and commit if there are no errors
            EntryValidationErrors invalidAttribs = new EntryValidationErrors();
            // Writes every queued category and collects problems in invalidAttribs; a commit
            // follows only if the collection stays empty.
            ctr.toDB(2, 
                     invalidAttribs, m_hmCategoriesToCommit, true, SaveEventTypeEnum.DATA_ENTRY_ENUM, false, m_wflStepAtPath, m_collaborationArea);
   
            if (invalidAttribs.size() == 0)
            {
               _ctx.getDBContext().commit();
               committed = true;
            }
         }
      }
      catch (AustinException e)
      {
         // An exception from either pass leaves committed false, so the rollback branch below
         // runs.
         logger.error(e);
      }
      
      if (!committed)
      {
         _ctx.getDBContext().rollback();
         
         // Walks the half-open range from _start to _end and reports a failed save only to entries
         // that are marked.
         for (int i = _start; i < _end; ++i)
         {
            IWorkEntry workEntry = _workEntryList.shallowGet(i);
            if (workEntry.isMarked())
            {
               IEntry entry = _workEntryList.get(i).getEntry();
  
               entry.notifySaved(false);
           }
         }
      }
      else if ( ctr.isCollaborationArea())
      {
         // in a collaboration area, check out the new categories and post the step events
         
         try
         {
            ICollaborationArea ca = _ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctr);
            // The source container is cast to the concrete CategoryTree, because the lookup below
            // is declared on that class.
            CategoryTree srcCtr = (CategoryTree)ca.getSrcContainer();
            
            FastIntArrayList alEntries = new FastIntArrayList();
            FastIntArrayList alNewEntries = new FastIntArrayList();
            
            for (int i=0; i < m_alNewCategories.size(); i++)
            {
               Category category = (Category) m_alNewCategories.get(i);
               
               alNewEntries.add ( category.getId() );
               
               // Only the first path of the category is mapped into the source tree to find its
               // counterpart.
               String sCatPath = (String)category.getPaths().get(0);
               String sSrcCatPath = CategoryTree.getChangedPathInCtr(srcCtr, sCatPath);

               // look up the matching source category, including those waiting to be committed
               ICategory srcCategory = srcCtr.getCategoryByPathInsideOfCategoriesToCommit(sSrcCatPath);

               // Stays true when there is no source counterpart. For example, with three new
               // categories where one checkout returns false, alNewEntries ends with three ids and
               // alEntries with two, so BeginStepEvent covers two and ReserveActiveLockEvent
               // covers three.
               boolean status = true;
               
               if (null == srcCategory) 
               {
                  ca.addEntryToStepAtPath(_ctx, category.getId(), Checks.CATEGORY_ID_DEFAULT_VALUE, m_wflStepAtPath);
               }
               else
               {
                  status = ca.targetedCheckout(category, srcCategory);
                  // Runs whatever targetedCheckout returned; the status only decides whether the
                  // id joins the BeginStepEvent set.
                  DataAccessForEntries.insertEntryIntoCAE(category.getId(), m_wflStepAtPath, _ctx, ca);
               }
               if (status)
               {
                  alEntries.add( category.getId() );
               }
            }
                   
            // History is logged only with a step, because logChangedAttributesXML reads the
            // workflow and path from m_wflStepAtPath.
            if (m_wflStepAtPath != null)
            {
               //Log attributes changed for existing categories saved in ca
               for (int i=0; i < m_alExistingCategories.size(); i++)
               {
                  IEntry category = (IEntry) m_alExistingCategories.get(i);
                  logChangedAttributesXML(category);
               }
            }
            
            if (alEntries.size() > 0)
            {
               int[] caSet = alEntries.toNativeArray();
               
               BeginStepEvent evt = new BeginStepEvent(ca, caSet, "", null, m_wflStepAtPath);

               // The synchronous flag chooses between processing the event in this thread and
               // posting it to the workflow manager.
               if (synchronous)
                  evt.processSynchronously(_ctx);
               else
                  _ctx.getWorkflowMgr().postEvent(evt);
               
               logger.debug("CollaborationArea checkout "+" evt="+evt);
            }
            
            if (m_alNewCategories.size() > 0)
            {
               int[] caSet = alNewEntries.toNativeArray();

               // reserve locks on the new categories only
               ReserveActiveLockEvent resEvt = new ReserveActiveLockEvent(ca, caSet, "", m_wflStepAtPath);
               if (synchronous)
                  resEvt.processSynchronously(_ctx);
               else
                  _ctx.getWorkflowMgr().postEvent(resEvt);
            }            
         }
         catch (AustinException e)
         {
            // Failures here are only logged; the data stays committed and the method still returns
            // true.
            logger.error(e);
         }
      }
      
      return committed;
   }

   /**
    * Prepares one category for the second save pass. Errors found here are added to errs, and the
    * category is queued only if it gained no new global errors or allows drafts. For example, with
    * 2 global errors before and 1 added by population, 3 > 2 marks it invalid.
    */
   protected void _saveEntry(IEntry entry, EntryValidationErrors errs, SaveEventTypeEnum saveEvent)
   throws AustinException
   {
      ICategory category = (ICategory)entry;

      // Counting first lets bInvalid see only the errors added for this entry, not those left by
      // earlier entries.
      int cInvalidAttrsBefore = errs.getGlobals().size();      
      
      EntryPopulator ep = entry.getContainer().getEntryPopulator();
      ep.populateEntry(entry, errs, this.m_wflStepAtPath, this.m_collaborationArea);

      // An existing category saved from a step must already be in that step; otherwise it gets an
      // error and is not queued.
      if (entry.getId() > -1 && !category.isNew() && m_wflStepAtPath != null)
      {
         boolean bEntryInStep = DataAccessForEntries.isEntryInStep(_ctx, entry.getId(), m_wflStepAtPath.getId());

         if (!bEntryInStep)
         {
            errs.addValidationError(
               new ValidationError(_ctx, _ctx.getMessage(ResourceList.CATEGORY_INFO_CATEGORY_NOT_IN_STEP)));
            return;
         }
      }

      // Validate the collaborative category

      boolean allowItemToLeaveStep = false;

      if (!m_skipValidation)
      {
         // Validation is skipped only when the category has an exit value for this step and
         // leaving the step is allowed.
         if (category.getContainer().isCollaborationArea() &&
             m_wflStepAtPath != null && category.getExitValue(m_wflStepAtPath.getPathAsText()) != null)
         {
            allowItemToLeaveStep = DataAccessForEntries.checkAllowEntryToLeaveStep(_ctx, category.getId(), m_collaborationArea, m_wflStepAtPath);
         }

         if (!allowItemToLeaveStep)
         {
            category.validate(m_wflStep, errs);
         }
      }

      // A lock conflict becomes a validation error but does not stop processing; it still counts
      // toward bInvalid.
      LockInfo lock = category.obtainNecessaryLocks();
      if (lock != null)
      {
         errs.addValidationError(
                 new ValidationError(_ctx, lock.toString(_ctx)));
      }

      // Taken before the collaboration-area checks; the errors added below return before the
      // category is queued.
      boolean bInvalid = (cInvalidAttrsBefore < errs.getGlobals().size());

      // 
      // If we are putting together a collaboration area
      // 
      if (category.getContainer().isCollaborationArea())
      {
         // An empty or missing primary key returns an error against the primary key node, and the
         // category is not queued.
         String categoryprimaryKey = category.getPrimaryKeyWithoutThrowingException();
          // if the primary key is empty, return an error
          if(null==categoryprimaryKey ||"".equals(categoryprimaryKey))
          {
              errs.addValidationError(new ValidationError(_ctx,
                                    NodeValidationErrEnum.MIN_OCCURENCE_ENUM,
                                    entry.getEntryNode(entry.getContainer().getSpec().getPrimaryKeyNode().getPath()),
                                    _ctx.getMessage(ResourceList.ENTRY_NODE_ERROR_MIN_MAX_CONSTRAINT_VIOLATION)));
            return;
          }
          
         if (category.isNew())
         {
            // a new category must not reuse a primary key that exists in the source tree
            IContainer ctr = category.getContainer();
            ICollaborationArea ca = _ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctr);
            ICategoryTree srcCtr = (ICategoryTree)ca.getSrcContainer();

            // The duplicate check is made against the source tree of the collaboration area, not
            // the area itself.
            ICategory srcCat = (ICategory) srcCtr.getEntryByPrimaryKey(category.getPrimaryKey());
            if(srcCat!=null)
            {
               errs.addValidationError(new ValidationError(_ctx,
                            _ctx.getMessage(ResourceList.CATEGORY_INFO_CATEGORY_ALREADY_EXISTS, new String[] {srcCtr.getName()})));
               return;
            }
         }
         else
         {
            // outside fix-it steps, merge this step's values into the latest database version
            if (m_wflStepAtPath != null && !(m_wflStep instanceof FixitStep))
            {
               // Copies this step's attributes, entry maps and exit values into the latest
               // database version; from here on, that version is the object that gets queued.
               Category orig = (Category)category;
               IEntry origCategory = orig.getLatestDatabaseVersion();

               ArrayList arrStepNodeIds = m_wflStep.getNodeIds();
               ArrayList arrStepGroups = m_wflStep.getAttributeGroups();
               
               category.getContainer().addToAttributeGroupsToProcess(arrStepGroups);
               boolean useChangedEntryNodes = true;
               origCategory.copyAttributesWithLocationsFromSource(category, arrStepNodeIds, useChangedEntryNodes);
               origCategory.copyEntryToEntryMaps(category);
               origCategory.setExitValuesMap(category.getExitValuesMap());
               
               category = (Category)origCategory;
            }
         }
      }

      // Queuing uses isNewCategory, while the checks above use isNew.
      if (!bInvalid || category.allowDraftsToBeSaved())
      {
         m_hmCategoriesToCommit.put(new Integer(category.getId()), category);
         if (category.isNewCategory())
         {
            m_alNewCategories.add(category);
         }
         else
         {
            m_alExistingCategories.add(category);
         }         
      }
   }
   
   /**
    * Logs one save event for a category: the differences XML is stored under ENTRY_DIFFERENCES,
    * and the comment under COMMENT when it is not empty, keyed by the path from getUniqueIdForLock
    * together with the tree, workflow and step path.
    */
   private void logChangedAttributesXML(IEntry entry)
   throws AustinException
   {

       ICategory category = (ICategory)entry;
     // log the differences XML and the comment for the entry
       String sDiffXML = buildCategoryDifferencesXML();
       HashMap hmAttributes = new HashMap();
       ArrayList al = new ArrayList();
       al.add(sDiffXML);

       hmAttributes.put("ENTRY_DIFFERENCES", al);

       String comment = getComment();
       if (comment.length() > 0)
       {
           ArrayList al2 = new ArrayList();
           al2.add(comment);

           hmAttributes.put("COMMENT", al2);
       }

       ColAreaHistory.logColAreaEntryEvent(_ctx,
               ColAreaEventTypeEnum.SAVEENTRY_ENUM,
               getUniqueIdForLock(category),
               category.getCategoryTree().getName(),
               m_wflStepAtPath.getWorkflow().getName(),
               m_wflStepAtPath.getPathAsText(),
               hmAttributes);
       
   }
   
   /**
    * Builds the differences XML logged for a category; the document has no content yet.
    */
   private String buildCategoryDifferencesXML()
   {
     StringBuffer sb = new StringBuffer();

     sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
     sb.append("<EntryDifferencesXML>\n");
      sb.append("</EntryDifferencesXML>\n");

      return sb.toString();
     
   }
   
   /**
    * Returns the first full path of the category joined with "/", or an empty string when there is
    * no path or the lookup throws.
    */
   protected String getUniqueIdForLock(IEntry entry)
   {
      ICategory category = (ICategory)entry;
      
      String sPath;
      try 
      {
         ArrayList alPaths = category.getFullPaths("/", true);
         sPath = (alPaths.size() > 0)?(String)alPaths.get(0):"";
      }
      catch (AustinException ae)
      {
         sPath = "";
      }
      
      return sPath;
   }

   
}
