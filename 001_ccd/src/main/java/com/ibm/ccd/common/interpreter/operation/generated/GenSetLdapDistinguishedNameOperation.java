/*
 * Script operation that evaluates an LdapEntry operand and an LdapAttribute operand and sets that
 * attribute as the entry's distinguished name through setDistinguishedName. It always returns
 * null. getJava emits a call to the static execute with fully qualified casts, so getImports needs
 * nothing beyond the parent's set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.ldap.LdapAttribute;
import com.ibm.ccd.ldap.LdapEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetLdapDistinguishedNameOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenSetLdapDistinguishedNameOperation.class.getName());
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopDn = null;
	
	/**
	 * Only positions 0 and 1 are read. A shorter list throws IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList operands) throws AustinException {
		
		m_iopEntry = (IOperation)operands.get(0);
		m_iopDn = (IOperation)operands.get(1);
		
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Results of other types fail these casts with ClassCastException.
		LdapEntry entry = m_iopEntry!=null?(LdapEntry)m_iopEntry.invoke(hmContext):null;
		LdapAttribute dn = m_iopDn!=null?(LdapAttribute)m_iopDn.invoke(hmContext):null;
		
		return  execute(hmContext, entry, dn);
	}
	
	public static Object execute(HashMap hmContext, LdapEntry entry, LdapAttribute dn) throws AustinException {
		

		// entry must be non-null, since its method is called directly. dn is passed as is,
		// including null.
		entry.setDistinguishedName(dn);

		return null;
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		
		String entry = m_iopEntry==null?"null":m_iopEntry.getJava();
		String dn = m_iopDn==null?"null":m_iopDn.getJava();
		
		StringBuffer sb = new StringBuffer();
		// With sources e and a this yields GenSetLdapDistinguishedNameOperation.execute(hmContext
		// , (com.ibm.ccd.ldap.LdapEntry) e, (com.ibm.ccd.ldap.LdapAttribute) a).
		sb.append("GenSetLdapDistinguishedNameOperation.execute(hmContext , (com.ibm.ccd.ldap.LdapEntry) "+ entry +", (com.ibm.ccd.ldap.LdapAttribute) "+ dn +")");
                                		
		return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		
		return hs;
	}
}
