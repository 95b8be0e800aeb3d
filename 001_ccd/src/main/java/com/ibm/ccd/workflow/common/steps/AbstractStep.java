/*
 * Defines the shared state and behaviour of a workflow step definition: name, type, exit values
 * with the names of the steps each one leads to, performers, deadline, attribute groups split into
 * required, editable and viewable, catalog views and location hierarchy availabilities. Per-type
 * capabilities live in static maps keyed by the step type's db name, and the instance getters
 * reach them through getStepTypeFromClass, so the runtime subclass decides every capability. A
 * step comes from createStep or from getTheRest, which rebuilds one from its database rows and
 * then loads its outgoing edges with getNextStepsData. isValid gathers every problem into one
 * message, and toDB writes the step's rows; nextStepsToDB writes the graph edges separately
 * because it needs the ids of the destination steps. Static helpers at the end remove or
 * deduplicate collaboration-area entries with SQL.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.austinBeans.ScriptBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntIntHashMap;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenSecCvdCtgViewDetailTable;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenWflSptStepPath;
import com.ibm.ccd.common.gendb.GenWflSptStepPathTable;
import com.ibm.ccd.common.gendb.GenWflStdStepDef;
import com.ibm.ccd.common.gendb.GenWflStdStepDefTable;
import com.ibm.ccd.common.gendb.GenWflSteStepExitValue;
import com.ibm.ccd.common.gendb.GenWflSteStepExitValueTable;
import com.ibm.ccd.common.gendb.GenWflStgStepAttrGroup;
import com.ibm.ccd.common.gendb.GenWflStgStepAttrGroupTable;
import com.ibm.ccd.common.gendb.GenWflStlStepLocHierarchy;
import com.ibm.ccd.common.gendb.GenWflStlStepLocHierarchyTable;
import com.ibm.ccd.common.gendb.GenWflStpStepPerformer;
import com.ibm.ccd.common.gendb.GenWflStpStepPerformerTable;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDef;
import com.ibm.ccd.common.gendb.GenWflWfgWorkflowGraph;
import com.ibm.ccd.common.gendb.GenWflWfgWorkflowGraphTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.EmailBean;
import com.ibm.ccd.common.util.SessionBeanBasket;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses are told apart only by instanceof in getStepTypeFromClass, so a new subclass also
 * needs a branch there, a case in createStep and a key in each static capability map; otherwise it
 * is treated as automated and its Boolean lookups can fail.
 */
public abstract class AbstractStep implements IWorkflowStep
{
  public static final String copyright = 
          "Licensed Material - Property of Example Corp " + 
          ", 5724-I68. Copyright Example Corp. 2000, 2007 " 
          + "- All Rights Reserved. US Government Users Restricted Rights "
          + "- Use, duplication or disclosure " 
          + "restricted by GSA ADP Schedule Contract " 
          + "with Example Corp.";
  // logger
  protected static Logger logger = Logger.getLogger(AbstractStep.class.getName());
  
  // context
  protected AustinContext m_ctx = null;

  // properties 
  private IWorkflow m_wfl = null;
  /**
   * The key set of this map is the step's set of exit values, and each value is a mutable HashSet
   * of step names. getExitValues returns a copy of the keys, and setExitValues swaps in a new map,
   * so references taken earlier through getNextSteps go stale after any exit value change.
   */
  private Map m_hmNextSteps = new HashMap(); // maps exit values to sets of next step names
  /**
   * Stays at the default until createStep, setBase or trustedSetId supplies a valid id; toDB
   * refuses to write a step whose id is not valid.
   */
  private int m_id = Checks.STEP_ID_DEFAULT_VALUE;
  private String m_name = null;
  private String m_desc = null;
  private WorkflowStepTypeEnum m_type = null;
  /**
   * Never null after setPerformers, which substitutes an empty list for null but otherwise keeps
   * the caller's list by reference.
   */
  private ArrayList m_performers = new ArrayList();
  /**
   * setDeadline replaces this and keeps the timeout exit value in step with it, adding it when the
   * deadline is set and removing it otherwise.
   */
  private WorkflowDeadline m_deadline = new WorkflowDeadline();
  /**
   * Holds the merged required and editable groups set up by setBase; the getters create an empty
   * list on demand, and the setters merge into the current list by id rather than replacing it.
   */
  private ArrayList m_alAttrGroups = null;
  private ArrayList m_alRequiredAttrGroups = null;
  private ArrayList m_alEditableAttrGroups = null;
  private ArrayList m_alViewableAttrGroups = null;
  /**
   * Node lists are filled lazily from the matching attribute group lists and reused afterwards;
   * only getNodes with fromScratch set rebuilds m_alNodes, and the attribute group setters leave
   * these caches untouched.
   */
  private ArrayList m_alNodes = null;
  private ArrayList m_alRequiredNodes = null;
  private ArrayList m_alEditableNodes = null;
  private ArrayList m_alViewableNodes = null;
  /**
   * Node id caches hold each id as a String, derived from the matching node cache on first use.
   */
  private ArrayList m_alNodeIds = null;
  private ArrayList m_alRequiredNodeIds = null;
  private ArrayList m_alEditableNodeIds = null;
  private ArrayList m_alViewableNodeIds = null;
  /**
   * Script path as used by renameScript and written to the step record; getDefaultScriptPath gives
   * the path built from the workflow and step names.
   */
  private String m_scriptPath = null;
  private String m_entryNotifications = null;
  private String m_deadlineNotifications = null;
  private boolean m_bCanAddEntries = false;
  private boolean m_bRecategorize = false;
  private boolean m_bReserveEntries = false;
  /**
   * Replaced by setViews with the id of one of the views, and by saveViews with the id each saved
   * view reports.
   */
  private int m_iViewId = Checks.CTG_VIEW_ID_DEFAULT_VALUE;

  // views and location hierarchy availabilities of this step
  private HashMap m_hmViews = null;
  /**
   * Maps a location hierarchy id, as a String, to "Y" or "N"; stays null until one of the build,
   * set or availability methods creates it.
   */
  private HashMap m_hmLocHierarchyAvailabilities = null;

  // define static hashmaps with information on the step types
  private static final HashMap/*type,value*/ m_hmTypeExitValues = new HashMap();
  /**
   * Every static map is keyed by a WorkflowStepTypeEnum db name. The instance getters unbox the
   * stored Boolean directly, so a type missing from a map throws NullPointerException at lookup
   * time, while validateStaticHM only prints a warning when the class loads.
   */
  private static final HashMap/*type,value*/ m_hmTypeTimeoutExitValueStatus = new HashMap();
  private static final HashMap/*type,value*/ m_hmTypeCanDeleteDefaultExitValues = new HashMap();
  private static final HashMap/*type,value*/ m_hmTypeCanAddNewExitValues = new HashMap();
  private static final HashMap/*type,value*/ m_hmTypeCanHaveNodes = new HashMap();
  private static final HashMap/*type,value*/ m_hmTypeCanAddEntries = new HashMap();
  private static final HashMap/*type,value*/ m_hmTypeCanHavePerformers = new HashMap();
  private static final HashMap/*type,value*/ m_hmTypeCanHaveDeadline = new HashMap();
  private static final HashMap/*type,value*/ m_hmTypeCanRecategorize = new HashMap();
  private static final HashMap/*type,value*/ m_hmTypeCanReserveEntries = new HashMap();
  private static final HashMap/*type,value*/ m_hmTypeAtleastOneNode = new HashMap();
  private static final HashMap/*type,value*/ m_hmTypeReserveEntriesRequired = new HashMap();

  // timeout status constant strings
  public static final String MUST_HAVE_TIMEOUT_EXIT_VALUE = "must";
  /**
   * These three strings are the only values stored in m_hmTypeTimeoutExitValueStatus, and the
   * must, can and cannot helpers compare against them with equals.
   */
  public static final String CAN_HAVE_TIMEOUT_EXIT_VALUE = "can";
  public static final String CANNOT_HAVE_TIMEOUT_EXIT_VALUE = "cannot";

