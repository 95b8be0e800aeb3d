package com.ibm.ccd.common.util;

import java.util.HashMap;

/**
 *  A few utility functions to help while testing the program
 */
public class TestUtils
{
	// CVS info
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/TestUtils.java#1 $";
	private static final String cvsTagName = "$Name:  $"; // the cvs tag revision

    /**
     *  Extracts command line options from the given string argument
     * and returns them as a HashMap
     *
     *  Supported formats for the command line args are:
     * 
     *  
     *  Standard form: 
     *  --param-name=param-value 
     *  or 
     *  --param-name
     *  Usual form: 
     *  -param-name=param-value 
     *  or 
     *  -param-name
     * 
     * @return a HashMap with all the parameters calculated. The keys are the
     *         "param-name" and the corresponding values will be param-value
     */
    public static HashMap parseInputParameters(String[] argv)
    {
        HashMap hmRet = new HashMap();

        for (int i = 0; i < argv.length; i++)
		{
            String sArg = argv[i];
            int iEqual = sArg.indexOf("=");
            // No "=" means the whole argument is the name and its value is null.
            if (iEqual < 0) iEqual = sArg.length();

            try {
                int iNbOfDashes;
                // Counts leading dashes, so "-x" and "--x" both give name "x"; an empty or
                // all-dash argument runs off the end and throws.
                for (iNbOfDashes = 0; sArg.charAt(iNbOfDashes) == '-'; iNbOfDashes++);

                String sName = sArg.substring(iNbOfDashes, iEqual);

                // "--a=b=c" gives name "a" and value "b=c", since only the first "=" splits.
                hmRet.put(sName, ((iEqual == sArg.length()) ? null : sArg.substring(iEqual + 1)));
            } catch (StringIndexOutOfBoundsException sioobe) {
                // Any argument that cannot be split, such as "" or "--", is recorded as the empty
                // name with a null value, and repeats overwrite it.
                hmRet.put("", null);
            }
        }

        return hmRet;
    }

    public static void leave(String l)
    {
        System.out.println(" -- " + l + " -- ");
        System.exit(1);
    }

    public static void main(String[] argv)
    {
        System.out.println(parseInputParameters(argv));
    }
}
