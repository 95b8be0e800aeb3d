/*
 * Looks up a user by name with an optional company code. _init takes the name operation and, only
 * when a second argument exists, the company code operation. _invoke evaluates both, and execute
 * picks which company to search. getJava writes null for an absent company argument, so emitted
 * code follows the same fallback.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.SecurityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetUserByUsernameOperation extends COperation {

	// logger
	private static Logger logger = Logger.getLogger(GenGetUserByUsernameOperation.class.getName());    				

//members
	protected IOperation m_iopSUserName = null;
	protected IOperation m_iopSCmpCode = null;

protected void _init(ArrayList al) throws com.ibm.ccd.common.error.AustinException {
	m_iopSUserName = (IOperation)al.get(0); 
	// With a one-element list the company operation stays null, so _invoke passes a null code on
	// to execute.
	if (al.size() > 1)
		m_iopSCmpCode = (IOperation)al.get(1); 
}

protected Object _invoke(HashMap hmContext) throws com.ibm.ccd.common.error.AustinException  {
	String sUserName = (m_iopSUserName != null ? (String) m_iopSUserName.invoke(hmContext) : null);
	String sCmpCode = (m_iopSCmpCode != null ? (String) m_iopSCmpCode.invoke(hmContext) : null);
	return execute (hmContext, sUserName, sCmpCode);
}

public static Object execute(HashMap hmContext, java.lang.String sUserName, java.lang.String sCmpCode) throws com.ibm.ccd.common.error.AustinException {
	// The AustinContext stored under the db key of the context map serves both the lookup and the
	// fallback company code.
	AustinContext ctx =  (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
	// Example: a single argument "admin", or a company argument that evaluates to null, takes the
	// else branch and searches the effective company from the security context.
	if (sCmpCode != null)
		return SecurityUtils.getUserByName(ctx, sCmpCode, sUserName);
	else
		return SecurityUtils.getUserByName( ctx, ctx.getSecurityContext().getEffCmpCode(), sUserName );

}

public String getReturnType () {
    
    // Returns null instead of a type name, while the company code and name operations report
    // java.lang.String.
    return null;
}

public String getJava() {
	String sUserName = (m_iopSUserName == null ? "null" : m_iopSUserName.getJava());
	String sCmpCode = (m_iopSCmpCode == null ? "null" : m_iopSCmpCode.getJava());
    
	StringBuffer sb = new StringBuffer();
	
	sb.append("GenGetUserByUsernameOperation.execute(hmContext , (String) " + sUserName + ", (String) " + sCmpCode + ")");
	return sb.toString();
}

public HashSet getImports() {
	HashSet	hs = super.getImports();
 hs.add("com.ibm.ccd.common.security.*");
 hs.add("com.ibm.ccd.common.gendb.*");
	return hs;
}
}
