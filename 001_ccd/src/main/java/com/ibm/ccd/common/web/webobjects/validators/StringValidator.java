/*
 * Renders a call to a control-specific string_validator JavaScript function that receives the
 * control handle, the error message and a set of characters to exclude. The render override
 * follows the base class layout but adds the exclusion set as a third argument, with single quotes
 * escaped in both string arguments.
 */
package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

public class StringValidator extends AbstractInputValidator
{
	public static final String copyright = "Licensed Material - Property of IBM , "
			+ "5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/validators/StringValidator.java#1 $";
	private static final String cvsTagName = "$Name$";

	/**
	 * The only constructor assigns this field from its argument, replacing this initial value.
	 */
	private String m_sExcludeChars = "[]{}:\\\\/\"'#@<>,*|";

	public StringValidator( InputCtrl ctrl, String errMsg, String sExcludeChars )
	{
		super( ctrl, errMsg );
		m_sExcludeChars = sExcludeChars;
	}

	public String getValidatorJSFunctionName()
	{
		return "string_validator";
	}

	public void render( StringBuffer buf )
	{
		String jsFunc = getValidatorJSFunctionName();
		if( jsFunc != null )
		{
			// Replace any embedded single quotes (') in the exclude string
			String sExcludeCharsForJs = StringUtils.replaceString(m_sExcludeChars, "'", "\\'");
			// Replace any embedded single quotes (') in the error message string
			String sErrMsg = StringUtils.replaceString( getErrMsg(), "'", "\\'");
			// With JS name n, handle h, message Can't and exclusions '#, the output is
			// string_validator_n(h, 'Can\'t', '\'#').
			buf.append( getValidatorJSFunctionName()
					+ (isCtrlSpecific() ? "_" + _ctrl.getJSName() : "")
					+ "(" + _ctrl.getJSHandle() + ", '" + sErrMsg + "', '"
					+ sExcludeCharsForJs + "')");
		}
		else
		{
			// if the function is empty, then we effectively return an empty
			// string
			buf.append( "\"\"" );
		}
	}
}
