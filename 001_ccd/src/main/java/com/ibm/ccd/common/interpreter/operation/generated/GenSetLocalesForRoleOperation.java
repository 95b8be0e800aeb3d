/*
 * Script operation that assigns a locale string to a security role. _init keeps a role expression
 * and a locale-string expression. _invoke evaluates them against the context map. The static
 * execute fetches the AustinContext stored under the db key and passes it, the role's id and the
 * string to LocaleUtils.setRoleLocales. getJava renders that execute call as Java source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetLocalesForRoleOperation extends COperation {

	private static Logger logger = Logger.getLogger( (GenSetLocalesForRoleOperation.cachedClass == null ? (GenSetLocalesForRoleOperation.cachedClass = classForName("com.ibm.ccd.common.interpreter.operation.generated.GenSetLocalesForRoleOperation") ) : GenSetLocalesForRoleOperation.cachedClass).getName());
	protected IOperation m_iopRole = null;
	protected IOperation m_iopLocalesCSVString = null;
	public GenSetLocalesForRoleOperation () { } 

	protected void _init(ArrayList operands) throws AustinException {

		m_iopRole = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operands.get(  0 );

		m_iopLocalesCSVString = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operands.get(  1 );

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {


		// The role is evaluated before the locale string; a role expression that yields another
		// type throws ClassCastException at this cast.
		GenSecRolRole role =  m_iopRole != null ? (GenSecRolRole) m_iopRole.invoke(hmContext) : null;
		String localesCSVString =  m_iopLocalesCSVString != null ? (String) m_iopLocalesCSVString.invoke(hmContext) : null;
		return execute(hmContext, role, localesCSVString);

	}

	public static Object execute(HashMap hmContext, GenSecRolRole role, String localesCSVString) throws AustinException
			{

		// The map entry under ScriptContextEnum.CTX_ENUM.db is cast to AustinContext; a value of
		// another type throws ClassCastException, while a missing entry gives null.
		com.ibm.ccd.common.context.AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		// If either the role or the string is null, the update is skipped and null is returned,
		// the same result as a completed update, so a caller cannot tell the two apart by the
		// return value.
		if ( (null != role) && (null != localesCSVString) )
		{
			// Only the role's id is handed on, not the role object itself.
			LocaleUtils.setRoleLocales(ctx, role.getRoleId(),(java.lang.String) localesCSVString);
		}

		return null;

	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String role = m_iopRole == null ? "null" : m_iopRole.getJava();
		String localesCSVString = m_iopLocalesCSVString == null ? "null" : m_iopLocalesCSVString.getJava();
		StringBuffer sb = new StringBuffer();

		sb.append(new StringBuffer().append(
				"GenSetLocalesForRoleOperation.execute(hmContext , (GenSecRolRole) ")
				.append(role)
				.append(", (String) ")
				.append(localesCSVString)
				.append(")")
				.toString()
		);
		return sb.toString();

	}

	public HashSet getImports() {
		HashSet hs =  super.getImports();
		// Wildcard import so the simple name GenSecRolRole in the rendered cast resolves.
		hs.add("com.ibm.ccd.common.gendb.*");

		return hs;

	}

    static Class cachedClass;
 
	static Class classForName(String className ) {
		try {
			return Class.forName( className );
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}
