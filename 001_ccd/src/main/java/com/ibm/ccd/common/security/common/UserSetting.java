/*
 * Wraps one generated user-setting record, so callers read and change the user id, settable
 * marker, setting name, instance and value through this object. Each setter writes straight into
 * the record. Every constructor stamps the record with the company of the given context, and
 * getCompanyId reads that context rather than the record. When a record is passed in, it is kept
 * by reference and its company id is overwritten, so later changes made through either reference
 * are seen by both.
 */
package com.ibm.ccd.common.security.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecUstUserSetting;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.interfaces.IUserSetting;

public class UserSetting implements IUserSetting 
{
    public static final String copyright = "Licensed Material - Property of IBM " + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or" + " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader  = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/security/common/UserSetting.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    //Client needs to know how user_settable can be returned
    //from getUserSettable.
    public static final String USER_SETTABLE_TRUE = "Y";
    /**
     * These are the values a caller may get back from getUserSettable; "-" is the third case
     * beside yes and no.
     */
    public static final String USER_SETTABLE_FALSE = "N";
    public static final String USER_SETTABLE_NOP = "-";

    private static Logger logger = Logger.getLogger(UserSetting.class.getName());

    private AustinContext       m_ctx = null;
    private GenSecUstUserSetting m_dbUserSetting = null;

    //Constructor
    public UserSetting( AustinContext ctx ) throws AustinException
    {
        m_ctx = ctx;
        // A fresh record carries only the company id; user id, setting and value stay at the
        // record's defaults until the setters are called.
        m_dbUserSetting = new GenSecUstUserSetting();
        m_dbUserSetting.setCompanyId(m_ctx.getCompanyId());
    }

    //Constructor
    public UserSetting(AustinContext ctx, GenSecUstUserSetting dbUst) throws AustinException
    {
        m_ctx = ctx;
        m_dbUserSetting = dbUst;
        m_dbUserSetting.setCompanyId(m_ctx.getCompanyId());
    }

    //Constructor
    public UserSetting(AustinContext ctx,
                       int user_id,
                       String user_settable,
                       String setting,
                       String instance,
                       String value) throws AustinException
    {
        // Sets the company first, then copies each argument into the record unchanged;
        // user_settable is not checked against the USER_SETTABLE constants.
        m_ctx = ctx;
        m_dbUserSetting = new GenSecUstUserSetting();
        m_dbUserSetting.setCompanyId(m_ctx.getCompanyId());
        m_dbUserSetting.setUserId(user_id);
        m_dbUserSetting.setUserSettable(user_settable);
        m_dbUserSetting.setSetting(setting);
        m_dbUserSetting.setInstance(instance);
        m_dbUserSetting.setValue(value);
    }

    //gets
    public int  getCompanyId() { return m_ctx.getCompanyId(); }
    public int  getUserId() { return m_dbUserSetting.getUserId(); }
    public String getUserSettable() {return m_dbUserSetting.getUserSettable();}
    public String getSetting() {return m_dbUserSetting.getSetting();}
    public String getInstance() {return m_dbUserSetting.getInstance();}
    public String getValue() 
    {
        return m_dbUserSetting.getValue();
    }
    public boolean getValueBoolean()
    {
        // True only for the exact, case-sensitive string "Yes"; "yes", "Y" or a null value all
        // give false.
        return "Yes".equals(m_dbUserSetting.getValue());
    }    
    
    //sets
    public void setUserId(int user_id) {m_dbUserSetting.setUserId(user_id);}
    public void setUserSettable(String user_settable) {m_dbUserSetting.setUserSettable(user_settable);}
    public void setSetting(String setting) {m_dbUserSetting.setSetting(setting);}
    public void setInstance(String instance) {m_dbUserSetting.setInstance(instance);}
    public void setValue(String value) 
    {
        m_dbUserSetting.setValue(value);
    }
  
}
