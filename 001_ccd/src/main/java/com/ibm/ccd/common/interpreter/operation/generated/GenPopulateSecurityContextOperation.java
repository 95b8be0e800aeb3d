/*
 * Builds a security context for a user session through the security context held by the
 * AustinContext in the context map. Only the user argument is required. Role names, an LDAP
 * context and an organization category are optional and are stored only when the argument list is
 * long enough. _invoke evaluates whichever argument operations exist and passes null for the rest.
 * execute then picks between a one-argument and a four-argument populateSecurityContext call and
 * returns the resulting AustinContext. getJava emits the same execute call as source text, using
 * the short type names that getImports makes available.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.naming.ldap.InitialLdapContext;

public class GenPopulateSecurityContextOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenPopulateSecurityContextOperation.class.getName());

	protected IOperation m_iopUser = null;

	protected IOperation m_iopRoleNames = null;

	protected IOperation m_iopLdapContext = null;

	protected IOperation m_iopOrganization = null;

	/**
	 * At least one argument is needed because al.get(0) is read unconditionally. With two
	 * arguments, for example, the role names are set while the LDAP context and the organization
	 * stay null.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopUser = (IOperation) al.get(0);
		if (al.size()>1) 
			 m_iopRoleNames = (IOperation) al.get(1);
		if (al.size()>2) 
			 m_iopLdapContext = (IOperation) al.get(2);
		if (al.size()>3) 
			 m_iopOrganization = (IOperation) al.get(3);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		GenSecScuUser user = (GenSecScuUser) (m_iopUser != null ? m_iopUser.invoke(hmContext) : null);
		// The role names arrive as a HashMap and are converted to a list only inside execute.
		HashMap roleNames = (HashMap) (m_iopRoleNames != null ? m_iopRoleNames.invoke(hmContext) : null);
		InitialLdapContext ldapContext = (InitialLdapContext) (m_iopLdapContext != null ? m_iopLdapContext.invoke(hmContext) : null);
		ICategory organization = (ICategory) (m_iopOrganization != null ? m_iopOrganization.invoke(hmContext) : null);
		return execute( hmContext , user, roleNames, ldapContext, organization);
	}

	public static Object execute(HashMap hmContext, GenSecScuUser user, HashMap roleNames, InitialLdapContext ldapContext, ICategory organization) throws AustinException {
		/**
		 * Populate the security context for this user session
		 * @preserve OperationPopulateSecurityContext
		 */
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		AustinContext userCtx = null;
		// The one-argument overload is used only when all three optional values are null. If any
		// one of them is present, the four-argument overload is called with the remaining values
		// passed as null.
		if (roleNames==null && ldapContext==null && organization==null) {
			userCtx = ctx.getSecurityContext().populateSecurityContext(user);
		}
		else {
			// ScriptUtils.buildArrayListFromHashMap turns the role name map into the ArrayList
			// form that the four-argument overload takes.
			userCtx = ctx.getSecurityContext().populateSecurityContext(user, ScriptUtils.buildArrayListFromHashMap(roleNames), ldapContext, organization);
		}
		// The value returned is the user's AustinContext produced by the security context, not the
		// caller's own context.
		return userCtx;
	}

	public String getReturnType() {
		// PLEASE EDIT THIS METHOD TO RETURN THE JAVA TYPE
		// OF THIS OPERATION RETURN VALUE
		return(null);
	}

	public String getJava() {
		String user = (String) (m_iopUser == null ? "null" : m_iopUser.getJava());
		String roleNames = (String) (m_iopRoleNames == null ? "null" : m_iopRoleNames.getJava());
		String ldapContext = (String) (m_iopLdapContext == null ? "null" : m_iopLdapContext.getJava());
		String organization = (String) (m_iopOrganization == null ? "null" : m_iopOrganization.getJava());
		StringBuffer sb = new StringBuffer();
		// Short names such as GenSecScuUser and InitialLdapContext appear in the generated text;
		// they resolve through the gendb and javax.naming.ldap wildcard imports and the ICategory
		// import added below.
		sb.append("GenPopulateSecurityContextOperation.execute(hmContext , (GenSecScuUser) " + user + ", (HashMap) " + roleNames + ", (InitialLdapContext) " + ldapContext + ", (ICategory) " + organization + ")");
		return sb.toString();
	}

	public HashSet getImports() {
	  HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.gendb.*");
		hs.add("javax.naming.ldap.*");
		hs.add("com.ibm.ccd.content.interfaces.ICategory");
		return(hs);
	}
}
