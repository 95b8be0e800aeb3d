/*
 * Wraps a single objectclass name, fixed at construction, and passes rendering to the formatter.
 */
package com.ibm.ccd.ldap;

import com.ibm.ccd.ldap.parser.LdapFormatter;

public class LdapObjectclass implements ILdapObject {

  private String m_className = null;

  public LdapObjectclass(String className) {
    m_className = className;
  }

  public String getClassName() {
    return m_className;
  }

  
  public String formatFor(LdapFormatter formatter) {
    return formatter.format(this);
  }

  
  /**
   * Prints com.ibm.ccd.ldap.LdapObjectclass[person] for the class name person. The name must be
   * non-null here because toString is called on it.
   */
  public String toString() {
    return new StringBuffer()
    .append("com.ibm.ccd.ldap.LdapObjectclass" ).append("[")
    .append(m_className.toString())
    .append("]")
    .toString();
  }
}
