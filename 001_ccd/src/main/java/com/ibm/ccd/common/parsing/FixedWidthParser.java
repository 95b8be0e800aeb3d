/*
 * Cuts the next non-blank line into fields of fixed widths given by tokenSizeArray, returning one
 * string per width, in order.
 */
package com.ibm.ccd.common.parsing;

import com.ibm.ccd.common.util.Const;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

public class FixedWidthParser extends Parser {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/parsing/FixedWidthParser.java#1 $";

    private final static String cvsTagName = "$Name$";

    int[] tokenSizeArray;

    public FixedWidthParser(BufferedReader reader, int[] tokenSizeArray) {
        super(reader);
        this.tokenSizeArray = tokenSizeArray;
    }

    public String[] splitLine() throws IOException {
        nbLines = 0;
        line = this.nextLine();
        if (line == null) return null;
        nbLines = 1;
        Vector v = new Vector();
        int pointer = 0;
        int end = line.length();
        for (int i = 0; i < tokenSizeArray.length; i++) {
            // A field that runs past the line end takes whatever remains, or an empty string once
            // pointer is past the end; with line ABCDE and widths {2,4,2} the result is AB, CDE
            // and an empty string.
            if ((pointer + tokenSizeArray[i]) > end) {
                if (pointer < end) v.addElement(line.substring(pointer)); else v.addElement("");
            } else {
                v.addElement(line.substring(pointer, pointer + tokenSizeArray[i]));
            }
            // pointer advances by the full width even for short fields, and characters beyond the
            // sum of the widths are ignored.
            pointer += tokenSizeArray[i];
        }
        return (String[]) v.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    }

}
