package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.IEntrySet;

/**
 * Marker type narrowing IEntrySet to categories; it adds no methods of its own.
 */
public interface ICategorySet extends IEntrySet {

    /**
     * Implicitly static final constant, not instance state.
     */
    public  String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - "
                    + "All Rights Reserved. US Government Users Restricted Rights"
                    + " - Use, duplication or disclosure restricted by GSA "
                    + "ADP Schedule Contract with Example Corp.";


}
