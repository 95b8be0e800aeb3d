/*
 * Writes one company's security setup as script statements into one output file: its access
 * control groups, its roles with the actions each role has in each group, and its users. main
 * parses the options, sets the effective company from the company code, creates the parent
 * directories and opens the shared static writer. It then runs the group, role and user exports in
 * that order, so that groups exist before roles name them and roles exist before users list them.
 * Each export method takes its records from SecurityUtils and appends statements through the
 * static writer, so that writer must be opened by main before any export method is called. The
 * built-in user "Admin", the group "Default" and the company's _admin and _basic roles are
 * skipped.
 */
package com.ibm.ccd.common.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class allows the security setup (ACG, Roles, Users) to be exported as script calls,
 * including the privileges set for each (ACG, Role) combination.
 */
public class ExportSecurity
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * script full path
	 */
	private static String m_scriptFullPath = null;

	/**
	 * script writer
	 */
	private static AustinWriter m_scriptFileWriter = null;


	/**
	 * print usage
	 */
	public static void printUsage()
	{
		System.out.println(
		  "Usage: $JAVA_RT com.ibm.ccd.common.security.ExportSecurity \n"
		  + "--company_code=xxx\n"
		  + "--output_file_path=yyy\n"
		  + "--export_users_script\n"
		  + "--export_acg_script\n"
		  + "--export_roles_script\n"
		  + "--help");
	}

	/**
	 * export user script.
	 * @param ctx aus ctx
	 * @param user user
	 * @exception AustinException
	 */
	public static void exportUserScript(AustinContext ctx, GenSecScuUser user) throws AustinException
	{
		// The built-in Admin user is left out of the script.
		if ("Admin".equals(user.getUsername()))
			return;

		// The script's roles array is reset for each user; otherwise a user with one role,
		// following a user with three, would keep roles[1] and roles[2] from the earlier user.
		m_scriptFileWriter.write("\nroles = [];");
		String[] roleNames = SecurityUtils.getUserRoles(ctx, user);
		if (null != roleNames && roleNames.length > 0)
		{
			for (int i=0; i<roleNames.length; i++)
			{
				m_scriptFileWriter.write("\nroles["+i+"] = \""+roleNames[i]+"\";");
			}
		}
		// The active argument becomes the literal true only when getActive() is "Y" in any case
		// ("y" gives true, "N" gives false). roles and organization are script variables set
		// earlier: roles just above, organization once by exportUsersScript.
		m_scriptFileWriter.write(
		  "\nuser = createUser(" + '"' + user.getUsername() + '"' +
		  ", " + '"' + user.getFirstName() + '"' +
		  ", " + '"' + user.getLastName() + '"' +
		  ", " + '"' + user.getUserEmail() + '"' +
		  ", " + ("Y".equalsIgnoreCase(user.getActive())) +
		  ", " + '"' + user.getPassword() + '"' +
		  ", " + "roles" +
		  ", " + "organization" +
		  ", " + "false);" +
		  '\n' + "user.setUserFax(" + '"' + user.getUserFax() + '"' + ");" +
		  '\n' + "user.setUserTitle(" + '"' + user.getUserTitle() + '"' + ");" +
		  '\n' + "user.setUserPhone(" + '"' + user.getUserPhone() + '"' + ");" +
		  '\n' + "user.setUserAddress(" + '"' + user.getUserAddress() + '"' + ");" +
		  '\n'
		);
	}

	/**
	 * export users script.
	 * @param ctx aus ctx
	 */
	public static void exportUsersScript(AustinContext ctx)
	{
		// Both names are looked up in the default locale, so the script looks up the default
		// organization once and every createUser statement reuses the organization variable.
		String msgIndex = new String("CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME");
		String defaultOrgHierachyName = ctx.getMessageByNameAndLocale( msgIndex, LocaleContext.getDefaultLocale() );
		msgIndex = new String("CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_NAME");
		String defaultOrgName = ctx.getMessageByNameAndLocale( msgIndex, LocaleContext.getDefaultLocale() );
		m_scriptFileWriter.write("\norganization = " +
		  "getCategoryTreeByName(\"" + defaultOrgHierachyName + "\")" +
		  "." + "getCategoryByPath(\"" + defaultOrgName+ "\", \"/\", true, true);");

		// Each user returned for the current context is passed to exportUserScript, which writes
		// any skipped user as nothing.
		GenSecScuUser[] users = SecurityUtils.getUsers(ctx);
		for (int i=0; i<users.length; i++)
		{
			exportUserScript(ctx, users[i]);
		}
		System.out.println("Generation of users script completed " + m_scriptFullPath);
	}

	/**
	 * export acg script.
	 * @param ctx aus ctx
	 * @param acg OBG
	 * @exception AustinException
	 */
	public static void exportACGScript(AustinContext ctx, GenSecObgObjectGroup acg) throws AustinException
	{
		// The built-in Default group is not written to the script.
		if ("Default".equals(acg.getName()))
			return;

		m_scriptFileWriter.write("\nacg = createAccessControlGroup(" + '"' + acg.getName() + '"' +
		  ", " + '"' + acg.getDescription() + '"' + ");");
	}

	/**
	 * export acgs script.
	 * @param ctx aus ctx
	 */
	public static void exportACGsScript(AustinContext ctx)
	{
		// Only the group statements are written here; privileges for each group are written later,
		// per role, by exportRoleScript.
		GenSecObgObjectGroup[] acgs = SecurityUtils.getAccessControlGroups(ctx);
		for (int i=0; i<acgs.length; i++)
		{
			exportACGScript(ctx, acgs[i]);
		}
		System.out.println("Generation of acg script completed " + m_scriptFullPath);
	}

	/**
	 * export role script.
	 * @param ctx aus ctx
	 * @param role role
	 * @exception AustinException
	 */
	public static void exportRoleScript(AustinContext ctx, GenSecRolRole role) throws AustinException
	{
		// The built-in role names come from the effective company code set in main; for code "abc"
		// they are "abc_admin" and "abc_basic", and these two roles are skipped.
		String admin_role_name = ctx.getSecurityContext().getEffCmpCode() + "_admin";
		String basic_role_name = ctx.getSecurityContext().getEffCmpCode() + "_basic";

		if (admin_role_name.equals(role.getRoleName()) ||
		    basic_role_name.equals(role.getRoleName()))
			return;

		m_scriptFileWriter.write("\nrole = createRole(" + '"' + role.getRoleName() + '"' +
		  ", " + '"' + role.getRoleDesc() + '"' + ");");

		// For each group given to the role, a new hmPrivs array holds the names of the actions the
		// role has in that group, and it is then bound to the group by name. The reset keeps
		// actions from the previous group out of the next one.
		GenSecObgObjectGroup[] acgs = SecurityUtils.getAccessControlGroupForRole(ctx, role);
		if (null != acgs && acgs.length > 0)
		{
			for (int i=0; i<acgs.length; i++)
			{
				m_scriptFileWriter.write("\nhmPrivs = [];");
				GenSecOacObjectAction[] object_actions = ctx.getSecurityContext().getObjectTypeActionsForRole(role.getRoleId(),acgs[i].getId());
				for (int j=0; j<object_actions.length; j++)
				{
					m_scriptFileWriter.write("\nhmPrivs["+j+"] = \""+object_actions[j].getName()+"\";");
				}
				m_scriptFileWriter.write("\nrole.setAccessControlGroupForRole(\"" + acgs[i].getName() + "\", hmPrivs);");
			}
		}
		// A trailing blank line separates one role's statements from the next role's.
		m_scriptFileWriter.write("\n");
	}

	/**
	 * export roles script.
	 * @param ctx aus ctx
	 */
	public static void exportRolesScript(AustinContext ctx)
	{
		GenSecRolRole[] roles = SecurityUtils.getRoles(ctx);
		for (int i=0; i<roles.length; i++)
		{
			exportRoleScript(ctx, roles[i]);
		}
		System.out.println("Generation of roles script completed " + m_scriptFullPath);
	}

	/**
	 * main.
	 * @param args args
	 * @exception AustinException
	 */
	public static void main(String args[]) throws AustinException
	{
		// Set when any of the three export flags is given; it decides whether the writer is opened
		// and whether the run reports success or "No option specified".
		boolean optionSpecified = false;

		boolean exportUsersScript = false;
		boolean exportACGScript = false;
		boolean exportRolesScript = false;

		HashMap hmParameters = TestUtils.parseInputParameters(args);

		String companyCode = null;

		// With no arguments, only usage is printed and the process exits before any context is
		// created.
		if (args.length == 0)
		{
			printUsage();
			System.exit(0);
		}

		// parse input parameters
		Iterator itr = hmParameters.keySet().iterator();
		while (itr.hasNext())
		{
			// Flag options carry no value that is used; only company_code and output_file_path
			// read their values.
			String option = (String) itr.next();
			String value = (String) hmParameters.get(option);
			if (option.equals("export_users_script"))
			{
				optionSpecified = true;
				exportUsersScript = true;
			}
			else if (option.equals("export_acg_script"))
			{
				optionSpecified = true;
				exportACGScript = true;
			}
			else if (option.equals("export_roles_script"))
			{
				optionSpecified = true;
				exportRolesScript = true;
			}
			else if (option.equals("company_code"))
				companyCode = StringUtils.checkString(value, "");

			else if (option.equals("output_file_path"))
				m_scriptFullPath = StringUtils.checkString(value, "");

			else if (option.equals("help"))
			{
				printUsage();
				System.exit(1);
			}
			else
			{
				// Any option other than the six listed in printUsage ends the run.
				System.err.println("FAILED unknown option specified");
				printUsage();
				System.exit(0);
			}
		}

		// The context is created only after every option has been parsed.
		AustinContext ctx = AustinContext.getInitializedContext(
		  "trigo", "trigo_root");

		// The effective company set here is also what exportRoleScript reads to build the names of
		// the built-in roles.
		if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode))
		{
			System.err.println("FAILED Unknown company code <" + companyCode + ">");
			printUsage();
			System.exit(0);
		}

		if (StringUtils.isEmpty(m_scriptFullPath))
		{
			System.err.println("FAILED output file path not specified");
			printUsage();
			System.exit(0);
		}

		try
		{
			// Missing parent directories of the output file are created before the writer opens
			// it.
			String dir = StringUtils.getParentPath(m_scriptFullPath);
			if (!StringUtils.isEmpty(dir))
				new File(dir).mkdirs();

			if (optionSpecified)
				m_scriptFileWriter = new AustinWriter(m_scriptFullPath);

			// This order is needed because role statements name groups and user statements name
			// roles.
			if (exportACGScript)
				exportACGsScript(ctx);

			if (exportRolesScript)
				exportRolesScript(ctx);

			if (exportUsersScript)
				exportUsersScript(ctx);

			if (optionSpecified)
			{
				// The writer is flushed and closed before the process exits, so the buffered
				// statements reach the file.
				m_scriptFileWriter.flush();
				m_scriptFileWriter.close();

				System.out.println("Export of security setup completed");
				System.exit(1);
			}
			else
			{
				System.err.println("FAILED No option specified");
				printUsage();
				System.exit(0);
			}
		}
		catch (Exception e)
		{
			// Any failure during the export, including one while opening the file, is printed and
			// ends the process.
			e.printStackTrace();
			System.exit(0);
		}
	}
}
