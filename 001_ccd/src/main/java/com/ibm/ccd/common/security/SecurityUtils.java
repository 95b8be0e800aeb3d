/*
 * Provides static helpers that create users and read users, roles and access control groups for a
 * company held in an AustinContext. There are two creation paths. createUserFast inserts the user
 * row, the organization map entry and the role map rows directly through the generated table
 * classes. createUser goes through the security context's addUser, profile, password and role
 * calls instead. Both check the modify-users permission before writing anything, return the user
 * re-read by id, and print the stack trace and return null when any step throws. Most lookups read
 * by the context's company id, so the caller must set the context's company before calling them.
 */
package com.ibm.ccd.common.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.gendb.GenCntEemEntryEntryMapTable;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMap;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMapTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.common.User;
import com.ibm.ccd.common.security.interfaces.IUserData;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.common.DbEntryToEntryMap;

import java.util.ArrayList;
import java.util.List;

public class SecurityUtils {
	public static final String	copyright	= 
		"Licensed Material - Property of Sample Vendor , 5724-I68." +
		" Copyright Sample Vendor 2000, 2007 - All Rights Reserved." +
		" US Government Users Restricted Rights - Use, duplication or" +
		" disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";


	/**
	 * Resolves the company by code first and the user within it, so the same user name in another
	 * company is never returned. An unknown code returns null.
	 */
	public static GenSecScuUser getUserByName(AustinContext ctx, String sCmpCode, String sUserName)
	{
		GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, sCmpCode);
		if (cmp == null)
			return null;
		// The user is looked up by name together with the resolved numeric company id, not by the
		// code string.
		GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, sUserName, cmp.getCompanyId());

		return user;
	}


	/**
	 * Creates a user with direct table inserts. For LDAP users only addLdapUser is called, so no
	 * password, map entry or user-added event is written on that path. The role step runs only
	 * when the caller also holds role-modify access; otherwise the user is created with no roles.
	 */
	public static GenSecScuUser createUserFast(
		AustinContext	ctx,
		String			m_userName,
		String			m_password,
		String			m_firstName,
		String			m_lastName,
		String			m_email,
		String			m_address,
		String			m_fax,
		String			m_phone,
		boolean			m_enabled,
		boolean			m_ldapEnabled,
		String			m_entryDn,
		String			m_svrUrl,
		ICategory		m_organization,
		String[] 		asRoleIds,
		boolean			m_encryptPassword
		)
	{
		try{
          GenSecScuUser user = null;

		  //(1)permissions
		  if (!ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users))
		      throw new AustinException("User not authorized to create user.");
		  
		  // The new user and its role rows take the context's current company id, not a company
		  // chosen by the caller.
		  int effCmpId = ctx.getCompanyId();
		  
		  //(2)create the user
		  int iUserID = -1;
		  // The LDAP user is created from the user name, entry DN, server URL and the
		  // organization's category id and tree id; the name, email and password arguments are not
		  // passed on this path.
		  if (m_ldapEnabled)
		  {
			  iUserID = ctx.getSecurityContext().addLdapUser(m_userName, m_entryDn, m_svrUrl,
					  														m_organization.getId(),
					  														m_organization.getCategoryTreeId());
		  }
		  else
		  {
			  int success = -1; 
			  // The id is taken from the table's sequence before the insert, so the same id can be
			  // reused for the map entry and the role rows.
			  iUserID       = GenSecScuUserTable.getSequence(ctx);
		      GenSecScuUser nuser = new GenSecScuUser();
		      nuser.setUserId(iUserID);
		      nuser.setUsername(m_userName);
		      nuser.setFirstName(m_firstName);
		      nuser.setLastName(m_lastName);
		      nuser.setCompanyId(effCmpId);
		      // This branch only handles non-LDAP users, so the flag is fixed to N.
		      nuser.setLdapFlag("N");
		      nuser.setActive(m_enabled ? "Y" : "N");
		      nuser.setUserEmail(m_email);
		      nuser.setPassword(m_password);
		      nuser.setLdapEntryDn(m_entryDn);
		      nuser.setLdapSvrUrl(m_svrUrl);
		      success = GenSecScuUserTable.insertAll(ctx,nuser);
		      // An insertAll result of 0 is treated as a failed insert; the outer handler catches
		      // the exception, so the caller gets null.
		      if(success == 0)
			      throw new AustinException();

		      //encrypt the stored password if requested
		      if (m_encryptPassword)
		          ctx.getSecurityContext().resetPasswordForUser(iUserID, m_password);

						    
      		  //create the Organization Entry to Entry Map
		      int currentVersion = ctx.getCatalogMgr().getCurrentVersion();
			  // The map entry ties the user to the organization category; it starts at the current
			  // catalog version and its end version is the fixed value MAX_VERSION.
			  DbEntryToEntryMap eem = new DbEntryToEntryMap(ctx.getCompanyId()
						      					, iUserID
												,-1
						      					, m_organization.getId()
						      					, m_organization.getCategoryTreeId()
						      					, currentVersion
												, Const.MAX_VERSION
						      					, MapTypeEnum.UOM_ENUM.db);
			  GenCntEemEntryEntryMapTable.insert(ctx,eem);

			  // The user-added event is enqueued only on the non-LDAP path, after the map entry is
			  // inserted.
			  Enqueue.enQueueUserAdded(ctx, ctx.getMessage(ResourceList.SECURITY_INFO_USER_ADDED, new Object[] { m_userName }));
		  }

		  //(3)add user to roles
		  if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access))
		  {
		      try
		      {
		          // Each id string is parsed with Integer.valueOf. A non-numeric id is rethrown as
		          // an AustinException, which ends in a null return after any earlier role rows
		          // have already been inserted.
		          for (int j = 0; j < asRoleIds.length; j++)
		          {
		              GenSecUrmUserRoleMap urm = new GenSecUrmUserRoleMap();
		              urm.setCompanyId(effCmpId);
		              urm.setUserId(iUserID);
		              urm.setRoleId(Integer.valueOf(asRoleIds[j]));
		              GenSecUrmUserRoleMapTable.insert(ctx,urm);
		          }
		      }
		      catch( Exception e )
		      {
		          throw new AustinException("Error Adding Roles for " + m_userName);
		      }
		  }
		  // The user is re-read by id so that both paths return the stored row, including the LDAP
		  // path, where no row object is built here.
		  user = GenSecScuUserTable.getById(ctx,iUserID);
          return user;
		}catch(Exception e) { e.printStackTrace(); return null; }
	}




	/**
	 * Creates a user through security-context calls and returns null when a user with the same
	 * name already exists in the context's company. m_alRoles may hold role names as String or
	 * GenSecRolRole objects; each is resolved to an id by name within the company.
	 */
	public static GenSecScuUser createUser(
		AustinContext	ctx,
		String			m_userName,
		String			m_password,
		String			m_firstName,
		String			m_lastName,
		String			m_email,
		String			m_address,
		String			m_fax,
		String			m_phone,
		boolean			m_enabled,
		boolean			m_ldapEnabled,
		String			m_entryDn,
		String			m_svrUrl,
		ICategory		m_organization,
		ArrayList	 	m_alRoles,
		boolean			m_encryptPassword
		)
	{
		try{

		GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, m_userName, ctx.getCompanyId());

		// The duplicate check runs before the permission check, so an existing name returns null
		// without any access test.
		if( null != user ){
			System.out.println("--- User EXISTS!!! <" + m_userName + ">");
			return null;
		}

		//(1)permissions
		if (!ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users))
		{
		    throw new AustinException("User not authorized to create user.");
		}

        int iUserId = -1;
        int effCmpId = ctx.getCompanyId();

		if (m_ldapEnabled)
		{
	        iUserId = ctx.getSecurityContext().addLdapUser(m_userName, m_entryDn, m_svrUrl,
					  														m_organization.getId(),
					  														m_organization.getCategoryTreeId());
		}
		else
		{
		    //(2)create the user
		    iUserId = ctx.getSecurityContext().addUser(m_userName, m_firstName, m_lastName,
			                                                   m_organization.getId(),
			                                                   m_organization.getCategoryTreeId());

		    //(3)update the user data
		    IUserData userData = ctx.getSecurityContext().getUserProfile(iUserId);
		    // The profile is fetched by the new id, given the email and written back, because
		    // addUser is not passed an email.
		    userData.setUserId(iUserId);
		    userData.setUserEmail(m_email);
		    ctx.getSecurityContext().updateUserProfile(userData);

		    //set the password, encrypting it if requested
		    if (m_encryptPassword)
		        ctx.getSecurityContext().resetPasswordForUser(iUserId, m_password);
		    else
		        ctx.getSecurityContext().resetEncryptedPasswordForUser( iUserId, m_password );
		}

        //(4) add user to roles
        ArrayList       alRoleNames = m_alRoles;
        String[]        asRoleIds   = new String[alRoleNames.size()];
        ArrayList       alRoleIds   = new ArrayList(alRoleNames.size());
        for( int i=0; i < alRoleNames.size(); i++ )
        {
        	String roleName = "";
        	// Any element that is not a String is cast to GenSecRolRole, so any other element type
        	// throws and the whole call returns null.
        	if( alRoleNames.get(i) instanceof String )
        		roleName = (String)alRoleNames.get(i);
        	else
                roleName = ((GenSecRolRole)alRoleNames.get(i)).getRoleName(); 
        	
        	
            // A name that matches no role in the company is skipped without error.
            GenSecRolRole role = GenSecRolRoleTable.getByRoleName(ctx, roleName, effCmpId);

            if( null != role )
            {
                int role_id = role.getRoleId();
                alRoleIds.add(Integer.toString(role_id));
            }
        }
        // Only names that resolved reach the final array. For example, three names with one
        // unknown give two ids passed to modifyUserRoles, and no matches give an empty array.
        asRoleIds = (String[])alRoleIds.toArray(new String[0]);

        ctx.getSecurityContext().modifyUserRoles( iUserId, asRoleIds );

        //(5) set active and ldap flags
	    ctx.getSecurityContext().setActiveForUser(iUserId, m_enabled ? "Y" : "N");
        // The active and LDAP flags are set after the roles on both paths, overriding whatever
        // addUser or addLdapUser stored.
        ctx.getSecurityContext().setLdapFlag(iUserId, m_ldapEnabled ? "Y" : "N");

		user = GenSecScuUserTable.getById(ctx, iUserId);
            
		return user;
		}catch(Exception e) { e.printStackTrace(); return null; }
		finally{
		}
	}


	public static GenSecCmpCompany getUserCompany(AustinContext ctx, GenSecScuUser user)
	{
		// The company id stored on the user is used here, not the context's company.
		int company_id = user.getCompanyId();
		return(GenSecCmpCompanyTable.getById(ctx,company_id));
	}


	public static List getUserOrganizations(AustinContext ctx, GenSecScuUser user, int versionId)
	{
	    List ids = User.getCategories(ctx,user.getUserId(),versionId);
	    return ids;
	}


	public static List getUserOrganizationPaths(AustinContext ctx, GenSecScuUser user, int versionId)
	{
	    List paths = User.getParentPathsForUser( ctx, user.getUserId(), versionId );
	    return paths;
	}


	public static String[] getUserRoles(AustinContext ctx, GenSecScuUser user)
	{
		int company_id = user.getCompanyId();
		int user_id = user.getUserId();


		// Role names come back in the order of the user's role map rows, one slot per row.
		GenSecUrmUserRoleMap[] urms = GenSecUrmUserRoleMapTable.getByUser(ctx,user_id);
		String[] roleNames = new String[urms.length];

		for(int u=0; u<urms.length; u++)
		{
			int role_id = urms[u].getRoleId();

			GenSecRolRole role = (new GenSecRolRole());
			// If getById returns null, the slot stays null. If it throws, the name is read from
			// the empty GenSecRolRole created just above.
			try{role = GenSecRolRoleTable.getById(ctx,role_id);}catch(Exception e){}

			if( null != role )
				roleNames[u] = role.getRoleName();
		}

		return roleNames;
	}


  public static GenSecScuUser[] getUsers(AustinContext ctx)
  {
    // Returns the users of the context's company, ordered by last name.
    GenSecScuUser [] users = GenSecScuUserTable.getByCompanyOrderedLastName(ctx,ctx.getCompanyId());
    return users;
  }

  public static GenSecRolRole[] getRoles(AustinContext ctx)
  {
    GenSecRolRole [] roles = GenSecRolRoleTable.getByCompany(ctx,ctx.getCompanyId());
    return roles;
  }


	public static GenSecObgObjectGroup[] getAccessControlGroups(AustinContext ctx)
	{
	  GenSecObgObjectGroup [] acgs = GenSecObgObjectGroupTable.getAll(ctx,ctx.getCompanyId());
	  return acgs;
	}



/*******************************************
Method: getAccessControlGroupForRole

          This method returns a list (array) of acgs (GenSecObgObjectGroup) available to a
          role.

Parameters:  role  a GenSecRolRole object
             ctx   an AustinContext object
********************************************/
public static GenSecObgObjectGroup[] getAccessControlGroupForRole(AustinContext ctx, GenSecRolRole role)
{
	// Selects the object groups whose ids appear in the role's rows of the group-role map, limited
	// to the context's company. The role id and company id are concatenated into the SQL text as
	// integers.
	IQuery q = ctx.getDBContext().newQuery(
			" SELECT *"
			+"    FROM tsec_obg_object_group"
			+"   WHERE obg_id in"
			+"         ( SELECT orm_object_group_id"
			+"             FROM tsec_orm_object_group_role_map"
					+"            WHERE orm_role_id = " + role.getRoleId()
					+"             AND orm_company_id = " + ctx.getCompanyId()+" ) ");
	GenSecObgObjectGroup [] acgs = (GenSecObgObjectGroup[])q.execute(GenSecObgObjectGroupTable.inst());

	return acgs;
}

}
