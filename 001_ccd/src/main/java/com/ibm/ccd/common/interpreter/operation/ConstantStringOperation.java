/*
 * Holds a string literal for the script interpreter and marks it constant. It renders the value as
 * a quoted Java string literal and reports java.lang.String as its return type.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.util.StringUtils;

public class ConstantStringOperation extends COperation
{
    public static final String copyright =
        "Licensed Material - Property of Example " + "" + //$NON-NLS-1$
                ", 5724-I68" + //$NON-NLS-1$
                ". Copyright Example Corp. 2000, 2007 - All Rights Reserved." + //$NON-NLS-1$
                " US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
                " restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ConstantStringOperation.java#1 $"; //$NON-NLS-1$
    private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$

    public ConstantStringOperation(String sConstant)
    {
        m_oConstantValue = sConstant;
        m_bConstant = true;
    }

    public String getJava()
    {
        // The value is passed through StringUtils.escapeForJSKeepLineFeedsAsIs and then wrapped in
        // double quotes to form the emitted literal.
        return "\"" + StringUtils.escapeForJSKeepLineFeedsAsIs((String) m_oConstantValue) + "\""; //$NON-NLS-1$ //$NON-NLS-2$
    }

    public String getJavaUnboxed()
    {
        // A String has no primitive form, so the unboxed source is the same quoted literal.
        return getJava();
    }

    public String getReturnType()
    {
        // The constructor only accepts a String, so this gives "java.lang.String".
        return m_oConstantValue.getClass().getName();
    }

}
