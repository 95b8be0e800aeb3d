/*
 * Declares the contract for one step of a workflow: its identity and type, capability queries,
 * performers, exit values and the next steps each exit value leads to, an optional deadline, and
 * the nodes and attribute groups it requires, lets users edit or lets them view. Attribute groups
 * can be read and set per CtgSubView or by location hierarchy, and come back as object lists, id
 * lists or int arrays. Persistence goes through toDB and nextStepsToDB, each taking an int action
 * code, and isValid returns a String rather than a boolean.
 */
package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.workflow.common.WorkflowDeadline;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Public interface for a workflow step
 *
 */
public interface IWorkflowStep {
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Back-reference to the owning workflow; setWorkflow lets a step be attached to a workflow
	 * through a setter.
	 */
	public abstract IWorkflow getWorkflow();
	public abstract void setWorkflow(IWorkflow workflow);
	public abstract int getId();
	public abstract String getName();
	public abstract void setName(String name) throws com.ibm.ccd.common.error.AustinException;
	public abstract String getDesc();
	public abstract void setDesc(String desc) throws com.ibm.ccd.common.error.AustinException;
	public abstract com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum getStepType();
	public abstract void setStepType(com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum stepType);
	public abstract String getStepImageString();
	/**
	 * These capability queries throw AustinException, so callers must handle a checked failure
	 * even for a simple yes or no check.
	 */
	public abstract boolean getCanDeleteDefaultExitValues() throws com.ibm.ccd.common.error.AustinException;
	public abstract boolean getCanAddNewExitValues() throws com.ibm.ccd.common.error.AustinException;
	public abstract boolean getCanHaveNodes() throws com.ibm.ccd.common.error.AustinException;
	public abstract boolean getCanAddEntries() throws com.ibm.ccd.common.error.AustinException;
	public abstract boolean getCanReserveEntries() throws AustinException;
	public abstract boolean getReserveEntriesRequired() throws com.ibm.ccd.common.error.AustinException;
	public abstract boolean getShouldHaveAtleastOneNode() throws com.ibm.ccd.common.error.AustinException;
	public abstract boolean getCanHavePerformers() throws com.ibm.ccd.common.error.AustinException;
	public abstract boolean getCanHaveDeadline() throws com.ibm.ccd.common.error.AustinException;
	/**
	 * Performers are passed as a raw ArrayList, while isUserPerformer takes a single user
	 * identifier string.
	 */
	public abstract java.util.ArrayList getPerformers();
	public abstract void setPerformers(ArrayList performers);
	public abstract boolean isUserPerformer(String p_sUserIdentifier);
	/**
	 * Exit values form a java.util.Set, so adding a value already present adds no duplicate;
	 * setting or adding them can throw AustinException.
	 */
	public abstract java.util.Set getExitValues();
	public abstract void setExitValues(java.util.Set exitValues) throws com.ibm.ccd.common.error.AustinException;
	public abstract void addExitValue(String exitValue) throws com.ibm.ccd.common.error.AustinException;
	/**
	 * Next steps as a whole are exposed as a Map, while getNextStepsForExitValue returns the Set
	 * of next steps for one exit value.
	 */
	public abstract java.util.Map getNextSteps();
	/**
	 * The flag asks to check that the named next steps exist in the workflow, both here and in
	 * setNextStepsForExitValue.
	 */
	public abstract void addNextStep(String p_sExitValue, String sNextStepName, boolean bCheckNextStepPresent) throws com.ibm.ccd.common.error.AustinException;
	public abstract java.util.Set getNextStepsForExitValue(String exitValue);
	public abstract void setNextStepsForExitValue(String exitValue, java.util.Set nextSteps, boolean bCheckNextStepsPresent) throws com.ibm.ccd.common.error.AustinException;
	public abstract WorkflowDeadline getDeadline();
	public abstract void setDeadline(WorkflowDeadline deadline) throws com.ibm.ccd.common.error.AustinException;
	/**
	 * Nodes come as object lists and as id lists, each split into all, required, editable and
	 * viewable.
	 */
	public abstract java.util.ArrayList getNodes();
	/**
	 * The flag asks to compute the nodes anew instead of returning the cached ones.
	 */
	public abstract java.util.ArrayList getNodes(boolean fromScratch);
	public abstract java.util.ArrayList getRequiredNodes();
	public abstract java.util.ArrayList getEditableNodes();
	public abstract java.util.ArrayList getViewableNodes();
	public abstract java.util.ArrayList getNodeIds();
	public abstract java.util.ArrayList getRequiredNodeIds();
	public abstract java.util.ArrayList getEditableNodeIds();
	public abstract java.util.ArrayList getViewableNodeIds();
	/**
	 * Attribute groups use the same required, editable and viewable split; the overloads taking a
	 * CtgSubView scope the read or write to that subview.
	 */
	public abstract java.util.ArrayList getAttributeGroups();
	public abstract java.util.ArrayList getRequiredAttributeGroups();
	public abstract java.util.ArrayList getRequiredAttributeGroups(CtgSubView subview);
	public abstract java.util.ArrayList getEditableAttributeGroups();
	public abstract java.util.ArrayList getEditableAttributeGroups(CtgSubView subview);
	public abstract java.util.ArrayList getViewableAttributeGroups();
	public abstract java.util.ArrayList getViewableAttributeGroups(CtgSubView p_subview);
	/**
	 * getNonLocAttrGrps and getLocAttrGrps split the groups, the latter by location hierarchy id;
	 * their node ids come back as a list and as a raw HashMap.
	 */
	public abstract java.util.ArrayList getNonLocAttrGrps();
	public abstract java.util.ArrayList getLocAttrGrps(int p_locationHierarchyId);
	public abstract java.util.ArrayList getNonLocAttrNodeIds();
	public abstract java.util.HashMap getLocAttrNodeIdMap();
	public abstract java.util.ArrayList getAttributeGroupIds();
	public abstract java.util.ArrayList getRequiredAttributeGroupIds();
	public abstract java.util.ArrayList getRequiredAttributeGroupIds(CtgSubView subview);
	public abstract java.util.ArrayList getEditableAttributeGroupIds();
	public abstract java.util.ArrayList getEditableAttributeGroupIds(CtgSubView subview);
	public abstract java.util.ArrayList getViewableAttributeGroupIds();
	public abstract java.util.ArrayList getViewableAttributeGroupIds(CtgSubView p_subview);
	/**
	 * The same attribute group ids as primitive int arrays, for all groups and for each access
	 * level.
	 */
	public abstract int[] getListofAttrGroupIds();
	public abstract int[] getListofRequiredAttrGroupIds();
	public abstract int[] getListofEditableAttrGroupIds();
	public abstract int[] getListofViewableAttrGroupIds();
	public abstract void setAttributeGroups(java.util.ArrayList attrGroups);
	public abstract void setRequiredAttributeGroups(java.util.ArrayList attrGroups);
	public abstract void setEditableAttributeGroups(java.util.ArrayList attrGroups);
	public abstract void setViewableAttributeGroups(java.util.ArrayList attrGroups);
	public abstract void setRequiredAttributeGroups(CtgSubView subview, java.util.ArrayList attrGroups);
	public abstract void setEditableAttributeGroups(CtgSubView subview, java.util.ArrayList attrGroups);
	public abstract void setViewableAttributeGroups(CtgSubView subview, java.util.ArrayList attrGroups);
	/**
	 * Availability is held per location hierarchy id; the whole map can be read or replaced, and
	 * buildLocationHierarchyAvalabilities reports its outcome as a boolean.
	 */
	public abstract java.util.HashMap getLocationHierarchyAvailabilities();
	public abstract void setLocationHierachyAvailabilities(java.util.HashMap locationHierarchyAvailabilities);
	public abstract boolean getAvailabilityForLocationHierarchy(int locationHierarchyId);
	public abstract void setAvailabilityForLocationHierarchy(int locationHierarchyId, boolean available);
	public abstract boolean buildLocationHierarchyAvalabilities();
	/**
	 * Views follow the same pattern: a raw HashMap with a boolean build method, plus a single int
	 * view id.
	 */
	public abstract java.util.HashMap getViews();
	public abstract void setViews(java.util.HashMap views);
	public abstract boolean buildViews();
	public abstract int getViewId();
	public abstract void setViewId(int p_viewId);
	/**
	 * The script path can be set directly, while renameScript may fail with AustinException; the
	 * default path and sub path are only read here.
	 */
	public abstract String getScriptPath();
	public abstract void setScriptPath(String scriptPath);
	public abstract String getDefaultScriptSubPath();
	public abstract String getDefaultScriptPath();
	public abstract void renameScript(String p_sScriptPath) throws com.ibm.ccd.common.error.AustinException;
	/**
	 * Notifications are read back as Strings but can be set from either a String or an ArrayList.
	 */
	public abstract String getEntryNotifications();
	public abstract String getDeadlineNotifications();
	public abstract void setEntryNotifications(String p_entryNotifications);
	public abstract void setEntryNotifications(ArrayList p_entryNotificationsArrList);
	public abstract void setDeadlineNotifications(String p_notifDeadline);
	public abstract void setDeadlineNotifications(ArrayList p_deadlineNotifications);
	/**
	 * Plain flags for adding, recategorizing and reserving entries, apart from getCanAddEntries
	 * and getCanReserveEntries, which are checked queries.
	 */
	public abstract void setAddEntriesFlag(boolean p_addEntriesFlag);
	public abstract boolean getAddEntriesFlag();
	public abstract boolean getRecategorizeFlag();
	public abstract void setRecategorizeFlag(boolean p_recategorizeFlag);
	public abstract boolean getReserveEntriesFlag();
	public abstract void setReserveEntriesFlag(boolean p_reserveEntriesFlag);
	/**
	 * This sets the step's core fields in one call.
	 */
	public abstract void setBase(AustinContext ctx, IWorkflow workflow, String name, String desc,
			java.util.ArrayList performers, java.util.Set exitValues, WorkflowDeadline deadline,
			java.util.ArrayList requiredAttrGroups, java.util.ArrayList editableAttrGroups, java.util.ArrayList viewableAttrGroups, String scriptPath,
			String entryNotifications, String deadlineNotifications, boolean p_addEntriesFlag,
			boolean p_recategorizeFlag, boolean p_reserveEntriesFlag, int p_viewId) throws AustinException;
	/**
	 * Returns a String, so the validity result is conveyed as text rather than as true or false.
	 */
	public abstract String isValid();
	public abstract boolean isEquivalentOrGreaterForEditPurposes(IWorkflow workflow, AustinContext ctx) ;
	/**
	 * Both persistence methods take an int action code and return a boolean; the next-step data is
	 * written through its own call.
	 */
	public abstract boolean toDB(int action) throws AustinException;
	public abstract boolean nextStepsToDB(int action) throws com.ibm.ccd.common.error.AustinException;
	/**
	 * Takes the entry ids being moved out, the source step at path and a map from entry id to exit
	 * value, and returns an int array of entry ids.
	 */
	public abstract int[] getEntrySetForMoveOut(IWorkflowEvent event, int[] entries, IStepAtPath sourceStepAtPathId, FastIntObjectHashMap hmEntryIdToExitValue) throws AustinException;
	public abstract void getNextStepsData(AustinContext ctx, int iStepId) throws AustinException;
	public abstract boolean isNodeIncluded(int p_nodeId);
	public abstract boolean isFinalStep();
	/**
	 * Both methods fill caller-supplied containers instead of returning values: three HashMaps or
	 * three ArrayLists for required, editable and viewable groups taken from the step's views.
	 */
	public abstract void getHashMapsOfAttrGroupsFromStepViews(HashMap p_reqAgsMap, HashMap p_editAgsMap, HashMap p_viewAgsMap);
	public abstract void getArrayListsOfAttrGroupsFromStepViews(ArrayList p_reqAgsAL, ArrayList p_editAgsAL, ArrayList p_viewAgsAL);
	public abstract String getDisplayName();
 }
