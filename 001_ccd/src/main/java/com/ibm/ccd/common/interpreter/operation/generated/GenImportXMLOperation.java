/*
 * Runs a script operation that imports XML from a file name. The single child operation yields the
 * name when the script runs. The static execute then passes it, with the script context and the
 * AustinContext stored in that context, to ScriptOperationsMutablespec.importXML. getJava writes
 * the same execute call as Java source, so interpreted and generated code both end in execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMutablespec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenImportXMLOperation extends COperation {

	// Declare the logger
	private static Logger logger = Logger.getLogger(GenImportXMLOperation.class
			.getName());

	/**
	 * Child operation whose String result is the file name; when it is null, execute receives a
	 * null file name.
	 */
	protected IOperation m_iopFilename = null;

	/**
	 * Reads only index 0 of the argument list; an empty list makes ArrayList.get throw
	 * IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopFilename = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sFilename = null;
		if (m_iopFilename != null) {
			sFilename = (String) m_iopFilename.invoke(hmContext);
		}
		return execute(hmContext, sFilename);
	}

	public static Object execute(HashMap hmContext, String sFilename)
			throws AustinException {

		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		return	ScriptOperationsMutablespec.importXML(hmContext, sFilename,ctx);

	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String sFilename = (m_iopFilename == null) ? "null" : m_iopFilename
				.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenImportXMLOperation.execute(hmContext ");
		sb.append(", (String) ");
		sb.append(sFilename);
		sb.append(")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.context.*");
		hs.add("com.ibm.ccd.common.enums.*");
		hs.add("com.ibm.ccd.content.impexp.*");

		return hs;
	}
}
