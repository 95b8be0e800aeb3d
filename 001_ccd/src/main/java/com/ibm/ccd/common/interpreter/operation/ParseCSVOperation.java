package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.parsing.CSVParser;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Splits one CSV line, returning either every field as a map or a single field.
 */
public class ParseCSVOperation
        extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ParseCSVOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    IOperation m_iopLine;
    IOperation m_iopField = null;

    protected void _init(ArrayList al)
            throws AustinException
    {
        m_iopLine = (IOperation) al.get(0);
        // The field index is used only when exactly two arguments are given; extra arguments are
        // ignored.
        if (2 == al.size())
        {
            m_iopField = (IOperation) al.get(1);
        }
    }

    protected Object _invoke(HashMap hmContext)
            throws AustinException
    {
        String sLine = (String) m_iopLine.invoke(hmContext);
        if (null != m_iopField)
        {
            // The field index must evaluate to an Integer.
            int iField = ((Integer) m_iopField.invoke(hmContext)).intValue();
            return getCSV(sLine, iField);
        }
        else
        {
            return getCSVs(sLine);
        }
    }


    /**
     * <p>generates a Java lang String representing the method invocation
     * of this IOperation object in CCD Java source form -- the output
     * from this method should be Java source code that can be compiled
     * in the derived Source file and then executed as part of the CCD system.
     * </p>
     *
     * return the String representing the CCD Java source for this operation
     */
    public String getJava()
    {
        String sLine = "((String)" + m_iopLine.getJava() + ")";

        if (null != m_iopField)
        {
            String sField = "((Integer)(" + m_iopField.getJava() + ")).intValue()";
            return "ParseCSVOperation.getCSV(" + sLine + ", " + sField + ")";
        }
        else
        {
            return "ParseCSVOperation.getCSVs(" + sLine + ")";
        }
    }

    /**
     * returns the given field from a csv line
     *
     * @param jField index of the field
     * @param s      the string line
     */
    public static String getCSV(String s,
                                int jField)
    {
        // Fields are zero-based; an index past the end returns null. Example: a,"b,c",d with index
        // 1 gives b,c.
        return (String) getCSVs(s).get("" + jField);
    }


    /**
     * returns a HashMap of each field found in the string
     *
     * @param s the string line
     */
    public static HashMap getCSVs(String s)
    {
        // Fields are keyed by their zero-based index as a string, "0", "1", ... .
        HashMap hmFields = new HashMap();

        BufferedReader reader = new BufferedReader(new StringReader(s));

        CSVParser parser = new CSVParser(reader);

        String res[];
        try
        {
            // Only the first line of s is parsed; later lines are ignored.
            res = parser.splitLine();
        }
        catch (IOException ie)
        {
            // IOException is rethrown unchecked as AustinException, so callers need not declare
            // it.
            throw new AustinException(ie.toString(), ie);
        }

        // If the parser returns null the result is an empty map.
        if (null != res)
        {
            for (int i = 0; i < res.length; i++)
            {
                hmFields.put(i + "", res[i]);
            }
        }
        return hmFields;
    }


    /**
     * Command-line check with -string and -field; defaults are a,"b,c",d and field 2.
     */
    public static void main(String[] argv)
    {
        HashMap hmParameters = TestUtils.parseInputParameters(argv);

        // --help is checked after parameters are parsed and exits with code 0.
        if ((argv.length > 0) && ("--help".equals(argv[0])))
        {
            printUsage(0);
        }

        String s = StringUtils.checkString(
                ((String) hmParameters.get("string")),
                "a,\"b,c\",d");

        int jField = StringUtils.checkInt(
                ((String) hmParameters.get("field")),
                2);

        System.out.println("\nINPUT");
        System.out.println("{" + s + "}");
        System.out.println("{" + jField + "}");
        System.out.println("\nOUTPUT");
        System.out.println("{" + getCSV(s, jField) + "}");
        System.out.println("{" + getCSVs(s) + "}");
        System.exit(0);
    }

    /**
     * prints out startup usage
     * returns nothing, but terminates program
     *
     * @param nReturnCode return code for program exit
     */
    public static void printUsage(int nReturnCode)
    {
        System.out.println("Usage:\n" +
                "\t-string=aaa -field=ccc\n" +
                "\t--help");

        System.exit(nReturnCode);
    }

}
