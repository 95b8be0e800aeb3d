package com.ibm.ccd.common.security.gui.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.security.gui.interfaces.ISecurityAccessInfoViewHandler;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

/**
 * Handles the object type actions part of the role security screen: reads the
 * checked object/action checkboxes from the request and stores them for the
 * role's object groups.
 */
public class ObjectTypeActionsViewHandler implements
		ISecurityAccessInfoViewHandler {
	// repository comment
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	// repository header 1
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/security/gui/common/ObjectTypeActionsViewHandler.java#1 $";
	// repository header 2
	@SuppressWarnings("unused")
	private static final String cvsTagName = "$Name$";
	// create a class level Logger
	private static Logger logger = Logger
			.getLogger(ObjectTypeActionsViewHandler.class.getName());
	/**
	 * Initialize to -1
	 */
	int object_group_id = -1;
	/**
	 * Prefix for the Object Type Actions screen collector for
	 * checkboxes
	 */
	final String sPREFIX = "obg_cb";
	/**
	 * default object group id
	 */
	int default_object_group_id = -1;

	/**
	 * Builds the check box name for an object/action and object group.
	 * 
	 * @param oac_name
	 *            Object/Action name
	 * @param sObgId
	 *            object group id
	 * @return Checkbox name with known prefix and object group id injection
	 */
	String getCheckBoxName(String oac_name, String sObgId) {
		// Example: sObgId "12" and oac_name "X" give "obg_cb_12_X"; the form must use this exact
		// pattern.
		return sPREFIX + "_" + sObgId + "_" + oac_name;
	}

	/**
	 * Build the GenSecOacObjectAction[] object list dynamically from the
	 * checked checkboxes of the request.
	 * 
	 * @param objectActions
	 *            Originating object list
	 * @param sObgId
	 *            object group id
	 * @param request
	 *            HTTP request
	 * @return GenSecOacObjectAction[] of checkboxed field names
	 */
	GenSecOacObjectAction[] buildAccess(GenSecOacObjectAction[] objectActions,
			String sObgId, HttpServletRequest request) {
		// Capacity is only a hint; the list holds just the checked actions.
		ArrayList alObjectActions = new ArrayList(objectActions.length);
		for (int j = 0; j < objectActions.length; j++) {
			GenSecOacObjectAction oac = objectActions[j];
			String sCbName;
			// on a default object group, force to default object group ID
			if (oac.getDefaultObg().equals("Y")) {
				// Default-group actions are always read from checkboxes named with the default
				// object group id, whatever sObgId is, so the same checkbox drives that action for
				// every group in the loop.
				sCbName = getCheckBoxName(oac.getName(), "" + default_object_group_id);
			} else {
				sCbName = getCheckBoxName(oac.getName(), sObgId);
			}
			// A checkbox counts only when its parameter is exactly "on"; a missing parameter gives
			// null and the action is left out.
			if ("on".equals(request.getParameter(sCbName))) {
				alObjectActions.add(oac);
			}
		}
		// Returns an empty array when nothing is checked, never null; the order follows
		// objectActions.
		return (GenSecOacObjectAction[]) alObjectActions
				.toArray(new GenSecOacObjectAction[0]);
	}

	public String handleSecurityAccessInfo(AustinContext ctx, Object[] data) {
		String displayMessageFromServerSide = "";
		GenSecOacObjectAction[] aObjectActions = ObjectActionInfo
				.getObjectActions();
		// The company id of the context is used for every lookup and store below.
		int eff_comp_id = ctx.getCompanyId();
		HttpServletRequest request = (HttpServletRequest) data[0];
		String doit = (String) data[1];
		int roleIDField = ((Integer) data[2]).intValue();
		object_group_id =((Integer) data[3]).intValue();
		default_object_group_id = ctx.getSecurityContext().getDefaultObjectGroupId();
		// -1 marks "no object group given"; it then falls back to the default object group of the
		// security context.
		if (object_group_id == -1) {
			object_group_id = default_object_group_id;
		}

		// check if you are the amdin role
		boolean isAdminRole = ctx.getSecurityContext()
				.hasAccessToObjectActionForRole(
						roleIDField,
						ObjectActionInfo.Admin__access);
		if (isAdminRole) {
			// "-1" is returned instead of a message when the role already holds admin access;
			// nothing is read or stored for it.
			return "-1";
		}
		String sMessage = ctx.getMessage(
				ResourceList.GENERAL_INFO_MODIFICATION_FAILED).toString();
		boolean successfull = false; // assume failure
		boolean anythingChanged = false;
		ctx.getSecurityContext().getCompanyId();
		String roleName = StringUtils.checkString(request
				.getParameter("roleNameField"), "");
		GenSecOacObjectAction[] object_actions = new GenSecOacObjectAction[0];
		ctx.getDBContext().useTransaction();
		try {
			// Save existing privileges
			// Only perform this step if the role id is valid
			if (Checks.isRoleIdValid(roleIDField)) {
				// get the object groups assigned to the role
				String[][] res = QueryExec.getOrmByRoleId(ctx, roleIDField,
						eff_comp_id);
				int[] aObgId = new int[res.length];
				for (int i = 0; i < res.length; i++) {
					String sObgId = res[i][0];
					String nextObgId = "-1";
					object_actions = ctx.getSecurityContext()
							.getObjectTypeActionsForRole(roleIDField,
									Checks.checkObjectGroupId(sObgId));
					// whether the role already has the "Screen - View" privilege for this object group
					boolean bAlreadyHasAllScreens = false;
					if (ctx.getSecurityContext()
							.hasAccessToObjectActionForRole(roleIDField,
									ObjectActionInfo.Screen__view, 
									Checks.checkObjectGroupId(sObgId))) {
						bAlreadyHasAllScreens = true;
					}
					// whether "Screen - View" is checked in the form
					boolean bAllScreensChecked = false;
					ArrayList al_oacs = new ArrayList(object_actions.length);
					// collect the checked object/actions for this object group
					GenSecOacObjectAction[] current_object_actions = buildAccess(
							aObjectActions, sObgId, request);
					for (int j = 0; j < current_object_actions.length; j++) {
						if (current_object_actions[j].getId() == ObjectActionInfo.Screen__view) {
							bAllScreensChecked = true;
						}
						
						al_oacs.add(current_object_actions[j]);
					}
					// determine ORM custom messaging
					String curMsg = ctx.getSecurityContext().generatePrivilegeMessages(roleIDField, 
							Checks.checkObjectGroupId(sObgId), al_oacs);
					// Messages from several object groups are joined with "<br>" so each shows on
					// its own line.
					if (!curMsg.equals("")) {
						if (!displayMessageFromServerSide.equals("")) {
							displayMessageFromServerSide = displayMessageFromServerSide + "<br>";
						}
						displayMessageFromServerSide = displayMessageFromServerSide + curMsg;						
					}
					// keep the existing PAGE_OBJ actions unless the "Screen - View" state changed
					if (bAllScreensChecked == bAlreadyHasAllScreens) {
						for (int j = 0; j < object_actions.length; j++) {
							String oac_name = object_actions[j].getName();
							if (oac_name.indexOf("PAGE_OBJ") == 0) {
								al_oacs.add(object_actions[j]);
							}	
						}
					}
					object_actions = (GenSecOacObjectAction[]) al_oacs.toArray(new GenSecOacObjectAction[0]);
					// Replace, not update: the role's actions for this group become exactly
					// object_actions.
					ctx.getSecurityContext().replaceObjectActionsForRole(
							eff_comp_id, roleIDField,
							object_actions, Checks
									.checkObjectGroupId(sObgId));
					// update the object groups assignments with the
					// new values
					ctx.getSecurityContext()
							.updateObjectTypesForObjectGroup(
									eff_comp_id,
									object_actions, Checks
											.checkObjectGroupId(sObgId));
				}
			}

			// on add or edit, also store the actions checked for the new
			// object group and for the default object group
			if (doit.equals("add_new_role") || doit.equals("ok_edit_role")) {
				// The new group id is parsed with the role-id check before it is validated as an
				// object group id.
				int iNewObgId = Checks.checkRoleId(request
						.getParameter("new_obg"));
				if (Checks.isObjectGroupIdValid(iNewObgId) && 
						Checks.isRoleIdValid(roleIDField)) {
					// build the new access object
					object_actions = buildAccess(aObjectActions, "new", request);
					ArrayList al_oacs = new ArrayList(Arrays.asList(object_actions));
					// determine ORM custom messaging
					String curMsg = ctx.getSecurityContext().generatePrivilegeMessages(roleIDField, iNewObgId, al_oacs);
					if (!curMsg.equals("")) {
						if (!displayMessageFromServerSide.equals("")) {
							displayMessageFromServerSide = displayMessageFromServerSide + "<br>";
						}
						displayMessageFromServerSide = displayMessageFromServerSide + curMsg;						
					}
					// Here update is used instead of replace, so actions the role already has for
					// the new group are added to rather than cleared.
					ctx.getSecurityContext().updateObjectActionsForRole(
							eff_comp_id, roleIDField, object_actions,
							iNewObgId);
					ctx.getSecurityContext().updateObjectTypesForObjectGroup(
							eff_comp_id, object_actions, iNewObgId);
					// always issue the checked actions to the default object group
					int iDefaultObgId = default_object_group_id;
					GenSecOacObjectAction[] object_actions2 = buildAccess(
							aObjectActions, "" + iDefaultObgId, request);
					ctx.getSecurityContext().updateObjectActionsForRole(
							eff_comp_id, roleIDField, object_actions2,
							iDefaultObgId);
					ctx.getSecurityContext().updateObjectTypesForObjectGroup(
							eff_comp_id, object_actions2, iDefaultObgId);
				}
			}
			// Reached only when no step above threw; any exception skips the commit and the
			// success message.
			successfull = true;

			ctx.getDBContext().commit();
			if (successfull) {
				sMessage = ctx.getMessage(
						ResourceList.GENERAL_INFO_MODIFICATION_SUCCESSFUL)
						.toString();
				// The joined group messages are added after the success text, split off with
				// "<p>".
				if (null != displayMessageFromServerSide && !displayMessageFromServerSide.equals("")) {
					sMessage = sMessage + "<p>" + displayMessageFromServerSide;
				}
			}
		} catch (Exception e) {
			// All changes of this call run in one transaction, so a failure in any group rolls
			// back every group, and the failure message from sMessage is returned.
			ctx.getDBContext().rollback();
		} finally {
			// cleanUp runs on both paths so the transaction set up by useTransaction is always
			// released.
			ctx.getDBContext().cleanUp();
		}
		return sMessage;
	}
}
