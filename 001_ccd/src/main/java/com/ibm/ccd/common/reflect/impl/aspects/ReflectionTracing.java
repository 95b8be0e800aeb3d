package com.ibm.ccd.common.reflect.impl.aspects;

import com.ibm.ccd.common.logger.aspects.WPCTracing;
import com.ibm.ccd.common.reflect.logging.ReflectionLogger;

/**
 * Abstract tracing class for the reflection component; it directs the trace
 * output to the reflection package logger.
 */
public abstract class ReflectionTracing 
   extends WPCTracing
{
	public ReflectionTracing()
	{
		super();
		// This is assigned after super() returns, so the reflection logger replaces whatever the
		// base constructor left in m_packageLogger.
		m_packageLogger = ReflectionLogger.getLogger();
	}
      
/**
 * This method returns whether tracing is enabled. Callers check it before
 * building argument lists for the tracing calls. This returns true if our
 * logging level is set to debug.
 * @return Whether tracing is enabled.
 */
   public static final boolean isTracingEnabled()
   {
      // The level is read on every call, not cached, so a change to the debug level takes effect
      // at the next check.
      return ReflectionLogger.isDebugEnabled();
   }
}
