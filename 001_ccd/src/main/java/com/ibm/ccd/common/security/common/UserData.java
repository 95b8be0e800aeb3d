/*
 * Holds one user's account and company details as plain fields, filled through setters and read
 * through getters. Every string starts empty and the ids start at default values, so a new
 * instance returns no nulls until a setter stores one. Besides field access, it looks up the
 * categories linked to the user under the user container and tests a notification bit mask. The
 * effective-company fields are kept apart from the user's own company fields, and neither set is
 * checked against the other here.
 */
package com.ibm.ccd.common.security.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.interfaces.IUserData;
import com.ibm.ccd.common.util.Checks;

import java.util.ArrayList;
import java.util.List;

public class UserData implements IUserData  {

	public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or"
		+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(UserData.class.getName());

	/**
	 * Starts from whatever Checks.checkUserId returns for a null input, so a fresh instance
	 * carries that id until setUserId is called.
	 */
	private int user_id = Checks.checkUserId(null);
	private String active = "";
	private String ldapFlag = "";
	private String username = "";
	private String password = "";
	private String first_name = "";
	private String last_name = "";
	/**
	 * Both company ids start at the generated table's default; the effective company id is set
	 * separately through setEffCmpId and may differ from company_id.
	 */
	private int company_id = GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE;
	private String company_name = "";
	private String company_code = "";
	private String company_dir = "";
	private String user_title = "";
	private String user_email = "";
	private String user_phone = "";
	private String user_fax = "";
	private String user_address = "";
	private String notify_email = "";
	private String loginString = "";
	private String ldapEntryDn = "";
	private String ldapSvrUrl = "";
	/**
	 * Bit mask tested by isNotificationOn; starts at the Checks default until setLogFlag changes
	 * it.
	 */
	private int log_flag = Checks.USER_LOG_FLAG_DEFAULT_VALUE;

	private int effCmpId = GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE;
	private String eff_company_name = "";
	private String eff_company_code = "";
	private String eff_company_dir = "";

	/**
	 * Stays false until setValid(true) is called; nothing else in this class changes it.
	 */
	private boolean valid = false;

	public UserData() {
	}

	public int getUserId() { return this.user_id; }
	public String getUserTitle() { return this.user_title; }
	public String getUserEmail() { return this.user_email; }
	public String getUserPhone() { return this.user_phone; }
	public String getUserFax() { return this.user_fax; }
	public String getLdapFlag() { return this.ldapFlag; }
	public String getUserAddress() { return this.user_address; }
	public String getUsername() { return this.username; }
	public String getPassword() { return this.password; }
	public String getFirstName() { return this.first_name; }
	public String getLastName() { return this.last_name; }
	public int getLogFlag() { return this.log_flag; }

	public int getCompanyId() { return this.company_id; }
	public int getEffCmpId() { return this.effCmpId; }
	public String getEffCmpName() { return this.eff_company_name; }
	public String getEffCmpCode() { return this.eff_company_code; }
	public String getEffCompanyDir() { return this.eff_company_dir; }
	public String getCompanyName() { return this.company_name; }
	public String getCompanyCode() { return this.company_code; }
	public String getCompanyDir() { return this.company_dir; }
	public String getNotifyEmail() { return this.notify_email; }
	public String getLdapEntryDn() { return this.ldapEntryDn; }
	public String getLdapServerUrl() { return this.ldapSvrUrl; }

