/*
 * Common contract that lets a formatter render each LDAP model object as text.
 */
package com.ibm.ccd.ldap;

import com.ibm.ccd.ldap.parser.LdapFormatter;

public interface ILdapObject {
  public String formatFor(LdapFormatter formatter);
}
