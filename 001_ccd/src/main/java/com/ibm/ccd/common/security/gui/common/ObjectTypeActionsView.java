package com.ibm.ccd.common.security.gui.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecObtObjectType;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.security.ObjectTypeInfo;
import com.ibm.ccd.common.security.gui.interfaces.ISecurityAccessInfoView;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Renders the object type actions part of the role security screen: for each object group of the
 * role, one row per object type with a checkbox per object action. The checkboxes are named
 * "obg_cb_" + object group id + "_" + action name, the names ObjectTypeActionsViewHandler reads
 * back. Actions flagged for the default object group are shown once, under the default object
 * group. When a role is created or edited, an extra "new" group is shown together with the
 * new_obg drop-down that picks the object group it is stored for.
 * <p>
 * args: the request, the doit value, the role id (Integer) and the object group id (Integer, -1
 * for the default object group), the same layout the handler takes.
 */
public class ObjectTypeActionsView implements ISecurityAccessInfoView {

	private static Logger logger = Logger.getLogger(ObjectTypeActionsView.class.getName());

	/**
	 * Prefix of the checkboxes, as read by ObjectTypeActionsViewHandler
	 */
	final String sPREFIX = "obg_cb";

	/**
	 * For an action named X in object group 5, this gives "obg_cb_5_X".
	 * ObjectTypeActionsViewHandler reads these names back, so the format has to stay in step with
	 * it.
	 */
	String getCheckBoxName(String oac_name, String sObgId) {
		return sPREFIX + "_" + sObgId + "_" + oac_name;
	}

	public String getView(AustinContext ctx, Object[] args) throws AustinException {
		HttpServletRequest request = (HttpServletRequest) args[0];
		String doit = StringUtils.checkString((String) args[1], "");
		int roleIDField = ((Integer) args[2]).intValue();
		int object_group_id = ((Integer) args[3]).intValue();
		int eff_comp_id = ctx.getCompanyId();

		int default_object_group_id = ctx.getSecurityContext().getDefaultObjectGroupId();
		// -1 stands for the default object group and is replaced before use, so both the lookups
		// and the checkbox names carry the real id.
		if (object_group_id == -1) {
			object_group_id = default_object_group_id;
		}

		boolean bRoleValid = Checks.isRoleIdValid(roleIDField);
		boolean bAdminRole = bRoleValid && ctx.getSecurityContext()
				.hasAccessToObjectActionForRole(roleIDField, ObjectActionInfo.Admin__access);
		// an admin role has every access and is not changed on this screen
		boolean bReadOnly = "view_role".equals(doit) || bAdminRole;
		// Only creating or editing a role offers the extra "new" group.
		boolean bShowNew = "new_role".equals(doit) || "edit_role".equals(doit);

		// object groups of the role; a role without any shows the requested group
		ArrayList alObgIds = new ArrayList();
		if (bRoleValid) {
			String[][] res = QueryExec.getOrmByRoleId(ctx, roleIDField, eff_comp_id);
			for (int i = 0; i < res.length; i++) {
				alObgIds.add(res[i][0]);
			}
		}
		// With no group for the role, the requested group is shown, except when creating or
		// editing, where the "new" group takes its place.
		if (alObgIds.isEmpty() && !bShowNew) {
			alObgIds.add("" + object_group_id);
		}

		StringBuffer html = new StringBuffer();

		// actions of the default object group, shown once
		html.append(getGroupTable(ctx, roleIDField, bRoleValid, "" + default_object_group_id,
				getObjectGroupName(ctx, default_object_group_id), true, bReadOnly));

		// These tables pass bDefaultActions false and the one above passes true, so each action
		// appears under only one kind of table. This holds even when the default group is also in
		// this list.
		for (int i = 0; i < alObgIds.size(); i++) {
			String sObgId = (String) alObgIds.get(i);
			html.append("<p>");
			html.append(getGroupTable(ctx, roleIDField, bRoleValid, sObgId,
					getObjectGroupName(ctx, Checks.checkObjectGroupId(sObgId)), false, bReadOnly));
		}

		// An admin role is read-only, so it gets no "new" group to add.
		if (bShowNew && !bAdminRole) {
			html.append("<p>");
			html.append(getNewObjectGroupSelect(ctx, eff_comp_id));
			// Passing bRoleValid false leaves every box unchecked, and readOnly false keeps them
			// enabled. The names become "obg_cb_new_" plus the action name.
			html.append(getGroupTable(ctx, roleIDField, false, "new", "", false, false));
		}

		return html.toString();
	}

