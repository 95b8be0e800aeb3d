/*
 * Returns a user's address for scripts: the single argument operation is evaluated to a
 * GenSecScuUser, and the static execute reads getUserAddress from it. getJava emits a call to the
 * same execute with the argument's Java text. getImports adds the gendb package so that the
 * emitted simple-name cast to GenSecScuUser resolves.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetUserAddressOperation extends COperation {

	// logger
	private static Logger logger = Logger.getLogger(GenGetUserAddressOperation.class.getName());    				

//members
	protected IOperation m_iopUser = null;

protected void _init(ArrayList al) throws com.ibm.ccd.common.error.AustinException {
	// The list must not be empty, because get(0) throws IndexOutOfBoundsException otherwise.
	m_iopUser = (IOperation)al.get(0); 
}

protected Object _invoke(HashMap hmContext) throws com.ibm.ccd.common.error.AustinException  {
	// The argument's result must be a GenSecScuUser; when no argument operation is stored, null is
	// passed to execute.
	GenSecScuUser user = (m_iopUser != null ? (GenSecScuUser) m_iopUser.invoke(hmContext) : null);
	return execute (hmContext, user);
}

public static Object execute(HashMap hmContext, GenSecScuUser user) throws com.ibm.ccd.common.error.AustinException {
	AustinContext ctx =  (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
	return user.getUserAddress();
}

public String getReturnType () {
    return "java.lang.String";
}

public String getJava() {
	String user = (m_iopUser == null ? "null" : m_iopUser.getJava());
    
	StringBuffer sb = new StringBuffer();
	
	sb.append("GenGetUserAddressOperation.execute(hmContext , (GenSecScuUser) " + user + ")");
	return sb.toString();
}

public HashSet getImports() {
	HashSet	hs = super.getImports();
 hs.add("com.ibm.ccd.common.gendb.*");
	return hs;
}
}
