package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.locale.ResourceList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Applies one of NEG, NOT, INC or DEC to a single child operation, folding the result at
 * construction time when the child is constant.
 */
public class UnaryOperation extends COperation
{
	public static final String copyright = "Licensed Material - Property of Acme "
			+ ", 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Acme Ltd.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/UnaryOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
	
    public static final int NEG = 0;
    public static final int NOT = 1;
    public static final int INC = 2;
    public static final int DEC = 3;

    /**
     * Maps each op code to the source text of its constant, so getJava can emit a call such as
     * "UnaryOperation.execute(UnaryOperation.NEG, ...)" that compiles against this class.
     */
    public static HashMap s_hmOps = new HashMap();

    static
    {
        s_hmOps.put(new Integer(NEG), "UnaryOperation.NEG");
        s_hmOps.put(new Integer(NOT), "UnaryOperation.NOT");
        s_hmOps.put(new Integer(INC), "UnaryOperation.INC");
        s_hmOps.put(new Integer(DEC), "UnaryOperation.DEC");
        
    };

    protected int m_op;
    protected IOperation m_iop1;

    /**
     * Construct a UnaryOperation.
     * 
     * @param op
     *            an integer representing the operation.
     * @param iop1
     *            the operation used as the argument.
     */
    public UnaryOperation(int op, IOperation iop1) throws AustinException
    {
        m_alChildren = new ArrayList();
        m_alChildren.add(iop1);
        m_op = op;
        m_iop1 = iop1;
        // Only a constant child can be evaluated with a null context; the fold is attempted once
        // here and the result is reused.
        if (iop1.isConstant())
        {
            try
            {
                // If folding throws, the exception is swallowed and the operation stays
                // non-constant, so the same failure surfaces later at run time instead of at parse
                // time.
                m_oConstantValue = _invoke(null);
                m_bConstant = true;
            }
            catch (AustinException e)
            {}
        }
    }

    /**
     * @see IOperation#invoke(HashMap)
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        Object o1 = m_iop1.invoke(hmContext);
        return execute(m_op, o1);
    }

    /**
     * Execute the base operation on one operand.
     * 
     * @param op
     *            an int representing the operation.
     * @param o1
     *            the first argument.
     * @return the argument o1 on which is applied the unary op, or null if
     *         the operation does not apply to the operand's type.
     */
    public static Object execute(int op, Object o1)
    {
        // The order matters: Boolean, then Double, then Integer, each matched exactly. Other
        // Number types such as Long or Float fall to the throwing branch and are not widened.
        if (o1 instanceof Boolean)
        {
            boolean b1 = ((Boolean) o1).booleanValue();
            switch (op)
            {
                case NOT:
                    // Only NOT is defined for Boolean; NEG, INC and DEC on a Boolean drop out of
                    // the switch and return null.
                    return new Boolean(!b1);
            }
        }
        else if (o1 instanceof Double)
        {
            double d1 = ((Number) o1).doubleValue();
            switch (op)
            {
                // NOT on a Double or Integer also drops out of the switch and returns null.
                case NEG:
                    return new Double(-d1);
                case INC:
                    return new Double(d1 + 1);
                case DEC:
                    return new Double(d1 - 1);
            }
        }
        else if (o1 instanceof Integer)
        {
            int n1 = ((Number) o1).intValue();
            switch (op)
            {
                case NEG:
                    // Integer arithmetic wraps: negating Integer.MIN_VALUE gives MIN_VALUE back,
                    // and INC on MAX_VALUE gives MIN_VALUE.
                    return new Integer(-n1);
                case INC:
                    return new Integer(n1 + 1);
                case DEC:
                    return new Integer(n1 - 1);
            }
        }
        else
        {
            // A null operand also lands here, because instanceof is false for null, so null throws
            // rather than returning null.
            throw new LocalizedException("Object " + o1
                    + " is not valid operand for unary operator ["
                    + getOperator(op) + "]",
                    ResourceList.EXCEPTION_INFO_INVALID_OPERAND_FOR_UNARY_OPERATOR,
                    new Object[]{o1, getOperator(op)});
        }
        // Reached when the type is supported but the op is not defined for it.
        return null;
    }

    /**
     * Get the Java representation of the unary operation.
     * 
     * @return a string containing the Java code representing the operation.
     */
    public String getJava()
    {
        // When an unboxed primitive expression exists, it is re-boxed into the declared return
        // type; otherwise evaluation falls back to the generic run-time execute call.
        String sType = getReturnType();
        String sUnbox = getJavaUnboxed();

        if (sUnbox != null)
        {
            if ("java.lang.Boolean".equals(sType))
                return "new Boolean(" + sUnbox + ")";
            else if ("java.lang.Integer".equals(sType))
                return "new Integer(" + sUnbox + ")";
            else if ("java.lang.Double".equals(sType))
                return "new Double(" + sUnbox + ")";
            else if ("java.lang.String".equals(sType))
                return sUnbox;
        }
        return "UnaryOperation.execute(" + s_hmOps.get(new Integer(m_op)) + ", "
                + m_iop1.getJava() + ")";
    }

    /**
     * Get the unboxed Java primitive value of the operation (eg 'int') is the
     * result of that operation isn't a Java primitive (eg. java.lang.Integer),
     * return null;
     * 
     * @return a string containing the java code to generate to compute the
     *         result of this operation
     */
    public String getJavaUnboxed()
    {
        // get the return type of the sub op
        String sReturnType = m_iop1.getReturnType();
        // Null means the child's type is unknown at generation time, so no primitive code can be
        // produced.
        if (sReturnType == null)
            return null;

        // get the unboxed representation of the sub op
        String op1Unboxed = m_iop1.getJavaUnboxed();
        if (op1Unboxed == null)
            return null;

        // generate the required code
        switch (m_op)
        {
            // Each case emits primitive code only for the types execute accepts for that op; any
            // other combination returns null and the boxed path is used.
            case NEG:
                if ("java.lang.Integer".equals(sReturnType)
                        || "java.lang.Double".equals(sReturnType))
                    return "(-" + op1Unboxed + ")";
                break;

            case NOT:
                if ("java.lang.Boolean".equals(sReturnType))
                    return "(!" + op1Unboxed + ")";
                break;

            case INC:
                if ("java.lang.Integer".equals(sReturnType)
                        || "java.lang.Double".equals(sReturnType))
                    return "(" + op1Unboxed + "+1)";
                break;

            case DEC:
                if ("java.lang.Integer".equals(sReturnType)
                        || "java.lang.Double".equals(sReturnType))
                    return "(" + op1Unboxed + "-1)";
                break;
        }

        return null;
    }

    /**
     * @see COperation#getReturnType()
     */
    public String getReturnType()
    {
        // NOT always yields Boolean; every other op keeps the operand's type, for example INC on
        // an Integer gives an Integer.
        if (m_op == NOT)
            return "java.lang.Boolean";
        return m_iop1.getReturnType();
    }


    private static String getOperator(int op)
    {
        switch (op)
        {
            case NEG:
                return "-";
            case NOT:
                return "!";
            case INC:
                return "++";
            case DEC:
                return "--";
            default:
                // Used only for error text, so an unknown code still yields a readable message.
                return "unknown operator";
        }
    }
}
