/*
 * Script operation that writes a number into a spreadsheet cell through IExcelCell. _invoke
 * evaluates the cell and number children and passes them to the static execute. execute checks
 * both values before touching the cell, unboxes the Double, calls setCellValue and returns null.
 * getJava emits a call to the same execute, so generated scripts get the same null checks.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetNumericCellValueOperation extends COperation {

	//--------------------------------------------------------------------
	// class wide definitions
	//--------------------------------------------------------------------
	private static Logger logger = Logger.getLogger( GenSetNumericCellValueOperation.class.getName() );
	
	
	
	//--------------------------------------------------------------------
	// instance variables
	//--------------------------------------------------------------------
	protected IOperation    m_iopCell	= null;
	/**
	 * Cell and number children from argument positions 0 and 1; a null child yields a null
	 * argument, which execute then rejects.
	 */
	protected IOperation	m_iopNumber	= null;

	
	
	//--------------------------------------------------------------------
	// methods
	//--------------------------------------------------------------------
	protected void _init(ArrayList al) throws AustinException {
		m_iopCell = (IOperation) al.get(0);
		m_iopNumber = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		IExcelCell cell = (m_iopCell != null ? (IExcelCell) m_iopCell.invoke(hmContext) : null);
		// The number child must return a Double; an Integer result fails this cast rather than
		// being widened.
		Double number = (m_iopNumber != null ? (Double) m_iopNumber.invoke(hmContext) : null);

		return( execute(hmContext , cell , number) );
	}
	
	static public Object execute(HashMap hmContext , com.ibm.ccd.common.excel.interfaces.IExcelCell cell , java.lang.Double number) throws AustinException {
		// The cell is checked first, so when both values are null the message names the cell; no
		// value is written when either check fails.
		if( null == cell ){
			throw new AustinException("ExcelCell::setNumericCellValue was called on a null ExcelCell object");
		}
		if( null == number )
			throw new AustinException("ExcelCell::setNumericCellValue was called with a null number.");
		
		//Get number from wrapper and set as primitive to be explicit about numeric
		double primativenumber = number.doubleValue();
		// For example, a Double of 2.5 becomes the primitive 2.5 and is written as a numeric
		// value.
		cell.setCellValue(primativenumber);
		// Returns null whatever setCellValue did.
		return(null);
	}
	
	public String getReturnType() {
		return(null);
	}

	public String getJava() {
		String cell = "null";
		if( null != m_iopCell )
			cell = m_iopCell.getJava();
		String number = "null";
		if( null != m_iopNumber )
			number = m_iopNumber.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append( "GenSetNumericCellValueOperation.execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelCell) " + cell + ", (java.lang.Double) " + number + ")" );
		
		return( sb.toString() );
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		return( hs );
	}	
		

}
