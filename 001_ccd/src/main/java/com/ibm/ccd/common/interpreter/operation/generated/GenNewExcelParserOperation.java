/*
 * Obtains the Excel parser belonging to a given sheet. _init stores one operand operation, and
 * _invoke evaluates it and casts the result to IExcelsheet. The static execute asks that sheet for
 * its parser. getJava writes the same execute call as source, using the fully qualified
 * IExcelsheet name in the cast.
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

public class GenNewExcelParserOperation extends COperation {
	private static Logger logger = Logger.getLogger (GenNewExcelParserOperation.class.getName());

	protected IOperation		m_iopSheet	=	null;


	protected void _init(ArrayList args) throws AustinException
	{
		m_iopSheet = (IOperation)args.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IExcelsheet	sheet	=	null;
		if (m_iopSheet!=null) sheet = (IExcelsheet) m_iopSheet.invoke(hmContext);
		return execute(hmContext,sheet);
	}


	public static Object execute(HashMap hmContext, IExcelsheet sheet) throws AustinException

	{
		// The sheet is dereferenced directly, so a missing operand or a null result makes this
		// throw NullPointerException.
		return (sheet.getExcelParserForSheet());
	}





	public String getReturnType()
	{
		return null;

	}


	public String getJava()
	{
		StringBuffer sb=null;

		String	sheet	=	m_iopSheet == null ? "null" : m_iopSheet.getJava();
		sb = new StringBuffer();
		sb.append("GenNewExcelParserOperation.execute(hmContext ");

		sb.append(", ("+"com.ibm.ccd.common.excel.interfaces.IExcelsheet"+") "+sheet+"");

		sb.append(")");
		return sb.toString();

	}


	public HashSet getImports()
	{
		HashSet hs =	super.getImports();

		return hs;
	}






}
