/*
 * Formats a number as a string for a given locale and precision by passing both to
 * NumberUtils.formatNumberByLocPrecision. _invoke evaluates the operands that _init stored and
 * passes them to the static execute. getJava emits a source call to that same execute, so
 * interpreted and generated code format numbers the same way.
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
import java.util.Locale;

public class GenFormatNumberByLocPrecisionOperation
	extends COperation
{

	// Set up logger
	private static Logger logger = Logger.getLogger(GenFormatNumberByLocPrecisionOperation.class.getName());

	// Operation specific members
	protected IOperation m_iopOnumber = null;
	protected IOperation m_iopLoc = null;
	protected IOperation m_iopPrecision = null;

	protected void _init(ArrayList al) throws AustinException
	{
		// All three positions are required, in the order number, locale, precision; a shorter list
		// fails with IndexOutOfBoundsException.
		m_iopOnumber = (IOperation)al.get(0);
		m_iopLoc = (IOperation)al.get(1);
		m_iopPrecision = (IOperation)al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{

		// The number stays an untyped Object, while locale and precision are cast, so a non-Locale
		// or non-Integer result throws ClassCastException here.
		Object onumber = (m_iopOnumber != null ? m_iopOnumber.invoke(hmContext) : null );
		Locale loc = (m_iopLoc != null ? (Locale)m_iopLoc.invoke(hmContext) : null );
		Integer precision = (m_iopPrecision != null ? (Integer)m_iopPrecision.invoke(hmContext) : null );
		return execute( hmContext, onumber, loc, precision );

	}

	public static Object execute( HashMap hmContext, Object onumber, Locale loc, Integer precision )
		throws AustinException
	{
		// Null arguments are passed to NumberUtils unchanged, and that method decides how they are
		// handled.
		return NumberUtils.formatNumberByLocPrecision( onumber, loc, precision );
	}

	public String getReturnType()
	{
		return "java.lang.String";
	    
	
	}
	
	public String getJava()
	{
		String onumber = (m_iopOnumber == null ? "null" : m_iopOnumber.getJava());
		String loc = (m_iopLoc == null ? "null" : m_iopLoc.getJava());
		String precision = (m_iopPrecision == null ? "null" : m_iopPrecision.getJava());
		StringBuffer sb = new StringBuffer();
		// With operands rendering as n, l and 2, this yields
		// GenFormatNumberByLocPrecisionOperation.execute(hmContext , (Object) n, (Locale) l,
		// (Integer) 2).
		sb.append ( "GenFormatNumberByLocPrecisionOperation.execute("
			+ "hmContext" + " , "
			+ "(Object) " + onumber + ", "
			+ "(Locale) " + loc
			+ ", (Integer) " + precision
			+ ")" ) ;
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();

		return hs;
	}


}
