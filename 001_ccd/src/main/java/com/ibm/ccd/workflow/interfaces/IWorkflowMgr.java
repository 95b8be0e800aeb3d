/*
 * Declares the manager contract for workflows and collaboration areas, on top of IManager.
 * Workflows are created (optionally named and tied to a container type), looked up, deleted or
 * cleaned up by name or id. Collaboration areas are created from a name, a workflow and a source
 * container, and found by id, by name, by their own container or by their source container.
 * Workflow events are posted either returning an int or waiting for completion and returning a
 * WorkflowMgr status and id pair, and cached collaboration areas can be evicted one at a time or
 * all at once.
 */
package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.common.context.interfaces.IManager;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.workflow.common.WorkflowMgr;

import java.util.ArrayList;

/**
 * Public interface for WorkflowMgr
 *
 */
public interface IWorkflowMgr extends IManager {
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Both permission checks take a raw ArrayList, so the compiler does not enforce the element
	 * types; this overload identifies the user by name.
	 */
	public abstract boolean isUserPermissioned(String userName, ArrayList usersAndOrRoles);
	/**
	 * This overload takes the user as a user id and a company id instead of a user name.
	 */
	public abstract boolean isUserPermissioned(
		int iUserId,
		int iCompanyId,
		ArrayList usersAndOrRoles);
	public abstract boolean isRolePermissioned(String roleName, ArrayList arrRoles);
	public abstract IWorkflow newWorkflow() throws com.ibm.ccd.common.error.AustinException;
	public abstract IWorkflow newWorkflow(String sName) throws com.ibm.ccd.common.error.AustinException;
	public abstract IWorkflow newWorkflow(String sName, com.ibm.ccd.common.enums.gen.ContainerTypeEnum containerTypeEnum) throws com.ibm.ccd.common.error.AustinException;
	public abstract IWorkflow getWorkflowByName(String name);
	public abstract IWorkflow getWorkflowById(int p_workflowId);
	public abstract void delWorkflowByName(String p_sWorkflowName) throws com.ibm.ccd.common.error.AustinException;
	public abstract void delWorkflowById(int p_iWorkflowId) throws com.ibm.ccd.common.error.AustinException;
	/**
	 * Unlike the two delete methods, this declares no AustinException and reports its outcome
	 * through the returned String.
	 */
	public abstract String cleanUpWorkflowById(int p_iWorkflowId);
	public abstract ICollaborationArea newCollaborationArea() throws com.ibm.ccd.common.error.AustinException;
	public abstract ICollaborationArea newCollaborationArea(String p_sName, IWorkflow p_workflow, IContainer p_sourceContainer) throws com.ibm.ccd.common.error.AustinException;
	public abstract ICollaborationArea getCollaborationAreaById(int collAreaId) throws com.ibm.ccd.common.error.AustinException;
	public abstract ICollaborationArea getCollaborationAreaByName(String sName) throws com.ibm.ccd.common.error.AustinException;
	public abstract ICollaborationArea getCollaborationAreaByName(String sName, boolean p_bUseCache) throws com.ibm.ccd.common.error.AustinException;
	public abstract ICollaborationArea getCollaborationAreaByContainer(IContainer p_collAreaContainer) throws com.ibm.ccd.common.error.AustinException;
	public abstract ICollaborationArea[] getCollaborationAreasBySrcContainer (IContainer p_container) throws AustinException;
	public abstract int postEvent(IWorkflowEvent event) throws com.ibm.ccd.common.error.AustinException;
	/**
	 * Declares no checked exception, unlike postEvent, so any outcome comes back in the returned
	 * pair or as an unchecked exception.
	 */
	public abstract WorkflowMgr.WorkflowEventStatusAndIdPair postEventAndWaitForEventCompletion(IWorkflowEvent event);
	public abstract void uncacheCollaborationArea(ICollaborationArea col_area);
	public abstract void clearCollaborationAreaCache();
}
