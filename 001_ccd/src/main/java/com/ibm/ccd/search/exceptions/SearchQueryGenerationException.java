/*
 * Signals a failure while generating a query; the only constructor tags it with the
 * query-generation message id and passes the query text and cause up to the base class.
 */
package com.ibm.ccd.search.exceptions;

import com.ibm.ccd.common.locale.ResourceList;

public class SearchQueryGenerationException extends SearchException {
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
            + "Copyright Acme Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Corp.";

    public SearchQueryGenerationException(String msg, String query, Throwable t) {
        super(msg, ResourceList.SEARCH_INFO_ERROR_GENERATING_QUERY, query, t);
    }
}
