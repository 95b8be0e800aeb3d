/*
 * Script operation that replaces regular-expression matches in a string, using the Jakarta Regexp
 * RE class. _init stores three child operations in argument order. _invoke evaluates them against
 * the shared context map and passes the results to the static execute. getJava emits source text
 * that calls the same execute, so the interpreted path and the emitted source end in one call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.regexp.RE;

public class GenSubstituteOperation extends COperation{

	private static Logger logger = Logger.getLogger(GenSubstituteOperation.class.getName());

			
	protected IOperation m_iopRe = null;
	
			
	protected IOperation m_iopSubIn = null;
	
			
	protected IOperation m_iopSub = null;
	

	protected void _init(ArrayList al) throws AustinException {
	
		m_iopRe = (IOperation) al.get(0);
	
			
		m_iopSubIn = (IOperation) al.get(1);
	
			
		m_iopSub = (IOperation) al.get(2);
	
	}
    
	protected Object _invoke(HashMap hmContext) throws AustinException {
	
		RE re = null;
		// Children run in argument order against the same context map. A missing child leaves its
		// argument null rather than skipping the call.
		if(m_iopRe != null) re = (RE) m_iopRe.invoke(hmContext);
	
	
		String subIn = null;
		if(m_iopSubIn != null) subIn = (String) m_iopSubIn.invoke(hmContext);
	
	
		String sub = null;
		if(m_iopSub != null) sub = (String) m_iopSub.invoke(hmContext);
	
		return GenSubstituteOperation.execute(hmContext , re, subIn, sub);
	}
	
	public static Object execute(HashMap hmContext, RE re, String subIn, String sub) throws AustinException { 
		// RE.subst builds a new string in which the matches of re in subIn are replaced by sub,
		// and leaves subIn itself unchanged.
		return re.subst(subIn, sub);
	}
	
	public String getReturnType() { return "java.lang.String";}
	
	public String getJava() { 
	
		// An absent child becomes the literal text null, so the emitted call reads, for example,
		// (RE) null and still compiles.
		String re = m_iopRe == null ? "null" : m_iopRe.getJava();
	
	
		String subIn = m_iopSubIn == null ? "null" : m_iopSubIn.getJava();
	
	
		String sub = m_iopSub == null ? "null" : m_iopSub.getJava();
	
		
		StringBuffer sb = new StringBuffer();
		sb.append("GenSubstituteOperation.execute(hmContext , (RE) " + re  + ", (String) " + subIn  + ", (String) " + sub  + ")");
		return sb.toString();
	}
	
	public HashSet getImports() { 
		HashSet hs = super.getImports();
		// The emitted text casts to RE, so the generated source needs the org.apache.regexp
		// import.
		hs.add("org.apache.regexp.*");
		return hs;
	}
}
