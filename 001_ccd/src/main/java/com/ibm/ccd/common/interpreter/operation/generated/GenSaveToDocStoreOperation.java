/*
 * Saves an Excel workbook to the document store. _init takes one required and two optional child
 * operations: book, path and overwrite flag. _invoke evaluates them in that order and passes the
 * values to the static execute. execute rejects a null book, turns a null flag into false, calls
 * saveToDocStore on the book with the context from hmContext, and returns null. getJava renders
 * the same execute call, so compiled scripts go through the same checks.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelBook;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSaveToDocStoreOperation extends COperation
{
	private final static Logger logger = Logger.getLogger(GenSaveToDocStoreOperation.class.getName());

	protected IOperation m_iopBook = null;
	protected IOperation m_iopSDocStorePath = null;
	protected IOperation m_iopBOverwriteFlag = null;

	/**
	 * Arguments are positional: with two entries the flag stays null, and with one entry both the
	 * path and the flag stay null.
	 */
	protected void _init(ArrayList al) throws AustinException
	{ this.m_iopBook = (IOperation) al.get(0);
	if (al.size() > 1)
		this.m_iopSDocStorePath = (IOperation) al.get(1);
	if (al.size() > 2)
		this.m_iopBOverwriteFlag = (IOperation) al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{ IExcelBook book =  m_iopBook == null ? null : (IExcelBook) this.m_iopBook.invoke(hmContext);
	String sDocStorePath =  m_iopSDocStorePath == null ? null : (String) this.m_iopSDocStorePath.invoke(hmContext);
	Boolean bOverwriteFlag =  m_iopBOverwriteFlag == null ? null : (Boolean) this.m_iopBOverwriteFlag.invoke(hmContext);
	return execute(hmContext, book, sDocStorePath, bOverwriteFlag);
	}

	public static Object execute(HashMap hmContext, IExcelBook book, String sDocStorePath, Boolean bOverwriteFlag) throws AustinException
	{
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		boolean flag = false;
		// This check runs before any method is called on the book, so a null book surfaces as an
		// AustinException that names saveToDocStore.
		if (null == book)
		{
			 throw new AustinException("ExcelBook::saveToDocStore was called on a null ExcelBook object");
		}
		// Unboxing a null Boolean would throw, so the default false is kept unless a value was
		// supplied; for example, no third argument means no overwrite.
		if (null != bOverwriteFlag)
		{
			flag = bOverwriteFlag;
		}
		// The path is passed as given, including null when no second argument was supplied.
		book.saveToDocStore(ctx,hmContext,sDocStorePath,flag);

		return null;
	}

	public String getReturnType()
	{ return null;
	}


	/**
	 * Casts are fully qualified, e.g. (java.lang.Boolean) for the flag, so getImports adds nothing
	 * to the parent's set.
	 */
	public String getJava()
	{ String book = this.m_iopBook == null ? "null" : this.m_iopBook.getJava();
	String sDocStorePath = this.m_iopSDocStorePath == null ? "null" : this.m_iopSDocStorePath.getJava();
	String bOverwriteFlag = this.m_iopBOverwriteFlag == null ? "null" : this.m_iopBOverwriteFlag.getJava();

	StringBuffer sb = new StringBuffer();
	sb.append("GenSaveToDocStoreOperation.execute(hmContext" );
	sb.append(" , (com.ibm.ccd.common.excel.interfaces.IExcelBook) " + book);
	sb.append(", (java.lang.String) " + sDocStorePath);
	sb.append(", (java.lang.Boolean) " + bOverwriteFlag);
	sb.append(")");
	return sb.toString();
	}

	public HashSet getImports()
	{
	HashSet hs = super.getImports();
	return hs;
	}
}
