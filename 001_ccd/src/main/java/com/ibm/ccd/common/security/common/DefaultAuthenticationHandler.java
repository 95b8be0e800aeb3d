/*
 * Authenticates users and manages user records in the security tables, building AustinContext
 * objects whose security context holds one user's data. validate hands the login decision to a
 * script loaded from the docstore, passing it a map of login values. When the script marks the
 * login validated, validate copies the user context the script returned into the handler's own
 * ctx. The populateSecurityContext overloads look the user up with QueryExec.checkUserLogin and
 * pass the returned row to processUserData, which fills a security context, loads user settings
 * and supplies defaults for missing locale, timezone and date formats. The ctx given to the
 * constructor is shared by every method: it supplies database access and messages, and validate,
 * getUserData and the effective-company setters change its security context. The single-field user
 * setters write one column through GenSecScuUserTable and throw AustinException when no row
 * changes.
 */
package com.ibm.ccd.common.security.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.gendb.GenCntEemEntryEntryMapTable;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMapTable;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.common.security.interfaces.ISecurityAuthenticationHandler;
import com.ibm.ccd.common.security.interfaces.IUserData;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.EmailBean;
import com.ibm.ccd.common.util.EncryptionUtil;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.QueueManager;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.DbEntryToEntryMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.naming.ldap.InitialLdapContext;

public class DefaultAuthenticationHandler implements ISecurityAuthenticationHandler {

    public static final String copyright = "Licensed Material - Property of Examplesoft " + ", 5724-I68. Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " + "Contract with Examplesoft Corp.";

    private static Logger logger = Logger.getLogger(DefaultAuthenticationHandler.class.getName());

    /**
     * Context supplied at construction. Every query and message lookup in this class goes through
     * it, and validate, getUserData and the effective-company setters rewrite its security
     * context, so later callers of the same context see those changes.
     */
    private AustinContext ctx;

    private ArrayList m_alRoleNames = null;

    public DefaultAuthenticationHandler(AustinContext ctx) {
        this.ctx = ctx;
    }

    /**
     * returns AustinContext were UserData is set from passed in GenSecScuUser
     * @param user
     * @return ctx with UserData
     */
    public AustinContext populateSecurityContext(GenSecScuUser user) {

        // Passes no LDAP context, so the overload below has nothing to attach or close.
        return populateSecurityContext(user, null);
    }

    /**
     * Builds a new context for the given user and attaches the LDAP context if the user is valid.
     * @param user
     * @param ldapContext
     * @return the new user context, invalid if the user could not be loaded
     */
    public AustinContext populateSecurityContext(GenSecScuUser user, InitialLdapContext ldapContext) {
        // A new context is built instead of filling ctx, so ctx is used only to run the company
        // and login queries and keeps its own identity.
        AustinContext userCtx = new AustinContext();
        userCtx.getSecurityContext().setValid(false); // default

        try {
            // A null user, or one still carrying the default id because it was never stored,
            // returns the invalid context before the LDAP handling below, so on this path the
            // caller still owns ldapContext.
            if ((user == null) || (user.getUserId() == GenSecScuUserTable.USER_ID_DEFAULT_VALUE)) {
                return userCtx;
            }
            //
            // get user's company code
            GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById(ctx, user.getCompanyId());

            //
            // If the user is not there, the context stays invalid
            String[][] res = QueryExec.checkUserLogin(ctx, "Y", user.getUsername(), cmp.getCompanyCode());
            // An empty result leaves the context invalid; processUserData reads only the first
            // row.
            if (res.length != 0) {
                processUserData(userCtx, res);
                userCtx.getSecurityContext().setValid(true);
            }

            // The LDAP context is kept only for a valid user and is closed otherwise. On an exception
            // it is closed below, so ownership passes to the returned context only on success.
            if ((ldapContext != null) && userCtx.getSecurityContext().isValid()) {
                userCtx.setLDAPContext(ldapContext);
            } else {
                closeLdapContext(ldapContext);
            }
        } catch (Exception e) {
            logger.error("Generic Exception while populating context " + e);
            try {
                if (ldapContext != null) {
                    ldapContext.close();
                }
            } catch (Exception le) {
                logger.error("Exception while closing LdapContext" + le);
            }
        }
        return userCtx;
    }

