/*
 * Lists the directories inside a docstore directory. _invoke evaluates the one child to a path
 * string. execute adds the AustinContext found in the context map under
 * ScriptContextEnum.CTX_ENUM.db, then delegates to
 * ScriptOperationsDocstore.getDocStoreDirectoriesInDirectory. Because execute is static, the
 * source from getJava calls it directly instead of building an operation object.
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

public class GenGetDocStoreDirectoriesInDirectoryOperation extends COperation {
	/**
	 * loadClass turns a ClassNotFoundException into NoClassDefFoundError, so a failed lookup here
	 * aborts initialization of this class.
	 */
	private static Logger logger=Logger.getLogger((GenGetDocStoreDirectoriesInDirectoryOperation.operationClass==null?(GenGetDocStoreDirectoriesInDirectoryOperation.operationClass=loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetDocStoreDirectoriesInDirectoryOperation")):GenGetDocStoreDirectoriesInDirectoryOperation.operationClass).getName());

	protected IOperation m_iopSPath = null;

	protected void _init(ArrayList args) throws AustinException {
		m_iopSPath = (IOperation)args.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A child that returns a non-String value fails this cast with ClassCastException. A
		// missing child gives a null path.
		String sPath = (m_iopSPath != null ?(String)m_iopSPath.invoke(hmContext) : null);
		return execute(hmContext , sPath);
	}

	public static Object execute(HashMap hmContext , String sPath) throws AustinException {
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);  
		return ScriptOperationsDocstore.getDocStoreDirectoriesInDirectory(hmContext ,  sPath ,  ctx);
	}

	public String getReturnType(){
		return null;
	}

	public String getJava(){
		String sPath = (m_iopSPath == null ? "null" : m_iopSPath.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetDocStoreDirectoriesInDirectoryOperation.execute(hmContext , (String) "+sPath+")");
		// A child rendering as p yields
		// GenGetDocStoreDirectoriesInDirectoryOperation.execute(hmContext , (String) p).
		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	public HashSet getImports() {
		// The emitted cast uses String, which needs no import, so the superclass set is returned
		// as is.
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
