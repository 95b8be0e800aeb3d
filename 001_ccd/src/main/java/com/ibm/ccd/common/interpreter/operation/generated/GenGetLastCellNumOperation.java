/*
 * Script operation that returns the last cell number of a spreadsheet row. _invoke evaluates its
 * single child to an IExcelRow, and execute asks the row for getLastCellNumInRow. getJava renders
 * the same execute call as source text.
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

public class GenGetLastCellNumOperation extends COperation
{
	@SuppressWarnings("unused")
	private static Logger		logger			= Logger.getLogger(GenGetLastCellNumOperation.class.getName());

	protected IOperation		m_iopRow		= null;

	protected void _init( ArrayList al ) throws AustinException
	{
		// One argument is required; an empty list makes ArrayList.get throw
		// IndexOutOfBoundsException.
		m_iopRow		= (IOperation) al.get( 0 );
	}
	/*
	 * Override this method to return the result of the operation as an Object.
	 */
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		IExcelRow row		= ( m_iopRow != null ) ? (IExcelRow) m_iopRow.invoke( hmContext ) : null;
		return execute( hmContext		,		row		);
	}

	/**
	 * The row must be non-null, since it is called directly. A null row gives
	 * NullPointerException, not AustinException. Whatever value the row reports is returned
	 * unchanged.
	 */
	public static Object execute( HashMap hmContext		,		IExcelRow row		) throws AustinException
	{
		return row.getLastCellNumInRow();
	}

	public String getReturnType()
	{
		return null;
	}
	public String getJava()
	{
		// An absent child is rendered as the literal null inside the IExcelRow cast.
		String row		= ( m_iopRow == null ) ? "null" : m_iopRow.getJava();
		StringBuffer sb		= new StringBuffer();
		sb.append( new StringBuffer().append( "GenGetLastCellNumOperation.execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelRow) " ).append( row ).append( ")" ).toString() );
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		return hs;
	}
}