    /*
     * Creates or updates an LDAP user, maps the given role names and builds a context for the user.
     * @param user
     * @param roleNames
     * @param ldapContext
     * @param organization
     * @return the new user context, invalid if the user has no roles or an error occurred
     */
    public AustinContext populateSecurityContext(GenSecScuUser user, List roleNames, InitialLdapContext ldapContext, ICategory organization) {

        // Stored users whose LDAP flag is "N" take the plain path, which ignores roleNames and
        // organization and receives no LDAP context, so ldapContext is neither attached nor closed
        // on this path.
        if ((user != null) && (user.getUserId() != GenSecScuUserTable.USER_ID_DEFAULT_VALUE) && user.getLdapFlag().equalsIgnoreCase("N")) {
            return populateSecurityContext(user);
        }

        AustinContext userCtx = new AustinContext();
        userCtx.getSecurityContext().setValid(false); // default

        try {
            //
            // If the user is not there, create the user using the given user name
            // otherwise update the profile and the roles
            //
            // get user's company code
            GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById(ctx, ctx.getSecurityContext().getEffCmpId());

            String[][] res = null;
            int userId = -1;
            int companyId = -1;

            // The default id means the user is not stored yet and is created with the given roles;
            // otherwise the profile is updated and the role mapping rebuilt from roleNames.
            if (user.getUserId() == GenSecScuUserTable.USER_ID_DEFAULT_VALUE) {
                // With no organization given, the user is placed under the default organization of
                // the default hierarchy, both found by their message names resolved in the default
                // locale rather than the user's locale.
                if (organization == null) { //ldap and no nodes have been set yet
                    String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME";
                    String defaultOrgHierachyName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
                    msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_NAME";
                    String defaultOrgName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
                    ICategoryTree ctr = CategoryTree.getByNameVersion(ctx, cmp.getCompanyId(), defaultOrgHierachyName, Const.MAX_VERSION);
                    // The path has the form "<tree name>/<organization name>" and uses "/" as the
                    // separator passed to getCategoryByPath.
                    String organizationPath = ctr.getName() + "/" + defaultOrgName;
                    organization = ctr.getCategoryByPath(organizationPath, "/", true, true);
                }
                // roleNames is cast to ArrayList, so another List implementation throws
                // ClassCastException, which the catch below turns into an invalid context.
                user = SecurityUtils.createUser(ctx, user.getUsername(), null, null, null, null, null, null, null, true, true, user.getLdapEntryDn(), user
                        .getLdapSvrUrl(), organization, (ArrayList) roleNames, false);

                logger.debug(" Created LDAP user info : " + "userName >> " + StringUtils.checkString(user.getUsername(), " username is null")
                        + StringUtils.checkString(cmp.getCompanyCode(), " companyCode is null"));
                // The row is read back for the new user's ids: column 0 is the user id and column
                // 6 the company id, matching the order processUserData reads. An empty result
                // throws ArrayIndexOutOfBoundsException, which ends in an invalid context.
                res = QueryExec.checkUserLogin(ctx, "Y", user.getUsername(), cmp.getCompanyCode());
                userId = Integer.parseInt(res[0][0]);
                companyId = Integer.parseInt(res[0][6]);
            } else {
                // The profile is written before the login query, so the row read next already
                // holds the updated values.
                GenSecScuUserTable.updUsrProfile(ctx, user);
                res = QueryExec.checkUserLogin(ctx, "Y", user.getUsername(), cmp.getCompanyCode());
                userId = Integer.parseInt(res[0][0]);
                companyId = Integer.parseInt(res[0][6]);

                GenSecRolRole[] secRoles = GenSecRolRoleTable.getByCompany(ctx, companyId);
                List lsRoleNames = roleNames;
                int companyRoleSize = secRoles.length;
                List lsRoleIdsForUserMapping = new ArrayList();

                //Loop to find the roleNames user is interested in from db roles.
                if (!ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access)) {
                    userCtx.getSecurityContext().setValid(false);
                    closeLdapContext(ldapContext);
                    return userCtx;
                }
                // Keeps the ids of company roles whose names appear in roleNames, compared exactly
                // with List.contains. For example, company roles A (id 3) and B (id 5) with
                // roleNames [B, C] give asRoleIds ["5"]; C is ignored because the company has no
                // role of that name.
                for (int roleIndex = 0; roleIndex < companyRoleSize; roleIndex++) {
                    String roleName = secRoles[roleIndex].getRoleName();

                    if (lsRoleNames.contains(roleName)) { //RoleNames entered
                        logger.debug(">>>> matched roleName...... >> " + roleName);
                        lsRoleIdsForUserMapping.add(String.valueOf(secRoles[roleIndex].getRoleId()));
                    }
                }
                String[] asRoleIds = (String[]) lsRoleIdsForUserMapping.toArray(new String[0]);

                // The complete set of matched ids is handed to modifyUserRoles in a single call,
                // keyed by the id read back from the login row.
                ctx.getSecurityContext().modifyUserRoles(userId, asRoleIds);
            }

            if (res == null) {
                return userCtx;
            }

            // Int1DProcessor yields an int[] whose first element is the role count for the user's
            // id and company, taken from the user object: the one returned by createUser on the
            // create path, or the caller's on the update path.
            int roleCount = ((int[]) ctx.getDBContext().newQuery(QueryXML.COUNT_ROLES_FOR_USER_COMPANY, new int[] { user.getUserId(), user.getCompanyId() },
                    null).execute(Int1DProcessor.inst()))[0];

            // Only a user with at least one role gets a valid context. Validity stays false while
            // processUserData runs and is set true only after it completes; ownership of
            // ldapContext then passes to the returned context.
            if (roleCount > 0) {
                userCtx.getSecurityContext().setValid(false);
                processUserData(userCtx, res);
                userCtx.getSecurityContext().setValid(true);
                userCtx.setLDAPContext(ldapContext);
                return userCtx;
            }
            // A user with no roles gets an invalid context, and the LDAP connection is released
            // here because nothing will hold it.
            userCtx.getSecurityContext().setValid(false);
            closeLdapContext(ldapContext);
        } catch (Exception e) {
            logger.error("Generic Exception while populating context " + e);
            try {
                if (ldapContext != null) {
                    ldapContext.close();
                }
            } catch (Exception le) {
                logger.error("Exception while closing LdapContext" + le);
            }
        }
        return userCtx;
    }

    /**
     * Tolerates null and logs close failures instead of throwing, so it can be called on any exit
     * path, including those that already failed.
     */
    private void closeLdapContext(InitialLdapContext ldapContext) {
        try {
            if (ldapContext != null) {
                ldapContext.close();
            }
        } catch (Exception le) {
            logger.error("Exception while closing LdapContext" + le);
        }
    }

    public boolean validate(String username, String password, String companyCode) {
        // Treats the password as plain, not encoded; the flag is passed on to the login script.
        return validate(username, password, companyCode, false);
    }

    /**
     * Validates the user through the login script and, on success,
     * initializes the context with the validated user's data.
     * @param username, password, company
     * @return whether the login succeeded
     */

    public boolean validate(String username, String password, String companyCode, boolean bPasswordEncoded) {
        // Whether the user is LDAP or local and whether the password matches is decided by the
        // login script; this method only prepares its inputs and reads back the validated flag and
        // the user context.
        boolean bLdapUser = false;

        boolean bLoginResult = false;

        try {

            //
            // see whether the user exists
            String[][] res = QueryExec.checkUserLogin(ctx, "Y", username, companyCode);

            GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, companyCode);
            // An unknown company code returns false before ctx is changed and before the script
            // runs.
            if (cmp == null) {
                //
                // An invalid account is used
                logger.info("Unknown Company");
                return bLoginResult;
            }
            // Despite its name, this holds the company id, which is what setEffCmpUsingId expects.
            int company_code = cmp.getCompanyId();

            logger.debug("Starting the Authentication Process ...");

            GenSecScuUser scuuser = null;
            // With no stored user, an empty GenSecScuUser is passed, so the script always receives
            // a user object rather than null.
            if (res.length != 0) {
                scuuser = GenSecScuUserTable.getById(ctx, Integer.parseInt(res[0][0]));
            } else {
                scuuser = new GenSecScuUser();
            }

            // When ctx has no logged-in user yet, it is set up with a fixed root identity and that
            // company as its effective company, so the script runs with a usable context.
            if (ctx.getSecurityContext().getUserId() == GenSecScuUserTable.USER_ID_DEFAULT_VALUE) {
                //initialize a root context for the company
                ctx.initializedContext("trigo", "trigo_root");
                ctx.getSecurityContext().setEffCmpUsingId(company_code);
            }
            ctx.getSecurityContext().setValid(false);

            //will call the user exit
            HashMap hmContext = new HashMap();
            // The map is the whole interface to the script. LOGIN_VALIDATED starts false and
            // LOGIN_USER_CTX starts as ctx itself; the script may replace either entry, and both
            // are read back after run.
            hmContext.put(ScriptContextEnum.LOGIN_VALIDATED_ENUM.db, new Boolean(false));
            hmContext.put(ScriptContextEnum.LOGIN_USER_NAME_ENUM.db, username);
            hmContext.put(ScriptContextEnum.LOGIN_PASSWORD_ENUM.db, password);
            hmContext.put(ScriptContextEnum.LOGIN_COMPANY_CODE_ENUM.db, companyCode);
            hmContext.put(ScriptContextEnum.LOGIN_USER_ENUM.db, scuuser);
            hmContext.put(ScriptContextEnum.LOGIN_USER_CTX_ENUM.db, ctx);
            hmContext.put(ScriptContextEnum.LOGIN_PASSWORD_ENCODED_ENUM.db, new Boolean(bPasswordEncoded));

            // Validity is cleared again just before the script runs, so a script that throws or
            // fails leaves ctx invalid.
            ctx.getSecurityContext().setValid(false);

            String sScriptPath = "scripts/login/Login.wpcs";
            Script sc = Script.getScriptFromDocstore(ctx, null, sScriptPath, true);
            sc.run(ctx, "Login Script ...", hmContext);
            AustinContext userCtx = (AustinContext) hmContext.get(ScriptContextEnum.LOGIN_USER_CTX_ENUM.db);
            //Tells whether the script validated the login ... default value is false
            Object loginValidated = hmContext.get(ScriptContextEnum.LOGIN_VALIDATED_ENUM.db);
            // If the script stores null or a non-Boolean under the validated key, the unboxing or
            // cast throws and the catch returns false.
            boolean bLoginValidated = ((Boolean) loginValidated).booleanValue();

            // Both must hold: the script's flag and the validity of the context it returned. Only
            // then are that context's user data copied into ctx.
            if (bLoginValidated && userCtx.getSecurityContext().isValid()) {
                ctx.initializedContextForUserData(userCtx);
                bLoginResult = true;
            } else {
                ctx.getSecurityContext().setValid(false);
            }

            // Runs after failed logins as well as successful ones and reports from ctx's current
            // security context, so after a failure it names whatever identity ctx already held,
            // not the attempted username.
            sendNotificationEmailAndLogIt();

        } catch (Exception e) {
            // Any exception, from the queries or the script, ends in a false result.
            logger.error("error while creating the user in the Database" + e);
        }
        return bLoginResult;
    }

    /**
     * Send an email and log a message each time a user logs in.
     */
    private void sendNotificationEmailAndLogIt() {
        // always log message
        String body = ctx.getMessage(ResourceList.SECURITY_INFO_USER_LOGIN_SUMMARY, new Object[] {
                ctx.getSecurityContext().getUsername(), ctx.getSecurityContext().getFirstName(), ctx.getSecurityContext().getLastName(),
                ctx.getSecurityContext().getCompanyName(), "" + new Date() });

        // Logged on every call, independent of the notification setting checked next.
        logger.warn(body);

        // send email if on
        if (ctx.getSecurityContext().isNotificationOn(ctx.getSecurityContext().getLogFlag()) && null != ctx.getSecurityContext().getNotifyEmail()) {

            // email them
            String subject = ctx.getMessage(ResourceList.SECURITY_INFO_USER_LOGIN_HEADER, new Object[] { ctx.getSecurityContext().getUsername(),
                    ctx.getSecurityContext().getFirstName(), ctx.getSecurityContext().getLastName() });

            EmailBean email = new EmailBean(ctx.getSecurityContext().getNotifyEmail(), subject, body);
            QueueManager.sendEmail(ctx, email);

            // send a copy to the login tracker
            String loginTracker = Configuration.getValue("login_tracker");
            if (loginTracker != null) {
                // email them
                EmailBean email2 = new EmailBean(loginTracker, subject, body);
                QueueManager.sendEmail(ctx, email2);
            }
        }

        // This line is logged on every call, whether or not the branch above queued any mail.
        logger.warn("email sent to " + ctx.getSecurityContext().getUsername());
    }

    private void processLDAPUserData(GenSecScuUser scuUser) {
        // The LDAP manager returns the record with directory attributes filled in; first name,
        // last name and email are then copied into ctx, with nulls turned into "".
        scuUser = ctx.getLDAPMgr().populateLDAPUserData(scuUser);

        System.out.println("first name ::" + scuUser.getFirstName());
        System.out.println("first name ::" + scuUser.getFirstName());
        System.out.println("first name ::" + scuUser.getUserEmail());
        ctx.getSecurityContext().setFirstName(StringUtils.checkString(scuUser.getFirstName(), ""));
        ctx.getSecurityContext().setLastName(StringUtils.checkString(scuUser.getLastName(), ""));
        ctx.getSecurityContext().setUserEmail(StringUtils.checkString(scuUser.getUserEmail(), ""));
    }

    /**
     * This method is used to initialize the context from data from DB
     * @param res
     * @throws AustinException
     */
    private void processUserData(String[][] res) throws AustinException {
        // Fills the handler's own ctx; the overload below takes the context explicitly so
        // populateSecurityContext can fill a new one.
        processUserData(ctx, res);
    }

    /**
     * The parameter shadows the field, so everything below changes the context that was passed in.
     * Only row 0 is read, and the columns must arrive in this order: 0 user id, 1 active, 2
     * username, 3 password, 4 first name, 5 last name, 6 company id, 7 company name, 8 company
     * code, 9 company dir, 10 log flag, 11 LDAP flag, 12 email, 13 notify email, 14 entry DN, 15
     * server URL.
     */
    private void processUserData(AustinContext ctx, String[][] res) throws AustinException {

        int i = 0;
        ctx.getSecurityContext().setUserId(Checks.checkUserId(res[0][i++]));
        ctx.getSecurityContext().setActive(res[0][i++]);
        ctx.getSecurityContext().setUsername(res[0][i++]);
        ctx.getSecurityContext().setPassword(res[0][i++]);
        ctx.getSecurityContext().setFirstName(res[0][i++]);
        ctx.getSecurityContext().setLastName(res[0][i++]);
        // Integer.parseInt throws NumberFormatException on a missing or non-numeric company id,
        // which stops the fill part-way.
        ctx.getSecurityContext().setCompanyId(Integer.parseInt(res[0][i++]));
        ctx.getSecurityContext().setCompanyName(res[0][i++]);
        ctx.getSecurityContext().setCompanyCode(res[0][i++]);
        ctx.getSecurityContext().setCompanyDir(res[0][i++]);
        // A missing log flag becomes 0, a missing LDAP flag "N" and a missing email ""; the notify
        // email and the LDAP columns are stored as they come.
        ctx.getSecurityContext().setLogFlag(StringUtils.checkInt(res[0][i++], 0));
        ctx.getSecurityContext().setLdapFlag(StringUtils.checkString(res[0][i++], "N"));
        ctx.getSecurityContext().setUserEmail(StringUtils.checkString(res[0][i++], ""));
        ctx.getSecurityContext().setNotifyEmail(res[0][i++]);

        ctx.getSecurityContext().setLdapEntryDn(res[0][i++]);
        ctx.getSecurityContext().setLdapServerUrl(res[0][i++]);

        //finish initializing context
        ctx.getSecurityContext().setEffCmpId(ctx.getSecurityContext().getCompanyId());
        ctx.getSecurityContext().setEffCmpName(ctx.getSecurityContext().getCompanyName());
        ctx.getSecurityContext().setEffCmpCode(ctx.getSecurityContext().getCompanyCode());
        ctx.getSecurityContext().setEffCmpDir(ctx.getSecurityContext().getCompanyDir());

        // Runs once the user and company ids are in place and before the user settings are loaded.
        ctx.getSecurityContext().initializeSecurityAccessInfo();

        // ======================================================================
        // Load the user settings as part of context
        ctx.getSecurityContext().initializeUserSetting(ctx.getSecurityContext().getUserId(), false);

        // ======================================================================
        // Set the locale on the context from the user settings load above

        // get the locale setting
        String s_locale = ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE");

        // if there is no locale setting ...
        if (null == s_locale) {
            // use the default
            ctx.getLocaleContext().setLocale(LocaleContext.getDefaultLocale());
        } else {
            // use the value obtained from the settings
            ctx.getLocaleContext().setLocale(s_locale);
        }

        // ======================================================================
        // Default the timezone in the user settings if it is missing
        // get the timezone setting
        String s_timezone = ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE");

        // if there is no timezone setting ...
        if (null == s_timezone) {
            // use the default
            s_timezone = TimezoneEnum.getDefaultWPCTimezoneId();

            // save the default in the user settings
            ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE", s_timezone);
        }

        // ======================================================================
        // Default the user output format in the user settings if it is missing
        String userOutputFormat = ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db,
                "DEFAULT_INSTANCE");
        if (userOutputFormat == null) {
            // use the default
            String defaultOutputFormat = DateGlobalizationHelper.getSimpleDateFormatPattern(LocaleContext.getDefaultLocale());
            ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE",
                    defaultOutputFormat);
        }

        // ======================================================================
        // Default the user input format in the user settings if it is missing
        String userInputFormat = ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATETIMEINPUTFORMAT_ENUM.db,
                "DEFAULT_INSTANCE");
        if (userInputFormat == null) {
            // use the default
            String defaultInputFormat = ctx.getMessage(ResourceList.GENERAL_INFO_DEFAULT_TIME_INPUT_FORMAT).toString();
            ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.DATETIMEINPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE", defaultInputFormat);
        }
    }

    /******************** callback methods *****************************************************/
    public boolean isValid() {
        // Reports the handler's ctx, which validate and getUserData set.
        return ctx.getSecurityContext().isValid();
    }

    public IUserData getUserData() {
        return ctx.getSecurityContext().getUserData();
    }

    /******************** User Mgmt rendered from here *****************************************************/

    public IUserData getUserData(int sUserId) throws AustinException {
        // -1 means no effective company is given; the user's own company from the row is used.
        return getUserData(sUserId, -1);
    }

    public IUserData getUserData(int sUserId, int givenEffCmpId) throws AustinException {
        // Cleared first, so an exception below leaves ctx marked invalid.
        ctx.getSecurityContext().setValid(false);

        String[][] res = QueryExec.getUserData(ctx, sUserId);
        // Exactly one row is required; zero or several rows raise the invalid-user error.
        if (res.length != 1) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_INVALID_USER, new Object[] { "" + sUserId }));
        }
        // Replaces ctx's identity with the requested user's data.
        processUserData(res);

        GenSecScuUserTable.getById(ctx, sUserId);

        // setEffCmpUsingId acts only when the user just loaded belongs to company 1, and its
        // result is ignored; for other users the effective company stays as processUserData set
        // it. With -1 the company id from column 6 is used.
        if (givenEffCmpId != -1) {
            setEffCmpUsingId(givenEffCmpId);
        } else {
            setEffCmpUsingId(Checks.checkCompanyId(res[0][6]));
        }

        ctx.getSecurityContext().setValid(true);
        // return the data
        return ctx.getSecurityContext().getUserData();
    }

    private boolean reallySetEffCmp(GenSecCmpCompany cmp) {
        // A null company returns false and leaves the effective company unchanged. Only name, code
        // and id are set; the effective directory keeps its earlier value.
        if (cmp != null) {
            ctx.getSecurityContext().setEffCmpName(cmp.getCompanyName());
            ctx.getSecurityContext().setEffCmpCode(cmp.getCompanyCode());
            ctx.getSecurityContext().setEffCmpId(cmp.getCompanyId());
            return true;
        }
        return false;
    }

    /**
     * Applies the change without the company-1 check that setEffCmpUsingId makes.
     */
    public boolean reallySetEffCmpId(int newCmpId) throws AustinException {
        GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById(ctx, newCmpId);
        return reallySetEffCmp(cmp);
    }

    public boolean setEffCmpUsingId(int newCmpId) throws AustinException {
        // only users of company 1 can do this
        if (ctx.getSecurityContext().getCompanyId() != 1) {
            // Returns without a company lookup.
            return false;
        }
        return reallySetEffCmpId(newCmpId);
    }

    public boolean setEffCmpUsingCode(String newCmpCode) throws AustinException {
        // only users of company 1 can do this
        if (ctx.getSecurityContext().getCompanyId() != 1) {
            return false;
        }
        // get company id for company name
        GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, newCmpCode);
        // An unknown code returns false through the null check in reallySetEffCmp.
        return reallySetEffCmp(cmp);
    }

    public int resetEncryptedPasswordForUser(int userId, String nPasswd) throws AustinException {
        // Only the id and the fourth positional argument, the password, are filled in. The value
        // is stored as given, so it must already be encrypted, as resetPasswordForUser does.
        int result = GenSecScuUserTable.resetPasswd(ctx, new GenSecScuUser(userId, "", "", nPasswd, "", "", -1, "", "", "", "", "", Checks.checkUserLogFlag(null),
                "", "", "", ""));
        // Zero updated rows raise an error before any event is queued.
        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_FAILED_PASSWORD_RESET, null));
        }

        // Now queue the password change event
        String userName = "";
        // The user is looked up only for the event message; a missing user gives an empty name but
        // does not stop the event.
        GenSecScuUser user = GenSecScuUserTable.getById(ctx, userId);
        if (null != user) {
            userName = user.getUsername();
        }

        Enqueue.enQueuePasswordChanged(ctx, ctx.getMessage(ResourceList.SECURITY_INFO_PASSWORD_CHANGED, new Object[] { userName }));
        return result;
    }

    /**
     * Encrypts the given password and resets it for the user.
     * @param userId
     * @param nPasswd
     * @return the number of updated rows
     * @throws AustinException
     */
    public int resetPasswordForUser(int userId, String nPasswd) throws AustinException {
        //encrypt it
        String nPasswd_enc = EncryptionUtil.encrypt(nPasswd);

        // Encrypts first, so callers pass the plain password here and an encrypted one to
        // resetEncryptedPasswordForUser.
        return resetEncryptedPasswordForUser(userId, nPasswd_enc);

    }

    public int setActiveForUser(int userId, String active) throws AustinException {
        // The placeholder record fills only the id and the second positional field; the other text
        // fields are blank and the company id is -1.
        int result = GenSecScuUserTable.updActive(ctx, new GenSecScuUser(userId, active, "", "", "", "", -1, "", "", "", "", "", Checks.checkUserLogFlag(null),
                "", "", "", ""));
        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_SET_ACTIVE_FIELD_FAILED, null));
        }
        return result;
    }

    public int setLdapFlag(int userId, String enabled) throws AustinException {
        int result = GenSecScuUserTable.updLdapEnabled(ctx, new GenSecScuUser(userId, "", "", "", "", "", -1, "", "", "", "", "", Checks.checkUserLogFlag(null),
                enabled, "", "", ""));

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_LDAP_FLAG, null));
        }
        return result;
    }

    public int setLdapPhone(int userId, String phone) throws AustinException {
        // As with the setters around it, only the id and one positional field (the eighth, the
        // phone) carry data; a zero row count throws.
        int result = GenSecScuUserTable.updLdapPhone(ctx, new GenSecScuUser(userId, "", "", "", "", "", -1, phone, "", "", "", "", Checks.checkUserLogFlag(null), "",
                "", "", ""));

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_LDAP_FLAG, null));
        }
        return result;
    }

    public int setLdapFax(int userId, String fax) throws AustinException {
        int result = GenSecScuUserTable.updLdapFax(ctx, new GenSecScuUser(userId, "", "", "", "", "", -1, "", "", "", "", fax, Checks.checkUserLogFlag(null), "",
                "", "", ""));

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_LDAP_FLAG, null));
        }
        return result;
    }

    public int setLdapAddress(int userId, String address) throws AustinException {
        // The address goes in the ninth positional field.
        int result = GenSecScuUserTable.updLdapAddress(ctx, new GenSecScuUser(userId, "", "", "", "", "", -1, "", address, "", "", "", Checks
                .checkUserLogFlag(null), "", "", "", ""));

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_LDAP_FLAG, null));
        }
        return result;
    }

    public int setFirstName(int userId, String sFirstName) throws AustinException {
        // The first name goes in the fifth positional field and the last name in the sixth.
        int result = GenSecScuUserTable.updFirstName(ctx, new GenSecScuUser(userId, "", "", "", sFirstName, "", -1, "", "", "", "", "", Checks.checkUserLogFlag(null),
                "", "", "", ""));

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_FIRSTNAME_LASTNAME_OR_EMAIL_ADDRESS, null));
        }
        return result;
    }

    public int setLastName(int userId, String sLastName) throws AustinException {
        int result = GenSecScuUserTable.updLastName(ctx, new GenSecScuUser(userId, "", "", "", "", sLastName, -1, "", "", "", "", "", Checks.checkUserLogFlag(null),
                "", "", "", ""));

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_FIRSTNAME_LASTNAME_OR_EMAIL_ADDRESS, null));
        }
        return result;
    }

    public int setEmail(int userId, String mail) throws AustinException {
        int result = GenSecScuUserTable.updEmail(ctx, new GenSecScuUser(userId, "", "", "", "", "", -1, "", "", mail, "", "", Checks.checkUserLogFlag(null), "", "",
                "", ""));

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_FIRSTNAME_LASTNAME_OR_EMAIL_ADDRESS, null));
        }
        return result;
    }

    public int setLdapEntryDn(int userId, String name_attr) throws AustinException {
        int result = 0;

        // The entry DN is the sixteenth positional argument and the server URL the seventeenth.
        result = GenSecScuUserTable.updEntryDN(ctx, new GenSecScuUser(userId, "", "", "", "", "", -1, "", "", "", "", "", Checks.checkUserLogFlag(null), "", "",
                name_attr, ""));

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_LDAP_ENTRY_DISTINGUISHED_NAME_STRING, null));
        }

        return result;
    }

    public int setLdapServerUrl(int userId, String server_url) throws AustinException {
        int result = 0;

        result = GenSecScuUserTable.updServerURL(ctx, new GenSecScuUser(userId, "", "", "", "", "", -1, "", "", "", "", "", Checks.checkUserLogFlag(null), "", "",
                "", server_url));

        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_UPDATING_LDAP_SERVER_URL_STRING, null));
        }

        return result;
    }

    public int changePasswordForUser(int userId, String oPasswd, String nPasswd) throws AustinException {
        //encrypt it
        String oPasswd_enc = EncryptionUtil.encrypt(oPasswd);
        // Both passwords are encrypted the same way before updPasswd runs with the new value, the
        // old value and the user id.
        String nPasswd_enc = EncryptionUtil.encrypt(nPasswd);

        int result = QueryExec.updPasswd(ctx, nPasswd_enc, oPasswd_enc, userId);
        // Zero updated rows raise an error, and no password-changed event is queued.
        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_FAILED_PASSWORD_RESET, null));
        }
        // Now queue the password change event

        String userName = "";
        GenSecScuUser user = GenSecScuUserTable.getById(ctx, userId);
        if (null != user) {
            userName = user.getUsername();
        }

        Enqueue.enQueuePasswordChanged(ctx, ctx.getMessage(ResourceList.SECURITY_INFO_PASSWORD_CHANGED, new Object[] { userName }));
        return result;
    }

    public int updateUserProfile(IUserData userData) throws AustinException {
        int result = 0;
        GenSecScuUser entry = new GenSecScuUser();

        entry.setUserId(userData.getUserId());

        String userName = userData.getUsername();
        // The username is limited to 400 characters only for non-LDAP users; a null LDAP flag
        // counts as "N".
        if (StringUtils.checkString(userData.getLdapFlag(), "N").equals("N")) {
            userName = StringUtils.checkStringLength(userName, 400);
        }
        entry.setUsername(userName);
        entry.setFirstName(userData.getFirstName());
        entry.setLastName(userData.getLastName());
        entry.setUserPhone(userData.getUserPhone());
        entry.setUserAddress(userData.getUserAddress());
        entry.setUserEmail(userData.getUserEmail());
        entry.setUserTitle(userData.getUserTitle());
        entry.setUserFax(userData.getUserFax());

        // The company id is not set on this record, so updUsrProfile receives only the id and the
        // profile and LDAP fields.
        entry.setLdapFlag(userData.getLdapFlag());
        entry.setLdapEntryDn(userData.getLdapEntryDn());
        entry.setLdapSvrUrl(userData.getLdapServerUrl());

        result = GenSecScuUserTable.updUsrProfile(ctx, entry);
        if (result == 0) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_UPDATE_USER_PROFILE_FAILED, null));
        }

        // The event carries the possibly shortened username written to the record.
        Enqueue.enQueueUserProfileModified(ctx, ctx.getMessage(ResourceList.SECURITY_INFO_USER_PROFILE_MODIFIED, new Object[] { userName }));
        return result;
    }

    public IUserData getUserProfile(int userId) throws AustinException {
        GenSecScuUser result = GenSecScuUserTable.getById(ctx, userId);

        // A missing user gives an empty UserData rather than null.
        if (result == null) {
            return new UserData();
        }

        String ldapFlag = result.getLdapFlag();
        // Only an exact "Y" flag pulls the fields from the LDAP manager instead of the database
        // row.
        if ((ldapFlag != null) && ldapFlag.equals("Y")) {
            result = ctx.getLDAPMgr().populateLDAPUserData(result);
        }

        // The user id and company id are not copied into the returned data.
        IUserData userData = new UserData();
        userData.setLastName(result.getLastName());
        userData.setFirstName(result.getFirstName());
        userData.setUsername(result.getUsername());
        userData.setUserTitle(result.getUserTitle());
        userData.setUserEmail(result.getUserEmail());
        userData.setUserAddress(result.getUserAddress());
        userData.setUserPhone(result.getUserPhone());
        userData.setUserFax(result.getUserFax());
        userData.setLdapEntryDn(result.getLdapEntryDn());
        userData.setLdapFlag(result.getLdapFlag());
        userData.setLdapServerUrl(result.getLdapSvrUrl());

        return userData;
    }

    public GenSecScuUser getUser() throws AustinException {
        // Loads the record of whatever user ctx currently holds.
        GenSecScuUser result = GenSecScuUserTable.getById(ctx, ctx.getSecurityContext().getUserId());

        return result;
    }

    public int addLdapUser(String nUserName, String nEntryDn, String nLdapSvrUrl, int organizationId, int organizationTreeId) throws AustinException {
        // Starts from the default id obtained with a null argument; it is replaced by a sequence
        // value once the user is inserted.
        int nUserID = Checks.checkUserId(null);

        int eff_cmp_id = ctx.getSecurityContext().getEffCmpId();

        // A null or empty name is rejected before any lookup.
        if ((nUserName == null) || nUserName.equals("")) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_INVALID_USERNAME_FOR_ADD, null));
        }

        GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, nUserName, eff_cmp_id);
        boolean userExists = false;

        // Duplicates are checked by name within the effective company only, so the same name may
        // exist in another company.
        if ((user != null) && (Checks.isUserIdValid(user.getUserId()))) {
            userExists = true;
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_DUPLICATE_USERNAME, new Object[] { nUserName }));
        }

        if (!userExists) {
            int success = -1;
            try {
                nUserID = GenSecScuUserTable.getSequence(ctx);
                GenSecScuUser nuser = new GenSecScuUser();
                nuser.setUserId(nUserID);
                nuser.setUsername(nUserName);
                nuser.setLdapEntryDn(nEntryDn);
                nuser.setLdapSvrUrl(nLdapSvrUrl);
                nuser.setCompanyId(ctx.getSecurityContext().getEffCmpId());
                nuser.setLdapFlag("Y");

                // A zero result is turned into an exception so that it lands in the catch below,
                // which reports a generic add-user error with the name.
                success = GenSecScuUserTable.insertAll(ctx, nuser);
                if (success == 0) throw new AustinException();

                //Insert it into entry_entry_map table:
                int currentVersion = ctx.getCatalogMgr().getCurrentVersion();
                // Links the new user to the organization within the given tree, valid from the
                // current catalog version up to MAX_VERSION, using the UOM map type.
                DbEntryToEntryMap eem = new DbEntryToEntryMap(ctx.getCompanyId(), nUserID, -1, organizationId, organizationTreeId, currentVersion,
                        Const.MAX_VERSION, MapTypeEnum.UOM_ENUM.db);
                GenCntEemEntryEntryMapTable.insert(ctx, eem);

                Enqueue.enQueueUserAdded(ctx, ctx.getMessage(ResourceList.SECURITY_INFO_USER_ADDED, new Object[] { nUserName }));

            } catch (Exception e) {
                throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_ADDING_USER, new Object[] { nUserName }));
            }
        }

        return nUserID;
    }

    public int addUser(String nUserName, String nFirstName, String nLastName, int organizationId, int organizationTreeId) throws AustinException {
        int nUserID = Checks.checkUserId(null);

        int eff_cmp_id = ctx.getSecurityContext().getEffCmpId();

        // Each value is normalized with checkString, and any that come back null are rejected
        // below, so all three must be present.
        nUserName = StringUtils.checkString(nUserName, null, false);
        nFirstName = StringUtils.checkString(nFirstName, null, false);
        nLastName = StringUtils.checkString(nLastName, null, false);

        if ((nUserName == null) || (nFirstName == null) || (nLastName == null)) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_INVALID_USERNAME_FOR_ADD, null));
        }

        //make sure username doesnt exceed maximum length permitted in database
        nUserName = StringUtils.checkStringLength(nUserName, 400);

        GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, nUserName, eff_cmp_id);
        boolean userExists = false;

        if ((user != null) && (Checks.isUserIdValid(user.getUserId()))) {
            userExists = true;
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_DUPLICATE_USERNAME, new Object[] { nUserName }));
        }

        if (!userExists) {
            int success = -1;
            try {
                nUserID = GenSecScuUserTable.getSequence(ctx);
                GenSecScuUser nuser = new GenSecScuUser();
                nuser.setUserId(nUserID);
                nuser.setUsername(nUserName);
                nuser.setFirstName(nFirstName);
                nuser.setLastName(nLastName);
                nuser.setCompanyId(ctx.getSecurityContext().getEffCmpId());
                // Unlike addLdapUser, this creates a non-LDAP user with names but no entry DN or
                // server URL.
                nuser.setLdapFlag("N");

                success = GenSecScuUserTable.insertAll(ctx, nuser);
                if (success == 0) throw new AustinException();

                //Insert it into entry_entry_map table:
                int currentVersion = ctx.getCatalogMgr().getCurrentVersion();
                DbEntryToEntryMap eem = new DbEntryToEntryMap(ctx.getCompanyId(), nUserID, -1, organizationId, organizationTreeId, currentVersion,
                        Const.MAX_VERSION, MapTypeEnum.UOM_ENUM.db);
                GenCntEemEntryEntryMapTable.insert(ctx, eem);

                Enqueue.enQueueUserAdded(ctx, ctx.getMessage(ResourceList.SECURITY_INFO_USER_ADDED, new Object[] { nUserName }));

            } catch (Exception e) {
                throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_ADDING_USER, new Object[] { nUserName }));
            }
        }

        return nUserID;
    }

    /**
     * Not Implemented As yet
     * @param userID
     * @return always true
     */
    public boolean hasARole(int userID) {
        // Because this always returns true, deleteUser always goes through the role-deletion
        // branch.
        return true;
    }

    public String deleteUser(int userID) throws AustinException {

        String returnMessage = "";
        boolean hasARole = hasARole(userID);

        // The user is loaded first for its name; this call is outside any try, so its failures
        // propagate unchanged.
        GenSecScuUser user = GenSecScuUserTable.getById(ctx, userID);
        String user_name = user.getUsername();

        if (hasARole) {

            try {
                try {
                    // Role mappings are removed before the user row. If this fails, the outer
                    // catch raises the deleting-roles error and the user row is left in place.
                    GenSecUrmUserRoleMapTable.delByUser(ctx, userID);
                } catch (AustinException aue) {
                    throw aue;
                }
                // Messages are joined with "<br>", so the returned text is an HTML fragment.
                returnMessage += ctx.getMessage(ResourceList.SECURITY_INFO_DELETED_ROLES_FOR_USER, new Object[] { user_name }) + "<br>";
                Enqueue.enQueueUserRoleDeleted(ctx, ctx.getMessage(ResourceList.SECURITY_INFO_DELETED_ROLES_FOR_USER, new Object[] { user_name }), user_name, "All");
            } catch (Exception e) {
                throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_DELETING_ROLES_FOR_USER, new Object[] { user_name }));
            }

        } else {
            returnMessage += ctx.getMessage(ResourceList.SECURITY_INFO_NO_ROLES_AVAILABLE, null) + "<br>";
        }

        try {
            // delete the user
            GenSecScuUserTable.delById(ctx, userID);
            returnMessage += ctx.getMessage(ResourceList.SECURITY_INFO_DELETED_USER, new Object[] { user_name }) + "<br>";

            return returnMessage;

        } catch (Exception e) {
            throw new AustinException(ctx.getMessage(ResourceList.SECURITY_ERROR_DELETING_USER, new Object[] { user_name }));
        }

    }

    /**
     * Tries a login and prints the result.
     * @param args
     */
    public static void main(String[] args) {

        try {
            // Uses a bare new context, so validate goes through the root-context setup before the
            // login script runs.
            AustinContext ctx = new AustinContext();
            DefaultAuthenticationHandler dah = new DefaultAuthenticationHandler(ctx);

            boolean result = dah.validate("Admin", "PASSWORD_PLACEHOLDER", "trigo");
            System.err.println("logged in successfully = " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exits with status -1 whether or not the login succeeded.
        System.exit(-1);

    }
}
