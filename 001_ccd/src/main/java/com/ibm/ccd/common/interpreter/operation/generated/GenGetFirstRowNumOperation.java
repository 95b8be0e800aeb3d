/*
 * Exposes a sheet's first-row-number lookup to the interpreter. _init stores one argument
 * operation, and _invoke evaluates it against the shared context map and hands the sheet to
 * execute. getJava renders a call to that same static execute, so generated source behaves like
 * interpretation.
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

public class GenGetFirstRowNumOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetFirstRowNumOperation.class.getName());
	
	protected IOperation m_iopSheet = null;


	protected void _init(ArrayList args) throws AustinException {
		m_iopSheet = (IOperation) args.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The argument is evaluated on every invocation, so the sheet comes from the current
		// context rather than a value captured at init.
		IExcelsheet sheet = m_iopSheet != null ? (IExcelsheet) m_iopSheet.invoke(hmContext) : null;

		return execute(hmContext, sheet);
	}
    public static Object execute(HashMap hmContext, IExcelsheet sheet) throws AustinException {
    	return sheet.getFirstRowNumInSheet();
    }

    public String getReturnType() {
        return null;
    }
	public String getJava() {
	
		String sheet = (m_iopSheet == null) ? "null" : m_iopSheet.getJava();

	    StringBuffer sb = new StringBuffer();
	    // The cast in the emitted text mirrors the cast in _invoke, so generated code expects the
	    // same argument type.
	    sb.append("GenGetFirstRowNumOperation.execute(hmContext "
			+ ", (com.ibm.ccd.common.excel.interfaces.IExcelsheet) " +sheet  + ")");
	    return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		return hs;
	}
}
