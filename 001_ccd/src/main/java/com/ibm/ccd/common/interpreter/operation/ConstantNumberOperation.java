/*
 * Holds an Integer or Double literal for the script interpreter and marks it constant through the
 * inherited flag. It renders the literal as Java source, either boxed or bare, and reports the
 * value's runtime class name as its return type.
 */
package com.ibm.ccd.common.interpreter.operation;

public class ConstantNumberOperation extends COperation
{
    public static final String copyright =
        "Licensed Material - Property of Example " + "" + //$NON-NLS-1$
                ", 5724-I68" + //$NON-NLS-1$
                ". Copyright Example Corp. 2000, 2007 - All Rights Reserved." + //$NON-NLS-1$
                " US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
                " restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ConstantNumberOperation.java#1 $"; //$NON-NLS-1$
    private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$

    public ConstantNumberOperation(Integer i)
    {
        m_oConstantValue = i;
        m_bConstant = true;
    }

    public ConstantNumberOperation(Double d)
    {
        m_oConstantValue = d;
        m_bConstant = true;
    }

    public String getJava()
    {
        // The boxed form picks its wrapper from the stored value's class, so Integer 5 gives "new
        // Integer(5)" and Double 2.5 gives "new Double(2.5)".
        return (m_oConstantValue instanceof Integer ? "new Integer" //$NON-NLS-1$
        : "new Double") + "(" + m_oConstantValue + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    public String getJavaUnboxed()
    {
        // This gives just the literal text, so Integer 5 gives "5".
        return "" + m_oConstantValue; //$NON-NLS-1$
    }

    public String getReturnType()
    {
        // This is "java.lang.Integer" or "java.lang.Double", because only those two types can be
        // stored.
        return m_oConstantValue.getClass().getName();
    }

}
