/*
 * Declares the operations of a security access service: access checks, role and user-role
 * management, object groups and their type mappings, creation of object types and actions, and
 * granting, removing and replacing object action privileges for roles, many with an overload that
 * adds an object group id. Lookups and checks such as hasAccess, hasRole and getRolesForUser
 * declare no checked exception, while most mutations declare AustinException. Collections come
 * back as raw HashMap, ArrayList and Set, so callers cast the elements. ScreenAccessViewHandler
 * calls methods with these names and argument shapes through its security context to rewrite a
 * role's screen privileges.
 */
package com.ibm.ccd.common.security.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.security.ObjectTypeSecurityEntity;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.element.interfaces.ICache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Interface for security access tasks: roles, object groups, object types
 * and object action privileges.
 */
public interface ISecurityAccessHandler
{

  public static final String copyright =
      "Licensed Material - Property of Examplesoft "
        + ", 5724-I68. Copyright Examplesoft Inc. 2000, 2007 - All Rights Reserved."
        + " US Government "
        + "Users Restricted Rights - Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

  public void initializeSecurityAccessInfo()
    throws AustinException;

  public boolean hasAccess(Object object);

  /**
   * Checks an action id in an object group for the current user; the one-argument form checks the
   * action id alone.
   */
  public boolean hasAccess(int objectActionId, int objectGroupId);

  /**
   * A call with one int resolves here, and a call with two ints resolves to the form above, which
   * reads the second int as an object group id, not a company id.
   */
  public boolean hasAccess(int oacId);

  public GenSecRolRole[] getAllRoles()
    throws AustinException;

  public GenSecRolRole[] getAllRolesForCompany(int cmpId)
    throws AustinException;

  public GenSecRolRole getRoleInfo(int roleId)
    throws AustinException;

  public int addRole(String name, String desc)
    throws AustinException;

  public boolean updateRole(GenSecRolRole role)
    throws AustinException;

  public boolean deleteRole(GenSecRolRole role)
    throws AustinException;

  /**
   * deleteRole comes in three forms, by role object, by role id, and by company plus role id; only
   * the last names the company explicitly.
   */
  public boolean deleteRole(int roleId)
    throws AustinException;

  public boolean deleteRole(int cmpId, int roleId)
    throws AustinException;

  public boolean deleteUserRole(int usrId, int roleId)
    throws AustinException;

  public void updateAllRolesForUser()
    throws AustinException;

  /**
   * Returns nothing and declares no AustinException, unlike insertRoleForUser just below, so its
   * signature gives a caller no way to learn of a failure.
   */
  public void insertRoleForAllAdmins(int roleId, int cmpId);

  public int insertRoleForUser(int roleId, int cmpId, int userId)
    throws AustinException;

  public int getNumberOfUsersForRole(int roleId)
    throws AustinException;

  public GenSecScuUser[] getUsersInCompany(int cmpId)
    throws AustinException;

  /**
   * getRolesForUser and getRolesForUserCompany take the same (userId, cmpId) arguments and differ
   * only by name; neither declares AustinException, while getAllRolesForUser, which takes only the
   * user, does.
   */
  public GenSecRolRole[] getRolesForUser(
    int userId,
    int cmpId);

  public GenSecRolRole[] getRolesForUserCompany(
    int userId,
    int cmpId);

  public GenSecRolRole[] getAllRolesForUser(int userId)
    throws AustinException;

  /**
   * Roles arrive as a String array rather than role objects or ids, and the result is a String.
   */
  public String modifyUserRoles(
    int userId,
    String roles[])
      throws AustinException;

  public boolean hasRole(int roleId);

  public boolean hasRole(
    int userId,
    int roleId);

  public boolean isAdmin();

  public boolean isTrigoAdmin();

  public boolean isAdminRole(int roleId);

  public HashMap getSecurityAccessInfo();

  public ArrayList getAccessControlGroupNamesForRole(int roleId);

  public int insertObjectGroup(GenSecObgObjectGroup objectGroup)
    throws AustinException;

  /**
   * Takes the group fields directly instead of a GenSecObgObjectGroup; both insertObjectGroup
   * forms return int.
   */
  public int insertObjectGroup(
    String name,
    String description,
    int companyId)
      throws AustinException;

  public int updateObjectGroup(GenSecObgObjectGroup objectGroup)
    throws AustinException;

  public boolean deleteObjectGroup(GenSecObgObjectGroup objectGroup)
    throws AustinException;

