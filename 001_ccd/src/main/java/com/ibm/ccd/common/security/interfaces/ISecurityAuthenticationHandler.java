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

  /**
   * Validates logins, switches the effective company and manages user accounts and LDAP
   * attributes.
   */
  public static final String copyright =
      "Licensed Material - Property of Examplesoft "
        + ", 5724-I68. Copyright Examplesoft Inc. 2000, 2007 - All Rights Reserved."
        + " US Government "
        + "Users Restricted Rights - Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

  /**
   * The encrypt flag tells whether the password still needs encrypting before it is compared; the
   * three-argument form leaves that choice to the implementation.
   */
  public boolean validate(
    String userName,
    String password,
    String companyCode,
    boolean encrypt);

  public boolean validate(
    String userName,
    String password,
    String companyCode);

  public boolean isValid();

  public IUserData getUserData();

  public IUserData getUserData(int userId)
    throws AustinException;

  public IUserData getUserData(
    int userId,
    int cmpId)
      throws AustinException;

  /**
   * The set-effective-company methods return false when the switch is refused rather than
   * throwing.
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
   * Takes a password already in stored form, unlike resetPasswordForUser.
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
   * Password comes before username here, unlike validate; keep that order at call sites.
   */
  public int addUser(
    String password,
    String username,
    String comment,
    int uid,
    int cid)
      throws AustinException;

  public int addLdapUser(
    String password,
    String username,
    String comment,
    int uid,
    int cid)
      throws AustinException;

  public boolean hasARole(int companyId);

  public String deleteUser(int userId)
    throws AustinException;

  public AustinContext populateSecurityContext(GenSecScuUser user)
    throws AustinException;

  /**
   * The LDAP form also takes a list, an open LDAP context and a top category, which go into the
   * context it builds.
   */
  public AustinContext populateSecurityContext(
    GenSecScuUser user,
    List list,
    InitialLdapContext ctx,
    ICategory topcat)
    throws AustinException;

  public GenSecScuUser getUser()
    throws AustinException;

} // end ISecurityAuthenticationHandler
