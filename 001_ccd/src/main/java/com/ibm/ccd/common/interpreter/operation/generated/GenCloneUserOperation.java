/*
 * Creates a new user in the caller's company by copying an existing one, for use from scripts.
 * _init keeps up to nine argument operations by position. _invoke evaluates them against the
 * script context and passes the values to the static execute, and getJava emits the same execute
 * call as source text, so compiled scripts take the same path. execute returns null without
 * changes when the source user is missing or LDAP-based, or when the new name is taken. Otherwise
 * it checks the modify-users permission, inserts a copy with the new details, sets the password
 * and roles, links the user to categories, then copies settings, default views and console and
 * left-pane settings.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCntEemEntryEntryMapTable;
import com.ibm.ccd.common.gendb.GenSecCduDefaultViewUser;
import com.ibm.ccd.common.gendb.GenSecCduDefaultViewUserTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.security.interfaces.IUserSetting;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.common.DbEntryToEntryMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class GenCloneUserOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenCloneUserOperation.class.getName());

	protected IOperation m_iopOriginalUserArg = null;
	protected IOperation m_iopUserName = null;
	protected IOperation m_iopFirstName = null;
	protected IOperation m_iopLastName = null;
	protected IOperation m_iopEmail = null;
	protected IOperation m_iopEnabled = null;
	protected IOperation m_iopPassword = null;
	protected IOperation m_iopOrganization = null;
	protected IOperation m_iopHmRoles = null;

	/**
	 * Positions 0 to 6 are read without a size check, so a list shorter than seven throws from
	 * ArrayList.get; organization (7) and roles (8) stay null when absent.
	 */
	protected void _init(ArrayList args) throws AustinException {
		m_iopOriginalUserArg = (IOperation) args.get(0);
		m_iopUserName = (IOperation) args.get(1);
		m_iopFirstName = (IOperation) args.get(2);
		m_iopLastName = (IOperation) args.get(3);
		m_iopEmail = (IOperation) args.get(4);
		m_iopEnabled = (IOperation) args.get(5);
		m_iopPassword = (IOperation) args.get(6);
		if (args.size() > 7) {
			m_iopOrganization = (IOperation) args.get(7);
		}
		if (args.size() > 8) {
			m_iopHmRoles = (IOperation) args.get(8);
		}
	}

	/**
	 * A field left null gives a null value. The casts throw ClassCastException when a script
	 * supplies another type.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String originalUserArg = m_iopOriginalUserArg != null ? (String) m_iopOriginalUserArg.invoke(hmContext) : null;
		String userName = m_iopUserName != null ? (String) m_iopUserName.invoke(hmContext) : null;
		String firstName = m_iopFirstName != null ? (String) m_iopFirstName.invoke(hmContext) : null;
		String lastName = m_iopLastName != null ? (String) m_iopLastName.invoke(hmContext) : null;
		String email = m_iopEmail != null ? (String) m_iopEmail.invoke(hmContext) : null;
		Boolean enabled = m_iopEnabled != null ? (Boolean) m_iopEnabled.invoke(hmContext) : null;
		String password = m_iopPassword != null ? (String) m_iopPassword.invoke(hmContext) : null;
		ICategory organization = m_iopOrganization != null ? (ICategory) m_iopOrganization.invoke(hmContext) : null;
		HashMap hmRoles = m_iopHmRoles != null ? (HashMap) m_iopHmRoles.invoke(hmContext) : null;
		return execute(
		hmContext,
		originalUserArg,
		userName,
		firstName,
		lastName,
		email,
		enabled,
		password,
		organization,
		hmRoles
		);
	}
	
	/**
	 * Static so the Java text from getJava can call it directly with hmContext; the instance path
	 * reaches it through _invoke.
	 */
	public static Object execute(HashMap hmContext,
	String originalUserArg,
	String userName,
	String firstName,
	String lastName,
	String email,
	Boolean enabled,
	String password,
	ICategory organization,
	HashMap hmRoles
	) throws AustinException {
	// Role names come from the map through ScriptUtils before the try block, so a failure there
	// propagates as it is, not wrapped in an AustinException.
	AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);ArrayList alRolesArg = hmRoles != null ? ScriptUtils.buildArrayListFromHashMap(hmRoles) : null;	try {
		// Both username lookups are scoped to the context's company id, so a name used only in
		// another company counts as free.
		GenSecScuUser originalUser = 
		GenSecScuUserTable.getByUserCompany(ctx , originalUserArg, ctx.getCompanyId());
		if (null == originalUser) {
			// Refusals print to standard output and return null instead of throwing, so the script
			// only sees a null result.
			System.out.println("--- The User to be cloned does not EXIST!!! <" + originalUserArg + ">");
			return null;
		}
		// getLdapFlag() must be non-null here or the NullPointerException is caught below and the
		// caller gets it as an AustinException.
		if (originalUser.getLdapFlag().equalsIgnoreCase("Y")) {
			System.out.println("--- The User to be cloned is a ldap user and cannot be cloned ---");
			return null;
		}
		// Saved now because setUserId(-1) below changes the id on this same object.
		int originalUserId = originalUser.getUserId();
		GenSecScuUser user =
		GenSecScuUserTable.getByUserCompany(ctx, userName, ctx.getCompanyId());
		if (null != user) {
			System.out.println("--- Requested username for cloned User is already in use as the username of an EXISTING User!!! <" + userName + ">");
			return null;
		}
		// The authorization check runs after the existence checks, so an unauthorized caller still
		// learns whether either username exists; the thrown exception is caught below and passed
		// on as an AustinException.
		if (!ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users)) {
			throw new AustinException("Logged-in User (i.e. User running this script operation) is not authorized to modify Users.");
		}
		// newUser is the same object as originalUser, so the setters change the loaded record in
		// memory. The insert then writes it as a new row, and every field not set here keeps the
		// original user's value.
		GenSecScuUser newUser = originalUser;
		newUser.setUserId(-1);
		newUser.setUsername(userName);
		newUser.setFirstName(firstName);
		newUser.setLastName(lastName);
		newUser.setUserEmail(email);
		// enabled must not be null; unboxing it would throw and the caller would get an
		// AustinException.
		newUser.setActive(enabled.booleanValue() ? "Y" : "N");
		GenSecScuUserTable.insert(ctx, newUser);
		// The row is read back by username to learn the id the insert stored, since newUser still
		// holds -1.
		user =
		GenSecScuUserTable.getByUserCompany(ctx, userName, ctx.getCompanyId());
		int iUserId = user.getUserId();
		// The password is set only after the insert because it is keyed by the new id.
		ctx.getSecurityContext().resetPasswordForUser(iUserId,
			password);
		ArrayList alRoles = new ArrayList();
		String[] asRoleIds = new String[0];
		// Non-empty role names replace the original's roles entirely. For example, names giving a
		// two-element list produce two ids, and the original's roles are not merged in. A null or
		// empty map falls to the else branch, which copies the original's roles.
		if (null != alRolesArg && alRolesArg.size() != 0) {
			ArrayList alRoleNames = alRolesArg;
			asRoleIds = new String[alRoleNames.size()];
			for (int i=0; i<alRoleNames.size(); i++) {
				// Each name is resolved within the current company, and its id is turned into a
				// String because modifyUserRoles takes String[].
				asRoleIds[i] = "" + (GenSecRolRoleTable.getByRoleName(ctx, (String)alRoleNames.get(i), ctx.getCompanyId())).getRoleId();
			}
		} else { // just get them from the user
			GenSecRolRole[] roles = ctx.getSecurityContext().getRolesForUser(originalUserId, ctx.getCompanyId());
			alRoles = new ArrayList(Arrays.asList(roles));
			asRoleIds = new String[alRoles.size()];
			for (int i=0; i<alRoles.size(); i++) {
				asRoleIds[i] = "" + ( ((GenSecRolRole)alRoles.get(i))).getRoleId();
			}
		}
		ctx.getSecurityContext().modifyUserRoles(iUserId, asRoleIds);
		int cmpId = ctx.getCompanyId();
		int currentVersion = ctx.getCatalogMgr().getCurrentVersion();
		// A given organization gives exactly one category link. Without it, every category link of
		// the original user is copied. Both branches build the entry with the same version and
		// constant bounds.
		if (organization != null) {
			DbEntryToEntryMap eem = 
			new DbEntryToEntryMap(cmpId,   iUserId, -1, organization.getId(), organization.getCategoryTreeId(), currentVersion, 999999999, MapTypeEnum.UOM_ENUM.db);
			GenCntEemEntryEntryMapTable.insert(ctx, eem);
		} else {
			String[][] res =
			QueryExec.getDstEntriesForSrcEntry(ctx, ctx.getCompanyId(), originalUserId, -1, 999999999, 999999999);
			// Each result row holds category id then category tree id as strings. A non-numeric
			// value throws NumberFormatException, which is wrapped below.
			for(int i=0;i<res.length;i++){
				String[] row = res[i];
				int categoryId = Integer.parseInt(row[0]);
				int ctrId = Integer.parseInt(row[1]);
				DbEntryToEntryMap eem =
				new DbEntryToEntryMap(cmpId, iUserId, -1, categoryId, ctrId, currentVersion, 999999999, MapTypeEnum.UOM_ENUM.db);
				GenCntEemEntryEntryMapTable.insert(ctx, eem);
			}
		}
		IUserSetting[] aUserSettings = 
		ctx.getSecurityContext().directGetUserSettingAll(originalUserId);
		// Settings are copied by setting, instance and value, so multi-instance settings keep
		// their instance keys.
		for(int i=0;i<aUserSettings.length;i++){
			ctx.getSecurityContext().directSetUserSettingValue(iUserId, aUserSettings[i].getSetting(), aUserSettings[i].getInstance(), aUserSettings[i].getValue());
		}
		GenSecCduDefaultViewUser[] aDefaultUserViews = 
		GenSecCduDefaultViewUserTable.getByUser(ctx, ctx.getCompanyId(), originalUserId);
		for(int i=0;i<aDefaultUserViews.length;i++){
			// The loaded view row is reused: only its user id is replaced before it is inserted
			// for the new user.
			GenSecCduDefaultViewUser newDefaultUserView = aDefaultUserViews[i];
			newDefaultUserView.setUserId(iUserId);
			GenSecCduDefaultViewUserTable.insert(ctx, newDefaultUserView);
		}
		// Now Clone User Console/Widget Console/Left Pane Settings
		QueryExec.copyUserConsoleSetting(ctx, iUserId, originalUserId);
		QueryExec.copyUserConsoleSetting(ctx, originalUserId, iUserId);
		QueryExec.copyLeftPaneSettings(ctx, originalUserId, iUserId);
		QueryExec.updateLeftPaneSettingsPrev(ctx, iUserId);
		QueryExec.updateLeftPaneSettingsNext(ctx, iUserId);
		QueryExec.updateLeftPaneSettingsPrevFirst(ctx, iUserId, iUserId);
		QueryExec.updateLeftPaneSettingsNextLast(ctx, iUserId, iUserId);
		// Read again by id so the caller gets the row as stored after all changes.
		user =
		GenSecScuUserTable.getById(ctx, iUserId);
		return user;
	} catch (Exception e) {
		// This also catches the permission AustinException and re-wraps it, so callers receive a
		// wrapped exception in that case too.
		e.printStackTrace();
		throw new AustinException(e);
	}
	
	}

	public String getReturnType() {
		return null;
	}

	/**
	 * Each argument becomes its own Java expression with a cast, and absent ones become the
	 * literal null. For example, with no organization or roles the text ends with "(ICategory)
	 * null, (HashMap) null)".
	 */
	public String getJava() {
		String originalUserArg = m_iopOriginalUserArg == null ? "null" : m_iopOriginalUserArg.getJava();
		String userName = m_iopUserName == null ? "null" : m_iopUserName.getJava();
		String firstName = m_iopFirstName == null ? "null" : m_iopFirstName.getJava();
		String lastName = m_iopLastName == null ? "null" : m_iopLastName.getJava();
		String email = m_iopEmail == null ? "null" : m_iopEmail.getJava();
		String enabled = m_iopEnabled == null ? "null" : m_iopEnabled.getJava();
		String password = m_iopPassword == null ? "null" : m_iopPassword.getJava();
		String organization = m_iopOrganization == null ? "null" : m_iopOrganization.getJava();
		String hmRoles = m_iopHmRoles == null ? "null" : m_iopHmRoles.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenCloneUserOperation.execute(hmContext , "
		+"(String) "+originalUserArg+", "
		+"(String) "+userName+", "
		+"(String) "+firstName+", "
		+"(String) "+lastName+", "
		+"(String) "+email+", "
		+"(Boolean) "+enabled+", "
		+"(String) "+password+", "
		+"(ICategory) "+organization+", "
		+"(HashMap) "+hmRoles
		+")");
		return sb.toString();
	}

	/**
	 * Adds the package imports that compiled code around the emitted execute call needs, on top of
	 * the base set.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.gendb.*");
		hs.add("com.ibm.ccd.common.security.*");
		hs.add("com.ibm.ccd.common.security.common.*");
		hs.add("com.ibm.ccd.common.security.interfaces.*");
		hs.add("com.ibm.ccd.common.db.*");
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.element.common.*");
		return hs;
	}

}
