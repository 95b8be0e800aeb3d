/*
 * Signals a value that was read before being set, tagged with the value-unset message id and
 * carrying neither query text nor cause.
 */
package com.ibm.ccd.search.exceptions;

import com.ibm.ccd.common.locale.ResourceList;

public class ValueUnsetException extends SearchException {
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
            + "Copyright Acme Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Corp.";

    public ValueUnsetException(String msg) {
        super(msg, ResourceList.SEARCH_INFO_ERROR_VALUE_UNSET, null, null);
    }
    
}
