/*
 * Provides a command-line tool that rebuilds a role's object action grants through the security
 * context. It first inserts every object action for the role and then removes Admin__access. With
 * -all=yes it does this for every role in every company, switching the effective company id to
 * each role's company first, and it always removes admin access. Otherwise -cmp_code and -rolename
 * pick one role in that company, and -isAdmin=yes keeps admin access. Unknown companies or roles
 * exit with status 1, and missing arguments print usage and exit with status 0.
 */
package com.ibm.ccd.common.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;

import java.util.HashMap;

public class UpdateRoleObjectActions 
{
    public static final String	copyright	= 
        "Licensed Material - Property of Sample Vendor , 5724-I68." +
		" Copyright Sample Vendor 2000, 2007 - All Rights Reserved." +
		" US Government Users Restricted Rights - Use, duplication or" +
		" disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
  
    private static final String	cvsHeader	= "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/security/UpdateRoleObjectActions.java#1 $";
    private static final String	cvsTagName	= "$Name:  $";
    
    
    /**
     * Exits with status 0 after printing, so main never continues past a usage error.
     */
    public static void printUsage()
    {
        System.out.println("Usage: UpdateRoleObjectActions [-all=yes | -cmp_code=aaa -rolename=bbb [-isAdmin=yes] ]");
        System.exit(0);
    }
    
    
    public static void main( String[] args )
    {
        HashMap hmParameters = TestUtils.parseInputParameters( args );
        AustinContext ctx = new AustinContext();
        
        // Only the exact value yes selects the all-roles mode; anything else uses the single-role
        // arguments.
        if( (hmParameters.containsKey("all")) && (StringUtils.checkString( (String)hmParameters.get( "all" ), "" ).equals("yes")) )
        {
            try
            {
                  // These progress messages are printed without a newline, so they run together
                  // with the per-role output.
                  System.out.print("before getting roles");
                  GenSecRolRole[] all = GenSecRolRoleTable.getAll(ctx);
                  System.out.print("after getting roles");

                  // The try encloses the whole loop, so an exception for one role stops processing
                  // of all remaining roles.
                  for( int i = 0; i < all.length; i++ )
                  {
                      // The insert and remove calls below pass ctx.getCompanyId(), read after this
                      // switch to the role's company.
                      ctx.getSecurityContext().setEffCmpId( all[i].getCompanyId() );
					  int iRoleId = all[i].getRoleId();
					  String iRoleName = all[i].getRoleName();

					  System.out.print("inserting object actions for role <" + iRoleName + ">...");

					  //(1)insert all object actions into the object action table for role
					  ctx.getSecurityContext().insertAllObjectActionsForRole( ctx.getCompanyId(), iRoleId );
					  
					  //(2)remove Admin access
      				  ctx.getSecurityContext().removeObjectActionForRole(ctx.getCompanyId(), iRoleId, ObjectActionInfo.Admin__access);

      				  // The insert always runs before the removal; in the opposite order, admin
      				  // access would be granted back.
      				  System.out.println("done");          
                  }
            }
            catch( Exception e )
			{
			      e.printStackTrace();
			}
        }
        else
        {
		    int iRoleId;
		    
		    String sCompanyCode = StringUtils.checkString( (String)hmParameters.get( "cmp_code" ), null );
		    String sRoleName = StringUtils.checkString( (String)hmParameters.get( "rolename" ), null );
		    String sIsAdmin = StringUtils.checkString( (String)hmParameters.get( "isAdmin" ), null );
		    // isAdmin is true only for the exact value yes; a missing or different value means
		    // admin access is removed below.
		    boolean isAdmin = ( (null!=sIsAdmin) && (sIsAdmin.equals("yes")) );
		    
		    if ( (sCompanyCode==null) || (sRoleName==null) )
  						printUsage();
  					
  			try
  			{
  				ctx.getSecurityContext().setCompanyId( 1 );
  				// A code that cannot be resolved returns false and ends the program with status 1.
  				if (!ctx.getSecurityContext().setEffCmpUsingCode( sCompanyCode ))
  				{
		    	    System.err.println("--- Unknown company code <" + sCompanyCode + ">");
                    System.exit(1);
  				}

    			// The role is looked up by name within the company resolved from the code, so the
    			// same name in another company is not matched.
    			GenSecRolRole role = GenSecRolRoleTable.getByRoleName( ctx, sRoleName, ctx.getCompanyId() );
  			 	
  			 	if ( null == role )
				{
				    System.out.println("--- Unknown role <" + sRoleName + ">");
                    System.exit(1);
				}
  			 	
  			 	iRoleId = role.getRoleId();
 						
 						
 						System.out.print("inserting object actions for role <" + sRoleName + ">...");

  			 	//(1)insert all object actions into the object action table for role
  			 	ctx.getSecurityContext().insertAllObjectActionsForRole( ctx.getCompanyId(), iRoleId );
  			 	
	  		 	//(2)remove Admin access
				  if (!isAdmin)
  				  ctx.getSecurityContext().removeObjectActionForRole(ctx.getCompanyId(), iRoleId, ObjectActionInfo.Admin__access);

  				System.out.println("done");
			}
  			catch (Exception e)
			{
			    e.printStackTrace();
			}
        }
  		
  		// This line is reached after both modes, including after a caught exception, so the exit
  		// status is 0 in those cases.
  		System.exit(0);
    }
}
