/*
 * Copies a document-store document to a path, as an interpreter operation. _init reads the
 * document and path operations from list positions 0 and 1. _invoke evaluates them in that order
 * against the context map and calls the static execute. execute pulls the AustinContext out of
 * that same map and hands the map, document, path and context to ScriptOperationsDocstore.copyDoc.
 * getJava emits a call to the same execute, casting the document by its fully qualified IDoc name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDocstore;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCopyDocOperation extends COperation {

	private static Logger logger = Logger.getLogger((GenCopyDocOperation.generatedClass == null ? (GenCopyDocOperation.generatedClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenCopyDocOperation")) : GenCopyDocOperation.generatedClass).getName());

	protected IOperation m_iopDoc = null;

	protected IOperation m_iopSPath = null;

	protected void _init(ArrayList arraylist) throws AustinException {
		m_iopDoc = (IOperation) arraylist.get(0);
		m_iopSPath = (IOperation) arraylist.get(1);
	}

	protected Object _invoke(HashMap hashmap) throws AustinException {
		IDoc doc = null;
		if (m_iopDoc != null)
			doc = (IDoc) m_iopDoc.invoke(hashmap);

		String SPath = null;
		if (m_iopSPath != null)
			SPath = (String) m_iopSPath.invoke(hashmap);

		return execute(hashmap, doc, SPath);
	}

	public static Object execute(HashMap hashmap, IDoc doc, String SPath) throws AustinException {
		// The context is read from the map under the CTX_ENUM.db key. If that key is absent, get
		// returns null and a null context is passed on; a value of another type fails the cast
		// with ClassCastException.
		AustinContext ctx = (AustinContext) hashmap.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsDocstore.copyDoc(hashmap,doc,SPath ,ctx);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String sDoc = m_iopDoc == null?"null":m_iopDoc.getJava();
		String sSPath = m_iopSPath == null?"null":m_iopSPath.getJava();
		StringBuffer buffer = new StringBuffer();
		buffer.append(new StringBuffer().append("GenCopyDocOperation.execute(").append("hmContext").append(" , ").append("(com.ibm.ccd.docstore.interfaces.IDoc) ").append(sDoc).append(", ").append("(String) ").append(sSPath).append(")").toString());
		return buffer.toString();
	}

	public HashSet getImports() {
		HashSet hsSuper = super.getImports();
		return hsSuper;
	}

	static Class generatedClass;
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
