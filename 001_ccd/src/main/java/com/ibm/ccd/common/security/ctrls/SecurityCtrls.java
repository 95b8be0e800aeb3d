/*
 * Builds SelectIdCtrl drop-down controls that list the context company's users, roles or object
 * groups. Each option is labelled with a display name and takes the numeric id as its string
 * value. The short overloads pass a fixed selection (Integer.MIN_VALUE) or a fixed object type
 * (-1) to the full versions. Options come from table lookups, and for LDAP-flagged users from the
 * LDAP manager. Object groups fall back to the security context's default group when none are
 * mapped to the type.
 */
package com.ibm.ccd.common.security.ctrls;

import com.ibm.ccd.common.austinBeans.ObjectTypeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecOgmObjectGroupMap;
import com.ibm.ccd.common.gendb.GenSecOgmObjectGroupMapTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectIdCtrl;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class SecurityCtrls
{
	public static final String copyright = "Licensed Material - Property of Example Vendor - All Rights Reserved.";


	public static SelectIdCtrl newDropDownUsers(AustinContext ctx, String name)
		throws AustinException
	{
		// Integer.MIN_VALUE is passed as the preselected id.
		return newDropDownUsers(ctx, name, Integer.MIN_VALUE);
	}

	public static SelectIdCtrl newDropDownUsers(AustinContext ctx, String name, int userId)
		throws AustinException
	{
		// make select control
		SelectIdCtrl ctrl = new SelectIdCtrl(ctx, name, userId);
        ctrl.setIdDefaultValue(GenSecScuUserTable.USER_ID_DEFAULT_VALUE);
        ctrl.setSelectStr(""); // no option to select

		// get data
		GenSecScuUser[] res = GenSecScuUserTable.getByCompanyOrderedLastName(ctx, ctx.getCompanyId());

		// populate
		if(res != null){
			String[] labels = new String[res.length];
			String[] values = new String[res.length];

			for(int i=0; i < res.length; i++){
				String ldapFlag = res[i].getLdapFlag();
				// Only users flagged "Y" are refreshed from LDAP, and the returned record replaces
				// the array entry, so the names read below come from it.
				if(ldapFlag != null && ldapFlag.equals("Y"))
				{
					res[i] = ctx.getLDAPMgr().populateLDAPUserData(res[i]);
				}
				String firstName = res[i].getFirstName();
				String lastName = res[i].getLastName();
				// The label is "First Last" only when both names are non-empty; for example, first
				// name "Ann" with last name "" falls back to the username.
				if (firstName != null && ! firstName.equals("") &&
				    lastName != null && ! lastName.equals(""))
				{
					labels[i] = res[i].getFirstName() + " " + res[i].getLastName();
				}
				else
				{
					labels[i] = res[i].getUsername();
				}
				// ids are ints
		        values[i] = java.lang.Integer.toString(res[i].getUserId());
			}
			// Labels and values stay index-aligned; a null lookup result leaves the control
			// without options set.
			ctrl.setOptions(labels, values);
		}

		// return
    	return ctrl;
	}

	public static SelectIdCtrl newDropDownRoles(AustinContext ctx, String name)
		throws AustinException
	{
		return newDropDownRoles(ctx, name, Integer.MIN_VALUE);
	}

	public static SelectIdCtrl newDropDownRoles(AustinContext ctx, String name, int roleId)
		throws AustinException
	{
		// make select control
		SelectIdCtrl ctrl = new SelectIdCtrl(ctx, name, roleId);
        ctrl.setIdDefaultValue(GenSecRolRoleTable.ROLE_ID_DEFAULT_VALUE);
        ctrl.setSelectStr(""); // no option to select

		// get data
		GenSecRolRole[] res = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());

		// populate
		if(res != null){
			String[] labels = new String[res.length];
			String[] values = new String[res.length];

			for(int i=0; i < res.length; i++){
				labels[i] = res[i].getRoleName();
				// ids are ints
		        values[i] = res[i].getRoleId()+"";
			}
			// A null role lookup leaves the control without options.
			ctrl.setOptions(labels, values);
		}

		// return
    	return ctrl;
	}

	public static SelectIdCtrl newDropDownObgs(AustinContext ctx, String name, int obgId, ObjectTypeBean obt)
		throws AustinException
	{
		// The bean's id becomes the object type filter for the group-map lookup.
		int obt_id = obt.getBean().getId();
		return newDropDownObgs(ctx, name, obgId, obt_id);
	}
	
	public static SelectIdCtrl newDropDownObgs(AustinContext ctx, String name, int obgId)
		throws AustinException
	{
		// -1 is passed as the object type id to the group-map lookup.
		return newDropDownObgs(ctx, name, obgId, -1);
	}

	public static SelectIdCtrl newDropDownObgs(AustinContext ctx, String name, int obgId, int obt_id)
	throws AustinException
	{
		// get data
		int cmp_id = ctx.getCompanyId();
		// get the object group map entries for the object type
		GenSecOgmObjectGroupMap [] ogmList = new GenSecOgmObjectGroupMap[0];
		ogmList = GenSecOgmObjectGroupMapTable.getByObjectTypeId(ctx, cmp_id, obt_id);

        // make select control
		SelectIdCtrl ctrl = new SelectIdCtrl(ctx, name, obgId);
        ctrl.setIdDefaultValue(GenSecOgmObjectGroupMapTable.OBJECT_GROUP_ID_DEFAULT_VALUE);
			// No "none" entry is offered; the message set next is what the control uses when it
			// has nothing to list.
			ctrl.setNoneOptionIncluded(false);
        ctrl.setEmptyMsg(ctx.getMessage(ResourceList.SECURITY_INFO_NO_ACG).toString());

		// populate
        String [] values = new String[0];
        String [] texts  = new String[0];
		if (ogmList != null)
		{
			// the list may contain duplicates, remove them by using a hashmap
			HashMap hm_vals = new HashMap(ogmList.length);
			for (int i = 0; i < ogmList.length; i++)
			{
				int obg_id = ogmList[i].getObjectGroupId();
				// Only the previous entry is compared, so this skips runs of the same group id:
				// ids [3,3,5] look up groups 3 and 5 once each, while [3,5,3] looks up 3 twice.
				int prev_obg_id = -1;
				if (i > 0)
					prev_obg_id = ogmList[i-1].getObjectGroupId();
				if (obg_id != prev_obg_id)
				{
					GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getById(ctx, obg_id);
					// Keyed by group name, so groups that share a name collapse into one option
					// holding the last id put; ids with no group record are dropped.
					if (null != obg)
						hm_vals.put(obg.getName(), new StringBuffer().append("").append(obg_id).toString());
				}
			}
			// Labels and values come from the keySet and values views of the same unchanged map,
			// which relies on both views iterating entries in matching order to pair each name
			// with its id.
			texts  = (String [])hm_vals.keySet().toArray(new String[0]);
			values = (String [])hm_vals.values().toArray(new String[0]);
			ctrl.setOptions(texts, values);
		}
		
		// no mapped groups: offer the default object group
		if (ogmList == null || ogmList.length == 0)
		{
			// Runs both when the lookup returned null and when it returned an empty array; in the
			// empty case it replaces the empty option list set above with the single default
			// group.
			HashMap hm_vals = new HashMap(1);
			GenSecObgObjectGroup obg = ctx.getSecurityContext().getDefaultObjectGroup();
			hm_vals.put(obg.getName(), new StringBuffer().append("").append(obg.getId()).toString());
			texts  = (String [])hm_vals.keySet().toArray(new String[0]);
			values = (String [])hm_vals.values().toArray(new String[0]);
			ctrl.setOptions(texts, values);
		}

		// return
    	return ctrl;
	}
}
