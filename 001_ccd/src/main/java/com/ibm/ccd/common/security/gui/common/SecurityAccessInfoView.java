/*
 * Supplies the view object for security access screens. getInstance builds a new
 * ObjectTypeActionsView on each call and returns it as an ISecurityAccessInfoView, so no two
 * callers share a view, unlike SecurityAccessInfoViewHandler, which keeps one handler.
 */
package com.ibm.ccd.common.security.gui.common;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.gui.interfaces.ISecurityAccessInfoView;

public class SecurityAccessInfoView {

    public static final String copyright =
            "Licensed Material - Property of Examplesoft "
            + ", 5724-I68. Copyright Examplesoft Inc. 2000, 2007 - All Rights Reserved."
                    + " US Government "
                    + "Users Restricted Rights - Use, duplication or disclosure "
                    + "restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
    private static final String cvsHeader =
            "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/security/gui/common/SecurityAccessInfoView.java#1 $";

    private static final String cvsTagName = "$Name$";

    private static Logger logger =
            Logger.getLogger(SecurityAccessInfoView.class.getName());

    public SecurityAccessInfoView() {

    }

    /**
     * Each call allocates a fresh view; a caller that needs the same view again must keep the
     * object it was given.
     */
    public static ISecurityAccessInfoView getInstance() {

        ISecurityAccessInfoView instance = null;

        instance = new ObjectTypeActionsView();

        return instance;
    } // end getInstance
}
