/*
 * Script operation that sets the LDAP server URL on a user record. _init takes a user expression
 * and a URL expression by position. _invoke evaluates them in that order against the context map
 * and passes the results to the static execute, which stores the string through setLdapSvrUrl and
 * returns null. getJava renders that execute call as Java source text, and getImports adds the
 * package import its cast needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetLdapServerUrlOperation extends COperation {

	private static Logger logger = Logger.getLogger( (GenSetLdapServerUrlOperation.cachedClass == null ? (GenSetLdapServerUrlOperation.cachedClass = classForName("com.ibm.ccd.common.interpreter.operation.generated.GenSetLdapServerUrlOperation") ) : GenSetLdapServerUrlOperation.cachedClass).getName());
	protected IOperation m_iopUser = null;
	protected IOperation m_iopSServerUrl = null;
	public GenSetLdapServerUrlOperation () { } 

	protected void _init(ArrayList operands) throws AustinException {

		// Positions are fixed: index 0 must produce the user and index 1 the URL string, and fewer
		// than two operands makes get throw IndexOutOfBoundsException.
		m_iopUser = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operands.get(  0 );

		m_iopSServerUrl = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operands.get(  1 );

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {


		// A null operand slot gives a null argument; the cast throws ClassCastException if the
		// user expression yields an object of another type.
		GenSecScuUser user =  m_iopUser != null ? (GenSecScuUser) m_iopUser.invoke(hmContext) : null;
		String sServerUrl =  m_iopSServerUrl != null ? (String) m_iopSServerUrl.invoke(hmContext) : null;
		return execute(hmContext, user, sServerUrl);

	}

	public static Object execute(HashMap hmContext, GenSecScuUser user, String sServerUrl) throws AustinException
			{

		com.ibm.ccd.common.context.AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		user.setLdapSvrUrl((java.lang.String) sServerUrl);

		return null;

	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String user = m_iopUser == null ? "null" : m_iopUser.getJava();
		String sServerUrl = m_iopSServerUrl == null ? "null" : m_iopSServerUrl.getJava();
		StringBuffer sb = new StringBuffer();

		// Example: user source u and URL source s render as
		// GenSetLdapServerUrlOperation.execute(hmContext , (GenSecScuUser) u, (String) s).
		sb.append(new StringBuffer().append(
				"GenSetLdapServerUrlOperation.execute(hmContext , (GenSecScuUser) ")
				.append(user)
				.append(", (String) ")
				.append(sServerUrl)
				.append(")")
				.toString()
		);
		return sb.toString();

	}

	public HashSet getImports() {
		HashSet hs =  super.getImports();
		// The rendered text names GenSecScuUser without its package, so this wildcard import lets
		// that name resolve.
		hs.add("com.ibm.ccd.common.gendb.*");

		return hs;

	}

    static Class cachedClass;
 
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked error, so
	 * the lookup can run inside the static logger initializer.
	 */
	static Class classForName(String className ) {
		try {
			return Class.forName( className );
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}
