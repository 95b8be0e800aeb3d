/*
 * Adds an LDAP entry to an entry set as an interpreter step. _init keeps two operand operations by
 * position, _invoke evaluates them against the shared context map and passes the results to the
 * static execute, and getJava emits Java source that calls that same execute with each operand's
 * own source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.ldap.LdapEntry;
import com.ibm.ccd.ldap.LdapEntrySet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenAddLdapEntryOperation extends COperation {
	private static Logger logger=Logger.getLogger(GenAddLdapEntryOperation.class.getName());
	protected IOperation m_iopEntrySet=null;
	protected IOperation m_iopEntry=null;
	/**
	 * The list needs at least two elements: index 0 is the entry set and index 1 is the entry, and
	 * a shorter list makes get throw IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopEntrySet=(IOperation)al.get(0);
		m_iopEntry=(IOperation)al.get(1);
	} // end of _init
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A null operand is not evaluated and gives null. A cast throws ClassCastException if an
		// operand returns another type.
		LdapEntrySet entrySet=(LdapEntrySet)((m_iopEntrySet!=null) ? m_iopEntrySet.invoke(hmContext) : null);
		LdapEntry entry=(LdapEntry)((m_iopEntry!=null) ? m_iopEntry.invoke(hmContext) : null);
		return execute( hmContext,entrySet,entry);
	} // end of _invoke
	public static Object execute(HashMap hmContext,LdapEntrySet entrySet,LdapEntry entry) throws AustinException{
		// Needs a non-null entrySet; whatever addEntry does is the only effect, and the
		// operation's value is null.
		entrySet.addEntry(entry);
		return null;
	} // end of execute
	public String getReturnType() {return null;}
	public String getJava() {
		String sEntrySet=(m_iopEntrySet==null) ? "null" : m_iopEntrySet.getJava();
		String sEntry=(m_iopEntry==null) ? "null" : m_iopEntry.getJava();
		StringBuffer sb=new StringBuffer();
		// With operand sources a and b this builds GenAddLdapEntryOperation.execute(hmContext ,
		// (com.ibm.ccd.ldap.LdapEntrySet) a, (com.ibm.ccd.ldap.LdapEntry) b); a missing operand is
		// written as the literal null.
		sb.append("GenAddLdapEntryOperation.execute(hmContext " +
			", (com.ibm.ccd.ldap.LdapEntrySet) "+sEntrySet+
			", (com.ibm.ccd.ldap.LdapEntry) "+sEntry+
			")");
		return sb.toString();
	} //getJava
	public HashSet getImports() {
		HashSet hs=super.getImports();
		return hs;
	} //getImports
} // end of class GenAddLdapEntryOperation
