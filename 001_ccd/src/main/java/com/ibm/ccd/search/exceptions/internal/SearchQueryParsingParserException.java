/*
 * Reports the parser symbol at which a query parse failed, putting the symbol and its value in the
 * message and exposing the symbol for inspection.
 */
package com.ibm.ccd.search.exceptions.internal;

import java_cup.runtime.Symbol;

public class SearchQueryParsingParserException extends SearchQueryParsingException {
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. "
            + "Copyright Acme Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Corp.";

    private Symbol m_symbol;
    
    public SearchQueryParsingParserException(
            String queryString, int line, int character, Symbol symbol)
    {
        // symbol must not be null, as its value field is read while building the message.
        super(queryString, line, character, "symbol [" + symbol + "], " + //$NON-NLS-1$
                    "symbol.value [" + symbol.value + "]");
        m_symbol = symbol;
    }

    /**
     * Looks only at the symbol id, not its value.
     */
    public boolean isInvalidKeyword() {
        // 35 is the parser's symbol id for an invalid keyword
        return 35 == m_symbol.sym;
    }
    
    public Symbol getSymbol() {
        return m_symbol;
    }
}
