/*
 * Abstract base for search errors, carrying a message, a localized message id, the query text as
 * its only message argument and an optional cause; each shorter constructor chains to the
 * four-argument one.
 */
package com.ibm.ccd.search.exceptions;

import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.locale.ResourceList;

public abstract class SearchException extends LocalizedException {
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
            + "Copyright Acme Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Corp.";
    
    public SearchException(String sMsg, int msgId, String query, Throwable t) {
        super(sMsg, msgId, new Object[]{query}, t);
    }
    
    public SearchException(String msg, String query, Throwable t) {
        this(msg, ResourceList.SEARCH_INFO_ERROR_IN_QUERY, query, t);
    }
    
    public SearchException(String msg, Throwable t) {
        this(msg, ResourceList.SEARCH_INFO_ERROR_IN_QUERY, null, t);
    }
    
    /**
     * Goes through the three-argument form, so the id is the in-query error and both query and
     * cause are null.
     */
    public SearchException(String msg) {
        this(msg, null, null);
    }
}
