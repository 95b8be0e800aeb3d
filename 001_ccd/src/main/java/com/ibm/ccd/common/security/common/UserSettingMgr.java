/*
 * Stores per-user settings, each keyed by a setting name and an instance name with a string value.
 * The direct methods work on the settings table for any user id. The other methods work on a
 * lazily loaded in-memory copy for one current user. Each cached method calls init, which fills a
 * map of setting to (instance to value) from directGetUserSettingAll on first use, or after
 * dropCache or initializeUserSetting has cleared it. Cached writes update that map and then the
 * table through the direct methods. Direct writes leave a loaded map as it is, so they show up
 * there only after it is dropped and reloaded. The cached methods are synchronized on the instance
 * and the direct ones are not.
 */
package com.ibm.ccd.common.security.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecUstUserSetting;
import com.ibm.ccd.common.gendb.GenSecUstUserSettingTable;
import com.ibm.ccd.common.security.interfaces.IUserSetting;
import com.ibm.ccd.common.security.interfaces.IUserSettingMgr;
import com.ibm.ccd.common.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@SuppressWarnings("unchecked")
public class UserSettingMgr implements IUserSettingMgr             
{
	public static final String copyright = "Licensed Material - Property of Example Vendor - All Rights Reserved.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/security/common/UserSettingMgr.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	AustinContext m_ctx = null;
	/**
	 * Null means not loaded; otherwise it maps each setting name to a map from instance name to
	 * value, all for m_i_user_id.
	 */
	HashMap m_hm_ust = null;
	/**
	 * User whose settings the cache holds; it stays Checks.USER_ID_DEFAULT_VALUE, and cached calls
	 * load that id, until initializeUserSetting is called with test_only false.
	 */
	int m_i_user_id = Checks.USER_ID_DEFAULT_VALUE;
	
	public UserSettingMgr(AustinContext ctx)
	{
		m_ctx = ctx;
		m_hm_ust = null;
		m_i_user_id = Checks.USER_ID_DEFAULT_VALUE;
	}
	
	public IUserSetting directGetUserSetting(int user_id, String setting, String instance)
	throws AustinException
	{
		GenSecUstUserSetting ustDb = GenSecUstUserSettingTable.getByUserSettingInstance(m_ctx, user_id, setting, instance);
		// No row for this user, setting and instance gives null rather than an exception.
		if (null == ustDb)
			return null;
		return new UserSetting(m_ctx, ustDb);
	}

	public String directGetUserSettingValue(int user_id, String setting, String instance)
	throws AustinException
	{
		GenSecUstUserSetting ustDb = GenSecUstUserSettingTable.getByUserSettingInstance(m_ctx, user_id, setting, instance);
		if (null == ustDb)
			return null;
		return ustDb.getValue();
	}

	public IUserSetting [] directGetUserSettingSet(int user_id, String setting)
	throws AustinException
	{
		IUserSetting [] ust = null;
		GenSecUstUserSetting [] ustDb = GenSecUstUserSettingTable.getByUserSetting(m_ctx, user_id, setting);
		// A missing or empty result gives an empty array, never null, so callers can loop without
		// a null check.
		if (null == ustDb || 0 == ustDb.length)
		{
			ust = new UserSetting[0];	
		}
		else
		{
			ust = new UserSetting[ustDb.length];
			for (int i = 0; i < ustDb.length; i++)
			{
				ust[i] = new UserSetting(m_ctx, ustDb[i]);
			}
		}
		return ust;
	}

	public IUserSetting [] directGetUserSettingAll(int user_id)
	throws AustinException
	{
		IUserSetting [] ust = null;
		GenSecUstUserSetting [] ustDb = GenSecUstUserSettingTable.getByUser(m_ctx, user_id);
		if (null == ustDb || 0 == ustDb.length)
		{
			ust = new UserSetting[0];	
		}
		else
		{
			ust = new UserSetting[ustDb.length];
			for (int i = 0; i < ustDb.length; i++)
			{
				ust[i] = new UserSetting(m_ctx, ustDb[i]);
			}
		}
		return ust;
	}

