/*
 * Script operation that returns a substring, clamping both indexes into the string's bounds
 * instead of failing on out-of-range values. _init takes the string and the begin index as the
 * first two children and the end index as an optional third. _invoke evaluates whichever children
 * are present and hands them to the static execute, which getJava also targets in emitted source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSubstringOperation extends COperation{

	private static Logger logger = Logger.getLogger(GenSubstringOperation.class.getName());

			
	protected IOperation m_iopS = null;
	
			
	protected IOperation m_iopBeginIndex = null;
	
			
	protected IOperation m_iopEndIndex = null;
	

	protected void _init(ArrayList al) throws AustinException {
	
		m_iopS = (IOperation) al.get(0);
	
	
		m_iopBeginIndex = (IOperation) al.get(1);
	
		// With only two arguments the end operation stays null, and execute then uses the string's
		// length as the end.
		if ( al.size() > 2 ) {
	
		m_iopEndIndex = (IOperation) al.get(2);
	
		}
	}
    
	protected Object _invoke(HashMap hmContext) throws AustinException {
	
		String s = null;
		if(m_iopS != null) s = (String) m_iopS.invoke(hmContext);
	
	
		Integer beginIndex = null;
		if(m_iopBeginIndex != null) beginIndex = (Integer) m_iopBeginIndex.invoke(hmContext);
	
	
		Integer endIndex = null;
		if(m_iopEndIndex != null) endIndex = (Integer) m_iopEndIndex.invoke(hmContext);
	
		return GenSubstringOperation.execute(hmContext , s, beginIndex, endIndex);
	}
	
	public static Object execute(HashMap hmContext, String s, Integer beginIndex, Integer endIndex) throws AustinException { 
		int iBeginIndex = beginIndex;
		int iEndIndex = ( null != endIndex ) ? endIndex.intValue() : s.length();
		// clamp the indexes to the bounds of the string
        int iClampedBegin = Math.min(s.length(), Math.max(0, iBeginIndex));
        // Raising the end to at least the clamped begin keeps substring from throwing when end is
        // before begin. For s = "hello" (length 5), begin -2 and end 10 give 0 and 5, which is the
        // whole string. Begin 4 and end 2 give 4 and max(4, 2) = 4, which is an empty string.
        return s.substring(iClampedBegin, Math.max(iClampedBegin, Math.min(s.length(), iEndIndex)));
	}
	
	public String getReturnType() { return "java.lang.String";}
	
	public String getJava() { 
	
		String s = m_iopS == null ? "null" : m_iopS.getJava();
	
	
		String beginIndex = m_iopBeginIndex == null ? "null" : m_iopBeginIndex.getJava();
	
	
		// When no end operation was given, this emits (Integer) null, which execute treats as the
		// string length.
		String endIndex = m_iopEndIndex == null ? "null" : m_iopEndIndex.getJava();
	
		
		StringBuffer sb = new StringBuffer();
		sb.append("GenSubstringOperation.execute(hmContext , (String) " + s  + ", (Integer) " + beginIndex  + ", (Integer) " + endIndex  + ")");
		return sb.toString();
	}
	
	public HashSet getImports() { 
		HashSet hs = super.getImports();
		return hs;
	}
}
