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

  /**
   * Loads the security access data that the hasAccess checks and caches read from.
   */
  public void initializeSecurityAccessInfo()
    throws AustinException;

  public boolean hasAccess(Object object);

  /**
   * Checks one role against an action id; the one-argument form takes the role from the current
   * context.
   */
  public boolean hasAccess(int roleId, int oacId);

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

  public boolean deleteRole(int roleId)
    throws AustinException;

  public boolean deleteRole(int roleId, int usrId)
    throws AustinException;

  public boolean deleteUserRole(int usrId, int roleId)
    throws AustinException;

  public void updateAllRolesForUser()
    throws AustinException;

  public void insertRoleForAllAdmins(int roleId, int cmpId);

  public int insertRoleForUser(int uid, int roleId, int cmpId)
    throws AustinException;

  public int getNumberOfUsersForRole(int roleId)
    throws AustinException;

  public GenSecScuUser[] getUsersInCompany(int cmpId)
    throws AustinException;

  public GenSecRolRole[] getRolesForUser(
    int userId,
    int cmpId);

  public GenSecRolRole[] getRolesForUserCompany(
    int userId,
    int cmpId);

  public GenSecRolRole[] getAllRolesForUser(int userId)
    throws AustinException;

  public String modifyUserRoles(
    int userId,
    String roles[])
      throws AustinException;

  public boolean hasRole(int roleId);

  public boolean hasRole(
    int roleId,
    int cmpId);

  public boolean isAdmin();

  /**
   * Separate from isAdmin; the two may give different answers for the same user.
   */
  public boolean isTrigoAdmin();

  public boolean isAdminRole(int roleId);

  public HashMap getSecurityAccessInfo();

  public ArrayList getAccessControlGroupNamesForRole(int roleId);

  public int insertObjectGroup(GenSecObgObjectGroup objectGroup)
    throws AustinException;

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

  public int insertObjectGroupMap(
    int obgId,
    int objectTypeId,
    int companyId)
      throws AustinException;

  public int insertObjectType(
    String name,
    String desc,
    String type)
      throws AustinException;

  public int insertObjectAction(
    String name,
    String desc,
    int objectTypeId,
    String type,
    String label)
      throws AustinException;

  public void insertAllObjectActionsForRole(
    int roleId,
    int companyId)
      throws AustinException;

  public void insertAllObjectActionsForRole(
    int roleId,
    int companyId,
    int objectGroupId)
      throws AustinException;

  /**
   * Writes the given privileges as the role's set; the overloads without an objectGroupId use a
   * group chosen by the implementation, the others take it explicitly.
   */
  public void updateObjectActionsForRole(
    int roleId,
    int companyId,
    GenSecOacObjectAction usePrivs[])
      throws AustinException;

  /**
   * Sits beside update with the same parameters; the two are separate operations and should not be
   * swapped without checking each implementation.
   */
  public void replaceObjectActionsForRole(
    int roleId,
    int companyId,
    GenSecOacObjectAction usePrivs[])
      throws AustinException;

  public void updateObjectActionsForRole(
    int roleId,
    int companyId,
    GenSecOacObjectAction usePrivs[],
    int objectGroupId)
      throws AustinException;

  public void replaceObjectActionsForRole(
    int roleId,
    int companyId,
    GenSecOacObjectAction usePrivs[],
    int objectGroupId)
      throws AustinException;

  public void updateObjectTypesForObjectGroup(
    int objectGroupId,
    GenSecOacObjectAction[] objectActions,
    int companyId)
      throws AustinException;

  public void updateObjectTypeForObjectGroup(
    int objectGroupId,
    int objectTypeId,
    int companyId)
      throws AustinException;

  /**
   * Takes navigation actions packed into a byte array, the same form getCurrentByteArrayForRole
   * returns.
   */
  public void setAllScreenActions(
    byte[] navigationActions,
    boolean anythingChanged);

  public void insertObjectActionsForRole(
    int roleId,
    int companyId,
    GenSecOacObjectAction[] objectActions)
      throws AustinException;

  public void insertObjectActionsForRole(
    int roleId,
    int companyId,
    GenSecOacObjectAction[] objectActions,
    int objectGroupId)
      throws AustinException;

  /**
   * rodId is used as the action id here, as its position matches the objectActionId of the remove
   * methods.
   */
  public boolean hasObjectActionForRole(
    int roleId,
    int rodId,
    int companyId)
      throws AustinException;

  public void insertObjectActionForRole(
    int roleId,
    int rodId,
    int companyId)
      throws AustinException;

  public void insertObjectActionForRole(
    int roleId,
    int rodId,
    int companyId,
    int objectGroupId)
      throws AustinException;

  /**
   * Without an action array, drops all of the role's object actions for the company.
   */
  public void removeObjectActionsForRole(
    int roleId,
    int companyId)
      throws AustinException;

  public void removeObjectActionsForRole(
    int roleId,
    int companyId,
    GenSecOacObjectAction[] objectActions)
      throws AustinException;

  public void removeObjectActionsForRole(
    int roleId,
    int companyId,
    GenSecOacObjectAction[] objectActions,
    int objectGroupId)
      throws AustinException;

  public void removeObjectActionForRole(
    int roleId,
    int objectActionId,
    int companyId)
      throws AustinException;

  public void removeObjectActionForRole(
    int roleId,
    int objectActionId,
    int companyId,
    int objectGroupId)
      throws AustinException;

  public byte[] getCurrentByteArrayForRole(int roleId);

  public byte[] getCurrentByteArrayForRole(
    int roleId,
    int companyId);

  public GenSecObgObjectGroup getDefaultObjectGroup();

  public ObjectTypeSecurityEntity getObjectTypeSecurityEntity(int objectTypeId);

  public int getDefaultObjectGroupId();

  public void updateObjectAccess(
    int roleId,
    int companyId,
    String objectAccess)
      throws AustinException;

  public void updateObjectAccess(
    int objectGroupId,
    int objectType,
    String objectAccess,
    int companyId)
      throws AustinException;

  public GenSecOacObjectAction[] getObjectTypeActionsForCompany(int companyId)
    throws AustinException;

  public GenSecOacObjectAction[] getObjectTypeActionsForCompany(
    int companyId,
    int objectTypeId);

  public String getObjectAccessForRole(int roleId);

  /**
   * Differs from getObjectAccessForRole; it is the combined form, matching
   * hasCombinedAccessToObjectActionForRole.
   */
  public String getCombinedObjectAccessForRole(int roleId);

  public GenSecOacObjectAction[] getObjectTypeActionsForRole(int roleId);

  public String getObjectAccessForRole(
    int roleId,
    int companyId);

  public GenSecOacObjectAction[] getObjectTypeActionsForRole(
    int roleId,
    int companyId);

  public GenSecOacObjectAction[] getObjectTypeActionsForUser(
    int userId,
    int objectTypeId);

  public GenSecOacObjectAction[] getObjectTypeActionsForUser(
    int userId,
    int objectTypeId,
    int companyId);

  public ArrayList getObjectTypeActionIdListForObjectGroup(
    int objectGroupId,
    int objectTypeId)
      throws AustinException;

  public boolean hasAccess(
    int roleId,
    int objectTypeId,
    int objectActionId);

  public boolean hasAccess(
    int roleId,
    int objectTypeId,
    int objectActionId,
    int companyId);

  public boolean hasAccessToObjectActionForUser(
    int userId,
    int objectTypeId,
    int objectActionId);

  public boolean hasAccessToObjectActionForUser(
    int userId,
    int objectTypeId,
    int objectActionId,
    int companyId);

  public boolean hasAccessToObjectActionForRole(
    int roleId,
    int objectActionId);

  public boolean hasAccessToObjectActionForRole(
    int roleId,
    int objectActionId,
    int companyId);

  public boolean hasCombinedAccessToObjectActionForRole(
    int roleId,
    int objectActionId);

  public GenSecOacObjectAction[] getObjectTypeActionsForObjectAccess(String objectAccess);

  public GenSecOacObjectAction[] getSystemWideObjectTypeActionsForRole(int roleId)
    throws AustinException;

  /**
   * Returns the role's screen actions; ScreenAccessViewHandler uses it as the base list that
   * inserts and removals are applied to.
   */
  public GenSecOacObjectAction[] getScreenObjectTypeActionsForRole(int roleId)
    throws AustinException;

  public GenSecOacObjectAction[] getDefaultGroupSpecificObjectTypeActionsForRole(int roleId)
    throws AustinException;

  public boolean hasAccessToObjectAction(
    String objectActionName,
    int user_role_id);

  public boolean hasAccessToObjectAction(
    int userId,
    int roleId,
    int objectActionId,
    int companyId);

  public Object getSelectBeanSecurityObject(int objectActionId);

  /**
   * Builds messages about a proposed privilege list for a role and group; callers add it to the
   * screen output when it is not empty.
   */
  public String generatePrivilegeMessages(
    int roleId,
    int objectGroupId,
    ArrayList privileges);

  public Set getValidLocalesForUserForCatalog(int userId)
    throws AustinException;

  public Set getValidLocalesForUserForCategoryTree(int userId)
    throws AustinException;

  public Set getCompanyLocales()
    throws AustinException;

  public void resetLocaleCache();

  public MultiTypeList getObjectGroupsWithObjectAction(int objectActionId)
    throws AustinException;

  public MultiTypeList getObjectGroupsWithObjectActionForRole(
    int roleId,
    int objectActionId)
      throws AustinException;


  /**
   * Exposes the internal role and access caches, so writes made through this interface may need
   * those caches kept in step.
   */
  public ICache getRoleCache();

  public ICache getAccessCache();


  public boolean roleExists(String roleName);

} // end ISecurityAccessHandler
