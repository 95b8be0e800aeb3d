/*
 * Checks collaboration-area entries back into the area's source container, then sends each entry
 * on according to its result. Each entry is found in its source through a mapping row. Items in a
 * catalog container and categories in a category tree follow parallel paths: an existing source
 * entry gets the CA entry's attributes copied onto it and is updated, and an entry with no source
 * counterpart is cloned into the source. Collaboration-area lock validation is turned off on the
 * source container for the duration of the loop and added back afterwards, on both the normal path
 * and the error path. Entries that fail are put into the workflow's fixit step through a
 * BeginStepEvent processed inline, and entries that succeed are dropped from the success step
 * through a DropEvent. If either event reports an error, the overall status is ERROR.
 */
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMapping;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMappingTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Listener to checkin entries to the entries source container
 * (checkin from a collaboration area to the source container)
 */
public class CheckinEvent extends AbstractWorkflowEvent {

  public static final String copyright
      = "Licensed Material - Property of IBM , 5724-I68. "
      + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure "
      + "restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static final String cvsHeader
      = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/workflow/common/events/CheckinEvent.java#1 $";

  private static final String cvsTagName
      = "$Name:  $";

  /**
   * Constructor.
   *
   * @param collArea Collaboration Area.
   * @param entryIds Affected Ids.
   * @param comment Comment.
   * @param sourceStep Source Step.
   */
  public CheckinEvent(final ICollaborationArea collArea,
                      final int[] entryIds,
                      final String comment,
                      final IStepAtPath sourceStep) {
    // Uses the superclass constructor that takes only a source step, since checkin has no
    // destination step.
    super(collArea, entryIds, comment, sourceStep);

    setEventType(ColAreaEventTypeEnum.CHECKIN_ENUM);
  }

  /**
   * Process.
   *
   * @return WorkflowEventStatusEnum
   * @throws AustinException
   */
  public WorkflowEventStatusEnum process()
    throws AustinException {
    final String this_function = "CheckinEvent::process()";
    // The perf-log iteration is opened before the work and always closed in finally, even when
    // checkInEntries throws.
    m_ctx.getPerfLog().beginIteration(this_function);
    try {
      WorkflowEventStatusEnum status = checkInEntries();
      return status;
    } catch (final Throwable e) {
      logger.error("Exception in CheckinEvent event handler=" + e);
      // Any Throwable, including an AustinException from checkInEntries, is wrapped in a new
      // AustinException.
      throw new AustinException(e);
    } finally {
      m_ctx.getPerfLog().endIteration(this_function);
    }
  }

