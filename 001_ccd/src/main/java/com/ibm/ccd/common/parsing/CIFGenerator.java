/*
 * Joins an array of strings into one comma-separated line, quoting fields where needed, and main
 * prints a sample line built this way.
 */
package com.ibm.ccd.common.parsing;

import com.ibm.ccd.common.util.StringUtils;

public class CIFGenerator {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/parsing/CIFGenerator.java#1 $";

    private final static String cvsTagName = "$Name$";

    /** Builds one comma-separated line; fields containing a quote or a comma are enclosed in quotes. */
    public static StringBuffer generateCIF(String[] cifArray) {
        // Null entries add nothing but still get a separating comma, so {"a", null, "b"} yields
        // a,,b and field positions are kept.
        StringBuffer sb = new StringBuffer(5000);
        String s;
        int length = cifArray.length;
        for (int i = 0; i < length; i++) {
            if ((s = cifArray[i]) != null) {

                // Escape the escape character: '"' to '""'
                s = StringUtils.replaceString(s, "\"", "\"\"");

                // Any quote left after doubling forces enclosure, so hello "world" becomes "hello
                // ""world""" and b,c becomes "b,c".
                if ((s.indexOf('"')) != -1 || (s.indexOf(',') != -1)) {
                    sb.append('"');
                    sb.append(s);
                    sb.append('"');
                } else
                    sb.append(s);
            }
            // The last field gets no trailing comma, so an empty array yields an empty buffer.
            if (i != (length - 1)) sb.append(',');
        }
        return sb;
    }

    public static void main(String argv[]) {
        final String[] fields = { "ahahaha", "3.123", "", "hello \"world\"", "", "" };
        System.out.println(generateCIF(fields));
    }

}
