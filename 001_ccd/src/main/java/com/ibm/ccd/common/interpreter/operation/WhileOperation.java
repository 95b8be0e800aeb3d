package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loop over a Boolean condition. Break and continue are handled here; a return propagates to the
 * caller.
 */
public class WhileOperation extends COperation
{
    public static final String copyright = "Licensed Material - Property of Acme "
	+ ", 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. "
	+ "US Government Users Restricted Rights - Use, duplication or disclosure "
	+ "restricted by GSA ADP Schedule Contract with Acme Ltd.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/WhileOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

    IOperation m_iopCond;
    IOperation m_iopWhileStmts;


    public WhileOperation(IOperation iopCond, IOperation iopWhileStmts)
            throws AustinException
    {
        m_alChildren = new ArrayList();
        m_alChildren.add(iopCond);
        m_alChildren.add(iopWhileStmts);
        m_iopCond = iopCond;
        m_iopWhileStmts = iopWhileStmts;
    }

	/**
	 * @see IOperation#invoke(HashMap)
	 */
	protected Object _invoke( HashMap hmContext ) throws AustinException
    {
        // This pushes a stack frame for the loop but never pops it in the code shown.
        pushStackFrame(hmContext);
        // A non-Boolean condition throws ClassCastException, and a null condition throws
        // NullPointerException.
        while (((Boolean)m_iopCond.invoke(hmContext)).booleanValue())
            try
            {
                m_iopWhileStmts.invoke(hmContext);
            }
            catch (ReturnBreakContinueException re)
            {
                if (re.isReturn())
                    throw re;
                else if (re.isBreak())
                    break;
                else if (re.isContinue())
                {}
            }

        return null;
    }


    /**
     * Get the Java representation of the WhileOperation.
     * 
     * @return a string containing the java code to generate to compute the
     *         result of this operation
     */
	public String getJava()
    {

        String sPrefix = "_" + Math.abs(hashCode()) + "_";
        String sCondUnBoxed = m_iopCond.getJavaUnboxed();
        StringBuffer sb = new StringBuffer();
        // source code preview
        sb.append("\n"+getSourceAsComment(true));
        
        // if the conditional operator (rvalue is a Boolean, optimize the
        // condition)
        if ("java.lang.Boolean".equals(m_iopCond.getReturnType())
                && sCondUnBoxed != null)
        {
            // if the conditional is false, no need to have a .value constant,
            // just push the false value
            // (it wont execute anyways)
            if (sCondUnBoxed.equals("false"))
            {
                // A literal while(false) body is an unreachable-statement error in javac. Reading
                // the condition through a variable keeps the generated code compilable.
                sb.append(getIndentation() + "boolean " + sPrefix + "value = "
                        + sCondUnBoxed + ";\n");
                sb.append(getIndentation() + "while(" + sPrefix + "value)\n");
            }
            // just invoke the exepctedCondition, the while operation will be
            // optimized away by the Java compiler
            else
            {
                // With a primitive condition available, no boxing or cast is needed on each pass
                // through the loop.
                sb.append(getIndentation() + "while(" + sCondUnBoxed + ")\n");
            }
        }
        // optimization impossible, use the boxed operation
        else
        {
            sb.append(getIndentation() + "while(");
            sb.append("((Boolean) " + m_iopCond.getJava() + ").booleanValue()");
            sb.append(")\n");
        }
        printOpeningBrace(sb);
        sb.append(m_iopWhileStmts.getJava());
        printClosingBrace(sb);
        return sb.toString();

    }
    
    /**
     * Print the WhileOperation as its "script source" representation
     * 
     * @param addTrailingReturn a boolean set to true if add a trailing return
     */
    public String getSourceAsComment(boolean addTrailingReturn)
    {
        StringBuffer sb = new StringBuffer();
        // The flag controls two things: prefixing with indentation and "//" so the text is a Java
        // line comment, and adding a trailing newline.
        if ( addTrailingReturn )
            sb.append(getIndentation() + "// ");
        sb.append("while (");
        String conditionalAsComment = m_iopCond.getSourceAsComment(false);        
        sb.append(conditionalAsComment+")");
        if ( addTrailingReturn )
            sb.append("\n");
		return sb.toString();
	}    
    
}
