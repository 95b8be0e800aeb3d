/*
 * Models one workflow definition as an editable in-memory graph of steps backed by a
 * workflow-definition row, with static helpers that load, cache, delete and classify workflows by
 * id or name. Steps live in two name-keyed maps: one holds every step, including, for workflows
 * loaded from the database, nested workflows' steps under "outer/inner" names, and the other holds
 * only this workflow's own steps. addStep, removeStep and replaceStep keep both maps and the
 * next-step links between steps consistent. isValid walks the graph to check that paths end in a
 * success, failure or fixit step. toDB validates the workflow, deletes the stored copy, and
 * reinserts the definition, steps, transitions and nested step paths inside a transaction, then
 * refreshes caches and collaboration areas.
 */
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.austinBeans.ScriptBean;
import com.ibm.ccd.common.cache.WorkflowQueryCacheManager;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.ExtraAttribsEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.gendb.GenWflSptStepPath;
import com.ibm.ccd.common.gendb.GenWflSptStepPathTable;
import com.ibm.ccd.common.gendb.GenWflStdStepDef;
import com.ibm.ccd.common.gendb.GenWflStdStepDefTable;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDef;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDefTable;
import com.ibm.ccd.common.gendb.GenWflWfgWorkflowGraphTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.CaseInsensitiveHashMap;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.SessionBeanBasket;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.common.steps.FailureStep;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.common.steps.InitialStep;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.common.steps.SuccessStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowMgr;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class represents a Workflow
 */
public class Workflow implements IWorkflow
{
//---- Workflow -------------------------------------------------------
  public static final String copyright 
    = "Licensed Material - Property of Example Vendor , 5724-I68. " 
    + "Copyright Example Vendor 2000, 2007 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure "
    + "restricted by GSA ADP Schedule Contract with Example Vendor." ;

  /**
   * Logger for this class
   */
  private static Logger logger = Logger.getLogger( Workflow.class.getName() ) ;

  /**
   * Names of the three script entry points; they match the function names declared in the
   * DEFAULT_IN, DEFAULT_OUT and DEFAULT_TIMEOUT templates below.
   */
  public static final String IN           = "IN";
  public static final String OUT          = "OUT";
  public static final String TIMEOUT      = "TIMEOUT";
  /**
   * Characters forbidden in step exit names, escaped by StringUtils.escapeForJS so the set can be
   * embedded in generated JavaScript; the raw set is the same one setName rejects in workflow
   * names.
   */
  public static final String EXCLUDE_CHARS_FOR_WORKFLOW_STEP_EXIT_NAME_IN_JS 
    = StringUtils.escapeForJS( "[]{}:\\\\/\"'#@<>,*|&." );
  
  /**
   * Characters forbidden in workflow descriptions, likewise escaped so they can be placed inside
   * JavaScript source.
   */
  public static final String EXCLUDE_CHARS_FOR_WORKFLOW_DESC_IN_JS 
  = StringUtils.escapeForJS( "'\"<>/" );

  
  /**
   * Script template for the IN function. All three templates take the same five arguments and have
   * empty bodies, and getDefaultScriptForStep joins them into one default step script.
   */
  private static final String DEFAULT_IN =
    "function IN(entrySet, colArea, workflow, step, stepPath)\n"
    + "{\n"
    + "  // entrySet: entry set\n"
    + "  // colArea: collaboration area\n"
    + "  // workflow: workflow\n"
    + "  // step: step\n"
    + "  // stepPath: step path\n"
    + "}\n"
    ;
  
  
  private static final String DEFAULT_OUT =
    "function OUT(entrySet, colArea, workflow, step, stepPath)\n"
    + "{\n"
    + "  // entrySet: entry set\n"
    + "  // colArea: collaboration area\n"
    + "  // workflow: workflow\n"
    + "  // step: step\n"
    + "  // stepPath: step path\n"
    + "}\n";
  
  private static final String DEFAULT_TIMEOUT =
    "function TIMEOUT(entrySet, colArea, workflow, step, stepPath)\n"
    + "{\n"
    + "  // entrySet: entry set\n"
    + "  // colArea: collaboration area\n"
    + "  // workflow: workflow\n"
    + "  // step: step\n"
    + "  // stepPath: step path\n"
    + "}\n";
  
  /**
   * The default names of the four built-in steps are the database values of their step types, so a
   * built-in step's name equals its type's stored value; setFixitAttrsFromWfl relies on this when
   * it looks up the fixit step by FIXIT_ENUM.db. These fields are static but not final.
   */
  public static String DEFAULT_INITIAL_STEP_NAME 
    = WorkflowStepTypeEnum.INITIAL_ENUM.db;
  public static String DEFAULT_SUCCESS_STEP_NAME 
    = WorkflowStepTypeEnum.SUCCESS_ENUM.db;
  public static String DEFAULT_FAILURE_STEP_NAME 
    = WorkflowStepTypeEnum.FAILURE_ENUM.db;
  public static String DEFAULT_FIXIT_STEP_NAME   
    = WorkflowStepTypeEnum.FIXIT_ENUM.db;

  /**
   * Localized display labels for the built-in steps. They are static, so each run of the
   * new-workflow constructor overwrites them for all instances with messages from that
   * constructor's context.
   */
  public static String m_defaultInitialStepDisplay;
  public static String m_defaultSuccessStepDisplay;
  public static String m_defaultFailureStepDisplay;
  public static String m_defaultFixitStepDisplay;
  
  public final static String WARNING_UNSAVED_WFL_MSG 
    = "\nWarning: The workflow has unsaved changes. Please save the workflow, if you would like to save the changes to the database.\n";

  //To indicate if any of the workflows objects have been modified, therby requiring the WFL to be saved
  protected boolean             m_bTobeSaved      = false;
  
  /**
   * Context used for all database, message, document-store and cache access; each constructor sets
   * it once.
   */
  protected AustinContext       m_ctx              = null;
  /**
   * Backing workflow-definition row. The name, id, company, description, container type, GUI flag,
   * object version and object group are all read from and written to it, and toDB inserts it.
   */
  private   GenWflWfdWorkflowDef m_wflDb            = null;
  /**
   * Direct references to the four built-in steps; addStep overwrites the matching one whenever a
   * step of that class is added.
   */
  private   InitialStep          m_initialStep      = null;
  private   SuccessStep          m_successStep      = null;
  private   FailureStep          m_failureStep      = null;
  private   FixitStep            m_fixitStep        = null;
  /**
   * Step maps keyed by step name. New workflows start with case-insensitive maps, but the database
   * constructor and setStepsFromDb swap in plain HashMaps, so name lookups on loaded workflows are
   * case-sensitive. m_hmSteps also receives nested workflows' steps under "outerStep/innerStep"
   * keys when loaded, while m_hmOuterSteps holds only steps passed to addStep.
   */
  private   Map                  m_hmSteps          = new CaseInsensitiveHashMap();
  private   Map                  m_hmOuterSteps     = new CaseInsensitiveHashMap();
  
  /**
   * Step-path rows already inserted or seen by insertNestingPointDescendants, keyed by
   * StepAtPath.getKeyForStepPath over company, root workflow, leaf parent step, leaf workflow and
   * leaf step. Nothing in this class clears it, so entries build up over the life of the instance.
   */
  private   Map                  m_hmOldStepPaths     = new HashMap();  
 
  
  /**
   * Maps an Integer step id to a step name. Only setStepsFromDb fills it, so for a new workflow
   * getStepNameFromStepId returns null.
   */
  private   Map                  m_hmIdToNames      = new HashMap();
  
  /**
   * Set by updateNameDependencies and never reset in this class; while true, every toDB call
   * renames each saved step's script.
   */
  private   boolean              m_bUpdateNameDependencies = false;

  /**
   * Cached GUI HTML. A null value means either that there is no GUI or that the GUI has not been
   * loaded yet, and m_bHasGUIString tells the two apart.
   */
  String                         m_sHTML             = null;

  // GUI string in class
  private static final String GUI_PATH = 
    (new StringBuffer())
      .append( "/" )
      .append( DirectoriesEnum.WORKFLOW_GUI_DIR_ENUM.str )
      .toString() ;

  /**
   * Whether a GUI exists for this workflow. It is read from the GUI-available column as 'T' and
   * written back by toDB as 'T' or 'F'.
   */
  private   boolean              m_bHasGUIString     = false;

  /**
   * Decides what toDB does first: a new workflow is checked for a name clash, while an existing
   * one is deleted from the database and reinserted.
   */
  private   boolean              m_bNewWfl           = true;

  /**
   * Constructor for a new empty workflow
   */
  protected Workflow ( AustinContext ctx ) throws AustinException
  {
    // Delegates with an empty name, which still passes through setName's duplicate-name and
    // character checks.
    this( ctx, "" );
  }

  
  /**
   * Constructor for a new empty workflow
   */
  protected Workflow ( AustinContext ctx, String name ) throws AustinException
  {
    // Defaults the container type to catalog.
    this( ctx, name, ContainerTypeEnum.CATALOG_ENUM );
  }

  
  /**
   * Constructor for a new empty workflow
   */
   protected Workflow ( 
      AustinContext ctx
     ,String        name
     , ContainerTypeEnum containerType )
     throws AustinException
   {
     // Order matters here. The context and a fresh definition row must exist before
     // setContainerType and setName write into the row, and setName queries the database through
     // m_ctx.
     m_ctx = ctx;
   
     m_wflDb = new GenWflWfdWorkflowDef(); 
    
     m_wflDb.setCmpId( ctx.getCompanyId() );

     setContainerType( containerType );
     setName( name );
     
     // Creates the four built-in steps through addStep, which also registers each one in both step
     // maps and sets the matching field; the assignment here sets that same field again.
     m_initialStep = (InitialStep) addStep
       ( WorkflowStepTypeEnum.INITIAL_ENUM, DEFAULT_INITIAL_STEP_NAME );
     
    m_successStep = (SuccessStep) addStep
     ( WorkflowStepTypeEnum.SUCCESS_ENUM, DEFAULT_SUCCESS_STEP_NAME );
   
   m_failureStep = (FailureStep) addStep
     ( WorkflowStepTypeEnum.FAILURE_ENUM, DEFAULT_FAILURE_STEP_NAME );
   
   m_fixitStep = (FixitStep) addStep
     ( WorkflowStepTypeEnum.FIXIT_ENUM, DEFAULT_FIXIT_STEP_NAME );

   // Refreshes the shared static display labels from this context's localized messages.
   m_defaultInitialStepDisplay
    = m_ctx.getMessage( ResourceList.WORKFLOW_INFO_INITIAL ).toString();
  
   m_defaultSuccessStepDisplay
    = m_ctx.getMessage( ResourceList.WORKFLOW_INFO_SUCCESS ).toString();

   m_defaultFailureStepDisplay
    = m_ctx.getMessage( ResourceList.WORKFLOW_INFO_FAILURE ).toString();

   m_defaultFixitStepDisplay
    = m_ctx.getMessage( ResourceList.WORKFLOW_INFO_FIXIT ).toString();

    m_bNewWfl = true;
    
    // The id is taken from the database sequence only after the name checks have run; the row
    // itself is inserted later, by toDB.
    setId( GenWflWfdWorkflowDefTable.getSequence( m_ctx ) );
 }  


  /**
   * Constructor
   */
  protected Workflow ( 
      AustinContext       ctx
    , GenWflWfdWorkflowDef wflDb ) throws AustinException
  {
    // Loads an existing workflow. Its row is already stored, so m_bNewWfl is false and toDB will
    // delete and reinsert it instead of checking the name.
    m_bNewWfl           = false;
    m_ctx               = ctx;
    m_wflDb             = wflDb;

    // These plain maps replace the case-insensitive ones, and setStepsFromDb replaces them again.
    setSteps    (new HashMap() );
    setOuterSteps (new HashMap() );
    // The GUI HTML is not read here. Only the flag is taken from the row, and getGUIString loads
    // the document when it is first asked for.
    setHasGUIString( ( 'T' == m_wflDb.getGuiAvailable() ) );
    
    // Builds every step from its database row; for nested-workflow steps it also registers the
    // nested workflow's steps.
    setStepsFromDb();
  }  


