package com.ibm.ccd.common.web.webobjects.validators;

/**
 * This interface defines the methods that an input validator must
 * implement
 *
 */
public interface IInputValidator
{
	public static final String copyright = "Licensed Material - Property of IBM , " + 
	"5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Returns the JavaScript call to the function to validate
	 * the input.
	 */
	public void render(StringBuffer buf);
}
