package com.ibm.ccd.search.exceptions.internal;

public class SearchQueryParsingGenericException extends SearchQueryParsingException {
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
            + "Copyright Acme Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * Order must match the type constants below, since each constant is an index into this array.
     */
    private static final String[] TYPES = {
        "UNKNOWN",                      //$NON-NLS-1$
        "INVALID_FUNCTION",             //$NON-NLS-1$
        "EXPECTED_STRING_FOR_LIKE_CLAUSE",  //$NON-NLS-1$
        "INVALID_CATEGORY_PATH_DELIMITER",  //$NON-NLS-1$
        "LIKE_PREDICATE_EXCEPTION",     //$NON-NLS-1$
        "SEARCH_FUNCTION_EXCEPTION",    //$NON-NLS-1$
        "INVALID_DATE_FORMAT",          //$NON-NLS-1$
        "UNPARSEABLE_DATE",             //$NON-NLS-1$
        "INVALID_FUNCTION_PARAMETER",   //$NON-NLS-1$
    };
    
    /**
     * An unknown parsing error.
     */
    public static final int UNKNOWN                         = 0;
    
    /**
     * A value is not a valid function name.
     */
    public static final int INVALID_FUNCTION                = 1;
    
    /**
     * A string was expected for a LIKE clause.
     */
    public static final int EXPECTED_STRING_FOR_LIKE_CLAUSE = 2;
    
    /**
     * An attempt to delimit a category path with an invalid character
     * was made.
     */
    public static final int INVALID_CATEGORY_PATH_DELIMITER = 3;
    
    /**
     * Both of these have names in TYPES and may be passed as the type.
     */
    public static final int LIKE_PREDICATE_EXCEPTION        = 4;

    public static final int SEARCH_FUNCTION_EXCEPTION       = 5;
    
    /**
     * An invalid date format was specified.
     */
    public static final int INVALID_DATE_FORMAT             = 6;
    
    /**
     * A date was unable to be parsed using the specified format.
     */
    public static final int UNPARSEABLE_DATE                = 7;

    /**
     * An invalid parameter was specified for a function.
     */
    public static final int INVALID_FUNCTION_PARAMETER      = 8;

    private int m_type;
    
    /**
     * The type must be 0 to 8 because it indexes TYPES; the type name, not the number, appears in
     * the message, for example "type [UNPARSEABLE_DATE]".
     */
    public SearchQueryParsingGenericException(
            String queryString, int line, int character,
            int type, Throwable rootCause)
    {
        super(queryString, line, character, "type [" + TYPES[type] + "]", rootCause);
        m_type = type;
    }
    
    public int getType() {
        return m_type;
    }
}
