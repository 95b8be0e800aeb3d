/*
 * Hands out the handler that processes submitted security access forms. getInstance creates an
 * ObjectTypeActionsViewHandler the first time it finds the static field null and returns that same
 * object afterwards, so callers share one handler and any state it holds.
 */
package com.ibm.ccd.common.security.gui.common;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.gui.interfaces.ISecurityAccessInfoViewHandler;

public class SecurityAccessInfoViewHandler {

    public static final String copyright =
            "Licensed Material - Property of Examplesoft "
            + ", 5724-I68. Copyright Examplesoft Inc. 2000, 2007 - All Rights Reserved."
                    + " US Government "
                    + "Users Restricted Rights - Use, duplication or disclosure "
                    + "restricted by GSA ADP Schedule Contract with Examplesoft Inc.";


    private static final String cvsHeader =
            "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/security/gui/common/SecurityAccessInfoViewHandler.java#1 $";
    private static final String cvsTagName = "$Name$";

    private static Logger logger =
            Logger.getLogger(SecurityAccessInfoViewHandler.class.getName());

    /**
     * Package-visible, so classes in this package can read or replace the cached handler; setting
     * it back to null makes the next getInstance call build a fresh one.
     */
    static ISecurityAccessInfoViewHandler instance = null;

    /**
     * Returns the shared handler, creating it on first use.
     */
    public static ISecurityAccessInfoViewHandler getInstance() {
        if (SecurityAccessInfoViewHandler.instance == null) {
            SecurityAccessInfoViewHandler.instance =
                    new ObjectTypeActionsViewHandler();
        }

        return SecurityAccessInfoViewHandler.instance;
    }

}
