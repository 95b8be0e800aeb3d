/*
 * Base for line parsers: it wraps a BufferedReader, skips blank lines, and leaves each subclass to
 * turn the current line into fields through splitLine.
 */
package com.ibm.ccd.common.parsing;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.AustinReader;

import java.io.BufferedReader;
import java.io.IOException;

public abstract class Parser {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/parsing/Parser.java#1 $";

    private final static String cvsTagName = "$Name$";

    /**
     * Holds the last line read; nextLine sets it to null at end of input.
     */
    public String line = "";

    protected int nbLines = 0;

    protected AustinReader reader;

    /**
	 * Empty constructor for super class
	 */
    public Parser() {
    }

    /**
	 * Wraps the reader in an AustinReader unless it already is one.
	 */
    public Parser(BufferedReader reader) {
        // Wrapping only when needed avoids stacking one AustinReader inside another.
        if (!(reader instanceof AustinReader)) {
            this.reader = new AustinReader(reader);
        } else {
            this.reader = (AustinReader) reader;
        }
    }

    protected String nextLine() throws IOException {
        do {
            line = reader.readLine();
            if (line == null) return null;
        } while (line.trim().equals(""));
        return line;
    }

    /**
     * DelimiterParser and FixedWidthParser return null here at end of input and reset nbLines on
     * each call.
     */
    public abstract String[] splitLine() throws AustinException, IOException;
}
