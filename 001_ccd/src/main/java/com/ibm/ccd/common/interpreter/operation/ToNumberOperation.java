package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This executes the toInteger() / toDouble() functions.  These functions are used to force the
 * return type of the child function to be an Integer and Double object respectively.
 */
public class ToNumberOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
            "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
            "GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ToNumberOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    public static final int TOINTEGER = 0;
    public static final int TODOUBLE = 1;

    // *  The operation id of this operation.
    protected int m_op;

    // *  The child IOperation that will return the value we wish to convert.
    protected IOperation m_iop;

    /**
     * This validates the components and builds a ToNumberOperation.
     *
     * @param op       The ID of the operation to execute.
     * @param iop      The child operation that should be converted.
     */
    public ToNumberOperation(int op, IOperation iop) {
        m_alChildren = new ArrayList();
        m_alChildren.add(iop);

        m_op = op;
        m_iop = iop;
    }

    /**
     * Executes this operation.
     *
     * @return value
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        try {
            // The integer conversion parses through Double so that "3.7" is accepted. intValue
            // truncates toward zero, so "3.7" gives 3 and "-3.7" gives -3.
            if (TOINTEGER == m_op)
                return new Integer(new Double("" + m_iop.invoke(hmContext)).intValue());
            if (TODOUBLE == m_op)
                return new Double("" + m_iop.invoke(hmContext));
            return null;
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
            // A non-numeric value, including a null child that becomes the string "null", is
            // rethrown as an AustinException.
            throw new AustinException(e);
        }
    }

    public String getJava() {
        if (TOINTEGER == m_op)
            return "new Integer(new Double(\"\" + " + m_iop.getJava() + ").intValue())";
        return "new Double(\"\" + " + m_iop.getJava() + ")";
    }

    public String getReturnType() {
        if (TOINTEGER == m_op)
            return "java.lang.Integer";
        return "java.lang.Double";
    }
}
