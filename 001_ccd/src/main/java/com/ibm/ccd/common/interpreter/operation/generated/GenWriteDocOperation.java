/*
 * Writes a document's full content to a Writer. _invoke evaluates the writer and document
 * arguments and passes them to the static execute. getJava emits a call to that same execute for
 * generated scripts.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenWriteDocOperation extends COperation
{
	private static Logger logger = 	Logger.getLogger(GenWriteDocOperation.class.getName());

	protected IOperation m_iopOut = null;
	protected IOperation m_iopDoc = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopOut = (IOperation)(al.get(0));
		m_iopDoc = (IOperation)(al.get(1));
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		Writer out = null;
		
		if (m_iopOut != null) out = (Writer)(m_iopOut.invoke(hmContext));

		IDoc doc = null;
		
		if (m_iopDoc != null) doc = (IDoc)(m_iopDoc.invoke(hmContext));

		return execute(hmContext , out , doc);
	}


	/**
	 * Both out and doc must be non-null. The content is written as one string and then flushed, so
	 * it reaches the underlying stream before the script goes on.
	 */
	public static Object execute(HashMap hmContext, Writer out, IDoc doc) throws AustinException {
		
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db );

		try	{
		
			out.write(doc.getContent());
			out.flush();
			
		}catch(Exception ex) {
			// Failures are printed to standard error and then rethrown wrapped in AustinException,
			// which stops the script.
			ex.printStackTrace();
			throw new AustinException(ex);
		}
		
		return null;
	}

	public String getReturnType()
	{
		return null;
	}

	public String getJava()
	{
		String out = m_iopOut == null ? "null" : m_iopOut.getJava();
		String doc = m_iopDoc == null ? "null" : m_iopDoc.getJava();
		StringBuffer sb = new StringBuffer();
		// The casts in the emitted text mirror execute's Writer and IDoc parameters, so null
		// arguments still resolve to this method.
		sb.append( "GenWriteDocOperation.execute(hmContext , (Writer) " + out + ", (IDoc) " + doc + ")");
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		
		hs.add("com.ibm.ccd.docstore.interfaces.*");
		return hs;
	}
}
