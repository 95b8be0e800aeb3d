/*
 * A command-line tool that creates a new user in the company given by its code. It then sets the
 * user's email, password and roles by name, and marks the user active. The context must have its
 * effective company set first, because the existence check and the role lookups use
 * ctx.getCompanyId(). Each step after addUser works on the id it returns. Every outcome except an
 * unknown company code or an existing user ends with status 0.
 */
package com.ibm.ccd.common.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.security.interfaces.IUserData;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

public class CreateUser
{
    public static final String  copyright = "Licensed Material - Property of Sample Vendor "
                                                  + ", 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/security/CreateUser.java#1 $";

    private static final String cvsTagName = "$Name$";

    /**
     * Prints the arguments and exits with status 0.
     */
    public static void printUsage() 
    {
        System.out.println("Usage: CreateUser -cmp_code=aaa -username=bbb -firstname=ccc -lastname=ddd -email=eee -roles=fff,ggg,hhh -organizationId=xx -organizationTreeId=xx [-password=eee] ");
        System.exit(0);
    }

    public static void main(String args[])
    {
        HashMap hmParameters = TestUtils.parseInputParameters(args);
        AustinContext ctx = new AustinContext();

        String sCompanyCode = StringUtils.checkString((String)hmParameters.get("cmp_code"), null);
        String sUserName = StringUtils.checkString((String)hmParameters.get("username"), null);
        String sFirstName = StringUtils.checkString((String)hmParameters.get("firstname"), null);
        String sLastName = StringUtils.checkString((String)hmParameters.get("lastname"), null);
        String sEmail = StringUtils.checkString((String)hmParameters.get("email"), null);
        String sRoles = StringUtils.checkString((String)hmParameters.get("roles"), null);
        // When no password is given, the decimal text of a random int is used, and it is not
        // printed.
        String sPassword = StringUtils.checkString((String)hmParameters.get("password"), new SecureRandom()
            .nextInt()
            + "");
        // Both organization values are parsed with Checks.checkCategoryId. Missing values are not
        // checked by the required-argument test below.
        int organizationId = Checks.checkCategoryId((String)hmParameters.get("organizationId"));
        int organizationTreeId = Checks.checkCategoryId((String)hmParameters.get("organizationTreeId"));

        // The test only covers text arguments, and -roles is required here. A missing one ends the
        // run through printUsage.
        if (StringUtils.isEmpty(sCompanyCode) || StringUtils.isEmpty(sUserName)
                || StringUtils.isEmpty(sFirstName) || StringUtils.isEmpty(sLastName)
                || StringUtils.isEmpty(sEmail) || StringUtils.isEmpty(sRoles))

            printUsage();

        try
        {
            // Set the company for the context from the company code
            ctx.getSecurityContext().setCompanyId(1);
            // An unknown company code ends the run with status 1 before any user lookup.
            if (!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode))
            {
                System.err.println("--- Unknown company code <" + sCompanyCode + ">");
                System.exit(1);
            }

            // Make sure user does not exist
            GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, sUserName, ctx.getCompanyId());
            // A user with this name already in the company ends the run with status 1, so no
            // duplicate is created.
            if (null != user)
            {
                System.out.println("--- User EXISTS!!! <" + sUserName + ">");
                System.exit(1);
            }

            System.out.print(" creating user <" + sUserName + ">...");
            // addUser creates the row and returns the id that every later step uses.
            int iUserId = ctx.getSecurityContext().addUser(sUserName, sFirstName, sLastName,
                                                           organizationId, organizationTreeId);

            System.out.print(" setting email");
            // Email is not an addUser argument, so it is set by reading the user's profile,
            // changing it and writing it back.
            IUserData userData = ctx.getSecurityContext().getUserData(iUserId);
            userData.setUserEmail(sEmail);
            ctx.getSecurityContext().updateUserProfile(userData);

            System.out.print(" encrypting password");
            ctx.getSecurityContext().resetPasswordForUser(iUserId, sPassword);

            System.out.print(" updating roles");
            // Names are split on commas and each one is resolved to its numeric role id in the
            // current company. For example, "admin,editor" gives two id strings.
            ArrayList alRoleNames = DelimitedStringTools.delimStringToStringArrayList(sRoles, ",");
            String[] asRoleIds = new String[alRoleNames.size()];
            for (int i = 0; i < alRoleNames.size(); i++)
            {
                asRoleIds[i] = Integer.toString(GenSecRolRoleTable.getByRoleName(ctx, (String)alRoleNames.get(i),
                                                                                 ctx.getCompanyId()).getRoleId());
            }
            // All resolved ids are applied in one call.
            ctx.getSecurityContext().modifyUserRoles(iUserId, asRoleIds);

            System.out.print(" setting active");
            // Activation is the last step, after roles and password are in place.
            ctx.getSecurityContext().setActiveForUser(iUserId, "Y");

            System.out.println("done");
        }
        catch (Exception e)
        {
            // Failures are printed as a stack trace only. The run still reaches exit(0).
            e.printStackTrace();
        }

        System.exit(0);
    }

}
