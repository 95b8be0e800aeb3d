/*
 * Ordered collection of entries, kept in the order they are added. Both size and the returned live
 * list reflect every addEntry call.
 */
package com.ibm.ccd.ldap;

import com.ibm.ccd.ldap.parser.LdapFormatter;

import java.util.ArrayList;

public class LdapEntrySet implements ILdapObject {

   private ArrayList m_entries = new ArrayList();

  public void addEntry(LdapEntry entry) {
    m_entries.add(entry);
  }

  public ArrayList getEntries() {
   return m_entries;
  }

  public int size() {
    return m_entries.size();
  }

  
  public String formatFor(LdapFormatter formatter) {
    return formatter.format(this);
  }

  
  /**
   * Prints only the count, for example com.ibm.ccd.ldap.LdapEntrySet[3] for three entries.
   */
  public String toString() {
    return new StringBuffer()
    .append("com.ibm.ccd.ldap.LdapEntrySet" ).append("[")
    .append(this.size())
    .append("]")
    .toString();
  }
}
