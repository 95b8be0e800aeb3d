package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectTypeSecurityEntity;
import com.ibm.ccd.common.security.common.DefaultAuthenticationHandler;
import com.ibm.ccd.common.security.common.ObjectTypeAccessHandler;
import com.ibm.ccd.common.security.common.UserData;
import com.ibm.ccd.common.security.common.UserSettingMgr;
import com.ibm.ccd.common.security.interfaces.ISecurityAccessHandler;
import com.ibm.ccd.common.security.interfaces.ISecurityAuthenticationHandler;
import com.ibm.ccd.common.security.interfaces.IUserData;
import com.ibm.ccd.common.security.interfaces.IUserSetting;
import com.ibm.ccd.common.security.interfaces.IUserSettingMgr;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.interfaces.ICache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.naming.ldap.InitialLdapContext;

/**
 * Facade over an authentication handler, an access handler and a user setting manager. Almost
 * every method passes straight through to one of them. All three are null until initContext runs,
 * so any other call made before it throws a NullPointerException.
 */
public class SecurityContext implements ISecurityContext {

	/**
	 * Declare constants & statics
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/context/common/SecurityContext.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	
	/**
	 * Logger object
	 */
	private static Logger logger = Logger.getLogger(SecurityContext.class.getName());
	
	/**
	 * User information data
	 */
	private IUserData userData = null;

	/**
	 * Authentication Handler
	 */
	private ISecurityAuthenticationHandler authenticationHandler = null;
	
	/**
	 * Access Handler
	 */
	private ISecurityAccessHandler accessHandler = null;
	
	/**
	 * UserSettingMgr
	 */
	protected IUserSettingMgr userSettingMgr = null;

	/**
	 * My Context
	 */
	AustinContext ctx;

	/**
	 * Initializes the user data, user setting manager and security handlers
	 * for the given context.
	 * 
	 * @param ctx
	 *            AustinContext object
	 */
	public  void initContext(AustinContext ctx) {
		// The context is stored before the helpers are built, and each helper receives the same
		// context. Calling initContext again replaces all four objects, which drops any state and
		// caches the old handlers held.
		this.ctx = ctx;
		// This object is separate from the one the authentication handler returns. getUserData()
		// hands out this field, while getUsername, getCompanyId and the other getters and setters
		// below read and write the handler's copy.
		this.userData = new UserData();
		this.userSettingMgr = new UserSettingMgr(ctx);
		this.authenticationHandler = new DefaultAuthenticationHandler(ctx);
		this.accessHandler = new ObjectTypeAccessHandler(ctx);
	}

	/**
	 * Validating the user.
	 * 
	 * @param username
	 *            Username
	 * @param password
	 *            Password
	 * @param company_code ==
	 *            null, use default
	 * @return boolean
	 */
	public boolean validate( String username, String password, String company_code ) {
		return this.authenticationHandler.validate(username,password,company_code);
	}

	/**
	 * Validating the user and password is encoded.
	 * 
	 * @param username
	 *            Username
	 * @param password
	 *            Password
	 * @param company_code ==
	 *            null, use default
	 * @param bPasswordEncrypted
	 *            Password is encoded
	 * @return boolean
	 */
	public boolean validate( String username,String password,String company_code ,boolean bPasswordEncrypted ) {
		return this.authenticationHandler.validate(username,password, company_code,bPasswordEncrypted);
	}
	
	/**
	 * Populating security context.
	 * 
	 * @param aUser
	 *            GenSecScuUser object
	 * @return Austin Context object
	 */
	public AustinContext populateSecurityContext( GenSecScuUser aUser )  {
		return this.authenticationHandler.populateSecurityContext(aUser);
	}

	/**
	 * Populating security context against LDAP server.
	 * 
	 * @param aUser
	 *            GenSecScuUser object
	 * @param roleChoices
	 *            roleChoices
	 * @param ldapContext
	 *            LDAP context
	 * @param dir_node
	 *            Directory node
	 * @return Austin Context object
	 */
	public AustinContext populateSecurityContext( GenSecScuUser aUser, List roleChoices, InitialLdapContext ldapContext, ICategory dir_node )  {
		return this.authenticationHandler.populateSecurityContext(aUser, roleChoices, ldapContext, dir_node);
	}

	/**
	 * This method gets the GenSecScuUser object
	 * 
	 * @return GenSecScuUser object
	 */
	public GenSecScuUser getUser() {
		return this.authenticationHandler.getUser();
	}

	/**
	 * This method gets the IUserData object
	 * 
	 * @return IUserData object
	 */
	public IUserData getUserData() {
		// Returns the object created in initContext, not the handler's user data. Values set
		// through setUsername and the other setters are not visible here.
		return this.userData;
	}
	
	/**
	 * This method gets the UserData object for the give user_id
	 * @param sUserId
	 * @return
	 * @throws AustinException
	 */
	public IUserData getUserData( int sUserId)  throws AustinException {
		// Loads data for an arbitrary user id through the authentication handler. It does not
		// replace the field returned by getUserData().
		return this.authenticationHandler.getUserData(sUserId);
	}
	
	/**
	 * This method gets UserData for the given user and effective company.
	 * @param sUserId
	 * @param givenEffCmpId
	 * @return
	 * @throws AustinException
	 */
	public IUserData getUserData(int sUserId, int givenEffCmpId) 
		throws AustinException {
		return this.authenticationHandler.getUserData(sUserId,givenEffCmpId);
	}
	
	/**
	 * This method checks whether the effective company has the object action.
	 * 
	 * @param objectTypeSecurityEntity
	 *            Object type security entity
	 * @return boolean
	 */
	public boolean hasAccess( Object objectTypeSecurityEntity ) {
		// The argument is passed as a plain Object, and its type is checked by the access handler.
		return this.accessHandler.hasAccess(objectTypeSecurityEntity);
	}

	/**
	 * This method checks whether the effective company has the object action.
	 * 
	 * @param objectActionId
	 *            Object action id (OAC id)
	 * @param objectGroupId
	 *            Object group id
	 * @return boolean
	 */
	public boolean hasAccess( int objectActionId, int objectGroupId ) {
		return this.accessHandler.hasAccess(objectActionId, objectGroupId);
	}

	/**
	 * This method checks whether the effective company has the object action.
	 * 
	 * @param objectActionId
	 *            Object action id (OAC id)
	 * @return boolean
	 */
	public boolean hasAccess( int objectActionId ) {
		return this.accessHandler.hasAccess(objectActionId);
	}

	/**
	 * This method get all Role Database Handlers <code>GenSecRolRole</code> for
	 * the current context
	 * 
	 * @return GenSecRolRole[] Role Database Handlers <code>GenSecRolRole</code>
	 * @throws AustinException
	 */
	public GenSecRolRole[] getAllRoles() throws AustinException {
		return this.accessHandler.getAllRoles();
	}

	/**
	 * This method get all Role Database Handlers <code>GenSecRolRole</code> for
	 * the given company id
	 * 
	 * @return GenSecRolRole[] Role Database Handlers <code>GenSecRolRole</code>
	 * @throws AustinException
	 */
	public GenSecRolRole[] getAllRolesForCompany( int cmp_id ) throws AustinException {
		return this.accessHandler.getAllRolesForCompany(cmp_id);
	}
	
	/**
	 * This method gets the role database handler of the specified role id.
	 * 
	 * @param rol_id
	 *            Role id
	 * @return GenSecRolRole role database handler
	 * @throws AustinException
	 */
	public GenSecRolRole getRoleInfo( int rol_id ) throws AustinException  {
		return this.accessHandler.getRoleInfo(rol_id);
	}

	/**
	 * This method inserts the role into the current company being managed
	 * 
	 * @param rol_name
	 *            Role name
	 * @param rol_desc
	 *            Role description
	 * @return int Role id
	 * @throws AustinException
	 */
	public int addRole( String rol_name, String rol_desc ) throws  com.ibm.ccd.common.error.AustinException  {
		return this.accessHandler.addRole(rol_name,rol_desc);
	}
	
	/**
	 * This method updates the role in the current company being managed.
	 * 
	 * @param role
	 *            Role database handler
	 * @return boolean
	 * @throws AustinException
	 */
	public boolean updateRole( GenSecRolRole role ) throws  AustinException {
		return this.accessHandler.updateRole(role);
	}

