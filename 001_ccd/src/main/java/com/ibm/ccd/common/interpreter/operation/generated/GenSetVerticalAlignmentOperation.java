/*
 * Script operation that sets the vertical alignment of an Excel cell style. Two operands supply
 * the style and an alignment string; _invoke evaluates them and calls the static execute. execute
 * rejects null input with AustinException before delegating to the style's setter. getJava emits
 * that call with fully qualified casts.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetVerticalAlignmentOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetVerticalAlignmentOperation.class.getName());

	protected IOperation m_iopCellStyle = null;
	protected IOperation m_iopValignment = null;

	/**
	 * Position 0 is the cell style and position 1 the alignment text; the list needs both
	 * positions.
	 */
	protected void _init(ArrayList al) throws AustinException {
		this.m_iopCellStyle = (IOperation) al.get(0);
		this.m_iopValignment = (IOperation) al.get(1);
	}

	/**
	 * A null operand gives null, which execute then rejects; a value of the wrong type fails its
	 * cast with ClassCastException.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		Object passedCellStyle = null;
		if (null != m_iopCellStyle) {
			passedCellStyle = m_iopCellStyle.invoke(hmContext);
		}
		IExcelCellStyle cellStyle = (IExcelCellStyle) passedCellStyle;
		Object passedValignment = null;
		if (null != m_iopValignment) {
			passedValignment = m_iopValignment.invoke(hmContext);
		}
		String valignment = (String) passedValignment;
		return execute(hmContext, cellStyle, valignment);
	}

	public static Object execute(HashMap hmContext, IExcelCellStyle cellStyle, String valignment) throws AustinException {

		// Both null checks run before the setter, so a bad call throws AustinException and leaves
		// the style untouched.
		if (null == cellStyle) {
			throw new AustinException("ExcelCellStyle::setAlignment was called on a null ExcelCellStyle object");
		}
		if (null == valignment) {
			throw new AustinException("ExcelCellStyle::setAlignment was called with a null vertical alignment String ");
		}
		// The alignment text is not checked against any set of values here; it is handed to the
		// style as given.
		cellStyle.setVerticalAlignment(valignment);

		return null;
	}

	public String getReturnType() {
		return null;
	}

	/**
	 * Fully qualified type names in the casts let the emitted call compile without extra imports.
	 */
	public String getJava() {
		String str__cellStyle = (null == this.m_iopCellStyle) ? "null" : this.m_iopCellStyle.getJava();
		String str__valignment = (null == this.m_iopValignment) ? "null" : this.m_iopValignment.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenSetVerticalAlignmentOperation.execute(hmContext ");
		sb.append(", (com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) " + str__cellStyle
				+ ", (java.lang.String) " + str__valignment);

		sb.append(")");

		return sb.toString();
	}

	/**
	 * Returns only the base import set, since the emitted call names its types in full.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();

		return hs;
	}

}
