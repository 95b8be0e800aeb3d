/*
 * Creates a new cell style on an Excel workbook by calling IExcelBook.createExcelCellStyle on the
 * single operand's result. A null workbook raises an AustinException.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelBook;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCreateExcelCellStyleOperation extends COperation {
/**
 * __logger__
 */
private static Logger logger = Logger.getLogger(GenCreateExcelCellStyleOperation.class.getName());
public GenCreateExcelCellStyleOperation() {
super();
}

	protected IOperation m_iopBook=null;
	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException {
		 // The single required argument is the workbook operand.
		 m_iopBook=(IOperation)al.get(0);
	} // _init
	/*	 * (non-Javadoc)
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		 IExcelBook book=null;
		 if(m_iopBook!=null)
		 book=(IExcelBook)m_iopBook.invoke(hmContext);
		 return execute(hmContext,book);
	
	} // _invoke
	/**
	 * hmContext goes unused here; only the workbook matters, and it must be non-null.
	 */
	public static Object execute(HashMap hmContext,IExcelBook book) throws AustinException{
		if( null == book )
			throw new AustinException("ExcelBook::createExcelCellStyle was called on a null ExcelBook object");
		
		return book.createExcelCellStyle();
	} // execute
 public String getReturnType() {
return null;
}
	 public String getJava() {
		String oplBook=(m_iopBook==null)?"null":m_iopBook.getJava();
	
		StringBuffer sb=new StringBuffer();
		// With operand b this yields "GenCreateExcelCellStyleOperation.execute(hmContext ,
		// (com.ibm.ccd.common.excel.interfaces.IExcelBook) b)".
		sb.append("GenCreateExcelCellStyleOperation.execute(").append("hmContext").append(" , (com.ibm.ccd.common.excel.interfaces.IExcelBook) ").append(oplBook).append(")");
		return sb.toString();
	} // getJava
	public HashSet getImports() {
		HashSet hs = super.getImports();
		// Only the cell style interface is added; the workbook type is already fully qualified in
		// the emitted cast.
		hs.add("com.ibm.ccd.common.excel.interfaces.IExcelCellStyle");
		return hs;
	} // getImports
}
