/*
 * Zips a source path into a destination archive path and reports the outcome as a Boolean instead
 * of throwing. _init takes two required path operands and an optional third operand giving a map
 * of files. execute picks the ArchiveUtils.zip overload according to whether that map is present.
 * getJava emits the same call so that generated code matches the interpreter.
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

public class GenZipOperation extends COperation
{
	/** The logger for this class. */
	private static Logger logger = Logger.getLogger(GenZipOperation.class.getName());

	protected IOperation m_iopSrcPath = null;
	protected IOperation m_iopDstPath = null;
	protected IOperation m_iopFilesList = null;


	protected void _init(ArrayList operands) throws AustinException
	{
		m_iopSrcPath = (IOperation)operands.get(0);
		m_iopDstPath = (IOperation)operands.get(1);
		// With only two operands the files-list operation stays null, which later steers execute
		// to the three-argument zip.
		if(operands.size() > 2)
		{
			m_iopFilesList = (IOperation)operands.get(2);
		}
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		String srcPath = (m_iopSrcPath != null) ? (String)(m_iopSrcPath.invoke(hmContext)) : null;
		String dstPath = (m_iopDstPath != null) ? (String)(m_iopDstPath.invoke(hmContext)) : null;
		// The third operand must evaluate to a HashMap, because any other type fails this cast.
		HashMap filesList = (m_iopFilesList != null) ? (HashMap)(m_iopFilesList.invoke(hmContext)) : null;

		return execute(hmContext, srcPath, dstPath, filesList);
	}
	
	public static Object execute(HashMap hmContext, String srcPath, String dstPath, HashMap filesList) throws AustinException
	{
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		try
		{
			// A non-null map selects the four-argument overload, and a null map, whether the
			// operand was absent or evaluated to null, selects the plain one.
			if(filesList != null)
			{
				ArchiveUtils.zip(ctx, srcPath, dstPath, filesList);
			}
			else
			{
				ArchiveUtils.zip(ctx, srcPath, dstPath);
			}

		}
		catch(AustinException e)
		{
			return Boolean.FALSE;
		}
		
		return Boolean.TRUE;
	}
	
	/**
	 * The declared Boolean type matches the TRUE or FALSE that execute always returns on normal
	 * completion.
	 */
	public String getReturnType()
	{
		return "java.lang.Boolean";
	}
	
	public String getJava()
	{
		String srcPath = (m_iopSrcPath == null) ? "null" : m_iopSrcPath.getJava();
		String dstPath = (m_iopDstPath == null) ? "null" : m_iopDstPath.getJava();
		String filesList = (m_iopFilesList == null) ? "null" : m_iopFilesList.getJava();
		StringBuffer sb = new StringBuffer();
		// An absent files list is emitted as null, which sends generated code down the same
		// three-argument path that the interpreter takes.
		sb.append("GenZipOperation.execute(hmContext , (String) "+srcPath+ ", (String) "+dstPath+ ", (java.util.HashMap) "+filesList+")");
				
		return sb.toString();
	}
	
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		return hs;
	}
}
