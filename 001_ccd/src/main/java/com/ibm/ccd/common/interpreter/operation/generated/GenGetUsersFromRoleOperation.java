/*
 * Evaluates a role operand and returns the users mapped to that role. execute looks up the role's
 * user-role map rows, resolves each row's user id to a user record, and passes the array to
 * ScriptUtils.buildHashMapFromArray. _invoke feeds execute at run time, while getJava emits a
 * direct call to it for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMap;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMapTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetUsersFromRoleOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenGetUsersFromRoleOperation.class.getName());

	protected IOperation m_iopRole = null;

	/**
	 * Only index 0 is read, as the role operand.
	 */
	protected void _init( ArrayList al ) throws AustinException
	{
		m_iopRole = (IOperation) al.get( 0 );
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		GenSecRolRole role = m_iopRole != null ? (GenSecRolRole)m_iopRole.invoke( hmContext ) : null;

		return execute(hmContext, role);
	}

	/**
	 * role must be non-null because its id is read from it directly. A role with no mappings gives
	 * an empty user array.
	 */
	public static Object execute(HashMap hmContext, GenSecRolRole role) throws AustinException
	{
		AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );

		ctx.getSecurityContext().getEffCmpId();
		int role_id = role.getRoleId();

		GenSecUrmUserRoleMap[] urms = GenSecUrmUserRoleMapTable.getByRole( ctx, role_id );

		// Resolve each role mapping to its user record
		GenSecScuUser[] users = new GenSecScuUser[urms.length];
		// users keeps the order and length of urms, so mapping u always becomes users[u].
		for ( int u = 0; u < urms.length; u++ )
		{
			int user_id = urms[u].getUserId();
			users[u] = GenSecScuUserTable.getById( ctx, user_id );
		}

		return ScriptUtils.buildHashMapFromArray( users );
	}

	public String getReturnType()
	{
		return null;
	}

	public String getJava()
	{
		String role = (m_iopRole == null) ? "null" : m_iopRole.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenGetUsersFromRoleOperation.execute(hmContext ");
		sb.append( ", (GenSecRolRole) " ).append( role );
		sb.append( ")");

		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		// The wildcard covers GenSecRolRole, which getJava casts to by its simple name.
		hs.add("com.ibm.ccd.common.gendb.*");

		return hs;
	}
}
