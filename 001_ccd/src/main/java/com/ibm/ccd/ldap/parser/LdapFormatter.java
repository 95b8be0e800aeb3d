/*
 * Declares one formatting overload per LDAP model type, so an output format such as LDIFFormatter
 * can render a whole entry set by having each object call back into the overload for its type.
 */
package com.ibm.ccd.ldap.parser;

import com.ibm.ccd.ldap.LdapAttribute;
import com.ibm.ccd.ldap.LdapEntry;
import com.ibm.ccd.ldap.LdapEntrySet;
import com.ibm.ccd.ldap.LdapObjectclass;
import com.ibm.ccd.ldap.LdapOperation;

public abstract class LdapFormatter
{
	abstract public String format(LdapEntrySet entries);

	abstract public String format(LdapEntry attribute);

	abstract public String format(LdapAttribute attribute);
	
	abstract public String format(LdapObjectclass objClass);

	abstract public String format(LdapOperation operation);
}
