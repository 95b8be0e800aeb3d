package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This executes the toString() function, which converts the value of its child to a string.
 * A null value is returned unchanged.
 */
public class ToStringOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
            "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
            "GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ToStringOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    // *  The child IOperation that will return the value we wish to convert.
    protected IOperation m_iop;

    /**
     * This validates the components and builds a ToStringOperation.
     *
     * @param iop      The child operation that should be converted.
     */
    public ToStringOperation(IOperation iop) throws AustinException {
        m_alChildren = new ArrayList();
        m_alChildren.add(iop);

        m_iop = iop;
    }

    /**
     * Executes this operation.
     *
     * @return value
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        Object value = m_iop.invoke(hmContext);
        // null is kept as null rather than turned into the string "null".
        return ((null != value) ? ("" + value) : value);
    }

    public static Object execute(HashMap hmContext, Object value) throws AustinException {
        return ((null != value) ? ("" + value) : value);
    }

    public String getJava() {
        StringBuffer sb = new StringBuffer();

        // The generated code keeps null as null, like _invoke and execute.
        sb.append("java.util.Objects.toString( " + m_iop.getJava() + ", null )");

        return sb.toString();
    }
}
