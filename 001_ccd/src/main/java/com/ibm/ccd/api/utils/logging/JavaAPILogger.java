/*
 * Keeps one shared logger named "JavaAPI" for the Java API, writes a startup message to it once
 * when the class loads, and lets callers fetch that logger or ask whether its debug output is on.
 */
package com.ibm.ccd.api.utils.logging;

import com.ibm.ccd.common.logger.Logger;

/**
 * Class to impelement the Java API logging.
 */


public class JavaAPILogger {
	
	public static final String copyright = "Licensed Material - Property of Acme Labs , 5724-I68. Copyright Acme Labs 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Labs.";

	private static Logger logger = Logger.getLogger("JavaAPI");

	private static final String JAVA_API_LOG           = "JavaAPI";
	private static final String JAVA_API_STARTUP_MSG   = "JAVA API Trace started for jvm.";

	static {
	  // Runs once, during class initialization, before any caller can obtain the logger.
	  logger.debug(JAVA_API_STARTUP_MSG);
	}

	public static Logger getLogger() {
		return logger;
	}

	/**
	 * The tracing code calls this before every entry, exit or failure trace.
	 */
	public static boolean isDebugEnabled() {
		return logger.isDebugEnabled();
	}
}
