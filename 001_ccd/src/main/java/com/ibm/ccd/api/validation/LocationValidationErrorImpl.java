/*
 * Holds one validation failure tied to a category and an attribute path. The constructor stores
 * the category and path and copies each ValidationError's error value into a new list, and three
 * getters return those fields. Each member runs inside the same tracing wrapper: when Java API
 * debug is on, entry and result are traced around the body. An exception from the body is passed
 * to the exception tracer, traced as a failure in debug mode, and rethrown. Class initialization
 * builds the four join point descriptions that the wrapper hands to the tracer.
 */
package com.ibm.ccd.api.validation;

import com.ibm.ccd.api.utils.logging.aspects.WPCAPIExceptionTracing;
import com.ibm.ccd.api.utils.logging.aspects.WPCAPINonSensitiveTracing;
import com.ibm.ccd.api.utils.logging.aspects.WPCAPITracing;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.pim.interfaces.category.Category;
import com.ibm.pim.interfaces.validation.LocationValidationError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aspectj.runtime.reflect.Factory;

/**
 * Implementation of LocationValidationError
 */
public class LocationValidationErrorImpl implements LocationValidationError {

	public static final String copyright = "Licensed Material - Property of Acme Labs , 5724-I68. Copyright Acme Labs 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Labs.";

	/**
	 * Kept exactly as passed; may be null.
	 */
	String m_Path;
	/**
	 * The category given to the constructor, kept by reference; may be null.
	 */
	Category m_Category;
	/**
	 * Null when no list was given; otherwise one error value per input element, in iteration
	 * order.
	 */
	ArrayList m_attributeErrors;
	
	public LocationValidationErrorImpl(Category location, String attributePath, List validationErrors)
	{
		// entry, exit and failure tracing around the body
		try {
			if (WPCAPITracing.ajc$if_0()) {
				// The three constructor arguments go into an array for the join point, which is
				// built only when debug is on.
				WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this, Factory.makeJP(constructorJoinPoint, this, this, new Object[] {location, attributePath, validationErrors}));
			}
			try {
				// Resetting all three fields first means a null list leaves m_attributeErrors null
				// rather than an empty list.
				m_Path = null;
				m_Category = null;
				m_attributeErrors = null;
				m_Category = location;
				m_Path = attributePath;
				// For example, three input errors yield a three-element list of their getError
				// values, and an empty input yields an empty list.
				if (validationErrors != null) {
					m_attributeErrors = new ArrayList();
					for (Iterator it=validationErrors.iterator(); it.hasNext();) {
						// A non-ValidationError element fails the cast with ClassCastException,
						// and a null element fails with NullPointerException; the object is then
						// never returned to the caller.
						ValidationError err = (ValidationError)it.next();
						m_attributeErrors.add(err.getError());
					}
				}
			} catch (Exception e) {
				// This logs the exception even when debug is off; the outer handler adds its trace
				// only in debug mode.
				WPCAPIExceptionTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);
				throw e;
			}
			if (WPCAPITracing.ajc$if_0()) {
				// Constructors have no return value, so the exit trace records null.
				WPCAPINonSensitiveTracing.aspectOf().ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(null, constructorJoinPoint);
			}
		} catch (Exception e) {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e, constructorJoinPoint);
			}
			// The exception reaches the caller unchanged after tracing.
			throw e;
		}
	}

	// @see com.ibm.pim.interfaces.validation.LocationValidationError#getAttributeCategory()
	public Category getAttributeCategory() {
		try {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this, Factory.makeJP(attributeCategoryJoinPoint, this, this));
			}
			Category category;
			try {
				// Returns the stored category reference, possibly null.
				category = m_Category;
			} catch (Exception e) {
				WPCAPIExceptionTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);
				throw e;
			}
			if (WPCAPITracing.ajc$if_0()) {
				// The exit trace receives the same category object that is returned.
				WPCAPINonSensitiveTracing.aspectOf().ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(category, attributeCategoryJoinPoint);
			}
			return category;
		} catch (Exception e) {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e, attributeCategoryJoinPoint);
			}
			throw e;
		}
	}

	// @see com.ibm.pim.interfaces.validation.LocationValidationError#getAttributePath()
	public String getAttributePath() {
		try {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this, Factory.makeJP(attributePathJoinPoint, this, this));
			}
			String path;
			try {
				// Returns the path as stored, which may be null.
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

	// @see com.ibm.pim.interfaces.validation.LocationValidationError#getErrors()
	public ArrayList getErrors() {
		try {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this, Factory.makeJP(errorsJoinPoint, this, this));
			}
			ArrayList errors;
			try {
				// The caller receives the internal list, not a copy, so edits to it change what
				// later calls and traces see.
				errors = m_attributeErrors;
			} catch (Exception e) {
				WPCAPIExceptionTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);
				throw e;
			}
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf().ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(errors, errorsJoinPoint);
			}
			// Returns null when the constructor was given a null list.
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
	 * Each of these descriptions is built once per class and reused on every call of its member.
	 */
	private static final org.aspectj.lang.JoinPoint.StaticPart attributeCategoryJoinPoint;
	private static final org.aspectj.lang.JoinPoint.StaticPart attributePathJoinPoint;
	private static final org.aspectj.lang.JoinPoint.StaticPart errorsJoinPoint;


	static {
		try {
			// Class.forName may throw a checked ClassNotFoundException; the handler below passes
			// it on unchanged.
			org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("LocationValidationErrorImpl.java", Class.forName("com.ibm.ccd.api.validation.LocationValidationErrorImpl"));
			constructorJoinPoint = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1--com.ibm.ccd.api.validation.LocationValidationErrorImpl-com.ibm.pim.interfaces.category.Category:java.lang.String:java.util.List:-location:attributePath:validationErrors:--"), 72);
			attributeCategoryJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1-getAttributeCategory-com.ibm.ccd.api.validation.LocationValidationErrorImpl----com.ibm.pim.interfaces.category.Category-"), 95);
			attributePathJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1-getAttributePath-com.ibm.ccd.api.validation.LocationValidationErrorImpl----java.lang.String-"), 105);
			errorsJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1-getErrors-com.ibm.ccd.api.validation.LocationValidationErrorImpl----java.util.ArrayList-"), 115);
		} catch (Throwable thr) {
			// Failing here aborts class initialization, so the class cannot be used afterward.
			throw sneakyThrow(thr);
		}
	}

	/**
	 * The unchecked cast lets any Throwable escape without being declared; the declared
	 * RuntimeException return exists only so callers can write throw, and no value is ever
	 * returned.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T)t;
	}


}