  /**
   * Checks in entries to the source container.
   *
   * @return WorkflowEventStatusEnum
   */
  public WorkflowEventStatusEnum checkInEntries() {
    int[] entryIds = getEntryIds();
    ICollaborationArea ca = getCollaborationArea();
    IEntrySet entrySet = AbstractEntrySet.getEntrySet(m_ctx, ca.getContainer(), entryIds);
    // Separate statuses for the fixit and drop events are combined at the end, so one failing does
    // not hide the other.
    WorkflowEventStatusEnum statusFixit = WorkflowEventStatusEnum.DONE_ENUM;
    WorkflowEventStatusEnum statusDrop = WorkflowEventStatusEnum.DONE_ENUM;

    try {
      IContainer srcCtg = ca.getSrcContainer();
      FastIntArrayList successfulEntries = new FastIntArrayList();
      FastIntArrayList failedEntries = new FastIntArrayList();
      boolean bInvalid = false;
      int retVal = -1;
      // Attribute ids of the collaboration area, read once and passed to every attribute copy as
      // the checked-out nodes.
      ArrayList alCheckedOutNodes = ca.getAttributeIds(true);
      // Saved before the flag is removed; after the loop the flag is added back to the container's
      // current options rather than by restoring this saved value.
      ProcessingOptions currentValidationLevel = srcCtg.getValidateOptions();
      // Lock validation is removed on the source container for these saves and added back after them.
      srcCtg.setValidateOptions(currentValidationLevel.remove(ProcessingOptions.COL_AREA_LOCKS_VALIDATION));
      // Computed once for the whole workflow: if any step can recategorize, every existing or
      // cloned item gets its categories in each source category tree replaced by the CA entry's
      // categories.
      boolean bRecategorize = ca.getWorkflow().canAnyStepRecategorize();
      // Chooses the item path or the category path for every entry, because one collaboration area
      // holds a single container type.
      boolean bCatalogContainer = ca.getContainer().getContainerType() == ContainerTypeEnum.CATALOG_ENUM;
      // now checkin entries
      for (Iterator it = entrySet.getIterator(); it.hasNext(); ) {
        // Reset for each entry, so a failure marks only the entry that had it.
        bInvalid = false;
        if (bCatalogContainer) {
          IItem caEntry = (IItem) it.next();
          // The mapping row links the CA entry id to its source entry id; the default id value
          // means the entry has no source counterpart yet, which leads to the clone branch below.
          GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx, ca.getCompanyId(), ca.getId(), caEntry.getId());
          IItem srcEntry = null;
          if (cem.getSrcEntryId() != Checks.ITEM_ID_DEFAULT_VALUE) {
            srcEntry = ((ICatalog) srcCtg).getItemById(cem.getSrcEntryId());
            // The mapping points at a source item that cannot be found: the entry is recorded as
            // failed and continue skips the tally at the end of the loop, so it is not added
            // twice.
            if (srcEntry == null) {
              logger.error("Checkin failure and WORKFLOW INTERNAL ERROR: source item with id="
                  + cem.getSrcEntryId() + " not found in source catalog=" + srcCtg.getName()
                  + " while trying to checkin collab area item with id=" + caEntry.getId()
                  + " for collab area=" + ca.getContainer().getName());
              failedEntries.add(caEntry.getId());
              continue;
            }

            // replace source entry with the CA changed entry attributes
            // copy source entry for case where we might have an error and have to replace it
            ((Item) srcEntry).setMemberVariableEntryInDBToMatchCurrentEntry();

            if (bRecategorize) {
              ArrayList alCategoryTrees = ((ICatalog) srcCtg).getCategoryTreeList();
              for (int x = 0; x < alCategoryTrees.size(); x++) {
                ICategoryTree ctr = (ICategoryTree) alCategoryTrees.get(x);
                ArrayList categories = caEntry.getCategoriesForCategoryTreeId(ctr.getId());
                srcEntry.recategorizeToCategoriesWithinCtr(ctr, categories);
              }
            }

            com.ibm.ccd.element.common.EntryValidationErrors entryValidationErrors = new EntryValidationErrors();
            ArrayList invalidAttrs = entryValidationErrors.getGlobals();

            HashMap hmLocHierAvail = ca.getWorkflow().getLocationHierarchyAvailabilities();
            // false passes the attribute copy the checked-out nodes instead of the changed entry
            // nodes.
            boolean useChangedEntryNodes = false;
            srcEntry.copyAttributesPerLocationAvailabilities(ca,
                hmLocHierAvail,
                caEntry,
                alCheckedOutNodes,
                invalidAttrs, useChangedEntryNodes);

            // An UPDATE that returns -1 fails the entry only when validation errors were recorded;
            // e.g. -1 with no errors still counts as a successful checkin.
            retVal = srcEntry.toDB(DatabaseActionEnum.UPDATE_ENUM, entryValidationErrors, false, SaveEventTypeEnum.CA_WORKFLOW_ENUM, m_sourceStepAtPath, m_collaborationArea, true);

            if (retVal == -1) {
              logger.debug("Source item not modified.");
              if (entryValidationErrors.hasErrors()) {
                logger.debug("..because it has errors");
                ca.logErrors(caEntry, entryValidationErrors);
                bInvalid = true;
              }
            }
          } else {
            logger.debug("INFO: source Entry for CA entry id=" + caEntry.getId()
                + " not found, so cloning CA entry over to source ctg");
            // A newly cloned item has its collaboration-area info string cleared and its old-entry
            // copy dropped before it is inserted.
            srcEntry = (IItem) caEntry.cloneEntry(false, srcCtg);
            // remove CA info string
            srcEntry.setColAreaInfoString("");
            // remove old entry from source item
            ((Item) srcEntry).setOldEntry(null);
            if (bRecategorize) {
              ArrayList alCategoryTrees = ((ICatalog) srcCtg).getCategoryTreeList();
              for (int x = 0; x < alCategoryTrees.size(); x++) {
                ICategoryTree ctr = (ICategoryTree) alCategoryTrees.get(x);
                ArrayList categories = caEntry.getCategoriesForCategoryTreeId(ctr.getId());
                srcEntry.recategorizeToCategoriesWithinCtr(ctr, categories);
              }
            }
            com.ibm.ccd.element.common.EntryValidationErrors entryValidationErrors = new EntryValidationErrors();
            // INSERT is used because the clone does not yet exist in the source catalog, and the
            // same -1 plus errors rule decides failure.
            retVal = srcEntry.toDB(DatabaseActionEnum.INSERT_ENUM, entryValidationErrors, false, SaveEventTypeEnum.CA_WORKFLOW_ENUM, m_sourceStepAtPath, m_collaborationArea, true);
            if (retVal == -1) {
              logger.debug("Cloned Item not added to the src ctg.");
              if (entryValidationErrors.hasErrors()) {
                logger.debug("..because it has validation errors.");
                ca.logErrors(caEntry, entryValidationErrors);
                bInvalid = true;
              }
            }
          }
          if (!bInvalid) {
            successfulEntries.add(caEntry.getId());
          } else {
            failedEntries.add(caEntry.getId());
          }

        } else {    // Category CA.
          ICategory caEntry = (ICategory) it.next();
          GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx, ca.getCompanyId(), ca.getId(), caEntry.getId());
          ICategory srcEntry = null;
          if (cem.getSrcEntryId() != Checks.CATEGORY_ID_DEFAULT_VALUE) {
            // The category is looked up by id in the source category tree, and a missing one is
            // failed and skipped as in the item path.
            srcEntry = ((ICategoryTree) srcCtg).getCategory(cem.getSrcEntryId());
            if (srcEntry == null) {
              logger.error("Checkin failure and WORKFLOW INTERNAL ERROR: source item with id="
                  + cem.getSrcEntryId() + " not found in source catalog=" + srcCtg.getName()
                  + " while trying to checkin collab area item with id=" + caEntry.getId()
                  + " for collab area=" + ca.getContainer().getName());
              failedEntries.add(caEntry.getId());
              continue;
            }

            com.ibm.ccd.element.common.EntryValidationErrors entryValidationErrors = new EntryValidationErrors();

            HashMap hmLocHierAvail = ca.getWorkflow().getLocationHierarchyAvailabilities();
            boolean useChangedEntryNodes = false;
            srcEntry.copyAttributesPerLocationAvailabilities(ca,
                hmLocHierAvail,
                caEntry,
                alCheckedOutNodes,
                entryValidationErrors.getGlobals(), useChangedEntryNodes);

            // After copying attributes the category is marked for an attribute update, then the
            // whole category tree is saved.
            srcEntry.markForAttribUpdate();
            srcEntry.getCategoryTree().toDB(2, entryValidationErrors, SaveEventTypeEnum.CA_WORKFLOW_ENUM, m_sourceStepAtPath, m_collaborationArea);
            // On the category path failure is judged only by recorded validation errors; no return
            // value is checked.
            if (entryValidationErrors.hasErrors()) {
              // log errors and skip the checkin
              logger.debug("Source category not modified.");
              logger.debug("..because it has validation errors");
              ca.logErrors(caEntry, entryValidationErrors);
              bInvalid = true;
            }
          } else {
            logger.debug("INFO: source Entry for CA entry id=" + caEntry.getId()
                + " not found, so cloning CA entry over to source ctg");
            ArrayList entailedCheckouts = new ArrayList();
            // cloneEntry can fill entailedCheckouts with further category pairs that are checked
            // out only if the clone saves without errors.
            srcEntry = (ICategory) caEntry.cloneEntry(false, srcCtg, entailedCheckouts);
            // A failed clone marks the entry invalid and nothing is saved for it.
            if (srcEntry == null) {
              logger.error("Error: creating the source entry for the col area entry with primary key: "
                  + caEntry.getPrimaryKey());
              bInvalid = true;
            } else {
              com.ibm.ccd.element.common.EntryValidationErrors entryValidationErrors
                  = new EntryValidationErrors();
              srcEntry.getCategoryTree().toDB(2, entryValidationErrors, SaveEventTypeEnum.CA_WORKFLOW_ENUM, m_sourceStepAtPath, m_collaborationArea);
              if (entryValidationErrors.hasErrors()) {
                logger.debug("Cloned CA entry not saved in source category tree because has validation errors");
                ca.logErrors(caEntry, entryValidationErrors);
                bInvalid = true;
              }
              if (!bInvalid && entailedCheckouts != null && entailedCheckouts.size() > 0) {
                // entailed checkouts come in pairs: CA entry followed by its source entry
                for (Iterator itEnt = entailedCheckouts.iterator(); itEnt.hasNext(); ) {
                  ICategory entCaEntry = (ICategory) itEnt.next();
                  // The list is read two items at a time as a CA entry followed by its source
                  // entry, matching the pair order.
                  ICategory entSrcEntry = (ICategory) itEnt.next();
                  ca.targetedCheckout(entCaEntry, entSrcEntry);
                }
              }
            }
          }
          if (!bInvalid) {

            successfulEntries.add(caEntry.getId());
          } else {
            failedEntries.add(caEntry.getId());
          }
        }
      }
      // Lock validation is added back before the fixit and drop events run, so they work with the
      // container's normal options.
      srcCtg.setValidateOptions(srcCtg.getValidateOptions().add(ProcessingOptions.COL_AREA_LOCKS_VALIDATION));
      // send any failures to BeginStepEvents for FixitStep
      if (failedEntries.size() > 0) {
        // The success step found here is only the source step of the fixit BeginStepEvent; the
        // DropEvent below looks its success step up again by its default name.
        IStepAtPath successStep = StepAtPath.getWorkflowSuccessStep(m_ctx, ca.getWorkflow());
        IStepAtPath fixitStepAtPath = StepAtPath.getWorkflowFixitStep(m_ctx, ca.getWorkflow());
        int fixitStepId = fixitStepAtPath.getId();
        int[] failedSet = failedEntries.toNativeArray();
        FastIntArrayList failedEntriesToMove = new FastIntArrayList();
        for (int i = 0; i < failedSet.length; i++) {
          int entryId = failedSet[i];
          // Failed entries already in the fixit step are neither inserted nor included in the
          // event; e.g. failed {5, 6} with 6 already there inserts 5 and the event covers only
          // [5], and the array can be empty.
          boolean alreadyExistsInDestinationStep = DataAccessForEntries.isEntryInStep(getContext(), entryId, fixitStepId);
          if (!alreadyExistsInDestinationStep) {
            DataAccessForEntries.insertEntryIntoCAE(entryId, fixitStepAtPath, m_ctx, ca);
            failedEntriesToMove.add(entryId);
          }
        }
        int[] failedSetToMove = failedEntriesToMove.toNativeArray();
        BeginStepEvent evt = new BeginStepEvent(ca, failedSetToMove, "", successStep, fixitStepAtPath);
        logger.debug ("CollaborationArea failed checkin, BeginStepEvent Fixit evt=" + evt);
        // The fixit event is processed right here instead of being posted, and its status feeds
        // the result of this method.
        if (evt.shouldProcessEvent()) {
          statusFixit = evt.process();
        }
      }
      // send any successful nodes to DropEvents for SuccessStep
      if (successfulEntries.size() > 0) {
        int[] entryIdsToDrop = successfulEntries.toNativeArray();
        IStepAtPath stepAtPath = StepAtPath.getByTextPath(m_ctx, ca.getWorkflow().getId(), Workflow.DEFAULT_SUCCESS_STEP_NAME);

        // The drop carries a localized "checked in" message as its comment and uses the success
        // step as its source step.
        DropEvent dropEvent = new DropEvent(getCollaborationArea(),
            entryIdsToDrop,
            m_ctx.getMessage(ResourceList.WORKFLOW_INFO_CHECKED_IN_ENTRIES).toString(),
            stepAtPath);
        logger.debug( "CollaborationArea successful checkin, dropEvent="+dropEvent );
        if( dropEvent.shouldProcessEvent())
        {
          // Processed inline like the fixit event; a DropEvent that should not be processed leaves
          // statusDrop as DONE.
          statusDrop = dropEvent.process();
        }
      }
    } catch (Throwable e) {
      logger.error("Critical Exception caught in checkInEntries", e);
      IContainer srcCtg = ca.getSrcContainer();
      // Lock validation is added back on the error path too before rethrowing, and process then
      // wraps the exception once more.
      srcCtg.setValidateOptions(srcCtg.getValidateOptions().add(ProcessingOptions.COL_AREA_LOCKS_VALIDATION));
      throw new AustinException(e);
    }

    // if either event handler errors, then flag it
    if (statusFixit == WorkflowEventStatusEnum.ERROR_ENUM
        || statusDrop == WorkflowEventStatusEnum.ERROR_ENUM) {
      return WorkflowEventStatusEnum.ERROR_ENUM;
    }

    return WorkflowEventStatusEnum.DONE_ENUM;
  }

  /**
   * Checks if the event should be processed.
   *
   * @return boolean
   */
  public boolean shouldProcessEvent() {
    // Checked against the source step, because a checkin event has no destination step.
    return shouldProcessEvent(m_collaborationArea, m_sourceStepAtPath);
  }
}
