/*
 * Closes a writer opened by a script. A temporary-file writer is saved to the document store when
 * a path is given and the writer's attributes hold a "$name" entry; otherwise the file is deleted.
 * Any other writer is flushed and closed. _invoke and the emitted Java both call the static
 * execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptFileTools;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.TmpFileWriter;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCloseOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenCloseOperation.class.getName());

	protected IOperation m_iopOut = null;
	protected IOperation m_iopSDocStorePath = null;

	/**
	 * The document store path is optional; without it the temporary file is deleted instead of
	 * saved.
	 */
	protected void _init(ArrayList args) throws AustinException {
		m_iopOut = (IOperation) args.get(0);
		if (args.size() > 1) {
			m_iopSDocStorePath = (IOperation) args.get(1);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinWriter out = m_iopOut != null ? (AustinWriter) m_iopOut.invoke(hmContext) : null;
		String sDocStorePath = m_iopSDocStorePath != null ? (String) m_iopSDocStorePath.invoke(hmContext) : null;
		return execute(
		hmContext,
		out,
		sDocStorePath
		);
	}
	
	public static Object execute(HashMap hmContext,
	AustinWriter out,
	String sDocStorePath
	) throws AustinException {
	AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);HashMap hmOuts = (HashMap)hmContext.get(ScriptContextEnum.OUTS_ENUM.db);	boolean saveToDocStoreBeforeDelete = (sDocStorePath != null);
	// This runs outside the try, so a missing outs map raises an unwrapped NullPointerException. A
	// writer not registered in the map gives null attributes and therefore no file name.
	HashMap hmAttrs = (HashMap)hmOuts.get(out);
	String scriptFileName = null != hmAttrs ? (String)hmAttrs.get("$name") : null;
	try {
		if (out instanceof TmpFileWriter) {
			// Both the path and the name are needed. For example, a path given for an unregistered
			// writer still leads to deletion and a null result.
			if (saveToDocStoreBeforeDelete && scriptFileName != null) {
				IDoc doc = ScriptFileTools.saveFileToDocStore(ctx, hmContext, sDocStorePath, (TmpFileWriter)out, scriptFileName, hmAttrs);
				return doc;
			} else { // done with the file, delete
				ScriptFileTools.deleteScriptFile(hmContext, (TmpFileWriter)out);
				return null;
			}
		} else {
			// The document store path is ignored here. A null writer also reaches this branch, and
			// the resulting NullPointerException is wrapped as an AustinException.
			out.flush(); 
			out.close();
			return null;
		}
	} catch (Exception e) {
		throw new AustinException(e);
	}
	
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String out = m_iopOut == null ? "null" : m_iopOut.getJava();
		String sDocStorePath = m_iopSDocStorePath == null ? "null" : m_iopSDocStorePath.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenCloseOperation.execute(hmContext , "
		+"(AustinWriter) "+out+", "
		+"(String) "+sDocStorePath
		+")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.docstore.interfaces.*");
		return hs;
	}

}
