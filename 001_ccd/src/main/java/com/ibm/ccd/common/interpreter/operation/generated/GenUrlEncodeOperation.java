/*
 * Script operation that URL-encodes a string operand with java.net.URLEncoder, using the charset
 * named by Const.CHARSET_VALUE. _invoke evaluates the single operand and passes it to the static
 * execute. getJava emits that same execute call for generated scripts, and getImports adds
 * java.net.URLEncoder to their imports.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenUrlEncodeOperation extends COperation {
	//---------- [ Logger ] -----------------------------------------
	private static Logger logger = Logger.getLogger(GenUrlEncodeOperation.class.getName());

	//---------- [ Member Variables ] -----------------------------------------
	protected IOperation m_iopS = null;

	//---------- [ Modification Methods ] -----------------------------------------
	protected void _init(ArrayList al) throws AustinException {
		m_iopS = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String s = m_iopS != null ? (String) m_iopS.invoke(hmContext) : null;
		return execute(hmContext, s);
	}

	public static Object execute(HashMap hmContext, String s)throws AustinException {
		try {
			// URLEncoder produces form-encoded text: a space becomes + and an ampersand becomes
			// %26. s must be non-null for encode to succeed.
			return URLEncoder.encode(s,Const.CHARSET_VALUE);
		} catch (UnsupportedEncodingException uee) {
			// The checked exception for an unknown charset name is wrapped, so execute only has to
			// declare AustinException.
			throw new AustinException(uee);
		}
	}

	//---------- [ Java Code Generation ] -----------------------------------------
	public String getReturnType() {
		return "java.lang.String";
	}

	public String getJava() {
		String s = m_iopS == null ? "null" : m_iopS.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenUrlEncodeOperation.execute(hmContext , (String) " + s + ")");
		return sb.toString();
	}

	//---------- [ Other ] -----------------------------------------
	public HashSet getImports() {
		HashSet hsRet = super.getImports();
		hsRet.add("java.net.URLEncoder");
		return hsRet;
	}

	static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
