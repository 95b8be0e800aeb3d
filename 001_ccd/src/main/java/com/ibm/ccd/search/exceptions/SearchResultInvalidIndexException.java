/*
 * Signals a bad column index in a result; it takes only a message, so the base supplies the
 * in-query message id with no query or cause.
 */
package com.ibm.ccd.search.exceptions;

public class SearchResultInvalidIndexException extends SearchException {
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
            + "Copyright Acme Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Corp.";

    public SearchResultInvalidIndexException(int index, int length) {
        super("Invalid column index: index [" + index + "], length [" + length + "]");
    }
}
