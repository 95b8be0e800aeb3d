package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Calls a function value with the remaining children as its arguments.
 */
public class InvokeOperation
        extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected IOperation m_iopFunction = null;

    protected void _init(ArrayList al)
            throws AustinException
    {
        // Child 0 is the operation that yields the function; children from index 1 on are the
        // arguments.
        m_iopFunction = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext)
            throws AustinException
    {

        FunctionOperation function = m_iopFunction != null ?
                (FunctionOperation) m_iopFunction.invoke(hmContext) : null;
        ArrayList al = new ArrayList();
        for (int i = 1; i < m_alChildren.size(); i++)
        {
            al.add(m_alChildren.get(i));
        }
        // If there is no function operation, function is null and this throws
        // NullPointerException.
        function.init(al);

        return function.invoke(hmContext);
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

        // In generated code the function is a static java.lang.reflect.Method, so invoke gets a
        // null target and hmContext as the first argument.
        String sMethod = "((java.lang.reflect.Method) " + m_iopFunction.getJava() + ")";

        StringBuffer sbArgsObjects = new StringBuffer();
        sbArgsObjects.append("new Object[] { hmContext");
        for (int i = 1; i < m_alChildren.size(); i++)
        {
            sbArgsObjects.append(", " + ((IOperation) m_alChildren.get(i)).getJava());
        }
        sbArgsObjects.append("}");

        sb.append(sMethod + ".invoke(null, ");
        sb.append(sbArgsObjects);
        sb.append(")");

        return sb.toString();
    }
}
