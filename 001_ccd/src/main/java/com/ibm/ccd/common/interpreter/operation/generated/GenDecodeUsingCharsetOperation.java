package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/*
 * This is a generated java class. Please do not edit this Java code. If you
 * want to modify functionality of this java class, please edit the template
 * used to generate this java code.
 */
public class GenDecodeUsingCharsetOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenDecodeUsingCharsetOperation.class.getName());
	
	protected IOperation m_iopStringToDecode = null;
	protected IOperation m_iopCharset = null;
	
	protected void _init(ArrayList operands) throws AustinException {
		int i = 0;
		m_iopStringToDecode = (IOperation) operands.get(i++);
		m_iopCharset = (IOperation) operands.get(i++);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String p_stringToDecode = null;
		String p_charset = null;
		
		p_stringToDecode = ( m_iopStringToDecode != null ) ? ( (String) m_iopStringToDecode.invoke(hmContext)) : null;
		p_charset = ( m_iopCharset != null ) ? ( (String) m_iopCharset.invoke(hmContext)) : null;
		
		return execute(hmContext, p_stringToDecode , p_charset);
	}

	public static Object execute(HashMap hmContext, String p_stringToDecode, String p_charset) throws AustinException {
		try{
			return new String(p_stringToDecode.getBytes(),p_charset);
		}catch(UnsupportedEncodingException e){
			throw new AustinException("couldn't decode the string using charset: "+p_charset);
		}
	}
	
	public String getReturnType() {
		return "java.lang.String";
	}
	
	public String getJava() {
		String java_stringToDecode = ( m_iopStringToDecode == null ) ? "null" : m_iopStringToDecode.getJava();
		String java_charset = ( m_iopCharset == null ) ? "null" : m_iopCharset.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenDecodeUsingCharsetOperation.execute(hmContext ");
		sb.append(", (String) ").append(java_stringToDecode);
		sb.append(", (String) ").append(java_charset);
		
		sb.append(")");
		return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		return hs;
	}

}
