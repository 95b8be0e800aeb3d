package com.ibm.ccd.common.interpreter.operation;

/**
 * Constant operation whose value is always null.
 */
public class NullOperation
        extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * inits null
     */
    public NullOperation()
    {
        m_oConstantValue = null;
        // Marking it constant with a null value lets evaluation return null without running
        // children.
        m_bConstant = true;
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
        return "null";
    }

}
