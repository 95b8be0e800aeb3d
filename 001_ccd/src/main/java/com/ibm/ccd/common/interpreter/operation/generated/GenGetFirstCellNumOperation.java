/*
 * Wraps a row's first-cell-number lookup as an interpreter operation that runs two ways. _invoke
 * evaluates the single argument operation against the context and passes the resulting row to
 * execute. getJava emits source text that calls that same static execute, so interpreted and
 * generated code share one body.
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

public class GenGetFirstCellNumOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetFirstCellNumOperation.class.getName());
	
	protected IOperation m_iopRow = null;


	/**
	 * Only the first argument is read, so an empty list makes get(0) throw
	 * IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList args) throws AustinException {
		m_iopRow = (IOperation) args.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IExcelRow row = m_iopRow != null ? (IExcelRow) m_iopRow.invoke(hmContext) : null;

		return execute(hmContext, row);
	}
    public static Object execute(HashMap hmContext, IExcelRow row) throws AustinException {
    	return row.getFirstCellNumInRow();
    }

    public String getReturnType() {
        return null;
    }
	public String getJava() {
	
		// A missing argument is emitted as the literal null.
		String row = (m_iopRow == null) ? "null" : m_iopRow.getJava();

	    StringBuffer sb = new StringBuffer();
	    sb.append("GenGetFirstCellNumOperation.execute(hmContext "
			+ ", (com.ibm.ccd.common.excel.interfaces.IExcelRow) " +row  + ")");
	    return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		return hs;
	}
}
