/*
 * Converts a time zone string into its database value by passing it to
 * TimezoneGlobalizationHelper.parseTimeZoneValue; unlike its sibling operations, it reads nothing
 * from the context map. The single argument operation stored by _init is evaluated in _invoke, and
 * getJava emits the equivalent static call for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.TimezoneGlobalizationHelper;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenParseTimeZoneToDBValueOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenParseTimeZoneToDBValueOperation.class.getName());

	protected IOperation m_iopSrcStr = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopSrcStr = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// An absent argument operation yields a null source string, which is passed through
		// unchanged.
		String srcStr = (String) (m_iopSrcStr != null ? m_iopSrcStr.invoke(hmContext) : null);
		return execute( hmContext , srcStr);
	}

	public static Object execute(HashMap hmContext, String srcStr) throws AustinException {
		/**
		 * parse timeZone and convert it to its DB value
		 * @preserve OperationTimeZoneParsing
		 */
		return TimezoneGlobalizationHelper.parseTimeZoneValue(srcStr);
	}

	public String getReturnType() {
		// PLEASE EDIT THIS METHOD TO RETURN THE JAVA TYPE
		// OF THIS OPERATION RETURN VALUE
		return(null);
	}

	public String getJava() {
		// A missing argument is written as the literal text "null" in the generated call.
		String srcStr = (String) (m_iopSrcStr == null ? "null" : m_iopSrcStr.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append("GenParseTimeZoneToDBValueOperation.execute(hmContext , (String) " + srcStr + ")");
		return sb.toString();
	}

	/**
	 * Adds the helper class and the time zone enum, so that generated code that uses them
	 * compiles.
	 */
	public HashSet getImports() {
	  HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.enums.gen.TimezoneEnum");
		hs.add("com.ibm.ccd.common.globalization.TimezoneGlobalizationHelper");
		return(hs);
	}
}