  /**
   * Resolves the name to an id with one row lookup per company, then delegates to getById so that
   * both caches are consulted. Returns null when no workflow of that name exists.
   */
  public static IWorkflow getByName ( 
      AustinContext			ctx
    , String			sWflName )
  {
	GenWflWfdWorkflowDef wflDb 
	= GenWflWfdWorkflowDefTable.getByName
	( ctx, ctx.getCompanyId(), sWflName );
	if (wflDb == null) return null;
	return getById (ctx, wflDb.getId());
  }
  
  /**
   * Lookup order: first the per-event short-term cache in the session context, used only when
   * WorkflowRunnable.CACHE_WORKFLOW_PER_EVENT_PROCESSING is set and the context is processing a
   * workflow event; otherwise, or on a miss, the WorkflowQueryCacheManager singleton.
   */
  public static IWorkflow getById ( 
	      AustinContext			ctx
	    , int			iWflId )
	{
	  // First check in the short term transaction cache, if relevant
	  if (WorkflowRunnable.CACHE_WORKFLOW_PER_EVENT_PROCESSING 
	    && ctx.isProcessingWorkflowEvent()) 
	  {
	    IWorkflow wfl = getEventWorkflowFromShortTermCache( ctx, iWflId );
	    if (null != wfl)
	    {
	      if (logger.isDebugEnabled()) {
            logger.debug( 
              (new StringBuffer())
              .append( "Short Term Cache for WFL Event: Found WFL id = " )
              .append( iWflId )
              .toString() );
	      }        
	      return wfl;
	    }
    }
	  
	  WorkflowQueryCacheManager workflowQueryCacheManager =  WorkflowQueryCacheManager.getInstance();
	  
		  return (IWorkflow)workflowQueryCacheManager.getObjectById (ctx, iWflId);
	}
  
  /**
   * Builds a Workflow straight from the definition row without using either cache. Returns null
   * when no row matches the id for the context's company.
   */
  public static IWorkflow getByIdWorker ( 
	      AustinContext			ctx
	    , int			iWflId )
	{
	  GenWflWfdWorkflowDef wflDb 
	  = GenWflWfdWorkflowDefTable.getById(ctx, ctx.getCompanyId(), iWflId);
	  Workflow wfl = (null == wflDb ? null : new Workflow( ctx, wflDb ));
	  return wfl;
	}
  
  /**
   * Used to check if we have any workflow object/modifications made 
   * wherein user has not yet saved the the workflow or parts of it.
   * For eg - SLAs, workflow name, GUIs,step descriptions
   */ 
  public boolean doesWorkflowNeedToBeSaved()
  {
    return m_bTobeSaved;
  }
  
  /** 
   * Sets if the workflow is to be saved with unsaved changes
   */
  public void setWorkflowNeedToBeSaved( boolean bSave )
  {
    m_bTobeSaved = bSave;
  }
  /**
   * Returns the default workflow step script
   */
  public String getDefaultScriptForStep()
  {
    // Joins the IN, OUT and TIMEOUT templates, each separated by a newline.
    String defaultScript = DEFAULT_IN + "\n" 
      + DEFAULT_OUT + "\n"
      + DEFAULT_TIMEOUT;
    return defaultScript;
  }

  public InitialStep getInitialStep()
  {
    return m_initialStep;
  }


  public SuccessStep getSuccessStep()
  {
    return m_successStep;
  }


  public FailureStep getFailureStep()
  {
    return m_failureStep;
  }


  public FixitStep getFixitStep()
  {
    return m_fixitStep;
  }


  public IWorkflowStep getStep( String sStepName )
  {
    // Searches the full step map, so for a loaded workflow a name such as "outerStep/innerStep"
    // finds a nested step. Returns null when the name is absent.
    return (IWorkflowStep) m_hmSteps.get( sStepName );
  }

  public String getStepNameFromStepId (int stepId)
  {
	  // Returns null for unknown ids and for every id when the workflow was not loaded from the
	  // database.
	  return (String)m_hmIdToNames.get (new Integer (stepId));
  }

  public static void delByName( 
      AustinContext ctx
     , String sName )
     throws AustinException
 {
   // Does nothing when no workflow of that name exists in the context's company.
   GenWflWfdWorkflowDef oldWflDb
     = GenWflWfdWorkflowDefTable.getByName( ctx, ctx.getCompanyId(), sName );
   
   if ( null != oldWflDb )
   {
     delById( ctx, oldWflDb.getId() );
   }
 }  


  public static void delById( 
      AustinContext ctx
    , int    iWflId      
  ) throws AustinException
  {
    // Strict variant: the delete fails if any collaboration area uses the workflow, even an empty
    // one.
    delById( ctx, iWflId, false );
  }


  public static void delById( 
      AustinContext ctx
    , int    iWflId
    , boolean allowIfHasOnlyEmptyCAs
  ) throws AustinException
  {
    /* A workflow used by collaboration areas may only be deleted when this is
       explicitly allowed and none of those collaboration areas contains entries.
    */    
    if ( workflowHasCollaborationAreas( ctx, iWflId ) )
    {
      if ( !allowIfHasOnlyEmptyCAs )
      {
        throw new AustinException
          (  (new StringBuffer())
             .append( "Cannot delete workflow=" )
             .append( iWflId )
             .append( " because it used by one or more Collaboration Areas" )
             .toString() );
        }
      else
      {
        if ( workflowHasCollaborationAreaEntries( ctx, iWflId ) )
        {
          throw new AustinException
            ( (new StringBuffer())
              .append( "Cannot delete workflow=" )
              .append( iWflId )
              .append( " because it used by one or more Collaboration Areas" )
              .append( ", one or more of which currently contains at least one Entry" )
              .toString() );
       }
     }
   }  
 
   /* Check the workflows this workflow is nested within.
    */   
  GenWflSptStepPath[] aNestedDb = 
    GenWflSptStepPathTable.getByLeafWflId
      ( ctx, ctx.getCompanyId(), iWflId );
  
  // Each returned row is a step path whose leaf workflow is iWflId, and its root workflow id shows
  // which workflow contains it.
  if ( null != aNestedDb           // if workflow is nested in other workflows
       && aNestedDb.length > 1 )   // (a single row is the workflow itself)
  {
     // With the flag set, each row's root workflow is checked for collaboration areas holding
     // entries. Without it, the first row whose root differs from iWflId aborts the delete, and
     // the message reports length minus one as the number of containing workflows. Example: three
     // rows with roots 5, 9 and iWflId abort at the first row with "nested within 2 other
     // workflows".
     for ( int i=0; i<aNestedDb.length; i++ )
     {
       int iRootWflId = aNestedDb[ i ].getRootWflId();
       
       if ( allowIfHasOnlyEmptyCAs )
       {
         if ( workflowHasCollaborationAreas( ctx, iRootWflId ) 
            && workflowHasCollaborationAreaEntries( ctx, iRootWflId ) )
         {  
           throw new AustinException
             ( (new StringBuffer())
               .append( "Cannot delete workflow=" )
               .append( iWflId )
               .append( " because workflow=" )
               .append( iRootWflId )
               .append( " containing it " )
               .append( " is used by one or more Collaboration Areas" )
               .append( ", one or more of which currently contains at least one Entry" )
               .toString() );
         }
       }
       else if ( iRootWflId != iWflId )
       { // removing a workflow that's nested in another one is not allowed
         throw new AustinException
           ( (new StringBuffer())
             .append( "Cannot delete workflow=" )
             .append( iWflId )
             .append( " because it is nested within " )
             .append( aNestedDb.length - 1 )
             .append( " other workflows" )
             .toString() );
       }
     }
  }
     
  /* Remove workflow definition from cache.
   */ 
  WorkflowQueryCacheManager.getInstance().removeFromCache( iWflId );

  /* Get all standard steps of this workflow.
   */
  GenWflStdStepDef[] aStepDb = 
    GenWflStdStepDefTable.getByWflId( ctx, ctx.getCompanyId(), iWflId );
  
  /* For each step, delete the step and its related data.
   */
  if ( null != aStepDb && aStepDb.length > 0 )
  {
    // Deletion runs from the steps outward: step data first, then the workflow graph, then step
    // paths rooted at this workflow, and last the definition row. Step paths in which this
    // workflow is only a nested leaf under a different root are not deleted here.
    for (int i=0; i<aStepDb.length; i++)
    {
      GenWflStdStepDef stepDb = aStepDb[ i ];
      int iStepId = stepDb.getId();
      AbstractStep.delById( ctx, iStepId );
    }
  }
  
  /* Now delete workflow graph.
   */
  GenWflWfgWorkflowGraphTable.delByWflId( ctx, ctx.getCompanyId(), iWflId );

  /* Now delete step paths.
   */
  GenWflSptStepPathTable.delByRootWflId( ctx, ctx.getCompanyId(), iWflId );

  /* Finally, delete the workflow definition.
   */
  GenWflWfdWorkflowDefTable.delById( ctx, ctx.getCompanyId(), iWflId );
}


  public static String[] getDefaultStepTypeDBEnumValues()
  {
   // Returns a new array on each call, so callers may change it freely.
   String[] default_steps = {  WorkflowStepTypeEnum.INITIAL_ENUM.db,
  	           	               WorkflowStepTypeEnum.SUCCESS_ENUM.db, 
  	           	               WorkflowStepTypeEnum.FAILURE_ENUM.db, 
  	           	               WorkflowStepTypeEnum.FIXIT_ENUM.db };
    return default_steps;
  }
  


  public static boolean isDefaultStepTypeDBEnumValue( String stepType )
  { 
    // Exact, case-sensitive comparison against the stored type values; stepType must not be null.
    return
     (    stepType.equals( WorkflowStepTypeEnum.INITIAL_ENUM.db )
       || stepType.equals( WorkflowStepTypeEnum.SUCCESS_ENUM.db )
       || stepType.equals( WorkflowStepTypeEnum.FAILURE_ENUM.db )
       || stepType.equals( WorkflowStepTypeEnum.FIXIT_ENUM.db )  );
       
  }
  
  // ---- public ----------------------------------------------------------------------------------


  /**
   * Return the type (always null)
   */
  public String getType()
  {
    return null ;
  }
  
  
  /**
   * Return the name
   */
  public String getName()
  {
    return m_wflDb.getName();
  }


  /**
   * Return the id
   */
  public int getId()
  {
    return m_wflDb.getId();
  }


  public ScriptContextEnum getScriptContextType()
  {
    // Always the current-workflow script context, whatever the workflow's state.
    return ScriptContextEnum.CURRENT_WORKFLOW_ENUM;
  }

  
  public void setGUIString( String sHTML )
  {
    // Setting null also clears the GUI flag, so toDB then stores 'F' and getGUIString stops
    // consulting the document store.
    m_sHTML = sHTML;
    setHasGUIString( null != m_sHTML );
  }
  
    
  public String getGUIString()
  {
    // Loads from the document store only when a GUI is flagged but not yet cached. A missing
    // document or a failed load ends in setGUIString(null), which clears the flag so later calls
    // do not retry.
    if ( hasGUIString() )
    {
      if ( null == m_sHTML )
      {
        getGUIFromDb();
      }
    }
    return m_sHTML;
  }


  public String getGUIDocStorePath()
  {
    // Concatenates GUI_PATH, the name and ".html", inserting no separator between GUI_PATH and the
    // name. Because the path depends on the current name, renaming the workflow changes where toDB
    // writes the GUI and where getGUIString reads it.
    return (new StringBuffer())
             .append( GUI_PATH )
             .append( getName() )
             .append( ".html")
             .toString();
  }
  
  
  public boolean hasGUIString()
  {
    return m_bHasGUIString;
  }


  private void setHasGUIString( boolean b )
  {
    m_bHasGUIString = b;
  }


  public void setName( String sName )
    throws AustinException
  {
    // The name check is per company. An existing row with this name is accepted only if it is this
    // workflow's own row, so setting the current name again passes, while taking another
    // workflow's name throws.
    GenWflWfdWorkflowDef wflDb 
          = GenWflWfdWorkflowDefTable.getByName
            ( m_ctx, getCompanyId(), sName );
    
    if ( wflDb != null && wflDb.getId() != getId() )
    {
      throw new AustinException( m_ctx.getMessage( 
        ResourceList.WORKFLOW_INFO_WORKFLOW_NAME_EXISTS_PLEASE_RENAME ) );
    }
  
    // Rejects any name containing a character from the listed set; the error message quotes the
    // same set.
    if ( ! StringUtils.checkValidChars( 
        sName, "[]{}:\\\\/\"'#@<>,*|&." ) )
    {
      throw new AustinException( m_ctx.getMessage
      ( ResourceList.GENERIC_ERROR_INVALID_NAME, new String[] 
         { "workflow", "[]{}:\\\\/\"'#@<>,*|&." } ) );
    }
       
    m_wflDb.setName( sName );
  }

