/*
 * Collects validators for one input control and renders them as a chain of JavaScript expressions,
 * in the order they were added. Unlike the aggregate variant, it does not itself implement the
 * validator interface, so it cannot be nested inside other wrappers.
 */
package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is used to build a set of input control validators
 * that can validate a single html control
 *
 */
public class CtrlValidator
{
	public static final String copyright = "Licensed Material - Property of IBM , " + 
	"5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/validators/CtrlValidator.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	private List _validators = new ArrayList();	
	private InputCtrl _ctrl;

	
	public CtrlValidator( InputCtrl ctrl )
	{
		_ctrl = ctrl;
		
	}
	
	public void addValidator( IInputValidator inputValidator )
	{
		_validators.add( inputValidator );
	}
	
	public void render( StringBuffer buf) 
	{
		Iterator it = _validators.iterator();
		while( it.hasNext() )
		{
			IInputValidator validator = (IInputValidator)it.next();
			validator.render( buf );
			// Every validator's output is followed by + "", the last one included, and nothing
			// else is placed between entries; an empty list writes nothing to the buffer.
			buf.append(" + \"\"");
		}
		
	}
}
