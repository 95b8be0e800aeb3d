/*
 * Lists the files inside a docstore directory. _init keeps the path operation, and _invoke
 * evaluates it and passes the string to execute. execute reads the AustinContext stored under
 * ScriptContextEnum.CTX_ENUM.db from the context map and forwards both to
 * ScriptOperationsDocstore.getDocStoreFilesInDirectory. getJava produces source with the same
 * static call.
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

public class GenGetDocStoreFilesInDirectoryOperation extends COperation {
	private static Logger logger=Logger.getLogger((GenGetDocStoreFilesInDirectoryOperation.operationClass==null?(GenGetDocStoreFilesInDirectoryOperation.operationClass=loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetDocStoreFilesInDirectoryOperation")):GenGetDocStoreFilesInDirectoryOperation.operationClass).getName());

	protected IOperation m_iopSPath = null;

	protected void _init(ArrayList args) throws AustinException {
		// Only the first argument is read, and any further entries in args are ignored. An empty
		// list throws IndexOutOfBoundsException.
		m_iopSPath = (IOperation)args.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// With no child operation, the path is null and is still passed on to execute.
		String sPath = (m_iopSPath != null ?(String)m_iopSPath.invoke(hmContext) : null);
		return execute(hmContext , sPath);
	}

	public static Object execute(HashMap hmContext , String sPath) throws AustinException {
		// The context map must hold an AustinContext or nothing under this key, since any other
		// value fails the cast.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);  
		return ScriptOperationsDocstore.getDocStoreFilesInDirectory(hmContext ,  sPath ,  ctx);
	}

	public String getReturnType(){
		return null;
	}

	public String getJava(){
		String sPath = (m_iopSPath == null ? "null" : m_iopSPath.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetDocStoreFilesInDirectoryOperation.execute(hmContext , (String) "+sPath+")");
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
