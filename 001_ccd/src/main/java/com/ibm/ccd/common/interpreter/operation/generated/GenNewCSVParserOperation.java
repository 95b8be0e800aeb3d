/*
 * Builds a CSVParser over a reader produced by a single script operand. _invoke evaluates that
 * operand to a BufferedReader and execute constructs the parser from it. getJava emits the same
 * execute call. Unlike the other operations here, execute does not read the database context from
 * the map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.parsing.CSVParser;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewCSVParserOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenNewCSVParserOperation.class.getName());
	protected IOperation m_iopIn = null;

	protected void _init(ArrayList al) throws AustinException
   	{
   		m_iopIn = (IOperation)al.get(0);
   	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// A non-reader result makes this cast throw; with no operand stored, a null reader reaches
		// the CSVParser constructor.
		BufferedReader in = m_iopIn!=null?(BufferedReader)m_iopIn.invoke(hmContext):null;
		return execute(hmContext,in);
	}

	public static Object execute(HashMap hmContext,BufferedReader in) throws AustinException
	{	
	
		return new CSVParser(in);
	}

	public String getReturnType()
	{
		return null;
	}
	
	public String getJava()
	{
		String in = m_iopIn==null?"null":m_iopIn.getJava();
		StringBuffer sb= new StringBuffer();
		sb.append( "GenNewCSVParserOperation.execute(hmContext , (BufferedReader) " + in + ")"); 
		return sb.toString();
	}
	
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		// The wildcard import lets the emitted code resolve CSVParser, which execute returns.
		hs.add("com.ibm.ccd.common.parsing.*");
		return hs;
	}
}
