/*
 * Formats a number as a string to a given precision by passing both values to
 * NumberUtils.formatNumberByPrecision. _invoke evaluates the two operands stored by _init and
 * passes them to the static execute. getJava emits source that calls the same execute, so
 * interpreted and generated scripts share the behavior.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenFormatNumberByPrecisionOperation
	extends COperation
{

	// Set up logger
	private static Logger logger = Logger.getLogger(GenFormatNumberByPrecisionOperation.class.getName());

	// Operation specific members
	protected IOperation m_iopOnumber = null;
	protected IOperation m_iopPrecision = null;

	protected void _init(ArrayList al) throws AustinException
	{
		// Both positions are required, number first and precision second; a list with fewer
		// entries fails with IndexOutOfBoundsException.
		m_iopOnumber = (IOperation)al.get(0);
		m_iopPrecision = (IOperation)al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{

		Object onumber = (m_iopOnumber != null ? m_iopOnumber.invoke(hmContext) : null );
		// Only the precision is cast, so a non-Integer result throws ClassCastException, while the
		// number passes through as any Object.
		Integer precision = (m_iopPrecision != null ? (Integer)m_iopPrecision.invoke(hmContext) : null );

		
		
		return execute( hmContext, onumber, precision );

	}

	public static Object execute( HashMap hmContext, Object onumber, Integer precision )
		throws AustinException
	{
		// Null arguments go to NumberUtils unchanged.
		return NumberUtils.formatNumberByPrecision( onumber, precision );
	}

	public String getReturnType()
	{
		return "java.lang.String";
	}

	public String getJava()
	{
		String onumber = (m_iopOnumber == null ? "null" : m_iopOnumber.getJava());
		String precision = (m_iopPrecision == null ? "null" : m_iopPrecision.getJava());
		StringBuffer sb = new StringBuffer();
		// With operands rendering as n and 3, this yields
		// GenFormatNumberByPrecisionOperation.execute(hmContext , (Object) n, (Integer) 3).
		sb.append ( "GenFormatNumberByPrecisionOperation.execute("
			+ "hmContext" + " , "
			+ "(Object) " + onumber + ", "
			+ "(Integer) " + precision
			+ ")" ) ;
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();

		return hs;
	}


}
