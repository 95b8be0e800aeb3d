/*
 * Reads the next non-blank line through the base Parser and splits it into a String array using
 * AustinTokenizer.
 */
package com.ibm.ccd.common.parsing;

import com.ibm.ccd.common.util.AustinTokenizer;

import java.io.BufferedReader;
import java.io.IOException;

/*
	Splits each non-blank line into tokens on the first character of the delimiter string.
*/

public class DelimiterParser extends Parser {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/parsing/DelimiterParser.java#1 $";

    private final static String cvsTagName = "$Name$";

    String delim;

    public DelimiterParser(BufferedReader reader, String delim) {
        super(reader);
        this.delim = delim;
    }

    public String[] splitLine() throws IOException {
        // Reset first so nbLines stays 0 when input is exhausted and becomes 1 only after a line
        // was read.
        nbLines = 0;
        line = this.nextLine();
        if (line == null) return null;
        nbLines = 1;
        // Only the first character of delim is used, so delim must be non-empty.
        AustinTokenizer st = new AustinTokenizer(line, delim.charAt(0));
        // Tokens are counted up front so the array is sized exactly before it is filled.
        int numTokens = st.countTokens();
        String[] allTokens = new String[numTokens];
        for (int i = 0; i < numTokens; i++) {
            allTokens[i] = st.nextToken();
        }
        return allTokens;
    }

}
