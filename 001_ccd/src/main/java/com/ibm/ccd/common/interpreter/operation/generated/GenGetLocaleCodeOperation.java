/*
 * Evaluates one Locale operand and hands it, with the context map, to
 * ScriptOperationsLocale.getLocaleCode through the static execute, and declares java.lang.String
 * as the result type. _init stores the operand, _invoke evaluates it, and getJava emits the
 * equivalent execute call as Java source.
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

public class GenGetLocaleCodeOperation extends COperation
{
	/** Logger for the class */
	private static Logger logger=
		Logger.getLogger(GenGetLocaleCodeOperation.class.getName());

	protected IOperation m_iopLoc= null;

	protected void _init(ArrayList operands)
		throws AustinException
	{
		this.m_iopLoc=  (IOperation) operands.get(0);
		
	}

	protected Object _invoke(HashMap hmContext)
		throws AustinException
	{
		// A null operand gives a null Locale, which is passed to getLocaleCode unchecked; a result
		// that is not a Locale fails the cast.
		Locale loc= (null != this.m_iopLoc) 
				? (Locale) this.m_iopLoc.invoke(hmContext)
				: null;
		
		return execute(hmContext,loc);
	}
	
	/* Public Method for direct Usage */
	public static Object execute(HashMap hmContext , Locale loc) 
		throws AustinException
	{
		return com.ibm.ccd.common.script.ScriptOperationsLocale.getLocaleCode(hmContext,loc);
	}

	/* Return Type reflection */
	public String getReturnType()
	{
		return "java.lang.String";
	}

	/** Return the inline version */
	public String getJava()
	{
		String loc = this.m_iopLoc == null ? "null" : this.m_iopLoc.getJava();
		
    	StringBuffer sb= new StringBuffer();
    	// With an operand rendering as loc, this yields
    	// GenGetLocaleCodeOperation.execute(hmContext , (java.util.Locale) loc).
    	sb.append("GenGetLocaleCodeOperation.execute(" +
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
