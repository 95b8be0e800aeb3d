/*
 * Builds a single JavaScript check over a group of checkboxes. add collects checkbox controls in
 * order, and render writes one call to required_checkbox_validator that passes a JavaScript array
 * of all their handles plus the error message, so the script function receives every box together
 * rather than one control at a time.
 */
package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.web.webobjects.IFormValidator;
import com.ibm.ccd.common.web.webobjects.controls.CheckboxInputCtrl;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RequiredCheckboxValidator implements IFormValidator
{
	public static final String copyright = "Licensed Material - Property of IBM , " + 
	"5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/validators/RequiredCheckboxValidator.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	private static final String JS_REQUIRED_CHECKBOX_FUNCTION = "required_checkbox_validator";
	/**
	 * Insertion order is kept, and a control added twice appears twice in the rendered array.
	 */
	private List _checkboxes = new LinkedList();
	private String _errMsg;
	
	public RequiredCheckboxValidator(String errMsg)
	{
		_errMsg = errMsg;
	}
	
	public void add(CheckboxInputCtrl ctrl)
	{
		_checkboxes.add( ctrl );
	}
	
	
	/**
	 * A null error message is rendered as the text null, because String.valueOf is applied before
	 * the quotes are escaped.
	 */
	public void render( StringBuffer buf )
	{

		buf.append( JS_REQUIRED_CHECKBOX_FUNCTION + "( new Array(");
		boolean first = true;
		Iterator it = _checkboxes.iterator();
		while( it.hasNext() )
		{
			CheckboxInputCtrl ctrl = (CheckboxInputCtrl)it.next();
			// The comma goes before every handle except the first, so handles a and b give new
			// Array(a, b); with no checkboxes the call receives an empty new Array().
			if( !first )
				buf.append( ", " );
			else
				first = false;
				
			buf.append( ctrl.getJSHandle() );
		}
		// The message sits in single quotes, with single quotes in it escaped.
		buf.append("), '" + String.valueOf(_errMsg).replace("'", "\\'") + "')");
	}
}