	/**
	 * This method deletes the role in the current company being managed.
	 * 
	 * @param role
	 *            Role database handler
	 * @return boolean
	 *            true if role is deleted; otherwise false
	 * @throws AustinException
	 */
	public boolean deleteRole( GenSecRolRole role ) throws AustinException {
		return this.accessHandler.deleteRole(role);
	}
	
	/**
	 * This method deletes the role into the current company being managed.
	 * 
	 * @param role_id
	 *            The role id.
	 * @return boolean
	 * @throws AustinException
	 */
	public boolean deleteRole( int role_id ) throws AustinException {
		return this.accessHandler.deleteRole(role_id);
	}
	
	/**
	 * This method deletes the role specified by the role id.
	 * 
	 * @param cmp_id
	 *            Company id
	 * @param role_id
	 *            Role id
	 * @return boolean
	 * @throws AustinException
	 */
	public boolean deleteRole( int cmp_id, int role_id )
																																			throws AustinException {
		return this.accessHandler.deleteRole(cmp_id, role_id);
	}
	
	/**
	 * This method deletes the user and role relationship into the current
	 * company being managed.
	 * 
	 * @param user_id
	 *            User id
	 * @param role_id
	 *            The role id to be deleted
	 * @return boolean
	 * @throws AustinException
	 */
	public boolean deleteUserRole( int user_id, int role_id ) throws AustinException {
		return this.accessHandler.deleteUserRole(user_id, role_id);
	}
	
	/**
	 * This method updates the user- and role- relationship for all users in one
	 * company
	 * 
	 * @throws AustinException
	 */
	public void updateAllRolesForUser()  throws AustinException {
		this.accessHandler.updateAllRolesForUser();
	}
	
	/**
	 * This method inserts the role for all administrators of one company.
	 * 
	 * @param role_id
	 *            Role id
	 * @param company_id
	 *            Company id
	 */
	public void insertRoleForAllAdmins( int role_id, int company_id ) {
		this.accessHandler.insertRoleForAllAdmins(role_id, company_id);
	}
	
	/**
	 * This method inserts an user and role relationship.
	 * 
	 * @param role_id
	 *            Role id
	 * @param company_id
	 *            Company id
	 * @param user_id
	 *            User id
	 * @throws AustinException
	 */
	public int insertRoleForUser( int role_id, int company_id, int user_id ) throws AustinException {
		return this.accessHandler.insertRoleForUser(role_id, company_id, user_id);
	}
	
	/**
	 * This method gets the number of company employees having the specified
	 * role.
	 * 
	 * @param role_id
	 *            Role id
	 * @return int number of company employees
	 */
	public int getNumberOfUsersForRole( int role_id ) throws AustinException {
		return this.accessHandler.getNumberOfUsersForRole(role_id);
	}
	
	/**
	 * This method gets the list of users in one company and their roles.
	 * 
	 * @param company_id
	 *            Company id
	 * @return GenSecScuUser[] list of employees
	 * @throws AustinException
	 */
	public GenSecScuUser[] getUsersInCompany( int company_id ) throws AustinException {
		return this.accessHandler.getUsersInCompany(company_id);
	}
	
	/**
	 * This method gets the roles for an user of one company.
	 * 
	 * @param user_id
	 *            User id
	 * @param company_id
	 *            Company id
	 */
	public GenSecRolRole[] getRolesForUser( int user_id, int company_id ) {
		return this.accessHandler.getRolesForUser(user_id,company_id);
	}

	/**
	 * This method gets the roles for an user of another company.
	 * 
	 * @param user_id
	 *            User id
	 * @param company_id
	 *            Company id
	 */
	public GenSecRolRole[] getRolesForUserCompany( int user_id, int company_id ) {
		return this.accessHandler.getRolesForUserCompany(user_id, company_id);
	}
	
	/**
	 * This method gets all the roles for an user
	 * 
	 * @param user_id
	 *            User id
	 * @throws AustinException
	 */
	public GenSecRolRole[] getAllRolesForUser( int user_id ) throws AustinException {
		return this.accessHandler.getAllRolesForUser(user_id);
	}
	
	/**
	 * This method modifies roles for one user.
	 * 
	 * @param user_id
	 *            User id
	 * @param roles
	 *            String array of roles
	 * @return version stamp
	 * @throws AustinException
	 */
	public String modifyUserRoles( int user_id, String[] roles )  throws AustinException {
		return this.accessHandler.modifyUserRoles(user_id,roles);
	}
	
	/**
	 * This method gets the access control group name list for a role.
	 * 
	 * @param role_id
	 *            Role id
	 * @return ArrayList list of group names
	 */
	public ArrayList getAccessControlGroupNamesForRole(int role_id ) {
		return this.accessHandler.getAccessControlGroupNamesForRole(role_id);
	}
	
	public int insertObjectGroup(GenSecObgObjectGroup obg) throws AustinException {
		return this.accessHandler.insertObjectGroup(obg);
	}

	public int insertObjectGroup(String name, String desc, int company_id) throws AustinException {
		return this.accessHandler.insertObjectGroup(name, desc, company_id);
	}

	public int updateObjectGroup(GenSecObgObjectGroup obg) throws AustinException {
		return this.accessHandler.updateObjectGroup(obg);
	}

	public boolean deleteObjectGroup(GenSecObgObjectGroup obg) throws AustinException {
		return this.accessHandler.deleteObjectGroup(obg);
	}

	public boolean deleteObjectGroup(int obg_id) throws AustinException {
		return this.accessHandler.deleteObjectGroup(obg_id);
	}
	
	public int insertObjectGroupMap(int obx_id, int obg_id, int obt_id) throws AustinException {
		return this.accessHandler.insertObjectGroupMap(obx_id,obg_id, obt_id);
	}
	
	public int insertObjectType(String name, String desc, String default_obg) throws AustinException {
		return this.accessHandler.insertObjectType(name, desc, default_obg);
	}
	
	public int insertObjectAction(String name, String desc, int obj_type_id, String cmp_type, String default_obg) throws AustinException {
		return this.accessHandler.insertObjectAction(name,desc,obj_type_id,cmp_type, default_obg);
	}

	/**
	 * This method inserts all object actions into one role of one company.
	 * 
	 * @param cmp_id
	 *            Company id
	 * @param rol_id
	 *            Role id
	 * @throws AustinException
	 */
	public void insertAllObjectActionsForRole( int cmp_id, int rol_id ) throws AustinException {
		this.accessHandler.insertAllObjectActionsForRole(cmp_id, rol_id);
	}

	/**
	 * This method inserts all object actions inside one group into one role of
	 * one company.
	 * 
	 * @param cmp_id
	 *            Company id
	 * @param rol_id
	 *            Role id
	 * @param object_group_id
	 *            Object group id
	 * @throws AustinException
	 */
	public void insertAllObjectActionsForRole(int cmp_id, int rol_id, int object_group_id ) throws AustinException {
		this.accessHandler.insertAllObjectActionsForRole(cmp_id,rol_id,object_group_id);
	}

	/**
	 * This method updates object actions for one role of one company.
	 * 
	 * @param cmp_id
	 *            Company id
	 * @param rol_id
	 *            Role id
	 * @param oacs
	 *            Object actions
	 * @throws AustinException
	 */
	public void updateObjectActionsForRole( int cmp_id, int rol_id, GenSecOacObjectAction[] oacs ) throws AustinException {
		this.accessHandler.updateObjectActionsForRole(cmp_id,rol_id,oacs);
	}

	/**
	 * This method replaces object actions for one role of one company.
	 * 
	 * @param cmp_id
	 *            Company id
	 * @param rol_id
	 *            Role id
	 * @param oacs
	 *            Object actions
	 * @throws AustinException
	 */
	public void replaceObjectActionsForRole( int cmp_id, int rol_id, GenSecOacObjectAction[] oacs )  throws AustinException {
		this.accessHandler.replaceObjectActionsForRole(cmp_id, rol_id, oacs);
	}

	/**
	 * This method updates object actions for one object group for one role of
	 * one company.
	 * 
	 * @param cmp_id
	 *            Company id
	 * @param rol_id
	 *            Role id
	 * @param oacs
	 *            Object actions
	 * @param object_group_id
	 *            Object group id
	 * @throws AustinException
	 */
	public void updateObjectActionsForRole(
			int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id )
			throws AustinException {
		this.accessHandler.updateObjectActionsForRole(cmp_id,rol_id,oacs,object_group_id);
	}

