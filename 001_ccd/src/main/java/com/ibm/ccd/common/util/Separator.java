package com.ibm.ccd.common.util;

import java.util.ArrayList;

/**
 * Splits a string at the first occurrence of a delimiter: sBefore is the text before it and
 * sAfter the text after it. Without the delimiter, sBefore is the whole string, sAfter is ""
 * and iIndex is -1.
 */
public class Separator {

    /** The text before the delimiter (the whole string if it is absent). */
    public String sBefore;

    /** The text after the delimiter ("" if it is absent). */
    public String sAfter;

    /** Where the delimiter starts, or -1. */
    public int iIndex;

    public Separator(String s, String sDelim) {
        // Only the first delimiter splits. For example, "a=b=c" with "=" gives "a", "b=c" and
        // index 1. An empty delimiter gives "" before and the whole string after.
        iIndex = s.indexOf(sDelim);
        if (iIndex == -1) {
            sBefore = s;
            sAfter = "";
        } else {
            sBefore = s.substring(0, iIndex);
            sAfter = s.substring(iIndex + sDelim.length());
        }
    }

    public Separator(String s, char cDelim) {
        this(s, String.valueOf(cDelim));
    }

    /**
     * Splits a string at every occurrence of a delimiter. The result always has one piece more
     * than there are delimiters, so "" gives [""].
     */
    public static ArrayList split(String s, String sDelim) {
        ArrayList al = new ArrayList();
        int iStart = 0;
        int iIndex;
        // sDelim must not be empty, or the search never moves forward. The search resumes after
        // each whole delimiter. For example, "a,,b" gives ["a", "", "b"], and a trailing delimiter
        // adds a final "".
        while ((iIndex = s.indexOf(sDelim, iStart)) != -1) {
            al.add(s.substring(iStart, iIndex));
            iStart = iIndex + sDelim.length();
        }
        al.add(s.substring(iStart));
        return al;
    }
}
