/*
 * Exports users to XML entity records and imports them back, creating or updating accounts with
 * their roles and organization. _export walks the users returned by SecurityUtils, filters them by
 * the requested names and writes each through writeUserToXML. _import reads each user node and
 * applies it through buildUserFromXML, which checks the action mode against whether the user
 * exists, resolves roles and the organization category, then updates or creates the account. In a
 * regular run, users that fail are queued in m_envPendingObjects; importPendingObjects later fills
 * alPendingObjList and rereads the file so _import handles only those names. The path helpers swap
 * default organization names for placeholders on export and back on import.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.envexpimp.utils.ExpImpConstants;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class UsersExporterImporter extends AbstractExporterImporter {
  public static final String copyright = "Licensed Material - Property of Example Corp, 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static Logger logger = Logger.getLogger(UsersExporterImporter.class.getName());

  private static final String XML_USERS = "Users";
  /**
   * The per-user element name is the users export type's db value, the same key
   * importPendingObjects and _import use for the pending-object container.
   */
  private static final String XML_USER = ExportTypeEnum.USERS_ENUM.db;

  private static final String XML_USERNAME = "Username";
  private static final String XML_FIRSTNAME = "FirstName";
  private static final String XML_LASTNAME = "LastName";
  private static final String XML_ACTION = "Action";
  private static final String XML_TITLE = "Title";
  private static final String XML_FAX = "Fax";
  private static final String XML_PHONE = "Phone";
  private static final String XML_ADDRESS = "Address";
  private static final String XML_EMAIL = "Email";
  private static final String XML_ROLE = "Role";
  private static final String XML_ACTIVE = "Active";

  private static final String XML_LDAP_ENABLED = "LdapEnabled";
  private static final String XML_LDAP_ENTRY_DN = "LdapEntryDn";
  private static final String XML_LDAP_SERVER_URL = "LdapServerUrl";
  private static final String XML_PASSWORD = "Password";
  private static final String XML_COMPANY_CODE = "CompanyCode";

  private static final String XML_ORG_HIERARCHY = "OrganizationHierarchy";

  private ExportImportLogger expimpLogger;
  /**
   * Null during a regular import; importPendingObjects fills it with the pending user names, and
   * _import then processes and counts only nodes whose Username is in it.
   */
  private ArrayList alPendingObjList = null; //to store pending Object List

  protected String getExportImportType() {
    return XML_USERS;
  }

  protected String getEntityType() {
    return XML_USER;
  }

  public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects,
      ExportImportLogger impLogger) throws AustinException {
    try {
      this.expimpLogger = impLogger;
      // A null iterator means no users are pending, so no file is read.
      Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.USERS_ENUM.db);
      if (i == null) return;
      alPendingObjList = new ArrayList();
      int nCount = 0;
      String sFileName = null;
      while (i.hasNext()) {
        PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo) i.next();
        alPendingObjList.add(pendingImportObjInfo.sObjName);
        // Only the first pending entry's file path is kept; every pending user is looked up in
        // that one file and the other entries' paths are ignored.
        if (nCount == 0) {
          sFileName = pendingImportObjInfo.sFilePath;
          ++nCount;
        }
      }
      AustinReader reader = new AustinReader(sFileName);
      AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
      // Because alPendingObjList is now non-null, _import skips users not in it and removes each
      // one that imports successfully from the pending container.
      _import(ctx, anRoot, impLogger);
    } catch (IOException ioe) {
      // Only IOException is caught here and turned into a logged error; AustinException from
      // _import still propagates to the caller.
      expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_USERS));
      logger.error("Importing pending users", ioe);
    }
  }

  protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger)
      throws AustinException {
    this.expimpLogger = impLogger;
    int nCurrCount = 1;
    int nTotalCount = 0;
    // to read list of nodes
    AustinNode[] aan = anRoot.getNodes(XML_USER);
    String sUserName = null;

    // when importing pending objects, only those are counted
    if (alPendingObjList != null)
      nTotalCount = alPendingObjList.size();
    else
      nTotalCount = aan.length;
    for (int i = 0; i < aan.length; i++) {
      sUserName = aan[i].getValue(XML_USERNAME);
      // A regular import takes every node; a pending import takes only nodes named in
      // alPendingObjList.
      if (alPendingObjList == null || alPendingObjList.contains(sUserName)) {
        ctx.getPerfLog().beginIteration("User Import: [" + sUserName + "]");
        if (buildUserFromXML(ctx, aan[i])) {
          if (alPendingObjList != null) {
            // On success in a pending run the user is dropped from the pending container, matched
            // by user name, so it is not retried again.
            m_envPendingObjects.removeObjectFromList(ExportTypeEnum.USERS_ENUM.db,
                new PendingImportObjInfo("filename is not important", sUserName));
          }
          // A missing Action element defaults to CREATE_OR_UPDATE, the same default
          // buildUserFromXML applies, so the message index matches the mode actually used.
          String sActionMode = StringUtils.checkString(aan[i].getValue(XML_ACTION, false),
              "CREATE_OR_UPDATE");
          int msgIndex = getMessageIndexForImportInActionMode(sActionMode);
          expimpLogger
              .logMessage(
                  ctx,
                  ctx.getMessage(msgIndex, new Object[] {sUserName}),
                  nCurrCount++, nTotalCount);

        } else {
          // Only a regular run queues a failed user, with the current file name, so a later
          // pending pass can retry it; in a pending run a failure leaves the existing entry in
          // place.
          if (alPendingObjList == null) {
            m_envPendingObjects.addObject(ExportTypeEnum.USERS_ENUM.db,
                new PendingImportObjInfo(m_sFileName, sUserName));
          }
          logger.error("importing [" + sUserName + "]");
          expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_USER,
              new Object[] {sUserName}));
        }
        ctx.getPerfLog().endIteration("User Import: [" + sUserName + "]");
      }
    }
  }

  protected void _export(AustinContext ctx, Writer writer, Collection names,
      ExportImportLogger expLogger) throws AustinException {
    // abortXML starts true and is cleared as soon as one user is written successfully, so it stays
    // true when nothing was exported.
    abortXML = true;
    expimpLogger = expLogger;
    // A "*" entry means every user is exported, all with the action mode given on that "*" entry.
    boolean bExportAll = ObjNameAndActionMode.contains(names, "*");
    String sActionMode = null;
    if (bExportAll) {
      sActionMode = ObjNameAndActionMode.getActionModeForObjectName(names, "*");
    }
    GenSecScuUser[] genUsers = SecurityUtils.getUsers(ctx);
    // Progress total: in export-all mode it is one less than the fetched users, e.g. 5 users give
    // 4; otherwise it is the number of requested names.
    int totalCount = bExportAll ? genUsers.length - 1 : names.size();
    int currCount = 1;
    String sUserName = null;
    final ArrayList alValidObjs = new ArrayList(); // for validation
    for (int i = 0; i < genUsers.length; i++) {
      sUserName = genUsers[i].getUsername();
      if (!bExportAll) {
        if (!ObjNameAndActionMode.contains(names, sUserName)) continue;
        // In named mode each found user is recorded for the invalid-name check after the loop and
        // gets the action mode requested for its own name.
        alValidObjs.add(sUserName);
        sActionMode = ObjNameAndActionMode.getActionModeForObjectName(names, sUserName);
      }

      // The user Admin is not exported
      if (sUserName.equals("Admin")) {
        // The Admin match is exact and case-sensitive; in named mode Admin was already added to
        // alValidObjs, so requesting it gives this info message rather than an invalid-name error.
        expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_SKIPPING_EXPORT_OF,
            new Object[] {sUserName}));
      } else {
        ctx.getPerfLog().beginIteration("User Export: [" + sUserName + "]");
        // currCount only advances on a successful write, so failed users leave a gap between the
        // last count and the total.
        if (writeUserToXML(ctx, writer, genUsers[i], sActionMode)) {
          int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
          expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] {sUserName}),
              currCount++, totalCount);
          abortXML = false;
        } else {
          expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_USER, new Object[] {
            sUserName}));
        }
        ctx.getPerfLog().endIteration("User Export: [" + sUserName + "]");
      }
    } // end of for loop

    // if exact user names are passed then, there is some probability that one of the given object's
    // names may
    // be invalid. All such invalid names need to be printed.
    if (!bExportAll) {
      // Here names holds ObjNameAndActionMode entries; each requested name that matched no
      // existing user is reported as invalid.
      Iterator it = names.iterator();
      while (it.hasNext()) {
        sUserName = (String) ((ObjNameAndActionMode) it.next()).getObjName();
        if (!alValidObjs.contains(sUserName)) {
          expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_USER_NAME,
              new Object[] {sUserName}));
        }
      }
    }
  }

  /**
   * Writes one user as an entity record and returns true only when the footer was written; any
   * exception thrown while reading the user or writing is caught and turns into false.
   */
  private boolean writeUserToXML(AustinContext ctx, Writer writer, GenSecScuUser user,
      String sActionMode) {
    boolean bSuccess = false;
    try {
      String sUserName = user.getUsername();
      String sFirstName = user.getFirstName();
      String sLastName = user.getLastName();
      String sTitle = user.getUserTitle();
      String sEmail = user.getUserEmail();
      String sFax = user.getUserFax();
      String sPhone = user.getUserPhone();
      String sAddress = user.getUserAddress();
      // Only "Y", in any case, exports as true; any other flag value, including null, exports as
      // false.
      boolean bActive = "Y".equalsIgnoreCase(user.getActive());
      boolean bLdapEnabled = "Y".equalsIgnoreCase(user.getLdapFlag());
      String sNameAttr = user.getLdapEntryDn();
      String sServerUrl = user.getLdapSvrUrl();
      String sPassword = user.getPassword();

      String[] roleNames = SecurityUtils.getUserRoles(ctx, user);
      // A user without roles is rejected before the entity header is written, so it produces no
      // output.
      if (roleNames.length == 0) {
        expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_NO_ROLE_ASSOCIATED_WITH_USER,
            new Object[] {sUserName}));
        return false;
      }
      // now write the data...
      writeEntityHeader(writer);
      // Username, names, title, email, address and the LDAP values are entity-escaped; action,
      // fax, phone, password, roles and the company code are written as they are. buildUserFromXML
      // unescapes only the username, first and last name.
      writeEntityAttribute(writer, XML_USERNAME, StringUtils.escapeWithEntities(sUserName));
      writeEntityAttribute(writer, XML_FIRSTNAME, StringUtils.escapeWithEntities(sFirstName));
      writeEntityAttribute(writer, XML_LASTNAME, StringUtils.escapeWithEntities(sLastName));
      writeEntityAttribute(writer, XML_ACTION, sActionMode);
      writeEntityAttribute(writer, XML_TITLE, StringUtils.escapeWithEntities(sTitle));
      writeEntityAttribute(writer, XML_EMAIL, StringUtils.escapeWithEntities(sEmail));
      writeEntityAttribute(writer, XML_FAX, sFax);
      writeEntityAttribute(writer, XML_PHONE, sPhone);
      writeEntityAttribute(writer, XML_ADDRESS, StringUtils.escapeWithEntities(sAddress));
      writeEntityAttribute(writer, XML_ACTIVE, "" + bActive);
      writeEntityAttribute(writer, XML_LDAP_ENABLED, "" + bLdapEnabled);
      // The password is written exactly as getPassword returns it.
      writeEntityAttribute(writer, XML_PASSWORD, sPassword);
      writeEntityAttribute(writer, XML_LDAP_ENTRY_DN, StringUtils.escapeWithEntities(sNameAttr));
      writeEntityAttribute(writer, XML_LDAP_SERVER_URL, StringUtils.escapeWithEntities(sServerUrl));
      // One Role element per role, in the order getUserRoles returns them.
      for (int i = 0; i < roleNames.length; i++) { // write role names
        writeEntityAttribute(writer, XML_ROLE, roleNames[i]);
      }
      // Records the exporting context's effective company code so buildUserFromXML can recognise
      // role names prefixed with it and remap the admin and basic roles.
      writeEntityAttribute(writer, XML_COMPANY_CODE, ctx.getSecurityContext().getEffCmpCode());
      // One OrganizationHierarchy element is written per organization category of the user.
      List catList = SecurityUtils.getUserOrganizations(ctx, user, Const.MAX_VERSION);
      Category cat = null;
      List catPathList = null;
      for (int i = 0; i < catList.size(); i++) {
        cat = (Category) catList.get(i);
        catPathList = cat.getFullPaths("/", true);
        // Each organization category must yield exactly one full path; otherwise the whole user is
        // reported as failed.
        if (catPathList.size() != 1) { // Sanity check!!
          logger.error("User can be associated with only one category of particular Organization hierarchy");
          logger.error("but its found that user is associated with '" + catPathList.size()
              + "' categories !!It must be '1'");
          return false;
        }

        // getUpdatedPath swaps default tree and organization names for placeholders so the path
        // can be resolved by getOriginalPath on import.
        writeEntityAttribute(writer, XML_ORG_HIERARCHY, getUpdatedPath(ctx,
            (String) catPathList.get(0)));
      }

      writeEntityFooter(writer);
      bSuccess = true;
    }
    catch (Exception e) {
      bSuccess = false;
    }
    return bSuccess;
  }

  /**
   * Applies one user node and returns false on a rejected action mode, an unknown role, a missing
   * hierarchy or organization, a zero-row update or any exception.
   */
  private boolean buildUserFromXML(AustinContext ctx, AustinNode an) {
    boolean bSuccess = false;
    try {
      // Get data from xml file
      String sUsername = StringUtils.unescapeEntities(an.getValue(XML_USERNAME));
      String sActionMode = StringUtils.checkString(an.getValue(XML_ACTION, false),
          "CREATE_OR_UPDATE");
      // #1: is it existent user?
      GenSecScuUser genUser = SecurityUtils.getUserByName(ctx,
          ctx.getSecurityContext().getCompanyCode(), sUsername);
      // CREATE on an existing user and UPDATE on a missing one are rejected; CREATE_OR_UPDATE, or
      // any other value, passes in both cases.
      if (genUser != null) { // user is existent
        if (sActionMode.equals("CREATE")) {
          expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT,
              new Object[] {sUsername}));
          return false;
        }
      } else { // user is non existent
        if (sActionMode.equals("UPDATE")) {
          expimpLogger.logError(ctx,
              ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT,
                  new Object[] {sUsername}));
          return false;
        }
      }
      String sFirstName = StringUtils.unescapeEntities(an.getValue(XML_FIRSTNAME));
      String sLastName = StringUtils.unescapeEntities(an.getValue(XML_LASTNAME));
      String sTitle = an.getValue(XML_TITLE, false);
      String sFax = an.getValue(XML_FAX);
      String sPhone = an.getValue(XML_PHONE);
      String sAddress = an.getValue(XML_ADDRESS);
      String sEmail = an.getValue(XML_EMAIL);
      String sActive = an.getValue(XML_ACTIVE);
      // The LDAP fields are optional and default to the empty string.
      String sLdapEnabled = StringUtils.checkString(an.getValue(XML_LDAP_ENABLED, false), "");
      String sNameAttr = StringUtils.checkString(an.getValue(XML_LDAP_ENTRY_DN, false), "");
      String sServerUrl = StringUtils.checkString(an.getValue(XML_LDAP_SERVER_URL, false), "");
      String sPassword = an.getValue(XML_PASSWORD);

      String sOldCompanyCode = an.getValue(XML_COMPANY_CODE);
      // Optional; when absent, the path helpers resolve the default organization hierarchy and
      // default organization.
      String sOrganizationCategoryPath = an.getValue(XML_ORG_HIERARCHY, false);
      // get data for Roles
      AustinNode[] anRoles = an.getNodes(XML_ROLE);
      ArrayList alRoleNames = new ArrayList();
      // Make an array of roleids which can be passed to
      // SecurityUtils.createUserFast
      ArrayList alRoleIds = new ArrayList(anRoles.length);
      String roleName = null;
      for (int i = 0; i < anRoles.length; i++) {
        roleName = anRoles[i].getValue();
        // With old company code C1 and effective code C2, "C1_admin" becomes "C2_admin" and
        // "C1_basic" becomes "C2_basic"; "C1_editor" and names splitting into more than two tokens
        // on "_", such as "C1_a_b", are kept unchanged.
        if (roleName.startsWith(sOldCompanyCode + "_")) {
          StringTokenizer roleTokenizer = new StringTokenizer(roleName, "_");
          String sOldRole = "";
          if (roleTokenizer.countTokens() == 2) {
            roleTokenizer.nextToken(); // ignore the company code;
            sOldRole = roleTokenizer.nextToken();
            if (sOldRole != "") {
              if (sOldRole.equalsIgnoreCase("admin")) {
                roleName = ctx.getSecurityContext().getEffCmpCode() + "_admin";
              } else if (sOldRole.equalsIgnoreCase("basic")) {
                roleName = ctx.getSecurityContext().getEffCmpCode() + "_basic";
              }
            }
          }
        }
        alRoleNames.add(roleName);
        // Roles are looked up in the current company; the first missing role aborts the whole
        // user.
        GenSecRolRole role = GenSecRolRoleTable.getByRoleName(ctx, roleName, ctx.getCompanyId());
        if (null == role) {
          logger.error("Role [" + roleName + "] not found");
          expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_ROLE_NOT_FOUND_FOR_USER,
              new Object[] {roleName}));
          return false;
        }
        alRoleIds.add(Integer.toString(role.getRoleId()));
      }

      String[] asRoleIds = new String[alRoleNames.size()];

      // Role ids, as strings in XML order, feed both modifyUserRoles and createUserFast.
      asRoleIds = (String[]) alRoleIds.toArray(new String[0]);

      // To get a categories
      ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName(
          getOrignalCategoryTreeName(sOrganizationCategoryPath));
      // The tree name comes from the first path segment, with the placeholder turned back into the
      // default hierarchy name.
      if (ctr == null) {
        logger.error("Organization Hierarchy ["
            + getOrignalCategoryTreeName(sOrganizationCategoryPath) + "] not found for user ["
            + sUsername + "]");
        expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_ORGANIZATION_HIERARCHY_NOT_FOUND,
            new Object[] {getOrignalCategoryTreeName(sOrganizationCategoryPath)}));
        return false;
      }
      // getOriginalPath returns the full path, tree name included, with the default organization
      // placeholder restored.
      ICategory organization = ctr.getCategoryByPath(getOriginalPath(sOrganizationCategoryPath),
          "/", true, true);
      if (organization == null) {
        logger.error("Organization [" + getOriginalPath(sOrganizationCategoryPath)
            + "] not found");
        expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_ORGANIZATION_NOT_FOUND,
            new Object[] {getOriginalPath(sOrganizationCategoryPath)}));
        return false;
      }

      // For an existing user every profile field, password included, is overwritten from the file.
      if (genUser != null) { // user is exisite and action mode should be UPDATE or
        // CREATE_OR_UPDATE
        genUser.setUsername(sUsername);
        genUser.setUsername(sUsername);
        genUser.setPassword(sPassword);
        genUser.setFirstName(sFirstName);
        genUser.setLastName(sLastName);
        genUser.setUserTitle(sTitle);
        genUser.setUserFax(sFax);
        genUser.setUserPhone(sPhone);
        genUser.setUserAddress(sAddress);
        genUser.setUserEmail(sEmail);
        // Only the exact string "true" sets the flag to "Y"; anything else sets "N".
        if (sActive.equals("true")) genUser.setActive("Y");
        else genUser.setActive("N");
        if (sLdapEnabled.equals("true")) genUser.setLdapFlag("Y");
        else genUser.setLdapFlag("N");
        genUser.setLdapEntryDn(sNameAttr);
        genUser.setLdapSvrUrl(sServerUrl);
        // A result of zero rows counts as a failed update.
        int result = GenSecScuUserTable.updUsrProfile(ctx, genUser);
        if (result == 0) {
          logger.error("Update failed for User  [" + sUsername + "]");
          return false;
        }
        result = 0;
        // If updActive throws, result stays 0 and the return in the finally block replaces the
        // exception with false.
        try {
          result = GenSecScuUserTable.updActive(ctx, genUser);
        } finally {
          if (result == 0) {
            logger.error("Update failed for User  [" + sUsername + "]");
            return false;
          }
        }

        // here, update user roles
        ctx.getSecurityContext().modifyUserRoles(genUser.getUserId(), asRoleIds);
      } else { // user is non existent and action mode should be CREATE or
        // CREATE_OR_UPDATE
        boolean bActv = StringUtils.checkBoolean(sActive, false);
        boolean bLdapEnabled = StringUtils.checkBoolean(sLdapEnabled, false);
        // The new user is created with its organization and role ids; afterwards title and contact
        // fields are set on the returned object.
        genUser = SecurityUtils.createUserFast(ctx, sUsername, sPassword, sFirstName, sLastName,
            sEmail, sAddress, sFax, sPhone, StringUtils.checkBoolean(sActive, false),
            StringUtils.checkBoolean(sLdapEnabled, false), sNameAttr, sServerUrl, organization,
            asRoleIds, false);
        genUser.setUserTitle(sTitle);
        genUser.setUserAddress(sAddress);
        genUser.setUserPhone(sPhone);
        genUser.setUserFax(sFax);
        // The active flag is set again and saved with updActive only when the user is both active
        // and LDAP-enabled.
        if (bActv && bLdapEnabled) {
          genUser.setActive("Y");
          GenSecScuUserTable.updActive(ctx, genUser);
        }
      }
      bSuccess = true;
    }
    catch (Exception e) {
      // Exceptions are logged and returned as false, which makes _import log an error and, in a
      // regular run, queue the user as pending.
      logger.error("Error while importing users " + e);
      e.printStackTrace();
      bSuccess = false;
    }
    return bSuccess;
  }

  /**
   * Example: "H/O/Sub", where H equals defaultOrgHierarchy and the path starts with defaultOrg O,
   * becomes "##DefaultOrganizationHierarchy##/##DefaultOrganization##/Sub". A path without "/"
   * throws StringIndexOutOfBoundsException, which writeUserToXML turns into false.
   */
  private String getUpdatedPath(AustinContext ctx, String catPath) {
    String ctrName = catPath.substring(0, catPath.indexOf("/"));
    // Logic : If category trees name is 'default organization hierarchy' then replace it with
    // the placeholder
    // '##DefaultOrganizationHierarchy##"
    if (ctrName.equals(ExpImpConstants.defaultOrgHierarchy)) ctrName = "##DefaultOrganizationHierarchy##";
    // Remove tree name from the given path
    String path = catPath.substring(catPath.indexOf("/") + 1, catPath.length());
    // Logic : If the path starts with 'Default Organization' then replace it with
    // the placeholder '##DefaultOrganization##'
    if (path.indexOf(ExpImpConstants.defaultOrg) == 0)
      path = path.replaceAll(ExpImpConstants.defaultOrg, "##DefaultOrganization##");
    // replaceAll treats defaultOrg as a regular expression and replaces every occurrence, not only
    // the leading one.
    return ctrName + "/" + path;
  }

  /**
   * Reverses the tree-name placeholder; a null or empty path means the default hierarchy.
   */
  private String getOrignalCategoryTreeName(String catPath) {
    if (catPath == null || catPath.equals("")) {
      return ExpImpConstants.defaultOrgHierarchy;
    }
    // Takes the segment before the first "/"; a non-empty path without "/" throws.
    String ctrName = catPath.substring(0, catPath.indexOf("/"));
    if (ctrName.equals("##DefaultOrganizationHierarchy##")) {
      ctrName = ExpImpConstants.defaultOrgHierarchy;
    }
    return ctrName;
  }

  /**
   * Reverses getUpdatedPath: "##DefaultOrganizationHierarchy##/##DefaultOrganization##/Sub"
   * becomes "H/O/Sub", with H and O the default names. A null or empty path yields the default
   * hierarchy and organization.
   */
  private String getOriginalPath(String catPath) {
    if (catPath == null || catPath.equals("")) {
      return ExpImpConstants.defaultOrgHierarchy + "/" + ExpImpConstants.defaultOrg;
    }
    String ctrName = getOrignalCategoryTreeName(catPath);
    // Remove tree name from the given path
    String path = catPath.substring(catPath.indexOf("/") + 1, catPath.length());
    // Like getUpdatedPath, replaceAll replaces every occurrence of the placeholder once the path
    // starts with it.
    if (path.indexOf("##DefaultOrganization##") == 0)
      path = path.replaceAll("##DefaultOrganization##", ExpImpConstants.defaultOrg);
    return ctrName + "/" + path;
  }

  /**
   * Reports the user's roles and organization category names as export dependencies; the user is
   * looked up in the current company.
   */
  public List getDependentsForExport(AustinContext ctx, String sObjType, Object sUserName) {
    ArrayList alDependents = new ArrayList();
    String sCmpCode = ctx.getSecurityContext().getCompanyCode();
    GenSecScuUser user = SecurityUtils.getUserByName(ctx, sCmpCode, sUserName.toString());
    String[] roles = SecurityUtils.getUserRoles(ctx, user);
    Set roleSet = new ArraySet();
    for (int i = 0; i < roles.length; i++) {
      roleSet.add(roles[i]);
    }

    List catList = SecurityUtils.getUserOrganizations(ctx, user, Const.MAX_VERSION);
    Set orgHierSet = new ArraySet();
    for (int i = 0; i < catList.size(); i++) {
      Category org = (Category) catList.get(i);
      orgHierSet.add(org.getName());
    }
    // The user's organizations are added both as ORG_HIERARCHY and as ORG_HIERARCHY_CONTENT,
    // so that the data tied to the organization hierarchy is exported as well
    alDependents.add(new ObjTypeAndNames(ExportTypeEnum.ROLES_ENUM.db, roleSet));
    // The same orgHierSet instance backs both the hierarchy and the hierarchy-content entries.
    alDependents.add(new ObjTypeAndNames(ExportTypeEnum.ORG_HIERARCHY_ENUM.db, orgHierSet));
    alDependents.add(new ObjTypeAndNames(ExportTypeEnum.ORG_HIERARCHY_CONTENT_ENUM.db,
        orgHierSet));

    return alDependents;

  }

  /**
   * Reads the file at sPath and collects the role names of every node whose Username equals sName,
   * as written in the file, without the company-code remapping buildUserFromXML applies.
   */
  public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath)
      throws IOException {
    ArrayList alDependentObjs = new ArrayList();
    Set rolSet = new ArraySet();

    AustinReader reader = null;
    try {
      reader = new AustinReader((String) sPath);
    } catch (IOException e) {
      e.printStackTrace();
    }
    AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());

    AustinNode[] aan = anRoot.getNodes(XML_USER);
    if (aan != null) {
      for (int i = 0; i < aan.length; i++) {
        AustinNode an = aan[i];
        String sUserName = aan[i].getValue(XML_USERNAME);
        // Several nodes with the same name all contribute their roles to one set.
        if (sName.equals(sUserName)) {
          AustinNode[] anRoles = an.getNodes(XML_ROLE);
          String roleName = null;

          for (int j = 0; j < anRoles.length; j++) {
            roleName = anRoles[j].getValue();
            rolSet.add(roleName);
          }

        }
      }
    }

    // The roles entry is added only when a role was found, so an unmatched name or a user without
    // roles gives an empty list.
    if (rolSet.size() > 0) alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.ROLES_ENUM
        .db, rolSet));
    return alDependentObjs;
  }
}