	/**
	 * This method replaces object actions for one role of one company.
	 * 
	 * @param cmp_id
	 *            Company id
	 * @param rol_id
	 *            Role id
	 * @param oacs
	 *            Object actions
	 * @param object_group_id
	 *            Object group id
	 * @throws AustinException
	 */
	public void replaceObjectActionsForRole(
			int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id )
			throws AustinException {
		this.accessHandler.replaceObjectActionsForRole(cmp_id,rol_id,oacs,object_group_id);
	}


	/**
	 * This method updates all associated object actions of object types for one object group of one company.
	 * @param cmp_id
	 * @param oacs
	 * @param object_group_id
	 * @throws AustinException
	 */
	public void updateObjectTypesForObjectGroup(int cmp_id,GenSecOacObjectAction[] oacs,int object_group_id) throws AustinException{
		this.accessHandler.updateObjectTypesForObjectGroup(cmp_id,oacs,object_group_id);
	}
	
	/**
	 * This method updates all associated object actions for one object type in one object group of one company.
	 * @param cmp_id
	 * @param obt_id
	 * @param object_group_id
	 * @throws AustinException
	 */
	public void updateObjectTypeForObjectGroup(int cmp_id,int obt_id,int object_group_id) throws AustinException{
		this.accessHandler.updateObjectTypeForObjectGroup(cmp_id, obt_id, object_group_id);
	}
	
	/**
	 * This method enables or disables all screen actions except the given ones.
	 * @param current_ba
	 * @param checked
	 */
	public void setAllScreenActions(byte[] current_ba, boolean checked){
		// The byte array and flag are passed unchanged to the access handler.
		this.accessHandler.setAllScreenActions(current_ba, checked);
	}
	
	/**
	 * This method inserts all object actions for one role of one company.
	 * @param cmp_id
	 * @param rol_id
	 * @param oacs
	 * @throws AustinException
	 */
	public void insertObjectActionsForRole( int cmp_id, int rol_id, GenSecOacObjectAction[] oacs )  throws AustinException {
		this.accessHandler.insertObjectActionsForRole(cmp_id,rol_id,oacs);
	}
	
	/**
	 * This method inserts all object actions for one object group for one role
	 * of one company.
	 * 
	 * @param 	cmp_id
	 *     		Company id
	 * @param	rol_id
	 *     		Role id
	 * @param	oacs
	 *     		[] Object Actions
	 * @param	object_group_id
	 *     		Object group id
	 * @throws AustinException
	 */
	public void insertObjectActionsForRole(
			int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id )
			throws AustinException {
		this.accessHandler.insertObjectActionsForRole(cmp_id,rol_id,oacs,object_group_id);
	}
	
	/**
	 * This method shows whether one object action has been inserted for one
	 * role.
	 * 
	 * @param cmp_id
	 *            Company id
	 * @param rol_id
	 *            Role id
	 * @param oac_id
	 *            Object action id (OAC id)
	 * @return boolean
	 * @throws AustinException
	 */
	public boolean hasObjectActionForRole( int cmp_id, int rol_id, int oac_id ) throws AustinException {
		return this.accessHandler.hasObjectActionForRole(cmp_id,rol_id,oac_id);
	}

	/**
	 * This method inserts one object action for one role of one company.
	 * 
	 * @param cmp_id
	 *            Company id
	 * @param rol_id
	 *            Role id
	 * @param oac_id
	 *            Object action id (OAC id)
	 * @throws AustinException
	 */
	public void insertObjectActionForRole( int cmp_id, int rol_id, int oac_id ) throws AustinException {
		this.accessHandler.insertObjectActionForRole(cmp_id, rol_id, oac_id);
	}

	/**
	 * This method inserts one object action for one object group for one role of
	 * one company.
	 * 
	 * @param 	cmp_id
	 *     		Company id
	 * @param	rol_id
	 *     		Role id
	 * @param	oac_id
	 *     		Object action id (OAC id)
	 * @param	object_group_id
	 *     		Object group id
	 * @throws AustinException
	 */
	public void insertObjectActionForRole( int cmp_id, int rol_id, int oac_id, int object_group_id ) throws AustinException {
		this.accessHandler.insertObjectActionForRole(cmp_id,rol_id,oac_id,object_group_id);
	}
	
	/**
	 * This method removes all object actions for one role of one company.
	 * 
	 * @param cmp_id
	 *            Company id
	 * @param rol_id
	 *            Role id
	 * @throws AustinException
	 */
	public void removeObjectActionsForRole( int cmp_id, int rol_id ) throws AustinException {
		this.accessHandler.removeObjectActionsForRole(cmp_id, rol_id);
	}
	
	/**
	 * This method removes object actions for one role of one company.
	 * 
	 * @param cmp_id
	 *            Company id
	 * @param rol_id
	 *            Role id
	 * @param oacs
	 *            Object Actions
	 * @throws AustinException
	 */
	public void removeObjectActionsForRole(
			int cmp_id, int rol_id, GenSecOacObjectAction[] oacs )
			throws AustinException {

		this.accessHandler.removeObjectActionsForRole(cmp_id,rol_id,oacs);		
	}

	/**
	 * This method removes object actions for one object group for one role of
	 * one company.
	 * 
	 * @param cmp_id
	 *            Company id
	 * @param rol_id
	 *            Role id
	 * @param oacs
	 *            Object Actions
	 * @param object_group_id
	 *            Object group id
	 * @throws AustinException
	 */
	public void removeObjectActionsForRole(
			int cmp_id, int rol_id, GenSecOacObjectAction[] oacs,
			int object_group_id )
			throws AustinException {

		this.accessHandler.removeObjectActionsForRole(cmp_id,rol_id,oacs,object_group_id);		
	}
	
	/**
	 * This method removes one object activity for one role of one company.
	 * 
	 * @param cmp_id
	 *            Company id
	 * @param rol_id
	 *            Role id
	 * @param oac_id
	 *            Object action id (OAC id)
	 * @throws AustinException
	 */
	public void removeObjectActionForRole( int cmp_id, int rol_id, int oac_id ) throws AustinException {
		this.accessHandler.removeObjectActionForRole(cmp_id,rol_id,oac_id);
	}
	
	/**
	 * This method removes one object activity for one role of one company.
	 * 
	 * @param cmp_id
	 *            Company id
	 * @param rol_id
	 *            Role id
	 * @param oac_id
	 *            Object action id (OAC id)
	 * @param object_group_id
	 *            Object group id
	 * @throws AustinException
	 */
	public void removeObjectActionForRole(
			int cmp_id, int rol_id, int oac_id, int object_group_id )
			throws AustinException {
		this.accessHandler.removeObjectActionForRole(cmp_id,rol_id,oac_id,object_group_id);
	}
	
	/**
	 * This method gets the current byte array for one role of one company.
	 * 
	 * @param rol_id
	 *            Role id
	 * @return byte[] byte array
	 */
	public byte[] getCurrentByteArrayForRole( int rol_id ) {
		return this.accessHandler.getCurrentByteArrayForRole(rol_id);
	}

	/**
	 * This method gets the current byte array for one role of one company.
	 * 
	 * @param rol_id
	 *            Role id
	 * @param object_group_id
	 *            Object group id
	 * @return byte[] byte array
	 */
	public byte[] getCurrentByteArrayForRole( int rol_id, int object_group_id ) {
		return this.accessHandler.getCurrentByteArrayForRole(rol_id,object_group_id);
	}
	
	/**
	 * This method gets the object action security information for one given oac_id.
	 * 
	 * @param oac_id
	 *            Object action id (OAC id)
	 * @return ObjectTypeSecurityEntity object type security entity
	 */
	public ObjectTypeSecurityEntity getObjectTypeSecurityEntity( int oac_id ) {
		return this.accessHandler.getObjectTypeSecurityEntity(oac_id);
	}
	

	
	public GenSecObgObjectGroup getDefaultObjectGroup(){
		return this.accessHandler.getDefaultObjectGroup();
	}
	
	public int getDefaultObjectGroupId(){
		return this.accessHandler.getDefaultObjectGroupId();
	}

