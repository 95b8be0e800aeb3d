/*
 * Adds a row to an Excel sheet at a given index and returns what the sheet's createRow yields.
 * _init requires both children. execute throws an AustinException naming the problem when the
 * sheet or the index is null, then narrows the index to short for the call. getJava emits the same
 * call with fully qualified casts.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelsheet;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCreateRowOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenCreateRowOperation.class.getName());
	
	protected IOperation m_iopSheet = null; 
	protected IOperation m_iopIndex = null; 
	
	protected void _init(ArrayList al) throws AustinException {
		m_iopSheet = (IOperation) al.get(0);
		m_iopIndex = (IOperation) al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IExcelsheet sheet = m_iopSheet != null ? (IExcelsheet) m_iopSheet.invoke(hmContext) : null;
		Integer index = m_iopIndex != null ? (Integer) m_iopIndex.invoke(hmContext) : null;
		return execute(hmContext, sheet, index);
	}

	public static Object execute(HashMap hmContext, IExcelsheet sheet, Integer index) throws AustinException {
        if (null == sheet) {
            throw new AustinException("Excelsheet::createRow was called on a null ExcelSheet object");
        }  
        if (null == index) {
            throw new AustinException("Excelsheet::createRow was called on a null index");
        }
        // The int is narrowed to short, so indexes above 32767 wrap around: 32768 becomes -32768,
        // and 40000 becomes -25536.
        short rowIndex = (short) ((int) index);
        return sheet.createRow(rowIndex);
	}
	public String getReturnType() {
		return null;
	}
	
	public String getJava() {
        String sheet = m_iopSheet == null ? "null" : m_iopSheet.getJava();
        String index = m_iopIndex == null ? "null" : m_iopIndex.getJava();
		StringBuffer sb = new StringBuffer();
		// A null child is emitted as the literal null, which then fails the null checks in execute
		// just as it would when interpreted.
		sb.append("GenCreateRowOperation.execute(hmContext ," + " (com.ibm.ccd.common.excel.interfaces.IExcelsheet) " +sheet + ", (java.lang.Integer) " + index + ")");
		return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.excel.interfaces.IExcelRow");
		hs.add("com.ibm.ccd.common.excel.interfaces.IExcelsheet");
		return hs;
  	}
	
}
