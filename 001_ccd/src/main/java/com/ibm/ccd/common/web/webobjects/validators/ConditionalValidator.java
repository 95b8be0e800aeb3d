/*
 * Wraps another validator's JavaScript in an immediately invoked function that runs it only while
 * a checkbox or radio control is checked, and otherwise yields an empty string. The two
 * constructors restrict the guarding control to those two types, whose handle is tested for
 * .checked in render. render writes the opening test, lets the wrapped validator append its call,
 * then closes the function.
 */
package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.web.webobjects.controls.CheckboxInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.RadioInputCtrl;

/**
 * Wraps a validator
 * so that validation is only performed if another control is checked
 *
 */
public class ConditionalValidator implements IInputValidator
{
	public static final String copyright = "Licensed Material - Property of IBM , " + 
	"5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/validators/ConditionalValidator.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	private InputCtrl _ctrl;
	private IInputValidator _validator;

	public ConditionalValidator(CheckboxInputCtrl ctrl, IInputValidator validator)
	{
		_ctrl = ctrl;
		_validator = validator;
	}
	
	public ConditionalValidator(RadioInputCtrl ctrl, IInputValidator validator)
	{
		_ctrl = ctrl;
		_validator = validator;
	}
	
	public void render( StringBuffer buf )
	{
		// The wrapped validator's output becomes the return value inside the function, so the
		// prefix, the inner render and the suffix must be appended in exactly this order to give
		// balanced JavaScript.
		buf.append("(function () { if("+_ctrl.getJSHandle() + ".checked == true) { return ");
		_validator.render(buf);
		
		buf.append("; } else { return \"\";}})()");	
	}
}
