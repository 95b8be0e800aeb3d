package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.globalization.SortingHelper;
import com.ibm.icu.text.Collator;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class SortUtils {
    
    // sorts numerically when the type is a number type,
    // otherwise sorts in alphabetic order
    public static void sortValuesAsType(AustinContext m_ctx, String[] values, BasicTypeEnum type) {

        // Only type NUMBER_ENUMERATION gets numeric ordering; every other type, including unknown
        // ones, falls back to the locale collator.
        switch (type.num) {
        case BasicTypeEnum.NUMBER_ENUMERATION:
            sortNumeric(values);
            break;
        default:
            sortGeneric(m_ctx, values);
        }

    }

    private static void sortNumeric(String[] values) {
        Comparator comparator = new Comparator() {
            public int compare(Object o1, Object o2) {
                String s1 = (String) o1;
                String s2 = (String) o2;

                try {
                    double d1 = Double.parseDouble(s1);
                    double d2 = Double.parseDouble(s2);
                    // Both values parsed, so compare as doubles; "10" sorts after "9" here, unlike
                    // plain string order.
                    return d1 < d2 ? -1 : d1 == d2 ? 0 : 1;
                } catch (NumberFormatException e) {
                }
                // If either side is not a number, plain string order is used for this pair, so a
                // mixed array has no single consistent ordering.
                return s1.compareTo(s2);

            }

            public boolean equals(Object obj) {
                return obj == this;
            }

        };
        // Arrays.sort sorts in place; the caller's array is reordered and nothing is returned.
        Arrays.sort(values, comparator);
    }

    private static void sortGeneric(final AustinContext ctx, String[] values) {
        Comparator comparator = new Comparator() {
            public int compare(Object o1, Object o2) {
                String s1 = (String) o1;
                String s2 = (String) o2;

                // The collator is looked up on every comparison, using the context locale at the
                // time of the sort.
                Collator collator = SortingHelper.getCollator(ctx.getLocaleContext().getLocale());
                // Both sides are upper-cased first, so "abc" and "ABC" compare as equal and their
                // relative order is kept by the stable sort.
                return collator.compare(s1.toUpperCase(), s2.toUpperCase());
            }

            public boolean equals(Object obj) {
                return obj == this;
            }

        };
        Arrays.sort(values, comparator);
    }

    /**
     * Check if the first n characters of a String str match or starts with a
     * specified character value. Its important to note that, the value of the
     * character ch is converted to a string (and hence to an unicode) and then
     * compared with a substring (beginning) of str. Thus this method takes
     * into consideration multiple characters such as
     * (a, A, DS, LJ etc), by appropriately setting the sensitivities of the
     * Collator's
     * 
     * @param str
     *            is the String to be checked by null or empty.
     * @param ch
     *            is the character to be matched.
     * @param locale
     *            specifies the Locale value.
     * @param strength
     *            can be an any one of the following values, which dictates the
     *            amount of variation in character comparisions. The four values
     *            that can be set to the Collator include,
     *            <ul>
     *            <li>the level of comparison (primary, secondary, tertiary,
     *            identical), as well as
     *            <li>the handling of alphabetic ignorable characters (shift2)
     *            noted above,
     *            <li>and the case sensitivity of diacritic (case1).
     *            </ul>
     * @see setStrength() method in the com.ibm.icu.text.Collator.
     * @return a boolean indicating a string is starting from a specified char.
     *         If so true is returned, otherwise false
     */
    public static boolean startsWith(String str, char ch, Locale locale, int strength) {
        Collator collator = Collator.getInstance(locale);
        collator.setStrength(strength);

        char chars[] = { ch };
        String chStr = new String(chars);

        // A null or empty string never matches.
        if (null != str && str.length() != 0) {
            String substr1 = str.substring(0, 1); // takes the first character
                                                    // from the str
            String substr2 = null;
            if (str.length() > 1) {
                // A two-character prefix is also tried so that a letter the collator treats as one
                // unit, spread over two chars, can still match the single char.
                substr2 = str.substring(0, 2); // take the first two characters
                                                // as a substring from the str.
            }
            if (collator.compare(substr1, chStr) == 0) {
                return true;
            } else if (null != substr2 && collator.compare(substr2, chStr) == 0) {
                return true;
            }
        }
        return false;

    }

    public static boolean startsWithAlphanumeric(String str, Locale locale, int strength) {

        if (null != str && str.length() != 0) {

            // Only the first char is checked for a digit; the letter check goes through the
            // collator so accented or locale variants of A to Z can count.
            if (Character.isDigit(str.charAt(0))) {
                return true;
            }
            
            
            char[] upperCaseAlphabets = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
                    'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

            for (int i = 0; i < upperCaseAlphabets.length; i++) {
                // A new collator is built for each of the 26 letters, so this costs up to 26
                // collator creations per call.
                if (SortUtils.startsWith(str, upperCaseAlphabets[i], locale, strength)) {
                    return true;
                }
            }
            return false;

        }
        return false;
    }

}
