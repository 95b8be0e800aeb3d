/*
 * Evaluates one Locale operand and hands it, with the context map, to
 * ScriptOperationsLocale.getLocaleDisplayName through the static execute, and declares
 * java.lang.String as the result type. getJava renders the same execute call as source text, so
 * both the interpreted path and the inline path end in execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class GenGetLocaleDisplayNameOperation extends COperation
{
	/** Logger for the class */
	private static Logger logger=
		Logger.getLogger(GenGetLocaleDisplayNameOperation.class.getName());

	protected IOperation m_iopLoc= null;

	protected void _init(ArrayList operands)
		throws AustinException
	{
		// Only index 0 is read: any further operands are ignored, and an empty list throws
		// IndexOutOfBoundsException.
		this.m_iopLoc=  (IOperation) operands.get(0);
		
	}

	protected Object _invoke(HashMap hmContext)
		throws AustinException
	{
		Locale loc= (null != this.m_iopLoc) 
				? (Locale) this.m_iopLoc.invoke(hmContext)
				: null;
		
		return execute(hmContext,loc);
	}
	
	/* Public Method for direct Usage */
	public static Object execute(HashMap hmContext , Locale loc) 
		throws AustinException
	{
		return com.ibm.ccd.common.script.ScriptOperationsLocale.getLocaleDisplayName(hmContext,loc);
	}

	/* Return Type reflection */
	public String getReturnType()
	{
		return "java.lang.String";
	}

	/** Return the inline version */
	public String getJava()
	{
		// A missing operand is written as the literal null, which gives (java.util.Locale) null in
		// the emitted call.
		String loc = this.m_iopLoc == null ? "null" : this.m_iopLoc.getJava();
		
    	StringBuffer sb= new StringBuffer();
    	sb.append("GenGetLocaleDisplayNameOperation.execute(" +
    			  "hmContext " +
    			  ", (java.util.Locale) " + loc +
    			  ")") ;
		return sb.toString();
	}
	
  	public HashSet getImports()
	{
  		HashSet hs= super.getImports();
		return hs;
	}

}