  /**
   * Get all steps in this workflow, including the nested steps
   * registered when the workflow is loaded from the database.
   */
  public Collection getSteps()
  {
    // For a loaded workflow this includes the nested inner steps registered by setStepsFromDb, so
    // callers that also recurse into NestedWorkflowStep can see those steps twice.
    return m_hmSteps.values();
  }
  /**
   * Get only the top-level steps of this workflow.
   */
  public Collection getOuterSteps()
  {
    // Contains only steps registered through addStep; toDB saves this collection for every
    // accepted action other than 0.
    return m_hmOuterSteps.values();
  }
  public void setId( int id )
  {
    m_wflDb.setId( id );
  }


  /**
   * Set workflow description
   */
  public void setDesc( String sDesc )
    throws AustinException
  {
    
    // A null description is stored as an empty string.
    if (null == sDesc) sDesc = "";

    m_wflDb.setDesc( sDesc );
  }
  
  public String getDesc() 
  { 
	  return m_wflDb.getDesc();
  }

  public void setContainerType (ContainerTypeEnum type)
  {
	  // Stores the enum's database value; getContainerType returns that raw string, not the enum.
	  m_wflDb.setContainerType(type.db);
  }
  
  public String getContainerType () 
  { 
	  return m_wflDb.getContainerType();
  }

  public int getCompanyId()
  {
    return m_wflDb.getCmpId();
  }
  public void setCompanyId( int id )
  {
    m_wflDb.setCmpId( id );
  }

  public void setSteps( Map hmSteps )
  {
    // A null argument is replaced by an empty plain HashMap, which is case-sensitive, unlike the
    // map the new-workflow constructor starts with.
    m_hmSteps = (null == hmSteps ? new HashMap() : hmSteps);
  }


  public void setOuterSteps( Map hmOuterSteps )
  {
    m_hmOuterSteps = (null == hmOuterSteps ? new HashMap() : hmOuterSteps);
  }


  public boolean isNewWfl()
  {
    return m_bNewWfl;
  }


  public IWorkflowStep createStep( WorkflowStepTypeEnum type, String name )
    throws AustinException
  {
    // Creates a step bound to this workflow without registering it; addStep must be called before
    // the step appears in either map.
    return AbstractStep.createStep( m_ctx, type, this, name );
  }


  public IWorkflowStep createStep( 
      String    name
    , String    desc
    , WorkflowStepTypeEnum type
    , ArrayList performers
    , Set       exitValues
    , WorkflowDeadline deadline
    , ArrayList requiredAttrGroups
    , ArrayList editableAttrGroups
    , ArrayList viewableAttrGroups
    , String    scriptPath
    , String    entryNotificationsEmails
    , String    deadlineNotificationsEmails
    , boolean   bCanAddEntries
    , boolean   bRecategorize
    , boolean   bLockRequired
    , int       iViewId
    , int       iStepId ) throws AustinException
  {
    // iStepId goes to the step factory, and the addStep variants pass Checks.STEP_ID_DEFAULT_VALUE
    // here. setBase then applies every other setting. The step is not yet registered in this
    // workflow.
    IWorkflowStep step = AbstractStep.createStep( m_ctx, type, this, name, iStepId );
    
    step.setBase
       ( m_ctx
       , this
       , name
       , desc
       , performers
       , exitValues
       , deadline
       , requiredAttrGroups
       , editableAttrGroups
       , viewableAttrGroups
       , scriptPath
       , entryNotificationsEmails
       , deadlineNotificationsEmails
       , bCanAddEntries
       , bRecategorize
       , bLockRequired
       , iViewId );
    return step;
  }  
  

  public NestedWorkflowStep createNestedWorkflowStep( 
      int       iWflId
     ,String    name
    , String    desc
    , ArrayList performers
    , WorkflowDeadline deadline
    , ArrayList requiredAttrGroups
    , ArrayList editableAttrGroups
    , ArrayList viewableAttrGroups
    , String    scriptPath
    , String    entryNotificationsEmails
    , String    deadlineNotificationsEmails
    ) throws AustinException
  {
    
	// Only direct self-nesting is caught here; deeper cycles are checked afterwards by
	// addNestedWorkflowStep.
	if (this.getId() == iWflId)
		throw new AustinException ("Illegal attempt to nest workflow with id=" + this.getId() + " inside itself");
    NestedWorkflowStep step = (NestedWorkflowStep)AbstractStep.createStep( m_ctx, WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM, this, name );
    
    // The nested workflow is attached before setBase. Nested steps get no exit values, have the
    // add-entry, recategorize and lock flags off, and use the default catalog view.
    step.setNestedWorkflow( iWflId );
    
    step.setBase
      ( m_ctx
      , this
      , name
      , desc
      , performers
      , null
      , deadline
      , requiredAttrGroups
      , editableAttrGroups
      , viewableAttrGroups
      , scriptPath
      , entryNotificationsEmails
      , deadlineNotificationsEmails
      , false
      , false
      , false
      , Checks.CTG_VIEW_ID_DEFAULT_VALUE );
    return step;
  }  
  


  /**
   * Adds a step into the workflow
   */
  protected IWorkflowStep addStep( IWorkflowStep step ) throws AustinException
  {
    // Identity check: the step must have been created with this very workflow object as its owner.
    if ( step.getWorkflow() != this )
    {   // the step must belong to this workflow
      throw new AustinException
        ( (new StringBuffer())
          .append( "addStep workflow integrity failure, step=" )
          .append( step.getName() )
          .append( ", step workflow=" )
          .append( step.getWorkflow().getName() )
          .append( ", this workflow=" )
          .append( getName() )
          .toString() );
    }

    // Names must be unique. In a new workflow the map ignores case, so "Review" and "review"
    // collide; in a loaded workflow names are compared exactly.
    IWorkflowStep sameNameStep = getStep( step.getName() );

    if ( sameNameStep != null )
    {
      throw new AustinException
        ( (new StringBuffer())
          .append( "Step with name=" )
          .append( step.getName() )
          .append( " already exists" )
          .toString() );
    }

    // The four checks are independent, so a step of a built-in class takes over that kind's
    // reference. A second built-in step with a different name therefore replaces the reference,
    // while the earlier step stays in both maps.
    if ( step instanceof InitialStep )
    {
      m_initialStep = (InitialStep) step;
    }

    if ( step instanceof SuccessStep )
    {
      m_successStep = (SuccessStep) step;
    }

    if ( step instanceof FailureStep )
    {
      m_failureStep = (FailureStep) step;
    }

    if ( step instanceof FixitStep )
    {
      m_fixitStep = (FixitStep) step;
    }

    // Registers the step under the name it has now, in both the full map and the outer map.
    m_hmSteps.put( step.getName(), step );
    m_hmOuterSteps.put( step.getName(), step );
   
    return step;
  }


  /**
   * Adds a step into the workflow
   */
  public IWorkflowStep addStep( WorkflowStepTypeEnum type, String name )
    throws AustinException
  {
    // Creation and registration are separate steps. If addStep throws for a duplicate name, the
    // newly created step is dropped and the maps are unchanged.
    IWorkflowStep step = createStep( type, name );
       
    return addStep( step );
  }

  public IWorkflowStep addStep( 
      String    name
    , String    desc
    , WorkflowStepTypeEnum type
    , ArrayList performers
    , Set       exitValues
    , WorkflowDeadline   deadline
    , ArrayList requiredAttrGroups
    , ArrayList editableAttrGroups
    , ArrayList viewableAttrGroups
    , String    scriptPath
    , ArrayList entryNotificationsEmails
    , ArrayList       deadlineNotificationsEmails
    , boolean   bCanAddEntries
    , boolean   bRecategorize
    , boolean   bLockRequired
    , int       iViewId ) throws AustinException
  {
    // The email lists are turned into strings with ArrayList.toString, so a list holding a and b
    // becomes "[a, b]"; a null list throws NullPointerException here.
    return addStep( name, desc, type, performers, exitValues, deadline, 
        requiredAttrGroups, editableAttrGroups, viewableAttrGroups,
        scriptPath, entryNotificationsEmails.toString(), deadlineNotificationsEmails.toString(),
        bCanAddEntries, bRecategorize, bLockRequired, iViewId );
  }


  public IWorkflowStep addStep( 
      String    name
    , String    desc
    , WorkflowStepTypeEnum type
    , ArrayList performers
    , Set       exitValues
    , WorkflowDeadline   deadline
    , ArrayList requiredAttrGroups
    , ArrayList editableAttrGroups
    , ArrayList viewableAttrGroups
    , String    scriptPath
    , String    entryNotificationsEmails
    , String    deadlineNotificationsEmails
    , boolean   bCanAddEntries
    , boolean   bRecategorize
    , boolean   bLockRequired
    , int       iViewId ) throws AustinException
  {

    // Passes Checks.STEP_ID_DEFAULT_VALUE as the step id, then registers the step.
    IWorkflowStep step = createStep( name, desc, type, performers, exitValues, deadline, 
       requiredAttrGroups, editableAttrGroups, viewableAttrGroups,
       scriptPath, entryNotificationsEmails, deadlineNotificationsEmails,
       bCanAddEntries, bRecategorize, bLockRequired, iViewId, Checks.STEP_ID_DEFAULT_VALUE );
       
    return addStep( step );
  }


  public IWorkflowStep addStep( 
      String    name
    , String    desc
    , WorkflowStepTypeEnum type
    , ArrayList performers
    , WorkflowDeadline   deadline
    , ArrayList requiredAttrGroups
    , ArrayList editableAttrGroups
    , ArrayList viewableAttrGroups
    , String    scriptPath
    , String    entryNotificationsEmails
    , String    deadlineNotificationsEmails
    , boolean   bCanAddEntries
    , boolean   bRecategorize
    , boolean   bLockRequired
    , int       iViewId ) throws AustinException
  {
    // Delegates with null exit values.
    return addStep( name, desc, type, performers, null, deadline, 
       requiredAttrGroups, editableAttrGroups, viewableAttrGroups,
       scriptPath, entryNotificationsEmails, deadlineNotificationsEmails,
       bCanAddEntries, bRecategorize, bLockRequired, iViewId );
  }

  public NestedWorkflowStep addNestedWorkflowStep( 
      GenWflWfdWorkflowDef wflDb
      , String    name
      , String    desc
      , ArrayList performers
      , WorkflowDeadline deadline
      , ArrayList requiredAttrGroups
      , ArrayList editableAttrGroups
      , ArrayList viewableAttrGroups
      , String    scriptPath
      , String    entryNotificationsEmails
      , String    deadlineNotificationsEmails
 ) throws AustinException 
 {
	// Only the id of the supplied definition row is used.
	return addNestedWorkflowStep(wflDb.getId(), name, desc, performers, deadline, requiredAttrGroups, 
			editableAttrGroups, viewableAttrGroups, scriptPath, entryNotificationsEmails, 
			deadlineNotificationsEmails);
}

  /**
   * Adds a nested workflow into the workflow
   */

  public NestedWorkflowStep addNestedWorkflowStep( 
      int       iWflId      
    , String    name
    , String    desc
    , ArrayList performers
    , WorkflowDeadline deadline
    , ArrayList requiredAttrGroups
    , ArrayList editableAttrGroups
    , ArrayList viewableAttrGroups
    , String    scriptPath
    , String    entryNotificationsEmails
    , String    deadlineNotificationsEmails
  ) throws AustinException
  {
    // The step is created first; then the nested workflow is asked whether it, or any workflow
    // nested inside it, already contains this workflow. If so, nothing is registered and null is
    // returned, so callers must check for null.
    NestedWorkflowStep step = createNestedWorkflowStep
      ( iWflId
      , name
      , desc
      , performers
      , deadline
      , requiredAttrGroups
      , editableAttrGroups
      , viewableAttrGroups
      , scriptPath
      , entryNotificationsEmails
      , deadlineNotificationsEmails
      );

    if (((Workflow) step.getNestedWorkflow()).checkForCyclicalNestings(this))
    {
    	return null;
    } 
    	
    return (NestedWorkflowStep)addStep( step );
  }

