/*
 * Supplies the HSSF-based ExcelBook behind the IExcelBook interface: each overload builds a new
 * ExcelBook, either empty or by passing a document or a file with a context to its constructor.
 */
package com.ibm.ccd.common.excel.impl.hssf;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.factory.ExcelBookFactory;
import com.ibm.ccd.common.excel.interfaces.IExcelBook;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.File;

/**
 * <p>Section: <I>HSSF ExcelBook Factory</I></p>
 * 
 * Description: Creates HSSF based Excel books. 
 * 
 */

public class HssfIExcelBookFactory extends ExcelBookFactory 
{
	 public IExcelBook createIExcelBook ()   
	 {
	 	ExcelBook book = new ExcelBook();
		return book;
	}
	/**
	 * The ExcelBook constructor's AustinException is not caught here and reaches the caller; the
	 * no-argument overload declares none.
	 */
	public IExcelBook createIExcelBook(IDoc doc, AustinContext ctx) throws AustinException{
	    ExcelBook book = new ExcelBook(doc, ctx);
	    return book;
	 }

	 public IExcelBook createIExcelBook (File file, AustinContext ctx) throws AustinException {
	     ExcelBook book = new ExcelBook(file, ctx);
	     return book;
	 }
}