	/**
	 * This method updates object access for one role of one company.
	 * 
	 * @param cmp_id
	 *            Company id
	 * @param rol_id
	 *            Role id
	 * @param new_access
	 *            New access information
	 * @throws AustinException
	 */
	public void updateObjectAccess( int cmp_id, int rol_id, String new_access ) throws AustinException {
		this.accessHandler.updateObjectAccess(cmp_id,rol_id,new_access);
	}
	
	/**
	 * This method updates object access for one object group for one role of
	 * one company.
	 * 
	 * @param cmp_id
	 *            Company id
	 * @param rol_id
	 *            Role id
	 * @param new_access
	 *            New access information
	 * @param object_group_id
	 *            Object group id
	 * @throws AustinException
	 */
	public void updateObjectAccess(
			int cmp_id, int rol_id, String new_access, int object_group_id )
			throws AustinException {
		this.accessHandler.updateObjectAccess(cmp_id,rol_id,new_access,object_group_id);
	}

	/**
	 * This method gets all available object actions for one company.
	 * 
	 * @param company_id
	 *            Company id
	 * @return GenSecOacObjectAction[] object actions
	 * @throws AustinException
	 */
	public GenSecOacObjectAction[] getObjectTypeActionsForCompany( int company_id ) throws AustinException {
		return this.accessHandler.getObjectTypeActionsForCompany(company_id);
	}
	
	/**
	 * This method gets all available object actions for one object group for
	 * one company.
	 * 
	 * @param company_id
	 *            Company id
	 * @param object_group_id
	 *            Object group id
	 * @return GenSecOacObjectAction[] object actions
	 */
	public GenSecOacObjectAction[] getObjectTypeActionsForCompany(
			int company_id, int object_group_id ) {
		return this.accessHandler.getObjectTypeActionsForCompany(company_id,object_group_id); 
	}

	/**
	 * This method gets object access in String of one role of one company.
	 * 
	 * @param rol_id
	 *            Role id
	 * @return String access
	 */
	public String getObjectAccessForRole( int rol_id ) {
		return this.accessHandler.getObjectAccessForRole(rol_id);
	}
	
	/**
	 * This method gets combined object access in String of one role of one company.
	 * 
	 * @param rol_id
	 *            Role id
	 * @return String access
	 */
	public String getCombinedObjectAccessForRole( int rol_id ) {
		return this.accessHandler.getCombinedObjectAccessForRole(rol_id);
	}
	
	/**
	 * This method gets the object actions of one role of one company.
	 * 
	 * @param rol_id
	 *            Role id
	 * @return GenSecOacObjectAction[] object actions
	 */
	public GenSecOacObjectAction[] getObjectTypeActionsForRole( int rol_id ) {
		return this.accessHandler.getObjectTypeActionsForRole(rol_id);
	}
	
	/**
	 * This method gets object access information for one object group for one
	 * role of one company.
	 * 
	 * @param rol_id
	 *            Role id
	 * @param object_group_id
	 *            Object group id
	 * @return String access
	 */
	public String getObjectAccessForRole( int rol_id, int object_group_id ) {
		return this.accessHandler.getObjectAccessForRole(rol_id,object_group_id);
	}
	
	/**
	 * This method gets the object actions for one object group for one role of
	 * one company.
	 * 
	 * @param rol_id
	 *            Role id
	 * @param object_group_id
	 *            Object group id
	 * @return GenSecOacObjectAction[] object actions
	 */
	public GenSecOacObjectAction[] getObjectTypeActionsForRole( int rol_id, int object_group_id ) {
		return this.accessHandler.getObjectTypeActionsForRole(rol_id,object_group_id);

	}

	/**
	 * This method gets the object actions of one user of one company.
	 * 
	 * @param user_id
	 *            User id
	 * @param company_id
	 *            Company id
	 * @return GenSecOacObjectAction[] object actions
	 */
	public GenSecOacObjectAction[] getObjectTypeActionsForUser(int user_id, int company_id) {
		return this.accessHandler.getObjectTypeActionsForUser(user_id, company_id);
		
	}
	

	/**
	 * This method gets the object actions for one object group for one user of
	 * one company.
	 * 
	 * @param user_id
	 *            User id
	 * @param company_id
	 *            Company id
	 * @param object_group_id
	 *            Object group id
	 * @return GenSecOacObjectAction[] object actions
	 */
	public GenSecOacObjectAction[] getObjectTypeActionsForUser(
			int user_id, int company_id, int object_group_id ) {
		return this.accessHandler.getObjectTypeActionsForUser(user_id,company_id,object_group_id);
	}

	public ArrayList getObjectTypeActionIdListForObjectGroup(int obt_id, int object_group_id) throws AustinException {
		return this.accessHandler.getObjectTypeActionIdListForObjectGroup(obt_id,object_group_id);
	}
	



	/**
	 * This method check whether the combination of object type action security
	 * status and the user is accessible. Normally, it is used to check whether a
	 * controller class is accesible for the current user.
	 * 
	 * @param user_id
	 *            User id
	 * @param company_id
	 *            Company id
	 * @param OAC_ID
	 * @return boolean true if accessible
	 */
	public boolean hasAccess( int user_id, int company_id, int OAC_ID ) {
		return this.accessHandler.hasAccess(user_id, company_id, OAC_ID);
	}

	/**
	 * This method whether the object type action in one group is accessible to
	 * one user for one company.
	 * 
	 * @param user_id
	 *            User id
	 * @param company_id
	 *            Company id
	 * @param OAC_ID
	 * @param object_group_id
	 *            Object group id
	 * @return boolean true if accessible
	 */
	public boolean hasAccess(
			int user_id, int company_id, int OAC_ID, int object_group_id) {
		return this.accessHandler.hasAccess(user_id,company_id,OAC_ID,object_group_id);
	}

	/**
	 * This method shows whether an object activity is allowed to a user of one
	 * company based on the security information of the activity, user role, and
	 * company.
	 * 
	 * @param user_id
	 *            User id
	 * @param company_id
	 *            Company id
	 * @param OAC_ID
	 * @return boolean whether an object activity is allowed to a user of one
	 *         company
	 */
	public boolean hasAccessToObjectActionForUser(
			int user_id, int company_id, int OAC_ID) {
		return this.accessHandler.hasAccessToObjectActionForUser(user_id,company_id,OAC_ID);
	}

	/**
	 * This method shows whether an object activity is allowed to a user of one
	 * company based on the security information of the activity, user role,
	 * company, and object group.
	 * 
	 * @param user_id
	 *            User id
	 * @param company_id
	 *            Company id
	 * @param OAC_ID
	 * @param object_group_id
	 *            Object group id
	 * @return boolean whether an object activity is allowed to a user of one
	 *         company
	 */
	public boolean hasAccessToObjectActionForUser(
			int user_id, int company_id, int OAC_ID, int object_group_id) {
		return this.accessHandler.hasAccessToObjectActionForUser(user_id,company_id,OAC_ID,object_group_id);
	}

	/**
	 * This method shows whether an object activity is allowed to a role of one
	 * company based on the security information of the activity, user role, and
	 * company.
	 * 
	 * @param role_id
	 *            Role ID
	 * @param OAC_ID
	 * @return boolean whether an object activity is allowed to a role of one
	 *         company
	 */
	public boolean hasAccessToObjectActionForRole(
			int role_id, int OAC_ID) {
		return this.accessHandler.hasAccessToObjectActionForRole(role_id,OAC_ID);
	}

	/**
	 * This method shows whether an object activity is allowed to a role of one
	 * company based on the combined security information of the role.
	 * @param role_id
	 * @param OAC_ID
	 * @return boolean
	 */
	public boolean hasCombinedAccessToObjectActionForRole(
			int role_id, int OAC_ID) {
		return this.accessHandler.hasCombinedAccessToObjectActionForRole(role_id,OAC_ID);
	}

	/**
	 * This method shows whether an object activity is allowed to a role of one
	 * company based on the security information of the activity, user role,
	 * company, and object group.
	 * 
	 * @param role_id
	 *            Role ID
	 * @param OAC_ID
	 * @param object_group_id
	 *            Object group id
	 * @return boolean whether an object activity is allowed to a role of one
	 *         company
	 */
	public boolean hasAccessToObjectActionForRole(
			int role_id, int OAC_ID, int object_group_id) {
		return this.accessHandler.hasAccessToObjectActionForRole(role_id,OAC_ID,object_group_id);
	}
	
