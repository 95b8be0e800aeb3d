/*
 * Joins the authentication, access, user-data and user-setting handler contracts into one manager,
 * so the single object from AustinContext.getSecurityContext(), which SessionContext reads the
 * username from, answers all of them; the int constants below take the values 0, 1 and 3.
 */
package com.ibm.ccd.common.context.interfaces;

import com.ibm.ccd.common.security.interfaces.ISecurityAccessHandler;
import com.ibm.ccd.common.security.interfaces.ISecurityAuthenticationHandler;
import com.ibm.ccd.common.security.interfaces.IUserData;
import com.ibm.ccd.common.security.interfaces.IUserSettingMgr;

public interface ISecurityContext
        extends ISecurityAuthenticationHandler, ISecurityAccessHandler,
        IUserData, IUserSettingMgr, IManager {

    public static final String copyright =
            "Licensed Material - Property of Example , 5724-I68. "
                    + "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
                    + "US Government Users Restricted Rights - Use, duplication or disclosure "
                    + "restricted by GSA ADP Schedule Contract with Example Corp.";
    
    
    public static final int LOGGING_OFF = 0;
    
    public static final int LOGGING_ON = 1;
    
    public static final int NOTIFY_ON = 3;

}
