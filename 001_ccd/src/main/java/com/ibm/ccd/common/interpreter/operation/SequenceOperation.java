package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This operation will invoke all of its children operations in the order that
 * they were added to this operation.
 */
public class SequenceOperation extends COperation 
{
	public static final String	copyright	= "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/SequenceOperation.java#1 $";
	private static final String	cvsTagName	= "$Name$";

	public SequenceOperation()
	{
		this.m_alChildren = new ArrayList();
	}

	/**
	 * Children run in the order they are added here.
	 */
	public void add(IOperation iop)
	{
		m_alChildren.add(iop);
	}

	/**
	 * invoke all of the children, return null
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// Each child is invoked with the same context map, so a child sees variables set by
		// earlier children.
		for (int i = 0; i < m_alChildren.size(); i++)
		{
			IOperation iop = (IOperation) m_alChildren.get(i);
			iop.invoke(hmContext);
		}

		return null;
	}

	public String getJava() 
	{
		String childJava = "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < m_alChildren.size(); i++)
		{
			IOperation iOperation = (IOperation) m_alChildren.get(i);
			childJava = iOperation.getJava();
			
    		// The child's source is emitted as a comment before its generated line only when the
    		// child asks to be printed.
    		if (iOperation.shouldPrint()) sb.append(iOperation.getSourceAsComment(true));
			
			sb.append(getScript().getIndentation() + childJava);
			// Statements already ending in ';' or '}' (such as blocks) get no extra semicolon;
			// blank output gets none either.
			sb.append(needsSemiColon(childJava) ? ";" : "");
			sb.append("\n");
		}
		
		return sb.toString();
	}
	
	/**
	 * Tells whether a ';' has to be added to the java string: true if it is
	 * not empty and does not end in ';' or '}'.
	 * 
	 * @param sJava
	 */
	public boolean needsSemiColon(String sJava) {
		String trimmedJava = sJava.trim();
		if (trimmedJava.length() == 0)
			return false;
		else 
			return (!trimmedJava.endsWith(";") && 
					!trimmedJava.endsWith("}"));
	}
	
}