  public boolean deleteObjectGroup(int objectGroupId)
    throws AustinException;

  /**
   * Argument order is company, object group, then object type.
   */
  public int insertObjectGroupMap(
    int companyId,
    int objectGroupId,
    int objectTypeId)
      throws AustinException;

  /**
   * defaultObjectGroup is a String here and in insertObjectAction, while the role privilege
   * methods take an int objectGroupId.
   */
  public int insertObjectType(
    String name,
    String desc,
    String defaultObjectGroup)
      throws AustinException;

  public int insertObjectAction(
    String name,
    String desc,
    int objectTypeId,
    String type,
    String defaultObjectGroup)
      throws AustinException;

  public void insertAllObjectActionsForRole(
    int companyId,
    int roleId)
      throws AustinException;

  public void insertAllObjectActionsForRole(
    int companyId,
    int roleId,
    int objectGroupId)
      throws AustinException;

  public void updateObjectActionsForRole(
    int companyId,
    int roleId,
    GenSecOacObjectAction usePrivs[])
      throws AustinException;

  /**
   * The update and replace forms take identical parameters, so only the method name decides which
   * one a caller gets.
   */
  public void replaceObjectActionsForRole(
    int companyId,
    int roleId,
    GenSecOacObjectAction usePrivs[])
      throws AustinException;

  public void updateObjectActionsForRole(
    int companyId,
    int roleId,
    GenSecOacObjectAction usePrivs[],
    int objectGroupId)
      throws AustinException;

  public void replaceObjectActionsForRole(
    int companyId,
    int roleId,
    GenSecOacObjectAction usePrivs[],
    int objectGroupId)
      throws AustinException;

  /**
   * The names differ by one letter: this plural form takes an array of actions, while
   * updateObjectTypeForObjectGroup below takes a single object type id.
   */
  public void updateObjectTypesForObjectGroup(
    int companyId,
    GenSecOacObjectAction[] objectActions,
    int objectGroupId)
      throws AustinException;

  public void updateObjectTypeForObjectGroup(
    int companyId,
    int objectTypeId,
    int objectGroupId)
      throws AustinException;

  /**
   * Takes the same byte[] type that getCurrentByteArrayForRole returns, plus a flag, and returns
   * nothing.
   */
  public void setAllScreenActions(
    byte[] navigationActions,
    boolean checked);

  public void insertObjectActionsForRole(
    int companyId,
    int roleId,
    GenSecOacObjectAction[] objectActions)
      throws AustinException;

  public void insertObjectActionsForRole(
    int companyId,
    int roleId,
    GenSecOacObjectAction[] objectActions,
    int objectGroupId)
      throws AustinException;

  /**
   * objectActionId is the bit tested in the role's access.
   */
  public boolean hasObjectActionForRole(
    int companyId,
    int roleId,
    int objectActionId)
      throws AustinException;

  public void insertObjectActionForRole(
    int companyId,
    int roleId,
    int objectActionId)
      throws AustinException;

  public void insertObjectActionForRole(
    int companyId,
    int roleId,
    int objectActionId,
    int objectGroupId)
      throws AustinException;

  /**
   * This two-argument form takes no action list; the array forms below name the actions, and
   * ScreenAccessViewHandler uses the three-argument one with the actions it found to remove.
   */
  public void removeObjectActionsForRole(
    int companyId,
    int roleId)
      throws AustinException;

  public void removeObjectActionsForRole(
    int companyId,
    int roleId,
    GenSecOacObjectAction[] objectActions)
      throws AustinException;

  public void removeObjectActionsForRole(
    int companyId,
    int roleId,
    GenSecOacObjectAction[] objectActions,
    int objectGroupId)
      throws AustinException;

  public void removeObjectActionForRole(
    int companyId,
    int roleId,
    int objectActionId)
      throws AustinException;

  public void removeObjectActionForRole(
    int companyId,
    int roleId,
    int objectActionId,
    int objectGroupId)
      throws AustinException;

  public byte[] getCurrentByteArrayForRole(int roleId);

  public byte[] getCurrentByteArrayForRole(
    int roleId,
    int objectGroupId);

  /**
   * getDefaultObjectGroup returns the group object and getDefaultObjectGroupId its int;
   * ScreenAccessViewHandler uses the int form when building privilege messages.
   */
  public GenSecObgObjectGroup getDefaultObjectGroup();

  public ObjectTypeSecurityEntity getObjectTypeSecurityEntity(int objectActionId);

  public int getDefaultObjectGroupId();

