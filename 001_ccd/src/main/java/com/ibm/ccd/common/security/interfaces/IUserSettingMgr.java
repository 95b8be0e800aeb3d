package com.ibm.ccd.common.security.interfaces;

import com.ibm.ccd.common.error.AustinException;

/**
 * 
 * @Type com/ibm/ccd/common/security/interfaces/IUserSettingMgr.java
 * @Description The manager provides method to get list of user settings per user.
 *
 */
public interface IUserSettingMgr
{
    public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
	 * Check if all userSetting for the user exist, and create any missing settings.
     * 
	 * @param userId
     * @param test_only if true, only reports whether a user id has been set; nothing is changed.
     *        
     * @return boolean
	 */  
	public boolean initializeUserSetting(int userId, boolean test_only);
    
    /** Returns the copy for the passed in user of settings.
	 *
	 * @param aUserID - userID to retrive.
	 * @param aSetting - setting to retrive.
	 * @param anInstance - instance to retrive.
	 * @return - copy of the read object.
	 */
	public IUserSetting directGetUserSetting(int aUserID,
                                             String aSetting,
                                             String anInstance)
		throws AustinException;
	
    /** Returns the value for the passed in user of settings.
	 *
	 * @param aUserID - userID to retrive.
	 * @param aSetting - setting to retrive.
	 * @param anInstance - instance to retrive.
	 * @return - value of the read object.
	 */
	public String directGetUserSettingValue(int aUserID,
                                            String aSetting,
                                            String anInstance)
		throws AustinException;
    
	/** Returns the copy for the passed in user of settings.
	 *
	 * @param aUserID - userID to retrive.
	 * @param aSetting - setting to retrive.
	 * @return - array of copies of the read objects.
	 */
	public IUserSetting[] directGetUserSettingSet(int aUserID,
		String aSetting)
		throws AustinException;

	/** Returns all settings of the passed in user.
	 *
     * @param aUserID - userID to retrive.
	 * @return - array of copies of the read objects.
	 */
	public IUserSetting[] directGetUserSettingAll(int aUserID)
		throws AustinException;

	/** Sets a specific copy record.
	 *
	 * @param aUserID - user id to set.
	 * @param aSetting - setting to set.
	 * @param anInstance - instance to retrive.
	 * @param anValue - value to set.
	 */
    public void directSetUserSettingValue(int aUserID,
		String aSetting,
		String anInstance,
		String anValue)
		throws AustinException;

	/** Deletes a specific copy record.
	 *
	 * @param aUserID - user to delete.
	 * @param aSetting - setting to delete.
	 * @param anInstance - instance to retrive.
	 */
	public void directDeleteUserSetting(int aUserID,
		String aSetting,
		String anInstance)
		throws AustinException;

	/** Deletes the records of a setting.
	 *
	 * @param aUserID - user to delete.
	 * @param aSetting - setting to delete.
	 */
	public void directDeleteUserSettingSet(int aUserID,
		String aSetting)
		throws AustinException;

	/** Deletes all records of a user.
	 *
	 * @param aUserID - user to delete.
	 */
	public void directDeleteUserSettingAll(int aUserID)
		throws AustinException;

    /** Drops the cache.
	 */
	public void dropCache()
		throws AustinException;

    /** Returns a copy for the passed in key.
	 *
	 * @param aSetting - Setting to read
	 * @param anInstance - instance to read
	 * @return - the read copy or null
	 */
	public IUserSetting getUserSetting(String aSetting,
		String anInstance)
		throws AustinException;

    /** Returns a value for the passed in key.
	 *
	 * @param aSetting - Setting to read
	 * @param anInstance - instance to read
	 * @return - the read value or null
	 */
	public String getUserSettingValue(String aSetting,
                                      String anInstance)
		throws AustinException;
	
    /**
     * Forms without a user id mirror the direct methods above; the user they act on is not passed
     * in. This one returns every instance of one setting.
     */
    public IUserSetting[] getUserSettingSet(String aSetting)
		throws AustinException;

	/**
	 * All settings, like directGetUserSettingAll, with no user id argument.
	 */
	public IUserSetting[] getUserSettingAll()
		throws AustinException;

	/**
	 * Writes one value keyed by setting and instance, like directSetUserSettingValue.
	 */
	public void setUserSettingValue(String aSetting,
		String anInstance,
		String anValue)
		throws AustinException;

	/**
	 * Removes the single record for this setting and instance.
	 */
	public void deleteUserSetting(String aSetting,
		String anInstance)
		throws AustinException;

	/**
	 * Removes every instance of the setting, like directDeleteUserSettingSet.
	 */
	public void deleteUserSettingSet(String aSetting)
		throws AustinException;

	/**
	 * Removes every setting record, like directDeleteUserSettingAll.
	 */
	public void deleteUserSettingAll()
		throws AustinException;

}
