/*
 * Runs a C-style for loop in the interpreter and also turns it into an equivalent Java for
 * statement. The constructor stores the init, condition, step and body both as fields and as the
 * children list, in init, condition, step, body order. _invoke pushes a stack frame, runs the init
 * once, then repeats body and step while the condition yields Boolean true. getJava instead writes
 * a Java for statement, preceded by a comment that echoes the loop header from the script source.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class ForOperation extends COperation
{
	
	//-----------------------------------------------------------------
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. "+
	"Copyright Example Vendor 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with Example Vendor.";
    //-----------------------------------------------------------------
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ForOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
    //-----------------------------------------------------------------
	
	
	
	//------------------------------------------------------------------
	//------------------------------------------------------------------
	IOperation m_iopCond;
	IOperation m_iopFirst;
	IOperation m_iopEach;
	IOperation m_iopStmts;

	
	public ForOperation(
		IOperation iopFirst, 
		IOperation iopCond, 
		IOperation iopEach, 
		IOperation iopStmts) throws AustinException
	{
		m_alChildren = new ArrayList();
		m_alChildren.add( iopFirst );
		m_alChildren.add( iopCond );
		m_alChildren.add( iopEach );
		m_alChildren.add( iopStmts );
		
		m_iopCond = iopCond;
		m_iopFirst = iopFirst;
		m_iopEach = iopEach;
		m_iopStmts = iopStmts;
	}
	
	
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		// The new frame is pushed before the init runs, so variables created by the init and by
		// the body are created after it.
		pushStackFrame(hmContext);
		m_iopFirst.invoke( hmContext );
		
		// The result is cast to Boolean and unboxed for the comparison, so a non-Boolean result
		// throws ClassCastException and a null result throws NullPointerException.
		while( (Boolean)m_iopCond.invoke( hmContext ) == true )
		{
			try {
				m_iopStmts.invoke( hmContext );
			} 
			catch (ReturnBreakContinueException re) {
				if (re.isReturn()){
					throw re ;
				}
				if (re.isBreak()){
					break ;
				}
				if (re.isContinue()){
					// nothing to do.
				}				
			}
			
			m_iopEach.invoke( hmContext );
		}
		
		return null;
	}
	
	
	
	private String getForAsComment() 
	{
		// The echoed range runs from the start of the init to the end of the step, which is the
		// text inside the loop's parentheses.
		int beginRange = m_iopFirst.getBeginOffset();
		int endRange = m_iopEach.getEndOffset();
		
		return new StringBuffer().append(getScript().getIndentation()).append("// ")
			.append("for(").append(getSourceAsComment(beginRange, endRange, false)).append(")").append("\n").toString();
	}
	
	
	public String getJava()
	{
		String sCondUnBoxed = m_iopCond.getJavaUnboxed(); 
		String sCondBoxed = m_iopCond.getJava(); 
		
		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuffer().append("\n").append(getForAsComment()).toString());
		sb.append(new StringBuffer().append(getIndentation()).append("for(").append(m_iopFirst.getJava()).append(" ").toString()); 
		sb.append( "; " );
		// The unboxed condition is used only when the condition reports java.lang.Boolean and
		// actually supplies an unboxed form; otherwise the boxed expression is cast to Boolean and
		// booleanValue() is called on it.
		if ("java.lang.Boolean".equals(m_iopCond.getReturnType()) && sCondUnBoxed != null)
		{
		    sb.append( sCondUnBoxed );
		}
		else
		{
		sb.append( new StringBuffer().append("((Boolean) ").append(sCondBoxed).append(").booleanValue()").toString() );
		}
		sb.append( "; " ); 
		sb.append(new StringBuffer().append(m_iopEach.getJava()).append(")").append("\n").toString());
		printOpeningBrace(sb);
		sb.append( m_iopStmts.getJava() );
		printClosingBrace(sb);
		return sb.toString();
	}
}