	/**
	 * This method gets the object type actions for a given access.
	 * 
	 * @param access
	 *            Object access
	 * @return GenSecOacObjectAction[] object actions
	 */
	public GenSecOacObjectAction[] getObjectTypeActionsForObjectAccess( String access ) {
		return this.accessHandler.getObjectTypeActionsForObjectAccess(access);
	}

	public GenSecOacObjectAction[] getSystemWideObjectTypeActionsForRole( int roleId ) throws AustinException
	{
		return this.accessHandler.getSystemWideObjectTypeActionsForRole(roleId);
	}
	
	public GenSecOacObjectAction[] getScreenObjectTypeActionsForRole( int roleId ) throws AustinException
	{
		return this.accessHandler.getScreenObjectTypeActionsForRole(roleId);
	}

	public GenSecOacObjectAction[] getDefaultGroupSpecificObjectTypeActionsForRole( int roleId ) throws AustinException
	{
		return this.accessHandler.getDefaultGroupSpecificObjectTypeActionsForRole(roleId);
	}

	/**
	 * This method returns whether an object action is allowed for a given
	 * access.
	 * 
	 * @param access
	 *            Object access
	 * @param OAC_ID
	 * @return boolean whether an object action is allowed
	 */
	public boolean hasAccessToObjectAction( String access, int OAC_ID ) {
		return this.accessHandler.hasAccessToObjectAction(access,OAC_ID);
	}
	
	/**
	 * This method returns whether an object action is allowed to one user of one
	 * company.
	 * 
	 * @param user_id
	 *            User id
	 * @param company_id
	 *            Company id
	 * @param object_group_id
	 *            Object group id
	 * @param OAC_ID
	 * @return boolean whether an object action is allowed
	 */
	public boolean hasAccessToObjectAction(
			int user_id, int company_id, int object_group_id, int OAC_ID)
	{
		return this.accessHandler.hasAccessToObjectAction(user_id,company_id,object_group_id,OAC_ID);
	}
	
	
	/**
	 * This method gets object security based upon security parameters for one object action.
	 * 
	 * @param oac_id
	 *            Object action id (OAC id)
	 * @return Object security
	 */
	public Object getSelectBeanSecurityObject( int oac_id )
	{
		return this.accessHandler.getSelectBeanSecurityObject(oac_id);
	}

	/**
	 * This method returns whether the user has a specific role.
	 * 
	 * @param rol_id
	 *            Role id
	 * @return boolean whether the user has a specific role
	 */
	public boolean hasRole( int rol_id ) {
		return this.accessHandler.hasRole(rol_id);
	}

	/**
	 * This method returns whether the given user has a specific role.
	 * 
	 * @param u_id
	 *            User id
	 * @param rol_id
	 *            Role id
	 * @return boolean
	 */
	public boolean hasRole( int u_id, int rol_id ) {
		return this.accessHandler.hasRole(u_id,rol_id);
	}
	

	/**
	 * This method returns whether the user is a Trigo administrator.
	 * 
	 * @return boolean
	 */
	public boolean isTrigoAdmin() {
		return this.accessHandler.isTrigoAdmin();
	}
	
	/**
	 * This method returns whether the user is an administrator.
	 * 
	 * @return boolean
	 */
	public boolean isAdmin() {
		return this.accessHandler.isAdmin();
	}

	/**
	 * This method returns whether the given role is an administrator role.
	 * 
	 * @return boolean
	 */
	public boolean isAdminRole(int rolId) {
		return this.accessHandler.isAdminRole(rolId);
	}

	/**
	 * This method initializes the security access information of a user.
	 * 
	 * @throws AustinException
	 */
	public void initializeSecurityAccessInfo() throws AustinException {
		// This must run again after anything that changes the effective company or the user's
		// roles. Otherwise getSecurityAccessInfo and the hasAccess methods keep answering from the
		// old data.
		this.accessHandler.initializeSecurityAccessInfo();
	}

	/**
	 * This method gets the security access information of a user.
	 * 
	 * @return HashMap
	 */
	public HashMap getSecurityAccessInfo() {
		return this.accessHandler.getSecurityAccessInfo();
	}
	
	/**
	 * This method generates privilege messages for one user under one role
	 * inside one group.
	 * 
	 * @param al_oacs
	 *            ArrayList of object action IDs
	 * @return String
	 */
	public String generatePrivilegeMessages(
			int u_role_id, int object_id, ArrayList al_oacs ) {
		return this.accessHandler.generatePrivilegeMessages(u_role_id,object_id,al_oacs);
	}
	
	/**
	 * This method gets the debug logging flag.
	 * 
	 * @return int
	 */
	public int getLogFlag() {
		// This getter and the ones after it read the authentication handler's user data on every
		// call, so they reflect the latest login or effective-company switch.
		return this.authenticationHandler.getUserData().getLogFlag();
	}
	
	/**
	 * This method gets the LDAP authentication flag.
	 * 
	 * @return "Y" or "N"
	 */
	public String getLdapFlag() {
		return this.authenticationHandler.getUserData().getLdapFlag();
	}

	/**
	 * This method gets the user id.
	 * 
	 * @return int user id
	 */
	public int getUserId() {
		return this.authenticationHandler.getUserData().getUserId();
	}
	
	/**
	 * This method gets the user email address.
	 * 
	 * @return String user email address
	 */
	public String getUserEmail() {
		return this.authenticationHandler.getUserData().getUserEmail();
	}

	/**
	 * This method gets the user organizational title.
	 * 
	 * @return String user organizational title
	 */
	public String getUserTitle() {
		return this.authenticationHandler.getUserData().getUserTitle();
	}

	/**
	 * This method gets the user telephone number.
	 * 
	 * @return String user telephone number
	 */
	public String getUserPhone() {
		return this.authenticationHandler.getUserData().getUserPhone();
	}

	/**
	 * This method gets the user fax number.
	 * 
	 * @return String user fax number
	 */
	public String getUserFax() {
		return this.authenticationHandler.getUserData().getUserFax();
	}

	/**
	 * This method gets the user address.
	 * 
	 * @return String user address
	 */
	public String getUserAddress() {
		return this.authenticationHandler.getUserData().getUserAddress();
	}

	/**
	 * This methods gets the user name.
	 * 
	 * @return String username
	 */
	public String getUsername() {
		return this.authenticationHandler.getUserData().getUsername();
	}
	
	/**
	 * This methods gets the user password.
	 * 
	 * @return String user password
	 */
	public String getPassword() {
		return this.authenticationHandler.getUserData().getPassword();
	}
	
	/**
	 * This method gets the first name of a user.
	 * 
	 * @return String user first name
	 */
	public String getFirstName() {
		return this.authenticationHandler.getUserData().getFirstName();
	}

	/**
	 * This method gets the last name of a user.
	 * 
	 * @return String user last name
	 */
	public String getLastName() {
		return this.authenticationHandler.getUserData().getLastName();
	}

	/**
	 * This method gets the company id.
	 * 
	 * @return int company id
	 */
	public int getCompanyId() {
		return this.authenticationHandler.getUserData().getCompanyId();
	}

	/**
	 * This method gets the company name.
	 * 
	 * @return String company name
	 */
	public String getCompanyName() {
		return this.authenticationHandler.getUserData().getCompanyName();
	}

	/**
	 * This method gets the company code.
	 * 
	 * @return String company code
	 */
	public String getCompanyCode() {
		return this.authenticationHandler.getUserData().getCompanyCode();
	}

	/**
	 * This methods gets the company directory.
	 * 
	 * @return String company directory
	 */
	public String getCompanyDir() {
		return this.authenticationHandler.getUserData().getCompanyDir();
	}

	/**
	 * This method gets the effective company id.
	 * 
	 * @return int effective company id
	 */
	public int getEffCmpId() {
		return this.authenticationHandler.getUserData().getEffCmpId();
	}

	/**
	 * This method gets the effective company name.
	 * 
	 * @return String effective company name
	 */
	public String getEffCmpName() {
		return this.authenticationHandler.getUserData().getEffCmpName();
	}

	/**
	 * This method gets the effective company code.
	 * 
	 * @return String effective company code
	 */
	public String getEffCmpCode() {
		return this.authenticationHandler.getUserData().getEffCmpCode();
	}

