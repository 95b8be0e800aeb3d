/*
 * Combines several validators into one JavaScript expression. addValidator keeps validators in the
 * order added, and render writes each one's output in that order, joining consecutive outputs with
 * a + "" + concatenation so the results of the separate validator calls are strung together as one
 * string. With no validators added, render writes nothing to the buffer.
 */
package com.ibm.ccd.common.web.webobjects.validators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is used to build a set of input control validators
 * that can validate a single html control
 *
 */
public class AggregateCtrlValidator implements IInputValidator
{
	public static final String copyright = "Licensed Material - Property of IBM , " + 
	"5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/validators/AggregateCtrlValidator.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	
	private List _validators = new ArrayList();	

	public AggregateCtrlValidator() { }
	
	public void addValidator( IInputValidator inputValidator )
	{
		_validators.add( inputValidator );
	}
	
	public void render( StringBuffer buf) 
	{
		Iterator it = _validators.iterator();
		boolean first = true;
		while( it.hasNext() )
		{
			// The separator goes only between entries, so validators A and B render as A + "" + B,
			// with nothing after the last one.
			if( first )
				first = false;
			else
				buf.append(" + \"\" + ");
				
			IInputValidator validator = (IInputValidator)it.next();
			validator.render( buf );
		}
	}
}
