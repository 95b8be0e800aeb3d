/*
 * Evaluates one IItem operand and passes it, with the AustinContext stored in the context map, to
 * ScriptOperationsItem.getLinkedItems. _init stores the operand, _invoke evaluates it and calls
 * the static execute, and getJava renders that same execute call as Java source text for inline
 * use.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetLinkedItemsOperation extends COperation
{
	/** Logger for the class */
	private static Logger logger=
		Logger.getLogger(GenGetLinkedItemsOperation.class.getName());

	protected IOperation m_iopItem= null;

	protected void _init(ArrayList operands)
		throws AustinException
	{
		this.m_iopItem=  (IOperation) operands.get(0);
		
	}

	protected Object _invoke(HashMap hmContext)
		throws AustinException
	{
		IItem item= (null != this.m_iopItem) 
				? (IItem) this.m_iopItem.invoke(hmContext)
				: null;
		
		return execute(hmContext,item);
	}
	
	/* Public Method for direct Usage */
	public static Object execute(HashMap hmContext , IItem item) 
		throws AustinException
	{
		// The context is fetched under the CTX_ENUM.db key on each call. If the key is missing,
		// HashMap.get yields null and that null is passed on; a null map throws
		// NullPointerException here.
		AustinContext ctx =  (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return com.ibm.ccd.common.script.ScriptOperationsItem.getLinkedItems(hmContext,item,ctx);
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
		
    	StringBuffer sb= new StringBuffer();
    	// With an operand rendering as x, this yields GenGetLinkedItemsOperation.execute(hmContext
    	// , (com.ibm.ccd.content.interfaces.IItem) x).
    	sb.append("GenGetLinkedItemsOperation.execute(" +
    			  "hmContext " +
    			  ", (com.ibm.ccd.content.interfaces.IItem) " + item +
    			  ")") ;
		return sb.toString();
	}
	
  	public HashSet getImports()
	{
  		HashSet hs= super.getImports();
  		// Adds these names to the set from the superclass; being a HashSet, it keeps a name only
  		// once even if it is already present.
  		hs.add("com.ibm.ccd.common.gendb.*");
  		hs.add("com.ibm.ccd.common.security.*");
  		hs.add("com.ibm.ccd.content.interfaces.*");
  		hs.add("com.ibm.ccd.element.common.*");
  		hs.add("java.util.*");
		return hs;
	}

}
