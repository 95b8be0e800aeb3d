/*
 * Creates a cell in an Excel row at a given index by calling IExcelRow.createExcelCell. Two
 * operands supply the row and the index. execute rejects a null row or a null index with an
 * AustinException and narrows the index to short before the call. No AustinContext is read;
 * hmContext is only used to evaluate operands.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelRow;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCreateExcelCellOperation extends COperation {
/**
 * __logger__
 */
private static Logger logger = Logger.getLogger(GenCreateExcelCellOperation.class.getName());
public GenCreateExcelCellOperation() {
super();
}

	protected IOperation m_iopRow=null;
	protected IOperation m_iopIndex=null;
	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException {
		 // Both the row and the index arguments are required.
		 m_iopRow=(IOperation)al.get(0);
		 m_iopIndex=(IOperation)al.get(1);
	} // _init
	/*	 * (non-Javadoc)
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		 IExcelRow iRow=null;
		 if(m_iopRow!=null)
		 iRow=(IExcelRow)m_iopRow.invoke(hmContext);
		 Integer index=null;
		 if(m_iopIndex!=null)
		 index=(Integer)m_iopIndex.invoke(hmContext);
		 return execute(hmContext,iRow,index);
	
	} // _invoke
	public static Object execute(HashMap hmContext,IExcelRow iRow,Integer index) throws AustinException{
		// The row is checked before the index, so when both are null only the row error is
		// reported.
		if( null == iRow )
			throw new AustinException("ExcelRow::createExcelCell was called on a null ExcelRow object");
		if( null == index )
			throw new AustinException("Excelsheet::createExcelCell was called with a null index");
		
		// The narrowing cast keeps the low 16 bits. For example, 70000 becomes 4464 and 40000
		// becomes -25536, so indexes above 32767 do not reach createExcelCell unchanged.
		short i = (short)index.intValue();
		
		return iRow.createExcelCell(i);
	} // execute
 public String getReturnType() {
return null;
}
	 public String getJava() {
		String oplRow=(m_iopRow==null)?"null":m_iopRow.getJava();
		String oplIndex=(m_iopIndex==null)?"null":m_iopIndex.getJava();
	
		StringBuffer sb=new StringBuffer();
		// The casts use fully qualified names. With operands r and i this yields
		// "GenCreateExcelCellOperation.execute(hmContext ,
		// (com.ibm.ccd.common.excel.interfaces.IExcelRow) r, (java.lang.Integer) i)".
		sb.append("GenCreateExcelCellOperation.execute(").append("hmContext").append(" , (com.ibm.ccd.common.excel.interfaces.IExcelRow) ").append(oplRow).append(", (java.lang.Integer) ").append(oplIndex).append(")");
		return sb.toString();
	} // getJava
	public HashSet getImports() {
		HashSet hs = super.getImports();
		// Adds the row and cell interfaces to the superclass's import set.
		hs.add("com.ibm.ccd.common.excel.interfaces.IExcelRow");
		hs.add("com.ibm.ccd.common.excel.interfaces.IExcelCell");
		return hs;
	} // getImports
}
