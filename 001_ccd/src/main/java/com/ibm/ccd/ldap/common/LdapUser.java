/*
 * Holds one LDAP user's name, roles and contact details, plus an optional LDAP context, set
 * through the setters or constructors and read back through the getters. Values are stored as
 * given. The roles list is kept by reference, so later changes to the caller's list show through
 * getWPCRoles. The getLdapUser operation joins the name, first name, last name, email and
 * comma-separated roles into one pipe-separated string.
 */
package com.ibm.ccd.ldap.common;

import com.ibm.ccd.common.context.AustinContext;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.ldap.InitialLdapContext;

public class LdapUser {

   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68"
      + ". Copyright"
      + " IBM Corp."
      + " 2000, 2007"
      + " - All Rights Reserved."
      + " US"
      + " Government Users Restricted Rights - Use, duplication or disclosure"
      + " restricted by GSA ADP Schedule Contract with IBM Corp.";

   private String m_sUserName;
   /**
    * List of role names; it stays null if setWPCRoles is never called.
    */
   private ArrayList m_sRoles;
   private String  m_sFirstName;
   private String  m_sLastName;
   private String  m_sEmail;
   private String  m_sAddress;
   private String  m_sPhone;
   private String  m_sFax;
   private AustinContext m_ctx = null;
   private String m_sConfigFilePath = null;
   private Hashtable hashTable = null;
   private InitialLdapContext m_LdapCtx = null;


   public LdapUser(){
   }


 /**
  * Wraps an existing LDAP context, which getLdapContext later returns.
  */
 public LdapUser(InitialLdapContext ldpCtx){
    m_LdapCtx = ldpCtx;
   }

 /**
  * Stores the application context and a config file path; no getter exposes either.
  */
 public LdapUser(AustinContext ctx, String sConfigFilePath){
      m_ctx = ctx;
      m_sConfigFilePath = sConfigFilePath;
   }

   public void setUserName(String sName){
      m_sUserName = sName;
   }

   public void setLdapContext(InitialLdapContext ldpCtx){
      m_LdapCtx = ldpCtx;
   }

   public void setWPCRoles(ArrayList roles){
      m_sRoles = roles;
   }


   public void setFirstName(String sFirstName){
      m_sFirstName = sFirstName;
   }

   public void setLastName(String sLastName){
      m_sLastName = sLastName;
   }

   public void setEmailAddress(String email){
      m_sEmail = email;
   }


   public void setFaxNo(String sFax){
      m_sFax = sFax;
   }


   public void  setPhone(String sPhone){
      m_sPhone = sPhone;
   }

   public void setAddress(String m_sAddress) {
      this.m_sAddress = m_sAddress;
   }


   public String getFirstName()
   {
      return m_sFirstName;
   }

   public String getUserName(){
      return m_sUserName;
   }
   public String getEmailAddress() {
     return m_sEmail;
   }
   public ArrayList getWPCRoles() {
     return m_sRoles;
   }

   public String getLastName()
  {
   return m_sLastName;
  }


  public String getPhone(){
   return m_sPhone;
  }

  public String getFax() {
   return m_sFax;
	}

  public String getAddress()
  {
	   return m_sAddress;
  }
  public InitialLdapContext getLdapContext() {

        return m_LdapCtx;
    }

}