	public void directSetUserSettingValue(int user_id, String setting, String instance, String value)
	throws AustinException
	{
		// Deleting any existing row first turns the insert into a replace for this user, setting
		// and instance.
		directDeleteUserSetting(user_id, setting, instance);
		// The row belongs to the context's company and carries the fixed string "-" in the same
		// position that the cached getters use when they build UserSetting objects.
		GenSecUstUserSetting ustDb = new GenSecUstUserSetting(m_ctx.getCompanyId(), user_id, "-", setting, instance, value);
		GenSecUstUserSettingTable.insert(m_ctx, ustDb);
	}

	public void directDeleteUserSetting(int user_id, String setting, String instance)
	throws AustinException
	{
		GenSecUstUserSettingTable.delByUserSettingInstance(m_ctx, user_id, setting, instance);
	}

	public void directDeleteUserSettingSet(int user_id, String setting)
	throws AustinException
	{
		GenSecUstUserSettingTable.delByUserSetting(m_ctx, user_id, setting);
	}

	public void directDeleteUserSettingAll(int user_id)
	throws AustinException
	{
		GenSecUstUserSettingTable.delByUser(m_ctx, user_id);
	}

	private void readUserSettingFromDb()
	throws AustinException
	{
		// Each load builds a new map, so entries cached before it are discarded.
		m_hm_ust = new HashMap();

		IUserSetting [] ust = directGetUserSettingAll(m_i_user_id);
		for (int i = 0; i < ust.length; i++)
		{
			// Rows are grouped by setting name, and the inner map is created the first time that
			// name appears; a repeated setting and instance keeps the last value read.
			HashMap hm_setting = (HashMap)m_hm_ust.get(ust[i].getSetting());
			if (null == hm_setting)
			{
				hm_setting = new HashMap();
				m_hm_ust.put(ust[i].getSetting(), hm_setting);
			}
			hm_setting.put(ust[i].getInstance(), ust[i].getValue());
		}
	}

