/*
 * Reports text the lexer could not match at a given line and character, keeping the offending text
 * both in the message as text [...] and for getText to return.
 */
package com.ibm.ccd.search.exceptions.internal;

public class SearchQueryParsingLexerException extends SearchQueryParsingException {
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
            + "Copyright Acme Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Corp.";

    private String m_text;
    
    public SearchQueryParsingLexerException(String queryString, int line, int character, String text) {
        super(queryString, line, character, "text [" + text + "]");
        m_text = text;
    }
    
    public String getText() {
        return m_text;
    }
}
