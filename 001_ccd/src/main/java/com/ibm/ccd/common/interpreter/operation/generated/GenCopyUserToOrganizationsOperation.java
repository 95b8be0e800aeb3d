/*
 * Copies a user into a set of selected organizations. Two operand operations yield the target user
 * and a map of the selected organizations. Before anything changes, the static execute checks that
 * the current security context grants Security__modify_users. It then forwards only the user's
 * numeric id and the map to ScriptOperationsUser.copyUserToOrganizations. _init fills the
 * operands, _invoke evaluates them in order, and getJava emits an equivalent call expression.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsUser;
import com.ibm.ccd.common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCopyUserToOrganizationsOperation extends COperation {
	/**
	 * __logger__
	 */
	private static Logger logger = Logger.getLogger(GenCopyUserToOrganizationsOperation.class.getName());

	public GenCopyUserToOrganizationsOperation() {
		super();
	}

	protected IOperation m_iopUser = null;

	protected IOperation m_iopOrganizations = null;

	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException {
		// Both arguments are required; a list shorter than two entries throws
		// IndexOutOfBoundsException here.
		m_iopUser = (IOperation) al.get(0);
		m_iopOrganizations = (IOperation) al.get(1);
	} // _init

	/*	 * (non-Javadoc)
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// An absent operand leaves its value null, and that null is passed through to execute
		// unchanged.
		GenSecScuUser uscuTo = null;
		if (m_iopUser != null) {
			uscuTo = (GenSecScuUser) m_iopUser.invoke(hmContext);
		} // if
		HashMap hashSelected = null;
		if (m_iopOrganizations != null) {
			hashSelected = (HashMap) m_iopOrganizations.invoke(hmContext);
		} // if
		return execute(hmContext, uscuTo, hashSelected);

	} // _invoke

	public static Object execute(HashMap hmContext, GenSecScuUser uscuTo, HashMap hashSelected) throws AustinException {
		AustinContext iCtx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// The permission check runs before the user is read. An unauthorized caller therefore gets
		// this AustinException even when the user argument is null.
		if (!iCtx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users)) {
			throw new AustinException(" Current User is not authorized to modify Users.");
		} // if
		// Only the id leaves this method, so uscuTo must be non-null at this point.
		int toUsid = uscuTo.getUserId();
		return ScriptOperationsUser.copyUserToOrganizations(iCtx, toUsid, hashSelected);
	} // execute

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String oplUser = (m_iopUser == null) ? "null" : m_iopUser.getJava();
		String oplOrganizations = (m_iopOrganizations == null) ? "null" : m_iopOrganizations.getJava();

		StringBuffer sb = new StringBuffer();
		// With operands u and m this yields "GenCopyUserToOrganizationsOperation.execute(hmContext
		// , (GenSecScuUser) u, (HashMap) m)".
		sb.append("GenCopyUserToOrganizationsOperation.execute(").append("hmContext").append(" , (GenSecScuUser) ").append(oplUser).append(", (HashMap) ").append(oplOrganizations).append(")");
		return sb.toString();
	} // getJava

	public HashSet getImports() {
		HashSet hs = super.getImports();
		// Adds the security and user classes that the emitted code refers to.
		hs.add("com.ibm.ccd.common.security.ObjectActionInfo");
		hs.add("com.ibm.ccd.content.interfaces.ICategory");
		hs.add("com.ibm.ccd.common.gendb.GenSecScuUser");
		return hs;
	} // getImports

}