	/**
	 * One table for an object group: a row per object type that has actions to show, with a
	 * checkbox per action, checked when the role holds the action for that group.
	 */
	private String getGroupTable(AustinContext ctx, int roleId, boolean bRoleValid, String sObgId,
			String sTitle, boolean bDefaultActions, boolean bReadOnly) {
		Set held = new HashSet();
		// "new" is not a group id, so it is never looked up. A null answer from the lookup leaves
		// the set empty.
		if (bRoleValid && !"new".equals(sObgId)) {
			GenSecOacObjectAction[] roleActions = ctx.getSecurityContext()
					.getObjectTypeActionsForRole(roleId, Checks.checkObjectGroupId(sObgId));
			for (int i = 0; roleActions != null && i < roleActions.length; i++) {
				held.add(roleActions[i].getName());
			}
		}

		StringBuffer sb = new StringBuffer();
		sb.append("<table border=0 cellpadding=2 cellspacing=0 width=100%>\n");
		sb.append("<tr><td colspan=2><b>").append(StringUtils.escapeForHTML(sTitle)).append("</b></td></tr>\n");

		ArrayList alObtIds = ObjectTypeInfo.getObjectTypeIds();
		for (int i = 0; i < alObtIds.size(); i++) {
			int obt_id = ((Integer) alObtIds.get(i)).intValue();
			ArrayList alOacIds = ObjectTypeInfo.getObjectActionsForObjectType(obt_id);
			if (alOacIds == null) {
				continue;
			}
			StringBuffer cells = new StringBuffer();
			for (int a = 0; a < alOacIds.size(); a++) {
				GenSecOacObjectAction oac = ObjectActionInfo.getObjectAction(((Integer) alOacIds.get(a)).intValue());
				if (oac == null) {
					continue;
				}
				String oac_name = oac.getName();
				// screen actions are set on the screen access part
				if (oac_name.indexOf("PAGE_OBJ") == 0) {
					continue;
				}
				// An action goes in the default table only when flagged "Y", and in the other
				// tables only when not. Any other flag, null included, counts as not flagged.
				if ("Y".equals(oac.getDefaultObg()) != bDefaultActions) {
					continue;
				}
				cells.append("<input type='checkbox' name='")
					.append(StringUtils.escapeForHTML(getCheckBoxName(oac_name, sObgId))).append("'")
					.append(held.contains(oac_name) ? " checked" : "")
					.append(bReadOnly ? " disabled" : "")
					.append(">")
					.append(StringUtils.escapeForHTML(getLabel(ctx, "OBJECT_TYPES_INFO_" + oac_name.toUpperCase() + "_DESC", oac_name)))
					.append("&nbsp;&nbsp; ");
			}
			// Object types with no action left to show get no row at all.
			if (cells.length() > 0) {
				GenSecObtObjectType obt = ObjectTypeInfo.getObjectType(obt_id);
				// An object type that cannot be found is labelled with its id.
				String obt_name = (obt == null) ? "" + obt_id : obt.getName();
				sb.append("<tr><td nowrap valign=top>")
					.append(StringUtils.escapeForHTML(getLabel(ctx, "OBJECT_TYPES_INFO_" + obt_name.toUpperCase(), obt_name)))
					.append("</td><td width=100%>").append(cells).append("</td></tr>\n");
			}
		}
		sb.append("</table>\n");
		return sb.toString();
	}

	/**
	 * Drop-down of the company's object groups, named new_obg.
	 */
	private String getNewObjectGroupSelect(AustinContext ctx, int companyId) {
		StringBuffer sb = new StringBuffer();
		GenSecObgObjectGroup[] obgs = GenSecObgObjectGroupTable.getAll(ctx, companyId);
		sb.append("<select class='form' name='new_obg'>\n");
		sb.append("<option value='-1'></option>\n");
		for (int i = 0; obgs != null && i < obgs.length; i++) {
			sb.append("<option value='").append(obgs[i].getId()).append("'>")
				.append(StringUtils.escapeForHTML(obgs[i].getName())).append("</option>\n");
		}
		sb.append("</select>\n");
		return sb.toString();
	}

	private String getObjectGroupName(AustinContext ctx, int obgId) {
		try {
			GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getById(ctx, obgId);
			if (obg != null) {
				return obg.getName();
			}
		} catch (Exception e) {
			// Any failure is only logged and the id is shown as the name, so the screen still
			// renders.
			logger.warn("object group " + obgId + " not found", e);
		}
		return "" + obgId;
	}

	/**
	 * Localized text of a message name, or the fallback when there is no such message.
	 */
	private static String getLabel(AustinContext ctx, String msgName, String fallback) {
		try {
			// Any failure, such as an unknown message name, yields the fallback text.
			return ctx.getMessage(ResourceList.getId(msgName)).toString();
		} catch (Exception e) {
			return fallback;
		}
	}
}
