/*
 * Builds random strings of letters and digits by drawing values from a SecureRandom and redrawing
 * each one until it passes the letter-or-digit test; the overloads without a length use the shared
 * size field, 8 by default.
 */
package com.ibm.ccd.common.util;

import java.security.SecureRandom;
import java.util.Random;

public class PasswordGenerator {

    public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/PasswordGenerator.java#1 $";

    private final static String cvsTagName = "$Name:  $";

    /**
     * Shared default length used by the no-length overloads.
     */
    static int size = 8;

    public static String generate(String key, int length) {
        Random rnd = new SecureRandom();
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < length; i++) {
            // nextInt() % 128 keeps the sign of the drawn int, so r lies between -127 and 127, and
            // the test below checks the char cast of r before any sign change.
            int r = rnd.nextInt() % 128;
            while (!isAlphaNumeric((char)r)) {
                //randomize the value until the desired predicate is true
                r = rnd.nextInt() % 128;
            } //now we have a alpha numeric digit. Appending it to the buffer.
            // A negative remainder is flipped before appending, so the char comes from 0 to 127,
            // e.g. -97 becomes 97, the char 'a'.
            if (r < 0) r *= -1;
            sb.append((char)r);
        }
        return sb.toString();
    }

    public static String generate(String key) {
        return generate(key, size);
    }

    /**
     * The size parameter shadows the static field, so the caller's length is what gets passed on.
     */
    public static String generate(int size) {
        return generate(" ", size);
    }

    public static String generate() {
        return generate(" ", size);
    }

    /**
     * These Character tests accept Unicode letters and digits, not just ASCII ones.
     */
    public static boolean isAlphaNumeric(char c) {
        return (Character.isDigit(c) || Character.isLowerCase(c) || Character
                .isUpperCase(c));
    }

    static void printChars() {
        for (int i = 0; i < 128; i++) {
            System.out.println("" + i + " = " + (char)i);
        }
    }

    public static void main(String[] args) {
        String pwd = generate("va", 12);
        System.out.println("pwd=" + pwd);

    }
}
