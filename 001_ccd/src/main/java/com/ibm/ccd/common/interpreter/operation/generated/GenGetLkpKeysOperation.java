/*
 * Evaluates one ILookupTable operand and passes it with the context map to
 * ScriptOperationsLkp.getLkpKeys through the static execute; nothing is read from the map here.
 * getJava renders the same execute call as Java source for inline use.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ILookupTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetLkpKeysOperation extends COperation
{
	/** Logger for the class */
	private static Logger logger=
		Logger.getLogger(GenGetLkpKeysOperation.class.getName());

	protected IOperation m_iopLkp= null;

	protected void _init(ArrayList operands)
		throws AustinException
	{
		// Only index 0 is used; an empty operand list throws IndexOutOfBoundsException.
		this.m_iopLkp=  (IOperation) operands.get(0);
		
	}

	protected Object _invoke(HashMap hmContext)
		throws AustinException
	{
		ILookupTable lkp= (null != this.m_iopLkp) 
				? (ILookupTable) this.m_iopLkp.invoke(hmContext)
				: null;
		
		return execute(hmContext,lkp);
	}
	
	/* Public Method for direct Usage */
	public static Object execute(HashMap hmContext , ILookupTable lkp) 
		throws AustinException
	{
		return com.ibm.ccd.common.script.ScriptOperationsLkp.getLkpKeys(hmContext,lkp);
	}

	/* Return Type reflection */
	public String getReturnType()
	{
		// Returns null rather than a type name, so this operation declares no result type.
		return null;
	}

	/** Return the inline version */
	public String getJava()
	{
		String lkp = this.m_iopLkp == null ? "null" : this.m_iopLkp.getJava();
		
    	StringBuffer sb= new StringBuffer();
    	sb.append("GenGetLkpKeysOperation.execute(" +
    			  "hmContext " +
    			  ", (com.ibm.ccd.content.interfaces.ILookupTable) " + lkp +
    			  ")") ;
		return sb.toString();
	}
	
  	public HashSet getImports()
	{
  		HashSet hs= super.getImports();
		return hs;
	}

}
