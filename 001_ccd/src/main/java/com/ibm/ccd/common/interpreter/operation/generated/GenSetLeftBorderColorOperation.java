/*
 * Script operation that sets the left border color of a spreadsheet cell style. _init keeps a
 * style expression and a color expression. _invoke evaluates both against the context map, and the
 * static execute checks them and forwards the color string to setLeftBorderColor, returning null.
 * getJava renders the same execute call as Java source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetLeftBorderColorOperation extends COperation {

	private static Logger logger = Logger.getLogger( (GenSetLeftBorderColorOperation.cachedClass == null ? (GenSetLeftBorderColorOperation.cachedClass = classForName("com.ibm.ccd.common.interpreter.operation.generated.GenSetLeftBorderColorOperation") ) : GenSetLeftBorderColorOperation.cachedClass).getName());
	/**
	 * Operand expressions filled in by _init; until then they stay null, and a null slot makes
	 * _invoke pass null to execute.
	 */
	protected IOperation m_iopCellStyle = null;
	protected IOperation m_iopColor = null;
	public GenSetLeftBorderColorOperation () { } 

	protected void _init(ArrayList operands) throws AustinException {

		m_iopCellStyle = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operands.get(  0 );

		m_iopColor = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operands.get(  1 );

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {


		com.ibm.ccd.common.excel.interfaces.IExcelCellStyle cellStyle =  m_iopCellStyle != null ? (com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) m_iopCellStyle.invoke(hmContext) : null;
		String color =  m_iopColor != null ? (String) m_iopColor.invoke(hmContext) : null;
		return execute(hmContext, cellStyle, color);

	}

	public static Object execute(HashMap hmContext, com.ibm.ccd.common.excel.interfaces.IExcelCellStyle cellStyle, String color) throws AustinException
			{

		// Both checks run before the style is touched, so a null style or color raises
		// AustinException and leaves the style unchanged; the style is checked first, so when both
		// are null the style message is the one reported.
		if (null == cellStyle) throw new AustinException("cellStyle::setLeftBorderColor was called on a null ExcelCellStyle object");
		if (null == color) throw new AustinException("cellStyle::setLeftBorderColor was called with a null color String ");
		cellStyle.setLeftBorderColor((java.lang.String) color);

		return null;

	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String cellStyle = m_iopCellStyle == null ? "null" : m_iopCellStyle.getJava();
		String color = m_iopColor == null ? "null" : m_iopColor.getJava();
		StringBuffer sb = new StringBuffer();

		// Both casts in the rendered text are fully qualified, so getImports adds nothing to the
		// base set; with sources c and k the text reads
		// GenSetLeftBorderColorOperation.execute(hmContext ,
		// (com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) c, (java.lang.String) k).
		sb.append(new StringBuffer().append(
				"GenSetLeftBorderColorOperation.execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) ")
				.append(cellStyle)
				.append(", (java.lang.String) ")
				.append(color)
				.append(")")
				.toString()
		);
		return sb.toString();

	}

	public HashSet getImports() {
		HashSet hs =  super.getImports();


		return hs;

	}

    static Class cachedClass;
 
	static Class classForName(String className ) {
		try {
			return Class.forName( className );
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}
