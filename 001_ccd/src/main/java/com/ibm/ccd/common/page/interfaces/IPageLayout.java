package com.ibm.ccd.common.page.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IUnique;

/** This interface represents the common methods that every page layout implementation
 *  must support, for example, an unique Id used to identify the page layout; the name or
 *  description; a page id point to a system or user implemented pagelet, etc.
 *
 */
public interface IPageLayout extends IUnique {

    /**
     * toDB returns an action-specific status. PageLayout returns 1 after creating with action 0
     * and -1 for any other action.
     */
    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
            "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " + "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** gets the page id */
    public int getPageId();

    /** set display name */
    public void setName(String sName);

    /** save/create the page layout on the db */
    public int toDB(int action) throws AustinException;

}
