/*
 * Reports a search function that is unknown or badly called, keeping the kind and the function
 * name for callers to read back.
 */
package com.ibm.ccd.search.exceptions;

import com.ibm.ccd.search.parser.QuerySchemaFunction;

public class SearchFunctionException extends SearchException {
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
            + "Copyright Acme Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * Indexed by the type constants below, so its order must match them.
     */
    private static final String[] TYPES = {
        "NO_SUCH_FUNCTION",         //$NON-NLS-1$
        "INVALID_ARGUMENT_COUNT",   //$NON-NLS-1$
        "INVALID_ARGUMENT",         //$NON-NLS-1$
    };

    public static final int NO_SUCH_FUNCTION        = 0;
    public static final int INVALID_ARGUMENT_COUNT  = 1;
    public static final int INVALID_ARGUMENT        = 2;

    private int m_type;
    private String m_name;

    public SearchFunctionException(String name) {
        this(NO_SUCH_FUNCTION, name);
    }

    /**
     * Always reports a wrong argument count; fct must not be null.
     */
    public SearchFunctionException(QuerySchemaFunction fct) {
        this(INVALID_ARGUMENT_COUNT, fct.getName());
    }

    /**
     * type must lie in 0..2 or the lookup throws; type 1 with name foo gives the message
     * INVALID_ARGUMENT_COUNT: foo.
     */
    public SearchFunctionException(int type, String name) {
        super(TYPES[type] + ": " + name);
        m_type = type;
        m_name = name;
    }

    public String getFunctionName() {
        return m_name;
    }

    public int getType() {
        return m_type;
    }
}
