/*
 * Adds a script operation that sends one evaluated message to the schedule performance log held by
 * the script's context. _init stores the operand, and _invoke evaluates it against the context map
 * and passes the result to the static execute. getJava emits a call to that same execute, so
 * generated Java and interpretation share one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.perf.interfaces.IPerfLog;
import com.ibm.ccd.perf.interfaces.ISchedulePerfLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;


public class GenLogDebugOperation extends COperation
{
	private static Logger logger = Logger.getLogger( GenLogDebugOperation.class.getName() );

	protected IOperation m_iopMessage = null;

	protected void _init( ArrayList al ) throws AustinException
	{
		// Only the first argument is read. An empty list throws IndexOutOfBoundsException, and an
		// element that is not an operation fails the cast.
		m_iopMessage = ( IOperation )( al.get( 0 ) );
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		// A missing operand gives a null message instead of an error.
		Object message = m_iopMessage == null ? null : m_iopMessage.invoke( hmContext );

		return GenLogDebugOperation.execute( hmContext , message );
	}

	public static Object execute( HashMap hmContext, Object message ) throws AustinException
	{
		// Each step from the context to the perf log to the schedule log is null-checked. If any
		// of them is missing, nothing is logged and null is still returned.
		AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
		if ( ctx!= null )
		{
			IPerfLog pl = ctx.getPerfLog();
			if ( pl != null )
			{
				ISchedulePerfLog spl = pl.getSchedulePerfLog();
				// Concatenating with "" turns a null message into the text "null" and turns any
				// other object into its toString.
				if ( spl != null )
					spl.logDebug( message + "" );
			}
		}
		return null;
	}

	public String getReturnType()
	{
		return null;
	}


	public String getJava()
	{
		// An absent operand is emitted as the literal null, which gives execute(hmContext ,
		// (Object) null).
		String message = ( m_iopMessage == null ? "null" : m_iopMessage.getJava() );

		StringBuffer sb = new StringBuffer();
		sb.append( "GenLogDebugOperation.execute(hmContext " );
		sb.append( ", (Object) " + message);
		sb.append( ")" );
		return sb.toString();
	}


	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		// Adds package wildcards to the inherited import set that goes with the generated Java.
		hs.add( "com.ibm.ccd.perf.interfaces.*" );
		hs.add( "com.ibm.ccd.perf.common.*" );
		return hs;
	}


}
