/*
 * Wraps a log4j logger in each instance and adds a static, one-time setup of log4j from a log.xml
 * file located through SvcUtils. getLogger runs that setup unless the system property nologger is
 * present, then returns a new wrapper; calling the constructor directly skips the setup. Most
 * methods that take a message and a Throwable merge both into one string with
 * computeThrowableMessage and pass log4j only text; info(String, Throwable) instead hands the
 * throwable through. logDBError builds a readable description of a failed query at error level.
 */
package com.ibm.ccd.common.logger;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.util.Const;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Priority;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * A simple logger wrapping log4j that fills in
 * missing features on Java's logger and log4j.
 */
public class Logger
{
	public static final String copyright =
		"Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * Read once when the class loads; the property being present with any value turns off
	 * automatic setup in getLogger, though configureSystem can still be called directly.
	 */
	private static boolean bLogger = ( null == System.getProperty ("nologger") );
	private static boolean m_initalized = false;
	private org.apache.log4j.Logger	m_log4jLogger	= null;

	public Logger(String name)
	{
		m_log4jLogger = org.apache.log4j.Logger.getLogger(name);
	}
	public static void configureSystem()
	{
		if ( m_initalized == false )
		{
			synchronized(Logger.class)
			{
				// mkdirs creates the per-service log directory and any missing parents before
				// log4j opens files there; its boolean result is ignored, so an existing directory
				// is not an error.
				new File( Const.TOP + "/logs/" + SvcUtils.getCurrentSvcShortName() ).mkdirs();

				String fileName = SvcUtils.findFileInEtc("log.xml");
				// log4j re-reads the file whenever it changes, checking every 1000 milliseconds
				// from a background thread, so edits take effect without a restart.
				DOMConfigurator.configureAndWatch(fileName, 1000);
				// Set only after configuration returns; if configureAndWatch throws, the flag
				// stays false and a later getLogger call tries again.
				m_initalized = true;
			}
		}
	}
	public static Logger getLogger(String name)
	{
		if ( bLogger && (m_initalized == false) )
			configureSystem();
		    
		return new Logger(name);
	}

	//------------------------------------------------------------------------
	public void fatal(String message)
	{
		m_log4jLogger.fatal(message);
	}
	//------------------------------------------------------------------------
	public void fatal(Object message, Throwable t)
	{
		// log4j receives a plain string and no Throwable, so the stack trace becomes part of the
		// message text rather than being handled by the appender layout.
		String throwableMessage = computeThrowableMessage(message, t);
		m_log4jLogger.fatal(throwableMessage);
	}

	//------------------------------------------------------------------------
	public void error(Object message, Throwable t)
	{
		String throwableMessage = computeThrowableMessage(message, t);
		m_log4jLogger.error(throwableMessage);
	}

	//------------------------------------------------------------------------
	public void error(Throwable t)
	{
		// The throwable is passed as the message object, so log4j renders it as text and gets no
		// separate throwable argument carrying a trace.
		m_log4jLogger.error(t);
	}	
	//------------------------------------------------------------------------
	public void error(String message)
	{
		m_log4jLogger.error(message);
	}

	//------------------------------------------------------------------------
	public void warn(Object message, Throwable t)
	{
		String throwableMessage = computeThrowableMessage(message, t);
		m_log4jLogger.warn(throwableMessage);
	}
	//------------------------------------------------------------------------    
	public void warn(String message)
	{
		m_log4jLogger.warn(message);
	}
	public void info(String message, Throwable t)
	{
		// Unlike the other throwable overloads, this one gives the Throwable to log4j itself,
		// which prints the trace through its layout.
		m_log4jLogger.info(message,t);
	}
	public void info(String message)
	{
		m_log4jLogger.info(message);
	}

	public void info(Throwable t)
		{
		m_log4jLogger.info(t);
		}

	//------------------------------------------------------------------------
	public void debug(String message)
	{
		m_log4jLogger.debug(message);
	}
	//------------------------------------------------------------------------
	public void debug(Object obj)
	{
	    m_log4jLogger.debug(obj);
	}

