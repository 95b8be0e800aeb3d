/*
 * Evaluates one ILookupTable operand and passes it, with the AustinContext from the context map,
 * to ScriptOperationsLkp.getLkpId through the static execute, and reports java.lang.Integer as its
 * result type. _init stores the operand, _invoke evaluates it, and getJava renders the equivalent
 * execute call as Java source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ILookupTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetLkpIdOperation extends COperation
{
	/** Logger for the class */
	private static Logger logger=
		Logger.getLogger(GenGetLkpIdOperation.class.getName());

	protected IOperation m_iopLkp= null;

	protected void _init(ArrayList operands)
		throws AustinException
	{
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
		// ctx comes from the CTX_ENUM.db entry; if that entry is absent, ctx is null and is still
		// passed on.
		AustinContext ctx =  (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return com.ibm.ccd.common.script.ScriptOperationsLkp.getLkpId(hmContext,lkp,ctx);
	}

	/* Return Type reflection */
	public String getReturnType()
	{
		// This name is reported as the result type of the operation, so it must stay in step with
		// what execute actually returns.
		return "java.lang.Integer";
	}

	/** Return the inline version */
	public String getJava()
	{
		String lkp = this.m_iopLkp == null ? "null" : this.m_iopLkp.getJava();
		
    	StringBuffer sb= new StringBuffer();
    	sb.append("GenGetLkpIdOperation.execute(" +
    			  "hmContext " +
    			  ", (com.ibm.ccd.content.interfaces.ILookupTable) " + lkp +
    			  ")") ;
		return sb.toString();
	}
	
  	public HashSet getImports()
	{
  		HashSet hs= super.getImports();
  		hs.add("com.ibm.ccd.element.interfaces.IUnique");
		return hs;
	}

}
