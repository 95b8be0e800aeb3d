/*
 * Manages the work list for entries seen inside one workflow step of a collaboration area, and
 * turns user actions on those entries into entry processors. getEntriesInStep loads entry ids,
 * either by a query chosen from an edit option or as one requested entry, and stores the resulting
 * work list and active pane as properties. Saving, reserving, releasing and leaving a step share
 * one pattern: compute the action range from the marked entries, run a processor inline or through
 * EntryProcessorEngine, then refresh the holders and notify listeners. saveMarked attaches
 * validation listeners that fill a shared error map; the validation filter reads that map, and
 * cleanEntryValidationListeners detaches the listeners and clears both fields. The collaboration
 * area property must be set before the workflow step property, which chooses a view name and
 * fetches the views.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ActiveLockingTypeEnum;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.ColAreaItemsEditOptionsEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CategorySaveEntryProcessor;
import com.ibm.ccd.content.common.CategoryWorkEntryList;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.common.ItemSaveEntryProcessor;
import com.ibm.ccd.content.common.ItemWorkEntryList;
import com.ibm.ccd.content.common.StaticCategorySelection;
import com.ibm.ccd.content.common.StaticItemSelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.AbstractSaveEntryProcessor;
import com.ibm.ccd.element.common.AbstractWorkEntryList;
import com.ibm.ccd.element.common.ActiveLockingEntryProcessor;
import com.ibm.ccd.element.common.EntryProcessorEngine;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.MacroEntryProcessor;
import com.ibm.ccd.element.common.MoveToNxStepEntryProcessor;
import com.ibm.ccd.element.common.StaticEntrySelection;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryProcessor;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IEntryStateListener;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Houses a list of entries and their holders. This class processes actions taken on the entries
 * housed within the holders. Listening widgets must implement IWorkListListener.
 */
public class WorkflowWorkListHolder extends WorkListHolder {

  public static final String copyright = 
  "Licensed Material - Property of Examplesoft , 5724-I68. " + 
  "Copyright Examplesoft Ltd. 2000, 2007 - All Rights Reserved. " + 
  "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
  "GSA ADP Schedule Contract with Examplesoft Ltd.";

  private static Logger logger = Logger.getLogger(WorkflowWorkListHolder.class.getName());

  /**
   * Property handled by _setProperty below: setting it requires the collaboration area to be set
   * already, and it triggers a view fetch that flushes the work list.
   */
  public static final IWidget.IPropertyName PROPERTY_WORKFLOW_STEP = new IWidget.PropertyName("workflowStep");

  /** Workflow step that data is seen within */
  private IStepAtPath m_workflowStep = null;
  
  /** Collaboration Area within which workflow data is seen */
  private ICollaborationArea m_collaborationArea = null;
  
  /**
   * Entry id to load in getEntriesInStep. The value -1 means the edit option decides which entries
   * are loaded; any other value loads only that entry, and stays in effect until
   * setEntryToRetrieve changes it.
   */
  protected int m_iEntryId = -1;

  protected boolean m_bBlockFetchViews = false;
  
  /** 
   * Flag true if user is admin for the particular collaboration area
   */
  protected boolean m_userIsAdminForCA = false;

  /**
   * Maps entry id to EntryValidationErrors for entries that failed validation during the last
   * saveMarked. It is filled by EntryValidationListener and is null outside the span between
   * saveMarked and cleanEntryValidationListeners.
   */
  FastIntObjectHashMap m_entryIdToValidationErrors;
  /**
   * Listeners attached to the entries by the last saveMarked; kept so
   * cleanEntryValidationListeners can detach each one from its entry.
   */
  List m_entryValidationListeners;

  /**
   * Initialization
   */
  public WorkflowWorkListHolder() {
    super();
  }

  public IStepAtPath getWorkflowStep() {
    return m_workflowStep;
  }

  public void setWorkflowStep(IStepAtPath workflowStep) {
    m_workflowStep = workflowStep;
  }

  public ICollaborationArea getCollaborationArea() {
    return m_collaborationArea;
  }

  public void setCollaborationArea(ICollaborationArea collaborationArea) {
    m_collaborationArea = collaborationArea;
  }
  
  /**
   * Triggers a save operation on all records marked for action.
   * 
   * @param skipValidation <code>true</code> will skip the validation process
   * @throws AustinException
   */
  public boolean saveMarked(boolean skipValidation) throws AustinException {
    // Uses an empty comment; the two-argument overload it calls removes the validation listeners
    // before returning.
    return saveMarked("", skipValidation);
  }

  /**
   * Detaches the validation listeners right after the save, so no error map survives this call.
   * The four-argument form leaves them attached for callers such as leaveStep, which read the
   * errors and must then clean up themselves.
   */
  public boolean saveMarked(String comment, boolean skipValidation) throws AustinException {
    boolean result = saveMarked(comment, skipValidation, false, null);
    cleanEntryValidationListeners();
    return result;
  }

