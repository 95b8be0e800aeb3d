package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDef;
import com.ibm.ccd.element.interfaces.IUnique;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.common.steps.FailureStep;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.common.steps.InitialStep;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.common.steps.SuccessStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

/**
 * A workflow definition: a named set of steps, nested workflow steps among them, plus the
 * container type and the object group it uses.
 */
public interface IWorkflow extends IUnique
{

	String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

	/** 
	 * Method getSteps, MI
	 * 
	 * @return Collection of IWorkflowSteps (all, includes nested workkflow steps) 
	 */
	public Collection getSteps();

	/** 
	 * Method getOuterSteps, MI
	 * 
	 * @return Collection of IWorkflowSteps, these are top level steps.
	 */
	public Collection getOuterSteps();

	/**
	 * Method setId.
	 * @param i
	 */
	public void setId( int i );

	/**
	 * Method getId.
	 * @return int
	 */
	public int getId();

	/**
	 * Method setName.
	 * @param aString
	 * @throws AustinException
	 */
	public void setName( String aString )
	throws AustinException;

	/**
	 * Method getDesc.
	 * @return String
	 */
	public String getDesc();

	/**
	 * Replaces the description; may throw when the value is rejected.
	 */
	public void setDesc( String string )
	throws AustinException;

	/**
	 * The type of container this workflow runs against, read as a string and set from
	 * ContainerTypeEnum.
	 */
	public String getContainerType();
	public void setContainerType( ContainerTypeEnum typeEnum);

	/**
	 * Stored layout text for the graphical editor; hasGUIString tells whether one is present.
	 */
	public String getGUIString();
	public void setGUIString(String guiString);
	public String getGUIDocStorePath();
	public boolean hasGUIString();
	/**
	 * True while the workflow has not yet been saved.
	 */
	public boolean isNewWfl();
	
	/**
	 * Dirty flag: tells whether in-memory changes still have to be written by toDB.
	 */
	public boolean doesWorkflowNeedToBeSaved ();
	public void setWorkflowNeedToBeSaved(boolean  flag );

	/**
	 * Marks the workflow renamed, so that saving it renames what depends on its name.
	 */
	public void updateNameDependencies();

	/**
	 * Method getStep.
	 * @param aProposedStepName
	 * @return IWorkflowStep
	 */
	// steps are referenced by step name rather than IDs
	public IWorkflowStep getStep( String aProposedStepName );

	/**
	 * Method getStepNameFromStepId.
	 * @param aStepId
	 * @return String step name or null if step not found
	 */
	public String getStepNameFromStepId( int aStepId );

	/** 
	 * Method getDefaultScriptForStep, MI
	 * 
	 * The default script for the step to be executed before creating the step to prepopulate the default data
	 * from the script
	 * @return String
	 */
	public String getDefaultScriptForStep();

	/**
	 * Every workflow has fixed initial, success, failure and fixit steps, reached through these
	 * getters instead of by name.
	 */
	public InitialStep getInitialStep();
	public SuccessStep getSuccessStep();
	public FailureStep getFailureStep();
	public FixitStep getFixitStep();

	// the returned IWorkflowStep will have an unknown getId() at this point.

	public IWorkflowStep createStep(
		WorkflowStepTypeEnum aStepType,
		String aStepName )
		throws AustinException;

	/**
	 * Builds a step without adding it; its id stays unknown until the workflow is saved.
	 */
	public IWorkflowStep createStep(
		String aStepName,
		String aStepDesc,
		WorkflowStepTypeEnum aStepType,
		ArrayList aRequestingPerformers,
		Set exitValues,
		WorkflowDeadline aDeadline,
		ArrayList requiredAttrGroups,
		ArrayList editableAttrGroups,
		ArrayList viewableAttrGroups,
		String aScriptToBeExecutedOnExtract,
		String entryNotificationsEmails,
		String deadlineNotificationsEmails,
		boolean bCanAddEntries,
		boolean bRecategorize,
		boolean bLockRequired,
		int iViewId,
		int iStepId)
		throws AustinException;
 
	/**
	 * Builds a step that runs the workflow with the given id as a nested workflow.
	 */
	public NestedWorkflowStep createNestedWorkflowStep(
		int workflowId,
		String aStepName,
		String aStepDesc,
		ArrayList aRequestingPerformers,
		WorkflowDeadline aDeadline,
		ArrayList requiredAttrGroups,
		ArrayList editableAttrGroups,
		ArrayList viewableAttrGroups,
		String aScriptToBeExecutedOnExtract,
		String entryNotificationsEmails,
		String deadlineNotificationsEmails )
		throws AustinException;

