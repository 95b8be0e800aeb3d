/*
 * Copies everything written so far to one script-level writer into another, by reading back the
 * file that backs the source writer. _init stores the two operand operations, and _invoke
 * evaluates them against the context map and hands the resulting writers to the static execute.
 * getJava emits a call to that same execute, so interpreted and generated scripts copy the same
 * way. execute flushes the source first, then decodes its file in the source's own encoding and
 * streams it to the destination in 1024-character chunks.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.TmpFileWriter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenWriteFileUsingOutOperation extends COperation
{
	/** The logger for this class. */
	private static Logger logger = Logger.getLogger(GenWriteFileUsingOutOperation.class.getName());

	protected IOperation m_iopOutDstWriter = null;
	protected IOperation m_iopOutSrcWriter = null;


	/**
	 * Operand order is fixed: index 0 is the destination writer and index 1 is the source writer,
	 * and ArrayList.get throws if fewer than two operands are supplied.
	 */
	protected void _init(ArrayList operands) throws AustinException
	{
		m_iopOutDstWriter = (IOperation)operands.get(0);
		m_iopOutSrcWriter = (IOperation)operands.get(1);

	}
	
	/**
	 * An operand that was never set yields a null writer rather than being evaluated.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinWriter outDstWriter = (m_iopOutDstWriter != null) ? (AustinWriter)(m_iopOutDstWriter.invoke(hmContext)) : null;
		AustinWriter outSrcWriter = (m_iopOutSrcWriter != null) ? (AustinWriter)(m_iopOutSrcWriter.invoke(hmContext)) : null;

		return execute(hmContext, outDstWriter, outSrcWriter);
	}
	
	public static Object execute(HashMap hmContext, AustinWriter outDstWriter, AustinWriter outSrcWriter) throws AustinException
	{
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		try
		{
			// A TmpFileWriter is opened through its path, while any other writer is opened through
			// getName, which this code uses directly as the file name for FileInputStream.
			String sSrcName = (outSrcWriter instanceof TmpFileWriter) ? ((TmpFileWriter)outSrcWriter).getPath() : outSrcWriter.getName();
			String sSrcEncoding = outSrcWriter.getEncoding();
			// Flushing before opening the file puts text still buffered in the source writer on
			// disk, so the copy does not miss its trailing output.
			outSrcWriter.flush();
			
	        char[] buffer = new char[1024];
	        int length = -1;
	        FileInputStream fis = new FileInputStream(sSrcName);
	        // Decoding with the source writer's own encoding lets characters come back as they
	        // were written.
	        InputStreamReader isr = new InputStreamReader(fis, sSrcEncoding);
            BufferedReader reader = new BufferedReader(isr);
	        // Only the first length characters of each read are written: a 2500-character file
	        // gives reads of 1024, 1024 and 452, then -1 ends the loop.
	        while ((length = reader.read(buffer)) != -1)
	        {
	      	  outDstWriter.write(buffer, 0, length);
	        }
            reader.close();
	        
	        // The result is null, in line with getReturnType declaring no value.
	        return null;
		}
		catch(Exception e)
		{
			// Any exception, whether it comes from I/O or from an unknown encoding name, is
			// printed and rethrown wrapped in AustinException.
			e.printStackTrace();
			throw new AustinException(e);
		}
	}
	
	public String getReturnType()
	{
		return null;
	}
	
	public String getJava()
	{
		String outDstWriter = (m_iopOutDstWriter == null) ? "null" : m_iopOutDstWriter.getJava();
		String outSrcWriter = (m_iopOutSrcWriter == null) ? "null" : m_iopOutSrcWriter.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenWriteFileUsingOutOperation.execute(hmContext , (AustinWriter) "+outDstWriter+ ", (AustinWriter) "+outSrcWriter+")");

		return sb.toString();
	}
	
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		return hs;
	}
}
