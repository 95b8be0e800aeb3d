package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.SecurityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

//WARNING: This is an auto-generated file! DO NOT edit it manually!
public  class GenGetUserRolesOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetUserRolesOperation.class.getName());

	////////////////////////////////////////////////////////
	//
	// Variable Declarations
	//
	////////////////////////////////////////////////////////

	protected IOperation m_iopUser  = null;

	////////////////////////////////////////////////////////
	//
	// Init function
	//
	////////////////////////////////////////////////////////
	protected void _init(ArrayList al) throws AustinException {
		m_iopUser = (IOperation) al.get(0);
	}

	////////////////////////////////////////////////////////
	//
	// Invoke function
	// This just converts the AL passed in to variables and
	// calls the static execute method. My reason for this
	// is that is allows the static execute to be called
	// directly in certain cases
	//
	////////////////////////////////////////////////////////
	protected Object _invoke(HashMap hmContext) throws AustinException {
		GenSecScuUser user = m_iopUser != null ? (GenSecScuUser) m_iopUser.invoke(hmContext): null;

		return execute(hmContext, user);
	}

	////////////////////////////////////////////////////////
	//
	// Static Execute function
	//
	////////////////////////////////////////////////////////
	public static Object execute(HashMap hmContext, GenSecScuUser user) throws AustinException {
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		return ScriptUtils.buildHashMapFromArray(SecurityUtils.getUserRoles(ctx, user));
	}

	////////////////////////////////////////////////////////
	//
	// Other methods
	//
	////////////////////////////////////////////////////////

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String user = m_iopUser == null ? "null" : m_iopUser.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenGetUserRolesOperation.execute(hmContext , (GenSecScuUser) "+user+")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.security.*");
		hs.add("com.ibm.ccd.common.gendb.*");
		return hs;
	}
}
