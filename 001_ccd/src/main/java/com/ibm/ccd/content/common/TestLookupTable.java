/*
 * Holds only constant strings and a main method that ends the JVM at once with exit status 0,
 * running no other code.
 */
package com.ibm.ccd.content.common;

public class TestLookupTable {

	public static final String copyright = 
		"Licensed Material - Property of Example Corp , 5724-I68. " +
		"Copyright Example Corp. 2000, 2007 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract with " +
		"Example Corp.";

	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/content/common/TestLookupTable.java#1 $";

	private static final String cvsTagName = "$Name:  $";

	public static void main(String[] argv) {
        // Exits immediately, and the arguments are ignored.
        System.exit(0);
    }
}
