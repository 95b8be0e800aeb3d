/*
 * Carries return, break and continue out of nested interpreted operations by being thrown. Each
 * instance holds one type code, fixed at construction, plus an optional return value. A handler
 * tests it with isReturn, isBreak or isContinue and, for a return, reads getReturnValue.
 */
package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

/**
 * Simple exceptions used to implement return, break and continue.
 */

public class ReturnBreakContinueException extends AustinException
{

    public static final String copyright =
            "Licensed Material - Property of IBM " +
            ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or " +
            "disclosure restricted by GSA ADP Schedule Contract with IBM " +
            "Corp.";

    private static final String cvsHeader =
            "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/engine/ReturnBreakContinueException.java#1 $";

    private static final String cvsTagName =
            "$Name$";


    /**
     * Type codes stored in m_nType; each isX method compares against exactly one of them.
     */
    public static final int RETURN = 0;
    public static final int BREAK = 1;
    public static final int CONTINUE = 2;


    Object m_returnValue = null;
    int m_nType;     // One of RETURN, BREAK, CONTINUE.


    /**
     * Used for break and continue, and leaves the return value null. Passing RETURN here gives a
     * return with a null value.
     */
    public ReturnBreakContinueException(int a_nType)
    {
        this(null, a_nType);
    }


    /**
     * A return that carries a value. For example, new ReturnBreakContinueException("x") gives
     * isReturn() true and getReturnValue() "x".
     */
    public ReturnBreakContinueException(Object a_returnValue)
    {
        this(a_returnValue, RETURN);
    }


    protected ReturnBreakContinueException(Object a_returnValue, int a_nType)
    {
        super(null, null, false);
        m_returnValue = a_returnValue;
        m_nType = a_nType;
    }


    /**
     * Null for break, continue, and a return built without a value.
     */
    public Object getReturnValue()
    {
        return (m_returnValue);
    }


    public boolean isReturn()
    {
        return (m_nType == RETURN);
    }


    public boolean isBreak()
    {
        return (m_nType == BREAK);
    }


    public boolean isContinue()
    {
        return (m_nType == CONTINUE);
    }


    public String toString()
    {
        String sRet = null;
        // For RETURN, the value is passed to StringUtils.checkString with "null" as the fallback
        // text.
        switch (m_nType)
        {
            case RETURN:
                sRet =
                    "ReturnBreakContinueException around [" + 
                        StringUtils.checkString(m_returnValue, "null") + "]";
                break;
            case BREAK:
                sRet = "ReturnBreakContinueException around [break]";
                break;
            case CONTINUE:
                sRet = "ReturnBreakContinueException around [continue]";
                break;
            default:
                break;
        }
        return (sRet);
    }

}
