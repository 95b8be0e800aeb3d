package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/*
 * This is a generated java class. Please do not edit this Java code. If you
 * want to modify functionality of this java class, please edit the template
 * used to generate this java code.
 */
public class GenCreateUserOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenCreateUserOperation.class.getName());
	
	protected IOperation m_iopUsername = null;
	protected IOperation m_iopFirstname = null;
	protected IOperation m_iopLastname = null;
	protected IOperation m_iopEmail = null;
	protected IOperation m_iopEnabled = null;
	protected IOperation m_iopPassword = null;
	protected IOperation m_iopRoles = null;
	protected IOperation m_iopOrganization = null;
	protected IOperation m_iopEncryptPassword = null;
	protected IOperation m_iopEnableLdap = null;
	protected IOperation m_iopNameAttr = null;
	protected IOperation m_iopServerUrl = null;
	
	protected void _init(ArrayList operands) throws AustinException {
		int i = 0;
		m_iopUsername = (IOperation) operands.get(i++);
		m_iopFirstname = (IOperation) operands.get(i++);
		m_iopLastname = (IOperation) operands.get(i++);
		m_iopEmail = (IOperation) operands.get(i++);
		m_iopEnabled = (IOperation) operands.get(i++);
		m_iopPassword = (IOperation) operands.get(i++);
		m_iopRoles = (IOperation) operands.get(i++);
		m_iopOrganization = (IOperation) operands.get(i++);
		if(operands.size() > i) { m_iopEncryptPassword = (IOperation) operands.get(i++); }
		if(operands.size() > i) { m_iopEnableLdap = (IOperation) operands.get(i++); }
		if(operands.size() > i) { m_iopNameAttr = (IOperation) operands.get(i++); }
		if(operands.size() > i) { m_iopServerUrl = (IOperation) operands.get(i++); }
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String p_username = null;
		String p_firstname = null;
		String p_lastname = null;
		String p_email = null;
		Boolean p_enabled = null;
		String p_password = null;
		HashMap p_roles = null;
		ICategory p_organization = null;
		Boolean p_encryptPassword = null;
		Boolean p_enableLdap = null;
		String p_nameAttr = null;
		String p_serverUrl = null;
		
		p_username = ( m_iopUsername != null ) ? ( (String) m_iopUsername.invoke(hmContext)) : null;
		p_firstname = ( m_iopFirstname != null ) ? ( (String) m_iopFirstname.invoke(hmContext)) : null;
		p_lastname = ( m_iopLastname != null ) ? ( (String) m_iopLastname.invoke(hmContext)) : null;
		p_email = ( m_iopEmail != null ) ? ( (String) m_iopEmail.invoke(hmContext)) : null;
		p_enabled = ( m_iopEnabled != null ) ? ( (Boolean) m_iopEnabled.invoke(hmContext)) : null;
		p_password = ( m_iopPassword != null ) ? ( (String) m_iopPassword.invoke(hmContext)) : null;
		p_roles = ( m_iopRoles != null ) ? ( (HashMap) m_iopRoles.invoke(hmContext)) : null;
		p_organization = ( m_iopOrganization != null ) ? ( (ICategory) m_iopOrganization.invoke(hmContext)) : null;
		p_encryptPassword = ( m_iopEncryptPassword != null ) ? ( (Boolean) m_iopEncryptPassword.invoke(hmContext)) : null;
		p_enableLdap = ( m_iopEnableLdap != null ) ? ( (Boolean) m_iopEnableLdap.invoke(hmContext)) : null;
		p_nameAttr = ( m_iopNameAttr != null ) ? ( (String) m_iopNameAttr.invoke(hmContext)) : null;
		p_serverUrl = ( m_iopServerUrl != null ) ? ( (String) m_iopServerUrl.invoke(hmContext)) : null;
		
		return execute(hmContext, p_username , p_firstname , p_lastname , p_email , p_enabled , p_password , p_roles , p_organization , p_encryptPassword , p_enableLdap , p_nameAttr , p_serverUrl);
	}

	public static Object execute(HashMap hmContext, String p_username, String p_firstname, String p_lastname, String p_email, Boolean p_enabled, String p_password, HashMap p_roles, ICategory p_organization, Boolean p_encryptPassword, Boolean p_enableLdap, String p_nameAttr, String p_serverUrl) throws AustinException {
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return SecurityUtils.createUser(ctx, p_username, p_password,	p_firstname, p_lastname, p_email, null, null,	null, p_enabled, 
				((null == p_enableLdap) ? false : p_enableLdap.booleanValue()),
				((null == p_nameAttr) ? "" : p_nameAttr),
				((null == p_serverUrl) ? "" : p_serverUrl),
				p_organization, ScriptUtils.buildArrayListFromHashMap (p_roles),
				((null == p_encryptPassword) ? true : p_encryptPassword.booleanValue()));
	}
	
	public String getReturnType() {
		return null;
	}
	
	public String getJava() {
		String java_username = ( m_iopUsername == null ) ? "null" : m_iopUsername.getJava();
		String java_firstname = ( m_iopFirstname == null ) ? "null" : m_iopFirstname.getJava();
		String java_lastname = ( m_iopLastname == null ) ? "null" : m_iopLastname.getJava();
		String java_email = ( m_iopEmail == null ) ? "null" : m_iopEmail.getJava();
		String java_enabled = ( m_iopEnabled == null ) ? "null" : m_iopEnabled.getJava();
		String java_password = ( m_iopPassword == null ) ? "null" : m_iopPassword.getJava();
		String java_roles = ( m_iopRoles == null ) ? "null" : m_iopRoles.getJava();
		String java_organization = ( m_iopOrganization == null ) ? "null" : m_iopOrganization.getJava();
		String java_encryptPassword = ( m_iopEncryptPassword == null ) ? "null" : m_iopEncryptPassword.getJava();
		String java_enableLdap = ( m_iopEnableLdap == null ) ? "null" : m_iopEnableLdap.getJava();
		String java_nameAttr = ( m_iopNameAttr == null ) ? "null" : m_iopNameAttr.getJava();
		String java_serverUrl = ( m_iopServerUrl == null ) ? "null" : m_iopServerUrl.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenCreateUserOperation.execute(hmContext ");
		sb.append(", (String) ").append(java_username);
		sb.append(", (String) ").append(java_firstname);
		sb.append(", (String) ").append(java_lastname);
		sb.append(", (String) ").append(java_email);
		sb.append(", (Boolean) ").append(java_enabled);
		sb.append(", (String) ").append(java_password);
		sb.append(", (HashMap) ").append(java_roles);
		sb.append(", (ICategory) ").append(java_organization);
		sb.append(", (Boolean) ").append(java_encryptPassword);
		sb.append(", (Boolean) ").append(java_enableLdap);
		sb.append(", (String) ").append(java_nameAttr);
		sb.append(", (String) ").append(java_serverUrl);
		
		sb.append(")");
		return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.enums.gen.*");
		hs.add("com.ibm.ccd.common.error.*");
		hs.add("com.ibm.ccd.common.gendb.*");
		hs.add("com.ibm.ccd.common.security.*");
		hs.add("com.ibm.ccd.common.util.*");
		hs.add("java.util.*");
		
		hs.add("com.ibm.ccd.content.interfaces.*");
		return hs;
	}

}
