/*
 * Builds the pages for one user's profile: an HTML table that shows, edits or confirms deletion of
 * a user, the client-side script that checks and submits edits, and a reader that turns submitted
 * request parameters back into a profile object. The list from getFieldNames ties these together.
 * Its order fixes the index used for labels, values and setters, and its names become the input
 * names that the reader later looks up. The modify button drawn by getHTML calls the
 * modify_usr_profile_form function emitted by getJS, so both must be written into the same page.
 */
package com.ibm.ccd.common.security.gui;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.security.common.UserData;
import com.ibm.ccd.common.security.interfaces.IUserData;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class  UserProfileTable   {

public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";


  /**
   * A new array is built on each call, so a caller may change it without affecting others. The
   * index order is the contract: 0 is last name and 9 is the LDAP entry DN, matched position by
   * position by valueRow, row_0 and the setters in getSubmittedUserProfile.
   */
  public static String[] getFieldNames(){

	String[] field_name = {
		"last_name",
		"first_name",
		"user_name",
		"title",
		"email",
		"address",
		"phone",
		"fax",
		"ldap_url",
		"entryDN"
		};

	return field_name;
  }


  public static IUserData getSubmittedUserProfile(HttpServletRequest request){

	IUserData userProf = new UserData();
	String[] field_name = getFieldNames();
	String[] fieldValue = new String[field_name.length];

	// getParameter yields null for a parameter absent from the request, so a missing field leaves
	// null in the profile rather than an empty string.
	for (int i = 0; i < field_name.length; i++){
	  fieldValue[i] = request.getParameter(field_name[i]);
	}

	// The indices follow getFieldNames; reordering that list without these lines would send values
	// to the wrong setters.
	userProf.setLastName(fieldValue[0]);
	userProf.setFirstName(fieldValue[1]);
	userProf.setUsername(fieldValue[2]);
	userProf.setUserTitle(fieldValue[3]);
	userProf.setUserEmail(fieldValue[4]);
	userProf.setUserAddress(fieldValue[5]);
	userProf.setUserPhone(fieldValue[6]);
	userProf.setUserFax(fieldValue[7]);
	userProf.setLdapServerUrl(fieldValue[8]);
	userProf.setLdapEntryDn(fieldValue[9]);

	return userProf;
} // end getSubmittedUserProfile()

/**
 * Builds the HTML table that shows, edits or confirms deletion of a user
 * profile, depending on the value of doit.
 */
public  StringBuffer getHTML(HttpServletRequest request, AustinContext ctx, int subMenu, String doit, int userIDField, String userNameField, String firstNameField,
String lastNameField)
					throws Exception
{
	// Both flags start from the current user's rights. isAdminUser asks whether the user being
	// shown holds admin access in this company, and hasAccess, possibly recomputed below, decides
	// whether the modify button appears.
	boolean hasAccess = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users);
	boolean isAdminUser = ctx.getSecurityContext().hasAccessToObjectActionForUser(userIDField, ctx.getCompanyId(), ObjectActionInfo.Admin__access);

	String last_name = lastNameField;
	String first_name = firstNameField;
	String user_name = userNameField;
	String user_title = "";
	String user_email = "";
	String user_address = "";
	String user_phone = "";
	String user_fax = "";
	String user_ldapsvrurl = "";
	String user_entryDN = "";
	// Marks the mandatory labels (last name, first name, user name and email) with a 16x16 image.
	String requiredSign = "&nbsp"
			+ ctx.getImageString(ResourceList.COMMON_IMAGE_REQUIRED, ctx.getMessage(ResourceList.GENERAL_INFO_REQUIRED).toString(), 16, 16, "absmiddle", 0)
			+"&nbsp";

	StringBuffer html = new StringBuffer("");

	// These values will be used to show a table if we are not
	// modifying the row.
	//
	String valueRow[] = {
			last_name,    // 0
			first_name,   // 1
			user_name,    // 2   For the text box to show on the form.
			user_title,   // 3
			user_email,   //4
			user_address, //5
			user_phone,   //6
			user_fax,      // 7
			user_ldapsvrurl,		//8
			user_entryDN,		 //9
			};

	String row_0[] = {
			ctx.getMessage(ResourceList.GENERAL_INFO_LAST_NAME).toString() + requiredSign,   //0
			ctx.getMessage(ResourceList.GENERAL_INFO_FIRST_NAME).toString() + requiredSign, //1
			ctx.getMessage(ResourceList.GENERAL_INFO_USER_NAME).toString() + requiredSign,  //2
			ctx.getMessage(ResourceList.GENERAL_INFO_TITLE).toString(),  //3
			ctx.getMessage(ResourceList.GENERAL_INFO_EMAIL).toString() + requiredSign,    // 4
			ctx.getMessage(ResourceList.GENERAL_INFO_ADDRESS).toString(),    //5
			ctx.getMessage(ResourceList.GENERAL_INFO_PHONE).toString(),   //6
			ctx.getMessage(ResourceList.GENERAL_INFO_FAX).toString(),  //7
			ctx.getMessage(ResourceList.GENERAL_INFO_LDAP_URL).toString(),  //8
			ctx.getMessage(ResourceList.GENERAL_INFO_ENTRY_DN).toString()  //9
			};

	String field_name[] = getFieldNames();

	// Non-null values will be used to show a table if we are
	// just deleting the user.
	//
	GenSecScuUser user_profile = null;
	String del_field_value[] = null;
	String ldapFlag = null;
	// Every mode except new_user loads the stored record by id; records whose LDAP flag is Y get
	// their fields filled from the LDAP manager instead.
	if(!doit.equals("new_user")){
		 try{
			user_profile = GenSecScuUserTable.getById(ctx, userIDField);
			ldapFlag = user_profile.getLdapFlag(); //use getLdapFlag() to get ldap_flag value
			if (ldapFlag != null && ldapFlag.equals("Y")) {
				user_profile = ctx.getLDAPMgr().populateLDAPUserData(user_profile);
				}
			// Without modify permission, or when the shown user is an admin, access is recomputed:
			// an admin viewer keeps it, and anyone else keeps it only for their own id. Example:
			// viewer 7 without the permission gets access for id 7 but not for id 8.
			if(hasAccess == false || isAdminUser == true){
				boolean isOwnerAdmin = ctx.getSecurityContext().isAdmin();
				if(isOwnerAdmin== true)
					hasAccess = true;
				else
					hasAccess = (userIDField == ctx.getSecurityContext().getUserId());
				}
		   }catch(Exception e){
			// A failed lookup puts an error above the table but still renders it; when getById
			// itself threw, user_profile stays null and the fallback values below are used.
			html.append(UtilBean.showResult(ctx, ctx.getMessage(ResourceList.SECURITY_INFO_COULD_NOT_GET_USER_INFO, new Object[]{userIDField+""} ).toString()));
		   }
		 // Outside ok_delete_user, a loaded profile replaces the caller's names and fills the
		 // other fields, and the same array serves as both the edit values and the delete values.
		 if(!doit.equals("ok_delete_user") && null!=user_profile)
			 {
			last_name = user_profile.getLastName();
			first_name = user_profile.getFirstName();
			user_name = user_profile.getUsername();
			user_title = user_profile.getUserTitle();
			user_email = user_profile.getUserEmail();
			user_address = user_profile.getUserAddress();
			user_phone = user_profile.getUserPhone();
			user_fax = user_profile.getUserFax();
			user_ldapsvrurl = user_profile.getLdapSvrUrl();
			user_entryDN= user_profile.getLdapEntryDn();
			valueRow = new String[]
			{
				last_name,    // 0
		  		first_name,   // 1
		  		user_name,    // 2
		  		user_title,   // 3
		  		user_email, //4
		  		user_address, //5
		  		user_phone, //6
		  		user_fax,   //7
		  		user_ldapsvrurl,	//8
		  		user_entryDN,		 //9
		  		};
			del_field_value = valueRow;
				}

			      else{
				// For ok_delete_user, or when no profile was loaded, the delete view shows the
				// caller's last, first and user names with every other field empty.
				del_field_value = new String[]
				{
					last_name,     // 0
				          first_name,    // 1
				          user_name,     // 2
				          user_title,    // 3
				          user_email, //4
				          user_address, //5
				          user_phone,  //6
				          user_fax,   //7
				          user_ldapsvrurl,	//8
				          user_entryDN,		 //9
				};
			}
	}
	TableBean table = new TableBean(request, ctx, subMenu, ctx.getMessage(ResourceList.GENERAL_INFO_USER_PROFILE).toString(), 2, null, null, "");
	String[] outRow = new String[2];
	// Walks the ten fields in index order, and doit picks how each row is drawn.
	for(int i = 0; i < row_0.length; i++){
		if(doit.equals("ok_delete_user") || doit.equals("delete_user")){
		  // Both delete modes read from del_field_value: the stored profile for "delete_user", the
		  // caller's names for "ok_delete_user" or when no profile was loaded.
		  String cur_field = del_field_value[i];

		  // Blanks the literal text null as well as a null value, then escapes the result before
		  // it goes into the page.
		  outRow[1] = StringUtils.checkString(cur_field, "");
		  if (outRow[1].equals("null")) outRow[1] = "";
		  outRow[1] = StringUtils.escapeForHTML(outRow[1]);
		  String[] args = new String[2];
		  args[0] = "";
		  args[1] = "nowrap";
		  table.addRow(outRow, args);
		}
		else{
			// LDAP users get every field as a read-only input, including the LDAP URL and entry
			// DN.
			if(ldapFlag != null && ldapFlag.equals("Y")){ //use ldapFlag to print out read only user data in html text boxes.
				outRow[0] = row_0[i];
				outRow[1] = "<input class=\"form\" type=text readonly name=" + field_name[i] + " size=40 value='"
		  			+ StringUtils.escapeForHTMLNoPreserve(StringUtils.checkString(valueRow[i], "")) + "'>";
				table.addRow(outRow);
			}

			// if allow_users_to_modify_own_username is set to false and the user has neither
			// the modify_users permission nor admin rights, show the username read-only
			else if( i==2 && ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users)==false &&
				ctx.getSecurityContext().isAdmin()==false &&
				Configuration.getValue("allow_users_to_modify_own_username", "true").equals("false")){

		              outRow[0] = row_0[i];
			      // The hidden input keeps the username in the submitted form, so
			      // getSubmittedUserProfile still reads it while the visible text cannot be
			      // edited. The condition checks the viewer's permission directly, not the
			      // recomputed hasAccess.
			      outRow[1] =  StringUtils.escapeForHTML(StringUtils.checkString(valueRow[i], "")) + "<input type=hidden name="
			                + field_name[i] + " value='" + StringUtils.escapeForHTMLNoPreserve(StringUtils.checkString(valueRow[i], "")) + "'>";
			      table.addRow(outRow);
				}
			   else if(field_name[i].equals("ldap_url")|| field_name[i].equals("entryDN"))
				continue;
			else{
				// Editable inputs are reached only for non-LDAP users and never for ldap_url or
				// entryDN, which are skipped above, so for those users the two fields neither
				// appear nor get submitted.
				outRow[0] = row_0[i];
				outRow[1] = "<input class=\"form\" type=text  name=" + field_name[i] + " size=40 value='"
		  			+ StringUtils.escapeForHTMLNoPreserve(StringUtils.checkString(valueRow[i], "")) + "'>";
				table.addRow(outRow);
			      }
		}
	}
	String[] args = new String[2];
	// The button shows only in the plain view/edit mode and only when hasAccess survived the check
	// above. The new and delete modes never get it.
	if(!doit.equals("ok_delete_user") && !doit.equals("new_user") && !doit.equals("delete_user") && hasAccess){
		outRow = new String[1];
		// The onclick passes the user id to the script from getJS and returns false so the button
		// does not submit on its own; the script submits only after validation.
		outRow[0] = "<center>" + UtilBean.getSubmitButtonJS(ctx,ctx.getMap(ResourceList.SECURITY_MAP_MODIFY_USER_PROFILE), ctx.getMessage(ResourceList.GENERAL_INFO_MODIFY_CURRENT_USER_PROFILE).toString(), "onclick=' modify_usr_profile_form(\"" + userIDField + "\") ; return false'", true, null) + "</center>";
		args[0] = "nowrap colspan=2";
		table.addRow(outRow, args);
	  }  //end if(!doit.equals("ok_delete_user") && !doit.equals("new_user")...)
	// The table follows any lookup error already in html, then a paragraph break.
	html.append(table.displayTable());
	html.append("<p>\n");
	return html;
}  //end getHTML()


