package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.parsing.FixedWidthParser;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds a FixedWidthParser from a reader and a list of column widths.
 */
public class NewFixedWidthParserOperation
        extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/NewFixedWidthParserOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    protected IOperation m_iopIn = null;
    protected IOperation m_iopSizes = null;

    protected void _init(ArrayList al)
            throws AustinException
    {
        // Child 0 is the reader; every later child is one column width, so n children give n-1
        // widths.
        m_iopIn = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext)
            throws AustinException
    {
        BufferedReader in = (BufferedReader) m_iopIn.invoke(hmContext);

        int aSizes[] = new int[m_alChildren.size() - 1];
        for (int i = 0; i < m_alChildren.size() - 1; i++)
        {
            // Each width child must evaluate to an Integer; a null throws NullPointerException.
            aSizes[i] = ((Integer) ((IOperation) m_alChildren.get(i + 1)).invoke(hmContext)).intValue();
        }

        return new FixedWidthParser(in, aSizes);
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
        StringBuffer sb = new StringBuffer();

        // The generated source casts to BufferedReader unqualified, so that import must be present
        // in the generated file.
        sb.append("new com.ibm.ccd.common.parsing.FixedWidthParser((BufferedReader)" +
                m_iopIn.getJava() + ", new int[] {");

        for (int i = 0; i < m_alChildren.size() - 1; i++)
        {
            sb.append(
                    (i > 0 ? ", " : "") +
                            "((Integer)" + ((IOperation) m_alChildren.get(i + 1)).getJava() + ").intValue()");
        }

        sb.append("})");

        return sb.toString();
    }

}