	/**
	 * This methods gets the effective company directory.
	 * 
	 * @return String effective company directory
	 */
	public String getEffCompanyDir() {
		return this.authenticationHandler.getUserData().getEffCompanyDir();
	}

	/**
	 * This methods gets the notification email address.
	 * 
	 * @return String notification email address
	 */
	public String getNotifyEmail() {
		return this.authenticationHandler.getUserData().getNotifyEmail();
	}

	/**
	 * This methods gets the LDAP entry dn.
	 * 
	 * @return String LDAP entry dn
	 */
	public String getLdapEntryDn() {
		return this.authenticationHandler.getUserData().getLdapEntryDn();
	}
	
	/**
	 * This methods gets the LDAP server URL.
	 * 
	 * @return String LDAP server URL
	 */
	public String getLdapServerUrl() {
		return this.authenticationHandler.getUserData().getLdapServerUrl();
	}
	
	/**
	 * This method returns the list of organization ids and trees for this user.
	 * 
	 * @param ctx AustinContext object
	 * @param versionId
	 * @return List
	 */
	public List getOrganizationIdsAndTrees(AustinContext ctx, int versionId)
	{
		// Uses the context passed in, not the stored ctx field, so a caller can resolve
		// organizations against a different context.
		return this.authenticationHandler.getUserData().getOrganizationIdsAndTrees(ctx,versionId);
	}

	/**
	 * This method sets the user id.
	 * 
	 * @param user_id
	 *            User id
	 */
	public void setUserId( int user_id ) {
		// This setter and the ones after it write into the handler's in-memory user data only.
		// Persisting a change goes through methods such as updateUserProfile or setActiveForUser.
		this.authenticationHandler.getUserData().setUserId(user_id);
	}
	
	/**
	 * This method sets whether the user is active.
	 * 
	 * @param active
	 *            User active flag
	 */
	public void setActive( String active ) {
		this.authenticationHandler.getUserData().setActive(active);
	}

	/**
	 * This method sets the username.
	 * 
	 * @param username
	 *            username
	 */
	public void setUsername( String username ) {
		this.authenticationHandler.getUserData().setUsername(username);
	}

	/**
	 * This method sets the user password.
	 * 
	 * @param password
	 *            password
	 */
	public void setPassword( String password ) {
		this.authenticationHandler.getUserData().setPassword(password);
	}

	/**
	 * This method sets the user first name.
	 * 
	 * @param first_name
	 *            first name
	 */
	public void setFirstName( String first_name ) {
		this.authenticationHandler.getUserData().setFirstName(first_name);
	}

	/**
	 * This method sets the user last name.
	 * 
	 * @param last_name
	 *            last name
	 */
	public void setLastName( String last_name ) {
		this.authenticationHandler.getUserData().setLastName(last_name);
	}

	/**
	 * This method sets the company id.
	 * 
	 * @param company_id
	 *            company id
	 */
	public void setCompanyId( int company_id ) {
		this.authenticationHandler.getUserData().setCompanyId(company_id);
	}

	/**
	 * This method sets the company name.
	 * 
	 * @param company_name
	 *            company name
	 */
	public void setCompanyName( String company_name ) {
		this.authenticationHandler.getUserData().setCompanyName(company_name);
	}

	/**
	 * This method sets the company code.
	 * 
	 * @param company_code
	 *            company code
	 */
	public void setCompanyCode( String company_code ) {
		this.authenticationHandler.getUserData().setCompanyCode(company_code);
	}

	/**
	 * This method sets the company directory.
	 * 
	 * @param company_dir
	 *            company directory
	 */
	public void setCompanyDir( String company_dir ) {
		this.authenticationHandler.getUserData().setCompanyDir(company_dir);
	}

	/**
	 * This method sets the logging flag.
	 * 
	 * @param log_flag
	 *            logging flag
	 */
	public void setLogFlag( int log_flag ) {
		this.authenticationHandler.getUserData().setLogFlag(log_flag);
	}

	/**
	 * This method sets the LDAP flag.
	 * 
	 * @param sLdapflag
	 *            LDAP flag
	 */
	public void setLdapFlag( String sLdapflag ) {
		this.authenticationHandler.getUserData().setLdapFlag(sLdapflag);
	}

	/**
	 * This method sets the user email address.
	 * 
	 * @param user_email
	 *            email address
	 */
	public void setUserEmail( String user_email ) {
		this.authenticationHandler.getUserData().setUserEmail(user_email);
	}
	
	/**
	 * This method sets the user title.
	 * 
	 * @param user_title
	 *            user title
	 */
	public void setUserTitle( String user_title ) {
		this.authenticationHandler.getUserData().setUserTitle(user_title);
	}

	/**
	 * This method sets the user phone number.
	 * 
	 * @param user_phone
	 *            user phone number
	 */
	public void setUserPhone( String user_phone ) {
		this.authenticationHandler.getUserData().setUserPhone(user_phone);
	}

	/**
	 * This method sets the user fax number.
	 * 
	 * @param user_fax
	 *            user fax number
	 */
	public void setUserFax( String user_fax ) {
		this.authenticationHandler.getUserData().setUserFax(user_fax);
	}

	/**
	 * This method sets the user address.
	 * 
	 * @param user_address
	 *            user address
	 */
	public void setUserAddress( String user_address ) {
		this.authenticationHandler.getUserData().setUserAddress(user_address);
	}
	
	/**
	 * This method sets the notification email address.
	 * 
	 * @param notify_email
	 *            notification email address
	 */
	public void setNotifyEmail( String notify_email ) {
		this.authenticationHandler.getUserData().setNotifyEmail(notify_email);
	}

	/**
	 * This method sets the LDAP directory dn.
	 * 
	 * @param LdapEntryDn
	 *            LDAP directory dn
	 */
	public  void setLdapEntryDn(String LdapEntryDn) {
		this.authenticationHandler.getUserData().setLdapEntryDn(LdapEntryDn);
	}
	
	/**
	 * This method sets the LDAP server URL.
	 * 
	 * @param ldapSvrUrl
	 *            LDAP server URL
	 */
	public  void setLdapServerUrl(String ldapSvrUrl) {
		this.authenticationHandler.getUserData().setLdapServerUrl(ldapSvrUrl);
	}

	/**
	 * This method sets the effective company id.
	 * 
	 * @param effCmpId
	 *            effCmpId
	 */
	public  void setEffCmpId(int effCmpId) {
		// This only changes the stored id in the handler's user data. Nothing is reloaded, so
		// access info and the effective company name, code and directory keep their old values
		// until set or rebuilt separately.
		this.authenticationHandler.getUserData().setEffCmpId(effCmpId);
	}

	/**
	 * This method sets the effective company name.
	 * 
	 * @param eff_company_name
	 *            effective company name
	 */
	public  void setEffCmpName(String eff_company_name) {
		this.authenticationHandler.getUserData().setEffCmpName(eff_company_name);
	}
	
	/**
	 * This method sets the effective company code.
	 * 
	 * @param eff_company_code
	 *            effective company code
	 */
	public  void setEffCmpCode(String eff_company_code) {
		this.authenticationHandler.getUserData().setEffCmpCode(eff_company_code);
	}

	/**
	 * This method sets the effective company directory.
	 * 
	 * @param eff_company_dir
	 *            effective company directory
	 */
	public  void setEffCmpDir(String eff_company_dir) {
		this.authenticationHandler.getUserData().setEffCmpDir(eff_company_dir);
	}
	
	/**
	 * This method really sets the effective company id.
	 * 
	 * @param newCmpId
	 *            Company ID
	 * @return boolean true if successful
	 * @throws AustinException
	 */
	public boolean reallySetEffCmpId( int newCmpId ) throws AustinException {
		// Unlike setEffCmpUsingId and setEffCmpUsingCode, this does not rebuild the access info.
		// Callers that rely on it must call initializeSecurityAccessInfo themselves.
		return this.authenticationHandler.reallySetEffCmpId(newCmpId);
	}