  public boolean checkForCyclicalNestings (Workflow wf)
  {
	  // Depth-first search over getSteps, which for loaded workflows includes inner nested steps.
	  // It returns true as soon as a nested-workflow step refers to wf's id, directly or through
	  // deeper nesting. Example: with wf = A and this = B, where B nests C and C nests A, the call
	  // returns true.
	  Iterator it = this.getSteps().iterator();
      while( it.hasNext() )
      {
       IWorkflowStep step = (IWorkflowStep)it.next();
       step.getLocationHierarchyAvailabilities();

       if( step instanceof NestedWorkflowStep )
       {
         NestedWorkflowStep wflWflStep = (NestedWorkflowStep)step;        
         if (((Workflow) wflWflStep.getNestedWorkflow()).getId() == wf.getId()) return true;
         if (((Workflow) wflWflStep.getNestedWorkflow()).checkForCyclicalNestings(wf)) return true;
       }
      }
      return false;
  }
  /**
   * Replaces a step from the workflow
   */

  public String replaceStep( 
      IWorkflowStep oldStep, 
      IWorkflowStep newStep 
  ) throws AustinException
  {
    // Each of the four built-in kinds can be replaced only by a step of the same kind, and an
    // ordinary step cannot become one of them. Any other combination throws before the maps are
    // touched.
    if (   (oldStep instanceof InitialStep && !(newStep instanceof InitialStep))
        || (oldStep instanceof SuccessStep && !(newStep instanceof SuccessStep))
        || (oldStep instanceof FailureStep && !(newStep instanceof FailureStep))
        || (oldStep instanceof FixitStep && !(newStep instanceof FixitStep))
        
        || (!(oldStep instanceof InitialStep) && newStep instanceof InitialStep)
        || (!(oldStep instanceof SuccessStep) && newStep instanceof SuccessStep)
        || (!(oldStep instanceof FailureStep) && newStep instanceof FailureStep)
        || (!(oldStep instanceof FixitStep) && newStep instanceof FixitStep)
       )
    {
      throw new AustinException
        ((new StringBuffer())
          .append( "Workflow.replaceStep, illegal attempt to replace step=" )
          .append( oldStep.getName() )
          .append( " of class=" )
          .append( oldStep.getClass().getName() )
          .append( " with step=" )
          .append( newStep.getName() )
          .append( " of class=" )
          .append( newStep.getClass().getName() )
          .toString() );
    }
    
    // The replacement takes over the old step's id through trustedSetId.
    int idToReuse = oldStep.getId();
    
    String sNewStepName = newStep.getName();
    String sOldStepName = oldStep.getName();

    // Step-level validation must pass, shown by a null result, before anything changes.
    if ( null != newStep.isValid() )
    {
      throw new AustinException
      (  (new StringBuffer())
          .append( "replaceStep, replacement step=" )
          .append( sNewStepName )
          .append( " fails (step) validation" )
          .toString() );
    }        

    // Removing the old name first lets a replacement with the same name pass addStep's duplicate
    // check.
    m_hmSteps.remove( sOldStepName );
    m_hmOuterSteps.remove( sOldStepName );
    try
    {
      ((AbstractStep) newStep).trustedSetId( idToReuse );
      addStep( newStep );
      // Both branches merge the old step's transitions into the new step. Only when the name
      // changes are references to the old name, in every step's next-step sets, rewritten to the
      // new name.
      if ( ! sNewStepName.equals( sOldStepName ) )
      {
        mergeNextSteps( newStep, sOldStepName, (HashMap) oldStep.getNextSteps() );
        renameDestinationNextStepInAllSteps( sOldStepName, sNewStepName );
      }
      else
      {
        mergeNextSteps( newStep, sOldStepName, (HashMap) oldStep.getNextSteps() );
      }
      
    }
    catch (AustinException aex)
    {
      // On failure the old step is registered again under its name before the exception is
      // rethrown.
      addStep( oldStep );
      throw aex;
    }
    // Returns the whole workflow's validation messages, or null when the workflow is valid after
    // the replacement.
    return isValid();
  }


  /**
   * Removes a step from the workflow
   */
  public void removeStep( String sStepName )
    throws AustinException
  {
    // The step is removed from both maps, then its name is dropped from every remaining step's
    // next-step sets, and last the feeds aimed at it are deleted.
    IWorkflowStep sameNameStep = getStep( sStepName );

    if ( sameNameStep == null )
    {
      throw new AustinException
        ( (new StringBuffer())
          .append( "No step with name=" )
          .append( sStepName )
          .append( " found in workflow" )
          .toString() );
    }
    m_hmSteps.remove( sStepName );
    m_hmOuterSteps.remove( sStepName );
    removeNextStepFromAllSteps( sStepName );
    
    deleteDependentObjectsForStep( sameNameStep );
    
  }

  private void deleteDependentObjectsForStep( IWorkflowStep step )
  {
	// Finds feeds whose extra attributes contain the workflow-step-path key, using a "%key%"
	// pattern. Each match is then confirmed by parsing its attributes, resolving the stored step
	// path and comparing step ids; only feeds whose path ends at this step are deleted.
	try {
		/* Delete all feeds for feed type WORKFLOW whose step path is pointing to
		 * this step.
		 */ 
	     String[][] res = QueryExec.getWflRelatedFeeds
	       ( m_ctx, m_ctx.getCompanyId(), "%" + ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db + "%" );
	     if ( null != res
	        && res.length > 0 )
	     {
	       for ( int j=0; j<res.length; j++ )
	       {
	         IStepAtPath wflStepAtPath = null;
	         // A non-numeric feed id becomes -1.
	         int feed_id = StringUtils.checkInt( res[ j ][ 0 ], -1 );
	         GenCtgFeeFeed fee = GenCtgFeeFeedTable.getById(m_ctx, feed_id);
	         IAttributes attrs = Attributes.unflatten( fee.getExtraAttribs() );
	         String sStepPath = StringUtils.checkString( attrs.getValue( ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db ), null );
	         wflStepAtPath = StepAtPath.getByIdPath( m_ctx, sStepPath );
	         IWorkflowStep wflStep = wflStepAtPath.getStep();
	        if (step.getId() == wflStep.getId())
	        	Feed.deleteById(m_ctx, feed_id);
	       }
	     }
	   } catch (Exception e)
	   {
		   // Any exception ends the scan and is only printed; by then the step has already been
		   // removed from the maps.
		   e.printStackTrace();
	   }
 
  }

  private void removeNextStepFromAllSteps( String nextStepName )
  {
    // Removes the name from the destination set of every exit value of every step; an exit value
    // left with an empty set stays as a key.
    Iterator it = getSteps().iterator();
    while( it.hasNext() )
    {
      IWorkflowStep step = (IWorkflowStep) it.next();
      {
        Map hmNextSteps = step.getNextSteps();
        Iterator it2 = hmNextSteps.keySet().iterator();
        while( it2.hasNext() )
        {
          String srcExitValue = (String)it2.next();
          HashSet nextSteps = (HashSet)hmNextSteps.get( srcExitValue );
          nextSteps.remove( nextStepName );
        }
      }
    }
  }


  private void renameDestinationNextStepInAllSteps( String oldDestStepName, String newDestStepName )
  {
    // Replaces oldDestStepName with newDestStepName in each set that contained it and leaves the
    // other sets unchanged.
    Iterator it = getSteps().iterator();
    while( it.hasNext() )
    {
      IWorkflowStep step = (IWorkflowStep) it.next();
      Map hmNextSteps = step.getNextSteps();
      Iterator it2 = hmNextSteps.keySet().iterator();
      while( it2.hasNext() )
      {
        String srcExitValue = (String)it2.next();
        HashSet nextSteps = (HashSet)hmNextSteps.get( srcExitValue );
        boolean found = nextSteps.remove( oldDestStepName );
        if ( found )
        {
          nextSteps.add( newDestStepName );
        }
      }
    }
  }
  
  
  private void mergeNextSteps( 
     IWorkflowStep newStep  
    , String       sOldStepName  
    , HashMap      hmOldNextSteps  )
  {
    // For each exit value of the old step that the new step also declares, the old destination set
    // is added to the new step's set, after any self-reference to the old name is changed to the
    // new name. Exit values the new step lacks are dropped. Example: old A with OK to {B, A} and
    // NO to {C}, new A2 with only OK, gives A2's OK set B and A2. The old step's sets are changed
    // in place.
    String sNewStepName = newStep.getName();
    
    Set newExitValues = newStep.getExitValues();

    Iterator it = hmOldNextSteps.keySet().iterator();
    while( it.hasNext() )
    {
      String oldExitValue = (String)it.next();
      if ( newExitValues.contains( oldExitValue ) )
      {
        HashSet oldNextSteps = (HashSet)hmOldNextSteps.get( oldExitValue );
        boolean found = oldNextSteps.remove( sOldStepName );
        if ( found )
        {
          oldNextSteps.add( sNewStepName );
        }
        // The new step must already hold a set for each exit value it declares, because the result
        // is used without a null check.
        HashSet newNextSteps = (HashSet)newStep.getNextStepsForExitValue( oldExitValue );
        newNextSteps.addAll( oldNextSteps );
      }
    }
  }

  /**
   * Checks if workflow is valid. Consolidates the results of
   * all steps' isValid() calls.
   */
  public String isValid()
  {
    // Builds one message with a numbered error prefix for each problem, followed by that problem's
    // text; errorCount only numbers the prefixes. Returns null when no problem was found.
    InitialStep initial = getInitialStep();
    String message = "";
    int errorCount = 0;
    
    // make sure all initial steps reach SuccessStep, FailureStep or FixitStep
    if ( ! allPathsReachFinalStep( initial, new HashSet() ) )
    {
      message = (new StringBuffer())
                  .append( message )
                  .append
                    ( m_ctx.getMessage
                      ( ResourceList.WORKFLOW_INFO_ERROR, 
                        new Object[]{ String.valueOf( ++errorCount ) } ) )
                  .append( m_ctx.getMessage
                      ( ResourceList.WORKFLOW_INFO_SOME_PATHS_DO_NOT_REACH_FINAL_STEP ) )
                  .toString();
    }

    // check all steps for validity

    Iterator it = getSteps().iterator();

    while (it.hasNext())
    {
      IWorkflowStep step = (IWorkflowStep) it.next();
      // Uses each step's own validation. Because getSteps includes nested inner steps of loaded
      // workflows, those steps are validated here as well.
      String stepMessage = step.isValid();

      if (null != stepMessage)
      {
        message = (new StringBuffer())
                    .append( message )
                    .append( m_ctx.getMessage
                        ( ResourceList.WORKFLOW_INFO_ERROR,  
                          new Object[]{ String.valueOf( ++errorCount ) } ) )
                    .append( m_ctx.getMessage
                        ( ResourceList.WORKFLOW_INFO_FAILED_VALIDATION_MESSAGES,  
                          new Object[]{ step.getName() } ) )
                    .toString();
        message = (new StringBuffer())
                    .append( message )
                    .append( stepMessage ).toString() ;
      }

      // make sure all steps allowed to add entries, have a path to a FinalStep        
      if ( step.getAddEntriesFlag() )
      {
        // Each starting step gets a fresh visited set, so an earlier search does not hide steps
        // from this one.
        if ( ! allPathsReachFinalStep( step, new HashSet() ) )
        {
          message = (new StringBuffer())
              .append( message )
              .append
                ( m_ctx.getMessage
                    ( ResourceList.WORKFLOW_INFO_ERROR, 
                      new Object[]{ String.valueOf( ++errorCount ) } ) )
              .append( m_ctx.getMessage
                  ( ResourceList.WORKFLOW_INFO_STEP_ALLOWS_ENTRY_TO_BE_ADDED_DO_NOT_REACH_FINAL_STEP,
                    new Object[]{ step.getName() } ) )
              .toString();
        }
      }
    }

    if ( message.length() == 0 )
    {
      message = null;
    }

    return message;
  }


