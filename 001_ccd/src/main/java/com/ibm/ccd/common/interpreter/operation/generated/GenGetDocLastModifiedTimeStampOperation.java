/*
 * Wraps a docstore query as an interpreter operation. _init keeps the single child operation, and
 * _invoke evaluates it against the script context and passes the resulting IDoc to execute, which
 * delegates to ScriptOperationsDocstore.getDocLastModifiedTimeStamp. getJava emits source that
 * calls the same static execute, so interpreted runs and emitted source share one code path.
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

public class GenGetDocLastModifiedTimeStampOperation extends COperation {
	/**
	 * Runs first among the static initializers and fills operationClass through loadClass. The
	 * later declaration of operationClass has no initializer, so it keeps that value instead of
	 * resetting it to null.
	 */
	private static Logger logger=Logger.getLogger((GenGetDocLastModifiedTimeStampOperation.operationClass==null?(GenGetDocLastModifiedTimeStampOperation.operationClass=loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetDocLastModifiedTimeStampOperation")):GenGetDocLastModifiedTimeStampOperation.operationClass).getName());

	protected IOperation m_iopDoc = null;

	protected void _init(ArrayList args) throws AustinException {
		m_iopDoc = (IOperation)args.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A missing child yields a null document rather than an error. A child that returns a
		// non-IDoc value fails the cast with ClassCastException.
		IDoc doc = (m_iopDoc != null ?(IDoc)m_iopDoc.invoke(hmContext) : null);
		return execute(hmContext , doc);
	}

	public static Object execute(HashMap hmContext , IDoc doc) throws AustinException {
		return ScriptOperationsDocstore.getDocLastModifiedTimeStamp(hmContext ,  doc);
	}

	public String getReturnType(){
		return null;
	}

	public String getJava(){
		String sDoc = (m_iopDoc == null ? "null" : m_iopDoc.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetDocLastModifiedTimeStampOperation.execute(hmContext , (com.ibm.ccd.docstore.interfaces.IDoc) "+sDoc+")");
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
