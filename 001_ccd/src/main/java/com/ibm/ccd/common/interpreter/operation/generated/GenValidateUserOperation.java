/*
 * Checks a user name, password and company code against the security context and returns the
 * outcome as a Boolean. _init takes three argument operations in that fixed order. _invoke
 * evaluates each non-null one against the script context and passes the strings to the static
 * execute. getJava emits a call to the same execute for generated scripts.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenValidateUserOperation extends COperation
{
	private static Logger logger = 	Logger.getLogger(GenValidateUserOperation.class.getName());

	protected IOperation m_iopSUserName = null;
	protected IOperation m_iopSPassword = null;
	protected IOperation m_iopSCmpCode = null;

	protected void _init(ArrayList al) throws AustinException
	{
		// Positions 0 to 2 are read, so fewer than three arguments make al.get throw; any further
		// arguments are ignored.
		m_iopSUserName = (IOperation)(al.get(0));
		m_iopSPassword = (IOperation)(al.get(1));
		m_iopSCmpCode = (IOperation)(al.get(2));
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		String sUserName = null;
		if (m_iopSUserName != null) sUserName = (String)(m_iopSUserName.invoke(hmContext));

		String sPassword = null;
		if (m_iopSPassword != null) sPassword = (String)(m_iopSPassword.invoke(hmContext));

		String sCmpCode = null;
		if (m_iopSCmpCode != null) sCmpCode = (String)(m_iopSCmpCode.invoke(hmContext));

		return execute(hmContext , sUserName , sPassword , sCmpCode);
	}


	/**
	 * The AustinContext must be present in hmContext under CTX_ENUM; the boolean from validate is
	 * boxed so it can be returned as an Object.
	 */
	public static Object execute(HashMap hmContext, String sUserName, String sPassword, String sCmpCode) throws AustinException {

		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db );
		return new Boolean(ctx.getSecurityContext().validate(sUserName, sPassword, sCmpCode));
	}

	public String getReturnType()
	{
		return null;
	}

	public String getJava()
	{
		String sUserName = m_iopSUserName == null ? "null" : m_iopSUserName.getJava();
		String sPassword = m_iopSPassword == null ? "null" : m_iopSPassword.getJava();
		String sCmpCode = m_iopSCmpCode == null ? "null" : m_iopSCmpCode.getJava();
		StringBuffer sb = new StringBuffer();
		// The casts in the emitted text mirror execute's String parameters, so an argument written
		// as null still resolves to this method.
		sb.append( "GenValidateUserOperation.execute(hmContext , (String) " + sUserName + ", (String) " + sPassword + ", (String) " + sCmpCode + ")");
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		
		hs.add("com.ibm.ccd.common.security.interfaces.ISecurityAuthenticationHandler");
		return hs;
	}
}
