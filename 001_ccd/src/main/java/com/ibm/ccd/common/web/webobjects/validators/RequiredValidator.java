/*
 * Supplies only the JavaScript function name required_validator; the rest, including escaping
 * single quotes in the message and appending the control's JS name, comes from the inherited
 * render. For a control with JS name n and handle h, the output is required_validator_n(h,
 * '<message>').
 */
package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

/**
 * Validates that the given control has some value
 *
 */
public class RequiredValidator extends AbstractInputValidator
{
	public static final String copyright = "Licensed Material - Property of IBM , " + 
	"5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/validators/RequiredValidator.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	public RequiredValidator( InputCtrl ctrl, String errMsg )
	{
		super( ctrl, errMsg );
	}

	public RequiredValidator( InputCtrl ctrl )
	{
		super( ctrl );
	}
	

    /**
     * Never null, so render always emits the call rather than the empty-string fallback.
     */
    public String getValidatorJSFunctionName()
    {
       	return "required_validator";
    }
}
