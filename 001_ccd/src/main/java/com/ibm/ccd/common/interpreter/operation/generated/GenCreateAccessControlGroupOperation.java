/*
 * Creates an access control group from a name and an optional description and returns the stored
 * group, or null. execute returns null when the name is null or empty, or when the caller lacks
 * Security__modify_roles_access; in neither case does it throw. Otherwise it inserts the group
 * under the caller's effective company id and reloads the new row by its id. _init and _invoke
 * only gather the two operand values; getJava emits the matching static call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCreateAccessControlGroupOperation extends COperation {
	/**
	 * __logger__
	 */
	private static Logger logger = Logger.getLogger(GenCreateAccessControlGroupOperation.class.getName());

	public GenCreateAccessControlGroupOperation() {
		super();
	}

	protected IOperation m_iopSACGName = null;

	protected IOperation m_iopSACGDesc = null;

	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopSACGName = (IOperation) al.get(0);
		// The description argument is optional; without it the description falls back to the name
		// in execute.
		if (al.size() > 1) {
			m_iopSACGDesc = (IOperation) al.get(1);
		} // if
	} // _init

	/*	 * (non-Javadoc)
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String strACGName = null;
		if (m_iopSACGName != null) {
			strACGName = (String) m_iopSACGName.invoke(hmContext);
		} // if
		String strACGDesc = null;
		if (m_iopSACGDesc != null) {
			strACGDesc = (String) m_iopSACGDesc.invoke(hmContext);
		} // if
		return execute(hmContext, strACGName, strACGDesc);

	} // _invoke

	public static Object execute(HashMap hmContext, String strACGName, String strACGDesc) throws AustinException {
		AustinContext iCtx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// A null or empty name ends the call with null before any security check or database work.
		if ((null == strACGName) || strACGName.equals("")) {
			return null;
		} // if
		// The effective company id scopes the inserted group.
		int cmpid = iCtx.getSecurityContext().getEffCmpId();
		// only a user allowed to modify role access may create an access control group
		if (iCtx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access)) {
			// The description defaults to the name. For example, name "Buyers" with description ""
			// stores "Buyers" as the description, while description "Buyers group" replaces it.
			String objDes = strACGName;
			if ((null != strACGDesc) && !strACGDesc.equals("")) {
				objDes = strACGDesc;
			} // if
			// insertObjectGroup returns the new group id, which is then used to reload the stored
			// row as a GenSecObgObjectGroup.
			int obg_id = iCtx.getSecurityContext().insertObjectGroup(strACGName, objDes, cmpid);
			GenSecObgObjectGroup genObj = GenSecObgObjectGroupTable.getById(iCtx, obg_id);
			return genObj;
		} // if
		else {
			// Missing permission gives null here rather than the exception that
			// GenCopyUserToOrganizationsOperation throws.
			return null;
		}
	} // execute

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String oplSACGName = (m_iopSACGName == null) ? "null" : m_iopSACGName.getJava();
		String oplSACGDesc = (m_iopSACGDesc == null) ? "null" : m_iopSACGDesc.getJava();

		StringBuffer sb = new StringBuffer();
		// With operands n and d this yields
		// "GenCreateAccessControlGroupOperation.execute(hmContext , (String) n, (String) d)".
		sb.append("GenCreateAccessControlGroupOperation.execute(").append("hmContext").append(" , (String) ").append(oplSACGName).append(", (String) ").append(oplSACGDesc).append(")");
		return sb.toString();
	} // getJava

	public HashSet getImports() {
		HashSet hs = super.getImports();
		// Adds the gendb and security packages by wildcard.
		hs.add("com.ibm.ccd.common.gendb.*");
		hs.add("com.ibm.ccd.common.security.*");
		return hs;
	} // getImports

}
