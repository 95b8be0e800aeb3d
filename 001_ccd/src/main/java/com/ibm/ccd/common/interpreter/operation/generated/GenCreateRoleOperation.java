/*
 * Adds a security role and returns its stored record, or returns null when nothing is created.
 * execute rejects a missing name and checks the right to modify roles. It defaults the description
 * to the name, then adds the role and reads it back by the returned id. The description child is
 * optional in _init, and getJava emits the same static call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCreateRoleOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenCreateRoleOperation.class.getName());
	
	protected IOperation m_iopSRoleName = null; 
	protected IOperation m_iopSRoleDesc = null; 
	
	protected void _init(ArrayList al) throws AustinException {
		m_iopSRoleName = (IOperation) al.get(0);
		// With a single-entry list the description child stays null, which leads execute to use
		// the role name as the description.
		if (al.size() > 1)
			m_iopSRoleDesc = (IOperation) al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sRoleName = m_iopSRoleName != null ? (String) m_iopSRoleName.invoke(hmContext) : null;
		String sRoleDesc = m_iopSRoleDesc != null ? (String) m_iopSRoleDesc.invoke(hmContext) : null;
		return execute(hmContext, sRoleName, sRoleDesc);
	}

	public static Object execute(HashMap hmContext, String sRoleName, String sRoleDesc) throws AustinException {
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        // A null or empty role name returns null before any security check, so no role is created
        // and no error is raised.
        if ( null == sRoleName || sRoleName.equals("")) {
            return null;
        }

        ctx.getCompanyId();

        // Without the Security__modify_roles_access right the method returns null instead of
        // throwing, so a denied request and an empty name give the same result.
        if ( ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access)) {
            String roleDesc;
            // Example: name "Editors" with a null or "" description stores "Editors" as the
            // description; any other description is kept as given.
            if ( null == sRoleDesc || sRoleDesc.equals("") ) {
                roleDesc = sRoleName;
            } else {
                roleDesc = sRoleDesc;
            }
            // addRole returns only the new id, so getRoleInfo is called with it to fetch the
            // GenSecRolRole that the script receives.
            int roleId = ctx.getSecurityContext().addRole(sRoleName, roleDesc);
            GenSecRolRole role = ctx.getSecurityContext().getRoleInfo(roleId);
            return role;
        }

        return null;
	}

	public String getReturnType() {
		return null;
	}
	
	public String getJava() {
        String sRoleName = m_iopSRoleName == null ? "null" : m_iopSRoleName.getJava();
        String sRoleDesc = m_iopSRoleDesc == null ? "null" : m_iopSRoleDesc.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenCreateRoleOperation.execute(hmContext ," + " (String) " +sRoleName + ", (String) " + sRoleDesc + ")");
		return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.gendb.*");
		hs.add("com.ibm.ccd.common.security.*");
		return hs;
  	}
	
}