  private boolean allPathsReachFinalStep ( IWorkflowStep step, Set stepsVisited )
   {      
      // Depth-first search. A step passes when it is a success, failure or fixit step, or when
      // every destination of every exit value passes. A step with no exit values fails, an empty
      // destination set fails unless its exit value is the timeout value, and a destination name
      // missing from the maps fails. A step already visited is not entered again and does not make
      // the result false.
      stepsVisited.add( step.getName() );

      if ( (step instanceof SuccessStep)
           || (step instanceof FailureStep)
           || (step instanceof FixitStep) )
      {
        return true;
      }
      
      Map hmNextSteps = step.getNextSteps();
              
      Collection cValues = hmNextSteps.keySet();
              
      if ( null != cValues 
        && cValues.size() > 0 )
      {
        Iterator it = cValues.iterator();
        
        while ( it.hasNext() )
        {
          // Example: Initial with OUT to {A}, and A with OUT to {Success} and TIMEOUT to {},
          // returns true; if A also had REJECT to {}, the search returns false at that exit value.
          String exitValue = (String)it.next();
          Set sSteps = (HashSet)hmNextSteps.get( exitValue );
          
          if ( sSteps.size() > 0 )
          {
            Iterator it2 = sSteps.iterator();
            
            while ( it2.hasNext() )
            {
               String nextStepName = (String)it2.next();

               IWorkflowStep next = getStep( nextStepName );

               if ( null == next )
               {
                  return false;
               }

               if ( ! stepsVisited.contains( next.getName() ) )
               {
                 if ( ! allPathsReachFinalStep( next, stepsVisited ) )
                 {
                   return false;
                 }
              }
            }
          }
          else if (! exitValue.equals(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db))
          {
            return false;
          }
        }
      
        return true;
      }

      return false;
    }
  

  /**
   * Returns true if this workflow has collaboration areas
   */ 
  public boolean hasCollaborationAreas() throws AustinException
  {
    return workflowHasCollaborationAreas( m_ctx, getId() );
  }  


  private static boolean workflowHasCollaborationAreas(
      AustinContext ctx
     ,int wflId
     ) throws AustinException
  { 
    // Collaboration areas are looked up by workflow id alone, with no company argument.
    GenWflCoaCollaborationArea[] coas = GenWflCoaCollaborationAreaTable.getByWflId( ctx, wflId );
    
    return ( null != coas && coas.length > 0 );
  }
  

  /**
   * Returns true if any root workflow containing this workflow, including this
   * workflow itself, has collaboration areas that contain at least one entry.
   */ 
  public boolean hasCollaborationAreaEntries() throws AustinException
  {
    // Collects the distinct root workflows of every step path whose leaf is this workflow,
    // skipping root id -1, then checks each root's collaboration areas for entries. The loop keeps
    // going after the first hit.
    GenWflSptStepPath[] spts = 
      GenWflSptStepPathTable.getByLeafWflId( m_ctx, m_ctx.getCompanyId(), getId() );
    HashSet hs_wfls = new HashSet( spts.length );
      // get all different roots that point towards this workflow
    for ( int s=0; s<spts.length; s++ )
    {
      int curRootWflId = spts[s].getRootWflId();
      
      if ( curRootWflId != -1 )
      {
        hs_wfls.add(new Integer(curRootWflId) );
      }
    }
    
    // now go through these different root workflows to see if any have collaboration
    // area entries
    boolean hasCAEntries = false;
    
    Iterator i = hs_wfls.iterator();
    
    while ( i.hasNext() )
    {
      Integer var = (Integer)i.next();
      
      if (workflowHasCollaborationAreaEntries( m_ctx , var))
      {
        hasCAEntries = true;
      }
    }
    
    return hasCAEntries;
    
  }  
  
  

  private static boolean workflowHasCollaborationAreaEntries(
      AustinContext ctx
     ,int wflId
     ) throws AustinException
   {
     /* Pick up all collaboration areas of this workflow (wflId).
     */ 
    GenWflCoaCollaborationArea[] coas = GenWflCoaCollaborationAreaTable.getByWflId( ctx, wflId );
  

    boolean hasEntriesInColAreasOfWfl = false;
    // loop on each colAreaId
    if ( null != coas
       && coas.length > 0 )
    {
      for ( int w=0; w<coas.length; w++ )
      {
        // Stops at the first collaboration area whose steps hold a non-zero count of non-empty
        // entries; a workflow with no areas gives false.
        int iColAreaId = coas[ w ].getId();
        
        // count the non-empty entries in the steps of this collaboration area
        int entriesCount = QueryExec.getColAreaNonEmptyEntriesCountInSteps( ctx, ctx.getCompanyId(), iColAreaId );
        if ( entriesCount > 0 )
        {
          hasEntriesInColAreasOfWfl = true;
          break;
        }
      }
    }
  
    return hasEntriesInColAreasOfWfl;
  }

  /**
   * Returns the parent paths of all step paths that have this workflow as leaf
   * workflow and are at least two levels deep, i.e. the points at which this
   * workflow is nested.
   */
  public Set getNestingPoints() throws AustinException
  {
    // Keeps only paths at least two levels deep, because a one-level path has no parent; the
    // parent of each such path is a point where this workflow is nested. Duplicate parents
    // collapse in the set.
    Set nestingPoints = new HashSet();
    int iWflId = getId();
    GenWflSptStepPath[] aNestedDb = 
      GenWflSptStepPathTable.getByLeafWflId
        ( m_ctx, m_ctx.getCompanyId(), iWflId );
    if ( null != aNestedDb
      && aNestedDb.length > 0 )
    {
      for ( int i=0; i<aNestedDb.length; i++ )
      {
        String path = aNestedDb[ i ].getLeafStepPath();
        if (StepAtPath.pathDepth(path) >= 2){
        	String parentPath = StepAtPath.getParentPath(path);
        	nestingPoints.add(parentPath);
        }
      }
    }
    return nestingPoints;
  }
  
  
  /**
   * Updates the text paths of all step paths rooted at this workflow and of
   * their copies below each nesting point.
   * @param nestingPoints the nesting points of this workflow
   * @throws AustinException if no step paths exist for this workflow
   */
  public void addTextPaths(Set nestingPoints) throws AustinException
  {
    // The first pass recomputes the readable text path of every row rooted at this workflow. The
    // second pass does the same for each row's copy under each nesting point, found by extending
    // the nesting point with the row's path. Those copies must already exist, so toDB calls
    // insertNestingPointDescendants before this method.
    int iWflId = getId();
    /* Get every step path rooted at this workflow
     * to compute each such one's text path in the scope of this workflow 
     */
    GenWflSptStepPath[] aNestedDb = 
      GenWflSptStepPathTable.getByRootWflId
        ( m_ctx, m_ctx.getCompanyId(), iWflId  );
    if ( null != aNestedDb
      && aNestedDb.length > 0 )
    {
      for ( int i=0; i<aNestedDb.length; i++ )
      {
        String path = aNestedDb[ i ].getLeafStepPath();
        String shortTextPath = StepAtPath.pathAsText( m_ctx, path );
        aNestedDb[ i ].setLeafStepTextPath( shortTextPath );
        GenWflSptStepPathTable.updateTextPath( m_ctx, aNestedDb[ i ] );
      }
      //Now update the descendants of each nesting point.
      Iterator it = nestingPoints.iterator();
      while (it.hasNext()){            
        String nestingPoint = (String)it.next();
        for (int i = 0; i< aNestedDb.length; i++){
        	String newPath = StepAtPath.extendPathToNestedPath(nestingPoint, aNestedDb[i].getLeafStepPath());
        	IStepAtPath sap = StepAtPath.getByIdPath( m_ctx, newPath );
        	GenWflSptStepPath sapDb = sap.getPathDb();
        	String shortTextPath = StepAtPath.pathAsText( m_ctx, newPath );
        	sapDb.setLeafStepTextPath( shortTextPath );
        	GenWflSptStepPathTable.updateTextPath( m_ctx, sapDb );
        }
      }
    }
    else
    {
      // Finding no rows rooted at this workflow is treated as an error.
      throw new AustinException
        ( (new StringBuffer())
          .append( "Unexpected null or zero-length SPT rowset for root workflow=" )
          .append( iWflId )
          .toString() ) ;
    }
  }
  
  
  /**
   * Deletes the step paths of this workflow below each nesting point.
   * @param nestingPoints the nesting points of this workflow
   * @throws AustinException
   */
  public void deleteNestingPointDescendants(Set nestingPoints) throws AustinException{
	  // For each nesting point, deletes every row whose root is that point's root workflow and
	  // whose leaf is this workflow; in toDB, insertNestingPointDescendants then rebuilds them.
	  Iterator it = nestingPoints.iterator();
	  while (it.hasNext()){
		  String nestingPoint = (String)it.next();
	      int iRootWflId = StepAtPath.getRootWflIdFromPath(nestingPoint);
	      GenWflSptStepPath[] aNestedDb = 
	          GenWflSptStepPathTable.getByRootWflIdLeafWflId
	            ( m_ctx, m_ctx.getCompanyId(), iRootWflId, getId() );
	
	      if ( null != aNestedDb && aNestedDb.length > 0 )
	      {
	        for ( int i=0; i<aNestedDb.length; i++ )
	        {
	          GenWflSptStepPath nestedDb = aNestedDb[ i ];
	          GenWflSptStepPathTable.delById
	            ( m_ctx, m_ctx.getCompanyId(), nestedDb.getId() );
	       
	        }
	      }
	  }
      
      
  }
  
  public Map getOldStepPaths(){
	  return m_hmOldStepPaths;
  }
  
  public int checkIfStepPathExists (GenWflSptStepPath spt){
	  // Returns the id of a remembered row with the same five-part key, or -1 when none is
	  // remembered. Only m_hmOldStepPaths is consulted, not the database.
	  String keyForPath = StepAtPath.getKeyForStepPath(spt.getCmpId(), spt.getRootWflId(),
              spt.getLeafParentStepId(), spt.getLeafWflId(), spt.getLeafStepId());
	  GenWflSptStepPath oldSpt = null;
	  if (getOldStepPaths().containsKey(keyForPath)) {
		  oldSpt = (GenWflSptStepPath)getOldStepPaths().get(keyForPath);
		  return oldSpt.getId();
	  }
	  return -1;
		  
  }
  
  public void addStepPathToOldStepPaths (GenWflSptStepPath spt)
  {
	  String keyForPath = StepAtPath.getKeyForStepPath(spt.getCmpId(), spt.getRootWflId(),
              spt.getLeafParentStepId(), spt.getLeafWflId(), spt.getLeafStepId());
	  // A later row with the same key replaces the earlier entry.
	  m_hmOldStepPaths.put(keyForPath, spt);
  }
  
  
  
