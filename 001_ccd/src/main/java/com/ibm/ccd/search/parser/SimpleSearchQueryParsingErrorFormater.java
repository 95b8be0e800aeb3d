/*
 * Turns search query parsing exceptions into multi-line text. Each public format method writes a
 * header with the line and character position and then a newline. Most then add a detail line
 * chosen by the exception's numeric type code, and all end with the base class's
 * appendErrorAndMarkerLines. Generic exceptions carry their detail in the cause, which is cast to
 * a like-predicate or function exception depending on the code. A code with no matching case adds
 * no detail line.
 */
package com.ibm.ccd.search.parser;

import com.ibm.ccd.search.exceptions.SearchFunctionException;
import com.ibm.ccd.search.exceptions.internal.SearchQueryParsingException;
import com.ibm.ccd.search.exceptions.internal.SearchQueryParsingGenericException;
import com.ibm.ccd.search.exceptions.internal.SearchQueryParsingLexerException;
import com.ibm.ccd.search.exceptions.internal.SearchQueryParsingObjectModelException;
import com.ibm.ccd.search.exceptions.internal.SearchQueryParsingParserException;
import com.ibm.ccd.search.javaquery.LikePredicateException;

public class SimpleSearchQueryParsingErrorFormater extends AbstractSearchQueryParsingErrorFormater {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public SimpleSearchQueryParsingErrorFormater() {
        super();
    }
    
    /**
     * The base object from the exception supplies the type name in the messages and, for code 0,
     * the list of valid property names.
     */
    public String formatObjectModelException(SearchQueryParsingObjectModelException e) {
        StringBuffer buf = new StringBuffer();
        appendCommonInfo(buf, e);
        buf.append("\n");
        QuerySchemaObject qso = e.getBase();
        switch (e.getType()) {
        
            case 0 :
                // Joins property names with a comma and a space, e.g. id and name give id, name;
                // the order comes from getProperties and so follows a hash map.
                QuerySchemaProperty [] props = qso.getProperties();
                StringBuffer propBuf = new StringBuffer();
                propBuf.append(props[0].getName());
                for (int i = 1; i < props.length; i++) {
                    propBuf.append(", ");
                    QuerySchemaProperty prop = props[i];
                    propBuf.append(prop.getName());
                }
                // Example: property foo on object item with properties id and name gives Invalid
                // property [foo] for expression of type [item]; expected one of [id, name].
                buf.append("Invalid property [" + e.getPropertyText() + "] for expression of type [" + qso.getName() + "]; expected one of [" + propBuf + "]");
                buf.append("\n");
                break;

            case 1 :
                buf.append("Expression of type [" + qso.getName() + "] doesn't support spec driven attributes");
                buf.append("\n");
                break;

            case 2 :
                buf.append("Cannot apply property [" + e.getPropertyText() + "] to non-object typed expression");
                buf.append("\n");
                break;

            case 3 :
                buf.append("No object named [" + e.getPropertyText() + "] exists in the search schema");
                buf.append("\n");
                break;
        }
        appendErrorAndMarkerLines(buf, e);
        return buf.toString();
    }

    public String formatGenericException(SearchQueryParsingGenericException e) {
        StringBuffer buf = new StringBuffer();
        appendCommonInfo(buf, e);
        buf.append("\n");
        // Codes 4 and 5 require the cause to be a LikePredicateException or a
        // SearchFunctionException respectively, since it is cast without a check.
        switch (e.getType()) {
            case 4 :
                formatLikePredicateException(buf, (LikePredicateException) e.getCause());
                break;
            case 5 :
                SearchFunctionException cause = (SearchFunctionException) e.getCause();
                formatSearchFunctionException(buf, cause);
                break;
            case 6 :
                buf.append("Invalid date format specified for date function\n");
                break;
            case 7 :
                buf.append("Failed to parse date\n");
                break;
            case 8 :
                buf.append("Invalid parameter specified for the function\n");
                break;
        }
        appendErrorAndMarkerLines(buf, e);
        return buf.toString();
    }

    /**
     * Appends one line naming the function; any other code appends nothing.
     */
    private void formatSearchFunctionException(StringBuffer buf, SearchFunctionException cause) {
        switch (cause.getType()) {
            case 0 :
                buf.append("No function named [" + cause.getFunctionName() + "] exists in the search schema\n");
                break;
            case 1 :
                buf.append("Invalid number of arguments specified for function [" + cause.getFunctionName() + "]\n");
                break;
        }
    }

    /**
     * The prefix and the final newline are always written, so an unknown code leaves just Invalid
     * like clause: on its own line.
     */
    public void formatLikePredicateException(StringBuffer buf, LikePredicateException e) {
        buf.append("Invalid like clause: ");
        switch (e.getType()) {
            case 0 :
                buf.append("invalid character found following the escape character in pattern");
                break;
            case 1 :
                buf.append("missing character following the escape character in pattern");
                break;
            case 2 :
                buf.append("escape character must be of length 1");
                break;
        }
        buf.append("\n");
    }

    /**
     * Parser errors get no detail line; the header and the marker lines alone describe them.
     */
    public String formatParserException(SearchQueryParsingParserException e) {
        StringBuffer buf = new StringBuffer();
        appendCommonInfo(buf, e);
        buf.append("\n");
        appendErrorAndMarkerLines(buf, e);
        return buf.toString();
    }

    public String formatLexerException(SearchQueryParsingLexerException e) {
        StringBuffer buf = new StringBuffer();
        appendCommonInfo(buf, e);
        buf.append("\n");
        // Puts the rejected token text between the header and the marker lines.
        buf.append("Invalid token: " + e.getText());
        buf.append("\n");
        appendErrorAndMarkerLines(buf, e);
        return buf.toString();
    }

    /**
     * Same layout as formatParserException, for any parsing exception type.
     */
    private String formatException(SearchQueryParsingException e) {
        StringBuffer buf = new StringBuffer();
        appendCommonInfo(buf, e);
        buf.append("\n");
        appendErrorAndMarkerLines(buf, e);
        return buf.toString();
    }

    private static void appendCommonInfo(StringBuffer buf, SearchQueryParsingException e) {
        buf.append("Error parsing search query (line " + e.getLine() + ", character " + e.getCharacter() + "):");
    }

}
