/*
 * Contract for processing a submitted security access form: handleSecurityAccessInfo takes the
 * context and an untyped argument array and returns a message String; ScreenAccessViewHandler
 * reads a request, a String and an Integer role id from it.
 */
package com.ibm.ccd.common.security.gui.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

public interface ISecurityAccessInfoViewHandler {

    public static final String copyright =
            "Licensed Material - Property of Examplesoft "
            + ", 5724-I68. Copyright Examplesoft Inc. 2000, 2007 - All Rights Reserved."
                    + " US Government "
                    + "Users Restricted Rights - Use, duplication or disclosure "
                    + "restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    public String handleSecurityAccessInfo(AustinContext ctx, Object[] args)
            throws AustinException;

}