	private void init()
	throws AustinException
	{
		if (Checks.USER_ID_DEFAULT_VALUE == m_i_user_id) {}
		if (null == m_hm_ust)
		{
			readUserSettingFromDb();
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	// INTERFACE METHODS
	///////////////////////////////////////////////////////////////////////////////////////////////////
	
	public synchronized boolean initializeUserSetting(int user_id, boolean test_only)
	{
		// With test_only true, this only reports whether a user has been set (false while the id
		// is still the default) and changes nothing. Otherwise it switches to user_id and clears
		// the cache so that the next cached call reloads.
		if (test_only)
		{
			if (Checks.USER_ID_DEFAULT_VALUE == m_i_user_id)
				return false;
			return true;
		}
			
		m_i_user_id = user_id;
		m_hm_ust = null;
		return true;
	}

	public synchronized void dropCache()
	throws AustinException
	{
		// The next cached call reloads from the table.
		m_hm_ust = null;
	}

	public synchronized IUserSetting getUserSetting(String setting, String instance)
	throws AustinException
	{
		init();
		
		HashMap hm_setting = (HashMap)m_hm_ust.get(setting);
		if (null == hm_setting)
			return null;
		String value = (String)hm_setting.get(instance);
		if (null == value)
			return null;
		// The object is built from cached values, not from a table row.
		return new UserSetting(m_ctx, m_i_user_id, "-", setting, instance, value);		
	} 

	public synchronized String getUserSettingValue(String setting, String instance)
	throws AustinException
	{
		init();
		
		HashMap hm_setting = (HashMap)m_hm_ust.get(setting);
		if (null == hm_setting)
			return null;
		return (String)hm_setting.get(instance);
	}

	 public synchronized IUserSetting [] getUserSettingSet(String setting)
	 throws AustinException
	 {
		 init();
		
		 IUserSetting [] ust = null;

		 HashMap hm_setting = (HashMap)m_hm_ust.get(setting);
		 if (null == hm_setting)
		 {
		 	ust =  new UserSetting[0];
		 }
		 else
		 {
			 // The array is sized to the instance count; its order follows HashMap iteration and
			 // is unspecified.
			 ust = new UserSetting[hm_setting.size()];
			 int i = 0;
			 Iterator it = hm_setting.keySet().iterator();
			 while (it.hasNext())
			 {
				 String instance = (String)it.next();
				 String value = (String)hm_setting.get(instance);
				 ust[i++] = new UserSetting(m_ctx, m_i_user_id, "-", setting, instance, value);
			 }
		 }
		 return ust;
	 }

	 public synchronized IUserSetting [] getUserSettingAll() 
	 throws AustinException
	 {
		 init();
		
		 IUserSetting [] ust = null;
		 ArrayList al_ust = new ArrayList();
		 // Both map levels are flattened into a list and then copied to an array, in unspecified
		 // order.
		 Iterator it_setting = m_hm_ust.keySet().iterator();
		 while (it_setting.hasNext())
		 {
			String setting = (String)it_setting.next();
		 	HashMap hm_setting = (HashMap)m_hm_ust.get(setting);
		 	Iterator it = hm_setting.keySet().iterator();
		 	while (it.hasNext())
		 	{
				 String instance = (String)it.next();
				 String value = (String)hm_setting.get(instance);
				 al_ust.add(new UserSetting(m_ctx, m_i_user_id, "-", setting, instance, value));
		 	}
		 }
		 ust = new UserSetting[al_ust.size()];
		 for (int i = 0; i < al_ust.size(); i++)
		 {
			ust[i] = (UserSetting)al_ust.get(i);
		 }
		 return ust;
	 }

	 public synchronized void setUserSettingValue(String setting, String instance, String value)
	 throws AustinException
	 {
		 init();

         // Example: with "a" stored and value "a", nothing is written; with "a" stored and value
         // "b", or with nothing stored, both the cache and the table are rewritten. A null value
         // with a stored value also rewrites, because equals(null) is false.
         String oldValue = getUserSettingValue(setting, instance);
         if (oldValue == null || !oldValue.equals(value))
         {
	         // The old entry is removed from both the cache and the table before the new value
	         // goes in; calling other synchronized methods here is allowed because this thread
	         // already holds the lock.
	         deleteUserSetting(setting, instance);
	
	         HashMap hm_setting = (HashMap)m_hm_ust.get(setting);
	         if (null == hm_setting)
	         {
			    hm_setting = new HashMap();
				m_hm_ust.put(setting, hm_setting);
	         }
	         hm_setting.put(instance, value);
			
	         // Deletes and reinserts the table row for the current user.
	         directSetUserSettingValue(m_i_user_id, setting, instance, value);
         }
	 }

	 public synchronized void deleteUserSetting(String setting, String instance)
	 throws AustinException
	 {
		 init();
		
		 // A setting missing from the cache is still deleted from the table.
		 HashMap hm_setting = (HashMap) m_hm_ust.get(setting);
		 if (null != hm_setting)
		 {
			 hm_setting.remove(instance);
		 }
		 directDeleteUserSetting(m_i_user_id, setting, instance);
	 }

	 public synchronized void deleteUserSettingSet(String setting)
	 throws AustinException
	 {
		init();
	
	    m_hm_ust.remove(setting);
		directDeleteUserSettingSet(m_i_user_id, setting);
	 }

	 public synchronized void deleteUserSettingAll()
	 throws AustinException
	 {
		init();
	
	    directDeleteUserSettingAll(m_i_user_id);
		// An empty map, rather than null, marks the cache as loaded and empty, so no reload query
		// follows.
		m_hm_ust = new HashMap();
	 }
	 
}
