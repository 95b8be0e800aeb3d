/*
 * Strips HTML from any value. _invoke evaluates one operand, and execute turns it into text and
 * calls the HTML remover. getJava emits the equivalent execute call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRemoveHTMLOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenRemoveHTMLOperation.class.getName());;
	protected IOperation m_iopO = null;
	protected void _init(ArrayList al) throws AustinException {
		m_iopO = (IOperation) al.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
		Object o = (m_iopO != null ? m_iopO.invoke(hmContext) : null);
		return execute(hmContext, o );
	}
	public static Object execute(HashMap hmContext, Object o) throws AustinException {
		// Concatenation with an empty string turns any value into text, so null becomes "null" and
		// an Integer 5 becomes "5". The remover never receives a null reference.
		String s = "" + o;
		return com.ibm.ccd.common.util.StringUtils.removeHTML(s);
	}
	public String getReturnType() {
		return "java.lang.String";
	}
	public String getJava() {
		// A null operand is emitted as (Object) null, which execute then renders as the text
		// "null".
		String o = (m_iopO == null ? "null" : m_iopO.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append("GenRemoveHTMLOperation.execute(hmContext , (Object) " + o + ")");
		return sb.toString();
	}
	public HashSet getImports() {
		HashSet hs = super.getImports();
		return hs;
	}
}
