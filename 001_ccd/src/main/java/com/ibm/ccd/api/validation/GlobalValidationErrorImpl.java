/*
 * Holds one validation failure for an attribute path. The constructor stores the path and copies
 * the error value of each ValidationError into a new list, and two getters hand the fields back.
 * Every member body is wrapped the same way: when Java API debug is on, entry is traced before the
 * body and the result after it. An exception from the body goes first to the exception tracer,
 * then gets a failure trace in debug mode, and is rethrown. The join point descriptions used by
 * these traces are built during class initialization.
 */
package com.ibm.ccd.api.validation;

import com.ibm.ccd.api.utils.logging.aspects.WPCAPIExceptionTracing;
import com.ibm.ccd.api.utils.logging.aspects.WPCAPINonSensitiveTracing;
import com.ibm.ccd.api.utils.logging.aspects.WPCAPITracing;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.pim.interfaces.validation.GlobalValidationError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aspectj.runtime.reflect.Factory;

/**
 * Implementation of GlobalValidationError
 */
public class GlobalValidationErrorImpl implements GlobalValidationError {

	public static final String copyright = "Licensed Material - Property of Acme Labs , 5724-I68. Copyright Acme Labs 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Labs.";

	/**
	 * May be null; it is stored exactly as given.
	 */
	String m_Path;
	/**
	 * Null when the constructor received a null list; otherwise one entry per input error, in the
	 * input's order.
	 */
	ArrayList m_attributeErrors;
	
	public GlobalValidationErrorImpl(String attributePath, List validationErrors) {
		// entry, exit and failure tracing around the body
		try {
			// Checking debug first means the join point, with its copy of both arguments, is built
			// only when it will be traced.
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this, Factory.makeJP(constructorJoinPoint, this, this, attributePath, validationErrors));
			}
			try {
				// Both fields start as null, so a null list leaves m_attributeErrors null rather
				// than empty.
				m_Path = null;
				m_attributeErrors = null;
				m_Path = attributePath;
				// For example, a list of two ValidationErrors gives a two-element list of their
				// getError results, while an empty list gives an empty list.
				if (validationErrors != null) {
					m_attributeErrors = new ArrayList();
					for (Iterator it=validationErrors.iterator(); it.hasNext();) {
						// An element that is not a ValidationError fails this cast, and a null
						// element fails on getError; either exception runs through both handlers
						// below.
						ValidationError err = (ValidationError)it.next();
						m_attributeErrors.add(err.getError());
					}
				}
			} catch (Exception e) {
				// The inner handler logs through the exception tracer whatever the debug setting;
				// the outer one adds the failure trace only in debug mode.
				WPCAPIExceptionTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);
				throw e;
			}
			if (WPCAPITracing.ajc$if_0()) {
				// A constructor has no result, so null is traced as the return value.
				WPCAPINonSensitiveTracing.aspectOf().ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(null, constructorJoinPoint);
			}
		} catch (Exception e) {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e, constructorJoinPoint);
			}
			// The failure is traced but never swallowed; the caller still gets the same exception.
			throw e;
		}
	}
	
	// @see com.ibm.pim.interfaces.validation.GlobalValidationError#getAttributePath()
	public String getAttributePath() {
		try {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this, Factory.makeJP(attributePathJoinPoint, this, this));
			}
			String path;
			try {
				// Returns the stored reference, null included.
				path = m_Path;
			} catch (Exception e) {
				WPCAPIExceptionTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);
				throw e;
			}
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf().ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(path, attributePathJoinPoint);
			}
			return path;
		} catch (Exception e) {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e, attributePathJoinPoint);
			}
			throw e;
		}
	}

	// @see com.ibm.pim.interfaces.validation.GlobalValidationError#getErrors()
	public ArrayList getErrors() {
		try {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this, Factory.makeJP(errorsJoinPoint, this, this));
			}
			ArrayList errors;
			try {
				// Returns the internal list itself, so changes a caller makes to it show in later
				// calls and in the exit trace.
				errors = m_attributeErrors;
			} catch (Exception e) {
				WPCAPIExceptionTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);
				throw e;
			}
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf().ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(errors, errorsJoinPoint);
			}
			return errors;
		} catch (Exception e) {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e, errorsJoinPoint);
			}
			throw e;
		}
	}

	// Static join point data used by the tracing advice
	private static final org.aspectj.lang.JoinPoint.StaticPart constructorJoinPoint;
	/**
	 * Each description names a join point kind and one member's signature; the constructor and the
	 * two getters each pass their own to the tracer.
	 */
	private static final org.aspectj.lang.JoinPoint.StaticPart attributePathJoinPoint;
	private static final org.aspectj.lang.JoinPoint.StaticPart errorsJoinPoint;


	static {
		try {
			// Class.forName can throw ClassNotFoundException, which is checked; the handler below
			// rethrows it unchanged.
			org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GlobalValidationErrorImpl.java", Class.forName("com.ibm.ccd.api.validation.GlobalValidationErrorImpl"));
			constructorJoinPoint = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1--com.ibm.ccd.api.validation.GlobalValidationErrorImpl-java.lang.String:java.util.List:-attributePath:validationErrors:--"), 60);
			attributePathJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1-getAttributePath-com.ibm.ccd.api.validation.GlobalValidationErrorImpl----java.lang.String-"), 80);
			errorsJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1-getErrors-com.ibm.ccd.api.validation.GlobalValidationErrorImpl----java.util.ArrayList-"), 91);
		} catch (Throwable thr) {
			// Rethrowing from a static initializer makes class initialization fail, so the class
			// cannot be used.
			throw sneakyThrow(thr);
		}
	}

	/**
	 * The cast to the type parameter lets a checked Throwable be thrown without a throws clause
	 * naming it. The RuntimeException return type only lets callers write throw; the method never
	 * returns.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T)t;
	}


}