  public void updateObjectAccess(
    int companyId,
    int roleId,
    String objectAccess)
      throws AustinException;

  public void updateObjectAccess(
    int companyId,
    int roleId,
    String objectAccess,
    int objectGroupId)
      throws AustinException;

  /**
   * The company-only form declares AustinException; the form that adds an object group does not.
   */
  public GenSecOacObjectAction[] getObjectTypeActionsForCompany(int companyId)
    throws AustinException;

  public GenSecOacObjectAction[] getObjectTypeActionsForCompany(
    int companyId,
    int objectGroupId);

  /**
   * Access comes back as a String, the same type updateObjectAccess writes and
   * getObjectTypeActionsForObjectAccess and hasAccessToObjectAction(String, int) read, so these
   * values can pass between those methods.
   */
  public String getObjectAccessForRole(int roleId);

  public String getCombinedObjectAccessForRole(int roleId);

  public GenSecOacObjectAction[] getObjectTypeActionsForRole(int roleId);

  public String getObjectAccessForRole(
    int roleId,
    int objectGroupId);

  public GenSecOacObjectAction[] getObjectTypeActionsForRole(
    int roleId,
    int objectGroupId);

  public GenSecOacObjectAction[] getObjectTypeActionsForUser(
    int userId,
    int companyId);

  public GenSecOacObjectAction[] getObjectTypeActionsForUser(
    int userId,
    int companyId,
    int objectGroupId);

  public ArrayList getObjectTypeActionIdListForObjectGroup(
    int objectTypeId,
    int objectGroupId)
      throws AustinException;

  public boolean hasAccess(
    int userId,
    int companyId,
    int objectActionId);

  /**
   * Argument order varies across the access checks: here (user, company, action, group), in the
   * two-int hasAccess (action, group), and in hasAccessToObjectAction (user, company, group,
   * action); swapping them still compiles.
   */
  public boolean hasAccess(
    int userId,
    int companyId,
    int objectActionId,
    int objectGroupId);

  public boolean hasAccessToObjectActionForUser(
    int userId,
    int companyId,
    int objectActionId);

  public boolean hasAccessToObjectActionForUser(
    int userId,
    int companyId,
    int objectActionId,
    int objectGroupId);

  public boolean hasAccessToObjectActionForRole(
    int roleId,
    int objectActionId);

  public boolean hasAccessToObjectActionForRole(
    int roleId,
    int objectActionId,
    int objectGroupId);

  public boolean hasCombinedAccessToObjectActionForRole(
    int roleId,
    int objectActionId);

  public GenSecOacObjectAction[] getObjectTypeActionsForObjectAccess(String objectAccess);

  public GenSecOacObjectAction[] getSystemWideObjectTypeActionsForRole(int roleId)
    throws AustinException;

  /**
   * ScreenAccessViewHandler takes this result as the starting list it edits and then writes back
   * through updateObjectActionsForRole.
   */
  public GenSecOacObjectAction[] getScreenObjectTypeActionsForRole(int roleId)
    throws AustinException;

  public GenSecOacObjectAction[] getDefaultGroupSpecificObjectTypeActionsForRole(int roleId)
    throws AustinException;

  public boolean hasAccessToObjectAction(
    String objectAccess,
    int objectActionId);

  public boolean hasAccessToObjectAction(
    int userId,
    int companyId,
    int objectGroupId,
    int objectActionId);

  public Object getSelectBeanSecurityObject(int objectActionId);

  /**
   * ScreenAccessViewHandler passes an ArrayList of GenSecOacObjectAction with the default object
   * group id and treats an empty result as having no messages to show.
   */
  public String generatePrivilegeMessages(
    int roleId,
    int objectGroupId,
    ArrayList privileges);

  public Set getValidLocalesForUserForCatalog(int catalogId)
    throws AustinException;

  public Set getValidLocalesForUserForCategoryTree(int categoryTreeId)
    throws AustinException;

  public Set getCompanyLocales()
    throws AustinException;

  public void resetLocaleCache();

  public MultiTypeList getObjectGroupsWithObjectAction(int objectActionId)
    throws AustinException;

  public MultiTypeList getObjectGroupsWithObjectActionForRole(
    int objectActionId,
    int roleId)
      throws AustinException;


  public ICache getRoleCache();

  public ICache getAccessCache();


  /**
   * Looks a role up by name, while the other role methods take ids or role objects.
   */
  public boolean roleExists(String roleName);

} // end ISecurityAccessHandler
