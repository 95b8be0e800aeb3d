/*
 * Picks the JavaScript type-check function from the basic type of the value: currency, number or
 * sequence, and integer each map to a shared function, and any other type gives null, which makes
 * the inherited render write an empty string literal instead of a call. Because isCtrlSpecific is
 * false, the function name gets no control suffix.
 */
package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

/**
 * Validates that the given control's value matches a basic type
 *
 */
public class TypeValidator extends AbstractInputValidator
{
	public static final String copyright = "Licensed Material - Property of IBM , " + 
	"5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/validators/TypeValidator.java#1 $";
	private static final String cvsTagName = "$Name$";

	private BasicTypeEnum _type;
	
	public TypeValidator( InputCtrl ctrl, BasicTypeEnum type, String errMsg )
	{
		super( ctrl, errMsg );
		_type = type;
	}
	public TypeValidator( InputCtrl ctrl, BasicTypeEnum type )
	{
		super( ctrl );
		_type = type;
	}
	
	/**
	 * One shared function serves each type, so for a NUMBER type and handle h the output is
	 * type_validator_number(h, '<message>').
	 */
	public boolean isCtrlSpecific() { return false; } 

    public String getValidatorJSFunctionName()
    {
 		// NUMBER and SEQUENCE fall through to the same function; _type must be non-null, since its
 		// num field is read directly.
 		switch( _type.num )
		{                    
			case BasicTypeEnum.CURRENCY:            
				return "type_validator_currency";
            case BasicTypeEnum.NUMBER:
            case BasicTypeEnum.SEQUENCE:
                return "type_validator_number";
            case BasicTypeEnum.INTEGER:
            	return "type_validator_integer";
            default:
            	return null;
         }
    }
}
