/*
 * Form validator that holds the start and end input controls of a lookup-table key range together
 * with the table type. The constructor only stores its three arguments, and render appends
 * nothing, so this validator contributes no JavaScript to the page.
 */
package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.enums.gen.LookupTableEnum;
import com.ibm.ccd.common.web.webobjects.IFormValidator;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

/**
 * Form validator for a key range of a lookup table; it currently
 * renders no validation code.
 * 
 */
public class LookupTableKeyValidator implements IFormValidator
{
	public static final String copyright = "Licensed Material - Property of IBM , " + 
	"5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/validators/LookupTableKeyValidator.java#1 $";
	private static final String cvsTagName = "$Name$";

	private LookupTableEnum _type;
	private InputCtrl _start;
	private InputCtrl _end;
	
	public LookupTableKeyValidator(
					InputCtrl start, 
					InputCtrl end,
					LookupTableEnum type)
	{
		
		_start = start;
		_end = end;
		_type = type;
	}
	
	/**
	 * Leaves buf unchanged whatever the stored controls and type are.
	 */
	public void render( StringBuffer buf )
	{
		
		
	}
}