/**
 * Emits the check behind the modify button. It expects a form named usr_info_form carrying
 * ldapFlag, doit and the profile inputs named in getFieldNames.
 */
public  StringBuffer getJS(AustinContext ctx)
{
	StringBuffer js = new StringBuffer("\n");
	js.append("<script language=\"JavaScript\">\n");
	js.append("function modify_usr_profile_form(userIDField)\n");
	js.append("{\n");
	js.append("  var f = document.usr_info_form;\n");
	js.append("\n");
	// LDAP-backed profiles are refused in the browser with a localized message, in line with the
	// read-only inputs getHTML draws for them.
	js.append("  if (f.ldapFlag.value == \"Y\")\n");
	js.append("  {\n");
	js.append ("  showFormError(\"" + ctx.getMessage(ResourceList.CONSOLE_INFO_LDAP_USER).toString() + "\");\n");
	js.append("  return false;\n");
	js.append("  }\n");
	// Each checkInvalidString call adds its text to s for the four required fields. An empty s
	// means all of them passed, and only then is doit set to modify_usr_profile and the form
	// submitted.
	js.append("  var s = \"\"\n");
	js.append("    + checkInvalidString(f.user_name, \"" + ctx.getMessage(ResourceList.GENERAL_INFO_USERNAME_LOWERCASE).toString() + "\")\n");
	js.append("    + checkInvalidString(f.last_name, \"" + ctx.getMessage(ResourceList.GENERAL_INFO_LAST_NAME_LOWERCASE).toString() + "\")\n");
	js.append("    + checkInvalidString(f.first_name, \"" + ctx.getMessage(ResourceList.GENERAL_INFO_FIRST_NAME_LOWERCASE).toString() + "\")\n");
	js.append("    + checkInvalidString(f.email, \"" + ctx.getMessage(ResourceList.GENERAL_INFO_EMAIL_LOWERCASE).toString() + "\")\n");
	js.append("  if (s == \"\")\n");
	js.append("  {\n");
	js.append("    f.doit.value=\"modify_usr_profile\";\n");
	js.append("    f.submit();\n");
	js.append("    return true;\n");
	js.append("  }\n");
	js.append("  showFormError(s);\n");
	js.append("  return false;\n");
	js.append("}\n\n");
	js.append("</script>\n\n");
	return js;
}

}
