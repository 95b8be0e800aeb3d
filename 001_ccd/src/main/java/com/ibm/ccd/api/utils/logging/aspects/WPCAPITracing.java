package com.ibm.ccd.api.utils.logging.aspects;

import com.ibm.ccd.api.utils.logging.JavaAPILogger;
import com.ibm.ccd.common.logger.aspects.WPCTracing;

/**
 * Class that provides the basic utilities for tracing in the API
 */
public abstract class WPCAPITracing extends WPCTracing {

    // Traces through the Java API logger
    public WPCAPITracing() {
	    super();
	    // This replaces the logger set by the superclass, so all API tracing goes through the
	    // JavaAPI logger.
	    m_packageLogger = JavaAPILogger.getLogger();
    }


	/**
	 * This is the pointcut condition. Every before, after-returning and after-throwing call in the
	 * woven classes is skipped unless debug is enabled.
	 */
	public static final boolean ajc$if_0() {
		return JavaAPILogger.isDebugEnabled(); 
	}

}
