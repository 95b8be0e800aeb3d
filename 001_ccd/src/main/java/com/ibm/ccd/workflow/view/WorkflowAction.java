package com.ibm.ccd.workflow.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDef;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDefTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinTokenizer;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class WorkflowAction
{
    /**
       Utility class that handles all actions on a Workflow, such as save, delete, 
       import, etc. 

     */

    // class constants
    public static final String copyright =  "Licensed Material - Property of Acme Vendor , 5724-I68. "
	+ "Copyright Acme Vendor 2000, 2007 - All Rights Reserved. "
	+ "US Government Users Restricted Rights - "
	+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
	+ "Contract with Acme Vendor.";

    protected static Logger logger = Logger.getLogger(WorkflowAction.class.getName());
    protected String sRes = ""; // Returns generic result message of action

    // instance members
	protected String doit = "";  // Do action indicator
	protected String doit2 = ""; // Do action2 indicator
	protected String wflName = "";  // User input of workflow name or current workflow name
	protected int wflId = -1;  // ID of current workflow
	protected String wflDesc = "";  // User input of workflow description or current workflow description
	protected String wflContainerType = "";  // User input of optional Application object, or current optional Application Object
	protected String wflCurExitValNextStepIds = ""; // User input of Exit value to Next Step mappings 
	protected String wflCurExitValNextStepDisplayNames = ""; // User input of Exit value to Next Step Description mappings 
	protected String wflCurExitVals = ""; // User input of Exit values
	protected String wflCurSteps = ""; // User input of Current step names in order

    protected int obgId = -1;

	protected HttpServletRequest request = null;
	protected AustinContext ctx = null;
 
	protected IWorkflow wfl = null;

	public WorkflowAction(HttpServletRequest request, AustinContext ctx)
	{
		this.request = request;
		this.ctx = ctx;
	}

    /** 
     * Delete a step from the workflow
     */
	public void deleteStep(IWorkflow wfl,String step) throws AustinException 
    {
        wfl.removeStep(step);
	}
  
	/** 
	 * Format a string with given number of spaces.
     */
	public String getSpaces(int cnt)  
    {
		// Adds cnt copies of "&nbsp", which is written without a trailing semicolon; a count of
		// zero or less returns an empty string.
		String spaces = "";
		for(int s=0; s<cnt;s++)
				spaces = spaces + "&nbsp";
		return spaces;
	}
    
	/** 
	 * Check if we have a valid doit or doit2 key in request
     */
	public boolean actionable(HttpServletRequest request)
    {
		String doit = StringUtils.checkString(request.getParameter("doit"),"");
		String doit2 = StringUtils.checkString(request.getParameter("doit2"),"");
        
		// An action on either key is enough; init later reads both keys independently.
		return (doit.equals("save_wfl") ||  // verify verbs
				doit.equals("add_wfl_step") || 
				doit.equals("import_wfl") || 
				doit.equals("delete_steps") || 
                doit.equals("delete_step") ||
				doit.equals("edit_wfl") ||
				doit.equals("view_wfl") ||
				doit2.equals("get_from_session") || 
				doit2.equals("add_wfl_step") || 
				doit2.equals("edit_col_area") ||
				doit2.equals("edit_wfl") || 
				doit2.equals("view_wfl") || 
				doit2.equals("new_wfl") || 
				doit2.equals("import_wfl") || 
				doit2.equals("save_wfl"));
	}


    /** 
	 * Initialize variables.
     */
	public void init() throws AustinException
    {
        // doit and doit2 keys.
		doit = StringUtils.checkString(request.getParameter("doit"),"");
		doit2 = StringUtils.checkString(request.getParameter("doit2"),"");
		
		// attributes of the workflow.
		wflName = StringUtils.checkString(request.getParameter("wfl_name"),"");
		wflId = StringUtils.checkInt(request.getParameter("wfl_id"), -1);
		wflDesc = StringUtils.checkString(request.getParameter("wfl_desc"),"");
		wflContainerType = StringUtils.checkString(request.getParameter("wfl_container_type"),"");
		wflCurExitValNextStepIds = StringUtils.checkString(request.getParameter("cur_exit_val_next_step_ids"),"");
		wflCurExitValNextStepDisplayNames = StringUtils.checkString(request.getParameter("cur_exit_val_next_step_names"),"");
		wflCurExitVals = StringUtils.checkString(request.getParameter("cur_exit_vals"),"");
		wflCurSteps = StringUtils.checkString(request.getParameter("cur_steps"),"");
        
        obgId = StringUtils.checkInt(request.getParameter("object_group_id"), -1);
        
        // create a new/load an existing workflow and save it in the session
        if(doit.equals("new_wfl"))
        {
            IWorkflow wfl = ctx.getWorkflowMgr().newWorkflow();
            ctx.getSessionContext().saveIntoSession("workflow", wfl);
        }
        else if (doit.equals("edit_wfl") || doit.equals("view_wfl"))
        {
            IWorkflow wfl = ctx.getWorkflowMgr().getWorkflowById (wflId);            
            ctx.getSessionContext().saveIntoSession("workflow", wfl);
        }
        
        // get the workflow from the session
        wfl = (IWorkflow)ctx.getSessionContext().getFromSession("workflow");
	}
    
	
    /** 
     * Save, delete, etc.. a workflow depending on doit action
     */
	public String doAction() throws AustinException
    {
		// Requests without a recognized doit or doit2 value return an empty result and leave all
		// state untouched.
		if(!actionable(request)) return "";

		init();

		// real action begins
		if("save_wfl".equals(doit)|| 
		   "add_wfl_step".equals(doit)||
           "delete_step".equals(doit)||
		   "delete_steps".equals(doit)||
		   "import_wfl".equals(doit))
			saveWorkflow();
		
		if (doit.equals("delete_step"))
        { // delete step
			String checkBoxName = "cb_wfl_step";
			String step = request.getParameter(checkBoxName);
			// getParameter returns only the first checked value, so just one step is deleted here.
			deleteStep(step);
        }
		else if (doit.equals("delete_steps"))
        { // delete steps
			String checkBoxName = "cb_wfl_step";
			String[] steps_in_chkboxes = request.getParameterValues(checkBoxName);
			deleteSteps(steps_in_chkboxes);
        }
		else if(doit.equals("import_wfl"))
        {
            int importWflId = StringUtils.checkInt(request.getParameter("wfl_import_id"), -1);
			// An id of -1 is passed on when the import id is missing or cannot be parsed.
			importWorkflow(ctx,
					       importWflId,
					       wfl);
        }

		return sRes;
	}

	public String doActionWithTransaction()
    {
        String sRes = "";
        // The database work in doAction runs inside one transaction, and any exception rolls all
        // of it back.
        ctx.getDBContext().useTransaction();
    	try
        {
    	    sRes = doAction ();
    
            // This runs after doAction, so wfl must not be null here; if it is, the resulting
            // exception rolls back the transaction.
            if (wfl.doesWorkflowNeedToBeSaved())
            {
                sRes += ctx.getMessage(ResourceList.WORKFLOW_INFO_WORKFLOW_HAS_UNSAVED_CHANGES);
            }
    
            ctx.getDBContext().commit();
    
            // Only when saving a workflow that has no unsaved changes left
            if ("save_wfl".equals(doit) && (!wfl.doesWorkflowNeedToBeSaved()))
            {
                // clean up step scripts 
                try
                {
                    // Get the script store for this workflow, and find all of the files
                    // stored under the root name in the docstore
                    String wflScriptRootPath = "/scripts/workflow/"+wfl.getName();
                    IDocStoreMgr dsm = ctx.getDocStoreMgr();
                    
                    String[] wflScriptTree = dsm.getSubTree(wflScriptRootPath);
                    
                    // Now, compare the items in the docstore to those in the
                    // workflow, to see if there are any that need to be deleted.
                    Collection wflSteps = wfl.getSteps();
                    Iterator wflStepIter = wflSteps.iterator();
                    
                    HashSet wflStepNames = new HashSet();
                    while (wflStepIter.hasNext())
                    {
                        IWorkflowStep nextStep = (IWorkflowStep)wflStepIter.next();
                        String nextStepPath = nextStep.getScriptPath();
                        if (nextStepPath != null)
                        {
                            // Script paths are given a leading '/' so they can match the paths
                            // returned by getSubTree.
                            if (!nextStepPath.startsWith("/"))
                            {
                                nextStepPath = "/"+nextStepPath;
                            }
                            wflStepNames.add(nextStepPath);
                        }
                    }
                    
                    for (int i = 0; i < wflScriptTree.length; i++)
                    {
                        // Any document under this workflow's script root that no step references
                        // is deleted.
                        if (!wflStepNames.contains(wflScriptTree[i]))
                        {
                            // we don't need this step
                            dsm.delete(wflScriptTree[i]);
                        }
                    }
                }
                catch (Exception e1)
                {
                    // This can be a non-fatal error.  Just log it here.
                    logger.error("Error when cleaning up non-referenced step scripts in workflow save for id: " + wflId, e1);
                }
            }
    	}
    	catch (Exception e)
    	{
            ctx.getDBContext().rollback();
            logger.error("Error saving workflow for id: " + wflId + ", rolling back.", e);
    	}
    	finally
    	{
            ctx.getDBContext().cleanUp();
    	}
    
    	// This returns the local result, not the sRes field; the field's message is lost if
    	// doAction throws.
    	return sRes;
    }
    
	public HashMap getCurrentSteps() throws AustinException
    {
        return getCurrentSteps(false);
    }
    
    /** 
     * Package current steps of the workflow. Called before saving a workflow.
     * 
     */
    public HashMap getCurrentSteps(boolean bRefreshFromDb) throws AustinException
    {
        // Parse the various fields in the form.
        // A slightly complicated operation
        AustinTokenizer wflCurStepsTokenizer = new AustinTokenizer(wflCurSteps, ':');
        AustinTokenizer wflCurExitValsTokenizer = new AustinTokenizer(wflCurExitVals, ':');
        // The four fields are parallel ':'-separated lists: the Nth token of each belongs to the
        // same step and exit value, so all four must keep the same order and count.
        AustinTokenizer wflCurExitValNextStepIdsTokenizer = new AustinTokenizer(wflCurExitValNextStepIds, ':');
        AustinTokenizer wflCurExitValNextStepDisplayNamesTokenizer = new AustinTokenizer (wflCurExitValNextStepDisplayNames, ':');

        // We map each step name to a HashMap from exit value to a HashSet.
        // The HashSet will contain elements consisting of string arrays.
        // The array will have the Display Name and the ID of the next step.

        HashMap hm_cur_steps = new HashMap();
        // Loops only while steps, exit values and next-step ids all have tokens left; the
        // display-names tokenizer is not part of the condition, so a names field with fewer
        // entries than the others can run out while the loop is still going.
        while (wflCurStepsTokenizer.hasMoreTokens() &&
               wflCurExitValsTokenizer.hasMoreTokens() &&
               wflCurExitValNextStepIdsTokenizer.hasMoreTokens() &&
               wflCurExitValNextStepIdsTokenizer.hasMoreTokens())
        {
            String currentStep = wflCurStepsTokenizer.nextToken(); 
            // For each step, we will have a mapping from its exit value to a HashSet.
            // Associated with the HashSet are the names and IDs of the next steps.

            String currentExitValue = wflCurExitValsTokenizer.nextToken();
            String curExitValNextStepIds = wflCurExitValNextStepIdsTokenizer.nextToken();
            String curExitValsNextStepNames = wflCurExitValNextStepDisplayNamesTokenizer.nextToken();
            
            if (null == currentStep || currentStep.equals("") ||
                    null == currentExitValue || currentExitValue.equals(""))
            {
                // A step whose name or exit value is empty is skipped entirely, so none of its
                // next-step tokens are recorded.
                continue; // This is either a step with no exit value mappings yet or an invalid step.
            }
            
            HashMap hm_cur_exit_val_next_steps = new HashMap();
            
            // A step can appear once per exit value, so any exit values already collected for that
            // step are merged into the existing map instead of being replaced.
            if (hm_cur_steps.containsKey (currentStep))
            {
                hm_cur_exit_val_next_steps = (HashMap) hm_cur_steps.get (currentStep);
            }
            
            HashSet hm_cur_next_steps = new HashSet();
            
            // Both the previous step name and Next step ID are necessary to uniquely identify the step
            if (null != curExitValNextStepIds && !curExitValNextStepIds.equals("") &&
                        null != curExitValsNextStepNames && !curExitValsNextStepNames.equals(""))
            {
                // Inside one exit value, next steps are '*'-separated, and ids and display names
                // are paired by position; for example, ids "*A*B" and names "*a*b" give the pairs
                // (a,A) and (b,B).
                AustinTokenizer curExitValNextStepIdsTok = new AustinTokenizer(curExitValNextStepIds, '*');
                AustinTokenizer curExitValNextStepNamesTok = new AustinTokenizer(curExitValsNextStepNames, '*');
                
                while (curExitValNextStepIdsTok.hasMoreTokens() &&  
                        curExitValNextStepIdsTok.hasMoreTokens() && 
                        curExitValNextStepNamesTok.hasMoreTokens() &&
                        curExitValNextStepNamesTok.hasMoreTokens())
                {
                    String curExitValNextStepId = curExitValNextStepIdsTok.nextToken();
                    String curExitValNextStepName = curExitValNextStepNamesTok.nextToken();
                    
                    if (
                            null == curExitValNextStepId || curExitValNextStepId.equals("") ||
                            null == curExitValNextStepName || curExitValNextStepName.equals("")
                        )
                    {
                        continue;
                    }

                    // Array consisting of the step name, and its Id
                    String[] next_step = new String[2];
                    next_step[0] = curExitValNextStepName;
                    next_step[1] = curExitValNextStepId;
                    // The set holds arrays, which compare by identity, so the same name and id
                    // pair sent twice is stored twice.
                    hm_cur_next_steps.add (next_step);
                }
            }
            
            hm_cur_exit_val_next_steps.put(currentExitValue, hm_cur_next_steps);
            hm_cur_steps.put(currentStep, hm_cur_exit_val_next_steps);
        }
        
        boolean bEditView = false; // True if we are going to populate from DB 
        boolean bNotSave = false; // True if we are going to populate all current fields
        boolean bGetFromSession = false;
        
        // Populate from DB
        if (doit.equals("edit_wfl") || doit.equals("view_wfl"))
            bEditView = true;
        // Populate from request
        if (!(doit.equals("save_wfl") || doit.equals("add_wfl_step") || doit.equals("import_wfl") || doit.equals("delete_step") || doit.equals("delete_steps")))
            bNotSave = true;
        // Populate from session
        if (doit2.equals("edit_wfl") || doit2.equals("view_wfl") || doit2.equals("edit_col_area") || doit2.equals("get_from_session"))
            bGetFromSession = true;
        
        // The request fields are rebuilt from the workflow when a refresh is forced, when editing
        // or viewing, or when a non-saving request asks for session data.
        if (null != wfl && (bRefreshFromDb || bEditView || (bNotSave && bGetFromSession)))
        {
            // Populate all fields from the contents of the workflow.
            String tWflCurSteps = "";
            String tWflCurExitVals = "";
            String tWflCurExitValNextStepIds = "";
            String tWflCurExitValNextStepNames = "";
            
            // Set all current values for the form
            wflName = StringUtils.checkString(wfl.getName(), wflName);
            wflDesc = StringUtils.checkString(wfl.getDesc(), wflDesc);
            wflContainerType = StringUtils.checkString(wfl.getContainerType(), wflContainerType);
            obgId = StringUtils.checkInt("" + wfl.getObjectGroupId(), obgId);
            
            Iterator wflStepIterator = wfl.getOuterSteps().iterator();
            while (wflStepIterator.hasNext())
            {
                // Go through the current steps of the workflow.
                IWorkflowStep wflStep = (IWorkflowStep) wflStepIterator.next();
                String stepName = wflStep.getName();
                // Each entry is written with a leading separator, so two steps give ":S1:S2"; the
                // empty leading token has to be tolerated by whatever parses these strings back.
                tWflCurSteps += ":" + stepName;
                
                // Get the exit values and related next steps for the current step
                Map hm_wfl_next_steps = wflStep.getNextSteps();
                
                HashMap hm_cur_exit_val_next_steps = new HashMap();
                Iterator nextStepsIterator = hm_wfl_next_steps.entrySet().iterator();
                while (nextStepsIterator.hasNext()) 
                {
                    // Get the info for the current exit value.
                    Map.Entry nextStepsEntry = (Map.Entry) nextStepsIterator.next();
                    String currentExitValue = (String) nextStepsEntry.getKey();
                    HashSet exitValueSteps = (HashSet) nextStepsEntry.getValue();
                    
                    HashSet hm_cur_next_steps = new HashSet();
                    
                    tWflCurExitVals += ":" + currentExitValue;
                    tWflCurExitValNextStepIds += ":";
                    tWflCurExitValNextStepNames += ":";
                    for (Iterator exitValueStepsIterator = exitValueSteps.iterator(); exitValueStepsIterator.hasNext(); ) 
                    {
                        String var = (String) exitValueStepsIterator.next();
                        // There is no separate id here: the id is the name with spaces removed, so
                        // "Next Step" becomes "NextStep".
                        String id = StringUtils.removeSpaces(var);
                        
                        String next_step[] = new String[2];
                        next_step[0] = var; // The name
                        next_step[1] = id; // The ID
                        hm_cur_next_steps.add(next_step);
                        tWflCurExitValNextStepIds += "*" + id; 
                        tWflCurExitValNextStepNames += "*" + var; 
                    }
                    
                    hm_cur_exit_val_next_steps.put(currentExitValue, hm_cur_next_steps);
                }
                
                hm_cur_steps.put(stepName, hm_cur_exit_val_next_steps);
            }
            
            // Values from the request are kept when present, and the rebuilt strings are used only
            // where the request field was empty.
            wflCurSteps = StringUtils.checkString(wflCurSteps, tWflCurSteps);
            wflCurExitVals = StringUtils.checkString(wflCurExitVals, tWflCurExitVals);
            wflCurExitValNextStepIds = StringUtils.checkString(wflCurExitValNextStepIds, tWflCurExitValNextStepIds);
            wflCurExitValNextStepDisplayNames = StringUtils.checkString(wflCurExitValNextStepDisplayNames, tWflCurExitValNextStepNames);
        }

        return (hm_cur_steps);
    }
    
    public String getWflCurStepsString()
    {
        return (wflCurSteps);
    }

    public String getWflCurExitValsString()
    {
        return (wflCurExitVals);
    }

    public String getWflCurExitValNextStepIdsString()
    {
        return (wflCurExitValNextStepIds);
    }

    public String getWflCurExitValNextStepDisplayNamesString()
    {
        return (wflCurExitValNextStepDisplayNames);
    }

    /**
     * Save a workflow
     */
	protected void saveWorkflow() throws AustinException
	{
        // Retrieve the current steps and related data (next steps, etc) 
        // We have saved these from the form in the request
        Map hm_cur_steps = getCurrentSteps();
        
		doit2 = "edit_wfl";
		boolean bDuplicate = false;
		String old_wfl_name = "";
		boolean bUpdate = false;
		boolean bAdd = true;

        try
        {
            // For the default step types, add the step if it is not there yet.

            // Iterate over all the steps sent in the request
            // (These are the steps which had next states defined.)
            Iterator currentStepIterator = hm_cur_steps.entrySet().iterator();
            
            while (currentStepIterator.hasNext()) 
            {
                // Check whether the step is one of the default step types
                Map.Entry entry = (Map.Entry) currentStepIterator.next();
                String key = (String) entry.getKey();

                // A step is treated as a default step only when its name matches a step type's
                // database name.
                WorkflowStepTypeEnum wflStepTypeEnum = WorkflowStepTypeEnum.getEnumFromDbName(key);

                // If it is a default step (SUCCESS, FAILURE, etc) and it has not yet been added to the list of steps in the workflow, add it.
                if (null != wflStepTypeEnum) 
                {
                    // Default steps are created before the next-step loop below, so looking them
                    // up with getStep there finds them.
                    if (Workflow.isDefaultStepTypeDBEnumValue(wflStepTypeEnum.db) && wfl.getStep(key) == null)
                    {
                        // Add the default step.
                        wfl.addStep(key, key, wflStepTypeEnum, null, null, null, null, null, null, null, null, (String)null, false, false, false, Checks.CTG_VIEW_ID_DEFAULT_VALUE);
                     }
                }
            }
    
            // Now associate the data for the next steps with each current step.
            // Iterate over all the steps sent in the request
            Iterator i = hm_cur_steps.entrySet().iterator();
    
            while (i.hasNext()) 
            {
                Map.Entry entry = (Map.Entry) i.next();
                // Get the corresponding step to which we add the exit values and related next step data
                String key = (String) entry.getKey();
                IWorkflowStep wflStep = wfl.getStep(key);
                
                HashMap value = (HashMap) entry.getValue();
                Iterator j = value.entrySet().iterator();
    
                while (j.hasNext())
                {
                    Map.Entry entry2 = (Map.Entry) j.next();
                    String key2 = (String) entry2.getKey();
                    HashSet value2 = (HashSet) entry2.getValue();
                    
                    // List of steps after which the workflow will continue for the given exit value of the current step
                    HashSet nextStepsSet = new HashSet();
                    
                    try
                    {
                        if (null != value2 && value2.size() > 0) 
                        {
                            Iterator k = value2.iterator();
                            while (k.hasNext()) 
                            {
                                String[] var = (String[]) k.next();
                                
                                // Get the ID of this step
                                String stepId = var[1];
                                
                                // We keep the IDs for the default steps, and the names for all others.
                                if (Workflow.DEFAULT_INITIAL_STEP_NAME.equals(stepId) || 
                                        Workflow.DEFAULT_SUCCESS_STEP_NAME.equals(stepId) ||
                                        Workflow.DEFAULT_FAILURE_STEP_NAME.equals(stepId) ||
                                        Workflow.DEFAULT_FIXIT_STEP_NAME.equals(stepId)
                                        )
                                {
                                    nextStepsSet.add(stepId);
                                    continue;
                                }
                                
                                nextStepsSet.add(var[0]);
                            }
                        }
                        
                        wflStep.setNextStepsForExitValue(key2, nextStepsSet, true);
                    } 
                    catch (AustinException ae) 
                    {
                        // A failure to set one exit value is only logged, and the remaining exit
                        // values and steps are still processed.
                        logger.error("You may ignore this exception", ae);
                    }
                }
            }
            
            // Determine whether workflow already exists or not
            try
            {
                GenWflWfdWorkflowDef wflDb_id = GenWflWfdWorkflowDefTable.getById(ctx, ctx.getCompanyId(), wflId);
                
                // The workflow counts as an update only when the id is valid and a row with that
                // id exists; the original name is kept so a rename can be detected.
                if(null != wflDb_id && Checks.isWorkflowIdValid(wflId))
                { // Update it
                    bUpdate = true;
                    bAdd = false;
                    old_wfl_name = wflDb_id.getName();
                }
                
                GenWflWfdWorkflowDef wflDb_name = GenWflWfdWorkflowDefTable.getByName(ctx, ctx.getCompanyId(), wflName);

                if(null != wflDb_name && !"".equals(wflDb_name.getName()))
                {
                    int new_wfl_id = wflDb_name.getId();
                    
                    // The name has to match the ID (of the workflow we are saving) if there is a name owner.
                    if(new_wfl_id != wflId)
                    {
                        // Both flags are cleared, so nothing is written to the database for this
                        // name.
                        bDuplicate = true;
                        bUpdate = false;
                        bAdd = false;
                    }
                }
                else // No workflow exists with this name
                {
                    // The workflow we are saving does not exist in the DB yet
                    if (null == wflDb_id)
                    { // Add it
                        bAdd = true;
                        bUpdate = false;
                    }
                }
            }
            catch(AustinException ae)
            {
                sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_ERROR_SAVING_WORKFLOW) + "\n";
                logger.error ("Error saving workflow", ae);
                return;
            }

            // We do not update the database if there is a duplicate name
            try
            {
                // Name dependencies are updated only on a rename of a workflow that already
                // existed, and this happens before the new name is set.
                if (!(null == old_wfl_name || old_wfl_name.equals("")) 
                         && !(old_wfl_name.equals(wflName)))
                {
                    wfl.updateNameDependencies();
                }
                
                wfl.setName(wflName);
                wfl.setDesc(wflDesc);
                wfl.setContainerType(ContainerTypeEnum.getEnumFromDbName(wflContainerType));

                wfl.setObjectGroupId(obgId);
            }
            catch(AustinException ae)
            { 
                sRes = ae.toString() + "\n" + ctx.getMessage(ResourceList.WORKFLOW_INFO_ERROR_SAVING_WORKFLOW) + "\n";
                logger.error ("Error saving workflow", ae);
                return;
            }

            // if we don't have a duplicate name, save it in the DB
            if (bUpdate)
                wfl.toDB(2);
            else if (bAdd)
                wfl.toDB(0);

            wflName = wfl.getName();
            wflId = wfl.getId();

            // The workflow is saved back into the session even when nothing was written, so the
            // edits made in memory carry over to the next request.
            ctx.getSessionContext().saveIntoSession("workflow", wfl);

            if(bDuplicate)
            {
                sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_WORKFLOW_NAME_EXISTS_PLEASE_RENAME);
            }
            else
            {
                // The unsaved flag is cleared only when no earlier message was set and the save
                // was not a duplicate.
                if(sRes.equals(""))
                {
                    sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_WORKFLOW_SUCCESSFULLY_UPDATED);
                    wfl.setWorkflowNeedToBeSaved(false);
                }
            }
        }
		catch(AustinException ae)
		{
			sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_ERROR_SAVING_WORKFLOW) + "\n";
			// On failure the result from isValid is appended to the message, which shows the user
			// why the save failed.
			sRes += wfl.isValid();
            logger.error ("Error saving workflow.", ae);
		}
	}

	protected void deleteStep(String step) throws AustinException
    {
		// Delete one step from the workflow
		try
        {
			deleteStep(wfl, step);
            ctx.getSessionContext().saveIntoSession("workflow", wfl);
			sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_STEP_DELETED_FROM_WORKFLOW);
            wfl.setWorkflowNeedToBeSaved(true);
		}
		catch(Exception e)
		{
			sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_ERROR_DELETING_WORKFLOW_STEP);
            logger.error ("Error deleting workflow step.", e);
		}
	}


	/**
	 * A null array does nothing; on the first failure the remaining steps are not deleted, and the
	 * steps already removed stay removed.
	 */
	public void deleteSteps(String[] steps)
    {
		// delete steps from the workflow.
		if(steps != null)
        {
			try
            {
				int stepcnt = steps.length;
				for(int c=0; c<stepcnt; c++)
				{
					String step = steps[c];
					deleteStep(wfl, step);
				}
				sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_STEPS_DELETED_FROM_WORKFLOW);
                wfl.setWorkflowNeedToBeSaved(true); 
			}
			catch(Exception e)
			{
				sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_ERROR_DELETING_WORKFLOW_STEPS);
				logger.error ("Error deleting workflow steps.", e);
			}
		}
	}

	public void importWorkflow(AustinContext ctx,
			             int importWflId,
			             IWorkflow wfl) throws AustinException
    {
        IWorkflow importedWfl = ctx.getWorkflowMgr().getWorkflowById(importWflId);
        String importedWflName = importedWfl.getName ();
        // Nothing happens, and no message is set, when a step with the imported workflow's name
        // already exists.
        if (wfl.getStep(importedWflName) == null)
        {
            try
            {
                String description = ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF,new Object[]{importedWflName});
                // A null result is reported to the user as possible infinite recursion, and no
                // nested step is added.
                if (wfl.addNestedWorkflowStep(importWflId, 
                        importedWflName,
                        description,
                        null, null,null,null,null,null,null,null) == null)
                {
                    sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_INFINITE_RECURSION_POSSIBLE_NESTED_WORKFLOW_STEP_NOT_ADDED);
                }
                else
                {
                    sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_NESTED_WORKFLOW_STEP_ADDED);

                    wfl.setWorkflowNeedToBeSaved(true); 
                }
            }
            catch(Exception e)
            {
                sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_ERROR_ADDING_NESTED_WORKFLOW_STEP);
            }
        }
	}
}