	// Using these methods will result in the addition of the step; no further
	//action on the part of the client is necessary.
	//  Invalid rc's: null
	public IWorkflowStep addStep(
		WorkflowStepTypeEnum aStepType,
		String aStepName)
		throws AustinException;

	/**
	 * The Set variant sets the exit values of the step; the last int is a catalog view id.
	 */
	public IWorkflowStep addStep(
		String aStepName,
		String aStepDesc,
		WorkflowStepTypeEnum aStepType,
		ArrayList aRequestingPerformers,
		Set exitValues,
		WorkflowDeadline aDeadline,
		ArrayList requiredAttrGroups,
		ArrayList editableAttrGroups,
		ArrayList viewableAttrGroups,
		String aScriptToBeExecutedOnExtract,
		String entryNotificationsEmails,
		String deadlineNotificationsEmails,
		boolean bCanAddEntries,
		boolean bRecategorize,
		boolean bLockRequired,
		int iViewId)
		throws AustinException;


	/**
	 * Variant without exit values; the last int is a catalog view id here too.
	 */
	public IWorkflowStep addStep(
		String aStepName,
		String aStepDesc,
		WorkflowStepTypeEnum aStepType,
		ArrayList aRequestingPerformers,		
		WorkflowDeadline aDeadline,
		ArrayList requiredAttrGroups,
		ArrayList editableAttrGroups,
		ArrayList viewableAttrGroups,
		String aScriptToBeExecutedOnExtract,
		String entryNotificationsEmails,
		String deadlineNotificationsEmails,
		boolean bCanAddEntries,
		boolean bRecategorize,
		boolean bLockRequired,
		int iViewId)
		throws AustinException;	

	/**
	 * Variant taking the entry and deadline notification emails as lists in place of strings.
	 */
	public IWorkflowStep addStep(
		String aStepName,
		String aStepDesc,
		WorkflowStepTypeEnum aStepType,
		ArrayList aRequestingPerformers,
		Set exitValues,
		WorkflowDeadline aDeadline,
		ArrayList requiredAttrGroups,
		ArrayList editableAttrGroups,
		ArrayList viewableAttrGroups,
		String aScriptToBeExecutedOnExtract,
		ArrayList entryNotificationsEmails,
		ArrayList deadlineNotificationsEmails,
		boolean bCanAddEntries,
		boolean bRecategorize,
		boolean bLockRequired,
		int iViewId)
		throws AustinException;

	/**
	 * Adds a nested workflow step from a loaded workflow definition row.
	 */
	public NestedWorkflowStep addNestedWorkflowStep(
			GenWflWfdWorkflowDef wflDef,
			String aStepName,
			String aStepDesc,
			ArrayList aRequestingPerformers,
			WorkflowDeadline aDeadline,
			ArrayList requiredAttrGroups,
			ArrayList editableAttrGroups,
			ArrayList viewableAttrGroups,
			String aScriptToBeExecutedOnExtract,
			String entryNotificationsEmails,
			String deadlineNotificationsEmails )
			throws AustinException;

	/**
	 * Adds a nested workflow step by the nested workflow's id.
	 */
	public NestedWorkflowStep addNestedWorkflowStep(
		int nestedWflId,
		String aStepName,
		String aStepDesc,
		ArrayList aRequestingPerformers,
		WorkflowDeadline aDeadline,
		ArrayList requiredAttrGroups,
		ArrayList editableAttrGroups,
		ArrayList viewableAttrGroups,
		String aScriptToBeExecutedOnExtract,
		String entryNotificationsEmails,
		String deadlineNotificationsEmails )
		throws AustinException;

	/**
	 * Swaps oldStep for newStep and returns a string result of the swap.
	 */
	public String replaceStep( IWorkflowStep oldStep, IWorkflowStep newStep )
	throws AustinException;

	/**
	 * Removes a step by name, since steps are keyed by name.
	 */
	public void removeStep( String aProposedStepName )
	throws AustinException;

	// returns: null if no errors; otherwise, a user-readable list of errors
	//   (e.g., cycles).
	public String isValid();

	// true if there are collaborations areas associated with this workflow
	public boolean hasCollaborationAreas()
	throws AustinException;


