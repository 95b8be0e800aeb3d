/*
 * Provides a command-line tool that re-stores user passwords through resetPasswordForUser. With
 * -all=yes it walks every user in every company. For each user it switches the security context's
 * company id to that user's own, then passes the currently stored password back in. Otherwise it
 * needs -cmp_code, -username and -password and resets only that user to the given password.
 * Unknown companies or users exit with status 1, and missing arguments print usage and exit with
 * status 0.
 */
package com.ibm.ccd.common.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;

import java.util.HashMap;

public class UpdatePassword {
    public static final String	copyright	= 
		"Licensed Material - Property of Sample Vendor , 5724-I68." +
		" Copyright Sample Vendor 2000, 2007 - All Rights Reserved." +
		" US Government Users Restricted Rights - Use, duplication or" +
		" disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
  
    private static final String	cvsHeader	= "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/security/UpdatePassword.java#1 $";
    private static final String	cvsTagName	= "$Name:  $";
    
   /**
    * Exits with status 0 after printing, so no caller continues past this call.
    */
   public static void printUsage()
   {
       System.out.println("Usage: UpdatePassword [-all=yes | -cmp_code=aaa -username=bbb -password=ccc]");
       System.exit(0);
   }
    
   public static void main(String args[])
   {
       HashMap hmParameters = TestUtils.parseInputParameters(args);
       AustinContext ctx = new AustinContext();
       
       // Only the exact value yes selects bulk mode; any other value, or no value, falls through
       // to single-user mode.
       if( (hmParameters.containsKey("all")) && (StringUtils.checkString((String)hmParameters.get("all"), "").equals("yes")) )
       {
          try
          {
             GenSecScuUser [] all = GenSecScuUserTable.getAll(ctx);
             // The try encloses the whole loop, so an exception for one user stops processing of
             // all remaining users.
             for( int i = 0; i < all.length; i++ )
             {
                // Each user's own company is set before the reset, so the call runs in that user's
                // company.
                ctx.getSecurityContext().setCompanyId(all[i].getCompanyId());
                
                int iUserId = all[i].getUserId();
                String iUserName = all[i].getUsername();
                String iPassword = all[i].getPassword();
                
                System.out.print("encrypting password for user <" + iUserName + ">...");
                
                //(1)reset the password to get encrypted
                ctx.getSecurityContext().resetPasswordForUser(iUserId, iPassword);
                
                System.out.println("done");          
             }
          }
          catch (Exception e)
          {
             e.printStackTrace();
          }
       }
       else
       {
          String sCompanyCode = StringUtils.checkString((String)hmParameters.get("cmp_code"), null);
          String sUserName = StringUtils.checkString((String)hmParameters.get("username"), null);
          String sPassword = StringUtils.checkString((String)hmParameters.get("password"), null);
          
          // If any of the three arguments is missing, the program prints usage and exits before
          // any context call is made.
          if( (sCompanyCode==null) || (sUserName==null) || (sPassword==null) )
             printUsage();
          
          try
          {
             ctx.getSecurityContext().setCompanyId(1);
             // A code that setEffCmpUsingCode cannot resolve returns false and ends the program
             // with status 1. The user lookup below reads ctx.getCompanyId() after this switch.
             if (!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode))
             {
                 System.err.println("--- Unknown company code <" + sCompanyCode + ">");
                 System.exit(1);
             }
             
             GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, sUserName, ctx.getCompanyId());
             
             if (null == user)
             {
                System.out.println("--- Unknown user <" + sUserName + ">");
                System.exit(1);
             }
             
             
             int iUserId = user.getUserId();
             
             System.out.print("encrypting password for user <" + sUserName + ">...");
             
             //(1)reset the password to get encrypted
             ctx.getSecurityContext().resetPasswordForUser(iUserId, sPassword);
  
             System.out.println("done");
          }
          catch (Exception e)
          {
             e.printStackTrace();
          }
       }
       
       // This line is reached after both modes, including after a caught exception, so the exit
       // status is 0 in those cases too.
       System.exit(0);
   }
}
