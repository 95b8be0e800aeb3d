/*
 * Script operation that returns the last row number of a spreadsheet sheet. _invoke evaluates its
 * one child to an IExcelsheet, and execute asks the sheet for getLastRowNumInSheet. getJava
 * renders the same execute call as source text.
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

public class GenGetLastRowNumOperation extends COperation
{
	@SuppressWarnings("unused")
	private static Logger		logger			= Logger.getLogger(GenGetLastRowNumOperation.class.getName());

	protected IOperation		m_iopSheet		= null;

	protected void _init( ArrayList al ) throws AustinException
	{
		// The single argument is required; an empty list makes ArrayList.get throw
		// IndexOutOfBoundsException.
		m_iopSheet		= (IOperation) al.get( 0 );
	}
	/*
	 * Override this method to return the result of the operation as an Object.
	 */
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		IExcelsheet sheet		= ( m_iopSheet != null ) ? (IExcelsheet) m_iopSheet.invoke( hmContext ) : null;
		return execute( hmContext		,		sheet		);
	}

	/**
	 * The sheet must be non-null, because it is called directly. A null sheet raises
	 * NullPointerException rather than AustinException. The value the sheet reports is returned
	 * unchanged.
	 */
	public static Object execute( HashMap hmContext		,		IExcelsheet sheet		) throws AustinException
	{
		return sheet.getLastRowNumInSheet();
	}

	public String getReturnType()
	{
		return null;
	}
	public String getJava()
	{
		// An absent child becomes the literal null after the IExcelsheet cast.
		String sheet		= ( m_iopSheet == null ) ? "null" : m_iopSheet.getJava();
		StringBuffer sb		= new StringBuffer();
		sb.append( new StringBuffer().append( "GenGetLastRowNumOperation.execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelsheet) " ).append( sheet ).append( ")" ).toString() );
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		return hs;
	}
}
