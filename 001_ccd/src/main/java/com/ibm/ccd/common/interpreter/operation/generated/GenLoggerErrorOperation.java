/*
 * Wraps an error-level call on a Logger that the script supplies, with the text taken from a
 * second operand. _invoke evaluates the logger first and then the text, and hands both to the
 * static execute. getJava emits a call to that same method for compiled scripts.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;


public class GenLoggerErrorOperation extends COperation
{
	private static Logger logger = Logger.getLogger( GenLoggerErrorOperation.class.getName() );

	protected IOperation m_iopLogger = null;
	protected IOperation m_iopS = null;

	protected void _init( ArrayList al ) throws AustinException
	{
		// Positional arguments: the logger is at index 0 and the message is at index 1. A shorter
		// list throws IndexOutOfBoundsException.
		m_iopLogger = ( IOperation )( al.get( 0 ) );
		m_iopS = ( IOperation )( al.get( 1 ) );
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		// Casts the evaluated values to Logger and String. A value of another type fails with
		// ClassCastException before anything is logged.
		Logger logger = m_iopLogger == null ? null : (Logger) ( m_iopLogger.invoke( hmContext ) );
		String s = m_iopS == null ? null : (String) ( m_iopS.invoke( hmContext ) );

		return GenLoggerErrorOperation.execute( hmContext , logger , s );
	}

	public static Object execute( HashMap hmContext, Logger logger, String s ) throws AustinException
	{
		// Without a logger nothing happens and null is returned. The text may be null and is
		// passed through unchanged.
		if ( null != logger )
			logger.error( s );
		return null;
	}

	public String getReturnType()
	{
		return null;
	}


	public String getJava()
	{
		// Each operand's Java is wrapped in a cast, so the emitted call matches the parameter
		// types of execute. A missing operand becomes null.
		String logger = ( m_iopLogger == null ? "null" : m_iopLogger.getJava() );
		String s = ( m_iopS == null ? "null" : m_iopS.getJava() );

		StringBuffer sb = new StringBuffer();
		sb.append( "GenLoggerErrorOperation.execute(hmContext " );
		sb.append( ", (com.ibm.ccd.common.logger.Logger) " + logger);
		sb.append( ", (String) " + s);
		sb.append( ")" );
		return sb.toString();
	}


	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		return hs;
	}


}
