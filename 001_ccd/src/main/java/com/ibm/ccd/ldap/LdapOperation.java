/*
 * Describes an operation on an entry: a type string, a control string and an ordered list of
 * detail strings added one at a time. Both getOperationType and getM_type return the same field.
 */
package com.ibm.ccd.ldap;

import com.ibm.ccd.ldap.parser.LdapFormatter;

import java.util.ArrayList;

public class LdapOperation implements ILdapObject {

  private String m_type = null;
  private String control = null;
  /**
   * Live list returned by getDetails. addDetail appends to it and keeps duplicates.
   */
  private ArrayList details = new ArrayList();

  public String getOperationType() {
    return m_type;
  }

  public ArrayList getDetails() {
    return details;
  }

  public void addDetail(String detail) {
    details.add(detail);
  }

  public String getM_type() {
    return m_type;
  }

  public void setOperationType(String m_type) {
    this.m_type = m_type;
  }

  public void setControl(String control) {
    this.control = control;
  }

  public String getControl() {
    return control;
  }

  
  public String formatFor(LdapFormatter formatter) {
    return formatter.format(this);
  }

  
  /**
   * Type and control are joined with no separator and the details are left out. For example, type
   * modify with control x prints com.ibm.ccd.ldap.LdapOperation[modifyx].
   */
  public String toString() {
    return new StringBuffer()
    .append("com.ibm.ccd.ldap.LdapOperation" ).append("[")
    .append(m_type.toString())
    .append(control.toString())
    .append("]")
    .toString();
  }
}
