/*
 * Returns a user's company code: the argument operation is evaluated to a GenSecScuUser. execute
 * then takes the AustinContext stored under the db key, asks SecurityUtils.getUserCompany for that
 * user's company and reads its code. getJava emits a call to the same execute, and getImports adds
 * the security and gendb packages that the emitted code refers to.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.SecurityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetUserCompanyCodeOperation extends COperation {

	// logger
	private static Logger logger = Logger.getLogger(GenGetUserCompanyCodeOperation.class.getName());    				

//members
	protected IOperation m_iopUser = null;

protected void _init(ArrayList al) throws com.ibm.ccd.common.error.AustinException {
	// The list must not be empty, because get(0) throws IndexOutOfBoundsException otherwise.
	m_iopUser = (IOperation)al.get(0); 
}

protected Object _invoke(HashMap hmContext) throws com.ibm.ccd.common.error.AustinException  {
	// If no argument operation is stored, null goes to execute. Otherwise the result must be a
	// GenSecScuUser or the cast fails.
	GenSecScuUser user = (m_iopUser != null ? (GenSecScuUser) m_iopUser.invoke(hmContext) : null);
	return execute (hmContext, user);
}

public static Object execute(HashMap hmContext, GenSecScuUser user) throws com.ibm.ccd.common.error.AustinException {
	AustinContext ctx =  (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
	// GenGetUserCompanyNameOperation performs the same lookup but reads getCompanyName instead.
	return SecurityUtils.getUserCompany(ctx, user).getCompanyCode();
}

public String getReturnType () {
    return "java.lang.String";
}

public String getJava() {
	String user = (m_iopUser == null ? "null" : m_iopUser.getJava());
    
	StringBuffer sb = new StringBuffer();
	
	sb.append("GenGetUserCompanyCodeOperation.execute(hmContext , (GenSecScuUser) " + user + ")");
	return sb.toString();
}

public HashSet getImports() {
	HashSet	hs = super.getImports();
 hs.add("com.ibm.ccd.common.security.*");
 hs.add("com.ibm.ccd.common.gendb.*");
	return hs;
}
}
