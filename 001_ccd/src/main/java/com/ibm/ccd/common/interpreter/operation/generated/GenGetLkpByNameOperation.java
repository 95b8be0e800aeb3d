/*
 * Evaluates a String operand and an optional Boolean operand and passes them, with the
 * AustinContext from the context map, to ScriptOperationsLkp.getLkpByName through the static
 * execute. getJava renders the same call as Java source, so the interpreted and inline paths share
 * execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetLkpByNameOperation extends COperation
{
	/** Logger for the class */
	private static Logger logger=
		Logger.getLogger(GenGetLkpByNameOperation.class.getName());

	protected IOperation m_iopSLkpName= null;
	protected IOperation m_iopIsReadOnly= null;

	protected void _init(ArrayList operands)
		throws AustinException
	{
		this.m_iopSLkpName=  (IOperation) operands.get(0);
		// The second operand is optional. With a one-element list, m_iopIsReadOnly stays null, so
		// _invoke passes a null Boolean and getJava renders it as (Boolean) null.
		if (operands.size()>1) {
			this.m_iopIsReadOnly=  (IOperation) operands.get(1);
		}
		
	}

	protected Object _invoke(HashMap hmContext)
		throws AustinException
	{
		String sLkpName= (null != this.m_iopSLkpName) 
				? (String) this.m_iopSLkpName.invoke(hmContext)
				: null;
		// The Boolean is not unboxed here, so a null reaches getLkpByName unchanged; a result that
		// is not a Boolean fails the cast.
		Boolean isReadOnly= (null != this.m_iopIsReadOnly) 
				? (Boolean) this.m_iopIsReadOnly.invoke(hmContext)
				: null;
		
		return execute(hmContext,sLkpName,isReadOnly);
	}
	
	/* Public Method for direct Usage */
	public static Object execute(HashMap hmContext , String sLkpName, Boolean isReadOnly) 
		throws AustinException
	{
		AustinContext ctx =  (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return com.ibm.ccd.common.script.ScriptOperationsLkp.getLkpByName(hmContext,sLkpName,isReadOnly,ctx);
	}

	/* Return Type reflection */
	public String getReturnType()
	{
		return null;
	}

	/** Return the inline version */
	public String getJava()
	{
		String sLkpName = this.m_iopSLkpName == null ? "null" : this.m_iopSLkpName.getJava();
		String isReadOnly = this.m_iopIsReadOnly == null ? "null" : this.m_iopIsReadOnly.getJava();
		
    	StringBuffer sb= new StringBuffer();
    	// For operands rendering as "T" and true, the text is
    	// GenGetLkpByNameOperation.execute(hmContext , (String) "T", (Boolean) true).
    	sb.append("GenGetLkpByNameOperation.execute(" +
    			  "hmContext " +
    			  ", (String) " + sLkpName +
    			  ", (Boolean) " + isReadOnly +
    			  ")") ;
		return sb.toString();
	}
	
  	public HashSet getImports()
	{
  		HashSet hs= super.getImports();
		return hs;
	}

}