	// true if there are collaborations areas with entries associated with this workflow
	public boolean hasCollaborationAreaEntries()
	throws AustinException;  

	/**
	 * Method toDB.
	 * @param action
	 * @return boolean, if the workflow was deleted (e.g., not active)
	 */
	public boolean toDB(int action) throws AustinException;

	/**
	 * Steps where nested workflows are attached; used with the two methods below to rebuild the
	 * paths under them.
	 */
	Set getNestingPoints() throws AustinException;

	/**
	 * Removes the stored path rows under the given nesting points; insertNestingPointDescendants
	 * writes them back.
	 */
	void deleteNestingPointDescendants( Set nestingPoints )
	throws AustinException;

	void insertNestingPointDescendants( Set nestingPoints )
	throws AustinException;

	/**
	 * All step paths in the workflow, as built with the IStepAtPath separators.
	 */
	String[] getStepPaths();

	/** 
	 * Method getUnionOfAllNodes, M
	 * 
	 * Get the union of all performer(assignee), node ids(security locations), and AttributeGroup ids
	 */
	public ArrayList getUnionOfAllNodes();

	/** 
	 * Method getUnionOfAllNodes, M
	 * 
	 * Get the union of the nodes of all steps, those of nested workflows included
	 * @param fromScratch - true to compute the nodes anew instead of using the cached ones
	 */
	public ArrayList getUnionOfAllNodes(boolean fromScratch);

	/** 
	 * Method getUnionOfAllAttrGroupIds, M 
	 * 
	 * Get the union of all attribute group id's
	 * @return ArrayList
	 */
	public ArrayList getUnionOfAllAttrGroupIds();

	/** 
	 * Method getUnionOfLocationAvailabilities.
	 * 
	 * Get the union of all steps in workflow's availabilities
	 */
	public HashMap getUnionOfLocationAvailabilities();

	/** 
	 * Method getUnionOfAllNonLocAttrGroups, M
	 * 
	 * Get the union of all non location specifc groups for all steps in workflow
	 */
	public ArrayList getUnionOfAllNonLocAttrGroups();

	/** 
	 * Method getUnionOfAllAttrGroupsForLocId, M
	 * @param locationId -- location id
	 * @return uniquified list of all attribute group ids associated with a location id
	 * 
	 * Get the union of all attribute groups associated with a location id
	 */
	public ArrayList getUnionOfAllAttrGroupsForLocId( int locationId );

	/** 
	 * Method canModifyAvailabilities, M
	 * 
	 * this method can be used to test if locationId is in one of stepd location availabilities
	 * @param locationId
	 * @return boolean
	 */
	public boolean canModifyAvailabilities( int locationId );

	/** 
	 * Method canModifyAvailabilities, M
	 * this method can be used to test if locationId is in hm 
	 * @param locationId
	 * @return boolean
	 */
	public boolean canModifyAvailabilities( int locationId, HashMap hm );

	/** 
	 * Method getLocationHierarchyAvailabilities, M
	 * @return HashMap, key =  Integer location id array =  int[] leaf locations from
	 * step / filtered in ascending order
	 * 
	 * Get the union of all locations in a workflow. Locations will be expanded to leaf
	 * levels and returned as an array of int values
	 */
	public HashMap getLocationHierarchyAvailabilities();

	/** 
	 * MI: get union of all step information in the workflow method 
	 * @return HashMap -- map of hashmaps - top map's keys are step id, bottom hashmaps have location id keys
	 * the values of the bottom hashmaps are HashMaps with a single key (LOCREQUIRED) and a boolean value = true or false
	 * @throws AustinException
	 */
	public HashMap getUnionOfAllStepInfo() throws AustinException;

	/** 
	 * Method getObjectGroupId, M
	 * @return int
	 * Do not perform a DB query for the object group id.
	 *  Instead return the id from the in-memory workflow data.
	 */
	public int getObjectGroupId() throws AustinException;

	/**
	 * Sets the in-memory object group id that getObjectGroupId returns.
	 */
	public void setObjectGroupId(int objGroupId);

	/** 
	 * Method canAnyStepRecategorize, MI
	 * @return boolean - true if any step can recategorize
	 */
	public boolean canAnyStepRecategorize();

	/**
	 * Method getObjectVersionId.
	 * @return int
	 */
	public int getObjectVersionId();
}
