/*
 * Script operation that converts a string to title case through StringUtils.toTitleCase. _invoke
 * evaluates the single child against the context map and calls the static execute. getJava emits
 * source that calls the same execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenToTitleCaseOperation extends COperation{

	private static Logger logger = Logger.getLogger(GenToTitleCaseOperation.class.getName());

			
	protected IOperation m_iopS = null;
	

	protected void _init(ArrayList al) throws AustinException {
	
		m_iopS = (IOperation) al.get(0);
	
	}
    
	protected Object _invoke(HashMap hmContext) throws AustinException {
	
		String s = null;
		if(m_iopS != null) s = (String) m_iopS.invoke(hmContext);
	
		return GenToTitleCaseOperation.execute(hmContext , s);
	}
	
	public static Object execute(HashMap hmContext, String s) throws AustinException { 
		// Unlike the upper- and lowercase operations, null is not mapped to an empty string here.
		// It goes straight to StringUtils.toTitleCase, whose result is returned as it is.
		return StringUtils.toTitleCase(s);
	}
	
	public String getReturnType() { return "java.lang.String";}
	
	public String getJava() { 
	
		String s = m_iopS == null ? "null" : m_iopS.getJava();
	
		
		StringBuffer sb = new StringBuffer();
		sb.append("GenToTitleCaseOperation.execute(hmContext , (String) " + s  + ")");
		return sb.toString();
	}
	
	public HashSet getImports() { 
		HashSet hs = super.getImports();
		// The StringUtils import is added alongside the base imports for the generated source.
		hs.add("com.ibm.ccd.common.util.StringUtils");
		return hs;
	}
}
