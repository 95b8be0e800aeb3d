/*
 * Evaluates two operand operations, an IItem and a node path String, and passes them to
 * ScriptOperationsItem.getLinkedItemForNode through the static execute. _init stores the operands,
 * and _invoke evaluates them against the context map at run time. getJava emits the same execute
 * call as Java source, so both paths end in one method. _init must run first, or both operands
 * stay null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetLinkedItemForNodeOperation extends COperation
{
	/** Logger for the class */
	private static Logger logger=
		Logger.getLogger(GenGetLinkedItemForNodeOperation.class.getName());

	protected IOperation m_iopItem= null;
	protected IOperation m_iopNode_path= null;

	protected void _init(ArrayList operands)
		throws AustinException
	{
		// Operand order is fixed: index 0 is the item and index 1 is the node path. A list with
		// fewer than two entries makes get throw IndexOutOfBoundsException.
		this.m_iopItem=  (IOperation) operands.get(0);
		this.m_iopNode_path=  (IOperation) operands.get(1);
		
	}

	protected Object _invoke(HashMap hmContext)
		throws AustinException
	{
		// An absent operand gives a null argument here, not an error; an operand result of the
		// wrong type fails the cast.
		IItem item= (null != this.m_iopItem) 
				? (IItem) this.m_iopItem.invoke(hmContext)
				: null;
		String node_path= (null != this.m_iopNode_path) 
				? (String) this.m_iopNode_path.invoke(hmContext)
				: null;
		
		return execute(hmContext,item,node_path);
	}
	
	/* Public Method for direct Usage */
	public static Object execute(HashMap hmContext , IItem item, String node_path) 
		throws AustinException
	{
		return com.ibm.ccd.common.script.ScriptOperationsItem.getLinkedItemForNode(hmContext,item,node_path);
	}

	/* Return Type reflection */
	public String getReturnType()
	{
		return null;
	}

	/** Return the inline version */
	public String getJava()
	{
		String item = this.m_iopItem == null ? "null" : this.m_iopItem.getJava();
		String node_path = this.m_iopNode_path == null ? "null" : this.m_iopNode_path.getJava();
		
    	StringBuffer sb= new StringBuffer();
    	sb.append("GenGetLinkedItemForNodeOperation.execute(" +
    			  "hmContext " +
    			  ", (com.ibm.ccd.content.interfaces.IItem) " + item +
    			  ", (String) " + node_path +
    			  ")") ;
		return sb.toString();
	}
	
  	public HashSet getImports()
	{
  		HashSet hs= super.getImports();
		return hs;
	}

}
