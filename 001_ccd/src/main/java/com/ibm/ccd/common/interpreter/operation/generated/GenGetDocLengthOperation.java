/*
 * Exposes a document-length query to the interpreter. _init takes a document operation and an
 * optional second operation for the bytes flag. _invoke evaluates both against the context, and
 * execute forwards them to ScriptOperationsDocstore.getDocLength. getJava renders the same call as
 * source text, casting each argument to its expected type.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDocstore;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDocLengthOperation extends COperation {
	private static Logger logger=Logger.getLogger((GenGetDocLengthOperation.operationClass==null?(GenGetDocLengthOperation.operationClass=loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetDocLengthOperation")):GenGetDocLengthOperation.operationClass).getName());

	protected IOperation m_iopDoc = null;
	protected IOperation m_iopBBytes = null;

	protected void _init(ArrayList args) throws AustinException {
		m_iopDoc = (IOperation)args.get(0);
		// The flag argument is optional: with a single argument, m_iopBBytes stays null and
		// execute receives a null Boolean.
		if (args.size() > 1) { 
			m_iopBBytes = (IOperation)args.get(1);
	}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		IDoc doc = (m_iopDoc != null ?(IDoc)m_iopDoc.invoke(hmContext) : null);
		// The document is evaluated before the flag, so any side effects of the children happen in
		// argument order.
		Boolean bBytes = (m_iopBBytes != null ?(Boolean)m_iopBBytes.invoke(hmContext) : null);
		return execute(hmContext , doc ,  bBytes);
	}

	public static Object execute(HashMap hmContext , IDoc doc ,  Boolean bBytes) throws AustinException {
		return ScriptOperationsDocstore.getDocLength(hmContext ,  doc ,  bBytes);
	}

	public String getReturnType(){
		return "java.lang.Integer";
	}

	public String getJava(){
		String sDoc = (m_iopDoc == null ? "null" : m_iopDoc.getJava());
		String sBBytes = (m_iopBBytes == null ? "null" : m_iopBBytes.getJava());
		StringBuffer sb = new StringBuffer();
		// Children rendering as d and b yield GenGetDocLengthOperation.execute(hmContext ,
		// (com.ibm.ccd.docstore.interfaces.IDoc) d, (Boolean) b), and a missing flag renders as
		// the literal null.
		sb.append("GenGetDocLengthOperation.execute(hmContext , (com.ibm.ccd.docstore.interfaces.IDoc) "+sDoc+", (Boolean) "+sBBytes+")");
		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	public HashSet getImports() {
		HashSet hs = super.getImports();
		return hs;
	}

	static Class operationClass;
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
