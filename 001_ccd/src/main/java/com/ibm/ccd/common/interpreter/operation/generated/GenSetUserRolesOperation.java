/*
 * Script operation that replaces a user's role assignments. _invoke evaluates a user operand and a
 * map operand. The static execute then checks the caller's permission to modify roles, resolves
 * each role name to its numeric id within the context's company, and hands all ids to the security
 * context in one call. Any exception inside execute's try block, including a denied permission, is
 * printed and reported as Boolean.FALSE instead of being thrown; success yields Boolean.TRUE.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetUserRolesOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetUserRolesOperation.class.getName());

	protected IOperation m_iopUser = null;
	protected IOperation m_iopHmRoles = null;

	protected void _init(ArrayList al) throws AustinException {
		this.m_iopUser = (IOperation) al.get(0);
		this.m_iopHmRoles = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		Object passedUser = null;
		if (null != m_iopUser) {
			passedUser = m_iopUser.invoke(hmContext);
		}
		GenSecScuUser user = (GenSecScuUser) passedUser;
		Object passedHmRoles = null;
		if (null != m_iopHmRoles) {
			passedHmRoles = m_iopHmRoles.invoke(hmContext);
		}
		HashMap hmRoles = (HashMap) passedHmRoles;
		return execute(hmContext, user, hmRoles);
	}

	public static Object execute(HashMap hmContext, GenSecScuUser user, HashMap hmRoles) throws AustinException {

		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// A null user leaves the id at -1, and that value is still sent to modifyUserRoles.
		int iUserId = -1;
		if (null != user) {
			iUserId = user.getUserId();
		}
		// This conversion runs before the try, so an exception here propagates to the caller
		// instead of becoming FALSE.
		ArrayList alRoles = ScriptUtils.buildArrayListFromHashMap(hmRoles);

		try {
			// The permission check comes before any lookup, so a denied caller changes nothing;
			// the thrown AustinException is caught below and turns into FALSE.
			if (!ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access)) {
				throw new AustinException("User not authorized to modify roles.");
			}
			ArrayList alRoleNames = alRoles;
			String[] asRoleIds = new String[alRoleNames.size()];
			for (int i = 0; i < alRoleNames.size(); i++) {
				Object curRoleObj = alRoleNames.get(i);
				String roleName = "";
				// Entries may be role objects or plain role names; any other type fails the String
				// cast and ends in FALSE.
				if (curRoleObj instanceof GenSecRolRole) {
					roleName = ((GenSecRolRole) curRoleObj).getRoleName();
				} else {
					roleName = (String) curRoleObj;
				}
				// If the lookup yields null for an unknown name, getRoleId throws, the result is
				// FALSE and modifyUserRoles is never reached.
				GenSecRolRole role = GenSecRolRoleTable.getByRoleName(ctx, roleName, ctx.getCompanyId());
				int role_id = role.getRoleId();
				asRoleIds[i] = Integer.toString(role_id);
			} // end for i
			// Ids keep list order: names Admin and Viewer with ids 3 and 7 give {"3","7"}; an
			// empty map gives an empty array.
			ctx.getSecurityContext().modifyUserRoles(iUserId, asRoleIds);

			return Boolean.TRUE;
		} // end try
		catch (Exception e) {
			e.printStackTrace();
			return Boolean.FALSE;
		} // end catch
	}

	/**
	 * Matches the Boolean.TRUE or Boolean.FALSE that execute returns on every path through its try
	 * block.
	 */
	public String getReturnType() {
		return "java.lang.Boolean";
	}

	public String getJava() {
		String str__user = (null == this.m_iopUser) ? "null" : this.m_iopUser.getJava();
		String str__hmRoles = (null == this.m_iopHmRoles) ? "null" : this.m_iopHmRoles.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenSetUserRolesOperation.execute(hmContext ");
		sb.append(", (GenSecScuUser) " + str__user + ", (HashMap) " + str__hmRoles);

		sb.append(")");

		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.gendb.*");
		hs.add("com.ibm.ccd.common.security.*");

		return hs;
	}

}
