/*
 * Wraps another validator's JavaScript in an immediately invoked function that runs it only when a
 * condition on a control holds, and otherwise yields an empty string. The condition is the given
 * ifString placed after the control's JavaScript handle and a dot, and it is inserted as raw
 * JavaScript with no escaping.
 */
package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

/**
 * Wraps a validator
 * so that validation is only performed if another control's value meets some condition
 *
 */
public class ConditionalValidator2 implements IInputValidator
{
	public static final String copyright = "Licensed Material - Property of IBM , " + 
	"5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/validators/ConditionalValidator2.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	private InputCtrl _ctrl;
	private IInputValidator _validator;
	private String _ifString;

	public ConditionalValidator2(InputCtrl ctrl, IInputValidator validator, String ifString)
	{
		_ctrl = ctrl;
		_validator = validator;
		_ifString = ifString;
	}
	
	public void render( StringBuffer buf )
	{
		// With handle h and ifString "value != ''", the test becomes if(h.value != ''), and the
		// wrapped validator's output sits between this prefix and the closing suffix.
		buf.append("(function () { if("+_ctrl.getJSHandle() + "." + _ifString + ") { return ");
		_validator.render(buf);
		
		buf.append("; } else { return \"\";}})()");	
	}
}
