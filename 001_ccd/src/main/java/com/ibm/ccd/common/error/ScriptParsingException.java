/*
 * Wraps the errors collected while parsing a script, plus an optional cause, into one localized
 * exception. It is logged as soon as it is built, and toString(ctx) later renders the cause and
 * each collected error into the engine-error message.
 */
package com.ibm.ccd.common.error;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.interpreter.engine.ScriptError;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;

public class ScriptParsingException extends LocalizedException
{
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
	private Logger logger = Logger.getLogger(ScriptParsingException.class.getName());

	private ArrayList		m_alErrors;//list of Exceptions thrown while parsing a script

	public ScriptParsingException( ArrayList alErrors, Throwable t )
	{
		super();
		m_iMsgIndex = ResourceList.GENERAL_INFO_SCRIPT_ENGINE_ERROR_PARAM;
		m_alErrors = alErrors;
		m_throwable = t;
		m_sMsg = "An error occurred in the scripting engine.";

		// Logs at error level with the cause the moment the exception is constructed, before any
		// caller handles it.
		logger.error(this.toString(), m_throwable);
	}

	public String toString( AustinContext ctx )
	{
		StringBuffer sb = new StringBuffer();

		//if m_throwable is a LocalizedException, append it's toString
		if( m_throwable instanceof LocalizedException &&
			((LocalizedException)m_throwable).getMsgIndex() != ResourceList.GENERAL_INFO_EXCEPTION_OCCURED )
			sb.append( ((LocalizedException)m_throwable).toString( ctx ) );

		// The list must not be null and each element must be a ScriptError, or the size call or
		// the cast throws.
		for( int i = 0; i < m_alErrors.size(); i++ )
		{
			sb.append( ((ScriptError)m_alErrors.get(i)).toString( ctx ) );
		}

		// All the accumulated text goes in as the single parameter of the localized message.
		return ctx.getMessage( m_iMsgIndex, new Object[] { sb } );
	}
}
