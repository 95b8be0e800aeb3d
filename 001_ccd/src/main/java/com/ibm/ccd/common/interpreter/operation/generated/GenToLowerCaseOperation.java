/*
 * Script operation that lowercases a string produced by its single child operation. _invoke
 * evaluates the child against the context map and passes the result to the static execute. getJava
 * emits a call to that same execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenToLowerCaseOperation extends COperation{

	private static Logger logger = Logger.getLogger(GenToLowerCaseOperation.class.getName());

			
	protected IOperation m_iopS = null;
	

	protected void _init(ArrayList al) throws AustinException {
	
		m_iopS = (IOperation) al.get(0);
	
	}
    
	protected Object _invoke(HashMap hmContext) throws AustinException {
	
		String s = null;
		// Without a child operation s stays null, so execute returns an empty string.
		if(m_iopS != null) s = (String) m_iopS.invoke(hmContext);
	
		return GenToLowerCaseOperation.execute(hmContext , s);
	}
	
	public static Object execute(HashMap hmContext, String s) throws AustinException { 
		// Like the uppercase operation, a null input yields an empty string.
		// Lowercasing uses the default locale.
		if (s == null) return "";
		return s.toLowerCase();
	}
	
	public String getReturnType() { return "java.lang.String";}
	
	public String getJava() { 
	
		// An absent child is emitted as (String) null, which then reaches execute's empty-string
		// case.
		String s = m_iopS == null ? "null" : m_iopS.getJava();
	
		
		StringBuffer sb = new StringBuffer();
		sb.append("GenToLowerCaseOperation.execute(hmContext , (String) " + s  + ")");
		return sb.toString();
	}
	
	public HashSet getImports() { 
		HashSet hs = super.getImports();
		return hs;
	}
}
