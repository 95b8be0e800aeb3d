/*
 * Logs exceptions raised inside API members. One instance is built during class initialization and
 * handed out by aspectOf. Its handler always writes the exception to the "JavaAPI_Exception"
 * logger, and also to the shared Java API logger when debug is on. If setting up the loggers or
 * the instance fails, the cause is stored and aspectOf reports it instead of returning an
 * instance.
 */
package com.ibm.ccd.api.utils.logging.aspects;

import com.ibm.ccd.api.utils.logging.JavaAPILogger;
import com.ibm.ccd.common.logger.Logger;

/**
 * Aspect that provides the basic utilities for error tracing in the API
 */
public class WPCAPIExceptionTracing {

	private static final String javaAPILoggerName = "JavaAPI_Exception"; 
	private static Logger m_logger = null;
	private static Logger m_Errorlogger = null;

    /**
     * With debug on, one exception produces two error entries, one on each logger.
     */
    public void ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(Exception ex) {
    	if (JavaAPILogger.isDebugEnabled())
    		m_logger.error(ex.getMessage(), ex);
		m_Errorlogger.error(ex.getMessage(), ex);	
    }

    // singleton
	public static WPCAPIExceptionTracing aspectOf() {
		// Null only when static initialization threw; the stored cause goes with the exception.
		if (ajc$perSingletonInstance == null) {
			throw new org.aspectj.lang.NoAspectBoundException("com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}


	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}


	private static Throwable ajc$initFailureCause;

	public static WPCAPIExceptionTracing ajc$perSingletonInstance;

	static {
		try {
			m_logger = JavaAPILogger.getLogger();
			m_Errorlogger = Logger.getLogger(javaAPILoggerName);
			ajc$postClinit();
		} catch ( Throwable ajc_initFailureCause) {
			ajc$initFailureCause = ajc_initFailureCause;
		}

	}


	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new WPCAPIExceptionTracing();
	}

	
}
