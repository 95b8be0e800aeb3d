/*
 * Tests from a script whether one string starts with another. Two operands are evaluated to the
 * string and the prefix, and execute returns the Boolean from String.startsWith. getJava renders
 * the call with both operands cast to String, and getReturnType reports java.lang.Boolean to match
 * that result.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenStartsWithOperation extends COperation {
	
	private static Logger logger = Logger.getLogger(GenStartsWithOperation.class.getName());

	protected IOperation m_iopS = null;
	protected IOperation m_iopSMatch = null;
	/**
	 * Index 0 is the tested string and index 1 the prefix.
	 */
	protected void _init(ArrayList args) throws AustinException {
		m_iopS = (IOperation) args.get(0);
		m_iopSMatch = (IOperation) args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String s = this.m_iopS != null ? (String) m_iopS.invoke(hmContext) : null;
		String sMatch = this.m_iopSMatch != null ? (String) m_iopSMatch.invoke(hmContext) : null;
		return GenStartsWithOperation.execute(hmContext, s, sMatch);
	}
	public static Object execute(HashMap hmContext, String s, String sMatch) throws AustinException{
		// Both arguments must be non-null, because String.startsWith throws NullPointerException
		// otherwise. For s "abc" and sMatch "ab" this gives true, and for sMatch "bc" it gives
		// false.
		return new Boolean(s.startsWith(sMatch));
	}
	public String getReturnType(){
		return "java.lang.Boolean";
	}
	public String getJava(){
		String s = this.m_iopS == null ? "null" : this.m_iopS.getJava();
		String sMatch = this.m_iopSMatch == null ? "null" : this.m_iopSMatch.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenStartsWithOperation.execute(hmContext , (String) " + s +", (String) " + sMatch + ")");
		return sb.toString();
	}
	public HashSet getImports(){
		HashSet hs = super.getImports();
		return hs;
	}
}