	/**
	 * This method sets the effective company id using the given company id.
	 * 
	 * @param newCmpId
	 *            Company ID
	 * @return boolean true if successful
	 * @throws AustinException
	 */
	public boolean setEffCmpUsingId( int newCmpId ) throws AustinException {
		// The first call switches the effective company so that the access info rebuilt on the
		// next line is loaded for the new company. Keep that order: rebuilding first would load
		// rights for the old company.
		this.authenticationHandler.setEffCmpUsingId(newCmpId);
		// This runs between the two switch calls so that the access cache matches the newly
		// selected company.
		this.accessHandler.initializeSecurityAccessInfo();
		// This second call repeats the switch after the rebuild, and its result is what the caller
		// gets. The result of the first call is never checked.
		return this.authenticationHandler.setEffCmpUsingId(newCmpId);
	}

	/**
	 * This method sets the effective company using company code.
	 * 
	 * @param newCmpCode
	 *            Company code
	 * @return boolean true if successful
	 * @throws AustinException
	 */
	public boolean setEffCmpUsingCode( String newCmpCode ) throws AustinException {
		// The result is kept before the rebuild, and the rebuild runs whether or not the switch
		// succeeded. After a failed switch, access info is reloaded for whatever company the
		// handler still holds.
		boolean success = this.authenticationHandler.setEffCmpUsingCode(newCmpCode);
		// Access info depends on the effective company, so it must be rebuilt after every switch.
		// Without this, the cached rights of the previous company would keep answering hasAccess
		// calls.
		this.accessHandler.initializeSecurityAccessInfo();
		return success;
	}
	
	/**
	 * This method resets the password of one user.
	 * 
	 * @param userId
	 *            User id
	 * @param nPasswd
	 *            New password
	 * @return int
	 * @throws AustinException
	 */
	public int resetPasswordForUser( int userId, String nPasswd ) throws AustinException {
		return this.authenticationHandler.resetPasswordForUser(userId, nPasswd);
	}
	
	public int resetEncryptedPasswordForUser( int userId, String nPasswd ) throws AustinException {
		return this.authenticationHandler.resetEncryptedPasswordForUser(userId, nPasswd);
	}
	
	/**
	 * This method changes the active flag of one user.
	 * 
	 * @param userId
	 *            User id
	 * @param active
	 *            New active flag
	 * @return version stamp
	 * @throws AustinException
	 */
	public int setActiveForUser( int userId, String active ) throws AustinException {
		return this.authenticationHandler.setActiveForUser(userId, active);
	}
	
	/**
	 * This method changes the LDAP flag of one user.
	 * 
	 * @param userId
	 *            User id
	 * @param sEnabled
	 *            LDAP flag
	 * @return version stamp
	 * @throws AustinException
	 */
	public int setLdapFlag( int userId, String sEnabled ) throws AustinException {
		return this.authenticationHandler.setLdapFlag(userId,sEnabled);
	}

	public int setLdapFax( int userId, String fax ) throws AustinException {
		return this.authenticationHandler.setLdapFax(userId, fax);
	}
	
	public int setLdapPhone( int userId, String phone ) throws AustinException {
		return this.authenticationHandler.setLdapPhone(userId, phone);
	}
	
	public int setLdapAddress( int userId, String address ) throws AustinException {
		return this.authenticationHandler.setLdapAddress(userId, address);
	}
	
	public int setLdapEntryDn( int userId, String entry_dn ) throws AustinException {
		return this.authenticationHandler.setLdapEntryDn(userId, entry_dn);
	}
	
	public int setLdapServerUrl( int userId, String server_url ) throws AustinException {
		return this.authenticationHandler.setLdapServerUrl(userId, server_url);
	}
	

	/**
	 * This method changes the password of one user.
	 * 
	 * @param userId
	 *            User id
	 * @param oPasswd
	 *            Old password
	 * @param nPasswd
	 *            New password
	 * @return version stamp
	 * @throws AustinException
	 */
	public int changePasswordForUser( int userId, String oPasswd, String nPasswd )
																																					throws AustinException {
		return this.authenticationHandler.changePasswordForUser(userId, oPasswd, nPasswd);
	}

	/**
	 * This method updates a user's profile.
	 * @param userProf
	 *            Object of type UserData
	 * @return int version stamp
	 * @throws AustinException
	 */
	public int updateUserProfile( IUserData userProf ) throws AustinException {
		return this.authenticationHandler.updateUserProfile(userProf);
	}

	/**
	 * This method gets a user's profile.
	 * @param userId user id
	 * @return a UserData object.
	 * @throws AustinException
	 */
	public IUserData getUserProfile( int userId ) throws AustinException {
		return this.authenticationHandler.getUserProfile(userId);
	}

	/**
	 * This method adds an user using LDAP.
	 * 
	 * @param nUserName
	 *            New user name
	 * @param nEntryDn
	 *            New LDAP directory name
	 * @param nLdapSvrUrl
	 *            New LDAP server URL
	 * @param obx_id
	 *            New organization id
	 * @param obt_id
	 *            New organization tree id
	 * @return int u_id
	 * @throws AustinException
	 */
	public int addLdapUser(String nUserName, String nEntryDn, String nLdapSvrUrl, int obx_id, int obt_id) throws AustinException {
		return this.authenticationHandler.addLdapUser(nUserName, nEntryDn, nLdapSvrUrl, obx_id, obt_id);
	}
	
	/**
	 * This method adds an user.
	 * 
	 * @param nUserName
	 *            New user name
	 * @param nFirstName
	 *            New user first name
	 * @param nLastName
	 *            New user last name
	 * @param obx_id
	 *            New organization id
	 * @param obt_id
	 *            New organization tree id
	 * @return int u_id
	 * @throws AustinException
	 */
	public int addUser(String nUserName, String nFirstName, String nLastName, int obx_id, int obt_id) throws AustinException {
		return this.authenticationHandler.addUser(nUserName, nFirstName, nLastName, obx_id, obt_id);
	}
	
	/**
	 * This method returns whether a user has a role.
	 * 
	 * @param userId
	 *            User id
	 * @return boolean
	 */
	public boolean hasARole( int userId ) {
		// Answered by the authentication handler, not by the access handler that answers hasRole.
		return this.authenticationHandler.hasARole(userId);
	}

	/**
	 * This method removes an user.
	 * 
	 * @param userId
	 *            User id
	 * @throws AustinException
	 */
	public String deleteUser( int userId ) throws AustinException {
		return this.authenticationHandler.deleteUser(userId);
	}
	
	/**
	 * This method returns whether the user is valid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		return this.authenticationHandler.getUserData().isValid();
	}

	/**
	 * This method set validation flag.
	 * 
	 * @param valid
	 */
	public void setValid( boolean valid ) {
		this.authenticationHandler.getUserData().setValid(valid);
	}
	
	/**
	 * This method returns a set of valid locales for a user for one category catalog.
	 * 
	 * @param ctg_id
	 *            Category catalog id
	 * @return SET valid locales.
	 */
	public Set getValidLocalesForUserForCatalog( int ctg_id ) throws AustinException {
		return this.accessHandler.getValidLocalesForUserForCatalog(ctg_id);
	}
	
	/**
	 * This method gets the valid locales for a user for one category tree.
	 * 
	 * @param ctr_id Category tree id
	 * @return SET valid locales.
	 */
	public Set getValidLocalesForUserForCategoryTree( int ctr_id ) throws AustinException {
		return this.accessHandler.getValidLocalesForUserForCategoryTree(ctr_id);
	}
	
	/**
	 * This method returns the company locales.
	 * 
	 * @return SET company locales.
	 */
	public Set getCompanyLocales() throws AustinException {
		return this.accessHandler.getCompanyLocales();
	}
	
	/**
	 * This method resets the locale cache.
	 */
	public void resetLocaleCache() {
		// Clears cached locale sets, so the next getValidLocalesFor... or getCompanyLocales call
		// reloads them.
		this.accessHandler.resetLocaleCache();
	}
	
	/**
	 * This method returns the groups for one object action.
	 * 
	 * @param oac_id Object action id
	 * @return MultiTypeList list including companies and object groups.
	 */
	public MultiTypeList getObjectGroupsWithObjectAction( int oac_id ) throws AustinException {
		return this.accessHandler.getObjectGroupsWithObjectAction(oac_id);
	}
	
	/**
	 * This method returns the groups for one object action for one role.
	 * @param oac_id Object action id
	 * @param rol_id Role ID
	 * @return MultiTypeList list including companies and object groups
	 * @throws AustinException
	 */
	public MultiTypeList getObjectGroupsWithObjectActionForRole(
			int oac_id, int rol_id ) throws AustinException {
		return this.accessHandler.getObjectGroupsWithObjectActionForRole(oac_id,rol_id);
	}
	
