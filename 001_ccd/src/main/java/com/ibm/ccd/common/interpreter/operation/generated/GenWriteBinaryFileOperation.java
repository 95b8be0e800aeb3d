/*
 * Copies a stored document to a new path and records the copy as a special output. _invoke
 * evaluates the destination name and source path arguments and passes them to the static execute,
 * which getJava also targets. The destination is prefixed with the ORIGINAL_DOC_FOLDER value from
 * the script context when one is set. The copy is appended to the SPECIAL_OUTS list kept in that
 * same context.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenWriteBinaryFileOperation extends COperation
{
	private static Logger logger = 	Logger.getLogger(GenWriteBinaryFileOperation.class.getName());

	protected IOperation m_iopSDestFileName = null;
	protected IOperation m_iopSOrigFilePath = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopSDestFileName = (IOperation)(al.get(0));
		m_iopSOrigFilePath = (IOperation)(al.get(1));
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		String sDestFileName = null;
		if (m_iopSDestFileName != null) sDestFileName = (String)(m_iopSDestFileName.invoke(hmContext));

		String sOrigFilePath = null;
		if (m_iopSOrigFilePath != null) sOrigFilePath = (String)(m_iopSOrigFilePath.invoke(hmContext));

		return execute(hmContext , sDestFileName , sOrigFilePath);
	}


	public static Object execute(HashMap hmContext, String sDestFileName, String sOrigFilePath) throws AustinException {

		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		String sDocStoreDir = (String)hmContext.get(ScriptContextEnum.ORIGINAL_DOC_FOLDER_ENUM.db);
		ArrayList alSpecialOuts = (ArrayList)hmContext.get(ScriptContextEnum.SPECIAL_OUTS_ENUM.db);

		try{
			// Plain concatenation, so the folder value has to supply its own trailing separator:
			// folder "out/" and name "a.bin" give "out/a.bin", and with no folder the name is used
			// as given.
			String destination = null == sDocStoreDir? sDestFileName : (sDocStoreDir + sDestFileName);
			IDoc origDoc = ctx.getDocStoreMgr().get(sOrigFilePath);
			IDoc destDoc = ctx.getDocStoreMgr().copy(origDoc, destination);
			// Flags the copy with the delete-after-distribution attribute set to "TRUE".
			destDoc.setAttribute(DocAttrsEnum.DELETE_AFTER_DISTRIBUTION_ENUM.db, "TRUE");
			// When the context holds no special-outs list, the copy is still made but is not
			// recorded anywhere.
			if (null != alSpecialOuts){
				alSpecialOuts.add(destDoc);
				// Stores the same list back under its key through the inherited setVariable.
				setVariable(hmContext, ScriptContextEnum.SPECIAL_OUTS_ENUM.db, alSpecialOuts);
			}
		}
		catch (Exception e){
			// Any failure in the lookup, copy or attribute update is rethrown wrapped in
			// AustinException.
			throw new AustinException(e);
		}
		return null;
	}

	public String getReturnType()
	{
		return null;
	}

	public String getJava()
	{
		String sDestFileName = m_iopSDestFileName == null ? "null" : m_iopSDestFileName.getJava();
		String sOrigFilePath = m_iopSOrigFilePath == null ? "null" : m_iopSOrigFilePath.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append( "GenWriteBinaryFileOperation.execute(hmContext , (String) " + sDestFileName + ", (String) " + sOrigFilePath + ")");
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		
		hs.add("com.ibm.ccd.docstore.interfaces.*");
		return hs;
	}
}
