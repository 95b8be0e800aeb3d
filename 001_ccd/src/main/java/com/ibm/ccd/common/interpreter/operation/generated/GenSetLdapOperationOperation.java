/*
 * Script operation that attaches an LDAP operation to an LDAP entry. _init stores two operand
 * sub-operations by position. _invoke evaluates them against the context map and hands the results
 * to the static execute, which calls setOperation on the entry and returns null. getJava renders
 * the same execute call as Java source text, and getImports supplies the import names that text
 * relies on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetLdapOperationOperation extends COperation {

	/**
	 * Logger named after this class; the class object is looked up once through classForName and
	 * then reused from cachedClass.
	 */
	private static Logger logger = Logger.getLogger( (GenSetLdapOperationOperation.cachedClass == null ? (GenSetLdapOperationOperation.cachedClass = classForName("com.ibm.ccd.common.interpreter.operation.generated.GenSetLdapOperationOperation") ) : GenSetLdapOperationOperation.cachedClass).getName());
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopOperation = null;
	public GenSetLdapOperationOperation () { } 

	protected void _init(ArrayList operands) throws AustinException {

		// Operand 0 is the entry expression and operand 1 the operation expression; a list with
		// fewer than two items makes get throw IndexOutOfBoundsException.
		m_iopEntry = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operands.get(  0 );

		m_iopOperation = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operands.get(  1 );

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {


		// The entry is evaluated before the operation, so side effects of the two operand
		// expressions happen in that order; an absent operand yields null instead of being
		// evaluated.
		com.ibm.ccd.ldap.LdapEntry entry =  m_iopEntry != null ? (com.ibm.ccd.ldap.LdapEntry) m_iopEntry.invoke(hmContext) : null;
		com.ibm.ccd.ldap.LdapOperation operation =  m_iopOperation != null ? (com.ibm.ccd.ldap.LdapOperation) m_iopOperation.invoke(hmContext) : null;
		return execute(hmContext, entry, operation);

	}

	public static Object execute(HashMap hmContext, com.ibm.ccd.ldap.LdapEntry entry, com.ibm.ccd.ldap.LdapOperation operation) throws AustinException
			{

		entry.setOperation(operation);
		return null;

	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String entry = m_iopEntry == null ? "null" : m_iopEntry.getJava();
		String operation = m_iopOperation == null ? "null" : m_iopOperation.getJava();
		StringBuffer sb = new StringBuffer();

		// With operand sources x and y this yields GenSetLdapOperationOperation.execute(hmContext
		// , (com.ibm.ccd.ldap.LdapEntry) x, (com.ibm.ccd.ldap.LdapOperation) y), which refers to a
		// variable named hmContext that must be in scope wherever the text is placed.
		sb.append(new StringBuffer().append(
				"GenSetLdapOperationOperation.execute(hmContext , (com.ibm.ccd.ldap.LdapEntry) ")
				.append(entry)
				.append(", (com.ibm.ccd.ldap.LdapOperation) ")
				.append(operation)
				.append(")")
				.toString()
		);
		return sb.toString();

	}

	public HashSet getImports() {
		HashSet hs =  super.getImports();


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
