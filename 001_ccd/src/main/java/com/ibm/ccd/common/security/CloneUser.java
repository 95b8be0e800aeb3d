/*
 * A command-line tool that creates a user in a company by copying an existing, non-LDAP user. It
 * takes new name, email and enabled values from the arguments. After inserting the copy, it sets
 * the password, assigns roles (named ones, or the source user's roles) and copies the source's
 * user settings, default views and console settings to the new id. The company must be set on the
 * context before any lookup, because every query is scoped by ctx.getCompanyId(). Any failure
 * after that is printed as a stack trace, and the process still exits with status 0.
 */
package com.ibm.ccd.common.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.gendb.GenSecCduDefaultViewUser;
import com.ibm.ccd.common.gendb.GenSecCduDefaultViewUserTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.security.interfaces.IUserSetting;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CloneUser
  {
    public static final String      copyright     = 
        "Licensed Material - Property of Sample Vendor " + ", 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    private static final String      cvsHeader     = 
        "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/security/CloneUser.java#1 $";

    private static final String      cvsTagName    = "$Name$";


    /**
     * Prints the argument list and ends the JVM with status 0.
     */
    public static void printUsage()
      {
        System.out
            .println("Usage: CloneUser -cmp_code=aaa -original_username=uuu -username=bbb -firstname=ccc -lastname=ddd -email=eee -enabled={Y/N} [-password=ppp] [-roles=rol1,rol2,rol3]");
        System.exit(0);
      }


    public static void main(String[] args)
      {
        HashMap hmParameters = TestUtils
            .parseInputParameters(args);
        AustinContext ctx = new AustinContext();

        String sCompanyCode = StringUtils.checkString((String)hmParameters.get("cmp_code"), null);
        String sOriginalUserName = StringUtils.checkString((String)hmParameters.get("original_username"), null);
        String sUserName = StringUtils.checkString((String)hmParameters.get("username"), null);
        String sFirstName = StringUtils.checkString((String)hmParameters.get("firstname"), null);
        String sLastName = StringUtils.checkString((String)hmParameters.get("lastname"), null);
        String sEmail = StringUtils.checkString((String)hmParameters.get("email"), null);
        // When no password is given, a random int printed in decimal is used, for example
        // "-184230917". Nobody is told this value.
        String sPassword = StringUtils.checkString((String)hmParameters.get("password"), new SecureRandom()
            .nextInt()
            + "");
        String sEnabled = StringUtils.checkString((String)hmParameters.get("enabled"), null);
        String sRoles = StringUtils.checkString((String)hmParameters.get("roles"), null);

        // Password and roles are optional. Every other listed argument is required, and a missing
        // one ends the run through printUsage.
        if (StringUtils.isEmpty(sCompanyCode)
            || StringUtils.isEmpty(sOriginalUserName)
            || StringUtils.isEmpty(sUserName)
            || StringUtils.isEmpty(sFirstName)
            || StringUtils.isEmpty(sLastName)
            || StringUtils.isEmpty(sEmail)
            || StringUtils.isEmpty(sEnabled))
            printUsage();

        try
          {
            // Set the company for the context from the company code
            ctx.getSecurityContext().setCompanyId(1);
            // Makes the named company the effective one. An unknown code stops the run with status
            // 1 before any user lookup.
            if (!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode))
              {
                System.err.println("--- Unknown company code <"
                    + sCompanyCode + ">");
                System.exit(1);
              }

            // Find the original user

            GenSecScuUser originalUser = GenSecScuUserTable.getByUserCompany(ctx, sOriginalUserName,
                                                                             ctx.getCompanyId());
            if(null == originalUser)
              {
                System.out.println("--- The User to be cloned does not EXIST!!! <" + sOriginalUserName + ">");
                System.exit(1);
              }
            
            // The source id is saved now because the originalUser object itself is edited into the
            // new user below. The later role, setting and view copies rely on this saved id.
            int originalUserId = originalUser.getUserId();
            
            // Check to make sure the originalUser is not a LDAP User
            if(originalUser.getLdapFlag().equalsIgnoreCase("Y"))
              {
                // Users whose LDAP flag is "Y", in any case, are refused before anything is
                // written.
                System.out.println("--- The User to be cloned is a ldap user and cannot be cloned ---");
                System.exit(1);
              }
              
              
            // Make sure user does not exist
            // We will truncate the username to the maximum 20 characters
            sUserName = StringUtils.checkStringLength(sUserName, 20);
            
            // Both this existence check and the insert use the name after it is limited to 20
            // characters. So a longer name collides with any existing user whose name matches its
            // first 20 characters.
            GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, sUserName, ctx.getCompanyId());
            if (null != user)
              {
                System.out.println("--- User EXISTS!!! <" + sUserName + ">");
                System.exit(1);
              }

            System.out.print(" creating user <" + sUserName + ">..."); 
            
            // clone a new id with the input data
            GenSecScuUser newUser = originalUser;
            // The new row is the source row object with its id set to -1 and its name, email and
            // active flag overwritten. Every other column is carried over from the source user.
            newUser.setUserId(-1);
            newUser.setUsername(sUserName);
            newUser.setFirstName(sFirstName);
            newUser.setLastName(sLastName);
            newUser.setUserEmail(sEmail);
            newUser.setActive(sEnabled);
            GenSecScuUserTable.insert(ctx, newUser);
 
            // get new userId
            user = GenSecScuUserTable.getByUserCompany(ctx, sUserName, ctx
                .getCompanyId());
            // The user is read again by the new name to learn the id assigned on insert. All later
            // steps key on iUserId.
            int iUserId = user.getUserId();

            System.out.print(" encrypting password...");
            // The password is set only after the row exists, because the reset is keyed on the new
            // id.
            ctx.getSecurityContext().resetPasswordForUser(iUserId, sPassword);

            System.out.print(" updating roles...");
            ArrayList alRoles = new ArrayList(); 
            String[] asRoleIds = new String[0];
            // Named roles are looked up one by one in the current company. An empty or missing
            // -roles argument copies the source user's roles instead.
            if(null != sRoles && !sRoles.equals(""))
              {
                 // For example, "-roles=admin,editor" gives two names, which become two role id
                 // strings.
                 ArrayList alRoleNames = DelimitedStringTools.delimStringToStringArrayList(sRoles, ",");
                 asRoleIds = new String[alRoleNames.size()];
                 for (int i = 0; i < alRoleNames.size(); i++)
                     asRoleIds[i] = Integer.toString(GenSecRolRoleTable.getByRoleName(ctx, (String)alRoleNames.get(i), ctx.getCompanyId()).getRoleId());
              }
              else
              {
                  // Get all the roles for the originalUser
                  GenSecRolRole[] roles = ctx.getSecurityContext().getRolesForUser(originalUserId, ctx.getCompanyId());
                  alRoles = new ArrayList(Arrays.asList(roles));
                  asRoleIds = new String[alRoles.size()];
                  for (int i = 0; i < alRoles.size(); i++)
                      asRoleIds[i] = Integer.toString(((GenSecRolRole)alRoles.get(i)).getRoleId());
                              
              }
                   
            // Role ids are passed as strings, one for each role found above.
            ctx.getSecurityContext().modifyUserRoles(iUserId, asRoleIds);

            System.out.print(" copying user settings...");
            // Copies each setting with its instance and value, so the new user starts with the
            // same settings.
            IUserSetting[] aUserSettings =  ctx.getSecurityContext().directGetUserSettingAll(originalUserId);
            for(int i = 0; i < aUserSettings.length; i++)
              {
                 ctx.getSecurityContext().directSetUserSettingValue(iUserId, aUserSettings[i].getSetting(), aUserSettings[i].getInstance(), aUserSettings[i].getValue()); 
              }
            
            System.out.print(" copying default user views...");
            GenSecCduDefaultViewUser[] aDefaultUserViews = GenSecCduDefaultViewUserTable.getByUser(ctx, ctx.getCompanyId(), originalUserId);
            for(int i = 0; i < aDefaultUserViews.length; i++)
              {
                 // The fetched view records are reused. Changing the user id on each one before
                 // insert adds a new row for the new user.
                 GenSecCduDefaultViewUser newDefaultUserView = aDefaultUserViews[i]; 
                 newDefaultUserView.setUserId(iUserId);
                 GenSecCduDefaultViewUserTable.insert(ctx, newDefaultUserView);
              }

            //
            // Copy the CCD user console settings
            // 
            QueryExec.copyUserConsoleSetting(ctx, iUserId, originalUserId); 
            
            // Printed only when every step succeeded. Otherwise the stack trace below replaces it.
            System.out.println("done");
          }
        catch (Exception e)
          {
            e.printStackTrace();
          }

        // Reached after both success and a caught exception, so the exit status does not tell them
        // apart.
        System.exit(0);
      }
  }
