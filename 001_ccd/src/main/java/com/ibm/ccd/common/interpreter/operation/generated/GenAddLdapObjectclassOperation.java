/*
 * Adds an object class to an LDAP entry inside an interpreted script. Two positional operands are
 * stored by _init and evaluated by _invoke against the context map. Both the interpreted path and
 * the Java emitted by getJava end in the static execute, so the two paths behave alike.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.ldap.LdapEntry;
import com.ibm.ccd.ldap.LdapObjectclass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenAddLdapObjectclassOperation extends COperation {
	private static Logger logger=Logger.getLogger(GenAddLdapObjectclassOperation.class.getName());
	protected IOperation m_iopEntry=null;
	protected IOperation m_iopObjectClass=null;
	/**
	 * Index 0 must be the entry operand and index 1 the object class operand; fewer than two
	 * elements make get throw IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopEntry=(IOperation)al.get(0);
		m_iopObjectClass=(IOperation)al.get(1);
	} // end of _init
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Operands are evaluated in order, entry first; a null operand gives null instead of being
		// evaluated.
		LdapEntry entry=(LdapEntry)((m_iopEntry!=null) ? m_iopEntry.invoke(hmContext) : null);
		LdapObjectclass objectClass=(LdapObjectclass)((m_iopObjectClass!=null) ? m_iopObjectClass.invoke(hmContext) : null);
		return execute( hmContext,entry,objectClass);
	} // end of _invoke
	public static Object execute(HashMap hmContext,LdapEntry entry,LdapObjectclass objectClass) throws AustinException{
		// Needs a non-null entry; the operation has no result of its own and returns null.
		entry.addObjectClass(objectClass);
		return null;
	} // end of execute
	/**
	 * Null here matches execute, which yields no value.
	 */
	public String getReturnType() {return null;}
	public String getJava() {
		String sEntry=(m_iopEntry==null) ? "null" : m_iopEntry.getJava();
		String sObjectClass=(m_iopObjectClass==null) ? "null" : m_iopObjectClass.getJava();
		StringBuffer sb=new StringBuffer();
		// Operand sources e and o give GenAddLdapObjectclassOperation.execute(hmContext ,
		// (com.ibm.ccd.ldap.LdapEntry) e, (com.ibm.ccd.ldap.LdapObjectclass) o).
		sb.append("GenAddLdapObjectclassOperation.execute(hmContext " +
			", (com.ibm.ccd.ldap.LdapEntry) "+sEntry+
			", (com.ibm.ccd.ldap.LdapObjectclass) "+sObjectClass+
			")");
		return sb.toString();
	} //getJava
	public HashSet getImports() {
		HashSet hs=super.getImports();
		// Adds the LdapOperation class name to whatever set the base class returns.
		hs.add("com.ibm.ccd.ldap.LdapOperation");
		return hs;
	} //getImports
} // end of class GenAddLdapObjectclassOperation
