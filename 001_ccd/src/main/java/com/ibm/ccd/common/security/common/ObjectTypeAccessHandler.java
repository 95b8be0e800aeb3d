/*
 * Reads and edits permission data for roles, users and object groups. Each role's grants in a
 * group form a bitmap indexed by object action id. The bitmap is stored as a hex string split
 * across database rows; reads reassemble those rows and OR them, and writes go through
 * setBit/unsetBit, refreshAccess and updateObjectAccess. initializeSecurityAccessInfo must run
 * first, because it fills the per-user action set and admin flags that the hasAccess methods read.
 * Role lists and access strings are memoized in two SimpleCaches, access decisions in the session
 * short-term cache, and locales in lazily built maps.
 */
package com.ibm.ccd.common.security.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecOacObjectActionTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecObtObjectType;
import com.ibm.ccd.common.gendb.GenSecObtObjectTypeTable;
import com.ibm.ccd.common.gendb.GenSecOgmObjectGroupMap;
import com.ibm.ccd.common.gendb.GenSecOgmObjectGroupMapTable;
import com.ibm.ccd.common.gendb.GenSecOrmObjectGroupRoleMap;
import com.ibm.ccd.common.gendb.GenSecOrmObjectGroupRoleMapTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMap;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMapTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.security.ObjectTypeInfo;
import com.ibm.ccd.common.security.ObjectTypeSecurityEntity;
import com.ibm.ccd.common.security.interfaces.ISecurityAccessHandler;
import com.ibm.ccd.common.util.BitMapUtils;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.element.common.SimpleCache;
import com.ibm.ccd.element.interfaces.ICache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * 
 * <p>
 * Description:Helper class to Object Type based security. This class 
 * implements ISecurityAccessHandler interface. 
 * </p>
 *              
 */
public class ObjectTypeAccessHandler implements ISecurityAccessHandler {
    public static final String copyright = "Licensed Material - Property of Exemplar Software "
            + ", 5724-I68. Copyright Exemplar Software 2000, 2007 - All Rights Reserved. US "
            + "Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Exemplar Software.";

    //inatialize logger
    private static Logger logger = Logger.getLogger(ObjectTypeAccessHandler.class.getName());

    /**
     * Supplies the current user, company, security and session caches, and message lookup. Every
     * query in this class passes it on, so the answers always reflect whichever user and company
     * it currently reports.
     */
    private AustinContext ctx = null;

    /**
     * Set of object action ids (Integer keys, NULL_ACCESS values) that the current user holds in
     * the default object group across all roles. initializeSecurityAccessInfo fills it. It stays
     * null until then, so the hasAccess methods that read it need that call first.
     */
    private HashMap m_hmSecurityEntities = null; //cache for security entities

    /**
     * Cached id of the default object group for the context company, -1 until resolved.
     * getDefaultObjectGroupId resolves it again when the id is not valid or when default_obg
     * belongs to another company. getCombinedObjectAccessForRole also assigns it.
     */
    private int default_obg_id = -1;
    /**
     * Default object group row last loaded. Every private getDefaultObjectGroup overload
     * overwrites it, including the company-id overload used for other roles' companies. That is
     * why getDefaultObjectGroup() compares its company with the context before reusing it.
     */
    private GenSecObgObjectGroup default_obg = null;

    /**
     * Set by initializeSecurityAccessInfo. isTrigoAdmin makes hasAccess answer true for every
     * action, and isAdmin lets modifyUserRoles change roles that themselves carry Admin__access.
     */
    private boolean isTrigoAdmin = false;
    private boolean isAdmin = false;

    /**
     * Used as the dummy value where HashMaps serve as sets, and as the access string cached after
     * a failed query. getByteArrayForObjectAccess decodes it to a bitmap with no bits set.
     */
    private static final String NULL_ACCESS = "";

    private static final String ACCESS_CACHE_SIZE_PROPERTY = "max_accesses_in_cache";
    /**
     * Initial capacity of the access cache, read from the max_accesses_in_cache setting with 500
     * passed to checkInt as the fallback. The role cache below is sized the same way with 50.
     */
    private static final int m_iInitialSizeForAccessCache = StringUtils.checkInt(
            Configuration.getValue(ACCESS_CACHE_SIZE_PROPERTY), 500);
    /**
     * Memoizes access hex strings under three key shapes: [r]role[o]group for role lookups,
     * [u]user[r]role[c]company[o]group for per-role user lookups, and [u]user[c]company[o]group
     * for combined user lookups. Readers synchronize on this object. removeFromAccessCache must
     * build identical keys to evict an entry.
     */
    public SimpleCache m_accessCache = new SimpleCache(m_iInitialSizeForAccessCache);

    private static final String ROLE_CACHE_SIZE_PROPERTY = "max_roles_in_cache";
    private static final int m_iInitialSizeForRoleCache = StringUtils.checkInt(
            Configuration.getValue(ROLE_CACHE_SIZE_PROPERTY), 50);
    /**
     * Memoizes role arrays per user and company under the key [u]user[c]company. getRolesForUser
     * fills it under its lock, and no method in this class evicts from it.
     */
    public SimpleCache m_roleCache = new SimpleCache(m_iInitialSizeForRoleCache);

    /**
     * Per-catalog and per-category-tree locale sets, created on first use and keyed with a CTG or
     * CTR prefix. The company set is cached separately, and resetLocaleCache drops both so the
     * next call reloads them.
     */
    private HashMap m_userCachedLocales = null;
    private Set m_companyCachedLocales = null;

    public ICache getAccessCache() {
        // Hands out the live cache object itself, so a caller's puts and evictions affect the
        // lookups in this handler.
        return m_accessCache;
    }

    public void removeFromAccessCache(int role_id, int object_group_id) {
        // This key matches the one getObjectAccessForRole(role, group) stores. Writing null makes
        // the next lookup see a miss and query the database again.
        String sKey = "[r]" + role_id + "[o]" + object_group_id;
        m_accessCache.put(sKey, null);
        int user_id = ctx.getSecurityContext().getUserId();
        int company_id = ctx.getCompanyId();
        // The user-level keys are built only for the current context user. Entries cached for
        // other users under the same role and group are therefore not evicted by this call.
        String sKey1 = "[u]" + user_id + "[r]" + role_id + "[c]" + company_id + "[o]" + object_group_id;
        String sKey2 = "[u]" + user_id + "[c]" + company_id + "[o]" + object_group_id;
        m_accessCache.put(sKey1, null);
        m_accessCache.put(sKey2, null);
    }

    public ICache getRoleCache() {
        return m_roleCache;
    }

    //constructor
    public ObjectTypeAccessHandler(AustinContext ctx) {
        // Only stores the context. initializeSecurityAccessInfo must be called before any
        // hasAccess overload that reads the action set.
        this.ctx = ctx;
    }

    public void initializeSecurityAccessInfo() throws AustinException {
        int user_id = ctx.getSecurityContext().getUserId();
        // A flag carried over from an earlier call survives only when the user id is -100001.
        // Every other user starts this run with isTrigoAdmin false.
        isTrigoAdmin = (isTrigoAdmin) ? user_id == -100001 : false;
        int company_id = ctx.getCompanyId();
        // The default group is resolved before the action set is built.
        // getObjectTypeActionsForUser reads access through it, and hasAccess later compares group
        // ids against it.
        default_obg_id = getDefaultObjectGroupId(ctx);

        // Union of the actions of every role the user holds, read from the default object group
        // only. Grants that exist only in other groups are checked later, per group, by
        // hasAccess(int,int).
        GenSecOacObjectAction[] actions = getObjectTypeActionsForUser(user_id, company_id);
        m_hmSecurityEntities = new HashMap(actions.length);
        for (int i = 0; i < actions.length; i++) {
            m_hmSecurityEntities.put(new Integer(actions[i].getId()), NULL_ACCESS);
        }

        // Company 1 users get the elevated flag when the user id is -100001 or the set already
        // contains Admin__access, and isAdmin copies it. A trigo admin always has Admin__access
        // added to the set, so the set-based shortcuts in hasAccess recognise them.
        if (company_id == 1) {
            if (!isTrigoAdmin) {
                isTrigoAdmin = user_id == -100001 ||
                        m_hmSecurityEntities.containsKey(new Integer(ObjectActionInfo.Admin__access));
                isAdmin = isTrigoAdmin;
            }

            if (isTrigoAdmin && !m_hmSecurityEntities.containsKey(new Integer(ObjectActionInfo.Admin__access)))
                m_hmSecurityEntities.put(new Integer(ObjectActionInfo.Admin__access), NULL_ACCESS);
        } else {
            // For other companies, a trigo admin flag kept from an earlier call makes the user
            // admin. Otherwise admin means Admin__access appears in the user's default-group set.
            isAdmin = (isTrigoAdmin) ? isTrigoAdmin : m_hmSecurityEntities.containsKey(new Integer(
                    ObjectActionInfo.Admin__access));
        }
    }

    public boolean hasAccess(Object entity) {
        // The cast throws ClassCastException for any entity that is not an
        // ObjectTypeSecurityEntity. The entity's group and action ids are then checked exactly as
        // in hasAccess(int,int).
        ObjectTypeSecurityEntity obj = (ObjectTypeSecurityEntity) entity;
        return hasAccess(obj.getObjectActionId(), obj.getObjectGroupId());
    }

    public boolean hasAccess(int objectActionId, int objectGroupId) {
        // The key holds only the action and the group. The cached answer therefore lives in the
        // session context, not per user id.
        String key = "ACCESS" + objectActionId + ":" + objectGroupId;
        Boolean ret = (Boolean) ctx.getSessionContext().getFromShortTermCache(key);
        if (ret == null) { //not in cache
            int user_id = ctx.getSecurityContext().getUserId(); //get the user id
            int company_id = ctx.getCompanyId(); //company id

            // Admin status comes from the action set rather than from the isAdmin field. For a
            // company 1 trigo admin the set contains Admin__access anyway.
            boolean isAdmin = (m_hmSecurityEntities.containsKey(new Integer(ObjectActionInfo.Admin__access)));
            boolean defaultAccess = m_hmSecurityEntities.containsKey(new Integer(objectActionId));

            // There are three outcomes. Admins get true. The default group is answered from the
            // preloaded set without a query. Any other group goes to the four-int hasAccess, which
            // reads the user's combined access for that group from m_accessCache or the database.
            // Example: action 12 in group 7 for a non-admin whose default group is 3 calls
            // hasAccess(user, company, 12, 7).
            if (isAdmin || isTrigoAdmin())
                ret = Boolean.TRUE;
            else if (objectGroupId == default_obg_id)
                ret = defaultAccess;
            else
                ret = hasAccess(user_id, company_id, objectActionId, objectGroupId);
            // Both true and false are stored. Repeated checks of the same action and group skip
            // the database until the short-term cache lets the entry go.
            ctx.getSessionContext().putInShortTermCache(key, ret);
        }

        return (ret.booleanValue());
    }

    public boolean hasAccess(int objectActionId) {
        //means every action user does is limited to the default obg only
        boolean isAdmin = (m_hmSecurityEntities.containsKey(new Integer(ObjectActionInfo.Admin__access)));
        // Only the default-group set is consulted. A grant that exists only in another object
        // group therefore yields false here, even though hasAccess(int,int) would find it.
        if (isAdmin || isTrigoAdmin())
            return true;
        else
            return m_hmSecurityEntities.containsKey(new Integer(objectActionId));
    }

    public boolean hasRole(int roleId) {
        return hasRole(ctx.getSecurityContext().getUserId(), roleId);
    }

    public boolean hasRole(int userId, int roleId) {
        GenSecScuUser user = null;
        // Lookup exceptions are logged and treated like a missing user or role, so the method
        // returns false rather than throwing.
        try {
            user = GenSecScuUserTable.getById(ctx, userId);
        } catch (Exception e) {
            logger.error("Error occured in inserting user", e);
        }
        if (null == user)
            return false;
        GenSecRolRole role = null;
        try {
            role = GenSecRolRoleTable.getById(ctx, roleId);
        } catch (Exception e) {
            logger.error("Error occured in fetching roles", e);
        }
        if (null == role)
            return false;

        // Takes the user's roles in the user's own company from the security context and skips
        // null entries. Membership is decided by role name, so any held role whose name equals the
        // requested role's name counts as a match.
        GenSecRolRole userRoles[] = ctx.getSecurityContext().getRolesForUser(user.getUserId(), user.getCompanyId());
        ArrayList al_userRoles = new ArrayList(userRoles.length);
        for (int r = 0; r < userRoles.length; r++) {
            if (null != userRoles[r])
                al_userRoles.add(userRoles[r].getRoleName());
        }
        return al_userRoles.contains(role.getRoleName());
    }

