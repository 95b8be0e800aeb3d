/*
 * Declares authentication and user account operations: checking credentials, reading user data,
 * switching the effective company, setting passwords, active and LDAP fields, editing profiles,
 * adding and deleting users, and building an AustinContext for a user. Most setters take a user id
 * and a String value and return int. All members declare AustinException except the two validate
 * forms, isValid, getUserData() and hasARole.
 */
package com.ibm.ccd.common.security.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.List;

import javax.naming.ldap.InitialLdapContext;

/**
 * Interface for authentication and user account tasks.
 */
public interface ISecurityAuthenticationHandler
{

  public static final String copyright =
      "Licensed Material - Property of Examplesoft "
        + ", 5724-I68. Copyright Examplesoft Inc. 2000, 2007 - All Rights Reserved."
        + " US Government "
        + "Users Restricted Rights - Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

  /**
   * The bPasswordEncoded flag tells whether the password is already in encoded form; the
   * three-argument form leaves that choice to the implementation.
   */
  public boolean validate(
    String userName,
    String password,
    String companyCode,
    boolean bPasswordEncoded);

  public boolean validate(
    String userName,
    String password,
    String companyCode);

  /**
   * Takes no arguments, so its answer can only come from state the implementation keeps.
   */
  public boolean isValid();

  /**
   * getUserData has three forms, with no argument, a user id, or a user id and company id; only
   * this first form declares no exception.
   */
  public IUserData getUserData();

  public IUserData getUserData(int userId)
    throws AustinException;

  public IUserData getUserData(
    int userId,
    int cmpId)
      throws AustinException;

  /**
   * The effective company can be set by id through this method or setEffCmpUsingId, which share a
   * signature and differ only by name, or by code through setEffCmpUsingCode.
   */
  public boolean reallySetEffCmpId(int cmpId)
    throws AustinException;

  public boolean setEffCmpUsingId(int cmpId)
    throws AustinException;

  public boolean setEffCmpUsingCode(String cmpCode)
    throws AustinException;

  public int resetPasswordForUser(
    int userId,
    String password)
      throws AustinException;

  /**
   * Same signature as resetPasswordForUser; only the method name tells the two apart.
   */
  public int resetEncryptedPasswordForUser(
    int userId,
    String password)
      throws AustinException;

  public int setActiveForUser(
    int userId,
    String isActive)
      throws AustinException;

  public int setLdapFlag(
    int userId,
    String ldapFlag)
      throws AustinException;

  public int setLdapPhone(
    int userId,
    String phone)
      throws AustinException;

  public int setLdapFax(
    int userId,
    String fax)
      throws AustinException;

  public int setLdapAddress(
    int userId,
    String address)
      throws AustinException;

  public int setLdapEntryDn(
    int userId,
    String entryDn)
      throws AustinException;

  public int setLdapServerUrl(
    int userId,
    String serverUrl)
      throws AustinException;

  /**
   * Unlike the reset methods, this one also takes the old password.
   */
  public int changePasswordForUser(
    int userId,
    String oldPassword,
    String password)
      throws AustinException;

  public int updateUserProfile(IUserData iud)
    throws AustinException;

  public IUserData getUserProfile(int user_id)
    throws AustinException;

  /**
   * Takes the user name, first and last name, organization id and organization tree id.
   */
  public int addUser(
    String userName,
    String firstName,
    String lastName,
    int organizationId,
    int organizationTreeId)
      throws AustinException;

  /**
   * Takes an entry DN and LDAP server URL where addUser takes first and last name; both forms
   * return int.
   */
  public int addLdapUser(
    String userName,
    String entryDn,
    String ldapServerUrl,
    int organizationId,
    int organizationTreeId)
      throws AustinException;

  public boolean hasARole(int userId);

  /**
   * Returns a String, while the other user mutators return int.
   */
  public String deleteUser(int userId)
    throws AustinException;

  public AustinContext populateSecurityContext(GenSecScuUser user)
    throws AustinException;

  /**
   * The LDAP form also takes a list of role names, an open LDAP context and an organization category,
   * which go into the context it builds.
   */
  public AustinContext populateSecurityContext(
    GenSecScuUser user,
    List roleNames,
    InitialLdapContext ctx,
    ICategory organization)
    throws AustinException;

  /**
   * Takes no arguments, so the user it returns comes from state the implementation keeps.
   */
  public GenSecScuUser getUser()
    throws AustinException;

} // end ISecurityAuthenticationHandler
