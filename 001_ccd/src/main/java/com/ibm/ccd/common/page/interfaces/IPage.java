package com.ibm.ccd.common.page.interfaces;

import com.ibm.ccd.element.interfaces.IUnique;

/**
 * A page; a simple interface on top of IUnique.
 *
 */
public abstract interface IPage extends IUnique {

    /**
     * This interface adds no members to IUnique beyond this constant.
     */
    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
            "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " + "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.";
}