  public boolean saveMarked(String comment, boolean skipValidation, boolean forceSynchronous, 
                            String exitValue) throws AustinException {
    // Stays true when no entry was queued, so an empty selection counts as a successful save.
    boolean result = true;
    this.computeActionStartEnd();
    // queueMarkedEntries returns how many marked entries in the computed range were queued; that
    // count decides below whether anything runs and whether it runs inline.
    int size = m_workList.queueMarkedEntries(m_actionStart, m_actionEnd);
    // A fresh map and list replace any left by an earlier four-argument call; both are sized to
    // the whole work list, not just the action range.
    m_entryIdToValidationErrors = new FastIntObjectHashMap(m_workList.size());
    m_entryValidationListeners = new ArrayList(m_workList.size());
    List newItemIndices = new ArrayList();
    for (int i = m_actionStart; i < m_actionEnd; i++) {
      IWorkEntry wentry = m_workList.shallowGet(i);
      // Only marked work entries with a loaded entry get an exit value and a listener; marked
      // entries whose getEntry is null are still queued but are not tracked for validation errors.
      if (wentry.isMarked()) {
        IEntry entry = wentry.getEntry();
        if (entry != null) {
          newItemIndices.add(new Integer(i));
          // The exit value is keyed by the step's path text, so m_workflowStep must be set before
          // saving. The two-argument overload passes a null exit value here.
          entry.setExitValue(m_workflowStep.getPathAsText(), exitValue);
          EntryValidationListener listener = new EntryValidationListener(entry);
          // The listener is attached before the processor runs, so errors from validation during
          // this save land in m_entryIdToValidationErrors.
          entry.addStateListener(listener);
          m_entryValidationListeners.add(listener);
        }
      }
    }

    if (size > 0) {
      IEntryProcessor processor = buildSaveProcessor(m_workList, m_actionStart, m_actionEnd, 
                                                       m_workflowStep, comment, skipValidation);

      // forceSynchronous runs the processor in the current thread; otherwise executeSynchronously
      // judges the queued count. The result comes from whichever path runs.
      if (forceSynchronous || executeSynchronously(size)) {
        result = processor.processEntries(null, null, true, true);
      } else {
        result = EntryProcessorEngine.run(processor);
      }

      // Holders are refreshed before listeners are told the list changed, so listeners read the
      // post-save state.
      updateWorkEntryHolders();

      notifyListChanged();
    }
    return result;
  }

  /**
   * Must be called before getEntriesInStep to take effect; passing -1 restores loading by edit
   * option.
   */
  public void setEntryToRetrieve(int iEntryId) {
    m_iEntryId = iEntryId;
  }

