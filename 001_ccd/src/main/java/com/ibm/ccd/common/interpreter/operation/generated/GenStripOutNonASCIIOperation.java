/*
 * Passes a script string through StringUtils.stripOutNonAscii and returns its result. The single
 * operand is evaluated first, and getReturnType reports java.lang.String. getJava renders the same
 * call as source text.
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

public class GenStripOutNonASCIIOperation extends COperation {
	
	private static Logger logger = Logger.getLogger(GenStripOutNonASCIIOperation.class.getName());

	protected IOperation m_iopS = null;
	protected void _init(ArrayList args) throws AustinException {
		m_iopS = (IOperation) args.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A missing operand yields null, which is handed on unchanged. A non-String result fails
		// the cast with ClassCastException.
		String s = this.m_iopS != null ? (String) m_iopS.invoke(hmContext) : null;
		return GenStripOutNonASCIIOperation.execute(hmContext, s);
	}
	public static Object execute(HashMap hmContext, String s) throws AustinException{
		// hmContext is not read here. The parameter keeps the call shape that getJava emits.
		return StringUtils.stripOutNonAscii(s);
	}
	public String getReturnType(){
		return "java.lang.String";
	}
	public String getJava(){
		String s = this.m_iopS == null ? "null" : this.m_iopS.getJava();
		StringBuffer sb = new StringBuffer();
		// For an operand rendering as name, this yields execute(hmContext , (String) name).
		sb.append("GenStripOutNonASCIIOperation.execute(hmContext , (String) " + s +")");
		return sb.toString();
	}
	public HashSet getImports(){
		HashSet hs = super.getImports();
		return hs;
	}
}
