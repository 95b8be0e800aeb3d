package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.util.EncryptionUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

/**
 * <p>
 * <b>Description :</b>
 * </p>
 * <p>
 * Implementation of the austin operation
 * </p>
 * <p>
 * <b>Usage Constraints :</b>
 * </p>
 * <p>
 * None
 * </p>
 * <p>
 * <b>Assumptions :</b>
 * </p>
 * <p>
 * None
 * <p>
 * <b>Responsibilities :</b>
 * </p>
 * <ul>
 * <li>Implement the operation's behavior</li>
 * <li>Build the full login string for a URL, expiration date and user name.</li>
 * </ul>
 * <p>
 * <b>Failure Mechanisms :</b>
 * </p>
 * <p>
 * None
 * </p>
 */
public class GenGetLoginStringOperation extends COperation {
	/**
	 * Stores the logger for application trace/log
	 */
	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetLoginStringOperation").getName());

	/**
	 * operand $sUrl
	 */
	protected IOperation m_iopSUrl = null;
	/**
	 * operand $dExpirationDate
	 */
	protected IOperation m_iopDExpirationDate = null;
	/**
	 * operand $sUserName
	 */
	protected IOperation m_iopSUserName = null;

	/**
	 * <p>
	 * <b>Usage Constraints :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b>Exceptions :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b>Assumptions:</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b>Parameters :</b>
	 * </p>
	 * <ul>
	 * <li>operands - list of austin engine internal operation</li>
	 * </ul>
	 * <p>
	 * <b>Return :</b>
	 * </p>
	 * None
	 * <p>
	 * <b>Description :</b>
	 * </p>
	 * Initializing the operation class
	 */
	protected void _init(ArrayList /* IOperation */ operands) throws AustinException {
		// The URL and the expiration date are required at indexes 0 and 1.
		m_iopSUrl = (IOperation) operands.get(0);
		m_iopDExpirationDate = (IOperation) operands.get(1);
		// The user name is optional. With only two operands its field stays null, and execute then
		// falls back to the current user.
		if (operands.size() > 2) {
			m_iopSUserName = (IOperation) operands.get(2);
		}
	}

	/**
	 * <p>
	 * <b>Usage Constraints :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * Exceptions :
	 * <ul>
	 * <li>An error occurs or parameters fail validation</li>
	 * </ul>
	 * <p>
	 * <b>Assumptions:</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b>Parameters :</b>
	 * </p>
	 * <ul>
	 * <li>hmContext - context object of the operation</li>
	 * </ul>
	 * <p>
	 * <b>Return :</b>
	 * </p>
	 * Object - of the interpreter
	 * 
	 * <p>
	 * <b>Description :</b>
	 * </p>
	 */
	protected Object /** login string */
	_invoke(HashMap hmContext) throws AustinException {
		String sUrl = (String) ((m_iopSUrl != null) ? m_iopSUrl.invoke(hmContext) : null);
		Date dExpirationDate = (java.util.Date) ((m_iopDExpirationDate != null) ? m_iopDExpirationDate.invoke(hmContext) : null);
		// A missing user name operand yields null here rather than an error.
		String sUserName = (String) ((m_iopSUserName != null) ? m_iopSUserName.invoke(hmContext) : null);
		return execute(hmContext, sUrl, dExpirationDate, sUserName);
	}

	/**
	 * <p>
	 * <b>Usage Constraints :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * Exceptions :
	 * <ul>
	 * <li>An error occurs or parameters fail validation</li>
	 * </ul>
	 * <p>
	 * <b>Assumptions:</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b>Parameters :</b>
	 * </p>
	 * <ul>
	 * <li>hmContext - context object of the operation</li>
	 * </ul>
	 * <p>
	 * <b>Return :</b>
	 * </p>
	 * Object - of the interpreter
	 * 
	 * <p>
	 * <b>Description :</b>
	 * </p>
	 * Implementation of the operation
	 */
	public static Object /** login string */
	execute(HashMap hmContext, String sUrl, java.util.Date dExpirationDate, String sUserName) throws AustinException {
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// Without an expiration date no login string is built and the result is null. This check
		// runs before the security context is consulted.
		if (null == dExpirationDate) return null;
		// only admins may request a login string for another user
		if (!ctx.getSecurityContext().isAdmin() || null == sUserName) sUserName = ctx.getSecurityContext().getUsername();
		// The resolved user name is never null at this point, because any null was replaced by the
		// caller's own name above.
		return EncryptionUtil.getFullLoginString(ctx, sUrl, dExpirationDate, sUserName);
	}

	/**
	 * <p>
	 * <b>Usage Constraints :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * Exceptions :
	 * <ul>
	 * <li>None</li>
	 * </ul>
	 * <p>
	 * <b>Assumptions:</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b>Parameters :</b>
	 * </p>
	 * None
	 * <p>
	 * <b>Return :</b>
	 * </p>
	 * String representation of the java return type
	 * 
	 * <p>
	 * <b>Description :</b>
	 * </p>
	 * Returns the java type return type
	 */
	public String /** type return type */ getReturnType() {
		// Unlike the sibling operations, this one declares String as its Java return type.
		return "java.lang.String";
	}

	/**
	 * <p>
	 * <b>Usage Constraints :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * Exceptions :
	 * <ul>
	 * <li>None</li>
	 * </ul>
	 * <p>
	 * <b>Assumptions:</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b>Parameters :</b>
	 * </p>
	 * None
	 * <p>
	 * <b>Return :</b>
	 * </p>
	 * String from its toString() representation
	 * 
	 * <p>
	 * <b>Description :</b>
	 * </p>
	 * <ul>
	 * <li>Generating a java expression in the form of a string corresponding  to that operation and it's operands.</li>
	 * <li>Generate java code for the the operation</li>
	 * </ul>
	 */
	public String /** string Java equivallent */ getJava() {
		String sUrl = (m_iopSUrl == null) ? "null" : m_iopSUrl.getJava();
		String dExpirationDate = (m_iopDExpirationDate == null) ? "null" : m_iopDExpirationDate.getJava();
		String sUserName = (m_iopSUserName == null) ? "null" : m_iopSUserName.getJava();
		StringBuffer sb = new StringBuffer();
		// An optional user name that was not supplied is emitted as the literal null, which
		// execute treats as the current user.
		sb.append(("GenGetLoginStringOperation.execute(hmContext , (String) " + sUrl + ", (java.util.Date) " + dExpirationDate + ", (String) " + sUserName + ")"));
		return sb.toString();
	}

	/**
	 * <p>
	 * <b> Usage Constraints :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b> Assumptions :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b> Parameters :</b>
	 * </p>
	 * None
	 * <p>
	 * <b> Exceptions :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b> Description :</b>
	 * </p>
	 * Method to get import which is needed to execute the operation
	 */
	public HashSet /** strings */ getImports() {
		HashSet hs = super.getImports();
		return hs;
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
