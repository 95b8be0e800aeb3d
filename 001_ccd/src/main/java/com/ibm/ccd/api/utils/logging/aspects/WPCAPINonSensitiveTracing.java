/*
 * Supplies the single tracing instance that API members call for entry, exit and failure traces,
 * inheriting the Java API logger and the debug check from WPCAPITracing. The instance is built
 * during class initialization. If that fails, the cause is recorded and aspectOf throws with it
 * rather than returning null.
 */
package com.ibm.ccd.api.utils.logging.aspects;

/**
 * Class that provides the basic utilities for tracing in the API (excluding sensitive data)
 */
public class WPCAPINonSensitiveTracing extends WPCAPITracing {

    // singleton
	public static WPCAPINonSensitiveTracing aspectOf() {
		// Null only when building the instance failed.
		if (ajc$perSingletonInstance == null) {
			throw new org.aspectj.lang.NoAspectBoundException("com_ibm_ccd_api_utils_logging_aspects_WPCAPINonSensitiveTracing", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}


	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}


	private static Throwable ajc$initFailureCause;

	public static WPCAPINonSensitiveTracing ajc$perSingletonInstance;

	static {
		try {
			ajc$postClinit();
		} catch ( Throwable ajc_initFailureCause) {
			ajc$initFailureCause = ajc_initFailureCause;
		}

	}


	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new WPCAPINonSensitiveTracing();
	}
}
