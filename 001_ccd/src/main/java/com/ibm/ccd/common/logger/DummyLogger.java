/*
 * Implements the Logger API by writing each message straight to System.err, prefixed with the
 * current Date and a level word. The error, fatal, warn and debug methods that take an Object and
 * a Throwable override the base class versions. On those calls nothing goes through
 * computeThrowableMessage or log4j.
 */
package com.ibm.ccd.common.logger;

import java.util.Date;

/**
 *  This class just prints output to stderr.
 */
public class DummyLogger extends Logger
{
	public DummyLogger(String name)
	{
		// The base constructor still fetches a log4j logger under this name, even though these
		// methods write to stderr.
		super(name);
	}
	//------------------------------------------------------------------------
	public void error(Object message, Throwable t)
	{
		// String concatenation turns a null Throwable into the text "null", so the line ends with
		// "[null]".
		System.err.println(new Date() + " ERROR " + message + "[" + t + "]");
		// Only error and fatal print the full stack trace; warn, debug and info show just the
		// throwable's toString inside the brackets.
		if (t != null)
			t.printStackTrace(System.err);
	}
	//------------------------------------------------------------------------
	public void fatal(Object message, Throwable t)
	{
		System.err.println(new Date() + " FATAL " + message + "[" + t + "]");
		if (t != null)
			t.printStackTrace(System.err);
	}
	//------------------------------------------------------------------------
	public void warn(Object message, Throwable t)
	{
		System.err.println(new Date() + " WARN  " + message + "[" + t + "]");
	}
	//------------------------------------------------------------------------
	public void debug(Object message, Throwable t)
	{
		System.err.println(new Date() + " DEBUG  " + message + "[" + t + "]");
	}
	//------------------------------------------------------------------------
	public void info(Object message, Throwable t)
	{
		System.err.println(new Date() + " INFO  " + message + "[" + t + "]");
	}
			
	//------------------------------------------------------------------------
	public void error(Object message)
	{
		System.err.println(new Date() + " ERROR " + message);
	}
	    
	//------------------------------------------------------------------------    
	public void fatal(Object message)
	{
		System.err.println(new Date() + " FATAL " + message);
	}

	//------------------------------------------------------------------------
	public void warn(Object message)
	{
		System.err.println(new Date() + " WARN " + message);
	}
	//------------------------------------------------------------------------
	public void debug(Object message)
	{
	    System.err.println(new Date() + " DEBUG " + message);
	}
	public void info(Object message)
	{
	    System.err.println(new Date() + " INFO " + message);
	}

}
