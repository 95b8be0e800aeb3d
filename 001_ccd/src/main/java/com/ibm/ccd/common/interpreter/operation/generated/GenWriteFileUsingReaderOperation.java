/*
 * Copies every character from a script-supplied Reader into a script-level writer. The operand
 * operations follow the usual sequence: _init stores them, _invoke evaluates them and the static
 * execute does the work, and getJava emits a call to execute for generated code. execute reads in
 * 1024-character chunks until end of stream, then closes the reader but leaves the destination
 * writer open for further writes.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinWriter;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenWriteFileUsingReaderOperation extends COperation
{
	/** The logger for this class. */
	private static Logger logger = Logger.getLogger(GenWriteFileUsingReaderOperation.class.getName());

	protected IOperation m_iopOutDstWriter = null;
	protected IOperation m_iopSrcReader = null;


	/**
	 * Index 0 supplies the destination writer and index 1 supplies the source reader, and both
	 * positions must be present.
	 */
	protected void _init(ArrayList operands) throws AustinException
	{
		m_iopOutDstWriter = (IOperation)operands.get(0);
		m_iopSrcReader = (IOperation)operands.get(1);

	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinWriter outDstWriter = (m_iopOutDstWriter != null) ? (AustinWriter)(m_iopOutDstWriter.invoke(hmContext)) : null;
		Reader srcReader = (m_iopSrcReader != null) ? (Reader)(m_iopSrcReader.invoke(hmContext)) : null;

		return execute(hmContext, outDstWriter, srcReader);
	}
	
	public static Object execute(HashMap hmContext, AustinWriter outDstWriter, Reader srcReader) throws AustinException
	{
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		try
		{
	        char[] buffer = new char[1024];
	        int length = -1;
	        // A 3000-character source is copied as 1024, 1024 and 952 characters, and the next
	        // read returns -1 and stops the loop.
	        while ((length = srcReader.read(buffer)) != -1)
	        {
	      	  outDstWriter.write(buffer, 0, length);
	        }
            // The reader is closed only after end of stream is reached, so the caller cannot read
            // from it again afterwards.
            srcReader.close();
	        
	        return null;
		}
		catch(Exception e)
		{
			// Checked I/O errors from reading or writing are printed and converted into
			// AustinException for the interpreter.
			e.printStackTrace();
			throw new AustinException(e);
		}
	}
	
	public String getReturnType()
	{
		return null;
	}
	
	/**
	 * Each operand's generated expression is cast to the type execute expects, and an unset
	 * operand is emitted as the literal null.
	 */
	public String getJava()
	{
		String outDstWriter = (m_iopOutDstWriter == null) ? "null" : m_iopOutDstWriter.getJava();
		String srcReader = (m_iopSrcReader == null) ? "null" : m_iopSrcReader.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenWriteFileUsingReaderOperation.execute(hmContext , (AustinWriter) "+outDstWriter+ ", (Reader) "+srcReader+")");

		return sb.toString();
	}
	
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		return hs;
	}
}
