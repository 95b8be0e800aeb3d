/*
 * Contract for producing a security access screen: getView receives the context and an untyped
 * argument array whose layout each implementation defines, returns its output as a String, and may
 * throw AustinException.
 */
package com.ibm.ccd.common.security.gui.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

public interface ISecurityAccessInfoView {

    public static final String copyright =
            "Licensed Material - Property of Examplesoft "
            + ", 5724-I68. Copyright Examplesoft Inc. 2000, 2007 - All Rights Reserved."
                    + " US Government "
                    + "Users Restricted Rights - Use, duplication or disclosure "
                    + "restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    public String getView(AustinContext ctx, Object[] args)
            throws AustinException;

} // end ISecurityAccessInfoView