  /**
   * Copies the step paths of this workflow below each nesting point.
   * @param nestingPoints the nesting points of this workflow
   * @throws AustinException
   */
  public void insertNestingPointDescendants(Set nestingPoints) throws AustinException
    {
      	  
	  // Rows both rooted at and ending in this workflow are its own step paths, and each of them
	  // is copied under every nesting point.
	  int iRootWflId = getId();
	  GenWflSptStepPath[] aNestedDb = 
          GenWflSptStepPathTable.getByRootWflIdLeafWflId
            ( m_ctx, m_ctx.getCompanyId(), iRootWflId, getId() );

	  Iterator it = nestingPoints.iterator();
	  while (it.hasNext()){
		  String nestingPoint = (String)it.next();
		  
		  if ( null != aNestedDb && aNestedDb.length > 0 )
		  {
		    for ( int i=0; i<aNestedDb.length; i++ )
		    {
		      GenWflSptStepPath nestedDb = aNestedDb[ i ];
			  //for each nested path, we create a new descendant.
		      String newPath = StepAtPath.extendPathToNestedPath(nestingPoint, nestedDb.getLeafStepPath());
		      // A row with the default parent step id belongs to this workflow's top level, so its
		      // copy hangs under the nesting step taken from the nesting point's path; deeper rows
		      // keep their own parent step.
		      int iParentStepId = 0;
		      if (Checks.STEP_ID_DEFAULT_VALUE == nestedDb.getLeafParentStepId())
		          iParentStepId = StepAtPath.getLeafStepIdFromPath(nestingPoint);
		        else
		        	iParentStepId = nestedDb.getLeafParentStepId();
		      
		      // The text path is set to the id path for now; addTextPaths later replaces it with
		      // readable text.
		      GenWflSptStepPath pathDb = 
		          new GenWflSptStepPath(
		          nestedDb.getCmpId(),
		          Checks.PATH_ID_DEFAULT_VALUE,
		          StepAtPath.getRootWflIdFromPath(nestingPoint),
		          iParentStepId,
		          nestedDb.getLeafWflId(),
		          nestedDb.getLeafStepId(),
		          newPath,
		          newPath
		        );
		      
		      //Cycling through all nesting points can produce duplicates,
		      //so known step paths are remembered and reused.
		      if (checkIfStepPathExists(pathDb) == -1){			        
		        // On first sighting the row is inserted and remembered. If its key was seen
		        // before, the remembered id is reused and the row is written through insertAll.
		        GenWflSptStepPathTable.insert
		          ( m_ctx
		            , pathDb 
		            );
		        //remember the new step path
		        addStepPathToOldStepPaths( pathDb );
		      }
		      else
		      {
		    	int oldSptId =  checkIfStepPathExists(pathDb);
		    	pathDb.setId(oldSptId);
		        GenWflSptStepPathTable.insertAll(m_ctx, pathDb );
		      }
		    }
		  }
		}
	   
    }
  private void setFixitAttrsFromWfl(){
	  // Looks the fixit step up by its type value, which matches because the default fixit name is
	  // that value; if no step has that name, the next line throws NullPointerException.
	  IWorkflowStep fstep = getStep
      (WorkflowStepTypeEnum.FIXIT_ENUM.db);
	  
	  
	  	
			// Clears the view cache for the fixit step's view before its groups are rebuilt from
			// the other steps.
			m_ctx.getCtgViewMgr().cleanCacheForWflView
	          ( this.getId(), fstep.getViewId() );
		  
		  fstep.getAttributeGroups().clear();
		  fstep.getEditableAttributeGroups().clear();
		  fstep.getViewableAttributeGroups().clear();
		  fstep.getRequiredAttributeGroups().clear();
		  fstep.setLocationHierachyAvailabilities(new HashMap());
	  	  fstep.setViews(new HashMap());
	    
	  	  // The fixit step gets every non-location group of the workflow, nested ones included, as
	  	  // editable. For each location id it gets the union of that location's groups, and it is
	  	  // available there if any step is. Its required and viewable lists are empty.
	  	  ArrayList editGrps = getUnionOfAllNonLocAttrGroups();
	  	  ArrayList reqGrps = new ArrayList( 0 );
	      ArrayList viewGrps = new ArrayList( 0 );
	  
	  
	      ArrayList modifiableGrps = new ArrayList();
	      /* All non-location groups are editable in the fixit step.
	      */
	      modifiableGrps.addAll( editGrps );
	    
	      HashMap hmUnionLocAvail = getUnionOfLocationAvailabilities();
	      Iterator i  = hmUnionLocAvail.keySet().iterator();
	      while ( i.hasNext() )
	      {
	        String locIdStr = (String)i.next();
	        // Location ids are kept as decimal strings and parsed back here; a non-numeric key
	        // throws NumberFormatException.
	        int locId = Integer.parseInt( locIdStr );
	        ArrayList grpForLocId = getUnionOfAllAttrGroupsForLocId( locId );
	        fstep.setEditableAttributeGroups( new CtgSubView( CatalogViewEnum.ITEM_LOCATION_ENUM, locId ), grpForLocId );
	        // available if any step of the workflow is available for this location
	        fstep.setAvailabilityForLocationHierarchy( locId, hmUnionLocAvail.get( locIdStr ).equals( "Y" ) );
	        
	        
	        modifiableGrps.addAll( grpForLocId);
	      }
	      
	      // Set aggregated attribute groups
	      fstep.setAttributeGroups( modifiableGrps );

	 
	      // The same editGrps, viewGrps and reqGrps list objects are shared by all five catalog
	      // views.
	      fstep.setEditableAttributeGroups( new CtgSubView( CatalogViewEnum.ITEM_EDIT_ENUM ), editGrps );
	      fstep.setEditableAttributeGroups( new CtgSubView( CatalogViewEnum.BULK_EDIT_ENUM ), editGrps );
	      fstep.setEditableAttributeGroups( new CtgSubView( CatalogViewEnum.ITEM_POPUP_ENUM ), editGrps );
	      fstep.setEditableAttributeGroups( new CtgSubView( CatalogViewEnum.CATEGORY_EDIT_ENUM ), editGrps );
	      fstep.setEditableAttributeGroups( new CtgSubView( CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM ), editGrps );

	      fstep.setViewableAttributeGroups( new CtgSubView( CatalogViewEnum.ITEM_EDIT_ENUM ), viewGrps );
	      fstep.setViewableAttributeGroups( new CtgSubView( CatalogViewEnum.BULK_EDIT_ENUM ), viewGrps );
	      fstep.setViewableAttributeGroups( new CtgSubView( CatalogViewEnum.ITEM_POPUP_ENUM ), viewGrps );
	      fstep.setViewableAttributeGroups( new CtgSubView( CatalogViewEnum.CATEGORY_EDIT_ENUM ), viewGrps );
	      fstep.setViewableAttributeGroups( new CtgSubView( CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM ), viewGrps);
	 
	      fstep.setRequiredAttributeGroups( new CtgSubView( CatalogViewEnum.ITEM_EDIT_ENUM ), reqGrps );
	      fstep.setRequiredAttributeGroups( new CtgSubView( CatalogViewEnum.BULK_EDIT_ENUM ), reqGrps );
	      fstep.setRequiredAttributeGroups( new CtgSubView( CatalogViewEnum.ITEM_POPUP_ENUM ), reqGrps );
	      fstep.setRequiredAttributeGroups( new CtgSubView( CatalogViewEnum.CATEGORY_EDIT_ENUM ), reqGrps );
	      fstep.setRequiredAttributeGroups( new CtgSubView( CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM ), reqGrps );
  
  }
  public boolean toDB( int action ) throws AustinException
  {
    // Nesting points are read from the stored step paths before saving, because the save deletes
    // and rebuilds those rows.
    Set nestingPoints = getNestingPoints();
    return toDB( action, nestingPoints );
    
  }
  public boolean toDB( int action, Set nestingPoints ) throws AustinException
  {
	// Only actions 0, 2 and 3 are handled; any other value returns false without doing anything.
	// Action 0 saves every step in getSteps, and the other two save only getOuterSteps.
	if( action != 0 && action != 3 && action != 2 )
    {
	  return false;

	}	

    // A transaction is opened only if none is already active, and only that one is committed or
    // rolled back here, so a caller's own transaction stays under the caller's control.
    boolean isInTransactionPreviously = m_ctx.getDBContext().inTransaction();
    
    try
    {
      if ( ! isInTransactionPreviously )
      {
        m_ctx.getDBContext().useTransaction();
      }
      
      // The cached copy is evicted first, so later lookups do not return the old definition.
      WorkflowQueryCacheManager.getInstance().removeFromCache( getId() );
      
      if ( ! StringUtils.checkValidChars( m_wflDb.getName() ) )
      {
        throw new Exception(
          m_ctx.getMessage( ResourceList.GENERIC_ERROR_INVALID_NAME,
          new String[]{ "workflow name", "[]{}:\\\\/\"'#@<>,*|&." } ) );
      }

      // The name, non-empty step map and validation checks all run before any delete, so a failing
      // workflow leaves the stored one unchanged.
      if ( null == m_hmSteps || 0 == m_hmSteps.size()  )
      {
        throw new Exception( "No steps defined for workflow" );
      }

      String message = isValid();

      if ( null != message )
      {
        throw new Exception( (new StringBuffer())
            .append( "Workflow " )
            .append( getName() )
            .append( "(" )
            .append( getId() )
            .append( ") fails validation" )
            .append( ", " )
            .append( "error messages=" )
            .append( message )
            .toString() );
      }
      int iWflId = m_wflDb.getId();

      int iCmpId = m_ctx.getCompanyId();
      
      // An existing workflow is deleted with empty collaboration areas allowed, which still throws
      // if it or a root containing it has areas holding entries, and is then fully reinserted. A
      // new workflow is only checked for a name clash and then marked as no longer new.
      if ( ! isNewWfl() )
      {  // currently deleting all steps to do inserts later
    	delById( m_ctx, iWflId, true );
      }
      else
      {
        GenWflWfdWorkflowDef oldWflDb
          = GenWflWfdWorkflowDefTable.getByName( m_ctx, iCmpId, m_wflDb.getName() );
        
        if ( null != oldWflDb )
        {
          throw new AustinException( "A workflow with the same name already exists" );
        }
        m_bNewWfl = false;
      }
      

      m_wflDb.setCmpId( iCmpId );

      // The object version is increased by one on every save.
      m_wflDb.setObjectVersionId( m_wflDb.getObjectVersionId()+1 );

      m_wflDb.setGuiAvailable( hasGUIString() ? 'T' : 'F' );
      
      // An invalid object group is replaced by the security context's default object group.
      if ( ! Checks.isObjectGroupIdValid( m_wflDb.getObjectGroupId() ) )
      {
        m_wflDb.setObjectGroupId( m_ctx.getSecurityContext().getDefaultObjectGroupId());
      }
      
      GenWflWfdWorkflowDefTable.insertAll
        ( m_ctx
          , m_wflDb
        
        );

      if ( null != m_hmSteps )
      {
    	Collection stepsToUse = null;
    	
    	if (action == 0)
    		stepsToUse = getSteps();
    	else
    		stepsToUse = getOuterSteps();
    	
    	// The fixit groups are rebuilt from the other steps before any step is written, so the
    	// fixit step is saved with the merged groups.
    	setFixitAttrsFromWfl();
    	
		Iterator it = stepsToUse.iterator();
		
		while( it.hasNext() )

        {
          IWorkflowStep step = (IWorkflowStep) it.next();
          // When name dependencies are flagged, each step's script is renamed to the path the
          // script bean reports for "workflowName/stepName"; a null path becomes an empty string.
          if ( m_bUpdateNameDependencies )
          {
            String wflStepName = step.getName();
            ScriptBean scriptBean = SessionBeanBasket.getScriptBean
                ( m_ctx, 21 );
            scriptBean.setName (
               (new StringBuffer())
                  .append( getName() )
                  .append( "/" )
                  .append( wflStepName )
                  .toString()
                  );
            String scriptPath = StringUtils.checkString( scriptBean.getPath(), "" );
            step.renameScript( scriptPath );
          }
          
          step.toDB( action );
        }
      }

      if ( null != m_hmSteps )
      {
        // Transitions are written in a separate pass, after every step of the chosen set has been
        // saved, and for every step in getSteps whatever the action.
        Iterator it = getSteps().iterator();
        while( it.hasNext() )
        {
          IWorkflowStep step = (IWorkflowStep) it.next();
          step.nextStepsToDB( action );
        }
      }
        // rebuild the step paths below every nesting point
        deleteNestingPointDescendants(nestingPoints);
        // The order is delete, insert, then text paths, because addTextPaths looks up the rows
        // inserted here.
        insertNestingPointDescendants(nestingPoints);
        addTextPaths(nestingPoints);

      // The GUI document is written only when HTML is cached; a flagged GUI that was never loaded
      // keeps its stored document.
      if ( null != m_sHTML )
      {
        IDoc doc = m_ctx.getDocStoreMgr().create( getGUIDocStorePath(), false );
        doc.setContent( m_sHTML );
      }

      // Collaboration areas using this workflow are refreshed and the manager's area cache is
      // cleared before the commit.
      refreshCollaborationAreas();
      
      m_ctx.getWorkflowMgr().clearCollaborationAreaCache();
      
      if ( ! isInTransactionPreviously )
      {
        m_ctx.getDBContext().commit();
      }
    }

    catch( Exception e )
    {
      if ( ! isInTransactionPreviously )
      {
        m_ctx.getDBContext().rollback();
      }
      // Every failure, including the validation messages thrown above, is wrapped in an
      // AustinException with the cause attached.
      throw new AustinException( 
        (new StringBuffer())
          .append( "Cannot save workflow " )
          .append( e.getMessage() )
          .toString(),
        e ) ;
    }
    
    return true;
  }


