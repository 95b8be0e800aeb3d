/*
 * Abstract base for query parse errors that records the query text and the line and character
 * where parsing failed; subclasses supply the detail appended to the message.
 */
package com.ibm.ccd.search.exceptions.internal;

import com.ibm.ccd.search.exceptions.SearchException;

public abstract class SearchQueryParsingException extends SearchException {
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
            + "Copyright Acme Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Corp.";
    
    private final int m_line;
    private final int m_character;
    private final String m_queryString;
    
    public SearchQueryParsingException(String queryString, int line, int character, String extraMsg) {
    	this(queryString, line, character, extraMsg, null);
    }
    
    public SearchQueryParsingException(String queryString, int line, int character, String extraMsg,
            Throwable cause) {
        super("Parsing error: line " + line + //$NON-NLS-1$
                ", character " + character + //$NON-NLS-1$
                (extraMsg != null ? ", " + extraMsg : ""), //$NON-NLS-1$
                cause);
        m_queryString = queryString;
        m_line = line;
        m_character = character;
    }

    public int getLine() {
        return m_line;
    }
    
    public int getCharacter() {
        return m_character;
    }
    
    public String getQueryString() {
    	return m_queryString;
    }
}
