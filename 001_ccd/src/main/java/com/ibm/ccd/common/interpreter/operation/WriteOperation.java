/*
 * Writes one value to a Writer. Both come from child operations, which are evaluated on each
 * invoke in order, writer first and then value. The value becomes text, followed by the m_sAppend
 * suffix, and the Writer is flushed. getJava emits the same write as a single Java expression.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class WriteOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of Acme "
	+ ", 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. "
	+ "US Government Users Restricted Rights - Use, duplication or disclosure "
	+ "restricted by GSA ADP Schedule Contract with Acme Ltd.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/WriteOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

    protected IOperation m_iopOut = null;
    protected IOperation m_iop = null;
    /**
     * Suffix written after each value; empty here, so a plain write adds nothing, while subclasses
     * replace it in _init.
     */
    protected String m_sAppend = "";

    public WriteOperation()
    {
    }

    public WriteOperation(IOperation iopOut, IOperation iop) throws AustinException
    {
        // Operand order matters: _init reads index 0 as the writer and index 1 as the value.
        ArrayList al = new ArrayList();
        al.add(iopOut);
        al.add(iop);
        init(al);
    }

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopOut = (IOperation) al.get(0);
        m_iop = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);
        try
        {
            Writer out = (Writer) m_iopOut.invoke(hmContext);
            Object o = m_iop.invoke(hmContext);

            // Doubles go through the context's number format, so they are not shown in scientific
            // notation; any other value uses string concatenation, so null becomes "null".
            String s = (o instanceof Double ? ctx.getDateContext().getNumberFormatDoubleNoScientific().format(((Double)o).doubleValue()) : o+"");
            out.write(s+m_sAppend);
            // Flushing after every write makes the output visible at once.
            out.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure, including a non-Writer operand failing the cast, is rethrown as an
            // AustinException.
            throw new AustinException(e);
        }
        return null;
    }

    /**
     * @see COperation#getJava()
     */
    public String getJava()
    {
        String sUnbox = m_iop.getJavaUnboxed();
        String sBox = m_iop.getJava();

        String sValue = sBox;

        if (sUnbox != null)
            sValue = "(" + sUnbox + ")";
        // Real newlines in the suffix are escaped as backslash-n so the emitted string literal
        // stays valid Java.
        return "((Writer) " + m_iopOut.getJava() + ").write(\"\" + " + sValue
                + " + \"" + StringUtils.replaceString(m_sAppend, "\n", "\\n") + "\")";
    }

}
