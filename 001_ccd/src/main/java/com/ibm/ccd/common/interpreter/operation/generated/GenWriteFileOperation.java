/*
 * Streams a doc-store file, looked up by path, into a Writer. _invoke evaluates the writer and
 * path arguments. The static execute then fetches the document through the context's doc store
 * manager and has it write its own content to the writer. getJava emits a call to the same
 * execute.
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

public class GenWriteFileOperation extends COperation
{
	private static Logger logger = 	Logger.getLogger(GenWriteFileOperation.class.getName());

	protected IOperation m_iopOut = null;
	protected IOperation m_iopSFilePath = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopOut = (IOperation)(al.get(0));
		m_iopSFilePath = (IOperation)(al.get(1));
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		Writer out = null;
		
		if (m_iopOut != null)
			out = (Writer)(m_iopOut.invoke(hmContext));

		String sFilePath = null;
		
		if (m_iopSFilePath != null) 
			sFilePath = (String)(m_iopSFilePath.invoke(hmContext));

		return execute(hmContext , out , sFilePath);
	}


	/**
	 * Takes a path and resolves it through the doc store, so the AustinContext must be present in
	 * hmContext under CTX_ENUM.
	 */
	public static Object execute(HashMap hmContext, Writer out, String sFilePath) throws AustinException {

		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db );

		try	{
		
			IDoc doc = ctx.getDocStoreMgr().get(sFilePath);
			
			// The document writes straight into out instead of returning a String, and no flush
			// happens here.
			doc.getContent(out);
			
		}catch(Exception ex)	{
		
			// Failures are printed to standard error and then rethrown wrapped in AustinException.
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
		String sFilePath = m_iopSFilePath == null ? "null" : m_iopSFilePath.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append( "GenWriteFileOperation.execute(hmContext , (Writer) " + out + ", (String) " + sFilePath + ")");
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		
		hs.add("com.ibm.ccd.docstore.interfaces.*");
		return hs;
	}
}
