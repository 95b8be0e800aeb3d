/*
 * Collects one directory entry: a distinguished-name attribute, a list of attributes, a list of
 * objectclasses and an operation. Callers build it through the add and set methods and read it
 * back through the getters. The getters return the entry's own lists, so changes a caller makes to
 * them show up in the entry.
 */
package com.ibm.ccd.ldap;

import com.ibm.ccd.ldap.parser.LdapFormatter;

import java.util.ArrayList;

public class LdapEntry implements ILdapObject {

  private LdapAttribute m_distinguished_name =null;
  /**
   * Raw list of the LdapAttribute objects given to addAttribute, kept in insertion order with
   * duplicates allowed.
   */
  private ArrayList m_attribute_collection = new ArrayList();
  private ArrayList m_objectclasses = new ArrayList();
  private LdapOperation m_operation = null;

  public LdapAttribute getDistinguishedName() {
    return m_distinguished_name;
  }

  public void setDistinguishedName(LdapAttribute distinguished_name) {
    this.m_distinguished_name = distinguished_name;
  }

  public void addAttribute(LdapAttribute attribute) {
    m_attribute_collection.add(attribute);
  }

  /**
   * Returns the internal list itself, so anything added to it becomes part of this entry.
   */
  public ArrayList getAttributes() {
    return m_attribute_collection;
  }

  public void addObjectClass(LdapObjectclass objectclass) {
    m_objectclasses.add(objectclass);
  }

  public ArrayList getObjectclasses() {
    return m_objectclasses;
  }

  public LdapOperation getOperation() {
   return m_operation;
  }

  public void setOperation(LdapOperation operation) {
    this.m_operation = operation;
  }

  
  /**
   * Resolves to the formatter overload for LdapEntry, chosen from the static type of this.
   */
  public String formatFor(LdapFormatter formatter) {
    return formatter.format(this);
  }

  
  /**
   * Calls toString directly on the distinguished name and the operation, so both must be set
   * first. The attribute, objectclass and operation parts are appended with no separator between
   * them.
   */
  public String toString() {
    return new StringBuffer()
      .append("com.ibm.ccd.ldap.LdapEntry").append("[")
      .append(m_distinguished_name.toString())
      .append(" ")
      .append(m_attribute_collection.toString())
      .append(m_objectclasses.toString())
      .append(m_operation.toString())
      .append("]")
      .toString();
  }
}
