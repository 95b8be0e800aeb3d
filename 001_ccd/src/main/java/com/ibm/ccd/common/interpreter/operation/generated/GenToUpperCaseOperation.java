/*
 * Script operation that uppercases a string produced by its single child operation. _invoke
 * evaluates the child against the context map and passes the result to the static execute. getJava
 * emits a call to the same execute, so interpreted and emitted calls share its null handling.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenToUpperCaseOperation extends COperation{

	private static Logger logger = Logger.getLogger(GenToUpperCaseOperation.class.getName());

			
	protected IOperation m_iopS = null;
	

	protected void _init(ArrayList al) throws AustinException {
	
		m_iopS = (IOperation) al.get(0);
	
	}
    
	protected Object _invoke(HashMap hmContext) throws AustinException {
	
		String s = null;
		if(m_iopS != null) s = (String) m_iopS.invoke(hmContext);
	
		return GenToUpperCaseOperation.execute(hmContext , s);
	}
	
	public static Object execute(HashMap hmContext, String s) throws AustinException { 
		// A null input yields an empty string, not null and not an exception, like the lowercase
		// operation.
		if (s == null) {
			return "";
		}
		// Uppercasing uses the default locale, as in the lowercase operation; for example, "abc"
		// becomes "ABC".
		return s.toUpperCase();
	}
	
	public String getReturnType() { return "java.lang.String";}
	
	public String getJava() { 
	
		// An absent child is emitted as (String) null.
		String s = m_iopS == null ? "null" : m_iopS.getJava();
	
		
		StringBuffer sb = new StringBuffer();
		sb.append("GenToUpperCaseOperation.execute(hmContext , (String) " + s  + ")");
		return sb.toString();
	}
	
	public HashSet getImports() { 
		HashSet hs = super.getImports();
		return hs;
	}
}
