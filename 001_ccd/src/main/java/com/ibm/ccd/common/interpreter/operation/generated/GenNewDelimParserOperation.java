/*
 * Builds a DelimiterParser over a reader and a delimiter string, either directly at run time or as
 * a Java source expression. _init stores the two operand operations by position. _invoke evaluates
 * them against the context map and passes the results to the static execute. getJava emits a call
 * to that same execute, so interpreted and emitted code go through one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.parsing.DelimiterParser;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewDelimParserOperation extends COperation {
	private static Logger logger = Logger.getLogger (GenNewDelimParserOperation.class.getName());

	protected IOperation		m_iopIn	=	null;
	protected IOperation		m_iopSDelim	=	null;


	protected void _init(ArrayList args) throws AustinException
	{
		m_iopIn = (IOperation)args.get(0);
		m_iopSDelim = (IOperation)args.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		BufferedReader	in	=	null;
		// An absent operand leaves the reader null rather than failing, while a value of another
		// type throws ClassCastException here.
		if (m_iopIn!=null) in = (BufferedReader) m_iopIn.invoke(hmContext);
		String	sDelim	=	null;
		if (m_iopSDelim!=null) sDelim = (String) m_iopSDelim.invoke(hmContext);
		return execute(hmContext,in,sDelim);
	}


	public static Object execute(HashMap hmContext, BufferedReader in, String sDelim) throws AustinException

	{
		return new DelimiterParser(in,sDelim);
	}





	public String getReturnType()
	{
		return null;

	}


	public String getJava()
	{
		StringBuffer sb=null;

		String	in	=	m_iopIn == null ? "null" : m_iopIn.getJava();
		String	sDelim	=	m_iopSDelim == null ? "null" : m_iopSDelim.getJava();
		sb = new StringBuffer();
		sb.append("GenNewDelimParserOperation.execute(hmContext ");

		// With operands rendering as r and "," the whole result reads
		// GenNewDelimParserOperation.execute(hmContext , (BufferedReader) r, (String) ",").
		sb.append(", ("+"BufferedReader"+") "+in+"");
		sb.append(", ("+"String"+") "+sDelim+"");

		sb.append(")");
		return sb.toString();

	}


	public HashSet getImports()
	{
		HashSet hs =	super.getImports();

		hs.add("com.ibm.ccd.common.parsing.*");

		return hs;
	}







}
