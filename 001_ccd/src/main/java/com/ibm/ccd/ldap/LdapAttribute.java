/*
 * Holds one attribute's name and value, with flags marking the value as binary or external. The
 * constructor sets all four fields and nothing changes them afterwards. Rendering is passed to a
 * formatter.
 */
package com.ibm.ccd.ldap;

import com.ibm.ccd.ldap.parser.LdapFormatter;

public class LdapAttribute implements ILdapObject {

  private String m_attribute_name = null;
  /**
   * Kept as Object rather than String, so any value type can be stored.
   */
  private Object m_attribute_value = null;
  private boolean m_attribute_isBinary = false;
  private boolean m_attribute_isExternal = false;

  public static void main(String[] args) {
  }

  public LdapAttribute(String attribute_name, Object attribute_value, boolean binary, boolean external) {
    m_attribute_name = attribute_name;
    m_attribute_value = attribute_value;
    m_attribute_isBinary = binary;
    m_attribute_isExternal = external;
  }

  public boolean isBinary() {
    return m_attribute_isBinary;
  }

  public boolean isExternal() {
    return m_attribute_isExternal;
  }

  public String getAttributeType() {
    return m_attribute_name;
  }

  public Object getAttributeValue() {
    return m_attribute_value;
  }

  
  /**
   * Shows only the value, not the name or the flags.
   */
  public String toString() {
    return new StringBuffer()
    .append("com.ibm.ccd.ldap.LdapAttribute" ).append("[")
        .append(m_attribute_value)
    .append("]")
    .toString();
  }

  
  /**
   * Calls the formatter overload for LdapAttribute, which the compiler picks from the static type
   * of this.
   */
  public String formatFor(LdapFormatter formatter) {
    return formatter.format(this);
  }
}
