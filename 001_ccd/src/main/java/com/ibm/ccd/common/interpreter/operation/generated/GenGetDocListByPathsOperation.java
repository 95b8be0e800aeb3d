/*
 * Lists documents for a map of paths. _invoke evaluates its single child to a HashMap. execute
 * then takes the AustinContext stored under ScriptContextEnum.CTX_ENUM.db from the same context
 * map before calling ScriptOperationsDocstore.getDocListByPaths. getJava renders that call as
 * source, and getImports adds two docstore interface names to the imports of that source.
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

public class GenGetDocListByPathsOperation extends COperation {
	private static Logger logger=Logger.getLogger((GenGetDocListByPathsOperation.operationClass==null?(GenGetDocListByPathsOperation.operationClass=loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetDocListByPathsOperation")):GenGetDocListByPathsOperation.operationClass).getName());

	protected IOperation m_iopSPaths = null;

	protected void _init(ArrayList args) throws AustinException {
		m_iopSPaths = (IOperation)args.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		HashMap sPaths = (m_iopSPaths != null ?(HashMap)m_iopSPaths.invoke(hmContext) : null);
		return execute(hmContext , sPaths);
	}

	public static Object execute(HashMap hmContext , HashMap sPaths) throws AustinException {
		// The context is looked up in the map, not passed in. If no entry exists under that key,
		// null is forwarded. Any other type stored there fails the cast.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);  
		return ScriptOperationsDocstore.getDocListByPaths(hmContext ,  sPaths ,  ctx);
	}

	public String getReturnType(){
		return null;
	}

	public String getJava(){
		String sPaths = (m_iopSPaths == null ? "null" : m_iopSPaths.getJava());
		StringBuffer sb = new StringBuffer();
		// The emitted text relies on a variable named hmContext being in scope wherever it is
		// compiled.
		sb.append("GenGetDocListByPathsOperation.execute(hmContext , (HashMap) "+sPaths+")");
		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	public HashSet getImports() {
		HashSet hs = super.getImports();
		// Adds to the set the superclass returned, so the superclass's own imports are kept
		// alongside these two.
		hs.add("com.ibm.ccd.docstore.interfaces.IDocStoreMgr");
		hs.add("com.ibm.ccd.docstore.interfaces.IDoc");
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
