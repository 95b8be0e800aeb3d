/*
 * Page-layout manager: getPageLayoutByName finds a layout by page name and can fail with
 * AustinException, while newPageLayout returns a new layout without any lookup and declares no
 * exception.
 */
package com.ibm.ccd.common.context.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.page.interfaces.IPageLayout;

public interface IPageMgr extends IManager {

    public static final String copyright =
            "Licensed Material - Property of Example , 5724-I68. "
                    + "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
                    + "US Government Users Restricted Rights - Use, duplication or disclosure "
                    + "restricted by GSA ADP Schedule Contract with Example Corp.";

    public IPageLayout getPageLayoutByName(String pageName)
            throws AustinException;

    public IPageLayout newPageLayout();

}