	/**
	 * This method shows whether a notification flag is on
	 * 
	 * @return boolean
	 */
	public boolean isNotificationOn( int notification_flag ) {
		return this.authenticationHandler.getUserData().isNotificationOn(notification_flag);
	}
	
	/**
	 * This method gets one user setting of one user.
	 * @param u_id User id
	 * @param set User setting
	 * @param inst User setting
	 * @return IUserSetting user setting
	 * @throws AustinException
	 */
	public IUserSetting directGetUserSetting( int u_id, String set, String inst ) throws AustinException {
		// The direct... methods take an explicit user id, while the methods further down without a
		// u_id act on the current user. All of them go through the same user setting manager.
		return this.userSettingMgr.directGetUserSetting(u_id, set, inst);
	}
	
	/**
	 * This method gets the String value of one user setting of one user.
	 * @param u_id User id
	 * @param set User setting
	 * @param inst User setting
	 * @return User setting value in String format
	 * @throws AustinException
	 */
	public String directGetUserSettingValue( int u_id, String set, String inst ) throws AustinException {
		return this.userSettingMgr.directGetUserSettingValue(u_id, set, inst);
	}
	
	/**
	 * This method gets a collection of user settings having the same user and setting strings.
	 * @param u_id User id
	 * @param sSetting User setting
	 * @return IUserSetting[] user setting list
	 * @throws AustinException
	 */
	public IUserSetting[] directGetUserSettingSet( int u_id, String sSetting ) throws AustinException {
		return this.userSettingMgr.directGetUserSettingSet(u_id, sSetting);
	}
	
	/**
	 * This method gets all user settings of one user from the DB.
	 * @param u_id User id
	 * @return IUserSetting[] user setting list
	 * @throws AustinException
	 */
	public IUserSetting[] directGetUserSettingAll( int u_id ) throws AustinException {
		return this.userSettingMgr.directGetUserSettingAll(u_id);
	}
	
	/**
	 * This method sets up one user setting directly to the database.
	 * @param u_id User id
	 * @param aSetting User setting
	 * @param aInstance User setting
	 * @param sValue New user setting value
	 * @throws AustinException
	 */
	public void directSetUserSettingValue( int u_id, String aSetting, String aInstance
			,String sValue ) throws AustinException {
		this.userSettingMgr.directSetUserSettingValue(u_id, aSetting, aInstance, sValue);
	}
	
	/**
	 * This method deletes one user setting for one user directly from the database.
	 * @param u_id User id
	 * @param sSetting User setting
	 * @param sInstance User setting
	 * @throws AustinException
	 */
	public void directDeleteUserSetting( int u_id, String sSetting, String sInstance )
																																										throws AustinException {
		this.userSettingMgr.directDeleteUserSetting(u_id, sSetting, sInstance);
	}
	
	/**
	 * This method deletes one user setting set for one user directly from the database.
	 * @param u_id User id
	 * @param sSetting User setting
	 * @throws AustinException
	 */
	public void directDeleteUserSettingSet( int u_id, String sSetting )
																																										throws AustinException {
		this.userSettingMgr.directDeleteUserSettingSet(u_id, sSetting);
	}
	
	/**
	 * This method deletes all user settings of one user directly from the database.
	 * @param u_id User id
	 * @throws AustinException
	 */
	public void directDeleteUserSettingAll( int u_id ) throws AustinException {
		this.userSettingMgr.directDeleteUserSettingAll(u_id);
	}
	
	/**
	 * This method initialize the user setting for one user.
	 * @param u_id User id
	 * @param test_only Test only flag
	 * @return boolean
	 */
	public boolean initializeUserSetting( int u_id, boolean test_only ) {
		return this.userSettingMgr.initializeUserSetting(u_id,test_only);
	}
	
	/**
	 * This method deletes the user setting cache.
	 * @throws AustinException
	 */
	public void dropCache() throws AustinException {
		// Drops the user setting manager's cache, so later reads go back to the stored settings.
		this.userSettingMgr.dropCache();
	}

	/**
	 * This method gets one user setting of the current user.
	 * @param sSetting User setting
	 * @param sInstance User setting
	 * @return IUserSetting user setting
	 * @throws AustinException
	 */
	public IUserSetting getUserSetting( String sSetting, String sInstance )
																																									throws AustinException {
		return this.userSettingMgr.getUserSetting(sSetting, sInstance);
	}
	
	/**
	 * This method gets the String value of one user setting of the current user.
	 * @param sSetting User setting
	 * @param sInstance User setting
	 * @return User setting value in String format
	 * @throws AustinException
	 */
	public String getUserSettingValue( String sSetting, String sInstance )
																																											throws AustinException {
		return this.userSettingMgr.getUserSettingValue(sSetting, sInstance);
	}
	
	/**
	 * This method gets a collection of user settings of the current user having the same setting string.
	 * @param sSetting User setting
	 * @return IUserSetting[] user setting list
	 * @throws AustinException
	 */
	public IUserSetting[] getUserSettingSet( String sSetting ) throws AustinException {
		return this.userSettingMgr.getUserSettingSet(sSetting);
	}
	
	/**
	 * This method gets all user settings of the current user.
	 * @return IUserSetting[] user setting list
	 * @throws AustinException
	 */
	public IUserSetting[] getUserSettingAll() throws AustinException {
		return this.userSettingMgr.getUserSettingAll();
	}
	
	/**
	 * This method sets up one user setting of the current user.
	 * @param sSetting User setting
	 * @param sInstance User setting
	 * @param sValue New user setting value
	 * @throws AustinException
	 */
	public void setUserSettingValue( String sSetting, String sInstance, String sValue )
																																														throws AustinException {
		this.userSettingMgr.setUserSettingValue(sSetting, sInstance, sValue);
	}
	
	/**
	 * This method deletes one user setting for the current user.
	 * @param sSetting User setting
	 * @param sInstance User setting
	 * @throws AustinException
	 */
	public void deleteUserSetting( String sSetting, String sInstance )
																																												throws AustinException {
		this.userSettingMgr.deleteUserSetting(sSetting,sInstance);
	}

	/**
	 * This method deletes user settings having the same setting string for the current user.
	 * @param sSetting User setting
	 * @throws AustinException
	 */
	public void deleteUserSettingSet( String sSetting ) throws AustinException {
		this.userSettingMgr.deleteUserSettingSet(sSetting);
	}
	
	/**
	 * This method deletes all user settings for the current user.
	 * @throws AustinException
	 */
	public void deleteUserSettingAll() throws AustinException {
		this.userSettingMgr.deleteUserSettingAll();
	}

	/**
	 * Manual entry point that builds its own context and reads one fixed user and company pair. It
	 * commits only if every step succeeds and rolls back on any exception.
	 */
	public static void main(String[] args) throws AustinException
	{
		// A fresh context is used, so the security context reached below is the one this context
		// creates.
		AustinContext ctx = new AustinContext();
		// The transaction is opened before the read so that the commit or rollback below applies
		// to it.
		ctx.getDBContext().useTransaction();
		try
		{			
			System.err.println("gonna get user data");
			// The returned data is discarded. The username on the next line is read from the
			// handler's current user data.
			ctx.getSecurityContext().getUserData(40011,40001);
			System.err.println("done getting user data");
			System.err.println(" user info = " + ctx.getSecurityContext().getUsername());
			ctx.getDBContext().commit();
		} catch(Exception e) 
		{
			e.printStackTrace();
			ctx.getDBContext().rollback();
		}
		// Exits with status 1 on both success and failure, so the exit code does not signal the
		// outcome.
		System.exit(1);
	}

	/**
	 * This method returns the cache of accesss.
	 * 
	 * @return ICache
	 */
	public ICache getAccessCache() {
		return this.accessHandler.getAccessCache();
	}

	/**
	 * This method returns the cache of roles.
	 * 
	 * @return ICache
	 */
	public ICache getRoleCache() {
		return this.accessHandler.getRoleCache();
	}
	/**
	 * This method returns if any currently role name exists.
	 * @param roleName
	 * @return boolean
	 */
	public boolean roleExists(String roleName)
	{
		// Checks the name through the access handler.
		return this.accessHandler.roleExists(roleName);
	}
}