  /**
   * Retrieve all entries for a Collaboration Area, entries in a specific step within a Collaboration Area, or a specific entry in a Collaboration Area.
   * @param ca the Collaboration Area the entries reside in.
   * @param wflStep the step within the Collaboration Area the entries reside in.
   * @param editOption the edit option to determine the set of entries to fetch. Only used when no m_iEntryId is set.
   * @throws AustinException
   */
  public void getEntriesInStep(ICollaborationArea ca, IStepAtPath wflStep, String editOption) throws AustinException {
    // A null area leaves the current work list property untouched. wflStep is not checked and must
    // be non-null.
    if(null == ca) {
      return;
    }

    int iCmpId = m_ctx.getCompanyId();
    int iCaId = ca.getId();
    int iStepId = wflStep.getId();
    ICatalog ctg = null;
    ICategoryTree ctr = null;
    AbstractWorkEntryList iwel = null;
    // The container type picks both the work list class and the selection class below, and the
    // container is cast to match: an item catalog or a category tree.
    boolean isCatalog = ca.isContainerTypeCatalog();
    if(isCatalog) {
      ctg = (ICatalog) ca.getContainer();
      iwel = new ItemWorkEntryList(m_ctx, ctg);
    } else {
      ctr = (ICategoryTree) ca.getContainer();
      iwel = new CategoryWorkEntryList(m_ctx, ctr);
    }
    String[][] entriesInCa = (String[][])null;
    // editOption is only read on this path and must be non-null here, since equals is called on
    // it. An option matching none of the three cases loads every record in the step.
    if(-1 == m_iEntryId) {
      if(editOption.equals(ColAreaItemsEditOptionsEnum.VIEW_ALL_MY_RECORDS_ENUM.db)) {
        entriesInCa = QueryExec.getAllMyRecords(m_ctx, iCmpId, iCaId, iStepId, m_ctx.getSecurityContext().getUserId());
      }
      else if(editOption.equals(ColAreaItemsEditOptionsEnum.VIEW_ALL_RECORDS_NOT_YET_RESERVED_ENUM.db)) {
        entriesInCa = QueryExec.getAllRecordsNotYetReserved(m_ctx, iCmpId ,iCaId, iStepId);
      }
      else if(editOption.equals(ColAreaItemsEditOptionsEnum.VIEW_ALL_RECORDS_RESERVED_BY_OTHERS_ENUM.db)) {
        entriesInCa = QueryExec.getAllRecordsReservedByOthers(m_ctx, iCmpId, iCaId, iStepId, m_ctx.getSecurityContext().getUserId());
      }
      else { // otherwise get all records in the step
        entriesInCa = QueryExec.getAllRecordsInStep(m_ctx, iCmpId, iCaId, iStepId);
      }
    } else {
      // Loads only the configured entry, and only if it sits in this area and step. With no
      // matching row, entriesInCa stays null and an empty work list is stored.
      GenWflCaeCollAreaEntry cae = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(m_ctx, iCmpId, iCaId, iStepId, m_iEntryId);
      if(null != cae) {
        // Builds a one-row, one-column table so the loading code below treats both paths alike;
        // only column 0 of each row is read.
        entriesInCa = new String[1][1];
        entriesInCa[0][0] = ""+ cae.getEntryId();
      }
    }
    
    if((null != entriesInCa) && (entriesInCa.length > 0)) {
      // The cap comes from the worklist_initial_size_limit setting and falls back to 5000 when
      // that setting is below 1. For example, a setting of 0 gives 5000; 12000 rows with a cap of
      // 5000 load the first 5000; 3 rows with the same cap load 3.
      int limit = StringUtils.checkInt(Configuration.getValue("worklist_initial_size_limit"), 5000);
      if(limit < 1) {
        limit = 5000;
      }
      limit = Math.min(limit, entriesInCa.length);
      ArrayList alEntryIds = new ArrayList();
      String entryIds = "";
      // Ids are joined with "|" and split again by deserialize, so three rows 17, 42 and 99 become
      // "17|42|99" and then a three-element list.
      entryIds += entriesInCa[0][0];
      for(int i = 1; i < limit; i++) {
        String entryInCa = entriesInCa[i][0];
        entryIds += "|" + entryInCa;
      }
      StaticEntrySelection staticSelection = null;
      if(isCatalog) {
        staticSelection = new StaticItemSelection(m_ctx, ctg, "");
      } else {
        staticSelection = new StaticCategorySelection(m_ctx, ctr, "");
      }
      alEntryIds = StringUtils.deserialize(entryIds, "|");
      for(int i = 0; i < alEntryIds.size(); i++) {
        if(isCatalog) {
          // Each id string is converted to an item id or a category id to match the container type
          // chosen above.
          staticSelection.addItemId(Checks.checkItemId((String) alEntryIds.get(i)));
        } else {
          staticSelection.addCategoryId(Checks.checkCategoryId((String) alEntryIds.get(i)));
        }
      }
      iwel.addAll(staticSelection.getEntrytSet(false));
    }
    // The work list property is replaced even when no entries were found, so an empty result
    // clears the previous list.
    this.setProperty(WorkListHolder.PROPERTY_WORKLIST, iwel);
    // pane 2 is multi edit, pane 1 is single edit
    int activePane = iwel.size() > 1? 2: 1;
    this.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, activePane);
  }

  /**
   * Reserve and release differ only in the action string passed to the shared processor.
   */
  public void reserveLock(ICollaborationArea collArea, IStepAtPath wflStepAtPath, String comment) throws AustinException {
    executeActiveLockingProcessor(collArea, wflStepAtPath, ActiveLockingTypeEnum.RESERVE_ENUM.db, comment);
  }
  public void releaseLock(ICollaborationArea collArea, IStepAtPath wflStepAtPath, String comment) throws AustinException {
    executeActiveLockingProcessor(collArea, wflStepAtPath, ActiveLockingTypeEnum.RELEASE_ENUM.db, comment);
  }

  /**
   * Acts only on marked entries in the current action range and does nothing when none are marked.
   * Unlike saveMarked, there is no option to force inline execution.
   */
  public void executeActiveLockingProcessor(ICollaborationArea collArea, IStepAtPath wflStepAtPath, String actionString, String comment) throws AustinException {
    this.computeActionStartEnd();
    IEntrySet entries = m_workList.getMarkedEntriesForProcessing(m_actionStart, m_actionEnd);
    int size = entries.getSize();
    if(size > 0) {
      ActiveLockingEntryProcessor processor = 
            new ActiveLockingEntryProcessor(m_ctx, collArea, wflStepAtPath, entries, 
                                            m_workList, m_actionStart, m_actionEnd, actionString, comment);
        
      if(executeSynchronously(size)) {
        processor.processEntries(null, null, true, true);
      } else {
        EntryProcessorEngine.run(processor);
      }
      updateWorkEntryHolders();
      
      notifyListChanged();
    }
  }
  
  /**
   * Recomputes the action range first, so the result reflects the current marks.
   */
  public IEntrySet getMarkedEntrySet() {
    computeActionStartEnd();
    IEntrySet entrySet = m_workList.getMarkedEntries(m_actionStart, m_actionEnd);
    return entrySet;
  }

  /**
   * Returns the marked entries not yet reserved when the step allows reservation, requires it and
   * allows recategorizing. It returns null when any of those flags is off, and also when every
   * marked entry is reserved. getWorkflowStep() must be non-null.
   */
  public IEntrySet validateEntriesForRecategorizationByReserveProperty() throws AustinException{
    IWorkflowStep wflStep = getWorkflowStep().getStep();
    
    if (wflStep != null) { 
      //if entries in this step are reservable
      //and if reservation is compulsory
      //and if this step is recategorizable
      //then check if all marked entries are reserved
      if (wflStep.getReserveEntriesFlag() && wflStep.getReserveEntriesRequired() && wflStep.getRecategorizeFlag()) {
        IEntrySet hsNotYetReservedEntries = filterEntrySetForRecategorizationByReserveProperty(getCollaborationArea(), getWorkflowStep(), getMarkedEntrySet());
        return hsNotYetReservedEntries;
      }
    }

    return null;
  }

  /**
   * Passes the error map from the last saveMarked, so entries that already failed validation
   * during that save are dropped without validating again. No per-key error text is collected.
   */
  public IEntrySet filterEntrySetToValid(IEntrySet originalEntrySet, IStepAtPath stepAtPath) {
    return filterEntrySetToValid(m_ctx, getContainer(), originalEntrySet, stepAtPath, null, m_entryIdToValidationErrors);
  }

  /**
   * Keeps the entries that may leave the step without checks or that validate cleanly against it.
   * It returns null for a null step or entry set, and also when no entry survives, never an empty
   * set.
   */
  public static IEntrySet filterEntrySetToValid(AustinContext ctx, IContainer container, IEntrySet originalEntrySet, 
                                                IStepAtPath stepAtPath, HashMap hmPkeyToValidationErrs, 
                                                FastIntObjectHashMap failedValidationAlready) {
    IWorkflowStep step = stepAtPath.getStep();
    if (null == step || originalEntrySet == null) {
      logger.error("Null step passed");
      return null;
    }

    IEntrySet filteredEntrySet = null;
    ArrayList al_filteredEntrySet = new ArrayList(originalEntrySet.getSize()); //arraylist size = original entryset size
    boolean entryValid = false;
    boolean allowEntryToLeaveStep = false;
    
    Iterator itr = originalEntrySet.getIterator();
    while (itr.hasNext()) {
      IEntry entry = (IEntry) itr.next();
      // The collaboration area is looked up from the container once per entry; each entry's leave
      // permission is then checked against it and the step path.
      ICollaborationArea ca = ctx.getWorkflowMgr().getCollaborationAreaByContainer(container);
      
      // When checkAllowEntryToLeaveStep is true, the entry is kept below without being validated.
      allowEntryToLeaveStep = DataAccessForEntries.checkAllowEntryToLeaveStep(ctx, entry.getId(), ca, stepAtPath);

      // Entries already recorded as failed are left out of the result. This makes the result
      // smaller than the input, which leaveStep detects when it compares sizes.
      if (failedValidationAlready != null && failedValidationAlready.containsKey(entry.getId())) {
        continue;
      } else {  
        EntryValidationErrors errs = new EntryValidationErrors();
        ArrayList invalidAttributes = errs.getGlobals();

        if (!allowEntryToLeaveStep) {
          entryValid = entry.validate(step, errs);
          // An entry whose attributes validate still fails if the validation reports any invalid
          // location.
          entryValid = entryValid && errs.getInvalidLocationCnt() == 0;
        }
        if (entryValid || allowEntryToLeaveStep) {
          al_filteredEntrySet.add(entry);
        } else {
          // Failing entries are told their errors. When a map is supplied, the global errors are
          // joined one per line under the entry's primary key; two global errors a and b give
          // "a\nb\n".
          entry.notifyValidated(errs);
          if (null != hmPkeyToValidationErrs) {
            String errString = "";
            for (int e = 0; e < invalidAttributes.size(); e++){
              errString += (ValidationError) invalidAttributes.get(e) + "\n";
            }
            hmPkeyToValidationErrs.put(entry.getPrimaryKey(), errString);
          }
        }
      }
    }

    // An empty result is returned as null rather than as an empty entry set.
    IEntry[] ar_filteredEntries = (IEntry[]) al_filteredEntrySet.toArray(new IEntry[0]);
    if (ar_filteredEntries.length > 0) 
      filteredEntrySet = AbstractEntrySet.getEntrySet(ctx, container, ar_filteredEntries);

    return filteredEntrySet;
  }

  /**
   * Keeps the entries that the step would have reserved but that nobody has reserved at this step
   * path. It returns null when collArea is null or when nothing remains, and reads the step's
   * reserve flag for each entry.
   */
  private IEntrySet filterEntrySetForRecategorizationByReserveProperty(ICollaborationArea collArea, IStepAtPath wflStepAtPath, IEntrySet originalEntrySet) {
    if(null == collArea) 
      return null;

    IEntrySet filteredEntrySet = null;
    ArrayList al_filteredEntrySet = new ArrayList(originalEntrySet.getSize()); //arraylist size = original entryset size
    Iterator itr = originalEntrySet.getIterator();
    while (itr.hasNext()) {
      IEntry entry = (IEntry) itr.next();
      //If reserveEntries and reserveEntriesRequired flags are set, then select only those records that are not yet reserved
      if(wflStepAtPath.getStep().getReserveEntriesFlag() && !collArea.isEntryReserved(entry.getId(), wflStepAtPath)) {
        al_filteredEntrySet.add(entry);
      }
    }

    IEntry[] ar_filteredEntries = (IEntry[]) al_filteredEntrySet.toArray(new IEntry[0]);
    if (ar_filteredEntries.length > 0) 
      filteredEntrySet = AbstractEntrySet.getEntrySet(m_ctx, getContainer(), ar_filteredEntries);

    return filteredEntrySet;
  }

  /**
   * In a step that reserves entries, keeps only entries reserved by the current user at this step
   * path and notifies each other entry that it failed to leave the step. All entries pass when the
   * flag is off, and the result is null when none remain. collArea must be non-null when the flag
   * is set.
   */
  private IEntrySet filterEntrySetByReserveAccessibility(ICollaborationArea collArea, IStepAtPath wflStepAtPath, IEntrySet originalEntrySet) {
    IEntrySet filteredEntrySet = null;
    ArrayList al_filteredEntrySet = new ArrayList(originalEntrySet.getSize()); //arraylist size = original entryset size
    Iterator itr = originalEntrySet.getIterator();
    while (itr.hasNext()) {
      IEntry entry = (IEntry) itr.next();
      //If entries in step need to be reserved and if the user who wants the entry has not reserved it, filter (reject) it
      IWorkflowStep step = wflStepAtPath.getStep();
      String stepType = step.getStepType().db;
      if(wflStepAtPath.getStep().getReserveEntriesFlag()) {
          if(collArea.isEntryReserved(entry.getId(), wflStepAtPath, m_ctx.getSecurityContext().getUserId())) {
            al_filteredEntrySet.add(entry);
          }
          else {
            entry.notifyFailedLeaveStep();
          }
      } else { //if reserveEntries flag is not set
        al_filteredEntrySet.add(entry);
      }
    }

    IEntry[] ar_filteredEntries = (IEntry[]) al_filteredEntrySet.toArray(new IEntry[0]);
    if (ar_filteredEntries.length > 0) 
      filteredEntrySet = AbstractEntrySet.getEntrySet(m_ctx, getContainer(), ar_filteredEntries);

    return filteredEntrySet;
  }

  /**
   * Saves the marked entries and then, if they are allowed to leave, drops them from the list and
   * moves them to the next step for exitValue. The order matters: the save runs first so
   * validation errors are recorded, then the reservation and validation filters run, and the move
   * starts only after the entries are dropped.
   */
  public void leaveStep(ICollaborationArea collArea, IStepAtPath wflStepAtPath, String exitValue, String comment, boolean markedOnly) throws AustinException {
    this.computeActionStartEnd();
    // Remembers the current marks so they can be put back right after saveMarked, which runs on
    // the marked range.
    MultiTypeList alMarkedIndices = getMarkedIndices();
    IEntrySet entrySet = null;

    // when an entire category is marked, only folders mapped to that category are marked in the UI
    // so we need to mark all entries before we proceed
    // and then unmark them, since unmarking of folders automatically unmarks all entries under it
    // and then re-marking the folders then doesn't mark the entries
    if (!markedOnly) {
      markAll(true, true);
    }
    // we compute this entry set 
    // so that the entries the user may not move (not reserved by the user) are notified
    entrySet = m_workList.getMarkedEntries(m_actionStart, m_actionEnd);
    // Entries the user has not reserved are notified here and excluded. size counts the entries
    // that may move; 0 means none may.
    entrySet = filterEntrySetByReserveAccessibility(collArea, wflStepAtPath, entrySet);
    int size = entrySet == null ? 0: entrySet.getSize();

    // always save
    saveMarked(comment, false, true, exitValue);
    setMarkedIndices(alMarkedIndices);

    // The save listeners are removed before returning here.
    if (size <= 0) {
      cleanEntryValidationListeners();
      return;
    }
    String fixitExitValue = WorkflowStepExitValueEnum.FIXIT_ENUM.db;
    String removeExitValue = WorkflowStepExitValueEnum.DROP_ENUM.db;
    String fixitStepName = Workflow.DEFAULT_FIXIT_STEP_NAME;
    IWorkflowStep step = getWorkflowStep().getStep();

    // A fixit exit, or a drop from the default fixit step, moves the entries without validating
    // them.
    if (exitValue.equals(fixitExitValue) || (step.getName().equals(fixitStepName) && exitValue.equals(removeExitValue))) {
      // if fixit, we don't do any validation/etc. moveToNextStep simply happens.
    } else {
      // All-or-nothing: if any movable entry fails validation or failed during the save, nothing
      // moves. For example, with size 3 and 2 valid entries, the sizes differ and the method
      // returns.
      entrySet = filterEntrySetToValid(entrySet, getWorkflowStep());
      if (entrySet == null || entrySet.getSize() == 0 || entrySet.getSize() != size) {
        cleanEntryValidationListeners();
        return;
      }
      computeActionStartEnd();
    }

    // The error map has served its purpose once validation has passed or been skipped.
    cleanEntryValidationListeners();

    if (!markedOnly) {
      // Re-marks everything, because the marks restored above may cover folders without the
      // entries under them, as the earlier comment explains.
      markAll(true, true);
    }

    // Dropping shrinks the work list, so the range is recomputed before building the processor.
    dropMarked(); //removes marked entries from worklist

    this.computeActionStartEnd();
    if (size > 0) {
      // The processor receives the filtered entrySet, not every marked entry. On the fixit path
      // that is the reservation-filtered set.
      IEntryProcessor processor = 
        new MoveToNxStepEntryProcessor(m_ctx, collArea, wflStepAtPath, entrySet, m_workList, m_actionStart, m_actionEnd, exitValue, comment);
        
      if(executeSynchronously(size)) {
        processor.processEntries(null, null, true, true);
      } else {
        EntryProcessorEngine.run(processor);
      }   
    }

    updateWorkEntryHolders();
      
    notifyListChanged();
  }

  /**
   * Must follow a saveMarked call since the last clean-up, because it walks the list that
   * saveMarked creates and then sets both fields to null.
   */
  private void cleanEntryValidationListeners() {
    Iterator iterator = m_entryValidationListeners.iterator();
    while (iterator.hasNext()) {
      EntryValidationListener evl = (EntryValidationListener) iterator.next();
      evl.getEntry().removeStateListener(evl);
    }
    m_entryValidationListeners = null;
    m_entryIdToValidationErrors = null;
  }

  /**
   * Uses the stored action range, so the range must already be computed for the marks in effect.
   */
  protected IEntryProcessor buildMacroProcessor(String sScriptPath, HashMap hmContext) throws AustinException {
    return new MacroEntryProcessor(m_ctx, m_workList, m_actionStart, m_actionEnd, sScriptPath, 
                                   hmContext, m_collaborationArea, m_workflowStep);
  }

  /**
   * Item work lists get an item save processor and anything else gets a category processor; both
   * use an aggregate update for the given range.
   */
  protected AbstractSaveEntryProcessor buildSaveProcessor(IWorkEntryList workEntryList, int start, int end, 
                                                          IStepAtPath wflStepAtPath, String comment, boolean skipValidation) 
                                                          throws AustinException {
    if (workEntryList instanceof ItemWorkEntryList)
      return new ItemSaveEntryProcessor(m_ctx, workEntryList, start, end, 
                                        DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, 
                                        m_collaborationArea, wflStepAtPath, comment, skipValidation);
    else
      return new CategorySaveEntryProcessor(m_ctx, workEntryList, start, end, 
                                            DatabaseActionEnum.AGGREGATE_UPDATE_ENUM, 
                                            m_collaborationArea, wflStepAtPath, comment, skipValidation);
  }

  /**
   * Loads the single-edit, location, search and multi-edit views, and sets the attribute groups
   * the container processes. Step-specific views are used when a workflow step is set. A null work
   * list returns before the perf-log iteration begins, so the begin and end calls stay paired.
   */
  protected void fetchViews(boolean flushWorkList) throws AustinException {
    if (m_workList == null)
      return;

    String this_function = "WorkflowWorkListHolder::fetchViews";
    m_ctx.getPerfLog().beginIteration(this_function);
    
    ICtgView singleEditView = null;
    ICtgView multiEditView = null;
    ICtgView searchView = null;
    ICtgView locationEditView = null;
    
    // The two core attribute groups start the set, so they are processed whatever the views
    // contain.
    int[] iAttrGroupIds = new int[2];
    int iSearchTemplateId = getPropertyAsInt(PROPERTY_SEARCHTEMPLATEID);
    
    //add defaultCoreAttributes explicitly to make sure it is always loaded the first time.
    iAttrGroupIds[0] = m_container.getDefaultCoreAttributeGroupId();
    iAttrGroupIds[1] = m_container.getUserDefinedCoreAttributeGroupId();
    String sViewName = getPropertyAsString(PROPERTY_VIEWNAME);

    //create a set of attribute group ids for single, multi edit, search mode
    m_container.setAttributeGroupsToProcess(iAttrGroupIds);

    // with a workflow step, the views are fetched for that step
    if(null != m_workflowStep) {
      // Type CATALOG is treated as a catalog of items; any other type uses the category views and
      // has no location view.
      if (m_container.getContainerType().num == ContainerTypeEnum.CATALOG) {
        //now set single edit (item details and category details), multi edit (search and multi edit), 
        //and the search view
        singleEditView = m_ctx.getCtgViewMgr().getByName(m_container, sViewName, 
                new CtgSubView(CatalogViewEnum.ITEM_EDIT_ENUM, 0), m_workflowStep.getStep());
        // Only catalog containers get a location view; for other types it stays null and is stored
        // as a null property.
        locationEditView = m_ctx.getCtgViewMgr().getByName(m_container, sViewName, 
                new CtgSubView(CatalogViewEnum.ITEM_LOCATION_ENUM, 0), m_workflowStep.getStep());
        searchView = m_ctx.getCtgViewMgr().getById(m_container, iSearchTemplateId, 
                new CtgSubView(CatalogViewEnum.ITEM_RICH_SEARCH_ENUM, 0), m_workflowStep.getStep(), true);
        multiEditView = m_ctx.getCtgViewMgr().getByName(m_container, sViewName, 
                new CtgSubView(CatalogViewEnum.BULK_EDIT_ENUM, 0), m_workflowStep.getStep());
      }
      else {
        singleEditView = m_ctx.getCtgViewMgr().getByName(m_container, sViewName, 
                new CtgSubView(CatalogViewEnum.CATEGORY_EDIT_ENUM, 0), m_workflowStep.getStep());
        // The hierarchy search view is fetched without the step even in the workflow branch,
        // unlike the other three views.
        searchView = m_ctx.getCtgViewMgr().getById(m_container, iSearchTemplateId, 
                new CtgSubView(CatalogViewEnum.HIERARCHY_RICH_SEARCH_ENUM, 0), true);
        multiEditView = m_ctx.getCtgViewMgr().getByName(m_container, sViewName, 
                new CtgSubView(CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM, 0), m_workflowStep.getStep());
      }
    }
    else { //ordinary views
      if (m_container.getContainerType().num == ContainerTypeEnum.CATALOG) {
        singleEditView = m_ctx.getCtgViewMgr().getByName(m_container, sViewName, 
                                                new CtgSubView(CatalogViewEnum.ITEM_EDIT_ENUM, 0));
        locationEditView = m_ctx.getCtgViewMgr().getByName(m_container, sViewName, 
                                                new CtgSubView(CatalogViewEnum.ITEM_LOCATION_ENUM, 0));
        searchView = m_ctx.getCtgViewMgr().getById(m_container, iSearchTemplateId, 
                                                      new CtgSubView(CatalogViewEnum.ITEM_RICH_SEARCH_ENUM, 0), true);
        multiEditView = m_ctx.getCtgViewMgr().getByName(m_container, sViewName, 
                                                new CtgSubView(CatalogViewEnum.BULK_EDIT_ENUM, 0));
      }
      else {
        singleEditView = m_ctx.getCtgViewMgr().getByName(m_container, sViewName, 
                                                new CtgSubView(CatalogViewEnum.CATEGORY_EDIT_ENUM, 0));
        searchView = m_ctx.getCtgViewMgr().getById(m_container, iSearchTemplateId, 
                                                      new CtgSubView(CatalogViewEnum.HIERARCHY_RICH_SEARCH_ENUM, 0), true);
        multiEditView = m_ctx.getCtgViewMgr().getByName(m_container, sViewName, 
                                                new CtgSubView(CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM, 0));
      }
    }
    String this_sub_function = "WorkflowWorkListHolder::fetchViews::AttributeGroups";
    m_ctx.getPerfLog().beginIteration(this_sub_function);

    int activePane = getPropertyAsInt(PROPERTY_ACTIVE_PANE);

    // panes: 1 single edit, 2 multi edit, 0 search
    boolean bAddForSingleEdit = !MUST_SAVE_BEFORE_SWITCHING || activePane == 1;
    boolean bAddForMultiEdit = !MUST_SAVE_BEFORE_SWITCHING || activePane == 2;
    boolean bAddForSearch = !MUST_SAVE_BEFORE_SWITCHING || activePane == 0;

    if ((null != singleEditView) && bAddForSingleEdit) { 
      m_container.addToAttributeGroupsToProcess(singleEditView.getListofAttrGroupIds());
    }
    if((null != multiEditView) && bAddForMultiEdit) {
      m_container.addToAttributeGroupsToProcess(multiEditView.getListofAttrGroupIds());
    }
    if ((null != searchView) && bAddForSearch) { 
      m_container.addToAttributeGroupsToProcess(searchView.getListofAttrGroupIds());
    }
    m_ctx.getPerfLog().endIteration(this_sub_function);

    // The flush happens after the attribute groups are set, so reloaded entries cover the groups
    // of the chosen views.
    if (flushWorkList) {
      refreshMarkedNew();
      flushWorkList();
    }
    setProperty(PROPERTY_SINGLE_VIEW, singleEditView);
    setProperty(PROPERTY_LOCATION_VIEW, locationEditView);
    setProperty(PROPERTY_SEARCH_VIEW, searchView);
    setProperty(PROPERTY_MULTI_VIEW, multiEditView);
    m_ctx.getPerfLog().endIteration(this_function);
  }

  protected void _init() throws Exception {
    super._init();
  }

  /**
   * Interface for Rendering to set properties
   * 
   * @param oValue
   *          Object to set as the property value
   */
  protected void _setProperty(IWidget.IPropertyName propertyName, Object oValue, IWidget.ISetPropertyFlag flag)
      throws Exception {
    // A null value is ignored. Otherwise the area is stored, the admin flag is computed from the
    // area's admin performers, and the container property is set from the area.
    if (propertyName.equals(PROPERTY_COLLABORATION_AREA)) {
      if (null != oValue) {
        setCollaborationArea((ICollaborationArea)oValue);
        m_userIsAdminForCA = m_ctx.getWorkflowMgr().isUserPermissioned(m_ctx.getSecurityContext().getUsername(), m_collaborationArea.getAdminPerformers());
        setProperty(PROPERTY_CONTAINER, m_collaborationArea.getContainer());
      }
    } else if (propertyName.equals(PROPERTY_WORKFLOW_STEP)) {
      // Requires the collaboration area to be set earlier, because both the view lookup and
      // m_container depend on it.
      if (null != oValue) {
        if (null == m_collaborationArea) {
          throw new AustinException("Workflow step being set but collaboration area is null");
        }
        setWorkflowStep((IStepAtPath)oValue);
        if (m_workflowStep == null) {
            throw new AustinException("Workflow step set to null");
        }
        // Uses the area's view name for this step if a view of that name exists for the container;
        // otherwise the system default view name is used.
        String sViewName = m_ctx.getCtgViewMgr().getCollAreaWflStepViewName(m_collaborationArea, m_workflowStep.getStep());
        if(null != GenSecCviCtgViewTable.getByName(m_ctx, m_ctx.getCompanyId(), m_container.getId(), 
                                                   m_container.getTypeEnum().db, sViewName)) 
          this.setProperty(PROPERTY_VIEWNAME, sViewName);
        else 
          this.setProperty(PROPERTY_VIEWNAME, "[System Default]");

        // Flushing reloads the work list with the attribute groups of the newly chosen views.
        fetchViews(true);
      }
    } else {
      // Every other property is handled by the superclass.
      super._setProperty(propertyName, oValue, flag);
    }
  }

  /**
   * Called by applet to determine whether save button should be enabled or disabled. Again: all the secure logic
   * should be done on the server, not here!
   */
  public boolean shouldEnableSaveButton() {
    // The step is read before the pane check, so m_workflowStep must be set even in multi edit.
    AbstractStep step = (AbstractStep)m_workflowStep.getStep();
    if (!isInSingleEdit()) {
      //we do not perform this check in the multi-edit case
      return true;
    }
    // With reservation on, a new entry may be saved right away; any other entry needs a
    // reservation, no lock, and no reservation by another user. An empty active holder disables
    // saving.
    if (step.getReserveEntriesFlag()) {
      // a new entry is editable before it is reserved; other entries only once reserved by this user
      boolean bEnable = false;
      boolean isEntryReserved = false;
      boolean isEntryReservedByAnotherUser = false;

      WorkEntryHolder wWorkEntryHolder = getWorkEntryHolder(getActiveIndex());
      if (wWorkEntryHolder != null) {
        IWorkEntry workEntry = wWorkEntryHolder.getWorkEntry();
        if (workEntry.isMarkedNew()) {
          return true;
        }
        if (wWorkEntryHolder.isEntryReserved()) {
          isEntryReserved = true;
        }
        if (wWorkEntryHolder.isEntryReservedByAnotherUser()) {
          isEntryReservedByAnotherUser = true;
        }
        bEnable = isEntryReserved && !wWorkEntryHolder.isEntryLocked() && !isEntryReservedByAnotherUser;
      }
      return bEnable;
    }
    else {
      //If reserve option is not checked, then the save should be allowed
      WorkEntryHolder wWorkEntryHolder = getWorkEntryHolder(getActiveIndex());
      // Without reservation, saving needs only an active holder that has a work entry.
      if (wWorkEntryHolder != null) {
        IWorkEntry workEntry = wWorkEntryHolder.getWorkEntry();
        if (workEntry != null) {
          return true;
        }
      }
      return false;
    }
  }

  public boolean shouldEnableCloneButton() {
    // Multi edit always enables cloning; single edit needs an active holder that has a work entry.
    if (!isInSingleEdit()) {
      //we do not perform this check in the multi-edit case
      return true;
    }

    WorkEntryHolder wWorkEntryHolder = getWorkEntryHolder(getActiveIndex());
    if (wWorkEntryHolder != null) {
      IWorkEntry workEntry = wWorkEntryHolder.getWorkEntry();
      if (workEntry != null) {
        return true;
      }
    }
    return false;
  }

  public boolean shouldEnableReserveButton() throws AustinException {
    return shouldEnableActiveLockButton(true);
  }
  
  public boolean shouldEnableReleaseButton() throws AustinException {
    return shouldEnableActiveLockButton(false);
  }

  /**
   * Single edit: a new entry disables both buttons.
   */
  public boolean shouldEnableActiveLockButton(boolean bReserve) throws AustinException {
    if (isInSingleEdit()) {
      boolean bEnable = false;
      boolean isEntryReserved = false;
      boolean isEntryReservedByAnotherUser = false;
      WorkEntryHolder wWorkEntryHolder = getWorkEntryHolder(getActiveIndex());
      if (wWorkEntryHolder != null) {
        if ((null != wWorkEntryHolder.getWorkEntry()) && wWorkEntryHolder.getWorkEntry().isMarkedNew()) {
          return false;
        } //cannot add reserve info for new entry
        if (wWorkEntryHolder.isEntryReserved()) {
          isEntryReserved = true;
        }
        if (wWorkEntryHolder.isEntryReservedByAnotherUser()) {
          isEntryReservedByAnotherUser = true;
        }
        // For example, an unreserved entry enables reserve (false XOR true) but not release (false
        // XOR false), and a reserved entry enables release only.
        bEnable = isEntryReserved ^ bReserve; // if reserve button, we want to reserve records that have not been reserved
        // The holder must also be unlocked, the list non-empty and no other user may hold a
        // reservation, unless the user administers the area. Admin rights never override the
        // new-entry or reserve-state checks.
        bEnable = bEnable && ((isWorkListSizeLargerThan(0) && !wWorkEntryHolder.isEntryLocked() && !isEntryReservedByAnotherUser) || m_userIsAdminForCA);
      }
      return bEnable;
    } else if(isInMultiEdit() && bReserve) {
      int cAlreadyReserved = 0;
      for (int i = 0; i < m_workList.size(); i++) {
        IWorkEntry workEntry = m_workList.shallowGet(i);
        if (null != m_collaborationArea && null != m_workflowStep && m_collaborationArea.isEntryReserved(workEntry.getId(), m_workflowStep)) {
          cAlreadyReserved++;
        }
      }
      return cAlreadyReserved != m_workList.size();
    }
    
    return true;
  }

  /**
   * Called by the applet to determine whether movement through the steps should
   * be enabled or disabled.
   */
  public boolean shouldEnableStepButtons() throws AustinException {
    // Multi edit always enables step movement. Single edit needs an active holder that is not new;
    // with reservation on, it also needs a reservation by this user, no lock and a non-empty list.
    if (!isInSingleEdit()) {
      return true;
    }
    WorkEntryHolder wWorkEntryHolder = getWorkEntryHolder(getActiveIndex());
    if (wWorkEntryHolder != null) {
      if ((null != wWorkEntryHolder.getWorkEntry()) && wWorkEntryHolder.getWorkEntry().isMarkedNew()) {
        return false;
      } //cannot move to steps for new entry
      AbstractStep step = (AbstractStep)m_workflowStep.getStep();
      if (step.getReserveEntriesFlag()) {
        boolean bEnable = false;
        boolean isEntryReserved = false;
        boolean isEntryReservedByAnotherUser = false;
        if (wWorkEntryHolder.isEntryReserved()) {
          isEntryReserved = true;
        }
        if (wWorkEntryHolder.isEntryReservedByAnotherUser()) {
          isEntryReservedByAnotherUser = true;
        }
        bEnable = isEntryReserved;
        bEnable = bEnable && isWorkListSizeLargerThan(0) && !wWorkEntryHolder.isEntryLocked() && !isEntryReservedByAnotherUser;
        return bEnable;
      }
      else {
        return true;
      }
    }
    return false;
  }

  public boolean isInSingleEdit() {
    return(getPropertyAsInt(PROPERTY_ACTIVE_PANE) == 1);
  }

  public boolean isInMultiEdit() {
    return(getPropertyAsInt(PROPERTY_ACTIVE_PANE) == 2);
  }

  /**
   * Reads the stored size property rather than counting the work list.
   */
  public boolean isWorkListSizeLargerThan(int n) {
    return(getPropertyAsInt(PROPERTY_WORKLIST_SIZE) > n);
  }

  /**
   * Records validation errors per entry id into the outer map while an entry is being saved; every
   * other state callback does nothing. saveMarked creates the map before attaching listeners, and
   * cleanEntryValidationListeners detaches them before clearing it.
   */
  private class EntryValidationListener implements IEntryStateListener {

    private IEntry m_entry;

    public EntryValidationListener(IEntry entry) {
      m_entry = entry;
    }

    /**
     * Entries that validate with no errors are not recorded. A later failed validation of the same
     * entry replaces the earlier errors.
     */
    public void onEntryValidated(EntryValidationErrors errs) {
      if (errs != null && errs.hasErrors()) {
        m_entryIdToValidationErrors.put(getEntry().getId(), errs);
      }
    }

    public IEntry getEntry() {
      return m_entry;
    }

    public void onEntrySaved(boolean status) {}
    public void onEntrySaved(boolean status, boolean flushEventId) {}
    public void onEntryQueued() {}
    public void onEntryDoneProcessing() {}
    public void onEntryIsLocked(boolean bIsLocked) {}
    public void onLastEventIdSet(int checkoutEventId) {}
    public void onEntryReserved(int eventId) {}
    public void onEntryReleased(boolean status) {}
    public void onEntryFailedLeaveStep() {}
    public void onEntryEnteredStep() {}
  }
}
