package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Interpreter node for a two-way branch; the condition must evaluate to a Boolean and both
 * branches run in the same context map.
 */
public class IfElseOperation
        extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/IfElseOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    IOperation m_iopCond;
    IOperation m_iopIfTrueStmts;
    IOperation m_iopIfFalseStmts;

    public IfElseOperation(
            IOperation iopCond,
            IOperation iopIfTrueStmts)
            throws AustinException
    {
        // An empty SequenceOperation stands in for a missing else, so the false branch and getJava
        // never see a null child.
        this(iopCond, iopIfTrueStmts, new SequenceOperation());
    }

    public IfElseOperation(
            IOperation iopCond,
            IOperation iopIfTrueStmts,
            IOperation iopIfFalseStmts)
            throws AustinException
    {
        // The children list holds condition, true branch, false branch in that order, matching the
        // separate fields below.
        m_alChildren = new ArrayList();
        m_alChildren.add(iopCond);
        m_alChildren.add(iopIfTrueStmts);
        m_alChildren.add(iopIfFalseStmts);

        m_iopCond = iopCond;
        m_iopIfTrueStmts = iopIfTrueStmts;
        m_iopIfFalseStmts = iopIfFalseStmts;
    }

    protected Object _invoke(HashMap hmContext)
            throws AustinException
    {
        // The condition is evaluated before the stack frame is pushed; a non-Boolean result throws
        // ClassCastException and a null result throws NullPointerException.
        boolean bCond = ((Boolean) m_iopCond.invoke(hmContext)).booleanValue();

        pushStackFrame(hmContext);
        if (bCond)
        {
            m_iopIfTrueStmts.invoke(hmContext);
        }
        else
        {
            m_iopIfFalseStmts.invoke(hmContext);
        }
        // Branch results are discarded, so an if/else as an expression always yields null.
        return null;
    }

    /**
     * @return a String representation of what this operation looks like
     * as Java code (as close as possible)
     */
    public String getSourceAsComment(boolean addTrailingReturn)
    {
        StringBuffer sb =
                new StringBuffer(
                        getIndentation() +
                                "// if (");

        String conditionalAsComment = m_iopCond.getSourceAsComment(false);
        sb.append(conditionalAsComment + ")");

        if (addTrailingReturn)
        {
            sb.append("\n");
        }

        return sb.toString();
    }

    /**
     * @return a String representation of this operation in Java code
     * form (so it can be compiled)
     */
    public String getJava()
    {
        // The unboxed form is used only when the condition declares a Boolean return type and
        // offers one; otherwise the generated code casts the boxed value.
        String sCondUnBoxed = m_iopCond.getJavaUnboxed();
        StringBuffer sb = new StringBuffer();
        sb.append("\n" + getSourceAsComment(true) + getIndentation() + "if(");
        //The decision expression will be casted to boolean using the hard cast below
        //This can cause class cast exception at runtime if the getJava() returns a String, for example.
        //As a work around, use the casting decision which will result in a true boolean returned.
        if (Boolean.class.getName().equals(m_iopCond.getReturnType()) && sCondUnBoxed != null)
            sb.append(sCondUnBoxed);
        else
        {
            String condGetJava = m_iopCond.getJava();
            sb.append("((Boolean) " + condGetJava + ").booleanValue()");
        }

        sb.append(")\n");
        printOpeningBrace(sb);
        sb.append(m_iopIfTrueStmts.getJava());
        printClosingBrace(sb);
        // An else block is always emitted, even when the false branch is the default empty
        // sequence.
        sb.append(getIndentation() + "else\n");
        printOpeningBrace(sb);
        sb.append(m_iopIfFalseStmts.getJava());
        printClosingBrace(sb);

        return sb.toString();
    }
}