	//------------------------------------------------------------------------
	public void debug(Object message, Throwable t)
	{
		String throwableMessage = computeThrowableMessage(message, t);
		m_log4jLogger.debug(throwableMessage);
	}

	//------------------------------------------------------------------------
	public void debug(Throwable t)
	{
		m_log4jLogger.debug(t);

	}


	//----------------------------------------------------------------------
	public boolean isDebugEnabled()
	{
		return m_log4jLogger.isDebugEnabled();

	}
	//----------------------------------------------------------------------
	public boolean isInfoEnabled()
	{
		return m_log4jLogger.isInfoEnabled();

	}

	public void log(Priority p, Object obj )
	{
		m_log4jLogger.log(p, obj);
	}

	public void setAdditivity( boolean addFlag )
	{
		m_log4jLogger.setAdditivity(addFlag);
	}


	//----------------------------------------------------------------------
	//  MISC METHODS
	//----------------------------------------------------------------------


	public static String computeThrowableMessage(Object message, Throwable t)
	{
		// Example: message "load failed" with a throwable whose message is "disk full" gives "load
		// failed, Exception:disk full", a newline, then the trace; a null or empty message leaves
		// only " Exception:", and a null t yields " Exception: No Stack Trace".
		StringBuffer sb = new StringBuffer(((message != null && !"".equals(message)) ? message.toString() + "," : "") + " Exception:");

		if (t == null)
			sb.append(" No Stack Trace");
		else {
			String throwableMessage = t.getMessage();
			// The throwable's text is skipped when it equals the message argument, which holds
			// only if that argument is a String with the same text, so the text is not repeated.
			if ((throwableMessage != null) && !throwableMessage.equals(message))
				sb.append(throwableMessage + "\n");
			sb.append(getStackTrace(t));
		}
		return sb.toString();
	}


		//Never throws; falls back to a placeholder text if the trace cannot be printed
		public static String getStackTrace(Throwable t)
		{
			try
			{
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				// With no throwable, a new Exception is thrown and caught so that the current call
				// stack, starting at getStackTrace, is printed instead.
				if( t == null)
					try
					{
						throw new Exception();
					}
					catch(Exception e)
					{
						e.printStackTrace(pw);
					}
				else
				{
					t.printStackTrace(pw);
				}
				return sw.toString();
			}
			catch (Throwable tt)
			{
				System.err.println(" -- Error getting stack trace -- [Logger.java]  ");
				return " STACK TRACE NOT AVAILABLE \n";
			}
		}
	
	/**
	 * use with a web application so that you 
	 * get the query that failed written to your server log file.  Then
	 * run that query by hand in order to determine the issue.
	 */
	//------------------------------------------------------------------------
	public void logDBError(int whichStatement, String[] params)
	{
		String msg = "";
		
		msg = msg + "Error with query\n\n  query #: " + whichStatement + "\n  params: [";
		
		// Example: whichStatement 3 with params {"a","b"} logs "Error with query", a blank line, "
		// query #: 3" and "  params: [a, b]"; a null or empty array gives "[no params]", and a
		// null element prints as "null".
		if (params == null || params.length == 0)
		{
			msg = msg + "no params";
		}
		else
		{
			for (int i = 0; i < params.length; i++)
			{
				if (i != 0)
					msg = msg + ", ";
    
				msg = msg + params[i];
			}
		}
		msg = msg + "]";
		
		m_log4jLogger.error(msg);
	}
	
	/**
	 * use with a web application so that you 
	 * get the query that failed written to your server log file.  Then
	 * run that query by hand in order to determine the issue.
	 */
	public void logDBError( Object query )
	{
		// Concatenation prints a null query as "null"; otherwise the object's toString is logged
		// at error level.
		String msg = "Error with query:\n" + query;
			
		m_log4jLogger.error(msg);
	}
}
