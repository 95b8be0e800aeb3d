/*
 * Renders a JavaScript call to pattern_validator that checks a control against a pattern string.
 * It overrides the inherited render: the pattern goes through StringUtils.escapeForJS, both
 * pattern and message are placed in double quotes, and no control suffix is added to the function
 * name even though the inherited isCtrlSpecific returns true.
 */
package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

public class PatternValidator extends AbstractInputValidator
{
	public static final String copyright = "Licensed Material - Property of IBM , " + 
	"5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/validators/PatternValidator.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	
	private String _pattern;
	
	public PatternValidator( InputCtrl ctrl, String pattern, String errMsg )
	{
		super( ctrl, errMsg );
		_pattern = pattern;
	}

	public PatternValidator( InputCtrl ctrl, String pattern )
	{
		super( ctrl );
		_pattern = pattern;
	}
	

    /**
     * Returns a fixed non-null name, so the else branch in render is never taken for this class.
     */
    public String getValidatorJSFunctionName()
    {
       	return "pattern_validator";
    }
    
    public void render( StringBuffer buf )
    {
		String jsFunc = getValidatorJSFunctionName();
		if( jsFunc != null ) {	
			// Output has the form pattern_validator(h, "<escaped pattern>","<message>") for handle
			// h; the message is appended unchanged.
			buf.append(getValidatorJSFunctionName() +
				"(" + _ctrl.getJSHandle() +", \"" + 
				StringUtils.escapeForJS( _pattern ) + "\",\"" + getErrMsg() + "\")");
		} else {
			// if the function is empty, then we effectively return an empty string
			buf.append("\"\"");
		}
	}
}
