/*
 * Checks a user's login from a script and reports the outcome as a Boolean that is true only when
 * the company code names an existing company and the stored password for that user matches. _init
 * captures the argument operations in positional order, and _invoke evaluates them against the
 * script context map and hands the values to the static execute. getJava emits source text that
 * calls the same execute, so interpreted and generated code share one path. The fourth argument is
 * optional.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.EncryptionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Interpreter-Operation AuthenticateWPCUser.
 */
public class GenAuthenticateWPCUserOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenAuthenticateWPCUserOperation.class.getName());

	protected IOperation m_iopSUserName = null;

	protected IOperation m_iopSPassword = null;

	protected IOperation m_iopSCmpCode = null;

	protected IOperation m_iopBEncodedPassword = null;

	/**
	 * Arguments arrive positionally as user name, password, company code and then an optional
	 * encoded-password flag; a list shorter than three throws from get, while a missing fourth
	 * leaves the flag operation null.
	 */
	protected void _init(ArrayList al) throws com.ibm.ccd.common.error.AustinException {
		m_iopSUserName = (IOperation) al.get(0);
		m_iopSPassword = (IOperation) al.get(1);
		m_iopSCmpCode = (IOperation) al.get(2);
		if (al.size() > 3) {
			m_iopBEncodedPassword = (IOperation) al.get(3);
		}
	}

	protected Object _invoke(HashMap hmContext) throws com.ibm.ccd.common.error.AustinException {
		String sUserName = (m_iopSUserName != null) ? (String) m_iopSUserName.invoke(hmContext) : null;
		String sPassword = (m_iopSPassword != null) ? (String) m_iopSPassword.invoke(hmContext) : null;
		String sCmpCode = (m_iopSCmpCode != null) ? (String) m_iopSCmpCode.invoke(hmContext) : null;
		Boolean bEncodedPassword = (m_iopBEncodedPassword != null) ? (Boolean) m_iopBEncodedPassword.invoke(hmContext)
				: null;
		return execute(hmContext, sUserName, sPassword, sCmpCode, bEncodedPassword);
	}

	public static Object execute(HashMap hmContext, String sUserName, String sPassword, String sCmpCode,
			Boolean bEncodedPassword) throws com.ibm.ccd.common.error.AustinException
	{
		// The database context is read from the shared script context map under the db key and is
		// used by both lookups below.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		boolean result = false;
		// An unknown company code short-circuits the check, so the result stays false and no user
		// lookup is made.
		if (GenSecCmpCompanyTable.getByCode(ctx, sCmpCode) != null) {
			//do password encoding if required
			String password_enc = null != bEncodedPassword && bEncodedPassword.booleanValue() ? sPassword : EncryptionUtil
					.encrypt(sPassword);
			// check the user's password
			String[][] res = com.ibm.ccd.common.db.QueryExec.checkUserLogin(ctx, "Y", sUserName, sCmpCode);
			// Only the first returned row is consulted, and its fourth column is compared with the
			// password; a null or empty result yields false. A flag that is null or false means
			// the password was given as plain text and was encrypted above.
			result = res != null && res.length > 0 && password_enc.equals(res[0][3]);
		}

		// The shared Boolean constants are returned rather than new objects.
		return result ? Boolean.TRUE : Boolean.FALSE;

	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String sUserName = (m_iopSUserName == null) ? "null" : m_iopSUserName.getJava();
		String sPassword = (m_iopSPassword == null) ? "null" : m_iopSPassword.getJava();
		String sCmpCode = (m_iopSCmpCode == null) ? "null" : m_iopSCmpCode.getJava();
		// An unset argument is rendered as the literal null, so the generated call keeps all four
		// positions and the (Boolean) cast still compiles.
		String bEncodedPassword = (m_iopBEncodedPassword == null) ? "null" : m_iopBEncodedPassword.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenAuthenticateWPCUserOperation.execute(hmContext ");
		sb.append(", (String) " + sUserName);
		sb.append(", (String) " + sPassword);
		sb.append(", (String) " + sCmpCode);
		sb.append(", (Boolean) " + bEncodedPassword);
		sb.append(")");
		return (sb.toString());
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		// These imports are added to the base set for generated code that contains this call.
		hs.add("com.ibm.ccd.common.security.*");
		hs.add("com.ibm.ccd.common.gendb.*");
		hs.add("com.ibm.ccd.common.db.QueryExec");
		return (hs);
	}
}
