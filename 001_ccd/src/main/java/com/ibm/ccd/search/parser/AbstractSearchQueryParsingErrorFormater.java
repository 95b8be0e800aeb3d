package com.ibm.ccd.search.parser;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.search.exceptions.internal.SearchQueryParsingException;
import com.ibm.ccd.search.exceptions.internal.SearchQueryParsingGenericException;
import com.ibm.ccd.search.exceptions.internal.SearchQueryParsingLexerException;
import com.ibm.ccd.search.exceptions.internal.SearchQueryParsingObjectModelException;
import com.ibm.ccd.search.exceptions.internal.SearchQueryParsingParserException;

import java.util.List;

/**
 * Subclasses supply one formatter per exception kind; formatError only picks which one runs.
 */
public abstract class AbstractSearchQueryParsingErrorFormater {

    public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. "
            +
            "Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. US Government Users " +
            "Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

    /**
     * Given any {@link SearchQueryParsingException} this returns the appropriate string describing
     * the error.  This method will call the appropriate method for doing the formatting depending
     * on the subclass of {@link SearchQueryParsingException}.
     * @param e exception to format
     * @return String representation of the parse error which occurred
     */
    public String formatError(SearchQueryParsingException e) {
        // Order of the checks decides which formatter wins if one exception type extends another;
        // a subclass placed after its parent here would never reach its own formatter.
        if (e instanceof SearchQueryParsingLexerException) {
            return formatLexerException((SearchQueryParsingLexerException) e);
        } else if (e instanceof SearchQueryParsingParserException) {
            return formatParserException((SearchQueryParsingParserException) e);
        } else if (e instanceof SearchQueryParsingObjectModelException) {
            return formatObjectModelException((SearchQueryParsingObjectModelException) e);
        } else if (e instanceof SearchQueryParsingGenericException) {
            return formatGenericException((SearchQueryParsingGenericException) e);
        } else {
            // Any other SearchQueryParsingException subclass, and a null argument, end up here as
            // an unchecked exception with an empty message.
            throw new RuntimeException("");
        }
    }

    // Declare a bunch of methods which do the actual formatting of the error strings.
    public abstract String formatObjectModelException(SearchQueryParsingObjectModelException e);

    public abstract String formatGenericException(SearchQueryParsingGenericException e);

    public abstract String formatParserException(SearchQueryParsingParserException e);

    public abstract String formatLexerException(SearchQueryParsingLexerException e);

    /**
     * A helper method that subclasses can use to build up a StringBuffer of an error messages and makes heavy use of
     * {@link #getErrorIndicatorString} and {@link #getLineInQueryStringWhereErrorOccurred}
     * @param buf StringBuffer to append the error message and error marker line to.
     * @param e exception for which an error message is building up.
     */
    public static void appendErrorAndMarkerLines(StringBuffer buf, SearchQueryParsingException e) {
        // Using the information in the exception build an error message which includes the full line
        // on which the error occurred and a suitable error marker
        buf.append(getLineInQueryStringWhereErrorOccurred(e.getLine(), e.getQueryString()));
        buf.append("\n");
        // The marker line is meant to sit directly under the query line appended above, so the
        // caret lines up with the offending character only when the query line holds no tabs.
        buf.append(getErrorIndicatorString(e.getCharacter()));
    }

    /**
     * Given the line number and the query string this will return the line in the query string where the error occurred.
     * @param line line number where the error is located
     * @param queryString String to extract the line from
     *
     * @return String representation of the line in the query where the error occurred.
     */
    static String getLineInQueryStringWhereErrorOccurred(int line, String queryString) {
        // Extract the line which has the error
        List lines = StringUtils.split(queryString, "\n");
        // line is 1-based, so line 1 maps to index 0; a line of 0 or past the last line of the
        // query throws IndexOutOfBoundsException from the list.
        return (String) lines.get(line - 1);
    }

    /**
     * This method returns a pointer string indicating the location of the character
     * where the error occurred in the existing query string.
     @param errIdx index into the query given by the lexer.
     @return A string with empty spaces to the error location and an ending "^";
     */
    static String getErrorIndicatorString(int errIdx) {
        StringBuffer buf = new StringBuffer();
        // errIdx is treated as 1-based: errIdx 4 gives three spaces then "^", putting the caret
        // under the fourth character. errIdx of 1 or less gives no padding, only "^".
        for (int i = 0; i < errIdx - 1; i++) {
            buf.append(" ");
        }
        buf.append("^");
        return buf.toString();
    }

}