  private void refreshCollaborationAreas()
  {
    // Each area row is resolved through the workflow manager and refreshed in place.
    GenWflCoaCollaborationArea[] coas 
      = GenWflCoaCollaborationAreaTable.getByWflId( m_ctx, getId() );
    
    IWorkflowMgr wflMgr = m_ctx.getWorkflowMgr();
    
    for ( int i=0; i<coas.length; i++ )
    {
      GenWflCoaCollaborationArea coa = coas[ i ];
    
      ICollaborationArea ca 
        = wflMgr.getCollaborationAreaById( coa.getId() );
      
      ca.refresh();
    }
  }


  public void updateNameDependencies()
  { // flag to indicate naming dependencies such as renaming scripts
    m_bUpdateNameDependencies = true;
  }


  private void getGUIFromDb()
  {
    String sHTML = null;
    
    try
    {
      // A missing document leaves sHTML null; an AustinException from the store is ignored with
      // the same result.
      IDoc doc = m_ctx.getDocStoreMgr().get( getGUIDocStorePath(), false );
      if ( null != doc )
      {
        sHTML = doc.getContent();
      }
    }
    catch ( AustinException aex )
    {
      // ignored; the GUI string stays null
    }

    setGUIString( sHTML );
  }


  private void setStepsFromDb() throws AustinException
  {
    // Replaces both maps even though the database constructor has just set them.
    m_hmSteps          = new HashMap();
    m_hmOuterSteps     = new HashMap();
    

    if ( null == m_wflDb )
    {
      return;
    }

    GenWflStdStepDef[] aStepDb = 
      GenWflStdStepDefTable.getByWflId( m_ctx, m_wflDb.getCmpId(), m_wflDb.getId() );
    
    if ( null != aStepDb
      && aStepDb.length > 0 )
    {
      // The id-to-name map is filled for all steps before any step is built.
      for (int i=0; i<aStepDb.length; i++ )
      {
        GenWflStdStepDef std = aStepDb[ i ];
        m_hmIdToNames.put( new Integer(std.getId()), std.getName());
      }
      for (int i=0; i<aStepDb.length; i++ )
      {
        GenWflStdStepDef stepDb = aStepDb[ i ];
  
        // Each step is completed from its row, then its views and location availabilities are
        // built before it is registered.
        IWorkflowStep step = AbstractStep.getTheRest( m_ctx, this, stepDb );
        step.buildViews();
        step.buildLocationHierarchyAvalabilities();
        
        // A nested-workflow step also exposes each of the nested workflow's steps in m_hmSteps
        // under "outerStep/innerStep", skipping null or empty names. These entries go only into
        // the full map, not the outer map, and they are added before the outer step itself.
        if ( step instanceof NestedWorkflowStep )
        {
       	  NestedWorkflowStep nestedwfstep = (NestedWorkflowStep)step;
       	  IWorkflow wf = nestedwfstep.getNestedWorkflow();
       	  Collection cl = wf.getSteps();
       	  Iterator it = cl.iterator();
       	  while (it.hasNext())
       	  {
       		  IWorkflowStep nestedStep = (IWorkflowStep)it.next();
       		  String shortNestedStepName = nestedStep.getName();
       		  String nestedName = step.getName() + "/" + shortNestedStepName;
       		  
       		 if (shortNestedStepName != null && !"".equals(shortNestedStepName)) m_hmSteps.put(nestedName, nestedStep);
       	  }
        }
        
        addStep( step );
      }
    }
  }

  public String[] getStepPaths() 
  {
  	try{
  		// Returns the first column of each row, or null when there are no rows or the query
  		// throws.
  		String res[][] = QueryExec.getWflFullStepPaths( 
  						m_ctx, getCompanyId(), getId());
  		String paths[] = null;
  		
  		if (res != null && res.length > 0){
  			paths = new String[res.length];
  			for (int i = 0; i < res.length; i++){
  				paths[i] = res[i][0];
  			}
  		}
  		return paths;		
  	} catch (AustinException e){
  		e.printStackTrace();
  		return null;
  	}
  }
  
  
  public ArrayList getUnionOfAllNodes()
  {
    return getUnionOfAllNodes(false);
  }  

  /**
   * Get the union of all mandatory nodes associated with steps in this workflow
   */
  public ArrayList getUnionOfAllNodes( boolean fromScratch )
  {
    // Recurses into nested workflows and collects into a list without removing duplicates. Loaded
    // workflows also list inner nested steps directly, so a node can appear more than once.
    ArrayList alNodes = new ArrayList( 10 );

    Iterator i = getSteps().iterator();
    
    while( i.hasNext() )
    {
      IWorkflowStep step = (IWorkflowStep) i.next();
      
      if ( step instanceof NestedWorkflowStep )
      {
        NestedWorkflowStep wflWflStep = (NestedWorkflowStep)step;        
        alNodes.addAll( wflWflStep.getNestedWorkflow().getUnionOfAllNodes(fromScratch) );
      }
      else
      {  
        alNodes.addAll( step.getNodes(fromScratch) );
      }
    }
    
    return alNodes;
  }
  
  /**
   * Get the union of all mandatory attribute group ids associated with steps
   * in this workflow
   */
  public ArrayList getUnionOfAllAttrGroupIds()
  {
    // Uses the same recursion as getUnionOfAllNodes and can contain the same repeats; the debug
    // line logs the running total after each step.
    ArrayList alAttrGroupIds = new ArrayList( 10 );

    Iterator i = getSteps().iterator();
    
    while( i.hasNext() )
    {
      IWorkflowStep step = (IWorkflowStep) i.next();
      
      if ( step instanceof NestedWorkflowStep )
      {
        NestedWorkflowStep wflWflStep = (NestedWorkflowStep)step;        
        alAttrGroupIds.addAll( wflWflStep.getNestedWorkflow().getUnionOfAllAttrGroupIds() );
      }
      else
      {  
        alAttrGroupIds.addAll( step.getAttributeGroupIds() );
        logger.debug( (new StringBuffer())
           .append( "getUnionOfAllAttrGroupIds, for step=" )
           .append( step.getName() )
           .append( " got attr group ids=" )
           .append( alAttrGroupIds )
           .toString() );
      }
    }
    
    return alAttrGroupIds;
  }
  

  /**
   * Get the union of all non-location attribute groups associated with steps
   * in this workflow
   */
  public ArrayList getUnionOfAllNonLocAttrGroups()
  {
    // A HashSet removes repeats, and the result is copied into a list whose order follows the
    // set's iteration.
    HashSet hsAttrGroups = new HashSet();

    Iterator i = getSteps().iterator();
    
    while( i.hasNext() )
    {
      IWorkflowStep step = (IWorkflowStep) i.next();
      
      if ( step instanceof NestedWorkflowStep )
      {
        NestedWorkflowStep wflWflStep = (NestedWorkflowStep)step;        
        hsAttrGroups.addAll( wflWflStep.getNestedWorkflow().getUnionOfAllNonLocAttrGroups() );
      }
      else
      {  
        ArrayList alAttrGroups = step.getNonLocAttrGrps();
        hsAttrGroups.addAll( alAttrGroups );
      }
    }

    ArrayList retval = new ArrayList( hsAttrGroups.size() );
    retval.addAll( hsAttrGroups );
    
    return retval;
  }


  /**
   * Get the union of all attribute groups associated with steps
   * for the specified location id.
   */
  public ArrayList getUnionOfAllAttrGroupsForLocId( int locId )
  {
    // Uses the same duplicate-removing union, limited to each step's groups for locId.
    HashSet hsAttrGroups = new HashSet();

    Iterator i = getSteps().iterator();
    
    while( i.hasNext() )
    {
      IWorkflowStep step = (IWorkflowStep) i.next();
      
      if ( step instanceof NestedWorkflowStep )
      {
        NestedWorkflowStep wflWflStep = (NestedWorkflowStep)step;        
        
        hsAttrGroups.addAll( wflWflStep.getNestedWorkflow().getUnionOfAllAttrGroupsForLocId( locId ) );
      }
      else
      {  
         ArrayList alAttrGroups = step.getLocAttrGrps( locId );
         hsAttrGroups.addAll( alAttrGroups );
      }
    }

    ArrayList retval = new ArrayList( hsAttrGroups.size() );
    retval.addAll( hsAttrGroups );
    
    return retval;
  }
  
  
  /**
   * Updates the Master hashmap with the location availabilities in the supplied source hashmap
   */
  private void mergeLocationAvailabilities(HashMap master, HashMap source)
  {
    // Merges as a logical OR on "Y": a key new to master is copied as it is, and a known key
    // switches to "Y" if the source says "Y", never back. Example: master {"5":"N"} with source
    // {"5":"Y","7":"N"} gives {"5":"Y","7":"N"}.
    if (source == null)
      return;
    
    Iterator i = source.keySet().iterator();
    while (i.hasNext())
    {
      String locId = (String)i.next();
      
      if (master.containsKey(locId))        // have seen this already
      {
        String avail = (String)source.get(locId);
        if (avail.equals("Y"))
          master.put(locId, avail);        // put in Y if that's the value for this id
      }
      else
        master.put(locId, source.get(locId)); // havent seen this id yet, just put it in master
    }
  }
  
  /**
   * Get the union of all location availabilities 
   * for this workflow
   */
  public HashMap getUnionOfLocationAvailabilities( )
  {
    // Folds every step's availability map, and each nested workflow's union, into one map through
    // mergeLocationAvailabilities.
    HashMap hmLocAvail = new HashMap();

    Iterator i = getSteps().iterator();
    
    while( i.hasNext() )
    {
      IWorkflowStep step = (IWorkflowStep) i.next();
      
      if ( step instanceof NestedWorkflowStep )
      {
        NestedWorkflowStep wflWflStep = (NestedWorkflowStep)step;        
        mergeLocationAvailabilities(hmLocAvail, wflWflStep.getNestedWorkflow().getUnionOfLocationAvailabilities() );
      }
      else
      {  
        mergeLocationAvailabilities(hmLocAvail, step.getLocationHierarchyAvailabilities());
      }
    }
    return hmLocAvail;
  }
  
  // returns true if ANY step in this wfl allows recategorization
  public boolean canAnyStepRecategorize()
  {
    try
    {
      // A database count of recategorizing steps in this workflow decides first; otherwise each
      // nested workflow is asked in turn. A database error gives false.
      boolean b = 
        QueryExec.getRecategorizationCount
          ( m_ctx, getCompanyId(), getId() ) >= 1;
      if ( b ) return true;
      
      Iterator i = getSteps().iterator();
      while( i.hasNext() )
      {
        IWorkflowStep step = (IWorkflowStep) i.next();
        if ( step instanceof NestedWorkflowStep )
        {
          NestedWorkflowStep wflWflStep = (NestedWorkflowStep)step;        
          b = wflWflStep.getNestedWorkflow().canAnyStepRecategorize();
          if ( b ) return true;
        }
      } 
      return false;
    }
    catch ( AustinException ae )
    {
      return false;
    }
  }  

  public int getObjectVersionId()
  {
    return m_wflDb.getObjectVersionId();
  }


