/*
 * Returns a document's path through the interpreter. _init keeps the one child operation, and
 * _invoke evaluates it to an IDoc. execute hands that IDoc to ScriptOperationsDocstore.getDocPath,
 * and getJava produces the matching source call.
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

public class GenGetDocPathOperation extends COperation {
	private static Logger logger=Logger.getLogger((GenGetDocPathOperation.operationClass==null?(GenGetDocPathOperation.operationClass=loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetDocPathOperation")):GenGetDocPathOperation.operationClass).getName());

	protected IOperation m_iopDoc = null;

	/**
	 * args must hold at least one element, or ArrayList.get throws IndexOutOfBoundsException. Any
	 * further entries are ignored.
	 */
	protected void _init(ArrayList args) throws AustinException {
		m_iopDoc = (IOperation)args.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		IDoc doc = (m_iopDoc != null ?(IDoc)m_iopDoc.invoke(hmContext) : null);
		return execute(hmContext , doc);
	}

	public static Object execute(HashMap hmContext , IDoc doc) throws AustinException {
		return ScriptOperationsDocstore.getDocPath(hmContext ,  doc);
	}

	public String getReturnType(){
		// Reports java.lang.String as the result type, whereas the operations here that return
		// null report no type.
		return "java.lang.String";
	}

	public String getJava(){
		String sDoc = (m_iopDoc == null ? "null" : m_iopDoc.getJava());
		StringBuffer sb = new StringBuffer();
		// A child rendering as d yields GenGetDocPathOperation.execute(hmContext ,
		// (com.ibm.ccd.docstore.interfaces.IDoc) d). With no child, the text holds a cast null.
		sb.append("GenGetDocPathOperation.execute(hmContext , (com.ibm.ccd.docstore.interfaces.IDoc) "+sDoc+")");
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
