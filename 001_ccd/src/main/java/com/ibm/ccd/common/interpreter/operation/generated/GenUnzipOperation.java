/*
 * Script operation that extracts an archive from a source path to a destination path and reports
 * the outcome as a Boolean. _init takes two operands, source then destination, and _invoke
 * evaluates them in that order before calling the static execute. execute takes the AustinContext
 * out of the script context and hands it, with both paths, to ArchiveUtils.unzip. getJava emits
 * the same execute call for generated scripts.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.docstore.util.ArchiveUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenUnzipOperation extends COperation {
	//---------- [ Logger ] -----------------------------------------
	private static Logger logger = Logger.getLogger(GenUnzipOperation.class.getName());

	//---------- [ Member Variables ] -----------------------------------------
	protected IOperation m_iopSrcPath = null;
	protected IOperation m_iopDstPath = null;

	//---------- [ Modification Methods ] -----------------------------------------
	protected void _init(ArrayList al) throws AustinException {
		m_iopSrcPath = (IOperation) al.get(0);
		// The list must hold at least two elements; with fewer, get throws
		// IndexOutOfBoundsException.
		m_iopDstPath = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String srcPath = m_iopSrcPath != null ? (String) m_iopSrcPath.invoke(hmContext) : null;
		String dstPath = m_iopDstPath != null ? (String) m_iopDstPath.invoke(hmContext) : null;
		return execute(hmContext, srcPath, dstPath);
	}

	public static Object execute(HashMap hmContext, String srcPath, String dstPath)throws AustinException {
		// The context is looked up under ScriptContextEnum.CTX_ENUM's key; if there is no entry, a
		// null ctx is still passed to unzip.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		try {
		    ArchiveUtils.unzip(ctx,srcPath,dstPath);
		} catch (AustinException ae) {
		    // Only AustinException is turned into FALSE, so a script sees a failed unzip as a
		    // false result; any other exception still reaches the caller.
		    return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	//---------- [ Java Code Generation ] -----------------------------------------
	public String getReturnType() {
		return "java.lang.Boolean";
	}

	public String getJava() {
		String srcPath = m_iopSrcPath == null ? "null" : m_iopSrcPath.getJava();
		String dstPath = m_iopDstPath == null ? "null" : m_iopDstPath.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenUnzipOperation.execute(hmContext , (String) " + srcPath + ", (String) " + dstPath + ")");
		return sb.toString();
	}

	//---------- [ Other ] -----------------------------------------
	public HashSet getImports() {
		HashSet hsRet = super.getImports();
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