    public boolean isTrigoAdmin() {
        return isTrigoAdmin;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isAdminRole(int role_id) {
        // Asks the security context whether the role itself holds Admin__access. modifyUserRoles
        // runs the same test through hasAccessToObjectActionForRole.
        return ctx.getSecurityContext().hasAccessToObjectActionForRole(role_id, ObjectActionInfo.Admin__access);
    }

    public HashMap getSecurityAccessInfo() {
        // Returns the live action set, not a copy. Changes a caller makes alter what the hasAccess
        // shortcuts see.
        return m_hmSecurityEntities;
    }

    // ROLES FUNCTIONALITY

    //------------------------------------------------------------------------------------------

    // Role Information

    public GenSecRolRole getRoleInfo(int roleId) throws AustinException {
        return GenSecRolRoleTable.getById(ctx, roleId);
    }//getRoleInfo

    //------------------------------------------------------------------------------------------

    // Role Operations

    public int addRole(String role_name, String role_desc) throws AustinException {
        // Role names are unique per company. roleExists looks the name up within the context
        // company, and a duplicate is rejected with a localized error before any sequence value is
        // taken.
        boolean roleExists = roleExists(role_name);
        if (roleExists) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_DUPLICATE_ROLENAME,
                    new Object[] { role_name }));
        }

        try {

            // The new id comes from the role sequence. The role starts with every company locale
            // as its locale list, and then a role-added event is queued. Any failure in these
            // steps, including locale setup or queuing, is reported as a generic add-role error
            // naming the role, and the original exception is not attached.
            int nRoleID = GenSecRolRoleTable.getSequence(ctx);
            GenSecRolRole nrole = new GenSecRolRole();
            nrole.setRoleId(nRoleID);
            nrole.setRoleName(role_name);
            nrole.setRoleDesc(role_desc);
            nrole.setCompanyId(ctx.getCompanyId());
            GenSecRolRoleTable.insertAll(ctx, nrole);
            String defaultLocalesForAllContainers = LocaleUtils.getCSVLocaleStringForLocales(ctx.getSecurityContext()
                    .getCompanyLocales());
            LocaleUtils.setRoleLocales(ctx, nRoleID, defaultLocalesForAllContainers, null);
            Object[] args = { role_name };
            String roleAddedMsg = ctx.getMessage(ResourceList.ENQUEUE_INFO_ROLEADDED, args);
            Enqueue.enQueueRoleAdded(ctx, roleAddedMsg, role_name);
            return nRoleID;
        } catch (Exception e) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_ADDING_ROLE,
                    new Object[] { role_name }));
        }

    }//addRole

    public boolean roleExists(String roleName) {
        boolean roleExists = false;
        // A role exists only if the lookup returns a row and its id passes Checks.isRoleIdValid. A
        // missing row or an invalid id both yield false.
        GenSecRolRole grole = GenSecRolRoleTable.getByRoleName(ctx, roleName, ctx.getCompanyId());
        if (null != grole && Checks.isRoleIdValid(grole.getRoleId())) {
            roleExists = true;
        }
        return roleExists;
    }

    public boolean updateRole(GenSecRolRole role) throws AustinException {
        // A fresh role object is built from the four fields and passed to updateRole. The method
        // returns true whenever that call does not throw.
        GenSecRolRoleTable.updateRole(ctx, new GenSecRolRole(role.getCompanyId(), role.getRoleId(),
                role.getRoleName(), role.getRoleDesc()));
        return true;
    }//updateRole

    public boolean deleteRole(int role_id) throws AustinException {
        GenSecRolRole role = GenSecRolRoleTable.getById(ctx, role_id);
        return deleteRole(role);
    }//deleteRole

    public boolean deleteRole(GenSecRolRole role) throws AustinException {
        return deleteRole(role.getCompanyId(), role.getRoleId());
    }//deleteRole

    public boolean deleteRole(int cmp_id, int role_id) throws AustinException {
        // A role still mapped to any user is kept, and false is returned. Otherwise the role row
        // is deleted by company and id, and true is returned.
        boolean usersDependOnRole = usersDependOnRole(role_id);
        if (usersDependOnRole)
            return false;
        else
            GenSecRolRoleTable.delByIdCompany(ctx, cmp_id, role_id);

        return true;
    }//deleteRole(2)

    public boolean usersDependOnRole(int role_id) {
        // A null result from the mapping lookup counts the same as no dependent users.
        GenSecUrmUserRoleMap[] byRole = GenSecUrmUserRoleMapTable.getByRole(ctx, role_id);
        return (null != byRole && byRole.length > 0);
    }

    public boolean deleteUserRole(int user_id, int role_id) throws AustinException {
        // The effective company id from the security context selects the mapping row. The method
        // returns true whenever the delete does not throw.
        int company_id = ctx.getSecurityContext().getEffCmpId();
        GenSecUrmUserRoleMapTable.delByCompanyRoleUser(ctx, user_id, company_id, role_id);
        return true;
    }//deleteUserRole

    public GenSecRolRole[] getAllRoles() throws AustinException {
        return GenSecRolRoleTable.getAll(ctx);
    }//getAllRoles

    public GenSecRolRole[] getAllRolesForCompany(int cmp_id) throws AustinException {
        return GenSecRolRoleTable.getByCompany(ctx, cmp_id);
    }//getAllRolesForCompany

    public void updateAllRolesForUser() throws AustinException {
        // Gives the current user every role visible to their company: all roles for company 1,
        // otherwise the company's own roles. Roles the user already holds, in any company, are
        // skipped, and each insert failure is logged without stopping the loop.
        int user_id = ctx.getSecurityContext().getUserId();
        int company_id = ctx.getSecurityContext().getCompanyId();

        boolean isTrigoUser = (company_id == 1);

        GenSecRolRole[] roles = new GenSecRolRole[0];
        try {
            if (isTrigoUser) {
                roles = getAllRoles();
            } else {
                roles = GenSecRolRoleTable.getByCompany(ctx, company_id);
            }
        } catch (Exception e) {
            logger.error("Error occured in fetching all roles", e);
        }

        int size = 0;
        GenSecRolRole[] uRoles = getAllRolesForUser(user_id);
        if (null != uRoles && uRoles.length > 0)
            size = uRoles.length;

        // The user's held role ids as a set, so membership is checked without scanning the array.
        HashMap hm_uRoles = new HashMap(size);
        for (int i = 0; i < size; i++) {
            hm_uRoles.put(new Integer(uRoles[i].getRoleId()), NULL_ACCESS);
        }

        if (null != roles && roles.length > 0)
            size = roles.length;
        for (int i = 0; i < size; i++) {
            int role_id = roles[i].getRoleId();
            int role_cmp_id = roles[i].getCompanyId();
            if (!hm_uRoles.containsKey(new Integer(role_id))) {
                try {
                    insertRoleForUser(role_id, role_cmp_id, user_id);
                } catch (Exception e) {
                    logger.error("Error occured in inserting roles", e);
                }
            }
        }//user

    }//updateAllRolesForUser

    public void insertRoleForAllAdmins(int role_id, int company_id) {
        // Admins here are users for whom hasAccessToObjectActionForUser reports Admin__access in
        // the context company's default group. Each such user of the effective company receives
        // the role, and insertRoleForUser skips any user who already has it.
        int size = 0;
        try {
            GenSecScuUser[] users = GenSecScuUserTable.getByCompanyOrderedLastName(ctx, ctx.getSecurityContext()
                    .getEffCmpId());
            if (null != users && users.length > 0)
                size = users.length;

            for (int i = 0; i < size; i++) {
                if (users[i] != null) {
                    int user_id = users[i].getUserId();
                    boolean isAdminUser = hasAccessToObjectActionForUser(user_id, ctx.getCompanyId(),
                            ObjectActionInfo.Admin__access);
                    if (isAdminUser) {
                        try {
                            insertRoleForUser(role_id, company_id, user_id);
                        } catch (Exception e) {
                            logger.error("Error occured in inserting roles", e);
                        }
                    }

                }
            }

            // Outside company 1, company 1 users are scanned too, so company 1 admins also receive
            // roles created in other companies. Their admin status is still judged against the
            // context company.
            if (ctx.getCompanyId() != 1) {
                users = GenSecScuUserTable.getByCompanyOrderedLastName(ctx, 1);
                if (null != users && users.length > 0)
                    size = users.length;

                for (int i = 0; i < size; i++) {
                    if (users[i] != null) {
                        int user_id = users[i].getUserId();
                        boolean isAdminUser = hasAccessToObjectActionForUser(user_id, ctx.getCompanyId(),
                                ObjectActionInfo.Admin__access);
                        if (isAdminUser) {
                            try {
                                insertRoleForUser(role_id, company_id, user_id);
                            } catch (Exception e) {
                                logger.error("Error occured in inserting roles", e);
                            }
                        }

                    }
                }
            }

        } catch (Exception e) {
            logger.error("Error occured in inserting roles", e);
        }

    }//insertRoleForAllAdmins

    public int insertRoleForUser(int role_id, int company_id, int user_id) throws AustinException {
        // Idempotent. An existing mapping for the same user, company and role leaves the database
        // unchanged, queues no event and returns -1. Otherwise the method returns the result of
        // the insert.
        GenSecUrmUserRoleMap urm = GenSecUrmUserRoleMapTable.getByCompanyRoleUser(ctx, user_id, company_id, role_id);

        int res = -1;
        if (null == urm) {
            urm = new GenSecUrmUserRoleMap();
            urm.setCompanyId(company_id);
            urm.setUserId(user_id);
            urm.setRoleId(role_id);
            res = GenSecUrmUserRoleMapTable.insert(ctx, urm);
            GenSecScuUser user = GenSecScuUserTable.getById(ctx, user_id);
            // The user and role names used in the event text fall back to empty strings when the
            // user or role row is missing.
            String user_name = "";
            if (null != user)
                user_name = user.getUsername();
            GenSecRolRole role = GenSecRolRoleTable.getById(ctx, role_id);
            String role_name = "";
            if (null != role)
                role_name = role.getRoleName();
            Object[] args = { user_name, role_name };
            String userRoleAddedmsg = ctx.getMessage(ResourceList.ENQUEUE_INFO_USERROLEADDED, args);
            Enqueue.enQueueUserRoleAdded(ctx, userRoleAddedmsg, user_name, role_name);
        }

        return res;
    }//insertRoleForUser

    public int getNumberOfUsersForRole(int roleId) throws AustinException {
        // Counts mapping rows for the role, skipping the user named trigo_root and users whose
        // lookup yields null. From company 1, users of every company count; elsewhere only users
        // of the current company. A user with two mapping rows for the role counts twice. Example:
        // three rows for users in companies 1 (trigo_root), 5 and 2, viewed from company 2, give
        // 1.
        GenSecUrmUserRoleMap[] urms = GenSecUrmUserRoleMapTable.getByRole(ctx, roleId);

        int cur_user = 0;
        for (int u = 0; u < urms.length; u++) {
            int user_id = urms[u].getUserId();
            int cur_company_id = ctx.getSecurityContext().getCompanyId();
            GenSecScuUser user = new GenSecScuUser();
            try {
                user = GenSecScuUserTable.getById(ctx, user_id);
            } catch (Exception e) {
                logger.error("Error occured in fetching user", e);
            }
            if (null != user && !user.getUsername().equals("trigo_root")) {
                int cur_user_company_id = user.getCompanyId();
                if (cur_user_company_id == cur_company_id || cur_company_id == 1)
                    cur_user++;
            }
        }
        return cur_user;
    }

    public GenSecScuUser[] getUsersInCompany(int companyId) throws AustinException {
        return GenSecScuUserTable.getByCompanyOrderedLastName(ctx, companyId);
    }

    public GenSecRolRole[] getRolesForUser(int userId, int companyId) {
        GenSecRolRole[] roles;
        try {
            // The read-and-fill happens under the role cache lock, so concurrent callers for the
            // same key run the query once. The cached array itself is returned. Any exception
            // prints a trace and returns null, and a null query result is cached as null, so the
            // next call queries again.
            synchronized (m_roleCache) {
                String sKey = "[u]" + userId + "[c]" + companyId;
                GenSecRolRole[] aRoles = (GenSecRolRole[]) m_roleCache.get(sKey);
                if (null == aRoles) {
                    aRoles = (GenSecRolRole[]) (QueryExec.rolesForUserCompanyQ(ctx, userId, companyId))
                            .execute(GenSecRolRoleTable.inst());
                    m_roleCache.put(sKey, aRoles);
                }
                roles = aRoles;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return roles;
    }

    //this is the same as getRolesForUser
    public GenSecRolRole[] getRolesForUserCompany(int userId, int companyId) {
        return getRolesForUser(userId, companyId);
    }

    public GenSecRolRole[] getAllRolesForUser(int userId) throws AustinException {
        GenSecRolRole[] roles;
        try {
            // Roles the user holds in every company, read without caching. A failure prints a
            // trace and returns null instead of throwing.
            roles = (GenSecRolRole[]) (QueryExec.rolesForUserIdQ(ctx, userId)).execute(GenSecRolRoleTable.inst());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return roles;
    }

    /**
     *         returns a String style message which updates the user on how the new roles changed the user
     * @param userID, newRoles -> new Roles are in the name of role_id's
     * @return String style message
     */
    public String modifyUserRoles(int userID, String[] newRoles) throws AustinException {
        // Applies a checkbox selection in which newRoles holds role ids as strings. A role of the
        // effective company is added when it is checked but not held, and removed when it is held
        // but not checked; other roles are untouched. The returned text lists each change as an
        // HTML-escaped line ending in <br>, or holds the nothing-modified message.
        int companyID = ctx.getSecurityContext().getEffCmpId();
        GenSecScuUser cur_user = GenSecScuUserTable.getById(ctx, userID);
        if (null == cur_user) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_INVALID_USER,
                    new Object[] { "" + userID }));
        }

        String user_name = cur_user.getUsername();
        int adminID = ctx.getSecurityContext().getUserId();
        // The checked role ids as a set. A null newRoles means nothing is checked, so every held
        // role in scope becomes a removal candidate.
        Hashtable ht_roles_in_chkboxes = new Hashtable(1);
        if (newRoles != null) {
            ht_roles_in_chkboxes = new Hashtable(newRoles.length + 1);
            for (int rol = 0; rol < newRoles.length; rol++) {
                ht_roles_in_chkboxes.put(newRoles[rol], NULL_ACCESS);
            }
        }

        //these are just to check if anything has changed ie user roles updated
        //in this case if nothing has changed then, i notify the user of that

        boolean anythingChanged = false;

        String returnMessage = "";

        GenSecRolRole[] cRoles;
        try {
            // Each lookup here turns a failure into a localized AustinException naming the company
            // or user. All of them run before any mapping is changed.
            cRoles = GenSecRolRoleTable.getByCompany(ctx, companyID);
        } catch (Exception e) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_RETRIEVING_ROLES_FOR_COMPANY,
                    new Object[] { "" + companyID }));
        }
        GenSecRolRole[] uRoles;

        try {
            uRoles = getAllRolesForUser(userID);
        } catch (Exception e) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_RETRIEVING_ROLES_FOR_USER,
                    new Object[] { "" + userID }));
        }

        GenSecRolRole[] allRoles;
        // The roles the acting user may grant: every role when they hold
        // Security__modify_roles_access, otherwise only the roles the acting user holds.
        if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access)) {
            try {
                allRoles = getAllRoles();
            } catch (Exception e) {
                throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_RETRIEVING_ROLES_FOR_USER,
                        new Object[] { "" + userID }));
            }
        } else {
            try {
                allRoles = getAllRolesForUser(adminID);
            } catch (Exception e) {
                throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_RETRIEVING_ROLES_FOR_USER,
                        new Object[] { "" + adminID }));
            }
        }

        // ht_user holds the target user's current role ids and ht_admin the grantable ids. Both
        // are keyed by id as a string, to match the newRoles values.
        Hashtable ht_user = new Hashtable(uRoles.length);
        for (int j = 0; j < uRoles.length; j++) {
            int role_id = uRoles[j].getRoleId();
            String role_name = uRoles[j].getRoleName();
            ht_user.put("" + role_id, role_name);
        }
        Hashtable ht_admin = new Hashtable(allRoles.length);
        for (int j = 0; j < allRoles.length; j++) {
            int role_id = allRoles[j].getRoleId();
            String role_name = allRoles[j].getRoleName();
            ht_admin.put("" + role_id, role_name);
        }

        try {
            for (int i = 0; i < cRoles.length; i++) {
                int role_id = cRoles[i].getRoleId();
                String role_name = cRoles[i].getRoleName();
                int role_cmp_id = cRoles[i].getCompanyId();

                // Roles that carry Admin__access in their default group may be changed only when
                // this handler's isAdmin flag is set. All other roles pass this gate.
                boolean isAdminRole = hasAccessToObjectActionForRole(role_id, ObjectActionInfo.Admin__access);
                if (!isAdminRole || (isAdminRole && isAdmin)) {
                    // Add case: the role is checked but not held. The write also needs the role to
                    // be grantable or the actor to hold Security__modify_roles_access. The new
                    // mapping uses the role's own company id.
                    if (ht_roles_in_chkboxes.containsKey("" + role_id) && !ht_user.containsKey("" + role_id)) {// this is to add a role
                        if (ht_admin.containsKey("" + role_id) ||
                                ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access)) {
                            try {
                                GenSecUrmUserRoleMap urm = new GenSecUrmUserRoleMap();
                                urm.setCompanyId(role_cmp_id);
                                urm.setUserId(userID);
                                urm.setRoleId(role_id);

                                // The queued event carries the raw names, while the screen message
                                // escapes them for HTML.
                                GenSecUrmUserRoleMapTable.insert(ctx, urm);
                                //this message is for the enqueue
                                Enqueue.enQueueUserRoleAdded(ctx, ctx.getMessage(
                                        ResourceList.SECURITY_INFO_ADDED_ROLE,
                                        new Object[] { role_name, user_name }), user_name, role_name);
                                //this message is for updating screen
                                returnMessage += ctx.getMessage(
                                        ResourceList.SECURITY_INFO_ADDED_ROLE,
                                        new Object[] { StringUtils.escapeForHTML(role_name),
                                                StringUtils.escapeForHTML(user_name) }) + "<br>";
                            } catch (Exception e) {
                                throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_ADDING_ROLE,
                                        new Object[] { role_name, user_name }));
                            }
                        }
                        // The flag is set whenever the selection differs from the held roles for
                        // this id, independent of whether the permission test allowed the write.
                        // The removal case below does the same.
                        anythingChanged = true;
                    } else if (!ht_roles_in_chkboxes.containsKey("" + role_id) && ht_user.containsKey("" + role_id)) {
                        // Removal case: the role is held but not checked, under the same
                        // permission test. The delete matches on the role's company id.
                        if (ht_admin.containsKey("" + role_id) ||
                                ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access)) {
                            // this is to delete a role
                            GenSecUrmUserRoleMap urm = new GenSecUrmUserRoleMap();
                            urm.setCompanyId(companyID);
                            urm.setUserId(userID);
                            urm.setRoleId(role_id);
                            try {
                                GenSecUrmUserRoleMapTable.delByCompanyRoleUser(ctx, userID, role_cmp_id, role_id);
                                // Dropping the id keeps ht_user in step with the database for the
                                // company 1 pass that follows.
                                ht_user.remove("" + role_id);

                                //this message is for updating screen
                                returnMessage += ctx.getMessage(
                                        ResourceList.SECURITY_INFO_DELETED_ROLE,
                                        new Object[] { StringUtils.escapeForHTML(role_name),
                                                StringUtils.escapeForHTML(user_name) }) + "<br>";
                                //this message is for the enqueue
                                Enqueue.enQueueUserRoleDeleted(ctx, ctx.getMessage(
                                        ResourceList.SECURITY_INFO_DELETED_ROLE,
                                        new Object[] { role_name, user_name }), user_name, role_name);
                            } catch (Exception e) {
                                throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_DELETING_ROLE,
                                        new Object[] { role_name, user_name }));
                            }
                        }
                        anythingChanged = true;
                    }
                }
            }
            // Company 1 also processes grantable roles owned by other companies, using the same
            // add and remove rules. This pass applies neither the admin-role gate nor the
            // permission test. Membership in ht_admin is implicit, because these roles come from
            // allRoles.
            if (companyID == 1) {
                for (int i = 0; i < allRoles.length; i++) {
                    int role_id = allRoles[i].getRoleId();
                    String role_name = allRoles[i].getRoleName();
                    int role_cmp_id = allRoles[i].getCompanyId();
                    if (role_cmp_id != companyID) {
                        if (ht_roles_in_chkboxes.containsKey("" + role_id) && !ht_user.containsKey("" + role_id)) { // this is to add role

                            try {
                                GenSecUrmUserRoleMap urm = new GenSecUrmUserRoleMap();
                                urm.setCompanyId(role_cmp_id);
                                urm.setUserId(userID);
                                urm.setRoleId(role_id);
                                GenSecUrmUserRoleMapTable.insert(ctx, urm);
                                returnMessage += ctx.getMessage(
                                        ResourceList.SECURITY_INFO_ADDED_ROLE,
                                        new Object[] { StringUtils.escapeForHTML(role_name),
                                                StringUtils.escapeForHTML(user_name) }) + "<br>";
                                Enqueue.enQueueUserRoleAdded(ctx, ctx.getMessage(
                                        ResourceList.SECURITY_INFO_ADDED_ROLE,
                                        new Object[] { role_name, user_name }), user_name, role_name);
                                anythingChanged = true;
                            } catch (Exception e) {
                                throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_ADDING_ROLE,
                                        new Object[] { role_name, user_name }));
                            }
                        } else if (!ht_roles_in_chkboxes.containsKey("" + role_id) && ht_user.containsKey("" + role_id)) {
                            // this is to delete a role
                            GenSecUrmUserRoleMap urm = new GenSecUrmUserRoleMap();
                            urm.setCompanyId(companyID);
                            urm.setUserId(userID);
                            urm.setRoleId(role_id);
                            try {
                                GenSecUrmUserRoleMapTable.delByCompanyRoleUser(ctx, userID, role_cmp_id, role_id);
                                ht_user.remove("" + role_id);
                                returnMessage += ctx.getMessage(
                                        ResourceList.SECURITY_INFO_DELETED_ROLE,
                                        new Object[] { StringUtils.escapeForHTML(role_name),
                                                StringUtils.escapeForHTML(user_name) }) + "<br>";
                                Enqueue.enQueueUserRoleDeleted(ctx, ctx.getMessage(
                                        ResourceList.SECURITY_INFO_DELETED_ROLE,
                                        new Object[] { role_name, user_name }), user_name, role_name);
                                anythingChanged = true;
                            } catch (Exception e) {
                                throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_DELETING_ROLE,
                                        new Object[] { role_name, user_name }));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure inside, including the AustinExceptions already thrown for a single role,
            // is rewrapped as one modifying-roles error naming the user.
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_MODIFYING_ROLES_FOR_USER,
                    new Object[] { user_name }));
        }

        // When no difference was found, the accumulated text is replaced by the nothing-modified
        // message.
        if (!anythingChanged) {
            returnMessage = ctx.getMessage(ResourceList.SECURITY_INFO_NOTHING_MODIFIED, null);
        }
        return returnMessage;
    }

    //------------------------------------------------------------------------------------------

    // OBJECT GROUP FUNCTIONALITY

    public ArrayList getAccessControlGroupNamesForRole(int roleId) {
        // Runs the object-group query for the role and the context company and returns its single
        // string column as a list the caller can modify.
        IQuery query = QueryExec.getObgsByRoleIdQ(ctx, roleId, ctx.getCompanyId());
        String[] acgs = (String[]) query.execute(String1DProcessor.inst());
        return new ArrayList(Arrays.asList(acgs));
    }//getAccessControlGroupNamesForRole

    public int insertObjectGroup(GenSecObgObjectGroup obg) throws AustinException {
        return insertObjectGroup(obg.getName(), obg.getDescription(), obg.getCompanyId());
    }//insertObjectGroup

    public int insertObjectGroup(String name, String desc, int companyId) throws AustinException {
        // Upsert by name within the company. An existing group keeps its id and has its name,
        // description and company rewritten; a new group takes the next sequence value. Either way
        // the group id is returned.
        GenSecObgObjectGroup res = GenSecObgObjectGroupTable.getByName(ctx, name, companyId);
        int obgId;
        if (res == null) {
            obgId = GenSecObgObjectGroupTable.getSequence(ctx);
            GenSecObgObjectGroupTable.insertAll(ctx, new GenSecObgObjectGroup(companyId, obgId, name, desc));
        } else {
            obgId = res.getId();
            res.setName(name);
            res.setDescription(desc);
            res.setCompanyId(companyId);
            GenSecObgObjectGroupTable.updateObjectGroup(ctx, res);
        }
        return obgId;
    }//insertObjectGroup

    public int insertObjectGroupMap(int companyId, int objectGroupId, int objectTypeId) throws AustinException {
        // Inserts without first looking for an existing mapping and returns whatever the insert
        // returns. updateObjectTypeForObjectGroup is the variant that checks first.
        return GenSecOgmObjectGroupMapTable.insert(ctx, new GenSecOgmObjectGroupMap(companyId, objectGroupId,
                objectTypeId));
    }//insertObjectGroupMap

    public int insertObjectType(String name, String desc, String default_obg) throws AustinException {
        // Upsert by type name, with no company in the lookup. default_obg is stored only when the
        // type is new, so an update keeps the stored value.
        GenSecObtObjectType res = GenSecObtObjectTypeTable.getByObjectTypeName(ctx, name);
        int obtId;
        if (res == null) {
            obtId = GenSecObtObjectTypeTable.getSequence(ctx);
            GenSecObtObjectTypeTable.insertAll(ctx, new GenSecObtObjectType(obtId, name, desc, default_obg));
        } else {
            obtId = res.getId();
            res.setName(name);
            res.setDesc(desc);
            GenSecObtObjectTypeTable.updateObjectType(ctx, res);
        }
        return obtId;
    }//insertObjectType

    public int updateObjectGroup(GenSecObgObjectGroup obg) throws AustinException {
        return GenSecObgObjectGroupTable.updateObjectGroup(ctx, obg);
    }//updateObjectGroup

    public boolean deleteObjectGroup(GenSecObgObjectGroup obg) throws AustinException {
        return deleteObjectGroup(obg.getId());
    }//deleteObjectGroup

    public boolean deleteObjectGroup(int obg_id) throws AustinException {
        // Deletes by id and returns true whenever delById does not throw.
        GenSecObgObjectGroupTable.delById(ctx, obg_id);
        return true;
    }//deleteObjectGroup(2)

    public int insertObjectAction(String name, String desc, int obj_type_id, String cmp_type, String default_obg)
            throws AustinException {
        // Same upsert as insertObjectType, keyed by action name. An update rewrites name,
        // description, object type and company type, while default_obg keeps its stored value.
        GenSecOacObjectAction res = GenSecOacObjectActionTable.getByObjectActionName(ctx, name);
        int oacId;
        if (res == null) {
            oacId = GenSecOacObjectActionTable.getSequence(ctx);
            GenSecOacObjectActionTable.insertAll(ctx, new GenSecOacObjectAction(oacId, name, desc, obj_type_id,
                    cmp_type, default_obg));
        } else {
            oacId = res.getId();
            res.setName(name);
            res.setDesc(desc);
            res.setObjectTypeId(obj_type_id);
            res.setCompanyType(cmp_type);
            GenSecOacObjectActionTable.updateObjectAction(ctx, res);
        }
        return oacId;
    }//insertObjectAction

    //PRIVATE HELPER METHODS FOR INSERT/REMOVE --------------------------------------------------------------------------------------

    //sets the bit of the object action id in the byte array, together with the bits it implies

    private void setBit(byte[] current_ba, int oac_id) {
        // Sets the action's bit and then the bits it implies, recursing so that chains complete.
        // Catalog__add_items sets Catalog__modify_items, and that call in turn sets
        // Catalog__view_items. An id with no registered action gets only its own bit.
        BitMapUtils.setBit(current_ba, oac_id);
        GenSecOacObjectAction object_action = ObjectActionInfo.getObjectAction(oac_id);
        if (null == object_action)
            return;
        if (oac_id == ObjectActionInfo.Screen__view) {
            // Screen__view switches on every PAGE_OBJ_ action directly through BitMapUtils, so the
            // implications of those screens are not followed.
            setAllScreenActions(current_ba, true);
        } else if (oac_id == ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view
                && !BitMapUtils.isBitSet(current_ba, ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view)) {
            // Import center and feeds main imply each other, and the guard on the partner bit
            // stops the mutual recursion. Setting import sets its own bit and calls setBit for
            // feeds; that call finds import already set and stops. Export center and syndication
            // main work the same way.
            setBit(current_ba, ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view);
        } else if (oac_id == ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view
                && !BitMapUtils.isBitSet(current_ba, ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view)) {
            setBit(current_ba, ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view);
        } else if (oac_id == ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view
                && !BitMapUtils.isBitSet(current_ba, ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view)) {
            setBit(current_ba, ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view);
        } else if (oac_id == ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view
                && !BitMapUtils.isBitSet(current_ba, ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view)) {
            setBit(current_ba, ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view);
        } else if (oac_id == ObjectActionInfo.Catalog__clone_items || oac_id == ObjectActionInfo.Catalog__add_items) {
            //            as the user can clone or add items in the catalog, he must be able to modify them
            if (!BitMapUtils.isBitSet(current_ba, ObjectActionInfo.Catalog__modify_items))
                setBit(current_ba, ObjectActionInfo.Catalog__modify_items);

        }
        //        as the user can modify the items in the catalog, he should be able to view them

        else if (oac_id == ObjectActionInfo.Catalog__modify_items) {
            if (!BitMapUtils.isBitSet(current_ba, ObjectActionInfo.Catalog__view_items))
                setBit(current_ba, ObjectActionInfo.Catalog__view_items);
        }
        //        as the user can view the differences for the catalog, then the user should be able to view the catalog itself
        else if (oac_id == ObjectActionInfo.Catalog__differences) {
            // Recurses without checking the bit first. Setting Catalog__view_items again only sets
            // its own bit, since no branch here handles it.
            setBit(current_ba, ObjectActionInfo.Catalog__view_items);
        }
        //        as the user can add or clone items, he can modify too

        else if (oac_id == ObjectActionInfo.SelectionMembers__add_items
                || oac_id == ObjectActionInfo.SelectionMembers__clone_items) {
            // Selection-member add or clone sets modify, and the recursive call for modify then
            // sets view.
            setBit(current_ba, ObjectActionInfo.SelectionMembers__modify_items);

            //            as the user can modify items, he can also view them
        } else if (oac_id == ObjectActionInfo.SelectionMembers__modify_items) {
            setBit(current_ba, ObjectActionInfo.SelectionMembers__view_items);

        }
        //        as the user can add or clone hierarchy nodes he should be able to modify them, and view what he can modify

        else if (oac_id == ObjectActionInfo.Hierarchy__clone_hierarchy_nodes
                || oac_id == ObjectActionInfo.Hierarchy__add_hierarchy_nodes) {
            // Hierarchy add or clone sets modify-attributes, whose own call then sets view-nodes
            // if it is not yet set.
            if (!BitMapUtils.isBitSet(current_ba, ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes))
                setBit(current_ba, ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes);
        } else if (oac_id == ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes
                && !BitMapUtils.isBitSet(current_ba, ObjectActionInfo.Hierarchy__view_hierarchy_nodes)) {
            setBit(current_ba, ObjectActionInfo.Hierarchy__view_hierarchy_nodes);
        }

    }//setBit

    //unsets the bit of the object action id in the byte array; unsetting a screen also unsets the screen view

    private void unsetBit(byte[] current_ba, int oac_id) {
        // Clears only the given bit, plus Screen__view when the action is a PAGE_OBJ_ screen.
        // Actions that setBit implied stay set, so removal does not cascade. Example: removing
        // Catalog__modify_items leaves Catalog__view_items granted.
        BitMapUtils.unsetBit(current_ba, oac_id);
        GenSecOacObjectAction object_action = ObjectActionInfo.getObjectAction(oac_id);
        if (null == object_action)
            return;
        String oac_name = object_action.getName();
        if (oac_name.indexOf("PAGE_OBJ_") == 0) {
            BitMapUtils.unsetBit(current_ba, ObjectActionInfo.Screen__view);
        }

    }//unsetBit

    /**
     * Same as the two-argument form, but the name comes from the caller instead of the registry.
     * The PAGE_OBJ_ test therefore works even for ids that ObjectActionInfo does not know.
     */
    private void unsetBit(byte[] current_ba, int oac_id, String oac_name) {
        BitMapUtils.unsetBit(current_ba, oac_id);
        if (oac_name.indexOf("PAGE_OBJ_") == 0) {
            BitMapUtils.unsetBit(current_ba, ObjectActionInfo.Screen__view);
        }
    }

    private String getAdminAccess() {
        // Bitmap with every registered action and its implications set, returned as hex. The
        // cached user lookups return it for any context whose security context holds Admin__access
        // instead of querying.
        byte[] current_ba = getDefaultByteArray();
        ArrayList al_all_object_actions = ObjectActionInfo.getObjectActionIds();
        int size = al_all_object_actions.size();
        for (int i = 0; i < size; i++) {
            int oac_id = ((Integer) al_all_object_actions.get(i)).intValue();
            setBit(current_ba, oac_id);
        }
        return BitMapUtils.convertByteArrayToHexString(current_ba);
    }

    public void insertAllObjectActionsForRole(int cmp_id, int rol_id) throws AustinException {
        // Adds every registered action to the role's default-group bitmap. The hex string is
        // rebuilt on each pass but written only on the last one, so an empty action registry
        // writes nothing.
        byte[] current_ba = getCurrentByteArrayForRole(rol_id);
        ArrayList al_all_object_actions = ObjectActionInfo.getObjectActionIds();

        int size = al_all_object_actions.size();
        for (int i = 0; i < size; i++) {
            int oac_id = ((Integer) al_all_object_actions.get(i)).intValue();
            setBit(current_ba, oac_id);
            String new_access = BitMapUtils.convertByteArrayToHexString(current_ba);
            if (i == size - 1)
                updateObjectAccess(cmp_id, rol_id, new_access);
        }

    }//insertAllObjectActionsForRole

    public void insertAllObjectActionsForRole(int cmp_id, int rol_id, int object_group_id) throws AustinException {
        // Same as the two-argument form, but reads and writes the given object group.
        byte[] current_ba = getCurrentByteArrayForRole(rol_id);
        ArrayList al_all_object_actions = ObjectActionInfo.getObjectActionIds();

        int size = al_all_object_actions.size();
        for (int i = 0; i < size; i++) {
            int oac_id = ((Integer) al_all_object_actions.get(i)).intValue();
            setBit(current_ba, oac_id);
            String new_access = BitMapUtils.convertByteArrayToHexString(current_ba);
            if (i == size - 1)
                updateObjectAccess(cmp_id, rol_id, new_access, object_group_id);
        }

    }//insertAllObjectActionsForRole

    public void updateObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs)
            throws AustinException {

        // Merges the given actions into the role's current default-group bitmap. Because the write
        // happens only on the last pass, an empty array writes nothing.
        byte[] current_ba = getCurrentByteArrayForRole(rol_id);
        int size = oacs.length;

        for (int i = 0; i < size; i++) {
            int oac_id = oacs[i].getId();
            setBit(current_ba, oac_id);
            String new_access = BitMapUtils.convertByteArrayToHexString(current_ba);
            if (i == size - 1)
                updateObjectAccess(cmp_id, rol_id, new_access);
        }
    }//updateObjectActionsForRole

    public void replaceObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs)
            throws AustinException {

        // Starts from a blank bitmap, so the role ends up with exactly the given actions and their
        // implications in the default group. An array length is never negative, so the write
        // always happens, and an empty array stores a bitmap with no actions.
        byte[] current_ba = getDefaultByteArray();
        int size = oacs.length;
        for (int i = 0; i < size; i++) {
            int oac_id = oacs[i].getId();
            setBit(current_ba, oac_id);
        }
        if (size >= 0) {
            String new_access = BitMapUtils.convertByteArrayToHexString(current_ba);
            updateObjectAccess(cmp_id, rol_id, new_access);
        }

    }//replaceObjectActionsForRole

    public void updateObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id)
            throws AustinException {

        // Merges into the bitmap for the given object group. Unlike the three-argument update,
        // this one writes even when oacs is empty.
        byte[] current_ba = getCurrentByteArrayForRole(rol_id, object_group_id);

        int size = oacs.length;
        for (int i = 0; i < size; i++) {
            int oac_id = oacs[i].getId();
            setBit(current_ba, oac_id);
        }
        if (size >= 0) {
            String new_access = BitMapUtils.convertByteArrayToHexString(current_ba);
            updateObjectAccess(cmp_id, rol_id, new_access, object_group_id);
        }

    }//updateObjectActionsForRole

    public void replaceObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id)
            throws AustinException {

        // Replaces the role's grants in the given object group with exactly oacs plus the actions
        // they imply.
        byte[] current_ba = getDefaultByteArray();

        int size = oacs.length;
        for (int i = 0; i < size; i++) {
            int oac_id = oacs[i].getId();
            setBit(current_ba, oac_id);

        }
        if (size >= 0) {
            String new_access = BitMapUtils.convertByteArrayToHexString(current_ba);
            updateObjectAccess(cmp_id, rol_id, new_access, object_group_id);
        }
    }//replaceObjectActionsForRole

    public void updateObjectTypesForObjectGroup(int cmp_id, GenSecOacObjectAction[] oacs, int object_group_id)
            throws AustinException {
        // Collects the distinct object type ids of the actions, using the map keys as a set. Each
        // type is then given a mapping to the group if it lacks one.
        HashMap hm_obts = new HashMap(oacs.length);

        for (int i = 0; i < oacs.length; i++) {
            int obt_id = oacs[i].getObjectTypeId();
            hm_obts.put(new Integer(obt_id), NULL_ACCESS);
        }

        Set keys = hm_obts.keySet();
        ArrayList al_obts = new ArrayList(keys);
        for (int i = 0; i < al_obts.size(); i++) {
            int obt_id = ((Integer) al_obts.get(i)).intValue();
            updateObjectTypeForObjectGroup(cmp_id, obt_id, object_group_id);
        }
    }//updateObjectTypesForObjectGroup

    public void updateObjectTypeForObjectGroup(int cmp_id, int obt_id, int object_group_id) throws AustinException {
        // Adds a group-to-type mapping only when none exists. Existing mappings are never removed
        // here, even for types whose actions are no longer granted.
        GenSecOgmObjectGroupMap ogm = GenSecOgmObjectGroupMapTable.getByObjectGroupObjectType(ctx, object_group_id,
                obt_id);
        if (ogm == null) {
            ogm = new GenSecOgmObjectGroupMap();
            ogm.setCompanyId(cmp_id);
            ogm.setObjectGroupId(object_group_id);
            ogm.setObjectTypeId(obt_id);
            GenSecOgmObjectGroupMapTable.insert(ctx, ogm);
        }
    }//updateObjectTypeForObjectGroup

    public boolean isAllScreensSet(ArrayList al_oacs) {
        // True when every registered PAGE_OBJ_ action is in al_oacs, tested with
        // ArrayList.contains and so with equals on the action objects. Returns false at the first
        // missing screen. Also true when no screen actions are registered.
        boolean allScreensSet = true;
        ArrayList al_all_object_actions = ObjectActionInfo.getObjectActionIds();
        int size2 = al_all_object_actions.size();
        for (int j = 0; j < size2; j++) {
            int oac_id2 = ((Integer) al_all_object_actions.get(j)).intValue();
            GenSecOacObjectAction object_action = ObjectActionInfo.getObjectAction(oac_id2);
            if (null == object_action)
                continue;
            String oac_name = object_action.getName();
            if (oac_name.indexOf("PAGE_OBJ_") == 0) {
                if (!al_oacs.contains(object_action))
                    return false;
            }
        }
        return allScreensSet;
    }// isAllScreensSet

    public boolean isAllScreensSet(byte[] current_ba) {
        // Bitmap form of the check above: true when every registered PAGE_OBJ_ bit is set.
        // refreshAccess relies on it to decide Screen__view.
        boolean allScreensSet = true;
        ArrayList al_all_object_actions = ObjectActionInfo.getObjectActionIds();
        int size2 = al_all_object_actions.size();
        for (int j = 0; j < size2; j++) {
            int oac_id2 = ((Integer) al_all_object_actions.get(j)).intValue();
            GenSecOacObjectAction object_action = ObjectActionInfo.getObjectAction(oac_id2);
            if (null == object_action)
                continue;
            String oac_name = object_action.getName();
            if (oac_name.indexOf("PAGE_OBJ_") == 0) {
                if (!BitMapUtils.isBitSet(current_ba, oac_id2))
                    return false;
            }
        }
        return allScreensSet;
    }// isAllScreensSet(byte[] current_ba)

    public void setAllScreenActions(byte[] current_ba, boolean flag) {
        // Sets or clears the bit of every registered PAGE_OBJ_ action without following
        // implications. setBit calls it for Screen__view.
        ArrayList al_all_object_actions = ObjectActionInfo.getObjectActionIds();
        int size2 = al_all_object_actions.size();
        for (int j = 0; j < size2; j++) {
            int oac_id2 = ((Integer) al_all_object_actions.get(j)).intValue();
            GenSecOacObjectAction object_action = ObjectActionInfo.getObjectAction(oac_id2);
            if (null == object_action)
                continue;
            String oac_name = object_action.getName();
            if (oac_name.indexOf("PAGE_OBJ_") == 0) {
                if (flag)
                    BitMapUtils.setBit(current_ba, oac_id2);
                else
                    BitMapUtils.unsetBit(current_ba, oac_id2);
            }
        }
    }// setAllScreenActions

    public void insertObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs)
            throws AustinException {
        // Merges oacs into the role's default-group bitmap and always writes, even for an empty
        // array.
        byte[] current_ba = getCurrentByteArrayForRole(rol_id);
        int size = oacs.length;
        for (int i = 0; i < size; i++) {
            int oac_id = oacs[i].getId();
            setBit(current_ba, oac_id);
        }
        String new_access = BitMapUtils.convertByteArrayToHexString(current_ba);
        updateObjectAccess(cmp_id, rol_id, new_access);

    }//insertObjectActionsForRole

    public void insertObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id)
            throws AustinException {
        // Same merge against the bitmap of the given object group, always written back to that
        // group.
        byte[] current_ba = getCurrentByteArrayForRole(rol_id, object_group_id);
        int size = oacs.length;
        for (int i = 0; i < size; i++) {
            int oac_id = oacs[i].getId();
            setBit(current_ba, oac_id);
        }
        String new_access = BitMapUtils.convertByteArrayToHexString(current_ba);
        updateObjectAccess(cmp_id, rol_id, new_access, object_group_id);

    }//insertObjectActionsForRole

    public boolean hasObjectActionForRole(int cmp_id, int rol_id, int oac_id) throws AustinException {
        // Reads the default-group bitmap of the role's own company. cmp_id plays no part in the
        // result.
        byte[] current_ba = getCurrentByteArrayForRole(rol_id);
        return BitMapUtils.isBitSet(current_ba, oac_id);
    }//hasObjectActionForRole

    public void insertObjectActionForRole(int cmp_id, int rol_id, int oac_id) throws AustinException {
        // Single-action variant: read the bitmap, set the bit with its implications, write it
        // back.
        byte[] current_ba = getCurrentByteArrayForRole(rol_id);
        setBit(current_ba, oac_id);
        String new_access = BitMapUtils.convertByteArrayToHexString(current_ba);
        updateObjectAccess(cmp_id, rol_id, new_access);
    }//insertObjectActionForRole

    public void insertObjectActionForRole(int cmp_id, int rol_id, int oac_id, int object_group_id)
            throws AustinException {
        byte[] current_ba = getCurrentByteArrayForRole(rol_id, object_group_id);
        setBit(current_ba, oac_id);
        String new_access = BitMapUtils.convertByteArrayToHexString(current_ba);
        updateObjectAccess(cmp_id, rol_id, new_access, object_group_id);
    }//insertObjectActionForRole

    public void removeObjectActionsForRole(int cmp_id, int rol_id) throws AustinException {
        // Clears every registered action one at a time, which also clears Screen__view through the
        // PAGE_OBJ_ rule, and writes only after the last pass. An empty registry writes nothing,
        // and bits without a registered action stay set.
        byte[] current_ba = getCurrentByteArrayForRole(rol_id);
        ArrayList al_all_object_actions = ObjectActionInfo.getObjectActionIds();
        int size = al_all_object_actions.size();
        for (int i = 0; i < size; i++) {
            int oac_id = ((Integer) al_all_object_actions.get(i)).intValue();
            unsetBit(current_ba, oac_id);
            String new_access = BitMapUtils.convertByteArrayToHexString(current_ba);
            if (i == size - 1)
                updateObjectAccess(cmp_id, rol_id, new_access);
        }
    }//removeObjectActionsForRole

    public void removeObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs)
            throws AustinException {
        // Clears only the listed actions, leaving what they implied, and always writes back to the
        // default group.
        byte[] current_ba = getCurrentByteArrayForRole(rol_id);
        int size = oacs.length;
        for (int i = 0; i < size; i++) {
            int oac_id = oacs[i].getId();
            unsetBit(current_ba, oac_id);
        }
        String new_access = BitMapUtils.convertByteArrayToHexString(current_ba);
        updateObjectAccess(cmp_id, rol_id, new_access);
    }//removeObjectActionsForRole

    public void removeObjectActionsForRole(int cmp_id, int rol_id, GenSecOacObjectAction[] oacs, int object_group_id)
            throws AustinException {
        // Takes action names from the passed objects, so the Screen__view rule depends on the
        // names the caller supplies.
        byte[] current_ba = getCurrentByteArrayForRole(rol_id, object_group_id);
        int size = oacs.length;
        for (int i = 0; i < size; i++) {
            int oac_id = oacs[i].getId();
            String oac_name = oacs[i].getName();
            unsetBit(current_ba, oac_id, oac_name);
        }
        String new_access = BitMapUtils.convertByteArrayToHexString(current_ba);
        updateObjectAccess(cmp_id, rol_id, new_access, object_group_id);
    }//removeObjectActionsForRole

    public void removeObjectActionForRole(int cmp_id, int rol_id, int oac_id) throws AustinException {
        byte[] current_ba = getCurrentByteArrayForRole(rol_id);
        unsetBit(current_ba, oac_id);
        String new_access = BitMapUtils.convertByteArrayToHexString(current_ba);
        updateObjectAccess(cmp_id, rol_id, new_access);
    }//removeObjectActionForRole

    public void removeObjectActionForRole(int cmp_id, int rol_id, int oac_id, int object_group_id)
            throws AustinException {
        byte[] current_ba = getCurrentByteArrayForRole(rol_id, object_group_id);
        unsetBit(current_ba, oac_id);
        String new_access = BitMapUtils.convertByteArrayToHexString(current_ba);
        updateObjectAccess(cmp_id, rol_id, new_access, object_group_id);
    }//removeObjectActionForRole

    public byte[] getCurrentByteArrayForRole(int rol_id) {
        // Default-group bitmap for the role, or a blank one sized for the highest action id when
        // nothing is stored. Example: a highest id of 20 gives 20/8 = 2 bytes plus 1 for the
        // remainder, so 3 bytes.
        String current_access = getObjectAccessForRole(rol_id);
        byte[] current_ba;
        if (null == current_access || current_access.length() == 0) {
            int max_oac_id = ObjectActionInfo.getMaxObjectActionId();
            int ba_length = max_oac_id / 8 + ((max_oac_id % 8 == 0) ? 0 : 1);
            current_ba = new byte[ba_length];
        } else
            current_ba = getByteArrayForObjectAccess(current_access);
        return current_ba;
    }//getCurrentByteArrayForRole

    public byte[] getCurrentByteArrayForRole(int rol_id, int object_group_id) {
        // Same as the single-argument form, but reads through m_accessCache for the given group.
        // It keeps seeing the cached string until removeFromAccessCache evicts it.
        String current_access = getObjectAccessForRole(rol_id, object_group_id);
        byte[] current_ba;
        if (null == current_access || current_access.length() == 0) {
            int max_oac_id = ObjectActionInfo.getMaxObjectActionId();
            int ba_length = max_oac_id / 8 + ((max_oac_id % 8 == 0) ? 0 : 1);
            current_ba = new byte[ba_length];
        } else
            current_ba = getByteArrayForObjectAccess(current_access);
        return current_ba;
    }//getCurrentByteArrayForRole

    public ObjectTypeSecurityEntity getObjectTypeSecurityEntity(int object_action_id) {
        // Pairs the action with the context company's default group, the shape hasAccess(Object)
        // unpacks.
        ObjectTypeSecurityEntity securityEntity = new ObjectTypeSecurityEntity();

        int default_obg_id = getDefaultObjectGroupId();
        securityEntity.setObjectGroupId(default_obg_id);
        securityEntity.setObjectActionId(object_action_id);

        return securityEntity;
    }//getObjectTypeSecurityEntity

    public GenSecObgObjectGroup getDefaultObjectGroup() {
        // Reloads when nothing is cached or when the cached group belongs to another company. The
        // private overloads also store their result in default_obg.
        if (null == default_obg || ctx.getCompanyId() != default_obg.getCompanyId()) {
            default_obg = getDefaultObjectGroup(ctx);
        }
        return default_obg;
    }

    private GenSecObgObjectGroup getDefaultObjectGroup(int cmp_id) {
        // Looks the group up by the default-group name taken from resources in the default locale.
        // A lookup exception prints a trace and leaves a blank new group as the result, while a
        // missing row yields null. Both private overloads also overwrite default_obg.
        GenSecObgObjectGroup obg = new GenSecObgObjectGroup();
        try {
            obg = GenSecObgObjectGroupTable.getByName(ctx, ctx.getMessageByIdAndLocale(
                    ResourceList.OBJECTGROUPENUM_ENUM_STR_DEFAULT, LocaleContext.getDefaultLocale()), cmp_id);
            default_obg = obg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obg;
    }

    private GenSecObgObjectGroup getDefaultObjectGroup(AustinContext ctx) {
        // Same lookup as the company-id overload, for the context's current company.
        GenSecObgObjectGroup obg = new GenSecObgObjectGroup();
        int cmp_id = ctx.getCompanyId();
        try {
            obg = GenSecObgObjectGroupTable.getByName(ctx, ctx.getMessageByIdAndLocale(
                    ResourceList.OBJECTGROUPENUM_ENUM_STR_DEFAULT, LocaleContext.getDefaultLocale()), cmp_id);
            default_obg = obg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obg;
    }

    public int getDefaultObjectGroupId() {
        // Refreshes when the cached id is invalid, or when a cached default_obg belongs to another
        // company. && binds tighter than ||, so the company test runs only when default_obg is
        // set.
        if (!Checks.isObjectGroupIdValid(default_obg_id) || null != default_obg
                && ctx.getCompanyId() != default_obg.getCompanyId()) {
            default_obg_id = getDefaultObjectGroupId(ctx);
        }
        return default_obg_id;
    }

    private int getDefaultObjectGroupId(AustinContext ctx) {
        // This local shadows the field. It stays -1 when no group row is found, and the caller
        // decides whether to store the result.
        int default_obg_id = -1;
        try {
            GenSecObgObjectGroup obg = getDefaultObjectGroup(ctx);
            if (null != obg)
                default_obg_id = obg.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return default_obg_id;
    }

    public static byte[] getDefaultByteArray() {
        // Blank bitmap with one bit per action id, rounded up to whole bytes. It is static, so it
        // does not depend on a handler or its context.
        int max_oac_id = ObjectActionInfo.getMaxObjectActionId();
        int ba_length = max_oac_id / 8 + ((max_oac_id % 8 == 0) ? 0 : 1);
        return new byte[ba_length];
    }

    private String refreshAccess(String access) {

        // Keeps Screen__view consistent on every write: it is set exactly when all PAGE_OBJ_ bits
        // are set and cleared otherwise, whatever the caller passed.
        byte[] current_ba = getByteArrayForObjectAccess(access);
        if (isAllScreensSet(current_ba))
            BitMapUtils.setBit(current_ba, ObjectActionInfo.Screen__view);
        else
            BitMapUtils.unsetBit(current_ba, ObjectActionInfo.Screen__view);

        return BitMapUtils.convertByteArrayToHexString(current_ba);
    }

    public void updateObjectAccess(int cmp_id, int rol_id, String new_access) throws AustinException {
        // Writes to the context company's default object group, which is not necessarily the
        // default group of the role's own company.
        updateObjectAccess(cmp_id, rol_id, new_access, getDefaultObjectGroupId());
    }

    public void updateObjectAccess(int cmp_id, int rol_id, String new_access, int object_group_id)
            throws AustinException {
        // Order matters here. The string is normalized before it is split and stored, and the
        // current user's cache entries are evicted before writing, so later reads in this handler
        // query again.
        new_access = refreshAccess(new_access);
        removeFromAccessCache(rol_id, object_group_id);
        int size = new_access.length();
        // The hex string is stored in rows of at most 4000 characters, numbered by access order.
        // Example: 9000 characters give 9000/4000 = 2 rows plus one for the remainder, so rows 0
        // to 2 hold 4000, 4000 and 1000 characters.
        int no_of_access_entries = size / 4000;
        if (size % 4000 != 0) {
            no_of_access_entries++;
        }
        int total_access_length = new_access.length();
        GenSecRolRole role = GenSecRolRoleTable.getById(ctx, rol_id);
        String roleNameField = "";
        if (null != role) {
            roleNameField = role.getRoleName();
        }

        GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getById(ctx, object_group_id);
        String obgName = "";
        if (null != obg) {
            obgName = obg.getName();
        }
        for (int current_access_order = 0; current_access_order < no_of_access_entries; current_access_order++) {
            int start_index = current_access_order * 4000;
            int end_index = start_index + 4000;
            if (end_index > total_access_length) {
                end_index = total_access_length;
            }
            String row_access = new_access.substring(start_index, end_index);
            GenSecOrmObjectGroupRoleMap orm = GenSecOrmObjectGroupRoleMapTable.getByObjectGroupRoleAccessOrder(ctx,
                    cmp_id, object_group_id, rol_id, current_access_order);
            // Missing rows are inserted and announced as a group added to the role. Existing rows
            // are updated and announced as modified, with one event per row.
            if (null == orm) {
                orm = new GenSecOrmObjectGroupRoleMap();
                orm.setCompanyId(cmp_id);
                orm.setRoleId(rol_id);
                orm.setAccessOrder(current_access_order);
                orm.setAccess(row_access);
                orm.setObjectGroupId(object_group_id);
                GenSecOrmObjectGroupRoleMapTable.insert(ctx, orm);

                Object[] args = { obgName, roleNameField };
                String obgAddedmsg = ctx.getMessage(ResourceList.ENQUEUE_INFO_ROLEOBGADDED, args);
                Enqueue.enQueueRoleObgAdded(ctx, obgAddedmsg, roleNameField, obgName);
            } else {
                orm.setAccess(row_access);
                GenSecOrmObjectGroupRoleMapTable.updateAccess(ctx, orm);
                Object[] args = { obgName, roleNameField };
                String obgModifiedmsg = ctx.getMessage(ResourceList.ENQUEUE_INFO_ROLEOBGMODIFIED, args);
                Enqueue.enQueueRoleObgModified(ctx, obgModifiedmsg, roleNameField, obgName);
            }

        }// for loop for each orm row
        // After storing, the object types behind the granted actions are mapped to the group and
        // the selections ACG cache is rebuilt. Failures in this step only print a trace, so the
        // access rows stay written.
        try {
            GenSecOacObjectAction[] oacs = getObjectTypeActionsForObjectAccess(new_access);
            updateObjectTypesForObjectGroup(cmp_id, oacs, object_group_id);
            CtgView.rebuildSelectionsACGCache(ctx);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }//updateObjectAccess

    //------------------------------------------------------------------------------------------

    // ACCESS INFORMATION

    public GenSecOacObjectAction[] getObjectTypeActionsForCompany(int company_id) throws AustinException {
        // Company-wide access in the context company's default group, decoded into actions. A
        // query failure leaves a null result, which decodes to no actions.
        String[][] res = null;
        int default_obg_id = -1;
        GenSecObgObjectGroup obg = getDefaultObjectGroup(ctx);
        if (null != obg)
            default_obg_id = obg.getId();
        try {
            res = QueryExec.objectAccessForCompany(ctx, company_id, default_obg_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String access = getAccessHexString(res);

        return getObjectTypeActionsForObjectAccess(access);

    }//getObjectTypeActionsForCompany

    public GenSecOacObjectAction[] getObjectTypeActionsForCompany(int company_id, int object_group_id) {
        // Same as the single-argument form, but for an explicit object group.
        String[][] res = null;
        try {
            res = QueryExec.objectAccessForCompany(ctx, company_id, object_group_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String access = getAccessHexString(res);

        return getObjectTypeActionsForObjectAccess(access);

    }//getObjectTypeActionsForCompany

    //access of the role in the default object group of the role's company
    public String getObjectAccessForRole(int role_id) {
        // Uses the default group of the role's own company, falling back to the context company
        // when the role is missing, and does not cache. The call to getDefaultObjectGroup(int)
        // also replaces default_obg.
        String[][] res = null;
        int default_obg_id = -1;
        try {
            int cmp_id = ctx.getCompanyId();
            GenSecRolRole rol = GenSecRolRoleTable.getById(ctx, role_id);
            if (null != rol)
                cmp_id = rol.getCompanyId();
            GenSecObgObjectGroup obg = getDefaultObjectGroup(cmp_id);
            if (null != obg)
                default_obg_id = obg.getId();
            res = QueryExec.objectAccessForRole(ctx, role_id, default_obg_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getAccessHexString(res);

    }//getObjectAccessForRole

    //combines all the access for all the object groups to give the overall access for the role 
    public String getCombinedObjectAccessForRole(int role_id) {
        // ORs the role's access across every object group it has rows in for the context company.
        // Unlike most lookups, this one assigns the instance field default_obg_id, which hasAccess
        // compares group ids against. A group id that fails to parse is queried as -1.
        String full_access = "";
        int cmp_id = ctx.getCompanyId();
        GenSecObgObjectGroup obg = getDefaultObjectGroup(cmp_id);
        if (null != obg)
            default_obg_id = obg.getId();
        String[][] acgs = null;
        try {
            acgs = QueryExec.getOrmByRoleId(ctx, role_id, ctx.getCompanyId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < acgs.length; i++) {
            String[][] res = null;
            try {
                res = QueryExec.objectAccessForRole(ctx, role_id, StringUtils.checkInt(acgs[i][0], -1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String access = getAccessHexString(res);
            // Example: bytes 0x0F,0x00 from one group and 0x30,0x00 from another combine to
            // 0x3F,0x00. On the first pass full_access is blank, so the first group's bytes are
            // taken as they are.
            full_access = getCombinedAccess(access, full_access);
        }// for loop for number of acgs
        return full_access;
    }//getCombinedObjectAccessForRole

    public GenSecOacObjectAction[] getObjectTypeActionsForRole(int role_id) {
        String access = getObjectAccessForRole(role_id);
        return getObjectTypeActionsForObjectAccess(access);

    }//getObjectTypeActionsForRole

    public String getObjectAccessForRole(int role_id, int object_group_id) {

        // The read-and-fill runs under the cache lock. A failed query caches the blank access, so
        // the role reads as having no actions in that group until the entry is evicted.
        synchronized (m_accessCache) {
            String sKey = "[r]" + role_id + "[o]" + object_group_id;
            String sAccess = (String) m_accessCache.get(sKey);
            if (null == sAccess) {
                try {
                    String[][] res = QueryExec.objectAccessForRole(ctx, role_id, object_group_id);
                    sAccess = getAccessHexString(res);
                } catch (Exception e) {
                    e.printStackTrace();
                    sAccess = NULL_ACCESS;
                }
                m_accessCache.put(sKey, sAccess);
            }

            return sAccess;
        }
    }//getObjectAccessForRole

    public GenSecOacObjectAction[] getObjectTypeActionsForRole(int role_id, int object_group_id) {
        String access = getObjectAccessForRole(role_id, object_group_id);
        return getObjectTypeActionsForObjectAccess(access);

    }//getObjectTypeActionsForRole

    private String getObjectAccessForUser(int user_id, int company_id) {
        // Uncached combined access of the user in the default group. The three-argument hasAccess
        // and insertRoleForAllAdmins read it.
        String[][] res = null;
        try {
            res = QueryExec.objectAccessForUserId(ctx, user_id, company_id, getDefaultObjectGroupId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getAccessHexString(res);
    }//getObjectAccessForUser

    private String getObjectAccessForUserRole(int user_id, int role_id, int company_id) {
        // Uncached per-role access in the default group. initializeSecurityAccessInfo reaches it
        // through getObjectTypeActionsForUser.
        String[][] res = null;
        try {
            res = QueryExec.objectAccessForUserRole(ctx, user_id, role_id, company_id, getDefaultObjectGroupId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getAccessHexString(res);
    }//getObjectAccessForUserRole

    public GenSecOacObjectAction[] getObjectTypeActionsForUser(int user_id, int company_id) {
        // Unions the decoded actions of each role the user holds in the company, for the default
        // group. Results are keyed by id, so an action granted by several roles appears once, in
        // HashMap order.
        GenSecRolRole[] roles = ctx.getSecurityContext().getRolesForUser(user_id, company_id);
        HashMap hm_oacs = new HashMap();
        int size = 0;
        if (null != roles && roles.length > 0)
            size = roles.length;
        for (int i = 0; i < size; i++) {
            int role_id = roles[i].getRoleId();
            String access = getObjectAccessForUserRole(user_id, role_id, company_id);
            GenSecOacObjectAction[] oacs = getObjectTypeActionsForObjectAccess(access);

            int size2 = 0;
            if (null != oacs && oacs.length > 0)
                size2 = oacs.length;
            for (int j = 0; j < size2; j++) {
                int oac_id = oacs[j].getId();
                hm_oacs.put(new Integer(oac_id), oacs[j]);
            }
        }

        Collection c_oacs = hm_oacs.values();
        return (GenSecOacObjectAction[]) c_oacs.toArray(new GenSecOacObjectAction[0]);
    }//getObjectTypeActionsForUser

    public ArrayList getObjectTypeActionIdListForObjectGroup(int object_type, int object_group_id)
            throws AustinException {
        // Keeps only the type's registered action ids that the security context grants in the
        // group, retaining the original Integer entries.
        ArrayList al_object_actions_for_obt = ObjectTypeInfo.getObjectActionsForObjectType(object_type);
        ArrayList t_al_oacs = new ArrayList(al_object_actions_for_obt.size());
        for (Iterator iter = al_object_actions_for_obt.iterator(); iter.hasNext();) {
            Object entry = iter.next();
            int oac_id = ((Integer) entry).intValue();
            if (ctx.getSecurityContext().hasAccess(oac_id, object_group_id))
                t_al_oacs.add(entry);
        }
        return t_al_oacs;
    }//getObjectTypeActionIdListForObjectGroup

    private String getObjectAccessForUserRole(int user_id, int role_id, int company_id, int object_group_id) {

        // When the security context holds Admin__access, the full admin bitmap is returned
        // whatever user and role are asked about. That bitmap is then cached under this user's and
        // role's key.
        synchronized (m_accessCache) {

            String sKey = "[u]" + user_id + "[r]" + role_id + "[c]" + company_id + "[o]" + object_group_id;
            String sAccess = (String) m_accessCache.get(sKey);
            if (null == sAccess) {
                boolean bAdminAccess = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Admin__access);
                if (bAdminAccess) {
                    sAccess = getAdminAccess();
                } else {
                    try {
                        String[][] res = QueryExec.objectAccessForUserRole(ctx, user_id, role_id, company_id,
                                object_group_id);
                        sAccess = getAccessHexString(res);
                    } catch (Exception e) {
                        e.printStackTrace();
                        sAccess = NULL_ACCESS;
                    }
                }
                m_accessCache.put(sKey, sAccess);
            }

            return sAccess;
        }
    }

    private String getObjectAccessForUser(int user_id, int company_id, int object_group_id) {
        // Same caching and admin shortcut as the per-role lookup, but for the user's combined
        // access in one group. hasAccess(int,int) reaches the database through this method.
        String sKey = "[u]" + user_id + "[c]" + company_id + "[o]" + object_group_id;
        String sAccess;
        synchronized (m_accessCache) {
            sAccess = (String) m_accessCache.get(sKey);
            if (null == sAccess) {
                boolean bAdminAccess = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Admin__access);
                if (bAdminAccess) {
                    sAccess = getAdminAccess();
                } else {
                    try {
                        String[][] res = QueryExec.objectAccessForUserId(ctx, user_id, company_id, object_group_id);
                        sAccess = getAccessHexString(res);
                    } catch (Exception e) {
                        e.printStackTrace();
                        sAccess = NULL_ACCESS;
                    }
                }
                m_accessCache.put(sKey, sAccess);
            }
            return sAccess;
        }
    }//getObjectAccessForUser

    public GenSecOacObjectAction[] getObjectTypeActionsForUser(int user_id, int company_id, int object_group_id) {
        // Same union as the two-argument form, but each role's access comes from the cached
        // group-specific lookup.
        GenSecRolRole[] roles = ctx.getSecurityContext().getRolesForUser(user_id, company_id);
        HashMap hm_oacs = new HashMap();
        int size = 0;
        if (null != roles && roles.length > 0)
            size = roles.length;
        for (int i = 0; i < size; i++) {
            int role_id = roles[i].getRoleId();
            String access = getObjectAccessForUserRole(user_id, role_id, company_id, object_group_id);
            GenSecOacObjectAction[] oacs = getObjectTypeActionsForObjectAccess(access);

            int size2 = 0;
            if (null != oacs && oacs.length > 0)
                size2 = oacs.length;
            for (int j = 0; j < size2; j++) {
                int oac_id = oacs[j].getId();
                hm_oacs.put(new Integer(oac_id), oacs[j]);
            }
        }

        Collection c_oacs = hm_oacs.values();
        return (GenSecOacObjectAction[]) c_oacs.toArray(new GenSecOacObjectAction[0]);
    }//getObjectTypeActionsForUser

    public boolean hasAccess(int user_id, int company_id, int oacId) {
        // Default group, uncached: decodes the user's combined access and tests one bit.
        String access = getObjectAccessForUser(user_id, company_id);
        return hasAccessToObjectAction(access, oacId);
    }//hasAccess

    public boolean hasAccess(int user_id, int company_id, int oacId, int object_group_id) {
        // Group-specific and cached through getObjectAccessForUser, including its admin shortcut.
        String access = getObjectAccessForUser(user_id, company_id, object_group_id);
        return hasAccessToObjectAction(access, oacId);
    }//hasAccess

    public boolean hasAccessToObjectActionForUser(int user_id, int company_id, int oacId) {
        String access = getObjectAccessForUser(user_id, company_id);
        return hasAccessToObjectAction(access, oacId);
    }//hasAccessToObjectActionForUser

    public boolean hasAccessToObjectActionForUser(int user_id, int company_id, int oacId, int object_group_id) {
        String access = getObjectAccessForUser(user_id, company_id, object_group_id);
        return hasAccessToObjectAction(access, oacId);
    }//hasAccessToObjectActionForUser

    public boolean hasAccessToObjectActionForRole(int role_id, int oacId) {
        String access = getObjectAccessForRole(role_id);
        return hasAccessToObjectAction(access, oacId);
    }//hasAccessToObjectActionForRole

    public boolean hasCombinedAccessToObjectActionForRole(int role_id, int oacId) {
        String access = getCombinedObjectAccessForRole(role_id);
        return hasAccessToObjectAction(access, oacId);
    }//hasCombinedAccessToObjectActionForRole

    public boolean hasAccessToObjectActionForRole(int role_id, int oacId, int object_group_id) {
        String access = getObjectAccessForRole(role_id, object_group_id);
        return hasAccessToObjectAction(access, oacId);
    }//hasAccessToObjectActionForRole

    private String getCombinedAccess(String access1, String access2) {
        // ORs two hex bitmaps byte by byte when both decode to the same length. If access2 is
        // missing or has a different length, access1 is used alone. If access1 is null or blank,
        // an empty byte array is converted, whatever access2 holds.
        byte[] ba1 = new byte[0];
        if (null == access1 || access1.length() == 0)
            ;
        else
            ba1 = getByteArrayForObjectAccess(access1);
        byte[] ba2 = new byte[0];

        if (null == access2 || access2.length() == 0)
            ;
        else
            ba2 = getByteArrayForObjectAccess(access2);

        byte[] ba = new byte[0];
        if (ba1.length > 0) {
            if (ba2.length > 0 && ba2.length == ba1.length) {
                ba = new byte[ba1.length];
                for (int i = 0; i < ba1.length; i++) {
                    ba[i] = (byte) (ba1[i] | ba2[i]);
                }
            } else {
                ba = ba1;
            }
        }
        return BitMapUtils.convertByteArrayToHexString(ba);
    }//getCombinedAccess

    //based on the res array we have, the access hexstring needs to be generated
    private String getAccessHexString(String[][] res) {
        // Rebuilds one hex string from query rows of the form [access, order, third column]. A row
        // with the same order as the previous one is ORed in when its third column differs and
        // skipped when it repeats. A new order moves the finished chunk to the front. Example:
        // (A,0,r1),(B,0,r2),(C,1,r1) give chunk A|B, then C, and the result is C followed by A|B.
        String accessHexString = "";
        // A null result, such as a failed query leaves, yields the blank string.
        if (null == res)
            return accessHexString;
        String currentOrdersAccessString = "";

        for (int i = 0; i < res.length; i++) {

            if (i > 0 && i < res.length && res[i][1].equals(res[i - 1][1])) {
                if (!res[i][2].equals(res[i - 1][2])) {
                    currentOrdersAccessString = getCombinedAccess(currentOrdersAccessString, res[i][0]);
                    if (i == res.length - 1) {
                        accessHexString = currentOrdersAccessString + accessHexString;
                    }
                }
            } else {
                accessHexString = currentOrdersAccessString + accessHexString;
                currentOrdersAccessString = res[i][0];
                if (i == res.length - 1) {
                    accessHexString = currentOrdersAccessString + accessHexString;
                }
            }
        }//for loop
        return accessHexString;
    }//getAccessHexString

    private byte[] getByteArrayForObjectAccess(String access) {
        // Decodes hex into a byte array at least as long as the highest action id needs, padding
        // on the right with 00 pairs. Example: with 3 bytes needed and FF given, FF0000 is
        // decoded. Longer input is kept whole, and null or blank input gives an array with no bits
        // set.
        int max_oac_id = ObjectActionInfo.getMaxObjectActionId();
        int ba_length = (max_oac_id / 8) + ((max_oac_id % 8 == 0) ? 0 : 1);
        String sTag = "";
        byte[] ba;
        if (null == access || access.length() == 0) {
            ba = new byte[ba_length];
        } else {
            if (access.length() / 2 < ba_length) {
                int i = ba_length - access.length() / 2;
                for (int j = 0; j < i; j++) {
                    sTag += "00";
                }
            }
            ba = BitMapUtils.convertHexStringToByteArray(access + sTag);
        }
        return ba;
    }//getByteArrayForObjectAccess

    public GenSecOacObjectAction[] getObjectTypeActionsForObjectAccess(String access) {
        // Lists the registered actions whose bit is set, in registry order. Set bits with no
        // registered action are dropped.
        byte[] ba = getByteArrayForObjectAccess(access);

        ArrayList allObjectActionIds = ObjectActionInfo.getObjectActionIds();
        Vector v_objectActions = new Vector(allObjectActionIds.size());

        for (int i = 0; i < allObjectActionIds.size(); i++) {
            int oacId = ((Integer) allObjectActionIds.get(i)).intValue();

            if (BitMapUtils.isBitSet(ba, oacId)) {
                GenSecOacObjectAction objectAction = ObjectActionInfo.getObjectAction(oacId);
                if (null != objectAction)
                    v_objectActions.add(objectAction);
            }//if
        }//for
        return (GenSecOacObjectAction[]) v_objectActions.toArray(new GenSecOacObjectAction[0]);
    }//getObjectTypeActionsForObjectAccess

    public GenSecOacObjectAction[] getSystemWideObjectTypeActionsForRole(int roleId) throws AustinException {
        //get the access of this role in its default object group
        GenSecOacObjectAction[] allOacs = getObjectTypeActionsForRole(roleId);
        ArrayList alOacs = new ArrayList();
        for (int i = 0; i < allOacs.length; i++) {
            GenSecOacObjectAction oac = allOacs[i];
            // System-wide actions are those whose default-obg flag equals Y, taken from the role's
            // default-group grants. The default-group-specific variant below keeps all the others.
            if (oac.getDefaultObg().equals("Y")) {
                alOacs.add(oac);
            }
        }
        return (GenSecOacObjectAction[]) alOacs.toArray(new GenSecOacObjectAction[0]);
    }//getSystemWideObjectTypeActionsForRole

    public GenSecOacObjectAction[] getScreenObjectTypeActionsForRole(int roleId) throws AustinException {
        GenSecOacObjectAction[] allOacs = getObjectTypeActionsForRole(roleId);
        ArrayList alOacs = new ArrayList();
        for (int i = 0; i < allOacs.length; i++) {
            GenSecOacObjectAction oac = allOacs[i];
            // Screens are recognised by the PAGE_OBJ_ name prefix, the same test unsetBit and
            // setAllScreenActions use.
            if (oac.getName().indexOf("PAGE_OBJ_") == 0) {
                alOacs.add(oac);
            }
        }
        return (GenSecOacObjectAction[]) alOacs.toArray(new GenSecOacObjectAction[0]);
    }//getScreenObjectTypeActionsForRole

    public GenSecOacObjectAction[] getDefaultGroupSpecificObjectTypeActionsForRole(int roleId) throws AustinException {
        GenSecOacObjectAction[] allOacs = getObjectTypeActionsForRole(roleId);
        ArrayList alOacs = new ArrayList();
        for (int i = 0; i < allOacs.length; i++) {
            GenSecOacObjectAction oac = allOacs[i];
            if (!oac.getDefaultObg().equals("Y")) {
                alOacs.add(oac);
            }
        }
        return (GenSecOacObjectAction[]) alOacs.toArray(new GenSecOacObjectAction[0]);
    }

    public boolean hasAccessToObjectAction(String access, int oacId) {
        // Null or blank access decodes to no bits, so the answer is false.
        byte[] ba = getByteArrayForObjectAccess(access);
        return BitMapUtils.isBitSet(ba, oacId);
    }//hasAccessToObjectAction

    public boolean hasAccessToObjectAction(int user_id, int cmp_id, int object_group_id, int oacId) {
        // Cached group-specific access of the given user, tested for one action bit.
        String access = getObjectAccessForUser(user_id, cmp_id, object_group_id);
        return hasAccessToObjectAction(access, oacId);
    }

    public Object getSelectBeanSecurityObject(int object_action_id) {
        // Select beans take the bare action id, boxed as an Integer.
        return new Integer(object_action_id);
    }

    public Set getValidLocalesForUserForCatalog(int ctg_id) throws AustinException {
        // Cached per handler until resetLocaleCache, with the map created on first use. A fresh
        // lookup is stored even when it is null, and then the next call queries again.
        String key = "CTG" + ctg_id;
        Set s = null;
        if (null == m_userCachedLocales) {
            m_userCachedLocales = new HashMap();
        } else {
            s = (Set) m_userCachedLocales.get(key);
        }
        if (null == s) {
            s = LocaleUtils.getLocalesForUserForCatalog(ctx, ctg_id);
            m_userCachedLocales.put(key, s);
        }
        return s;
    }

    public Set getValidLocalesForUserForCategoryTree(int ctr_id) throws AustinException {
        // Same as the catalog lookup, but under the CTR prefix in the same map, so catalog ids and
        // tree ids never collide.
        String key = "CTR" + ctr_id;
        Set s = null;
        if (null == m_userCachedLocales) {
            m_userCachedLocales = new HashMap();
        } else {
            s = (Set) m_userCachedLocales.get(key);
        }
        if (null == s) {
            s = LocaleUtils.getLocalesForUserForCategoryTree(ctx, ctr_id);
            m_userCachedLocales.put(key, s);
        }
        return s;
    }

    public Set getCompanyLocales() throws AustinException {
        // Loaded from the context once and reused until resetLocaleCache clears it.
        if (m_companyCachedLocales == null) {
            m_companyCachedLocales = ctx.getCompanyLocales();
        }
        return m_companyCachedLocales;
    }

    public void resetLocaleCache() {
        m_companyCachedLocales = null;
        m_userCachedLocales = null;
    }

    public MultiTypeList getObjectGroupsWithObjectActionForRole(int oac_id, int role_id) throws AustinException {
        String[][] res = null;
        try {
            // Scans the role's object groups in the context company and keeps the ids where the
            // role's cached access has the action bit. Integer.parseInt throws on a non-numeric
            // id, and a failed query yields an empty list.
            res = QueryExec.objectGroupsForRoleId(ctx, ctx.getCompanyId(), role_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int size = 0;
        if (null != res)
            size = res.length;
        MultiTypeList aObgs = new MultiTypeList();
        for (int i = 0; i < size; i++) {
            int iObgId = Integer.parseInt(res[i][0]);
            if (hasAccessToObjectActionForRole(role_id, oac_id, iObgId)) {
                aObgs.addInt(iObgId);
            }
        }
        return aObgs;
    }

    //object groups of the current user in which the user has the given object action
    public MultiTypeList getObjectGroupsWithObjectAction(int oac_id) throws AustinException {
        String[][] res = null;
        try {
            // Each group is tested through hasAccess(int,int), so the admin shortcuts and the
            // session short-term cache apply per group.
            res = QueryExec.objectGroupsForUserId(ctx, ctx.getSecurityContext().getUserId(), ctx.getCompanyId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int size = 0;
        if (null != res)
            size = res.length;
        MultiTypeList aObgs = new MultiTypeList();
        for (int i = 0; i < size; i++) {
            int iObgId = Integer.parseInt(res[i][0]);
            if (hasAccess(oac_id, iObgId)) {
                aObgs.addInt(iObgId);
            }
        }
        return aObgs;
    }

    public static String[][] getObjectGroupsDropDownArrayForRole(AustinContext ctx, int role_id) {
        String[][] res = null;
        try {
            // Transposes the rows into two parallel arrays: index 0 holds each row's first column
            // and index 1 its second. A failed query yields a 2 x 0 array.
            res = QueryExec.getOrmByRoleId(ctx, role_id, ctx.getCompanyId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int size = 0;
        if (null != res)
            size = res.length;
        String[][] ddArray = new String[2][size];
        for (int i = 0; i < size; i++) {
            ddArray[0][i] = res[i][0];
            ddArray[1][i] = res[i][1];
        }
        return ddArray;
    }

    /**
    * Method generatePrivilegeMessages().
    * @param roleId - It is the roleId for which privilege messages have to be generated 
    * @param obgId - It is the acgId for which privilege messages have to be generated
    * @param al_oacs - This arrayList holds the objectActions at hand
    * It is updated with the required object Actions which help in generating the
    * necessary privilege messages
    */
    public String generatePrivilegeMessages(int roleId, int obgId, ArrayList al_oacs) {
        // Builds warning text about implied actions missing from al_oacs and appends those actions
        // to al_oacs, changing the caller's list. Each message names the role and the object
        // group.
        String displayMessage = "";
        GenSecRolRole role = new GenSecRolRole();
        try {
            role = GenSecRolRoleTable.getById(ctx, roleId);
        } catch (Exception e) {
            logger.error("Error occured in fetching roles", e);
        }
        String role_name = role.getRoleName();
        GenSecObgObjectGroup obg = new GenSecObgObjectGroup();
        try {
            obg = GenSecObgObjectGroupTable.getById(ctx, obgId);
        } catch (Exception e) {
            logger.error("Error occured in fetching object group", e);
        }
        String obg_name = obg.getName();
        // The role's current screen actions from its default group, used only by the Screen__view
        // check. A failure leaves the list empty.
        ArrayList al_screen_privs = new ArrayList();
        try {
            al_screen_privs = new ArrayList(Arrays.asList(getScreenObjectTypeActionsForRole(roleId)));
        } catch (Exception e) {
            logger.error("Error occured in fetching screen object type actions", e);
        }

        // The loop bound is read again on every pass, so actions appended below are visited too
        // and their implications chain. Example: Catalog__recategorize_items without modify
        // appends Catalog__modify_items; when the loop reaches that entry, a missing
        // Catalog__view_items gives a second message and is appended.
        for (int oacIndex = 0; oacIndex < al_oacs.size(); oacIndex++) {
            int oac_id = ((GenSecOacObjectAction) al_oacs.get(oacIndex)).getId();
            // Screen__view only warns when the role's stored screens are not all present; nothing
            // is appended to the list.
            if (oac_id == ObjectActionInfo.Screen__view) {
                if (!isAllScreensSet(al_screen_privs)) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_SCREEN_VIEW, new Object[] { role_name,
                            obg_name });
                }
            }

            // Import center and feeds main, and export center and syndication main, each pull in
            // their partner with a message when it is absent, mirroring setBit.
            if (oac_id == ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view) {
                if (!(al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view)))) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_IMPORT_CENTER_VIEW, new Object[] {
                            role_name, obg_name });
                    al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view));
                }
            }

            if (oac_id == ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view) {
                if (!(al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view)))) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_FEEDS_MAIN_VIEW, new Object[] {
                            role_name, obg_name });
                    al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view));
                }
            }

            if (oac_id == ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view) {
                if (!(al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view)))) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_EXPORT_CENTER_VIEW, new Object[] {
                            role_name, obg_name });
                    al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view));
                }
            }

            if (oac_id == ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view) {
                if (!(al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view)))) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_SYNDICATION_MAIN_VIEW, new Object[] {
                            role_name, obg_name });
                    al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view));
                }
            }

            if (oac_id == ObjectActionInfo.Catalog__add_items) {
                if (!(al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__add_items)))) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_CATALOG_ADD_ITEMS, new Object[] {
                            role_name, obg_name });
                    al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items));
                }
            }

            if (oac_id == ObjectActionInfo.Catalog__clone_items) {
                if (!(al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__clone_items)))) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_CATALOG_CLONE_ITEMS, new Object[] {
                            role_name, obg_name });
                    al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items));
                }
            }

            if (oac_id == ObjectActionInfo.Hierarchy__add_hierarchy_nodes) {
                if (!(al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes)))) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_ADD_HIERARCHY_NODES, new Object[] {
                            role_name, obg_name });
                    al_oacs.add(ObjectActionInfo
                            .getObjectAction(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes));
                }
            }

            if (oac_id == ObjectActionInfo.Hierarchy__clone_hierarchy_nodes) {
                if (!(al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes)))) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_CLONE_HIERARCHY_NODES, new Object[] {
                            role_name, obg_name });
                    al_oacs.add(ObjectActionInfo
                            .getObjectAction(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes));
                }
            }

            if (oac_id == ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes) {
                if (!(al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__view_hierarchy_nodes)))) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_MODIFY_HIERARCHY_NODE_ATTRIBUTES,
                            new Object[] { role_name, obg_name });
                    al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__view_hierarchy_nodes));
                }
            }

            if (oac_id == ObjectActionInfo.Catalog__add_items) {
                if (!(al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items)))) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_CATALOG_ADD_MODIFY_ITEMS, new Object[] {
                            role_name, obg_name });
                    al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items));
                }
            }

            if (oac_id == ObjectActionInfo.Catalog__clone_items) {
                if (!(al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items)))) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_CATALOG_CLONE_MODIFY_ITEMS,
                            new Object[] { role_name, obg_name });
                    al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items));
                }
            }

            // Selection-member add or clone can produce two messages, one for a missing modify and
            // one for a missing view. The modify check runs first.
            if (oac_id == ObjectActionInfo.SelectionMembers__add_items
                    || oac_id == ObjectActionInfo.SelectionMembers__clone_items) {
                if (!(al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.SelectionMembers__modify_items)))) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_SELECTIONMEMBERS_ADD_ITEMS,
                            new Object[] { role_name, obg_name });
                    al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.SelectionMembers__modify_items));
                }
            }
            
            if (oac_id == ObjectActionInfo.SelectionMembers__add_items
                    || oac_id == ObjectActionInfo.SelectionMembers__clone_items) {
                if (!(al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.SelectionMembers__view_items)))) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_SELECTIONMEMBERS_ADD_VIEW_ITEMS,
                            new Object[] { role_name, obg_name });
                    al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.SelectionMembers__view_items));
                }
            }

            if (oac_id == ObjectActionInfo.SelectionMembers__modify_items) {
                if (!(al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.SelectionMembers__view_items)))) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_SELECTIONMEMBERS_MODIFY_VIEW_ITEMS,
                            new Object[] { role_name, obg_name });
                    al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.SelectionMembers__view_items));
                }
            }

            // Recategorizing items implies Catalog__modify_items, which the loop later checks for
            // a missing view.
            if (oac_id == ObjectActionInfo.Catalog__recategorize_items) {
                if (!(al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items)))) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_RECATEGORIZE_ITEMS, new Object[] {
                            role_name, obg_name });
                    al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items));
                }
            }

            if (oac_id == ObjectActionInfo.Catalog__modify_items) {
                if (!(al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items)))) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_CATALOG_MODIFY_ITEMS, new Object[] {
                            role_name, obg_name });
                    al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items));
                }
            }

            if (oac_id == ObjectActionInfo.Catalog__differences) {
                if (!(al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items)))) {
                    displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_CATALOG_DIFFERENCES, new Object[] {
                            role_name, obg_name });
                    al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items));
                }
            }
        }
        // After the loop, final checks catch implications still missing: add or clone items
        // without modify, hierarchy add or clone without modify-attributes, modify or differences
        // without catalog view, and modify-attributes without hierarchy view.
        if (!al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items))
                && (al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__add_items)) || al_oacs
                        .contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__clone_items)))) {
            displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_CATALOG_MODIFY_ADD_CLONE_ITEMS, new Object[] {
                    role_name, obg_name });
            al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items));
        }

        if (!al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items))
                && (al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__add_items)) || al_oacs
                        .contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__clone_items)))) {
            displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_CATALOG_MODIFY_ADD_CLONE_ITEMS_ANOTHER,
                    new Object[] { role_name, obg_name });
            al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items));
        }

        if (!al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes))
                && (al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__add_hierarchy_nodes)) || al_oacs
                        .contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__clone_hierarchy_nodes)))) {
            displayMessage += ctx.getMessage(
                    ResourceList.SECURITY_INFO_HIERARCHY_MODIFY_HIERARCHY_NODE_ATTRIBUTES, new Object[] { role_name,
                            obg_name });
            al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes));
        }

        if (!al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items))
                && (al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__modify_items)) || al_oacs
                        .contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__differences)))) {
            displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_CATALOG_VIEW_MODIFY_DIFFERENCES, new Object[] {
                    role_name, obg_name });
            al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Catalog__view_items));
        }

        if (!al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__view_hierarchy_nodes))
                && al_oacs.contains(ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes))) {
            displayMessage += ctx.getMessage(ResourceList.SECURITY_INFO_VIEW_MODIFY_HIERARCHY_NODES, new Object[] {
                    role_name, obg_name });
            al_oacs.add(ObjectActionInfo.getObjectAction(ObjectActionInfo.Hierarchy__view_hierarchy_nodes));
        }

        // An empty string means no implied action was missing.
        return displayMessage;
    }
}
