/*
 * Fetches the list for a docstore subtree under a path. The single child operation is evaluated in
 * _invoke to a path string. execute then reads the AustinContext under
 * ScriptContextEnum.CTX_ENUM.db from the same context map and calls
 * ScriptOperationsDocstore.getDocStoreSubtreeList. getJava emits the equivalent call as source,
 * nesting the child's own text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDocstore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDocStoreSubtreeListOperation extends COperation {
	private static Logger logger=Logger.getLogger((GenGetDocStoreSubtreeListOperation.operationClass==null?(GenGetDocStoreSubtreeListOperation.operationClass=loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetDocStoreSubtreeListOperation")):GenGetDocStoreSubtreeListOperation.operationClass).getName());

	protected IOperation m_iopSPath = null;

	protected void _init(ArrayList args) throws AustinException {
		m_iopSPath = (IOperation)args.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sPath = (m_iopSPath != null ?(String)m_iopSPath.invoke(hmContext) : null);
		return execute(hmContext , sPath);
	}

	public static Object execute(HashMap hmContext , String sPath) throws AustinException {
		// hmContext is both the source of the context lookup and an argument to the delegate, so
		// both see the same map.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);  
		return ScriptOperationsDocstore.getDocStoreSubtreeList(hmContext ,  sPath ,  ctx);
	}

	public String getReturnType(){
		return null;
	}

	public String getJava(){
		// Children are rendered recursively: each nested operation contributes its own getJava
		// text in place of the path, or the literal null when absent.
		String sPath = (m_iopSPath == null ? "null" : m_iopSPath.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetDocStoreSubtreeListOperation.execute(hmContext , (String) "+sPath+")");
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
