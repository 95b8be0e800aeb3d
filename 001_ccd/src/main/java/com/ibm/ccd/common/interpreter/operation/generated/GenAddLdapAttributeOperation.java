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

/**
 * Script operation that adds an attribute to an LDAP entry by calling the entry directly. It does
 * not delegate to a ScriptOperations class.
 */
public class GenAddLdapAttributeOperation extends COperation
{
  
  @SuppressWarnings("unused")
  private static Logger logger = Logger.getLogger(GenAddLdapAttributeOperation.class.getName());
  
  protected IOperation m_iopEntry = null;
  protected IOperation m_iopAttribute = null;
  /**
   * given a set of operations corresponding to the parameters of a method call, initialize 
   * member variables accordingly. In this case: parameters "Entry" (of type com.ibm.ccd.ldap.LdapEntry), "Attribute" (of type com.ibm.ccd.ldap.LdapAttribute), 
   * 
   * @param operands  - operations, parameterizing the method's invocation
   */
  protected void _init(ArrayList operands) throws AustinException 
  {
    // Both operands are required. They are read by position: the entry at index 0 and the
    // attribute at index 1.
    m_iopEntry = (IOperation) operands.get(0);
    m_iopAttribute = (IOperation) operands.get(1);
  }

  /**
   * retrieves from hmContext results per parameter, as evaluated by the operations (one for each param).
   *   have the HashMap context each time the service is invoked, as the results of 
   *   Operation.invoke(hmContext) might change between invocations
   *   
   *   @param hmContext (all runtime objects available to script, keyed off their scriptname.)
   *   @return always null
   */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // A result that is not an LdapEntry or LdapAttribute fails here with ClassCastException.
    LdapEntry Entry = (m_iopEntry == null) ? null : (LdapEntry)m_iopEntry.invoke(hmContext);
    LdapAttribute Attribute = (m_iopAttribute == null) ? null : (LdapAttribute)m_iopAttribute.invoke(hmContext);
    return execute(hmContext, Entry, Attribute);
  }
  
  /**
   * method from which _invoke(..) calls through.
   * 
   * @param hmContext  - all runtime objects available to the script.
   * @param Entry  - the LDAP entry to add the attribute to.
   * @param Attribute  - the attribute to add.
   * @see #_invoke
   */
  public static Object execute(HashMap hmContext, LdapEntry Entry, LdapAttribute Attribute) throws AustinException
  {
    // A null Entry throws NullPointerException. The attribute is not checked here, so a null
    // Attribute is handed to addAttribute as is.
    Entry.addAttribute(Attribute);
    // The operation is run only for its side effect, so it always returns null.
    return null;
  }

  /**
   * @return the return type of this operation (always null here)
   */
  public String getReturnType()
  {
    return null;
  }
  
  /**
   * @return a String of this operation in Java (implemented in Java)
   */
  public String getJava()
  {
    String Entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();
    String Attribute = (m_iopAttribute == null) ? "null" : m_iopAttribute.getJava();
    
    StringBuffer sb = new StringBuffer();
    // The fully qualified casts mean getImports needs to add nothing for the LDAP types.
    sb.append("GenAddLdapAttributeOperation.execute(hmContext , (com.ibm.ccd.ldap.LdapEntry) ").append(Entry);
    sb.append(", (com.ibm.ccd.ldap.LdapAttribute) ").append(Attribute);
    sb.append(")");
    return sb.toString();
  }
  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    return hs;
  }
}
