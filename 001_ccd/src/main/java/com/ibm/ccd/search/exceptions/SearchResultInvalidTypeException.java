/*
 * Signals a request for a column value as a type other than its actual type, naming both types in
 * the message; no query or cause is attached, and a null type prints as null.
 */
package com.ibm.ccd.search.exceptions;

import com.ibm.ccd.search.sql.SqlColumnType;

public class SearchResultInvalidTypeException extends SearchException {
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
            + "Copyright Acme Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Corp.";

    public SearchResultInvalidTypeException(
            SqlColumnType actualType, SqlColumnType requestedType)
    {
        super("Invalid column type: actual type [" + actualType + "], requested type [" + requestedType + "]");
    }
}
