package com.ibm.ccd.common.security.interfaces;

/**
 * 
 * @Type com/ibm/ccd/common/security/interfaces/IUserSetting.java
 * @Description This interface defines common behavior for user settings.
 *
 */
public interface IUserSetting
{
    public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


    /** Company Id
     * @return int
     */
    public int getCompanyId();
   
    /** User Id
     * @return int
     */
    public int getUserId();

	/**
	 * The flag indicate whether the user can 
     * change the setting by himself
	 */
	public String getUserSettable();

    /**
     * The setting name
     * @return String 
     */
    public String getSetting();
    
    /**
     * The instance like id or code
     * @return String 
     */
    public String getInstance();
    
    /**
     * The setting value
     * @return String 
    */ 
    public String getValue();

    /**
     * Boolean reading of getValue; how the string is turned into true or false is left to the
     * implementation.
     */
    public boolean getValueBoolean();
      
    /** Sets the User Id
     * @param id
     */
    public void setUserId(int id);
    
	/**
	 * Takes the same string flag that getUserSettable returns, telling whether the user may change
	 * this setting.
	 */
	public void setUserSettable(String user_settable);
    
    /** Sets the setting name
     * @param data
     */
    public void setSetting(String data);
    
    /** Sets the instance like id or code
     * @param data
     */
    public void setInstance(String data);
    
    /** Sets the setting value
     * @param data
     */
    public void setValue(String data);

}
