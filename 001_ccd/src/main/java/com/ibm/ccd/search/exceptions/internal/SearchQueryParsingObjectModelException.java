/*
 * Reports a query that names a property or object the object model does not accept, keeping the
 * error kind, the base object and the property text for callers.
 */
package com.ibm.ccd.search.exceptions.internal;

import com.ibm.ccd.search.parser.QuerySchemaObject;

public class SearchQueryParsingObjectModelException extends SearchQueryParsingException {
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
            + "Copyright Acme Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * Indexed by the type constants that follow, so its order must stay in step with them.
     */
    private static String[] m_errors = {
        "INVALID_PROPERTY",
        "NOT_SPEC_DRIVEN",
        "NOT_AN_OBJECT",
        "INVALID_OBJECT"
    };
    
    public static final int INVALID_PROPERTY    = 0;
    public static final int NOT_SPEC_DRIVEN     = 1;
    public static final int NOT_AN_OBJECT       = 2;
    public static final int INVALID_OBJECT      = 3;
    
    private final int m_type;
    private final QuerySchemaObject m_base;
    private final String m_prop;
    
    /**
     * type must be within 0..3 or the message lookup throws; base and prop may be null and then
     * print as null.
     */
    public SearchQueryParsingObjectModelException(
            String queryString, int line, int character,
            int type, QuerySchemaObject base, String prop)
    {
        super(queryString, line, character, "type [" + m_errors[type] + "], " + //$NON-NLS-1$
                    "base [" + base + "], " +
                    "prop [" + prop + "]");
        m_type = type;
        m_base = base;
        m_prop = prop;
    }
    
    public int getType() {
        return m_type;
    }
    
    public String getPropertyText() {
        return m_prop;
    }
    
    public QuerySchemaObject getBase() {
        return m_base;
    }
}