	/**
	 * Reads links whose source is this user in User.USER_CONTAINER_ID, using versionId as both
	 * version bounds and the company of ctx rather than this object's company_id. Each row becomes
	 * an int pair {category id, ctrId} in query order; for example, the row {"12", "3"} yields
	 * {12, 3}. With no links the result is an empty list, and a non-numeric cell throws
	 * NumberFormatException.
	 */
	public List getOrganizationIdsAndTrees(AustinContext ctx, int versionId) {
		String[][] res = QueryExec.getDstEntriesForSrcEntry(ctx, ctx.getCompanyId(), getUserId(), User.USER_CONTAINER_ID, versionId, versionId);
		List orgs = new ArrayList(res.length);
		for(int row = 0; row < res.length; row++) {
			String[] rowData = res[row];
			int categoryId = Integer.parseInt(rowData[0]);
			int ctrId = Integer.parseInt(rowData[1]);
			int [] result = {categoryId, ctrId};
			orgs.add(result);
		}
		return orgs;
	}
	/**
	 * Setters store the given values as they are, so null is accepted here and is later returned
	 * by the getters.
	 */
	public void setUserId(int user_id) { this.user_id = user_id; }
	public void setActive(String active) { this.active = active; }
	public void setLdapFlag(String ldapFlag) { this.ldapFlag = ldapFlag; }
	public void setUsername(String username) { this.username = username; }
	public void setPassword(String password) { this.password = password; }
	public void setFirstName(String first_name) { this.first_name = first_name; }
	public void setLastName(String last_name) { this.last_name = last_name; }
	public void setCompanyId(int company_id) { this.company_id = company_id; }
	public void setCompanyName(String company_name) { this.company_name = company_name; }
	public void setCompanyCode(String company_code) { this.company_code = company_code; }
	public void setCompanyDir(String company_dir) {this.company_dir = company_dir; }
	public void setLogFlag (int log_flag) {this.log_flag = log_flag; }
	public void setUserTitle(String user_title) { this.user_title = user_title; }
	public void setUserEmail(String user_email) { this.user_email = user_email; }
	public void setUserPhone(String user_phone) { this.user_phone = user_phone; }
	public void setUserFax(String user_fax) { this.user_fax = user_fax; }
	public void setUserAddress(String user_address) { this.user_address = user_address; }
	public void setNotifyEmail(String notify_email) { this.notify_email = notify_email; }
	public void setLdapEntryDn(String LdapEntryDn) { this.ldapEntryDn = LdapEntryDn; }
	public void setLdapServerUrl(String ldapSvrUrl) { this.ldapSvrUrl = ldapSvrUrl; }

	public void setEffCmpId(int effCmpId) { this.effCmpId = effCmpId; }
	public void setEffCmpName(String eff_company_name) { this.eff_company_name = eff_company_name; }
	public void setEffCmpCode(String eff_company_code) { this.eff_company_code = eff_company_code; }
	public void setEffCmpDir(String eff_company_dir) { this.eff_company_dir = eff_company_dir; }

	/** @return true if valid */
	public boolean isValid() { return this.valid; }

	/** @param valid true if valid */
	public void setValid(boolean valid) { this.valid = valid; }

	//implements IUserData.isNotificationOn().
	public boolean isNotificationOn(int flag) {
		logger.info("entering isNotificationOn method." +
			" log_flag = " + flag);
		// The value 3 selects the two lowest bits, so the flag counts as on when either bit is
		// set: flag 2 gives 2&3=2, which is true, and flag 4 gives 4&3=0, which is false.
		int f = 3;
		if ((flag&f)!=0)
			{
				logger.info("exiting isNotificationOn method."
					+ " result = true");
				return true;
			}
		else
			{
				logger.info("exiting isNotificationOn method."
					+ " result = false");
				return false;
			}
	}

	/**
	 * Prints the password as a fixed mask instead of its value. ldapFlag, the LDAP entry and
	 * server fields, user_title and loginString are left out, and the output ends with a newline.
	 */
	public String toString(){
			StringBuffer strBuf = new StringBuffer("");
			strBuf.append("{ user_id = "+user_id);
			strBuf.append(", active = "+active);
			strBuf.append(", username = "+username);
			strBuf.append(", password = ********");
			strBuf.append(", first_name = "+first_name);
			strBuf.append(", last_name = "+last_name);
			strBuf.append(", company_id = "+company_id);
			strBuf.append(", company_name = "+company_name);
			strBuf.append(", company_code = "+company_code);
			strBuf.append(", company_dir = "+company_dir);
			strBuf.append(", user_email = "+user_email);
			strBuf.append(", user_phone = "+user_phone);
			strBuf.append(", user_fax = "+user_fax);
			strBuf.append(", user_address = "+user_address);
			strBuf.append(", notify_email = "+notify_email);
			strBuf.append(", effCmpId = "+effCmpId);
			strBuf.append(", eff_company_name = "+eff_company_name);
			strBuf.append(", eff_company_code = "+eff_company_code);
			strBuf.append(", eff_company_dir = "+eff_company_dir);
			strBuf.append(", valid = "+valid);
			strBuf.append(", log_flag = "+log_flag+" }" + "\n" );
			return strBuf.toString();
	}

}