  // initialize static hashmaps
  static
  {
    // Default exit values per type; the constructor seeds each new step's exit set from this
    // table. For example an AND approval step starts with approved and rejected, and the nested
    // workflow step already lists timeout, matching its "must" status below.
    m_hmTypeExitValues.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, new String[]{WorkflowStepExitValueEnum.SUCCESS_ENUM.db});
    m_hmTypeExitValues.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, new String[]{WorkflowStepExitValueEnum.SUCCESS_ENUM.db});
    m_hmTypeExitValues.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, new String[]{WorkflowStepExitValueEnum.FAILURE_ENUM.db});
    m_hmTypeExitValues.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
    m_hmTypeExitValues.put(WorkflowStepTypeEnum.WAIT_ENUM.db, new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
    m_hmTypeExitValues.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
    m_hmTypeExitValues.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, new String[]{WorkflowStepExitValueEnum.APPROVED_ENUM.db, WorkflowStepExitValueEnum.REJECTED_ENUM.db});
    m_hmTypeExitValues.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, new String[]{WorkflowStepExitValueEnum.APPROVED_ENUM.db, WorkflowStepExitValueEnum.REJECTED_ENUM.db});
    m_hmTypeExitValues.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
    m_hmTypeExitValues.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
    m_hmTypeExitValues.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
    m_hmTypeExitValues.put(WorkflowStepTypeEnum.MERGE_ENUM.db, new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
    m_hmTypeExitValues.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, new String[]{WorkflowStepExitValueEnum.SUCCESS_ENUM.db, WorkflowStepExitValueEnum.FAILURE_ENUM.db, WorkflowStepExitValueEnum.TIMEOUT_ENUM.db});
    m_hmTypeExitValues.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
    m_hmTypeExitValues.put(WorkflowStepTypeEnum.INTERIM_CHECKOUT_ENUM.db, new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
    m_hmTypeExitValues.put(WorkflowStepTypeEnum.INTERIM_CHECKIN_ENUM.db, new String[]{WorkflowStepExitValueEnum.DONE_ENUM.db});
    m_hmTypeExitValues.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, new String[]{WorkflowStepExitValueEnum.DROP_ENUM.db, WorkflowStepExitValueEnum.CHECKIN_ENUM.db});

    // Nested workflow is the only "must" type, and setExitValues forces timeout onto it. For "can"
    // types validateExitValueSet demands timeout when the deadline is set and forbids it
    // otherwise; "cannot" types may never carry it.
    m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, CANNOT_HAVE_TIMEOUT_EXIT_VALUE);
    m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, CANNOT_HAVE_TIMEOUT_EXIT_VALUE);
    m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, CANNOT_HAVE_TIMEOUT_EXIT_VALUE);
    m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, CANNOT_HAVE_TIMEOUT_EXIT_VALUE);
    m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, CAN_HAVE_TIMEOUT_EXIT_VALUE);
    m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, CAN_HAVE_TIMEOUT_EXIT_VALUE);
    m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, CAN_HAVE_TIMEOUT_EXIT_VALUE);
    m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, CAN_HAVE_TIMEOUT_EXIT_VALUE);
    m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, CAN_HAVE_TIMEOUT_EXIT_VALUE);
    m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, CANNOT_HAVE_TIMEOUT_EXIT_VALUE);
    m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.WAIT_ENUM.db, CAN_HAVE_TIMEOUT_EXIT_VALUE);
    m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, CANNOT_HAVE_TIMEOUT_EXIT_VALUE);
    m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.MERGE_ENUM.db, CANNOT_HAVE_TIMEOUT_EXIT_VALUE);
    m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, CANNOT_HAVE_TIMEOUT_EXIT_VALUE);
    m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.INTERIM_CHECKOUT_ENUM.db, CAN_HAVE_TIMEOUT_EXIT_VALUE);
    m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.INTERIM_CHECKIN_ENUM.db, CAN_HAVE_TIMEOUT_EXIT_VALUE);
    m_hmTypeTimeoutExitValueStatus.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, MUST_HAVE_TIMEOUT_EXIT_VALUE);
    
    // Types mapped to TRUE (dispatch, general, automated, wait) only need at least one exit value
    // of any name; every other type must keep all of its defaults, as validateExitValueSet checks.
    m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, Boolean.FALSE);
    m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, Boolean.FALSE);
    m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, Boolean.FALSE);
    m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, Boolean.FALSE);
    m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, Boolean.FALSE);
    m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, Boolean.TRUE);
    m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, Boolean.FALSE);
    m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, Boolean.TRUE);
    m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, Boolean.TRUE);
    m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.WAIT_ENUM.db, Boolean.TRUE);
    m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.MERGE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, Boolean.FALSE);
    m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.INTERIM_CHECKOUT_ENUM.db, Boolean.FALSE);
    m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.INTERIM_CHECKIN_ENUM.db, Boolean.FALSE);
    m_hmTypeCanDeleteDefaultExitValues.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.FALSE);
    
    // The same four types that may drop their defaults are also the only ones allowed to take exit
    // values beyond the defaults.
    m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, Boolean.TRUE);
    m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, Boolean.TRUE);
    m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, Boolean.TRUE);
    m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.WAIT_ENUM.db, Boolean.TRUE);
    m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.MERGE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.INTERIM_CHECKOUT_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.INTERIM_CHECKIN_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddNewExitValues.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.FALSE);

    // Every type except nested workflow may have nodes.
    m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.WAIT_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.MERGE_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.INTERIM_CHECKOUT_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.INTERIM_CHECKIN_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveNodes.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.FALSE);

    // A type-level capability only; the per-step flag stored by setAddEntriesFlag is kept
    // separately, and this class does not compare the two.
    m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, Boolean.TRUE);
    m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, Boolean.TRUE);
    m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, Boolean.TRUE);
    m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, Boolean.TRUE);
    m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.WAIT_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.MERGE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.INTERIM_CHECKOUT_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.INTERIM_CHECKIN_ENUM.db, Boolean.FALSE);
    m_hmTypeCanAddEntries.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.FALSE);

    // Read through getShouldHaveAtleastOneNode; this class itself does not enforce it in isValid.
    m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, Boolean.FALSE);
    m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, Boolean.FALSE);
    m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, Boolean.FALSE);
    m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, Boolean.FALSE);
    m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, Boolean.TRUE);
    m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, Boolean.TRUE);
    m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, Boolean.TRUE);
    m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, Boolean.TRUE);
    m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, Boolean.TRUE);
    m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, Boolean.TRUE);
    m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.WAIT_ENUM.db, Boolean.FALSE);
    m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, Boolean.FALSE);
    m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.MERGE_ENUM.db, Boolean.FALSE);
    m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, Boolean.FALSE);
    m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.INTERIM_CHECKOUT_ENUM.db, Boolean.TRUE);
    m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.INTERIM_CHECKIN_ENUM.db, Boolean.TRUE);
    m_hmTypeAtleastOneNode.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.FALSE);
    
    // Recategorization is allowed only for modify, general and automated steps.
    m_hmTypeCanRecategorize.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, Boolean.FALSE);
    m_hmTypeCanRecategorize.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, Boolean.FALSE);
    m_hmTypeCanRecategorize.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanRecategorize.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, Boolean.FALSE);
    m_hmTypeCanRecategorize.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, Boolean.FALSE);
    m_hmTypeCanRecategorize.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, Boolean.FALSE);
    m_hmTypeCanRecategorize.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, Boolean.FALSE);
    m_hmTypeCanRecategorize.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, Boolean.TRUE);
    m_hmTypeCanRecategorize.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, Boolean.TRUE);
    m_hmTypeCanRecategorize.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, Boolean.TRUE);
    m_hmTypeCanRecategorize.put(WorkflowStepTypeEnum.WAIT_ENUM.db, Boolean.FALSE);
    m_hmTypeCanRecategorize.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanRecategorize.put(WorkflowStepTypeEnum.MERGE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanRecategorize.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, Boolean.FALSE);
    m_hmTypeCanRecategorize.put(WorkflowStepTypeEnum.INTERIM_CHECKOUT_ENUM.db, Boolean.FALSE);
    m_hmTypeCanRecategorize.put(WorkflowStepTypeEnum.INTERIM_CHECKIN_ENUM.db, Boolean.FALSE);
    m_hmTypeCanRecategorize.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.FALSE);
 
    // validatePerformers requires at least one performer on every type mapped to TRUE here.
    m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.WAIT_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.MERGE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.INTERIM_CHECKOUT_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.INTERIM_CHECKIN_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHavePerformers.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.FALSE);

    // Read through getCanHaveDeadline; setDeadline itself accepts a deadline on any type.
    m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.WAIT_ENUM.db, Boolean.TRUE);
    m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.MERGE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.INTERIM_CHECKOUT_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.INTERIM_CHECKIN_ENUM.db, Boolean.FALSE);
    m_hmTypeCanHaveDeadline.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.TRUE);
    
    // Only modify and general steps may reserve entries.
    m_hmTypeCanReserveEntries.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, Boolean.FALSE);
    m_hmTypeCanReserveEntries.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, Boolean.FALSE);
    m_hmTypeCanReserveEntries.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanReserveEntries.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, Boolean.FALSE);
    m_hmTypeCanReserveEntries.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, Boolean.FALSE);
    m_hmTypeCanReserveEntries.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, Boolean.FALSE);
    m_hmTypeCanReserveEntries.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, Boolean.FALSE);
    m_hmTypeCanReserveEntries.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, Boolean.TRUE);
    m_hmTypeCanReserveEntries.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, Boolean.TRUE);
    m_hmTypeCanReserveEntries.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, Boolean.FALSE);
    m_hmTypeCanReserveEntries.put(WorkflowStepTypeEnum.WAIT_ENUM.db, Boolean.FALSE);
    m_hmTypeCanReserveEntries.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanReserveEntries.put(WorkflowStepTypeEnum.MERGE_ENUM.db, Boolean.FALSE);
    m_hmTypeCanReserveEntries.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, Boolean.FALSE);
    m_hmTypeCanReserveEntries.put(WorkflowStepTypeEnum.INTERIM_CHECKOUT_ENUM.db, Boolean.FALSE);
    m_hmTypeCanReserveEntries.put(WorkflowStepTypeEnum.INTERIM_CHECKIN_ENUM.db, Boolean.FALSE);
    m_hmTypeCanReserveEntries.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.FALSE);
    
    // Modify is the only type for which reserving entries is mandatory; it is also one of the two
    // that may reserve at all.
    m_hmTypeReserveEntriesRequired.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, Boolean.FALSE);
    m_hmTypeReserveEntriesRequired.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, Boolean.FALSE);
    m_hmTypeReserveEntriesRequired.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, Boolean.FALSE);
    m_hmTypeReserveEntriesRequired.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, Boolean.FALSE);
    m_hmTypeReserveEntriesRequired.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, Boolean.FALSE);
    m_hmTypeReserveEntriesRequired.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, Boolean.FALSE);
    m_hmTypeReserveEntriesRequired.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, Boolean.FALSE);
    m_hmTypeReserveEntriesRequired.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, Boolean.TRUE);
    m_hmTypeReserveEntriesRequired.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, Boolean.FALSE);
    m_hmTypeReserveEntriesRequired.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, Boolean.FALSE);
    m_hmTypeReserveEntriesRequired.put(WorkflowStepTypeEnum.WAIT_ENUM.db, Boolean.FALSE);
    m_hmTypeReserveEntriesRequired.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, Boolean.FALSE);
    m_hmTypeReserveEntriesRequired.put(WorkflowStepTypeEnum.MERGE_ENUM.db, Boolean.FALSE);
    m_hmTypeReserveEntriesRequired.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, Boolean.FALSE);
    m_hmTypeReserveEntriesRequired.put(WorkflowStepTypeEnum.INTERIM_CHECKOUT_ENUM.db, Boolean.FALSE);
    m_hmTypeReserveEntriesRequired.put(WorkflowStepTypeEnum.INTERIM_CHECKIN_ENUM.db, Boolean.FALSE);
    m_hmTypeReserveEntriesRequired.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.FALSE);

    // validate the static hashmaps
    validateStaticHM(m_hmTypeExitValues           , "m_hmTypeExitValues");
    // These checks run once, after all the puts above, and report a gap only on System.err; class
    // loading carries on, so a gap shows up later as a NullPointerException in the matching
    // getter.
    validateStaticHM(m_hmTypeTimeoutExitValueStatus, "m_hmTypeTimeoutExitValueStatus");
    validateStaticHM(m_hmTypeCanDeleteDefaultExitValues, "m_hmTypeCanDeleteDefaultExitValues");
    validateStaticHM(m_hmTypeCanAddNewExitValues  , "m_hmTypeCanAddNewExitValues");
    validateStaticHM(m_hmTypeCanHaveNodes         , "m_hmTypeCanHaveNodes");
    validateStaticHM(m_hmTypeCanAddEntries        , "m_hmTypeCanAddEntries");
    validateStaticHM(m_hmTypeCanRecategorize      , "m_hmTypeCanRecategorize");
    validateStaticHM(m_hmTypeAtleastOneNode       , "m_hmTypeAtleastOneNode");
    validateStaticHM(m_hmTypeCanHavePerformers    , "m_hmTypeCanHavePerformers");
    validateStaticHM(m_hmTypeCanHaveDeadline      , "m_hmTypeCanHaveDeadline");
    validateStaticHM(m_hmTypeCanReserveEntries    , "m_hmTypeCanReserveEntries");
    validateStaticHM(m_hmTypeReserveEntriesRequired, "m_hmTypeReserveEntriesRequired");
  }

  // report every step type missing from the given hashmap
  public static final void validateStaticHM(HashMap hm, String sHmName)
  {
    // The list of type names comes from the enum itself, so adding an enum value without adding it
    // to each map is caught here.
    String[] aStepTypes = WorkflowStepTypeEnum.getDbNames();
    for (int i=0; i<aStepTypes.length; i++)
    {
      String sStepType = aStepTypes[i];
      // A null lookup counts as missing, whether the key is absent or was mapped to null.
      if (null == hm.get(sStepType))
      {  
        System.err.println("Error initializing AbstractStep: '" + sStepType + "' not present in hashmap '" + sHmName + "'");
      }  
    }  
  }

  /**
   * The name goes first so that messages and toString work during the rest of setup. The type
   * comes from the runtime class, which is already the subclass while this constructor runs, and
   * the default exit values are set last; fields declared in the subclass itself are not yet
   * initialised while this runs.
   */
  public AbstractStep(AustinContext ctx, IWorkflow wfl, String name) throws AustinException
  {
    m_ctx = ctx;
    
    // set the name correctly so that other methods don't throw up
    setName(name);
    setDesc("");
    
    // set the id
    setId(Checks.STEP_ID_DEFAULT_VALUE);
    
    // set the wfl
    setWorkflow(wfl);
    
    // set the type
    setStepType(this.getStepTypeFromClass());
       
    // set the exit values from the defaults
    String[] aExitValues = getDefaultExitValues();
    // Null means the type has no entry in the defaults table; an empty set follows, and
    // setExitValues still adds timeout for a type that must have it.
    if (null == aExitValues)
    {
      aExitValues = new String[0];
    }  
    
    // The HashSet drops duplicates, so the order of the default array is not kept.
    Set setExitValues = new HashSet(Arrays.asList(aExitValues));
    this.setExitValues(setExitValues);
  }

  /**
   * Re-initialises every configurable property of an existing step. The id is kept when valid,
   * null exit values keep the current ones, and the deadline is applied after the exit values so
   * its timeout adjustment is not overwritten. The attribute group setters merge into what is
   * already there rather than replacing it.
   */
  public void setBase(
           AustinContext ctx
         , IWorkflow wfl
         , String name
         , String desc
         , ArrayList performers
         , Set setExitValues
         , WorkflowDeadline deadline
         , ArrayList requiredAttrGroups
         , ArrayList editableAttrGroups
         , ArrayList viewableAttrGroups
         , String scriptPath
         , String entryNotificationsEmails
         , String deadlineNotificationsEmails
         , boolean bCanAddEntries
         , boolean bRecategorize
         , boolean bReserveEntries
         , int iViewId
         ) throws AustinException
  {
    setName(name);
    setDesc(desc);

    // keep the current id if it is valid, otherwise use the default
    int idToUse = Checks.isStepIdValid(getId()) ? getId() : Checks.STEP_ID_DEFAULT_VALUE;
    setId(idToUse);
    
    setWorkflow(wfl);
    setPerformers(performers);
    // A null set keeps the constructor defaults together with any next steps already attached to
    // them.
    if (null != setExitValues)
      setExitValues(setExitValues); // else keep the ones set in the constructor
    // Runs after setExitValues on purpose: a set deadline adds timeout and an unset one removes
    // it, even if the caller listed it. For a nested workflow step the removal calls
    // setExitValues, which puts timeout straight back with its earlier next steps.
    setDeadline(deadline);
    
    // Each of these three merges by id with the groups already held, so calling setBase twice
    // accumulates groups.
    setRequiredAttributeGroups(requiredAttrGroups);
    setEditableAttributeGroups(editableAttrGroups);
    setViewableAttributeGroups(viewableAttrGroups);
  
    // Add the required and editable attr groups to the attr group
    ArrayList attrGroupsToLock = new ArrayList();

    // The combined list is built from required and editable groups only, so viewable groups never
    // reach m_alAttrGroups; duplicates between the two are collapsed by id in setAttributeGroups.
    if(requiredAttrGroups != null)
      attrGroupsToLock.addAll(requiredAttrGroups);
    if(editableAttrGroups != null)
      attrGroupsToLock.addAll(editableAttrGroups);
    
    setAttributeGroups(attrGroupsToLock);
    setScriptPath(scriptPath);
    setEntryNotifications(entryNotificationsEmails);
    setDeadlineNotifications(deadlineNotificationsEmails);
    setAddEntriesFlag(bCanAddEntries);
    setRecategorizeFlag(bRecategorize);
    setReserveEntriesFlag(bReserveEntries);
    setViewId(iViewId);
  }
    
  /**
   * Success, failure and fixit steps are the final steps; only these three classes are checked.
   */
  public boolean isFinalStep()
  {
    if (this instanceof SuccessStep) return true;
    if (this instanceof FailureStep) return true;
    if (this instanceof FixitStep) return true;
    return false;
  }  

  // determine step type based on the class
  public WorkflowStepTypeEnum getStepTypeFromClass()
  {
    // The first matching instanceof wins, so a subclass of a class listed here takes the listed
    // class's type; any class matching none of them falls through to automated.
    if (this instanceof InitialStep) return WorkflowStepTypeEnum.INITIAL_ENUM;
    if (this instanceof SuccessStep) return WorkflowStepTypeEnum.SUCCESS_ENUM;
    if (this instanceof FailureStep) return WorkflowStepTypeEnum.FAILURE_ENUM;
    if (this instanceof FixitStep) return WorkflowStepTypeEnum.FIXIT_ENUM;
    if (this instanceof AndApprovalStep) return WorkflowStepTypeEnum.AND_APPROVAL_ENUM;
    if (this instanceof OrApprovalStep) return WorkflowStepTypeEnum.OR_APPROVAL_ENUM;
    if (this instanceof DispatchStep) return WorkflowStepTypeEnum.DISPATCH_ENUM;
    if (this instanceof ModifyStep) return WorkflowStepTypeEnum.MODIFY_ENUM;
    if (this instanceof GeneralStep) return WorkflowStepTypeEnum.GENERAL_ENUM;
    if (this instanceof WaitStep) return WorkflowStepTypeEnum.WAIT_ENUM;
    if (this instanceof MakeUniqueStep) return WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM;
    if (this instanceof MergeStep) return WorkflowStepTypeEnum.MERGE_ENUM;
    if (this instanceof CondenserStep) return WorkflowStepTypeEnum.CONDENSER_ENUM;
    if (this instanceof InterimCheckoutStep) return WorkflowStepTypeEnum.INTERIM_CHECKOUT_ENUM;
    if (this instanceof InterimCheckinStep) return WorkflowStepTypeEnum.INTERIM_CHECKIN_ENUM;
    if (this instanceof NestedWorkflowStep) return WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM;
    // AutomatedStep has no branch of its own and is covered by this fallback, as is any class not
    // listed above.
    return WorkflowStepTypeEnum.AUTOMATED_ENUM;
  }
  
  /**
   * Builds a new map on each call, asking the context for one image string per listed type; the
   * nested workflow type uses the workflow image resource.
   */
  public static Map/*type,String(image)*/ getStepImageStrings(AustinContext ctx)
  {
    HashMap/*type,String(image)*/ hmTypeImages = new HashMap();

    // build the hashmap of types to images
    hmTypeImages.put(WorkflowStepTypeEnum.INITIAL_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_INITIAL, -1, -1, "absmiddle", ""));
    hmTypeImages.put(WorkflowStepTypeEnum.SUCCESS_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_SUCCESS, -1, -1, "absmiddle", ""));
    hmTypeImages.put(WorkflowStepTypeEnum.FAILURE_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_FAILURE, -1, -1, "absmiddle", ""));
    hmTypeImages.put(WorkflowStepTypeEnum.AUTOMATED_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_AUTOMATED, -1, -1, "absmiddle", ""));
    hmTypeImages.put(WorkflowStepTypeEnum.WAIT_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_WAIT, -1, -1, "absmiddle", ""));
    hmTypeImages.put(WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_MAKE_UNIQUE, -1, -1, "absmiddle", ""));
    hmTypeImages.put(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_AND_APPROVAL, -1, -1, "absmiddle", ""));
    hmTypeImages.put(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_OR_APPROVAL, -1, -1, "absmiddle", ""));
    hmTypeImages.put(WorkflowStepTypeEnum.DISPATCH_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_DISPATCH, -1, -1, "absmiddle", ""));
    hmTypeImages.put(WorkflowStepTypeEnum.MODIFY_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_MODIFY, -1, -1, "absmiddle", ""));
    hmTypeImages.put(WorkflowStepTypeEnum.GENERAL_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_GENERAL, -1, -1, "absmiddle", ""));
    hmTypeImages.put(WorkflowStepTypeEnum.MERGE_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_MERGE, -1, -1, "absmiddle", ""));
    hmTypeImages.put(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_WORKFLOW, -1, -1, "absmiddle", ""));
    hmTypeImages.put(WorkflowStepTypeEnum.CONDENSER_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_CONDENSER, -1, -1, "absmiddle", ""));
    hmTypeImages.put(WorkflowStepTypeEnum.INTERIM_CHECKOUT_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_INTERIM_CHECKOUT, -1, -1, "absmiddle", ""));
    hmTypeImages.put(WorkflowStepTypeEnum.INTERIM_CHECKIN_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_INTERIM_CHECKIN, -1, -1, "absmiddle", ""));
    hmTypeImages.put(WorkflowStepTypeEnum.FIXIT_ENUM.db, ctx.getImageString(ResourceList.WORKFLOW_IMAGE_STEP_TYPE_FIXIT, -1, -1, "absmiddle", ""));
    
    return hmTypeImages;
  }

  // get image string for this type
  public String getStepImageString()
  {
    // Builds the whole map of images just to read one entry, and keys it by the class-derived type
    // rather than m_type.
    return (String)getStepImageStrings(m_ctx).get(getStepTypeFromClass().db);
  }
  
  // static accessor for hashmap of step types to default exit values
  public static Map/*String(type),String[]*/ getStepDefaultExitValues()
  {
    // Returns the shared static map itself, so a caller that changes it changes the defaults for
    // every step.
    return m_hmTypeExitValues;
  }

  // get default exit values for this type
  public String[] getDefaultExitValues()
  {
    // Returns the array stored in the static map, so changing its elements changes the defaults
    // for every step of the type; null when the type has no entry.
    return (String[])getStepDefaultExitValues().get(getStepTypeFromClass().db);
  }
  
  // static accessor for hashmap of step types to timeout status
  public static Map/*String(type),String*/ getStepTimeoutExitValueStatus()
  {
    return m_hmTypeTimeoutExitValueStatus;
  }

  // whether this step must, can or cannot have a timeout exit value
  public String getTimeoutExitValueStatus()
  {
    // Null when the type is missing from the status map, which makes the must, can and cannot
    // helpers throw NullPointerException.
    return (String)getStepTimeoutExitValueStatus().get(getStepTypeFromClass().db);
  }
  
  // static accessor for hashmap of step types to whether or not default exit values can be deleted 
  public static Map/*String(type),Boolean*/ getStepCanDeleteDefaultExitValues()
  {
    return m_hmTypeCanDeleteDefaultExitValues;
  }

  // whether the default exit values of this step can be deleted
  public boolean getCanDeleteDefaultExitValues() throws AustinException
  {
    // Like the other Boolean capability getters, this unboxes the map value directly, so a type
    // without an entry throws NullPointerException instead of returning false.
    return ((Boolean)getStepCanDeleteDefaultExitValues().get(getStepTypeFromClass().db)).booleanValue();
  }
    
  // static accessor for hashmap of step types to whether or not non-default exit values can be added 
  public static Map/*String(type),Boolean*/ getStepCanAddNewExitValues()
  {
    return m_hmTypeCanAddNewExitValues;
  }

  // whether non-default exit values can be added to this step
  public boolean getCanAddNewExitValues() throws AustinException
  {
    return ((Boolean)getStepCanAddNewExitValues().get(getStepTypeFromClass().db)).booleanValue();
  }
  
  // static accessor for hashmap of step types to whether or not they can have nodes 
  public static Map/*String(type),Boolean*/ getStepCanHaveNodes()
  {
    return m_hmTypeCanHaveNodes;
  }

  // whether this step can have nodes
  public boolean getCanHaveNodes() throws AustinException
  {
    return ((Boolean)getStepCanHaveNodes().get(getStepTypeFromClass().db)).booleanValue();
  }
  
  // static accessor for hashmap of step types to whether or not entries can be added in this step
  public static Map/*String(type),Boolean*/ getStepCanAddEntries()
  {
    return m_hmTypeCanAddEntries;
  }

  // static accessor for hashmap of step types to whether or not entries can be recategorized
  public static Map/*String(type),Boolean*/ getStepCanRecategorize()
  {
    return m_hmTypeCanRecategorize;
  }

  // whether entries can be added in this step
  public boolean getCanAddEntries() throws AustinException
  {
    return ((Boolean)getStepCanAddEntries().get(getStepTypeFromClass().db)).booleanValue();
  }
 
  // static accessor for hashmap of step types to whether or not entries can be reserved in this step
  public static Map/*String(type),Boolean*/ getStepCanReserveEntries()
  {
    return m_hmTypeCanReserveEntries;
  }

  // whether entries can be reserved in this step
  public boolean getCanReserveEntries() throws AustinException
  {
    return ((Boolean)getStepCanReserveEntries().get(getStepTypeFromClass().db)).booleanValue();
  }
 
  // static accessor for hashmap of step types to whether or not entries in this step must be reserved
  public static Map/*String(type),Boolean*/ getStepReserveEntriesRequired()
  {
    return m_hmTypeReserveEntriesRequired;
  }

  // whether entries in this step must be reserved
  public boolean getReserveEntriesRequired() throws AustinException
  {
    return ((Boolean)getStepReserveEntriesRequired().get(getStepTypeFromClass().db)).booleanValue();
  }
  
  // static accessor for hashmap of whether this stype should have some nodes in its view  
  public static Map/*String(type),Boolean*/ getStepShouldHaveAtleastOneNode()
  {
    return m_hmTypeAtleastOneNode;
  }
  /**
   * True for approval, dispatch, modify, general, automated and the interim checkout and checkin
   * types.
   */
  public boolean getShouldHaveAtleastOneNode() throws AustinException
  {
    return ((Boolean)getStepShouldHaveAtleastOneNode().get(getStepTypeFromClass().db)).booleanValue();
  }

  // static accessor for hashmap of whether this step can have performers 
  public static Map/*String(type),Boolean*/ getStepCanHavePerformers()
  {
    return m_hmTypeCanHavePerformers;
  }

  // whether this step can have performers
  public boolean getCanHavePerformers() throws AustinException
  {
    return ((Boolean)getStepCanHavePerformers().get(getStepTypeFromClass().db)).booleanValue();
  }

  // static accessor for hashmap of whether this step can have a deadline  
  public static Map/*String(type),Boolean*/ getStepCanHaveDeadline()
  {
    return m_hmTypeCanHaveDeadline;
  }

  // whether this step can have a deadline
  public boolean getCanHaveDeadline() throws AustinException
  {
    return ((Boolean)getStepCanHaveDeadline().get(getStepTypeFromClass().db)).booleanValue();
  }

  // to validate this instance must have performers 
  private String validatePerformers()
  {
    // Returns an empty string when the step passes, or one message without a trailing newline; an
    // AustinException from the capability lookup is printed and swallowed, leaving the message
    // empty.
    String msg = new String();
    try{
        if (getCanHavePerformers())
        {
          // Example: a general step with no performers fails here, while an automated step with
          // none passes because its type cannot have performers.
          if (getPerformers().size()<=0)
          {
            msg = "Step :["+getName()+"] must have atleast one performer.";
          }
        }              	
   }
  catch (AustinException e)
  {
   e.printStackTrace();
  }
  return msg;

  }

  // to validate this instance must have the appropriate default exit values  
  private String validateExitValueSet()
  {
    // Works on a copy of the exit values and adds one newline-terminated message per violation; an
    // empty result means every check passed.
    Set/*String(exit values)*/ exitValues = getExitValues();
    String errors = "";
    
    // validate following
    try
    {
      // if default exit values can be deleted, at least one exit value must remain
      if (getCanDeleteDefaultExitValues())       
      {  
        // For a type that may drop its defaults, an empty set is the only failure at this point.
        if (1 > exitValues.size())
        {  
          errors += "validateExitValueSet: erroneous exitValues=" + exitValues + " for "
            + "step=" + getName() + ", type=" + getStepTypeFromClass().db
            + "\n";
        }  
      }
      else
      {
        // otherwise every default exit value must be present
        String[] defaultExitValues = getDefaultExitValues(); 
        // Example: an AND approval step holding only approved yields one message naming rejected
        // as the missing default.
        for (int i=0; i<defaultExitValues.length; i++)
        {  
          if (!exitValues.contains(defaultExitValues[i]))
          {  
            errors += "validateExitValueSet: exitValues=" + exitValues + " for "
              + "step=" + getName() + ", type=" + getStepTypeFromClass().db
              + ", fails to contain default exit value=" + defaultExitValues[i]
              + "\n";
          }
        }  
      }
  
      // some exit values must be present
      if (mustHaveTimeoutExitValue())
      {  
        // Only the nested workflow type reaches this check, and setExitValues normally keeps
        // timeout present on it.
        if (!exitValues.contains(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db))
        {  
          errors += "validateExitValueSet: exitValues=" + exitValues + " for "
              + "step=" + getName() + ", type=" + getStepTypeFromClass().db
              + ", fails to contain exit value=" + WorkflowStepExitValueEnum.TIMEOUT_ENUM.db
              + "\n";
        }
      }
      
      // some exit values either must exist or must not exist
      if (canHaveTimeoutExitValue())
      {
         // setDeadline keeps timeout and the deadline in step, so a failure here means the exit
         // values were changed after the deadline through setExitValues or addExitValue.
         if (getDeadline().isSet())
         {  
           if (!exitValues.contains(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db))
           {  
             errors += "validateExitValueSet: exitValues=" + exitValues + " for " 
                 + "step=" + getName() + ", type=" + getStepTypeFromClass().db
                 + ", fails to contain " + WorkflowStepExitValueEnum.TIMEOUT_ENUM.db
                 + "\n";
           }
         }
         else
         {
           if (exitValues.contains(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db))
           {  
             errors += "validateExitValueSet: exitValues=" + exitValues + " for "
                 + "step=" + getName() + ", type=" + getStepTypeFromClass().db
                 + ", illegally contains " + WorkflowStepExitValueEnum.TIMEOUT_ENUM.db
                 + "\n";
           }  
         }
      }
  
      // Types such as initial, automated or merge fail here if timeout was added, for example by
      // setting a deadline on them.
      if (cannotHaveTimeoutExitValue())
      {  
        if (exitValues.contains(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db))
        {  
          errors += "validateExitValueSet: exitValues=" + exitValues + " for "
               + "step=" + getName() + ", type=" + getStepTypeFromClass().db
               + ", illegally contains exit value=" + WorkflowStepExitValueEnum.TIMEOUT_ENUM.db
               + "\n";
        }    
      }  
    } // try     
    catch (AustinException e)
    {
      // The exception's string form is appended to the other messages rather than thrown.
      errors += e;
    }  
      
    return errors;
  }

  // overloaded creator on pseudo type
  public static IWorkflowStep createStep(AustinContext ctx, WorkflowStepTypeEnum type, IWorkflow wfl, String name) throws AustinException
  {
    // Passing the default id makes createStep draw a fresh id from the step table's sequence.
    return createStep(ctx, type, wfl, name, Checks.STEP_ID_DEFAULT_VALUE);
  }

  // create a new workflow step of the appropriate type
  public static IWorkflowStep createStep(AustinContext ctx, WorkflowStepTypeEnum type, IWorkflow wfl, String name, int iStepId) throws AustinException
  {
    AbstractStep step = null;
    
    // The switch runs on the enum's int value against the constants of the same enum, so any value
    // without a case throws AustinException.
    int typeIntValue = type.num;
    switch (typeIntValue)
    {
      case WorkflowStepTypeEnum.INITIAL:
           step = new com.ibm.ccd.workflow.common.steps.InitialStep(ctx, wfl, name);
           break;
      case WorkflowStepTypeEnum.FAILURE:
           step = new com.ibm.ccd.workflow.common.steps.FailureStep(ctx, wfl, name);
           break;
      case WorkflowStepTypeEnum.SUCCESS:
           step = new com.ibm.ccd.workflow.common.steps.SuccessStep(ctx, wfl, name);
           break;
      case WorkflowStepTypeEnum.FIXIT:
           step = new com.ibm.ccd.workflow.common.steps.FixitStep(ctx, wfl, name);
           break;
      case WorkflowStepTypeEnum.AND_APPROVAL:
           step = new com.ibm.ccd.workflow.common.steps.AndApprovalStep(ctx, wfl, name);
           break;
      case WorkflowStepTypeEnum.OR_APPROVAL:
           step = new com.ibm.ccd.workflow.common.steps.OrApprovalStep(ctx, wfl, name);
           break;
      case WorkflowStepTypeEnum.MODIFY:
           step = new com.ibm.ccd.workflow.common.steps.ModifyStep(ctx, wfl, name);
           break;
      case WorkflowStepTypeEnum.DISPATCH:
           step = new com.ibm.ccd.workflow.common.steps.DispatchStep(ctx, wfl, name);
           break;
      case WorkflowStepTypeEnum.MERGE:
           step = new com.ibm.ccd.workflow.common.steps.MergeStep(ctx, wfl, name);
           break;  
      case WorkflowStepTypeEnum.GENERAL:
           step = new com.ibm.ccd.workflow.common.steps.GeneralStep(ctx, wfl, name);
           break;
      case WorkflowStepTypeEnum.AUTOMATED:
           step = new com.ibm.ccd.workflow.common.steps.AutomatedStep(ctx, wfl, name);
           break;  
      case WorkflowStepTypeEnum.WAIT:
           step = new com.ibm.ccd.workflow.common.steps.WaitStep(ctx, wfl, name);
           break;  
      case WorkflowStepTypeEnum.MAKE_UNIQUE:
           step = new com.ibm.ccd.workflow.common.steps.MakeUniqueStep(ctx, wfl, name);
           break;
      case WorkflowStepTypeEnum.INTERIM_CHECKOUT:
           step = new com.ibm.ccd.workflow.common.steps.InterimCheckoutStep(ctx, wfl, name);
           break;
      case WorkflowStepTypeEnum.INTERIM_CHECKIN:
           step = new com.ibm.ccd.workflow.common.steps.InterimCheckinStep(ctx, wfl, name);
           break;
      case WorkflowStepTypeEnum.CONDENSER:
           step = new com.ibm.ccd.workflow.common.steps.CondenserStep(ctx, wfl, name);
           break;
      case WorkflowStepTypeEnum.NESTED_WORKFLOW:
           // The nested workflow step starts with an empty workflow definition record; getTheRest
           // later supplies the real nested workflow id through setNestedWorkflow.
           step = new com.ibm.ccd.workflow.common.steps.NestedWorkflowStep(new GenWflWfdWorkflowDef(), ctx, wfl, name);
           break;
      default:
           throw new AustinException("ERROR: Workflow.addStep switch on type fell through");
    }
    
    // set the id
    step.setId(Checks.isStepIdValid(iStepId) ? iStepId : GenWflStdStepDefTable.getSequence(ctx));
    
    // The step returned carries iStepId when that id is valid; otherwise it takes the next value
    // of the step definition table's sequence, which touches the database.
    return step;
  }
  
  // direct acccessor
  public IWorkflow getWorkflow()
  {
    return m_wfl;
  }
  
  // workflow setter
  public void setWorkflow(IWorkflow wfl)
  {
    m_wfl = wfl;
  }
  
  // direct accessor
  public Map getNextSteps()
  {
    // Returns the live map, so changes made to its sets affect this step directly.
    return m_hmNextSteps;
  }

  // direct acccessor
  public int getId()
  {
    return m_id;
  }
  
  // direct setter
  protected void setId(int id)
  {
    // Protected so that outside code sets ids only through trustedSetId or the factory.
    m_id = id;
  }
  
  // trusted setter, e.g., when id read from DB
  public void trustedSetId(int id)
  {
    // Applies the id without any validity check.
    setId(id);
  }
  
  // direct acccessor
  public String getName()
  {
    return m_name;
  }
  
  // direct setter
  public void setName(String name) throws AustinException
  {
    // No validation at this point; isValid later rejects names containing any of the forbidden
    // characters.
    m_name = name;
  }
  
  // direct acccessor
  public String getDesc()
  {
    return m_desc;
  }
  
  // direct setter
  public void setDesc(String desc) throws AustinException
  {
    // Null becomes the empty string, so getDesc returns null only before the constructor has run.
    if (null == desc)
    {
      desc = "";
    }
    m_desc = desc;
  }
  
  // direct acccessor
  public WorkflowStepTypeEnum getStepType()
  {
    return m_type;
  }
  
  // setter that may NOT be overridden!
  public final void setStepType(WorkflowStepTypeEnum type)
  {
    // Set once in the constructor from the runtime class. getStepType reads this field, while the
    // capability getters recompute the type from the class; the two agree unless this setter is
    // called with a different value.
    m_type = type;
  }
 
  // direct acccessor
  public ArrayList getPerformers()
  {
    return m_performers;
  }
  
  // direct setter
  public void setPerformers(ArrayList performers)
  {
    // Keeps the caller's list by reference, so later changes to that list show up here.
    m_performers = null == performers ? new ArrayList() : performers;
  }
    
  // user permissions verifications
  public boolean isUserPerformer(String userName)
  {
    // The check is delegated to the workflow manager over the in-memory performer list.
    return m_ctx.getWorkflowMgr().isUserPermissioned(userName, m_performers);
  }

  // efficiently return whether user is a user performer given a path id
  public static boolean isUserPerformer(AustinContext ctx, String userName, int stepPathId) throws AustinException
  {
    // perform cache aware lookup
    final String CACHE_KEY = "ISUSERPERFORMER::" + userName + "::" + stepPathId;
    // Looks in the session's short-term cache first; both true and false results are cached as
    // Boolean, so null means a miss. Example key: "ISUSERPERFORMER::userA::42" for user userA and
    // path id 42.
    Boolean bCacheValue = (Boolean)ctx.getSessionContext().getFromShortTermCache(CACHE_KEY);
    if (bCacheValue == null)
    {
      // search
      ArrayList/*WorkflowPerformer*/ performers = new ArrayList();

      // The path row gives the leaf step id, and the performers are loaded for that step.
      GenWflSptStepPath spt = GenWflSptStepPathTable.getById(ctx, ctx.getCompanyId(), stepPathId);
      
      // performers only exist for the final step
      GenWflStpStepPerformer[] aPerformerDb = GenWflStpStepPerformerTable.getByStepId(ctx, ctx.getCompanyId(), spt.getLeafStepId());

      if (aPerformerDb != null)
      {
        for (int i = 0; i < aPerformerDb.length; i++)
        {
          // A valid role id takes precedence; otherwise a valid user id makes a user performer,
          // and a row with neither is logged and skipped.
          if (!Checks.isRoleIdValid(aPerformerDb[i].getRoleId()))
          {
            if (!Checks.isUserIdValid(aPerformerDb[i].getUserId()))
            {
              // a performer should be either a user or a role; log and go on
              logger.error("isUserPerformer found performer with both invalid role and user ids for " + aPerformerDb[i]);
            }
            else
            {
              performers.add(new WorkflowPerformer(ctx, aPerformerDb[i].getUserId(), WorkflowPerformerTypeEnum.USER_ENUM));
            }
          }
          else
          {
            performers.add(new WorkflowPerformer(ctx, aPerformerDb[i].getRoleId(), WorkflowPerformerTypeEnum.ROLE_ENUM));
          }  
        }
      }

      // Stored in the cache so that later calls in the same session skip the database reads.
      bCacheValue = new Boolean(ctx.getWorkflowMgr().isUserPermissioned(userName, performers));
      ctx.getSessionContext().putInShortTermCache(CACHE_KEY, bCacheValue);
    }  
    return bCacheValue.booleanValue();
  }
  
  // direct acccessor
  public Set/*String*/ getExitValues()
  {
    // Returns a copy, so changing it does not affect the step; addExitValue and removeExitValue
    // change a copy and pass it back to setExitValues.
    return new HashSet(m_hmNextSteps.keySet());
  }
  
  // array list version of it
  public ArrayList getExitValuesAsArrayList()
  {
    return new ArrayList(getExitValues());
  }
  
  // direct acccessor
  public WorkflowDeadline getDeadline()
  {
    return m_deadline;
  }
  
  // direct setter
  public void setDeadline(WorkflowDeadline deadline) throws AustinException
  { 
    // Null becomes an unset deadline, which removes timeout below.
    m_deadline = (null == deadline) ? new WorkflowDeadline() : deadline;
     
    // add or remove the timeout exit value according to the deadline
    if (m_deadline.isSet())
    {  
      // Adds timeout with an empty next-step set if absent; existing next steps of other exit
      // values are kept.
      addExitValue(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);
    }  
    else
    {  
      // Has no effect on a type that must have timeout, since setExitValues adds it straight back.
      removeExitValue(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);
    }
  }
  
  // direct acccessor
  public boolean getAddEntriesFlag()
  {
    return m_bCanAddEntries;
  }
  
  // direct setter
  public void setAddEntriesFlag(boolean bCanAddEntries)
  {  
    m_bCanAddEntries = bCanAddEntries;
  }  

  // direct acccessor  
  public boolean getRecategorizeFlag()
  {
    return m_bRecategorize;
  }
  
  // direct setter
  public void setRecategorizeFlag(boolean bRecategorize)
  {  
    m_bRecategorize = bRecategorize;
  }  
  
  // direct acccessor
  public boolean getReserveEntriesFlag()
  {
    return m_bReserveEntries;
  }
  
  // direct setter
  public void setReserveEntriesFlag(boolean bReserveEntries)
  {  
    m_bReserveEntries = bReserveEntries;
  }  

  /**
   * Holds the default until setBase, setViews or saveViews changes it.
   */
  public int getViewId()
  {
    return m_iViewId;
  }
  
  public void setViewId(int iViewId)
  {  
    m_iViewId = iViewId;
  }

  // compute / get the nodes
  public ArrayList getNodes()
  {
    // The first call computes the nodes of every group in m_alAttrGroups through
    // AttrGroupDataGatherer, and later calls return that list until getNodes with fromScratch set
    // replaces it.
    if (m_alNodes == null)
    {
      m_alNodes = new AttrGroupDataGatherer(m_ctx).getNodes(this.getAttributeGroups());
    }
    return m_alNodes;
  }   

  // compute / get the nodes, fromScratch or not
  public ArrayList getNodes(boolean fromScratch)
  {
  	// Uses the same attribute groups as getNodes(), but through the inline algorithm below rather
  	// than the gatherer.
  	return getNodes(this.getAttributeGroups(),fromScratch);
  }   
  
  // compute / get the nodes for given attr groups
  public ArrayList getNodes(ArrayList attrGroups, boolean fromScratch)
  {
    // check for already calculated node ids
    if (null != m_alNodes && !fromScratch)
    {  
      return m_alNodes;
    }  
    
    // compute the node ids 
	ArrayList alAttrGroups = attrGroups;

    m_alNodes = new ArrayList(alAttrGroups.size());

    // optimize for sequential access (BEWARE: this can have a significant effect on performance!)
    int curSpecId = -1;
    // curSpecId and curSpec remember the last spec looked up; a new lookup happens only when the
    // spec id changes between consecutive node ids, so spec ids 5, 5, 7, 5 cost three lookups.
    ISpec curSpec = null;
    
    for (int i = 0; i < alAttrGroups.size(); i++)
    {
        // if null, ignore...
        
        Object oAttrGroup = alAttrGroups.get(i);
        // Null entries are skipped; any other element is cast to AttrGroup.
        if(null == oAttrGroup) continue;
        
        int iAttrGroupId = ((AttrGroup) alAttrGroups.get(i)).getId();
        // The node ids are read for the group at its MAX_VERSION.
        Collection specNodeIds = new AttrGroupDataGatherer(m_ctx).getSpecNodeIdSet(iAttrGroupId, Const.MAX_VERSION);
      
        // for each nodeid found, resolve it...
        Iterator it = specNodeIds.iterator();
      
        while (it.hasNext())
        {
            SpecNodeId sn = (SpecNodeId)it.next();

            // check for nulls!
            if (sn == null) continue;

            // skip the root node
            
            ISpec spc = curSpec;
            // curSpecId starts at -1, so the first node id always triggers a lookup.
            if (sn.getSpecId() != curSpecId)
            {
              curSpecId=sn.getSpecId();
              spc = m_ctx.getCatalogMgr().getSpecById(sn.getSpecId());
              curSpec = spc;
            }  
            
            int nodeId = sn.getNodeId();
            // The spec's root node is left out, and a node id the spec cannot resolve to a node is
            // skipped.
            if (nodeId != spc.getRootNode().getId())
            {
	            INode nod = spc.getINode(nodeId);
	
	            if (nod != null)
	            {
	              m_alNodes.add(nod);
	            }
            }
        }
    }
    return m_alNodes;
  }

  // compute / get the nodes
  public ArrayList getRequiredNodes()
  {
    // Computed once from the required groups through the gatherer and cached; changing the
    // required groups later does not refresh it.
    if (m_alRequiredNodes == null)
    {
      m_alRequiredNodes = new AttrGroupDataGatherer(m_ctx).getNodes(this.getRequiredAttributeGroups());
    }
    return m_alRequiredNodes;
  }

  // compute / get the nodes
  public ArrayList getEditableNodes()
  {
    if (m_alEditableNodes == null)
    {
      m_alEditableNodes = new AttrGroupDataGatherer(m_ctx).getNodes(this.getEditableAttributeGroups());
    }
    return m_alEditableNodes;
  }
  
  // compute / get the nodes
  public ArrayList getViewableNodes()
  {
    if (m_alViewableNodes == null)
    {
      m_alViewableNodes = new AttrGroupDataGatherer(m_ctx).getNodes(this.getViewableAttributeGroups());
    }
    return m_alViewableNodes;
  }
  
  // compute / get the nodeids
  public ArrayList getNodeIds()
  {
    // check for already calculated node ids
    if (null != m_alNodeIds)
    {  
      // Derived from getNodes and cached as strings, e.g. node 1203 becomes "1203".
      return m_alNodeIds;
    }  
    
    // compute the node ids 
    ArrayList alNodes = getNodes();
    m_alNodeIds = new ArrayList(alNodes.size());
    for (int i = 0; i < alNodes.size(); i++)
    {
      int nodeId = ((INode) alNodes.get(i)).getId();
      m_alNodeIds.add("" + nodeId);
    }
    return m_alNodeIds;
  }

  // compute / get the required nodeids
  public ArrayList getRequiredNodeIds()
  {
    // check for already calculated node ids
    if (null != m_alRequiredNodeIds)
    {  
      // Same pattern as getNodeIds, built from the cached required nodes.
      return m_alRequiredNodeIds;
    }  
    
    // compute the node ids 
    ArrayList alNodes = getRequiredNodes();
    m_alRequiredNodeIds = new ArrayList(alNodes.size());
    for (int i = 0; i < alNodes.size(); i++)
    {
      int nodeId = ((INode) alNodes.get(i)).getId();
      m_alRequiredNodeIds.add("" + nodeId);
    }
    return m_alRequiredNodeIds;
  }
  
  // compute / get the editable nodeids
  public ArrayList getEditableNodeIds()
  {
    // check for already calculated node ids
    if (null != m_alEditableNodeIds)
    {  
      // Same pattern, built from the cached editable nodes.
      return m_alEditableNodeIds;
    }  
    
    // compute the node ids 
    ArrayList alNodes = getEditableNodes();
    m_alEditableNodeIds = new ArrayList(alNodes.size());
    for (int i = 0; i < alNodes.size(); i++)
    {
      int nodeId = ((INode) alNodes.get(i)).getId();
      m_alEditableNodeIds.add("" + nodeId);
    }
    return m_alEditableNodeIds;
  }
  
  // compute / get the viewable nodeids
  public ArrayList getViewableNodeIds()
  {
    // check for already calculated node ids
    if (null != m_alViewableNodeIds)
    {  
      // Same pattern, built from the cached viewable nodes.
      return m_alViewableNodeIds;
    }  
    
    // compute the node ids 
    ArrayList alNodes = getViewableNodes();
    m_alViewableNodeIds = new ArrayList(alNodes.size());
    for (int i = 0; i < alNodes.size(); i++)
    {
      int nodeId = ((INode) alNodes.get(i)).getId();
      m_alViewableNodeIds.add("" + nodeId);
    }
    return m_alViewableNodeIds;
  }
  
  // direct acccessor to ALL groups
  public ArrayList getAttributeGroups()
  {
    // Created on demand so callers never get null; the empty list stays in the field, so later
    // adds go into it.
    if(null == m_alAttrGroups)
    {
    	m_alAttrGroups = new ArrayList();
    }
    
    return m_alAttrGroups;
  }

  // direct acccessor to required groups
  public ArrayList getRequiredAttributeGroups()
  {
    if(null == m_alRequiredAttrGroups)
    {
    	m_alRequiredAttrGroups = new ArrayList();
    }
    
    return m_alRequiredAttrGroups;
  }

  // direct acccessor to required groups
  public ArrayList getRequiredAttributeGroups(CtgSubView subView)
  {
    // The subview variants read the group holders of the stored view under that subview, not the
    // flat member lists.
    return getAttributeGroups(subView, 'R');
  }

  // direct acccessor to editable groups
  public ArrayList getEditableAttributeGroups()
  {
    if(null == m_alEditableAttrGroups )
    {
    	m_alEditableAttrGroups = new ArrayList();
    }
    
    return m_alEditableAttrGroups;
  }
  
  // direct acccessor to editable groups
  public ArrayList getEditableAttributeGroups(CtgSubView subView)
  {
    return getAttributeGroups(subView, 'E');
  }

  // direct acccessor to viewable groups
  public ArrayList getViewableAttributeGroups()
  {
    if(null == m_alViewableAttrGroups )
    {
    	m_alViewableAttrGroups = new ArrayList();
    }
    
    return m_alViewableAttrGroups;
  }
  
  // direct acccessor to viewable groups
  public ArrayList getViewableAttributeGroups(CtgSubView subView)
  {
    return getAttributeGroups(subView, 'V');
  }
  
  /**
   * Returns the ids as strings in list order; every element is cast to AttrGroup, so the list must
   * hold only AttrGroup objects.
   */
  private ArrayList _getAttrGroupIdsFromAttrGroups(ArrayList alAttrGroups)
  {
	ArrayList alAttrGroupIds = new ArrayList(alAttrGroups.size());
  
    for (int i = 0; i < alAttrGroups.size(); i++)
    {
      int nodeId = ((AttrGroup) alAttrGroups.get(i)).getId();
      alAttrGroupIds.add("" + nodeId);
    }
    return alAttrGroupIds;  	
  }

  // compute / get the attr group ids
  public ArrayList getAttributeGroupIds()
  {
  	ArrayList alAttrGroups = getAttributeGroups();
  	
  	return _getAttrGroupIdsFromAttrGroups(alAttrGroups);
  }

  // compute / get the attr group ids
  public ArrayList getRequiredAttributeGroupIds()
  {
  	ArrayList alAttrGroups = getRequiredAttributeGroups();
  	return _getAttrGroupIdsFromAttrGroups(alAttrGroups);
  }

  // compute / get the attr group ids
  public ArrayList getRequiredAttributeGroupIds(CtgSubView subView)
  {
  	ArrayList alAttrGroups = getRequiredAttributeGroups(subView);
  	return _getAttrGroupIdsFromAttrGroups(alAttrGroups);
  }

  // compute / get the attr group ids
  public ArrayList getEditableAttributeGroupIds()
  {
  	ArrayList alAttrGroups = getEditableAttributeGroups();
  	return _getAttrGroupIdsFromAttrGroups(alAttrGroups);  	
  }
  
  // compute / get the attr group ids
  public ArrayList getEditableAttributeGroupIds(CtgSubView subView)
  {
  	ArrayList alAttrGroups = getEditableAttributeGroups(subView);
  	return _getAttrGroupIdsFromAttrGroups(alAttrGroups);  	
  }
  
  // compute / get the attr group ids
  public ArrayList getViewableAttributeGroupIds()
  {
  	ArrayList alAttrGroups = getViewableAttributeGroups();
  	return _getAttrGroupIdsFromAttrGroups(alAttrGroups);
  }
  
  // compute / get the attr group ids
  public ArrayList getViewableAttributeGroupIds(CtgSubView subView)
  {
  	ArrayList alAttrGroups = getViewableAttributeGroups(subView);
  	return _getAttrGroupIdsFromAttrGroups(alAttrGroups);  	
  }
  
  /**
   * Same conversion, producing primitive ints in list order.
   */
  private int[] _getListOfAttrGroupIdsFromAttrGroups(ArrayList alAttrGroups)
  {
    int iAttrGroupIds[] = new int[alAttrGroups.size()];
  
    for (int i = 0; i < alAttrGroups.size(); i++)
    {
      int nodeId = ((AttrGroup) alAttrGroups.get(i)).getId();
      iAttrGroupIds[i] = nodeId;
    }
    
    return iAttrGroupIds;  	
  }
  
  // a list of the active attribute group ids, 
  // whether required, editable, or viewable
  public int[] getListofAttrGroupIds()
  {
  	// The list comes from m_alAttrGroups, which setBase fills from the required and editable
  	// groups only.
  	ArrayList alAttrGroups = getAttributeGroups();
  	
  	return _getListOfAttrGroupIdsFromAttrGroups(alAttrGroups);
  }
  
  // a list of JUST required attrgroups
  public int[] getListofRequiredAttrGroupIds()
  {
  	ArrayList alAttrGroups = getRequiredAttributeGroups();
  	return _getListOfAttrGroupIdsFromAttrGroups(alAttrGroups);
  }
  
  // a list of JUST editable groups
  public int[] getListofEditableAttrGroupIds()
  {
  	ArrayList alAttrGroups = getEditableAttributeGroups();
  	return _getListOfAttrGroupIdsFromAttrGroups(alAttrGroups);  	
  }
  
  // a list of JUST viewable groups
  public int[] getListofViewableAttrGroupIds()
  {
  	ArrayList alAttrGroups = getViewableAttributeGroups();
  	return _getListOfAttrGroupIdsFromAttrGroups(alAttrGroups);
  }
  
  // access location hierarchy availabilities
  public HashMap getLocationHierarchyAvailabilities()
  {
    // May be null until one of the build, set or availability methods has created the map.
    return m_hmLocHierarchyAvailabilities;
  }
 
  // access to views
  public HashMap getViews()
  {
    // Null until buildViews or setViews stores a map.
    return m_hmViews;
  }

  /*
   * build the views that pertain to this step; call buildLocationHierarchyAvailabilites first if proper saving of the view is to be done in the end
   */
  public boolean buildViews()
  {
    // works only if there is a viewid
    if (!Checks.isCtgViewIdValid(getViewId()))
    {
      // Without a valid view id the views are cleared, and setViews(null) also resets the view id
      // to the default.
      setViews(null);
      return false;
    }  

    // build views
    HashMap /*dbname+":"+id,ICtgView*/ hmViews = new HashMap();

    // for each enum value, build the views of this view id for that type
    for (int i=0; i<CatalogViewEnum.getEnums().length; i++)
    {  
      // Looks up int values 0 to n-1 by position; any value with no enum comes back null and is
      // skipped.
      CatalogViewEnum cve = CatalogViewEnum.getEnumFromIntValue(i);

      // the item list view is skipped here
      if (null == cve || cve.db.equals("ITEM_LIST"))
      {
        // Item list views are not loaded into the step.
        continue;
      }  
        
      // for this catalog view enum type, load all the subviews owned by this view id
      int[] subViewIds = m_ctx.getCtgViewMgr().getSubViewsByViewId(getViewId(), cve);
    
      for (int s=0; s<subViewIds.length; s++)
      {  
        int subViewId = subViewIds[s];
        
        // One view object is created per sub view id owned by this view id.
        ICtgView ctgView = m_ctx.getCtgViewMgr().getWorkflowStepViewById(getViewId(), null, new CtgSubView(cve, subViewId), this, false);
        
        // The key has the form "<db name>:<sub view id>", e.g. "X:3" for type db name X and sub
        // view 3; getAttributeGroups and setAttributeGroups build the same key from a CtgSubView.
        hmViews.put(cve.db + ":" + subViewId, ctgView);
      }  
    }
    
    // setViews also takes the view id from one of the views just built.
    setViews(hmViews);
    
    return true;
  }

  /*
   * build the location hierarchy availablities associated this steps workflow step 
   */
  public boolean buildLocationHierarchyAvalabilities()
  {
    // Merges the database rows into any existing map rather than clearing it, so database values
    // win for the same hierarchy id and other entries stay.
    int stepId = getId();
    
    // if not set, create new
    if (null == m_hmLocHierarchyAvailabilities)
    { 
      m_hmLocHierarchyAvailabilities = new HashMap();
    }
          
    // build all related locHierarchies to the stepId
    GenWflStlStepLocHierarchy[] locHierarchiesInStep = GenWflStlStepLocHierarchyTable.getByStepId(m_ctx, m_ctx.getCompanyId(), stepId);
       
    // if locations exist in the DB, pull them out
    if (null != locHierarchiesInStep) { for (int l=0; l<locHierarchiesInStep.length; l++)
    { 
      // Keys and values are stored as strings: the hierarchy id and the availability character,
      // for example "12" mapped to "Y".
      m_hmLocHierarchyAvailabilities.put(locHierarchiesInStep[l].getLocHierarchyId() + "", locHierarchiesInStep[l].getModifyAvailability() + "");
    }  }
    
    return true;
  }

  /*
   * directly set the hash map of location hierachy availabilties
   */
  public void setLocationHierachyAvailabilities(HashMap/*String(location hierarchy id),String(available)*/ hmLocHierAvail)
  {
    // Replaces the reference; the caller's map is used and changed from then on.
    m_hmLocHierarchyAvailabilities = hmLocHierAvail;
  }

  /*
   * directly set the hash map of views on this step
   */
  public void setViews(HashMap hmViews)
  {
    m_hmViews = hmViews;
    
    // set the view id, use first view as all have the same one 
    if (hmViews != null && hmViews.size() > 0)
    {
      // Takes whichever key a HashMap iteration yields first, so this depends on every view
      // sharing one view id; a null view resets the id to the default.
      String key = (String)hmViews.keySet().toArray()[0];
      ICtgView view = (ICtgView)hmViews.get(key);
      
      if(null != view)
      {
      	setViewId(view.getViewId());
      }
      else
      {
      	setViewId(Checks.CTG_VIEW_ID_DEFAULT_VALUE);
      }
    }
    else
    {
      setViewId(Checks.CTG_VIEW_ID_DEFAULT_VALUE);
    }  
  }
  
  protected void saveLocationHierarchyAvailabilities()
  {
    // Each entry is written by deleting any existing row for this step and hierarchy, then
    // inserting a fresh one. Keys must parse as int, only the first character of the value is
    // stored, and a null value is stored as 'N'.
    if (null != m_hmLocHierarchyAvailabilities)
    {  
      // put each location id in the table
      Iterator it = m_hmLocHierarchyAvailabilities.keySet().iterator();
      while (it.hasNext())
      { 
        String sLocHierId = (String)it.next();
        int locHierId = Integer.parseInt(sLocHierId);
        String sAvailable = (String)m_hmLocHierarchyAvailabilities.get(sLocHierId);
        char available = (null != sAvailable) ? sAvailable.charAt(0) : 'N';
        int stepId = getId();
        
        // first see if it exists in the table
        GenWflStlStepLocHierarchy locHier = GenWflStlStepLocHierarchyTable.getByStepLocationHierarchy(m_ctx, m_ctx.getCompanyId(), stepId, locHierId);
        
        // delete if exists
        if (null != locHier) GenWflStlStepLocHierarchyTable.delByStepLocationHierarchy(m_ctx, m_ctx.getCompanyId(), stepId, locHierId);

        // and insert fresh row
        locHier = new GenWflStlStepLocHierarchy(m_ctx.getCompanyId(), stepId, locHierId, available);
        GenWflStlStepLocHierarchyTable.insert(m_ctx, locHier);
      }  
    }
  }

  protected void saveViews()
  {
    // With no views nothing is saved and the view id is set to -2.
    if (m_hmViews == null)
    {
      setViewId(-2); //View doesn't exist
      return;
    }
    
    try
    {
      Iterator it = m_hmViews.keySet().iterator();
      while (it.hasNext())
      {
        String dbName = (String)it.next();
        
        ICtgView ctgView = (ICtgView)m_hmViews.get(dbName);
        
        // Each view is written together with its tabs; the view id then ends as the id reported by
        // the last view iterated.
        ctgView.toDB(2, true);
        ctgView.tabsToDB(true);
        
        setViewId(ctgView.getViewId());
    }
    }
    catch (Throwable e)
    {
      throw e;
    }
  }

  // script path setter / getter
  public String getScriptPath()
  {
    return m_scriptPath;
  }
  
  public String getDefaultScriptSubPath()
  {
    // Example: workflow "Items" and step "Review" give "Items/Review".
    return getWorkflow().getName() + "/" + m_name;
  }
  
  public String getDefaultScriptPath()
  {
    // The default sub path is placed under the workflow scripts directory.
    return DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM.str + getDefaultScriptSubPath();
  }

  public void renameScript(String newScriptPath) throws AustinException
  {
      //Determine if we need to fetch the current values.
      String oldScriptPath = this.getScriptPath();
      // With no old script set, nothing happens and m_scriptPath keeps its current value, which is
      // also the case when the new path equals the old one.
      boolean bHasScriptSet = null != oldScriptPath && !oldScriptPath.equals("");

      if(bHasScriptSet && !newScriptPath.equals(oldScriptPath))
      {
          //Need to rename the script.
          ScriptBean oldScriptBean = SessionBeanBasket.getScriptBean(m_ctx, 21);
          // Both beans are obtained and initialised with the same arguments, so they share one
          // directory prefix.
          oldScriptBean.init(21, 0);

          // The bean name is the path minus the bean's directory prefix, e.g. prefix "D/" and path
          // "D/Items/Review" give "Items/Review"; this assumes the path starts with that prefix.
          oldScriptBean.setName(oldScriptPath.substring(oldScriptBean.getDir().length(), oldScriptPath.length()));
          oldScriptBean.fromDb(m_ctx);

          String oldContent = oldScriptBean.getContent();
          java.util.HashMap oldAttrs = oldScriptBean.getAttributes();

          ScriptBean newScriptBean = SessionBeanBasket.getScriptBean(m_ctx, 21);
          newScriptBean.init(21, 0);
          newScriptBean.setName(newScriptPath.substring(newScriptBean.getDir().length(), newScriptPath.length()));

          // Attributes and content are copied to the new name, which is saved before the old
          // document is deleted, so a failed save leaves the old script in place.
          newScriptBean.setAttributes(oldAttrs);
          newScriptBean.setContent(oldContent);

          //Save it back to the database.
          newScriptBean.toDB(m_ctx);
          
          //Delete the old one.
          m_ctx.getDocStoreMgr().delete(oldScriptPath);
                    
          //Finally... set the path.
          this.setScriptPath(newScriptPath);
      }
  }

  // entry notifications setter / getter
  public String getEntryNotifications()
  {
    return m_entryNotifications;
  }

  // deadline notifications setter / getter
  public String getDeadlineNotifications()
  {
    return m_deadlineNotifications;
  }
  
  // sets the super set and returns the amalgamated, distinct list
  
  private static ArrayList _setAttributeGroups(ArrayList memberList, ArrayList listToSet)
  {
    // A null listToSet leaves the member list unchanged, which may itself still be null.
    if(null == listToSet) return memberList;

    // create an array list of the appropriate size    
    int size = 
          (null==memberList?0:memberList.size())
        +
          (null==listToSet?0:listToSet.size())
    ;
    // Members come first and new groups after them, so for a duplicate id the later put below lets
    // the new group replace the old one.
    ArrayList al = new ArrayList(size);

    if(null != memberList)
      al.addAll(memberList);
    
    if(null != listToSet)
      al.addAll(listToSet);
    
    // ensure they are distinct, using the id's
    
    HashMap hm_attrGroups = new HashMap();
    
    // Example: members A(1), B(2) and new B'(2), C(3) give A, B' and C, in HashMap order rather
    // than insertion order; null elements are dropped.
    for(int i=0; i < size;i++)
    {
      AttrGroup attrGroup=((AttrGroup)al.get(i));

      if( null != attrGroup )
      {
      	hm_attrGroups.put(attrGroup.getId()+"",attrGroup);
      }
    }
    
    return new ArrayList(hm_attrGroups.values());
  }

  // setter
  public void setAttributeGroups( ArrayList attrGroups)
  {
    // These setters can only add or replace by id; no group is ever removed through them.
    m_alAttrGroups = _setAttributeGroups(m_alAttrGroups,attrGroups);
  }

  // setter
  public void setRequiredAttributeGroups( ArrayList attrGroups)
  {
    m_alRequiredAttrGroups = _setAttributeGroups(m_alRequiredAttrGroups,attrGroups);
  }
  
  // setter
  public void setEditableAttributeGroups( ArrayList attrGroups)
  {
    m_alEditableAttrGroups = _setAttributeGroups(m_alEditableAttrGroups,attrGroups);
  }
  
  // setter
  public void setViewableAttributeGroups( ArrayList attrGroups)
  {
    m_alViewableAttrGroups = _setAttributeGroups(m_alViewableAttrGroups,attrGroups);
  }
  
  // setter
  public void setRequiredAttributeGroups(CtgSubView subView, ArrayList attrGroups)
  {
    // Updates the view's holders under the subview and also merges the same groups into the flat
    // required list.
    setAttributeGroups(subView, attrGroups, 'R');
    setRequiredAttributeGroups(attrGroups);
  }
  
  // setter
  public void setEditableAttributeGroups(CtgSubView subView, ArrayList attrGroups)
  {
    setAttributeGroups(subView, attrGroups, 'E');
    setEditableAttributeGroups(attrGroups);
  }
  
  // setter
  public void setViewableAttributeGroups(CtgSubView subView, ArrayList attrGroups)
  {
    setAttributeGroups(subView, attrGroups, 'V');
    setViewableAttributeGroups(attrGroups);
  }
  
  /**
   * Looks up the stored view for the subview key; when there is no such view the result is an
   * empty list, and the views map is left unchanged.
   */
  private ArrayList getAttributeGroups(CtgSubView subView, char cViewable)
  {
    ArrayList attrGroups = new ArrayList();
    
    HashMap hmCurWflStepViews = getViews();
    
    if (null == hmCurWflStepViews)
    {
      hmCurWflStepViews = new HashMap();
    }  
        
    // get the existing ICtgView
    String curStepViewkey = subView.getType().db + ":" + subView.getId();
    ICtgView curView = (ICtgView)hmCurWflStepViews.get(curStepViewkey);
    AttrGroupDataGatherer attrGroupDataGatherer = new AttrGroupDataGatherer(m_ctx);
    
	if (null != curView)
	{
		// collect the groups with the requested viewability
		HashMap/*attrgroupId,AttrGroupHolder*/ hmAttrGroupHolder = curView.getHmAttrGroupHolder();

		Iterator i = hmAttrGroupHolder.entrySet().iterator();
		while (i.hasNext())
		{
		  Map.Entry entry = (Map.Entry) i.next();
		  String key = (String) entry.getKey();
		  AttrGroupHolder value = (AttrGroupHolder)entry.getValue();
      
        // Matches the viewability character exactly, so asking for 'E' does not return groups held
        // as 'R'.
        if (cViewable == value.getViewable())
        {
          attrGroups.add(attrGroupDataGatherer.getById(value.getAttrGroupId()));
        }  
      }	
    }  

    return attrGroups;
  }
  
  private void setAttributeGroups( CtgSubView subView, ArrayList attrGroups, char cViewable)
  {
    // a location sub view makes its location hierarchy available
    if (subView.getType() == CatalogViewEnum.ITEM_LOCATION_ENUM && subView.getId() != 0)
    {
      setAvailabilityForLocationHierarchy(subView.getId(), true);
    }

    HashMap hmCurWflStepViews = getViews();
    
    if (null == hmCurWflStepViews)
    {
      hmCurWflStepViews = new HashMap();
    }
        
    // get the existing ICtgView
    String curStepViewkey = subView.getType().db + ":" + subView.getId();
    ICtgView curView = (ICtgView)hmCurWflStepViews.get(curStepViewkey);
    
    // A new view gives the groups holders with orders 0, 1, 2 and so on, in list order.
    if (null == curView)
    {
      // create new and set in hmViews
      HashMap hmAttrGroupHolder = new HashMap();
      int order = 0;
      for(Iterator i = attrGroups.iterator(); i.hasNext();)
      {
        AttrGroup attrGroup = (AttrGroup)i.next();
        int iAttrGroupId = attrGroup.getId();
        
        AttrGroupHolder attrGroupHolder = new AttrGroupHolder(iAttrGroupId, cViewable, order);
            
        hmAttrGroupHolder.put(iAttrGroupId + "", attrGroupHolder);
        
        order++;
      }  
        
      // The view is named step name, two underscores, then workflow name, e.g. "Review__Items".
      curView = new CtgView(m_ctx
                           , getViewId()
                           , getName() + "__" + getWorkflow().getName()
                           , subView
                           , /*User*/null
                           , hmAttrGroupHolder
                           , /*wflStep*/this
                           , /*isDefault*/false
                           );
      hmCurWflStepViews.put(curStepViewkey, curView);
      // Storing the map through setViews also resets the step's view id from one of the views.
      setViews(hmCurWflStepViews);
    }
    else
    {
      // merge the new groups into the existing holders
      HashMap/*attrgroupId,AttrGroupHolder*/ hmAttrGroupHolder = curView.getHmAttrGroupHolder();

      // search all the old ones for the maximum order
      int maxOldOrder = 0;
      // maxOldOrder starts at 0, so with orders 0, 1, 4 the new groups start at 5, and with no
      // holders at all they start at 1.
      for(Iterator i = hmAttrGroupHolder.entrySet().iterator(); i.hasNext();)
      {
        Map.Entry entry = (Map.Entry) i.next();
        String key = (String) entry.getKey();
        AttrGroupHolder value = (AttrGroupHolder)entry.getValue();
        
        if (maxOldOrder < value.getOrder())
        {
          maxOldOrder = value.getOrder();
        }  
      }
      
      // add new ones after the existing order, update the viewability of existing ones
      int order = maxOldOrder + 1;
      for(Iterator i = attrGroups.iterator(); i.hasNext();)
      {
        AttrGroup attrGroup = (AttrGroup)i.next();
        int iAttrGroupId = attrGroup.getId();
        AttrGroupHolder attrGroupHolder = null;
        if (hmAttrGroupHolder.containsKey(iAttrGroupId + ""))
        {
          // An existing group keeps its order and takes the greater of the old and new viewability
          // as CtgView.getMaxViewable ranks them.
          attrGroupHolder = (AttrGroupHolder)hmAttrGroupHolder.get(iAttrGroupId + "");
          
          // keep the stronger of the old and new viewability
          attrGroupHolder.setViewable(CtgView.getMaxViewable(cViewable, attrGroupHolder.getViewable()));
        }
        else
        {
          // Only groups new to the view consume an order number.
          attrGroupHolder = new AttrGroupHolder(iAttrGroupId, cViewable, order);
          order++;
        }
            
        hmAttrGroupHolder.put(iAttrGroupId + "", attrGroupHolder);
      }
    }
  }
  
  /**
   * Only "Y" counts as available; a missing hierarchy id gives false. The map is created as a side
   * effect if it did not exist.
   */
  public boolean getAvailabilityForLocationHierarchy(int locHierId)
  {
    // if not set, create new for default methods
    if (null == m_hmLocHierarchyAvailabilities)
    { 
      m_hmLocHierarchyAvailabilities = new HashMap();
    }
      
    String sAvailable = (String)m_hmLocHierarchyAvailabilities.get("" + locHierId);
    boolean available = (null != sAvailable) && sAvailable.equals("Y");
    return available;
  }
  
  public void setAvailabilityForLocationHierarchy(int locHierId, boolean available)
  {
    // if not set, create new for default methods
    if (null == m_hmLocHierarchyAvailabilities)
    { 
      m_hmLocHierarchyAvailabilities = new HashMap();
    }
      
    // Stored as the strings "Y" or "N", which is the form saveLocationHierarchyAvailabilities and
    // the location checks expect.
    m_hmLocHierarchyAvailabilities.put("" + locHierId, available ? "Y" : "N");
  }
  
  // script path accessor
  public void setScriptPath(String scriptPath)
  {
    m_scriptPath = scriptPath;
  }
  
  // entry notifications setter / getter
  public void setEntryNotifications(String emails)
  {
    m_entryNotifications = emails;
  }
  
  // entry notifications setter / getter
  public void setEntryNotifications(ArrayList emails)
  {
    // Uses ArrayList.toString, so the list [one, two] is stored as "[one, two]", brackets
    // included.
    m_entryNotifications = emails.toString();
  }

  // deadline notifications setter / getter
  public void setDeadlineNotifications(ArrayList emails)
  {
    // Same ArrayList.toString form as the entry notifications.
    m_deadlineNotifications = emails.toString();
  }
  
  // deadline notifications setter / getter
  public void setDeadlineNotifications(String emails)
  {
    m_deadlineNotifications = emails;
  }
  
  // pretty print
  public String toString()
  {
    // Shows name, id and view id.
    return "workflowstep '" + m_name + "' (id=" + m_id + ", viewId=" + m_iViewId + ")";
  }
  
  // add an exit value (no-op if it is already there)
  public void addExitValue(String sExitValue) throws AustinException
  {
    // Works on a copy and writes it back through setExitValues, which keeps the next steps of
    // existing values and gives the new value an empty set.
    Set exitValues = getExitValues();
    if (!exitValues.contains(sExitValue))
    {  
      exitValues.add(sExitValue);
      setExitValues(exitValues);
    }  
  }
  
  // remove an exit value (no-op if it is not there)
  protected void removeExitValue(String sExitValue) throws AustinException
  {
    // The removed value's next steps are discarded; for a type that must have timeout,
    // setExitValues restores timeout together with its old next steps, since those are still in
    // the current map.
    Set exitValues = getExitValues();
    if (exitValues.contains(sExitValue))
    {  
      exitValues.remove(sExitValue);
      setExitValues(exitValues);
    }  
  }
  
  // exit values set interface
  public Set getNextStepsForExitValue(String exitValue) 
  {
    Set nextSteps;
    // The fixit exit value is not kept in the map: a fresh set naming the default fixit step is
    // returned, so changes to it have no effect. For any other value the stored set itself is
    // returned.
    if (exitValue.equals(WorkflowStepExitValueEnum.FIXIT_ENUM.db))
    {
        // support default fixit step for now
        nextSteps = new HashSet();
        nextSteps.add(Workflow.DEFAULT_FIXIT_STEP_NAME);
    }
    else
    {
        nextSteps = (Set)m_hmNextSteps.get(exitValue);
        if (nextSteps == null)
        {
          // Thrown without a throws clause on this method, so AustinException is unchecked;
          // isValid reaches here for timeout on a nested step or a step with a deadline.
          throw new AustinException("No next steps for exit value " + exitValue + ", nextSteps = " + m_hmNextSteps + ", step = " + this);
        }
    }
    
    return nextSteps;
  }
  
  // set the next steps of an existing exit value, optionally checking that they are in the workflow
  public void setNextStepsForExitValue(String sExitValue, Set setNextStepsNames, boolean bCheckNextStepsPresent) throws AustinException
  {
    // The exit value must already exist; this method never adds one, unlike addNextStep.
    Set setExitValues = getExitValues();
    
    if ((null == setExitValues) || (null == setNextStepsNames))
    {
      throw new AustinException("setNextStepsForExitValue, step=" + getName()
         + " called with exitValue=" + sExitValue + " and setNextStepsNames=" + setNextStepsNames
         + " has null getExitValues() or is called with null nextStepNames");
    }  
    if (!setExitValues.contains(sExitValue))
    {
      throw new AustinException("setNextStepsForExitValue, step=" + getName()
         + " does not have exitValue=" + sExitValue); 
    }
    
    // check that all the members of setNextStepsNames are indeed nodes in the workflow, which we are an owner of
    if (bCheckNextStepsPresent)
    {
      for (Iterator it = setNextStepsNames.iterator(); it.hasNext();)
      {  
        String nextStepName = (String)it.next();
        // With checking on, every name must resolve to a step of this step's workflow, or the
        // whole call fails before anything is stored.
        IWorkflowStep nextStep = this.getWorkflow().getStep(nextStepName);
        if (null == nextStep)
        {  
          throw new AustinException(" step=" + getName() 
                + ",display value=" + getDisplayName()
                + ",exit value=" + sExitValue
                + ",m_hmSteps=" + getWorkflow().getOuterSteps()
                + ", cannot find requested nextStep=" + nextStepName
                + " in the workflow");
        }  
      }  
    }

    // keep in hashmap      
    m_hmNextSteps.put(sExitValue, setNextStepsNames);
  }
  
  // add a particular exit value
  public void addNextStep(String sExitValue, String sNextStepName, boolean bCheckNextStepPresent) throws AustinException
  {
    // add the exit value if it doesn't exist already
    addExitValue(sExitValue);
    
    if (bCheckNextStepPresent)
    {
      IWorkflowStep nextStep = this.getWorkflow().getStep(sNextStepName);

      if (null == nextStep)
      {
          throw new AustinException("step with name=" + sNextStepName + " not found");
      }
    }
    
    // add arc to the appropriate step
    Set/*String*/ setNextSteps = (Set/*String*/)m_hmNextSteps.get(sExitValue);
    // The contains check only avoids a redundant add, since the set already ignores duplicates.
    if (!setNextSteps.contains(sNextStepName))
    {  
      setNextSteps.add(sNextStepName);
    }  
  }
  
  // whether the step must have a timeout exit value
  protected boolean mustHaveTimeoutExitValue()
  {
    // Calls equals on the looked-up status, so a type missing from the status map throws
    // NullPointerException in all three helpers.
    return getTimeoutExitValueStatus().equals(MUST_HAVE_TIMEOUT_EXIT_VALUE);
  }
  
  // whether the step can have a timeout exit value
  protected boolean canHaveTimeoutExitValue()
  {
    return getTimeoutExitValueStatus().equals(CAN_HAVE_TIMEOUT_EXIT_VALUE);
  }
  
  // whether the step cannot have a timeout exit value
  protected boolean cannotHaveTimeoutExitValue()
  {
    return getTimeoutExitValueStatus().equals(CANNOT_HAVE_TIMEOUT_EXIT_VALUE);
  }

  // set the exit values, keeping the next steps of exit values that remain;
  // the timeout exit value is always added where it is mandatory
  public void setExitValues(Set/*String*/ requestedExitValues) throws AustinException
  {
    // Rebuilds the next-steps map from the requested values. Values kept retain their next steps,
    // new values get an empty set, and dropped values lose theirs; for example, with DONE to S2
    // and TIMEOUT to S3, asking for DONE and SKIP on a "can" type yields DONE to S2 and SKIP
    // empty.
    HashSet setExitValues = new HashSet(requestedExitValues);
    if (null == setExitValues)
    {
      setExitValues = new HashSet();
    }  
    
    // force the timeout onto the exit value list
    if (mustHaveTimeoutExitValue())
    {
      // Timeout is added for the nested workflow type whatever the caller asked for.
      setExitValues.add(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);
    }
  
    HashMap hmNewNextSteps = new HashMap();
    Iterator i = setExitValues.iterator();
    while (i.hasNext())
    {
      String sExitValue = (String)i.next();
      Set nextSteps = (Set)m_hmNextSteps.get(sExitValue);
      
      // if it hasn't been set yet, create a new empty set
      if (null == nextSteps)
      {
        nextSteps = new HashSet();
      }  
      
      hmNewNextSteps.put(sExitValue, nextSteps);
    }
    // and set all of the entire hashmap
    m_hmNextSteps = hmNewNextSteps;
  }
  
  // return a location ID keyed hashmap to the set of nodes for that location
  public HashMap getLocAttrNodeIdMap()
  {
    // Builds one node set per location hierarchy in the availability map, whether it is marked "Y"
    // or "N", keyed by the id string.
    HashMap hmLocIdToNodeList = new HashMap();
    
    // for each location ID, get the mapping of stuff
    HashMap locIds = getLocationHierarchyAvailabilities();
    if (locIds != null )
    {
      Iterator i = locIds.keySet().iterator();
      
      while (i.hasNext())
      {
        String locIdStr = (String)i.next();
        int locId = Integer.parseInt(locIdStr);
        // The groups are the editable and required ones of the location subview for this id.
        ArrayList locGrps = getLocAttrGrps(locId);
        
        // get the nodes
        ArrayList locNodeIds = new AttrGroupDataGatherer(m_ctx).getNodes(locGrps);
        HashSet hsLocIds = new HashSet(locNodeIds.size());
        hsLocIds.addAll(locNodeIds);
        hmLocIdToNodeList.put(locIdStr, hsLocIds);
      }
    }
    
    return hmLocIdToNodeList;
  }
  
  // for a given location ID, get the atribute groups associated with it
  public ArrayList getLocAttrGrps(int locId)
  {
    // get all of the ones in the step
    HashSet hsLocIds = new HashSet();
    // The HashSet merges groups that appear in both the editable and the required lists, using the
    // group objects' own equality.
    hsLocIds.addAll(getEditableAttributeGroups(new CtgSubView(CatalogViewEnum.ITEM_LOCATION_ENUM, locId)));
    hsLocIds.addAll(getRequiredAttributeGroups(new CtgSubView(CatalogViewEnum.ITEM_LOCATION_ENUM, locId)));
    ArrayList locIds = new ArrayList(hsLocIds.size());
    locIds.addAll(hsLocIds);
    
    return locIds;
  }
  
  // return all non-location specific attr groups of the given step, this is for inter-workflow validations
  public ArrayList getNonLocAttrGrps()
  {
    // get all of the editable items from the non location views
    ArrayList thisIds = new ArrayList();
    // Reads editable and then required groups from the five non-location subview types; the result
    // is an ArrayList, so a group held in several views appears more than once.
    thisIds.addAll(getEditableAttributeGroups(new CtgSubView(CatalogViewEnum.ITEM_EDIT_ENUM)));
    thisIds.addAll(getEditableAttributeGroups(new CtgSubView(CatalogViewEnum.BULK_EDIT_ENUM)));
    thisIds.addAll(getEditableAttributeGroups(new CtgSubView(CatalogViewEnum.ITEM_POPUP_ENUM)));
    thisIds.addAll(getEditableAttributeGroups(new CtgSubView(CatalogViewEnum.CATEGORY_EDIT_ENUM)));
    thisIds.addAll(getEditableAttributeGroups(new CtgSubView(CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM)));
    
    //Add all the required attributes to the list
    thisIds.addAll(getRequiredAttributeGroups(new CtgSubView(CatalogViewEnum.ITEM_EDIT_ENUM)));
    thisIds.addAll(getRequiredAttributeGroups(new CtgSubView(CatalogViewEnum.BULK_EDIT_ENUM)));
    thisIds.addAll(getRequiredAttributeGroups(new CtgSubView(CatalogViewEnum.ITEM_POPUP_ENUM)));
    thisIds.addAll(getRequiredAttributeGroups(new CtgSubView(CatalogViewEnum.CATEGORY_EDIT_ENUM)));
    thisIds.addAll(getRequiredAttributeGroups(new CtgSubView(CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM)));
    
    return thisIds;
  }
  
  
  // return all non-location specific nodes of the given step
  public ArrayList getNonLocAttrNodeIds()
  {
    // get all of the edit editable and required items from a Non location stuff
    ArrayList thisIds = new AttrGroupDataGatherer(m_ctx).getNodes(getNonLocAttrGrps());
    
    return thisIds;
  }
  
  /**
   * True when every source element is in the target; an empty source gives true without reading
   * the target, and the loop stops at the first element that is missing.
   */
  private boolean validateTargetAgainstSrc(Collection sourceSet, Collection targetSet)
  {
    boolean allFound = true;
    Iterator thisIditer = sourceSet.iterator();
    while (thisIditer.hasNext())
    {
      Object id = thisIditer.next();
      if (! targetSet.contains(id))
      {
        allFound = false;
        break;
      }
    }
    return allFound;
  }
  
  // check that this step is equivalent or greater for editing purposes than the source workflow
  public boolean isEquivalentOrGreaterForEditPurposes(IWorkflow sourceWorkflow,  AustinContext ctx)
  {  
    boolean good = true;
    
    // non location items
    ArrayList srcIds = null;
    HashMap srcLocAttrIds = null;
    HashMap srcLocAvail = null;

    // get the info for the src
    ArrayList nonAttrGrps = sourceWorkflow.getUnionOfAllNonLocAttrGroups();
    srcIds = new AttrGroupDataGatherer(ctx).getNodes(nonAttrGrps);
    
    // get location items
    srcLocAvail = sourceWorkflow.getUnionOfLocationAvailabilities();
    srcLocAttrIds = new HashMap();
    Iterator i = srcLocAvail.keySet().iterator();
    while (i.hasNext())
    {
      String locIdStr = (String)i.next();
      int locId = Integer.parseInt(locIdStr);
      ArrayList grpForLocId = sourceWorkflow.getUnionOfAllAttrGroupsForLocId(locId);
      ArrayList nodesForLocId = new AttrGroupDataGatherer(ctx).getNodes(grpForLocId);
      HashSet hsNodeIdsForLocId = new HashSet(nodesForLocId.size());
      hsNodeIdsForLocId.addAll(nodesForLocId);
      srcLocAttrIds.put(locIdStr, hsNodeIdsForLocId);
    }

    // do the validation
    if (this.isEquivalentOrGreaterForEditPurposes(srcIds, srcLocAttrIds, srcLocAvail, this, ctx) != null)
    {
      good = false;
    }

    return good;
  }
  
  // check that the target step is equivalent or greater for editing purposes
  private String isEquivalentOrGreaterForEditPurposes(ArrayList thisNonLocIds, HashMap thisLocIdMap, HashMap locAvailabilities, IWorkflowStep targetStep, AustinContext ctx)
  {
    // return a coded error message, if there is a problem          
    String msg = null;
    
    // validated at the start
    boolean allFound = true;

    // for mapping to the inner initial step in a nested workflow step
    if (targetStep.getStepType() == WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM
        && targetStep instanceof NestedWorkflowStep )
    {
      NestedWorkflowStep wflWflStep = (NestedWorkflowStep)targetStep;
      // The inner step is found by the step name equal to the initial type's db name.
      IWorkflowStep targetInitialStep = wflWflStep.getNestedWorkflow().getStep(WorkflowStepTypeEnum.INITIAL_ENUM.db);
      
      // go to the initial step
      targetStep = targetInitialStep;
    }  

    // verify that the target is equivalent or greater, fixit step is not checked
    if ( targetStep.getStepType() != WorkflowStepTypeEnum.FIXIT_ENUM )
    {
      // check non location IDs
      ArrayList targetIds = targetStep.getNonLocAttrNodeIds();
      if (! validateTargetAgainstSrc( thisNonLocIds, targetIds))
        allFound = false;
  
      // check that the SOURCE has its appropriate location information mapped in the target
      if (allFound && thisLocIdMap.size() > 0)
      {
        HashMap targetLocAttrMap = targetStep.getLocAttrNodeIdMap();
        Iterator i = thisLocIdMap.keySet().iterator();
        while (i.hasNext())
        {
          String locIdStr = (String)i.next();
          HashSet srcSet = (HashSet)thisLocIdMap.get(locIdStr);
          HashSet targetSet = (HashSet)targetLocAttrMap.get(locIdStr);
          // An empty source set with no target set falls to the next branch, which passes it
          // because the subset check never reads the target.
          if (targetSet == null && srcSet.size() > 0 )
          {
            allFound = false;
            break;
          }
          else if (! validateTargetAgainstSrc( srcSet, targetSet))
          {
            allFound = false;
            break;
          }
          else if (locAvailabilities.get(locIdStr).equals("Y"))
          {
            HashMap targetLocAvailabilities = targetStep.getLocationHierarchyAvailabilities();
            if (targetLocAvailabilities == null || !targetLocAvailabilities.containsKey(locIdStr) || targetLocAvailabilities.get(locIdStr).equals("N") )
            {
              allFound = false;
              break;
            }
          }
        }
      }
  
      if (!allFound)
      {
        if (msg == null)
          msg = "";

        msg += m_ctx.getMessage(ResourceList.WORKFLOW_INFO_INSUFFICIENT_ATTRIBUTE_COLLECTION, new String[]{m_name, targetStep.getName()}).toString();
      }
    }
    return msg;
  }

  // validate the instance, as maybe partially loaded
  public String isValid()
  {    
    // collects the error messages into a single string
    String message = "";
    
    // The same forbidden-character list is used both for the check and in the message.
    if (!StringUtils.checkValidChars(m_name, "[]{}:\\\\/\"'#@<>,*|&."))
    {
        message += m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME, new String[] {"workflow step name '" + m_name + "'", "[]{}:\\\\/\"'#@<>,*|&."}) + "\n";
    }

    // Exit value and performer messages are appended even when empty, so only real problems
    // lengthen the message.
    message += validateExitValueSet();
    message += validatePerformers();

    // check that the next steps
    Iterator i = m_hmNextSteps.entrySet().iterator();
    while (i.hasNext())
    {  
      Map.Entry entry = (Map.Entry)i.next();
      String sExitValue = (String)entry.getKey();
      Set/*String*/ setNextSteps = (Set/*String*/)entry.getValue();

      // check that each one of the next steps is really there
      Iterator j = setNextSteps.iterator();
      while (j.hasNext()) 
      {   
        String sNextStep = (String)j.next();
        // Every next-step name of every exit value must resolve to a step of this workflow.
        IWorkflowStep step = m_wfl.getStep(sNextStep);
          
        if (null == step)
        {   
          message += "for step '" + m_name + "', invalid next step '" + sNextStep + "' for exit value '" + sExitValue + "'\n";
        }  
      }  
    }  

    // check that the timeout targets are equivalent or greater for editing;
    // for a nested workflow step, the nested workflow is checked instead of this step
    if ((this instanceof NestedWorkflowStep) || (getDeadline().isSet()))
    {
      // A nested step or a step with a deadline must reach timeout targets at least as editable as
      // itself; getNextStepsForExitValue throws when timeout has no entry.
      Set timeoutTargets = getNextStepsForExitValue(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);
      if( timeoutTargets != null)
      {    
        String msg = null;
        ArrayList thisIds = null;
        HashMap locAttrIds = null;
        HashMap locAvail = null;
        
        // A plain step is compared through its own nodes and locations; a nested step through the
        // union over its nested workflow's steps.
        if (this.getStepType() != WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM)
        {
          thisIds = getNonLocAttrNodeIds();
          locAttrIds = getLocAttrNodeIdMap();
          locAvail = getLocationHierarchyAvailabilities();
        }
        else  /* use the union of the nested workflow's attribute groups */
        {
          NestedWorkflowStep wflWflStep = (NestedWorkflowStep)this;
          IWorkflow nestedWfl = wflWflStep.getNestedWorkflow();
          ArrayList nonAttrGrps = nestedWfl.getUnionOfAllNonLocAttrGroups();
          thisIds = new AttrGroupDataGatherer(m_ctx).getNodes(nonAttrGrps);
          
          locAvail = nestedWfl.getUnionOfLocationAvailabilities();
          
          locAttrIds = new HashMap();
          Iterator i1 = locAvail.keySet().iterator();
          while (i1.hasNext())
          {
            String locIdStr = (String)i1.next();
            int locId = Integer.parseInt(locIdStr);
            ArrayList grpForLocId = nestedWfl.getUnionOfAllAttrGroupsForLocId(locId);
            ArrayList nodesForLocId = new AttrGroupDataGatherer(m_ctx).getNodes(grpForLocId);
            HashSet hsNodeIdsForLocId = new HashSet(nodesForLocId.size());
            hsNodeIdsForLocId.addAll(nodesForLocId);
            
            locAttrIds.put(locIdStr, hsNodeIdsForLocId);
          }
        }


        // for each target, make sure its okay at ever next step 
        
        Iterator tti = timeoutTargets.iterator();
        
        while (tti.hasNext())
        {
          String targetName = (String)tti.next();
          IWorkflowStep target = m_wfl.getStep(targetName);
          // Each timeout target adds its own message, so several failing targets give several
          // messages.
          msg = this.isEquivalentOrGreaterForEditPurposes(thisIds, locAttrIds,locAvail, target, m_ctx);
          if (msg != null)
          {
            message += msg;
          }
        }
      } 
    }
    
    // on no message, return null
    if (0 == message.length())
    {  
      // An empty message becomes null, which toDB treats as valid.
      message = null;
    }
  
    return message;
  }
  
  // put into the database in the transaction mode
  public boolean toDB( int action) throws AustinException
  {
    // only allow for the supported actions
    if (
             0 != action
          && 3 != action
          && 2 != action
       )
    {  
      // Any action other than 0, 3 or 2 returns false without writing anything.
      return false;
    }
    
    try
    {
      // get necessary context info
      int iCmpId = m_ctx.getCompanyId();
      
      IWorkflow wfl = getWorkflow();
      int iWflId = wfl.getId();

      // must have a valid workflow step db id
      int iStepId = this.getId();  
      // The step id has to be valid before any row is written, since every child row refers to it.
      if (!Checks.isStepIdValid(iStepId))
      {
        throw new AustinException("Invalid iStepId=" + iStepId);
      }
      
     // test to make sure we can write this out, throw the exception as we will halt on this regardless
     String sErrors = this.isValid();
     // The step is validated before any write, so an invalid step leaves the database untouched.
     if (null != sErrors)
     {  
       throw new AustinException(sErrors);
     }

      // build a workflow step record
      Date deadlineDate = getDeadline().getDate();
      long deadlineDuration = getDeadline().getDuration();
      // The flags are stored as 'Y' or 'N', and the view id is the one held at this moment, before
      // saveViews runs further down.
      GenWflStdStepDef stepDb = new GenWflStdStepDef(iCmpId, iWflId, getId(), this.getName(), this.getDesc(), this.getStepType().db, getScriptPath(), deadlineDate, deadlineDuration, getEntryNotifications(), getDeadlineNotifications(), getAddEntriesFlag() ? 'Y':'N', getRecategorizeFlag() ? 'Y':'N', getReserveEntriesFlag() ? 'Y':'N', getViewId());
      GenWflStdStepDefTable.insertAll(m_ctx, stepDb);
      
      // build a path for this step
      String path = StepAtPath.extendPathToChildPath("/", iWflId, this.getId());
      GenWflSptStepPath pathDb = new GenWflSptStepPath(iCmpId, Checks.PATH_ID_DEFAULT_VALUE, iWflId, Checks.STEP_ID_DEFAULT_VALUE, iWflId, this.getId(), path, path);
      GenWflSptStepPathTable.insert(m_ctx, pathDb);

      // handle nesting consistently
      if (this instanceof NestedWorkflowStep)
      {
        // so that step becomes transparent, each of its children must incorporate the current step in their paths
        NestedWorkflowStep wflWflStep = (NestedWorkflowStep)this;
        // Copies every path row of the nested workflow under this workflow: root set to this
        // workflow, path extended through this step, and rows at the top of the nested workflow
        // get this step as parent. Each copy is inserted as a new row.
        int iThisWflId = this.getWorkflow().getId();
        int iNestedWflId = wflWflStep.getNestedWorkflowId();
        if (!Checks.isWorkflowIdValid(iNestedWflId))
        {
          throw new AustinException("toDB finds invalid nested workflow Id=" + iWflId);
        }
        
        // extend each one of the paths of the nested workflow by this step
        GenWflSptStepPath[] aNestedDb = GenWflSptStepPathTable.getByRootWflId(m_ctx, iCmpId, iNestedWflId);
        if (null != aNestedDb && aNestedDb.length>0)
        {
          for (int i=0; i<aNestedDb.length; i++)
          {
            GenWflSptStepPath nestedDb = aNestedDb[i];
            
            // set new root
            nestedDb.setRootWflId(iThisWflId);
            
            // set new path
            String newPath = StepAtPath.extendPathToDirectNestingPath(iThisWflId, this.getId(), nestedDb.getLeafStepPath());
            nestedDb.setLeafStepPath(newPath);
            nestedDb.setLeafStepTextPath(newPath);
            
            // a step directly below the nested root gets this step as its parent
            if (Checks.STEP_ID_DEFAULT_VALUE == nestedDb.getLeafParentStepId())
            {
              // Only rows that had no parent step in the nested workflow are attached to this
              // step; deeper rows keep their own parent.
              nestedDb.setLeafParentStepId(this.getId());
            }  
              
            GenWflSptStepPathTable.insert(m_ctx, nestedDb);
          }  
        }   
      }    
      
      // do the exit values for this step
      if (null != getExitValues())
      {
        // getExitValues returns a new copy on each call, so the null test and this iteration use
        // separate copies of the same values.
        Iterator it = getExitValues().iterator();
        while (it.hasNext())
        {  
          // insert the row (even if no next step possible)
          GenWflSteStepExitValue exitValueDb = new GenWflSteStepExitValue(iCmpId, getId(), (String)it.next());
          GenWflSteStepExitValueTable.insert(m_ctx, exitValueDb);
        }  
      } 

      // do the performers
      if (null != getPerformers())
      {
        Iterator it = getPerformers().iterator();
        while (it.hasNext())
        {  
          WorkflowPerformer performer = (WorkflowPerformer)it.next();
          int iUserId = Checks.USER_ID_DEFAULT_VALUE;
          int iRoleId = Checks.ROLE_ID_DEFAULT_VALUE;

          // A user performer fills only the user id and a role performer only the role id; if the
          // database object is null the default id stays, and an unknown type aborts the save at
          // this point.
          if (WorkflowPerformerTypeEnum.USER_ENUM == performer.getType())
          {
            GenSecScuUser userDb = performer.getUserDBPerformer();
            if (null != userDb)
            {  
              iUserId = userDb.getUserId();
            }  
          }  
          else if (WorkflowPerformerTypeEnum.ROLE_ENUM == performer.getType())
          {
            GenSecRolRole roleDb = performer.getRoleDBPerformer();
            if (null != roleDb)
            {  
              iRoleId = roleDb.getRoleId();
            }  
          }  
          else
          {
            throw new AustinException("Unrecognized performer.getType()=" + performer.getType());
          }
            
          GenWflStpStepPerformer performerDb = new GenWflStpStepPerformer(iCmpId, getId(), iRoleId, iUserId);
          GenWflStpStepPerformerTable.insert(m_ctx, performerDb);
        }  
      }


      // insert attr groups
      this._insertAttributeGroups(iCmpId, getRequiredAttributeGroupIds(), 'R');
      // The ids come from the flat member lists, not from the view holders.
      this._insertAttributeGroups(iCmpId, getEditableAttributeGroupIds(), 'E');
      this._insertAttributeGroups(iCmpId, getViewableAttributeGroupIds(), 'V');
    
      // save location hierarchy availabilities and views
      saveViews();
    
      // Views are saved before the location availabilities, and both after the step's own rows.
      saveLocationHierarchyAvailabilities();
    }
    catch (Throwable e)
    {
      // Any Throwable, including the validation failure above, is printed and wrapped; rows
      // already inserted are not removed by this method.
      e.printStackTrace();
      // flag it
      throw new AustinException("Cannot save workflow step to db", e);
    }  
    
    return true;  
  }
  
  private void _insertAttributeGroups(int cmpId, ArrayList attrGroupIds, char cViewable)
  {
    // Ids are stored as strings and parsed back to int here, one row per id with the viewability
    // flag.
    if(attrGroupIds != null)
    {  
      Iterator it = attrGroupIds.iterator();
      while (it.hasNext())
      {  
        // insert the row 
        String sAttrGroup = (String) it.next();
   
        GenWflStgStepAttrGroup attrGrpDb = new GenWflStgStepAttrGroup(cmpId, getId(), Integer.parseInt(sAttrGroup),cViewable);
   
        GenWflStgStepAttrGroupTable.insert(m_ctx, attrGrpDb);
      }  
    }
  }
  
  // static del basic workflow step including steps associated therein, requires no invalid references be present
  public static void delById(AustinContext ctx, int iStepId) throws AustinException
  {
    // delete children stuff
    GenWflSteStepExitValueTable.delByStepId(ctx, ctx.getCompanyId(), iStepId);
    // Child rows go first, and the step record is read for its view id before being deleted, since
    // the id cannot be read afterwards.
    GenWflStpStepPerformerTable.delByStepId(ctx, ctx.getCompanyId(), iStepId);
    GenWflStgStepAttrGroupTable.delByStepId(ctx, ctx.getCompanyId(), iStepId);
    GenWflStlStepLocHierarchyTable.delByStepId(ctx, ctx.getCompanyId(), iStepId);
    
    // get the view id before the step itself is deleted
    GenWflStdStepDef std = GenWflStdStepDefTable.getById(ctx, ctx.getCompanyId(), iStepId);
    int delViewId = std.getViewId();
    
    // delete views only mapped to this step 
    GenSecCviCtgViewTable.delById(ctx, ctx.getCompanyId(), delViewId);
    // The view and its detail rows are both deleted by that view id.
    GenSecCvdCtgViewDetailTable.delByViewId(ctx, ctx.getCompanyId(), delViewId);
    
    // delete the step entry
    GenWflStdStepDefTable.delById(ctx, ctx.getCompanyId(), iStepId);
  }

  // put the next steps graph of this step into the database
  public boolean nextStepsToDB( int action) throws AustinException
  {
    // only allow for the supported actions
    if (
             0 != action
          && 3 != action
          && 2 != action
       )
    {  
      // Same action filter as toDB; this is kept separate because each edge needs the destination
      // step's id, so every step must already exist in the workflow.
      return false;
    }
    
    try
    {
      // get necessary context info
      int iCmpId = m_ctx.getCompanyId();
      
      IWorkflow wfl = getWorkflow();
      int iWflId = wfl.getId();

      // do the graph
      Iterator it = m_hmNextSteps.entrySet().iterator();
      while (it.hasNext())
      {
        Map.Entry entry = (Map.Entry)it.next(); 
        String sExitValue = (String)entry.getKey();
        Set/*String*/ setNextSteps = (Set/*String*/)entry.getValue();

        Iterator it2 = setNextSteps.iterator();
        while (it2.hasNext())
        {  
          String sNextStepName = (String)it2.next();
          
          IWorkflowStep nextStep = wfl.getStep(sNextStepName);
          // A next step name that the workflow cannot resolve is skipped without any message.
          if (null == nextStep) continue;
          
          // insert the edge
          GenWflWfgWorkflowGraph wfg = new GenWflWfgWorkflowGraph(iCmpId, iWflId, this.getId(), sExitValue, nextStep.getId());
          // One row per exit value and destination; an exit value with no next steps writes no
          // edge here.
          GenWflWfgWorkflowGraphTable.insert(m_ctx, wfg);
        }  
      }  
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // flag it
      throw new AustinException("Cannot save workflow next steps to db", e);
    }  
    
    return true;  
  }
  
  // static req the basic workflow step by id, WITHOUT initializing all of the sub steps
  public static IWorkflowStep getById(AustinContext ctx, int iCmpId, IWorkflow wfl, int iStepId) throws AustinException
  {
    // Resolves the id to a name through the workflow and returns the workflow's own step object,
    // without reading the database here.
    String stepName = wfl.getStepNameFromStepId(iStepId);
    if (null == stepName)
    {
      throw new AustinException("stepName is null for stepId=" + iStepId + ", workflow=" + wfl.getName() + "(id=" + wfl.getId() + ")");
    }
    
    IWorkflowStep step = wfl.getStep(stepName);
      
    return step;
  }  
    
  // load the rest of a step from its step record
  public static IWorkflowStep getTheRest(AustinContext ctx, IWorkflow wfl, GenWflStdStepDef stepDb)throws AustinException
  {
    // Rebuilds a step from its record and child rows: performers, exit values, deadline and
    // attribute groups are gathered, then the workflow creates the step with the stored id, and
    // the next steps are loaded last.
    if (null == stepDb)
    {
      throw new AustinException("stepDb is null, workflow=" + wfl.getName() + "(id=" + wfl.getId() + ")");
    }

    int iCmpId = ctx.getCompanyId();
    int iStepId = stepDb.getId();
    
    // get the performers
    ArrayList performers = new ArrayList();
    GenWflStpStepPerformer[] aPerformerDb = GenWflStpStepPerformerTable.getByStepId(ctx, iCmpId, iStepId);
    if (aPerformerDb != null)
    {  
      for (int i = 0; i < aPerformerDb.length; i++)
      {
        // Same rule as isUserPerformer: role first, then user, and rows with neither are logged
        // and skipped.
        if (!Checks.isRoleIdValid(aPerformerDb[i].getRoleId()))
        {
          if (!Checks.isUserIdValid(aPerformerDb[i].getUserId()))
          {
            logger.error("getTheRest found performer with both invalid role and user ids", new Throwable());
          }
          else
          {
            performers.add(new WorkflowPerformer(ctx, aPerformerDb[i].getUserId(), WorkflowPerformerTypeEnum.USER_ENUM));
          }
        }
        else
          performers.add(new WorkflowPerformer(ctx, aPerformerDb[i].getRoleId(), WorkflowPerformerTypeEnum.ROLE_ENUM));
      } 
    }
  
    // build the exit values for this step
    Set exitValues = new HashSet();
    GenWflSteStepExitValue[] aExitValueDb = GenWflSteStepExitValueTable.getByStepId(ctx, iCmpId, iStepId);
    // No exit value rows leave an empty set, which is passed on as empty rather than null.
    if (null != aExitValueDb)
    {  
      if (aExitValueDb.length > 0)
      {
        for (int i = 0; i < aExitValueDb.length; i++)
        {
          GenWflSteStepExitValue exitValueDb = aExitValueDb[i];
          exitValues.add(exitValueDb.getExitValue());
        }
      }
    }  

    // build a deadline
    WorkflowDeadline deadline;
    // No date and zero duration give an unset deadline, a duration alone gives a duration
    // deadline, and any date wins over the duration; e.g. null date with duration 3600 gives
    // WorkflowDeadline(3600).
    if (stepDb.getDeadlineDate() == null)
    {
      if (stepDb.getDeadlineDuration() == 0)
      {
      deadline = new WorkflowDeadline();
      }
      else
      {
        deadline = new WorkflowDeadline(stepDb.getDeadlineDuration());
      }
    }
    else
    {
        deadline = new WorkflowDeadline(stepDb.getDeadlineDate());
    }
            
    ArrayList  requiredAttrGroups = new ArrayList();
    ArrayList  editableAttrGroups = new ArrayList();
    ArrayList  viewableAttrGroups = new ArrayList();
    
    GenWflStgStepAttrGroup[] aAttrGroupDb = GenWflStgStepAttrGroupTable.getByStepId(ctx, iCmpId, iStepId);
    if (aAttrGroupDb != null)
    {  
        int[] grpIds = new int[aAttrGroupDb.length];
        // All groups are fetched in one bulk call; the map from id to flag lets each fetched group
        // find its row's flag.
        FastIntIntHashMap grpIdToViewableFlag = new FastIntIntHashMap();
        
        for (int i = 0; i < aAttrGroupDb.length; i++)
        {
            GenWflStgStepAttrGroup gen = aAttrGroupDb[i];
            grpIds[i] = gen.getAttrGroupId();
            grpIdToViewableFlag.put(grpIds[i], gen.getViewableFlag());
        }
        
        //Get ALL attrgroups at once for performance reasons..
        Set attrGrps = new AttrGroupDataGatherer(ctx).bulkGetByIds(grpIds);
        
        Iterator iterator = attrGrps.iterator();
        
        while (iterator.hasNext())
        {
            IAttrGroup attrGroup = (IAttrGroup)iterator.next();
            
            if (null == attrGroup) continue;
            
            int grpId = attrGroup.getId();
            // remove returns the stored int flag and also drops the id, so the ids left in the map
            // afterwards are rows with no loaded group. Example: 82 casts to 'R'.
            char flag = (char)grpIdToViewableFlag.remove(grpId);
            
            switch (flag)
          {
              case 'R':
              {
                  requiredAttrGroups.add(attrGroup);         
              }
              break;
            case 'E':
            {
                  editableAttrGroups.add(attrGroup);         
            }
            break;
            case 'V':
            {
                  viewableAttrGroups.add(attrGroup);         
            }
            break;
            default :
            {
                // Any flag other than R, E or V is logged, and that group is left out of all three
                // lists.
                logger.error("Got invalid flag [" + flag + "] for group id [" + grpId + "]");
            }
          }
        }
        
        if (grpIdToViewableFlag.size() > 0)
        {
            logger.error("Got invalid group ids [" + grpIdToViewableFlag + "]");
        }
    }  

    // The stored id is passed through so the step keeps its database identity instead of drawing a
    // new sequence value.
    IWorkflowStep step = wfl.createStep(
              stepDb.getName()
            , stepDb.getDesc()
            , WorkflowStepTypeEnum.getEnumFromDbName(stepDb.getType())
            , performers
            , exitValues 
            , deadline
            , requiredAttrGroups 
            , editableAttrGroups 
            , viewableAttrGroups
            , stepDb.getScriptPath()
            , stepDb.getEntryNotification()
            , stepDb.getDeadlineNotification()
            , (stepDb.getAllowAddEntries() == 'Y')
            , (stepDb.getRecategorize() == 'Y')
            , (stepDb.getAllowReserveEntries() == 'Y')
            , stepDb.getViewId()
            , iStepId
    );

    // supply the nested workflow id if a this deals with nested step
    if (step instanceof NestedWorkflowStep)
    {
      NestedWorkflowStep wflWflStep = (NestedWorkflowStep)step;
    
      // the nested workflow id is the leaf workflow of the step paths below this step
      GenWflSptStepPath[] nestedDb = GenWflSptStepPathTable.getByParentStepId(ctx, iCmpId, iStepId);
      
      // The nested workflow id is the leaf workflow id of the first path row whose parent is this
      // step.
      int iNestedWflId = nestedDb[0].getLeafWflId();
      wflWflStep.setNestedWorkflow(iNestedWflId);
    }  
    
    // get the next steps data
    step.getNextStepsData(ctx, iStepId);
    
    // Edges are attached after the step exists; their destinations may not be loaded yet.
    return step;
  }  

  // static req the next steps from a basic step id
  public void getNextStepsData(AustinContext ctx, int iStepId) throws AustinException
  {
    // For each edge the destination name comes from the workflow, or from the step table when the
    // workflow does not know that id yet; nameFromId throws if both fail.
    int iCmpId = ctx.getCompanyId();
    
    // build the next steps for this step
    GenWflWfgWorkflowGraph[] aGraphEdgeDb = GenWflWfgWorkflowGraphTable.getBySrcStepId(ctx, iCmpId, iStepId);
    if (null != aGraphEdgeDb)
    {  
      if (aGraphEdgeDb.length > 0)
      {
        for (int i = 0; i < aGraphEdgeDb.length; i++)
        {
          GenWflWfgWorkflowGraph graphEdgeDb = aGraphEdgeDb[i];
          String exitValue = graphEdgeDb.getExitValue(); 
          int iDstId = graphEdgeDb.getDstStepId();
          String sDstName = m_wfl.getStepNameFromStepId(iDstId);
          if (null == sDstName)
          {
            // if it didn't exist, maybe we really must go to the database to get it
            sDstName = AbstractStep.nameFromId(ctx, iCmpId, iDstId);
          }  

          // add this next step name without checking that it is present, as steps are loaded one by one
          addNextStep(exitValue, sDstName, false/*bCheckForPresent*/);
        }  
      }
    }  
  }
  
  // allows a step to restrict the set of entry ids moving out for a given event;
  // by default return the same list of entries
  public int[] getEntrySetForMoveOut(IWorkflowEvent evt, int[] entryIds, IStepAtPath stepAtPath, FastIntObjectHashMap/*entryId,exitValue*/ hmEntryIdToExitValue) throws AustinException
  {
    // The default implementation returns the very array it was given, unfiltered.
    return entryIds;
  }
  
  // look up a step name by its id in the database
  public static String nameFromId(AustinContext ctx, int iCmpId, int iStepId) throws AustinException
  {
    // Throws rather than returning null when the id has no row.
    GenWflStdStepDef stepDb = GenWflStdStepDefTable.getById(ctx, iCmpId, iStepId);

    if (null != stepDb)
    {  
      return stepDb.getName();
    }  

    throw new AustinException("Database lookup failed for iStepId=" + iStepId);
  }
  
  // is a particular node id included
  public boolean isNodeIncluded(int iNodeId, ArrayList alNodes)
  {
    // Linear scan comparing node ids, so the cost grows with the list length.
    for (int i=0; i<alNodes.size(); i++)
    {  
      INode node = (INode)alNodes.get(i);
      if (node.getId() == iNodeId) 
      {    
        return true;
      }
    }  
    return false;
  }
  
  // is a particular node id included
  public boolean isNodeIncluded(int iNodeId)
  {
    // Uses the cached getNodes list.
    ArrayList alNodes = getNodes();
    
    return isNodeIncluded(iNodeId, alNodes);
  }
  
  // replace the special delimiter with "/" in each string
  public String[] mapEscapeDelimiter(String[] strings)
  {
      String[] out = null;
      
      // An empty array gives a new empty array; otherwise each string has the special delimiter
      // replaced by "/".
      if ( strings.length == 0 )
        return new String[0];
          
      out = new String[strings.length];
      for (int i=0; i< strings.length; i++)
      {
          out[i] = StringUtils.replaceString(strings[i], "\uf8ff", "/");
      }
      return out;
  }

  
  // do the email activities
  public boolean sendEmailNotification(String sTos, String inOut, String caName, String[] primaryKeys, String stepPath) throws AustinException
  {
    // Sends only when the recipient string is non-empty, and otherwise returns false. The keys are
    // unescaped, joined with "<br>" into an HTML body, and recipients are split on commas.
    if (sTos != null && sTos.length() > 0)
    {    
       // build the email message
       String wflName = this.getWorkflow().getName();
       
       // do the escapes
       String[] escapedKeys =  mapEscapeDelimiter(primaryKeys);
       // Prints the first raw and escaped key to standard output on each send.
       System.out.println("sendEmailNotification, primaryKey=" + primaryKeys[0] + ", escaped=" + escapedKeys[0]);

       String sSku = StringUtils.getDelimiterSeperatedList(escapedKeys, "<br>");
              
       String emailSubject = wflName  + " notification";
       // inOut is the caller's word placed after "moved", and the current date is included in the
       // body.
       String emailBody = "The following entries have moved " + inOut + " step <b>[" + stepPath + "]</b> of workflow <b>[" + wflName + "]</b> used by collaboration area <b>["   + caName + "]</b> on " + new Date() + ": <p> " + sSku;    
                
       // send it
       EmailBean eb = new EmailBean(sTos, emailSubject, emailBody, false);
       eb.setEmailAddressSeperator(",");
       return eb.send();
    }
    
    return false;
  }
  
  // do the email activities
  public boolean sendTimeoutEmailNotification(String sTos, String caName, String[] primaryKeys, String stepPath) throws AustinException
  {
    if (sTos != null && sTos.length() > 0)
    {    
       // build the email message
       String wflName = this.getWorkflow().getName();
       // Unlike the move notice, the keys are not unescaped here and no address separator is set.
       String sSku = StringUtils.getDelimiterSeperatedList(primaryKeys, "<br>");
       String emailSubject =  wflName  + " notification";
       String emailBody = "The following entries have timed out of step <b>[" + stepPath + "]</b> of workflow <b>[" + wflName + "]</b> used by collaboration area <b>["   + caName + "]</b> on " + new Date() + " <p> " + sSku;
                
       // send it
       EmailBean eb = new EmailBean(sTos, emailSubject, emailBody, false);
       
       return eb.send(); 
    }
    
    return false;
  }

  public static void deleteEntryIdsInSteps(AustinContext ctx, ICollaborationArea ca, int[] entryIds)
  {
    // Null or empty ids return at once without running any statement.
    if ( entryIds == null || entryIds.length < 1 ) return;
    
    // delete locks for the entries
        
    String query;
    // Lock rows are removed before the entry rows; this lock delete is filtered only by the entry
    // ids.
    query = "\nDELETE FROM TWFL_CEL_COLL_ENTRY_LOCK \nWHERE " 
      + DelimitedStringTools.fixInStatementMaxExpression(" CEL_ENTRY_ID IN ", entryIds, false) + "";
            
    ctx.getDBContext().executeUpdate(query);

    // delete the entries from the collaboration area
    query = "\nDELETE FROM TWFL_CAE_COLL_AREA_ENTRY " 
      + "\n WHERE CAE_CMP_ID = " + ctx.getCompanyId() + "\n"
      + "   AND CAE_CA_ID = " + ca.getId() + "\n"
      + "   AND " + DelimitedStringTools.fixInStatementMaxExpression(" CAE_ENTRY_ID IN ", entryIds, false);
        
    // Entry rows are removed for the given ids across every step path of the collaboration area.
    ctx.getDBContext().executeUpdate(query);
  }

  
  // delete entries from a step 
  public static void deleteEntryIdsInStep(AustinContext ctx, ICollaborationArea ca, int[] entryIds, IStepAtPath stepAtPath)
  {
    String this_function = "AbstractStep::deleteEntryIdsInStep";
    ctx.getPerfLog().beginIteration(this_function);
    // Empty input returns after the performance iteration has begun, so endIteration is not
    // reached on that path.
    if ( entryIds == null || entryIds.length < 1 ) return;
    
    // get the step and its properties
    int stepId = stepAtPath.getPathDb().getId();
    // stepId holds the path row's id, and every filter below is on step path id.
    boolean isMergeStep = stepAtPath.getStep().getStepType() == WorkflowStepTypeEnum.MERGE_ENUM;
    
    // delete locks for the entries
    String query;
    query = "\nDELETE FROM TWFL_CEL_COLL_ENTRY_LOCK \nWHERE CEL_STEP_PATH_ID = " + stepId + "\n"
      + "  AND " + DelimitedStringTools.fixInStatementMaxExpression(" CEL_ENTRY_ID IN ", entryIds, false)
      + "";
            
    ctx.getDBContext().executeUpdate(query);

    // delete the entries from the collaboration area
    query = "\nDELETE FROM TWFL_CAE_COLL_AREA_ENTRY " 
      + "\nWHERE CAE_CMP_ID = " + ctx.getCompanyId() + "\n"
      + "  AND CAE_CA_ID = " + ca.getId() + "\n"
      + "  AND CAE_STEP_PATH_ID = " + stepId
      + (isMergeStep ? "\n  AND CAE_DATA = '0'" : "") + "\n"
      + "  AND " + DelimitedStringTools.fixInStatementMaxExpression(" CAE_ENTRY_ID IN ", entryIds, false);
        
    // For a merge step only rows whose CAE_DATA is '0' are deleted, so other rows of the same
    // entries stay in the step.
    ctx.getDBContext().executeUpdate(query);
    ctx.getPerfLog().endIteration(this_function);
  }

  // delete entries from all other steps 
  protected static void deleteEntryIdsInOtherSteps(AustinContext ctx, ICollaborationArea ca, int[] entryIds, IStepAtPath stepAtPath)
  {
    String this_function = "AbstractStep::deleteEntryIdsInStep";
    ctx.getPerfLog().beginIteration(this_function);
    // Same early return and performance log name as deleteEntryIdsInStep.
    if ( entryIds == null || entryIds.length < 1 ) return;
    
    // get the step and its properties
    int stepId = stepAtPath.getPathDb().getId();
    
    // delete locks for the entries
    String query;
    query = "\nDELETE FROM TWFL_CEL_COLL_ENTRY_LOCK \nWHERE CEL_STEP_PATH_ID != " + stepId + "\n"
      + "  AND " + DelimitedStringTools.fixInStatementMaxExpression(" CEL_ENTRY_ID IN ", entryIds, false)
      + "";
            
    // The complement of deleteEntryIdsInStep: rows on every path other than this one are removed,
    // first locks and then entries.
    ctx.getDBContext().executeUpdate(query);

    // delete the entries from the collaboration area
    query = "\nDELETE FROM TWFL_CAE_COLL_AREA_ENTRY " 
      + "\nWHERE CAE_CMP_ID = " + ctx.getCompanyId() + "\n"
      + "  AND CAE_CA_ID = " + ca.getId() + "\n"
      + "  AND CAE_STEP_PATH_ID != " + stepId + "\n"
      + "  AND " + DelimitedStringTools.fixInStatementMaxExpression(" CAE_ENTRY_ID IN ", entryIds, false);
        
    ctx.getDBContext().executeUpdate(query);
    ctx.getPerfLog().endIteration(this_function);
  }

  /**
   * Removes the given entries from every other step path of the collaboration area, building
   * comma-separated IN lists of up to 1000 ids each; e.g. 2500 ids run three statements of 1000,
   * 1000 and 500. Lock rows are not touched, and the company id comes from the collaboration area.
   */
  public static void makeUnique(AustinContext ctx, ICollaborationArea ca, int[] entryIds, IStepAtPath stepAtPath) throws AustinException
  {
    
    // delete the entries from every other step path, in batches of 1000 ids
    int i = 0;
    StringBuffer buf = new StringBuffer();
    for (int j = 0; j < entryIds.length; j++)
    {
      int entryId = entryIds[j];
      // The counter i restarts at 0 after each flush, so each batch starts without a leading
      // comma.
      String comma = (i == 0) ? "" : ",";
      buf.append("" + comma + entryId);
      if (++i == 1000)
      {
        i = 0;
        String query;
        query = "\nDELETE FROM TWFL_CAE_COLL_AREA_ENTRY " 
          + "\nWHERE CAE_CMP_ID = " + ca.getCompanyId() + "\n"
          + "  AND CAE_CA_ID = " + ca.getId() + "\n"
          + "  AND CAE_STEP_PATH_ID != " + stepAtPath.getPathDb().getId() + "\n"
          + "  AND CAE_ENTRY_ID IN (" + buf + ")"
        ;            
        ctx.getDBContext().executeUpdate(query);
        buf = new StringBuffer();
      }  
    }
    
    // Flushes the last partial batch; an empty id array runs no statement at all.
    if (i > 0)
    {
      String query;
      query = "\nDELETE FROM TWFL_CAE_COLL_AREA_ENTRY " 
        + "\nWHERE CAE_CMP_ID = " + ca.getCompanyId() + "\n"
        + "  AND CAE_CA_ID = " + ca.getId() + "\n"
        + "  AND CAE_STEP_PATH_ID != " + stepAtPath.getPathDb().getId() + "\n"
        + "  AND CAE_ENTRY_ID IN (" + buf + ")"
      ;            
      ctx.getDBContext().executeUpdate(query);
    }    
  }
  
  
  // delete the entries from the other step paths within the same workflow nest, in batches of 1000 ids
  public static void makeUniqueInWorkflowNest(AustinContext ctx, ICollaborationArea ca, int[] entryIds, IStepAtPath stepAtPath) throws AustinException
  {
    
	// Unlike makeUnique, null arguments are rejected with an exception.
	if ( ca == null || stepAtPath == null)
	{	
	   throw new AustinException("null ca or stepAtPath, ca=" + ca + ", stepAtPath=" + stepAtPath);
	}
	
    int i = 0;
    stepAtPath.getRootWorkflowId();
    StringBuffer buf = new StringBuffer();
    for (int j = 0; j < entryIds.length; j++)
    {
      int entryId = entryIds[j];
      String comma = (i == 0) ? "" : ",";
      buf.append("" + comma + entryId);
      if (++i == 1000)
      {
        i = 0;
        // Deletes rows for these ids on other paths whose path row s1 has this root workflow, and
        // whose leaf workflow is either this step's workflow or the leaf of some row s2 rooted at
        // this step's workflow. The path id here comes from stepAtPath.getId(), not from
        // getPathDb().
        String query = "\nDELETE FROM TWFL_CAE_COLL_AREA_ENTRY " 
          + "\nWHERE CAE_CMP_ID = " + ca.getCompanyId() + "\n"
          + " AND CAE_CA_ID = " + ca.getId() + "\n"
          + " AND CAE_STEP_PATH_ID != " + stepAtPath.getId() + "\n"
          + " AND CAE_ENTRY_ID IN (" + buf + ")" + "\n"
          + " AND CAE_STEP_PATH_ID in " + "\n"
          + " (select s1.spt_id from spt s1, spt s2 " + "\n"
          + " where cae_step_path_id = s1.spt_id " + "\n"
          + " and cae_step_path_id = s1.spt_id " + "\n"
          + " and s1.spt_root_wfl_id = " + stepAtPath.getRootWorkflowId() + "\n"
          + " and ( (s1.spt_leaf_wfl_id = " + stepAtPath.getWorkflowId() + "\n"
          + " ) or (s2.spt_root_wfl_id = " + stepAtPath.getWorkflowId() + "\n"
          + " and s2.spt_leaf_wfl_id = s1.spt_leaf_wfl_id) )" + "\n"
          + " )";
        
        ctx.getDBContext().executeUpdate(query);
        buf = new StringBuffer();
      }  
    }
    
    if (i > 0)
    {
      // The same statement for the last partial batch.
      String query = "\nDELETE FROM TWFL_CAE_COLL_AREA_ENTRY " 
        + "\nWHERE CAE_CMP_ID = " + ca.getCompanyId() + "\n"
        + " AND CAE_CA_ID = " + ca.getId() + "\n"
        + " AND CAE_STEP_PATH_ID != " + stepAtPath.getId() + "\n"
        + " AND CAE_ENTRY_ID IN (" + buf + ")" + "\n"
        + " AND CAE_STEP_PATH_ID in " + "\n"
        + " (select s1.spt_id from spt s1, spt s2 " + "\n"
        + " where cae_step_path_id = s1.spt_id " + "\n"
        + " and cae_step_path_id = s1.spt_id " + "\n"
        + " and s1.spt_root_wfl_id = " + stepAtPath.getRootWorkflowId() + "\n"
        + " and ( (s1.spt_leaf_wfl_id = " + stepAtPath.getWorkflowId() + "\n"
        + " ) or (s2.spt_root_wfl_id = " + stepAtPath.getWorkflowId() + "\n"
        + " and s2.spt_leaf_wfl_id = s1.spt_leaf_wfl_id) )" + "\n"
        + " )";
      
      ctx.getDBContext().executeUpdate(query);

    }    
  }
 
  // get the step display name
  public String getDisplayName()
  {
    // Default step names map to localized labels; any other name is returned unchanged.
    return getStepDisplayName(getName(), m_ctx);
  }

  // get the step display name
  public static String getStepDisplayName(String displayName, AustinContext ctx)
  {
    if (Workflow.DEFAULT_INITIAL_STEP_NAME.equals( displayName ))
    {
      displayName = ctx.getMessage(ResourceList.WORKFLOW_INFO_INITIAL).toString();
    }
    else if (Workflow.DEFAULT_SUCCESS_STEP_NAME.equals( displayName ))
    {
      displayName = ctx.getMessage(ResourceList.WORKFLOW_INFO_SUCCESS).toString();
    }
    else if (Workflow.DEFAULT_FAILURE_STEP_NAME.equals( displayName ))
    {
      displayName = ctx.getMessage(ResourceList.WORKFLOW_INFO_FAILURE).toString();
    }
    else if (Workflow.DEFAULT_FIXIT_STEP_NAME.equals( displayName ))
    {
      displayName = ctx.getMessage(ResourceList.WORKFLOW_INFO_FIXIT).toString();
    }
    return displayName;
  }

  
  
  
  /**fills the given hashmaps with "name (viewability)" to attr group id,
   * in the order hmAttrGroupsRequired, hmAttrGroupsEditable, hmAttrGroupsViewable
   * **/
  public void getHashMapsOfAttrGroupsFromStepViews(HashMap hmAttrGroupsRequired, HashMap hmAttrGroupsEditable, HashMap hmAttrGroupsViewable)
  {
	  //Initialize a hm of attrId -> attrName from DB
	  String[][] idNameStr = QueryExec.getAllAttrGroups(this.m_ctx, this.m_ctx.getCompanyId());
	  // Each row is id then name, both strings, so the map goes from id string to group name.
	  HashMap hmAttrIdNames = new HashMap(idNameStr.length);
	  for ( int a = 0; a< idNameStr.length; a++)
	  {
		  hmAttrIdNames.put(idNameStr[a][0], idNameStr[a][1]);
	  }
	  
    // initialize any null hashmaps
    if (null == hmAttrGroupsRequired  ) { hmAttrGroupsRequired = new HashMap(); }
    // A null argument is replaced by a local map that the caller never sees, so results are only
    // visible through non-null maps passed in.
    if (null == hmAttrGroupsEditable  ) { hmAttrGroupsEditable = new HashMap(); }
    if (null == hmAttrGroupsViewable  ) { hmAttrGroupsViewable = new HashMap(); }
    
    // get hm of attrGroupId->viewability
    HashMap hmAttrGroupIdToViewable = getHashMapOfAttrGroupIdsToViewable();
    
    // populate the result hashmaps from the attr groups step view hashmap
    Iterator h = hmAttrGroupIdToViewable.entrySet().iterator();
    while (h.hasNext())
    {
      Map.Entry entry = (Map.Entry) h.next();
      String key = (String) entry.getKey();
      String value = (String)entry.getValue();
        
      String attrName = (String) hmAttrIdNames.get(key);
      // Example: group 12 named "Dims" held as 'E' becomes the key "Dims (E)" with value "12"; an
      // id with no name row gives "null (E)".
      String attr_group_name = attrName + " (" + value + ")";
      String attr_group_val = key;
      
      // Viewability characters other than R, E and V are ignored.
      switch (value.charAt(0))
      {
        
        case 'R':
        {

          hmAttrGroupsRequired.put(attr_group_name, attr_group_val);
        }
        break;
        
        case 'E':
        {
          
          hmAttrGroupsEditable.put(attr_group_name, attr_group_val);
        }
        break;
        
        case 'V':
        {
            
          hmAttrGroupsViewable.put(attr_group_name, attr_group_val);
        }
        break;
      }
    }

  }
  
  public void getArrayListsOfAttrGroupsFromStepViews(ArrayList alRequiredAttrGroups, ArrayList alEditableAtrrGroups, ArrayList alViewableAtrrGroups)
  {
  	
    // As in the HashMap version, lists created here for null arguments are never seen by the
    // caller.
    if(null == alRequiredAttrGroups) alRequiredAttrGroups = new ArrayList();
    if(null == alEditableAtrrGroups) alEditableAtrrGroups = new ArrayList();
    if(null == alViewableAtrrGroups) alViewableAtrrGroups = new ArrayList();
    
    // get hm of attrGroupId->viewability
    HashMap hmAttrGroupIdToViewable = getHashMapOfAttrGroupIdsToViewable();
    
    // populate the result lists from the attr groups step view hashmap
    Iterator h = hmAttrGroupIdToViewable.entrySet().iterator();
    while (h.hasNext())
    {
      Map.Entry entry = (Map.Entry) h.next();
      String key = (String) entry.getKey();
      String value = (String)entry.getValue();
        
      String attr_group_val = key;
      
      int iAttrGroupId = -1;
      IAttrGroup attrGroup = null;
      
      switch (value.charAt(0))
      {

        case 'E':
        {
            // Each group is fetched one at a time by id, unlike the bulk fetch in getTheRest.
            iAttrGroupId = Integer.parseInt(attr_group_val);
            attrGroup = new AttrGroupDataGatherer(m_ctx).getById(iAttrGroupId);
            alEditableAtrrGroups.add(attrGroup);
        }
        break;
        
        case 'R':
        {
          iAttrGroupId = Integer.parseInt(attr_group_val);
          attrGroup = new AttrGroupDataGatherer(m_ctx).getById(iAttrGroupId);
          alRequiredAttrGroups.add(attrGroup);
        }
        break;
        
        case 'V':
        {
            iAttrGroupId = Integer.parseInt(attr_group_val);
            attrGroup = new AttrGroupDataGatherer(m_ctx).getById(iAttrGroupId);
            alViewableAtrrGroups.add(attrGroup);
        }
        break;
      }
    }
  }  
  
  // a helper routine to get the hash map of attr group id (string) to viewability
  private HashMap getHashMapOfAttrGroupIdsToViewable()
  {
    // Merges the holders of every stored view into one map from group id to viewability, keeping
    // the stronger value when a group appears in several views.
    HashMap hmCurWflStepViews = getViews();
    HashMap hmAttrGroupIdToViewable = new HashMap();
    
    if (null != hmCurWflStepViews)
    {
      // a catalog ignores the category views, a hierarchy ignores the item views
      String container = m_wfl.getContainerType();
      
      boolean isCatalog = false;
      boolean isHierarchy = false;
      
      // A catalog skips the category views, a category tree skips the item and location views, and
      // any other container keeps them all.
      if ( ContainerTypeEnum.CATALOG_ENUM.db.equals( container ) )
      {
        isCatalog = true;
      }
      else if ( ContainerTypeEnum.CATEGORY_TREE_ENUM.db.equals( container ) )
      {
        isHierarchy = true;
      }
      
      // fill a result collection of attr group ids, skipping the ignored views
      Iterator i = hmCurWflStepViews.entrySet().iterator();
      while (i.hasNext())
      {
        Map.Entry entry1 = (Map.Entry) i.next();
        String key = (String) entry1.getKey();
        ICtgView value = (ICtgView)entry1.getValue();

        // Null views in the map are skipped.
        if (null == value)
        {
          continue;
        }  
        
        CatalogViewEnum ctgType = value.getSubView().getType();
        
        if ( (   isCatalog && ctgType != null &&
                ( ctgType == CatalogViewEnum.CATEGORY_EDIT_ENUM || ctgType == CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM ) )
           ||
             (   isHierarchy && ctgType != null &&
                ( ctgType == CatalogViewEnum.ITEM_EDIT_ENUM || 
                  ctgType == CatalogViewEnum.ITEM_POPUP_ENUM || 
                  ctgType == CatalogViewEnum.BULK_EDIT_ENUM ||
                  ctgType == CatalogViewEnum.ITEM_LOCATION_ENUM ) )
           )
        {  
          continue;
        }

        HashMap hmAttrGroupHolder = value.getHmAttrGroupHolder();
        Iterator h = hmAttrGroupHolder.entrySet().iterator();
        while (h.hasNext())
        {
          Map.Entry entry2 = (Map.Entry) h.next();
          
          AttrGroupHolder holder = (AttrGroupHolder)entry2.getValue();
      
          char cViewable = holder.getViewable();

          int attrGroupId = holder.getAttrGroupId();
          
          // if this attributeId existed before, keep the 'max' of its viewabilities
          if (hmAttrGroupIdToViewable.containsKey(attrGroupId + ""))
          {
            String oldViewable = (String)hmAttrGroupIdToViewable.get(attrGroupId + ""); 
            // The stronger of the two is chosen by CtgView.getMaxViewable, the same rule
            // setAttributeGroups uses when merging into an existing view.
            String newViewable = "" + CtgView.getMaxViewable(oldViewable.charAt(0), cViewable);
            
            hmAttrGroupIdToViewable.put(attrGroupId + "", newViewable);
          }  
          else
          {  
            hmAttrGroupIdToViewable.put(attrGroupId + "", cViewable + "");
          }
        }
      }
    }  
    
    return hmAttrGroupIdToViewable;
  }
  
}
