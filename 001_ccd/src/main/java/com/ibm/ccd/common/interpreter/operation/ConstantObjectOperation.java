/*
 * Wraps an arbitrary object as a constant operation.
 */
package com.ibm.ccd.common.interpreter.operation;

public class ConstantObjectOperation extends COperation
{
    public static final String copyright =
        "Licensed Material - Property of Example " + "" + //$NON-NLS-1$
                ", 5724-I68" + //$NON-NLS-1$
                ". Copyright Example Corp. 2000, 2007 - All Rights Reserved." + //$NON-NLS-1$
                " US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
                " restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ConstantObjectOperation.java#1 $"; //$NON-NLS-1$
    private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$

    /**
     * The object goes into the inherited constant-value field, and the inherited constant flag is
     * set to true. No generation or invocation method is overridden, so all other behaviour comes
     * from the base class.
     */
    public ConstantObjectOperation(Object o)
    {
        m_oConstantValue = o;
        m_bConstant = true;
    }

}