  /**
   * Get a list of all steps inside and nested in this workflow 
   */
  public HashMap getUnionOfAllStepInfo() throws AustinException
  {
    // Fills one map starting from the root, where both parent paths are null.
    HashMap hmPathToStep = new HashMap();
    
    getUnionOfAllStepInfo( null /* initial or root calls get step info with no parent */, null, hmPathToStep );
    
    return hmPathToStep;
  }

  
  /**
   * Get a list of all steps inside and nested in this workflow 
   */
  private void getUnionOfAllStepInfo( String sParentIdPath, String sParentTxtPath, HashMap hmPathToStep ) 
    throws AustinException
  {

    Iterator i = getSteps().iterator();
    
    while( i.hasNext() )
    {
      IWorkflowStep step = (IWorkflowStep) i.next();
      
      // ignore fixit steps that are not root parent steps
      if ( step instanceof FixitStep && sParentTxtPath != null ) 
      {
        continue;
      }
      
      // Each step adds two entries: its text path mapped to the step object, and "/" plus the text
      // path mapped to "/" plus the id path, whose segments are "workflowId.stepId". Example:
      // workflow 10 with step Review id 3 gives Review to the step and /Review to /10.3; a step
      // Sub id 4 nesting workflow 20 with step Check id 8 adds Sub/Check and /Sub/Check to
      // /10.4/20.8.
      String sRelativeTxtPath = step.getName(); // default will be just step name
      String sRelativeIdPath = (new StringBuffer()).append( getId() ).append( "."  ).append( step.getId() ).toString();
      
      String sTxtPath = sParentTxtPath != null ? (new StringBuffer()).append( sParentTxtPath ).append( "/" ).append( sRelativeTxtPath ).toString() : sRelativeTxtPath ;
      String sIdPath = sParentIdPath != null ? (new StringBuffer()).append( sParentIdPath ).append( "/" ).append( sRelativeIdPath ).toString() : sRelativeIdPath ;
      
      /*  path to lookup step object in hashmap - two ways of looking up */
      hmPathToStep.put( sTxtPath, step );
      hmPathToStep.put
      ( (new StringBuffer())
          .append( "/" )
          .append( sTxtPath )
          .toString() /*key*/
        , (new StringBuffer())
            .append( "/" ) 
            .append( sIdPath )
            .toString() /*val*/
      ); // for text-based path

      if ( step instanceof NestedWorkflowStep )
      {
        NestedWorkflowStep wflWflStep = (NestedWorkflowStep)step;        
        ((Workflow)wflWflStep.getNestedWorkflow()).getUnionOfAllStepInfo( sIdPath, sTxtPath, hmPathToStep );
      }
    }
  }
  
  
  /**
   * This method checks if this workflow is modifiable in any way by checking if any of its steps (or nested steps)
   * are modifiable by the given location hierarchy 
   */
  public boolean canModifyAvailabilities( int locationHierarchyId )
    throws AustinException
  {

    // Returns true as soon as any step, at any nesting depth, is available for the location
    // hierarchy.
    Iterator i = getSteps().iterator();
    
    while( i.hasNext() )
    {
      IWorkflowStep step = (IWorkflowStep) i.next();
      
      if ( step instanceof NestedWorkflowStep )
      {
        NestedWorkflowStep wflWflStep = (NestedWorkflowStep)step;        
        
        if (((Workflow)wflWflStep.getNestedWorkflow()).canModifyAvailabilities( locationHierarchyId ))
        {
          return true;
        }
      }
      else
      {  
         if (step.getAvailabilityForLocationHierarchy( locationHierarchyId ) )
         {
           return true;
         }
      }
    }
    
    return false;
  }
  
  
  
  public boolean canModifyAvailabilities( 
      int locationHierarchyId
    , HashMap hmLocHierarchyAvailabilities 
  )
  {
    if ( null == hmLocHierarchyAvailabilities )
    {
      hmLocHierarchyAvailabilities = new HashMap();
    }

    // Looks the id up as a decimal string. Only "Y" counts; an absent key or any other value gives
    // false, and a null map is treated as empty.
    String sAvailable = (String)hmLocHierarchyAvailabilities.get( ((new StringBuffer()).append( locationHierarchyId )).append( ""  ).toString() );
    boolean available = null != sAvailable && sAvailable.equals( "Y" );
    
    return available;
  }
  
  
  public HashMap getLocationHierarchyAvailabilities()
  {
    HashMap hmLocHierarchyAvailabilities = new HashMap();
    
    getLocationHierarchyAvailabilities( hmLocHierarchyAvailabilities );
    
    return hmLocHierarchyAvailabilities;
  }
  
  
  protected void getLocationHierarchyAvailabilities( HashMap hmLocHierarchyAvailabilities )
  {
    // Merges as an OR into the caller's map: a location becomes "Y" once any step is available
    // there and is "N" otherwise. Keys come from each step's own map and are parsed as integers.
    // Example: step 1 reporting N for "3" and step 2 reporting Y gives "3" set to "Y".
    Iterator it = getSteps().iterator();

    while( it.hasNext() )
    {
      IWorkflowStep step = (IWorkflowStep) it.next();

      HashMap stepHm = step.getLocationHierarchyAvailabilities();

      if ( step instanceof NestedWorkflowStep )
      {
        NestedWorkflowStep wflWflStep = (NestedWorkflowStep)step;

        ((Workflow)wflWflStep.getNestedWorkflow()).getLocationHierarchyAvailabilities( hmLocHierarchyAvailabilities );
      }
      else
      {
        Iterator it2 = stepHm.keySet().iterator();

        while( it2.hasNext() )
        {
          int locHierId = Integer.parseInt( (String)it2.next() );

          boolean bAvailableStep = step.getAvailabilityForLocationHierarchy( locHierId );
          String sAvailableWfl = (String) hmLocHierarchyAvailabilities.get( ((new StringBuffer()).append( locHierId )).append( ""  ).toString() );
          boolean bAvailableWfl = null != sAvailableWfl && sAvailableWfl.equals( "Y" );
          bAvailableWfl = bAvailableWfl || bAvailableStep;

          hmLocHierarchyAvailabilities.put( ((new StringBuffer()).append( locHierId )).append( ""  ).toString(), bAvailableWfl ? "Y" : "N"  );
        }

      }
    }
  }


  public void setObjectGroupId( int obgId )
  {
    // The value -1 is ignored, keeping the current object group.
    if ( -1 != obgId )
    {
      m_wflDb.setObjectGroupId( obgId );
    }
  }


  public int getObjectGroupId()
    throws AustinException
  {
    return m_wflDb.getObjectGroupId();
  }  


  public String toString()
  {
    // Example: name Approval with id 7 gives workflow 'Approval' (id=7).
    return (new StringBuffer())
    .append( "workflow '" )
      .append( getName() )
      .append( "' (id=" )
      .append( getId() )
      .append( ")" )
      .toString();
  }
  public static void main(String args[]){
	    // Command-line entry that initializes a context, loads workflow 2 and saves it with action
	    // 3. A failure to initialize exits with status 0, a failure to save is logged and rolled
	    // back, and the context is always cleaned up.
	    AustinContext ctx = null;
	    try {
	      ctx = AustinContext.getInitializedContext( "acme", "Admin" );
	    }
	    catch ( Exception e ) { System.exit( 0 ); }

	    try
	    {
	    	int[] wflIds = {2};
	    	for (int i = 0; i<wflIds.length;i++){
		    	IWorkflow wfl=Workflow.getById(ctx, wflIds[i]);
		    	wfl.toDB(3);
	    	}
	   }catch( Exception e )
		    {
		      logger.error( e );
		      ctx.getDBContext().rollback();
		      return;
		    }
		    finally
		    {
		      ctx.getDBContext().cleanUp();
		    }

		    

	  }

  
  /* Workflow enums for some default step types */
  
  
  public static boolean isDefaultStepTypeEnum( WorkflowStepTypeEnum workflowStepTypeEnum )
  {
    // Compares by identity against the four built-in step types.
    return 
        (workflowStepTypeEnum == WorkflowStepTypeEnum.INITIAL_ENUM)
      ||(workflowStepTypeEnum == WorkflowStepTypeEnum.SUCCESS_ENUM)
      ||(workflowStepTypeEnum == WorkflowStepTypeEnum.FAILURE_ENUM)
      ||(workflowStepTypeEnum == WorkflowStepTypeEnum.FIXIT_ENUM);
  }
  

  
  public static WorkflowStepTypeEnum[] getDefaultStepTypeEnums()
  {
    // Returns a new array on each call.
    WorkflowStepTypeEnum[] wste
      = {
        WorkflowStepTypeEnum.INITIAL_ENUM,
        WorkflowStepTypeEnum.SUCCESS_ENUM,
        WorkflowStepTypeEnum.FAILURE_ENUM,
        WorkflowStepTypeEnum.FIXIT_ENUM
      };
    return wste;
  }
  

  /**
   * Normalize the workflow step name
   */
  public static String normalizedWorkflowStepName( String workflowStepNameToNormalize )
  {
    String workflowStepNameToReturn;
  
    // Null becomes the initial step's name. Otherwise, if the upper-cased name equals one of the
    // four default names, the upper-cased form is returned, so any casing of a built-in name maps
    // to its stored form; other names are returned unchanged.
    if ( workflowStepNameToNormalize == null )
    {
      workflowStepNameToReturn = DEFAULT_INITIAL_STEP_NAME;
    }
    else
    {
      String upperCaseWorkFlowStepName = workflowStepNameToNormalize.toUpperCase();
      if ( upperCaseWorkFlowStepName.equals( DEFAULT_INITIAL_STEP_NAME )
           ||  upperCaseWorkFlowStepName.equals( DEFAULT_SUCCESS_STEP_NAME )
           ||  upperCaseWorkFlowStepName.equals( DEFAULT_FAILURE_STEP_NAME )
           ||  upperCaseWorkFlowStepName.equals( DEFAULT_FIXIT_STEP_NAME ) )
      {
      workflowStepNameToReturn = upperCaseWorkFlowStepName;
      }
      else
      {
      workflowStepNameToReturn = 
      workflowStepNameToNormalize;
      }
    }
  
    return workflowStepNameToReturn;
  }



  public static void updateDependentWorkflowObjectVersionIds( AustinContext ctx, int attrGroupId )
  {
    // Increases the object version of every workflow that depends on the attribute group, and logs
    // the affected id:name pairs when debug logging is on. Each such workflow is then removed from
    // the query cache, so its next load reads the new version.
    QueryExec.increwmentWfdObjectVersionIdDependingOnAttrCollection( ctx, attrGroupId );
    
    if ( logger.isDebugEnabled() )
    {
      StringBuffer sb = new StringBuffer( "Updated object_version_id on following workflows: " );
      String[][] wfdIds = QueryExec.getWfdIdNameDependingOnAttrCollection( ctx, attrGroupId );
      
      for ( int i=0; i<wfdIds.length; i++ )
      {
        String[] row = wfdIds[ i ];
        String wfdId = row[ 0 ];
        String wfdName = row[ 1 ];
        
        if ( i > 0 ) sb.append( ", " );
        
        sb.append( (new StringBuffer()).append( wfdId ).append( ":" ).append( wfdName ).toString() );
      }
      
      logger.debug( sb );
    }
    

    // The dependent ids are queried again after the update, with the group id as the only integer
    // parameter and no string parameters.
    int[] aiParams = new int[] {
      attrGroupId
    };
    String[] asParams = null;
    
    IQuery qry = ctx.getDBContext().newQuery
      ( QueryXML.GET_WFD_ID_DEPENDING_ON_ATTR_COLLECTION, aiParams, asParams );
    
    qry.setErrMsg( "Failed to get workflow depending on attr collection" );
    
    int[] wflIds = (int[])qry.execute( Int1DProcessor.inst() );
    
    for ( int i=0; i<wflIds.length; i++ )
    {
      int wflId = wflIds[ i ];
      
      WorkflowQueryCacheManager.getInstance().removeFromCache( wflId );
    }
  }



  public static void cacheEventWorkflowInShortTermContext
    ( AustinContext ctx, IWorkflow wfl )
  {
    // Stores the workflow under the key from getKeyForShortTermCachedEventWorkflow, which getById
    // reads while a workflow event is being processed.
    int wflId = wfl.getId();
    
    ctx.getSessionContext().putInShortTermCache( getKeyForShortTermCachedEventWorkflow( wflId ), wfl);

    if (logger.isDebugEnabled()) {
      logger.debug( (new StringBuffer())
          .append( "put WFL into short term cache: WFL = " )
          .append( wfl )
          .toString() );
    }
  }



  public static void removeEventWorkflowFromShortTermCache
    ( AustinContext ctx, int wflId)
  {
    // Drops only this workflow's entry from the short-term cache.
    ctx.getSessionContext().flushShortTermCacheByKey(getKeyForShortTermCachedEventWorkflow(wflId));
  }



  public static IWorkflow getEventWorkflowFromShortTermCache
    ( AustinContext ctx, int wflId)
  {
    // Returns null on a miss, which makes getById fall back to the query cache manager.
    return (IWorkflow)ctx.getSessionContext().getFromShortTermCache(getKeyForShortTermCachedEventWorkflow(wflId));
  }



  private static String getKeyForShortTermCachedEventWorkflow( int wflId )
  {
    // Example: id 42 gives EVENT_WORKFLOW:42.
    return (new StringBuffer())
      .append( "EVENT_WORKFLOW" )
      .append( ":" )
      .append( wflId )
      .toString();
  }

}
